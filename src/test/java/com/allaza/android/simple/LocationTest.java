/*
 * Checks that a simulated GPS fix travels from the shadow location manager through the
 * application's location client into Rc's static coordinates, and that stopping GPS ends those
 * updates. Permissions and the GPS provider are set up before Rc.onStartGPS, and the main looper
 * is idled after each fix so its callback runs before Rc is read.
 */
package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.Rc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

/** The Baidu location stand-in under MainApplication and Rc (the branch map: ShellWebTest). */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	@Test
	public void hostLocationReachesRcThroughTheAppListener() {
		MainApplication app = MainApplication.getIns();
		assertNotNull(app.mLocationClient);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Rc.GetIns().onStartGPS(Robolectric.buildActivity(Activity.class).setup().get());
		lm.simulateLocation(at(LocationManager.GPS_PROVIDER, 31.2304, 121.4737));
		// Runs the queued location callback on the main thread; without it Rc would still hold its
		// old values.
		shadowOf(Looper.getMainLooper()).idle();
		// X holds the longitude and Y the latitude: the fix 31.2304, 121.4737 gives X "121.4737"
		// and Y "31.2304".
		assertEquals("121.4737", Rc.m_sGPSX);
		assertEquals("31.2304", Rc.m_sGPSY);
		Rc.GetIns().onStopGPS();
		lm.simulateLocation(at(LocationManager.GPS_PROVIDER, 30.0, 120.0));
		shadowOf(Looper.getMainLooper()).idle();
		// A later fix at 30.0, 120.0 leaves X at 121.4737 because onStopGPS ended the updates.
		assertEquals("121.4737", Rc.m_sGPSX);
	}

	/**
	 * Builds a fix for the given provider, stamped with the current time.
	 */
	private static Location at(String provider, double lat, double lng) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}
}
