/*
 * Builds a form for moving money between bank and securities accounts, checking a bank balance, or
 * moving money between fund accounts; page type 2135, 2136, 2138 or 2140 selects which. createReq
 * picks a request action from the page type and the current state, setData fills that request's
 * fields, and getData parses the reply grid, drops its header row and rebuilds the spinners and
 * password rows. The parsed rows live in d.m_pDwRect, column positions in static index fields, and
 * the chosen currency and banks in m_nSelectIndex1/2/3. The spinner listeners, showBoundary and
 * OnConfirm all read this shared state. OnConfirm copies the form into the request fields and sets
 * m_bPrepared before sending, so createReq then picks a submit action instead of a query.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.ArrayList;

public class MultBankSecuritLayout extends LayoutBase {

	/**
	 * Transfer direction sent as BankDirection: createReq sets "0" for page 2135 and "1" for page
	 * 2136 before building the request.
	 */
	private String m_sDirection;
	/**
	 * Column positions in the reply grid, read from the server answer with -1 when absent. They
	 * are static, so every instance shares the values from the latest parsed reply, and the
	 * cached-grid parser relies on them being set already.
	 */
	public static int m_CurrencyIndex;
	public static int m_CurrencyCodeIndex;
	public static int m_BankIndex;
	public static int m_BankNameIndex;
	public static int m_FundAccountIndex;
	public static int m_AvailableIndex;
	public static int m_UsableIndex;
	public static int m_PasswordIdentifyIndex;
	
	/**
	 * Request values copied from the form by OnConfirm. The setData builders reconcile the two
	 * passwords in place, and ClearTradeData resets passwords and amount to "".
	 */
	private String BANKPASSWORD;
	private String FetchPassword; 
	private String MONEYTYPE;
	private String BankIndent;
	/**
	 * Inbound side of a fund move (page 2140), taken from m_aBankID at the in-bank spinner
	 * position; starts empty so the packed string never holds "null" before a confirm.
	 */
	private String m_BankIndentOut = "";
	private String BANKVOLUME;
	/**
	 * Once true, multTransfer stops parsing the cached grid or sending the transfer query and
	 * sends the funds-available query (194) when no amount is typed.
	 */
	private boolean m_bPrepared = false;

	private LinearLayout m_CurrencyLayout;
	private LinearLayout m_BankLayout;
	private LinearLayout m_ZhanRuBankLayout;
	private LinearLayout m_ZhiJinZhangHaoLayout,m_KeQuJinLayout;
	private LinearLayout m_PasswordLayout, m_ZJPasswordLayout;
	private LinearLayout m_AmountLayout;
	//标题部分
	private TextView m_TopLabelTextView;
	//币种
	private TextView m_MoneyTypeLableTextView;
	//转账银行
	private TextView m_ZZBankLableTextView;
	//转入银行
	private TextView m_ZRBankLableTextView;
	//资金账号
	private TextView m_ZJAountLableTextView, m_ZhiJinZhangHaoTextView;
	//可取金额
	private TextView m_KeQuJinLableTextView, m_KeQuJinValueTextView;
	//转账金额
	private TextView m_ZZMoneyLableTextView;
	//银行密码
	private TextView m_BankPassLableTextView;
	//资金密码
	private TextView m_ZJBankPassLableTextView;
	private tztSpinner m_CurrencySpinner, m_BankSpinner, m_ZRBankSpinner;
	private tztEditText m_ZJPasswordEditText;
	private tztEditText m_passwordEditText;
	private tztEditText m_amountEditText;

	/**
	 * Parallel lists: m_aMoneyID holds one currency code per currency spinner entry. m_aBankID
	 * holds one bank code (or fund account on page 2140) per bank spinner entry, and m_afromBankID
	 * one value per in-bank entry. A null list means its spinner must be rebuilt in
	 * doDealAfterGetData.
	 */
	private ArrayList<String> m_aMoneyID, m_aBankID, m_afromBankID, m_aZhiJinHao;
	/**
	 * Fund account and withdrawable amount of the selected grid row; onInit copies them into the
	 * new views.
	 */
	private String m_sZhiJinZhangHaoValue = "", m_sKeQuMoney = "";
	
	public MultBankSecuritLayout(Activity parent,View root, int nType,CRect rcBody)
	{
		// The page type is stored before setTitle because the default title is chosen by page
		// type.
		super(parent,root,rcBody,nType ,false);
		d.m_nPageType = nType;
		setTitle();
	}
	
	/**
	 * Chooses the request for pages 2135/2136 and returns it, or returns the search argument
	 * unchanged (null from createReq) when the cached grid is handled locally and nothing must be
	 * sent.
	 */
	public Req multTransfer(Req search){
		Req sreq = search;
		// A typed amount means the user confirmed, so the transfer itself is sent. onInit rebuilds
		// the edit text, so after any rebuild this test fails until the user types again.
		if(m_amountEditText != null && !Pub.IsStringEmpty(m_amountEditText.getText().toString())){
			//银证转账
			sreq = new Req(345, 1, this);	
		}else if(m_bPrepared){
			//资金可用查询
			sreq = new Req(194, 1, this);	
		}else if(!Pub.IsStringEmpty(record.m_sMultBankSecuritGrid)){
			// A grid cached in record from an earlier query is parsed here instead of querying the
			// server. The views are rebuilt and the password rows set without a request.
			getBackSecuritFromString();
			onInit();
			showBoundary();
			// On page 2136 this sends one background request. With m_bPrepared now true and the
			// rebuilt amount field empty, the nested createReq sends the funds-available query
			// (194).
			if(d.m_nPageType == 2136 && !m_bPrepared){
				m_bPrepared = true;
				createReq(true);
			}
		}else{
			//银证转账查询
			sreq = new Req(340, 1, this);	
		}
		return sreq;
	}
	
	@Override
	public void createReq(boolean IsBg) {
		// Marks a request as outstanding; SetReqErrorMsg reads this flag to decide whether to call
		// sendData on an error.
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 2135://卡转证券
		{
			// The views are built first when no grid exists yet, so later steps that touch the
			// spinners and text views find them.
			if(d.m_pDwRect == null){
				onInit();
			}
			m_sDirection = "0";
			req = multTransfer(req);
		}
			break;
		case 2136://证券转卡
		{
			if(d.m_pDwRect == null){
				onInit();
			}
			m_sDirection = "1";
			req = multTransfer(req);
		}
			break;
		case 2138://银行余额
		{	
			if(d.m_pDwRect == null){
				onInit();
			}
			// With a parsed grid (from OnConfirm or an earlier reply) the balance query (346) is
			// sent; with only a cached grid string the form is filled locally and the method
			// returns without sending.
			if(d.m_pDwRect != null && d.m_pDwRect.length > 0){
				//银行余额查询
				req = new Req(346, 1, this);		
			}else if(!Pub.IsStringEmpty(record.m_sMultBankSecuritGrid)){
				getBackSecuritFromString();
				onInit();
				showBoundary();
				return;
			}else{
				onInit();
				//银证转账查询
				req = new Req(340, 1, this);	
			}
		}
			break;
		case 2140://资金调拨
		{	
			// A fund move (344) is sent only after a grid has been loaded; otherwise the
			// funds-available query (194) fills the bank lists first.
			if(d.m_pDwRect != null && d.m_pDwRect.length > 0){
				//资金调拨
				req = new Req(344, 1, this);	
			}else{
				onInit();
				//资金可用查询
				req = new Req(194, 1, this);	
			}
		}
			break;
	
		default:
			break;
		}
		// req stays null for unknown page types and for the local cached-grid path, so nothing is
		// sent then.
		if (req != null){
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Every builder below returns null; the request content is carried by the fields set
		// through req.SetString, not by the returned bytes.
		byte[] data = null;
		switch(req.action){
		case 345://银证转账
		{
			data = setMultBackTransferSecurit(req);	
		}
			break;
		case 340://银证转账查询
		{
			data = setMultBackTransferSecuritSearch(req);	
		}
			break;
		case 346://银行余额查询
		{
			data = setBankBalance(req);			
		}
			break;
		case 194://资金可用查询
		{
			data = setSearchAvailableMoney(req);
		}
			break;
		case 344://资金调拨
		{
			data = setMultMoneyAllocate(req);			
		}
			break;
		case 196://资金调拨
		{
			data = setMoneyAllocate(req);
		}
			break;
		default:
			break;
		}
		return data;
	}
	
	/**
	 * Each builder first makes the two passwords agree. A non-empty fund password overwrites the
	 * bank password; otherwise the fund password takes the bank password. Example: bank "456" and
	 * fund "" both become "456"; bank "456" and fund "123" both become "123".
	 */
	private byte[] setMultBackTransferSecuritSearch(Req req) throws Exception{
		if(FetchPassword != null && !FetchPassword.equals("")){// 如果资金密码
			BANKPASSWORD = FetchPassword;// 不为空，则将银行密码设置成资金密码
		}else {
			FetchPassword = BANKPASSWORD;// 如果资金密码为空，则将资金密码设置成银行密码
		}
		// Errors while adding fields are logged and swallowed, so the request can go out with only
		// the fields set before the failure.
		try{
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);
		}catch(Exception ex){
			Log.e("error", Log.getStackTraceString(ex));
		}
		return null;
	}
	private byte[] setMultBackTransferSecurit(Req req) throws Exception{
		if(FetchPassword != null && !FetchPassword.equals("")){// 如果资金密码
			BANKPASSWORD = FetchPassword;// 不为空，则将银行密码设置成资金密码
		}else {
			FetchPassword = BANKPASSWORD;// 如果资金密码为空，则将资金密码设置成银行密码
		}
		try{
			req.addFunction();
			req.SetString("BankIndent", BankIndent);
			req.SetString("BankPassword", BANKPASSWORD);
			req.SetString("FetchPassword", FetchPassword);
			req.SetString("BankDirection", m_sDirection);
			req.SetString("BankVolume", BANKVOLUME);
			// With the newer protocol flag each value is its own field. Otherwise the values are
			// packed into one HsString of CRLF-separated key=value lines, e.g.
			// "\r\nFUNDACCOUNT=A\r\nMONEYTYPE=B\r\n" for account A and currency B.
			if(Rc.m_bProtocol2013){
				req.SetString("FUNDACCOUNT", m_sZhiJinZhangHaoValue);
				req.SetString("MONEYTYPE", MONEYTYPE);
			}else{
				String str = "\r\n" + "FUNDACCOUNT=" + m_sZhiJinZhangHaoValue
						+ "\r\n" + "MONEYTYPE=" + MONEYTYPE + "\r\n";
				req.SetString("HsString", str);
			}
		}catch(Exception ex){
			Log.e("error", Log.getStackTraceString(ex));
		}
		return null;
	}
	private byte[] setSearchAvailableMoney(Req req) throws Exception{
		if(FetchPassword != null && !FetchPassword.equals("")){// 如果资金密码
			BANKPASSWORD = FetchPassword;// 不为空，则将银行密码设置成资金密码
		}else {
			FetchPassword = BANKPASSWORD;// 如果资金密码为空，则将资金密码设置成银行密码
		}
		try{
			req.addFunction();
			// Asks for up to 100 rows from position 0 with empty account, currency and direction
			// filters.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("FUNDACCOUNT", "");
			req.SetString("MONEYTYPE", "");
			req.SetString("Direction", "");
		}catch(Exception ex){
			Log.e("error", Log.getStackTraceString(ex));
		}
		return null;
	}
	private byte[] setBankBalance(Req req) throws Exception{
		if(FetchPassword != null && !FetchPassword.equals("")){// 如果资金密码
			BANKPASSWORD = FetchPassword;// 不为空，则将银行密码设置成资金密码
		}else {
			FetchPassword = BANKPASSWORD;// 如果资金密码为空，则将资金密码设置成银行密码
		}
		try{
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);
			req.SetString("BankIndent", BankIndent);
			req.SetString("BankPassword", BANKPASSWORD);
			req.SetString("FetchPassword", FetchPassword);
			req.SetString("FUNDACCOUNT", m_sZhiJinZhangHaoValue);
			req.SetString("MONEYTYPE", MONEYTYPE);
			
			if(Rc.m_bProtocol2013){
				req.SetString("FUNDACCOUNT", m_sZhiJinZhangHaoValue);
				req.SetString("MONEYTYPE", MONEYTYPE);
			}else{
				String str = "\r\n" + "FUNDACCOUNT=" + m_sZhiJinZhangHaoValue
						+ "\r\n" + "MONEYTYPE=" + MONEYTYPE + "\r\n" + "4242575354"
						+ "\r\n";
				req.SetString("HsString", str);
			}
		}catch(Exception ex){
			Log.e("error", Log.getStackTraceString(ex));
		}
		return null;
	}
	private byte[] setMultMoneyAllocate(Req req) throws Exception{
		if(FetchPassword != null && !FetchPassword.equals("")){// 如果资金密码
			BANKPASSWORD = FetchPassword;// 不为空，则将银行密码设置成资金密码
		}else {
			FetchPassword = BANKPASSWORD;// 如果资金密码为空，则将资金密码设置成银行密码
		}
		try{
			req.addFunction();
			req.SetString("BankVolume", BANKVOLUME);
			
			// For a fund move the selected out-bank ID goes out as OUTFUNDACCOUNT and the in-bank
			// ID as INFUNDACCOUNT. On page 2140 m_aBankID holds fund accounts, so both are fund
			// accounts.
			if(Rc.m_bProtocol2013){
				req.SetString("OUTFUNDACCOUNT", BankIndent);
				req.SetString("INFUNDACCOUNT", m_BankIndentOut);
				req.SetString("MONEYTYPE", MONEYTYPE);
			}else{
				String str = "\r\n" + "OUTFUNDACCOUNT=" + BankIndent
						+ "\r\n" + "INFUNDACCOUNT=" + m_BankIndentOut
						+ "\r\n" + "MONEYTYPE=" + MONEYTYPE + "\r\n";
				req.SetString("HsString", str);
			}
		}catch(Exception ex){
			Log.e("error", Log.getStackTraceString(ex));
		}
		return null;
	}
	private byte[] setMoneyAllocate(Req req) throws Exception{
		if(FetchPassword != null && !FetchPassword.equals("")){// 如果资金密码
			BANKPASSWORD = FetchPassword;// 不为空，则将银行密码设置成资金密码
		}else {
			FetchPassword = BANKPASSWORD;// 如果资金密码为空，则将资金密码设置成银行密码
		}
		try{
			req.addFunction();
			if(Rc.m_bProtocol2013){
				req.SetString("OUTFUNDACCOUNT", BankIndent);
				req.SetString("INFUNDACCOUNT", m_BankIndentOut);
				req.SetString("BankVolume", BANKVOLUME);
				req.SetString("CASHCHECK", "0");
				req.SetString("MONEYTYPE", MONEYTYPE);
			}else{				
				String str = "\r\n" + "OUTFUNDACCOUNT=" + BankIndent
						+ "\r\n" + "INFUNDACCOUNT=" + m_BankIndentOut
						+ "\r\n" + "BankVolume=" + BANKVOLUME
						+ "\r\n" + "CASHCHECK=" + "0"
						+ "\r\n" + "MONEYTYPE=" + MONEYTYPE + "\r\n";
				req.SetString("HsString", str);
			}
		}catch(Exception ex){
			Log.e("error", Log.getStackTraceString(ex));
		}
		return null;
	}	

	@Override
	public synchronized void getData(Req req) throws Exception {
		// A non-empty error message clears the entered passwords and amount through ClearTradeData
		// before the dialog shows.
		if (!Pub.IsStringEmpty(req.errorMsg)) {
			ClearTradeData(2, req.errorNo, req.action);
			startDialog(937, "", req.errorMsg, 1);
		} else {
			switch(req.action){
			case 194:
			{
				// The layout is refreshed and this synchronized method then sleeps 500 ms on the
				// calling thread before parsing, holding the lock the whole time.
				try {
					RefreshLayout();
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				 getSearchAvailableMoney(req);
			}
				 break;		
			case 340:
				getBackTransferSecuritSearch(req);	
				break;
				default:
					// Every action other than 194 and 340 (the transfer, balance and fund-move
					// replies) is shown as a result dialog.
					getMoneyAllocate(req);
					break;
			}
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
		// Same one-time background follow-up as in multTransfer: after the first reply on page
		// 2136, the funds-available query (194) is sent once.
		if(d.m_nPageType == 2136 && !m_bPrepared){
			m_bPrepared = true;
			createReq(true);
		}
	}	
	
	/***************************银证转账增强查询********************************/
	public boolean getBackTransferSecuritSearch(Req req) throws Exception{
		// Rows in the grid = newline count − 1, because the first line is a header. Example:
		// "h\nr1\nr2\n" has 3 newlines, so m_nMaxCount is 2 and 3 rows (header included) are
		// parsed.
		String sbody = req.Ans.GetString("Grid");
		if (sbody != null) {
			d.m_nMaxCount=Req.CharCount(sbody, '\n') - 1;
			d.m_pDwRect=Req.parseDealInfo(sbody, d.m_nMaxCount + 1);
			
			// A 2-row, 1-column grid is treated as a message instead of a table, and its two cells
			// are shown joined by a comma.
			if(d.m_pDwRect != null && (d.m_pDwRect.length == 2 && d.m_pDwRect[0].length == 1)){
				startDialog(938, "", d.m_pDwRect[0][0] + "," + d.m_pDwRect[1][0], 3);
			}
			m_CurrencyIndex = req.Ans.GetInt("currencyindex", -1);
			m_BankIndex = req.Ans.GetInt("bankindex", -1);
			m_BankNameIndex = req.Ans.GetInt("banknameindex", -1);
			m_FundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
			m_CurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);
			m_UsableIndex = req.Ans.GetInt("usableindex", -1);
			m_PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", -1);
			
			m_AvailableIndex = 0;
			// One password-flag string per data row, from the password column, or "235" when the
			// reply names no such column; showBoundary reads these by selection index.
			record.showPassword = new String[Math.max(d.m_nMaxCount, 0)];
			int asInd = 0;
			for(int i = 1; d.m_pDwRect != null && i < d.m_pDwRect.length; i++){
				record.showPassword[asInd] =  m_PasswordIdentifyIndex > -1 ? d.m_pDwRect[i][m_PasswordIdentifyIndex] : "235";
				asInd++;
			}
			
			// 去掉表头行
			if(d.m_pDwRect != null && d.m_pDwRect.length >= 2){
				// Drops the header row. The new array keeps the header's column count, and
				// arraycopy moves the row references without copying their contents.
				String temp[][] = d.m_pDwRect;
				d.m_pDwRect = new String[d.m_nMaxCount][d.m_pDwRect[0].length];
				System.arraycopy(temp, 1,d.m_pDwRect, 0, d.m_nMaxCount);
			}
			return true;
		}
		return false;
	}
	//显示银证查询
	public boolean getBackSecuritFromString(){
		// Parses the grid string cached in record with the same steps as the server reply, using
		// the column indexes already held in the static fields.
		String sbody = record.m_sMultBankSecuritGrid;
		d.m_nMaxCount=Req.CharCount(sbody, '\n') - 1;
		d.m_pDwRect=Req.parseDealInfo(sbody, d.m_nMaxCount + 1);
		
		if(d.m_pDwRect != null && (d.m_pDwRect.length == 2 && d.m_pDwRect[0].length == 1)){
			startDialog(938, "", d.m_pDwRect[0][0] + "," + d.m_pDwRect[1][0], 3);
		}
		record.showPassword = new String[d.m_nMaxCount];
		int asInd = 0;
		for(int i = 1; i < d.m_pDwRect.length; i++){
			record.showPassword[asInd] =  m_PasswordIdentifyIndex > -1 ? d.m_pDwRect[i][m_PasswordIdentifyIndex] : "235";
			asInd++;
		}
		
		if(d.m_pDwRect.length >= 2){
			String temp[][] = d.m_pDwRect;
			d.m_pDwRect = new String[d.m_nMaxCount][d.m_pDwRect[0].length];
			System.arraycopy(temp, 1,d.m_pDwRect, 0, d.m_nMaxCount);
		}
		
		if(d.m_pDwRect != null){
			// Fills the account and withdrawable views from grid row m_nSelectIndex2. When both
			// columns hold the same string, the withdrawable view keeps its previous text.
			m_sZhiJinZhangHaoValue = d.m_pDwRect[m_nSelectIndex2][m_FundAccountIndex];
			m_sKeQuMoney = d.m_pDwRect[m_nSelectIndex2][m_UsableIndex];
			m_ZhiJinZhangHaoTextView.setText(m_sZhiJinZhangHaoValue);
			if(!m_sKeQuMoney.equals(m_sZhiJinZhangHaoValue)){
				m_KeQuJinValueTextView.setText(m_sKeQuMoney);
			}
		}
		return true;
	}
	/***************************资金可用查询********************************/
	public boolean getSearchAvailableMoney(Req req) throws Exception{
		// MaxCount from the answer is only a fallback; a non-empty grid overwrites it with its own
		// data-row count.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		d.m_nMaxCount=nMaxCount;
		String sbody =req.Ans.GetString("Grid");
		if (sbody != null&&sbody.length()>0) {
			d.m_nMaxCount=Req.CharCount(sbody, '\n') - 1;
			d.m_pDwRect=Req.parseDealInfo(sbody, d.m_nMaxCount + 1);
			
			m_UsableIndex = req.Ans.GetInt("usableindex", -1);
			m_FundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
			m_BankNameIndex = req.Ans.GetInt("banknameindex", -1);
			m_CurrencyIndex = req.Ans.GetInt("currencyindex", -1);
			m_CurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);
			// This reply names the bank column "bankcodeindex", unlike "bankindex" in the
			// transfer-query reply. It also sets m_AvailableIndex from the answer and leaves
			// record.showPassword untouched.
			m_BankIndex = req.Ans.GetInt("bankcodeindex", -1);
			m_AvailableIndex = req.Ans.GetInt("availableindex", -1);
			//处理提示
			if(d.m_pDwRect != null && (d.m_pDwRect.length == 2 && d.m_pDwRect[0].length == 1)){
				startDialog(938, "", d.m_pDwRect[0][0] + "," + d.m_pDwRect[1][0], 3);
			}
			
			if(d.m_pDwRect.length >= 2){
				String temp[][] = d.m_pDwRect;
				d.m_pDwRect = new String[d.m_nMaxCount][d.m_pDwRect[0].length];
				System.arraycopy(temp, 1,d.m_pDwRect, 0, d.m_nMaxCount);
			}
		}
		return true;
	}
	//显示资金查询
	public boolean getSearchAvailableMoneyFromString(){
		// Same parsing as getSearchAvailableMoney but from the cached grid string, with no change
		// to the column indexes.
		String sbody = record.m_sMultBankSecuritGrid;
		d.m_nMaxCount=Req.CharCount(sbody, '\n') - 1;
		if (sbody != null&&sbody.length()>0) {
			d.m_pDwRect=Req.parseDealInfo(sbody, d.m_nMaxCount + 1);
			
			//处理提示
			if(d.m_pDwRect != null && (d.m_pDwRect.length == 2 && d.m_pDwRect[0].length == 1)){
				startDialog(938, "", d.m_pDwRect[0][0] + "," + d.m_pDwRect[1][0], 3);
			}
			
			if(d.m_pDwRect.length >= 2){
				String temp[][] = d.m_pDwRect;
				d.m_pDwRect = new String[d.m_nMaxCount][d.m_pDwRect[0].length];
				System.arraycopy(temp, 1,d.m_pDwRect, 0, d.m_nMaxCount);
			}
		}
		return true;
	}
	/***************************处理结果********************************/
	public boolean getMoneyAllocate(Req req) throws Exception{
		String sbody = req.Ans.GetString("Grid");
		if (sbody != null&&sbody.length()>0) {
			// No header subtraction here: every line is parsed, and row 0 holds the field names.
			d.m_nMaxCount=Req.CharCount(sbody, '\n');
			d.m_pDwRect=Req.parseDealInfo(sbody, d.m_nMaxCount);
			
			if(d.m_pDwRect!=null&&d.m_pDwRect[0]!=null){
				// Builds "name:value" pairs column by column, separated by a full-width comma.
				// Example: header ["No","Amt"] and one row ["7","100"] give
				// "处理成功！\r\nNo:7，Amt:100". With several data rows their values run together after
				// one name.
				String msg = "处理成功！\r\n";
				for(int j=0;j<d.m_pDwRect[0].length;j++){
					for(int i=0;i<d.m_pDwRect.length;i++){
						if(i==0){//参数名
							msg += d.m_pDwRect[i][j]+":";
						}else{
							msg += d.m_pDwRect[i][j];
						}
					}
					if(j<d.m_pDwRect[0].length-1)
						msg += "，";
				}
				
				startDialog(938, "", msg, 1);
				return true;
				
			}else
				startDialog(938, "",sbody, 1);
		} else
			 startDialog(938, "",req.errorMsg, 3);
            
		return true;
	}	

	@Override
	public void doDealAfterGetData(int nAction) {
		// Action 0 is the Req that ClearTradeData passes to dealAfterGetData. The edit texts are
		// reset from the just-cleared fields. Page 2140 then drops its grid and lists, so
		// createReq rebuilds the views and queries funds again.
		if (nAction == 0){
			m_ZJPasswordEditText.setText(FetchPassword);
			m_passwordEditText.setText(BANKPASSWORD);
			m_amountEditText.setText(BANKVOLUME);
			repaint();
			if(d.m_nPageType == 2140){
				d.m_pDwRect = null;//刷新重新请求
				m_aMoneyID = null;
				m_aBankID = null;
				m_afromBankID = null;
				createReq(false);
			}
		}else{
			switch (d.m_nPageType) {
			case 2135:
			case 2136:
			case 2138:
			case 2140:
			{	
				// 无账户（空表）时不建列表
				if(d.m_pDwRect != null && d.m_pDwRect.length == 0)
					break;
				// Spinners are rebuilt only when their ID list is null, so a later reply on the
				// same page keeps the user's currency and bank choices.
				if(m_aMoneyID == null){
					SetCurrencySpinner();	
				}
				if(m_aBankID == null){
					SetBankSpinner();	
				}
				if(m_afromBankID == null){
					SetZRBankSpinner();	
				}
				
				if(d.m_pDwRect != null){
					// Uses the bank spinner position m_nSelectIndex2 directly as the grid row to
					// fill the account and withdrawable views.
					m_sZhiJinZhangHaoValue = d.m_pDwRect[m_nSelectIndex2][m_FundAccountIndex];
					m_sKeQuMoney = d.m_pDwRect[m_nSelectIndex2][m_UsableIndex];
					m_ZhiJinZhangHaoTextView.setText(m_sZhiJinZhangHaoValue);
					if(!m_sKeQuMoney.equals(m_sZhiJinZhangHaoValue)){
						m_KeQuJinValueTextView.setText(m_sKeQuMoney);
					}
				}
				showBoundary();
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onInit() {
		// Every view is created anew, so anything typed into the amount and password fields is
		// discarded on each call.
		removeAllViews();
		if(!Rc.cfg.IsPhone){
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		m_CurrencyLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(),
						"tzt_tablegroupcellheader"),
				1);
		m_CurrencyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		m_CurrencyLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_CurrencyLayout.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_MoneyTypeLableTextView = newTextView(getContext());
		m_MoneyTypeLableTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		m_MoneyTypeLableTextView.setTextSize(record.m_nMainFont);
		m_MoneyTypeLableTextView.setText("转账币种: ");
		m_MoneyTypeLableTextView.setPadding(m_nBorderPadding, 0,
				m_nBorderPadding * 3, 0);
		m_CurrencySpinner = newSpinner("币种类别");
		// Spinners are filled at once only when a grid is already parsed; otherwise
		// doDealAfterGetData fills them after the reply.
		if(d.m_pDwRect != null)
			SetCurrencySpinner();
		m_CurrencyLayout.addView(m_MoneyTypeLableTextView);
		m_CurrencyLayout.addView(m_CurrencySpinner);
		
		m_BankLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"),
						0);
		m_BankLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		m_BankLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_BankLayout.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_ZZBankLableTextView = newTextView(getContext());
		m_ZZBankLableTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		m_ZZBankLableTextView.setTextSize(record.m_nMainFont);
		m_ZZBankLableTextView.setText("转账银行: ");
		m_ZZBankLableTextView.setPadding(m_nBorderPadding, 0,
				m_nBorderPadding * 3, 0);
		m_BankSpinner = newSpinner("转账银行");
		if(d.m_pDwRect != null)
			SetBankSpinner();
		m_BankLayout.addView(m_ZZBankLableTextView);
		m_BankLayout.addView(m_BankSpinner);	
		
		m_ZhanRuBankLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"),
						0);
		m_ZhanRuBankLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		m_ZhanRuBankLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ZhanRuBankLayout.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_ZRBankLableTextView = newTextView(getContext());
		m_ZRBankLableTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		m_ZRBankLableTextView.setTextSize(record.m_nMainFont);
		m_ZRBankLableTextView.setText("转入银行: ");
		m_ZRBankLableTextView.setPadding(m_nBorderPadding, 0,
				m_nBorderPadding * 3, 0);
		m_ZRBankSpinner = newSpinner("转入银行");
		if(d.m_pDwRect != null)
			SetZRBankSpinner();
		m_ZhanRuBankLayout.addView(m_ZRBankLableTextView);
		m_ZhanRuBankLayout.addView(m_ZRBankSpinner);	

		m_ZhiJinZhangHaoLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"),
						0);
		m_ZhiJinZhangHaoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		m_ZhiJinZhangHaoLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ZhiJinZhangHaoLayout.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_ZJAountLableTextView = newTextView(getContext());
		m_ZJAountLableTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		m_ZJAountLableTextView.setTextSize(record.m_nMainFont);
		m_ZJAountLableTextView.setText("资金账号: ");
		m_ZJAountLableTextView.setPadding(m_nBorderPadding, 0,
				m_nBorderPadding * 3, 0);
		m_ZhiJinZhangHaoTextView = newTextView(getContext());
		m_ZhiJinZhangHaoTextView.setTextSize(record.m_nMainFont);
		m_ZhiJinZhangHaoTextView.setText(m_sZhiJinZhangHaoValue);
		m_ZhiJinZhangHaoLayout.addView(m_ZJAountLableTextView);
		m_ZhiJinZhangHaoLayout.addView(m_ZhiJinZhangHaoTextView);	
		
		m_KeQuJinLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"),
						0);
		m_KeQuJinLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		m_KeQuJinLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_KeQuJinLayout.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_KeQuJinLableTextView = newTextView(getContext());
		m_KeQuJinLableTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		m_KeQuJinLableTextView.setTextSize(record.m_nMainFont);
		m_KeQuJinLableTextView.setText("可取金额: ");
		m_KeQuJinLableTextView.setPadding(m_nBorderPadding, 0,
				m_nBorderPadding * 3, 0);
		m_KeQuJinValueTextView = newTextView(getContext());
		m_KeQuJinValueTextView.setTextSize(record.m_nMainFont);
		m_KeQuJinValueTextView.setText(m_sKeQuMoney);
		m_KeQuJinLayout.addView(m_KeQuJinLableTextView);
		m_KeQuJinLayout.addView(m_KeQuJinValueTextView);	
		
		m_AmountLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"),
						0);
		m_AmountLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		m_AmountLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_AmountLayout.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_ZZMoneyLableTextView = newTextView(getContext());
		m_ZZMoneyLableTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		m_ZZMoneyLableTextView.setTextSize(record.m_nMainFont);
		m_ZZMoneyLableTextView.setText("转账金额: ");
		m_ZZMoneyLableTextView.setPadding(m_nBorderPadding, 0,
				m_nBorderPadding * 3, 0);
		m_amountEditText = newEditText("请输入转账金额",
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		m_AmountLayout.addView(m_ZZMoneyLableTextView);
		m_AmountLayout.addView(m_amountEditText);	
		
		m_PasswordLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"),
						2);
		m_PasswordLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		m_PasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_PasswordLayout.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_BankPassLableTextView = newTextView(getContext());
		m_BankPassLableTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		m_BankPassLableTextView.setTextSize(record.m_nMainFont);
		m_BankPassLableTextView.setText("银行密码: ");
		m_BankPassLableTextView.setPadding(m_nBorderPadding, 0,
				m_nBorderPadding * 3, 0);
		m_passwordEditText = newEditText("请输入银行密码",
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// For these two configured IDs the password fields accept only digits, enforced by the
		// listener in SetTextChanged.
		if(Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702){
			SetTextChanged(m_passwordEditText);
		}
		SetDefalutKeyMode(true,m_passwordEditText);
		m_PasswordLayout.addView(m_BankPassLableTextView);
		m_PasswordLayout.addView(m_passwordEditText);	
		
		m_ZJPasswordLayout = newLinearLayout(Pub
				.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenter"),
						2);
		m_ZJPasswordLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		m_ZJPasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ZJPasswordLayout.setGravity(Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		m_ZJBankPassLableTextView = newTextView(getContext());
		m_ZJBankPassLableTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		m_ZJBankPassLableTextView.setTextSize(record.m_nMainFont);
		m_ZJBankPassLableTextView.setText("资金密码: ");
		m_ZJBankPassLableTextView.setPadding(m_nBorderPadding, 0,
				m_nBorderPadding * 3, 0);
		m_ZJPasswordEditText = newEditText("请输入资金密码",
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_ZJPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if(Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702){
			SetTextChanged(m_ZJPasswordEditText);
		}
		SetDefalutKeyMode(true,m_ZJPasswordEditText);
		m_ZJPasswordLayout.addView(m_ZJBankPassLableTextView);
		m_ZJPasswordLayout.addView(m_ZJPasswordEditText);
		
		if(!Rc.cfg.IsPhone){
			addView(m_TopLabelTextView);
		}
		// Rows per page: 2135 hides the fund-password row, 2136 hides the bank-password row and
		// adds the withdrawable row unless QuanShangID is 1900, 2138 has no amount row, and 2140
		// has in and out banks but no password rows. showBoundary may later reveal the hidden
		// password rows.
		switch (d.m_nPageType) {
		case 2135:
		{
			addView(m_CurrencyLayout);
			addView(m_BankLayout);
			addView(m_ZhiJinZhangHaoLayout);
			addView(m_AmountLayout);
			addView(m_PasswordLayout);
			addView(m_ZJPasswordLayout);
			m_ZJPasswordLayout.setVisibility(View.GONE);
		}
			break;
		case 2136:
		{
			addView(m_CurrencyLayout);
			addView(m_BankLayout);
			addView(m_ZhiJinZhangHaoLayout);
			if (Rc.cfg.QuanShangID != 1900) {
				addView(m_KeQuJinLayout);
			}
			addView(m_AmountLayout);
			addView(m_PasswordLayout);
			m_PasswordLayout.setVisibility(View.GONE);
			addView(m_ZJPasswordLayout);
		}
			break;
		case 2138:
		{
			addView(m_CurrencyLayout);
			addView(m_BankLayout);
			addView(m_ZhiJinZhangHaoLayout);
			addView(m_PasswordLayout);
			addView(m_ZJPasswordLayout);
			m_ZJPasswordLayout.setVisibility(View.GONE);
		}
			break;
		case 2140:
		{
			addView(m_CurrencyLayout);
			//转出银行
			addView(m_BankLayout);
			//转入银行
			addView(m_ZhanRuBankLayout);
			addView(m_KeQuJinLayout);
			addView(m_AmountLayout);
		}
			break;
		}
		setToolBar();
	}
	/**
	 * 监听资金密码和银行密码
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		// Keeps only text that is empty or numeric. Example: with "12" accepted, typing "a" gives
		// "12a", so the field is reset to "12". The reset fires this listener again with "12",
		// which is accepted.
		edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				String str = edittext.getText().toString();
					if (edittext == m_passwordEditText) {
						if (Pub.IsStringEmpty(str)
								|| Pub.IsNumber(str)) {
							m_tmpBankPassWord = str;
						} else {
							m_passwordEditText
									.setText(m_tmpBankPassWord);
						}
					} else if (edittext == m_ZJPasswordEditText) {
						if (Pub.IsStringEmpty(str)
								|| Pub.IsNumber(str)) {
							m_tmpZjPassWord = str;
						} else {
							m_ZJPasswordEditText
									.setText(m_tmpZjPassWord);
					}
				}
				RefreshLayout();
			}
		});
		super.SetTextChanged(edittext);
	}
	/**
	 * Last accepted digits-only value of each password field, restored when a non-numeric edit
	 * arrives.
	 */
	String m_tmpBankPassWord;
	String m_tmpZjPassWord;
	
	/**
	 * Shows both password rows, then hides them by per-row flag strings. Under the first
	 * condition, pages 2135/2138 show the bank password only when the flags contain "1" and always
	 * hide the fund password. Otherwise on 2135 a "3" keeps the bank row and a "4" keeps the fund
	 * row; e.g. flags "34" keep both and "1" hides both.
	 */
	public void showBoundary(){
		m_PasswordLayout.setVisibility(View.VISIBLE);
		m_ZJPasswordLayout.setVisibility(View.VISIBLE);
		if(Rc.cfg.QuanShangID == 2300 || 
				Rc.cfg.QuanShangID == 2301 || 
				Rc.cfg.QuanShangID == 2301 || 
				(Rc.curAccount != null && Rc.curAccount.departIndex.equals("22016")) || 
				(Rc.curRZRQAccount != null && Rc.curRZRQAccount.departIndex.equals("22016")) || 
				Rc.cfg.QuanShangID == 2800){
			switch (d.m_nPageType) {
			case 2135:
			case 2138:
			{
				// This branch indexes the flags by the bank selection (m_nSelectIndex2); the else
				// branch below indexes by the currency selection (m_nSelectIndex1).
				if(record.showPassword[m_nSelectIndex2].indexOf("1") < 0){
					m_PasswordLayout.setVisibility(View.GONE);
				}		
				m_ZJPasswordLayout.setVisibility(View.GONE);
			}
				break;	
			case 2136:
				m_PasswordLayout.setVisibility(View.GONE);
				break;
			case 4016:
			case 4021:
			{
				// Pages 4016/4021/4017 read the separate showRZRQPassword flags instead of
				// showPassword.
				if(record.showRZRQPassword[m_nSelectIndex2].indexOf("1") < 0){
					m_PasswordLayout.setVisibility(View.GONE);
				}		
				m_ZJPasswordLayout.setVisibility(View.GONE);
			}
				break;	
			case 4017:
				m_PasswordLayout.setVisibility(View.GONE);
				break;	
			}
		}else{
			switch (d.m_nPageType) {
			case 2135:
			{
				if(record.showPassword[m_nSelectIndex1].indexOf("3") < 0){
					m_PasswordLayout.setVisibility(View.GONE);
				}		
				if(record.showPassword[m_nSelectIndex1].indexOf("4") < 0){
					m_ZJPasswordLayout.setVisibility(View.GONE);
				}	
			}
				break;	
			case 2136:
			{
				// On 2136 the bank row is already visible from the top of this method, so only the
				// "2" test for the fund row changes anything.
				if(record.showPassword[m_nSelectIndex1].indexOf("1") >= 0){
					m_PasswordLayout.setVisibility(View.VISIBLE);
				}		
				if(record.showPassword[m_nSelectIndex1].indexOf("2") < 0){
					m_ZJPasswordLayout.setVisibility(View.GONE);
				}	
			}
				break;
			case 2138:
			{
				if(record.showPassword[m_nSelectIndex1].indexOf("5") < 0){
					m_PasswordLayout.setVisibility(View.GONE);
				}
				if(record.showPassword[m_nSelectIndex1].indexOf("6") < 0){
					m_ZJPasswordLayout.setVisibility(View.GONE);
				}	
			}
				break;	
			}
		}
	}
	
	@Override
	public void onbtnClicked(Button tabButton) {
		switch (tabButton.m_nAcrion) {
		case 1104:
		{
			OnConfirm();
		}
			break;
		case 1105:
		{
			BackPage();
		}
			break;
		default:
		{
			super.onbtnClicked(tabButton);
		}
			break;
		}
	}

	/**
	 * Validates the form and, if it passes, stores its values in the request fields and sends with
	 * m_bPrepared set. createReq then sends the transfer (2135/2136, amount typed), the balance
	 * query (2138, grid present) or the fund move (2140).
	 */
	public void OnConfirm(){
		//转账资金
		String szMoney = m_amountEditText.getText().toString();
		//密码
		String bankPass;
		if(m_passwordEditText == null){
			bankPass = "";
		}else{
			bankPass = m_passwordEditText.getText().toString();
		}
		//资金密码
		String zjPass;
		if(m_ZJPasswordEditText == null){
			zjPass = "";
		}else{
			zjPass = m_ZJPasswordEditText.getText().toString();
		}
		
		// With no lists built yet (no query reply) a confirm returns silently.
		if(m_aMoneyID == null	
			|| m_aBankID == null){
			return;
		}
		
		if((m_nSelectIndex1 >= m_aMoneyID.size())	
				|| (m_nSelectIndex2 >= m_aBankID.size())){
			startDialog(941, "", "币种和银行不能为空", 2);
			return;
		}
		
			// The balance page (2138) has no amount row, so only the other pages require an
			// amount.
			if(d.m_nPageType != 2138 
			&& Pub.IsStringEmpty(szMoney)) {
			startDialog(941, "", "转账金额不能为空", 2);
			return;
		}
		
			// record.money_name and record.money_Bank must be set before a confirm; a null one
			// stops it with a dialog.
			if(record.money_name == null) {
			startDialog(941, "", "币种不能为空", 2);
			return;
		}else if(record.money_Bank == null) 
		{
			startDialog(941, "", "银行不能为空", 2);
			return;
		
		}
		//判断金额格式
		switch(d.m_nPageType)
		{
		case 2135://卡转证券
		case 2136://证券转卡
		case 2140:
			{
				// An amount that Pub.IsFloatFormat rejects is cleared so the user re-enters it.
				if (!Pub.IsFloatFormat(szMoney, true)) {
					startDialog(941,"温馨提示", "转账金额错误，请重新输入",3);
					if (m_amountEditText != null) {
						m_amountEditText.setText("");
					}
					return;
				}
			}
			break;
		}
		
		BANKPASSWORD = bankPass;
		FetchPassword = zjPass;
		MONEYTYPE = m_aMoneyID.get(m_nSelectIndex1);
		BankIndent = m_aBankID.get(m_nSelectIndex2);
			// The in-bank spinner position indexes m_aBankID. Both bank lists are built with the
			// same currency filter, so their positions line up.
			m_BankIndentOut = m_aBankID.get(m_nSelectIndex3);
		BANKVOLUME = szMoney;
		
		m_bPrepared = true;	
		createReq(false);
	}
	
	/**
	 * Lists each currency name once, keeping the code of its first row, with m_aMoneyID parallel
	 * to the names. Example: rows named A, B, A give names [A, B] and the codes of rows 0 and 1.
	 */
	private void SetCurrencySpinner() {
		m_nSelectIndex1 = 0;
		if (d.m_pDwRect != null) {
			// 币种列表
			ArrayList<String> lsCurrency = new ArrayList<String>();
			m_aMoneyID = new ArrayList<String>();
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				boolean bHave = true;
				for (int j = 0; j < lsCurrency.size(); j++) {
					if (d.m_pDwRect[i][m_CurrencyIndex]
							.equals(lsCurrency.get(j))) {
						bHave = false;
						break;
					}
				}
				if (bHave) {
					lsCurrency
							.add(d.m_pDwRect[i][m_CurrencyIndex]);
					m_aMoneyID
							.add(d.m_pDwRect[i][m_CurrencyCodeIndex]);
				}
			}

			// 创建适配器，参数为：上下文、布局、数据源
			ArrayAdapter<String> adapterBuy = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsCurrency);
			// 为适配器设置下拉样式
			adapterBuy
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 将适配器添加到Spinner中
			m_CurrencySpinner.setAdapter(adapterBuy);
			m_CurrencySpinner.setSelection(0);
			m_CurrencySpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// 获取币种
							m_CurrencySpinner
									.getSelectedItem().toString();
							// The currency choice is stored before the bank lists are rebuilt
							// because both filter rows by m_aMoneyID at this index.
							m_nSelectIndex1 = position;
							// A change of currency rebuilds both bank lists, which resets
							// m_nSelectIndex2 and m_nSelectIndex3 to 0.
							SetBankSpinner();
							SetZRBankSpinner();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}
	}

	/**
	 * Lists the bank names of rows whose currency code matches the selected currency. On page 2140
	 * the IDs are fund accounts, because that page moves money between fund accounts; on other
	 * pages they are bank codes.
	 */
	private void SetBankSpinner() {
		m_nSelectIndex2 = 0;
		if (d.m_pDwRect != null) {
			// 银行列表
			ArrayList<String> lsBank = new ArrayList<String>();
			m_aBankID = new ArrayList<String>();
			m_aZhiJinHao = new ArrayList<String>();
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				if(m_aMoneyID.get(m_nSelectIndex1).equals(d.m_pDwRect[i][m_CurrencyCodeIndex])){
					lsBank.add(d.m_pDwRect[i][m_BankNameIndex]);
					if(d.m_nPageType == 2140){
						m_aBankID.add(d.m_pDwRect[i][m_FundAccountIndex]);
					}else{
						m_aBankID.add(d.m_pDwRect[i][m_BankIndex]);
					}
					m_aZhiJinHao.add(d.m_pDwRect[i][m_FundAccountIndex]);
				}
			}

			// 创建适配器，参数为：上下文、布局、数据源
			ArrayAdapter<String> adapterBuy = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsBank);
			// 为适配器设置下拉样式
			adapterBuy
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 将适配器添加到Spinner中
			m_BankSpinner.setAdapter(adapterBuy);
			m_BankSpinner.setSelection(0);
			m_BankSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							m_nSelectIndex2 = position;
							// A single-row grid skips the row lookup; for more rows the spinner
							// position is mapped back to its grid row before the account and
							// withdrawable views are updated.
							if(d.m_pDwRect != null && d.m_pDwRect.length > 1){
								int nRow = getBankRow(position);
								m_sZhiJinZhangHaoValue = d.m_pDwRect[nRow][m_FundAccountIndex];
								if(m_ZhiJinZhangHaoTextView != null){
									m_ZhiJinZhangHaoTextView.setText(m_sZhiJinZhangHaoValue);
								}
					
								m_sKeQuMoney = d.m_pDwRect[nRow][m_UsableIndex];
								if(m_KeQuJinValueTextView != null){
									m_KeQuJinValueTextView.setText(m_sKeQuMoney);
								}
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}
	}
	
	// Maps a bank spinner position to its row in the grid, using the same currency filter.
	private int getBankRow(int position) {
		// Returns the grid index of the position-th row matching the selected currency. Example:
		// codes [X, Y, X], currency X, position 1 gives row 2. If no match is found the position
		// itself is returned.
		int n = 0;
		for (int i = 0; i < d.m_pDwRect.length; i++) {
			if (m_aMoneyID.get(m_nSelectIndex1).equals(d.m_pDwRect[i][m_CurrencyCodeIndex])) {
				if (n == position) {
					return i;
				}
				n++;
			}
		}
		return position;
	}

	/**
	 * Builds the in-bank list with the same currency filter as SetBankSpinner. Its stored values
	 * are bank names, and its position goes to m_nSelectIndex3 for OnConfirm.
	 */
	private void SetZRBankSpinner() {
		m_nSelectIndex3 = 0;
		if (d.m_pDwRect != null) {
			// 银行列表
			ArrayList<String> lsBank = new ArrayList<String>();
			m_afromBankID = new ArrayList<String>();
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				if(m_aMoneyID.get(m_nSelectIndex1).equals(d.m_pDwRect[i][m_CurrencyCodeIndex])){
					lsBank.add(d.m_pDwRect[i][m_BankNameIndex]);
					m_afromBankID.add(d.m_pDwRect[i][m_BankNameIndex]);
				}
			}

			// 创建适配器，参数为：上下文、布局、数据源
			ArrayAdapter<String> adapterBuy = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsBank);
			// 为适配器设置下拉样式
			adapterBuy
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 将适配器添加到Spinner中
			m_ZRBankSpinner.setAdapter(adapterBuy);
			m_ZRBankSpinner.setSelection(0);
			m_ZRBankSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							m_nSelectIndex3 = position;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}
	}		
	
	@Override
	public void setTitle() {
		// Title order: one already set, then the PARAM_TITLE parameter, then a default by page
		// type; an unknown page type keeps an empty title.
		if (d.m_sTitle == null || d.m_sTitle.equals(""))
			d.m_sTitle = Pub.GetParam(
					"PARAM_TITLE", true);
		if (d.m_sTitle == null || d.m_sTitle.equals("")) {
			switch (d.m_nPageType) {
			case 2135:
				d.m_sTitle = "卡转证券";
				break;
			case 2136:
				d.m_sTitle = "证券转卡";
				break;
			case 2138:
				d.m_sTitle = "银行余额";
				break;
			case 2140:
				d.m_sTitle = "资金调拨";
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
	public boolean ClearTradeData(int nClearType, int nErrorNo,int nAction) {
		// Fields are cleared only when the base class reports that it cleared. The action-0 Req
		// then makes doDealAfterGetData empty the edit texts, and any exception there is ignored.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo,nAction);
		if(bol){
			BANKPASSWORD = "";
			FetchPassword = "";
			BANKVOLUME = "";
			try {
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
			}
		}
		return bol;
	}
	
	@Override
	public void SetReqErrorMsg(String errorMsg, int errorType, Req req) {
	
		// An outstanding request makes this call sendData first. After that, a negative error
		// number clears the form and shows a dialog; other errors go to showErrorMessage.
		if (m_bHaveSending)
			sendData(false, true, 100);

			if (!Pub.IsStringEmpty(errorMsg)) {
				if (req.errorNo < 0) {
					ClearTradeData(2, req.errorNo, req.action);
					startDialog(
							938,
							"", errorMsg,
							3);

				}
				else
					showErrorMessage(errorMsg, errorType);
			}

	}  

}
