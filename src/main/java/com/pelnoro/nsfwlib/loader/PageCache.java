/*
 * A synchronized HashMap of page strings by key. get returns null for an unknown key, and put
 * replaces any page already stored under that key.
 */
package com.pelnoro.nsfwlib.loader;

import java.util.HashMap;

/**
 * Raw page responses by cache key, kept for the life of the process. Read from loader threads and
 * written from the main thread.
 */
public final class PageCache {

	private final HashMap<Object, String> pages = new HashMap<Object, String>();

	/**
	 * @return the page stored under key, or null
	 */
	public synchronized Object get(Object key) {
		return pages.get(key);
	}

	public synchronized void put(Object key, String page) {
		pages.put(key, page);
	}

}
