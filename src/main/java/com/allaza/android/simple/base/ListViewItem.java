/*
 * Data holder for one row of a popup list: up to five column texts with widths and colours, extra
 * type strings, icons and sizes, and an optional list of child rows.
 */
package com.allaza.android.simple.base;

import java.util.LinkedList;

/**键盘精灵弹出框项 */
public class ListViewItem
{
	public ListViewItem()
	{
		// -1 marks no background colour and no image, and a child selection of -1 means the parent
		// row itself is selected.
		this.text1bgcolor = -1;
		this.text1image = -1;
        this.nChildSelPosition = -1;
	}

	public boolean bShow;				//是否显示
	public int nWidth1;					//宽度, 0标识不显示
	public int nWidth2;
	public int nWidth3;
	public int nWidth4;
	public int nWidth5;
	public String text1;				//项目1 - 6对应从左到右依次排列的列表值
	public String text2;
	public String text3;
	public String text4;
	public String text5;
	
	public String text6;				/*1，stock             2， fund*/
	public String text7;				/*ext：stock： fund：*/
	public String nDispType;			/* 1,2,3; 1切换全屏，2切换市场，3无效*/
	public String nActionType;			//如果1，表示小键盘， 如果2，表示大键盘
	public int color1;					//颜色
	public int color2;
	public int color3;
	public int color4;
	public int color5;
	public int imagersid;				//图标
	public int arrowrsid;				//箭头
	public boolean bIsHaveChild;		//是否有子列表
	public boolean bIsShowChild;		//是否显示子列表
	public int nChildSelPosition;		//子列表选择了项目Position，-1为父项
	public int nTag;					//备用tag
	public int text1bgcolor;
	public int nHeight;
	public int text1image;
	public String sChildKey;			//子列表的id，点击时使用，以便于父子列表项保持关联
	
	public int nPaddingLeft;			//其他参数
	public int sFontSize;				//1号字体
	public int sFontSize2;	
	public String [] m_pDwRect;
	
	/**
	 * Child rows, null until assigned; sChildKey ties a child to its parent when clicked.
	 */
	public LinkedList<ListViewItem> pChildListItem;
}
