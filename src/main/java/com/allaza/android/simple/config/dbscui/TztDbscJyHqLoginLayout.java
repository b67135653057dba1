/*
 * A phone-number verification login page that asks the server for an SMS verification code, sends
 * the code as a login request, and then moves on to a trading login or the target page. Each
 * request is built in createReq or a click handler, encoded in setData and answered in getData, so
 * the action number of a Req picks both its packet and how its answer is handled. The login answer
 * goes through DealLogin, which may switch d.m_nPageType to 4020 or 2050 and send a trading login
 * whose answer resets the page type to 2001 and changes page. A countdown timer keeps the get-code
 * button disabled for 60 seconds after a code has been sent.
 */
package com.allaza.android.simple.config.dbscui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.layout.HQLoginLayout;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.Iterator;
import java.util.List;

public class TztDbscJyHqLoginLayout extends HQLoginLayout {

	public EditText m_EditText;
	public TextView m_getYanzhengMaTextView;

	// 存放是否在行情组件和交易组件转换，和交易登录操作
	protected int m_nGoToJYLogin = 0;
	/**
	 * Sets Direction and ComPassword in getDtklInfoString; while it is null the default
	 * verification-code branch is used.
	 */
	private tztSpinner m_vSpinnerSafeType;
	private TztWidgetCountDownTime _pCountDownTimer;

	/**
	 * Countdown length in milliseconds; with the 1000 ms interval passed in onInit the button
	 * counts down from about 60 seconds.
	 */
	private int _nCountDownTime = 60 * 1000;

	public TztDbscJyHqLoginLayout(Activity context, View pView, int nPageType, CRect rcBodyRect) {
		super(context, pView, nPageType, rcBodyRect);
		setTitle();
	}

	// 设置标题
	@Override
	public void setTitle() {
		d.m_sTitle = "手机号码验证";

		// 执行基类的方法，显示标题
		super.setSelfTitle();
	}

	/**
	 * 发送请求
	 * 
	 * @param IsBg
	 *            是否后台发送请求
	 */
	@Override
	public void createReq(boolean IsBg) {
		if (!IsBg) {
			// 表示屏蔽屏幕，不然用户响应其它操作
			super.m_bHaveSending = true;
		}

		Req Req = null;
		// Any page type other than 2001, 2050 and 4020 leaves Req null, so nothing is sent.
		switch (super.d.m_nPageType) {
		case 2001:
			// 如果是自动登录并且手机号码是正确的，就发送登录的请求
			boolean moblieCode;
			switch (Rc.cfg.QuanShangID) {
			case 1002:
			case 1003:
				moblieCode = IsNullPhoneNum(Rc.MOBILECODE);
				break;
			default:
				moblieCode = Pub.IsPhoneNum(Rc.MOBILECODE);
			}
			// A valid phone number without auto-login, or auto-login with an invalid number, takes
			// the else branch and never builds a Req here.
			if (moblieCode && record.m_bAutoLogin) {
				if (Rc.cfg.HQ_Login_Type == 2) {
					Req = new Req(223, 0, this);
				} else if (Rc.cfg.HQ_Login_Type != 3) {
					Req = new Req(10000, 0, this);
				}
			} else {

				createReqWithoutLink();
				return;
			}
			break;
		case 2050:
			if (m_nGoToJYLogin == 2) {
				Req = new Req(209, 1, this);
			} else if (m_nGoToJYLogin == 1) {
				Req = new Req(100, 1, this, 0);
			} else if (m_nGoToJYLogin == 0) {

				// 根据交易登录类型选择请求
				if (Rc.cfg.JY_Login_Type == 2) {
					Req = new Req(201, 1, this);

				} else {
					Req = new Req(207, 1, this);
				}
			}
			break;
		case 4020:
			// 融资融券交易登录

			if (m_nGoToJYLogin == 1) {
				Req = new Req(104, 1, this, 1);
			} else if (m_nGoToJYLogin == 0) {
				// 创建请求
				if (Rc.cfg.JY_Login_Type == 2) {
					Req = new Req(201, 1, this);
				}
				// For these broker IDs 207 replaces any 201 chosen just above, so the ID list wins
				// over JY_Login_Type; other IDs with a type other than 2 get no request.
				if ((Rc.cfg.QuanShangID == 2200 ||
						Rc.cfg.QuanShangID == 2201 ||
						Rc.cfg.QuanShangID == 1100 ||
						Rc.cfg.QuanShangID == 1700 ||
						Rc.cfg.QuanShangID == 1701 ||
						Rc.cfg.QuanShangID == 1501
				)) {
					Req = new Req(207, 1, this);

				}
			}
			break;
		default:
			break;
		}

		if (Req != null) {
			// 发送请求
			Req.IsBg = IsBg;
			Req.sendData();
		}
	}

	/**
	 * 融资融券交易登录后动作
	 * 
	 * @param j
	 * @throws Exception
	 */
	private void getLoginRZRQ_Action(Req req) throws Exception {

		// Resets the page type to 2001 so DoLoginOK and the check in getData navigate again after
		// the DealLogin switch to 4020.
		super.d.m_nPageType = 2001;
		Rc.isTradeRZRQLogined = true;

		ChangePage(Rc.GetGotoFunction(), false);

	}

	// 接收数据，这里主要获取一些行情数据
	@Override
	synchronized public void getData(Req Req) throws Exception {

		switch (Req.action) {
		case 2:
			GetBalanced(Req);
			// The balance answer only closes its link thread and skips the navigation check below.
			record.CloseLinkThread(3);
			return;
		case 104:
			// 处理登录后返回的参数，然后动作跳转页面
			getLoginRZRQ_Action(Req);
			break;
		case 204:
		case 223:
		case 10000:
		case 40100:
		case 44201:
			DealLogin(Req);
			dealAfterGetData(Req);
			// 已发出交易登录(100/104)，由它的应答跳到要去的页面
			if (d.m_nPageType != 2001) {
				return;
			}
			break;
		case 206:
			startDialog(941, "提示信息", Req.errorMsg, 1);
			break;
		case 20290:
			GetActiveSMS(Req);
			dealAfterGetData(Req);
			return;
		case 44200:
			GetActiveSMS(Req);
			break;
		default:
			// 处理登录后返回的参数，然后动作跳转页面
			getLogin_Action(Req);

		}

		/**
		 * 当校验通过，并且不需要均衡校验或均衡校验已通过时
		 */
		if (Rc.isPWChecked && (!Rc.cfg.m_bNeedJunHeng || (Rc.cfg.m_bNeedJunHeng && super.record.m_bIsJunhengOK))
				&& Req.action != 40100) {
			// 跳到相应的页面而不是行情的首页
			if (!Rc.cfg.IsPhone) {
				// pad界面
				record.ClosePopupWindow();

				dealPadInterfaceData();
			} else {
				// 进入交易相关的页面
				int ptype = Rc.GetGotoFunction(0);
				// Reads the target page first and then clears it, so a later login does not reuse
				// it; a value of 0 or less falls back to the start home page.
				Rc.InitGotoFunction();
				// 而更换到行情的首页
				if (ptype <= 0) {
					ptype = Pub.m_nStartHomePage;
				}

				ChangePage(ptype, false);
			}
		} else {

			try {
				// 行情的登录成功后，进行自动登录的图片显示等信息初始化
				initData();
			} catch (Exception e) {
				TztLog.i("", "initData Error");
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			// 用于更新相应的显示
			this.repaint();
		}

	}

	/**
	 * 交易登录后动作
	 * 
	 * @param j
	 * @throws Exception
	 */
	private void getLogin_Action(Req req) throws Exception {

		// Trading login answers that reach the default branch reset the page type and go to the
		// pending target page.
		super.d.m_nPageType = 2001;

		Rc.isTradeLogined = true;

		ChangePage(Rc.GetGotoFunction(), false);

	}

	// 发送数据
	@Override
	public byte[] setData(Req Req) throws Exception {

		// Encodes the outgoing packet by action: 223, 10000, 40100, 44201 and any other action not
		// listed fall to SetLogin.
		switch (Req.action) {
		case 2:
		case 206:
			return SetBalanced(Req);
		case 100:
			return SetTradeLogin(Req);
		case 104:
			return SetRZRQLogin(Req);
		case 20290:
		case 44200:
			return SetActiveSMS(Req);
		case 44800:
			return SetLogin44800(Req);
		default:
			return SetLogin(Req);

		}
	}

	/**
	 * 处理提示信息框单击事件
	 * 
	 * @param action_type
	 *            对话框的类型
	 * @param KeyCode
	 *            点击按钮的类型
	 * @param obj
	 *            点击按钮的附加信息，有时是链接
	 */
	public void DealDialogAction(int action_type, int KeyCode, String obj) {

		// The popup is closed only once the password is checked, except for the forced-update
		// dialog 934, which always closes it.
		if (Rc.isPWChecked || action_type == 934) {
			record.ClosePopupWindow();
		}

		if (KeyCode == 23) // 表示确认按钮
		{
			switch (action_type) {
			case 934:
			case 935:
				// Opens the update URL when one is set; otherwise OK on 934 or 935 continues the
				// login by starting the message service.
				if (!record.m_sUpDateURL.equals("")) {

					record.startWeb(Rc.m_pActivity, record.m_sUpDateURL, true, record.getViewGroup(m_pView));

				} else {
					// 表示登录操作，启动验证服务
					startMsgService();
				}
				break;

			case 940:
				OnSendRegMsg();

				break;
			default:
				// 表示登录操作，启动验证服务
				startMsgService();
				break;
			}
		} else if (KeyCode == 4) // 表示取消按钮
		{

			switch (action_type) {
			case 934:
				// 如果是退出，直接退出程序
				super.record.DoExit(super.record.getViewGroup(super.m_pView));
				break;

			default:
				// 表示登录操作，启动验证服务
				startMsgService();
				break;
			}

		}

	}

	private boolean OnSendRegMsg() {

		SmsManager sendMsgManager = SmsManager.getDefault();

		// divideMessage splits the text into SMS-sized parts and each part is sent on its own,
		// with no sent or delivery intents, so the toast shows whatever the outcome.
		String YiShanKaiHuNeiRong = "ZLJY";

		List<String> PDUContent = sendMsgManager.divideMessage(YiShanKaiHuNeiRong);

		Iterator<String> msgList = PDUContent.iterator();

		while (msgList.hasNext()) {
			sendMsgManager.sendTextMessage("5550100", null, msgList.next(), null, null);
		}
		record.showToast("发送成功");

		return true;
	}

	public byte[] SetRZRQLogin(Req req) throws Exception {
		try {
			req.addFunction();

			// Fills the margin-trading login from Rc.curRZRQAccount and then adds Direction and
			// ComPassword through getDtklInfoString.
			req.SetString("YybCode", Rc.curRZRQAccount.departIndex);
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("accounttype", Rc.curRZRQAccount.Type);
			req.SetString("password", Rc.curRZRQAccount.password);
			req.SetString("MaxCount", "100"); // 分页个数
			req.SetString("needmobile", "1"); // 请求是否返回手机号
			req.SetString("Hardno", record.getHardNo()); // 硬件编号
			getDtklInfoString(req, Rc.curRZRQAccount);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		} // end try
		return null;
	}

	public byte[] SetTradeLogin(Req req) throws Exception {

		try {
			req.addFunction();

			// Fills the trading login from Rc.curAccount; it does not call getDtklInfoString, so
			// no Direction or ComPassword is sent.
			req.SetString("YybCode", Rc.curAccount.departIndex);
			req.SetString("account", Rc.curAccount.account);
			req.SetString("accounttype", Rc.curAccount.Type);
			req.SetString("password", Rc.curAccount.password);
			req.SetString("MaxCount", "100"); // 分页个数
			req.SetString("filename", ""); // 文件名，如果第一次查询填空，如果分页查询，填写上次返回的文件名
			req.SetString("CellIndex", ""); // 排序字段
			req.SetString("StartPos", ""); // 开始记录数,第一次查询填0
			req.SetString("needmobile", "1"); // 请求是否返回手机号
			req.SetString("Hardno", Rc.GetIns().getHardNo()); // 硬件编号

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		} // end try
		return null;
	}

	public void getDtklInfoString(Req req, Account curAccount) throws Exception {

		// 根据所选的安全验证方式设置Direction和ComPassword；本页没有安全方式选择，按默认的验证码方式
		int direction = 0;
		// Position 0 or no spinner sends Direction 2 with the account password; position 1 sends
		// Direction 1 with an empty ComPassword; position 2 sends Direction 1 with the account's
		// ComPassword; other positions set neither field.
		if (m_vSpinnerSafeType == null || m_vSpinnerSafeType.getSelectedItemPosition() == 0) {
			direction = 2;
			req.SetString("Direction", new StringBuilder(String.valueOf(direction)).toString());
			req.SetString("ComPassword", curAccount.password);

		} else if (m_vSpinnerSafeType.getSelectedItemPosition() == 1) {
			direction = 1;
			req.SetString("Direction", new StringBuilder(String.valueOf(direction)).toString());
			req.SetString("ComPassword", "");
		} else if (m_vSpinnerSafeType.getSelectedItemPosition() == 2) { // 通用密码

			direction = 1;
			req.SetString("Direction", new StringBuilder(String.valueOf(direction)).toString());

			req.SetString("ComPassword", curAccount.ComPassword);

		}

	}

	@Override
	public void DealLogin(Req req) {
		// Takes the phone number saved by the get-code click as the mobile code and turns on
		// auto-login for later createReq calls.
		Rc.MOBILECODE = Pub.GetParam("PARAM_INFOSTRING", false);
		record.m_bAutoLogin = true;

		// Errors from GetLogin are swallowed, so the outcome depends only on req.errorMsg and
		// req.errorNo.
		try {
			// 得到对应的状态信息，返回code,错误信息等
			GetLogin(req);
		} catch (Exception e) {
		}

		// 登录成功了,不需要校验了.
		if (Pub.IsStringEmpty(req.errorMsg)) {
			Rc.isPWChecked = true;
		} else {
			String updateurl = "";
			try {
				updateurl = req.Ans.GetString("updateurl");
			} catch (Exception e) {
			}

			// -203009 stops the login and shows the update dialog 934; 203007 counts as checked
			// but still shows dialog 935, whose OK continues via DealDialogAction.
			if (req.errorNo == -203009) {
				// 系统需要版本更新
				Rc.isPWChecked = false;
				DealReqUpdateUrl(updateurl);
				startDialog(934, getUpversionTitle(), req.errorMsg, 0);

			} else if (req.errorNo == 203007) {
				Rc.isPWChecked = true;
				DealReqUpdateUrl(updateurl);
				// 返回当前版本非最新版本
				startDialog(935, getUpversionTitle(), req.errorMsg, 0);
			} else if (!Pub.IsStringEmpty(req.errorMsg)) {
				if (Rc.cfg.QuanShangID == 2600) {
					dealPadInterfaceData();
				} else {
					// Any other error shows a dialog unless an earlier login already set
					// isPWChecked, in which case the error is not shown.
					if (!Rc.isPWChecked)
						startDialog(941, "", req.errorMsg, 1);
				}

			} else {
				if (record.m_bShowGongGao) {
					record.toPopupWindow(1961, null, null, record.getViewGroup(m_pView));
				}
			}
		}

		if (!Rc.isPWChecked) {
			return;
		}
		// The requested page picks the trading login: "4020" sends 104, "2050" sends 100, both
		// through createReq with m_nGoToJYLogin 1.
		if (Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals("4020")) {
			// 进入的是融资融券的登录页面
			m_nGoToJYLogin = 1;
			d.m_nPageType = 4020;
			createReq(false);

		} else if (Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals("2050")) {
			m_nGoToJYLogin = 1;
			d.m_nPageType = 2050;
			createReq(false);

		}
		// 交易登录(100/104)发出后再启动服务，由它的应答跳到要去的页面
		if (Pub.IsStringEmpty(req.errorMsg)) {
			startMsgService();
		}
	}

	@Override
	public void DoLoginOK() {
		// 交易登录(100/104)在途时不跳页
		if (d.m_nPageType == 2001) {
			super.DoLoginOK();
		}
	}

	@Override
	public void onInit() {
		_nCountDownTime = 60 * 1000;
		_pCountDownTimer = new TztWidgetCountDownTime(_nCountDownTime, 1000);
		this.removeAllViews(); // 先清空现有的View

		// Wraps the rows in a new ScrollView unless the host view already scrolls; bHaveScoll
		// records which case was taken for the add calls below.
		if (!(this.m_pView instanceof MyScrollView)) {
			bHaveScoll = false;

			mScrollView = new ScrollView(getContext());
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);

			mScrollView.addView(mScrollLayout);
		} else {
			mScrollView = null;
			mScrollLayout = null;
			bHaveScoll = true;
		}

		m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		LinearLayout  m_mobileCodeR = new LinearLayout(getContext());
		m_mobileCodeR.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(50)));
		m_mobileCodeR.setGravity(Gravity.CENTER_VERTICAL);
		
		// 输入手机号码edittext
		m_EditText = newEditText("输入手机号码", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_EditText.setGravity(Gravity.CENTER);
		m_EditText.setText("输入手机号码");
		m_EditText.setEnabled(true);
		m_EditText.setFocusable(true);
		// Overwrites the hint text set just above with the saved phone number, so a returning user
		// sees the last number entered.
		m_EditText.setText(Pub.GetParam("PARAM_INFOSTRING", false));

		LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		editLp.weight = 2;
		m_EditText.setLayoutParams(editLp);

		// 获取验证码textview
		m_getYanzhengMaTextView = new TextView(getContext());
		m_getYanzhengMaTextView.setText("获取验证码");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, record.Dip2Pix(43));
		lp.leftMargin = record.Dip2Pix(5);
		lp.bottomMargin = record.Dip2Pix(2);
		lp.weight = 1;
		m_getYanzhengMaTextView.setLayoutParams(lp);
		m_getYanzhengMaTextView.setGravity(Gravity.CENTER);
		m_getYanzhengMaTextView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "image_yanzzheng"));

		m_mobileCodeR.addView(m_EditText);
		m_mobileCodeR.addView(m_getYanzhengMaTextView);
		m_MobileCodeLayout.addView(m_mobileCodeR);

		m_getYanzhengMaTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is saved before it is checked, so DealLogin later reads whatever was
				// typed, even if rejected here.
				Pub.SetParam("PARAM_INFOSTRING", m_EditText.getText().toString());

				if (!Pub.isCellphone(Pub.GetParam("PARAM_INFOSTRING", false))) {
					// 首先判断手机号码是否填写且合法
					startDialog(941, "", "请输入正确的手机号码", 3);
				} else {
					record.CloseSysKeyBoard();
					setSMSReq();

				}
			}
		});

		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);

		// 验证码edittext
		m_PassWordEditText = newEditText("请输入验证码", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		m_PasswordLayout.addView(m_PassWordEditText);

		LinearLayout m_LoginLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"), 2);
		// 登录button
		m_ZhuChe = newButton("登陆", record.Dip2Pix(80), 0);
		m_ZhuChe.setOnClickListener(pYanzhengClickListener);
		LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) m_ZhuChe.getLayoutParams();
		lParam.leftMargin = 30;
		m_ZhuChe.setLayoutParams(lParam);
		// 返回button
		m_btnBack = newButton("返回", record.Dip2Pix(80), record.Dip2Pix(40));
		m_btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackPage();
			}
		});

		LinearLayout.LayoutParams lParam2 = (LinearLayout.LayoutParams) m_btnBack.getLayoutParams();
		lParam2.leftMargin = 30;
		m_btnBack.setLayoutParams(lParam2);

		m_LoginLayout.addView(m_ZhuChe);
		m_LoginLayout.addView(m_btnBack);

		// Five fixed lines of tip text under the buttons; setSingleLine(false) lets the text wrap.
		String tzt_hqLoginTip = "       尊敬的客户，为保护您的权益，如果系统显示的手机号码（开户时柜台留存）不是您正在使用的手机号（如：空号，固话号或错误手机号），请手动输入您的手机号后再获取验证码进行注册";
		TextView textTip = newDetailTextView(tzt_hqLoginTip);
		textTip.setSingleLine(false);
		textTip.setLines(5);

		if (mScrollLayout != null && bHaveScoll == false) {

			mScrollLayout.addView(m_MobileCodeLayout);
			mScrollLayout.addView(m_PasswordLayout);
			mScrollLayout.addView(m_LoginLayout);
			mScrollLayout.addView(textTip);

			addView(mScrollView);
		} else {
			addView(m_MobileCodeLayout);
			addView(m_PasswordLayout);
			addView(m_LoginLayout);
			addView(textTip);
		}

		// The progress layout is added only on the pad layout, into the same parent as the other
		// rows.
		if (!Rc.cfg.IsPhone) {
			// 判断页面是否为手机客户端
			if (mScrollView != null && bHaveScoll == false) {
				if (ProgressLayout != null)
					mScrollLayout.addView(ProgressLayout);
			} else {

				if (ProgressLayout != null)
					addView(ProgressLayout);
			}
		}

	}

	// 设置行情的登录包，包括手机号码，校验码等
	@Override
	public byte[] SetLogin(Req req) throws Exception {

		try {
			req.addDbLoginFunction();
			// Only whether a check key exists is logged, never its value.
			TztLog.e("SetLogin - Rc.CHECKKEY:", Pub.IsStringEmpty(Rc.CHECKKEY) ? "" : "******");
			TztLog.e("SetLogin - Rc.MOBILECODE:", Rc.MOBILECODE);
			req.SetString("CheckKEY", Rc.CHECKKEY); // 校验码
			req.SetString("Version", record.m_sUpVersion);
			// 40100 packets omit Hardno; all other login packets carry it.
			if (req.action != 40100) {
				req.SetString("Hardno", record.getHardNo());
			}

			// With the 2013 protocol op_type and Direction are separate fields; otherwise they are
			// packed into one Hsstring, e.g. "\r\nop_type=X\r\nDirection=1\r\n" for action 10000.
			if (Rc.m_bProtocol2013) {
				req.SetString("op_type", Rc.m_sOpType);
				if (req.action == 10000) {
					req.SetString("Direction", "1");
				}
			} else {
				String sHsString = "\r\nop_type=" + Rc.m_sOpType + "\r\n";
				if (req.action == 10000) {
					sHsString += "Direction=1\r\n";
				}
				req.SetString("Hsstring", sHsString);
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		} // end try
		return null;
	}

	// 点击登录按钮时，校验验证码并发送登录请求
	@Override
	protected void onClickYanzheng() {

		// 从输入框获取输入的验证码,这里对验证码进行保存一下
		Rc.CHECKKEY = m_PassWordEditText.getText().toString();
		// The code is kept in Rc.CHECKKEY because SetLogin reads it from there when the 44201
		// packet is encoded.
		if (Rc.CHECKKEY.equals("")) {
			// 提示框提示显示
			startDialog(941, "", "请输入验证码", 3);
		} else {
			// 创建请求
			Req Req = new Req(44201, 0, this);
			Req.IsBg = false;
			// 发送请求
			Req.sendData();
		}
	}

	// 获取主动通知短信发送返回信息
	@Override
	public boolean GetActiveSMS(Req Req) throws Exception {
		boolean bRet = false;
		int yysindex = 0;
		// The Grid rows come from the answer, or from the cached SMS info plus "\r\n" when the
		// answer has none.
		String tempString = Req.Ans.GetString("Grid");

		String errorno = Req.Ans.GetString("errorno");
		Req.Ans.GetString("checkkey");
		Req.Ans.GetString("errormessage");

		if (Pub.IsStringEmpty(tempString) && !Pub.IsStringEmpty(record.m_sActiveSMSInfo)) {
			tempString = record.m_sActiveSMSInfo + "\r\n";
		}

		if (!Pub.IsStringEmpty(tempString)) {
			// Rows are counted by '\r'; the row whose first column equals the SIM index is joined
			// back into the cache with '|' after each column, e.g. {"1","a","b"} becomes "1|a|b|".
			d.m_nAnsCount = Req.CharCount(tempString, '\r');
			d.m_pDwRect = Req.parseDealInfo(tempString, d.m_nAnsCount);

			yysindex = getSIMIndex();
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				if (d.m_pDwRect[i][0].equals("" + yysindex)) {
					record.m_sActiveSMSInfo = "";
					for (int k = 0; k < d.m_pDwRect[i].length; k++) {
						record.m_sActiveSMSInfo += d.m_pDwRect[i][k] + "|";
					}
					break;
				}
			}
		}

		// A missing or non-numeric errorno makes parseInt throw, and the exception leaves getData.
		if (Integer.parseInt(errorno) < 0) {
			m_getYanzhengMaTextView.setEnabled(true);
			m_getYanzhengMaTextView.setText("获取验证码");
			
			showErrorMessage("获取短信通道失败", 0);
		} else {

			m_getYanzhengMaTextView.setText("短信已发送!");
			m_getYanzhengMaTextView.setEnabled(false);
			// The button's text view must be set before the timer starts, because onTick and
			// onFinish write to it.
			_pCountDownTimer.setTextView(m_getYanzhengMaTextView, _nCountDownTime);
			// 倒计时一秒后开始, 先让"短信已发送!"显示出来
			m_getYanzhengMaTextView.postDelayed(new Runnable() {
				@Override
				public void run() {
					_pCountDownTimer.start();
				}
			}, 1000);
			
			showErrorMessage("操作成功", 0);
			bRet = true;
		}

		return bRet;
	}

	// 发送获取验证码的请求
	@Override
	public void setSMSReq() {

		// The 44200 answer comes back through getData to GetActiveSMS, which starts the countdown
		// on success.
		Req rc = new Req(44200, 0, this);

		if (rc != null) {
			// 发送请求
			rc.IsBg = false;
			rc.sendData();
		}
	}
	
	/**
	 * Drives the get-code button: onTick keeps it disabled and shows the seconds left, and
	 * onFinish enables it again with its original text.
	 */
	class TztWidgetCountDownTime extends CountDownTimer {
		private TextView _vTextView;
		private long nDanWei;

		public TztWidgetCountDownTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			nDanWei = countDownInterval;
		}

		/**
		 * Only the view is kept; the time passed in is not stored.
		 */
		public void setTextView(TextView textView, long nTime) {
			_vTextView = textView;
		}

		@Override
		public void onFinish() {

			_vTextView.setEnabled(true);
			_vTextView.setText("获取验证码");
			_vTextView.setTextColor(getResources().getColor(Pub.getDrawabelID(getContext(), "tzt_black")));
			
		}

		@Override
		public void onTick(long millisUntilFinished) {

			_vTextView.setEnabled(false);
			// Seconds are millisUntilFinished divided by the tick interval, e.g. 42000 / 1000
			// shows 42.
			_vTextView.setText("重新发送(" + millisUntilFinished / nDanWei + "秒)");

			_vTextView.setTextColor(Pub.GrayColor);
			

		}

	}

}
