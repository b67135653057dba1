/*
 * Drives a page where the user picks one shareholder account for the market chosen by the page
 * type, reads an agreement page in a WebView, and opens or cancels a permission for that account.
 * The constructor stores the page type, then setTitle fixes the title and isRzrq, and onInit
 * builds the views. createReq asks for the account list. getAccountInfoData filters the reply into
 * m_AyGDAccountList, and showAccountList turns that list into checkboxes. Picking an account and
 * ticking the agree box enables at most one of the two buttons. Its confirm dialog leads to
 * request 564 or 565, and that reply triggers a new account request.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;

public class TztTradePowerSetLayout extends LayoutBase {

	/**
	 * Open and cancel buttons; setQuanXian and the agree box keep at most one of them enabled.
	 */
	private Button m_vBtnKaiTong, m_vBtnQuXiao;
	private CheckBox m_vCheckBoxAgree;
	private LinearLayout m_vGdAccountLayout;
	private LinearLayout m_vWebViewLayout;
	private WebView m_vWebView;

	/// 股东代码列表
	private ArrayList<String[]> m_AyGDAccountList = new ArrayList<String[]>();
	/// 选中的股东代码index
	private int m_nSelGDAccountListIndex = -1;
	// 是否为融资融券业务
	private boolean isRzrq = false;

	// 市场类型，前两位用于筛选股东代码
	private String m_sIntentType = "";

	/**
	 * The page type is stored before setTitle and onInit because both switch on it, and setTitle
	 * also sets isRzrq, which later picks the request form.
	 */
	public TztTradePowerSetLayout(Activity tztMainActivity, View vv,
			int nPageType, CRect pBodyRect) {
		super(tztMainActivity, vv, pBodyRect, nPageType, false);
		this.d.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		// When isRzrq is set, action 441 is sent with the extra constructor argument; otherwise
		// 122 is sent. getAccountInfoData handles both replies.
		if (this.isRzrq) {
			req = new Req(441, 1, this, 1);
		} else {
			req = new Req(122, 1, this);
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Fills the outgoing request's fields by action and returns null on every path, so the
		// request carries only what the helpers set on it.
		switch (req.action) {
		case 122:
		case 441:
			return this.setAccountInfoData(req);
		case 564:
		case 565:
			return this.setOpenOrCancelPowerData(req);

		}
		return null;
	}

	private byte[] setOpenOrCancelPowerData(Req req) throws Exception {
		String m_sStockKind = "";
		// Stock kind follows the page type, with each plain page and its isRzrq counterpart
		// sharing a value; any other page type sends an empty kind.
		switch (this.d.m_nPageType) {
		case 2157:
		case 4075:
			m_sStockKind = "SHR";
			break;
		case 2158:
		case 4076:
			m_sStockKind = "SHD";
			break;
		case 2159:
		case 4077:
			m_sStockKind = "SZD";
			break;
		default:

			break;
		}
		// Account type and account are taken from columns 1 and 2 of the selected row, which hold
		// the market and account values; any exception while filling is logged and not rethrown.
		try {
			req.addFunction();
			req.SetString("WTACCOUNTTYPE", this.m_AyGDAccountList
					.get(m_nSelGDAccountListIndex)[1]);
			req.SetString("WTACCOUNT", this.m_AyGDAccountList
					.get(m_nSelGDAccountListIndex)[2]);
			req.SetString("STOCKKIND", m_sStockKind);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	private byte[] setAccountInfoData(Req req) throws Exception {
		try {
			req.addFunction();
			// Requests rows from position 0 with a cap of 1000.
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 122:
		case 441:
			getAccountInfoData(req);

			break;
		case 564:
		case 565:
			if (!Pub.IsStringEmpty(req.errorMsg)) {
				this.startDialog(938, "",
						req.errorMsg, 3);
			}
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception ex) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
	}

	/****
	 * 获取账户信息
	 */
	public void getAccountInfoData(Req req) throws Exception {
		// Nothing is parsed unless MaxCount is positive and the grid string is non-empty, and in
		// that case the current account list is left as it is.
		int nMaxCount = req.Ans.GetInt("MaxCount", 0);
		if (nMaxCount > 0) {
			String strGridData = req.Ans.GetString("grid");
			if (strGridData != null && strGridData.length() > 0) {
				String[][] pData = Req.parseDealInfo(strGridData, nMaxCount);
				if (pData != null && pData.length > 0) {
					// Column positions come from the reply and default to -1 when absent.
					int nMarketNameIndex = req.Ans.GetInt(
							"MarketNameIndex", -1);
					int nAccountIndex = req.Ans.GetInt(
							"AccountIndex", -1);
					int nMarketIndex = req.Ans.GetInt(
							"MarketIndex", -1);
					int nRightsIndex = req.Ans.GetInt(
							"RightsIndex", -1);
					// The list is cleared only once a non-empty table is parsed, so an empty reply
					// keeps the previous accounts.
					this.m_AyGDAccountList.clear();
					// Row 0 is skipped, and only rows from index 1 can be added.
					for (int i = 1; i < pData.length; i++) {
						String[] strDataList = pData[i];
						// A row is used only if the largest of the four column indices is
						// non-negative and inside the row. Its market must also start with the
						// first two letters of m_sIntentType, ignoring case. For page 2158 the
						// type is "shd", so a market "SHA" passes and "SZA" does not.
						if (strDataList != null && strDataList.length > 0
								&& Math.max(nMarketIndex, Math.max(
										nMarketNameIndex, Math.max(nRightsIndex,
												nAccountIndex))) >= 0
								&& Math.max(nMarketIndex, Math.max(
										nMarketNameIndex, Math.max(nRightsIndex,
												nAccountIndex))) < strDataList.length) {
							// 判断市场
							if (m_sIntentType != null
									&& m_sIntentType.length() > 0
									&& strDataList[nMarketIndex].toUpperCase()
											.startsWith(
													m_sIntentType.substring(0, 2)
															.toUpperCase())) {
								// Stored order is market name, market, account, rights;
								// setOpenOrCancelPowerData reads [1] and [2], showAccountList [0]
								// and [2], setQuanXian [3].
								String[] strTempData = {
										strDataList[nMarketNameIndex],
										strDataList[nMarketIndex],
										strDataList[nAccountIndex],
										strDataList[nRightsIndex] };
								this.m_AyGDAccountList.add(strTempData);
							}
						}
					}
				}
			}
		}

	}

	@Override
	public void doDealAfterGetData(int nAction) {

		// After an account reply the checkboxes are rebuilt; after an open or cancel reply the
		// accounts are requested again with IsBg false, so the shown rights follow the change.
		switch (nAction) {
		case 122:
		case 441:
			showAccountList();
			break;
		case 564:
		case 565:
			createReq(false);
			break;
		}

	}

	/** 创建界面 **/
	@Override
	public void onInit() {

		this.removeAllViews();
		setGravity(Gravity.LEFT);
		setOrientation(LinearLayout.VERTICAL);

		// 从资源文件中解析出布局
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View layout = inflater.inflate(Pub.getLayoutID(getContext(),
				"tzt_quanxianqianshu"), null);
		android.view.ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
				this.GetBodyWidth(), this.GetBodyHeight());
		layout.setLayoutParams(lp);
		this.addView(layout);
		// The list is emptied here, so the showAccountList call below draws no boxes and leaves
		// both buttons disabled with no account selected.
		this.m_AyGDAccountList.clear();

		m_vGdAccountLayout = (LinearLayout) layout.findViewById(Pub
				.getViewID(getContext(), "tztquanxianqianshugdaccountlayout"));
		m_vWebViewLayout = (LinearLayout) layout.findViewById(Pub
				.getViewID(getContext(), "tztquanxianqianshuweb"));
		m_vCheckBoxAgree = (CheckBox) layout.findViewById(Pub.getViewID(
				getContext(), "tztquanxianqianshuisagree"));
		m_vBtnKaiTong = (Button) layout.findViewById(Pub.getViewID(
				getContext(), "tztquanxianqianshukaitongbtn"));
		m_vBtnQuXiao = (Button) layout.findViewById(Pub.getViewID(
				getContext(), "tztquanxianqianshuquxiaobtn"));
		m_vWebView = new WebView(m_vWebViewLayout.getContext());
		m_vWebView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_vWebViewLayout.addView(m_vWebView);
		String sUrl = "";
		// Page type picks the market prefix used to filter accounts and the key of the agreement
		// URL. An unknown type leaves both empty, so no URL loads and getAccountInfoData keeps no
		// rows.
		switch (this.d.m_nPageType) {
		case 2157:
		case 4075:
			m_sIntentType = "shw";
			sUrl = Rc.getMapValue().get("tztquanxianqianshuurlshfx", 1);
			break;
		case 2158:
		case 4076:
			m_sIntentType = "shd";
			sUrl = Rc.getMapValue().get("tztquanxianqianshuurlshts", 1);
			break;
		case 2159:
		case 4077:
			m_sIntentType = "szd";
			sUrl = Rc.getMapValue().get("tztquanxianqianshuurlszts", 1);
			break;
		default:
			break;
		}
		if (sUrl.length() > 0) {
			m_vWebView.loadUrl(sUrl);
		}
		showAccountList();
		m_vBtnKaiTong.setOnClickListener(mBtnClkLis);
		m_vBtnQuXiao.setOnClickListener(mBtnClkLis);
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// On a DPAD_CENTER key for any of the six page types, sends open or cancel according to
		// m_bIsKaitong, which the button listener set before showing the dialog.
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			switch (this.d.m_nPageType) {
			case 2157:
			case 2158:
			case 2159:
			case 4075:
			case 4076:
			case 4077:
				onReqKaiTongOrQuXiao(m_bIsKaitong);
				break;
			}

		}
	}

	/**
	 * Set by mBtnClkLis: true for the open button, false for cancel.
	 */
	private boolean m_bIsKaitong = false;

	private void onReqKaiTongOrQuXiao(boolean isKaiTong) {
		Req req = null;
		// Action 564 opens and 565 cancels; isRzrq chooses the four-argument Req form, as in
		// createReq.
		if (isKaiTong) {
			if (this.isRzrq) {
				req = new Req(564, 1, this, 1);
			} else {
				req = new Req(564, 1, this);
			}

		} else {
			if (this.isRzrq) {
				req = new Req(565, 1, this, 1);
			} else {
				req = new Req(565, 1, this);
			}

		}
		if (req != null) {
			m_bHaveSending = true;
			req.IsBg = false;
			req.sendData();
		}
	}

	private void showAccountList() {
		// Rebuilds one box per account, labelled name(account), and resets the selection to none.
		// An empty list keeps the old boxes, and the agree box is rewired in every case.
		if (this.m_AyGDAccountList != null && this.m_AyGDAccountList.size() > 0) {
			this.m_vGdAccountLayout.removeAllViews();
			this.m_nSelGDAccountListIndex = -1;
			for (int i = 0; i < this.m_AyGDAccountList.size(); i++) {
				CheckBox checkBox = new CheckBox(getContext());
				checkBox.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				checkBox.setText(new StringBuilder()
						.append(this.m_AyGDAccountList.get(i)[0]).append("(")
						.append(this.m_AyGDAccountList.get(i)[2]).append(")")
						.toString());
				checkBox.setTextColor(Color.BLACK);
				// The tag equals the box's child index, because the layout was emptied and boxes
				// are added in list order; the listener uses it to find the earlier box.
				checkBox.setTag(i);
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						int nID = (Integer) buttonView.getTag();
						if (nID < 0) {
							m_nSelGDAccountListIndex = -1;
							return;
						}
						if (isChecked) {
							// Unchecking the earlier box fires its own listener, which sets the
							// index to -1, so nID must be assigned afterwards; the boxes thus act
							// as a single choice.
							if (m_nSelGDAccountListIndex >= 0
									&& m_nSelGDAccountListIndex != nID) {
								CheckBox vv = (CheckBox) m_vGdAccountLayout
										.getChildAt(m_nSelGDAccountListIndex);
								vv.setChecked(false);
							}
							m_nSelGDAccountListIndex = nID;
						} else {
							m_nSelGDAccountListIndex = -1;
						}
						// Buttons are re-evaluated only while the agreement is ticked; otherwise
						// they stay disabled.
						if (m_vCheckBoxAgree.isChecked()) {
							setQuanXian();
						}
					}

				});
				m_vGdAccountLayout.addView(checkBox);
			}
			this.RefreshLayout();
		}

		setClickEnable();
	}

	private void setClickEnable() {
		// Called on each list rebuild; each setter replaces the listener registered before.
		m_vCheckBoxAgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ticking agree before picking an account is undone and dialog 941 asks for an
				// account first; the unticking fires the checked listener below, which disables
				// both buttons.
				if (m_nSelGDAccountListIndex < 0) {
					m_vCheckBoxAgree.setChecked(false);
					startDialog(941, "",
							"请先选择股东代码", 3);
				}

			}
		});
		m_vCheckBoxAgree
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							setQuanXian();
						} else {
							m_vBtnKaiTong.setEnabled(false);
							m_vBtnQuXiao.setEnabled(false);
						}
					}
				});
		if (!m_vCheckBoxAgree.isChecked()) {
			this.m_vBtnKaiTong.setEnabled(false);
			this.m_vBtnQuXiao.setEnabled(false);
		} else {
			setQuanXian();
		}
	}

	private void setQuanXian() {
		String strQuanXian = "";
		if (this.m_nSelGDAccountListIndex < 0) {
			this.m_vBtnKaiTong.setEnabled(false);
			this.m_vBtnQuXiao.setEnabled(false);
		} else if (this.m_AyGDAccountList != null
				&& this.m_AyGDAccountList.size() > 0
				&& this.m_nSelGDAccountListIndex < this.m_AyGDAccountList
						.size()) {
			// The rights column of the selected row decides the buttons; an empty rights value
			// disables both.
			strQuanXian = this.m_AyGDAccountList
					.get(this.m_nSelGDAccountListIndex)[3];

			if (strQuanXian != null && strQuanXian.length() > 0) {
				boolean isKaiTong = false;
				// Pages 2157 and 4075 look for "w", the other four for "d". For example, rights
				// "dw" on page 2158 contain "d", so only cancel is enabled, and rights "x" enable
				// only open.
				switch (d.m_nPageType) {
				case 2157:
				case 4075:
					isKaiTong = strQuanXian.indexOf("w") >= 0;
					break;
				case 2158:
					isKaiTong = strQuanXian.indexOf("d") >= 0;
					break;
				case 2159:
					isKaiTong = strQuanXian.indexOf("d") >= 0;
					break;
				case 4077:
					isKaiTong = strQuanXian.indexOf("d") >= 0;
					break;
				case 4076:
					isKaiTong = strQuanXian.indexOf("d") >= 0;
					break;
				default:
					break;
				}
				if (isKaiTong) {
					this.m_vBtnKaiTong.setEnabled(false);
					this.m_vBtnQuXiao.setEnabled(true);
				} else {

					this.m_vBtnKaiTong.setEnabled(true);
					this.m_vBtnQuXiao.setEnabled(false);
				}
			} else {
				this.m_vBtnKaiTong.setEnabled(false);
				this.m_vBtnQuXiao.setEnabled(false);
			}
		} else {
			this.m_vBtnKaiTong.setEnabled(false);
			this.m_vBtnQuXiao.setEnabled(false);
		}
	}

	private View.OnClickListener mBtnClkLis = new View.OnClickListener() {
		// Acts only on an enabled button: records open or cancel in m_bIsKaitong, then shows a
		// confirm dialog whose id is the page type.
		public void onClick(View v) {
			if (v != null) {
				String strMsg = "";
				if (v == m_vBtnKaiTong && m_vBtnKaiTong.isEnabled()) {
					m_bIsKaitong = true;
					switch (d.m_nPageType) {
					case 2157:
					case 4075:
						strMsg = "您确认要开通风险警示协议吗?";
						break;
					case 2158:
					case 4076:
						strMsg = "您确认要开通退市交易协议吗?";
						break;
					case 2159:
					case 4077:
						strMsg = "您确认要开通退市交易协议吗?";
						break;
					}
				} else if (v == m_vBtnQuXiao && m_vBtnQuXiao.isEnabled()) {
					m_bIsKaitong = false;
					switch (d.m_nPageType) {
					case 2157:
					case 4075:
						strMsg = "您确认要取消风险警示协议吗?";
						break;
					case 2158:
					case 4076:
						strMsg = "您确认要取消退市交易协议吗?";
						break;
					case 2159:
					case 4077:
						strMsg = "您确认要取消退市交易协议吗?";
						break;
					}
				}
				if (strMsg != null && strMsg.length() > 0) {
					startDialog(d.m_nPageType, "", strMsg,
							0);
				}
			}
		}
	};

	/** 设置标题 **/
	@Override
	public void setTitle() {
		this.isRzrq = false;
		// Pages 2157 to 2159 clear isRzrq and 4075 to 4077 set it, sharing titles pairwise; any
		// other page type keeps it false and leaves the title unchanged.
		switch (this.d.m_nPageType) {
		case 2157:
			this.isRzrq = false;
			d.m_sTitle = "上海风险警示板块权限设置";
			break;
		case 2158:
			this.isRzrq = false;
			d.m_sTitle = "上海退市整理板块权限设置";
			break;
		case 2159:
			this.isRzrq = false;
			d.m_sTitle = "深证退市整理板块权限设置";
			break;
		case 4075:
			this.isRzrq = true;

			d.m_sTitle = "上海风险警示板块权限设置";

			break;
		case 4076:
			this.isRzrq = true;

			d.m_sTitle = "上海退市整理板块权限设置";

			break;
		case 4077:
			this.isRzrq = true;

			d.m_sTitle = "深证退市整理板块权限设置";
			break;
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		this.setTitle(d.m_sTitle, "", "");
	}

}
