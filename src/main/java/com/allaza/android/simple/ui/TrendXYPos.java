/*
 * Holds one integer x coordinate per point across nLen zero-filled slots.
 */
package com.allaza.android.simple.ui;

class TrendXYPos {
	int[] m_x;

	public TrendXYPos(int nLen) {
		m_x = new int[nLen];
	}
}
