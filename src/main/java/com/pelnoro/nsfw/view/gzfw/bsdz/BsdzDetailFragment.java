/*
 * Shows one BsdzSite as a Baidu map centred on a single marker at its coordinates, above a list of
 * its name, address and phones. setupViews builds the marker and the items list. The adapter
 * appends a navigation row, so position items.size() means navigation, whether it comes from
 * tapping that row or the marker. Phone rows start a dial intent, and the MapView is passed pause,
 * resume and destroy.
 */
package com.pelnoro.nsfw.view.gzfw.bsdz;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.pelnoro.cno.ActionType;
import com.pelnoro.cno.ContentAction;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.base.BaseFragment;
import com.pelnoro.ui.YwRoundCornerListView;

import java.util.ArrayList;

import wyp.library.util.AppInfoUtil;

public class BsdzDetailFragment extends BaseFragment 
		implements OnItemClickListener, OnMarkerClickListener {
	public static final String TAG = BsdzDetailFragment.class.getSimpleName();
	
	private MapView mapView;
	private BaiduMap baiduMap;
	
	private BsdzSite site;
	
	private LatLng location;
	private Marker marker;
	
	/**
	 * Raw list of ContentAction rows that the adapter shares, so list positions and the indexes
	 * here match.
	 */
	private ArrayList items = new ArrayList();
	
	public BsdzDetailFragment(BsdzSite site) {
		this.site = site;
	}
	
	@Override
	public Object createView() {
		return R.layout.bsdz_detail_fragment;
	}

	@Override
	public void setupViews() {
		super.setTitle(site.name);
		
		YwRoundCornerListView listView = (YwRoundCornerListView) super.findView(R.id.listview);
		mapView = (MapView) super.findView(R.id.bmapsView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(this);
		baiduMap.setMaxAndMinZoomLevel(19, 3);
		
		location = new LatLng(site.latitude, site.longitude);
		// Earlier overlays are cleared before the marker is added, and the returned Marker is kept
		// so onMarkerClick can recognise it.
		baiduMap.clear();
		OverlayOptions options = new MarkerOptions().position(location);
		
		options = ((MarkerOptions)options).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka));
		options = ((MarkerOptions)options).title(site.address);
		marker = (Marker)baiduMap.addOverlay(options);
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(location);
		baiduMap.setMapStatus(msu);
		
		// Rebuilds the rows in the order name, address, then one row per phone. With two phones
		// the list has four items and the navigation row sits at position 4.
		items.clear();
		items.add(new ContentAction(ActionType.TYPE_NONE, site.name));
		items.add(new ContentAction(ActionType.TYPE_NONE, site.address));
		for (String phone : (ArrayList<String>) site.phones) {
			items.add(new ContentAction(ActionType.TYPE_PHONE, phone));
		}
		
		BsdzDetailAdapter adapter = new BsdzDetailAdapter(hostActivity);
		adapter.items = items;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The extra last row opens navigation to the site
		if (position == items.size()) {
			// Builds a geo: URI from the latitude, longitude and address for whatever app handles
			// ACTION_VIEW.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+location.latitude+","+location.longitude+","+site.address));
			startActivity(intent);
			return;
		}
		
		ContentAction ca = (ContentAction) items.get(position);
		// Name and address rows do nothing on tap; phone rows dial that row's number.
		if (ca.type == ActionType.TYPE_PHONE) {
			Intent intent = AppInfoUtil.createDialIntent(ca.values[0]);
			super.startActivity(intent);
		}
	}

	@Override
	public boolean onMarkerClick(Marker mark) {
		// Only the site's own marker starts navigation, by reusing the navigation row's position.
		// Returning true consumes every marker click.
		if (mark == marker) {
			onItemClick(null, null, items.size(), -1);
		}
		return true;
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
