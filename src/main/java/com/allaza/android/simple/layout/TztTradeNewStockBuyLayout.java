/*
 * Drives a new-stock subscription screen in two variants: the page type 12318 form and the page
 * type 4091 financing form, whose views are looked up by string tags. A tap or text change on a
 * tagged view goes through DoThingWithViewTag, which puts the tag in m_sReqTypeWithViewTag around
 * a createReq call. createReq maps that tag to a request action, setData fills the request's
 * fields, and getData parses the reply into shared fields such as the account grid, the
 * subscribable-stock grid, price and name. doDealAfterGetData copies those fields back into the
 * tagged views by action. A purchase runs from code entry, to the account and price query, to
 * GoToTrade validation and a confirmation dialog, to the count-tag request that sends the buy
 * order.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.TradeInterface;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.OnCompoundImageClickListener;
import com.allaza.android.simple.tool.TztLog;

/**
 * 交易新股申购
 * 
 */
public class TztTradeNewStockBuyLayout extends LayoutBase implements TradeInterface {
	/**
	 * Set by the code field's text watcher only once the text is at least 6 characters and differs
	 * from the stored code; requests and reply matching in getStockAccount compare against it.
	 */
	public String m_sCurStockCode = "";// 当前选择代码
	public String m_sCurPrice = "";// 当前价格
	/**
	 * Column indexes into m_sArrayKeShenGou rows, read from each new-stock query reply; -1 until a
	 * reply supplies them.
	 */
	private int m_iStockCodeIndex = -1;// 新股代码
	private int m_iStockNameIndex = -1;// 名称

	private String m_sStockName = ""; // 股票名称
	
	/**
	 * Cached after the first reply that supplies it; while still -1, each balance reply reads it
	 * again.
	 */
	private int m_iWeiChiDanBanBiLiIndex = -1;// 维持担保比例
	private String m_sWeiChiDanBanBiLi = ""; // 维持担保比例
	/**
	 * Filled only for some Rc.cfg.QuanShangID values; m_sVolumeCount holds the count taken from
	 * the form by GoToTrade and sent with the buy order.
	 */
	private String m_sUsableCount = ""; // 可买
	private String m_sVolumeCount = "";
	
	/**
	 * Non-empty only during a createReq call made from DoThingWithViewTag, which sets it just
	 * before and resets it to "" just after; with "" createReq sends nothing.
	 */
	public String m_sReqTypeWithViewTag = "";
	/**
	 * Zero-based picker position; grid reads add 1 because row 0 of the account grid is never
	 * offered for selection.
	 */
	public int m_iSpinnerSelect = 0;// 股东spinner选择

	/**
	 * Zero-based position in the subscribable-stock picker, also read as row position + 1 of
	 * m_sArrayKeShenGou.
	 */
	public int m_iSpinnerNewStockSelect = 0;// 新股申购spinner选择

	/**
	 * Price tick scale and decimal count, recomputed on each price step from the current price
	 * text.
	 */
	int moveStep = 100;
	int dotValid = 2; // 小数有效位数

	/**
	 * Grid from the account query reply; column 0 is shown as the account, column 1 is sent as the
	 * account type and column 2 is shown as the buyable amount.
	 */
	public String[][] m_sArrayGuDongAccount = null;// 股东账号
	public String[][] m_sArrayKeShenGou = null;

	/**
	 * While true, a pick from dialog 936 is taken as a new-stock code instead of a shareholder
	 * account; set when the stock picker opens and cleared once the chosen stock's name is shown.
	 */
	public boolean m_bKeShenGouDiaLog = false;// 在弹出可申购新股对话框 时初始为true

	private TextView m_TopLabelTextView;

	public TztTradeNewStockBuyLayout(Activity context, View v, int nPageType, CRect pBodyRect) {
		super(context, v, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		// Only this Rc.cfg.QuanShangID value gets a body rect without a toolbar; page type and
		// title must be set before onInit because onInit builds views by page type.
		if (Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		d.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	/**
	 * Picks the request action from the tag in m_sReqTypeWithViewTag; m_bHaveSending is set even
	 * when no tag matches and nothing is sent, and SetReqErrorMsg checks that flag.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_code")) {
			req = new Req(150, 1, this);// 股东账号查询
		} else if (m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_count")) {
			req = new Req(110, 1, this);// 普通买
		} else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_code")) {
			// The financing code query uses action 428 in place of 150; its reply is parsed by
			// getStockAccount as well, so both pages fill the same fields.
			req = new Req(428, 1, this, 1);// 查可申购最大数量
		} else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_count")) {
			req = new Req(400, 1, this, 1); // 融资买入
		} else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_weichidanbaobi")) {
			req = new Req(406, 1, this, 1); // 查询余额
		} else if (m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_chaxun")) {
			req = new Req(5014, 1, this); // 普通新股查询
		} else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_chaxun")) {
			req = new Req(7104, 1, this, 1); // 融资新股查询
		}

		if (null != req) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Parses the reply by action into fields; the buy-order actions 110 and 400 fall through to
	 * default, where only a non-empty error message is shown in dialog 938.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 150: // 股东账号查询
		case 428: // 查可申购最大数量
			getStockAccount(req);
			break;
		case 406: // 维持担保比例
			getRZRQ_InquireBalance(req);
			break;
		case 5014: // 普通新股查询
		case 7104: // 融资新股查询
			getNewStockArray(req);
			break;
		default:
			if (null != req.errorMsg && !req.errorMsg.equals(""))
				startDialog(938, "", req.errorMsg, 1);
			break;
		}
		dealAfterGetData(req);

		// initData failures are caught and printed so repaint still runs after every reply.
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	// 处理可申购新股查询
	private boolean getNewStockArray(Req req) throws Exception {
		// Reads the column indexes first, since the picker and selectDealDialog index rows by
		// them; the grid text is split into rows by Req.parseDealInfo using the row count from
		// Req.CharCount.
		String tempString;
		m_iStockCodeIndex = req.Ans.GetInt(new String("StockCodeIndex"));
		m_iStockNameIndex = req.Ans.GetInt(new String("StockNameIndex"));

		int num = 0;
		num = req.Ans.GetInt(new String("MaxCount"));

		tempString = req.Ans.GetString(new String("Grid"));
		num = Req.CharCount(tempString, 13);
		if (null != tempString) {
			num = Req.CharCount(tempString, 13);
			m_sArrayKeShenGou = Req.parseDealInfo(tempString, num);
			// A count of 1 or less shows notice dialog 941 saying no subscribable stock was found;
			// showDialogWithKeShenGou likewise needs more than one row.
			if (num <= 1) {
				startDialog(941, "温馨提示", "查无可申购新股", 3);
			}
		}

		return true;
	}

	// 维持担保比例
	private boolean getRZRQ_InquireBalance(Req req) throws Exception {
		// Reads the maintenance ratio from the balance reply; the value is taken from row 1 at the
		// cached column, and only when that column is inside row 0's width.
		String tempString;
		if (m_iWeiChiDanBanBiLiIndex == -1) {
			m_iWeiChiDanBanBiLiIndex = req.Ans.GetInt(new String("dbblindex"), -1);
		}

		int num = 0;
		num = req.Ans.GetInt(new String("MaxCount"));
		// With MaxCount 0 or a missing grid, m_sWeiChiDanBanBiLi keeps its previous value.
		if (num > 0) {
			tempString = req.Ans.GetString(new String("Grid"));
			if (null != tempString) {
				num = Req.CharCount(tempString, 13);
				String[][] SuJui = Req.parseDealInfo(tempString, num);
				if (null != SuJui && SuJui.length > 1 && m_iWeiChiDanBanBiLiIndex > -1 && m_iWeiChiDanBanBiLiIndex < SuJui[0].length) {
					m_sWeiChiDanBanBiLi = SuJui[1][m_iWeiChiDanBanBiLiIndex];
				}
			}
		}

		return true;
	}

	// 股东账号查询
	private boolean getStockAccount(Req req) throws Exception {
		// Handles replies to both code queries (150 and 428); the name from Title is taken from
		// every reply, but price, amount and grid are only taken when the reply's code matches
		// m_sCurStockCode.
		boolean result = false;
		String tempString = null;

		int num = 0;

		tempString = req.Ans.GetString(new String("Title"));
		if (null != tempString)
			m_sStockName = tempString;
				
		tempString = req.Ans.GetString(new String("StockCode"));
		// An empty or missing code becomes "" so the comparison below cannot fail on null.
		if (Pub.IsStringEmpty(tempString))
			tempString = "";
		// A reply for a code the user has since replaced is not applied, so older data does not
		// overwrite the fields for the current code.
		if (tempString.equals(m_sCurStockCode)) {
			tempString = req.Ans.GetString(new String("Price"));
			if (null != tempString)
				m_sCurPrice = tempString;

			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601 || Rc.cfg.QuanShangID == 1300) {
				// 有效可用金额
				tempString = req.Ans.GetString(new String("AvailableAmt"));
				if (null != tempString) {
					m_sUsableCount = tempString;
					// An empty amount is shown as "0"; a missing field leaves the previous amount.
					if (Pub.IsStringEmpty(m_sUsableCount))
						m_sUsableCount = "0";
				}
			}

			num = req.Ans.GetInt(new String("MaxCount"));
			if (num <= 0) {
				result = true;
			} else {
				tempString = req.Ans.GetString(new String("Grid"));
				if (null == tempString) {
					result = true;
				} else {
					num = Req.CharCount(tempString, 13);
					m_sArrayGuDongAccount = Req.parseDealInfo(tempString, num);
					// Keeps the chosen account within the new grid: with 3 rows and
					// m_iSpinnerSelect 2, 2 + 1 >= 3, so the selection goes back to 0, which reads
					// row 1.
					if (null != m_sArrayGuDongAccount && m_iSpinnerSelect + 1 >= m_sArrayGuDongAccount.length)
						m_iSpinnerSelect = 0;
					if (null != m_sArrayGuDongAccount && m_sArrayGuDongAccount.length > 0) {
						tempString = req.Ans.GetString("CommBatchEntrustInfo");// 是否允许批量买入
						tempString = req.Ans.GetString("BankMoney");// 银证额
						tempString = req.Ans.GetString("StockKind");// 证券类别
						tempString = req.Ans.GetString("BankVolume");// 转银量
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Routes each action to a builder that writes fields into req; every builder returns null, and
	 * each catches its own exceptions, so a failed field write is logged and the request still
	 * returns normally.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] data = null;
		switch (req.action) {
		case 150: // 普通股东账号查询
			data = setStockAccount(req);
			break;
		case 110: // 普通买入
			data = setEntrust(req);
			break;
		case 428: // 查可申购最大数量
			data = setRzrqQueryBuyMaxNum(req);
			break;
		case 400: // 融资买入
			data = setRzrqEntrustStock(req);
			break;
		case 406: // 维持担保比例
			data = setRZRQ_InquireBalance(req);
			break;
		case 5014: // 普通新股查询
			data = setNewStockChaXun(req);
			break;
		case 7104: // 融资新股查询
			data = setRZRQ_NewStockChaXun(req);
			break;
		}
		return data;
	}

	/**
	 * Asks for up to 100 rows starting at position 0; the financing variant below also sends the
	 * current financing account.
	 */
	private byte[] setNewStockChaXun(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setRZRQ_NewStockChaXun(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account); // 融资融券帐号
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString(new String("account"), Rc.curRZRQAccount.account);// 融资融券帐号

			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 融资买入-查询可买最大数量
	protected byte[] setRzrqQueryBuyMaxNum(Req req) throws Exception {
		// Queries the financing buy maximum for m_sCurStockCode with direction B; the account and
		// price fields are sent empty.
		try {
			req.addFunction();
			req.SetString(new String("StartPos"), new String("0"));
			req.SetString(new String("MaxCount"), new String("100"));
			req.SetString(new String("StockCode"), m_sCurStockCode);

			req.SetString("WTACCOUNT", "");
			req.SetString("WTACCOUNTTYPE", "");
			req.SetString("Price", "");
			req.SetString("Direction", "B");
			req.SetString("NeedCheck", "0");
			String hsString = "";
			// Rc.m_bProtocol2013 decides whether credit type 1 and price type 3 go as separate
			// fields or packed into HsString, which here becomes
			// "\r\nCREDITTYPE=1\r\nPRICETYPE=3\r\n".
			if (Rc.m_bProtocol2013) {
				req.SetString("CREDITTYPE", "1");
				req.SetString(new String("PRICETYPE"), new String("3"));
			} else {
				hsString = "\r\nCREDITTYPE=" + 1 + "\r\n"
						+ "PRICETYPE=" + 3 + "\r\n";

				req.SetString("HsString", hsString);
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setRzrqEntrustStock(Req req) throws Exception {
		// Builds the financing buy order from fields stored earlier: the code from the text
		// watcher, price and volume from GoToTrade, and the account row from the picker.
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sCurStockCode);
			// Row m_iSpinnerSelect + 1 of the account grid; with the first picker entry chosen
			// (0), row 1 supplies account (column 0) and type (column 1).
			req.SetString("WTACCOUNT", m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0]);
			req.SetString("WTACCOUNTTYPE", m_sArrayGuDongAccount[m_iSpinnerSelect + 1][1]);
			req.SetString("Direction", "B");
			req.SetString(new String("Price"), this.m_sCurPrice);
			req.SetString("Volume", m_sVolumeCount);
			String hsString = "";
			// Same protocol split as the maximum query, but with price type 0 and credit type 1.
			if (Rc.m_bProtocol2013) {
				req.SetString(new String("PRICETYPE"), new String("0"));
				req.SetString("CREDITTYPE", "1");
			} else {
				hsString = "\r\nPRICETYPE=" + 0 + "\r\n"
						+ "CREDITTYPE=" + 1 + "\r\n";
				req.SetString("HsString", hsString);
			}
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setEntrust(Req req) throws Exception {
		// Builds the buy order (action 110) from the same stored fields; GoToTrade checks the
		// account row exists before the confirmation dialog that leads here.
		try {
			req.addFunction();
			req.SetString(new String("WTAccountType"), m_sArrayGuDongAccount[m_iSpinnerSelect + 1][1]);
			req.SetString(new String("WTAccount"), m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0]);
			req.SetString(new String("StockCode"), m_sCurStockCode);
			req.SetString(new String("Price"), m_sCurPrice);
			req.SetString(new String("Volume"), m_sVolumeCount);
			req.SetString(new String("Direction"), new String("B"));
			req.SetString("CommBatchEntrustInfo", "0");
			req.SetString(new String("PriceType"), new String("0"));
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setStockAccount(Req req) throws Exception {
		// Account query for the current code with lower-case paging keys, price type 3 and
		// updatesign 1.
		try {
			req.addFunction();

			req.SetString(new String("startpos"), new String("0"));
			req.SetString(new String("maxcount"), new String("100"));
			req.SetString(new String("StockCode"), m_sCurStockCode);

			req.SetString(new String("PRICETYPE"), new String("3"));// 价格类型

			req.SetString(new String("updatesign"), new String("1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies parsed fields into the views for the page matching the action: 150 fills the 12318
	 * form and 428 fills the 4091 form, while other page types ignore these actions.
	 */
	@Override
	public void doDealAfterGetData(int nAction) {
		if (nAction == 150) {
			switch (d.m_nPageType) {
			case 12318: // 新股申购
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, m_sStockName);
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, m_sCurPrice);
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu"), 2, m_sUsableCount);// 银行额度
				// Column 0 of the chosen account row is shown as the account and column 2 as the
				// buyable amount.
				if (null != m_sArrayGuDongAccount && m_sArrayGuDongAccount.length > 0) {
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0]);
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect + 1][2]);
				}
				// After a stock was picked from the new-stock dialog, the name column of that grid
				// row replaces the Title-based name, and the flag is cleared so later list picks
				// choose accounts.
				if (m_bKeShenGouDiaLog)// 在弹出可申购新股对话框后初始为true
				{
					if (null != m_sArrayKeShenGou && m_sArrayKeShenGou.length > 0 && m_iStockNameIndex > -1) {
						DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, m_sArrayKeShenGou[m_iSpinnerNewStockSelect + 1][m_iStockNameIndex]);// 名称
						m_bKeShenGouDiaLog = false;
					}
				}
				break;
			default:
				break;
			}
		} else if (nAction == 428) {
			switch (d.m_nPageType) {
			case 4091: // 融资新股申购
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, m_sStockName);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, m_sCurPrice);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, m_sUsableCount); // 银行额度
				if (null != m_sArrayGuDongAccount && m_sArrayGuDongAccount.length > 0) {
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2,
							m_sArrayGuDongAccount[m_iSpinnerSelect + 1][0]);
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect + 1][2]);
				}
				if (m_bKeShenGouDiaLog)// 在弹出可申购新股对话框后初始为true
				{
					if (null != m_sArrayKeShenGou && m_sArrayKeShenGou.length > 0 && m_iStockNameIndex > -1) {
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, m_sArrayKeShenGou[m_iSpinnerNewStockSelect + 1][m_iStockNameIndex]);// 名称
						m_bKeShenGouDiaLog = false;
					}
				}
				// Chains the balance request (406) right after the financing code data is shown,
				// so the maintenance ratio refreshes for each code.
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"), 1, ""); // 查询余额
				break;
			default:
				break;
			}
		} else if (nAction == 406) {
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"), 2, m_sWeiChiDanBanBiLi); // 维持担保比例
		} else if (nAction == 5014 || nAction == 7104) {
			// Both new-stock query replies open the stock picker, which returns early when the
			// grid has one row or none.
			showDialogWithKeShenGou("可申购新股");
		} else {
			// ClearTradeData passes a Req with action 0, which lands here; with no request tag
			// pending, every field on both forms is cleared.
			if (m_sReqTypeWithViewTag.equals("")) {

				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 2, ""); // 买入可买数量

				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 2, ""); // 买入可买数量
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"), 2, ""); // 维持担保比例
			} else {
				if (!m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals("")
						&& !m_sReqTypeWithViewTag.equals("")
						&& !m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals("")
						&& !m_sReqTypeWithViewTag.equals("")
						&& !m_sReqTypeWithViewTag.equals("")) {
				} else if (m_sReqTypeWithViewTag.equals("")) {

				}
			}
		}
	}

	public void selectdialog(int nKeyCode) {

	}

	/**
	 * Dialog 941 is a notice with no action, 936 is the list picker, and key code 23 with a
	 * page-type action is the reply to the GoToTrade confirmation, which sends the buy through the
	 * count tag.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		if (nAction == 941) {

		} else if (nAction == 936) {// 选择dialog
			selectDealDialog(nKeyCode);
		} else if (nKeyCode == 23) {
			switch (nAction) {
			case 4091: // 融资新股申购
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 1, "");// 融资买入可买数量
				break;
			case 12318: // 普通新股申购
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 1, "");// 买入可买数量
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Takes a picker position and applies it either to the account or to the stock code, depending
	 * on m_bKeShenGouDiaLog; the grid row read is position + 1.
	 */
	public void selectDealDialog(int nKeyCode) {
		if (!m_bKeShenGouDiaLog) {
			if (null != m_sArrayGuDongAccount && m_sArrayGuDongAccount.length > nKeyCode) {
				m_iSpinnerSelect = nKeyCode;
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, m_sArrayGuDongAccount[nKeyCode + 1][0]);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, m_sArrayGuDongAccount[nKeyCode + 1][0]);
			}
		}
		if (m_bKeShenGouDiaLog) {
			if (null != m_sArrayKeShenGou && m_sArrayKeShenGou.length > nKeyCode) {
				m_iSpinnerNewStockSelect = nKeyCode;
				// Fills both forms' code fields with the code column of the chosen row; the form's
				// code watcher starts the account query for that code once the text changes.
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 2, m_sArrayKeShenGou[nKeyCode + 1][m_iStockCodeIndex]);// 代码
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 2, m_sArrayKeShenGou[nKeyCode + 1][m_iStockCodeIndex]);// 代码
			}
		}
	}

	/**
	 * Lists the code column of rows 1 and up, so picker index k stands for grid row k + 1, the
	 * same offset selectDealDialog uses.
	 */
	private void showDialogWithKeShenGou(String promt) {
		if (promt == null) {
			promt = "";
		}
		if (null == m_sArrayKeShenGou || m_sArrayKeShenGou.length <= 1)
			return;

		// Set before the dialog opens so that the 936 selection is routed to the stock-code branch
		// of selectDealDialog.
		m_bKeShenGouDiaLog = true;

		String[] pArray = new String[m_sArrayKeShenGou.length - 1];
		for (int i = 1; i < m_sArrayKeShenGou.length; i++) {
			pArray[i - 1] = m_sArrayKeShenGou[i][m_iStockCodeIndex];
		}

		// Action 936 is the value DealDialogAction routes to selectDealDialog.
		MyDialog getDialog = new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);

		this.resetDialog();
	}

	/**
	 * Same picker built from column 0 of the account grid; it does not change m_bKeShenGouDiaLog.
	 */
	private void showDialogWithGuDong(String promt) {
		if (promt == null) {
			promt = "";
		}
		if (null == m_sArrayGuDongAccount || m_sArrayGuDongAccount.length <= 1)
			return;

		String[] pArray = new String[m_sArrayGuDongAccount.length - 1];
		for (int i = 1; i < m_sArrayGuDongAccount.length; i++) {
			pArray[i - 1] = m_sArrayGuDongAccount[i][0];
		}

		MyDialog getDialog = new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);

		this.resetDialog();
	}

	/**
	 * Runs the base back request first, then createReq; with no tag pending, createReq sends
	 * nothing.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Button 1104 starts order validation; 1112 resets both picker positions to 0 and clears the
	 * current page's fields; other buttons go to the base class.
	 */
	@Override
	public void onbtnClicked(Button button) {
		switch (button.m_nAcrion) {
		case 1104:
			GoToTrade();
			break;
		case 1112:
			switch (d.m_nPageType) {
			case 4091: // 融资新股申购
				m_iSpinnerSelect = 0;
				m_iSpinnerNewStockSelect = 0;
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 2, "");// 代码
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, "");// 名称
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, "");// 股东账号
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, "");// 价格
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, "");// 额度
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, "");// 可买量
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 2, ""); // 买入可买数量
				break;
			case 12318: // 新股申购
				m_iSpinnerSelect = 0;
				m_iSpinnerNewStockSelect = 0;
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, "");
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 2, "");
				break;
			default:
				break;
			}
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}
	

	/*
	 * 校验输入并弹出委托确认
	 */
	public void GoToTrade() {
		// Checks the current code, the form's code and count fields, and a chosen account row in
		// that order, showing notice 941 and stopping at the first failure.
		if (Pub.IsStringEmpty(m_sCurStockCode)) {
			startDialog(941, "温馨提示", "请输入产品代码!", 3);
		} else {
			String strCode = "",strName = "",strJJJinELable = "",strPirce = "", strCount = "";
			String msg = "";
			switch (d.m_nPageType) {
			case 4091: // 融资新股申购
				strCode = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_code");
				strName = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_name");
				strCount = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_count");
				strPirce = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_jiage");
				strJJJinELable = "证券代码";
				// The code must pass Pub.IsNumLetter and the count must pass Pub.IsFloatFormat
				// with true; the code comment marks the count as required.
				if (!Pub.IsNumLetter(strCode)) {
					startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
					return;
				}
				strJJJinELable = "可买数量";
				if (!Pub.IsFloatFormat(strCount,true)) {// 不能为空
					startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
					return;
				}
				break;
			case 12318: // 新股申购
				strCode = TztDealSysView.getText(this, "tzttrade_xingushengou_code");
				strName = TztDealSysView.getText(this, "tzttrade_xingushengou_name");
				strCount = TztDealSysView.getText(this, "tzttrade_xingushengou_count");
				strPirce = TztDealSysView.getText(this, "tzttrade_xingushengou_jiage");
				strJJJinELable = "证券代码";
				if (!Pub.IsNumLetter(strCode)) {
					startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
					return;
				}
				strJJJinELable = "可买数量";
				if (!Pub.IsFloatFormat(strCount,true)) {// 不能为空
					startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
					return;
				}
				break;
			default:
				break;
			}

			// Req.sendData sends the order even when setEntrust fails, so no order goes out
			// without a chosen shareholder account row.
			if (null == m_sArrayGuDongAccount || m_iSpinnerSelect + 1 >= m_sArrayGuDongAccount.length) {
				startDialog(941, "温馨提示", "请选择股东账号!", 3);
				return;
			}
			// Stores the form's count and price only when non-empty, so the order builders read
			// the values confirmed here and an empty field keeps the earlier value.
			msg = "证券代码:" + strCode + "\r\n证券名称:" + strName + "\r\n" + strJJJinELable
					+ ":" + strCount  +"\r\n是否同意发出该笔委托?";
			if(!Pub.IsStringEmpty(strCount))
			{
				m_sVolumeCount = strCount;
			}
			if(!Pub.IsStringEmpty(strPirce))
			{
				m_sCurPrice = strPirce;
			}
			// Uses the page type as the dialog action so that DealDialogAction can tell which
			// form's order to send on confirmation.
			startDialog(d.m_nPageType, "", msg, 0);
		}
	}

	/**
	 * Rebuilds the page from scratch: the top label is only added when Rc.cfg.IsPhone is false,
	 * then views are created by page type before setDoSomeThingWithPageType binds handlers to
	 * them.
	 */
	@Override
	public void onInit() {
		this.removeAllViews();
		
		if(!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		if(null != m_TopLabelTextView)
		{
			addView(m_TopLabelTextView);
		}
		TztDealSysView.OnInitView(this,"", d.m_nPageType, record);

		setDoSomeThingWithPageType();
		setToolBar();
	}

	/**
	 * Binds handlers (nDoType 3) to the query button, price step buttons, code field and account
	 * field of the current page type only.
	 */
	private void setDoSomeThingWithPageType() {
		switch (d.m_nPageType) {
		case 4091: // 融资新股申购 
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_chaxun"), 3, "");// 新股查询
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jian"), 3, "");// 减
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jia"), 3, "");// 加
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 3, "");// 代码

			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 3, "");// 股东账号
			break;
		case 12318: // 新股申购 
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_chaxun"), 3, "");// 新股查询
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jian"), 3, "");// 减
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jia"), 3, "");// 加
			
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 3, "");// 代码
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 3, "");// 股东账号
			break;
		default:
			break;
		}
	}
	
	@Override
	public void setTitle() {
		d.m_sTitle = Pub.GetParam("PARAM_TITLE",true);
		if(Pub.IsStringEmpty(d.m_sTitle))
		{
			switch (d.m_nPageType) {
			case 4091: // 融资新股申购
			case 12318: // 新股申购
				d.m_sTitle = "新股申购";
				break;
			default:
				break;
			}
		} 
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}

	/**
	 * Starts the code query once the field holds at least 6 characters that differ from
	 * m_sCurStockCode; with the 6-character filter, typing the sixth digit triggers it and
	 * retyping the same code does not.
	 */
	private void SetTextChange(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {// 代码变动后 查询股东账号
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
						String stockcode = editText.getText().toString();
						if (stockcode.length() >= 6 && !stockcode.equals(m_sCurStockCode)) {
							m_sCurStockCode = stockcode;
							record.CloseSysKeyBoard();
							// nDoType 1 on the code tag sends the account/price query for the page
							// variant, since createReq maps each code tag to its own action.
							DoThingWithViewTag(editText, 1, "");
						}
						
						// Runs on every text change, whether or not a query was started.
						RefreshLayout();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
	}

	// 根据VIEW的tag，做相应的事情
	public void DoThingWithViewTag(View view, int nDoType, String setValue) {
		// Central dispatch by view tag: nDoType 1 performs the tag's action (usually a request), 2
		// sets the view's text and 3 binds listeners; views without a tag are ignored.
		if (null == view)
			return;

		String viewTag = (String) view.getTag();
		if (Pub.IsStringEmpty(viewTag))
			return;

		if (viewTag.equals("tzttrade_xingushengou_chaxun")) { // 新股查询	
			// Reuses the loaded stock list when it has more than one row; only otherwise is a
			// new-stock query sent.
			if (nDoType == 1) { // 发送包
				if (null != m_sArrayKeShenGou && m_sArrayKeShenGou.length > 1)
					showDialogWithKeShenGou("可申购新股");
				else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				view.setOnClickListener(pViewClkLis);
			}
		}  else if (viewTag.equals("tzttrade_xingushengou_code")) { // 证券代码
			if (nDoType == 1) { // 发送包
				// The code query is only sent for a code of at least 6 characters.
				if (!Pub.IsStringEmpty(m_sCurStockCode) && m_sCurStockCode.length() >= 6) {// 证券代码
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				if (!(view instanceof tztEditText))
					return;
				tztEditText tempEditText = (tztEditText) view;
				// Limits the code to 6 characters; the picker image on the right is added for all
				// Rc.cfg.QuanShangID values except the three listed here.
				tempEditText.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(6)
				});
				if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101
						&& Rc.cfg.QuanShangID != 1300) {
					tempEditText.SetAddRightImg(getResources().getDrawable(
									Pub.getDrawabelID(Rc.m_pActivity,
											"tzt_edittext_dlgbg")), true);
					tempEditText
							.setOnCompoundImageClickListener(pCodeEditOnCompoundImageClickListener);
				}

				// Attaches the code watcher so that typing a full code starts the query.
				SetTextChange(tempEditText);
				SetDefalutKeyMode(true, tempEditText);
			}
		} else if (viewTag.equals("tzttrade_xingushengou_name")) { // 名字
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("tzttrade_xingushengou_gudongzhanghao")) { // 股东账号
			// Opens the account picker only after an account grid has been loaded.
			if (nDoType == 1) { // 发送包
				if (null != m_sArrayGuDongAccount && m_sArrayGuDongAccount.length > 0) // 选择帐户
				{
					showDialogWithGuDong("股东账号");
				}
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				view.setOnClickListener(pViewClkLis);
			}
		}else if (viewTag.equals("tzttrade_xingushengou_jian")) { // 减
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				// Non-ImageView views with this tag are left unbound.
				if (!(view instanceof ImageView))
					return;
				((ImageView) view).setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
				((ImageView) view).setOnClickListener(onClickDown);
			}
		} else if (viewTag.equals("tzttrade_xingushengou_jiage")) { // 价格
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("tzttrade_xingushengou_jia")) { // 加
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				if (!(view instanceof ImageView))
					return;
				((ImageView) view).setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
				((ImageView) view).setOnClickListener(onClickUp);
			}
		}else if (viewTag.equals("tzttrade_xingushengou_edu")) { // 额度
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("tzttrade_xingushengou_kemai")) { // 可买
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("tzttrade_xingushengou_count")) { // 可买数量
			// Sends the buy order for the ordinary page (action 110) using the fields stored by
			// GoToTrade.
			if (nDoType == 1) { // 发送包
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} 
		else if (viewTag.equals("tzttraderzrq_xingushengou_chaxun")) { // 融资新股查询	
			if (nDoType == 1) { // 发送包
				if (null != m_sArrayKeShenGou && m_sArrayKeShenGou.length > 1)
					showDialogWithKeShenGou("可申购新股");
				else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				view.setOnClickListener(pViewClkLis);
			}
		}  else if (viewTag.equals("tzttraderzrq_xingushengou_code")) { // 证券代码
			if (nDoType == 1) { // 发送包
				if (!Pub.IsStringEmpty(m_sCurStockCode) && m_sCurStockCode.length() >= 6) { // 证券代码
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				if (!(view instanceof tztEditText))
					return;
				tztEditText tempEditText = (tztEditText) view;
				tempEditText.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(6)
				});
				// The financing form excludes only two Rc.cfg.QuanShangID values from the picker
				// image, unlike the ordinary form.
				if (Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101) {
					tempEditText.SetAddRightImg(getResources().getDrawable(
									Pub.getDrawabelID(Rc.m_pActivity,
											"tzt_edittext_dlgbg")), true);
					tempEditText
							.setOnCompoundImageClickListener(pCodeEditOnCompoundImageClickListener);
				}

				SetTextChange(tempEditText);
				SetDefalutKeyMode(true, tempEditText);
			}
		} else if (viewTag.equals("tzttraderzrq_xingushengou_name")) { // 名字
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("tzttraderzrq_xingushengou_gudongzhanghao")) { // 股东账号
			if (nDoType == 1) { // 发送包
				if (null != m_sArrayGuDongAccount && m_sArrayGuDongAccount.length > 0) // 选择帐户
				{
					showDialogWithGuDong("股东账号");
				}
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				view.setOnClickListener(pViewClkLis);
			}
		}else if (viewTag.equals("tzttraderzrq_xingushengou_jian")) { // 减
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				if (!(view instanceof ImageView))
					return;
				((ImageView) view).setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
				((ImageView) view).setOnClickListener(onClickDown);
			}
		} else if (viewTag.equals("tzttraderzrq_xingushengou_jiage")) { // 价格
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("tzttraderzrq_xingushengou_jia")) { // 加
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			} else if (nDoType == 3) { // 绑定事件
				if (!(view instanceof ImageView))
					return;
				((ImageView) view).setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
				((ImageView) view).setOnClickListener(onClickUp);
			}
		}else if (viewTag.equals("tzttraderzrq_xingushengou_edu")) { // 额度
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("tzttraderzrq_xingushengou_kemai")) { // 可买
			if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("tzttraderzrq_xingushengou_count")) { // 可买数量
			if (nDoType == 1) { // 发送包
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		} else if (viewTag.equals("tzttraderzrq_xingushengou_weichidanbaobi")) { // 维持担保比例
			// Sends the balance query (406), whose reply fills the maintenance ratio field.
			if (nDoType == 1) { // 发送包
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			} else if (nDoType == 2) { // 设置文本
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}
	}
	
	@Override
	public void setToolBar() {
		TztDealSysView.OnInitToolBar(this, "commonyes", 9);
	}

	/**
	 * Lowers the shown price by one tick; nothing happens until a price has been received into
	 * m_sCurPrice.
	 */
	public void doDownPrice() {
		if (!Pub.IsStringEmpty(m_sCurPrice)) {
			String price = "";
			switch (d.m_nPageType) {
			case 4091: // 融资新股申购
				price = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_jiage");
				break;
			case 12318: // 新股申购
				price = TztDealSysView.getText(this, "tzttrade_xingushengou_jiage");
				break;
			default:
				break;
			}
			
			// The step is taken from the price text in the view, not from m_sCurPrice, so a
			// hand-edited price is stepped from its edited value.
			double fValue = Pub.GetDouble(price, 0.0);
			moveStep = Pub.getMoveStepValue(price,moveStep);
			// Decimal places follow the step scale: moveStep 100 gives "100".length() - 1 = 2.
			dotValid = String.valueOf(moveStep).length() - 1;
			// The 0.00001 offset stops a double such as 10.4999999 from truncating one tick low;
			// with step 100, 10.50 gives 1050, then 1049.
			int nowPrice = (int) (moveStep * (fValue + 0.00001));
			nowPrice--;
			// Clamped so the price never goes below 0.
			if (nowPrice < 0)
				nowPrice = 0;
			// Builds a format such as "%.2f", so 1049 / 100 prints as "10.49".
			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = String.format(szFormat, (float) (nowPrice) / (float) moveStep);
			switch (d.m_nPageType) {
			case 4091: // 融资新股申购
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, strPrice);
				break;
			case 12318: // 新股申购
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, strPrice);
				break;
			default:
				break;
			}

			RefreshLayout();
		}
	}

	/**
	 * Raises the shown price by one tick using the same scale and rounding as doDownPrice, with no
	 * upper limit.
	 */
	public void doUpPrice() {
		if (!Pub.IsStringEmpty(m_sCurPrice)) {
			String price = "";
			switch (d.m_nPageType) {
			case 4091: // 融资新股申购
				price = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_jiage");
				break;
			case 12318: // 新股申购
				price = TztDealSysView.getText(this, "tzttrade_xingushengou_jiage");
				break;
			default:
				break;
			}
			
			double fValue = Pub.GetDouble(price, 0.0);
			moveStep = Pub.getMoveStepValue(price,moveStep);
			dotValid = String.valueOf(moveStep).length() - 1;
			int nowPrice = (int) (moveStep * (fValue + 0.00001));
			nowPrice++;
			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = String.format(szFormat, (float) (nowPrice) / (float) moveStep);
			switch (d.m_nPageType) {
			case 4091: // 融资新股申购
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, strPrice);
				break;
			case 12318: // 新股申购
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"),2, strPrice);
				break;
			default:
				break;
			}
			
			RefreshLayout();
		}
	}

	/**
	 * Shared click handler: any bound view runs its tag's nDoType 1 action.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (null != v) {
				DoThingWithViewTag(v, 1, "");
			}
		}
	};

	/**
	 * The right image on the code field sends the new-stock query for the current page directly as
	 * a foreground request, without going through m_sReqTypeWithViewTag.
	 */
	private OnCompoundImageClickListener pCodeEditOnCompoundImageClickListener = new OnCompoundImageClickListener() {

		@Override
		public void OnClickLeftImage() {
		}

		@Override
		public void OnClickRightImage() {
			if(d.m_nPageType == 4091)
			{
				Req req = new Req(7104, 1,
						TztTradeNewStockBuyLayout.this, 1);// 查询可申购新股
				req.IsBg = false;
				req.sendData();
			}else if (d.m_nPageType == 12318)
			{
				Req req = new Req(5014, 1,
						TztTradeNewStockBuyLayout.this);// 查询可申购新股
				req.IsBg = false;
				req.sendData();
			}
		}
	};

	/**
	 * Price step buttons bound in DoThingWithViewTag under the jia and jian tags.
	 */
	public View.OnClickListener onClickUp = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			doUpPrice();

		}
	};

	public View.OnClickListener onClickDown = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			doDownPrice();
		}
	};

	/**
	 * Stores the spinner position as the account selection; the per-page branches do nothing more.
	 */
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

			if (null != adapterView) {
				m_iSpinnerSelect = position;

				switch (d.m_nPageType) {
				case 4091: // 融资新股申购
					break;
				case 12318:// 新股申购
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};
	
	/**
	 * When m_bHaveSending is set, sendData is called first; then a negative error number clears
	 * trade data and shows dialog 938, while other errors go to showErrorMessage.
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if (m_bHaveSending)
		{
			sendData(false,true,100);			
		}

        if (!Pub.IsStringEmpty(msg)) {
			if(req.errorNo < 0)
			{
				ClearTradeData(2,req.errorNo, req.action);
				startDialog(938, "", msg, 3);
			}
			else
			{
				showErrorMessage(msg, nModel);
			}
	    }
	}
		
	//清空交易数据
	@Override
	public boolean ClearTradeData(int nClearType,int nErrorNo,int nAction)
	{
		// Resets volume, amount, code, name and account grid; the price and the new-stock grid are
		// kept.
		m_sVolumeCount = "";
		m_sUsableCount = "";
		m_sCurStockCode = "";
		m_sStockName = "";
		m_sArrayGuDongAccount = null;
		
		// A Req with action 0 and no owner is passed so the views are cleared; any exception from
		// that is ignored and true is still returned.
		try {
			dealAfterGetData(new Req(0, 0, null));// 清空
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	public void SetReqStockCode() {
		
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
		
	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {
			
	}
}
