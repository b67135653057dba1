/*
 * Callback interface taking one line's strings, packed colors and line index, returning a boolean.
 */
package com.allaza.android.simple.ui;

public interface TztTableFixLineListener {
	boolean OnFixLineData(String[] pData, int[] pDataColor, int nLineIndex);
}
