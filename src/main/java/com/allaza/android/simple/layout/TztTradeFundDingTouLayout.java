/*
 * Drives the fund fixed-investment form for page types 2604 (new plan) and 2605 (modify plan), as
 * setTitle names them. onInit builds the tagged views through TztDealSysView and seeds them from
 * page parameters or from the passed plan row. A tap on the company or code picker, or a
 * six-character code typed in, stores a view tag in m_sReqTypeWithViewTag and calls createReq.
 * setData fills the outgoing fields, getData hands each reply to a parser that fills the company,
 * code or grid state, and doDealAfterGetData branches on that same tag to open a selection dialog
 * or fill the fund details. The confirm button validates the form in OnCheckConfirm and may first
 * route through a signing popup; a yes on the confirmation dialog makes DealDialogAction send the
 * open or modify request, and ClearTradeData resets the shared selection state afterwards.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.InputFilter;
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
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class TztTradeFundDingTouLayout extends LayoutBase implements
		TradeInterface {
	/**
	 * 股票
	 */
	public int m_nStockIndex = -1;
	/**
	 * 账号
	 */
	public int m_nAccountIndex = -1;
	/**
	 * 合同编号
	 */
	public int m_nContractIndex = -1;
	/**
	 * 撤单
	 */
	public int m_nCancelIndex = -1;
	/**
	 * 基金名称
	 */
	public int m_nStockNameIndex = -1;
	/**
	 * 基金状态
	 */
	public int m_nFundStateIndex = -1;
	/**
	 * 基金价格
	 */
	public int m_nPriceIndex = -1;
	/**
	 * 基金公司
	 */
	public int m_nCompanyIndex = -1;
	/**
	 * 基金公司名称
	 */
	public int m_nCompanyNameIndex = -1;
	/**
	 * 收费方式
	 */
	public int m_nShuoFeiFangShi = -1;
	/**
	 * 开始时间
	 */
	int m_Year;
	/**
	 * Month fields hold zero-based months, as Calendar.MONTH and DatePicker report them. Every
	 * place that formats them adds 1, so index 0 prints as 01.
	 */
	int m_Month;
	int m_Day;
	/**
	 * 结束时间
	 */
	int m_Year2;
	int m_Month2;
	int m_Day2;
	/**
	 * Begin and end dates are held as yyyy-MM-dd text for display. Both plan requests strip the
	 * dashes, so a value shaped yyyy-MM-dd goes out as yyyyMMdd.
	 */
	public String n_sBeginDate = "";
	public String n_sEndDate = "";
	/**
	 * 扣款周期
	 */
	public String m_sKkzq;
	/**
	 * 扣款日期
	 */
	public String m_sKkDate;
	/**
	 * 修改交易时需要用
	 */
	public String m_sSENDSN = "";
	/**
	 * SENDSN, SNO and product type are read from the passed plan row on the modify page.
	 * SetFundDingTouModify sends SENDSN and product type from these fields.
	 */
	public String m_sSNO = "";
	/**
	 * 修改交易时需要用
	 */
	public String m_sProductType = "";
	/**
	 * 页面上的 标记
	 */
	private TextView m_TopLabelTextView;
	/**
	 * 当前时间
	 */
	private String m_sTodayDate = "";
	/**
	 * 扣款周期
	 */
	public String[][] m_sKouKuanZhouQi = null;
	/**
	 * 查询到的信息
	 */
	public String[][] m_AyDealInfo;
	/**
	 * Account grid from the action 150 reply; ClearTradeData sets it back to null.
	 */
	private String[][] m_AyAccountList;
	/**
	 * 记录弹出查询框的类型: 0;基金代码查询 1:基金公司查询
	 */
	public int m_nShowDialogType = 0;
	/**
	 * 记录当前选中的基金
	 */
	public String m_sCurFundCode = "", m_sCurFundName = "";
	/**
	 * Holds the amount the user entered, once OnCheckConfirm has validated it. setFundTrade sends
	 * it as Price and MONEY, and both plan requests send it as VOLUME. ClearTradeData empties it.
	 */
	private String m_sCurPrice = "";
	protected String m_sCurCompany = "";
	/**
	 * Available funds shown in the funddtkh_canusemoney field. getQuery takes the value from the
	 * RMB row of a funds reply, and getQueryFunds takes the Usable field, or 0.000 when that field
	 * is absent.
	 */
	protected String m_sUsablePrice = "";
	/**
	 * 基金公司代码
	 */
	public String m_sCurCompanyNum = "";
	/**
	 * 记录发送WithViewTag 请求时 的viewTag
	 */
	public String m_sReqTypeWithViewTag = "";
	/**
	 * 记录当前选的基金代码的位置
	 */
	public int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * 记录当前可查的基金公司,
	 */
	public LinkedList<String> m_AyCanDoFundGSList = new LinkedList<String>();
	/**
	 * Fund codes offered by the code picker dialog, indexed by m_nSelCanDoFundCodeIndex. Several
	 * parsers clear and refill it, choosing a new company empties it, and the code watcher
	 * searches it to keep the picker in sync.
	 */
	private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	/**
	 * 记录查出的总记录数
	 */
	protected String m_nsMaxCount;

	public TztTradeFundDingTouLayout(Activity context, View view,
			int nPageType, CRect rect) {
		super(context, view, rect, nPageType, true);
		setGravity(Gravity.LEFT);
		// The page type must be stored before setTitle and onInit, because both switch on it to
		// pick the title and the views to build.
		d.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	/**
	 * The picker tag left by DoThingWithViewTag chooses the request. The company picker sends
	 * action 154, and the code picker or a typed code sends 145; on page 2605 a non-empty current
	 * code also sends 145 when no tag is set. When nothing matches, no request is sent and
	 * m_bHaveSending goes back to false, which the date-picker listeners check before they open.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("funddtkh_kerengou")) {
			req = new Req(154, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("funddtkh_fundcodekerengou")) {
			req = new Req(145, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("funddtkh_fundcode")) {
			req = new Req(145, 1, this);
		} else if (d.m_nPageType == 2605
				&& !Pub.IsStringEmpty(m_sCurFundCode)) {
			// 定投开户修改
			req = new Req(145, 1, this);
		}

		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		} else {
			m_bHaveSending = false;
		}
	}

	/**
	 * Dispatches a reply by action to its parser, then runs the shared refresh: dealAfterGetData,
	 * initData and repaint. An unknown action returns before any of that refresh, so the screen
	 * stays as it was. The method is synchronized, so two replies cannot interleave their updates
	 * to the shared lists and indexes.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 132:// 查询资金
			getQuery(req);
			break;
		case 137:// 基金代码查询
			getQueryEntrust(req);
			break;
		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:// 基金交易
			getFundTrade(req);
			break;
		case 145: // 基金查询
			getQueryFunds(req);
			break;
		case 150:// 股东账号
			getQueryStockInfo(req);
			break;
		// Action 153 shares the trade-result prompt with the trade actions above.
		case 153:
			getFundTrade(req);
			break;
		case 154: // 基金公司代码查询
			getFundKaiHuSearch(req);
			break;
		case 353:
		case 354:// 可申购/可认购基金查询
			getQueryCanDoFund(req);
			break;
		case 355: // 基金代码查询
			getJiHeQueryEntrust(req);
			break;
		// Open and modify replies both clear the form through GetFundDingTouKaiHu.
		case 551: // 定投开户接口
		case 615:// 定投修改
			GetFundDingTouKaiHu(req);
			break;
		default:
			return;
		}
		dealAfterGetData(req);

		// initData failures are printed and swallowed, so repaint still runs for data that was
		// already parsed.
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	/**
	 * 定投开户/定投修改
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean GetFundDingTouKaiHu(Req req) throws Exception {

		// ClearTradeData with type 2 runs before the dialog. When the base class accepts the
		// clear, the selection state is reset before the server's message, which may be empty, is
		// shown as dialog 937.
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(937, "", req.errorMsg, 1);
		return true;
	}

	/**
	 * 基金公司查询
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean getFundKaiHuSearch(Req req) throws Exception {

		// A zero or negative count, an empty grid or an unparsable grid returns early and leaves
		// the previously loaded company lists untouched.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			return true;
		}
		String tempString = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString)) {
			return true;
		}

		String pDealData[][] = Req.parseDealInfo(tempString, nMaxCount);

		if (pDealData == null || pDealData.length <= 0) {
			return true;
		}
		// The company-name list and m_AyKaiHuComPanyCode are cleared together and filled in the
		// same loop, so index i of one always pairs with index i of the other. setCanDoFundData
		// reads both lists at the same selected index.
		m_AyCanDoFundGSList.clear();
		m_AyKaiHuComPanyCode.clear();
		m_nSelCanDoFundCodeIndex = 0;

		// Column positions come from the reply. When either key is missing its index is -1, the
		// bounds check below skips every row, and the method ends in the no-company prompt.
		int nJJGSDMIndex = req.Ans.GetInt("jjgsdm", -1); // 基金公司代码
		int nJJGSMCIndex = req.Ans.GetInt("jjgsmc", -1); // 基金公司名称

		for (int i = 0; i < pDealData.length; i++) {
			String pTempData[] = pDealData[i];
			if (pTempData == null || pTempData.length <= 0
					|| nJJGSDMIndex < 0 || nJJGSDMIndex >= pTempData.length
					|| nJJGSMCIndex < 0 || nJJGSMCIndex >= pTempData.length) {
				continue;
			}

			String sJJGSDMStr = pTempData[nJJGSDMIndex];
			String sJJGSMCStr = pTempData[nJJGSMCIndex];

			// An empty code or empty name blanks the code, so the phrase checks below work on a
			// non-null code string. Such a row is still added, with an empty code.
			if (Pub.IsStringEmpty(sJJGSDMStr) || Pub.IsStringEmpty(sJJGSMCStr)) {
				sJJGSDMStr = "";
			}
			// Rows whose code or name contains either of the two server status phrases are
			// skipped, so those lines do not appear as selectable companies.
			if (sJJGSDMStr.indexOf("处理成功") >= 0 || sJJGSDMStr.indexOf("查无记录") >= 0 || sJJGSMCStr.indexOf("处理成功") >= 0 || sJJGSMCStr.indexOf("查无记录") >= 0) {
				continue;
			}
			m_AyCanDoFundGSList.add(sJJGSMCStr); // 记录下当前可查的基金公司
			m_AyKaiHuComPanyCode.add(sJJGSDMStr);
		}

		// When nothing usable was found, the user gets a prompt and the empty lists stay in place.
		// A later company-picker tap therefore queries again instead of opening an empty dialog.
		if (m_AyCanDoFundGSList == null || m_AyCanDoFundGSList.size() <= 0) {
			String strMsg = "查无基金公司记录!";
			startDialog(941, "温馨提示", strMsg, 3);
			return true;
		}

		return true;
	}

	private void getFundTrade(Req req) throws Exception {
		// A reply without a message is reported with a fixed success text, so the user always sees
		// a result prompt.
		if (Pub.IsStringEmpty(req.errorMsg)) {
			req.errorMsg = "操作成功！";
		}
		startDialog(941, "温馨提示", req.errorMsg, 1);
	}

	/**
	 * 处理查询可申购/可认购基金请求
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public boolean getQueryCanDoFund(Req req) throws Exception {
		// Uses the same filtering as the company parser, but for a single code column, jjdmindex.
		// An empty count or empty grid returns early and keeps the previous code list.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			return true;
		}
		String tempString = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString)) {
			return true;
		}

		String pDealData[][] = Req.parseDealInfo(tempString, nMaxCount);

		if (pDealData == null || pDealData.length <= 0) {
			return true;
		}
		// A fresh list resets the selection to its first entry.
		m_AyCanDoFundCodeList.clear();
		m_nSelCanDoFundCodeIndex = 0;

		int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);

		for (int i = 0; i < pDealData.length; i++) {
			String pTempData[] = pDealData[i];
			if (pTempData == null || pTempData.length <= 0 || nJJDMIndex < 0
					|| nJJDMIndex >= pTempData.length) {
				continue;
			}

			String sJJDMStr = pTempData[nJJDMIndex];
			if (Pub.IsStringEmpty(sJJDMStr)) {
				sJJDMStr = "";
			}
			if (sJJDMStr.indexOf("处理成功") >= 0 || sJJDMStr.indexOf("查无记录") >= 0) {
				continue;
			}
			m_AyCanDoFundCodeList.add(sJJDMStr); // 记录下当前可操作的基金代码
		}

		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0) {
			String strMsg = "查无基金记录!";
			// The empty-list prompt names the kind of fund by page type; other page types get the
			// generic text.
			if (d.m_nPageType == 4121) {
				strMsg = "查无可认购基金";
			} else if (d.m_nPageType == 2502) {
				strMsg = "查无可申购基金";
			}

			startDialog(941, "温馨提示", strMsg, 3);
			return true;
		}

		return true;
	}

	/**
	 * 基金代码查询
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean getJiHeQueryEntrust(Req req) throws Exception {
		// 定投中查询能下单的基金
		int num = req.Ans.GetInt("MaxCount");
		// Unlike the parsers above, this one asks parseDealInfo for num + 1 rows and starts
		// reading at row 1. With MaxCount 3, rows 1 to 3 are read as codes and row 0 is skipped.
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				String[][] dealinfo = Req.parseDealInfo(tempString, num + 1);
				if (dealinfo != null && dealinfo.length > 1) {
					// 记录索引位置
					int jjdmindex = req.Ans.GetInt("jjdmindex", -1);
					m_AyCanDoFundCodeList.clear();
					for (int i = 1; i < dealinfo.length; i++) {
						String strListData[] = dealinfo[i];
						// The column index is checked against the width of row 1, the first row
						// read.
						if (strListData != null && jjdmindex >= 0 && jjdmindex < dealinfo[1].length) {
							String strCode= strListData[jjdmindex];
							if (!Pub.IsStringEmpty(strCode)
									&& strCode.indexOf("处理成功") < 0
									&& strCode.indexOf("查无记录") < 0) {
								m_AyCanDoFundCodeList.add(strCode);
							}
						}
					}

					if (m_AyCanDoFundCodeList == null
							|| m_AyCanDoFundCodeList.size() <= 0) {
						// The wording of the missing-list prompt depends on page type, with a
						// generic text for all other pages.
						String strMsg = "基金信息";
						if (d.m_nPageType == 2516) {
							strMsg = "可分红基金";
						} else if (d.m_nPageType == 2503) {
							strMsg = "可赎回基金";
						}
						startDialog(941, "温馨提示",
								"查无" + strMsg, 3);
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 基金代码查询
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean getQueryEntrust(Req req) throws Exception {
		// 定投中查询能下单的基金
		int num = req.Ans.GetInt("MaxCount");
		// Parses the same way as getJiHeQueryEntrust and is reached through action 137. It also
		// reads num + 1 rows and skips row 0.
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				String[][] dealinfo = Req.parseDealInfo(tempString, num + 1);
				if (dealinfo != null && dealinfo.length > 1) {
					// 记录索引位置
					int jjdmindex = req.Ans.GetInt("jjdmindex", -1);
					m_AyCanDoFundCodeList.clear();
					for (int i = 1; i < dealinfo.length; i++) {
						String strListData[] = dealinfo[i];
						if (strListData != null && jjdmindex >= 0 && jjdmindex < dealinfo[1].length) {
							String strCode= strListData[jjdmindex];
							if (!Pub.IsStringEmpty(strCode)
									&& strCode.indexOf("处理成功") < 0
									&& strCode.indexOf("查无记录") < 0) {
								m_AyCanDoFundCodeList.add(strCode);
							}
						}
					}
					if (m_AyCanDoFundCodeList == null
							|| m_AyCanDoFundCodeList.size() <= 0) {
						String strMsg = "基金信息";
						if (d.m_nPageType == 2516) {
							strMsg = "可分红基金";
						} else if (d.m_nPageType == 2503) {
							strMsg = "可赎回基金";
						}
						startDialog(941, "温馨提示",
								"查无" + strMsg, 3);
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 可用资金查询
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private boolean getQuery(Req req) throws Exception {
		// The MaxCount value only decides whether parsing happens at all. The row count actually
		// used is recomputed as the number of newline characters in the grid, and parseDealInfo
		// splits that many rows.
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				num = Req.CharCount(tempString, 10);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);
				// 记录索引位置
				int usableindex = req.Ans.GetInt("usableindex", -1);
				int currencyindex = req.Ans.GetInt("currencyindex", -1);

				// Every row whose currency column reads 人民币 overwrites m_sUsablePrice, so when
				// several rows match, the last one wins. The usable column is checked against the
				// width of row 0.
				for (int i = 0; i < dealinfo.length; i++) {
					if (dealinfo[i][currencyindex].equals("人民币")) {
						if (usableindex >= 0 && usableindex < dealinfo[0].length) {
							m_sUsablePrice = dealinfo[i][usableindex];
						}
					}
				}
			}
		}
		return true;
	}

	public boolean getQueryStockInfo(Req req) throws Exception {
		// Copies the title, code and price fields when they are present. A missing title blanks
		// the company name, while a missing code or price keeps the previous value.
		String tempString = req.Ans.GetString("Title");
		if (tempString != null) {
			m_sCurCompany = tempString;
		} else {
			m_sCurCompany = "";
		}
		tempString = req.Ans.GetString("StockCode");
		if (tempString != null) {
			m_sCurFundCode = tempString;
		}
		tempString = req.Ans.GetString("Price");
		if (tempString != null) {
			m_sCurPrice = tempString;
		}
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			m_nsMaxCount = num + "";
			tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				String[][] dealinfo = Req.parseDealInfo(tempString, num);
				m_AyAccountList = dealinfo;
				if (m_AyAccountList != null) {
					int len = m_AyAccountList.length;
				}
				Req nReq = null;
				// Page types 2504 and 2505 follow up with a background funds query (132), and 2506
				// with a background code query (137). Other page types send nothing further.
				switch (d.m_nPageType) {
				case 2504:
				case 2505:
					nReq = new Req(132, 1, this);
					break;
				case 2506:
					nReq = new Req(137, 1, this);
					break;
				default:
					break;
				}
				if (nReq != null) {
					nReq.IsBg = true;
					nReq.sendData();
				}
			}
		}
		return true;
	}

	/**
	 * 查询基金
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public boolean getQueryFunds(Req req) throws Exception {
		// StockIndex and the three other index keys are read first. DealIndex later overwrites
		// m_nStockIndex from jjdmindex, so that key wins when the reply carries a grid.
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);
		int num = req.Ans.GetInt("MaxCount");
		// With no rows, the count text is blanked and the earlier grid and code list are kept.
		if (num <= 0) {
			m_nsMaxCount = "";
		} else {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				int[] dimensions = new int[2];
				// The row count is recomputed from the carriage-return characters in the grid
				// before parsing.
				num = Req.CharCount(tempString, 13);
				String[][] tempArrayStrings = Req.parseDealInfo(tempString, num);
				// 去掉首行标题
				dimensions[0] = num - 1;
				dimensions[1] = tempArrayStrings[0].length;
				m_AyDealInfo = (String[][]) Array.newInstance(String.class,
						dimensions);
				System.arraycopy(tempArrayStrings, 1, m_AyDealInfo, 0, num - 1);
				if (m_AyDealInfo != null && m_AyDealInfo.length >= 2) {
					int len1 = m_AyDealInfo[0].length;
				}

				// DealIndex must run here, before the loop, because the loop bounds-checks and
				// reads the code and name columns that DealIndex sets.
				DealIndex(req);
				String strKeYongZiJin = req.Ans.GetString("Usable");
				if (strKeYongZiJin == null) {
					strKeYongZiJin = "0.000";
				}
				m_sUsablePrice = strKeYongZiJin;

				// The code list is rebuilt from scratch. Rows are scanned only when isCanDealItem
				// accepts the grid.
				m_AyCanDoFundCodeList.clear();
				if (isCanDealItem(m_AyDealInfo)) {
					for (int i = 0; i < m_AyDealInfo.length; i++) {
						String pTempData[] = m_AyDealInfo[i];
						if (pTempData == null || pTempData.length <= 0|| m_nStockIndex < 0 || m_nStockIndex >= pTempData.length
								|| m_nStockNameIndex < 0|| m_nStockNameIndex >= pTempData.length) {
							continue;
						}

						String sStockIndex = pTempData[m_nStockIndex];

						if (Pub.IsStringEmpty(sStockIndex)) {
							sStockIndex = "";
						}
						if (sStockIndex.indexOf("处理成功") >= 0 || sStockIndex.indexOf("查无记录") >= 0) {
							continue;
						}
						m_AyCanDoFundCodeList.add(sStockIndex); // 记录下当前可查的基金代码
					}
					// The company code is taken from the first data row, using the jjgsdm column
					// set by DealIndex.
					m_sCurCompanyNum = m_AyDealInfo[0][m_nCompanyIndex];

				}
				// An empty code list ends with a prompt, while the grid itself stays stored.
				if (m_AyCanDoFundCodeList == null
						|| m_AyCanDoFundCodeList.size() <= 0) {
					String strMsg = "查无基金代码记录!";

					startDialog(941, "温馨提示",
							strMsg, 3);
					return true;
				}
			}
		}
		return true;
	}

	
	/**
	 * Maps the reply's named column keys onto the index fields. Each key missing from the reply
	 * leaves -1, and the readers in doDealAfterGetData check each index against the row width
	 * before using it.
	 */
	private void DealIndex(Req req) throws Exception {
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = req.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1); // 基金公司代码
		m_nStockIndex = req.Ans.GetInt("jjdmindex", -1); // 基金代码
		m_nShuoFeiFangShi = req.Ans.GetInt("jjsffsindex", -1); // 申购费方式
		m_nCompanyNameIndex = req.Ans.GetInt("jjgsmc", -1); // 基金公司名称
	}

	/**
	 * Chooses the field builder by action. Every builder in this class writes its fields into req
	 * through SetString and returns null. The payload therefore travels on req, and the returned
	 * array is null for every action, including unknown ones.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] data = null;
		switch (req.action) {
		case 132:// 查询资金
		case 137:
			data = setQuery(req);
			break;
		case 139:
		case 144:
			data = setFundTrade(req);
			break;
		case 140:
			data = setFundTrade(req);
			break;
		case 145: // 基金查询
			data = setQueryFunds(req);
			break;
		case 150: // 股东账号
			data = setStockAccount(req);
			break;
		case 154: // 基金公司代码查询
			data = setDataQuery(req);
			break;
		case 551:// 定投开户接口
			data = SetFundDingTouKaiHu(req);
			break;
		case 615:// 定投修改
			data = SetFundDingTouModify(req);
			break;
		default:
			data = null;
			break;
		}
		return data;
	}

	/**
	 * 查询 定投开户
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public byte[] setDataQuery(Req req) throws Exception {
		// Company query: page 1, up to 1000 rows, filtered by the current fund code. Errors are
		// logged, not thrown.
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
			req.SetString("FUNDCODE", m_sCurFundCode);
		} catch (Exception err) {
			TztLog.e("error", TztLog.getStackTraceString(err));
		}

		return null;
	}

	/**
	 * Funds and code queries (132, 137) start at position 0 rather than 1 and ask for up to 1000
	 * rows.
	 */
	public byte[] setQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询可转换/可申购基金 公司代码
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public byte[] setQueryCanDoFund(Req req) throws Exception {
		// Sends blank company and code filters, so the query is not narrowed to any one fund.
		try {

			req.addFunction();
			req.SetString("JJDJGSDM", "");
			req.SetString("FUNDCODE", "");
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询基金公司代码 用于 查询 能下单 的基金，设置相关参数
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public byte[] setQueryJiHeCanDoFund(Req req) throws Exception {
		// Works like setQueryCanDoFund, but also sends a blank account.
		try {
			req.addFunction();
			req.SetString("account", "");
			req.SetString("JJDJGSDM", "");
			req.SetString("FUNDCODE", "");
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception err) {
			err.printStackTrace();
		}
		return null;
	}

	/**
	 * 基金交易
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private byte[] setFundTrade(Req req) throws Exception {
		try {
			// Price and direction B are sent with every trade action, followed by the per-action
			// fields. The company code is read from m_AyDealInfo row 1, so that grid must hold at
			// least two data rows and m_nCompanyIndex must be set before these actions are built.
			req.addFunction();
			req.SetString("Price", m_sCurPrice);
			req.SetString("Direction", "B"); // B
			switch ((req.action)) {
			case 139:
			case 144:
				// Under the 2013 protocol, each field is its own entry. Otherwise the same values
				// are packed into one Hsstring entry of CRLF-separated key=value lines, which
				// starts and ends with CRLF.
				if (Rc.m_bProtocol2013) { // 2013系列协议
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("JJDJGSDM",
							m_AyDealInfo[1][m_nCompanyIndex]);
					req.SetString("MONEY", m_sCurPrice);
				} else {
					String data = "\r\nFUNDCODE=" + m_sCurFundCode
							+ "\r\nJJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex]
							+ "\r\nMONEY=" + m_sCurPrice + "\r\n";
					req.SetString("Hsstring", data);
				}
				break;
			case 140:
				if (Rc.m_bProtocol2013) { // 2013系列协议
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("JJDJGSDM",
							m_AyDealInfo[1][m_nCompanyIndex]);
					req.SetString("MONEY", m_sCurPrice);
					// Action 140 also sends the payment-cycle spinner position as Continue.
					req.SetString("Continue", m_nSelJvETypeIndex + "");
				} else {
					String data = "\r\nFUNDCODE=" + m_sCurFundCode
							+ "\r\nJJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex]
							+ "\r\nPrice=" + m_sCurPrice
							+ "\r\nContinue=" + m_nSelJvETypeIndex + "\r\n";
					req.SetString("Hsstring", data);
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询股东账号
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private byte[] setStockAccount(Req req) throws Exception {
		try {
			// Account query for the current fund code: page 1, up to 100 rows, with NeedCheck 0.
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 定投修改
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public byte[] SetFundDingTouModify(Req req) throws Exception {
		try {
			// Builds the modify request. The fund account comes from Rc.curAccount, and SENDSN and
			// ProductType come from the passed plan row. The cycle, debit day, dates and amount
			// are the values OnCheckConfirm read from the form, so OnCheckConfirm must run before
			// this request is built. ENTRUSTDATE, SNO and Title go out empty.
			req.addFunction();
			req.SetString("FUNDACCOUNT", Rc.curAccount.account);
			req.SetString("JJDJGSDM", m_sCurCompanyNum);
			req.SetString("SENDSN", m_sSENDSN);
			req.SetString("FUNDCODE", m_sCurFundCode);
			req.SetString("ENTRUSTDATE", "");
			req.SetString("SNO", "");
			req.SetString("SENDDAY", m_sKkDate);
			req.SetString("BEGINDATE", n_sBeginDate.replace("-", ""));
			req.SetString("ENDDATE", n_sEndDate.replace("-", ""));
			req.SetString("VOLUME", m_sCurPrice);
			req.SetString("ACTIONMODE", m_sKkzq);
			req.SetString("Title", "");
			req.SetString("ProductType", m_sProductType);
		} catch (Exception err) {
			TztLog.e("error", TztLog.getStackTraceString(err));
		}
		return null;
	}

	/**
	 * 定投开户接口
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public byte[] SetFundDingTouKaiHu(Req req) throws Exception {
		try {
			// Builds the open request with the same account, company, code, debit day, dates,
			// amount and cycle fields as the modify request. It adds the investment-purpose text,
			// read from its view, as Title.
			req.addFunction();
			req.SetString("FUNDACCOUNT", Rc.curAccount.account);
			req.SetString("JJDJGSDM", m_sCurCompanyNum);
			req.SetString("FUNDCODE", m_sCurFundCode);
			req.SetString("SENDDAY", m_sKkDate);
			req.SetString("BEGINDATE", n_sBeginDate.replace("-", ""));
			req.SetString("ENDDATE", n_sEndDate.replace("-", ""));
			req.SetString("VOLUME", m_sCurPrice);
			req.SetString("ACTIONMODE", m_sKkzq);
			req.SetString("Title",
					TztDealSysView.getText(this, "funddtkh_touziyongtu"));
		} catch (Exception err) {
			TztLog.e("error", TztLog.getStackTraceString(err));
		}
		return null;
	}

	/**
	 * 基金查询
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private byte[] setQueryFunds(Req req) throws Exception {
		try {
			// Through setData only action 145 reaches here, so the first branch applies: start 0,
			// up to 1000 rows, filtered by the current code and company. The picker flows shape
			// this filter: the code picker blanks the code, and a typed code blanks the company.
			req.addFunction();
			if (req.action != 666 && req.action != 355) {
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1000");
				// Uses the same 2013-protocol split as setFundTrade: either separate fields or one
				// CRLF-packed Hsstring.
				if (Rc.m_bProtocol2013) { // 2013系列协议
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("JJDJGSDM", m_sCurCompanyNum);
				} else {
					String temp = "\r\nFUNDCODE=" + m_sCurFundCode
							+ "\r\nJJDJGSDM=" + m_sCurCompanyNum + "\r\n";
					req.SetString("Hsstring", temp);
				}
			} else {
				req.SetString("JJDJGSDM", "");
				req.SetString("FUNDCODE", m_sCurFundCode);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Refreshes the view after a reply, keyed first on the picker tag that started the request and
	 * then on the reply action. The company tag opens the company dialog. The code-picker tag
	 * opens the code dialog and can fill the fund details, and the typed-code tag fills them too.
	 * A bare 145 reply fills name, net value and fee on page 2605, and an empty tag puts the
	 * fields back to their defaults.
	 */
	@Override
	public void doDealAfterGetData(int nAction) {
		if (m_sReqTypeWithViewTag.equals("funddtkh_kerengou")) {
			showDialogWithCanDoFund("基金公司选择", 1);
		} else if (m_sReqTypeWithViewTag.equals("funddtkh_fundcodekerengou")) {
			showDialogWithCanDoFund("基金代码选择", 0);
			// Details are filled only after a 145 reply that produced rows while a code is set.
			// The dialog above opens either way.
			if (nAction == 145 && m_AyDealInfo != null
					&& m_AyDealInfo.length > 0
					&& !Pub.IsStringEmpty(m_sCurFundCode)) {
				String strJJNameData = "";
				String strJJJZData = "";
				String strSFFS = "";
				String strSQRQ = m_sTodayDate;

				// Each detail comes from the first data row and is blanked when its column index
				// falls outside that row. The company code is also refreshed from the row, so the
				// plan is sent with the fund's own company.
				if (isCanDealItem(m_AyDealInfo)) {
					if (m_nStockNameIndex >= 0
							&& m_nStockNameIndex < m_AyDealInfo[0].length) {
						strJJNameData = m_AyDealInfo[0][m_nStockNameIndex];
					} else {
						strJJNameData = "";
					}

					if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[0].length) {
						strJJJZData = m_AyDealInfo[0][m_nPriceIndex];
					} else {
						strJJJZData = "";
					}

					if (m_nShuoFeiFangShi >= 0
							&& m_nShuoFeiFangShi < m_AyDealInfo[0].length) {
						strSFFS = m_AyDealInfo[0][m_nShuoFeiFangShi];
					} else {
						strSFFS = "";
					}
					if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[0].length) {
						m_sCurCompanyNum = m_AyDealInfo[0][m_nCompanyIndex];
					} else {
						m_sCurCompanyNum = "";
					}

				}
				// On the code-picker path, only page 2604 writes the details, including today's
				// date as the application date and the available funds.
				switch (d.m_nPageType) {
				case 2604:
					DoThingWithViewTag(
							findViewWithTag("funddtkh_fundname"),
							2, strJJNameData);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_jinzhi"), 2,
							strJJJZData);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_shoufei"), 2,
							strSFFS);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_shenqinriqi"),
							2, strSQRQ);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_canusemoney"),
							2, m_sUsablePrice);
					break;

				default:
					break;
				}
			}
		} else if (m_sReqTypeWithViewTag.equals("funddtkh_fundcode")) {
			if (m_AyDealInfo != null && m_AyDealInfo.length > 0
					&& !Pub.IsStringEmpty(m_sCurFundCode)) {
				String strJJNameData = "";
				String strJJJZData = "";
				String strSFFS = "";
				String strSQRQ = m_sTodayDate;

				if (isCanDealItem(m_AyDealInfo)) {
					if (m_nStockNameIndex >= 0
							&& m_nStockNameIndex < m_AyDealInfo[0].length) {
						strJJNameData = m_AyDealInfo[0][m_nStockNameIndex];
					} else {
						strJJNameData = "";
					}

					if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[0].length) {
						strJJJZData = m_AyDealInfo[0][m_nPriceIndex];
					} else {
						strJJJZData = "";
					}

					if (m_nShuoFeiFangShi >= 0
							&& m_nShuoFeiFangShi < m_AyDealInfo[0].length) {
						strSFFS = m_AyDealInfo[0][m_nShuoFeiFangShi];
					} else {
						strSFFS = "";
					}
					if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[0].length) {
						m_sCurCompanyNum = m_AyDealInfo[0][m_nCompanyIndex];
					} else {
						m_sCurCompanyNum = "";
					}

				}
				// After a typed code, pages 2604 and 2605 both show the looked-up details.
				switch (d.m_nPageType) {
				case 2604:
				case 2605:
					DoThingWithViewTag(
							findViewWithTag("funddtkh_fundname"),
							2, strJJNameData);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_jinzhi"), 2,
							strJJJZData);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_shoufei"), 2,
							strSFFS);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_shenqinriqi"),
							2, strSQRQ);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_canusemoney"),
							2, m_sUsablePrice);
					break;

				default:
					break;
				}
			}
		} else if (nAction == 145) {
			// Reached for a 145 reply when none of the picker tags is set, as with the page-2605
			// query that createReq sends without a tag. This path has no isCanDealItem check and
			// leaves the company code alone.
			if (m_AyDealInfo != null && m_AyDealInfo.length > 0
					&& !Pub.IsStringEmpty(m_sCurFundCode)) {
				String strJJNameData = "";
				String strJJJZData = "";
				String strSFFS = "";

				if (m_nStockNameIndex >= 0
						&& m_nStockNameIndex < m_AyDealInfo[0].length) {
					strJJNameData = m_AyDealInfo[0][m_nStockNameIndex];
				} else {
					strJJNameData = "";
				}

				if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[0].length) {
					strJJJZData = m_AyDealInfo[0][m_nPriceIndex];
				} else {
					strJJJZData = "";
				}

				if (m_nShuoFeiFangShi >= 0
						&& m_nShuoFeiFangShi < m_AyDealInfo[0].length) {
					strSFFS = m_AyDealInfo[0][m_nShuoFeiFangShi];
				} else {
					strSFFS = "";
				}

				switch (d.m_nPageType) {
				case 2605:
					DoThingWithViewTag(
							findViewWithTag("funddtkh_fundname"), 2,
							strJJNameData);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_jinzhi"), 2,
							strJJJZData);
					DoThingWithViewTag(
							findViewWithTag("funddtkh_shoufei"), 2,
							strSFFS);
					break;

				default:
					break;
				}
			}
		} else if (m_sReqTypeWithViewTag.equals("")
				|| m_sReqTypeWithViewTag.equals("")) {
			// 默认值， 如果以下需要重新填值则 需要添加case
			switch (d.m_nPageType) {
			case 2604:
				DoThingWithViewTag(findViewWithTag("funddtkh_fundname"),
						2, "");
				DoThingWithViewTag(findViewWithTag("funddtkh_jinzhi"), 2,
						"");
				DoThingWithViewTag(findViewWithTag("funddtkh_shenqinriqi"),
						2, "");
				DoThingWithViewTag(findViewWithTag("funddtkh_shoufei"), 2,
						"");
				DoThingWithViewTag(findViewWithTag("funddtkh_fundcode"), 2,
						"");
				DoThingWithViewTag(findViewWithTag("funddtkh_kerengou"), 2,
						"点击查询基金公司");
				DoThingWithViewTag(
						findViewWithTag("funddtkh_fundcodekerengou"), 2,
						"点击选择基金代码");
				DoThingWithViewTag(
						findViewWithTag("funddtkh_canusemoney"), 2,
						m_sUsablePrice);
				break;
			case 2605:
				DoThingWithViewTag(findViewWithTag("funddtkh_touzijine"),
						2, "");
				DoThingWithViewTag(findViewWithTag("funddtkh_fundcode"), 2,
						"");
				DoThingWithViewTag(findViewWithTag("funddtkh_fundname"), 2,
						"");
				DoThingWithViewTag(findViewWithTag("funddtkh_jinzhi"), 2,
						"");
				break;
			default:
				break;
			}
		} else if (!m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")
				&& !m_sReqTypeWithViewTag.equals("")) {
			m_sReqTypeWithViewTag.equals("");
		}
	}

	/**
	 * Action 941 is the information prompt and needs no follow-up. Action 936 is the selection
	 * dialog from showDialogWithCanDoFund: result is the chosen row, applied to the list type that
	 * dialog recorded in m_nShowDialogType. Otherwise, result 23 on a dialog whose action is the
	 * page type, as OnCheckConfirm starts it, sends the plan request.
	 */
	@Override
	public void DealDialogAction(int action, int result) {
		if (action != 941) {
			if (action == 936) {
				// 基金代码/基金公司 选择后的操作
				m_nSelCanDoFundCodeIndex = result;
				setCanDoFundData(1, m_nShowDialogType);
			} else if (result == 23) {
				switch (action) {
				case 2604:
				case 2605:
					createReqFundTrade();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 基金交易请求
	 */
	public void createReqFundTrade() {
		// Page 2604 sends action 551 and page 2605 sends action 615, both in the foreground.
		// m_bHaveSending is set first so the date pickers stay closed while the request is out.
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 2604: // 定投开户
			req = new Req(551, 1, this);
			break;
		case 2605: // 定投修改
			req = new Req(615, 1, this);
			break;
		default:
			break;
		}

		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * 设置选中项基金公司/代码
	 */
	public void setCanDoFundData(int nAllChange, int type) {
		// Applies m_nSelCanDoFundCodeIndex to the list named by type: 1 means companies, anything
		// else means codes. The index must lie within the chosen list; it comes either from the
		// dialog row or from indexOf in the code watcher.
		View canDoView = null;
		View codeView = null;

		if (type == 1) {
			// 当前为基金公司
			canDoView = findViewWithTag("funddtkh_kerengou");
			if (m_AyCanDoFundGSList != null && m_AyCanDoFundGSList.size() > 0) {
				String strData = m_AyCanDoFundGSList.get(m_nSelCanDoFundCodeIndex);
				if (strData == null) {
					strData = "";
				}

				// 设置基金公司
				m_sCurCompanyNum = m_AyKaiHuComPanyCode.get(m_nSelCanDoFundCodeIndex);
				// A non-null company code clears the code list and the current code. A code from
				// the previous company is then not sent with the new one, and the next code-picker
				// tap lists the new company's funds.
				if (m_sCurCompanyNum == null) {
					m_sCurCompanyNum = "";
				} else {
					// 更换基金公司时需要对 基金代码里的数据进行更新。 清理掉旧数据
					m_AyCanDoFundCodeList.clear();
					m_sCurFundCode = "";
				}
				DoThingWithViewTag(canDoView, 2, strData);

			} else {
				DoThingWithViewTag(canDoView, 2, "");
			}
		} else {
			// 当前为基金代码
			switch (d.m_nPageType) {
			// Only page 2604 has the picker and code views wired. On other pages canDoView stays
			// null and nothing changes.
			case 2604:
				canDoView = findViewWithTag("funddtkh_fundcodekerengou");
				codeView = findViewWithTag("funddtkh_fundcode");
				break;
			default:
				break;
			}

			if (canDoView != null && canDoView instanceof TextView) {

				if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
					String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
					if (strData == null) {
						strData = "";
					}
					DoThingWithViewTag(canDoView, 2, strData);
					// nAllChange 1, which comes from a dialog choice, also makes the code current
					// and writes it into the code field. The text watcher passes 0 because the
					// user is already typing in that field.
					if (nAllChange == 1) {
						m_sCurFundCode = strData;
						DoThingWithViewTag(codeView, 2, strData);
					}
				} else {
					DoThingWithViewTag(canDoView, 2, "");
				}
			}
		}
	}

	/**
	 * 弹出查询框
	 * 
	 * @param promt
	 *            dialog提示语
	 * @param type
	 *            弹出框类型： 0 代表显示基金代码列表。1代表显示基金公司列表。
	 */
	public void showDialogWithCanDoFund(String promt, int type) {
		// Copies the chosen list into an array for MyDialog with action 936; an empty list returns
		// without a dialog. m_nShowDialogType is recorded first, even on that early return, and
		// DealDialogAction later reads it to know which list the chosen row belongs to. A type
		// other than 0 or 1 opens the dialog with a null array.
		String[] pArray = null;
		if (promt == null) {
			promt = "";
		}
		m_nShowDialogType = type;
		switch (type) {
		case 0: // 基金代码
			if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
				pArray = new String[m_AyCanDoFundCodeList.size()];
				for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
					pArray[i] = m_AyCanDoFundCodeList.get(i);
				}
			} else {
				return;
			}
			break;
		case 1: // 基金公司
			if (m_AyCanDoFundGSList != null && m_AyCanDoFundGSList.size() > 0) {
				pArray = new String[m_AyCanDoFundGSList.size()];
				for (int i = 0; i < m_AyCanDoFundGSList.size(); i++) {
					pArray[i] = m_AyCanDoFundGSList.get(i);
				}
			} else {
				return;
			}
			break;
		default:
			break;
		}
		new MyDialog(Rc.m_pActivity, this,
				936, "选择" + promt, pArray);
		resetDialog();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		// The base class's back request runs first, then this page's own request, chosen from the
		// current tag.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void onbtnClicked(Button hs) {
		// Button 1104 starts an unsigned confirmation (status 0); other buttons go to the base
		// class.
		switch (hs.m_nAcrion) {
		case 1104:
			OnCheckConfirm(0);
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}

	}

	/**
	 * 确定按钮
	 * 
	 * @param status
	 *            1 表示已签名，其他值在需要签名时先进入签名界面
	 */
	public void OnCheckConfirm(int status) {
		// The checks run in this order: code present, form read, code made only of letters and
		// digits, amount in float format. Each failure shows a prompt and returns.
		if (Pub.IsStringEmpty(m_sCurFundCode)) {
			startDialog(941, "温馨提示",
					"请输入基金代码!", 3);
			return;
		}

		String strJJPirce = "";
		String strJJCode = "";
		String strJJName = "";
		String strJJJinELable = "";
		// 不同的参数
		switch (d.m_nPageType) {
		case 2604:
		case 2605:
			strJJPirce = TztDealSysView.getText(this,
					"funddtkh_touzijine");
			strJJCode = TztDealSysView.getText(this, "funddtkh_fundcode");
			strJJName = TztDealSysView.getText(this, "funddtkh_fundname");
			// The name view can be empty when no lookup filled it; m_sCurFundName is used in that
			// case.
			if (Pub.IsStringEmpty(strJJName)) {
				strJJName = m_sCurFundName;
			}
			// Dates, cycle and debit day are stored in fields here because the plan request
			// builders read those fields, not the views.
			n_sBeginDate = TztDealSysView.getText(this, "funddtkh_begindate");
			n_sEndDate = TztDealSysView.getText(this, "funddtkh_enddate");
			if (m_sKouKuanZhouQi != null && m_sKouKuanZhouQi.length > 0) {
				// The payment cycle list keeps the display text in column 0 and, when present, the
				// value to send in column 1. A one-column entry sends its display text.
				// m_nSelJvETypeIndex follows the payment cycle spinner only.
				if (m_sKouKuanZhouQi[m_nSelJvETypeIndex].length > 1) {
					m_sKkzq = m_sKouKuanZhouQi[m_nSelJvETypeIndex][1];
				} else {
					m_sKkzq = m_sKouKuanZhouQi[m_nSelJvETypeIndex][0];
				}
			} else {
				m_sKkzq = "";
			}

			m_sKkDate = TztDealSysView.getText(this, "funddtkh_koukuandate");
			strJJJinELable = "基金代码";
			// strJJJinELable names the field in each prompt. It ends as the amount label, which
			// also heads the amount line of the confirmation text. On other page types it stays
			// empty and none of these field checks run.
			if (!Pub.IsNumLetter(strJJCode)) {
				startDialog(941, "温馨提示",
						"请输入" + strJJJinELable, 3);
				return;
			}
			strJJJinELable = "投资金额";
			if (!Pub.IsFloatFormat(strJJPirce, true)) {
				startDialog(941, "温馨提示",
						"请输入" + strJJJinELable, 3);
				return;
			}
			// The amount becomes m_sCurPrice only after both checks pass.
			m_sCurPrice = strJJPirce;
			break;

		default:
			break;
		}
		// 签名
		if (Rc.cfg.pPageAttrSet.bIsNeedSignDTFile) {
			switch (d.m_nPageType) {
			case 2604:
			case 2605:
				if (status != 1) {
					if (Rc.cfg.IsPhone) {
						int top = record.getTopStatusHeight()
								+ Rc.getTitleHeight();
						record.toPopupWindow(10021, this,
								new CRect(0, top, m_pBodyRect.right,
										m_pBodyRect.Height() + top),
								record.getViewGroup(m_pView));
					} else {
						record.toPopupWindow(10021, this,
								null, record.getViewGroup(m_pView));
					}

					return;
				}
				break;
			default:
				break;
			}

		}
		// The confirmation dialog uses the page type as its action, so DealDialogAction can
		// recognise a yes answer and send the request.
		String msg ="基金代码:" + strJJCode + "\r\n基金名称:" + strJJName + "\r\n"
				+ strJJJinELable + ":" + strJJPirce + "\r\n是否同意发出该笔委托?";
		startDialog(d.m_nPageType, "", msg, 0);
	}

	/**
	 * If a request was marked as sending, sendData(false, true, 100) runs first. An empty message
	 * then shows nothing. A negative error number clears trade data and shows dialog 938, and any
	 * other number goes to showErrorMessage.
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (Pub.IsStringEmpty(msg) == false) {
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(938, "", msg, 3);
			} else {
				showErrorMessage(msg, nModel);
			}
		}
	}

	/**
	 * Does nothing on this page.
	 */
	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {

	}

	/**
	 * Rebuilds the page from nothing. When not on a phone, a top label with the title is added
	 * first. TztDealSysView then builds the tagged views, and setDoSomeThingWithPageType must
	 * follow because it finds those views by tag. The toolbar is added last.
	 */
	@Override
	public void onInit() {
		this.removeAllViews();
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		if (m_TopLabelTextView != null) {
			this.addView(m_TopLabelTextView);
		}

		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		setDoSomeThingWithPageType(); // 根据不同的页面添加不同的内容

		TztDealSysView.OnInitToolBar(this, "commonyes", 3);

	}

	/**
	 * Page 2604 seeds code and company from page parameters, computes default dates, fills the
	 * three spinners from configured value lists and wires the picker, code, date and amount
	 * views. Page 2605 delegates to setTradeFund_DingTouKaiHuModify, which loads a passed plan and
	 * locks most fields.
	 */
	public void setDoSomeThingWithPageType() {
		switch (d.m_nPageType) {
		case 2604: {
			// PARAM_STOCKCODE is preferred; the fund-query code parameter is the fallback when it
			// is empty.
			m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
			if (Pub.IsStringEmpty(m_sCurFundCode)) {
				m_sCurFundCode = Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA",
						true);
			}
			m_sCurCompanyNum = Pub.GetParam("PARAM_JIJIN_GONGSIDAIMA", true);

			// Default dates must be computed before the begin and end views are filled below.
			initializeTime();
			// Only column 0 of each cycle entry goes into the spinner's items.
			m_sKouKuanZhouQi = Pub.SplitStr2Array(TztDealSysView
					.getMapValue("tzttradefunddtkhkoukuantype"));
			ArrayList<String> lsCurrency = new ArrayList<String>();
			for (int i = 0; i < m_sKouKuanZhouQi.length; i++) {
				lsCurrency.add(m_sKouKuanZhouQi[i][0]);
			}
			View vKouKuanType = findViewWithTag("funddtkh_koukuantype");
			if (vKouKuanType instanceof Spinner) {
				ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(
						Rc.m_pActivity,
						android.R.layout.simple_spinner_item, lsCurrency);
				vTuiChuTypeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// The selection is set before the adapter is attached. Each of the three spinner
				// setups resets m_nSelJvETypeIndex to 0, and the shared listener updates it only
				// for the cycle spinner.
				m_nSelJvETypeIndex = 0;
				((Spinner) vKouKuanType).setSelection(m_nSelJvETypeIndex);
				((Spinner) vKouKuanType).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner) vKouKuanType).setAdapter(vTuiChuTypeAdapter);
			}

			ArrayList<String> lsCurrency1 = new ArrayList<String>();
			// Debit days come from a |-separated configured list.
			Pub.split(TztDealSysView
					.getMapValue("tzttradefunddtkhkoukuandatemonth"), "|",
					lsCurrency1);
			View vKouKuanDate = findViewWithTag("funddtkh_koukuandate");
			if (vKouKuanDate instanceof Spinner) {
				ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(
						Rc.m_pActivity,
						android.R.layout.simple_spinner_item, lsCurrency1);
				vTuiChuTypeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelJvETypeIndex = 0;
				((Spinner) vKouKuanDate).setSelection(m_nSelJvETypeIndex);
				((Spinner) vKouKuanDate).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner) vKouKuanDate).setAdapter(vTuiChuTypeAdapter);
			}

			// 择买条件
			lsCurrency = new ArrayList<String>();
			Pub.split(TztDealSysView.getMapValue("tzttradefunddtkhqmtj"),
					"|", lsCurrency);
			View vQiMaiTiaoJian = findViewWithTag("funddtkh_qimaitiaojian");
			if (vQiMaiTiaoJian instanceof Spinner) {
				ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(
						Rc.m_pActivity,
						android.R.layout.simple_spinner_item, lsCurrency);
				vTuiChuTypeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelJvETypeIndex = 0;
				((Spinner) vQiMaiTiaoJian).setSelection(m_nSelJvETypeIndex);
				((Spinner) vQiMaiTiaoJian).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner) vQiMaiTiaoJian).setAdapter(vTuiChuTypeAdapter);
			}

			View vKeRenGouFund = findViewWithTag("funddtkh_kerengou");
			if (vKeRenGouFund instanceof TextView) {
				vKeRenGouFund.setOnClickListener(pViewClkLis);
			}

			View vFundDodeKerengou = findViewWithTag("funddtkh_fundcodekerengou");
			if (vFundDodeKerengou instanceof TextView) {
				vFundDodeKerengou.setOnClickListener(pViewClkLis);
			}

			View vFundCodeView = findViewWithTag("funddtkh_fundcode");
			if (vFundCodeView instanceof EditText) {
				((EditText) vFundCodeView).setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
				SetTextChange(((EditText) vFundCodeView));
				SetDefalutKeyMode(true, vFundCodeView);
				DoThingWithViewTag(
						(EditText) vFundCodeView, 2, m_sCurFundCode);
			}

			View vBeginDate = findViewWithTag("funddtkh_begindate");
			if (vBeginDate instanceof TextView) {
				vBeginDate.setBackgroundDrawable(Pub.SpinnerDefBg);
				// Only page 2604 wires the date pickers.
				vBeginDate.setOnClickListener(m_onDateClickListenerStart);
				DoThingWithViewTag(vBeginDate, 2, n_sBeginDate);
			}

			View vEndDate = findViewWithTag("funddtkh_enddate");
			if (vEndDate instanceof TextView) {
				vEndDate.setBackgroundDrawable(Pub.SpinnerDefBg2);
				vEndDate.setOnClickListener(m_onDateClickListenerEnd);
				DoThingWithViewTag(vEndDate, 2, n_sEndDate);
			}

			View vTouZiJinE = findViewWithTag("funddtkh_touzijine");
			if (vTouZiJinE instanceof EditText) {
				SetDefalutKeyMode(true, vTouZiJinE);
				DoThingWithViewTag(
						(EditText) vTouZiJinE, 2, "");
			}

			DoThingWithViewTag(findViewWithTag("funddtkh_canusemoney"),
					2, m_sUsablePrice);

			// Passing empty text to the investment-purpose view makes DoThingWithViewTag fill it
			// from the configured list, when the view is a tztSpinner.
			DoThingWithViewTag(findViewWithTag("funddtkh_touziyongtu"),
					2, ""); // 投资用途

			break;
		}
		case 2605:// 定投修改
			setTradeFund_DingTouKaiHuModify();
			break;

		default:
			break;
		}

	}

	/**
	 * 定投修改默认提取数据
	 */
	private void setTradeFund_DingTouKaiHuModify() {
		// Loads the plan passed in PARAM_INFOSTRING. Its field positions come from the mapping
		// named by PARAM_TRADE_FUND_SHUOYING. Each index selects a row of the split grid whose
		// column 0 holds the value, so the plan arrives one field per row.
		m_sCurFundCode = Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", true);
		String strTemp = Pub.GetParam("PARAM_INFOSTRING", true);
		String ShuoYing = Pub.GetParam(
				"PARAM_TRADE_FUND_SHUOYING", false);
		String sGrid[][] = Pub.SplitStr2Array(strTemp);
		int KkzqIndex = record.GetIntValueByName(ShuoYing, "kgzqindex", -1);
		int KkDateIndex = record.GetIntValueByName(ShuoYing, "kgrqindex", -1);
		int beginDate = record.GetIntValueByName(ShuoYing,
				"begindateindex", -1);
		int EndDate = record.GetIntValueByName(ShuoYing, "enddateindex", -1);
		int TzjeIndex = record.GetIntValueByName(ShuoYing, "tzjeindex", -1);
		int StockIndex = record.GetIntValueByName(ShuoYing, "stockindex", -1);
		int SnoIndex = record.GetIntValueByName(ShuoYing, "snoindex", -1);
		int SendsnIndex = record.GetIntValueByName(ShuoYing, "sendsnindex",
				-1);
		int ProductTypeIndex = record.GetIntValueByName(ShuoYing,
				"producttypeindex", -1);
		// 基金公司代码
		int jjgsdmindex = record.GetIntValueByName(ShuoYing,
				"jjgsdm", -1);

		String Tzje = "";
		String KouKuanZhuoQi = "";
		String KouKuanRiQi = "";
		String StockCode = "";
		// All plan fields are blanked first, so any field whose index is -1 ends up empty. The
		// current code ends up set only from the stock row.
		n_sBeginDate = "";
		n_sEndDate = "";

		m_sSENDSN = "";
		m_sSNO = "";
		m_sProductType = "";// 修改交易时需要用
		m_sCurFundCode = "";

		if (sGrid != null && sGrid.length > 0) {
			if (beginDate > -1) {
				n_sBeginDate = sGrid[beginDate][0];
			}
			if (EndDate > -1) {
				n_sEndDate = sGrid[EndDate][0];
			}
			if (TzjeIndex > -1) {
				Tzje = sGrid[TzjeIndex][0];
			}

			if (KkzqIndex > -1) {
				// The cycle and debit day get a trailing |, which turns the single stored value
				// into a one-entry list for the split calls below. When they are absent, the
				// configured lists are used instead.
				KouKuanZhuoQi = sGrid[KkzqIndex][0] + "|";
			}
			if (KkDateIndex > -1) {
				KouKuanRiQi = sGrid[KkDateIndex][0] + "|";
			}
			if (StockIndex > -1) {
				StockCode = sGrid[StockIndex][0];
				m_sCurFundCode = StockCode;
			}

			if (SnoIndex > -1) {
				m_sSNO = sGrid[SnoIndex][0];
			}
			if (SendsnIndex > -1) {
				m_sSENDSN = sGrid[SendsnIndex][0];
			}
			if (ProductTypeIndex > -1) {
				m_sProductType = sGrid[ProductTypeIndex][0];
			}
			
			if( jjgsdmindex > -1 ){
				m_sCurCompanyNum = sGrid[jjgsdmindex][0];
			}
		}

		if (Pub.IsStringEmpty(KouKuanZhuoQi)) {
			KouKuanZhuoQi = TztDealSysView.getMapValue("tzttradefunddtkhkoukuantype");
		}
		m_sKouKuanZhouQi = Pub.SplitStr2Array(KouKuanZhuoQi);

		ArrayList<String> lsCurrency = new ArrayList<String>();
		for (int i = 0; i < m_sKouKuanZhouQi.length; i++) {
			lsCurrency.add(m_sKouKuanZhouQi[i][0]);
		}
		View vKouKuanType = findViewWithTag("funddtkh_koukuantype");
		if (vKouKuanType instanceof Spinner) {
			ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsCurrency);
			vTuiChuTypeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_nSelJvETypeIndex = 0;
			((Spinner) vKouKuanType).setSelection(m_nSelJvETypeIndex);
			((Spinner) vKouKuanType).setOnItemSelectedListener(pSpinnerItemSelLis);
			((Spinner) vKouKuanType).setAdapter(vTuiChuTypeAdapter);
			// The spinner is disabled so the plan's cycle cannot be changed. Debit day, purchase
			// condition and code are locked the same way below, leaving the amount editable.
			vKouKuanType = (Spinner) vKouKuanType;
			((Spinner) vKouKuanType).setEnabled(false);
		}

		ArrayList<String> lsCurrency1 = new ArrayList<String>();

		if (Pub.IsStringEmpty(KouKuanRiQi)) {
			KouKuanRiQi = TztDealSysView
					.getMapValue("tzttradefunddtkhkoukuandatemonth");
		}
		Pub.split(KouKuanRiQi, "|", lsCurrency1);
		View vKouKuanDate = findViewWithTag("funddtkh_koukuandate");
		if (vKouKuanDate instanceof Spinner) {
			ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsCurrency1);
			vTuiChuTypeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_nSelJvETypeIndex = 0;
			((Spinner) vKouKuanDate).setSelection(m_nSelJvETypeIndex);
			((Spinner) vKouKuanDate).setOnItemSelectedListener(pSpinnerItemSelLis);
			((Spinner) vKouKuanDate).setAdapter(vTuiChuTypeAdapter);
			vKouKuanDate = (Spinner) vKouKuanDate;
			((Spinner) vKouKuanDate).setEnabled(false);
		}

		// 择买条件
		lsCurrency = new ArrayList<String>();
		Pub.split(TztDealSysView.getMapValue("tzttradefunddtkhqmtj"),
				"|", lsCurrency);
		View vQiMaiTiaoJian = findViewWithTag("funddtkh_qimaitiaojian");
		if (vQiMaiTiaoJian instanceof Spinner) {
			ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(
					Rc.m_pActivity,
					android.R.layout.simple_spinner_item, lsCurrency);
			vTuiChuTypeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_nSelJvETypeIndex = 0;
			((Spinner) vQiMaiTiaoJian).setSelection(m_nSelJvETypeIndex);
			((Spinner) vQiMaiTiaoJian).setOnItemSelectedListener(pSpinnerItemSelLis);
			((Spinner) vQiMaiTiaoJian).setAdapter(vTuiChuTypeAdapter);
			vQiMaiTiaoJian = (Spinner) vQiMaiTiaoJian;
			((Spinner) vQiMaiTiaoJian).setEnabled(false);
		}

		View vFundCodeView = findViewWithTag("funddtkh_fundcode");
		if (vFundCodeView instanceof EditText) {
			((EditText) vFundCodeView).setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			SetTextChange(((EditText) vFundCodeView));
			// The code is written only when the plan carried one.
			if (!Pub.IsStringEmpty(StockCode)) {
				DoThingWithViewTag(
						(EditText) vFundCodeView, 2, StockCode);
			}
			SetDefalutKeyMode(true, vFundCodeView);
			((EditText) vFundCodeView).setEnabled(false);
		}

		// 开始时间和结束时间，从后台取的数据里面查找
		View vBeginDate = findViewWithTag("funddtkh_begindate");
		// On this page the begin and end dates get no picker listener, so they only show the
		// plan's values.
		if (vBeginDate instanceof TextView) {
			DoThingWithViewTag(vBeginDate, 2, n_sBeginDate);
		}

		View vEndDate = findViewWithTag("funddtkh_enddate");
		if (vEndDate instanceof TextView) {
			DoThingWithViewTag(vEndDate, 2, n_sEndDate);
		}

		View vTouZiJinE = findViewWithTag("funddtkh_touzijine");
		if (vTouZiJinE instanceof EditText) {
			SetDefalutKeyMode(true, vTouZiJinE);
			DoThingWithViewTag(
					(EditText) vTouZiJinE, 2, Tzje);
		}
	}

	/**
	 * 根据pageid 设置title
	 */
	@Override
	public void setTitle() {
		// Only page types 2604 and 2605 get titles; any other page type keeps whatever d.m_sTitle
		// already held.
		switch (d.m_nPageType) {
		case 2604:
			d.m_sTitle = "定投申请";
			break;
		case 2605:
			d.m_sTitle = "定投修改";
			break;

		default:
			break;
		}
		setSelfTitle();
	}

	/**
	 * 设置标题
	 */
	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}

	/**
	 * 
	 * @param editText
	 *            基金代码输入框
	 */
	public void SetTextChange(final EditText editText) {
		// Every text change copies the field into m_sCurFundCode. From six characters on, the code
		// is validated where the page requires it and matched against the code list to sync the
		// picker label. The keyboard is then closed, and a type-1 action on the code view starts
		// the 145 lookup with the company cleared. An invalid code returns before RefreshLayout.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				m_sCurFundCode = editText.getText().toString();
				int nLen = m_sCurFundCode.length();
				if (nLen >= 6) {
					if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
						String zjCodeStr = editText.getText().toString();
						if (!Pub.IsFundCode(zjCodeStr, false)) {
							startDialog(941,
									"温馨提示", "请输入正确的示例基金代码!",
									1);
							return;
						}
					}

					if (m_AyCanDoFundCodeList != null
							&& m_AyCanDoFundCodeList.size() > 0) {
						// indexOf finds the first match; no match leaves the selection unchanged.
						int nPos = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
						if (nPos >= 0) {
							m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0, 0);
						}
					}
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, "");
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
	 * 点击事件
	 * 
	 * @param view
	 *            控件
	 * @param nDoType
	 *            请求类型 1：网络请求 2：为控件赋值
	 * @param setValue
	 *            为控件 赋值
	 */
	public void DoThingWithViewTag(View view, int nDoType, String setValue) {
		// The view's tag picks the branch; a null view or empty tag does nothing. Type 1 starts
		// work only for the company picker, the code picker and the code field. Type 2 writes
		// setValue through TztDealSysView.setText for the listed tags, except the
		// investment-purpose view, which ignores setValue.
		if (view == null) {
			return;
		}
		String viewTag = (String) view.getTag();
		if (Pub.IsStringEmpty(viewTag)) {
			return;
		}

		// 基金公司选择
		if (viewTag.equals("funddtkh_kerengou")) { //
			if (nDoType == 1) {
				// A loaded company list opens the dialog at once. Otherwise the tag is recorded
				// and the company query (154) is sent.
				if (m_AyCanDoFundGSList != null && m_AyCanDoFundGSList.size() > 0) {

					showDialogWithCanDoFund("基金公司选择", 1);

				} else {
					m_sReqTypeWithViewTag = viewTag;
					// 查询基金公司
					createReq(false);
				}
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("funddtkh_fundcodekerengou")) { // 基金代码选择
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				// Clearing the current code sends the 145 query with a blank code and the selected
				// company.
				m_sCurFundCode = "";
				createReq(false);

			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("funddtkh_fundcode")) { // 基金代码
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				// Clearing the company sends the 145 query by code alone; the reply's row then
				// supplies the company code.
				m_sCurCompanyNum = ""; // 清除基金公司信息
				createReq(false);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("funddtkh_touzijine")) { // 投资金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("funddtkh_fundname")) { // 基金名称
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("funddtkh_begindate")) { // 开始日期

			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}

		} else if (viewTag.equals("funddtkh_enddate")) { // 结束日期
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}

		} else if (viewTag.equals("funddtkh_jinzhi")) { // 基金净值
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}

		} else if (viewTag.equals("funddtkh_shoufei")) { // 收费方式
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}

		} else if (viewTag.equals("funddtkh_shenqinriqi")) { // 申请日期
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}

		} else if (viewTag.equals("funddtkh_koukuantype")) { // 扣款周期
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}

		} else if (viewTag.equals("funddtkh_koukuandate")) { // 扣款日期
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}

		} else if (viewTag.equals("funddtkh_canusemoney")) { // 可用余额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}

		} else if (viewTag.equals("funddtkh_touziyongtu")) { // 投资用途
			// The investment-purpose spinner is filled from column 0 of each entry in the
			// configured list and set to its first item.
			if (nDoType == 2 && view instanceof tztSpinner) {
				String strPasswordType = TztDealSysView
						.getMapValue("tzttradefunddtkhtouzitype");

				String[][] strData = Pub.SplitStr2Array(strPasswordType);
				if (strData != null && strData.length > 0) {
					ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
							this.getContext(),
							android.R.layout.simple_spinner_item);
					arrayAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					for (int i = 0; i < strData.length; i++) {
						arrayAdapter.add(strData[i][0]);
					}
					((tztSpinner) view).setAdapter(arrayAdapter);
					((tztSpinner) view).setSelection(0);

				}
			}
		}
	}
	
	/**
	 * Both picker views share this listener, which forwards each tap as a type-1 action.
	 */
	public View.OnClickListener pViewClkLis = new View.OnClickListener() { // 基金公司/
		// 基金代码处理
		@Override
		public void onClick(View view) {
			if (view != null) {
				DoThingWithViewTag(view, 1, "");
			}
		}
	};
	
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent != null) {

				// Only the cycle spinner's position is kept. Every spinner selection is also
				// forwarded as a type-1 action, which DoThingWithViewTag does not act on for the
				// spinner tags.
				if (position >= 0 && "funddtkh_koukuantype".equals(parent.getTag())
						&& position < parent.getCount()) {
					m_nSelJvETypeIndex = position;

				}
				DoThingWithViewTag(parent, 1, "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Selected payment-cycle row: -1 until a spinner setup resets it to 0. OnCheckConfirm uses it
	 * to index m_sKouKuanZhouQi, and action 140 sends it as Continue.
	 */
	public int m_nSelJvETypeIndex = -1;
	private ArrayList<String> m_AyJvEType = new ArrayList<String>();

	/**
	 * Company codes kept in step with the names in m_AyCanDoFundGSList.
	 */
	public LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>(); // 基金公司代码

	public View.OnClickListener m_onDateClickListenerStart = new View.OnClickListener() {
		public void onClick(View btn) {

			// The picker opens only while no request is marked as sending, and it starts from the
			// stored date.
			if (!m_bHaveSending) {
				new DatePickerDialog(Rc.m_pActivity,
						mDateSetListenerStart, m_Year, m_Month, m_Day).show();
			}
		}
	};

	public View.OnClickListener m_onDateClickListenerEnd = new View.OnClickListener() {
		public void onClick(View btn) {
			if (!m_bHaveSending) {
				new DatePickerDialog(Rc.m_pActivity,
						mDateSetListenerEnd, m_Year2, m_Month2, m_Day2).show();
			}
		}
	};

	/**
	 * 开始日期
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The chosen date replaces the stored fields, and the view shows it as yyyy-MM-dd:
			// month index 2 and day 5 print as 03 and 05. n_sBeginDate is not updated here;
			// OnCheckConfirm reads the date back from the view.
			m_Year = year;
			m_Month = monthOfYear;
			m_Day = dayOfMonth;
			updateDisplay((TextView) findViewWithTag("funddtkh_begindate"));
		}
	};
	/**
	 * 结束日期
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerEnd = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			m_Year2 = year;
			m_Month2 = monthOfYear;
			m_Day2 = dayOfMonth;
			updateDisplay2((TextView) findViewWithTag("funddtkh_enddate"));
		}
	};

	private void updateDisplay(TextView text) {
		text.setText(new StringBuilder().append(m_Year).append("-")
				.append(formateTime(m_Month + 1)).append("-")
				.append(formateTime(m_Day)));
	}

	private void updateDisplay2(TextView text) {
		text.setText(new StringBuilder().append(m_Year2).append("-")
				.append(formateTime(m_Month2 + 1)).append("-")
				.append(formateTime(m_Day2)));
	}

	/**
	 * Pads to two digits: 7 gives 07, and 12 stays 12.
	 */
	private String formateTime(int time) {
		String timeStr = null;
		if (time < 10) {
			timeStr = "0" + String.valueOf(time);
		} else {
			timeStr = String.valueOf(time);
		}
		return timeStr;
	}

	/**
	 * For pages 2604 and 2605, the defaults are today and ten years on. Otherwise, begin and end
	 * are parsed from yyyyMMdd text and rewritten with dashes, and a parse failure leaves the
	 * fields as they were.
	 */
	public void initializeTime() {
		if (d.m_nPageType == 2604
				|| d.m_nPageType == 2605) {
			// 设置默认时间
			Calendar m_Prdate = Calendar.getInstance();
			m_Year = m_Prdate.get(Calendar.YEAR);
			m_Month = m_Prdate.get(Calendar.MONTH);
			m_Day = m_Prdate.get(Calendar.DAY_OF_MONTH);

			// Parsing yyyy/MM moves the calendar to the first of the current month, so
			// getActualMaximum gives this month's length. If parsing fails, the calendar still
			// holds today, which is in the same month.
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM");
			try {
				m_Prdate.setTime(simpleDate.parse(m_Year + "/"
						+ (m_Month + 1 < 10 ? "0" : "") + (m_Month + 1)));
			} catch (Exception err) {
			}
			int Maxdays = m_Prdate.getActualMaximum(Calendar.DAY_OF_MONTH);

			m_Year2 = m_Year + 10; // 默认值加10年
			// On the last day of a month, the end date moves to the first of the next month, ten
			// years on. For month index 11 that gives year + 11, month 0, day 1; on day 30 of a
			// 30-day month at index 3 it gives month 4, day 1.
			if (m_Day == Maxdays) { // 最后一天
				if (m_Month == 11) { // 最后一月
					m_Year2 = m_Year2 + 1; // 加1年
					m_Month2 = 0;
					m_Day2 = 1;
				} else {
					m_Month2 = m_Month + 1;
					m_Day2 = 1;
				}
			} else {
				m_Month2 = m_Month;
				m_Day2 = m_Day;
			}

			// Today's string is also the begin date and the application date shown after a lookup.
			m_sTodayDate = n_sBeginDate = (m_Year + "-"
					+ (m_Month + 1 < 10 ? "0" + (m_Month + 1) : "" + (m_Month + 1)))
					+ "-" + (m_Day < 10 ? "0" + (m_Day) : (m_Day));
			n_sEndDate = (m_Year2 + "-"
					+ (m_Month2 + 1 < 10 ? "0" + (m_Month2 + 1) : "" + (m_Month2 + 1)))
					+ "-" + (m_Day2 < 10 ? "0" + (m_Day2) : (m_Day2));
		} else {
			try {
				// The substring positions expect yyyyMMdd without dashes; the month is made
				// zero-based.
				m_Year = Pub.parseInt(n_sBeginDate.substring(0, 4));
				m_Month = Pub.parseInt(n_sBeginDate.substring(4, 6)) - 1;
				m_Day = Pub.parseInt(n_sBeginDate.substring(6, 8));
				m_Year2 = Pub.parseInt(n_sEndDate.substring(0, 4));
				m_Month2 = Pub.parseInt(n_sEndDate.substring(4, 6)) - 1;
				m_Day2 = Pub.parseInt(n_sEndDate.substring(6, 8));

				m_sTodayDate = n_sBeginDate = (m_Year + "-"
						+ (m_Month + 1 < 10 ? "0" + (m_Month + 1) : "" + (m_Month + 1)))
						+ "-"
						+ (m_Day < 10 ? "0" + (m_Day) : (m_Day));
				n_sEndDate = (m_Year2 + "-"
						+ (m_Month2 + 1 < 10 ? "0" + (m_Month2 + 1) : ""
								+ (m_Month2 + 1)))
						+ "-"
						+ (m_Day2 < 10 ? "0" + (m_Day2) : (m_Day2));
			} catch (Exception err) {

			}
		}
	}

	/**
	 * Resets only when the base class agrees. The code list, tag, selection indexes, current code,
	 * amount and account grid are cleared, while the company lists stay. A dummy Req with action 0
	 * then runs the shared refresh with the tag already empty, and any failure there is ignored.
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) {
			m_AyCanDoFundCodeList.clear();
			m_sReqTypeWithViewTag = "";
			m_nSelCanDoFundCodeIndex = 0;
			m_nSelectIndex1 = 0;
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_AyAccountList = null;
			try {
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
			}
		}
		return bol;
	}

	/**
	 * Page 2604 writes the passed code into the code field and takes the passed company; page 2605
	 * reloads the whole passed plan.
	 */
	@Override
	public void SetReqStockCode() {
		switch (d.m_nPageType) {
		case 2604: {

			// The code goes straight into the EditText, so the text watcher sees it, and a
			// six-character code starts a lookup.
			EditText tmp = (EditText) findViewWithTag("funddtkh_fundcode");
			tmp.setText(Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", true));
			m_sCurCompanyNum = Pub.GetParam("PARAM_JIJIN_GONGSIDAIMA", true);
			break;
		}
		case 2605: {// 定投修改
			setTradeFund_DingTouKaiHuModify();
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Does nothing on this page.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg) {

	}
}
