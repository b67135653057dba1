/*
 * Drives one trading screen that, depending on its page type, moves money from a bank to the
 * securities account (2135), moves it back (2136), queries a bank balance (2138) or moves funds
 * between fund accounts (2140). On setup the page builds its widgets and triggers a query: action
 * 340 for the three bank pages, or action 194 for fund allocation. getData parses the returned
 * grid into pInfoList. doDealAfterGetData then refills the widgets, and the spinner listeners
 * cascade from currency to bank to account, amount and password visibility. OnConfirm checks the
 * input and opens a summary dialog, and DealDialogAction sends action 345, 346 or 344, whose
 * fields setData writes. The parsed data in pInfoList, the pending query tag m_sReqTypeWithViewTag
 * and the inherited m_bHaveSending flag are the state these steps share.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

public class TztTradeBankScTransferMore extends LayoutBase
{
	/**
	 * Lookup tables filled from query answers, keyed by currency name, by bank name or by currency
	 * name followed directly by bank name; stays null until the first successful parse, which is
	 * why every reader checks it first.
	 */
	private TztDealBankSAndScMoney pInfoList;
	private TextView m_TopLabelTextView;
	/**
	 * Tag of the widget that asked for the next query; createReq picks the action from it, and
	 * doDealAfterGetData resets it to "" after actions 340 and 194.
	 */
	private String m_sReqTypeWithViewTag = "";
	/**
	 * Fires when any currency spinner changes and repopulates every bank spinner, because the bank
	 * list shown is filtered by the newly chosen currency; tags absent from the current page are
	 * skipped inside DoThingWithViewTag.
	 */
	private AdapterView.OnItemSelectedListener mItemSelListenerCurrency = new AdapterView.OnItemSelectedListener() 
	{
		@Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
		{ 
			if(parent !=null)
			{
				// nDoType 2 on a bank spinner rebuilds its adapter from
				// pInfoList.getCurrencyToBankList(getCurrencyName()), so this works only after the
				// currency spinner's text has changed.
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_banktype"), 2, "");								
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrubank"), 2, "");
			}
		}	
		@Override
        public void onNothingSelected(AdapterView<?> parent)
		{ 
	    
        }
	};
	
	/**
	 * Fires when a source bank spinner changes; it looks up the fund account and transferable
	 * amount under the currency+bank key, for example currency "C1" and bank "B1" give key "C1B1",
	 * and writes them into whichever page's fields exist.
	 */
	private AdapterView.OnItemSelectedListener mItemSelListenerBank = new AdapterView.OnItemSelectedListener() 
	{
		@Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
		{
			if(parent !=null)
			{
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjaccount"), 2, pInfoList.getFundAccount(getCurrencyName()+getBankName()));				
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjaccount"), 2, pInfoList.getFundAccount(getCurrencyName()+getBankName()));
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjaccount"), 2, pInfoList.getFundAccount(getCurrencyName()+getBankName()));			
				
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2, pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));				
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2, pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
				
				// nDoType -1 on password fields re-evaluates whether the password rows are visible
				// for the new currency and bank pair, since the flag stored per pair can differ.
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"), -1, "");				
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), -1, "");
				
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"), -1, "");				
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), -1, "");
				
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_kequjine"), 2, pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
				// Passing "" makes DoThingWithViewTag look up the outgoing fund account itself
				// from the current currency and bank.
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktofundaccount"), 2, "");
			}
		}	
		@Override
        public void onNothingSelected(AdapterView<?> parent)
		{
	    
        }
	};
	
	/**
	 * Used only by the fund allocation page's destination bank spinner; it refreshes the
	 * destination fund account, which is looked up under currency + destination bank name instead
	 * of the source bank.
	 */
	private AdapterView.OnItemSelectedListener mItemSelListenerBankZhuanRu = new AdapterView.OnItemSelectedListener() 
	{
		@Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
		{
			if(parent !=null)
			{
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrufundaccount"), 2, "");
			}
		}
		@Override
        public void onNothingSelected(AdapterView<?> parent)
		{
	    
        }
	};
	
    /**
     * Sets the page type before anything else because setTitle, onInit and
     * setDoSomeThingWithPageType all switch on d.m_nPageType.
     */
    public TztTradeBankScTransferMore(Activity context, View parent, int nPageID, CRect lpRect)
    {	
	    super(context, parent, lpRect, nPageID, true);
        setGravity(Gravity.LEFT);
        d.m_nPageType = nPageID;              
        // For this one configuration ID the body rectangle is recalculated as if no toolbar were
        // present; other IDs keep the rectangle from the base constructor.
        if(Rc.cfg.QuanShangID == 1602)
        {
       	 	m_pBodyRect= setHaveNotToolBar(true, m_pBodyRect);
        }					
 	    // setTitle must run before onInit, which puts d.m_sTitle into the top label on
 	    // non-phone devices.
 	    setTitle();               	  	   	    
    	onInit();      
    }
    
    @Override
    public void createReq(boolean IsBg)//如果获取数据，则调用会发送命令的控件进入,则发送数据
    {
    	// Sends at most one query while m_bHaveSending is true; the chained query made from
    	// doDealAfterGetData (action 194 after 340 on page 2136) goes out only if that flag has
    	// been cleared by then.
    	if(!m_bHaveSending)
    	{
    		m_bHaveSending = true;
	    	Req pReq=null;
	    	// The three currency tags of the bank pages all map to action 340, while the
	    	// securities-to-bank amount field and the allocation currency spinner map to action
	    	// 194; any other tag leaves pReq null and nothing is sent.
	    	if(m_sReqTypeWithViewTag.equals("trade_bank2scmore_currencytype"))
	    	{
	    		pReq = new Req(340, 1, this);
	    	}
	    	else if(m_sReqTypeWithViewTag.equals("trade_sc2bankmore_currencytype"))
	    	{
	    		pReq = new Req(340, 1, this);    	
	    	}
	    	else if(m_sReqTypeWithViewTag.equals("trade_bankbalance_currencytype"))
	    	{
	    		pReq = new Req(340, 1, this);
	    	}
	    	else if(m_sReqTypeWithViewTag.equals("trade_sc2bankmore_kequjine"))           
	    	{
	    		pReq = new Req(194, 1, this);
	    	}
	    	else if(m_sReqTypeWithViewTag.equals("trade_zj2zj_currencytype"))           
	    	{
	    		pReq = new Req(194, 1, this);
	    	}
	    	if(pReq != null)
	    	{
	    		// IsBg is passed through from the caller; every call in this class passes false.
	    		pReq.IsBg = IsBg;
	    		pReq.sendData();
	    	}
    	}
    }
    
    /**
     * Runs for every answered request: an error text shows dialog 938 and skips parsing, but
     * dealAfterGetData, initData and repaint still run in both cases so the screen is refreshed
     * either way.
     */
    @Override  
	public synchronized void getData(Req req) throws Exception
	{
    	if(!Pub.IsStringEmpty(req.errorMsg))
       	{
       		startDialog(938, "", req.errorMsg, 3);
       	}
       	else
       	{
		switch(req.action) 
			{
			// For action 340 the layout is refreshed and the thread pauses 500 ms before parsing;
			// an interrupt only cuts the pause short and parsing still happens.
			case 340:
				try
				{
					RefreshLayout();
					Thread.sleep(500);
				}
				catch(InterruptedException e){}
				getBackTransferSecuritSearch(req);
				break;
			// Action 194 merges available amounts into pInfoList instead of rebuilding it, so data
			// from an earlier 340 answer is kept.
			case 194:
				getSearchAvailableMoney(req);
				break;
			}
       	}
		dealAfterGetData(req);		
		try
		{
			// A failure in initData is printed and swallowed so that repaint below still runs.
			initData();
		}
		catch(Exception ex)
		{
			System.out.println("initData Error");
			ex.printStackTrace();
		}
		repaint();
	}
    
    /**
     * Parses the action 340 answer into a fresh pInfoList; returns false without touching the
     * existing pInfoList if the grid is missing or a required column index is absent.
     */
    public boolean getBackTransferSecuritSearch(Req req)  throws Exception
    {
    	String tempString2 = req.Ans.GetString("Grid");
		if(tempString2==null)
		{
			return false;
		}
		// The row count is taken from how many character-10 separators the grid text holds, and
		// that count is passed to parseDealInfo to split it into rows of columns.
		int nMaxCount = Req.CharCount(tempString2, 10)-1;
		String[][] gridData = Req.parseDealInfo(tempString2, nMaxCount+1); 
		// Column positions come from the answer itself with -1 meaning absent; only the password
		// flag column may stay at -1.
		int nCurrencyIndex = req.Ans.GetInt("currencyindex", -1);
		int nCurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);
		int nBankIndex = req.Ans.GetInt("bankindex", -1);
		// When "bankindex" is missing the bank code column falls back to "bankcodeindex".
		if(nBankIndex==-1)
		{
			nBankIndex = req.Ans.GetInt("bankcodeindex", -1);			
		}
		int nBankNameIndex = req.Ans.GetInt("banknameindex", -1);
		int nFundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
		// Unlike the other indexes this one defaults to 0, so a missing "usableindex" never fails
		// the check below; its value is not read later in this method.
		int nUsableIndex = req.Ans.GetInt("usableindex", 0);
		int nPasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", -1);
		
		if(nCurrencyIndex < 0 || nCurrencyCodeIndex < 0 ||
		  nBankIndex < 0 || nBankNameIndex < 0 || 
		  nFundAccountIndex < 0 || nUsableIndex < 0)
		{
			return false;
		}
		
		pInfoList = new TztDealBankSAndScMoney();		
		// Starts at row 1, so row 0 is treated as the header and never stored.
		for (int i=1; i < gridData.length; i++) 
		{
			String[] strData = gridData[i];
			if(strData != null && strData.length > 0)
			{
				int nCount = strData.length;
				// A row shorter than any required column is skipped silently instead of throwing;
				// with nPasswordIdentifyIndex at -1 that part of the test is always true.
				if (nCurrencyIndex < nCount 
					&& nCurrencyCodeIndex < nCount 
					&& nBankIndex < nCount 
					&& nBankNameIndex < nCount 
					&& nPasswordIdentifyIndex < nCount 
					&& nFundAccountIndex < nCount 
					&& nUsableIndex < nCount )
				{
					// For these configuration IDs the answer sends a 0/1 flag, which is rewritten
					// in place into the digit-string form used elsewhere: "1" becomes "235" and
					// "0" becomes "2"; other values are left as they are.
					if(nPasswordIdentifyIndex >= 0 && (Rc.cfg.QuanShangID == 2300
							|| Rc.cfg.QuanShangID == 2301
							|| Rc.cfg.QuanShangID == 2301
							|| Rc.cfg.QuanShangID == 2800))
					{
						//将0/1密码标识换成密码显示标识串
						if(strData[nPasswordIdentifyIndex].equals("1"))
							strData[nPasswordIdentifyIndex] = "235";
						else if(strData[nPasswordIdentifyIndex].equals("0"))
							strData[nPasswordIdentifyIndex] = "2";
					}						
					// Each row adds the currency, the bank name with its code, the
					// currency-to-bank link and the fund account and password flag under the
					// concatenated currency+bank key; repeated rows call the same adders again,
					// and how duplicates are merged is left to TztDealBankSAndScMoney.
					pInfoList.AddCurrency(strData[nCurrencyIndex], strData[nCurrencyCodeIndex]);
					pInfoList.AddBankInfo(strData[nBankNameIndex], strData[nBankIndex]);
					pInfoList.AddCurrencyToBank(strData[nCurrencyIndex], strData[nBankNameIndex]);
					pInfoList.AddCurrencyBankToFundAccount(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nFundAccountIndex]);
					// With no password flag column the flag "235" is stored for every pair.
					pInfoList.AddCurrencyBankToPwdFlag(strData[nCurrencyIndex]+strData[nBankNameIndex], (nPasswordIdentifyIndex==-1?"235":strData[nPasswordIdentifyIndex]));
				}
			}
		}
		return true;
    }
    
	/**
	 * Reads the action 194 answer into pInfoList. An empty or missing grid returns true and
	 * changes nothing, while missing column indexes return false.
	 */
	public boolean getSearchAvailableMoney(Req req)  throws Exception
    {
    	req.Ans.GetInt("MaxCount");
		String tempString2 = req.Ans.GetString("Grid");
		if(tempString2==null || tempString2.length()<=0)
		{
			return true;
		}
		int nMaxCount2 = Req.CharCount(tempString2, 10)-1;
		String[][] gridData = Req.parseDealInfo(tempString2, nMaxCount2+1);
		int nUsableIndex = req.Ans.GetInt("availableindex", -1);
		// Only on the fund allocation page under configuration 3200 does a column named
		// "UsableIndex" override "availableindex", keeping the earlier value when it is absent.
		if(d.m_nPageType == 2140 && Rc.cfg.QuanShangID == 3200)
		{			
			nUsableIndex = req.Ans.GetInt("UsableIndex", nUsableIndex);
		}
		int nFundAccountIndex= req.Ans.GetInt("fundaccountindex", -1);
		int nBankNameIndex = req.Ans.GetInt("banknameindex", -1);
		int nCurrencyIndex = req.Ans.GetInt("currencyindex", -1);
		int nCurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);
		// A grid of exactly two rows whose first row has one column is shown as a message dialog
		// joining header and value with a comma; parsing still goes on afterwards.
		if(gridData != null && gridData.length == 2 && gridData[0].length == 1)
		{
			startDialog(941, "", (gridData[0][0]+","+gridData[1][0]), 3);
		}
		if(nUsableIndex < 0 || nBankNameIndex < 0 || 
		   nCurrencyIndex < 0 || nFundAccountIndex < 0 || 
		   nCurrencyCodeIndex < 0 )
		{
			return false;
		}
		// Creates the tables only if no 340 answer has created them yet, so on the bank pages the
		// amounts are added next to the accounts already parsed.
		if(pInfoList == null)
		{
			pInfoList = new TztDealBankSAndScMoney();
		}
		for (int i=1; i < gridData.length; i++) 
		{
			String[] strData = gridData[i];
			if(strData != null && strData.length > 0)
			{
				int nCount = strData.length;
				if (nUsableIndex < nCount &&
					nFundAccountIndex < nCount &&  
					nBankNameIndex < nCount &&
					nCurrencyIndex < nCount &&
					nCurrencyCodeIndex < nCount)
				{
					// The available amount is stored under the same currency+bank key that the
					// bank spinner listener uses to fill the amount field.
					pInfoList.AddCurrencyBankToBankVolume(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nUsableIndex]);					
					pInfoList.AddCurrency(strData[nCurrencyIndex], strData[nCurrencyCodeIndex]);
					pInfoList.AddBankInfo(strData[nBankNameIndex], "123");//取不到银行号
					pInfoList.AddCurrencyToBank(strData[nCurrencyIndex], strData[nBankNameIndex]);
					pInfoList.AddCurrencyBankToFundAccount(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nFundAccountIndex]);					
				}
			}
		}
		
		return true;
    }
    
	@Override
   	public void SetReqErrorMsg(String msg,int nModel,Req req)
   	{
		super.SetReqErrorMsg(msg, nModel, req);
	}

    /**
     * Fills the outgoing request for each action through the helper methods below; each of them
     * writes into req and returns null, and unknown actions also return null.
     */
    @Override
	public byte[] setData(Req req) throws Exception
	{
    	switch(req.action)
    	{
			case 340:
				return setMultBackTransferSecuritSearch(req);
			case 345:
				return setMultBackTransferSecurit(req);
			case 344:
				return setMultMoneyAllocate(req);
			case 346:
				return setBankBalance(req);
			case 194:
				return setSearchAvailableMoney(req);
    	}	
		return null;
	}
    
    private byte[] setMultBackTransferSecuritSearch(Req req) throws Exception
	{
	    //account	资金账号
		try
	    {
			// addFunction is called before any field is set in every builder here, so each request
			// starts from its function header.
			req.addFunction();
							
			req.SetString("account", Rc.curAccount.account);
		}	  
	    catch (Exception e)
	    {
	        Log.e("error", Log.getStackTraceString(e));
	    }
		return null;
	}
    
    private byte[] setMultMoneyAllocate(Req req) throws Exception
	{
	    //资金调拨请求
		try
	    {
			req.addFunction();
							
			req.SetString("BankVolume", TztDealSysView.getText(this, "trade_zj2zj_transfermoney"));
			// With the 2013 protocol flag the account and currency fields are sent separately;
			// otherwise they are packed into one "HsString" value of "\r\nKEY=value" lines.
			if(Rc.m_bProtocol2013) 
            {
	            req.SetString("OUTFUNDACCOUNT", TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount"));
	            req.SetString("INFUNDACCOUNT", TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount"));
	            // The currency code is looked up from the currency name in pInfoList, so pInfoList
	            // must already have been filled by a query answer.
	            req.SetString("MONEYTYPE", pInfoList.getCurrencyCode(getCurrencyName()));
            }
            else 
            {
	            // For example outgoing account "F1", incoming account "F2" and currency code "M1"
	            // give "\r\nOUTFUNDACCOUNT=F1\r\nINFUNDACCOUNT=F2\r\nMONEYTYPE=M1\r\n".
	            String str = "\r\nOUTFUNDACCOUNT=" + TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount") + "\r\nINFUNDACCOUNT=" + TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount")
	                    + "\r\nMONEYTYPE=" + pInfoList.getCurrencyCode(getCurrencyName()) + "\r\n";
	            req.SetString("HsString", str);
            }
		}	  
	    catch (Exception e)
	    {
	        Log.e("error", Log.getStackTraceString(e));
	    }
		return null;
	}
    
    /**
     * One request format, action 345, serves both transfer pages; only the widget tags read and
     * BankDirection differ by page type.
     */
    private byte[] setMultBackTransferSecurit(Req req) throws Exception
	{
	    //BankIndent	银行编号
	   	//BankPassword	银行密码
	   	//FetchPassword	资金密码
	    //BankDirection	0=银行转证券 1=证券转银行
	   	//BankVolume	金额
	   	//FUNDACCOUNT	资金帐号
	   	//MONEYTYPE		币种代码
	    String strBankCode = "";
	    String strBankPwd ="";
	    String strFundPwd ="";
	    String strBankDire = "";
	    String strBankVolume ="";
	    String strFundAccount ="";
	    String strMoneyType ="";
	    // For page types other than 2135 and 2136 every field stays "" and the request is still
	    // built with empty values.
	    switch(d.m_nPageType)
	    {
		    case 2135://银证转账更多
			    strBankCode = pInfoList.getBankCode(getBankName());
			    strBankPwd = TztDealSysView.getText(this, "trade_bank2scmore_bankpwd");
			    strFundPwd = TztDealSysView.getText(this, "trade_bank2scmore_zjpwd");
			    // Direction "0" is bank to securities and "1" is securities to bank, as the field
			    // list above records.
			    strBankDire = "0";
			    strBankVolume = TztDealSysView.getText(this, "trade_bank2scmore_transfermoney");
			    strFundAccount = pInfoList.getFundAccount(getCurrencyName()+getBankName());
			    strMoneyType = pInfoList.getCurrencyCode(getCurrencyName());
		    	break;
		    case 2136://证银转账更多
		    	strBankCode = pInfoList.getBankCode(getBankName());
			    strBankPwd = TztDealSysView.getText(this, "trade_sc2bankmore_bankpwd");
			    strFundPwd = TztDealSysView.getText(this, "trade_sc2bankmore_zjpwd");
			    strBankDire = "1";
			    strBankVolume = TztDealSysView.getText(this, "trade_sc2bankmore_transfermoney");
			    strFundAccount = pInfoList.getFundAccount(getCurrencyName()+getBankName());
			    strMoneyType = pInfoList.getCurrencyCode(getCurrencyName());
		    	break;
	    }
	    try
		{
			req.addFunction();	
			req.SetString("BankIndent", strBankCode); 
			req.SetString("BankPassword", strBankPwd); 
			req.SetString("FetchPassword", strFundPwd); 
			req.SetString("BankDirection", strBankDire); 
			req.SetString("BankVolume", strBankVolume);
			if(Rc.m_bProtocol2013) 
            {
	            req.SetString("FUNDACCOUNT", strFundAccount);
	            req.SetString("MONEYTYPE", strMoneyType);
            }
            else 
            {
	            // With account "F1" and currency code "M1" this yields
	            // "\r\nFUNDACCOUNT=F1\r\nMONEYTYPE=M1\r\n".
	            req.SetString("HsString", "\r\nFUNDACCOUNT=" + strFundAccount + "\r\nMONEYTYPE=" + strMoneyType + "\r\n");
            }
		}	  
	    catch (Exception e)
	    {
	        Log.e("error", Log.getStackTraceString(e));
	    }
		return null;
	}
    
    /**
     * Builds the balance query, action 346, from the current account, the bank code and the
     * currency+bank fund account looked up in pInfoList, plus both password fields.
     */
    private byte[] setBankBalance(Req req) throws Exception
	{
	    //account	资金账号
	    //BankIndent	银行编号
	    //BankPassword	银行密码
	   	//FetchPassword	资金密码
		try
	    {
			req.addFunction();
							
			req.SetString("account", Rc.curAccount.account);
			req.SetString("BankIndent", pInfoList.getBankCode(getBankName()));
			req.SetString("BankPassword", TztDealSysView.getText(this, "trade_bankbalance_bankpwd"));
			req.SetString("FetchPassword", TztDealSysView.getText(this, "trade_bankbalance_zjpwd"));
			if(Rc.m_bProtocol2013) 
            {                  
	            req.SetString("FUNDACCOUNT", pInfoList.getFundAccount(getCurrencyName()+getBankName()));
	            req.SetString("MONEYTYPE", pInfoList.getCurrencyCode(getCurrencyName()));
            }
            else 
            {
                // The packed form carries an extra fixed line after the currency code that the
                // 2013-protocol branch does not send.
                String str = "\r\nFUNDACCOUNT=" + pInfoList.getFundAccount(getCurrencyName()+getBankName()) + "\r\nMONEYTYPE="
                                + pInfoList.getCurrencyCode(getCurrencyName())+"\r\n4242575354\r\n";
                req.SetString("HsString", str);
            }
		}	  
	    catch (Exception e)
	    {
	        Log.e("error", Log.getStackTraceString(e));
	    }
		return null;
	}
	
	/**
	 * Action 194 asks for the list from position 0.
	 */
	private byte[] setSearchAvailableMoney(Req req) throws Exception
	{
		try
	    {
			req.addFunction();
							
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");//最多查询100条数据
		}	  
	    catch (Exception e)
	    {
	        Log.e("error", Log.getStackTraceString(e));
	    }
		return null;
	}
	
	/**
	 * Called with the code of the action that just completed; it resets the pending query tag and
	 * brings the widgets in line with the new data or clears the input after a send.
	 */
	@Override
    public void doDealAfterGetData(int nAction)
    {
		if(nAction == 340)
		{
			m_sReqTypeWithViewTag = "";
			// The currency spinner is refilled before the bank spinner because the bank list is
			// filtered by getCurrencyName, which reads the currency widget.
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_currencytype"), 2, "");							
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2, "");
			// nDoType -1 on password fields sets their row visibility from the stored password
			// flag of the now-selected currency and bank.
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"), -1, "");	
			
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_currencytype"), 2, "");							
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"), -1, "");
			
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"), 2, "");							
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjaccount"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), -1, "");	
			// On page 2136 the sc2bank amount field with -1 starts the follow-up action 194 query
			// for available amounts; on the other pages the -1 calls only hide the amount rows or
			// find no matching tag.
			switch(d.m_nPageType)
			{
			case 2136:
			case 2140:
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), -1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), -1, "");
				break;
			}
		}
		else if(nAction == 194)
		{
			m_sReqTypeWithViewTag = "";
			// On the fund allocation page the 194 answer is the main data, so every spinner and
			// account field is rebuilt; elsewhere only the amount fields take the new values.
			if(d.m_nPageType == 2140)
			{						
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrubank"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_kequjine"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrufundaccount"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktofundaccount"), 2, "");		
			}
			else
			{
				DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2, "");				
				DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");	
			}
		}
		else if(nAction == 345 ||
				nAction == 344 || nAction == 346)
		{
			TztDealSysView.setText(this, "trade_bank2scmore_transfermoney", "");				
			TztDealSysView.setText(this, "trade_bank2scmore_bankpwd", "");
			TztDealSysView.setText(this, "trade_bank2scmore_zjpwd", "");
			
			TztDealSysView.setText(this, "trade_sc2bankmore_transfermoney", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_bankpwd", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_zjpwd", "");
			
			TztDealSysView.setText(this, "trade_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "trade_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_zjpwd", "");
			
			TztDealSysView.setText(this, "trade_zj2zj_transfermoney", "");
		}
    }
	
	/**
	 * Rebuilds the whole view tree, so any input already entered is discarded and the page-type
	 * setup, including the first query, runs again.
	 */
	@Override
	public void onInit()
	{
		removeAllViews();
		if (!Rc.cfg.IsPhone)
		{
			// The top label text is d.m_sTitle, which setTitle has to have filled first.
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}

		if (m_TopLabelTextView != null)
			addView(m_TopLabelTextView);
		
		// The widgets and their string tags are created from the page type; findViewWithTag and
		// the view IDs used elsewhere depend on this step.
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		
		// Must come after the widgets exist, because it looks them up by tag and starts the first
		// query.
		setDoSomeThingWithPageType();
	}
	
	private void setDoSomeThingWithPageType()
	{
		// Each page masks its password fields (nDoType 3) and calls its currency spinner with
		// nDoType 1, which sets m_sReqTypeWithViewTag and sends the first query: action 340 for
		// 2135, 2136 and 2138, action 194 for 2140.
		switch(d.m_nPageType)
		{
		case 2135:
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"), 3, "");				
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"), 3, "");		
			// Page 2135 hides the amount row, and page 2138 hides both amount and transfer-money
			// rows; the fund allocation page hides its two password rows.
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), -1, "");	
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_currencytype"), 1, "");
			break;
		case 2136:		
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"), 3, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"), 3, "");
			
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_currencytype"), 1, "");
			break;
		case 2138:
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), 3, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), 3, "");
			
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_transfermoney"), -1, "");
			break;
		case 2140:
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_currencytype"), 1, "");
			
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_bankpwd"), -1, "");
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_zjpwd"), -1, "");
			break;
		}
	}
	
	/**
	 * Returns the first non-empty text among the four pages' currency widgets in that order; if
	 * all are empty the last lookup's value is returned, and it forms the first half of every
	 * currency+bank key.
	 */
	public String getCurrencyName()
	{
		String strRet = TztDealSysView.getText(this, "trade_bank2scmore_currencytype");
		if(Pub.IsStringEmpty(strRet))
		{
			strRet = TztDealSysView.getText(this, "trade_sc2bankmore_currencytype");
			if(Pub.IsStringEmpty(strRet))
			{
				strRet = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
				if(Pub.IsStringEmpty(strRet))
				{
					strRet = TztDealSysView.getText(this, "trade_zj2zj_currencytype");
				}
			}
		}
		return strRet;
	}
	
	/**
	 * Same fallback chain for the source bank name, the second half of the currency+bank key.
	 */
	public String getBankName()
	{
		String strRet = TztDealSysView.getText(this, "trade_bank2scmore_banktype");
		if(Pub.IsStringEmpty(strRet))
		{
			strRet = TztDealSysView.getText(this, "trade_sc2bankmore_banktype");
			if(Pub.IsStringEmpty(strRet))
			{
				strRet = TztDealSysView.getText(this, "trade_bankbalance_banktype");
				if(Pub.IsStringEmpty(strRet))
				{
					strRet = TztDealSysView.getText(this, "trade_zj2zj_banktype");
				}
			}
		}
		return strRet;
	}
	
	/**
	 * Destination bank name, read only on the fund allocation page.
	 */
	public String getBankZhuanRuName()
	{
		return TztDealSysView.getText(this, "trade_zj2zj_zhuanrubank");
	}
	
	/**
	 * A "PARAM_TITLE" parameter wins over the built-in default; an unknown page type with no
	 * parameter keeps whatever GetParam returned.
	 */
	@Override
	public void setTitle()
	{
		d.m_sTitle =  Pub.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(d.m_sTitle))
		{
			switch(d.m_nPageType)
			{
			case 2135:
				d.m_sTitle = "资金转入";
				break;
			case 2136:
				d.m_sTitle = "资金转出";
				break;
			case 2138:
				d.m_sTitle = "银行余额";
				break;
			case 2140:
				d.m_sTitle = "资金调拨";
				break;
			}
		}
		// Pushes the chosen title to the base class's title bar.
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}
	
	/**
	 * Dispatches one action on one widget, chosen by the widget's tag: nDoType 1 starts a query or
	 * reads the field, 2 fills the field or rebuilds the spinner, 3 turns the field into masked
	 * password input, and -1 hides a row or refreshes visibility or starts a dependent query, with
	 * the exact meaning differing by tag; a null view or a view without a tag does nothing.
	 */
	private void DoThingWithViewTag(View pV, int nDoType, String setValue)                             
	{
		if(pV==null)
		{
			return;
		}
		String pViewTag = (String)pV.getTag();
		if(Pub.IsStringEmpty(pViewTag))
		{
			return;
		}
		if (pViewTag.equals("trade_bank2scmore_zjaccount"))
		{
			if(nDoType == 2)
			{
				// An empty setValue means "look it up": the fund account is read from pInfoList
				// under the current currency+bank key; a non-empty setValue is written as given,
				// and with pInfoList null an empty value is written.
				TztDealSysView.setText(this, pViewTag, Pub.IsStringEmpty(setValue)&&pInfoList!=null?pInfoList.getFundAccount(getCurrencyName()+getBankName()):setValue);
			}
		}
		else if (pViewTag.equals("trade_bank2scmore_kequjine"))
		{
			if(nDoType == -1)
			{
				// View ID 3000 is the amount row container; hiding is skipped when that view is
				// absent.
				View pKequjinBack = findViewById(3000);
				if(pKequjinBack!=null)
					pKequjinBack.setVisibility(View.GONE);
			}
			if(nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, Pub.IsStringEmpty(setValue)&&pInfoList!=null?pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()):setValue);
			}
		}
		
		else if (pViewTag.equals("trade_sc2bankmore_zjaccount"))
		{
			if(nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, Pub.IsStringEmpty(setValue)&&pInfoList!=null?pInfoList.getFundAccount(getCurrencyName()+getBankName()):setValue);
			}
		}
		else if (pViewTag.equals("trade_sc2bankmore_kequjine"))
		{
			// For this tag -1 is not a hide but a trigger for the action 194 available-amount
			// query, which createReq picks from the tag stored here.
			if(nDoType == -1)
			{
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);//发送查询可取金额请求
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, Pub.IsStringEmpty(setValue)&&pInfoList!=null?pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()):setValue);
			}
		}
		else if (pViewTag.equals("trade_bank2scmore_bankpwd"))
		{
			if(nDoType == -1)
			{
				//按密码标识显示或隐藏银行密码
				View pBankPwdBack = findViewById(5000);
				// Without the container row with ID 5000 nothing changes.
				if(pBankPwdBack != null)
				{
					boolean bShow = false;
					// An empty setValue takes visibility from the flag stored for the current
					// currency+bank pair; otherwise setValue is itself the flag string and the row
					// is shown when it holds this field's digit, "3" here.
					if(Pub.IsStringEmpty(setValue)&&pInfoList!=null)
					{
						bShow = pInfoList.IsShowPwd(getCurrencyName()+getBankName(), "3", true);//银行转证券
					}
					else
					{
						// Each password row checks its own digit: bank-to-securities bank "3" and
						// fund "4", securities-to-bank bank "1" and fund "2", balance bank "5" and
						// fund "6"; for example the flag "235" shows rows 3, 2 and 5 and hides 4,
						// 1 and 6.
						bShow = setValue.indexOf("3")>=0?true:false;
					}
					if(bShow)
					{
						pBankPwdBack.setVisibility(View.VISIBLE);
					}
					else
					{
						pBankPwdBack.setVisibility(View.GONE);
					}
				}
			}
			else if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			} 
			else if(nDoType == 3)
			{
				// The cast assumes the tagged view is an EditText; the input type masks the typed
				// characters.
				EditText pEditText = (EditText)pV;
				pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);			
			}
		}
		else if (pViewTag.equals("trade_bank2scmore_zjpwd")) 
		{
			if(nDoType == -1)
			{
				//按密码标识显示或隐藏资金密码
				View pZjpwdBack = findViewById(6000);
				if(pZjpwdBack != null)
				{
					boolean bShow = false;
					if(Pub.IsStringEmpty(setValue)&&pInfoList!=null)
					{
						bShow = pInfoList.IsShowPwd(getCurrencyName()+getBankName(), "4", false);//银行转证券
					}
					else
					{
						bShow = setValue.indexOf("4")>=0?true:false;
					}
					if(bShow)
					{
						pZjpwdBack.setVisibility(View.VISIBLE);
					}
					else
					{
						pZjpwdBack.setVisibility(View.GONE);
					}
				}
			}
			else if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			} 
			else if(nDoType == 3)
			{
				EditText pEditText = (EditText)pV;
				pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);			
			}
		}
		
		else if (pViewTag.equals("trade_sc2bankmore_bankpwd")) 
		{
			if(nDoType == -1)
			{
				//按密码标识显示或隐藏银行密码
				View pBankPwdBack = findViewById(5000);
				if(pBankPwdBack != null)
				{
					boolean bShow = false;
					if(Pub.IsStringEmpty(setValue)&&pInfoList!=null)
					{
						// The securities-to-bank page checks digit "1" for the bank password, the
						// digit that the "235" default lacks.
						bShow = pInfoList.IsShowPwd(getCurrencyName()+getBankName(), "1", false);//证券转银行
					}
					else
					{
						bShow = setValue.indexOf("1")>=0?true:false;
					}
					if(bShow)
					{
						pBankPwdBack.setVisibility(View.VISIBLE);
					}
					else
					{
						pBankPwdBack.setVisibility(View.GONE);
					}
				}
			}
			else if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			}
			else if(nDoType == 3)
			{
				EditText pEditText = (EditText)pV;
				pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);			
			}
		}
		else if (pViewTag.equals("trade_sc2bankmore_zjpwd")) 
		{
			if(nDoType == -1)
			{
				//按密码标识显示或隐藏资金密码
				View pZjpwdBack = findViewById(6000);
				if(pZjpwdBack != null)
				{
					boolean bShow = false;
					if(Pub.IsStringEmpty(setValue)&&pInfoList!=null)
					{
						bShow = pInfoList.IsShowPwd(getCurrencyName()+getBankName(), "2", true);//证券转银行
					}
					else
					{
						bShow = setValue.indexOf("2")>=0?true:false;
					}
					if(bShow)
					{
						pZjpwdBack.setVisibility(View.VISIBLE);
					}
					else
					{
						pZjpwdBack.setVisibility(View.GONE);
					}
				}
			}
			else if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			} 
			else if(nDoType == 3)
			{
				EditText pEditText = (EditText)pV;
				pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);			
			}
		}
		
		else if (pViewTag.equals("trade_bankbalance_bankpwd")) 
		{
			if(nDoType == -1)
			{
				//按密码标识显示或隐藏银行密码
				View pBankPwdBack = findViewById(5000);
				if(pBankPwdBack != null)
				{
					boolean bShow = false;
					if(Pub.IsStringEmpty(setValue)&&pInfoList!=null)
					{
						bShow = pInfoList.IsShowPwd(getCurrencyName()+getBankName(), "5", true);//银行余额
					}
					else
					{
						bShow = setValue.indexOf("5")>=0?true:false;
					}
					if(bShow)
					{
						pBankPwdBack.setVisibility(View.VISIBLE);
					}
					else
					{
						pBankPwdBack.setVisibility(View.GONE);
					}
				}
			}
			else if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			}
			else if(nDoType == 3)
			{
				EditText pEditText = (EditText)pV;
				pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);			
			}
		}
		else if (pViewTag.equals("trade_bankbalance_zjpwd")) 
		{
			if(nDoType == -1)
			{
				//按密码标识显示或隐藏资金密码
				View pZjpwdBack = findViewById(6000);
				if(pZjpwdBack != null)
				{
					boolean bShow = false;
					if(Pub.IsStringEmpty(setValue)&&pInfoList!=null)
					{
						bShow = pInfoList.IsShowPwd(getCurrencyName()+getBankName(), "6", false);//银行余额
					}
					else
					{
						bShow = setValue.indexOf("6")>=0?true:false;
					}
					if(bShow)
					{
						pZjpwdBack.setVisibility(View.VISIBLE);
					}
					else
					{
						pZjpwdBack.setVisibility(View.GONE);
					}
				}
			}
			else if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			} 
			else if(nDoType == 3)
			{
				EditText pEditText = (EditText)pV;
				pEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);			
			}
		}
		else if(pViewTag.equals("trade_bank2scmore_currencytype")) 
		{			
			// nDoType 1 on a currency spinner is how the page starts its action 340 query.
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);//发送银行证券查询请求
			}
			else if(nDoType == 2 && pV instanceof Spinner)
			{
				// A new adapter is built each time; setSelection(0) picks the first currency, and
				// the listener is set last, so Android reports that initial selection to it and
				// the bank spinners cascade from there.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
				if(pInfoList!=null)
				{
					for(int i=0; i<pInfoList.getCurrencyList().size(); i++)
					{
						adapter.add(pInfoList.getCurrencyList().get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerCurrency);
			}		
		}
		else if(pViewTag.equals("trade_bank2scmore_banktype"))
		{			
			// Bank spinners list only banks linked to the current currency, so when pInfoList is
			// null the spinner is left empty.
			if(nDoType == 2 && pV instanceof Spinner)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
				if(pInfoList!=null)
				{
					// getCurrencyToBankList is called again on every loop test and body; the list
					// is looked up fresh under the same currency name each time.
					for(int i=0; i<pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++)
					{
						adapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerBank);
			}		
		}
		else if(pViewTag.equals("trade_sc2bankmore_currencytype"))
		{
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);//发送证券银行查询请求
			}
			if(nDoType == 2 && pV instanceof Spinner)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
				if(pInfoList!=null)
				{
					for(int i=0; i<pInfoList.getCurrencyList().size(); i++)
					{
						adapter.add(pInfoList.getCurrencyList().get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerCurrency);
			}			
		}
		else if(pViewTag.equals("trade_sc2bankmore_banktype")) 
		{			
			if(nDoType == 2 && pV instanceof Spinner)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
				if(pInfoList!=null)
				{
					for(int i=0; i<pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++)
					{
						adapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerBank);
			}		
		}
		else if(pViewTag.equals("trade_bankbalance_currencytype")) 
		{
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);//发送银行证券查询请求
			}
			if(nDoType == 2 && pV instanceof Spinner)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
				if(pInfoList!=null)
				{
					for(int i=0; i<pInfoList.getCurrencyList().size(); i++)
					{
						adapter.add(pInfoList.getCurrencyList().get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerCurrency);
			}			
		}
		else if(pViewTag.equals("trade_bankbalance_banktype")) 
		{			
			if(nDoType == 2 && pV instanceof Spinner)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
				if(pInfoList!=null)
				{
					for(int i=0; i<pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++)
					{
						adapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerBank);
			}		
		}
		else if (pViewTag.equals("trade_bankbalance_zjaccount"))
		{
			if(nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, Pub.IsStringEmpty(setValue)&&pInfoList!=null?pInfoList.getFundAccount(getCurrencyName()+getBankName()):setValue);
			}
		} 
		else if (pViewTag.equals("trade_bankbalance_kequjine"))
		{
			// Here the amount row is always hidden, whatever nDoType is, once the tag matches.
			if(Pub.IsStringEmpty(setValue)&&pInfoList!=null)
			{
				pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName());
			}		
			View pKequjinBack = findViewById(3000);	
			pKequjinBack.setVisibility(View.GONE);
		} 
		else if (pViewTag.equals("trade_bankbalance_transfermoney")) 
		{
			// The transfer-money row with ID 4000 is hidden first on every call for this tag,
			// before the nDoType branches run.
			View pTransferMoneyBack = findViewById(4000);	
			pTransferMoneyBack.setVisibility(View.GONE);
			if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			}
			else if(nDoType == -1)
			{
				View pTransferBack = findViewById(4000);
				pTransferBack.setVisibility(View.GONE);
			}			
		}
		
		else if (pViewTag.equals("trade_sc2bankmore_transfermoney"))
		{
			if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			}
		}
		
		else if (pViewTag.equals("trade_bank2scmore_transfermoney"))
		{
			if(nDoType == 1)
			{
				TztDealSysView.getText(this, pViewTag);
			}
			else if (nDoType == 2)
			{
				TztDealSysView.setText(this, pViewTag, setValue);
			}
		}
		
		else if (pViewTag.equals("trade_zj2zj_kequjine")) 
		{
			if(nDoType == 2)
			{
				// Uses the source bank's currency+bank key, the same amount that the bank listener
				// pushes in on the allocation page.
				TztDealSysView.setText(this, pViewTag, Pub.IsStringEmpty(setValue)&&pInfoList!=null?pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()):setValue);
			}
		} 
		else if (pViewTag.equals("trade_zj2zj_bankpwd")) 
		{
			if(nDoType == -1)
			{
				// Rows 7000 and 8000 are the allocation page's password rows, hidden once during
				// page setup.
				if(findViewById(7000)!=null)
					findViewById(7000).setVisibility(View.GONE);
			}
		} 
		else if (pViewTag.equals("trade_zj2zj_zjpwd")) 
		{
			if(nDoType == -1)
			{
				if(findViewById(8000)!=null)
					findViewById(8000).setVisibility(View.GONE);
			}
		}
		else if (pViewTag.equals("trade_zj2zj_currencytype"))
		{
			// nDoType 1 here starts action 194, because the allocation page takes its currency and
			// bank data from the available-amount answer.
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = pViewTag;
				createReq(false);//发送查询帐户可调余额信息
			}
			if(nDoType == 2 && pV instanceof Spinner)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
				if(pInfoList!=null)
				{
					for(int i=0; i<pInfoList.getCurrencyList().size(); i++)
					{
						adapter.add(pInfoList.getCurrencyList().get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerCurrency);
			}
		}
		else if (pViewTag.equals("trade_zj2zj_banktype"))
		{			
			if(nDoType == 2 && pV instanceof Spinner)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
				if(pInfoList!=null)
				{
					for(int i=0; i<pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++)
					{
						adapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerBank);
			}		
		}
		else if (pViewTag.equals("trade_zj2zj_zhuanrubank"))
		{			
			// Destination banks come from the same currency-filtered list as source banks, but
			// selection changes go to mItemSelListenerBankZhuanRu.
			if(nDoType == 2 && pV instanceof Spinner)
			{
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);  
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);   
				if(pInfoList!=null)
				{
					for(int i=0; i<pInfoList.getCurrencyToBankList(getCurrencyName()).size(); i++)
					{
						adapter.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
				}
				((Spinner)pV).setAdapter(adapter);
				((Spinner)pV).setSelection(0);
				((Spinner)pV).setOnItemSelectedListener(mItemSelListenerBankZhuanRu);
			}		
		}
		else if (pViewTag.equals("trade_zj2zj_zhuanrufundaccount")) 
		{
			if(nDoType == 2 && pInfoList!=null)
			{
				// Looked up under currency + destination bank name, so the incoming account
				// follows the destination spinner.
				TztDealSysView.setText(this, pViewTag, pInfoList.getFundAccount(getCurrencyName()+getBankZhuanRuName()));
			}
		}
		else if (pViewTag.equals("trade_zj2zj_banktofundaccount")) 
		{
			if(nDoType == 2 && pInfoList!=null)
			{
				TztDealSysView.setText(this, pViewTag, pInfoList.getFundAccount(getCurrencyName()+getBankName()));
			}
		}
    }
	
	@Override
	public void onbtnClicked(Button button)
	{
		// Action 1104 starts the confirm flow and 1105 goes back; every other button is left to
		// the base class.
		switch(button.m_nAcrion)
		{
		case 1104:
			OnConfirm();
			break;
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}
	
	/**
	 * Each page-type check returns either a summary text or "" after showing its own error dialog;
	 * only a non-empty summary opens the confirmation dialog, whose action code is the page type.
	 */
	public void OnConfirm()
	{
		String strMsg = "";
		switch(d.m_nPageType)
		{
		case 2135:
			strMsg = OnCheckBankToScInfo();
			break;
		case 2136:
			strMsg = OnCheckScToBankInfo();
			break;
		case 2138:
			strMsg = OnCheckBalanceInfo();
			break;
		case 2140:
			strMsg = OnCheckMoneyAllocateInfo();
			break;
		default:
			break;
		}
		if(!Pub.IsStringEmpty(strMsg))
		{
			// The page type passed as the dialog action is the value DealDialogAction switches on
			// to pick which request to send.
			startDialog(d.m_nPageType, "温馨提示", strMsg, 0);
		}
	}
	
	/**
	 * Builds the bank-to-securities summary one line at a time and stops at the first missing
	 * currency, bank or amount; an empty fund account is allowed and shown as blank.
	 */
	public String OnCheckBankToScInfo()
	{
		String strRetMsg = "银行转证券:\r\n";
		String strData = TztDealSysView.getText(this, "trade_bank2scmore_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg="";
		}
		else
		{
			strRetMsg+=("转账币种:"+strData+"\r\n");
			strData = TztDealSysView.getText(this, "trade_bank2scmore_banktype");
			if(Pub.IsStringEmpty(strData))
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg="";
			}
			else
			{
				strRetMsg+=("转账银行:"+strData+"\r\n");
				strData = TztDealSysView.getText(this, "trade_bank2scmore_zjaccount");
				if(Pub.IsStringEmpty(strData))
				{
					strData="";
				}	
				strRetMsg+=("资金账号:"+strData+"\r\n");
				strData = TztDealSysView.getText(this, "trade_bank2scmore_transfermoney");
				// A non-numeric text takes the 0.0 default passed here; an input such as "0" or
				// "-5" fails the <= 0 test below with the wrong-amount message, while an empty
				// field gets the enter-amount message first.
				double dData = Pub.GetDouble(strData, 0.0);
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, "温馨提示", "请输入转账金额", 3);
					strRetMsg="";
				}
				else if(dData <= 0)
				{
					startDialog(941, "温馨提示", "您输入的金额有误", 3);
					strRetMsg="";
				}
				else
				{
					strRetMsg+=("转账金额:"+strData+"\r\n");
				}						
			}
		}
		
		return strRetMsg;
	}
	
	/**
	 * Same checks and order as the bank-to-securities summary, but on the securities-to-bank
	 * page's widgets.
	 */
	public String OnCheckScToBankInfo()
	{
		String strRetMsg = "证券转银行:\r\n";
		String strData = TztDealSysView.getText(this, "trade_sc2bankmore_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg="";
		}
		else
		{
			strRetMsg+=("转账币种:"+strData+"\r\n");
			strData = TztDealSysView.getText(this, "trade_sc2bankmore_banktype");
			if(Pub.IsStringEmpty(strData))
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg="";
			}
			else
			{
				strRetMsg+=("转账银行:"+strData+"\r\n");
				strData = TztDealSysView.getText(this, "trade_sc2bankmore_zjaccount");
				if(Pub.IsStringEmpty(strData))
				{
					strData="";
				}	
				strRetMsg+=("资金账号:"+strData+"\r\n");
				strData = TztDealSysView.getText(this, "trade_sc2bankmore_transfermoney");
				double dData = Pub.GetDouble(strData, 0.0);
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, "温馨提示", "请输入转账金额", 3);
					strRetMsg="";
				}
				else if(dData <= 0)
				{
					startDialog(941, "温馨提示", "您输入的金额有误", 3);
					strRetMsg="";
				}
				else
				{
					strRetMsg+=("转账金额:"+strData+"\r\n");
				}						
			}
		}	
		
		return strRetMsg;
	}

	/**
	 * The balance query needs no amount, so only currency and bank are required.
	 */
	public String OnCheckBalanceInfo()
	{
		String strRetMsg = "银行余额:\r\n";
		String strData = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg="";
		}
		else
		{
			strRetMsg+=("转账币种:"+strData+"\r\n");
			strData = TztDealSysView.getText(this, "trade_bankbalance_banktype");
			if(Pub.IsStringEmpty(strData))
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg="";
			}
			else
			{
				strRetMsg+=("转账银行:"+strData+"\r\n");
				strData = TztDealSysView.getText(this, "trade_bankbalance_zjaccount");
				if(Pub.IsStringEmpty(strData))
				{
					strData="";
				}	
				strRetMsg+=("资金账号:"+strData+"\r\n");						
			}
		}
		
		return strRetMsg;
	}
	
	/**
	 * The allocation check requires currency, source bank, destination bank and a positive amount,
	 * in that order; both fund accounts may be blank.
	 */
	public String OnCheckMoneyAllocateInfo()
	{
		String strRetMsg = "资金调拨:\r\n";
		String strData = TztDealSysView.getText(this, "trade_zj2zj_currencytype");
		if(Pub.IsStringEmpty(strData))
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg="";
		}
		else
		{
			strRetMsg+=("转账币种:"+strData+"\r\n");
			strData = TztDealSysView.getText(this, "trade_zj2zj_banktype");
			if(Pub.IsStringEmpty(strData))
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg="";
			}
			else
			{
				strRetMsg+=("转账银行:"+strData+"\r\n");
				strData = TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount");
				if(Pub.IsStringEmpty(strData))
				{
					strData="";
				}	
				strRetMsg+=("资金账号:"+strData+"\r\n");
				// A missing destination bank reuses the same choose-bank prompt as a missing
				// source bank.
				strData = TztDealSysView.getText(this, "trade_zj2zj_zhuanrubank");
				if(Pub.IsStringEmpty(strData))
				{
					startDialog(941, "温馨提示", "请选择银行", 3);
					strRetMsg="";
				}
				else
				{
					strRetMsg+=("转入银行:"+strData+"\r\n");
					strData = TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount");
					if(Pub.IsStringEmpty(strData))
					{
						strData="";
					}	
					strRetMsg+=("转入账号:"+strData+"\r\n");
					strData = TztDealSysView.getText(this, "trade_zj2zj_transfermoney");
					double dData = Pub.GetDouble(strData, 0.0);
					if(Pub.IsStringEmpty(strData))
					{
						startDialog(941, "温馨提示", "请输入转账金额", 3);
						strRetMsg="";
					}
					else if(dData <= 0)
					{
						startDialog(941, "温馨提示", "您输入的金额有误", 3);
						strRetMsg="";
					}
					else
					{
						strRetMsg+=("转账金额:"+strData+"\r\n");
					}							
				}
			}
		}
		
		return strRetMsg;
	}
	
	@Override
	public void DealDialogAction(int nAction, int nFlag)
	{
		// Only flag 23 sends; any other flag closes the dialog without a request.
		if(nFlag == 23)           
		{
			switch(nAction)
			{
			case 2135:
				onSendDataBank2Sc();
				break;
			case 2136:
				onSendDataSc2Bank();
				break;
			case 2138:
				onSendDataBankBalance();
				break;
			case 2140:
				onSendDataMoneyAllocate();
				break;
			}
		}
	}
	
	/**
	 * Marks a send in progress before sending, so createReq will not fire a query over this
	 * request.
	 */
	public void onSendDataBank2Sc()
	{
		Req pReq = new Req(345, 1, this);
		m_bHaveSending = true;
		pReq.IsBg=false;
		pReq.sendData();
	}
	
	/**
	 * Sends the same action 345 as the bank-to-securities path; setMultBackTransferSecurit sets
	 * the direction from the page type when the request is built.
	 */
	public void onSendDataSc2Bank()
	{
		Req pReq = new Req(345, 1, this);
		m_bHaveSending = true;
		pReq.IsBg=false;
		pReq.sendData();
	}
	
	/**
	 * Action 346 is built by setBankBalance, which reads the balance page's password fields.
	 */
	public void onSendDataBankBalance()
	{
		Req pReq = new Req(346, 1, this);
		m_bHaveSending = true;
		pReq.IsBg=false;
		pReq.sendData();
	}
	
	/**
	 * Action 344 is built by setMultMoneyAllocate from the allocation page's amount and account
	 * fields.
	 */
	public void onSendDataMoneyAllocate()
	{
		Req pReq = new Req(344, 1, this);
		m_bHaveSending = true;
		pReq.IsBg=false;
		pReq.sendData();
	}
}
