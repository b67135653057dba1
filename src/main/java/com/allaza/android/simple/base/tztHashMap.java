package com.allaza.android.simple.base;

import com.allaza.android.simple.app.Pub;

import java.util.HashMap;
import java.util.Map;

/**
 * tzt_SystermSetting.ini 各节的键值表(由 Rc.initSysData 填入), get 的 nType 选节:
 * 0 systemsetting, 1 sys_hrefurl, 2 sys_gridorlist, 3 和 9 sys_toolbar_menu_other,
 * 4 sys_toolbar_menu_stocktrade, 5 sys_toolbar_menu_fundtrade, 6 sys_toolbar_menu_rzrqtrade,
 * 7 sys_toolbar_menu_more, 8 sys_trendortech, 10 sys_toolbar_menu_futures.
 * 键不分大小写.
 */
public class tztHashMap {
	public HashMap<String, String> m_MapSysSetting;
	public HashMap<String, String> m_MapGridOrList;
	public HashMap<String, String> m_MapToolBarFundTrade;
	public HashMap<String, String> m_MapToolBarOther;
	public HashMap<String, String> m_MapToolBarMoreMenu;
	public HashMap<String, String> m_MapToolBarRzrqTrade;
	public HashMap<String, String> m_MapToolBarStockTrade;
	public HashMap<String, String> m_MapTrendOrTech;
	public HashMap<String, String> m_MapUrl;
	public HashMap<String, String> m_MapToolBarFuturesTrade;

	private HashMap<String, String> getMap(int nType) {
		switch (nType) {
		case 0:
			return m_MapSysSetting;
		case 1:
			return m_MapUrl;
		case 2:
			return m_MapGridOrList;
		case 3:
		case 9:
			return m_MapToolBarOther;
		case 4:
			return m_MapToolBarStockTrade;
		case 5:
			return m_MapToolBarFundTrade;
		case 6:
			return m_MapToolBarRzrqTrade;
		case 7:
			return m_MapToolBarMoreMenu;
		case 8:
			return m_MapTrendOrTech;
		case 10:
			return m_MapToolBarFuturesTrade;
		default:
			return null;
		}
	}

	/**
	 * 取值, 没有时返回 ""
	 */
	public String get(String strKey, int nType) {
		return get(strKey, "", nType);
	}

	public String get(String strKey, String strDefault, int nType) {
		HashMap<String, String> pMap = getMap(nType);
		if (pMap == null || strKey == null)
			return strDefault;
		String strValue = pMap.get(strKey.toUpperCase());
		return strValue == null ? strDefault : strValue;
	}

	/**
	 * 查找 sys_gridorlist 中含有该页面的宫格键名: 值去掉前4个字符后为 "标题,页面类型,...|" 的行(同 LayoutBase.getIniTitle
	 * 的读法, Pub.SplitStr2Array), 第二列等于 nPageType 即是. 找不到返回 ""
	 */
	public String getSysGridKeyName(int nPageType) {
		if (m_MapGridOrList == null)
			return "";
		String strPageType = String.valueOf(nPageType);
		for (Map.Entry<String, String> entry : m_MapGridOrList.entrySet()) {
			String strValue = entry.getValue();
			// 只查 "列|行|" 开头的宫格项 (getIniTitle 跳过这 4 个字符)
			if (strValue == null || !strValue.matches("(?s)\\d\\|\\d\\|.*"))
				continue;
			String[][] ayGrid = Pub.SplitStr2Array(strValue.substring(4));
			for (int i = 0; i < ayGrid.length; i++) {
				if (ayGrid[i].length > 1 && ayGrid[i][1].trim().equals(strPageType))
					return entry.getKey();
			}
		}
		return "";
	}
}
