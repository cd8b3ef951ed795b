/*
 * Map screen that supplies its layout and MapView to YwMapFragment and passes the address and
 * callback on to it.
 */
package com.pelnoro.nsfw.common;

import com.baidu.mapapi.map.MapView;
import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.base.MapCallback;
import com.pelnoro.nsfwlib.base.YwMapFragment;

/**
 * 
 * @Description 百度地图
 *
 */
public class MapFragment extends YwMapFragment {

	public MapFragment(String address,MapCallback mapCallback) {
		super(address,mapCallback);
	}

	@Override
	public final Object createView() {
		return R.layout.base_map_fragment;
	}

	@Override
	public final void setupViews() {
		// city and mapView have to be set before super.setupViews(), which is why that call comes
		// last.
		city = "上海";
		mapView = (MapView) super.findView(R.id.bmapsView);
		super.setupViews();
	}
}
