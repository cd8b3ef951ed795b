/*
 * Stand-in for the Baidu map SDK, written for this project: a marker image, given as a
 * drawable resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
