/*
 * Holds the views of one list row so a recycled row can be rebound without looking them up again.
 */
package com.pelnoro.nsfw.view.gzfw.dtll;

import android.widget.Button;
import android.widget.TextView;

final class ItemViewHolder {
	public Button button;
	public TextView queueView;
	public TextView introView;
	public TextView timeView;
	public TextView typeView;
}
