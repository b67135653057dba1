package com.allaza.android.simple.ui;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.tool.TztLog;

public class TableTradeCanvas extends TableBase{

	// 表格列索引，-1 表示应答中未返回该列
	public int accountIndex = -1;
	public int contractIndex = -1;
	public int currencycodeIndex = -1;
	public int DateIndex = -1;
	public int AmountIndex = -1;
	public int accountTypeIndex = -1;
	public int fundCodeIndex = -1;
	public int fundNameIndex = -1;
	public int m_ifundXieYiIndex = -1;
	public int m_iFundGSMC = -1;
	public int m_iFundCFGDM = -1;
	public int priceIndex = -1;
	public int SendSnIndex = -1;
	public int SnoIndex = -1;
	public int m_sProductType = -1;
	public int m_iMarketIndex = -1;
	public int m_iPriorIndex = -1;

	/**
	 * 基金定投销户请求，取当前选中行的数据
	 */
	public byte[] setFundDingTouXiaoHu(Req j) throws Exception {
		// Any exception is caught and logged, including an out-of-range read while a column index
		// is still -1. Fields already set stay in j, and the method still returns null.
		try {
			j.addFunction();
			j.SetString("FUNDACCOUNT",
					Rc.curAccount.account);
			// Counter type 0 sends a blank ENTRUSTDATE and SNO plus ProductType. Other types send
			// the row's date and serial number and no ProductType.
			if (Rc.cfg.m_nGuiTaiType == 0) {
				// Rows are read at m_nSelIndex + 1 because row 0 of m_pDwRect holds the column
				// titles (the sort setup reads titles from row 0), so selection 0 is the first
				// data row.
				j.SetString("JJDJGSDM",
						d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
					
				j.SetString("SENDSN",
						d.m_pDwRect[d.m_nSelIndex + 1][SendSnIndex]);
				j.SetString("FUNDCODE",
						d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
				j.SetString("ENTRUSTDATE",
						"");
				 j.SetString("SNO", "");
				j.SetString("ProductType",
					d.m_pDwRect[d.m_nSelIndex + 1][m_sProductType]);
			
			} else {
				j.SetString("JJDJGSDM",
						d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
					
				j.SetString("SENDSN",
						d.m_pDwRect[d.m_nSelIndex + 1][SendSnIndex]);
				j.SetString("FUNDCODE",
						d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
				j.SetString("ENTRUSTDATE",
						d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
				 j.SetString("SNO",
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
	private byte[] setDoSanBanEntrust(Req j) {
		try {
			j.addFunction();
			j.SetString("WTACCOUNTTYPE",
					"sbaccount");
			j.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex
			                                            + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] SetETF_StockBuy(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("WTAccount",
					d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
			j.SetString("WTAccountType",
					 d.m_pDwRect[d.m_nSelIndex + 1][accountTypeIndex]);
			j.SetString("FundCode",
					d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]);
			// 只有完整的证券代码才上送
			if(!Pub.IsStringEmpty(d.m_pDwRect[d.m_nSelIndex + 1][stockIndex])){
				if(d.m_pDwRect[d.m_nSelIndex + 1][stockIndex].length()>=6)
					j.SetString("StockCode",
							d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
			}
			j.SetString("Price",
					d.m_pDwRect[d.m_nSelIndex + 1][priceIndex]);
			j.SetString("Volume",
					d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]);
			 // Direction is always "S", whatever the row holds.
			 j.SetString("Direction", "S");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setMoneyCollection(Req j) throws Exception {
		try {
			j.addFunction();
			// Always reads the first data row, not the selected one.
			String OUTFUNDACCOUNT = d.m_pDwRect[1][accountIndex];
			String MONEYTYPE=d.m_pDwRect[1][currencycodeIndex];
			if(Rc.m_bProtocol2013){
				j.SetString("OUTFUNDACCOUNT", OUTFUNDACCOUNT);
				j.SetString("MONEYTYPE", MONEYTYPE);
				j.SetString("CASHCHECK", "");
			}else{
				// The older protocol packs the fields into one CRLF-separated key=value string.
				// For example, account 123 and currency 0 give
				// "\r\nOUTFUNDACCOUNT=123\r\nMONEYTYPE=0\r\nCASHCHECK=\r\n".
				String hsstring = "\r\nOUTFUNDACCOUNT="+OUTFUNDACCOUNT + "\r\nMONEYTYPE="+MONEYTYPE + "\r\nCASHCHECK=\r\n";
				j.SetString("HsString", hsstring);
			}
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setSearchAvailableMoney(Req j) throws Exception {
		try {
			j.addFunction();
			// Asks for the first 100 rows from position 0. The non-2013 branch sends the same
			// blank fields as one CRLF string.
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "100");
			if (Rc.m_bProtocol2013) {
				j.SetString("MONEYTYPE", "");
				j.SetString("Direction", "");
			}else{
				j.SetString("HsString", "\r\nFUNDACCOUNT=\r\nMONEYTYPE=\r\nDirection=\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setQueryFund(Req j) throws Exception {
		try {
			j.addFunction();
			// Paging resumes from the table's current sort start position, 100 rows at a time.
			j.SetString("StartPos", d.m_nSortStartPos+"");
			j.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected byte[] setXinKaiHuiGou(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("Stockcode","");
			j.SetString("StartPos", d.m_nSortStartPos+"");
			j.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setDoXianJinRenGouCheDanEntrust(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("EntrustDate",
					d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
			j.SetString("ContactIndex", d.m_pDwRect[d.m_nSelIndex
			                                               + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setDoQueryPageEntrust(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StartPos", d.m_nSortStartPos+"");
			j.SetString("MaxCount", ShowSelfCount+"");
			String commBatchEntrust;
			// Sends a single entry in ",account,contract;" form. For example, account A1 and
			// contract C9 give ",A1,C9;".
			commBatchEntrust = "," + d.m_pDwRect[d.m_nSelIndex + 1][accountIndex] + ","
						+ d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]+ ";";
			if (Rc.m_bProtocol2013) {
				j.SetString("CommBatchEntrustInfo",commBatchEntrust);
			}else{
				j.SetString("Hsstring", commBatchEntrust);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 期货分页查询时需要设置合约号
	 */
	private byte[] setDoFuturesQueryPageEntrust(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex
			                                            + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 基金分页查询
	 */
	private byte[] setDoFundQueryPageEntrust(Req j) throws Exception {
		try {
			j.addFunction();
			if (Rc.m_bProtocol2013) {
				j.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex
				                                            + 1][contractIndex]);
				j.SetString("FundAccount",
						Rc.curAccount.account);
				j.SetString("ENTRUSTDATE", d.m_pDwRect[d.m_nSelIndex
				                                              + 1][DateIndex]);
				j.SetString("FUNDCODE", d.m_pDwRect[d.m_nSelIndex
				                                           + 1][stockIndex]);
			} else {
				// The older protocol also carries JJDJGSDM, which the 2013 branch does not send.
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
				j.SetString("Hsstring", commBatchEntrust);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public byte[] setMultTransferDetail(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StartPos", d.m_nSortStartPos+"");
			j.SetString("MaxCount",ShowSelfCount+"");
			// Only broker IDs 2000, 2001 and 2800 add extra fields. Their fundaccount is a single
			// space, and 2800 also sends BeginDate and EndDate of "0".
			switch (Rc.cfg.QuanShangID) {
			case 2000:	
			case 2001:
				j.SetString("fundaccount", " ");
				break;
			case 2800:
				j.SetString("fundaccount", " ");
				j.SetString("BeginDate", "0");
				j.SetString("EndDate", "0");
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
	private byte[] setTransferDetail(Req j) throws Exception {
		try {
			j.addFunction();
			// 页面类型 4018 使用融资融券账户
			j.SetString(
					"YybCode",
					d.m_nPageType == 4018 ? Rc.curRZRQAccount.departIndex
							: Rc.curAccount.departIndex);
			j.SetString(
					"account",
					d.m_nPageType == 4018 ? Rc.curRZRQAccount.account
							: Rc.curAccount.account);
			j.SetString(
					"accounttype",
					d.m_nPageType == 4018 ? Rc.curRZRQAccount.Type
							: Rc.curAccount.Type);
			j.SetString(
					"password",
					d.m_nPageType == 4018 ? Rc.curRZRQAccount.password
							: Rc.curAccount.password);
			j.SetString("StartPos", d.m_nSortStartPos+"");
			j.SetString("MaxCount", ShowSelfCount+"");
			String BankIndent;
			// BankIndent is the first entry of the bank list, or "0" when the list is null or
			// empty. On page 4018 the margin-account list replaces it by the same rule.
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
			j.SetString("BankIndent", BankIndent);
			j.SetString("BankPassword", "");
			j.SetString("FetchPassword", "");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 按应答的功能号分发到对应的解析函数
	@Override
	public synchronized void getData(Req j) throws Exception {
		// Action 128 with a non-empty error message only shows the error and skips
		// dealAfterGetData. Every other reply, including action numbers no case lists, is
		// dispatched and then reaches dealAfterGetData.
		if (j.action == 128&&j.errorMsg != null&&!j.errorMsg.equals("")) {
			SetReqErrorMsg(j.errorMsg, 3, j);
		} else {
		switch (j.action) {
		case 10:
		case 347:
		case 639:
			queryParse(j);
			break;
		case 111:
		case 120:
		case 141:
		case 195:
		case 198:
		case 343:
		case 383:
		case 384:
		case 385:
		case 386:
		case 401:
		case 431:
		case 521:
		case 537:
		case 552:
			getDoPageEntrust(j);
			break;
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
		case 4695:
		case 4696:
		case 4697:
		case 4698:
		case 7000:
		case 7001:
		case 7004:
		case 7005:
		case 7006:
		case 7008:
		case 7009:
			getQueryEntrust(j);
			break;
		case 114:
			getTodayClinchDeal(j);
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
			GetBJHGWTQueryData(j);
			break;
		case 117:
		case 5017:
			getQueryStock(j);
			break;
		case 135:
		case 136:
		case 652:
			getFundLiShiEntrust(j);
			break;
		case 152:
			getQueryEntrust(j);
			break;
		case 154:
			getFundKaiHuSearch(j);
			break;
		case 189:
			queryParse(j);
			break;
		case 191:
		case 352:
		case 635:
		case 650:
		case 661:
		case 670:
			getETF_InquireEntrust(j);
			break;
		case 194:
			getSearchAvailableMoney(j);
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
			queryParse(j);
			break;
		case 353:
		case 354:
			getQueryCanDoFund(j);
			break;
		case 355:
		case 530:
		case 539:
			getJiHe_InquireFenE(j);
			break;
		case 356:
			getQueryEntrust(j);
			break;
		case 370:
		case 371:
			getBJHGInquireTQGH(j);
			break;
		case 372:
		case 373:
		case 374:
			queryParse(j);
			break;
		case 380:
			GetOptionalProIndex(j);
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
			queryParse(j);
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
			getRZRQ_InquireDealEXAction(j);
			break;
		case 404:
			getRZRQ_InquireEntrustAction(j);
			break;
		case 406:
		case 442:
		case 462:
			getRZRQ_InquireBalance(j);
			break;
		case 413:
		case 420:
			getRZRQ_HZLSInquireAction(j);
			break;
		case 469:
		case 470:
		case 20011:
		case 20014:
			queryParse(j);
			break;
		case 522:
			getETF_InquireEntrust(j);
			break;
		case 536:
			getXJLC_HT_CMBookingCashInquire(j);
			break;
		case 541:
			getSetXJLC_QLSC_CMInquireCustomerStateAction(j);
			break;
		case 553:
			getFundYiDingTouSearch(j);
			break;
		case 571:
			queryParse(j);
			break;
		case 604:
		case 605:
		case 606:
		case 608:
		case 674:
		case 5001:
			queryParse(j);
			break;
		case 611:
			getInquireZhuHeAction(j);
			break;
		case 616:
			getFundKeDingTouSearch(j);
			break;
		case 620:
		case 621:
			getUseInformation(j);
			break;
		case 622:
		case 623:
			getShenGouAction(j);
			break;
		case 624:
			getUseInformationTable(j);
			break;
		case 625:
			getFundPositionAction(j);
			break;
		case 631:
			queryParse(j);
			break;
		case 664:
		case 665:
			getFund_Query(j);
			break;
		case 668:
			getXianJinRenGouCheDanQuery(j);
			break;
		case 671:
		case 672:
		case 673:
			GetEtf_KeCheQueryInfo(j);
			break;
		case 5019:
			getXianJinRenGouCheDanQuery(j);
			break;
		case 5213:
			getDoPageEntrust(j);
			break;
		case 5214:
			getOTC_FenE(j);
			break;
		case 5215:
			getOTC_DangRiWeiTuo(j);
			break;
		case 5216:
			getOTC_ChanPinChaXun(j);
			break;
		case 5218:
			getOTC_DianZhiHeTongChaXun(j);
			break;
		case 7102:
			queryParse(j);
			break;
		case 7105:
			getZiDingYiHeYueChangHuanChaXun(j);
			break;
		case 7106:
			getZiDingYiHeYueChangHuanSheZhi(j);
			break;
		case 20271:
			getHqWarningListData(j);
			break;
		case 44332:
			getGtjaZhiJinLuiRuLuiChu2013(j);
			break;
		default:
			break;
		}
		dealAfterGetData(j);
		}
	}

	/**
	 *  自定义合约偿还设置的应答，有错误信息时弹框提示
	 */
	private boolean getZiDingYiHeYueChangHuanSheZhi(Req j) throws Exception {
		// The dialog appears only for a non-empty message, and the reply always counts as handled.
		if (j.errorMsg != null&&!j.errorMsg.equals("")) {
			startDialog(937, "", j.errorMsg, 1);
		}
		return true;
	}
	
	/**
	 *  自定义合约偿还查询，解析后设置排序列
	 */
	private boolean getZiDingYiHeYueChangHuanChaXun(Req j) throws Exception {
		
		// Column indices are read before queryParse. Sort columns are set only when a table exists
		// and all three indices came back.
		contractIndex = j.Ans.GetInt("ContactIndex",-1);			
		DateIndex = j.Ans.GetInt("DateIndex",-1);
		m_iPriorIndex = j.Ans.GetInt("PriorIndex",-1);
		queryParse(j);
		if(d.m_pDwRect!=null&&contractIndex>-1&&DateIndex>-1&&m_iPriorIndex>-1)
		{
		
		// Each entry is {header title from row 0, column index as text, sort id}. Priority sorts
		// as 1, contract as 2 and date as 3.
		SortColInfo=new String[][]{{d.m_pDwRect[0][m_iPriorIndex],m_iPriorIndex+"","1"},{d.m_pDwRect[0][contractIndex],contractIndex+"","2"},{d.m_pDwRect[0][DateIndex],DateIndex+"","3"}};
		}
		return true;
	}
	
	/** ETF可撤查询 */
	public boolean GetEtf_KeCheQueryInfo(Req j) throws Exception {
		boolean bret = false;
		// Returns false and leaves the table and indices unchanged when MaxCount is not positive,
		// the grid is empty, or parsing yields no rows.
		int nMaxCount = j.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = j.Ans.GetString("Grid");
			if (Pub.IsStringEmpty(tempString) == false) {
				d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
				if (d.m_pDwRect != null && d.m_pDwRect.length > 0) {
					// Indices are updated only after a non-empty table has been parsed.
					accountIndex = j.Ans.GetInt("AccountIndex", -1);
					m_iMarketIndex = j.Ans.GetInt("marketindex", -1);
					fundCodeIndex = j.Ans.GetInt("stockcodeindex", -1);
					fundNameIndex = j.Ans.GetInt("stocknameindex", -1);
					m_iFundCFGDM = j.Ans.GetInt("compcodeindex", -1);
					m_iFundGSMC = j.Ans.GetInt("compnameindex", -1);
					AmountIndex = j.Ans.GetInt("proamountindex", -1);
					bret = true;
				}
			}
		}
		return bret;
	}
	
	/** 获取可买基金 */
	private boolean getQueryCanDoFund(Req j) throws Exception {
		// JJDMIndex is preferred; FundCodeIndex is used only when JJDMIndex is missing.
		fundCodeIndex = j.Ans.GetInt("JJDMIndex", -1);
		if(fundCodeIndex==-1)
			fundCodeIndex = j.Ans.GetInt("FundCodeIndex", -1);
		int nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		// An empty grid keeps the previous table, and the method returns true either way.
		if (Pub.IsStringEmpty(tempString) == false) {
			d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
		}
		return true;
	}
	
	/** 客户协议签署状态查询 */
	public boolean getSetXJLC_QLSC_CMInquireCustomerStateAction(Req j) throws Exception {
		fundCodeIndex = j.Ans.GetInt("JJDMIndex", -1);
		if (fundCodeIndex == -1)
			fundCodeIndex = j.Ans.GetInt("FundCodeIndex", -1);
		fundNameIndex = j.Ans.GetInt("JJMCIndex", -1);
		m_ifundXieYiIndex = j.Ans.GetInt("StateIndex", -1);
		int nMaxCount = j.Ans.GetInt("MaxCount");
		String tempString = j.Ans.GetString("Grid");
		// Only null is checked, so an empty grid still goes to parseDealInfo. The MaxCount read
		// above is discarded.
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
	public boolean getOTC_DianZhiHeTongChaXun(Req j) throws Exception {
		int nMaxCount = j.Ans.GetInt("MaxCount");
		// MaxCount only decides whether to parse. The row count comes from the number of carriage
		// returns in the grid.
		if (nMaxCount > 0) {
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null) {
				nMaxCount = Req.CharCount(tempString, 13);
				d.m_pDwRect = Req.parseDealInfo(tempString, nMaxCount);
			}
		}

		return true;
	}
	
}
