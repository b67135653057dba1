/*
 * Drives a set of cash-management and fund-service trading pages, choosing which page it acts as
 * from the page type given at construction. Each page runs in two phases. The first createReq
 * rebuilds the views and sends that page's query. getData then parses the answer into the
 * d.m_pDwRect grid and into column-index fields, and doDealAfterGetData fills the spinners.
 * Choosing a spinner row calls Assignment, which copies that row into the request fields.
 * OnConfirm reads the inputs and opens a confirmation dialog, and confirming it makes createReq
 * send the page's submit action, which setData encodes from those same fields.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One instance serves one page type, stored in d.m_nPageType by the constructor; every switch in
 * the class branches on that value or on the request action.
 */
public class TztTradeXJLCActivity extends LayoutBase {

	/**
	 * True from the end of the constructor until the first createReq. It picks between the page's
	 * initial query and its submit request, so it must be cleared once the views are built;
	 * DealDialogAction also clears it before resubmitting.
	 */
	private boolean m_bIsInit = false;	// 是否初始化
	
 	/**
 	 * Selected fund code and fund company code. Assignment and OnConfirm write them, and the query
 	 * and submit setters send them; both stay empty strings until a row is chosen.
 	 */
 	protected String m_sStockCode = "";		// 基金代码
	protected String m_sfCompany = ""; 		// 基金公司
	/**
	 * Only written here, and cleared to an empty string whenever an answer reports a MaxCount of
	 * zero or less.
	 */
	protected String n_sMaxCount = "";

	/**
	 * The n_s string fields carry the parameters the submit setters send. OnConfirm, Assignment,
	 * DealIndex and the answer parsers fill them, so a setter sends whatever value the most recent
	 * writer left, or an empty string if none wrote it.
	 */
	private String n_sFundCharge = "";
	private String n_sFundRisk = "";
	private String n_sBear = "";
	private String n_sSignature = "";
	private String n_sParticipateIn = "";
	private String n_sContactID = "";
	private String n_sBeginDate = "";
	private String n_sEndDate = "";
	protected String n_sQuota = "";
	private String n_sBankIndent = "";
	private String n_sMoneyType = "";
	private String n_sDealDate = "";
	private String n_sState = "";
	private String n_sServiceFlag = "";
	private String n_sAnswerNo = "";
	/**
	 * Values shown in the first of two linked spinners, built by the two-tag SetSpinner; a spinner
	 * position indexes straight into this array.
	 */
	public String[] m_sfundCompany = null;
	

	/**
	 * Column positions inside each grid row, read from the answer under named keys; -1 means the
	 * answer did not report that column, and most readers test for -1 before indexing.
	 */
	public int m_StockNameIndex = -1;
	public int m_StockCodeIndex = -1;
	public int m_FundStateIndex = -1;
	public int m_PriceIndex = -1;
	public int m_CompanyIndex = -1;
	public int m_CompanyNameIndex = -1;
	public int m_FundFXIndex = -1;
	public int m_FundSSIndex = -1;
	public int m_XieYiIndex = -1;
	public int m_DateIndex = -1;
	public int m_nBalancIndex = -1;
	public int m_ServiceFlagIndex = -1;
	public int m_InitDateIndex = -1;
	public int m_SerialNoIndex = -1;
	/**
	 * Rows from the action 116 answer with the header row dropped, kept apart from d.m_pDwRect so
	 * that grid is left alone; page 4107 reads the available amount from its first row.
	 */
	public String[][] dealinfo;
	/**
	 * Grid rows whose first-spinner column matches the chosen value, packed from slot 0 in grid
	 * order; position n in the second spinner is tempInfo[n], and unused trailing slots stay null.
	 */
	public String[][] tempInfo;
	
	/**
	 * Set by getBackTransferSecuritSearch and partly by DealIndex; unlike the index fields above,
	 * these start at 0 rather than -1 until an answer sets them.
	 */
	private int m_CurrencyIndex; 
	private int m_BankIndex; 
	private int m_BankNameIndex; 
	protected int m_FundAccountIndex;
	private int m_CurrencyCodeIndex; 
	protected int m_UsableIndex;
	private int m_AvailableIndex; 			// 可用金额
	private int m_PasswordIdentifyIndex;	//是否需要密码
	

	/**
	 * Position chosen in the state spinner on page 4105, used as the row of m_sSetStatesType; -1
	 * until the user picks one, and OnConfirm then leaves n_sState unchanged.
	 */
	public int m_nStateTypeIndex = -1;	// 选中的状态类型
	/**
	 * One row per configured state: column 0 is the label shown in the spinner and column 1 is the
	 * value sent as STATE.
	 */
	public String[][] m_sSetStatesType;
	
	
	
	public TztTradeXJLCActivity(Activity pActivity, View pView, int PageID, CRect rcClient) {
		
		super(pActivity, pView, rcClient, PageID, true);
		
		// 设置左对齐
		setGravity(Gravity.LEFT);

		// Stored before setTitle and createReq run, since both choose their behaviour from this
		// page type.
		d.m_nPageType = PageID;
		int m_nALineHeight = record.getLineHeight();
		// Page size for the paged booking query: three times the body lines that fit, with a floor
		// of 15. A body bottom of 400 with 40-pixel lines gives 10 lines and 30 rows; a bottom of
		// 160 gives 4 lines, 12 rows, raised to 15.
		int m_nBodyLineCount = m_pBodyRect.bottom / m_nALineHeight;
		ShowSelfCount = m_nBodyLineCount * 3;		
		if (ShowSelfCount < 15)
			ShowSelfCount = 15;
		
		// 设置标题
		setTitle();
		
		// Set last so the first createReq after construction takes the initial branch and builds
		// the views.
		m_bIsInit = true;

	}
	

	/**
	 * Each page case works the same way. On the first call it rebuilds the views through onInit
	 * and sends the page's query action; on later calls it sends the page's submit action. Page
	 * 4113 has no submit, so later calls there send nothing, and unknown page types never send.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		// Marks a request as outstanding; m_onDateClickListener refuses to open the date picker
		// while this is true.
		m_bHaveSending = true;
		Req req = null;

		// A start position of 1 is sent as 0; setQueryFund and the booking query copy
		// d.m_nSortStartPos straight into StartPos.
		if ( d.m_nSortStartPos == 1 )
			d.m_nSortStartPos = 0;

		switch (d.m_nPageType)
		{
		
		case 4103: // 合约开通
		{	 
			 if( m_bIsInit )
			 {
				 // The views must exist before the answer arrives, because doDealAfterGetData and
				 // Assignment find every input through findViewWithTag.
				 onInit();//创建view
				 // Cleared right after building, so the page's next createReq (normally from
				 // DealDialogAction) goes to the submit branch.
				 m_bIsInit = false;
				 req = new Req(570, 1, this);
			 }
			 else
			 {
				 req = new Req(572, 1, this);
			 }
		}
		break;
		
		case 4104: // 额度设置
		{
			if( m_bIsInit )
			 {
				 onInit();//创建view
				 m_bIsInit = false;
				 req = new Req(571, 1, this);
			 }
			 else
			 {
				 req = new Req(574, 1, this);
			 }
		}
		break;

		case 4105: // 状态设置
		{
			if( m_bIsInit )
			 {
				 onInit();//创建view
				 m_bIsInit = false;
				 req = new Req(571, 1, this);
			 }
			 else
			 {
				 req = new Req(577, 1, this);
			 }
		}
		break;
		
		case 4107: // 预约取款
		{
			if( m_bIsInit )
			 {
				 onInit();//创建view
				 m_bIsInit = false;
				 req = new Req(340, 1, this);
			 }
			 else
			 {
				 req = new Req(575, 1, this);
			 }
		}
		break;
		
		case 4108: // 预约撤单
		{
			if( m_bIsInit )
			{
				onInit();  //创建view
				m_bIsInit = false;
				req = new Req(581, 1, this);
			}
			else 
			{
				req = new Req(576, 1, this);
			}
		}
		break;

		case 4109: // 合约注销
		{
			if( m_bIsInit )
			 {
				 onInit();//创建view
				 m_bIsInit = false;
				 req = new Req(571, 1, this);
			 }
			 else
			 {
				 req = new Req(573, 1, this);
			 }
		}
		break;

		case 4110: // 开通天天发
		{
			if ( m_bIsInit )
			{
				onInit();
				m_bIsInit = false;
				req = new Req(539,1,this);
			}
			else
				req = new Req(533,1,this);
		}
		break;
		
		case 4111: // 服务策略
		{
			if ( m_bIsInit )
			{
				onInit();
				m_bIsInit = false;
				req = new Req(530,1,this);
			}
			else
				req = new Req(531,1,this);
		}
		break;
		
		case 4112: // 保留金额
		{
			if ( m_bIsInit )
			{
				onInit();
				m_bIsInit = false;
				req = new Req(530,1,this);
			}
			else
				req = new Req(532,1,this);
		}
		break;
		
		// Only an initial query; once m_bIsInit is false, req stays null and nothing is sent.
		case 4113:
		{
			if ( m_bIsInit )
			{
				onInit();
				m_bIsInit = false;
				req = new Req(530,1,this);
			}
		}
		break;
		
		case 4114: // 预约取款
		{
			if ( m_bIsInit )
			{
				onInit();
				m_bIsInit = false;
				req = new Req(530,1,this);
			}
			else
				req = new Req(535,1,this);
		}
		break;
		
		case 4115: // 取消天天发
		{
			if ( m_bIsInit )
			{
				onInit();
				m_bIsInit = false;
				req = new Req(530,1,this);
			}
			else
				req = new Req(534,1,this);
		}
		break;
		
		case 4116: // 预约取消
		{
			if ( m_bIsInit )
			{
				onInit();
				m_bIsInit = false;
				req = new Req(536,1,this);
			}
			else
				req = new Req(537,1,this);
		}
		break;
		
		default:
			req = null;
			break;
		}

		// req is null for unknown page types and for page 4113 after its first request.
		if (req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public void onbtnClicked(Button btnItem)
	{
		// Toolbar actions: 1104 runs the confirmation flow, 1105 goes back, the 411x actions
		// switch pages, and any other action goes to the base class.
		switch (btnItem.m_nAcrion)
		{
		case 1104:		// 确认
			OnConfirm();
			break;

		case 1105:		// 返回
			BackPage();
			break;
			
		case 4110:
			ChangePage(4110, false);
			break;
		
		case 4114:
		case 4116:
			ChangePage(btnItem.m_nAcrion,false);
			break;
			
		case 4115:
			ChangePage(4115, false);
			break;
			
		case 4117:
		{
			// Page 4117 starts with empty date-range parameters, and its button list is loaded
			// from the inquirytellermoneybar setting before the page switch.
			Pub.SetParam("PARAM_DATE_BEGIN","");
			Pub.SetParam("PARAM_DATE_END","");
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("inquirytellermoneybar", 9));
			ChangePage(4117,false);
		}
		break;

		default:
			super.onbtnClicked(btnItem);
			break;
		}
	}
 
	/**
	 * Fills the outgoing request for its action. Every setter in this class calls addFunction,
	 * sets named string fields on req and returns null; actions not listed here are built by the
	 * base class.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] pDataRet = null;

		switch (req.action)
		{
		
		case 116:
		{
			pDataRet = setQueryFund(req);
		}
		break;	
	 
		case 340:
		{
			pDataRet = setMultBackTransferSecuritSearch(req);
		}
		break;	 

		case 530:
		{
			pDataRet = SetXJLC_HT_CMInquireCustOpenInfo(req);
		}
		break;
		
		case 531:
		{
			pDataRet = SetXJLC_HT_CMSetService(req);
		}
		break;
		
		case 532:
		{
			pDataRet = SetXJLC_HT_CMModifyRetainBalance(req);
		}
		break;
		
		case 533:
		{
			pDataRet = SetXJLC_HT_CMOpenService(req);
		}
		break;
		
		case 534:
		{
			pDataRet = SetXJLC_HT_CMCancelService(req);
		}
		break;
		
		case 535:
		{
			pDataRet = SetXJLC_HT_CMBookingCashSet(req);
		}
		break;
		
		case 536:
		{
			pDataRet = SetXJLC_HT_CMBookingCashInquire(req);
		}
		break;
		
		case 537:
		{
			pDataRet = SetXJLC_HT_CMBookingCashCancel(req);
		}
		break;
		
		case 538:
		{
			pDataRet = SetXJLC_HT_CMGetFundCompanyCode(req);
		}
		break;
		
		case 539:
		{
			pDataRet = SetXJLC_HT_CMGetFundCode(req);
		}
		break;
		
		// Both initial protocol queries share one setter, which sends a fixed first page of 100
		// rows.
		case 570:
		case 571:
		{
			pDataRet = SetApexCMInquireFundEx(req);
		}
		break;		 
		case 572:
		{	
			pDataRet = SetApexCMOpenService(req);
		}
		break;
		case 573:
		{
			pDataRet = SetApexCMCancelService(req);
		}
		break;
		case 574:
		{
			pDataRet =  SetApexCMModifyRetainBalance(req); 	
		}
		break;
		// Booking a withdrawal and cancelling one encode the same fields; only the action number
		// differs.
		case 575:
		case 576:
		{
			pDataRet =  SetApexCMBookingCashSet(req); 	
		}
		break;
		case 577:
		{
			pDataRet =  SetApexCMSetActiveState(req); 	
		}
		break;
		
		case 579:
		{
			pDataRet = SetApexCMInquireNextTradingDay(req);
		}
		break;
		
		case 581:
		{
			pDataRet = SetXJLC_ApexCMInquireBookingCash(req);
		}
		break;

		default:
			pDataRet = super.setData(req);
			break;
		}

		return pDataRet;
	}

	
	/**
	 * Runs in three steps: the action's parser writes the grid and index fields, then
	 * dealAfterGetData runs, then initData and repaint run. The method is synchronized, so two
	 * answers cannot interleave their writes to the shared grid and index fields.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		
		switch (req.action)
		{
		case 116:
		{
			queryParse(req);
		}
		break;
		case 340:
		{
			getBackTransferSecuritSearch(req);
		}
		break;
		case 530:
		{
			getXJLC_HT_CMInquireCustOpenInfo(req);
		}
		break;
		// Submit answers share one handler, which shows any error text and keeps the answer
		// number.
		case 531:
		case 532:
		case 533:
		case 534:
		case 535:
		case 537:
		{
			getXJLC_HT_CMSetService(req);
		}
		break;
		case 536:
		{
			getXJLC_HT_CMBookingCashInquire(req);
		}
		break;
		case 538:
		case 539:
		{
			getXJLC_HT_CMGetFundCompanyCode(req);
		}
		break;
		case 570:
		case 571:
		{
			getQueryFunds(req);
		}		
		break;
		// Answers to open, cancel and quota-change submits only raise a message dialog.
		case 572:
		case 573:
		case 574:
			getCancelXJLC(req);
		break;
		case 575:
		case 576:
		case 577:
		{
			getApexCMBookingCashSet(req);
		}
		break;
		case 579:
		{
			getApexCMInquireNextTradingDay(req);
		}
		break;
		case 581:
		{
			getXJLC_ApexCMInquireBookingCash(req);
		}
		break;
	 
		default:
			break;
		}
		
		
		// Runs after the parser, so it sees the freshly parsed grid and indexes.
		dealAfterGetData(req);
		
		//加载数据
		 try {
			  // A failure in initData is logged and swallowed so the repaint below still happens.
			  initData();
			 } catch (Exception e) { 
			  TztLog.i("", "initData Error");
			  TztLog.e("error", TztLog.getStackTraceString(e));
		 }
		
		repaint();
	}

	
	public void getCancelXJLC(Req req) throws Exception {

		// Shows the server's message text whenever reqno is zero or more; the booking-answer
		// handler uses a stricter reqno greater than zero.
		if (req.reqno >= 0) {
			startDialog(941, "温馨提示", req.errorMsg, 1);
		}
	}
	
	@Override
	public void onInit() {

		// Clears the old views before the page layout and toolbar are rebuilt, so onInit can run
		// again without duplicating views.
		removeAllViews(); // 先清除原来画的，然后再画

		// 初始化顶部页面
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);

		setToolBar();

		// The state choices come from the tzttradexjlc_setstates_option setting as label,value
		// pairs joined by "|". For example, "A,1|B,2" yields rows [A,1] and [B,2], and the spinner
		// shows A then B. An empty setting returns at once, which also skips disabling the money
		// field below.
		if (d.m_nPageType == 4105) // 状态设置
		{
			{
				View tempDealInfoView = findViewWithTag("setstates_statesoption");
				if (tempDealInfoView instanceof Spinner)
				{
					String tempValue = Rc.getMapValue().get("tzttradexjlc_setstates_option",9);

					if (Pub.IsStringEmpty(tempValue))
					{
						return;
					}

					String[] tempinfo = Pub.split(tempValue, "|");
					m_sSetStatesType = new String[tempinfo.length][2];
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							Rc.m_pActivity, android.R.layout.simple_spinner_item);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 0; i < tempinfo.length; i++)
					{
						String[] statename = Pub.split(tempinfo[i], ",");
						m_sSetStatesType[i][0] = statename[0];
						m_sSetStatesType[i][1] = statename[1];
						adapter.add(m_sSetStatesType[i][0]);
					}
					((Spinner) tempDealInfoView).setAdapter(adapter);
					((Spinner) tempDealInfoView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> parent, View view,
										int position, long id) {
									// Only the position is kept; OnConfirm turns it into the label
									// and value when the user submits.
									m_nStateTypeIndex = position;
								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {
								}

							});
				}
			}
			
			{
				// The balance on the state page is only shown, never edited.
				View editTextView = findViewWithTag("setstates_moneyvalue");
				if (editTextView instanceof EditText)
				{
					((EditText)editTextView).setEnabled(false) ;  
				}
			}
		}
		else if (d.m_nPageType == 4109) // 合约注销
		{
			View editTextView = findViewWithTag("cancelxjlc_moneyvalue");
			if (editTextView instanceof EditText)
			{
				((EditText)editTextView).setEnabled(false) ;  
			}
		}
		else if (d.m_nPageType == 4103)
		{
			// Checked by default, so OnConfirm sends "1" for dividend reinvestment unless the user
			// clears the box.
			View enjoyCheckbox = findViewWithTag("openui_enjoytype");
			if (enjoyCheckbox instanceof CheckBox)
			{
				((CheckBox) enjoyCheckbox).setChecked(true);
			}
		}
		else if (d.m_nPageType == 4115) 
		{
			// SetEditTextEnabled also disables a CheckBox with this tag, which is why it serves
			// for the openui_ht_enjoytype box too.
			SetEditTextEnabled("openui_ht_moneyvalue",false);
			SetEditTextEnabled("openui_ht_enjoytype",false);
		}
		else if(d.m_nPageType == 4111)
		{
			SetEditTextEnabled("openui_ht_moneyvalue",false);
		}
		else if (d.m_nPageType == 4114)
		{
			// The booking date defaults to tomorrow; Calendar.add rolls over month and year ends,
			// so the last day of a year becomes the first day of the next. m_Month keeps
			// Calendar's zero-based month.
			Calendar m_Prdate = Calendar.getInstance();

			// 默认取次日
			m_Prdate.add(Calendar.DATE,1);
			m_Year = m_Prdate.get(Calendar.YEAR); 
			m_Month = m_Prdate.get(Calendar.MONTH); 
			m_Day=m_Prdate.get(Calendar.DAY_OF_MONTH);
			
			TextView editTextView = (TextView) findViewWithTag("tellermoney_ht_tellermoneydate");
			// The date field acts as a button that opens the date picker, rather than taking typed
			// text.
			editTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
			editTextView.setOnClickListener(m_onDateClickListener);
			
			updateDisplay(editTextView);
		}
		else if (d.m_nPageType == 4116)
		{
			Calendar calendar = Calendar.getInstance();
			
			m_Year = calendar.get(Calendar.YEAR);
			m_Month = calendar.get(Calendar.MONTH);
			m_Day = calendar.get(Calendar.DAY_OF_MONTH);

			// Begin and end dates are both today, written as the year followed by two-digit month
			// and day. Month index 2 and day 5 give "0305" after the year, because the zero-based
			// month is raised by 1 first.
			n_sBeginDate = n_sEndDate = m_Year + formateTime(m_Month + 1) + formateTime(m_Day);	

		}
	}

	@Override
	public void setTitle() {

		// 取参数，看是否有给定标题
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		// 如果无标题，取默认标题
		if (Pub.IsStringEmpty(d.m_sTitle)) {
			switch (d.m_nPageType) {
			case 4103:
				d.m_sTitle = "合约开通";
				break;
			case 4104:
				d.m_sTitle = "额度设置";
				break;
			case 4105:
				d.m_sTitle = "状态设置";
				break;
			case 4107:
			case 4114:
				d.m_sTitle = "预约取款";
				break;
			case 4108:
				d.m_sTitle = "预约撤单";
				break;
			case 4109:
				d.m_sTitle = "合约注销";
				break; 
				
			case 4110:
				d.m_sTitle = "开通天天发";
			break;
			
			case 4111:
				d.m_sTitle = "服务策略";
			break;	
			
			case 4112:
				d.m_sTitle = "保留金额";
			break;	
			
			case 4115:
				d.m_sTitle = "取消天天发";
			break;
			
			case 4116:
				d.m_sTitle = "预约取消";
			break;
			
			default:
				break;
			}
		}

		setSelfTitle();
	}

	/**
	 * Shows the stored title with empty secondary texts.
	 */
	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");

	}

	@Override
	public void doDealAfterGetData(int nAction)
	{
		// Cleared on every answer, so a submit only carries a quota that OnConfirm read after the
		// latest answer.
		n_sQuota = "";

		boolean bDoDealAfterGetData = true;
		// Answers to submit actions skip the spinner rebuild, so the user's selection survives a
		// submit and only RefreshLayout runs.
		switch (nAction) 
		{
		case 531:
		case 532:
		case 533:
		case 534:
		case 535:
		case 537:
			bDoDealAfterGetData = false ;
			break;
		
		default:
			break;
		}
        
		if ( bDoDealAfterGetData )
		{
			// 对不同页面单独处理
			switch (d.m_nPageType) 
			{

			case 4103:
			{
				if (d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{ 
					// Two linked spinners: the first lists company names, and choosing one fills
					// the second with the fund codes of that company.
					SetSpinner("openui_jjgsmc","openui_jjdm",m_CompanyNameIndex,m_StockCodeIndex);	 
				}
			}
				break;
			case 4104: // 额度设置
			{
				if (d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{ 
					SetSpinner("setedu_jjdm",m_StockCodeIndex) ;
				}
			} 
			break;
			case 4105: // 状态设置
			{
				if (d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{
					SetSpinner("setstates_jjgs","setstates_jjdm",m_CompanyNameIndex,m_StockCodeIndex) ;
				}
			}
			break;
			case 4107: // 预约取款
			{
				if (d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{
					SetSpinner("tellermoney_outbank","tellermoney_currency",m_BankNameIndex,m_CurrencyIndex);
				}
			}
			break;
			case 4108:
			{
				if (d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{
					SetSpinner("tellerwithdraw_fsdate",m_DateIndex);
				}
			}
			break;
			case 4109: // 合约注销
			{
				if (d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{
					SetSpinner("cancelxjlc_jjdm",m_StockCodeIndex) ;
				}
			}
			break;
			case 4110:
			case 4115:{
				if ( d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{
					SetSpinner("openui_ht_jjgsmc","openui_ht_jjdm",m_CompanyNameIndex,m_StockCodeIndex);
				}
				if ( d.m_nPageType == 4115 )
				{
					// These early returns also skip RefreshLayout at the end of the method; the
					// same holds for the guards of pages 4111, 4112, 4114 and 4116.
					if ( d.m_pDwRect == null || d.m_pDwRect.length < 1 || m_StockNameIndex < 0 || m_nBalancIndex < 0  ||
							m_StockNameIndex >= d.m_pDwRect[0].length || m_nBalancIndex >= d.m_pDwRect[0].length)
					{
						return;
					}
					// A service-flag value of 1 checks the reinvestment box; any other value, or a
					// flag that cannot be read, leaves it unchecked.
					boolean bEnjoy = (doRedress() == 1);

					SetCheckBoxChecked("openui_ht_enjoytype",bEnjoy);
					// SetSpinner has just reset m_nSelectIndex1 to 0, so the first grid row fills
					// these fields until the user chooses another row.
					SetTextView("openui_ht_jjdmmc",d.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
					SetEditText("openui_ht_moneyvalue", d.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);						
				}
			}
			break;
			case 4111:
			{
				if ( d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{
					if ( m_CompanyNameIndex < 0 || m_StockCodeIndex < 0 || m_StockNameIndex < 0  || m_nBalancIndex < 0 ||
							m_CompanyNameIndex >= d.m_pDwRect[0].length || m_StockCodeIndex >= d.m_pDwRect[0].length || m_StockNameIndex >= d.m_pDwRect[0].length || m_nBalancIndex >= d.m_pDwRect[0].length)
					{
						return;
					}
					SetSpinner("openui_ht_jjgsmc","openui_ht_jjdm",m_CompanyNameIndex,m_StockCodeIndex);
					boolean bEnjoy = (doRedress() == 1);

					SetCheckBoxChecked("openui_ht_enjoytype",bEnjoy);
					SetTextView("openui_ht_jjdmmc",d.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
					SetEditText("openui_ht_moneyvalue", d.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				}
			}
			break;
			case 4112:
			{
				if ( d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{
					if ( m_CompanyNameIndex < 0 || m_StockCodeIndex < 0 || m_StockNameIndex < 0  || m_nBalancIndex < 0  ||
							m_CompanyNameIndex  >= d.m_pDwRect[0].length || m_StockCodeIndex >= d.m_pDwRect[0].length || m_StockNameIndex >= d.m_pDwRect[0].length || m_nBalancIndex >= d.m_pDwRect[0].length)
					{
						return;
					}
					SetSpinner("openui_ht_jjgsmc","openui_ht_jjdm",m_CompanyNameIndex,m_StockCodeIndex);
					boolean bEnjoy =  (doRedress() == 1);

					SetCheckBoxChecked("openui_ht_enjoytype",bEnjoy);	
					SetCheckBoxEnabled("openui_ht_enjoytype",false);	
					// This page reads with the second-spinner index, which the three-argument
					// SetSpinner resets to 0 when it runs.
					SetTextView("openui_ht_jjdmmc",d.m_pDwRect[m_nSelectIndex2][m_StockNameIndex]);
					SetEditText("openui_ht_moneyvalue", d.m_pDwRect[m_nSelectIndex2][m_nBalancIndex]);
				}
			}
			break;
			case 4114:
			{
				if ( d.m_pDwRect != null && d.m_pDwRect.length > 0)
				{
					if ( m_CompanyNameIndex < 0 || m_StockCodeIndex < 0 || m_StockNameIndex < 0  ||
							m_CompanyNameIndex >= d.m_pDwRect[0].length || m_StockCodeIndex >= d.m_pDwRect[0].length || m_StockNameIndex >= d.m_pDwRect[0].length )
					{
						return;
					}
					SetSpinner("tellermoney_ht_jjgsmc","tellermoney_ht_jjdm",m_CompanyNameIndex,m_StockCodeIndex);
					SetTextView("tellermoney_ht_jjdmmc",d.m_pDwRect[m_nSelectIndex2][m_StockNameIndex]); 
				}
			}
			break;
			case 4116:
			{
				// Unlike the other pages, this one lists a single spinner of serial numbers, and
				// the company, code, name and date of the chosen row are shown as text.
				if ( d.m_pDwRect != null && d.m_pDwRect.length > 0 && d.m_pDwRect[0].length > m_SerialNoIndex)
				{
					if ( m_SerialNoIndex < 0 || m_CompanyNameIndex < 0 || m_StockCodeIndex < 0 || m_StockNameIndex < 0  || m_InitDateIndex < 0 ||
							m_SerialNoIndex >= d.m_pDwRect[0].length ||m_CompanyNameIndex  >= d.m_pDwRect[0].length || m_StockCodeIndex >= d.m_pDwRect[0].length || m_StockNameIndex >= d.m_pDwRect[0].length || m_InitDateIndex >= d.m_pDwRect[0].length)
					{
						return;
					}
					SetSpinner("canceltellermoney_ht_lsh",m_SerialNoIndex);
					SetTextView("canceltellermoney_ht_jjgsmc",d.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex]);
					SetTextView("canceltellermoney_ht_jjdm",d.m_pDwRect[m_nSelectIndex1][m_StockCodeIndex]);
					SetTextView("canceltellermoney_ht_jjdmmc",d.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
					SetTextView("canceltellermoney_ht_fsrq",d.m_pDwRect[m_nSelectIndex1][m_InitDateIndex]);	
				}
			}
			break;
			default:
				break;
			}
		}

		// Redraws after the view contents have changed.
		RefreshLayout();
	}

	/**
	 * 从服务标志列("值-说明")中取出数值部分
	 */
	public int doRedress()
	{    
		// For a flag cell such as "1-on", the text before the first "-" becomes "1", is stored in
		// n_sServiceFlag and is returned as 1. A cell with no "-" throws inside substring and
		// returns 0 with the flag left as it was. Text like "x-on" stores "x" but returns 0. The
		// method also returns 0 when the index is 0 or less or the row lacks that column.
		int temp = 0;
		
		if(m_ServiceFlagIndex > 0)
		{
			if (d.m_pDwRect != null && d.m_pDwRect.length > 0)
			{
				if ( d.m_pDwRect[0].length > m_ServiceFlagIndex )
				{
					String serverString = d.m_pDwRect[m_nSelectIndex1][m_ServiceFlagIndex];
					
					try
					{
						serverString = serverString.substring(0,serverString.indexOf("-"));						
						n_sServiceFlag = serverString;						
						temp = Integer.valueOf(serverString);
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		
		return temp;
	}
	
	/**
	 * Called by every spinner selection listener. It copies the chosen row into the request fields
	 * and shows it in the page's views. The company and code come from tempInfo once the two-level
	 * spinner has built it, otherwise from the grid.
	 */
	public void Assignment()
	{
		if (d.m_pDwRect != null && d.m_pDwRect.length > 0)
		{
			// 公共
			if (m_CompanyIndex > -1)
				m_sfCompany = (tempInfo != null) ? tempInfo[m_nSelectIndex2][m_CompanyIndex] : d.m_pDwRect[m_nSelectIndex1][m_CompanyIndex];
			if (m_StockCodeIndex > -1)
				m_sStockCode = (tempInfo != null) ? tempInfo[m_nSelectIndex2][m_StockCodeIndex] : d.m_pDwRect[m_nSelectIndex2][m_StockCodeIndex];
			if (m_FundSSIndex > -1)
				n_sFundCharge = d.m_pDwRect[m_nSelectIndex1][m_FundSSIndex];
			if (m_FundFXIndex > -1)
				n_sFundRisk = d.m_pDwRect[m_nSelectIndex1][m_FundFXIndex];
			// Each page shows different columns of the chosen row; the cases that read tempInfo
			// rely on the three-argument SetSpinner having filled it.
			switch (d.m_nPageType )
			{
			case 4103:
				SetTextView("openui_jjdmmc", tempInfo[m_nSelectIndex2][m_StockNameIndex]);
			break;

			case 4104:
				SetTextView("setedu_jjdmmc",d.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
				SetTextView("setedu_stopdate",d.m_pDwRect[m_nSelectIndex1][m_DateIndex]);
				SetEditText("setedu_moneyvalue",d.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				// Page 4104 sends this date as EndDate when the quota change is submitted.
				n_sEndDate = d.m_pDwRect[m_nSelectIndex1][m_DateIndex];
			break;

			case 4105:	
				SetTextView("setstates_jjdmmc",tempInfo[m_nSelectIndex2][m_StockNameIndex]);
				SetEditText("setstates_moneyvalue",tempInfo[m_nSelectIndex2][m_nBalancIndex]);
				break;
				
			case 4107:		// 预约取款
			{ 
				// dealinfo comes from the action 116 answer, which the withdrawal query chains
				// after its own answer.
				if (dealinfo != null && dealinfo.length > 0)
				{
					SetTextView("tellermoney_canusemoney",dealinfo[0][m_AvailableIndex]);
				}
				// Shows the next trading day stored by the action 579 answer.
				SetTextView("tellermoney_tellermoneydate",n_sEndDate);
			}
				break;
				
			case 4108: //预约撤单
			{
				SetTextView("tellerwithdraw_currency",d.m_pDwRect[m_nSelectIndex1][m_CurrencyIndex]);
				SetTextView("tellerwithdraw_qukuanmoney",d.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
			} 
			break;

			case 4109: 	// 合约注销
				SetTextView("cancelxjlc_jjdmmc",d.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]); 
				SetEditText("cancelxjlc_moneyvalue",d.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				SetTextView("cancelxjlc_xieyiid",d.m_pDwRect[m_nSelectIndex1][m_XieYiIndex]);  
				break;  
				
			case 4110://开通天天发
			{
				SetTextView("openui_ht_jjdmmc",tempInfo[m_nSelectIndex2][m_StockNameIndex]);
			}break;
			case 4111://服务策略
			case 4115://取消天天发
			{
				SetCheckBoxChecked("openui_ht_enjoytype",(doRedress() == 1) ? true: false);
         	 	SetTextView("openui_ht_jjdmmc",tempInfo[m_nSelectIndex2][m_StockNameIndex]);
         	 	SetEditText("openui_ht_moneyvalue", tempInfo[m_nSelectIndex2][m_nBalancIndex]);
			}break;
			case 4112://保留金额
			{
				SetCheckBoxChecked("openui_ht_enjoytype",(doRedress() == 1) ? true: false);
				SetCheckBoxEnabled("openui_ht_enjoytype",false);
         	 	SetTextView("openui_ht_jjdmmc",tempInfo[m_nSelectIndex2][m_StockNameIndex]);
         	 	SetEditText("openui_ht_moneyvalue", tempInfo[m_nSelectIndex2][m_nBalancIndex]);
			}break;
			case 4113:
			{
				SetTextView("tellerwithdraw_currency",d.m_pDwRect[m_nSelectIndex1][m_CurrencyIndex]);
			}
			break;
			case 4114://预约取款
			{
				SetTextView("tellermoney_ht_jjdmmc",tempInfo[m_nSelectIndex2][m_StockNameIndex]);  
			}break;
			case 4116://预约取消
			{
				SetTextView("canceltellermoney_ht_jjgsmc",d.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex]);
		   		SetTextView("canceltellermoney_ht_jjdm",d.m_pDwRect[m_nSelectIndex1][m_StockCodeIndex]);
		   		SetTextView("canceltellermoney_ht_jjdmmc",d.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]); 
		   		SetTextView("canceltellermoney_ht_fsrq",d.m_pDwRect[m_nSelectIndex1][m_InitDateIndex]);	
			}
			break;
			default:
				break;
			}
		}
	} 
	
	/**
	 * 查询基金代码
	 */
	private byte[] SetXJLC_HT_CMGetFundCode(Req req) throws Exception
	{
		// The same pattern runs through every setter below: addFunction, then named string fields.
		// Exceptions are logged and not rethrown, so setData still returns null for a half-filled
		// request.
		try
		{
			req.addFunction();  
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 按基金公司查询
	 */
	private byte[] SetXJLC_HT_CMGetFundCompanyCode(Req req) throws Exception {
		try {
			req.addFunction(); 
			req.SetString("JJDJGSDM", m_sfCompany); 
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 预约取消
	 */
	private byte[] SetXJLC_HT_CMBookingCashCancel(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			// Both values are copied from the chosen booking row by OnConfirm on page 4116.
			req.SetString("INITDATE", n_sEndDate);
			req.SetString("SERIALNO", n_sAnswerNo); 	
			
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	
	/**
	 * 预约取消查询
	 */
	private byte[] SetXJLC_HT_CMBookingCashInquire(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			
			// Paged query: the dates default to today from onInit, and MaxCount is the page size
			// worked out in the constructor.
			req.SetString("BEGINDATE", n_sBeginDate);	
			req.SetString("ENDDATE", n_sEndDate);	
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);	
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 预约取款设置
	 */
	private byte[] SetXJLC_HT_CMBookingCashSet(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	
			// Sent as the values OnConfirm read for page 4114: the picker date and the typed
			// amount.
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("DEALDATE",n_sDealDate);
			req.SetString("BALANCE",n_sQuota);
		 
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	
	/**
	 * 取消服务
	 */
	private byte[] SetXJLC_HT_CMCancelService(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
			
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	
	/**
	 * 开通服务
	 */
	private byte[] SetXJLC_HT_CMOpenService(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	
			req.SetString("JJDJGSDM", m_sfCompany);
			// SERVICEFLAG is "1" or "0", taken from the reinvestment checkbox in OnConfirm.
			req.SetString("SERVICEFLAG", n_sServiceFlag);
			req.SetString("FUNDCODE",m_sStockCode);
			req.SetString("BALANCE",n_sQuota); 
			
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	
	/**
	 * 修改保留金额
	 */
	protected byte[] SetXJLC_HT_CMModifyRetainBalance(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("BALANCE",n_sQuota);
			
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	private byte[] SetXJLC_HT_CMSetService(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	
			// Sent for pages 4111 and 4112; OnConfirm has already copied the flag from the
			// checkbox.
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("SERVICEFLAG", n_sServiceFlag);
 
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	public byte[] SetXJLC_HT_CMInquireCustOpenInfo(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	
			// On a page's first request no row has been chosen, so both values are still empty
			// strings.
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("JJDJGSDM", m_sfCompany);
 
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 协议查询
	 */
	private byte[] SetApexCMInquireFundEx(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			
			// setData routes only actions 570 and 571 here, so the paging fields are always set.
			switch (req.action) {
			case 570:
			case 571:
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				break;

			default:
				break;
			}
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("JJDJGSDM", m_sfCompany);
			
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	
	/**
	 * 预约取款查询
	 */
	private byte[] SetXJLC_ApexCMInquireBookingCash(Req req) throws Exception
	{
		try
		{
			req.addFunction();

			// The account field comes from the current account held in Rc.curAccount.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("account",Rc.curAccount.account);
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	private boolean getQueryFunds(Req req) throws Exception
	{
		// The answer's MaxCount only decides whether n_sMaxCount is cleared; the row count
		// actually used is counted from the grid.
		int nMaxCount = req.Ans.GetInt("MaxCount");

		if (nMaxCount <= 0)
			n_sMaxCount = "";

		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{ 
			// Rows are counted as occurrences of character code 13, carriage return. A grid with
			// four such lines gives 4, and dropping the header row below leaves 3 data rows.
			nMaxCount = Req.CharCount(tempString, 13); 
			d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
			
			if( d.m_pDwRect.length >= 2)
			{
				// 需要过滤第一行索引
				String[][] tmp = d.m_pDwRect;
				// Copying from index 1 drops the header row, so row 0 of d.m_pDwRect is the first
				// data row everywhere else. With fewer than two parsed rows the array is left
				// exactly as parsed.
				d.m_pDwRect = new String[nMaxCount - 1][tmp[0].length];
				System.arraycopy(tmp, 1, d.m_pDwRect, 0, nMaxCount - 1);
			}
			
			// Column indexes are read after the grid, from the same answer.
			DealIndex(req);
		}
		
		return true;
	}

	private boolean getXJLC_HT_CMGetFundCompanyCode(Req req) throws Exception
	{
		// Every index defaults to -1 when the answer omits its key.
		m_CompanyIndex =  				req.Ans.GetInt("JJGSDM", -1);
		m_CompanyNameIndex =  			req.Ans.GetInt("JJGSMC", -1);
		m_StockCodeIndex =  			req.Ans.GetInt("JJDMIndex", -1);
		m_StockNameIndex =  			req.Ans.GetInt("JJMCIndex", -1);
		m_ServiceFlagIndex =  			req.Ans.GetInt("ServerFlagIndex", -1);

		int nMaxCount = req.Ans.GetInt("MaxCount");

		if (nMaxCount <= 0)
			n_sMaxCount = "";

		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{ 
			nMaxCount = Req.CharCount(tempString, 13); 
			d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
			
			if( d.m_pDwRect.length >= 2)
			{
				// 需要过滤第一行索引
				String[][] tmp = d.m_pDwRect;
				d.m_pDwRect = new String[nMaxCount - 1][tmp[0].length];
				System.arraycopy(tmp, 1, d.m_pDwRect, 0, nMaxCount - 1);
			}
		}
		
		return true;
	}
		
	
	private boolean getXJLC_HT_CMBookingCashInquire(Req req) throws Exception
	{
		m_CompanyNameIndex =  			req.Ans.GetInt("JJGSMC", -1);
		m_StockCodeIndex =  			req.Ans.GetInt("JJDMIndex", -1);
		m_StockNameIndex =  			req.Ans.GetInt("JJMCIndex", -1);
		m_InitDateIndex =  				req.Ans.GetInt("InitDateIndex", -1);
		m_SerialNoIndex =  				req.Ans.GetInt("SerialNoIndex", -1);
		
		int nMaxCount = req.Ans.GetInt("MaxCount");

		if (nMaxCount <= 0)
			n_sMaxCount = "";

		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{ 
			nMaxCount = Req.CharCount(tempString, 13); 
			d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
			
			if( d.m_pDwRect.length >= 2)
			{
				// 需要过滤第一行索引
				String[][] tmp = d.m_pDwRect;
				d.m_pDwRect = new String[nMaxCount - 1][tmp[0].length];
				System.arraycopy(tmp, 1, d.m_pDwRect, 0, nMaxCount - 1);
			}
		}
		return true;
	}
	
	/**
	 * 修改保留金额
	 */
	protected boolean getXJLC_HT_CMModifyRetainBalance(Req req) throws Exception
	{
		// Keeps the answer number returned by the server.
		n_sAnswerNo = req.Ans.GetString("ANSWERNO");
		
		return true;
	} 

	
	protected boolean getXJLC_HT_CMSetService(Req req) throws Exception
	{
		// Shows the server's message only when it is non-empty, then keeps the answer number.
		if ( !Pub.IsStringEmpty(req.errorMsg) )
			startDialog(938, "", req.errorMsg , 1);
		n_sAnswerNo = req.Ans.GetString("ANSWERNO");
		return true;
	}
	
	public boolean getXJLC_HT_CMInquireCustOpenInfo(Req req) throws Exception
	{
		m_CompanyIndex =  				req.Ans.GetInt("JJGSDM", -1);
		m_CompanyNameIndex =  			req.Ans.GetInt("JJGSMC", -1);
		m_StockCodeIndex =  			req.Ans.GetInt("JJDMIndex", -1);
		m_StockNameIndex =  			req.Ans.GetInt("JJMCIndex", -1);
		m_ServiceFlagIndex =  			req.Ans.GetInt("ServiceFlagIndex", -1);
		m_nBalancIndex =  				req.Ans.GetInt("BaLanceIndex", -1);
		
		// When the answer gives no service-flag column, column 4 is assumed.
		if ( m_ServiceFlagIndex == -1 )
			m_ServiceFlagIndex = 4;

		int nMaxCount = req.Ans.GetInt("MaxCount");

		if (nMaxCount <= 0)
			n_sMaxCount = "";

		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{ 
			nMaxCount = Req.CharCount(tempString, 13); 
			d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
			
			if( d.m_pDwRect.length >= 2)
			{
				// 需要过滤第一行索引
				String[][] tmp = d.m_pDwRect;
				d.m_pDwRect = new String[nMaxCount - 1][tmp[0].length];
				System.arraycopy(tmp, 1, d.m_pDwRect, 0, nMaxCount - 1);
			}
		}
		
		return true;
	}
	
	/**
	 * 预约取款查询应答
	 */
	private boolean getXJLC_ApexCMInquireBookingCash(Req req) throws Exception
	{
		
		// Parses the grid the same way as getQueryFunds, including dropping the header row, and
		// then reads the column indexes.
		int nMaxCount = req.Ans.GetInt("MaxCount");

		if (nMaxCount <= 0)
			n_sMaxCount = "";

		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{ 
			nMaxCount = Req.CharCount(tempString, 13); 
			d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
			
			if( d.m_pDwRect.length >= 2)
			{
				// 需要过滤第一行索引
				String[][] tmp = d.m_pDwRect;
				d.m_pDwRect = new String[nMaxCount - 1][tmp[0].length];
				System.arraycopy(tmp, 1, d.m_pDwRect, 0, nMaxCount - 1);
			}
			
			DealIndex(req);
		}
		
		return true;
	}
	private boolean getApexCMBookingCashSet(Req req) throws Exception
	{
		// Shows the server's message for any positive reqno; the answer number is read but not
		// kept.
		if (req.reqno > 0)
		{
			startDialog(937, "", req.errorMsg, 1);
		}
		req.Ans.GetString("answerno");

		return true;
	} 
	private boolean getApexCMInquireNextTradingDay(Req req) throws Exception
	{
		// The next trading day fills n_sEndDate; page 4107 shows it and OnConfirm sends it as the
		// withdrawal date.
		n_sEndDate = req.Ans.GetString("date");

		return true;
	}
	
	
	
	private byte[] setQueryFund(Req req) throws Exception {
		try {
			// Action 116 query, sent from CreateReqBankBalance with a fixed page of 100 rows.
			req.addFunction();

			// 分页信息
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", "100");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	 public boolean queryParse(Req req) throws Exception {

	  // Unlike the other parsers, this one reads the grid only when the answer's MaxCount is
	  // positive. It writes dealinfo, so d.m_pDwRect is left as it was.
	  int nMaxCount = req.Ans.GetInt("MaxCount");

	  if (nMaxCount > 0)
	  {
		  String tempString = req.Ans.GetString("Grid");
		  if (tempString != null)
		  {
		   nMaxCount = Req.CharCount(tempString, 13);//检查有多少行
		   dealinfo = Req.parseDealInfo(tempString, nMaxCount);
		   if ( dealinfo.length >= 2 )
		   {
			// 需要过滤第一行索引
			String[][] tmp = dealinfo;
			dealinfo = new String[nMaxCount - 1][dealinfo[0].length];
			System.arraycopy(tmp, 1, dealinfo, 0, nMaxCount - 1);  
		   }
		   
			// Column in dealinfo that holds the available amount shown on page 4107.
			m_AvailableIndex = req.Ans.GetInt("availableindex", -1);
		  }
	  }

	  return true;
	 }

	
	private byte[] SetApexCMOpenService(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			// Two encodings are used. The protocol flag sends each value as its own field;
			// otherwise the values are packed into HsString as lines of key=value, each preceded
			// by CRLF. For example, company A and code B start the string as CRLF JJDJGSDM=A CRLF
			// FUNDCODE=B.
			if (Rc.m_bProtocol2013)
			{
				req.SetString("JJDJGSDM", m_sfCompany);			//公司
				req.SetString("FUNDCODE", m_sStockCode);		//基金
				req.SetString("JJSFFS", n_sFundCharge);			//收费
				req.SetString("JJFXDJ", n_sFundRisk);			//风险级别
				req.SetString("KHQR", n_sBear);					//客户确认
				req.SetString("SJWTFS", n_sSignature);			//签名
				req.SetString("SERVICEFLAG", n_sParticipateIn); //参与红利再投资 
			}
			else
			{
				req.SetString("HsString","\r\nJJDJGSDM="+ m_sfCompany//公司
						+"\r\nFUNDCODE="+ m_sStockCode//基金
						+"\r\nJJSFFS="+ n_sFundCharge//收费
						+"\r\nJJFXDJ="+ n_sFundRisk//风险级别
						+"\r\nKHQR="+ n_sBear//客户确认
						+"\r\nSJWTFS="+ n_sSignature//签名
						+"\r\nSERVICEFLAG="+ n_sParticipateIn //参与红利再投资
						);  
			}
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 注销协议
	 */
	private byte[] SetApexCMCancelService(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	
			// The agreement number comes from the chosen row on page 4109.
			req.SetString("ContactID", n_sContactID);
			
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 修改额度
	 */
	private byte[] SetApexCMModifyRetainBalance(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			
			req.SetString("ContactID", n_sContactID);
			// EndDate is the stop date that Assignment copied from the chosen row on page 4104.
			req.SetString("EndDate", n_sEndDate);	
			
			if (Rc.m_bProtocol2013)
			{
				req.SetString("Balance", n_sQuota);
			}
			else
			{
				req.SetString("HsString","\r\nBalance="+ n_sQuota+"\r\n"); 
			}
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 预约取款设置
	 */
	private byte[] SetApexCMBookingCashSet(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	 
			// BankIndent is sent as its own field under both encodings; only the remaining values
			// are packed into HsString.
			req.SetString("BankIndent", n_sBankIndent);
			if (Rc.m_bProtocol2013)
			{
				req.SetString("MONEYTYPE", n_sMoneyType);
				req.SetString("Balance", n_sQuota);
				req.SetString("DealDate",n_sDealDate);
			}
			else
			{
				req.SetString("HsString","\r\nMONEYTYPE="+ n_sMoneyType+
						"\r\nBalance="+ n_sQuota+
						"\r\nDealDate="+ n_sDealDate+"\r\n");
			}
			
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 状态设置
	 */
	private byte[] SetApexCMSetActiveState(Req req) throws Exception
	{
		try
		{
			req.addFunction();
	  
			req.SetString("ContactID", n_sContactID);
			if (Rc.m_bProtocol2013)
			{
				// STATE is the value half of the pair chosen in the state spinner.
				req.SetString("STATE", n_sState);
			}
			else
			{
				req.SetString("HsString","\r\nSTATE="+ n_sState+"\r\n"); 
			}
			
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	private byte[] setMultBackTransferSecuritSearch(Req req) throws Exception {

		try {

			req.addFunction();

			req.SetString("account", Rc.curAccount.account);

		} catch (Exception e) {
			// Logs through the platform logger rather than TztLog.
			Log.e("error", Log.getStackTraceString(e));
		}

		return null;
	}
	
	public boolean getBackTransferSecuritSearch(Req req) throws Exception
	{
		// 行数
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{
			// Rows are counted by character code 10, line feed, and one is subtracted for the
			// header. Three such lines give m_nMaxCount 2, and the grid is parsed with 3 rows.
			d.m_nMaxCount = Req.CharCount(tempString, 10);		//结果集多了一个头
			d.m_nMaxCount = d.m_nMaxCount - 1;
			d.m_pDwRect = Req.parseDealInfo(tempString, d.m_nMaxCount + 1);
			
			// A grid of exactly two rows with a single column is shown as a message built from
			// both cells, joined by a comma.
			if (d.m_pDwRect != null && d.m_pDwRect.length == 2 && d.m_pDwRect[0].length == 1 ) {
				
				startDialog(938, "", d.m_pDwRect[0][0]  + "," + d.m_pDwRect[1][0], 3);
			}
			
			m_CurrencyIndex = req.Ans.GetInt("currencyindex", -1);
			m_BankIndex = req.Ans.GetInt("bankindex", -1);
			m_BankNameIndex = req.Ans.GetInt("banknameindex", -1);
			m_FundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
			m_CurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);
			m_UsableIndex = req.Ans.GetInt("usableindex", -1);
			m_PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", -1) ;
			
			int tmpIndex = 0;
			// One entry per data row; the loop starts at 1 to skip the header, and "1" is used
			// when the answer names no password column.
			record.showPassword = new String[d.m_nMaxCount];
			for (int i = 1; i < d.m_pDwRect.length; i++) 
			{  
				record.showPassword[tmpIndex++] = (m_PasswordIdentifyIndex > -1) ? d.m_pDwRect[i][m_PasswordIdentifyIndex]: "1" ;
			}  
			
			
			if( d.m_pDwRect.length >= 2)
			{
				// 需要过滤第一行索引
				String[][] tmp = d.m_pDwRect;
				d.m_pDwRect = new String[d.m_nMaxCount][tmp[0].length];
				System.arraycopy(tmp, 1, d.m_pDwRect, 0, d.m_nMaxCount);
			}
			
			// Both follow-up requests are sent one after the other; their answers fill dealinfo
			// and n_sEndDate.
			CreateReqBankBalance();
			CreateReqDate();
			return true;
		}

		return false;
	}

	 
	/**
	 * Returns an empty string when no view carries the tag.
	 */
	private String GetEditView(String tagType)
	{

		View tempDealInfoView = findViewWithTag(tagType);
		if (tempDealInfoView != null)
		{
			return ((EditText) tempDealInfoView).getText().toString();
		}

		return "";
	}
	
	private String GetTextView(String tagType)
	{
		View tempDealInfoView = findViewWithTag(tagType);
		if (tempDealInfoView != null)
		{
			return ((TextView) tempDealInfoView).getText().toString();
		}

		return "";
	}
	
	
	private void SetTextView(String tagType,String vaule)
	{
		View tempDealInfoView = findViewWithTag(tagType);
		if (tempDealInfoView instanceof TextView)
		{
			((TextView) tempDealInfoView).setText(vaule);
		} 
	}
	
	private void SetEditText(String tagType,String vaule)
	{
		View tempDealInfoView = findViewWithTag(tagType);
		if (tempDealInfoView instanceof EditText)
		{
			((EditText) tempDealInfoView).setText(vaule);
		} 
	}
	
	private void SetEditTextEnabled(String tagType,boolean vaule)
	{
		View tempDealInfoView = findViewWithTag(tagType);
		if (tempDealInfoView instanceof EditText)
		{
			((EditText)tempDealInfoView).setEnabled(vaule) ;  
			((EditText)tempDealInfoView).setClickable(vaule) ;  
			// Disabling also removes focusability, but enabling does not restore it.
			if ( !vaule )
			{
				((EditText)tempDealInfoView).setFocusable(vaule) ; 
			}
		}
		else if ( tempDealInfoView instanceof CheckBox )
		{
			tempDealInfoView.setEnabled(vaule) ;
		}
	}
	
	private void SetCheckBoxEnabled(String tagType,boolean vaule)
	{
		View tempDealInfoView = findViewWithTag(tagType);
		if (tempDealInfoView instanceof CheckBox)
		{
			((CheckBox)tempDealInfoView).setEnabled(vaule);  
		}
	}
	
	private void SetCheckBoxChecked(String tagType,boolean vaule)
	{
		View enjoyCheckbox = findViewWithTag(tagType);
		if (enjoyCheckbox instanceof CheckBox)
		{
			((CheckBox) enjoyCheckbox).setChecked(vaule);
		}
	}

	protected void SetCheckBox(String tagType, String vaule) {
		View tempDealInfoView = findViewWithTag(tagType);
		if (tempDealInfoView instanceof CheckBox) {
			((CheckBox) tempDealInfoView).setText(vaule);
		}
	}
	
	private boolean getCheckBox(String tagType)
	{
		// A missing view reads as unchecked.
		boolean isCheck = false;
		View tempDealInfoView = findViewWithTag(tagType);
		if (tempDealInfoView != null)
		{
			isCheck = ((CheckBox) tempDealInfoView).isChecked();
		}

		return isCheck;
	}
	
	private void SetSpinner(String tagType, int index)
	{ 
		// The selection resets to the first row even when the guard below returns early.
		m_nSelectIndex1 = 0;
		
		if(d.m_pDwRect == null ||d.m_pDwRect.length < 1 || index < 0 || index >= d.m_pDwRect[0].length)
		{
			return ;
		} 

		ArrayList<String> lsCurrency = new ArrayList<String>();

		// Lists the given column of every grid row, duplicates included, so spinner position n is
		// grid row n.
		for (int i = 0; i < d.m_pDwRect.length; i++)
		{				 
				lsCurrency.add( d.m_pDwRect[i][index]   );  
		} 
		
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item, lsCurrency);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final Spinner bankSpinner = (Spinner) findViewWithTag(tagType);
		if (bankSpinner instanceof Spinner)
		{
			bankSpinner.setAdapter(adapter);
			bankSpinner.setSelection(0);
			bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int nposition, long id) {
					bankSpinner.getSelectedItem().toString();
					
					// The spinner position is used directly as the grid row that Assignment reads.
					m_nSelectIndex1 = nposition;

					Assignment();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		} 
	}
	
	private void SetSpinner(String tagType,String tagType2, int index,int index2)
	{
		// Resets the first selection before rebuilding; the values come from column index, and the
		// second spinner is filled from column index2.
		m_nSelectIndex1 = 0;
		
		if(d.m_pDwRect == null ||d.m_pDwRect.length < 1  || index >= d.m_pDwRect[0].length)
		{
			return ;
		} 

		ArrayList<String> lsCurrency = new ArrayList<String>();
		
		// Starts from the first row's value, then adds every later row whose value differs from
		// it. Values A, A, B give A, B, but A, B, B give A, B, B.
		int k =  1 ;
		for (int i = 0; i < d.m_pDwRect.length; i++)
		{				 
			if ( !d.m_pDwRect[0][index].equals(d.m_pDwRect[i][index]))
			{
				 k++;
			}
		} 
		 
		m_sfundCompany = new String[k];
		k = 1 ; m_sfundCompany[0] = d.m_pDwRect[0][index];
		for (int i = 1; i < d.m_pDwRect.length; i++)
		{				 
			if ( !d.m_pDwRect[0][index].equals(d.m_pDwRect[i][index]))
			{
				m_sfundCompany[k] = d.m_pDwRect[i][index];
				k++;
			}
		} 
		
		for (int i = 0; i < m_sfundCompany.length; i++)
		{				 
			lsCurrency.add( m_sfundCompany[i] );  
		} 
		
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item, lsCurrency);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final Spinner bankSpinner = (Spinner) findViewWithTag(tagType);
		 
		{
			bankSpinner.setAdapter(adapter);
			bankSpinner.setSelection(0);
			bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int nposition, long id) {
					bankSpinner.getSelectedItem().toString();
					
					m_nSelectIndex1 = nposition;

					// 按选中的公司刷新第二个下拉框
					SetSpinner( tagType2,index ,index2,m_sfundCompany[m_nSelectIndex1]);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			
			// For the two QuanShangID values in this check, the second spinner is filled at once
			// from the first entry instead of waiting for a selection event.
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 )
			{
				int nPosition = 0 ;
				if ( m_sfundCompany != null & m_sfundCompany.length > 0 )
				{ 
					SetSpinner( tagType2,index ,index2,m_sfundCompany[nPosition]);
				}
			}
			
		} 
	}
	
	
	private void SetSpinner(String tagType, int index,int index2,String vaule)
	{ 
		// Resets the second selection before rebuilding it from the rows that match vaule.
		m_nSelectIndex2 = 0;
		
		if(d.m_pDwRect == null ||d.m_pDwRect.length < 1  || index >= d.m_pDwRect[0].length)
		{
			return ;
		} 

		ArrayList<String> lsCurrency = new ArrayList<String>();
		// Sized to the whole grid; only the first k slots receive matching rows.
		tempInfo = new String[d.m_pDwRect.length][d.m_pDwRect[0].length];
	
		int k = 0 ;
		// Rows whose column index equals vaule are listed by their index2 column and packed into
		// tempInfo in order. For rows (A,f1), (B,f2), (A,f3) and value A, the spinner shows f1 and
		// f3, tempInfo holds grid rows 0 and 2, and slot 2 stays null.
		for (int i = 0; i < d.m_pDwRect.length; i++)
		{				 
			if( d.m_pDwRect[i][index].equals(vaule)   )
			{
				lsCurrency.add(d.m_pDwRect[i][index2]   ); 
				tempInfo[k] = d.m_pDwRect[i];
				k++;
				
			}
		} 
		
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item, lsCurrency);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final Spinner bankSpinner = (Spinner) findViewWithTag(tagType);
		 
		{
			bankSpinner.setAdapter(adapter); 
			bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int nposition, long id) {
					bankSpinner.getSelectedItem().toString();
					
					// The position matches the packed tempInfo row, which Assignment and OnConfirm
					// read.
					m_nSelectIndex2 = nposition;

					Assignment();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		} 

	}
	

	/**
	 * 确定
	 */
	public void OnConfirm() {
		// Reads the page's inputs and selected row into the request fields. Each page then asks
		// for confirmation with a dialog whose ID is the page type. DealDialogAction sends the
		// submit when that dialog is confirmed.
		String msg = "";
		// Company name shown in the confirmation text; it stays empty when the answer reported no
		// name column.
		String commpanyNameString = "";
		switch (d.m_nPageType) {
 
		case 4103:
			// The checkbox becomes "1" or "0", and the open setter sends it as SERVICEFLAG.
			n_sParticipateIn = getCheckBox("openui_enjoytype") ? "1" : "0";
			msg = "基金代码:" + m_sStockCode + "\r\n" + "参与红利再投资:" + (n_sParticipateIn.equals("1") ? "是" : "否") + "\r\n是否同意发出该笔委托?";
			startDialog(d.m_nPageType, "", msg, 0);
			break;

		case 4104:
			// The quota is read from the view; an empty value shows a warning instead of the
			// confirmation.
			n_sQuota = GetTextView("setedu_moneyvalue");				
 			if ( d.m_pDwRect != null && m_nSelectIndex1 >=0 && m_XieYiIndex >= 0 &&
 					     m_nSelectIndex1 < d.m_pDwRect.length && m_XieYiIndex < d.m_pDwRect[m_nSelectIndex1].length)
 			{
 				n_sContactID = d.m_pDwRect[m_nSelectIndex1][m_XieYiIndex];
 			}
			if (n_sQuota.equals(""))
				startDialog(d.m_nPageType, "温馨提示", "请输入保留金额", 3);
			else
				startDialog(d.m_nPageType, "", "协议编号:" + n_sContactID + "\r\n" + "保留金额:" + n_sQuota + "\r\n是否同意发出该笔委托?", 0);
			break;
		case 4105:
			if ( d.m_pDwRect != null && m_nSelectIndex1 >=0 && m_XieYiIndex >= 0 &&
				     m_nSelectIndex1 < d.m_pDwRect.length && m_XieYiIndex < d.m_pDwRect[m_nSelectIndex1].length)
			{
				n_sContactID = d.m_pDwRect[m_nSelectIndex1][m_XieYiIndex];
			}
			
			//状态设置
			if (m_sSetStatesType != null
						&& m_sSetStatesType.length > m_nStateTypeIndex
						&& m_nStateTypeIndex >= 0)
			{
				// Takes the sent value and the shown label from the chosen state pair; with no
				// choice made, the message has no state line.
				n_sState = m_sSetStatesType[m_nStateTypeIndex][1];
				msg = "协议状态:" + m_sSetStatesType[m_nStateTypeIndex][0] + "\r\n";
			}  
			
			msg = "协议编号:" + n_sContactID + "\r\n" + msg + "是否同意发出该笔委托?";
			startDialog(d.m_nPageType, "", msg, 0);
			break;
		case 4107: // 预约取款
		{
			if (GetTextView("tellermoney_tellermoneymoney").equals("")) {
				startDialog(d.m_nPageType, "温馨提示", "预约取款金额不能为空", 3);
			} else {

				// The currency code and bank come from the chosen bank row, and the withdrawal
				// date is the next trading day stored earlier.
				if (d.m_pDwRect != null && m_nSelectIndex1 >= 0
						&& m_nSelectIndex1 < d.m_pDwRect.length
						&& m_CurrencyCodeIndex < d.m_pDwRect[0].length)
				{
					n_sMoneyType = d.m_pDwRect[m_nSelectIndex1][m_CurrencyCodeIndex];
					n_sBankIndent = d.m_pDwRect[m_nSelectIndex1][m_BankIndex];
				}

				n_sQuota = GetTextView("tellermoney_tellermoneymoney");
				n_sDealDate = n_sEndDate;
				msg = "取款日期:" + n_sDealDate + "\r\n" + "取款金额:" + n_sQuota + "\r\n是否同意发出该笔委托?";
				startDialog(d.m_nPageType, "", msg, 0);
			}
		}
			break;
		case 4108:
			if (d.m_pDwRect != null && m_nSelectIndex1 >= 0
					&& m_nSelectIndex1 < d.m_pDwRect.length && m_XieYiIndex < d.m_pDwRect[m_nSelectIndex1].length) {
				
				// Every value is taken from the chosen booking row, so the cancel request repeats
				// that booking's date, currency, amount and bank.
				n_sDealDate = d.m_pDwRect[m_nSelectIndex1][m_DateIndex];
				n_sMoneyType = d.m_pDwRect[m_nSelectIndex1][m_CurrencyCodeIndex];
 				n_sQuota = d.m_pDwRect[m_nSelectIndex1][m_nBalancIndex];
 				n_sBankIndent = d.m_pDwRect[m_nSelectIndex1][m_BankIndex];
				msg = "取款日期:" + n_sDealDate + "\r\n" + "取款金额:" + n_sQuota + "\r\n是否同意取消该笔委托?";
				startDialog(d.m_nPageType, "", msg, 0);
			} 
			break;
		case 4109: // 合约注销
 			n_sQuota = GetTextView("cancelxjlc_moneyvalue");
 			if ( d.m_pDwRect != null && m_nSelectIndex1 >=0 && m_XieYiIndex >= 0 &&
 					     m_nSelectIndex1 < d.m_pDwRect.length && m_XieYiIndex < d.m_pDwRect[m_nSelectIndex1].length)
 			{
 				n_sContactID = d.m_pDwRect[m_nSelectIndex1][m_XieYiIndex];
 			}
			msg = "协议编号:" + n_sContactID + "\r\n" + "保留金额:" + n_sQuota + "\r\n是否同意注销该协议?";
			startDialog(d.m_nPageType, "", msg, 0);
			break;
		case 4110://开通天天发
		{
			// The company, code and name come from the packed tempInfo row chosen in the second
			// spinner.
			if (tempInfo != null&& m_nSelectIndex2 >= 0
					&& m_nSelectIndex2 <= tempInfo.length)
			{

				if (m_CompanyIndex > -1)
					m_sfCompany = tempInfo[m_nSelectIndex2][m_CompanyIndex];
				if (m_StockCodeIndex > -1)
					m_sStockCode = tempInfo[m_nSelectIndex2][m_StockCodeIndex];
				if(m_CompanyNameIndex > -1)
         	 		commpanyNameString = tempInfo[m_nSelectIndex2][m_CompanyNameIndex];
				n_sServiceFlag = getCheckBox("openui_ht_enjoytype")?"1":"0";
				n_sQuota = GetEditView("openui_ht_moneyvalue");
				// An empty quota warns, and a value Pub.GetDouble reads as below zero warns with a
				// different message; only then is the confirmation shown.
				if(Pub.IsStringEmpty(n_sQuota))
				{
					startDialog(d.m_nPageType,"温馨提示", "请输入保留金额", 3);
				}
				else if(Pub.GetDouble(n_sQuota,-1.0) < 0.0)
				{
					startDialog(d.m_nPageType,"温馨提示", "保留金额输入有误", 3);
				}
				else
				{
					msg = "基金公司:" + commpanyNameString + "\r\n" + "基金代码:"
							+ m_sStockCode + "\r\n" + "数量:" + n_sQuota
							+ "\r\n是否同意发出该笔委托?";

					// 显示确认对话框
					startDialog(4110, "", msg, 0);
				}
			}
			
		}
		break;
		case 4111:
		case 4112:
		case 4115:
		{
			if (tempInfo != null&& m_nSelectIndex2 >= 0
					&& m_nSelectIndex2 <= tempInfo.length)
			{

				if (m_CompanyIndex > -1)
					m_sfCompany = tempInfo[m_nSelectIndex2][m_CompanyIndex];
				if (m_StockCodeIndex > -1)
					m_sStockCode = tempInfo[m_nSelectIndex2][m_StockCodeIndex];
				// The quota defaults to the row's balance; page 4112 replaces it with the typed
				// amount because that is the value being changed.
				if(m_nBalancIndex > -1)
					n_sQuota = tempInfo[m_nSelectIndex2][m_nBalancIndex];
				if (d.m_nPageType == 4112) {
					n_sQuota = GetEditView("openui_ht_moneyvalue");
     	 		}
				if(m_CompanyNameIndex > -1)
					commpanyNameString = tempInfo[m_nSelectIndex2][m_CompanyNameIndex];
				n_sServiceFlag = getCheckBox("openui_ht_enjoytype")?"1":"0";
				msg = "基金公司:" + commpanyNameString + "\r\n" + "基金代码:"
						+ m_sStockCode + "\r\n" + "数量:" + n_sQuota+ "\r\n是否同意发出该笔委托?";
				
				// 显示确认对话框
				startDialog(d.m_nPageType, "", msg, 0);
			}
		}break;
		case 4114:
     	{
			// The withdrawal date is built from the picker fields with no separators; for example,
			// month index 0 and day 9 give "0109" after the year.
			n_sDealDate = m_Year + formateTime(m_Month + 1) + formateTime(m_Day) ;
     	 	n_sQuota = GetEditView("tellermoney_ht_tellermoneymoney");
     	 	
     	 	if ( Pub.IsStringEmpty(n_sQuota) )
     	 	{
     	 		startDialog(d.m_nPageType, "温馨提示", "预约金额不能为空", 3);
     	 	}
     	 	else
     	 	{
     	 		// The name comes from tempInfo when the two-level spinner ran, otherwise from the
     	 		// grid.
     	 		if(m_CompanyNameIndex > -1)
             	 	commpanyNameString = (tempInfo != null) ? tempInfo[m_nSelectIndex2][m_CompanyNameIndex] : d.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex];
     	 		
     	 		msg = "基金公司:" + commpanyNameString + "\r\n" + "基金代码:"
     	 				+ m_sStockCode + "\r\n" + "日期:" + n_sDealDate + "\r\n" + "取款金额:"
     	 				+ n_sQuota + "\r\n是否同意发出该笔委托?";

     	 		// 显示确认对话框
     	 		startDialog(d.m_nPageType, "", msg, 0);
     	 	}
     	 	
     	}
     	break;
			
		case 4116:
		{
			// Each value is copied only when its column exists in the chosen row; the dialog opens
			// only when the code and date columns are both present.
			if(m_nSelectIndex1 >= 0 && d.m_pDwRect!= null && d.m_pDwRect.length > 0)
			{
				if(m_CompanyIndex > -1 && m_CompanyIndex < d.m_pDwRect[m_nSelectIndex1].length)
					m_sfCompany = d.m_pDwRect[m_nSelectIndex1][m_CompanyIndex];
				if (m_StockCodeIndex > -1 && m_StockCodeIndex < d.m_pDwRect[m_nSelectIndex1].length)
				{
					m_sStockCode = d.m_pDwRect[m_nSelectIndex1][m_StockCodeIndex];
					if(m_nBalancIndex > -1 && m_nBalancIndex < d.m_pDwRect[m_nSelectIndex1].length)
						n_sQuota = d.m_pDwRect[m_nSelectIndex1][m_nBalancIndex];
					if(m_InitDateIndex > -1 && m_InitDateIndex < d.m_pDwRect[m_nSelectIndex1].length)
					{
						n_sEndDate = d.m_pDwRect[m_nSelectIndex1][m_InitDateIndex];
						if(m_SerialNoIndex > -1 && m_SerialNoIndex < d.m_pDwRect[m_nSelectIndex1].length )
							n_sAnswerNo = d.m_pDwRect[m_nSelectIndex1][m_SerialNoIndex];
						if(m_CompanyNameIndex > -1 && m_CompanyNameIndex < d.m_pDwRect[m_nSelectIndex1].length)
           	 				commpanyNameString = d.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex];
						msg = "基金公司:" + commpanyNameString + "\r\n"
								+ "基金代码:" + m_sStockCode + "\r\n"
								+ "发生日期:" + n_sEndDate + "\r\n" + "是否同意取消该笔委托?";
						startDialog(d.m_nPageType, "", msg, 0);
					}
				}
			}
		}
		break;
		
		default:

			break;
		}
	}
	
	/**
	 * 网络请求银行余额
	 */
	public void CreateReqBankBalance() {
		// Sends the action 116 query in the foreground; its answer fills dealinfo.
		m_bHaveSending = true;

		Req req = new Req(116, 1, this); // 查询

		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	
	public void CreateReqDate()
	{
		m_bHaveSending = true;

		// Sends the action 579 query; its answer fills n_sEndDate.
		Req req = new Req(579, 1, this); // 查询

		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	
	protected byte[] SetApexCMInquireTodayTrading(Req req) throws Exception
	{
		try
		{
			// Sends WTAccountType as an empty string.
			req.addFunction();

			req.SetString("WTAccountType", "");
			 
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	private byte[] SetApexCMInquireNextTradingDay(Req req) throws Exception
	{
		
		try
		{
			req.addFunction();

			req.SetString("WTAccountType", "");
	
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;

	}
	
	
	@Override
	public void DealDialogAction(int reqID, int nKeyCode) {
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			switch (reqID) {
			case 4103:  
			case 4104: 
			case 4105: 
			case 4107:
			case 4108:
			case 4109: 
			case 4110:
			case 4111:
			case 4112:
			case 4113:
			case 4114:
			case 4115:
			case 4116:
			{
				// Cleared again so the submit branch runs even if the initial branch had not yet
				// consumed the flag.
				m_bIsInit = false;
				createReq(false); 
			}
			break;
			default:
				m_bIsInit = false;
				break;
			}
		} else if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			switch (reqID) {
			case 4103:  
			case 4104: 
			case 4105:
			case 4107:
			case 4108:
			case 4109:   
			case 4110:
			case 4111:
			case 4112:
			case 4113:
			case 4114:
			case 4115:
				break;
			default:
				m_bIsInit = false;
				break;
			}
		}
	}
	
	/**
	 * Reads the column positions from an answer, each -1 when its key is missing. khqr is the
	 * exception: it is a value rather than an index, kept as text, so a missing key becomes "-1".
	 */
	private void DealIndex(Req req) throws Exception {
		m_StockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_FundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_PriceIndex = req.Ans.GetInt("priceindex", -1);
		m_CompanyIndex = req.Ans.GetInt("jjgsdm", -1);
		m_StockCodeIndex = req.Ans.GetInt("jjdmindex", -1);
		m_CompanyNameIndex = req.Ans.GetInt("jjgsmcindex", -1);
		m_FundFXIndex = req.Ans.GetInt("jjfxdjindex", -1);
		m_FundSSIndex = req.Ans.GetInt("jjsffsindex", -1);
		m_XieYiIndex = req.Ans.GetInt("xybhindex", -1);
		m_DateIndex = req.Ans.GetInt("dateindex", -1);
		n_sBear = ((Integer) req.Ans.GetInt("khqr", -1)).toString();
		m_nBalancIndex = req.Ans.GetInt("balanceindex", -1);
		
		m_CurrencyIndex = req.Ans.GetInt("currencyindex", -1);
		m_CurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1); 
		m_BankIndex = req.Ans.GetInt("bankindex", -1);
	}

	@Override
	public void setToolBar() { // 初始化工具条
		// Pages without their own toolbar use the commonyes bar; the chosen name is passed to
		// OnInitToolBar with the value 9.
		String barname = "commonyes";
		
		switch (d.m_nPageType) {
			case 4110: // 开通天天发
			{
				barname = "openxjlcbar";
			}
			break;
			case 4114: // 预约取款
			{
				barname = "tellermoneybar";
			}
				break;
			case 4115: // 取消天天发
				barname = "cancelxjlcbar";
				break;
			case 4116: // 预约取消
			{
				barname = "canceltellermoneybar";
			}
			break;
			case 4117:
			{
				barname = "inquirytellermoneybar";
			}
				break;
			default:
				break;
		}

		TztDealSysView.OnInitToolBar(this, barname, 9);

	}
	
	/**
	 * Copies the picked date into the shared fields and refreshes the date view; OnConfirm builds
	 * the submitted date from these fields later.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			m_Year = year;
			m_Month = monthOfYear;
			m_Day = dayOfMonth;
			TextView v = (TextView) findViewWithTag("tellermoney_ht_tellermoneydate");
			updateDisplay(v);
		}
	};
	
	/**
	 * m_Month follows Calendar and DatePicker, counting from 0; every place that shows or sends it
	 * adds 1.
	 */
	int m_Year;			// 年
	int m_Month;		// 月
	int m_Day;			// 日
	
	/**
	 * Rows requested per page by the booking query; worked out once in the constructor.
	 */
	private int ShowSelfCount;
	 
	private void updateDisplay(TextView text) {
		// Shows the date as year-month-day with dashes, while OnConfirm sends the same fields
		// without separators.
		text.setText(new StringBuilder().append(m_Year).append("-")
				.append(formateTime(m_Month + 1)).append("-")
				.append(formateTime(m_Day)));
	
	}

	private String formateTime(int time) {
		String timeStr = "";
		// Pads to two digits: 5 becomes "05" and 12 stays "12"; values of 100 or more keep all
		// their digits.
		if(time < 10){
			timeStr = "0" + String.valueOf(time);
		}else{
			timeStr = String.valueOf(time);
		}
		return timeStr;
	}
	 
	
	View.OnClickListener m_onDateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The picker opens only while no request is marked as sent, and it starts at the date
			// held in the shared fields.
			if (!m_bHaveSending) {
				new DatePickerDialog(Rc.m_pActivity, mDateSetListenerStart, m_Year, m_Month, m_Day).show();
			}
		}
	};
	
}
