package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.tool.TztLog;

public class TableTradeCanvas extends TableBase
{
    public int accountIndex = -1;
    public int contractIndex = -1;
    public int DateIndex = -1;
    public int AmountIndex = -1;
    public String paramstr1 = "";
    public int SnoIndex = -1;
    public int EndDateIndex = -1;
    public String m_sPriorString = "";
    public int _nHQWarningIDIndex = -1;
    public int _nHQWarningStockCodeIndex = -1;
    public int _nHQWarningStockNameIndex = -1, _nParam2Index = -1, _nParam3Index = -1;
    private boolean _bIsTwickClickToDetail = true;

    // 解析委托查询应答，并把可撤标志转换为文字
    protected boolean GetBJHGWTQueryData(Req req) throws Exception
    {
        boolean bol = queryParse(req);
        contractIndex = req.Ans.GetInt("contactIndex");

        if (req.action == 388)
        {
            DateIndex = req.Ans.GetInt("dateindex", -1);
        }
        else if (req.action == 390)
        {
            cancelIndex = req.Ans.GetInt("drawindex");
            DateIndex = req.Ans.GetInt("dateindex", -1);
            EndDateIndex = req.Ans.GetInt("enddateindex", -1);

            SnoIndex = req.Ans.GetInt("SerialNoIndex", -1);
            if (SnoIndex < 0)
            {
                // With no serial-number column in the answer, the contract column serves as the
                // serial number.
                SnoIndex = req.Ans.GetInt("CONTACTINDEX", -1);
            }

            accountIndex = req.Ans.GetInt("ZJAccountIndex", -1);
        }
        else if (req.action == 391
                || req.action == 392)
        {
            DateIndex = req.Ans.GetInt("dateindex", -1);
        }
        else
        { 
            cancelIndex = req.Ans.GetInt("drawindex");
            DateIndex = req.Ans.GetInt("dateindex", -1);
        }

        // Conversion runs only on page types 3509, 3503 and 3510, and only when the cancel column
        // lies inside the first row. A cancelIndex of 0 or below skips it, and the parse result is
        // returned unchanged.
        if (d.m_pDwRect == null || d.m_pDwRect[0] == null || !(d.m_nPageType == 3509 || d.m_nPageType == 3503 || d.m_nPageType == 3510) || cancelIndex <= 0 || cancelIndex >= d.m_pDwRect[0].length)
        {
            return bol;
        }
        for (int i = 0; i < d.m_pDwRect.length; i++)
        {
            // Every row from 0 up is checked. Cells other than "0" and "1" keep their text.
            if (d.m_pDwRect[i][cancelIndex].equals("0"))
            {
                d.m_pDwRect[i][cancelIndex] = "不可撤";
            }
            else if (d.m_pDwRect[i][cancelIndex].equals("1"))
            {
                d.m_pDwRect[i][cancelIndex] = "可撤";
            }

        }

        return bol;
    }

    // 获取融资融券查询应答中的代码和数量列
    private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception
    {
        try
        {
            // A missing code or amount column falls back to a second key. Any exception here is
            // ignored, and the answer is still parsed.
            stockIndex = req.Ans.GetInt("stockcodeindex", -1);
            if (stockIndex < 0)
                stockIndex = req.Ans.GetInt("stockindex", -1);
            AmountIndex = req.Ans.GetInt("kyindex", -1);
            if (AmountIndex < 0)
                AmountIndex = req.Ans.GetInt("debitamountindex", -1);
        }
        catch (Exception e)
        {
        }

        return queryParse(req);
    }

    // 设置融资融券查询资金及持仓
    private byte[] setRZRQ_InquireBalance(Req req) throws Exception
    {
        try
        {
            // Fields are written into req. The returned array is always null.
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", d.m_nSortStartPos + "");
            req.SetString("MaxCount", ShowSelfCount + "");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 获取融资融券查询资金及持仓
    private boolean getRZRQ_InquireBalance(Req req) throws Exception
    {
        // Each index is looked up only while it is still -1, so the columns from the first answer
        // stay in force for later pages.
        if (DBBLIndex == -1)
        {
            DBBLIndex = req.Ans.GetInt("dbblindex", -1);
        }

        if (DBZCIndex == -1)
        {
            DBZCIndex = req.Ans.GetInt("dbzcindex", -1);
        }

        if (GSIndex == -1)
        {
            GSIndex = req.Ans.GetInt("gsindex", -1);
        }

        if (FZZJEIndex == -1)
        {
            FZZJEIndex = req.Ans.GetInt("fzzjeindex", -1);
        }

        if (FZJEIndex == -1)
        {
            FZJEIndex = req.Ans.GetInt("fzjeindex", -1);
        }

        if (FZLXIndex == -1)
        {
            FZLXIndex = req.Ans.GetInt("fzlxindex", -1);
        }

        if (ZJHKIndex == -1)
        {
            ZJHKIndex = req.Ans.GetInt("zjhkindex", -1);
        }

        if (RZRQIndex == -1)
        {
            RZRQIndex = req.Ans.GetInt("rzrqindex", -1);
        }

        return queryParse(req);
    }

    // 设置融资融券撤单请求
    private byte[] setRZRQ_cheDan(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            // 这两个券商的帐号取自选中行
            if (Rc.cfg.QuanShangID == 1600
                    || Rc.cfg.QuanShangID == 1602)
                req.SetString("account", d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
            else
                req.SetString("account", Rc.curRZRQAccount.account);
            // The selected row is read at m_nSelIndex + 1. An index of -1 or past the row end
            // throws, and that is logged without rethrowing.
            req.SetString("contactid", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);

            if (Rc.cfg.QuanShangID == 1600
                    || Rc.cfg.QuanShangID == 1602)
            {
                // Example: account A1 and contract 77 give ",A1,77;\r\n".
                req.SetString("CommBatchEntrustInfo", "," + d.m_pDwRect[d.m_nSelIndex + 1][accountIndex] + "," + d.m_pDwRect[d.m_nSelIndex + 1][contractIndex] + ";\r\n");
            }
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 设置查询的合同信息包括保证金相关
    private byte[] SetHeTongBaoZhengJin(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            // This query always asks for the first 100 rows from position 0, ignoring the table's
            // paging.
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
            req.SetString("Account", Rc.curAccount.account);
            if (req.action == 456)
            {
                // Action 456 sends these three fields as empty strings.
                req.SetString("StockCode", "");
                req.SetString("WTACCOUNT", "");
                req.SetString("WTACCOUNTTYPE", "");
            }
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    // 设置融资融券撤销请求
    public byte[] setRZRQ_HZWithDraw(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("password", Rc.curRZRQAccount.password);
            req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);

            req.SetString("WTACCOUNTTYPE", Rc.curRZRQAccount.Type);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 风险查询
    public byte[] setFengXianQuery(Req req) throws Exception
    {
        try
        {
            req.addFunction();
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 设置集合产品代码
    public byte[] setDataQuery(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StartPos", d.m_nSortStartPos + "");
            req.SetString("MaxCount", ShowSelfCount + "");
            // The 2013 protocol takes FUNDCODE as its own field. Otherwise it is packed into
            // HsString, so paramstr1 "X" becomes "\r\nFUNDCODE=X\r\n".
            if (Rc.m_bProtocol2013)
                req.SetString("FUNDCODE", paramstr1);
            else
                req.SetString("HsString", "\r\nFUNDCODE=" + paramstr1 + "\r\n");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 集合产品查询
    public byte[] setJiHe_ChanPing(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StartPos", d.m_nSortStartPos + "");
            req.SetString("MaxCount", ShowSelfCount + "");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public int getF10Pos()
    {
        try
        {
            // Gives the position of the first entry whose first field is "1021". Both no match and
            // any exception give 0, the same as a match at position 0.
            String[][] m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqtopbarbtn_f10_all", 8));
            for (int i = 0; i < m_arrButton.length; i++)
            {
                if (m_arrButton[i][0].equals("1021"))
                    return i;
            }
        }
        catch (Exception e)
        {
        }

        return 0;
    }

    // 主要是在弹出输入框点击确定后，获取确定输入的值后会调用此函数
    @Override
    public void setValueFormDialog(int nAction, String sContent, int nKeyCode)
    {
        // Only dialog 929 confirmed with key code 23 is handled. Other actions and keys are
        // ignored.
        if (nAction == 929 && nKeyCode == 23)
        {
            // 输入的是优先级数字
            if (sContent.length() <= 6 && Pub.IsNumber(sContent))
            {
                m_sPriorString = sContent;
                // The data-prepared flag is set before createReq so that the new request carries
                // m_sPriorString.
                m_bDataPrepared = true;

                createReq(false);
            }
            else
            {
                startDialog(941, "", "请输入正确的优先级序号", 1);
            }
        }
    }

    @Override
    public void IsCanTitleSort(int id)
    {
        GoToTitleSort(id);
    }

    public void GoToTitleSort(int keyCode)
    {
        // A new sort restarts both positions at 1 and forces a table reset and scroll to the top,
        // so earlier pages are not mixed with the re-sorted ones.
        d.m_nSortType = (short) keyCode;
        d.m_nSortStartPos = 1;
        d.m_nStartPos = 1;
        bForceResetTableData = true;
        bNeedScrollToZero = true;
        createReq(false);
    }

    /**
     * 预警列表查询的设置协议头
     */
    public byte[] setHqWarningListData(Req req) throws Exception
    {
        req.addFunction();

        // The same push flag fills all three identity fields.
        req.SetString("Mobile_tel", Rc._sPushMsgUniqueFlag);
        req.SetString("Uniqueid", Rc._sPushMsgUniqueFlag);
        req.SetString("MobileCode", Rc._sPushMsgUniqueFlag);

        req.SetString("StartPos", d.m_nSortStartPos + "");
        req.SetString("MaxCount", ShowSelfCount + "");

        return null;
    }

    private void getHqWarningListData(Req req) throws Exception
    {
        // Unlike the balance indexes, these are reassigned from every answer, and an absent key
        // gives -1.
        _nHQWarningIDIndex = req.Ans.GetInt("index_id", -1);
        _nHQWarningStockNameIndex = req.Ans.GetInt("index_p6", -1);
        _nHQWarningStockCodeIndex = req.Ans.GetInt("index_p1", -1);
        _nParam2Index = req.Ans.GetInt("index_p2", -1);
        _nParam3Index = req.Ans.GetInt("index_p3", -1);
        queryParse(req);
    }

    @Override
    public boolean IsTradeTableSelTwice()
    {
        // 这两个券商在指定页面上可关闭点击整行进入详情
        if (Rc.cfg.QuanShangID == 1600
                || Rc.cfg.QuanShangID == 1602)
        {
            // For these broker IDs the answer is false only on pages 2107 and 4009 with the flag
            // cleared. Everywhere else it is true, without consulting the base class.
            if ((d.m_nPageType == 2107 || d.m_nPageType == 4009)
                    && !_bIsTwickClickToDetail)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return super.IsTradeTableSelTwice();
        }
    }
}
