/*
 * Drives a fund-portfolio screen whose page type picks one of four views: subscription (2608),
 * redemption (2609, 2610, 2611) or description (2615). The constructor reads the selected row and
 * a lock flag from an HTTP parameter string, then onInit builds the views; createReq either
 * requests the portfolio list (action 25024) or reuses the copy cached in record.m_sTempGrid.
 * Server answers flow through setData/getData into d.m_pDwRect and the static column indices, and
 * doDealAfterGetData fills spinners and labels from them. The selected portfolio's fund codes and
 * weights go into Pub parameters that the detail (2613) and order (2612) pages read.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TztTradeFundYiJianXiaDan extends LayoutBase {

    protected int m_iShuHuiIndex = 0;
    protected int m_iJJGSDM = 0;
    protected int m_iJJGSMC = 0;

    /**
     * Column positions in the 612 weight answer for fund code, weight and extra key; they start at
     * 0 and are overwritten on every 612 answer, with -1 when the server omits them.
     */
    private int m_iJJDMIndex = 0;
    private int m_iQZIndex = 0;
    /**
     * Set to 1 by "fromajax=1" in the HTTP parameter string; SetSpinner then disables the
     * portfolio spinner so the preselected row cannot change.
     */
    private int m_iEnabled = 0;
    private int m_iExKeyIndex = 0;

    /**
     * Code of the selected portfolio, taken from the m_iGroupCodeIndex column;
     * setInquireZhuHeAction sends it as PortfolioCode, so it must be assigned before
     * CreateQuanZhong.
     */
    private String m_sZhuHeName = "";
    private String m_sCommBatchEntrustInfo = "";
    public String[][] tempInfo;

    // 查询组合策略股票代码信息分析
    public String[][] dealinfo;
    /**
     * Read-only portfolio name box for page types 2608 and 2610; it stays null for the others,
     * hence the null checks before setText.
     */
    private EditText m_EditZhuHe;
    private tztSpinner m_SpinnerZhuHeMinChen;
    private TextView m_TextZhuHe;
    private LinearLayout m_LayoutZhuHe;

    /**
     * Child table page built in drawXiaDan; the 2609 spinner handler and doDealAfterGetData call
     * its pTable.createReq to reload it for the new selection.
     */
    private TableLayout mTableView;

    /**
     * The page type must be stored in d before setTitle and onInit, because both switch on it.
     */
    public TztTradeFundYiJianXiaDan(Activity pActivity, View pView, int nPageType, CRect pBodyRect) {
        super(pActivity, pView, pBodyRect, nPageType, false);

        d.m_nPageType = nPageType;

        setTitle();

        // The parameter is an '&'-separated list of key=value pairs. For example
        // "selectindex=2&fromajax=1" sets m_nSelectIndex1 to 2 and m_iEnabled to 1, and a pair
        // without '=' is skipped.
        String str = Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
        if (!Pub.IsStringEmpty(str)) {
            String[] str_Arr = Pub.StringToArray(str, '&');
            for (int i = 0; i < str_Arr.length; i++) {
                // The test is startsWith, so any key that begins with "selectindex" also matches;
                // the value is whatever follows the first '='.
                if (str_Arr[i].startsWith("selectindex")) {
                    int nPos = str_Arr[i].indexOf("=");
                    if (nPos > -1) {
                        m_nSelectIndex1 = Pub.parseInt(str_Arr[i].substring(
                                nPos + 1, str_Arr[i].length()));
                    }
                }
                if (str_Arr[i].startsWith("fromajax")) {
                    int nPos = str_Arr[i].indexOf("=");
                    if (nPos > -1) {
                        m_iEnabled = Pub.parseInt(str_Arr[i].substring(
                                nPos + 1, str_Arr[i].length()));
                    }
                }
            }
        }
        // onInit runs last so that the views are built with the selection index and lock flag
        // already parsed.
        onInit();
    }

    @Override
    public void setTitle() {
        // 2610 shares the redemption title with 2609, and 2611 keeps whatever title d already
        // holds.
        switch (d.m_nPageType) {
            case 2608:
                d.m_sTitle = "组合申购";
                break;
            case 2609:
            case 2610:
                d.m_sTitle = "组合赎回";
                break;
            case 2615:
                d.m_sTitle = "组合说明";
                break;
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        setTitle(d.m_sTitle, "", "");
    }

    /**
     * The first visit sends request 25024 for the portfolio list. Later visits find the grid
     * cached in record.m_sTempGrid, so they only request available funds (132) and replay the
     * cached grid through ZhenLiGrid. Page types 2610 and 2611 send nothing here.
     */
    @Override
    public void createReq(boolean IsBg) {
        // The flag is raised before any branch, so OnConfirm will not send again, even for page
        // types that build no request.
        m_bHaveSending = true;
        Req req = null;
        switch (d.m_nPageType) {
            case 2608:// 组合申购调此功能
            case 2615:// 组合说明调此功能
            case 2609:// 组合赎回调此功能
                if (Pub.IsStringEmpty(record.m_sTempGrid)) {
                    req = new Req(25024, 2, this);
                } else {
                    // Funds are requested before the cached grid is replayed. ZhenLiGrid calls
                    // doDealAfterGetData at once, while the 132 answer arrives later through
                    // getData.
                    CreateKeYong();
                    ZhenLiGrid();
                    return;
                }
                break;
        }
        if (req != null) {
            req.IsRetry = false;
            req.IsBg = IsBg;
            req.sendData();
        }
    }

    /**
     * 2608 and 2615 get the configured form from TztDealSysView; 2609 to 2611 get the hand-built
     * name row plus the table page.
     */
    @Override
    public void onInit() {
        removeAllViews();
        switch (d.m_nPageType) {
            case 2608:
            case 2615:
                drawShenGou();
                break;
            case 2609:
            case 2610:
            case 2611:
                drawXiaDan();
                break;
        }

    }

    protected Vector<Button> pLayoutVector;

    /**
     * The form is built first so that findViewWithTag can locate the "fund_jine" amount field; on
     * 2608 that field is limited to decimal number input.
     */
    public void drawShenGou() {
        TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
        setToolBar();
        switch (d.m_nPageType) {
            case 2608:
                View edtPrice = findViewWithTag("fund_jine");
                if (edtPrice instanceof EditText) {
                    ((EditText) edtPrice).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                break;
        }
    }

    /**
     * Sends only while no request is pending; m_bPrepared records that the send came from the
     * confirm action.
     */
    public void OnConfirm() {
        if (!m_bHaveSending) {
            m_bPrepared = true;
            createReq(false);
        }
    }

    protected boolean m_bPrepared;

    /**
     * The header row is two title heights tall. The same height is taken off the body rect below,
     * so the table fills what remains.
     */
    public void drawXiaDan() {
        pLayoutVector = new Vector<Button>();

        m_LayoutZhuHe = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcelloneline"), 0);
        m_LayoutZhuHe.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight() * 2));
        m_LayoutZhuHe.setId(m_LayoutZhuHe.hashCode());
        m_TextZhuHe = newTextView("组合名称 ", Color.WHITE, record.m_nMainFont, record.Dip2Pix(90), 0);
        m_TextZhuHe.setId(m_TextZhuHe.hashCode());
        m_TextZhuHe.setTextColor(Color.rgb(255, 180, 0));

        // 2608 never reaches this method from onInit. 2611 matches no case, so an empty header row
        // is still added.
        switch (d.m_nPageType) {
            case 2608:
            case 2610:
                m_EditZhuHe = newEditText("", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) m_EditZhuHe.getLayoutParams();
                lParams.topMargin = 5;
                lParams.bottomMargin = 5;
                lParams.leftMargin = 10;
                lParams.weight = 1;
                m_EditZhuHe.setLayoutParams(lParams);
                m_EditZhuHe.setId(m_EditZhuHe.hashCode());
                m_EditZhuHe.setEnabled(false);

                m_LayoutZhuHe.addView(m_TextZhuHe);
                m_LayoutZhuHe.addView(m_EditZhuHe);
                break;
            // On 2609 the portfolio is picked here, and mSpinnerItemClk reloads the table for each
            // pick.
            case 2609:
                m_SpinnerZhuHeMinChen = newSpinner("");
                m_SpinnerZhuHeMinChen.setOnItemSelectedListener(mSpinnerItemClk);
                m_LayoutZhuHe.addView(m_TextZhuHe);
                m_LayoutZhuHe.addView(m_SpinnerZhuHeMinChen);
                break;
        }

        addView(m_LayoutZhuHe);

        int nNavyHeight = Rc.getTitleHeight() * 2;
        CRect rect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - nNavyHeight);
        ViewGroupBase vb = record.getViewGroup(m_pView);
        int pagetype = 0;
        // 2609 gets child table page 2614 and 2610 gets 2613; any other type passes 0 to
        // createPage.
        switch (d.m_nPageType) {
            case 2609:
                pagetype = 2614;
                break;
            case 2610:
                pagetype = 2613;
                break;
        }

        mTableView = (TableLayout) vb.manager.createPage(Rc.m_pActivity, m_pView, pagetype, rect, false, true);

        addView(mTableView);

        switch (d.m_nPageType) {
            case 2610:
                // 2610 shows the name that Assignment stored in PARAM_YIJIAN_ZHUHEMINCHENG on the
                // page where the portfolio was chosen.
                String sZuHeMinChen = Pub.GetParam("PARAM_YIJIAN_ZHUHEMINCHENG", false);
                if (m_EditZhuHe != null)
                    m_EditZhuHe.setText(sZuHeMinChen);
                break;
        }

    }

    /**
     * Entries of the selected portfolio. After a 612 answer each entry is "&code&weight". From the
     * portfolio list it is the group-stock column split on ','. initParam reads only entries that
     * contain '&'.
     */
    private String[] m_sStockCodeArray;

    /**
     * Default column positions in the 25024 portfolio grid. They are static, so every instance
     * shares them, and getCombinationInformation overwrites each one the server reports as 0 or
     * more.
     */
    public static int m_iProductIndex = 0;
    public static int m_iGroupCodeIndex = 2;
    public static int m_iGroupNameIndex = 1;
    public static int m_iGroupStockIndex = 16;
    public static int m_iLatestIndex = 17;
    public static int m_iGroupTypeIndex = 3;
    public static int m_iInitDateIndex = 8;
    public static int m_iUpdateDateIndex = 6;
    public static int m_iRiskWarningIndex = 7;
    public static int m_iAmountIndex = 15;
    /**
     * Extra key from the first data row of the latest 612 answer, held statically for other pages.
     */
    public static String m_sExKeyID = "";

    /**
     * Each builder adds its fields to req and returns null. Actions 620 to 625 share one builder,
     * and action codes not listed also return null.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] senddata = null;
        switch (req.action) {
            case 25024:
                senddata = setCombinationInformation(req);
                break;
            case 620:
            case 621:
            case 622:
            case 623:
            case 624:
            case 625:
                senddata = setUseInformation(req);
                break;
            case 612:
                senddata = setInquireZhuHeAction(req);
                break;
            case 132:
                senddata = setQuery(req);
                break;
        }
        return senddata;
    }

    /**
     * Asks for up to 100 weight rows from position 0 for the portfolio in m_sZhuHeName.
     */
    private byte[] setInquireZhuHeAction(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("PortfolioCode", m_sZhuHeName);
            // PortfolioCode: 组合代码
            // StartPos: 起始位置
            // MaxCount: 请求笔数
            req.SetString("EX_TYPE", "");
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the current account's fund account and the batch entrust text held in
     * m_sCommBatchEntrustInfo, with up to 100 rows from position 0.
     */
    private byte[] setUseInformation(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("FUNDACCOUNT", Rc.curAccount.account);
            req.SetString("CommBatchEntrustInfo", m_sCommBatchEntrustInfo);
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * p_type=2 goes out as its own field under the 2013 protocol, and otherwise as the
     * CRLF-wrapped "p_type=2" line in HsString.
     */
    private byte[] setCombinationInformation(Req req) throws Exception {
        String str = "\r\np_type=2\r\n";
        try {
            req.addFunction();
            if (Rc.m_bProtocol2013)
                req.SetString("p_type", "2");
            else
                req.SetString("HsString", str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The answer is parsed by action and then handed to dealAfterGetData. An exception from
     * initData is logged and does not stop the repaint, and synchronized keeps answers from
     * parsing into the shared fields at the same time.
     */
    @Override
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {
            case 25024:
                getCombinationInformation(req);
                break;
            case 620:
            case 621:
            case 622:
            case 623:
            case 624:
            case 625:
                getUseInformation(req);
                break;
            case 612:
                getInquireZhuHeAction(req);
                break;
            case 132:
                getQuery(req);
                break;
        }
        dealAfterGetData(req);
        try {
            initData();
        } catch (Exception e1) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e1));
        }
        repaint();
    }

    /**
     * The grid needs at least two newlines and more than one parsed row. Row 0 is skipped and rows
     * 1..n-1 are copied, so n parsed rows give n-1 entries. A row with code "000001" and weight
     * "30" becomes "&000001&30".
     */
    private boolean getInquireZhuHeAction(Req req) throws Exception {
        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
        m_iQZIndex = req.Ans.GetInt("QZIndex", -1);
        m_iExKeyIndex = req.Ans.GetInt("ExKeyIndex", -1);
        req.Ans.GetInt("MaxCount");
        String msGrid = req.Ans.GetString("Grid");
        if (msGrid != null) {
            int num = Req.CharCount(msGrid, '\n');
            if (num >= 2) {
                dealinfo = Req.parseDealInfo(msGrid, num); // 处理数据
                if (dealinfo != null && dealinfo.length > 1) {
                    // The extra key comes only from the first data row.
                    m_sExKeyID = dealinfo[1][m_iExKeyIndex];
                    m_sStockCodeArray = null;
                    m_sStockCodeArray = new String[dealinfo.length - 1];
                    for (int i = 1; i < dealinfo.length; i++)
                        m_sStockCodeArray[i - 1] = "&" + dealinfo[i][m_iJJDMIndex]
                                + "&" + dealinfo[i][m_iQZIndex];
                }
            }
        }
        return true;
    }

    // 得到组合信息
    private boolean getUseInformation(Req req) throws Exception {
        // Only 620 and 621 keep their company code and name columns. The other cases read index
        // fields without storing them, and the whole parsed grid, row 0 included, replaces
        // d.m_pDwRect.
        switch (req.action) {
            case 620:
            case 621:
                // JJGSDM: 公司代码
                // JJGSMC: 公司名称
                m_iJJGSDM = req.Ans.GetInt("JJGSDM", -1);
                m_iJJGSMC = req.Ans.GetInt("JJGSMC", -1);
                break;
            case 622:
            case 623:
                req.Ans.GetInt("JJDMIndex", -1);
                req.Ans.GetInt("ContactIndex", -1);
                break;
            case 624:
                req.Ans.GetInt("JJDMIndex", -1);
                req.Ans.GetInt("ContactIndex", -1);
                break;
            case 625:
                req.Ans.GetInt("JJDMIndex", -1);
                req.Ans.GetInt("KYIndex", -1);
                break;
        }
        req.Ans.GetInt("MaxCount");
        String msGrid = req.Ans.GetString("Grid");
        if (msGrid != null) {
            int num = Req.CharCount(msGrid, '\n');
            d.m_pDwRect = Req.parseDealInfo(msGrid, num); // 处理数据
        }
        return true;
    }

    // 得到组合策略信息
    private boolean getCombinationInformation(Req req) throws Exception {
        int num;
        // A column index is replaced only when the server sends a value of 0 or more; otherwise
        // the static value from an earlier answer or the default stays.
        int index = req.Ans.GetInt("ProductIndex", -1);
        if (index > -1)
            m_iProductIndex = index;

        index = req.Ans.GetInt("GroupCodeIndex", -1);
        if (index > -1)
            m_iGroupCodeIndex = index;

        index = req.Ans.GetInt("GroupNameIndex", -1);
        if (index > -1)
            m_iGroupNameIndex = index;

        index = req.Ans.GetInt("GroupStockIndex", -1);
        if (index > -1)
            m_iGroupStockIndex = index;

        index = req.Ans.GetInt("LatestIndex", -1);
        if (index > -1)
            m_iLatestIndex = index;

        index = req.Ans.GetInt("GroupTypeIndex", -1);
        if (index > -1)
            m_iGroupTypeIndex = index;

        index = req.Ans.GetInt("InitDateIndex", -1);
        if (index > -1)
            m_iInitDateIndex = index;

        index = req.Ans.GetInt("UpdateDateIndex", -1);
        if (index > -1)
            m_iUpdateDateIndex = index;

        index = req.Ans.GetInt("RiskWarningIndex", -1);
        if (index > -1)
            m_iRiskWarningIndex = index;

        index = req.Ans.GetInt("AmountIndex", -1);
        if (index > -1)
            m_iAmountIndex = index;

        req.Ans.GetInt("MaxCount");
        String msGrid = req.Ans.GetString("Grid");
        if (msGrid != null) {
            // The raw grid is cached so that createReq can later replay it through ZhenLiGrid
            // without another 25024 request.
            record.m_sTempGrid = msGrid;
            num = Req.CharCount(msGrid, '\n'); // 换行符个数
            d.m_pDwRect = Req.parseDealInfo(msGrid, num); // 处理数据

            // Row 0 is dropped by copying rows 1..num-1 into a new array of num-1 rows. With num =
            // 4, rows 1, 2 and 3 become rows 0, 1 and 2. With fewer than two parsed rows, the grid
            // is kept as parsed.
            if (d.m_pDwRect.length >= 2) {
                String tmp[][] = d.m_pDwRect;
                d.m_pDwRect = new String[num - 1][d.m_pDwRect[0].length];
                System.arraycopy(tmp, 1, d.m_pDwRect, 0, num - 1);
            }
            // Each fresh portfolio list is followed by an available-funds request (132), whose
            // answer fills m_sPrice.
            CreateKeYong();
        }
        return true;
    }

    public View GetView(String sKey) {
        return findViewWithTag(sKey);
    }

    @Override
    public void DealDialogAction(int nAction, int nKeyCode) {

    }

    /**
     * Publishes the selected portfolio for the detail and order pages. From "&000001&30" with
     * amount 1000 it writes FUNDCODE "000001;", ZHUHESHUJU "000001,300.0;" and QUANZHONGJINE
     * "30,300.0;". An empty array, or a null first entry, clears all four parameters.
     */
    public void initParam() {
        String strFundCode = "";
        String strZhuHeQuanZhong = "";
        String strQuanZhongJinE = "";
        String strTemp;
        if (m_sStockCodeArray == null || m_sStockCodeArray.length <= 0
                || m_sStockCodeArray[0] == null) {
            Pub.SetParam("PARAM_YIJIAN_FUNDCODE", "");
            Pub.SetParam("PARAM_YIJIAN_PAGETYPE", "");
            Pub.SetParam("PARAM_YIJIAN_ZHUHESHUJU", "");
            Pub.SetParam("PARAM_YIJIAN_QUANZHONGJINE", "");
            return;
        } else {
            // An entry that is null or has no '&' ends the method without writing anything, so the
            // parameters keep their earlier values.
            for (int i = 0; i < m_sStockCodeArray.length; i++) {
                if (m_sStockCodeArray[i] == null
                        || m_sStockCodeArray[i].indexOf('&') < 0) {
                    return;
                } else {
                    // 解析基金代码信息
                    String[] zuhedaima = Pub.StringToArray(
                            m_sStockCodeArray[i], '&');
                    // Position 1 of the split entry holds the fund code and position 2 the weight.
                    strTemp = zuhedaima[1] + ";";
                    strFundCode += strTemp;

                    // 得到组合数据
                    strTemp = zuhedaima[1] + "," + countJinE(zuhedaima[2])
                            + ";";
                    strZhuHeQuanZhong += strTemp;

                    // 得到权重数据
                    strTemp = zuhedaima[2] + "," + countJinE(zuhedaima[2])
                            + ";";
                    strQuanZhongJinE += strTemp;
                }
            }
            Pub.SetParam("PARAM_YIJIAN_FUNDCODE", strFundCode);
            Pub.SetParam("PARAM_YIJIAN_PAGETYPE", ""
                    + d.m_nPageType);
            Pub.SetParam("PARAM_YIJIAN_ZHUHESHUJU",
                    strZhuHeQuanZhong);
            Pub.SetParam("PARAM_YIJIAN_QUANZHONGJINE", strQuanZhongJinE);
        }

    }

    // 计算金额
    public String countJinE(String QuanZhong) {
        // Turns a percentage weight into an amount from the "fund_jine" field. For weight "30.5"
        // and amount "1000", the weight truncates to 30 and the result is "300.0".
        int qzCount = 0;
        float Sun = 0;
        try {
            // If either parse fails, that value stays 0, so the result becomes "0.0".
            qzCount = (int) Float.parseFloat(QuanZhong);
            Sun = Float.parseFloat(GetEditView("fund_jine"));
        } catch (Exception ex) {
        }
        return "" + qzCount * Sun / 100;
    }

    /**
     * m_sPrice is filled from the 132 answer and m_sZhuiXiaoPrice from the selected row's amount
     * column. doDealAfterGetData shows both on 2608.
     */
    private String m_sPrice = "";// 可用资金
    private String m_sZhuiXiaoPrice = "";// 最低买入金额限制

    protected TextView m_TopLabelTextView;
    /**
     * Button action codes for the portfolio overview and the risk warning dialogs.
     */
    private final int m_iZhuHeGaiKuang = 1124;
    private final int m_iFengXianTiShi = 1123;

    @Override
    public void onbtnClicked(com.allaza.android.simple.base.Button btnView) {
        String sMessage = "";

        // 1105 goes back, 1104 confirms, 1120 opens the detail page, 1121 opens the order page,
        // and 1123/1124 show text from the selected row.
        switch (btnView.m_nAcrion) {

            case 1105:
                BackPage();
                break;

            case 1104:
                OnConfirm();
                break;

            // 组合详情
            case 1120:
                // The detail page (2613) needs a non-empty code array whose first entry is set;
                // otherwise a dialog says why.
                if (m_sStockCodeArray != null && m_sStockCodeArray.length > 0) {
                    if (m_sStockCodeArray[0] != null) {
                        Pub.SetParam("PARAM_YIJIAN_XIANSHI", "1120");
                        initParam();
                        ChangePage(2613, true);
                    } else {
                        startDialog(941, "", "该组合策略的股票代码为空", 1);
                    }
                } else {
                    startDialog(941, "", "请选择组合策略", 1);
                }
                break;

            // 组合申购、赎回
            case 1121:
                // On 2608 the amount must be non-empty and in float format, must not exceed
                // available funds, and must not be below the minimum. Example: with 5000 available
                // and a minimum of 1000, an amount of 800 is rejected.
                float jine = 0, keyongJine = 0, zuiXiao = 0;
                String strTemp = GetEditView("fund_jine");
                if (d.m_nPageType == 2608) {
                    if (Pub.IsStringEmpty(strTemp)) {
                        startDialog(941, "", "请输入申购金额", 1);
                        return;
                    } else if (!Pub.IsFloatFormat(strTemp, true)) {
                        startDialog(941, "", "申购金额输入错误", 1);
                        return;
                    } else {
                        try {
                            jine = Float.parseFloat(strTemp);
                            keyongJine = Float
                                    .parseFloat(GetTextView("fund_keyong"));
                        } catch (Exception ex) {
                            startDialog(941, "", "申购金额输入错误", 1);
                            return;
                        }
                        // If either parse fails, the amount error above is shown instead.
                        if (jine > keyongJine) {
                            startDialog(941, "", "申购金额大于可用资金", 1);
                            return;
                        }
                        // If the minimum cannot be parsed it stays 0, and the minimum check always
                        // passes.
                        try {
                            zuiXiao = Float.parseFloat(GetTextView("fund_zhuixiao"));
                        } catch (Exception ex) {
                        }
                        if (zuiXiao > jine) {
                            startDialog(941, "", "申购金额小于最低买入金额", 1);
                            return;
                        }
                    }
                }
                // Redemption types skip the amount checks and go straight to the order page (2612)
                // once the code array is usable.
                if (m_sStockCodeArray != null && m_sStockCodeArray.length > 0) {
                    if (m_sStockCodeArray[0] != null) {
                        initParam();
                        Pub.GetParam("PARAM_TITLE", true);
                        ChangePage(2612, true);
                    } else
                        startDialog(941, "", "该组合策略的股票代码为空",
                                1);
                } else
                    startDialog(941, "", "请选择组合策略", 1);
                break;
            case m_iFengXianTiShi:
            case m_iZhuHeGaiKuang:
                // The selected row's text is shown when any row exists. Otherwise, or if the cell
                // is empty, "无相关说明" is shown.
                if (d.m_pDwRect != null && d.m_pDwRect.length > 0) {
                    if (btnView.m_nAcrion == m_iZhuHeGaiKuang) {
                        // m_nSelectIndex1 must be below the row count, since it indexes
                        // d.m_pDwRect directly.
                        sMessage = d.m_pDwRect[m_nSelectIndex1][m_iLatestIndex];
                    } else {
                        sMessage = d.m_pDwRect[m_nSelectIndex1][m_iRiskWarningIndex];
                    }
                }
                if (Pub.IsStringEmpty(sMessage))
                    sMessage = "无相关说明";
                startDialog(
                        941,
                        btnView.m_nAcrion == m_iFengXianTiShi ? "风险提示"
                                : btnView.m_nAcrion == m_iZhuHeGaiKuang ? "组合概况"
                                : "", sMessage, 3);
                break;

        }
    }

    /**
     * Returns "" when no view has the tag. The cast comes before the check, so the tagged view
     * must be an EditText.
     */
    private String GetEditView(String tagType) {
        String str = "";
        EditText edtPrice = (EditText) findViewWithTag(tagType);
        if (edtPrice instanceof EditText) {
            str = edtPrice.getText().toString();
        }
        return str;
    }

    /**
     * Returns "" when no view has the tag, for example when the 2608 form has no "fund_keyong"
     * field.
     */
    private String GetTextView(String tagType) {
        String str = "";
        TextView tvPrice = (TextView) findViewWithTag(tagType);
        if (tvPrice instanceof TextView) {
            str = tvPrice.getText().toString();
        }
        return str;
    }

    /**
     * Does nothing when the tag is missing, so page types without the field can call it safely.
     */
    private void SetTextView(String tagType, String vaule) {
        TextView tvPrice = (TextView) findViewWithTag(tagType);
        if (tvPrice instanceof TextView) {
            tvPrice.setText(vaule);
        }
    }

    protected void SetEditText(String tagType, String vaule) {
        EditText edtPrice = (EditText) findViewWithTag(tagType);
        if (edtPrice instanceof EditText) {
            edtPrice.setText(vaule);
        }
    }

    /**
     * This and the two CheckBox setters test the type before casting, so a tag on another kind of
     * view is ignored.
     */
    protected void SetEditTextEnabled(String tagType, boolean vaule) {
        View edtPrice = findViewWithTag(tagType);
        if (edtPrice instanceof EditText) {
            ((EditText) edtPrice).setEnabled(vaule);
        }
    }

    protected void SetCheckBoxEnabled(String tagType, boolean vaule) {
        View enjoyCheckbox = findViewWithTag(tagType);
        if (enjoyCheckbox instanceof CheckBox) {
            ((CheckBox) enjoyCheckbox).setEnabled(vaule);
        }
    }

    protected void SetCheckBoxChecked(String tagType, boolean vaule) {
        View enjoyCheckbox = findViewWithTag(tagType);
        if (enjoyCheckbox instanceof CheckBox) {
            ((CheckBox) enjoyCheckbox).setChecked(vaule);
        }
    }

    protected void SetCheckBox(String tagType, String vaule) {
        CheckBox enjoyCheckbox = (CheckBox) findViewWithTag(tagType);
        if (enjoyCheckbox instanceof CheckBox) {
            enjoyCheckbox.setText(vaule);
        }
    }

    /**
     * Returns false when no view carries the tag.
     */
    protected boolean getCheckBox(String tagType) {
        boolean bvalue = false;
        CheckBox enjoyCheckbox = (CheckBox) findViewWithTag(tagType);
        if (enjoyCheckbox != null)
            bvalue = enjoyCheckbox.isChecked();

        return bvalue;
    }

    /**
     * Fills the tagged spinner with column index from every row and selects m_nSelectIndex1. It
     * returns at once if there are no rows or the column lies beyond row 0's width.
     */
    private void SetSpinner(String tagType, int index) {
        if (d.m_pDwRect == null || d.m_pDwRect.length < 1
                || index >= d.m_pDwRect[0].length) {
            return; // 无数据或无法定位到相应数据
        }
        List<String> lsCurrency = new ArrayList<String>();
        for (int i = 0; i < d.m_pDwRect.length; i++)
            lsCurrency.add(d.m_pDwRect[i][index]);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
                android.R.layout.simple_spinner_item, lsCurrency);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner bankSpinner = (Spinner) findViewWithTag(tagType);

        // The spinner is used before the type check, so the tag must exist on this page.
        if (m_iEnabled == 1)
            bankSpinner.setEnabled(false);

        if (bankSpinner instanceof Spinner) {
            bankSpinner.setAdapter(adapter);
            // The selection is set before the listener is attached.
            bankSpinner.setSelection(m_nSelectIndex1);
            // 选择组合事件
            bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // On each pick the row's stock list, name, code and minimum are copied. The
                    // code goes into PARAM_YIJIAN_ZHUHEDAIMA, and the weights are then requested
                    // (612) for that code.
                    m_nSelectIndex1 = position;
                    if (d.m_pDwRect != null && d.m_pDwRect.length > 0) {

                        if (d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex] != null
                                && !Pub
                                .IsStringEmpty(d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex]))
                            m_sStockCodeArray = Pub.StringToArray(
                                    d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex],
                                    ',');
                        if (m_EditZhuHe != null)
                            m_EditZhuHe
                                    .setText(d.m_pDwRect[m_nSelectIndex1][m_iGroupNameIndex]);

                        // Must be assigned before CreateQuanZhong, whose builder sends this value
                        // as PortfolioCode.
                        m_sZhuHeName = d.m_pDwRect[m_nSelectIndex1][m_iGroupCodeIndex];
                        m_sZhuiXiaoPrice = d.m_pDwRect[m_nSelectIndex1][m_iAmountIndex];
                        Pub.SetParam("PARAM_YIJIAN_ZHUHEDAIMA",
                                m_sZhuHeName);
                        CreateQuanZhong();
                    }
                    Assignment();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Listener for the 2609 spinner: it records the pick, refreshes the code array and code
     * parameter, republishes through Assignment, then reloads the child table.
     */
    AdapterView.OnItemSelectedListener mSpinnerItemClk = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            m_nSelectIndex1 = position;
            if (d.m_pDwRect != null && d.m_pDwRect.length > 0) {
                if (d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex] != null
                        && !Pub
                        .IsStringEmpty(d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex])) {
                    m_sStockCodeArray = Pub.StringToArray(
                            d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex],
                            ',');
                    // The code parameter changes only when the row has a non-empty stock list.
                    Pub.SetParam("PARAM_YIJIAN_ZHUHEDAIMA", d.m_pDwRect[m_nSelectIndex1][m_iGroupCodeIndex]);
                }
                Assignment();
            }
            // mTableView is created in drawXiaDan after this listener is attached, so it is
            // already set when a pick is delivered.
            mTableView.pTable.createReq(false);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    // 查询可用资金
    public boolean getQuery(Req req) throws Exception {
        // The grid is read only when MaxCount is positive. Each row whose currency column equals
        // "人民币" sets the usable amount, so the last such row wins.
        String msGrid = "";
        int nms = req.Ans.GetInt("MaxCount");
        if (nms > 0) {
            msGrid = req.Ans.GetString("Grid");
            if (msGrid != null) {
                nms = Req.CharCount(msGrid, '\n'); // 换行符个数
                String dealinfo[][] = Req.parseDealInfo(msGrid, nms); // 处理数据
                int usableindex = req.Ans.GetInt("usableindex", -1); // 可用
                int currencyindex = req.Ans.GetInt("currencyindex", -1); // 币种
                for (int i = 0; i < dealinfo.length; i++) {
                    if (dealinfo[i][currencyindex].equals("人民币")) {
                        // The usable column is range-checked against row 0's width before use.
                        if (usableindex >= 0 && usableindex < dealinfo[0].length)
                            m_sPrice = dealinfo[i][usableindex];
                    }
                }
            }
        }
        return true;
    }

    /**
     * Asks for up to 100 fund rows from position 0, with no further filter fields.
     */
    public byte[] setQuery(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 2608 fills its spinner and code array only after a 25024 answer. It refreshes both fund
     * labels after every answer, so the 132 answer shows up too.
     */
    @Override
    public void doDealAfterGetData(int nAction) {
        switch (d.m_nPageType) {
            case 2608:
                if (d.m_pDwRect != null && d.m_pDwRect.length > 0 && nAction == 25024) {
                    SetSpinner("fund_zhuhechelue", m_iGroupNameIndex);
                    if (d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex] != null
                            && !Pub
                            .IsStringEmpty(d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex]))
                        m_sStockCodeArray = Pub.StringToArray(
                                d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex],
                                ',');
                    if (d.m_pDwRect[m_nSelectIndex1][m_iAmountIndex] != null
                            && !Pub
                            .IsStringEmpty(d.m_pDwRect[m_nSelectIndex1][m_iAmountIndex]))
                        m_sZhuiXiaoPrice = d.m_pDwRect[m_nSelectIndex1][m_iAmountIndex];
                }

                SetTextView("fund_keyong", m_sPrice);
                SetTextView("fund_zhuixiao", m_sZhuiXiaoPrice);
                break;
            case 2609:
                // 2609 lists every portfolio name and selects row 0, then publishes it and reloads
                // the table.
                if (m_SpinnerZhuHeMinChen != null && d.m_pDwRect != null && d.m_pDwRect.length > 0) {
                    List<String> tempList = new ArrayList<String>();
                    for (int i = 0; i < d.m_pDwRect.length; i++) {
                        tempList.add(d.m_pDwRect[i][m_iGroupNameIndex]);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
                            android.R.layout.simple_spinner_item, tempList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    m_SpinnerZhuHeMinChen.setAdapter(adapter);
                    m_SpinnerZhuHeMinChen.setSelection(0);
                    Assignment();
                    mTableView.pTable.createReq(false);
                }
                break;
            // 2615 fills its own spinner after 25024 and refreshes the description labels after
            // every answer.
            case 2615:
                if (d.m_pDwRect != null && d.m_pDwRect.length > 0 && nAction == 25024)
                    SetSpinner("fund_zhuhechelueshuomin", m_iGroupNameIndex);
                Assignment();
                break;
        }
        // Runs for every page type, including those with no case above.
        RefreshLayout();
    }

    /**
     * Returns without doing anything when there are no rows. Otherwise it shows the selected row
     * on 2615 and publishes it on other page types.
     */
    public void Assignment() {
        if (d.m_pDwRect == null || d.m_pDwRect.length <= 0)
            return;
        switch (d.m_nPageType) {
            case 2615:
                SetTextView("fund_funddata",
                        d.m_pDwRect[m_nSelectIndex1][m_iUpdateDateIndex]);
                SetTextView("fund_fundchenglidata",
                        d.m_pDwRect[m_nSelectIndex1][m_iInitDateIndex]);
                int nZuHeType = 0;
                String sZuHeTypeInfo = "";
                try {
                    nZuHeType = Integer
                            .valueOf(d.m_pDwRect[m_nSelectIndex1][m_iGroupTypeIndex]);
                } catch (Exception ex) {
                }
                // Type codes 1, 2 and 3 map to stock, open-end fund and regular-investment fund
                // labels. Any other value, or a parse failure that leaves 0, shows an empty label.
                switch (nZuHeType) {
                    case 1:
                        sZuHeTypeInfo = "股票";
                        break;
                    case 2:
                        sZuHeTypeInfo = "开放式基金";
                        break;
                    case 3:
                        sZuHeTypeInfo = "定投基金";
                        break;
                }
                SetTextView("fund_zhuhetype", sZuHeTypeInfo);
                // The count shown is the number of ',' characters in the row's stock list, so
                // "A,B,C," shows 3.
                nZuHeType = Req.CharCount(
                        d.m_pDwRect[m_nSelectIndex1][m_iGroupStockIndex],
                        ',');// 组合个数
                SetTextView("fund_zhuheshuliang", "" + nZuHeType);

                SetTextView("fund_zhuidi",
                        d.m_pDwRect[m_nSelectIndex1][m_iAmountIndex]);

                break;
            // Also stores the portfolio name, which a 2610 page shows in its name box when it is
            // built.
            default:
                initParam();
                Pub.SetParam("PARAM_YIJIAN_ZHUHEMINCHENG",
                        d.m_pDwRect[m_nSelectIndex1][m_iGroupNameIndex]);
                break;
        }
    }

    // 请求可用数据
    public void CreateKeYong() {
        // Raises the pending flag before sending the foreground funds request (132).
        m_bHaveSending = true;
        Req req = new Req(132, 1, this);
        if (req != null) {
            req.IsBg = false;
            req.sendData();
        }
    }

    // 请求组合权重
    public void CreateQuanZhong() {
        // Raises the pending flag and sends the weight request (612), which uses the current
        // m_sZhuHeName.
        m_bHaveSending = true;
        Req req = new Req(612, 1, this);
        if (req != null) {
            req.IsBg = false;
            req.sendData();
        }
    }

    /**
     * Replays the grid cached by getCombinationInformation: it drops row 0 in the same way, then
     * calls doDealAfterGetData(25024) as if a fresh list had arrived.
     */
    public void ZhenLiGrid() {
        if (record.m_sTempGrid != null) {
            int num = Req.CharCount(record.m_sTempGrid, '\n'); // 换行符个数
            d.m_pDwRect = Req.parseDealInfo(record.m_sTempGrid, num); // 处理数据

            if (d.m_pDwRect.length >= 2) {
                String tmp[][] = d.m_pDwRect;
                d.m_pDwRect = new String[num - 1][d.m_pDwRect[0].length];
                System.arraycopy(tmp, 1, d.m_pDwRect, 0, num - 1);
            }
            doDealAfterGetData(25024);
        }
    }

    /**
     * Each branch loads the button list for its key from the value map. 2608 and 2615 apply the
     * list here, while 2609 to 2611 only fill m_arrButton.
     */
    @Override
    public void setToolBar() {
        String tempColor;
        switch (d.m_nPageType) {
            case 2608:
                tempColor = "tradedibubar";
                if (tempColor.length() > 0) {
                    tempColor = Rc.getMapValue().get(tempColor, 5);
                    m_arrButton = Pub.SplitStr2Array(tempColor);
                }

                setToolBar(m_arrButton);// 刷新
                break;
            case 2615:
                tempColor = "tradeshuominbar";
                if (tempColor.length() > 0) {
                    tempColor = Rc.getMapValue().get(tempColor, 5);
                    m_arrButton = Pub.SplitStr2Array(tempColor);
                }
                setToolBar(m_arrButton);// 刷新
                break;
            case 2609:
            case 2610:
            case 2611:
                tempColor = "tradyijianbar";
                if (tempColor.length() > 0) {
                    tempColor = Rc.getMapValue().get(tempColor, 5);
                    m_arrButton = Pub.SplitStr2Array(tempColor);
                }
                break;
        }
    }
}
