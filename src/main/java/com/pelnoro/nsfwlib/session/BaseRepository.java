/*
 * Holds one static helper that closes a cursor and skips a null one.
 */
package com.pelnoro.nsfwlib.session;

import android.database.Cursor;

/**
 * Shared helpers of the database repositories.
 */
public class BaseRepository {

	/**
	 * Closes the cursor; a null cursor is ignored.
	 */
	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

}
