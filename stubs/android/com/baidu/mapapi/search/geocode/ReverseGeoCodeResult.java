/*
 * Stand-in for the Baidu map SDK, written for this project: the result type of a reverse
 * geocode (position to address). The app never asks for one, so the stand-in never makes one.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
