/*
 * Opens the app's SQLite database through a lazily created singleton bound to the application
 * context, and creates the session table on first open.
 */
package com.pelnoro.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnoro.nsfwlib.NsfwApplication;

/**
 * The app's database, opened through the application context.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "nsfw.db";

	/**
	 * SQLiteOpenHelper compares this with the stored version and calls onUpgrade when it is
	 * higher, so raising it needs matching migration code.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance;

	private DatabaseHelper() {
		super(NsfwApplication.instance, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * @return the one helper of the process; NsfwApplication.instance must be set
	 */
	public static synchronized DatabaseHelper getInstance() {
		// The method is synchronized on the class, so concurrent first calls still create only one
		// helper.
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Login sessions. SessionRepository inserts rows by position, so the column order matters;
		// it writes null into remark. state is "1" for the current login, otherwise "0";
		// last_login_time is in epoch milliseconds.
		db.execSQL("CREATE TABLE tbl_session (user_id TEXT, phone TEXT, token TEXT, remark TEXT,"
				+ " state TEXT, last_login_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema so far; there is nothing to migrate.
	}

}
