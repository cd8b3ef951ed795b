/*
 * Personal screen: onCreate wires reset-password and logout buttons by integer tags, shows the
 * user name, starts PhoneOrderTask and shows a loading dialog. Results come back by request code:
 * 1003 fills the list adapter, and 1002 clears the stored login and closes. Failures show an
 * alert; a login expiry alert uses code 1002, which onAlertResult answers by starting login and
 * closing this screen.
 */
package com.pelnoro.nsfw.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnoro.nsfw.BjApplication;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.common.AbsMainFragment;
import com.pelnoro.ui.YwNavigationBar;
import com.pelnoro.nsfw.common.SimpleItemListAdapter;
import com.pelnoro.nsfw.task.PhoneOrderTask;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseListView;
import com.pelnoro.nsfwlib.error.LoginExpiredError;
import com.pelnoro.nsfwlib.error.ServerError;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.ui.TaskListener;

import wyp.library.task.ResultListener;

import java.util.ArrayList;

public class MySelfActivity extends BaseActivity implements View.OnClickListener, TaskListener, ResultListener {
	
	/**
	 * Holds the latest created instance; onCreate sets it and nothing here clears it.
	 */
	public static MySelfActivity instance;
	
	private SimpleItemListAdapter adapter;

	@Override
	public final void onAlertResult(int requestCode, int result) {
		// Any result from the 1002 alert restarts login, since result is not checked.
		if (requestCode == 1002) {
			//重新登陆
			AbsMainFragment.startLogin(this);
			try {
				this.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFailure(int requestCode, Object reason) {
		LoadingDialog.dismiss();
		
		// Only a login expiry leads to re-login through onAlertResult. The other alerts use code -1
		// with no listener.
		if(reason instanceof LoginExpiredError) {
			AlertHelper.prepare(this, 1002, this);
			AlertHelper.show("提示", ((LoginExpiredError)reason).getMessage(), "确定");
			
		} else if(reason instanceof ServerError) {
			AlertHelper.prepare(this, -1, null);
			AlertHelper.show("提示", ((ServerError)reason).getMessage(), "确定");
			
		} else {
			AlertHelper.prepare(this, -1, null);
			AlertHelper.show("提示", "发现一个异常", "确定");
		}
	}

	@Override
	public final void onSuccess(int requestCode, Object userData) {
		if(requestCode == 1002) {
			BjApplication.instance.appConfig.clearLogin();
			this.finish();
			
		} else if(requestCode == 1003) {
			LoadingDialog.dismiss();
			
			// userData is cast to a raw ArrayList and replaces the adapter's items before the list
			// is told to redraw.
			this.adapter.items = (ArrayList) userData;
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.wyp_activity_slide_up_in,R.anim.wyp_activity_slide_down_out);
	}

	@Override
	public void onClick(View view) {
		
		// The tag is unboxed from Integer, so every view using this listener must carry one of the
		// tags set in onCreate.
		int whichButton = (Integer) view.getTag();

		switch (whichButton) {
		
		case 1001:
			super.startActivity(new Intent(this, ResetPwdActivity.class));
			break;
			
		case 1002:
			// The confirm alert reports to MySelfLogoutListener with code 1, not to this activity.
			AlertHelper.prepare(this, 1, new MySelfLogoutListener(this));
			AlertHelper.showConfirm("温馨提示", "你确定要注销吗", "取消", "确定");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.myself_activity);

		instance = this;
		
		YwNavigationBar navigationBar = (YwNavigationBar) super.findViewById(R.id.navigation_bar);

		Button button = (Button) super.findViewById(R.id.reset_pwd_button);
		button.setTag(1001);
		button.setOnClickListener(this);

		button = (Button) super.findViewById(R.id.logout_button);
		button.setTag(1002);
		button.setOnClickListener(this);

		navigationBar.titleView.setText("我");
		
		TextView userNameView = (TextView) super.findViewById(R.id.userName);
		// Html.fromHtml renders the user name in bold.
		userNameView.setText(Html.fromHtml("尊敬的用户:<b>" + BjApplication.instance.appConfig.userName + "</b>"));
		
		navigationBar.backButton.setOnClickListener(new MySelfCloseListener(this));
		
		BaseListView listView = (BaseListView) super.findViewById(R.id.listview);
		this.adapter = new SimpleItemListAdapter(this);
		
		// The task starts before the adapter is attached and before the loading dialog is shown.
		PhoneOrderTask task = new PhoneOrderTask(this);
		task.execute();
		
		listView.setAdapter(this.adapter);
		
		LoadingDialog.show(this, -1);
	}
}
