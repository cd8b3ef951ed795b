/*
 * Exposes twelve fixed int values as one public static array, kept in declared order.
 */
package com.pelnoro.nsfwlib;

/**
 * 属性索引
 */
public final class AttrIds {

	public static final int[] attrs = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
			2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979};
}
