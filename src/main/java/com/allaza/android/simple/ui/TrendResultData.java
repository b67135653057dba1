/*
 * Holds trend values per point in parallel arrays; the constructor allocates only the first four,
 * so the others stay null until assigned.
 */
package com.allaza.android.simple.ui;

class TrendResultData {
	long[] m_pNew;

	long[] m_pAvg;

	long[] m_Volume;

	long[] m_TotalVolume;

	int[] m_LeadIndicate;

	long[] m_ChiCangLiang;

	boolean[] m_bInfoFlag;

	public TrendResultData(int nLen) {
		m_pNew = new long[nLen];
		m_pAvg = new long[nLen];
		m_Volume = new long[nLen];
		m_TotalVolume = new long[nLen];

	}
}
