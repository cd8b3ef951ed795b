/*
 * Holds the login state in a lazily created, process-wide singleton. A login writes a row through
 * SessionRepository and sets the logged-in flag and the user name in the application preferences.
 * clearLogin removes only those two preference keys. The public userName field mirrors the stored
 * name in memory: it is read once at construction, and saveLoginInfo and clearLogin then keep it
 * in step.
 */
package com.pelnoro.config;

import android.content.SharedPreferences;

import com.pelnoro.nsfwlib.NsfwApplication;
import com.pelnoro.nsfwlib.session.SessionRepository;

import java.util.ArrayList;

/**
 * The local login state. Each login is also kept in the session table (SessionRepository), which
 * gives the login history; whether someone is logged in and the user's name are kept in the
 * application's preferences, so both survive a restart.
 */
public final class AppConfig {

	private static final String KEY_LOGGED_IN = "isLoggedIn";

	private static final String KEY_USER_NAME = "userName";

	private static AppConfig instance;

	/** The name of the logged-in user; null when nobody is logged in. */
	public String userName;

	private AppConfig() {
		// Runs once per process, so a name saved before a restart is restored here; it is null
		// when none was stored.
		userName = prefs().getString(KEY_USER_NAME, null);
	}

	/**
	 * @return the one AppConfig of the process; NsfwApplication.instance must be set up
	 */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public boolean isLoggedIn() {
		return prefs().getBoolean(KEY_LOGGED_IN, false);
	}

	/**
	 * Records a successful login.
	 */
	public void saveLoginInfo(String taxpayerId, String phone, String name) {
		// The server hands out no token; its session lives in the HTTP cookie.
		SessionRepository.saveSession(taxpayerId, phone, "");
		// commit writes synchronously, so the flag and the name are stored before userName changes
		// in memory.
		prefs().edit().putBoolean(KEY_LOGGED_IN, true).putString(KEY_USER_NAME, name).commit();
		userName = name;
	}

	/**
	 * @return the saved logins, latest first: [0] the taxpayer id, [1] the phone
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String[]> getLoginHistory() {
		return SessionRepository.loadSessions();
	}

	/**
	 * Ends the login; the login history is kept.
	 */
	public void clearLogin() {
		prefs().edit().remove(KEY_LOGGED_IN).remove(KEY_USER_NAME).commit();
		userName = null;
	}

	private static SharedPreferences prefs() {
		return NsfwApplication.instance.prefs;
	}

}
