/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK, which can't be had.
 * start() asks the host's android.location.LocationManager for updates from its enabled providers
 * (GPS only when the option opens it, every scanSpan ms) and hands each position to the registered
 * listeners on the main thread; unless the option disables the cache, the providers' last known
 * positions are handed on at once. Without location permission nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;

public final class LocationClient {
	private Context m_pContext;
	private LocationClientOption m_pOption = new LocationClientOption();
	private ArrayList<BDLocationListener> m_ayListener = new ArrayList<BDLocationListener>();
	private boolean m_bStarted = false;

	private LocationListener m_pLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			onLocation(location);
		}
	};

	public LocationClient(Context context) {
		m_pContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		m_ayListener.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		m_pOption = option;
	}

	public boolean isStarted() {
		return m_bStarted;
	}

	public void start() {
		if (m_bStarted)
			return;
		m_bStarted = true;
		LocationManager lm = (LocationManager) m_pContext.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : lm.getProviders(true)) {
			if (!m_pOption.m_bOpenGps && LocationManager.GPS_PROVIDER.equals(provider))
				continue;
			try {
				lm.requestLocationUpdates(provider, m_pOption.m_nScanSpan, 0, m_pLocationListener,
						Looper.getMainLooper());
				if (!m_pOption.m_bDisableCache)
					onLocation(lm.getLastKnownLocation(provider));
			} catch (SecurityException e) {
			}
		}
	}

	public void stop() {
		if (!m_bStarted)
			return;
		m_bStarted = false;
		LocationManager lm = (LocationManager) m_pContext.getSystemService(Context.LOCATION_SERVICE);
		lm.removeUpdates(m_pLocationListener);
	}

	private void onLocation(Location location) {
		if (location == null)
			return;
		BDLocation bdLocation = new BDLocation(location);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(m_ayListener)) {
			listener.onReceiveLocation(bdLocation);
		}
	}
}
