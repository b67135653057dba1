/*
 * Runs a margin-trading order screen. It builds a form for stock code, shareholder account, price
 * and quantity, plus a quote panel with the five bid and ask levels. The page type given to the
 * constructor sets a fund direction, m_nDirection. Together with the page type, that direction
 * picks the request actions, the labels and the answer columns to read. createReq and
 * createJyRefreshReq build a Req, setData fills it by action, and getData parses the answer and
 * hands it to dealAfterGetData, initData and repaint. A quantity answer also fills the account
 * list and, through setLableValue, sends a second background request for funds or liability.
 * Confirming the order dialog sets m_bDataPrepared, so the next createReq sends the order (action
 * 400) instead of the quantity query.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.TradeInterface;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.OnCompoundImageClickListener;
import com.allaza.android.simple.tool.TztLog;

import java.text.DecimalFormat;

//普通买卖   融资融券
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements
        TradeInterface {
    /**
     * Text colours for the quote panel, with the same 7x6 shape as PriceVol. Filled by
     * getQueryBuyMaxNum or InitHq, and read cell by cell wherever PriceVol is drawn.
     */
    protected int[][] Color;
    /**
     * Quote text, 7 rows by 6 columns. Row 0 holds latest price, change and current volume. Row 1
     * holds limit up, limit down and total volume. Rows 2 to 6 hold bid level n (label, price,
     * volume) in columns 0 to 2 and ask level n in columns 3 to 5. It stays null until the first
     * quote answer, so the clearing code checks it before use.
     */
    protected String[][] PriceVol;

    // 状态表
    protected TextView mStockCodeTextView; // 证券名称
    protected tztEditText mStockCodeEditText; // 证券代码
    private tztEditText mPriceEditText; // 委托价格
    private tztEditText mCountEditText; // 委托数量
    private TextView mCountCanTextView; // 可买卖
    private ImageView mAccountAddImgView; // 多账号或者单账号下的向下标志
    private TextView mAccountTextView; // 股东账户
    private ImageView mPriceAddImgView; // 委托价格＋
    private ImageView mPriceDelImgView; // 委托价格-
    protected ImageView mStockCodeAddImgView;
    private ImageView mCountDelImgView; // 委托数量-
    private ImageView mCountAddImgView; // 委托数量＋
    private LinearLayout mPriceLayout; // 委托价格布局
    private LinearLayout mCountLayout; // 委托数量布局
    private LinearLayout mAccountLayout; // 股东账户
    protected LinearLayout mStockCodeLayout; // 证券代码
    protected TextView mStockCodetxt;

    // 交易数据板块
    private TextView mMoneyTextValue, mMoneyTextView;
    private LinearLayout mMoneyAndBuyLayout, mZhangDieLayout,
            mBuySell1Layout;
    private LinearLayout mBuySell2Layout, mBuySell3Layout, mBuySell4Layout,
            mBuySell5Layout, mCountAll5Layout;
    private TextView mCountTextView, mPriceTextView, mMoneyBuyTextView,
            mMoneyBuyTextValue;

    private TextView mContractNumberTextview, mNeedToRepaymentAmountTextview;
    private tztEditText mContractNumbeEditText;
    private TextView mNeedToRepaymentAmountEditview;
    private LinearLayout mContractNumberLayout, mNeedToRepaymentAmountLayout;

    // 交易数据板块
    private TextView mCountAll5CountTextView, mCountAll5CountTextValue,
            mCountAll5NewTextView, mCountAll5NewTextValue,
            mZhangDieZhangTextView, mZhangDieZhangTextValue,
            mZhangDieDieTextView, mZhangDieDieTextValue,
            mBuySell1Sell1TextView, mBuySell1Sell1TextValue,
            mBuySell1Sell1TextCount, mBuySell1Buy1TextView,
            mBuySell1Buy1TextValue, mBuySell1Buy1TextCount;
    /**
     * Evaluated once when the object is built, from the configuration read by IsShowUpOrDownImg.
     * AddPriceView and AddCountView use it to narrow their edit boxes by one arrow button plus
     * padding when the arrows are shown.
     */
    public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();

    private TextView mBuySell4Buy4TextValue, mBuySell4Buy4TextCount,
            mBuySell4Buy4TextView, mBuySell4Sell4TextView,
            mBuySell4Sell4TextValue, mBuySell4Sell4TextCount, mBuySell5Buy5TextView,
            mBuySell5Buy5TextValue,
            mBuySell5Buy5TextCount, mBuySell5Sell5TextView,
            mBuySell5Sell5TextValue,
            mBuySell5Sell5TextCount;
    private TextView mBuySell2Buy2TextView, mBuySell2Buy2TextValue, mBuySell2Buy2TextCount,
            mBuySell2Sell2TextView, mBuySell2Sell2TextValue, mBuySell2Sell2TextCount,
            mBuySell3Buy3TextView, mBuySell3Buy3TextValue, mBuySell3Buy3TextCount,
            mBuySell3Sell3TextView, mBuySell3Sell3TextValue, mBuySell3Sell3TextCount;
    /**
     * Shared pixel width of the code box and the name box. It is also the base width of the price
     * and quantity boxes.
     */
    public final int nStockCodeEditViewWith = record.Dip2Pix(130);
    private TextView mTextTitle;
    private Button mConfimOkBtn;
    private Button mConfimBackBtn;
    /**
     * Gap between each row's label and the control to its right, applied as the label's right
     * margin.
     */
    private int _nLableAndViewSpanWidth = record.Dip2Pix(10);// 标签和右边组件的间隔
    /**
     * Grey used for the account text while no account is chosen. The darker colour on the next
     * line is used once an account is shown.
     */
    private int _nCustomSpinnerColor = android.graphics.Color.rgb(128, 128, 128);
    private int _nCustomSpinnerSelColor = android.graphics.Color.rgb(61, 61, 61);
    /**
     * True while a refresh-only or picker request is in flight. While it is set, setLableValue
     * sends no follow-up balance request, and doDealAfterGetData skips rewriting the form fields
     * and redraws only the quote panel. createReq clears it.
     */
    public boolean m_isCreateReqJyRefresh = false;
    /**
     * Set when a price edit triggers a new quantity query. The next default-path
     * doDealAfterGetData clears it, updates only the "about buy/sell" amount and returns early.
     */
    public boolean m_bIsPriceToChangeCount = false;

    // 页面属性
    protected int m_nDirection = 0; // 资金方向
    /**
     * Price units per tick as returned by Pub.getMoveStepValue. For example, 100 means a tick of
     * 0.01, and doUpPrice and doDownPrice refresh it from the current text before stepping.
     */
    int moveStep = 100;
    /**
     * Decimal places used to print a stepped price. It is recomputed as the digit count of
     * moveStep minus one, so 100 gives 2 and 1000 gives 3.
     */
    protected int dotValid = 2; // 有效小数位数
    /**
     * Set when the user confirms the order dialog, so that createReq sends action 400. setData
     * clears it for every request it builds, so it affects only the next request.
     */
    protected boolean m_bDataPrepared = false;

    /**
     * Column indexes into grids from the server. The list parsers overwrite them from index fields
     * in each answer, and they can become -1 when a field is absent.
     */
    protected int m_nStockNameIndex = 1; // 证券名称所在列
    protected int m_nStockCodeIndex = 0; // 证券代码所在列
    protected int m_nAmountIndex = 0;
    /**
     * When true, getQueryInquireStock keeps the whole securities list in d.m_pDwRect for a picker.
     * When false, it takes one row's available quantity and drops the list.
     */
    protected boolean m_bShowDialog = false; // 是否显示dlg
    protected String m_sStockCode = ""; // 股票代码
    protected String m_sPrice = ""; // 委托价格
    /**
     * Sent unchanged as the NeedCheck field of the maximum-quantity query.
     */
    protected String needCheck = "0";
    protected String m_sSumMoney; // 总金额
    protected String m_sStockName; // 股票名称
    protected String m_sStockCurPrice; // 股票最新价
    /**
     * Maximum quantity shown as "约买"/"可卖" and copied into the quantity box when that text is
     * tapped. It comes from column 2 of the selected account row, and setCurAccount keeps only its
     * integer part. An empty value is shown as "0" after an answer.
     */
    protected String n_sMaxCount; // 可买
    /**
     * The next four strings hold the label and value of the money cell and the buy/sell cell.
     * setLableValue and the balance parsers write them, and they are copied into the views when
     * the answer is shown.
     */
    private String m_sStrMoneyText = "";
    private String m_sStrMoneyTextValue = "";
    private String m_sStrMoneyBuyText = "";
    private String m_sStrMoneyBuyTextValue = "";
    private String m_sContractNumberTextValue = "";
    private String m_sNeedToRepaymentAmountTextvalue = "";
    /**
     * Code of the last quantity answer. getQueryBuyMaxNum compares it with the new code so that
     * the price box is replaced only when the stock changes. InitStockCanvas clears it, so the
     * next answer refills the price.
     */
    protected String m_NowStockCode; // 当前的股票代码
    /**
     * Set only when a quantity answer carries quote data. GoToTradeInfo refuses to submit unless
     * the typed code equals it.
     */
    protected String m_SuccStockCode; // 查询成功的股票代码

    protected String m_sChiChangString = null;
    protected String m_sRongQuanString = null;
    /**
     * Account rows used only by setTransfercollateralAction: column 0 is the account and column 1
     * its type.
     */
    protected String[][] m_aGPAccountList;
    protected String m_sTouPiaoPrice = "";
    /**
     * Shareholder accounts from the quantity answer, with any header row removed. Column 0 is the
     * account, column 1 its type and column 2 the maximum quantity read into n_sMaxCount.
     */
    protected String[][] m_aAccountList; // 账户列表
    protected String m_sStockCurCount;
    protected String m_sVol; // Hq数据
    protected String m_sYesStockPrice; // 股票昨收盘
    protected String m_sVolume; // 委托数量
    protected String m_sMaxCanBackValue; // 最大还券数量

    /**
     * Column of the available quantity in a securities list. It is set by the list parsers or
     * handed in by SetReqDwRect.
     */
    protected int m_nKYindex;
    /**
     * Column of the debit amount in the repayable-securities list. DealDialogAction reads it for
     * the selected row when the direction is 5.
     */
    protected int m_nDebitAmountIndex;

    // 点击证券代码，按页面类型查询可选的证券
    protected View.OnClickListener pStockCode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = 1;
            int action;
            switch (d.m_nPageType) {
                case 4003:
                    action = 415;
                    break;
                case 4004:
                    action = 416;
                    break;
                case 4025:
                    m_bShowDialog = true;
                    action = 408;
                    break;
                case 4026:
                    if (m_nSelectIndex2 == 0) {
                        action = 117;
                    } else {
                        action = 403;
                    }
                    if (m_nSelectIndex2 == 0) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                    m_bShowDialog = true;
                    break;
                default:
                    action = 403;
                    break;
            }
            gotoAction(action, type);
        }
    };

    // 界面上各按钮的点击处理，控件id为其hashCode
    private View.OnClickListener pClkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                int viewId = v.hashCode();
                if (viewId == mAccountTextView.getId()) {
                    // Lists column 0 of every account in a picker with action 936. The chosen
                    // index comes back through DealDialogAction and then setCurAccount. With no
                    // accounts, an info dialog (action 941) is shown instead.
                    if (m_aAccountList != null && m_aAccountList.length > 0) {
                        String[] pArray = new String[m_aAccountList.length];
                        for (int i = 0; i < m_aAccountList.length; i++) {
                            pArray[i] = m_aAccountList[i][0];
                        }
                        new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936,
                                "选择账号", pArray);
                        resetDialog();
                        return;
                    }
                    startDialog(941, "", "无股东账户!", 3);
                } else if (viewId == mAccountAddImgView.getId()) {
                    if (m_aAccountList != null) {
                        // Cycles to the next account and wraps to the first. For example, with 3
                        // accounts, index 2 moves to 0.
                        m_nSelectIndex1++;
                        if (m_nSelectIndex1 >= m_aAccountList.length) {
                            m_nSelectIndex1 = 0;
                        }
                        setCurAccount(m_nSelectIndex1);
                    }
                } else if (viewId == mPriceAddImgView.getId()) {
                    doUpPrice();
                } else if (viewId == mPriceDelImgView.getId()) {
                    doDownPrice();
                } else if (viewId == mCountDelImgView.getId()) {
                    doDownCount();
                } else if (viewId == mCountAddImgView.getId()) {
                    doUpCount();
                } else if (mConfimOkBtn != null && viewId == mConfimOkBtn.getId()) {
                    if (m_bHaveSending) {
                    }
                } else if (mConfimOkBtn != null && viewId == mConfimBackBtn.getId()
                        && m_bHaveSending) {
                }
            }
        }
    };

    /**
     * Maps the page type to a direction: 4001 and 4022 give 1, 4002 and 4023 give 2, and 4003 to
     * 4006 give 3 to 6. Any other type leaves 0. The title is set here, but the views are built
     * later by onInit.
     */
    public TztTradeRZRQNormalBuyOrSell(Activity pActivity, View pView,
                                       int nPageType, CRect pBodyRect) {
        super(pActivity, pView, pBodyRect, nPageType, true);
        setGravity(Gravity.LEFT); // 设置控件从左到右排列
        // For configuration 1602 the body rectangle is replaced through setHaveNotToolBar before
        // any layout is built.
        if (Rc.cfg.QuanShangID == 1602) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        d.m_nPageType = nPageType;
        // 设置资金方向
        if (d.m_nPageType == 4001 || d.m_nPageType == 4022) {
            m_nDirection = 1;
        } else if (d.m_nPageType == 4002 || d.m_nPageType == 4023) {
            m_nDirection = 2;
        } else if (d.m_nPageType == 4003) { // 融资买入
            m_nDirection = 3;
        } else if (d.m_nPageType == 4004) { // 融券卖出
            m_nDirection = 4;
        } else if (d.m_nPageType == 4005) { // 买券还券
            m_nDirection = 5;
        } else if (d.m_nPageType == 4006) { // 卖券还款
            m_nDirection = 6;
        }
        // 设置标题
        setTitle();
    }

    /**
     * 发送指定的请求
     *
     * @param action 请求号
     * @param nType  请求类型
     */
    void gotoAction(int action, int nType) {
        // Sends a list query without retry and in the foreground. It is used by the code pickers,
        // whose answers reach getData under the same action.
        Req req = new Req(action, 1, this, nType);
        req.IsRetry = false;
        if (req != null) {
            req.IsBg = false;
            req.sendData();
        }
    }

    /**
     * Builds the whole page in two phases. The Add* helpers first create each row and its fields,
     * and then the rows are added in display order with separators. removeAllViews lets the method
     * run again, which createReq does when mAccountLayout is still null.
     */
    @Override
    public void onInit() {
        int nEditLayoutColor = android.graphics.Color.rgb(62, 62, 62);
        int nPriceLayoutColor = android.graphics.Color.rgb(34, 34, 34);
        if (Rc.cfg.QuanShangID == 1602) {
            setBackgroundColor(nPriceLayoutColor);
        }
        // 设置标题
        this.removeAllViews();
        if (!Rc.cfg.IsPhone) {
            mTextTitle = newTopTextView(d.m_sTitle);
            addView(mTextTitle);
        }
        // 第一行 证券代码
        AddStockCodeLayout();
        // 第二行 股东账户
        AddStockAccountLayout();
        // 第三行 市价委托
        AddShiJiaWeiTuoView();
        // 第四行，委托价格
        AddPriceView();
        // 第5行 委托数量
        AddCountView();
        // 最新、总量
        LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 2 lets each value cell take the width left over after its label.
        LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        upDownValueParams.weight = 2;
        AddChild5View(upDown5Params, upDownValueParams);
        // 涨跌停
        AddChild6View(upDown5Params, upDownValueParams);
        // 买卖五档
        LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes each volume cell of a level row share the remaining width. Prices get a
        // fixed 45dp and labels wrap their content.
        buySell5Params.weight = 1;
        LinearLayout.LayoutParams layoutPriceParam = new LinearLayout.LayoutParams(
                record.Dip2Pix(45), LinearLayout.LayoutParams.WRAP_CONTENT);
        int nBuySellLayoutHeight = record.Dip2Pix(40);
        AddChild8View(upDown5Params, layoutPriceParam, buySell5Params,
                nBuySellLayoutHeight);
        AddChild9View(upDown5Params, layoutPriceParam, buySell5Params,
                nBuySellLayoutHeight);
        AddChild10View(upDown5Params, layoutPriceParam, buySell5Params,
                nBuySellLayoutHeight);
        AddChild11View(upDown5Params, layoutPriceParam, buySell5Params,
                nBuySellLayoutHeight);
        AddChild12View(upDown5Params, layoutPriceParam, buySell5Params,
                nBuySellLayoutHeight);
        LinearLayout pt;
        addView(mStockCodeLayout);
        addView(AddSplitLayout(nEditLayoutColor));
        addView(mAccountLayout);
        addView(AddSplitLayout(nEditLayoutColor));
        addView(mPriceLayout);
        addView(AddSplitLayout(nEditLayoutColor));
        addView(mCountLayout);
        addView(AddSplitLayout(nEditLayoutColor));
        // The toolbar sits between the quantity row and the quote panel, so it must be added here,
        // after the form rows.
        this.setToolBar();
        addView(AddSplitLayout(nEditLayoutColor));

        //调整工具条显示
        LinearLayout toolBarView = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
        if (toolBarView != null) {
            toolBarView.setBackgroundResource(Pub.getDrawabelID(
                    Rc.m_pActivity,
                    "tzt_tablegroupcellcenternoline"));
            toolBarView.setPadding(toolBarView.getPaddingLeft(), 0,
                    toolBarView.getPaddingRight(), 0);
        }
        LinearLayout layout = newLinearLayout(Pub.getDrawabelID(
                Rc.m_pActivity, "tzt_tablegroupcellfooternoline"),
                2);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 0, 0, layout.getPaddingBottom());
        // Adds the money and maximum-quantity row first. Its setLableValue call needs
        // mMoneyAndBuyLayout and the four text views, and those exist only after this helper has
        // built them.
        addMoneyOrBuySellCountView(layout);
        pt = layout;
        pt.addView(AddSplitLineHorView(false));
        pt.addView(mCountAll5Layout);
        pt.addView(AddSplitLineHorView(false));
        pt.addView(mZhangDieLayout);
        pt.addView(AddSplitLineHorView(true));
        pt.addView(mBuySell1Layout);
        pt.addView(AddSplitLineHorView(true));
        pt.addView(mBuySell2Layout);
        pt.addView(AddSplitLineHorView(true));
        pt.addView(mBuySell3Layout);
        pt.addView(AddSplitLineHorView(true));
        pt.addView(mBuySell4Layout);
        pt.addView(AddSplitLineHorView(true));
        pt.addView(mBuySell5Layout);
        this.addView(pt);
        // INVISIBLE rather than GONE keeps the arrow slots, so the narrowed edit boxes still line
        // up.
        if (!IsShowUpOrDownImg()) {
            if (mAccountAddImgView != null) {
                mAccountAddImgView.setVisibility(View.INVISIBLE);
            }
            if (mStockCodeAddImgView != null) {
                mStockCodeAddImgView.setVisibility(View.INVISIBLE);
            }
            if (mPriceAddImgView != null) {

                mPriceAddImgView.setVisibility(View.INVISIBLE);
            }
            if (mPriceDelImgView != null) {

                mPriceDelImgView.setVisibility(View.INVISIBLE);
            }
            if (mCountAddImgView != null) {

                mCountAddImgView.setVisibility(View.INVISIBLE);
            }
            if (mCountDelImgView != null) {

                mCountDelImgView.setVisibility(View.INVISIBLE);
            }
        }
        onInitChildLayoutBg();

        // Extra styling for configuration 1602. It touches views made by every Add* helper, so it
        // must stay after all of them.
        if (Rc.cfg.QuanShangID == 1602) {
            int nEditPaddingLeft = record.Dip2Pix(10);
            int nEditPaddingRight = record.Dip2Pix(10);
            // The form labels get the main font plus 2, and the level rows keep the main font.
            int nEditTextSize = record.m_nMainFont + 2;
            int nPriceTextSize = record.m_nMainFont;

            layout.setBackgroundColor(nPriceLayoutColor);
            if (toolBarView != null) {
                toolBarView.setBackgroundColor(nEditLayoutColor);
                toolBarView.setPadding(nEditPaddingLeft,
                        toolBarView.getPaddingTop(), nEditPaddingRight,
                        nEditPaddingLeft / 2);
            }
            // 文本居中显示
            mPriceEditText.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            mCountEditText.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);

            // 对布局设置边距
            mStockCodeLayout.setPadding(nEditPaddingLeft,
                    record.Dip2Pix(5),
                    nEditPaddingRight,
                    mStockCodeLayout.getPaddingBottom());
            mAccountLayout.setPadding(nEditPaddingLeft,
                    mAccountLayout.getPaddingTop(),
                    nEditPaddingRight,
                    mAccountLayout.getPaddingBottom());
            mPriceLayout.setPadding(nEditPaddingLeft,
                    mPriceLayout.getPaddingTop(),
                    nEditPaddingRight,
                    mPriceLayout.getPaddingBottom());
            mCountLayout.setPadding(nEditPaddingLeft,
                    mCountLayout.getPaddingTop(),
                    nEditPaddingRight,
                    mCountLayout.getPaddingBottom());

            // 设置行布局的上下间距
            mBuySell1Layout.setPadding(mBuySell1Layout.getPaddingLeft(), 0, mBuySell1Layout.getPaddingRight(), 0);
            mBuySell2Layout.setPadding(mBuySell2Layout.getPaddingLeft(), 0, mBuySell2Layout.getPaddingRight(), 0);
            mBuySell3Layout.setPadding(mBuySell3Layout.getPaddingLeft(), 0, mBuySell3Layout.getPaddingRight(), 0);
            mBuySell4Layout.setPadding(mBuySell4Layout.getPaddingLeft(), 0, mBuySell4Layout.getPaddingRight(), 0);
            mBuySell5Layout.setPadding(mBuySell5Layout.getPaddingLeft(), 0, mBuySell5Layout.getPaddingRight(), 0);

            // 设置文本字体大小
            mCountTextView.setTextSize(nEditTextSize);
            mPriceTextView.setTextSize(nEditTextSize);
            mMoneyBuyTextView.setTextSize(nEditTextSize);
            mMoneyBuyTextValue.setTextSize(nEditTextSize);
            mMoneyTextView.setTextSize(nEditTextSize);
            mMoneyTextValue.setTextSize(nEditTextSize);
            mCountAll5CountTextView.setTextSize(nEditTextSize);
            mCountAll5CountTextValue.setTextSize(nEditTextSize);
            mCountAll5NewTextView.setTextSize(nEditTextSize);
            mCountAll5NewTextValue.setTextSize(nEditTextSize);
            mZhangDieDieTextView.setTextSize(nEditTextSize);
            mZhangDieDieTextValue.setTextSize(nEditTextSize);
            mZhangDieZhangTextView.setTextSize(nEditTextSize);
            mZhangDieZhangTextValue.setTextSize(nEditTextSize);

            mBuySell1Buy1TextView.setTextSize(nPriceTextSize);
            mBuySell2Buy2TextView.setTextSize(nPriceTextSize);
            mBuySell3Buy3TextView.setTextSize(nPriceTextSize);
            mBuySell4Buy4TextView.setTextSize(nPriceTextSize);
            mBuySell5Buy5TextView.setTextSize(nPriceTextSize);

            mBuySell1Buy1TextValue.setTextSize(nPriceTextSize);
            mBuySell2Buy2TextValue.setTextSize(nPriceTextSize);
            mBuySell3Buy3TextValue.setTextSize(nPriceTextSize);
            mBuySell4Buy4TextValue.setTextSize(nPriceTextSize);
            mBuySell5Buy5TextValue.setTextSize(nPriceTextSize);

            mBuySell1Buy1TextCount.setTextSize(nPriceTextSize);
            mBuySell2Buy2TextCount.setTextSize(nPriceTextSize);
            mBuySell3Buy3TextCount.setTextSize(nPriceTextSize);
            mBuySell4Buy4TextCount.setTextSize(nPriceTextSize);
            mBuySell5Buy5TextCount.setTextSize(nPriceTextSize);

            mBuySell1Sell1TextView.setTextSize(nPriceTextSize);
            mBuySell2Sell2TextView.setTextSize(nPriceTextSize);
            mBuySell3Sell3TextView.setTextSize(nPriceTextSize);
            mBuySell4Sell4TextView.setTextSize(nPriceTextSize);
            mBuySell5Sell5TextView.setTextSize(nPriceTextSize);

            mBuySell1Sell1TextValue.setTextSize(nPriceTextSize);
            mBuySell2Sell2TextValue.setTextSize(nPriceTextSize);
            mBuySell3Sell3TextValue.setTextSize(nPriceTextSize);
            mBuySell4Sell4TextValue.setTextSize(nPriceTextSize);
            mBuySell5Sell5TextValue.setTextSize(nPriceTextSize);

            mBuySell1Sell1TextCount.setTextSize(nPriceTextSize);
            mBuySell2Sell2TextCount.setTextSize(nPriceTextSize);
            mBuySell3Sell3TextCount.setTextSize(nPriceTextSize);
            mBuySell4Sell4TextCount.setTextSize(nPriceTextSize);
            mBuySell5Sell5TextCount.setTextSize(nPriceTextSize);
        }
    }

    /**
     * Arrow buttons are shown for every configuration except 2800.
     */
    public boolean IsShowUpOrDownImg() {
        boolean bb = true;
        switch (Rc.cfg.QuanShangID) {
            case 2800: {
                bb = false;
                break;

            }
            default:
                bb = true;
                break;
        }

        return bb;
    }

    /**
     * Routes every dialog result. Info dialogs (941) are ignored. The picker actions 403, 415 and
     * 416 put the chosen row's code into the code box. Action 936 selects an account, and 947 with
     * key 4 leaves the page. Key 23 on an order confirmation sets m_bDataPrepared and calls
     * createReq, which then sends the order.
     */
    @Override
    public void DealDialogAction(int nAction, int nKeyCode) {
        if (nAction == 941) {
            return;
        }
        switch (nAction) {
            case 403:
            case 415:
            case 416:
                m_nSelectIndex4 = nKeyCode;
                // Writing the code box fires the text watcher in SetTextChanged. That watcher
                // starts the quantity query when the code is new and valid.
                setStockValue(m_nSelectIndex4);
                return;
            case 408:
                if (m_nDirection == 5 && Rc.cfg.m_nGuiTaiType == 0) {
                    m_nSelectIndex4 = nKeyCode;
                    setStockValue(m_nSelectIndex4);
                    if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101) {
                        // Shows the debit amount of the picked row, taken from the column found by
                        // getRzrq_InquireDealBalance_CanDialog. Configurations 2100 and 2101 skip
                        // this and keep their own value.
                        m_sStrMoneyTextValue = d.m_pDwRect[m_nSelectIndex4][m_nDebitAmountIndex];
                        m_sStrMoneyTextValue = getFormatString(
                                m_sStrMoneyTextValue, 2);
                        mMoneyTextValue.setText(m_sStrMoneyTextValue);
                    }
                    return;
                }
                break;
            case 936:
                m_nSelectIndex1 = nKeyCode;
                setCurAccount(m_nSelectIndex1);
                return;
            case 947:
                if (nKeyCode == 4) {
                    BackPage();
                }
                return;
            default:
                break;
        }
        if (nKeyCode == 23) {
            switch (nAction) {
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                case 4006:
                case 4022:
                case 4023:
                    m_bDataPrepared = true;
                    // Quote refresh stops before the order so that a refresh answer cannot
                    // interleave with it.
                    CancelRefreshStock();
                    createReq(false);
                    break;
                default:
                    break;
            }
        } else if (nKeyCode == 4) {
            switch (nAction) {
                default:
                    break;
            }
        }
    }

    /**
     * 股票代码相关界面赋值
     *
     * @param index
     */
    protected void setStockValue(int index) {
        // Clears the price so that the next quantity answer can supply it. The code is copied only
        // when the row exists and the first row has the code column.
        m_sPrice = "";
        if (d.m_pDwRect != null
                && d.m_pDwRect.length > index
                && d.m_pDwRect[0].length > m_nStockCodeIndex) {
            mStockCodeEditText.setText(d.m_pDwRect[index][m_nStockCodeIndex]);
        }
        repaint();
    }

    /**
     * For each known page, when no order is pending: it builds the layout if it is missing, takes
     * the page parameter code if the box is empty, and sends 428 for buy directions (1, 3, 5) or
     * 429 for sell directions (2, 4, 6). Without a code it calls createReqWithoutLink instead.
     * After confirmation it sends the order, action 400, without retry.
     */
    @Override
    public void createReq(boolean IsBg) { // 创建请求
        m_isCreateReqJyRefresh = false;
        // Marks a request in flight. GoToTradeInfo refuses to start a new order while this is set.
        m_bHaveSending = true;
        Req req = null;
        switch (d.m_nPageType) {
            case 4001: {
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(428, 1, this, 1);
                        break;
                    }
                    createReqWithoutLink();
                    return;
                }
                req = new Req(400, 1, this, 1);
                req.IsRetry = false;
                break;
            }
            case 4002: {
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(429, 1, this, 1);
                        break;
                    }
                    createReqWithoutLink();
                    return;
                }
                req = new Req(400, 1, this, 1);
                req.IsRetry = false;
                break;
            }
            case 4003: {
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(428, 1, this, 1);
                        break;
                    }
                    createReqWithoutLink();
                    // For configuration 1500, the financing pages 4003 and 4004 with no code also
                    // send action 7108 with the caller's background flag.
                    if (Rc.cfg.QuanShangID == 1500) {
                        Req otherReq = new Req(7108, 1, this, 1);
                        if (otherReq != null) {
                            otherReq.IsBg = IsBg;
                            otherReq.sendData();
                            return;
                        }
                    }
                    return;
                }
                req = new Req(400, 1, this, 1);
                req.IsRetry = false;
                break;
            }
            case 4004: {
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(429, 1, this, 1);
                        break;
                    }
                    createReqWithoutLink();
                    if (Rc.cfg.QuanShangID == 1500) {
                        Req otherReq = new Req(7108, 1, this, 1);
                        if (otherReq != null) {
                            otherReq.IsBg = IsBg;
                            otherReq.sendData();
                            return;
                        }
                    }
                    return;
                }
                req = new Req(400, 1, this, 1);
                req.IsRetry = false;
                break;
            }
            case 4005: {
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(428, 1, this, 1);
                        break;
                    }
                    createReqWithoutLink();
                    return;
                }
                req = new Req(400, 1, this, 1);
                req.IsRetry = false;
                break;
            }
            case 4006: {
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(429, 1, this, 1);
                        break;
                    }
                    createReqWithoutLink();
                    return;
                }
                req = new Req(400, 1, this, 1);
                req.IsRetry = false;
                break;
            }
            case 4022: {
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(428, 1, this, 1);
                        break;
                    }
                    createReqWithoutLink();
                    return;
                }
                req = new Req(400, 1, this, 1);
                req.IsRetry = false;
                break;
            }
            case 4023: {
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(429, 1, this, 1);
                        break;
                    }
                    createReqWithoutLink();
                    return;
                }
                req = new Req(400, 1, this, 1);
                req.IsRetry = false;
                break;
            }
            default:
                break;
        }
        // An unknown page type leaves req null, so nothing is sent, although the sending flag
        // above is already set.
        if (req != null) {
            req.IsBg = IsBg;
            req.sendData(); // 开始进行请求
        }
    }


    /**
     * 刷新请求数据不刷新股东
     */
    @Override
    public void createJyRefreshReq(boolean IsBg) {
        m_isCreateReqJyRefresh = true;
        m_bHaveSending = true;

        Req req = null;
        switch (d.m_nPageType) {
            case 4001: {
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    req = new Req(428, 1, this, 1);
                }
                break;
            }
            case 4002: {
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    req = new Req(429, 1, this, 1);
                }
                break;
            }
            case 4003: {
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    req = new Req(428, 1, this, 1);
                }
                break;
            }
            case 4004: {
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    req = new Req(429, 1, this, 1);
                }
                break;
            }
            case 4005: {
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    req = new Req(428, 1, this, 1);
                }
                break;
            }
            case 4006: {
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    req = new Req(429, 1, this, 1);
                }
                break;
            }
            case 4022: {
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    req = new Req(428, 1, this, 1);
                }
                break;
            }
            case 4023: {
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    req = new Req(429, 1, this, 1);
                }
                break;
            }
            default:
                break;
        }

        if (req != null) {
            req.IsBg = IsBg;
            req.sendData(); // 开始进行请求
        }
    }

    /**
     * 构造请求
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        // Cleared for every request built here, so a confirmed order affects only the one request
        // that follows it.
        m_bDataPrepared = false;
        byte[] buf;
        // Each builder called here fills fields on req and returns null. Actions not listed also
        // get null.
        switch (req.action) {
            case 400:// 委托下单
                buf = setEntrustStock(req);
                break;
            case 402:
            case 406:
            case 408:
                // For actions 402, 406 and 408 with direction 5 and m_nGuiTaiType 0, the variant
                // that sends StockCode and starts at 0 is used.
                buf = m_nDirection == 5 && Rc.cfg.m_nGuiTaiType == 0 ? setRZRQ_InquireBalance_CanDialog(req)
                        : setRZRQ_InquireBalance(req);
                break;
            case 403:
            case 415:
            case 416:
                buf = setRZRQ_InquireEntrust(req);
                break;
            case 428:
            case 429:// 最大可买卖数量
                buf = setQueryBuyMaxNum(req);
                break;
            default:
                buf = null;
                break;
        }
        return buf;
    }

    /**
     * Balance query for the margin account from position 1, up to 1000 rows.
     */
    private byte[] setRZRQ_InquireBalance(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            // 开始位置
            req.SetString("StartPos", "1");
            // 获取条数
            req.SetString("MaxCount", "1000");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Repayable-securities query limited to the current code, from position 0, up to 1000 rows.
     */
    private byte[] setRZRQ_InquireBalance_CanDialog(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            // 开始位置 0
            req.SetString("StartPos", "0");
            // 获取条数
            req.SetString("MaxCount", "1000");
            req.SetString("StockCode", m_sStockCode);

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Securities list for the code pickers, from position 0, up to 1000 rows, for the margin
     * account.
     */
    protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            // 开始位置 0
            req.SetString("StartPos", "0");
            // 获取条数
            req.SetString("MaxCount", "1000");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {
            case 400:
            case 477: {
                getEntrustStock(req);
                return;
            }
            case 402:
            case 406: {
                getRzrq_InquireDealBalance(req);
                break;
            }
            case 403:
            case 415:
            case 416: {
                getRZRQ_InquireDealEXAction(req);
                break;
            }
            case 408: {
                // The picker-list parser is used only for direction 5 with m_nGuiTaiType 0 outside
                // configurations 1600 and 1602. Those two configurations read 408 with the balance
                // parser instead.
                if (m_nDirection == 5
                        && Rc.cfg.m_nGuiTaiType == 0
                        && Rc.cfg.QuanShangID != 1600
                        && Rc.cfg.QuanShangID != 1602) {
                    getRzrq_InquireDealBalance_CanDialog(req);
                    break;
                }
                getRzrq_InquireDealBalance(req);
                break;
            }
            case 428:
            case 429: {
                getQueryBuyMaxNum(req); //查询最大可买数量
                break;
            }
            default:
                return;
        }
        dealAfterGetData(req);
        try {
            initData();
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        this.repaint();
    }

    /**
     * 解析证券查询结果，取当前代码的可用数量
     *
     * @param req
     * @throws Exception
     */
    protected void getQueryInquireStock(Req req) throws Exception {
        // Parses a holdings grid and drops its header row. It then finds the row whose code column
        // equals m_sStockCode and takes its available quantity into n_sMaxCount and
        // m_sChiChangString. Each column index prefers one field name and falls back to a second
        // when the first gives -1. An empty result becomes "0".
        int num = req.Ans.GetInt("MaxCount");
        if (num <= 0) {
            n_sMaxCount = "";
        } else {
            String tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                m_nKYindex = req.Ans.GetInt("kyindex", -1);
                if (m_nKYindex < 0) {
                    m_nKYindex = req.Ans.GetInt("StockNumIndex", -1);
                }
                m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);
                if (m_nStockCodeIndex < 0) {
                    m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
                }
                m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
                if (m_nStockNameIndex < 0) {
                    m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
                }
                // 1.去数组
                String[][] tempArray = Req.parseDealInfo(tempString, num); // 动态几行几列读取
                // The first parsed row is a header. tempArray must hold at least one row, because
                // its first row fixes the column count.
                d.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length]; // 去掉标题行
                System.arraycopy(tempArray, 1, d.m_pDwRect, 0, tempArray.length - 1);
                if (!m_bShowDialog) {
                    for (int i = 0; i < d.m_pDwRect.length; i++) {
                        if (d.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode)) {
                            n_sMaxCount = d.m_pDwRect[i][m_nKYindex];
                            m_sChiChangString = n_sMaxCount;
                            break;
                        }
                    }
                    // Outside picker mode the list is discarded once the matching row is read, so
                    // it cannot feed a later picker.
                    d.m_pDwRect = null;

                }
                if (Pub.IsStringEmpty(m_sChiChangString)) {
                    m_sChiChangString = "0";
                }
            }
        }
    }

    /**
     * Reads one amount for the current code from a balance grid parsed with nMaxCount + 1 rows,
     * counting the header. The column checked and read depends on direction: fzzje for 3, 4 and 6,
     * debit amount for 5 (falling back to stocknumindex), and usable funds for 1 and 2. The check
     * uses the first data row, and the last matching row wins.
     */
    protected boolean getRZRQ_InquiremarginSituationAction(Req req) throws Exception {
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if (nMaxCount <= 0) {
            return true;
        }
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null) {
            return true;
        }
        String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount + 1);
        if (pDealData == null || pDealData.length <= 1) {
            return true;
        }
        int nFzzjeIndex = req.Ans.GetInt("fzzjeindex", -1);
        int nDebitAmountIndex = req.Ans.GetInt("debitamountindex", -1);
        int nUsableIndex = req.Ans.GetInt("usableindex", -1);
        int nStockCode = req.Ans.GetInt("stockcodeindex", -1);
        if (nDebitAmountIndex < 0) {
            nDebitAmountIndex = req.Ans.GetInt("stocknumindex", -1);
        }
        if (nStockCode < 0) {
            nStockCode = req.Ans.GetInt("stockindex", -1);
        }
        if ((m_nDirection != 6 && m_nDirection != 4 && m_nDirection != 3
                || nFzzjeIndex >= 0 && nFzzjeIndex < pDealData[1].length)
                && (m_nDirection != 5 || nDebitAmountIndex >= 0 && nDebitAmountIndex < pDealData[1].length)
                && (m_nDirection != 1 || nUsableIndex >= 0 && nUsableIndex < pDealData[1].length)) {
            for (int i = 1; i < pDealData.length; i++) {
                String[] pTempData = pDealData[i];
                if (pTempData[nStockCode].equals(m_sStockCode)) {
                    if (m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) {
                        m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                    } else if (m_nDirection == 5) {
                        m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
                    } else if (m_nDirection == 1 || m_nDirection == 2) {
                        m_sStrMoneyTextValue = pTempData[nUsableIndex];
                    }
                }
            }
        }
        return true;
    }

    // 查询资金/负债，刷新资金显示
    private boolean getRzrq_InquireDealBalance(Req req) throws Exception {
        // Fills m_sStrMoneyTextValue with funds, liability or amount owed for the current code,
        // cut to 2 decimals. The value comes from whichever column fits the direction and
        // configuration, and each matching row overwrites it, so the last one is kept.
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if (nMaxCount <= 0) {
            return true;
        }
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null) {
            return true;
        }
        // Character 13 is the carriage return that ends each grid line. For example, with
        // nMaxCount 2, three returns mean a header line is present, so data starts at row 1.
        boolean bHasTitle = Req.CharCount(tempString, 13) == nMaxCount + 1;
        // 1.去数组
        String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount + 1);
        // 1.判断数据
        if (pDealData == null || bHasTitle && pDealData.length <= 1) {
            return true;
        }
        // 获取字段index
        int nFzzjeIndex = req.Ans.GetInt("fzzjeindex", -1);
        int nDebitAmountIndex = req.Ans.GetInt("debitamountindex", -1); // 借款金额
        int nUsableIndex = req.Ans.GetInt("usableindex", -1); // 可用金额

        boolean bXbsc = (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101);
        int nCreditBalanceIndex = req.Ans.GetInt("CreditBalanceIndex", -1); // 负债余额

        // Configurations 2100 and 2101 read the credit balance column instead of fzzje for
        // directions 3 and 4.
        if ((m_nDirection == 4 || m_nDirection == 3) && bXbsc) {
            nFzzjeIndex = nCreditBalanceIndex;
        }
        // For direction 5, configurations 1500, 2100 and 2101 read the liability column instead of
        // the debit amount.
        boolean bShowFuZhai = (Rc.cfg.QuanShangID == 1500 || bXbsc);
        int nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
        // Configurations 1600 and 1602 fall back to the stock quantity column when no debit column
        // is given for direction 5.
        if (m_nDirection == 5 && nDebitAmountIndex < 0 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
            nDebitAmountIndex = req.Ans.GetInt("StockNumIndex", -1);
        }
        // Every column the current direction needs must exist in the first data row before any row
        // is read. Otherwise the value is left as it was.
        if ((m_nDirection != 6 && m_nDirection != 4 && m_nDirection != 3
                || nFzzjeIndex >= 0 && nFzzjeIndex < pDealData[bHasTitle ? 1 : 0].length)
                && (m_nDirection != 5
                || (!bShowFuZhai || nFzzjeIndex >= 0 && nFzzjeIndex < pDealData[bHasTitle ? 1 : 0].length)
                && (bShowFuZhai || nDebitAmountIndex >= 0 && nDebitAmountIndex < pDealData[bHasTitle ? 1 : 0].length))
                && (m_nDirection != 1
                || nUsableIndex >= 0 && nUsableIndex < pDealData[bHasTitle ? 1 : 0].length)) {
            for (int j = (bHasTitle ? 1 : 0); j < pDealData.length; j++) {
                String[] pTempData = pDealData[j];
                // Rows are filtered by code only when the code column is above 0. A row too short
                // for that column raises an exception and is skipped.
                if (nStockCodeIndex > 0) {
                    try {
                        if (!m_sStockCode.equals(pTempData[nStockCodeIndex])) { // 只取当前代码的数据
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
                if (m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) {
                    if (nFzzjeIndex > 0 && nFzzjeIndex < pTempData.length) {
                        m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                    }
                } else if (m_nDirection == 5) { // 应还数据
                    if (bShowFuZhai) {
                        m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                    } else {
                        m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
                    }
                    // For configurations 1600 and 1602, the first row whose code matches returns
                    // its debit amount at once, cut to 2 decimals, so later rows are not read.
                    if (nStockCodeIndex >= 0 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
                            && pTempData[nStockCodeIndex].equals(m_sStockCode) && nDebitAmountIndex > 0
                            && nDebitAmountIndex < pTempData.length) {
                        m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
                        m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
                        return true;
                    }
                    if (bShowFuZhai) {
                        if (nFzzjeIndex > 0 && nFzzjeIndex < pTempData.length) {
                            m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
                        }
                    } else if (nDebitAmountIndex > 0 && nDebitAmountIndex < pTempData.length) {
                        m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
                    }
                } else if (m_nDirection == 1 || m_nDirection == 2) {
                    if (nUsableIndex > 0 && nUsableIndex < pTempData.length) {
                        m_sStrMoneyTextValue = pTempData[nUsableIndex];
                    }
                }
                // 金额设置格式化
                m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
            }
        }

        return true;
    }

    /**
     * 查询可还证券，用于代码提示
     *
     * @param req
     * @return
     * @throws Exception
     */
    private boolean getRzrq_InquireDealBalance_CanDialog(Req req) throws Exception {
        // Keeps the repayable list, without its header, in d.m_pDwRect so that doDealAfterGetData
        // can open a picker for action 408. The first row's debit amount becomes the initial
        // amount owed. The column indexes read here are the ones DealDialogAction and ShowDialog
        // use later.
        d.m_nMaxCount = req.Ans.GetInt("MaxCount");
        if (d.m_nMaxCount <= 0) {
            return true;
        }
        String tempString = req.Ans.GetString("Grid");
        if (tempString == null) {
            return true;
        }
        // 1.去数组
        String[][] tempArray = Req.parseDealInfo(tempString, d.m_nMaxCount); // 动态几行几列读取
        d.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length]; // 去掉标题行
        System.arraycopy(tempArray, 1, d.m_pDwRect, 0, tempArray.length - 1);
        // 1.判断数据
        if (d.m_pDwRect == null || d.m_pDwRect.length < 1) {
            return true;
        }
        // 获取字段index
        m_nDebitAmountIndex = req.Ans.GetInt("debitamountindex", -1); // 借款金额
        m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1); // 股票代码
        m_nStockNameIndex = req.Ans.GetInt("stockname", -1); // 股票名称
        if (m_nStockNameIndex == -1) {
            m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
        }

        // With no usable debit column for direction 5, the list is kept but the amount is left
        // unchanged.
        if ((m_nDirection == 5) && (m_nDebitAmountIndex < 0 || m_nDebitAmountIndex >= d.m_pDwRect[0].length)) {
            return true;
        }

        // 直接拿第一个
        if (m_nDirection == 5) { // 应还数据
            m_sStrMoneyTextValue = d.m_pDwRect[0][m_nDebitAmountIndex];
        }
        m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);

        return true;
    }

    /**
     * 截取小数点后的位数
     *
     * @param Str
     * @param nPointSize
     * @return
     */
    public String getFormatString(String Str, int nPointSize) {
        // Truncates and does not round. For example, ("12.3456", 2) gives "12.34", while "12.3"
        // and strings with no dot or a leading dot such as ".5" come back unchanged, and so does
        // an empty string.
        if (Pub.IsStringEmpty(Str)) {
            return Str;
        }
        int nPos = Str.indexOf(".");
        if (nPos <= 0) {
            return Str;
        }
        if (Str.length() > (nPos + nPointSize)) {
            Str = Str.substring(0, nPos + nPointSize + 1);
        }
        return Str;
    }

    /**
     * 解析可选证券列表
     */
    private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception {
        // Parses the picker list into d.m_pDwRect for ShowDialog. If dropping the header fails,
        // for example when the parsed array is empty and the row count goes negative, the raw
        // array is kept. Column index lookups fall back to alternative field names, and their
        // errors are ignored.
        d.m_nMaxCount = req.Ans.GetInt("MaxCount");
        String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            // 1.去数组
            String[][] tempArray = Req.parseDealInfo(tempString, d.m_nMaxCount); // 动态几行几列读取
            try {
                d.m_pDwRect = new String[tempArray.length - 1][tempArray[0].length]; // 去掉标题行
                System.arraycopy(tempArray, 1, d.m_pDwRect, 0, tempArray.length - 1);
            } catch (Exception e) {
                d.m_pDwRect = tempArray;
            }

            try {
                m_nKYindex = req.Ans.GetInt("kyindex", -1);
                m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
                m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
                if (m_nStockNameIndex == -1) {
                    m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
                }
                if (m_nStockCodeIndex == -1) {
                    m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);
                }

            } catch (Exception e) {
            }

        }
        return true;
    }

    /**
     * 点击后将可买卖数量填入委托数量
     *
     * @param pTextView
     */
    protected void SetVolumeByTextViewClick(final TextView pTextView) {
        pTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads n_sMaxCount when the view is tapped, not when the listener is set, so it
                // always copies the latest maximum into the quantity box.
                String strCode = n_sMaxCount;
                if (mCountEditText != null
                        && !Pub.IsStringEmpty(strCode)) {
                    m_sVolume = strCode;
                    mCountEditText.setText(strCode);
                }
            }

        });
    }

    /**
     * 调整委托价格接口
     */
    public void doUpPrice() {
        // Steps the price up one tick. For example, with text "10.05" and a step of 100, dotValid
        // is 2, the integer price is 1005, then 1006, and the box shows "10.06". The 1e-5 keeps a
        // value that is a hair below a whole tick in binary from being truncated down one unit.
        double fValue = Pub.GetDouble(
                mPriceEditText.getText().toString(), 0);
        moveStep = Pub.getMoveStepValue(mPriceEditText
                .getText().toString(), moveStep);
        dotValid = new StringBuilder(String.valueOf(moveStep)).toString()
                .length() - 1;
        int nowPrice = (int) ((1e-5 + fValue) * moveStep);
        nowPrice++;
        // Builds the format string, for example "%.2f" when dotValid is 2.
        String szFormat = String.format("%%.%df", dotValid);
        String strPrice = String.format(szFormat, (float) nowPrice
                / (float) moveStep);
        mPriceEditText.setText(strPrice);
        // 这里设置的值发生了变化，需要进行刷新表格
        onFocusChange(mPriceEditText, false);
    }

    /**
     * 调整委托价格接口-
     */
    public void doDownPrice() {
        // Steps the price down one tick in the same way as doUpPrice, then clamps at 0. For
        // example, "0.01" with a step of 100 gives 1, then 0, and shows "0.00".
        double fValue = Pub.GetDouble(
                mPriceEditText.getText().toString(), 0);
        moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(),
                moveStep);
        dotValid = new StringBuilder(String.valueOf(moveStep)).toString()
                .length() - 1;
        int nowPrice = (int) ((1e-5 + fValue) * moveStep);
        nowPrice--;
        if (nowPrice < 0) {
            nowPrice = 0;
        }
        String szFormat = String.format("%%.%df", dotValid);
        String strPrice = String.format(szFormat, (float) nowPrice
                / (float) moveStep);
        mPriceEditText.setText(strPrice);
        // 这里设置的值发生了变化，需要进行刷新表格
        onFocusChange(mPriceEditText, false);
    }

    /**
     * 调整委托数量＋
     */
    public void doUpCount() {
        // Adds one lot of 100. A negative parse result is lifted to 0 first, so, for example, 250
        // becomes 350.
        int counts = Pub.parseInt(mCountEditText.getText()
                .toString());
        if (counts < 0) {
            counts = 0;
        }
        counts += 100;
        String strCount = String.format("%d", counts);
        m_sVolume = strCount;
        mCountEditText.setText(strCount);
    }

    /**
     * 调整委托数量-
     */
    public void doDownCount() {
        // Removes one lot of 100 and drops results below 100 to 0. For example, 350 gives 250,
        // while 150 gives 50 and is shown as 0.
        int counts = Pub.parseInt(mCountEditText.getText()
                .toString());
        counts -= 100;
        if (counts < 100) {
            counts = 0;
        }
        String strCount = String.format("%d", counts);
        m_sVolume = strCount;
        mCountEditText.setText(strCount);
    }


    /**
     * 点击更新委托价格
     *
     * @param pTextView
     */
    protected void SetPriceByTextViewClick(final TextView pTextView) {
        // Tapping a quote price copies its text into the price box. The focus handler then
        // re-queries the maximum quantity at that price. Empty quote cells are ignored.
        pTextView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCode = pTextView.getText().toString();
                if (mPriceEditText != null
                        && !Pub.IsStringEmpty(strCode)) {
                    mPriceEditText.setText(strCode);
                    // 这里设置的值发生了变化，需要进行刷新表格
                    onFocusChange(mPriceEditText, false);
                }
            }

        });
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
        // A title passed as page parameter PARAM_TITLE wins. Otherwise the title comes from the
        // page type. The collateral wording ("担保品") applies only to configurations 2500 and 2502,
        // and configuration 1602 has its own wording for 4001 and 4002.
        boolean bHualin = true;
        d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
        if (Pub.IsStringEmpty(d.m_sTitle)) {
            if (Rc.cfg.QuanShangID != 2500 && Rc.cfg.QuanShangID != 2502) {
                bHualin = false;
            }
            switch (d.m_nPageType) {
                case 4001:
                    if (Rc.cfg.QuanShangID == 1602) {
                        d.m_sTitle = "担保买入";
                        break;
                    }
                    d.m_sTitle = bHualin ? "担保品买入" : "普通买入";
                    break;
                case 4002:
                    if (Rc.cfg.QuanShangID == 1602) {
                        d.m_sTitle = "担保卖出";
                        break;
                    }
                    d.m_sTitle = bHualin ? "担保品卖出" : "普通卖出";
                    break;
                case 4003:
                    d.m_sTitle = "融资买入";
                    break;
                case 4004:
                    d.m_sTitle = "融券卖出";
                    break;
                case 4005:
                    d.m_sTitle = "买券还券";
                    break;
                case 4006:
                    d.m_sTitle = "卖券还款";
                    break;
                case 4022:
                    d.m_sTitle = "担保品买入";
                    break;
                case 4023:
                    d.m_sTitle = "担保品卖出";
                    break;
                default:
                    break;
            }
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        setIniTitle();
        setTitle(d.m_sTitle, "", "");
    }

    @Override
    public void setToolBar() {
        // Buy-side pages take the buy bar's button list from the map and sell-side pages the sell
        // bar's. Other page types look up an empty key.
        String barname = "";
        switch (d.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022: {
                barname = "traderzrqnormalbuybar";
                break;
            }
            case 4002:
            case 4004:
            case 4006:
            case 4023: {
                barname = "traderzrqnormalsellbar";
                break;
            }
            default:
                break;
        }
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(
                barname, 6));
        setToolBar(m_arrButton);
    }

    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        m_sStockCode = "";
        m_sPrice = "";
        m_sVolume = "";
        m_sTouPiaoPrice = "";
        n_sMaxCount = "";
        InitStockCanvas();
        CancelRefreshStock();
        if (PriceVol != null) {
            for (int i = 0; i < PriceVol.length; i++) {
                for (int j = 0; j < PriceVol[0].length; j++) {
                    PriceVol[i][j] = "";
                }
            }
        }
        setCurAccount(m_nSelectIndex1);
        if (!m_sStockName.equals(mStockCodeTextView.getText().toString())) {// 名字
            if (!Pub.IsStringEmpty(m_sPrice)) {
                mPriceEditText.setText(m_sPrice);
            }
        }
        mStockCodeTextView.setText(m_sStockName);
        // Because m_sPrice was just cleared, the second half of this condition holds, so the price
        // box is emptied. The same holds for the quantity box below.
        if (mPriceEditText != null && mPriceEditText.getText() != null
                && mPriceEditText.getText().toString().equals("") || m_sPrice != null && m_sPrice.equals("")) {
            mPriceEditText.setText(m_sPrice);
        }
        if (mCountEditText != null && mCountEditText.getText() != null
                && mCountEditText.getText().toString().equals("") || m_sVolume != null && m_sVolume.equals("")) {
            mCountEditText.setText(m_sVolume);
        }
        m_sStrMoneyTextValue = "";
        mMoneyTextValue.setText("");
        m_sStrMoneyBuyTextValue = n_sMaxCount;
        mCountCanTextView.setText("");
        // Display type 0 hides the quantity next to the box, except in configuration 1602.
        if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0
                && (Rc.cfg.QuanShangID != 1602)) {
            mCountCanTextView.setVisibility(View.INVISIBLE);
        }
        if (PriceVol != null) {
            mCountAll5NewTextValue.setText(PriceVol[0][1]);
            mCountAll5NewTextValue.setTextColor(Color[0][1]);
            mCountAll5CountTextValue
                    .setText(formatDanWei(PriceVol[1][5], 2));
            mCountAll5CountTextValue.setTextColor(Color[1][5]);
            mZhangDieZhangTextValue.setText(PriceVol[1][1]);
            mZhangDieZhangTextValue.setTextColor(Color[1][1]);
            mZhangDieDieTextValue.setText(PriceVol[1][3]);
            mZhangDieDieTextValue.setTextColor(Color[1][3]);
            mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
            mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
            mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
            mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));
            mBuySell1Buy1TextValue.setTextColor(Color[2][1]);
            mBuySell1Buy1TextCount.setTextColor(Color[2][2]);
            mBuySell1Sell1TextValue.setTextColor(Color[2][4]);
            mBuySell1Sell1TextCount.setTextColor(Color[2][5]);
            mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
            mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));
            mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
            mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));
            mBuySell2Buy2TextValue.setTextColor(Color[3][1]);
            mBuySell2Buy2TextCount.setTextColor(Color[3][2]);
            mBuySell2Sell2TextValue.setTextColor(Color[3][4]);
            mBuySell2Sell2TextCount.setTextColor(Color[3][5]);
            mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
            mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));
            mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
            mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));
            mBuySell3Buy3TextValue.setTextColor(Color[4][1]);
            mBuySell3Buy3TextCount.setTextColor(Color[4][2]);
            mBuySell3Sell3TextValue.setTextColor(Color[4][4]);
            mBuySell3Sell3TextCount.setTextColor(Color[4][5]);
            mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
            mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));
            mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
            mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));
            mBuySell4Buy4TextValue.setTextColor(Color[5][1]);
            mBuySell4Buy4TextCount.setTextColor(Color[5][2]);
            mBuySell4Sell4TextValue.setTextColor(Color[5][4]);
            mBuySell4Sell4TextCount.setTextColor(Color[5][5]);
            mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
            mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));
            mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
            mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));
            mBuySell5Buy5TextValue.setTextColor(Color[6][1]);
            mBuySell5Buy5TextCount.setTextColor(Color[6][2]);
            mBuySell5Sell5TextValue.setTextColor(Color[6][4]);
            mBuySell5Sell5TextCount.setTextColor(Color[6][5]);
        }
    }

    @Override
    public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
        // Clears only when the base class reports it did. The blank Req with action 0 then goes
        // through the same post-answer step getData uses, and any exception there is ignored.
        boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
        if (bol) {
            m_sStockCode = "";
            m_sPrice = "";
            m_sVolume = "";
            m_sTouPiaoPrice = "";
            InitStockCanvas();
            CancelRefreshStock();
            if (PriceVol != null) {
                for (int i = 0; i < PriceVol.length; i++) {
                    for (int j = 0; j < PriceVol[0].length; j++) {
                        PriceVol[i][j] = "";
                    }
                }
            }
            try {
                Req pReq = new Req(0, 0, null);
                dealAfterGetData(pReq);
            } catch (Exception hex) {
            }
        }
        return bol;
    }

    protected void InitStockCanvas() {
        m_isCreateReqJyRefresh = false;
        // An empty array, not null, so length checks elsewhere see zero accounts.
        m_aAccountList = new String[0][0];
        m_sSumMoney = "";
        m_sStockName = "";
        m_sStockCurPrice = "";
        n_sMaxCount = "";
        m_NowStockCode = "";// 保证在重新获取可卖的时候，价格可以及时更新
        m_sStrMoneyTextValue = "";
    }

    protected void ShowDialog(String title, int nAction) { // 弹出代码提示框
        // Both the code and name columns must exist in the first row. Each entry reads "code
        // name". The chosen index returns through DealDialogAction under nAction and fills the
        // code box.
        if (d.m_pDwRect != null && d.m_pDwRect.length > 0
                && m_nStockCodeIndex >= 0
                && m_nStockCodeIndex < d.m_pDwRect[0].length
                && m_nStockNameIndex >= 0
                && m_nStockNameIndex < d.m_pDwRect[0].length) {
            String[] pArray = new String[d.m_pDwRect.length];
            for (int i = 0; i < d.m_pDwRect.length; i++) {
                pArray[i] = d.m_pDwRect[i][m_nStockCodeIndex] + " "
                        + d.m_pDwRect[i][m_nStockNameIndex];
            }
            new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction,
                    title, pArray);
            resetDialog();
        } else {
            startDialog(941, "提示", "查无可用证券代码", 1);
        }
    }

    @Override
    public void doDealAfterGetData(int action) {
        switch (action) {
            case 400:
            case 477:
                break;
            case 403:
                if (d.m_pDwRect != null) {
                    ShowDialog("选择持仓证券", action);
                }
                return;
            case 408:
                // For direction 5, configurations 1100, 1600 and 1602 show the amount owed (an
                // empty value as "0"). The break then leads to the common ClearTradeData call
                // below the switch.
                if (m_nDirection == 5
                        && (Rc.cfg.QuanShangID == 1100
                        || Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
                    mMoneyTextValue.setText(m_sStrMoneyTextValue.equals("") ? "0" : m_sStrMoneyTextValue);
                    break;
                }
                if (m_nDirection == 5 && Rc.cfg.m_nGuiTaiType == 0) {
                    if (d.m_pDwRect != null) {
                        ShowDialog("选择持仓证券", action);
                    }
                    return;
                }
                // 其余情况按默认处理
            default:
                // m_sVol is set only together with PriceVol in getQueryBuyMaxNum, so the quote
                // panel below has data whenever this branch runs.
                if (m_sVol != null) {
                    if (m_bIsPriceToChangeCount) {
                        m_bIsPriceToChangeCount = false;
                        if (mMoneyBuyTextValue != null) {
                            if (Pub.IsStringEmpty(n_sMaxCount)) {
                                n_sMaxCount = "0";
                            }

                            m_sStrMoneyBuyTextValue = n_sMaxCount;
                            mMoneyBuyTextValue
                                    .setText(formatDanWei(n_sMaxCount, 2));
                        }
                        return;
                    }

                    // Refresh-only answers skip this block, so text the user is editing is not
                    // overwritten during a quote refresh.
                    if (!m_isCreateReqJyRefresh) {
                        setCurAccount(m_nSelectIndex1);
                        if (!m_sStockCode.equals(mStockCodeEditText.getText().toString())) {
                            mStockCodeEditText.setText(m_sStockCode);
                            if (mStockCodetxt != null) {
                                mStockCodetxt.setText(m_sStockCode);
                            }
                        }

                        if (!m_sStockName.equals(mStockCodeTextView.getText().toString())) {
                            if (!Pub.IsStringEmpty(m_sPrice)) {
                                mPriceEditText.setText(m_sPrice);
                            }
                        }

                        if (mPriceEditText.getText() != null
                                && mPriceEditText.getText().toString().equals("") || m_sPrice != null && m_sPrice.equals("")) {
                            mPriceEditText.setText(m_sPrice);
                        }
                        if (mCountEditText.getText() != null
                                && mCountEditText.getText().toString().equals("") || m_sVolume != null && m_sVolume.equals("")) {
                            mCountEditText.setText(m_sVolume);
                        }
                        mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
                        if (Pub.IsStringEmpty(n_sMaxCount)) {
                            n_sMaxCount = "0";
                        }

                        m_sStrMoneyBuyTextValue = n_sMaxCount;
                        mCountCanTextView.setText(formatDanWei(n_sMaxCount, 2));
                        if (Rc.cfg.pPageAttrSet
                                .getTradeBuySellShowType() == 0
                                && (Rc.cfg.QuanShangID != 1602)) {
                            mCountCanTextView.setVisibility(View.INVISIBLE);
                        }

                        mStockCodeTextView.setText(m_sStockName);
                    }
                    mCountAll5NewTextValue.setText(PriceVol[0][1]);
                    mCountAll5NewTextValue.setTextColor(Color[0][1]);
                    mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
                    mCountAll5CountTextValue.setTextColor(Color[1][5]);
                    mZhangDieZhangTextValue.setText(PriceVol[1][1]);
                    mZhangDieZhangTextValue.setTextColor(Color[1][1]);
                    mZhangDieDieTextValue.setText(PriceVol[1][3]);
                    mZhangDieDieTextValue.setTextColor(Color[1][3]);
                    mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
                    mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
                    mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
                    mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));
                    mBuySell1Buy1TextValue.setTextColor(Color[2][1]);
                    mBuySell1Buy1TextCount.setTextColor(Color[2][2]);
                    mBuySell1Sell1TextValue.setTextColor(Color[2][4]);
                    mBuySell1Sell1TextCount.setTextColor(Color[2][5]);
                    mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
                    mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));
                    mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
                    mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));
                    mBuySell2Buy2TextValue.setTextColor(Color[3][1]);
                    mBuySell2Buy2TextCount.setTextColor(Color[3][2]);
                    mBuySell2Sell2TextValue.setTextColor(Color[3][4]);
                    mBuySell2Sell2TextCount.setTextColor(Color[3][5]);
                    mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
                    mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));
                    mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
                    mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));
                    mBuySell3Buy3TextValue.setTextColor(Color[4][1]);
                    mBuySell3Buy3TextCount.setTextColor(Color[4][2]);
                    mBuySell3Sell3TextValue.setTextColor(Color[4][4]);
                    mBuySell3Sell3TextCount.setTextColor(Color[4][5]);
                    mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
                    mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));
                    mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
                    mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));
                    mBuySell4Buy4TextValue.setTextColor(Color[5][1]);
                    mBuySell4Buy4TextCount.setTextColor(Color[5][2]);
                    mBuySell4Sell4TextValue.setTextColor(Color[5][4]);
                    mBuySell4Sell4TextCount.setTextColor(Color[5][5]);
                    mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
                    mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));
                    mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
                    mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));
                    mBuySell5Buy5TextValue.setTextColor(Color[6][1]);
                    mBuySell5Buy5TextCount.setTextColor(Color[6][2]);
                    mBuySell5Sell5TextValue.setTextColor(Color[6][4]);
                    mBuySell5Sell5TextCount.setTextColor(Color[6][5]);
                    RefreshLayout();
                }
                // The money row is rewritten on every default-path answer, even one without quote
                // data.
                setLableValue(false, false);
                return;
            // These labels come after default and are reached only by an exact match on the
            // action. They open the picker for target securities.
            case 415:
            case 416:
                if (d.m_pDwRect != null) {
                    ShowDialog("选择标的证券", action);
                }
                return;
        }
        // 交易出错统一处理
        ClearTradeData(2, -1, action);
    }

    /**
     * 将数字转换为对应的单位显示
     *
     * @param danWeiYi2 原始数据
     * @param valid     小数位数
     * @return 带单位的字符串
     */
    public String formatDanWei(String danWeiYi2, int valid) {
        // Drops any fraction, then shortens large numbers with a unit. For example, "123456789"
        // becomes "1.23456789", is cut to "1.23" and prints as "1.23亿", and "56789" becomes
        // "5.67万". "9999" stays "9999". Exactly 10000 is not above the threshold and stays
        // "10000".
        String danWeiYi = danWeiYi2;
        if (Pub.IsStringEmpty(danWeiYi)) {
            return "";
        }
        // Only the integer part is used. For example, "1234.56" is handled as "1234".
        if (danWeiYi.indexOf(".") > 0) {
            danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf("."));
        }
        // A negative integer part is returned as it is, with no unit.
        if (danWeiYi.indexOf("-") >= 0) {
            if (Pub.parseInt(danWeiYi) < 0) {
                return danWeiYi;
            }
        }
        long vDemaical;
        try {
            vDemaical = Long.parseLong(danWeiYi);
        } catch (Exception hex) {
            return "";
        }

        String strUnit = "";
        // Zero skips the unit step and is returned as "0".
        if (vDemaical > 0) {
            boolean bIsPoint = false;
            float Data = vDemaical;
            if (Math.abs(Data) > 100000000) {
                strUnit += "亿";
                danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 8) + "."
                        + danWeiYi.substring(danWeiYi.length() - 8, danWeiYi.length());
                bIsPoint = true;
            } else if (Math.abs(Data) > 10000) {
                strUnit += "万";
                danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 4) + "."
                        + danWeiYi.substring(danWeiYi.length() - 4, danWeiYi.length());
                bIsPoint = true;
            }
            if (danWeiYi.indexOf(".") > 0) {
                if (valid < danWeiYi.substring(danWeiYi.indexOf(".") + 1).length()) {
                    danWeiYi = danWeiYi.substring(0,
                            danWeiYi.indexOf(".") + 1 + valid);
                }
            }
            Data = Pub.parseFloat(danWeiYi);
            // Without a unit no decimals are printed, so the pattern becomes "0".
            if (!bIsPoint) {
                valid = 0;
            }
            DecimalFormat format;
            String fstr;
            if (valid > 0) {
                fstr = "0.";
            } else {
                fstr = "0";
            }
            for (int j = 0; j < valid; j++) {
                fstr += "0";
            }
            format = new DecimalFormat(fstr);
            danWeiYi = format.format(Data);
            if (danWeiYi.startsWith(".")) { // 对.5的情况添加0
                danWeiYi = "0" + danWeiYi;
            }
        }
        danWeiYi += strUnit;
        return danWeiYi;
    }

    @Override
    public void onbtnClicked(com.allaza.android.simple.base.Button pBtn) {
        // 1108 refreshes the quantity query in the background, 1112 clears the trade form, and
        // 4001 and 4002 start order submission. Every other button goes to the base class.
        switch (pBtn.m_nAcrion) {
            case 1108: {
                m_bDataPrepared = false;
                createReq(true);
                break;
            }
            case 1112: {
                ClearTradeData(2, -1, 0);
                break;
            }
            case 4001:
            case 4002: {
                GoToTradeInfo();
                break;
            }
            default:
                super.onbtnClicked(pBtn);
                break;
        }
    }

    // 校验输入后弹出委托确认框
    public void GoToTradeInfo() {
        // Validates the form and opens the confirmation dialog. It is blocked while a request is
        // in flight. The code must match the last code that returned quotes, and the price and
        // quantity must pass the format checks. An invalid price or quantity is also cleared from
        // the stored field.
        if (m_bHaveSending) {
            return;
        }
        m_sStockCode = mStockCodeEditText.getText().toString();
        m_sPrice = mPriceEditText.getText().toString();
        m_sVolume = mCountEditText.getText().toString();
        m_sStockName = mStockCodeTextView.getText().toString();
        if (Pub.IsStringEmpty(m_SuccStockCode)
                || !m_SuccStockCode.equals(m_sStockCode)) {
            startDialog(941, "温馨提示",
                    "股票代码信息查询错误!", 3);
            return;
        }
        if (m_sStockCode.equals("")) {
            startDialog(941, "温馨提示",
                    "请输入股票代码!", 3);
            return;
        }
        if (m_sPrice.equals("")) {
            startDialog(941, "温馨提示",
                    "请输入股票价格!", 3);
            return;
        }
        if (!Pub.IsNumLetter(m_sStockCode)) {
            startDialog(941, "温馨提示",
                    "股票代码有误!", 3);
            return;
        }
        if (!Pub.IsFloatFormat(m_sPrice, true)) {
            m_sPrice = "";
            startDialog(941, "温馨提示",
                    "价格错误，请重新输入", 3);
            return;
        }
        if (!Pub.IsIntFormat(m_sVolume, true)) {
            m_sVolume = "";
            startDialog(941, "温馨提示",
                    "数量错误，请重新输入!", 3);
            return;
        }
        record.CloseSysKeyBoard();
        String accountname = "";
        // Configuration 2800 adds the margin account's user name as a line of the message.
        if (Rc.cfg.QuanShangID == 2800) {
            accountname = Rc.curRZRQAccount.m_UserName + "\r\n";
        }
        // Guards the account index before the message reads m_aAccountList[m_nSelectIndex1].
        if (m_aAccountList == null || m_nSelectIndex1 >= m_aAccountList.length) {
            startDialog(941, "", "无股东账户!", 3);
            return;
        }
        String msg = d.m_sTitle + "\r\n"
                + accountname
                + "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
                + "\r\n"
                + "证券代码：" + m_sStockCode + "\r\n" + "证券名称：" + m_sStockName
                + "\r\n" + "委托价格：" + m_sPrice + "\r\n" + "委托数量：" + m_sVolume
                + "\r\n" + "是否同意发出该笔委托?";
        // The dialog action equals the page code for the direction. Pressing OK returns key 23 to
        // DealDialogAction, which submits.
        if (m_nDirection == 1) {
            startDialog(4001, "", msg, 0);
        } else if (m_nDirection == 2) {
            startDialog(4002, "", msg, 0);
        } else if (m_nDirection == 3) {
            startDialog(4003, "", msg, 0);
        } else if (m_nDirection == 4) {
            startDialog(4004, "", msg, 0);
        } else if (m_nDirection == 5) {
            startDialog(4005, "", msg, 0);
        } else if (m_nDirection == 6) {
            startDialog(4006, "", msg, 0);
        } else if (d.m_nPageType == 4022) {
            startDialog(4022, "", msg, 0);
        } else if (d.m_nPageType == 4023) {
            startDialog(4023, "", msg, 0);
        }
    }

    /**
     * 设置当前的账号
     *
     * @param nSel 账号序号
     */
    public void setCurAccount(int nSel) {

        // Shows account nSel, or the placeholder when the index is out of range. It then loads the
        // maximum quantity from column 2 and keeps only its integer part, so, for example,
        // "1200.00" becomes "1200". Every caller shown passes m_nSelectIndex1, which is the row
        // the quantity is read from. Nothing happens before the account view exists.
        if (mAccountTextView != null) {
            if (m_aAccountList != null && m_aAccountList.length > nSel) {
                mAccountTextView.setText(m_aAccountList[nSel][0]);
                mAccountTextView.setTextColor(_nCustomSpinnerSelColor);

                int m_nPageType = d.m_nPageType;
                if (m_aAccountList != null) {
                    n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
                }
                if (Rc.cfg.QuanShangID == 1602
                        || Rc.cfg.QuanShangID == 1600) {
                    n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
                }
            } else {
                mAccountTextView.setText("点击选择帐号");
                mAccountTextView.setTextColor(_nCustomSpinnerColor);
                n_sMaxCount = "";
            }
            if (!Pub.IsStringEmpty(n_sMaxCount)
                    && n_sMaxCount.indexOf(".") > 0) {
                n_sMaxCount = n_sMaxCount.substring(0,
                        n_sMaxCount.indexOf("."));
            }
            RefreshLayout();
        }
    }

    @Override
    public void onFocusChange(tztEditText pView, boolean hasFocus) {
        // Re-queries only when the price box loses focus with text while it is enabled and
        // clickable, so typing does not send a request per keystroke. The flag then limits the
        // answer to updating the maximum quantity at the new price.
        super.onFocusChange(pView, hasFocus);
        if (pView == mPriceEditText) {
            m_sPrice = mPriceEditText.getText().toString();

            // 焦点消除的时候才进行刷新，这样就不会出现多次刷新的情况
            if (!m_sPrice.equals("") && mPriceEditText.isEnabled()
                    && mPriceEditText.isClickable() && !hasFocus ) {
                if (IsCanReqForCanUseCount(d.m_nPageType)) {
                    m_bIsPriceToChangeCount = true;
                    createReq(false);
                }
            }
        }
    }

    /**
     * 设置文本框的改变事件处理监听
     *
     * @param edittext 可编辑的文本域
     */
    @Override
    public void SetTextChanged(final tztEditText edittext) {
        // Watches the code and quantity boxes. The code box is capped at 6 characters by its
        // filter, so "at least 6" here means a complete code.
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable v) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = edittext.getText().toString();
                if (edittext == mStockCodeEditText) {
                    if (mStockCodetxt != null) {
                        mStockCodetxt.setText(str);
                    }
                    if (Pub.IsNumLetter(str)) {
                        // 第一种情况：相当于输入代码，需要切换代码，执行相关操作重新刷新代码
                        if (str.length() >= 6
                                && !str.equals(m_sStockCode)) {
                            m_sStockCode = str;
                            m_bDataPrepared = false;
                            createReq(false);
                            record.CloseSysKeyBoard();
                            StartRefreshStock();
                        } else if (str.length() >= 6) {
                            // 第二种情况：重新编辑当前的代码，需要取消当前的刷新事务，不作任何处理
                            CancelRefreshStock();
                            return;
                        } else { // 防止在不符合条件的情况下，当前可用的可买卖的数量还是上一次填写的情况
                            CancelRefreshStock();
                            ClearCodeInfo();// 将代码相关的信息清除
                        }
                    } else {
                        // 第三种情况：代码内容不合法
                        if (str.length() >= 6) {
                            startDialog(941, "温馨提示",
                                    "请输入正确的代码!", 1);
                            return;
                        } else {
                            ClearCodeInfo();// 将代码相关的信息清除
                        }
                    }
                    RefreshLayout();

                } else if (edittext == mCountEditText) {
                    // The quantity box is kept in m_sVolume as the user types, so arrows and
                    // submission see the current text.
                    m_sVolume = str;
                }
            }
        });
        super.SetTextChanged(edittext);
    }

    /**
     * Fills the maximum-quantity query. Directions 1, 3 and 5 send "B" and directions 2, 4 and 6
     * send "S", with CREDITTYPE set to the direction number. Under the 2013 protocol flag the two
     * fields are sent separately. Otherwise they are packed into HsString, for example
     * "\r\nCREDITTYPE=3\r\nPRICETYPE=0\r\n" for direction 3. Action 461 gets only the base fields.
     */
    protected byte[] setQueryBuyMaxNum(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
            req.SetString("StockCode", m_sStockCode);
            // No shareholder account is sent with the query. The accounts come back in the answer
            // and are parsed by queryParse.
            req.SetString("WTACCOUNT", "");
            req.SetString("WTACCOUNTTYPE", "");
            String tempString = "";
            String Direction = "0";
            switch (m_nDirection) {
                case 1:
                case 3:
                case 5:
                    tempString = "B";
                    Direction = "" + m_nDirection;
                    break;
                case 2:
                case 4:
                case 6:
                    tempString = "S";
                    Direction = "" + m_nDirection;
                    break;
                case 7:
                    if (m_nSelectIndex2 == 0) {
                        tempString = "0s";
                        Direction = "8";
                    } else if (m_nSelectIndex2 == 1) {
                        tempString = "0t";
                        Direction = "9";
                    }
                    break;
                default:
                    if (d.m_nPageType == 4025) {
                        tempString = "0";
                    }
                    break;
            }

            switch (req.action) {
                case 461:
                    break;
                default:
                    req.SetString("Price", m_sPrice);
                    req.SetString("Direction", tempString);
                    req.SetString("NeedCheck", needCheck);
                    if (Rc.m_bProtocol2013) {
                        // 2013协议单独设置标志位
                        req.SetString("CREDITTYPE", Direction + "");
                        req.SetString("PRICETYPE", "0");
                    } else {
                        String str = "";
                        str = "\r\nCREDITTYPE=" + Direction + "\r\nPRICETYPE=0"+"\r\n";
                        req.SetString("HsString", str);
                    }
                    break;

            }
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;

    }

    /**
     * Fills the order from the selected account row, using column 0 as the account and column 1 as
     * its type. GoToTradeInfo checks that row exists before the confirmation dialog. Directions 1,
     * 3 and 5 send "B" and the others "S". Under the 2013 protocol flag the fields are separate.
     * Otherwise they are packed, for example "\r\nPRICETYPE=0\r\nCREDITTYPE=4\r\n" for direction
     * 4.
     */
    protected byte[] setEntrustStock(Req req) throws Exception {
        try {

            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StockCode", m_sStockCode);
            req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
            req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
            req.SetString("Direction", m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5 ? "B" : "S");
            req.SetString("Price", m_sPrice);
            req.SetString("Volume", m_sVolume);
            if (Rc.m_bProtocol2013) {
                // 2013协议单独设置标志位
                req.SetString("PRICETYPE", "0");
                req.SetString("CREDITTYPE", m_nDirection + "");
            } else {
                String string = "\r\nPRICETYPE=0\r\nCREDITTYPE=" + m_nDirection
                        + "\r\n";
                req.SetString("HsString", string);
            }

        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Page 1989 uses the ordinary account and the m_aGPAccountList rows. Other pages use the
     * margin account and m_aAccountList. Direction is "1" for the first choice of m_nSelectIndex2
     * and "2" otherwise. With m_nGuiTaiType 0 it adds the fund account, a second account from row
     * m_nSelectIndex3 and the user code.
     */
    public byte[] setTransfercollateralAction(Req req) throws Exception {
        try {
            req.addFunction();
            if (d.m_nPageType == 1989) {
                req.SetString("Account", Rc.curAccount.account);
            } else {
                req.SetString("Account", Rc.curRZRQAccount.account);
            }
            req.SetString("StockCode", m_sStockCode);

            if (d.m_nPageType == 1989) {
                req.SetString("WTAccount", m_aGPAccountList[this.m_nSelectIndex1][0]);
                req.SetString("WTAccountType", m_aGPAccountList[this.m_nSelectIndex1][1]);
            } else {
                req.SetString("WTAccount", m_aAccountList[this.m_nSelectIndex1][0]);
                req.SetString("WTAccountType", m_aAccountList[this.m_nSelectIndex1][1]);
            }

            req.SetString("Direction", m_nSelectIndex2 == 0 ? "1" : "2");
            req.SetString("Volume", m_sVolume);

            if (Rc.cfg.m_nGuiTaiType == 0) {
                req.SetString("PFUNDACCOUNT", Rc.curRZRQZJAccount.account);
                req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
                req.SetString("Lead", Rc.curRZRQZJAccount.m_UserCode);
            }

        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }

    // 解析最大可买卖数量及行情
    protected boolean getQueryBuyMaxNum(Req req) throws Exception {
        // Parses the quantity answer. Money comes from BankVolume, or from BankLsh when BankVolume
        // is empty. The name comes from Title, and a missing name also clears the price. Quote
        // fields fill PriceVol and Color, and the account grid is parsed by queryParse.
        // setLableValue then sends the follow-up funds or liability request.
        String tempString = req.Ans.GetString("BankVolume");
        if (tempString != null) {
            m_sSumMoney = tempString;
        } else {
            m_sSumMoney = "";
        }
        tempString = req.Ans.GetString("BankLsh");
        if (tempString != null
                && (m_sSumMoney == null || m_sSumMoney.equals(""))) {
            m_sSumMoney = tempString;
        } else if (m_sSumMoney == null) {
            m_sSumMoney = "";
        }
        tempString = req.Ans.GetString("Title");
        if (tempString != null) {
            m_sStockName = tempString;
        } else {
            m_sStockName = "";
            m_sPrice = "";
        }
        tempString = req.Ans.GetString("StockCode");
        if (tempString != null) {
            m_sStockCode = tempString;
        }
        tempString = req.Ans.GetString("ContactID");

        if (tempString != null) {
            // ContactID fills the price only when the code differs from the last answer's code, so
            // a refresh keeps a price the user has edited.
            if (m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode)) { // 保证股票更改的时候，委托价格才进行修改
                m_sPrice = tempString;
            }
            m_NowStockCode = m_sStockCode;
        } else {
            m_NowStockCode = m_sStockCode;
        }

        // Pages flagged by IsDealNewPriceWithContactID take the latest price from the Price field.
        // Other pages show the order price as the latest price.
        if (IsDealNewPriceWithContactID(d.m_nPageType)) {
            tempString = req.Ans.GetString("Price");
            if (tempString != null) {
                m_sStockCurPrice = tempString; // 接口中最新现价
                m_NowStockCode = m_sStockCode;
            } else {
                m_sStockCurPrice = "";
                m_NowStockCode = m_sStockCode;
            }
        } else {
            m_sStockCurPrice = m_sPrice;
        }

        req.Ans.GetString("Volume");
        req.Ans.GetString("Amount");

        tempString = req.Ans.GetString("buysell");
        if (tempString != null) {
            m_SuccStockCode = m_sStockCode;
            m_sVol = tempString;
            // Splits the quote string on '|'. Going by the PriceVol labels: index 0 is total
            // volume, 1 to 4 are bid-1 and ask-1 price and volume, 5 is the previous close, 6 and
            // 7 are the limits, 8 to 15 are bid levels 2 to 5, 16 to 23 are ask levels 2 to 5, 24
            // is current volume and 25 is change.
            String SelOrVol[] = Pub.StringToArray(m_sVol, '|');
            m_sStockCurCount = getVol(SelOrVol, 0);
            if (m_sStockCurCount == null) {
                m_sStockCurCount = "";
            }
            m_sYesStockPrice = getVol(SelOrVol, 5);
            PriceVol = new String[][]{
                    {"最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25), "现量", getVol(SelOrVol, 24)},
                    {"涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0)},
                    {"买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一", getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
                    {"买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二", getVol(SelOrVol, 16), getVol(SelOrVol, 17)},
                    {"买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三", getVol(SelOrVol, 18), getVol(SelOrVol, 19)},
                    {"买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四", getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
                    {"买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五", getVol(SelOrVol, 22), getVol(SelOrVol, 23)}};
            try {
                // Prices are compared as integers with the dot removed. For example, a previous
                // close of "10.00" gives 1000 and a price of "10.05" gives 1005, which is higher
                // and gets the up colour. Both strings must carry the same number of decimals for
                // this order to match.
                int ys = Pub.parseInt(getValue(m_sYesStockPrice));
                // Configuration 1300 shows volumes in grey, and a computed price colour equal to
                // -256 is replaced with grey as well. Other configurations use -256 for volumes.
                if (Rc.cfg.QuanShangID == 1300) {
                    Color = new int[][]{
                            {Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor, getColor(getVol(SelOrVol, 25), ys), Pub.fontColor, Pub.GrayColor},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 6), ys) == -256 ? Pub.GrayColor : getColor(getVol(SelOrVol, 6), ys), Pub.fontColor, getColor(getVol(SelOrVol, 7), ys), Pub.fontColor, Pub.GrayColor},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 1), ys) == -256 ? Pub.GrayColor : getColor(getVol(SelOrVol, 1), ys), Pub.GrayColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys), Pub.GrayColor},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 8), ys) == -256 ? Pub.GrayColor : getColor(getVol(SelOrVol, 8), ys), Pub.GrayColor, Pub.fontColor, getColor(getVol(SelOrVol, 16), ys), Pub.GrayColor},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 10), ys) == -256 ? Pub.GrayColor : getColor(getVol(SelOrVol, 10), ys), Pub.GrayColor, Pub.fontColor, getColor(getVol(SelOrVol, 18), ys), Pub.GrayColor},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 12), ys) == -256 ? Pub.GrayColor : getColor(getVol(SelOrVol, 12), ys), Pub.GrayColor, Pub.fontColor, getColor(getVol(SelOrVol, 20), ys), Pub.GrayColor},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 14), ys) == -256 ? Pub.GrayColor : getColor(getVol(SelOrVol, 14), ys), Pub.GrayColor, Pub.fontColor, getColor(getVol(SelOrVol, 22), ys), Pub.GrayColor}
                    };
                } else {
                    Color = new int[][]{
                            {Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor, getColor(getVol(SelOrVol, 25), ys), Pub.fontColor, -256},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 6), ys), Pub.fontColor, getColor(getVol(SelOrVol, 7), ys), Pub.fontColor, -256},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 1), ys), -256, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys), -256},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 8), ys), -256, Pub.fontColor, getColor(getVol(SelOrVol, 16), ys), -256},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 10), ys), -256, Pub.fontColor, getColor(getVol(SelOrVol, 18), ys), -256},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 12), ys), -256, Pub.fontColor, getColor(getVol(SelOrVol, 20), ys), -256},
                            {Pub.fontColor, getColor(getVol(SelOrVol, 14), ys), -256, Pub.fontColor, getColor(getVol(SelOrVol, 22), ys), -256}
                    };
                }

            } catch (Exception e) {
                for (int i = 0; i < PriceVol.length; i++) {
                    for (int j = 0; j < PriceVol[i].length; j++) {
                        Color[i][j] = Pub.fontColor;
                    }
                }
            }

            // 无现量时不显示现量
            if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1602)) {
                if ((getVol(SelOrVol, 24).equals("")) || (getVol(SelOrVol, 24).equals("--"))) {
                    PriceVol[0][4] = "";
                    PriceVol[0][5] = "";
                }
            }
        } else {
            // With no quote data the panel is reset to blanks and the previous close to "0.00".
            // m_SuccStockCode is not updated, so submission stays blocked for this code.
            m_sStockCurCount = "";
            m_sYesStockPrice = "0.00";
            InitHq();
        }
        boolean bol = queryParse(req);
        setLableValue(true, false);
        return bol;
    }

    private void InitHq() {
        // Blank panel in the same 7x6 shape as a real quote, with every cell in the default font
        // colour.
        PriceVol = new String[][]{
                {"最新", "", "涨幅", "", "现量", ""},
                {"涨停", "", "跌停", "", "总量", ""},
                {"买一", "", "", "卖一", "", ""},
                {"买二", "", "", "卖二", "", ""},
                {"买三", "", "", "卖三", "", ""},
                {"买四", "", "", "卖四", "", ""},
                {"买五", "", "", "卖五", "", ""}
        };
        Color = new int[PriceVol.length][PriceVol[0].length];
        for (int i = 0; i < PriceVol.length; i++) {
            for (int j = 0; j < PriceVol[i].length; j++) {
                Color[i][j] = Pub.fontColor;
            }
        }
        if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1602)) {
            PriceVol[0][4] = "";
            PriceVol[0][5] = "";
        }
    }

    private String getVol(String[] aSelOrVol, int nIndex) {
        // Returns "" for an index beyond the split array, so a short quote string leaves the later
        // cells blank.
        if (nIndex < aSelOrVol.length && aSelOrVol != null) {
            return aSelOrVol[nIndex];
        } else {
            return "";
        }
    }

    // 返回账号信息
    public boolean queryParse(Req req) throws Exception {
        // Reads the account grid from the same answer as the quote. The row count is the number of
        // carriage returns. With more than one, the first row is a header and is dropped: for
        // example, 3 returns leave 2 accounts. A single line is kept as a data row. Rows with
        // fewer than two columns make the list null, and otherwise column 2 of the selected row
        // becomes the maximum.
        int num = req.Ans.GetInt("MaxCount");
        if (num <= 0) {
            n_sMaxCount = "";
        } else {
            // 1.去数组
            String tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                int Row = Req.CharCount(tempString, 13); // 确定是否只有一行账户
                m_aAccountList = Req.parseDealInfo(tempString, Row); // 动态几行几列读取
                if (Row > 1) {
                    String[][] tempArray = new String[m_aAccountList.length - 1][m_aAccountList[0].length];
                    System.arraycopy(m_aAccountList, 1, tempArray, 0,
                            m_aAccountList.length - 1);
                    m_aAccountList = tempArray;
                }

                int m_nPageType = d.m_nPageType;

                if (m_nSelectIndex1 < m_aAccountList.length) {
                    if (m_aAccountList == null
                            || m_aAccountList.length <= 0
                            || m_aAccountList[0] == null
                            || m_aAccountList[0].length <= 1) {
                        m_aAccountList = null;
                    } else {
                        n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
                    }
                }
            }

        }
        return true;
    }

    protected boolean getEntrustStock(Req req) throws Exception {
        // An order answer clears the trade form and shows the server's message in dialog 937.
        this.ClearTradeData(2, req.errorNo, req.action);
        this.startDialog(937, "", req.errorMsg, 1);
        return true;
    }

    /**
     * Parses an answer into money, name and m_sMaxCanBackValue, then reads the account grid
     * through queryParse. BankLsh replaces the money only when BankVolume was empty; otherwise the
     * money is reset to "".
     */
    protected boolean getQuerySurplusSecuritie(Req req) throws Exception {
        String tempString = req.Ans.GetString("BankVolume");
        if (tempString != null) {
            m_sSumMoney = tempString;
        } else {
            m_sSumMoney = "";
        }
        tempString = req.Ans.GetString("BankLsh");
        if (tempString != null
                && (m_sSumMoney == null || m_sSumMoney.equals(""))) {
            m_sSumMoney = tempString;
        } else {
            m_sSumMoney = "";
        }
        tempString = req.Ans.GetString("");
        if (tempString != null) {
            m_sStockName = tempString;
        } else {
            m_sStockName = "";
            m_sPrice = "";
        }
        req.Ans.GetString("");
        tempString = req.Ans.GetString("");
        m_sMaxCanBackValue = tempString;
        return queryParse(req);
    }

    // 去掉小数点后的数字串，用于比较价格
    private String getValue(String t) {
        // Removes the first dot (character code 46). For example, "10.05" gives "1005". It returns
        // null when t is null or has no dot.
        String s = null;
        try {
            s = t.substring(0, t.indexOf(46)) + t.substring(t.indexOf(46) + 1);
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * Up colour when the price is above yesprice, down colour below it and the font colour when
     * equal. A value that cannot be parsed gets the font colour.
     */
    private int getColor(String strvalue, int yesprice) {
        int value;
        try {
            value = Pub.parseInt(getValue(strvalue));
        } catch (Exception e) {
            return Pub.fontColor;
        }
        return value > yesprice ? Pub.UpPriceColor : value < yesprice ?
                Pub.DownPriceColor : Pub.fontColor;
    }

    @Override
    public void SetReqErrorMsg(String msg, int nModel, Req req) {
        // A request in flight is ended through sendData before the message is handled. An empty
        // message then ends handling.
        if (m_bHaveSending) {
            this.sendData(false, true, 100);
        }
        if (Pub.IsStringEmpty(msg)) {
            return;
        }
        // Negative error numbers clear the trade form. For quantity queries (428, 429) and errors
        // that exit trading, quote refresh stops and the price flag is cleared, so the next answer
        // is handled normally. The message then appears in dialog 938. Other errors use
        // showErrorMessage.
        if (req.errorNo < 0) {
            ClearTradeData(2, req.errorNo, req.action);
            if (req.IsExitTradeErrorNo() || req.action == 428 || req.action == 429) {
                if (m_bIsPriceToChangeCount) {
                    m_bIsPriceToChangeCount = false;
                }
                CancelRefreshStock();
            }
            this.startDialog(938, "", msg, 3);
        } else {
            showErrorMessage(msg, nModel);
        }
    }

    // 主动加入请求的股票代码
    @Override
    public void SetReqStockCode() {
        // Takes the code from page parameter PARAM_STOCKCODE and clears the price and maximum.
        // Writing the box runs the text watcher like a typed code.
        m_sPrice = "";
        n_sMaxCount = "";
        m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
        if (mStockCodeEditText != null) {
            mStockCodeEditText.setText(m_sStockCode);
        }
    }

    /**
     * 外部传入可选数据
     */
    @Override
    public void SetReqDwRect(String[][] DwRect, int select, int index) {
        // Clears the trade form first, then installs the caller's list, selected row and
        // available-quantity column for later pickers.
        ClearTradeData(2, -1, 0);
        d.m_pDwRect = DwRect;
        m_nSelectIndex4 = select;
        m_nKYindex = index;
    }

    // 赋值显示文本及交易行为
    private void setLableValue(boolean sendReq, boolean isInit) {
        // Has two modes. With sendReq it only picks and sends a background follow-up request: 402
        // for directions 1 and 2, 406 for 3, 4 and 6, and, for 5, 408 or 406 depending on
        // configuration. It sends nothing during a refresh-only request. Without sendReq it sets
        // the money and buy/sell labels for the direction and writes both values into the views.
        if (isInit) {
            m_sStrMoneyText = "";
            m_sStrMoneyTextValue = "";
            m_sStrMoneyBuyText = "";
            m_sStrMoneyBuyTextValue = "";
        }
        if (!sendReq) {
            this.mMoneyAndBuyLayout.setVisibility(View.VISIBLE);
        }
        // Configurations 1500, 1501, 2100 and 2101 label the money as liability ("负债") on
        // financing pages.
        boolean bShowFuZhai = (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501
                || Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101);

        Req otherReq = null;
        m_sStrMoneyBuyTextValue = n_sMaxCount;
        switch (m_nDirection) {
            case 1:
                if (sendReq) {
                    otherReq = new Req(402, 1, this, 1);
                } else {
                    m_sStrMoneyText = "资金";
                    m_sStrMoneyBuyText = "约买";
                    if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
                        m_sStrMoneyText = "保证金";
                    }
                }
                break;
            case 2: {
                if (sendReq) {
                    otherReq = new Req(402, 1, this, 1);
                } else {
                    m_sStrMoneyText = "资金";
                    m_sStrMoneyBuyText = "约卖";
                }
                break;
            }
            case 3: {
                if (sendReq) {
                    otherReq = new Req(406, 1, this, 1);
                } else {
                    if (bShowFuZhai) {
                        m_sStrMoneyText = "负债";
                    } else {
                        m_sStrMoneyText = "金额";
                    }

                    if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
                        m_sStrMoneyText = "保证金";
                    }
                    m_sStrMoneyBuyText = "约买";

                }
                break;
            }
            case 4: {
                if (sendReq) {
                    otherReq = new Req(406, 1, this, 1);
                } else {
                    if (bShowFuZhai) {
                        m_sStrMoneyText = "负债";
                    } else {
                        if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1601 && Rc.cfg.QuanShangID != 1602) {
                            m_sStrMoneyText = "金额";
                        } else {
                            m_sStrMoneyText = "专户";
                        }
                        if (Rc.cfg.QuanShangID == 2100) {
                            m_sStrMoneyText = "保证金";
                        }
                    }

                    if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
                        m_sStrMoneyText = "保证金";
                    }
                    m_sStrMoneyBuyText = "约卖";

                }
                break;
            }
            case 5: {
                if (sendReq) {

                    // For direction 5, counter type 1 asks for the repayable list (408), and the
                    // liability configurations ask for the balance (406). Configurations 1100,
                    // 1600 and 1602 then override this with 408, and every other case sends
                    // nothing.
                    if (Rc.cfg.m_nGuiTaiType == 1) {
                        otherReq = new Req(408, 1, this, 1);
                    } else if (bShowFuZhai) {
                        otherReq = new Req(406, 1, this, 1);
                    }
                    if (Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 1600 ||
                            Rc.cfg.QuanShangID == 1602) {
                        otherReq = new Req(408, 1, this, 1);
                    }
                } else {
                    if (bShowFuZhai) {
                        m_sStrMoneyText = "负债";
                    } else {
                        m_sStrMoneyText = "合约";
                    }
                    m_sStrMoneyBuyText = "约买";
                }
                break;
            }
            case 6: {
                if (sendReq) {
                    otherReq = new Req(406, 1, this, 1);
                } else {
                    m_sStrMoneyText = "负债";
                    m_sStrMoneyBuyText = "约卖";
                }
                break;
            }
            default: {
                // An unmapped direction hides the whole money row in display mode.
                if (!sendReq) {
                    this.mMoneyAndBuyLayout.setVisibility(View.GONE);
                }
                otherReq = null;
                break;
            }
        }
        if (!sendReq) {
            mMoneyTextView.setText(m_sStrMoneyText);
            mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
            mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
            mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
            // Re-registers the tap handler on each redraw. The handler reads n_sMaxCount when
            // tapped.
            SetVolumeByTextViewClick(mMoneyBuyTextValue);
        } else if (otherReq != null && !m_isCreateReqJyRefresh) {
            otherReq.IsBg = true;
            otherReq.sendData();
        }
    }

    @Override
    public void BackPage() {
        // Stops quote refresh before leaving so that no refresh answer arrives for a page that has
        // gone.
        CancelRefreshStock();
        super.BackPage();
    }

    // AddStockCodeLayout 证券代码
    public void AddStockCodeLayout() {
        // Builds the code row. The box is numeric and holds at most 6 characters, and the text
        // watcher drives the quantity query. On phones with counter type 0, a right-side image
        // opens a code picker for the page.
        mStockCodeLayout = newMultyLinearLayout(
                Pub.getDrawabelID(getContext(),
                        "tzt_tablegroupcellheadernoline"), LinearLayout.VERTICAL);
        mStockCodeLayout.setPadding(mStockCodeLayout.getPaddingLeft(),
                mStockCodeLayout.getPaddingTop(), mStockCodeLayout.getPaddingRight(), 0);
        mStockCodeLayout.setId(mStockCodeLayout.hashCode());
        String sCodeLable = "证券代码";
        if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501) {
            sCodeLable = "证券代码";
        }
        TextView lableTextView = newTextView(sCodeLable, -1, record.m_nMainFont,
                -2, 0);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        lableTextView.setLayoutParams(lableRightParams);
        mStockCodeLayout.addView(lableTextView);
        mStockCodeEditText = newEditText(sCodeLable, nStockCodeEditViewWith, -2);
        mStockCodeEditText.setId(mStockCodeEditText.hashCode());
        mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                6)});
        SetTextChanged(mStockCodeEditText);
        mStockCodeLayout.addView(mStockCodeEditText);
        switch (Rc.cfg.m_nGuiTaiType) {
            case 0: {
                switch (d.m_nPageType) {
                    case 4002:
                    case 4005:
                    case 4006:
                        // For pages 4002, 4005 and 4006 the picker shows (except on 4005 for
                        // configuration 1100). 4005 queries the repayable list (408) and the
                        // others query holdings (403). The refresh flag is set, so the picker's
                        // answer leaves the form fields untouched.
                        if (Rc.cfg.IsPhone && (Rc.cfg.QuanShangID != 1100
                                || d.m_nPageType != 4005)) {
                            // 代码选择右边图片
                            mStockCodeEditText.SetAddRightImg(
                                    getResources().getDrawable(Pub.getDrawabelID(
                                            Rc.m_pActivity, "tzt_edittext_dlgbg")), true);
                            mStockCodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {

                                @Override
                                public void OnClickRightImage() {
                                    m_isCreateReqJyRefresh = true;
                                    int type = 1;
                                    int nAction;
                                    switch (d.m_nPageType) {
                                        case 4005:
                                            nAction = 408;
                                            break;
                                        default:
                                            nAction = 403;
                                            break;
                                    }
                                    gotoAction(nAction, type);
                                }

                                @Override
                                public void OnClickLeftImage() {

                                }
                            });
                        }
                        break;
                    case 4003:
                    case 4004:
                        if (Rc.cfg.IsPhone) {
                            // 代码选择右边图片,点击后搜索代码提示
                            mStockCodeEditText.SetAddRightImg(
                                    getResources().getDrawable(Pub.getDrawabelID(
                                            Rc.m_pActivity, "tzt_edittext_dlgbg")), true);
                            mStockCodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {

                                @Override
                                public void OnClickRightImage() {
                                    // 代码提示action
                                    int nAction = 416;
                                    int type = 1;
                                    if (d.m_nPageType == 4003) {
                                        nAction = 415;
                                    } else if (d.m_nPageType == 4004) {
                                        nAction = 416;
                                    }
                                    gotoAction(nAction, type);
                                }

                                @Override
                                public void OnClickLeftImage() {
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
        // 证券名称框
        mStockCodeTextView = new TextView(getContext());
        mStockCodeTextView.setId(mStockCodeTextView.hashCode());
        mStockCodeTextView.setLayoutParams(new LinearLayout.LayoutParams(
                nStockCodeEditViewWith, LinearLayout.LayoutParams.WRAP_CONTENT));
        mStockCodeTextView.setTextSize(record.m_nHqFont);
        mStockCodeLayout.addView(mStockCodeTextView);

        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            lableTextView.setTextSize(record.m_nMainFont + 2);
            mStockCodeTextView.setPadding(record.Dip2Pix(5),
                    mStockCodeTextView.getPaddingTop(), mStockCodeTextView.getPaddingRight(),
                    mStockCodeTextView.getPaddingBottom());
        }
    }

    // 股东账户
    public void AddStockAccountLayout() {
        // Builds the account row. Its height follows the intrinsic height of the spinner
        // background. Tapping the text opens the account picker, while the cycling arrow starts
        // GONE.
        mAccountLayout = newMultyLinearLayout(
                Pub.getDrawabelID(getContext(),
                        "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
        mAccountLayout.setId(mAccountLayout.hashCode());
        mAccountLayout.setPadding(mAccountLayout.getPaddingLeft(), 0, mAccountLayout.getPaddingRight(), 0);
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Pub.SpinnerDefBg.getIntrinsicHeight());
        mAccountLayout.setLayoutParams(accountParams);
        TextView lableTextView = newTextView("股东账号", -1, record.m_nMainFont,
                -2, 0);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        lableTextView.setLayoutParams(lableRightParams);
        mAccountLayout.addView(lableTextView);
        LinearLayout.LayoutParams editViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
        mAccountTextView = newTextView("点击选择账号", -1, record.m_nMainFont,
                -1, 0);
        mAccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
        mAccountTextView.setGravity(Gravity.CENTER);
        mAccountTextView.setPadding(0, 0, 0, m_nBorderPadding);
        mAccountTextView.setOnClickListener(pClkListener);
        mAccountTextView.setId(mAccountTextView.hashCode());
        mAccountTextView.setText("点击选择账号");
        mAccountTextView.setTextColor(_nCustomSpinnerColor);
        mAccountTextView.setLayoutParams(editViewLayoutParams);
        mAccountAddImgView = new ImageView(getContext());
        mAccountAddImgView.setId(mAccountAddImgView.hashCode());
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(m_nBorderPadding, 0, 0, 0);
        mAccountAddImgView.setLayoutParams(lParams);
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
            mAccountAddImgView.setImageResource(Pub.getDrawabelID(
                    getContext(), "tzt_arrowup"));
        } else {
            mAccountAddImgView.setImageResource(Pub.getDrawabelID(
                    getContext(), "tzt_arrowup1"));
        }

        mAccountAddImgView.setOnClickListener(pClkListener);
        mAccountAddImgView.setVisibility(View.GONE);
        mAccountLayout.addView(mAccountTextView);
        mAccountLayout.addView(mAccountAddImgView);

        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            lableTextView.setTextSize(record.m_nMainFont + 2);
        }
    }

    // 市价委托
    public void AddShiJiaWeiTuoView() {
    }

    // AddPriceView 委托价格
    public void AddPriceView() {
        // Builds the price row in the order label, minus, box, plus. The box is narrowed by one
        // arrow plus padding when arrows are shown. For configurations 1602 and 3100, the box
        // takes weight 1 and fills the row with no arrow margins.
        mPriceLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),
                "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
        mPriceLayout.setPadding(mPriceLayout.getPaddingLeft(), 0, mPriceLayout.getPaddingRight(), 0);
        mPriceLayout.setId(mPriceLayout.hashCode());

        mPriceTextView = newTextView("委托价格", -1, record.m_nMainFont, -2, 0);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        mPriceTextView.setLayoutParams(lableRightParams);
        mPriceTextView.setId(mPriceTextView.hashCode());

        //委托价格 -
        mPriceDelImgView = new ImageView(getContext());
        mPriceDelImgView.setId(mPriceDelImgView.hashCode());
        LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(
                getAddAndSubSize(), getAddAndSubSize());
        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            lParams2.setMargins(0, 0, 0, 0);
        } else {
            lParams2.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
        }
        mPriceDelImgView.setLayoutParams(lParams2);
        if (Rc.cfg.QuanShangID == 1600) {
            mPriceDelImgView.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_arrowdown"));
        } else if (Rc.cfg.QuanShangID == 1602) {
            mPriceDelImgView.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_arrowdown_cft"));
        } else {
            mPriceDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
        }

        mPriceDelImgView.setOnClickListener(pClkListener);

        //委托价格输入框
        mPriceEditText = newEditText("委托价格", nStockCodeEditViewWith
                - (IsShowUpOrDownImg ? getAddAndSubSize() + m_nBorderPadding : 0), -2);
        mPriceEditText.setId(mPriceEditText.hashCode());
        mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Focus changes on the price box reach onFocusChange, which re-queries the maximum
        // quantity when focus is lost.
        SetFocusChanged(mPriceEditText);

        //委托价格 +
        mPriceAddImgView = new ImageView(getContext());
        mPriceAddImgView.setId(mPriceAddImgView.hashCode());
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                getAddAndSubSize(), getAddAndSubSize());
        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            lParams.setMargins(0, 0, 0, 0);

            LinearLayout.LayoutParams priceEditLayoutParams = (LinearLayout.LayoutParams) mPriceEditText.getLayoutParams();
            priceEditLayoutParams.weight = 1.0f;
            mPriceEditText.setLayoutParams(priceEditLayoutParams);

        } else {
            lParams.setMargins(m_nBorderPadding, 0, 0, 0);
        }
        mPriceAddImgView.setLayoutParams(lParams);
        if (Rc.cfg.QuanShangID == 1600) {
            mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_arrowup"));
        } else if (Rc.cfg.QuanShangID == 1602) {
            mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_arrowup_cft"));
        } else {
            mPriceAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
        }
        mPriceAddImgView.setOnClickListener(pClkListener);


        mPriceLayout.addView(mPriceTextView);
        mPriceLayout.addView(mPriceDelImgView);
        mPriceLayout.addView(mPriceEditText);
        mPriceLayout.addView(mPriceAddImgView);
    }

    // 委托数量
    public void AddCountView() {
        // Builds the quantity row like the price row, adding a tappable maximum-quantity text at
        // the end. For configuration 1602 that text is removed from the layout.
        mCountLayout = newMultyLinearLayout(Rc.cfg.IsPhone ? Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline")
                : Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone ? 2 : 0);
        mCountLayout.setPadding(mCountLayout.getPaddingLeft(), 0, mCountLayout.getPaddingRight(), 0);
        mCountLayout.setId(mCountLayout.hashCode());
        mCountTextView = newTextView("委托数量", -1, record.m_nMainFont, -2, 0);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lableRightParams.rightMargin = _nLableAndViewSpanWidth;
        mCountTextView.setLayoutParams(lableRightParams);
        mCountTextView.setId(mCountTextView.hashCode());

        // 减
        mCountDelImgView = new ImageView(getContext());
        mCountDelImgView.setId(mCountDelImgView.hashCode());
        LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(
                getAddAndSubSize(), getAddAndSubSize());
        lParams2.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            lParams2.setMargins(0, 0, 0, 0);
        }
        mCountDelImgView.setLayoutParams(lParams2);
        if (Rc.cfg.QuanShangID == 1600) {
            mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_arrowdown"));
        } else if (Rc.cfg.QuanShangID == 1602) {
            mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_arrowdown_cft"));
        } else {
            mCountDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
        }

        mCountDelImgView.setOnClickListener(pClkListener);

        mCountEditText = newEditText("委托数量", nStockCodeEditViewWith
                - (IsShowUpOrDownImg ? getAddAndSubSize() + m_nBorderPadding : 0), -2);
        mCountEditText.setId(mCountEditText.hashCode());
        mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCountAddImgView = new ImageView(getContext());
        mCountAddImgView.setId(mCountAddImgView.hashCode());

        SetTextChanged(mCountEditText);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                getAddAndSubSize(), getAddAndSubSize());
        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            lParams.setMargins(0, 0, 0, 0);

            LinearLayout.LayoutParams countEditLayoutParams = (LinearLayout.LayoutParams) mCountEditText.getLayoutParams();
            countEditLayoutParams.weight = 1.0f;
            mCountEditText.setLayoutParams(countEditLayoutParams);
        } else {
            lParams.setMargins(m_nBorderPadding, 0, 0, 0);
        }


        mCountAddImgView.setLayoutParams(lParams);
        if (Rc.cfg.QuanShangID == 1600) {
            mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_arrowup"));
        } else if (Rc.cfg.QuanShangID == 1602) {
            mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(),
                    "tzt_arrowup_cft"));
        } else {
            mCountAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
        }

        mCountAddImgView.setOnClickListener(pClkListener);

        mCountCanTextView = new TextView(getContext());
        mCountCanTextView.setId(mCountCanTextView.hashCode());
        mCountCanTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCountCanTextView.setTextSize(record.m_nHqFont);
        SetVolumeByTextViewClick(mCountCanTextView);
        mCountLayout.addView(mCountTextView);
        mCountLayout.addView(mCountDelImgView);
        mCountLayout.addView(mCountEditText);
        mCountLayout.addView(mCountAddImgView);
        mCountLayout.addView(mCountCanTextView);
        if (Rc.cfg.QuanShangID == 1602) {
            mCountCanTextView.setVisibility(View.GONE);
        }


    }

    // 资金和可买可卖
    private void addMoneyOrBuySellCountView(LinearLayout parentView) {
        // Builds the money row and the "about buy/sell" row. The labels set here from the page
        // type are replaced at once by setLableValue(false, true) for directions 1 to 6. That call
        // also resets the four label strings, so the row starts empty.
        LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        upDownValueParams.weight = 2;

        mMoneyAndBuyLayout = new LinearLayout(getContext());
        mMoneyAndBuyLayout.setId(mMoneyAndBuyLayout.hashCode());
        mMoneyAndBuyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mMoneyAndBuyLayout.setOrientation(LinearLayout.HORIZONTAL);
        mMoneyAndBuyLayout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        mMoneyAndBuyLayout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
        mMoneyTextView = new TextView(getContext());
        mMoneyTextView.setLayoutParams(upDown5Params);
        mMoneyTextView.setTextSize(record.m_nHqFont);
        String textMoneyValue = "资金";
        if (d.m_nPageType == 4001
                || d.m_nPageType == 4002
                || d.m_nPageType == 4003
                || d.m_nPageType == 4006) {
            textMoneyValue = "资金";
        } else if (d.m_nPageType == 4004) {
            textMoneyValue = "专户";
        } else if (d.m_nPageType == 4005) {
            textMoneyValue = "应补";
        }
        mMoneyTextView.setText(textMoneyValue);
        mMoneyTextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        mMoneyTextValue = new TextView(getContext());
        mMoneyTextValue.setId(mMoneyTextValue.hashCode());
        mMoneyTextValue.setLayoutParams(upDownValueParams);
        mMoneyTextValue.setTextSize(record.m_nHqFont);
        mMoneyTextValue.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        mMoneyBuyTextView = new TextView(getContext());
        mMoneyBuyTextView.setLayoutParams(upDown5Params);
        mMoneyBuyTextView.setTextSize(record.m_nHqFont);
        String textBuyValue = "约买";
        if (d.m_nPageType == 4001
                || d.m_nPageType == 4003
                || d.m_nPageType == 4005) {
            textBuyValue = "约买";
        } else if (d.m_nPageType == 4002
                || d.m_nPageType == 4004
                || d.m_nPageType == 4006) {
            textBuyValue = "可卖";
        }
        mMoneyBuyTextView.setText(textBuyValue);
        mMoneyBuyTextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        mMoneyBuyTextValue = new TextView(getContext());
        mMoneyBuyTextValue.setId(mMoneyBuyTextValue.hashCode());
        mMoneyBuyTextValue.setLayoutParams(upDownValueParams);
        mMoneyBuyTextValue.setTextSize(record.m_nHqFont);
        mMoneyBuyTextValue.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        mMoneyAndBuyLayout.addView(mMoneyTextView);
        mMoneyAndBuyLayout.addView(mMoneyTextValue);
        mMoneyAndBuyLayout.addView(AddSplitLineVerView(false, 0));
        mMoneyAndBuyLayout.addView(mMoneyBuyTextView);
        mMoneyAndBuyLayout.addView(mMoneyBuyTextValue);

        if (parentView == null) {
            this.addView(mMoneyAndBuyLayout);
        } else {
            parentView.addView(mMoneyAndBuyLayout);
        }
        setLableValue(false, true);
    }

    // 最新、总量
    protected void AddChild5View(LinearLayout.LayoutParams upDown5Params,
                                 LinearLayout.LayoutParams upDownValueParams) {
        // Latest price and total volume row. Tapping the latest price copies it into the price
        // box.
        mCountAll5Layout = new LinearLayout(getContext());
        mCountAll5Layout.setId(mCountAll5Layout.hashCode());
        mCountAll5Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCountAll5Layout.setOrientation(LinearLayout.HORIZONTAL);
        mCountAll5Layout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        mCountAll5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
        mCountAll5NewTextView = new TextView(getContext());
        mCountAll5NewTextView.setLayoutParams(upDown5Params);
        mCountAll5NewTextView.setTextSize(record.m_nHqFont);
        mCountAll5NewTextView.setText("最新");
        mCountAll5NewTextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        mCountAll5NewTextValue = new TextView(getContext());
        mCountAll5NewTextValue.setId(mCountAll5NewTextValue.hashCode());
        mCountAll5NewTextValue.setLayoutParams(upDownValueParams);
        mCountAll5NewTextValue.setTextSize(record.m_nHqFont);
        mCountAll5NewTextValue.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        SetPriceByTextViewClick(mCountAll5NewTextValue);

        mCountAll5CountTextView = new TextView(getContext());
        mCountAll5CountTextView.setLayoutParams(upDown5Params);
        mCountAll5CountTextView.setTextSize(record.m_nHqFont);
        mCountAll5CountTextView.setText("总量");
        mCountAll5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        mCountAll5CountTextValue = new TextView(getContext());
        mCountAll5CountTextValue.setId(mCountAll5CountTextValue.hashCode());
        mCountAll5CountTextValue.setLayoutParams(upDownValueParams);
        mCountAll5CountTextValue.setTextSize(record.m_nHqFont);
        mCountAll5CountTextValue.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        mCountAll5Layout.addView(mCountAll5NewTextView);
        mCountAll5Layout.addView(mCountAll5NewTextValue);
        mCountAll5Layout.addView(AddSplitLineVerView(false, 0));
        mCountAll5Layout.addView(mCountAll5CountTextView);
        mCountAll5Layout.addView(mCountAll5CountTextValue);
    }

    // 涨跌停
    protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,
                                 LinearLayout.LayoutParams upDownValueParams) {
        // Limit-up and limit-down row. Tapping either price copies it into the price box.
        mZhangDieLayout = new LinearLayout(getContext());
        mZhangDieLayout.setId(mZhangDieLayout.hashCode());
        mZhangDieLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mZhangDieLayout.setOrientation(LinearLayout.HORIZONTAL);
        mZhangDieLayout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        mZhangDieLayout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
        mZhangDieZhangTextView = new TextView(getContext());
        mZhangDieZhangTextView.setLayoutParams(upDown5Params);
        mZhangDieZhangTextView.setTextSize(record.m_nHqFont);
        mZhangDieZhangTextView.setText("涨停");
        mZhangDieZhangTextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        mZhangDieZhangTextValue = new TextView(getContext());
        mZhangDieZhangTextValue.setId(mZhangDieZhangTextValue.hashCode());
        mZhangDieZhangTextValue.setLayoutParams(upDownValueParams);
        mZhangDieZhangTextValue.setTextSize(record.m_nHqFont);
        mZhangDieZhangTextValue.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        SetPriceByTextViewClick(mZhangDieZhangTextValue);

        mZhangDieDieTextView = new TextView(getContext());
        mZhangDieDieTextView.setLayoutParams(upDown5Params);
        mZhangDieDieTextView.setTextSize(record.m_nHqFont);
        mZhangDieDieTextView.setText("跌停");
        mZhangDieDieTextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        mZhangDieDieTextValue = new TextView(getContext());
        mZhangDieDieTextValue.setId(mZhangDieDieTextValue.hashCode());
        mZhangDieDieTextValue.setLayoutParams(upDownValueParams);
        mZhangDieDieTextValue.setTextSize(record.m_nHqFont);
        mZhangDieDieTextValue.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        SetPriceByTextViewClick(mZhangDieDieTextValue);
        mZhangDieLayout.addView(mZhangDieZhangTextView);
        mZhangDieLayout.addView(mZhangDieZhangTextValue);
        mZhangDieLayout.addView(AddSplitLineVerView(false, 0));
        mZhangDieLayout.addView(mZhangDieDieTextView);
        mZhangDieLayout.addView(mZhangDieDieTextValue);
    }

    // 买卖一档 到 买卖五档
    protected void AddChild8View(LinearLayout.LayoutParams lableParams,
                                 LinearLayout.LayoutParams layoutPriceParam,
                                 LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
        // One level row in the order ask label, price, volume, divider, bid label, price, volume.
        // The price cells are tappable. The same LayoutParams objects are shared by all five level
        // rows, so changing one changes every row.
        mBuySell1Layout = new LinearLayout(getContext());
        mBuySell1Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
        mBuySell1Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell1Layout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        mBuySell1Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
        mBuySell1Sell1TextView = new TextView(getContext());
        mBuySell1Sell1TextView.setLayoutParams(lableParams);
        mBuySell1Sell1TextView.setTextSize(record.m_nHqFont);
        mBuySell1Sell1TextView.setText("卖一");

        mBuySell1Sell1TextValue = new TextView(getContext());
        mBuySell1Sell1TextValue.setLayoutParams(layoutPriceParam);
        mBuySell1Sell1TextValue.setSingleLine();
        mBuySell1Sell1TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell1Sell1TextValue);

        mBuySell1Sell1TextCount = new TextView(getContext());
        mBuySell1Sell1TextCount.setLayoutParams(buySell5Params);
        mBuySell1Sell1TextCount.setTextSize(record.m_nHqFont);
        mBuySell1Sell1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell1Buy1TextView = new TextView(getContext());
        mBuySell1Buy1TextView.setLayoutParams(lableParams);
        mBuySell1Buy1TextView.setTextSize(record.m_nHqFont);
        mBuySell1Buy1TextView.setText("买一");

        mBuySell1Buy1TextValue = new TextView(getContext());
        mBuySell1Buy1TextValue.setLayoutParams(layoutPriceParam);
        mBuySell1Buy1TextValue.setSingleLine();
        mBuySell1Buy1TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell1Buy1TextValue);

        mBuySell1Buy1TextCount = new TextView(getContext());
        mBuySell1Buy1TextCount.setLayoutParams(buySell5Params);
        mBuySell1Buy1TextCount.setTextSize(record.m_nHqFont);
        mBuySell1Buy1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell1Layout.addView(mBuySell1Sell1TextView);
        mBuySell1Layout.addView(mBuySell1Sell1TextValue);
        mBuySell1Layout.addView(mBuySell1Sell1TextCount);
        mBuySell1Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
        mBuySell1Layout.addView(mBuySell1Buy1TextView);
        mBuySell1Layout.addView(mBuySell1Buy1TextValue);
        mBuySell1Layout.addView(mBuySell1Buy1TextCount);
    }

    /**
     * Level-2 row, built the same way as the level-1 row.
     */
    protected void AddChild9View(LinearLayout.LayoutParams lableParams,
                                 LinearLayout.LayoutParams layoutPriceParam,
                                 LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
        mBuySell2Layout = new LinearLayout(getContext());
        mBuySell2Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
        mBuySell2Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell2Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mBuySell2Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
        mBuySell2Sell2TextView = new TextView(getContext());
        mBuySell2Sell2TextView.setLayoutParams(lableParams);
        mBuySell2Sell2TextView.setTextSize(record.m_nHqFont);
        mBuySell2Sell2TextView.setText("卖二");

        mBuySell2Sell2TextValue = new TextView(getContext());
        mBuySell2Sell2TextValue.setLayoutParams(layoutPriceParam);
        mBuySell2Sell2TextValue.setSingleLine();
        mBuySell2Sell2TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell2Sell2TextValue);

        mBuySell2Sell2TextCount = new TextView(getContext());
        mBuySell2Sell2TextCount.setLayoutParams(buySell5Params);
        mBuySell2Sell2TextCount.setTextSize(record.m_nHqFont);
        mBuySell2Sell2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell2Buy2TextView = new TextView(getContext());
        mBuySell2Buy2TextView.setLayoutParams(lableParams);
        mBuySell2Buy2TextView.setTextSize(record.m_nHqFont);
        mBuySell2Buy2TextView.setText("买二");

        mBuySell2Buy2TextValue = new TextView(getContext());
        mBuySell2Buy2TextValue.setLayoutParams(layoutPriceParam);
        mBuySell2Buy2TextValue.setSingleLine();
        mBuySell2Buy2TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell2Buy2TextValue);

        mBuySell2Buy2TextCount = new TextView(getContext());
        mBuySell2Buy2TextCount.setLayoutParams(buySell5Params);
        mBuySell2Buy2TextCount.setTextSize(record.m_nHqFont);
        mBuySell2Buy2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell2Layout.addView(mBuySell2Sell2TextView);
        mBuySell2Layout.addView(mBuySell2Sell2TextValue);
        mBuySell2Layout.addView(mBuySell2Sell2TextCount);
        mBuySell2Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
        mBuySell2Layout.addView(mBuySell2Buy2TextView);
        mBuySell2Layout.addView(mBuySell2Buy2TextValue);
        mBuySell2Layout.addView(mBuySell2Buy2TextCount);
    }

    /**
     * Level-3 row, built the same way as the level-1 row.
     */
    protected void AddChild10View(LinearLayout.LayoutParams lableParams,
                                  LinearLayout.LayoutParams layoutPriceParam,
                                  LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
        mBuySell3Layout = new LinearLayout(getContext());
        mBuySell3Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
        mBuySell3Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell3Layout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        mBuySell3Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
        mBuySell3Sell3TextView = new TextView(getContext());
        mBuySell3Sell3TextView.setLayoutParams(lableParams);
        mBuySell3Sell3TextView.setTextSize(record.m_nHqFont);
        mBuySell3Sell3TextView.setText("卖三");

        mBuySell3Sell3TextValue = new TextView(getContext());
        mBuySell3Sell3TextValue.setLayoutParams(layoutPriceParam);
        mBuySell3Sell3TextValue.setSingleLine();
        mBuySell3Sell3TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell3Sell3TextValue);

        mBuySell3Sell3TextCount = new TextView(getContext());
        mBuySell3Sell3TextCount.setLayoutParams(buySell5Params);
        mBuySell3Sell3TextCount.setTextSize(record.m_nHqFont);
        mBuySell3Sell3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell3Buy3TextView = new TextView(getContext());
        mBuySell3Buy3TextView.setLayoutParams(lableParams);
        mBuySell3Buy3TextView.setTextSize(record.m_nHqFont);
        mBuySell3Buy3TextView.setText("买三");

        mBuySell3Buy3TextValue = new TextView(getContext());
        mBuySell3Buy3TextValue.setLayoutParams(layoutPriceParam);
        mBuySell3Buy3TextValue.setSingleLine();
        mBuySell3Buy3TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell3Buy3TextValue);

        mBuySell3Buy3TextCount = new TextView(getContext());
        mBuySell3Buy3TextCount.setLayoutParams(buySell5Params);
        mBuySell3Buy3TextCount.setTextSize(record.m_nHqFont);
        mBuySell3Buy3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell3Layout.addView(mBuySell3Sell3TextView);
        mBuySell3Layout.addView(mBuySell3Sell3TextValue);
        mBuySell3Layout.addView(mBuySell3Sell3TextCount);
        mBuySell3Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
        mBuySell3Layout.addView(mBuySell3Buy3TextView);
        mBuySell3Layout.addView(mBuySell3Buy3TextValue);
        mBuySell3Layout.addView(mBuySell3Buy3TextCount);
    }

    /**
     * Level-4 row, built the same way as the level-1 row.
     */
    protected void AddChild11View(LinearLayout.LayoutParams lableParams,
                                  LinearLayout.LayoutParams layoutPriceParam,
                                  LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
        mBuySell4Layout = new LinearLayout(getContext());
        mBuySell4Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
        mBuySell4Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell4Layout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        mBuySell4Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

        mBuySell4Sell4TextView = new TextView(getContext());
        mBuySell4Sell4TextView.setLayoutParams(lableParams);
        mBuySell4Sell4TextView.setTextSize(record.m_nHqFont);
        mBuySell4Sell4TextView.setText("卖四");

        mBuySell4Sell4TextValue = new TextView(getContext());
        mBuySell4Sell4TextValue.setLayoutParams(layoutPriceParam);
        mBuySell4Sell4TextValue.setSingleLine();
        mBuySell4Sell4TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell4Sell4TextValue);

        mBuySell4Sell4TextCount = new TextView(getContext());
        mBuySell4Sell4TextCount.setLayoutParams(buySell5Params);
        mBuySell4Sell4TextCount.setTextSize(record.m_nHqFont);
        mBuySell4Sell4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell4Buy4TextView = new TextView(getContext());
        mBuySell4Buy4TextView.setLayoutParams(lableParams);
        mBuySell4Buy4TextView.setTextSize(record.m_nHqFont);
        mBuySell4Buy4TextView.setText("买四");

        mBuySell4Buy4TextValue = new TextView(getContext());
        mBuySell4Buy4TextValue.setLayoutParams(layoutPriceParam);
        mBuySell4Buy4TextValue.setSingleLine();
        mBuySell4Buy4TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell4Buy4TextValue);

        mBuySell4Buy4TextCount = new TextView(getContext());
        mBuySell4Buy4TextCount.setLayoutParams(buySell5Params);
        mBuySell4Buy4TextCount.setTextSize(record.m_nHqFont);
        mBuySell4Buy4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell4Layout.addView(mBuySell4Sell4TextView);
        mBuySell4Layout.addView(mBuySell4Sell4TextValue);
        mBuySell4Layout.addView(mBuySell4Sell4TextCount);
        mBuySell4Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
        mBuySell4Layout.addView(mBuySell4Buy4TextView);
        mBuySell4Layout.addView(mBuySell4Buy4TextValue);
        mBuySell4Layout.addView(mBuySell4Buy4TextCount);
    }

    /**
     * Level-5 row, built the same way as the level-1 row.
     */
    protected void AddChild12View(LinearLayout.LayoutParams lableParams,
                                  LinearLayout.LayoutParams layoutPriceParam,
                                  LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
        mBuySell5Layout = new LinearLayout(getContext());
        mBuySell5Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
        mBuySell5Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell5Layout.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

        mBuySell5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
        mBuySell5Sell5TextView = new TextView(getContext());
        mBuySell5Sell5TextView.setLayoutParams(lableParams);
        mBuySell5Sell5TextView.setTextSize(record.m_nHqFont);
        mBuySell5Sell5TextView.setText("卖五");

        mBuySell5Sell5TextValue = new TextView(getContext());
        mBuySell5Sell5TextValue.setLayoutParams(layoutPriceParam);
        mBuySell5Sell5TextValue.setSingleLine();
        mBuySell5Sell5TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell5Sell5TextValue);

        mBuySell5Sell5TextCount = new TextView(getContext());
        mBuySell5Sell5TextCount.setLayoutParams(buySell5Params);
        mBuySell5Sell5TextCount.setTextSize(record.m_nHqFont);
        mBuySell5Sell5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell5Buy5TextView = new TextView(getContext());
        mBuySell5Buy5TextView.setLayoutParams(lableParams);
        mBuySell5Buy5TextView.setTextSize(record.m_nHqFont);
        mBuySell5Buy5TextView.setText("买五");

        mBuySell5Buy5TextValue = new TextView(getContext());
        mBuySell5Buy5TextValue.setLayoutParams(layoutPriceParam);
        mBuySell5Buy5TextValue.setSingleLine();
        mBuySell5Buy5TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell5Buy5TextValue);

        mBuySell5Buy5TextCount = new TextView(getContext());
        mBuySell5Buy5TextCount.setLayoutParams(buySell5Params);
        mBuySell5Buy5TextCount.setTextSize(record.m_nHqFont);
        mBuySell5Buy5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell5Layout.addView(mBuySell5Sell5TextView);
        mBuySell5Layout.addView(mBuySell5Sell5TextValue);
        mBuySell5Layout.addView(mBuySell5Sell5TextCount);
        mBuySell5Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
        mBuySell5Layout.addView(mBuySell5Buy5TextView);
        mBuySell5Layout.addView(mBuySell5Buy5TextValue);
        mBuySell5Layout.addView(mBuySell5Buy5TextCount);
    }

    /**
     * Configurations 1602 and 3100 colour the form rows and level rows directly. It needs every
     * row built, so onInit calls it after all Add* helpers.
     */
    protected void onInitChildLayoutBg() {
        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            int nEditLayoutColor = android.graphics.Color.rgb(62, 62, 62);
            int nPriceLayoutColor = android.graphics.Color.rgb(34, 34, 34);

            mStockCodeLayout.setBackgroundColor(nEditLayoutColor);
            mAccountLayout.setBackgroundColor(nEditLayoutColor);
            mPriceLayout.setBackgroundColor(nEditLayoutColor);
            mCountLayout.setBackgroundColor(nEditLayoutColor);

            mBuySell1Layout.setBackgroundColor(nPriceLayoutColor);
            mBuySell2Layout.setBackgroundColor(nPriceLayoutColor);
            mBuySell3Layout.setBackgroundColor(nPriceLayoutColor);
            mBuySell4Layout.setBackgroundColor(nPriceLayoutColor);
            mBuySell5Layout.setBackgroundColor(nPriceLayoutColor);
        }
    }

    /**
     * 添加水平分割区间
     *
     * @param nBgColor
     * @return
     */
    protected View AddSplitLayout(int nBgColor) {
        //高度为0时不显示
        int nViewHeight = 0;
        // The gap is 0 pixels high, and so not shown, except for configurations 1602 and 3100,
        // where it is 5dp.
        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            nViewHeight = record.Dip2Pix(5);
        }

        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
        layout.setBackgroundColor(nBgColor);

        return layout;
    }

    /**
     * 添加垂直显示的分割线
     *
     * @param bShowVerLine 是否显示
     * @param nLayoutHeight 指定y方向所占用的高度
     * @return
     */
    protected View AddSplitLineVerView(boolean bShowVerLine, int nLayoutHeight) {
        //宽度为0时不显示
        int nViewWidth = 0;
        // The divider is 0 wide except for configurations 1602 and 3100, where it is 5dp. A height
        // of 0 is read as MATCH_PARENT, and the optional 1dp line is centred inside.
        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            nViewWidth = record.Dip2Pix(5);
        }

        if (nLayoutHeight == 0) {
            nLayoutHeight = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LinearLayout.LayoutParams(nViewWidth, nLayoutHeight));
        if (bShowVerLine) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(1), nLayoutHeight);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundColor(android.graphics.Color.rgb(43, 43, 43));
            layout.addView(imageView);
        }

        return layout;
    }

    /**
     * 添加水平显示的分割线
     *
     * @param bShowHorLine 是否显示
     * @return
     */
    protected View AddSplitLineHorView(boolean bShowHorLine) {
        int nViewHeight = 0;
        // The gap is 0 high except for configurations 1602 and 3100: 1dp when a line is drawn and
        // 7dp as a plain gap.
        if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3100) {
            if (bShowHorLine) {
                nViewHeight = record.Dip2Pix(1);
            } else {
                nViewHeight = record.Dip2Pix(7);
            }
        }

        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
        layout.setBackgroundColor(android.graphics.Color.rgb(34, 34, 34));
        layout.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding * 3, 0);

        if (bShowHorLine) {// 显示水平线
            TextView textView = new TextView(layout.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(1));
            layoutParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundColor(android.graphics.Color.rgb(43, 43, 43));
            layout.addView(textView);
        }

        return layout;
    }


    public int getJiaJianImageId(String imagename) {
        // Picks a side-specific image by appending "1" for odd directions (1, 3, 5) and "0" for
        // even ones. For example, "tzt_arrowup" with direction 3 looks up "tzt_arrowup1". If no
        // such image is found (id <= 0), the plain name is used.
        int resid = Pub.getDrawabelID(getContext(), imagename + ((m_nDirection % 2 == 1) ? "1" : "0"));
        if (resid <= 0) {
            resid = Pub.getDrawabelID(getContext(), imagename);
        }
        return resid;
    }
}
