/*
 * Drives one money-fund trading screen whose page type, 2651, 2652 or 2653, selects subscription,
 * purchase or redemption and the tag prefix of the views it reads and fills. Taps and typed codes
 * go through DoThingWithViewTag, which records the triggering view tag in m_sReqTypeWithViewTag
 * and calls createReq. createReq picks the query action from that tag, setData fills the request
 * fields for each action, and getData parses each reply into shared fields (code list, account
 * rows, usable amount, redemption limit) before the screen is refreshed. GoToFundTrade validates
 * the form and opens a confirmation dialog whose action is the page type; DealDialogAction turns a
 * confirm on it into createReqFundTrade, which sends 110, 641 or 642. ClearTradeData resets the
 * shared selection state after an order reply or a negative error.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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

import java.util.LinkedList;

/**
 * The account rows in m_AyAccountList come from the 150/151 reply. Column 0 is shown and sent as
 * WTAccount, column 1 is sent as WTAccountType, and column 2 fills the limit field (and, for
 * QuanShangID 1600 or 1602 on page 2653, the usable field); m_nSelectIndex1 picks the row. The
 * list is null until that reply and again after ClearTradeData.
 */
public class TztTradeFundHuoBiLayout extends LayoutBase implements
		TradeInterface {
	/** 股东账号list */
	public String[][] m_AyAccountList;
	/** 交易信息 */
	private String[][] m_AyDealInfo;

	/**
	 * Created in onInit only when Rc.cfg.IsPhone is false; otherwise it stays null and no top
	 * label is added.
	 */
	private TextView m_TopLabelTextView;
	/** 记录条数 */
	protected String m_nsMaxCount;
	/** 代码所在列 */
	public int m_nStockIndex = -1;
	/** 帐号所在列 */
	public int m_nAccountIndex = -1;
	/** 合同号所在列 */
	public int m_nContractIndex = -1;
	/** 是否可撤列 */
	public int m_nCancelIndex = -1;
	/** 返回基金名称列 */
	public int m_nStockNameIndex = -1;
	/** 返回基金状态列 */
	public int m_nFundStateIndex = -1;
	/** 返回价格列 */
	public int m_nPriceIndex = -1;
	/** 公司代码列 */
	public int m_nCompanyIndex = -1;
	/**
	 * Redemption limit that getQueryStock takes from the kyindex cell of the 117 row whose code
	 * equals m_sCurFundCode. doDealAfterGetData shows it on a 117 reply, and ClearTradeData
	 * empties it.
	 */
	private String m_sShuHuiShangXian = "";
	/**
	 * 0: Dialog select fund code; 1: Dialog select zhanghao
	 */
	public int m_nShowDialogType = 0;
	/** 购买产品Code */
	public String m_sCurFundCode = "";
	/** 购买金额 */
	public String m_sCurPrice = "";
	/** 基金公司名称 */
	private String m_sCurCompany = "";
	/** 可用价格 */
	private String m_sUsablePrice = "";
	/**
	 * Tag of the view that asked for the last query; createReq chooses the action from it and
	 * doDealAfterGetData chooses what to show. An empty value means no view-driven query is
	 * pending: ClearTradeData sets it that way, and so does getQueryStock after a redemption-limit
	 * reply.
	 */
	public String m_sReqTypeWithViewTag = "";
	/**
	 * Position in m_AyCanDoFundCodeList shown in the picker view. Each rebuild of the list from a
	 * 117 or 664/665 reply sets it to 0; a dialog choice or a typed code that matches a list entry
	 * moves it.
	 */
	private int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Fund codes offered by the picker dialog, rebuilt from 117, 137 and 664/665 replies. While it
	 * holds entries, tapping a picker view opens the dialog at once instead of querying, and
	 * ClearTradeData does not empty it.
	 */
	private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();

	public TztTradeFundHuoBiLayout(Activity activity, View parent,
			int pageType, CRect pbase) {
		super(activity, parent, pbase, pageType, true);
		setGravity(Gravity.LEFT);
		// The page type must be set before setTitle and onInit, since both switch on it to pick
		// the title and the view tags.
		d.m_nPageType = pageType;
		/** 不显示工具栏 */
		if (Rc.cfg.QuanShangID == 1602) {
			// Under QuanShangID 1602 the body rect is recomputed without a tool bar before the
			// views are built.
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		// setTitle runs before onInit because onInit builds the top label from d.m_sTitle.
		setTitle();
		onInit();
	}

	/**
	 * Maps the triggering tag to a query. The three picker tags and the redemption-limit tag send
	 * 117; the subscription and purchase code tags send 150 and the redemption code tag sends 151,
	 * but only once a code is set. Any other tag, including an empty one, sends nothing, and
	 * m_bHaveSending is set before the tag is checked.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("gl_huobi_rengou_kerengou")) {
			req = new Req(117, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gl_huobi_rengou_jjcode")) {
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				req = new Req(150, 1, this);
			}
		}

		else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_kerengou")) {
			req = new Req(117, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_jjcode")) {
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				req = new Req(150, 1, this);
			}
		}

		else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_kerengou")) {
			req = new Req(117, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_jjcode")) {
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				req = new Req(151, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_shangxian")) {
			req = new Req(117, 1, this);
		}
		if (req != null) {
			// User taps pass false; createBackReq passes its own flag, so a background refresh
			// repeats the last query.
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Handles one reply at a time on this instance. Each known action is parsed into the shared
	 * fields, then dealAfterGetData, initData and repaint run in that order. An unknown action
	 * returns before any of them, so the screen is left as it was.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 110: // 下单消息返回
			// An order reply clears the selection state before the result dialog is shown.
			ClearTradeData(2, req.errorNo, req.action);
			startDialog(937, "", req.errorMsg, 1);
			break;
		case 117:
			getQueryStock(req);
			break;
		case 132: // 资金查询返回
			getQuery(req);
			break;
		case 137:
			getQueryEntrust(req);
			break;
		case 145: // 基金查询返回
			getQueryFunds(req);
			break;
		case 150:
		case 151: // 客户对应的股东账号
			getStockAccount(req);
			break;
		case 641:
		case 642: // 货币申购与赎回
			getFundTrade(req);
			break;
		case 664:
		case 665: // 可操作产品返回
			getQueryCanDoFund(req);
			break;
		case 666:
			getQueryFundShuHui(req);
			break;
		default:
			return;
		}
		dealAfterGetData(req);
		// A failure in initData is printed and swallowed, so repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	/**
	 * 读取返回数据中各列的索引
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void DealIndex(Req req) throws Exception {
		// Each column index falls back to -1 when the reply lacks its key; m_nStockIndex is
		// overwritten here even when getQueryFunds has just set it from StockIndex.
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = req.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1);
		m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
	}

	/**
	 * 处理委托结果
	 * 
	 * @param req
	 * @throws Exception
	 */
	public void getFundTrade(Req req) throws Exception {
		// An empty message is replaced with a success text, so the 941 dialog never opens blank.
		// As with action 110, the state is cleared before the dialog.
		if (Pub.IsStringEmpty(req.errorMsg)) {
			req.errorMsg = "操作成功！";
		}
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(941, "温馨提示",
				req.errorMsg, 1);
	}

	/**
	 * Handles action 666. StockNum becomes the usable amount, with "0.000" when absent, and the
	 * Grid is parsed with MaxCount + 1 rows. Column indexes are read only when at least one row
	 * came back; the method returns true on every path.
	 */
	private boolean getQueryFundShuHui(Req req) throws Exception {
		String strStockNum = req.Ans.GetString("StockNum");
		if (strStockNum == null) {
			strStockNum = "0.000";
		}
		m_sUsablePrice = strStockNum;
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString)) {
				m_AyDealInfo = Req.parseDealInfo(tempString, nMaxCount + 1);
				if (m_AyDealInfo != null && m_AyDealInfo.length > 0) {
					DealIndex(req);
				}
			}
		}
		return true;
	}

	/**
	 * Handles 664/665 and reads only the jjdmindex column. A cell containing 处理成功 or 查无记录 is
	 * dropped, while an empty cell is kept as "". For rows ["000001"] and ["查无记录"] with jjdmindex
	 * 0, the list becomes ["000001"]. The list is cleared only when the Grid parses to at least
	 * one row, so an empty reply keeps the old codes.
	 */
	private boolean getQueryCanDoFund(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString)) {
				String[][] pDealData = Req.parseDealInfo(tempString,
						nMaxCount);
				if (pDealData != null && pDealData.length > 0) {
					m_AyCanDoFundCodeList.clear();
					m_nSelCanDoFundCodeIndex = 0;
					int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);
					for (int i = 0; i < pDealData.length; i++) {
						String[] pTempData = pDealData[i];
						if (pTempData != null && pTempData.length > 0) {
							if (nJJDMIndex >= 0 && nJJDMIndex < pTempData.length) {
								String sJJDMStr = pTempData[nJJDMIndex];
								if (Pub.IsStringEmpty(sJJDMStr)) {
									sJJDMStr = "";
								}
								if (sJJDMStr.indexOf("处理成功") < 0
										&& sJJDMStr.indexOf("查无记录") < 0) {
									m_AyCanDoFundCodeList.add(sJJDMStr);
								}
							}
						}
					}
					if (m_AyCanDoFundCodeList != null
							&& m_AyCanDoFundCodeList.size() > 0) {
						return true;
					} else {
						String strMsg = "查无产品记录!";
						// Pages 2651 and 2502 get their own texts and any other page shows the
						// generic one. DealDialogAction ignores action 941, so the dialog only
						// informs.
						if (d.m_nPageType == 2651) {
							strMsg = "查无可认购产品";
						} else if (d.m_nPageType == 2502) {
							strMsg = "查无可申购产品";
						}
						startDialog(941,
								"温馨提示", strMsg, 3);
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Handles 137. Row 0 is skipped, so at least two rows are needed, and the column index is
	 * checked against row 1's width. Unlike 664/665, empty codes are skipped and
	 * m_nSelCanDoFundCodeIndex is left unchanged.
	 */
	private boolean getQueryEntrust(Req req) throws Exception {
		int num = req.Ans.GetInt("MaxCount");
		String[][] dealinfo;

		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");

			if (tempString != null) {
				dealinfo = Req.parseDealInfo(tempString, num + 1);
				if (dealinfo != null && dealinfo.length > 1) {
					int jjdmindex = req.Ans.GetInt("jjdmindex", -1);
					m_AyCanDoFundCodeList.clear();
					// 基金代码,
					for (int i = 1; i < dealinfo.length; i++) {
						String[] strListData = dealinfo[i];
						if (strListData == null) {
							continue;
						}
						if (jjdmindex >= 0 && jjdmindex < dealinfo[1].length) {
							String strCode = strListData[jjdmindex];
							if (!Pub.IsStringEmpty(strCode)) {
								if (strCode.indexOf("处理成功") < 0
										&& strCode.indexOf("查无记录") < 0) {
									m_AyCanDoFundCodeList.add(strCode);
								}
							}
						}
					}
					if (m_AyCanDoFundCodeList != null
							&& m_AyCanDoFundCodeList.size() > 0) {
						return true;
					} else {
						String strMsg = "产品信息";
						// Pages 2516 and 2503 name the missing product kind; the shown text is 查无
						// followed by this label.
						if (d.m_nPageType == 2516) {
							strMsg = "可分红产品";
						} else if (d.m_nPageType == 2503) {
							strMsg = "可赎回产品";
						}
						startDialog(941,
								"温馨提示", "查无" + strMsg, 3);
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Handles 132. The row count is recomputed from the number of '\n' characters in Grid instead
	 * of MaxCount. Every row whose currency cell is 人民币 writes its usable cell into
	 * m_sUsablePrice, so with two such rows the later one wins.
	 */
	private boolean getQuery(Req req) throws Exception {

		String tempString;
		String[][] dealinfo;
		int usableindex;

		int num = req.Ans.GetInt("MaxCount");

		if (num > 0) {
			tempString = req.Ans.GetString("Grid");

			if (tempString != null) {
				num = Req.CharCount(tempString, 10);
				dealinfo = Req.parseDealInfo(tempString, num);
				usableindex = req.Ans.GetInt("usableindex", -1);
				int currencyindex = req.Ans.GetInt("currencyindex", -1);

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

	/**
	 * Handles 150/151. Title always replaces the company name (empty when absent), but StockCode
	 * and Price replace the current values only when present. With a positive MaxCount, the Grid
	 * becomes the account list and BankVolume the usable amount, which may be null.
	 */
	public boolean getStockAccount(Req req) throws Exception {
		int num;

		String tempString = req.Ans.GetString("Title");
		if (tempString != null) {
			m_sCurCompany = tempString;
		} else {
			m_sCurCompany = "";
		}
		// 购买产品Code
		tempString = req.Ans.GetString("StockCode");
		if (tempString != null) {
			m_sCurFundCode = tempString;
		}
		tempString = req.Ans.GetString("Price");
		if (tempString != null) {
			m_sCurPrice = tempString;
		}

		num = req.Ans.GetInt("MaxCount");

		if (num > 0) {
			m_nsMaxCount = new StringBuilder(String.valueOf(num)).toString();
			tempString = req.Ans.GetString("Grid");

			if (tempString != null) {
				m_AyAccountList = Req.parseDealInfo(tempString, num);
				if (m_AyAccountList != null) {
					num = m_AyAccountList.length;
				}
				// 可用金额
				m_sUsablePrice = req.Ans.GetString("BankVolume");

				Req nextReq = null;
				// Chains a background follow-up query by page type. Pages 2504 and 2505 send 132
				// and page 2506 sends 137. Page 2652 sends 132 only under QuanShangID 2500 or
				// 2502, and every other page sends nothing.
				switch (d.m_nPageType) {
				case 2504:
				case 2505:
					nextReq = new Req(132, 1, this);
					break;
				case 2506:
					nextReq = new Req(137, 1, this);
					break;
				case 2652:
					if (Rc.cfg.QuanShangID != 2500
							&& Rc.cfg.QuanShangID != 2502) {
						break;
					}
					nextReq = new Req(132, 1, this);
					break;
				default:
					break;
				}
				if (nextReq != null) {
					nextReq.IsBg = true;
					nextReq.sendData();
				}

			}
		}
		return true;
	}

	/**
	 * Handles 145. Column indexes are read first, and a non-positive MaxCount only clears
	 * m_nsMaxCount. Otherwise the row count is the number of '\r' characters in Grid, DealIndex
	 * then replaces m_nStockIndex with the jjdmindex column, and Usable becomes the usable amount,
	 * with "0.000" when absent.
	 */
	private boolean getQueryFunds(Req req) throws Exception {
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) {
			m_nsMaxCount = "";
		} else {
			String tempString = req.Ans.GetString("Grid");

			if (tempString != null) {
				num = Req.CharCount(tempString, 13);
				m_AyDealInfo = Req.parseDealInfo(tempString, num);
				if (m_AyDealInfo != null) {
					if (m_AyDealInfo.length >= 2) {
						num = m_AyDealInfo[0].length;
					}
				}
				DealIndex(req);
				// 可用资金
				String strKeYongZiJin = req.Ans.GetString("Usable");
				if (strKeYongZiJin == null) {
					strKeYongZiJin = "0.000";
				}
				m_sUsablePrice = strKeYongZiJin;
			}
		}
		return true;
	}

	/**
	 * Fills the outgoing request for each action. Every builder here writes its fields into req
	 * and returns null, so the buffer returned is null for each action. 117 and 132 share the same
	 * paging fields, and actions with no case get nothing added.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] sendBuffer = null;

		switch (req.action) {
		case 110:
			sendBuffer = setEntrust(req);
			break;
		case 117:
			sendBuffer = setQuery(req);
			break;
		case 132:
			sendBuffer = setQuery(req);
			break;
		case 145:
			sendBuffer = setQueryFunds(req);
			break;
		case 150:
		case 151:
			sendBuffer = setStockAccount(req);
			break;
		case 641:
			sendBuffer = setHuoBiShenGuo(req);
			break;
		case 642:
			sendBuffer = setHuoBiShuHui(req);
			break; // 货币赎回
		default:
			break;
		}
		return sendBuffer;

	}

	/**
	 * 
	 * 获取股东账号列表
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	private byte[] setStockAccount(Req req) throws Exception {
		// Asks for up to 100 account rows for the current code. Exceptions from the setters are
		// printed and not rethrown, and null is returned either way.
		byte[] SendBuffer = null;
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SendBuffer;
	}

	/**
	 * Used for both 117 and 132: it pages from 1 with up to 1000 rows and adds no filter fields.
	 */
	public byte[] setQuery(Req req) throws Exception {
		byte[] SendBuffer = null;
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SendBuffer;
	}

	/**
	 * Builds the 110 subscription order from the selected account row (column 1 as type, column 0
	 * as account), the current code, an empty price, m_sCurPrice as Volume and direction B. An
	 * out-of-range m_nSelectIndex1 throws inside the try, is logged, and leaves the remaining
	 * fields unset.
	 */
	protected byte[] setEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("WTAccountType", m_AyAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_AyAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			// 价格放空
			req.SetString("Price", "");
			req.SetString("Volume", m_sCurPrice);
			req.SetString("Direction", "B");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Redemption order for 642: the same account and code fields as 641, with m_sCurPrice as
	 * Volume and neither Price nor Direction.
	 */
	protected byte[] setHuoBiShuHui(Req req) throws Exception {

		try {
			req.addFunction();
			req.SetString("WTAccountType", m_AyAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_AyAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Volume", m_sCurPrice);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Purchase order for 641; createReqFundTrade has already checked that m_AyAccountList is
	 * loaded before any order is sent.
	 */
	protected byte[] setHuoBiShenGuo(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("WTAccountType", m_AyAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_AyAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Volume", m_sCurPrice);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * For action 666 the code goes in FUNDCODE with an empty JJDJGSDM and paging from 0 up to 100
	 * rows. Any other action pages from 0 up to 1000 rows.
	 */
	private byte[] setQueryFunds(Req req) throws Exception {
		byte[] SendBuffer = null;
		try {
			req.addFunction();
			if (req.action == 666) {
				req.SetString("JJDJGSDM", "");
				req.SetString("FUNDCODE", m_sCurFundCode);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			} else {
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1000");
				// Under the 2013 protocol the code is its own field; otherwise it is embedded in
				// Hsstring between CRLF pairs, so code 000001 gives "\r\nFUNDCODE=000001\r\n".
				if (Rc.m_bProtocol2013) {
					// +基金代码
					req.SetString("FUNDCODE", m_sCurFundCode);
				} else {
					req.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return SendBuffer;
	}

	/**
	 * Updates the page's views for the action just handled. After an account reply (150/151) it
	 * fills the name, usable, limit and account fields. For other actions the branch is picked
	 * from m_sReqTypeWithViewTag, with the 117 test placed between the picker tags and the
	 * empty-tag reset.
	 */
	@Override
	public void doDealAfterGetData(int nAction) {
		if ((nAction == 150)
				|| (nAction == 151)) {
			String strJJNameData = m_sCurCompany;
			String strKeYongPriceData = m_sUsablePrice;
			String strJJJZData = "";
			String strGuDongZhangHaoString = "";
			// Columns 2 and 0 of the selected account row are used only when there are at least
			// two rows and row 0 has more than two columns. Otherwise the limit and account fields
			// are set blank.
			if (m_AyAccountList != null && m_AyAccountList.length > 1) {
				if (m_AyAccountList[0].length > 2) {
					strJJJZData = m_AyAccountList[m_nSelectIndex1][2];
					strGuDongZhangHaoString = m_AyAccountList[m_nSelectIndex1][0];
				}
			}
			switch (d.m_nPageType) {
			case 2651:
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_rengou_jjname"),
						2, strJJNameData);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_rengou_zhijin"),
						2, strKeYongPriceData);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_rengou_shangxian"),
						2, strJJJZData);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_rengou_zhanghao"),
						2, strGuDongZhangHaoString);
				break;
			case 2652:
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_jjname"),
						2, strJJNameData);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_zhijin"),
						2, strKeYongPriceData);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_shangxian"),
						2, strJJJZData);
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shengou_zhanghao"),
						2, strGuDongZhangHaoString);
				break;
			case 2653:
				// 可赎回最上限金额为基金净值，捞到前面给可用资金赋值
				if (Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602) {
					// For these QuanShangIDs, the usable field shows column 2 of the account row
					// instead of the fetched usable amount.
					strKeYongPriceData = strJJJZData;
				}
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_jjname"),
						2, strJJNameData);
				// An empty usable amount is shown as "0", on the redemption page only.
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_zhijin"),
						2,
						(strKeYongPriceData == null || strKeYongPriceData.equals("")) ? "0"
								: strKeYongPriceData);

				// 查询赎回上限
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_shangxian"),
						1, "");
				// The limit call just above uses DoType 1, which records the
				// gl_huobi_shuhui_shangxian tag and sends a 117 query. Its reply fills the limit
				// field through the 117 branch below.
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_zhanghao"),
						2, strGuDongZhangHaoString);
				break;
			default:
				break;
			}
		} else {
			// Picker tags are tested first, so once their reply arrives the code dialog opens,
			// titled by page kind.
			if (m_sReqTypeWithViewTag.equals("gl_huobi_rengou_kerengou")) {
				showDialogWithCanDoFund("可认购基金", 0);
			} else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_kerengou")) {
				showDialogWithCanDoFund("可申购基金", 0);
			} else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_kerengou")) {
				// This test comes before the empty-tag branch. A 117 reply whose tag getQueryStock
				// has just reset therefore still fills the redemption limit instead of blanking
				// the form.
				showDialogWithCanDoFund("可赎回基金", 0);
			} else if (nAction == 117) { // 当前界面是赎回界面，上限金额掉完可用金额接口后，紧接着掉这个接口
											// 此处获取赎回上限金额，并填充
				DoThingWithViewTag(
						findViewWithTag("gl_huobi_shuhui_shangxian"),
						2, m_sShuHuiShangXian);
			}

			else if (m_sReqTypeWithViewTag.equals("")) {
				// An empty tag is the state ClearTradeData leaves, so this resets the form: the
				// picker and account views get their prompt texts and the value fields are
				// emptied.
				switch (d.m_nPageType) {
				case 2651:
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_kerengou"),
							2, "查询可认购基金");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_zhanghao"),
							2, "股东账号");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_jjname"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_zhijin"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_shangxian"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_jjcode"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_rengou_jine"),
							2, "");

					break;
				case 2652:
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_kerengou"),
							2, "查询可申购基金");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_zhanghao"),
							2, "股东账号");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_jjname"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_zhijin"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_shangxian"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_jjcode"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_jine"),
							2, "");

					break;
				case 2653:
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_kerengou"),
							2, "查询可赎回基金");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_zhanghao"),
							2, "股东账号");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_jjname"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_zhijin"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_shangxian"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_jjcode"),
							2, "");
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shuhui_jine"),
							2, "");
					break;
				default:
					break;
				}
			} else if (m_sReqTypeWithViewTag
					.equals("gl_huobi_shengou_jjcode")) {
				// After a purchase-page code query, the usable field is updated only with a
				// non-empty value, so a missing amount keeps the old one.
				if (m_sUsablePrice != null && m_sUsablePrice.length() > 0) {
					DoThingWithViewTag(
							findViewWithTag("gl_huobi_shengou_zhijin"),
							2, m_sUsablePrice);
				}
			}

			else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			}
		}
	}

	// 对话框按键处理
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// 提示框不做处理
		if (nAction == 941) {
		} else {
			// 936 is the list dialog opened by either showDialogWithCanDoFund overload.
			// m_nShowDialogType says which list it was, and nKeyCode is the chosen row.
			if (nAction == 936) {
				if (m_nShowDialogType == 0) {
					m_nSelCanDoFundCodeIndex = nKeyCode;
					// Passing 1 also copies the chosen code into m_sCurFundCode and the code
					// field.
					setCanDoFundData(1);
				} else if (m_nShowDialogType == 1) {

					m_nSelectIndex1 = nKeyCode;
					// Passing 0 updates only the account view and leaves the fund code as it is.
					setCanDoFundData(0, m_AyAccountList);
				}
			} else if (nKeyCode == 23) { // 确认
				// Key 23 confirms the dialog that GoToFundTrade opened with the page type as its
				// action, so only pages 2651 to 2653 send an order.
				switch (nAction) {
				case 2651:
				case 2652:
				case 2653:
					createReqFundTrade();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 基金交易发送请求
	 */
	public void createReqFundTrade() {
		// The order fields are read from the shareholder account list, so nothing is sent
		// until one has been loaded.
		if (m_AyAccountList == null) {
			startDialog(941, "温馨提示", "请选择股东账号!", 3);
			return;
		}
		m_bHaveSending = true;

		Req req = null;
		// 2651 sends the 110 subscription order, 2652 the 641 purchase and 2653 the 642
		// redemption; any other page sends nothing after m_bHaveSending has been set.
		switch (d.m_nPageType) {
		case 2651:
			req = new Req(110, 1, this);
			break;
		case 2652:
			req = new Req(641, 1, this);
			break;
		case 2653:
			req = new Req(642, 1, this);
			break;
		default:
			break;
		}
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	// 刷新窗口里面的可用基金
	public void setCanDoFundData(int nAllChange) {
		// Shows the selected code in the page's picker view; with nAllChange 1, it also becomes
		// m_sCurFundCode and the code field text. The text watcher passes 0 because the code is
		// already typed. An empty list blanks the picker view.
		View canDoView = null;
		View codeView = null;

		switch (d.m_nPageType) {
		case 2651:
			canDoView = findViewWithTag("gl_huobi_rengou_kerengou");
			codeView = findViewWithTag("gl_huobi_rengou_jjcode");
			break;
		case 2652:
			canDoView = findViewWithTag("gl_huobi_shengou_kerengou");
			codeView = findViewWithTag("gl_huobi_shengou_jjcode");
			break;
		case 2653:
			canDoView = findViewWithTag("gl_huobi_shuhui_kerengou");
			codeView = findViewWithTag("gl_huobi_shuhui_jjcode");
			break;
		}

		if (canDoView != null) {
			if (canDoView instanceof TextView) {
				if (m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0) {
					String strData = m_AyCanDoFundCodeList
							.get(m_nSelCanDoFundCodeIndex);
					if (strData == null) {
						strData = "";
					}
					DoThingWithViewTag(canDoView, 2,
							strData);
					if (nAllChange == 1) {
						m_sCurFundCode = strData;
						DoThingWithViewTag(codeView, 2,
								strData);
					}
				} else {
					DoThingWithViewTag(canDoView, 2, "");
				}
			}
		}
	}

	/**
	 * 显示可认购弹框
	 * 
	 * @param promt
	 * @param dialogType
	 */
	private void showDialogWithCanDoFund(String promt, int dialogType) {
		// m_nShowDialogType is set even when the list is empty and no dialog opens. The choice
		// comes back to DealDialogAction as action 936.
		m_nShowDialogType = dialogType;
		if (promt == null) {
			promt = "";
		}

		String[] pArray = null;
		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
			// 处理弹框
			pArray = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
				pArray[i] = m_AyCanDoFundCodeList.get(i);
			}
		} else {
			return;
		}
		new MyDialog(Rc.m_pActivity, this,
				936, "选择" + promt, pArray);
		resetDialog();
	}

	/**
	 * 刷新，重新掉接口
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		// After the base refresh, repeats the last view-driven query through createReq.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void onbtnClicked(Button button) {
		// Button action 1104 starts the order flow; every other button goes to the base class.
		switch (button.m_nAcrion) {
		case 1104:
			GoToFundTrade();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	/**
	 * 校验输入并弹出委托确认框
	 */
	public void GoToFundTrade() {
		// A code must be set before anything else is checked. Each page then reads its amount,
		// code and name fields and stops at the first field that fails: the code must pass
		// IsNumLetter and the amount IsFloatFormat. The label names the failing field, and it ends
		// as the amount kind used in the confirmation.
		if (Pub.IsStringEmpty(m_sCurFundCode)) {
			startDialog(941, "温馨提示", "请输入产品代码!",
					3);
		} else {
			String strJJPirce = "", strJJCode = "", strJJName = "", strJJJinELable = "";
			switch (d.m_nPageType) {
			case 2651:
				strJJPirce = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_rengou_jine");
				strJJCode = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_rengou_jjcode");
				strJJName = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_rengou_jjname");
				// 判断产品代码是否正确
				strJJJinELable = "基金代码";
				if (!Pub.IsNumLetter(strJJCode)) {
					startDialog(941, "温馨提示", "请输入"
							+ strJJJinELable, 3);
					return;
				}
				strJJJinELable = "认购金额";
				if (!Pub.IsFloatFormat(strJJPirce, true)) {
					startDialog(941, "温馨提示", "请输入"
							+ strJJJinELable, 3);
					return;
				}
				break;
			case 2652:
				strJJPirce = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_shengou_jine");
				strJJCode = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_shengou_jjcode");
				strJJName = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_shengou_jjname");
				strJJJinELable = "基金代码";
				if (!Pub.IsNumLetter(strJJCode)) {
					startDialog(941, "温馨提示", "请输入"
							+ strJJJinELable, 3);
					return;
				}
				strJJJinELable = "申购份额";
				if (!Pub.IsFloatFormat(strJJPirce, true)) {
					startDialog(941, "温馨提示", "请输入"
							+ strJJJinELable, 3);
					return;
				}
				break;
			case 2653:
				strJJPirce = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_shuhui_jine");
				strJJCode = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_shuhui_jjcode");
				strJJName = TztDealSysView.getText(TztTradeFundHuoBiLayout.this,
						"gl_huobi_shuhui_jjname");
				strJJJinELable = "基金代码";
				if (!Pub.IsNumLetter(strJJCode)) {
					startDialog(941, "温馨提示", "请输入"
							+ strJJJinELable, 3);
					return;
				}
				strJJJinELable = "赎回份额";
				if (!Pub.IsFloatFormat(strJJPirce, true)) {
					startDialog(941, "温馨提示", "请输入"
							+ strJJJinELable, 3);
					return;
				}
				break;
			default:
				break;
			}

			/* 弹框提示 */
			String msg = "基金代码:" + strJJCode + "\r\n基金名称:" + strJJName + "\r\n"
					+ strJJJinELable + ":" + strJJPirce + "\r\n" + "是否同意发出该笔委托?";

			// 判断产品是否是符合规则
			if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
				// Pages that need it are checked further by IsFundCode; this runs after the
				// per-page validation but before the amount is stored.
				if (!Pub.IsFundCode(strJJCode, false)) {
					startDialog(941, "温馨提示",
							"请输入正确的紫金产品代码!", 3);
					return;
				}
			}

			// The typed amount is kept only when it is non-empty. With code 000001, name N and
			// amount 100 on 2651, the confirmation lists 基金代码:000001, 基金名称:N and 认购金额:100 on
			// separate lines, then the question. Its action is the page type, which
			// DealDialogAction matches.
			if (!Pub.IsStringEmpty(strJJPirce)) {
				m_sCurPrice = strJJPirce;
			}
			// 弹出对话框
			startDialog(d.m_nPageType, "", msg, 0);
		}
	}

	@Override
	public void onInit() {
		// Views are removed first, so a repeated init does not stack duplicates.
		this.removeAllViews();
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		if (m_TopLabelTextView != null) {
			this.addView(m_TopLabelTextView);
		}
		// Builds the page's views from its type. The tag lookups in setDoSomeThingWithPageType
		// need those views, so that step must come after this one.
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		// 个别不同界面 属性不同的东西
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}

	/**
	 * 个别不同界面按钮属性不同的东西
	 */
	private void setDoSomeThingWithPageType() {
		// 获取所有的View
		View vKeRenGouFund;
		View vFundZhangHao;
		View vFundCodeView;
		View vFundJinEView;
		View vKeSenGouFund;
		View vFundZhangHaoShenGou;
		View vFundCodeSenGouView;
		View vFundSenGouJinEView;
		View vTuiChuFund;
		View vFundZhangHaoShuHui;
		View vFundCodeTuiChuView;
		View vFundTuiChuJinEView;

		// On each page, the picker view queries or opens the code list, the account view opens the
		// account dialog, the code field is limited to six characters and watched, and the code
		// and amount fields start empty. Only 2651 also preloads m_sCurFundCode from
		// PARAM_STOCKCODE.
		switch (d.m_nPageType) {
		case 2651:
			// 读取传参的参数
			m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
			// 可认购基金
			vKeRenGouFund = findViewWithTag("gl_huobi_rengou_kerengou");
			if (vKeRenGouFund instanceof TextView) {
				((TextView) vKeRenGouFund).setOnClickListener(pViewClkLis);
			}
			// 股东账号
			vFundZhangHao = findViewWithTag("gl_huobi_rengou_zhanghao");
			if (vFundZhangHao instanceof TextView) {
				((TextView) vFundZhangHao).setOnClickListener(pViewZhangHao);
			}
			// 产品代码
			vFundCodeView = findViewWithTag("gl_huobi_rengou_jjcode");
			if (vFundCodeView instanceof EditText) {
				((EditText) vFundCodeView).setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						6) });
				SetTextChange(((EditText) vFundCodeView));
				SetDefalutKeyMode(true, vFundCodeView);
				DoThingWithViewTag(((EditText) vFundCodeView), 2,
						"");
			}
			// 产品金额
			vFundJinEView = findViewWithTag("gl_huobi_rengou_jine");
			if (vFundJinEView instanceof EditText) {
				SetDefalutKeyMode(true, vFundJinEView);
				DoThingWithViewTag(((EditText) vFundJinEView), 2,
						"");
			}
			break;

		case 2652:
			vKeSenGouFund = findViewWithTag("gl_huobi_shengou_kerengou");
			if (vKeSenGouFund instanceof TextView) {
				((TextView) vKeSenGouFund).setOnClickListener(pViewClkLis);
			}
			// 股东账号
			vFundZhangHaoShenGou = findViewWithTag("gl_huobi_shengou_zhanghao");
			if (vFundZhangHaoShenGou instanceof TextView) {
				((TextView) vFundZhangHaoShenGou)
						.setOnClickListener(pViewZhangHao);
			}
			// 产品代码
			vFundCodeSenGouView = findViewWithTag("gl_huobi_shengou_jjcode");
			if (vFundCodeSenGouView instanceof EditText) {
				((EditText) vFundCodeSenGouView)
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								6) });
				SetTextChange(((EditText) vFundCodeSenGouView));
				SetDefalutKeyMode(true, vFundCodeSenGouView);
				DoThingWithViewTag(((EditText) vFundCodeSenGouView),
						2, "");
			}

			// 产品金额
			vFundSenGouJinEView = findViewWithTag("gl_huobi_shengou_jine");
			if (vFundSenGouJinEView instanceof EditText) {
				SetDefalutKeyMode(true, vFundSenGouJinEView);
				DoThingWithViewTag(((EditText) vFundSenGouJinEView),
						2, "");
			}
			break;

		case 2653:
			// 可退出基金
			vTuiChuFund = findViewWithTag("gl_huobi_shuhui_kerengou");
			if (vTuiChuFund instanceof TextView) {
				((TextView) vTuiChuFund).setOnClickListener(pViewClkLis);
			}
			// 股东账号
			vFundZhangHaoShuHui = findViewWithTag("gl_huobi_shuhui_zhanghao");
			if (vFundZhangHaoShuHui instanceof TextView) {
				((TextView) vFundZhangHaoShuHui)
						.setOnClickListener(pViewZhangHao);
			}
			// 产品代码
			vFundCodeTuiChuView = findViewWithTag("gl_huobi_shuhui_jjcode");
			if (vFundCodeTuiChuView instanceof EditText) {
				((EditText) vFundCodeTuiChuView)
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								6) });
				SetTextChange(((EditText) vFundCodeTuiChuView));
				SetDefalutKeyMode(true, vFundCodeTuiChuView);
				DoThingWithViewTag(((EditText) vFundCodeTuiChuView),
						2, "");
			}
			// 产品金额
			vFundTuiChuJinEView = findViewWithTag("gl_huobi_shuhui_jine");
			if (vFundTuiChuJinEView instanceof EditText) {
				SetDefalutKeyMode(true, vFundTuiChuJinEView);
				DoThingWithViewTag(((EditText) vFundTuiChuJinEView),
						2, "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setTitle() {
		// PARAM_TITLE is used when set; otherwise the page type picks the title, and other pages
		// keep the empty value.
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(d.m_sTitle)) {
			// 货币界面头文件显示
			switch (d.m_nPageType) {
			case 2651:
				d.m_sTitle = "货币认购";
				break;
			case 2652:
				d.m_sTitle = "货币申购";
				break;
			case 2653:
				d.m_sTitle = "货币赎回";
				break;
			default:
				break;
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}

	// 点击查询可认购监听
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {
		// DoType 1 on a picker view opens the cached list or, when the list is empty, queries with
		// action 117.
		@Override
		public void onClick(View v) {
			if (v != null) {
				// 可认购
				DoThingWithViewTag(v, 1, "");
			}
		}
	};

	// 点击股东账号弹框点击监听
	private View.OnClickListener pViewZhangHao = new View.OnClickListener() {
		// DoType 3 opens the account dialog; with no account list loaded, nothing opens.
		@Override
		public void onClick(View v) {
			if (v != null) {
				// 股东账号
				DoThingWithViewTag(v, 3, "");
			}
		}
	};

	/**
	 * 设置产品代码输入框监听
	 * 
	 * @param editText
	 *            :监听view
	 */
	private void SetTextChange(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every change copies the text into m_sCurFundCode, so the code follows the field
				// even below six characters.
				m_sCurFundCode = editText.getText().toString();
				if (m_sCurFundCode.length() >= 6) {
					// On filtered pages, a code that fails IsFundCode shows a dialog and returns,
					// skipping RefreshLayout.
					if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
						String zjCodeStr = editText.getText().toString();
						if (!Pub.IsFundCode(zjCodeStr, false)) {
							startDialog(941, "温馨提示",
									"请输入正确的紫金产品代码!", 1);
							return;
						}
					}

					// A code found in the list moves the picker index without rewriting the code
					// field (nAllChange 0).
					if (m_AyCanDoFundCodeList != null
							&& m_AyCanDoFundCodeList.size() > 0) {
						int nPos = m_AyCanDoFundCodeList
								.indexOf(m_sCurFundCode);
						if (nPos >= 0) {
							m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0);
						}
					}

					record.CloseSysKeyBoard();
					// DoType 1 on the code field sends the account query: typing 000001 on page
					// 2652 sends action 150, and on 2653 it sends action 151.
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
	 * 根据View的标签做不同的处理
	 * 
	 * @param view
	 * @param nDoType
	 *            1:查询 2:设置值 3:选择股东账号
	 * @param setValue
	 */
	public void DoThingWithViewTag(View view, int nDoType, String setValue) {
		// DoType 1 queries, 2 writes setValue into the tagged view, and 3 opens the account
		// dialog. A combination not handled for a tag, such as 1 on an amount field, does nothing,
		// as do a null view or an empty tag.
		if (view != null) {
			String viewTag = (String) view.getTag();
			if (!Pub.IsStringEmpty(viewTag)) {
				if (viewTag.equals("gl_huobi_rengou_kerengou")) {
					if (nDoType == 1) {
						// A list already loaded is reused; otherwise the tag is recorded, so
						// createReq sends 117 and doDealAfterGetData opens the dialog when the
						// reply arrives.
						if (m_AyCanDoFundCodeList != null
								&& m_AyCanDoFundCodeList.size() > 0) {
							// 已经查询过了，直接弹出弹框
							showDialogWithCanDoFund("可认购产品", 0);
						} else {
							// 掉接口查询,默认选中第一支
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}

				} else if (viewTag.equals("gl_huobi_rengou_zhanghao")) {
					// m_AyAccountList may still be null here; the overload then returns without a
					// dialog.
					if (nDoType == 3) {
						// 股东账户选择
						showDialogWithCanDoFund("股东账号",
								m_AyAccountList, 1);
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_rengou_jjcode")) {
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
					else if(nDoType == 2){
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_rengou_jine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_rengou_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_rengou_zhijin")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_rengou_shangxian")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shengou_kerengou")) {
					if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null
								&& m_AyCanDoFundCodeList.size() > 0) {
							// 已经查询过了，直接弹出弹框
							showDialogWithCanDoFund("可申购产品", 0);
						} else {
							// 掉接口查询
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}

				} else if (viewTag.equals("gl_huobi_shengou_zhanghao")) {
					// 股东账户选择
					if (nDoType == 3) {
						// 申购股东账号
						showDialogWithCanDoFund("股东账号",
								m_AyAccountList, 1);
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shengou_jjcode")) {
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shengou_jine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shengou_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shengou_zhijin")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shengou_shangxian")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shuhui_kerengou")) {

					if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null
								&& m_AyCanDoFundCodeList.size() > 0) {
							// 已经查询过了，直接弹出弹框
							showDialogWithCanDoFund("可赎回产品", 0);
						} else {
							// 掉接口查询
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shuhui_zhanghao")) {
					if (nDoType == 3) {
						// 股东账户选择
						showDialogWithCanDoFund("股东账号",
								m_AyAccountList, 1);
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shuhui_jjcode")) {
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shuhui_jine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shuhui_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shuhui_zhijin")) {
					if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				} else if (viewTag.equals("gl_huobi_shuhui_shangxian")) {
					// The redemption limit field is the only non-code field with a query: it sends
					// 117, and getQueryStock reads the limit from the reply.
					if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(TztTradeFundHuoBiLayout.this,
								viewTag, setValue);
					}
				}
			}
		}
	}

	/**
	 * 显示股东帐号弹框
	 * 
	 * @param promt
	 * @param arrayString
	 * @param dialogType
	 */
	private void showDialogWithCanDoFund(String promt, String[][] arrayString,
			int dialogType) {
		// Lists column 0 of every account row, row 0 included, but needs at least two rows; a
		// single row or a null list opens nothing.
		m_nShowDialogType = dialogType;
		if (promt == null) {
			promt = "";
		}
		String[] pArray = null;
		if (arrayString != null && arrayString.length > 1) {
			pArray = new String[arrayString.length];
			for (int i = 0; i < arrayString.length; i++) {
				pArray[i] = arrayString[i][0];
			}
		} else {
			return;
		}
		new MyDialog(Rc.m_pActivity, this,
				936, "选择" + promt, pArray);
		resetDialog();
	}

	/**
	 * 设置选中股东账号的值
	 */
	public void setCanDoFundData(int nAllChange, String[][] arrayString) {
		// Shows column 0 of the row at m_nSelectIndex1 in the page's account view.
		// DealDialogAction passes nAllChange 0, so the code field is not touched.
		View canDoView = null;
		View codeView = null;

		switch (d.m_nPageType) {
		case 2651:
			canDoView = findViewWithTag("gl_huobi_rengou_zhanghao");
			codeView = findViewWithTag("gl_huobi_rengou_jjcode");
			break;
		case 2652:
			canDoView = findViewWithTag("gl_huobi_shengou_zhanghao");
			codeView = findViewWithTag("gl_huobi_shengou_jjcode");
			break;
		case 2653:
			canDoView = findViewWithTag("gl_huobi_shuhui_zhanghao");
			codeView = findViewWithTag("gl_huobi_shuhui_jjcode");
			break;
		}

		if (canDoView != null) {
			if (canDoView instanceof TextView) {
				if (arrayString != null && arrayString.length > 0) {
					String strData = arrayString[m_nSelectIndex1][0];
					if (strData == null) {
						strData = "";
					}
					DoThingWithViewTag(canDoView, 2,
							strData);
					if (nAllChange == 1) {
						m_sCurFundCode = strData;
						DoThingWithViewTag(codeView, 2,
								strData);
					}
					// 股东账户第三列为基金净值
					if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
							&& d.m_nPageType == 2653) {
						// For these QuanShangIDs on the redemption page, column 2 of the chosen
						// row goes to the usable field, matching what doDealAfterGetData shows
						// after an account reply.
						DoThingWithViewTag(
								findViewWithTag("gl_huobi_shuhui_zhijin"),
								2, arrayString[m_nSelectIndex1][2]);
					}
				} else {
					DoThingWithViewTag(canDoView, 2, "");
				}
			}
		}
	}

	/**
	 * Handles 117, counting rows from the '\n' characters in Grid. Each row with both indexes in
	 * range adds its code to the list unless the cell holds a status text. A row whose code equals
	 * m_sCurFundCode sets the redemption limit from its kyindex cell, or "0" when that cell is
	 * empty; with several matches the last one wins.
	 */
	public boolean getQueryStock(Req req) throws Exception {
		int stockIndex = req.Ans.GetInt("StockIndex");
		int keYongIndex = req.Ans.GetInt("kyindex", -1);
		req.Ans.GetInt("maxcount");
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			int num = Req.CharCount(tempString, 10);
			String[][] pDealData = Req.parseDealInfo(tempString, num);
			if (pDealData != null && pDealData.length > 0) {
				m_AyCanDoFundCodeList.clear();
				m_nSelCanDoFundCodeIndex = 0;
				for (int i = 0; i < pDealData.length; i++) {
					String[] pTempData = pDealData[i];
					if (pTempData != null && pTempData.length > 0) {
						if (stockIndex >= 0 && stockIndex < pTempData.length
								&& keYongIndex >= 0
								&& keYongIndex < pTempData.length) {
							String sJJDMStr = pTempData[stockIndex];
							if (Pub.IsStringEmpty(sJJDMStr)) {
								sJJDMStr = "";
							}
							if (pTempData[stockIndex].equals(m_sCurFundCode)) {
								m_sShuHuiShangXian = pTempData[keYongIndex];
								if (Pub.IsStringEmpty(m_sShuHuiShangXian)) {
									m_sShuHuiShangXian = "0";
								}
							}
							if (sJJDMStr.indexOf("处理成功") < 0
									&& sJJDMStr.indexOf("查无记录") < 0) {
								m_AyCanDoFundCodeList.add(sJJDMStr);
							}
						}
					}
				}
				// A redemption-limit query may return no product rows, so the 查无产品 dialog is shown
				// only for other queries.
				if ((m_AyCanDoFundCodeList != null
						&& m_AyCanDoFundCodeList.size() > 0)
						|| m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_shangxian")) {

				} else {
					String strMsg = "查无产品!";
					startDialog(941, "温馨提示", strMsg,
							3);
				}
				if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_shangxian")) { // 赎回上限
					if (Pub.IsStringEmpty(m_sShuHuiShangXian)) {
						m_sShuHuiShangXian = "0";
					}
					// The tag is cleared so that a later refresh through createReq does not repeat
					// the limit query.
					m_sReqTypeWithViewTag = "";
				}
				return true;
			}
		}
		return true;
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// If a request was in flight, sendData(false, true, 100) runs first, whatever the message.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (!Pub.IsStringEmpty(msg)) {
			// Negative error numbers clear the selection state and show a 938 dialog; other
			// numbers go to showErrorMessage. An empty message shows nothing.
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo,
						req.action);
				startDialog(938, "", msg,
						3);
			} else {
				showErrorMessage(msg, nModel);
			}
		}
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		// Local state is reset only when the base call returns true. The code list, company name
		// and usable amount are kept.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) {
			m_sReqTypeWithViewTag = "";
			m_nSelCanDoFundCodeIndex = 0;
			m_nSelectIndex1 = 0;
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_sShuHuiShangXian = "";
			m_AyAccountList = null;
			try {
				// Passes an action-0 request to dealAfterGetData while the tag is empty, which is
				// the case doDealAfterGetData treats as a form reset; any exception is ignored.
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {

			}
		}
		return bol;
	}

	/**
	 * Writes PARAM_STOCKCODE into the page's code field. EditText.setText fires the text watcher,
	 * so a six-character code sends the account query.
	 */
	@Override
	public void SetReqStockCode() {
		EditText tmp = null;
		switch (d.m_nPageType) {
		case 2651:
			tmp = (EditText) findViewWithTag("gl_huobi_rengou_jjcode");
			break;
		case 2652:
			tmp = (EditText) findViewWithTag("gl_huobi_shengou_jjcode");
			break;
		case 2653:
			tmp = (EditText) findViewWithTag("gl_huobi_shuhui_jjcode");
			break;
		}

		if (tmp != null) {
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE", true));
		}
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {

	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {

	}

}
