/*
 * Runs a fund conversion screen: the user picks a fund to convert out of, picks a fund to convert
 * into, enters a share volume and submits. Tapping the out-code view sends action 137, and
 * getQueryEntrust turns the answer into parallel lists of codes, detail rows and, on page 2517,
 * company codes. A choice in the picker arrives as dialog action 936 and fills the out-fund
 * fields. Setting the out code can send action 145, whose filtered rows fill the in-fund spinner.
 * The confirm button validates the input, and a key-23 reply to the confirmation dialog on page
 * 2517 sends action 143. m_sReqTypeWithViewTag decides which query createReq sends, and
 * m_bHaveSending blocks a new query while one is outstanding.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import java.util.LinkedList;

public class TztTradeFundZhuanHuanLayout extends LayoutBase implements
		TradeInterface {
	/**
	 * Column positions inside the grid rows, taken from the answer's index keys; -1 means the
	 * answer gave none, and every use checks the range first.
	 */
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	// 基金公司代码
	public int m_nCompanyIndex = -1;
	// 基金公司名称
	public int m_nCompanyNameIndex = -1;
	/**
	 * Rows of the last in-fund answer after filtering. Spinner code treats row 0 as a header, so
	 * only rows 1 and up become choices.
	 */
	public String[][] m_AyDealInfo;
	// 是点击哪个buttion的信号
	public String m_sReqTypeWithViewTag = "";

	// 可转入基金代码
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<String>();
	// 基金公司代码
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();
	// 可转出基金代码信息,转换转出
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	// 可转出基金的代码、名称、净值、可转份额、公司代码
	public LinkedList<String[]> m_AyZhuanChuCodeList = new LinkedList<String[]>();
	/**
	 * Index shared by m_AyCanDoFundCodeList and m_AyZhuanChuCodeList, and by m_AyZhuanChuCodeGSDM
	 * when that list has been filled; it is set from the picker's choice.
	 */
	public int m_nSelCanDoFundCodeIndex = -1;

	// 当前转出基金代码
	public String m_sCurFundOutCode = "";
	/**
	 * Preset fund code that SetReqStockCode reads on page 2517; after the 137 answer the out fund
	 * with this code is selected automatically, and a non-empty out code clears it.
	 */
	public String m_sCurFundCode = "";
	/**
	 * Company code sent with the conversion and with the 2013-protocol in-fund query; it is only
	 * updated when the company-code list has an entry at the selected index.
	 */
	public String m_sCurCompanyNum = "";

	public TztTradeFundZhuanHuanLayout(Activity activity, View preView,
			int pageType, CRect rcBody) {
		super(activity, preView, rcBody, pageType, true);
		// 居左
		this.setGravity(Gravity.LEFT);
		this.d.m_nPageType = pageType;

		// setHaveNotToolBar returns the body rectangle to use, which is why it replaces
		// m_pBodyRect.
		if (Rc.cfg.QuanShangID == 1602) {
			// 不需要Toolbar
			m_pBodyRect = this.setHaveNotToolBar(true, m_pBodyRect);
		}

		// 设置标题
		this.setTitle();
		// 初始化界面
		this.onInit();
	}

	/**
	 * Only the out-code and in-code tags send anything: both out-code tags send 137 and the
	 * in-code tag sends 145. Any other tag, including the empty one FundTrade leaves, sends
	 * nothing. A call made while m_bHaveSending is true is ignored, and each sent request sets it.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if (m_bHaveSending)
			return;

		Req req = null;
		// 查询可转出基金代码
		if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_outcode")
				|| m_sReqTypeWithViewTag
						.equals("tradefund_zhuanhuan_incode_nodialog")) {
			req = new Req(137, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode")) {
			req = new Req(145, 1, this);
		}

		if (req != null) {
			m_bHaveSending = true;
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public void createJyRefreshReq(boolean IsBg) {

	}

	/**
	 * Each builder only fills fields on req and returns null, so null is returned for every
	 * action, known or not.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] sendData = null;

		switch (req.action) {
		// 查询可转出基金代码
		case 137:
			sendData = setDataQuery(req);
			break;

		// 基金转换
		case 143:
			sendData = setFundZhuanHuan(req);
			break;

		// 查询可转入基金代码
		case 145:
			sendData = setQueryFunds(req);
			break;
		}
		return sendData;
	}

	/***
	 * 基金转换
	 */
	private byte[] setFundZhuanHuan(Req req) throws Exception {
		try {

			// Fields are read from the views when the request is built, not when the user
			// confirmed.
			req.addFunction();
			// 转出基金代码
			String oFundCode = TztDealSysView.getText(this,
					"tradefund_zhuanhuan_outcode");
			req.SetString("OFUNDCODE", oFundCode);
			// 转入基金代码
			String iFundCode = TztDealSysView.getText(this,
					"tradefund_zhuanhuan_incode");
			req.SetString("IFUNDCODE", iFundCode);
			// 基金公司代码
			req.SetString("JJDJGSDM", this.m_sCurCompanyNum);
			// 转换份额
			String fenE = TztDealSysView.getText(this,
					"tradefund_zhuanhuan_fene");
			req.SetString("Volume", fenE);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/***
	 * 查询可转入基金代码
	 */
	protected byte[] setQueryFunds(Req req) throws Exception {
		try {

			req.addFunction();
			// Asks for the first page of at most 100 in-funds.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");

			// With Rc.m_bProtocol2013 the fund and company codes go in named fields. Otherwise
			// only the fund code goes, inside one CRLF-wrapped key=value string; for example, out
			// code 000001 gives "\r\nFUNDCODE=000001\r\n".
			if (Rc.m_bProtocol2013) {
				// 基金代码
				req.SetString("FUNDCODE", this.m_sCurFundOutCode);
				// 基金公司代码
				req.SetString("JJDJGSDM", this.m_sCurCompanyNum);
			} else {
				String temp = "\r\n" + "FUNDCODE=" + this.m_sCurFundOutCode
						+ "\r\n";
				req.SetString("Hsstring", temp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public byte[] setDataQuery(Req req) throws Exception {
		try {

			req.addFunction();
			// This out-fund query starts at position 1 and allows up to 1000 rows, unlike the 145
			// query, which starts at 0.
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Both parsers shown here return true on every path, so each known action goes on to
	 * dealAfterGetData, initData and repaint in that order. An unknown action returns without a
	 * refresh. An initData failure is printed and does not stop the repaint.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {

		switch (req.action) {
		// 查询可转出基金代码
		case 137:
			if (this.getQueryEntrust(req) == false)
				return;
			break;

		// 基金转换
		case 143:
			this.getFundTrade(req);
			break;

		// 查询可转入基金代码
		case 145:
			if (getQueryFunds(req) == false)
				return;
			break;

		default:
			return;
		}
		this.dealAfterGetData(req);

		try {
			initData();

		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		this.repaint();
	}

	private boolean getQueryFunds(Req req) throws Exception {
		// m_nStockIndex is overwritten by DealIndex from jjdmindex on every answer that reaches
		// it, so the filter and the spinner use that column.
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);

		// 共有多少条记录
		int nCount = req.Ans.GetInt("MaxCount");

		// An empty answer clears m_AyDealInfo from the previous query, and getData still runs the
		// follow-up steps because this returns true.
		if (nCount <= 0) {
			m_AyDealInfo = null;
			return true;
		}

		String tempString = req.Ans.GetString("Grid");

		if (tempString == null)
			return true;

		nCount = Req.CharCount(tempString, 13);

		m_AyDealInfo = Req.parseDealInfo(tempString, nCount);

		if (m_AyDealInfo != null && m_AyDealInfo.length >= 2) {
			// 列数
			int nCol = m_AyDealInfo[0].length;
		}

		// 处理索引
		DealIndex(req);

		// 去掉与转出基金相同的代码
		if (m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[0].length) {

			LinkedList<String[]> ayGridData = new LinkedList<String[]>();
			String[] strData = null;
			for (int i = 0; i < m_AyDealInfo.length; i++) {
				strData = m_AyDealInfo[i];
				if (strData != null && strData.length > 0) {
					if (!strData[m_nStockIndex].equals(this.m_sCurFundOutCode)) {
						ayGridData.add(strData);
					}
				}
			}

			m_AyDealInfo = new String[ayGridData.size()][];
			for (int i = 0; i < ayGridData.size(); i++) {
				strData = ayGridData.get(i);
				if (strData != null && strData.length > 0) {
					m_AyDealInfo[i] = strData;
				}
			}
		}

		// 可用
		req.Ans.GetString("Usable");

		return true;
	}

	private void DealIndex(Req req) throws Exception {
		// Missing keys give -1, which the later range checks treat as an absent column.
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = req.Ans.GetInt("priceindex", -1);
		// 基金公司代码
		m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1);
		// 基金代码
		m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
		// 基金公司名称
		m_nCompanyNameIndex = req.Ans.GetInt("jjgsmc", -1);

	}

	private void getFundTrade(Req req) throws Exception {
		// An empty error message is replaced by the success text, so the result dialog always
		// shows text. Its action 941 is ignored by DealDialogAction.
		ClearTradeData(2, req.errorNo, req.action);
		if (Pub.IsStringEmpty(req.errorMsg)) {
			req.errorMsg = "操作成功！";

		}

		startDialog(941, "温馨提示", req.errorMsg, 1);

	}

	/***
	 * 查询可转出基金代码
	 */
	private boolean getQueryEntrust(Req req) throws Exception {
		// 共有多少条记录
		int nCount = req.Ans.GetInt("MaxCount");

		String tempString = req.Ans.GetString("Grid");

		if (tempString == null)
			return true;

		nCount = Req.CharCount(tempString, 13);

		String[][] strGridData = Req.parseDealInfo(tempString, nCount);

		if (strGridData == null || strGridData.length <= 0) {
			return true;
		}

		// The NAV column falls back from PriceIndex to JJPriceIndex when the first key is missing.
		int jjdm_index = req.Ans.GetInt("jjdmindex", -1);
		int jjmc_index = req.Ans.GetInt("jjmcindex", -1);
		int jjgsdm_index = req.Ans.GetInt("JJGSDM", -1);
		// 基金净值
		int nJJJingZhiIndex = req.Ans.GetInt("PriceIndex", -1);
		if (nJJJingZhiIndex < 0) {
			nJJJingZhiIndex = req.Ans.GetInt("JJPriceIndex", -1);
		}
		// 基金可转
		int nJJCanZhuanIndex = req.Ans.GetInt("JJKYIndex", -1);

		this.m_AyCanDoFundCodeList.clear();

		// 基金公司代码
		m_AyZhuanChuCodeGSDM.clear();
		m_AyZhuanChuCodeList.clear();

		// A row is kept only when its code, name, NAV and convertible-volume columns are all in
		// range; the company column is optional and becomes "" when absent. When
		// Pub.IsNeedFilterQuest holds for the page, the code must also pass Pub.IsFundCode.
		for (int i = 0; i < strGridData.length; i++) {
			String[] strListData = strGridData[i];
			if (strListData != null && jjdm_index >= 0
					&& jjdm_index < strGridData[i].length&&
					
					jjmc_index >= 0
					&& jjmc_index < strGridData[i].length&&
					
					nJJJingZhiIndex >= 0
					&& nJJJingZhiIndex < strGridData[i].length&&
					
					nJJCanZhuanIndex >= 0
					&& nJJCanZhuanIndex < strGridData[i].length
					) {

				String strCode = strListData[jjdm_index];

				if (!Pub.IsNeedFilterQuest(d.m_nPageType)
						|| Pub.IsFundCode(strCode, true)) {
					if (Pub.IsStringEmpty(strCode)) {
						strCode = "";
					}

					// Rows whose code is empty or contains either marker text are skipped.
					if (!Pub.IsStringEmpty(strCode)
							&& strCode.indexOf("处理成功") < 0
							&& strCode.indexOf("查无记录") < 0) {
						// The code list and the five-field detail list each get one entry per kept
						// row, so they share indexes. The company-code list is filled only on page
						// 2517, and only when the company column is in range.
						m_AyCanDoFundCodeList.add(strCode);

						// 构造数据，转出用
						String strData[] = {strListData[jjdm_index],
								strListData[jjmc_index],
								strListData[nJJJingZhiIndex],
								strListData[nJJCanZhuanIndex],
								(jjgsdm_index >= 0 && jjgsdm_index < strListData.length)
										? strListData[jjgsdm_index] : "" };

						m_AyZhuanChuCodeList.add(strData);

						if (d.m_nPageType == 2517 && jjgsdm_index >= 0
								&& jjgsdm_index < strGridData[i].length) {
							this.m_AyZhuanChuCodeGSDM
									.add(strGridData[i][jjgsdm_index]);
						}
					}
				}
			}
		}

		// An empty result shows a no-record notice, worded differently on page 2517, but still
		// returns true so the screen refreshes.
		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
			return true;
		}

		String strMsg = "基金信息";
		if (d.m_nPageType == 2517) {
			strMsg = "可转出基金";
		}
		startDialog(941, "温馨提示", "查无" + strMsg, 3);

		return true;
	}

	@Override
	public void doDealAfterGetData(int action) {
		// For 145, a header plus at least one fund fills the spinner; otherwise the spinner gets
		// an empty adapter and the in name and NAV are cleared. For 143 the volume field is
		// cleared. Other actions are handled according to the request tag.
		if (action == 145) {
			View viewInCode = findViewWithTag("tradefund_zhuanhuan_incode");
			if (m_AyDealInfo != null && m_AyDealInfo.length > 1) {
				DoThingWithViewTag(viewInCode, 2, "");
			} else if (viewInCode instanceof tztSpinner) {
				((tztSpinner) viewInCode).setAdapter(new ArrayAdapter<String>(
						Rc.m_pActivity, android.R.layout.simple_spinner_item));
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_inname"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_injingzhi"), 2, "");
			}
			return;
		} else if (action == 143) {
			View viewInCode = findViewWithTag("tradefund_zhuanhuan_fene");
			DoThingWithViewTag(viewInCode, 2, "");
			return;
		}

		// 处理是查询可转出还是可转入
		if (this.m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_outcode")) {
			this.showDialogWithCanDoFund("可转出基金");
		} else if (this.m_sReqTypeWithViewTag
				.equals("tradefund_zhuanhuan_incode_nodialog")) {
			if (this.m_AyZhuanChuCodeList != null
					&& !Pub.IsStringEmpty(m_sCurFundCode)) {

				for (int i = 0; i < m_AyZhuanChuCodeList.size(); i++) {
					if (m_sCurFundCode.equals(m_AyZhuanChuCodeList.get(i)[0])) {
						this.DealDialogAction(936, i);
					}
				}
			}
		}

	}

	/***
	 * 弹出框,显示可转出或可转入基金
	 * 
	 * @param promt
	 */
	public void showDialogWithCanDoFund(String promt) {
		// The picker is built only when there is at least one code, and a choice comes back to
		// DealDialogAction as action 936 with the chosen index.
		if (promt == null) {
			promt = "";
		}
		// 弹出框
		if (this.m_AyCanDoFundCodeList != null
				&& this.m_AyCanDoFundCodeList.size() > 0) {
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < this.m_AyCanDoFundCodeList.size(); i++) {
				pArray[i] = m_AyCanDoFundCodeList.get(i);
			}

			MyDialog dialog = new MyDialog(Rc.m_pActivity, this,
					936, "选择" + promt, pArray);

			this.resetDialog();
		}
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// 941 notices need no follow-up. 936 is a picker choice whose key code is the list index.
		// Any other action acts only on key 23, and only the page-2517 confirmation starts the
		// conversion.
		switch (nAction) {
		case 941:
			break;
		case 936:
			m_nSelCanDoFundCodeIndex = nKeyCode;
			setCanDoFundData(1);
			break;
		default:
			if (nKeyCode == 23) {
				switch (nAction) {
				case 2517:
					this.FundTrade();
					break;
				default:
					break;
				}
			}
			break;
		}
	}

	/***
	 * 开始基金转换
	 */
	public void FundTrade() {
		// Clearing the tag means a later createReq sends nothing until a view sets a new tag. This
		// request is sent directly, without checking m_bHaveSending, but it still sets the flag.
		m_sReqTypeWithViewTag = "";
		Req req = new Req(143, 1, this);
		if (req != null) {
			m_bHaveSending = true;
			req.IsBg = false;
			req.sendData();
		}
	}

	/***
	 * 设置所选转出基金的信息
	 * 
	 * @param nAllChange
	 */
	public void setCanDoFundData(int nAllChange) {
		// Sets the out code first through DoThingWithViewTag, which updates m_sCurFundOutCode and
		// may start the 145 query. It then fills the name, NAV and convertible volume from fields
		// 1 to 3 of the selected detail row.
		View view = findViewWithTag("tradefund_zhuanhuan_outcode");
		if (view == null || !(view instanceof TextView))
			return;

		// 设置为空
		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0) {
			this.DoThingWithViewTag(view, 2, "");
		} else {
			String strData = this.m_AyCanDoFundCodeList
					.get(this.m_nSelCanDoFundCodeIndex);
			if (strData == null) {
				strData = "";
			}
			this.DoThingWithViewTag(view, 2, strData);
		}

		// The detail fields need a selected index inside the detail list; otherwise only the code
		// has been written.
		if (this.m_AyZhuanChuCodeList == null
				|| this.m_AyZhuanChuCodeList.size() <= 0
				|| this.m_nSelCanDoFundCodeIndex < 0
				|| m_nSelCanDoFundCodeIndex >= this.m_AyZhuanChuCodeList.size())
			return;

		// 设置基金名称
		view = findViewWithTag("tradefund_zhuanhuan_outname");
		this.DoThingWithViewTag(view, 2,
				m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[1]);

		// 设置基金净值
		view = findViewWithTag("tradefund_zhuanhuan_outjingzhi");
		this.DoThingWithViewTag(view, 2,
				m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[2]);

		// 设置基金可转
		view = findViewWithTag("tradefund_zhuanhuan_outfene");
		this.DoThingWithViewTag(view, 2,
				m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[3]);
	}

	@Override
	public void onInit() {
		// Rebuilds all child views from the page type, adds the toolbar, and then wires the
		// out-code view.
		this.removeAllViews();
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		// 不同页面要做的特殊控制
		setDoSomeThingWithPageType();
	}

	public void setDoSomeThingWithPageType() {
		View viewOutCode = findViewWithTag("tradefund_zhuanhuan_outcode");
		// Type -1 with an empty value attaches the click listener that opens the out-fund picker.
		DoThingWithViewTag(viewOutCode, -1, "");
	}

	@Override
	public void setTitle() {
		// 设置标题
		d.m_sTitle = "基金转换";
		this.setSelfTitle();
	}

	public void setSelfTitle() {
		this.setTitle(d.m_sTitle, "", "");
	}

	/***
	 * 按钮点击回调
	 */
	@Override
	public void onbtnClicked(Button button) {
		// 1104 is the confirm action, and every other button goes to the base class.
		switch (button.m_nAcrion) {
		case 1104:
			GoToFundTrade();
			break;

		default:
			super.onbtnClicked(button);
			break;
		}
	}

	/****
	 * 检查输入并确认基金转换
	 */
	public void GoToFundTrade() {
		// 转出基金代码
		String strFundOutCode = TztDealSysView.getText(this,
				"tradefund_zhuanhuan_outcode");
		// 转入基金代码
		String strFundInCode = TztDealSysView.getText(this,
				"tradefund_zhuanhuan_incode");
		// 转出基金名称
		String strFundOutName = TztDealSysView.getText(this,
				"tradefund_zhuanhuan_outname");
		// 转入基金名称
		String strFundInName = TztDealSysView.getText(this,
				"tradefund_zhuanhuan_inname");
		// 转换份额
		String strFundFenE = TztDealSysView.getText(this,
				"tradefund_zhuanhuan_fene");
		String strMsg = "基金转换:" + "\r\n";
		// The checks run in this order: out code, in code, then volume, stopping at the first
		// failure. The names are only printed, and a missing out name becomes "".
		if (Pub.IsStringEmpty(strFundOutCode)) {
			startDialog(941, "", "请选择转出基金", 3);
			return;
		} else {
			strMsg += "转出基金:" + strFundOutCode + "\r\n";
		}
		if (Pub.IsStringEmpty(strFundOutName)) {
			strFundOutName = "";
		}
		strMsg += "转出名称:" + strFundOutName + "\r\n";

		if (Pub.IsStringEmpty(strFundInCode)) {
			startDialog(941, "", "请选择转入基金", 3);
			return;
		} else {
			strMsg += "转入基金:" + strFundInCode + "\r\n";
		}
		if (Pub.IsStringEmpty(strFundInName)) {
		}
		strMsg += "转入名称:" + strFundInName + "\r\n";

		if (Pub.IsStringEmpty(strFundFenE)) {
			startDialog(941, "", "请输入转换份额", 3);
			return;
		} else {
			// Unparsable text maps to -1, so "abc" and "0" are rejected while "100.5" passes.
			double fenE = Pub.GetDouble(strFundFenE, -1.0);
			if (fenE <= 0) {
				startDialog(941, "", "输入的转换份额有误", 3);
				return;
			}
		}
		strMsg += "转换份额:" + strFundFenE + "\r\n";

		// 确定 显示询问
		startDialog(this.d.m_nPageType, "", strMsg, 0);
	}

	/***
	 * 按控件tag处理初始化、点击和赋值
	 * 
	 * @param view
	 * @param nDoType
	 * @param setValue
	 */
	public void DoThingWithViewTag(View view, int nDoType, String setValue) {
		// nDoType -1 initialises a view, 1 handles a click by sending a query, and 2 writes
		// setValue. Views with no tag or an unknown tag are ignored.
		if (view == null)
			return;

		String strTag = (String) view.getTag();

		if (Pub.IsStringEmpty(strTag))
			return;

		if (strTag.equals("tradefund_zhuanhuan_outcode")) {
			// 初始化值
			if (nDoType == -1) {
				// 转出代码
				if (Pub.IsStringEmpty(setValue)) {
					// 给点击事件，弹出基金让选择
					view.setOnClickListener(mOutCodeListClkLis);
				}
				// 给定了值，查询可转入
				else {
					// A preset code skips the picker: the out list is queried, and
					// doDealAfterGetData then selects the matching fund.
					this.m_sReqTypeWithViewTag = "tradefund_zhuanhuan_incode_nodialog";
					this.createReq(false);
				}
			} else if (nDoType == 1) {
				// 点击事件
				// 记录是点击在哪个button上面
				this.m_sReqTypeWithViewTag = strTag;
				this.createReq(false);
			}
			// 赋值
			if (nDoType == 2) {
				// 转出代码
				this.m_sCurFundOutCode = setValue;
				TztDealSysView.setText(this, strTag, setValue);

				// 置空转入代码
				if (!Pub.IsStringEmpty(setValue)) {
					this.m_sCurFundCode = "";

					// 直接置为查询可转入,取得下拉框和基金信息
					if (m_nSelCanDoFundCodeIndex >= 0
							&& m_AyZhuanChuCodeGSDM != null
							&& m_AyZhuanChuCodeGSDM.size() > 0
							&& this.m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeGSDM
									.size()) {
						this.m_sCurCompanyNum = this.m_AyZhuanChuCodeGSDM
								.get(this.m_nSelCanDoFundCodeIndex);
						View viewInCode = findViewWithTag("tradefund_zhuanhuan_incode");
						DoThingWithViewTag(viewInCode, 1, "");
					}
				}
			}
		} else if (strTag.equals("tradefund_zhuanhuan_outname")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, strTag, setValue);
			}
		} else if (strTag.equals("tradefund_zhuanhuan_outjingzhi")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, strTag, setValue);
			}
		} else if (strTag.equals("tradefund_zhuanhuan_outfene")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, strTag, setValue);
			}
		} else if (strTag.equals("tradefund_zhuanhuan_incode")) {
			// A click on the in-code view sends the 145 query for the current out fund.
			if (nDoType == 1) {
				// 记录是点击在哪个button上面
				this.m_sReqTypeWithViewTag = strTag;
				this.createReq(false);
			}
			// 赋值,用下拉框
			if (nDoType == 2 && view instanceof tztSpinner) {
				// 设置下拉框
				if (m_AyDealInfo != null && m_AyDealInfo.length > 1) {
					ArrayAdapter<String> spinner_ArrayAdapter = new ArrayAdapter<String>(
							Rc.m_pActivity,
							android.R.layout.simple_spinner_item);
					spinner_ArrayAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					for (int i = 1; i < m_AyDealInfo.length; i++) {
						if (m_nStockIndex >= 0
								&& m_nStockIndex < m_AyDealInfo[i].length) {
							spinner_ArrayAdapter
									.add(m_AyDealInfo[i][m_nStockIndex]);
						}
					}
					((tztSpinner) view).setAdapter(spinner_ArrayAdapter);
					((tztSpinner) view).setSelection(0);
					// 设置监听
					((tztSpinner) view)
							.setOnItemSelectedListener(mSelInCodeInfoLis);

					// 设置默认第一条信息
					view = findViewWithTag("tradefund_zhuanhuan_inname");
					if (m_nStockNameIndex >= 0
							&& m_nStockNameIndex < m_AyDealInfo[1].length) {
						DoThingWithViewTag(view, 2,
								m_AyDealInfo[1][m_nStockNameIndex]);
					}
					// 设置默认第一条信息
					view = findViewWithTag("tradefund_zhuanhuan_injingzhi");
					if (m_nPriceIndex >= 0
							&& m_nPriceIndex < m_AyDealInfo[1].length) {
						DoThingWithViewTag(view, 2, m_AyDealInfo[1][m_nPriceIndex]);
					}
				}
			}

		} else if (strTag.equals("tradefund_zhuanhuan_inname")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, strTag, setValue);
			}
		} else if (strTag.equals("tradefund_zhuanhuan_injingzhi")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, strTag, setValue);
			}
		} else if (strTag.equals("tradefund_zhuanhuan_fene")) {
			if (nDoType == 2) {
				TztDealSysView.setText(this, strTag, setValue);
			}
		}
	}

	/***
	 * 可转出基金的Listener
	 */
	private View.OnClickListener mOutCodeListClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are routed as type 1, which sends the out-fund query.
			if (v == null)
				return;
			DoThingWithViewTag(v, 1, "");
		}
	};

	/***
	 * 选择 可转入基金时,改变信息
	 */
	AdapterView.OnItemSelectedListener mSelInCodeInfoLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			if (parent == null)
				return;

			// 跳过表头行
			position = position + 1;
			// Position 1 of spinner [A, C] reads row 2. A position past the rows of a newer answer
			// is ignored.
			if (position >= 0
					&& m_AyDealInfo != null
					&& m_AyDealInfo.length > 1
					&& position < m_AyDealInfo.length

			) {
				if (m_nStockNameIndex >= 0
						&& m_nStockNameIndex < m_AyDealInfo[position].length) {
					DoThingWithViewTag(
							findViewWithTag("tradefund_zhuanhuan_inname"),
							2,
							m_AyDealInfo[position][m_nStockNameIndex]);
				}

				if (m_nPriceIndex >= 0
						&& m_nPriceIndex < m_AyDealInfo[position].length) {
					DoThingWithViewTag(
							findViewWithTag("tradefund_zhuanhuan_injingzhi"),
							2,
							m_AyDealInfo[position][m_nPriceIndex]);
				}

			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/****
	 * 不同的页面不同的数据请求
	 */
	@Override
	public void SetReqStockCode() {
		// Only page 2517 takes a preset code. The code is shown immediately, and type -1 with that
		// code sends the 137 query in no-dialog mode.
		switch (this.d.m_nPageType) {
		case 2517:
			// 获取参数
			this.m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
			// 给文本框赋值
			((TextView) findViewWithTag("tradefund_zhuanhuan_outcode"))
					.setText(this.m_sCurFundCode);
			// 赋默认值
			this.DoThingWithViewTag(
					findViewWithTag("tradefund_zhuanhuan_outcode"), -1,
					m_sCurFundCode);
			break;

		default:
			break;
		}
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int selectKey, int id) {

	}
}
