/*
 * Stand-in for the Baidu map SDK, written for this project: makes MapStatusUpdates.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	/**
	 * @return an update that centres the map on latLng
	 */
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng);
	}
}
