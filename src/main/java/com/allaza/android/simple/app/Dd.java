/*
 * Holds the state of a table or chart page: titles, column data, the visible column range,
 * selection, paging and sort settings, and lists of info ids and titles with their parent
 * counterparts. Fields are public and have no accessors. The constructor only sets the titles and
 * the toolbar flag.
 */
package com.allaza.android.simple.app;

import java.util.ArrayList;

public class Dd
{
    //=============图形排序状态，包括表格大小==========

    public String m_sTitle;
    public String m_sExtTitle;

    public String[] m_pMarket;
    public int[] m_pRGB;
    public String[][] m_pDwRect;

    public int m_nStartColIndex;         //可视起始列
    public int m_nEndColIndex;           //可视结束列
    public int m_nPingIndex;                            //平开盘
    public String m_sBeginDate;                         //日K起始日期
    public String m_sEndData;

    /*分页显示页相关信息*/
    public int m_nSelIndex = 0;                                     //表格选中行

    /**
     * Paging starts at page 0 of 0 pages, with both request start positions at 1.
     */
    public int m_nPageIndex = 0;                                 //表格页面管理器 --当前页
    public int m_nPageCount = 0;                                    //表格页面管理器 --总页数
    public int m_nSortStartPos = 1;                                 //表格页面管理器 -- 请求的开始位置
    public int m_nStartPos = 1;                                 //表格页面管理器 -- 请求的开始位置
    public int m_nMaxCount;                                         //表格页面管理器 -- 最大显示数
    public int m_nAnsCount;                             //返回的表格中元素个数
    public int m_nUpDown;
    public short m_nSortType = 0;
    public short m_nSortMarket = 0x38;
    public int m_nShowType = 0;                                        //显示类型：1行情表，

    public String m_sInfoString;
    public String m_sCheDanString;
    public String m_sIndexString;							//委托时的指数

    public int m_nPageType;

    public ArrayList<String> m_pInfoId = new ArrayList<String>();
    public ArrayList<String> m_pInfoTitle = new ArrayList<String>();
    public ArrayList<String> m_pInfoCustomId = new ArrayList<String>();
    /**
     * Info page numbers start at -1 until a page number is assigned.
     */
    public int m_nInfoPageNo = -1;
    public ArrayList<String> m_pParentInfoId = new ArrayList<String>();
    public ArrayList<String> m_pParentInfoCustomId = new ArrayList<String>();
    public int m_nParentInfoPageNo = -1;
    public ArrayList<String> m_pInfoAction = new ArrayList<String>();

    public boolean m_bHaveNotTtitleBar;
    public boolean m_bShowIco = true;
    public boolean m_bHaveNotToolBar = false;
    public boolean m_bHaveNotScollBar = true;

    public Dd()
    {
        m_sTitle = "";
        m_sExtTitle = "";
        // The toolbar flag defaults to false and is turned on only when Rc.haveNoToolBar() reports
        // true at construction; later changes there are not reflected.
        if (Rc.haveNoToolBar())
        {
            m_bHaveNotToolBar = true;
        }
    }
}
