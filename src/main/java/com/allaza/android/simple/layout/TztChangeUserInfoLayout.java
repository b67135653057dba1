/*
 * Shows the current account's personal details and lets the user edit and resubmit them. Two form
 * variants exist, chosen by Rc.cfg.QuanShangID: onHtInit for 1600/1602 and onHxInit for 2700/2702.
 * createReq picks an action code from that ID and the mode flag m_nGoToChange (0 query, 1 modify).
 * setData fills the outgoing request for that action, and getData parses the answer and passes it
 * to dealAfterGetData. doDealAfterGetData copies the parsed values into the widgets. For 1600/1602
 * a confirmation dialog sits between the modify button and the send, and OnInitMap loads province
 * and city lists from an INI asset into two spinners.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CYlsIniFile;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @简介：个人资料
 */
public class TztChangeUserInfoLayout extends LayoutBase {

	/**
	 * Row containers, one per field. Which rows exist depends on the variant: Telephone and
	 * PostCode rows are created only by onHxInit, and Province, City and PostalCode rows only by
	 * onHtInit, so the others stay null. onConfirm and SetUserInfo read a row's visibility to
	 * decide whether its value is included.
	 */
	private LinearLayout mLayoutName = null;
	private LinearLayout mLayoutMobile = null;
	private LinearLayout mLayoutEmail = null;
	private LinearLayout mLayoutProvince = null;
	private LinearLayout mLayoutCity = null;
	private LinearLayout mLayoutAdd = null;
	private LinearLayout mLayoutPostalCode = null;
	private LinearLayout mLayoutTelephone = null;
	private LinearLayout mLayoutPostCode = null;

	/**
	 * Besides being the header, this field marks whether the form has been built: createReq calls
	 * onInit only while it is still null.
	 */
	private TextView mLableTopTextView = null;

	private TextView mTextLableName = null;
	private TextView mTextLableMobile = null;
	private TextView mTextLableEmail = null;
	private TextView mTextLableProvince = null;
	private TextView mTextLableCity = null;
	private TextView mTextLableAdd = null;
	private TextView mTextLablePostalCode = null;
	private TextView mTextLableTelephone = null;
	private TextView mTextLablePostCode = null;

	/**
	 * Value widgets matching the rows above. The name is a plain TextView and cannot be edited;
	 * the other fields are edit boxes or spinners, and they stay null in the variant that does not
	 * create them.
	 */
	private TextView mTextValueName = null;
	private tztEditText mTextValueMobile = null;
	private tztEditText mTextValueEmail = null;
	private tztSpinner mTextValueProvince = null;
	private tztSpinner mTextValueCity = null;
	private tztEditText mTextValueAdd = null;
	private tztEditText mTextValuePostalCode = null;
	private tztEditText mTextValueTelephone = null;
	private tztEditText mTextValuePostCode = null;

	/**
	 * Mode flag read by createReq, setData and getData. Action 13 serves both the query and the
	 * update, so this flag is what tells them apart. GoToChangeUserInfo sets it to 1 just before
	 * sending; nothing in this class sets it back to 0.
	 */
	private int m_nGoToChange = 0;// 0 查询，1 修改

	/**
	 * Replaced by GetHtUserInfo on every query answer, with each field set to a non-null string.
	 */
	private UserInfoClass m_pUserInfo = new UserInfoClass();// 返回的个人信息

	/**
	 * OnInitMap replaces this list with the INI section names when the asset loads, so this
	 * initial empty list only remains when the asset is missing or empty.
	 */
	private ArrayList<String> m_AyProvince = new ArrayList<String>(); // 存放省的名称，全部
	/**
	 * The same list instance backs the city spinner's adapter, so it is cleared and refilled in
	 * place whenever the province changes.
	 */
	private ArrayList<String> m_AyCity = new ArrayList<String>(); // 存放市的名称，根据所选省份显示
	/**
	 * Maps a province name to a map whose values are that province's city names; the inner keys
	 * are never read here.
	 */
	private HashMap<String, HashMap<String, String>> m_AyAllMap = new HashMap<String, HashMap<String, String>>();

	/**
	 * Column positions within row 1 of d.m_pDwRect, filled by GetUserInfo from the answer, with -1
	 * when a key is absent. doDealAfterGetData reads only the name, mobile, telephone, post, email
	 * and address indices.
	 */
	protected int SingleflagIndex;
	protected int UserCodeIndex;
	private int UserNameIndex;
	protected int KHBranchIndex;
	protected int SexIndex;
	private int AddressIndex;
	private int PostIndex;
	private int TelePhoneIndex, MobilePhoneIndex, EmailIndex;
	protected int ContactIndex;
	protected int ContactFreqIndex;
	protected int IdTypeIndex;
	protected int IdNoIndex;

	/**
	 * The page id nID becomes d.m_nPageType, which is later passed to record.CheckLoginPopupWindow
	 * and used as the confirmation dialog's action. The form itself is not built here; the first
	 * createReq call builds it.
	 */
	public TztChangeUserInfoLayout(Activity pActivity, View pSuperView, int nID, CRect pRect) {
		super(pActivity, pSuperView, pRect, nID, true);
		this.d.m_nPageType = nID;
		setTitle();
	}

	@Override
	public void onbtnClicked(Button pBtn) {
		// Only button actions 1104 and 1105 are handled here; every other action goes to the base
		// class.
		switch (pBtn.m_nAcrion) {
		case 1104: // 修改
			// For 1600/1602, modify first shows a summary for the user to confirm; for every other
			// ID the form is validated and sent at once.
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
				onConfirm();
			} else {
				GoToChangeUserInfo();
			}
			break;
		case 1105:// 返回
			BackPage();
			break;
		default:
			super.onbtnClicked(pBtn);
			break;
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		if (record.CheckLoginPopupWindow(d.m_nPageType, IsBg, record.getViewGroup(m_pView)))
			return;
		m_bHaveSending = true;
		Req req = null;
		// In modify mode, 1600/1602 reuse action 13, because setData and getData branch on
		// m_nGoToChange, while 2700/2702 use 185. Any other ID leaves req null, so nothing is
		// sent.
		if (m_nGoToChange == 1) {// 修改个人信息
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
				req = new Req(13, 1, this);
			} else if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {

				req = new Req(185, 1, this);
			}
		} else {
			// On the first query the form has not been built yet, so it is built here and
			// createReqWithoutLink runs before the query request is created.
			if (mLableTopTextView == null) {
				onInit();
				createReqWithoutLink();
			}
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {// 查询个人信息
				req = new Req(13, 1, this);
			} else if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {

				req = new Req(187, 1, this);

			}
		}

		// req is null when QuanShangID matches none of the four values.
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] byTemp = null;
		switch (req.action) {

		case 13:
			// The mode is passed on so that action 13 builds either the query (Direction 0) or the
			// update (Direction 1).
			byTemp = SetUserInfo(req, m_nGoToChange);
			break;
		case 187:
			byTemp = SetGetHxUserInfo(req);
			break;
		case 185:
			byTemp = SetHxUserInfo(req);
			break;
		default:
			break;
		}
		return byTemp;
	}

	/* 确认修改个人信息 */
	private void onConfirm() {
		// Builds one "label:value\r\n" line for each visible row. For example, with only the name
		// row (张三) and mobile row (13800000000) visible, the result is
		// "姓名:张三\r\n手机号:13800000000\r\n". onHtInit hides the province and city rows, so they are
		// left out while hidden. Confirming the dialog leads on to GoToChangeUserInfo through
		// DealDialogAction.
		if (m_bHaveSending)
			return;
		record.CloseSysKeyBoard();
		String strData = "";
		String strTemp = "";
		if (mLayoutName.getVisibility() == View.VISIBLE) {
			strData = mTextValueName.getText().toString();
			strTemp += ("姓名:" + strData + "\r\n");
		}
		if (mLayoutMobile.getVisibility() == View.VISIBLE) {
			strData = mTextValueMobile.getText().toString();
			strTemp += ("手机号:" + strData + "\r\n");
		}
		if (mLayoutEmail.getVisibility() == View.VISIBLE) {
			strData = mTextValueEmail.getText().toString();
			strTemp += ("Email:" + strData + "\r\n");
		}
		if (mLayoutProvince.getVisibility() == View.VISIBLE) {
			strData = (String) mTextValueProvince.getSelectedItem();
			strTemp += ("省份:" + strData + "\r\n");
		}
		if (mLayoutCity.getVisibility() == View.VISIBLE) {
			strData = (String) mTextValueCity.getSelectedItem();
			strTemp += ("城市:" + strData + "\r\n");
		}
		if (mLayoutAdd.getVisibility() == View.VISIBLE) {
			strData = mTextValueAdd.getText().toString();
			strTemp += ("地址:" + strData + "\r\n");
		}
		// The postal-code row is null-checked because onHxInit never creates it.
		if (mLayoutPostalCode != null && mLayoutPostalCode.getVisibility() == View.VISIBLE) {
			strData = mTextValuePostalCode.getText().toString();
			strTemp += ("邮编:" + strData + "\r\n");
		}
		// The dialog is shown only when at least one row contributed a line.
		if (!Pub.IsStringEmpty(strTemp)) {
			startDialog(d.m_nPageType, "", strTemp, 0);
		}
	}

	/* 校验个人信息，发起修改 */
	private void GoToChangeUserInfo() {
		// Checks run in a fixed order, and the first failure shows dialog 941 and returns, so the
		// user sees one message at a time and nothing is sent.
		if (m_bHaveSending)
			return;
		record.CloseSysKeyBoard();
		// For 2700/2702 a modify needs the grid from an earlier 187 query; without it the user is
		// told the data is empty.
		if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) && d.m_pDwRect == null) {
			startDialog(941, "温馨提示", "数据为空", 3);
			return;
		}
		String strData = "";

		strData = mTextValueMobile.getText().toString();
		// The mobile number must be exactly 11 characters, and each of the slices [0,4), [4,8) and
		// [8,11) must not give -1 from Pub.parseInt. For example, "13800138000" splits into
		// "1380", "0138" and "000". The length test comes first, so the substring calls cannot run
		// past the end.
		if (Pub.IsStringEmpty(strData) || strData.length() != 11
				|| Pub.parseInt(strData.substring(0, 4)) == -1 || Pub.parseInt(strData.substring(4, 8)) == -1
				|| Pub.parseInt(strData.substring(8, 11)) == -1) {

			startDialog(941, "温馨提示", "手机号码不正确且不能为空", 3);
			return;
		}

		strData = mTextValueEmail.getText().toString();
		// The only format rule for email is that it contains "@" somewhere.
		if (Pub.IsStringEmpty(strData) || (!(strData.indexOf("@") >= 0))) {

			startDialog(941, "温馨提示", "Email不正确且不能为空", 3);
			return;
		}

		strData = mTextValueAdd.getText().toString();
		if (Pub.IsStringEmpty(strData)) {
			startDialog(941, "温馨提示", "地址信息不能为空", 3);
			return;
		}

		// Both fields exist only after onHxInit, so the postcode and telephone checks apply only
		// to that variant. The telephone must be at least 6 characters long.
		if (mTextValuePostCode != null && mTextValueTelephone != null) {
			strData = mTextValuePostCode.getText().toString();
			if (Pub.IsStringEmpty(strData)) {
				startDialog(941, "温馨提示", "邮编信息不能为空", 3);
				return;
			}

			strData = mTextValueTelephone.getText().toString();
			if (Pub.IsStringEmpty(strData) || strData.length() < 6) {

				startDialog(941, "温馨提示", "电话信息不正确或不能为空", 3);
				return;
			}
		}

		// The mode must switch before createReq so that it builds the update request (13 with
		// Direction 1, or 185) instead of a query.
		m_nGoToChange = 1;// 修改个人信息
		createReq(false);
	}

	@Override
	public void BackPage() {
		super.BackPage();
	}

	/**
	 * With nFlag 0 it sends the query: Direction 0 plus the current account and password.
	 * Otherwise it sends Direction 1 plus the form values. Hidden or absent province, city and
	 * postal rows are sent as empty strings, so those keys are always present. Any exception is
	 * caught and the method still returns null.
	 */
	private byte[] SetUserInfo(Req req, int nFlag) {

		byte[] byTemp = null;
		try {
			req.addFunction();
			if (nFlag == 0) {
				req.SetString("Direction", "0");
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("Password", Rc.curAccount.password);
				req.SetString("PASSWORDTYPE", "0");
			} else {

				req.SetString("Direction", "1");
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("Password", Rc.curAccount.password);
				req.SetString("PASSWORDTYPE", "0");
				req.SetString("Mobile", mTextValueMobile.getText().toString());
				req.SetString("email", mTextValueEmail.getText().toString());

				if (mLayoutProvince.getVisibility() == View.VISIBLE) {
					req.SetString("state", (String) mTextValueProvince.getSelectedItem());
				} else {
					req.SetString("state", "");
				}

				if (mLayoutCity.getVisibility() == View.VISIBLE) {
					req.SetString("city", (String) mTextValueCity.getSelectedItem());
				} else {
					req.SetString("city", "");
				}
				req.SetString("street", mTextValueAdd.getText().toString());

				if (mLayoutPostalCode != null && mLayoutPostalCode.getVisibility() == View.VISIBLE) {
					if (!Pub.IsIntFormat(mTextValuePostalCode.getText().toString(), false)) {

					}
					req.SetString("PostCode", mTextValuePostalCode.getText().toString());
				} else {
					req.SetString("PostCode", "");
				}
			}
		} catch (Exception e) {
		}
		return byTemp;
	}

	/* 个人信息查询请求 */
	private byte[] SetGetHxUserInfo(Req req) {
		byte[] byTemp = null;
		try {
			req.addFunction();
			req.SetString("Direction", "0");
			req.SetString("Account", Rc.curAccount.account);
			req.SetString("Password", Rc.curAccount.password);
			req.SetString("PASSWORDTYPE", "0");
		} catch (Exception e) {
		}
		return byTemp;
	}

	/* 个人信息修改请求 */
	private byte[] SetHxUserInfo(Req req) {
		byte[] byTemp = null;
		try {
			req.addFunction();
			req.SetString("idtype", "");
			req.SetString("Id_no", "");
			req.SetString("Title", mTextValueAdd.getText().toString());
			req.SetString("zipcode", mTextValuePostCode.getText().toString());
			req.SetString("PHONECODE", mTextValueTelephone.getText().toString());
			req.SetString("MOBILETELPHONE", mTextValueMobile.getText().toString());
			req.SetString("EMAIL", mTextValueEmail.getText().toString());
			req.SetString("CONTACT", "");
			req.SetString("CONTACTFREP", "");
		} catch (Exception e) {
		}
		return byTemp;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 13: // 获取用户信息
			if (m_nGoToChange == 0) {// 查询信息
				GetHtUserInfo(req);
			} else {// 修改信息
				GetGoToChangeUserInfo(req);
			}
			break;
		case 187: {
			GetUserInfo(req);
		}
			break;
		case 185: {
			GetGoToChangeUserInfo(req);
		}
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

	@Override
	public void doDealAfterGetData(int nAction) {
		if (nAction == 187) {
			try {
				if (d.m_pDwRect != null) {
					for (int i = 0; i < this.d.m_pDwRect[0].length; i++) {
						if (this.d.m_pDwRect[1][i].toLowerCase().equals("shield"))
							d.m_pDwRect[1][i] = "";
					}
				}
				mTextValueName.setText(this.d.m_pDwRect[1][UserNameIndex]);
				mTextValueMobile.setText(this.d.m_pDwRect[1][MobilePhoneIndex]);
				mTextValueTelephone.setText(this.d.m_pDwRect[1][TelePhoneIndex]);
				mTextValuePostCode.setText(this.d.m_pDwRect[1][PostIndex]);
				mTextValueEmail.setText(this.d.m_pDwRect[1][EmailIndex]);
				mTextValueAdd.setText(this.d.m_pDwRect[1][AddressIndex]);
			} catch (Exception e) {
			}
			this.RefreshLayout();
		} else {
			// For other actions the form is filled only after a query (mode 0); after a modify
			// answer the fields keep whatever the user typed.
			if (m_nGoToChange == 0) {
				if (!Pub.IsStringEmpty(m_pUserInfo.sUserName)) {
					mTextValueName.setText(m_pUserInfo.sUserName);
				} else {
					mTextValueName.setText("");
				}

				if (!Pub.IsStringEmpty(m_pUserInfo.sMobileNo)) {
					mTextValueMobile.setText(m_pUserInfo.sMobileNo);
				} else {
					mTextValueMobile.setText("");
				}

				if (!Pub.IsStringEmpty(m_pUserInfo.sEmail)) {
					mTextValueEmail.setText(m_pUserInfo.sEmail);
				} else {
					mTextValueEmail.setText("");
				}

				if (!Pub.IsStringEmpty(m_pUserInfo.sStreet)) {
					mTextValueAdd.setText(m_pUserInfo.sStreet);
				} else {
					mTextValueAdd.setText("");
				}

				if (!Pub.IsStringEmpty(m_pUserInfo.sState)) {
					String strData = m_pUserInfo.sState;
					if (strData != null && strData.length() > 0) {
						// The province and city are chosen by exact string match (compareTo == 0).
						// When nothing matches, the spinner keeps its current selection. m_AyCity
						// holds the cities of whichever province was last loaded.
						for (int i = 0; i < m_AyProvince.size(); i++) {
							if (m_AyProvince.get(i).compareTo(strData) == 0) {
								mTextValueProvince.setSelection(i);
								break;
							}
						}
					}
				} else {
					mTextValueProvince.setSelection(0);
				}

				if (!Pub.IsStringEmpty(m_pUserInfo.sCite)) {
					String strData = m_pUserInfo.sCite;
					if (strData != null && strData.length() > 0) {
						for (int i = 0; i < m_AyCity.size(); i++) {
							if (m_AyCity.get(i).compareTo(strData) == 0) {
								mTextValueCity.setSelection(i);
								break;
							}
						}
					}
				} else {
					mTextValueCity.setSelection(0);
				}

				// Postal code applies only to the onHtInit form, which is the one that creates
				// mTextValuePostalCode.
				if (!Pub.IsStringEmpty(m_pUserInfo.sPostCode) && mTextValuePostalCode != null) {
					mTextValuePostalCode.setText(m_pUserInfo.sPostCode);
				} else {
					mTextValuePostalCode.setText("");
				}
			}
		}
	}

	/* 确认弹框后发起修改 */
	@Override
	public void DealDialogAction(int nAction, int m_cKeyCode) {
		// Continues to validation and send only when the dialog callback reports key code 23
		// together with action 2148.
		if (m_cKeyCode == 23 && nAction == 2148) {
			GoToChangeUserInfo();
		}
	}

	/* 解析个人信息查询应答 */
	private boolean GetHtUserInfo(Req req) throws Exception {
		// A new object is created for every answer. Each key that is empty in the answer becomes
		// "", so doDealAfterGetData never meets null. The answer keys "cite" and "ZipCode" fill
		// sCite and sPostCode. The method always returns true.
		m_pUserInfo = new UserInfoClass();

		String tempString = req.Ans.GetString("UserName");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sUserName = "";
		} else {
			m_pUserInfo.sUserName = tempString;
		}

		tempString = req.Ans.GetString("MobileNo");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sMobileNo = "";
		} else {
			m_pUserInfo.sMobileNo = tempString;
		}

		tempString = req.Ans.GetString("state");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sState = "";
		} else {
			m_pUserInfo.sState = tempString;
		}

		tempString = req.Ans.GetString("cite");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sCite = "";
		} else {
			m_pUserInfo.sCite = tempString;
		}

		tempString = req.Ans.GetString("email");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sEmail = "";
		} else {
			m_pUserInfo.sEmail = tempString;
		}

		tempString = req.Ans.GetString("street");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sStreet = "";
		} else {
			m_pUserInfo.sStreet = tempString;
		}

		tempString = req.Ans.GetString("Direction");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sDirection = "";
		} else {
			m_pUserInfo.sDirection = tempString;
		}

		tempString = req.Ans.GetString("account");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sAccount = "";
		} else {
			m_pUserInfo.sAccount = tempString;
		}

		tempString = req.Ans.GetString("ZipCode");

		if (Pub.IsStringEmpty(tempString)) {
			m_pUserInfo.sPostCode = "";
		} else {
			m_pUserInfo.sPostCode = tempString;
		}
		return true;
	}

	/* 解析个人信息表格应答 */
	private boolean GetUserInfo(Req req) throws Exception {
		// Row 0 of the parsed grid gives the loop width in doDealAfterGetData and row 1 holds the
		// values. Each index below defaults to -1 when the answer lacks its key.
		d.m_pDwRect = Req.parseDealInfo(req.Ans.GetString("grid"), 2);

		SingleflagIndex = req.Ans.GetInt("SingleflagIndex", -1);
		UserCodeIndex = req.Ans.GetInt("UserCodeIndex", -1);
		UserNameIndex = req.Ans.GetInt("UserNameIndex", -1);
		KHBranchIndex = req.Ans.GetInt("KHBranchIndex", -1);
		SexIndex = req.Ans.GetInt("SexIndex", -1);
		AddressIndex = req.Ans.GetInt("AddressIndex", -1);
		PostIndex = req.Ans.GetInt("PostIndex", -1);
		TelePhoneIndex = req.Ans.GetInt("TelePhoneIndex", -1);
		MobilePhoneIndex = req.Ans.GetInt("MobilePhoneIndex", -1);
		EmailIndex = req.Ans.GetInt("EmailIndex", -1);
		ContactIndex = req.Ans.GetInt("ContactIndex", -1);
		ContactFreqIndex = req.Ans.GetInt("ContactFreqIndex", -1);
		IdTypeIndex = req.Ans.GetInt("IdTypeIndex", -1);
		IdNoIndex = req.Ans.GetInt("IdNoIndex", -1);

		return true;
	}

	/* 修改结果提示 */
	private boolean GetGoToChangeUserInfo(Req req) throws Exception {

		// Shows the server's errorMsg in dialog 937, with no separate handling for success or
		// failure.
		startDialog(937, "", req.errorMsg, 1);
		return true;
	}

	@Override
	public void onInit() {

		// Existing children are removed, so calling this again rebuilds the form. The header is
		// created before the branch because both variants add it first. For an ID outside the four
		// values, only the header and toolbar are built.
		removeAllViews();

		mLableTopTextView = newTopTextView("个人信息修改");

		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			onHtInit();
		else if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
			onHxInit();

		super.setToolBar();
	}

	public void onHtInit() {

		// The horizontal padding is three times the border padding. The first row gets 10 extra on
		// top and the address row 10 extra at the bottom. For example, with m_nBorderPadding 4,
		// left and right are 12 and top is 4, or 14 on the name row.
		int nLeftPad = 3 * m_nBorderPadding;
		int nTopPad = m_nBorderPadding;
		int nRightPad = 3 * m_nBorderPadding;
		int nBottomPad = m_nBorderPadding;
		int nOrientation = 0;
		int nGravity = 0;
		int nMainFont = record.m_nMainFont;

		// // 姓名
		mLayoutName = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), nOrientation);
		mLayoutName.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutName.setPadding(nLeftPad, nTopPad + 10, nRightPad, nBottomPad);
		// Labels have a fixed width of 90dp, converted by record.Dip2Pix, so the value widgets
		// line up and fill the rest of the row.
		mTextLableName = newTextView("姓名", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueName = newTextView("", nOrientation, nMainFont, LayoutParams.FILL_PARENT, nGravity);
		mLayoutName.addView(mTextLableName);
		mLayoutName.addView(mTextValueName);

		// // 手机号
		mLayoutMobile = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutMobile.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutMobile.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad);
		mTextLableMobile = newTextView("手机号", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueMobile = newEditText("输入手机号", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mLayoutMobile.addView(mTextLableMobile);
		mLayoutMobile.addView(mTextValueMobile);

		// //Email
		mLayoutEmail = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutEmail.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutEmail.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad);
		mTextLableEmail = newTextView("Email", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueEmail = newEditText("输入Email", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mLayoutEmail.addView(mTextLableEmail);
		mLayoutEmail.addView(mTextValueEmail);

		// //省份
		mLayoutProvince = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutProvince.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutProvince.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad);
		mTextLableProvince = newTextView("省份", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueProvince = newSpinner("省份");
		mLayoutProvince.addView(mTextLableProvince);
		mLayoutProvince.addView(mTextValueProvince);
		// The province and city rows start hidden, so onConfirm leaves them out and SetUserInfo
		// sends "" for state and city.
		mLayoutProvince.setVisibility(View.GONE);

		// //城市
		mLayoutCity = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutCity.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutCity.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad);
		mTextLableCity = newTextView("城市", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueCity = newSpinner("城市");
		mLayoutCity.addView(mTextLableCity);
		mLayoutCity.addView(mTextValueCity);
		mLayoutCity.setVisibility(View.GONE);

		// //地址
		mLayoutAdd = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutAdd.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutAdd.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad + 10);
		mTextLableAdd = newTextView("地址", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueAdd = newEditText("输入地址", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mLayoutAdd.addView(mTextLableAdd);
		mLayoutAdd.addView(mTextValueAdd);

		// //邮编
		mLayoutPostalCode = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutPostalCode.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutPostalCode.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad + 10);
		mTextLablePostalCode = newTextView("邮编", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValuePostalCode = newEditText("输入邮政编码", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mLayoutPostalCode.addView(mTextLablePostalCode);
		mLayoutPostalCode.addView(mTextValuePostalCode);

		// Has to run after both spinners exist, because it sets their adapters and listeners.
		OnInitMap();

		// The order of these addView calls is the order of the rows on screen.
		this.addView(mLableTopTextView);
		this.addView(mLayoutName);
		this.addView(mLayoutMobile);
		this.addView(mLayoutEmail);
		this.addView(mLayoutProvince);
		this.addView(mLayoutCity);
		this.addView(mLayoutAdd);
		this.addView(mLayoutPostalCode);
	}

	public void onHxInit() {
		int nLeftPad = 3 * m_nBorderPadding;
		int nTopPad = m_nBorderPadding;
		int nRightPad = 3 * m_nBorderPadding;
		int nBottomPad = m_nBorderPadding;
		int nOrientation = 0;
		int nGravity = 0;
		int nMainFont = record.m_nMainFont;

		// // 姓名
		mLayoutName = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), nOrientation);
		mLayoutName.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutName.setPadding(nLeftPad, nTopPad + 10, nRightPad, nBottomPad);
		mTextLableName = newTextView("姓名", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueName = newTextView("", nOrientation, nMainFont, LayoutParams.FILL_PARENT, nGravity);
		mLayoutName.addView(mTextLableName);
		mLayoutName.addView(mTextValueName);

		// // 手机号
		mLayoutMobile = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutMobile.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutMobile.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad);
		mTextLableMobile = newTextView("手机号", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueMobile = newEditText("输入手机号", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The mobile and telephone fields use the phone keypad, the postcode uses a numeric
		// keypad, and the email field uses the email text variant.
		mTextValueMobile.setInputType(InputType.TYPE_CLASS_PHONE);
		mLayoutMobile.addView(mTextLableMobile);
		mLayoutMobile.addView(mTextValueMobile);

		// // 联系电话
		mLayoutTelephone = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutTelephone.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutTelephone.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad);
		mTextLableTelephone = newTextView("联系电话", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueTelephone = newEditText("输入联系电话", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mTextValueTelephone.setInputType(InputType.TYPE_CLASS_PHONE);
		mLayoutTelephone.addView(mTextLableTelephone);
		mLayoutTelephone.addView(mTextValueTelephone);

		// // 邮编
		mLayoutPostCode = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutPostCode.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutPostCode.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad);
		mTextLablePostCode = newTextView("邮编", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValuePostCode = newEditText("输入邮编", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mTextValuePostCode.setInputType(InputType.TYPE_CLASS_NUMBER);
		mLayoutPostCode.addView(mTextLablePostCode);
		mLayoutPostCode.addView(mTextValuePostCode);

		// // Email
		mLayoutEmail = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutEmail.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutEmail.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad);
		mTextLableEmail = newTextView("Email", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueEmail = newEditText("输入Email", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mTextValueEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		mLayoutEmail.addView(mTextLableEmail);
		mLayoutEmail.addView(mTextValueEmail);

		// //地址
		mLayoutAdd = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), nOrientation);
		mLayoutAdd.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutAdd.setPadding(nLeftPad, nTopPad, nRightPad, nBottomPad + 10);
		mTextLableAdd = newTextView("地址", nOrientation, nMainFont, record.Dip2Pix(90), nGravity);
		mTextValueAdd = newEditText("输入地址", LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mTextValueAdd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
		mLayoutAdd.addView(mTextLableAdd);
		mLayoutAdd.addView(mTextValueAdd);

		// This variant has no province, city or postal rows, so those fields stay null.
		this.addView(mLableTopTextView);
		this.addView(mLayoutName);
		this.addView(mLayoutMobile);
		this.addView(mLayoutTelephone);
		this.addView(mLayoutPostCode);
		this.addView(mLayoutEmail);
		this.addView(mLayoutAdd);
	}

	@Override
	public void setTitle() {
		// The title is set only when Rc.cfg.IsPhone is true.
		if (Rc.cfg.IsPhone) {
			d.m_sTitle = "个人信息修改";
			setSelfTitle();
		}
	}

	/* 设置标题栏 */
	public void setSelfTitle() {
		this.setTitle(d.m_sTitle, "", "");
	}

	/**
	 * The INI sections become the province list, and each section's values become that province's
	 * cities. Cities come out in the order of HashMap.values(), not necessarily the file order. If
	 * the asset is missing or empty, the province list stays cleared and the city list is left as
	 * it was. The first province's cities are loaded, then both spinners are set to index 0.
	 */
	private void OnInitMap() {
		m_AyProvince.clear();
		m_AyAllMap.clear();

		byte[] aby;
		aby = Rc.getAssetsBytes(Rc.m_pActivity, "tzt_provincecity_cn.ini");

		if (aby != null && aby.length > 0) {
			m_AyAllMap = new HashMap<String, HashMap<String, String>>();
			CYlsIniFile pIni = new CYlsIniFile(aby);

			m_AyProvince = pIni.m_aySection;
			m_AyAllMap = pIni.m_pMapValue;
		}

		// 省
		ArrayAdapter<String> ProvinceAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, m_AyProvince);

		ProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mTextValueProvince.setAdapter(ProvinceAdapter);

		// The first province's cities are loaded straight away, so the city spinner is filled
		// before any selection event fires.
		if (m_AyProvince.size() > 0) {
			String strProvince = m_AyProvince.get(0);
			HashMap<String, String> p_Citymap = new HashMap<String, String>();
			p_Citymap = m_AyAllMap.get(strProvince);

			String[] strCity = new String[p_Citymap.size()];

			p_Citymap.values().toArray(strCity);
			m_AyCity.clear();
			for (int i = 0; i < strCity.length; i++) {
				String city_item = strCity[i];

				m_AyCity.add(city_item);
			}
		}

		ArrayAdapter<String> CityAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, m_AyCity);
		CityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTextValueCity.setAdapter(CityAdapter);

		// One listener serves both spinners; it tells them apart by the parent view.
		mTextValueProvince.setOnItemSelectedListener(mSpinnerSelect);
		mTextValueCity.setOnItemSelectedListener(mSpinnerSelect);

		mTextValueProvince.setSelection(0);
		mTextValueCity.setSelection(0);
	}

	/**
	 * Holds the strings from an action-13 query answer. sDirection and sAccount are filled in but
	 * not read anywhere in this class.
	 */
	class UserInfoClass {

		public String sUserName; // 姓名
		public String sMobileNo; // 手机号
		public String sEmail; // Email
		public String sPostCode; // 邮编
		public String sState; // 省
		public String sCite; // 市
		public String sStreet; // 地址
		public String sDirection;
		public String sAccount;
	}

	/**
	 * When the province changes, m_AyCity is rebuilt from that province's city map and a new
	 * adapter is set, which resets the city spinner to index 0, since iSelect never changes. A
	 * null or empty province name returns early. Selecting a city triggers no action.
	 */
	private AdapterView.OnItemSelectedListener mSpinnerSelect = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The two spinners are told apart by comparing their hashCode values.
			if (parent.hashCode() == mTextValueProvince.hashCode()) {
				String strProvince = (String) mTextValueProvince.getSelectedItem();
				if (strProvince == null || strProvince.length() <= 0) {
					return;
				}

				HashMap<String, String> p_Citymap = new HashMap<String, String>();
				p_Citymap = m_AyAllMap.get(strProvince);

				String[] strCity = new String[p_Citymap.size()];

				p_Citymap.values().toArray(strCity);
				m_AyCity.clear();

				int iSelect = 0;

				for (int i = 0; i < strCity.length; i++) {
					String city_item = strCity[i];

					m_AyCity.add(city_item);
				}

				ArrayAdapter<String> CityAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, m_AyCity);
				CityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mTextValueCity.setAdapter(CityAdapter);
				mTextValueCity.setSelection(iSelect);
			} else if (parent.hashCode() == mTextValueCity.hashCode()) {
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
}
