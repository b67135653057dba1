package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.maps.TztBaiduMapActivity;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

/** The Baidu location and map stand-ins (issue 9) under MainApplication, Rc and maps/TztBaiduMapActivity. */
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
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("121.4737", Rc.m_nGPSX);
		assertEquals("31.2304", Rc.m_nGPSY);
		Rc.GetIns().onStopGPS();
		lm.simulateLocation(at(LocationManager.GPS_PROVIDER, 30.0, 120.0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("121.4737", Rc.m_nGPSX);
	}

	@Test
	public void mapOpensAtTheBranch() {
		shadowOf(MainApplication.getIns()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Intent intent = new Intent(MainApplication.getIns(), TztBaiduMapActivity.class).putExtra("yinYuBuLat", 31.2304)
				.putExtra("yinYuBuLng", 121.4737);
		TztBaiduMapActivity a = Robolectric.buildActivity(TztBaiduMapActivity.class, intent).setup().get();
		MapView map = (MapView) a.findViewById(Pub.getViewID(a, "mapsView"));
		assertEquals(2, map.getOverlays().size());
		ItemizedOverlay<?> branch = (ItemizedOverlay<?>) map.getOverlays().get(1);
		assertEquals("营业部", branch.getItem(0).getSnippet());
		assertPoint(31230400, 121473700, branch.getItem(0).getPoint());
		assertPoint(31230400, 121473700, map.getMapCenter());
		// a fix of the device adds one "我的位置" marker (not a second one through the passive provider) and keeps the map on the branch
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at(LocationManager.GPS_PROVIDER, 30.0, 120.0));
		shadowOf(Looper.getMainLooper()).idle();
		ItemizedOverlay<?> me = (ItemizedOverlay<?>) map.getOverlays().get(0);
		assertEquals(2, me.size());
		assertEquals("我的位置", me.getItem(1).getSnippet());
		assertPoint(30000000, 120000000, me.getItem(1).getPoint());
		assertPoint(31230400, 121473700, map.getMapCenter());
	}

	private static Location at(String provider, double lat, double lng) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	private static void assertPoint(int lat, int lng, GeoPoint p) {
		assertEquals(lat, p.getLatitudeE6(), 1);
		assertEquals(lng, p.getLongitudeE6(), 1);
	}
}
