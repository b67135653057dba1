/*
 * Reads a one-off latitude and longitude from the Android location service. getAddr first calls
 * openGPSSettings, which opens the security settings screen through Rc.m_pActivity when GPS is
 * off, then picks the best enabled provider for fine accuracy at low power, registers the class's
 * listener, polls getLastKnownLocation a bounded number of times and removes the listener before
 * returning. updateWithNewLocation turns a Location into a {lat, lng} array and also looks up the
 * locality with Geocoder, but that text is not returned.
 */
package com.allaza.android.simple.maps;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.allaza.android.simple.app.Rc;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TztGPSLocationManager {
    /**
     * Used for the location service lookup and for the Geocoder.
     */
    private Context context;

    public TztGPSLocationManager(Context _context) 
	{
    	    context = _context;
    }

    /*打开定位设置*/
    public boolean openGPSSettings() {
	    	
	    	// Returns true only when the GPS provider is enabled; otherwise it opens the settings
	    	// screen and returns false without waiting for the user.
	    	LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);  
	    	if(alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
	    		return true; 
	    	}
	    	else
	    	{
	    		gotoSetting(); 
	    	}

	    return false;
    }
    /*跳转到定位设置界面*/
    public void  gotoSetting()
    {
    	   // Started for result with request code 0 through the static activity in Rc, so
    	   // Rc.m_pActivity must be set before this runs.
    	   Intent bp=new Intent("android.settings.SECURITY_SETTINGS");    
   		   Rc.m_pActivity.startActivityForResult(bp,0);// 跳出安全设置界面  
    }
    
    /*地址信息*/
    public double[] getAddr() {
    	double[] Lat_Lng = null;
    	// The result is ignored, so the lookup goes on whether or not GPS is on.
    	openGPSSettings();
        LocationManager locationManager;
        String serviceName = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) context.getSystemService(serviceName);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAltitudeRequired(false);//设置是否需要海拔信息
        criteria.setBearingRequired(false);//设置是否需要方位信息
        criteria.setCostAllowed(true);//设置是否允许运营商收费
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // With enabledOnly true this is null when no enabled provider matches, and the method then
        // returns null before registering the listener.
        String provider = locationManager.getBestProvider(criteria, true);
        if(provider == null)
        	return Lat_Lng;
        
        // Asks for updates every 2000 ms or 10 m; the loop below does not wait for these
        // callbacks.
        locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
        //获取上一次知道的位置信息
        int nSize = 10;
        Location location = null; 
        // With nSize starting at 10, getLastKnownLocation is called at most 11 times, with no
        // pause between attempts, before giving up with a null location.
        while((location = locationManager.getLastKnownLocation(provider)) == null)
        {
        	if(nSize-- <= 0)
        	break;
        }
        
        // Updates are removed whether or not a fix was found, so no listener stays registered.
        if(location!=null)
        {
        	Lat_Lng = updateWithNewLocation(location);
        }
        locationManager.removeUpdates(locationListener);
        
        return Lat_Lng;
    }
    
    

    private double[] updateWithNewLocation(Location location) {
    	
    	double[] Lat_Lng = null;
        String latLongString = "";
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            latLongString = "纬度:" + lat + "\n经度:" + lng + "\n";
 
            // Index 0 holds the latitude and index 1 the longitude.
            Lat_Lng = new double[2];
            Lat_Lng[0] = lat;
            Lat_Lng[1] = lng;
 
            Geocoder gc = new Geocoder(context, Locale.getDefault());   
            try {  
                // At most one address is requested; an IOException is swallowed and the
                // coordinates are still returned, and the locality only goes into the local
                // string.
                List<Address> addresses = gc.getFromLocation(lat, lng, 1);  
                StringBuilder sb = new StringBuilder();  
                if (addresses.size() > 0) {  
                    Address address = addresses.get(0); 
 
                    sb.append(address.getLocality()).append("\n");   
                    latLongString += sb.toString();
                } 
                
            } catch (IOException e) {}     

        } 
        
        return Lat_Lng;
    }

    /**
     * The callbacks discard the result; onProviderDisabled passes null, which yields null.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateWithNewLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            updateWithNewLocation(null);
        }

        @Override
        public void onProviderEnabled(String provider) {    
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
}
