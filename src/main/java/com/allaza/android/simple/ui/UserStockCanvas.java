/*
 * Shows a sortable stock table for the watchlist, recently viewed, index and block ranking pages,
 * and picks its behaviour from d.m_nPageType. The constructor reads page parameters and sets the
 * default sort. On watchlist pages it may also set m_bUserStockEmpty so that the list is pulled
 * from the server once. createReq picks the request action, setData fills the request fields
 * through setSelf, setBlockZhishu or setRecentStock, and getData parses the answer with getInfo or
 * getSelf and passes the rows to record.setStockList. Clicking a column header goes through
 * IsCanTitleSort to GoToTitleSort, which changes the shared sort fields in d and sends a new
 * request.
 */
package com.allaza.android.simple.ui;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Scroller;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;

import java.util.Vector;

/**
 * 自选股Canvas 功能：自选、最近浏览
 */
public class UserStockCanvas extends TableBase {

    /**
     * Sent as NewMarketNo by setBlockZhishu; it keeps its default of 0 unless something assigns
     * it.
     */
    public int nLocalStockType;
    public String strReqData;
    public String m_sVipNewsStockCode;
    public int InfoContentNum = 1;
    /**
     * The skin type as text; all three request builders send it as the DeviceType field.
     */
    public String sortdirection = AjaxEngine.getSkinType() + "";
    /**
     * True when the local watchlist holds exactly the default stocks. Page 1516 then requests
     * action 89 with MaxCount 1000 to pull the server list, and getData clears the flag after
     * merging that list once.
     */
    public boolean m_bUserStockEmpty = false;

    public UserStockCanvas(Activity pActivity, View pView, int pageType,
                           CRect pBodyRect) {
        super(pActivity, pView, pageType, pBodyRect);

        // On first use this canvas sends Lead "0", while the record is set to "1" so that later
        // canvases send "1". A Lead of "0" also makes setTitleSort search for the sort column
        // again.
        if (record.m_sHqPaimingChangeColumn.equals("")) {
            sHqPaimingChangeColumn = "0";
            record.m_sHqPaimingChangeColumn = "1";
        } else {
            sHqPaimingChangeColumn = record.m_sHqPaimingChangeColumn;
        }
        // No row is selected at first; keyPressedStockSoft1 returns early for a negative index.
        d.m_nSelIndex = -1;

        // Page-specific parameters are read before setDefSort. Pages 1208 and 1505 take the menu
        // action and info string that createReq and setBlockZhishu later send.
        switch (d.m_nPageType) {
            case 1009:
                Pub.GetParam("PARAM_SORT", true);
                break;
            case 1001:
            case 1516:
                Pub.GetParam("PARAM_SORT", true);
                // Records which watchlist page type opened the menu.
                Pub.SetParam("PARAM_MENU_PAGETYPE",
                        "" + d.m_nPageType);
                break;
            case 1208:
            case 1505:
                nHqMenuAction = Pub.parseInt(Pub.GetParam(
                        "PARAM_HQMENUACTION", true));
                d.m_sInfoString = Pub.GetParam("PARAM_INFOSTRING",
                        true);
                break;
            default:
                break;
        }
        // Must run after the page type is final, because its fallback switches on d.m_nPageType.
        setDefSort();
        if (d.m_nPageType == 1516 || d.m_nPageType == 1001) {
            if (Rc.cfg.QuanShangID == 1600
                    || Rc.cfg.QuanShangID == 1602) {
                Pub.GetParam("PARAM_TITLE", true);
            }

            // The stored watchlist is loaded only when the in-memory vector is empty.
            if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
                record.ReadUserStock();
            }

            // The server sync check runs only when a mobile code is known and the dealer ID is not
            // 1600, 1602 or 1100.
            if (!Pub.IsStringEmpty(Rc.MOBILECODE)
                    && Rc.cfg.QuanShangID != 1600
                    && Rc.cfg.QuanShangID != 1602
                    && Rc.cfg.QuanShangID != 1100) {
                String tmpStock = Rc.getMapValue().get(
                        "defaultselfstock", 0);
                if (!Pub.IsStringEmpty(tmpStock)) {
                    // The count of '|' (char 124) gives the number of records. Each '|' then gets
                    // a CRLF after it and commas become '|', so "X,111111|Y,222222|" turns into
                    // "X|111111|\r\nY|222222|\r\n": one line per stock, with the code at index 1.
                    int nIcoCount = Req.CharCount(tmpStock, 124);
                    tmpStock = tmpStock.replace("|", "|\r\n");
                    tmpStock = tmpStock.replace(",", "|");
                    String[][] stockInfo = Req
                            .parseDealInfo(tmpStock, nIcoCount);
                    // The check runs only when the two lists have the same size. Each default code
                    // counts once if it matches any local code. When every default code matches,
                    // the flag is set.
                    if (stockInfo.length == Rc.m_vUserStock.size()) {
                        // 本地自选股与默认自选股相同时，从服务器同步自选股
                        int nEqualCount = 0;
                        for (int i = 0; i < stockInfo.length; i++) {
                            for (int j = 0; j < Rc.m_vUserStock
                                    .size(); j++) {
                                if (stockInfo[i][1]
                                        .equals(Rc.m_vUserStock
                                                .elementAt(j).m_StockCode)) {
                                    nEqualCount++;
                                    break;
                                }
                            }
                        }
                        if (stockInfo.length == nEqualCount) {
                            m_bUserStockEmpty = true;
                        }
                    }
                }
            }
        }

        // The small sort marker image is created lazily: 2 dp wide and as tall as the quote font.
        if (CanSortImage == null) {
            CanSortImage = new Image(Rc.m_pActivity,
                    Pub.getDrawabelID(getContext(), "tztthirdpoint"),
                    record.Dip2Pix(2), record.Dip2Pix(record.m_nHqFont));
        }
        // 自动刷新
        if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType)) {
            // The null check keeps a second timer from starting when this page is rebuilt.
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }

        // setTitle falls back to a default title for the page type when no title is set.
        setTitle();
    }

    /**
     * Acts only when the UI interface is off. It takes the selected grid row and either opens the
     * block ranking page (phone, page 1208) or the trend page.
     */
    @Override
    public void keyPressedStockSoft1(int keyCode) {
        if (!super.record.m_bUIInterface) {
            // Page 1247 calls the base-class GetStockFormGrid directly, so any override of it is
            // skipped.
            if (d.m_nPageType == 1247) {
                if (!super.GetStockFormGrid())
                    return;
            } else {
                if (!GetStockFormGrid())
                    return;
            }
            // Leaves when no row is selected or the index is past the grid.
            if (d.m_nSelIndex < 0
                    || d.m_nSelIndex >= d.m_pDwRect.length)
                return;
            if (Rc.cfg.IsPhone
                    && d.m_nPageType == 1208) {
                // Row 0 of m_pDwRect is the header, so the data row is m_nSelIndex + 1. The title
                // keeps the text after the first '.', so "1.Steel" becomes "Steel".
                String titile = d.m_pDwRect[d.m_nSelIndex + 1][0];
                if (titile.indexOf(".") > -1) {
                    titile = titile
                            .substring(titile.indexOf(".") + 1, titile.length());
                }
                Pub.SetParam("PARAM_TITLE", titile);
                // For a block index action the next page uses that action plus 10, otherwise
                // 20199. The selected stock code becomes the info string for page 1505.
                if (Rc.IsHtscZjlxBlockZhishu(nHqMenuAction)) {
                    Pub.SetParam("PARAM_HQMENUACTION", nHqMenuAction + 10
                            + "");
                } else
                    Pub.SetParam("PARAM_HQMENUACTION", 20199 + "");

                Pub.SetParam("PARAM_INFOSTRING", m_StockCode);
                ChangePage(1505, true);
            } else {
                ChangeToTrendPage();
            }
        }
    }

    @Override
    public void keyPressedStockSoft2(int keyCode) {
        // The second soft key only goes back a page.
        BackPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu ids the base class does not handle are tried as sort commands. The method returns
        // false in every case.
        if (!super.onOptionsItemSelected(item)) {
            int action = item.getItemId();
            IsCanTitleSort(action);
        }
        return false;
    }

    @Override
    public void IsCanTitleSort(int id) {
        // Only these ids change the sort. GoToTitleSort turns an id into sort type id - 1040, so
        // 1040 gives 0, 1081 gives 41 and 1113 gives 73.
        switch (id) {
            case 1040:
            case 1041:
            case 1042:
            case 1043:
            case 1044:
            case 1045:
            case 1046:
            case 1047:
            case 1048:
            case 1081:
            case 1090:
            case 1100:
            case 1112:
            case 1113:
                GoToTitleSort(id);
                break;
            default:
                break;
        }
    }

    /**
     * Changes the sort type, resets both start positions to 1, rewrites the info string, and
     * forces a table reset and a scroll to the top before the new request.
     */
    public void GoToTitleSort(int keyCode) {
        d.m_nSortType = (short) (keyCode - 1040);
        d.m_nSortStartPos = 1;
        d.m_nStartPos = 1;
        ResrotInfoString();
        bForceResetTableData = true;
        bNeedScrollToZero = true;
        createReq(false);
    }

    /**
     * When the info string splits into four '.' parts, the fourth part is replaced with sortType *
     * 2 + (upDown + 1) % 2. For example, sort type 3 with m_nUpDown 0 gives 3 * 2 + 1 = 7, so
     * "a.b.c.x." becomes "a.b.c.7.". A sort type of -1 keeps the fourth part as it is.
     */
    public void ResrotInfoString() {
        if (!Pub.IsStringEmpty(d.m_sInfoString)) {
            String[] tempstr = Pub.StringToArray(d.m_sInfoString,
                    '.');
            if (tempstr.length == 4) {
                if (d.m_nSortType == -1) {
                    d.m_sInfoString = tempstr[0] + "." + tempstr[1]
                            + "." + tempstr[2] + "." + tempstr[3] + ".";
                } else {
                    int index = d.m_nUpDown + 1;
                    index = index % 2;
                    d.m_sInfoString = tempstr[0] + "." + tempstr[1]
                            + "." + tempstr[2] + "."
                            + (d.m_nSortType * 2 + index) + ".";
                }
            }
        }
    }

    /**
     * Builds nothing while the login popup is required (CheckLoginPopupWindow returns true).
     * m_bHaveSending is set before the action is chosen.
     */
    @Override
    public void createReq(boolean IsBg) {
        if (!record.CheckLoginPopupWindow(d.m_nPageType, IsBg,
                record.getViewGroup(m_pView))) {
            m_bHaveSending = true;
            Req req = null;
            // The action follows the page type. It is 89 for the watchlist and ranking pages,
            // 20198 for indices, 60 for recently viewed, and the stored menu action for block
            // pages. Pages 1027 and 1028 only call addSelfStock. setData later uses the same page
            // type to choose which fields to fill.
            switch (d.m_nPageType) {
                case 1001:
                case 1040:
                case 1041:
                case 1042:
                case 1043:
                case 1044:
                case 1045:
                case 1046:
                case 1047:
                    req = new Req(89, 0, this);
                    break;
                case 1005:
                case 1177:
                case 1179:
                    req = new Req(89, 0, this);
                    break;
                case 1008:
                    req = new Req(20198, 0, this);
                    break;
                case 1009:
                    req = new Req(60, 0, this);
                    break;
                case 1027:
                    addSelfStock(true);
                    return;
                case 1028:
                    addSelfStock(false);
                    return;
                // Clearing recent stocks sends no request. Success is reported through the
                // error-message path with a blank (never sent) request.
                case 1029:
                    record.ClearRecentStock();
                    createReqWithoutLink();
                    m_bReqErrorBack = true;
                    SetReqErrorMsg("清空最近浏览记录成功！", 3, new Req(0, 0, this));
                    return;
                case 1208:
                case 1505:
                    req = new Req(nHqMenuAction, 0, this);
                    break;
                case 1516:
                    // Page 1516 asks for the server watchlist (89) only while syncing, and
                    // otherwise sends the local list with action 60.
                    if (m_bUserStockEmpty) {
                        req = new Req(89, 0, this); // 自选股同步
                    } else {
                        req = new Req(60, 0,
                                this);
                    }
                    break;
                default:
                    break;
            }
            TztLog.e("m_nSortStartPos", "createReq()");
            // A page type with no case leaves req null, so nothing is sent.
            if (req != null) {
                // Background refreshes are marked on the request before sending.
                req.IsBg = IsBg;
                req.sendData();
            }
        }
    }

    /**
     * When the page comes back, the current rows are handed to the record again and the refresh
     * timer is restarted if needed. A new request is sent only for show types 0 and 3; getInfo
     * sets type 3 when the answer's Direction is 2.
     */
    @Override
    public void createBackReq(boolean IsBg) {
        if (d.m_pDwRect != null) {
            record.setStockList(d.m_pDwRect, d.m_pMarket);
        }
        // 自动刷新
        if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType)) {
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
        super.createBackReq(IsBg);
        if (d.m_nShowType == 0 || d.m_nShowType == 3) {
            createReq(IsBg);
        }
    }

    @Override
    public void setStrReq(String hsstring) {
        if (!Pub.IsStringEmpty(hsstring)) {
            d.m_nPageType = 1505;
            nHqMenuAction = Pub.parseInt(Pub.GetParam(
                    "PARAM_HQMENUACTION", true));
            d.m_sInfoString = Pub.GetParam("PARAM_INFOSTRING", true);

            if (nHqMenuAction == 20196
                    || Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
                d.m_nPageType = 1208;
            else {
                d.m_nPageType = 1505;
            }

            // Clearing SortColInfo and SortColSelIndex makes setTitleSort rebuild its table and
            // look up the column again. setDefSort then uses the new page type, and paging starts
            // at 0.
            SortColInfo = null;
            SortColSelIndex = -1;
            setDefSort();
            d.m_nSortStartPos = 0;
            m_bUpPage = false;

            bForceResetTableData = true;
            bNeedScrollToZero = true;
            createReq(false);

            // The title from the parameter is read only after the request is sent. An empty value
            // keeps the old title.
            String tmpTitle = Pub.GetParam("PARAM_TITLE", true);
            if (!Pub.IsStringEmpty(tmpTitle))
                d.m_sTitle = tmpTitle;
            setTitle();
        }
    }

    @Override
    public void OpenMarket(int nMarket) {
        if (nMarket >= 0) {
            d.m_nPageType = nMarket;

            SortColInfo = null;
            SortColSelIndex = -1;
            setDefSort();
            d.m_nSortStartPos = 0;
            m_bUpPage = false;

            bForceResetTableData = true;

            createReq(false);

            String tmpTitle = Pub.GetParam("PARAM_TITLE", true);
            if (!Pub.IsStringEmpty(tmpTitle))
                d.m_sTitle = tmpTitle;
            setTitle();
        }
    }

    @Override
    public void ResizePage(CRect rect, String StockCode) {
        if (rect != null)
            m_pBodyRect = rect;
        m_pScroller = new Scroller(this.getContext());
        PadMaxRows();
        setTitle();
    }

    @Override
    public void setTitle() {
        if (d.m_sTitle == null || d.m_sTitle.equals("")) {
            d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
            if (d.m_sTitle == null || d.m_sTitle.equals("")) {
                switch (d.m_nPageType) {
                    case 1001:
                    case 1516:
                        d.m_sTitle = "我的自选";
                        break;
                    case 1005:
                        d.m_sTitle = "综合排名";
                        break;
                    case 1007:
                        d.m_sTitle = "全球市场";
                        break;
                    case 1179:
                        d.m_sTitle = "场外基金";
                        break;
                    case 1008:
                        d.m_sTitle = "大盘指数";
                        break;
                    case 1009:
                        d.m_sTitle = "最近浏览";
                        break;
                    default:
                        d.m_sTitle = Pub.GetParam("PARAM_TITLE",
                                true);
                        break;
                }
            }
        }
        d.m_sTitle.toUpperCase();

        // The title bar is not changed during layout.
        if (!bIsInLayout) {
            setSelfTitle();
        }
    }

    public void setSelfTitle() {
        // The extension title is appended straight after the main title.
        setTitle(d.m_sTitle + d.m_sExtTitle, "", "");
    }

    @Override
    public void initSubData() {
        switch (d.m_nPageType) {
            case 1009:// 最近浏览
            case 1516:
                setTitleSort();
                break;
            default:
                setTitleSort();
                break;
        }
    }

    /**
     * 标题栏排序
     */

    public void setTitleSort() {
        // Each entry holds a header name, a direction and a sort code, and the table is built only
        // once. Several headers share one code: all the change-percent headers map to 1040, which
        // is sort type 0.
        if (SortColInfo == null) {
            // 第一列为列头名称 第二列为排序方向 第三列为排序类型值
            SortColInfo = new String[][]{{"幅度", "-1", "1040"},
                    {"涨幅", "-1", "1040"}, {"涨跌幅", "-1", "1040"},
                    {"今日涨幅", "-1", "1040"}, {"今日跌幅", "-1", "1040"},
                    {"振幅", "-1", "1041"}, {"总手", "-1", "1042"},
                    {"量比", "-1", "1043"}, {"总额", "-1", "1044"},
                    {"委比", "-1", "1045"}, {"换手", "-1", "1046"},
                    {"代码", "-1", "1047"}, {"名称", "-1", "1047"},
                    {"股票名称", "-1", "1047"}, {"日期", "-1", "1047"},
                    {"股票简称", "-1", "1047"}, {"买入人数", "-1", "1047"},
                    {"卖出人数", "-1", "1047"}, {"关注人数", "-1", "1047"},
                    {"上涨天数", "-1", "1047"}, {"下跌天数", "-1", "1047"},
                    {"总涨幅", "-1", "1047"}, {"总跌幅", "-1", "1047"},
                    {"最新", "-1", "1048"}, {"最新价", "-1", "1048"},
                    {"净流入", "-1", "1081"}, {"3日涨幅", "-1", "1112"},
                    {"10日涨幅", "-1", "1113"}, {"增仓比例", "-1",
                    "1090"}, {"增仓占比", "-1", "1090"},
                    {"排名", "-1", "1100"},
                    {"当日排名", "-1", "1100"},
                    {"3日排名", "-1", "1100"},
                    {"10日排名", "-1", "1100"}, };
        }

        // The search runs when no column is selected or Lead is "0". It takes the first table
        // entry whose code minus 1040 equals the current sort type and whose name appears in
        // header row 0 of the grid. For example, sort type 8 maps to 1048, so a "最新价" header in
        // column 3 gives SortColSelIndex 3. d.m_pDwRect must already hold a header row.
        if ((SortColSelIndex < 0
                || sHqPaimingChangeColumn.equals("0"))
        ) {
            for (int i = 0; i < SortColInfo.length; i++) {
                int nSortType = Pub.parseInt(SortColInfo[i][2])
                        - 1040;
                if (d.m_nSortType == nSortType) {
                    for (int j = 0; j < d.m_pDwRect[0].length; j++) {
                        if (SortColInfo[i][0]
                                .equals(d.m_pDwRect[0][j])) {
                            SortColSelIndex = j;
                            return;
                        }
                    }
                }
            }

        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] closes = null;
        setMarket();
        switch (d.m_nPageType) {
            case 1001:
            case 1040:
            case 1041:
            case 1042:
            case 1043:
            case 1044:
            case 1045:
            case 1046:
            case 1047:
                closes = setSelf(req);
                break;
            case 1005:
            case 1177:
            case 1179:
                closes = setSelf(req);
                break;
            case 1008:
            case 1208:
            case 1505:
                closes = setBlockZhishu(req);
                break;
            case 1009:
                closes = setRecentStock(req);
                break;
            case 1516:
                if (m_bUserStockEmpty) {
                    closes = setSelf(req);
                } else {
                    closes = setRecentStock(req);
                }
                break;
        }
        return closes;
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {
            case 20191:
            case 20192:
            case 20193:
            case 20194:
            case 20195:
            case 20196:
            case 20197:
            case 20198:
            case 20199:
                getInfo(req);
                break;
            default:
                if (req.action >= 20600 && req.action <= 20699) {
                    getInfo(req);
                } else {
                    getSelf(req);
                    // 将服务器返回的自选股合并到本地自选股列表
                    if (m_bUserStockEmpty) {
                        m_bUserStockEmpty = false;
                        if (d.m_pDwRect != null) {
                            for (int i = 1; i < d.m_pDwRect.length; i++) {
                                StockStruct stockInfo = new StockStruct(
                                        d.m_pDwRect[i][0],
                                        d.m_pDwRect[i][d.m_pDwRect[i].length - 1],
                                        d.m_pMarket[i - 1]);
                                if (!stockInfo.exist(Rc.m_vUserStock)) {
                                    Rc.m_vUserStock
                                            .addElement(stockInfo);
                                }
                            }
                        }
                    }
                }
                break;
        }
        // A failure while passing the rows to the record is swallowed, so dealAfterGetData still
        // runs.
        try {
            if (d.m_pDwRect != null) {
                record.setStockList(d.m_pDwRect, d.m_pMarket);
            }
        } catch (Exception ex) {

        }

        TztLog.e("m_nSortStartPos", "getData()");
        dealAfterGetData(req);
        // 自动刷新
        if (d.m_nPageType < 1500 && RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(d.m_nPageType)) {
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
    }

    private void setMarket() {
        // Only page 1001 sets a sort market; other pages keep whatever d.m_nSortMarket holds.
        switch (d.m_nPageType) {
            case 1001:
                d.m_nSortMarket = 56;
                break;
            default:
                break;
        }
    }

    public void setDefSort() {
        // PARAM_SORT holds sortType * 2 + direction, so 15 gives sort type 7 with m_nUpDown 1. A
        // value of -1 or less uses the page default instead. Pages 1001, 1007, 1173 and 1175 set
        // only the type and leave the direction unchanged.
        int defSort = Pub.parseInt(Pub.GetParam("PARAM_SORT", false));
        if (defSort > -1) {
            d.m_nSortType = (short) (defSort / 2);
            d.m_nUpDown = (short) (defSort % 2);
        } else {
            switch (d.m_nPageType) {
                case 1001: // 自选股
                    d.m_nSortType = 7;
                    break;
                case 1007: // 全球
                case 1173:
                case 1175:
                    d.m_nSortType = 7;
                    break;
                case 1008: // 大盘指数
                    d.m_nSortType = 7;
                    d.m_nUpDown = 1;
                    break;
                case 1009:
                    d.m_nSortType = 9;
                    d.m_nUpDown = 0;
                    break;
                case 1208:
                case 1505:
                    d.m_nSortType = 0;
                    d.m_nUpDown = 1;
                    break;
                case 1516:
                    d.m_nSortType = 9;
                    d.m_nUpDown = 1;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 我的自选股
     */
    private byte[] setSelf(Req req) throws Exception {
        // Watchlist pages send ErrorNo "0"; other pages send it empty. While syncing, MaxCount
        // becomes 1000 so the whole server list comes back in one page. Errors while filling the
        // fields are logged and not thrown.
        byte[] closes = null;
        try {
            req.addFunction();
            req.SetString("StartPos", d.m_nSortStartPos + "");

            int nMaxCount = ShowSelfCount;
            String SelfArray = "";
            if (d.m_nPageType == 1001
                    || d.m_nPageType == 1516) {
                SelfArray = "0";

                if (m_bUserStockEmpty) {
                    nMaxCount = 1000;
                }
            }
            req.SetString("MaxCount", nMaxCount + "");
            req.SetString("ErrorNo", SelfArray + "");

            req.SetString("StockIndex", d.m_nSortMarket + "");
            req.SetString("AccountIndex", d.m_nSortType + "");// 排名类型
            req.SetString("DeviceType", sortdirection + "");
            req.SetString("Direction", d.m_nUpDown + "");// 排序方向
            req.SetString("Lead", sHqPaimingChangeColumn);
            req.SetString("NewMarketNo", "1");
            // Dealers 1600 and 1602 also send the last trade account with action 89.
            if ((Rc.cfg.QuanShangID == 1600
                    || Rc.cfg.QuanShangID == 1602)
                    && req.action == 89) {
                req.SetString("Account", record.m_lastTradeAccount);
            }
            TztLog.e("m_nSortStartPos", d.m_nSortStartPos + "");

        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        TztLog.e("TableSort", "d.m_nSortType=" + d.m_nSortType);
        TztLog.e("TableSort", "d.m_nUpDown=" + d.m_nUpDown);
        return closes;
    }

    /**
     * 大盘指数 自定义行业板块 等 返回排名
     */
    public byte[] setBlockZhishu(Req req) throws Exception {
        // The info string is sent as StockCode, and action 20197 leaves out Lead. Unlike the other
        // builders there is no try block, so exceptions reach the caller.
        byte[] closes = null;
        req.addFunction();
        req.SetString("StartPos", d.m_nSortStartPos + "");
        req.SetString("MaxCount", ShowSelfCount + "");
        req.SetString("AccountIndex", d.m_nSortType + "");
        req.SetString("Direction", d.m_nUpDown + "");
        req.SetString("StockCode", d.m_sInfoString);
        req.SetString("DeviceType", sortdirection + "");
        if (req.action != 20197)
            req.SetString("Lead", sHqPaimingChangeColumn);
        req.SetString("NewMarketNo", nLocalStockType + "");

        TztLog.e("m_nSortStartPos", d.m_nSortStartPos + "");

        TztLog.e("TableSort", "d.m_nSortType=" + d.m_nSortType);
        TztLog.e("TableSort", "d.m_nUpDown=" + d.m_nUpDown);
        return closes;
    }

    /**
     * 最近浏览
     */
    private byte[] setRecentStock(Req req) throws Exception {
        // Page 1009 sends the recently viewed list and page 1516 sends the local watchlist; both
        // are joined into the Grid field by GetRecentStockString.
        Vector<StockStruct> vStock = null;
        switch (d.m_nPageType) {
            case 1009:
                if (Rc.m_vRecentStock == null)
                    record.ReadRecentStock();
                // An empty recent list is seeded from the default stock setting. After
                // btnStr2MenuStr and turning commas into '|', the count of CR characters (13)
                // gives the number of records. Fields 0, 1 and 2 of each non-null record build a
                // StockStruct.
                if (Pub.IsVectorEmpty(Rc.m_vRecentStock)) {
                    String tmpStock = Rc.getMapValue().get(
                            "defaultselfstock", 0);
                    if (!Pub.IsStringEmpty(tmpStock)) {
                        tmpStock = Pub.btnStr2MenuStr(tmpStock).replace(
                                ",", "|");
                        int nIcoCount = Req.CharCount(tmpStock, 13);
                        String[][] stockInfo = Req.parseDealInfo(tmpStock,
                                nIcoCount);
                        for (int i = 0; i < stockInfo.length; i++) {
                            if (stockInfo[i] != null)
                                Rc.m_vRecentStock
                                        .add(new StockStruct(stockInfo[i][0],
                                                stockInfo[i][1],
                                                stockInfo[i][2]));
                        }
                    }
                }
                vStock = Rc.m_vRecentStock;
                break;
            case 1516:
                // An empty watchlist is first filled from the local default.
                if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
                    record.InitLocalSelfStock();
                }
                vStock = Rc.m_vUserStock;
                break;
        }
        String StockArray = record.GetRecentStockString(vStock);

        try {
            req.addFunction();
            req.SetString("StartPos", d.m_nSortStartPos + "");
            req.SetString("MaxCount", ShowSelfCount + "");
            req.SetString("Grid", StockArray);
            req.SetString("StockIndex", "1");
            req.SetString("DeviceType", sortdirection + "");
            req.SetString("AccountIndex", d.m_nSortType + "");// 排名类型
            req.SetString("Direction", d.m_nUpDown + "");// 排序方向
            req.SetString("Lead", sHqPaimingChangeColumn);
            req.SetString("NewMarketNo", "1");

            TztLog.e("stockList", StockArray + "UserStockCanvas");

            TztLog.e("m_nSortStartPos", d.m_nSortStartPos + "");

        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        TztLog.e("TableSort", "d.m_nSortType=" + d.m_nSortType);
        TztLog.e("TableSort", "d.m_nUpDown=" + d.m_nUpDown);
        return null;
    }

    private boolean getInfo(Req req) throws Exception {
        // The answer's Direction sets the show type: 1 gives 1, 2 gives 3, and any other value
        // gives 2. Rows are parsed only for type 3. No rows shows a "no records" message and
        // returns false; otherwise the count is capped at ShowSelfCount. getData ignores the
        // return value.
        int nAns = req.Ans.GetInt("Direction");
        if (nAns == 1)
            d.m_nShowType = 1;
        else if (nAns == 2)
            d.m_nShowType = 3;
        else
            d.m_nShowType = 2;
        if (d.m_nShowType == 3) {
            getSelf(req);
            if (d.m_nAnsCount == 0) {
                SetReqErrorMsg("处理成功，查无记录!", 3, req);
                return false;
            } else if (d.m_nAnsCount > ShowSelfCount)
                d.m_nAnsCount = ShowSelfCount;
        }
        return true;
    }

    @Override
    public void SetReqErrorMsg(String strErrorMsg, int nSetPage, Req req) {
        super.SetReqErrorMsg(strErrorMsg, nSetPage, req);
    }
}
