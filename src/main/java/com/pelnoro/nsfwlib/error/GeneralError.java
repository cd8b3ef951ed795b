/*
 * A ServerError with a constant message; the tasks use it for unexpected exceptions.
 */
package com.pelnoro.nsfwlib.error;

/**
 * An error with a fixed message for any unexpected failure.
 */
public final class GeneralError extends ServerError {

	public GeneralError() {
		super("发现一个异常");
	}

}
