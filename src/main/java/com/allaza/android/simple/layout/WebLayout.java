/*
 * Shows one web page inside the app's page framework, picking its address, title, tool bar and
 * body size from the page type and the configured QuanShangID. The constructor sizes the body and
 * sets the title and tool bar. createReq builds the TztWebView through onInit on the first call
 * and reloads the address on later foreground calls. onInitUrl maps the page type to a config key.
 * HttpServerUrl and loadUrl turn relative or loopback addresses into addresses on the local HTTP
 * server. Web view callbacks hand action, call and stock links to the view group. A URL that needs
 * trade login is held in m_sHaveLoginToLoadUrl and replayed by createBackReq. Requests with action
 * 2 and 41047 are built in setData and answered in getData.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.WebLayoutBase;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.web.TztWebView;
import com.allaza.android.simple.tool.web.TztWebViewAudioListener;
import com.allaza.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.allaza.android.simple.tool.web.TztWebViewProgressListener;
import com.allaza.android.simple.ui.ToolBar;
import com.tztEncrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

public class WebLayout extends WebLayoutBase {
	/**
	 * URL prefixes that mark a link as an action rather than a page; canOnPage returns false for
	 * any URL starting with one of these three.
	 */
	public static final String ActionCall = "http://tel:";
	public static final String ActionStock = "http://stock:";
	public static final String ActionPageType = "http://action:";
	private static boolean m_bAjaxWithWapFirst = true;
	/**
	 * Null until onInit runs; createReq uses null to choose between building the view and
	 * reloading it, and reload and ResizePage use it directly, so they expect onInit to have run
	 * first.
	 */
	public TztWebView m_vCurWebView;
	public CanvasInterface defActionView;
	/**
	 * Non-null only while ShowChaoGenTech's panel has replaced the web view; onbtnClicked puts the
	 * web view back and resets this to null.
	 */
	public View m_PadChaoGenTech;
	/**
	 * Address the page loads, written by onInitUrl, HttpServerUrl, resetUrl and initUrl, and read
	 * by createReq and onInit.
	 */
	public String m_WebUrl;
	public int m_nPopPageType;
	/**
	 * Index of the selected top tab built by getTopLayout, also used as the row of m_pDwRect whose
	 * third field is the tab's URL.
	 */
	private int tag = 0;
	/**
	 * Cleared by every loadUrl call; while still true, createReq on page 1621 with an empty
	 * PARAM_HTTPServer skips its first request.
	 */
	public boolean bFirst = true;
	/**
	 * Set for some page type and QuanShangID pairs; on a phone, BackPage then shows the quit
	 * dialog on the start home page instead of leaving it.
	 */
	public boolean bHttpServerIndex = false;
	/**
	 * When false, the back key shows the quit dialog instead of calling BackPage.
	 */
	public boolean bHttpServerCanBack = true;
	/**
	 * URL or "javascript:" call deferred until trade login; createBackReq replays it for some page
	 * types and then empties it, and an empty value means nothing is pending.
	 */
	private String m_sHaveLoginToLoadUrl = "";
	public LayoutBase pContainer;
	/**
	 * Height of the shared title bar, set only when this page builds its own title row; onInit
	 * subtracts it from the web view height.
	 */
	private int m_nTitleHeight = 0;
	private CheckBox m_Select;
	/**
	 * Title text of the row built by onInitTitleView; null on other pages, so title updates check
	 * it first.
	 */
	private TextView m_vTitleView;
	/**
	 * Login kind and type taken from the last 10090 page action; both are defaulted and written
	 * into params before the view group handles the action.
	 */
	String sTradeLoginKind = "";
	String sTradeLoginType = "";

	/**
	 * Builds the page as the main constructor does, then keeps lb as the container and gives it
	 * the page type as its view id.
	 */
	public WebLayout(Activity context, View view, int nPageType,
			CRect pBodyRect, LayoutBase lb) {
		this(context, view, nPageType, pBodyRect);
		pContainer = lb;
		pContainer.setId(nPageType);
	}

	/**
	 * The page type is stored first because every check below reads it, and the body rect is
	 * adjusted before setTitle and setToolBar run, so they see the final layout.
	 */
	public WebLayout(Activity context, View view, int nPageType, CRect pBodyRect) {
		super(context, view, nPageType, pBodyRect);
		d.m_nPageType = nPageType;
		// Pages that check the web version need the local HTTP server; for QuanShangID 2700 the
		// tool bar is kept and the body ends at the tool bar's top edge.
		if (Rc.getActionWithCheckWebUpVersion(d.m_nPageType)) {
			startHttpServer();
			if (Rc.cfg.QuanShangID == 2700) {
				d.m_bHaveNotToolBar = false;
				m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pToolBarRect.top;
			}
		}
		// For QuanShangID 1602 the first list hides the tool bar. The second list also hides the
		// shared title bar and records its height, because onInit builds this page's own title row
		// for the same four page types and QuanShangID.
		if (Rc.cfg.QuanShangID == 1602) {
			if (d.m_nPageType == 4611 || d.m_nPageType == 1527
					|| d.m_nPageType == 4119
					|| d.m_nPageType == 1636
					|| d.m_nPageType == 4019
					|| d.m_nPageType == 2129
					|| d.m_nPageType == 2061
					|| d.m_nPageType == 4626) {
				m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
			} else if (d.m_nPageType == 50501
					|| d.m_nPageType == 1287
					|| d.m_nPageType == 50521
					|| d.m_nPageType == 4614) {
				Pub.GetParam("PARAM_NEEDFULLSCREEN_PARAM", true);
				m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
				m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
				m_nTitleHeight = record.getViewGroup(m_pView).m_pTitleBarRect
						.Height();
			}
		} else if (Rc.cfg.QuanShangID == 1300) {
			if (d.m_nPageType == 1966)
				setBackgroundColor(Pub.fontColor);
			else
				setBackgroundColor(Pub.BgColor);
		}

		// Because of the else-if, page 10090 hides the tool bar only when the GPS condition is
		// false; with QuanShangID 3000, for example, page 10090 starts GPS and keeps the tool bar.
		if (d.m_nPageType == 50521
				|| Rc.cfg.QuanShangID == 3000
				|| Rc.cfg.QuanShangID == 3001) {
			record.onStartGPS(null);
		} else if (d.m_nPageType == 10090) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}

		// Marks the page pairs that BackPage treats as a start page with an HTTP server index.
		switch (d.m_nPageType) {
		case 1609:
			if (Rc.cfg.QuanShangID == 2700
					|| Rc.cfg.QuanShangID == 2701)
				bHttpServerIndex = true;
			break;
		case 1630:
			if (Rc.cfg.QuanShangID == 2102)
				bHttpServerIndex = true;
			break;
		case 10600:
			if (Rc.cfg.QuanShangID == 2301)
				bHttpServerIndex = true;
			break;
		default:
			break;
		}
		setTitle();
		setToolBar();
		// Page 1636 computes its URL at construction instead of waiting for the first createReq.
		if (d.m_nPageType == 1636)
			onInitUrl();
	}

	/**
	 * Starts the shared server only when record.m_pHttpServer is null, so repeated calls from the
	 * constructor and onbtnClicked keep one server.
	 */
	public void startHttpServer() {
		if (record.m_pHttpServer == null)
			record.startHttpServer();
	}

	@Override
	public void createReq(boolean IsBg) {
		if (Rc.getActionWithCheckWebUpVersion(d.m_nPageType)) {
			if (d.m_nPageType == 1621
					&& bFirst
					&& Pub.IsStringEmpty(Pub.GetParam(
							"PARAM_HTTPServer", false))) {
				bFirst = false;
			} else {
				if (m_vCurWebView == null) {
					onInit();
				} else if (!IsBg) {
					onInitUrl();
					loadUrl(m_WebUrl);
				}
				createReqWithoutLink();
			}
		} else {
			if (m_vCurWebView == null) {
				onInit();
			} else if (!IsBg) {
				onInitUrl();
				loadUrl(m_WebUrl);
			}
			createReqWithoutLink();
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		if (Rc.getActionWithSelectDate(d.m_nPageType)) {
			Pub.SetParam("PARAM_DATE_BEGIN", "");
			Pub.SetParam("PARAM_DATE_END", "");
		}
		if (m_vCurWebView != null
				&& !Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
			switch (d.m_nPageType) {
			case 10600:
			case 10601:
			case 10602:
			case 10603:
			case 10604:
				if (Rc.isTradeLogined) {
					loadUrl(m_sHaveLoginToLoadUrl);
				}
				break;
			case 50501:
			case 50521:
				if (Rc.isTradeLogined) {
					loadUrl(m_sHaveLoginToLoadUrl);
				}
				break;
			default:
				break;
			}
			// Cleared whether or not it was loaded, so a login the user abandoned drops the
			// deferred action.
			m_sHaveLoginToLoadUrl = "";
		} else {
			if (m_vCurWebView != null) {
				// Reads the value BackPage stored in PARAM_AJAXGOBACKONLOAD_PARAM when another
				// page left, pairing the two calls across pages.
				m_vCurWebView.GoBackOnLoad(Pub.GetParam(
						"PARAM_AJAXGOBACKONLOAD_PARAM", true));
			}

			if (Rc.getActionWithCheckWebUpVersion(d.m_nPageType)) {
				if (record.m_pHttpServer != null) {
					// Points the shared server back at this page's web view after another page may
					// have taken it.
					record.m_pHttpServer.setWebLayout(m_vCurWebView);
				}
			}
			// onBackSetTitle returns false for all but six page types, so the base createBackReq
			// runs for most pages.
			if (!onBackSetTitle()) {
				super.createBackReq(IsBg);
			}
			// Selects the tool bar button that matches the address now shown.
			if (m_vCurWebView != null && m_vCurWebView.getCurWebView() != null)
				ChangeToolBarSelBtn(m_vCurWebView.getCurWebView().getUrl());
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] request = null;
		switch (req.action) {
		case 2:
			request = SetBalanced(req);
			break;
		case 41047:
			request = SetClearKuaiDi(req);
			break;
		default:
			break;
		}
		return request;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 2:
			GetBalanced(req);
			break;
		case 41047:
			GetClearKuaiDi(req);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adds the function header and the current up-version to the request; an exception is logged
	 * and not rethrown, so the send goes on.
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
	 * Fills the clearing request with fixed op_type and id values; exceptions are logged only.
	 */
	public byte[] SetClearKuaiDi(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("op_type", "1");
			req.SetString("id", "!");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Shows the server's message in dialog 937, then reloads the current web page.
	 */
	public boolean GetClearKuaiDi(Req req) throws Exception {
		startDialog(937, "", req.errorMsg, 3);
		reload();
		return true;
	}
	
	/**
	 * Only a non-empty UpdateSign with m_bUIInterface false can raise an update dialog. Sign "1"
	 * shows dialog 935 and sign "2" clears isPWChecked and shows 934, both returning false. Any
	 * other sign, for example "3", falls through to the up-to-date message and returns true.
	 * Confirming 934 or 935 opens the update URL in DealDialogAction.
	 */
	public boolean GetBalanced(Req req) throws Exception {
		boolean result = false;
		String tempString = req.Ans.GetString("UpdateSign");
		if (tempString != null && tempString.length() > 0
				&& !Rc.cfg.m_bUIInterface) {
			String sUpdateSign = tempString;
			String sUpdateMsg = req.errorMsg;
			String sUpdateUrl = req.Ans.GetString("UpdateAddr");
			// Keeps the earlier update address when the answer has none.
			if (sUpdateUrl != null && sUpdateUrl.length() > 0) {
				record.m_sUpDateURL = sUpdateUrl;
			}
			if (sUpdateSign.equals("1")) {
				startDialog(935, getUpversionTitle(),
						sUpdateMsg, 0);
				return result;
			} else if (tempString.equals("2")) {
				Rc.isPWChecked = false;
				startDialog(934, getUpversionTitle(),
						sUpdateMsg, 0);
				return result;
			}
		}
		startDialog(934, "", "当前已经是最新版本!", 3);
		return true;
	}
	
	
	public void reload() {
		m_vCurWebView.reload();
	}

	/**
	 * Does nothing when there is no view, the URL is empty, or the view group handles the URL as
	 * an action. bFirst is cleared even then. A relative URL such as "index.htm" becomes
	 * "/index.htm" and gets the server address and port in front. "javascript:" calls pass
	 * unchanged so deferred login functions run in the page.
	 */
	public void loadUrl(String url) {
		bFirst = false;
		if (m_vCurWebView != null
				&& !Pub.IsStringEmpty(url)
				&& (record.getViewGroup(m_pView) == null || !record
						.getViewGroup(m_pView).ActionPageType(this, -1, url))) {
			// Addresses written against the fixed loopback port are moved to the port the server
			// actually uses.
			String preurl = "http://127.0.0.1:8888";
			if (url != null && url.startsWith(preurl)) {
				url = TztWebHttpServer.getServerAddrPort()
						+ url.substring(preurl.length(), url.length());
			} else if (url != null && !url.startsWith("http://")
					&& !url.startsWith("https://") && !url.startsWith("file://") && !url.startsWith("javascript:")) {
				if (!url.startsWith("/"))
					url = "/" + url;
				url = TztWebHttpServer.getServerAddrPort() + url;
			}
			m_vCurWebView.loadUrl(url);
		}
	}

	// Handles the key pressed in a dialog opened by this page
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// The back key is handled only for the logout dialogs, which still log out and go to page
		// 2050. The confirm key opens the update URL for 934 and 935. For 2128 and 945 it logs out
		// and reloads, 1631 empties the favourites file, and 1632 sends the 41047 clearing
		// request. 3413 leaves through the base BackPage, which skips web history, while 10002 and
		// 1105 use this class's BackPage, which steps back in web history first.
		switch (nKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			switch (nAction) {
			case 2128:
			case 945:
				Rc.isTradeLogined = false;
				Rc.isTradeRZRQLogined = false;
				Rc.curAccount = null;
				Rc.curWeakAccount = null;
				record.m_bTradeLogout = true;
				record.SaveConfig();
				ChangePage(2050, false);
				break;
			default:
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			switch (nAction) {
			case 934:
			case 935:
				// Falls back to the tztupdateurl config entry when the answer gave no update
				// address.
				if (Pub.IsStringEmpty(record.m_sUpDateURL))
					record.m_sUpDateURL = Rc.getMapValue().get(
							"tztupdateurl", 1);
				record.startWeb(Rc.m_pActivity, record.m_sUpDateURL,
						true, record.getViewGroup(m_pView));
				break;
			case 2128:
			case 945:
				Rc.isTradeLogined = false;
				Rc.isTradeRZRQLogined = false;
				Rc.curAccount = null;
				Rc.curWeakAccount = null;
				record.m_bTradeLogout = true;
				record.SaveConfig();
				startDialog(941, "", "账号已经成功退出!", 1);
				// Fetches the page again so it is shown without the trade session.
				m_vCurWebView.getCurWebView().reload();
				break;
			case 1631:
				// Overwrites the favourites file in the server root with an encrypted empty
				// buffer; the result dialog differs on failure, and the page reloads either way.
				try {
					File temp = new File(
							record.m_pHttpServer.getRootDir(),
							"InfoCenterMyNews.file");
					OutputStream fstream = new FileOutputStream(temp);
					byte[] buffer = "".getBytes();
					buffer = tztEncrypt.ajaxEncrypt(buffer);
					fstream.write(buffer);
					fstream.close();
					startDialog(941, "", "清空收藏夹成功", 3);
				} catch (Exception e) {
					startDialog(941, "", "清空收藏夹失败", 3);
				}
				reload();
				break;
			case 1632:
				// Sent in the foreground; the answer comes back through getData to GetClearKuaiDi.
				Req req = new Req(41047, 2, this);
				if (req != null) {
					req.IsBg = false;
					req.sendData();
				}
				break;
			case 3413:
				super.BackPage();
				break;
			case 10002:
			case 1105:
				BackPage();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		if (Rc.getActionWithCheckWebUpVersion(d.m_nPageType)) {
			Rc.isWebUpVersionChecked = true;
		}
		createReq(true);
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		super.SetReqErrorMsg(msg, nModel, req);
		try {
			dealAfterGetData(req);
		} catch (Exception e) {

		}
	}

	/**
	 * A non-empty PARAM_HTTPServer replaces the cached info string. While the cache is empty, the
	 * URL comes from config key url, keeping the old m_WebUrl if the lookup is empty, then gets
	 * page-specific changes and is cached. Example for 1527: "a.htm?x=1" with code 600000 becomes
	 * "a.htm?x=1&StockCode=600000". The result is then rewritten onto the server address.
	 */
	public String HttpServerUrl(String url) {
		String sInfoString = Pub.GetParam("PARAM_HTTPServer", true);
		this.d.m_sInfoString = Pub.IsStringEmpty(sInfoString) ? this.d.m_sInfoString
				: sInfoString;
		if (Pub.IsStringEmpty(this.d.m_sInfoString)) {
			String uri = Rc.getMapValue().get(url, 1);
			m_WebUrl = Pub.IsStringEmpty(uri) ? m_WebUrl : uri;
			switch (this.d.m_nPageType) {
			case 1021:// 个股F10
				// Index stocks of either index type fill the format with a fixed code instead of
				// the current stock code.
				boolean bDaPan = (record
						.IsIndexStockType(FormBase.m_byteStockType) || record
						.IsIndexStockTypeOther(FormBase.m_byteStockType));
				m_WebUrl = String.format(m_WebUrl, bDaPan ? "1A0001"
						: FormBase.m_StockCode);
				break;
			case 1527:
				if (!Pub.IsStringEmpty(FormBase.m_StockCode)) {
					// Chooses "&" or "?" so the added parameter joins an existing query correctly.
					m_WebUrl = m_WebUrl
							+ (m_WebUrl.indexOf("?") >= 0 ? "&" : "?");
					m_WebUrl = m_WebUrl + "StockCode=" + FormBase.m_StockCode;
				}
				break;
			case 1609:
				bHttpServerIndex = true;
				break;
			case 1964:
				m_WebUrl = m_WebUrl
						+ Pub.GetParam("PARAM_HTTPServer", true);
				break;
			default:
				break;
			}
			// Caches the result, so later calls reuse it without a config lookup until initUrl or
			// resetUrl empties it.
			this.d.m_sInfoString = m_WebUrl;
		} else {
			m_WebUrl = this.d.m_sInfoString;
		}

		String preurl = "http://127.0.0.1:8888";
		// The loopback case rewrites both the URL and the cache, while the relative case rewrites
		// only m_WebUrl and leaves the cache relative; unlike loadUrl, "javascript:" addresses are
		// prefixed too.
		if (m_WebUrl != null && m_WebUrl.startsWith(preurl)) {
			m_WebUrl = TztWebHttpServer.getServerAddrPort()
					+ m_WebUrl.substring(preurl.length(), m_WebUrl.length());
			this.d.m_sInfoString = TztWebHttpServer.getServerAddrPort()
					+ this.d.m_sInfoString.substring(preurl.length(),
							this.d.m_sInfoString.length());
		} else if (m_WebUrl != null && !m_WebUrl.startsWith("http://")
				&& !m_WebUrl.startsWith("https://")
				&& !m_WebUrl.startsWith("file://")) {
			if (!m_WebUrl.startsWith("/")) {
				m_WebUrl = "/" + m_WebUrl;
			}
			m_WebUrl = TztWebHttpServer.getServerAddrPort() + m_WebUrl;
		}
		return m_WebUrl;
	}

	/**
	 * Most page types take their address from HttpServerUrl with a config key. 1134, 1152, 1543,
	 * 1544, 1901, 1902, 1946 and 1961 set m_WebUrl directly, without the server rewrite. Unlisted
	 * page types call HttpServerUrl with an empty key, so only the params and cache decide the
	 * address.
	 */
	public void onInitUrl() {
		switch (d.m_nPageType) {
		case 1011:
			HttpServerUrl("tzthomepage");
			break;
		case 1012:
			HttpServerUrl("tzthomepage");
			break;
		case 1013:
			HttpServerUrl("rechargeway");
			break;
		case 1017:
			HttpServerUrl("tztaboutsoftwareurl");
			break;
		case 1021:
			HttpServerUrl("F10info");
			break;
		case 1030:
			HttpServerUrl("tztservercenterurl");
			break;
		case 1037:
			m_WebUrl = HttpServerUrl("tzthtschomepagecenterurl");
			break;
		case 1061:
			HttpServerUrl("tztdgzqcftrooturl");
			break;
		case 1071:
			HttpServerUrl("tztdgzqcftccinfourl");
			break;
		case 1074:
			HttpServerUrl("");
			break;
		case 1134:
			m_WebUrl = Rc.getMapValue().get("tztaboutyongjinbaourl", 1);
			break;
		case 1152:
			m_WebUrl = Pub.GetParam("PARAM_INFOSTRING", true);
			break;
		case 1287:
			HttpServerUrl("tzttradegridurl");
			break;
		case 1510:
			if (record.IsFundStockType(FormBase.m_byteStockType))
				HttpServerUrl("FundF9info");
			else if (record.IsHKStockType(FormBase.m_byteStockType))
				HttpServerUrl("HKF9info");
			else
				HttpServerUrl("F9info");
			break;
		case 1524:
			HttpServerUrl("tzthelpurl");
			break;
		case 1527:
			HttpServerUrl("tztyujingurl");
			break;
		case 1533:
			HttpServerUrl("tztkefuqaurl");
			break;
		case 1534:
			HttpServerUrl("tztkefuonlineurl");
			break;
		case 1535:	
			HttpServerUrl("tztkefumyurl");
			break;
		case 1536:
			HttpServerUrl("tztkefurexianurl");
			break;
		case 1543:
			m_WebUrl = "file:///android_asset/tzt_testpage.html";
			break;
		case 1544:
			onInitButtonLayout();
			// Builds the tab bar and loads the URL in the third field of the first tab's entry.
			m_WebUrl = d.m_pDwRect[0][2];
			break;
		case 1549:
			HttpServerUrl("tztkefuphoneurl");
			break;
		case 1564:
		case 1565:
		case 1566:
			// The key carries the page type, for example "tzteightnewsurl1565".
			HttpServerUrl("tzteightnewsurl" + d.m_nPageType);
			break;
		case 1567:
			HttpServerUrl("tzteightgridwebviewurl");
			break;
		case 1608:
			HttpServerUrl("tztindexurl");
			break;
		case 1609:
			HttpServerUrl("tztindexurl");
			break;
		case 1610:
			HttpServerUrl("tzticonmenuurl");
			break;
		case 1612:
			HttpServerUrl("tztinfocenterurl");
			break;
		case 1614:
			HttpServerUrl("tztserviceurl");
			break;
		case 1615:
			HttpServerUrl("tztproducturl");
			break;
		case 1616:
			HttpServerUrl("tztuserurl");
			break;
		case 1617:
			HttpServerUrl("tztmessageindexurl");
			break;
		case 1618:
			HttpServerUrl("tztimindexurl");
			break;
		case 1619:
			HttpServerUrl("tztpkurl");
			break;
		case 1620:
			HttpServerUrl("tztregisterurl");
			break;
		case 1621:
			HttpServerUrl("tztxinxidileiurl");
			break;
		case 1623:
			HttpServerUrl("tzteducationurl");
			break;
		case 1624:
			HttpServerUrl("tztmonijiaoyiurl");
			break;
		case 1630:
			HttpServerUrl("tzttouzikuaidiurl");
			break;
		case 1631:
			HttpServerUrl("tzttouzikuaidishoucangjiaurl");
			break;
		case 1632:
			HttpServerUrl("tzttouzikuaidishoujianxiangurl");
			break;
		case 1634:
			HttpServerUrl("tzttouzikuaidicontenturl");
			break;
		case 1635:
			HttpServerUrl("tzttouzikuaidiurlpushurl");
			break;
		case 1636:
			HttpServerUrl("tzttouzikuaiditextpushurl");
			break;
		case 1901:
			m_WebUrl = Rc.getMapValue().get("zyscwodekongjian", 1);
			break;
		case 1902:
			m_WebUrl = Rc.getMapValue().get("zyscyuyuekaihu", 1);
			break;
		case 1903:
			HttpServerUrl("zysczhongyuangonggaourl");
			break;
		case 1904:
			HttpServerUrl("zyscyingyiebuxingxiurl");
			break;
		case 1908:
			HttpServerUrl("zyscjinpinzhixuurl");
			break;
		case 1909:
			HttpServerUrl("zysctouzhijiaoyuurl");
			break;
		case 1910:
			HttpServerUrl("zysczhuanxiankefuurl");
			break;
		case 1911:
			HttpServerUrl("zysczhaixiantiwunurl");
			break;
		case 1912:
			HttpServerUrl("zysczhaixianliuyanurl");
			break;
		case 1913:
			HttpServerUrl("zysckehujinlishengfenxinxiurl");
			break;
		case 1914:
			HttpServerUrl("zysckehujinlizhaixiantiwunurl");
			break;
		case 1915:
			HttpServerUrl("zysckehujinlizhaixianliuyanurl");
			break;
		case 1943:
			HttpServerUrl("tztchaijinzhongxinurl");
			break;
		case 1945:
			HttpServerUrl("tztzhifufangshiurl");
			break;
		case 1946:
			// Formats the F10 URL with the current stock code, or a fixed code when none is set.
			m_WebUrl = Rc.VsatUrl(Rc.getMapValue().get("tztf10url", 1),
					Pub.IsStringEmpty(FormBase.m_StockCode) ? "000001"
							: FormBase.m_StockCode);
			break;
		case 1947:
			HttpServerUrl("tztfzhuceurl");
			break;
		case 1950:
			HttpServerUrl("tztfwtkurl");
			break;
		case 1951:
			HttpServerUrl("tztyywdurl");
			break;
		case 1960:
			HttpServerUrl("tzttzzbhurl");
			break;
		case 1961:
			m_WebUrl = record.m_sGongGaoUrl;
			break;
		case 1962:
			HttpServerUrl("tztchaogen");
			break;
		case 1963:
			HttpServerUrl("tztchaogensetting");
			break;
		case 1964:
			HttpServerUrl("tztchaogengoto");
			break;
		case 1966:
			HttpServerUrl("tztgerenzhongxinurl");
			break;
		case 1969:
			HttpServerUrl("tztchangepasswordurl");
			break;
		case 1970:
			HttpServerUrl("tzthuangjinurl");
			break;
		case 1971:
			HttpServerUrl("tztfutrueurl");
			break;
		case 1979:
			HttpServerUrl("gtjajinpinzhixunurl");
			break;
		case 1980:
			HttpServerUrl("gtjayiyangzhijieshaourl");
			break;
		case 1981:
			HttpServerUrl("gtjafengxiantishiurl");
			break;
		case 2061:
			HttpServerUrl("tzttraderesetcommpwdurl");
			break;
		case 2101:
			HttpServerUrl("tztjyhomeurl");
			break;
		case 2105:
			HttpServerUrl("tztjychedanurl");
			break;
		case 2108:
			HttpServerUrl("tzttodayweituo");
			break;
		case 2121:
			HttpServerUrl("tzthistorytrade");
			break;
		case 2129:
			HttpServerUrl("tzttradestockyzzzgridurl");
			break;
		case 2149:
			HttpServerUrl("tzttsxyqsurl");
			break;
		case 2150:
			HttpServerUrl("tztfxpcurl");
			break;
		case 2533:
			HttpServerUrl("tztjymystockcode");
			break;
		case 2671:
			HttpServerUrl("tztdingtoushuominurl");
			break;
		case 3004:
			HttpServerUrl("tztjymychicang");
			break;
		case 4019:
			HttpServerUrl("tzttraderzrqyzzzgridurl");
			break;
		case 4119:
			HttpServerUrl("tzttradexjlcopenxjlc");
			break;
		case 4380:
			HttpServerUrl("tztfundfxcpurl");
			break;
		case 4381:
			HttpServerUrl("tztfundfxjssurl");
			break;
		case 4382:
			HttpServerUrl("tztfunddzhtqianshuurl");
			// Overwrites the shared FormBase.m_StockCode, which other pages read, and formats the
			// URL with it only when it is non-empty; 4501 and 12847 format without writing the
			// shared field.
			FormBase.m_StockCode = Pub.GetParam(
					"PARAM_JIJIN_CHAXUNDAIMA", false);
			if (!Pub.IsStringEmpty(FormBase.m_StockCode))
				m_WebUrl = String.format(m_WebUrl, FormBase.m_StockCode);
			break;
		case 4501:
			HttpServerUrl("tztfunddsdezzcyqianyueurl");
			if (!Pub.IsStringEmpty(Pub.GetParam(
					"PARAM_JIJIN_CHAXUNDAIMA", false)))
				m_WebUrl = String.format(m_WebUrl,
						Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false));
			break;
		case 4611:
			HttpServerUrl("tzttradedkrygridurl");
			break;
		case 4614:
			HttpServerUrl("tzttradefunddkrygridurl");
			break;
		case 4626:
			HttpServerUrl("tzttradefunddkryfxtsurl");
			break;
		case 4639:
			HttpServerUrl("tzttradepermissionurl");
			break;
		case 10021:
			m_WebUrl = HttpServerUrl("tztfunddtsignfileurl");
			break;
		case 10090: // 登录
			HttpServerUrl("tzttradeloginurl");
			break;
		case 10600: // ajax index
			HttpServerUrl("tztcommajaxindexurl");
			break;
		case 10601: // ajax money
			HttpServerUrl("tztcommajaxmoneyurl");
			break;
		case 10602: // ajax pay
			HttpServerUrl("tztcommajaxpayurl");
			break;
		case 10603: // ajax trade
			HttpServerUrl("tztcommajaxtradeurl");
			break;
		case 10604: // ajax service
			HttpServerUrl("tztcommajaxserviceurl");
			break;
		case 12333:
		case 15031:
			HttpServerUrl("daifaxingguurl");
			break;
		case 12334:
		case 15032:
			HttpServerUrl("yifaxingguur");
			break;
		case 12396:
			HttpServerUrl("tradetuishizhenliurl");
			break;
		case 12847:
			HttpServerUrl("tztfundxieyiqianshuurl");
			if (!Pub.IsStringEmpty(Pub.GetParam(
					"PARAM_JIJIN_CHAXUNDAIMA", false)))
				m_WebUrl = String.format(m_WebUrl,
						Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false));
			break;
		case 20013:
			HttpServerUrl("otcdianzhihetongurl");
			break;
		case 50501:
			m_WebUrl = HttpServerUrl("tzthtscshangchengurl");
			break;
		case 50521:
			m_WebUrl = HttpServerUrl("tzthtscyingyetingurl");
			break;
		default:
			HttpServerUrl("");
			break;
		}
	}

	@Override
	public void onInit() {
		Rc.m_pActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		removeAllViews();

		if (Rc.cfg.QuanShangID == 1602
				&& (d.m_nPageType == 50501
						|| d.m_nPageType == 1287
						|| d.m_nPageType == 50521 || d.m_nPageType == 4614)) {
			onInitTitleView();
		}

		m_vCurWebView = new TztWebView(this, getContext());
		m_vCurWebView.setWebServer(record.m_pHttpServer);
		onInitUrl();

		// Sums the heights of rows this page adds above or below the web view on tablets.
		int nPadPopContentTitleHeigth = 0;
		switch (d.m_nPageType) {
		case 1152:
		case 10021:
			if (!Rc.cfg.IsPhone) {
				String title = "";
				switch (d.m_nPageType) {
				case 1152:
					title = "资讯正文";
					break;
				case 10021:
					title = "定投协议";
					break;
				default:
					break;
				}
				m_PopWindowTitleTextView = newTopTextView(title);
				addView(m_PopWindowTitleTextView);
				PopTitleSplitLayout = newPopTitleSplit();
				if (PopTitleSplitLayout != null)
					addView(PopTitleSplitLayout);
				// Reserves three lines of the main font for the pop title and its split line.
				nPadPopContentTitleHeigth = record.Dip2Pix(record.m_nMainFont) * 3;
			}
			break;
		// Tablets add a title row worth three font lines, and every device reserves another three
		// for the checkbox added below the web view. The box starts checked when
		// m_bSelectShowGongGao is false, and each toggle saves the inverse.
		case 1961:
			if (!Rc.cfg.IsPhone) {
				setGravity(Gravity.CENTER_HORIZONTAL);
				m_PopWindowTitleTextView = newTopTextView("公告");
				addView(m_PopWindowTitleTextView);
				nPadPopContentTitleHeigth = nPadPopContentTitleHeigth
						+ record.Dip2Pix(record.m_nMainFont) * 3;
			}
			record.m_bShowGongGao = false;
			nPadPopContentTitleHeigth = nPadPopContentTitleHeigth
					+ record.Dip2Pix(record.m_nMainFont) * 3;
			// 公告-不再显示
			m_Select = new CheckBox(getContext());
			m_Select.setChecked(!record.m_bSelectShowGongGao);
			m_Select.setText("当日不再显示此公告信息");
			m_Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							record.m_bSelectShowGongGao = !isChecked;
							record.saveGongGao();
						}
					});
			break;
		default:
			break;
		}

		// For the listed pages outside QuanShangID 1600 and 1602, the layout turns vertical and
		// the tool bar is rebuilt; one title height is reserved only when the rebuilt tool bar has
		// buttons.
		int nHeightPad = 0;
		switch (d.m_nPageType) {
		case 1527:
		case 1533:
		case 1534:
		case 1535:
		case 1536:
		case 1624:
		case 1630:
		case 1631:
		case 1632:
		case 1636:
		case 1962:
		case 1966:
		case 4381:
		case 4382:
		case 4501:
		case 12847:
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
				break;
			setOrientation(LinearLayout.VERTICAL);
			setToolBar();
			if (m_arrButton != null && m_arrButton.length > 0) {
				nHeightPad = Rc.getTitleHeight();
			}
			break;
		default:
			break;
		}

		// Tablet pop pages and phone page 1610 get border padding on all sides, so the width
		// shrinks by twice the padding; phone page 1979 reserves a title height for the tool bar
		// added below.
		int nWidthPad = 0;
		if (!Rc.cfg.IsPhone) {
			if (d.m_nPageType == 1152 || d.m_nPageType == 1961
					|| d.m_nPageType == 1074 || d.m_nPageType == 1071
					|| d.m_nPageType == 10021) {
				setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding,
						m_nBorderPadding);
				nWidthPad = m_nBorderPadding * 2;
			}
		} else if (d.m_nPageType == 1610) {
			setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding,
					m_nBorderPadding);
			nWidthPad = m_nBorderPadding * 2;
			m_vCurWebView.setBackgroundColor(0xff3b3b3b);
		} else if (d.m_nPageType == 1979) {
			nHeightPad = Rc.getTitleHeight();
		}
		
		m_vCurWebView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth() - nWidthPad, GetBodyHeight() - nHeightPad
						- nPadPopContentTitleHeigth - m_nTitleHeight));
		// The minimum height subtracts only the tool bar reserve, not the title rows.
		m_vCurWebView.setMinimumHeight(GetBodyHeight() - nHeightPad);

		m_vCurWebView.setVerticalScrollBarEnabled(false);
		m_vCurWebView
				.setTztWebViewClientUrlDealListener(new TztWebViewClientUrlDealListener() {

					@Override
					public boolean OnReturenBack() {
						onReturnBack();
						return false;
					}

					@Override
					public boolean OnFinishCurrentView() {
						return false;
					}

					@Override
					public boolean OnActionPageType(int nAction,
							String strUrlParam, Map<String, String> ayurlParam) {
						// For 10090, a logged-in user gets the target URL, or "javascript:" plus
						// the function name, loaded at once, and the method returns true.
						// Otherwise the same target is stored for createBackReq. If neither
						// function key is present, string joining gives "javascript:null".
						if (nAction == 10090) {
							Rc.GetIns().CheckWebJyLogined();
							sTradeLoginKind = ayurlParam.get("loginkind");
							sTradeLoginType = ayurlParam.get("logintype");
							String sChangeUrl = ayurlParam.get("url");
							if (Rc.isTradeLogined) {
								if (Pub.IsStringEmpty(sChangeUrl)) {
									// 由js处理
									sChangeUrl = ayurlParam.get("jsfuncname");
									if (sChangeUrl == null) {
										sChangeUrl = ayurlParam.get("JsFuncName");
									}
									sChangeUrl = "javascript:" + sChangeUrl;
								}
								loadUrl(sChangeUrl);
								return true;
							} else {
								m_sHaveLoginToLoadUrl = "";
								m_sHaveLoginToLoadUrl = ayurlParam.get("url");
								if (Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
									m_sHaveLoginToLoadUrl = ayurlParam
											.get("jsfuncname");
									if (m_sHaveLoginToLoadUrl == null) {
										m_sHaveLoginToLoadUrl = ayurlParam
												.get("JsFuncName");
									}
									m_sHaveLoginToLoadUrl = "javascript:"
											+ m_sHaveLoginToLoadUrl;
								}
							}
							// An empty login type becomes "1", and type "1" with no kind gets kind
							// "1"; any other type is written as "2", so logintype "3" gives
							// "logintype=2".
							if (Pub.IsStringEmpty(sTradeLoginType))
								sTradeLoginType = "1";
							if (sTradeLoginType.equals("1")
									&& Pub.IsStringEmpty(sTradeLoginKind))
								sTradeLoginKind = "1";
							Pub.SetParam("PARAM_TRADE_LOGINTYPE",
									"logintype="
											+ (sTradeLoginType.equals("1") ? sTradeLoginType
													: "2"));
							Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM",
									"loginkind=" + (sTradeLoginKind == null ? "" : sTradeLoginKind));
						} else if (nAction == 10063) {
							m_sHaveLoginToLoadUrl = "";
							m_sHaveLoginToLoadUrl = ayurlParam.get("jsfuncname");
						}
						if (record.getViewGroup(m_pView) != null)
							record.getViewGroup(m_pView).ActionPageType(
									WebLayout.this, nAction, strUrlParam);
						return false;
					}

					@Override
					public boolean OnActionCall(String strUrlParam,
							Map<String, String> ayUrlParam) {
						// Returns false when no view group exists.
						return record.getViewGroup(m_pView) != null ? record
								.getViewGroup(m_pView).ActionCall(strUrlParam)
								: false;
					}

					@Override
					public boolean OnActionStock(String strCode, String strName) {
						boolean result = false;
						if (!Pub.IsStringEmpty(strCode)) {
							if (record.getViewGroup(m_pView) != null)
								record.getViewGroup(m_pView).ActionStock(
										WebLayout.this, strCode);
							result = true;
						}
						return result;
					}

					@Override
					public boolean OnLoadingUrl(final String url, Map<String, String> urlParamMap) {
						return false;
					}
				});
		m_vCurWebView
				.setTztWebViewProgressListener(new TztWebViewProgressListener() {

					// Page and resource loads report 0 at start and 100 at stop through sendData.
					@Override
					public void StopProgress() {
						sendData(true, true, 100);
					}

					@Override
					public void StartProgress() {
						sendData(true, true, 0);
					}

					@Override
					public void StartPageProgress() {
						sendData(true, true, 0);
					}

					@Override
					public void StopPageProgress() {
						sendData(true, true, 100);
						// For pages where onBackSetTitle returns false, the finished page's
						// document title becomes the page title when it is non-empty.
						if (!onBackSetTitle()) {
							String title = m_vCurWebView.getTitle();
							if (!Pub.IsStringEmpty(title)) {
								d.m_sTitle = title;
								if (!Pub
										.IsStringEmpty(d.m_sTitle))
									setSelfTitle();
								if (m_vTitleView != null) {
									m_vTitleView.setText(title);
								}
							}
						}
					}
				});
		m_vCurWebView.setTztWebViewAudioListener(new TztWebViewAudioListener() {

			@Override
			public boolean onShare(int nAction, String strUrlParam,
					Map<String, String> ayUrlParam) {
				// The switch has only a default branch, so every share type returns true.
				switch (Pub.parseInt(ayUrlParam.get("sharetype"))) {
				default:
					return true;
				}
			}

			@Override
			public Map<String, String> getUpLoadImageAddParam(byte[] bData) {
				return null;
			}

			@Override
			public boolean onOpenVideo(int nAction, String strUrlParam,
					Map<String, String> ayUrlParam) {
				return false;
			}

			@Override
			public boolean onPhotograph(int nAction, String strUrlParam,
					Map<String, String> ayurlParam) {
				return false;
			}

		});

		// The URL is loaded before the view is attached; addView follows so the bars below are
		// placed after it.
		loadUrl(m_WebUrl);
		addView(m_vCurWebView);
		switch (d.m_nPageType) {
		case 1527:
		case 1533:
		case 1534:
		case 1535:
		case 1536:
		case 1624:
		case 1630:
		case 1631:
		case 1632:
		case 1636:
		case 1962:
		case 1966:
		case 4381:
		case 4382:
		case 4501:
		case 12847:
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
				break;
			// The bottom button bar is added only for QuanShangID 1000 to 1005.
			if (Rc.cfg.QuanShangID >= 1000
					&& Rc.cfg.QuanShangID <= 1005)
				addBotomBtnBar(Pub.fontColor, 0);
			break;
		case 1961:
			addView(m_Select);
			break;
		// Adds a tool bar one title height tall, filled from the "olduserstockbar" config entry,
		// matching the height reserved for page 1979 above.
		case 1979: {
			CRect rect = new CRect(m_pBodyRect.left, 0,
					m_pBodyRect.right, Rc.getTitleHeight());
			View pOldToolBar = new ToolBar(Rc.m_pActivity,
					m_pView, d.m_nPageType, rect);
			String btnName = "olduserstockbar";
			((ToolBar) pOldToolBar).setToolBar(Pub
					.SplitStr2Array(Rc.getMapValue().get(btnName, 3)));
			pOldToolBar.setLayoutParams(new LinearLayout.LayoutParams(rect
					.Width(), rect.Height()));
			addView(pOldToolBar);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * url must not be null; any of the three action prefixes makes this false.
	 */
	public boolean canOnPage(String url) {
		return !url.startsWith(WebLayout.ActionCall)
				&& !url.startsWith(WebLayout.ActionStock)
				&& !url.startsWith(WebLayout.ActionPageType);
	}

	@Override
	public boolean onKeyUp(int keyCode) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (d.m_nPageType == Pub.m_nStartHomePage) {// 进入主界面则退出
				ViewGroupBase vg = record.getViewGroup(m_pView);
				if (vg != null)
					vg.StartSystemQiutDialog();
				break;
			}
			if (bHttpServerCanBack) {
				BackPage();
				break;
			}
			ViewGroupBase vg = record.getViewGroup(m_pView);
			if (vg != null)
				vg.StartSystemQiutDialog();
			break;
		}
		default:
			break;
		}
		return true;
	}

	@Override
	public void onbtnClicked(Button button) {
		boolean bChaoGenTech = false;
		if (m_PadChaoGenTech != null) {
			bChaoGenTech = true;
			removeAllViews();
			m_PadChaoGenTech = null;
			addView(m_vCurWebView);
			addBotomBtnBar(Pub.fontColor, 0);
		}
		switch (button.m_nAcrion) {
		case 1000:
			ChangePage(button.m_nAcrion, false);
			break;
		case 1105:
			if (Rc.cfg.IsPhone) {
				super.BackPage();
				break;
			}
			if (!bChaoGenTech) {
				BackPage();
			}
			break;
		case 4381:
			switch(d.m_nPageType){
			case 4501:
				ChangePage(4503, true);
				return;
			}
			break;
		default:
			if (Rc.cfg.IsPhone) {
				super.onbtnClicked(button);
				return;
			}
			// Empties the cache, because HttpServerUrl returns a non-empty cached address without
			// a new lookup; an unlisted action returns here with the URL already cleared.
			initUrl();
			switch (button.m_nAcrion) {
			case 1140:
				record.DealClickServerMenu(
						(PadViewGroup) record.getViewGroup(m_pView),
						button.m_nAcrion, "快递设置", true);
				return;
			case 1012:
				HttpServerUrl("tzthomepage");
				break;
			case 1533:
				HttpServerUrl("tztkefuqaurl");
				break;
			case 1534:
				HttpServerUrl("tztkefuonlineurl");
				break;
			case 1535:
				HttpServerUrl("tztkefumyurl");
				break;
			case 1536:
				HttpServerUrl("tztkefurexianurl");
				break;
			case 1624:
				HttpServerUrl("tztmonijiaoyiurl");
				break;
			case 1527:
				HttpServerUrl("tztyujingurl");
				break;
			case 1630:
				HttpServerUrl("tzttouzikuaidiurl");
				break;
			case 1631:
				HttpServerUrl("tzttouzikuaidishoucangjiaurl");
				break;
			case 1632:
				HttpServerUrl("tzttouzikuaidishoujianxiangurl");
				break;
			case 1969:
				// Uses the raw config value, which is not rewritten onto the server address.
				m_WebUrl = Rc.getMapValue().get(
						"tztchangepasswordurl", 1);
				break;
			case 1963:
				HttpServerUrl("tztchaogensetting");
				break;
			case 1609:
				HttpServerUrl("tztindexurl");
				break;
			case 1962:
				HttpServerUrl("tztchaogen");
				break;
			case 1966:
				HttpServerUrl("tztgerenzhongxinurl");
				break;
			case 2101:
				HttpServerUrl("tztjyhomeurl");
				break;
			case 3004:
				HttpServerUrl("tztjymychicang");
				break;
			case 4380:
				HttpServerUrl("tztfundfxcpurl");
				break;
			case 2105:
				HttpServerUrl("tztjychedanurl");
				break;
			case 2108:
				HttpServerUrl("tzttodayweituo");
				break;
			case 2121:
				HttpServerUrl("tzthistorytrade");
				break;
			case 2533:
				HttpServerUrl("tztjymystockcode");
				break;
			default:
				return;
			}
			// Adopting the button's action as the page type makes the title and later back
			// handling follow the new page.
			d.m_nPageType = button.m_nAcrion;
			d.m_sTitle = "";
			setTitle();
			startHttpServer();
			loadUrl(m_WebUrl);
			if (m_PopWindowTitleTextView != null) {
				setTitle();
				m_PopWindowTitleTextView.setText(d.m_sTitle);
			}
			RefreshLayout();
			break;
		}

	}

	/**
	 * Ignores an empty URL; emptying the cache means a later HttpServerUrl with an empty lookup
	 * keeps this URL.
	 */
	public void resetUrl(String url) {
		if (!Pub.IsStringEmpty(url)) {
			d.m_sInfoString = "";
			m_WebUrl = url;
		}
	}

	public void initUrl() {
		d.m_sInfoString = "";
		m_WebUrl = "";
	}

	@Override
	public void BackPage() {
		if (canGoBack()) {
			m_vCurWebView.goBack();
			onBackSetTitle();
		} else {
			if (Rc.cfg.IsPhone) {
				if ((Rc.cfg.QuanShangID == 2700
						|| Rc.cfg.QuanShangID == 2701
						|| Rc.cfg.QuanShangID == 2301 || Rc.cfg.QuanShangID == 2102)
						&& d.m_nPageType == Pub.m_nStartHomePage
						&& bHttpServerIndex) {
					ViewGroupBase vg = record.getViewGroup(m_pView);
					if (vg != null)
						vg.StartSystemQiutDialog();
				} else {
					super.BackPage();
				}
				if (m_vCurWebView != null)
					Pub.SetParam("PARAM_AJAXGOBACKONLOAD_PARAM",
							m_vCurWebView.getGoBackOnLoadMethod());
			}
		}
	}

	private void onReturnBack() {
		super.BackPage();

	}

	public boolean canGoBack() {
		return m_vCurWebView != null && m_vCurWebView.canGoBack() ? true : false;
	}

	/**
	 * Tablet only: replaces the content with a page-1965 panel sized to the body minus one title
	 * height and twice the border padding, requests its data at once, and adds the bottom bar
	 * again.
	 */
	public void ShowChaoGenTech() {
		if (!Rc.cfg.IsPhone) {
			removeAllViews();
			m_PadChaoGenTech = new TztChaoGenFenXiangLayout(
					Rc.m_pActivity, m_pView, 1965,
					new CRect(m_pBodyRect.left, m_pBodyRect.top,
							m_pBodyRect.right, m_pBodyRect.bottom
									- Rc.getTitleHeight()
									- m_nBorderPadding * 2));
			m_PadChaoGenTech.setBackgroundColor(Pub.BgColor);
			((TztChaoGenFenXiangLayout) m_PadChaoGenTech).createReq(false);
			addView(m_PadChaoGenTech);
			addBotomBtnBar(Pub.fontColor, 0);
		}
	}

	private int textviewwidth;
	private String stockcode;

	/**
	 * Each tab URL has the previous code swapped for the current one, so stockcode must be updated
	 * only after the loop. An empty code falls back to a fixed default. Requires getTopLayout to
	 * have filled m_pDwRect and stockcode; the selected tab is then reloaded.
	 */
	public void ReFreshStock() {
		String code = (FormBase.m_StockCode != null && !FormBase.m_StockCode
				.trim().equals("")) ? FormBase.m_StockCode : "600600";
		for (int i = 0; i < d.m_pDwRect.length; i++) {

			d.m_pDwRect[i][2] = Rc.FormatUrl(
					d.m_pDwRect[i][2], stockcode, code);
		}
		stockcode = code;
		loadUrl(d.m_pDwRect[tag][2]);
	}

	@Override
	public void ResizePage(CRect rect, String StockCode) {
		if (rect.Height() != GetBodyHeight()) {
			m_vCurWebView.setLayoutParams(new LinearLayout.LayoutParams(
					m_vCurWebView.getWidth(), m_vCurWebView.getHeight()
							+ (rect.Height() - GetBodyHeight())));
			m_pBodyRect = rect;
		}
		if (!Pub.IsStringEmpty(StockCode)){
			m_vCurWebView.loadUrl(StockCode);
			
		}
	}

	private LinearLayout getTopLayout(String id, String layoutbg,
			String btnbg, String btnselbg) {
		LinearLayout layout = new LinearLayout(getContext());

		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundDrawable(new BitmapDrawable(new Image(getContext(),
			layoutbg).bitmap));
		layout.setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Entries are separated by '|', fields of an entry by ','
		String tmp = Rc.getMapValue().get(id, 1);
		String[] parts;
		// The '|' count sets how many entries Row2Str returns; an empty last entry is dropped, so
		// "a|b|" gives two tabs.
		parts = Req.Row2Str(tmp, Req.CharCount(tmp, '|'));

		int count = parts.length;
		if (parts[count - 1] == null || parts[count - 1].trim().length() == 0)
			count--;

		// One selected and one plain background are shared by every tab and swapped on click.
		Drawable sel = new BitmapDrawable(new Image(getContext(), btnselbg).bitmap);
		Drawable unsel = new BitmapDrawable(new Image(getContext(), btnbg).bitmap);

		d.m_pDwRect = new String[count][];
		// Caps each tab at 127 pixels; a body 480 wide with 3 tabs gives 160, capped to 127, and
		// weight 1 then shares the rest.
		textviewwidth = GetBodyWidth() / count > 127 ? 127 : GetBodyWidth()
				/ count;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				textviewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;

		stockcode = (FormBase.m_StockCode != null && !FormBase.m_StockCode
				.trim().equals("")) ? FormBase.m_StockCode : "600600";
		for (int i = 0; i < count; i++) {
			// Each entry needs at least three comma fields: the second is the label and the third
			// the URL, with the stock code filled in.
			d.m_pDwRect[i] = parts[i].split(",");
			d.m_pDwRect[i][2] = Rc.VsatUrl(
					d.m_pDwRect[i][2], stockcode);
			TextView txt = new TextView(layout.getContext());
			txt.setLayoutParams(lp);
			txt.setText(d.m_pDwRect[i][1]);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(i == 0 ? 0xFF00316B : 0xFFFFFFFF);
			txt.setTag(i);
			txt.setTextSize(record.m_nMainFont);
			txt.setPadding(0, record.m_nMainFont / 2, 0, 0);
			txt.setBackgroundDrawable(i == 0 ? sel : unsel);

			txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the selected tab reloads it; tapping another moves the selected
					// style from the old tab to this one and loads its URL.
					if (tag == (Integer) v.getTag()) {
						m_vCurWebView.reload();
					} else {
						TextView tmp = ((TextView) ((View) v.getParent())
								.findViewWithTag(tag));
						tmp.setBackgroundDrawable(unsel);
						tmp.setTextColor(0xFFFFFFFF);
						v.setBackgroundDrawable(sel);
						((TextView) v).setTextColor(0xFF00316B);
						tag = (Integer) v.getTag();
						loadUrl(d.m_pDwRect[tag][2]);
					}
				}
			});
			layout.addView(txt);
		}
		return layout;
	}

	/**
	 * Reads tabs from the "tztsdyj" config entry, recomputes the tab width from the real child
	 * count and marks tab 0 as selected before adding the bar.
	 */
	private void onInitButtonLayout() {
		LinearLayout layout = getTopLayout("tztsdyj",
				"tzt_webview_sdyj_bg", "tzt_webview_sdyj_btn_com", "tzt_webview_sdyj_btn_on");
		int nchildcount = layout.getChildCount();
		textviewwidth = GetBodyWidth() / nchildcount > 127 ? 127 : GetBodyWidth()
				/ nchildcount;
		setTextViewSelectStyle(0);
		addView(layout);
	}

	/**
	 * Returns true only for pages 1543, 1621 and 1564 to 1567, which keep their own titles. Other
	 * version-check pages take the web view's title when it is non-empty. A non-empty title is
	 * shown in either case.
	 */
	public boolean onBackSetTitle() {
		boolean result = true;
		boolean bPage = d.m_nPageType == 1543
				|| d.m_nPageType == 1621
				|| d.m_nPageType == 1566
				|| d.m_nPageType == 1565
				|| d.m_nPageType == 1564
				|| d.m_nPageType == 1567 ? false : true;
		if (m_vCurWebView != null
				&& Rc.getActionWithCheckWebUpVersion(d.m_nPageType)
				&& bPage) {
			String title = m_vCurWebView.getTitle();
			if (!Pub.IsStringEmpty(title))
				d.m_sTitle = title;
			if (m_vTitleView != null)
			{
				m_vTitleView.setText(title);
			}
		}
		if (!Pub.IsStringEmpty(d.m_sTitle))
			setSelfTitle();
		return bPage ? false : result;
	}

	@Override
	public void setTitle() {
		if (d.m_sTitle == null || d.m_sTitle.equals("")) {
			if (Rc.cfg.m_nHomePage == 1609)
				d.m_sTitle = record.m_sAppName;
			else
				switch (d.m_nPageType) {
				case 1011:
					d.m_sTitle = "互动社区";
					break;
				case 1013:
					d.m_sTitle = "软件充值";
					break;
				case 1017:
					if (Pub.IsStringEmpty(d.m_sTitle)) {
						d.m_sTitle = "版本信息";
					}
					break;
				case 1030:
					if(Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602)
						d.m_sTitle = "系统设置";
					else
					{
						d.m_sTitle = "服务中心";
					}
					break;
				case 1524:
					d.m_sTitle = "激活帮助";
					break;
				case 1527:
					d.m_sTitle = "预警设置";
					break;
				case 1533:
					d.m_sTitle = "常见问题";
					break;
				case 1534:
					d.m_sTitle = "全部提问";
					break;
				case 1535:
					d.m_sTitle = "我的提问";
					break;
				case 1536:
					d.m_sTitle = "客服热线";
					break;
				case 1549:
					d.m_sTitle = "客服电话";
					break;
				case 1609:
					d.m_sTitle = "";
					break;
				case 1610:
					return;
				case 1623:
					d.m_sTitle = "投资者教育";
					break;
				case 1624:
					if (Pub.IsStringEmpty(d.m_sTitle))
						d.m_sTitle = "模拟交易";
					break;
				case 1630:
					d.m_sTitle = "投资快递";
					break;
				case 1631:
					d.m_sTitle = "收藏夹";
					break;
				case 1632:
					d.m_sTitle = "收件箱";
					break;
				case 1636:
					d.m_sTitle = "推送消息";
					break;
				case 1901:
					d.m_sTitle = "我的空间";
					break;
				case 1902:
					d.m_sTitle = "预约开户";
					break;
				case 1903:
					d.m_sTitle = "中原公告";
					break;
				case 1904:
					d.m_sTitle = "营业部信息";
					break;
				case 1908:
					d.m_sTitle = "精品资讯";
					break;
				case 1909:
					d.m_sTitle = "投资教育";
					break;
				case 1910:
					d.m_sTitle = "专线客服";
					break;
				case 1911:
					d.m_sTitle = "在线提问";
					break;
				case 1912:
					d.m_sTitle = "在线留言";
					break;
				case 1913:
					d.m_sTitle = "客户经理";
					break;
				case 1914:
					d.m_sTitle = "在线提问";
					break;
				case 1915:
					d.m_sTitle = "在线留言";
					break;
				case 1943:
					d.m_sTitle = "财经中心";
					break;
				case 1946:
					d.m_sTitle = record.getViewGroup(m_pView).StockNameCode(1);
					break;
				case 1950:
					d.m_sTitle = "服务条款";
					break;
				case 1951:
					d.m_sTitle = "营业网点";
					break;
				case 1960:
					if (Rc.cfg.IsPhone) {
						d.m_sTitle = "投保服务";
						break;
					}
					return;
				case 1961:
					if (Rc.cfg.IsPhone) {
						d.m_sTitle = "公告";
						break;
					}
					return;
				case 1962:
					d.m_sTitle = "我的炒跟";
					break;
				case 1963:
					d.m_sTitle = "炒跟设置";
					break;
				case 1966:
					d.m_sTitle = "个人中心";
					break;
				case 1969:
					d.m_sTitle = "修改密码";
					break;
				case 1970:
					d.m_sTitle = "黄金资讯";
					break;
				case 1971:
					d.m_sTitle = "期货资讯";
					break;
				case 1979:
					d.m_sTitle = "精品资讯";
					break;
				case 1980:
					d.m_sTitle = "易阳指介绍";
					break;
				case 1981:
					d.m_sTitle = "风险提示";
					break;
				case 2129:
					d.m_sTitle = "银证转账";
					break;
				case 2671:
					d.m_sTitle = "基金定投业务说明";
					break;
				case 4019:
					d.m_sTitle = "银证转账";
					break;
				case 4381:
					// Pages 4381 and 4382 get a title only for QuanShangID 1600 or 1602.
					if (Rc.cfg.QuanShangID != 1600
							&& Rc.cfg.QuanShangID != 1602)
						break;
					d.m_sTitle = "风险测评";
					break;
				case 4382:
					if (Rc.cfg.QuanShangID != 1600
							&& Rc.cfg.QuanShangID != 1602)
						break;
					d.m_sTitle = "电子合同";
					break;
				case 4639:
					d.m_sTitle = "权限设置";
					break;
				case 10021:
					if (!Rc.cfg.IsPhone)
						d.m_sTitle = "";
					break;
				case 10061:
					d.m_sTitle = "详细";
					break;
				case 12333:
				case 15031:
					d.m_sTitle = "待发新股";
					break;
				case 12334:
				case 15032:
					d.m_sTitle = "已发新股";
					break;
				case 12396:
					d.m_sTitle = "退市整理";
					if (Rc.cfg.QuanShangID == 1100)
						d.m_sTitle = "";
					break;
				case 12847:
					d.m_sTitle = "协议签署";
					break;
				case 20013:
					d.m_sTitle = "OTC电子合同";
					break;
				case 50501:
					d.m_sTitle = "商城首页";
					break;
				case 50521:
					d.m_sTitle = "掌上营业厅";
					break;
				default:
					if(Rc.cfg.QuanShangID == 2700){
						if (Pub.IsStringEmpty(d.m_sTitle))
							d.m_sTitle = "华彩人生";
					}else{
					if (Pub.IsStringEmpty(d.m_sTitle))
						d.m_sTitle = Pub.GetParam(
								"PARAM_TITLE", true);
					}
					break;			
				}
		}
		// Pad pages that check the web version write the title into their pop title view; other
		// pages show it through setSelfTitle.
		if (isPadAjax()) {
			if (m_PopWindowTitleTextView != null)
			{
				m_PopWindowTitleTextView.setText(d.m_sTitle);
			}

			
		} else {
			Pub.GetParam("PARAM_TITLE", true);
			setSelfTitle();
		}
	}

	/**
	 * Skipped for QuanShangID 2101 on page 1012. Applied only when the title is empty, on a phone,
	 * or on page 1511, so a tablet page with a title keeps what it has. Page 1962 gets a right
	 * button text.
	 */
	public void setSelfTitle() {
		if (Rc.cfg.QuanShangID == 2101
				&& d.m_nPageType == 1012)
			return;
		if (Pub.IsStringEmpty(d.m_sTitle)
				|| Rc.cfg.IsPhone || d.m_nPageType == 1511)
			setTitle(d.m_sTitle, "",
					(d.m_nPageType == 1962) ? "设置"
							: (d.m_nPageType == 1946) ? "" :"");
	}

	@Override
	public void setToolBar() {
		String name = "";
		switch (d.m_nPageType) {
		case 1527:
			name = "yujingajaxbar";
			break;
		case 1630:
		case 1631:
		case 1632:
		case 1636:
			name = "touzhikuaidiajaxbar";
			break;
		case 1624:
			name = "monichaoguajaxbar";
			break;
		case 1962:
		case 1966:
			name = "chaogenajaxbar";
			break;
		case 4381:
		case 4382:
		case 4501:
		case 12847:
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
				break;
			name = "fundfxjss";
			break;
		case 1533:
		case 1534:
		case 1535:
		case 1536:
			if (Rc.cfg.QuanShangID >= 1000
					&& Rc.cfg.QuanShangID <= 1003)
				name = "kefuonlinebar";
			break;
		default:
			break;
		}
		if (name.length() > 0)
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
					.get(name, 9));
	}
	

	/**
	 * Asks for confirmation first; only the positive button opens the URL in the system browser
	 * through an ACTION_VIEW intent.
	 */
	public static void OpenBrowser(final String url) {
		new AlertDialog.Builder(Rc.m_pActivity)
				.setTitle("温馨提示")
				.setMessage("该功能将调用系统浏览器，易阳指程序将最少化，是否要继续 ？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Uri myBlogUri = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_VIEW,
										myBlogUri);
								Rc.m_pActivity
										.startActivity(intent);
							}
						}).setNegativeButton("取消", null)

				.show();

	}

	/**
	 * Returns the cached address without its query, so "/a.htm?x=1" gives "/a.htm". An address
	 * without '?' is returned whole. For QuanShangID 2700 the index URL from config gives an empty
	 * string.
	 */
	public String getInfoString() {
		String sInfoString = d.m_sInfoString;
		if (!Pub.IsStringEmpty(d.m_sInfoString)) {
			int nPos = d.m_sInfoString.indexOf("?");
			if (nPos >= 0) {
				sInfoString = d.m_sInfoString.substring(0, nPos);
				if (Rc.cfg.QuanShangID == 2700) {
					String indexUrl = Rc.getMapValue().get(
							"tztindexurl", 1);
					if (sInfoString.equals(indexUrl)) {
						sInfoString = "";
					}
				}
			}
		}
		return sInfoString;
	}

	public boolean isPadAjax() {
		return !Rc.cfg.IsPhone
				&& Rc.getActionWithCheckWebUpVersion(d.m_nPageType) ? true
				: false;
	}

	public boolean isUrlAjax(String url) {
		boolean result = false;
		if (!Pub.IsStringEmpty(url)) {
			String m_defUrl = TztWebHttpServer.getServerAddrPort();
			int nPos = m_defUrl.indexOf(":", "http://".length());
			if (nPos > 0)
				m_defUrl = m_defUrl.substring(0, nPos);
			if (url.toLowerCase().startsWith(m_defUrl)
					|| url.toLowerCase().startsWith("127.0.0.1")) {
				result = true;
			}
		}

		return result;
	}

	public void setDefActionView(View view) {
		// The view must implement CanvasInterface, or the cast throws ClassCastException.
		defActionView = (CanvasInterface) view;
	}

	/**
	 * Builds a title row with a back image calling BackPage, a bold one-line title and a right
	 * button. The right button opens a page chosen by page type, or the intent for 10320 when a UI
	 * intent interface exists. The row stays visible only on page 4614 and is hidden (GONE)
	 * elsewhere.
	 */
	public void onInitTitleView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				record.getViewGroup(m_pView).m_pTitleBarRect.Height()));
		layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_titlebarbg"));
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		int btnHeight = -2;
		int backHeight = -2;
		int backWidth = TitleLayout.nBackWidth1;
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				backWidth, backHeight);
		leftParams.setMargins(TitleLayout.nBtnWidth - TitleLayout.nBackWidth1,
				(record.Dip2Pix(2)), 0, record.Dip2Pix(2));
		leftParams.gravity = Gravity.CENTER;
		ImageView vBtnBack = new ImageView(getContext());
		vBtnBack.setLayoutParams(leftParams);
		vBtnBack.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_navbarbackbg"));
		vBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackPage();
			}
		});

		android.widget.Button vBtnRight = new android.widget.Button(
				getContext());
		int rightWidth = -2;
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				rightWidth, btnHeight);
		rightParams.gravity = Gravity.CENTER;
		if (d.m_nPageType == 50501) {
			vBtnRight.setText("");
			vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzttitlewebquerystock"));
		} else if (d.m_nPageType == 1287) {
			vBtnRight.setText("");
			vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzttitlewebquerystock"));
		} else if (d.m_nPageType == 4614) {
			rightParams.setMargins((record.Dip2Pix(8)), 0, (record
					.Dip2Pix(8)), 0);
			vBtnRight.setText("功能");
			vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_titlerightbtnbg"));
		} else {
			rightParams.setMargins((record.Dip2Pix(8)), (record
					.Dip2Pix(8)), (record.Dip2Pix(8)), (record
					.Dip2Pix(8)));
			vBtnRight.setText("在线客服");
			vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_titlerightbtnbg"));
		}

		vBtnRight.setLayoutParams(rightParams);
		vBtnRight.setTextColor(Pub.fontColor);
		vBtnRight.setTextSize(record.m_nMainFont);
		vBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (d.m_nPageType == 50501) {
					ChangePage(50502, true);
				} else if (d.m_nPageType == 1287) {
					ChangePage(1107, true);
				} else if (d.m_nPageType == 4614) {
					ChangePage(4611, true);
				} else if (Rc.cfg.getTztUIIntentInterface() != null) {
					Intent intent = Rc.cfg
							.getTztUIIntentInterface().getIntentTo(
									10320, null);
					if (intent != null) {
						Rc.m_pActivity.startActivity(intent);
					}
				}
			}
		});

		// The title width is the body width minus three button widths, adjusted by two dips.
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				GetBodyWidth() - TitleLayout.nBtnWidth * 2
						- (record.Dip2Pix(-2))
						- (TitleLayout.nBtnWidth), LinearLayout.LayoutParams.FILL_PARENT);
		titleLayoutParams.gravity = Gravity.CENTER;
		m_vTitleView = new TextView(this.getContext());
		m_vTitleView.setLayoutParams(titleLayoutParams);
		m_vTitleView.setGravity(Gravity.CENTER);
		m_vTitleView.setTextColor(Pub.fontColor);
		m_vTitleView.setTextSize(record.m_nMainFont + 2);
		m_vTitleView.setText("");
		m_vTitleView.getPaint().setFakeBoldText(true);
		m_vTitleView.setSingleLine();
		layout.addView(vBtnBack);
		layout.addView(m_vTitleView);
		layout.addView(vBtnRight);
		if (d.m_nPageType != 4614) {
			layout.setVisibility(View.GONE);
		}
		addView(layout);
	}

	/**
	 * Asks for confirmation with the page type as the dialog action; the confirm key then reaches
	 * the 1631 or 1632 branch of DealDialogAction.
	 */
	public void ClearTouZhiKuaiDi() {
		switch (d.m_nPageType) {
		case 1631:// 收藏夹
			startDialog(d.m_nPageType, "", "确定要清空收藏夹？", 0);
			break;
		case 1632:// 收件箱
			startDialog(d.m_nPageType, "", "确定要清空收件箱？", 0);
			break;
		default:
			break;
		}
	}
}
