/*
 * A single-method callback that receives a Baidu map LatLng coordinate.
 */
package com.pelnoro.nsfwlib.base;

import com.baidu.mapapi.model.LatLng;

/**
 * Told the location that YwMapFragment found for its address.
 */
public interface MapCallback {

	void onLocationSelected(LatLng location);

}
