package com.pelnoro.nsfw.common;

import android.widget.TextView;

/**
 * Caches a row's title view. OrganizationInfoAdapter stores it as the row's tag.
 */
final class ViewHolder {

	public TextView	titleView;
}
