package com.allaza.android.simple.ui;

import android.util.Base64;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.tool.TztLog;

public class TechCanvas extends TrendBase {

    public CanvasInterface m_canvas;


    public boolean m_bReqAllTechs;
    public int m_nEndPos;
    public int m_nPageSize;
    public int m_nCycle;

    /**
     * Candle widths in pixels, selected by m_nKLineWidthIndex. The default index 3 gives 9 dip,
     * and out-fund stocks use index 2.
     */
    public int[] m_nKLineWidthArray = {record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
            record.Dip2Pix(13), record.Dip2Pix(19)};
    public int m_nKLineWidthIndex = 3;

    public boolean m_bShowLine = false;
    public int m_nDispStartPos = 0;

    public int m_nPageIndex;

    public long m_lFreeVolume;//流通股本

    public TechData m_TechData;//业务数据
    private TechResultData m_pResultData;
    private TechXYPos m_pXYPos;


    private boolean getTechData2013(Req req) {
        try {
            byte[] byteTemp;
            int nTemp = 0, nTempTemp = 0;
            TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + req.errorNo);
            if (req.errorNo <= 0)
                return false;


            boolean bInsert = false;
            // Only foreground replies of cycle 0 without m_bFlag are saved to the database.
            if (!req.m_bFlag && !req.IsBg && m_nCycle == 0) {
                bInsert = true;
            }

            if (bInsert) {
                setSaveReqToDB(req);
            }


            if (!req.IsBg)
                ClearData();
            // Fewer rows than the requested range means the server has no more, so the flag stays
            // set for later requests.
            if (!m_bReqAllTechs) {
                if (!req.IsBg && req.errorNo < m_nEndPos - m_nStartPos + 1)
                    m_bReqAllTechs = true;
            }

            //保存起始日期
            String temp = req.Ans.GetString("BeginDate");
            Pub.SetParam("PARAM_DATE_BEGIN", temp);
            temp = req.Ans.GetString("EndDate");
            Pub.SetParam("PARAM_DATE_END", temp);


            int nPos = 0;
            byteTemp = req.Ans.GetBytes("BinData");
            int nRLen = byteTemp == null ? -1 : byteTemp.length;

            if (nRLen > 0) {
                // BinData holds the stock name up to a split byte, then a Base64 header. nPos
                // starts at 0, so nTemp + 1 lands just past the separator.
                nTemp = Req.byteSplit(byteTemp, nPos);
                //股票名称
                m_StockName = new String(byteTemp, nPos, nTemp - nPos).trim();
                nPos += nTemp + 1;

                //以下是保存股票信息头部，base64解码
                byteTemp = Base64.decode(byteTemp, nPos, byteTemp.length - nPos, Base64.DEFAULT);
                nPos = 0;
                if (byteTemp.length > nPos) {
                    //图形精度 1
                    int nPoints = req.getInt(byteTemp, nPos, 1);
                    nPos += 1;
                    // The header is read only when precision is 0..4. Otherwise multiples, max
                    // price and free volume keep their previous values.
                    if (nPoints <= 4) { //仅当值合法时才处理。
                        m_nPoints = nPoints;
                        //合约单位 1
                        m_lMultiples = req.getInt(byteTemp, nPos, 1);
                        nPos += 1;
                        long lTemp = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        // The max price only ever rises here, so a smaller header value never
                        // lowers a larger one already held.
                        if (m_lMaxPrice < lTemp) {
                            m_lMaxPrice = lTemp;
                        }
                        //废弃字段
                        req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //流通股本
                        m_lFreeVolume = req.getInt(byteTemp, nPos, 8);
                        nPos += 8;

                        if (record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
                            //跳过两个字段
                            nPos += 4;
                            nPos += 4;
                            record.m_pStockData.setStock_wfsy(Pub.GetFormatString(req.getInt(byteTemp, nPos, 4),
                                    m_lMultiples, m_nPoints));
                            nPos += 4;

                            record.m_pStockData.setStock_7rnhsy(Pub.GetFormatString(req.getInt(byteTemp, nPos, 4),
                                    m_lMultiples, 2) + "%");
                            nPos += 4;

                        }
                        else if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
                            int nWeek = req.getInt(byteTemp, nPos, 4);
                            record.m_pStockData.setStock_weekupflow(Pub.GetFormatString(nWeek, 2, 2) + "%");

                            record.m_pStockData.setColor_Stock_weekupflow(nWeek > 0 ? Pub.UpPriceColor
                                    : Pub.DownPriceColor);
                            nPos += 4;
                            int nMonth = req.getInt(byteTemp, nPos, 4);

                            record.m_pStockData.setStock_monthupflow(Pub.GetFormatString(nMonth, 2, 2) + "%");
                            record.m_pStockData.setColor_Stock_monthupflow(nMonth > 0 ? Pub.UpPriceColor
                                    : Pub.DownPriceColor);
                            nPos += 4;
                            nPos += 4;
                            nPos += 4;


                        }

                    }
                }
            }

            //以下是K线数据，base64解码
            nPos = 0;
            nTemp = -1;
            byteTemp = req.Ans.GetBytes("Grid");


            if (byteTemp != null) {
                byteTemp = Base64.decode(byteTemp, 0, byteTemp.length, Base64.DEFAULT);
            }

            int nRlen = (byteTemp == null ? -1 : byteTemp.length);
            nPos = 0;
            // With no Grid data the method returns true without CaltAfterGetData, so the display
            // is not recalculated.
            if (nRlen < 0) {
                return true;
            }
            if (m_TechData != null) {
                int[] nLD = new int[req.errorNo];
                int i;
                // Each Grid record is 24 bytes: date, open, high, low, close and total, 4 bytes
                // each. This pass reads only the dates, to find the overlap with held data.
                for (i = 0; i < req.errorNo; i++) {
                    //保存日期
                    nLD[i] = req.getInt(byteTemp, nPos, 4);
                    nPos += 24;
                }

                // Foreground path: response rows older than the held data come first. Cut at the
                // first row whose date equals the oldest held date, so errorNo becomes the number
                // of rows before the overlap, and those fill indices 0..errorNo-1.
                if (!req.IsBg) {
                    for (i = 0; i < req.errorNo; i++) {
                        if (nLD[i] == m_TechData.m_lDate[0]) {
                            req.errorNo = i;
                            break;
                        }
                    }
                    m_nAnsCount += req.errorNo;

                    nTemp = nTempTemp = 0;
                    nTemp = req.errorNo;
                    nPos = 0;

                } else {
                    // Background (append) path: find the response row whose date equals the newest
                    // held date. The count becomes the rows from that match onward, match
                    // included, so it is rewritten in place. Example: 100 held, 10 received, match
                    // at i=3: errorNo=7, rows 99..105 are filled from byte 72, and the count
                    // becomes 106.
                    for (i = 0; i < req.errorNo; i++) {
                        if (nLD[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1]) {
                            req.errorNo = req.errorNo - i;
                            break;
                        }
                    }
                    nTemp = m_nAnsCount - 1;
                    nTempTemp = nTemp;
                    m_nAnsCount += req.errorNo - 1;
                    nTemp = m_nAnsCount;
                    nPos = i * 24;
                }

                //往前复制
                int nFirstIndex = req.IsBg ? 0 : req.errorNo;
                // The arrays grow only when appending, because nFirstIndex is then 0. Old rows are
                // copied to the same indices, and every per-row array must be carried over, or its
                // history is lost.
                if (nFirstIndex == 0 && m_TechData.m_lDate.length < m_nAnsCount) {
                    //清除已建的属性变量，由于增加了数据长度，需要重建这些属性对象。
                    m_pResultData = null;
                    m_pXYPos = null;

                    TechData pTechData = m_TechData;
                    m_TechData = new TechData(m_nAnsCount);
                    int nGetingCount = pTechData.m_lDate.length;

                    //保持原来数据
                    System.arraycopy(pTechData.m_lDate, 0, m_TechData.m_lDate, nFirstIndex, nGetingCount);
                    pTechData.m_lDate = null;

                    System.arraycopy(pTechData.m_lOpenPrice, 0, m_TechData.m_lOpenPrice, nFirstIndex, nGetingCount);
                    pTechData.m_lOpenPrice = null;

                    System.arraycopy(pTechData.m_lMaxPrice, 0, m_TechData.m_lMaxPrice, nFirstIndex, nGetingCount);
                    pTechData.m_lMaxPrice = null;


                    System.arraycopy(pTechData.m_lMinPrice, 0, m_TechData.m_lMinPrice, nFirstIndex, nGetingCount);
                    pTechData.m_lMinPrice = null;

                    System.arraycopy(pTechData.m_lClosePrice, 0, m_TechData.m_lClosePrice, nFirstIndex, nGetingCount);
                    pTechData.m_lClosePrice = null;

                    System.arraycopy(pTechData.m_lTotal, 0, m_TechData.m_lTotal, nFirstIndex, nGetingCount);
                    pTechData.m_lTotal = null;

                    System.arraycopy(pTechData.m_lDpcw, 0, m_TechData.m_lDpcw, nFirstIndex, nGetingCount);
                    pTechData.m_lDpcw = null;

                    System.arraycopy(pTechData.m_lSettlementPrice, 0, m_TechData.m_lSettlementPrice, nFirstIndex, nGetingCount);
                    pTechData.m_lSettlementPrice = null;

                    System.arraycopy(pTechData.m_lColors, 0, m_TechData.m_lColors, nFirstIndex, nGetingCount);
                    pTechData.m_lColors = null;

                    //主力动向
                    System.arraycopy(pTechData.m_lGzzlDh, 0, m_TechData.m_lGzzlDh, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlDh = null;
                    System.arraycopy(pTechData.m_lGzzlSh, 0, m_TechData.m_lGzzlSh, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlSh = null;
                    System.arraycopy(pTechData.m_lGzzlZh, 0, m_TechData.m_lGzzlZh, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlZh = null;
                    System.arraycopy(pTechData.m_lGzzlZl, 0, m_TechData.m_lGzzlZl, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlZl = null;
                    System.arraycopy(pTechData.m_lGzzlJz, 0, m_TechData.m_lGzzlJz, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlJz = null;
                    //颜色
                    System.arraycopy(pTechData.m_lGzzlDhColors, 0, m_TechData.m_lGzzlDhColors, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlDhColors = null;
                    System.arraycopy(pTechData.m_lGzzlShColors, 0, m_TechData.m_lGzzlShColors, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlShColors = null;
                    System.arraycopy(pTechData.m_lGzzlZhColors, 0, m_TechData.m_lGzzlZhColors, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlZhColors = null;
                    System.arraycopy(pTechData.m_lGzzlZlColors, 0, m_TechData.m_lGzzlZlColors, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlZlColors = null;

                    //买卖点
                    System.arraycopy(pTechData.m_pBS, 0, m_TechData.m_pBS, nFirstIndex, nGetingCount);
                    pTechData.m_pBS = null;


                    // Select the last row of the current page in the grown data.
                    m_nSelIndex = m_nAnsCount - (m_nPageIndex * m_nPageSize) - 1;


                }

            } else {
                // First load: rows fill indices 0..errorNo-1, yet the count is offset by
                // m_nStartPos.
                m_nAnsCount = m_nStartPos + req.errorNo;
                nTemp = req.errorNo;

                m_TechData = new TechData(m_nAnsCount);
                // Page type 1606 issues a follow-up request as soon as the first data arrives.
                if (d.m_nPageType == 1606) {
                    m_canvas.createReq(false);
                }

            }

            // Fills only the new rows [nTempTemp, nTemp). The other blocks below use the same
            // range and assume one entry per row in their buffers.
            for (int i = nTempTemp; i < nTemp; i++) {
                m_TechData.m_lDate[i] = req.getInt(byteTemp, nPos, 4); //保存日期
                nPos += 4;
                m_TechData.m_lOpenPrice[i] = req.getInt(byteTemp, nPos, 4); //开
                nPos += 4;
                m_TechData.m_lMaxPrice[i] = req.getInt(byteTemp, nPos, 4); //高
                nPos += 4;
                m_TechData.m_lMinPrice[i] = req.getInt(byteTemp, nPos, 4); //低
                nPos += 4;
                m_TechData.m_lClosePrice[i] = req.getInt(byteTemp, nPos, 4); //收
                nPos += 4;
                m_TechData.m_lTotal[i] = req.getLong(byteTemp, nPos, 4); //总额
                nPos += 4;
            }

            if (nTempTemp < nTemp) {
                // A negative NewMarketNo means it is absent, so stocktype is used instead.
                m_byteStockType = req.Ans.GetInt("NewMarketNo");
                if (m_byteStockType < 0) {
                    m_byteStockType = req.Ans.GetInt("stocktype");
                }
                if (record.IsOutFundStockType(FormBase.m_byteStockType))
                    m_nKLineWidthIndex = 2;

                byteTemp = req.Ans.GetBytes("AccountList");
                if (byteTemp != null) {
                    byteTemp = Base64.decode(byteTemp, 0, byteTemp.length, Base64.DEFAULT);
                }
                nRlen = (byteTemp == null ? -1 : byteTemp.length);

                nPos = 0;
                if (nRlen > 0) {
                    for (int i = nTempTemp; i < nTemp; i++) {
                        m_TechData.m_lSettlementPrice[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                    }
                }


                String level = req.Ans.GetString("level");
                byteTemp = req.Ans.GetBytes("level2bin");
                if (byteTemp != null) {
                    byteTemp = Base64.decode(byteTemp, 0, byteTemp.length, Base64.DEFAULT);
                }
                nRlen = (byteTemp == null ? -1 : byteTemp.length);
                nPos = 0;
                boolean bLevel2 = false;

                // Main-force data is read only when level is exactly "2" and level2bin is
                // non-empty. Otherwise those arrays keep what they held.
                if (level != null) {
                    if (level.equals("2"))
                        bLevel2 = true;
                }
                if (bLevel2 && nRlen > 0) {
                    // The pre-increment form runs i from nTempTemp to nTemp-1, like the other
                    // loops. Each row is 16 bytes in the order zl, dh, zh, sh, and each value also
                    // updates the running extreme through setZlgzMax.
                    for (int i = nTempTemp - 1; ++i < nTemp; ) {
                        //主力动向 zl
                        m_TechData.m_lGzzlZl[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //极值
                        setZlgzMax(m_TechData.m_lGzzlZl[i]);
                        //主力动向 dh
                        m_TechData.m_lGzzlDh[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //极值
                        setZlgzMax(m_TechData.m_lGzzlDh[i]);

                        //主力动向 zh
                        m_TechData.m_lGzzlZh[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //极值
                        setZlgzMax(m_TechData.m_lGzzlZh[i]);

                        //主力动向 sh
                        m_TechData.m_lGzzlSh[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //极值
                        setZlgzMax(m_TechData.m_lGzzlSh[i]);

                        //主力动向均值线 zl + dh
                        m_TechData.m_lGzzlJz[i] = m_TechData.m_lGzzlZl[i] + m_TechData.m_lGzzlDh[i];

                        //计算颜色
                        m_TechData.m_lGzzlZlColors[i] = setZlgzColors(m_TechData.m_lGzzlZl[i]);
                        m_TechData.m_lGzzlDhColors[i] = setZlgzColors(m_TechData.m_lGzzlDh[i]);
                        m_TechData.m_lGzzlZhColors[i] = setZlgzColors(m_TechData.m_lGzzlZh[i]);
                        m_TechData.m_lGzzlShColors[i] = setZlgzColors(m_TechData.m_lGzzlSh[i]);


                    }
                }

                byteTemp = req.Ans.GetBytes("Account");
                if (byteTemp != null) {
                    byteTemp = Base64.decode(byteTemp, 0, byteTemp.length, Base64.DEFAULT);
                }
                nRlen = (byteTemp == null ? -1 : byteTemp.length);

                nPos = 0;
                if (nRlen > 0) {
                    m_bIsJczb = true;

                    for (int i = nTempTemp; i < nTemp; i++) {
                        // One byte per row: 0 is the font colour, 1 the up colour, 2 a fixed
                        // orange, and any other value the down colour.
                        long lTemp = req.getInt(byteTemp, nPos, 1);
                        nPos += 1;
                        int nColor = lTemp == 0 ? fontColor : lTemp == 1 ? Pub.UpPriceColor : lTemp == 2 ? 0xffffaa00 : Pub.DownPriceColor;
                        m_TechData.m_lColors[i] = nColor;
                    }
                } else {
                    m_bIsJczb = false;
                    m_bIsShowJczb = m_bIsJczb;
                }
                m_bIsDpcw = false;

                int index = req.Ans.GetInt("AccountIndex");

                if (record.m_bShowNewHq && index > 0)
                    record.getLonNow(req);

            }

            CaltAfterGetData();

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));

        }
        return true;
    }

    public void CaltAfterGetData() {
        // With no rows, only the layout, an empty image and the title are produced.
        if (m_nAnsCount <= 0) {
            if (record.IsOutFundStockType(FormBase.m_byteStockType))
                CalculatOutFundRect();
            else
                CalculatRect(); //界面矩形区域
            CreateDataImage(null);
            if (record.IsCanSetTitle(d.m_nPageType, m_pReq)) {
                setTitle();
            }
            return;
        }

        //最大成交量标注
        long lTemp;
        // With the indicator shown and m_bIsDpcw set, the volume axis is a fixed 100/50/0 scale
        // instead of max volume and half of it.
        if (m_bIsShowJczb && m_bIsDpcw)
            lTemp = 100;
        else
            lTemp = m_lMaxVolume;
        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lTemp, 0, 2); //量
        if (m_bIsShowJczb && m_bIsDpcw)
            lTemp = 50;
        else
            lTemp = m_lMaxVolume / 2;
        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lTemp, 0, 2); //量
        m_sLeftDataLable[7] = m_bIsShowJczb && m_bIsDpcw ? "0" : "0"; //量
        long lDeavrage = (m_lMaxPrice - m_lMinPrice) / 4; //平均剩余值
        initRect();

        //标注数据值坐标
        if (m_bIsShowJczb && m_bIsDpcw)
            lTemp = 100;
        else
            lTemp = m_lMaxVolume;
        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lTemp, 0, 2); //量
        if (m_bIsShowJczb && m_bIsDpcw)
            lTemp = 50;
        else
            lTemp = m_lMaxVolume / 2;
        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lTemp, 0, 2); //量
        m_sLeftDataLable[7] = m_bIsShowJczb && m_bIsDpcw ? "0" : "0"; //量
        long lDeltaPrice = m_lMaxPrice - m_lMinPrice; //价格最大差
        // Integer division makes the top label min + 4*(delta/4), up to 3 units below the max.
        // Example: min 1000, max 1013 gives a step of 3 and labels 1012, 1009, 1006, 1003, 1000.
        lDeavrage = lDeltaPrice / 4; //平均剩余值
        m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + 4 * lDeavrage, m_lMultiples, m_nPoints); //价格
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + 3 * lDeavrage, m_lMultiples, m_nPoints); //价格
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + 2 * lDeavrage, m_lMultiples, m_nPoints); //价格
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + lDeavrage, m_lMultiples, m_nPoints); //价格
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice, m_lMultiples, m_nPoints); //价格
        m_lLableMaxPrice = m_lMinPrice + 4 * lDeavrage;
        m_lLableMinPrice = m_lMinPrice;

        if (record.IsOutFundStockType(FormBase.m_byteStockType))
            CalculatOutFundRect();
        else
            CalculatRect(); //界面矩形区域
        initRect();
        if (record.IsOutFundStockType(FormBase.m_byteStockType))
            CalculatOutFundRect();
        else
            CalculatRect(); //界面矩形区域
        //标注最新数据

        try {
            // In normal view the cursor goes to the newest row of the current page. In cross-line
            // view it is clamped into the visible window, and a position before the window jumps
            // to the last row.
            if (!m_bShowLine) {
                if (m_nAnsCount < m_nPageSize)
                    m_nSelIndex = m_nAnsCount - 1;
                else
                    m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
            } else {
                if (m_nSelIndex < m_nDispStartPos) {
                    m_nSelIndex = m_nAnsCount - 1;
                } else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
                    m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                }
            }

            // The column pitch is the candle width plus 1 dip plus the width index, so wider
            // candles also get wider gaps.
            CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(),
                    m_nKLineWidthArray[m_nKLineWidthIndex]
                            + record.Dip2Pix(1) + m_nKLineWidthIndex);

            if (!record.IsOutFundStockType(FormBase.m_byteStockType)) {
                CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), lDeltaPrice);
                CalculatIndicate();
            } else {
                CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos,
                        CaltDispLen(), lDeltaPrice, record.IsHuoBiOutFundStockType(FormBase.m_byteStockType));
                CalculatRealTimeHQ();

            }

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));

        }

    }


    /**
     * Returns the parameters of indicator nIndex: entries from position 2 up to the first "-1" (or
     * the end), parsed as ints. Returns null when nIndex is out of range.
     */
    public int[] CalculatIndicateCircles(int nIndex) {
        if (nIndex < 0 || nIndex > record.m_nKIndicate.length - 1)
            return null;
        int j;
        for (j = 2; j < record.m_nKIndicate[nIndex].length; j++) {
            if (!record.m_nKIndicate[nIndex][j].equals("-1"))
                continue;
            break;
        }
        int[] Circles = new int[j - 2];
        for (j = 2; j < Circles.length + 2; j++) {
            Circles[j - 2] = Pub.parseInt(record.m_nKIndicate[nIndex][j]);
        }
        return Circles;
    }

    /**
     * Formats the parameters as "(a,b,c)". An empty list gives "()".
     */
    public String GetCircles(int nIndex) {
        String Str = "(";
        int[] Circles = CalculatIndicateCircles(nIndex);
        for (int j = 0; j < Circles.length; j++) {
            if (j == 0)
                Str += Circles[j];
            else
                Str += "," + Circles[j];
        }
        Str += ")";
        return Str;
    }

    /**
     * 计算一屏数据分段
     */
    private void getEveryQuJian() {
        if (m_TechData == null || m_TechData.m_lDate == null)
            return;


        // A single segment covering one page, or every row when there are fewer than a page.
        int nLen = m_nPageSize > m_nAnsCount ? m_nAnsCount : m_nPageSize;

        m_nQuJianLen = new int[1];
        m_nQuJianLen[0] = nLen;

        m_sBottomDateLable = new String[2];
        m_sBottomDateLable[0] = "" + m_TechData.m_lDate[m_nDispStartPos];
        // A single zero is prepended, so only 7-digit dates reach 8 characters. Longer values keep
        // the last 8 digits, for example 120231015 becomes "20231015".
        if (m_sBottomDateLable[0].length() < 8) {//日期最标准长度为8位，除非把数字截取
            m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
        } else if (m_sBottomDateLable[0].length() > 8) {
            m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(m_sBottomDateLable[0].length() - 8, m_sBottomDateLable[0].length());
        }


        // Assumes m_nDispStartPos + nLen does not pass the end of the date array.
        m_sBottomDateLable[1] = "" + m_TechData.m_lDate[m_nDispStartPos + nLen - 1];
        if (m_sBottomDateLable[1].length() < 8) {//日期最标准长度为8位，除非把数字截取
            m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
        } else if (m_sBottomDateLable[1].length() > 8) {
            m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(m_sBottomDateLable[1].length() - 8, m_sBottomDateLable[1].length());
        }

    }


}
