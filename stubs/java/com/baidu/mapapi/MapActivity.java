/*
 * Stand-in for com.baidu.mapapi.MapActivity of the Baidu map SDK, which can't be had.
 * A plain android.app.Activity; its MapViews need nothing from the manager.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	public boolean initMapActivity(BMapManager manager) {
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}
