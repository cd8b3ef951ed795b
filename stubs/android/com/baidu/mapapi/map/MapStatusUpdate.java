/*
 * Stand-in for the Baidu map SDK, written for this project: a change of the map status, given
 * to BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	final LatLng target;

	MapStatusUpdate(LatLng target) {
		this.target = target;
	}
}
