/*
 * Stand-in for the Baidu map SDK, written for this project: makes marker images.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	/**
	 * @param resourceId a drawable resource id
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
