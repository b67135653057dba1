/*
 * Publishes the Application as a static instance and sets up a LocationClient whose listener
 * copies each location into Rc's GPS strings. Outside interface mode, and when the config ID is
 * not 1600, it also installs the crash handler. If auto-push is enabled, it further registers a
 * receiver in code.
 */
package com.allaza.android.simple.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;

public class MainApplication extends Application {
	private static MainApplication instance;

	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	public NotifyLister mNotifyer = null;
	public Vibrator mVibrator01;
	public static String TAG = "LocTestDemo";

	// 宿主可能先创建清单里的广播接收器再调用 onCreate，它们经 Rc 读取 assets
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		instance = this;
	}

	@Override
	public void onCreate() {
		// The listener is registered before super.onCreate, so it is in place before any other
		// startup step.
		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		super.onCreate();
		instance = this;
		
		// Called before Rc.cfg is read in the condition below.
		Rc.GetIns();
		if(!Rc.IsInterface() && Rc.cfg.QuanShangID != 1600) { // 捕获UncaughtException
			CrashHandler crashHandler = CrashHandler.getInstance();
			// 注册crashHandler
			crashHandler.init(getApplicationContext());
			
			if( Rc.cfg.m_bAutoPushMsg == true){
			//注册后台重启广播接收器
		        BackGroundRestartReceiver mScreenOnOffReceiver = new BackGroundRestartReceiver ();
				IntentFilter filter = new IntentFilter();
		        // Time-tick broadcasts reach only receivers registered in code, which is why this
		        // receiver is added here rather than in the manifest.
		        filter.addAction(Intent.ACTION_TIME_TICK);
		        filter.addAction(Intent.ACTION_USER_PRESENT);
		        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		        registerReceiver(mScreenOnOffReceiver, filter);
			}
		}
	}

	public static MainApplication getIns() {
		return instance;
	}
	
    /** 
     * 实现定位回调监听 
     */   
	public class MyLocationListenner implements BDLocationListener {   
		  
	    @Override 
	    public void onReceiveLocation(BDLocation location) {
	        //Receive Location 
	        if (location != null){ 
	        	// Longitude is stored as X and latitude as Y, both converted to strings.
	        	Rc.m_sGPSX = location.getLongitude()+"";
	        	Rc.m_sGPSY = location.getLatitude()+"";
	        	
		        System.out.println("location:" + Rc.m_sGPSX +";;;;" + Rc.m_sGPSY);
	        }
	    } 
	    
	    @Override
	    public void onReceivePoi(BDLocation poiLocation) {   
	        if (poiLocation != null){ 
	        	Rc.m_sGPSX = poiLocation.getLongitude()+"";
	        	Rc.m_sGPSY = poiLocation.getLatitude()+"";
		        System.out.println("poiLocation:" + Rc.m_sGPSX +";;;;" + Rc.m_sGPSY);
	        }
	    }   
	}
	
	/*
     * 提醒监听 
     */
	public class NotifyLister extends BDNotifyListener{ 
        @Override
        public void onNotify(BDLocation mlocation, float distance){ 
            // mVibrator01 must be set before a notification arrives; it vibrates for 1000 ms.
            mVibrator01.vibrate(1000); 
        } 
    } 
}
