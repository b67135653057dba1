package com.allaza.android.simple.ui;

import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.TrendBase;

public class TechCanvas extends TrendBase {
    /** 是否请求全部量化指标 */
    public boolean m_bReqAllTechs;
    public int m_nPageIndex;
    public int m_nPageSize;
    public int m_nCycle;

    /** 当按钮时,进行的绘制操作及响应操作. */
    @Override
    public void onbtnClicked(Button btn) {
        if (btn.m_nAcrion == 1119)//基础指标切换
        {
            m_bIsShowJczb = !m_bIsShowJczb;
            if (m_bIsShowJczb) {
                m_nCycle = 0;
                // Turning the display on only sticks when m_bIsJczb is true; turning it off always
                // works.
                m_bIsShowJczb = m_bIsJczb;
                if (m_bIsJczb) {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }
            record.m_nKlineCaoPan = m_bIsShowJczb ? 1 : 0;
            repaint();
            return;
        }
        super.onbtnClicked(btn);
    }

    /**
     * 计算资金区域的矩形
     */
    public void CalculatOutFundRect() {
        // 上下各预留两倍字高
        int buttonHeight = getFontHeight() * 2;
        int grid_Top = buttonHeight;
        int grid_Bottom = GetBodyHeight() - buttonHeight * 2;
        int y1 = grid_Top;
        int left = getLeftWidth();
        int right = GetBodyWidth() - 1;
        int y2 = y1 + grid_Bottom;

        m_rPrice = null;
        m_rPrice = new CRect(left, y1, right, y2);
        // Volume uses the same CRect object as price, so one region serves both.
        m_rVolume = m_rPrice;
    }

    /** 计算显示长度 */
    private int CaltDispLen() {
        if (m_nPageSize > m_nAnsCount)
            return m_nAnsCount;

        return m_nPageSize;
    }

    /** 计算分页总数 */
    private int CaltPageCount() {
        int pageCount = 0;
        if (m_nAnsCount <= record.m_nKIndicateMaxDay) {
            pageCount = 1;
        } else {
            // Unless all indicators are requested, the first m_nKIndicateMaxDay entries are left
            // out, and a partial last page is not counted. With count 250, max days 50, page size
            // 60: 200/60 = 3 pages; with all requested, 250/60 rounds up to 5.
            int count = m_nAnsCount - (m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay);
            pageCount = count / m_nPageSize;
            if (m_bReqAllTechs) {
                if (count % m_nPageSize > 0)
                    pageCount++;
            }
            if (pageCount < 1)
                pageCount = 1;
        }

        return pageCount;
    }

    /** 计算显示的起始点 */
    private int CaltDispStartPos() {
        // Page 0 ends at the newest entry; starts below zero clamp to 0.
        int pos = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1); // 计算起始点
        if (pos < 0)
            pos = 0;

        return pos;
    }
}
