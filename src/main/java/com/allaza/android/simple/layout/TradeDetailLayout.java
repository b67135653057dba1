/*
 * Shows one record of a trade or fund query as a two-column list of field labels and values, lets
 * the user step through the other records, and lets the user act on the record shown. createReq
 * unpacks a '|'-separated action string and a content table, both handed over through Pub params.
 * It then calls onInit to build the list and button bar and fills the list for the current row.
 * DwRect1 holds the table, with labels in row 0 and records from row 1. MoneyKind is the shared
 * cursor into that table: keys and buttons move it, and it wraps between 1 and d.m_nMaxCount.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;

import java.util.ArrayList;

public class TradeDetailLayout extends LayoutBase {

    /**
     * Column index of the contract number within each record row, parsed from the sixth field of
     * the action string in createReq.
     */
    protected int contractIndex;
    /**
     * Column index of the order direction within each record row, parsed from the seventh field of
     * the action string.
     */
    protected int directionIndex;

    /**
     * Column of the stock code in each record row, parsed from the fifth field; the sell,
     * fund-account and 1600 actions read the current row's code through it.
     */
    private int StockCodeIndex;
    // 三行分别表示港股、美股、人民币
    private int HKRow = 3;
    private int USARow = 2;
    private int RMBRow = 1;
    /**
     * Row of DwRect1 currently shown, counted from 1 because row 0 holds the labels; createReq
     * adds one to the parsed position, so a position of "0" shows row 1.
     */
    private int MoneyKind = 1;
    /**
     * Page number of the list that opened this detail, from the second field; it picks the toolbar
     * label set and the centre-key action, and keyPressedTrade_Cancel hands it back to the
     * previous page.
     */
    private int ForwordPageType;
    protected int LableMaxLen;
    /**
     * Query table from Req.parseDealInfo; it stays null until createReq handles page type 2115 or
     * 4042, and onKeyUp ignores keys while it is null.
     */
    protected String[][] DwRect1;
    protected int SortStartPos = 0;
    protected String strlable = "";
    protected String strbuttonname = "";
    protected String m_sPriorString = "";


    /**
     * When false, onInit skips setToolBar, and the constructor sizes the body rect as if there
     * were no toolbar.
     */
    protected boolean bShowToolBar = true;

    /**
     * Broker id 1602 removes the toolbar area from the body rect here, but bShowToolBar stays
     * true, so onInit still calls setToolBar to load buttons.
     */
    public TradeDetailLayout(Activity pActivity, View pView, int nPageType, CRect pBodyRect) {
        super(pActivity, pView, pBodyRect, nPageType, false);
        d.m_nPageType = nPageType;

        if (Rc.cfg.QuanShangID == 1602) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }

    }

    /**
     * Same as the other constructor, but the caller decides whether the toolbar is shown instead
     * of the broker id.
     */
    public TradeDetailLayout(Activity pActivity, View pView, int nPageType, CRect pBodyRect, boolean bShowToolBar) {
        super(pActivity, pView, pBodyRect, nPageType, false);
        d.m_nPageType = nPageType;

        this.bShowToolBar = bShowToolBar;
        if (!this.bShowToolBar) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
    }

    @Override
    public void onInit() {

        // Clears existing children first, because createReq calls onInit again after parsing and
        // old views would otherwise stack up.
        removeAllViews();
        setOrientation(VERTICAL);

        // setToolBar fills m_arrButton from ForwordPageType, so it picks the right labels only
        // after createReq has parsed that field.
        if (bShowToolBar)
            setToolBar();
        if (m_arrButton != null && m_arrButton.length > 0) {
            int height = Rc.getTitleHeight();
            // Shrinks the body by one title height to leave room for the bottom button bar added
            // at the end of onInit; with no buttons the full height stays.
            m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - height);
        }

        mList = new ArrayList<ListViewItem>();
        if (mList != null) {
            m_ListView = new DragListView(Rc.m_pActivity, this, true);
            m_ListView.setHandler(handler);
            // The adapter is bound to this page type and starts with the empty list;
            // doDealAfterGetData supplies the rows later.
            mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, d.m_nPageType);
            m_ListView.setAdapter(mDragAdapter);
            m_ListView.setVerticalFadingEdgeEnabled(false);
            addView(m_ListView);
        }
        addBotomBtnBar(Pub.BgColor, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // Every key is consumed on press; the work happens in onKeyUp.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // Before createReq has parsed a table there is no row to move to, so keys are swallowed
        // without action.
        if (DwRect1 == null)
            return true;

        keyPressedStock(keyCode);

        // Repaint is skipped while m_bHaveSending is set.
        if (!m_bHaveSending)
            repaint();
        return true;
    }

    public void keyReleased(int keyCode) {
    }

    /**
     * Publishes the current row's stock code as PARAM_STOCKCODE and switches to the given page;
     * callers pass 2104, 2107, 2152 or 12319.
     */
    public void keyPressedTrade_Sell(int nPageType) {
        String stockcode = "";

        stockcode = DwRect1[MoneyKind][StockCodeIndex];
        Pub.SetParam("PARAM_STOCKCODE", stockcode);
        ChangePage(nPageType, false);
    }

    public void keyPressedTrade_Cancel() {

        // Converts the 1-based row back to a zero-based position, so row 3 is sent as "2",
        // together with the originating page number, then returns to the previous page.
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", ForwordPageType + "");
        BackPage();
    }

    public void keyPressedFundShenGou() {// 基金申购
        // Same hand-back as the cancel action, but with a fixed target page number in place of
        // ForwordPageType; the sibling methods below differ only in that number.
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2502");
        BackPage();
    }

    public void keyPressedFundZhuanHuan() {// 基金转换
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2517");
        BackPage();
    }

    public void keyPressedFundShuHui() {// 基金赎回
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2503");
        BackPage();
    }

    public void keyPressedFenHongSearch() {// 分红查询

        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2516");
        BackPage();
    }

    public void keyPressedDingTouEdit() {// 定投编辑
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2605");
        BackPage();
    }

    public void keyPressedDingTouXiaoHu() {// 定投撤销

        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2606");
        BackPage();
    }

    public void keyPressedDingTouKaiHu() {// 定投开户

        // For broker id 2000, the current row's stock-code column is published as the fund query
        // code with an empty company code. Only phones then open page 2604 directly; otherwise
        // nothing else happens here.
        if (Rc.cfg.QuanShangID == 2000) {

            // 基金查询代码
            Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", DwRect1[MoneyKind][StockCodeIndex]);

            Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", "");

            if (Rc.cfg.IsPhone)
                ChangePage(2604, true);
        } else {
            // Every other broker uses the usual hand-back of the zero-based row with target page
            // 2604.
            Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
            Pub.SetParam("PARAM_MENU_PAGETYPE", "2604");
            BackPage();
        }
    }

    public void keyPressedMultMoneyCollection() {// 多币种归集

        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2139");
        BackPage();
    }

    public void keyPressedJiJinKaiHuAffirm() {// 基金开户确认

        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2527");
        BackPage();
    }

    public void keyPressedFundRenGou() {// 基金认购
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2501");
        BackPage();
    }

    public void keyPressedStockTradeBuy() { // 委托买入
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "2103");
        BackPage();
    }

    public void keyPressedStockTradeF10() {
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "1021");
        BackPage();
    }

    public void keyPressedRZRQ_zhiDingYin() {
        Pub.SetParam("PARAM_ORDERCANCLE_SELECT", (MoneyKind - 1) + "");
        Pub.SetParam("PARAM_MENU_PAGETYPE", "4095");
        BackPage();
    }

    /**
     * Handles back and the direction keys. Left and right move the cursor with wrap-around, and
     * centre runs an action chosen by the originating page.
     */
    public void keyPressedStock(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                BackPage();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Wraps backwards: with d.m_nMaxCount 3 and MoneyKind 1, left gives 3; from 2 it
                // gives 1.
                if (MoneyKind > 1)
                    MoneyKind--;
                else
                    MoneyKind = d.m_nMaxCount;
                try {
                    // Rebuilds the list for the new row; any exception is swallowed, so a failed
                    // rebuild leaves the previous items on screen.
                    dealAfterGetData(new Req(0, 0, null));
                } catch (Exception e) {
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Wraps forwards: with d.m_nMaxCount 3, right from 3 goes back to 1.
                if (MoneyKind < d.m_nMaxCount)
                    MoneyKind++;
                else
                    MoneyKind = 1;
                try {
                    dealAfterGetData(new Req(0, 0, null));
                } catch (Exception e) {
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // From the sell lists 2104 and 2107 the centre key carries the stock code to that
                // page, and from 2515 it hands the row back for the dividend query.
                if (ForwordPageType == 2104 || ForwordPageType == 2107)
                    keyPressedTrade_Sell(ForwordPageType);
                else if (ForwordPageType == 2515)
                    keyPressedFenHongSearch();
                // BackPage runs after either branch, including after the sell page change, and
                // also when neither branch matched.
                BackPage();
                break;
        }
    }

    @Override
    public void onbtnClicked(Button pButton) {
        // Dispatches on the button's action code, and anything not listed falls through to the
        // base layout.
        switch (pButton.m_nAcrion) {
            case 2501:
                keyPressedFundRenGou();
                break;
            case 2502: // 基金申购
                keyPressedFundShenGou();
                break;
            case 2503: // 基金赎回
                keyPressedFundShuHui();
                break;
            // Cancel-style actions all return the selected row together with ForwordPageType
            // rather than the button's own code.
            case 2105:
            case 2519:
            case 3503:
            case 3509:
            case 3510:
            case 3511:
            case 3521:
            case 3522:
            case 3523:
            case 4007:
            case 4156:
            case 4270:
            case 4358:
            case 4375:
            case 4616:
            case 4694:
            case 13452:
            case 13665:
            case 20051:
            case 20052:
                keyPressedTrade_Cancel();
                break;
            case 2103: // 委托买入
                keyPressedStockTradeBuy();
                break;
            // The button's own action code is used as the target page for the sell switch.
            case 2104:
            case 2152:
            case 12319:
                keyPressedTrade_Sell(pButton.m_nAcrion);
                break;
            case 2112:
                // Jumps straight to row 1 and repaints without rebuilding the list through
                // dealAfterGetData. 2113 and 2114 do the same for rows 2 and 3.
                MoneyKind = RMBRow;
                strbuttonname = pButton.m_sText;
                repaint();
                break;
            case 2113:
                MoneyKind = USARow;
                strbuttonname = pButton.m_sText;
                repaint();
                break;
            case 2114:
                MoneyKind = HKRow;
                strbuttonname = pButton.m_sText;
                repaint();
                break;
            case 2604:
                keyPressedDingTouKaiHu();
                break;
            case 2606:
                keyPressedDingTouXiaoHu();
                break;
            case 2605:
                keyPressedDingTouEdit();
                break;
            case 2139:
                keyPressedMultMoneyCollection();
                break;
            case 2516:
                keyPressedFenHongSearch();
                break;
            case 2527:
                keyPressedJiJinKaiHuAffirm();
                break;
            case 2517:
                keyPressedFundZhuanHuan();
                break;
            case 1021:
                keyPressedStockTradeF10();
                break;
            case 4095:
                keyPressedRZRQ_zhiDingYin();
                break;
            // 1100 and 1101 reuse the key handling; unlike 1113 and 1114, they neither reset the
            // page index nor update the title or show a dialog.
            case 1100: // 上条股票
                keyPressedStock(KeyEvent.KEYCODE_DPAD_LEFT);
                break;
            case 1101: // 下条股票
                keyPressedStock(KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
            case 1113: // 上一条记录
                PreRecord();
                break;
            case 1114: // 下一条记录
                NextRecord();
                break;
            case 1600:
                // Resets the shared stock to the current row's code before opening page 1600 with
                // it.
                FormBase.ResetStock(DwRect1[MoneyKind][StockCodeIndex], "", 0);
                ChangePage(pButton.m_nAcrion, true);
                break;
            default:
                super.onbtnClicked(pButton);
                break;
        }
    }

    /**
     * Moves to the previous record with wrap-around. With a single record it shows dialog 941
     * instead, and the row stays put while the title and list are still refreshed.
     */
    public void PreRecord() {
        d.m_nPageIndex = 0;

        if (d.m_nMaxCount == 1) {
            startDialog(941, "", "当前页第一条记录", 1);
        } else if (MoneyKind > 1) {
            MoneyKind--;
        } else {
            MoneyKind = d.m_nMaxCount;
        }
        setTitle();
        try {
            dealAfterGetData(new Req(0, 0, null));
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of PreRecord moving forwards; with d.m_nMaxCount 1 it shows the last-record dialog
     * and keeps MoneyKind.
     */
    public void NextRecord() {
        d.m_nPageIndex = 0;
        if (d.m_nMaxCount == 1) {
            startDialog(941, "", "当前页最后一条记录", 1);
        } else if (MoneyKind < d.m_nMaxCount) {
            MoneyKind++;
        } else {
            MoneyKind = 1;
        }
        setTitle();
        try {
            dealAfterGetData(new Req(0, 0, null));
        } catch (Exception e) {
        }
    }

    @Override
    public void createReq(boolean IsBg) {
        // Only detail pages 2115 and 4042 are fed from params; other page types send nothing.
        switch (d.m_nPageType) {
            case 2115:
            case 4042:
                String content = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT", false);
                String action = Pub.GetParam("PARAM_STOCKDETAIL_ACTION", false);
                // 第一个|的下标
                int nPos = action.indexOf("|");
                // 最大记录数，第一个元素
                d.m_nMaxCount = Pub.parseInt(action.substring(0, nPos));
                // Overrides the count just parsed from the action string; it is taken from
                // Req.CharCount(content, 10) minus one, matching the label row that is not a
                // record.
                d.m_nMaxCount = Req.CharCount(content, 10) - 1;// 重新算下
                // 去掉记录数的部分
                action = action.substring(nPos + 1, action.length());
                nPos = action.indexOf("|");
                // 第二个元素代表上页面返回的页面编号
                ForwordPageType = Pub.parseInt(action.substring(0, nPos));
                // 去掉页面编号的部分
                action = action.substring(nPos + 1, action.length());
                nPos = action.indexOf("|");
                // The third field is a zero-based position; adding one skips the label row of
                // DwRect1.
                MoneyKind = Pub.parseInt(action.substring(0, nPos)) + 1;
                // 去掉当前记录位置的部分
                action = action.substring(nPos + 1, action.length());
                nPos = action.indexOf("|");
                // title放在第四个元素上
                if(Rc.cfg.QuanShangID == 1602){
                    d.m_sTitle = action.substring(0, nPos);
                }else{
                    d.m_sTitle = action.substring(0, nPos) + " - 详情";
                }

                // 去掉标题的部分
                action = action.substring(nPos + 1, action.length());
                nPos = action.indexOf("|");
                // 证券代码所对应的下标
                StockCodeIndex = Pub.parseInt(action.substring(0, nPos));
                // 去掉证券代码下标,并解析第六个元素索引：合同编号
                action = action.substring(nPos + 1, action.length());
                nPos = action.indexOf("|");
                contractIndex = Pub.parseInt(action.substring(0, nPos));
                // 去掉合同下表,并解析第七个元素索引：委托方向
                action = action.substring(nPos + 1, action.length());
                nPos = action.indexOf("|");
                directionIndex = Pub.parseInt(action.substring(0, nPos));
                // Requests d.m_nAnsCount + 1 rows from parseDealInfo so the label row and every
                // record fit.
                d.m_nAnsCount = d.m_nMaxCount;
                SortStartPos = 0;
                DwRect1 = Req.parseDealInfo(content, d.m_nAnsCount + 1);
                setTitle();
                // onInit runs only after every field is parsed, so the toolbar label and title
                // come from the new values; the rebuild that follows then fills the list for
                // MoneyKind.
                onInit();
                try {
                    dealAfterGetData(new Req(0, 0, null));
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void doDealAfterGetData(int operatorId) {
        // Each rebuild starts a fresh list of label and value pairs for the current row.
        mList = new ArrayList<ListViewItem>();
        // 初始化一些列值
        int w1 = GetBodyWidth() / 2;
        // With no table the method returns before the list is published, leaving the current
        // display as it was.
        if (null == DwRect1 || DwRect1.length <= 0) {

            return;
        }
        // One item per column of the label row, so every record row must be at least as long as
        // row 0.
        for (int i = 0; i < DwRect1[0].length; i++) {
            ListViewItem lvi = new ListViewItem();
            lvi.text1 = DwRect1[0][i];
            // The value comes from the row selected by MoneyKind in the same column.
            lvi.text2 = DwRect1[MoneyKind][i];
            lvi.nWidth1 = w1;
            lvi.nWidth2 = w1;
            lvi.text1bgcolor = Pub.BgColor;
            lvi.color2 = Pub.fontColor;
            // Label and value share one font colour; only the label gets the background colour.
            lvi.color1 = lvi.color2;
            lvi.sFontSize = record.m_nHqFont;
            mList.add(lvi);
        }
        notifyListViewDataSetChanged();
        RefreshLayout();
    }

    @Override
    public void setTitle() { // 标题设置
        // Titles are set only on phones; an empty title falls back to the generic detail text.
        if (Rc.cfg.IsPhone) {

            if (d.m_sTitle == null || d.m_sTitle.equals(""))
                d.m_sTitle = "详情";
            setSelfTitle();
        }
    }

    public void setSelfTitle() {
        setTitle(d.m_sTitle, "", "");
    }

    @Override
    public void setToolBar() {
        // Picks a label key from the originating page, looks up its button definition, and splits
        // it into m_arrButton, which onInit checks to reserve space for the bottom bar.
        String value = "";
        String sLable = "searchdetail";

        // Only detail pages 2115 and 4042 look at ForwordPageType; any other page type keeps
        // "searchdetail".
        switch (d.m_nPageType) {
            case 4042:
            case 2115:
                switch (ForwordPageType) {
                    case 3001:
                    case 3002:
                    case 2105:
                    case 2108:
                    case 2624:
                    case 2625:
                    case 4028:
                    case 4654:
                    case 4655:
                    case 13665:
                    case 4375:
                        sLable = "searchcanceldetail";
                        break;
                    case 2107:
                        sLable = "searchstockdetail";
                        break;
                    case 2515:
                        sLable = "fundfenhongdetail";
                        break;
                    case 4616:
                    case 4156:
                    case 4619:
                    case 4362:
                    case 4358:
                    case 4124:
                    case 4694:
                        sLable = "fundcanceldetail";
                        break;
                    case 2519:
                    case 2522:
                    case 4155:
                        sLable = "fundcanceldetail";
                        break;
                    case 2656:
                        // The label for list 2656 depends on broker id: 1600 and 1602 get cancel
                        // buttons, the rest plain detail.
                        if (Rc.cfg.QuanShangID == 1600
                                || Rc.cfg.QuanShangID == 1602) {
                            sLable = "searchcanceldetail";
                        } else {
                            sLable = "searchdetail";
                        }
                        break;
                    case 2654:
                        // List 2654 is the reverse case: brokers 2500 and 1500 get plain detail
                        // and all others get cancel buttons.
                        if (Rc.cfg.QuanShangID == 2500
                                || Rc.cfg.QuanShangID == 1500) {
                            sLable = "searchdetail";
                        } else {
                            sLable = "searchcanceldetail";
                        }
                        break;
                    case 4095:
                        sLable = "traderzrqzidinyishunxudetail";
                        break;
                    case 4007: // 融券撤单
                    case 4010: // 融资撤单
                        sLable = "traderzrqcanceldetail";
                        break;
                    case 3503:
                    case 3509:
                        sLable = "tradebjhgweituochaxundetail";
                        break;
                    case 3510:
                        sLable = "tradebjhgxuzhuozhongzhidetail";
                        break;
                    case 3511:
                        sLable = "tradebjhgdaeyuyuezhongzhidetail";
                        break;
                    case 3512:
                        sLable = "tradebjhgyuyuetiqiangouhuidetail";
                        break;
                    case 4126:
                        sLable = "fundcanceldetail";
                        break;
                    case 4131:
                    case 4383:
                        sLable = "fundsearchfunddetail";
                        break;
                    case 4132:
                    case 4384:
                        sLable = "fundsearchfunddetail";
                        break;
                    case 4159:

                        sLable = "fundsearchfunddetail";
                        break;
                    case 4161:
                        sLable = "fundkaihusearchdetail";
                        break;
                    case 2525:
                    case 2533:
                    case 2670:
                    case 4361:
                    case 4125:
                    case 4617:
                        sLable = "fundsearchfunddetail";
                        break;
                    case 2526:
                        sLable = "fundkaihusearchdetail";
                        break;
                    case 2524:// 基金账户
                        sLable = "funddetail";
                        break;
                    case 20051://意向撤单
                    case 20052://定价撤单
                        sLable = "fundotcchedandetail";
                        break;
                    case 20053://成交
                        sLable = "fundotcfenedetail";
                        break;
                    case 2602:// 定投详情
                        sLable = "funddingtoudetail";
                        break;
                    case 2603:// 可定投详情
                        sLable = "fundkedingtoudetail";
                        break;
                    case 2607:// 已定投详情
                        sLable = "fundyidingtoudetail";
                        break;
                    case 13452:
                        sLable = "fundcanceldetail";
                        break;
                    case 1063: // 固收多鼓益
                        sLable = "fundduoguyidetail";
                        break;
                    case 1064:
                    case 1065:
                    case 1066:
                    case 1067:
                        sLable = "fundlicaidetail"; // 理财详情
                        break;
                    case 2139:
                        sLable = "multmoneycollectiondetail";
                        break;
                    default:
                        sLable = "searchdetail";
                        break;
                }
                break;
            default:
                break;
        }

        // The label chooses the stored button string read through Rc.getMapValue(), and
        // Pub.SplitStr2Array turns that string into the button array.
        value = Rc.getMapValue().get(sLable, 9);
        m_arrButton = Pub.SplitStr2Array(value);

    }
}
