/*
 * An empty common superclass with a public no-argument constructor.
 */
package com.pelnoro.nsfwlib.model;

/**
 * Superclass of the data items the app loads from the server.
 */
public class BaseModel {

	public BaseModel() {
	}

}
