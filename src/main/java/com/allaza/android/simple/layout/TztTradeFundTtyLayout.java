/*
 * Runs four fund trade pages, chosen by page type 4371, 4373, 4374 or 4378, on which the user
 * picks a product code, reviews a confirmation text and commits. Clicks and code writes go through
 * DoThingWithViewTag, which records the view tag in m_sReqTypeWithViewTag and calls createReq;
 * that method picks action 145, 530 or 539 from the tag and from whether m_AyInfoList already has
 * rows. Replies arrive in getData, which parses the grid into m_AyInfoList (530/539) or
 * m_AyDealInfo (145). doDealAfterGetData then opens the product dialog, fills the page fields or
 * shows the usable amount. The toolbar button runs onCheckConfirm, which validates input, caches
 * it in fields and opens a confirm dialog; its confirmation calls goToCommit, and setData
 * serializes that commit action from the cached fields.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class TztTradeFundTtyLayout  extends LayoutBase implements TradeInterface{
	
	//////标题
	private TextView m_TopLabelTextView;
	
	/**
	 * Tag of the view that started the last query; createReq and doDealAfterGetData branch on it.
	 * The "_nodialog" variants come only from SetReqStockCode, and onCheckConfirm resets it to
	 * empty, so no tag branch runs after a commit.
	 */
	private String m_sReqTypeWithViewTag = "";
	/**
	 * Current product code, written by the code fields' type-2 path, SetReqStockCode and
	 * onCheckConfirm; sent as FUNDCODE, and a 145 reply is accepted only when its first row
	 * matches it.
	 */
	private String m_sCurFundCode = "";
	/**
	 * Usable amount taken from the 145 reply ("0.000" when the key is missing) and shown in the
	 * kequzijin field of page 4371 or 4373.
	 */
	private String m_sUsablePrice = "";
	/**
	 * Company code, taken from the 145 reply row or, on pages 4373 and 4378, from column 2 of the
	 * selected m_AyInfoList row during confirmation.
	 */
	private String m_sComPanyCode = "";
	/**
	 * Amount text read by onCheckConfirm from the page's input field and sent as BALANCE by the
	 * commit helpers.
	 */
	private String m_sCurBalance = "";
	/**
	 * Date built by onCheckConfirm on page 4374 as year, two-digit month and two-digit day with no
	 * separators, and sent as DEALDATE.
	 */
	private String m_sCurQuKuanDate = "";

	
	/**
	 * Grid parsed from the 145 reply; row 0 is treated as the header, so only row 1 is ever read,
	 * and a length of 1 or less counts as no record.
	 */
	private String[][] m_AyDealInfo ;///需要分析的族
	/**
	 * Column indexes read by onDealIndex; -1 means the key was absent, and doDealAfterGetData's
	 * bounds checks then fall back to empty values.
	 */
	private int m_nStockIndex = -1;
	private int m_nCompanyCodeIndex = -1;
	
	/**
	 * Entries of {code, label}: the label fills the spinner and confirm text, the code is sent as
	 * SERVICEFLAG. An entry without a comma stays {null, null}.
	 */
	private List<String[]>m_AyStatusType = new LinkedList<String[]>();
	/**
	 * Index into m_AyStatusType; every reader checks it against the list size before use, and a
	 * spinner rebuild resets it to 0.
	 */
	private int m_nSelStatusTypeIndex = -1;
	
	/**
	 * Rows of six strings parsed from a 530/539 reply: [0] JJDMIndex, [1] JJMCIndex, [2] JJGSDM,
	 * [3] JJGSMC, [4] ServerFlagIndex and [5] StockNumIndex column; missing columns give "". Its
	 * being empty decides whether a code click queries or opens the dialog.
	 */
	private List<String[]>m_AyInfoList = new LinkedList<String[]>();
	/**
	 * Selected row of m_AyInfoList; set to 0 after parsing and on the nodialog path, and to the
	 * dialog's chosen position when dialog 936 returns.
	 */
	private int m_nSelInfoListIndex = -1;
	/**
	 * Date for page 4374, with a zero-based month as Calendar and DatePicker use, so +1 is added
	 * wherever it is formatted.
	 */
	private int m_Year,m_Month,m_Day;
	
	/**
	 * Shared by the code and date views; type 1 means a user action, so a click opens the product
	 * list, queries, or opens the date picker.
	 */
	private View.OnClickListener pViewOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v!=null){
				DoThingWithViewTag(v,1,"");
			}
		}
	};
	
	/**
	 * Attached to both status spinners by their type-1 call in setDoSomeThingWithPageType.
	 */
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if(adapterView!=null){
				// The stored index is used later only after a bounds check against the status
				// list. Rebuilding the list here reset the choice to 0 and re-fired this listener
				// without end.
				m_nSelStatusTypeIndex = position;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
		
	};
	
	// 日期选择事件
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener(){
		// Stores the picked date and writes it through type 2 as year-MM-dd, so monthOfYear 0 and
		// day 7 give "-01-07"; the stored values also seed the next picker and the DEALDATE text.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			m_Year = year;
			m_Month = monthOfYear;
			m_Day = dayOfMonth;
			
			DoThingWithViewTag(findViewWithTag("tradetty_qukuan_date"),2,m_Year+"-"+formateTime(m_Month+1)+"-"+formateTime(m_Day));
		}
	};
	
	/**
	 * The page type must be stored before setTitle and onInit, because both switch on
	 * d.m_nPageType to pick the title, views and wiring.
	 */
	public TztTradeFundTtyLayout(Activity activity,View view,int nModel,CRect rcBodyRect){
		super(activity,view,rcBodyRect,nModel,true);
		setGravity(Gravity.LEFT);
		
		d.m_nPageType = nModel;
		setTitle();
		onInit();
	}
	
	/**
	 * 发送产品查询请求
	 */
	public void createReqFundCode(){
		m_bHaveSending = true;
		Req req = new Req(145, 1, this);
		if(req != null)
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
		if(!m_sReqTypeWithViewTag.equals("tradetty_dengji_code")&&!m_sReqTypeWithViewTag.equals("tradetty_dengji_code_nodialog")){
			if(!m_sReqTypeWithViewTag.equals("tradetty_cancel_code")&&!m_sReqTypeWithViewTag.equals("tradetty_cancel_code_nodialog")){
				if(!m_sReqTypeWithViewTag.equals("tradetty_modify_code")&&!m_sReqTypeWithViewTag.equals("tradetty_modify_code_nodialog")){
					if(!m_sReqTypeWithViewTag.equals("tradetty_qukuan_code")&&!m_sReqTypeWithViewTag.equals("tradetty_qukuan_code_nodialog")){
						if(!m_sReqTypeWithViewTag.equals("")&&!m_sReqTypeWithViewTag.equals("")){
							if(!m_sReqTypeWithViewTag.equals("")){
								
							}						
						}
					}else{
						req = new Req(530, 1, this);
					}
				}else{
					if(m_AyInfoList == null || m_AyInfoList.size() <= 0){
						req = new Req(530, 1, this);
					}else{
						if(!Pub.IsStringEmpty(m_sCurFundCode)){
							req = new Req(145, 1, this);
						}					
					}				
				}
			}else{
				req = new Req(530, 1, this);
			}			
		}else{			
			if(m_AyInfoList == null || m_AyInfoList.size() <= 0){
				if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201){
					req = new Req(530, 1, this);
				}else{
					req = new Req(539, 1, this);
				}				
			}else{
				if(!Pub.IsStringEmpty(m_sCurFundCode)){
					req = new Req(145, 1, this);
				}
			}		
		}		
		// Nothing is sent when no branch built a request, for example a filled list with an empty
		// code.
		if(req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] sendData = null;		
		switch(req.action)
		{
		case 145:
		case 539:
			sendData = setQueryFunds(req);
			break;
		case 530:
			sendData = setQueryOpenInfo(req);
			break;
		case 531:
			sendData = setStatusChangeData(req);
			break;
		case 533:
			sendData = setDengJiData(req);
			break;
		case 534:
			sendData = setJieYueData(req);
			break;
		case 535:
			sendData = setYuYueQuKuanData(req);
			break;
		}
		return sendData;
	}
	
	//预约取款
	private byte[] setYuYueQuKuanData(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("JJDJGSDM", "");
			req.SetString("FUNDCODE", m_sCurFundCode);
			req.SetString("DEALDATE", m_sCurQuKuanDate);
			req.SetString("BALANCE", m_sCurBalance);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//状态变更
	private byte[] setStatusChangeData(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sComPanyCode);
			req.SetString("FUNDCODE", m_sCurFundCode);
			
			String strStatus = "";
			if(m_nSelStatusTypeIndex >=0 && m_AyStatusType != null && m_AyStatusType.size() > 0
					&& m_nSelStatusTypeIndex < m_AyStatusType.size()){
				strStatus = m_AyStatusType.get(m_nSelStatusTypeIndex)[0];
			}
			if(Pub.IsStringEmpty(strStatus) && Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600){
				strStatus = "0";
			}
			req.SetString("SERVICEFLAG", strStatus);
			req.SetString("BALANCE", m_sCurBalance);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//查询基金公司
	private byte[] setQueryOpenInfo(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("FundAccount", "");
			req.SetString("Password", "");
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//解约
	private byte[] setJieYueData(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sComPanyCode);
			req.SetString("FUNDCODE", m_sCurFundCode);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//登记
	private byte[] setDengJiData(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sComPanyCode);
			
			String strStatus = "";
			if(m_nSelStatusTypeIndex >=0 && m_AyStatusType != null && m_AyStatusType.size() > 0
					&& m_nSelStatusTypeIndex < m_AyStatusType.size()){
				strStatus = m_AyStatusType.get(m_nSelStatusTypeIndex)[0];
			}
			if((Pub.IsStringEmpty(strStatus) && Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600) ||
					Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201){
				strStatus = "0";
			}
			
			req.SetString("SERVICEFLAG", strStatus);
			req.SetString("FUNDCODE", m_sCurFundCode);
			req.SetString("BALANCE", m_sCurBalance);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//查询产品
	private byte[] setQueryFunds(Req req) throws Exception {
		try{
			req.addFunction();
			if(req.action != 539){ 
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				
				if(Rc.m_bProtocol2013){
					req.SetString("FUNDCODE",m_sCurFundCode);
				}else{
					req.SetString("Hsstring","\r\nFUNDCODE="+m_sCurFundCode+"\r\n");
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch(req.action)
		{
		case 145:
			getQueryFunds(req);
			break;
		case 530:
		case 539:
			getQueryOpenInfo(req);
			break;
		case 531:
		case 533:
		case 534:
		case 535:
			getCommitMsg(req);
			break;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch(Exception e) {
			// An initData failure is only logged, so repaint still happens.
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}
	//查询
	private void getQueryOpenInfo(Req req) throws Exception{
		// Column positions come from the answer, with -1 when a key is absent; the row-building
		// loop range-checks each one.
		int nStockNumIndex = req.Ans.GetInt("StockNumIndex", -1);
		int nCompanyCodeIndex = req.Ans.GetInt("JJGSDM", -1);
		int nCompanyNameIndex = req.Ans.GetInt("JJGSMC", -1);
		int nJJCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
		int nJJNameIndex = req.Ans.GetInt("JJMCIndex", -1);
		int nStatusIndex = req.Ans.GetInt("ServerFlagIndex", -1);
		
		int num = req.Ans.GetInt("MaxCount");
		
		// An action-530 reply with MaxCount 0 or less leaves m_AyInfoList untouched; 539 replies
		// are parsed even then.
		if(num<=0&&req.action==530){
			
		}else{
			String tempString = req.Ans.GetString("Grid");
			if(tempString == null)return;
			// The row count is the number of character-13 occurrences in the grid, and
			// parseDealInfo splits it into rows of columns.
			num = Req.CharCount(tempString, 13);
			String[][] dealInfo = Req.parseDealInfo(tempString, num);
			// A header-only or missing result returns before the clear, so the previous list
			// survives.
			if(dealInfo==null || dealInfo.length <= 1) 
				return;	
			m_AyInfoList.clear();
			// A two-row result whose header has exactly one column clears the list and adds
			// nothing; every other result resets the selection to 0 and copies rows from index 1.
			if(dealInfo.length != 2 || dealInfo[0].length != 1){
				m_nSelInfoListIndex = 0;
				for(int i = 1;i<dealInfo.length;i++){
					String[] dealData = dealInfo[i];
					String[] strInfoData = new String[6];
					
					// A row is kept only when the JJDMIndex column exists in it, so that every
					// stored row has a code in slot 0.
					if(nJJCodeIndex >= 0 && nJJCodeIndex < dealData.length){
						String strData = dealData[nJJCodeIndex];
						strInfoData[0] = strData;
						
						if(nJJNameIndex >= 0 && nJJNameIndex < dealData.length){
							strData = dealData[nJJNameIndex];
						}else{
							strData = "";
						}
						strInfoData[1] = strData;
						
						if(nCompanyCodeIndex >= 0 && nCompanyCodeIndex < dealData.length){
							strData = dealData[nCompanyCodeIndex];
						}else{
							strData = "";
						}
						strInfoData[2] = strData;
						
						if(nCompanyNameIndex >= 0 && nCompanyNameIndex < dealData.length){
							strData = dealData[nCompanyNameIndex];
						}else{
							strData = "";
						}
						strInfoData[3] = strData;
						
						if(nStatusIndex >= 0 && nStatusIndex < dealData.length){
							strData = dealData[nStatusIndex];
						}else{
							strData = "";
						}
						strInfoData[4] = strData;
						
						if(nStockNumIndex >= 0 && nStockNumIndex < dealData.length){
							strData = dealData[nStockNumIndex];
						}else{
							strData = "";
						}
						strInfoData[5] = strData;
						
						m_AyInfoList.add(strInfoData);
					}
				}
			}
		}
	}
	//提交
	private void getCommitMsg(Req req) throws Exception{
		// An empty error message from a commit reply is replaced with a fixed success text before
		// display.
		if(Pub.IsStringEmpty(req.errorMsg)){
			req.errorMsg = "操作成功！";
		}
		// Clearing runs before the dialog; when the base allows it, this also empties the cached
		// fields and blanks the page through doDealAfterGetData and setStockCodeData.
		ClearTradeData(2, req.errorNo, req.action);
		
		startDialog(941,"温馨提示",req.errorMsg , 1);
	}
	
	private boolean getQueryFunds(Req req) throws Exception{
		req.Ans.GetInt("StockIndex", -1);
		req.Ans.GetInt("AccountIndex", -1);
		req.Ans.GetInt("ContactIndex", -1);
		req.Ans.GetInt("DrawIndex", -1);
		
		int num = req.Ans.GetInt("MaxCount");
		// When MaxCount is positive but Grid is missing, m_AyDealInfo and m_sUsablePrice keep
		// their previous values; only MaxCount 0 or less resets them.
		if(num > 0){
			String tempString = req.Ans.GetString("Grid");
			if(tempString != null){
				num = Req.CharCount(tempString, 13);
				m_AyDealInfo = Req.parseDealInfo(tempString, num);
				
				//对返回来的数据进行处理
				onDealIndex(req);
				String strKeYongZiJin = req.Ans.GetString("Usable");
				if(strKeYongZiJin == null){
					strKeYongZiJin = "0.000";
				}
				m_sUsablePrice = strKeYongZiJin;
			}
		}else{
			m_AyDealInfo = null;
			m_sUsablePrice = "";
			m_sComPanyCode = "";
		}
		return true;
	}
	
	@Override
	public void doDealAfterGetData(int nAction){
		// Only the first data row of a 145 reply is used. When m_nStockIndex is -1, strCodeData
		// stays "" and the reply is ignored unless m_sCurFundCode is also empty. Pages 4374 and
		// 4378 update only m_sComPanyCode.
		if(nAction == 145){
			if(m_AyDealInfo != null && m_AyDealInfo.length > 1){
				String strCodeData = "";
				String strKeYongPriceData = m_sUsablePrice;
				if(m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[1].length){
					strCodeData = m_AyDealInfo[1][m_nStockIndex];
				}
				if(!strCodeData.equals(m_sCurFundCode)){
					return;
				}
				
				if(m_nCompanyCodeIndex >= 0 && m_nCompanyCodeIndex < m_AyDealInfo[1].length){
					m_sComPanyCode = m_AyDealInfo[1][m_nCompanyCodeIndex];
				}else{
					m_sComPanyCode = "";
				}
				
				switch (d.m_nPageType) {
				case 4371:{
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_kequzijin"),2,strKeYongPriceData);
					}
					break;
				case 4373:{
					DoThingWithViewTag(findViewWithTag("tradetty_modify_kequzijin"),2,strKeYongPriceData);
					}
					break;
				}	
			}else{
				// An empty or header-only 145 result shows a no-record notice instead of touching
				// the fields.
				startDialog(941,"温馨提示","查无记录" , 1);
			}
		}
		else if(m_sReqTypeWithViewTag.equals("tradetty_dengji_code")){
			showDialogWithDoFund("选择产品代码");
		}
		else if(m_sReqTypeWithViewTag.equals("tradetty_dengji_code_nodialog") || 
				m_sReqTypeWithViewTag.equals("tradetty_cancel_code_nodialog") || 
				m_sReqTypeWithViewTag.equals("tradetty_modify_code_nodialog") || 
				m_sReqTypeWithViewTag.equals("tradetty_qukuan_code_nodialog")){
			
			m_nSelInfoListIndex = 0;
			setStockCodeData();
			
		}else if(m_sReqTypeWithViewTag.equals("tradetty_cancel_code")){
			showDialogWithDoFund("选择产品代码");	
		}else if(m_sReqTypeWithViewTag.equals("tradetty_modify_code")){
			showDialogWithDoFund("选择产品代码");
		}else if(m_sReqTypeWithViewTag.equals("tradetty_qukuan_code")){
			showDialogWithDoFund("选择产品代码");
		}
		// After a commit, ClearTradeData has already emptied m_AyInfoList, so setStockCodeData
		// takes its empty-list branch and blanks the page fields.
		switch(nAction){
		case 531:
		case 533:
		case 534:
		case 535:
			setStockCodeData();
			break;
		}
	}
	
	/**
	 * Labels take the form "(code)name", so a row with code A1 and name X shows "(A1)X". A row
	 * with an empty code leaves a null label, and the dialog opens only when the first label is
	 * non-empty; its choice comes back as dialog 936 in DealDialogAction.
	 */
	private void showDialogWithDoFund(String promt){
		if(promt == null){
			promt = "";
		}
		if(m_AyInfoList != null && m_AyInfoList.size() > 0){
			String[] pArray = new String[m_AyInfoList.size()];
			for(int i = 0;i<m_AyInfoList.size();i++){
				switch (d.m_nPageType) {
				case 4371:
				case 4373:
				case 4374:
				case 4378:{
					
					String strData1 = m_AyInfoList.get(i)[0];
					String strData2 = m_AyInfoList.get(i)[1];
					if(!Pub.IsStringEmpty(strData1)){
						pArray[i] = "("+strData1+")"+strData2;
					}
					}
					break;
				}
				
			}
			if(pArray != null && pArray.length >0 && !Pub.IsStringEmpty(pArray[0])){
				new MyDialog(Rc.m_pActivity,this,936,"选择"+promt,pArray);
				resetDialog();
			}
		}else{
			// An empty list gives a notice dialog instead of a selection.
			startDialog(941,"温馨提示","无产品信息" , 2);
		}
	}
	
	/**
	 * Reads the lowercase keys of the 145 reply; a missing key gives -1, which doDealAfterGetData
	 * treats as an absent column.
	 */
	private void onDealIndex(Req req) throws Exception{
		//产品公司代码
		m_nCompanyCodeIndex = req.Ans.GetInt("jjgsdm", -1);
		//产品代码索引
		m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
	}
	
	@Override
	public void onInit(){
		removeAllViews();		
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		if(m_TopLabelTextView != null){
			addView(m_TopLabelTextView);
		}
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		setDoSomeThingWithPageType();
		
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}
	
	/**
	 * For 4371 and 4373, type 1 attaches the spinner listener and then type 2 fills the adapter
	 * and selects entry 0.
	 */
	private void setDoSomeThingWithPageType(){
		switch (d.m_nPageType) {
		case 4371:{
			setViewClickLis(findViewWithTag("tradetty_dengji_code"));
			DoThingWithViewTag(findViewWithTag("tradetty_dengji_status"),1,"");
			DoThingWithViewTag(findViewWithTag("tradetty_dengji_status"),2,"");
		}
			break;
		case 4373:{
			setViewClickLis(findViewWithTag("tradetty_modify_code"));
			DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"),1,"");
			DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"),2,"");
		}
			break;
		case 4374:{
			final Calendar m_Prdate;
			m_Prdate = Calendar.getInstance();
			// The default date for page 4374 is one day after the current date, with Calendar
			// rolling over month and year ends.
			m_Prdate.add(Calendar.DATE, 1); 
			m_Year  = m_Prdate.get(Calendar.YEAR);
			m_Month = m_Prdate.get(Calendar.MONTH);
			m_Day   = m_Prdate.get(Calendar.DAY_OF_MONTH);
			
			setViewClickLis(findViewWithTag("tradetty_qukuan_code"));
			setViewClickLis(findViewWithTag("tradetty_qukuan_date"));
			
			DoThingWithViewTag(findViewWithTag("tradetty_qukuan_date"),2,m_Year+"-"+formateTime(m_Month+1)+"-"+formateTime(m_Day));
		}
			break;
		case 4378:{
				setViewClickLis(findViewWithTag("tradetty_cancel_code"));
			}
			break;
		}
	}	
	
	@Override
	public void onbtnClicked(Button hs){
		switch(hs.m_nAcrion){
		case 1104:{
			onCheckConfirm();
			}
			break;
		default:{
				super.onbtnClicked(hs);
			}
			break;
		}
	}
	
	/**
	 * Each page reads its inputs, validates them, caches them in the fields that setData
	 * serializes, and opens a confirm dialog whose id is the page type; a failed check shows a
	 * notice and the break leaves the switch.
	 */
	private void onCheckConfirm(){
		m_sReqTypeWithViewTag = "";
		
		switch (d.m_nPageType) {
		case 4371:{
				m_sCurFundCode = TztDealSysView.getText(this, "tradetty_dengji_code");
				m_sCurBalance = TztDealSysView.getText(this, "tradetty_dengji_jine");
				
				if(Pub.IsStringEmpty(m_sCurFundCode)){
					startDialog(941,"温馨提示","请输入正确的产品代码" , 3);
					break;
				}
				
				// For QuanShangID 1500 to 1599, an amount that parses to 0 is replaced with the
				// displayed usable amount before the format check.
				if(Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600){
					int nBalance = Pub.parseInt(m_sCurBalance);
					if(nBalance == 0){
						m_sCurBalance = TztDealSysView.getText(this, "tradetty_dengji_kequzijin");
					}
				}
				if(!Pub.IsFloatFormat(m_sCurBalance, false)){
					startDialog(941,"温馨提示","请输入触发金额" , 3);
					break;
				}
				
				String strJJName = TztDealSysView.getText(this, "tradetty_dengji_name");
				String strComPany = TztDealSysView.getText(this, "tradetty_dengji_gongsi");
				String strStatus = "";
				if(m_nSelStatusTypeIndex >=0 && m_AyStatusType != null && m_AyStatusType.size() > 0
						&& m_nSelStatusTypeIndex < m_AyStatusType.size()){
					// The confirm text shows the status label (slot 1), while the commit sends the
					// code (slot 0).
					strStatus = m_AyStatusType.get(m_nSelStatusTypeIndex)[1];
				}
				
				String strMsgInfo = String.format("产品代码:%s\r\n产品名称:%s\r\n产品公司:%s\r\n公司代码:%s\r\n触发状态:%s\r\n触发金额:%s\r\n\r\n确认登记?",m_sCurFundCode,
						strJJName,strComPany,m_sComPanyCode,strStatus,m_sCurBalance);
				startDialog(d.m_nPageType,"确认信息",strMsgInfo , 0);
			}
			break;
		case 4373:{
				m_sCurFundCode = TztDealSysView.getText(this, "tradetty_modify_code");
				m_sCurBalance = TztDealSysView.getText(this, "tradetty_modify_jine");
				if(Pub.IsStringEmpty(m_sCurFundCode)){
					startDialog(941,"温馨提示","请输入正确的产品代码" , 3);
					break;
				}
				if(!Pub.IsFloatFormat(m_sCurBalance, true)){
					startDialog(941,"温馨提示","请输入触发金额" , 3);
					break;
				}
				
				// Page 4373 takes the company code from the selected list row, overriding any
				// value set by a 145 reply; without a valid selection the earlier value stays.
				if(m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex < m_AyInfoList.size()){
					m_sComPanyCode = m_AyInfoList.get(m_nSelInfoListIndex)[2];
				}
				
				String strJJName = TztDealSysView.getText(this, "tradetty_modify_name");
				String strComPany = TztDealSysView.getText(this, "tradetty_modify_gongsi");
				String strStatus = "";
				if(m_nSelStatusTypeIndex >=0 && m_AyStatusType != null && m_AyStatusType.size() > 0
						&& m_nSelStatusTypeIndex < m_AyStatusType.size()){
					strStatus = m_AyStatusType.get(m_nSelStatusTypeIndex)[1];
				}
				String strMsgInfo = String.format("产品代码:%s\r\n产品名称:%s\r\n产品公司:%s\r\n公司代码:%s\r\n触发状态:%s\r\n触发金额:%s\r\n\r\n确认登记?",m_sCurFundCode,
						strJJName,strComPany,m_sComPanyCode,strStatus,m_sCurBalance);
				startDialog(d.m_nPageType,"确认信息",strMsgInfo , 0);
			}
			break;
		case 4374:{
				m_sCurFundCode  = TztDealSysView.getText(this, "tradetty_qukuan_code");
				// Page 4374 reads its amount from the qukuan_gongsi field, which setStockCodeData
				// fills from column 5 of the selected row.
				m_sCurBalance  = TztDealSysView.getText(this, "tradetty_qukuan_gongsi");
				
				if(Pub.IsStringEmpty(m_sCurFundCode)){
					startDialog(941,"温馨提示","请输入正确的产品代码" , 3);
					break;
				}
				if(!Pub.IsFloatFormat(m_sCurBalance, true)){
					startDialog(941,"温馨提示","请输入保留额度" , 3);
					break;
				}
				String strJJName = TztDealSysView.getText(this, "tradetty_qukuan_name");
				// Month and day are zero-padded without separators, so m_Month 8 and m_Day 5
				// become "09" and "05" after the year.
				m_sCurQuKuanDate = ""+m_Year+((m_Month+1)<10?"0"+(m_Month+1):""+(m_Month+1))+(m_Day<10?"0"+m_Day:""+m_Day);
				
				String strMsgInfo = String.format("产品代码:%s\r\n产品名称:%s\r\n保留额度:%s\r\n保留至:%s\r\n\r\n确认登记?",m_sCurFundCode,
						strJJName,m_sCurBalance,m_sCurQuKuanDate);
				startDialog(d.m_nPageType,"确认信息",strMsgInfo , 0);
			}
			break;
		case 4378:{				
				m_sCurFundCode = TztDealSysView.getText(this, "tradetty_cancel_code");
				m_sCurBalance  = TztDealSysView.getText(this, "tradetty_cancel_fene");
				
				if(Pub.IsStringEmpty(m_sCurFundCode)){
					startDialog(941,"温馨提示","请选择产品代码" , 3);
					break;
				}
				String strJJName = TztDealSysView.getText(this, "tradetty_cancel_name");
				String strComPany = TztDealSysView.getText(this, "tradetty_cancel_gongsi");
				// Page 4378 does no amount check; the company code comes from the selected row
				// when there is one.
				if(m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex < m_AyInfoList.size()){
					m_sComPanyCode = m_AyInfoList.get(m_nSelInfoListIndex)[2];
				}
				
				String strMsgInfo = String.format("产品代码:%s\r\n产品名称:%s\r\n产品公司:%s\r\n公司代码:%s\r\n触发金额:%s\r\n\r\n确认取消?",m_sCurFundCode,
						strJJName,strComPany,m_sComPanyCode,m_sCurBalance);
				startDialog(d.m_nPageType,"确认信息",strMsgInfo , 0);				
			}
			break;
		}		
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		if(nAction == 941){
			
		}else if(nAction == 936){
			m_nSelInfoListIndex = nKeyCode;
			setStockCodeData();
			
		}else if(nKeyCode == 23) {
			switch (nAction) {
			case 4371:
			case 4373:
			case 4374:
			case 4378:{
				goToCommit();			
				}
				break;
			}
		}
	}
	
	@Override
	public void SetReqErrorMsg(String msg,int nAction, Req req)
	{
		// Cached data is cleared before the base shows the error, so the page does not keep the
		// failed input's values.
		ClearTradeData(2,req.errorNo,req.action);
		
		super.SetReqErrorMsg(msg, nAction, req);
	}
	
	///清除交易界面表格数据等等
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
	{
		// Only when the base reports a clear are the cached strings and m_AyInfoList emptied;
		// m_AyDealInfo and the status list are kept. doDealAfterGetData then refreshes the fields
		// for the same action.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		
		if(bol){
			//清除的时候，一般将所有信息清除，包含缓存数据
			m_sCurFundCode = "";
			m_sUsablePrice = "";
			m_sComPanyCode = "";
			m_sCurBalance = "";
			m_sCurQuKuanDate = "";
			m_AyInfoList.clear();
			doDealAfterGetData(nAction);
		}
		
		return bol;
	}
	
	/**
	 * Copies the selected m_AyInfoList row into the current page's fields. An out-of-range index
	 * with a non-empty list leaves the fields as they are; an empty list blanks them.
	 */
	public void setStockCodeData(){
		switch (d.m_nPageType) {
		case 4371:{
				if(m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex < m_AyInfoList.size()){
					
					// Writing the code through type 2 stores it in m_sCurFundCode and, for a
					// six-character code, queries 145. On the nodialog path this chains the
					// 530/539 list reply into a 145 reply that fills the company code and usable
					// amount.
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_code"),2,m_AyInfoList.get(m_nSelInfoListIndex)[0]);
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_name"),2,m_AyInfoList.get(m_nSelInfoListIndex)[1]);
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_gongsi"),2,m_AyInfoList.get(m_nSelInfoListIndex)[3]);
					
				}else{
					if(m_AyInfoList.size() == 0){
						DoThingWithViewTag(findViewWithTag("tradetty_dengji_code"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_dengji_name"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_dengji_gongsi"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_dengji_kequzijin"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_dengji_jine"),2,"");
					}				
				}
			}
			break;
		case 4373:{
				if(m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex < m_AyInfoList.size()){
					
					DoThingWithViewTag(findViewWithTag("tradetty_modify_code"),2,m_AyInfoList.get(m_nSelInfoListIndex)[0]);
					DoThingWithViewTag(findViewWithTag("tradetty_modify_name"),2,m_AyInfoList.get(m_nSelInfoListIndex)[1]);
					DoThingWithViewTag(findViewWithTag("tradetty_modify_gongsi"),2,m_AyInfoList.get(m_nSelInfoListIndex)[3]);
					DoThingWithViewTag(findViewWithTag("tradetty_modify_jine"),2,m_AyInfoList.get(m_nSelInfoListIndex)[5]);
					// Slot 4 goes to the status spinner, whose type-2 rebuild selects the entry
					// whose code equals it, or entry 0 when none does.
					DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"),2,m_AyInfoList.get(m_nSelInfoListIndex)[4]);
				}else{
					if(m_AyInfoList.size() == 0){
						DoThingWithViewTag(findViewWithTag("tradetty_modify_code"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_modify_name"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_modify_gongsi"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_modify_jine"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"),2,"");
					}				
				}
			}
			break;
		case 4374:{
				if(m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex < m_AyInfoList.size()){
					
					DoThingWithViewTag(findViewWithTag("tradetty_qukuan_code"),2,m_AyInfoList.get(m_nSelInfoListIndex)[0]);
					DoThingWithViewTag(findViewWithTag("tradetty_qukuan_name"),2,m_AyInfoList.get(m_nSelInfoListIndex)[1]);
					// Slot 5 is shown in qukuan_gongsi, which onCheckConfirm later reads as the
					// amount.
					DoThingWithViewTag(findViewWithTag("tradetty_qukuan_gongsi"),2,m_AyInfoList.get(m_nSelInfoListIndex)[5]);
				}else{
					if(m_AyInfoList.size() == 0){
						DoThingWithViewTag(findViewWithTag("tradetty_qukuan_code"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_qukuan_name"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_qukuan_gongsi"),2,"");
					}				
				}
			}
			break;
		case 4378:{
				if(m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex < m_AyInfoList.size()){
					
					DoThingWithViewTag(findViewWithTag("tradetty_cancel_code"),2,m_AyInfoList.get(m_nSelInfoListIndex)[0]);
					DoThingWithViewTag(findViewWithTag("tradetty_cancel_name"),2,m_AyInfoList.get(m_nSelInfoListIndex)[1]);
					DoThingWithViewTag(findViewWithTag("tradetty_cancel_gongsi"),2,m_AyInfoList.get(m_nSelInfoListIndex)[3]);
					DoThingWithViewTag(findViewWithTag("tradetty_cancel_fene"),2,m_AyInfoList.get(m_nSelInfoListIndex)[5]);	
				}else{
					if(m_AyInfoList.size() == 0){
						DoThingWithViewTag(findViewWithTag("tradetty_cancel_code"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_cancel_name"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_cancel_gongsi"),2,"");
						DoThingWithViewTag(findViewWithTag("tradetty_cancel_fene"),2,"");
					}				
				}
			}
			break;
		}
	}
	
	/**
	 * Maps the page to its commit action: 4371 gives 533, 4373 gives 531, 4374 gives 535 and 4378
	 * gives 534. Each is sent in the foreground, and other page types send nothing.
	 */
	private void goToCommit(){
		Req req = null;
		switch (d.m_nPageType) {
		case 4371:{
				req = new Req(533, 1, this);
			}			
			break;
		case 4373:{
				req = new Req(531, 1, this);
			}
			break;
		case 4374:{
				req = new Req(535, 1, this);
			}
			break;
		case 4378:{
				req = new Req(534, 1, this);
			}
			break;
		}
		
		if(req != null)
		{
			req.IsBg = false;
			req.sendData();
		}
	}
	
	/**
	 * Attaches a watcher that fires the type-1 action on the view whenever its text is exactly six
	 * characters long; views that are not EditText are ignored.
	 */
	protected void setTextChange(View view) {
		if(view == null) {
			return;
		}
		if(!(view instanceof EditText)) {
			return;
		}
		final EditText editText = (EditText)view;
		editText.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String strText = editText.getText().toString();
				if(strText != null && strText.length()==6){
					DoThingWithViewTag(view,1,strText);
				}
			}
			
		});
	}
	
	/**
	 * Null views are skipped, so a page lacking a tagged view is not wired.
	 */
	private void setViewClickLis( View view){
		if(view != null){
			view.setOnClickListener(pViewOnClick);
		}
	}
	
	/**
	 * Dispatches on the view's tag. Type 1 is a user action: open the cached list, query, attach a
	 * spinner listener or open the date picker. Type 2 writes setValue into the field. Only the
	 * dengji and modify code fields also store the code and re-query on a six-character value.
	 */
	private void DoThingWithViewTag(View view,int nDoType,String setValue){
		if(view != null){
			String viewTag = (String)view.getTag();
			if(!Pub.IsStringEmpty(viewTag)){
				if(viewTag.equals("tradetty_dengji_code")){
					if(nDoType == 1){
						if(m_AyInfoList != null && m_AyInfoList.size() > 0){
							showDialogWithDoFund("选择产品代码");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}				
					}else if(nDoType == 2){
						m_sCurFundCode = setValue;
						TztDealSysView.setText(this, viewTag, setValue);
						
						if(!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length()==6){
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					}					
				}else if(viewTag.equals("tradetty_dengji_name")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_dengji_gongsi")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_dengji_kequzijin")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_dengji_status")){
					if(nDoType == 1){
						if(view instanceof Spinner){
							((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
						}
					}else if(nDoType == 2){
						// Rebuilds the status entries from the map value, split on "|" and then on
						// ",", so "0,A|1,B" yields {"0","A"} and {"1","B"}, and the selection is
						// reset to 0.
						m_AyStatusType.clear();
						m_nSelStatusTypeIndex = 0;
						String strData = TztDealSysView.getMapValue("tzttradetty_dengji_statustype");
						if(!Pub.IsStringEmpty(strData)){
							String[] tempData = Pub.split(strData, "|");
							if(tempData != null && tempData.length > 0){
								for(int i = 0;i < tempData.length;i++){
									strData = tempData[i];
									String[] strListData = new String[2];
									if(strData.indexOf(",") >= 0){
										strListData[0] = Pub.split(strData, ",")[0];
										strListData[1] = Pub.split(strData, ",")[1];
									}
									m_AyStatusType.add(strListData);
								}
							}
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for ( int i = 0; i < m_AyStatusType.size(); i++ ){
							adapter.add(m_AyStatusType.get(i)[1]);
						}
						((Spinner)view).setAdapter(adapter);
						((Spinner)view).setSelection(m_nSelStatusTypeIndex);					
					}
				}else if(viewTag.equals("tradetty_cancel_code")){
					if(nDoType == 1){
						if(m_AyInfoList != null && m_AyInfoList.size() > 0){
							showDialogWithDoFund("选择产品代码");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}								
					}else if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}						
				}else if(viewTag.equals("tradetty_cancel_name")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_cancel_gongsi")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_cancel_fene")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_modify_code")){
					if(nDoType == 1){
						if(m_AyInfoList != null && m_AyInfoList.size() > 0){
							showDialogWithDoFund("选择产品代码");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
						
					}else if(nDoType == 2){
						m_sCurFundCode = setValue;
						TztDealSysView.setText(this, viewTag, setValue);
						
						if(!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length()==6){
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					}					
				}else if(viewTag.equals("tradetty_modify_name")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_modify_gongsi")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_modify_jine")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_modify_chufatype")){
					if(nDoType == 1){
						if(view instanceof Spinner){
							((Spinner)view).setOnItemSelectedListener(pSpinnerItemSelLis);
						}
					}else if(nDoType == 2){
						m_AyStatusType.clear();
						m_nSelStatusTypeIndex = 0;
						// Reads the same map key as the dengji spinner; unlike it, this also
						// selects the entry whose code equals setValue, with the last match
						// winning.
						String strData = TztDealSysView.getMapValue("tzttradetty_dengji_statustype");
						if(!Pub.IsStringEmpty(strData)){
							String[] tempData = Pub.split(strData, "|");
							if(tempData != null && tempData.length > 0){
								for(int i = 0;i < tempData.length;i++){
									strData = tempData[i];
									String[] strListData = new String[2];
									if(strData.indexOf(",") >= 0){
										strListData[0] = Pub.split(strData, ",")[0];
										strListData[1] = Pub.split(strData, ",")[1];
										if(!Pub.IsStringEmpty(setValue)){
											if(strListData[0].equals(setValue)){
												m_nSelStatusTypeIndex = i;
											}
										}
									}
									m_AyStatusType.add(strListData);
								}
							}
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for ( int i = 0; i < m_AyStatusType.size(); i++ ){
							adapter.add(m_AyStatusType.get(i)[1]);
						}
						((Spinner)view).setAdapter(adapter);
						((Spinner)view).setSelection(m_nSelStatusTypeIndex);					
					}
				}else if(viewTag.equals("tradetty_qukuan_code")){
					if(nDoType == 1){
						if(m_AyInfoList != null && m_AyInfoList.size() > 0){
							showDialogWithDoFund("选择产品代码");
						}else{
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}							
					}else if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}						
				}else if(viewTag.equals("tradetty_qukuan_name")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_qukuan_gongsi")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_qukuan_date")){
					if(nDoType == 1){
						// The picker opens on the stored date, which starts as the next day on
						// page 4374.
						new DatePickerDialog(Rc.m_pActivity,mDateSetListenerStart,m_Year,m_Month,m_Day).show();
					}else if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_modify_kequzijin")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("tradetty_dengji_jine")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}					
				}else if(viewTag.equals("")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}	
				}else if(viewTag.equals("")){
					if(nDoType == 2){
						TztDealSysView.setText(this, viewTag, setValue);
					}	
				}
			}
		}
	}
	
	@Override
	public void setTitle(){
		switch (d.m_nPageType) {
		case 4371:
			d.m_sTitle = "现金增值登记";
			if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201){
				d.m_sTitle = "天天盈登记";
			}
			break;
		case 4373:
			d.m_sTitle = "现金增值修改";
			if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201){
				d.m_sTitle = "状态变更";
			}
			break;
		case 4374:
			d.m_sTitle = "预约取款";
			break;
		case 4378:
			d.m_sTitle = "现金增值取消";
			if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201){
				d.m_sTitle = "天天盈解约";
			}
			break;
			}
		setSelfTitle();
	}
	
	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}	
	/**
	 * Zero-pads values below 10, so 7 becomes "07" and 12 stays "12".
	 */
	private String formateTime(int time){
		String timeStr;
		if(time<10){
			timeStr = "0"+String.valueOf(time);
		}else{
			timeStr = String.valueOf(time);
		}
		return timeStr;
	}

	@Override
	public void SetReqStockCode() {
		EditText tmp = null;
		m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);			

		switch(d.m_nPageType){
		case 4371:{
				TztDealSysView.setText(this, "tradetty_dengji_code", m_sCurFundCode);
				if(!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length()==6){
					m_sReqTypeWithViewTag = "tradetty_dengji_code_nodialog";
					createReq(false);
				}
			}
			break;
		case 4373:{
				// Pages 4373 and 4378 run the code-field path only when a gl_huobi view is absent;
				// when that view exists, it receives the code in the final step.
				tmp = (EditText)findViewWithTag("gl_huobi_shengou_jjcode");
				if(tmp == null){
					View v = findViewWithTag("tradetty_modify_code");
					if(v != null){
						if(v instanceof EditText){
						}
					}
					TztDealSysView.setText(this, "tradetty_modify_code", m_sCurFundCode);
					if(!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length()==6){
						m_sReqTypeWithViewTag = "tradetty_modify_code_nodialog";
						createReq(false);
					}
				}
			}
			break;
		case 4374:{
				TztDealSysView.setText(this, "tradetty_qukuan_code", m_sCurFundCode);
				if(!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length()==6){
					m_sReqTypeWithViewTag = "tradetty_qukuan_code_nodialog";
					createReq(false);
				}
			}
			break;
		case 4378:{
				tmp = (EditText)findViewWithTag("gl_huobi_rengou_jjcode");
				if(tmp == null){
					View v = findViewWithTag("tradetty_cancel_code");
					if(v != null){
						if(v instanceof EditText){
						}
					}
					TztDealSysView.setText(this, "tradetty_cancel_code", m_sCurFundCode);
					if(!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length()==6){
						m_sReqTypeWithViewTag = "tradetty_cancel_code_nodialog";
						createReq(false);
					}
				}
			}
			break;
		}
		if (tmp != null){
			tmp.setText(m_sCurFundCode);
		}
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
		
	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {
	}
}
