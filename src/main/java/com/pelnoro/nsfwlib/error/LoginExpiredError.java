/*
 * A ServerError subclass carrying one fixed message, so screens can show it as it is.
 */
package com.pelnoro.nsfwlib.error;

/**
 * An error with a fixed message for a login the server no longer accepts.
 */
public final class LoginExpiredError extends ServerError {

	public LoginExpiredError() {
		super("登陆已过期，请重新登陆");
	}

}
