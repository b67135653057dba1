/*
 * Runs a trade query table. createReq turns d.m_nPageType and the m_bDataPrepared flag into a Req
 * action, setData fills that Req's fields, and getData reads the reply's column indexes and rows
 * into d.m_pDwRect. Key, menu and button handlers then act on the selected row m_nSelIndex + 1.
 * Row actions that change an order show a confirmation dialog; DealDialogAction maps the confirmed
 * ID to a GoTo method, which sets m_bDataPrepared and calls createReq again, so the same page
 * sends its second action. Column index fields start at -1 and are filled by the parsers or by
 * initSubData from d.m_sIndexString. m_bHaveSending blocks createReq until initSubData clears it.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.view.View;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.PageMenuItem;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.app.PadViewGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.tool.TztLog;

/**
 * Row 0 of d.m_pDwRect holds the column labels, as the confirmation texts built from
 * d.m_pDwRect[0][index] show, so every read of the data row for selection n uses n + 1.
 */
public class TableTradeCanvas extends TableBase {
	/**
	 * Set to true by createReq when page type 2603 builds its request; nothing in this class
	 * clears it.
	 */
	boolean m_bKeDingTou;
	/**
	 * Code of the selected row as last copied by setCodeName, or PARAM_STOCKCODE for page types
	 * 3004 and 5014 at construction. It keeps its previous value when the selected row's code cell
	 * is empty. It is the value that PARAM_STOCKCODE, the pad view group setters and the StockCode
	 * or FUNDCODE request fields receive.
	 */
	public String  m_sStockCode = "";
	/**
	 * Name paired with m_sStockCode. setCodeName takes it from the name column when that column is
	 * in range, otherwise from the text after the first '.' of column 0, and blanks it when a new
	 * code arrives with no name.
	 */
	public String  m_sStockName = "";

	/** index */
	// 表格数据索引列
	// 基金代码
	public int m_iJJDMIndex           = -1;
	/**
	 * 账号索引，用于多交易帐号归集
	 */
	/**
	 * Column indexes into the rows of d.m_pDwRect. The value -1 means the column is not set,
	 * and methods that index without a check need a real column first.
	 */
	// 表格列索引，-1 表示应答中未返回该列
	//股东代码索引
	// 股东帐号下标
	public int accountIndex 		= -1;
	/**
	 * 委托编号
	 */
	//合同号索引
	// 合同编号
	public int contractIndex 	= -1;
	public int mainaccountIndex 	= -1; 
	/**
	 * 帐号所属银行名称，用于多交易帐号归集
	 */
	//银行名称索引
	public int banknameIndex = -1;
	//币种
	//货币代码
	public int currencycodeIndex = -1;
	//分红方式
	//当前选中的红利方式索引
	public int fenhongtypeIndex = -1;
	public int moneytypeIndex = -1;
	public int PasswordIdentifyIndex = -1;
	/**
	 * 日期
	 */
	//日期索引
	public int DateIndex = -1;
	/**
	 * 委托数量
	 */
	//数量索引
	// 获得返回的数量的索引值
	public int AmountIndex = -1;
	/**
	 * Extra filter text for requests. For page 3004 it holds the SanBan type, sent as YXMMLB by
	 * setSanBanQuery. For pages 2525, 2526, 2530 and 4161 it holds PARAM_JIJIN_CHAXUNDAIMA, copied
	 * in createReq just before the Req is built and sent as FUNDCODE by setDataQuery.
	 */
	public String paramstr1 ="";

	//账户类型索引
	// 托管单元下标
	public int accountTypeIndex =-1;
	/**
	 * 基金代码
	 */
	//基金编号索引
	public int fundCodeIndex = -1;
	/**
	 * 基金名称
	 */
	//基金名称索引
	public int fundNameIndex = -1;
	/**
	 * Column from StateIndex in getSetXJLC_QLSC_CMInquireCustomerStateAction; page 541's pad
	 * branch copies this cell to PARAM_TRADE_FUND_TYPE.
	 */
	public int m_ifundXieYiIndex = -1;
	// 基金公司代码
	public int m_iFundGS = -1;
	//基金公司名称索引
	public int m_iFundGSMC = -1;
	/**
	 * Column from compcodeindex in GetEtf_KeCheQueryInfo; pages 4267–4269 copy its cell to
	 * PARAM_JIJIN_GONGSIDAIMA.
	 */
	public int m_iFundCFGDM =-1;
	/**
	 * 价格
	 */
	//价格索引
	public  int priceIndex = -1;
	/**
	 * Filled from YieldIndex by getOTC_ChanPinChaXun or from InterPriceIndex by
	 * GetOptionalProIndex; page 20050 reads it without a range check.
	 */
	public  int m_interPriceIndex = -1;
	public  int m_DaysIndex = -1;
	/**
	 * SendSnIndex and SnoIndex come from getFundYiDingTouSearch, and SnoIndex also from
	 * GetBJHGWTQueryData and getBJHGInquireTQGH. They feed the closing confirmation text, the
	 * modify string, setFundDingTouXiaoHu and setBuZhaiXvZhuo.
	 */
	public  int SendSnIndex = -1;
	public  int SnoIndex = -1;
	/**
	 * From producttypeindex in getFundYiDingTouSearch; setFundDingTouXiaoHu sends its cell as
	 * ProductType only when m_nGuiTaiType is 0.
	 */
	public  int m_nProductTypeIndex = -1;
	//交易类别
	public  int m_iMarketIndex = -1;
	/**
	 * KkzqIndex through TzjeIndex are filled together by getFundYiDingTouSearch.
	 * onButtonFundDingTouModify reads them in a fixed order when m_nGuiTaiType is not 0.
	 * EndDateIndex is also set by GetBJHGWTQueryData for action 390 and read by SetBJHGExtChange.
	 */
	public  int KkzqIndex = -1;
	public  int KkDateIndex = -1;
	public  int StartDateIndex = -1;
	// 结束日期
	public  int EndDateIndex = -1;
	public  int TzytIndex = -1;
	public  int TzjeIndex = -1;
	//基金可用份额索引
	public  int jjkyindex = -1;
	//优先次序
	public  int m_iPriorIndex = -1;
	/**
	 * Priority text typed into dialog 929. setValueFormDialog stores only numeric entries of at
	 * most six characters, and setZiDingYiHeYueSheZhi sends it as PRIOR.
	 */
	public  String m_sPriorString = "";
	public  int m_flag = 0;
	//约定序号
	public  int m_iYueDingXuHao = -1;
	//对手席位
	public  int m_iDuiShuoXiWei = -1;         //对手席位索引
	/**
	 * The warning id, stock code and stock name columns and the two parameter columns are read
	 * together by getHqWarningListData, from index_id, index_p1, index_p6, index_p2 and index_p3.
	 */
	public  int _nHQWarningIDIndex = -1;
	public  int _nHQWarningStockCodeIndex = -1;
	public  int _nHQWarningStockNameIndex = -1;
	public  int _nParam2Index   = -1;
	public  int _nParam3Index   = -1;

	/**
	 * True by default. Under QuanShangID 1600 or 1602, IsTradeTableSelTwice returns false for page
	 * types 2107 and 4009 only while this flag is false.
	 */
	private boolean _bIsTwickClickToDetail	= true;		//点击两次才触发详情
	
	public TableTradeCanvas(Activity context, View tablePage, int sType, CRect pBodyRect) {
		super(context, tablePage, sType, pBodyRect);
		// -1 means nothing is selected. onbtnClicked, onButtonStockDetail and
		// onButtonFundDingTouKaiHuConfirm raise it to 0 before reading a row, while
		// keyPressedStockSoft1 returns on it.
		d.m_nSelIndex = -1;
		
		// Only a non-empty setting changes the default: "0" keeps the flag true, and any other
		// value, for example "1", makes it false.
		String str = Pub.GetParam("PARAM_TRADETABLETWICECLICK", true);
		if (!Pub.IsStringEmpty(str)) {
			_bIsTwickClickToDetail	= str.equals("0");
		}
		
		setTitle();
		
		switch (sType) {
		case 3004:
				m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
				paramstr1 = Pub.GetParam("PARAM_SANBAN_TYPE", true);
				// The "all" choice is stored as an empty string, so setSanBanQuery sends YXMMLB
				// with no value rather than the literal word.
				if(paramstr1.equals("all")){
					paramstr1 ="";
				}
				break;
		case 5014:
				m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
				break;
		default:
				break;
		}
	}
 
	/**
	 * When m_bHaveSending is true this first calls sendData(false, true, 100). It shows a message
	 * only when there is text: a negative req.errorNo uses the plain dialog 941 with type 3, and
	 * any other value goes to showErrorMessage. getData sends every action-128 error here with
	 * page type 3.
	 */
	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nPageType, Req req){
		if(m_bHaveSending) {
			sendData(false, true, 100);
		}
		if(!Pub.IsStringEmpty(sErrorMsg)) {
			if(req.errorNo < 0) {
				startDialog(941, "", sErrorMsg, 3);
			} else {
				showErrorMessage(sErrorMsg, nPageType);
			}
		}
	}

	/**
	 * True when there is a header plus at least one data row and the reply is not a single
	 * one-column line. Traces: 2 rows with a 1-column header give false; 2 rows with a 3-column
	 * header give true; 3 or more rows give true whatever the header width.
	 */
	public boolean isCanDealItem() {
		if(d.m_pDwRect == null) {
			return false;
		}
		if((d.m_pDwRect.length > 2 || d.m_pDwRect[0].length > 1) && d.m_pDwRect.length > 1) {	//必须是第二行及以后才有此功能
			return true;
		}
		return false;
	}

	/**
	 * 窗口对话框回调
	 */
	@Override
	public void DealDialogAction(int nDlgID, int key) {
		// Dialog 941 is the plain notice used across this class, so closing it never starts a
		// request; every other ID acts only on key 23.
		switch(nDlgID){
		case 941:
			break;
		default:
			// 23: DPAD center / confirm key
			if(key != 23) {
				return;
			}
			switch(nDlgID) {
			// getDoPageEntrust, getShenGouAction and getFundPositionAction raise 937 when a reply
			// carries error text. Confirming it reloads the table through CreateRefreshReq. On
			// page types 622, 623, 2613 and 2614 it only closes.
			case 937:
				switch(d.m_nPageType) {
				case 622:
				case 623:
				case 2613:
				case 2614:
					break;
				default:
					CreateRefreshReq();
					break;
				}
				break;
			// These IDs are the ones the cancel confirmations pass to startDialog: 2105 from
			// onButtonOrderCancel and the other 2105 confirmations, and the page type from the
			// BJHG and similar confirmations. GoToOrderCancel ignores the ID and reissues
			// createReq for d.m_nPageType. For example, dialog 2105 on page 2108 ends in Req
			// action 120.
			case 2105:
			case 2108:
			case 2624:
			case 2625:
			case 2654:
			case 2656:
			case 3001:
			case 3002:
			case 3502:
			case 3503:
			case 3509:
			case 3510:
			case 3511:
			case 3512:
			case 3521:
			case 3522:
			case 3523:
			case 4007:
			case 4010:
			case 4028:
			case 4050:
			case 4085:
			case 4254:
			case 4270:
			case 4375:
			case 4654:
			case 4655:
			case 13665:
			case 20051:
			case 20052:
				GoToOrderCancel();
				break;
			// Raised by onButtonMultCollection. On page 2139 the prepared request is action 343,
			// and setData hands it to setMoneyCollection.
			case 2139:
				GoToDoCollection();
				break;
			// onButtonFundOrderCancel uses 2519, 4156 and 4358 as dialog IDs. GoToDoCollection has
			// the same body as GoToOrderCancel, so the page type decides the request; page 4694,
			// for example, sends action 366 with a fourth argument of 2.
			case 2519:
			case 4156:
			case 4358:
			case 4616:
			case 4694:
				GoToDoCollection();
				break;
			// Raised by onButtonFundDingTouXiaoHu. On page 2607 the prepared request is action
			// 552, which setFundDingTouXiaoHu fills.
			case 2606:	//定投
				GoToDingTouXiaoHu();
				break;
			default:
				break;
			}
			break;
		}
	}
	
	/**
	 * Clears m_bDataPrepared so createReq picks each page's table-loading action instead of the
	 * confirmed operation. The listed pages also force the table data to reset; page types missing
	 * from the list are not reloaded, and createReq still returns early while m_bHaveSending is
	 * true.
	 */
	private void CreateRefreshReq(){
		m_bDataPrepared = false;
		switch(d.m_nPageType) {
		case 2105:
		case 2108:
		case 2519:
		case 2606:
		case 2607:
		case 2624:
		case 2625:
		case 2654:
		case 2656:
		case 3001:
		case 3002:
		case 3502:
		case 3503:
		case 3509:
		case 3510:
		case 3511:
		case 3512:
		case 3521:
		case 3522:
		case 3523:
		case 4007:
		case 4050:
		case 4095:
		case 4124:
		case 4156:
		case 4254:
		case 4270:
		case 4358:
		case 4375:
		case 4616:
		case 4654:
		case 4655:
		case 4694:
		case 13665:
		case 20051:
		case 20052:
			bForceResetTableData = true;
			createReq(false);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void keyPressedStockSoft1(int nKeyCode) {
		// Returns without action when there is no grid or the selection lies outside 0 to the grid
		// length minus one.
		if(d.m_pDwRect == null || d.m_nSelIndex < 0 || d.m_nSelIndex >= d.m_pDwRect.length) {
			return;
		}
		// Page type 10422 has no soft-key action; createReq sends its list as action 20271.
		if (d.m_nPageType != 10422) {
			onButtonTradeSoft1();
		}
	}
	
	/**
	 * Runs onButtonTradeSoft1 with no selection guard and no 10422 exclusion, so each branch there
	 * relies on its own checks.
	 */
	public void keyPressedStockFire(int nKeyCode) {
		//normal action is 点击
		onButtonTradeSoft1();
	}
	
	@Override
	public void keyPressedStockSoft2(int nKeyCode) {
		BackPage();
	}

	/*
	 * 在此处进行一些需特殊处理的操作
	 */
    @Override
    public void BackPage() {
    	// On page types with a date selection, PARAM_DATE_BEGIN and PARAM_DATE_END are emptied
    	// before the base back handling, so the chosen range does not stay set after this page
    	// closes.
    	if (Rc.getActionWithSelectDate(d.m_nPageType)){
    		Pub.SetParam("PARAM_DATE_BEGIN", "");
    		Pub.SetParam("PARAM_DATE_END", "");
    	}
    	super.BackPage();
    }
	
	/**
	 * Copies code and name from the selected row into m_sStockCode and m_sStockName. Both index
	 * checks accept only 0 up to the header length minus two, so the last column is never read
	 * here. The row is d.m_nSelIndex + 1; GetStockFormGrid bounds it from above before calling.
	 */
	private void setCodeName(int nCodeIndex, int nNameIndex) {
		if(nCodeIndex < d.m_pDwRect[0].length - 1 && nCodeIndex >= 0){    		
    		String str = d.m_pDwRect[d.m_nSelIndex + 1][nCodeIndex];
    		// The default name is the text after the first '.' of column 0. With no '.', indexOf
    		// gives -1, +1 makes it 0, and the whole cell is used: "1.ABC" yields "ABC", and "ABC"
    		// yields "ABC".
    		int nIndex = d.m_pDwRect[d.m_nSelIndex + 1][0].indexOf(".") + 1;
    		String str2 = d.m_pDwRect[d.m_nSelIndex + 1][0].substring(nIndex, d.m_pDwRect[d.m_nSelIndex + 1][0].length());
    		if (nNameIndex >= 0 && nNameIndex < d.m_pDwRect[0].length - 1){
    			str2 = d.m_pDwRect[d.m_nSelIndex + 1][nNameIndex];
    		}    		
    		if(!Pub.IsStringEmpty(str)) {
    			Pub.IsStringEmpty(str2);
    		}
    		// A non-empty code replaces m_sStockCode and, when the name is empty, also blanks
    		// m_sStockName. An empty code leaves the code as it was. A non-empty name replaces
    		// m_sStockName in either case.
    		if(!Pub.IsStringEmpty(str)){
    			m_sStockCode = str.trim();
    			if (Pub.IsStringEmpty(str2)){
    				m_sStockName = "";
    			}
    		}
    		if(!Pub.IsStringEmpty(str2)){
    			m_sStockName = str2.trim();
    		}
    	}
	}
	
	@Override
	public boolean GetStockFormGrid() {
		// Returns true on every path. It skips the copy only when there are no data rows or the
		// selection is past the last data row, which leaves m_sStockCode from an earlier call.
		if(d.m_pDwRect == null || d.m_pDwRect.length <= 1 || d.m_nSelIndex >= d.m_pDwRect.length  - 1) {
			return true;
		}
		// Fund list pages take code and name from the fund columns; every other page uses
		// stockIndex and stocknameIndex.
		if (d.m_nPageType == 4127
				|| d.m_nPageType == 2534
				|| d.m_nPageType == 2535
				|| d.m_nPageType == 4125
				|| d.m_nPageType == 4267 
				|| d.m_nPageType == 4268
				|| d.m_nPageType == 4269
				|| d.m_nPageType == 4113 
				|| d.m_nPageType == 2670
				|| d.m_nPageType == 4131 
				|| d.m_nPageType == 4132
				|| d.m_nPageType == 4383
				|| d.m_nPageType == 4384
				|| d.m_nPageType == 20050
				|| d.m_nPageType == 20053
			){
			setCodeName(fundCodeIndex, fundNameIndex);
		} else {
    		setCodeName(stockIndex, stocknameIndex);
    	}	
		return true;
	}
	
	public void DoKeyPressedMenuSoft1(PageMenuItem mainItem, PageMenuItem menuItem) {
		// Only action type 2 is handled. Cases that return do their own work. Case 1101 without a
		// further page, and cases 2115 and 4042, break out of the switch and open the detail page
		// below.
		if(mainItem.m_Actiontype == 2) {
			switch(mainItem.m_nPageType) {
			case 1100:
				// previous page of rows
				if (d.m_nSortStartPos - (GetBodyLineCount() - 1) >= 0) {
					d.m_nSelIndex = GetBodyLineCount() - 1 - 1;
					d.m_nSortStartPos -= GetBodyLineCount() - 1;
					createReq(false);
				}
				return;
			case 1101:
				// next page of rows
				if (d.m_nSortStartPos + (GetBodyLineCount() - 1) < d.m_nMaxCount) {
					d.m_nSelIndex = 0;
					d.m_nSortStartPos += GetBodyLineCount() - 1;
					createReq(false);
					return;
				}
				break;
			case 2104:
			case 12319:
				onButtonTrade_Sell(mainItem.m_nPageType);
				return;
			case 2105:
			case 4270:
			case 13665:
				onButtonOrderCancel();		//撤消
				return;
			case 2115:
			case 4042:
				break;
			case 2502:
				onButtonFundShenGou();
				return;
			case 2503:
				onButtonFundShuHui();
				return;
			case 2519:
			case 4156:
			case 4358:
			case 4616:
			case 4694:
			case 20051:
			case 20052:
				onButtonFundOrderCancel();
				return;	
			case 4375:
				onButtonYuYueQuKuanCancel();
				return;
			default:
				return;
			}
			
			onButtonStockDetail();
		}
	}
	
	
	//点击可以进入股票详细页面
	public void onButtonStockDetail() {
		// Refuses when isCanDealItem is false, or when the header has one column whose text is
		// under six characters. Otherwise it stores the whole grid, header included, as cells
		// joined by '|' with "\r\n" after each row, together with an action string, and opens the
		// detail page.
		if(!isCanDealItem() || (d.m_pDwRect[0].length <= 1 && d.m_pDwRect[0][0].length() < 6)) { 
			startDialog(941, "", "无可显示的记录!", 3);
			return; 
		}
		String str = "";
		// Example: rows [["A","B"],["1","2"]] give "A|B|\r\n1|2|\r\n". Every row is passed, and
		// the selection travels separately in the action string.
		for(int i=0; i<d.m_pDwRect.length; i++){
			for (int j=0; j<d.m_pDwRect[i].length; j++){
				str += d.m_pDwRect[i][j]+"|";
			}
			str += "\r\n";
		}
		
		
		if (d.m_nSelIndex < 0) {
			d.m_nSelIndex = 0 ;
		}
		// The fields are answer count, page type, selection, title, stockIndex and contractIndex,
		// ending in "||". Count 5, page 2108, selection 2, title "T", stock column 1 and contract
		// column 4 give "5|2108|2|T|1|4||".
		String action = d.m_nAnsCount + "|"+d.m_nPageType+"|"+d.m_nSelIndex+"|"+d.m_sTitle+"|"+stockIndex+"|"+ contractIndex + "||";
		Pub.SetParam("PARAM_STOCKDETAIL_ACTION", action);
		Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", str);
		int nPageType = 2115;
		// Pages for which Rc.getActionWithRZRQLogin is true open detail page 4042 instead of 2115.
		if(Rc.getActionWithRZRQLogin(d.m_nPageType)) {
			nPageType = 4042;
		}
		ChangePage(nPageType, true);
	}
	
	//卖出，参数为PageID,交易，撤消
	public void onButtonTrade_Sell(int page) {
		// Refreshes m_sStockCode from the selected row before passing it on; if GetStockFormGrid
		// skipped the copy, the previous code is sent.
		GetStockFormGrid();
		//设置默认的股票代码
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		ChangePage(page, true);
	}
	/**
	 * 基金分红设置
	 */
	public void onButtonFenHongSearch(){
		// GetStockFormGrid runs before the grid checks, so m_sStockCode may change even when the
		// method then refuses.
		GetStockFormGrid();
		String tempcompany = "";
		String tempfenhongsz = "";
		if (null == d.m_pDwRect || d.m_pDwRect.length <= 1
				|| d.m_pDwRect[0].length <= 1) {
			startDialog(941, "", "无可设置的基金!", 3);
			return;
		}
		// Both reads accept indexes from 0 to the last column. The company name must be non-empty,
		// or the 'no fund to set' notice is shown.
		if (stocknameIndex <= d.m_pDwRect[0].length - 1 && stocknameIndex >= 0){
			tempcompany  = d.m_pDwRect[d.m_nSelIndex + 1][stocknameIndex];
		}
		if (fenhongtypeIndex <= d.m_pDwRect[0].length - 1 && fenhongtypeIndex >= 0){
			tempfenhongsz  = d.m_pDwRect[d.m_nSelIndex + 1][fenhongtypeIndex];
		}
		if (Pub.IsStringEmpty(tempcompany)) {
			startDialog(941, "", "无可设置的基金!", 3);
			return;
		}
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		Pub.SetParam("PARAM_ACCOUNT_COMPANY", tempcompany);
		Pub.SetParam("PARAM_INFOSTRING", tempfenhongsz);
		// The selected row's fund company code, or "" when the list has no such column.
		Pub.SetParam("PARAM_ACCOUNT_DEPART", (JJGSDMIndex <= d.m_pDwRect[0].length - 1 && JJGSDMIndex >= 0) ? d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex] : "");
		// Only a phone changes page. On a pad, onButtonTradeSoft1 follows this call with
		// SetTradeFundStock using the refreshed code.
		if(Rc.cfg.IsPhone) {
			ChangePage(2516, true);
		}
	}
	
	/**
	 * 融资融券委托查询
	 */
	public void onButtonRZRQWeiTuoSearch() {
		// Refreshes the code and opens page 4007 without passing the code in a parameter.
		GetStockFormGrid();
		ChangePage(4007, true);
	}
	
	public void onButtonTradeSoft1()
	{	
		// Stays true unless the pad view group has no view tagged 4026. For page types 2107, 4159
		// and 12367 it then chooses between SetRZRQStock and SetTradeStock.
		boolean bRZRQ = true;
		
		// 按页面类型处理选中行的操作
		switch(d.m_nPageType)
		{
		// Pad only. It copies the selected row into the fund parameters, and on page 541 replaces
		// code and name with the fund columns, before calling SetTradeLiCaiFundStock. On a phone
		// nothing happens for these pages.
		case 541:
		case 4113:
			if(!Rc.cfg.IsPhone)
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				Pub.SetParam("PARAM_TRADE_FUND_NAME", m_sStockName);
				if (d.m_nPageType == 541)
				{
					if (d.m_pDwRect != null && d.m_pDwRect[0].length > m_ifundXieYiIndex && m_ifundXieYiIndex >= 0)
						Pub.SetParam("PARAM_TRADE_FUND_TYPE", d.m_pDwRect[d.m_nSelIndex + 1][m_ifundXieYiIndex]);
					if (d.m_pDwRect != null && d.m_pDwRect.length > 1 && d.m_pDwRect[0].length > fundCodeIndex)
					{
						m_sStockCode = d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex];
						Pub.SetParam("PARAM_STOCKCODE", d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]);
					}
					if (d.m_pDwRect != null && d.m_pDwRect.length > 1 && d.m_pDwRect[0].length > fundNameIndex)
					{
						m_sStockName = d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex];
						Pub.SetParam("PARAM_TRADE_FUND_NAME", m_sStockName);
					}
				}
				if (d.m_pDwRect != null && d.m_pDwRect[0].length > m_iFundGSMC && m_iFundGSMC >= 0)
					Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][m_iFundGSMC]);
				if (d.m_pDwRect != null && d.m_pDwRect[0].length > AmountIndex && AmountIndex >= 0)
					Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]);
				if (d.m_pDwRect != null && d.m_pDwRect[0].length > priceIndex && priceIndex >= 0)
					Pub.SetParam("PARAM_TRADE_FUND_CFJE", d.m_pDwRect[d.m_nSelIndex + 1][priceIndex]);
				((PadViewGroup)record.getViewGroup(m_pView)).SetTradeLiCaiFundStock(m_sStockCode, d.m_nPageType);
			}
			break;
		// Most pairs below follow one rule: a phone opens the detail page, and a pad goes straight
		// to the page's own action, here the cancel confirmation.
		case 2105:
		case 2108:
		case 3001:
		case 3002:
		case 4270:
		case 13665:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonOrderCancel();
			}
			break;
		// Pad: passes the selected code to the view group's margin or normal trade view, as bRZRQ
		// decides.
		case 2107:
		case 4159:
		case 12367:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				if (pvd != null)
				{
					// 页面中没有融资融券控件时按普通交易处理
					if (pvd.getViewByTag(4026) == null)
						bRZRQ = false;
					if (bRZRQ)
						pvd.SetRZRQStock(m_sStockCode, d.m_nPageType);
					else
						pvd.SetTradeStock(m_sStockCode);
				}
			}
			break;
		case 2139:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonMultCollection();
			}
			break;
		// Unlike 2139, a pad calls GoToDoCollection directly here, so the request is sent with no
		// confirmation dialog.
		case 2142:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				GoToDoCollection();
			}
			break;
		// On a pad this page has no soft-key action.
		case 2146:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			break;
		// onButtonFenHongSearch may return early, but SetTradeFundStock still runs with whatever
		// code it left in m_sStockCode.
		case 2515:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonFenHongSearch();
				((PadViewGroup)record.getViewGroup(m_pView)).SetTradeFundStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 2519:
		case 2522:
		case 4124:
		case 4126:
		case 4358:
		case 4362:
		case 4616:
		case 4619:
		case 4694:
		case 13452:
			if (Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonOrderCancel();
			}
			break;
		// onButtonFundZhuanHuan refreshes m_sStockCode, which SetTradeFundStock then receives.
		case 2524:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonFundZhuanHuan();
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				pvd.SetTradeFundStock(m_sStockCode, d.m_nPageType); 
			}
			break;
		case 2526:
		case 4161:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonFund_KaiHuAffirm();
			}
			break;
		case 2533:
		case 2534:
		case 2535:
		case 2670:
		case 4617:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				((PadViewGroup)record.getViewGroup(m_pView)).SetTradeFundStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 2602:
		case 2603:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonFundDingTouKaiHuConfirm();
			}
			break;
		// On a pad, a view tagged 2605 selects the modify path; otherwise the account-closing
		// confirmation with dialog 2606 is shown.
		case 2607:
			if(Rc.cfg.IsPhone)
			{
				onButtonStockDetail();
			}
			else if (((PadViewGroup)record.getViewGroup(m_pView)).getViewByTag(2605) != null)
			{
				onButtonFundDingTouModify();
			}
			else
			{
				onButtonFundDingTouXiaoHu();
			}
			break;
		// A chosen row asks for its fund amount (2613) or the shares to redeem (2614).
		case 2613:
		case 2614:
			// Phone and pad both get the same input dialog; onYiJianButton writes the entry back
			// into the grid.
			onYiJianButton();
			break;
		case 2624:
		case 2625:
		case 4654:
		case 4655:
		case 20051:
		case 20052:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonOrderCancel();
			}
			break;
		// With QuanShangID 2502 a pad does nothing on these pages; any other ID shows the cancel
		// confirmation.
		case 2654:
		case 2656:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else if (Rc.cfg.QuanShangID != 2502)
			{
				onButtonOrderCancel();
			}
			break;
		// Pad: copies the amount, agreement sequence number and counterparty seat cells when their
		// columns exist. getQueryEntrust fills those indexes for page types 3001–3499, and only
		// while they are -1.
		case 3004:
			if (!Rc.cfg.IsPhone)
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE",m_sStockCode);
				if (d.m_pDwRect[0].length > AmountIndex&&AmountIndex > -1)
					Pub.SetParam("PARAM_SANBAN_SHULIANG", d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]);
				
				if (d.m_pDwRect[0].length > m_iYueDingXuHao&&m_iYueDingXuHao > -1)
				{
					
					Pub.SetParam("PARAM_SANBAN_YUEDINGXUHAO", d.m_pDwRect[d.m_nSelIndex + 1][m_iYueDingXuHao]);
					
				}
				
				if (d.m_pDwRect[0].length > m_iDuiShuoXiWei && m_iDuiShuoXiWei > -1)
				{
					
					Pub.SetParam("PARAM_SANBAN_DUISHIOXIWEI", d.m_pDwRect[d.m_nSelIndex + 1][m_iDuiShuoXiWei]);
					
				}
				
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				if (pvd != null)
					pvd.SetTradeStock(m_sStockCode);
			}
			break;
		// Phone and pad alike ask for early repurchase confirmation; the dialog ID is the page
		// type, 3502.
		case 3502:
			 onBJHGButtonGouHui();
			break;
		// QuanShangID 2200 opens the detail page on any device; other IDs show
		// onBJHGButtonOrderCancel.
		case 3503:
		case 3509:
			if(Rc.cfg.QuanShangID == 2200)
				onButtonStockDetail();
			else
			{
				onBJHGButtonOrderCancel();
			}
			break;		
		// The code goes to PARAM_BJHGSTOCKCODE on both devices; only a pad also sets the general
		// stock parameters and the BJHG view.
		case 3508:
			GetStockFormGrid();
			Pub.SetParam("PARAM_BJHGSTOCKCODE", m_sStockCode);
			if(!Rc.cfg.IsPhone)			
			{
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				Pub.SetParam("PARAM_TRADE_FUND_NAME", m_sStockName);
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				pvd.SetTradeBJHGStock(m_sStockCode); 
			}
			break;
		// QuanShangID 2200 opens the detail page; other IDs go to onBJHGButtonStop, which needs
		// contractIndex and DateIndex.
		case 3510:
		case 3511:
		case 3512:
			if(Rc.cfg.QuanShangID == 2200)
				onButtonStockDetail();
			else
			{
				onBJHGButtonStop();
			}
			break;
		case 4007:
		case 4010:
		case 4028:
		case 4050:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				onButtonOrderCancel();
			}
			break;
		case 4009:
		case 4014:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				((PadViewGroup)record.getViewGroup(m_pView)).SetRZRQStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 4051:
		case 4052:
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				((PadViewGroup)record.getViewGroup(m_pView)).SetRZRQStock(m_sStockCode, d.m_nPageType);
			}
			break;
		// These parameters carry column numbers, not cell values: contractIndex 3 is stored as
		// "3". A pad then opens input dialog 929 for the priority.
		case 4095:
			Pub.SetParam("PARAM_RZRQ_CONTACTID", String.valueOf(contractIndex));
			Pub.SetParam("PARAM_DATE", String.valueOf(DateIndex));
			Pub.SetParam("PARAM_RZRQ_YONGXIANJI", String.valueOf(m_iPriorIndex));
			if(Rc.cfg.IsPhone)			
			{
				onButtonStockDetail();
			}
			else
			{
				startDialog( 929 , "设置优先级" , "" , 0 );
			}
			break;
		// Pad: passes the available-amount and current dividend-setting cells, when their columns
		// exist, before calling SetTradeLiCaiFundStock.
		case 4125:
		case 4127:
		case 4131:
		case 4132:
		case 4383:
		case 4384:
			if(Rc.cfg.IsPhone)			
			{
			
				onButtonStockDetail();
			}
			else
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_STOCKCODE",m_sStockCode);
				if (d.m_pDwRect != null && jjkyindex > -1&&d.m_pDwRect[0].length > jjkyindex&&jjkyindex>= 0)
					Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][jjkyindex]);
				if (d.m_pDwRect != null && fenhongtypeIndex > -1&&d.m_pDwRect[0].length > fenhongtypeIndex&&fenhongtypeIndex >= 0)
					Pub.SetParam("PARAM_TRADE_FUND_STATE", d.m_pDwRect[d.m_nSelIndex + 1][fenhongtypeIndex]);
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				pvd.SetTradeLiCaiFundStock(m_sStockCode, d.m_nPageType);
			}
			break;
		case 4155:
		case 4156:
		case 4160:
			if(Rc.cfg.IsPhone)			
				onButtonStockDetail();
			else
			{
				onButtonOrderCancel();
			}
			break;
		// Pad only, and only when there is a data row. It copies name, account, amount, company
		// code and name, and market cells for the ETF view; GetEtf_KeCheQueryInfo sets these
		// indexes.
		case 4267:
		case 4268:
		case 4269:
			if(!Rc.cfg.IsPhone)
			{
				if(d.m_pDwRect != null && d.m_pDwRect.length > 1)
				{
					GetStockFormGrid();
					if (d.m_pDwRect[0].length > fundNameIndex&&fundNameIndex>-1)
						Pub.SetParam("PARAM_TRADE_FUND_NAME", d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex]);
					if (d.m_pDwRect[0].length > accountIndex&&accountIndex> -1)
						Pub.SetParam("PARAM_JIJIN_GUDONDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
			
					if (d.m_pDwRect[0].length > AmountIndex&& AmountIndex> -1)
						Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]);
					if (d.m_pDwRect[0].length > m_iFundCFGDM && m_iFundCFGDM> -1)
						Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][m_iFundCFGDM]);
					
					if (d.m_pDwRect[0].length > m_iFundGSMC&&m_iFundGSMC> -1)
						Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][m_iFundGSMC]);
					
					if (d.m_pDwRect[0].length > m_iMarketIndex && m_iMarketIndex> -1)
						Pub.SetParam("PARAM_JIJIN_JIAOYILEBEI", d.m_pDwRect[d.m_nSelIndex + 1][m_iMarketIndex]);
					PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
					pvd.SetTradeFundETF(m_sStockCode,d.m_nPageType); 
				}
			}
			break;
		// The pad path does not call GetStockFormGrid, so it passes whatever code an earlier
		// action left in m_sStockCode.
		case 4361:
			if(Rc.cfg.IsPhone)			
				onButtonStockDetail();
			else
			{
				
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				
				PadViewGroup pvd=((PadViewGroup)record.getViewGroup(m_pView));
				pvd.SetTradeJiHeFundStock(m_sStockCode); 
				
			}
			break;
		case 4375://预约取款
			if(Rc.cfg.IsPhone)
				onButtonStockDetail();
			else
			{
				onButtonYuYueQuKuanCancel();
			}
			break;
		// Pad: reads five columns without range checks. fundCodeIndex, fundNameIndex, DateIndex,
		// m_interPriceIndex and priceIndex must all have come from getOTC_ChanPinChaXun first.
		case 20050:
			if(!Rc.cfg.IsPhone)
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]);
				Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex]);
				Pub.SetParam("PARAM_DATE", d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
				Pub.SetParam("PARAM_JIJIN_SOUYILU", d.m_pDwRect[d.m_nSelIndex + 1][m_interPriceIndex]);
				Pub.SetParam("PARAM_JIJIN_JINZHI", d.m_pDwRect[d.m_nSelIndex + 1][priceIndex]);
				PadViewGroup ppvd=((PadViewGroup)record.getViewGroup(m_pView));
				ppvd.SetTradeFundOTC(m_sStockCode,d.m_nPageType); 
			}
			break;
		// Pad: needs fundCodeIndex, fundNameIndex and jjkyindex, which getOTC_FenE reads.
		case 20053:
			if(!Rc.cfg.IsPhone)
			{
				GetStockFormGrid();
				Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]);
				Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex]);
				Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][jjkyindex]);
				PadViewGroup ppvd=((PadViewGroup)record.getViewGroup(m_pView));
				ppvd.SetTradeFundOTC(m_sStockCode,d.m_nPageType); 
			}
			break;
		// Any page type not listed opens the detail page on both devices.
		default:
			onButtonStockDetail();
			break;
		
		}
	}
	
	
	
	public void onButtonYuYueQuKuanCancel()
	{
		// Needs a data row with both the date and the serial columns inside the selected row;
		// otherwise it returns silently. Confirming dialog 4375 reaches GoToOrderCancel, page 4375
		// then sends action 537, and SetXJLC_HT_CMBookingCashCancel fills it.
		if( d.m_pDwRect != null && d.m_pDwRect.length > 1 )
		{
			if(DateIndex<0||DateIndex>=d.m_pDwRect[d.m_nSelIndex+1].length||contractIndex<0||contractIndex>=d.m_pDwRect[d.m_nSelIndex+1].length)
			{
				return;
			}
			String strMsgStr = String.format("流水号:%s\r\n发生日期:%s\r\n\r\n确认取消预约取款?", d.m_pDwRect[d.m_nSelIndex+1][contractIndex],d.m_pDwRect[d.m_nSelIndex+1][DateIndex]);
			
			startDialog( 4375 , "确认信息" , strMsgStr , 0 );
		}	
	}
	
	public void onButtonOrderCancel()
	{
		
		// QuanShangID 2700 and 2702 skip the selection and cancellability checks and go straight
		// to building the message.
		if (Rc.cfg.QuanShangID != 2700&&Rc.cfg.QuanShangID != 2702)
		{

			// Missing column numbers are recovered from d.m_sIndexString. The keys drawindex,
			// accountindex and contactindex match the ones getQueryEntrust writes there.
			if( cancelIndex<0)
				cancelIndex = record.GetIntValueByName( d.m_sIndexString, "drawindex", cancelIndex );
			if( !isCanDealItem() || d.m_nSelIndex == -1 )
			{
				startDialog( 941 , "" , "没有可撤委托!" , 3 );
				return;
			}
			// 判断不可撤的时候不能撤单 
			if( cancelIndex >= 0 && ( (d.m_pDwRect!= null && d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "不可撤" )) 
					|| (d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "否" ) ) 
					|| ( d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "0" ) )
					)
					)
			{
				// Reached when the cancel column reads 不可撤, 否 or 0. getETF_InquireEntrust and the
				// other converters turn the code 0 into 不可撤, so both raw and converted rows are
				// caught.
				startDialog( 941 , "" , "该委托不可撤!" , 1 );
				return;
			}
		}
		
		String parseString = "" ;
		if( accountIndex<0)
			accountIndex = record.GetIntValueByName( d.m_sIndexString, "accountindex", accountIndex );
		if( contractIndex<0)
			contractIndex = record.GetIntValueByName( d.m_sIndexString, "contactindex", contractIndex );
		// An index past the row end throws inside this block and shows the parameter error instead
		// of the dialog. stockIndex is not reloaded here and keeps whatever the last parser set.
		try{
			if( accountIndex >= 0 )
				parseString = "撤单确认信息\r\n账号:"+ d.m_pDwRect[ d.m_nSelIndex + 1 ][ accountIndex ] + "\r\n";
			if( stockIndex >= 0 )
				parseString += "股票代码:"+d.m_pDwRect[ d.m_nSelIndex + 1 ][ stockIndex ] + "\r\n";
			parseString += "是否同意发出该笔委托?\r\n";
		}
		catch( Exception e )
		{
			startDialog( 941 , "" , "撤单参数错误!" , 1 );
			return;
		}
		// DealDialogAction handles dialog 2105 by calling GoToOrderCancel for the current page
		// type.
		startDialog( 2105 , "撤单确认信息" , parseString , 0 );
	}
	
	/**
	 * Cancel path for page types 2654 and 2656 under QuanShangID 1600 and 1602. After the same
	 * cancellability check it requires that the account, stock, account type and contract columns
	 * all exist, because setHuoBiWithDraw reads all four without checks.
	 */
	private void onButtonHtscHuoBiWithDraw()
	{
		if( cancelIndex<0)
		{
			cancelIndex = record.GetIntValueByName( d.m_sIndexString, "drawindex", cancelIndex );
		}
		if( !isCanDealItem() || d.m_nSelIndex == -1 )
		{
			startDialog( 941 , "" , "没有可撤委托!" , 3 );
			return;
		}
		
		// 判断不可撤的时候不能撤单 
		if( cancelIndex >= 0 && ( (d.m_pDwRect!= null && d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "不可撤" )) 
				|| (d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "否" ) ) 
				|| ( d.m_pDwRect[ d.m_nSelIndex + 1 ][ cancelIndex ].equals( "0" ) )
				)
				)
		{
			startDialog( 941 , "" , "该委托不可撤!" , 1 );
			return;
		}
		
		String parseString = "" ;
		if( accountIndex<0)
			accountIndex = record.GetIntValueByName( d.m_sIndexString, "accountindex", accountIndex );
		if( contractIndex<0)
			contractIndex = record.GetIntValueByName( d.m_sIndexString, "contactindex", contractIndex );
		
		if( accountIndex < 0 ||  stockIndex < 0 || accountTypeIndex < 0 || contractIndex < 0 )
		{
			startDialog( 941 , "" , "撤单参数错误!" , 1 );
			return ;
		}
		
		// The largest of the four indexes must be below the selected row's length. With indexes 1,
		// 2, 5 and 7 and seven cells, 7 is out of range and the parameter error is shown.
		if( Math.max( Math.max( accountIndex , stockIndex ), Math.max( accountTypeIndex , contractIndex ) )>= d.m_pDwRect[ d.m_nSelIndex + 1 ].length ) 
		{
			startDialog( 941 , "" , "撤单参数错误!" , 1 );
			return;
		}
			
		try
		{ 
			parseString += "是否同意发出该笔撤单?\r\n";
		}
		catch( Exception e )
		{
			startDialog( 941 , "" , "撤单参数错误!" , 1 );
			return;
		}
		// On page 2654, confirming leads to action 592 for these IDs, and setData passes it to
		// setHuoBiWithDraw.
		startDialog( 2105 , "撤单确认信息" , parseString , 0 );
	}
	
	/**
	 * Cancel confirmation for ETF pages 4254 and 4270. Unlike onButtonOrderCancel, the cancel cell
	 * is null-checked. accountIndex is read inside the try, so an unset account column shows the
	 * parameter error. Confirming dialog 2105 sends action 521 on page 4254, filled by
	 * SetETF_StockBuy, or action 5019 on page 4270, filled by setDoXianJinRenGouCheDanEntrust.
	 */
	public void onButtonTRADEETF_WTWITHDRAW () {
		if (!isCanDealItem()){
			startDialog(941, "", "没有可撤委托!", 3);
		} else if (cancelIndex >= 0&& ( (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null&&d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null&&d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null&&d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))))
				{
			startDialog(941, "", "该委托不可撤!", 1);
		} else {
		String temp = "";		
		try {
			temp += "撤单确认信息\r\n";
			temp += "账号:"
					+ d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]
					+ "\r\n";
			if (fundCodeIndex >= 0) {
				temp += "基金代码:"
						+ d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]
						+ "\r\n";
			}
			if (fundNameIndex >= 0) {
				temp += "基金名称:"
						+ d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex]
						+ "\r\n";
			}
			if (priceIndex >= 0) {
				temp += "价格:"
						+ d.m_pDwRect[d.m_nSelIndex + 1][priceIndex]
						+ "\r\n";
			}
			if (AmountIndex >= 0) {
				temp += "数量:"
						+ d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]
						+ "\r\n";
			}
			temp += "是否同意发出该笔委托?\r\n";
		} catch (Exception e) {
			startDialog(941, "", "撤单参数错误!", 1);
			return;
		}
		startDialog(2105, "撤单确认信息", temp, 0);
		}
	}
	/**
	 * Asks for a decimal number and writes it into the selected row, then rebuilds
	 * PARAM_YIJIAN_ZHUHESHUJU from every data row and repaints. The dialog is built fresh on each
	 * call, and Cancel has no listener, so it only closes.
	 */
	public void	onYiJianButton() {
		final EditText YiJianEditText = new EditText(getContext());
		YiJianEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		AlertDialog.Builder YiJianAlertDialog = new AlertDialog.Builder(getContext());
		YiJianAlertDialog.setTitle("请输入基金金额");
		YiJianAlertDialog.setIcon(android.R.drawable.ic_dialog_info);
		YiJianAlertDialog.setView(YiJianEditText); 
		YiJianAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){     
		@Override
		public void onClick(DialogInterface dialog, int which) {   
			 String tempString = "";
			 if (d.m_pDwRect != null && d.m_pDwRect.length > 1)
			 {
				switch (d.m_nPageType)
				{
				case 2613:
					// On page 2613 the entry goes into the last column, which
					// getUseInformationTable appends as the fund amount. On page 2614 it goes into
					// m_iShuHuiIndex, which getFundPositionAction sets from KYIndex.
					d.m_pDwRect[d.m_nSelIndex + 1][d.m_pDwRect[0].length-1] = ""+YiJianEditText.getText();
					break;
				case 2614:
					d.m_pDwRect[d.m_nSelIndex + 1][m_iShuHuiIndex] = ""+YiJianEditText.getText();
					break;
				}
				 // 拼接各行的基金代码和金额
				 for (int i = 1; i < d.m_pDwRect.length; i++)
				 {
					 // Each data row adds "code,value;": codes A and B with values 100 and empty
					 // give "A,100;B,;". Other page types add nothing, so an empty string is
					 // stored.
					 switch (d.m_nPageType){
					 case 2613:
						 tempString += d.m_pDwRect[i][m_iJJDMIndex] + ","+ d.m_pDwRect[i][d.m_pDwRect[0].length-1]+";" ;
						 break;
					 case 2614:
						 tempString += d.m_pDwRect[i][m_iJJDMIndex] + ","+ d.m_pDwRect[i][m_iShuHuiIndex]+";" ;
						 break;
					 }
				 }
				 // setUseInformation sends this saved list as CommBatchEntrustInfo for actions 622
				 // and 623, and button 1121 checks it before sending on page 2614.
				 Pub.SetParam("PARAM_YIJIAN_ZHUHESHUJU", tempString);
				 repaint();
			 }
		}}); 
		YiJianAlertDialog.setNegativeButton("取消", null);  
		YiJianAlertDialog.show(); 
	}

	/**
	 * Does nothing unless both the contract and date columns are known. The dialog ID is the page
	 * type. On page 3510, confirming sends action 383, or 386 under QuanShangID 2200 and 2201, and
	 * setData picks SetBJHGWTWithDrawCom or SetBJHGExtChange by that action.
	 */
	public void onBJHGButtonStop() {
		if (contractIndex >= 0 && DateIndex >= 0) {
			if (!isCanDealItem()){
				startDialog(941, "", "没有可撤委托!", 1);
			} else {
				String temp = "您确定对所选证券进行终止处理吗？";
			     startDialog(d.m_nPageType, "终止确认信息", temp,0);
			}
		}
	}
	/**
	 * No row check here; only the contract and date columns must be known. On page 3502,
	 * confirming sends action 384, which SetBJHGWTWithDrawCom fills with the row's contract and
	 * BEGINDATE.
	 */
	public void onBJHGButtonGouHui() {
		if (contractIndex >= 0 && DateIndex >= 0) {
		     startDialog(d.m_nPageType, "购回确认信息", "您确定对所选证券进行提前回购处理吗？",0);
		}
	}
	/**
	 * 撤单确认
	 */
	public void onBJHGButtonOrderCancel() {
		// The dialog ID is the page type, e.g. 3503, which DealDialogAction maps to
		// GoToOrderCancel. Page 3503 then sends action 383, or 385 under QuanShangID 1600 and
		// 1602.
		if (!isCanDealItem()){
			startDialog(941, "", "没有可撤委托!", 3);
		} else if (cancelIndex >= 0&& ( (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))))
				{
			startDialog(941, "", "该委托不可撤!", 1);
		} else {
			startDialog(d.m_nPageType, "撤单确认信息", "您确定对所选证券进行撤单处理吗？",0);
		}
	}
	/**
	 * 撤单的网络请求
	 */
	public void GoToOrderCancel() {
		// Marks the data as prepared so createReq sends the page's confirmed operation. setData
		// clears the flag again in most branches, so the next createReq is a plain reload.
		m_bDataPrepared = true;
		createReq(false);
	}

	/**
	 * 定投销户的网络请求
	 */
	public void GoToDingTouXiaoHu() {
		// Same two steps as GoToOrderCancel; on page 2607 they produce action 552.
		m_bDataPrepared = true;
		createReq(false);
	}

	/**
	 * Builds 'label:value' lines from the header row for name, code and amount, then picks the
	 * dialog ID by page type. The 2519, 4156 and 4358 groups share one ID each, 3509 uses its own
	 * under QuanShangID 1600 and 1602, and 20051 and 20052 use their page type.
	 */
	public void onButtonFundOrderCancel() {
		if (!isCanDealItem()){
			startDialog(941, "", "没有可撤委托!", 1);
		} else if (cancelIndex >= 0&& ( (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))))
				{
			startDialog(941, "", "该委托不可撤!", 1);
		} else {
			String temp = "";
			try {
				temp += "撤单确认信息\r\n";
				if (stocknameIndex >= 0) {
					temp += d.m_pDwRect[0][stocknameIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][stocknameIndex]
							+ "\r\n";
				}
				if (stockIndex >= 0) {
					temp += d.m_pDwRect[0][stockIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]
							+ "\r\n";
				}
				if (AmountIndex >= 0) {
					temp += d.m_pDwRect[0][AmountIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]
							+ "\r\n";
				}
				temp += "是否同意发出该笔委托?\r\n";
			} catch (Exception e) {
				startDialog(941, "", "撤单参数错误!", 1);
				return;
			}
			if (d.m_nPageType == 2519 || d.m_nPageType == 2522 || d.m_nPageType == 4126 || d.m_nPageType == 4124
					|| d.m_nPageType == 4619 || d.m_nPageType == 4616 || d.m_nPageType == 13452 || d.m_nPageType == 4694) {
				startDialog(2519, "撤单确认信息", temp, 0);
			} else if (d.m_nPageType == 4156 || d.m_nPageType == 4155) {
				startDialog(4156, "撤单确认信息", temp, 0);
			} else if (d.m_nPageType == 4358 || d.m_nPageType == 4362) {
				startDialog(4358, "撤单确认信息", temp, 0);
			} else if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
				if (d.m_nPageType == 3509) {
					startDialog(d.m_nPageType, "撤单确认信息", temp, 0);
				}
			} else if (d.m_nPageType == 20051 || d.m_nPageType == 20052) {
				startDialog(d.m_nPageType, "撤单确认信息", temp, 0);
			}
		}
	}
	/**
	 * 多交易帐号资产归集的网络请求
	 */
	public void GoToDoCollection() {
		// Same body as GoToOrderCancel. The method name does not change which request goes out;
		// only d.m_nPageType does.
		m_bDataPrepared = true;
		createReq(false);
	}
	/**
	 * 撤单的网络请求
	 */
	public void GoToFundOrderCancel() {
		m_bDataPrepared = true;
		createReq(false);
	}
	
	/**
	 * Opens page 4153 when Pub.IsNeedFilterQuest is true for the current page type, otherwise
	 * 2502; the code travels in PARAM_STOCKCODE.
	 */
	public void onButtonFundShenGou() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		if (Pub.IsNeedFilterQuest(d.m_nPageType))
		{
			ChangePage(4153, true);
		}
		else
		{
			ChangePage(2502, true);
		}
	}

	/**
	 * Same pattern with pages 4152 and 2501.
	 */
	public void onButtonFundRenGou() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		if (Pub.IsNeedFilterQuest(d.m_nPageType))
		{	
			ChangePage(4152, true);
		}
		else
		{
			ChangePage(2501, true);
		}
	}

	/**
	 * Copies the fund company code and name columns, which getFundKaiHuSearch reads from jjgsdm
	 * and jjgsmc. A phone opens page 2527. A pad passes m_sStockCode, which is not refreshed here,
	 * to SetTradeFundStock.
	 */
	public void onButtonFund_KaiHuAffirm() {
		if (JJGSDMIndex >= 0 && JJGSDMIndex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			Pub.SetParam("PARAM_ACCOUNT_DEPART", d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
		}
		if (JJGSMCIndex >= 0 && JJGSMCIndex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			Pub.SetParam("PARAM_ACCOUNT_COMPANY", d.m_pDwRect[d.m_nSelIndex + 1][JJGSMCIndex]);
		}
		if (Rc.cfg.IsPhone) {
			ChangePage(2527, true);		
		}
		else{
			((PadViewGroup)record.getViewGroup(m_pView)).SetTradeFundStock(m_sStockCode, d.m_nPageType);
		}
	}

	/**
	 * Passes the fund code and company code. When the grid has a data row, it also passes the
	 * selected row alone as a '|'-joined line with the same action string format as
	 * onButtonStockDetail, then opens page 2604 or calls SetFundDingTouKaiHu on a pad.
	 */
	public void onButtonFundDingTouKaiHuConfirm() {
		if (stockIndex >= 0 && d.m_nSelIndex >= 0 && d.m_nSelIndex < d.m_pDwRect.length && stockIndex < d.m_pDwRect[d.m_nSelIndex].length)
		{
			Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
		}
		if (JJGSDMIndex >= 0 && d.m_nSelIndex >= 0 && d.m_nSelIndex < d.m_pDwRect.length && JJGSDMIndex < d.m_pDwRect[d.m_nSelIndex].length)
		{
			Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
		}
		String temp = "";
		// A negative selection becomes 0 only after the two parameter reads above, which skip it.
		if (d.m_nSelIndex < 0)
		{
			d.m_nSelIndex = 0;
		}
		if (d.m_pDwRect != null &&d.m_pDwRect.length >= 2)
		{
			for (int i = 0; i < d.m_pDwRect[0].length; i++) {
				temp += d.m_pDwRect[d.m_nSelIndex + 1][i] + "|";
			}
			temp += "\r\n";
			String action = d.m_nAnsCount + "|" + d.m_nPageType +"|" + d.m_nSelIndex + "|" + d.m_sTitle + "|" +stockIndex +"|" + contractIndex +"||";
			Pub.SetParam("PARAM_STOCKDETAIL_ACTION", action);
			Pub.SetParam("PARAM_STOCKDETAIL_CONTENT",temp);
			if (Rc.cfg.IsPhone) {
				ChangePage(2604, true);
			}
			else{
				((PadViewGroup)record.getViewGroup(m_pView)).SetFundDingTouKaiHu();
			}
		}
	}

	/**
	 * Builds the closing confirmation from name, code, send and serial numbers, and date, each as
	 * 'label:value' from the header row. Dialog 2606 leads to GoToDingTouXiaoHu.
	 */
	private void onButtonFundDingTouXiaoHu() {
		if (!isCanDealItem()){
			startDialog(941, "", "没有可销户委托!", 1);
		} else {
			String temp = "";		
			try {
				temp += "销户确认信息\r\n";
				if (stocknameIndex >= 0) {
					temp += d.m_pDwRect[0][stocknameIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][stocknameIndex]
							+ "\r\n";
				}
				if (stockIndex >= 0) {
					temp += d.m_pDwRect[0][stockIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]
							+ "\r\n";
				}
				if (SendSnIndex >= 0) {
					temp += d.m_pDwRect[0][SendSnIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][SendSnIndex]
							+ "\r\n";
				}
				if(SnoIndex >= 0){
					temp += d.m_pDwRect[0][SnoIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][SnoIndex]
							+ "\r\n";
				}
				if (DateIndex >= 0) {
					temp += d.m_pDwRect[0][DateIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]
							+ "\r\n";
				}
				temp += "是否同意发出请求?\r\n";
			} catch (Exception e) {
				startDialog(941, "", "销户参数错误!", 1);
				return;
			}
				startDialog(2606, "销户确认信息",temp, 0);
		}
	}
	/**
	 * 多交易帐号资产归集确认信息。
	 */
	public void onButtonMultCollection() {
		// Needs an account column, and a bank name column unless QuanShangID is 1900. The
		// confirmation uses dialog 2139. Page 2139 then sends action 343, and setMoneyCollection
		// reads the account and currency cells of the same row.
		if (!isCanDealItem() || accountIndex < 0 ||  (banknameIndex < 0  && Rc.cfg.QuanShangID != 1900) ) {
			startDialog(941, "", "资金归集参数错误!", 1);
		} else {
			String temp = "资金归集确认信息\r\n";
			if (accountIndex >= 0) {
				temp += d.m_pDwRect[0][accountIndex]
						+ ":"
						+ d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]
						+ "\r\n";
			}
			if (banknameIndex >= 0) {
				temp += d.m_pDwRect[0][banknameIndex]
						+ ":"
						+ d.m_pDwRect[d.m_nSelIndex + 1][banknameIndex]
						+ "\r\n";
			}
			temp += "是否同意发出该笔资金归集委托?";
			startDialog(2139, "确认信息", temp,
					0);
		}
	}

	public void onButtonFundZhuanHuan() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		
		String tempStr = "";
		
		// These four columns come from d.m_sIndexString with 0 as the third argument, where other
		// calls pass the current field. The local jjkyindex shadows the field of the same name.
		int jjkyindex = record.GetIntValueByName(d.m_sIndexString, "jjkyindex", 0);
		int jjgsdm = record.GetIntValueByName(d.m_sIndexString, "jjgsdm", 0);
		int jjmcindex = record.GetIntValueByName(d.m_sIndexString, "jjmcindex", 0);
		int priceindex = record.GetIntValueByName(d.m_sIndexString, "priceindex", 0);
		
		
		if (jjkyindex >= 0 && jjkyindex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][jjkyindex]);
		}
		if (jjgsdm >= 0 && jjgsdm < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			tempStr = "jjgsdmindex=" + d.m_pDwRect[d.m_nSelIndex + 1][jjgsdm] + "\r\n";
			Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][jjgsdm]);
		}
		if (jjmcindex >= 0 && jjmcindex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][jjmcindex]);
			tempStr += "jjmcindex=" + d.m_pDwRect[d.m_nSelIndex + 1][jjmcindex] + "\r\n";
		}
		if (priceindex >= 0 && priceindex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			tempStr += "priceindex=" + d.m_pDwRect[d.m_nSelIndex + 1][priceindex] + "\r\n";
		}
		
		// This replaces the plain company code stored a few steps earlier with the whole key=value
		// text. Cells "98", "X" and "1.2" give
		// "jjgsdmindex=98\r\njjmcindex=X\r\npriceindex=1.2\r\n".
		Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", tempStr);
		if (Rc.cfg.IsPhone) {
			ChangePage(2517, true);
		}
	}
	
	/**
	 * Sends action 611 outside createReq and sets m_bHaveSending itself. setData routes 611 to
	 * setUnionApplyRedeem before looking at the page type, and getData hands the reply to
	 * getInquireZhuHeAction.
	 */
	public void createReqShenGouInquire(){
		m_bHaveSending = true;
		Req req = new Req(611, 1, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	
	/**
	 * Page 2614 sends action 623; every other page sends 622. On pages 2612–2614, setData fills it
	 * through setUseInformation with PARAM_YIJIAN_ZHUHESHUJU, and getShenGouAction reads the
	 * reply.
	 */
	public void onButtonFundShenChenQinDan() {
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {		
		case 2614:
			req = new Req(623, 1, this);
			break;
		default:
			req = new Req(622, 1, this); 
			break;
		}
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	
	/**
	 * Sends action 621. On pages 2612–2614, setUseInformation takes PARAM_YIJIAN_FUNDGS for it,
	 * and getUseInformation builds the company list from the reply.
	 */
	public void onButtonFundYiJianKaiHu() {
		m_bHaveSending = true;
		Req req = new Req(621, 1, this);
		if(req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	
	/**
	 * A one-column header means there is nothing to modify. Otherwise the selected row is packed
	 * into PARAM_INFOSTRING before opening page 2605, or calling SetFundDingTouModify on a pad.
	 */
	public void onButtonFundDingTouModify() {
		String Str = "";
		if (d.m_pDwRect != null && d.m_pDwRect.length > 0) {
			if (d.m_pDwRect[0].length == 1) {
				startDialog(941, "", "没有可修改基金!", 1);
			} else {
				// With m_nGuiTaiType 0, every cell of the selected row is joined with '|': cells
				// "A" and "B" give "A|B|".
				if (Rc.cfg.m_nGuiTaiType == 0) {
					for (int i = 0; i < d.m_pDwRect[d.m_nSelIndex+1].length; i++) {
						Str += d.m_pDwRect[d.m_nSelIndex+1][i] + "|";
					}
				} else {
					// Other m_nGuiTaiType values get eleven cells in a fixed order ending with
					// "|\r\n". If any index is -1 or past the row, the exception keeps the cells
					// already appended. It then adds "name=value" lines for those of six columns
					// that are in range.
					try {
						Str += d.m_pDwRect[d.m_nSelIndex+1][JJGSDMIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][stockIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][KkzqIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][KkDateIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][StartDateIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][EndDateIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][TzytIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][TzjeIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][SendSnIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][SnoIndex] + "|";
						Str += d.m_pDwRect[d.m_nSelIndex+1][DateIndex] + "|\r\n";
					} catch (Exception e) {
						if (stockIndex > -1 && stockIndex < d.m_pDwRect[0].length) {
							Str += "stockIndex=" + d.m_pDwRect[d.m_nSelIndex+1][stockIndex] + "\r\n";
						}
						if (JJGSDMIndex > -1 && JJGSDMIndex < d.m_pDwRect[0].length) {
							Str += "JJGSDMIndex=" + d.m_pDwRect[d.m_nSelIndex+1][JJGSDMIndex] + "\r\n";
						}
						if (StartDateIndex > -1 && StartDateIndex < d.m_pDwRect[0].length) {
							Str += "StartDateIndex=" + d.m_pDwRect[d.m_nSelIndex+1][StartDateIndex] + "\r\n";
						}
						if (EndDateIndex > -1 && EndDateIndex < d.m_pDwRect[0].length) {
							Str += "EndDateIndex=" + d.m_pDwRect[d.m_nSelIndex+1][EndDateIndex] + "\r\n";
						}
						if (KkzqIndex > -1 && KkzqIndex < d.m_pDwRect[0].length) {
							Str += "KkzqIndex=" + d.m_pDwRect[d.m_nSelIndex+1][KkzqIndex] + "\r\n";
						}
						if (KkDateIndex > -1 && KkDateIndex < d.m_pDwRect[0].length) {
							Str += "KkDateIndex=" + d.m_pDwRect[d.m_nSelIndex+1][KkDateIndex] + "\r\n";
						}
					}
				}
				Pub.SetParam("PARAM_INFOSTRING", Str);
				if (Rc.cfg.IsPhone)
					ChangePage(2605, true);
				else {
					PadViewGroup pTemp = (PadViewGroup)record.getViewGroup(m_pView);
					pTemp.SetFundDingTouModify();
				}
			}
		}
	}
	
	/**
	 * Stores only the available-amount cell in PARAM_STOCKDETAIL_CONTENT, with the column taken
	 * from key jjkyindex of d.m_sIndexString (third argument 0). It then opens page 4154 or 2503
	 * in the same way as onButtonFundShenGou.
	 */
	public void onButtonFundShuHui() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		int jjkyindex = record.GetIntValueByName(
				d.m_sIndexString, "jjkyindex", 0);
		if (d.m_pDwRect != null && jjkyindex >= 0
				&& jjkyindex < d.m_pDwRect[0].length
				&& d.m_nSelIndex < d.m_pDwRect.length)
			Pub.SetParam("PARAM_STOCKDETAIL_CONTENT",
					d.m_pDwRect[d.m_nSelIndex+1][jjkyindex]);
		if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
			ChangePage(4154, true);
		} else {
			ChangePage(2503, true);
		}
	}
	
	/**
	 * Raises a negative selection to 0 first, so every button below acts on the first data row
	 * when nothing was chosen. Dispatch is on button.m_nAcrion, not on the page type, except where
	 * a case switches again.
	 */
	@Override
	public void onbtnClicked(Button button) {
		if (d.m_nSelIndex < 0) {
			d.m_nSelIndex = 0;
		}
		switch (button.m_nAcrion) {
		// Opens the page only when the selected row gave a non-empty code, passing the position
		// getF10Pos returns; case 1600 does the same with position "1".
		case 1021:
			GetStockFormGrid();
			if (!Pub.IsStringEmpty(m_sStockCode)) {
				ResetStock(m_sStockCode, m_sStockName, 0);
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				Pub.SetParam("PARAM_INFO_SELEETED", getF10Pos()+"");
				ChangePage(button.m_nAcrion, true);
			}
			break;
		case 1070:
			onButtonDgzqChiCangInfo();
			break;
		// Plain reload: clears the prepared flag so createReq sends the list action again with a
		// forced reset.
		case 1108:
			m_bDataPrepared = false;
			bForceResetTableData = true;
			createReq(false);
			break;
		// Checks run in order: no data rows, then page 2614 with no saved portfolio list, then a
		// header of fewer than two columns. Only past all three does onButtonFundShenChenQinDan
		// send 622 or 623.
		case 1121:
			if (d.m_pDwRect == null || d.m_pDwRect.length <= 1) {
				startDialog(941, "",
						"该组合策略的股票代码为空", 1);
			} else if (d.m_nPageType == 2614
					&& Pub.IsStringEmpty(Pub
							.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false))) {
				startDialog(941, "", "该组合持有份额为零不能赎回", 1);
			} else {
				if (d.m_pDwRect[0].length < 2) {
					startDialog(941, "", "无可赎回组合基金！", 1);
				} else {
					onButtonFundShenChenQinDan();
				}
			}
			break;
		case 1122:
			onButtonFundYiJianKaiHu();
			break;
		case 1600:
			GetStockFormGrid();
			if (!Pub.IsStringEmpty(m_sStockCode)) {
				Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
				ResetStock(m_sStockCode, m_sStockName, 0);
				Pub.SetParam("PARAM_INFO_SELEETED", "1");
				ChangePage(button.m_nAcrion, true);
			}
			break;
		case 2104:
		case 2152:
		case 12319:
			onButtonTrade_Sell(button.m_nAcrion);
			break;
		// The cancel route depends on the page. HuoBi pages use onButtonHtscHuoBiWithDraw only
		// under QuanShangID 1600 and 1602. Page 3524 uses onButtonDaiLiWeiTuoCheDan, the ETF pages
		// onButtonTRADEETF_WTWITHDRAW, and 4375 onButtonYuYueQuKuanCancel. All others use
		// onButtonOrderCancel.
		case 2105:
		case 13665:
			switch (d.m_nPageType) {
			case 2654:
			case 2656:
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
					onButtonOrderCancel();
					break;
				}
				onButtonHtscHuoBiWithDraw();
				break;
			case 3524:
				onButtonDaiLiWeiTuoCheDan();
				break;
			case 4254:
			case 4270:
				onButtonTRADEETF_WTWITHDRAW();
				break;
			case 4375:
				onButtonYuYueQuKuanCancel();
				break;
			default:
				onButtonOrderCancel();
				break;
			}
			break;
		// These open their page with false as the second ChangePage argument, unlike the row-based
		// buttons.
		case 2106:
		case 2107:
		case 12367:
			ChangePage(button.m_nAcrion, false);
			break;
		// On page 4095, column numbers rather than cell values are stored before the detail page
		// opens.
		case 2115:
		case 4042:
			if (d.m_nPageType == 4095) {
				Pub.SetParam("PARAM_RZRQ_CONTACTID", contractIndex + "");
				Pub.SetParam("PARAM_DATE", DateIndex + "");
				Pub.SetParam("PARAM_RZRQ_YONGXIANJI", m_iPriorIndex+"");
			}
			onButtonStockDetail();
			break;
		case 2139:
			onButtonMultCollection();
			break;
		case 2142:
			GoToDoCollection();
			break;
		case 2501:
			onButtonFundRenGou();
			break;
		case 2502:
			onButtonFundShenGou();
			break;
		case 2503:
			onButtonFundShuHui();
			break;
		case 2516:
			onButtonFenHongSearch();
			break;
		case 2517:
			onButtonFundZhuanHuan();
			break;
		case 2519:
		case 4156:
		case 4358:
		case 4616:
		case 4694:
		case 13452:
		case 20051:
		case 20052:
			onButtonFundOrderCancel();
			break;
		case 2527:
		case 2537:
		case 4161:
			onButtonFund_KaiHuAffirm();
			break;
		case 2604:
			onButtonFundDingTouKaiHuConfirm();
			break;
		case 2605:
			onButtonFundDingTouModify();
			break;
		case 2606:
			onButtonFundDingTouXiaoHu();
			break;
		case 3501:
			onButtonTRADEBJHG_BUY(button);
			break;
		case 3502:
		case 3512:
			onBJHGButtonStop();
			break;
		case 3503:
		case 3510:
		case 3511:
		case 3521:
		case 3522:
		case 3523:
			onButtonBuZhaiXvZhuo(button.m_nAcrion);
			break;
		case 4007:
		case 4010:
			onButtonOrderCancel();
			break;
		case 4008:
		case 4009:
			ChangePage(button.m_nAcrion, false);
			break;
		case 4082:
			onButtonTradeZrt_YuYueBiaoDiXinXiChaXun(button);
			break;
		case 4085:
			onButtonTradeZrt_YuYueHeYueChaXun(button);
			break;
		// Opens priority input dialog 929; setValueFormDialog checks the entry and sends page
		// 4095's prepared request.
		case 4095:
			startDialog(929, "设置优先级", "", 0);
			break;
		case 20012:
			onButtonOTC_ShuHui(button);
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}	
	
	/**
	 * Needs a header of at least two columns and a selected data row. The code cell goes to
	 * PARAM_ZRT_STOCKCODESETTING, which the ZRT query setters send as StockCode.
	 */
	public void onButtonTradeZrt_YuYueBiaoDiXinXiChaXun(Button button){
		if(d.m_pDwRect != null && d.m_pDwRect.length > 0&&d.m_pDwRect[0] != null && d.m_pDwRect[0].length >= 2 ){
		  if( (d.m_nSelIndex >= 0) && (d.m_nSelIndex + 1 < d.m_pDwRect.length) &&
			  (stockIndex >=0) && (stockIndex < d.m_pDwRect[0].length)){
			  	Pub.SetParam("PARAM_ZRT_STOCKCODESETTING",d.m_pDwRect[d.m_nSelIndex+1][stockIndex]);
			  	ChangePage(button.m_nAcrion, true);
			  }
		}
	}

	/**
	 * Needs a contract column and a data row. The dialog ID is the page type; page 4085 then sends
	 * action 7017, which setTradeZrt_YuYueHeYueShengQinZhanQi fills.
	 */
	public void onButtonTradeZrt_YuYueHeYueChaXun(Button button){ //申请展期确认
		if((contractIndex >= 0) && (d.m_pDwRect != null) && (d.m_pDwRect.length>=2)){
			String sMsg = "您确定对所选定项进行申请展期？";
			startDialog(d.m_nPageType, "申请展期确认信息", sMsg, 0);
		}
	}
	
	/**
	 * Needs a data row and in-range fund code and name columns. jjkyindex is read without its own
	 * check and comes from getOTC_FenE on the same reply.
	 */
	public void onButtonOTC_ShuHui(Button button) {
		if(d.m_pDwRect == null || d.m_pDwRect.length <= 0 || d.m_pDwRect[0] == null
				|| d.m_pDwRect[0].length < 2){
			startDialog(941, "", "没有可撤委托!", 3);
		} else {
			if ((d.m_nSelIndex >= 0) && (d.m_nSelIndex + 1 < d.m_pDwRect.length)
				&& (fundCodeIndex >= 0) && (fundCodeIndex < d.m_pDwRect[0].length)
				&& (fundNameIndex >= 0) && (fundNameIndex < d.m_pDwRect[0].length)){
					
					Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", d.m_pDwRect[d.m_nSelIndex+1][fundCodeIndex]);
					Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex+1][fundNameIndex]);
					Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex+1][jjkyindex]);
					ChangePage(button.m_nAcrion, true);
				}
		}
	}
	
	/**
	 * Passes the selected code in PARAM_BJHGSTOCKCODE and opens the button's page; an out-of-range
	 * selection or column does nothing.
	 */
	public void onButtonTRADEBJHG_BUY(Button button) {
		if(d.m_pDwRect != null && d.m_pDwRect.length > 0){
			if ((d.m_nSelIndex >= 0) && (d.m_nSelIndex + 1 < d.m_pDwRect.length)&&
					(stockIndex >= 0) && (stockIndex < d.m_pDwRect[0].length)) {
				Pub.SetParam("PARAM_BJHGSTOCKCODE", d.m_pDwRect[d.m_nSelIndex+1][stockIndex]);
				ChangePage(button.m_nAcrion, true);
			}
		}
	}
	
	/**
	 * The confirmation text holds the order number and date when their columns are known, and uses
	 * dialog 2105. An index past the row shows the parameter error instead.
	 */
	public void onButtonDaiLiWeiTuoCheDan() {
		if (!isCanDealItem()) {
			startDialog(941, "", "请选择代理委托!", 3);
		} else {
			String sMsg = "";
			try {
				if (contractIndex >= 0) {
					sMsg = "代理委托确认信息\r\n"
							+ "委托号" + ":"
							+ d.m_pDwRect[d.m_nSelIndex+1][contractIndex] + "\r\n";
				}
				if (DateIndex >= 0) {
					sMsg += "委托日期" + ":"
					+ d.m_pDwRect[d.m_nSelIndex+1][DateIndex] + "\r\n";
				}
				sMsg += "是否同意发出该笔委托?\r\n";
			} catch (Exception e) {
				startDialog(941, "", "代理委托参数错误!", 1);
				return;
			}
			startDialog(2105, "代理委托撤单确认信息",sMsg, 0);
		}
	}
	

	/**
	 * Returns without action unless the grid, selection and stock column pass the checks. The
	 * configured text under key tztdgzqcftccinfourl is used as a String.format pattern whose
	 * placeholder receives the selected code. The result goes to PARAM_HTTPServer for page 1070.
	 */
	public void onButtonDgzqChiCangInfo() {
		if (d.m_pDwRect == null || d.m_pDwRect.length<= 0 || d.m_nSelIndex < 0
				|| d.m_nSelIndex >= d.m_pDwRect[0].length 
				|| stockIndex < 0 || stockIndex >= d.m_pDwRect[0].length) {
				return;
			}
		String strUrl = Rc.getMapValue().get("tztdgzqcftccinfourl",1);
		String sTranID = d.m_pDwRect[d.m_nSelIndex + 1][stockIndex];
		strUrl = String.format(strUrl, sTranID);
		Pub.SetParam("PARAM_HTTPServer", strUrl);
		ChangePage(1070, true);
	}
	
	public void onButtonBuZhaiXvZhuo(int PageType) {
		String name = "";
		// The name only labels the texts. Page types not listed leave it empty, which gives
		// prompts such as "请选择的委托!".
		switch (PageType){
		case 3503:
			name = "委托查询";
			break;
		case 3510:
			name = "续作终止";
			break;
		case 3511:
			name = "大额预约终止";
			break;
		case 3512:
			name = "预约终止撤单";
			break;
		case 3521:
			name = "不在续做";
			break;
		case 3522:
			name = "提前回购";
			break;
		case 3523:
			name = "提前回购预约";
			break;
		case 3502:
			name = "提前终止";
			break;
		default:
			break;
		}
		
		if (!isCanDealItem()) {
			startDialog(941, "", "请选择" + name +"的委托!", 3);
		} else {
			String sMsg = "";
			try {
				if (accountIndex >= 0) {
					sMsg = name + "确认信息\r\n" +
							"账号" + ":"
							+ d.m_pDwRect[d.m_nSelIndex+1][accountIndex] + "\r\n";
				}
				if(stockIndex >= 0){
					sMsg += "股票代码" + ":"
						+ d.m_pDwRect[d.m_nSelIndex+1][stockIndex] + "\r\n";
				}
				if (SnoIndex >= 0) {
					sMsg += "流水号" + ":"
							+ d.m_pDwRect[d.m_nSelIndex+1][SnoIndex] + "\r\n";
				}
				if (DateIndex >= 0) {
					sMsg += "委托日期" + ":"
							+ d.m_pDwRect[d.m_nSelIndex+1][DateIndex] + "\r\n";
				}
				sMsg += "是否同意发出该笔委托?\r\n";
			} catch (Exception e) {
				startDialog(941, "",
						name+"参数错误!", 1);
				return;
			}
			// The dialog ID is the button's action, not the page type. DealDialogAction maps 3503
			// and 3510–3523 to GoToOrderCancel, which then sends for d.m_nPageType; page 3522, for
			// example, sends action 384, filled by setBuZhaiXvZhuo.
			startDialog(PageType , name + "确认信息",
					sMsg, 0);
		}
	}
	
	public void pointerPressed(int x, int y) {
		DoPointerPressed(x, y, 3);	
	}

    /**
     * Builds and sends the Req for d.m_nPageType, with the action number as the first Req
     * argument. Pages with two actions choose by m_bDataPrepared: false loads the table, and true
     * sends the operation confirmed through a dialog.
     */
    @Override
    public void createReq(boolean IsBg) {
        Req req = null;
        // Reset for every request; getQueryEntrust sets it again from HideSegemntIndex in the
        // reply.
        Rc.m_iHideSegemntIndex = -1;
        // Pad only. Rc.isTradeLogined, Rc.isTradeRZRQLogined and Rc.isTradeFuturesLogined are
        // checked in that order against the page's needs. The first one missing records the page
        // with Rc.SetGotoFunction, opens popup 2050, 4020 or 4691, and returns without sending.
        if (!Rc.cfg.IsPhone) {
            if (record.CheckLoginPopupWindow(d.m_nPageType, IsBg,
                    record.getViewGroup(m_pView)))
                return;
            // ------------------判断当前需要交易登录的功能------------------
            if (!Rc.isTradeLogined
                    && Rc.getActionWithJYLogin(d.m_nPageType, 0)) {
                Rc.SetGotoFunction(d.m_nPageType);
                record.toPopupWindow(2050, null, null,
                        record.getViewGroup(m_pView));
                return;
            }
            if (!Rc.isTradeRZRQLogined
                            && Rc.getActionWithRZRQLogin(d.m_nPageType)) {
                Rc.SetGotoFunction(d.m_nPageType);
                record.toPopupWindow(4020,
                        null, null, record.getViewGroup(m_pView));
                return;
            }
            // 期货
            if (!Rc.isTradeFuturesLogined
                    && Rc.getActionWithFuturesLogin(d.m_nPageType)) {
                Rc.SetGotoFunction(d.m_nPageType);
                record.toPopupWindow(4691, null,
                        null, record.getViewGroup(m_pView));
                return;
            }
        }

        // Nothing is sent while a request is already marked as sending, or for page type 2100. The
        // flag is set before the switch, so a page type with no case below stays marked until
        // initSubData clears it.
        if (m_bHaveSending || d.m_nPageType == 2100)
            return;

        m_bHaveSending = true;
        // GoToTitleSort stores 1 as the start, and this turns it into 0; other starts, such as 20
        // from paging, pass unchanged.
        if (d.m_nSortStartPos == 1)
            d.m_nSortStartPos = 0;
        switch (d.m_nPageType) {
            case 541:
                req = new Req(541, 1, this);
                break;
            case 1071:
            case 2107:
                req = new Req(117, 1, this);
                break;
            case 2105:
            case 13665:
                // Page 2105 sends 152 to load and 120 after a confirmed cancel. In getData, 152
                // goes to getQueryEntrust and 120 to getDoPageEntrust.
                if (!m_bDataPrepared)
                    req = new Req(152, 1, this);
                else
                    req = new Req(120, 1, this);
                break;
            case 2106:
                req = new Req(116, 1, this);
                break;
            case 2108:
                if (!m_bDataPrepared)
                    req = new Req(113, 1, this);
                else
                    req = new Req(120, 1, this);
                break;
            case 2109:
                req = new Req(114, 1, this);
                break;
            case 2120:
                req = new Req(631, 1, this);
                break;
            case 2121:
                InitSeachDate();
                req = new Req(115, 1, this);
                break;
            case 2123:
                InitSeachDate();
                req = new Req(125, 1, this);
                break;
            case 2124:
                InitSeachDate();
                req = new Req(121, 1, this);
                break;
            case 2125:
                InitSeachDate();
                req = new Req(123, 1, this);
                break;
            case 2126:
                req = new Req(122, 1, this);
                break;
            case 2132:
                req = new Req(127, 1, this);
                break;
            case 2137:
                req = new Req(341, 1, this);
                break;
            case 2139:
                if (m_bDataPrepared)
                    req = new Req(343, 1, this);
                else
                    req = new Req(194, 1, this);
                break;
            case 2141:
                req = new Req(197, 1, this);
                break;
            case 2142:
                if (m_bDataPrepared)
                    req = new Req(195, 1, this);
                else
                    req = new Req(194, 1, this);
                break;
            case 2146:
                req = new Req(117, 1, this);
                break;
            case 2153:
                InitSeachDate();
                req = new Req(630, 1, this);
                break;
            case 2154:
                InitSeachDate();
                req = new Req(511, 1, this);
                break;
            case 2155:
                InitSeachDate();
                req = new Req(651, 1, this);
                break;
            case 2515:
            case 2524:
            case 4160:
                req = new Req(137, 1, this);
                break;
            case 2519:
            case 4156:
            case 4358:
            case 4616:
                if (!m_bDataPrepared)
                    req = new Req(157, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 2520:
            case 4158:
            case 4620:
                InitSeachDate();
                req = new Req(135, 1, this);
                break;
            case 2521:
            case 4157:
            case 4621:
                InitSeachDate();
                req = new Req(136, 1, this);
                break;
            case 2522:
            case 4155:
            case 4362:
            case 4619:
                if (!m_bDataPrepared)
                    req = new Req(134, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 2523:
                req = new Req(639, 1, this);
                break;
            case 2525:
                paramstr1 = Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
                req = new Req(145, 1, this);
                break;
            case 2526:
            case 2530:
            case 4161:
                paramstr1 = Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
                req = new Req(154, 1, this);
                break;
            case 2528:
                req = new Req(149, 1, this);
                break;
            case 2529:
                req = new Req(189, 1, this);
                break;
            case 2533:
            case 4159:
            case 4361:
            case 4617:
                if (!m_bDataPrepared)
                    req = new Req(137, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 2534:
                req = new Req(664, 1, this);
                break;
            case 2535:
                req = new Req(665, 1, this);
                break;
            case 2602:
                req = new Req(145, 1, this);
                break;
            case 2603:
                m_bKeDingTou = true;
                req = new Req(616, 1, this);
                break;
            case 2607:
                if (m_bDataPrepared)
                    req = new Req(552, 1, this);
                else
                    req = new Req(553, 1, this);
                break;
            case 2612:
                req = new Req(620, 1, this);
                break;
            case 2613:
                req = new Req(624, 1, this);
                break;
            case 2614:
                req = new Req(625, 1, this);
                break;
            case 2622:
            case 4656:
                req = new Req(635, 1, this);
                break;
            case 2623:
                InitSeachDate();
                req = new Req(636, 1, this);
                break;
            case 2624:
            case 2625:
            case 4654:
            case 4655:
                if (!m_bDataPrepared)
                    req = new Req(637, 1, this);
                else
                    req = new Req(638, 1, this);
                break;
            case 2626:
                req = new Req(634, 1, this);
                break;
            case 2654:
            case 2656:
                // Under QuanShangID 1600 and 1602 these pages use actions 593 and 592; other IDs
                // use 643 and 640.
                if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                    if (!m_bDataPrepared)
                        req = new Req(643, 1, this);
                    else
                        req = new Req(640, 1, this);
                } else if (!m_bDataPrepared)
                    req = new Req(593, 1, this);
                else
                    req = new Req(592, 1, this);
                break;
            case 2655:
                InitSeachDate();
                req = new Req(652, 1, this);
                break;
            case 2670:
                req = new Req(191, 1, this);
                break;
            case 3001:
            case 3002:
                if (!m_bDataPrepared)
                    req = new Req(179, 1, this);
                else
                    req = new Req(198, 1, this);
                break;
            case 3004:
                req = new Req(199, 1, this);
                break;
            case 3013:
                req = new Req(347, 1, this);
                break;
            case 3502:
            case 3507:
                // Page 3507 shares this case but always sends 388, since only 3502 has a confirmed
                // operation here.
                if (d.m_nPageType == 3502 && m_bDataPrepared)
                    req = new Req(384, 1, this);
                else
                    req = new Req(388, 1, this);
                break;
            case 3503:
                if (!m_bDataPrepared)
                    req = new Req(387, 1, this);
                else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
                    req = new Req(383, 1, this);
                else
                    req = new Req(385, 1, this);
                break;
            case 3504:
                req = new Req(650, 1, this);
                break;
            case 3505:
                InitSeachDate();
                req = new Req(389, 1, this);
                break;
            case 3508:
                req = new Req(380, 1, this);
                break;
            case 3509:
                if (!m_bDataPrepared) {
                    if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
                        req = new Req(393, 1, this);
                    else
                        req = new Req(387, 1, this);
                } else
                    req = new Req(383, 1, this);
                break;
            case 3510:
                if (m_bDataPrepared) {
                    if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
                        req = new Req(383, 1, this);
                    else
                        req = new Req(386, 1, this);
                } else
                    req = new Req(390, 1, this);
                break;
            case 3511:
                if (m_bDataPrepared)
                    req = new Req(385, 1, this);
                else
                    req = new Req(391, 1, this);
                break;
            case 3512:
                if (m_bDataPrepared)
                    req = new Req(385, 1, this);
                else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
                    req = new Req(392, 1, this);
                else
                    req = new Req(388, 1, this);
                break;
            case 3516:
                req = new Req(394, 1, this);
                break;
            case 3517:
                req = new Req(372, 1, this);
                break;
            case 3518:
                req = new Req(373, 1, this);
                break;
            case 3519:
                req = new Req(374, 1, this);
                break;
            case 3521:
                if (!m_bDataPrepared)
                    req = new Req(390, 1, this);
                else
                    req = new Req(375, 1, this);
                break;
            case 3522:
                if (!m_bDataPrepared)
                    req = new Req(370, 1, this);
                else
                    req = new Req(384, 1, this);
                break;
            case 3523:
                if (!m_bDataPrepared)
                    req = new Req(371, 1, this);
                else
                    req = new Req(385, 1, this);
                break;
            // Cases in the 4007–4096 range pass a fourth argument of 1 (the margin session), and
            // cases 4694–4704 pass 2.
            case 4007:
            case 4010:
                if (!m_bDataPrepared)
                    req = new Req(404, 1, this, 1);
                else
                    req = new Req(401, 1, this, 1);
                break;
            case 4008:
                req = new Req(402, 1, this, 1);
                break;
            case 4009:
                req = new Req(403, 1, this, 1);
                break;
            case 4011:
                req = new Req(405, 1, this, 1);
                break;
            case 4012:
            case 4059:
                req = new Req(406, 1, this, 1);
                break;
            case 4013:
                req = new Req(407, 1, this, 1);
                break;
            case 4014:
                req = new Req(408, 1, this, 1);
                break;
            case 4018:
                req = new Req(426, 1, this, 1);
                break;
            case 4028:
                if (m_bDataPrepared)
                    req = new Req(431, 1, this, 1);
                else if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101) {
                    // Only this branch calls InitSeachDate. The prepared action 431, and action
                    // 413 for QuanShangID 2100 and 2101, go without it.
                    InitSeachDate();
                    req = new Req(420, 1, this, 1);
                } else
                    req = new Req(413, 1, this, 1);
                break;
            case 4029:
                InitSeachDate();
                req = new Req(433, 1, this, 1);
                break;
            case 4030:
                InitSeachDate();
                req = new Req(446, 1, this, 1);
                break;
            case 4031:
                InitSeachDate();
                if (Rc.cfg.QuanShangID != 3001 && Rc.cfg.QuanShangID != 3000)
                    req = new Req(411, 1, this, 1);
                else
                    req = new Req(7109, 1, this, 1);
                break;
            case 4032:
                req = new Req(437, 1, this, 1);
                break;
            case 4033:
                req = new Req(407, 1, this, 1);
                break;
            case 4034:
                InitSeachDate();
                req = new Req(445, 1, this, 1);
                break;
            case 4035:
                req = new Req(442, 1, this, 1);
                break;
            case 4036:
                req = new Req(462, 1, this, 1);
                break;
            case 4037:
                req = new Req(448, 1, this, 1);
                break;
            case 4038:
                req = new Req(414, 1, this, 1);
                break;
            case 4039:
                InitSeachDate();
                req = new Req(412, 1, this, 1);
                break;
            case 4040:
                InitSeachDate();
                req = new Req(463, 1, this, 1);
                break;
            case 4050:
                if (m_bDataPrepared)
                    req = new Req(431, 1, this, 1);
                else
                    req = new Req(413, 1, this, 1);
                break;
            case 4051:
                req = new Req(415, 1, this, 1);
                break;
            case 4052:
                req = new Req(416, 1, this, 1);
                break;
            case 4053:
                req = new Req(417, 1, this, 1);
                break;
            case 4054:
                req = new Req(418, 1, this, 1);
                break;
            case 4055:
                InitSeachDate();
                req = new Req(419, 1, this, 1);
                break;
            case 4056:
                if (m_bDataPrepared)
                    req = new Req(431, 1, this, 1);
                else {
                    InitSeachDate();
                    req = new Req(420, 1, this, 1);
                }
                break;
            case 4057:
                InitSeachDate();
                req = new Req(434, 1, this, 1);
                break;
            case 4061:
                req = new Req(454, 1, this, 1);
                break;
            case 4062:
                req = new Req(455, 1, this, 1);
                break;
            case 4063:
                req = new Req(456, 1, this, 1);
                break;
            case 4070:
                req = new Req(469, 1, this, 1);
                break;
            case 4071:
                req = new Req(470, 1, this, 1);
                break;
            case 4078:
                req = new Req(441, 1, this, 1);
                break;
            case 4079:
                InitSeachDate();
                req = new Req(474, 1, this, 1);
                break;
            case 4080:
                InitSeachDate();
                req = new Req(475, 1, this, 1);
                break;
            case 4081:
                InitSeachDate();
                if (Rc.cfg.QuanShangID != 3000 && Rc.cfg.QuanShangID != 3001)
                    req = new Req(465, 1, this, 1);
                else
                    req = new Req(413, 1, this, 1);
                break;
            case 4084:
                req = new Req(7000, 1, this, 1);
                break;
            case 4085:
                if (!m_bDataPrepared)
                    req = new Req(7004, 1, this, 1);
                else
                    req = new Req(7017, 1, this, 1);
                break;
            case 4087:
                req = new Req(7008, 1, this, 1);
                break;
            case 4088:
                req = new Req(7009, 1, this, 1);
                break;
            case 4090:
                req = new Req(7001, 1, this, 1);
                break;
            case 4092:
                req = new Req(7101, 1, this, 1);
                break;
            case 4093:
                InitSeachDate();
                req = new Req(7102, 1, this, 1);
                break;
            case 4094:
                InitSeachDate();
                req = new Req(7103, 1, this, 1);
                break;
            case 4095:
                if (!m_bDataPrepared)
                    req = new Req(7105, 1, this, 1);
                else
                    req = new Req(7106, 1, this, 1);
                break;
            case 4096:
                req = new Req(7107, 1, this, 1);
                break;
            case 4102:
                req = new Req(571, 1, this);
                break;
            case 4106:
                req = new Req(134, 1, this);
                break;
            case 4113:
                req = new Req(530, 1, this);
                break;
            case 4117:
                InitSeachDate();
                req = new Req(536, 1, this);
                break;
            case 4124:
            case 4126:
                if (!m_bDataPrepared)
                    req = new Req(356, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 4125:
                if (!m_bDataPrepared)
                    req = new Req(355, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 4127:
                req = new Req(352, 1, this);
                break;
            case 4131:
                req = new Req(353, 1, this);
                break;
            case 4132:
                req = new Req(354, 1, this);
                break;
            case 4162:
                req = new Req(10, 1, this);
                break;
            case 4254:
                if (!m_bDataPrepared)
                    req = new Req(522, 1, this);
                else
                    req = new Req(521, 1, this);
                break;
            case 4255:
                req = new Req(668, 1, this);
                break;
            case 4260:
            case 4264:
                req = new Req(670, 1, this);
                break;
            case 4262:
                req = new Req(661, 1, this);
                break;
            case 20013:
                req = new Req(5218, 1, this);
                break;
            case 4267:
                req = new Req(671, 1, this);
                break;
            case 4268:
                req = new Req(672, 1, this);
                break;
            case 4269:
                req = new Req(673, 1, this);
                break;
            case 4270:
                if (!m_bDataPrepared)
                    req = new Req(668, 1, this);
                else
                    req = new Req(5019, 1, this);
                break;
            case 4352:
                req = new Req(647, 1, this);
                break;
            case 4353:
                req = new Req(648, 1, this);
                break;
            case 4363:
                req = new Req(357, 1, this);
                break;
            case 4375:
                if (m_bDataPrepared)
                    req = new Req(537, 1, this);
                else
                    req = new Req(536, 1, this);
                break;
            case 4383:
                if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
                    req = new Req(539, 1, this);
                else
                    req = new Req(530, 1, this);
                break;
            case 4384:
                req = new Req(530, 1, this);
                break;
            case 4618:
                req = new Req(674, 1, this);
                break;
            case 4622:
                req = new Req(6016, 1, this);
                break;
            case 4623:
            case 4624:
                req = new Req(6015, 1, this);
                break;
            case 4625:
                req = new Req(6017, 1, this);
                break;
            case 4638:
                req = new Req(5001, 1, this);
                break;
            case 4674:
                req = new Req(604, 1, this);
                break;
            case 4677:
                req = new Req(605, 1, this);
                break;
            case 4678:
                req = new Req(606, 1, this);
                break;
            case 4679:
                req = new Req(608, 1, this);
                break;
            case 4694:
                if (!m_bDataPrepared)
                    req = new Req(166, 1, this, 2);
                else
                    req = new Req(366, 1, this, 2);
                break;
            case 4695:
                req = new Req(165, 1, this, 2);
                break;
            case 4696:
                req = new Req(166, 1, this, 2);
                break;
            case 4697:
                req = new Req(164, 1, this, 2);
                break;
            case 4698:
                req = new Req(170, 1, this, 2);
                break;
            case 4699:
                InitSeachDate();
                req = new Req(368, 1, this, 2);
                break;
            case 4704:
                req = new Req(163, 1, this, 2);
                break;
            case 10422:
                req = new Req(20271, 0, this);
                break;
            case 12335:
                req = new Req(5016, 1, this);
                break;
            case 12336:
                // 12336 and 12366 pass 0 as the fourth argument, unlike the 1 and 2 used by the
                // margin and futures cases above.
                req = new Req(5014, 1, this, 0);
                break;
            case 12365:
                req = new Req(7006, 1, this);
                break;
            case 12366:
                req = new Req(5013, 1, this, 0);
                break;
            case 12367:
                req = new Req(5017, 1, this);
                break;
            case 12384:
                InitSeachDate();
                req = new Req(349, 1, this);
                break;
            case 12385:
                InitSeachDate();
                req = new Req(5018, 1, this);
                break;
            case 13450:
            case 13451:
                req = new Req(677, 1, this);
                break;
            case 13452:
                if (!m_bDataPrepared)
                    req = new Req(678, 1, this);
                else
                    req = new Req(141, 1, this);
                break;
            case 20050:
                req = new Req(5216, 1, this);
                break;
            case 20051:
            case 20052:
                if (!m_bDataPrepared)
                    req = new Req(5215, 1, this);
                else
                    req = new Req(5213, 1, this);
                break;
            case 20053:
                req = new Req(5214, 1, this);
                break;
            default:
                break;
        }
        if (req != null) {
            req.IsBg = IsBg;
            req.sendData();
        }
    }

    @Override
    public void createBackReq(boolean IsBg) {
        // Runs the base back handling, then initSubData, which clears m_bHaveSending and may
        // replay a pending row action from PARAM_ORDERCANCLE_SELECT, before the listed pages
        // reload.
        super.createBackReq(IsBg);
        initSubData();
        // The listed pages reload with a forced reset on return; other pages keep their current
        // rows.
        switch (d.m_nPageType) {
            case 1071:
            case 2107:
            case 2515:
            case 2607:
            case 4160:
            case 12367:
                m_bHaveSending = false;
                bForceResetTableData = true;
                createReq(IsBg);
                break;
            default:
                break;
        }

    }

    @Override
    public void setStrReq(String hsstring) {
        // Switches to the page type parsed from hsstring and restarts at position 0.
        // Date-selection pages open popup 2116 instead of loading. Other pages set the reset and
        // scroll flags and send their list request.
        d.m_nPageType = Pub.parseInt(hsstring);
        d.m_nSortStartPos = 0;
        m_bUpPage = false;
        if (Rc.getActionWithSelectDate(d.m_nPageType))
            record.toPopupWindow(2116, null, null,
                    record.getViewGroup(m_pView));
        else {
            bForceResetTableData = true;
            bNeedScrollToZero = true;
            createReq(false);
        }
    }

	// Picks a default title from the page type when none was given, then shows it
	@Override
	public void setTitle() {
		// Titles are filled and shown only on a phone or when isOnlyTradePaiMing is true;
		// otherwise d.m_sTitle is left untouched. An empty title comes first from PARAM_TITLE,
		// then from the page-type table, whose default case reads PARAM_TITLE again.
		if (Rc.cfg.IsPhone || ((PadViewGroup)record.getViewGroup(m_pView)).isOnlyTradePaiMing()) { // 手机或者单窗口模式
			if (d.m_sTitle == null || d.m_sTitle.equals("")) {
				d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
				if (d.m_sTitle == null || d.m_sTitle.equals("")) {
					switch (d.m_nPageType) {
					case 1071:
						d.m_sTitle = "持仓消息";
						break;
					case 2105:
						d.m_sTitle = "查撤委托";
						break;
					case 2106:
						d.m_sTitle = "查询资金";
						break;
					case 2107:
						// Page 2107's title differs under QuanShangID 1602; 2123 and 4029–4040
						// below likewise depend on the ID.
						if (Rc.cfg.QuanShangID == 1602) {
							d.m_sTitle = "我的持仓";
							break;
						}
						d.m_sTitle = "查询股票";
						break;
					case 2108:
						d.m_sTitle = "当日委托";
						break;
					case 2109:
						d.m_sTitle = "当日成交";
						break;
					case 2120:
						d.m_sTitle = "资产总值";
						break;
					case 2121:
						d.m_sTitle = "历史成交";
						break;
					case 2123:
						d.m_sTitle = "资金流水";
						if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101) {
							break;
						}
						d.m_sTitle = "资金明细";
						break;
					case 2124:
						d.m_sTitle = "交割单查询";
						break;
					case 2125:
						d.m_sTitle = "查询配号";
						break;
					case 2126:
						d.m_sTitle = "股东资料";
						break;
					case 2132:
						d.m_sTitle = "转账流水";
						break;
					case 2137:
						d.m_sTitle = "转账流水";
						break;
					case 2139:
						d.m_sTitle = "资金归集";
						break;
					case 2141:
						d.m_sTitle = "调拨流水";
						break;
					case 2146:
						d.m_sTitle = "持仓产品";
						break;
					case 2153:
						d.m_sTitle = "对账单查询";
						break;
					case 2154:
						d.m_sTitle = "计划转账查询";
						break;
					case 2155:
						d.m_sTitle = "历史内转查询";
						break;
					case 2515:
					case 4160:
						d.m_sTitle = "分红设置";
						break;
					case 2519:
						d.m_sTitle = "撤销委托";
						break;
					case 2520:
					case 2655:
					case 4158:
					case 4620:
					case 12385:
						d.m_sTitle = "历史委托";
						break;
					case 2521:
					case 4157:
					case 4621:
					case 4699:
						d.m_sTitle = "历史成交";
						break;
					case 2522:
						d.m_sTitle = "当日委托";
						break;
					case 2524:
						d.m_sTitle = "基金转换";
						break;
					case 2525:
						d.m_sTitle = "基金净值";
						break;
					case 2526:
					case 4161:
						d.m_sTitle = "基金开户";
						break;
					case 2528:
						d.m_sTitle = "基金账户";
						break;
					case 2530:
						d.m_sTitle = "基金公司";
						break;
					case 2533:
					case 4125:
					case 4361:
					case 4617:
						d.m_sTitle = "持仓基金";
						break;
					case 2534:
						d.m_sTitle = "可认购基金";
						break;
					case 2535:
						d.m_sTitle = "可申购基金";
						break;
					case 2603:
						d.m_sTitle = "可定投基金";
						break;
					case 2607:
						d.m_sTitle = "已定投基金";
						break;
					case 2612:
						d.m_sTitle = "一键式开户";
						break;
					case 2613:
						// Page 2613's title follows PARAM_YIJIAN_XIANSHI: "1120" gives 组合基金, and
						// anything else gives 组合申购.
						if (Pub.GetParam("PARAM_YIJIAN_XIANSHI", false).equals("1120")) {
							d.m_sTitle = "组合基金";
							break;
						}
						d.m_sTitle = "组合申购";
						break;
					case 2614:
						d.m_sTitle = "组合赎回";
						break;
					case 2623:
						d.m_sTitle = "LOF历史委托";
						break;
					case 2626:
						d.m_sTitle = "LOF历史成交";
						break;
					case 2656:
						d.m_sTitle = "查撤委托";
						break;
					case 3001:
						d.m_sTitle = "委托查询";
						break;
					case 3002:
						d.m_sTitle = "三板撤单";
						break;
					case 3004:
						d.m_sTitle = "三板行情";
						break;
					case 3502:
						d.m_sTitle = "提前购回";
						break;
					case 3503:
						d.m_sTitle = "委托查询";
						break;
					case 3505:
						d.m_sTitle = "历史委托查询";
						break;
					case 3507:
						d.m_sTitle = "未到期查询";
						break;
					case 3509:
						d.m_sTitle = "续作终止";
						break;
					case 3510:
						d.m_sTitle = "续作终止";
						break;
					case 3512:
						d.m_sTitle = "预约提前购回";
						break;
					case 3516:
						d.m_sTitle = "质押明细查询";
						break;
					case 4007:
						d.m_sTitle = "委托撤单";
						break;
					case 4008:
						d.m_sTitle = "资金查询";
						break;
					case 4009:
						d.m_sTitle = "股票查询";
						break;
					case 4010:
						d.m_sTitle = "查询委托";
						break;
					case 4011:
						d.m_sTitle = "当日成交";
						break;
					case 4012:
						d.m_sTitle = "查询资产";
						break;
					case 4013: // 普通融资合约
						d.m_sTitle = "融资合约";
						break;
					case 4014:
						d.m_sTitle = "融券合约";
						break;
					case 4018:
						d.m_sTitle = "转账流水";
						break;
					case 4028:
						d.m_sTitle = "划转撤单";
						break;
					case 4029:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券历史成交查询";
							break;
						}
						d.m_sTitle = "历史成交";
						break;
					case 4030:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券历史委托查询";
							break;
						}
						d.m_sTitle = "历史委托";
						break;
					case 4031:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券资金流水";
							break;
						}
						d.m_sTitle = "资金流水";
						break;
					case 4033:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券信用合约未平仓查询";
							break;
						}
						d.m_sTitle = "信用合约未平仓查询";
						break;
					case 4034:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							if (Rc.cfg.QuanShangID != 3001 && Rc.cfg.QuanShangID != 3000) {
								d.m_sTitle = "融资融券信用合约已平仓查询";
								break;
							}
							d.m_sTitle = "已了结合约查询";
							break;
						}
						d.m_sTitle = "信用合约已平仓查询";
						break;
					case 4038:
						d.m_sTitle = "查询担保品";
						break;
					case 4039:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券交割单查询";
							break;
						}
						d.m_sTitle = "交割单查询";
						break;
					case 4040:
						if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
							d.m_sTitle = "融资融券对账单查询";
							break;
						}
						d.m_sTitle = "对账单查询";
						break;
					case 4050:
						d.m_sTitle = "划转流水";
						break;
					case 4051:
						d.m_sTitle = "标的券查询";
						break;
					case 4052:
						d.m_sTitle = "可融证券";
						break;
					case 4053:
						d.m_sTitle = "融资债细";
						break;
					case 4054:
						d.m_sTitle = "融券债细";
						break;
					case 4055:
						d.m_sTitle = "负债变动流水";
						break;
					case 4056:
						d.m_sTitle = "非交易委托过户";
						break;
					case 4057:
						d.m_sTitle = "资金历史";
						break;
					case 4070:
						d.m_sTitle = "专项股票头寸";
						break;
					case 4071:
						d.m_sTitle = "专项资金头寸";
						break;
					case 4079:
						d.m_sTitle = "已偿还融资负债";
						break;
					case 4080:
						d.m_sTitle = "已偿还融券负债";
						break;
					case 4081:
						d.m_sTitle = "历史非交易划转查询";
						break;
					case 4084:
						d.m_sTitle = "转融通预约标的信息查询";
						break;
					case 4085:
						d.m_sTitle = "预约合约查询";
						break;
					case 4087:
						d.m_sTitle = "查询专项头寸标的券";
						break;
					case 4088:
						d.m_sTitle = "查询专项证券申报委托";
						break;
					case 4090:
						d.m_sTitle = "转融券预约期限费率查询";
						break;
					case 4092:
					case 12366:
						d.m_sTitle = "新股申购额度查询";
						break;
					case 4093:
						d.m_sTitle = "新股配号查询";
						break;
					case 4094:
					case 12384:
						d.m_sTitle = "新股中签查询";
						break;
					case 4096:
					case 12335:
						d.m_sTitle = "委托查询";
						break;
					case 4111:
						d.m_sTitle = "服务策略";
						break;
					case 4117:
						d.m_sTitle = "预约取款";
						break;
					case 4131:
						d.m_sTitle = "可认购产品";
						break;
					case 4132:
						d.m_sTitle = "可申购产品";
						break;
					case 4155:
						d.m_sTitle = "当日委托";
						break;
					case 4156:
						d.m_sTitle = "撤销委托";
						break;
					case 4159:
						d.m_sTitle = "持仓产品";
						break;
					case 4162:
						d.m_sTitle = "紫金账户查询";
						break;
					case 4254:
						d.m_sTitle = "ETF委托撤单";
						break;
					case 4255:
						d.m_sTitle = "现金认购查询";
						break;
					case 4260:
					case 4264:
						d.m_sTitle = "股票认购查询";
						break;
					case 4262:
						d.m_sTitle = "深市认购查询";
						break;
					case 4616:
						d.m_sTitle = "委托撤单";
						break;
					case 4622:
						d.m_sTitle = "本期多空比";
						break;
					case 4623:
						d.m_sTitle = "本期委托查询";
						break;
					case 4624:
						d.m_sTitle = "下期委托查询";
						break;
					case 4625:
						d.m_sTitle = "本期委托盈亏预估";
						break;
					case 4638:
						d.m_sTitle = "行情查询";
						break;
					case 4654:
						d.m_sTitle = "基金撤单";
						break;
					case 4655:
						d.m_sTitle = "查询委托";
						break;
					case 4656:
						d.m_sTitle = "查询成交";
						break;
					case 4674:
						d.m_sTitle = "质押明细查询";
						break;
					case 4677:
						d.m_sTitle = "未到期回购查询";
						break;
					case 4678:
						d.m_sTitle = "标准券明细查询";
						break;
					case 12336:
						d.m_sTitle = "查询可申购新股";
						break;
					case 12365:
						d.m_sTitle = "证券出借合约查询";
						break;
					case 12367:
						d.m_sTitle = "历史成交汇总";
						break;
					case 13450:
						d.m_sTitle = "日版综合查询";
						break;
					case 13451:
						d.m_sTitle = "周版综合查询";
						break;
					case 13452:
						d.m_sTitle = "周版撤单查询";
						break;
					case 13665:
						d.m_sTitle = "债券撤单";
						break;
					case 20013:
						d.m_sTitle = "OTC电子合同查询";
						break;
					case 20050:
						d.m_sTitle = "OTC产品查询";
						break;
					case 20051:
						d.m_sTitle = "OTC当日委托";
						break;
					case 20052:
						d.m_sTitle = "OTC委托撤单";
						break;
					case 20053:
						d.m_sTitle = "OTC份额查询";
						break;
					default:
						d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
						break;
					}
				}
			}
			// With bIsInLayout true, the title text is set but setSelfTitle is not called here.
			if (!bIsInLayout) {
				setSelfTitle();
			}
		}
	}

	public void setSelfTitle() {
		// setIniTitle runs first, then d.m_sTitle is set with empty second and third parts.
		setIniTitle();
		setTitle(d.m_sTitle, "", "");
	}

	@Override
	public void initSubData(){
		// Clearing m_bHaveSending here reopens createReq for the next request.
		m_bHaveSending = false;
		// Reloads column numbers from d.m_sIndexString by page range: 2000–2499 and 3000–3499 use
		// the stock keys, and 2500–2999 the fund keys. Each call passes the field's current value.
		// The key names match the ones the get* parsers write into the string.
		if ((d.m_nPageType >= 2000 && d.m_nPageType < 2500) || (d.m_nPageType >= 3000 && d.m_nPageType < 3500)) {
			// The collection pages use the keys getSearchAvailableMoney writes.
			if (d.m_nPageType == 2139 || d.m_nPageType == 2142) {
				accountIndex = record.GetIntValueByName(d.m_sIndexString,"fundaccountindex",accountIndex);
				banknameIndex = record.GetIntValueByName(d.m_sIndexString,"banknameindex",banknameIndex);
				currencycodeIndex = record.GetIntValueByName(d.m_sIndexString,"currencycodeindex",currencycodeIndex);
			}else {
				stockIndex = record.GetIntValueByName(d.m_sIndexString,"stockindex",stockIndex);
				accountIndex = record.GetIntValueByName(d.m_sIndexString,"accountindex",accountIndex);
				contractIndex = record.GetIntValueByName(d.m_sIndexString,"contactindex",contractIndex);
				cancelIndex = record.GetIntValueByName(d.m_sIndexString,"drawindex",cancelIndex);
				yingkuiIndex = record.GetIntValueByName(d.m_sIndexString,"ykindex",yingkuiIndex);
			}
		}else if (d.m_nPageType >= 2500 && d.m_nPageType < 3000){
			// In the fund range, the fund code column feeds stockIndex and the fund name feeds
			// stocknameIndex, matching the jjdmindex and jjmcindex keys getQueryEntrust writes.
			stockIndex = record.GetIntValueByName(d.m_sIndexString,"jjdmindex",stockIndex);
			stocknameIndex = record.GetIntValueByName(d.m_sIndexString,"jjmcindex",stocknameIndex);
			accountIndex = record.GetIntValueByName(d.m_sIndexString,"jjaccountindex",accountIndex);
			contractIndex = record.GetIntValueByName(d.m_sIndexString,"contactindex",contractIndex);
			cancelIndex = record.GetIntValueByName(d.m_sIndexString,"drawindex",cancelIndex);
			JJGSDMIndex = record.GetIntValueByName(d.m_sIndexString,"jjgsdm",JJGSDMIndex);
			DateIndex = record.GetIntValueByName(d.m_sIndexString,"dateindex",DateIndex);
			AmountIndex = record.GetIntValueByName(d.m_sIndexString,"amountindex",AmountIndex);
			fenhongtypeIndex = record.GetIntValueByName(d.m_sIndexString,"currentset",fenhongtypeIndex);
		}
		// A non-empty PARAM_ORDERCANCLE_SELECT holds a row number to select and replay. The action
		// comes from the page type, refined by PARAM_MENU_PAGETYPE on fund pages; page 2519 with
		// menu page "2502", for example, runs onButtonFundShenGou on that row.
		String tmp = Pub.GetParam("PARAM_ORDERCANCLE_SELECT",true);
		if (tmp.length() > 0) {
			d.m_nSelIndex = Pub.parseInt(tmp);
			String tmpPage = Pub.GetParam("PARAM_MENU_PAGETYPE", true);
			switch (d.m_nPageType) {
				case 2105:
				case 2108:
				case 13665:
					onButtonOrderCancel();
					break;
				case 2139:
					onButtonMultCollection();
					break;
				case 2146:
					break;
				case 2502:
					onButtonFundShenGou();
					break;
				case 2503:
					onButtonFundShuHui();
					break;
				case 2515:
				case 4160:
					onButtonFenHongSearch();
					break;
				case 2519:
				case 2522:
				case 2533:
				case 3503:
				case 3509:
				case 4124:
				case 4125:
				case 4126:
				case 4131:
				case 4132:
				case 4155:
				case 4156:
				case 4159:
				case 4358:
				case 4361:
				case 4362:
				case 4383:
				case 4384:
				case 4616:
				case 4617:
				case 4619:
				case 4694:
				case 13452:
				case 20051:
				case 20052:
					// Any of the listed menu pages replays the fund cancel confirmation; 2502 and
					// 2503 replay purchase and redemption; other values do nothing.
					if ("2522".equals(tmpPage) || "2519".equals(tmpPage) || "4156".equals(tmpPage)
							|| "4358".equals(tmpPage) || "4362".equals(tmpPage) || "4124".equals(tmpPage)
							|| "4126".equals(tmpPage) || "4619".equals(tmpPage) || "4616".equals(tmpPage)
							|| "4617".equals(tmpPage) || "3509".equals(tmpPage) || "3503".equals(tmpPage)
							|| "4155".equals(tmpPage) || "4694".equals(tmpPage) || "20051".equals(tmpPage)
							|| "13452".equals(tmpPage) || "20052".equals(tmpPage)) {
						onButtonFundOrderCancel();
					} else if ("2502".equals(tmpPage)) {
						onButtonFundShenGou();
					} else if ("2503".equals(tmpPage)) {
						onButtonFundShuHui();
					}
					break;
				case 2524:
					onButtonFundZhuanHuan();
					break;
				case 2526:
				case 4161:
					onButtonFund_KaiHuAffirm();
					break;
				case 2603:
				case 2604:
					onButtonFundDingTouKaiHuConfirm();
					break;
				case 2607:
					// Page 2607 replays the modify path for "2605" and the closing path for
					// "2606".
					if ("2605".equals(tmpPage)) {
						onButtonFundDingTouModify();
					} else if ("2606".equals(tmpPage)) {
						onButtonFundDingTouXiaoHu();
					}
					break;
				case 2624:
				case 2625:
				case 2654:
				case 2656:
				case 3001:
				case 3002:
				case 4007:
				case 4010:
				case 4028:
				case 4254:
				case 4655:
				case 4654:
					onButtonOrderCancel();
					break;
				case 4095:
					startDialog(929, "设置优先级", "", 0);
					break;
				case 4375:
					onButtonYuYueQuKuanCancel();
					break;
				default:
					// For any other page, a non-empty PARAM_MENU_PAGETYPE becomes a Button and is
					// replayed through onbtnClicked.
					if(!Pub.IsStringEmpty(tmpPage)){
						onbtnClicked(new Button("",tmpPage,null,0));
					}
					break;
			}
		}
	}
	@Override
	public byte[] setData(Req req) throws Exception{
		// Pages for which Pub.IsNeedFilterQuest is true set ShowSelfCount to 1000, the value most
		// setters send as MaxCount.
		if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
			ShowSelfCount = 1000;
		}
		byte[] tmpData = null;
		// Actions 611 and 20271 are filled the same way on any page; every other Req is filled by
		// page type. Each setter in this class calls req.addFunction, sets its fields and returns
		// null.
		switch (req.action) {
			case 611:
				tmpData = setUnionApplyRedeem(req);
				break;
			case 20271:
				tmpData = setHqWarningListData(req);
				break;
			default:
				switch (d.m_nPageType) {
					case 541:
						tmpData = SetXJLC_QLSC_CMInquireCustomerStateAction(req);
						break;
					case 1071:
					case 2105:
					case 2107:
					case 2108:
					case 2109:
					case 2126:
					case 2146:
					case 2515:
					case 2524:
					case 2533:
					case 4078:
					case 4125:
					case 4131:
					case 4132:
					case 4159:
					case 4160:
					case 4361:
					case 4363:
					case 4383:
					case 4384:
					case 4617:
					case 12367:
					case 13665:
						// On pages with a confirmed operation, m_bDataPrepared true means this Req
						// is that operation. The flag is cleared before filling, so the next
						// createReq loads the list again.
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setDoQueryPageEntrust(req);
						} else {
							tmpData = setQuery(req);
						}
						break;
					case 2106:
						tmpData = setQueryFund(req);
						break;
					case 2120:
						tmpData = setQuery(req);
						break;
					case 2121:
					case 2123:
					case 2124:
					case 2125:
					case 2154:
					case 2155:
					case 2520:
					case 2521:
					case 2655:
					case 4034:
					case 4079:
					case 4080:
					case 4081:
					case 4094:
					case 4157:
					case 4158:
					case 4620:
					case 4621:
					case 12384:
					case 12385:
						tmpData = setDateQuery(req);
						break;
					case 2132:
						tmpData = setTransferDetail(req);
						break;
					case 2137:
						tmpData = setMultTransferDetail(req);
						break;
					case 2139:
					case 2142:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setMoneyCollection(req);
						} else {
							tmpData = setSearchAvailableMoney(req);
						}
						break;
					case 2141:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setMoneyCollection(req);
						} else {
							tmpData = setMultTransferDetail(req);
						}
						break;
					case 2153:
						tmpData = setLiShiDuiZhangDan(req);
						break;
					case 2519:
					case 2522:
					case 4124:
					case 4126:
					case 4155:
					case 4156:
					case 4358:
					case 4362:
					case 4616:
					case 4619:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setDoFundQueryPageEntrust(req);
						} else {
							tmpData = setQuery(req);
						}
						break;
					case 2523:
					case 4255:
					case 4260:
					case 4262:
					case 4264:
						tmpData = setQuery(req);
						break;
					case 2525:
					case 2526:
					case 2530:
					case 2602:
					case 4161:
						tmpData = setDataQuery(req);
						break;
					case 2528:
						tmpData = setQuery(req);
						break;
					case 2529:
						tmpData = setFengXianQuery(req);
						break;
					case 2534:
					case 2535:
					case 4352:
					case 4353:
						tmpData = setJhjhhtliushui(req);
						break;
					case 2603:
						tmpData = setFundKeDingTouSearch(req);
						break;
					case 2607:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setFundDingTouXiaoHu(req);
						} else{
							tmpData = setFundYiDingTouSearch(req);
						}
						break;
					case 2612:
					case 2613:
					case 2614:
						tmpData = setUseInformation(req);
						break;
					case 2622:
					case 2624:
					case 2625:
					case 3504:
					case 4654:
					case 4655:
					case 4656:
						// These LOF pages choose the setter by the flag without clearing it here.
						tmpData = m_bDataPrepared ? setLOF_CheDan(req) : setLOF_DangRiWenTuo(req);
						break;
					case 2623:
					case 2626:
						tmpData = setLOF_LiShiWenTuo(req);
						break;
					case 2654:
						if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
							tmpData = !m_bDataPrepared ? setHuoBi_DangRiWeiTuo(req) : setHuoBiWithDraw(req);
						} else{
							if (m_bDataPrepared) {
								m_bDataPrepared = false;
								tmpData = SetHuoBi_WeiTuo(req);
							} else{
								tmpData = setHuoBi_DangRiWeiTuo(req);
							}
						}
						break;
					case 2656:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = SetHuoBi_WeiTuo(req);
						} else{
							tmpData = setHuoBi_DangRi(req);
						}
						break;
					case 2670:
						tmpData = setQuery(req);
						break;
					case 3001:
					case 3002:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setDoSanBanEntrust(req);
						} else {
							// Page 3001 queries with action_in 0 and page 3002 with 1.
							tmpData = setSanBan_Query(req, d.m_nPageType == 3001 ? 0 : 1);
						}
						break;
					case 3004:
						tmpData = setSanBanQuery(req);
						break;
					case 3013:
						tmpData = setSanBanQuery1(req);
						break;
					case 3502:
						if (d.m_nPageType == 3502 && m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = SetBJHGWTWithDrawCom(req);
						} else {
							m_bDataPrepared = false;
							tmpData = SetBJHGWTQuery(req, d.m_nPageType);
						}
						break;
					case 3503:
					case 3509:
					case 3516:
						if (!m_bDataPrepared) {
							tmpData = SetBJHGWTQuery(req, d.m_nPageType);
						} else{
							m_bDataPrepared = false;
							tmpData = SetBJHGWTWithDrawCom(req);
						}
						break;
					case 3505:
						tmpData = SetBJHGHisWTQuery(req);
						break;
					case 3507:
						tmpData = SetBJHGWTQuery(req, d.m_nPageType);
						break;
					case 3508:
						tmpData = SetBJHGSequelStop(req, d.m_nPageType);
						break;
					case 3510:
						if (!m_bDataPrepared) {
							tmpData = SetBJHGSequelStop(req, d.m_nPageType);
						} else {
							m_bDataPrepared = false;
							// Page 3510 has two prepared actions, so the action decides: 383 uses
							// SetBJHGWTWithDrawCom and 386 uses SetBJHGExtChange.
							if (req.action == 383) {
								tmpData = SetBJHGWTWithDrawCom(req);
							} else if (req.action == 386) {
								tmpData = SetBJHGExtChange(req);
							} else {
								tmpData = SetBJHGSequelStop(req, d.m_nPageType);
							}
						}
						break;
					case 3511:
					case 3512:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = SetBJHGWTWithDrawCom(req);
						} else {
							tmpData = SetBJHGSequelStop(req, d.m_nPageType);
						}
						break;
					case 3517:
					case 3518:
					case 3519:
						tmpData = setQueryFund(req);
						break;
					case 3522:
					case 3523:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setBuZhaiXvZhuo(req);
						} else
							tmpData = setQueryFund(req);
						break;
					case 3521:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setBuZhaiXvZhuo(req);
						} else{
							tmpData = setBuZhaiXvZhuoChaXun(req);
						}
						break;
					case 4007:
					case 4010:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setRZRQ_cheDan(req);
						}else{
							// The unprepared list on page 4007 adds direction 1 through
							// setRZRQ_InquireWeiTuo; page 4010 uses the plain entrust query.
							tmpData = d.m_nPageType == 4007
									? setRZRQ_InquireWeiTuo(req)
									:setRZRQ_InquireEntrust(req);
						}
						break;
					case 4008:
					case 4009:
					case 4011:
					case 4013:
					case 4014:
					case 4033:
					case 4035:
					case 4036:
					case 4037:
					case 4038:
					case 4051:
					case 4052:
					case 4053:
					case 4054:
					case 4087:
					case 4088:
					case 12365:
						m_bDataPrepared = false;
						tmpData = setRZRQ_InquireEntrust(req);
						break;
					case 4012:
					case 4059:
						tmpData = setRZRQ_InquireBalance(req);
						break;
					case 4018:
						m_bDataPrepared = false;
						// m_nGuiTaiType 0 uses the margin transfer fields; other values use
						// setTransferDetail, which also switches to the margin account for page
						// 4018.
						if (Rc.cfg.m_nGuiTaiType == 0) {
							tmpData = setRZRQTransferDetail(req);
						} else{
							tmpData = setTransferDetail(req);
						}
						break;
					case 4028:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							// Page 4028's prepared action is 431, so the HZ withdrawal setter
							// runs; any other action falls through to setRZRQ_cheDan.
							tmpData = req.action == 431
									? setRZRQ_HZWithDraw(req)
									: setRZRQ_cheDan(req);
						} else{
							tmpData = setRZRQ_InquireEntrustDate(req);
						}
						break;
					case 4029:
					case 4030:
					case 4031:
					case 4032:
					case 4039:
					case 4040:
					case 4055:
					case 4057:
					case 4093:
						tmpData = setRZRQ_DateQuery(req);
						break;
					case 4050:
					case 4056:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setRZRQ_HZWithDraw(req);
						} else{
							tmpData = setRZRQ_InquireEntrust(req);
						}
						break;
					case 4061:
					case 4062:
					case 4063:
						tmpData = SetHeTongBaoZhengJin(req);
						break;
					case 4070:
					case 4071:
						tmpData = setQuery(req);
						break;
					case 4084:
						tmpData = setTradeZrt_YuYueBiaoDiXinXiChaXun(req);
						break;
					case 4085:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setTradeZrt_YuYueHeYueShengQinZhanQi(req);
						}else{
							tmpData = setTradeZrt_YuYueHeYueChaXun(req);
						}
						break;
					case 4090:
						tmpData = setTrade_ZRT_QiXianFeiLuChaXun(req);
						break;
					case 4092:
					case 4096:
						tmpData = setRZRQ_InquireEntrust(req);
						break;
					case 4095:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setZiDingYiHeYueSheZhi(req);
						} else {
							tmpData = setZiDingYiHeYueChangHuan(req);
						}
						break;
					case 4102:
						tmpData = SetApexCMInquireFundEx(req);
						break;
					case 4106:
					case 4113:
						tmpData = setQuery(req);
						break;
					case 4117:
						tmpData = SetXJLC_HT_CMBookingCashInquire(req);
						break;
					case 4127:
						tmpData = setJiHe_ChanPing(req);
						break;
					case 4162:
						tmpData = setQuery(req);
						break;
					case 4254:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = SetETF_StockBuy(req);
						} else {
							tmpData = setQuery(req);
						}
						break;
					case 4267:
					case 4268:
					case 4269:
						tmpData = SetEtf_RenGouCodeQuery(req);
						break;
					case 4270:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setDoXianJinRenGouCheDanEntrust(req);
						}else{
							tmpData = setQuery(req);
						}
						break;
					case 4375:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = SetXJLC_HT_CMBookingCashCancel(req);
						}else {
							tmpData = SetXJLC_HT_CMBookingCashInquire(req);
						}
						break;
					case 4618:
					case 4638:
					case 4674:
					case 4677:
					case 4678:
					case 4679:
						tmpData = setZyhgQuery(req);
						break;
					case 4622:
					case 4623:
					case 4624:
					case 4625:
						tmpData = setTradeFundDkryQuery(req);
						break;
					case 4694:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setDoFuturesQueryPageEntrust(req);
						} else{
							tmpData = setFuturesQuery(req);
						}
						break;
					case 4695:
					case 4697:
					case 4698:
						tmpData = setFuturesDangRiQuery(req);
						break;
					case 4696:
						tmpData = setFuturesQuery(req);
						break;
					case 4699:
						tmpData = setFuturesDateQuery(req);
						break;
					case 4704:
						tmpData = setFuturesZhuanZhangLiuShuiQuery(req);
						break;
					case 12335:
					case 12336:
					case 12366:
						tmpData = setQuery(req);
						break;
					case 13450:
					case 13451:
						tmpData = setDayWeekQuery(req);
						break;
					case 13452:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setDoFundQueryPageEntrust(req);
						} else{
							tmpData = setDayWeekQuery(req);
						}
						break;
					case 20013:
						tmpData = setOTC_DianZhiHeTong(req);
						break;
					case 20050:
						tmpData = setOTC_ChanPinChaXun(req);
						break;
					case 20051:
					case 20052:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							tmpData = setWeiTuoCheDan(req);
						} else{
							tmpData = setDangRiWeiTuo(req);
						}
						break;
					case 20053:
						tmpData = setOTC_FenE(req);
						break;
				}
				break;
		}
		return tmpData;
	}
	/**
	 * CycleType is 1 for page 13450 and 2 for every other caller, which here means 13451 and the
	 * 13452 list.
	 */
	private byte[] setDayWeekQuery(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("StartPos",d.m_nSortStartPos+"");
			req.SetString("MaxCount",ShowSelfCount+"");
			if (d.m_nPageType == 13450) {
				req.SetString("CycleType","1");
			}else {
				req.SetString("CycleType","2");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	private byte[] setTradeFundDkryQuery(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("StartPos",d.m_nSortStartPos+"");
			req.SetString("MaxCount",ShowSelfCount+"");
			// OPERATION is 0 for page 4623 and 1 for 4624; pages 4622 and 4625 send no OPERATION.
			if (d.m_nPageType == 4623) {
				req.SetString("OPERATION","0");
			}else if (d.m_nPageType == 4624) {
				req.SetString("OPERATION","1");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}
	protected byte[] setZiDingYiHeYueChangHuan(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("StartPos",d.m_nSortStartPos+"");
			req.SetString("MaxCount",ShowSelfCount+"");
			// A sort type of 0 is sent as column 1: type 0 gives "1", and type 3 gives "3". The
			// direction is d.m_nUpDown as it stands; GoToTitleSort changes the type.
			req.SetString("SortCol",String.valueOf(d.m_nSortType == 0 ? 1 : (int) d.m_nSortType));
			req.SetString("SortDirection", d.m_nUpDown+"");
		}catch (Exception e){

		}

		return null;

	}

		private byte[] setTrade_ZRT_QiXianFeiLuChaXun(Req req) throws Exception {
			try
			{
				req.addFunction();

				// All three filters come from the ZRT setting parameters;
				// onButtonTradeZrt_YuYueBiaoDiXinXiChaXun writes PARAM_ZRT_STOCKCODESETTING.
				req.SetString("StockCode",Pub.GetParam("PARAM_ZRT_STOCKCODESETTING", false));
				req.SetString("direction",Pub.GetParam("PARAM_ZRT_YEWUSETTING", false));
				req.SetString("TermCode", Pub.GetParam("PARAM_ZRT_QIXIANSETTING", false));
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
				req.SetString("RefMode", "1");				
			}
			catch(Exception er)
			{
				er.printStackTrace();
			}
			return null;
		}

	
		protected byte[] setZiDingYiHeYueSheZhi(Req req) throws Exception {
			try
			{
				req.addFunction();
				// Reads the contract and date of the selected row, which
				// getZiDingYiHeYueChangHuanChaXun set, and the priority typed into dialog 929. The
				// empty catch means an unset index leaves the Req with only the fields set before
				// it.
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
				req.SetString("DEALDATE", d.m_pDwRect[d.m_nSelIndex+1][DateIndex]);
				req.SetString("PRIOR", m_sPriorString);
			}
			catch(Exception e){}
			return null;
		}
		/**
		 *
		 * @Title: SetEtf_RenGouCodeQuery
		 * @Description: ETF认购代码查询
		 * @param req
		 * @return
		 * @throws Exception
		 */
		private byte[] SetEtf_RenGouCodeQuery(Req req) throws Exception {
			try
			{
				req.addFunction();
				int action = req.action;
				
				// Action 671 also sends blank account, code and company fields. All three actions
				// send StartPos 0 and MaxCount 1000 rather than the page position.
				if(action == 671)
				{
					req.SetString("WTAccount", "");
					req.SetString("StockCode", "");
					req.SetString("CompCode", "");
				}
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1000");
				req.SetString("STOCKCODE", "");
			}
			catch(Exception err)
			{
				TztLog.e("error", TztLog.getStackTraceString(err));
			}
			return null;
		}
		
		/**
		 *
		 * @Title: setQueryCanDoFund
		 * @Description:可申赎基金列表查询(直销申赎)
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setQueryCanDoFund(Req req) throws Exception {
			try{
				req.addFunction();
				req.SetString("JJDJGSDM", "");//管理代码
				req.SetString("FUNDCODE", "");
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1000");
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		protected byte[] SetXJLC_QLSC_CMInquireCustomerStateAction(Req req)throws Exception
		{
			try
			{
				req.addFunction();
				// Sends m_sStockCode as it stands when page 541 builds its request.
				req.SetString("FUNDCODE", m_sStockCode);

			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;			
		}
		protected byte[] setOTC_DianZhiHeTong(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
			}
			catch(Exception e)
			{
			}

			return null;
		}
		
		
		
		/**
		 * 期货转账流水
		 */
		public byte[] setFuturesZhuanZhangLiuShuiQuery(Req req) throws Exception{
			try{
				req.addFunction();
				req.SetString("StartPos",d.m_nSortStartPos + "");
				req.SetString("MaxCount",ShowSelfCount + "");
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
			
		}
		
		
//		委托撤单
		protected byte[] setWeiTuoCheDan(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				// The contract and date columns come from getOTC_DangRiWeiTuo; confirming dialog
				// 20051 or 20052 leads here through action 5213.
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
				req.SetString("ENTRUSTDATE", d.m_pDwRect[d.m_nSelIndex+1][DateIndex]);
			}
			catch(Exception e)
			{
			}

			return null;
		}
//		当日委托
		protected byte[] setDangRiWeiTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e){}
			return null;
		}
//		产品查询
		protected byte[] setOTC_ChanPinChaXun(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				req.SetString("StockCode", "");
			}
			catch(Exception e){}
			return null;
		}
//		份额查询
		private byte[] setOTC_FenE(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
//		质押回购委托
		/**
		 *
		 * @Title: setZyhgQuery
		 * @Description: 质押回购请求
		 * @param req
		 * @return
		 * @throws Exception
		 */
		private byte[] setZyhgQuery(Req req) throws Exception {
			try{
				req.addFunction();
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
				// For actions 605 and 606, QuanShangID 2200, 2201, 3000 and 3001 send no account
				// fields. Every other ID adds the fund account, trading account and its type from
				// Rc.curAccount.
				if (req.action == 605 || req.action == 606) {
					if (Rc.cfg.QuanShangID == 2200 ||Rc.cfg.QuanShangID == 2201 
							|| Rc.cfg.QuanShangID == 3000 || Rc.cfg.QuanShangID == 3001) {
					}else {
						if (req.action == 606  || req.action == 605) {
							req.SetString("fundaccount", Rc.curAccount.m_FundAccount);
							req.SetString("WTACCOUNT", Rc.curAccount.account);
							req.SetString("WTACCOUNTTYPE",Rc.curAccount.Type);
						}
					}

				}
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
//		不带息续作
		private byte[] setBuZhaiXvZhuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				// Each field is sent only when its column is known; the serial number cell goes
				// out as ContactID.
				if(DateIndex>=0)req.SetString("BEGINDATE", d.m_pDwRect[d.m_nSelIndex+1][DateIndex]);
				if(SnoIndex>=0) req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][SnoIndex]);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
//		不带息续作查询
		private byte[] setBuZhaiXvZhuoChaXun(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StockCode", "");
				req.SetString("identity_type", "");
				req.SetString("WTAccount", "");
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}

//		代理委托
		protected byte[] setDaiLiWeiTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", "100");

			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		/**
		 * 当日买卖资金份额
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setDangRiMaiMaiZhiJinFenBu(Req req) throws Exception{
			try{
				req.addFunction();
				// Sends a fixed stock code literal, not the selected row's code.
				req.SetString("StockCode", "600000");
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}

		/**
		 * 计划递交合同
		 */
		private byte[] setJhjhhtliushui(Req req) {
			try{
				req.addFunction();
				req.SetString("JJDJGSDM", "");//管理代码
				req.SetString("FUNDCODE", "");
				req.SetString("StartPos",d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
															
			}
		
			return null;
		}
		/**
		 * 取消资金归集申请
		 * @param req
		 * @throws Exception
		 */
		private byte[] SetXJLC_HT_CMBookingCashCancel(Req req)throws Exception
		{
			try
			{
				req.addFunction();
				// Date and serial come from the InitDateIndex and SerialNoIndex columns that
				// getXJLC_HT_CMBookingCashInquire reads. QuanShangID 2200 and 2201 also send the
				// company and fund code cells.
				req.SetString("INITDATE", d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
				req.SetString("SERIALNO", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);
				if(Rc.cfg.QuanShangID == 2200 ||Rc.cfg.QuanShangID == 2201){
					req.SetString("JJDJGSDM", d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
					req.SetString("FUNDCODE", d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
				}
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;
		
		}
		/**
		 * 查询资金归集申请    或者闲置资金流水查询
		 * @param req
		 * @return
		 * @throws Exception
		 */
		private byte[] SetXJLC_HT_CMBookingCashInquire(Req req)throws Exception
		{
			try
			{
				req.addFunction();
				// Dates are sent only for page 4117; page 4375 sends both empty.
				req.SetString("BeginDate", d.m_nPageType== 4117?d.m_sBeginDate:"");
				req.SetString("EndDate", d.m_nPageType== 4117?d.m_sEndData:"");
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount + "");//每页个数
				req.SetString("Volume", "");

			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;
		
		}

		/**
		 * 转账流水查询 融资融券流水查询
		 * @param req
		 * @return
		 * @throws Exception
		 */
		private byte[] setRZRQTransferDetail(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				
				req.SetString("account", Rc.curRZRQAccount.account);
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
				req.SetString("BankPassword", "");
				// The bank id defaults to "0", then takes the first entry of money_Bank_id. Page
				// 4018, the only page that reaches this setter through setData, switches to the
				// first entry of rzrq_money_Bank_id, or "0" when that list is empty.
				String bankId = "0";
				if(record.money_Bank_id != null && record.money_Bank_id.length > 0)
					bankId = record.money_Bank_id[0];
				if (d.m_nPageType == 4018) {
					bankId = (record.rzrq_money_Bank_id != null && record.rzrq_money_Bank_id.length > 0)?record.rzrq_money_Bank_id[0]:"0";
				}
				req.SetString("BankIndent", bankId);
				
			
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;
		
		}
		
		
//		基金三板查询
		/**
		 * 基金三板查询
		 * @param req
		 * @throws Exception
		 */
		public byte[] setSanBanQuery1(Req req) throws Exception{
			
			try {
				req.addFunction();
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("WTACCOUNTTYPE", "sbaccount");
				
			} catch (Exception er) {
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			return null;
		}
		/**
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setSanBanQuery(Req req) throws Exception {
			try {
				req.addFunction();
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("WTACCOUNTTYPE", "sbaccount");
				
				req.SetString("StockCode", m_sStockCode);
				// With Rc.m_bProtocol2013 true, YXMMLB is its own field. Otherwise it is wrapped
				// in HsString: an empty filter gives "\r\nYXMMLB=\r\n".
				if(Rc.m_bProtocol2013){
					req.SetString("YXMMLB", paramstr1);	
				}else{
					req.SetString("HsString", "\r\n"+"YXMMLB"+"="+paramstr1+"\r\n");
				}				
			} catch (Exception er) {
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			return null;
		}
//		基金可订阅查询
		public byte[] setFundKeDingTouSearch(Req req) throws Exception{
			try {
				req.addFunction();
				req.SetString("JJDJGSDM", "");//管理代码
				req.SetString("FUNDCODE", "");
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
			} catch (Exception er) {
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			return null;
		}
		
		//意见反馈类
		private byte[] setUseInformation(Req req) throws Exception {
			// The payload depends on the action: 621 uses the company list, 622 and 623 use the
			// saved portfolio list and also clear m_bDrawBeiJin, and 624 and 625 use the fund
			// code. 620 and other actions keep the fund code read first.
			String fundCode = Pub.GetParam("PARAM_YIJIAN_FUNDCODE", false);
			switch (req.action) {
			case 621:
				fundCode = Pub.GetParam("PARAM_YIJIAN_FUNDGS", true);
				break;
			case 622:
			case 623:
				fundCode = Pub.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false);
				m_bDrawBeiJin = false;
				break;
			case 624:
				
			case 625:
				
				fundCode = Pub.GetParam("PARAM_YIJIAN_FUNDCODE", false);
				
				break;
			
			default:
				break;
			}
			
			try
			{
				req.addFunction();
				req.SetString("FUNDACCOUNT",Rc.curAccount.account);
				req.SetString("CommBatchEntrustInfo", fundCode);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			return null;
		}
		private byte[] setUnionApplyRedeem(Req req) throws Exception {
			String fundCode = Pub.GetParam("PARAM_YIJIAN_ZHUHEDAIMA", false);
			
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				req.SetString("fundpfcode", fundCode);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * 银证 外币委托
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] SetHuoBi_WeiTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				// Only columns that are known and inside the header width are sent.
				if(d.m_pDwRect != null && d.m_pDwRect.length > 0){
					if(d.m_pDwRect[0].length > stockIndex&&stockIndex>-1)req.SetString("StockCode", d.m_pDwRect[d.m_nSelIndex+1][stockIndex]);
					if(d.m_pDwRect[0].length > contractIndex&&contractIndex>-1)req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
					if(d.m_pDwRect[0].length > accountTypeIndex&&accountTypeIndex>-1)req.SetString("WTACCOUNTTYPE", d.m_pDwRect[d.m_nSelIndex+1][accountTypeIndex]);
				}
			}
			catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * 外币当日
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setHuoBi_DangRi(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("WTAccountType", "");
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("Direction", "0");
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}		
		/**
		 * 外币当日委托
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setHuoBi_DangRiWeiTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				req.SetString("WTAccountType", "");
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("Direction", "0");
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * 外币撤单
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setHuoBiWithDraw(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				// All four indexes are read without checks; onButtonHtscHuoBiWithDraw verifies
				// them before its confirmation.
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
				req.SetString("FundAccount", d.m_pDwRect[d.m_nSelIndex+1][accountIndex]);
				req.SetString("FundCode", d.m_pDwRect[d.m_nSelIndex+1][stockIndex]);
				req.SetString("WTAccountType", d.m_pDwRect[d.m_nSelIndex+1][accountTypeIndex]);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		//LOF当日委托
		public byte[] setLOF_DangRiWenTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();

				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("WTAccountType", "");
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		//LOF当日撤单
		public byte[] setLOF_CheDan(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("WTAccountType", "");
				req.SetString("StockCode", "");
				// The selected row's contract goes out with the same paging fields as the list
				// request.
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex+1][contractIndex]);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * LOF历史委托
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] setLOF_LiShiWenTuo(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				// Account is left out only when the action number is 2626.
				if(req.action != 2626)
				{
					req.SetString("Account", Rc.curAccount.account);
				}
				req.SetString("WTAccountType", "");
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("BeginDate", d.m_sBeginDate);
				req.SetString("EndDate", d.m_sEndData);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		//系统启用  系统停用
		public byte[] setSanBan_Query(Req req, int number) throws Exception
		{
			try
			{
				req.addFunction();
				
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("WTAccountType", "sbaccount");
				req.SetString("StockCode", "");
				// action_in is sent as a field or as an HsString line, e.g. "\r\naction_in=1\r\n"
				// for page 3002.
				if(Rc.m_bProtocol2013){
					req.SetString("action_in", number+"");	
				}else{
					req.SetString("HsString", "\r\n"+"action_in"+"="+number+"\r\n");
				}
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		public byte[] setRZRQ_DateQuery(Req req) throws Exception
		{
			try
			{
				req.addFunction();
				// Action 445 is sent without the margin account.
				if(req.action != 445)req.SetString("account", Rc.curRZRQAccount.account);
				req.SetString("StartPos", d.m_nSortStartPos+"");
				req.SetString("MaxCount", ShowSelfCount+"");
				req.SetString("BeginDate", d.m_sBeginDate);
				req.SetString("EndDate", d.m_sEndData);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		
		/**
		 * 查询明细
		 * @param req
		 * @return
		 * @throws Exception
		 */
		public byte[] SetApexCMInquireFundEx(Req req)throws Exception
		{
			try
			{
				req.addFunction();
				
				// Paging fields are sent only for actions 570 and 571.
				switch (req.action) {
				case 570:
				case 571:
					req.SetString("StartPos", d.m_nSortStartPos + "");
					req.SetString("MaxCount", ShowSelfCount + "");
					break;

				default:
					break;
				}
				
				req.SetString("FUNDCODE", "");
				req.SetString("JJDJGSDM", "");//管理代码

			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			return null;
			
		}
		
		
		public byte[] setFundYiDingTouSearch(Req req) throws Exception{
			try {
				req.addFunction();
				req.SetString("FUNDACCOUNT", "");//  基金账号
				req.SetString("FUNDCODE", "");//  基金代码
				req.SetString("JJDJGSDM", "");//  基金登记公司   空全部
				req.SetString("JJTADM",  "");// 销售代码  空全部
				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
			} catch (Exception er) {
				TztLog.e("error", TztLog.getStackTraceString(er));
			}
			return null;
		}

	/**
	 * 基金定投销户请求，取当前选中行的数据
	 */
	public byte[] setFundDingTouXiaoHu(Req req) throws Exception {
		// Any exception is caught and logged, including an out-of-range read while a column index
		// is still -1. Fields already set stay in req, and the method still returns null.
		try {
			req.addFunction();
			req.SetString("FUNDACCOUNT",
					Rc.curAccount.account);
			// m_nGuiTaiType 0 sends the product type with blank date and serial. Other values send
			// date and serial from the row and no product type. All indexes come from
			// getFundYiDingTouSearch.
			if (Rc.cfg.m_nGuiTaiType == 0) {
				req.SetString("JJDJGSDM",
						d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
					
				req.SetString("SENDSN",
						d.m_pDwRect[d.m_nSelIndex + 1][SendSnIndex]);
				req.SetString("FUNDCODE",
						d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
				req.SetString("ENTRUSTDATE",
						"");
				 req.SetString("SNO", "");
				req.SetString("ProductType",
					d.m_pDwRect[d.m_nSelIndex + 1][m_nProductTypeIndex]);
			
			} else {
				req.SetString("JJDJGSDM",
						d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
					
				req.SetString("SENDSN",
						d.m_pDwRect[d.m_nSelIndex + 1][SendSnIndex]);
				req.SetString("FUNDCODE",
						d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
				req.SetString("ENTRUSTDATE",
						d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
				 req.SetString("SNO",
						d.m_pDwRect[d.m_nSelIndex + 1][SnoIndex]);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 三板撤单请求
	 */
	private byte[] setDoSanBanEntrust(Req req) {
		try {
			req.addFunction();
			req.SetString("WTACCOUNTTYPE",
					"sbaccount");
			req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex
			                                            + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] SetETF_StockBuy(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("WTAccount",
					d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
			req.SetString("WTAccountType",
					 d.m_pDwRect[d.m_nSelIndex + 1][accountTypeIndex]);
			req.SetString("FundCode",
					d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]);
			// 只有完整的证券代码才上送
			if(!Pub.IsStringEmpty(d.m_pDwRect[d.m_nSelIndex + 1][stockIndex])){
				// Example: a cell "123456" is sent, while "123" is not.
				if(d.m_pDwRect[d.m_nSelIndex + 1][stockIndex].length()>=6)
					req.SetString("StockCode",
							d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
			}
			req.SetString("Price",
					d.m_pDwRect[d.m_nSelIndex + 1][priceIndex]);
			req.SetString("Volume",
					d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]);
			 // The direction is the fixed value "S".
			 req.SetString("Direction", "S");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setMoneyCollection(Req req) throws Exception {
		try {
			req.addFunction();
			String OUTFUNDACCOUNT = d.m_pDwRect[d.m_nSelIndex + 1][accountIndex];
			String MONEYTYPE=d.m_pDwRect[d.m_nSelIndex + 1][currencycodeIndex];
			// Without Rc.m_bProtocol2013 one block is sent: account "A1" and currency "0" give
			// "\r\nOUTFUNDACCOUNT=A1\r\nMONEYTYPE=0\r\nCASHCHECK=\r\n".
			if(Rc.m_bProtocol2013){
				req.SetString("OUTFUNDACCOUNT", OUTFUNDACCOUNT);
				req.SetString("MONEYTYPE", MONEYTYPE);
				req.SetString("CASHCHECK", "");
			}else{
				String hsstring = "\r\nOUTFUNDACCOUNT="+OUTFUNDACCOUNT + "\r\nMONEYTYPE="+MONEYTYPE + "\r\nCASHCHECK=\r\n";
				req.SetString("HsString", hsstring);
			}
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			if (Rc.m_bProtocol2013) {
				req.SetString("MONEYTYPE", "");
				req.SetString("Direction", "");
			}else{
				req.SetString("HsString", "\r\nFUNDACCOUNT=\r\nMONEYTYPE=\r\nDirection=\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setQueryFund(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", d.m_nSortStartPos+"");
			// MaxCount is fixed at 100 here rather than ShowSelfCount.
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected byte[] setXinKaiHuiGou(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Stockcode","");
			req.SetString("StartPos", d.m_nSortStartPos+"");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setDoXianJinRenGouCheDanEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("EntrustDate",
					d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
			req.SetString("ContactIndex", d.m_pDwRect[d.m_nSelIndex
			                                               + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setDoQueryPageEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", d.m_nSortStartPos+"");
			req.SetString("MaxCount", ShowSelfCount+"");
			String commBatchEntrust;
			// The format is ",account,contract;": account "A1" and contract "77" give ",A1,77;".
			commBatchEntrust = "," + d.m_pDwRect[d.m_nSelIndex + 1][accountIndex] + ","
						+ d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]+ ";";
			if (Rc.m_bProtocol2013) {
				req.SetString("CommBatchEntrustInfo",commBatchEntrust);
			}else{
				req.SetString("Hsstring", commBatchEntrust);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 期货分页查询时需要设置合约号
	 */
	private byte[] setDoFuturesQueryPageEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex
			                                            + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 基金分页查询
	 */
	private byte[] setDoFundQueryPageEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			// With Rc.m_bProtocol2013 true, four separate fields go out; otherwise one block also
			// carries the company code cell at JJGSDMIndex.
			if (Rc.m_bProtocol2013) {
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex
				                                            + 1][contractIndex]);
				req.SetString("FundAccount",
						Rc.curAccount.account);
				req.SetString("ENTRUSTDATE", d.m_pDwRect[d.m_nSelIndex
				                                              + 1][DateIndex]);
				req.SetString("FUNDCODE", d.m_pDwRect[d.m_nSelIndex
				                                           + 1][stockIndex]);
			} else {
				String commBatchEntrust = "\r\nContactID="
						+ d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]
						+ "\r\nFundAccount="
						+ Rc.curAccount.account
						+ "\r\nENTRUSTDATE="
						+ d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]
						+ "\r\nFUNDCODE="
						+ d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]
						+ "\r\nJJDJGSDM="
						+ d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]
						+ "\r\n";
				req.SetString("Hsstring", commBatchEntrust);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public byte[] setMultTransferDetail(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", d.m_nSortStartPos+"");
			req.SetString("MaxCount",ShowSelfCount+"");
			// QuanShangID 2000 and 2001 send a single space as fundaccount; 2800 also sends "0" as
			// both dates.
			switch (Rc.cfg.QuanShangID) {
			case 2000:	
			case 2001:
				req.SetString("fundaccount", " ");
				break;
			case 2800:
				req.SetString("fundaccount", " ");
				req.SetString("BeginDate", "0");
				req.SetString("EndDate", "0");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	// 请求-------------------查询转账明细------------------------------------
	private byte[] setTransferDetail(Req req) throws Exception {
		try {
			req.addFunction();
			// 页面类型 4018 使用融资融券账户
			req.SetString(
					"YybCode",
					d.m_nPageType == 4018 ? Rc.curRZRQAccount.departIndex
							: Rc.curAccount.departIndex);
			req.SetString(
					"account",
					d.m_nPageType == 4018 ? Rc.curRZRQAccount.account
							: Rc.curAccount.account);
			req.SetString(
					"accounttype",
					d.m_nPageType == 4018 ? Rc.curRZRQAccount.Type
							: Rc.curAccount.Type);
			req.SetString(
					"password",
					d.m_nPageType == 4018 ? Rc.curRZRQAccount.password
							: Rc.curAccount.password);
			req.SetString("StartPos", d.m_nSortStartPos+"");
			req.SetString("MaxCount", ShowSelfCount+"");
			String BankIndent;
			// The bank id follows the same split: the first entry of money_Bank_id, or for page
			// 4018 of rzrq_money_Bank_id, with "0" when the list is null or empty.
			if(record.money_Bank_id !=null&&record.money_Bank_id.length>0){
				BankIndent=record.money_Bank_id[0];
			}else{
				BankIndent="0";
			}
			if (d.m_nPageType == 4018){
				if(record.rzrq_money_Bank_id!=null&&record.rzrq_money_Bank_id.length>0){
					BankIndent=record.rzrq_money_Bank_id[0];
				}else{
					BankIndent="0";
				}
			}
			req.SetString("BankIndent", BankIndent);
			req.SetString("BankPassword", "");
			req.SetString("FetchPassword", "");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 按应答的功能号分发到对应的解析函数
	@Override
	public synchronized void getData(Req req) throws Exception {
		// An action-128 reply carrying an error message goes to SetReqErrorMsg with page type 3
		// and skips dealAfterGetData. Every other reply reaches dealAfterGetData after the switch.
		if (req.action == 128&&req.errorMsg != null&&!req.errorMsg.equals("")) {
			SetReqErrorMsg(req.errorMsg, 3, req);
		} else {
		switch (req.action) {
		case 10:
		case 347:
		case 639:
			queryParse(req);
			break;
		// Many of these are the actions createReq sends when m_bDataPrepared is true (120, 141,
		// 195, 198, 343, 366, 375, 383–386, 401, 431, 521, 537, 552). getDoPageEntrust therefore
		// shows the confirmed operation's reply and opens dialog 937 on error.
		case 111:
		case 120:
		case 141:
		case 195:
		case 198:
		case 343:
		case 375:
		case 383:
		case 384:
		case 385:
		case 386:
		case 366:
		case 401:
		case 431:
		case 521:
		case 537:
		case 552:
			getDoPageEntrust(req);
			break;
		// getQueryEntrust handles the list replies of many cancel pages, and also 152 and 356
		// below. It sets the stockIndex, contractIndex, cancelIndex and DateIndex that the cancel
		// confirmations read.
		case 113:
		case 134:
		case 137:
		case 145:
		case 157:
		case 179:
		case 199:
		case 357:
		case 593:
		case 637:
		case 643:
		case 677:
		case 678:
		case 163:
		case 164:
		case 165:
		case 166:
		case 170:
		case 368:
		case 7000:
		case 7001:
		case 7004:
		case 7005:
		case 7006:
		case 7008:
		case 7009:
			getQueryEntrust(req);
			break;
		case 114:
			getTodayClinchDeal(req);
			break;
		case 115:
		case 116:
		case 121:
		case 122:
		case 123:
		case 125:
		case 127:
		case 149:
		case 197:
		case 341:
		case 387:
		case 388:
		case 390:
		case 391:
		case 392:
		case 393:
		case 394:
		case 426:
		case 441:
		case 465:
		case 474:
		case 475:
		case 511:
		case 630:
		case 634:
		case 636:
		case 651:
		case 5018:
			// GetBJHGWTQueryData serves this wide set of list replies. Its conversion of cancel
			// codes to text applies only on page types 3503, 3509 and 3510; for the others it
			// means queryParse plus the contract and date columns.
			GetBJHGWTQueryData(req);
			break;
		case 117:
		case 5017:
			getQueryStock(req);
			break;
		case 135:
		case 136:
		case 652:
			getFundLiShiEntrust(req);
			break;
		case 152:
			getQueryEntrust(req);
			break;
		case 154:
			getFundKaiHuSearch(req);
			break;
		case 189:
			queryParse(req);
			break;
		case 191:
		case 352:
		case 635:
		case 650:
		case 661:
		case 670:
			getETF_InquireEntrust(req);
			break;
		case 194:
			getSearchAvailableMoney(req);
			break;
		case 349:
		case 5013:
		case 5014:
		case 5016:
		case 6015:
		case 6016:
		case 6017:
		case 7101:
		case 7103:
		case 7107:
			queryParse(req);
			break;
		case 353:
		case 354:
			getQueryCanDoFund(req);
			break;
		case 355:
		case 530:
		case 539:
			getJiHe_InquireFenE(req);
			break;
		case 356:
			getQueryEntrust(req);
			break;
		case 370:
		case 371:
			getBJHGInquireTQGH(req);
			break;
		case 372:
		case 373:
		case 374:
			queryParse(req);
			break;
		case 380:
			GetOptionalProIndex(req);
			break;
		case 389:
		case 411:
		case 433:
		case 437:
		case 445:
		case 446:
		case 647:
		case 648:
		case 7109:
			queryParse(req);
			break;
		case 402:
		case 403:
		case 405:
		case 407:
		case 408:
		case 412:
		case 414:
		case 415:
		case 416:
		case 417:
		case 418:
		case 419:
		case 434:
		case 448:
		case 454:
		case 455:
		case 456:
		case 463:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 404:
			getRZRQ_InquireEntrustAction(req);
			break;
		case 406:
		case 442:
		case 462:
			getRZRQ_InquireBalance(req);
			break;
		case 413:
		case 420:
			getRZRQ_HZLSInquireAction(req);
			break;
		case 469:
		case 470:
		case 20011:
		case 20014:
			queryParse(req);
			break;
		case 522:
			getETF_InquireEntrust(req);
			break;
		case 536:
			getXJLC_HT_CMBookingCashInquire(req);
			break;
		case 541:
			getSetXJLC_QLSC_CMInquireCustomerStateAction(req);
			break;
		case 553:
			getFundYiDingTouSearch(req);
			break;
		case 571:
			queryParse(req);
			break;
		case 604:
		case 605:
		case 606:
		case 608:
		case 674:
		case 5001:
			queryParse(req);
			break;
		case 611:
			getInquireZhuHeAction(req);
			break;
		case 616:
			getFundKeDingTouSearch(req);
			break;
		case 620:
		case 621:
			getUseInformation(req);
			break;
		case 622:
		case 623:
			getShenGouAction(req);
			break;
		case 624:
			getUseInformationTable(req);
			break;
		case 625:
			getFundPositionAction(req);
			break;
		case 631:
			queryParse(req);
			break;
		case 664:
		case 665:
			getFund_Query(req);
			break;
		case 668:
			getXianJinRenGouCheDanQuery(req);
			break;
		case 671:
		case 672:
		case 673:
			GetEtf_KeCheQueryInfo(req);
			break;
		case 5019:
			getXianJinRenGouCheDanQuery(req);
			break;
		case 5213:
			getDoPageEntrust(req);
			break;
		case 5214:
			getOTC_FenE(req);
			break;
		case 5215:
			getOTC_DangRiWeiTuo(req);
			break;
		case 5216:
			getOTC_ChanPinChaXun(req);
			break;
		case 5218:
			getOTC_DianZhiHeTongChaXun(req);
			break;
		case 7102:
			queryParse(req);
			break;
		case 7105:
			getZiDingYiHeYueChangHuanChaXun(req);
			break;
		case 7106:
			getZiDingYiHeYueChangHuanSheZhi(req);
			break;
		case 20271:
			getHqWarningListData(req);
			break;
		case 44332:
			getGtjaZhiJinLuiRuLuiChu2013(req);
			break;
		default:
			break;
		}
		// Runs after every reply that passes the action-128 check, whatever branch handled it,
		// including actions with no case.
		dealAfterGetData(req);
		}
	}

	/**
	 *  自定义合约偿还设置的应答，有错误信息时弹框提示
	 */
	private boolean getZiDingYiHeYueChangHuanSheZhi(Req req) throws Exception {
		// Shows the error in dialog 937; confirming it reloads page 4095 with m_bDataPrepared
		// false.
		if (req.errorMsg != null&&!req.errorMsg.equals("")) {
			startDialog(937, "", req.errorMsg, 1);
		}
		return true;
	}
	
	/**
	 *  自定义合约偿还查询，解析后设置排序列
	 */
	private boolean getZiDingYiHeYueChangHuanChaXun(Req req) throws Exception {
		
		// The three columns are read before queryParse, and the sort table is built only when all
		// three exist, using header labels and sort ids 1, 2 and 3. With priority column 2,
		// contract 0 and date 1 it is {{label2,"2","1"},{label0,"0","2"},{label1,"1","3"}}.
		contractIndex = req.Ans.GetInt("ContactIndex",-1);			
		DateIndex = req.Ans.GetInt("DateIndex",-1);
		m_iPriorIndex = req.Ans.GetInt("PriorIndex",-1);
		queryParse(req);
		if(d.m_pDwRect!=null&&contractIndex>-1&&DateIndex>-1&&m_iPriorIndex>-1)
		{
		
		SortColInfo=new String[][]{{d.m_pDwRect[0][m_iPriorIndex],m_iPriorIndex+"","1"},{d.m_pDwRect[0][contractIndex],contractIndex+"","2"},{d.m_pDwRect[0][DateIndex],DateIndex+"","3"}};
		}
		return true;
	}
	
	/** ETF可撤查询 */
	public boolean GetEtf_KeCheQueryInfo(Req req) throws Exception {
		boolean bret = false;
		// Rows are parsed only when MaxCount is positive and the grid text is non-empty. The index
		// fields change, and true is returned, only when the parse yields rows.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (Pub.IsStringEmpty(tempString) == false) {
				d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
				if (d.m_pDwRect != null && d.m_pDwRect.length > 0) {
					accountIndex = req.Ans.GetInt("AccountIndex", -1);
					m_iMarketIndex = req.Ans.GetInt("marketindex", -1);
					fundCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
					fundNameIndex = req.Ans.GetInt("stocknameindex", -1);
					m_iFundCFGDM = req.Ans.GetInt("compcodeindex", -1);
					m_iFundGSMC = req.Ans.GetInt("compnameindex", -1);
					AmountIndex = req.Ans.GetInt("proamountindex", -1);
					bret = true;
				}
			}
		}
		return bret;
	}
	
	/** 获取可买基金 */
	private boolean getQueryCanDoFund(Req req) throws Exception {
		// JJDMIndex is tried first, and FundCodeIndex when it is absent.
		fundCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
		if(fundCodeIndex==-1)
			fundCodeIndex = req.Ans.GetInt("FundCodeIndex", -1);
		int nMaxCount = req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString) == false) {
			d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
		}
		return true;
	}
	
	/** 客户协议签署状态查询 */
	public boolean getSetXJLC_QLSC_CMInquireCustomerStateAction(Req req) throws Exception {
		fundCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
		if (fundCodeIndex == -1)
			fundCodeIndex = req.Ans.GetInt("FundCodeIndex", -1);
		fundNameIndex = req.Ans.GetInt("JJMCIndex", -1);
		m_ifundXieYiIndex = req.Ans.GetInt("StateIndex", -1);
		int nMaxCount = req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			// 行数按回车符个数计算
			nMaxCount = Req.CharCount(tempString, 13);
			d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
		}
		return true;
	}
	/**
	 * OTC电子合同查询
	 */
	public boolean getOTC_DianZhiHeTongChaXun(Req req) throws Exception {
		// Nothing changes unless MaxCount is positive; the row count then comes from counting
		// character 13 in the grid text.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				nMaxCount = Req.CharCount(tempString, 13);
				d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
			}
		}

		return true;
	}

    /*********************************************************
     **当日委托
     *********************************************************/
    public boolean getOTC_DangRiWeiTuo(Req req) throws Exception {
        // The columns read here serve onButtonFundOrderCancel's text and setWeiTuoCheDan's
        // contract and date.
        stocknameIndex = req.Ans.GetInt("JJDMIndex", -1);
        stockIndex = req.Ans.GetInt("JJMCIndex", -1);
        contractIndex = req.Ans.GetInt("ContactIndex", -1);
        DateIndex = req.Ans.GetInt("DateIndex", -1);
        int num = req.Ans.GetInt("MaxCount");
        if (num > 0) {
            String tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                num = Req.CharCount(tempString, 13);
                d.m_pDwRect = Req.parseDealInfo(tempString, num);
            }
        }
        return true;
    }

    /*********************************************************
     **份额查询
     *********************************************************/
    public boolean getOTC_FenE(Req req) throws Exception {
        // jjkyindex from this reply feeds page 20053 and button 20012.
        fundCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
        fundNameIndex = req.Ans.GetInt("JJMCIndex", -1);
        AmountIndex = req.Ans.GetInt("StockNumIndex", -1);
        jjkyindex = req.Ans.GetInt("JJKYIndex", -1);
        int num = req.Ans.GetInt("MaxCount");
        if (num > 0) {
            String tempString = req.Ans.GetString("Grid");
            if (tempString != null && tempString.length() > 0) {
                num = Req.CharCount(tempString, 13);
                d.m_pDwRect = Req.parseDealInfo(tempString, num);
            }
        }
        return true;
    }

    /*********************************************************
     **OTC产品资料查询
     *********************************************************/

    private boolean getOTC_ChanPinChaXun(Req req) throws Exception {
        fundCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
        fundNameIndex = req.Ans.GetInt("JJMCIndex", -1);
        // DateIndex takes the end-date column for this page; page 20050 copies its cell to
        // PARAM_DATE.
        DateIndex = req.Ans.GetInt("EndDateIndex", -1);
        m_interPriceIndex = req.Ans.GetInt("YieldIndex", -1);
        priceIndex = req.Ans.GetInt("PriceIndex", -1);
        int num = req.Ans.GetInt("MaxCount");
        if (num > 0) {
            String tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                int row = Req.CharCount(tempString, 13);
                d.m_pDwRect = Req.parseDealInfo(tempString, row);
            }
        }
        return true;
    }

    /*********************************************************
     *开放式基金账户查询
     * *********************************************************/
    protected boolean getXJLC_HT_CMInquireCustOpenInfo(Req req) throws Exception {
        // Reads the company code and server-flag columns without storing them, then parses.
        req.Ans.GetInt("JJGSDM", -1);
        m_iFundGSMC = req.Ans.GetInt("JJGSMC", -1);
        fundCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
        fundNameIndex = req.Ans.GetInt("JJMCIndex", -1);
        req.Ans.GetInt("ServerFlagIndex", -1);
        priceIndex = req.Ans.GetInt("BaLanceIndex", -1);
        AmountIndex = req.Ans.GetInt("StockNumIndex", -1);
        return queryParse(req);
    }


    private boolean getBJHGInquireTQGH(Req req) throws Exception {
        req.Ans.GetInt("MaxCount");
        // An empty grid returns false before any index changes. Rows are counted by character 10
        // here, unlike the OTC parsers, which count 13.
        String tString = req.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(tString))
            return false;
        int num = Req.CharCount(tString, 10);
        d.m_pDwRect = Req.parseDealInfo(tString, num);

        DateIndex = req.Ans.GetInt("DateIndex", -1);
        SnoIndex = req.Ans.GetInt("SerialNoIndex", -1);
        accountIndex = req.Ans.GetInt("ZJAccountIndex", -1);

        return true;
    }

    /*********************************************************
     **资金流入流出查询
     *********************************************************/
    private boolean getGtjaZhiJinLuiRuLuiChu2013(Req req) throws Exception {
        String tString = req.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(tString))
            return false;
        // The index values are read but not kept; only the parsed rows replace the grid.
        int num = Req.CharCount(tString, 10);
        d.m_pDwRect = Req
                .parseDealInfo(tString, num);

        req.Ans.GetInt("StockCodeIndex", -1);
        req.Ans.GetInt("DateIndex", -1);
        req.Ans.GetInt("PriceIndex", -1);

        return true;
    }

    private boolean getFund_Query(Req req) throws Exception {
        fundCodeIndex = req.Ans.GetInt("jjdmindex", -1);
        return queryParse(req);
    }

    private boolean getJiHe_InquireFenE(Req req) throws Exception {
        fundCodeIndex = req.Ans.GetInt("fundcodeindex", -1);
        // fundcodeindex is tried first and jjdmindex when it is absent; the dividend-setting and
        // available-amount columns follow.
        if (fundCodeIndex <= -1) {
            fundCodeIndex = req.Ans.GetInt("jjdmindex", -1);
        }
        fenhongtypeIndex = req.Ans.GetInt("CurrentSet", -1);
        jjkyindex = req.Ans.GetInt("JJKYIndex", -1);
        return queryParse(req);
    }

    /*********************************************************
     **预约赎回撤单查询
     *********************************************************/

    private boolean getXJLC_HT_CMBookingCashInquire(Req req) throws Exception {
        // JJGSDM is tried first, then JJGSDMINDEX. The date and serial columns feed
        // SetXJLC_HT_CMBookingCashCancel and onButtonYuYueQuKuanCancel.
        JJGSMCIndex = req.Ans.GetInt("JJGSMC", -1);
        JJGSDMIndex = req.Ans.GetInt("JJGSDM", -1);
        if (JJGSDMIndex == -1)
            JJGSDMIndex = req.Ans.GetInt("JJGSDMINDEX", -1);
        stockIndex = req.Ans.GetInt("JJDMIndex", -1);
        stocknameIndex = req.Ans.GetInt("JJMCIndex", -1);
        DateIndex = req.Ans.GetInt("InitDateIndex", -1);
        contractIndex = req.Ans.GetInt("SerialNoIndex", -1);
        return queryParse(req);
    }

    /**
     * 查询股票
     **/
    private boolean getQueryStock(Req req) throws Exception {
        stockIndex = req.Ans.GetInt("StockIndex", -1);
        accountIndex = req.Ans.GetInt("AccountIndex", -1);
        yingkuiIndex = req.Ans.GetInt("ykindex", -1);
        // The index string lets initSubData restore these columns: stock 0, account 2 and profit 5
        // give "\r\nstockindex=0\r\naccountindex=2\r\nykindex=5\r\n".
        d.m_sIndexString = "\r\nstockindex=" + stockIndex
                + "\r\naccountindex=" + accountIndex +

                "\r\nykindex=" + yingkuiIndex + "\r\n";

        return queryParse(req);
    }

    /**
     * 历史委托查询(表格)
     **/
    private boolean getFundLiShiEntrust(Req req) throws Exception {
        stockIndex = req.Ans.GetInt("jjdmindex", -1);
        d.m_sIndexString = "\r\njjdmindex=" + stockIndex + "\r\n";
        return queryParse(req);
    }

    /**
     * 可用资金查询
     **/
    private boolean getSearchAvailableMoney(Req req) throws Exception {
        accountIndex = req.Ans.GetInt("fundaccountindex", -1);
        banknameIndex = req.Ans.GetInt("banknameindex", -1);
        currencycodeIndex = req.Ans.GetInt("currencycodeindex", -1);
        // The keys written here are the ones initSubData reads for pages 2139 and 2142.
        d.m_sIndexString = "\r\nfundaccountindex=" + accountIndex
                + "\r\nbanknameindex=" + banknameIndex + "\r\ncurrencycodeindex="
                + currencycodeIndex + "\r\n";
        return queryParse(req);
    }

    /**
     * 基金开户搜索的表格基金公司名称
     **/
    private boolean getFundKaiHuSearch(Req req) throws Exception {
        JJGSDMIndex = req.Ans.GetInt("jjgsdm", -1);
        JJGSMCIndex = req.Ans.GetInt("jjgsmc", -1);

        // onButtonFund_KaiHuAffirm reads these two fields, and initSubData restores JJGSDMIndex
        // from the jjgsdm key.
        d.m_sIndexString = "\r\njjgsdm=" + JJGSDMIndex + "\r\njjgsmc="
                + JJGSMCIndex + "\r\n";

        return queryParse(req);
    }

    /**
     * 可定投表格的基金搜索
     **/
    private boolean getFundKeDingTouSearch(Req req) throws Exception {

        JJGSDMIndex = req.Ans.GetInt("jjgsdm", -1);
        stockIndex = req.Ans.GetInt("jjdmindex", -1);

        d.m_sIndexString = "\r\njjgsdm=" + JJGSDMIndex + "\r\njjdmindex="
                + stockIndex + "\r\n";

        return queryParse(req);
    }

    /**
     * 已定投表格
     **/
    private boolean getFundYiDingTouSearch(Req req) throws Exception {

        // Parses first and reads the indexes afterwards. The short index string keeps the schedule
        // columns, and the full set, including send, serial and product type, goes to
        // PARAM_TRADE_FUND_SHUOYING.
        boolean b = queryParse(req);

        SendSnIndex = req.Ans.GetInt("SendSnIndex", -1);
        SnoIndex = req.Ans.GetInt("SnoIndex", -1);

        stockIndex = req.Ans.GetInt("FundCodeIndex", -1);
        DateIndex = req.Ans.GetInt("OrderDateIndex", -1);
        JJGSDMIndex = req.Ans.GetInt("jjgsdm", -1);
        KkzqIndex = req.Ans.GetInt("kgzqindex", -1);
        KkDateIndex = req.Ans.GetInt("kgrqindex", -1);
        StartDateIndex = req.Ans.GetInt("begindateindex", -1);
        EndDateIndex = req.Ans.GetInt("enddateindex", -1);
        TzytIndex = req.Ans.GetInt("tzytindex", -1);
        TzjeIndex = req.Ans.GetInt("tzjeindex", -1);
        m_nProductTypeIndex = req.Ans.GetInt("producttypeindex", -1);
        if (stockIndex < 0) {
            stockIndex = req.Ans.GetInt("jjdmindex", -1);
        }
        d.m_sIndexString = "\r\njjgsdm=" + JJGSDMIndex + "\r\nkgzqindex="
                + KkzqIndex + "\r\nkgrqindex=" + KkDateIndex + "\r\nbegindateindex="
                + StartDateIndex + "\r\nenddateindex=" + EndDateIndex + "\r\ntzytindex="
                + TzytIndex + "\r\ntzjeindex=" + TzjeIndex + "\r\n";

        String strtempString = "\r\nsendsnindex=" + SendSnIndex
                + "\r\nsnoindex=" + SnoIndex + "\r\nstockindex="
                + stockIndex + "\r\ndateindex=" + DateIndex + "\r\njjgsdm="
                + JJGSDMIndex + "\r\nkgzqindex=" + KkzqIndex + "\r\nkgrqindex="
                + KkDateIndex + "\r\nbegindateindex=" + StartDateIndex
                + "\r\nenddateindex=" + EndDateIndex + "\r\ntzytindex="
                + TzytIndex + "\r\ntzjeindex=" + TzjeIndex
                + "\r\nproducttypeindex=" + m_nProductTypeIndex + "\r\n";

        Pub.SetParam("PARAM_TRADE_FUND_SHUOYING", strtempString);

        return b;
    }

    /**
     * 当日成交表查询
     **/
    private boolean getTodayClinchDeal(Req req) throws Exception {
        contractIndex = req.Ans.GetInt("ContactIndex", -1);
        d.m_sIndexString = "\r\ncontactindex=" + contractIndex + "\r\n";
        return queryParse(req);
    }

    /**
     * 现金认购撤单
     **/
    private boolean getXianJinRenGouCheDanQuery(Req req) throws Exception {
        contractIndex = req.Ans.GetInt("ContactIndex", -1);
        DateIndex = req.Ans.GetInt("DateIndex", -1);
        d.m_sIndexString = "\r\nDateIndex=" + DateIndex
                + "\r\ncontactindex=" + contractIndex + "\r\n";
        return queryParse(req);
    }

    /**
     * 委托查询
     **/
    private boolean getQueryEntrust(Req req) throws Exception {

        // stockIndex falls back from StockIndex to JJDMIndex to stockcodeindex; QuanShangID 1100
        // on page 2533 starts from JJDMIndex instead. Action 356 keeps the current accountIndex.
        Rc.m_iHideSegemntIndex = req.Ans.GetInt("HideSegemntIndex", -1);
        stockIndex = req.Ans.GetInt("StockIndex", -1);
        if (Rc.cfg.QuanShangID == 1100
                && this.d.m_nPageType == 2533) {
            stockIndex = req.Ans.GetInt("JJDMIndex", -1);
        }
        if (stockIndex == -1) {
            if (stockIndex == -1)
                stockIndex = req.Ans.GetInt("JJDMIndex", -1);
            if (stockIndex == -1)
                stockIndex = req.Ans.GetInt("stockcodeindex", -1);
        }

        if (req.action != 356) {
            if (stockIndex == -1)//基金用股票代码替代
                stockIndex = req.Ans.GetInt("JJDMIndex", -1);
            if (stockIndex == -1)
                stockIndex = req.Ans.GetInt("stockcodeindex", -1);
            accountIndex = req.Ans.GetInt("AccountIndex", -1);
        }
        contractIndex = req.Ans.GetInt("ContactIndex", -1);
        cancelIndex = req.Ans.GetInt("DrawIndex", -1);
        DateIndex = req.Ans.GetInt("DateIndex", -1);

        // Pages 2000–2499 replace the index string with the stock, account, contract and cancel
        // columns. The name, price, direction and amount columns go into d.m_sCheDanString.
        if (this.d.m_nPageType >= 2000
                && this.d.m_nPageType < 2500) {

            this.d.m_sIndexString = "\r\nstockindex=" + stockIndex
                    + "\r\naccountindex=" + accountIndex + "\r\ncontactindex="
                    + contractIndex + "\r\ndrawindex=" + cancelIndex
                    + "\r\n";

            this.d.m_sCheDanString = "\r\nstocknameindex="
                    + req.Ans.GetInt("stocknameindex", -1) + "\r\npriceindex="
                    + req.Ans.GetInt("priceindex", -1) + "\r\nbuydirectionindex="
                    + req.Ans.GetInt("buydirectionindex", -1) + "\r\namountindex="
                    + req.Ans.GetInt("amountindex", -1);
        } else if ((this.d.m_nPageType >= 2500 && this.d.m_nPageType < 3000)
                || Pub.IsNeedFilterQuest(this.d.m_nPageType)
                || (this.d.m_nPageType >= 4354
                && this.d.m_nPageType < 4371)
                || (this.d.m_nPageType >= 4611
                && this.d.m_nPageType < 4630
        )) {
            // In the fund ranges each field is read only while it is still -1, so a column found
            // in an earlier reply is kept. The index string is rebuilt with every value, starting
            // "\r\njjdmindex=1\r\n\r\njjmcindex=2\r\n".
            this.d.m_sIndexString = "";

            if (stockIndex == -1) {
                stockIndex = req.Ans.GetInt("jjdmindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjdmindex=" + stockIndex + "\r\n";
            if (stocknameIndex == -1) {
                stocknameIndex = req.Ans.GetInt("jjmcindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjmcindex=" + stocknameIndex + "\r\n";
            if (JJGSDMIndex == -1) {
                JJGSDMIndex = req.Ans.GetInt("jjgsdm", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjgsdm=" + JJGSDMIndex + "\r\n";
            if (accountIndex == -1) {
                accountIndex = req.Ans.GetInt("jjaccountindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjaccountindex=" + accountIndex + "\r\n";
            if (contractIndex == -1) {
                contractIndex = req.Ans.GetInt("contactindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\ncontactindex=" + contractIndex + "\r\n";
            if (cancelIndex == -1) {
                cancelIndex = req.Ans.GetInt("drawindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\ndrawindex=" + cancelIndex + "\r\n";
            if (DateIndex == -1) {
                DateIndex = req.Ans.GetInt("dateindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\ndateindex=" + DateIndex + "\r\n";
            if (AmountIndex == -1) {
                AmountIndex = req.Ans.GetInt("amountindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\namountindex=" + AmountIndex + "\r\n";
            if (fenhongtypeIndex == -1) {
                fenhongtypeIndex = req.Ans.GetInt("currentset", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\ncurrentset=" + fenhongtypeIndex + "\r\n";
            if (jjkyindex == -1) {
                jjkyindex = req.Ans.GetInt("jjkyindex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\njjkyindex=" + jjkyindex + "\r\n";
            if (priceIndex == -1) {
                priceIndex = req.Ans.GetInt("PriceIndex", -1);
            }
            this.d.m_sIndexString = this.d.m_sIndexString
                    + "\r\npriceindex=" + priceIndex + "\r\n";
            // HuoBi pages under QuanShangID 1600 and 1602 always take the account type from
            // MarketIndex and record it; other pages take it only while it is unset.
            if ((this.d.m_nPageType == 2656 ||
                    this.d.m_nPageType == 2654) &&
                    (Rc.cfg.QuanShangID == 1600
                            || Rc.cfg.QuanShangID == 1602)) {
                accountTypeIndex = req.Ans.GetInt("MarketIndex", -1);
                this.d.m_sIndexString = this.d.m_sIndexString
                        + "\r\naccountTypeIndex=" + accountTypeIndex + "\r\n";
            }
            if (accountTypeIndex == -1) {
                accountTypeIndex = req.Ans.GetInt("MarketIndex", -1);
            }

        } else if (this.d.m_nPageType > 3000 && this.d.m_nPageType < 3500) {
            // Pages 3001–3499 read the amount, agreement number and seat columns once, for page
            // 3004's pad branch.
            if (AmountIndex == -1) {
                AmountIndex = req.Ans.GetInt("amountindex", -1);
            }
            if (m_iYueDingXuHao == -1) {
                m_iYueDingXuHao = req.Ans.GetInt("contractnoindex", -1);
            }
            if (m_iDuiShuoXiWei == -1) {
                m_iDuiShuoXiWei = req.Ans.GetInt("seatnoindex", -1);
            }
        }

        return queryParse(req);
    }

    /**
     * 组合查询，并用已保存的组合数据限制可用数量
     **/
    private boolean getInquireZhuHeAction(Req req) throws Exception {
        // Clamps each fund's available amount to the amount saved in PARAM_YIJIAN_ZHUHESHUJU, and
        // rewrites that parameter with the clamped rows.
        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
        m_iKeYongIndex = req.Ans.GetInt("KYIndex", -1);
        m_iExKeyIndex = req.Ans.GetInt("ExKeyIndex", -1);

        int num = req.Ans.GetInt("MaxCount");
        String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            num = Req.CharCount(tempString, 10);
            // Fewer than two lines means there are no data rows; the grid and the saved list stay
            // as they were.
            if (num < 2)
                return true;
            this.d.m_pDwRect = Req.parseDealInfo(tempString, num);

            String savedString = Pub.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false);
            tempString = "";
            if (this.d.m_pDwRect != null && this.d.m_pDwRect.length > 1 && !Pub.IsStringEmpty(savedString)) {
                for (int i = 1; i < this.d.m_pDwRect.length; i++) {
                    // Each saved entry is "code,amount;". For saved "A,500;" and code A, start is
                    // 1 and end is 5, so substring(2, 5) gives "500".
                    int start = savedString.indexOf(this.d.m_pDwRect[i][m_iJJDMIndex]);
                    if (start >= 0)
                        start += this.d.m_pDwRect[i][m_iJJDMIndex].length();
                    int end = savedString.indexOf(";", start);
                    if (start >= 0) {
                        try {
                            float itemp = Float.valueOf(savedString.substring(start + 1, end));
                            float icurstmp = Float.valueOf(this.d.m_pDwRect[i][m_iKeYongIndex]);

                            // Both amounts must be non-zero, and the smaller one is written back
                            // as a float string: 500 against 300 leaves "300.0" and adds
                            // "A,300.0;". Rows missing from the saved list, zero, or unparsable
                            // are left out of the new list.
                            if (itemp != 0 && icurstmp != 0) {
                                this.d.m_pDwRect[i][m_iKeYongIndex] = "" + ((itemp > icurstmp) ? icurstmp : itemp);
                                tempString += this.d.m_pDwRect[i][m_iJJDMIndex] + "," +
                                        this.d.m_pDwRect[i][m_iKeYongIndex] + ";";
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                Pub.SetParam("PARAM_YIJIAN_ZHUHESHUJU", tempString);
            }
        }
        return true;
    }

	private boolean getUseInformationTable(Req req) throws Exception {

		m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
		req.Ans.GetInt("MaxCount");

		String tempString = req.Ans.GetString("Grid");
		String[][] strTempStrings;
		// 解析返回数据

		if (tempString != null) {
			int rows = Req.CharCount(tempString, 10);
			strTempStrings = Req.parseDealInfo(tempString, rows);

			// A one-column reply is treated as no table.
			if ((strTempStrings != null) && (strTempStrings.length > 0)
					&& (strTempStrings[0].length < 2)) {
				strTempStrings = null;
			}

			// Each entry is separated by ';' and holds "weight,amount". Entry i-1 belongs to data
			// row i, each with two fields; a row without one (2613 opened with no portfolio
			// chosen) gets an empty weight and amount.
			String[] zhuHeStrings = Pub.StringToArray(Pub.GetParam(
					"PARAM_YIJIAN_QUANZHONGJINE", false), ';');
			// 重组指标值：在原有列后追加基金权重与基金金额两列
			if (strTempStrings != null && strTempStrings.length > 1) {
				// The widened table copies every original column and appends the weight and amount
				// columns, with their labels in row 0.
				String[][] tempArrayStrings = new String[strTempStrings.length][strTempStrings[0].length + 2];

				tempArrayStrings[0][tempArrayStrings[0].length - 2] = "基金权重";
				tempArrayStrings[0][tempArrayStrings[0].length - 1] = "基金金额";

				for (int i = 0; i < strTempStrings.length; i++) {
					for (int j = 0; j < strTempStrings[0].length; j++) {
						tempArrayStrings[i][j] = strTempStrings[i][j];
					}
					if (i != 0) {
						String[] zhuHeCount = i <= zhuHeStrings.length ? Pub
								.StringToArray(zhuHeStrings[i - 1], ',') : new String[] { "", "" };
						tempArrayStrings[i][tempArrayStrings[0].length - 2] = zhuHeCount[0]; // 基金权重
						tempArrayStrings[i][tempArrayStrings[0].length - 1] = zhuHeCount[1]; // 基金金额
					}
				}
				d.m_pDwRect = tempArrayStrings;
			} else {
				d.m_pDwRect = strTempStrings;
			}

			// m_bDrawBeiJin is set true unless PARAM_YIJIAN_XIANSHI is "1120"; in that case it is
			// left as it was.
			if(!Pub.GetParam("PARAM_YIJIAN_XIANSHI", true).equals("1120")){
				m_bDrawBeiJin = true;
			}
		}

		return true;
	}

	private boolean getShenGouAction(Req req) throws Exception {
		req.Ans.GetInt("JJDMIndex", -1);
		int ContactIndex = req.Ans.GetInt("ContactIndex", -1);
		req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		String[][] strTempStrings;
		String msg;
		// 解析返回数据
		if (tempString == null) {
			// With no grid, only the error text, if there is one, is shown in dialog 937.
			if (!Pub.IsStringEmpty(req.errorMsg)) {
				startDialog(937, "", req.errorMsg, 1);
			}
		} else {
			int rows = Req.CharCount(tempString, 10);
			strTempStrings = Req.parseDealInfo(tempString, rows);

			if ((strTempStrings != null) && (strTempStrings.length > 0) && (strTempStrings[0].length < 2)) {
				if (!Pub.IsStringEmpty(req.errorMsg)) {
					startDialog(937, "", req.errorMsg, 1);
				}
			} else if (strTempStrings.length > 1) {
				msg = "";
				for (int i = 1; i < strTempStrings.length; i++) {
					for (int j = 0; j < strTempStrings[0].length; j++) {
						// Rows whose ContactIndex cell is "-1" are listed in full as "label:value"
						// lines, and any such lines appear together in one 941 notice.
						if (strTempStrings[i][ContactIndex]
								.equals("-1")) // 为－1时不能申购
						{
							msg += strTempStrings[0][j] + ":";
							msg += strTempStrings[i][j] + "\r\n";
						}
					}
				}
				if (!Pub.IsStringEmpty(msg)) {
					startDialog(941, "", msg, 1);
				}
				return true;
			}
		}

		return true;
	}

	private boolean getFundPositionAction(Req req) throws Exception {
		// Error text is shown in dialog 937, and nothing else happens.
		if (!Pub.IsStringEmpty(req.errorMsg))// 有错误信息直接显示
		{
			startDialog(937, "",
					req.errorMsg, 1);
		}
		else{
				m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
				m_iShuHuiIndex = req.Ans.GetInt("KYIndex", -1);
				req.Ans.GetInt("MaxCount");
				String tempString = req.Ans.GetString("Grid");
				String[][] strTempStrings;
				// 解析返回数据
	
				int rows = Req.CharCount(tempString, 10);
				strTempStrings = Req.parseDealInfo(tempString, rows);
				// Fewer than two parsed rows clears the grid. Otherwise the code and available
				// amount of every data row are saved as "code,amount;", and action 611 follows,
				// which clamps the table against this list.
				if (strTempStrings.length < 2) {
					d.m_pDwRect = null;
				} else {
					if ((strTempStrings != null) && (strTempStrings.length > 1)) {
						tempString = "";
						for (int i = 1; i < strTempStrings.length; i++) {
							tempString += strTempStrings[i][m_iJJDMIndex] + ",";
							tempString += strTempStrings[i][m_iShuHuiIndex] + ";";
						}
	
						Pub.SetParam("PARAM_YIJIAN_ZHUHESHUJU", tempString);// 保存股份
					}
					m_bDrawBeiJin = true;// 所有数据重新显示
					createReqShenGouInquire();
				}
		}

		return true;
	}

	private boolean getUseInformation(Req req) throws Exception {
		String FundGSDM;
		int ContactIndex = 0;
		Pub.GetParam("PARAM_YIJIAN_FUNDGS", true);

		// Missing company code or name columns fall back to column 0; for action 621 the contact
		// column does too.
		m_iFundGS = req.Ans.GetInt("JJGSDM", -1);
		if (m_iFundGS <= -1) {
			m_iFundGS = 0;
		}
		int m_iJJGSMC = req.Ans.GetInt("JJGSMC", -1);
		if (m_iJJGSMC > -1) {

			m_iJJGSMC = m_iJJGSMC;
		} else {
			m_iJJGSMC = 0;
		}

		if (req.action == 621) {
			ContactIndex = req.Ans.GetInt("ContactIndex", -1);
			if (ContactIndex > -1) {

				ContactIndex = ContactIndex;
			} else {
				ContactIndex = 0;
			}
		}

		req.Ans.GetInt("MaxCount");

		String tempString = req.Ans.GetString("Grid");
		String[][] strTempStrings;
		int pageType = 0;
		// 解析返回数据

		if (tempString == null) {
			// 根据pageID 返回对应界面
			try {
				pageType = Integer.valueOf(Pub.GetParam("PARAM_YIJIAN_PAGETYPE",
						true));
			} catch (Exception e) {
			}

			// With no grid, page 2608 leads to 2610 and 2609 to 2611; any other or unparsable
			// PARAM_YIJIAN_PAGETYPE stays here. The same redirect runs for fewer than two rows and
			// for a grid that isCanDealItem rejects.
			switch (pageType) {
			case 2608:
				ChangePage(2610, false);
				break;

			case 2609:
				ChangePage(2611, false);
				break;
			}
		} else {
			int rows = Req.CharCount(tempString, 10);

			if (rows < 2) {
				// 根据pageID 返回对应界面
				try {
					pageType = Integer.valueOf(Pub.GetParam(
							"PARAM_YIJIAN_PAGETYPE", true));

				} catch (Exception e1) {

				}

				switch (pageType) {
				case 2608:
					ChangePage(2610, false);
					break;

				case 2609:
					ChangePage(2611, false);
					break;
				}

			} else {
				strTempStrings = Req.parseDealInfo(tempString, rows);
				d.m_pDwRect = strTempStrings;

				if (!isCanDealItem()) {
					// 根据pageID 返回对应界面
					d.m_pDwRect = null;
					try {
						pageType = Integer.valueOf(Pub.GetParam(
								"PARAM_YIJIAN_PAGETYPE", true));
					} catch (Exception e) {
					}

					switch (pageType) {
					case 2608:
						ChangePage(2610, false);
						break;

					case 2609:
						ChangePage(2611, false);
						break;
					}
				} else {
					String entrustsAmount = "";
					FundGSDM = "";
					// 获取基金公司代码与基金公司名称
					switch (req.action) {
					// A company is added when its code differs from the previous one added, so
					// only adjacent repeats are dropped: codes A, A, B, A give
					// "A,nameA;B,nameB;A,nameA;".
					case 620:

						if (d.m_pDwRect != null
								&& d.m_pDwRect.length > 1) {
							for (int i = 1; i < d.m_pDwRect.length; i++) {
								if (!FundGSDM
										.equals(d.m_pDwRect[i][m_iFundGS])) {
									FundGSDM = d.m_pDwRect[i][m_iFundGS];
									entrustsAmount += d.m_pDwRect[i][m_iFundGS]
											+ ",";
									entrustsAmount += d.m_pDwRect[i][m_iJJGSMC]
											+ ";";
								}

							}
						}
						break;

					case 621:
						if (d.m_pDwRect != null
								&& d.m_pDwRect.length > 1) {
							for (int i = 1; i < d.m_pDwRect.length; i++) {
								// Action 621 keeps only rows whose contact cell is "-1".
								if ((d.m_pDwRect[i][ContactIndex]
										.equals("-1"))
										&& (!FundGSDM
												.equals(d.m_pDwRect[i][m_iFundGS]))) {
									FundGSDM = d.m_pDwRect[i][m_iFundGS];
									entrustsAmount += d.m_pDwRect[i][m_iFundGS]
											+ ",";
									entrustsAmount += d.m_pDwRect[i][m_iJJGSMC]
											+ ";";
								}

							}
						}
						break;
					default:
						break;
					}
					// The list replaces PARAM_YIJIAN_FUNDGS, which setUseInformation sends for
					// action 621.
					Pub.SetParam("PARAM_YIJIAN_FUNDGS", entrustsAmount);
				}
			}
		}
		return true;
	}

	// ETF委托查询
	private boolean getETF_InquireEntrust(Req req) throws Exception {
		// 表格数据索引列
		stockIndex = req.Ans.GetInt("stockindex", -1);
		// These columns serve onButtonTRADEETF_WTWITHDRAW's text and SetETF_StockBuy's fields.
		accountIndex = req.Ans.GetInt("accountindex", -1);// 股东帐号下标
		accountTypeIndex = req.Ans.GetInt("marketindex", -1);// 托管单元下标
		cancelIndex = req.Ans.GetInt("drawindex", -1);// 是否可撤单
		fundCodeIndex = req.Ans.GetInt("jjdmindex", -1); // ETF代码
		fundNameIndex = req.Ans.GetInt("jjmcindex", -1);// ETF名称
		priceIndex = req.Ans.GetInt("priceindex", -1);// 价格
		AmountIndex = req.Ans.GetInt("stocknumindex", -1);// 数量

		queryParse(req);

		// 判断是否可撤单
		if (d.m_pDwRect != null && d.m_pDwRect[0] != null
				&& cancelIndex > 0
				&& cancelIndex < d.m_pDwRect[0].length) {

			// Codes "0" and "1" become 不可撤 and 可撤 so onButtonOrderCancel's checks match. The loop
			// includes row 0, and column 0 is never converted because the index must be above 0.
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				if (d.m_pDwRect[i][cancelIndex].equals("0")) {
					d.m_pDwRect[i][cancelIndex] = "不可撤";
				} else if ((d.m_pDwRect[i][cancelIndex].equals("1"))) {
					d.m_pDwRect[i][cancelIndex] = "可撤";
				}
			}
		}

		return true;
	}

	private boolean getDoPageEntrust(Req req) throws Exception {
		// Error text goes to dialog 937, whose confirmation reloads the pages CreateRefreshReq
		// lists. Otherwise the reply is parsed, and parse errors are ignored.
		if (req.errorMsg != null && req.errorMsg.length() > 0)

			startDialog(937, "", req.errorMsg, 1);

		else {
			try {
				queryParse(req);
			} catch (Exception e) {
			}
		}
		return true;
	}

	private byte[] SetBJHGSequelStop(Req req, int nPageType) throws Exception {
		try {
			req.addFunction();

			req.SetString("StockCode", "");

			// Page 3508 omits the identity type and account fields.
			if (nPageType != 3508) {
				req.SetString("identity_type", "");
				req.SetString("WTAccount", "");
			}

			req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
			req.SetString("MaxCount", String.valueOf(ShowSelfCount));
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * 补充canvas
	 */
	private byte[] SetBJHGWTWithDrawCom(Req req) throws Exception {
		try {
			req.addFunction();

			// 设置请求字段
			// 设置撤单合同id
			req.SetString("ContactID",
					String.valueOf(d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]));
			// Page 3502 adds BEGINDATE. Page 3510 adds account and type, plus the entrust date as
			// a field or an HsString line. Pages 3511 and 3512 add a direction and BEGINDATE, and
			// 3503 adds direction 1 under QuanShangID 1600 and 1602.
			if (d.m_nPageType == 3502) {

				req.SetString(
						"BEGINDATE",
						String.valueOf(d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]));
			} else if (d.m_nPageType == 3510) {
				req.SetString("WTACCOUNT", Rc.curAccount.account);
				req.SetString("WTACCOUNTTYPE", Rc.curAccount.Type);
				if (Rc.m_bProtocol2013) {
					req.SetString(
							"ENTRUSTDATE",
							d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
				} else {
					req.SetString(
							"HsString",
							"\r\n"
									+ "ENTRUSTDATE="
									+ d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]
									+ "\r\n");
				}
			}

			else if (d.m_nPageType == 3511
					|| d.m_nPageType == 3512) {
				// QuanShangID 1600 and 1602 send direction 0 on both pages; other IDs send 0 for
				// 3511 and 1 for 3512.
				if (Rc.cfg.QuanShangID == 1602
						|| Rc.cfg.QuanShangID == 1600) {
					req.SetString("Direction", "0");
				} else {
					req.SetString(
							"Direction",
							d.m_nPageType == 3511 ? "0"
									: d.m_nPageType == 3512 ? "1"
											: "0");
				}
				req.SetString(
						"BEGINDATE",
						String.valueOf(d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]));
			}
			else if (d.m_nPageType == 3503) {
				if (Rc.cfg.QuanShangID == 1602
						|| Rc.cfg.QuanShangID == 1600) {
					req.SetString("Direction", "1");
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * 补充canvas
	 */
	private byte[] SetBJHGExtChange(Req req) throws Exception {
		try {
			req.addFunction();

			// 设置请求字段
			// 设置指定合同ID
			req.SetString("ContactID",
					String.valueOf(d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]));
			// Direction is fixed at 1. The start and end dates come from DateIndex and
			// EndDateIndex, which GetBJHGWTQueryData reads for action 390.
			req.SetString("Direction", "1");
			req.SetString("BEGINDATE",
					d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
			req.SetString("ENDNDATE",
					d.m_pDwRect[d.m_nSelIndex + 1][EndDateIndex]);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * 补充canvas
	 */
	private byte[] SetBJHGWTQuery(Req req, int nPageType) throws Exception {
		try {
			req.addFunction();

			req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
			req.SetString("MaxCount", String.valueOf(ShowSelfCount));

			// Page 3503 sends direction 0 under QuanShangID 1600 and 1602, 3509 sends 1 only under
			// 1600, and 3516 sends blank account fields.
			switch (nPageType) {
			case 3503:

				if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
				{
					req.SetString("Direction", "0");
				}
				break;

			case 3509:
				if (Rc.cfg.QuanShangID == 1600)
				{
					req.SetString("Direction", "1");
				}
				break;
			case 3516:
				req.SetString("WTACCOUNT", "");
				req.SetString("WTACCOUNTTYPE", "");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 历史委托
	 */
	private byte[] SetBJHGHisWTQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("BEGINDATE", d.m_sBeginDate);
			req.SetString("ENDDATE", d.m_sEndData);
			req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
			req.SetString("MaxCount", String.valueOf(ShowSelfCount));

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 质押回购 质押式回购预约合约申请展期
	private byte[] setTradeZrt_YuYueHeYueShengQinZhanQi(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("ContactID",
					String.valueOf(d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]));

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * @Description : 质押回购 质押式回购预约合约查询
	 */
	private byte[] setTradeZrt_YuYueHeYueChaXun(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			// The direction comes from PARAM_ZRT_ZANQIHEYUESETTING.
			req.SetString("Direction", Pub.GetParam(
					"PARAM_ZRT_ZANQIHEYUESETTING", false));
			req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
			req.SetString("MaxCount", String.valueOf(ShowSelfCount));
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * @Description : 质押回购 标的信息查询
	 */
	private byte[] setTradeZrt_YuYueBiaoDiXinXiChaXun(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", Pub.GetParam(
					"PARAM_ZRT_STOCKCODESETTING", false));
			req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
			req.SetString("MaxCount", String.valueOf(ShowSelfCount));
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 融资融券当日委托
	private byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
			req.SetString("MaxCount", String.valueOf(ShowSelfCount));

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 融资融券当日未成交
	private byte[] setRZRQ_InquireWeiTuo(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
			req.SetString("MaxCount", String.valueOf(ShowSelfCount));
			// direction 1 is the only difference from setRZRQ_InquireEntrust, which sends the same
			// fields without it.
			req.SetString("direction", "1");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 融资融券历史委托
	private byte[] setRZRQ_InquireEntrustDate(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
			req.SetString("MaxCount", String.valueOf(ShowSelfCount));

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * 融资融券当日委托，对返回数据进行重新填充，用于撤单
	 */
	private boolean getRZRQ_InquireEntrustAction(Req req) throws Exception {

		accountIndex = req.Ans.GetInt("AccountIndex", -1);
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		cancelIndex = req.Ans.GetInt("DrawIndex", -1); // 是否可撤
		// stockIndex is not read from this reply; the string records its current value. The
		// contactindex key appears twice, with the same value.
		d.m_sIndexString = "\r\n" + "stockindex=" + stockIndex + "\r\n"
				+ "accountindex=" + accountIndex + "\r\n" + "contactindex="
				+ contractIndex + "\r\n" + "drawindex=" + cancelIndex
				+ "\r\n" + "contactindex=" + contractIndex + "\r\n";

		d.m_sCheDanString = "\r\n" + "stocknameindex="
				+ req.Ans.GetInt("stocknameindex", -1) + "\r\n" + "priceindex="
				+ req.Ans.GetInt("priceindex", -1) + "\r\n"
				+ "buydirectionindex="
				+ req.Ans.GetInt("buydirectionindex", -1) + "\r\n"
				+ "amountindex=" + req.Ans.GetInt("amountindex", -1);

		// After parsing, codes "0" and "1" in the cancel column become 不可撤 and 可撤, as in
		// getETF_InquireEntrust.
		boolean bol = queryParse(req);

		// 判断是否可撤单
		if (d.m_pDwRect != null && d.m_pDwRect[0] != null
				&& cancelIndex > 0
				&& cancelIndex < d.m_pDwRect[0].length) {

			for (int i = 0; i < d.m_pDwRect.length; i++) {
				if (d.m_pDwRect[i][cancelIndex].equals("0")) {
					d.m_pDwRect[i][cancelIndex] = "不可撤";
				} else if ((d.m_pDwRect[i][cancelIndex].equals("1"))) {
					d.m_pDwRect[i][cancelIndex] = "可撤";
				}
			}
		}

		return bol;

	}

	/**
	 * 融资融券查询，读取返回数据的索引列并解析
	 */
	private boolean getRZRQ_HZLSInquireAction(Req req) throws Exception {

		// The price and market columns are read but not kept.
		cancelIndex = req.Ans.GetInt("DrawIndex", -1); // 是否可撤
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		accountIndex = req.Ans.GetInt("AccountIndex", -1);

		req.Ans.GetInt("PriceIndex", -1);
		AmountIndex = req.Ans.GetInt("AmountIndex", -1);// 数量
		req.Ans.GetInt("MarketIndex", -1);

		return queryParse(req);

	}

	protected boolean GetOptionalProIndex(Req req) throws Exception {
		// Parses before reading the columns; "AmonutIndex" is the key as spelled here.
		boolean result = queryParse(req);

		stockIndex = req.Ans.GetInt("stockcodeindex", -1);// 代码
		stocknameIndex = req.Ans.GetInt("stocknameindex", -1);// 名称
		priceIndex = req.Ans.GetInt("PriceIndex", -1);
		m_interPriceIndex = req.Ans.GetInt("InterPriceIndex", -1);
		AmountIndex = req.Ans.GetInt("AmonutIndex", -1);
		m_DaysIndex = req.Ans.GetInt("DaysIndex", -1);// 期限
		return result;
	}

    // 解析委托查询应答，并把可撤标志转换为文字
    protected boolean GetBJHGWTQueryData(Req req) throws Exception
    {
        // contactIndex is read with the one-argument GetInt for every action, then the other
        // columns by action. 388 reads the date. 390 reads cancel, dates, serial (falling back to
        // CONTACTINDEX) and account. 391 and 392 read the date, and others read cancel and date.
        boolean bol = queryParse(req);
        contractIndex = req.Ans.GetInt("contactIndex");

        if (req.action == 388)
        {
            DateIndex = req.Ans.GetInt("dateindex", -1);
        }
        else if (req.action == 390)
        {
            cancelIndex = req.Ans.GetInt("drawindex");
            DateIndex = req.Ans.GetInt("dateindex", -1);
            EndDateIndex = req.Ans.GetInt("enddateindex", -1);

            SnoIndex = req.Ans.GetInt("SerialNoIndex", -1);
            if (SnoIndex < 0)
            {
                SnoIndex = req.Ans.GetInt("CONTACTINDEX", -1);
            }

            accountIndex = req.Ans.GetInt("ZJAccountIndex", -1);
        }
        else if (req.action == 391
                || req.action == 392)
        {
            DateIndex = req.Ans.GetInt("dateindex", -1);
        }
        else
        { 
            cancelIndex = req.Ans.GetInt("drawindex");
            DateIndex = req.Ans.GetInt("dateindex", -1);
        }

        // Cancel codes become text only on pages 3503, 3509 and 3510, and only with a cancel
        // column above 0 and inside the header.
        if (d.m_pDwRect == null || d.m_pDwRect[0] == null || !(d.m_nPageType == 3509 || d.m_nPageType == 3503 || d.m_nPageType == 3510) || cancelIndex <= 0 || cancelIndex >= d.m_pDwRect[0].length)
        {
            return bol;
        }
        for (int i = 0; i < d.m_pDwRect.length; i++)
        {
            if (d.m_pDwRect[i][cancelIndex].equals("0"))
            {
                d.m_pDwRect[i][cancelIndex] = "不可撤";
            }
            else if (d.m_pDwRect[i][cancelIndex].equals("1"))
            {
                d.m_pDwRect[i][cancelIndex] = "可撤";
            }

        }

        return bol;
    }

    // 获取融资融券查询应答中的代码和数量列
    private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception
    {
        try
        {
            // stockcodeindex is tried before stockindex, and kyindex before debitamountindex for
            // the amount column.
            stockIndex = req.Ans.GetInt("stockcodeindex", -1);
            if (stockIndex < 0)
                stockIndex = req.Ans.GetInt("stockindex", -1);
            AmountIndex = req.Ans.GetInt("kyindex", -1);
            if (AmountIndex < 0)
                AmountIndex = req.Ans.GetInt("debitamountindex", -1);
        }
        catch (Exception e)
        {
        }

        return queryParse(req);
    }

    // 设置融资融券查询资金及持仓
    private byte[] setRZRQ_InquireBalance(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", d.m_nSortStartPos + "");
            req.SetString("MaxCount", ShowSelfCount + "");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 获取融资融券查询资金及持仓
    private boolean getRZRQ_InquireBalance(Req req) throws Exception
    {
        // Each column is read only while it is -1, so the first reply's values stay for later
        // replies on this canvas.
        if (DBBLIndex == -1)
        {
            DBBLIndex = req.Ans.GetInt("dbblindex", -1);
        }

        if (DBZCIndex == -1)
        {
            DBZCIndex = req.Ans.GetInt("dbzcindex", -1);
        }

        if (GSIndex == -1)
        {
            GSIndex = req.Ans.GetInt("gsindex", -1);
        }

        if (FZZJEIndex == -1)
        {
            FZZJEIndex = req.Ans.GetInt("fzzjeindex", -1);
        }

        if (FZJEIndex == -1)
        {
            FZJEIndex = req.Ans.GetInt("fzjeindex", -1);
        }

        if (FZLXIndex == -1)
        {
            FZLXIndex = req.Ans.GetInt("fzlxindex", -1);
        }

        if (ZJHKIndex == -1)
        {
            ZJHKIndex = req.Ans.GetInt("zjhkindex", -1);
        }

        if (RZRQIndex == -1)
        {
            RZRQIndex = req.Ans.GetInt("rzrqindex", -1);
        }

        return queryParse(req);
    }

    // 设置融资融券撤单请求
    private byte[] setRZRQ_cheDan(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            // 这两个券商的帐号取自选中行
            if (Rc.cfg.QuanShangID == 1600
                    || Rc.cfg.QuanShangID == 1602)
                req.SetString("account", d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
            else
                req.SetString("account", Rc.curRZRQAccount.account);
            // QuanShangID 1600 and 1602 take the account from the row and also send
            // ",account,contract;\r\n" as CommBatchEntrustInfo; other IDs use the current margin
            // account.
            req.SetString("contactid", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);

            if (Rc.cfg.QuanShangID == 1600
                    || Rc.cfg.QuanShangID == 1602)
            {
                req.SetString("CommBatchEntrustInfo", "," + d.m_pDwRect[d.m_nSelIndex + 1][accountIndex] + "," + d.m_pDwRect[d.m_nSelIndex + 1][contractIndex] + ";\r\n");
            }
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 设置查询的合同信息包括保证金相关
    private byte[] SetHeTongBaoZhengJin(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
            req.SetString("Account", Rc.curAccount.account);
            // Action 456 adds blank code and account fields.
            if (req.action == 456)
            {
                req.SetString("StockCode", "");
                req.SetString("WTACCOUNT", "");
                req.SetString("WTACCOUNTTYPE", "");
            }
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    // 设置融资融券撤销请求
    public byte[] setRZRQ_HZWithDraw(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            // Account, password and type come from Rc.curRZRQAccount; only the contract comes from
            // the row.
            req.SetString("password", Rc.curRZRQAccount.password);
            req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);

            req.SetString("WTACCOUNTTYPE", Rc.curRZRQAccount.Type);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 风险查询
    public byte[] setFengXianQuery(Req req) throws Exception
    {
        try
        {
            req.addFunction();
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 设置集合产品代码
    public byte[] setDataQuery(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StartPos", d.m_nSortStartPos + "");
            req.SetString("MaxCount", ShowSelfCount + "");
            // paramstr1, copied from PARAM_JIJIN_CHAXUNDAIMA in createReq, goes out as FUNDCODE
            // directly or inside HsString.
            if (Rc.m_bProtocol2013)
                req.SetString("FUNDCODE", paramstr1);
            else
                req.SetString("HsString", "\r\nFUNDCODE=" + paramstr1 + "\r\n");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    // 集合产品查询
    public byte[] setJiHe_ChanPing(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StartPos", d.m_nSortStartPos + "");
            req.SetString("MaxCount", ShowSelfCount + "");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public int getF10Pos()
    {
        try
        {
            // Returns the row position of "1021" in the configured top bar list: rows
            // [["1020",..],["1021",..]] give 1. A missing entry or any exception gives 0.
            String[][] m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqtopbarbtn_f10_all", 8));
            for (int i = 0; i < m_arrButton.length; i++)
            {
                if (m_arrButton[i][0].equals("1021"))
                    return i;
            }
        }
        catch (Exception e)
        {
        }

        return 0;
    }

    // 主要是在弹出输入框点击确定后，获取确定输入的值后会调用此函数
    @Override
    public void setValueFormDialog(int nAction, String sContent, int nKeyCode)
    {
        if (nAction == 929 && nKeyCode == 23)
        {
            // 输入的是优先级数字
            if (sContent.length() <= 6 && Pub.IsNumber(sContent))
            {
                // An entry is accepted only when it is numeric and at most six characters: "12"
                // passes, while "1234567" shows the error notice. An accepted entry sends page
                // 4095's prepared action 7106 with it as PRIOR.
                m_sPriorString = sContent;
                m_bDataPrepared = true;

                createReq(false);
            }
            else
            {
                startDialog(941, "", "请输入正确的优先级序号", 1);
            }
        }
    }

    @Override
    public void IsCanTitleSort(int id)
    {
        GoToTitleSort(id);
    }

    public void GoToTitleSort(int keyCode)
    {
        // createReq turns the start of 1 into 0. The forced reset and scroll flags make the sorted
        // rows replace the old ones from the top.
        d.m_nSortType = (short) keyCode;
        d.m_nSortStartPos = 1;
        d.m_nStartPos = 1;
        bForceResetTableData = true;
        bNeedScrollToZero = true;
        createReq(false);
    }

    /**
     * 预警列表查询的设置协议头
     */
    public byte[] setHqWarningListData(Req req) throws Exception
    {
        req.addFunction();

        // The same Rc._sPushMsgUniqueFlag value goes into all three identity fields. There is no
        // try block here, so a failure propagates to the caller.
        req.SetString("Mobile_tel", Rc._sPushMsgUniqueFlag);
        req.SetString("Uniqueid", Rc._sPushMsgUniqueFlag);
        req.SetString("MobileCode", Rc._sPushMsgUniqueFlag);

        req.SetString("StartPos", d.m_nSortStartPos + "");
        req.SetString("MaxCount", ShowSelfCount + "");

        return null;
    }

    private void getHqWarningListData(Req req) throws Exception
    {
        // The warning id, stock code and name, and two parameter columns are read before parsing.
        _nHQWarningIDIndex = req.Ans.GetInt("index_id", -1);
        _nHQWarningStockNameIndex = req.Ans.GetInt("index_p6", -1);
        _nHQWarningStockCodeIndex = req.Ans.GetInt("index_p1", -1);
        _nParam2Index = req.Ans.GetInt("index_p2", -1);
        _nParam3Index = req.Ans.GetInt("index_p3", -1);
        queryParse(req);
    }

    @Override
    public boolean IsTradeTableSelTwice()
    {
        // 这两个券商在指定页面上可关闭点击整行进入详情
        if (Rc.cfg.QuanShangID == 1600
                || Rc.cfg.QuanShangID == 1602)
        {
            // For QuanShangID 1600 and 1602, only pages 2107 and 4009 can turn the twice-click
            // off; PARAM_TRADETABLETWICECLICK "1", for example, makes page 2107 return false.
            // Other IDs defer to super.IsTradeTableSelTwice.
            if ((d.m_nPageType == 2107 || d.m_nPageType == 4009)
                    && !_bIsTwickClickToDetail)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return super.IsTradeTableSelTwice();
        }
    }
}
