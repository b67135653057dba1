/*
 * Stand-in for com.baidu.mapapi.OverlayItem of the Baidu map SDK, which can't be had.
 * A point with a title and a snippet.
 */
package com.baidu.mapapi;

public class OverlayItem {
	private GeoPoint m_pPoint;
	private String m_sTitle;
	private String m_sSnippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		m_pPoint = point;
		m_sTitle = title;
		m_sSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return m_pPoint;
	}

	public String getTitle() {
		return m_sTitle;
	}

	public String getSnippet() {
		return m_sSnippet;
	}
}
