package com.pelnoro.ui;

/**
 * Receives the button pressed in a dialog shown by AlertHelper.
 */
public interface TaskListener {

	/**
	 * @param requestCode the code given to AlertHelper.prepare for this dialog
	 * @param button the pressed button counted from 0, left to right (a one-button dialog reports 0)
	 */
	void onAlertResult(int requestCode, int button);

}
