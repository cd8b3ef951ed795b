/*
 * Stand-in for the Baidu map SDK, written for this project: the description of something to
 * draw on a BaiduMap (only markers exist in the stand-in).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
