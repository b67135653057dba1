/*
 * Runs the LOF fund split/merge trading screen (page type 2621). It builds the form through
 * TztDealSysView and wires its listeners. Typing a six-character fund code sends request 151,
 * which fetches the fund name, shareholder accounts and available quantity. Tapping the
 * subscribable-fund view sends request 117, which lists fund codes for a picker dialog. Button
 * 1104 validates the form and opens a confirm dialog; confirming sends 632 or 633, chosen by the
 * operation spinner. setData fills outgoing requests, getData parses answers, and
 * m_sReqTypeWithViewTag decides which query createReq sends until ClearTradeData empties it.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;
import java.util.LinkedList;

public class TztTradeFundLOFLayout extends LayoutBase implements TradeInterface {

	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;

	/**
	 * Rows parsed from the Grid of a 150/151 answer: column 0 is the account, column 1 is sent as
	 * WTAccountType, and column 2 of row 0 gives the available quantity. It is null until such an
	 * answer has MaxCount above 0, and again after ClearTradeData.
	 */
	public String[][] m_aAccount;
	public String m_sKeYongShuLiang = "";

	/**
	 * Set by showDialogWithCanDoFund; DealDialogAction reads it to decide whether a choice in
	 * dialog 936 is a fund code or an account.
	 */
	public int m_nShowDialogType = 0;// 0，显示可选基金，
										// 1，显示可选账号

	private String m_sChiCangL = "";
	/**
	 * Becomes "1" only while building a 150 request, where it is sent as CommBatchEntrustInfo.
	 */
	private String m_sContactID = "0";

	/**
	 * Written by the code field's watcher, the StockCode of a 150/151 answer and the fund picker.
	 * It is sent in 150/151 and 632/633, and GoToFundTrade refuses to go on while it is empty.
	 */
	private String m_sCurFundCode = "";
	/**
	 * Despite the name, GoToFundTrade stores the validated share amount from gl_lof_jine here, and
	 * it is sent as Volume in 632/633; a Price field in a 150/151 answer also overwrites it.
	 */
	private String m_sCurPrice = "";
	private String m_sCurStockName = "";

	private TextView m_TopLabelTextView;
	private LinkedList<String> m_AyAccountList = new LinkedList<String>();

	/**
	 * Tag of the view that last asked for a query: createReq maps "gl_lof_jjcode" to 151 and
	 * "gl_lof_kerengou" to 117, and any other value sends nothing.
	 */
	private String m_sReqTypeWithViewTag = "";

	/**
	 * Index into m_AyCanDoFundCodeList; reset to 0 by every 117 answer with rows, then set by the
	 * picker or by an exact code match in the text watcher.
	 */
	private int m_nSelCanDoFundCodeIndex = -1;
	private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();

	/**
	 * Spinner position of the operation: 0 leads to action 632, 1 to 633.
	 */
	private int m_nSelCaoZhuoTypeIndex = -1;
	private ArrayList<String> m_AyCaoZhuoType = new ArrayList<String>();

	public TztTradeFundLOFLayout(Activity context, View parent, int nMenuId,
			CRect pBodyRect) {
		// d.m_nPageType must be set before setTitle and onInit, because both switch on it.
		super(context, parent, pBodyRect, nMenuId, true);

		this.setGravity(Gravity.LEFT);
		d.m_nPageType = nMenuId;
		setTitle();
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		// Marks a request in flight; SetReqErrorMsg checks this flag.
		m_bHaveSending = true;
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("gl_lof_jjcode")) {
			req = new Req(151, 1, this);
		} else if (m_sReqTypeWithViewTag
				.equals("gl_lof_kerengou")) {
			req = new Req(117, 1, this);
		}

		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Parses the answer by action, then runs dealAfterGetData, initData and repaint in that order.
	 * An initData failure is only printed, so repaint still runs.
	 */
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 117:// 查询
			getQueryStock(req);
			break;
		case 150:
		case 151:
			getQueryBuyNum(req);
			break;
		case 632:
		case 633:
			getHeBin_ChaiFen(req);
			break;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	/**
	 * Each builder writes its fields into req through SetString and returns null, so this also
	 * returns null for every action, including unknown ones.
	 */
	public byte[] setData(Req req) throws Exception {
		byte[] bs = null;
		switch (req.action) {
		case 117:// 查询
			bs = setQuery(req);
			break;
		case 150:
		case 151:
			bs = setQueryBuyNum(req);
			break;
		case 632:
		case 633:
			bs = setHeBin_ChaiFen(req);
			break;
		}
		return bs;
	}

	/**
	 * Collects the StockIndex column of each Grid row as a selectable fund code. A row whose index
	 * is out of range is skipped, and so is a status text containing 处理成功 or 查无记录. For example, a
	 * grid whose only row reads 查无记录 leaves the list empty and raises dialog 941. A null or empty
	 * grid leaves the previous list untouched.
	 */
	private boolean getQueryStock(Req req) throws Exception {
		int stockIndex = req.Ans.GetInt("StockIndex", -1);
		req.Ans.GetInt("maxcount");
		String tmp = req.Ans.GetString("Grid");

		if (tmp != null) {
			int count = Req.CharCount(tmp, 10);
			String[][] pDealData = Req.parseDealInfo(tmp, count);
			if (pDealData != null && pDealData.length > 0) {
				m_AyCanDoFundCodeList.clear();
				m_nSelCanDoFundCodeIndex = 0;
				for (int i = 0; i < pDealData.length; i++) {
					String[] pTempData = pDealData[i];
					if (pTempData != null && pTempData.length > 0) {
						if (stockIndex >= 0 && stockIndex < pTempData.length) {
							String sJJDMStr = pTempData[stockIndex];
							sJJDMStr = Pub.IsStringEmpty(sJJDMStr) ? ""
									: sJJDMStr;
							if (sJJDMStr.indexOf("处理成功") < 0
									&& sJJDMStr.indexOf("查无记录") < 0) {
								m_AyCanDoFundCodeList.add(sJJDMStr);
							}
						}
					}
				}

				if (m_AyCanDoFundCodeList == null
						|| m_AyCanDoFundCodeList.size() <= 0) {
					String strMsg = "查无产品!";
					startDialog(941, "温馨提示", strMsg, 3);
				}
			}
		}
		return true;
	}

	/**
	 * After a 632/633 answer, the form is cleared with type 2 before the server message is shown
	 * in dialog 937.
	 */
	protected boolean getHeBin_ChaiFen(Req req) throws Exception {
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(937, "", req.errorMsg, 1);
		return true;
	}

	/**
	 * Copies Title, StockCode and Price only when present, so absent fields keep their old values.
	 * Account state is always reset first, so an answer with MaxCount of 0 or less leaves no
	 * accounts and an empty available quantity.
	 */
	protected boolean getQueryBuyNum(Req req) throws Exception {
		String tempString;

		req.Ans.GetString("BankLsh");
		tempString = req.Ans.GetString("Title");
		if (tempString != null) {
			m_sCurStockName = tempString;
		}

		tempString = req.Ans.GetString("StockCode");
		if (tempString != null) {
			m_sCurFundCode = tempString;
		}

		tempString = req.Ans.GetString("Price");
		if (tempString != null) {
			m_sCurPrice = tempString;
		}

		req.Ans.GetString("buysell");

		int MaxCount = req.Ans.GetInt("MaxCount");
		m_aAccount = null;
		m_AyAccountList.clear();
		m_sKeYongShuLiang = "";
		m_nSelectIndex1 = 0;
		if (MaxCount > 0) {
			tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				int count = Req.CharCount(tempString, 13);
				m_aAccount = Req.parseDealInfo(tempString, count);

				m_AyAccountList.clear();
				for (int j = 0; j < m_aAccount.length; j++) {
					m_AyAccountList.add(m_aAccount[j][0]);
				}

				// 可用数量
				m_sKeYongShuLiang = m_aAccount[0][2];

				// Only action 150 carries a ChiCangL value; for 151 it is blanked.
				if (req.action == 150) {
					String strLead = req.Ans.GetString("Lead");
					if (Pub.IsStringEmpty(strLead)) {

					}

					m_sChiCangL = req.Ans.GetString("ChiCangL");
					if (Pub.IsStringEmpty(m_sChiCangL)) {
						m_sChiCangL = "";
					}
				} else {
					m_sChiCangL = "";
				}

			}
		}

		return true;
	}

	/**
	 * Asks for up to 100 rows from position 1 for m_sCurFundCode. Exceptions are logged, not
	 * rethrown, so a partly filled request can still be sent.
	 */
	protected byte[] setQueryBuyNum(Req req) throws Exception {
		try {

			req.addFunction();

			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "1");

			if (req.action == 150) {
				m_sContactID = "1";
				m_sChiCangL = "";
				req.SetString("CommBatchEntrustInfo", m_sContactID);
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * Lists up to 1000 selectable funds from position 1; the answer is handled by getQueryStock.
	 */
	public byte[] setQuery(Req req) throws Exception {
		try {

			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * Uses row m_nSelectIndex1 of m_aAccount; createReqFundTrade checks that index against the
	 * array before sending.
	 */
	protected byte[] setHeBin_ChaiFen(Req req) throws Exception {
		try {

			req.addFunction();

			req.SetString("Account", Rc.curAccount.account);
			req.SetString("WTAccountType", m_aAccount[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_aAccount[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Volume", m_sCurPrice);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * For 150/151 answers, fills the name, the first account and the available quantity. For other
	 * actions, an empty request tag clears the form fields, and a "gl_lof_kerengou" tag (after a
	 * 117 answer) opens the fund picker with dialog type 0.
	 */
	public void doDealAfterGetData(int nAction) {
		if (nAction == 150
				|| nAction == 151) {
			switch (d.m_nPageType) {
			case 2621: {
				// 基金名称
				DoThingWithViewTag(
						findViewWithTag("gl_lof_jjname"),
						2,
						m_sCurStockName);
				// 账号
				DoThingWithViewTag(
						findViewWithTag("gl_lof_zhanghao"),
						2,
						m_AyAccountList.isEmpty() ? "" : m_AyAccountList.get(0));

				// 可用数量
				DoThingWithViewTag(
						findViewWithTag("gl_lof_keyongshuliang"),
						2,
						m_sKeYongShuLiang);
				break;
			}

			}
		} else {
			if (m_sReqTypeWithViewTag.equals("")) {
				// 基金名称清空
				DoThingWithViewTag(
						findViewWithTag("gl_lof_jjname"),
						2, "");
				// 账号清空
				DoThingWithViewTag(
						findViewWithTag("gl_lof_zhanghao"),
						2, "");

				// 基金代码清空
				DoThingWithViewTag(
						findViewWithTag("gl_lof_jjcode"),
						2, "");

				// 金额清空
				DoThingWithViewTag(
						findViewWithTag("gl_lof_jine"),
						2, "");

			} else if (m_sReqTypeWithViewTag
					.equals("gl_lof_kerengou")) {
				showDialogWithCanDoFund("货币基金", 0);
			}
		}

	}

	/**
	 * Action 936 is the picker, where nKeyCode is the chosen row. Key 23 with action 2621 confirms
	 * the dialog opened by GoToFundTrade. Action 941 is only an information dialog.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
	
		if (nAction == 941) {

		} else if(nAction == 936)
		{
			if (m_nShowDialogType == 0) {
				m_nSelCanDoFundCodeIndex = nKeyCode;
				// Passing 1 copies the picked fund into m_sCurFundCode and the code field as well.
				setCanDoFundData(1);
			} else if (m_nShowDialogType == 1) {
				m_nSelectIndex1 = nKeyCode;
				// Passing 0 updates only the account view and leaves the fund code alone.
				setCanDoFundData(0, m_AyAccountList);
			}
		}else if (nKeyCode == 23) {
			switch (nAction) {
			case 2621: {// 合并拆分

				createReqFundTrade();
				break;
			}

			}

		}
	}

	/**
	 * Needs an account row in range before anything is sent. Only spinner positions 0 and 1 map to
	 * a trade action.
	 */
	public void createReqFundTrade() {
		if (m_aAccount == null || m_nSelectIndex1 < 0
				|| m_nSelectIndex1 >= m_aAccount.length) {
			startDialog(941, "温馨提示", "请选择股东账号!", 3);
			return;
		}
		m_bHaveSending = true;
		Req req = null;
		int ReqAction = 0;
		switch (d.m_nPageType) {
		case 2621: {
			if (m_nSelCaoZhuoTypeIndex == 0) {
				ReqAction = 632;
			} else if (m_nSelCaoZhuoTypeIndex == 1) {
				ReqAction = 633;
			}

			req = new Req(ReqAction, 1, this);
			break;
		}
		}

		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * A negative errorNo clears the trade form and shows dialog 938; any other error goes through
	 * showErrorMessage.
	 */
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if (m_bHaveSending)
			this.sendData(false, true, 100);

		if (!Pub.IsStringEmpty(msg)) {

			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(938, "", msg, 3);
			} else
				showErrorMessage(msg, nModel);
		}
	}

	/**
	 * Shows the fund picked by m_nSelCanDoFundCodeIndex, which must be within the list. With
	 * nAllChange 1 it also makes that code the current one. An empty list blanks the view.
	 */
	public void setCanDoFundData(int nAllChange) {

		View canDoView = null;
		View codeView = null;
		switch (d.m_nPageType) {
		case 2621: {
			canDoView = findViewWithTag("gl_lof_kerengou");
			codeView = findViewWithTag("gl_lof_jjcode");
			break;
		}

		}

		if (canDoView != null && canDoView instanceof TextView) {
			if (m_AyCanDoFundCodeList != null
					&& m_AyCanDoFundCodeList.size() > 0) {
				String strData = m_AyCanDoFundCodeList
						.get(m_nSelCanDoFundCodeIndex);
				strData = (strData == null) ? "" : strData;
				DoThingWithViewTag((TextView) canDoView,
						2, strData);

				if (nAllChange == 1) {
					m_sCurFundCode = strData;
					DoThingWithViewTag(codeView,
							2,
							strData);
				}
			} else {
				DoThingWithViewTag((TextView) canDoView,
						2, "");
			}
		}
	}

	/**
	 * Same flow for a given list indexed by m_nSelectIndex1, writing into the account view.
	 */
	public void setCanDoFundData(int nAllChange, LinkedList<String> listString) {

		View canDoView = null;
		View codeView = null;
		switch (d.m_nPageType) {
		case 2621: {
			canDoView = findViewWithTag("gl_lof_zhanghao");
			codeView = findViewWithTag("gl_lof_jjcode");
			break;
		}
		}

		if (canDoView != null && canDoView instanceof TextView) {
			if (listString != null && listString.size() > 0) {
				String strData = listString.get(m_nSelectIndex1);
				strData = (strData == null) ? "" : strData;
				DoThingWithViewTag((TextView) canDoView,
						2, strData);

				if (nAllChange == 1) {
					m_sCurFundCode = strData;
					DoThingWithViewTag(codeView,
							2,
							strData);
				}
			} else {
				DoThingWithViewTag((TextView) canDoView,
						2, "");
			}
		}
	}

	/**
	 * Copies the fund list into an array for MyDialog; the choice comes back to DealDialogAction
	 * as action 936. An empty list opens no dialog.
	 */
	private void showDialogWithCanDoFund(String promt, int dialogType) {
		m_nShowDialogType = dialogType;

		promt = (promt == null) ? "" : promt;

		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {

			String[] pArray = new String[m_AyCanDoFundCodeList.size()];

			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {

				pArray[i] = m_AyCanDoFundCodeList.get(i);
			}

			new MyDialog(Rc.m_pActivity, this, 936,
					"选择" + promt, pArray);
			resetDialog();
		}
	}

	/**
	 * Same as the other overload, but for a caller-supplied list, which the account view uses with
	 * dialog type 1.
	 */
	private void showDialogWithCanDoFund(String promt,
			LinkedList<String> listString, int dialogType) {
		m_nShowDialogType = dialogType;

		promt = (promt == null) ? "" : promt;

		if (listString != null && listString.size() > 0) {

			String[] pArray = new String[listString.size()];

			for (int i = 0; i < listString.size(); i++) {

				pArray[i] = listString.get(i);
			}

			new MyDialog(Rc.m_pActivity, this, 936,
					"选择" + promt, pArray);
			resetDialog();
		}
	}

	/**
	 * Repeats whichever query m_sReqTypeWithViewTag currently selects.
	 */
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);

		createReq(IsBg);
	}

	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1104:
			GoToFundTrade();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * Stops early if no code has been entered. The code must pass IsNumLetter and the amount
	 * IsFloatFormat. For example, code "123456" with amount "1000" sets m_sCurPrice to "1000" and
	 * opens a dialog whose action is 2621, so that confirming reaches createReqFundTrade.
	 */
	public void GoToFundTrade()
	{
		if(Pub.IsStringEmpty(m_sCurFundCode)){
			startDialog(941, "温馨提示", "请输入LOF基金代码!", 3);
		}else {
			
			String strJJPirce = "";
			String strJJCode = "";
			String strJJName = "";
			String strJJJinELable = "";
			switch (d.m_nPageType) {
			case 2621:
			{
				
				strJJCode = TztDealSysView.getText(this, "gl_lof_jjcode");
				strJJPirce = TztDealSysView.getText(this, "gl_lof_jine");
				strJJName = TztDealSysView.getText(this, "gl_lof_jjname");
				if(d.m_nPageType == 2621){
					strJJJinELable = "基金代码";
					if(!Pub.IsNumLetter(strJJCode)){
						startDialog(941, "温馨提示", "请输入"+strJJJinELable, 3);
						return;
					}
					
					strJJJinELable = "份额";
					if (!Pub.IsFloatFormat(strJJPirce, true)) {
						startDialog(941, "温馨提示", "请输入"+strJJJinELable, 3);
						return;
					}
					
				}
				break;
			}
			}
			

			String msg = "LOF基金代码:"+strJJCode+"\r\n"+"LOF基金名称:"+strJJName+"\r\n" + strJJJinELable+":"+strJJPirce+"\r\n是否同意发出该笔委托?";	
		
			if (!Pub.IsStringEmpty(strJJPirce)) {
				m_sCurPrice = strJJPirce;
			}
			startDialog(d.m_nPageType, "", msg, 0);
		}
	}

	public void onInit() {

		// Clears old views so that re-initialising does not stack duplicate views.
		removeAllViews();

		// 非手机端加载顶部标签
		if (!Rc.cfg.IsPhone)
			m_TopLabelTextView = newTopTextView(d.m_sTitle);

		if (m_TopLabelTextView != null)
			addView(m_TopLabelTextView);

		// Listeners are attached only after OnInitView has created the tagged views they look up.
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		setDoSomeThingWithPageType();

		TztDealSysView.OnInitToolBar(this, "commonyes",
				3);
	}

	/**
	 * Setting the code text fires the text watcher, so a six-character parameter also triggers the
	 * 151 query.
	 */
	public void SetReqStockCode() {

		EditText tmp = null;
		switch (d.m_nPageType) {
		case 2621:
			tmp = (EditText) findViewWithTag("gl_lof_jjcode");
			break;
		}

		if (tmp != null)
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE", true));
	}

	private void setDoSomeThingWithPageType() {
		switch (d.m_nPageType) {
		case 2621: {
			// Spinner labels come from the "tzttrade_gl_lof_caozhuo" map value, split on "|".
			Pub.split(
					TztDealSysView
							.getMapValue("tzttrade_gl_lof_caozhuo"),
					"|", m_AyCaoZhuoType);

			// 操作
			View vTuiChuType = findViewWithTag("gl_lof_caozhuotype");
			if (vTuiChuType instanceof Spinner) {

				ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(
						Rc.m_pActivity,
						android.R.layout.simple_spinner_item, m_AyCaoZhuoType);
				vTuiChuTypeAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelCaoZhuoTypeIndex = 0;
				((Spinner) vTuiChuType).setSelection(m_nSelCaoZhuoTypeIndex);
				((Spinner) vTuiChuType)
						.setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner) vTuiChuType).setAdapter(vTuiChuTypeAdapter);
			}

			// 可认购
			View vKeRenGouFund = findViewWithTag("gl_lof_kerengou");
			if (vKeRenGouFund instanceof TextView) {
				vKeRenGouFund.setOnClickListener(pViewClkLis);
			}

			// 账号
			View vTuiChuFund = findViewWithTag("gl_lof_zhanghao");
			if (vTuiChuFund instanceof TextView) {
				vTuiChuFund.setOnClickListener(pViewZhangHao);
			}



			// 基金代码
			View vFundCodeView = findViewWithTag("gl_lof_jjcode");
			if (vFundCodeView instanceof EditText) {
				// The limit of 6 matches the length at which the watcher sends the query.
				SetTextChange((EditText) vFundCodeView);
				((EditText) vFundCodeView)
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								6) });
				this.SetDefalutKeyMode(true, vFundCodeView);

				DoThingWithViewTag((EditText) vFundCodeView,
						2, "");
			}

			View vFundTuiChuJinEView = findViewWithTag("gl_lof_jine");
			if (vFundTuiChuJinEView instanceof EditText) {

				this.SetDefalutKeyMode(true, vFundTuiChuJinEView);

				DoThingWithViewTag((EditText) vFundTuiChuJinEView,
						2, "");
			}

			View vFundNameView = findViewWithTag("gl_lof_jjname");
			if (vFundNameView instanceof TextView) {
				DoThingWithViewTag((TextView) vFundNameView,
						2, "");

			}

			View vFundZhuangTaiView = findViewWithTag("gl_lof_zhuangtai");
			if (vFundZhuangTaiView instanceof TextView) {
				DoThingWithViewTag((TextView) vFundZhuangTaiView,
						2, "");

			}
		}
			break;
		}
	}

	public void setTitle() {
		switch (d.m_nPageType) {
		case 2621:
			d.m_sTitle = "基金拆分合并";
			break;
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}

	/**
	 * On every change the text becomes m_sCurFundCode. From six characters on, the code may be
	 * validated, synced with the picker index and sent as a 151 query, and the keyboard is closed.
	 * RefreshLayout runs on every change except a failed validation.
	 */
	private void SetTextChange(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				m_sCurFundCode = editText.getText().toString();
				if (m_sCurFundCode.length() >= 6) {

					if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
						String zjCodeStr = editText.getText().toString();
						if (!Pub.IsFundCode(zjCodeStr, false)) {

							startDialog(941, "温馨提示",
									"请输入正确的示例理财代码!", 1);
							// A code rejected here sends no query and skips RefreshLayout.
							return;
						}
					}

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

					// Type 1 on the code tag records "gl_lof_jjcode" as the request tag and sends
					// request 151.
					DoThingWithViewTag(editText,
							1, "");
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
	 * Dispatches on the view's tag: type 1 sends a query, type 2 sets text, and type 3 opens the
	 * account picker. A view without a tag is ignored.
	 */
	private void DoThingWithViewTag(View view, int nDoType, String setValue) {
		if (view != null) {
			String viewTag = (String) view.getTag();
			if (Pub.IsStringEmpty(viewTag)) {
				return;
			}

			if (viewTag.equals("gl_lof_jjcode")) {
				if (nDoType == 1) {

					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				} else if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("gl_lof_kerengou")) {
				if (nDoType == 1) {

					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				} else if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("gl_lof_zhanghao")) {
				if (nDoType == 3) {
					showDialogWithCanDoFund("股东账号", m_AyAccountList, 1);
				} else if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} 
			else if (viewTag.equals("gl_lof_jine")) {
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			}
			else if (viewTag.equals("gl_lof_jjname")) {
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			} else if (viewTag.equals("gl_lof_zhuangtai")) {
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			}
			else if (viewTag.equals("gl_lof_jinename")) {
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
			}  else if (viewTag
					.equals("gl_lof_caozhuotype")) {

				// The operation spinner ignores nDoType and relabels the amount field from the
				// selected operation, or uses 委托数量 when QuanShangID is 2800.
				String tempString = "";
				if (Rc.cfg.QuanShangID == 2800) {
					tempString = "委托数量";
				}else {
					switch (m_nSelCaoZhuoTypeIndex) {
					case 0:// 拆分份额
					{
						tempString = "拆分份额";
						break;
					}
					case 1:// 合并份额
					{
						tempString = "合并份额";
						break;
					}
					default:
						break;
					}

				}


				View vFundJineNameView = findViewWithTag("gl_lof_jinename");
				if (vFundJineNameView instanceof TextView) {
					DoThingWithViewTag((TextView) vFundJineNameView,
							2,
							tempString);
				}
			} else if (viewTag.equals("gl_lof_keyongshuliang")) {

				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}

			}
		}
	}


	/**
	 * Resets this screen's state only if the base class reports a clear. An empty tag together
	 * with an action-0 Req means the clearing path of the after-data handling is the one that
	 * matches; failures there are ignored.
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) {
			m_sReqTypeWithViewTag = "";
			m_nSelCaoZhuoTypeIndex = 0;
			View vCaoZhuoType = findViewWithTag("gl_lof_caozhuotype");
			if (vCaoZhuoType instanceof Spinner) {
				((Spinner) vCaoZhuoType).setSelection(m_nSelCaoZhuoTypeIndex);
			}
			m_sCurFundCode = "";
			m_sCurPrice = "";

			m_aAccount = null;
			m_AyAccountList = new LinkedList<String>();

			try {
				Req req = new Req(0, 0, null);
				dealAfterGetData(req);
			} catch (Exception e) {

			}
		}
		return bol;
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
		
	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {

	}

	/**
	 * A tap on the subscribable-fund view sends request 117.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				DoThingWithViewTag(
						v,
						1, "");
			}
		}
	};

	/**
	 * A tap on the account view opens the account picker.
	 */
	private View.OnClickListener pViewZhangHao = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				DoThingWithViewTag(
						v,
						3, "");
			}
		}
	};


	/**
	 * Stores the position only when it is within the option list, then relabels the amount field
	 * through the spinner's tag.
	 */
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView != null) {
				if (position >= 0 && m_AyCaoZhuoType != null && position < m_AyCaoZhuoType.size()) {
					m_nSelCaoZhuoTypeIndex = position;
				}
				DoThingWithViewTag(
						adapterView,
						1, "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

}
