/*
 * A checked exception that carries only its message; the error classes here extend it.
 */
package com.pelnoro.nsfwlib.error;

/**
 * An error reported by or about the server; its message is shown to the user.
 */
public class ServerError extends Exception {

	public ServerError(String message) {
		super(message);
	}

}
