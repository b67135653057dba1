/*
 * Stand-in for com.baidu.mapapi.MapController of the Baidu map SDK, which can't be had.
 * Sets the centre and zoom level of its MapView.
 */
package com.baidu.mapapi;

public class MapController {
	private MapView m_pMapView;

	MapController(MapView mapView) {
		m_pMapView = mapView;
	}

	public void setZoom(int nZoom) {
		m_pMapView.setZoomAndCenter(nZoom, null);
	}

	public void animateTo(GeoPoint point) {
		m_pMapView.setZoomAndCenter(-1, point);
	}
}
