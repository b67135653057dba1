/*
 * Stand-in for com.baidu.mapapi.Overlay of the Baidu map SDK, which can't be had.
 * Something MapView draws over its plain background and offers taps to.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
