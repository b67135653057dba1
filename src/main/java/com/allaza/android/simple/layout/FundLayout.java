/*
 * Runs one fund trading screen whose form, requests and reply handling all depend on the page type
 * given to the constructor. The pages cover fund and on-exchange subscription, purchase and
 * redemption, dividend-mode setting, fund conversion and fund account opening. The constructor
 * reads parameters, sets the title and calls onInit to draw the rows for that page. Typing a code
 * calls createReq; the request is filled in setData and its reply is parsed in getData, and a
 * lookup reply can chain a background query for available cash or shares before doDealAfterGetData
 * copies the results onto the form. The trade button runs GoToFundTrade to validate and confirm,
 * confirming calls FundTrade, and the trade reply shows a result and clears the shared fields
 * through ClearTradeData.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.TradeInterface;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.ArrayList;

public class FundLayout extends LayoutBase implements TradeInterface{

	
	/**
	 * Rows parsed from the action 145 reply; row 0 is only checked for width, and row 1 is the
	 * first data row that supplies the name, state, net value and company code through the index
	 * fields below.
	 */
	public String[][] dealinfo;
	/**
	 * Column positions reported by the lookup reply, -1 when the reply gives none; stockIndex is
	 * first read from StockIndex and then replaced by jjdmindex in DealIndex when that key is
	 * present.
	 */
	public int stockIndex = - 1;
	public int accountIndex = -1;
	public int contractIndex = -1;
	public int cancelIndex = -1;

	/**
	 * Columns of dealinfo filled by DealIndex; each is range-checked against row 1 before use in
	 * doDealAfterGetData and isFundCompanyMissing, so -1 simply yields an empty value.
	 */
	public int  	  stocknameIndex = -1;
	public int  	  fundStateIndex = -1;
	public int   	  priceIndex = -1;
	public int 		  companyIndex = -1;
	
	
	/**
	 * The code being worked on: seeded from parameters, replaced as the user types a six-character
	 * code, overwritten by the account reply, and emptied by ClearTradeData; stockCode2 is the
	 * target code on the conversion page.
	 */
	public String     stockCode = "";
	public String	  stockCode2 = "";
	/**
	 * On on-exchange pages this first holds the price from the account reply; GoToFundTrade then
	 * replaces it with the entered amount, which setFundTrade sends as MONEY, Price or VOLUME and
	 * setJJFHTypeChange does not use.
	 */
	public String     price = "";
	public String 	  company = "";
	/**
	 * Available cash or shares shown on the form, taken from the 132 or 137 follow-up reply, or
	 * from a parameter on the conversion page; doDealAfterGetData shows "0" for on-exchange pages
	 * when it is empty.
	 */
	public String 	  usablePrice = "";
	public String 	  companyNum = "";
	
	/**
	 * Current dividend setting text shown read-only on dividend pages, and the account number
	 * entered on the account-opening page, which is sent as JJTADM.
	 */
	public String     dangQianSet = "";
	public String     newAccount = "";
	
	/**
	 * Account rows from the action 150 reply: column 0 is the account number shown and sent as
	 * WTACCOUNT, column 1 is sent as WTACCOUNTTYPE, and setCurAccount copies column 2 into
	 * n_sMaxCount.
	 */
	public String   m_aAccountList[][];
	public String   n_sMaxCount;
	
	/**
	 * The code that last produced a usable lookup reply; GoToFundTrade refuses to trade unless the
	 * code field still equals it.
	 */
	protected String m_SuccStockCode;
	
	/**
	 * Form widgets are all created in drawFundCodeTrade or drawFundZhuanHuan, so they stay null
	 * until onInit has run; each page adds only some of them to the view.
	 */
	private TextView fundcodeTextView;
	private tztEditText fundcodeEditText;
	
	//账号
	private TextView m_AccountTextView;
	
	
	private TextView m_AccountNameTextView;
	
	//赎回标记
	private tztSpinner m_RedeemTypeSpinner;
	private TextView   m_RedeemTypeTextView;
	
	private LinearLayout m_AccountLayout;
	private LinearLayout m_RedeemTypeLayout;
	
	private LinearLayout fundcodeLayout;
	private LinearLayout fundcodeRenGouLayout;
	private TextView fundcodeRenGouTextView;
	private tztEditText fundcodeRenGouEditText;
	
	private LinearLayout fundcodeNameLayout;
	private TextView fundcodeNameTextView;
	private TextView fundcodeNameVauleTextView;
	
	private LinearLayout fundcodeStatusLayout;
	private TextView fundcodeStatusTextView;
	private TextView fundcodeStatusVauleTextView;
	
	private LinearLayout usableMoneyLayout;
	private TextView usableMoneyTextView;
	private TextView usableMoneyValueTextView;
	
	private LinearLayout usableShareLayout;
	private TextView usableShareTextView;
	private TextView usableShareValueTextView;
	
	
	private LinearLayout m_zhuanRuFundcodeLayout;
	private TextView m_zhuanRuFundcodeTextView;
	private tztEditText m_zhuanRuFundcodeEditText;
	
	//基金开户类型
	private LinearLayout m_SelKaiHuTypeLayout;
	private tztSpinner m_SelKaiHuTypeSpinner;
	private TextView m_SelKaiHuTypeTextView;
	
	//基金分红方式
	private LinearLayout m_fenHongLayout;
	private TextView m_fenHongLableTextView;
	private tztSpinner m_fenHongSpinner;
	
	//当前设置
	private LinearLayout m_dangQianLayout;
	private TextView m_DangQianLableTextView;
	private TextView m_DangQianValueTextView;
	
	//基金公司
	private LinearLayout m_companyLayout;
	private TextView m_companyLableTextView;
	private TextView m_companyValueTextView;
	
	//基金公司代号
	private LinearLayout m_companyNumLayout;
	private TextView m_companyNumLableTextView;
	private TextView m_companyNumValueTextView;
	
	//新增账号
	private LinearLayout m_newAccountLayout;
	private TextView m_newAccountLableTextView;
	private tztEditText m_newAccountValueEditText;
	
	private LinearLayout m_shuoMinLayout;
	private TextView m_shuoMinTextView;
	
	
	private LinearLayout fundcodeJinZhiLayout;
	private TextView fundcodeJinZhiTextView;
	private TextView fundcodeJinZhiValueTextView;
	
	private LinearLayout fundcodeJiaGuLayout;
	private TextView fundcodeJiaGeTextView;
	private TextView fundcodeJiaGeValueTextView;
	
	/**
	 * Built only on non-phone configurations in onInit; on phones it is never assigned here and
	 * onInit skips it while null.
	 */
	private TextView m_TopLabelTextView;
	
	/**
	 * Neither field is assigned in this class, so the click helpers that write into them do
	 * nothing while they are null.
	 */
	private tztEditText m_priceEditText;
	private tztEditText m_countEditText;
	
	/**
	 * Spinner labels; the selected position in each list is what goes into m_nSelectIndex1 and
	 * from there into the request.
	 */
	private ArrayList<String> m_aFenHongXZ;
	private ArrayList<String> m_aRedeemType;
	private ArrayList<String> m_aSelKaiHuType;
	
	/**
	 * Label for the amount row, chosen per page in the draw methods and reused as the amount
	 * prefix in the confirm message and the "please enter" prompt.
	 */
	private String mJinELable;
	/**
	 * True until the first doDealAfterGetData on a dividend page; while true, createReq on those
	 * pages runs the display step locally instead of sending anything.
	 */
	private boolean bFirst = true;

	//点击弹出账号选择对话框
	View.OnClickListener pAccountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignored while a request is pending or before the account reply has arrived;
			// otherwise it lists column 0 of each account row in dialog 936.
			if (!m_bHaveSending && m_aAccountList != null) {
				String[] pArray = new String[m_aAccountList.length];
				for (int i = 0; i < m_aAccountList.length; i++) {
					pArray[i] = m_aAccountList[i][0];
				}
				new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择账号", pArray);
				resetDialog();
			}
		}
	};

	
	/**
	 * Picks the title for the page type; 4160 is not listed, so on that page the title keeps
	 * whatever d.m_sTitle already held before setSelfTitle pushes it.
	 */
	@Override
	public void setTitle(){
		
		switch(d.m_nPageType){	
		
		case 2501:
			d.m_sTitle = "基金认购";
			break;
		case 2502:
			d.m_sTitle = "基金申购";
			break;
		case 2503:
			d.m_sTitle = "基金赎回";
			break;
		case 2504:
			d.m_sTitle = "场内认购";
			break;
		case 2505:
			d.m_sTitle = "场内申购";
			break;
		case 2506:
			d.m_sTitle = "场内赎回";
			break;
		case 2516:
			d.m_sTitle = "分红设置";
			break;
		case 2517:
			d.m_sTitle = "基金转换";
			break;
		case 2518:
			d.m_sTitle = "基金开户";
			break;
		case 2527:
			d.m_sTitle = "基金开户";
			break;
		case 4152:
			d.m_sTitle = "产品认购";
			break;
		case 4153:
			d.m_sTitle = "产品申购";
			break;
		case 4154:
			d.m_sTitle = "产品赎回";
			break;
		default:
			break;
		
		}
		
		setSelfTitle();
	}
	
	public void setSelfTitle() {
		// Pushes d.m_sTitle as the title with both other arguments empty.
		setTitle(d.m_sTitle, "", "");
	}
	
	
	public FundLayout(Activity activity, View view, int nID, CRect rcBody) {
		super(activity, view, rcBody, nID, true);
		setGravity(Gravity.LEFT);
		
		// Stored before any switch below, because setTitle, onInit and every request builder
		// branch on it.
		d.m_nPageType = nID;
		
		switch (d.m_nPageType) {
		case 2501:
		case 2502:
		case 2503:
		case 2504:
		case 2505:
		case 2506:
		case 4152:
		case 4153:
		case 4154:
			// A code handed in here is pre-filled into the code field by the draw method.
			stockCode = Pub.GetParam("PARAM_STOCKCODE", true);
			m_SuccStockCode = stockCode;
			break;
		case 2516:
		case 2527:
		// 4160 shares the dividend setup with 2516; 2527 needs the company name and company code
		// because the opening form shows the one and sends the other.
		case 4160:
			this.stockCode = Pub.GetParam("PARAM_STOCKCODE", true);
			this.company   = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			this.dangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
			this.companyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
				m_SuccStockCode = stockCode;
			break;
		case 2517:
			// The conversion page also receives the amount it shows in the maximum-convertible
			// row.
			stockCode = Pub.GetParam("PARAM_STOCKCODE", true);
			this.usablePrice = Pub.GetParam("PARAM_JIJIN_COUNT", true);
			m_SuccStockCode = stockCode;
			break;
		default:
			break;
		}
		
		// The title must be set before onInit, which builds the top label from d.m_sTitle on
		// non-phone configurations.
		setTitle();
		
		onInit();
	}

	/**
	 * Sends the lookup that matches the page: fund pages use action 145 and on-exchange pages use
	 * 150, each only when stockCode is non-empty. Dividend pages never send; on the first call
	 * they run the display step with an empty Req and return before the send. The conversion page
	 * does no lookup at all and only re-runs initData.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {		
		case 2501: //基金认购
		case 2502: //基金申购
		case 2503: //基金赎回
		case 4152:
		case 4153:
		case 4154:
		{
			if (!Pub.IsStringEmpty(stockCode))
				req = new Req(145, 1, this);
		}
			break;
		
		case 2504: //场内认购
		case 2505: //场内申购
		case 2506: //场内赎回
		{
			if (!Pub.IsStringEmpty(stockCode))
				req = new Req(150, 1, this);
		}
			break;
		case 2516:
		case 4160:
		{
			// The exception from the local display step is dropped, and the return below skips the
			// send block.
			if(bFirst){
				try
				{
					dealAfterGetData(new Req());
				}
				catch (Exception e)
				{

				}
				
			}
		}
			return;
		case 2517: //基金转换
			createReqWithoutLink();
			break;
		default:
			break;
		}
		// IsBg comes from the caller, which passes true when the call starts from typing in the
		// code field.
		if (null != req)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}	
	
	
	/**
	 * Lets the base class run its own back handling first, then re-issues this page's lookup.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	
	/**
	 * Refreshes the form from current state without a server round trip; an initData failure is
	 * logged and the sending flag is cleared anyway so the form stays usable.
	 */
	@Override
	public void createReqWithoutLink(){
		
		try{
		initData();
		}
	    catch(Exception e){
	    	TztLog.e("error", TztLog.getStackTraceString(e));
	    }

		m_bHaveSending = false;
		RefreshLayout();
	}
	
	
	/**
	 * Routes each action to its builder. Every builder shown returns null, so this always returns
	 * null; the payload travels in the fields set on req.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] pBuffer = null;
		switch (req.action) {		
		case 132:
		case 137:
		{
			pBuffer = setQuery(req);
		}
			break;
			
		case 139:
		case 144:
		case 140:
		{
			pBuffer = setFundTrade(req);
		}
			break;
		
		case 142:
		case 143:
		{
			pBuffer = setJJFHTypeChange(req);
		}
			break;
		case 145://基金代码查询
		{
			pBuffer = setQueryFunds(req);
		}
			break;
		case 146:
		case 147:
		case 148:
		{
			pBuffer = setFundTrade(req);
		}
			break;
		case 150: //查询账号
		{
			pBuffer = setStockAccount(req);
		}
			break;
		case 153://基金开户
		{
			pBuffer = setJJFHTypeChange(req);
		}
			break;
		default:
			pBuffer = null;
			break;
		}

		return pBuffer;
	}
	
	
	/**
	 * Parses a reply by action, then runs the shared tail: dealAfterGetData, initData and repaint.
	 * Unknown actions return early and skip that tail. Trade replies 139 to 148 and
	 * account-opening 153 all end in getFundTrade.
	 */
	@Override
	//接收数据
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {	
		
		case 132:
		{
			getQuery(req);
			break;			
		}
		case 137:
		{
			getQueryEntrust(req);
			break;
		}

		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		{
			getFundTrade(req);
		}
			break;
			
		case 145:  //基金代码情况
		{
			getQueryFunds(req);
		}
			break;
		case 150://场内基金产品账号查询
		{
			getStockAccount(req);
		}
		   break;
		case 153:
		{
			getFundTrade(req);
		}
			break;
		default:
			return;
		}

		
		dealAfterGetData(req);
		
		try
		{
			initData();
		}
		catch (Exception e)
		{
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}
	
	//setData
	public byte[] setQuery(Req req) throws Exception
	{
		// Query for actions 132 and 137, asking for at most 100 rows; the date field is sent as
		// "0".
		try
		{
			req.addFunction();
			req.SetString("date", "0");
			req.SetString("MaxCount", "100");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	//setData
	private byte[] setJJFHTypeChange(Req req) throws Exception
	{
		// Builds dividend change (142), conversion (143) and account opening (153). When
		// Rc.m_bProtocol2013 is set, each field is sent separately; otherwise all go in one
		// Hsstring of CRLF-separated key=value lines.
		try
		{
			req.addFunction();
			String temp = "";   
            switch(req.action) {
            	
            case 142:
            {
				// FHTYPE is the dividend spinner position, 0 for dividends as shares and 1 for
				// cash. For company C, code 000001 and cash dividends the string is
				// "\r\nJJDJGSDM=C\r\nFUNDCODE=000001\r\nFHTYPE=1\r\n".
				temp = "\r\nJJDJGSDM="+company+
						 "\r\nFUNDCODE="+stockCode+
						 "\r\nFHTYPE="+m_nSelectIndex1+
						 "\r\n"; 
				
				if( Rc.m_bProtocol2013){
					req.SetString("FUNDCODE",stockCode);
					req.SetString("JJDJGSDM",company);
					req.SetString("FHTYPE",""+m_nSelectIndex1);
				}else{
					req.SetString("Hsstring", temp);
				}
				
            }
            	break;
            	
			case 143:
			{
				// The volume comes from the conversion amount field. The separate-field form sends
				// the outgoing code under FUNDCODE, while the Hsstring form uses OFUNDCODE.
				String volume = fundcodeRenGouEditText != null ? fundcodeRenGouEditText.getText().toString() : "";
				temp = "\r\nOFUNDCODE="+stockCode+
						 "\r\nIFUNDCODE="+stockCode2+
						 "\r\nVolume="+volume+
						 "\r\n"; 
				
				if( Rc.m_bProtocol2013){
					req.SetString("FUNDCODE",stockCode);
					req.SetString("IFUNDCODE",stockCode2);
					req.SetString("Volume",volume);
				}else{
					req.SetString("Hsstring", temp);
				}
			}
				break;
            	
            case 153:
            {
            	// The holder detail keys are sent empty; only the company code and the new account
            	// number carry values, and the account number is non-empty only when the
            	// add-account option was chosen.
            	temp = "\r\n"+"JJGDXM="+""+
						 "\r\n"+"JJGDLB="+""+
						 "\r\n"+"JJSEX="+""+
						 "\r\n"+"JJYZBM="+""+
						 "\r\n"+"JJADDRESS="+""+
						 "\r\n"+"JJTELPHONE="+""+
						 "\r\n"+"JJDJGSDM="+companyNum+
						 "\r\n"+"JJTADM="+newAccount+
						 "\r\n"; 
				if( Rc.m_bProtocol2013){
					req.SetString("JJGDXM","");
					req.SetString("JJGDLB","");
					req.SetString("JJSEX","");
					req.SetString("JJYZBM","");
					req.SetString("JJADDRESS","");
					req.SetString("JJTELPHONE","");
					req.SetString("JJDJGSDM",companyNum);
					req.SetString("JJTADM",newAccount);
				}else{
					req.SetString("Hsstring", temp);
				}
            }
            	break;
            default:
            	break;
            }  
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	//setData
	private byte[] setFundTrade(Req req) throws Exception
	{
		// Every trade carries Price and Direction B before the per-action fields are added.
		try
		{
			req.addFunction();
			req.SetString("Price", price);
			req.SetString("Direction", "B");
			
			
			switch(req.action)
			{
            case 139:
            case 144:
            {
            	// For 139 and 144 the company code comes from row 1 of the lookup; GoToFundTrade
            	// checks that row and column through isFundCompanyMissing before a trade can be
            	// confirmed on these pages.
            	String temp = "\r\nFUNDCODE=" + this.stockCode +
	             "\r\nJJDJGSDM=" +this.dealinfo[1][companyIndex]+ 
	             "\r\nMONEY="+ this.price +
	             "\r\n";
	             
	             if( Rc.m_bProtocol2013){
					 req.SetString("FUNDCODE", this.stockCode);
					 req.SetString("JJDJGSDM",  this.dealinfo[1][companyIndex]);
					 req.SetString("MONEY", this.price);
				}else{
					req.SetString("Hsstring", temp);
				}
	             
            }
				break;
				
            case 140:
            {
            	// Continue is the redemption-mark spinner position, 0 for cancel and 1 for defer.
            	String temp = "\r\nFUNDCODE=" + this.stockCode +
	             "\r\nJJDJGSDM=" +this.dealinfo[1][companyIndex]+ 
	             "\r\nPrice="+ this.price +
	             "\r\nContinue="+m_nSelectIndex1+
	             "\r\n";
	             
	             if( Rc.m_bProtocol2013){
					 req.SetString("FUNDCODE", this.stockCode);
					 req.SetString("JJDJGSDM",  this.dealinfo[1][companyIndex]);
					 req.SetString("Price", this.price);
					 req.SetString("Continue", ""+m_nSelectIndex1);
				}else{
					req.SetString("Hsstring", temp);
				}
            }
				break;
				
            case 146: //场内认购
    		case 147: //场内申购
    		case 148: //场内赎回
    		{
    			// The account row is picked by m_nSelectIndex1. That index is shared with the
    			// spinners, and drawing the form resets it to 0, so the first account is used
    			// unless a selection changes it.
    			String temp = "\r\nWTACCOUNTTYPE=" + m_aAccountList[m_nSelectIndex1][1] +
	             "\r\nWTACCOUNT=" +m_aAccountList[m_nSelectIndex1][0]+ 
	             "\r\nFUNDCODE="+ stockCode +
	             "\r\nVOLUME="+price+
	             "\r\n";
    			
    			if( Rc.m_bProtocol2013){
    				req.SetString("FUNDCODE", this.stockCode);
    				req.SetString("WTACCOUNTTYPE",  m_aAccountList[m_nSelectIndex1][1]);
    				req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
					 req.SetString("VOLUME", ""+price);
				}else{
					req.SetString("Hsstring", temp);
				}
    		}
            	break;
			default :
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Account query for on-exchange pages; it starts at position 1, asks for up to 100 rows and
	 * skips the check with NeedCheck 0.
	 */
	private byte[] setStockAccount(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			
        	req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", stockCode);
			req.SetString("NeedCheck", "0");	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	

	
	/**
	 * Fund lookup by code starting at position 0, with the code sent either as a field or inside
	 * Hsstring depending on the protocol flag.
	 */
	private byte[] setQueryFunds(Req req)  throws Exception
	{
		try
		{
			req.addFunction();

			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			
			if( Rc.m_bProtocol2013){
				req.SetString("FUNDCODE", stockCode);
			}else{
				req.SetString("Hsstring", "\r\nFUNDCODE="+stockCode+"\r\n");
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
  
	/**
	 * Clears the trade fields first, so the form is already reset when the result dialog 937
	 * appears; an empty server message becomes a generic success text.
	 */
	private void getFundTrade(Req req) throws Exception{
		this.ClearTradeData(2, req.errorNo, req.action );
		
		
		if(req.errorMsg == null || req.errorMsg.equals(""))
			req.errorMsg = "操作成功！";
		
		startDialog(937, "温馨提示",
				req.errorMsg, 1);
		
		return ;
		
	}
	/**
	 * Finds the available share balance for the current code. It asks parseDealInfo for MaxCount+1
	 * rows and takes the jjkyindex column from the first row whose jjdmindex column starts with
	 * stockCode; for example, a row coded 000001 matches stockCode 000001. If either index is out
	 * of range, or nothing matches, usablePrice keeps its old value. Always returns true.
	 */
	private boolean getQueryEntrust(Req req) throws Exception
	{
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0)
		{
			
			String tempString = req.Ans.GetString("Grid");
			if (null != tempString)
			{
					String[][] dealinfo = Req.parseDealInfo(tempString, num+1);
					int jjkyindex = req.Ans.GetInt("jjkyindex", -1);
					int jjdmindex = req.Ans.GetInt("jjdmindex", -1);
					if(jjdmindex <0 || jjdmindex >= dealinfo[0].length || jjkyindex < 0 || jjkyindex >= dealinfo[0].length)
						return true;
					
					
					for(int i=0;i<dealinfo.length;i++){
						if( dealinfo[i][jjdmindex].startsWith(this.stockCode)){
							
							this.usablePrice = dealinfo[i][jjkyindex];
							return true;
						}
					}
					

			}

		}
		
		return true;
	}


	private boolean getQuery(Req req) throws Exception
	{
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0)
		{
			
			String tempString = req.Ans.GetString("Grid");
			if (null != tempString)
			{
				 // The row count is taken again by counting character 10 in the grid text instead
				 // of trusting MaxCount.
				 num = Req.CharCount(tempString, 10);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);
				int usableindex = req.Ans.GetInt("usableindex", -1);
				int currencyindex = req.Ans.GetInt("currencyindex", -1);
				
				// Every row with the RMB currency text overwrites usablePrice, so the last
				// matching row wins.
				for(int i=0;i<dealinfo.length;i++){
					if( dealinfo[i][currencyindex].equals("人民币") &&
							usableindex < dealinfo[0].length && usableindex >= 0 )
					 this.usablePrice = dealinfo[i][usableindex];
				}
				
			}
		}
		return true;
	}
	
	/**
	 * Reads the on-exchange account reply. Title becomes the fund name, or empty when absent,
	 * while StockCode and Price change only when present. With a positive MaxCount and a grid, the
	 * accounts replace m_aAccountList; a non-empty list confirms the code, and a background
	 * follow-up is chained: 132 for subscription and purchase, 137 for redemption.
	 */
	private boolean getStockAccount(Req req) throws Exception
	{
		  String tempString =  req.Ans.GetString("Title");
		  if( null != tempString)
			  this.company = tempString;
		  else
			  this.company = "";
		
		  tempString =  req.Ans.GetString("StockCode");
		  if( null != tempString)
			  this.stockCode = tempString;
		  
		  tempString =  req.Ans.GetString("Price");
		  if( null != tempString)
			  this.price = tempString;
		  
			int num = req.Ans.GetInt("MaxCount");
			if (num > 0)
			{
				n_sMaxCount = ""+num;					
				tempString = req.Ans.GetString("Grid");
				
				if (null != tempString)
				{
					m_aAccountList = Req.parseDealInfo(tempString, num);
					if(this.m_aAccountList!=  null && m_aAccountList.length > 0)
						m_SuccStockCode = stockCode;
					
					Req nextReq = null;
					switch (d.m_nPageType) {
					case 2504: //场内认购
					case 2505: //场内申购
					   nextReq = new Req(132, 1, this);
						break;
					
					case 2506: //场内赎回
					    nextReq = new Req(137, 1, this);
						break;					
					default:
						break;		
					}
					if (null != nextReq)
					{
						nextReq.IsBg = true;
						nextReq.sendData();
					}
				}
			}
		
		return true;
	}
	
	
	//基金代码查询
	private boolean getQueryFunds(Req req) throws Exception
	{
		
		// Stores the fund lookup reply. A zero or negative MaxCount only clears n_sMaxCount and
		// leaves the earlier dealinfo in place. Otherwise rows are counted by character 13 and
		// parsed, and the code counts as confirmed only with at least two rows and a row 0 wider
		// than two columns. Then the column indexes are read, and 132 or 137 is chained for the
		// available balance.
		this.stockIndex = req.Ans.GetInt("StockIndex", -1);
		this.accountIndex = req.Ans.GetInt("AccountIndex", -1);
		this.contractIndex = req.Ans.GetInt("ContactIndex", -1);
		this.cancelIndex = req.Ans.GetInt("DrawIndex", -1);
		
		int num = req.Ans.GetInt("MaxCount");
		
		if (num <= 0)
		{
				n_sMaxCount = "";
		}
		else
		{
			
			String tempString = req.Ans.GetString("Grid");
			if (null != tempString)
			{
				num = Req.CharCount(tempString, 13);
				dealinfo = Req.parseDealInfo(tempString, num);
				
				if( this.dealinfo!=  null && dealinfo.length >= 2 && dealinfo[0].length > 2)
					m_SuccStockCode = stockCode;
				
				
				DealIndex(req);
				
				
				Req nextReq = null;
				switch (d.m_nPageType) {
				case 2501: //基金认购
				case 2502: //基金申购
				case 4152:
				case 4153:
					nextReq = new Req(132, 1, this);
					break;
				case 2503: //基金赎回
				case 4154:
					nextReq = new Req(137, 1, this);
					break;
				default:
					break;
				}
				if (null != nextReq)
				{
					nextReq.IsBg = true;
					nextReq.sendData();
				}
			}
		}
		return true;
	}
	
	
	
	/**
	 * Reads column positions for name, state, net value and company code, each -1 when missing;
	 * the code column keeps the earlier stockIndex when jjdmindex is absent.
	 */
	private void DealIndex(Req req) throws Exception{
		
		this.stocknameIndex = req.Ans.GetInt("jjmcindex", -1);
		this.fundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		this.priceIndex     = req.Ans.GetInt("priceindex", -1);
		this.companyIndex   = req.Ans.GetInt("jjgsdm", -1);
		this.stockIndex = req.Ans.GetInt("jjdmindex", stockIndex);
		
	}
	
	//fund_transfer 
public void drawFundZhuanHuan(){
		
		// Builds the conversion form, and only page 2517 adds its rows. Typing a source code goes
		// through SetTextChanged to createReq, which for 2517 only re-runs initData. The target
		// code uses SetTextChanged2, which records it without any request.
		mJinELable = "";
		
		switch (d.m_nPageType) {
		case 2517:
			
			mJinELable = "基金转换";
		
			break;
		default:
			break;
		}
		
		
		fundcodeLayout = newMultyLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				1);
		fundcodeTextView = newTextView("转出代码", -1,
				record.m_nMainFont, -2,
				0 );
		// The right padding of three border widths separates each label from its value; the same
		// pattern repeats for every row.
		fundcodeTextView.setPadding(0, 0,m_nBorderPadding*3, 0);
		fundcodeEditText = newEditText("", -1, -2);
		this.SetDefalutKeyMode(true, fundcodeEditText);
		// Codes are capped at six characters, which matches the six-character trigger in the text
		// watchers.
		fundcodeEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(6)});
		if (!Pub.IsStringEmpty(stockCode)){
			fundcodeEditText.setText(stockCode);
		}
		this.SetTextChanged( fundcodeEditText );
		// Returning false leaves the touch unconsumed, so the field still takes focus after being
		// scrolled into view.
		fundcodeEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				  ScrollWhenFocus(fundcodeEditText);
				  
				  RefreshLayout();
				return false;
			}
		});
		fundcodeLayout.addView(fundcodeTextView);
		fundcodeLayout.addView(fundcodeEditText);
		

//转入代码
		m_zhuanRuFundcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
									0);
		m_zhuanRuFundcodeTextView = newTextView("转入代码", -1,
									record.m_nMainFont, 
									-2,
									0);
		m_zhuanRuFundcodeTextView.setPadding(0, 0,m_nBorderPadding*3, 0);
		m_zhuanRuFundcodeEditText = newEditText("", -1, -2);
		this.SetDefalutKeyMode(true, m_zhuanRuFundcodeEditText);
		m_zhuanRuFundcodeEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(6)});
		if (!Pub.IsStringEmpty(stockCode2)){
			m_zhuanRuFundcodeEditText.setText(stockCode2);
		}
		this.SetTextChanged2( m_zhuanRuFundcodeEditText );
		m_zhuanRuFundcodeEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ScrollWhenFocus(m_zhuanRuFundcodeEditText);
				  
				RefreshLayout();
				
				return false;
			}
		});
		m_zhuanRuFundcodeLayout.addView(m_zhuanRuFundcodeTextView);
		m_zhuanRuFundcodeLayout.addView(m_zhuanRuFundcodeEditText);
		
		// 最大可转
		usableMoneyLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		usableMoneyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		usableMoneyLayout.setOrientation(LinearLayout.HORIZONTAL);
		usableMoneyLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		usableMoneyTextView = newTextView("最大可转", -1,
				record.m_nMainFont, -2,
				0);
		usableMoneyTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		usableMoneyValueTextView = new TextView(this.getContext());
		usableMoneyValueTextView.setTextSize(record.m_nMainFont);
		// Filled once from the parameter read in the constructor; nothing on this page refreshes
		// it afterwards.
		usableMoneyValueTextView.setText(this.usablePrice);
		usableMoneyLayout.addView(usableMoneyTextView);
		usableMoneyLayout.addView(usableMoneyValueTextView);

		// 转换份额
		fundcodeRenGouLayout = newMultyLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				2);
		fundcodeRenGouTextView = newTextView("转换份额", -1,
				record.m_nMainFont, -2,
				0);
		fundcodeRenGouTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		fundcodeRenGouEditText = newEditText("", -1, -2);
		fundcodeRenGouEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_CLASS_NUMBER);
		fundcodeRenGouEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ScrollWhenFocus(fundcodeRenGouEditText);
				return false;
			}
		});
		fundcodeRenGouLayout.addView(fundcodeRenGouTextView);
		fundcodeRenGouLayout.addView(fundcodeRenGouEditText);

		switch (d.m_nPageType) {
		
		case 2517:
			this.addView(fundcodeLayout);
			this.addView(this.m_zhuanRuFundcodeLayout);

			this.addView(usableMoneyLayout);
			this.addView(fundcodeRenGouLayout);
			break;
		default:
			break;
		}
	}

	
	
	
/**
 * Creates every row used by any non-conversion page, then adds only the subset that suits the
 * page. Building the three spinners resets m_nSelectIndex1 to 0 each time.
 */
public void drawFundCodeTrade(){
		
		mJinELable = "";
		
		String usableShare = "可用资金";
		int LayouType    = 0;
		
		switch (d.m_nPageType) {
		case 2501: //基金认购
		case 2504: //场内认购
		case 4152:
			mJinELable = "认购金额";
			break;
		case 2502: //基金申购
		case 2505: //场内申购
		case 4153:
			mJinELable = "申购金额";
			break;
		case 2503: //基金赎回
		case 4154:
			// Falls through on purpose: 2503 and 4154 take the share label, then also take the
			// 2506 row type and the redemption label; 2506 itself keeps the cash label, but shows
			// the separate usable-share row.
			usableShare = "可用份额";
			//继续执行场内赎回的设置
		case 2506: //场内赎回
			LayouType   = 2;
			mJinELable = "赎回份额";
			break;
		default:
			break;
		}
		
		
		
		fundcodeLayout = newMultyLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				1);
		fundcodeTextView = newTextView("基金代码", -1,
				record.m_nMainFont, -2,
				0 );
		fundcodeTextView.setPadding(0, 0,m_nBorderPadding*3, 0);
		fundcodeEditText = newEditText("", -1, -2);
		this.SetDefalutKeyMode(true, fundcodeEditText);
		fundcodeEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(6)});
		if (!Pub.IsStringEmpty(stockCode)){
			fundcodeEditText.setText(stockCode);
		}
		this.SetTextChanged( fundcodeEditText );
		fundcodeEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				  ScrollWhenFocus(fundcodeEditText);
				  
				RefreshLayout();
				return false;
			}
		});
		fundcodeLayout.addView(fundcodeTextView);
		fundcodeLayout.addView(fundcodeEditText);
		

		// 账号
		m_AccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_AccountTextView = newTextView("点击选择账号", -1, 
				record.m_nMainFont, -1,
				8);
		
		// Tapping the account value opens the account chooser through pAccountClickListener.
		m_AccountTextView.setOnClickListener(pAccountClickListener);
		m_AccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		
		m_AccountNameTextView = new TextView(getContext());
		m_AccountNameTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		m_AccountNameTextView.setText("股东账号 ");
		m_AccountNameTextView.setPadding(0, 0,m_nBorderPadding*3, 0);
		m_AccountNameTextView.setTextSize(record.m_nMainFont);
		m_AccountLayout.addView(m_AccountNameTextView);
		m_AccountLayout.addView(m_AccountTextView);


		// 金额或份额
		fundcodeRenGouLayout = newMultyLinearLayout(Pub
				.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		fundcodeRenGouTextView = newTextView(mJinELable, -1,
				record.m_nMainFont, -2,
				0);
		fundcodeRenGouTextView.setText(mJinELable);
		fundcodeRenGouTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		fundcodeRenGouEditText = newEditText("", -1, -2);
		fundcodeRenGouEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_CLASS_NUMBER);
		fundcodeRenGouEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ScrollWhenFocus(fundcodeRenGouEditText);
				return false;
			}
		});
		fundcodeRenGouLayout.addView(fundcodeRenGouTextView);
		fundcodeRenGouLayout.addView(fundcodeRenGouEditText);
		
//		赎回标记
		m_RedeemTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
										0);
		
		m_RedeemTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_RedeemTypeLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_RedeemTypeTextView = newTextView("赎回标记", -1,
								record.m_nMainFont, -2,
								0);
		m_RedeemTypeTextView.setPadding(0, 0,m_nBorderPadding*3, 0);
		m_RedeemTypeSpinner = newSpinner("");
		// The spinner is filled before the listener is set; afterwards each pick stores its
		// position for the Continue field.
		SetRedeemTypeSpinner();
		m_RedeemTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				m_nSelectIndex1 = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		m_RedeemTypeLayout.addView(m_RedeemTypeTextView);
		m_RedeemTypeLayout.addView(m_RedeemTypeSpinner);
		
//     基金名称
		fundcodeNameLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		fundcodeNameLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		fundcodeNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		fundcodeNameLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		fundcodeNameTextView = newTextView("基金名称", -1,
				record.m_nMainFont, -2,
				0);
		fundcodeNameTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		fundcodeNameVauleTextView = new TextView(this.getContext());
		fundcodeNameVauleTextView.setTextSize(record.m_nMainFont);
		fundcodeNameLayout.addView(fundcodeNameTextView);
		fundcodeNameLayout.addView(fundcodeNameVauleTextView);
		
		//基金状态
		fundcodeStatusLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
									0);
		fundcodeStatusLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		fundcodeStatusLayout.setOrientation(LinearLayout.HORIZONTAL);
		fundcodeStatusLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		fundcodeStatusTextView = newTextView("基金状态", -1,
				record.m_nMainFont, -2,
				0);
		fundcodeStatusTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		fundcodeStatusVauleTextView = new TextView(this.getContext());
		fundcodeStatusVauleTextView.setTextSize(record.m_nMainFont);
		fundcodeStatusLayout.addView(fundcodeStatusTextView);
		fundcodeStatusLayout.addView(fundcodeStatusVauleTextView);
		
		// 可用资金
		usableMoneyLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
								LayouType );
		usableMoneyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		usableMoneyLayout.setOrientation(LinearLayout.HORIZONTAL);
		usableMoneyLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		usableMoneyTextView = newTextView(usableShare, -1,
				record.m_nMainFont, -2,
				0);
		usableMoneyTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		usableMoneyValueTextView = new TextView(this.getContext());
		usableMoneyValueTextView.setTextSize(record.m_nMainFont);
		usableMoneyLayout.addView(usableMoneyTextView);
		usableMoneyLayout.addView(usableMoneyValueTextView);
		
		fundcodeJinZhiLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
									2);
		fundcodeJinZhiLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		fundcodeJinZhiLayout.setOrientation(LinearLayout.HORIZONTAL);
		fundcodeJinZhiLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		fundcodeJinZhiTextView = newTextView("基金净值", -1,
				record.m_nMainFont, -2,
				0);
		fundcodeJinZhiTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		fundcodeJinZhiValueTextView = new TextView(this.getContext());
		fundcodeJinZhiValueTextView.setTextSize(record.m_nMainFont);
		fundcodeJinZhiLayout.addView(fundcodeJinZhiTextView);
		fundcodeJinZhiLayout.addView(fundcodeJinZhiValueTextView);
		
		fundcodeJiaGuLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				2);
		fundcodeJiaGuLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		fundcodeJiaGuLayout.setOrientation(LinearLayout.HORIZONTAL);
		fundcodeJiaGuLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		fundcodeJiaGeTextView = newTextView("基金净值", -1,
				record.m_nMainFont, -2,
				0);
		fundcodeJiaGeTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		fundcodeJiaGeValueTextView = new TextView(this.getContext());
		fundcodeJiaGeValueTextView.setTextSize(record.m_nMainFont);
		fundcodeJiaGuLayout.addView(fundcodeJiaGeTextView);
		fundcodeJiaGuLayout.addView(fundcodeJiaGeValueTextView);


//		基金开户类型设置
		m_SelKaiHuTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_SelKaiHuTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_SelKaiHuTypeLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		m_SelKaiHuTypeTextView = newTextView("开户类别", -1,
								record.m_nMainFont, -2,
								0);
		m_SelKaiHuTypeTextView.setPadding(0, 0,m_nBorderPadding*3, 0);
		m_SelKaiHuTypeSpinner = newSpinner("");
		// Index 1 (add an existing account) shows the new-account row and index 0 hides it.
		// m_newAccountLayout is assigned further down this method and is read only when a
		// selection event arrives.
		SetSelKaiHuTypeSpinner();
		m_SelKaiHuTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				m_nSelectIndex1 = position;
				
				if(m_nSelectIndex1 == 1)
					m_newAccountLayout.setVisibility(View.VISIBLE);
				else
					m_newAccountLayout.setVisibility(View.GONE);
				
					RefreshLayout();
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		m_SelKaiHuTypeLayout.addView(m_SelKaiHuTypeTextView);
		m_SelKaiHuTypeLayout.addView(m_SelKaiHuTypeSpinner);
		
		//基金分红方式
		m_fenHongLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_fenHongLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_fenHongLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_fenHongLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		m_fenHongLableTextView = newTextView("分红方式", -1,
				record.m_nMainFont, -2,
				0);
		m_fenHongLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		m_fenHongSpinner = newSpinner("");
		setFenHongSpinner();
		// setFenHongSpinner has just reset m_nSelectIndex1 to 0, so this selects the first option.
		m_fenHongSpinner.setSelection(m_nSelectIndex1);
		m_fenHongSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				m_nSelectIndex1 = position;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		m_fenHongLayout.addView(m_fenHongLableTextView);
		m_fenHongLayout.addView(m_fenHongSpinner);
		
		//当前设置
		m_dangQianLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				2);
		m_dangQianLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_dangQianLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_dangQianLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_DangQianLableTextView = newTextView("当前设置", -1,
				record.m_nMainFont, -2,
				0);
		m_DangQianLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		m_DangQianValueTextView = new TextView(this.getContext());
		m_DangQianValueTextView.setTextSize(record.m_nMainFont);
		m_DangQianValueTextView.setText(this.dangQianSet);

		m_dangQianLayout.addView(m_DangQianLableTextView);
		m_dangQianLayout.addView(m_DangQianValueTextView);
		
		
		usableShareLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				2);
		usableShareLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		usableShareLayout.setOrientation(LinearLayout.HORIZONTAL);
		usableShareLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		usableShareTextView = newTextView("可用份额", -1,
				record.m_nMainFont, -2,
				0);
		usableShareTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		usableShareValueTextView = new TextView(this.getContext());
		usableShareValueTextView.setTextSize(record.m_nMainFont);
		usableShareLayout.addView(usableShareTextView);
		usableShareLayout.addView(usableShareValueTextView);

		
//		基金公司代号
		m_companyNumLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				1);
		m_companyNumLableTextView = newTextView("公司代码", -1,
				record.m_nMainFont, -2,
				0);
		m_companyNumLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		m_companyNumValueTextView = new TextView(this.getContext());
		m_companyNumValueTextView.setTextSize(record.m_nMainFont);
		m_companyNumLayout.addView(m_companyNumLableTextView);
		m_companyNumLayout.addView(m_companyNumValueTextView);
		
		//基金公司
		m_companyLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				1);
		m_companyLableTextView = newTextView("基金公司", -1,
				record.m_nMainFont, -2,
				0);
		m_companyLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		
		m_companyValueTextView = new TextView(this.getContext());
		m_companyValueTextView.setTextSize(record.m_nMainFont);
		
		m_companyLayout.addView(m_companyLableTextView);
		m_companyLayout.addView(m_companyValueTextView);
		
		m_newAccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				2);
		m_newAccountLableTextView = newTextView("新增账号", -1,
				record.m_nMainFont, -2,
				0);
		m_newAccountLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
		m_newAccountValueEditText = newEditText("", -1, -2);
		m_newAccountValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		m_newAccountLayout.addView(m_newAccountLableTextView);
		m_newAccountLayout.addView(m_newAccountValueEditText);
		
		
		m_shuoMinLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
								2);
		m_shuoMinTextView = new TextView(this.getContext());
		m_shuoMinTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_shuoMinTextView.setTextSize(record.m_nMainFont);
		m_shuoMinTextView.setTextColor(0xffffb400);
		m_shuoMinTextView.setText("注：若您已经在该机构登记过账户，请输入该账户；" +
				"若未在该机构登记，则请忽略此项。");
		
		m_shuoMinLayout.addView(m_shuoMinTextView);
		
		

		switch (d.m_nPageType) {
		case 2501: //基金认购
		case 2502: //基金申购
		case 2503: //基金赎回
		case 4152:
		case 4153:
		case 4154:
			this.addView(fundcodeLayout);
			this.addView(fundcodeRenGouLayout);
			// Only 2503 gets the redemption-mark row; 4154 shares the other rows but not this one.
			if(d.m_nPageType==2503)
			this.addView(m_RedeemTypeLayout);
			this.addView(fundcodeNameLayout);
			this.addView(fundcodeStatusLayout);
			
			this.addView(usableMoneyLayout);
			this.addView(fundcodeJinZhiLayout);
			break;
			
		case 2504: //场内认购
			this.addView(fundcodeLayout);
			this.addView(m_AccountLayout);
			this.addView(fundcodeRenGouLayout);
			this.addView(fundcodeNameLayout);
			this.addView(usableMoneyLayout);
			this.addView(fundcodeJiaGuLayout);
			break;	
			
		case 2505: //场内申购
			this.addView(fundcodeLayout);
			this.addView(m_AccountLayout);
			this.addView(fundcodeRenGouLayout);
			this.addView(fundcodeNameLayout);
			this.addView(usableMoneyLayout);
			break;
			
		case 2506: //场内赎回
			this.addView(fundcodeLayout);
			this.addView(m_AccountLayout);
			this.addView(fundcodeRenGouLayout);
			this.addView(fundcodeNameLayout);
			this.addView(usableShareLayout);
			break;
		
		case 2516:
		case 4160:
			
			this.addView(fundcodeLayout);			
			
			this.addView(m_fenHongLayout);
			
			this.addView(m_dangQianLayout);
			
			// On dividend pages the name row shows the company name read from parameters, since no
			// lookup runs.
			fundcodeNameVauleTextView.setText(this.company);
			this.addView(fundcodeNameLayout);
			
				// Only 4160 focuses the code field and raises the keyboard; on 2516 the code comes
				// in as a parameter and the field is disabled after the first display pass.
				if(fundcodeEditText != null && d.m_nPageType != 2516){
					fundcodeEditText.setFocusableInTouchMode(true);
					fundcodeEditText.requestFocus();
					((InputMethodManager)fundcodeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				}
			break;
		case 2527:
		
			m_companyValueTextView.setText(this.company);
			this.addView(m_companyLayout);
			this.addView(m_SelKaiHuTypeLayout);
			this.addView(m_newAccountLayout);
			// Hidden until the account-type spinner picks index 1.
			m_newAccountLayout.setVisibility(View.GONE);
			break;
		default:
			break;
			}
	
	}


	/**
	 * Dividend and account-opening pages reload their parameters and rebuild the form. Other pages
	 * only put the parameter code into the field, and the text watcher then starts a lookup if the
	 * code is at least six characters and differs from stockCode.
	 */
	@Override
	public void SetReqStockCode() {
		
		if(d.m_nPageType == 2516){
			
			this.stockCode = Pub.GetParam("PARAM_STOCKCODE", true);
			this.company   = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			this.dangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
			this.companyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
			m_SuccStockCode = stockCode;
			onInit();
		}else if(this.d.m_nPageType == 2527){
			  this.companyNum= Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
			  this.company =  Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			  onInit();
			 
		}else{
			
			if(this.fundcodeEditText!=null){
				fundcodeEditText.setText(Pub.GetParam("PARAM_STOCKCODE", true));
			}
		}
		
		
	}
	
	
	/**
	 * Removes every child first, so rebuilding for a new parameter set never duplicates rows; the
	 * toolbar is set last, after the page rows.
	 */
	@Override
	public void onInit() {
		this.removeAllViews();

		if (!Rc.cfg.IsPhone)
		{
			if (Pub.IsStringEmpty(d.m_sTitle))
			{
				setTitle();
			}
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}

		
		if (null != m_TopLabelTextView)
		{
			this.addView(m_TopLabelTextView);
		}
		
		
		switch(d.m_nPageType){
		case 2501:
		case 2502:
		case 2503:
		case 2504: //场内认购
		case 2505: //场内申购
		case 2506: //场内赎回
		case 2516:
		case 2527:
		case 4152:
		case 4153:
		case 4154:
		case 4160:
		{
			drawFundCodeTrade();
		}
		break;
		
		case 2517 :{      //基金转换 
			this.drawFundZhuanHuan();
		}
		break;
		default:break;
		}
		setToolBar();
	    
	}
	
	
	/**
	 * Position 0 is dividends as shares and 1 is cash; the position goes out as FHTYPE and is read
	 * back in the confirm message.
	 */
	private void setFenHongSpinner() {
		m_nSelectIndex1 = 0;
		m_aFenHongXZ = new ArrayList<String>();
		m_aFenHongXZ.add("份额分红");
		m_aFenHongXZ.add("现金分红");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Rc.m_pActivity, android.R.layout.simple_spinner_item,
				m_aFenHongXZ);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_fenHongSpinner.setAdapter(adapter);
		m_fenHongSpinner.setSelection(0);
	}
	
	
	/**
	 * Position 0 is cancel and 1 is defer; the position goes out as Continue in the action 140
	 * request.
	 */
	private void SetRedeemTypeSpinner() {
		m_nSelectIndex1 = 0;
		m_aRedeemType = new ArrayList<String>();
		m_aRedeemType.add("取消");
		m_aRedeemType.add("顺延");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Rc.m_pActivity, android.R.layout.simple_spinner_item,
				m_aRedeemType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_RedeemTypeSpinner.setAdapter(adapter);
		m_RedeemTypeSpinner.setSelection(0);
	}
	
	/**
	 * Position 0 opens a new account and 1 adds an existing one; at 1 GoToFundTrade requires a
	 * letters-or-digits account number.
	 */
	private void SetSelKaiHuTypeSpinner() {
		m_nSelectIndex1 = 0;
		m_aSelKaiHuType = new ArrayList<String>();
		m_aSelKaiHuType.add("新开账户");
		m_aSelKaiHuType.add("新增账户");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Rc.m_pActivity, android.R.layout.simple_spinner_item,
				m_aSelKaiHuType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_SelKaiHuTypeSpinner.setAdapter(adapter);
		m_SelKaiHuTypeSpinner.setSelection(0);
	}

	/**
	 * Shows column 0 of row nSel as the account text, and copies column 2 of row m_nSelectIndex1
	 * into n_sMaxCount; a null list clears both.
	 */
	public void setCurAccount(int nSel)
	{
		if (null != m_aAccountList &&
				null != m_aAccountList)
			{
				m_AccountTextView.setText(m_aAccountList[nSel][0]);
				n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
			}
			else{
				m_AccountTextView.setText("");
				n_sMaxCount = "";
			}
		
		RefreshLayout();
	}
	
	/**
	 * Watches only the conversion target field. Once it holds six or more characters that differ
	 * from stockCode2, the text is stored, so retyping the same code does nothing; then it either
	 * warns when the page needs a code filter and the code fails it, or closes the keyboard. No
	 * request is sent.
	 */
	public void SetTextChanged2( final tztEditText edittext ){
		
		
		edittext.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (edittext == m_zhuanRuFundcodeEditText) {
					String strcode = edittext.getText().toString();
					
					if (strcode.length() >= 6 && !strcode.equals(stockCode2)) {
						stockCode2 = strcode;
						if(Pub.IsNeedFilterQuest(d.m_nPageType)
								&& !Pub.IsFundCode(edittext.getText().toString(),false))
						{
								startDialog(941, "温馨提示", "请输入正确的紫金理财产品代码!",
										1);
						}
						else{
							record.CloseSysKeyBoard();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Watches the code field. Letters-or-digits text of six or more characters that differs from
	 * stockCode is stored first, then either rejected by the code filter with a warning or looked
	 * up in the background through createReq(true). Six or more characters that include other
	 * symbols get a generic invalid-code warning. Shorter text does nothing, so clearing the field
	 * never triggers a lookup.
	 */
	@Override
	public void SetTextChanged( final tztEditText edittext ){
		
		
		edittext.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (edittext == fundcodeEditText) {
					String strcode = edittext.getText().toString();
					
					if (Pub.IsNumLetter(strcode))
					{
						if (strcode.length() >= 6 && 
							!strcode.equals(stockCode) && 
							edittext.getId() == fundcodeEditText.getId())
						{
							stockCode = strcode;
							if(Pub.IsNeedFilterQuest(d.m_nPageType)
									&& !Pub.IsFundCode(edittext.getText().toString(),false))
							{
									startDialog(941, "温馨提示", "请输入正确的紫金理财产品代码!",
											1);
							}
							else{
								   createReq(true);
								   record.CloseSysKeyBoard();
							}
						}
					}
					else if( strcode.length() >= 6 )
					{
						startDialog(941, "温馨提示",
								"请输入正确的代码!",
								1);
					}
				}
			}
		});
	}
	
	/**
	 * Copies the tapped text into the price field, skipping empty text or a missing field.
	 */
	protected void SetPriceByTextViewClick(final TextView pTextView)
	{
		pTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				String strCode = pTextView.getText().toString();
				if (null != m_priceEditText && !Pub.IsStringEmpty(strCode))
				{
					m_priceEditText.setText(strCode);
					RefreshLayout();
				}
			}
		});	
	}
	
	/**
	 * Same as the price helper, but targets the volume field.
	 */
	protected void SetVolumeByTextViewClick(final TextView pTextView)
	{
		pTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				String strCode = pTextView.getText().toString();
				if (null != m_countEditText && !Pub.IsStringEmpty(strCode))
				{
					m_countEditText.setText(strCode);
					RefreshLayout();
				}
			}
		});	
	}
	
	/**
	 * Backs button 1109. Unlike createReq it sends the 145 lookup in the background on on-exchange
	 * pages too, and only when stockCode is non-empty.
	 */
	public void DoQuery() {
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 2501: //基金认购
		case 2502: //基金申购
		case 2503: //基金赎回
		case 2504: //场内认购
		case 2505: //场内申购
		case 2506: //场内赎回
		case 4152:
		case 4153:
		case 4154:{
			if (!Pub.IsStringEmpty(stockCode))
				req = new Req(145, 1, this);
		}
			break;
		default:
			break;
		}

		if (null != req) {
			req.IsBg = true;
			req.sendData();
		}
	}
	

	public void GoToFundTrade() {
		String RenGouMoney = "";
		String msg         = "";
		
		switch (d.m_nPageType) {
		case 2527:
				break;
		default:
		
				// Reads the field into stockCode, so the check below and the request builders use
				// the code on screen.
				stockCode  = fundcodeEditText.getText().toString(); 
				// A trade only goes out for a code that a lookup confirmed. m_SuccStockCode must
				// equal what is now in the code field. The constructor seeds it from the passed-in
				// code, so a code handed to this page counts as confirmed before any reply
				// arrives; the fund pages also need the lookup row with the company code. Page
				// 2527 skips the check because it trades on the company code instead.
				if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(stockCode)
						|| isFundCompanyMissing())
				{
					startDialog(941, "温馨提示",
							"基金代码信息查询错误!",
							3);
					return;
				}	
		}
		
		// The amount is read even on pages that have no amount row; there it stays empty and price
		// keeps its value.
		if(this.fundcodeRenGouEditText !=null )
		RenGouMoney = fundcodeRenGouEditText.getText().toString();
		else
			RenGouMoney ="";
		
		// Default confirm text for trade pages; the dividend, conversion and account-opening cases
		// replace it with their own fields.
		msg = "基金代码:"+( fundcodeEditText != null ? fundcodeEditText.getText().toString()  : "") + "\r\n" + 
		"基金名称:"+( fundcodeNameVauleTextView !=null ? fundcodeNameVauleTextView.getText().toString() :"" ) + "\r\n" + 
		mJinELable +":"+RenGouMoney+"\r\n"+
		"是否同意发出该笔委托?";
		
		switch (d.m_nPageType) {
		case 2501: //基金认购
		case 2502: //基金申购
		case 2504: //场内认购
		case 2505: //场内申购
		case 4152:
		case 4153:
		   // IsFloatFormat(…, true) gates the amount; for example, an empty amount on 2502 prompts
		   // with the purchase label and stops here.
		   if(!Pub.IsFloatFormat(RenGouMoney, true))
		   {
			   startDialog(941, "温馨提示",
						"请输入"+mJinELable,
						3);
				return;
		   }
		   break;
		   
		case 2503: //基金赎回
		case 2506: //场内赎回
		case 4154:
			if(!Pub.IsFloatFormat(RenGouMoney, true))
			   {
				   startDialog(941, "温馨提示",
							"请输入"+mJinELable,
							3);
					return;
			   }
			break;
		
		case 2516:
		case 4160:
		{
			// The dividend mode is shown by looking up the current spinner position in
			// m_aFenHongXZ.
			msg = "基金代码: "+   this.stockCode + "\r\n" +
			"基金名称: "+   this.company + "\r\n" +
			"分红方式: "+   m_aFenHongXZ.get(m_nSelectIndex1) + "\r\n";
			
			if(!Pub.IsNumLetter(stockCode))
			{
				startDialog(941, "温馨提示",
						"请输入基金代码",
						3);
				return;
			}
		}
		break;
		
		case 2517:
			
			msg = "转出代码: " + stockCode + "\r\n"+
					"转入代码: " + stockCode2 + "\r\n"+
					"转出份额: "+RenGouMoney + "\r\n"
					;
			
			if(!Pub.IsNumLetter(stockCode2))
			{
			   startDialog(941, "温馨提示",
						"请输入转入代码",
						3);
				return;
			}
			
			if( !Pub.IsFloatFormat(RenGouMoney, true) )
			{
			   startDialog(941, "温馨提示",
						"请输入转换份额",
						3);
				return;
			}
			
			break;
			
		case 2527:
		{
			msg = "基金代码: "+   this.companyNum + "\r\n" +
			"基金名称: "+   this.company + "\r\n" ;
			
			if(this.companyNum.equals("")){
				startDialog(941, "温馨提示",
						"基金公司代码不能为空",
						3);
				return;
			}
			
			// The account number is read and checked only for the add-account option; for a new
			// account newAccount keeps its earlier value.
			if(m_nSelectIndex1==1 && m_newAccountValueEditText != null){
				
				  this.newAccount = this.m_newAccountValueEditText.getText().toString();
				
				if(Pub.IsStringEmpty( this.newAccount ) || !Pub.IsNumLetter(newAccount) ){
					startDialog(941, "温馨提示",
							"新增基金账号有误",
							3);
					return;
				}
				msg+="新增账号: "+this.newAccount+"\r\n";
			}
		}
		break;
		
		default:
		   break;
		}
		
		// The product-code filter is checked again at confirm time, because the field may have
		// changed since the lookup.
		if (Pub.IsNeedFilterQuest(d.m_nPageType))
		{
			String zjCodeStr = fundcodeEditText.getText().toString();
			if (!Pub.IsFundCode(zjCodeStr,false))
			{
				startDialog(941, "温馨提示", "请输入正确的紫金理财产品代码!",
						3);
				return;
			}
		}
		
		// An empty amount leaves price as it was, so pages without an amount row keep the earlier
		// price.
		if(!Pub.IsStringEmpty(RenGouMoney))
			price = RenGouMoney;
		
		// The confirm dialog uses the page type as its id, which is what DealDialogAction matches
		// to call FundTrade.
		startDialog(d.m_nPageType, "", msg, 0);
	}

	/**
	 * True on fund pages when row 1 or its company-code column is missing, because their trade
	 * builders read dealinfo[1][companyIndex]; for example, companyIndex -1 returns true. Other
	 * pages always return false.
	 */
	private boolean isFundCompanyMissing() {
		switch (d.m_nPageType) {
		case 2501: case 2502: case 2503: case 4152: case 4153: case 4154:
			return dealinfo == null || dealinfo.length < 2 || companyIndex < 0
					|| companyIndex >= dealinfo[1].length;
		default:
			return false;
		}
	}

	/**
	 * Button 1104 starts the trade flow and 1109 re-runs the lookup; every other action goes to
	 * the base class.
	 */
	@Override
	public void onbtnClicked(Button hs) {
        switch (hs.m_nAcrion) {
        case 1104:
        	GoToFundTrade();
        	break;
        case 1109: 
	        	DoQuery();
	        	break;
        default:
        	super.onbtnClicked(hs);
        	break;
        }
	}


	/**
	 * Maps the page to its trade action: 2501 and 4152 use 144, 2502 and 4153 use 139, 2503 and
	 * 4154 use 140, and 2504 to 2506 use 146 to 148. Dividend pages use 142, conversion uses 143
	 * and account opening uses 153. The request is sent in the foreground.
	 */
	public void FundTrade() {
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 2501:  //基金认购		
		case 4152:
			req = new Req(144, 1, this);
			break;
			
		case 2502: //基金申购
		case 4153:
			req = new Req(139, 1, this);
			break;
		
		case 2503: //基金赎回
		case 4154:
			req = new Req(140, 1, this);
			break;
			
		case 2504: //场内认购
			req = new Req(146, 1, this);
			break;
			
		case 2505: //场内申购
			req = new Req(147, 1, this);
			break;
			
		case 2506: //场内赎回
			req = new Req(148, 1, this);
			break;
			
		case 2516:
		case 4160:
			req = new Req(142, 1, this);
		    break;
		case 2517 :{      //基金转换 
			req = new Req(143, 1, this);
		}
		break;
		case 2527:
				req = new Req(153, 1, this);
			break;
		default:
			break;
		}

		if (null != req) {
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * Trades only for key code 23 on a confirm dialog whose id is a page type; warning dialog 941
	 * and any other id are ignored.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode)
	{
		if (nAction != 941 && nKeyCode == 23)
		{
			switch(nAction){		
			
			case 2501: //基金认购		
			case 2502: //基金申购
			case 2503: //基金赎回
			case 2504: //场内认购
			case 2505: //场内申购
			case 2506: //场内赎回
			case 2516:
			case 2517:
			case 2527:
			case 4152:
			case 4153:
			case 4154:
			case 4160:
			      FundTrade();
			      break;
			default:
				break;
			}	
		}
	}
	
	
	/**
	 * Copies parsed state onto the form for the current page.
	 */
	@Override
	public void doDealAfterGetData(int nAction){
		switch(d.m_nPageType)
		{
			case 2501: //基金认购		
			case 2502: //基金申购
			case 2503: //基金赎回
			case 4152:
			case 4153:
			case 4154:
			{
				// When dealinfo has been cleared by ClearTradeData, the else branch blanks the
				// display and writes the emptied stockCode and price back into the inputs; the
				// empty code is under six characters, so it does not start a new lookup.
				if(this.dealinfo!=null){
				String strData = "";
						
					// Data comes from row 1, the first data row. A missing row, or an index that is
					// negative or past the row width, shows an empty string.
					if( dealinfo.length < 2 || stocknameIndex < 0 || stocknameIndex >= dealinfo[1].length )
						strData = "";
					else	
						strData = dealinfo[1][stocknameIndex];
				
					    fundcodeNameVauleTextView.setText(strData);
				    
				    if( dealinfo.length < 2 || fundStateIndex < 0 || fundStateIndex >= dealinfo[1].length )
						strData = "";
					else	
						strData = dealinfo[1][fundStateIndex];
				    
				    
				      fundcodeStatusVauleTextView.setText(strData);
				      
				      usableMoneyValueTextView.setText(this.usablePrice);
				      
				      if( dealinfo.length < 2 || priceIndex < 0 || priceIndex >= dealinfo[1].length )
							strData = "";
						else	
							strData = dealinfo[1][priceIndex];
				      fundcodeJinZhiValueTextView.setText(strData);
						
				}else{
				     fundcodeNameVauleTextView.setText("");
				      fundcodeStatusVauleTextView.setText("");
					  fundcodeJinZhiValueTextView.setText("");
					  
					  usableMoneyValueTextView.setText(this.usablePrice);
					  
					  fundcodeEditText.setText(this.stockCode);
					  fundcodeRenGouEditText.setText(this.price);
					  
				 }
			}
			break;
			case 2504: //场内认购
			case 2505: //场内申购
			case 2506: //场内赎回
    		{
    			// Nothing changes until the account reply has filled m_aAccountList; then the
    			// account, name, balances and price are shown and the amount field is cleared.
    			if(this.m_aAccountList!=  null ){
    				this.setCurAccount(this.m_nSelectIndex1);
    				
    				fundcodeNameVauleTextView.setText(this.company);
    				
    				if( Pub.IsStringEmpty( usablePrice ) )
    					usablePrice = "0";

    				
    				if( Pub.IsStringEmpty( usablePrice ) )
    					usablePrice = "0";
    				
    				usableMoneyValueTextView.setText(this.usablePrice);
    				usableShareValueTextView.setText(this.usablePrice);
    				
    				this.fundcodeJiaGeValueTextView.setText(price);
    				
    				this.fundcodeEditText.setText(this.stockCode);
    				
    				
    				this.fundcodeRenGouEditText.setText("");
    				
    			}
    			
    		}		
				break;
			case 2516:
			case 4160:{
				
				// The first pass disables the code field, so the code passed in cannot be edited
				// afterwards; bFirst then turns off the local display step in createReq.
				if(bFirst && fundcodeEditText != null){
					fundcodeEditText.clearFocus();
					record.CloseSysKeyBoard();
					fundcodeEditText.setEnabled(false);
				}
				
				bFirst = false; 
			}
			
			break;

			case 2526:
			case 2527:
				// After ClearTradeData empties newAccount this blanks the account field; page 2526
				// shares this branch.
				this.m_newAccountValueEditText.setText(this.newAccount);
				break;
			default:break;
		}
	
	}
	
	//清除deal数据
	@Override
	public boolean ClearTradeData(int nClearType,int nErrorNo,int nReqAction)
	{
		// Runs only when the base class reports a clear. The page's trade fields are emptied, then
		// the display step runs with a Req carrying the page type and no handler, so the form
		// shows the empty values; any error from that step is dropped.
		boolean  bol =super.ClearTradeData( nClearType , nErrorNo, nReqAction );
		if(bol ==true ){
		switch (d.m_nPageType) {			
		case 2501: //基金认购		
		case 2502: //基金申购
		case 2503: //基金赎回
		case 2504: //场内认购
		case 2505: //场内申购
		case 2506: //场内赎回
		case 4152:
		case 4153:
		case 4154:
		{
			dealinfo = null;
			price = "";
			stockCode = "";
			  usablePrice = "";
			  company = "";
			  this.n_sMaxCount="";
		}
		break;
		case 2527:
		{
			this.newAccount = "";
		}
		break;
		default:
			break;
		
		}
	
		try{
		dealAfterGetData(new Req( d.m_nPageType, 0,null));
		}catch(Exception e){
	
		}
		}
		
		return bol;

	}
	
	/**
	 * Left empty, so this page adds nothing to the refresh request.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg) {
		
	}

	/**
	 * While a request is marked as sending, this first calls sendData(false, true, 100). An empty
	 * message ends here. A negative error number also clears the trade fields and uses dialog 938,
	 * while other errors show the 941 warning.
	 */
	@Override
	public void SetReqErrorMsg(String strMsg, int nAction, Req req) {
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		
		if (Pub.IsStringEmpty(strMsg))
		{
			return;
		}
		
		if ( req.errorNo < 0 )
		{
			ClearTradeData( 2, req.errorNo, req.action );
			startDialog(938, "", strMsg, 3);
		}
		else
		{
			startDialog(941, "温馨提示", strMsg, 3);
		}
	}

	/**
	 * Left empty, so this page does nothing with the rect data it is given.
	 */
	@Override
	public void SetReqDwRect(String[][] DwRect, int Negate, int StockCodeType)
	{
		
	}
	
}
