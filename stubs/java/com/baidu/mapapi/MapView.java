/*
 * Stand-in for com.baidu.mapapi.MapView of the Baidu map SDK, which can't be had.
 * No map tiles: a plain background with the overlays' items drawn as markers, placed by a
 * simple equirectangular projection (256 * 2^zoom pixels for 360 degrees). Until animateTo sets
 * a centre, the view centres on the newest item of the last overlay that has one.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the overlays in list order over a plain fill and turns each finger lift into a tap,
 * offered to the last overlay first and stopping at the first that takes it; unlike the SDK's
 * MapView, which pans on drag, a drag here never moves the map.
 */
public class MapView extends View {
	private List<Overlay> m_ayOverlay = new ArrayList<Overlay>();
	private MapController m_pController = new MapController(this);
	private GeoPoint m_pCenter = null;
	private int m_nZoom = 12;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return m_ayOverlay;
	}

	public MapController getController() {
		return m_pController;
	}

	//不画缩放按钮
	public void setBuiltInZoomControls(boolean on) {
	}

	public GeoPoint getMapCenter() {
		if (m_pCenter != null)
			return m_pCenter;
		for (int i = m_ayOverlay.size() - 1; i >= 0; i--) {
			if (m_ayOverlay.get(i) instanceof ItemizedOverlay) {
				ItemizedOverlay<?> overlay = (ItemizedOverlay<?>) m_ayOverlay.get(i);
				if (overlay.getItemCount() > 0)
					return overlay.getItem(overlay.getItemCount() - 1).getPoint();
			}
		}
		return new GeoPoint(0, 0);
	}

	void setZoomAndCenter(int nZoom, GeoPoint center) {
		if (nZoom >= 0)
			m_nZoom = nZoom;
		if (center != null)
			m_pCenter = center;
		invalidate();
	}

	private double getPixelsPerDegree() {
		return 256.0 * Math.pow(2, m_nZoom) / 360.0;
	}

	Point toPixels(GeoPoint point) {
		GeoPoint center = getMapCenter();
		double scale = getPixelsPerDegree();
		int x = getWidth() / 2 + (int) ((point.getLongitudeE6() - center.getLongitudeE6()) / 1E6 * scale);
		int y = getHeight() / 2 - (int) ((point.getLatitudeE6() - center.getLatitudeE6()) / 1E6 * scale);
		return new Point(x, y);
	}

	GeoPoint fromPixels(int x, int y) {
		GeoPoint center = getMapCenter();
		double scale = getPixelsPerDegree();
		int lng = center.getLongitudeE6() + (int) ((x - getWidth() / 2) / scale * 1E6);
		int lat = center.getLatitudeE6() - (int) ((y - getHeight() / 2) / scale * 1E6);
		return new GeoPoint(lat, lng);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe9));
		for (Overlay overlay : new ArrayList<Overlay>(m_ayOverlay)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = fromPixels((int) event.getX(), (int) event.getY());
			for (int i = m_ayOverlay.size() - 1; i >= 0; i--) {
				if (m_ayOverlay.get(i).onTap(point, this))
					break;
			}
		}
		return true;
	}
}
