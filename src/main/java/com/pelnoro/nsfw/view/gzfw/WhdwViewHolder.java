/*
 * Caches the two TextViews of one organization list row.
 */
package com.pelnoro.nsfw.view.gzfw;

import android.widget.TextView;

final class WhdwViewHolder {
	/**标题*/
	public TextView titleTv;
	
	/**简称*/
	public TextView simpleTitleTv;
}
