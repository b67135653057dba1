package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.TableBase;

/**
 * Table page for trade, fund and related queries. initSubData maps column indexes from the page's
 * index string, and setData picks the request builder for the current page type.
 */
public class TableTradeCanvas extends TableBase{
	/**
	 * These indexes stay -1 when the index string has no matching key. A -1 means the page has no
	 * such column.
	 */
	public int accountIndex= -1;
	public int contractIndex= -1;
	public int banknameIndex= -1;
	public int currencycodeIndex= -1;	//币种
	public int fenhongtypeIndex= -1;	//分红方式
	public int DateIndex= -1;
	public int AmountIndex= -1;

	/**
	 * Column lookup depends on which page type range the page falls in. Afterwards it may replay
	 * an action that a previous page asked for through parameters.
	 */
	@Override
	public void initSubData(){
		m_bHaveSending = false;
		// Pages 2000–2499 and 3000–3499 share the trade key names. Pages 2500–2999 use the fund
		// keys in the else-if branch. Any other page type reads no keys, so its indexes keep their
		// current values.
		if ((d.m_nPageType >= 2000 && d.m_nPageType < 2500) || (d.m_nPageType >= 3000 && d.m_nPageType < 3500)) {
			// 2139 and 2142 list fund accounts, so they read the account, bank name and currency
			// columns instead of the stock and contract columns.
			if (d.m_nPageType == 2139 || d.m_nPageType == 2142) {
				// The current value is passed as the default, so a key that is absent leaves the
				// index unchanged rather than resetting it.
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
			stockIndex = record.GetIntValueByName(d.m_sIndexString,"jjdmindex",stockIndex);
			stocknameIndex = record.GetIntValueByName(d.m_sIndexString,"jjmcindex",stocknameIndex);
			accountIndex = record.GetIntValueByName(d.m_sIndexString,"jjaccountindex",accountIndex);
			contractIndex = record.GetIntValueByName(d.m_sIndexString,"contactindex",contractIndex);
			cancelIndex = record.GetIntValueByName(d.m_sIndexString,"drawindex",cancelIndex);
			JJGSDMIndex = record.GetIntValueByName(d.m_sIndexString,"jjgsdm",JJGSDMIndex);
			DateIndex = record.GetIntValueByName(d.m_sIndexString,"dateindex",DateIndex);
			AmountIndex = record.GetIntValueByName(d.m_sIndexString,"amountindex",AmountIndex);
			// The dividend method column is read under the key "currentset".
			fenhongtypeIndex = record.GetIntValueByName(d.m_sIndexString,"currentset",fenhongtypeIndex);
		}
		// A non-empty value means an action should run as soon as the page opens. Its number
		// becomes the selected row before any handler below runs, so the handler works on that
		// row.
		String tmp = Pub.GetParam("PARAM_ORDERCANCLE_SELECT",true);
		if (tmp.length() > 0) {
			d.m_nSelIndex = Pub.parseInt(tmp);
			// For several cases the page type alone does not pick the action, so the menu page
			// type that led here decides it.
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
				// 2146 keeps the selected row but runs no action.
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
					// The menu page type picks one of three actions. Any value outside these
					// lists, including an empty one, runs nothing.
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
					// 2605 leads to a modify and 2606 to a close. Any other menu page runs
					// nothing.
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
					// Page types without their own case fall back to a synthetic button built from
					// the menu page type. That button goes through the normal click handler. With
					// no menu page type, nothing happens.
					if(!Pub.IsStringEmpty(tmpPage)){
						Button tmpbtn = new Button("",tmpPage,null,0);
						onbtnClicked(tmpbtn);
					}
					break;
			}
		}
	}
	/**
	 * Builds the outgoing request for the current page and returns the result of the chosen
	 * builder. A page type with no case returns null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception{
		// This runs before any builder, so the raised row count reaches the MaxCount field that
		// the builders write.
		if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
			ShowSelfCount = 1000;
		}
		byte[] tmpData = null;
		// Actions 611 and 20271 take precedence over every page type. The page type switch is only
		// consulted for other actions.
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
						// m_bDataPrepared marks a pending operation on the selected row, such as a
						// cancel. It is cleared before the operation request is built, so the next
						// call goes back to the plain query. The same pattern repeats in the cases
						// below.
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
							// The second argument is 0 for 3001 and 1 for 3002.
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
						// Both branches clear the flag, so after either request the next call
						// builds the query.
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
							// With a pending operation, the action number picks the request. 383
							// builds a withdrawal, 386 builds an extension change, and any other
							// action resends the sequel-stop request.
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
					case 3522:
					case 3523:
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
						// Guitai type 0 uses the margin-trading transfer detail. Every other type
						// uses the general one.
						if (Rc.cfg.m_nGuiTaiType == 0) {
							tmpData = setRZRQTransferDetail(req);
						} else{
							tmpData = setTransferDetail(req);
						}
						break;
					case 4028:
						if (m_bDataPrepared) {
							m_bDataPrepared = false;
							// Action 431 selects the HZ withdrawal. Any other pending action
							// builds the plain cancel.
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
	 * All request fields are written into req, and the method always returns null. Any exception
	 * is printed and swallowed, so req may be left partly filled.
	 */
	private byte[] setDayWeekQuery(Req req) throws Exception {
		try{
			req.addFunction();
			// StartPos and MaxCount page the result. MaxCount is 1000 when setData raised
			// ShowSelfCount for a filtered page.
			req.SetString("StartPos",d.m_nSortStartPos+"");
			req.SetString("MaxCount",ShowSelfCount+"");
			// Only 13450 sends cycle type 1. 13451 and 13452 both send 2.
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
			// 4623 sends OPERATION 0 and 4624 sends 1. 4622 and 4625 send no OPERATION field.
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
	/**
	 * Fills a sorted, paged query into req and always returns null. Exceptions are dropped without
	 * any output.
	 */
	protected byte[] setZiDingYiHeYueChangHuan(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("StartPos",d.m_nSortStartPos+"");
			req.SetString("MaxCount",ShowSelfCount+"");
			// A sort type of 0 is sent as column 1. Any other value is sent as its int value, so a
			// sort type of 3 sends "3".
			req.SetString("SortCol",String.valueOf(d.m_nSortType == 0 ? 1 : (int) d.m_nSortType));
			req.SetString("SortDirection", d.m_nUpDown+"");
		}catch (Exception e){

		}

		return null;

	}
}
