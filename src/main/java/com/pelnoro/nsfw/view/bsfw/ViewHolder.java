/*
 * Caches the child views of one expert list row, so ZjyyListAdapter can rebind a recycled row
 * without looking each view up again.
 */
package com.pelnoro.nsfw.view.bsfw;

import android.widget.Button;
import android.widget.TextView;

final class ViewHolder {
	public TextView nameView;
	public TextView startDateView;
	public TextView endDateView;
	public TextView swTimeView;
	public TextView xwTimeView;
	public Button actionButton;
}
