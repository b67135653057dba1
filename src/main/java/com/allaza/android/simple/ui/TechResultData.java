/*
 * Holds a price series with its derived lines as parallel arrays of length nLen, so one index
 * refers to the same point in each. Every value starts at zero.
 */
package com.allaza.android.simple.ui;

class TechResultData {
	long[] m_lDate;

	long[] m_lOpenPrice;

	long[] m_lMaxPrice;

	long[] m_lMinPrice;

	long[] m_lClosePrice;

	long[] m_lTotal;

	long[] m_pAvg5;

	long[] m_pAvg10;

	long[] m_pAvg20;

	long[] m_pAvg30;

	long[] m_iLine1;

	long[] m_iLine2;

	long[] m_iLine3;

	public TechResultData(int nLen) {
		m_lDate = new long[nLen];
		m_lOpenPrice = new long[nLen];
		m_lMaxPrice = new long[nLen];
		m_lMinPrice = new long[nLen];
		m_lClosePrice = new long[nLen];
		m_lTotal = new long[nLen];
		m_pAvg5 = new long[nLen];
		m_pAvg10 = new long[nLen];
		m_pAvg20 = new long[nLen];
		m_pAvg30 = new long[nLen];
		m_iLine1 = new long[nLen];
		m_iLine2 = new long[nLen];
		m_iLine3 = new long[nLen];
	}

}
