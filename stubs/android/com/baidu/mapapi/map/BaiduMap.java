/*
 * Stand-in for the Baidu map SDK, written for this project. The map of a MapView: it keeps the
 * markers added to it, the centre set by setMapStatus and the zoom limits, and has its MapView
 * show the markers (a tap on one goes to the OnMarkerClickListener). There are no map tiles.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {

		/**
		 * @return true when the click was handled
		 */
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;

	private final ArrayList<Marker> markers = new ArrayList<Marker>();

	private MapStatus mapStatus;

	OnMarkerClickListener markerClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Adds a marker made from options (a MarkerOptions).
	 *
	 * @return the new Marker
	 */
	public Marker addOverlay(OverlayOptions options) {
		// Options other than MarkerOptions throw ClassCastException in this stub, while the Baidu
		// SDK accepts every OverlayOptions kind and returns an Overlay.
		Marker marker = new Marker((MarkerOptions) options);
		markers.add(marker);
		mapView.showMarkers();
		return marker;
	}

	/**
	 * Removes every marker.
	 */
	public void clear() {
		markers.clear();
		mapView.showMarkers();
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = new MapStatus(update.target);
	}

	/** The stand-in draws no tiles, so it has no zoom to limit. */
	public void setMaxAndMinZoomLevel(float max, float min) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/**
	 * @return the markers, in the order they were added
	 */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/**
	 * @return the status last set, or null before setMapStatus
	 */
	public MapStatus getMapStatus() {
		return mapStatus;
	}
}
