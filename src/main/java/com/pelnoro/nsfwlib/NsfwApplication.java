/*
 * Sets up process-wide state at launch. onCreate publishes this object as the static instance,
 * reads the first-launch flag from private preferences, initializes the Baidu map SDK, turns off
 * Logger and HttpUtil debug output, and fetches the AppConfig singleton. Subclasses supply the
 * channel and the server addresses.
 */
package com.pelnoro.nsfwlib;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.pelnoro.config.AppConfig;
import com.pelnoro.nsfwlib.http.HttpUtil;

import wyp.library.util.Logger;

public abstract class NsfwApplication extends Application {

	public NsfwApplication() {
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		// The preferences file is named after the concrete subclass, so each subclass has its own
		// file.
		prefs =  super.getSharedPreferences(getClass().getName(), MODE_PRIVATE);
		// A key that was never written reads as true.
		firstLaunch = prefs.getBoolean("isFirstLaunch", true);

		// 初始化百度地图
		SDKInitializer.initialize(this);

		// 初始化应用配置
		Logger.debug = false;
		HttpUtil.debug = false;
		appConfig = AppConfig.getInstance();
	}

	public abstract String getChannel();

	public abstract String getServerUrl();

	public abstract String getServerRoot();

	/**
	 * Images are fetched from the server's root.
	 */
	public String getImageBaseUrl() {
		return HttpUtil.serverAddress(getServerRoot());
	}

	public static final String TAG = NsfwApplication.class.getSimpleName();

	public static NsfwApplication instance = null;

	public AppConfig appConfig;

	public SharedPreferences prefs;

	public boolean firstLaunch = false;
}
