package com.allaza.android.simple.ui;

import android.app.Activity;
import android.view.View;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.PageMenuItem;
import com.allaza.android.simple.base.TableBase;

public class TableTradeCanvas extends TableBase {
	boolean m_bKeDingTou;
	public String  m_sStockCode = "";
	public String  m_sStockName = "";

	public int m_iJJDMIndex           = -1;
	public int accountIndex 		= -1;
	public int contractIndex 	= -1;
	public int mainaccountIndex 	= -1; 
	public int banknameIndex = -1;
	public int currencycodeIndex = -1;
	public int fenhongtypeIndex = -1;
	public int moneytypeIndex = -1;
	public int PasswordIdentifyIndex = -1;
	public int DateIndex = -1;
	public int AmountIndex = -1;
	public String paramstr1 ="";

	public int accountTypeIndex =-1;
	public int fundCodeIndex = -1;
	public int fundNameIndex = -1;
	public int m_ifundXieYiIndex = -1;
	public int m_iFundGS = -1;
	public int m_iFundGSMC = -1;
	public int m_iFundCFGDM =-1;
	public  int priceIndex = -1;
	public  int m_interPriceIndex = -1;
	public  int m_DaysIndex = -1;
	public  int SendSnIndex = -1;
	public  int SnoIndex = -1;
	public  int m_sProductType = -1;
	public  int m_iMarketIndex = -1;
	public  int KkzqIndex = -1;
	public  int KkDateIndex = -1;
	public  int StartDateIndex = -1;
	public  int EndDateIndex = -1;
	public  int TzytIndex = -1;
	public  int TzjeIndex = -1;
	public  int jjkyindex = -1;
	public  int m_iPriorIndex = -1;
	public  String m_sPriorString = "";
	public  int m_flag = 0;
	public  int m_iYueDingXuHao = -1;
	public  int m_iDuiShuoXiWei = -1;         //对手席位索引
	public  int _nHQWarningIDIndex = -1;
	public  int _nHQWarningStockCodeIndex = -1;
	public  int _nHQWarningStockNameIndex = -1;
	public  int _nParam2Index   = -1;
	public  int _nParam3Index   = -1;

	private boolean _bIsTwickClickToDetail	= true;		//点击两次才触发详情
	
	public TableTradeCanvas(Activity context, View tablePage, int sType, CRect pBodyRect) {
		super(context, tablePage, sType, pBodyRect);
		pageData.m_nSelIndex = -1;
		
		String str = Pub.GetParam("PARAM_TRADETABLETWICECLICK", true);
		if (!Pub.IsStringEmpty(str)) {
			// Only "0" keeps the two-click behaviour; any other non-empty value turns it off, and
			// an empty parameter leaves the default.
			_bIsTwickClickToDetail	= str.equals("0");
		}
		
		setTitle();
		
		switch (sType) {
		case 3004:
				m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
				paramstr1 = Pub.GetParam("PARAM_SANBAN_TYPE", true);
				if(paramstr1.equals("all")){
					paramstr1 ="";
				}
				// falls through
		case 5014:
				m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
				break;
		default:
				break;
		}
	}
 
	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nPageType, Req req){
		if(m_bHaveSending) {
			sendData(false, true, 100);
		}
		if(!Pub.IsStringEmpty(sErrorMsg)) {
			// Negative error numbers use dialog 941, which DealDialogAction ignores on close.
			if(req.errorNo < 0) {
				startDialog(941, "", sErrorMsg, 3);
			} else {
				showErrorMessage(sErrorMsg, nPageType);
			}
		}
	}

	public boolean isCanDealItem() {
		if(pageData.m_pDwRect == null) {
			return false;
		}
		// Row 0 is the header, so at least one data row is needed. More than two rows, or two rows
		// with a multi-column header, qualifies; two rows under a one-column header do not.
		if((pageData.m_pDwRect.length > 2 || pageData.m_pDwRect[0].length > 1) && pageData.m_pDwRect.length > 1) {	//必须是第二行及以后才有此功能
			return true;
		}
		return false;
	}

	/**
	 * 窗口对话框回调
	 */
	@Override
	public void DealDialogAction(int nDlgID, int key) {
		switch(nDlgID){
		case 941:
			break;
		default:
			// 23: DPAD center / confirm key
			if(key != 23) {
				return;
			}
			switch(nDlgID) {
			case 937:
				// CreateRefreshReq itself refreshes only its listed page types.
				switch(pageData.m_nPageType) {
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
			case 2139:
				GoToDoCollection();
				break;
			case 2519:
			case 4156:
			case 4358:
			case 4616:
			case 4694:
				GoToDoCollection();
				break;
			case 2606:	//定投
				GoToDingTouXiaoHu();
				break;
			default:
				break;
			}
			break;
		}
	}
	
	private void CreateRefreshReq(){
		// Cleared for every page type, even those that send no refresh.
		m_bDataPrepared = false;
		switch(pageData.m_nPageType) {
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
		// Ignored without a valid selected row; page 10422 never acts here.
		if(pageData.m_pDwRect == null || pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect.length) {
			return;
		}
		if (pageData.m_nPageType != 10422) {
			onButtonTradeSoft1();
		}
	}
	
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
    	if (Rc.getActionWithSelectDate(pageData.m_nPageType)){
    		Pub.SetParam("PARAM_DATE_BEGIN", "");
    		Pub.SetParam("PARAM_DATE_END", "");
    	}
    	super.BackPage();
    }
	
	private void setCodeName(int nCodeIndex, int nNameIndex) {
		// The column must lie in 0 to columns - 2; the last column is never read. Data rows sit
		// one below the selection index because row 0 is the header.
		if(nCodeIndex < pageData.m_pDwRect[0].length - 1 && nCodeIndex >= 0){    		
    		String str = pageData.m_pDwRect[pageData.m_nSelIndex + 1][nCodeIndex];
    		// Fallback name is the first cell's text after its first "."; with no dot, indexOf
    		// gives -1 and the whole cell is used. "A.B" gives "B".
    		int nIndex = pageData.m_pDwRect[pageData.m_nSelIndex + 1][0].indexOf(".") + 1;
    		String str2 = pageData.m_pDwRect[pageData.m_nSelIndex + 1][0].substring(nIndex, pageData.m_pDwRect[pageData.m_nSelIndex + 1][0].length());
    		if (nNameIndex >= 0 && nNameIndex < pageData.m_pDwRect[0].length - 1){
    			str2 = pageData.m_pDwRect[pageData.m_nSelIndex + 1][nNameIndex];
    		}    		
    		if(!Pub.IsStringEmpty(str)) {
    			Pub.IsStringEmpty(str2);
    		}
    		// The code changes only for a non-empty cell; the name is then cleared if empty,
    		// otherwise a previous name is kept.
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
		// Needs a data row at m_nSelIndex + 1. Returns true even when nothing was read, leaving
		// the previous code and name.
		if(pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 1 || pageData.m_nSelIndex >= pageData.m_pDwRect.length  - 1) {
			return true;
		}
		if (pageData.m_nPageType == 4127
				|| pageData.m_nPageType == 2534
				|| pageData.m_nPageType == 2535
				|| pageData.m_nPageType == 4125
				|| pageData.m_nPageType == 4267 
				|| pageData.m_nPageType == 4268
				|| pageData.m_nPageType == 4269
				|| pageData.m_nPageType == 4113 
				|| pageData.m_nPageType == 2670
				|| pageData.m_nPageType == 4131 
				|| pageData.m_nPageType == 4132
				|| pageData.m_nPageType == 4383
				|| pageData.m_nPageType == 4384
				|| pageData.m_nPageType == 20050
				|| pageData.m_nPageType == 20053
			){
			setCodeName(fundCodeIndex, fundNameIndex);
		} else {
    		setCodeName(stockIndex, stocknameIndex);
    	}	
		return true;
	}
	
	public void DoKeyPressedMenuSoft1(PageMenuItem mainItem, PageMenuItem menuItem) {
		if(mainItem.m_Actiontype == 2) {
			switch(mainItem.m_nPageType) {
			case 1100:
				// previous page of rows
				if (pageData.m_nSortStartPos - (GetBodyLineCount() - 1) >= 0) {
					pageData.m_nSelIndex = GetBodyLineCount() - 1 - 1;
					pageData.m_nSortStartPos -= GetBodyLineCount() - 1;
					createReq(false);
				}
				return;
			case 1101:
				// next page of rows
				if (pageData.m_nSortStartPos + (GetBodyLineCount() - 1) < pageData.m_nMaxCount) {
					// When there is no next page, the break falls through to onButtonStockDetail,
					// as 2115 and 4042 do.
					pageData.m_nSelIndex = 0;
					pageData.m_nSortStartPos += GetBodyLineCount() - 1;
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
		// A single-column header shorter than 6 characters counts as having no records.
		if(!isCanDealItem() || (pageData.m_pDwRect[0].length <= 1 && pageData.m_pDwRect[0][0].length() < 6)) { 
			startDialog(941, "", "无可显示的记录!", 3);
			return; 
		}
		String str = "";
		// Cells end with "|" and rows with "\r\n": a 2x2 table gives "a|b|\r\nc|d|\r\n".
		for(int i=0; i<pageData.m_pDwRect.length; i++){
			for (int j=0; j<pageData.m_pDwRect[i].length; j++){
				str += pageData.m_pDwRect[i][j]+"|";
			}
			str += "\r\n";
		}
		
		
		// A missing selection shows the first data row.
		if (pageData.m_nSelIndex < 0) {
			pageData.m_nSelIndex = 0 ;
		}
		String action = pageData.m_nAnsCount + "|"+pageData.m_nPageType+"|"+pageData.m_nSelIndex+"|"+pageData.m_sTitle+"|"+stockIndex+"|"+ contractIndex + "||";
		Pub.SetParam("PARAM_STOCKDETAIL_ACTION", action);
		Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", str);
		// Detail page is 2115, or 4042 when Rc.getActionWithRZRQLogin holds.
		int nPageType = 2115;
		if(Rc.getActionWithRZRQLogin(pageData.m_nPageType)) {
			nPageType = 4042;
		}
		ChangePage(nPageType, true);
	}
	
	//卖出，参数为PageID,交易，撤消
	public void onButtonTrade_Sell(int page) {
		// Refreshes m_sStockCode from the selected row before it is passed on.
		GetStockFormGrid();
		//设置默认的股票代码
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		ChangePage(page, true);
	}
	/**
	 * 基金分红设置
	 */
	public void onButtonFenHongSearch(){
		GetStockFormGrid();
		String tempcompany = "";
		String tempfenhongsz = "";
		if (null == pageData.m_pDwRect || pageData.m_pDwRect.length <= 1
				|| pageData.m_pDwRect[0].length <= 1) {
			startDialog(941, "", "无可设置的基金!", 3);
			return;
		}
		// Unlike setCodeName, the last column is accepted here.
		if (stocknameIndex <= pageData.m_pDwRect[0].length - 1 && stocknameIndex >= 0){
			tempcompany  = pageData.m_pDwRect[pageData.m_nSelIndex + 1][stocknameIndex];
		}
		if (fenhongtypeIndex <= pageData.m_pDwRect[0].length - 1 && fenhongtypeIndex >= 0){
			tempfenhongsz  = pageData.m_pDwRect[pageData.m_nSelIndex + 1][fenhongtypeIndex];
		}
		if (Pub.IsStringEmpty(tempcompany)) {
			startDialog(941, "", "无可设置的基金!", 3);
			return;
		}
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		Pub.SetParam("PARAM_ACCOUNT_COMPANY", tempcompany);
		Pub.SetParam("PARAM_INFOSTRING", tempfenhongsz);
		// Stores the column index itself, not a cell value.
		Pub.SetParam("PARAM_ACCOUNT_DEPART", String.valueOf(JJGSDMIndex));
		// Parameters are set on every device, but only phones change page.
		if(Rc.cfg.IsPhone) {
			ChangePage(2516, true);
		}
	}
	
	/**
	 * 融资融券委托查询
	 */
	public void onButtonRZRQWeiTuoSearch() {
		GetStockFormGrid();
		ChangePage(4007, true);
	}
}
