package com.pelnoro.nsfwlib.error;

/**
 * A ServerError whose fixed message reports failed communication with the server.
 */
public final class ServerFailure extends ServerError {

	public ServerFailure() {
		super("与服务器交互失败");
	}

}
