/*
 * Stand-in for com.baidu.mapapi.MKLocationManager of the Baidu map SDK, which can't be had.
 * While its BMapManager is started it asks the host's android.location.LocationManager for updates
 * from the enabled providers but the passive one (which repeats the others' positions) and hands
 * each position, and at start the last known ones, to the listeners on the main thread. Without
 * location permission nothing is reported.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;

public class MKLocationManager {
	private Context m_pContext;
	private ArrayList<LocationListener> m_ayListener = new ArrayList<LocationListener>();
	private boolean m_bStarted = false;

	private android.location.LocationListener m_pLocationListener = new android.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			onLocation(location);
		}
	};

	MKLocationManager(Context context) {
		m_pContext = context;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (!m_ayListener.contains(listener))
			m_ayListener.add(listener);
	}

	public void removeUpdates(LocationListener listener) {
		m_ayListener.remove(listener);
	}

	void start() {
		if (m_bStarted)
			return;
		m_bStarted = true;
		LocationManager lm = (LocationManager) m_pContext.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : lm.getProviders(true)) {
			if (LocationManager.PASSIVE_PROVIDER.equals(provider))
				continue;
			try {
				lm.requestLocationUpdates(provider, 0, 0, m_pLocationListener, Looper.getMainLooper());
				onLocation(lm.getLastKnownLocation(provider));
			} catch (SecurityException e) {
			}
		}
	}

	void stop() {
		if (!m_bStarted)
			return;
		m_bStarted = false;
		LocationManager lm = (LocationManager) m_pContext.getSystemService(Context.LOCATION_SERVICE);
		lm.removeUpdates(m_pLocationListener);
	}

	private void onLocation(Location location) {
		if (location == null)
			return;
		for (LocationListener listener : new ArrayList<LocationListener>(m_ayListener)) {
			listener.onLocationChanged(location);
		}
	}
}
