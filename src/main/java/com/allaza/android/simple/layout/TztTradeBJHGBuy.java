/*
 * Builds a trade form that looks up one product code, shows its terms (name, minimum amount, term,
 * yields, balance) and sends a buy order for an entered amount with an optional end date. Three
 * request actions drive it: 380 queries the code list, 381 returns the balance text, and 382 sends
 * the order; setData fills each request and getData routes each answer to a parser that stores
 * values, which doDealAfterGetData later copies into the views. The order goes out only after
 * GoToTradeInfo shows a confirmation dialog and DealDialogAction sees key 23 for action 3501,
 * which sets m_bDataPrepared so the next createReq sends 382 instead of 380. The steps share the
 * current code, the column indices read from the 380 answer and the matched row kept in
 * m_AyGridCodeData, and several branches depend on the configured QuanShangID values 1600/1602 and
 * 2200/2201.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.TradeInterface;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The page acts as its own request callback: every Req it builds is given this, so the same object
 * fills the request in setData and handles the answer in getData.
 */
public class TztTradeBJHGBuy extends LayoutBase implements TradeInterface{
    //请求数据索引
    private boolean m_bDataPrepared 					= false;//为true时发送买入委托请求
    /**
     * Code the page works on. It is set from PARAM_BJHGSTOCKCODE, from the code box once six or
     * more new characters are typed, and again from the box when the buy button is pressed; rows
     * of the 380 answer are matched against it.
     */
    private String	m_sStockCode 						= "";
    /**
     * Entered order amount as text, copied from the amount box by GoToTradeInfo and sent as Volume
     * by SetBuyGoTo.
     */
    private String	m_sVolume 						    = "";
    /**
     * Column positions within each grid row of the 380 answer, read by GetStockQueryData. A value
     * of -1 means the answer did not name that column, and several of the optional columns are
     * skipped on -1.
     */
    private int		m_nStockCodeIndex 					= -1;
    private int		m_nStockNameIndex 					= -1;
    private int		m_nHGQXIndex 					    = -1;
    private int		m_nDQNSYLIndex 					    = -1;
    private int		m_nProgHNSYLIndex 					= -1;
    private int 	m_nZXMRJEIndex 					    = -1;
    private int		m_nJYZGJEIndex 					    = -1;
    private int		m_nJYDWIndex 					    = -1;
    private int		m_nKYEDIndex 					    = -1;
    private int		m_nStatusIndex 					    = -1;
    private int		m_nNoDrawFirstColIndex 				= -1;
    private int		m_nAccountTypeIndex 				= -1;
    /**
     * Set to 0 by PutDataMap and reset to -1 by the parse and clear paths.
     */
    protected 	int 			m_nSelStockQueryDataIndex 	= -1;
    /**
     * Rows of the 380 answer whose code differs from m_sStockCode, kept in answer order.
     */
    private LinkedList<String[]> m_AyGridStockQueryData 	= new LinkedList<String[]>();
    protected 	int 			m_nSelCodeDataIndex 	   	= -1;
    /**
     * The matching row keyed by column index rather than by position, so each value is read back
     * with the same index field used to store it; a later matching row overwrites an earlier one.
     */
    private Map<Integer,String> 		m_AyGridCodeData 	= new HashMap<Integer,String>();
    /**
     * Account type for the order; when empty, SetBuyGoTo derives it.
     */
    private String m_sAccountType			= "";
    /**
     * Text of the 381 answer's answerno field, replaced only by a non-empty answer so a blank
     * answer does not wipe a shown value.
     */
    private String m_sCanUseMoney            = "";

    /**
     * Chosen end date packed as year*10000 + month*100 + day with a 1-based month, sent as EndDate
     * when the end-date box is checked; a month index of 2 and day 5 add 305 to the year part.
     */
    private long m_beginDay = 0;
    /*-----------------新标准界面控件---------------*/
    private int 			m_nLableWidth 					= 140;//左边字体长度

    private TextView 		mTextTitle 						= null;
    private LinearLayout 	mLayoutStockCode 				= null;
    private TextView 		mTextStockCodeLable 			= null;
    private tztEditText 	mEditStockCodeValue 			= null;
    private ImageView		mImgStockCodeQuery 				= null;

    private LinearLayout 	mLayoutStockName 				= null;
    private TextView 		mTextStockNameLable 			= null;
    private TextView 		mTextStockNameValue 			= null;

    private LinearLayout 	mLayoutCanMoney 				= null;
    private TextView 		mTextCanMoneyLable 				= null;
    private TextView 		mTextCanMoneyValue 				= null;

    private LinearLayout 	mLayoutWTMoney 					= null;
    private TextView 		mTextWTMoneyLable 				= null;
    private tztEditText 	mEditWTMoneyValue 				= null;
    private TextView 		mTextWTMoneyDecima 				= null;

    private LinearLayout 	mLayoutMinBuyMoney 				= null;
    private TextView 		mTextMinBuyMoneyLable 			= null;
    private TextView 		mTextMinBuyMoneyValue 			= null;
    private TextView 		mTextMinBuyMoneyDecmal 			= null;

    private LinearLayout 	mLayoutTradeDecimal 			= null;
    private TextView 		mTextTradeDecimalLable 			= null;
    private TextView 		mTextTradeDecimalValue 			= null;
    private TextView 		mTextTradeDecimalDecimal 		= null;

    private LinearLayout 	mLayoutTimeLimit 				= null;
    private TextView 		mTextTimeLimitLable 			= null;
    private TextView 		mTextTimeLimitValue 			= null;
    private TextView 		mTextTimeLimitDecimal 			= null;

    private LinearLayout 	mLayoutYearRate 				= null;
    private TextView 		mTextYearRateLable 				= null;
    private TextView 		mTextYearRateValue 				= null;
    private TextView 		mTextYearRateDecimal 			= null;

    private LinearLayout 	mLayoutStopYearRate 			= null;
    private TextView 		mTextStopYearRateLable 			= null;
    private TextView 		mTextStopYearRateValue 			= null;
    private TextView 		mTextStopYearRateDecimal 		= null;

    private LinearLayout 	mLayoutWeiYongEDu 				= null;
    private TextView 		mTextWeiYongEDuLable 			= null;
    private TextView 		mTextWeiYongEDuValue 			= null;

    private LinearLayout 	mLayoutStopDate 				= null;
    private CheckBox 		mCheckBoxStopDate 				= null;
    private TextView 		mTextStopDate 					= null;
    /**
     * Default end date, one year after the day onInit runs, with Calendar's 0-based month; the
     * date picker always opens on these values.
     */
    private	int				m_bYear;
    private int 			m_bMonth;
    private int 			m_bDay;
    /**
     * Date last chosen in the picker, also with a 0-based month; updateDisplay shows it.
     */
    private int 			m_Year;
    private int 			m_Month;
    private int 			m_Day;


    public TztTradeBJHGBuy(Activity pActivity,View pView, int nPageType, CRect pBodyRect)
    {
        // createReq sends anything only when d.m_nPageType is 3501, so the page type is stored
        // there as well as given to the base class.
        super(pActivity, pView, pBodyRect, nPageType,true);
        setGravity(Gravity.LEFT);
        d.m_nPageType = nPageType;
        // A preset code, when non-empty, is written into the code box by onInit, and the first
        // createReq queries it directly instead of asking for the code table.
        m_sStockCode = Pub.GetParam("PARAM_BJHGSTOCKCODE", true);
        setTitle();
    }

    @Override
    public void setTitle()
    {
        // The title comes from PARAM_TITLE and falls back to the fixed buy caption when that is
        // empty.
        d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
        if(Pub.IsStringEmpty(d.m_sTitle))
            d.m_sTitle = "委托买入";

        setSelfTitle();
    }

    public void setSelfTitle(){
        setTitle(d.m_sTitle, "", "");
    }

    /**
     * Sends action 381 in the foreground. doDealAfterGetData calls it after filling a code's terms
     * when QuanShangID is 2200 or 2201, so the balance copied from the grid row is then replaced
     * by the non-empty 381 answer.
     */
    public void createReqKeYong()
    {
        // Marks a request in flight, which makes the buy button (action 1104) do nothing until
        // getData clears the flag.
        m_bHaveSending = true;
        Req req = new Req(381, (byte) 1, this);
        if (req != null)
        {
            req.IsBg = false;
            req.sendData();
        }
    }

    @Override
    public void createReq(boolean IsBg)
    {
        m_bHaveSending = true;
        Req req = null;
        int action = 0;
        int type = 1;

        switch (d.m_nPageType)
        {
            case 3501:
            {
                action = 380;
                if(!m_bDataPrepared){
                    // Views are built on demand so the answer handlers have fields to fill even
                    // when a request is made before the page has been laid out.
                    if (mLayoutStockCode == null){
                        this.onInit();
                    }
                    if(!Pub.IsStringEmpty(m_sStockCode)){
                        req = new Req(action, (byte)type, this);
                        break;
                    }else{
                        this.createReqWithoutLink();//发送请求代码表数据
                        if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
                            req = new Req(381, (byte)type, this);
                            break;
                        }else{
                            // For other QuanShangID values only the code-table request goes out,
                            // and the shared send step below is skipped.
                            return;
                        }
                    }
                }else{
                    // The flag is reset before sending, so a later createReq, such as the one from
                    // createBackReq, falls back to the code query instead of repeating the order;
                    // IsRetry is turned off for the order request only.
                    action = 382;
                    req = new Req(action, (byte)type, this);
                    m_bDataPrepared = false;
                    req.IsRetry = false;
                    break;
                }
            }
            default:
                break;
        }

        // IsBg is applied only here, so both the 380 query and the 381 request built for 1600/1602
        // follow the caller's flag, while createReqKeYong always sends in the foreground.
        if (req != null)
        {
            req.IsBg = IsBg;
            req.sendData();
        }
    }

    @Override
    public void createBackReq(boolean IsBg)
    {
        // After the base class's back handling the page re-runs createReq, which repeats whichever
        // request m_bDataPrepared currently selects.
        super.createBackReq(IsBg);
        this.createReq(IsBg);
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        // A background answer (the code query) does not clear the flag, and the buy button waits on it.
        m_bHaveSending = false;
        switch (req.action)
        {
            case 380:
                this.GetStockQueryData(req);
                break;
            case 381:
                this.GetCanUseMoney(req);
                break;
            case 382:
                this.GetBuyGoTo(req);
                break;
            default:
                break;
        }
        dealAfterGetData(req);
        repaint();
    }

    /**
     * The order's outcome is shown by passing req.errorMsg to a dialog with action 941, whatever
     * that text is.
     */
    private void GetBuyGoTo(Req req) throws Exception {
        startDialog(941, "", req.errorMsg,1);
    }

    private void GetCanUseMoney(Req req) throws Exception {
        String tempStr = req.Ans.GetString("answerno");
        if(!Pub.IsStringEmpty(tempStr)){
            m_sCanUseMoney = tempStr;
        }
    }

    @Override
    public void doDealAfterGetData(int nAction)
    {
        // The form is filled only when a code is set or no other rows were collected. The 381
        // branch just updates the balance text, while any other action copies the matched row from
        // m_AyGridCodeData; a lookup that finds no entry is shown as empty text.
        if(!Pub.IsStringEmpty(m_sStockCode) || m_AyGridStockQueryData.size() <= 0){
            if (nAction == 381){
                if(!Pub.IsStringEmpty(m_sCanUseMoney) && mTextCanMoneyValue != null){
                    mTextCanMoneyValue.setText(m_sCanUseMoney);
                }
            }
            else if(m_AyGridCodeData.size() > 0){
                // QuanShangID 1600 or 1602 changes three things below: the balance column fills
                // the unused-quota row, the 381 value is shown as the balance, and the trade-unit
                // and end-date columns are skipped.
                boolean bIsHTSC = (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 ? true:false);
                Map<Integer,String> item = m_AyGridCodeData;
                String strData = item.get(m_nStockCodeIndex);
                strData = item.get(m_nStockNameIndex);
                if(strData == null)
                    strData = "";
                mTextStockNameValue.setText(strData);
                if(m_nKYEDIndex > -1)//可用余额
                {

                    strData = item.get(m_nKYEDIndex);
                    if(strData == null)
                        strData = "";
                    if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
                        mTextWeiYongEDuValue.setText(strData);
                        if(!Pub.IsStringEmpty(m_sCanUseMoney)){
                            mTextCanMoneyValue.setText(m_sCanUseMoney);
                        }
                    }else{
                        mTextCanMoneyValue.setText(strData);
                    }
                }

                strData = item.get(m_nZXMRJEIndex);//最小投资金额
                if(strData == null)
                    strData = "";
                // The minimum amount also prefills the amount box, so the buy button can be
                // pressed without typing an amount.
                mEditWTMoneyValue.setText(strData);
                mTextMinBuyMoneyValue.setText(strData);

                strData = item.get(m_nHGQXIndex);//回购期限
                if(strData == null)
                    strData = "";
                mTextTimeLimitValue.setText(strData);

                strData = item.get(m_nDQNSYLIndex);//到期年收益率
                if(strData == null)
                    strData = "";
                mTextYearRateValue.setText(strData);

                strData = item.get(m_nProgHNSYLIndex);//提前回购年收益率
                if(strData == null)
                    strData = "";
                mTextStopYearRateValue.setText(strData);
                if(!bIsHTSC){
                    strData = item.get(m_nJYDWIndex);//交易单位
                    if(strData == null)
                        strData = "";
                    mTextTradeDecimalValue.setText(strData);

                    //该列为"1"时可以选择终止日期
                    if(m_nNoDrawFirstColIndex > -1)
                    {
                        strData = item.get(m_nNoDrawFirstColIndex);
                        if(strData == null)
                            strData = "";
                        // Any value other than exactly "1", including a missing entry read as "",
                        // unchecks the box and makes it and the date text unclickable, so
                        // SetBuyGoTo then sends an empty EndDate with Direction 0.
                        if(strData.equals("1")){
                            mCheckBoxStopDate.setClickable(true);
                            mCheckBoxStopDate.setChecked(true);
                            mTextStopDate.setClickable(true);
                        }else{
                            mCheckBoxStopDate.setClickable(false);
                            mCheckBoxStopDate.setChecked(false);
                            mTextStopDate.setClickable(false);
                        }
                    }
                }

                if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201){
                    createReqKeYong();
                }
            }
        }
        // Runs for every 382 answer, even when the form branch above was skipped; clear type 2
        // wipes the code, amount and shown terms only when the base ClearTradeData returns true.
        if(nAction == 382){
            ClearTradeData(2, 0, nAction);
        }
    }

    private void GetStockQueryData(Req req) throws Exception{
        // A MaxCount of zero or less ends parsing with the no-data message and leaves the earlier
        // column indices and rows untouched.
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if (nMaxCount <= 0)//无数据
        {
            this.SetReqErrorMsg("查无数据", 3, req);
            return;
        }

        String tempStr = req.Ans.GetString("Grid");

        if (tempStr != null)
        {
            // Column indices are read fresh from each answer, with -1 as the default for a missing
            // key. The five fallbacks below try alternate key names only when the primary key gave
            // -1.
            m_nStockCodeIndex= req.Ans.GetInt("stockcodeindex", -1);
            m_nStockNameIndex= req.Ans.GetInt("stocknameindex", -1);
            m_nHGQXIndex= req.Ans.GetInt("hgqxindex", -1);
            m_nDQNSYLIndex= req.Ans.GetInt("dqnsylindex", -1);
            m_nProgHNSYLIndex= req.Ans.GetInt("proghnsylindex", -1);
            m_nZXMRJEIndex	= req.Ans.GetInt("zxmrjeindex",-1);
            m_nJYZGJEIndex	= req.Ans.GetInt("jyzgjeindex",-1);
            m_nJYDWIndex = req.Ans.GetInt("jydwindex", -1);
            m_nKYEDIndex = req.Ans.GetInt("kyedindex", -1);
            m_nStatusIndex = req.Ans.GetInt("statusindex", -1);
            m_nNoDrawFirstColIndex = req.Ans.GetInt("nodrawfirstcolindex", -1);
            m_nAccountTypeIndex = req.Ans.GetInt("accounttypeindex", -1);

            if(m_nZXMRJEIndex == -1)
                m_nZXMRJEIndex	= req.Ans.GetInt("LeastBuyIndex", -1);
            if(m_nJYDWIndex == -1)
                m_nJYDWIndex = req.Ans.GetInt("BuyUnitIndex", -1);
            if(m_nHGQXIndex == -1)
                m_nHGQXIndex = req.Ans.GetInt("RepoDateIndex", -1);
            if(m_nDQNSYLIndex == -1)
                m_nDQNSYLIndex = req.Ans.GetInt("YieldIndex", -1);
            if(m_nProgHNSYLIndex == -1)
                m_nProgHNSYLIndex = req.Ans.GetInt("ProYieldIndex", -1);

            // The grid is parsed into MaxCount + 1 rows and the loop skips row 0. A result with
            // one row or fewer returns before the old data is cleared, so a failed parse keeps the
            // previous rows.
            String[][] dataStrings = Req.parseDealInfo(tempStr, nMaxCount + 1);
            if (dataStrings == null || dataStrings.length <= 1)
                return;

            // Both stores are emptied before refilling, so after a successful parse they hold only
            // the latest answer.
            m_nSelStockQueryDataIndex = -1;
            m_AyGridStockQueryData.clear();
            m_nSelCodeDataIndex = -1;
            m_AyGridCodeData.clear();
            for (int i = 1; i < dataStrings.length; i++){
                String[] dataTemp = dataStrings[i];
                // Null rows, and further down rows with a null code cell, are skipped.
                if (dataTemp == null || !CheckIndex(dataTemp, (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)))
                    continue;

                String codeStr = dataTemp[m_nStockCodeIndex];
                if (codeStr == null)
                    continue;
                // A row whose code equals a non-empty m_sStockCode becomes the form's data, and
                // with an empty code every row goes to the list. For example, with code "123456"
                // and an answer holding three codes, one row fills m_AyGridCodeData and two are
                // appended to the list.
                if (codeStr.equals(m_sStockCode) && !Pub.IsStringEmpty(m_sStockCode)){
                    PutCodeData(m_AyGridCodeData, dataTemp, (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602));
                    continue;
                }
                PutDataMap(m_AyGridStockQueryData,dataTemp);
            }
        }
    }

    /**
     * Copies chosen columns of one row into the map and stores null cells as empty strings. Code,
     * name, term, both yields and the minimum amount are copied without an index check; balance
     * and status only when their index is set; and the last four columns only when bIsHTSC is
     * false and their index is set.
     */
    private void PutCodeData(Map<Integer,String> m_AyList, String[] dataTemp, boolean bIsHTSC){
        String strData = "";

        strData = dataTemp[m_nStockCodeIndex];
        if (strData == null)
            strData = "";
        m_AyList.put(m_nStockCodeIndex, strData);

        strData = dataTemp[m_nStockNameIndex];
        if (strData == null)
            strData = "";
        m_AyList.put(m_nStockNameIndex, strData);

        strData = dataTemp[m_nHGQXIndex];
        if (strData == null)
            strData = "";
        m_AyList.put(m_nHGQXIndex, strData);

        strData = dataTemp[m_nDQNSYLIndex];
        if (strData == null)
            strData = "";
        m_AyList.put(m_nDQNSYLIndex, strData);

        strData = dataTemp[m_nProgHNSYLIndex];
        if (strData == null)
            strData = "";
        m_AyList.put(m_nProgHNSYLIndex, strData);

        strData = dataTemp[m_nZXMRJEIndex];
        if (strData == null)
            strData = "";
        m_AyList.put(m_nZXMRJEIndex, strData);

        if(m_nKYEDIndex > -1){
            strData = dataTemp[m_nKYEDIndex];
            if (strData == null)
                strData = "";
            m_AyList.put(m_nKYEDIndex, strData);
        }

        if(m_nStatusIndex > -1){
            strData = dataTemp[m_nStatusIndex];
            if (strData == null)
                strData = "";
            m_AyList.put(m_nStatusIndex, strData);
        }

        if(!bIsHTSC){
            if(m_nJYZGJEIndex > -1){
                strData = dataTemp[m_nJYZGJEIndex];
                if (strData == null)
                    strData = "";
                m_AyList.put(m_nJYZGJEIndex, strData);
            }

            if(m_nJYDWIndex > -1){
                strData = dataTemp[m_nJYDWIndex];
                if (strData == null)
                    strData = "";
                m_AyList.put(m_nJYDWIndex, strData);
            }

            if(m_nNoDrawFirstColIndex > -1){
                strData = dataTemp[m_nNoDrawFirstColIndex];
                if (strData == null)
                    strData = "";
                m_AyList.put(m_nNoDrawFirstColIndex, strData);
            }

            if(m_nAccountTypeIndex > -1){
                strData = dataTemp[m_nAccountTypeIndex];
                if (strData == null)
                    strData = "";
                m_AyList.put(m_nAccountTypeIndex, strData);
            }
        }

    }

    /**
     * Appends a non-matching row and marks the list as having a first entry.
     */
    private void PutDataMap(LinkedList<String[]> m_AyGridMap,String[] dataTemp){
        m_nSelStockQueryDataIndex = 0;
        m_AyGridMap.add(dataTemp);
    }

    /**
     * Returns true for every row, so it filters nothing. When bIsHTSC is true it first sets the
     * account-type, end-date flag, trade-unit and JYZGJE column indices to 0, and PutCodeData
     * skips those same four columns for that configuration.
     */
    private boolean CheckIndex(String[] dataTemp, boolean bIsHTSC){
        if(bIsHTSC){
            m_nAccountTypeIndex = 0;
            m_nNoDrawFirstColIndex = 0;
            m_nJYDWIndex = 0;
            m_nJYZGJEIndex = 0;
        }
        return true;
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        switch (req.action)
        {
            case 380:
                return SetStockQueryData(req);
            case 381:
                return SetCanUseMoney(req);
            case 382:
                return SetBuyGoTo(req);
            default:
                return null;
        }
    }

    private byte[] SetStockQueryData(Req req) throws Exception
    {
        try
        {
            // The query asks for one row when a code is known (MaxCount "1") and leaves MaxCount
            // empty otherwise. Any exception while setting fields is caught here and null is still
            // returned.
            req.addFunction();
            req.SetString("StockCode", m_sStockCode);
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", (m_sStockCode != null && m_sStockCode.length()>0 ? "1":""));
        }
        catch (Exception ex)
        {
        }
        return null;
    }

    private byte[] SetBuyGoTo(Req req) throws Exception
    {
        try
        {
            // The account type is taken in order from the cached value, then the code row's
            // account-type column, then the current account's type. The column is used only when
            // the map holds an entry for its index.
            if(Pub.IsStringEmpty(m_sAccountType)){
                if(m_AyGridCodeData != null && m_AyGridCodeData.size() > 0){
                    if(m_nAccountTypeIndex >= 0 && m_AyGridCodeData.containsKey(m_nAccountTypeIndex)){
                        m_sAccountType = m_AyGridCodeData.get(m_nAccountTypeIndex);
                    }
                }
            }
            if(Pub.IsStringEmpty(m_sAccountType)){
                m_sAccountType = Rc.curAccount.Type;
            }
            req.addFunction();
            req.SetString("StockCode", m_sStockCode);

            // QuanShangID 2200 and 2201 send no account fields.
            if(Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201){
                req.SetString("WTACCOUNT", Rc.curAccount.account);
                req.SetString("WTACCOUNTTYPE", m_sAccountType);
            }

            req.SetString("Volume", m_sVolume);
            // A checked end-date box sends the packed m_beginDay with Direction 1, and an
            // unchecked box sends an empty EndDate with Direction 0. The box is read directly, so
            // onInit must have run before an order is built.
            if(mCheckBoxStopDate.isChecked()){
                req.SetString("EndDate", m_beginDay + "");
                req.SetString("Direction", "1");
            }else{
                req.SetString("EndDate", "");
                req.SetString("Direction", "0");
            }
        }
        catch (Exception ex)
        {
        }
        return null;
    }
    /**
     * The balance request carries nothing beyond what req.addFunction adds.
     */
    public byte[] SetCanUseMoney(Req req) throws Exception
    {
        try
        {
            req.addFunction();
        }
        catch (Exception ex)
        {
        }
        return null;
    }


    @Override
    public void onInit() {
        // Rebuilds the whole form: old views are removed, every row is created and added in
        // display order, and then the default end date is set. Calling it again replaces every
        // view field with new objects.
        removeAllViews();
        if (!Rc.cfg.IsPhone)
        {
            mTextTitle = newTopTextView(d.m_sTitle);
            this.addView(mTextTitle);
        }

        //代码
        {
            mLayoutStockCode = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellheader"),1);
            mTextStockCodeLable	= newTextView("证券代码:", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,0);
            mEditStockCodeValue	= newEditText("输入证券代码", ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mImgStockCodeQuery = new ImageView(mLayoutStockCode.getContext());
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.setMargins(m_nBorderPadding, 0, 0, 0);
            // The preset code is written before SetTextChanged attaches the watcher further down,
            // so this write does not start a query.
            if(!Pub.IsStringEmpty(m_sStockCode)){
                mEditStockCodeValue.setText(m_sStockCode);
            }
            mImgStockCodeQuery.setLayoutParams(lParams);
            if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
                mImgStockCodeQuery.setImageResource(Pub.getDrawabelID(this.getContext(), "tzt_arrowup"));
            else
                mImgStockCodeQuery.setImageResource(Pub.getDrawabelID(this.getContext(), "tzt_arrowup1"));
            mImgStockCodeQuery.setId(mImgStockCodeQuery.hashCode());
            mImgStockCodeQuery.setOnClickListener(OnTradeBJHGBuyClk);
            // The arrow stays invisible, and the shared click listener ignores it because that
            // listener only reacts to mTextStopDate.
            mImgStockCodeQuery.setVisibility(View.INVISIBLE);

            mLayoutStockCode.addView(mTextStockCodeLable);
            mLayoutStockCode.addView(mEditStockCodeValue);
            mLayoutStockCode.addView(mImgStockCodeQuery);

            SetTextChanged(mEditStockCodeValue);
        }
        //证券名称
        {
            mLayoutStockName = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextStockNameLable	= newTextView("证券名称:",Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth),ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextStockNameValue    = newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextStockNameValue.setGravity(Gravity.CENTER);

            // An invisible empty third cell keeps this two-value row on the same 1:2:1 weight grid
            // as the rows that end with a unit label.
            TextView emptyLable = newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,0);
            emptyLable.setVisibility(View.INVISIBLE);

            SetLayoutParamWeight(mTextStockNameLable, 0);
            SetLayoutParamWeight(mTextStockNameValue, 1);
            SetLayoutParamWeight(emptyLable, 2);

            mLayoutStockName.addView(mTextStockNameLable);
            mLayoutStockName.addView(mTextStockNameValue);
            mLayoutStockName.addView(emptyLable);
        }
        //可用余额
        {
            mLayoutCanMoney = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextCanMoneyLable	= newTextView("可用余额:", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth),ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextCanMoneyValue	= newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextCanMoneyValue.setGravity(Gravity.CENTER);

            TextView emptyLable = newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,0);
            emptyLable.setVisibility(View.INVISIBLE);

            SetLayoutParamWeight(mTextCanMoneyLable, 0);
            SetLayoutParamWeight(mTextCanMoneyValue, 1);
            SetLayoutParamWeight(emptyLable, 2);

            mLayoutCanMoney.addView(mTextCanMoneyLable);
            mLayoutCanMoney.addView(mTextCanMoneyValue);
            mLayoutCanMoney.addView(emptyLable);
        }
        //委托金额
        {
            mLayoutWTMoney = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextWTMoneyLable	= newTextView("委托金额:", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mEditWTMoneyValue	= newEditText("输入委托金额", ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextWTMoneyDecima	= newTextView("元", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextWTMoneyDecima.setGravity(Gravity.RIGHT);
            mTextWTMoneyDecima.setPadding(0, 0, m_nBorderPadding*3, 0);

            mLayoutWTMoney.addView(mTextWTMoneyLable);
            mLayoutWTMoney.addView(mEditWTMoneyValue);
            mLayoutWTMoney.addView(mTextWTMoneyDecima);
        }
        //最小买入金额
        {
            mLayoutMinBuyMoney = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextMinBuyMoneyLable	= newTextView("最小买入金额:", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth),ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextMinBuyMoneyValue	= newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextMinBuyMoneyValue.setGravity(Gravity.CENTER);
            mTextMinBuyMoneyDecmal	= newTextView("元", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextMinBuyMoneyDecmal.setGravity(Gravity.RIGHT);
            mTextMinBuyMoneyDecmal.setPadding(0, 0, m_nBorderPadding*3, 0);

            SetLayoutParamWeight(mTextMinBuyMoneyLable, 0);
            SetLayoutParamWeight(mTextMinBuyMoneyValue, 1);
            SetLayoutParamWeight(mTextMinBuyMoneyDecmal, 2);

            mLayoutMinBuyMoney.addView(mTextMinBuyMoneyLable);
            mLayoutMinBuyMoney.addView(mTextMinBuyMoneyValue);
            mLayoutMinBuyMoney.addView(mTextMinBuyMoneyDecmal);
        }
        //交易单位
        {
            mLayoutTradeDecimal = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextTradeDecimalLable	= newTextView("交易单位:", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth),ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextTradeDecimalValue	= newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextTradeDecimalValue.setGravity(Gravity.CENTER);
            mTextTradeDecimalDecimal  = newTextView("元", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextTradeDecimalDecimal.setGravity(Gravity.RIGHT);
            mTextTradeDecimalDecimal.setPadding(0, 0, m_nBorderPadding*3, 0);

            SetLayoutParamWeight(mTextTradeDecimalLable, 0);
            SetLayoutParamWeight(mTextTradeDecimalValue, 1);
            SetLayoutParamWeight(mTextTradeDecimalDecimal, 2);

            mLayoutTradeDecimal.addView(mTextTradeDecimalLable);
            mLayoutTradeDecimal.addView(mTextTradeDecimalValue);
            mLayoutTradeDecimal.addView(mTextTradeDecimalDecimal);
        }

        //期限
        {
            mLayoutTimeLimit = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextTimeLimitLable	= newTextView("期限", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth),ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextTimeLimitValue	= newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextTimeLimitValue.setGravity(Gravity.CENTER);
            mTextTimeLimitDecimal = newTextView("天", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextTimeLimitDecimal.setGravity(Gravity.RIGHT);
            mTextTimeLimitDecimal.setPadding(0, 0, m_nBorderPadding*3, 0);

            SetLayoutParamWeight(mTextTimeLimitLable, 0);
            SetLayoutParamWeight(mTextTimeLimitValue, 1);
            SetLayoutParamWeight(mTextTimeLimitDecimal, 2);

            mLayoutTimeLimit.addView(mTextTimeLimitLable);
            mLayoutTimeLimit.addView(mTextTimeLimitValue);
            mLayoutTimeLimit.addView(mTextTimeLimitDecimal);
        }

        //到期年收益率
        {
            mLayoutYearRate = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextYearRateLable = newTextView("到期年收益率", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth),ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextYearRateValue = newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextYearRateValue.setGravity(Gravity.CENTER);
            mTextYearRateDecimal = newTextView("%", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextYearRateDecimal.setGravity(Gravity.RIGHT);
            mTextYearRateDecimal.setPadding(0, 0, m_nBorderPadding*3, 0);

            SetLayoutParamWeight(mTextYearRateLable, 0);
            SetLayoutParamWeight(mTextYearRateValue, 1);
            SetLayoutParamWeight(mTextYearRateDecimal, 2);

            mLayoutYearRate.addView(mTextYearRateLable);
            mLayoutYearRate.addView(mTextYearRateValue);
            mLayoutYearRate.addView(mTextYearRateDecimal);
        }

        //提前年收益率
        {
            mLayoutStopYearRate = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextStopYearRateLable = newTextView("提前终止年收益率", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth),ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextStopYearRateValue = newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextStopYearRateValue.setGravity(Gravity.CENTER);
            mTextStopYearRateDecimal = newTextView("%", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextStopYearRateDecimal.setGravity(Gravity.RIGHT);
            mTextStopYearRateDecimal.setPadding(0, 0, m_nBorderPadding*3, 0);

            SetLayoutParamWeight(mTextStopYearRateLable, 0);
            SetLayoutParamWeight(mTextStopYearRateValue, 1);
            SetLayoutParamWeight(mTextStopYearRateDecimal, 2);

            mLayoutStopYearRate.addView(mTextStopYearRateLable);
            mLayoutStopYearRate.addView(mTextStopYearRateValue);
            mLayoutStopYearRate.addView(mTextStopYearRateDecimal);
        }

        //未用额度
        {
            // This row is always built but is added to the page only for QuanShangID 1600/1602,
            // which is also the only case where doDealAfterGetData writes to it.
            mLayoutWeiYongEDu = newMultyLinearLayout(Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter"),0);
            mTextWeiYongEDuLable	= newTextView("未用额度", Color.WHITE, record.m_nMainFont, record.Dip2Pix(m_nLableWidth),ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextWeiYongEDuValue	= newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextWeiYongEDuValue.setGravity(Gravity.CENTER);

            SetLayoutParamWeight(mTextWeiYongEDuLable, 0);
            SetLayoutParamWeight(mTextWeiYongEDuValue, 0);

            mLayoutWeiYongEDu.addView(mTextWeiYongEDuLable);
            mLayoutWeiYongEDu.addView(mTextWeiYongEDuValue);
        }

        //终止日期
        {
            int cellBg = (Rc.cfg.IsPhone ? Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter") :
                    Pub.getDrawabelID(this.getContext(), "tzt_tablegroupcellcenter") );
            if(Rc.cfg.IsPhone){
            }
            mLayoutStopDate = newMultyLinearLayout(cellBg, 0);
            mCheckBoxStopDate = new CheckBox(mLayoutStopDate.getContext());
            mCheckBoxStopDate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT));
            mCheckBoxStopDate.setText("终止日期");
            mCheckBoxStopDate.setChecked(false);
            // Checking the box only switches whether the date text opens the picker; the chosen
            // date is kept, and SetBuyGoTo reads the box state to decide whether to send it.
            mCheckBoxStopDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView ,boolean isChecked){
                    if(isChecked){
                        mTextStopDate.setClickable(true);
                    }
                    else{
                        mTextStopDate.setClickable(false);

                    }
                }
            });

            // The date text starts unclickable to match the unchecked box, so the picker opens
            // only after the box is checked. The cast below relies on newTextView having given it
            // LinearLayout.LayoutParams.
            mTextStopDate = newTextView("终止日期", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.FILL_PARENT, 8);
            mTextStopDate.setBackgroundDrawable(Pub.SpinnerDefBg);
            LinearLayout.LayoutParams lParams2 = (LinearLayout.LayoutParams) mTextStopDate.getLayoutParams();
            lParams2.setMargins(m_nBorderPadding * 3, 0, 0, 0);
            mTextStopDate.setLayoutParams(lParams2);
            mTextStopDate.setOnClickListener(OnTradeBJHGBuyClk);
            mTextStopDate.setGravity(Gravity.CENTER);
            mTextStopDate.setClickable(false);

            mLayoutStopDate.addView(mCheckBoxStopDate);
            mLayoutStopDate.addView(mTextStopDate);
        }

        this.addView(mLayoutStockCode);
        this.addView(mLayoutStockName);
        this.addView(mLayoutCanMoney);
        this.addView(mLayoutWTMoney);
        this.addView(mLayoutMinBuyMoney);
        this.addView(mLayoutTradeDecimal);
        this.addView(mLayoutTimeLimit);
        this.addView(mLayoutYearRate);
        this.addView(mLayoutStopYearRate);
        if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
            this.addView(mLayoutWeiYongEDu);
        this.addView(mLayoutStopDate);
        setToolBar();
        // 默认终止日期为一年后
        final Calendar m_Curdate = Calendar.getInstance();
        m_Curdate.add(Calendar.YEAR, 1);
        m_bYear = m_Curdate.get(Calendar.YEAR);
        m_bMonth = m_Curdate.get(Calendar.MONTH);
        m_bDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
        // Calendar's month index is raised by 1 for the packed value, and the default (m_b*) and
        // current (m_*) dates start out equal.
        m_beginDay = m_bYear * 10000 + (m_bMonth + 1) * 100 + m_bDay;
        m_Year = m_bYear;
        m_Month = m_bMonth;
        m_Day = m_bDay;
        updateDisplay(mTextStopDate);
    }


    @Override
    public void SetTextChanged(final tztEditText edittext){
        edittext.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void afterTextChanged(Editable v){

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = edittext.getText().toString();
                if (edittext == mEditStockCodeValue){
                    // Typing the sixth character of a new code sends one query, and a seventh
                    // sends another. Text equal to the current code takes the else branch, which
                    // is what happens when SetReqStockCode writes the box after it has sent its
                    // query.
                    if (str.length() >= 6 && !str.equals(m_sStockCode) && edittext.hashCode() == mEditStockCodeValue.hashCode()){
                        m_sStockCode = str;
                        // Resetting the flag makes createReq send the code query, not an order.
                        m_bDataPrepared = false;
                        createReq(true);
                        record.CloseSysKeyBoard();
                    }else{
                        ClearCodeInfo();
                    }
                    RefreshLayout();
                }
            }
        });


        super.SetTextChanged(edittext);
    }

    /**
     * Shows the current picker date as year-month-day, with the month raised to 1-based and month
     * and day padded to two digits.
     */
    private void updateDisplay(TextView text
    ) {
        text.setText(new StringBuilder().append(m_Year).append("-")
                .append(formateTime(m_Month + 1)).append("-").append(formateTime(m_Day)));
    }

    /**
     * Values below 10 get a leading zero: 7 gives "07" and 12 stays "12".
     */
    private String formateTime(int time) {
        String timeStr = "";
        if (time < 10) {
            timeStr = "0" + String.valueOf(time);
        } else {
            timeStr = String.valueOf(time);
        }
        return timeStr;

    }

    /**
     * Shared click handler, on which only mTextStopDate acts, opening a date picker that always
     * starts at the default one-year-ahead date rather than the last chosen one.
     */
    View.OnClickListener OnTradeBJHGBuyClk = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v != null){
                if(v == mTextStopDate){
                    new DatePickerDialog(Rc.m_pActivity, mDateSetListener, m_bYear, m_bMonth, m_bDay)
                            .show();
                }
            }
        }
    };
    /**
     * Stores the picked date as the current date, repacks m_beginDay and refreshes the text. For
     * example, month index 11 and day 31 add 1231 to year*10000.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    m_Year = year;
                    m_Month = monthOfYear;
                    m_Day = dayOfMonth;
                    m_beginDay = m_Year * 10000 + (m_Month + 1) * 100 + m_Day;
                    updateDisplay(mTextStopDate);
                }
            };

    @Override
    public void onbtnClicked(Button button) {
        switch (button.m_nAcrion)
        {
            case 1104:
                if (!m_bHaveSending)
                    GoToTradeInfo();
                break;
            case 1105:
                this.BackPage();
                break;
            default:
                super.onbtnClicked(button);
                break;
        }
    }
    /**
     * 交易前弹出确认对话框
     */
    private void GoToTradeInfo()
    {
        // Code and amount are taken from the boxes at press time, overriding any code set earlier,
        // and both must be non-empty before the confirmation dialog is shown. Confirming it
        // reaches DealDialogAction with action 3501.
        m_sStockCode = mEditStockCodeValue.getText().toString();
        m_sVolume = mEditWTMoneyValue.getText().toString();
        if(Pub.IsStringEmpty(m_sStockCode)){
            startDialog(941, "温馨提示", "请输入股票代码", 3);
        }else if(Pub.IsStringEmpty(m_sVolume)){
            startDialog(941, "温馨提示", "请输入委托金额", 3);
        }else{
            record.CloseSysKeyBoard();

            // The name is read from the view as displayed, so it is empty when no answer row
            // matched the code.
            String msg = "证券代码:" + m_sStockCode + "\r\n股票名称:" + mTextStockNameValue.getText().toString()
                    + "\r\n委托金额:" + m_sVolume + "\r\n是否同意发出该笔委托?";
            startDialog(3501, "", msg, 0);
        }

    }

    @Override
    public void SetReqErrorMsg(String msg, int nModel, Req req)
    {
        // While a request is marked in flight, sendData(false, true, 100) runs first. A negative
        // errorNo shows the message in a 941 dialog, other values go to showErrorMessage with the
        // given mode, and an empty message shows nothing.
        if (m_bHaveSending)
            sendData(false, true, 100);
        if(!Pub.IsStringEmpty(msg)){
            if(req.errorNo < 0)
                this.startDialog(941, "", msg, 3);
            else
                this.showErrorMessage(msg, nModel);
        }
    }

    @Override
    public void DealDialogAction(int nAction, int nKeyCode) {
        // Only key code 23 on the 3501 confirmation sends the order. Setting m_bDataPrepared first
        // is what makes createReq pick action 382; any other key or action does nothing.
        if (nKeyCode == 23)
        {
            switch (nAction) {
                case 3501:
                {
                    m_bDataPrepared = true;
                    createReq(false);
                    break;
                }
            }
        }
    }
    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        m_AyGridCodeData.clear();
        m_AyGridStockQueryData.clear();
        m_nSelCodeDataIndex = -1;
        m_nSelStockQueryDataIndex = -1;
        m_sVolume = "";
        m_sAccountType = "";
        m_sCanUseMoney = "";
        mEditWTMoneyValue.setText("");
        mTextStockNameValue.setText("");
        mTextCanMoneyValue.setText("");
        mTextMinBuyMoneyValue.setText("");
        mTextTradeDecimalValue.setText("");
        mTextTimeLimitValue.setText("");
        mTextYearRateValue.setText("");
        mTextStopYearRateValue.setText("");
    }

    @Override
    public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
    {
        boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
        if (bol)
        {
            m_sStockCode = "";
            m_AyGridCodeData.clear();
            m_AyGridStockQueryData.clear();
            m_nSelCodeDataIndex = -1;
            m_nSelStockQueryDataIndex = -1;
            m_sVolume = "";
            m_sAccountType = "";
            m_sCanUseMoney = "";
            mEditStockCodeValue.setText("");
            mEditWTMoneyValue.setText("");
            mTextStockNameValue.setText("");
            mTextCanMoneyValue.setText("");
            mTextMinBuyMoneyValue.setText("");
            mTextTradeDecimalValue.setText("");
            mTextTimeLimitValue.setText("");
            mTextYearRateValue.setText("");
            mTextStopYearRateValue.setText("");
        }
        return bol;
    }

    /**
     * The view's layout params must already be LinearLayout.LayoutParams, or the cast fails. A
     * value of 0 gives left alignment with weight 1, 1 gives centre with weight 2, and 2 gives
     * right with weight 1, so a label-value-unit row shares spare width 1:2:1; any other value
     * leaves the params as they were, and a null view is ignored.
     */
    private void SetLayoutParamWeight(View view, int nDire){
        if (view!=null){
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if(nDire == 0){
                lParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;//左边
                lParams.weight = 1;
            }else if(nDire == 1){
                lParams.gravity = Gravity.CENTER;
                lParams.weight = 2;
            }else if(nDire == 2){
                lParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                lParams.weight = 1;
            }
            view.setLayoutParams(lParams);
        }
    }

    @Override
    public void createJyRefreshReq(boolean IsBg) {

    }
    @Override
    public void SetReqStockCode() {
        m_sStockCode = Pub.GetParam("PARAM_BJHGSTOCKCODE", false);
        m_bDataPrepared = false;
        this.createReq(false);
        if (mEditStockCodeValue != null && !Pub.IsStringEmpty(m_sStockCode)){
            mEditStockCodeValue.setText(m_sStockCode);
        }
    }

    @Override
    public void SetReqDwRect(String[][] DwRect, int select, int index) {

    }
}
