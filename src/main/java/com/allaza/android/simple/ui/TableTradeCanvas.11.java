package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.tool.TztLog;

/**
 * 界面控制中心（功能列表处理时发送数据、显示数据 等）
 * 
 */
public class TableTradeCanvas extends TableBase {
	/** index */
	// 表格数据索引列
	public int m_iJJDMIndex = -1; // 基金代码

	public int accountIndex = -1;// 股东帐号下标
	public int contractIndex = -1;// 合同编号
	public int DateIndex = -1;// 日期
	public int AmountIndex = -1; // 获得返回的数量的索引值

	public int accountTypeIndex = -1;// 托管单元下标
	public int fundCodeIndex = -1;// 基金代码
	public int fundNameIndex = -1;// 基金名称
	public int m_iFundGS = -1;// 基金公司代码
	public int priceIndex = -1;// 价格
	public int m_interPriceIndex = -1;
	public int m_DaysIndex = -1;
	public int EndDateIndex = -1;// 结束日期

	private boolean getUseInformationTable(Req req) throws Exception {

		m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
		req.Ans.GetInt("MaxCount");

		String tempString = req.Ans.GetString("Grid");
		String[][] strTempStrings;
		// 解析返回数据

		if (tempString != null) {
			// Rows are counted by newline characters (code 10). Row 0 of the parsed grid is the
			// header row and data rows start at 1.
			int rows = Req.CharCount(tempString, 10);
			strTempStrings = Req.parseDealInfo(tempString, rows);

			// A grid whose first row has fewer than two columns is treated as having no data.
			if ((strTempStrings != null) && (strTempStrings.length > 0)
					&& (strTempStrings[0].length < 2)) {
				strTempStrings = null;
			}

			// Each entry is separated by ';' and holds "weight,amount". Entry i-1 belongs to data
			// row i. There must be at least one entry per data row, each with two fields, or the
			// loop below throws.
			String[] zhuHeStrings = Pub.StringToArray(Pub.GetParam(
					"PARAM_YIJIAN_QUANZHONGJINE", false), ';');
			// 重组指标值：在原有列后追加基金权重与基金金额两列
			if (strTempStrings != null && strTempStrings.length > 1) {
				// Two columns are added after the existing ones. For example, a 3x5 grid becomes
				// 3x7, with the weight in column 5 and the amount in column 6.
				String[][] tempArrayStrings = new String[strTempStrings.length][strTempStrings[0].length + 2];

				// Only the header row gets the two labels. Data rows are filled from the parameter
				// entries in the loop.
				tempArrayStrings[0][tempArrayStrings[0].length - 2] = "基金权重";
				tempArrayStrings[0][tempArrayStrings[0].length - 1] = "基金金额";

				for (int i = 0; i < strTempStrings.length; i++) {
					for (int j = 0; j < strTempStrings[0].length; j++) {
						tempArrayStrings[i][j] = strTempStrings[i][j];
					}
					if (i != 0) {
						String[] zhuHeCount = Pub
								.StringToArray(zhuHeStrings[i - 1], ',');
						tempArrayStrings[i][tempArrayStrings[0].length - 2] = zhuHeCount[0]; // 基金权重
						tempArrayStrings[i][tempArrayStrings[0].length - 1] = zhuHeCount[1]; // 基金金额
					}
				}
				d.m_pDwRect = tempArrayStrings;
			} else {
				// A grid with only a header row, or no grid, is stored unchanged.
				d.m_pDwRect = strTempStrings;
			}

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
			if (!Pub.IsStringEmpty(req.errorMsg)) {
				startDialog(937, "", req.errorMsg, 1);
			}
		} else {
			int rows = Req.CharCount(tempString, 10);
			strTempStrings = Req.parseDealInfo(tempString, rows);

			// A single-column answer carries no grid, so only the error text is shown, and only if
			// there is one.
			if ((strTempStrings != null) && (strTempStrings.length > 0) && (strTempStrings[0].length < 2)) {
				if (!Pub.IsStringEmpty(req.errorMsg)) {
					startDialog(937, "", req.errorMsg, 1);
				}
			} else if (strTempStrings.length > 1) {
				msg = "";
				// For each data row whose ContactIndex column is "-1", every column is added as a
				// "header:value" line. ContactIndex must be a valid column of the grid.
				for (int i = 1; i < strTempStrings.length; i++) {
					for (int j = 0; j < strTempStrings[0].length; j++) {
						if (strTempStrings[i][ContactIndex]
								.equals("-1")) // 为－1时不能申购
						{
							msg += strTempStrings[0][j] + ":";
							msg += strTempStrings[i][j] + "\r\n";
						}
					}
				}
				// The dialog appears only when at least one row was flagged.
				if (!Pub.IsStringEmpty(msg)) {
					startDialog(941, "", msg, 1);
				}
				return true;
			}
		}

		return true;
	}

	private boolean getFundPositionAction(Req req) throws Exception {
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
				// Fewer than two rows means a header with no holdings, so the table is cleared.
				if (strTempStrings.length < 2) {
					d.m_pDwRect = null;
				} else {
					if ((strTempStrings != null) && (strTempStrings.length > 1)) {
						tempString = "";
						for (int i = 1; i < strTempStrings.length; i++) {
							// Each holding is saved as "code,available;". For example, rows
							// (000001, 100) and (000002, 50) give "000001,100;000002,50;".
							tempString += strTempStrings[i][m_iJJDMIndex] + ",";
							tempString += strTempStrings[i][m_iShuHuiIndex] + ";";
						}
	
						Pub.SetParam("PARAM_YIJIAN_ZHUHESHUJU", tempString);// 保存股份
					}
					m_bDrawBeiJin = true;// 所有数据重新显示
					// The next request is sent only after the holdings string has been saved.
					createReqShenGouInquire();
				}
		}

		return true;
	}

	private boolean getUseInformation(Req req) throws Exception {
		String FundGSDM;
		int ContactIndex = 0;
		Pub.GetParam("PARAM_YIJIAN_FUNDGS", true);

		m_iFundGS = req.Ans.GetInt("JJGSDM", -1);
		// A missing company-code index falls back to column 0. The name index below does the same.
		if (m_iFundGS <= -1) {
			m_iFundGS = 0;
		}
		int m_iJJGSMC = req.Ans.GetInt("JJGSMC", -1);
		if (m_iJJGSMC > -1) {

			m_iJJGSMC = m_iJJGSMC;
		} else {
			m_iJJGSMC = 0;
		}

		// ContactIndex is read only for action 621. For other actions it stays 0 and is not used.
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
				// If the parameter is missing or not a number, the exception leaves pageType at 0.
				// No case then matches, and the page does not change.
				pageType = Integer.valueOf(Pub.GetParam("PARAM_YIJIAN_PAGETYPE",
						true));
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
			int rows = Req.CharCount(tempString, 10);

			// Fewer than two lines means there are no data rows, so the view returns to the page
			// that matches the stored page type.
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

				// When the item cannot be handled, the table is cleared before the page changes.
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
					case 620:

						if (d.m_pDwRect != null
								&& d.m_pDwRect.length > 1) {
							for (int i = 1; i < d.m_pDwRect.length; i++) {
								// Only consecutive duplicates are skipped, because FundGSDM holds
								// just the last appended code. Codes A,A,B,A give three entries:
								// A, B, A. Each entry is "code,name;".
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
								// Action 621 also keeps only rows whose ContactIndex column is
								// "-1".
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
					// This is written even when empty, which replaces any earlier list.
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
		// An error message takes priority over parsing. Parse exceptions are swallowed, so the
		// table keeps whatever queryParse left.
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

	/**
	 * The request builders fill req in place and always return null. Exceptions are logged and the
	 * request may be left partly filled.
	 */
	private byte[] SetBJHGSequelStop(Req req, int nPageType) throws Exception {
		try {
			req.addFunction();

			req.SetString("StockCode", "");

			// Page 3508 sends no identity type or account fields.
			if (nPageType != 3508) {
				req.SetString("identity_type", "");
				req.SetString("WTAccount", "");
			}

			// Paging starts at the current sort position and asks for one screen of rows.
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
			if (d.m_nPageType == 3502) {

				req.SetString(
						"BEGINDATE",
						String.valueOf(d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]));
			} else if (d.m_nPageType == 3510) {
				req.SetString("WTACCOUNT", Rc.curAccount.account);
				req.SetString("WTACCOUNTTYPE", Rc.curAccount.Type);
				// With the 2013 protocol the date is its own field. Otherwise it is embedded in
				// HsString as "\r\nENTRUSTDATE=<date>\r\n".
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
				// For QuanShangID 1602 or 1600 the direction is always "0". Otherwise page 3511
				// sends "0" and page 3512 sends "1".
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
				// Page 3503 sets a direction only for these two QuanShangID values. Other values
				// send none.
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

			switch (nPageType) {
			case 3503:

				// The direction is added only for the listed QuanShangID values. Other values
				// leave it unset.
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
				// Page 3516 sends empty account fields.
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
		// stockindex is not read from this answer, so it carries the stockIndex left by an earlier
		// response.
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

		// The indexes are read before parsing, so queryParse and the cancel mapping below use this
		// answer's columns.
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

		cancelIndex = req.Ans.GetInt("DrawIndex", -1); // 是否可撤
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		accountIndex = req.Ans.GetInt("AccountIndex", -1);

		req.Ans.GetInt("PriceIndex", -1);
		AmountIndex = req.Ans.GetInt("AmountIndex", -1);// 数量
		req.Ans.GetInt("MarketIndex", -1);

		boolean bol = queryParse(req);

		return bol;

	}

	protected boolean GetOptionalProIndex(Req req) throws Exception {
		// Parsing happens before the indexes are read, so queryParse sees the values left by the
		// previous response.
		boolean result = queryParse(req);

		stockIndex = req.Ans.GetInt("stockcodeindex", -1);// 代码
		stocknameIndex = req.Ans.GetInt("stocknameindex", -1);// 名称
		priceIndex = req.Ans.GetInt("PriceIndex", -1);
		m_interPriceIndex = req.Ans.GetInt("InterPriceIndex", -1);
		AmountIndex = req.Ans.GetInt("AmonutIndex", -1);
		m_DaysIndex = req.Ans.GetInt("DaysIndex", -1);// 期限
		return result;
	}

}
