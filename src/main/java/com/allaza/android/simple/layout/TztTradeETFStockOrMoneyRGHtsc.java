/*
 * Runs an Android trade page for subscribing to an ETF with cash (page type 4252) or with held
 * stocks (page type 4253). Typing a fund code sends a fund query (523), which fills the price, the
 * volume limits and the account list. On the stock page, tapping the stock field fetches the
 * holdings (524) and shows them in a picker. Confirm shows a summary dialog, and accepting it
 * sends the order (521). Requests leave through createReq and setData and return through getData,
 * which parses the answer and refreshes the fields. All steps share the fund code, the holdings
 * labels, m_nSelectIndex1 and d.m_pDwRect.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;

//ETF股票或现金认购

public class TztTradeETFStockOrMoneyRGHtsc extends LayoutBase {

	/**
	 * Becomes true only at the end of the constructor; DealDialogAction also clears it in its
	 * default branches.
	 */
	private boolean m_bIsInit = false;
	/**
	 * Stays null until onInit has built the views, so createReq uses it to build the layout
	 * lazily.
	 */
	private TextView m_TopLabelTextView;
	protected String m_sFundCode = "";
	protected String m_sFundName = "";
	protected String m_sPrice = "";
	protected String m_sMinVolumn = "";
	protected String m_sMaxVolumn = "";
	protected String m_sVolume = "";
	/**
	 * Column positions inside each d.m_pDwRect row, read from the 524 answer; each becomes -1 when
	 * the answer lacks its key.
	 */
	protected int m_iStockIndex = 0;
	protected int m_iStockNameIndex = 0;
	protected int m_iAccountIndex = 0;
	protected int m_iMarketIndex = 0;
	protected int m_iStockNumIndex = 0;
	/**
	 * Account rows from the 523 grid with the header removed; the cash order sends column 0 as the
	 * account and column 1 as its type.
	 */
	public String[][] m_aAccountList;
	/**
	 * Picker labels built from the holdings; null means no holdings are loaded, and it is reset to
	 * null whenever the fund code changes or the data is cleared.
	 */
	public String[] m_aStockCode;

	/**
	 * Set by a tap on the stock field so that the next createReq on the stock page sends 524
	 * instead of 523; createReq clears it once used.
	 */
	public boolean m_bSendStock = false;

	public TztTradeETFStockOrMoneyRGHtsc(Activity activity, View parentView,
			int nType, CRect pBodyRect) {
		super(activity, parentView, pBodyRect, nType, false);

		// For this configuration the body rectangle is recomputed as if the page had no toolbar.
		if (Rc.cfg.QuanShangID == 1602)
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);

		setGravity(Gravity.LEFT);
		
		// The page type must be stored before setTitle, because the title is chosen from it.
		d.m_nPageType = nType;
		setTitle();

		m_bIsInit = true;
	}

	@Override
	public void createReq(boolean IsBg) {
		// Marked before any send; the stock field's click listener checks this flag to avoid
		// stacking requests.
		m_bHaveSending = true;
		Req req = null;

		record.CloseSysKeyBoard();

		switch (d.m_nPageType) {
		// ETF现金认购
		case 4252:
			// m_bIsInit selects the request: while true, this page sends fund or stock queries
			// (523/524). DealDialogAction clears it on confirm only for the call that sends the
			// order (521).
			if (m_bIsInit) {
				if (m_TopLabelTextView == null)
					onInit();
				if (!Pub.IsStringEmpty(m_sFundCode)) {
					req = new Req(523, 1,
							this);
				} else {
					// With no fund code nothing is queried; the early return skips the shared send
					// at the end.
					createReqWithoutLink();
					return;
				}
			} else {
				req = new Req(521,
						1, this);
			}
			break;
		// ETF股票认购
		case 4253:
			if (m_bIsInit) {
				if (m_TopLabelTextView == null)
					onInit();
				// Example: holdings not loaded, code "510300" entered and the field tapped gives
				// 524; the same state without the tap gives 523.
				if (m_aStockCode == null && !Pub.IsStringEmpty(m_sFundCode)
						&& m_bSendStock) {
					req = new Req(524, 1,
							this);
					m_bSendStock = false;
				} else if (!Pub.IsStringEmpty(m_sFundCode)) {
					req = new Req(523, 1,
							this);
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				req = new Req(521,
						1, this);
			}
			break;

		}
		// req stays null for any other page type, so nothing is sent.
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}

	}

	@Override
	public void setTitle() {
		if (d.m_nPageType == 4253)
			d.m_sTitle = "股票认购";
		else if (d.m_nPageType == 4252)
			d.m_sTitle = "现金认购";

		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}

	public void initialization() {
	}

	@Override
	public void onInit() {
		// Clearing first keeps a repeated onInit from stacking duplicate views.
		removeAllViews();

		m_TopLabelTextView = newTopTextView(d.m_sTitle);
		// On phone configurations the top label is built but not added.
		if (!Rc.cfg.IsPhone)
			addView(m_TopLabelTextView);

		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);

		switch (d.m_nPageType) {
		case 4253:
			View view = findViewWithTag("stockrg_jjcode");
			if (view instanceof EditText) {
				// number with decimal
				((EditText) view).setInputType(8194);
				SetTextChanged((EditText) view);
			}
			// Pre-fills the code so a rebuilt layout keeps what was already entered.
			SetTextView("stockrg_jjcode", m_sFundCode);

			TextView tv = (TextView) GetView("stockrg_stockcode");
			// The plain text view is styled as a spinner and opens the holdings picker on click.
			tv.setBackgroundDrawable(Pub.SpinnerDefBg);
			tv.setOnClickListener(stockCodeClickListener);
			break;

		case 4252:
			View views = findViewWithTag("moneryrg_jjcode");
			if (views instanceof EditText) {
				((EditText) views)
						.setInputType(8194);
				SetTextChanged((EditText) views);
			}
			SetTextView("moneryrg_jjcode", m_sFundCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns "" when no view carries the tag.
	 */
	private String GetTextView(String tagType) {
		TextView textView = null;
		String str = "";
		textView = (TextView) findViewWithTag(tagType);
		if (textView != null)
			str = textView.getText().toString();

		return str;
	}

	private void SetTextView(String tagType, String vaule) {
		TextView temp;
		temp = (TextView) findViewWithTag(tagType);
		// The instanceof test is false for null, so a missing tag is skipped.
		if (temp instanceof TextView)
			temp.setText(vaule);
	}

	protected void SetEditText(String tagType, String vaule) {
		EditText temp;
		temp = (EditText) findViewWithTag(tagType);
		if (temp instanceof EditText)
			temp.setText(vaule);
	}

	protected boolean getCheckBox(String tagType) {
		boolean ischecked;
		ischecked = false;
		CheckBox chk;
		chk = (CheckBox) findViewWithTag(tagType);
		if (chk != null) {
			ischecked = chk.isChecked();
		}
		return ischecked;
	}

	public View GetView(String tagType) {
		View temp;
		temp = findViewWithTag(tagType);
		return temp;
	}

	/**
	 * On each edit, a text of at least six characters that differs from the current code is
	 * stored, drops the holdings list and starts a query. Example: "51030" sends nothing, and
	 * "510300" sends one query. Because the refresh writes m_sFundCode back into the field, an
	 * answer carrying the same code does not query again.
	 */
	public void SetTextChanged(final EditText edittext) {
		if (edittext != null) {
			edittext.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					String text = edittext.getText().toString();
					if (text.length() >= 6 && !text.equals(m_sFundCode)) {
						m_sFundCode = text;
						m_aStockCode = null;
						createReq(false);
						record.CloseSysKeyBoard();
					}

					RefreshLayout();

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] outData = null;
		// Each builder fills the fields on req itself and returns null; other actions go to the
		// base class.
		switch (req.action) {
		case 521:
			outData = SetETF_StockBuy(req);
			break;
		case 523:
			outData = SetETF_InquireFund(req);
			break;
		case 524:
			outData = SetETF_InquireStock(req);
			break;
		default:
			outData = super.setData(req);
			break;
		}
		return outData;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {

		switch (req.action) {
		case 521:
			GetETF_StockBuy(req);
			break;
		case 523:
			GetETF_InquireFund(req);
			break;
		case 524:
			GetETF_InquireStock(req);
			break;
		default:
			break;
		}

		dealAfterGetData(req);

		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		repaint();
	}

	private byte[] SetETF_StockBuy(Req req) throws Exception {

		try {
			req.addFunction();

			// The cash page takes the account from m_aAccountList; the stock page takes the
			// account, market and stock code from the chosen holdings row. Both use
			// m_nSelectIndex1.
			switch (d.m_nPageType) {
			case 4252:
				req.SetString("WTAccount",
						m_aAccountList[m_nSelectIndex1][0]);
				req.SetString("WTAccountType",
						m_aAccountList[m_nSelectIndex1][1]);
				req.SetString("FundCode", m_sFundCode);
				req.SetString("StockCode", "");
				break;
			case 4253:
				req.SetString(
						"WTAccount",
						d.m_pDwRect[m_nSelectIndex1][m_iAccountIndex]);
				req.SetString(
						"WTAccountType",
						d.m_pDwRect[m_nSelectIndex1][m_iMarketIndex]);
				req.SetString("FundCode", m_sFundCode);
				req.SetString("StockCode", d.m_pDwRect[m_nSelectIndex1][m_iStockIndex]);
				break;
			default:
				break;
			}
			req.SetString("Price", m_sPrice);
			req.SetString("Volume", m_sVolume);
			// Every subscription is sent as a buy.
			req.SetString("Direction", "B");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	private byte[] SetETF_InquireFund(Req req) throws Exception {

		try {
			req.addFunction();
			req.SetString("FundCode", m_sFundCode);
			// The query is made for the account currently logged in.
			req.SetString("Account",
					Rc.curAccount.account);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	private byte[] SetETF_InquireStock(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("FundCode", m_sFundCode);
			// Requests up to 1000 holdings rows starting at position 0.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public void GetETF_StockBuy(Req req) throws Exception {
		if (req.reqno >= 0) {
			// Clears the entry state and shows the server message under dialog id 941, which
			// DealDialogAction ignores.
			ClearTradeData(2, req.errorNo, req.action);
			startDialog(941, "温馨提示", req.errorMsg,
					1);
		}
	}

	public boolean GetETF_InquireStock(Req req) throws Exception {
		String tempString;
		int rowcount;
		req.Ans.GetInt("MaxCount");

		tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			// rowcount is the Req.CharCount of character 13 in the grid; it sizes the parse and
			// the header trimming.
			rowcount = Req.CharCount(tempString, 13);
			d.m_pDwRect = Req.parseDealInfo(tempString, rowcount);
			if (d.m_pDwRect.length >= 2) {
				// drop the header row
				String[][] tmp = d.m_pDwRect;
				// Example: a parse of 3 rows gives a 2-row table copied from row 1 onward.
				d.m_pDwRect = new String[rowcount - 1][d.m_pDwRect[0].length];
				System.arraycopy(tmp, 1, d.m_pDwRect, 0, rowcount - 1);
			}

			m_aStockCode = new String[d.m_pDwRect.length];

			m_iStockIndex = req.Ans.GetInt("stockindex", -1);
			m_iStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
			m_iAccountIndex = req.Ans.GetInt("accountindex", -1);
			m_iMarketIndex = req.Ans.GetInt("marketindex", -1);
			m_iStockNumIndex = req.Ans.GetInt("stocknumindex", -1);

			// Example label: code, name and market joined by spaces. Labels keep the row order, so
			// a picker position is also the row index.
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				m_aStockCode[i] = d.m_pDwRect[i][m_iStockIndex] + " "
						+ d.m_pDwRect[i][m_iStockNameIndex] + " "
						+ d.m_pDwRect[i][m_iMarketIndex];
			}
		}

		return true;
	}

	public boolean GetETF_InquireFund(Req req) throws Exception {

		// The fund code is replaced with the one the server returns.
		m_sFundCode = req.Ans.GetString("FundCode");
		m_sFundName = req.Ans.GetString("FundName");
		m_sPrice = req.Ans.GetString("Price");
		m_sMinVolumn = req.Ans.GetString("MinVolumn");
		m_sMaxVolumn = req.Ans.GetString("MaxVolumn");

		String tempString;
		int rowcount;
		req.Ans.GetInt("MaxCount");

		tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			rowcount = Req.CharCount(tempString, 13);
			m_aAccountList = Req.parseDealInfo(tempString, rowcount);
			if (m_aAccountList.length >= 2) {
				// drop the header row
				String[][] tmp = m_aAccountList;
				m_aAccountList = new String[rowcount - 1][m_aAccountList[0].length];
				System.arraycopy(tmp, 1, m_aAccountList, 0, rowcount - 1);
			}
			// The cash page has no account picker: a new list takes its first row again.
			if (d.m_nPageType == 4252)
				m_nSelectIndex1 = 0;

		}

		return true;
	}

	@Override
	public void onbtnClicked(Button button) {
		// 1105 goes back, 1104 confirms, and any other action is left to the base class.
		switch (button.m_nAcrion) {
		case 1105:// 返回
			BackPage();
			break;
		case 1104:// 确定
			OnConfirm();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	/**
	 * Checks the fund code, the volume and then the account or holdings row; only then does it
	 * show a summary keyed by the page type, so accepting it reaches the order branch of
	 * DealDialogAction.
	 */
	public void OnConfirm() {
		if (Pub.IsStringEmpty(m_sFundCode)) {
			startDialog(941, "温馨提示", "请输入基金代码!",
					3);
		} else {
			String Inquirestr = "";
			StringBuffer strbuf;
			switch (d.m_nPageType) {
			// ETF股票认购
			case 4253:
				m_sVolume = GetTextView("stockrg_rgcount");
				if (Pub.IsStringEmpty(m_sVolume)) {
					startDialog(941, "温馨提示", "请输入认购数量!",
							3);
				} else if (d.m_pDwRect != null
						&& d.m_pDwRect.length > 0) {

					strbuf = new StringBuffer();
					strbuf.append("账号:")
							.append(d.m_pDwRect[m_nSelectIndex1][m_iAccountIndex])
							.append("\r\n").append("基金代码:")
							.append(m_sFundCode).append("\r\n")
							.append("基金名称:").append(m_sFundName)
							.append("\r\n").append("数量:")
							.append(m_sVolume).append("\r\n")
							.append("是否同意发出该笔委托?");

					Inquirestr = strbuf.toString();

					startDialog(d.m_nPageType, "", Inquirestr,
							0);

				} else {
					startDialog(941, "温馨提示", "请选择证券代码!",
							3);
				}
				break;

			case 4252:
				m_sVolume = GetTextView("moneyrg_rgcount");
				if (Pub.IsStringEmpty(m_sVolume)) {
					startDialog(941, "温馨提示", "请输入认购数量!",
							3);
				} else {
					// No confirmation is offered when no valid account row is selected.
					String strAccount = "";
					if (m_aAccountList != null
							&& m_nSelectIndex1 >= 0
							&& m_aAccountList.length > m_nSelectIndex1)
						strAccount = m_aAccountList[m_nSelectIndex1][0];
					else {
						startDialog(941, "温馨提示", "请选择账号!",
								3);
						break;
					}

					strbuf = new StringBuffer();
					strbuf.append("账号:").append(strAccount)
							.append("\r\n").append("基金代码:")
							.append(m_sFundCode).append("\r\n")
							.append("基金名称:").append(m_sFundName)
							.append("\r\n").append("数量:")
							.append(m_sVolume).append("\r\n")
							.append("是否同意发出该笔委托?");

					Inquirestr = strbuf.toString();
					startDialog(d.m_nPageType, "", Inquirestr,
							0);
				}
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// 错误不另行处理
		if (nAction == 941)
			return;
		// Key code 23 is handled as acceptance and 4 as cancellation.
		if (nKeyCode == 23) {
			switch (nAction) {
			case 4252:
			case 4253:
				// The flag is cleared so that createReq builds the 521 order, then set again so
				// that later edits send queries.
				m_bIsInit = false;
				createReq(false);
				m_bIsInit = true;
				break;
			default:
				m_bIsInit = false;
				if (nAction > 0)
					initialization();
				break;
			}
		} else if (nKeyCode == 4) {
			switch (nAction) {
			case 4252:
			case 4253:
				// Cancelling the order summary only calls initialization and leaves the entered
				// data in place.
				initialization();
				break;
			default:
				m_bIsInit = false;
				if (nAction > 0)
					initialization();
				break;
			}
		}
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		// Resetting happens only when the base class reports that it cleared.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) {
			m_sFundCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sFundName = "";
			m_sMaxVolumn = "";
			m_sMinVolumn = "";
			m_aStockCode = null;
			// -1 marks that no row is selected.
			m_nSelectIndex1 = -1;
			try {
				// Refreshes the fields through an empty request carrying the same action.
				dealAfterGetData(new Req(nAction, 0, null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bol;
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		// 刷新界面内容
		if (nAction == 524) {
			showAlertDialog();
		} else {
			switch (d.m_nPageType) {
			case 4252:
				SetTextView("moneryrg_jjcode", m_sFundCode);
				SetTextView("moneyrg_jjname", m_sFundName);
				SetTextView("moneyrg_rgprice", m_sPrice);
				SetTextView("moneyrg_rgmin", m_sMinVolumn);
				SetTextView("moneyrg_rgmax", m_sMaxVolumn);
				SetTextView("moneyrg_rgcount", m_sVolume);
				SetTextView("moneyrg_rgdecimal", "股");
				break;

			case 4253:
				SetEditText("stockrg_jjcode", m_sFundCode);
				SetTextView("stockrg_jjname", m_sFundName);
				// The picked-stock fields are blanked, so they stay empty until a row is picked
				// again.
				SetTextView("stockrg_stockcode", "");
				SetTextView("stockrg_stockname", "");
				SetTextView("stockrg_cancount", "");
				SetTextView("stockrg_rgprice", m_sPrice);
				SetTextView("stockrg_rgmin", m_sMinVolumn);
				SetTextView("stockrg_rgmax", m_sMaxVolumn);
				SetTextView("stockrg_rgcount", m_sVolume);
				SetTextView("stockrg_rgdecimal", "股");
				break;
			default:
				break;
			}
		}

		RefreshLayout();
	}

	View.OnClickListener stockCodeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Taps are ignored while a request is pending. The first tap with no list requests
			// 524, and its answer opens the picker; later taps reopen the cached list.
			if (!m_bHaveSending) {
				if (m_aStockCode == null || m_aStockCode.length < 1) {
					m_bSendStock = true;
					createReq(false);
				} else {
					showAlertDialog();
				}
			}
		}
	};

	public void showAlertDialog() {
		// Nothing is shown while no holdings are loaded.
		if (m_aStockCode != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle("点击选择证券代码");
			builder.setItems(m_aStockCode, mListDialogClick);
			builder.create();
			builder.show();
		}
	}

	DialogInterface.OnClickListener mListDialogClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			OnRefreshStockData(which);
		}
	};

	void OnRefreshStockData(int which) {
		// Out-of-range positions are ignored. A valid pick also sets m_nSelectIndex1, which the
		// order and the summary then read.
		if (m_aStockCode != null && m_aStockCode.length > 0 && which >= 0
				&& which < m_aStockCode.length) {
			m_nSelectIndex1 = which;

			if (d.m_pDwRect != null
					&& m_nSelectIndex1 < d.m_pDwRect.length) {
				SetTextView("stockrg_stockcode",
						d.m_pDwRect[m_nSelectIndex1][m_iStockIndex]);
				SetTextView("stockrg_stockname",
						d.m_pDwRect[m_nSelectIndex1][m_iStockNameIndex]);
				SetTextView("stockrg_cancount",
						d.m_pDwRect[m_nSelectIndex1][m_iStockNumIndex]);
			}
		}
	}

}
