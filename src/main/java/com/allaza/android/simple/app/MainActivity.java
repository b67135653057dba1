/*
 * Hosts the app's main screen: onCreate inflates the layout and passes its view IDs to a MainInit
 * object, and most later lifecycle, key, result and rotation events go to that object's view
 * group. Each resume checks the Intent extras and then the Intent's scheme URI for an external
 * caller. That caller may set the skin type and, once signature and time-code checks pass, store
 * an interface request on the shared Rc singleton. Other activities set the static GOTOPAGETYPE
 * and m_nHeadPage to pick the page shown when this screen starts or comes back.
 */
package com.allaza.android.simple.app;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.compages.LandScapeLayout;
import com.allaza.android.simple.tool.TztKeyBoardView;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity {
	public MainInit pInitRectThread;
	public Rc record;
	private RelativeLayout relativeLayout;
	private boolean m_bShowSysKeyBoard = false;//是否弹出系统键盘
	public int m_nClickBackKeyTimes = 0;
	private String SCHEMA_NAME = "com.dbsc20140711";// 外部调用scheme
	/** 从其它Activity返回时要处理的页面类型 **/
	public static int GOTOPAGETYPE = 0;
	/**
	 * Start page handed to MainInit. Because it is static it outlives each activity instance, and
	 * onCreate replaces any value not above zero with 2004.
	 */
	public static int m_nHeadPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Rc.m_pActivity = this;
		record = Rc.GetIns();
		TztLog.e("", "onCreate()");

		if (m_nHeadPage <= 0) {
			m_nHeadPage = 2004;
		}

		 // This must come before setContentView, because Android throws if a window feature is
		 // requested after content is set.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 载入 tzt_main布局
		setContentView(Pub.getLayoutID(this, "tzt_main"));
		pInitRectThread = new MainInit(this,
				Pub.getViewID(this, "tztViewGroupLinearLayout"),
				Pub.getViewID(this, "tztViewGroup"),
				Pub.getViewID(this, "tztkeyboardview"), m_nHeadPage);
		// Cleared before MainInit is started, so the interface flag reads false while the page
		// tree is built.
		Rc.GetIns().m_bUIInterface = false;
		pInitRectThread.start();
	}

	// 普通外部调用，设置皮肤
	public void NormalDiaoYong() {
		// Missing extras come back as null, so with no CallBackScheme nothing happens.
		String SkinType = getIntent().getStringExtra("SkinType");
		String CallBackScheme = getIntent().getStringExtra("CallBackScheme");
		String CallPlatForm = getIntent().getStringExtra("CallPlatForm");
		if (CallBackScheme!=null) {
			try {
				// The skin is applied only when the caller's scheme equals the SCHEMA_NAME field;
				// any other scheme is ignored.
				if (CallBackScheme.equals(SCHEMA_NAME)) {
					AjaxEngine.setSkinType(SkinType);
					Log.d("jdoe", "第三方调用CallPlatForm 来自" + CallPlatForm);
				}
			} catch (Exception e) {

			}
		}
	}

	// 腾讯通过scheme启动时的安全性检查：校验调用方应用的签名MD5，以及按时间计算的VerifyCode
	public void TengXunDiaoYong() {
		String schema = getIntent().getScheme();
		// 腾讯调用scheme
		try {
			// This local variable shadows the field, so this path matches a different scheme from
			// NormalDiaoYong.
			String SCHEMA_NAME = "com.dbsc20140611";
			String PORTFOLIO_SIGN_MD5 = "98A6788BEEAEAA9446E0A7D146D222BE"; // 调用方应用的签名md5码

			// getScheme is null when the Intent has no data URI; the comparison then throws, the
			// empty catch swallows it, and Rc is left unchanged.
			if (schema.equals(SCHEMA_NAME)) {
				Uri myURI = getIntent().getData();
				String strFrom = myURI.getQueryParameter("From"); // 调用方app包名
				String strUrlVerifyCode = myURI.getQueryParameter("VerifyCode"); // 调用方传过来的校验码
				String skin = myURI.getQueryParameter("skin"); // 腾讯传输过来的风格参数
				AjaxEngine.setSkinType(skin);

				PackageInfo pkgInfo = getPackageManager().getPackageInfo(strFrom, PackageManager.GET_SIGNATURES); // 根据调用方名字找签名
				// Only the first signing certificate of the calling package is hashed. If the
				// package is not installed, getPackageInfo throws and nothing below runs.
				Signature sign = pkgInfo.signatures[0];
				String sysPortfolioMd5 = md5Hex(sign.toByteArray()); // 调用方应用的签名md5串
				String strCurTime;
				String strOldTime;
				// 做两次本地验证：当前时间和十分钟前
				String localVerifyCode1 = null;
				String localVerifyCode2 = null;
				// Codes are built per clock hour, and the hour ten minutes ago is also accepted.
				// At 14:05 the hours 14 and 13 both pass. At 14:30 both dates format to hour 14,
				// so only that one code matches.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH");
				Date curDate = new Date(System.currentTimeMillis());// 当前时间
				Date oldDate = new Date(System.currentTimeMillis() - 1000 * 60 * 10);// 十分钟前
				strCurTime = formatter.format(curDate);
				strOldTime = formatter.format(oldDate);
				localVerifyCode1 = md5Hex((PORTFOLIO_SIGN_MD5 + strCurTime).getBytes());
				localVerifyCode2 = md5Hex((PORTFOLIO_SIGN_MD5 + strOldTime).getBytes());

				// Both the caller's signature hash and one of the two time codes must match. On
				// success the encoded scheme-specific part becomes the interface request and
				// InterfaceDiaoYong is set to "1". On failure the request is emptied and
				// InterfaceDiaoYong is left as it was.
				if (sysPortfolioMd5.equals(PORTFOLIO_SIGN_MD5) && (localVerifyCode1.equals(strUrlVerifyCode) || localVerifyCode2.equals(strUrlVerifyCode))) {
					Rc.GetIns().InterfaceConversion = myURI.getEncodedSchemeSpecificPart();
					Rc.GetIns().InterfaceDiaoYong = "1";
				} else {
					Rc.GetIns().InterfaceConversion = "";
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the MD5 digest of the input as 32 uppercase hex characters, two per digest byte.
	 */
	public final String md5Hex(byte[] btInput) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int, so the mask keeps only the high nibble. For
				// example, 0xAB (-85) becomes 0xFFFFFFAB, and >>> 4 & 0xf gives 0xA, then 0xB, so
				// the output is "AB".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only if the platform has no MD5 provider.
		return null;
	}

	/**
	 * Builds in code the same three parts that tzt_main supplies, with IDs 1, 2 and 3: a vertical
	 * container holding the page view group, and a hidden keyboard pinned to the bottom.
	 */
	private void init() {
		relativeLayout = new RelativeLayout(getApplicationContext());
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		relativeLayout.setLayoutParams(relativeParams);
		// Skin type 0 uses a dark background; every other value uses Pub.BgColorLittleWhite.
		relativeLayout.setBackgroundColor(AjaxEngine.getSkinType() == 0 ? Color.parseColor("#1a1a1a") : Pub.BgColorLittleWhite);

		// 表示界面
		LinearLayout tztViewGroupLinearLayout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams tztViewGroupLinearLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		tztViewGroupLinearLayout.setOrientation(LinearLayout.VERTICAL);
		tztViewGroupLinearLayout.setBackgroundColor(AjaxEngine.getSkinType() == 0 ? Color.parseColor("#1a1a1a") : Pub.BgColorLittleWhite);
		tztViewGroupLinearLayout.setId(1);
		PhoneViewGroup tztViewGroup = new PhoneViewGroup(getApplicationContext());

		tztViewGroup.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		tztViewGroupLinearLayout.addView(tztViewGroup);
		tztViewGroup.setId(2);
		relativeLayout.addView(tztViewGroupLinearLayout);

		// 键盘
		TztKeyBoardView tztkeyboardview = new TztKeyBoardView(getApplicationContext());
		// The keyboard is 170 dp high, converted to pixels through Rc, and stays GONE until shown.
		tztkeyboardview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(170)));
		tztkeyboardview.setFocusable(true);
		tztkeyboardview.setFocusableInTouchMode(true);
		tztkeyboardview.setVisibility(View.GONE);
		tztkeyboardview.setId(3);
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(170));
		relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayout.addView(tztkeyboardview, relParams);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		TztLog.e("onConfigurationChanged", newConfig.toString());
		super.onConfigurationChanged(newConfig);
		// Rotation is handled only on phones and only when Rc allows the requested orientation to
		// be set.
		if (Rc.IsSetRequestedOrientation() && Rc.cfg.IsPhone) {// 只有移动端才允许转屏幕
			PhoneViewGroup pvg = ((PhoneViewGroup) pInitRectThread.m_pViewGroup);
			// Landscape is offered only for quote-flow, landscape, trend and tech views, or for a
			// view that the configured screen-change interface accepts.
			if (pvg.m_vCommView instanceof HqViewFlow || pvg.m_vCommView instanceof LandScapeLayout
					|| pvg.m_vCommView instanceof TrendCanvas
					|| pvg.m_vCommView instanceof TechCanvas
					|| (Rc.cfg.getTztScreenChangeInterface() != null && Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg))) {
				View view = pvg.m_vCommView;
				if (record.IsOrientationLandScape()) {
					// The screen-change interface may swap in a landscape body view; a null result
					// falls back to the current view.
					if (Rc.cfg.getTztScreenChangeInterface() != null) {		
						view = Rc.cfg.getTztScreenChangeInterface().getBodyLandScapeView(view);
					}

					if (view == null)
						view = pvg.m_vCommView;
					if (view instanceof HqViewFlow) {
						int nCurrPageType = ((HqViewFlow) view).getPageType();
						// Page type 1004 shows a tip view (1601) on top of the page before any
						// full-screen switch.
						if (nCurrPageType == 1004) {
							TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(this, Rc.m_pActivity);
							tipView.setViewGroupBase(pvg);
							tipView.showView(1601);
						}
						// A flow page whose type the config accepts switches to full-screen page
						// 1587. Any other view type is forced back to portrait.
						if (Rc.cfg.ActionWithViewFlow(nCurrPageType)) {
							if (Rc.IsSetRequestedOrientation()) {
								pvg.ChangeFullScreenPage(1587, true);
							}
						}
					} else {
						if (Rc.IsSetRequestedOrientation()) {
							Rc.set_SCREEN_ORIENTATION_PORTRAIT(null);
						}
					}
				} else if (record.IsOrientationPortrait()) {
					if (Rc.cfg.getTztScreenChangeInterface() != null) {
						view = Rc.cfg.getTztScreenChangeInterface().getBodyPortraitView(view);
					}
					
					if (view == null)
						view = pvg.m_vCommView;
					// Coming back to portrait from the landscape layout rebuilds the bar, goes
					// back one page and returns orientation control to the user.
					if (view instanceof LandScapeLayout) {
						pvg.InitBar();
						pvg.manager.BackPage(-1, "");
						if (Rc.IsSetRequestedOrientation()) {
							Rc.set_SCREEN_ORIENTATION_USER(null);
						}
					}
				}
			} else if (record.IsOrientationPortrait() && Rc.IsSetRequestedOrientation()) {
				Rc.set_SCREEN_ORIENTATION_PORTRAIT(null);
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		Rect frame = new Rect();
		// The visible display frame excludes system bars, so its top edge gives the top status-bar
		// height.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// 底部状态栏高度：屏幕高度减去可见区域底部
		int nBottomStatusBarHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight() - frame.bottom;
		// 顶部状态栏高度
		int nTopHieght = frame.top;
		// With no top bar, the bottom bar height is measured against record.m_nCanvasHeight rather
		// than the display height.
		if (nTopHieght == 0) {
			record.m_nTopStatusHeight = 0;
			if (record.m_nTopStatusHeight == 0) {
				record.m_nBottomStatusHeight = record.m_nCanvasHeight - frame.bottom;
			} else {
				record.m_nBottomStatusHeight = 0;
			}
		} else {
			record.m_nTopStatusHeight = nTopHieght;
			record.m_nBottomStatusHeight = nBottomStatusBarHeight;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The page state is saved before the framework saves its own state.
		toSaveView();
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pInitRectThread.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onResume() {
		super.onResume();

		TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+tztActivityMsg.ISDEALPUSHReq);
		// When no push request is being handled and a saved view exists, all three open network
		// links are closed on resume.
		if (tztActivityMsg.ISDEALPUSHReq == false && !(SaveView.Get() == null)) {
			if (Pub.linktradethread != null) {
				Pub.linktradethread.closeConnection();
			}
			if (Pub.linkhqthread != null) {
				Pub.linkhqthread.closeConnection();
			}
			if (Pub.linkinfothread != null) {
				Pub.linkinfothread.closeConnection();
			}
		}
		
		record.m_iDianJiChiShu++;
		record.m_bMainActivityStop = false;
		TztLog.e("", "onResume");
		// 从其它Activity返回
		if (GOTOPAGETYPE > 0 && pInitRectThread.m_pViewGroup != null) {
			pInitRectThread.m_pViewGroup.BackFromActivity(GOTOPAGETYPE);
			GOTOPAGETYPE = 0;
		}
		// 外部调用处理
		NormalDiaoYong();
		TengXunDiaoYong();
		pInitRectThread.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		TztLog.e("", "onPause");
		// Saving on pause keeps the current page even if the activity is killed without
		// onSaveInstanceState.
		toSaveView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Lets shared code running in the background know that the main screen is hidden.
		record.m_bMainActivityStop = true;
		TztLog.e("", "onStop");
	}

	@Override
	protected void onDestroy() {
		// 写入日志内容
		Rc.GetIns().WriteTztLog();
		super.onDestroy();
		TztLog.e("onDestroy", "onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is passed to the view group and marked as handled, including Back, so the view
		// group decides what Back does.
		m_bShowSysKeyBoard = true;
		pInitRectThread.m_pViewGroup.onKeyDown(keyCode, event);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A key-up is forwarded only if this activity saw the matching key-down.
		if (m_bShowSysKeyBoard) {
			m_bShowSysKeyBoard = false;
			pInitRectThread.m_pViewGroup.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity are used up here; the views receive theirs first.
		return true;
	}

	/**
	 * Saving is skipped until MainInit has created the view group and its page manager.
	 */
	public void toSaveView() {
		if (pInitRectThread.m_pViewGroup != null) {
			if (pInitRectThread.m_pViewGroup.manager != null)
				SaveView.Save(pInitRectThread.m_pViewGroup);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret = false;
		// On phones, the menu key opens popup 1514 instead of the system menu.
		if (Rc.cfg.IsPhone) {// 只有手机端
			record.toPopupWindow(1514, null, null, pInitRectThread.m_pViewGroup);
			ret = true;
		} else {
			ret = super.onCreateOptionsMenu(menu);
		}
		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}
}
