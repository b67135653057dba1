/*
 * Holds the per-bar arrays of a chart series, all of length nLen so that one index refers to the
 * same bar in every array. m_lColors starts as Pub.fontColor and the four Gzzl color arrays start
 * as Pub.PingPanColor. All other values start at zero until callers fill them.
 */
package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;

import java.util.Arrays;

class TechData {
	public long[] m_lDate;

	public long[] m_lOpenPrice;

	public long[] m_lMaxPrice;

	public long[] m_lMinPrice;

	public long[] m_lClosePrice;

	public long[] m_lTotal;

	public long[] m_lSettlementPrice;

	public int[] m_lColors;

	public long[] m_lDpcw;

	public long[] m_lGzzlJz;

	public long[] m_lGzzlZl;

	public long[] m_lGzzlDh;

	public long[] m_lGzzlZh;

	public long[] m_lGzzlSh;

	public long[] m_lGzzlZlColors;

	public long[] m_lGzzlDhColors;

	public long[] m_lGzzlZhColors;

	public long[] m_lGzzlShColors;

	public String[] m_pBS;

	public TechData(int nLen) {
		m_lDate = new long[nLen];
		m_lOpenPrice = new long[nLen];
		m_lMaxPrice = new long[nLen];
		m_lMinPrice = new long[nLen];
		m_lClosePrice = new long[nLen];
		m_lTotal = new long[nLen];
		m_lSettlementPrice = new long[nLen];
		m_lColors = new int[nLen];
		Arrays.fill(m_lColors, Pub.fontColor);
		m_lDpcw = new long[nLen];
		m_lGzzlJz = new long[nLen];
		m_lGzzlZl = new long[nLen];
		m_lGzzlDh = new long[nLen];
		m_lGzzlZh = new long[nLen];
		m_lGzzlSh = new long[nLen];
		m_lGzzlZlColors = new long[nLen];
		m_lGzzlDhColors = new long[nLen];
		m_lGzzlZhColors = new long[nLen];
		m_lGzzlShColors = new long[nLen];
		Arrays.fill(m_lGzzlZlColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlDhColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlZhColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlShColors, Pub.PingPanColor);
	}

}
