package com.pelnoro.nsfw.view.bsfw.ui;

/**
 * Told by CalculateSpinner which entry the user picked, so the form can reset the fields that
 * depend on it.
 */
public interface CalculateResettable {

	/**
	 * @param position index of the picked entry in the spinner's items
	 */
	void onSelected(int position);
}
