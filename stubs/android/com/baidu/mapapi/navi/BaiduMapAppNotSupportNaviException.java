/*
 * Stand-in for the Baidu map SDK, written for this project: thrown by the SDK's navigation
 * calls when the Baidu map app is missing or too old.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
