/*
 * Stand-in for com.baidu.mapapi.LocationListener of the Baidu map SDK, which can't be had.
 * Gets the positions the host's android.location.LocationManager reports (see MKLocationManager).
 */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	public void onLocationChanged(Location location);
}
