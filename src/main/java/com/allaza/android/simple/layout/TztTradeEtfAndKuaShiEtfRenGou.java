/*
 * Drives one trading form whose fields, queries and order all follow d.m_nPageType: it looks up a
 * fund by code, loads account rows or constituent or withdrawable rows, and sends a subscription,
 * withdrawal, purchase or redemption order. Every user action on a view goes through
 * DoThingWithViewTag by the view's tag, which either stores the tag in m_sReqTypeWithViewTag and
 * calls createReq or writes text into the view. Replies come back through getData, which parses by
 * action into the two row lists and the m_sCur strings; doDealAfterGetData then uses the stored
 * tag to fill views or open a picker. Sending an order takes three steps in order: OnConfirm, then
 * a confirm dialog whose id is the page type, then goToConfirm, whose request setData fills from
 * the saved strings and the selected rows.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.allaza.android.simple.app.TradeInterface;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.tool.TztLog;

import java.util.LinkedList;

/**
 * One layout serves every ETF subscription, subscription-withdrawal, purchase and redemption page.
 * d.m_nPageType (4252 to 4266, 14014, 14015) picks the fields, the request actions and the
 * confirm text. Values move through tag-named views that DoThingWithViewTag handles.
 */
public class TztTradeEtfAndKuaShiEtfRenGou  extends LayoutBase implements TradeInterface
{
	//当前基金代码
	private String m_sCurFundCode = "";
	//基金名称
	private String m_sCurFundName = "";
	//可使用余额
	private String m_sCurCanUseMoney = "";
	//委托数量
	private String m_sCurVolmue = "";
	//成份股代码
	private String m_sCurStockCode = "";
	//可使用数量
	private String m_sCurCanUseVolmue = "";
	//委托账号类型
	private String m_sFundAccountType = "";
	
	/**
	 * Account rows from the action 150 reply, kept as raw grid rows: column 0 is listed in the
	 * account spinners and sent as the account, column 1 is sent as its type, and column 2 fills
	 * the maximum-quantity views.
	 */
	private LinkedList<String[]> m_AyAccountListData = new LinkedList<String[]>();
	/**
	 * Index into m_AyAccountListData; -1 until a reply adds a row, reset to 0 by each reply that
	 * adds one, and moved by the spinner listener. Most readers check it against the list size;
	 * setEntrust relies on the check OnConfirm makes for pages 14014 and 14015.
	 */
	private int m_nSelAccountList = -1;
	
	/**
	 * Tag of the view whose action started the last query, or empty after an order is sent.
	 * createReq picks the query action from it and doDealAfterGetData picks which views to fill
	 * from it, so both must see the same value.
	 */
	private String m_sReqTypeWithViewTag = "";
	
	/**
	 * Rows from two reply formats: action 117 stores 4-field rows (code, name, the kyindex column,
	 * account) and actions 671 to 673 store 8-field rows. Readers pick columns by page type, so a
	 * page must only hold rows from its own query.
	 */
	private LinkedList<String[]> m_AyStockCodeDataList = new LinkedList<String[]>();
	/**
	 * Row chosen in the picker; DealDialogAction receives the chosen index as nKeyCode for dialog
	 * 936. Each parser resets it to 0 when it adds a row.
	 */
	private int m_nSelStockCodeDataList = -1;
    
	/**
	 * Title label; it is created only when Rc.cfg.IsPhone is false, otherwise it stays null and
	 * nothing is added.
	 */
	private TextView  m_TopLabelTextView;

	/**
	 * The page type must be stored in d before setTitle and onInit run, because both switch on
	 * d.m_nPageType to choose the title and the views to wire.
	 */
	public TztTradeEtfAndKuaShiEtfRenGou(Activity context, View mainView, int nCurPageType,  CRect r) 
	{
		
		super(context, mainView,r,nCurPageType, true);
		this.setGravity(Gravity.LEFT);
		d.m_nPageType = nCurPageType;
		setTitle();
		onInit();
	}
	/**
	 * Maps the stored tag to a query action: fund-code tags ask for action 150, constituent-code
	 * tags for 117, and the cash, stock and Shenzhen withdrawal tags for 672, 673 and 671. The
	 * request then calls setData to add its fields and getData with the reply. A tag with no match
	 * sends nothing, though m_bHaveSending is still set.
	 */
	@Override
   public void createReq(boolean IsBg) 
   {
   	    m_bHaveSending = true;
   	    Req req = null;
   	    if (m_sReqTypeWithViewTag.equals("moneryrg_jjcode"))
   	    {
   	    	req = new Req(150, 1, this);
   	    }  
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_jjcode"))
   	    {
   	    	req = new Req(150, 1, this);
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_stockcode"))
   	    {
   	    	req = new Req(117, 1, this);
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("moneryrg_withdraw_jjcode"))
   	    {
   	    	req = new Req(672, 1, this);
   	    }
   	    else if (m_sReqTypeWithViewTag.equals("moneryrg_kuashi_jjcode"))
   	    {
   	    	req = new Req(150, 1, this);
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_hushi_jjcode"))
   	    {
   	    	req = new Req(150, 1, this);
   	    }  
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_hushi_stockcode"))
   	    {
   	    	req = new Req(117, 1, this);
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode"))
   	    {
   	    	req = new Req(150, 1, this);
   	    }  
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_withdraw_jjcode"))
   	    {
   	    	req = new Req(673, 1, this);
   	    }
   	    else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode"))
   	    {
   	    	req = new Req(150, 1, this);
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_stockcode"))
   	    {
   	    	req = new Req(117, 1, this);
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_withdraw_shenshi_jjcode"))
   	    {
   	    	req = new Req(671, 1, this);
   	    }
   	    else if (m_sReqTypeWithViewTag.equals("etf_shengou_jjcode"))
   	    {
   	    	req = new Req(150, 1, this);
   	    }
   	    else if (m_sReqTypeWithViewTag.equals("etf_shuhui_jjcode"))
   	    {
   	    	req = new Req(150, 1, this);
   	    }
   	    
   	    // The empty tag that goToConfirm leaves matches no case, so a createReq call after an
   	    // order sends nothing until a field sets a new tag.
   	    if (req != null)
   	    {
   	    	req.IsBg  = IsBg;
   	    	req.sendData();
   	    }
   }
    /**
     * Handles each reply, synchronized on this layout: it parses by action, then calls
     * dealAfterGetData, initData and repaint in that order, so later view filling sees the new
     * state. The parsers' boolean results are not used; an exception from a parser skips the later
     * steps and goes to the caller.
     */
    @Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action)
		{
		// 110 is the reply to the order goToConfirm sends for pages 14014 and 14015.
		case 110:
			getEntrust(req);
			break;
		// Replies to the orders of the other pages; only a message is shown.
		case 660:
		case 667:
		case 669:
			GetETF_StockBuy(req);
			break;
		// Replies to the three withdrawable-order queries share one parser that builds 8-field
		// rows.
		case 671:
		case 672:
		case 673:
			GetEtf_KeCheQueryInfo(req);
			break;
		case 117:
			GetEtf_RenGouQueryInfo(req);
			break;
		case 150:
			GetETF_InquireCodeInfo(req);
			break;
			
		default:
			break;
		}

		dealAfterGetData(req);
		try
		{
			initData();
		}
		catch (Exception e)
		{
			// An initData failure is printed and swallowed, so repaint still runs.
			System.out.println("initData Error");
			e.printStackTrace();
		}
        repaint();
	}
    
    /**
     * Shows the reply's error message under dialog id 937, which DealDialogAction passes over with
     * no action, then clears the m_sCur strings. With m_sCurFundCode empty, the next 6-character
     * code typed differs from the stored one and starts a new lookup.
     */
    protected  boolean getEntrust(Req req) throws Exception
	{
	    
		startDialog(937,"", req.errorMsg, 1);
	    ClearTradeData(2,req.errorNo,req.action);
	    
		return true;
	}
    
	/**
	 * Turns a withdrawable-order reply into 8-field rows in m_AyStockCodeDataList. Column
	 * positions come from index fields in the reply; a position that is negative or beyond a row's
	 * width yields an empty string, so short rows still give complete 8-field entries.
	 */
	public boolean GetEtf_KeCheQueryInfo(Req req) throws Exception
	{
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0)
		{
			return false;
		}
		
		String tempString = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString))
		{
			return false;
		}

		String[][] dealInfo = Req.parseDealInfo(tempString, nMaxCount);
		if (dealInfo == null  || dealInfo.length <= 0)
		{
			return false;
		}
		
		// AccountIndex is read under its capitalised key first; the lowercase key is tried only
		// when that gives a negative value.
		int nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		// The list is cleared before the loop, so earlier rows are dropped once the grid parses,
		// even if the new rows end up empty.
		m_AyStockCodeDataList.clear();
		//每行中的索引
		int nMarketIndex = -1,nStockCodeIndex = -1,nStockNameIndex = -1,nCompCodeIndex = -1,nCompNameIndex = -1,nProAmountIndex = -1,nCompAccountIndex = -1  ;
		
		nMarketIndex = req.Ans.GetInt("marketindex", -1);
		if(nAccountIndex < 0)
		{
			nAccountIndex = req.Ans.GetInt("accountindex", -1);
		}
		nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
		nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
		nCompCodeIndex = req.Ans.GetInt("compcodeindex", -1);
		nCompNameIndex = req.Ans.GetInt("compnameindex", -1);
		nProAmountIndex = req.Ans.GetInt("proamountindex", -1);
		nCompAccountIndex = req.Ans.GetInt("compaccountindex", -1);
		for (int i = 0; i < dealInfo.length; i++)
		{
			String[] strData = dealInfo[i];
			if(strData == null || strData.length <= 0)
			{
				continue;
			}
			String[] strTmpData = new String[8];//八个字段:市场,账号,代码,名称,产品代码,产品名称,可申赎数量,成份股股东账号
			String tempData = "";
			//市场
		    if(nMarketIndex >= 0  && nMarketIndex < strData.length)
		    {
		    	tempData = strData[nMarketIndex];
		    }
		    
		    // A value that Pub.IsStringEmpty reports as empty is stored as an empty string, so
		    // each of the 8 slots is set to a String.
		    if(!Pub.IsStringEmpty(tempData))
		    {
		    	strTmpData[0] = tempData;
		    }
		    else
		    {
		    	strTmpData[0] = "";
		    }
		    tempData = "";
		    //账号
		    if(nAccountIndex >= 0  && nAccountIndex < strData.length)
		    {
		    	tempData = strData[nAccountIndex];
		    }
		    
		    if(!Pub.IsStringEmpty(tempData))
		    {
		    	strTmpData[1] = tempData;
		    }
		    else
		    {
		    	strTmpData[1] = "";
		    }
		    tempData = "";
		    //代码
		    if(nStockCodeIndex >= 0  && nStockCodeIndex < strData.length)
		    {
		    	tempData = strData[nStockCodeIndex];
		    }
		    
		    if(!Pub.IsStringEmpty(tempData))
		    {
		    	strTmpData[2] = tempData;
		    }
		    else
		    {
		    	strTmpData[2] = "";
		    }
		    tempData = "";
		    //名称
		    if(nStockNameIndex >= 0  && nStockNameIndex < strData.length)
		    {
		    	tempData = strData[nStockNameIndex];
		    }
		    
		    if(!Pub.IsStringEmpty(tempData))
		    {
		    	strTmpData[3] = tempData;
		    }
		    else
		    {
		    	strTmpData[3] = "";
		    }			    
		    tempData = "";
		    //产品代码
		    if(nCompCodeIndex >= 0  && nCompCodeIndex < strData.length)
		    {
		    	tempData = strData[nCompCodeIndex];
		    }
		    
		    if(!Pub.IsStringEmpty(tempData))
		    {
		    	strTmpData[4] = tempData;
		    }
		    else
		    {
		    	strTmpData[4] = "";
		    }
		    tempData = "";
		    //产品名称
		    if(nCompNameIndex >= 0  && nCompNameIndex < strData.length)
		    {
		    	tempData = strData[nCompNameIndex];
		    }
		    
		    if(!Pub.IsStringEmpty(tempData))
		    {
		    	strTmpData[5] = tempData;
		    }
		    else
		    {
		    	strTmpData[5] = "";
		    }
		    tempData = "";
		    //可申赎数量
		    if(nProAmountIndex >= 0  && nProAmountIndex < strData.length)
		    {
		    	tempData = strData[nProAmountIndex];
		    }
		    
		    if(!Pub.IsStringEmpty(tempData))
		    {
		    	strTmpData[6] = tempData;
		    }
		    else
		    {
		    	strTmpData[6] = "";
		    }

		    tempData = "";
		    //成份股股东账号
		    if(nCompAccountIndex >= 0  && nCompAccountIndex < strData.length)
		    {
		    	tempData = strData[nCompAccountIndex];
		    }
		    
		    if(!Pub.IsStringEmpty(tempData))
		    {
		    	strTmpData[7] = tempData;
		    }
		    else
		    {
		    	strTmpData[7] = "";
		    }
		    // Every added row puts the picked row back to the first one.
		    m_nSelStockCodeDataList  = 0;
		    m_AyStockCodeDataList.add(strTmpData);	  
		    
		}

		// Only row 0's market field is tested. Example: a reply with 3 rows but no marketindex
		// leaves every market field empty, so the whole list is cleared and the no-data prompt
		// goes out under id 941, which DealDialogAction ignores.
		if (m_AyStockCodeDataList == null || m_AyStockCodeDataList.size() <= 0 || m_AyStockCodeDataList.get(0) == null || m_AyStockCodeDataList.get(0)[0].equals(""))
		{
			m_AyStockCodeDataList.clear();
			
			startDialog(941,"温馨提示", "查无" + "产品信息", 3);
		}

		return true;
	}
	
	/**
	 * Turns a constituent-code reply into 4-field rows: code, name, the column at kyindex, and the
	 * account. An empty grid or a bad index clears the list, but a zero MaxCount or an unparsable
	 * grid returns with the old rows still in place.
	 */
	public boolean GetEtf_RenGouQueryInfo(Req req) throws Exception
	{
		int nStockIndex = req.Ans.GetInt("StockIndex", -1);
		int nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if ( nMaxCount <= 0 )
		{
			return false;
		}

		String tempString = req.Ans.GetString("Grid");
		// An empty grid means the query found nothing, so the old rows are cleared here.
		if ( tempString == null  || tempString.length() <= 0)
		{
			m_AyStockCodeDataList.clear();
			return false;
		}

		String[][] dealInfo = Req.parseDealInfo(tempString, nMaxCount);
		if ( dealInfo == null || dealInfo.length <= 0)
		{
			return false;
		}
		int nKYIndex = -1,nStockNameIndex = -1;
		nKYIndex = req.Ans.GetInt("kyindex", -1);
		nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
		// Indices are checked once against the width of row 0 and then used on every row without a
		// per-row check. Every row must therefore be at least as wide as row 0.
		if ( nKYIndex < 0 || nKYIndex >= dealInfo[0].length 
			  || nStockIndex < 0  ||  nStockIndex >= dealInfo[0].length
		      || nStockNameIndex < 0  || nStockNameIndex >= dealInfo[0].length
		      || nAccountIndex < 0  || nAccountIndex >= dealInfo[0].length)
		{
			// Example: with kyindex 3 and row 0 holding 3 columns, 3 >= 3 fails the check and the
			// list is emptied.
			m_AyStockCodeDataList.clear();
			return false;
		}

		m_AyStockCodeDataList.clear(); 
		String strStockCode = "";
		
		for (int i = 0; i < dealInfo.length; i++)
		{
			String[] pTmpData = dealInfo[i];
			if ( pTmpData == null || pTmpData.length <= 0)
			{
				continue;
			}
			strStockCode = pTmpData[nStockIndex];
			// Rows with an empty code are skipped, so list positions need not match grid rows.
			if (!Pub.IsStringEmpty(strStockCode))
	    	{
				String[] strData = new String[4];
				strData[0] = pTmpData[nStockIndex];
				strData[1] = pTmpData[nStockNameIndex];
				strData[2] = pTmpData[nKYIndex];
				strData[3] = pTmpData[nAccountIndex];
				m_nSelStockCodeDataList = 0;
				m_AyStockCodeDataList.add(strData);	
	    	}
		    
		}
		return true;
	}
	
	/**
	 * Handles the reply to an order from pages other than 14014 and 14015: a message is shown only
	 * when reqno is non-negative and errorMsg has text; otherwise nothing happens.
	 */
	public void GetETF_StockBuy(Req req) throws Exception
	{
		if (req.reqno >= 0 && !Pub.IsStringEmpty(req.errorMsg))
		{
			startDialog(941,"温馨提示", req.errorMsg, 1);
		}
	}
	
	/**
	 * Parses the action 150 fund lookup. Name and the BankLsh money value are stored first; the
	 * rest is accepted only if the reply's StockCode equals m_sCurFundCode, otherwise it returns
	 * with the new name and money but the old account rows. Example: typing 123456 and then 123457
	 * makes a late reply for 123456 stop here.
	 */
	public boolean GetETF_InquireCodeInfo(Req req) throws Exception
    {
	    String tempString = req.Ans.GetString("BankLsh");
		if ( null != tempString)
		{
			m_sCurCanUseMoney = tempString;
		}
		else
		{
			m_sCurCanUseMoney = "";
		}

		tempString = req.Ans.GetString("Title");
		if ( null != tempString)
		{
			m_sCurFundName = tempString;
		}
		else
		{
			m_sCurFundName = "";
		}
		
		tempString = req.Ans.GetString("StockCode");
		if (null != tempString && tempString.equals(m_sCurFundCode))
		{
			m_sCurFundCode = tempString;
			
		}
		else
		{
			return true;
		}
		
		req.Ans.GetString("Price");
		req.Ans.GetString("buysell");
		
		// A zero or negative MaxCount, or a missing grid, keeps the previous account rows.
		int num = req.Ans.GetInt("MaxCount");
		if ( 0 >= num )
		{
			return true;
		}
		tempString = req.Ans.GetString("Grid");

		if (null == tempString)
		{
			return true;
		}

		String[][] AyFundCodeAccountList = Req.parseDealInfo(tempString, num);
		if (AyFundCodeAccountList == null ||  AyFundCodeAccountList.length <= 0)
		{
			return true;
		}
	
		// The account list is replaced only after the grid parses; null rows are skipped.
		m_AyAccountListData.clear();
		for (int i = 0; i < AyFundCodeAccountList.length; i++)
		{
			String[] pData = AyFundCodeAccountList[i];
			if (pData == null)
			{
				continue;
			}
			// The selection returns to the first account whenever a row is added; if every row is
			// null the list stays empty and the range check below catches the old index.
			m_nSelAccountList = 0;
			m_AyAccountListData.add(pData);
		}
		
		// The selected row's column 2 becomes the maximum shown on the ETF pages; a row of 2 or
		// fewer columns gives an empty value. Example: with 3 rows of 3 columns, index 0 gives row
		// 0's third column.
		if (m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size() && m_AyAccountListData.get(m_nSelAccountList).length > 2)
		{
			m_sCurCanUseVolmue = m_AyAccountListData.get(m_nSelAccountList)[2];
		}
		else
		{
			m_sCurCanUseVolmue = "";
		}

		String strBank = "";
		strBank = req.Ans.GetString("CommBatchEntrustInfo");
		strBank = req.Ans.GetString("BankMoney");
		strBank = req.Ans.GetString("StockKind");
		
		// BankVolume, when present, replaces the money value taken from BankLsh above; when absent
		// the money value is cleared even if BankLsh had one.
		strBank = req.Ans.GetString("BankVolume");
		if (null == strBank)
		{
			m_sCurCanUseMoney = "";
			return true;
		}
		else
		{
			m_sCurCanUseMoney = strBank;
		}

        return true;
    }
    
    /**
     * Called while a request is built, to add the fields for its action. Each builder writes its
     * fields into req and returns null, so the returned value is null for every action handled
     * here and for unknown actions.
     */
    @Override
    public byte[] setData(Req req) throws Exception
	{
		byte pData[] = null;
		switch (req.action)
		{
		case 110:
			pData = setEntrust(req);
			break;
		case 150:
			pData = SetEtf_InquireCodeInfo(req);
			break;
		case 117:
		case 671:
		case 672:
		case 673:
			pData = SetEtf_RenGouCodeQuery(req);
			break;
		case 660:
		case 667:
		case 669:
			pData = SetEtf_RenGouCommit(req);
			break;
			
		default:
			break;
		}
		return pData;
	}
	
    /**
     * Fills the ETF purchase or redemption order (action 110). The account and its type come from
     * the selected account row with no range check here; OnConfirm refuses pages 14014 and 14015
     * without a valid row before the confirm dialog opens. Price is blank and PriceType is N.
     */
    protected byte[] setEntrust(Req req) throws Exception
	{

		try
		{

			String strWTAccountType =""; 
			String strWTAccount = "";
			
			strWTAccountType = m_AyAccountListData.get(m_nSelAccountList)[1];
			strWTAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			
			req.addFunction();
			req.SetString("WTAccountType", strWTAccountType);
			req.SetString("WTAccount", strWTAccount);
			
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Price", "");
			req.SetString("Volume", m_sCurVolmue);
			
			// Direction is B for page 14014 and S for page 14015; any other page would send an
			// empty direction.
			String  m_Direction = "";
			switch(this.d.m_nPageType)
			{
			    case    14014://ETF申购
			    	m_Direction = "B";
			    	break;
			    case    14015://ETF赎回
			    	m_Direction = "S";
			    	break;
			}
			req.SetString("Direction", m_Direction);
			req.SetString("PriceType", "N");

		}
		catch(Exception e)
        {
        TztLog.e("error", TztLog.getStackTraceString(e));
        }
		return null;

	}
    
    /**
     * Builds the list queries for actions 117 and 671 to 673: paging starts at 1 with up to 1000
     * rows and STOCKCODE left blank. Only action 671 also sends blank WTAccount, StockCode and
     * CompCode.
     */
    private byte[] SetEtf_RenGouCodeQuery(Req req) throws Exception
	{

		try
		{
			req.addFunction();
			
			if (req.action == 671)
			{
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("CompCode", "");
			}
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
			req.SetString("STOCKCODE", "");
		}
		catch(Exception e)
        {
        TztLog.e("error", TztLog.getStackTraceString(e));
        }
		return null;

	}

    /**
     * Builds the order for actions 660, 667 and 669 from the state OnConfirm saved. Account and
     * type default to the selected account row; pages 4261, 4265 and 4266 instead take them from
     * the picked withdrawable row, or, when no rows were loaded, from the view text and the
     * m_sFundAccountType that SetReqStockCode stored. Every field is sent, empty where the page
     * sets no value.
     */
    private byte[] SetEtf_RenGouCommit(Req req) throws Exception
	{

		try
		{
			req.addFunction();
			
			String strWTAccountType = "";
			String strWTAccount = "";
			String strStockCode = "";
			String strVolume = "";
			String strDirection = "";
			String strCompCode = "";
			String strCompAccount = "";
			
			
			// With no valid account row, account and type stay empty unless a withdrawal case
			// below sets them.
			if(m_AyAccountListData != null && m_AyAccountListData.size() > 0 && m_nSelAccountList >=0 &&  m_nSelAccountList < m_AyAccountListData.size())
			{
			    strWTAccountType = m_AyAccountListData.get(m_nSelAccountList)[1];
			    strWTAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			switch (this.d.m_nPageType)
			{
				// Subscription cases send direction B with the quantity OnConfirm saved; the
				// stock-based ones add the saved constituent code as CompCode.
				case 4252://网下现金认购
					strStockCode = m_sCurFundCode;//基金代码
					strVolume = m_sCurVolmue;
					strDirection = "B";
					break;
				case 4253://网下股票认购
					strStockCode = m_sCurFundCode;//基金代码
					strVolume = m_sCurVolmue;
					strDirection = "B";
					strCompCode = m_sCurStockCode;
					break;
				case 4256://跨市现金认购
					strStockCode = m_sCurFundCode;//基金代码
					strVolume = m_sCurVolmue;
					strDirection = "B";
					break;
				case 4257://沪市股票认购
					strStockCode = m_sCurFundCode;//基金代码
					strVolume = m_sCurVolmue;
					strDirection = "B";
					strCompCode = m_sCurStockCode;
					break;
				case 4258://深市股份认购
					strStockCode = m_sCurFundCode;//基金代码
					strVolume = m_sCurVolmue;
					strDirection = "B";
					strCompCode = m_sCurStockCode;
					// Page 4258 also sends the constituent account, read from its view at send
					// time, as JWTACCOUNT.
					strCompAccount = TztDealSysView.getText(this, "gufenrg_shenshi_stockgd");
					break;
				case 4259://沪市认购撤单
					strStockCode = m_sCurFundCode;//基金代码
					// Page 4259 reads the quantity from its view here instead of using
					// m_sCurVolmue.
					strVolume = TztDealSysView.getText(this, "stockrg_hushi_rgcount");
					strDirection = "S";
					strCompCode = m_sCurStockCode;
					break;
				case 4261://深市认购撤单
					// Rows here are 8-field withdrawable rows: column 0 goes out as account type,
					// column 1 as account and column 7 as the constituent account.
					if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0 && m_AyStockCodeDataList.get(m_nSelStockCodeDataList) != null)
					{
						strWTAccountType = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[0];
						strWTAccount = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1];
						strCompAccount = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[7];
					}
					else
					{
						// Without rows, the values SetReqStockCode placed are used: the account
						// type it stored and the account shown in the view.
						strWTAccountType = m_sFundAccountType;
						strWTAccount = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_gdcode");
					}
					strStockCode = m_sCurFundCode;//基金代码
					strVolume = m_sCurVolmue;
					strDirection = "S";
					strCompCode = m_sCurStockCode;
					break;
				case 4265://现金认购撤单
					// Cash withdrawal sends no constituent code or constituent account, only
					// account type and account from the picked row.
					if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0 && m_AyStockCodeDataList.get(m_nSelStockCodeDataList) != null)
					{
						strWTAccountType = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[0];
					    strWTAccount = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1];
					}
					else
					{
						strWTAccountType = m_sFundAccountType;
						strWTAccount = TztDealSysView.getText(this, "moneyrg_withdraw_gdcode");
					}
					strStockCode = m_sCurFundCode;//基金代码
					strVolume = m_sCurVolmue;
					strDirection = "S";
					break;
					
				case 4266://股票认购撤单
					if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0 && m_AyStockCodeDataList.get(m_nSelStockCodeDataList) != null)
					{
						strWTAccountType = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[0];
					    strWTAccount = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1];
					}
					else
					{
						strWTAccountType = m_sFundAccountType;
						strWTAccount = TztDealSysView.getText(this, "stockrg_withdraw_gdcode");
					}
					
					strStockCode = m_sCurFundCode;//基金代码
					strVolume = m_sCurVolmue;
					strDirection = "S";
					strCompCode = m_sCurStockCode;
					break;
			}
			
			req.SetString("WTACCOUNTTYPE", strWTAccountType);
			req.SetString("WTACCOUNT", strWTAccount);
			req.SetString("STOCKCODE", strStockCode);
			req.SetString("VOLUME", strVolume);
			req.SetString("DIRECTION", strDirection);
			req.SetString("CompCode", strCompCode);
			req.SetString("SEAT_NO", "");
			req.SetString("JWTACCOUNT", strCompAccount);
		}
		catch(Exception e)
        {
        TztLog.e("error", TztLog.getStackTraceString(e));
        }
		return null;

	}

    /**
     * Builds the action 150 lookup for m_sCurFundCode with up to 100 rows from position 1; the
     * text watcher stores the code before it starts the query, so the request carries the code
     * just typed.
     */
    private byte[] SetEtf_InquireCodeInfo(Req req) throws Exception
	{

		try
		{
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurFundCode);

		}
		catch(Exception e)
        {
        TztLog.e("error", TztLog.getStackTraceString(e));
        }
		return null;

	}
    
	/**
	 * Builds one label per row and opens the picker under id 936, so DealDialogAction gets the
	 * chosen index. Constituent pages label a row as (column 0) then column 1; withdrawal pages as
	 * (column 2), column 3, then column 6. On any other page every label stays null, and nothing
	 * opens when the list is empty or row 0 has no label.
	 */
	private void showDialogWithCanDoFund(String promt)
	{
		if(promt == null)
		{
			promt = "";
		}
	    if(m_AyStockCodeDataList == null || m_AyStockCodeDataList.size() <= 0)
    	{
    		return;
    	}
    	String[] pArray = new String[m_AyStockCodeDataList.size()];
		for (int i = 0; i < m_AyStockCodeDataList.size(); i++)
		{
			switch(this.d.m_nPageType)
        	{
        	case 4253://网下股票认购
        	case 4257://沪市股票认购
        	case 4258://深市股份认购
        		String strData1 = m_AyStockCodeDataList.get(i)[0];
        		String strData2 = m_AyStockCodeDataList.get(i)[1];
        		if(!Pub.IsStringEmpty(strData1))
        	    {
	        		pArray[i] = "(" + strData1 + ")" + strData2;
        		}
        		break;
        		
        	case 4261://深市认购撤单
        	case 4265://现金认购撤单
        	case 4266://股票认购撤单
        		strData1 = m_AyStockCodeDataList.get(i)[2];
        		strData2 = m_AyStockCodeDataList.get(i)[3];
        		String strData3 = m_AyStockCodeDataList.get(i)[6];
        		if(!Pub.IsStringEmpty(strData1))
        	    {
	        		pArray[i] = "(" + strData1 + ")" + strData2 + " " + strData3;
        		}
        		break;
            }
		}

		if (pArray == null || pArray.length <= 0 || Pub.IsStringEmpty(pArray[0]))
		{
			return;
		}

		new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
		resetDialog();
		return;

	}
    
    /**
     * Uses the tag saved before the query to show its reply: a fund lookup fills name and money
     * and, through the type-2 call on the account view, rebuilds the account spinner; a
     * constituent or withdrawal query opens the picker. The empty tag left by goToConfirm clears
     * every ETF purchase and redemption field; on other pages those views are not found and each
     * call returns at once.
     */
    @Override
   public void doDealAfterGetData(int nAction)
   {
           	    
	    if (m_sReqTypeWithViewTag.equals("moneryrg_jjcode"))
   	    {
   	    	DoThingWithViewTag(findViewWithTag("moneyrg_jjname"), 2, m_sCurFundName);
   	    	DoThingWithViewTag(findViewWithTag("moneyrg_keyongzijin"), 2, m_sCurCanUseMoney);
   	    	// A type-2 call on an account view rebuilds its spinner from m_AyAccountListData; the
   	    	// empty value passed is not used there.
   	    	DoThingWithViewTag(findViewWithTag("moneyrg_gdcode"), 2, "");
   	    }  
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_jjcode"))
   	    {
   	    	DoThingWithViewTag(findViewWithTag("stockrg_jjname"), 2, m_sCurFundName);
   	    	DoThingWithViewTag(findViewWithTag("stockrg_keyongzijin"), 2, m_sCurCanUseMoney);
   	    	DoThingWithViewTag(findViewWithTag("stockrg_gdcode"), 2, "");
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_stockcode"))
   	    {
   	    	showDialogWithCanDoFund("成份股代码");
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("moneryrg_kuashi_jjcode"))
   	    {
   	    	DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_jjname"), 2, m_sCurFundName);
   	    	DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_keyongzijin"), 2, m_sCurCanUseMoney);
   	    	DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_gdcode"), 2, "");
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_hushi_jjcode"))
   	    {
   	    	DoThingWithViewTag(findViewWithTag("stockrg_hushi_jjname"), 2, m_sCurFundName);
   	    	DoThingWithViewTag(findViewWithTag("stockrg_hushi_keyongzijin"), 2, m_sCurCanUseMoney);
   	    	DoThingWithViewTag(findViewWithTag("stockrg_hushi_gdcode"), 2, "");
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_hushi_stockcode"))
   	    {
   	    	showDialogWithCanDoFund("成份股代码");
   	    }  
   	    else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode"))
   	    {
   	    	DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_jjname"), 2, m_sCurFundName);
   	    	DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_keyongzijin"), 2, m_sCurCanUseMoney);
   	    	DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_gdcode"), 2, "");
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("gufenrg_shenshi_stockcode"))
   	    {
   	    	showDialogWithCanDoFund("成份股代码");
   	    }
   	    else if (m_sReqTypeWithViewTag.equals("moneryrg_withdraw_jjcode"))//现金认购可撤委托查询
   	    {
   	    	showDialogWithCanDoFund("ETF代码");
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_withdraw_jjcode"))//网下股票认购可撤委托查询
   	    {
   	    	showDialogWithCanDoFund("ETF代码");
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("stockrg_withdraw_shenshi_jjcode"))
   	    {
   	    	showDialogWithCanDoFund("ETF代码");
   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("etf_shengou_jjcode"))//ETF申购
   	    {
   	    	// The ETF maximum is written twice: the spinner rebuild writes the selected row's
   	    	// column 2, then m_sCurCanUseVolmue overwrites it with the value
   	    	// GetETF_InquireCodeInfo took from that same column, or with empty when the row had 2
   	    	// or fewer columns.
   	    	DoThingWithViewTag(findViewWithTag("etf_shengou_jjname"), 2, m_sCurFundName);
   	    	DoThingWithViewTag(findViewWithTag("etf_shengou_keyongzijin"), 2, m_sCurCanUseMoney);
   	    	DoThingWithViewTag(findViewWithTag("etf_shengou_gdcode"), 2, "");
   	    	DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"), 2, m_sCurCanUseVolmue);

   	    } 
   	    else if (m_sReqTypeWithViewTag.equals("etf_shuhui_jjcode"))//ETF赎回
   	    {
   	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_jjname"), 2, m_sCurFundName);
   	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_keyongzijin"), 2, m_sCurCanUseMoney);
   	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_gdcode"), 2, "");
   	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"), 2, m_sCurCanUseVolmue);

   	    } 
   	    else if(m_sReqTypeWithViewTag.equals(""   ))
	    {
	    	DoThingWithViewTag(findViewWithTag("etf_shengou_jjcode"), 2, "");
	    	DoThingWithViewTag(findViewWithTag("etf_shengou_jjname"), 2, "");
	    	DoThingWithViewTag(findViewWithTag("etf_shengou_keyongzijin"), 2, "");
	    	DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"), 2, "");
	    	DoThingWithViewTag(findViewWithTag("etf_shengou_rgcount"), 2, "");

	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_jjcode"), 2, "");
	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_jjname"), 2, "");
	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_keyongzijin"), 2, "");
	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"), 2, "");
	    	DoThingWithViewTag(findViewWithTag("etf_shuhui_rgcount"), 2, "");

	    }
   	    else if(m_sReqTypeWithViewTag.equals(""   ))
	    {
	    	
	   }
   }
    
    /**
     * Dialog 941, used for prompts, is ignored outright. For an order dialog, whose id is the page
     * type, key 23 sends the order through goToConfirm and key 4 does nothing. For the picker 936
     * the key is the chosen row index, which is stored before setStockCodeData copies that row
     * into the page's views.
     */
    @Override
	public void DealDialogAction(int nAction, int nKeyCode)
	{
    	if(nAction != 941)
		{
			//确定
			if (nKeyCode == 23 && 936 != nAction)
			{
				switch (nAction)
				{
					case 4252:
					case 4253:
					case 4256:
					case 4257:
					case 4258:
					case 4259:
					case 4261:
					case 4265:
					case 4266:
					case 14014:
					case 14015:
    					goToConfirm();
					break;
					
					default:	
					break;
				}
			}
			//取消
			else if (nKeyCode == 4 && 936 != nAction)
			{
				switch (nAction)
				{
				default:	
					break;
				}
			}
			//列表选择
			else if(936 == nAction )
			{
				
				m_nSelStockCodeDataList = nKeyCode;

				setStockCodeData(1);
				
			}
		
		}
		
		return;

	}	
    /**
     * Copies the picked row into the page's views. Pages 4258, 4261, 4265 and 4266 write named
     * columns and return; pages 4253, 4257, 14014 and 14015 fall through to write column 0 into
     * the code view and column 2 into the quantity view. Other pages find no views and nothing
     * changes.
     */
    public void setStockCodeData(int nAllChange)
    {
		View canDoView = null;
		View codeView = null;
    	switch(this.d.m_nPageType)
    	{
    	case 4253://网下股票认购
    		canDoView = findViewWithTag("stockrg_stockcode");
    		codeView = findViewWithTag("stockrg_cancount");
    		break;
    	case 4257://沪市股票认购
    		canDoView = findViewWithTag("stockrg_hushi_stockcode");
    		codeView = findViewWithTag("stockrg_hushi_cancount");
    		break;
    	case 4258://深市股份认购
    		if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
    		{
    		    // Columns follow the 4-field constituent rows: 0 is the code, 3 the account shown
    		    // as the constituent holder, and 2 the kyindex column shown as the available
    		    // quantity.
    		    DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_stockcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[0]);//股票代码
    		    DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_stockgd"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);//申购股东代码
    		    DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_cancount"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[2]);//可认购数量
    		}
    		return;
    	case 4261://深市认购撤单
    		if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
    		{
    		    // Columns follow the 8-field withdrawable rows: 2 fund code, 1 account, 3 fund
    		    // name, 4 and 5 constituent code and name, 6 withdrawable quantity.
    		    DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_jjcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[2]);//基金代码
    		    DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_gdcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1]);//股东代码
    		    DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_jjname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);//基金名称
    		    DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_stockcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[4]);//成份股代码
    		    DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_stockname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[5]);//成份股名称
    		    DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_kechecount"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[6]);//可撤数量
    		}
    		return;
    	case 4265://现金认购撤单
    		if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
    		{
    			DoThingWithViewTag(findViewWithTag("moneryrg_withdraw_jjcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[2]);//基金代码
        		DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_gdcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1]);//股东代码
        		DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_jjname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);//基金名称
        		DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_kechecount"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[6]);//可撤数量
    		}
    		return;
    	case 4266://股票认购撤单
    		if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
    		{
    			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_jjcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[2]);//基金代码
        		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_gdcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1]);//股东代码
        		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_jjname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);//基金名称
        		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_stockcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[4]);//成份股代码
        		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_stockname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[5]);//成份股名称
        		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_kechecount"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[6]);//可撤数量
    		}
    		return;	
    	case 14014://ETF申购
    		canDoView = findViewWithTag("etf_shengou_jjcode");//基金代码
    		codeView = findViewWithTag("etf_shengou_rgmax");//申购max
    		break;
    		
    	case 14015://ETF赎回
    		canDoView = findViewWithTag("etf_shuhui_jjcode");//基金代码
    		codeView = findViewWithTag("etf_shuhui_rgmax");//赎回max
    		break;	
    	}
    	
    	// The tail runs only when the code view is a TextView, which includes EditText; an empty
    	// list clears both views.
    	if(canDoView != null && canDoView instanceof TextView)
    	{
    		if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
    		{
    			String[] strData = m_AyStockCodeDataList.get(m_nSelStockCodeDataList);
    			if(strData != null)
    			{
    				DoThingWithViewTag(canDoView, 2, strData[0]);
    				DoThingWithViewTag(codeView, 2, strData[2]);
    			}
    		}
    		else
    		{
				DoThingWithViewTag(canDoView, 2, "");
				DoThingWithViewTag(codeView, 2, "");
    		}

    	}
    }
	/**
	 * Maps the page to its order action: cash subscription and cash withdrawal use 667, stock
	 * subscription and stock withdrawal 669, the two Shenzhen pages 660, ETF purchase and
	 * redemption 110; any other page sends nothing. The tag is cleared first so doDealAfterGetData
	 * takes its empty-tag branch when the order reply arrives.
	 */
	private void goToConfirm()
	{
		Req req = null;
		switch(this.d.m_nPageType)
    	{	
    	case 4252://网下现金认购
    	case 4256://跨市现金认购
    	case 4265://现金认购撤单
    		req = new Req(667, 1, this);
    		break;
    	case 4253://网下股票认购
    	case 4257://沪市股票认购
    	case 4266://股票认购撤单
    		req = new Req(669, 1, this);
    		break;	
    	case 4258://深市股份认购
    	case 4261://深市认购撤单
    		req = new Req(660, 1, this);
    		break;	
    	case 14014://ETF申购
    	case 14015://ETF赎回
    		req = new Req(110, 1, this);
    		break;	
    	}
		
		if (req != null)
		{
			m_sReqTypeWithViewTag = "";
			req.IsBg = false;
			req.sendData();
		}
		
	}
	/**
	 * Button action 1104 starts confirmation; every other action goes to the base class handler.
	 */
	@Override
	public void onbtnClicked(Button button)
	{
		switch(button.m_nAcrion)
		{
			case 1104:
				//确定
				OnConfirm();
				break;
			default:
				super.onbtnClicked(button);
				break;
		}
	}
	
	/**
	 * Reads the page's fields into state and checks the quantity, plus the constituent code on
	 * 4253 and 4257 and the account on 14014 and 14015. It then opens a confirm dialog whose id
	 * is the page type. The order is sent
	 * only when that dialog is confirmed.
	 */
	public void OnConfirm()
	{
		String strAccount = "";
		String msg = "";
		// Each case copies the page's views into the m_sCur strings that the order builders send
		// later, so edits made while the dialog is open do not change the order, apart from the
		// values SetEtf_RenGouCommit reads from views itself.
		switch(this.d.m_nPageType)
    	{
		//网下现金认购
    	case 4252:
    		m_sCurFundCode = TztDealSysView.getText(this, "moneryrg_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "moneyrg_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "moneyrg_rgcount");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入认购数量!", 3);
				return;
			}
    		// Subscription pages do not require an account: with no valid row the dialog shows an
    		// empty account and the order goes out without one.
    		if(m_AyAccountListData != null && m_AyAccountListData.size() > 0 && m_nSelAccountList >=0 &&  m_nSelAccountList < m_AyAccountListData.size())
			{
			    strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue  + "\r\n是否同意发出该笔委托?";
			// The dialog id is the page type, so DealDialogAction can tell an order dialog from a
			// prompt (941) and the picker (936).
			startDialog(4252,"",msg, 0);
			break;
		//网下股票认购
    	case 4253:
    		m_sCurFundCode = TztDealSysView.getText(this, "stockrg_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "stockrg_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "stockrg_rgcount");
    		m_sCurStockCode = TztDealSysView.getText(this, "stockrg_stockcode");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入认购数量!", 3);
				return;
			}
    		if (Pub.IsStringEmpty(m_sCurStockCode))
			{
				startDialog(941,"温馨提示", "请选择成份股代码!", 3);
				return;
			}
    		if(m_AyAccountListData != null && m_AyAccountListData.size() > 0 && m_nSelAccountList >=0 &&  m_nSelAccountList < m_AyAccountListData.size())
			{
			    strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue + "\r\n成份股代码:" + m_sCurStockCode + "\r\n是否同意发出该笔委托?";
			startDialog(4253,"",msg, 0);
			break;
		//跨市现金认购
    	case 4256:
    		m_sCurFundCode = TztDealSysView.getText(this, "moneryrg_kuashi_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "moneyrg_kuashi_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "moneyrg_kuashi_rgcount");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入认购数量!", 3);
				return;
			}
    		if(m_AyAccountListData != null && m_AyAccountListData.size() > 0 && m_nSelAccountList >=0 &&  m_nSelAccountList < m_AyAccountListData.size())
			{
			    strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue  + "\r\n是否同意发出该笔委托?";
			startDialog(4256,"",msg, 0);
			break;
		//沪市股票认购
    	case 4257:
    		m_sCurFundCode = TztDealSysView.getText(this, "stockrg_hushi_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "stockrg_hushi_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "stockrg_hushi_rgcount");
    		m_sCurStockCode = TztDealSysView.getText(this, "stockrg_hushi_stockcode");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入认购数量!", 3);
				return;
			}
    		if (Pub.IsStringEmpty(m_sCurStockCode))
			{
				startDialog(941,"温馨提示", "请选择成份股代码!", 3);
				return;
			}
    		if(m_AyAccountListData != null && m_AyAccountListData.size() > 0 && m_nSelAccountList >=0 &&  m_nSelAccountList < m_AyAccountListData.size())
			{
			    strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue + "\r\n成份股代码:" + m_sCurStockCode + "\r\n是否同意发出该笔委托?";
			startDialog(4257,"",msg, 0);
			break;
		//深市股份认购
    	case 4258:
    		m_sCurFundCode = TztDealSysView.getText(this, "gufenrg_shenshi_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "gufenrg_shenshi_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "gufenrg_shenshi_rgcount");
    		m_sCurStockCode = TztDealSysView.getText(this, "gufenrg_shenshi_stockcode");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入认购数量!", 3);
				return;
			}
    		if(m_AyAccountListData != null && m_AyAccountListData.size() > 0 && m_nSelAccountList >=0 &&  m_nSelAccountList < m_AyAccountListData.size())
			{
			    strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue + "\r\n成份股代码:" + m_sCurStockCode + "\r\n成份股股东:" + TztDealSysView.getText(this, "gufenrg_shenshi_stockgd") + "\r\n是否同意发出该笔委托?";
			startDialog(4258,"",msg, 0);
			break;
		//深市认购撤单
    	case 4261:
    		m_sCurFundCode = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_rgcount");
    		m_sCurStockCode = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_stockcode");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入认购数量!", 3);
				return;
			}
    		// Withdrawal pages show the account from the view, which SetReqStockCode or the picker
    		// filled, not from the account list.
    		strAccount = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_gdcode");
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue + "\r\n成份股代码:" + m_sCurStockCode +  "\r\n是否同意发出该笔委托?";
			startDialog(4261,"",msg, 0);
			break;	
		//现金认购撤单
		case 4265:
    		m_sCurFundCode = TztDealSysView.getText(this, "moneryrg_withdraw_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "moneyrg_withdraw_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "moneyrg_withdraw_chedancount");

    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入认购数量!", 3);
				return;
			}
  
    		strAccount = TztDealSysView.getText(this, "moneyrg_withdraw_gdcode");
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue  + "\r\n是否同意发出该笔委托?";
			startDialog(4265,"",msg, 0);
			break;	
		//股票认购撤单
		case 4266:
    		m_sCurFundCode = TztDealSysView.getText(this, "stockrg_withdraw_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "stockrg_withdraw_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "stockrg_withdraw_rgcount");
    		m_sCurStockCode = TztDealSysView.getText(this, "stockrg_withdraw_stockcode");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入认购数量!", 3);
				return;
			}
  
    		strAccount = TztDealSysView.getText(this, "stockrg_withdraw_gdcode");
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue + "\r\n成份股代码:" + m_sCurStockCode +  "\r\n是否同意发出该笔委托?";
			startDialog(4266,"",msg, 0);
			break;	
		case 14014://ETF申购
    		m_sCurFundCode = TztDealSysView.getText(this, "etf_shengou_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "etf_shengou_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "etf_shengou_rgcount");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入申购数量!", 3);
				return;
			}
    		// ETF pages stop here without a valid account row, since setEntrust reads that row
    		// with no check of its own.
    		if(m_AyAccountListData != null && m_AyAccountListData.size() > 0 && m_nSelAccountList >=0 &&  m_nSelAccountList < m_AyAccountListData.size())
			{
			    strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			else
			{
				startDialog(941,"温馨提示", "请选择股东账号!", 3);
				return;
			}
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue  + "\r\n是否同意发出该笔委托?";
			startDialog(14014,"",msg, 0);
			break;
		case 14015://ETF赎回
    		m_sCurFundCode = TztDealSysView.getText(this, "etf_shuhui_jjcode");
    		m_sCurFundName = TztDealSysView.getText(this, "etf_shuhui_jjname");
    		m_sCurVolmue = TztDealSysView.getText(this, "etf_shuhui_rgcount");
    		if (Pub.IsStringEmpty(m_sCurVolmue))
			{
				startDialog(941,"温馨提示", "请输入赎回数量!", 3);
				return;
			}
    		if(m_AyAccountListData != null && m_AyAccountListData.size() > 0 && m_nSelAccountList >=0 &&  m_nSelAccountList < m_AyAccountListData.size())
			{
			    strAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}
			else
			{
				startDialog(941,"温馨提示", "请选择股东账号!", 3);
				return;
			}
			msg = "账号:" + strAccount +  "\r\n基金代码:" + m_sCurFundCode + "\r\n基金名称:" + m_sCurFundName + "\r\n数量:" + m_sCurVolmue  + "\r\n是否同意发出该笔委托?";
			startDialog(14015,"",msg, 0);
			break;
		}
		
	}
	/**
	 * Rebuilds the whole page: all child views are removed, the title label is added only off
	 * phones, then TztDealSysView creates the views for the page type. The page-specific wiring
	 * must follow OnInitView because it finds views by tag; calling onInit again discards the
	 * earlier views together with their listeners and wires the new ones.
	 */
	@Override
	public void onInit()
	{
		removeAllViews();
		if ( !Rc.cfg.IsPhone )
		{
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		if(m_TopLabelTextView != null)
		{
			this.addView(m_TopLabelTextView);
		}
	
		// The record is passed along; everything after this finds the created views by their tags.
		TztDealSysView.OnInitView(this, "", this.d.m_nPageType, record);
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);	
	
	}
	
	/**
	 * Wires the views for the page: fund-code fields get numeric input plus the watcher that
	 * starts the lookup, quantity fields get numeric input only, account views get the spinner
	 * listener through a type-1 call, and picker fields get the click listener that shows or
	 * queries rows.
	 */
	private void setDoSomeThingWithPageType()
	{
    	View view = null;
    	switch(this.d.m_nPageType)
        	{
    	case 4252://网下现金认购
    		setInpuType(findViewWithTag("moneryrg_jjcode"),true);
    		setInpuType(findViewWithTag("moneyrg_rgcount"),false);
    		// A type-1 call on the account view only attaches the selection listener; the spinner
    		// is filled later, after a lookup reply.
    		DoThingWithViewTag(findViewWithTag("moneyrg_gdcode"), 1, "");
    		break;
    	case 4253://网下股票认购
    		setInpuType(findViewWithTag("stockrg_jjcode"),true);
    		setInpuType(findViewWithTag("stockrg_rgcount"),false);
    		DoThingWithViewTag(findViewWithTag("stockrg_gdcode"), 1, "");
    		// The constituent-code field is a picker: tapping it shows loaded rows or queries them
    		// with action 117.
    		view = findViewWithTag("stockrg_stockcode");
    		if(view != null)
    		{
    			view.setOnClickListener(pViewClkLis);
    		}
    		break;
    	case 4256://跨市现金认购
    		setInpuType(findViewWithTag("moneryrg_kuashi_jjcode"),true);
    		setInpuType(findViewWithTag("moneyrg_kuashi_rgcount"),false);
    		DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_gdcode"), 1, "");
    		break;
    	case 4257://沪市股票认购
    		setInpuType(findViewWithTag("stockrg_hushi_jjcode"),true);
    		setInpuType(findViewWithTag("stockrg_hushi_rgcount"),false);
    		DoThingWithViewTag(findViewWithTag("stockrg_hushi_gdcode"), 1, "");
    		view = findViewWithTag("stockrg_hushi_stockcode");
    		if(view != null)
    		{
    			view.setOnClickListener(pViewClkLis);
    		}
    		break;
    	case 4258://深市股份认购
    		setInpuType(findViewWithTag("gufenrg_shenshi_jjcode"),true);
    		setInpuType(findViewWithTag("gufenrg_shenshi_rgcount"),false);
    		DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_gdcode"), 1, "");
    		view = findViewWithTag("gufenrg_shenshi_stockcode");
    		if(view != null)
    		{
    			view.setOnClickListener(pViewClkLis);
    		}
    		break;
    	// Withdrawal pages have no typed fund code; tapping the code field shows loaded rows or
    	// queries withdrawable orders.
    	case 4261://深市认购撤单
    		setInpuType(findViewWithTag("stockrg_withdraw_shenshi_rgcount"),false);
    		view = findViewWithTag("stockrg_withdraw_shenshi_jjcode");
    		if(view != null)
    		{
    			view.setOnClickListener(pViewClkLis);
    		}
    		break;
    	case 4265://现金认购撤单
    		setInpuType(findViewWithTag("moneyrg_withdraw_chedancount"),false);
    		view = findViewWithTag("moneryrg_withdraw_jjcode");
    		if(view != null)
    		{
    			view.setOnClickListener(pViewClkLis);
    		}
    		break;
    	case 4266://股票认购撤单
    		setInpuType(findViewWithTag("stockrg_withdraw_rgcount"),false);
    		view = findViewWithTag("stockrg_withdraw_jjcode");
    		if(view != null)
    		{
    			view.setOnClickListener(pViewClkLis);
    		}
    		break;
    	// ETF pages use their own tags, whose lookup also waits for a code of at least 6
    	// characters.
    	case 14014://ETF申购
    		setInpuType(findViewWithTag("etf_shengou_jjcode"),true);
    		setInpuType(findViewWithTag("etf_shengou_rgcount"),false);
    		DoThingWithViewTag(findViewWithTag("etf_shengou_gdcode"), 1, "");
    		break;
    	
    	case 14015://ETF赎回
    		setInpuType(findViewWithTag("etf_shuhui_jjcode"),true);
    		setInpuType(findViewWithTag("etf_shuhui_rgcount"),false);
    		DoThingWithViewTag(findViewWithTag("etf_shuhui_gdcode"), 1, "");
    		break;
    	}
	}
	
	
	/**
	 * Null views and views that are not EditText are left alone. The input type allows digits with
	 * a decimal point; only the fund-code fields also get the watcher.
	 */
	private void setInpuType(View view,boolean isTextChange)
	{
		if(view != null && view instanceof EditText)
		{
			((EditText)view).setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			if(isTextChange)
			{
				SetTextChange((EditText)view);
			}
		}
		
	}

	/**
	 * Sets d.m_sTitle from the page type, then passes it on through setSelfTitle.
	 */
	@Override
	public void setTitle()
	{
		// An unknown page type keeps the title already in d.
		switch(this.d.m_nPageType)
    	{
        	case 4252:
        		d.m_sTitle = "网下现金认购";
        	break;
        	case 4253:
        		d.m_sTitle = "网下股票认购";
        	break;
        	case 4256:
        		d.m_sTitle = "跨市现金认购";
        	break;
        	case 4257:
        		d.m_sTitle = "沪市股票认购";
        	break;
        	case 4258:
        		d.m_sTitle = "深市股份认购";
	    		break;
        	case 4259:
        		d.m_sTitle = "沪市认购撤单";
        	break;
        	case 4261:
        		d.m_sTitle = "深市认购撤单";
	    		break;
	    	case 4265:
	    		d.m_sTitle = "现金认购撤单";
	    		break;
        	case 4266:
        		d.m_sTitle = "股票认购撤单";
        	break;
        	case 14014:
        		d.m_sTitle = "ETF申购";
        	break;
	    	case 14015:
	    		d.m_sTitle = "ETF赎回";
	    	break;
	    	
    	}
		this.setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle,"","");
	}
	
	/**
	 * Starts a fund lookup once the field holds at least 6 characters that differ from
	 * m_sCurFundCode. Example: typing 12345 does nothing; the sixth digit gives 123456, which is
	 * stored, the keyboard is closed and a type-1 call on this field sends the lookup. Retyping
	 * the same 123456 sends nothing, and deleting below 6 characters keeps the old stored code.
	 */
	private void SetTextChange(final EditText editText)
	{
		editText.addTextChangedListener(new TextWatcher() {
	        public void onTextChanged(CharSequence s, int start, int before, int count)
	        {
	        	String str = editText.getText().toString();
	        	if (str.length() >= 6 && !str.equals(m_sCurFundCode))
	        	{
	        		m_sCurFundCode = str;
	        		//关闭系统键盘
	        		record.CloseSysKeyBoard();
	        		
	        		// The type-1 call on the field itself stores its tag and sends the lookup; the
	        		// ETF tags check the length again before sending.
	        		DoThingWithViewTag(editText, 1, "");
	        	}
	        	
	        	// The layout is refreshed on every change, whether or not a lookup was sent.
	        	RefreshLayout();
	        }
	        
	        public void beforeTextChanged(CharSequence s, int start, int count, int after)
	        {
	        }
	        
	        public void afterTextChanged(Editable s)
	        {
	        }
    	});
	}
	
	// nDoType: 1 = 触发查询或绑定事件, 2 = 设置显示内容
	private void DoThingWithViewTag(View view ,int nDoType,String setValue)
	{
		// Dispatches on the view's tag, so a null view, an empty tag or an unlisted tag does
		// nothing. Code tags with type 1 store the tag and query; picker tags show loaded rows and
		// query only when the list is empty; account tags with type 1 attach the spinner listener
		// and with type 2 rebuild the spinner; other tags only take text with type 2.
		if(view == null)
			return;
		
		// The tag is cast to String, so a view whose tag is another type makes this call throw.
		String viewTag = (String)view.getTag();
		if (Pub.IsStringEmpty(viewTag))
			return;
		
		
		if (viewTag.equals("moneryrg_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				// The tag is stored before createReq so the query action and the later view
				// filling both follow this field.
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneyrg_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneyrg_keyongzijin"))
		{
			//可用资金
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneyrg_gdcode"))
		{
			//股东账号
			if(nDoType == 1)
			{
				if(view instanceof Spinner)
				{
				    ((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if(nDoType == 2)
			{
				// With no account rows the spinner keeps its previous contents.
				if(m_AyAccountListData == null  || m_AyAccountListData.size() <= 0)
				{
					return;
				}
				if(view instanceof Spinner)
				{
					// A new adapter is built on each type-2 call, listing column 0 of every
					// account row in list order.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item);
					// Specify the layout to use when the list of choices appears.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0 ; i < m_AyAccountListData.size() ;i++)
					{	
						String strData = m_AyAccountListData.get(i)[0];
						adapter.add(strData);
								
					}
					// Apply the adapter to the spinner.
					((Spinner)view).setAdapter(adapter);
					((Spinner)view).setSelection(m_nSelAccountList);
					// The maximum view is written right after the rebuild so it matches the
					// selected row.
					if(m_nSelAccountList >=0 && m_nSelAccountList < m_AyAccountListData.size())
					{
						DoThingWithViewTag(findViewWithTag("moneyrg_rgmax"),2,
								m_AyAccountListData.get(m_nSelAccountList)[2]);
					}
					return;
				}

			}
		}
		else if (viewTag.equals("moneyrg_rgmax"))
		{
			//最大可认购
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		
		else if (viewTag.equals("moneyrg_rgcount"))
		{
			//现金认购信息，认购数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				// This tag writes m_sCurFundCode and does not use setValue.
				TztDealSysView.setText(this,viewTag,m_sCurFundCode);
			}
		}
		else if (viewTag.equals("stockrg_gdcode"))
		{
			//股东账号
			if(nDoType == 1)
			{
				if(view instanceof Spinner)
				{
					((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if(nDoType == 2)
			{
				if(m_AyAccountListData == null  || m_AyAccountListData.size() <= 0)
				{
					return;
				}
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item);
					// Specify the layout to use when the list of choices appears.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0 ; i < m_AyAccountListData.size() ;i++)
					{	
						String strData = m_AyAccountListData.get(i)[0];
						adapter.add(strData);
								
					}
					((Spinner)view).setAdapter(adapter);
					((Spinner)view).setSelection(m_nSelAccountList);
					return;
				}
			}
		}
		else if (viewTag.equals("stockrg_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_keyongzijin"))
		{
			//可用资金
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_stockcode"))
		{
			//成份股代码
			if(nDoType == 1)
			{
				// Rows already in the list are shown without a new query; only an empty list makes
				// this tag query with action 117.
				if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
				{
					showDialogWithCanDoFund("成份股代码");
					return;
				}
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_cancount"))
		{
			//股票认购信息，可认购数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneryrg_withdraw_jjcode"))//现金认购可撤委托
		{
			//基金代码
			if(nDoType == 1)
			{
				if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
				{
					showDialogWithCanDoFund("ETF代码");
					return;
				}
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		
		else if (viewTag.equals("moneryrg_kuashi_jjcode"))//跨市认购
		{
			//基金代码
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		
		else if (viewTag.equals("moneyrg_kuashi_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneyrg_kuashi_keyongzijin"))
		{
			//可用资金
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneyrg_kuashi_gdcode"))
		{
			//股东账号
			if(nDoType == 1)
			{
				if(view instanceof Spinner)
				{
				    ((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if(nDoType == 2)
			{
				if(m_AyAccountListData == null  || m_AyAccountListData.size() <= 0)
				{
					return;
				}
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item);
					// Specify the layout to use when the list of choices appears.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0 ; i < m_AyAccountListData.size() ;i++)
					{	
						String strData = m_AyAccountListData.get(i)[0];
						adapter.add(strData);
								
					}
					// Apply the adapter to the spinner.
					((Spinner)view).setAdapter(adapter);
					((Spinner)view).setSelection(m_nSelAccountList);
					if(m_nSelAccountList >=0 && m_nSelAccountList < m_AyAccountListData.size())
					{
						DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_rgmax"),2,
								m_AyAccountListData.get(m_nSelAccountList)[2]);
					}
					return;
				}
			}
		}
		else if (viewTag.equals("moneyrg_kuashi_rgmax"))
		{
			//最大可认购
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		
		else if (viewTag.equals("stockrg_hushi_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_hushi_gdcode"))
		{
			//股东账号
			if(nDoType == 1)
			{
				if(view instanceof Spinner)
				{
				    ((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if(nDoType == 2)
			{
				if(m_AyAccountListData == null  || m_AyAccountListData.size() <= 0)
				{
					return;
				}
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item);
					// Specify the layout to use when the list of choices appears.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0 ; i < m_AyAccountListData.size() ;i++)
					{	
						String strData = m_AyAccountListData.get(i)[0];
						adapter.add(strData);
								
					}
					((Spinner)view).setAdapter(adapter);
					((Spinner)view).setSelection(m_nSelAccountList);
					return;
				}
			}
		}
		else if (viewTag.equals("stockrg_hushi_stockcode"))
		{
			//成份股代码
			if(nDoType == 1)
			{
				if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
				{
					showDialogWithCanDoFund("成份股代码");
					return;
				}
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_hushi_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_hushi_keyongzijin"))
		{
			//可用资金
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_hushi_cancount"))
		{
			//股票认购信息，可认购数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		//深市股份认购
		else if (viewTag.equals("gufenrg_shenshi_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_keyongzijin"))
		{
			//可用资金
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_gdcode"))
		{
			//股东账号
			if(nDoType == 1)
			{
				if(view instanceof Spinner)
				{
				    ((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if(nDoType == 2)
			{
				if(m_AyAccountListData == null  || m_AyAccountListData.size() <= 0)
				{
					return;
				}
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item);
					// Specify the layout to use when the list of choices appears.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0 ; i < m_AyAccountListData.size() ;i++)
					{	
						String strData = m_AyAccountListData.get(i)[0];
						adapter.add(strData);
								
					}
					// Apply the adapter to the spinner.
					((Spinner)view).setAdapter(adapter);
					((Spinner)view).setSelection(m_nSelAccountList);
					return;
				}
			}
		}
		else if (viewTag.equals("stockrg_withdraw_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
				{
					showDialogWithCanDoFund("ETF代码");
					return;
				}
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_gdcode"))
		{
			//股东代码
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_stockcode"))
		{
			//成份股代码
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_stockname"))
		{
			//成份股名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_kechecount"))
		{
			//可撤数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneryrg_withdraw_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
				{
					showDialogWithCanDoFund("ETF代码");
					return;
				}
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneyrg_withdraw_gdcode"))
		{
			//股东代码
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneyrg_withdraw_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("moneyrg_withdraw_kechecount"))
		{
			//可撤数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_rgcount") )
		{
			//认购数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_gdcode"))
		{
			//股东代码
			if(nDoType == 1)
			{
				if(view instanceof Spinner)
				{
					((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if(nDoType == 2)
			{
				if(m_AyAccountListData == null  || m_AyAccountListData.size() <= 0)
				{
					return;
				}
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item);
					// Specify the layout to use when the list of choices appears.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0 ; i < m_AyAccountListData.size() ;i++)
					{	
						String strData = m_AyAccountListData.get(i)[0];
						adapter.add(strData);
								
					}
					((Spinner)view).setAdapter(adapter);
					((Spinner)view).setSelection(m_nSelAccountList);
					return;
				}
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_stockcode"))
		{
			//成份股代码
			if(nDoType == 1)
			{
				if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
				{
					showDialogWithCanDoFund("成份股代码");
					return;
				}
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_cancount"))
		{
			//股票认购信息，可认购数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("gufenrg_shenshi_stockgd"))
		{
			//成份股股东
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_shenshi_rgcount"))
		{
			//数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_shenshi_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
				{
					showDialogWithCanDoFund("ETF代码");
					return;
				}
				m_sReqTypeWithViewTag = viewTag;
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_shenshi_gdcode"))
		{
			//股东代码
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_shenshi_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_shenshi_stockcode"))
		{
			//成份股代码
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_shenshi_stockname"))
		{
			//成份股名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("stockrg_withdraw_shenshi_kechecount"))
		{
			//可撤数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("etf_shengou_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
				// The query waits until m_sCurFundCode has at least 6 characters, the same limit
				// the text watcher uses.
				if(!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() >= 6)
                    createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}else if (viewTag.equals("etf_shengou_gdcode"))
		{
			//股东代码
			if(nDoType == 1)
			{
				if(view instanceof Spinner)
				{
					((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if(nDoType == 2)
			{
				if(m_AyAccountListData == null  || m_AyAccountListData.size() <= 0)
				{
					return;
				}
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item);
					// Specify the layout to use when the list of choices appears.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0 ; i < m_AyAccountListData.size() ;i++)
					{	
						String strData = m_AyAccountListData.get(i)[0];
						adapter.add(strData);
								
					}
					// Apply the adapter to the spinner.
					((Spinner)view).setAdapter(adapter);
					((Spinner)view).setSelection(m_nSelAccountList);
					if(m_nSelAccountList >=0 && m_nSelAccountList < m_AyAccountListData.size())
					{
						DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"),2,
								m_AyAccountListData.get(m_nSelAccountList)[2]);
					}
					return;
				}
			}
		}
		else if (viewTag.equals("etf_shengou_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("etf_shengou_keyongzijin"))
		{
			//可用资金
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("etf_shengou_rgmax"))
		{
			//最大申购
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("etf_shengou_rgcount"))
		{
			//数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}else if (viewTag.equals("etf_shuhui_jjcode"))
		{
			//基金代码
			if(nDoType == 1)
			{
				m_sReqTypeWithViewTag = viewTag;
				if(!Pub.IsStringEmpty(m_sCurFundCode)&&m_sCurFundCode.length()>=6)
                createReq(false);
			}
			else if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}else if (viewTag.equals("etf_shuhui_gdcode"))
		{
			//股东代码
			if(nDoType == 1)
			{
				if(view instanceof Spinner)
				{
					((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if(nDoType == 2)
			{
				if(m_AyAccountListData == null  || m_AyAccountListData.size() <= 0)
				{
					return;
				}
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(), android.R.layout.simple_spinner_item);
					// Specify the layout to use when the list of choices appears.
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0 ; i < m_AyAccountListData.size() ;i++)
					{	
						String strData = m_AyAccountListData.get(i)[0];
						adapter.add(strData);
								
					}
					// Apply the adapter to the spinner.
					((Spinner)view).setAdapter(adapter);
					((Spinner)view).setSelection(m_nSelAccountList);
					if(m_nSelAccountList >=0 && m_nSelAccountList < m_AyAccountListData.size())
					{
						DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"),2,
								m_AyAccountListData.get(m_nSelAccountList)[2]);
					}
					return;
				}
			}
		}
		else if (viewTag.equals("etf_shuhui_jjname"))
		{
			//基金名称
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("etf_shuhui_keyongzijin"))
		{
			//可用资金
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("etf_shuhui_rgmax"))
		{
			//最大赎回
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
		else if (viewTag.equals("etf_shuhui_rgcount"))
		{
			//数量
			if(nDoType == 2)
			{
				TztDealSysView.setText(this,viewTag,setValue);
			}
		}
	}
	
	/**
	 * Stores the chosen position as the account index and shows that row's column 2 as the
	 * maximum. moneyrg_rgmax is written on every page but found only where that view exists; ETF
	 * pages also update their own maximum view. A position outside the list changes the index but
	 * no view.
	 */
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() 
	{
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
		{
			if (parent != null)
			{
				m_nSelAccountList = position;
				
				if(m_nSelAccountList >=0 && m_nSelAccountList < m_AyAccountListData.size())
				{
					DoThingWithViewTag(findViewWithTag("moneyrg_rgmax"),2,
							m_AyAccountListData.get(m_nSelAccountList)[2]);
					switch(d.m_nPageType )
					{
					case 14014://ETF申购
						DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"),2,
								m_AyAccountListData.get(m_nSelAccountList)[2]);
						break;
					case 14015://ETF赎回
						DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"),2,
								m_AyAccountListData.get(m_nSelAccountList)[2]);
						break;
					}
				}
			}
		}
	  
	    public void onNothingSelected(AdapterView<?> parent) 
	    {
	    }     
	};
	
	/**
	 * Click handler for picker fields: a type-1 call on the clicked view shows loaded rows or
	 * starts a query, as its tag decides.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{

			if (v == null)
			{
				return ;
			}
			
			DoThingWithViewTag(v,1,"");
			
		}
	};
    
    /**
     * Resets the six m_sCur strings and returns true whatever the arguments; the row lists, the
     * selected indices and m_sFundAccountType are kept.
     */
    @Override
   public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
    {
     
        m_sCurFundCode = "";

        m_sCurFundName = "";

        m_sCurCanUseMoney = "";

        m_sCurVolmue = "";

        m_sCurStockCode = "";

        m_sCurCanUseVolmue   = "";

         return true;
    }
    
	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) 
	{
		
	}
	@Override
	public void createJyRefreshReq(boolean IsBg) 
	{
		
	}
	/**
	 * Fills the views of withdrawal pages 4261, 4265 and 4266 from shared parameters read through
	 * Pub.GetParam, and stores the account type in m_sFundAccountType. SetEtf_RenGouCommit falls
	 * back to that type and to the account view filled here when no withdrawable rows were loaded.
	 */
	@Override
	public void SetReqStockCode() 
	{
		switch(this.d.m_nPageType)
    	{
    	case 4261://深市认购撤单
    		// Each view is filled with type 2, which only writes text and never starts a query.
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_jjcode"), 2, 
    				Pub.GetParam("PARAM_STOCKCODE", true));//基金代码
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_gdcode"), 2, 
    				Pub.GetParam("PARAM_JIJIN_GUDONDAIMA", true));//股东代码
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_jjname"), 2, 
    				Pub.GetParam("PARAM_TRADE_FUND_NAME", true));//基金名称
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_stockcode"), 2, 
    				Pub.GetParam("PARAM_JIJIN_GONGSIDAIMA", true));//成份股代码
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_stockname"), 2, 
    				Pub.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));//成份股名称
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_kechecount"), 2, 
    				Pub.GetParam("PARAM_JIJIN_COUNT", true));//可撤数量
    		
    		m_sFundAccountType = Pub.GetParam("PARAM_JIJIN_JIAOYILEBEI", true);
    		break;
    	case 4265://现金认购撤单
    		DoThingWithViewTag(findViewWithTag("moneryrg_withdraw_jjcode"), 2, 
    				Pub.GetParam("PARAM_STOCKCODE", true));//基金代码
    		DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_gdcode"), 2, 
    				Pub.GetParam("PARAM_JIJIN_GUDONDAIMA", true));//股东代码
    		DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_jjname"), 2, 
    				Pub.GetParam("PARAM_TRADE_FUND_NAME", true));//基金名称
    		DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_kechecount"), 2, 
    				Pub.GetParam("PARAM_JIJIN_COUNT", true));//可撤数量
    		
    		m_sFundAccountType = Pub.GetParam("PARAM_JIJIN_JIAOYILEBEI", true);
    		break;
    	case 4266://股票认购撤单
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_jjcode"), 2, 
    				Pub.GetParam("PARAM_STOCKCODE", true));//基金代码
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_gdcode"), 2, 
    				Pub.GetParam("PARAM_JIJIN_GUDONDAIMA", true));//股东代码
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_jjname"), 2, 
    				Pub.GetParam("PARAM_TRADE_FUND_NAME", true));//基金名称
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_stockcode"), 2, 
    				Pub.GetParam("PARAM_JIJIN_GONGSIDAIMA", true));//成份股代码
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_stockname"), 2, 
    				Pub.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));//成份股名称
    		DoThingWithViewTag(findViewWithTag("stockrg_withdraw_kechecount"), 2, 
    				Pub.GetParam("PARAM_JIJIN_COUNT", true));//可撤数量
    		
    		m_sFundAccountType = Pub.GetParam("PARAM_JIJIN_JIAOYILEBEI", true);
    		break;
    	}
	}
}
