/*
 * Holds one stock's code, name, type, price and change text, with their display colors, as plain
 * public fields.
 */
package com.allaza.android.simple.layout.htscStyleHq;

/**
 * 数据交换时的临时结构
 * 
 */
class TempDataStruct {
	public String _sStockCode;
	public String _sStockName;
	public String _sStockType;

	public String _sStockPrice;
	public String _sStockUpDown;

	public int _nStockPriceColor;
	public int _nStockUpDownColor;
}
