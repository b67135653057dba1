/*
 * Stand-in for com.baidu.mapapi.BMapManager of the Baidu map SDK, which can't be had.
 * Holds the location manager; start/stop turn its location updates on and off. The key given to
 * init is not checked (there is no map service behind the stand-in).
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private MKLocationManager m_pLocationManager;

	public BMapManager(Context context) {
		m_pLocationManager = new MKLocationManager(context);
	}

	public boolean init(String strKey, Object listener) {
		return true;
	}

	public boolean start() {
		m_pLocationManager.start();
		return true;
	}

	public boolean stop() {
		m_pLocationManager.stop();
		return true;
	}

	public void destroy() {
		m_pLocationManager.stop();
	}

	public MKLocationManager getLocationManager() {
		return m_pLocationManager;
	}
}
