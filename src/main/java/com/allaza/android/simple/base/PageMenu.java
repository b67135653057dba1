package com.allaza.android.simple.base;

import java.util.Vector;

/**
 * Holds menu items in insertion order; Vector synchronizes each single call.
 */
public class PageMenu {
	//隐藏菜单弹出报价

	public boolean bShowSubMenu;

	//0代表上下 ，1代表左右格式
	public int menuType =0;

	//当前格式
	// 19+20格式专用
	public int m_nSelected;//行号
	public int m_Select;//列号

	//当前格式
	public int x;
	public int y;
	//刷新分用
	public int begin ;
    public int end ;
    public int nDelCount ;
	public int TempNum ;
	public boolean isWhile;
	public int h;
	public int w;
	public int m_touchId;
	
	/**记录 touch into view 的id**/
	public int m_touchLastViewId;
	public int m_touchNowViewId;

	public PageMenu() {
		super();
	}
	
	public Vector<PageMenuItem> m_allVector =new Vector<PageMenuItem>();
	
	/**
	 * Null and duplicate items are accepted as given.
	 */
	public void AddMenuItem(PageMenuItem Item)
	{
		m_allVector.addElement(Item);
	}
}
