/*
 * One menu entry with a name, focus flag, normal and focused button images, a screen rectangle and
 * its own nested PageMenu for sub-items.
 */
package com.allaza.android.simple.base;

import com.allaza.android.simple.tool.Image;

public class PageMenuItem {
	public PageMenu m_pSubMenu=new PageMenu();
	public String m_strName;
	public boolean m_ButtonFocus;
	public Image m_imgBackFocusButton;
	public Image m_imgBackButton;
	public CRect m_rect;
	public PageMenuItem() {
		super();
	}
	public void setRect(CRect pRect){
		m_rect=pRect;
	}

	public int m_type;
	public int m_Actiontype;
	public int m_nPageType;
	public int m_nStyle;
	public boolean m_showIco;//是否显示图标
	public String m_shsstring;//图标名

	/**
	 * Does nothing here; subclasses can override it to handle clicks.
	 */
	public void OnClick(int nCurSel,int nRow)//菜单项的点击处理
	{

	}
}
