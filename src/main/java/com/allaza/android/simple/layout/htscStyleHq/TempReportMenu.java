/*
 * Plain public-field holder for one report-menu entry's action, ids, name, index, sort, market
 * type and parent, with _sCurrShow starting as true.
 */
package com.allaza.android.simple.layout.htscStyleHq;

/**
 * 数据交换时用的临时结构
 */
class TempReportMenu {
	public String _sCurrAction;
	public String _sCurrMenuID;
	public String _sCurrMenuName;
	public int _nCurIndex;
	public String _sCurrSort;
	public String _sCurrParentDefChildMenuID;
	public String _sCurrMarketType;
	public boolean _sCurrShow = true;// 是否显示

	public String _sParentMenuID;

}
