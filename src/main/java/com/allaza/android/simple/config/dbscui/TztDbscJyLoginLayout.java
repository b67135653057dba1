/*
 * Runs a trading login screen with an account field, a picker of saved accounts shown masked, a
 * password field, and button handlers that validate the input and send a request. A click builds
 * an Account and stores it in the Rc slot picked by the page type (2050, 4020 or 4691). It then
 * calls createReq, which either defers to the inherited request or sends action 681. The framework
 * later calls setData to fill the outgoing request and getData to handle the answer, and both
 * dispatch on the same codes 100, 101, 104 and 681. Answer handlers save the account list through
 * record, rebuild the bank tables, set the static login text and switch pages. The security-type
 * spinner position is shared state, read by the request builders and the 681 handler to choose the
 * Direction and ComPassword values.
 */
package com.allaza.android.simple.config.dbscui;

import android.app.Activity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.layout.JYLoginLayout;
import com.allaza.android.simple.layout.TztDealBankSAndScMoney;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.LinkedList;
import java.util.Random;

/**
 * Subclass of JYLoginLayout that rebuilds its own view tree in onInit and overrides request
 * building and answer handling for actions 100, 101, 104 and 681; any other action falls back to
 * the superclass.
 */
public class TztDbscJyLoginLayout extends JYLoginLayout {
    /**
     * Login text built by SetShowLastTimeIP on every login answer; being static, it is shared by
     * all instances and outlives this layout.
     */
    public static String m_sLoginInfoStr = "" ;

    private Button          m_vBtnCancel        = null ;
    private Button          m_vBtnLianXinSuo    = null ;
    private Button          m_vBtnLogin         = null ;

    private LinearLayout    m_vLayoutAccount    = null ;
    private TextView        m_vLableAccount     = null ;
    private tztEditText     m_vEditAccount      = null ;
    private ImageView       m_vImgSelAcc        = null ;

    private LinearLayout    m_vLayoutTradePwd   = null ;
    private TextView        m_vLableTradePwd    = null ;
    private tztEditText     m_vEditTradePwd     = null ;

    private LinearLayout    m_vLayoutSaveAcc    = null ;
    private TextView        m_vLableSaveAcc     = null ;
    private CheckBox        m_vCheckBoxSaveAcc  = null ;

    private LinearLayout    m_vLayoutSafeType   = null ;
    private TextView        m_vLableSafeType    = null ;
    private tztSpinner      m_vSpinnerSafeType  = null ;

    private LinearLayout    m_vLayoutSafeEdit   = null ;
    private TextView        m_vLableSafeEdit    = null ;
    private tztEditText     m_vEditSafeEdit     = null ;
    private TextView        m_vSafeEditYzm      = null ;

    /**
     * Index into m_AyAccountList of the entry currently shown; -1 means none, and every read
     * checks it against the list size before use.
     */
    private int m_nSelAccountListIndex  = -1 ;        // 选择资金帐号列表索引号
    /**
     * Holds saved accounts unmasked, in stored order; the account field only shows their masked
     * form, and GetRealAccount maps the shown text back through this list.
     */
    private LinkedList<String> m_AyAccountList = new LinkedList<String>() ;     // 选择账号列表

    public TztDbscJyLoginLayout(Activity activity, View view, int nType, CRect pBodyRect) {
        super(activity, view, nType, pBodyRect) ;

        // Runs after super() and after the field initializers, so both listener fields below
        // already exist when onInit attaches them to views.
        onInit();
    }

    /**
     * Reacts to the security-type spinner. Position 0 shows the input row with a fresh four-digit
     * code, position 1 hides both and relabels the password field, and position 2 shows the input
     * row without the code. Each change clears the password and security inputs, so text typed for
     * one mode is not carried into another.
     */
    AdapterView.OnItemSelectedListener mSpinnerItemClk = new AdapterView.OnItemSelectedListener(){
        @Override
        public void onItemSelected(AdapterView<?> spinnerView, View tempView, int l, long r) {
            String strHint = "" ;
            // The selected row's text becomes the input hint below, e.g. "动态密码2" gives "输入动态密码2";
            // a null or non-text row leaves the hint as it was.
            if ( tempView != null && tempView instanceof TextView ) {
                strHint = ((TextView)tempView).getText().toString() ;
            }

            // l is the adapter position, whose order is fixed by the items added in
            // setSafeTypeAdapter.
            if ( l == 0 ) {
                m_vLayoutSafeEdit.setVisibility(View.VISIBLE);
                m_vEditSafeEdit.setText("") ;
                m_vSafeEditYzm.setVisibility(View.VISIBLE) ;
                m_vSafeEditYzm.setText(getRandomYzm());
                m_vLableTradePwd.setText("交易密码");
                m_vEditTradePwd.setText("") ;
                m_vEditTradePwd.setHint("输入交易密码") ;
            } else if ( l == 1 ) {
                m_vLayoutSafeEdit.setVisibility(View.GONE);
                m_vEditSafeEdit.setText("") ;
                m_vSafeEditYzm.setVisibility(View.GONE) ;
                m_vLableTradePwd.setText("登录密码");
                m_vEditTradePwd.setText("") ;
                m_vEditTradePwd.setHint("请连续输入6位动态密码和交易密码") ;
            } else if ( l == 2 ) {
                m_vLayoutSafeEdit.setVisibility(View.VISIBLE);
                m_vEditSafeEdit.setText("") ;
                m_vSafeEditYzm.setVisibility(View.GONE) ;
                m_vLableTradePwd.setText("交易密码");
                m_vEditTradePwd.setText("") ;
                m_vEditTradePwd.setHint("输入交易密码") ;
            }

            if ( Pub.IsStringEmpty(strHint) == false ) {
                m_vEditSafeEdit.setHint("输入"+strHint) ;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> spinnerView) {
        }
    };

    /**
     * One handler serves the code label, the buttons and the account picker arrow; the branch is
     * chosen by comparing view identity.
     */
    private View.OnClickListener mViewItemClk = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null)
                return;

            // Tapping the code regenerates it and clears whatever was typed against the old code.
            if (view == m_vSafeEditYzm){
                m_vEditSafeEdit.setText("");
                m_vSafeEditYzm.setText(getRandomYzm());
            } else if (view == m_vBtnCancel){
                BackPage();
            } else if (view == m_vBtnLianXinSuo){
                // onTradeLogin shows a prompt and returns null when the account or password is
                // empty, so nothing is sent then. Each call reads the fields again and builds a
                // new Account.
                if (onTradeLogin() != null) {
                    // Page type 2050 stores the account in Rc.curAccount, 4020 in
                    // Rc.curRZRQAccount and 4691 in Rc.curFuturesAccount; any other page type
                    // stores nothing here, and the request builders read whichever Rc slot their
                    // action uses.
                    switch (d.m_nPageType) {
                        case 2050: {
                            Rc.curAccount = onTradeLogin();
                            break;
                        }
                        case 4020: {
                            Rc.curRZRQAccount = onTradeLogin();
                            break;
                        }
                        case 4691:
                            Rc.curFuturesAccount = onTradeLogin();
                            break;
                    }
                    record.CloseSysKeyBoard();
                    // 10000 makes createReq build and send action 681 instead of the inherited
                    // login request.
                    m_nGoToJYLogin = 10000;
                    createReq(false);
                }
            }else if ( view == m_vBtnLogin ){
                // Same validation and storage as the branch above; here m_nGoToJYLogin is set to 1
                // so createReq defers to the superclass.
                if (onTradeLogin() != null) {
                    switch (d.m_nPageType) {
                        case 2050: {
                            Rc.curAccount = onTradeLogin();
                            break;
                        }
                        case 4020: {
                            Rc.curRZRQAccount = onTradeLogin();
                            break;
                        }
                        case 4691:
                            Rc.curFuturesAccount = onTradeLogin();
                            break;
                    }
                    record.CloseSysKeyBoard();
                    m_nGoToJYLogin = 1;
                    createReq(false);
                }
            } else if ( view == m_vImgSelAcc ) {
                showSelAccountList() ;
            }
        }
    } ;

    @Override
    public void createReq(boolean IsBg) {
        Req req = null;
        if (m_nGoToJYLogin == 1) {
            super.createReq(IsBg);
        } else if (m_nGoToJYLogin == 10000) {
            req = new Req(681, 1, this);
        }
        if(req != null) {
            req.IsBg = IsBg;
            req.sendData();
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] buffer = null;
        // Actions 100, 101, 104 and 681 go to the builders below, which fill req through SetString
        // and return null, so the returned buffer is null for those actions.
        switch(req.action){
            case 100:{
                buffer = SetLogin(req);
                break;
            }
            case 101:{
                buffer = SetFuturesLogin(req);
                break;
            }
            case 104:{
                buffer = SetRZRQLogin(req);
                break;
            }
            case 681: {
                buffer = setTokenStatus(req) ;
                break ;
            }
            default:{
                buffer = super.setData(req);
                break;
            }
        }
        return buffer;
    }

    @Override
    public byte[] SetFuturesLogin(Req req) throws Exception {
        try{
            req.addFunction();      // 新协议头

            req.SetString("YybCode",	Rc.curFuturesAccount.departIndex);
            req.SetString("account",	Rc.curFuturesAccount.account);
            req.SetString("accounttype",	Rc.curFuturesAccount.Type);
            req.SetString("password",	Rc.curFuturesAccount.password);
            req.SetString("MaxCount", "100");

            // The machine code here comes from record, while SetLogin takes it from Rc.GetIns().
            String tmp = record.getHardNo();	//账户机器码
            req.SetString("Hardno", tmp);
            // Adds Direction and ComPassword according to the current spinner position.
            getDtklInfoString(req, Rc.curFuturesAccount) ;
        }catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public byte[] SetLogin(Req req) throws Exception {
        try{
            req.addFunction();      // 新协议头

            req.SetString("YybCode",	Rc.curAccount.departIndex);
            req.SetString("account",	Rc.curAccount.account);
            req.SetString("accounttype",	Rc.curAccount.Type);
            req.SetString("password",	Rc.curAccount.password);
            req.SetString("MaxCount", "100");
            getDtklInfoString(req, Rc.curAccount) ;
            req.SetString("filename",	"");
            req.SetString("CellIndex",	"");
            req.SetString("StartPos",	"");
            req.SetString("needmobile", "1");		// 告诉服务器，我们支持手机验证码

            // The machine code is added last, after the mobile support flag.
            String tmp = Rc.GetIns().getHardNo();	//账户机器码
            req.SetString("Hardno", tmp);
        }catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public byte[] SetRZRQLogin(Req req) throws Exception {
        try{
            req.addFunction();      // 新协议头

            req.SetString("YybCode",	Rc.curRZRQAccount.departIndex);
            req.SetString("account",	Rc.curRZRQAccount.account);
            req.SetString("accounttype",	Rc.curRZRQAccount.Type);
            req.SetString("password",	Rc.curRZRQAccount.password);
            req.SetString("MaxCount", "100");
            req.SetString("needmobile", "1");		// 告诉服务器，我们支持手机验证码

            String tmp = record.getHardNo();	//账户机器码
            req.SetString("Hardno", tmp);
            getDtklInfoString(req, Rc.curRZRQAccount) ;
        }catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    // 按所选安全方式设置 Direction 与 ComPassword
    @Override
    public void getDtklInfoString(Req req, Account account) throws Exception{
        // Position 0 sends Direction 2 with the trading password repeated as ComPassword. Position
        // 1 sends Direction 1 with an empty ComPassword. Position 2 sends Direction 1 with the
        // ComPassword that onTradeLogin copied from the security input. With no selection
        // (position -1) neither field is added.
        int direction = 1 ;

        if ( m_vSpinnerSafeType.getSelectedItemPosition() == 0 ) {  // 验证码
            direction = 2 ;

            req.SetString("Direction", ""+direction);   // 1:动态口令;2:验证码
            req.SetString("ComPassword", account.password);
        } else if ( m_vSpinnerSafeType.getSelectedItemPosition() == 1 ) {   // 动态密码1
            direction = 1 ;

            req.SetString("Direction", ""+direction);   // 1:动态口令;2:验证码
            req.SetString("ComPassword", "");           // 动态密码1
        } else if ( m_vSpinnerSafeType.getSelectedItemPosition() == 2 ) {   // 动态密码2
            direction = 1 ;

            req.SetString("Direction", ""+direction) ;          // 1:动态口令;2:验证码
            req.SetString("ComPassword", account.ComPassword);  // 动态密码2
        }
    }

    /*
        令牌切换获取动态密码
     */
    private byte[] setTokenStatus(Req req) throws Exception {
        // Builds action 681 from Rc.curAccount; exceptions are logged and not rethrown, as in the
        // login builders.
        try {
            req.addFunction();      // 新协议头

            req.SetString("YybCode",        Rc.curAccount.departIndex);
            req.SetString("account",        Rc.curAccount.account);
            req.SetString("accounttype",    Rc.curAccount.Type);
            req.SetString("password",       Rc.curAccount.password);

            if ( m_vSpinnerSafeType.getSelectedItemPosition() == 2 ) {       // 动态密码
                // At position 2 ComPassword is overwritten with the first six password characters,
                // e.g. "123456abc" gives "123456"; a password of six characters or fewer is used
                // whole.
                Rc.curAccount.ComPassword = ( Rc.curAccount.password.length() > 6 ) ? Rc.curAccount.password.substring(0, 6) : Rc.curAccount.password ;
            }

            req.SetString("ComPassword",    Rc.curAccount.ComPassword);

            // Direction is "1" only when the account has NeedCompw set and m_bSelected is true,
            // otherwise "2"; the same m_bSelected value is then stored on the account.
            req.SetString("Direction",      ( Rc.curAccount.NeedCompw&&m_bSelected ) ? "1":"2");
            Rc.curAccount.IsSelect = m_bSelected;
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    // 结果
    @Override
    public synchronized void getData(Req req) throws Exception {
        // Receives the answer and uses the same action codes as setData, so each request is
        // handled by its matching handler below.
        switch(req.action){
            case 100:{
                getLogin_Action(req);
                break;
            }
            case 101:{
                getLoginFutures_Action(req);
                break ;
            }
            case 104:{
                getLoginRZRQ_Action(req);
                break;
            }
            case 681: {
                getTokenStatus(req) ;
                break;
            }
            default:{
                super.getData(req);
                break;
            }
        }
    }

    /**
     * Handles the action 101 answer: saves the account list first, updates Rc.curFuturesAccount
     * from the answer, marks the futures login done, builds the login text and switches to the
     * page picked from the after-login result.
     */
    private void getLoginFutures_Action(Req req) throws  Exception{
        onSaveAccount();

        String usercode = "";
        String fundaccount = "";
        // Under the 2013 protocol the one-argument GetString is used; otherwise a missing key
        // gives "".
        if (Rc.m_bProtocol2013) {
            usercode = req.Ans.GetString("usercode");
            fundaccount = req.Ans.GetString("fundaccount");
        } else {
            usercode = req.Ans.GetString("usercode", "");
            fundaccount = req.Ans.GetString("fundaccount", "");
        }
        // Both values must be non-empty before they replace the stored user code and account, so a
        // partial answer keeps the typed account.
        if (Rc.curFuturesAccount != null && !Pub.IsStringEmpty(usercode) && !Pub.IsStringEmpty(fundaccount)) {
            Rc.curFuturesAccount.m_UserCode = usercode;
            Rc.curFuturesAccount.account = fundaccount ;
        }

        // Only QuanShangID 1200 or 1201 also keeps the fund account in m_FundAccount.
        if (Rc.cfg.QuanShangID == 1200 || Rc.cfg.QuanShangID == 1201) {
            Rc.curFuturesAccount.m_FundAccount = fundaccount;
        }
        Rc.isTradeFuturesLogined = true;
        record.m_bMoneyBankIsNull = true;
        SetShowLastTimeIP(req) ;

        // The number returned here is passed to Rc.GetGotoFunction to choose the next page.
        int nDefFunction = HuaxiAfterLogin(req, Rc.curFuturesAccount, true);
        ChangePage( Rc.GetGotoFunction(nDefFunction), false ) ;
        dealAfterGetData(req);
    }

    /**
     * Rebuilds record.m_pBankScInfo from the answer's Grid. A negative reqno returns true without
     * touching the table. The table is replaced before parsing, so an answer without Grid leaves
     * it empty.
     */
    @Override
    public boolean getAccountLogin(Req req) throws Exception{
        if(req.reqno < 0) {
            return true;
        }
        record.m_pBankScInfo = new TztDealBankSAndScMoney();
        String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            // The column count comes from parsing the same Grid text, and parseDealInfo then
            // splits it into rows of that width.
            int nGridCol = req.parseAccount(tempString).size();
            String[][] tempData = Req.parseDealInfo(tempString, nGridCol);
            int PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", 5);
            // Row 0 is skipped. Each later row pairs column 3 with column 2 as a currency and
            // column 1 with column 0 as a bank, links currency 3 to bank 1, and keys a password
            // flag by the two codes joined. For a row A,B,C,D,E,F with the default index 5, the
            // key is "DB" and the flag "F".
            for (int i = 1; i < tempData.length; i++) {
                String[] strData = tempData[i];
                if (strData != null && strData.length > 0) {
                    // 本位币赋值
                    record.m_pBankScInfo.AddCurrency(strData[3], strData[2]);
                    // 银行编号赋值
                    record.m_pBankScInfo.AddBankInfo(strData[1], strData[0]);
                    // 银行关联到本位币
                    record.m_pBankScInfo.AddCurrencyToBank(strData[3], strData[1]);
                    // 分银行输入密码或者存管密码
                    if (PasswordIdentifyIndex >= 0 && PasswordIdentifyIndex < strData.length) {
                        // An index outside the row, whether from the answer or the default 5 on a
                        // short row, stores the fixed flag "235" instead.
                        record.m_pBankScInfo.AddCurrencyBankToPwdFlag(strData[3] + strData[1], strData[PasswordIdentifyIndex]);
                    }else{
                        record.m_pBankScInfo.AddCurrencyBankToPwdFlag(strData[3]+strData[1],"235");
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same parsing as getAccountLogin for the 104 answer, written to record.m_pBankScRzrqInfo.
     */
    @Override
    public boolean getRZRQAccountLogin(Req req) throws Exception{
        if(req.reqno < 0) {
            return true;
        }
        record.m_pBankScRzrqInfo = new TztDealBankSAndScMoney();
        String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            int nGridCol = req.parseAccount(tempString).size();
            String[][] tempData = Req.parseDealInfo(tempString, nGridCol);
            int PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", 5);
            for (int i = 1; i < tempData.length; i++) {
                String[] strData = tempData[i];
                if (strData != null && strData.length > 0) {
                    // 本位币赋值
                    record.m_pBankScRzrqInfo.AddCurrency(strData[3], strData[2]);
                    // 银行编号赋值
                    record.m_pBankScRzrqInfo.AddBankInfo(strData[1], strData[0]);
                    // 银行关联到本位币
                    record.m_pBankScRzrqInfo.AddCurrencyToBank(strData[3], strData[1]);
                    // 分银行输入密码或者存管密码
                    if (PasswordIdentifyIndex >= 0 && PasswordIdentifyIndex < strData.length) {
                        record.m_pBankScRzrqInfo.AddCurrencyBankToPwdFlag(strData[3] + strData[1], strData[PasswordIdentifyIndex]);
                    }else{
                        record.m_pBankScRzrqInfo.AddCurrencyBankToPwdFlag(strData[3]+strData[1],"235");
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles the action 100 answer. It saves accounts and updates Rc.curAccount the same way the
     * futures handler does, then fills the bank table and the login text.
     */
    private void getLogin_Action(Req req) throws Exception{
        onSaveAccount();

        String usercode = "";
        String fundaccount = "";
        if (Rc.m_bProtocol2013) {
            usercode = req.Ans.GetString("usercode");
            fundaccount = req.Ans.GetString("fundaccount");
        } else {
            usercode = req.Ans.GetString("usercode", "");
            fundaccount = req.Ans.GetString("fundaccount", "");
        }
        if (Rc.curAccount != null && !Pub.IsStringEmpty(usercode) && !Pub.IsStringEmpty(fundaccount)) {
            Rc.curAccount.m_UserCode = usercode;
            Rc.curAccount.account = fundaccount ;
        }

        if(Rc.cfg.QuanShangID == 1200 || Rc.cfg.QuanShangID == 1201){
            Rc.curAccount.m_FundAccount=fundaccount;
        }
        record.m_bMoneyBankIsNull = true;
        // Must run after m_bMoneyBankIsNull is set, since it replaces the bank table that flag
        // refers to.
        getAccountLogin(req);
        SetShowLastTimeIP(req) ;

        String mobileno = req.Ans.GetString("mobileno");
        // With Rc.MOBILECODE empty, the answer's mobile number and page type 2050 are passed
        // through Pub parameters and page 2001 opens. That path skips isTradeLogined and
        // dealAfterGetData, which only the else branch runs.
        if( Rc.MOBILECODE.equals("") ) {
            Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "2050");
            Pub.SetParam("PARAM_INFOSTRING", mobileno);
            ChangePage(2001, false);
        } else {
            Rc.isTradeLogined = true;
            ChangePage(Rc.GetGotoFunction(), false);
            dealAfterGetData(req);
        }
    }

    /**
     * Handles the action 104 answer: saves accounts and fills the second bank table, then takes
     * one of two paths.
     */
    private void getLoginRZRQ_Action(Req req) throws Exception{
        onSaveAccount();

        record.m_bRZRQMoneyBankIsNull = true;
        getRZRQAccountLogin(req);
        // && binds tighter than ||. The first path runs either when the page type is 2050 with
        // bIsRzrqYYB and JY_Login_Type 2, or whenever QuanShangID is 1500 to 1599.
        if (d.m_nPageType == 2050 && bIsRzrqYYB && (Rc.cfg.JY_Login_Type==2)
                || (Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600)) {
            boolean bGetUserInfo = true;
            // QuanShangID 2700 or 2702 passes false for the user-info flag; it can only get here
            // through the first clause above.
            if(Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
                bGetUserInfo = false;
            }
            int nDefFunction = HuaxiAfterLogin(req, Rc.curRZRQAccount, bGetUserInfo);
            ChangePage( Rc.GetGotoFunction(nDefFunction), false ) ;
        } else {
            String tmp = "";
            if (Rc.m_bProtocol2013) {
                tmp = req.Ans.GetString("usercode");
            } else {
                tmp = req.Ans.GetString("usercode", "");
            }
            // A non-empty usercode creates Rc.curRZRQZJAccount with that code as account and user
            // code, typed "zjaccount". It copies the department index of Rc.curRZRQAccount, which
            // must be non-null here.
            if(!Pub.IsStringEmpty(tmp)) {
                Rc.curRZRQZJAccount = new Account();
                Rc.curRZRQZJAccount.account = tmp;
                Rc.curRZRQZJAccount.m_UserCode = tmp;
                Rc.curRZRQZJAccount.Type = "zjaccount";
                Rc.curRZRQZJAccount.departIndex = Rc.curRZRQAccount.departIndex;
            }
            String mobileno = req.Ans.GetString("mobileno");

            // Same mobile-code check as getLogin_Action, passing page type 4020. The early return
            // skips dealAfterGetData at the end, and also skips isTradeRZRQLogined.
            if( Rc.MOBILECODE.equals(""))
            {
                Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "4020");
                Pub.SetParam("PARAM_INFOSTRING", mobileno);
                ChangePage(2001, false);
                return;
            }
            Rc.isTradeRZRQLogined = true;
            ChangePage(Rc.GetGotoFunction(), false);
        }

        dealAfterGetData(req);
    }

    // 交易登陆信息
    public void SetShowLastTimeIP(Req req) {
        String echoStr = req.Ans.GetString("loginecho");
        String ylxx = req.Ans.GetString("ylxx") ;
        if ( ylxx == null )                 ylxx = "" ;

        if ( echoStr != null && echoStr.length() > 0 ) {
            echoStr = echoStr.replace(Character.toString((char)3), "\r\n") ;

            m_sLoginInfoStr = echoStr+"预留信息内容:"+ylxx+"\r\n" ;
        } else {
            // Without loginecho, four CRLF-ended lines are built from last login time, IP, MAC and
            // the reserved info, with each null value shown as empty.
            String lastTime         = req.Ans.GetString("lastlogintime");   // 最后登录时间
            String lastAddr         = req.Ans.GetString("lastnetaddr");     // 最后登录IP地址
            String lastMAC          = req.Ans.GetString("lastloginmac");    // 最后登录MAC地址

            if ( lastTime == null )             lastTime = "" ;
            if ( lastAddr == null )             lastAddr = "" ;
            if ( lastMAC == null )              lastMAC = "" ;

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("上次登录时间:") ;  stringBuffer.append(lastTime) ;   stringBuffer.append("\r\n");
            stringBuffer.append("上一次登录IP:") ;  stringBuffer.append(lastAddr) ;   stringBuffer.append("\r\n");
            stringBuffer.append("上一次登录MAC:") ; stringBuffer.append(lastMAC) ;   stringBuffer.append("\r\n");
            stringBuffer.append("预留信息内容:") ;  stringBuffer.append(ylxx) ;   stringBuffer.append("\r\n");

            m_sLoginInfoStr = stringBuffer.toString() ;
        }
    }

    /**
     * Handles the 681 answer: saves accounts, passes token user, Answerno and a password to the
     * next page through Pub parameters, then opens page 2066.
     */
    private void getTokenStatus(Req req) throws Exception {
        onSaveAccount();

        String strTokenUser = req.Ans.GetString("tokenuser") ;
        String strAccountStatus = req.Ans.GetString("Answerno") ;
        String strPwd = "" ;

        // The password is ComPassword at position 1 and the first six password characters at
        // position 2, the same cut used by setTokenStatus; position 0 leaves it empty.
        if ( m_vSpinnerSafeType.getSelectedItemPosition() == 1 ) {
            strPwd = Rc.curAccount.ComPassword ;
        } else if ( m_vSpinnerSafeType.getSelectedItemPosition() == 2 ) { // 动态密码
            if ( Rc.curAccount.password.length() > 6 ) {
                strPwd = Rc.curAccount.password.substring(0, 6);
            } else {
                strPwd = Rc.curAccount.password ;
            }
        }

        Pub.SetParam("PARAM_TRADE_FUND_STATUS", strTokenUser);
        Pub.SetParam("PARAM_TRADE_FUND_TYPE", strAccountStatus);
        Pub.SetParam("PARAM_TRADE_FUND_NAME", strPwd);

        ChangePage(2066, true);
    }

    /**
     * Turns the two fields into a new Account, or returns null after showing dialog 941 that names
     * the empty field; the account field is checked first.
     */
    private Account onTradeLogin() {
        Account tempAccount = null ;
        tempAccount = new Account();
        String strData = m_vEditAccount.getText().toString();
        if(Pub.IsStringEmpty(strData)) {
            startDialog(941, "温馨提示", "请输入交易账号", 3) ;
            tempAccount = null;
            return tempAccount;
        } else {
            // The field may show a masked saved account, so it is mapped back to the real account
            // before use.
            strData = GetRealAccount(strData);
            tempAccount.account = strData;
        }
        strData = m_vEditTradePwd.getText().toString();
        if(Pub.IsStringEmpty(strData)) {
            startDialog(941, "温馨提示", "请输入"+m_vLableTradePwd.getText().toString(), 3);
            tempAccount = null;
            return tempAccount;
        } else {
            tempAccount.password = strData;
            // ComPassword is filled only at position 2, the only position where getDtklInfoString
            // sends it.
            if ( m_vSpinnerSafeType.getSelectedItemPosition() == 2 ) {
                tempAccount.ComPassword = m_vEditSafeEdit.getText().toString();
            }
            // Page type 4020 gets type RZRQZJACCOUNT and the tztcellindexrzrq department index;
            // all other page types get ZJACCOUNT and tztcellindex.
            if (d.m_nPageType == 4020) {
                tempAccount.Type = "RZRQZJACCOUNT";
                tempAccount.departIndex = Rc.getMapValue().get("tztcellindexrzrq", 0);
            }else {
                tempAccount.Type = "ZJACCOUNT";
                tempAccount.departIndex = Rc.getMapValue().get("tztcellindex", 0);
            }
        }

        return tempAccount;
    }

    @Override
    public void onInit() {
        // Clears earlier children so a repeated onInit rebuilds the screen instead of stacking a
        // second copy.
        removeAllViews() ;

        int div1 = 5 ;
        int div2 = 3 ;

        setGravity( Gravity.LEFT );

        // When the host view is not a MyScrollView, this layout supplies its own ScrollView. Its
        // height is the canvas height minus the title when d.m_bHaveNotScollBar is set, otherwise
        // the body height. bHaveScoll records which case holds for the placement below.
        if( !(m_pView instanceof MyScrollView) ){
            bHaveScoll = false;
            mScrollView = new ScrollView(getContext());
            int nHeight = 0 ;
            if ( d.m_bHaveNotScollBar ) {
                nHeight = Rc.GetCanvasHeight() - Rc.getTitleHeight() ;
            } else {
                nHeight = GetBodyHeight() ;
            }
            mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight));

            mScrollLayout = new LinearLayout(getContext());
            mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) );
            mScrollLayout.setOrientation(LinearLayout.VERTICAL);
            mScrollView.addView(mScrollLayout);
        } else {
            mScrollView = null ;
            mScrollLayout = null ;
            bHaveScoll = true;
        }

        int nLabelWidth = 0 ;
        int nEditWidth = 0 ;
        int nSelWidth = 0 ;

        // Widths use integer division. For a body width of 500, the label gets 100, the edit 300
        // plus the 50 left from half a label (350), and the picker 50, together filling 500.
        nLabelWidth = GetBodyWidth()/div1 ;
        nEditWidth = GetBodyWidth()/div1*div2+(nLabelWidth-(nLabelWidth/2)) ;   // 宽度补差
        nSelWidth = GetBodyWidth()/div1/2 ;
        m_TopLabelTextView	= newTopTextView("请输入资金帐号和密码");
        LinearLayout.LayoutParams lLLParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object with weight 1 is shared by several views, so any later change to it
        // applies to all of them.
        lLLParams.weight = 1.0f ;

        // 资金帐号
        m_vLayoutAccount = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1) ;
        m_vLableAccount = newTextView("资金帐号", 0, record.m_nMainFont, nLabelWidth, 8);
        m_vEditAccount = newEditText("输入资金帐号", nEditWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vEditAccount.setLayoutParams(lLLParams);

        LinearLayout tempLayout = new LinearLayout(getContext()) ;
        tempLayout.setLayoutParams(new LinearLayout.LayoutParams(nSelWidth, LinearLayout.LayoutParams.FILL_PARENT)) ;
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
        tempLayout.setGravity(Gravity.CENTER);

        m_vImgSelAcc = new ImageView(getContext());
        m_vImgSelAcc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_vImgSelAcc.setScaleType(ImageView.ScaleType.FIT_XY);
        // The arrow opens the saved-account picker through the shared click handler.
        m_vImgSelAcc.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_arrowup1"));
        m_vImgSelAcc.setOnClickListener(mViewItemClk) ;
        tempLayout.addView(m_vImgSelAcc);

        m_vLayoutAccount.addView(m_vLableAccount) ;
        m_vLayoutAccount.addView(m_vEditAccount) ;
        m_vLayoutAccount.addView(tempLayout) ;

        // 交易密码
        m_vLayoutTradePwd = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0) ;
        m_vLableTradePwd = newTextView("交易密码", 0, record.m_nMainFont, nLabelWidth, 8);
        m_vEditTradePwd = newEditText("输入交易密码", nEditWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The password input type and the transformation method together keep the typed password
        // masked.
        m_vEditTradePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        m_vEditTradePwd.setLayoutParams(lLLParams);
        m_vEditTradePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        m_vLayoutTradePwd.addView(m_vLableTradePwd) ;
        m_vLayoutTradePwd.addView(m_vEditTradePwd) ;

        // 保存帐号
        m_vLayoutSaveAcc = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0) ;
        m_vLableSaveAcc = newTextView("交易密码", 0, record.m_nMainFont, record.Dip2Pix(100), 8) ;
        // INVISIBLE rather than GONE keeps the label's 100 dip of width, so the check box lines up
        // after it.
        m_vLableSaveAcc.setVisibility(View.INVISIBLE);

        m_vCheckBoxSaveAcc = new CheckBox(getContext()) ;
        m_vCheckBoxSaveAcc.setLayoutParams(lLLParams);
        m_vCheckBoxSaveAcc.setText("保存帐号");

        m_vLayoutSaveAcc.addView(m_vLableSaveAcc) ;
        m_vLayoutSaveAcc.addView(m_vCheckBoxSaveAcc) ;

        // 安全方式
        m_vLayoutSafeType = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0) ;
        m_vLableSafeType = newTextView("安全方式", 0, record.m_nMainFont, record.Dip2Pix(100), 8);
        m_vSpinnerSafeType = newSpinner("安全方式") ;
        m_vSpinnerSafeType.setLayoutParams(lLLParams);
        // Fills the spinner's three items and registers the listener that switches the input rows.
        setSafeTypeAdapter(m_vSpinnerSafeType) ;

        m_vLayoutSafeType.addView(m_vLableSafeType);
        m_vLayoutSafeType.addView(m_vSpinnerSafeType) ;

        // 安全操作输入
        m_vLayoutSafeEdit = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0) ;
        m_vLableSafeEdit = newTextView("安全方式", 0, record.m_nMainFont, record.Dip2Pix(100), 8);
        // Kept INVISIBLE for the same width alignment as the save-account label.
        m_vLableSafeEdit.setVisibility(View.INVISIBLE);
        m_vEditSafeEdit = newEditText("输入验证码", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_vEditSafeEdit.setLayoutParams(lLLParams);

        // The code label starts with a fresh random four-digit value, and tapping it draws a new
        // one.
        m_vSafeEditYzm = newTextView(getRandomYzm(), -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_vSafeEditYzm.setGravity(Gravity.CENTER);
        m_vSafeEditYzm.setTextColor(Pub.fontColor);
        m_vSafeEditYzm.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_yym_bg"));
        m_vSafeEditYzm.setOnClickListener(mViewItemClk) ;

        m_vLayoutSafeEdit.addView(m_vLableSafeEdit);
        m_vLayoutSafeEdit.addView(m_vEditSafeEdit) ;
        m_vLayoutSafeEdit.addView(m_vSafeEditYzm) ;


        // 确认、取消
        lLLParams.setMargins(15,0,15,0);
        LinearLayout vBtnLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellfooter"), 2) ;

        m_vBtnLogin = newButton("登录", LinearLayout.LayoutParams.WRAP_CONTENT, 8);
        m_vBtnLogin.setLayoutParams(lLLParams);
        m_vBtnLogin.setOnClickListener(mViewItemClk) ;

        m_vBtnLianXinSuo = newButton("连心锁", LinearLayout.LayoutParams.WRAP_CONTENT, 8);
        m_vBtnLianXinSuo.setLayoutParams(lLLParams);
        m_vBtnLianXinSuo.setOnClickListener(mViewItemClk) ;

        m_vBtnCancel = newButton("取消", LinearLayout.LayoutParams.WRAP_CONTENT, 8);
        m_vBtnCancel.setLayoutParams(lLLParams);
        m_vBtnCancel.setOnClickListener(mViewItemClk) ;

        // Only the login and cancel buttons go into the button row.
        vBtnLayout.addView(m_vBtnLogin) ;
        vBtnLayout.addView(m_vBtnCancel) ;

        m_InfoTextView = newDetailTextView("1.若尚未开通手机委托，暂无法使用此功能，请至开户营业部开通手机委托方式;\r\n2.若忘记交易密码 请至开户营业部办理交易密码重置业务;");
        m_InfoTextView.setSingleLine(false);
        m_InfoTextView.setLines(5);

        // There are three placements: an own scroll view for page type 4020, an own scroll view
        // for other pages, or direct children when the host already scrolls. Both scroll branches
        // add the same views in the same order.
        if(mScrollLayout!= null && !bHaveScoll && d.m_nPageType == 4020)
        {
            mScrollLayout.addView(m_TopLabelTextView);

            // 资金帐号
            mScrollLayout.addView(m_vLayoutAccount) ;
            // 交易密码
            mScrollLayout.addView(m_vLayoutTradePwd) ;
            // 连信锁
            if(m_vBtnLianXinSuo != null)
            {
                m_vBtnLianXinSuo.setVisibility(View.GONE);
            }

            mScrollLayout.addView(vBtnLayout);
            mScrollLayout.addView(m_InfoTextView);

            addView(mScrollView);
        }
        else if(mScrollLayout!= null && !bHaveScoll)
        {
            mScrollLayout.addView(m_TopLabelTextView);

            // 资金帐号
            mScrollLayout.addView(m_vLayoutAccount) ;
            // 交易密码
            mScrollLayout.addView(m_vLayoutTradePwd) ;

            if(m_vBtnLianXinSuo != null)
            {
                m_vBtnLianXinSuo.setVisibility(View.GONE);
            }

            mScrollLayout.addView(vBtnLayout);
            mScrollLayout.addView(m_InfoTextView);

            addView(mScrollView);
        }
        else
        {
            // 标题
            addView(m_TopLabelTextView);

            // 资金帐号
            addView(m_vLayoutAccount) ;
            // 交易密码
            addView(m_vLayoutTradePwd) ;

            addView(vBtnLayout) ;

            addView(m_InfoTextView);
        }

        // Runs last because it writes into the check box and account field created above.
        onInitViewData() ;  // 设置帐号
    }

    // 产生验证码
    private String getRandomYzm() {
        String nRet = "" ;

        Random random = new Random();
        // Draws 0 to 9999 and adds 1000 to anything below 1000, so the result always has four
        // digits: 57 becomes 1057, and 4321 stays 4321.
        int nNum = Math.abs(random.nextInt(10000));
        if ( nNum < 1000 ) {
            nNum = 1000+nNum ;
        }
        nRet = ""+nNum ;

        return nRet ;
    }

    // 设置安全方式
    private void setSafeTypeAdapter(tztSpinner spinner){
        // The item order here fixes positions 0, 1 and 2, which the listener, the request builders
        // and the 681 handler all test.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arrayAdapter.add("验证码");
        arrayAdapter.add("动态密码1");
        arrayAdapter.add("动态密码2");

        spinner.setAdapter(arrayAdapter);

        spinner.setSelection(0) ;

        spinner.setOnItemSelectedListener(mSpinnerItemClk);
    }

    @Override
    public void onSaveAccount() {
        // Called at the start of each answer handler. When the box is ticked, each non-null
        // current account becomes record.m_lastTradeAccount in turn, so the last non-null of
        // curAccount, curRZRQAccount and curFuturesAccount wins. Each is appended to a
        // '|'-terminated list if absent.
        boolean isRemAcc = m_vCheckBoxSaveAcc.isChecked() ;

        // 保存交易帐号
        if (isRemAcc ) {
            if ( Rc.curAccount != null ) {
                //记住交易帐号
                record.m_bSaveTradeAccount = true;
                // 保存上次交易帐号信息
                record.m_lastTradeAccount = Rc.curAccount.account;
                // The leading '|' makes the test match whole entries. For list "111|222|" the
                // search runs in "|111|222|", so "22" finds no "|22|" and the list becomes
                // "111|222|22|".
                if (("|" + record.m_sAllAccount).indexOf("|" + record.m_lastTradeAccount + "|") < 0) {
                    record.m_sAllAccount += (record.m_lastTradeAccount + "|");
                }
            }

            if(Rc.curRZRQAccount != null) {
                //记住交易帐号
                record.m_bSaveTradeAccount = true;
                // 保存上次交易帐号信息
                record.m_lastTradeAccount = Rc.curRZRQAccount.account;
                if (("|" + record.m_sAllRZRQAccount).indexOf("|" + record.m_lastTradeAccount + "|") < 0) {
                    record.m_sAllRZRQAccount += (record.m_lastTradeAccount + "|");
                }
            }

            if(Rc.curFuturesAccount != null) {
                //记住交易帐号
                record.m_bSaveTradeAccount = true;
                // 保存上次交易帐号信息
                record.m_lastTradeAccount = Rc.curFuturesAccount.account;
                // The futures account is checked against and appended to m_sAllRZRQAccount.
                if (("|" + record.m_sAllRZRQAccount).indexOf("|" + record.m_lastTradeAccount + "|") < 0) {
                    record.m_sAllRZRQAccount += (record.m_lastTradeAccount + "|");
                }
            }
        } else {
            //不记住交易帐号
            record.m_bSaveTradeAccount = false;
            // 不保存上次交易帐号信息
            record.m_lastTradeAccount = "";
        }

        // Config is saved on both paths, so the flag change persists even when nothing was added.
        record.SaveConfig();
    }

    private void onInitViewData() {
        // Restores the check box from the saved flag, then loads the list matching the page type;
        // other page types load nothing.
        m_vCheckBoxSaveAcc.setChecked(record.m_bSaveTradeAccount) ;

        if ( d.m_nPageType == 2050 ) {
            if ( !Pub.IsStringEmpty(record.m_sAllAccount) ) {
                String[] listData = Pub.split(record.m_sAllAccount, "|");
                if (listData != null && listData.length > 0) {
                    m_nSelAccountListIndex = 0;
                    m_AyAccountList.clear();
                    // The index starts at 0 and moves to the last entry equal to
                    // record.m_lastTradeAccount, so an unmatched last account shows the first
                    // entry.
                    for (int z = 0; z < listData.length; z++) {
                        m_AyAccountList.add(listData[z]);
                        if (listData[z].equals(record.m_lastTradeAccount) == true) {
                            m_nSelAccountListIndex = z;
                        }
                    }
                }
            }
        } else if ( d.m_nPageType == 4020 ) {
            if ( !Pub.IsStringEmpty(record.m_sAllRZRQAccount) ) {
                String[] listData = Pub.split(record.m_sAllRZRQAccount, "|");
                if (listData != null && listData.length > 0) {
                    m_nSelAccountListIndex = 0;
                    m_AyAccountList.clear();
                    for (int z = 0; z < listData.length; z++) {
                        m_AyAccountList.add(listData[z]);
                        if (listData[z].equals(record.m_lastTradeAccount) == true) {
                            m_nSelAccountListIndex = z;
                        }
                    }
                }
            }
        }

        // The chosen entry is shown masked; an empty list leaves the field unchanged.
        if ( m_AyAccountList.size() > 0 && m_nSelAccountListIndex >= 0 && m_nSelAccountListIndex < m_AyAccountList.size() ) {
            m_vEditAccount.setText( GetHideAccount(m_AyAccountList.get(m_nSelAccountListIndex)) );
        }
    }

    private String GetHideAccount(String text) {
        String strresult ;

        // Masks characters at indices 2 to 5 with '*' and keeps the rest, so "12345678" gives
        // "12****78" and "123" gives "12*". Only the text before the first '|' is used, and null
        // or empty input gives "".
        if ( text != null && text.length() > 0 ) {
            int which = -1 ;
            if (which < 0) {
                which = 0;
            }
            String[] result = text.split("\\|");

            strresult = "";
            {
                char[] c = result[which].toCharArray();
                for (int z = 0; z < c.length; z++) {
                    if (z > 1 && z < 6) {
                        strresult = strresult + "*";
                    } else {
                        strresult = strresult + c[z];
                    }
                }
            }
        } else {
            strresult = "" ;
        }

        return strresult ;
    }

    private void showSelAccountList() {
        // With an empty list nothing opens. Otherwise dialog 936 lists the accounts masked, in
        // list order, so the tapped row index matches m_AyAccountList.
        if ( m_AyAccountList.size() > 0 ) {
            String [] pArray = new String[m_AyAccountList.size()];
            for (int z = 0; z < m_AyAccountList.size(); z++) {
                pArray[z] = GetHideAccount(m_AyAccountList.get(z));
            }
            new MyDialog(Rc.m_pActivity, this, 936, "选择资金帐号", pArray);
            resetDialog();
        }
    }

    @Override
    public void DealDialogAction(int nAction, int nKeyCode) {
        // For dialog 936, nKeyCode is the chosen row; it is checked against the list before use.
        // Every other dialog action goes to the superclass.
        if ( nAction == 936 ) {
            if ( m_AyAccountList.size() > 0 && nKeyCode >= 0 && nKeyCode < m_AyAccountList.size() ) {
                m_nSelAccountListIndex = nKeyCode ;
                m_vEditAccount.setText(GetHideAccount(m_AyAccountList.get(nKeyCode)));
            }
        } else {
            super.DealDialogAction(nAction, nKeyCode) ;
        }
    }

    /**
     * Undoes GetHideAccount by comparing the shown text with the mask of each saved account. The
     * selected entry wins when its mask matches, otherwise the first match. Text that matches no
     * mask, such as a freshly typed account, is returned
     * unchanged.
     */
    private String GetRealAccount(String strData) {
        String strRet ;

        if ( Pub.IsStringEmpty(strData) ) {
            strRet = "" ;
        } else {
            strRet = strData ;

            if ( m_AyAccountList.size() > 0 ) {
                int nStart = 0 ;
                // Different accounts can share a mask, e.g. "12345678" and "12999978" both show
                // "12****78". Starting the scan at the selected index returns the one the user
                // picked rather than the first.
                if ( m_nSelAccountListIndex >= 0 && m_nSelAccountListIndex < m_AyAccountList.size()
                        && strData.equals(GetHideAccount(m_AyAccountList.get(m_nSelAccountListIndex))) ) {
                    nStart = m_nSelAccountListIndex ;
                }
                for ( int i = nStart; i < m_AyAccountList.size(); i++ ) {
                    String strTemp = GetHideAccount(m_AyAccountList.get(i)) ;

                    if ( strData.equals(strTemp) ) {
                        strRet = m_AyAccountList.get(i) ;
                        break;
                    }
                }
            } else {
                // With no saved list, only record.m_lastTradeAccount can be matched.
                String strTemp = GetHideAccount(record.m_lastTradeAccount) ;

                if ( strData.equals(strTemp) ) {
                    strRet = record.m_lastTradeAccount;
                }
            }
        }

        return strRet ;
    }

    @Override
    public void doDealAfterGetData(int nAction) {
        // Actions 100 and 104 close the popup and the system keyboard on non-phone configurations;
        // 101 and all other actions use the superclass step.
        switch (nAction) {
            case 100: {
                if ( Rc.cfg.IsPhone == false ) {
                    record.ClosePopupWindow();
                    record.CloseSysKeyBoard();
                }

                break ;
            }
            case 104: {
                if ( Rc.cfg.IsPhone == false ) {
                    record.ClosePopupWindow();
                    record.CloseSysKeyBoard();
                }

                break ;
            }
            default: {
                super.doDealAfterGetData(nAction);
                break;
            }
        }
    }
}
