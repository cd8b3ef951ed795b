/*
 * Plain data for one site parsed from XML: name, address, phones, coordinates and sub-sites.
 */
package com.pelnoro.nsfw.view.gzfw.bsdz;

import java.util.ArrayList;

public final class BsdzSite {
	public float zoom = 60f;
	
	public String name;
	public String address;
	public ArrayList phones = new ArrayList();
	public double longitude;
	public double latitude;
	public ArrayList children = new ArrayList();
}
