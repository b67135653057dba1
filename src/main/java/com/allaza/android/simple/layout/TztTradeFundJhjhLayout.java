/*
 * Drives a fund order form: it asks the server for lists of fund or company codes, lets the user
 * pick one in a list dialog, shows details of the chosen fund, then confirms and sends an order.
 * Clicks on the list views go through pViewClkLis into DoThingWithViewTag, which stores the view's
 * tag in m_sReqTypeWithViewTag before calling createReq. That same tag later decides which list
 * dialog doDealAfterGetData opens when the answer arrives. Picking from that dialog (action 936)
 * sets m_nSelCanDoFundCodeIndex, which setCanDoFundData uses to index m_AyCanDoFundCodeList and
 * the lists kept parallel to it. The confirm button leads to GoToFundTrade, whose confirm dialog
 * carries the page type as its action, so a keycode 23 reply in DealDialogAction reaches
 * FundTrade.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * One layout serves five fund pages, picked by d.m_nPageType: 4355, 4356, 4357, 4359 and
 * 4360. createReq and FundTrade build requests, setData fills their fields, and getData parses the
 * answer before the views are updated.
 */
public class TztTradeFundJhjhLayout extends LayoutBase implements TradeInterface {

	/**
	 * Created only when the config is not a phone; on a phone it stays null and onInit adds no top
	 * label.
	 */
	private  TextView m_TopLabelTextView = null;
	/**
	 * Column positions taken from server answers; -1 means the answer did not name that column,
	 * and readers check the range before indexing a row.
	 */
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	
	/**
	 * Fund code sent in most requests; it is set from the passed parameter, from the code field's
	 * text watcher and from a list pick.
	 */
	private String m_sCurFundCode= "";
	private String m_sCurFundCodeZhuanHuan = "";
	/**
	 * Amount or share count sent as Price, MONEY or Volume; GoToFundTrade copies it from the
	 * amount field just before the confirm dialog.
	 */
	private String m_sCurPrice = "";
	private String m_sCurCompany = "";
	/**
	 * Value shown in the usable amount or usable share field; each parser that sets it falls back
	 * to "0.000" when the answer lacks it.
	 */
	private String m_sUsablePrice = "";
	/**
	 * Company code sent as JJDJGSDM on the account and dividend requests; set from a passed
	 * parameter or from a pick in the company list.
	 */
	private String m_sCurCompanyNum = "";
	private String m_sCurDangQianSet = "";
	
	/**
	 * Tag of the view that last asked for data; while it is empty or matches no known tag,
	 * createReq sends nothing and doDealAfterGetData opens no dialog.
	 */
	private String   m_sReqTypeWithViewTag = "";
	/**
	 * Index of the picked entry; every list parser resets it to 0, and it must stay below the size
	 * of m_AyCanDoFundCodeList before setCanDoFundData reads it.
	 */
	private int     m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Entries offered in the list dialog: fund codes on most pages, company names on page 4359.
	 */
	private LinkedList<String>  m_AyCanDoFundCodeList = new LinkedList<String> ();
	/**
	 * Grid from a 145 or 666 answer; row 1 is read as the chosen fund's data row.
	 */
	private String[][] m_AyDealInfo;
	/**
	 * nPageID serves both as the base class page id and as d.m_nPageType, which every page switch
	 * in this class reads.
	 */
	public TztTradeFundJhjhLayout(Activity context, View view, int nPageID,CRect pBodyRect) {
		super(context,view,pBodyRect,nPageID,true);
		this.setGravity(Gravity.LEFT);
		this.d.m_nPageType = nPageID;
		// The page type must be set before setTitle, and the title before onInit, because onInit
		// reads d.m_sTitle for the top label.
		setTitle();
		onInit();
	}
	
	/**
	 * Maps the last clicked view's tag to one action: list tags always send, code tags send only
	 * when m_sCurFundCode is non-empty, and any other tag sends nothing. m_bHaveSending is set to
	 * true even when no request goes out.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending=true;
		Req req =null;
		if(m_sReqTypeWithViewTag.equals("tradefund_jhjhrengou_kerengou")){
			req = new Req(664, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhrengou_jjcode")){
			if(!Pub.IsStringEmpty(m_sCurFundCode)){
				req = new Req(145, 1, this);
			}
		}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhshengou_kerengou")){
			req = new Req(665, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhshengou_jjcode")){
			if(!Pub.IsStringEmpty(m_sCurFundCode)){
				req = new Req(145, 1, this);
			}
		}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhshuhui_kerengou")){
			req = new Req(137, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhshuhui_jjcode")){
			if(!Pub.IsStringEmpty(m_sCurFundCode)){
				req = new Req(666, 1, this);
			}
		}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhkaihu_jjgsname")){
			req = new Req(154, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhfenhong_kefenhong")){
			req = new Req(137, 1, this);
		}
		// req is still null when the tag matched nothing or the code was empty.
		if(req !=null){
			req.IsBg = IsBg;
			req.sendData ();
		}
	}
	/**
	 * Routes an answer by action to its parser, then runs dealAfterGetData, initData and repaint;
	 * an unknown action returns before any of these, so the screen is left as it is. An exception
	 * from initData is printed and swallowed so repaint still runs, while an exception from a
	 * parser leaves getData early.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
        case 132:
			getQuery(req);
			break;
		case 137:
			getQueryEntrust(req);
			break;
		// Every trade action only shows the server's result message.
		case 139:
			case 140:
			case 142:
			case 143:
			case 144:
			case 146:
			case 147:
			case 148:
			getFundTrade(req);
			break;
		case 153:
			getFundTrade(req);
			break;
		case 145:
			getQueryFunds(req);
			break;
		case 150:
			getStockAccount(req);
			break;	
		case 664:
		case 665:	
			getQueryCanDoFund(req);
			break;
		case 666:	
			getQueryFundShuHui(req);
			break;
		case 154:
			getFundKaiHuSearch(req);
			break;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}
	/**
	 * Must run after the grid is parsed; doDealAfterGetData and getDealCompanyCode later use these
	 * positions on row 1 of m_AyDealInfo.
	 */
	public void DealIndex(Req req) throws Exception{
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = req.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1);
		m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
	}

	/**
	 * Company codes for page 4359, kept parallel to m_AyCanDoFundCodeList so entry i is the code
	 * for name i.
	 */
	private LinkedList<String>  m_AyKaiHuComPanyCode = new LinkedList<String> ();
	
	/**
	 * Fills the company name list and its parallel code list; a row is kept only when both jjgsdm
	 * and jjgsmc positions fall inside it. Example: row {"A01","X"} with jjgsdm=0 and jjgsmc=1
	 * adds "X" to the names and "A01" to the codes. Both lists are cleared only when a non-empty
	 * grid was parsed, so otherwise the old lists stay. It returns true on every path.
	 */
	private boolean getFundKaiHuSearch(Req req) throws Exception{
		int nMaxCount = req.Ans.GetInt("MaxCount");
        if(nMaxCount>0)
        {
                String tempString = req.Ans.GetString("Grid");
                if(!Pub.IsStringEmpty(tempString))
                {
                        String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
                        if(pDealData != null && pDealData.length>0){
                    		m_AyCanDoFundCodeList.clear();
                    		m_AyKaiHuComPanyCode.clear();
                            // Selection goes back to the first entry so a later get on the new
                            // list stays in range.
                            m_nSelCanDoFundCodeIndex = 0;
                            int nJJGSDMIndex = req.Ans.GetInt("jjgsdm", -1);
                            int nJJGSMCIndex = req.Ans.GetInt("jjgsmc", -1);
                            for(int i=0; i<pDealData.length; i++){
                            	String[] pTempData = pDealData[i];
                            	if(  pTempData != null && pTempData.length>0
                            	   && nJJGSDMIndex >=0 && nJJGSDMIndex < pTempData.length
                            	   && nJJGSMCIndex >=0 && nJJGSMCIndex < pTempData.length)
                            	{
                            		String   sJJGSDMStr = pTempData[nJJGSDMIndex];
                            		String  sJJGSMCStr = pTempData[nJJGSMCIndex];
                            		// An empty code or name blanks the code, and the row is still
                            		// added if it passes the status text check below.
                            		if(Pub.IsStringEmpty(sJJGSDMStr) || Pub.IsStringEmpty(sJJGSMCStr))
                            			sJJGSDMStr = "";
                            		// Rows carrying either of the two status texts in either cell
                            		// are messages rather than entries, so they are skipped.
                            		if(sJJGSDMStr.indexOf("处理成功")<0 && sJJGSDMStr.indexOf("查无记录")<0
                            		&& sJJGSMCStr.indexOf("处理成功")<0 && sJJGSMCStr.indexOf("查无记录")<0){
                            			m_AyCanDoFundCodeList.add(sJJGSMCStr);
                            			m_AyKaiHuComPanyCode.add(sJJGSDMStr);
                            		}
                            	}
                            }
                            if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size()>0){
                            	return true;
                            }else {
                            	// Every row was filtered out, so a notice dialog (941, mode 3)
                            	// replaces the list dialog.
                            	String strMsg = "查无可开户基金记录!";
                            	startDialog(941, "温馨提示", strMsg,3);
                            	return true;
                            }
                        }
                }
        }
		return true;
	}
	
	/**
	 * Shows the server's message, or a default text when the answer carried none.
	 */
	private void getFundTrade(Req req) throws Exception{
		if(Pub.IsStringEmpty(req.errorMsg))
			req.errorMsg = "操作成功！";
		startDialog(941, "温馨提示", req.errorMsg,1);
	}

	/**
	 * Stores StockNum as the usable share count ("0.000" when missing) and parses the grid for the
	 * detail fields; when MaxCount is 0 or the grid is empty, m_AyDealInfo keeps its earlier
	 * value.
	 */
	private boolean getQueryFundShuHui(Req req) throws Exception {
		String strStockNum = req.Ans.GetString("StockNum");
		if(strStockNum==null)
			strStockNum="0.000";
		m_sUsablePrice = strStockNum;
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if(nMaxCount>0){
        	 String tempString = req.Ans.GetString("Grid");
             if(!Pub.IsStringEmpty(tempString)){
            	 m_AyDealInfo = Req.parseDealInfo(tempString, nMaxCount);
            	 // Column positions are read only once at least one row was parsed.
            	 if(m_AyDealInfo != null && m_AyDealInfo.length>0)
            		 DealIndex(req);
             }
        }
		return true;
	}
	
	
	/**
	 * Builds the fund code list from the jjdmindex column; the notice text for an empty result
	 * depends on the page type.
	 */
	private boolean getQueryCanDoFund(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
        if(nMaxCount>0)
        {
                String tempString = req.Ans.GetString("Grid");
                if(!Pub.IsStringEmpty(tempString))
                {
                        String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
                        if(pDealData != null && pDealData.length>0){
                    		m_AyCanDoFundCodeList.clear();
                            m_nSelCanDoFundCodeIndex = 0;
                            // A missing index (-1) fails the bound check for every row, so the
                            // list ends empty and the notice dialog shows.
                            int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);
                            for(int i=0; i<pDealData.length; i++){
                            	String[] pTempData = pDealData[i];
                            	if(  pTempData != null && pTempData.length>0 && nJJDMIndex >=0 && nJJDMIndex < pTempData.length)
                            	{
                            		String   sJJDMStr = pTempData[nJJDMIndex];
                            		if(Pub.IsStringEmpty(sJJDMStr))
                            			sJJDMStr = "";
                            		// An empty cell is turned into "" and still added, since ""
                            		// contains neither status text.
                            		if(sJJDMStr.indexOf("处理成功")<0&&sJJDMStr.indexOf("查无记录")<0){
                            			m_AyCanDoFundCodeList.add(sJJDMStr);
                            		}
                            	}
                            }
                            if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size()>0){
                            	return true;
                            }else {
                            	String strMsg = "查无基金记录!";
                            	if(d.m_nPageType == 4355)
                            		strMsg = "查无可认购基金";
                            	else if(d.m_nPageType == 4356)
                            		strMsg = "查无可申购基金";
                            	startDialog(941, "温馨提示", strMsg,3);
                            	return true;
                            }
                        }
                }
        }
		return true;
	}
	
	

	
	/**
	 * Parses MaxCount+1 rows and starts at row 1, so row 0 is treated as a header; with MaxCount 3
	 * it parses 4 rows and reads rows 1 to 3. It needs at least two parsed rows to change
	 * anything.
	 */
	private boolean getQueryEntrust(Req req) throws Exception {
		 int num = req.Ans.GetInt("MaxCount");
		 if(num>0)
		 {
	       String tempString = req.Ans.GetString("Grid");
	       if(tempString!=null)
	       {
	          String[][] dealinfo = Req.parseDealInfo(tempString, num+1);
	          if(dealinfo!=null&&dealinfo.length>1)
	       	  {
	          	int jjdmindex = req.Ans.GetInt("jjdmindex", -1);
	          	int currentsetIndex = req.Ans.GetInt("currentset", -1);
	          	m_AyCanDoFundCodeList.clear();
	          	m_AyFenHongCurSet.clear();
            	for(int i=1;i<dealinfo.length;i++){
            		 String[] strListData = dealinfo[i];
            		 if(strListData != null &&jjdmindex >=0 && jjdmindex < strListData.length){
            			 String strCode = strListData[jjdmindex];
            			 // Unlike getQueryCanDoFund, empty codes are skipped here.
            			 if(!Pub.IsStringEmpty(strCode)&&strCode.indexOf("处理成功")<0&&strCode.indexOf("查无记录")<0){
            		         m_AyCanDoFundCodeList.add(strCode);
            			 
            			 // On page 4360 the current setting is added beside its code, so index i
            			 // in both lists refers to the same row when every row has that column.
            			 if(d.m_nPageType == 4360
            					 && currentsetIndex >=0 && currentsetIndex < dealinfo[i].length){
            				 m_AyFenHongCurSet.add(dealinfo[i][currentsetIndex]);
            			 }
            			 }
            		 }
            	}
            	
                if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size()>0){
                	return true;
                }else {
                	 // The notice text names the list by page type, with a general text for other
                	 // pages.
                	 String strMsg = "基金信息";
                	if(d.m_nPageType == 4360)
	                	strMsg = "可分红基金";
        			else if(d.m_nPageType == 4357)
	                	strMsg = "可赎回基金";
                	startDialog(941, "温馨提示", "查无" + strMsg,3);
                    return true;
                }
	       	  }
	       }
		 }
		 return true;
	}
	
	/**
	 * Row count as text: "" when a 145 answer has no rows, otherwise set by getStockAccount.
	 */
	protected String m_nsMaxCount;
	/**
	 * Reads column positions, then uses Req.CharCount(tempString, 13) instead of MaxCount as the
	 * row count passed to parseDealInfo. Row 1 of the result feeds the detail fields and the
	 * company code.
	 */
	private boolean getQueryFunds(Req req) throws Exception {
		int num;
		m_nStockIndex =  req.Ans.GetInt("StockIndex");
        m_nAccountIndex =  req.Ans.GetInt("AccountIndex");
        m_nContractIndex =  req.Ans.GetInt("ContactIndex");
        m_nCancelIndex =  req.Ans.GetInt("DrawIndex");
    
        num =  req.Ans.GetInt("MaxCount");
		if(num <=0){
			m_nsMaxCount = "";
		}else{
			String tempString =  req.Ans.GetString("Grid");
		    if(tempString!=null)
				{
				    num = Req.CharCount(tempString,13);
				    m_AyDealInfo = Req.parseDealInfo(tempString, num);
				    if(m_AyDealInfo != null)
				    {
				        int length = m_AyDealInfo.length;
				        if(m_AyDealInfo.length >= 2)
				        {
				            length = m_AyDealInfo[0].length;
				        }
				    }
				    // DealIndex runs even when parsing gave null; later readers check m_AyDealInfo
				    // for null first.
				    DealIndex(req);
				    String strKeYongZiJin = req.Ans.GetString("Usable");
				    if(strKeYongZiJin==null)
				    	strKeYongZiJin = "0.000";
			    	m_sUsablePrice = strKeYongZiJin;
				}
		}
		return true;
	}

	
	private String[][] m_AyAccountList;     //帐号列表
	/**
	 * Title becomes the company name, or "" when absent; StockCode and Price overwrite the current
	 * values only when present.
	 */
	private boolean getStockAccount(Req req) throws Exception {
		String tempString =  req.Ans.GetString("Title");
		if(tempString!=null ){
			m_sCurCompany = tempString;
		}
		else m_sCurCompany="";
		tempString =  req.Ans.GetString("StockCode");
		if(tempString!=null){
			m_sCurFundCode = tempString;
		}
		tempString =  req.Ans.GetString("Price");
		if(tempString!=null){
			m_sCurPrice = tempString;
		}
		int num =  req.Ans.GetInt("MaxCount");
		if(num >0)
		{
			m_nsMaxCount = new StringBuilder().append(num).toString();
			tempString =  req.Ans.GetString("Grid");
			if(tempString!=null)
			{
				m_AyAccountList = Req.parseDealInfo(tempString, num);
				if(m_AyAccountList!=null)
				{
				 int length = m_AyAccountList.length;
				}
			}
		}	
		return true;
	}
	
	/**
	 * Scans every row and takes the usable column from rows whose currency cell equals "人民币"; if
	 * several rows match, the last wins, and if none match, m_sUsablePrice is unchanged.
	 */
	public boolean getQuery(Req req) throws Exception{
		String tempString;
		int num = req.Ans.GetInt("MaxCount");
		if(num > 0 ){
			tempString =  req.Ans.GetString("Grid");
			if(tempString!=null)
			{
				num = Req.CharCount(tempString, 10);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);
				int usableindex = req.Ans.GetInt("usableindex", -1);
				int currencyindex = req.Ans.GetInt("currencyindex", -1);
				for(int i=0; i< dealinfo.length; i++){
					if(currencyindex>=0 && currencyindex<dealinfo[i].length
							&& dealinfo[i][currencyindex].equals("人民币")&&usableindex>=0 && usableindex<dealinfo[0].length){
						m_sUsablePrice = dealinfo[i][usableindex];
					}
				}
			}
		}
		return true;
	}

	/**
	 * Fills request fields by action; every branch returns null, and an action not listed adds
	 * nothing and also returns null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] message = null;
		switch (req.action)
		{				
		case 132:
		case 137:
			 message = setQuery(req);
			 break;	
		case 145:
			message = setQueryFunds(req);
			break;
		case 150:
			message = setQueryStockInfo(req);
			break;
		case 664:
		case 665:
			message = setQueryCanDoFund(req);
			break;
		case 666:
			message = setQueryFunds(req);
			break;
		case 142:
		case 143:
		case 153:
			message = setJJFHTypeChange(req);
			break;	
		case 139:
		case 140:
		case 144:
			message = setFundTrade(req);	  
			break;
		case 154:
			message = setDataQuery(req);
			break;
		}
		return message;
	}

	/**
	 * Asks for up to 1000 rows from position 1; an exception is logged, not thrown.
	 */
	public byte[] setDataQuery(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * With Rc.m_bProtocol2013 it sets named fields; otherwise it joins key=value lines ending in
	 * "\r\n" and sends them as one Hsstring. data.substring(2) drops the leading "\r\n" because
	 * sPacked already starts with one: "\r\n" plus "FUNDCODE=X\r\n" gives "\r\nFUNDCODE=X\r\n".
	 * Action 153 adds only the shared tail, and other actions return before the tail.
	 */
	private byte[] setJJFHTypeChange(Req req) throws Exception{
		try {
			req.addFunction();
			String sPacked = "\r\n";
			switch(req.action){
			case 142:
				if(Rc.m_bProtocol2013){
					req.SetString("JJDJGSDM", m_sCurCompany);
					req.SetString("FUNDCODE", m_sCurFundCode);
					// FHTYPE is the spinner index as decimal text, -1 when the spinner was never
					// set up.
					req.SetString("FHTYPE", new StringBuilder().append(m_nSelFenHongTypeIndex).toString());
				}else{
					String data = "\r\n"
							+"JJDJGSDM="+ m_sCurCompany +"\r\n"					
							+"FUNDCODE="+ m_sCurFundCode +"\r\n"
							+"FHTYPE="+ m_nSelFenHongTypeIndex +"\r\n";
					sPacked += data.substring(2);
				}
				// falls through: 142 also sends the fund code parameters
			case 143:
				if(Rc.m_bProtocol2013){
					req.SetString("OFUNDCODE", m_sCurFundCode);
					req.SetString("IFUNDCODE", m_sCurFundCodeZhuanHuan);
					req.SetString("Volume", new StringBuilder().append(m_sCurPrice).toString());
				}else{
					String data = "\r\n"
							+"OFUNDCODE="+ m_sCurFundCode +"\r\n"
							+"IFUNDCODE="+ m_sCurFundCodeZhuanHuan +"\r\n"
							+"Volume="+ m_sCurPrice +"\r\n";
					sPacked += data.substring(2);
				}
				break;
			case 153:
				break;
			default:
				return null;
			}
			// Shared tail for 142, 143 and 153: blank holder fields plus the company code from
			// m_sCurCompanyNum.
			if(Rc.m_bProtocol2013){
				req.SetString("JJDJGSDM", m_sCurCompanyNum);
			}else{
				String data = "\r\n"
						+"JJGDXM="+ "" +"\r\n"
						+"JJGDLB="+ "" +"\r\n"
						+"JJSEX="+ "" +"\r\n"
						+"JJYZBM="+ "" +"\r\n"
						+"JJADDRESS="+ "" +"\r\n"
						+"JJTELPHONE="+ "" +"\r\n"
						+"JJDJGSDM="+ m_sCurCompanyNum +"\r\n"
						+"JJTADM="+ "" +"\r\n";
				req.SetString("Hsstring", sPacked + data.substring(2));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Empty company and fund filters with up to 1000 rows from position 1.
	 */
	public byte[] setQueryCanDoFund(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("JJDJGSDM",  "");
			req.SetString("FUNDCODE",  "");
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Price and Direction "B" are set for every action. Actions 139 and 144 run their block and
	 * then the 140 block; in the older protocol only the 140 block sets Hsstring, joining the
	 * lines of both blocks. For 139 it ends as FUNDCODE, JJDJGSDM and MONEY lines followed by
	 * FUNDCODE, JJDJGSDM, Price and Continue lines.
	 */
	private byte[] setFundTrade(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Price", m_sCurPrice);
			req.SetString("Direction",  "B");
			String sPacked = "\r\n";
			switch(req.action)
			{
			case 139:
			case 144:
				if(Rc.m_bProtocol2013){
					req.SetString("FUNDCODE", m_sCurFundCode);
					// This reads row 1 of the last fund query at m_nCompanyIndex, and sends an
					// empty company when no fund query has filled that cell.
					req.SetString("JJDJGSDM",  getDealCompanyCode());
					req.SetString("MONEY", m_sCurPrice);
				}else{
					String data = "\r\n"
							+"FUNDCODE="+ m_sCurFundCode +"\r\n"
							+"JJDJGSDM="+ getDealCompanyCode() +"\r\n"
							+"MONEY="+ m_sCurPrice +"\r\n";
					sPacked += data.substring(2);
				}
				// falls through: 139 and 144 also send the price parameters
			case 140:
				if(Rc.m_bProtocol2013){
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("JJDJGSDM",  getDealCompanyCode());
					req.SetString("Price", m_sCurPrice);
					// Continue is the spinner index, -1 on pages that never set up the spinner.
					req.SetString("Continue", new StringBuilder().append(m_nSelFenHongTypeIndex).toString());
				}else{
					String data = "\r\n"
							+"FUNDCODE="+ m_sCurFundCode +"\r\n"
							+"JJDJGSDM="+ getDealCompanyCode() +"\r\n"
							+"Price="+ m_sCurPrice +"\r\n"
							+"Continue="+m_nSelFenHongTypeIndex +"\r\n";
					req.SetString("Hsstring", sPacked + data.substring(2));
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Checks the grid, the row and the column bounds, so it returns "" instead of throwing on a
	 * grid with fewer than two rows or a missing column.
	 */
	private String getDealCompanyCode(){
		if(m_AyDealInfo != null && m_AyDealInfo.length > 1 && m_AyDealInfo[1] != null
				&& m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[1].length)
			return m_AyDealInfo[1][m_nCompanyIndex];
		return "";
	}

	/**
	 * Action 666 asks for a single record from position 0 with an empty company; 145 asks for up
	 * to 100 rows, sending the fund code as a field or as an Hsstring line depending on the
	 * protocol.
	 */
	private byte[] setQueryFunds(Req req) throws Exception {
		try {
			req.addFunction();
			if(req.action==666){
				req.SetString("JJDJGSDM",  "");
				req.SetString("FUNDCODE",  m_sCurFundCode);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1");
			}else{
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				if(Rc.m_bProtocol2013){
					req.SetString("FUNDCODE", m_sCurFundCode);
				}else{
					String temp = "\r\n"
							+"FUNDCODE="+ m_sCurFundCode +"\r\n";
					req.SetString("Hsstring", temp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Sends the current fund code with rows from position 1, up to 100.
	 */
	public byte[] setQueryStockInfo(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("startpos", "1");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "0");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Used for both 132 and 137: up to 1000 rows from position 1.
	 */
	public byte[] setQuery(Req req) throws Exception{

		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Runs for each parsed answer. Fund detail answers (145, 666) fill the name, state, usable and
	 * value fields of the current page; list answers (664, 665, 137, 154) open the list dialog for
	 * the view that asked.
	 */
	@Override
	public void doDealAfterGetData(int nAction){
		if(nAction == 145||nAction == 666){
			// Needs at least two rows because row 1 is the fund's row; each column falls back to
			// "" when its position is missing.
			if(m_AyDealInfo!=null && m_AyDealInfo.length>1){
				String strKeYongPriceData = m_sUsablePrice;
				String strJJNameData = "";
				if(m_nStockNameIndex >=0 && m_nStockNameIndex < m_AyDealInfo[1].length){
					strJJNameData = m_AyDealInfo[1][m_nStockNameIndex];
				}
				String strFundStateData = "";
				if(m_nFundStateIndex >=0 && m_nFundStateIndex < m_AyDealInfo[1].length){
					strFundStateData = m_AyDealInfo[1][m_nFundStateIndex];
				}
				String strJJJZData = "";
				if(m_nPriceIndex >=0 && m_nPriceIndex < m_AyDealInfo[1].length){
					strJJJZData = m_AyDealInfo[1][m_nPriceIndex];//基金净值字段
				}
				// Only pages 4355, 4356 and 4357 have detail fields, so pages 4359 and 4360 get
				// nothing here.
				switch(d.m_nPageType)
				{
				case 4355:
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhrengou_jjname"), 2, strJJNameData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhrengou_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhrengou_keyongjine"), 2, strKeYongPriceData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhrengou_jjjingzhi"), 2, strJJJZData);
					break;
				case 4356:
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhshengou_jjname"), 2, strJJNameData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhshengou_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhshengou_keyongjine"), 2, strKeYongPriceData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhshengou_jjjingzhi"), 2, strJJJZData);
					break;
				case 4357:
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhshuhui_jjname"), 2, strJJNameData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhshuhui_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhshuhui_keyongfene"), 2, strKeYongPriceData);
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhshuhui_jjjingzhi"), 2, strJJJZData);
					break;
				    default:
				    	break;
				} 
			}
		}else if(nAction == 664 || nAction == 665 || nAction == 137 || nAction == 154){

			// The list query answers open the list dialog named after the view that asked for
			// them.
			if(m_sReqTypeWithViewTag.equals("tradefund_jhjhrengou_kerengou")){
				showDialogWithCanDoFund("可认购基金");
			}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhshengou_kerengou")){
				showDialogWithCanDoFund("可申购基金");
			}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhshuhui_kerengou")){
				showDialogWithCanDoFund("可赎回基金");
			}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhkaihu_jjgsname")){
				showDialogWithCanDoFund("可开户基金");
			}else if(m_sReqTypeWithViewTag.equals("tradefund_jhjhfenhong_kefenhong")){
				showDialogWithCanDoFund("可分红基金");
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}else if(m_sReqTypeWithViewTag.equals("")){
			}
		}
	}
	
	/**
	 * 941 is a notice and does nothing. 936 is the list dialog, where nKeyCode is the picked
	 * position and must be a valid index into the list. Any other action only sends an order when
	 * nKeyCode is 23 and the action is one of the five page types.
	 */
	@Override
	public void DealDialogAction(int nAction,int nKeyCode){
		if(nAction==941)//温馨提示后 确定
			{
			}
			else if(nAction==936)//基金申购下拉列表
			{
				m_nSelCanDoFundCodeIndex = nKeyCode;
				// 1 also copies the pick into m_sCurFundCode and the code field.
				setCanDoFundData(1);
			}else{
				if(nKeyCode==23){
					switch (nAction) {
						case 4355://基金认购
						case 4356://基金申购
						case 4357://基金赎回 
						case 4359://基金开户
						case 4360://分红设置
							FundTrade();
							break;
						default:
							break;
					}
				}
			}	
	}
	
	/**
	 * Chooses one trade action per page type and sends it in the foreground; an unknown page type
	 * sends nothing, though m_bHaveSending is still set.
	 */
	public void FundTrade() {
		 m_bHaveSending = true;
		 Req req = null;
		 switch(d.m_nPageType){
			case 4355://基金认购
				req = new Req(144, 1, this);
				break; 
			case 4356://基金申购
			    req = new Req(139, 1, this);
				break;
			case 4357://基金赎回 
			    req = new Req(140, 1, this);
				break;
			case 4359://基金开户
				req = new Req(153, 1, this);
				break;
			case 4360://分红设置
				req = new Req(142, 1, this);
				break;
		 }
		 if(req!=null){
			 req.IsBg=false;
			 req.sendData();
		 }
	}
	/**
	 * With nAllChange 1 it writes the picked entry to the list view and the code view and stores
	 * it in m_sCurFundCode; with 0 it writes only the list view, since the text watcher already
	 * holds the code. On page 4359 the code view's branch in DoThingWithViewTag takes the code
	 * from m_AyKaiHuComPanyCode and ignores strData. On page 4360 the list view is also the code
	 * view.
	 */
	public void setCanDoFundData(int nAllChange){
		View canDoView = null;
		View codeView = null;
		switch(d.m_nPageType){
		case 4355://基金认购
			canDoView = findViewWithTag("tradefund_jhjhrengou_kerengou");
			codeView = findViewWithTag("tradefund_jhjhrengou_jjcode");
			break; 
		case 4356://基金申购
			canDoView = findViewWithTag("tradefund_jhjhshengou_kerengou");
			codeView = findViewWithTag("tradefund_jhjhshengou_jjcode");
			break;
		case 4357://基金赎回 
			canDoView = findViewWithTag("tradefund_jhjhshuhui_kerengou");
			codeView = findViewWithTag("tradefund_jhjhshuhui_jjcode");
			break;
			case 4359://基金开户
				canDoView = findViewWithTag("tradefund_jhjhkaihu_jjgsname");
				codeView = findViewWithTag("tradefund_jhjhkaihu_jjgscode");
				break;
			case 4360://分红设置
				canDoView = findViewWithTag("tradefund_jhjhfenhong_kefenhong");
				codeView = canDoView;
				if(m_AyFenHongCurSet!=null && m_AyFenHongCurSet.size()>0){
					// Assumes m_nSelCanDoFundCodeIndex is within m_AyFenHongCurSet, which
					// getQueryEntrust fills beside the code list.
					String strData = m_AyFenHongCurSet.get(m_nSelCanDoFundCodeIndex);
					if(strData==null) strData = "";
					m_sCurDangQianSet = strData;
					DoThingWithViewTag(findViewWithTag("tradefund_jhjhfenhong_jjcurrendset"), 2, m_sCurDangQianSet);
				}
				break;
		 }
		if(canDoView!=null&&canDoView instanceof TextView){
			if(m_AyCanDoFundCodeList!=null && m_AyCanDoFundCodeList.size()>0){
				// An empty list blanks the list view and leaves the code as it is.
				String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				if(strData==null) strData = "";
				DoThingWithViewTag(canDoView,2, strData);
				if(nAllChange==1){
					m_sCurFundCode = strData;
					DoThingWithViewTag(codeView, 2, strData);
				}
			}else{
				DoThingWithViewTag(canDoView, 2, "");
			}	
		}	
	}
	//提示可认基金数组
	private void showDialogWithCanDoFund(String promt){
		if(promt==null) promt = "";
		if(m_AyCanDoFundCodeList!=null && m_AyCanDoFundCodeList.size()>0){
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for(int i=0; i<m_AyCanDoFundCodeList.size(); i++){
				pArray[i] = m_AyCanDoFundCodeList.get(i);
			}	
			new MyDialog(Rc.m_pActivity,this,936,"选择" + promt,pArray);
			resetDialog();
		}
	}
	
	/**
	 * After the base class work it repeats createReq, so a background refresh re-sends the last
	 * request chosen by m_sReqTypeWithViewTag.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	/**
	 * Button 1104 starts the order checks; every other button goes to the base class.
	 */
	@Override
	public void onbtnClicked(Button hs)
	{
		switch(hs.m_nAcrion)
		{
		case 1104://确定
			GoToFundTrade();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * Current dividend setting per row on page 4360, parallel to m_AyCanDoFundCodeList.
	 */
	private ArrayList<String>  m_AyFenHongCurSet = new ArrayList<String>();//当前分红方式
	/**
	 * Checks in order: empty fund code, then the amount on pages 4355 to 4357, the company code on
	 * page 4359, then the code format check when Pub.IsNeedFilterQuest asks for it. Each failed
	 * check shows a notice and returns before the confirm dialog.
	 */
	public void GoToFundTrade() {
		if(Pub.IsStringEmpty(m_sCurFundCode)){
			startDialog(941, "温馨提示", "请输入基金代码!",3);
			return;
		}
		String msg;
		String strJJPirce = "", strJJCode = "", strJJName = "", strJJJinELable = "";
		switch(d.m_nPageType)
		{
			case 4355://基金认购
				strJJPirce = TztDealSysView.getText(this, "tradefund_jhjhrengou_jine");
				strJJCode = TztDealSysView.getText(this, "tradefund_jhjhrengou_jjcode");
				strJJName = TztDealSysView.getText(this,  "tradefund_jhjhrengou_jjname");;
				strJJJinELable = "认购金额";
				if(strJJPirce.equals("")){
					startDialog(941, "温馨提示", "请输入"+strJJJinELable,3);
					return;
				}
				break; 
			case 4356://基金申购
				strJJPirce = TztDealSysView.getText(this, "tradefund_jhjhshengou_jine");
				strJJCode = TztDealSysView.getText(this, "tradefund_jhjhshengou_jjcode");
				strJJName = TztDealSysView.getText(this,  "tradefund_jhjhshengou_jjname");;
				strJJJinELable = "申购金额";
				if(strJJPirce.equals("")){
					startDialog(941, "温馨提示", "请输入"+strJJJinELable,3);
					return;
				}
				break;
			case 4357://基金赎回 
				strJJPirce = TztDealSysView.getText(this, "tradefund_jhjhshuhui_jine");
				strJJCode = TztDealSysView.getText(this, "tradefund_jhjhshuhui_jjcode");
				strJJName = TztDealSysView.getText(this,  "tradefund_jhjhshuhui_jjname");;
				strJJJinELable = "赎回份额";
				if(strJJPirce.equals("")){
					startDialog(941, "温馨提示", "请输入"+strJJJinELable,3);
					return;
				}
				break;
		}
		// This message is kept for pages 4355 to 4357; pages 4359 and 4360 replace it below.
		msg = "基金代码:" + strJJCode + "\r\n基金名称:" + strJJName + "\r\n" + strJJJinELable + ":" + strJJPirce + "\r\n是否同意发出该笔委托?";
		switch(d.m_nPageType)
		{
		case 4355://基金认购
		case 4356://基金申购
		case 4357://基金赎回 
			if(strJJPirce.equals("")){
				startDialog(941, "温馨提示", "请输入"+strJJJinELable,3);
				return;
			}
			break;
	    case 4359://基金开户
	    	msg = "基金代码: " + m_sCurCompanyNum + "\r\n基金名称: " + m_sCurCompany + "\r\n";
	    	if(m_sCurCompanyNum.equals("")){
	    		startDialog(941, "温馨提示", "基金代码不能为空",3);
	    		return;
	    	}
	    	break;
	    case 4360://分红设置
	    		// Relies on m_nSelFenHongTypeIndex being a valid index into m_AyFenHongType;
	    		// setDoSomeThingWithPageType sets it to 0 when the spinner exists.
	    		msg = "基金代码: " + m_sCurFundCode + "\r\n基金名称: " + m_sCurCompany + "\r\n分红方式: "+m_AyFenHongType.get(m_nSelFenHongTypeIndex) + "\r\n";
	    	break;
		}
		if (Pub.IsNeedFilterQuest(d.m_nPageType)){
			if (!Pub.IsFundCode(strJJCode, false)) {
				startDialog(941, "温馨提示", "请输入正确的青禾理财产品代码!",3);
				return;
			}
		}
		// An empty amount keeps the earlier m_sCurPrice; pages 4359 and 4360 read no amount field.
		if(!Pub.IsStringEmpty(strJJPirce)) m_sCurPrice = strJJPirce;
		// Mode 0 with the page type as action, so the reply reaches DealDialogAction and then
		// FundTrade.
		startDialog(d.m_nPageType, "", msg, 0);
	}
	
	/**
	 * Rebuilds the page from nothing. The tagged views must exist from TztDealSysView.OnInitView
	 * before setDoSomeThingWithPageType looks them up by tag, and the toolbar is added last.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		//标题放在顶部
		if(!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		if(m_TopLabelTextView != null)
			addView(m_TopLabelTextView);
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}
   
	/**
	 * Per page it reads passed parameters, wires the list view to pViewClkLis and the code field
	 * to the text watcher. Page 4359 adds a note row at the end, and page 4360 fills the dividend
	 * spinner.
	 */
	private void setDoSomeThingWithPageType(){
		switch(d.m_nPageType){
			case 4355:
				m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);//获取传过来的参数
				View vKeRenGouFund = findViewWithTag("tradefund_jhjhrengou_kerengou");
				if(vKeRenGouFund instanceof TextView)
					vKeRenGouFund.setOnClickListener(pViewClkLis);
				View vFundCodeView = findViewWithTag("tradefund_jhjhrengou_jjcode");
				if(vFundCodeView instanceof EditText){
					SetTextChange((EditText) vFundCodeView);
					// For page 4355 the jjcode branch writes m_sCurFundCode into the field and
					// ignores the "" passed here; for pages 4356 and 4357 the passed "" is written
					// instead.
					DoThingWithViewTag((EditText) vFundCodeView, 2, "");
				}
				break;
			case 4356:
				m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);//获取传过来的参数
				View vKeRenGouFund1 = findViewWithTag("tradefund_jhjhshengou_kerengou");
				if(vKeRenGouFund1 instanceof TextView)
					vKeRenGouFund1.setOnClickListener(pViewClkLis);
				View vFundCodeView1 = findViewWithTag("tradefund_jhjhshengou_jjcode");
				if(vFundCodeView1 instanceof EditText){
					SetTextChange((EditText) vFundCodeView1);
					DoThingWithViewTag((EditText) vFundCodeView1, 2, "");
				}
				break;
			case 4357:
				m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);//获取传过来的参数
				View vKeShuHuiFund = findViewWithTag("tradefund_jhjhshuhui_kerengou");
				if(vKeShuHuiFund instanceof TextView)
					vKeShuHuiFund.setOnClickListener(pViewClkLis);
				View vFundCodeView2 = findViewWithTag("tradefund_jhjhshuhui_jjcode");
				if(vFundCodeView2 instanceof EditText){
					SetTextChange((EditText) vFundCodeView2);
					DoThingWithViewTag((EditText) vFundCodeView2, 2, "");
				}
				break;
			case 4359:
				m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);//获取传过来的参数
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
				View vKaiHuJJGSName = findViewWithTag("tradefund_jhjhkaihu_jjgsname");
				if(vKaiHuJJGSName instanceof TextView)
					vKaiHuJJGSName.setOnClickListener(pViewClkLis);
				LinearLayout shuoMinLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);
				TextView shuoMinTextView = new TextView(getContext());
				shuoMinTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				shuoMinTextView.setTextSize(record.m_nMainFont);
				shuoMinTextView.setTextColor(0xFFFFB400);
				shuoMinTextView.setText("注：若您已经在该机构登记过账户，请输入该账户；若未在该机构登记，则请忽略此项。");
				shuoMinLayout.addView(shuoMinTextView);
				addView(shuoMinLayout);
				break;
			case 4360:
				m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);//获取传过来的参数
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
				m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);//获取传过来的参数
				m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
				m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
				m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
				// Spinner labels come from the config value split on "|".
				Pub.split(TztDealSysView.getMapValue("tzttradefund_jhjhfenhong_type"), "|", m_AyFenHongType);
				View vFenHongType = findViewWithTag("tradefund_jhjhfenhong_jjfenhongtype");
				if(vFenHongType instanceof Spinner){
					ArrayAdapter<String> fenHongTypeAdapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item,m_AyFenHongType);
					fenHongTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// The index is set before the listener is attached, so FHTYPE has a valid
					// value even if no selection event arrives.
					m_nSelFenHongTypeIndex = 0;
					((Spinner) vFenHongType).setSelection(m_nSelFenHongTypeIndex);
					((Spinner) vFenHongType).setOnItemSelectedListener(pSpinnerItemSelLis);
					((Spinner) vFenHongType).setAdapter(fenHongTypeAdapter);
				}
				View vFenHongJJCode = findViewWithTag("tradefund_jhjhfenhong_kefenhong");
				if(vFenHongJJCode instanceof TextView)
					vFenHongJJCode.setOnClickListener(pViewClkLis);
				break;
		}
	}
	
	/**
	 * -1 until page 4360 sets up the spinner; sent as FHTYPE and Continue.
	 */
	private int m_nSelFenHongTypeIndex = -1;
	private ArrayList<String> m_AyFenHongType = new ArrayList<String> ();
	/**
	 * Title per page type, with other titles for two QuanShangID values; an unknown page type
	 * leaves d.m_sTitle as it was.
	 */
	@Override
	public void setTitle() {
		switch(d.m_nPageType)
		{
			case 4355:
				d.m_sTitle = "集合认购";
				if(Rc.cfg.QuanShangID==2000||Rc.cfg.QuanShangID==2001)
					d.m_sTitle = "理财产品认购";
				break; 
			case 4356:
				d.m_sTitle = "集合申购";
				if(Rc.cfg.QuanShangID==2000||Rc.cfg.QuanShangID==2001)
					d.m_sTitle = "理财产品申购";
				break;
			case 4357:
				d.m_sTitle = "集合赎回";
				if(Rc.cfg.QuanShangID==2000||Rc.cfg.QuanShangID==2001)
					d.m_sTitle = "理财产品赎回";
				break;
			case 4359:
				d.m_sTitle = "基金开户";
				break;
			case 4360:
				d.m_sTitle = "分红设置";
				if(Rc.cfg.QuanShangID==2000||Rc.cfg.QuanShangID==2001)
					d.m_sTitle = "理财产品分红设置";
				break;
		}
		setSelfTitle();
	}
	
	public void setSelfTitle(){
		setTitle(d.m_sTitle,"","");
	}
	
	
	/**
	 * On every change the text goes into m_sCurFundCode. From 6 characters on it may check the
	 * code format, moves the list selection to a matching entry, closes the keyboard and sends the
	 * code request through the type 1 call. Typing "00000" only stores it; the sixth character
	 * sends 145, or 666 on page 4357.
	 */
	private void SetTextChange(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				m_sCurFundCode = editText.getText().toString();
				if (m_sCurFundCode.length() >= 6) {
					if (Pub.IsNeedFilterQuest(d.m_nPageType)){
						String zjCodeStr = editText.getText().toString();
						if (!Pub.IsFundCode(zjCodeStr, false)) {
							startDialog(941, "温馨提示", "请输入正确的青禾理财产品代码!",1);
							// A rejected code returns here, so the keyboard stays open, no request
							// goes out and RefreshLayout is skipped.
							return;
						}
					}
					if(m_AyCanDoFundCodeList!=null && m_AyCanDoFundCodeList.size()>0){
						// A code not in the list keeps the earlier selection.
						int nPos = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
						if(nPos>=0){
							m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0);
						}
					}
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText,1,"");
				}
				RefreshLayout();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Dispatches on the view's tag: type 1 acts (opens a list or sends a request), type 2 writes
	 * text. Null views, empty tags and unknown tags are ignored. A list view opens the cached list
	 * when it has entries; otherwise it requests the list, and doDealAfterGetData opens the dialog
	 * when the answer arrives.
	 */
	private void DoThingWithViewTag(View view,int nDoType,String setValue){
		if(view!=null){
			String viewTag = (String) view.getTag();
			if(!Pub.IsStringEmpty(viewTag)){
				if(viewTag.equals("tradefund_jhjhrengou_kerengou")){//基金可认购
					if(nDoType==1){
						if(m_AyCanDoFundCodeList!=null && m_AyCanDoFundCodeList.size()>0){
							showDialogWithCanDoFund("可认购基金");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					}else if(nDoType==2){//设置值
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhrengou_jjcode")){//基金代码
					if(nDoType==1){
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}else if(nDoType==2){
						// This branch writes m_sCurFundCode and ignores setValue.
						TztDealSysView.setText(this, viewTag, m_sCurFundCode);
					}	
				}else if(viewTag.equals("tradefund_jhjhrengou_jine")){//认购金额
				}else if(viewTag.equals("tradefund_jhjhrengou_jjname")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhrengou_jjstate")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhrengou_keyongjine")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhrengou_jjjingzhi")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshengou_kerengou")){//基金可申购
					if(nDoType==1){
						if(m_AyCanDoFundCodeList!=null && m_AyCanDoFundCodeList.size()>0){
							showDialogWithCanDoFund("可申购基金");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					}else if(nDoType==2){//设置值
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshengou_jjcode")){//基金代码
					if(nDoType==1){
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}else if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}	
				}else if(viewTag.equals("tradefund_jhjhshengou_jine")){//申购金额
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshengou_jjname")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshengou_jjstate")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshengou_keyongjine")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshengou_jjjingzhi")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshuhui_kerengou")){//基金可赎回
					if(nDoType==1){
						if(m_AyCanDoFundCodeList!=null && m_AyCanDoFundCodeList.size()>0){
							showDialogWithCanDoFund("可赎回基金");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					}else if(nDoType==2){//设置值
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshuhui_jjcode")){//基金代码
					if(nDoType==1){
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}else if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}	
				}else if(viewTag.equals("tradefund_jhjhshuhui_jine")){//赎回份额
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshuhui_jjname")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshuhui_jjstate")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshuhui_keyongfene")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhshuhui_jjjingzhi")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhkaihu_jjgsname")){//基金开户  基金公司全称
					if(nDoType==1){
						if(m_AyCanDoFundCodeList!=null && m_AyCanDoFundCodeList.size()>0){
							showDialogWithCanDoFund("可开户基金");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					}else if(nDoType==2){//设置值
						// The picked company name is also kept for the confirm message.
						m_sCurCompany = setValue;
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhkaihu_jjgscode")){//基金开户  基金公司代码
					if(nDoType==2){
						// Runs only when both lists have the same length, as getFundKaiHuSearch
						// builds them; otherwise the code and its field stay as they were.
						if(m_AyCanDoFundCodeList.size()==m_AyKaiHuComPanyCode.size()){
							String strJJGSDM = m_AyKaiHuComPanyCode.get(m_nSelCanDoFundCodeIndex);
							if(strJJGSDM == null)
								strJJGSDM = "";
							m_sCurCompanyNum = strJJGSDM;
							TztDealSysView.setText(this, viewTag, strJJGSDM);
						}
					}
				}else if(viewTag.equals("tradefund_jhjhkaihu_addkaihuaccount")){
					if(nDoType==2){
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhfenhong_kefenhong")){//分红设置  可分红基金
					if(nDoType==1){
						if(m_AyCanDoFundCodeList!=null && m_AyCanDoFundCodeList.size()>0){
							showDialogWithCanDoFund("可分红基金");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					}
					if(nDoType==2){//设置值
						// Picking a fund on page 4360 also sets the fund code sent with the
						// dividend request.
						m_sCurFundCode = setValue;
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhfenhong_jjname")){
					if(nDoType==2){//设置值
						m_sCurCompany = setValue;
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhfenhong_jjcurrendset")){
					if(nDoType==2){//设置值
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}else if(viewTag.equals("tradefund_jhjhfenhong_jjfenhongtype")){
					if(nDoType==2){//设置值
						TztDealSysView.setText(this, viewTag, setValue);
					}
				}
			}
		}
	}
	
	/**
	 * Writes the passed fund code into the code field of pages 4355 to 4357; on other pages
	 * nothing is written.
	 */
	@Override
	public void SetReqStockCode(){
		EditText tmp = null;
		switch(d.m_nPageType){
		case 4355:
			tmp = (EditText) findViewWithTag("tradefund_jhjhrengou_jjcode");
			break;
		case 4356:
			tmp = (EditText) findViewWithTag("tradefund_jhjhshengou_jjcode");
			break;
		case 4357:
			tmp = (EditText) findViewWithTag("tradefund_jhjhshuhui_jjcode");
			break;
		}
		if(tmp != null){
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE", true));
		}
	}

	/**
	 * Forwards clicks as type 1 actions on the clicked view's tag.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null)
				DoThingWithViewTag(v, 1, "");
		}
	};
	
	/**
	 * An out-of-range position falls back to 0. The type 1 call on the spinner's tag does nothing,
	 * because that tag's branch acts only on type 2.
	 */
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent != null) {
				if (position >= 0 && m_AyFenHongType != null
						&& position <  m_AyFenHongType.size())
					m_nSelFenHongTypeIndex = position;
				else
					m_nSelFenHongTypeIndex = 0;
				DoThingWithViewTag(parent, 1, "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}

	};

	@Override
	public void createJyRefreshReq(boolean IsBg) {
		
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
		
	}

}
