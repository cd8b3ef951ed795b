/*
 * Stand-in for the Baidu map SDK, written for this project: the position found for an address.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

	private final LatLng location;

	GeoCodeResult(ERRORNO error, LatLng location) {
		this.error = error;
		this.location = location;
	}

	/**
	 * @return the position, or null when error is not NO_ERROR
	 */
	public LatLng getLocation() {
		return location;
	}
}
