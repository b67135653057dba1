/*
 * Runs an exchange-traded fund order screen that switches between subscription (m_nType 0) and
 * redemption (m_nType 1). Typing a full six-digit code sends a code query (action 150 or 151). Its
 * reply fills the name, the accounts and, for redemption, the redeemable shares, then chains into
 * a funds query (action 116) that fills available money and, for subscription, the limit. The
 * order button validates the inputs and shows a confirmation dialog; accepting it sends the order
 * (action 110), and the reply clears the form. m_sReqTypeWithViewTag decides which request
 * createReq builds next, and m_nSelectIndex1 indexes m_pAccountList for the dialog, order and
 * display code.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

public class TztTradeFundJiaoYiSuoLayout extends LayoutBase implements TradeInterface {

	private TextView m_TopLabelTextView;

	/**
	 * Operation type, 0 subscription or 1 redemption; it indexes m_pJyType and m_pType and is
	 * changed only by the type selection dialog (action 928).
	 */
	private int m_nType = 0;

	/**
	 * Tag naming the request createReq builds next: "trade_code" for the code query,
	 * "trade_maxmoney" for the funds query, "trade" for the order.
	 */
	private String m_sReqTypeWithViewTag = "";
	
	/**
	 * For each type, column 0 is sent as PriceType and column 1 as Direction in the order request.
	 */
	private String[][] m_pJyType = {{"3","B"},{"4","S"}};

	/**
	 * Each row has one column so that showDialogWithCanDoFund can read its labels from column 0.
	 */
	private String[][] m_pType = { { "基金申购" }, { "基金赎回" } };

	/**
	 * Code confirmed by the server; it is set only when the code query reply carries a buysell
	 * field, and the order button refuses to go on unless it equals both m_sStockCode and the
	 * typed code.
	 */
	protected String m_SuccStockCode;

	private String m_sStockCode = "";

	private String m_sStockName = "";

	private String m_sMaxMoney = "";
	
	/**
	 * Subscription limit (available money floored to hundreds) when subscribing, or the selected
	 * account's redeemable shares (column 2) when redeeming.
	 */
	private String n_sMaxCount = "";

	/**
	 * Amount or share count read from trade_money when the order button is pressed; it is shown in
	 * the confirmation and sent as Volume.
	 */
	private String m_sVolume = "";

	/**
	 * 当赎回时为基金份额
	 */
	private String[][] m_pAccountList;

	// 点击操作类型或股东账号时弹出选择框
	private View.OnClickListener pViewZhangHao = new View.OnClickListener() {
		// One listener serves both the type and account fields; nDoType 3 opens the selection
		// dialog for whichever tag the clicked view carries.
		public void onClick(View v) {
			if (v != null) {
				DoThingWithViewTag(v, 3, "");
			}
		}
	};

	public TztTradeFundJiaoYiSuoLayout(Activity activity, View oView, int nPageType,
			CRect pBodyRect) {
		super(activity, oView, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		
		d.m_nPageType = nPageType;
		// The title must be set before onInit, because the top label is built from
		// d.m_sTitle.
		setTitle();
		onInit();

	}

	/**
	 * Title follows m_nType; any value other than 0 or 1 leaves the previous d.m_sTitle in place.
	 */
	public void setTitle() {

		switch (m_nType) {
		case 0:
			d.m_sTitle = "交易所基金申购";
			break;
		case 1:
			d.m_sTitle = "交易所基金赎回";
			break;
		}
		
		setSelfTitle();
	}

	public void onInit() {
		removeAllViews();

		if( !Rc.cfg.IsPhone )
		{		
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
			addView(m_TopLabelTextView);
		}
		
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);

		setDoSomeThingWithPageType();
		
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);

	}

	/**
	 * Action 0 rewrites every field and label from the current state and is what ClearTradeData
	 * triggers; 116, 150 and 151 are the funds and code query replies and rewrite only the fields
	 * those replies change.
	 */
	public void doDealAfterGetData(int nAction) {
		switch (nAction) {
		case 0:
			DoThingWithViewTag("trade_type", 2, m_pType[m_nType][0]);
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			// A null or empty account list shows an empty account instead of indexing
			// m_pAccountList.
			DoThingWithViewTag("trade_account", 2,(m_pAccountList == null || m_pAccountList.length == 0) ? "" : m_pAccountList[m_nSelectIndex1][0]);
			DoThingWithViewTag("trade_name", 2, m_sStockName);
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);
			DoThingWithViewTag("trade_money", 2, m_sVolume);
			((EditText)findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");
			
			TztDealSysView.setText( this,"trade_max_view",m_nType==0?"申购上限":"可赎份额");
			
			TztDealSysView.setText( this,"trade_money_view",m_nType==0?"申购金额":"赎回份额");
			
			TztDealSysView.setText(this, "trade_maxmoney_lable", "可用资金");

			setTitle();
			break;
		case 116:
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);
			// For redemption, trade_max holds the redeemable shares from the account list, so the
			// funds reply must not overwrite it.
			if(m_nType==0)
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);
			break;
		// No break: 151 writes the redeemable shares and then falls through to 150's code, account
		// and name updates.
		case 151:
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);
		case 150:
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			DoThingWithViewTag("trade_account", 2,(m_pAccountList == null || m_pAccountList.length == 0) ? "" : m_pAccountList[m_nSelectIndex1][0]);
			DoThingWithViewTag("trade_name", 2, m_sStockName);
			
			break;
		}
		repaint();
	}

	/**
	 * An empty message stops right after the pending-send handling; a negative errorNo clears the
	 * form before showing dialog 938, and other errors go to showErrorMessage.
	 */
	public void SetReqErrorMsg(String sMsg, int nModel, Req req) {
		if (m_bHaveSending == true) {
			sendData(false, true, 100);
		}

		if (Pub.IsStringEmpty(sMsg)) {
			return;
		}

		if (req.errorNo < 0) {
			ClearTradeData(2, req.errorNo,req.action);
			startDialog(938, "", sMsg, 3);
		} else
			showErrorMessage(sMsg, nModel);

	}

	private void setDoSomeThingWithPageType() {

		// m_sStockCode starts as the passed-in code parameter, while the code field itself is
		// emptied further down.
		m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);

		View vtype = findViewWithTag("trade_type");
		if (vtype instanceof TextView) {
			vtype.setOnClickListener(pViewZhangHao);
		}

		View vFundZhangHao = findViewWithTag("trade_account");
		if (vFundZhangHao instanceof TextView) {
			vFundZhangHao.setOnClickListener(pViewZhangHao);
		}

		EditText vFundCodeView = (EditText) findViewWithTag("trade_code");
		if (vFundCodeView instanceof EditText) {

			// Digits only and at most 6 characters, which matches the length the text watcher
			// waits for before it queries.
			vFundCodeView.setInputType(InputType.TYPE_CLASS_NUMBER);
			vFundCodeView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

			SetTextChange(vFundCodeView);
			SetDefalutKeyMode(true,vFundCodeView);
			
			// Writes an empty value into the code field; with fewer than six characters the
			// watcher sends no query.
			DoThingWithViewTag(vFundCodeView, 2, "");
		}

		EditText vFundVolView = (EditText) findViewWithTag("trade_money");
		vFundVolView.setInputType(InputType.TYPE_CLASS_NUMBER);
	
	}

	public void onbtnClicked(Button button) {

		if (button.m_nAcrion == 1104) {

			String code = ((EditText) findViewWithTag("trade_code")).getText()
					.toString();
			m_sVolume = ((EditText) findViewWithTag("trade_money")).getText()
					.toString();

			String msg = "";

			boolean IsError = false;

			// Fails when the code was never confirmed, was confirmed for another code, or was
			// edited after the query; only when all three match is the amount format checked.
			if (Pub.IsStringEmpty(m_SuccStockCode)
					|| (!m_SuccStockCode.equals(m_sStockCode))
					|| (!code.equals(m_sStockCode))) {
				msg = "基金代码信息查询错误!";
				IsError = true;
			} else if (!Pub.IsIntFormat(m_sVolume, true)) {
				msg += (m_nType == 0 ? "金额:" : "数量:");
				msg += "错误，请重新输入";
				IsError = true;
			}

			if (IsError == true) {
				// Error dialogs use action 941, which DealDialogAction ignores.
				startDialog(941, "", msg, 3);
			} else {
				msg = m_pType[m_nType][0] + "\r\n";

				msg += "账号:" + m_pAccountList[m_nSelectIndex1][0] + "\r\n";
				msg += "股票代码:" + m_sStockCode + "\r\n";
				msg += "股票名称:" + m_sStockName + "\r\n";

				msg += (m_nType == 0 ? "金额:" : "数量:");
				msg += m_sVolume + "\r\n";

				msg += "是否同意发出该笔委托?";
				// The confirmation dialog's action is the page type, so DealDialogAction sends the
				// order when it sees that action with key code 23.
				startDialog(d.m_nPageType, "", msg,
						0);
			}

		} else
			super.onbtnClicked(button);

	}

	private void SetTextChange(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String code = editText.getText().toString();

				// Queries once the code reaches six characters and differs from the current one,
				// so retyping the same code sends nothing; m_sStockCode is updated first because
				// setStockAccount sends it.
				if (code.length() >= 6 && !code.equals(m_sStockCode)) {
					m_sStockCode = code;
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, "");
				}
				
				RefreshLayout();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void showDialogWithCanDoFund(String title, String[][] arrayString,
			int Type) {
		// A null list or a list with a single entry opens no dialog, so one account or one type
		// leaves nothing to choose.
		if (arrayString == null || arrayString.length <= 1)
			return;

		String[] pArray = new String[arrayString.length];
		for (int i = 0; i < arrayString.length; i++) {
			pArray[i] = arrayString[i][0];
		}

		// Type becomes the dialog action; 928 and 936 are the codes DealDialogAction handles for
		// the type and account choices.
		new MyDialog(Rc.m_pActivity, this, Type, "选择" + title,
				pArray);

		resetDialog();

	}

	/**
	 * nDoType 1 sends the code query (trade_code only), 2 writes setValue into the tagged view,
	 * and 3 opens a selection dialog (trade_type and trade_account only); any other combination or
	 * unknown tag does nothing.
	 */
	private void DoThingWithViewTag(String viewTag, int nDoType, String setValue) {

		if (Pub.IsStringEmpty(viewTag))
			return;

		if (viewTag.equals("trade_type")) {

			if (nDoType == 3) {
				showDialogWithCanDoFund("操作类型", m_pType, 928);
			} else if (nDoType == 2) {
				TztDealSysView.setText( this,viewTag,setValue);
			}

		} else if (viewTag.equals("trade_account")) {

			if (nDoType == 3) {
				showDialogWithCanDoFund("股东账号", m_pAccountList, 936);
			} else if (nDoType == 2) {
				TztDealSysView.setText( this,viewTag,setValue);
			}

		} else if (viewTag.equals("trade_code")) {

			if (nDoType == 1) {

				m_sReqTypeWithViewTag = viewTag;
				createReq(false);

			} else if (nDoType == 2) {
				TztDealSysView.setText( this,viewTag,setValue);
			}

		} else if (viewTag.equals("trade_maxmoney")) {

			if (nDoType == 2) {
				TztDealSysView.setText( this,viewTag,setValue);
			}

		} else if (viewTag.equals("trade_name")) {

			if (nDoType == 2) {
				TztDealSysView.setText( this,viewTag,setValue);
			}

		} else if (viewTag.equals("trade_max")) {

			if (nDoType == 2) {
				TztDealSysView.setText( this,viewTag,setValue);
			}

		} else if (viewTag.equals("trade_money")) {

			if (nDoType == 2) {
				TztDealSysView.setText( this,viewTag,setValue);
			}

		}

	}

	private void DoThingWithViewTag(View view, int nDoType, String setValue) {
		if (view == null)
			return;

		String viewTag = (String) view.getTag();
		DoThingWithViewTag(viewTag, nDoType, setValue);

	}

	/**
	 * 设置标题
	 */
	public void setSelfTitle() {
		super.setTitle(d.m_sTitle, "", "");
	}

	/**
	 * m_bHaveSending is set before sending so that SetReqErrorMsg resets it; a tag other than the
	 * three known ones goes to createReqWithoutLink instead.
	 */
	public void createReq(boolean IsBg) {
		Req req = null;
		m_bHaveSending = true;

		if (m_sReqTypeWithViewTag.equals("trade_code")) {
			// Subscription queries with 150 and redemption with 151; getData handles both the same
			// way.
			req = new Req(m_nType == 0 ? 150 : 151 , 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade_maxmoney")) {
			req = new Req(116, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("trade")) {
			req = new Req(110, 1, this);
		} else {
			createReqWithoutLink();
			return;
		}
		
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * 交易返回
	 * 
	 * @param req
	 * @return
	 */
	protected boolean getEntrust(Req req) throws Exception {
		// Clearing before the dialog resets the form on each order reply, and the dialog shows the
		// reply's errorMsg.
		ClearTradeData(2, req.errorNo,req.action);
		startDialog(937, "", req.errorMsg, 1);
		return true;
	}

	/**
	 * 是否需要自行清除交易数据
	 */
	public boolean ClearTradeData(int nClearType, int nErrorNo,int nAction) {
		// Fields are reset only when the base class reports that it cleared.
		boolean cleared = super.ClearTradeData(nClearType, nErrorNo,nAction);
		if (cleared) {
			m_nSelectIndex1 = 0;
			m_sStockCode = "";
			m_SuccStockCode = "";
			m_sVolume = "";
			n_sMaxCount = "";
			m_sMaxMoney = "";
			m_sStockName = "";

			// An empty list rather than null keeps the length checks in doDealAfterGetData
			// working.
			m_pAccountList = new String[0][0];

			try {
				// A Req with action 0 redraws every field from the reset values; any exception
				// from that redraw is ignored.
				dealAfterGetData(new Req(0, 0, null));
			}
			catch (Exception ee) {
			}
		}
		return cleared;
	}

	/**
	 * The set* builders fill fields on req and return null, so this returns null for every action.
	 */
	public byte[] setData(Req req) throws Exception {
		byte[] contentBytes = null;

		switch (req.action) {
		case 150:
		case 151:
			contentBytes = setStockAccount(req);
			break;
		case 110:
			contentBytes = setEntrust(req);
			break;
		case 116:
			contentBytes = setQueryFund(req);
			break;
		}
		return contentBytes;
	}

	/**
	 * A code query reply chains straight into the funds query by switching the tag to
	 * trade_maxmoney; order and funds replies call initData afterwards, and its failures are only
	 * printed.
	 */
	public synchronized void getData(Req req) throws Exception {

		switch (req.action) {
		case 150:
		case 151:
				getStockAccount(req);				
				dealAfterGetData(req);
				m_sReqTypeWithViewTag = "trade_maxmoney";
				createReq(false);
			break;
		case 110:
			getEntrust(req);
			dealAfterGetData(req);
			 try
	         {
	             initData();
	         }
	         catch (Exception ex)
	         {
	             System.out.println("initData Error");
	         	ex.printStackTrace();
	         }
			break;
		case 116:
			queryParse(req);
			dealAfterGetData(req);
			 try
	         {
	             initData();
	         }
	         catch (Exception ex)
	         {
	             System.out.println("initData Error");
	         	ex.printStackTrace();
	         }
			break;
		}
	}

	private byte[] setQueryFund(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 获取股东账户
	 * 
	 * @param req
	 * @throws Exception
	 */
	private boolean getStockAccount(Req req) throws Exception {
		
		TztLog.e("BankLsh", req.Ans.GetString("BankLsh"));
		
		m_sStockName = req.Ans.GetString("Title");
		
		String tempString = req.Ans.GetString("StockCode");
		if( tempString != null )
			m_sStockCode = tempString;
			
		// The code counts as confirmed only when the reply has a buysell field.
		if( req.Ans.GetString("buysell") != null )
			m_SuccStockCode = m_sStockCode;
				
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			tempString = req.Ans.GetString("Grid");
			if(tempString != null )
			{
				// Each row is an account: column 0 is the account number, column 1 the account
				// type and column 2 the redeemable shares, as setEntrust and DealDialogAction read
				// them.
				m_pAccountList = Req.parseDealInfo(tempString, num);
				m_nSelectIndex1 = 0;
				
				if( m_pAccountList != null && m_pAccountList.length>0)
				{
					n_sMaxCount = m_pAccountList[m_nSelectIndex1][2];
				}
				
				TztLog.e("BankMoney", req.Ans.GetString("BankMoney"));
				TztLog.e("BankVolume", req.Ans.GetString("BankVolume"));
			}
		}
		return true;
	}

	/**
	 * 获取可买
	 * 
	 * @param req
	 * @throws Exception
	 */
	public boolean queryParse(Req req) throws Exception {
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				// The row count comes from carriage returns (char 13) in the grid text, not from
				// MaxCount.
				num = Req.CharCount(tempString, 13);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);

				// With two or more rows the first row is dropped, so three parsed rows become two;
				// a single row is kept as data.
				if (dealinfo.length >= 2) {
					String[][] tmp = dealinfo;
					dealinfo = new String[num - 1][dealinfo[0].length];
					System.arraycopy(tmp, 1, dealinfo, 0, num - 1);
				}

				int m_AvailableIndex = req.Ans.GetInt("availableindex", -1);

				if (dealinfo.length > 0) {

					m_sMaxMoney = dealinfo[0][m_AvailableIndex];
					if(m_nType == 0)
					n_sMaxCount = String.valueOf(((int)Double.parseDouble(m_sMaxMoney)/100)*100);
				} else {
					m_sMaxMoney = "";
					if(m_nType == 0)
					n_sMaxCount = "";
				}
			}
		}
		return true;
	}

	private byte[] setStockAccount(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("startpos", "1");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("NeedCheck", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 交易
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	protected byte[] setEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			// Uses the account selected by m_nSelectIndex1: column 1 as the type and column 0 as
			// the number.
			req.SetString("WTAccountType", m_pAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_pAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sStockCode);
			// Price is sent empty; PriceType and Direction come from m_pJyType for the current
			// type.
			req.SetString("Price", "");
			req.SetString("Volume", m_sVolume);
			req.SetString("Direction", m_pJyType[m_nType][1]);
			req.SetString("CommBatchEntrustInfo", "0");
			req.SetString("PriceType", m_pJyType[m_nType][0]);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;

	}

	public void DealDialogAction(int nAction, int nKeyCode) {
		// 941 is the validation error dialog, which needs no follow-up.
		if (nAction == 941)
			return;

		if (nAction == 928) {

			// nKeyCode is the chosen row of m_pType; changing the type clears all fetched data,
			// since the accounts and limits depend on it.
			m_nType = nKeyCode;
			DoThingWithViewTag("trade_type", 2, m_pType[m_nType][0]);
			
			ClearTradeData(2, -1,0);
			
		} else if (nAction == 936) {

			m_nSelectIndex1 = nKeyCode;
			DoThingWithViewTag(findViewWithTag("trade_account"), 2, m_pAccountList[m_nSelectIndex1][0]);
			// For redemption the limit is the chosen account's redeemable shares, so it follows
			// the selection.
			if(m_nType == 1)
			{
				n_sMaxCount = m_pAccountList[m_nSelectIndex1][2];
				DoThingWithViewTag(findViewWithTag("trade_max"), 2, n_sMaxCount);
			}
		} else if( nKeyCode == 23 && nAction == d.m_nPageType)
		{
			m_sReqTypeWithViewTag = "trade";
			createReq(false);	
		}
		repaint();
	}

	/**
	 * 直接设置需要设置的报盘数据
	 * 
	 * @param DwRect
	 * @param select
	 * @param index
	 */
	public void SetReqDwRect(String[][] DwRect, int select, int index) {

	}

	public void createJyRefreshReq(boolean IsBg) {
	}

	public void SetReqStockCode() {
		EditText vFundCodeView = (EditText) findViewWithTag("trade_code");		
		// Clearing m_sStockCode first makes the watcher treat the parameter code as new and send
		// the query even when it equals the previous code, provided it has six digits.
		m_sStockCode = "";
		vFundCodeView.setText(Pub.GetParam("PARAM_STOCKCODE", true));
	}

}
