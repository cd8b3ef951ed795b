/*
 * Stand-in for the Baidu map SDK, written for this project (the SDK itself is not available
 * here). It provides only what the app calls; see the other files in com.baidu.mapapi.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the SDK's start-up hook. The real SDK loads its native engine here; the
 * stand-in keeps no global state, so there is nothing to set up.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
