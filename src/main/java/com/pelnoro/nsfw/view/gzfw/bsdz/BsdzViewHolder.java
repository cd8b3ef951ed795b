/*
 * Caches the title of a group or child row and, for group rows only, its arrow image.
 */
package com.pelnoro.nsfw.view.gzfw.bsdz;

import android.widget.ImageView;
import android.widget.TextView;

final class BsdzViewHolder {
	public TextView title;
	public ImageView arrow;
	
	final BsdzExpandableAdapter adapter;
	
	BsdzViewHolder(BsdzExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
