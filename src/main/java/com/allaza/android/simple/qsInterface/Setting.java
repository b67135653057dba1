/*
 * Static setters write the main font size, quote font size and quote refresh time into the Rc
 * singleton; save persists them through SaveConfig.
 */
package com.allaza.android.simple.qsInterface;

import com.allaza.android.simple.app.Rc;

public class Setting 
{
	//设置主题字体
	public static void setMainFont(int nFontSize)
	{
		Rc.GetIns().m_nMainFont = nFontSize;
	}
	
	//设置行情字体
	public static void setHqFont(int nFontSize)
	{
		Rc.GetIns().m_nHqFont = nFontSize;
	}
	
	//设置行情刷新时间
	public static void setRefreshTime(int nRefreshTime)
	{
		Rc.GetIns().m_nHQRefreshTime = nRefreshTime;
	}
	
	//将设置到的数据保存到本地
	public static void save()
	{
		Rc.GetIns().SaveConfig();
	}	
}
