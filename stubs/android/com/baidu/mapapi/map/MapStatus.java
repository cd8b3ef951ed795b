/*
 * Stand-in for the Baidu map SDK, written for this project: what a BaiduMap currently shows
 * (in the stand-in, only its centre).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	/**
	 * The centre of the map.
	 */
	public final LatLng target;

	MapStatus(LatLng target) {
		this.target = target;
	}
}
