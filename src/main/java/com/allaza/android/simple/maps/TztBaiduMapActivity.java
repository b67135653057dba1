/*
 * Shows a Baidu map with two single-item marker overlays: a green one for the device's own
 * position and a red one at the coordinates passed in the launching intent's "yinYuBuLat" and
 * "yinYuBuLng" extras. onCreate creates and initialises the map manager, hands it to
 * initMapActivity, then sets up the view, both overlays and a location listener. onResume
 * registers that listener and starts the manager, onPause removes it and stops the manager, and
 * onDestroy destroys the manager. Each overlay converts degrees to integer microdegrees when its
 * point is set.
 */
package com.allaza.android.simple.maps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.allaza.android.simple.app.Pub;

import java.util.ArrayList;
import java.util.List;

public class TztBaiduMapActivity extends MapActivity{

	private BMapManager m_mBaiduMapManager = null;
	private MapView m_vBaiduMapView = null;
	private String key = "YOUR_BAIDU_MAP_KEY";
	private LocationListener m_pLocationListener;
	
	private OverItemT m_oMyOverItemT;
	private OverItemT m_oYinYeBuOverItemT;	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Pub.getLayoutID(TztBaiduMapActivity.this,
				"tzt_baidumap"));

		// The manager is created and initialised with the key, then passed to initMapActivity, and
		// only after that is the map view looked up from the layout.
		m_mBaiduMapManager = new BMapManager(getApplication());
		m_mBaiduMapManager.init(key, null);
			
		super.initMapActivity(m_mBaiduMapManager);

		m_vBaiduMapView = (MapView) findViewById(Pub.getViewID(
				TztBaiduMapActivity.this, "mapsView"));
		m_vBaiduMapView.setBuiltInZoomControls(true);
		m_vBaiduMapView.getController().setZoom(16);
		
		Drawable oDrawable_Green = getResources().getDrawable(Pub.getDrawabelID(this, "tzt_mapgreen"));
		m_oMyOverItemT = new OverItemT(oDrawable_Green, TztBaiduMapActivity.this);
		// Seeds the green overlay with one item at 0,0 and an empty title. Each later setGeoPoint
		// call replaces the overlay's item.
		m_oMyOverItemT.setGeoPoint(0, 0, "");	
		m_vBaiduMapView.getOverlays().add(m_oMyOverItemT);
		
		Drawable oDrawable_Red = getResources().getDrawable(Pub.getDrawabelID(this, "tzt_mapred"));
		m_oYinYeBuOverItemT = new OverItemT(oDrawable_Red, TztBaiduMapActivity.this);
		// Missing extras default to 0.0, so without coordinates in the intent the red marker sits
		// at 0,0; its third argument is the text shown on tap.
		m_oYinYeBuOverItemT.setGeoPoint(getIntent().getDoubleExtra("yinYuBuLat", 0.0), getIntent().getDoubleExtra("yinYuBuLng", 0.0), "营业部");	
		m_vBaiduMapView.getOverlays().add(m_oYinYeBuOverItemT);	

			
		// The listener only gets fixes after onResume registers it with the manager's location
		// manager.
		m_pLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					
					 // The map is centred on the red marker's coordinates, read again from the
					 // intent on each fix, not on the reported location; a latitude of 31.2
					 // becomes 31200000.
					 GeoPoint point = new GeoPoint((int)(getIntent().getDoubleExtra("yinYuBuLat", 0.0)*1E6),(int)(getIntent().getDoubleExtra("yinYuBuLng", 0.0)	*1E6));
					m_vBaiduMapView.getController().animateTo(point);
					// Moves the single green item on every fix.
					m_oMyOverItemT.setGeoPoint(location.getLatitude(), location.getLongitude(), "我的位置");	
				}
			}
		};
	}

	@Override
    protected boolean isRouteDisplayed() {
        return false;
    }

	@Override
	protected void onDestroy() {
		// Setting the field to null after destroy lets the null checks in onPause and onResume
		// skip the manager.
		if (m_mBaiduMapManager != null) {
			m_mBaiduMapManager.destroy();
			m_mBaiduMapManager = null;
		}

		super.onDestroy();
	}
	
    @Override    
    protected void onPause() {    
        if (m_mBaiduMapManager != null) {    
        	// The listener is unregistered before the manager stops, so no fixes arrive while the
        	// activity is paused.
        	m_mBaiduMapManager.getLocationManager().removeUpdates(m_pLocationListener);
        	m_mBaiduMapManager.stop();    
        }    
        super.onPause();    
    }    
       
    @Override    
    protected void onResume() {    
        if (m_mBaiduMapManager != null) {  
        	m_mBaiduMapManager.getLocationManager().requestLocationUpdates(m_pLocationListener);
        	m_mBaiduMapManager.start();    
        }    
        super.onResume();  
    }   

	// 地图覆盖物
	class OverItemT extends ItemizedOverlay<OverlayItem> {

		private List<OverlayItem> GeoPointList = new ArrayList<OverlayItem>();
		private Context mContext;

		public OverItemT(Drawable drawable, Context context) {
			// boundCenterBottom anchors the bottom centre of the marker image at the item's point.
			super(boundCenterBottom(drawable));
			mContext = context;
		}

		public void setGeoPoint(double d1, double d2, String sTitile) {
			// Scales degrees by 1E6 and truncates to int: 116.3974 becomes 116397400.
			GeoPoint p1 = new GeoPoint((int) (d1 * 1E6), (int) (d2 * 1E6));
			
			GeoPointList.clear();
			GeoPointList.add(new OverlayItem(p1, "P1", sTitile));
			// populate makes the overlay read size() and createItem again after the list changed.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return GeoPointList.get(i);
		}

		@Override
		public int size() {
			return GeoPointList.size();
		}

		@Override
		protected boolean onTap(int i) {
			// Shows the snippet, which is the text passed to setGeoPoint ("" for the seeded item);
			// returning true consumes the tap.
			Toast.makeText(mContext, GeoPointList.get(i).getSnippet(),
					Toast.LENGTH_SHORT).show();
			return true;
		}
	}
}
