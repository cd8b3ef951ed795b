/*
 * Builds a BaseView cell from an icon resource, a pressed-icon resource and an HTML string; the
 * private constructor leaves the static create method as the only way to obtain one.
 */
package com.pelnoro.nsfw.common;

import android.content.Context;

import com.pelnoro.nsfwlib.view.BaseView;

public final class IconGridCell extends BaseView {

	/**
	 * Creation goes through create so the icon and pressed icon are set before setup.
	 */
	private IconGridCell(Context context, String html) {
		super(context, html);
	}

	public static IconGridCell create(Context context, int iconRes,
			int pressedIconRes, String html) {
		IconGridCell cell = new IconGridCell(context, html);
		cell.iconRes = iconRes;
		cell.pressedIconRes = pressedIconRes;
		// setup runs after iconRes and pressedIconRes are assigned.
		cell.setup();
		return cell;
	}
}
