/*
 * Stand-in for com.baidu.mapapi.ItemizedOverlay of the Baidu map SDK, which can't be had.
 * populate() reads the items from size()/createItem(); each is drawn as the marker drawable at
 * its point, and a tap on a marker calls onTap(index).
 */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private Drawable m_pMarker;
	private ArrayList<Item> m_ayItem = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		m_pMarker = defaultMarker;
	}

	//图片底边中点对准位置
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		ArrayList<Item> ayItem = new ArrayList<Item>();
		for (int i = 0; i < size(); i++) {
			ayItem.add(createItem(i));
		}
		m_ayItem = ayItem;
	}

	public final Item getItem(int i) {
		return m_ayItem.get(i);
	}

	final int getItemCount() {
		return m_ayItem.size();
	}

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (Item item : m_ayItem) {
			Point p = mapView.toPixels(item.getPoint());
			canvas.save();
			canvas.translate(p.x, p.y);
			m_pMarker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		for (int i = m_ayItem.size() - 1; i >= 0; i--) {
			Point p = mapView.toPixels(m_ayItem.get(i).getPoint());
			if (m_pMarker.getBounds().contains(tap.x - p.x, tap.y - p.y))
				return onTap(i);
		}
		return false;
	}
}
