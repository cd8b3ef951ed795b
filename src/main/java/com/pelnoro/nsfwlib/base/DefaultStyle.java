package com.pelnoro.nsfwlib.base;

import com.pelnoro.nsfwlib.ResourceIds;

/**
 * 默认的视图样式；请勿修改！
 */
public final class DefaultStyle {

	/**
	 * 主题样式编号
	 */
	public static int defaultStyleRes = ResourceIds.defaultStyle;

}
