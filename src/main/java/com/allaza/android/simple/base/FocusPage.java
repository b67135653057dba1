/*
 * Holds where one focusable element sits: its focus id, page, line and focus type, with optional
 * list index, items per screen and a minimum step. It also keeps a screen rectangle for
 * hit-testing touch coordinates.
 */
package com.allaza.android.simple.base;

public class FocusPage {
	
	public int listInd;		//当前选择到第几项
	public int listCount;	//一屏多少项
	public int beishu;		//移动的最短距离
	public int boxfocus;	//焦点
	public int pageInd;		//当前所在页
	public int lineInd;		//当前所在行
	public int focustype;	//焦点类型
	public boolean m_bNumOnly;	//只能输令数字
	//坐标
	public CRect rect;
	
	
	public FocusPage(int boxfocus, int pageInd, int lineInd, int focustype)
	{
		this.listInd = 0;
		this.listCount = 1;
		this.beishu = 1;
		this.boxfocus = boxfocus;
		this.pageInd = pageInd;
		this.lineInd = lineInd;
		this.focustype = focustype;
	}
	
	public FocusPage(int boxfocus, int pageInd, int lineInd, int focustype, boolean bNumOnly)
	{
		this(boxfocus, pageInd, lineInd, focustype);
		this.m_bNumOnly = bNumOnly;
	}
	
	public FocusPage(int boxfocus, int pageInd, int lineInd, int focustype, int beishu, boolean bNumOnly)
	{
		this(boxfocus, pageInd, lineInd, focustype);
		// A step of zero or less falls back to 1.
		if(beishu<=0)
			this.beishu = 1;
		else
			this.beishu = beishu;
		this.m_bNumOnly = bNumOnly;
	}
	
	public FocusPage(int boxfocus, int pageInd, int lineInd, int focustype, int listInd, int listCount)
	{
		this(boxfocus, pageInd, lineInd, focustype);
		this.listInd = listInd;
		this.listCount = listCount;
	}
	
	//设置范围
	public void setRect(int x, int y, int w, int h)
	{
		// Width and height become the right and bottom edges, e.g. (10,20,30,40) gives corners
		// (10,20) and (40,60); isRect needs this called first because rect starts null.
		rect = new CRect(x, y, x+w, y+h);
	}
	public boolean isRect(int x, int y)
	{
		return rect.PtInRect(x, y);
	}
}
