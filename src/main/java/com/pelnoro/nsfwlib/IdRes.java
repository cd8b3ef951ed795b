/*
 * Exposes a single fixed int value as a public static constant.
 */
package com.pelnoro.nsfwlib;

/**
 * 资源索引
 */
public final class IdRes {

	public static final int id = 2131230720;
}
