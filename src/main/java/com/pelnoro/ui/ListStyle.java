package com.pelnoro.ui;

/**
 * Row backgrounds (drawable ids) of YwRoundCornerListView; the application sets them.
 */
public final class ListStyle {

	/** The only row of a one-row list. */
	public static int singleSelector;

	/** The first row. */
	public static int topSelector;

	/** The last row. */
	public static int bottomSelector;

	/** Every row between the first and the last. */
	public static int centerSelector;

}
