/*
 * Builds a login and activation screen whose widgets change with the configured QuanShangID, and
 * drives the requests and replies behind it. The constructor loads any stored mobile code, builds
 * the widgets in onInit and looks up the TelephonyManager. A click on login runs OnClickLogin and
 * then GoToLogin or GoToLogin_WST, which check the input, store it in Rc.MOBILECODE and call
 * createReq; createReq picks an action from the page type and config and sends a Req. The
 * framework then calls setData to fill the request fields for that action, and getData to handle
 * the reply through GetBalanced, GetActiveSMS or DealLogin before moving to another page. Failures
 * arrive in SetReqErrorMsg, which opens numbered dialogs whose key presses come back through
 * DealDialogAction. The static Rc fields (MOBILECODE, CHECKKEY, isPWChecked), the shared record
 * object and m_bHaveSending, which blocks the buttons while a request is in flight, tie these
 * steps together.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.Level2Right;
import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.TztLog;

/**
 * A LayoutBase page with two jobs: it lays out the login or activation form for the current
 * QuanShangID, and it keeps login state in the static Rc fields so that later pages can see
 * whether the user is logged in.
 */
public class HQLoginLayout extends LayoutBase {

	/**
	 * Reflects m_bForce. Ticking or clearing it rewrites m_bForce, which GetLogin reads to decide
	 * whether the password is saved in login-without-password mode.
	 */
	private CheckBox m_SavePwdCheckBox;
	/**
	 * GetMobilePass has to run before onInit, because onInit fills m_EditText from Rc.MOBILECODE;
	 * reversing the order would show an empty field on first launch.
	 */
	public HQLoginLayout(Activity activity, View cv, int nPageType, CRect rc) {
		super(activity, cv, rc, nPageType, false);
		d.m_nPageType = nPageType;
		// The stored mobile code is loaded only when none is in memory yet, so a code the user has
		// already typed is not overwritten.
		if (Pub.IsStringEmpty(Rc.MOBILECODE)) {
			Rc.GetMobilePass(this.getContext());
		}

		m_sReset = Pub.GetParam("PARAM_RESET_LOGIN", true);
		onInit();
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The manager is fetched only once and any failure is swallowed. If it stays null,
		// OnClickActivite returns without doing anything.
		if (m_pTelephonyManager == null) {
			try {
				m_pTelephonyManager = (TelephonyManager) Rc.m_pActivity
						.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		record.getImeiImsi();
	}

	/**
	 * Starts true, so "save password" is ticked by default. It is changed only by the checkbox
	 * listener set up in onInit.
	 */
	private boolean m_bForce = true;
	protected String m_sUpdateurl = null;
	protected String m_sReset = null;

	/**
	 * Called when a request fails. The error is logged through Rc.setMobilePwdChgRecord, and a
	 * dialog is shown whose id DealDialogAction later handles. One case is not treated as an
	 * error: action 20290 with cached channel data, which returns early.
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// When fetching the SMS channel fails but GetActiveSMS cached a row earlier, that row is
		// parsed as if it were the reply, and dealAfterGetData still sends the SMS. Any exception
		// here falls through to the normal error path below.
		if (req.action == 20290) {
			try {
				if (!Pub.IsStringEmpty(record.m_sActiveSMSInfo)) {
					if (m_bHaveSending) {
						sendData(false, true, 100);
					}
					// The cache holds a single row with no line end. Adding "\r\n" makes CharCount
					// find exactly one row, so parseDealInfo gets a count of 1.
					String tempString = (record.m_sActiveSMSInfo + "\r\n");
					this.d.m_nAnsCount = Req.CharCount(tempString, '\r');
					this.d.m_pDwRect = Req.parseDealInfo(tempString,
							this.d.m_nAnsCount);
					dealAfterGetData(req);
					return;
				}
			} catch (Exception e) {
			}
		} else if (req.action == 128) {
			// A failed action 128 closes link thread 3 before the error is recorded.
			record.CloseLinkThread(3);
		}
		Rc.setMobilePwdChgRecord("j.errorNo=" + req.errorNo
				+ ";j.errorMsg=" + msg + ";nModel=" + nModel + "\r\n");

		// On phones, nModel -1 means no dialog at all, and an empty message also shows nothing. A
		// negative errorNo uses dialog 947 only when the current main page is not this page and
		// the request was not the balancing action 2; otherwise it uses 930. A non-negative
		// errorNo goes to showErrorMessage.
		if (Rc.cfg.IsPhone) {
			if (m_bHaveSending) {
				sendData(false, true, 100);
			}
			if (nModel == -1) {
				return;
			}
			if (!Pub.IsStringEmpty(msg)) {

				if (req.errorNo < 0) {
					int mainpagetype = record.getPhoneMainPageIndex(this.m_pView);
					// Dialog 947 leads DealDialogAction to turn off auto login and switch to page
					// 2001. Dialog 930 leads it to send an error report instead.
					if(mainpagetype!=this.d.m_nPageType&&req.action!=2){
						startDialog(947, "", msg, 1);
					}else{
					startDialog(930, "", msg, 1);
					}
				} else {
					showErrorMessage(msg, nModel);
				}
			}
		} else {
			// On pads, only a negative errorNo produces a dialog. The popup for this page type is
			// then reopened if it is not already showing.
			if (m_bHaveSending) {
				sendData(false, true, 100);
			}
			if (req.errorNo < 0) {
				startDialog(930, "", msg, 1);
				if (!record.isPopWndShow()) {
					record.toPopupWindow(d.m_nPageType, null, null,
							record.getViewGroup(m_pView));
				}
			}
		}

	}

	/**
	 * Holds the account the user types: a phone number for most QuanShangID values, and a user
	 * name for 1002, 1003, 1100 and 1900.
	 */
	protected tztEditText m_EditText;
	/**
	 * Holds the password, which only GoToLogin_WST copies into Rc.CHECKKEY.
	 */
	protected tztEditText m_PassWordEditText;
	protected TextView m_YiJianLableTextView;

	/**
	 * IsBg is copied onto the request, and the title is refreshed only for requests in the
	 * foreground. Page 2000 sends balancing action 2. Page 2001 sends a login action only when the
	 * account is valid and record.m_bAutoLogin is set; otherwise it hands off to
	 * createReqWithoutLink. Any other page type sends nothing.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if (!IsBg) {
			setTitle();
		}
		// This flag is set before the action is chosen. OnClickLogin, OnClickActivite and the
		// register listener check it, so repeated taps are ignored.
		this.m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 2000:
			req = new Req(2, 3, this);
			break;
		case 2001:
			boolean isinputed = false;
			// This check matches GoToLogin_WST: for 1002 and 1003 any non-empty text is accepted,
			// and every other QuanShangID needs a string that Pub.IsPhoneNum accepts.
			switch (Rc.cfg.QuanShangID) {
			case 1002:
			case 1003:
				isinputed = IsNullPhoneNum(Rc.MOBILECODE);
				break;
			default:
				isinputed = Pub.IsPhoneNum(Rc.MOBILECODE);
				break;
			}

			if (isinputed) { // 输入了手机号码
				if (record.m_bAutoLogin) {
					// HQ_Login_Type decides the login action: 2 gives 223, 3 gives 204, and any
					// other value gives 10000. setData builds all three with SetLogin.
					if (Rc.cfg.HQ_Login_Type == 2) {
						req = new Req(223, 0, this);
					} else if (Rc.cfg.HQ_Login_Type == 3) {
						req = new Req(204, 0, this);
					} else {
						req = new Req(10000, 0, this);
					}
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				createReqWithoutLink();
				return;
			}
			break;
		default:
			break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * nAction is the id of the dialog and nKeyCode is the key that closed it. The popup is closed
	 * first whenever login has passed or the forced-update dialog 934 was shown, whichever key was
	 * used.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		if (Rc.isPWChecked || nAction == 934) {
			// 关闭窗口
			record.ClosePopupWindow();
		}

		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			switch (nAction) {
			// Dialog 930 sends error report action 41040 in the background. A new
			// ErrorReportLayout for page 1523 handles its reply.
			case 930:
				Req ErrorReq = new Req(41040, 0,
						new ErrorReportLayout(Rc.m_pActivity,
								m_pView, 1523,
								new CRect()));
				if (ErrorReq != null) {
					ErrorReq.IsBg = true;
					ErrorReq.sendData();
				}
				break;
			case 934:
			case 935:
				// The update dialogs 934 and 935 open record.m_sUpDateURL. When the server gave no
				// URL, the "tztupdateurl" entry from the config map is used instead.
				if (Pub.IsStringEmpty(record.m_sUpDateURL)) {
					record.m_sUpDateURL = Rc.getMapValue().get(
							"tztupdateurl", 1);
				}
				record.startWeb(Rc.m_pActivity, record.m_sUpDateURL,
						false, record.getViewGroup(m_pView));
				break;
			case 947:
				record.m_bAutoLogin = false;
				ChangeInfoPage(2001, "", false);
				break;
			default:
				// Any other dialog starts the message service and then moves on. QuanShangID 1003
				// goes to the start home page through PadViewGroup, which assumes the view group
				// is a PadViewGroup. The early break skips the generic ChangePage.
				startMsgService();
				if (Rc.cfg.QuanShangID == 1003) {
					if (Rc.isPWChecked) {
						// 跳转默认首页
						((PadViewGroup) record.getViewGroup(m_pView))
								.SetHQToPaiMing(Pub.m_nStartHomePage, false);
					}
					break;
				}
				if (Rc.isPWChecked && !Rc.cfg.IsPhone) {
					ChangePage(Rc.GetGotoFunction(), false);
					break;
				}
			}
		} else if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			switch (nAction) {
			case 934:
				// Pressing Back on the forced-update dialog exits the app, so the user cannot skip
				// a required update by dismissing it.
				record.DoExit(record.getViewGroup(m_pView));
				break;
			default:
				startMsgService();
				if (Rc.cfg.QuanShangID == 1003) {
					if (Rc.isPWChecked) {
						// 跳转默认首页
						((PadViewGroup) record.getViewGroup(m_pView))
								.SetHQToPaiMing(Pub.m_nStartHomePage, false);
					}
					break;
				}
				if (Rc.isPWChecked && !Rc.cfg.IsPhone) {
					ChangePage(Rc.GetGotoFunction(), false);
					break;
				}
			}
		}
	}

	/**
	 * Always starts the message service and saves the config. It navigates only after a successful
	 * login: phones go through DoLoginOK. Pads decode the pending goto function, where 2100 means
	 * trade buy and any other value is divided by 10 first. For example, 21031 becomes 2103 (buy),
	 * 21042 becomes 2104 (sell), and 3000 becomes 300, which matches nothing.
	 */
	@Override
	public void startMsgService() {
		record.startMsgService(this.record.getViewGroup(this.m_pView));
		record.SaveConfig();
		if (Rc.isPWChecked) {
			if (Rc.cfg.IsPhone) {
				DoLoginOK();
			} else {
				int nPageType = Rc.GetGotoFunction();
				if (nPageType == 2100) {
					nPageType = 2103;
					PadViewGroup pvg = (PadViewGroup) this.record
							.getViewGroup(this.m_pView);
					if (pvg != null && nPageType == 2103) {
						pvg.ChangeToTradeBuy();
					}

				} else {
					nPageType /= 10;
					if (nPageType == 2104
							|| nPageType == 2103) {
						PadViewGroup pvg = (PadViewGroup) this.record
								.getViewGroup(this.m_pView);
						if (pvg != null) {
							if (nPageType == 2103) {
								pvg.ChangeToTradeBuy();
							} else if (nPageType == 2104) {
								pvg.ChangeToTradeSell();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Accepts only text that passes Pub.IsPhoneNum. Setting m_bAutoLogin before createReq makes
	 * page 2001 send a real login action rather than calling createReqWithoutLink.
	 */
	public void GoToLogin(int nType) {
		String code = m_EditText.getText().toString();

		if (Pub.IsPhoneNum(code)) {
			Rc.MOBILECODE = code;
			record.m_bAutoLogin = true;
			createReq(false);
		} else {
			// 非法号码
			startDialog(941, "", "请输入正确的手机号码！", 2);
		}
	}

	/**
	 * Also copies the typed password into Rc.CHECKKEY, which SetLogin sends as "CheckKEY".
	 * OnClickLogin sends 1500 and 1501 here as well, but for them the account still has to be a
	 * phone number.
	 */
	public void GoToLogin_WST(int nType) {
		String code = m_EditText.getText().toString();
		// 与createReq一致：1002、1003用用户名登录，其余仍要手机号码
		boolean bUserName = Rc.cfg.QuanShangID == 1002 || Rc.cfg.QuanShangID == 1003;
		if (bUserName ? IsNullPhoneNum(code) : Pub.IsPhoneNum(code)) {
			Rc.MOBILECODE = code;
			Rc.CHECKKEY = m_PassWordEditText.getText().toString();
			record.m_bAutoLogin = true;
			createReq(false);
		} else {
			// 非法号码
			startDialog(941, "", "请输用户名！", 2);
		}
	}

	/**
	 * Each builder only adds fields to req, and every branch returns null. Actions 2 and 206 share
	 * SetBalanced, 20290 and 44200 share SetActiveSMS, and every other action, including the login
	 * actions, goes to SetLogin.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch (req.action) {
		case 2:
		case 206:
			return SetBalanced(req);
		case 20290:
		case 44200:
			return SetActiveSMS(req);
		case 44800:
			return SetLogin44800(req);
		default:
			return SetLogin(req);
		}
	}

	/**
	 * Synchronized, so two replies are never handled at the same time. Action 2 and action 20290
	 * return early and never reach the page change below. Action 206 shows the server message and
	 * then falls through to it.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 2:
			GetBalanced(req);
			this.record.CloseLinkThread(3);
			return;
		case 206:
			startDialog(941, "温馨提示", req.errorMsg, 1);
			break;
		case 20290:
			GetActiveSMS(req);
			dealAfterGetData(req);
			return;
		case 44200:
			GetActiveSMS(req);
			break;
		default:
			DealLogin(req);
			dealAfterGetData(req);
			break;
		}

		// The junheng test reduces to "not needed, or already done". record.m_bIsJunhengOK is set
		// by GetBalanced, so with balancing required, a login reply alone does not move away from
		// this page. Replies to 40100 never navigate from here.
		if (Rc.isPWChecked
				&& (!Rc.cfg.m_bNeedJunHeng
						|| (Rc.cfg.m_bNeedJunHeng && record.m_bIsJunhengOK))
				&& req.action != 40100) {
			if (!Rc.cfg.IsPhone) {
				record.ClosePopupWindow();
				dealPadInterfaceData();
			} else {
				// The pending goto function is read and then cleared, so it is used only once. A
				// value of 0 or less falls back to the start home page.
				int ptype = Rc.GetGotoFunction(0);
				Rc.InitGotoFunction();
				if (ptype <= 0) {
					ptype = Pub.m_nStartHomePage;
				}

				ChangePage(ptype, false);
			}
		} else {
			// Without a completed login the page stays put and reloads its data. A failure in
			// initData is only logged, and the page is repainted anyway.
			try {
				initData();
			} catch (Exception e) {
				TztLog.i("", "initData Error");
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			this.repaint();
		}

	}

	/**
	 * Runs after a reply has been handled. For the login actions the activation button is disabled
	 * and the layout refreshed. For 20290, the channel row whose first column equals the SIM index
	 * gives the SMS text in column 1 and the target number in column 2. For example, index 2
	 * matches a row "2|text|number".
	 */
	@Override
	public void doDealAfterGetData(int nAction) {
		switch (nAction) {
		case 204:
		case 223:
		case 10000:
		case 40100:
			if (m_MsgBtn != null) {
				m_MsgBtn.setEnabled(false);
			}
			RefreshLayout();
			break;
		case 20290:
			if (this.d.m_pDwRect != null) {
				int yysindex = getSIMIndex();
				String smscode = "";
				String snscontent = "";
				for (int i = 0; i < d.m_pDwRect.length; i++) {
					if (d.m_pDwRect[i][0].equals((yysindex) + "")) {
						smscode = d.m_pDwRect[i][2];
						snscontent = d.m_pDwRect[i][1];
						break;
					}
				}

				// If there is no matching row, or either column is empty, an error message is
				// shown and no SMS composer is opened.
				if (smscode.length() > 0 && snscontent.length() > 0) {
					sendSMS(smscode, snscontent);
				} else {
					showErrorMessage("获取短信通道失败", 0);
				}
			} else {
				showErrorMessage("获取短信通道失败", 0);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Set once by the constructor. getSIMIndex reads it without a null check, so the SMS paths
	 * depend on the constructor having obtained it.
	 */
	protected TelephonyManager m_pTelephonyManager;

	/**
	 * Turns the SIM operator code (MCC+MNC) into the index used in the first column of the SMS
	 * channel table. Any other value, including the empty string returned when no SIM is ready,
	 * gives 0.
	 */
	public int getSIMIndex() {
		String telMgr = m_pTelephonyManager.getSimOperator();
		int yysindex = 0;
		if (telMgr.equals("46000") || telMgr.equals("46002")
				|| telMgr.equals("46007")) {
			// 中国移动
			yysindex = 2;
		} else if (telMgr.equals("46001")) {// 中国联通
			yysindex = 3;
		} else if (telMgr.equals("46003")) {// 中国电信
			yysindex = 1;
		}

		return yysindex;
	}

	/**
	 * Sends the fund account when one is set and the plain account otherwise, together with its
	 * branch. Without a current account, the mobile code is the account. Exceptions are logged and
	 * swallowed, so a partly filled request can still go out.
	 */
	public byte[] SetLogin44800(Req req) throws Exception {
		try {
			req.addFunction();

			// 设置帐号
			if (Rc.curAccount != null) {
				req.SetString(
						"account",
						Pub.IsStringEmpty(Rc.curAccount.m_FundAccount) ? Rc.curAccount.account
								: Rc.curAccount.m_FundAccount);
				req.SetString("khbranch", Rc.curAccount.departIndex);
			} else
				req.SetString("account", Rc.MOBILECODE);
			req.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
			req.SetString("version", record.m_sUpVersion);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * QuanShangID 1100 asks for the channel table through addDbLoginFunction; every other
	 * QuanShangID uses addFunction. No other fields are added.
	 */
	public byte[] SetActiveSMS(Req req) throws Exception {
		try {
			if (Rc.cfg.QuanShangID == 1100) {
				req.addDbLoginFunction();
			} else {
				req.addFunction();
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Shared by balancing action 2 and register action 206; both send only the function header and
	 * the client version.
	 */
	public byte[] SetBalanced(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Version", record.m_sUpVersion);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Sends the stored key, the version and, except for 40100, the hardware number. With the 2013
	 * protocol, op_type and Direction are separate fields. Otherwise they are packed into one
	 * "Hsstring" with CRLF separators, for example "\r\nop_type=X\r\nDirection=1\r\n" for action
	 * 10000.
	 */
	public byte[] SetLogin(Req req) throws Exception {
		try {

			req.addFunction();
			TztLog.e("SetLogin - Rc.CHECKKEY:", Pub.IsStringEmpty(Rc.CHECKKEY) ? "" : "******");
			TztLog.e("SetLogin - Rc.MOBILECODE:", Rc.MOBILECODE);
			req.SetString("CheckKEY", Rc.CHECKKEY);
			req.SetString("Version", record.m_sUpVersion);
			if (req.action != 40100) {
				req.SetString("Hardno", record.getHardNo());
			}
			if (Rc.m_bProtocol2013) {
				req.SetString("op_type", Rc.m_sOpType);
				if (req.action == 10000) {
					req.SetString("Direction", "1");
				}
			} else {

				String sHsString = "\r\nop_type=" + Rc.m_sOpType
						+ "\r\n";
				if (req.action == 10000) {
					sHsString += "Direction=1\r\n";
				}
				req.SetString("Hsstring", sHsString);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Always returns true. An empty "Grid" falls back to the cached row. The row matching the SIM
	 * index replaces the cache, joined with "|" after every field: columns "2", "8" and "90000"
	 * are stored as "2|8|90000|". SetReqErrorMsg reuses this cache when a later 20290 request
	 * fails.
	 */
	public boolean GetActiveSMS(Req req) throws Exception {
		// 处理激活返回
		String tempString = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString)
				&& !Pub.IsStringEmpty(this.record.m_sActiveSMSInfo)) {
			tempString = this.record.m_sActiveSMSInfo + "\r\n";
		}
		if (!Pub.IsStringEmpty(tempString)) {
			this.d.m_nAnsCount = Req.CharCount(tempString, '\r');
			this.d.m_pDwRect = Req.parseDealInfo(tempString,
					this.d.m_nAnsCount);
			int yysindex = getSIMIndex();
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				if (d.m_pDwRect[i][0].equals((yysindex) + "")) {
					this.record.m_sActiveSMSInfo = "";
					for (int k = 0; k < d.m_pDwRect[i].length; k++) {
						this.record.m_sActiveSMSInfo += (d.m_pDwRect[i][k] + "|");
					}
					return true;
				}
			}
			return true;
		}
		return true;
	}

	public boolean GetBalanced(Req req) throws Exception {
		// "Server" replaces the address lists through changeAddress(..., true). "ServerMR" becomes
		// both balance addresses and resets the HQ union address. Both are used only when errorNo
		// is 0 or more.
		String tempString = req.Ans.GetString("Server");

		if (req.errorNo >= 0 && tempString != null && tempString.length() > 0) {
			if (!Pub.IsStringEmpty(tempString)) {
				changeAddress(tempString, true);
			}
			Log.e("RefreshAddress", "GetBalanced:Server" + "=" + tempString);
		}
		tempString = req.Ans.GetString("ServerMR");

		if (req.errorNo >= 0 && tempString != null && tempString.length() > 0) {
			record.m_pBalanceAddress.m_sCommAddress = tempString;
			record.m_pBalanceAddress.m_sHoleAddress = tempString;
			record.m_pHqAddress.SetUionAddress();

			Log.e("RefreshAddress", "GetBalanced:ServerMR" + "=" + tempString);
		}

		// These steps run whatever the reply held. Marking balancing done lets getData navigate
		// after the next successful login.
		record.SaveAddressConfig();
		record.m_bAutoLogin = true;
		record.m_bIsJunhengOK = true;
		record.SaveMobilePass(Rc.m_pActivity, false);
		tempString = req.Ans.GetString("UpdateSign");
		// Update flags are ignored when m_bUIInterface is set. Flag "1" offers an optional update
		// through dialog 935. Flag "2" forces one through dialog 934 and clears Rc.isPWChecked, so
		// no page change follows. Both return false.
		if (tempString != null && tempString.length() > 0
				&& !Rc.cfg.m_bUIInterface) {
			String sUpdateSign = tempString;
			String sUpdateMsg = req.errorMsg;
			String sUpdateUrl = req.Ans.GetString("UpdateAddr");
			if (sUpdateUrl != null && sUpdateUrl.length() > 0) {
				record.m_sUpDateURL = sUpdateUrl;
			}
			// 升级标志：1 提示升级，2 强制升级
			if (sUpdateSign.equals("1")) {
				startDialog(935, getUpversionTitle(), sUpdateMsg, 0);
				return false;
			} else if (sUpdateSign.equals("2")) {
				Rc.isPWChecked = false;
				startDialog(934, getUpversionTitle(), sUpdateMsg, 0);
				return false;
			}
		}
		return true;
	}

	/**
	 * An empty errorMsg means success: the user is marked as logged in and the message service
	 * starts. A non-empty message is shown or acted on first. After that, any errorNo of 0 or more
	 * still counts as logged in, which is why dialog 941 is shown only while Rc.isPWChecked is
	 * still false.
	 */
	public void DealLogin(Req req) {
		if (Rc.cfg.QuanShangID == 1100) {
			// For QuanShangID 1100 the account comes from the start-up parameter
			// "PARAM_INFOSTRING" rather than from the typed text.
			Rc.MOBILECODE = Pub.GetParam("PARAM_INFOSTRING",
					false);
		}
		record.m_bAutoLogin = true;

		try {
			// Errors while reading the password, addresses or rights are ignored, so the login
			// result still depends only on errorMsg and errorNo.
			GetLogin(req);
		} catch (Exception e) {
		}

		if (Pub.IsStringEmpty(req.errorMsg)) {
			Rc.isPWChecked = true;
			startMsgService();
		} else {
			// 有错误信息
			String updateurl = "";
			try {
				updateurl = req.Ans.GetString("updateurl");
			} catch (Exception ex) {

			}
			// Code -203009 forces an update: login is cleared and dialog 934 opens. Code 203007
			// offers an optional one through 935. In both cases an "updateurl" from the reply
			// replaces the stored URL.
			if (req.errorNo == -203009) {// 强制升级
				Rc.isPWChecked = false;
				DealReqUpdateUrl(updateurl);
				startDialog(934, getUpversionTitle(), req.errorMsg, 0);
			} else if (req.errorNo == 203007) {// 普通升级
				DealReqUpdateUrl(updateurl);
				startDialog(935, getUpversionTitle(), req.errorMsg, 0);
			} else {// 其他提示
				if (Pub.IsStringEmpty(req.errorMsg)) {
					if (record.m_bShowGongGao) {
						record.toPopupWindow(1961,
								null, null, record.getViewGroup(m_pView));
					}
				} else {
					// QuanShangID 2600 skips the message dialog and goes straight to
					// dealPadInterfaceData.
					if (Rc.cfg.QuanShangID == 2600) {
						dealPadInterfaceData();
					} else if (!Rc.isPWChecked) {
						startDialog(941, "", req.errorMsg, 1);
					}
				}

			}

			if (req.errorNo >= 0) {
				Rc.isPWChecked = true;
				// For 1100, "PARAM_ACTIONPAGETYPE_PARAM" decides which trade login flag is set:
				// "4020" sets isTradeRZRQLogined and "2050" sets isTradeLogined.
				if (Rc.cfg.QuanShangID == 1100
						&& Pub
								.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals(
										"4020")) {
					Rc.isTradeRZRQLogined=true;
					Log.i("LoginDebug", "Rc.isTradeRZRQLogined1= "+ Rc.isTradeRZRQLogined);
				} else if (Rc.cfg.QuanShangID == 1100
						&& Pub
								.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals(
										"2050")) {
					Rc.isTradeLogined=true;
				}
			}
		}

	}

	/**
	 * Reads the page type of the view now showing, unwrapping a MyScrollView first. If that fails,
	 * nowPage stays 0. A pending goto of -80 goes back a page; other values are cleared and
	 * opened. The start home page is used only when no goto is pending and this login page is
	 * still the current view.
	 */
	public void DoLoginOK() {
		int nowPage = 0;
		try {
			View view = record.getViewGroup(m_pView).m_vCommView;
			if (view instanceof MyScrollView) {
				view = ((MyScrollView) view).m_pView;
			}
			nowPage = ((CanvasInterface) (view)).getPageType();
		} catch (Exception ex) {

		}

		if (Rc.CheckGotoFunction()) {
			int ptype = Rc.GetGotoFunction(0);
			if (ptype == -80) {
				BackPage();
			} else {
				Rc.InitGotoFunction();
				if (ptype <= 0 && nowPage == d.m_nPageType) {
					Rc.InitGotoFunction();
					ChangePage(Pub.m_nStartHomePage, false);
				} else
					ChangePage(ptype, false);
			}
		} else {
			if (nowPage == d.m_nPageType) {
				Rc.InitGotoFunction();
				ChangePage(Pub.m_nStartHomePage, false);
			}
		}
	}

	/**
	 * An empty URL keeps the earlier one, which DealDialogAction may then replace with the config
	 * value.
	 */
	public void DealReqUpdateUrl(String url) {
		if (!Pub.IsStringEmpty(url)) {
			record.m_sUpDateURL = url;
		}
	}

	/* 更新行情、交易、资讯连接的地址列表; bIsReplace:是否替换原地址 */
	public void changeAddress(String add, boolean bIsReplace) {

		// Each link type is updated only when the config has that link. Its union address is
		// rebuilt and the new list is handed to the matching Pub link thread.
		if (Rc.cfg.hasHqLink()) {
			record.m_pHqAddress.onUpdateAdd(add, bIsReplace);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress
					.GetAddressList("changeAddress()"));
		}
		if (Rc.cfg.hasTradeLink()) {
			record.m_pTradeAddress.onUpdateAdd(add, bIsReplace);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList((record.m_pTradeAddress
					.GetAddressList("changeAddress()")));
		}
		if (Rc.cfg.hasInfoLink()) {
			record.m_pInfoAddress.onUpdateAdd(add, bIsReplace);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress
					.GetAddressList("changeAddress()"));
		}
	}

	/**
	 * Always returns true. "Server" addresses are merged in without replacing (false) only when
	 * addresses refresh automatically or this is page 2000, and only when balancing is not
	 * required. QuanShangID 1600 and 1602 log the value but keep their addresses.
	 */
	public boolean GetLogin(Req req) throws Exception {
		String tempString = req.Ans.GetString("Server");

		if (tempString != null
				&& tempString.length() > 0
				&& (record.m_bAutoRefreshAddress
						|| this.d.m_nPageType == 2000)
				&& !Rc.cfg.m_bNeedJunHeng) {
			if (!Pub.IsStringEmpty(tempString)) {
				if (Rc.cfg.QuanShangID != 1600
						&& Rc.cfg.QuanShangID != 1602) {
					changeAddress(tempString, false);
					record.SaveAddressConfig();
				}
			}
			TztLog.e("RefreshAddress", "GetLogin:"+tempString);
		}

		String str = "GetLogin()" + "\r\n";
		tempString = req.Ans.GetString("password");
		// A new key is accepted only when it is non-empty and numeric and errorNo is 0 or more.
		// Otherwise the reason is written to the change record and the old Rc.CHECKKEY is kept.
		if (tempString == null
				|| tempString.length() <= 0
				|| !(req.errorNo >= 0 || req.errorNo == 203007)
				|| !Pub.IsNumber(tempString)) {
			Rc.setMobilePwdChgRecord(str
					+ "receive CHECKKEY faild,tempString=" + tempString
					+ ",j.errorNo=" + req.errorNo + ",Pub.IsNumber(tempString)="
					+ Pub.IsNumber(tempString) + "\r\n");
		} else {
			Rc.CHECKKEY = tempString;
			TztLog.e("GetLogin - Rc.CHECKKEY:", Pub.IsStringEmpty(Rc.CHECKKEY) ? "" : "******");
		}
		TztLog.e("LogVolume", req.Ans.GetString("LogVolume"));
		// m_sLogVolume only grows: a reply with a smaller volume than the stored one leaves it
		// unchanged.
		if (Pub.parseInt(record.m_sLogVolume) < req.Ans
				.GetInt("LogVolume")) {
			record.m_sLogVolume = req.Ans.GetString("LogVolume");
		}
		// Credentials are always saved unless the record is in login-without-password mode and the
		// "save password" checkbox is cleared.
		if (record.IsLoginWithoutPWD()) {
			if (m_bForce) {
				record.SaveMobilePass(Rc.m_pActivity, true);
			}
		} else {
			record.SaveMobilePass(Rc.m_pActivity, true);
		}


		tempString = req.Ans.GetString("From");
		// A "From" field replaces the level-2 rights with a new Level2Right built from it.
		if (tempString != null) {
			record.m_slevel2 = tempString;
			record.m_Level2Right = null;
			record.m_Level2Right = new Level2Right(tempString);

		}

		return true;
	}

	/**
	 * Rebuilds the whole form: all children are removed and every widget is created again. If the
	 * host view is not already a MyScrollView, the rows go into a ScrollView sized to the body;
	 * otherwise they are added directly. The switch on QuanShangID then picks which widgets appear
	 * and in what order.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		if (!(m_pView instanceof MyScrollView)) {
			bHaveScoll = false;
			mScrollView = new ScrollView(this.getContext());
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					GetBodyHeight()));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.addView(mScrollLayout);
		} else {
			mScrollView = null;
			mScrollLayout = null;
			bHaveScoll = true;
		}
		this.m_TopLabelTextView = newTopTextView("请输入手机号码作为账号");
		// 分隔线
		if (!Rc.cfg.IsPhone) {
			PopTitleSplitLayout = newPopTitleSplit();
		}
		m_childJiHuoLableLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellheader"),
				LinearLayout.VERTICAL);
		m_childJiHuoLableLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		TextView mJiHuoLabelTextView = newTextView(getContext());
		mJiHuoLabelTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mJiHuoLabelTextView.setText("手机号激活");
		mJiHuoLabelTextView.setTextSize(18);
		m_childJiHuoLableLayout.addView(mJiHuoLabelTextView);
		m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		m_EditText = newEditText("输入手机号码", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Fills in the code loaded by the constructor or entered in an earlier session.
		m_EditText.setText(Rc.MOBILECODE);

		m_LoginLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellfooter"), 2);

		m_LoginBtn = newButton("立即登录", LinearLayout.LayoutParams.MATCH_PARENT, 0);

		m_LoginBtn.setOnClickListener(pLoginClickListener);
		m_child1Layout = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, 2);
		m_child1Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child1Layout.setGravity(Gravity.CENTER);
		m_MsgBtn = newButton("在线激活", record.Dip2Pix(120), 0);
		m_MsgBtn.setOnClickListener(pActiviteClickListener);

		m_Label2TextView = newTextView(getContext());
		m_Label2TextView.setTextSize(record.m_nHqFont);
		m_Label2TextView.setText("（将产生0.1元短信费）");

		m_child1Layout.addView(m_MsgBtn);
		m_child1Layout.addView(m_Label2TextView);

		String sLabel3 = "\r\n" + "激活的用处：\r\n" + "1、将自选股同步到云端服务器进行备份;\r\n"
				+ "2、离线时,股价预警通知通过短信发送给您;\r\n" + "3、交易更为安全;\r\n"
				+ "4、客服答疑解惑，能直接致电解答;\r\n" + "备注:软件操作不存在任何扣费问题，请放心使用，详询0000-00000000。";

		m_Label3TextView = newDetailTextView(sLabel3);
		m_Label3TextView.setSingleLine(false);
		m_Label3TextView.setTextColor(Pub.fontColor);
		m_Label3TextView.setLines(7);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(record.Dip2Pix(80),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_UserNameTextView = newTextView(getContext());
		m_UserNameTextView.setLayoutParams(lp);
		m_UserNameTextView.setTextSize(this.record.m_nMainFont);
		m_UserNameTextView.setText("用户名 ");
		m_UserNameTextView.setPadding(0, 0, m_nBorderPadding, 0);

		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);

		m_PassWordEditText = newEditText("请输入密码", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_PassWordEditText.setText(Rc.CHECKKEY);
		// The password is limited to 11 characters and its input type masks the text.
		m_PassWordEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		m_PassWordEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		m_PasswordTextView = new TextView(getContext());
		m_PasswordTextView.setLayoutParams(lp);
		m_PasswordTextView.setTextSize(this.record.m_nMainFont);
		m_PasswordTextView.setText("密　 码 ");
		m_PasswordTextView.setPadding(0, 0, m_nBorderPadding, 0);

		m_PasswordLayout.addView(m_PasswordTextView);
		m_PasswordLayout.addView(m_PassWordEditText);

		m_ZhuChe = newButton("注册", record.Dip2Pix(80), 0);
		m_ZhuChe.setOnClickListener(pZhuCheClickListener);
		// newButton's own layout params are reused and given a 30-pixel left margin. This assumes
		// they are LinearLayout.LayoutParams.
		LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) m_ZhuChe.getLayoutParams();
		lParam.leftMargin = 30;
		m_ZhuChe.setLayoutParams(lParam);

		m_SavePwdLayout = newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_SavePwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_SavePwdCheckBox = new CheckBox(m_SavePwdLayout.getContext());
		m_SavePwdCheckBox.setWidth(GetBodyWidth());
		m_SavePwdCheckBox.setHeight(50);
		m_SavePwdCheckBox.setText(" 记住密码");
		// The initial state comes from m_bForce, and the listener keeps the two in step from then
		// on.
		m_SavePwdCheckBox.setChecked(m_bForce);

		m_SavePwdCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						m_bForce = isChecked;
					}
				});
		m_SavePwdLayout.addView(m_SavePwdCheckBox);
		m_btnBack = newButton("返回", record.Dip2Pix(80), record.Dip2Pix(40));
		m_btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BackPage();
			}
		});
		lParam = (LinearLayout.LayoutParams) m_btnBack.getLayoutParams();
		lParam.leftMargin = 30;
		m_btnBack.setLayoutParams(lParam);
		// The progress bar exists only on pads with a view group. It starts as GONE and is
		// appended after the switch.
		if (!Rc.cfg.IsPhone && record.getViewGroup(m_pView) != null) {
			ProgressLayout = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			ProgressBar m_vProgressBar = new ProgressBar(getContext());
			m_vProgressBar
					.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar
					.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
			ProgressLayout.setVisibility(View.GONE);
		}
		switch (Rc.cfg.QuanShangID) {
		case 1002:
		case 1003:
			m_TopLabelTextView.setText("用户登录");
			m_EditText.setHint("请输入用户名");
			m_EditText.setInputType(InputType.TYPE_CLASS_TEXT);
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			// For 1002 and 1003 the login button gets a fixed width of 100 pixels, while the other
			// login variants use 80 dip.
			LinearLayout.LayoutParams fParam = new LinearLayout.LayoutParams(100,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			m_LoginBtn.setLayoutParams(fParam);
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_ZhuChe);
			m_Label3TextView
					.setText("获取用户名或忘记密码,请联系示例客服中心:000-00000000，00000001，10000000000。");
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {
				addView(m_TopLabelTextView);
				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		case 1400:
		case 1401:
		case 1500:
		case 1501:
			m_TopLabelTextView.setText("用户登录");
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			m_LoginBtn.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(80),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_ZhuChe);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
			} else {
				addView(m_TopLabelTextView);
				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);
			}
			break;
		case 1100:
		case 1900:
			m_TopLabelTextView.setText("用户登录");
			m_EditText.setHint("请输入用户名");
			m_EditText.setInputType(InputType.TYPE_CLASS_TEXT);
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			m_LoginBtn.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(80),
					LinearLayout.LayoutParams.WRAP_CONTENT));
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_btnBack);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
			} else {
				addView(m_TopLabelTextView);
				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);
			}
			break;
		case 1700:
		case 1701:
			m_Label3TextView
					.setText("首次使用该软件请编辑短信“8”,\r\n移动用户发送到100000000001;\r\n联通用户发送到1000000000002;\r\n电信用户发送到100000000000003进行激活。\r\n客服热线：4000000002\r\n");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginBtn.setText("立即激活");
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		case 2200:
		case 2201:

			m_Label3TextView
					.setText("需要对您手机号码进行激活,激活方法如下:\r\n使用手机拨打400-000-0003,按3,再按1,示例服务激活;\r\n请移动用户发送Y(不区分大小写)到1000000004;\r\n联通用户到1000000000005;\r\n电信用户到1000000000006;\r\n即可完成激活.");

			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
				// 2200 and 2500 change the scroll view to wrap its content, replacing the
				// body-height size set above.
				mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		case 2300:
		case 2301:
			m_Label3TextView
					.setText("移动、联通、电信用户发送短信K95548到0000000\r\n00007注册开通示例手机证券；移动、联通用户还可分别发送到100000000008（移动）,10000000\r\n0009（联通）注册开通。");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		case 2500:
		case 2502:
			m_Label3TextView.setText("");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
				mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null) {
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
			}
			break;
		case 2800:
			m_child1Layout.setGravity(Gravity.LEFT);
			m_LoginBtn.setText("立即激活");

			m_Label3TextView
					.setText("请编辑短信“8”到90000，或者打电话90000－8－1，即可激活号码，不需要等回复，立即生效，当次有效！");
			// 2800 and 3000 replace m_MobileCodeLayout with one that uses the center cell
			// background, dropping the header-style row created earlier.
			m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellcenter"),
					LinearLayout.VERTICAL);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_child1Layout);
				mScrollLayout.addView(m_childJiHuoLableLayout);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {
				addView(m_child1Layout);
				addView(m_childJiHuoLableLayout);
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		case 3000:
			m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellcenter"),
					LinearLayout.VERTICAL);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginBtn.setText("激活");
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				mScrollLayout.addView(m_childJiHuoLableLayout);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
			} else {
				addView(m_childJiHuoLableLayout);
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
			}
			break;
		default:
			if (Rc.cfg.QuanShangID == 1301 || Rc.cfg.QuanShangID == 1300) {
				m_Label3TextView.setText("首次登录，请发送短信SJCG#2到10000000010进行激活，3分钟后重新登录即可进入示例券商手机炒股系统。如有疑问请拨打客服热线4000-000001(全国)、90000001(四川)。");
			}
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll) {
				// On phones, the default layout puts the activation row (button and fee label)
				// above the title.
				if (Rc.cfg.IsPhone) {
					mScrollLayout.addView(m_child1Layout);
					mScrollLayout.addView(m_TopLabelTextView);
					if (PopTitleSplitLayout != null) {
						mScrollLayout.addView(PopTitleSplitLayout);
					}
				} else {
					mScrollLayout.addView(m_TopLabelTextView);
					if (PopTitleSplitLayout != null) {
						mScrollLayout.addView(PopTitleSplitLayout);
					}
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			} else {
				if (Rc.cfg.IsPhone) {
					addView(m_child1Layout);
					addView(m_TopLabelTextView);
					if (PopTitleSplitLayout != null) {
						addView(PopTitleSplitLayout);
					}
				} else {
					addView(m_TopLabelTextView);
					if (PopTitleSplitLayout != null) {
						addView(PopTitleSplitLayout);
					}
				}

				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		}
		if (!Rc.cfg.IsPhone) {
			// On pads, the progress row goes inside the scroll content when this layout made its
			// own scroll view, and on the page itself otherwise.
			if (mScrollView != null && !bHaveScoll) {
				if (ProgressLayout != null) {
					mScrollLayout.addView(ProgressLayout);
				}
			} else {
				if (ProgressLayout != null) {
					addView(ProgressLayout);
				}
			}
		}
		if (Rc.cfg.QuanShangID == 2300) {
			m_child1Layout.setVisibility(View.GONE);
		}
	}

	protected LinearLayout m_PasswordLayout;
	protected TextView m_UserNameTextView;
	protected TextView m_PasswordTextView;
	protected TextView m_Label2TextView;
	protected LinearLayout m_BottomLableLayout;

	/**
	 * Needs a valid phone number. It sends register action 206 in the foreground, and getData
	 * shows the server's reply in dialog 941.
	 */
	private void GoRegister() {
		String tmp = m_EditText.getText().toString();

		boolean moblieCode = Pub.IsPhoneNum(tmp);
		if (!moblieCode) {
			// 非法号码
			startDialog(941, "", "请先输入正确的手机号码！", 3);
		} else {
			// 合法手机号
			if (moblieCode) {
				Rc.MOBILECODE = tmp;
				Req req = new Req(206, 0, this);
				if (req != null) {
					req.IsBg = false;
					req.sendData();
				}
			} else {
				createReqWithoutLink();
				return;
			}
		}
	}

	private LinearLayout m_childJiHuoLableLayout;
	private LinearLayout m_child1Layout;

	/**
	 * Does nothing here. It is reached only through pYanzhengClickListener.
	 */
	protected void onClickYanzheng() {

	}

	/**
	 * Ignored while a request is in flight. 1002, 1003, 1500 and 1501 use the name-and-password
	 * route; all other IDs use the phone-only route.
	 */
	protected void OnClickLogin() {
		if (this.m_bHaveSending)
			return;

		record.CloseSysKeyBoard();
		switch (Rc.cfg.QuanShangID) {
		case 1002:
		case 1003:
		case 1500:
		case 1501:
			GoToLogin_WST(0);
			break;
		default:
			GoToLogin(0);
			break;
		}

	}

	/**
	 * Does nothing without a TelephonyManager, since the channel lookup needs the SIM operator.
	 * 2800 opens the SMS composer with a fixed number and text; other IDs request the channel
	 * table through 20290. A new action-10000 Req is then passed to dealAfterGetData, and any
	 * exception is ignored.
	 */
	protected void OnClickActivite() {
		if (this.m_bHaveSending)
			return;
		if (m_pTelephonyManager == null)
			return;
		record.CloseSysKeyBoard();
		if (Rc.cfg.QuanShangID == 2800) {
			sendSMS("90000", "8");
		} else {
			setSMSReq();
		}

		try {
			dealAfterGetData(new Req(10000, 0, this));
		} catch (Exception e) {
		}
	}

	public void setSMSReq() {
		Req req = new Req(20290, 0, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * ACTION_SENDTO with an "smsto:" URI opens the messaging app with the number and body filled
	 * in; the user still has to send the message.
	 */
	public void sendSMS(String smscode, String content) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:" + smscode));
		intent.putExtra("sms_body", content); // 短信内容
		Rc.m_pActivity.startActivity(intent);
	}

	protected TextView m_TopLabelTextView;
	protected TextView m_Label3TextView;
	protected LinearLayout m_LoginLayout;
	protected LinearLayout m_SavePwdLayout;

	protected Button m_LoginBtn;
	protected Button m_MsgBtn;
	protected Button m_ZhuChe;
	protected LinearLayout m_MobileCodeLayout;

	protected View.OnClickListener pYanzhengClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onClickYanzheng();
		}
	};
	/**
	 * Ignored while a request is in flight. On phones, 1400, 1401 and 1500 register through
	 * GoRegister and other IDs open page 1947. On pads, 1003 opens a registration web page in the
	 * browser, 1401 uses GoRegister, and other IDs do nothing.
	 */
	protected View.OnClickListener pZhuCheClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (m_bHaveSending)
				return;
			if (Rc.cfg.IsPhone) {
				switch (Rc.cfg.QuanShangID) {
				case 1400:
				case 1401:
				case 1500:
					GoRegister();
					break;
				default:
					record.CloseSysKeyBoard();
					ChangePage(1947, false);
					break;
				}

			} else {
				switch (Rc.cfg.QuanShangID) {
				case 1003:
					Uri uri = Uri
							.parse("http://203.0.113.10/manager/register.aspx");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					Rc.m_pActivity.startActivity(intent);
					break;
				case 1401:
					GoRegister();
					break;
				default:
					break;
				}
			}
		}

	};
	protected View.OnClickListener pLoginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OnClickLogin();
		}
	};

	protected View.OnClickListener pActiviteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OnClickActivite();
		}
	};

	/**
	 * For 1002, Back opens the quit dialog and every other key is swallowed. Other IDs pass the
	 * key to the base class, but true is returned in every case.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (Rc.cfg.QuanShangID == 1002) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				ViewGroupBase vg = record.getViewGroup(this.m_pView);
				if (vg != null) {
					vg.StartSystemQiutDialog();
				}
			}
				break;
			}
		} else {
			super.onKeyUp(keyCode, event);
		}
		return true;
	}

	/**
	 * For 1002 and 2102, going back from page 2001 or 10090 asks to quit the app instead of
	 * showing the previous page.
	 */
	@Override
	public void BackPage() {
		if (Rc.cfg.QuanShangID == 1002
				|| Rc.cfg.QuanShangID == 2102) {
			switch (d.m_nPageType) {
			case 2001:
			case 10090:
				ViewGroupBase vg = record.getViewGroup(this.m_pView);
				if (vg != null) {
					vg.StartSystemQiutDialog();
				}
				break;
			default:
				super.BackPage();
				break;
			}
		} else {
			super.BackPage();
		}
	}

	/**
	 * Returns true for any non-empty string and false for null or "". No number format is checked,
	 * which is how the user-name variants accept names.
	 */
	public boolean IsNullPhoneNum(String moblieCode) {

		boolean result = false;

		if (moblieCode != null && moblieCode.length() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Only phones get a title. On pads the title is left as it is.
	 */
	@Override
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			d.m_sTitle = "行情登录";
			setSelfTitle();

		}
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}
	
}
