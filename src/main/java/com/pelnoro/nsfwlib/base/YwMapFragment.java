/*
 * Base fragment that looks up a text address on a map, marks it, and reports the marker's position
 * when the marker is tapped. setupViews starts a forward geocode of address within city. The
 * result callback centres the map on a new marker, and onMarkerClick passes the stored location to
 * the MapCallback. The map view's pause, resume and destroy calls follow the fragment's lifecycle.
 */
package com.pelnoro.nsfwlib.base;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelnoro.nsfwlib.ResourceIds;
import wyp.library.util.Logger;

/**
 * 地址搜索Fragment基类，所有需要使用地址搜索的界面均需要继承此类
 */
public abstract class YwMapFragment extends BaseFragment implements
		BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener {

	private final static String LOG_TAG = YwMapFragment.class.getSimpleName();

	protected MapView mapView;

	private Marker marker;

	public MapCallback callback;

	private GeoCoder geoCoder;

	private BaiduMap baiduMap;

	public String city = "上海";

	private LatLng location;

	public String address;

	public YwMapFragment(String address, MapCallback callback) {
		this.callback = callback;
		this.address = address;
	}

	@Override
	public void setupViews() {
		// mapView must already be assigned, for example in the subclass's createView, because
		// BaseFragment calls setupViews after createView.
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(this);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(hostActivity, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// Clearing the overlays first leaves only this result's marker on the map.
		baiduMap.clear();
		location = result.getLocation();
		Logger.log(LOG_TAG, location.toString());
		MarkerOptions markerOptions = new MarkerOptions().position(location)
				.icon(BitmapDescriptorFactory.fromResource(ResourceIds.mapMarker))
				.title(address);
		marker = (Marker) baiduMap.addOverlay(markerOptions);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(location));
	}

	/**
	 * Left empty because setupViews requests only forward geocoding.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only the marker added for the latest result triggers the callback, and returning true
		// consumes every marker click.
		if (marker == this.marker) {
			callback.onLocationSelected(this.location);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
