/*
 * Builds and runs the trading login screen. onInit creates the input views. The click listeners
 * check the input, write it into the Rc account slot for the page type, and call createReq, which
 * sends a request chosen from the page type and the m_nGoToJYLogin mode. setData fills each
 * outgoing request by its action number. getData parses the reply and clears m_bHaveSending; it
 * then either refills the account and department lists or, after a login, saves the remembered
 * account and opens another page. The shared state is the layout's own fields, Rc's static account
 * slots and lists, and record's saved account values, and most branches turn on Rc.cfg.QuanShangID
 * and Rc.cfg.JY_Login_Type.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * Login page for trading accounts. The page type picks the account slot: 4020 fills
 * Rc.curRZRQAccount and gets the "融资融券登录" title, 4691 fills Rc.curFuturesAccount, and 2050 and 10090 fill
 * Rc.curAccount. onInit rebuilds the whole view tree, so any view field may be replaced after a
 * tab switch or a list reload.
 */
public class JYLoginLayout extends LayoutBase {

	/**
	 * Divider image, created and added only when QuanShangID is 2700 or 2702; for other IDs it
	 * stays null.
	 */
	protected ImageView m_lineImage;
	protected LinearLayout m_loginNameLayout;
	protected LinearLayout m_PasswordLayout;
	protected LinearLayout m_CompwLayout;
	protected LinearLayout m_DTPasswordCheckBoxLayout;
	protected LinearLayout m_DTPasswordLayout;
	protected LinearLayout m_AccountTypeLayout;
	protected LinearLayout m_btnAddDelLayout;
	protected LinearLayout m_MoNiJiaoYiLayout;
	/**
	 * Holds m_DtklSpinner and, like m_btnOnlyHQLayout, is only built when QuanShangID is 2700 or
	 * 2702.
	 */
	protected LinearLayout m_SelSafeLayout;
	protected LinearLayout m_YybListTypeLayout;
	protected LinearLayout m_TabLayout;
	protected LinearLayout m_btnOnlyHQLayout;
	protected TextView m_ForceTextView;
	protected LinearLayout m_RemAccLayout;
	protected LinearLayout m_BlankLayout;

	/**
	 * Image toggle for remembering the account. Its on or off image mirrors m_bIsRemUserAcc, which
	 * pToggleClickListener flips.
	 */
	protected ImageView m_toggleButton;
	protected TextView m_InfoTextView;
	protected CheckBox m_cDongTaiCheckBox;

	/**
	 * Chooses between the locally generated code (position 0) and the dynamic password (position
	 * 1). The choice is stored in m_bSelected, which the login check and getDtklInfoString read.
	 */
	protected tztSpinner m_DtklSpinner;
	protected Button m_btnGetDtkl;
	protected Button m_btnAdd;
	protected Button m_btnDel;
	protected Button m_btnOnlyHQ;
	protected Button m_MoNiJiaoYiButton;

	protected LinearLayout m_warnPhoneLayout;
	protected LinearLayout m_warnPhoneLayout1;
	protected LinearLayout m_warnUrlLayout;
	protected LinearLayout m_YZMLayout;
	/**
	 * Four-digit code from 1000 to 9999. It is regenerated on every onInit and shown in
	 * m_YZMTextView, and pLoginClickListener compares the typed code with it.
	 */
	protected String mYZM;

	protected tztSpinner m_AccountTypeSpinner;
	protected tztSpinner m_YybListTypeSpinner;

	protected TextView m_loginNameTextView;
	/**
	 * Typed account field used in place of m_loginNameTextView when JY_Login_Type is 2. It is
	 * created in every onInit but only added to the layout in that mode.
	 */
	protected tztEditText m_HxscUserAccountEditText;
	protected tztEditText m_PasswordEditText;
	protected tztEditText m_CompwEditText;
	/**
	 * Dynamic password input. It also receives the AnswerNo returned by action 395.
	 */
	protected tztEditText m_DTPwdEditText;
	/**
	 * createReq treats a null value here as a sign that onInit has not built the views yet.
	 */
	protected TextView m_TopLabelTextView;
	protected TextView m_YZMTextView;
	protected tztEditText m_YZMEditText;
	protected CheckBox m_HxscUserAccRemBox;
	protected WebLayout web;

	/**
	 * Rows parsed from the accounttype field of the 201 reply. Column 0 is the code sent to the
	 * server and column 1 the text shown in the spinner.
	 */
	protected String[][] m_pAccountType;
	/**
	 * Rows parsed from the Grid field of the 201 reply, with the same column use: 0 holds the
	 * department code, 1 the name.
	 */
	protected String[][] m_pDepartment;
	/**
	 * Last accepted all-digit values of the communication password and trading password fields.
	 * SetTextChanged puts them back when a non-digit is typed.
	 */
	protected String m_tmpCommPassWord;
	protected String m_tmpPassWord;

	/**
	 * Mode read by createReq: 0 loads the account list or the department data, 1 logs in, 2
	 * deletes the shown account, and 395 asks for a dynamic password. Mode 395 resets itself to 0
	 * when its request is built.
	 */
	protected int m_nGoToJYLogin = 0;

	/**
	 * Accounts from Rc.AccountList that fit the current tab or page type. The picker dialog,
	 * setCurAccount and onSaveAccount all index into it through m_nSelectIndex1. Its elements are
	 * the same objects as in Rc.AccountList, not copies.
	 */
	protected Vector<Account> lsAccount = new Vector<Account>();

	/**
	 * Index of the selected tab in m_TabTextView, equal to that tab's view id. It only matters for
	 * QuanShangID 1500 or 1501, where the constructor may preset it to 0 or 1.
	 */
	protected int m_nTab = 0;

	/**
	 * Set by pLoginClickListener when the chosen department's name contains 融资融券. With
	 * JY_Login_Type 2 it sends a page-2050 login through the RZRQ request 104, and getData then
	 * picks the RZRQ target page.
	 */
	protected boolean bIsRzrqYYB = false;
	/**
	 * Spinner labels with a placeholder at position 0. lsDepartmentIndex holds the matching codes
	 * without that placeholder, so label i+1 pairs with code i.
	 */
	protected ArrayList<String> lsDepartment = new ArrayList<String>();
	protected ArrayList<String> lsDepartmentIndex = new ArrayList<String>();
	protected ArrayList<String> lsAccountType = new ArrayList<String>();
	protected ArrayList<String> lsAccountTypeIndex = new ArrayList<String>();
	protected ArrayList<String> lsHxSaveTypeIndex = new ArrayList<String>();
	/**
	 * Index into lsDepartmentIndex, kept one below the spinner position. A value of -1 means the
	 * placeholder is chosen, and then no department code is written.
	 */
	protected int nDepartmentIndex = 0;
	/**
	 * Position in the account type spinner, used directly as an index into lsAccountTypeIndex
	 * because that list has no placeholder.
	 */
	protected int nAccountTypeIndex = 0;
	protected String mGetDtkl_phone;
	protected String mGetDtkl_yyb;
	/**
	 * AnswerNo from a 395 reply. doDealAfterGetData copies it into m_DTPwdEditText and then clears
	 * it.
	 */
	protected String mGetDtkl_AnswerNo;
	/**
	 * Tab labels for QuanShangID 1500 or 1501. Each tag is a String array whose element 1 is the
	 * account type prefix matched against Account.Type; tab 0 carries "all".
	 */
	protected TextView[] m_TabTextView;
	/**
	 * Gives the tapped tab the swapped colours, stores its id as m_nTab and rebuilds the page.
	 */
	public View.OnClickListener m_ClickTab = new View.OnClickListener() {
		public void onClick(View v) {
			for (int i = 0; i < m_TabTextView.length; i++) {
				v.setBackgroundColor(Pub.BgColor);
				m_TabTextView[i]
						.setTextColor(Pub.fontColor);
			}
			v.setBackgroundColor(Pub.fontColor);
			((TextView) v).setTextColor(Pub.BgColor);
			m_nTab = v.getId();
			// onInit creates fresh views, so any view reference taken before this call points at a
			// view that is no longer attached.
			onInit();
		}
	};

	/**
	 * Flips the remember-account flag and its image. The flag is only persisted later, by
	 * onSaveAccount or by the 101 and 104 reply handlers.
	 */
	public View.OnClickListener pToggleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			m_bIsRemUserAcc = !m_bIsRemUserAcc;
			if (m_bIsRemUserAcc) {
				m_toggleButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tzt_toggle_on"));
			} else {
				m_toggleButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tzt_toggle_off"));
			}
			RefreshLayout();
		}
	};

	/**
	 * Shows the account picker unless a request is in flight or Rc.AccountList is empty. In the
	 * tab, 4020 and 2050 branches the labels follow lsAccount order, so the position that
	 * DealDialogAction receives for dialog type 936 matches the list setCurAccount reads.
	 */
	public View.OnClickListener pAccountClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (!m_bHaveSending
					&& !Pub.IsVectorEmpty(Rc.AccountList)) {
				String[] pArray;
				// With tabs, only the bare account numbers are listed. The other branches add the
				// department after a dash, so account 123456 in department X shows as 123456-X.
				if (m_TabTextView != null && m_TabTextView.length > 1) {
					// 普通交易账号选择
					if (lsAccount.size() == 0) {
						// An empty filtered list shows no dialog, even when Rc.AccountList has
						// entries.
						return;
					}

					pArray = new String[lsAccount.size()];
					for (int i = 0; i < lsAccount.size(); i++) {
						pArray[i] = lsAccount.elementAt(i).account;
					}
				} else if (d.m_nPageType == 4020 && lsAccount != null
						&& lsAccount.size() > 0) {
					pArray = new String[lsAccount.size()];
					for (int i = 0; i < lsAccount.size(); i++) {
						pArray[i] = lsAccount.elementAt(i).account + "-"
								+ lsAccount.elementAt(i).departName;
					}
				} else if (d.m_nPageType == 2050 && lsAccount != null
						&& lsAccount.size() > 0) {
					pArray = new String[lsAccount.size()];
					for (int i = 0; i < lsAccount.size(); i++) {
						pArray[i] = lsAccount.elementAt(i).account + "-"
								+ lsAccount.elementAt(i).departName;
					}
				} else {
					pArray = new String[Rc.AccountList.size()];
					for (int i = 0; i < Rc.AccountList.size(); i++) {
						pArray[i] = Rc.AccountList.elementAt(i).account
								+ "-"
								+ Rc.AccountList.elementAt(i).departName;
					}
				}

				if (pArray != null && pArray.length > 0) {
					// Type 936 ties the user's choice back to DealDialogAction.
					new MyDialog(Rc.m_pActivity,
							m_pLayoutBase, 936, "选择账号", pArray);
					resetDialog();
				}
			}
		}
	};

	/**
	 * Checks the form, writes the entered values into the Rc account slot for the page and sends
	 * the login in mode 1. While a request is in flight, taps are ignored.
	 */
	public View.OnClickListener pLoginClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (m_bHaveSending) {
				return;
			}

			String account = "";
			// JY_Login_Type 2 reads the typed account field. Other types read the account picked
			// into m_loginNameTextView.
			if (Rc.cfg.JY_Login_Type == 2) {
				account = m_HxscUserAccountEditText.getText().toString();
			} else {
				account = m_loginNameTextView.getText().toString();
			}

			String password = m_PasswordEditText.getText().toString();
			String commword = "";
			String dongtaipwd = "";
			String yym = "";

			if (Rc.cfg.QuanShangID == 2700
					|| Rc.cfg.QuanShangID == 2702) {
				yym = m_YZMEditText.getText().toString();
			}

			// The code is checked only when the dynamic password is not chosen. For 2700 and 2702
			// an empty code fails, and for any ID a non-empty code that differs from mYZM fails.
			// For example, with mYZM 1437 a typed 1473 shows the error dialog.
			if (!m_bSelected
					&& ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
							&& Pub.IsStringEmpty(yym) || !Pub
								.IsStringEmpty(yym) && !yym.equals(mYZM))) {
				startDialog(941, "温馨提示", "验证码不正确!", 3);
			} else if (account.equals("")) {
				startDialog(941, "温馨提示", "交易账号不能为空!", 3);
			} else if (password.equals("")) {
				startDialog(941, "温馨提示", "交易密码不能为空!", 3);
			} else {
				// The communication password is required only when the page's slot has NeedCompw
				// set, the same flag setvalueaccount uses to show m_CompwLayout. Otherwise the
				// dynamic password is required when record.m_iDongTai is 1 and dynamic login is
				// chosen.
				if (d.m_nPageType == 2050
						&& Rc.curAccount != null
						&& Rc.curAccount.NeedCompw
						|| d.m_nPageType == 4020
						&& Rc.curRZRQAccount != null
						&& Rc.curRZRQAccount.NeedCompw) {
					commword = m_CompwEditText.getText().toString();
					if (commword.equals("")) {
						startDialog(941, "温馨提示", "通讯密码不能为空!",
								3);
						return;
					}
				} else if (record.m_iDongTai == 1 && m_bSelected) {
					dongtaipwd = m_DTPwdEditText.getText().toString();
					if (dongtaipwd.equals("")) {
						startDialog(941, "温馨提示", "动态口令不能为空!",
								3);
						return;
					}
				}
				// Recomputed on every attempt. Because of the placeholder, spinner position 2
				// gives nDepartmentIndex 1 and the name lsDepartment.get(2).
				bIsRzrqYYB = false;
				String yybName = "";
				if (nDepartmentIndex >= 0 && lsDepartment != null
						&& lsDepartment.size() > 0
						&& nDepartmentIndex < lsDepartment.size()) {
					if (lsDepartment.size() > nDepartmentIndex + 1) {
						yybName = lsDepartment.get(nDepartmentIndex + 1);
					}
				}
				if (yybName.toLowerCase().indexOf("融资融券") >= 0) {
					bIsRzrqYYB = true;
				}
				// The RZRQ slot is used for page 4020. It is also used for page 2050 when either
				// JY_Login_Type 2 picked a department named 融资融券, or QuanShangID 1500 or 1501 is
				// on a tab whose type starts with rzrq. Short-circuiting keeps m_TabTextView
				// untouched for other IDs.
				if (d.m_nPageType == 4020
						|| (((Rc.cfg.JY_Login_Type == 2 && bIsRzrqYYB)
						|| ((Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501) && ((String[]) m_TabTextView[m_nTab]
								.getTag())[1].startsWith("rzrq")))
						&& d.m_nPageType == 2050)) {

					// The slot may be an lsAccount entry set by setvalueaccount, so these writes
					// also change that entry in Rc.AccountList.
					if (Rc.curRZRQAccount == null)
						Rc.curRZRQAccount = new Account();

					Rc.curRZRQAccount.account = account;
					Rc.curRZRQAccount.password = password;
					if (Rc.curRZRQAccount.NeedCompw) {
						Rc.curRZRQAccount.ComPassword = commword;
					}
					if (record.m_iDongTai == 1 && m_bSelected) {
						if (Rc.cfg.QuanShangID == 2700
								|| Rc.cfg.QuanShangID == 2702) {
							Rc.curRZRQAccount.ComPassword = commword;
						} else {
							Rc.curRZRQAccount.DtPassword = dongtaipwd;
						}
					} else if (Rc.curRZRQAccount.IsShowDongTai) {
						Rc.curRZRQAccount.DtPassword = dongtaipwd;
					}

					// With JY_Login_Type 2 an account type must be chosen. Without a valid index
					// the login stops with a dialog, and nothing is sent.
					if (Rc.cfg.JY_Login_Type == 2) {
						if (nAccountTypeIndex >= 0 && lsAccountTypeIndex != null
								&& lsAccountTypeIndex.size() > 0
								&& nAccountTypeIndex < lsAccountTypeIndex.size()) {
							Rc.curRZRQAccount.Type = lsAccountTypeIndex
									.get(nAccountTypeIndex);
						} else {
							startDialog(941, "温馨提示", "选择账号类型!",
									3);
							return;
						}
						// A department code is written only for a real department. The placeholder
						// (index -1) leaves departIndex as it was.
						if (nDepartmentIndex >= 0
								&& lsDepartmentIndex != null
								&& lsDepartmentIndex.size() > 0
								&& nDepartmentIndex < lsDepartmentIndex.size()) {
							Rc.curRZRQAccount.departIndex = lsDepartmentIndex
									.get(nDepartmentIndex);
						}
					}

				} else if (d.m_nPageType == 2050 || d.m_nPageType == 10090) {
					// Pages 2050 and 10090 fill the normal slot, Rc.curAccount, the same way as
					// the RZRQ branch above.
					if (Rc.curAccount == null)
						Rc.curAccount = new Account();
					Rc.curAccount.account = account;
					Rc.curAccount.password = password;
					if (Rc.curAccount.NeedCompw)
						Rc.curAccount.ComPassword = commword;
					if (record.m_iDongTai == 1 && m_bSelected) {
						if (Rc.cfg.QuanShangID == 2700
								|| Rc.cfg.QuanShangID == 2702) {
							Rc.curAccount.ComPassword = commword;
						} else {
							Rc.curAccount.DtPassword = dongtaipwd;
						}
					} else if (Rc.curAccount.IsShowDongTai) {
						Rc.curAccount.DtPassword = dongtaipwd;
					}
					if (Rc.cfg.JY_Login_Type == 2) {
						if (nAccountTypeIndex >= 0 && lsAccountTypeIndex != null
								&& lsAccountTypeIndex.size() > 0
								&& nAccountTypeIndex < lsAccountTypeIndex.size()) {
							Rc.curAccount.Type = lsAccountTypeIndex
									.get(nAccountTypeIndex);
							// For QuanShangID 1200 to 1299 and the type khbh, the account is
							// left-padded with zeros to 12 characters. For example, 12345 gets 7
							// zeros and becomes 000000012345.
							if (Rc.cfg.QuanShangID >= 1200
									&& Rc.cfg.QuanShangID < 1300
									&& Rc.curAccount.Type.toLowerCase().equals(
											"khbh")) {
								if (Rc.curAccount.account.length() < 12) {
									int len = 12 - Rc.curAccount.account.length();
									for (int i = 0; i < len; i++)
										Rc.curAccount.account = "0"
												+ Rc.curAccount.account;
								}
							}
						} else {
							startDialog(941, "温馨提示", "选择账号类型!",
									3);
							return;
						}

						if (nDepartmentIndex >= 0
								&& lsDepartmentIndex != null
								&& lsDepartmentIndex.size() > 0
								&& nDepartmentIndex < lsDepartmentIndex.size()) {
							Rc.curAccount.departIndex = lsDepartmentIndex
									.get(nDepartmentIndex);
						}
					}
				} else if (d.m_nPageType == 4691) {
					// Futures logins set only the account, the password and, when chosen, the
					// dynamic password. Type and department keep whatever the slot already held.
					if (Rc.curFuturesAccount == null)
						Rc.curFuturesAccount = new Account();
					Rc.curFuturesAccount.account = account;
					Rc.curFuturesAccount.password = password;
					if (record.m_iDongTai == 1 && m_bSelected)
						Rc.curFuturesAccount.DtPassword = dongtaipwd;
				}

				// Mode 1 makes createReq pick the login request from the page type and
				// QuanShangID.
				record.CloseSysKeyBoard();
				m_nGoToJYLogin = 1;
				createReq(false);
			}

		}
	};

	/**
	 * Shared by both JY_Login_Type 2 spinners; the parent is identified by its hash code.
	 * Department positions are shifted down by one to skip the placeholder, so position 0 gives
	 * -1.
	 */
	public AdapterView.OnItemSelectedListener mSpinnerItemClk = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(android.widget.AdapterView<?> parent,
				View v, int pos, long id) {
			if (m_AccountTypeSpinner != null || m_YybListTypeSpinner != null) {
				if (parent.hashCode() == m_AccountTypeSpinner.hashCode()) {
					nAccountTypeIndex = pos;
				} else if (parent.hashCode() == m_YybListTypeSpinner.hashCode()) {
					nDepartmentIndex = pos - 1;
				}
			}
			RefreshLayout();
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Ignored while a request is in flight. On phones it takes the back-key path through onKeyUp
	 * and BackPage; on pads it closes the popup window.
	 */
	public View.OnClickListener pBackClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (m_bHaveSending) {
				return;
			}

			if (Rc.cfg.IsPhone) {
				onKeyUp(KeyEvent.KEYCODE_BACK);
			} else {
				record.ClosePopupWindow();
			}

		}
	};
	/**
	 * On phones it sets the start page to 1000, resets the goto function and switches to page
	 * 1000. On pads it asks the PadViewGroup to show quotes for the current start page.
	 */
	View.OnClickListener pOnlyHQClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (Rc.cfg.IsPhone) {
				int nDefFunction = 1000;
				Pub.m_nStartHomePage = nDefFunction;
				Rc.InitGotoFunction();
				ChangePage(nDefFunction, false);
			} else {
				PadViewGroup vg = (PadViewGroup) record
						.getViewGroup(m_pView);
				vg.SetHQToPaiMing(Pub.m_nStartHomePage, false);

			}
		}
	};

	/**
	 * Passes the current tab's account type and label to the add-account page through Pub
	 * parameters, then opens page 2051: as a page change on phones, as a popup on pads. Tab 0
	 * passes the type all.
	 */
	public View.OnClickListener pAddClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (m_bHaveSending) {
				return;
			}
			record.CloseSysKeyBoard();

			if (m_TabTextView != null && m_TabTextView.length > 0) {
				if (m_nTab > 0) {
					Pub.SetParam("PARAM_TRADE_ACCOUNTTYPE",
							((String[]) m_TabTextView[m_nTab].getTag())[1]);
					Pub.SetParam("PARAM_TRADE_ACCOUNTTYPENAME",
							m_TabTextView[m_nTab].getText().toString());
				} else {
					Pub.SetParam("PARAM_TRADE_ACCOUNTTYPE", "all");
					Pub.GetParam("PARAM_TRADE_ACCOUNTTYPENAME", true);
				}
			}

			if (Rc.cfg.IsPhone) {
				ChangePage(2051, true);
			} else {
				record.toPopupWindow(2051, null, null, record
						.getViewGroup(m_pView));
			}
		}
	};

	/**
	 * Needs an account shown in m_loginNameTextView. Mode 2 makes createReq send action 209, whose
	 * body SetLogin or SetRZRQLogin fills from the current slot.
	 */
	public View.OnClickListener pDelClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (m_bHaveSending) {
				return;
			}
			if (m_loginNameTextView.getText().toString().equals("")) {
				showErrorMessage("没有可删除的交易账号!", 0);
			} else {
				record.CloseSysKeyBoard();
				m_nGoToJYLogin = 2;
				createReq(false);
			}
		}
	};

	/**
	 * On phones it opens page 1624. On pads it closes the popup, then either shows service 1624
	 * titled 模拟炒股 once the password is checked, or starts record.AutoLogin.
	 */
	public View.OnClickListener m_MoNiClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			record.CloseSysKeyBoard();

			if (Rc.cfg.IsPhone) {
				ChangePage(1624, true);
			} else {
				record.ClosePopupWindow();
				if (Rc.isPWChecked) {
					((PadViewGroup) record.getViewGroup(m_pView))
							.SetServiceActivity(1624);
					((PadViewGroup) record
							.getViewGroup(m_pView))
							.setTitle("模拟炒股");
				} else {
					record.AutoLogin(JYLoginLayout.this);
				}
			}
		}
	};
	/**
	 * Whether the account is remembered after a successful login. The constructor sets a default
	 * from QuanShangID, then GetRemUserAcc replaces it with the saved flag for pages 4020 and
	 * 2050.
	 */
	protected boolean m_bIsRemUserAcc;
	/**
	 * Copies of record's saved accounts, taken in the constructor. They prefill the account views
	 * and choose the RZRQ or normal slot's source in setCurAccount.
	 */
	protected String m_lastTradeAccount;
	protected String m_lastTradeRZRQAccount;
	protected String m_lastTradeFuturesAccount;

	/**
	 * The page type is stored first because setTitle and GetRemUserAcc both read it.
	 */
	public JYLoginLayout(Activity activity, View view, int itype, CRect rect) {
		super(activity, view, rect, itype, true);
		d.m_nPageType = itype;
		// 读取用户登录账号

		m_lastTradeAccount = record.m_lastTradeAccount;
		m_lastTradeRZRQAccount = record.m_lastTradeRZRQAccount;
		m_lastTradeFuturesAccount = record.m_lastTradeFuturesAccount;
		// A saved value of -1 is treated as no saved account.
		if (m_lastTradeRZRQAccount.equals("-1")) {
			m_lastTradeRZRQAccount = "";
		}
		if (m_lastTradeFuturesAccount.equals("-1")) {
			m_lastTradeFuturesAccount = "";
		}

		if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)) {
			m_bIsRemUserAcc = false;
		} else {
			m_bIsRemUserAcc = true;
		}

		// For QuanShangID 1500 or 1501 the saved login type picks the first tab. Only 0 and 1 are
		// accepted, so any other value keeps tab 0.
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1501) {
			String tmp = Pub.GetParam("PARAM_TRADE_LOGINTYPE", false);
			if (!Pub.IsStringEmpty(tmp)) {
				if (tmp.equals("0") || tmp.equals("1"))
					m_nTab = Integer.parseInt(tmp);
			}
		}

		// QuanShangID 2700 and 2702 hide the toolbar and use a background image. On phones they
		// also set the start page to 1609 when a trade login exists, and to 1000 otherwise.
		if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)) {
			d.m_bHaveNotToolBar = true;
			if (Rc.cfg.IsPhone)
				Pub.m_nStartHomePage = Rc.isTradeLogined ? 1609
						: 1000;
			setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tradeloginbgimg"));
		}

		// Runs after the default above, so the saved flag wins for pages 4020 and 2050.
		GetRemUserAcc();
		setTitle();
	}

	/**
	 * A negative error number shows a dialog of the page type and, on pads, reopens this page's
	 * popup when none is showing. Any other error shows a non-empty message inline.
	 */
	@Override
	public void SetReqErrorMsg(String strMsg, int nErrorNo, Req req) {
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}

		if (req.errorNo < 0) {
			startDialog(d.m_nPageType, "", strMsg, 3);
			if (!Rc.cfg.IsPhone && !record.isPopWndShow())
				record.toPopupWindow(d.m_nPageType, null,
						null, record.getViewGroup(m_pView));
		} else {
			if (!Pub.IsStringEmpty(strMsg)) {
				showErrorMessage(strMsg, 0);
			}
		}

	}

	/**
	 * Chooses the request action from the page type and m_nGoToJYLogin and sends it with IsBg set
	 * to bg. It returns without sending when record.CheckLoginPopupWindow reports true.
	 * m_bHaveSending is set before the choice, and getData clears it.
	 */
	public void createReq(boolean bg) {
		if (record.CheckLoginPopupWindow(d.m_nPageType, bg,
				record.getViewGroup(m_pView)))
			return;
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 2050:
		case 10090:
			// For pages 2050 and 10090 a delete always uses 209, before any QuanShangID check.
			if (m_nGoToJYLogin == 2) {
				req = new Req(209, 1, this);
			} else if (Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1501) {
				if (m_nGoToJYLogin == 1) {
					// QuanShangID 1500 and 1501 choose between RZRQ login 104 and normal login 100
					// by the current tab's type prefix.
					if (((String[]) m_TabTextView[m_nTab].getTag())[1]
							.startsWith("rzrq")) {
						req = new Req(104, 1, this, 1);
					} else {
						req = new Req(100, 1, this, 0);
					}
				} else if (m_nGoToJYLogin == 0) {
					// A list request made before the views exist first builds them with onInit, so
					// the reply has spinners and text views to fill.
					if (m_TopLabelTextView == null) {
						onInit();
						createReqWithoutLink();
					}
					req = new Req(207, 1, this);
				}
			} else {
				if (m_nGoToJYLogin == 395) {
					m_nGoToJYLogin = 0;
					req = new Req(395, 1, this);
				} else if (m_nGoToJYLogin == 1) {
					// Other IDs send 104 only when JY_Login_Type is 2 and the chosen department's
					// name marked the login as RZRQ.
					if (!bIsRzrqYYB
							|| Rc.cfg.JY_Login_Type != 2) {
						req = new Req(100, 1, this, 0);
					} else {
						req = new Req(104, 1, this, 1);
					}
				} else if (m_nGoToJYLogin == 0) {
					if (m_TopLabelTextView == null) {
						onInit();
						createReqWithoutLink();
					}
					// JY_Login_Type 2 loads departments and account types with 201; other types
					// load the stored account list with 207.
					if (Rc.cfg.JY_Login_Type == 2) {
						req = new Req(201, 1, this);
					} else {
						req = new Req(207, 1, this);
					}
				}
			}
			break;
		case 4691:
			if (m_nGoToJYLogin == 2) {
				req = new Req(209, 1, this);
			} else if (m_nGoToJYLogin == 1) {
				// A futures login sends action 101, which SetFuturesLogin fills from
				// Rc.curFuturesAccount.
				req = new Req(101, 1, this, 2);
			} else if (m_nGoToJYLogin == 0) {
				if (m_TopLabelTextView == null) {
					onInit();
					createReqWithoutLink();
				}
				if (Rc.cfg.JY_Login_Type == 2) {
					req = new Req(201, 1, this);
				} else {
					req = new Req(207, 1, this);
				}
			}
			break;
		case 4020:
			if (m_nGoToJYLogin == 395) {
				m_nGoToJYLogin = 0;
				req = new Req(395, 1, this);
			} else if (m_nGoToJYLogin == 1) {
				req = new Req(104, 1, this, 1);
			} else if (m_nGoToJYLogin == 0) {
				if (m_TopLabelTextView == null) {
					onInit();
					createReqWithoutLink();
				}
				// For page 4020, mode 0 sends 201 when JY_Login_Type is 2, and the listed
				// QuanShangIDs replace it with 207. Any other combination builds no request, so
				// nothing is sent.
				if (Rc.cfg.JY_Login_Type == 2) {
					req = new Req(201, 1, this);
				}
				if (Rc.cfg.QuanShangID == 2200
						|| Rc.cfg.QuanShangID == 2201
						|| Rc.cfg.QuanShangID == 1100
						|| Rc.cfg.QuanShangID == 1700
						|| Rc.cfg.QuanShangID == 1701
						|| Rc.cfg.QuanShangID == 1501)
					req = new Req(207, 1, this);
			}
			break;
		}

		if (req != null) {
			req.IsBg = bg;
			req.sendData();
		}
	}

	/**
	 * Called when this page is shown again. It runs the base step, then reloads the lists in mode
	 * 0.
	 */
	public void createBackReq(boolean bg) {
		super.createBackReq(bg);
		m_nGoToJYLogin = 0;
		createReq(bg);
	}

	public void BackPage() {
		super.BackPage();
	}

	/**
	 * Returns true for every key. The back key is acted on only in onKeyUp.
	 */
	public boolean onKeyDown(int nKeyCode) {
		return true;
	}

	/**
	 * Only the back key does anything, through BackPage. Every key returns true.
	 */
	public boolean onKeyUp(int nKeyCode) {
		switch (nKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		}
		return true;
	}

	/**
	 * Dialog type 936 is the account picker, and nKeyCode is then the chosen position passed to
	 * setCurAccount. Type 939 with the center key goes to the view group only for QuanShangID 2700
	 * before the password check.
	 */
	public void DealDialogAction(int ntype, int nKeyCode) {

		if (ntype == 936) {
			setCurAccount(nKeyCode);
		} else if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER
				&& ntype == 939
				&& Rc.cfg.QuanShangID == 2700
				&& !Rc.isPWChecked) {
			ViewGroupBase vg = record.getViewGroup(m_pView);
			if (vg != null)
				vg.DealDialogAction(ntype, nKeyCode);
		}

	}

	/**
	 * Fills the outgoing request for its action. Every builder writes into req and returns null.
	 * Action 100 and unknown actions fall through to SetLogin after the switch.
	 */
	public byte[] setData(Req MyReq) throws Exception {
		switch (MyReq.action) {
		case 201:
			return SetDepart(MyReq);
		case 207:
			return SetReqAccountList(MyReq);
		case 100:
			break;
		case 101:
			return SetFuturesLogin(MyReq);
		case 104:
			return SetRZRQLogin(MyReq);
		case 209:
			// For QuanShangID 1500 and 1501 the delete body follows the tab: tab 0 uses the normal
			// account, any other tab the RZRQ one.
			if (Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1501) {
				if (m_nTab == 0) {
					return SetLogin(MyReq);
				} else {
					return SetRZRQLogin(MyReq);
				}
			} else
				return SetLogin(MyReq);
		case 395:
			return SetGetDtkl(MyReq);
		default:
			break;
		}
		return SetLogin(MyReq);
	}

	/**
	 * m_bHaveSending is cleared first, so the buttons accept input again even if parsing throws
	 * later. Login replies 100 and 104 change page and return before initData and repaint. All
	 * other replies end with dealAfterGetData, initData and repaint.
	 */
	public synchronized void getData(Req MyReq) throws Exception {
		m_bHaveSending = false;
		switch (MyReq.action) {
		case 207:
			getAccount(MyReq);
			break;
		case 201:
			GetDepart(MyReq);
			break;
		case 395:
			// The AnswerNo is kept only when present. doDealAfterGetData's 395 case later moves it
			// into the dynamic password field.
			String tempString = MyReq.Ans.GetString("AnswerNo");
			if (!Pub.IsStringEmpty(tempString)) {
				mGetDtkl_AnswerNo = tempString;
			}

			startDialog(0, "", "动态口令已发送,请短信接收验证码!", 2);
			break;
		case 101:
			getLoginFutures_Action(MyReq);
			break;
		case 100:
			// The remembered account is saved before the page changes. onSaveAccount reads
			// lsAccount at m_nSelectIndex1.
			onSaveAccount();

			String fundaccount = "";
			// With Rc.m_bProtocol2013 the field is read without a default; otherwise an empty
			// default is used.
			if (Rc.m_bProtocol2013)
				fundaccount = MyReq.Ans.GetString("fundaccount");
			else
				fundaccount = MyReq.Ans.GetString("fundaccount", "");
			if (Rc.cfg.QuanShangID == 1200
					|| Rc.cfg.QuanShangID == 1201) {
				Rc.curAccount.m_FundAccount = fundaccount;
			}

			// isTradeLogined is set before HuaxiAfterLogin, so its fund-account fallback can use
			// Rc.curAccount.
			Rc.isTradeLogined = true;
			record.m_bMoneyBankIsNull = true;
			getAccountLogin(MyReq);
			{
				int nDefFunction = HuaxiAfterLogin(MyReq,
						Rc.curAccount, true);
				record.ClosePopupWindow();
				// Rc.GetGotoFunction receives the page chosen by HuaxiAfterLogin. That is 2101
				// unless a QuanShangID rule there changes it.
				ChangePage(Rc.GetGotoFunction(nDefFunction), false);
			}
			dealAfterGetData(MyReq);
			return;
		case 104:
			// Only the RZRQ account number is kept. When the flag is off, an empty account is
			// stored along with the flag.
			if (m_bIsRemUserAcc) {
				Account account = new Account();
				account.account = Rc.curRZRQAccount.account;
				record.m_lastTradeRZRQAccount = account.account;
				record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;
				record.SaveConfig();
			} else {
				record.m_lastTradeRZRQAccount = "";
				record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;
				record.SaveConfig();
			}

			Rc.isTradeRZRQLogined = true;
			record.m_bRZRQMoneyBankIsNull = true;
			getRZRQAccountLogin(MyReq);

			record.ClosePopupWindow();
			// For a page-2050 login through an RZRQ department, or for QuanShangID 1500 or 1501,
			// the target comes from HuaxiAfterLogin; 2700 and 2702 skip the user details.
			// Otherwise 2500 and 2200 go to 4000, and all others go to Rc.GetGotoFunction(2101).
			if (d.m_nPageType == 2050 && bIsRzrqYYB
					&& Rc.cfg.JY_Login_Type == 2
					|| (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501)) {
				boolean bGetUserInfo = true;
				if (Rc.cfg.QuanShangID == 2700
						|| Rc.cfg.QuanShangID == 2702)
					bGetUserInfo = false;

				int nDefFunction = HuaxiAfterLogin(MyReq,
						Rc.curRZRQAccount, bGetUserInfo);
				ChangePage(Rc.GetGotoFunction(nDefFunction), false);
			} else {
				if ((Rc.cfg.QuanShangID == 2500)
						|| (Rc.cfg.QuanShangID == 2200)) {
					ChangePage(4000, false);
				} else {
					ChangePage(Rc.GetGotoFunction(2101), false);
				}
			}
			dealAfterGetData(MyReq);
			return;
		case 209:
			// The reset to mode 0 makes the later createReq(true) in doDealAfterGetData reload the
			// list rather than delete again.
			showErrorMessage(MyReq.errorMsg, 0);
			m_nGoToJYLogin = 0;
			break;
		default:
			break;
		}
		dealAfterGetData(MyReq);
		// initData failures are only logged, so repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * Saves or clears the remembered futures account according to m_bIsRemUserAcc. It then copies
	 * usercode and fundaccount from the reply into Rc.curFuturesAccount, marks the futures login,
	 * and opens the page chosen by HuaxiAfterLogin.
	 */
	private void getLoginFutures_Action(Req MyReq) throws Exception {
		if (m_bIsRemUserAcc) {
			Account account = new Account();
			account.account = Rc.curFuturesAccount.account;
			record.m_lastTradeFuturesAccount = account.account;
			record.m_bSaveTradeFuturesAccount = m_bIsRemUserAcc;
			record.SaveConfig();
		} else {
			record.m_lastTradeFuturesAccount = "";
			record.m_bSaveTradeFuturesAccount = m_bIsRemUserAcc;
			record.SaveConfig();
		}

		String usercode = "";
		String fundaccount = "";
		if (Rc.m_bProtocol2013) {
			usercode = MyReq.Ans.GetString("usercode");
			fundaccount = MyReq.Ans.GetString("fundaccount");
		} else {
			usercode = MyReq.Ans.GetString("usercode", "");
			fundaccount = MyReq.Ans.GetString("fundaccount", "");
		}

		// Both values must be present. When they are, the fund account replaces the account number
		// that was typed.
		if (Rc.curFuturesAccount != null
				&& !Pub.IsStringEmpty(usercode)
				&& !Pub.IsStringEmpty(fundaccount)) {
			Rc.curFuturesAccount.m_UserCode = usercode;
			Rc.curFuturesAccount.account = fundaccount;
		}
		if (Rc.cfg.QuanShangID == 1200
				|| Rc.cfg.QuanShangID == 1201) {
			Rc.curFuturesAccount.m_FundAccount = fundaccount;
		}

		Rc.isTradeFuturesLogined = true;

		record.m_bMoneyBankIsNull = true;
		int nDefFunction = HuaxiAfterLogin(MyReq, Rc.curFuturesAccount,
				true);
		ChangePage(Rc.GetGotoFunction(nDefFunction), false);
		dealAfterGetData(MyReq);
	}

	/**
	 * Copies user details from a login reply into refacc and returns the page to open, 2101 by
	 * default. Username and ylxx are filled only when still empty; the other fields are
	 * overwritten, with empty strings when missing. An exception while reading stops further
	 * copying, but the page choice below still runs.
	 */
	public int HuaxiAfterLogin(Req MyReq, Account refacc, boolean bGetUserInfo) {

		int nDefFunction = 2101;
		if (MyReq != null && bGetUserInfo) {
			try {
				if (Pub.IsStringEmpty(refacc.m_UserName))
					refacc.m_UserName = MyReq.Ans.GetString("username", "");

				refacc.m_UserCode = MyReq.Ans.GetString("usercode", "");
				refacc.m_khbranch = MyReq.Ans.GetString("khbranch", "");
				refacc.m_FundAccount = MyReq.Ans.GetString("fundaccount", "");
				// With no fund account in the reply, it takes the normal account number if that
				// login is done, otherwise the RZRQ one.
				if (Pub.IsStringEmpty(refacc.m_FundAccount)) {
					if (Rc.isTradeLogined)
						refacc.m_FundAccount = Rc.curAccount.account;
					else if (Rc.isTradeRZRQLogined)
						refacc.m_FundAccount = Rc.curRZRQAccount.account;
				}
				refacc.m_oskey = MyReq.Ans.GetString("oskey", "");
				refacc.m_LastNetAddr = MyReq.Ans.GetString("lastnetaddr", "");
				refacc.m_LastLoginTime = MyReq.Ans.GetString("lastlogintime",
						"");
				if (Pub.IsStringEmpty(refacc.m_YLXX))
					refacc.m_YLXX = MyReq.Ans.GetString("ylxx", "");

			} catch (Exception e) {

			}
		}

		// 2700, 2702 and 1300 go to 1609 and mark the password as checked. 1500 follows the tab,
		// where tab 1 gives 4000. 1501 follows the page type, where 4020 gives 4000.
		if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) || Rc.cfg.QuanShangID == 1300) {
			Rc.isPWChecked = true;
			Pub.m_nStartHomePage = 1609;
			nDefFunction = 1609;
		} else if (Rc.cfg.QuanShangID == 1500) {
			if (m_nTab == 0)
				nDefFunction = 2101;
			else
				nDefFunction = 4000;
		} else if (Rc.cfg.QuanShangID == 1501) {
			if (d.m_nPageType == 4020)
				nDefFunction = 4000;
			else
				nDefFunction = 2101;
		}

		return nDefFunction;

	}

	/**
	 * Post-reply step by action. 201 fills the spinners, and 207 filters the account list and
	 * selects the last used account. 100 and 104 close the pad popup, 209 reloads the list, and
	 * 395 fills the dynamic password field.
	 */
	public void doDealAfterGetData(int action) {

		switch (action) {
		case 201:
			SetAccountSpinner();
			SetDepartmentSpinner();

			// For 2700, after the spinners refresh the account field loses focus and the keyboard
			// closes.
			if (Rc.cfg.QuanShangID == 2700) {
				if (m_HxscUserAccountEditText != null) {
					m_HxscUserAccountEditText.clearFocus();
					record.CloseSysKeyBoard();
				}
			}
			RefreshLayout();
			break;
		case 207:
			// With tabs, lsAccount is rebuilt for the current tab. A non-zero tab keeps accounts
			// whose lower-cased type starts with its tag prefix.
			if (m_TabTextView != null && m_TabTextView.length > 1) {
				String[] type = ((String[]) m_TabTextView[m_nTab].getTag());
				lsAccount = new Vector<Account>();

				for (int i = 0; i < Rc.AccountList.size(); i++) {
					if (m_nTab == 0) {
						boolean flag = true;
						// Tab 0 keeps accounts whose type matches none of the other tabs. For
						// example, if tab 1 has type rzrq, an account of type RZRQ01 shows only on
						// tab 1, and one of type ZJ01 only on tab 0.
						for (int j = 1; j < m_TabTextView.length; j++) {
							type = ((String[]) m_TabTextView[j].getTag());
							if (Rc.AccountList.elementAt(i).Type.toLowerCase().startsWith(type[1])) {
								flag = false;
								break;
							}
						}

						if (flag)
							lsAccount.add(Rc.AccountList
									.elementAt(i));
					} else if (Rc.AccountList.elementAt(i).Type.toLowerCase()
							.startsWith(type[1])) {
						lsAccount.add(Rc.AccountList.elementAt(i));
					}
				}
			} else if (d.m_nPageType == 4020) {
				// Without tabs, page 4020 keeps only types starting with rzrq and page 2050 drops
				// them. Null entries are skipped.
				lsAccount.clear();
				for (int i = 0; i < Rc.AccountList.size(); i++) {
					Account account = Rc.AccountList.get(i);
					if (account != null) {
						if (account.Type.toLowerCase().startsWith(
								"rzrq")) {
							lsAccount.add(account);
						}
					}
				}
			} else if (d.m_nPageType == 2050) {
				lsAccount.clear();
				for (int i = 0; i < Rc.AccountList.size(); i++) {
					Account account = Rc.AccountList.get(i);
					if (account != null) {
						if (!account.Type.toLowerCase().startsWith(
								"rzrq")) {
							lsAccount.add(account);
						}
					}
				}
			} else {
				// Other pages keep every account, in Rc.AccountList order.
				lsAccount = new Vector<Account>(Rc.AccountList);
			}

			// Preselects the last used account: by tab for 1500/1501, otherwise from lsAccount.
			// setCurAccount(m_nSelectIndex1) then applies the chosen index.
			if (Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1501) {
				setCurAccount(m_nTab == 1 ? record.m_lastTradeRZRQAccount
						: record.m_lastTradeAccount, lsAccount);
			} else {
				if (record.m_lastTradeAccount != null
						&& record.m_lastTradeAccount.length() > 0
						&& lsAccount != null
						&& lsAccount.size() > 0)
					setCurAccount(record.m_lastTradeAccount,
							lsAccount);
			}

			// When no saved account matched, m_nSelectIndex1 keeps its earlier value, and
			// setvalueaccount falls back to 0 if that value is past the end.
			setCurAccount(m_nSelectIndex1);
			break;

		case 100:
		case 104:
			// On pads, a login reply also closes the popup and the keyboard.
			if (!Rc.cfg.IsPhone) {
				record.ClosePopupWindow();
				record.CloseSysKeyBoard();
			}
			break;
		case 209:
			// Runs after getData reset the mode to 0, so this fetches the list again.
			createReq(true);
			break;
		case 395:
			if (!Pub.IsStringEmpty(mGetDtkl_AnswerNo)) {
				m_DTPwdEditText.setText(mGetDtkl_AnswerNo);
				mGetDtkl_AnswerNo = "";
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sets m_nSelectIndex1 to the first account whose number is a prefix of cur. For example, cur
	 * 123456 matches an account 1234 listed before 123456. With no match, m_nSelectIndex1 is left
	 * unchanged.
	 */
	public void setCurAccount(String cur, Vector<Account> lsAccount) {
		for (int i = 0; i < lsAccount.size(); i++) {
			Account account = lsAccount.elementAt(i);
			String tempstr = account.account;
			if (cur.startsWith(tempstr)) {
				m_nSelectIndex1 = i;
				break;
			}
		}
	}
	/** 设置营业部 */
	public void SetDepartmentSpinner() {
		// Rebuilds both lists, with the placeholder only in lsDepartment, so each label sits one
		// position ahead of its code.
		lsDepartment = new ArrayList<String>();
		lsDepartmentIndex = new ArrayList<String>();
		lsDepartment.add("选择营业部列表");
		if (m_pDepartment != null) {
			for (int i = 0; i < m_pDepartment.length; i++) {
				// For 2700 and 2702 the list is filtered. Page 2050 before a trade login keeps
				// only departments whose name lacks 融资融券. Page 4020 before an RZRQ login keeps
				// only those that have it, and preselects the last one kept.
				if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)) {
					if (!Rc.isTradeLogined && d.m_nPageType == 2050
							&& m_pDepartment[i][1].toLowerCase().indexOf("融资融券") < 0) {
						lsDepartment.add(m_pDepartment[i][1]);
						lsDepartmentIndex.add(m_pDepartment[i][0]);
					} else if (!Rc.isTradeRZRQLogined
							&& d.m_nPageType == 4020) {
						if (m_pDepartment[i][1].toLowerCase().indexOf("融资融券") >= 0) {
							lsDepartment.add(m_pDepartment[i][1]);
							lsDepartmentIndex.add(m_pDepartment[i][0]);
							nDepartmentIndex = lsDepartmentIndex.size() - 1;
						}
					}
				} else {
					lsDepartment.add(m_pDepartment[i][1]);
					lsDepartmentIndex.add(m_pDepartment[i][0]);
				}
			}
		}
		ArrayAdapter<String> yybadapter = new ArrayAdapter<String>(
				Rc.m_pActivity, Pub.getLayoutID(
						Rc.m_pActivity, "tzt_spinneradapteritem"),
				lsDepartment);
		yybadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		m_YybListTypeSpinner.setAdapter(yybadapter);

		// With exactly one department, selecting position 1 picks it over the placeholder.
		if (m_pDepartment != null && m_pDepartment.length == 1) {
			m_YybListTypeSpinner.setSelection(1);
		}
	}

	/** 设置账号类型 */
	public void SetAccountSpinner() {
		// Rebuilds labels and codes at matching positions, so a spinner position indexes
		// lsAccountTypeIndex directly.
		lsAccountType = new ArrayList<String>();
		lsAccountTypeIndex = new ArrayList<String>();

		int index = -1;
		if (m_pAccountType != null) {
			for (int i = 0; i < m_pAccountType.length; i++) {
				lsAccountType.add(m_pAccountType[i][1]);
				lsAccountTypeIndex.add(m_pAccountType[i][0]);
				// For page 4020 the last type whose code starts with rzrq becomes the selection;
				// otherwise position 0 stays selected.
				if (d.m_nPageType == 4020) {
					if (m_pAccountType[i][0].toLowerCase().startsWith(
							"rzrq")) {
						index = i;
					}
				}
			}
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Rc.m_pActivity, Pub.getLayoutID(
						Rc.m_pActivity, "tzt_spinneradapteritem"),
				lsAccountType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_AccountTypeSpinner.setAdapter(adapter);
		m_AccountTypeSpinner.setSelection(0);

		if (d.m_nPageType == 4020 && m_pAccountType.length > 0) {
			if (index != -1)
				m_AccountTypeSpinner.setSelection(index);
		}
	}

	/**
	 * Writes the futures slot's department, account, type and password, the device number and then
	 * the dynamic-password fields. Any exception is logged and not rethrown.
	 */
	public byte[] SetFuturesLogin(Req req) throws Exception {
		try {

			req.addFunction();
			String YybCode = Rc.curFuturesAccount.departIndex;
			req.SetString("YybCode", YybCode);
			String account = Rc.curFuturesAccount.account;
			req.SetString("account", account);

			String accounttype = Rc.curFuturesAccount.Type;
			req.SetString("accounttype", accounttype);

			String password = Rc.curFuturesAccount.password;
			req.SetString("password", password);
			req.SetString("MaxCount", "100");

			req.SetString("Hardno", record.getHardNo());

			getDtklInfoString(req, Rc.curFuturesAccount);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Asks for up to 100 stored accounts, starting at position 0.
	 */
	public byte[] SetReqAccountList(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Sends the tztcellindex map value as YybCode, or tztcellindexrzrq for page 4020 with
	 * QuanShangID 2200 or 2201, and asks for up to 100 rows.
	 */
	public byte[] SetDepart(Req req) throws Exception {
		try {
			req.addFunction();
			String strCellIndex = Rc.getMapValue().get("tztcellindex", 0);
			if (d.m_nPageType == 4020
					&& (Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201)) {
				strCellIndex = Rc.getMapValue().get("tztcellindexrzrq", 0);
			}
			req.SetString("YybCode", strCellIndex);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Sends the slot prepared by setbtnGetDtklClick: the normal slot for page 2050, the RZRQ slot
	 * for any other page.
	 */
	public byte[] SetGetDtkl(Req req) throws Exception {
		try {
			// Rc.MOBILECODE is saved before addFunction and restored after it, so that call leaves
			// the value unchanged.
			String tmpMOBILECODE = Rc.MOBILECODE;
			req.addFunction();
			Rc.MOBILECODE = tmpMOBILECODE;

			if (d.m_nPageType == 2050) {
				req.SetString("YybCode", Rc.curAccount.departIndex);
				req.SetString("PASSWORD", Rc.curAccount.password);
				req.SetString("ACCOUNTTYPE", Rc.curAccount.Type);
				req.SetString("ACCOUNT", Rc.curAccount.account);
			} else {
				req.SetString("YybCode", Rc.curRZRQAccount.departIndex);
				req.SetString("PASSWORD", Rc.curRZRQAccount.password);
				req.SetString("ACCOUNTTYPE", Rc.curRZRQAccount.Type);
				req.SetString("ACCOUNT", Rc.curRZRQAccount.account);
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Writes account, type and department from the slot for page 2050 or 4020. For other pages
	 * only addFunction runs.
	 */
	public byte[] SetInfoRight(Req req) throws Exception {
		try {
			req.addFunction();
			switch (d.m_nPageType) {
			case 2050:
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("AccountType", Rc.curAccount.Type);
				req.SetString("YybCode", Rc.curAccount.departIndex);
				break;
			case 4020:
				req.SetString("Account", Rc.curRZRQAccount.account);
				req.SetString("AccountType",
						Rc.curRZRQAccount.Type);
				req.SetString("YybCode",
						Rc.curRZRQAccount.departIndex);
				break;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds the RZRQ login and delete body from Rc.curRZRQAccount. The dynamic-password fields
	 * come before ComPassword, so getDtklInfoString's NeedCompw change is already made when it
	 * runs.
	 */
	public byte[] SetRZRQLogin(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("YybCode", Rc.curRZRQAccount.departIndex);

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("accounttype", Rc.curRZRQAccount.Type);

			req.SetString("password", Rc.curRZRQAccount.password);
			req.SetString("MaxCount", "100");

			req.SetString("Hardno", record.getHardNo());

			getDtklInfoString(req, Rc.curRZRQAccount);

			req.SetString("ComPassword",
					Rc.curRZRQAccount.ComPassword);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds the normal login and delete body from Rc.curAccount. filename, CellIndex and StartPos
	 * are sent empty, and the device number comes from Rc.GetIns() rather than record.
	 */
	public byte[] SetLogin(Req req) throws Exception {
		try {

			req.addFunction();

			req.SetString("YybCode", Rc.curAccount.departIndex);

			req.SetString("account", Rc.curAccount.account);
			req.SetString("accounttype", Rc.curAccount.Type);

			req.SetString("password", Rc.curAccount.password);
			req.SetString("MaxCount", "100");

			req.SetString("ComPassword", Rc.curAccount.ComPassword);

			getDtklInfoString(req, Rc.curAccount);

			req.SetString("filename", "");
			req.SetString("CellIndex", "");
			req.SetString("StartPos", "");

			req.SetString("Hardno", Rc.GetIns().getHardNo());

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Adds the dynamic-password fields. For 1600 and 1602, NeedCompw is forced on,
	 * DtklUserReconnect carries the choice and Direction stays 0; other IDs send Direction 1 only
	 * when the dynamic password is chosen. For example, 1600 without the dynamic password sends
	 * Direction 0 and DtklUserReconnect 0, and no DtPassword.
	 */
	public void getDtklInfoString(Req req, Account refacc) throws Exception {

		int direction = 0;
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			refacc.NeedCompw = true;

			req.SetString("DtklUserReconnect", "" + (m_bSelected ? 1 : 0));
		} else {
			direction = m_bSelected ? 1 : 0;
		}

		if (refacc.NeedCompw || m_bSelected)
			req.SetString("Direction", "" + direction);

		if (m_bSelected)
			req.SetString("DtPassword", refacc.DtPassword);
	}

	/**
	 * Stores needdynpwdindex in record, defaulting to -1, then replaces Rc.AccountList with the
	 * Grid field. A missing Grid empties the list and clears Rc.curAccount.
	 */
	public boolean getAccount(Req MyReq) throws Exception {
		record.m_nDongTaiIndex = MyReq.Ans.GetInt("needdynpwdindex", -1);

		String tempString = MyReq.Ans.GetString("Grid");
		if (tempString == null) {
			Rc.AccountList.removeAllElements();
			Rc.curAccount = null;
			return true;
		}
		// A non-empty grid gets a trailing \r\n, so its last row ends the same way as the others
		// before parsing.
		if (tempString.length() > 0 && !tempString.endsWith("\r\n"))
			tempString += "\r\n";
		Rc.AccountList = MyReq.parseAccount(tempString);
		return true;
	}
	
	/**
	 * Row counts come from the number of carriage returns (character 13). The Grid is only read
	 * when accounttype is present, so a reply without accounttype leaves both arrays as they were.
	 */
	public boolean GetDepart(Req MyReq) throws Exception {
		String tempString = MyReq.Ans.GetString("accounttype");
		int row;
		if (tempString != null) {
			row = Req.CharCount(tempString, 13);
			String[][] tempData = Req.parseDealInfo(tempString, row);
			m_pAccountType = tempData;

			tempString = MyReq.Ans.GetString("Grid");
			if (tempString != null) {
				row = Req.CharCount(tempString, 13);

				tempData = Req.parseDealInfo(tempString, row);
				m_pDepartment = tempData;
				
				MyReq.Ans.GetString("ComPassword");
			}

		}		
		return true;
	}

	public boolean getInfoRight(Req MyReq) throws Exception {

		MyReq.Ans.GetString("Grid");

		return true;
	}

	/**
	 * Parses an RZRQ login reply into record's currency, bank and password-flag tables, then fills
	 * the RZRQ user name and the separate fund account Rc.curRZRQZJAccount. A negative reqno
	 * leaves everything untouched.
	 */
	public boolean getRZRQAccountLogin(Req MyReq) throws Exception {

		Vector<Account> v = new Vector<Account>();
		if (MyReq.reqno >= 0) {
			String tempString = MyReq.Ans.GetString("Title");

			tempString = MyReq.Ans.GetString("BankMoney");
			// Each BankMoney entry gives a currency name (Type) and id (account).
			if (tempString != null) {
				v = MyReq.parseAccount1(tempString);
				record.rzrq_money_id = new String[v.size()];
				record.rzrq_money_name = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					Account account = v.elementAt(i);
					record.rzrq_money_name[i] = account.Type;
					record.rzrq_money_id[i] = account.account;
				}

				// A single currency with an empty id marks the bank list as empty; any other count
				// clears that flag.
				if (record.rzrq_money_id.length == 1) {
					if (record.rzrq_money_id[0].equals(""))
						record.m_bRZRQMoneyBankIsNull = true;
					else
						record.m_bRZRQMoneyBankIsNull = false;
				} else {
					record.m_bRZRQMoneyBankIsNull = false;
				}
			} else {
				// Without BankMoney, one default currency with id 0 is used. The bank rows below
				// are then matched against that id.
				record.rzrq_money_name = new String[1];
				record.rzrq_money_id = new String[1];
				record.rzrq_money_name[0] = "人民币";
				record.rzrq_money_id[0] = "0";
			}

			String[][] tempData;
			tempString = MyReq.Ans.GetString("AccountList");
			tempString = MyReq.Ans.GetString("MaxCount");

			if (record.m_pBankScRzrqInfo == null) {
				record.m_pBankScRzrqInfo = new TztDealBankSAndScMoney();
			}

			tempString = MyReq.Ans.GetString("Grid");
			String[] strData;
			if (tempString != null) {
				tempData = Req.parseDealInfo(tempString,
						MyReq.parseAccount(tempString).size());

				v = MyReq.parseAccount(tempString);
				record.rzrq_money_List = v;
				// Row 0 of the grid is skipped. The BankYe arrays take every later row, while the
				// Bank arrays take only rows whose departIndex equals the first currency id;
				// templen counts those rows first so the arrays can be sized.
				record.rzrq_money_BankYe = new String[v.size() - 1];
				record.rzrq_money_BankYe_id = new String[v.size() - 1];
				int templen = 0;

				for (int i = 1; i < v.size(); i++) {
					Account acc = v.elementAt(i);
					if (acc.departIndex.equals(record.rzrq_money_id[0])) {
						templen++;
					}
					record.rzrq_money_BankYe[i - 1] = acc.Type;
					record.rzrq_money_BankYe_id[i - 1] = acc.account;
				}

				String[][] temp = Req.parseDealInfo(tempString, v.size());
				int PasswordIdentifyIndex = MyReq.Ans
						.GetInt("passwordidentifyindex", -1);
				record.rzrq_money_Bank = new String[templen];
				record.rzrq_money_Bank_id = new String[templen];
				record.showRZRQPassword = new String[templen];
				int nBank = 0;
				for (int i = 1; i < v.size(); i++) {
					Account account = v.elementAt(i);
					if (account.departIndex.equals(record.rzrq_money_id[0])) {
						record.rzrq_money_Bank[nBank] = v.elementAt(i).Type;
						record.rzrq_money_Bank_id[nBank] = v.elementAt(i).account;
						// The password flag comes from the reply column named by
						// passwordidentifyindex, which defaults to -1 here. Without a column it is
						// 1 for QuanShangID 2300 or 2301 or department 22016, and 235 otherwise.
						record.showRZRQPassword[nBank] = (PasswordIdentifyIndex > -1 ? temp[i][PasswordIdentifyIndex]
								: ((Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2301) || Rc.curRZRQAccount.departIndex
										.equals("22016")) ? "1" : "235");
						nBank++;
					}
				}
				// Each later grid row registers its currency (columns 3 and 2), its bank (columns
				// 1 and 0) and the link between them. The password flag is keyed by column 3
				// followed by column 1, so A and B give AB. A value of 1 is rewritten to 235 for
				// 2300 and 2301, and 235 is used when the index is out of range.
				for (int i = 1; i < tempData.length; i++) {
					strData = tempData[i];
					if (strData != null && strData.length > 0) {
						record.m_pBankScRzrqInfo.AddCurrency(strData[3],
								strData[2]);
						record.m_pBankScRzrqInfo.AddBankInfo(strData[1],
								strData[0]);
						record.m_pBankScRzrqInfo.AddCurrencyToBank(strData[3],
								strData[1]);

						if (PasswordIdentifyIndex >= 0
								&& PasswordIdentifyIndex < strData.length) {
							if ((Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2301)
									&& strData[PasswordIdentifyIndex]
											.equals("1"))
								strData[PasswordIdentifyIndex] = "235";

							record.m_pBankScRzrqInfo
									.AddCurrencyBankToPwdFlag(strData[3]
											+ strData[1],
											strData[PasswordIdentifyIndex]);
						} else {
							record.m_pBankScRzrqInfo
									.AddCurrencyBankToPwdFlag(strData[3]
											+ strData[1], "235");
						}
					}
				}

				// With no matching bank, a single flag of 235 is kept so showRZRQPassword is never
				// empty.
				if (templen == 0) {
					record.showRZRQPassword = new String[1];
					record.showRZRQPassword[0] = "235";
				}

				boolean bUse = true;
				if (Rc.cfg.QuanShangID != 2700 || Rc.cfg.QuanShangID == 2702) {
					if (Rc.curRZRQAccount != null
							&& !Pub.IsStringEmpty(Rc.curRZRQAccount.account)) {
						bUse = false;
					}
				}
				tempString = MyReq.Ans.GetString("DeviceType");
				if (bUse && !Pub.IsStringEmpty(tempString)) {
					Rc.curRZRQAccount.m_YLXX = tempString;
				}

				tempString = MyReq.Ans.GetString("Amount");
				if (bUse) {
					if (!Pub.IsStringEmpty(tempString)) {
						Rc.curRZRQAccount.m_UserName = tempString;
					}

					// When neither the reply nor earlier data gave a user name, the account number
					// is shown instead.
					if (Pub.IsStringEmpty(Rc.curRZRQAccount.m_UserName))
						Rc.curRZRQAccount.m_UserName = Rc.curRZRQAccount.account;
				}

				String tmp;
				if (Rc.m_bProtocol2013) {
					tmp = MyReq.Ans.GetString("usercode");
				} else {
					tmp = MyReq.Ans.GetString("usercode", "");
				}

				// A usercode in the reply becomes a separate fund account of type zjaccount,
				// sharing the RZRQ department.
				if (!Pub.IsStringEmpty(tmp)) {
					Rc.curRZRQZJAccount = new Account();
					Rc.curRZRQZJAccount.account = tmp;
					Rc.curRZRQZJAccount.m_UserCode = tmp;
					Rc.curRZRQZJAccount.Type = "zjaccount";
					Rc.curRZRQZJAccount.departIndex = Rc.curRZRQAccount.departIndex;
				}
			}

		}

		return true;
	}

	/**
	 * Same parsing as getRZRQAccountLogin, but for the normal account and record's non-RZRQ
	 * tables. Here every grid row after the first counts as a bank, and the password index
	 * defaults to 5 and is bounds-checked for each row. DeviceType and Amount always overwrite the
	 * stored values when present.
	 */
	public boolean getAccountLogin(Req MyReq) throws Exception {

		Vector<Account> v = new Vector<Account>();
		if (MyReq.reqno >= 0) {
			String tempString = MyReq.Ans.GetString("BankMoney");
			if (tempString != null) {
				v = MyReq.parseAccount1(tempString);
				record.money_id = new String[v.size()];
				record.money_name = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					Account account = v.elementAt(i);
					record.money_name[i] = account.Type;
					record.money_id[i] = account.account;
				}
				if (record.money_id.length == 1) {
					if (record.money_id[0].equals(""))
						record.m_bMoneyBankIsNull = true;
					else
						record.m_bMoneyBankIsNull = false;
				} else {
					record.m_bMoneyBankIsNull = false;
				}
			} else {
				record.money_name = new String[1];
				record.money_id = new String[1];
				record.money_name[0] = "人民币";
				record.money_id[0] = "0";
			}

			if (record.m_pBankScInfo == null) {
				record.m_pBankScInfo = new TztDealBankSAndScMoney();
			}

			String[][] tempData;
			tempString = MyReq.Ans.GetString("Grid");
			String[] strData;
			if (tempString != null) {
				tempData = Req.parseDealInfo(tempString,
						MyReq.parseAccount(tempString).size());

				v = MyReq.parseAccount(tempString);
				record.money_List = v;
				record.money_BankYe = new String[v.size() - 1];
				record.money_BankYe_id = new String[v.size() - 1];
				int templen = 0;

				for (int i = 1; i < v.size(); i++) {
					Account acc = v.elementAt(i);
					templen++;
					record.money_BankYe[i - 1] = acc.Type;
					record.money_BankYe_id[i - 1] = acc.account;
				}

				String[][] temp = Req.parseDealInfo(tempString, v.size());
				int PasswordIdentifyIndex = MyReq.Ans.GetInt(
						"passwordidentifyindex", 5);
				record.money_Bank = new String[templen];
				record.money_Bank_id = new String[templen];
				record.showPassword = new String[templen];
				for (int i = 1; i < v.size(); i++) {
					record.money_Bank[i - 1] = v.elementAt(i).Type;
					record.money_Bank_id[i - 1] = v.elementAt(i).account;
					record.showPassword[i - 1] = (PasswordIdentifyIndex > -1
							&& PasswordIdentifyIndex < temp[i].length ? temp[i][PasswordIdentifyIndex]
							: ((Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2301) || Rc.curAccount.departIndex
									.equals("22016")) ? "1" : "235");
				}

				for (int i = 1; i < tempData.length; i++) {
					strData = tempData[i];
					if (strData != null && strData.length > 0) {
						record.m_pBankScInfo.AddCurrency(strData[3],
								strData[2]);
						record.m_pBankScInfo.AddBankInfo(strData[1],
								strData[0]);
						record.m_pBankScInfo.AddCurrencyToBank(strData[3],
								strData[1]);

						if (PasswordIdentifyIndex >= 0
								&& PasswordIdentifyIndex < strData.length) {
							if ((Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2301)
									&& strData[PasswordIdentifyIndex]
											.equals("1"))
								strData[PasswordIdentifyIndex] = "235";

							record.m_pBankScInfo.AddCurrencyBankToPwdFlag(
									strData[3] + strData[1],
									strData[PasswordIdentifyIndex]);
						} else {
							record.m_pBankScInfo.AddCurrencyBankToPwdFlag(
									strData[3] + strData[1], "235");
						}
					}
				}

				if (templen == 0) {
					record.showPassword = new String[1];
					record.showPassword[0] = "235";
				}

				tempString = MyReq.Ans.GetString("DeviceType");
				if (!Pub.IsStringEmpty(tempString)) {
					Rc.curAccount.m_YLXX = tempString;
				}

				tempString = MyReq.Ans.GetString("Amount");
				if (!Pub.IsStringEmpty(tempString)) {
					Rc.curAccount.m_UserName = tempString;
				}

				if (Pub.IsStringEmpty(Rc.curAccount.m_UserName))
					Rc.curAccount.m_UserName = Rc.curAccount.account;
			}

		}
		return true;
	}

	/**
	 * Returns the lsAccount entry at nSel, or at 0 when nSel is at or past the end; for example,
	 * nSel 5 with 3 accounts gives 0. It also shows or hides the communication and dynamic
	 * password rows from that account's flags. An empty list returns a new Account and hides both
	 * rows.
	 */
	public Account setvalueaccount(Vector<Account> lsAccount,
			Account curAccount, String last, int nSel) {
		Account account;
		if (!Pub.IsVectorEmpty(lsAccount)) {
			if (nSel >= lsAccount.size())
				nSel = lsAccount.size();
			m_nSelectIndex1 = nSel >= lsAccount.size() ? 0 : nSel;
			// The returned account is the same object held in lsAccount and Rc.AccountList, so
			// later writes to the Rc slot change the list entry too.
			account = lsAccount.elementAt(m_nSelectIndex1);
			if (account.NeedCompw)
				m_CompwLayout.setVisibility(View.VISIBLE);
			else
				m_CompwLayout.setVisibility(View.GONE);
			if (account.IsShowDongTai)
				m_DTPasswordLayout.setVisibility(View.VISIBLE);
			else
				m_DTPasswordLayout.setVisibility(View.GONE);
		} else {
			m_nSelectIndex1 = 0;
			account = new Account();
			m_CompwLayout.setVisibility(View.GONE);
			m_DTPasswordLayout.setVisibility(View.GONE);
		}

		// A null account number leaves the shown text or hint unchanged.
		String account2 = account.account;
		if (account2 != null)
			m_loginNameTextView.setText(account2);
		return account;
	}

	/**
	 * Chooses the Rc slot that receives the selected account. With tabs, the tab's type prefix
	 * picks RZRQ or normal; without tabs, page 4020 picks RZRQ, 4691 futures, and all other pages
	 * the normal slot.
	 */
	public void setCurAccount(int nSel) {
		if (m_TabLayout != null) {
			if (((String[]) m_TabTextView[m_nTab].getTag())[1]
					.startsWith("rzrq"))
				// 融资融券
				Rc.curRZRQAccount = setvalueaccount(lsAccount,
						Rc.curRZRQAccount, m_lastTradeRZRQAccount,
						nSel);
			else
				Rc.curAccount = setvalueaccount(lsAccount,
						Rc.curAccount, m_lastTradeAccount, nSel);
		} else if (d.m_nPageType == 4020) {
			Rc.curRZRQAccount = setvalueaccount(lsAccount,
					Rc.curRZRQAccount, m_lastTradeRZRQAccount, nSel);
		} else if (d.m_nPageType == 4691) {
			Rc.curFuturesAccount = setvalueaccount(lsAccount,
					Rc.curFuturesAccount, m_lastTradeFuturesAccount,
					nSel);
		} else {
			Rc.curAccount = setvalueaccount(lsAccount,
					Rc.curAccount, m_lastTradeAccount, nSel);
		}
		RefreshLayout();
	}

	/**
	 * For 2700 and 2702 the two password fields accept only digits: a non-empty non-numeric value
	 * is replaced by the last accepted one. For example, 12 followed by typing a brings back 12.
	 * That setText fires this listener again with 12, which is then stored. The base listener is
	 * added after this one.
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable edit) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

				if (Rc.cfg.QuanShangID == 2700
						|| Rc.cfg.QuanShangID == 2702) {
					String str = edittext.getText().toString();
					if (edittext == m_PasswordEditText) {
						if (!Pub.IsStringEmpty(str)
								&& !Pub.IsNumber(str)) {
							m_PasswordEditText.setText(m_tmpPassWord);
						} else
							m_tmpPassWord = str;

					} else if (edittext == m_CompwEditText) {
						if (!Pub.IsStringEmpty(str)
								&& !Pub.IsNumber(str)) {
							m_CompwEditText.setText(m_tmpCommPassWord);
						} else
							m_tmpCommPassWord = str;
					}

					JYLoginLayout.this.RefreshLayout();
				}
			}
		});
		super.SetTextChanged(edittext);
	}

	/**
	 * Removes every child view and rebuilds the page, so every view field is replaced. The tab,
	 * the saved accounts, m_bIsRemUserAcc, m_bSelected and the QuanShangID decide what is shown.
	 */
	public void onInit() {

		this.removeAllViews();
		setGravity(Gravity.LEFT);

		// Inside a MyScrollView parent the views are added directly. Otherwise they are wrapped in
		// a new ScrollView.
		if (m_pView instanceof MyScrollView) {
			mScrollView = null;
			mScrollLayout = null;
			bHaveScoll = true;
		} else {
			bHaveScoll = false;

			mScrollView = new ScrollView(this.getContext());
			// The ScrollView is as tall as the canvas minus the title when d.m_bHaveNotScollBar is
			// set, and as tall as the body otherwise.
			int i1 = d.m_bHaveNotScollBar ? (Rc
					.GetCanvasHeight() - Rc.getTitleHeight())
					: GetBodyHeight();
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, i1));
			mScrollLayout = new LinearLayout(this.getContext());
			mScrollLayout.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(VERTICAL);
			mScrollView.setVerticalFadingEdgeEnabled(false);
			mScrollView.setVerticalScrollBarEnabled(true);
			mScrollView.addView(mScrollLayout);
		}

		m_TopLabelTextView = newTopTextView("请输入交易账户和密码");

		// JY_Login_Type 2 hides the instruction label but still adds it to the layout.
		if (Rc.cfg.JY_Login_Type == 2) {
			m_TopLabelTextView.setVisibility(View.GONE);
		}

		// Builds the tabs for 1500 and 1501 from the jytabtype map value. The number of '|'
		// characters sets how many tabs follow the fixed first tab. Tab i takes its text and type
		// from piece i-1 split on commas; for example, one '|' gives two tabs, the second built
		// from the first piece.
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1501) {
			m_TabLayout = newMultyLinearLayout(0, 0);
			String str = Rc.getMapValue().get("jytabtype", 0);
			int count = Req.CharCount(str, '|');
			m_TabTextView = new TextView[count + 1];
			String[] dwrect = Pub.StringToArray(str, '|');
			for (int i = 0; i < count + 1; i++) {
				if (i != 0) {
					String[] tmp = (dwrect[i - 1].split(","));
					m_TabTextView[i] = newTextView(tmp[0], 0,
							record.m_nMainFont, LayoutParams.WRAP_CONTENT,
							8);
					m_TabTextView[i].setTag(tmp);
				} else {
					m_TabTextView[i] = newTextView("普通交易", 0,
							record.m_nMainFont, LayoutParams.WRAP_CONTENT,
							8);
					m_TabTextView[0].setTag(new String[] { "普通交易", "all" });
				}
				m_TabTextView[i].setId(i);
				m_TabTextView[i].setOnClickListener(m_ClickTab);
				m_TabTextView[i].setBackgroundColor(Pub.BgColor);
				m_TabTextView[i].setTextColor(Pub.fontColor);
				m_TabLayout.addView(m_TabTextView[i]);
			}
			// m_nTab must be below the tab count here, because it indexes the array directly.
			m_TabTextView[m_nTab].setBackgroundColor(Pub.fontColor);
			m_TabTextView[m_nTab].setTextColor(Pub.BgColor);
		}

		if (!Rc.cfg.IsPhone) {
			PopTitleSplitLayout = newPopTitleSplit();
		}

		// JY_Login_Type 2 adds department and account type spinners. A width of -1 fills the
		// parent, and for 2700 and 2702 the width is two thirds of the body.
		if (Rc.cfg.JY_Login_Type == 2) {
			int i1 = -1;
			if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
				i1 = this.GetBodyWidth() * 2 / 3;
			}
			m_YybListTypeLayout = newLinearLayout(0, 1);
			m_YybListTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(
					i1, LayoutParams.WRAP_CONTENT));
			m_YybListTypeSpinner = newSpinner("选择营业部列表");
			if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
				m_YybListTypeSpinner.setBackgroundResource(Pub
						.getDrawabelID(getContext(),
								"tzt_hxsctradeloginaccounttypebg"));
			}
			ArrayAdapter<String> yybadapter = new ArrayAdapter<String>(
					Rc.m_pActivity, Pub.getLayoutID(
							Rc.m_pActivity,
							"tzt_spinneradapteritem"));
			yybadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// Until a 201 reply arrives, the department spinner holds only its placeholder.
			yybadapter.add("选择营业部列表");
			m_YybListTypeSpinner.setAdapter(yybadapter);
			m_YybListTypeSpinner.setSelection(0);
			m_YybListTypeSpinner.setOnItemSelectedListener(mSpinnerItemClk);
			m_YybListTypeLayout.addView(m_YybListTypeSpinner);

			m_AccountTypeLayout = newLinearLayout(0, 0);
			m_AccountTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(
					i1, LayoutParams.WRAP_CONTENT));

			m_AccountTypeSpinner = newSpinner("选择账号类型");
			if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
				m_AccountTypeSpinner.setBackgroundResource(Pub
						.getDrawabelID(getContext(),
								"tzt_hxsctradeloginaccounttypebg"));
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Rc.m_pActivity, Pub.getLayoutID(
							Rc.m_pActivity,
							"tzt_spinneradapteritem"));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			adapter.add("资金账号");

			m_AccountTypeSpinner.setAdapter(adapter);

			m_AccountTypeSpinner.setSelection(0);

			// The account type lists start with the single entry ZJACCOUNT, so a login can pick a
			// type before the 201 reply replaces them.
			lsAccountType = new ArrayList<String>();
			lsAccountTypeIndex = new ArrayList<String>();
			lsAccountType.add("资金账号");
			lsAccountTypeIndex.add("ZJACCOUNT");

			m_AccountTypeSpinner.setOnItemSelectedListener(mSpinnerItemClk);
			m_AccountTypeLayout.addView(m_AccountTypeSpinner);

			if (Rc.cfg.QuanShangID >= 1200
					&& Rc.cfg.QuanShangID < 1200) {
				m_AccountTypeLayout.setVisibility(View.GONE);
			}
		}

		m_loginNameLayout = newLinearLayout(
				(Rc.cfg.JY_Login_Type == 2) ? 0
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellheader"),
				1);

		m_loginNameTextView = newTextView("点击选择账号", -1,
				record.m_nMainFont, LayoutParams.FILL_PARENT,
				8);
		m_loginNameTextView.setBackgroundDrawable(Pub.SpinnerDefBg);

		// For 1500 and 1501 the saved account comes from the current tab's kind: RZRQ for an rzrq
		// tab, normal otherwise.
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1501) {
			String account = m_lastTradeAccount;
			if (((String[]) m_TabTextView[m_nTab].getTag())[1]
					.startsWith("rzrq")) {
				account = m_lastTradeRZRQAccount;
			}
			if (!Pub.IsStringEmpty(account)) {
				// The saved account is shown only before the password check; after it, the hint is
				// shown instead.
				if (Pub.IsStringEmpty(account) || Rc.isPWChecked) {
					m_loginNameTextView.setHint("点击选择账号");
				} else
					m_loginNameTextView.setText(account);
			} else {
				m_loginNameTextView.setHint("点击选择账号");
			}
		} else {
			// For 2200 and 2201 on page 4020 the saved RZRQ account is shown, or the first
			// filtered account when none is saved.
			if ((Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201)
					&& d.m_nPageType == 4020) {
				String strRzrqAccount = m_lastTradeRZRQAccount;
				if (lsAccount != null && lsAccount.size() > 0 && Pub.IsStringEmpty(strRzrqAccount))
					strRzrqAccount = lsAccount.get(0).account;
				
				if (Pub.IsStringEmpty(strRzrqAccount)) {
					m_loginNameTextView.setHint("点击选择账号");
				} else {
					m_loginNameTextView.setText(strRzrqAccount);
				}
			} else {
				if (Pub.IsStringEmpty(m_lastTradeAccount)) {
					m_loginNameTextView.setHint("点击选择账号");
				} else
					m_loginNameTextView.setText(m_lastTradeAccount);
			}
		}
		m_loginNameTextView.setOnClickListener(pAccountClickListener);
		m_loginNameTextView.setTextColor(Color.BLACK);
		m_loginNameTextView.setHighlightColor(Pub.BlackColor);
		m_loginNameTextView.setGravity(Gravity.CENTER_VERTICAL);

		// The typed field is prefilled from the saved account of the page's kind: RZRQ for 4020,
		// futures for 4691, normal for the rest.
		m_HxscUserAccountEditText = newEditText("请输入交易账号",
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		SetDefalutKeyMode(true, m_HxscUserAccountEditText);
		if (d.m_nPageType == 4020) {
			if (Pub.IsStringEmpty(m_lastTradeRZRQAccount)) {
				m_HxscUserAccountEditText.setHint("请输入交易账号");
			} else
				m_HxscUserAccountEditText.setText(m_lastTradeRZRQAccount);
		} else if (d.m_nPageType == 4691) {
			if (Pub.IsStringEmpty(m_lastTradeFuturesAccount)) {
				m_HxscUserAccountEditText.setHint("请输入交易账号");
			} else
				m_HxscUserAccountEditText.setText(m_lastTradeFuturesAccount);
		} else {
			if (Pub.IsStringEmpty(m_lastTradeAccount)) {
				m_HxscUserAccountEditText.setHint("请输入交易账号");
			} else
				m_HxscUserAccountEditText.setText(m_lastTradeAccount);
		}

		// Only one of the two account views is added, according to JY_Login_Type.
		if (Rc.cfg.JY_Login_Type == 2) {
			m_loginNameLayout.addView(m_HxscUserAccountEditText);
		} else {
			m_loginNameLayout.addView(m_loginNameTextView);
		}

		m_PasswordLayout = newLinearLayout(
				(Rc.cfg.JY_Login_Type == 2) ? 0
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenter"),
				0);
		m_PasswordEditText = newEditText("请输入交易密码", LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		m_PasswordEditText
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
			SetTextChanged(m_PasswordEditText);
		}
		SetDefalutKeyMode(true, m_PasswordEditText);
		m_PasswordLayout.addView(m_PasswordEditText);

		m_CompwLayout = newLinearLayout(
				(Rc.cfg.JY_Login_Type == 2) ? 0
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenter"),
				0);
		m_CompwEditText = newEditText("请输入通讯密码", LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		m_CompwEditText
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
			SetTextChanged(m_CompwEditText);
		}
		SetDefalutKeyMode(true, m_CompwEditText);
		m_CompwLayout.addView(m_CompwEditText);
		m_CompwLayout.setVisibility(View.GONE);

		// The checkbox starts from m_bSelected and keeps m_bSelected and the dynamic password row
		// in step when toggled.
		m_DTPasswordCheckBoxLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellcenter"), 0);
		m_cDongTaiCheckBox = new CheckBox(
				m_DTPasswordCheckBoxLayout.getContext());
		m_cDongTaiCheckBox.setId(m_cDongTaiCheckBox.hashCode());
		m_cDongTaiCheckBox.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		m_cDongTaiCheckBox.setChecked(m_bSelected);
		m_cDongTaiCheckBox.setTextColor(Color.WHITE);
		m_cDongTaiCheckBox.setText("  是否使用动态口令");
		m_cDongTaiCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						m_bSelected = isChecked;
						if (m_DTPasswordLayout != null)
							m_DTPasswordLayout
									.setVisibility(m_bSelected ? View.VISIBLE
											: View.GONE);
					}
				});
		m_DTPasswordCheckBoxLayout.addView(m_cDongTaiCheckBox);

		// JY_Login_Type 2 uses a transparent row with a full-width login button and a hidden back
		// button.
		m_btnConfimBackLayout = newLinearLayout(
				(Rc.cfg.JY_Login_Type == 2) ? Color.TRANSPARENT
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellfooter"),
				(Rc.cfg.JY_Login_Type == 2) ? 0 : 2);
		String sComfirmLable = ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) ? "立即" : "") + "登录";
		m_btnConfim = newButton(
				sComfirmLable,
				(Rc.cfg.JY_Login_Type == 2) ? LayoutParams.FILL_PARENT
						: record.Dip2Pix(80),
				0);
		m_btnConfim.setOnClickListener(pLoginClickListener);

		if (Rc.cfg.JY_Login_Type == 2) {
			if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702))
				m_btnConfim.setBackgroundResource(Pub.getDrawabelID(
						getContext(), "tzt_hxsctradeloginbtnbg"));
			if (Rc.cfg.QuanShangID == 1501) {
				m_btnConfim.setTextColor(Pub.fontColor);
			}
		}

		m_btnBack = newButton(Rc.cfg.IsPhone ? "返回" : "关闭",
				record.Dip2Pix(80), record.Dip2Pix(40));
		m_btnBack.setOnClickListener(pBackClickListener);
		m_btnBack
				.setVisibility((Rc.cfg.JY_Login_Type == 2) ? View.GONE
						: View.VISIBLE);

		m_btnConfimBackLayout.addView(m_btnConfim);
		m_btnConfimBackLayout.addView(m_btnBack);

		// JY_Login_Type 2 hides the add and delete buttons.
		m_btnAddDelLayout = newLinearLayout(Color.WHITE,
				2);
		m_btnAdd = newButton("添加账号", record.Dip2Pix(80),
				0);
		m_btnAdd.setOnClickListener(pAddClickListener);
		m_btnAdd
				.setVisibility((Rc.cfg.JY_Login_Type == 2) ? View.GONE
						: View.VISIBLE);
		m_btnDel = newButton("删除账号", record.Dip2Pix(80), record.Dip2Pix(40));
		m_btnDel.setOnClickListener(pDelClickListener);
		m_btnDel
				.setVisibility((Rc.cfg.JY_Login_Type == 2) ? View.GONE
						: View.VISIBLE);
		m_btnAddDelLayout.addView(m_btnAdd);
		m_btnAddDelLayout.addView(m_btnDel);

		m_MoNiJiaoYiLayout = newLinearLayout(Color.WHITE,
				2);
		m_MoNiJiaoYiButton = newButton("模拟交易", record.Dip2Pix(200),
				0);
		m_MoNiJiaoYiButton.setOnClickListener(m_MoNiClickListener);
		m_MoNiJiaoYiLayout.addView(m_MoNiJiaoYiButton);

		m_InfoTextView = newDetailTextView("1.若尚未开通手机委托，暂无法使用此功能，请至开户营业部开通手机委托方式;\r\n2.若忘记交易密码 请至开户营业部办理交易密码重置业务;");
		m_InfoTextView.setSingleLine(false);
		m_InfoTextView.setLines(5);
		m_InfoTextView.setVisibility((Rc.cfg.JY_Login_Type == 2) ? View.GONE
				 : View.VISIBLE);

		// Other IDs get a plain, hidden dynamic password row. 2700 and 2702 get the
		// code-or-password spinner, a password field with an SMS button, the quotes button and the
		// divider.
		if (Rc.cfg.QuanShangID != 2700 && Rc.cfg.QuanShangID != 2702) {
			m_DTPasswordLayout = newLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellcenter"), 0);

			m_DTPwdEditText = newEditText("请输入动态口令",
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			m_DTPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			m_DTPasswordLayout.addView(m_DTPwdEditText);
			m_DTPasswordLayout.setVisibility(View.GONE);
		} else {
			m_SelSafeLayout = newLinearLayout(0, 0);
			m_SelSafeLayout.setLayoutParams(new LinearLayout.LayoutParams(
					this.GetBodyWidth() * 2 / 3, LayoutParams.WRAP_CONTENT));

			m_DtklSpinner = newSpinner("");
			m_DtklSpinner
					.setBackgroundResource(Pub.getDrawabelID(getContext(),
							"tzt_hxsctradeloginaccounttypebg"));

			SetYzmDtklSpinner();

			m_SelSafeLayout.addView(m_DtklSpinner);

			m_DTPasswordLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT,
					0);

			m_DTPwdEditText = newEditText("请输入动态口令",
					(this.GetBodyWidth() / 2 - record.Dip2Pix(20)),
					LayoutParams.WRAP_CONTENT);
			m_DTPasswordLayout.addView(m_DTPwdEditText);

			m_btnGetDtkl = newButton("短信获取动态口令",
					(this.GetBodyWidth() / 2 - record.Dip2Pix(20)),
					0);
			m_btnGetDtkl.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tzt_hxsctradeloginbtnbg"));
			m_btnGetDtkl.setSingleLine(true);
			// The account and password must both be typed before a dynamic password is requested.
			m_btnGetDtkl.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {
							if (Pub.IsStringEmpty(m_HxscUserAccountEditText.getText()
									.toString())) {
								startDialog(941, "", "请输入交易账号", 3);
							} else if (Pub.IsStringEmpty(m_PasswordEditText.getText()
									.toString())) {
								startDialog(941, "", "请输入交易密码", 3);
							} else {
								setbtnGetDtklClick();
							}
						}
					});

			m_DTPasswordLayout.addView(m_btnGetDtkl);

			m_btnOnlyHQLayout = newLinearLayout(0, 2);
			m_btnOnlyHQ = newButton("独立行情",
					(Rc.cfg.JY_Login_Type == 2) ? LayoutParams.FILL_PARENT
							: record.Dip2Pix(80),
							0);
			m_btnOnlyHQ.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_hxsctradeloginbtnbg"));
			m_btnOnlyHQ.setId(m_btnOnlyHQ.hashCode());
			m_btnOnlyHQ.setOnClickListener(pOnlyHQClickListener);
			m_btnOnlyHQLayout.addView(m_btnOnlyHQ);

			m_lineImage = new ImageView(getContext());
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					GetBodyWidth(), LayoutParams.WRAP_CONTENT);
			m_lineImage.setLayoutParams(lp1);
			m_lineImage.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_lineimage"));
		}

		// The code row pairs a numeric field limited to 4 characters with the generated code shown
		// beside it.
		m_YZMLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams yzmlp = new LinearLayout.LayoutParams(
				GetBodyWidth(), LayoutParams.WRAP_CONTENT);
		yzmlp.setMargins(0, m_nBorderPadding, 0, m_nBorderPadding * 2);
		m_YZMLayout.setLayoutParams(yzmlp);
		m_YZMLayout.setPadding(record.Dip2Pix(20), 0, record.Dip2Pix(20), 0);
		m_YZMLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_YZMLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		m_YZMEditText = newEditText("请输入验证码", (GetBodyWidth() - record
				.Dip2Pix(20))
				* 3 / 4, LayoutParams.WRAP_CONTENT);
		m_YZMEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_YZMEditText
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

		// 随机生成四位数字验证码
		Random rnd = new Random();
		// nextInt(10000) gives 0 to 9999, and lifting values below 1000 keeps four digits; for
		// example, 437 becomes 1437.
		int num = Math.abs(rnd.nextInt(10000));
		if (num < 1000) {
			num += 1000;
		}
		mYZM = String.valueOf(num);
		m_YZMTextView = newTextView(mYZM, -1,
				record.m_nMainFont, LayoutParams.WRAP_CONTENT, 0);
		m_YZMTextView.setTextSize(record.m_nMainFont);
		m_YZMTextView.setGravity(Gravity.CENTER);
		m_YZMTextView.setTextColor(Pub.fontColor);
		m_YZMTextView.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_yym_bg"));

		m_YZMLayout.addView(m_YZMEditText);
		m_YZMLayout.addView(m_YZMTextView);

		// The remember-account row is added only for 2700 and 2702, and its toggle starts from
		// m_bIsRemUserAcc.
		m_RemAccLayout = newLinearLayout(-1,
				2);

		m_RemAccLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_RemAccLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		m_ForceTextView = newTextView("记住账号", -1,
				0, LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams forceLp = new LinearLayout.LayoutParams(
				GetBodyWidth() / 10 * 6,
				LayoutParams.WRAP_CONTENT);
		m_ForceTextView.setLayoutParams(forceLp);
		m_ForceTextView.setTextSize(record.m_nMainFont);
		m_ForceTextView.setTextColor(0xFFA62828);

		m_toggleButton = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.weight = 1;
		lp1.setMargins(m_nBorderPadding * 4, 0, 0, 0);
		m_toggleButton.setLayoutParams(lp1);

		if (!m_bIsRemUserAcc) {
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_toggle_off"));
		} else {
			m_toggleButton.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_toggle_on"));

		}
		m_toggleButton.setOnClickListener(pToggleClickListener);

		m_RemAccLayout.addView(m_ForceTextView);
		m_RemAccLayout.addView(m_toggleButton);

		m_BlankLayout = new LinearLayout(getContext());
		m_BlankLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), record.Dip2Pix(50)));

		// Only pads get an in-page progress bar, and it starts hidden.
		if (!Rc.cfg.IsPhone) {
			ProgressLayout = newLinearLayout(LayoutParams.FILL_PARENT, 0);

			ProgressBar m_vProgressBar = new ProgressBar(getContext());
			m_vProgressBar
					.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar
					.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
		}

		// Views appear in the order they are added here. The order must stay the same as in the
		// direct branch below.
		if (mScrollLayout != null && !bHaveScoll) {
			mScrollLayout.addView(m_TopLabelTextView);
			if (PopTitleSplitLayout != null)
				mScrollLayout.addView(PopTitleSplitLayout);

			if (Rc.cfg.JY_Login_Type == 2) {
				mScrollLayout.addView(m_AccountTypeLayout);
				if ((Rc.cfg.QuanShangID != 2700 && Rc.cfg.QuanShangID != 2702))
					mScrollLayout.addView(m_YybListTypeLayout);
			}
			mScrollLayout.addView(m_loginNameLayout);
			mScrollLayout.addView(m_PasswordLayout);
			// For 2700 and 2702 the dynamic password row sits under the code row and starts
			// hidden, because the spinner starts at the code choice.
			if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)) {
				mScrollLayout.addView(m_SelSafeLayout);
				mScrollLayout.addView(m_YZMLayout);
				mScrollLayout.addView(m_DTPasswordLayout);
				m_DTPasswordLayout.setVisibility(View.GONE);
			}
			mScrollLayout.addView(m_CompwLayout);

			mScrollLayout.addView(m_DTPasswordCheckBoxLayout);
			m_DTPasswordCheckBoxLayout.setVisibility(View.GONE);

			if ((Rc.cfg.QuanShangID != 2700 && Rc.cfg.QuanShangID != 2702)) {
				mScrollLayout.addView(m_DTPasswordLayout);
				m_DTPasswordLayout.setVisibility(View.GONE);
				// When record.m_iDongTai is 1, both the checkbox and the dynamic password field
				// start visible.
				if (record.m_iDongTai == 1) {
					m_DTPasswordCheckBoxLayout.setVisibility(View.VISIBLE);
					m_DTPasswordLayout.setVisibility(View.VISIBLE);
				}
			}

			mScrollLayout.addView(m_btnConfimBackLayout);
			if ((Rc.cfg.QuanShangID != 2700 && Rc.cfg.QuanShangID != 2702)) {
				mScrollLayout.addView(m_btnAddDelLayout);
				if ((Rc.cfg.QuanShangID == 1000 || Rc.cfg.QuanShangID == 1001))
					mScrollLayout.addView(m_MoNiJiaoYiLayout);
				mScrollLayout.addView(m_InfoTextView);
			} else {
				// The quotes-only button is shown before the password check, and always for 2702.
				if (!Rc.isPWChecked || (Rc.cfg.QuanShangID == 2702))
					mScrollLayout.addView(m_btnOnlyHQLayout);
				mScrollLayout.addView(m_lineImage);
				mScrollLayout.addView(m_RemAccLayout);
				mScrollLayout.addView(m_BlankLayout);
			}
			if (ProgressLayout != null)
				mScrollLayout.addView(ProgressLayout);

			addView(mScrollView);
		} else {
			// Same order as the scroll branch, added straight to this layout; here the simulated
			// trading row is only added on phones.
			addView(m_TopLabelTextView);
			if (PopTitleSplitLayout != null)
				addView(PopTitleSplitLayout);

			if (Rc.cfg.JY_Login_Type == 2) {
				addView(m_AccountTypeLayout);
				if ((Rc.cfg.QuanShangID != 2700 && Rc.cfg.QuanShangID != 2702)) {
					addView(m_YybListTypeLayout);
				}
			}

			addView(m_loginNameLayout);
			addView(m_PasswordLayout);

			if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) {
				addView(m_SelSafeLayout);
				addView(m_YZMLayout);
				addView(m_DTPasswordLayout);
				m_DTPasswordLayout.setVisibility(View.GONE);
			}

			addView(m_CompwLayout);

			addView(m_DTPasswordCheckBoxLayout);
			m_DTPasswordCheckBoxLayout.setVisibility(View.GONE);

			if ((Rc.cfg.QuanShangID != 2700 && Rc.cfg.QuanShangID != 2702)) {
				addView(m_DTPasswordLayout);
				m_DTPasswordLayout.setVisibility(View.GONE);
				if (record.m_iDongTai == 1) {
					m_DTPasswordCheckBoxLayout.setVisibility(View.VISIBLE);
					m_DTPasswordLayout.setVisibility(View.VISIBLE);
				}
			}
			this.addView(m_btnConfimBackLayout);
			if ((Rc.cfg.QuanShangID != 2700 && Rc.cfg.QuanShangID != 2702)) {
				this.addView(m_btnAddDelLayout);
				if (Rc.cfg.IsPhone) {
					if ((Rc.cfg.QuanShangID == 1000 || Rc.cfg.QuanShangID == 1001))
						this.addView(m_MoNiJiaoYiLayout);
				}
				this.addView(m_InfoTextView);
			} else {
				if (!Rc.isPWChecked || (Rc.cfg.QuanShangID == 2702))
					this.addView(m_btnOnlyHQLayout);
				this.addView(m_lineImage);
				this.addView(m_RemAccLayout);
				this.addView(m_BlankLayout);
			}

			if (ProgressLayout != null)
				this.addView(ProgressLayout);
		}

		if (ProgressLayout != null) {
			ProgressLayout.setVisibility(View.GONE);
		}

		// For 2700 and 2702 the typed account field takes focus, and the soft keyboard is toggled.
		if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)) {
			if (m_HxscUserAccountEditText != null) {
				m_HxscUserAccountEditText.setFocusableInTouchMode(true);
				m_HxscUserAccountEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager) m_HxscUserAccountEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Position 0 selects the code check and position 1 the dynamic password. The choice sets
	 * m_bSelected and swaps which row is visible.
	 */
	public void SetYzmDtklSpinner() {
		lsHxSaveTypeIndex = new ArrayList<String>();
		lsHxSaveTypeIndex.add("验证码");
		lsHxSaveTypeIndex.add("动态口令");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Rc.m_pActivity, Pub
						.getLayoutID(Rc.m_pActivity,
								"tzt_spinneradapteritem"), lsHxSaveTypeIndex);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		m_DtklSpinner.setAdapter(adapter);

		m_DtklSpinner.setSelection(0);

		m_DtklSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						m_bSelected = pos == 0 ? false : true;
						if (!m_bSelected) {
							m_YZMLayout.setVisibility(View.VISIBLE);
							m_DTPasswordLayout.setVisibility(View.GONE);
						} else {
							m_DTPasswordLayout.setVisibility(View.VISIBLE);
							m_YZMLayout.setVisibility(View.GONE);
						}
						JYLoginLayout.this.repaint();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Replaces the page's slot with a new Account holding the typed account and password, type
	 * ZJACCOUNT and department 22656, then sends mode 395. Page 2050 fills the normal slot and
	 * every other page the RZRQ slot, and fields already in that slot are dropped.
	 */
	public void setbtnGetDtklClick() {
		if (d.m_nPageType == 2050) {
			Rc.curAccount = new Account();
			Rc.curAccount.account = m_HxscUserAccountEditText.getText()
					.toString();
			Rc.curAccount.password = m_PasswordEditText.getText()
					.toString();
			Rc.curAccount.Type = "ZJACCOUNT";
			Rc.curAccount.departIndex = "22656";
		} else {
			Rc.curRZRQAccount = new Account();
			Rc.curRZRQAccount.account = m_HxscUserAccountEditText.getText()
					.toString();
			Rc.curRZRQAccount.password = m_PasswordEditText.getText()
					.toString();
			Rc.curRZRQAccount.Type = "ZJACCOUNT";
			Rc.curRZRQAccount.departIndex = "22656";
		}

		m_nGoToJYLogin = 395;
		createReq(false);
	}

	/**
	 * Only phones set the title: 融资融券登录 for page 4020, 交易登录 for the rest.
	 */
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			if (d.m_nPageType == 4020)
				d.m_sTitle = "融资融券登录";
			else
				d.m_sTitle = "交易登录";
			setSelfTitle();
		}
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}

	/**
	 * Only pages 4020 and 2050 read a saved flag. 4691 and 10090 keep the constructor's default.
	 */
	public void GetRemUserAcc() {
		if (d.m_nPageType == 4020)
			m_bIsRemUserAcc = record.m_bSaveTradeRZRQAccount;
		else if (d.m_nPageType == 2050)
			m_bIsRemUserAcc = record.m_bSaveTradeAccount;
	}

	/**
	 * With JY_Login_Type 2 the typed account is remembered. Otherwise the lsAccount entry at
	 * m_nSelectIndex1 is remembered. When remembering is off, the saved account is cleared.
	 */
	public void onSaveAccount() {
		if (m_bIsRemUserAcc) {
			Account account = null;
			if (Rc.cfg.JY_Login_Type == 2
					|| lsAccount == null
					|| lsAccount.size() <= 0)
				account = new Account();
			else
				account = lsAccount.elementAt(m_nSelectIndex1);
			if (Rc.cfg.JY_Login_Type == 2) {
				account.account = Rc.curAccount.account;
			}
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = account.account;
			record.SaveConfig();
		} else {
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = "";
			record.SaveConfig();
		}
	}
}
