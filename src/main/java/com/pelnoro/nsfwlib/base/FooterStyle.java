/*
 * A mutable static layout id; it stays zero until the application assigns one.
 */
package com.pelnoro.nsfwlib.base;

/**
 * Layout of the list footer; the application sets it.
 */
public final class FooterStyle {

	public static int layoutId;

}
