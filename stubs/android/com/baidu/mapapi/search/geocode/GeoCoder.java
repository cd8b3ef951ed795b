/*
 * Stand-in for the Baidu map SDK, written for this project. Instead of asking Baidu's servers it
 * looks the city and address up in the table addresses.properties (a class-path resource next to
 * this class, UTF-8, lines "city/address=latitude,longitude") and reports the result to the
 * listener on the main thread: NO_ERROR with the position, or RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Looks the option up and posts the result to the listener; nothing is reported after
	 * destroy().
	 */
	public void geocode(GeoCodeOption option) {
		// Unlike the Baidu SDK's geocode, which returns a boolean saying whether the request was
		// sent, this one returns nothing. The table is read again on every call, on the caller's
		// thread, so a missing file or a malformed row throws here and never reaches the listener.
		String position = loadTable().getProperty(option.city + "/" + option.address);
		final GeoCodeResult result;
		if (position == null) {
			result = new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		} else {
			String[] parts = position.split(",");
			result = new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(
					Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
	}

	/**
	 * Drops the listener, so pending results are not reported.
	 */
	public void destroy() {
		listener = null;
	}

	private static Properties loadTable() {
		InputStream in = GeoCoder.class.getResourceAsStream("addresses.properties");
		if (in == null) {
			throw new IllegalStateException("addresses.properties is not on the class path");
		}
		try {
			try {
				Properties table = new Properties();
				table.load(new InputStreamReader(in, "UTF-8"));
				return table;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read addresses.properties", e);
		}
	}
}
