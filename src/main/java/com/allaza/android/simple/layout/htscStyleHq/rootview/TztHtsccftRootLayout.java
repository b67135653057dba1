/*
 * Builds a root screen made of a sliding left web panel and a center column, which holds a title
 * bar, a swappable body and a bottom toolbar, and keeps them in step with login state and page
 * switches. onInit builds every view from the start page type. After that, toolbar clicks and
 * title-tab clicks swap the body inside _vLayoutCenterBodyView, keyed by a page type number, while
 * _pHtsccftRootLayoutRecord caches bodies and the tab last chosen for each toolbar page. Web
 * bodies report back through the listener fields, which update the title, restart the refresh
 * timer or route page actions. Logins and logouts that happen elsewhere are finished in
 * createBackReq and DealDialogAction, using pending values such as m_sHaveLoginToLoadUrl and
 * _nCurrentTabClkPageType.
 */
package com.allaza.android.simple.layout.htscStyleHq.rootview;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Refresh;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TztExChangeReadFileData;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.layout.NewToolBar;
import com.allaza.android.simple.layout.TztHtsccftNewToolBar;
import com.allaza.android.simple.layout.TztHtsccftNewToolBarClk;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.scrollerview.TztSlidingViewViewChangeListener;
import com.allaza.android.simple.tool.scrollerview.TztSlindingMenu;
import com.allaza.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.allaza.android.simple.tool.web.TztWebView;
import com.allaza.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.allaza.android.simple.tool.web.TztWebViewProgressListener;

import java.util.Map;

public class TztHtsccftRootLayout extends LayoutBase {
	/**
	 * Sliding container holding the left user-center view and the center column; most handlers
	 * check IsShowingLeftView on it before deciding what to do.
	 */
	public TztSlindingMenu _vParentView;
	public LinearLayout _vLayoutCenterBodyView;// 中间容纳窗口
	public LinearLayout _vTitleCenterLayout;
	/**
	 * Each swap assigns this before adding it to _vLayoutCenterBodyView; the timer, title and
	 * back-request logic all read it, so it must be the body on screen.
	 */
	public View _vCurCenterBodyView;// 当前用于显示中间viewpage显示内容
	public TextView _vTitleCenterLayoutChildLeftView;
	public TextView _vTitleCenterLayoutChildRightView;

	public int _nTitleHeight = 0;
	public int _nToolBarHeight = 0;

	/**
	 * Recomputed before each new center page is built; its top and height differ between onInit,
	 * onClickToolBarItem and OnInitChangeTabTitle.
	 */
	public CRect _pCenterBodyRect = null;
	public CRect _pLeftUserCenterRect = null;
	/**
	 * Gives access to the page manager, toolbar rect, toolbar view and action routing used below;
	 * captured when the object is created.
	 */
	public ViewGroupBase _pViewGroupBase = record.getViewGroup(m_pView);
	/**
	 * Pending tab kept while a login is needed; createBackReq opens it after the return and resets
	 * it to 0.
	 */
	public int _nCurrentTabClkPageType = 0;// 点击中心tab页的窗口ID;默认为0
	/**
	 * Page type of the tab currently highlighted; SetTitleCenterTab and OnInitChangeTabTitle
	 * update it, and the tab click listener ignores clicks on it.
	 */
	public int _nTabClkPageType = 0;// 点击中心tab页的窗口ID;
	/**
	 * Narrow overlay at the bottom left of the body that swallows touches; its height depends on
	 * whether the page shows title tabs.
	 */
	public ImageView _vCurCenterBodyHideView;

	/**
	 * URL or javascript: call queued while logged out, to be run by createBackReq once the screen
	 * returns logged in; empty means nothing is pending.
	 */
	public String m_sHaveLoginToLoadUrl = "";
	/**
	 * canWebRefreshTimer compares the center web view's URL to this to decide whether the hot()
	 * refresh applies.
	 */
	public String m_sIndexUrl = "";
	public View _vLeftUserCenterView;// 左边个人中心页面

	/**
	 * Text color for the selected tab; the next field colors the unselected one.
	 */
	public int _nColorTitleSelView = Color.rgb(0xf6, 0xf6, 0xf6);
	public int _nColorTitleView = Color.rgb(0xfc, 0xc7, 0xc5);
	public ImageView _vTitleLeftView;
	public ImageView _vTitleRightView;
	public Button _vTitleRightServiceHallView;
	public TextView _vTitleCenterText;
	/**
	 * Login state last acted on; createBackReq refreshes the cache only when Rc.isTradeLogined is
	 * true and differs from it.
	 */
	public boolean m_bIsLoginChanged = false;
	/**
	 * Lets createReq run createReqWithoutLink on its first call only.
	 */
	public boolean m_bFirstLoad = true;
	public boolean m_bFirstSetTitleCenterTab = true;

	// 左边个人中心的WebView事件处理
	public TztWebViewClientUrlDealListener _pLeftUserCenterTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
		@Override
		public boolean OnReturenBack() {
			return false;
		}

		@Override
		public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
			return false;
		}

		@Override
		public boolean OnFinishCurrentView() {
			return false;
		}

		@Override
		public boolean OnActionStock(String strCode, String strName) {
			// Stock links from the left panel take the same path as those from the center body.
			return OnChangeStockInfo(strCode, strName);
		}

		@Override
		public boolean OnActionPageType(int nAction, String urlParam,
				Map<String, String> urlParamMap) {
			// Page actions from the left panel are handled only while the panel is open, and false
			// is returned either way.
			if (_vParentView.IsShowingLeftView()) {
				OnDealActionPageType(_vLeftUserCenterView, nAction, urlParam,
						urlParamMap);
			}
			return false;
		}

		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
			if (_pViewGroupBase != null) {
				return _pViewGroupBase.ActionCall(url);
			}
			return false;
		}
	};

	// 中间WebView的事件处理
	public TztWebViewClientUrlDealListener _pCenterWebViewTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
		@Override
		public boolean OnReturenBack() {
			return false;
		}

		@Override
		public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
			// Each URL load resets the title arrow when the page has no history. When the center
			// shows m_sIndexUrl on page 1035, it also restarts the timer and calls hot() at once.
			OnChangeTitleView();
			if (canWebRefreshTimer(m_sIndexUrl)) {
				StartWebRefreshTimer();
				createReq(true);
			}
			return false;
		}

		@Override
		public boolean OnFinishCurrentView() {
			return false;
		}

		@Override
		public boolean OnActionStock(String strCode, String strName) {
			return OnChangeStockInfo(strCode, strName);
		}

		@Override
		public boolean OnActionPageType(int nAction, String urlParam,
				Map<String, String> urlParamMap) {
			// Actions from the center are always applied to the current body, unlike the left
			// panel's, which depend on the panel being open.
			OnDealActionPageType(_vCurCenterBodyView, nAction, urlParam,
					urlParamMap);
			return false;
		}

		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
			if (_pViewGroupBase != null) {
				return _pViewGroupBase.ActionCall(url);
			}
			return false;
		}
	};

	// 中间WebView的加载进度
	public TztWebViewProgressListener _pCenterWebViewTztWebViewProgressListener = new TztWebViewProgressListener() {
		@Override
		public void StopProgress() {
			// Progress is reported as 0 when loading starts and 100 when it stops.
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
			// After a page finishes, the title text is taken from the web view; when d.m_nPageType
			// is 10064, the left panel is opened as well.
			setTitle();
			if (d.m_nPageType == 10064) {
				_vParentView.showLeftView();
			}
		}
	};

	// 标题中间左右tab的点击
	public View.OnClickListener _pTitleCenterViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				Object tag = v.getTag();
				if (tag != null) {
					// Tags are Integer page types set by SetTitleCenterTab; a 0 tag, meaning no
					// tab, and the tab already selected are both ignored.
					int nTag = (Integer) tag;
					if (nTag > 0 && _nTabClkPageType != nTag) {
						// 未登录时先去登录，登录后再切换
						if (!Rc.isTradeLogined && nTag == 50522) {
							_nCurrentTabClkPageType = nTag;
							ChangePage(10090, true);
						} else {
							// Other tabs stop the old body's timer before OnInitChangeTabTitle
							// builds the new page.
							CancelRefreshTimer();
							OnInitChangeTabTitle(nTag, v);
						}
					}
				}
			}
		}
	};

	// 标题左边按钮的触摸(返回或显示左边个人中心)
	public View.OnTouchListener _pTitleLeftViewTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The tag picks the action: BACK runs the back-key logic, and SHOWLEFT opens and
			// reloads the left panel and shows the update tip for 10064. Only ACTION_UP acts, yet
			// true is returned for every event, so the image keeps the whole gesture.
			if (v != null && v.getTag() != null) {
				if (v.getTag().equals("BACK")) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						onKeyUp(KeyEvent.KEYCODE_BACK);
					}
				} else if (v.getTag().equals("SHOWLEFT")) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						_vParentView.showLeftView();
						OnReLoadLeftView();
						TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(
								getContext(), Rc.m_pActivity);
						tipView.setViewGroupBase(record.getViewGroup(m_pView));
						tipView.showView(10064);
					}
				}
			}
			return true;
		}
	};

	/**
	 * Account whose user-center page was last loaded in the left panel; OnReLoadLeftView reloads
	 * when Rc.curAccount.account differs from it.
	 */
	public String preLoadAccount = "";

	public TztSlidingViewViewChangeListener pTztSlidingViewViewChangeListener = new TztSlidingViewViewChangeListener() {
		@Override
		public void OnShowRightView(View vRightView) {
		}

		@Override
		public void OnShowLeftView(View vLeftView) {
			// Opening the panel by swipe does the same reload and update tip as the SHOWLEFT title
			// button.
			OnReLoadLeftView();
			TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(
					getContext(), Rc.m_pActivity);
			tipView.setViewGroupBase(record.getViewGroup(m_pView));
			tipView.showView(10064);
		}

		@Override
		public void OnCloseRightView(View vRightView) {
		}

		@Override
		public void OnCloseLeftView(View vLeftView) {
		}
	};

	// 用于缓存数据窗口
	public TztHtsccftRootLayoutRecord _pHtsccftRootLayoutRecord = new TztHtsccftRootLayoutRecord();

	/**
	 * 构造函数
	 */
	public TztHtsccftRootLayout(Activity vActivity, View pView,
			int nReturnAction, CRect rcRect) {
		super(vActivity, pView, rcRect, nReturnAction, false);
		String strUrl = Pub.GetParam(
				"PARAM_HTTPServer", false);
		String strActionType = Pub.GetParam(
				"PARAM_ACTIONPAGETYPE_PARAM", false);
		// When neither a start action parameter nor a server URL is given, the record is asked for
		// the default root page before onInit runs.
		if ((strActionType == null || strActionType.length() <= 0) && Pub.IsStringEmpty(strUrl)) {
			// 默认是去打开自选股还是什么界面
			_pHtsccftRootLayoutRecord.getDefaultShowRootType();
		}

		// 标记版本升级已检测
		Rc.isWebUpVersionChecked = true;

		// The body rect is adjusted for no toolbar and no title bar before onInit uses it to size
		// every child.
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		// 账号判定开始
		TztExChangeReadFileData.getWeakAccountList();
		// 账号判定结束
		onInit();

		// 首页地址，本地服务地址替换为实际的地址和端口
		m_sIndexUrl = Rc.getMapValue().get(
				"tzthtschomepagecenterurl", 1);
		if (m_sIndexUrl.startsWith("http://127.0.0.1:8888")) {
			m_sIndexUrl = TztWebHttpServer.getServerAddrPort()
					+ m_sIndexUrl.substring(
							"http://127.0.0.1:8888".length(),
							m_sIndexUrl.length());
		}
		// Scheduled only after m_sIndexUrl is final, because createReq and the load listener
		// compare against it.
		StartWebRefreshTimer();
	}

	@Override
	public void onInit() {
		// All child views are dropped first, so onInit can rebuild the whole screen from scratch
		// when called again.
		removeAllViews();
		_nTitleHeight = Rc.getTitleHeight();
		_nToolBarHeight = Rc.getToolHeight();

		_vParentView = new TztSlindingMenu(getContext());
		_vParentView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight()));
		// The left panel leaves 50 dip of the center visible: for a body 1080 px wide where
		// Dip2Pix(50) is 150, the panel is 930 px wide.
		int nLeftUserCenterViewWidth = GetBodyWidth() - record.Dip2Pix(50);
		_vParentView.setAlignScreenWidth(nLeftUserCenterViewWidth);
		boolean bDefShowTitleCenterTabLeft = true;
		// 当前中心View通知Timer取消Timer
		CancelRefreshTimer();

		// left top
		_pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.Width(), m_pBodyRect.bottom - m_pBodyRect.top
						- _nToolBarHeight);
		// 提前先将PARAM_ACTIONPAGETYPE_PARAM提取出来

		int nPageType = Pub
				.parseInt(Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", true));

		// 查一查这个Action是不是需要跳到自选股的画面
		if (record.getActionWithUserStockTable(nPageType)) {
			// 1516 opens with the right tab selected (bDefShowTitleCenterTabLeft false); any other
			// page type in this group opens page 1206 with the left tab.
			if (nPageType == 1516) {
				bDefShowTitleCenterTabLeft = false;
				_vCurCenterBodyView = _pViewGroupBase.manager.createPage(
						Rc.m_pActivity, _pViewGroupBase,
						1516, _pCenterBodyRect, false, false);
			} else {
				_vCurCenterBodyView = _pViewGroupBase.manager.createPage(
						Rc.m_pActivity, _pViewGroupBase,
						1206, _pCenterBodyRect, false, false);
			}
			// 注意，需要主动设定这里的宽和高
			_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top
							- _nToolBarHeight));
		} else {

			// Page types outside the stock-table group: 1131 builds page 1206 over the full rect,
			// 1287, 50501 and 50521 build web layouts below the title, and anything else builds a
			// web layout chosen below.
			switch (nPageType) {
			case 1131: {
				// 中心画布范围
				_pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
						m_pBodyRect.Width(), m_pBodyRect.bottom
								- m_pBodyRect.top - _nToolBarHeight);
				_vCurCenterBodyView = _pViewGroupBase.manager.createPage(
						Rc.m_pActivity, _pViewGroupBase,
						1206, _pCenterBodyRect, false, false);
				// 注意，需要主动设定这里的宽和高
				_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top
								- _nToolBarHeight));
				break;
			}
			case 1287:
			case 50501:
			case 50521:
				// 中心画布范围
				_pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top
						+ _nTitleHeight, m_pBodyRect.Width(),
						m_pBodyRect.bottom - _nToolBarHeight - _nTitleHeight);
				_vCurCenterBodyView = new WebLayout(Rc.m_pActivity,
						_pViewGroupBase, nPageType, _pCenterBodyRect, this);
				break;
			default:
				// With no matching parameter, the layout's own page type is used if it is 50501.
				// Otherwise the web page is built as 1037 and nPageType becomes 1035, so toolbar
				// selection, title tabs and caching all key it as 1035.
				if (d.m_nPageType == 50501) {
					nPageType = d.m_nPageType;
					// 中心画布范围
					_pCenterBodyRect = new CRect(m_pBodyRect.left,
							m_pBodyRect.top + _nTitleHeight,
							m_pBodyRect.Width(), m_pBodyRect.bottom
									- _nToolBarHeight);
					_vCurCenterBodyView = new WebLayout(
							Rc.m_pActivity, _pViewGroupBase,
							nPageType, _pCenterBodyRect, this);
				} else {
					nPageType = 1037;
					// 中心画布范围
					_pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top
							+ _nTitleHeight, m_pBodyRect.Width(),
							m_pBodyRect.bottom - _nToolBarHeight);
					_vCurCenterBodyView = new WebLayout(
							Rc.m_pActivity, _pViewGroupBase,
							nPageType, _pCenterBodyRect, this);
					nPageType = 1035;
				}

				break;
			}
		}
		// These layout params replace any set above, so every start page ends up as tall as the
		// body minus the title and toolbar heights.
		_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top
						- _nTitleHeight - _nToolBarHeight));
		((CanvasInterface) _vCurCenterBodyView).createReq(false);// 继承画布基类需要发通知请求
		// Web bodies are painted white here, and the same colors are set again after the listeners
		// are bound below.
		if (_vCurCenterBodyView instanceof WebLayout) {
			((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView
					.setBackgroundColor(Color.WHITE);
		}

		// 初始化左边个人中心
		_pLeftUserCenterRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				nLeftUserCenterViewWidth, m_pBodyRect.bottom);
		// The user-center URL is written to PARAM_HTTPServer just before the WebLayout for page
		// 1966 is built, choosing the logged-out URL when record.IsTradeLogout() is true.
		Pub.SetParam("PARAM_HTTPServer",
				Rc.getMapValue().get(
						(record.IsTradeLogout()) ? "tztgerenzhongxinurl"
								: "tztgerenzhongxinloginedurl", 1));
		_vLeftUserCenterView = new WebLayout(Rc.m_pActivity,
				_pViewGroupBase, 1966,
				_pLeftUserCenterRect, this);
		_vLeftUserCenterView.setBackgroundColor(Pub.BlackColor);
		((CanvasInterface) _vLeftUserCenterView).createReq(false);// 继承画布基类需要发通知请求

		int btndefselect = 0;
		// Each row of the newcomtoolbar table is split into columns; the first row whose column 1
		// equals nPageType as text becomes the selected button, else button 0. For nPageType 1035
		// with "1035" in row 2, btndefselect is 2.
		m_arrButton = Pub.SplitStr2Array(Rc
				.getMapValue().get("newcomtoolbar", 3));
		for (int i = 0; i < m_arrButton.length; i++) {
			if (m_arrButton[i][1].equals(nPageType + "")) {
				btndefselect = i;
				break;
			}
		}
		TztHtsccftNewToolBar pNewToolBar = null;
		pNewToolBar = new TztHtsccftNewToolBar(Rc.m_pActivity,
				_pViewGroupBase, 1502,
				_pViewGroupBase.m_pToolBarRect, true, btndefselect);
		pNewToolBar.createReq(false);
		pNewToolBar.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				pNewToolBar.GetBodyHeight()));
		// Toolbar clicks and touches come back through mToolbarClkListener into
		// onClickToolBarItem.
		pNewToolBar.setToolBarClk(mToolbarClkListener);
		_vParentView.setLeftView(_vLeftUserCenterView);
		// 使用中间画布窗口初始化
		_vParentView.setCenterView(OnInitCenterView(pNewToolBar));
		_vParentView.setSingleScroll(false);
		_vParentView
				.setTztSlidingViewViewChangeListener(pTztSlidingViewViewChangeListener);
		addView(_vParentView);
		// The listeners are bound after the view tree is assembled; replaceView is false for the
		// start page, unlike the 1287, 50501 and 50521 toolbar pages.
		if (_vCurCenterBodyView instanceof WebLayout) {
			((WebLayout) _vCurCenterBodyView).m_vCurWebView
					.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView
					.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView
					.setReplaceView(false);
			((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
			((WebLayout) _vCurCenterBodyView).m_vCurWebView
					.setBackgroundColor(Color.WHITE);
		}
		if (_vLeftUserCenterView instanceof WebLayout) {
			((WebLayout) _vLeftUserCenterView).m_vCurWebView
					.setTztWebViewClientUrlDealListener(_pLeftUserCenterTztWebViewClientUrlDealListener);
		}

		// Records the start page as the current toolbar page, so a later click on the same toolbar
		// item is ignored.
		m_nToolBarClkPageType = nPageType;
		// 初始化TitleCenterlLayout
		SetTitleCenterTab(nPageType, bDefShowTitleCenterTabLeft);

		// 缓存一下当前的View
		_pHtsccftRootLayoutRecord.SetTmpCenterView(nPageType,
				_vCurCenterBodyView);
		// The start view is cached under nPageType, and the tab chosen by SetTitleCenterTab is
		// remembered for it, so onClickToolBarItem can restore both later.
		_pHtsccftRootLayoutRecord.SetTmpTitleViewType(nPageType,
				_pHtsccftRootLayoutRecord.getTitlePageTypeToTitleType(_nTabClkPageType));
		setTitle();
	}

	/**
	 * Stacks the title bar, a weighted middle area and the given toolbar vertically. The middle
	 * RelativeLayout holds the body container, with the touch-eating overlay on top because it is
	 * added last.
	 */
	public View OnInitCenterView(View vToolBarView) {
		LinearLayout vLayout = new LinearLayout(getContext());
		vLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				GetBodyHeight()));
		vLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout vRElativeLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams vRLLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		vRLLayoutParams.weight = 1;
		vRElativeLayout.setLayoutParams(vRLLayoutParams);
		// 构造隐藏
		_vCurCenterBodyHideView = new ImageView(getContext());
		// Initial overlay size is 50 dip wide and the body height minus 200 dip and four title
		// heights high; SetTitleCenterTab resizes it for each page.
		RelativeLayout.LayoutParams vLayoutParams2 = new RelativeLayout.LayoutParams(
				record.Dip2Pix(50), GetBodyHeight() - record.Dip2Pix(200)
						- Rc.getTitleHeight() * 4);
		vLayoutParams2.alignWithParent = true;
		vLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		vLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		_vCurCenterBodyHideView.setLayoutParams(vLayoutParams2);
		_vCurCenterBodyHideView.setPadding(0, 0, 0,
				Rc.getToolHeight());
		// Returning true consumes every touch over the overlay, so the body beneath never receives
		// it.
		_vCurCenterBodyHideView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// 中间容纳部分
		_vLayoutCenterBodyView = new LinearLayout(getContext());
		LinearLayout.LayoutParams vPushParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the body fill the height left between the title and the toolbar.
		vPushParams.weight = 1;
		_vLayoutCenterBodyView.setLayoutParams(vPushParams);
		_vLayoutCenterBodyView.addView(_vCurCenterBodyView);

		vRElativeLayout.addView(_vLayoutCenterBodyView);
		vRElativeLayout.addView(_vCurCenterBodyHideView);
		vLayout.addView(OnInitTitleView());
		vLayout.addView(vRElativeLayout);
		vLayout.addView(vToolBarView);
		return vLayout;
	}

	/**
	 * 初始化标题栏
	 */
	public View OnInitTitleView() {
		// The title block is one dip taller than the bar to fit the shadow line added at the end.
		LinearLayout vTitleParent = new LinearLayout(getContext());
		vTitleParent.setOrientation(LinearLayout.VERTICAL);
		vTitleParent
				.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
						_nTitleHeight + record.Dip2Pix(1)));

		LinearLayout vLayoutTitle = new LinearLayout(vTitleParent.getContext());
		vLayoutTitle.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), _nTitleHeight));
		vLayoutTitle.setGravity(Gravity.CENTER);
		vLayoutTitle.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_titlebarbg"));

		// 箭头
		_vTitleLeftView = new ImageView(getContext());
		_vTitleLeftView.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_ht_zl_left"));
		LinearLayout.LayoutParams leftlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_vTitleLeftView.setLayoutParams(leftlp);
		_vTitleLeftView.setOnTouchListener(_pTitleLeftViewTouchListener);
		vLayoutTitle.addView(_vTitleLeftView);

		// 搜索
		_vTitleRightView = new ImageView(getContext());
		LinearLayout.LayoutParams rightlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// rightlp is shared with the service button below, so the margins set here apply to both
		// views.
		rightlp.setMargins(record.Dip2Pix(4), record.Dip2Pix(2),
				record.Dip2Pix(2), record.Dip2Pix(2));
		_vTitleRightView.setLayoutParams(rightlp);
		_vTitleRightView.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_titlesearch"));
		_vTitleRightView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Search opens page 50502 while the toolbar is on 50501, and page 1107 otherwise.
				if (m_nToolBarClkPageType == 50501) {
					ChangePage(50502, true);
				} else {
					ChangePage(1107, true);
				}
			}
		});

		// 在线客服
		_vTitleRightServiceHallView = new Button(getContext());
		rightlp.setMargins(record.Dip2Pix(4), record.Dip2Pix(2),
				record.Dip2Pix(2), record.Dip2Pix(2));
		_vTitleRightServiceHallView.setLayoutParams(rightlp);
		_vTitleRightServiceHallView.setBackgroundResource(0);
		_vTitleRightServiceHallView.setText("在线客服");
		_vTitleRightServiceHallView.setTextColor(Pub.fontColor);
		// Hidden by default; SetTitleCenterTab hides it again on every page change.
		_vTitleRightServiceHallView.setVisibility(View.GONE);
		_vTitleRightServiceHallView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Nothing happens unless the config supplies an intent interface that returns an
				// intent for 10320.
				if (Rc.cfg.getTztUIIntentInterface() != null) {
					Intent intent = Rc.cfg
							.getTztUIIntentInterface().getIntentTo(
									10320, null);
					if (intent != null) {
						// start the specified activity
						Rc.m_pActivity.startActivity(intent);
					}
				}
			}
		});

		// Children go in left to right: arrow, center title or tabs, search, service button.
		onInitTitleCenterView(vLayoutTitle);
		vLayoutTitle.addView(_vTitleRightView);
		vLayoutTitle.addView(_vTitleRightServiceHallView);
		vTitleParent.addView(vLayoutTitle);
		// 底部shadow
		ImageView vImageHot = new ImageView(getContext());
		vImageHot.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(1)));
		vImageHot.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_htsccfttitlebarshadw"));
		vTitleParent.addView(vImageHot);
		return vTitleParent;
	}

	/**
	 * 初始化切换tab
	 */
	public void onInitTitleCenterView(LinearLayout vParentView) {

		// The plain title and the tab pair share one weighted layout params object and take the
		// middle of the bar; SetTitleCenterTab makes only one of them visible.
		_vTitleCenterText = newLableTextView(record.m_sAppName);
		_vTitleCenterText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lTitleCenterLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lTitleCenterLayoutParams.weight = 1;
		_vTitleCenterText.setLayoutParams(lTitleCenterLayoutParams);
		// Config 1300 with skin type 1 uses a different title text color from all other cases.
		if (Rc.cfg.QuanShangID == 1300
				&& AjaxEngine.getSkinType() == 1) {
			_vTitleCenterText.setTextColor(Pub.BgColor);
		} else {
			_vTitleCenterText.setTextColor(Pub.fontColor);
		}
		TextPaint tpaint = _vTitleCenterText.getPaint();
		tpaint.setFakeBoldText(true);
		_vTitleCenterText.setSingleLine();
		_vTitleCenterText.setTextSize(record.m_nMainFont + 2);
		vParentView.addView(_vTitleCenterText);

		// 初始化切换按钮
		_vTitleCenterLayout = new LinearLayout(vParentView.getContext());
		_vTitleCenterLayout.setOrientation(LinearLayout.HORIZONTAL);
		_vTitleCenterLayout.setGravity(Gravity.CENTER);
		_vTitleCenterLayout.setLayoutParams(lTitleCenterLayoutParams);
		_vTitleCenterLayout.setVisibility(View.GONE);

		// Base tab text size; whichever tab is selected is later drawn 4 larger.
		int nNormalTextSize = (record.m_nMainFont + 2);

		// 左边的按钮
		_vTitleCenterLayoutChildLeftView = new TextView(
				_vTitleCenterLayout.getContext());
		LinearLayout.LayoutParams lTextTitleCenterLeftLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lTextTitleCenterLeftLayoutParams.weight = 1;
		lTextTitleCenterLeftLayoutParams.rightMargin = record.Dip2Pix(8);
		_vTitleCenterLayoutChildLeftView
				.setLayoutParams(lTextTitleCenterLeftLayoutParams);
		_vTitleCenterLayoutChildLeftView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.RIGHT);
		_vTitleCenterLayoutChildLeftView.setSingleLine();
		// The left tab starts 2 larger than the right, until SetTitleCenterTab sets the real
		// sizes.
		_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize + 2);
		_vTitleCenterLayoutChildLeftView.setTextColor(Pub.fontColor);
		_vTitleCenterLayoutChildLeftView
				.setOnClickListener(_pTitleCenterViewClickListener);

		// 右边的按钮
		_vTitleCenterLayoutChildRightView = new TextView(
				_vTitleCenterLayout.getContext());
		LinearLayout.LayoutParams lTextTitleCenterRightLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lTextTitleCenterRightLayoutParams.weight = 1;
		lTextTitleCenterRightLayoutParams.leftMargin = record.Dip2Pix(8);
		_vTitleCenterLayoutChildRightView
				.setLayoutParams(lTextTitleCenterRightLayoutParams);
		_vTitleCenterLayoutChildRightView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		_vTitleCenterLayoutChildRightView.setSingleLine();
		_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize);
		_vTitleCenterLayoutChildRightView.setTextColor(Pub.fontColor);
		_vTitleCenterLayoutChildRightView
				.setOnClickListener(_pTitleCenterViewClickListener);

		// 间隔线
		ImageView vImageCut = new ImageView(_vTitleCenterLayout.getContext());
		// The separator between the tabs uses a fixed color for config 1602 and white otherwise.
		if (Rc.cfg.QuanShangID == 1602) {
			vImageCut.setBackgroundColor(Color.rgb(231, 84, 82));
		} else {
			vImageCut.setBackgroundColor(Color.rgb(255, 255, 255));
		}
		LinearLayout.LayoutParams vLayoutParams5 = new LinearLayout.LayoutParams(
				record.Dip2Pix(1),
				LinearLayout.LayoutParams.MATCH_PARENT);
		vImageCut.setLayoutParams(vLayoutParams5);

		// 初始化以上控件到TitleCenterLayout
		_vTitleCenterLayout.addView(_vTitleCenterLayoutChildLeftView);
		_vTitleCenterLayout.addView(vImageCut);
		_vTitleCenterLayout.addView(_vTitleCenterLayoutChildRightView);
		vParentView.addView(_vTitleCenterLayout);
	}

	// Click事件(isReturned：不需要往下传递)
	public boolean onClickToolBarItem(View v, int nAction) {
		// Clicking the toolbar item already shown does nothing and reports the click as handled.
		boolean isReturned = false;
		if (m_nToolBarClkPageType == nAction) {
			return true;
		}
		// 因为这里使用的是标识Tag重新加载的，所以我们在要加载的时候，先将当前的View缓存起来
		_pHtsccftRootLayoutRecord.SetTmpCenterView(m_nToolBarClkPageType,
				_vCurCenterBodyView);

		// The outgoing view is cached under its old page type and its timer stopped before a new
		// body is chosen, even for page types the switch below ignores.
		CancelRefreshTimer();
		// Switched bodies start at y 0 and are as tall as the body minus title and toolbar: with a
		// 1600 body, a 120 title and a 140 toolbar, they are 1340 tall.
		_pCenterBodyRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.Width(),
				m_pBodyRect.Height() - _nTitleHeight - _nToolBarHeight);
		switch (nAction) {
		case 1035: {
			SetTitleCenterTab(nAction, true);
			// While the left panel is open, 1035 only calls showLeftView and keeps the current
			// body; the title tabs were already reset above.
			if (_vParentView.IsShowingLeftView()) {
				_vParentView.showLeftView();
				isReturned = true;
				break;
			}

			// 切换tab,从缓存中取
            _vCurCenterBodyView = _pHtsccftRootLayoutRecord.getTmpCenterView(nAction);
            // A cached 1035 view is reused as is; a new one is built as WebLayout 1037, like the
            // default start page.
            if (_vCurCenterBodyView == null){//缓存中不存在,则新构建一个
                _vCurCenterBodyView = new WebLayout(Rc.m_pActivity, _pViewGroupBase, 1037, _pCenterBodyRect, this);
                _vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _pCenterBodyRect.Height()));
                ((CanvasInterface) _vCurCenterBodyView).createReq(false);// 继承画布基类需要发通知请求
            }
            
			// The container is emptied first so it only ever holds the current body.
			_vLayoutCenterBodyView.removeAllViews();
			_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
			m_nToolBarClkPageType = nAction;
			((NewToolBar) _pViewGroupBase.m_vToolBar)
					.reselHxscToolbar(m_nToolBarClkPageType);

			// 如果是WebView，重新设置TztWebViewClientUrlDealListener
			if (_vCurCenterBodyView instanceof WebLayout) {
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setReplaceView(false);
				((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setBackgroundColor(Color.WHITE);

				// 这里需要往下传递
				isReturned = false;

				// 重新开启Timer
				StartWebRefreshTimer();
				// This case returns false so the toolbar carries on with its own handling, while
				// the home timer and the hot() refresh are restarted here.
				createReq(true);
			}
			setTitle();
			break;
		}

		case 1131: {
			SetTitleCenterTab(nAction, true);
			_vCurCenterBodyView = _pHtsccftRootLayoutRecord
					.getTmpCenterView(nAction);
			if (_vCurCenterBodyView == null) {
				// The full-screen parameter is set only when a new page is created; a cached page
				// is instead asked to resend its data with createBackReq(true).
				Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM",
						"1");
				_vCurCenterBodyView = _pViewGroupBase.manager
						.createPage(Rc.m_pActivity,
								_pViewGroupBase,
								1206,
								_pCenterBodyRect, false, false);
				// 注意，需要主动设定这里的宽和高
				_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), _pCenterBodyRect.Height()));
			} else {
				if (_vCurCenterBodyView instanceof CanvasInterface) {
					((CanvasInterface) _vCurCenterBodyView)
							.createBackReq(true);
				}
			}
			_vLayoutCenterBodyView.removeAllViews();
			_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
			m_nToolBarClkPageType = nAction;
			((NewToolBar) _pViewGroupBase.m_vToolBar)
					.reselHxscToolbar(m_nToolBarClkPageType);
			setTitle();
			isReturned = true;
			break;
		}
		// 1209 and 1516 repeat the 1131 steps and also build page 1206, but each is cached under
		// its own page type.
		case 1209:
		case 1516: {
			SetTitleCenterTab(nAction, true);
			_vCurCenterBodyView = _pHtsccftRootLayoutRecord
					.getTmpCenterView(nAction);
			if (_vCurCenterBodyView == null) {
				Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM",
						"1");
				_vCurCenterBodyView = _pViewGroupBase.manager
						.createPage(Rc.m_pActivity,
								_pViewGroupBase,
								1206,
								_pCenterBodyRect, false, false);
				// 注意，需要主动设定这里的宽和高
				_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), _pCenterBodyRect.Height()));
			} else {
				if (_vCurCenterBodyView instanceof CanvasInterface) {
					((CanvasInterface) _vCurCenterBodyView)
							.createBackReq(true);
				}
			}
			_vLayoutCenterBodyView.removeAllViews();
			_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
			m_nToolBarClkPageType = nAction;
			((NewToolBar) _pViewGroupBase.m_vToolBar)
					.reselHxscToolbar(m_nToolBarClkPageType);
			setTitle();
			isReturned = true;
			break;
		}

		case 1287: {
			SetTitleCenterTab(nAction, true);
			_vCurCenterBodyView = _pHtsccftRootLayoutRecord
					.getTmpCenterView(nAction);
			// 1287 is a web page with a black background and replaceView true; the listeners are
			// bound again even for a cached view, so its events reach this layout.
			if (_vCurCenterBodyView == null) {
				Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM",
						"1");
				_vCurCenterBodyView = new WebLayout(
						Rc.m_pActivity, _pViewGroupBase, nAction,
						_pCenterBodyRect, this);
				// 注意，需要主动设定这里的宽和高
				_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), _pCenterBodyRect.Height()));
				((CanvasInterface) _vCurCenterBodyView).createReq(false);// 继承画布基类需要发通知请求
			}

			_vLayoutCenterBodyView.removeAllViews();
			_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
			m_nToolBarClkPageType = nAction;
			((NewToolBar) _pViewGroupBase.m_vToolBar)
					.reselHxscToolbar(m_nToolBarClkPageType);
			// 如果是WebView，重新设置TztWebViewClientUrlDealListener
			if (_vCurCenterBodyView instanceof WebLayout) {
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setReplaceView(true);

				((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.BLACK);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setBackgroundColor(Color.BLACK);
			}
			setTitle();
			isReturned = true;
			break;
		}
		// 50501, like 50521 below, follows the 1287 steps but with a white background.
		case 50501: {
			SetTitleCenterTab(nAction, true);
			_vCurCenterBodyView = _pHtsccftRootLayoutRecord
					.getTmpCenterView(nAction);
			if (_vCurCenterBodyView == null) {
				Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM",
						"1");
				_vCurCenterBodyView = new WebLayout(
						Rc.m_pActivity, _pViewGroupBase,
						50501,
						_pCenterBodyRect, this);
				((CanvasInterface) _vCurCenterBodyView).createReq(false);// 继承画布基类需要发通知请求
				// 注意，需要主动设定这里的宽和高
				_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), _pCenterBodyRect.Height()));
			}
			_vLayoutCenterBodyView.removeAllViews();
			_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
			m_nToolBarClkPageType = nAction;
			((NewToolBar) _pViewGroupBase.m_vToolBar)
					.reselHxscToolbar(m_nToolBarClkPageType);
			// 如果是WebView，重新设置TztWebViewClientUrlDealListener
			if (_vCurCenterBodyView instanceof WebLayout) {
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setReplaceView(true);

				((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setBackgroundColor(Color.WHITE);
			}
			setTitle();
			isReturned = true;
			break;
		}
		case 50521:
		{
			SetTitleCenterTab(nAction, true);
			_vCurCenterBodyView = _pHtsccftRootLayoutRecord
					.getTmpCenterView(nAction);
			if (_vCurCenterBodyView == null) {
				Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM",
						"1");
				_vCurCenterBodyView = new WebLayout(
						Rc.m_pActivity, _pViewGroupBase, 50521,
						_pCenterBodyRect, this);
				((CanvasInterface) _vCurCenterBodyView).createReq(false);// 继承画布基类需要发通知请求
				// 注意，需要主动设定这里的宽和高
				_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), _pCenterBodyRect.Height()));
			}
			_vLayoutCenterBodyView.removeAllViews();
			_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
			m_nToolBarClkPageType = nAction;
			((NewToolBar) _pViewGroupBase.m_vToolBar)
					.reselHxscToolbar(m_nToolBarClkPageType);
			// 如果是WebView，重新设置TztWebViewClientUrlDealListener
			if (_vCurCenterBodyView instanceof WebLayout) {
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewClientUrlDealListener(_pCenterWebViewTztWebViewClientUrlDealListener);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setTztWebViewProgressListener(_pCenterWebViewTztWebViewProgressListener);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setReplaceView(true);

				((WebLayout) _vCurCenterBodyView).setBackgroundColor(Color.WHITE);
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.setBackgroundColor(Color.WHITE);
			}
			setTitle();
			isReturned = true;
			break;
		}
		// Unknown page types swap nothing, although the current view has already been cached and
		// its timer cancelled above.
		default:
			isReturned = false;
			break;
		}
		return isReturned;
	}

	/**
	 * Adapter handed to the toolbar: clicks go to onClickToolBarItem, and touches only react to
	 * 1035 while the left panel is open.
	 */
	public TztHtsccftNewToolBarClk mToolbarClkListener = new TztHtsccftNewToolBarClk() {
		@Override
		public boolean onClickToolBarItem(View v, int nAction) {
			return TztHtsccftRootLayout.this.onClickToolBarItem(v, nAction);
		}

		@Override
		public boolean onTouchToolBarItem(View v, int nAction) {
			boolean isReturned = false;
			switch (nAction) {
			case 1035: {
				if (_vParentView.IsShowingLeftView()) {
					_vParentView.showLeftView();
					isReturned = true;
				}
				break;
			}
			default:
				break;
			}
			return isReturned;
		}
	};

	/**
	 * Reloads the left user-center page when the login or account has changed, and refreshes the
	 * center web page when it depends on that state.
	 */
	public void OnReLoadLeftView() {
		boolean bChange = false;
		// bChange is true only when there is a current account whose name differs from
		// preLoadAccount, which includes the first load after preLoadAccount was reset to empty.
		if (Rc.curAccount != null
				&& Rc.curAccount.account != null
				&& !Rc.curAccount.account.equals(preLoadAccount)) {
			bChange = true;
		}
		// The cast relies on onInit having built _vLeftUserCenterView as a WebLayout, so this must
		// not run before onInit.
		String strUrl = ((WebLayout) _vLeftUserCenterView).m_vCurWebView
				.getUrl();
		// While logged in, the logged-in page loads only on an account change, but getMessage() is
		// run in the panel on every call.
		if (!record.IsTradeLogout()) {
			if (bChange) {
				String url = Rc.getMapValue().get(
						"tztgerenzhongxinloginedurl", 1);
				((WebLayout) _vLeftUserCenterView).loadUrl(url);
				preLoadAccount = Rc.curAccount == null ? ""
						: Rc.curAccount.account;

				if ((_vCurCenterBodyView instanceof WebLayout)) {
					// The center web view's cache is cleared and the page reloaded when the
					// toolbar is on 1035, or when it is on 0 or 1287 while d.m_nPageType is 1035
					// or 1287.
					if (((m_nToolBarClkPageType == 0 || m_nToolBarClkPageType == 1287) && (d.m_nPageType == 1035 || d.m_nPageType == 1287))
							|| m_nToolBarClkPageType == 1035) {
						((WebLayout) _vCurCenterBodyView).m_vCurWebView
								.ClearWebViewCache();
						((WebLayout) _vCurCenterBodyView).m_vCurWebView
								.reload();
					}
				}
			}
			((WebLayout) _vLeftUserCenterView).m_vCurWebView
					.loadUrl("javascript:getMessage();");
		} else {
			String lefturl = Rc.getMapValue().get(
					"tztgerenzhongxinurl", 1);
			if (strUrl != null
					&& strUrl.indexOf(lefturl.substring(
							"http://127.0.0.1:8888".length(), lefturl.length())) < 0) {
				((WebLayout) _vLeftUserCenterView).loadUrl(lefturl);
				preLoadAccount = "";
				// The center page is refreshed only when the toolbar is on 1035 or 1287 and either
				// a pending tab of 1035 or, with none pending, a d.m_nPageType of 1035 applies.
				if ((_vCurCenterBodyView instanceof WebLayout)
						&& (((_nCurrentTabClkPageType == 0 && d.m_nPageType == 1035)
								|| (_nCurrentTabClkPageType == 1035))
								&& (m_nToolBarClkPageType == 1035 || m_nToolBarClkPageType == 1287))) {
					((WebLayout) _vCurCenterBodyView).m_vCurWebView
							.ClearWebViewCache();
					((WebLayout) _vCurCenterBodyView).m_vCurWebView.reload();
				}
			}
		}
	}

	/**
	 * 切换中心显示(切换TabPage)
	 * 
	 * @param nAction
	 */
	public void OnInitChangeTabTitle(int nAction, View vCurrClkView) {
		// Remembers the chosen tab as a title type for the current toolbar page, so
		// SetTitleCenterTab can reselect it after a toolbar switch.
		_nTabClkPageType = nAction;
		_pHtsccftRootLayoutRecord.SetTmpTitleViewType(m_nToolBarClkPageType,
				_pHtsccftRootLayoutRecord.getTitlePageTypeToTitleType(nAction));

		int nNormalTextSize = (record.m_nMainFont + 2);
		// Only a click on the left tab highlights the left one; any other view, including the null
		// that createBackReq passes, highlights the right one.
		if (vCurrClkView != null
				&& vCurrClkView == _vTitleCenterLayoutChildLeftView) {
			_vTitleCenterLayoutChildLeftView
					.setTextSize(nNormalTextSize + 4);
			_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize);

			_vTitleCenterLayoutChildLeftView
					.setTextColor(_nColorTitleSelView);
			_vTitleCenterLayoutChildRightView.setTextColor(_nColorTitleView);
		} else {
			_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize);
			_vTitleCenterLayoutChildRightView
					.setTextSize(nNormalTextSize + 4);

			_vTitleCenterLayoutChildLeftView.setTextColor(_nColorTitleView);
			_vTitleCenterLayoutChildRightView
					.setTextColor(_nColorTitleSelView);
		}

		// Unlike toolbar switches, the tab page is created fresh through the page manager on every
		// call and is not stored in the cache here.
		_pCenterBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.Width(), m_pBodyRect.bottom
						- m_pBodyRect.top - _nTitleHeight - _nToolBarHeight);
		_vCurCenterBodyView = _pViewGroupBase.manager.createPage(
				Rc.m_pActivity, _pViewGroupBase,
				nAction, _pCenterBodyRect, false, false);
		// 注意，需要主动设定这里的宽和高
		_vCurCenterBodyView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_pBodyRect.bottom - m_pBodyRect.top
						- _nTitleHeight - _nToolBarHeight));
		_vLayoutCenterBodyView.removeAllViews();
		_vLayoutCenterBodyView.addView(_vCurCenterBodyView);
	}

	/**
	 * 更改二级页面时标题的显示
	 * 
	 */
	public void OnChangeTitleView() {
		// Non-web bodies count as having no history. When history exists, the left image and its
		// tag stay as they are.
		boolean bCanGoBack = false;
		if (_vCurCenterBodyView instanceof WebLayout) {
			bCanGoBack = ((WebLayout) _vCurCenterBodyView).canGoBack();
		}
		if (!bCanGoBack) {
			_vTitleLeftView.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_ht_zl_left"));
			_vTitleLeftView.setTag("SHOWLEFT");
		}
	}

	/**
	 * 设置标题中心的一些标识
	 * 
	 * @param bDefShowLeft
	 *            是否默认显示左边的TAB(true代表是，false代表是右边切到的TAB)
	 */
	public void SetTitleCenterTab(int nPageType, boolean bDefShowLeft) {
		// Every call shows search and hides the service button before choosing between the tab
		// pair and the plain title.
		_vTitleRightView.setVisibility(View.VISIBLE);
		_vTitleRightServiceHallView.setVisibility(View.GONE);
		String strLeftText = "";
		String strRightText = "";
		int nLeftTag = 0;
		int nRightTag = 0;
		RelativeLayout.LayoutParams vLayoutParams2 = (RelativeLayout.LayoutParams) _vCurCenterBodyHideView
				.getLayoutParams();
		switch (nPageType) {
            // 1131 shows tabs 1206 and 1516 and maps them to title types 1 and 2.
            case 1131: {// 自选股
                strLeftText = "市场";
                strRightText = "自选股";
                nLeftTag = 1206;
                nRightTag = 1516;
                _vTitleCenterLayout.setVisibility(View.VISIBLE);
                _vTitleCenterText.setVisibility(View.GONE);
                // 设置TitleType
                _pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nLeftTag, 1);
                _pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nRightTag, 2);

                // With a 1600 body, a 120 title and Dip2Pix(200) equal to 600, the overlay is 1600
                // - 480 - 600 = 520 high; pages without tabs get 1600 - 360 = 1240.
                vLayoutParams2.height = GetBodyHeight() - Rc.getTitleHeight() * 4 - record.Dip2Pix(200);
                break;
            }
            case 1287: {
                // With config 1300 this case has no break and falls through to the plain-title
                // default.
                if (Rc.cfg.QuanShangID != 1300) {
                    strLeftText = "委托交易";
                    strRightText = "持仓股";
                    nLeftTag = 1287;
                    nRightTag = 50522;

                    // 设置TittleType
                    _vTitleCenterLayout.setVisibility(View.VISIBLE);
                    _vTitleCenterText.setVisibility(View.GONE);
                    _pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nLeftTag, 3);
                    _pHtsccftRootLayoutRecord.SetTitlePageTypeToTitleType(nRightTag, 4);
                    vLayoutParams2.height = GetBodyHeight() - Rc.getTitleHeight() * 4 - record.Dip2Pix(200);
                    break;
                }
            }
			case 1035:
			case 50501:
			case 50521:
			default:
				_vTitleCenterLayout.setVisibility(View.GONE);
				_vTitleCenterText.setVisibility(View.VISIBLE);
				vLayoutParams2.height = GetBodyHeight()
						- Rc.getTitleHeight() * 3;
				break;
		}
		_vCurCenterBodyHideView.setLayoutParams(vLayoutParams2);

		int nNormalTextSize = (record.m_nMainFont + 2);
		// Pages without tabs leave empty texts and 0 tags, which the tab click listener ignores.
		_vTitleCenterLayoutChildLeftView.setText(strLeftText);
		_vTitleCenterLayoutChildLeftView
				.setTag(nLeftTag);
		_vTitleCenterLayoutChildRightView.setText(strRightText);
		_vTitleCenterLayoutChildRightView
				.setTag(nRightTag);
		// 这里记录一下之前设置的是哪个TitleType
		int nSelTitleType = _pHtsccftRootLayoutRecord
				.getTmpTitleViewType(nPageType);
		// A stored title type of 1 or 3 means the left tab was last chosen; with none stored (0),
		// bDefShowLeft decides. Example: page 1287 with stored type 4 selects tag 50522 on the
		// right.
		if ((bDefShowLeft && nSelTitleType == 0)
				|| nSelTitleType == 1
				|| nSelTitleType == 3) {
			// 设置一下，当前的Tag页面
			_nTabClkPageType = nLeftTag;
			_vTitleCenterLayoutChildLeftView
					.setTextSize(nNormalTextSize + 4);
			_vTitleCenterLayoutChildRightView.setTextSize(nNormalTextSize);

			_vTitleCenterLayoutChildLeftView
					.setTextColor(_nColorTitleSelView);
			_vTitleCenterLayoutChildRightView.setTextColor(_nColorTitleView);
		} else {
			// 设置一下，当前的Tag页面
			_nTabClkPageType = nRightTag;
			_vTitleCenterLayoutChildLeftView.setTextSize(nNormalTextSize);
			_vTitleCenterLayoutChildRightView
					.setTextSize(nNormalTextSize + 4);

			_vTitleCenterLayoutChildLeftView.setTextColor(_nColorTitleView);
			_vTitleCenterLayoutChildRightView
					.setTextColor(_nColorTitleSelView);
		}
		OnChangeTitleView();
	}

	@Override
	public void setTitle() {
		// The title comes from the web page or from a LayoutBase body; an empty result keeps the
		// previous d.m_sTitle, and an empty d.m_sTitle leaves the title text unchanged.
		String title = "";
		if (_vCurCenterBodyView instanceof WebLayout) {
			title = ((WebLayout) _vCurCenterBodyView).m_vCurWebView.getTitle();
		} else if (_vCurCenterBodyView instanceof LayoutBase) {
			title = ((LayoutBase) _vCurCenterBodyView).d.m_sTitle;
		}
		if (!Pub.IsStringEmpty(title)) {
			d.m_sTitle = title;
		}

		if (!Pub.IsStringEmpty(d.m_sTitle)) {
			_vTitleCenterText.setText(d.m_sTitle);
		}
		OnChangeTitleView();
	}

	// ####################对外发出事件响应#################
	// 跳转个股
	public boolean OnChangeStockInfo(String strCode, String strName) {
		boolean bResult = false;

		// An empty code returns false without touching the shared stock fields; otherwise the code
		// is stored in FormBase statics, with the name cleared and the type set to 0, before the
		// page opens.
		if (!Pub.IsStringEmpty(strCode)) {
			FormBase.m_StockCode = strCode;
			FormBase.m_StockName = "";
			FormBase.m_byteStockType = 0;

			// 查看是要跳转个股页面还是列表页面
			if (Rc.cfg.IsPhone) {
				ChangePage(1600, false);
			} else {
				record.ListToStockDetail(FormBase.m_byteStockType,
						_pViewGroupBase);
			}
			bResult = true;
		}
		return bResult;
	}

	/**
	 * 事件处理
	 * 
	 * @param nAction
	 * @return
	 */
	public boolean OnDealActionPageType(View vTztWebView, int nAction,
			String sParam,
			Map<String, String> urlParamMap) {
		boolean bResult = false;
		// The web action number is first mapped through Pub.getAjaxPage, and the mapped value is
		// what both the switch and the view group receive.
		int ajaxPage = Pub.getAjaxPage(nAction);
		switch (ajaxPage) {
		// Both dialogs return true; the 945 confirmation is answered later in DealDialogAction.
		case 2128: // 退出
			if (!record.IsTradeLogout()) {
				startDialog(945, "",
						"确定要退出当前帐号?", 5);
			} else {
				startDialog(941, "",
						"当前没有账号登录!", 1);
			}
			bResult = true;
			break;
		case 10090: {
			String sTradeLoginKind = urlParamMap
					.get("loginkind");
			String sTradeLoginType = urlParamMap
					.get("logintype");
			// When logged in, the url parameter is loaded, or with none the jsfuncname function is
			// run in the inner web view, and the action stops here.
			if (Rc.isTradeLogined) {
				String url = urlParamMap.get("url");
				if (Pub.IsStringEmpty(url)) {
					((WebLayout) vTztWebView).m_vCurWebView.getCurWebView()
							.loadUrl("javascript:"
									+ urlParamMap.get("jsfuncname"));
				} else {
					((WebLayout) vTztWebView).loadUrl(url);
				}
				bResult = true;
				break;
			} else {
				// When logged out, the target is queued for createBackReq: the url, or else
				// javascript: plus jsfuncname, or empty if neither is given.
				m_sHaveLoginToLoadUrl = "";
				m_sHaveLoginToLoadUrl = urlParamMap.get("url");
				if (Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
					m_sHaveLoginToLoadUrl = urlParamMap
							.get("jsfuncname");
					if (!Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
						m_sHaveLoginToLoadUrl = "javascript:"
								+ m_sHaveLoginToLoadUrl;
					}
				}

				// A missing login type becomes 1, and type 1 without a kind gets kind 1, so the
				// plain case writes loginkind=1.
				if (Pub.IsStringEmpty(sTradeLoginType))
					sTradeLoginType = "1";
				// 查看类型是否为一般登录,如果是,则变更原来的sLoginKind
				if (sTradeLoginType.equals("1")) {
					if (Pub.IsStringEmpty(sTradeLoginKind)) {
						sTradeLoginKind = "1";
					}
				}
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM",
						"loginkind=" + sTradeLoginKind);
			}
		}
		// 未登录时继续交由下面去登录
		default:
			// Reached by fall-through from 10090 when logged out, and by every unmatched page; the
			// view group handles the mapped action and false is returned. vTztWebView must be a
			// WebLayout for this cast.
			if (_pViewGroupBase != null) {
				_pViewGroupBase.ActionPageType(
						(WebLayout) vTztWebView, ajaxPage, sParam
						);
			}
			bResult = false;
			break;
		case 10320:
			// 10320 starts an activity from the config's intent interface when one is supplied;
			// true is returned either way.
			if (Rc.cfg.getTztUIIntentInterface() != null) {
				Intent intent = Rc.cfg.getTztUIIntentInterface()
						.getIntentTo(ajaxPage, null);
				if (intent != null) {
					Rc.m_pActivity.startActivity(intent);
				}
			}
			bResult = true;
			break;
		}
		return bResult;
	}

	/**
	 * 启动时第一次加载(CreateView时调用)
	 */
	@Override
	public void createReq(boolean IsBg) {
		// createReqWithoutLink runs only on the first call. Every call, including the first, then
		// runs the page's hot() function when canWebRefreshTimer holds.
		if (m_bFirstLoad) {
			createReqWithoutLink();
			m_bFirstLoad = false;
		}
		if (canWebRefreshTimer(m_sIndexUrl)) {
			// 调用页面的刷新
			((WebLayout) _vCurCenterBodyView).m_vCurWebView.loadUrl("javascript:hot();");
			TztLog.e("hot", "loadUrl(javascript:hot()");
		}
	}

	/**
	 * 页面显示出来，重新发送请求(CreateView时调用)
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		// 二级页面标识不为0，即手机左右点击切换tab时处理
		if (_nCurrentTabClkPageType > 0) {
			// Back from a login with a pending tab: a logged-in web body other than 1131 and 1209
			// has its cache refreshed, then the tab opens with the right side highlighted. When
			// logged out, the pending tab is dropped.
			if (_vCurCenterBodyView instanceof WebLayout
					&& m_nToolBarClkPageType != 1131
					&& m_nToolBarClkPageType != 1209
					&& Rc.isTradeLogined) {
				m_bIsLoginChanged = Rc.isTradeLogined;
				_pHtsccftRootLayoutRecord
						.OnRefreshCache(_vCurCenterBodyView);
			}
			if (!Rc.isTradeLogined) {// 未登录
				_nCurrentTabClkPageType = 0;
			} else {
				OnInitChangeTabTitle(_nCurrentTabClkPageType, null);
				_nCurrentTabClkPageType = 0;
			}
		} else {
			// A queued login target runs once. The left panel is reloaded first, then the target
			// goes to the center web view when the panel is closed, or to the panel when it is
			// open, and the queue is emptied.
			if (_vLeftUserCenterView != null
					&& !Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
				OnReLoadLeftView();
				if (!_vParentView.IsShowingLeftView()
						&& _vCurCenterBodyView instanceof WebLayout) {
					// Javascript targets run in the inner web view and others load as URLs;
					// without a login, the center goes back using PARAM_AJAXGOBACKONLOAD_PARAM
					// instead.
					if (Rc.isTradeLogined
							&& m_sHaveLoginToLoadUrl != null
							&& m_sHaveLoginToLoadUrl.length() > 0) {
						if (m_sHaveLoginToLoadUrl.toLowerCase().indexOf(
								"javascript:") >= 0) {
							((WebLayout) _vCurCenterBodyView).m_vCurWebView
									.getCurWebView().loadUrl(
											m_sHaveLoginToLoadUrl);
						} else {
							((WebLayout) _vCurCenterBodyView).m_vCurWebView
									.loadUrl(m_sHaveLoginToLoadUrl);
						}
					} else {
						((WebLayout) _vCurCenterBodyView).m_vCurWebView
								.GoBackOnLoad(Pub.GetParam(
										"PARAM_AJAXGOBACKONLOAD_PARAM",
										true));
					}
				} else if (_vParentView.IsShowingLeftView()
						&& Rc.isTradeLogined
						&& m_sHaveLoginToLoadUrl != null
						&& m_sHaveLoginToLoadUrl.length() > 0) {
					if (m_sHaveLoginToLoadUrl.toLowerCase().indexOf(
							"javascript:") >= 0) {
						((WebLayout) _vLeftUserCenterView).m_vCurWebView
								.getCurWebView().loadUrl(
										m_sHaveLoginToLoadUrl);
					} else {
						((WebLayout) _vLeftUserCenterView).m_vCurWebView
								.loadUrl(m_sHaveLoginToLoadUrl);
					}
				}
				m_sHaveLoginToLoadUrl = "";
			}
			if (!Rc.isTradeLogined) {// 未登录 退出后刷新左边窗口页面信息
				OnReLoadLeftView();
			}
			// 左边不在显示时，中间的WebView处理返回加载
			if (!_vParentView.IsShowingLeftView()
					&& _vCurCenterBodyView instanceof WebLayout) {
				((WebLayout) _vCurCenterBodyView).m_vCurWebView
						.GoBackOnLoad(Pub.GetParam(
								"PARAM_AJAXGOBACKONLOAD_PARAM",
								true));
			}
			// Native bodies that are neither WebLayout nor TztWebView get their own createBackReq.
			if (!(_vCurCenterBodyView instanceof WebLayout)
					&& !(_vCurCenterBodyView instanceof TztWebView)
					&& _vCurCenterBodyView instanceof CanvasInterface) {
				((CanvasInterface) _vCurCenterBodyView).createBackReq(IsBg);// 继承画布基类需要发通知请求
			}
			// The cache is refreshed once per switch to logged in, because m_bIsLoginChanged then
			// takes on the new state.
			if (_vCurCenterBodyView instanceof WebLayout
					&& m_nToolBarClkPageType != 1131
					&& m_nToolBarClkPageType != 1209
					&& Rc.isTradeLogined
					&& m_bIsLoginChanged != Rc.isTradeLogined) {
				m_bIsLoginChanged = Rc.isTradeLogined;
				_pHtsccftRootLayoutRecord
						.OnRefreshCache(_vCurCenterBodyView);
			}
			// The timer and the hot() refresh restart before the base class handles the return.
			StartWebRefreshTimer();
			createReq(true);

			super.createBackReq(IsBg);
		}
	}

	@Override
	public void doDealAfterGetData(int nAction) {

		repaint();
	}

	/**
	 * 响应对话框的Action事件
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// Both key codes handle the 945 logout confirmation by saving the logout, quitting trade
		// and clearing the cache. They differ in the last QuitTrade flag and in how the screen is
		// refreshed afterwards.
		if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			if (nAction == 945) {
				// 设置上次账号之前的状态到本地
				record.m_bTradeLogout = true;
				record.SaveConfig();
				if (_pViewGroupBase != null) {
					record.QuitTrade(
							2128, this,
							2128, false);

					m_sHaveLoginToLoadUrl = "";

					// 清除缓存
					_pHtsccftRootLayoutRecord.ClearCache();

					if (_vParentView.IsShowingLeftView()) {
						// With the panel open, the left view is reloaded and m_sHaveLoginToLoadUrl
						// is left holding the logged-in URL, so the next createBackReq takes its
						// queued-target path.
						m_sHaveLoginToLoadUrl = Rc
								.getMapValue().get("tztgerenzhongxinurl", 1);
						OnReLoadLeftView();
						m_sHaveLoginToLoadUrl = Rc
								.getMapValue().get(
										"tztgerenzhongxinloginedurl", 1);
					}
					// 如果登录状态切换了，则需要更新Cache
					if (m_bIsLoginChanged != Rc.isTradeLogined) {
						m_bIsLoginChanged = Rc.isTradeLogined;
					}
					// The login action 10090 is then sent for the left view.
					_pViewGroupBase.ActionPageType(
							(WebLayout) _vLeftUserCenterView, 10090,
							"");
				}
			}
		} else if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (nAction == 945) {
				// 设置上次账号之前的状态到本地
				record.m_bTradeLogout = true;
				record.SaveConfig();
				if (_pViewGroupBase != null) {
					m_sHaveLoginToLoadUrl = "";
					record.QuitTrade(
							2128, this,
							2128, true);

					// 清除缓存
					_pHtsccftRootLayoutRecord.ClearCache();

					// 如果登录状态切换了，则需要更新Cache
					if (m_bIsLoginChanged != Rc.isTradeLogined) {
						m_bIsLoginChanged = Rc.isTradeLogined;
					}
					// With the panel open, it is reloaded, and if the 1287 page is on tab 50522,
					// the timer stops and the left 1287 tab opens; with the panel closed, the
					// center reloads, which needs a WebLayout body.
					if (_vParentView.IsShowingLeftView()) {
						OnReLoadLeftView();
						if (m_nToolBarClkPageType == 1287
								&& _nTabClkPageType == 50522) {
							CancelRefreshTimer();
							OnInitChangeTabTitle(
									1287,
									_vTitleCenterLayoutChildLeftView);
						}
					} else {
						((WebLayout) _vCurCenterBodyView).m_vCurWebView
								.reload();
					}
				}
			}
		}
	}

	/**
	 * 键盘按钮的处理事件捕捉
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		// Back while the left panel is open calls showLeftView instead of asking to quit;
		// otherwise the view group shows the quit dialog. False is returned for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			boolean bQuit = true;
			if (_vParentView.IsShowingLeftView()) {
				_vParentView.showLeftView();
				bQuit = false;
				break;
			}
			if (bQuit) {
				if (_pViewGroupBase != null) {
					_pViewGroupBase.StartSystemQiutDialog();
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void CancelRefreshTimer() {
		// The current body's timer is stopped first, then this layout's own.
		if (_vCurCenterBodyView != null
				&& _vCurCenterBodyView instanceof CanvasInterface) {
			((CanvasInterface) _vCurCenterBodyView).CancelRefreshTimer();
		}
		super.CancelRefreshTimer();
	}

	/**
	 * WebView页面Timer启动(加入指定的Timer间隔去请求服务器更新)
	 */
	public void StartWebRefreshTimer() {
		// Any running task is cancelled first, so each call leaves only one refresh task from this
		// layout.
		if (RefreshTimer != null) {
			CancelRefreshTimer();
		}
		if (record.getViewGroup(m_pView) != null) {
			// The view group's timer is created on first use and otherwise purged before a new
			// task is added.
			if (record.getViewGroup(m_pView).m_tTimer == null) {
				record.getViewGroup(m_pView).initTimer();
			} else {
				record.getViewGroup(m_pView).m_tTimer.purge();
			}
			// The Refresh task for this layout is scheduled with 15000 ms as both delay and
			// period.
			RefreshTimer = new Refresh(this, 5, 0);
			long lPeriod = 15000L;
			record.getViewGroup(m_pView).m_tTimer.schedule(
					RefreshTimer, lPeriod, lPeriod);
		}
	}

	/**
	 * Returns true only when the center body is a WebLayout whose inner web view shows exactly the
	 * given URL and the view group's current canvas has page type 1035. Any exception on the way,
	 * such as from a null view group, yields false. The parameter hides the field of the same
	 * name.
	 */
	public boolean canWebRefreshTimer(String m_sIndexUrl) {
		boolean bResult = false;
		try {
			if (_vCurCenterBodyView != null
					&& _vCurCenterBodyView instanceof WebLayout) {
				if (((WebLayout) _vCurCenterBodyView).m_vCurWebView != null) {
					if (((WebLayout) _vCurCenterBodyView).m_vCurWebView
							.getCurWebView() != null) {
						if (m_sIndexUrl.equals(((WebLayout) _vCurCenterBodyView).m_vCurWebView
								.getCurWebView().getUrl())) {
							if (record.getViewGroup(m_pView)
									.getCanvasInterface(null).getPageType() == 1035) {
								bResult = true;
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
		return bResult;
	}
}
