package com.pelnoro.nsfwlib.error;

/**
 * An error with a fixed message for a server response that cannot be read.
 */
public final class ParseError extends ServerError {

	public ParseError() {
		super("数据解析错误");
	}

}
