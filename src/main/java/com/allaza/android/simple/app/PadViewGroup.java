/*
 * Lays out the tablet main screen as child pages placed side by side. Each Set method starts with
 * InitBar, removes the body pages it does not keep through clearPad, sets m_nPageType, and creates
 * pages with manager.createPage or reuses existing ones. placeView and resize record each child's
 * rectangle in m_pViewRect, and onLayout places every visible child at that rectangle. setRect
 * must run first, because it computes every region from m_pBodyRect. m_vCommView tracks the page
 * that receives onResume, onActivityResult and lookups made with a null view.
 */
package com.allaza.android.simple.app;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.layout.TztPadStockWebInfo;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.ui.PadTitleBar;
import com.allaza.android.simple.ui.TrendCanvas;

import java.util.Hashtable;

/**
 * 平板主界面: 标题栏(1503)、工具栏(1504)、跑马灯(1099)固定, 中间按 m_nPageType 分区显示.
 * 0 排名(左侧行情菜单+排名), 1 个股详情(股票列表|分时或K线+资讯|报价), 2 普通交易, 3 融资融券交易
 * (左侧交易菜单+业务页面+查询表格), 4 网页, 5 服务(左侧服务菜单+页面), 6 个股资讯大页面, 7 资讯中心.
 * PadTitleBar 按同一组值绘制标题并处理点击.
 */
public class PadViewGroup extends ViewGroupBase {
	public int m_nPageType = 0;			// 当前界面类型
	public int PAGELAYOUTWIDTH;			// 中间页面宽度(弹出窗口宽度)
	public View m_vPaiMing;				// 排名/股票列表
	public View m_vServiecLeftMenu;		// 服务左侧菜单(1204)
	public View m_vTradeLeftMenu;		// 交易左侧菜单(1203普通, 1201融资融券)
	public WebLayout m_vWebView;		// 当前网页
	public CRect m_pLeftMenuRect;
	public CRect m_pTrendRect;

	private CRect m_pRightRect;			// 左侧菜单右边的区域
	private CRect m_pTradeRect;			// 交易业务页面
	private CRect m_pTradeTableRect;	// 交易查询表格
	private View m_vHqLeftMenu;			// 行情左侧菜单(1202)
	private View m_vTrend;
	private View m_vQuote;
	private TztPadStockWebInfo m_vStockInfo;
	private View m_vTradeActivity;
	private View m_vTradeTable;
	private int m_nPaiMingPageType = 0;
	private String m_sPaiMingTitle = "";
	private boolean m_bTrendFull = false;
	/**
	 * Holds the rectangle recorded for each child by placeView and resize; onLayout lays out any
	 * child missing here over the whole body, except the progress bar.
	 */
	private Hashtable<View, CRect> m_pViewRect = new Hashtable<View, CRect>();

	public PadViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PadViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PadViewGroup(Context context) {
		super(context);
	}

	@Override
	public void setRect(CRect rect, int nPageType) {
		super.setRect(rect, nPageType);
		// For a body 1200 wide starting at x=0 on a large screen: stock list 300, quote 300,
		// middle 600; left menu 0..240; right area 240..1200, split at 720 into trade page and
		// table; trend 300..900 over the top two thirds. On a small screen the list width is 0 and
		// the middle is 900.
		int nWidth = m_pBodyRect.Width();
		// 小屏时个股详情不显示左侧股票列表
		PAGESTOCKLISTWIDTH = IsSmallScreen() ? 0 : nWidth / 4;
		RIGHTQUOTEWIDTH = nWidth / 4;
		PAGELAYOUTWIDTH = nWidth - PAGESTOCKLISTWIDTH - RIGHTQUOTEWIDTH;
		m_pLeftMenuRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.left + nWidth / 5, m_pBodyRect.bottom);
		m_pRightRect = new CRect(m_pLeftMenuRect.right, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom);
		int nMid = (m_pRightRect.left + m_pRightRect.right) / 2;
		m_pTradeRect = new CRect(m_pRightRect.left, m_pRightRect.top, nMid, m_pRightRect.bottom);
		m_pTradeTableRect = new CRect(nMid, m_pRightRect.top, m_pRightRect.right, m_pRightRect.bottom);
		m_pTrendRect = new CRect(m_pBodyRect.left + PAGESTOCKLISTWIDTH, m_pBodyRect.top,
				m_pBodyRect.right - RIGHTQUOTEWIDTH, m_pBodyRect.top + m_pBodyRect.Height() * 2 / 3);

		if (nPageType == 2004) {
			// 启动页占满整个画布, 不建标题栏和工具栏
			CRect rHead = new CRect(0, 0, Rc.GetCanvasWidth(), Rc.GetCanvasHeight());
			m_vCommView = manager.createPage(Rc.m_pActivity, this, nPageType, new CRect(rHead), false, true);
			placeView(m_vCommView, rHead, nPageType);
		} else {
			// 2049 is replaced by the configured start home page; every other type is loaded as a
			// ranking page.
			SetHQToPaiMing(nPageType == 2049 ? Pub.m_nStartHomePage : nPageType, false);
		}
	}

	public void InitBar() {
		if (m_vTitleBar == null) {
			// Each bar is created only once and survives clearPad, which skips these views.
			m_vTitleBar = manager.createPage(Rc.m_pActivity, this, 1503, new CRect(m_pTitleBarRect), false, true);
			placeView(m_vTitleBar, m_pTitleBarRect, 1503);
		}
		if (m_vToolBar == null) {
			m_vToolBar = manager.createPage(Rc.m_pActivity, this, 1504, new CRect(m_pToolBarRect), false, true);
			placeView(m_vToolBar, m_pToolBarRect, 1504);
		}
		if (m_vScollBar == null) {
			m_vScollBar = manager.createPage(Rc.m_pActivity, this, 1099, new CRect(m_pScollBarRect), false, true);
			placeView(m_vScollBar, m_pScollBarRect, 1099);
		}
	}

	public boolean IsSmallScreen() {
		// The threshold is 960 dp converted to pixels by Dip2Pix and compared with the canvas
		// width.
		return Rc.GetCanvasWidth() < Rc.GetIns().Dip2Pix(960);
	}

	/** 当前排名是否自选股 */
	public boolean IsUserStock() {
		return m_nPaiMingPageType == 1001 || m_nPaiMingPageType == 1516;
	}

	/** 是否个股(非指数) */
	public boolean isGeGuStock() {
		return !Rc.GetIns().IsIndexStockType(FormBase.m_byteStockType);
	}

	/** 不在交易界面(无左侧交易菜单)时交易表格自己显示标题 */
	public boolean isOnlyTradePaiMing() {
		return m_nPageType != 2 && m_nPageType != 3;
	}

	public void setTitle(String sTitle) {
		// The ranking title is kept only while on the ranking screen, so the stock-detail screen
		// (type 1) can show it beside the stock title.
		if (m_nPageType == 0)
			m_sPaiMingTitle = sTitle;
		if (m_vTitleBar instanceof PadTitleBar)
			((PadTitleBar) m_vTitleBar).setTitle(m_nPageType, m_nPageType == 1 ? m_sPaiMingTitle : "", sTitle);
	}

	public void setInfoTitle(String sTitle) {
		if (m_vTitleBar instanceof PadTitleBar)
			((PadTitleBar) m_vTitleBar).setInfoMidTitle(sTitle);
		setTitle(sTitle);
	}

	// ---------------- 排名 ----------------

	/** 显示排名页面(左侧行情菜单+排名) */
	public void SetHQToPaiMing(int nPageType, boolean bBack) {
		InitBar();
		clearPad(m_vPaiMing, m_vHqLeftMenu);
		m_nPageType = 0;
		m_bTrendFull = false;
		if (m_vHqLeftMenu == null)
			m_vHqLeftMenu = manager.createPage(Rc.m_pActivity, this, 1202, new CRect(m_pLeftMenuRect), false, false);
		placeView(m_vHqLeftMenu, m_pLeftMenuRect, 1202);
		LoadPaiMing(nPageType, bBack);
		// 左侧菜单选中对应项
		CanvasInterface menu = canvasOf(m_vHqLeftMenu);
		if (menu != null)
			menu.ResizePage(new CRect(m_pLeftMenuRect), "" + nPageType);
	}

	/** 行情菜单选中的市场(PARAM_HQMENUACTION)进入排名 */
	public void SetLeftMenuToPaiMing(String sAction) {
		int nAction = Pub.parseInt(sAction);
		// Action 20196, or one accepted by IsHtscZjlxBlockZhishu, opens page 1208; any other
		// action opens 1505.
		SetHQToPaiMing(nAction == 20196 || Rc.IsHtscZjlxBlockZhishu(nAction) ? 1208 : 1505, false);
	}

	/** 建立(或沿用)排名页面; bBack 为返回到已有的排名, 不重新请求 */
	public void LoadPaiMing(int nPageType, boolean bBack) {
		// Example: with 1505 shown, asking for 1505 without bBack rebuilds it for the new market;
		// asking with bBack keeps and resizes it, and reloads it only if it was detached.
		boolean bSame = m_vPaiMing != null && m_nPaiMingPageType == nPageType;
		// 1505/1208 的市场随行情菜单变化, 不是返回时重建
		if (bSame && (bBack || (nPageType != 1505 && nPageType != 1208))) {
			// 小屏个股详情时列表被移开, 刷新已停
			boolean bDetached = m_vPaiMing.getParent() != this;
			resize(m_vPaiMing, m_pRightRect, "");
			if (!bBack || bDetached)
				refresh(m_vPaiMing);
		} else {
			// removePadView ignores null, so on the first load this only creates the page.
			removePadView(m_vPaiMing);
			m_vPaiMing = manager.createPage(Rc.m_pActivity, this, nPageType, new CRect(m_pRightRect), false, false);
			m_nPaiMingPageType = nPageType;
		}
		placeView(m_vPaiMing, m_pRightRect, nPageType);
		m_vCommView = m_vPaiMing;
		// 启动页显示期间预先载入的排名放在启动页之下
		View vHead = getViewByTag(2004);
		if (vHead != null)
			bringChildToFront(vHead);
	}

	// ---------------- 个股详情 ----------------

	public void HandleStockDetail() {
		SetHQToStockDetail(FormBase.m_byteStockType);
	}

	/** 个股详情: 左侧股票列表, 中间分时(场外基金为K线)和资讯, 右侧报价 */
	public void SetHQToStockDetail(int nStockType) {
		InitBar();
		// bNew is true when arriving from another screen: every body page except the ranking list
		// is removed and the trend, quote and info pages are rebuilt. When already on detail, for
		// example stepping to the next stock, they are only resized with the new code.
		boolean bNew = (m_nPageType != 1);
		int nTrendType = Rc.GetIns().IsOutFundStockType(nStockType) ? 1004 : 1003;
		if (bNew)
			clearPad(m_vPaiMing);
		m_nPageType = 1;
		m_bTrendFull = false;
		String sCode = FormBase.m_StockCode;

		CRect rList = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.left + PAGESTOCKLISTWIDTH, m_pBodyRect.bottom);
		if (m_vPaiMing != null) {
			if (PAGESTOCKLISTWIDTH > 0) {
				placeView(m_vPaiMing, rList, m_nPaiMingPageType);
				resize(m_vPaiMing, rList, "");
			} else {
				// Only detached: the reference is kept, so LoadPaiMing can reuse it and sees a
				// parent other than this as detached.
				removePadView(m_vPaiMing);
			}
		}
		// The trend page is also rebuilt when its type must change, for example when moving from a
		// stock shown as 1003 to an out-of-market fund that needs 1004.
		if (bNew || m_vTrend == null || getPageType(m_vTrend) != nTrendType) {
			removePadView(m_vTrend);
			m_vTrend = manager.createPage(Rc.m_pActivity, this, nTrendType, new CRect(m_pTrendRect), false, false);
			placeView(m_vTrend, m_pTrendRect, nTrendType);
		} else {
			resize(m_vTrend, m_pTrendRect, sCode);
		}
		CRect rQuote = new CRect(m_pBodyRect.right - RIGHTQUOTEWIDTH, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom);
		if (bNew || m_vQuote == null) {
			m_vQuote = manager.createPage(Rc.m_pActivity, this, 1002, new CRect(rQuote), false, false);
			placeView(m_vQuote, rQuote, 1002);
		} else {
			resize(m_vQuote, rQuote, sCode);
		}
		// m_nPageType is already 1 here, so an existing 1511 page is resized into place and shown
		// again inside getLevel2Rect.
		CRect rInfo = getLevel2Rect(1511, false);
		if (bNew || m_vStockInfo == null) {
			m_vStockInfo = new TztPadStockWebInfo(Rc.m_pActivity, this, 1511, new CRect(rInfo));
			placeView(m_vStockInfo, rInfo, 1511);
		} else {
			resize(m_vStockInfo, rInfo, sCode);
		}
		m_vCommView = m_vTrend;
		setTitle(StockNameCode(0));
	}

	/** 标题栏左右箭头: 19 上一只, 20 下一只, 由股票列表移动选中行后回调 SetHQToStockDetail */
	public void SetStockDetailUpDown(int nKeyCode) {
		CanvasInterface list = canvasOf(m_vPaiMing);
		if (list != null)
			list.onKeyUp(nKeyCode);
	}

	/** 个股资讯(1511)的区域; bBig 时占满主体(界面类型 6), 否则在分时下方 */
	public CRect getLevel2Rect(int nPageType, boolean bBig) {
		CRect rect = bBig ? new CRect(m_pBodyRect)
				: new CRect(m_pTrendRect.left, m_pTrendRect.bottom, m_pTrendRect.right, m_pBodyRect.bottom);
		View v = getViewByTag(nPageType);
		// Modes switch and pages resize only on the detail screen or its big info view; on any
		// other screen this just returns the rectangle.
		if (v != null && (m_nPageType == 1 || m_nPageType == 6)) {
			m_nPageType = bBig ? 6 : 1;
			m_bTrendFull = false;
			// Big mode hides the other detail pages; switching back shows them and gives the trend
			// its rectangle again.
			setDetailVisible(!bBig, v);
			resize(v, rect, "");
			if (!bBig)
				resize(m_vTrend, m_pTrendRect, "");
			if (m_vTitleBar instanceof PadTitleBar)
				((PadTitleBar) m_vTitleBar).repaint();
		}
		return rect;
	}

	/** 双击分时/K线: 在占满主体和原区域之间切换 */
	public void setTrendDoubleClick() {
		if (m_nPageType != 1 || m_vTrend == null)
			return;
		// Full mode hides the list, quote and info pages; toggling back makes them visible and
		// restores m_pTrendRect.
		m_bTrendFull = !m_bTrendFull;
		setDetailVisible(!m_bTrendFull, m_vTrend);
		resize(m_vTrend, m_bTrendFull ? new CRect(m_pBodyRect) : m_pTrendRect, FormBase.m_StockCode);
	}

	/** 分时数据到达后, 标题显示当前股票名称代码 */
	public void setTrendToLoadButton() {
		if (m_nPageType == 1)
			setTitle(StockNameCode(0));
	}

	/** 分时(1003)与资金流向(1255)的光标联动 */
	public void setTrendZjlsLianDong(boolean bFromTrend, int nSelIndex, boolean bShowLine) {
		// A cursor move in one chart updates the other: a call from the trend looks up the 1255
		// page, any other call looks up the 1003 page.
		View v = findPage(this, bFromTrend ? 1255 : 1003);
		if (v instanceof TrendCanvas)
			((TrendCanvas) v).setTrendZjlsLianDong(nSelIndex, bShowLine);
	}

	/** 编辑自选股结束后刷新自选列表 */
	public void setCloseEditUserStock() {
		if (IsUserStock())
			refresh(m_vPaiMing);
	}

	// ---------------- 交易 ----------------

	/** 交易登录后要进入的页面; 页面号乘 10 标记需交易登录, ChangeInfoPage 据此还原 */
	public void SetJyLoginType(int nPageType) {
		Rc.SetGotoFunction(nPageType * 10);
	}

	public void ChangeToTradeBuy() {
		ChangeToTrade(2103);
	}

	public void ChangeToTradeSell() {
		ChangeToTrade(2104);
	}

	private void ChangeToTrade(int nPageType) {
		Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
		// The stock code is stored first, so it is already set whether the trade page opens now or
		// after the 2050 login popup.
		if (Rc.isTradeLogined) {
			SetTrade(nPageType);
		} else {
			SetJyLoginType(nPageType);
			Rc.GetIns().toPopupWindow(2050, null, null, this);
		}
	}

	/** 普通交易: 左侧交易菜单, 业务页面, 持仓表格 */
	public void SetTrade(int nPageType) {
		setTradeMode(2, 1203, 2107, nPageType);
	}

	/** 融资融券交易: 左侧融资融券菜单, 业务页面, 信用持仓表格 */
	public void SetRZRQTrade(int nPageType) {
		setTradeMode(3, 1201, 4009, nPageType);
	}

	private void setTradeMode(int nMode, int nMenuType, int nTableType, int nPageType) {
		InitBar();
		// The menu is kept only if it already has the requested type, so switching between
		// ordinary (1203) and margin (1201) trade rebuilds it; getPageType gives 0 for a view
		// without CanvasInterface, which also forces a rebuild.
		boolean bMenu = m_vTradeLeftMenu != null && getPageType(m_vTradeLeftMenu) == nMenuType;
		clearPad(bMenu ? m_vTradeLeftMenu : null);
		m_nPageType = nMode;
		m_bTrendFull = false;
		if (!bMenu)
			m_vTradeLeftMenu = manager.createPage(Rc.m_pActivity, this, nMenuType, new CRect(m_pLeftMenuRect), false, false);
		placeView(m_vTradeLeftMenu, m_pLeftMenuRect, nMenuType);
		// clearPad has already removed the old trade page and table, so the references are dropped
		// before the new ones are built.
		m_vTradeActivity = null;
		m_vTradeTable = null;
		// The table is placed before the business page, and the business page ends up as
		// m_vCommView.
		SetLeftMenuToTradeTable("" + nTableType);
		showTradeActivity(nPageType);
	}

	public void SetTradeActivity(int nPageType) {
		// On either trade screen only the business page is replaced, keeping the current menu and
		// table; from any other screen this enters ordinary trade mode.
		if (m_nPageType == 2 || m_nPageType == 3)
			showTradeActivity(nPageType);
		else
			SetTrade(nPageType);
	}

	public void SetRzrqTradeActivity(int nPageType) {
		// Uses the same check as SetTradeActivity, but from a non-trade screen it enters margin
		// trade mode.
		if (m_nPageType == 2 || m_nPageType == 3)
			showTradeActivity(nPageType);
		else
			SetRZRQTrade(nPageType);
	}

	private void showTradeActivity(int nPageType) {
		removePadView(m_vTradeActivity);
		m_vTradeActivity = manager.createPage(Rc.m_pActivity, this, nPageType, new CRect(m_pTradeRect), false, false);
		placeView(m_vTradeActivity, m_pTradeRect, nPageType);
		m_vCommView = m_vTradeActivity;
	}

	/** 左侧交易菜单选中的查询表格 */
	public void SetLeftMenuToTradeTable(String sAction) {
		int nPageType = Pub.parseInt(sAction);
		// Replaces the previous table; the page number comes from the menu action string through
		// Pub.parseInt.
		removePadView(m_vTradeTable);
		m_vTradeTable = manager.createPage(Rc.m_pActivity, this, nPageType, new CRect(m_pTradeTableRect), false, false);
		placeView(m_vTradeTable, m_pTradeTableRect, nPageType);
	}

	/** 担保品划转方向: 0 划入信用账户(列普通持仓), 1 划出信用账户(列信用持仓) */
	public void changeDanBaoPinHuaZhuanDirection(int nIndex) {
		SetLeftMenuToTradeTable(nIndex == 0 ? "2107" : "4009");
	}

	public void SetFundDingTouKaiHu() {
		SetTradeActivity(2604);
	}

	public void SetFundDingTouModify() {
		SetTradeActivity(2605);
	}

	/** 表格中选中的代码交给业务页面 */
	public void SetTradeStock(String sStockCode) {
		setActivityStock(sStockCode);
	}

	public void SetRZRQStock(String sStockCode, int nFromPageType) {
		setActivityStock(sStockCode);
	}

	public void SetTradeFundStock(String sStockCode, int nFromPageType) {
		setActivityStock(sStockCode);
	}

	public void SetTradeLiCaiFundStock(String sStockCode, int nFromPageType) {
		setActivityStock(sStockCode);
	}

	public void SetTradeJiHeFundStock(String sStockCode) {
		setActivityStock(sStockCode);
	}

	public void SetTradeBJHGStock(String sStockCode) {
		setActivityStock(sStockCode);
	}

	public void SetTradeFundETF(String sStockCode, int nFromPageType) {
		setActivityStock(sStockCode);
	}

	public void SetTradeFundOTC(String sStockCode, int nFromPageType) {
		setActivityStock(sStockCode);
	}

	private void setActivityStock(String sStockCode) {
		Pub.SetParam("PARAM_STOCKCODE", sStockCode);
		// Pages implementing TradeInterface read the stored code again; other pages only get the
		// parameter.
		if (m_vTradeActivity instanceof TradeInterface)
			((TradeInterface) m_vTradeActivity).SetReqStockCode();
	}

	// ---------------- 网页/服务/资讯 ----------------

	/** 整个主体显示配置项 sUrlSetting 的网页 */
	public void SetWebInfo(String sUrlSetting, int nPageType) {
		InitBar();
		// With no views to keep, every body page is removed.
		clearPad();
		m_nPageType = 4;
		m_vWebView = newWeb(sUrlSetting, nPageType, m_pBodyRect);
		placeView(m_vWebView, m_pBodyRect, nPageType);
		m_vCommView = m_vWebView;
	}

	/** 服务: 左侧服务菜单, 右侧网页 */
	public void SetServiceWeb(String sUrlSetting, int nPageType) {
		showServiceMenu();
		m_vWebView = newWeb(sUrlSetting, nPageType, m_pRightRect);
		placeView(m_vWebView, m_pRightRect, nPageType);
		m_vCommView = m_vWebView;
	}

	/** 服务: 左侧服务菜单, 右侧页面 */
	public void SetServiceActivity(int nPageType) {
		showServiceMenu();
		m_vCommView = manager.createPage(Rc.m_pActivity, this, nPageType, new CRect(m_pRightRect), false, false);
		placeView(m_vCommView, m_pRightRect, nPageType);
		// m_vWebView follows the new page, so LoadWeb reuses it only when it is a web page.
		m_vWebView = (m_vCommView instanceof WebLayout) ? (WebLayout) m_vCommView : null;
	}

	private void showServiceMenu() {
		InitBar();
		clearPad(m_vServiecLeftMenu);
		m_nPageType = 5;
		if (m_vServiecLeftMenu == null)
			m_vServiecLeftMenu = manager.createPage(Rc.m_pActivity, this, 1204, new CRect(m_pLeftMenuRect), false, false);
		placeView(m_vServiecLeftMenu, m_pLeftMenuRect, 1204);
	}

	/** 在当前网页中载入; 没有网页时 bWebInfo 为整页网页, 否则为服务网页 */
	public void LoadWeb(String sUrlSetting, int nPageType, boolean bWebInfo) {
		// A web page removed by a later clearPad no longer has this parent, so a new page is built
		// instead of loading into the detached one.
		if (m_vWebView == null || m_vWebView.getParent() != this) {
			if (bWebInfo)
				SetWebInfo(sUrlSetting, nPageType);
			else
				SetServiceWeb(sUrlSetting, nPageType);
			return;
		}
		// When the page is reused, its tag becomes the new page type and it reloads with the URL
		// built from the setting.
		m_vWebView.setTag("" + nPageType);
		m_vWebView.initUrl();
		m_vWebView.loadUrl(m_vWebView.HttpServerUrl(sUrlSetting));
	}

	/** 营业部导航 */
	public void SetYYBDaoHang() {
		SetWebInfo("tztyywdurl", 1951);
		setTitle("营业部导航");
	}

	/** 资讯中心(1508) */
	public void SetInfoCenter(int nAction, boolean bBack) {
		InitBar();
		clearPad();
		m_nPageType = 7;
		m_vCommView = manager.createPage(Rc.m_pActivity, this, 1508, new CRect(m_pBodyRect), bBack, false);
		placeView(m_vCommView, m_pBodyRect, 1508);
		// Cleared so that a later LoadWeb builds a new web page rather than loading into the old
		// one.
		m_vWebView = null;
	}

	private WebLayout newWeb(String sUrlSetting, int nPageType, CRect rect) {
		WebLayout web = new WebLayout(Rc.m_pActivity, this, nPageType, new CRect(rect));
		web.HttpServerUrl(sUrlSetting);
		web.createReq(false);
		return web;
	}

	// ---------------- 按键与生命周期 ----------------

	/** 返回键: 排名界面提示退出, 个股资讯大页面回个股详情, 其它回排名 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyUp(keyCode, event);
		// An open popup takes the back key first and is only closed.
		if (Rc.GetIns().isPopWndShow()) {
			Rc.GetIns().ClosePopupWindow();
			return true;
		}
		switch (m_nPageType) {
		case 0:
			StartSystemQiutDialog();
			break;
		case 6:
			SetHQToStockDetail(FormBase.m_byteStockType);
			break;
		default:
			// bBack keeps the existing ranking when its type matches; if no ranking was ever
			// loaded (type 0), the start home page is used.
			SetHQToPaiMing(m_nPaiMingPageType > 0 ? m_nPaiMingPageType : Pub.m_nStartHomePage, true);
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		// Only the current page is resumed, not every pane on screen.
		CanvasInterface c = getCanvasInterface(m_vCommView);
		if (c != null)
			c.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CanvasInterface c = getCanvasInterface(m_vCommView);
		if (c != null)
			c.onActivityResult(requestCode, resultCode, data);
	}

	/** 平板上同时显示多个页面, 取给定视图的接口; null 时取当前视图 */
	@Override
	public CanvasInterface getCanvasInterface(View v) {
		return canvasOf(v == null ? m_vCommView : v);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int nCount = getChildCount();
		for (int i = 0; i < nCount; i++) {
			View v = getChildAt(i);
			// GONE children, such as detail pages hidden by full or big mode, are neither measured
			// nor placed.
			if (v.getVisibility() == GONE)
				continue;
			CRect rect = m_pViewRect.get(v);
			if (rect == null) {
				// For example, a body spanning 0..1200 with ProgressBarSize 100 gives x =
				// (0+1200-100)/2 = 550, which centres the bar.
				if (v == m_vProgressBar) {
					int x = (m_pBodyRect.left + m_pBodyRect.right - ProgressBarSize) / 2;
					int y = (m_pBodyRect.top + m_pBodyRect.bottom - ProgressBarSize) / 2;
					rect = new CRect(x, y, x + ProgressBarSize, y + ProgressBarSize);
				} else {
					rect = m_pBodyRect;
				}
			}
			// Each child is measured at exactly its rectangle before layout, so its size matches
			// the area it is placed in.
			v.measure(MeasureSpec.makeMeasureSpec(rect.Width(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(rect.Height(), MeasureSpec.EXACTLY));
			v.layout(rect.left, rect.top, rect.right, rect.bottom);
		}
	}

	// ---------------- 内部 ----------------

	private void placeView(View v, CRect rect, int nTag) {
		if (v == null)
			return;
		// The rectangle is stored before addView, with the page type passed as a string tag;
		// requestLayout then lets onLayout apply it.
		m_pViewRect.put(v, rect);
		addView(v, "" + nTag);
		requestLayout();
	}

	private void resize(View v, CRect rect, String sStockCode) {
		if (v == null)
			return;
		// Unlike placeView this does not add the view; the page learns its new area and stock code
		// through ResizePage.
		m_pViewRect.put(v, rect);
		CanvasInterface c = canvasOf(v);
		if (c != null)
			c.ResizePage(new CRect(rect), sStockCode);
		requestLayout();
	}

	private void refresh(View v) {
		CanvasInterface c = canvasOf(v);
		if (c != null)
			c.createReq(false);
	}

	private void removePadView(View v) {
		if (v == null)
			return;
		// Stops the page's refresh timer before detaching it and forgets its rectangle, so
		// onLayout no longer uses it.
		CancelRefreshTimer(v);
		removeView(v);
		m_pViewRect.remove(v);
	}

	/** 移去主体中的页面(标题栏、工具栏、跑马灯、进度条和 pKeep 中的页面留下) */
	private void clearPad(View... pKeep) {
		// Iterates from the end because removeViewAt shifts the indexes of later children.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View v = getChildAt(i);
			if (v == m_vTitleBar || v == m_vToolBar || v == m_vScollBar || v == m_vProgressBar)
				continue;
			boolean bKeep = false;
			for (View k : pKeep)
				if (k == v)
					bKeep = true;
			if (bKeep)
				continue;
			CancelRefreshTimer(v);
			removeViewAt(i);
			m_pViewRect.remove(v);
		}
		// Makes any remaining detail pages visible again, so a page hidden by full or big mode
		// does not stay GONE after being kept.
		setDetailVisible(true, null);
	}

	/** 个股详情中除放大页面 vBig 外的其它页面 */
	private void setDetailVisible(boolean bVisible, View vBig) {
		int nVisible = bVisible ? VISIBLE : GONE;
		View[] pViews = { m_vPaiMing, m_vTrend, m_vQuote, m_vStockInfo };
		for (View v : pViews)
			if (v != null && v != vBig && v.getParent() == this)
				v.setVisibility(nVisible);
	}

	private int getPageType(View v) {
		CanvasInterface c = canvasOf(v);
		return c == null ? 0 : c.getPageType();
	}

	private CanvasInterface canvasOf(View v) {
		// Pages wrapped in MyScrollView are reached through m_pView, so callers get the inner
		// page's interface.
		if (v instanceof MyScrollView)
			v = ((MyScrollView) v).m_pView;
		return (v instanceof CanvasInterface) ? (CanvasInterface) v : null;
	}

	/**
	 * Depth-first search through nested view groups that returns the first page of the given type.
	 */
	private View findPage(ViewGroup vg, int nPageType) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof CanvasInterface && ((CanvasInterface) v).getPageType() == nPageType)
				return v;
			if (v instanceof ViewGroup) {
				View f = findPage((ViewGroup) v, nPageType);
				if (f != null)
					return f;
			}
		}
		return null;
	}
}
