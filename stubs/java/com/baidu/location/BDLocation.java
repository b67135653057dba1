/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which can't be had.
 * A position as the host's android.location.LocationManager reported it (WGS84 degrees; the
 * SDK's own coordinate systems such as bd09ll are not converted).
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private double m_dLatitude;
	private double m_dLongitude;

	public BDLocation(Location location) {
		m_dLatitude = location.getLatitude();
		m_dLongitude = location.getLongitude();
	}

	public double getLatitude() {
		return m_dLatitude;
	}

	public double getLongitude() {
		return m_dLongitude;
	}
}
