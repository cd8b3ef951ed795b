/*
 * A ServerError whose message is fixed in the constructor, so callers pass nothing.
 */
package com.pelnoro.nsfwlib.error;

/**
 * An error with a fixed message for a wrong old password when changing the password.
 */
public final class ChangePasswordError extends ServerError {

	public ChangePasswordError() {
		super("原密码错误！");
	}

}
