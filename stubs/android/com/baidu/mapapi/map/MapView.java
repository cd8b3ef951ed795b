/*
 * Stand-in for the Baidu map SDK, written for this project. Instead of map tiles it shows the
 * markers of its BaiduMap in its centre, each as its icon above its title; tapping one calls the
 * map's OnMarkerClickListener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	private final LinearLayout markerViews;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8E4D8);
		markerViews = new LinearLayout(context);
		markerViews.setOrientation(LinearLayout.VERTICAL);
		markerViews.setGravity(Gravity.CENTER);
		addView(markerViews, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Rebuilds the marker views from the map's markers.
	 */
	void showMarkers() {
		markerViews.removeAllViews();
		for (final Marker marker : map.getMarkers()) {
			LinearLayout markerView = new LinearLayout(getContext());
			markerView.setOrientation(LinearLayout.VERTICAL);
			markerView.setGravity(Gravity.CENTER_HORIZONTAL);
			if (marker.getIcon() != null) {
				ImageView icon = new ImageView(getContext());
				icon.setImageResource(marker.getIcon().resourceId);
				markerView.addView(icon);
			}
			if (marker.getTitle() != null) {
				TextView title = new TextView(getContext());
				title.setText(marker.getTitle());
				title.setTextColor(Color.BLACK);
				markerView.addView(title);
			}
			markerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (map.markerClickListener != null) {
						map.markerClickListener.onMarkerClick(marker);
					}
				}
			});
			markerViews.addView(markerView);
		}
	}

	/**
	 * The stand-in draws with plain views and has no engine to pause.
	 */
	public void onPause() {
	}

	/**
	 * The stand-in draws with plain views and has no engine to resume.
	 */
	public void onResume() {
	}

	/**
	 * Removes the markers and their views.
	 */
	public void onDestroy() {
		map.clear();
	}
}
