package com.allaza.android.simple.ui;

import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.tool.Graphics;

/**
 * Chart canvas that draws K-line, volume and indicator panes, and turns key and touch input into
 * paging, bar-width zoom and a movable cross line. Most input is ignored by isLock until
 * m_pResultData is set.
 */
public class TechCanvas extends TrendBase {

    // 技术图结束日渭
    public int m_nEndPos;

    // 显示起始日渭
    public int m_nDispStartPos;

    // K线图页数量
    public int m_nPageCount;

    // K线图页索引
    public int m_nPageIndex;

    // 商品K线
    public TechData m_TechData;

    // 技术图周期
    public int m_nCycle;

    // 是否显示查图线
    public boolean m_bShowLine;

    // 取所有技术图
    public boolean m_bReqAllTechs;

    // K线图每页显示天数
    public int m_nPageSize;

    // K线的宽度
    public int[] m_nKLineWidthArray = { record.Dip2Pix(3), record.Dip2Pix(5),record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19) };
  
    // K线的宽度索引
    public int m_nKLineWidthIndex = 3;

    // 指标计算结果，为空时锁定操作
    private TechResultData m_pResultData;

    // 画买卖点
    private CRect DrawBuySell(Graphics g, int type, int x, int y, int r) {
        // Text style is used while drawing the marker and image style is restored afterwards. The
        // returned rect covers radius r only, not the r + 2 ring, e.g. x 100, y 50, r 6 gives (94,
        // 44, 106, 56).
        setTrendStringStyle();
        if (type == 1) {
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r + 2, 170);
            g.setColor(0xff0033);
            g.drawCircle(x, y, r, 170);
            g.setColor(0xff6666);
            g.drawCircle(x, y, 2, 255);
        } else if (type == 2) {
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r + 2, 170);
            g.setColor(0x009933);
            g.drawCircle(x, y, r, 170);
            g.setColor(0x00ff66);
            g.drawCircle(x, y, 2, 255);
        } else if (type == 3 && record.m_bShowCaoGenCheDanKLine) {
            // Type 3 draws only an outline ring, and only while the flag is set. Fill is restored
            // for later drawing.
            g.m_paint.setStyle(Paint.Style.STROKE);
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r + 2, 170);
            g.m_paint.setStyle(Paint.Style.FILL);

        }
        setTrendImageStyle();
        return new CRect(x - r, y - r, x + r, y + r);
    }

    public void DrawVolume(Graphics g, CRect rRect, int[] lXPos, int[] lYPos, long[] lOpenPrice,
            long[] lClosePrice, int nStart, int nWidth, int nUpColor, int nDownColor) {

        // These are the caller's arrays, not copies, so the clamping below writes the adjusted y
        // values back into lYPos.
        int[] tmpXPos = lXPos;
        int[] tmpYPos = lYPos;
       
        int y = rRect.top + rRect.Height();
        // Bars are centred on their x, e.g. width 9 gives half 4; width 1 gives half 0, a
        // one-pixel bar.
        int half = (nWidth == 1 ? 0 : nWidth / 2 );
        for (int i = 0; i < tmpXPos.length; i++) {
            // A y of 0 means no bar for that entry.
            if (tmpYPos[i] == 0)
                continue;
            if (lOpenPrice[i] <= lClosePrice[i]) {
                g.setColor(nUpColor);
                // Up bars are outlines and are clamped to y - 1, so even a zero-height bar is
                // drawn 2 pixels tall. Down bars are filled and clamp to y, so they can be zero
                // height.
                if (tmpYPos[i] >= y) {
                    tmpYPos[i] = y - 1;
                }
                g.drawRect(tmpXPos[i] + nDeltaX - half, tmpYPos[i] + nDeltaY, nWidth + 1, y + 1
                        - tmpYPos[i]);
            } else {
                g.setColor(nDownColor);
                if (tmpYPos[i] > y) {
                    tmpYPos[i] = y;
                }
                g.fillRect(tmpXPos[i] + nDeltaX - half - 1, tmpYPos[i] + nDeltaY, nWidth + 1, y
                        - tmpYPos[i]);
            }
        }
    }

    private void DrawMACD(Graphics g, CRect rRect, int[] lXPos, long[] lData, int lMaxValue,
            int lMinValue, int nUpColor, int nDownColor) {
        if (lMaxValue == lMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = lMaxValue - lMinValue;
        CalculatVerPlus(rRect.Height(), lMaxDelta);
        // Pixel row of the zero line, measured from the bottom. Example: min -50, max 150, height
        // 200 gives y - 50. With an all-positive range, zero falls below the pane and is clamped
        // to the bottom edge.
        int tmpy0 = y - ((0 - lMinValue) * rRect.Height()) / lMaxDelta;
        if (tmpy0 > y) {
            tmpy0 = y;
        }
        int tmpy1;
        for (int i = 0; i < tmpXPos.length; i++) {
            // tmpData is long, so the product is computed in long and cast only after the
            // division.
            tmpy1 = (int) (y - ((tmpData[i] - lMinValue) * rRect.Height()) / lMaxDelta);
            if (tmpData[i] >= 0) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY
                    + tmpy1);
        }
    }

    private void DrawBOLL(Graphics g, CRect rRect, int[] lXPos, TechResultData lData,
            long[] lOpenPrice, long[] lClosePrice, int nWidth, int nStart, int lMaxValue,
            int lMinValue, int nUpColor, int nDownColor) {
        if (lMaxValue == lMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        TechResultData tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = lMaxValue - lMinValue;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;
        // Height is scaled up by the g_lMulti factor before dividing and scaled back down per
        // point, so the integer division keeps precision. tmpMultiples must stay a valid index
        // into g_lMulti.
        int vDiv = (int) (((rRect.Height() * Pub.g_lMulti[tmpMultiples])) / lMaxDelta);
        // The open tick extends half + 1 pixels to the left of the stem and the close tick the
        // same to the right.
        int half = (nWidth == 1 ? 0 : nWidth / 2 + 1);

        int tmpy0, tmpy1, tmpy2, tmpy3;
        for (int i = 0; i < tmpXPos.length; i++) {
            if (lOpenPrice[i] <= lClosePrice[i]) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }
            tmpy0 = (int) (y - ((tmpData.m_lMaxPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            tmpy1 = (int) (y - ((tmpData.m_lMinPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            tmpy2 = (int) (y - ((tmpData.m_lClosePrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            tmpy3 = (int) (y - ((tmpData.m_lOpenPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));

            // 画竖线
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY
                    + tmpy1);
            // 画横线
            g.drawLine(tmpXPos[i] - half + nDeltaX, nDeltaY + tmpy3, tmpXPos[i] + nDeltaX, nDeltaY
                    + tmpy3);
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy2, tmpXPos[i] + half + nDeltaX, nDeltaY
                    + tmpy2);
        }
    }

    /**
     * Draws nothing for null data or a flat range. Otherwise lData must have at least one entry
     * and at least as many entries as lXPos, because entry 0 is read before the loop.
     */
    public void DrawIndicateLine(Graphics g, CRect rRect, int[] lXPos, long[] lData,
            int nMaxValue, int nMinValue, int nColor) {
        if (lData == null || nMaxValue == nMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = nMaxValue - nMinValue;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
                + m_lMultiples;
        int vDiv = (int) (((rRect.Height() * Pub.g_lMulti[tmpMultiples])) / lMaxDelta);

        int tmpy0, tmpy1;
        g.setColor(nColor);
       
        tmpy0 = (int) (y - ((tmpData[0] - nMinValue) * vDiv / Pub
                .g_lMulti[tmpMultiples]));
        // Points outside the range are pinned to the pane edges so the line never leaves the pane.
        if (tmpy0 > y) {
            tmpy0 = y;
        } else if (tmpy0 < rRect.top) {
            tmpy0 = rRect.top;
        }
        for (int i = 1; i < tmpXPos.length; i++) {
            tmpy1 = (int) (y - ((tmpData[i] - nMinValue) * vDiv / Pub
                    .g_lMulti[tmpMultiples]));
            if (tmpy1 > y) {
                tmpy1 = y;
            } else if (tmpy1 < rRect.top) {
                tmpy1 = rRect.top;
            }
            g.drawLine(tmpXPos[i - 1] + nDeltaX, nDeltaY + tmpy0,
                    tmpXPos[i] + nDeltaX, nDeltaY + tmpy1);
            tmpy0 = tmpy1;
        }
    }

    public void DrawZlgz(Graphics g, CRect rRect, int[] lXPos, long[] lData, int nMaxValue,
            int nMinValue, int nColor) {
    }
    
    public void DrawZlgzValue(Graphics g, CRect rRect, int[] lXPos, long[] lData, long lMaxValue,
            long lMinValue, int nColor) {
        if (lMaxValue == lMinValue)
            return;
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        long lMaxDelta = lMaxValue - lMinValue;
        CalculatVerPlus(rRect.Height(), lMaxDelta);
        // Same zero-baseline histogram as DrawMACD, but with a long range for values that overflow
        // int.
        int tmpy0 = (int) (y - ((0 - lMinValue) * rRect.Height()) / lMaxDelta);
        if (tmpy0 > y) {
            tmpy0 = y;
        }
        for (int i = 0; i < tmpXPos.length; i++) {
            int tmpy1 = (int) (y - ((tmpData[i] - lMinValue) * rRect.Height()) / lMaxDelta);
            g.setColor(nColor);
            
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY
                    + tmpy1);
        }
    }

    /**
     * Every move first requires loaded bars (m_nAnsCount > 0). The first LEFT or RIGHT press only
     * shows the cross line. Later presses move it by nStep and turn pages at the edges.
     */
    public void keyPressedStock(int keyCode, int nStep) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (m_bShowLine) {
                m_bShowLine = false;
            } else {
                BackPage();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case 1100:
        case 1101:
            keyPressedStockUpDown(keyCode);
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (m_nAnsCount > 0) {
                if (m_bShowLine) {
                    // Pages count back from the newest bar, with index 0 as the latest page.
                    // Moving left past the first bar of the current page goes one page older.
                    if (m_nSelIndex <= m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)
                            && m_nAnsCount > m_nPageSize) {
                        m_nPageIndex++;
                        // Past the last loaded page, when not all bars are held, more bars are
                        // requested after the current count. The break skips CalculatRealTimeHQ
                        // until the reply arrives.
                        if (m_nPageIndex >= m_nPageCount && !m_bReqAllTechs) {
                            m_nPageIndex = m_nPageCount;
                            m_nStartPos = m_nAnsCount + 1;
                            m_nEndPos = m_nStartPos + getReqCount(1);
                            createReq(false);
                            break;
                        } else {
                            m_nDispStartPos = CaltDispStartPos();
                            if (m_nDispStartPos > 0) {
                                m_nSelIndex = m_nDispStartPos + m_nPageSize - 1;
                            }
                            initData();
                            break;
                        }
                    } else {
                        m_nSelIndex = m_nSelIndex - nStep;
                        if (m_nSelIndex < m_nDispStartPos) {
                            m_nSelIndex = m_nDispStartPos;
                        }
                    }
                } else {
                    m_bShowLine = true;
                    // Selects the newest bar of the current page, e.g. 300 bars, page size 60,
                    // page 0 gives 299.
                    m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
                }
                CalculatRealTimeHQ();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (m_nAnsCount > 0) {
                if (m_bShowLine) {
                    // Moving right stays clamped to the last displayed bar. At that edge it goes
                    // one page newer, and on page 0 it does nothing.
                    if (m_nSelIndex < m_nDispStartPos + CaltDispLen() - 1) {
                        m_nSelIndex = m_nSelIndex + nStep;
                        if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
                            m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                        }
                    } else if (m_nPageIndex > 0) {
                        m_nPageIndex--;
                        m_nDispStartPos = CaltDispStartPos();
                        if (m_nSelIndex < m_nDispStartPos
                                || m_nSelIndex >= m_nDispStartPos + CaltDispLen() - 1) {
                            m_nSelIndex = m_nDispStartPos;
                        }
                        initData();
                        break;
                    }
                } else {
                    m_bShowLine = true;
                    if (m_nAnsCount < m_nPageSize) {
                        m_nSelIndex = 0;
                    } else {
                        // Selects the page's oldest bar, e.g. 300 - 60 * 1 = 240.
                        m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
                    }
                }
                CalculatRealTimeHQ();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
            if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
                BackPage();
            } else {
                ChangePage(1002, false);
            }
            break;
        }
    }

    public void keyPressedStockUpDown(int keyCode) {
        
        // Both key codes index the ascending width table and stop at either end, 0 to 5. DOWN
        // widens bars and UP narrows them.
        if (keyCode == 1101 || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if(m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1) {
                return;
            }
            m_nKLineWidthIndex++;
        } else if (keyCode == 1100 || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (m_nKLineWidthIndex <= 0) {
                return;
            }
            m_nKLineWidthIndex--;
        }

        // Wider bars fit fewer per page, so the page size is recomputed. Paging is reset only when
        // the bars exceed one page plus the longest indicator period.
        m_nPageSize = getPageSize("");
        if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
            m_nPageCount = CaltPageCount();
            int tmpLen = m_nAnsCount - m_nSelIndex - 1;
            m_nPageIndex = tmpLen / m_nPageSize;
            m_nPageIndex = 0;
            // A selection older than the newest page is moved to that page's oldest bar, e.g. 300
            // - 60 = 240.
            if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
                m_nSelIndex = m_nAnsCount - m_nPageSize;
            }
        }
        initData();
    }

    /**
     * Takes the largest parameter from column 2 onward in every indicator row, falling back to 25
     * when none is positive.
     */
    private void CalculatKIndicateMaxDay() {
        record.m_nKIndicateMaxDay = 0;
        if (record.m_nKIndicate == null) {
            record.m_nKIndicate = Pub.SplitStr2Array(
                    Rc.getMapValue().get("techsetindicate", 8));
        }
        int tmpInt;
        for (int i = 0; i < record.m_nKIndicate.length; i++) {
            for (int j = 2; j < record.m_nKIndicate[i].length; j++) {
                tmpInt = Pub.parseInt(record.m_nKIndicate[i][j]);
                if (record.m_nKIndicateMaxDay < tmpInt) {
                    record.m_nKIndicateMaxDay = tmpInt;
                }
            }
        }
        if (record.m_nKIndicateMaxDay == 0) {
            record.m_nKIndicateMaxDay = 25;
        }
        // A missing row or column leaves the previous cycle value unchanged instead of failing.
        try {
            record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
        } catch (Exception e) {
        }
        try {
            record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
        } catch (Exception e) {
        }
    }

    public void ChangeIndicate() {
        m_nIndicate++;
        CalculatIndicate();
    }

    /**
     * Values are decoded by range, and the order matters. Below 100 sets the cycle. 111 is tested
     * before the general case and reloads data with indicator 11. The rest of 100–9999 sets
     * indicator value % 100 and recomputes locally. 10001, 10201 and 10301 flip 0/1 flags. Other
     * values only repaint.
     */
    public void setIndicateCircleFormPopWindow(int value) {
        if (value < 0) {
            return;
        }
        if (value < 100) {
            m_nCycle = value;
            int tmpCycle = m_nCycle;
            record.m_nKlineCaoPan = 0;
            m_bIsShowJczb = false;

            RefreshTradeStockInfo();
        } else if (value == 111) {
            m_nIndicate = value % 100;
            RefreshTradeStockInfo();
        } else if (value < 10000) {
            m_nIndicate = value % 100;
            CalculatIndicate();
        } else if (value == 10001) {
            record.m_nKlineFuquan = (record.m_nKlineFuquan + 1) % 2;
            RefreshTradeStockInfo();
        } else if (value == 10101) {
            onbtnClicked(new Button("", "1119", null, 0));
            RefreshTradeStockInfo();
        } else if (value == 10201) {
            record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian + 1) % 2;
            RefreshTradeStockInfo();
        } else if (value == 10301) {
            record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou + 1) % 2;
            RefreshTradeStockInfo();
        }
        repaint();
    }

    /**
     * All keys are consumed here and acted on in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // A phone held in landscape, when orientation is set, gets a message instead of key
        // handling.
        if (Rc.cfg.IsPhone && Rc.IsSetRequestedOrientation()
                && record.IsOrientationLandScape()) {
            showErrorMessage("请旋转手机到竖屏", 0);
        } else if(!isLock(keyCode)){
            keyPressedStock(keyCode, 1);
            // Repainting waits while a request is in flight.
            if(!m_bHaveSending){
                repaint();
            }
        }
        return true;
    }

    /**
     * Because 0 is not KEYCODE_BACK, this reduces to: while m_pResultData is null, every code
     * except BACK is locked, including 0, which touch handling passes. When QuanShangID is 1300,
     * everything is locked whatever the data state.
     */
    public boolean isLock(int keyCode) {
        return ((m_pResultData == null && (keyCode == 0
                        || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK))) 
                        || (Rc.cfg.QuanShangID == 1300));// 当前K线未返回，且操作类型不为空或退出键

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        boolean ret = true;
        // Nothing is handled when the base class rejects the event.
        if (!super.onTouchEvent(e)) {
            return false;
        }

        switch (e.getAction()) {
        case MotionEvent.ACTION_UP:
            if (!isLock(0)) {
                // 上下滑动上下拉伸K线
                if (m_bMotion) {
                    // A vertical drag counts only when it is over three times the horizontal
                    // movement, e.g. dy 90 with dx 20.
                    if (Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3) {
                        dealTouchMotion();
                    }
                } else if (!isHorizeMotion()) {
                        boolean tmp = true;
                        if( !record.m_bUIInterface ) {
                            for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                if (m_rIndicatebtn[i] != null
                                        && m_rIndicatebtn[i].PtInRect((int) e.getX(), (int) e.getY())) {
                                        tmp = false;
                                }
                            }
                        } else {
                            // union界面点击成交量区域切换指标
                            if(PageContext.m_nPageType == 1004 && !m_bShowLine && m_rVolume.PtInRect((int) e.getX(), (int) e.getY())) {
                                // Tapping the volume pane cycles indicators 103 through 109 and
                                // wraps back to 103.
                                m_nIndicate++;
                               
                                if( m_nIndicate > 109 ) {
                                    m_nIndicate = 103;
                                }
                                CalculatIndicate();
                                return true;
                            }
                        }
                        // On phones, a tap over the price columns that missed the indicator
                        // buttons toggles the cross line.
                        if (Rc.cfg.IsPhone && tmp && m_TechData != null && (int) e.getX() >= m_rPrice.left
                                && (int) e.getX() <= m_rPrice.right) {
                            m_bShowLine = !m_bShowLine;
                            // 关闭查图线后选中最后一日
                            if (!m_bShowLine && m_TechData.m_lDate != null
                                    && m_TechData.m_lDate.length > 0) {
                                m_nSelIndex = m_TechData.m_lDate.length - 1;
                                CalculatRealTimeHQ();
                            }
                            repaint();
                        }
                    }
                }
                m_bMotion = false;
                m_nTouchDeltaX = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                if (isLock(0)) {
                    break;
                }
                if( !record.m_bUIInterface ) {
                    for (int i = 0; i < m_rIndicatebtn.length; i++) {
                        if (m_rIndicatebtn[i] != null
                                && m_rIndicatebtn[i].PtInRect((int) e.getX(), (int) e.getY())) {
                            if( i < 2 ) {
                                m_bShowLine = false;
    
                                int nSelected = 0;
                                if (i == 1) {
                                    // The preselected menu value reuses the ranges in
                                    // setIndicateCircleFormPopWindow: the cycle is below 100, and
                                    // the indicator plus 100 falls in the indicator range.
                                    nSelected = m_nIndicate + 100;
                                } else {
                                    nSelected = m_nCycle;
                                }
                                Pub
                                        .SetParam("PARAM_MENU_PAGETYPE", nSelected + "");
    
                                CRect rect = Rc.cfg.IsPhone ? record
                                        .getViewGroup(m_pView).m_pBodyRect : ((PadViewGroup) record
                                        .getViewGroup(m_pView)).m_pTrendRect;
                                String name = i == 0 ? "techcycle" : "techindicate";
                                String tmp = Rc.getMapValue().get(name, 8);
    
                                String[][] tmpMenu = Pub.SplitStr2Array(tmp);
                                setTrendStringStyle();
                                // Each menu row takes two font heights plus 3 dip.
                                int menuh = tmpMenu.length * FormBase.getFontHeight() * 2
                                        + record.Dip2Pix(3 * tmpMenu.length);
                                int width = (int) getStringWidth("自定义分钟线") + 20;
    
                                int xPos, yPos;
                                if (Rc.cfg.IsPhone) {
                                    // When the menu would not fit below the button, it opens
                                    // beside the button, aligned near the bottom of the canvas.
                                    if (menuh > Rc.GetCanvasHeight()
                                            - record.getTopStatusHeight() - m_pBodyRect.top
                                            - m_rIndicatebtn[i].bottom) {
                                        xPos = rect.left + rect.xPos + m_imgIndicatebtn.getWidth();
                                        yPos = Rc.GetCanvasHeight()
                                                - menuh + m_rIndicatebtn[i].Height() - 3;
                                    } else {
                                        xPos = rect.left + rect.xPos;
                                        yPos = record.getTopStatusHeight() + m_pBodyRect.top
                                                + m_rIndicatebtn[i].bottom;
                                    }
                                } else {
                                    xPos = rect.left + rect.xPos;
                                    yPos = record.getTopStatusHeight() + rect.yPos
                                            + m_rIndicatebtn[i].bottom;
                                }
    
                                CRect rRect = new CRect(xPos, yPos, xPos + width, yPos + menuh);
                                record.toPopupWindow(i == 0 ? 1538 : 1539, this,
                                        rRect, record.getViewGroup(m_pView));
                            } else if( i == 2 ) {
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                            } else if( i == 3 ) {
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                            } else if (i == 4 && m_bShowLine && m_TechData != null) {
                                // Dates are joined with "|", including one after the last date.
                                String dates = "";
                                for (int j = 0; j < m_TechData.m_lDate.length; j++) {
                                    dates += (m_TechData.m_lDate[j] + "|");
                                }
                                Pub.SetParam("PARAM_HISTORYTREND_DATES", dates);
                                Pub.SetParam("PARAM_INFO_SELEETED", m_nSelIndex + "");
                                
                                record.getViewGroup(m_pView).getCanvasInterface(null).ChangePage(1603, true);
                            }
    
                            repaint();
                            // A button hit ends handling, so dealTouchDown never sees it.
                            return true;
                        }
                    }
    
                    dealTouchDown((int) e.getX(), (int) e.getY(), e);
                    
                    if (!Rc.cfg.IsPhone) {
                        // On pads, any tap outside the buttons toggles the cross line.
                        m_bShowLine = !m_bShowLine;
                        repaint();
                    }

                } else {
                    for (int i = 0; i < m_rIndicatebtn.length; i++) {
                        if (m_rIndicatebtn[i] != null
                                && m_rIndicatebtn[i].PtInRect((int) e.getX(), (int) e.getY())) {
 
                            if( i == 2 ) {
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                            } else if( i == 3 ) {
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                            } 
    
                            repaint();
                            return true;
                        }
                    }
                    dealTouchDown((int) e.getX(), (int) e.getY(), e);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isVerticalMotion()) {
                    m_bMotion = true;
                    // 只针对pad有效
                    if (!Rc.cfg.IsPhone) {
                        m_bShowLine = true;
                    }
                }
                // 显示查图线时横向拖动移动查图线
                if (m_bShowLine && isHorizeMotion() && !isLock(0)) {
                    dealTouchDown((int) e.getX(), (int) e.getY(), e);
                }
                break;
        }

        return ret;
    }

}
