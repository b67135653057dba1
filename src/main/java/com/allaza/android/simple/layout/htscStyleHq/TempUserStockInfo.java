/*
 * Holds a user stock's code, name and integer type as public fields.
 */
package com.allaza.android.simple.layout.htscStyleHq;

/**
 * 数据交换时用的临时结构
 */
class TempUserStockInfo {
	public String _sStockCode;
	public String _sStockName;
	public int _sStockType;
}
