/*
 * Caches a list row's TextViews for title, short name and phone.
 */
package com.pelnoro.nsfw.view.gzfw;

import android.widget.TextView;

final class QybhViewHolder {
	/**标题*/
	public TextView titleTv;
	
	/**简称*/
	public TextView simpleTitleTv;
	
	/**电话号码*/
	public TextView simplePhoneTv;
}
