/*
 * Builds and drives a futures order-entry screen: a contract code field, open/close and buy/sell
 * spinners, price and quantity editors with step arrows, and a footer showing last price, total
 * volume, limit prices and the best bid and ask. Typing a six-character code sends request action
 * 360, whose reply fills PriceVol and Color, the contract name, the price, and the available
 * quantity n_sMaxCount; doDealAfterGetData then pushes these into the views. Submitting goes
 * through GoToTradeFuturesInfo, a confirmation dialog and DealDialogAction, which sets
 * m_bDataPrepared so the next createReq sends action 365 instead. setData clears that flag
 * whenever it builds a request body. Saved settings read in initConfig choose the first spinner
 * selections and, through selectBuySellDircetion, the open/close choice that follows each buy/sell
 * change.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.TradeInterface;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;

import java.text.DecimalFormat;

// 期货买入卖出
public class TztTradeFuturesBuyOrSell extends LayoutBase implements TradeInterface {

    /**
     * Created only when Rc.cfg.IsPhone is false (see onInit); on phones it stays null.
     */
    private TextView mTextTitle;
    // 输入代码
    protected tztEditText mStockCodeEditText;
    protected TextView mStockCodetxt;
    // 布局变量
    // 代码
    protected LinearLayout mStockCodeLayout;
    /**
     * Shows the contract name taken from the last 360 reply, below the code field.
     */
    protected TextView mStockCodeTextView;

    private Button mConfimOkBtn, mConfimBackBtn;
    private tztEditText mPriceEditText, mCountEditText;
    private LinearLayout mPriceLayout, mCountLayout;
    private TextView mPriceTextView, mCountTextView, mCountCanTextView;
    private ImageView mPriceDelImgView, mPriceAddImgView;
    private ImageView mCountDelImgView, mCountAddImgView;
    private LinearLayout mMoneyAndBuyLayout;
    private TextView mMoneyTextView;
    private TextView mMoneyTextValue;
    private TextView mMoneyBuyTextView;
    private TextView mMoneyBuyTextValue;
    private TextView mCountAll5NewTextView;
    private TextView mCountAll5NewTextValue;
    private TextView mCountAll5CountTextView;
    private TextView mCountAll5CountTextValue;
    private TextView mZhangDieZhangTextView;
    private TextView mZhangDieZhangTextValue;
    private TextView mZhangDieDieTextView;
    private TextView mZhangDieDieTextValue;
    private TextView mBuySell1Buy1TextView;
    private TextView mBuySell1Buy1TextValue;
    private TextView mBuySell1Buy1TextCount;
    private TextView mBuySell1Sell1TextView;
    private TextView mBuySell1Sell1TextValue;
    private TextView mBuySell1Sell1TextCount;
    private LinearLayout mCountAll5Layout, mZhangDieLayout, mBuySell1Layout;

    protected String m_NowStockCode; // 当前代码
    protected String m_SuccStockCode; // 成功查询的代码

    // 买卖方向
    protected LinearLayout m_lChangWeiDirectionLayout, m_lBuySellDirectionLayout;
    protected Spinner m_sChangWeiDirectionSpinner, m_sBuySellDirectionSpinner;

    // 股票的代码,名称,数量
    protected String m_sStockCode = "", m_sStockName, m_sPrice = "", m_sStockCurPrice, m_sYesStockPrice, m_sVolume, m_sStockCurCount;
    /**
     * Label text and value for the money / approximate-quantity row; setLableValue(..., true)
     * empties all four and setLableValue(false, ...) writes them into the views.
     */
    private String m_sStrMoneyText = "";
    private String m_sStrMoneyTextValue = "";
    private String m_sStrMoneyBuyText = "";
    private String m_sStrMoneyBuyTextValue = "";
    protected String needCheck = "0";
    protected String m_sTouPiaoPrice = "";
    /**
     * Quote grid built by InitHq: seven rows of label and value cells, null until InitHq first
     * runs; Color has the same shape and holds the text colour for each cell.
     */
    protected String[][] PriceVol;
    protected int[][] Color;
    protected int m_nDirection = 0;
    protected String m_sSumMoney, m_sVol, n_sMaxCount, m_sMaxCanBackValue;
    protected String[][] m_aAccountList, m_aGPAccountList;
    /**
     * Price step scale: one step is 1/moveStep, and Pub.getMoveStepValue may replace it from the
     * current price text on every arrow click.
     */
    int moveStep = 100;
    /**
     * Decimal places for a stepped price, derived as the digit count of moveStep minus one, so 100
     * gives 2 and 1000 gives 3.
     */
    protected int dotValid = 2;
    /**
     * True only between accepting the confirmation dialog and the next setData; while true
     * createReq sends the order (365) instead of the contract query (360).
     */
    protected boolean m_bDataPrepared = false; // 有控件数据已准备好
    /**
     * Column indexes into rows of d.m_pDwRect that ShowDialog joins into "code name" choices.
     */
    protected int m_nStockCodeIndex = 0, m_nStockNameIndex = 1, m_nAmountIndex = 0;
    /**
     * Column of the available quantity in the Grid reply, read from the reply's kyacount field (-1
     * when absent) before queryParse uses it.
     */
    protected int m_nKYindex;
    /**
     * Raw saved settings string; getSettingValue extracts values from it, and when it is empty the
     * spinner defaults stay 0 and selectBuySellDircetion does not adjust the open/close choice.
     */
    public String m_sFuturesSave = "";

    /**
     * Index into the open/close labels, sent as futures_direction; set from settings, from the
     * spinner, or by selectBuySellDircetion.
     */
    private int m_iChangWeiDirection = 0;
    // 选择开仓平仓方向
    private String[] m_sChangWeiArray = {"开仓", "平仓", "今平仓"};

    // 选择买入卖出 direction
    private int m_iBuySellDirection = 0;

    /**
     * m_iBuySellDirection indexes this array and is sent as Direction, so the first label is sent
     * as 0 and the second as 1.
     */
    private String[] m_sBuySellArray = {"买入", "卖出"};

    protected boolean m_bShowDialog = false;

    /**
     * Set by createJyRefreshReq and cleared by createReq; while set, doDealAfterGetData redraws
     * only the quote rows and leaves the code, price and count fields as the user left them.
     */
    public boolean m_isCreateReqJyRefresh = false;
    /**
     * When true, the next reply only updates the approximate-quantity label; set by a price focus
     * loss, cleared once consumed or on an exit-trade error.
     */
    public boolean m_bIsPriceToChangeCount = false;// 是否是根据价格算数量

    /**
     * Order matters: initConfig runs before onInit because the spinners take their first selection
     * from the indexes it sets, and setTitle runs after the views exist.
     */
    public TztTradeFuturesBuyOrSell(Activity activity, View parent, int nPageID, CRect rcRect) {
        super(activity, parent, rcRect, nPageID, true);
        setGravity(Gravity.LEFT);
        this.d.m_nPageType = nPageID;
        initConfig();
        onInit();
        setTitle();
    }

    /**
     * Maps saved labels back to spinner indexes: each stored value is compared with every label
     * and the index of the match is kept; with no saved string or no match the indexes stay 0.
     * Example: a saved fangxiang value equal to the second buy/sell label sets m_iBuySellDirection
     * to 1.
     */
    public void initConfig()
    {
        // Kept in m_sFuturesSave because selectBuySellDircetion rereads it on every buy/sell
        // change, not just at start-up.
        m_sFuturesSave = Rc.ReadFuturesConfig(String.valueOf(38));

        if (Pub.IsStringEmpty(m_sFuturesSave))
        {
            return;
        }
        else
        {
            String tempString = getSettingValue("buychangwei");
            for (int i = 0; i < m_sChangWeiArray.length; i++)
            {
                if (m_sChangWeiArray[i].equals(tempString) )
                    m_iChangWeiDirection = i;
            }
            tempString = getSettingValue("fangxiang");
            for (int i = 0; i < m_sBuySellArray.length; i++)
            {
                if (m_sBuySellArray[i].equals(tempString) )
                    m_iBuySellDirection = i;
            }
        }
    }

    /**
     * Sends a foreground request with IsRetry off for the given action and code; pStockCode uses
     * it with action 0 and code 1.
     */
    private void gotoAction(int nAction, int code) {
        Req req = new Req(nAction, 1, this, code);
        req.IsRetry = false;
        if (req != null) {
            req.IsBg = false;
            req.sendData();
        }
    }

    protected View.OnClickListener pStockCode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int nAction = 0;
            int code = 1;
            gotoAction(nAction, code);
        }
    };


    /**
     * Starts with removeAllViews so a repeated call builds into an empty container. The Add*
     * builders must run before the addView calls, since they create the layouts being added; the
     * rows appear as code, open/close, buy/sell, price, count, toolbar, then a footer holding the
     * money row and the three quote rows.
     */
    @Override
    public void onInit() {
        this.removeAllViews();
        if (!Rc.cfg.IsPhone) {
            mTextTitle = newTopTextView(this.d.m_sTitle);

            this.addView(mTextTitle);
        }


        AddChangWeiSpinnerView();
        AddBuySellSpinnerView();
        AddPriceView();// 委托价格
        AddCountView();// 委托数量

        AddStockCodeLayout(); // 合约代码
        // Row height for the quote rows is twice the font height; label cells wrap their text,
        // value cells fill with weight 2, and the bid/ask count cells use weight 1 beside fixed
        // 45dp price cells.
        int dwItemOrg = (FormBase.getFontHeight() * 2);

        LinearLayout.LayoutParams lableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dwItemOrg);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, dwItemOrg);
        lableRightParams.weight = 2;

        AddChild5View(lableParams, lableRightParams);
        AddChild6View(lableParams, lableRightParams);
        LinearLayout.LayoutParams lableRightParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, dwItemOrg);
        lableRightParams2.weight = 1;
        LinearLayout.LayoutParams layoutPriceParam = new LinearLayout.LayoutParams(record.Dip2Pix(45), dwItemOrg);

        AddChild8View(lableParams, layoutPriceParam, lableRightParams2);

        // The add order here fixes the top-to-bottom order of the input rows.
        this.addView(mStockCodeLayout);
        this.addView(m_lChangWeiDirectionLayout);
        this.addView(m_lBuySellDirectionLayout);
        this.addView(mPriceLayout);
        this.addView(mCountLayout);

        setToolBar();
        // The background is replaced only when setToolBar has produced a view with this tag;
        // otherwise the lookup returns null and the step is skipped.
        LinearLayout toolLayout = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
        if (toolLayout != null) {
            toolLayout.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
                    "tzt_tablegroupcellcenternoline"));
        }

        // Vertical footer with all padding except the bottom removed, so its rows line up with the
        // toolbar above.
        LinearLayout linearLayout = newLinearLayout(Pub.getDrawabelID(
                Rc.m_pActivity, "tzt_tablegroupcellfooternoline"), 2);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 0, 0, linearLayout.getPaddingBottom());
        addMoneyOrBuySellCountView(linearLayout);
        linearLayout.addView(mCountAll5Layout);
        linearLayout.addView(mZhangDieLayout);
        linearLayout.addView(mBuySell1Layout);
        this.addView(linearLayout);
    }

    /**
     * Dialog callback. Code 23 from the order confirmation (action 4693) marks the data prepared,
     * stops the quote refresh and sends the order through createReq; action 936 stores the picked
     * row index in m_nSelectIndex1; other actions are ignored.
     */
    @Override
    public void DealDialogAction(int action, int code) {
        switch (action) {
            case 4693:
                if (code == 23) {
                    m_bDataPrepared = true;
                    this.CancelRefreshStock();
                    this.createReq(false);
                }
                break;
            case 936:
                m_nSelectIndex1 = code;
                break;
            default:
                break;
        }
    }


    /**
     * Looks up a value stored as key, one separator character, value, then '|'. The first
     * occurrence of key anywhere in the string is used. Example: in
     * "buychangwei=平仓|fangxiang=卖出|", key fangxiang is found at 15, the value starts at 15+9+1=25
     * and ends at the '|' at 27, giving "卖出". A missing key returns "".
     */
    public String getSettingValue(String key)
    {
        String strValue = "";
        int index = this.m_sFuturesSave.indexOf(key);
        if (index < 0)
        {
            strValue = "";
        }
        else
        {
            try
            {
                // If no '|' follows the key, indexOf returns -1, substring throws, and the empty
                // catch leaves the result as "".
                String subString = m_sFuturesSave.substring(key.length() + 1 + index, m_sFuturesSave.indexOf("|", index + 1));
                strValue = subString;
            } catch (Exception ex)
            {
            }
        }
        return strValue;
    }

    /**
     * Only page type 4693 builds a request. Before confirmation it queries the typed contract
     * (action 360), or hands over to createReqWithoutLink when the code is empty; after
     * confirmation it sends the order (action 365) with IsRetry off. m_bHaveSending is raised
     * first, and GoToTradeFuturesInfo and pClkListener bail out while it is set.
     */
    @Override
    public void createReq(boolean isBackground) {

        // 请求数据
        m_isCreateReqJyRefresh = false;
        m_bHaveSending = true;
        Req req = null;
        switch (d.m_nPageType) {
            case 4693: {
                if (!m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req = new Req(360, 1, this, 2);
                    } else {
                        this.createReqWithoutLink();

                        return;
                    }

                } else {
                    req = new Req(365, 1, this, 2);
                    req.IsRetry = false;
                }
            }
            break;

        }
        if (req != null) {
            req.IsBg = isBackground;
            req.sendData();
        }
    }

    /**
     * Marks the request as a trading refresh so doDealAfterGetData leaves edited fields alone; the
     * Req is built with action 0 and is sent only when its action comes out positive after
     * construction.
     */
    @Override
    public void createJyRefreshReq(boolean isBackground) {
        // 交易所刷新
        m_isCreateReqJyRefresh = true;
        m_bHaveSending = true;
        Req req = new Req(0, 1, this);
        if (req != null && req.action > 0) {
            req.IsBg = isBackground;
            req.sendData();
        }
    }

    /**
     * Clears m_bDataPrepared for every body it builds, so after an order goes out the next
     * createReq falls back to the contract query. Actions other than 360 and 365 yield null.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] szSend = null;
        m_bDataPrepared = false;
        switch (req.action) {
            case 360:
                szSend = setTradeFuturesWeiTuoInfo(req);
                break;
            case 365:
                szSend = setTradeFuturesNewCommissioned(req);
                break;
        }
        return szSend;
    }

    //委托之前得数据
    public byte[] setTradeFuturesNewCommissioned(Req req) throws Exception
    {
        // Order body: code, buy/sell index, open/close index, and the price and volume
        // GoToTradeFuturesInfo read from the fields. Values go into req through SetString and the
        // method returns null; any exception is logged rather than rethrown.
        try
        {
            req.addFunction();
            req.SetString("StockCode", this.m_sStockCode);
            req.SetString("Direction", ""+this.m_iBuySellDirection);
            req.SetString("futures_direction", ""+this.m_iChangWeiDirection);
            req.SetString("Price", this.m_sPrice);
            req.SetString("Volume", this.m_sVolume);
        }
        catch (Exception e)
        {
            Log.e("error", Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Contract query body: the same code and direction fields as the order but no price or volume;
     * like the order builder it fills req and returns null.
     */
    public byte[] setTradeFuturesWeiTuoInfo(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StockCode", this.m_sStockCode);
            req.SetString("Direction", ""+this.m_iBuySellDirection);
            req.SetString("futures_direction", ""+this.m_iChangWeiDirection);
        }
        catch (Exception e)
        {
            Log.e("error", Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Synchronized on this view, so two replies cannot run these steps at the same time.
     * Dispatches by action, then runs dealAfterGetData, then initData with errors only logged,
     * then repaint.
     */
    @Override
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {
            case 360:// 期货合约信息
                getTradeFuturesWeiTuoInfo(req);
                break;
            case 365:// 委托应答
                getEntrustStock(req);
                break;
        }

        // Runs after parsing so the views are updated from the newly parsed fields.
        dealAfterGetData(req);

        try {
            initData();
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }

        this.repaint();
    }

    /**
     * Parses a 360 reply. The reply's Price always replaces m_sPrice (empty when missing), while
     * StockCode replaces the code only when present. InitHq runs before filling, so each reply
     * starts from a fresh grid with default colours.
     */
    protected boolean getTradeFuturesWeiTuoInfo(Req req) throws Exception
    {
        String sTemp = req.Ans.GetString("Price");
        if (sTemp != null) {
            this.m_sPrice = sTemp;
        } else {
            this.m_sPrice = "";
        }

        sTemp = req.Ans.GetString("StockCode");
        if (sTemp != null)
        {
            m_sStockCode = sTemp;
        }

        // 合约行情, in the buysell layout of the stock order page: 0 总量, 1/2 买一, 3/4 卖一,
        // 5 昨收, 6/7 涨停/跌停. The latest price is the reply's Price.
        m_sStockName = req.Ans.GetString("Title");
        // A non-null m_sVol is what lets doDealAfterGetData update the fields and quote rows.
        m_sVol = req.Ans.GetString("buysell");
        // Split on '|'; getVol returns "" for positions the reply did not supply, so a short
        // buysell list leaves those cells empty.
        String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
        m_sStockCurCount = getVol(SelOrVol, 0);
        m_sYesStockPrice = getVol(SelOrVol, 5);
        InitHq();
        PriceVol[0][1] = m_sPrice;
        PriceVol[1][1] = getVol(SelOrVol, 6);
        PriceVol[1][3] = getVol(SelOrVol, 7);
        PriceVol[1][5] = m_sStockCurCount;
        PriceVol[2][1] = getVol(SelOrVol, 1);
        PriceVol[2][2] = getVol(SelOrVol, 2);
        PriceVol[2][4] = getVol(SelOrVol, 3);
        PriceVol[2][5] = getVol(SelOrVol, 4);
        // Colours compare digits with the point removed: a previous close of 3650.0 becomes 36500
        // and a price of 3660.0 becomes 36600, which is higher and gets Pub.UpPriceColor. Both
        // strings therefore need the same number of decimals to compare as prices.
        int ys = Pub.parseInt(getValue(m_sYesStockPrice));
        for (int[] c : new int[][]{{0, 1}, {1, 1}, {1, 3}, {2, 1}, {2, 4}})
            Color[c[0]][c[1]] = getColor(PriceVol[c[0]][c[1]], ys);

        // Read before queryParse, which uses it to choose the available-quantity column.
        this.m_nKYindex = req.Ans.GetInt("kyacount", -1);

        // The result is whatever queryParse returns, which is true in every path.
        return this.queryParse(req);
    }

    /**
     * Reads n_sMaxCount at click time, not at registration, so the latest available quantity is
     * used; nothing is written while it is empty.
     */
    protected void SetVolumeByTextViewClick(TextView pTextView) {
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCode = n_sMaxCount;// 以最大值填入
                if (mCountEditText != null && !Pub.IsStringEmpty(strCode)) {
                    mCountEditText.setText(strCode);
                }
            }
        });
    }

    /**
     * Adds one tick. Example with moveStep 100: "12.34" gives (12.34001*100)=1234, plus one is
     * 1235, and 1235/100 formatted with "%.2f" gives "12.35".
     */
    public void doUpPrice() {
        double fValue = Pub.GetDouble(mPriceEditText.getText().toString(), 0);
        moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
        dotValid = String.valueOf(moveStep).length() - 1;
        // The 0.00001 keeps a product such as 12.34*100 from landing just below 1234 and
        // truncating to 1233.
        int no = (int) ((fValue + 0.00001) * moveStep);
        no = no + 1;
        String szFormat = String.format("%%.%df",dotValid);
        float f = no / (float) moveStep;
        String strPrice = String.format(szFormat, f);
        mPriceEditText.setText(strPrice);

        // Treated as a finished edit, so the available quantity is requested again for the new
        // price.
        onFocusChange(mPriceEditText, false);
    }

    /**
     * Same scaling as doUpPrice but one tick down and clamped at zero, so "0.00" with moveStep 100
     * stays "0.00" and "0.01" becomes "0.00".
     */
    public void doDownPrice() {
        double fValue = Pub.GetDouble(mPriceEditText.getText().toString(), 0);
        moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
        dotValid = String.valueOf(moveStep).length() - 1;
        int no = (int) ((fValue + 0.00001) * moveStep);
        no = no - 1;
        if (no < 0)
            no = 0;
        String szFormat = String.format("%%.%df",dotValid);
        float f = no / (float) moveStep;
        String strPrice = String.format(szFormat, f);
        mPriceEditText.setText(strPrice);

        onFocusChange(mPriceEditText, false);
    }

    /**
     * Steps by a fixed 100, with negative parsed values raised to 0 first: 250 becomes 350 and -5
     * becomes 100.
     */
    public void doUpCount() {
        int iCount = Pub.parseInt(mCountEditText.getText().toString());
        if (iCount < 0)
            iCount = 0;
        iCount = iCount + 100;
        String strCount = String.format("%d", iCount);
        mCountEditText.setText(strCount);
    }

    /**
     * Steps down by 100 with a floor of 100, so 150 gives 100 rather than 50, and 30 also gives
     * 100.
     */
    public void doDownCount() {
        int iCount = Pub.parseInt(mCountEditText.getText().toString());
        iCount = iCount - 100;
        if (iCount < 100)
            iCount = 100;
        String strCount = String.format("%d", iCount);
        mCountEditText.setText(strCount);
    }

    /**
     * Copies the clicked quote value into the price field and then runs the price focus-loss path,
     * which may request a new available quantity; empty cells are ignored.
     */
    protected void SetPriceByTextViewClick(final TextView pTextView) {
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCode = pTextView.getText().toString();
                if (mPriceEditText != null && !Pub.IsStringEmpty(strCode)) {
                    mPriceEditText.setText(strCode);
                    onFocusChange(mPriceEditText, false);
                }
            }
        });
    }

    /**
     * Views are matched by comparing v.hashCode() with getId(), which works because each arrow's
     * id was set to its own hashCode when it was built.
     */
    private View.OnClickListener pClkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int nHashCode = 0;
            if (v != null) {
                nHashCode = v.hashCode();
                if (nHashCode == mPriceAddImgView.getId()) {
                    // 价格+1
                    doUpPrice();
                } else if (nHashCode == mPriceDelImgView.getId()) {
                    // 价格-1
                    doDownPrice();
                } else if (nHashCode == mCountDelImgView.getId()) {
                    // 数量-1
                    doDownCount();
                } else if (nHashCode == mCountAddImgView.getId()) {
                    // 数量+1
                    doUpCount();
                } else if (mConfimOkBtn != null && nHashCode == mConfimOkBtn.getId()) {
                    if (m_bHaveSending) {
                        return;
                    }
                } else if (mConfimOkBtn != null && nHashCode == mConfimBackBtn.getId()) {
                    if (m_bHaveSending) {
                        return;
                    }
                }
            }
        }
    };
    public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position spinner's choice is the new 开平 index; the buy/sell spinner passes its
            // position as the new buy/sell index.
            if (parent == m_sChangWeiDirectionSpinner)
                m_iChangWeiDirection = position;
            else if (parent != null)
            {
                selectBuySellDircetion(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    // 设置标题
    @Override
    public void setTitle() {
        // The page parameter PARAM_TITLE takes priority; the built-in title is used only for page
        // type 4693 when that parameter is empty.
        d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
        if (Pub.IsStringEmpty(d.m_sTitle)) {
            switch (d.m_nPageType) {
                case 4693:
                    d.m_sTitle = "期货委托";
                    break;
            }
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        setTitle(d.m_sTitle, "", "");
    }

    // 设置功能按钮
    @Override
    public void setToolBar() {
        // The button list comes from the config map entry for page 4693 and is split into
        // m_arrButton; other page types look up an empty key.
        String columns = "";
        switch (d.m_nPageType) {
            case 4693:
                columns = "tradefuturescommonyes";
                break;
        }

        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(columns, 10));
        setToolBar(m_arrButton);
    }

    /**
     * After the base reset, clears code, price, volume and quote state, stops the quote refresh,
     * then writes the emptied values into the price, count and quote views. Unlike
     * doDealAfterGetData it does not rewrite the code field, so clearing while the user types
     * leaves the typed text in place.
     */
    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        m_sStockCode = "";
        m_sPrice = "";
        m_sVolume = "";
        m_sTouPiaoPrice = "";
        InitStockCanvas();
        this.CancelRefreshStock();
        if (PriceVol != null) {
            for (int i = 0; i < PriceVol.length; i++) {
                for (int j = 0; j < PriceVol[0].length; j++)
                    PriceVol[i][j] = "";
            }
        }
        if (!m_sStockName.equals(mStockCodeTextView.getText().toString()) && !(Pub.IsStringEmpty(m_sPrice)))
            this.mPriceEditText.setText(m_sPrice);
        this.mStockCodeTextView.setText(m_sStockName);

        if ((mPriceEditText != null && mPriceEditText.getText() != null && (mPriceEditText
                .getText().toString()).equals(""))
                || (m_sPrice != null && m_sPrice.equals(""))) {
            this.mPriceEditText.setText(m_sPrice);
        }
        if ((mCountEditText != null && mCountEditText.getText() != null && (mCountEditText
                .getText().toString()).equals(""))
                || (m_sVolume != null && m_sVolume.equals(""))) {
            this.mCountEditText.setText(m_sVolume);
        }

        // Empties the visible money and available-count labels; mCountCanTextView is hidden when
        // the show type is 0.
        mMoneyTextValue.setText("");
        // Copies n_sMaxCount, which InitStockCanvas has just emptied.
        m_sStrMoneyBuyTextValue =  n_sMaxCount;
        mCountCanTextView.setText("");

        if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0){
            mCountCanTextView.setVisibility(View.INVISIBLE);
        }


        // Guarded because PriceVol stays null until InitHq first runs; after the reset loop every
        // value written here is empty.
        if (PriceVol != null) {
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

        }
    }

    /**
     * Clears only when the base class returns true. After wiping the same state as ClearCodeInfo,
     * it runs dealAfterGetData with an empty Req so the views show the cleared values; any
     * exception there is ignored.
     */
    @Override
    public boolean ClearTradeData(int type, int errNo, int errAction) {
        boolean bRet = super.ClearTradeData(type, errNo, errAction);

        if (bRet) {
            m_sStockCode = "";
            m_sPrice = "";
            m_sVolume = "";
            m_sTouPiaoPrice = "";
            InitStockCanvas();
            this.CancelRefreshStock();
            if (PriceVol != null) {
                for (int i = 0; i < PriceVol.length; i++) {
                    for (int j = 0; j < PriceVol[0].length; j++)
                        PriceVol[i][j] = "";
                }
            }
            try {

                // The empty Req(0, 0, null) only serves to run the redraw path with the cleared
                // state.
                dealAfterGetData(new Req(0, 0, null));
            } catch (Exception e) {
            }
        }

        return bRet;
    }

    /**
     * Resets the per-contract derived strings; m_sStockName becomes "" rather than null, so later
     * equals calls on it still work.
     */
    protected void InitStockCanvas() {
        m_isCreateReqJyRefresh = false;
        m_aAccountList = new String[0][0];
        m_sSumMoney = "";
        m_sStockName = "";
        m_sStockCurPrice = "";
        n_sMaxCount = "";
        m_NowStockCode = "";
        m_sStrMoneyTextValue = "";
    }

    /**
     * Builds one "code name" entry per row of d.m_pDwRect and opens a MyDialog for nAction. When
     * the grid is empty, or either column index falls outside the first row, it shows a notice
     * instead.
     */
    protected void ShowDialog(String sTitle, int nAction) {
        String[][] pRect = d.m_pDwRect;
        if (pRect == null || pRect.length <= 0 || m_nStockCodeIndex < 0 || m_nStockCodeIndex >= pRect[0].length
                || m_nStockNameIndex < 0 || m_nStockNameIndex >= pRect[0].length) {
            startDialog(941, "", "查无可用证券代码", 1);
            return;
        }
        String[] aDialog = new String[pRect.length];
        for (int i = 0; i < pRect.length; i++) {
            aDialog[i] = pRect[i][m_nStockCodeIndex] + " " + pRect[i][m_nStockNameIndex];
        }
        new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction, sTitle, aDialog);
        resetDialog();
    }

    /**
     * Until a 360 reply has set m_sVol, only the money row is relabelled. A reply requested by a
     * price change only updates the approximate-quantity label and returns; a trading refresh
     * skips the input fields; otherwise the code, name, price and count fields are synced before
     * the quote rows are redrawn.
     */
    @Override
    public void doDealAfterGetData(int action) {
        if (m_sVol != null) {
            if (m_bIsPriceToChangeCount) {//如果是根据价格计算数量
                m_bIsPriceToChangeCount = false;
                if (mMoneyBuyTextValue != null) {
                    m_sStrMoneyBuyTextValue = n_sMaxCount;
                    mMoneyBuyTextValue.setText(formatDanWei(n_sMaxCount, 2));
                }
                return;
            }
            if (!m_isCreateReqJyRefresh) {
                // Writing the code back fires the TextWatcher, but the text then equals
                // m_sStockCode, so the watcher returns without a new query.
                if (!m_sStockCode.equals(mStockCodeEditText.getText().toString())) {
                    mStockCodeEditText.setText(m_sStockCode);
                    if (mStockCodetxt != null)
                        mStockCodetxt.setText(m_sStockCode);
                }

                // The price field is overwritten only when the contract name changed and the reply
                // carried a price, so a price the user typed survives refreshes of the same
                // contract.
                if (!m_sStockName.equals(mStockCodeTextView.getText().toString()) && !(Pub.IsStringEmpty(m_sPrice)))
                    this.mPriceEditText.setText(m_sPrice);
                this.mStockCodeTextView.setText(m_sStockName);

                // The field is also filled when it is empty, or when m_sPrice is empty, which
                // blanks it.
                if ((mPriceEditText.getText() != null && (mPriceEditText
                        .getText().toString()).equals(""))
                        || (m_sPrice != null && m_sPrice.equals(""))) {
                    this.mPriceEditText.setText(m_sPrice);
                }
                if ((mCountEditText.getText() != null && (mCountEditText
                        .getText().toString()).equals(""))
                        || (m_sVolume != null && m_sVolume.equals(""))) {
                    this.mCountEditText.setText(m_sVolume);
                }

                // The money value goes through formatDanWei, and the available count fills both
                // m_sStrMoneyBuyTextValue and mCountCanTextView.
                mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
                m_sStrMoneyBuyTextValue = n_sMaxCount;

                mCountCanTextView.setText(formatDanWei(n_sMaxCount, 2));

                if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0){
                    mCountCanTextView.setVisibility(View.INVISIBLE);
                }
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

            RefreshLayout();
        }
        // false, false: relabel the money row from m_nDirection without sending any request.
        setLableValue(false, false); // 资金与可买更新
    }

    /**
     * Formats a whole number with 万 or 亿 units and up to nPoint decimals, truncating rather than
     * rounding. Example: "123456789.5" is cut to "123456789", exceeds 100000000, becomes
     * "1.23456789", is trimmed to "1.23" and returns "1.23亿". Empty input returns "", zero returns
     * "0".
     */
    public String formatDanWei(String strValue, int nPoint) {// 按万、亿为单位格式化
        // 格式化成"0.00"
        if (Pub.IsStringEmpty(strValue))
            return "";
        String result = strValue;
        if (result != null && result.indexOf(".") > 0) {
            result = result.substring(0, result.indexOf("."));
        }
        // Only values that parse below zero return unchanged; anything else with '-' falls through
        // to Long.parseLong, which throws NumberFormatException for non-numeric text.
        if (result.indexOf("-") >= 0) {
            if (Pub.parseInt(result) < 0)
                return result;
        }

        // Long.parseLong takes only the integer part, which is why the fraction was cut above.
        long vDemaical = Long.parseLong(result);
        String strUnit = "";

        if (vDemaical > 0) {
            boolean bIsPoint = false;
            // 开始格式

            int nOdd = 4;// 万
            float Data = vDemaical;
            // Exactly 100000000 is not above the threshold and is shown in 万: "10000.0000" trimmed
            // to "10000.00万".
            if (Math.abs(Data) > 100000000) {
                strUnit = "亿";
                nOdd = 8;
                result = result.substring(0, result.length() - nOdd) + "." + result.substring(result.length() - nOdd);
                bIsPoint = true;
            } else if (Math.abs(Data) > 10000) {
                strUnit = "万";
                result = result.substring(0, result.length() - nOdd) + "." + result.substring(result.length() - nOdd);
                bIsPoint = true;
            }
            // 小数点位数调整
            if (result.indexOf(".") > 0) {
                // Truncates, does not round: "5.6789" becomes "5.67", so 56789 prints as "5.67万".
                if (nPoint < result.substring(result.indexOf(".") + 1).length()) {
                    result = result.substring(0, result.indexOf(".") + 1 + nPoint);
                }
            }

            Data = Pub.parseFloat(result);
            // Without a unit the value prints as a whole number, so 9999 stays "9999".
            if (!bIsPoint)
                nPoint = 0;
            String fstr = "";
            if (nPoint > 0) {
                fstr = "0.";
            } else {
                fstr = "0";
            }
            for (int i = 0; i < nPoint; i++)
                fstr += "0";

            // The pattern has nPoint zeros after the point, e.g. "0.00" for 2, so trailing zeros
            // stay: 12000 gives "1.2000", then "1.20", then "1.20万".
            DecimalFormat df = new DecimalFormat(fstr);

            result = df.format(Data);
            if (result.startsWith(".")) {
                result = "0" + result;
            }
        }
        return result + strUnit;
    }

    /**
     * Button 1108 re-queries the contract in the background with m_bDataPrepared cleared, 4693
     * starts the order checks, 1112 resets the screen; every other button goes to the base class.
     */
    @Override
    public void onbtnClicked(com.allaza.android.simple.base.Button pButton) {
        switch (pButton.m_nAcrion) {
            case 1108:
                m_bDataPrepared = false;
                this.createReq(true);
                break;
            case 4693:
                this.GoToTradeFuturesInfo();
                break;
            case 1112: // 界面重置
                ClearTradeData(2, -1, 0);
                break;
            default:
                super.onbtnClicked(pButton);
                break;
        }
    }

    // 判断买卖的条件
    public void GoToTradeFuturesInfo() {
        // Checks run in order and stop at the first failure, each shown as a notice dialog; an
        // invalid price or volume is also cleared in m_sPrice or m_sVolume, not in the field. On
        // success it closes the keyboard and asks for confirmation with action 4693, whose
        // acceptance arrives in DealDialogAction.
        if (m_bHaveSending) {
            return;
        }
        // 代码价格数量有效性验证
        String msg = "";
        // Reading the fields here means the order uses what is on screen, not the last reply's
        // values.
        m_sStockCode = mStockCodeEditText.getText().toString();
        m_sPrice = mPriceEditText.getText().toString();
        m_sVolume = mCountEditText.getText().toString();
        if (m_sStockCode.equals("")) {
            startDialog(941, "温馨提示", "请输入股票代码!", 3);
        } else if (m_sPrice.equals("")) {
            startDialog(941, "温馨提示", "请输入股票价格!", 3);
        } else if (!(Pub.IsNumLetter(m_sStockCode))) {
            startDialog(941, "温馨提示", "股票代码有误!", 3);
        } else if (!Pub.IsFloatFormat(m_sPrice, true)) {
            m_sPrice = "";
            startDialog(941, "温馨提示", "价格错误，请重新输入", 3);
        } else if (!Pub.IsIntFormat(m_sVolume, true)) {
            m_sVolume = "";
            startDialog(941, "温馨提示", "数量错误，请重新输入!", 3);
        } else {
            record.CloseSysKeyBoard(); // 关闭输入法
            msg = d.m_sTitle + "\r\n" + "合约代码:" + m_sStockCode + "\r\n" + "价格:"
                    + m_sPrice + "\r\n" + "数量:" + m_sVolume + "\r\n" + "是否同意发出该笔委托?";

            startDialog(4693, "", msg, 0);
        }
    }

    // EditText焦点变化
    @Override
    public void onFocusChange(tztEditText pEditText, boolean hasFocus) {
        // Only a loss of focus on an enabled, clickable price field, on pages where
        // IsCanReqForCanUseCount allows it, triggers a contract query with the new price, flagged
        // so the reply only updates the approximate quantity.
        super.onFocusChange(pEditText, hasFocus);
        if (pEditText == this.mPriceEditText && mPriceEditText.isEnabled()
                && mPriceEditText.isClickable() && hasFocus == false && IsCanReqForCanUseCount(d.m_nPageType)) {
            // 直接创建可用数量请求
            Log.e("Toum", "ReqCount:");
            m_sPrice = mPriceEditText.getText().toString();
            m_bIsPriceToChangeCount = true;
            createReq(false);
        }
    }

    /**
     * Adds a watcher that acts only on the code field. A valid six-character code that differs
     * from m_sStockCode queries it, hides the keyboard and starts the quote refresh; the same code
     * again does nothing; a shorter code stops the refresh and clears contract data. Invalid text
     * shorter than six clears; six or more shows a notice.
     */
    @Override
    public void SetTextChanged(final tztEditText edittext) {// 设置EditText监听，代码写为动态

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String v = edittext.getText().toString();
                if (edittext == mStockCodeEditText) {
                    if (mStockCodetxt != null) {
                        mStockCodetxt.setText(v);
                    }
                    if (Pub.IsNumLetter(v)) {
                        if (v.length() >= 6 && !v.equals(m_sStockCode)) {
                            m_sStockCode = v;

                            // Cleared so createReq sends the contract query and not a pending
                            // order.
                            m_bDataPrepared = false;
                            TztTradeFuturesBuyOrSell.this.createReq(false);
                            TztTradeFuturesBuyOrSell.this.record.CloseSysKeyBoard();
                            TztTradeFuturesBuyOrSell.this.StartRefreshStock();
                        } else if (v.length() < 6) {
                            TztTradeFuturesBuyOrSell.this.CancelRefreshStock();
                            TztTradeFuturesBuyOrSell.this.ClearCodeInfo();
                        } else if (v.length() >= 6) {
                            return;
                        }
                    } else {
                        if (v.length() < 6) {
                            TztTradeFuturesBuyOrSell.this.ClearCodeInfo();
                        } else {
                            TztTradeFuturesBuyOrSell.this.startDialog(941, "温馨提示", "请输入正确的代码!",
                                    1);
                            return;
                        }
                    }
                    // 动态显示
                    TztTradeFuturesBuyOrSell.this.RefreshLayout();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        edittext.addTextChangedListener(watcher);
        super.SetTextChanged(edittext);
    }

    /**
     * Rows 0 and 1 hold label/value pairs; rows 2 to 6 hold a bid label, price and volume followed
     * by an ask label, price and volume. This class reads only rows 0 to 2. Every colour starts as
     * Pub.fontColor, and when Rc.cfg.QuanShangID is 1600 or 1602 the 现量 pair is blanked.
     */
    protected void InitHq() {
        PriceVol = new String[][]{{"最新", "", "涨幅", "", "现量", ""}, {"涨停", "", "跌停", "", "总量", ""},
                {"买一", "", "", "卖一", "", ""}, {"买二", "", "", "卖二", "", ""}, {"买三", "", "", "卖三", "", ""},
                {"买四", "", "", "卖四", "", ""}, {"买五", "", "", "卖五", "", ""}};
        // Color uses the first row's length for every row, which matches because all seven rows
        // have six cells.
        Color = new int[PriceVol.length][PriceVol[0].length];
        for (int i = 0; i < PriceVol.length; i++) {
            for (int j = 0; j < PriceVol[i].length; j++) {
                Color[i][j] = Pub.fontColor;
            }
        }
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
            PriceVol[0][4] = "";
            PriceVol[0][5] = "";
        }
    }

    /**
     * Returns the entry at nIndex, or "" when the array is null or too short; with "100|3650"
     * split into two entries, index 5 gives "".
     */
    protected String getVol(String[] aSelOrVol, int nIndex) {
        String sVol = "";
        if (aSelOrVol != null && nIndex < aSelOrVol.length)
            sVol = aSelOrVol[nIndex];
        return sVol;
    }

    /**
     * Resets n_sMaxCount and fills it only when MaxCount is positive, the Grid has more than one
     * row, and the m_nKYindex column exists in it. The first Grid row is a header and is dropped,
     * leaving d.m_pDwRect with data rows only. Returns true in every path.
     */
    public boolean queryParse(Req req) throws Exception {

        int nCount = req.Ans.GetInt("MaxCount");
        if (nCount <= 0) {
            n_sMaxCount = "";
        } else {
            n_sMaxCount = "";
            // 填充数据
            String sTemp = req.Ans.GetString("Grid");
            if (sTemp != null) {
                // Rows are counted by CR characters; if each row ends with one, a header plus one
                // contract row gives nRow 2 and leaves one data row.
                int nRow = Req.CharCount(sTemp, 13);
                d.m_pDwRect = Req.parseDealInfo(sTemp, nRow);
                if (nRow > 1) {
                    // 清掉第一行控件说明的内容
                    String[][] pTemp = new String[d.m_pDwRect.length - 1][d.m_pDwRect[0].length];
                    System.arraycopy(d.m_pDwRect, 1, pTemp, 0, d.m_pDwRect.length - 1);
                    d.m_pDwRect = pTemp;
                    // The available count is the contract row's kyacount column.
                    if (pTemp.length > 0 && m_nKYindex >= 0 && m_nKYindex < pTemp[0].length)
                        n_sMaxCount = pTemp[0][m_nKYindex];
                }
            }
        }
        return true;
    }

    /**
     * Order reply: clears the screen first, then shows the server's message in a dialog with
     * action 937.
     */
    protected boolean getEntrustStock(Req req) throws Exception {
        this.ClearTradeData(2, req.errorNo, req.action);
        this.startDialog(937, "", req.errorMsg, 1);
        return true;
    }

    /**
     * Removes the first decimal point: "12.34" gives "1234". Text without a point makes
     * substring(0, -1) throw, which is caught and leaves null.
     */
    private String getValue(String t) {
        String s = null;
        try {
            s = t.substring(0, t.indexOf('.'));
            s = s + t.substring(t.indexOf('.') + 1);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Up colour when the value is above yesprice, down colour when below, font colour when equal
     * or when parsing throws.
     */
    protected int getColor(String strvalue, int yesprice) // 当strvalue与yesprice比较，根据红绿涨跌，给出相应颜色
    {
        int value = 0;
        try {
            value = Pub.parseInt(getValue(strvalue));
        } catch (Exception e) {
            return Pub.fontColor;
        }
        if (value > yesprice)
            return Pub.UpPriceColor;
        else if (value < yesprice)
            return Pub.DownPriceColor;
        else
            return Pub.fontColor;
    }

    /**
     * A pending send first triggers sendData(false, true, 100). A negative error number clears the
     * trade data and shows a dialog with action 938; for exit-trade errors or actions 428 and 429
     * it also clears the price-to-count flag and stops the quote refresh. Non-negative errors go
     * to showErrorMessage.
     */
    @Override
    public void SetReqErrorMsg(String sErrorMsg, int nAction, Req req) {
        if (m_bHaveSending) // 提前发送交易刷新请求
        {
            this.sendData(false, true,100);
        }
        if (!Pub.IsStringEmpty(sErrorMsg)) {
            if (req.errorNo < 0) {
                this.ClearTradeData(2, req.errorNo, req.action);
                // 是否退出交易
                if (req.IsExitTradeErrorNo() || req.action == 428
                        || req.action == 429) {
                    if (m_bIsPriceToChangeCount)
                        m_bIsPriceToChangeCount = false;
                    this.CancelRefreshStock();
                }
                this.startDialog(938, "", sErrorMsg, 3);
            } else {
                this.showErrorMessage(sErrorMsg, nAction);
            }
        }
    }

    // 代码反查设置数据
    @Override
    public void SetReqStockCode() {
        String m_StockCode = Pub.GetParam("PARAM_STOCKCODE", false);
        this.mStockCodeEditText.setText(m_StockCode); // 这里会调用正常查询
    }

    // 反查结果设置
    @Override
    public void SetReqDwRect(String[][] DwRect, int nIndex1, int nIndex2) {
        // 先清除界面
        ClearTradeData(2, -1, 0);
        // Stored after ClearTradeData so that reset runs before the new grid and indexes are set;
        // nIndex2 becomes the available-quantity column.
        d.m_pDwRect = DwRect;
        m_nSelectIndex4 = nIndex1;
        m_nKYindex = nIndex2;

    }

    /**
     * bIsInit empties the four label strings first. Without bIsChange it only relabels:
     * m_nDirection 1 to 6 choose a money label and a buy or sell wording, any other value hides
     * the row. With bIsChange it instead sends a background request (402, 406 or 408 by direction)
     * and leaves the labels alone; other directions send nothing.
     */
    private void setLableValue(boolean bIsChange, boolean bIsInit) {
        if (bIsInit) {
            m_sStrMoneyText = "";
            m_sStrMoneyTextValue = "";
            m_sStrMoneyBuyText = "";
            m_sStrMoneyBuyTextValue = "";
        }
        if (!bIsChange) {
            mMoneyAndBuyLayout.setVisibility(View.VISIBLE);
        }
        Req req = null;
        switch (m_nDirection)
        {
            case 1:
            {
                if (bIsChange)
                    req = new Req(402, 1, this, 1);
                else {
                    m_sStrMoneyText = "资金";
                    m_sStrMoneyBuyText = "约买";
                }
            }
            break;
            case 2:
            {
                if (bIsChange)
                    req = new Req(402, 1, this, 1);
                else {
                    m_sStrMoneyText = "资金";
                    m_sStrMoneyBuyText = "约卖";
                }
            }
            break;
            case 3:
            {
                if (bIsChange)
                    req = new Req(406, 1, this, 1);
                else {
                    m_sStrMoneyText = "金额";
                    m_sStrMoneyBuyText = "约买";
                }
            }
            break;
            case 4:
            {
                if (bIsChange)
                    req = new Req(406, 1, this, 1);
                else {
                    m_sStrMoneyText = "专户";
                    m_sStrMoneyBuyText = "约卖";
                }
            }
            break;
            case 5:
            {
                if (bIsChange)
                    req = new Req(408, 1, this, 1);
                else {
                    m_sStrMoneyText = "合约";
                    m_sStrMoneyBuyText = "约买";
                }
            }
            break;
            case 6:
            {
                if (bIsChange)
                    req = new Req(406, 1, this, 1);
                else {
                    m_sStrMoneyText = "负债";
                    m_sStrMoneyBuyText = "约卖";
                }
            }
            break;
            default:
                if (!bIsChange) {
                    mMoneyAndBuyLayout.setVisibility(View.GONE);
                }
                req = null;
                break;
        }
        if (!bIsChange) {
            mMoneyTextView.setText(m_sStrMoneyText);
            mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
            mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
            mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
            // Registered again on each call; setOnClickListener replaces the previous handler, so
            // only one is active.
            SetVolumeByTextViewClick(mMoneyBuyTextValue);
        } else if (req != null) {
            req.IsBg = true;
            req.sendData();
        }
    }

    @Override
    public void BackPage() {
        // Stops the quote refresh before the base class leaves the page.
        this.CancelRefreshStock();
        super.BackPage();
    }

    /**
     * Builds the open/close row. The selection is set from m_iChangWeiDirection before the
     * listener is attached, which is why initConfig must run first.
     */
    public void AddChangWeiSpinnerView() {
        m_lChangWeiDirectionLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),
                "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
        // 设置零
        m_lChangWeiDirectionLayout.setPadding(m_lChangWeiDirectionLayout.getPaddingLeft(),
                m_lChangWeiDirectionLayout.getPaddingTop(), m_lChangWeiDirectionLayout.getPaddingRight(), 0);
        m_lChangWeiDirectionLayout.setId(m_lChangWeiDirectionLayout.hashCode());

        m_sChangWeiDirectionSpinner = newSpinner("选择仓位方向");
        m_sChangWeiDirectionSpinner.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(160),
                LinearLayout.LayoutParams.WRAP_CONTENT));


        ArrayAdapter<String> aspinneradp = new ArrayAdapter<String>(Rc.m_pActivity,
                android.R.layout.simple_spinner_item);
        aspinneradp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < m_sChangWeiArray.length; i++) {
            aspinneradp.add(m_sChangWeiArray[i]);
        }
        m_sChangWeiDirectionSpinner.setAdapter(aspinneradp);
        m_sChangWeiDirectionSpinner.setSelection(m_iChangWeiDirection, true);
        m_sChangWeiDirectionSpinner.setOnItemSelectedListener(pSpinnerItemSelLis);

        TextView lableTextView = newTextView("仓位方向 ", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lableRightParams.rightMargin = record.Dip2Pix(5);
        lableTextView.setLayoutParams(lableRightParams);

        m_lChangWeiDirectionLayout.addView(lableTextView);
        m_lChangWeiDirectionLayout.addView(m_sChangWeiDirectionSpinner);
    }

    /**
     * Built like the open/close row, but its padding and id are taken from
     * m_lChangWeiDirectionLayout, so AddChangWeiSpinnerView must be called before this.
     */
    public void AddBuySellSpinnerView() {
        m_lBuySellDirectionLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),
                "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
        // 设置零
        m_lBuySellDirectionLayout.setPadding(m_lChangWeiDirectionLayout.getPaddingLeft(),
                m_lChangWeiDirectionLayout.getPaddingTop(), m_lChangWeiDirectionLayout.getPaddingRight(), 0);
        m_lBuySellDirectionLayout.setId(m_lChangWeiDirectionLayout.hashCode());

        m_sBuySellDirectionSpinner = newSpinner("选择买卖方向");
        m_sBuySellDirectionSpinner.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(160),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ArrayAdapter<String> aspinneradp = new ArrayAdapter<String>(Rc.m_pActivity,
                android.R.layout.simple_spinner_item);
        aspinneradp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < m_sBuySellArray.length; i++) {
            aspinneradp.add(m_sBuySellArray[i]);
        }
        m_sBuySellDirectionSpinner.setAdapter(aspinneradp);
        m_sBuySellDirectionSpinner.setSelection(m_iBuySellDirection, true);
        // Changing the buy/sell spinner can reselect the position spinner.
        m_sBuySellDirectionSpinner.setOnItemSelectedListener(pSpinnerItemSelLis);

        TextView lableTextView = newTextView("买卖方向 ", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lableRightParams.rightMargin = record.Dip2Pix(5);
        lableTextView.setLayoutParams(lableRightParams);
        m_lBuySellDirectionLayout.addView(lableTextView);
        m_lBuySellDirectionLayout.addView(m_sBuySellDirectionSpinner);
    }

    /**
     * Vertical group of label, code field and contract name. The field uses a numeric input type
     * and at most six characters, matching the length of six the TextWatcher checks.
     */
    public void AddStockCodeLayout(){

        mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),
                "tzt_tablegroupcellheadernoline"), LinearLayout.VERTICAL);
        mStockCodeLayout.setPadding(mStockCodeLayout.getPaddingLeft(),
                mStockCodeLayout.getPaddingTop(), mStockCodeLayout.getPaddingRight(), 0);
        mStockCodeLayout.setId(mStockCodeLayout.hashCode());

        TextView lableTextView = newTextView("合约代码 ", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
                0);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lableRightParams.rightMargin = record.Dip2Pix(5);
        lableTextView.setLayoutParams(lableRightParams);

        mStockCodeLayout.addView(lableTextView);

        mStockCodeEditText = newEditText("合约代码 ", record.Dip2Pix(120), LinearLayout.LayoutParams.WRAP_CONTENT);
        mStockCodeEditText.setId(mStockCodeEditText.hashCode());
        mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Attaching the watcher here is what makes typing a full code start the contract query.
        this.SetTextChanged(mStockCodeEditText);

        mStockCodeLayout.addView(mStockCodeEditText);

        mStockCodeTextView = new TextView(getContext());
        mStockCodeTextView.setId(mStockCodeTextView.hashCode());
        mStockCodeTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mStockCodeTextView.setTextSize(record.m_nHqFont);
        mStockCodeLayout.addView(mStockCodeTextView);
    }

    /*
     * 添加委托价格
     */
    public void AddPriceView() {
        // Price row: label, step-down arrow, decimal field, step-up arrow. Ids are set from
        // hashCode so pClkListener can tell the arrows apart; the arrow images differ when
        // QuanShangID is 1600 or 1602.
        mPriceLayout = this.newMultyLinearLayout(Pub.getDrawabelID(getContext(),
                "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) mPriceLayout.getLayoutParams();
        tempParams.topMargin = record.Dip2Pix(5);// 与代码中间分隔
        // 设置零
        mPriceLayout.setPadding(mPriceLayout.getPaddingLeft(), 0, mPriceLayout.getPaddingRight(), 0);
        mPriceLayout.setId(mPriceLayout.hashCode());

        mPriceTextView = newTextView("委托价格", -1, record.m_nHqFont, LinearLayout.LayoutParams.WRAP_CONTENT,
                0);
        mPriceTextView.setId(mPriceTextView.hashCode());

        // 以下是价格调节菜单的加减号
        mPriceDelImgView = new ImageView(getContext());
        mPriceDelImgView.setId(mPriceDelImgView.hashCode());
        LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
        lParams2.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
        mPriceDelImgView.setLayoutParams(lParams2);
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
            mPriceDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown"));
        else
            mPriceDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
        mPriceDelImgView.setOnClickListener(this.pClkListener);

        mPriceEditText = newEditText("委托价格", record.Dip2Pix(115), LinearLayout.LayoutParams.WRAP_CONTENT);

        mPriceEditText.setId(mPriceEditText.hashCode());
        mPriceEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        // Hooked with SetFocusChanged; onFocusChange reacts only to this field losing focus.
        this.SetFocusChanged(mPriceEditText);

        mPriceAddImgView = new ImageView(getContext());
        mPriceAddImgView.setId(mPriceAddImgView.hashCode());
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
        lParams.setMargins(m_nBorderPadding, 0, 0, 0);
        mPriceAddImgView.setLayoutParams(lParams);
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
            mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
        else
            mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));

        mPriceAddImgView.setOnClickListener(this.pClkListener);

        mPriceLayout.addView(mPriceTextView);
        mPriceLayout.addView(mPriceDelImgView);
        mPriceLayout.addView(mPriceEditText);
        mPriceLayout.addView(mPriceAddImgView);
    }

    /*
     * 添加委托数量
     */
    public void AddCountView() {
        // Count row: label, minus arrow, whole-number field, plus arrow, and mCountCanTextView
        // showing the available quantity; clicking that text fills the field with n_sMaxCount.
        // Phone and tablet use the same background and differ only in the orientation argument.
        mCountLayout = this.newMultyLinearLayout(Rc.cfg.IsPhone ? Pub
                .getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline") : Pub.getDrawabelID(
                getContext(), "tzt_tablegroupcellcenternoline"),
                Rc.cfg.IsPhone ? 2 : LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) mCountLayout.getLayoutParams();
        tempParams.topMargin = record.Dip2Pix(5);// 与委托价格的间隔
        // 设置零
        mCountLayout.setPadding(mCountLayout.getPaddingLeft(), 0, mCountLayout.getPaddingRight(), 0);
        mCountLayout.setId(mCountLayout.hashCode());

        mCountTextView = newTextView("委托数量", -1, record.m_nHqFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        mCountTextView.setId(mCountTextView.hashCode());

        // 以下是数量调节的加减号
        mCountDelImgView = new ImageView(getContext());
        mCountDelImgView.setId(mCountDelImgView.hashCode());
        LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
        lParams2.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
        mCountDelImgView.setLayoutParams(lParams2);
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
            mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown"));
        else
            mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
        mCountDelImgView.setOnClickListener(this.pClkListener);

        mCountEditText = newEditText("委托数量", record.Dip2Pix(115), LinearLayout.LayoutParams.WRAP_CONTENT);
        mCountEditText.setId(mCountEditText.hashCode());
        mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        mCountAddImgView = new ImageView(getContext());
        mCountAddImgView.setId(mCountAddImgView.hashCode());
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
        lParams.setMargins(m_nBorderPadding, 0, 0, 0);
        mCountAddImgView.setLayoutParams(lParams);
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
            mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
        else
            mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
        mCountAddImgView.setOnClickListener(this.pClkListener);

        mCountCanTextView = new TextView(getContext());
        mCountCanTextView.setId(mCountCanTextView.hashCode());
        mCountCanTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mCountCanTextView.setTextSize(record.m_nHqFont);
        this.SetVolumeByTextViewClick(mCountCanTextView);

        mCountLayout.addView(mCountTextView);
        mCountLayout.addView(mCountDelImgView);
        mCountLayout.addView(mCountEditText);
        mCountLayout.addView(mCountAddImgView);
        mCountLayout.addView(mCountCanTextView);
    }

    /**
     * Builds the money / approximate-quantity row and adds it to pRootView, or to this view when
     * null. Initial labels depend on page types 4001 to 4006 and stay 资金 and 约买 for others.
     * setLableValue(false, true) then empties the values and relabels from m_nDirection, hiding
     * the row for any direction outside 1 to 6.
     */
    private void addMoneyOrBuySellCountView(LinearLayout pRootView) {
        int dwItemOrg = (FormBase.getFontHeight() * 2);

        LinearLayout.LayoutParams lableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dwItemOrg);
        LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, dwItemOrg);
        lableRightParams.weight = 2;

        mMoneyAndBuyLayout = new LinearLayout(getContext());
        mMoneyAndBuyLayout.setId(mMoneyAndBuyLayout.hashCode());
        mMoneyAndBuyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mMoneyAndBuyLayout.setOrientation(LinearLayout.HORIZONTAL);
        mMoneyAndBuyLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mMoneyAndBuyLayout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

        mMoneyTextView = new TextView(getContext());
        mMoneyTextView.setLayoutParams(lableParams);
        mMoneyTextView.setTextSize(record.m_nHqFont);
        String strFlag = "资金";


        if (d.m_nPageType == 4001
                || d.m_nPageType == 4002
                || d.m_nPageType == 4003
                || d.m_nPageType == 4006) {
            strFlag = "资金";
        } else if (d.m_nPageType == 4004) {
            strFlag = "专户";
        } else if (d.m_nPageType == 4005) {
            strFlag = "应补";
        }
        mMoneyTextView.setText(strFlag);
        mMoneyTextView.setGravity(Gravity.CENTER);

        mMoneyTextValue = new TextView(getContext());
        mMoneyTextValue.setId(mMoneyTextValue.hashCode());
        mMoneyTextValue.setLayoutParams(lableRightParams);
        mMoneyTextValue.setTextSize(record.m_nHqFont);
        mMoneyTextValue.setGravity(Gravity.CENTER);

        mMoneyBuyTextView = new TextView(getContext());
        mMoneyBuyTextView.setLayoutParams(lableParams);
        mMoneyBuyTextView.setTextSize(record.m_nHqFont);
        String strFlag2 = "约买";


        if (d.m_nPageType == 4001
                || d.m_nPageType == 4003
                || d.m_nPageType == 4005) {
            strFlag2 = "约买";
        } else if (d.m_nPageType == 4002
                || d.m_nPageType == 4004
                || d.m_nPageType == 4006) {
            strFlag2 = "可卖";
        }
        mMoneyBuyTextView.setText(strFlag2);
        mMoneyBuyTextView.setGravity(Gravity.CENTER);

        mMoneyBuyTextValue = new TextView(getContext());
        mMoneyBuyTextValue.setId(mMoneyBuyTextValue.hashCode());
        mMoneyBuyTextValue.setLayoutParams(lableRightParams);
        mMoneyBuyTextValue.setTextSize(record.m_nHqFont);
        mMoneyBuyTextValue.setGravity(Gravity.CENTER);

        mMoneyAndBuyLayout.addView(mMoneyTextView);
        mMoneyAndBuyLayout.addView(mMoneyTextValue);
        mMoneyAndBuyLayout.addView(mMoneyBuyTextView);
        mMoneyAndBuyLayout.addView(mMoneyBuyTextValue);

        if (pRootView == null)
            this.addView(mMoneyAndBuyLayout);
        else
            pRootView.addView(mMoneyAndBuyLayout);

        setLableValue(false, true);

    }

    /**
     * Stores the new direction, then, once settings exist and the spinner is built, looks up the
     * saved open/close label for buying (0) or selling (1) and selects it. When that label is
     * missing or empty the previous open/close index is selected again. The selection change may
     * call pSpinnerItemSelLis, which only writes the same index back.
     */
    public void selectBuySellDircetion(int direction)
    {
        m_iBuySellDirection = direction;
        if (m_sChangWeiDirectionSpinner == null || Pub.IsStringEmpty(m_sFuturesSave))
        {
            return;
        }
        String buchagwei = "";
        switch (m_iBuySellDirection)
        {
            case 0://buy
                buchagwei = this.getSettingValue("buychangwei");
                break;
            case 1://sell
                buchagwei = this.getSettingValue("sellchangwei");
                break;
        }
        for (int i = 0; i < m_sChangWeiArray.length; i++)
        {
            if (m_sChangWeiArray[i].equals(buchagwei) )
                m_iChangWeiDirection = i;
        }
        m_sChangWeiDirectionSpinner.setSelection(m_iChangWeiDirection, true);
        RefreshLayout();
    }
    //-------------------layout 5 add child-----------------------------
    protected void AddChild5View(LinearLayout.LayoutParams lableParams, LinearLayout.LayoutParams lableRightParams)
    {
        // Row with last price and total volume; clicking the last price copies it into the price
        // field.
        mCountAll5Layout = new LinearLayout(getContext());
        mCountAll5Layout.setId(mCountAll5Layout.hashCode());
        mCountAll5Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mCountAll5Layout.setOrientation(LinearLayout.HORIZONTAL);
        mCountAll5Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mCountAll5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

        mCountAll5NewTextView = new TextView(getContext());
        mCountAll5NewTextView.setLayoutParams(lableParams);
        mCountAll5NewTextView.setTextSize(record.m_nHqFont);
        mCountAll5NewTextView.setText("最新");
        mCountAll5NewTextView.setGravity(Gravity.CENTER);

        mCountAll5NewTextValue = new TextView(getContext());
        mCountAll5NewTextValue.setId(mCountAll5NewTextValue.hashCode());
        mCountAll5NewTextValue.setLayoutParams(lableRightParams);
        mCountAll5NewTextValue.setTextSize(record.m_nHqFont);
        mCountAll5NewTextValue.setGravity(Gravity.CENTER);
        this.SetPriceByTextViewClick(mCountAll5NewTextValue);

        mCountAll5CountTextView = new TextView(getContext());
        mCountAll5CountTextView.setLayoutParams(lableParams);
        mCountAll5CountTextView.setTextSize(record.m_nHqFont);
        mCountAll5CountTextView.setText("总量");
        mCountAll5CountTextView.setGravity(Gravity.CENTER);

        mCountAll5CountTextValue = new TextView(getContext());
        mCountAll5CountTextValue.setId(mCountAll5CountTextValue.hashCode());
        mCountAll5CountTextValue.setLayoutParams(lableRightParams);
        mCountAll5CountTextValue.setTextSize(record.m_nHqFont);
        mCountAll5CountTextValue.setGravity(Gravity.CENTER);

        mCountAll5Layout.addView(mCountAll5NewTextView);
        mCountAll5Layout.addView(mCountAll5NewTextValue);
        mCountAll5Layout.addView(mCountAll5CountTextView);
        mCountAll5Layout.addView(mCountAll5CountTextValue);
    }
    // 第六次添加layout
    protected void AddChild6View(LinearLayout.LayoutParams lableParams, LinearLayout.LayoutParams lableRightParams)
    {
        // Row with the upper and lower limit prices; either value can be clicked to use it as the
        // order price.
        mZhangDieLayout = new LinearLayout(getContext());
        mZhangDieLayout.setId(mZhangDieLayout.hashCode());
        mZhangDieLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mZhangDieLayout.setOrientation(LinearLayout.HORIZONTAL);
        mZhangDieLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mZhangDieLayout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

        mZhangDieZhangTextView = new TextView(getContext());
        mZhangDieZhangTextView.setLayoutParams(lableParams);
        mZhangDieZhangTextView.setTextSize(record.m_nHqFont);
        mZhangDieZhangTextView.setText("涨停");
        mZhangDieZhangTextView.setGravity(Gravity.CENTER);

        mZhangDieZhangTextValue = new TextView(getContext());
        mZhangDieZhangTextValue.setId(mZhangDieZhangTextValue.hashCode());
        mZhangDieZhangTextValue.setLayoutParams(lableRightParams);
        mZhangDieZhangTextValue.setTextSize(record.m_nHqFont);
        mZhangDieZhangTextValue.setGravity(Gravity.CENTER);
        this.SetPriceByTextViewClick(mZhangDieZhangTextValue);

        mZhangDieDieTextView = new TextView(getContext());
        mZhangDieDieTextView.setLayoutParams(lableParams);
        mZhangDieDieTextView.setTextSize(record.m_nHqFont);
        mZhangDieDieTextView.setText("跌停");
        mZhangDieDieTextView.setGravity(Gravity.CENTER);

        mZhangDieDieTextValue = new TextView(getContext());
        mZhangDieDieTextValue.setId(mZhangDieDieTextValue.hashCode());
        mZhangDieDieTextValue.setLayoutParams(lableRightParams);
        mZhangDieDieTextValue.setTextSize(record.m_nHqFont);
        mZhangDieDieTextValue.setGravity(Gravity.CENTER);
        this.SetPriceByTextViewClick(mZhangDieDieTextValue);

        mZhangDieLayout.addView(mZhangDieZhangTextView);
        mZhangDieLayout.addView(mZhangDieZhangTextValue);
        mZhangDieLayout.addView(mZhangDieDieTextView);
        mZhangDieLayout.addView(mZhangDieDieTextValue);
    }
    // 第八次添加layout
    protected void AddChild8View(LinearLayout.LayoutParams lableParams, LinearLayout.LayoutParams layoutPriceParam, LinearLayout.LayoutParams lableRightParams2)
    {
        // Best ask then best bid, each as a label, a fixed-width single-line price and a count.
        // Clicking a price copies it into the price field; the count cells have no click handler.
        mBuySell1Layout = new LinearLayout(getContext());
        mBuySell1Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mBuySell1Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell1Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mBuySell1Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

        mBuySell1Sell1TextView = new TextView(getContext());
        mBuySell1Sell1TextView.setLayoutParams(lableParams);
        mBuySell1Sell1TextView.setTextSize(record.m_nHqFont);
        mBuySell1Sell1TextView.setText("卖一");

        mBuySell1Sell1TextValue = new TextView(getContext());
        mBuySell1Sell1TextValue.setLayoutParams(layoutPriceParam);
        mBuySell1Sell1TextValue.setSingleLine();
        mBuySell1Sell1TextValue.setTextSize(record.m_nHqFont);
        this.SetPriceByTextViewClick(mBuySell1Sell1TextValue);

        mBuySell1Sell1TextCount = new TextView(getContext());
        mBuySell1Sell1TextCount.setLayoutParams(lableRightParams2);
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
        this.SetPriceByTextViewClick(mBuySell1Buy1TextValue);

        mBuySell1Buy1TextCount = new TextView(getContext());
        mBuySell1Buy1TextCount.setLayoutParams(lableRightParams2);
        mBuySell1Buy1TextCount.setTextSize(record.m_nHqFont);
        mBuySell1Buy1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

        mBuySell1Layout.addView(mBuySell1Sell1TextView);
        mBuySell1Layout.addView(mBuySell1Sell1TextValue);
        mBuySell1Layout.addView(mBuySell1Sell1TextCount);
        mBuySell1Layout.addView(mBuySell1Buy1TextView);
        mBuySell1Layout.addView(mBuySell1Buy1TextValue);
        mBuySell1Layout.addView(mBuySell1Buy1TextCount);
    }
}
