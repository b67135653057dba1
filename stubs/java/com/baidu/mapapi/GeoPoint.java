/*
 * Stand-in for com.baidu.mapapi.GeoPoint of the Baidu map SDK, which can't be had.
 * A point in microdegrees (degrees * 1E6).
 */
package com.baidu.mapapi;

public class GeoPoint {
	private int m_nLatitudeE6;
	private int m_nLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		m_nLatitudeE6 = latitudeE6;
		m_nLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return m_nLatitudeE6;
	}

	public int getLongitudeE6() {
		return m_nLongitudeE6;
	}
}
