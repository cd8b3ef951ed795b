/*
 * Static style values that AlertHelper reads each time it builds a dialog, so a change applies to
 * every dialog built afterwards.
 */
package com.pelnoro.ui;

/**
 * Colours and button backgrounds of the dialogs built by AlertHelper; the application sets them.
 */
public final class DialogStyle {

	/** Colour value of the dialog title. */
	public static int themeColor;

	/** Colour value of the button text. */
	public static int buttonTextColor;

	/** Drawable ids of the button backgrounds. */
	public static int singleButtonBackground;
	public static int leftButtonBackground;
	public static int rightButtonBackground;
	public static int centerButtonBackground;

}
