package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.TableBase;

/**
 * Each field holds a column position within the grid rows of a response, or -1 when the response
 * did not report that column. Values stay between calls unless a method overwrites them.
 */
public class TableTradeCanvas extends TableBase {

    public int m_iJJDMIndex = -1;
    public int accountIndex = -1;//股东代码索引
    public int contractIndex = -1;//合同号索引
    public int banknameIndex = -1;//银行名称索引
    public int currencycodeIndex = -1;//货币代码
    public int fenhongtypeIndex = -1;//当前选中的红利方式索引
    public int DateIndex = -1;//日期索引
    public int AmountIndex = -1;//数量索引
    public int accountTypeIndex = -1;//账户类型索引
    public int fundCodeIndex = -1;//基金编号索引
    public int fundNameIndex = -1;//基金名称索引
    public int m_iFundGSMC = -1;//基金公司名称索引
    public int priceIndex = -1;//价格索引
    public int m_interPriceIndex = -1;
    public int SendSnIndex = -1;
    public int SnoIndex = -1;
    public int m_sProductType = -1;
    public int KkzqIndex = -1;
    public int KkDateIndex = -1;
    public int StartDateIndex = -1;
    public int EndDateIndex = -1;
    public int TzytIndex = -1;
    public int TzjeIndex = -1;
    public int jjkyindex = -1;//基金可用份额索引
    public int m_iYueDingXuHao = -1;
    public int m_iDuiShuoXiWei = -1;

    /*********************************************************
     **当日委托
     *********************************************************/
    public boolean getOTC_DangRiWeiTuo(Req j) throws Exception {
        stocknameIndex = j.Ans.GetInt("JJDMIndex", -1);
        stockIndex = j.Ans.GetInt("JJMCIndex", -1);
        contractIndex = j.Ans.GetInt("ContactIndex", -1);
        DateIndex = j.Ans.GetInt("DateIndex", -1);
        // MaxCount only gates parsing. The row count actually passed on is taken from the grid
        // text by counting code 13 (carriage return).
        int num = j.Ans.GetInt("MaxCount");
        if (num > 0) {
            String tempString = j.Ans.GetString("Grid");
            if (tempString != null) {
                num = Req.CharCount(tempString, 13);
                d.m_pDwRect = Req.parseDealInfo(tempString, num);
            }
        }
        return true;
    }

    /*********************************************************
     **份额查询
     *********************************************************/
    public boolean getOTC_FenE(Req j) throws Exception {
        fundCodeIndex = j.Ans.GetInt("JJDMIndex", -1);
        fundNameIndex = j.Ans.GetInt("JJMCIndex", -1);
        AmountIndex = j.Ans.GetInt("StockNumIndex", -1);
        jjkyindex = j.Ans.GetInt("JJKYIndex", -1);
        int num = j.Ans.GetInt("MaxCount");
        if (num > 0) {
            String tempString = j.Ans.GetString("Grid");
            // An empty grid is skipped here, whereas the daily-entrust query checks only for null.
            if (tempString != null && tempString.length() > 0) {
                num = Req.CharCount(tempString, 13);
                d.m_pDwRect = Req.parseDealInfo(tempString, num);
            }
        }
        return true;
    }

    /*********************************************************
     **OTC产品资料查询
     *********************************************************/

    private boolean getOTC_ChanPinChaXun(Req j) throws Exception {
        fundCodeIndex = j.Ans.GetInt("JJDMIndex", -1);
        fundNameIndex = j.Ans.GetInt("JJMCIndex", -1);
        DateIndex = j.Ans.GetInt("EndDateIndex", -1);
        m_interPriceIndex = j.Ans.GetInt("YieldIndex", -1);
        priceIndex = j.Ans.GetInt("PriceIndex", -1);
        int num = j.Ans.GetInt("MaxCount");
        if (num > 0) {
            String tempString = j.Ans.GetString("Grid");
            if (tempString != null) {
                int row = Req.CharCount(tempString, 13);
                d.m_pDwRect = Req.parseDealInfo(tempString, row);
            }
        }
        return true;
    }

    /*********************************************************
     *开放式基金账户查询
     * *********************************************************/
    protected boolean getXJLC_HT_CMInquireCustOpenInfo(Req j) throws Exception {
        j.Ans.GetInt("JJGSDM", -1);
        m_iFundGSMC = j.Ans.GetInt("JJGSMC", -1);
        fundCodeIndex = j.Ans.GetInt("JJDMIndex", -1);
        fundNameIndex = j.Ans.GetInt("JJMCIndex", -1);
        j.Ans.GetInt("ServerFlagIndex", -1);
        priceIndex = j.Ans.GetInt("BaLanceIndex", -1);
        AmountIndex = j.Ans.GetInt("StockNumIndex", -1);
        boolean bol = queryParse(j);
        return bol;
    }


    private boolean getBJHGInquireTQGH(Req j) throws Exception {
        j.Ans.GetInt("MaxCount");
        String tString = j.Ans.GetString("Grid");
        // A missing or empty grid returns false before any column is read, so the index fields
        // keep their previous values. This grid's rows are counted by code 10 (line feed).
        if (Pub.IsStringEmpty(tString))
            return false;
        int num = Req.CharCount(tString, 10);
        d.m_pDwRect = Req.parseDealInfo(tString, num);

        DateIndex = j.Ans.GetInt("DateIndex", -1);
        SnoIndex = j.Ans.GetInt("SerialNoIndex", -1);
        accountIndex = j.Ans.GetInt("ZJAccountIndex", -1);

        return true;
    }

    /*********************************************************
     **资金流入流出查询
     *********************************************************/
    private boolean getGtjaZhiJinLuiRuLuiChu2013(Req j) throws Exception {
        String tString = j.Ans.GetString("Grid");
        // Returns false on an empty grid without touching any index field.
        if (Pub.IsStringEmpty(tString))
            return false;
        int num = Req.CharCount(tString, 10);
        d.m_pDwRect = Req
                .parseDealInfo(tString, num);

        j.Ans.GetInt("StockCodeIndex", -1);
        j.Ans.GetInt("DateIndex", -1);
        j.Ans.GetInt("PriceIndex", -1);

        return true;
    }

    private boolean getFund_Query(Req j) throws Exception {
        fundCodeIndex = j.Ans.GetInt("jjdmindex", -1);
        return queryParse(j);
    }

    private boolean getJiHe_InquireFenE(Req j) throws Exception {
        fundCodeIndex = j.Ans.GetInt("fundcodeindex", -1);
        // Older responses name this column jjdmindex, so that key is tried when fundcodeindex is
        // absent.
        if (fundCodeIndex <= -1) {
            fundCodeIndex = j.Ans.GetInt("jjdmindex", -1);
        }
        fenhongtypeIndex = j.Ans.GetInt("CurrentSet", -1);
        jjkyindex = j.Ans.GetInt("JJKYIndex", -1);
        return queryParse(j);
    }

    /*********************************************************
     **预约赎回撤单查询
     *********************************************************/

    private boolean getXJLC_HT_CMBookingCashInquire(Req j) throws Exception {
        JJGSMCIndex = j.Ans.GetInt("JJGSMC", -1);
        JJGSDMIndex = j.Ans.GetInt("JJGSDM", -1);
        // Some responses report this column under the upper-case key instead.
        if (JJGSDMIndex == -1)
            JJGSDMIndex = j.Ans.GetInt("JJGSDMINDEX", -1);
        stockIndex = j.Ans.GetInt("JJDMIndex", -1);
        stocknameIndex = j.Ans.GetInt("JJMCIndex", -1);
        DateIndex = j.Ans.GetInt("InitDateIndex", -1);
        contractIndex = j.Ans.GetInt("SerialNoIndex", -1);
        return queryParse(j);
    }

    /**
     * 查询股票
     **/
    private boolean getQueryStock(Req j) throws Exception {
        stockIndex = j.Ans.GetInt("StockIndex", -1);
        accountIndex = j.Ans.GetInt("AccountIndex", -1);
        yingkuiIndex = j.Ans.GetInt("ykindex", -1);
        // Index strings are "\r\nkey=value" pairs ending in "\r\n", and -1 is written for absent
        // columns. For example, 2, 5 and -1 give
        // "\r\nstockindex=2\r\naccountindex=5\r\nykindex=-1\r\n".
        d.m_sIndexString = "\r\nstockindex=" + stockIndex
                + "\r\naccountindex=" + accountIndex +

                "\r\nykindex=" + yingkuiIndex + "\r\n";

        return queryParse(j);
    }

    /**
     * 历史委托查询(表格)
     **/
    private boolean getFundLiShiEntrust(Req j) throws Exception {
        stockIndex = j.Ans.GetInt("jjdmindex", -1);
        d.m_sIndexString = "\r\njjdmindex=" + stockIndex + "\r\n";
        return queryParse(j);
    }

    /**
     * 可用资金查询
     **/
    private boolean getSearchAvailableMoney(Req j) throws Exception {
        accountIndex = j.Ans.GetInt("fundaccountindex", -1);
        banknameIndex = j.Ans.GetInt("banknameindex", -1);
        currencycodeIndex = j.Ans.GetInt("currencycodeindex", -1);
        d.m_sIndexString = "\r\nfundaccountindex=" + accountIndex
                + "\r\nbanknameindex=" + banknameIndex + "\r\ncurrencycodeindex="
                + currencycodeIndex + "\r\n";
        return queryParse(j);
    }

    /**
     * 基金开户搜索的表格基金公司名称
     **/
    private boolean getFundKaiHuSearch(Req j) throws Exception {
        JJGSDMIndex = j.Ans.GetInt("jjgsdm", -1);
        JJGSMCIndex = j.Ans.GetInt("jjgsmc", -1);

        d.m_sIndexString = "\r\njjgsdm=" + JJGSDMIndex + "\r\njjgsmc="
                + JJGSMCIndex + "\r\n";

        return queryParse(j);
    }

    /**
     * 可定投表格的基金搜索
     **/
    private boolean getFundKeDingTouSearch(Req j) throws Exception {

        JJGSDMIndex = j.Ans.GetInt("jjgsdm", -1);
        stockIndex = j.Ans.GetInt("jjdmindex", -1);

        d.m_sIndexString = "\r\njjgsdm=" + JJGSDMIndex + "\r\njjdmindex="
                + stockIndex + "\r\n";

        return queryParse(j);
    }

    /**
     * 已定投表格
     **/
    private boolean getFundYiDingTouSearch(Req j) throws Exception {

        // Here the grid is parsed before the columns are read, and the parse result is returned
        // only after the parameters are stored.
        boolean b = queryParse(j);

        SendSnIndex = j.Ans.GetInt("SendSnIndex", -1);
        SnoIndex = j.Ans.GetInt("SnoIndex", -1);

        stockIndex = j.Ans.GetInt("FundCodeIndex", -1);
        DateIndex = j.Ans.GetInt("OrderDateIndex", -1);
        JJGSDMIndex = j.Ans.GetInt("jjgsdm", -1);
        KkzqIndex = j.Ans.GetInt("kgzqindex", -1);
        KkDateIndex = j.Ans.GetInt("kgrqindex", -1);
        StartDateIndex = j.Ans.GetInt("begindateindex", -1);
        EndDateIndex = j.Ans.GetInt("enddateindex", -1);
        TzytIndex = j.Ans.GetInt("tzytindex", -1);
        TzjeIndex = j.Ans.GetInt("tzjeindex", -1);
        m_sProductType = j.Ans.GetInt("producttypeindex", -1);
        // Some responses report the fund code as jjdmindex rather than FundCodeIndex.
        if (stockIndex < 0) {
            stockIndex = j.Ans.GetInt("jjdmindex", -1);
        }
        d.m_sIndexString = "\r\njjgsdm=" + JJGSDMIndex + "\r\nkgzqindex="
                + KkzqIndex + "\r\nkgrqindex=" + KkDateIndex + "\r\nbegindateindex="
                + StartDateIndex + "\r\nenddateindex=" + EndDateIndex + "\r\ntzytindex="
                + TzytIndex + "\r\ntzjeindex=" + TzjeIndex + "\r\n";

        // This parameter carries every column found here, including send/serial numbers, code,
        // date and product type. The index string above carries only the schedule columns.
        String strtempString = "\r\nsendsnindex=" + SendSnIndex
                + "\r\nsnoindex=" + SnoIndex + "\r\nstockindex="
                + stockIndex + "\r\ndateindex=" + DateIndex + "\r\njjgsdm="
                + JJGSDMIndex + "\r\nkgzqindex=" + KkzqIndex + "\r\nkgrqindex="
                + KkDateIndex + "\r\nbegindateindex=" + StartDateIndex
                + "\r\nenddateindex=" + EndDateIndex + "\r\ntzytindex="
                + TzytIndex + "\r\ntzjeindex=" + TzjeIndex
                + "\r\nproducttypeindex=" + m_sProductType + "\r\n";

        Pub.SetParam("PARAM_TRADE_FUND_SHUOYING", strtempString);

        return b;
    }

    /**
     * 当日成交表查询
     **/
    private boolean getTodayClinchDeal(Req j) throws Exception {
        contractIndex = j.Ans.GetInt("ContactIndex", -1);
        d.m_sIndexString = "\r\ncontactindex=" + contractIndex + "\r\n";
        return queryParse(j);
    }

    /**
     * 现金认购撤单
     **/
    private boolean getXianJinRenGouCheDanQuery(Req j) throws Exception {
        contractIndex = j.Ans.GetInt("ContactIndex", -1);
        DateIndex = j.Ans.GetInt("DateIndex", -1);
        d.m_sIndexString = "\r\nDateIndex=" + DateIndex
                + "\r\ncontactindex=" + contractIndex + "\r\n";
        return queryParse(j);
    }

    /**
     * 委托查询
     **/
    private boolean getQueryEntrust(Req j) throws Exception {

        Rc.m_iHideSegemntIndex = j.Ans.GetInt("HideSegemntIndex", -1);
        stockIndex = j.Ans.GetInt("StockIndex", -1);
        if (Rc.cfg.QuanShangID == 1100
                && this.d.m_nPageType == 2533) {
            stockIndex = j.Ans.GetInt("JJDMIndex", -1);
        }
        if (stockIndex == -1) {
            if (stockIndex == -1)
                stockIndex = j.Ans.GetInt("JJDMIndex", -1);
            if (stockIndex == -1)
                stockIndex = j.Ans.GetInt("stockcodeindex", -1);
        }

        // For action 356, AccountIndex is not read, so accountIndex keeps whatever an earlier call
        // left in it.
        if (j.action != 356) {
            if (stockIndex == -1)//基金用股票代码替代
                stockIndex = j.Ans.GetInt("JJDMIndex", -1);
            if (stockIndex == -1)
                stockIndex = j.Ans.GetInt("stockcodeindex", -1);
            accountIndex = j.Ans.GetInt("AccountIndex", -1);
        }
        contractIndex = j.Ans.GetInt("ContactIndex", -1);
        cancelIndex = j.Ans.GetInt("DrawIndex", -1);
        DateIndex = j.Ans.GetInt("DateIndex", -1);

        // Pages 2000–2499 get the stock-style index string plus a separate cancel string for the
        // cancel-order columns.
        if (this.d.m_nPageType >= 2000
                && this.d.m_nPageType < 2500) {

            this.d.m_sIndexString = "\r\nstockindex=" + stockIndex
                    + "\r\naccountindex=" + accountIndex + "\r\ncontactindex="
                    + contractIndex + "\r\ndrawindex=" + cancelIndex
                    + "\r\n";

            this.d.m_sCheDanString = "\r\nstocknameindex="
                    + j.Ans.GetInt("stocknameindex", -1) + "\r\npriceindex="
                    + j.Ans.GetInt("priceindex", -1) + "\r\nbuydirectionindex="
                    + j.Ans.GetInt("buydirectionindex", -1) + "\r\namountindex="
                    + j.Ans.GetInt("amountindex", -1);
        } else if ((this.d.m_nPageType >= 2500 && this.d.m_nPageType < 3000)
                || Pub.IsNeedFilterQuest(this.d.m_nPageType)
                || (this.d.m_nPageType >= 4354
                && this.d.m_nPageType < 4371)
                || (this.d.m_nPageType >= 4611
                && this.d.m_nPageType < 4630
        )) {
            this.d.m_sIndexString = "";

            if (stockIndex == -1) {
                stockIndex = j.Ans.GetInt("jjdmindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjdmindex=" + stockIndex + "\r\n";
            if (stocknameIndex == -1) {
                stocknameIndex = j.Ans.GetInt("jjmcindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjmcindex=" + stocknameIndex + "\r\n";
            if (JJGSDMIndex == -1) {
                JJGSDMIndex = j.Ans.GetInt("jjgsdm", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjgsdm=" + JJGSDMIndex + "\r\n";
            if (accountIndex == -1) {
                accountIndex = j.Ans.GetInt("jjaccountindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjaccountindex=" + accountIndex + "\r\n";
            if (contractIndex == -1) {
                contractIndex = j.Ans.GetInt("contactindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\ncontactindex=" + contractIndex + "\r\n";
            if (cancelIndex == -1) {
                cancelIndex = j.Ans.GetInt("drawindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\ndrawindex=" + cancelIndex + "\r\n";
            if (DateIndex == -1) {
                DateIndex = j.Ans.GetInt("dateindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\ndateindex=" + DateIndex + "\r\n";
            if (AmountIndex == -1) {
                AmountIndex = j.Ans.GetInt("amountindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\namountindex=" + AmountIndex + "\r\n";
            if (fenhongtypeIndex == -1) {
                fenhongtypeIndex = j.Ans.GetInt("currentset", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\ncurrentset=" + fenhongtypeIndex + "\r\n";
            if (jjkyindex == -1) {
                jjkyindex = j.Ans.GetInt("jjkyindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjkyindex=" + jjkyindex + "\r\n";
            if (priceIndex == -1) {
                priceIndex = j.Ans.GetInt("PriceIndex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\npriceindex=" + priceIndex + "\r\n";
            // On pages 2654/2656 for QuanShangID 1600 or 1602, MarketIndex is always re-read and
            // written into the index string. Elsewhere it is read only if unset and is not
            // written.
            if ((this.d.m_nPageType == 2656 ||
                    this.d.m_nPageType == 2654) &&
                    (Rc.cfg.QuanShangID == 1600
                            || Rc.cfg.QuanShangID == 1602)) {
                accountTypeIndex = j.Ans.GetInt("MarketIndex", -1);
                this.d.m_sIndexString = this.d.m_sIndexString
                        + "\r\naccountTypeIndex=" + accountTypeIndex + "\r\n";
            }
            if (accountTypeIndex == -1) {
                accountTypeIndex = j.Ans.GetInt("MarketIndex", -1);
            }

        } else if (this.d.m_nPageType > 3000 && this.d.m_nPageType < 3500) {
            if (AmountIndex == -1) {
                AmountIndex = j.Ans.GetInt("amountindex", -1);
            }
            if (m_iYueDingXuHao == -1) {
                m_iYueDingXuHao = j.Ans.GetInt("contractnoindex", -1);
            }
            if (m_iDuiShuoXiWei == -1) {
                m_iDuiShuoXiWei = j.Ans.GetInt("seatnoindex", -1);
            }
        }

        // Every page type ends here, after the column fields are set.
        boolean bOk = queryParse(j);

        return bOk;
    }

    /**
     * 组合查询，并用已保存的组合数据限制可用数量
     **/
    private boolean getInquireZhuHeAction(Req j) throws Exception {
        m_iJJDMIndex = j.Ans.GetInt("JJDMIndex", -1);
        m_iKeYongIndex = j.Ans.GetInt("KYIndex", -1);
        m_iExKeyIndex = j.Ans.GetInt("ExKeyIndex", -1);

        int num = j.Ans.GetInt("MaxCount");
        String tempString = j.Ans.GetString("Grid");
        if (tempString != null) {
            num = Req.CharCount(tempString, 10);
            // With fewer than 2 rows the grid is not parsed and the saved data is left as it was.
            if (num < 2)
                return true;
            this.d.m_pDwRect = Req.parseDealInfo(tempString, num);

            String savedString = Pub.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false);
            // tempString is reused here to collect the new saved data as "code,value;" pairs.
            tempString = "";
            if (this.d.m_pDwRect != null && this.d.m_pDwRect.length > 1 && !Pub.IsStringEmpty(savedString)) {
                for (int i = 1; i < this.d.m_pDwRect.length; i++) {
                    // Rows start at 1 because row 0 is never matched. The saved text is read as
                    // code, one separator char, value, ";". For example, "000001,500;" with a
                    // current 300 gives "300.0": the smaller nonzero value, printed as float text.
                    // If end is -1 or the value is not a number, the exception is swallowed and
                    // the row is left unchanged.
                    int start = savedString.indexOf(this.d.m_pDwRect[i][m_iJJDMIndex]) + this.d.m_pDwRect[i][m_iJJDMIndex].length();
                    int end = savedString.indexOf(";", start);
                    if (start >= 0) {
                        try {
                            String temp = savedString.substring(start + 1, end);
                            float itemp = Float.valueOf(temp);
                            float icurstmp = Float.valueOf(this.d.m_pDwRect[i][m_iKeYongIndex]);

                            // A zero on either side skips the row. The row keeps its value and is
                            // left out of the rebuilt saved string.
                            if (itemp != 0 && icurstmp != 0) {
                                this.d.m_pDwRect[i][m_iKeYongIndex] = "" + ((itemp > icurstmp) ? icurstmp : itemp);
                                tempString += this.d.m_pDwRect[i][m_iJJDMIndex] + "," +
                                        this.d.m_pDwRect[i][m_iKeYongIndex] + ";";
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // This replaces the saved combination data with only the rows clamped in this
                // pass. Any code not matched in this response is dropped from it.
                Pub.SetParam("PARAM_YIJIAN_ZHUHESHUJU", tempString);
            }
        }
        return true;
    }


}
