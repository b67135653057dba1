package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.TableBase;

public class TableTradeCanvas extends TableBase {
	
	public String m_sStockCode = "";
	public String m_sStockName = "";
	public int accountIndex = -1;
	public int contractIndex = -1;
	public int DateIndex = -1;
	public int fundCodeIndex = -1;
	public int fundNameIndex = -1;
	public int SendSnIndex = -1;
	public int SnoIndex = -1;
	public int KkzqIndex = -1;
	public int KkDateIndex = -1;
	public int StartDateIndex = -1;
	public int EndDateIndex = -1;
	public int TzytIndex = -1;
	public int TzjeIndex = -1;
	public int jjkyindex = -1;
	public int m_iPriorIndex=-1;
	
	public void onButtonFundYiJianKaiHu() {
		// The flag is set before the request is built and sent.
		m_bHaveSending = true;
		Req req = new Req(621, 1, this);
		if(req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	
	public void onButtonFundDingTouModify() {
		String Str = "";
		if (d.m_pDwRect != null && d.m_pDwRect.length > 0) {
			// Row 0 holds the column layout and data rows start at 1, so m_nSelIndex+1 is the
			// selected row. A single header column counts as nothing to modify.
			if (d.m_pDwRect[0].length == 1) {
				startDialog(941, "", "没有可修改基金!", 1);
			} else {
				if (Rc.cfg.m_nGuiTaiType == 0) {
					// GuiTaiType 0 joins every column of the selected row, each followed by "|"; a
					// row of "A" and "B" gives "A|B|".
					for (int i = 0; i < d.m_pDwRect[d.m_nSelIndex+1].length; i++) {
						Str += d.m_pDwRect[d.m_nSelIndex+1][i] + "|";
					}
				} else {
					// This branch sends a fixed field order ending in "|\r\n". An index of -1
					// throws partway through; the fields already added are kept and labelled
					// values follow for the columns that fit.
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
				// The info string must be stored before the page or pad view that reads it is
				// opened.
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
	
	public void onButtonFundShuHui() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		// This local reads the column from the index string with a default of 0 and hides the
		// field of the same name.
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
	
	@Override
	public void onbtnClicked(Button button) {
		// A negative selection is raised to 0 so that handlers read the first data row (row 1)
		// rather than the header.
		if (d.m_nSelIndex < 0) {
			d.m_nSelIndex = 0;
		}
		switch (button.m_nAcrion) {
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
		case 1108:
			// Both flags are cleared before the request is issued, so they are already reset when
			// the reply is handled.
			m_bDataPrepared = false;
			bForceResetTableData = true;
			createReq(false);
			break;
		case 1121:
			// Three checks run in order: no data rows, then page 2614 with no stored holding data,
			// then fewer than two columns.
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
		case 2105:
		case 13665:
			switch (d.m_nPageType) {
			case 2654:
			case 2656:
				// The break inside the if leaves the inner switch, so only broker IDs 1600 and
				// 1602 reach the withdraw handler.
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
		case 2106:
		case 2107:
		case 12367:
			ChangePage(button.m_nAcrion, false);
			break;
		case 2115:
		case 4042:
			// On page 4095 these pass the column positions, not cell values.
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
	
	public void onButtonTradeZrt_YuYueBiaoDiXinXiChaXun(Button button){
		// The first check requires row 0 and at least two columns before any cell is read.
		if(d.m_pDwRect != null && d.m_pDwRect.length > 0&&d.m_pDwRect[0] != null && d.m_pDwRect[0].length >= 2 ){
		  if( (d.m_nSelIndex >= 0) && (d.m_nSelIndex < d.m_pDwRect[0].length) &&
			  (stockIndex >=0) && (stockIndex < d.m_pDwRect[0].length)){
			  	Pub.SetParam("PARAM_ZRT_STOCKCODESETTING",d.m_pDwRect[d.m_nSelIndex+1][stockIndex]);
			  	ChangePage(button.m_nAcrion, true);
			  }
		}
	}

	public void onButtonTradeZrt_YuYueHeYueChaXun(Button button){ //申请展期确认
		// This requires a known contract column and at least one data row below the header.
		if((contractIndex >= 0) && (d.m_pDwRect != null) && (d.m_pDwRect.length>=2)){
			String sMsg = "您确定对所选定项进行申请展期？";
			startDialog(d.m_nPageType, "申请展期确认信息", sMsg, 0);
		}
	}
	
	public void onButtonOTC_ShuHui(Button button) {
		if(d.m_pDwRect == null || d.m_pDwRect.length <= 0 || d.m_pDwRect[0] == null
				|| d.m_pDwRect[0].length < 2){
			startDialog(941, "", "没有可撤委托!", 3);
		} else {
			if ((d.m_nSelIndex >= 0) && (d.m_nSelIndex < d.m_pDwRect[0].length)
				&& (fundCodeIndex >= 0) && (fundCodeIndex < d.m_pDwRect[0].length)
				&& (fundNameIndex >= 0) && (fundNameIndex < d.m_pDwRect[0].length)){
					
					Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", d.m_pDwRect[d.m_nSelIndex+1][fundCodeIndex]);
					Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex+1][fundNameIndex]);
					Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex+1][jjkyindex]);
					ChangePage(button.m_nAcrion, true);
				}
		}
	}
	
	public void onButtonTRADEBJHG_BUY(Button button) {
		if(d.m_pDwRect != null && d.m_pDwRect.length > 0){
			if ((d.m_nSelIndex >= 0) && (d.m_nSelIndex < d.m_pDwRect[0].length)&&
					(stockIndex >= 0) && (stockIndex < d.m_pDwRect[0].length)) {
				Pub.SetParam("PARAM_BJHGSTOCKCODE", d.m_pDwRect[d.m_nSelIndex+1][stockIndex]);
				ChangePage(button.m_nAcrion, true);
			}
		}
	}
	
	public void onButtonDaiLiWeiTuoCheDan() {
		if (!isCanDealItem()) {
			startDialog(941, "", "请选择代理委托!", 3);
		} else {
			String sMsg = "";
			try {
				// When contractIndex is negative the message starts with no header line; the +=
				// appends still work on the empty string.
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
	

	public void onButtonDgzqChiCangInfo() {
		if (d.m_pDwRect == null || d.m_pDwRect.length<= 0 || d.m_nSelIndex < 0
				|| d.m_nSelIndex >= d.m_pDwRect[0].length 
				|| stockIndex < 0 || stockIndex >= d.m_pDwRect[0].length) {
				return;
			}
		// The row's stock-column value replaces the format specifier in the template; "id=%s" with
		// "A1" gives "id=A1".
		String strUrl = Rc.getMapValue().get("tztdgzqcftccinfourl",1);
		String sTranID = d.m_pDwRect[d.m_nSelIndex + 1][stockIndex];
		strUrl = String.format(strUrl, sTranID);
		Pub.SetParam("PARAM_HTTPServer", strUrl);
		ChangePage(1070, true);
	}
	
	public void onButtonBuZhaiXvZhuo(int PageType) {
		String name = "";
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
		// onbtnClicked sends 3502 to onBJHGButtonStop, so this label is used only by direct
		// callers. Page types not listed leave the name empty.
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
			// The page type becomes the dialog id, so each action gets its own confirmation.
			startDialog(PageType , name + "确认信息",
					sMsg, 0);
		}
	}
	
	public void pointerPressed(int x, int y) {
		DoPointerPressed(x, y, 3);	
	}
}
