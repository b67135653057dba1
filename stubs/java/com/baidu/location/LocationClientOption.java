/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK, which can't be
 * had. Only the GPS, interval and cache settings act in the stand-in (see LocationClient); the
 * others (coordinate type, service name, POI, address, priority) are accepted and have no effect.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean m_bOpenGps = false;
	int m_nScanSpan = 0;
	boolean m_bDisableCache = false;

	public void setOpenGps(boolean bOpenGps) {
		m_bOpenGps = bOpenGps;
	}

	//毫秒
	public void setScanSpan(int nScanSpan) {
		m_nScanSpan = nScanSpan;
	}

	//true: 不报告缓存的(上次的)位置
	public void disableCache(boolean bDisableCache) {
		m_bDisableCache = bDisableCache;
	}

	public void setCoorType(String sCoorType) {
	}

	public void setServiceName(String sServiceName) {
	}

	public void setPoiExtraInfo(boolean bPoiExtraInfo) {
	}

	public void setAddrType(String sAddrType) {
	}

	public void setPriority(int nPriority) {
	}

	public void setPoiNumber(int nPoiNumber) {
	}
}
