/*
 * Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK, which can't be had.
 * LocationClient calls onReceiveLocation with each position the host reports; the stand-in does
 * no POI search, so onReceivePoi is never called.
 */
package com.baidu.location;

public interface BDLocationListener {
	public void onReceiveLocation(BDLocation location);

	public void onReceivePoi(BDLocation poiLocation);
}
