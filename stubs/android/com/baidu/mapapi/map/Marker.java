/*
 * Stand-in for the Baidu map SDK, written for this project: a marker shown on a BaiduMap,
 * made by BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	private final LatLng position;

	private final BitmapDescriptor icon;

	private final String title;

	Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
		title = options.title;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
