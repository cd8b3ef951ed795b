package com.pelnoro.nsfwlib.error;

/**
 * A ServerError whose fixed message says there is no data.
 */
public final class NoDataFailure extends ServerError {

	public NoDataFailure() {
		super("没有数据！");
	}

}
