/*
 * Main screen host: onCreate keeps the soft keyboard hidden, builds a container frame and shows
 * MainFragment in it. Back asks for confirmation with request code 20011, and result 1 finishes
 * the activity, after which onDestroy ends the process.
 */
package com.pelnoro.nsfw.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.TaskListener;

public class MainActivity extends BaseActivity implements TaskListener {

	private FrameLayout contentFrame;

	@Override
	public final void onAlertResult(int requestCode, int result) {
		if (requestCode == 20011 && result == 1) {
			this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.contentFrame = createContainer(this);
		super.setContentView(this.contentFrame);

		// The fragment is placed by the frame's ID, so the frame must be set as content first.
		super.showFragment(this.contentFrame.getId(), new MainFragment());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the process, after the base cleanup, only when the activity is finishing (a confirmed
		// exit); a recreation after a configuration change keeps the process.
		if (isFinishing()) {
			System.exit(0); // 正常退出程序
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = true;
		// Back is consumed here and returns true; the close happens only through onAlertResult.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertHelper.prepare(this, 20011, this);
			AlertHelper.showConfirm("操作确认", "确定要关闭程序", "取消", "确定");
		} else {
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}
}
