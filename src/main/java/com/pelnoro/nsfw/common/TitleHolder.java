/*
 * Holds a single title TextView for a list row's view tag.
 */
package com.pelnoro.nsfw.common;

import android.widget.TextView;

final class TitleHolder {
    public TextView titleView;
}
