/*
 * Stores and lists login sessions in tbl_session. Within one transaction, saveSession marks every
 * row inactive and then updates or inserts the given user and phone as the active row.
 * loadSessions returns user and phone pairs with the most recent login first.
 */
package com.pelnoro.nsfwlib.session;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 登陆会话数据库操作
 */
public final class SessionRepository extends BaseRepository {

	/**
	 * 保存登陆会话
	 *
	 * @param userId
	 *            用户工号
	 * @param phone
	 *            绑定手机
	 * @param token
	 *            登陆的票据
	 * @return 登陆的时间，失败时为null
	 */
	public static Calendar saveSession(String userId, String phone, String token) {
		boolean isExist = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		Calendar now = null;
		// Any failure, including a null argument failing on trim, returns null and leaves the
		// transaction uncommitted.
		try {
			db = com.pelnoro.db.DatabaseHelper.getInstance().getWritableDatabase();
			db.beginTransaction();
			cursor = db.rawQuery(
					"SELECT count(user_id) FROM tbl_session WHERE user_id=? AND phone=?",
					new String[] { userId.trim(), phone.trim() });
			long count = 0;
			if (cursor.moveToFirst()) {
				count = cursor.getLong(0);
			}
			isExist = count > 0;
			// Every row goes to state 0 first, so after success only the saved session has state
			// 1. For example, saving an existing user and phone updates that row and deactivates
			// all others.
			db.execSQL("update tbl_session set state=?", new Object[] { "0" });
			now = Calendar.getInstance();
			if (isExist) {
				// The login time is stored as epoch milliseconds; the new token replaces the old one.
				db.execSQL(
						"update tbl_session set token=?,last_login_time=?,state=? WHERE user_id=? AND phone=?",
						new Object[] { token.trim(), now.getTime().getTime(), "1", userId.trim(),
								phone.trim() });
			} else {
				// The positional insert follows the table's column order: user id, phone, token, a
				// column left null, state, then login time in epoch milliseconds.
				db.execSQL("insert into tbl_session values(?,?,?,?,?,?)",
						new Object[] { userId.trim(), phone.trim(),
								token.trim(), null, "1",
								now.getTime().getTime() });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			now = null;
		} finally {
			// endTransaction rolls back unless setTransactionSuccessful was reached, and a null db
			// only throws into the empty catch.
			BaseRepository.closeCursor(cursor);
			try {
				db.endTransaction();
			} catch (Exception e) {
			}
			try {
				db.close();
			} catch (Exception e) {
			}
		}
		return now;
	}

	/**
	 * 加载保存的登陆会话
	 *
	 * @return String[] ：
	 * 			0——用户工号；1——用户绑定手机
	 */
	public static ArrayList loadSessions() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList sessions = new ArrayList();
		try {
			db = com.pelnoro.db.DatabaseHelper.getInstance().getReadableDatabase();
			String selectSql = "select * from tbl_session order by last_login_time desc";
			cursor = db.rawQuery(selectSql, null);
			while (cursor.moveToNext()) {
				ArrayList session = new ArrayList();
				session.add(cursor.getString(cursor.getColumnIndex("user_id")));
				session.add(cursor.getString(cursor.getColumnIndex("phone")));
				// Each entry is a two-element String array holding the user id at index 0 and the
				// phone at index 1.
				sessions.add((String[]) session.toArray(new String[0]));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				db.close();
			} catch (Exception e) {
			}
		}
		return sessions;
	}

}
