/*
 * Splash screen that decides where the app goes after launch. onCreate loads data through
 * DataLoadRequest when the network is up, or shows an alert whose only button is exit. The load
 * result picks a listener: failure gives LaunchErrorListener, and success asks VersionChecker and
 * maps -1, 0 and 1 to three listeners. startTimer stores that listener in launchCallback and
 * schedules SplashTimerTask after 2000 ms; handleMessage, on message 1002, hides the splash views
 * and calls the stored listener.
 */
package com.pelnoro.nsfw.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnoro.cno.CnoReport;
import com.pelnoro.cno.CnoRequest;
import com.pelnoro.nsfw.UpdateInfo;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfw.task.DataLoadRequest;
import com.pelnoro.nsfwlib.NsfwApplication;
import com.pelnoro.nsfwlib.FragmentResultListener;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.ui.AlertHelper;
import com.pelnoro.ui.LoadingDialog;
import com.pelnoro.update.VersionChecker;

import wyp.library.task.ResultListener;
import wyp.library.util.AppInfoUtil;

import java.util.Timer;

public class LaunchActivity extends BaseActivity implements Handler.Callback, ResultListener {
	
	Handler handler;
	VersionChecker versionChecker;
	Timer timer;
	private TextView messageView;
	private ImageView splashImage;
	private FragmentResultListener launchCallback;

	static void finishActivity(LaunchActivity activity) {
		activity.finish();
	}

	/**
	 * Overwrites any earlier callback and timer reference; the Timer is a daemon, so it does not
	 * keep the process alive.
	 */
	private void startTimer(FragmentResultListener resultListener) {
		this.launchCallback = resultListener;
		this.timer = new Timer(true);
		this.timer.schedule(new SplashTimerTask(this), 2000, 1);
	}

	/**
	 * 首次启动进入引导页，否则进入主页
	 */
	static void openNextActivity(LaunchActivity activity) {
		// Both requests are started before navigation; the next screen is chosen by the
		// application's firstLaunch flag, and this activity finishes either way.
		new CnoRequest(501, null).start();
		new CnoReport(124, null).start();
		if (NsfwApplication.instance.firstLaunch) {
			activity.startActivity(new Intent(activity, GuideActivity.class));
			activity.finish();
		} else {
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
		}
	}

	/**
	 * 加载失败
	 */
	@Override
	public final void onFailure(int requestCode, Object reason) {
		LoadingDialog.dismiss();
		
		// Only request 30001 starts the timer; other failure codes just close the loading dialog.
		if(requestCode == 30001) {
			startTimer(new LaunchErrorListener(this, reason));
		}
	}

	@Override
	public final void onSuccess(int requestCode, Object userData) {
		LoadingDialog.dismiss();

		if (requestCode == 30001) {
			
			int result = versionChecker.checkVersion(this, UpdateInfo.updateRequired, UpdateInfo.versionCode);
			
			// Any result other than -1, 0 or 1 starts no timer, so no listener is stored.
			if(result == -1) {
				startTimer(new ClearApkListener(this));
				
			} else if(result == 0) {
				startTimer(new UpdatePromptListener(this));
				
			} else if(result == 1) {
				startTimer(new SoftwareUpdatePromptListener(this));
			}
			
		} else if (requestCode == 30002) {
			// Request 30002 hands off to the version checker's update.
			this.versionChecker.startUpdate();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean value = false;
		
		if(msg.what == 1002){
			this.messageView.setVisibility(View.GONE);
			this.splashImage.setVisibility(View.GONE);
			
			// launchCallback is null until startTimer runs, so a 1002 message before that only
			// hides the views.
			if (this.launchCallback != null) {
				launchCallback.onFragmentResult(null, null);
			}
			
			value = true;
		}
		
		return value;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.launch_fragment);

		this.handler = new Handler(this);
		this.messageView = (TextView) super.findViewById(R.id.textview);
		this.splashImage = (ImageView) super.findViewById(R.id.imageview);
		
		// 检测网络状况是否正常
		if (AppInfoUtil.isNetworkAvailable(this)) {
			DataLoadRequest dataLoadRequest = new DataLoadRequest(this);
			dataLoadRequest.load();
		} else {
			AlertHelper.prepare(this, -1, new LaunchExitListener(this));
			AlertHelper.show("提示", "请检查网络连接", "退出");
		}
		
		this.versionChecker = new VersionChecker(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean value = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertHelper.prepare(this, -1, new LaunchConfirmExitListener(this));
			AlertHelper.showConfirm("操作确认", "确定要关闭程序", "取消", "退出");
		} else {
			value = super.onKeyDown(keyCode, event);
		}
		return value;
	}
}
