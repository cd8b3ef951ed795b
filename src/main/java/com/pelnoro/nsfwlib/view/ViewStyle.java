package com.pelnoro.nsfwlib.view;

/**
 * Colours of the library views, set by the application at start-up.
 */
public final class ViewStyle {

	/**
	 * Colour resource id of the translucent background behind a grid cell's text.
	 */
	public static int translucentColor;
}
