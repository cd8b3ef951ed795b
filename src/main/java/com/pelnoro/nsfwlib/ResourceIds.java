package com.pelnoro.nsfwlib;

import com.pelnoro.nsfw.bj.R;

/**
 * Drawable ids used by the library classes.
 */
public final class ResourceIds {

	/** Default list selector (DefaultStyle). */
	public static int defaultStyle = R.drawable.listview_selector;

	/** Marker drawn on the map (YwMapFragment). */
	public static int mapMarker = R.drawable.icon_marka;

}
