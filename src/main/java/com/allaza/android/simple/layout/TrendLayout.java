/*
 * Builds a stock quote screen as a vertical stack: a top quote strip, a row of tab buttons, one
 * main content view chosen by a numeric page type, and, when configured, a bottom row of quick
 * trade buttons. CaltRect derives all rectangles from the body rect, and CreatePage adds the views
 * in that vertical order. doDealAfterGetData swaps the main view when a tab is chosen. The current
 * stock comes from static FormBase fields, and its market category from getHqBarType is cached in
 * m_nHqBarTypeType. A category change rebuilds the tab bar and can send the page back to the trend
 * view 1003. Each main view is created on first use and reused afterwards.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.allaza.android.simple.ui.DaPanCangWei;
import com.allaza.android.simple.ui.HqTopCanvas;
import com.allaza.android.simple.ui.TableL2HQCanvas;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

public class TrendLayout extends HqBarLayout {
	/**
	 * Static, so every CreatePage call replaces the single top quote view seen by all instances of
	 * this layout.
	 */
	public static HqTopCanvas m_vTopQuote;
	public TrendCanvas m_vTrend;
	public DetailsLauout m_vDetail;
	public DetailsLauout m_vMinute;
	public MyScrollView m_vDDJK;
	public DaPanCangWei m_vDpCw;
	public WebLayout m_vWSTF10;
	public TableL2HQCanvas m_vHtscZjlx;// 主力资金流向

	/**
	 * Market categories returned by getHqBarType. They select the tab button config key in
	 * CreateHqBar and the set of pages allowed in changeHqBarType.
	 */
	final int HQBARTYPE_INDEX = 0, HQBARTYPE_INDEXOTHERS = 3, HQBARTYPE_HUSHEN = 1, HQBARTYPE_OTHERS = 2, HQBARTYPE_HUSHEN_A = 4;
	public LinearLayout m_vTrendTradeLayout;
	/**
	 * Height of the bottom trade row. CaltRect sets it only when IsShowBottomTradeView is true;
	 * otherwise it stays 0.
	 */
	private int m_nTrendTradeViewHeight = 0;

	public TrendLayout(Activity contextActivity, View pView, int nType,
			CRect pRect) {
		super(contextActivity, pView, nType, pRect);
		d.m_nPageType = nType;
		// On phone UI builds, the body rect is taken from the hosting view group rather than from
		// the one the base constructor set.
		if (Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone) {
			m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
		}
		// Any view type outside this list starts on the trend page 1003. This includes 1605, 1627
		// and 1258, even though CreateMainView can build them.
		switch (m_nCurrViewType) {
		case 1003:
		case 1002:
		case 1250:
		case 1604:
		case 1252:// 多空监控
		case 1024:
		case 1020:
		case 1540:
		case 1946:// WSTF10
		case 1541:// 股价异动
			break;
		default:
			m_nCurrViewType = 1003;
			break;
		}
		// Records the starting category before onInit, so later CreateHqBar calls compare against
		// the stock shown at construction.
		m_nHqBarTypeType = getHqBarType(false);
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		try{
		// Empty stored code means no stock has been requested yet.
		boolean bFirst = Pub.IsStringEmpty(mLocalStockCode);
		boolean bResizePage = false;
		// The stock type differs from the last request, so the tab bar may need other buttons.
		if (mLocalStockType != FormBase.m_byteStockType) {
			CreateHqBar(m_nCurrViewType);
			// On the trend page, crossing between Hushen/index types and other types changes the
			// layout height, so the page is rebuilt instead of just re-requested.
			if (!bFirst && m_nCurrViewType == 1003) {// 当股票类型变化时
				boolean lastTrue = IsHushenAndIndexStockType(mLocalStockType);
				boolean currTrue = IsHushenAndIndexStockType(FormBase.m_byteStockType);
				if (lastTrue != currTrue) {
					m_nCurrViewType = 1003;
					bResizePage = true;
				}
			}
		}
		// Remembered so the next call can detect a stock or type change.
		mLocalStockCode = FormBase.m_StockCode;
		mLocalStockType = FormBase.m_byteStockType;
		// May return 1003 when the current page is not offered for the new market category.
		int nAction = changeHqBarType(m_nCurrViewType);
		// A rebuild goes through doDealAfterGetData. Otherwise only the current canvas is asked to
		// send its request, and nothing is sent on the first call.
		if (bResizePage || nAction != m_nCurrViewType) {
			// 当股票类型变化 点击TAB按钮时不跳转页面
			doDealAfterGetData(m_nCurrViewType);
		} else {
			if (!bFirst && getCanvasInterface() != null) {
				// 设置横屏的方向，走势图不响应方向
				if (Rc.IsSetRequestedOrientation()) {
					PhoneViewGroup pvg = (PhoneViewGroup) record
							.getViewGroup(m_pView);
					// Only trend, technical and flow-style views may follow device orientation.
					// Page 1603 stays portrait.
					if (pvg.m_vCommView instanceof HqViewFlow
							|| pvg.m_vCommView instanceof com.allaza.android.simple.compages.LandScapeLayout
							|| pvg.m_vCommView instanceof TrendCanvas
							|| pvg.m_vCommView instanceof TechCanvas) {
						if (getPageType() == 1603) {// 全屏走势图
							Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);
						} else {
							Rc.set_SCREEN_ORIENTATION_USER(m_pView);// 设置横屏显示
						}
					}
				}
				getCanvasInterface().createReq(IsBg);
			}
		}
		}catch(Exception e){}
		TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(getContext(),
				Rc.m_pActivity);
		tipView.setViewGroupBase(record.getViewGroup(m_pView));
		tipView.showView(d.m_nPageType);
	}

	@Override
	public void createBackReq(boolean IsBg) {
		// The base request goes first, then the one for the visible content view.
		super.createBackReq(IsBg);
		CanvasInterface v = getCanvasInterface();
		if (v != null)
			v.createBackReq(IsBg);
	}

	@Override
	public CanvasInterface getCanvasInterface() {
		// This local variable shadows the field of the same name, which is why case 1020 uses
		// this.m_vDetail.
		CanvasInterface m_vDetail = null;
		switch (m_nCurrViewType) {
		case 1003:
		case 1605:
		case 1627:
			m_vDetail = m_vTrend;
			break;
		case 1020:
			m_vDetail = this.m_vDetail;
			break;
		case 1024:
			m_vDetail = m_vMinute;
			break;
		case 1252:
			// The market monitor page is a scroll view; its inner m_pView is the canvas that
			// handles requests.
			m_vDetail = (CanvasInterface) m_vDDJK.m_pView;
			break;
		case 1258:
			m_vDetail = m_vHtscZjlx;
			break;
		case 1540:
			m_vDetail = m_vDpCw;
			break;
		case 1946:
			m_vDetail = m_vWSTF10;
			break;
		// Types without their own view, such as 1541, 1002 and 1250, resolve to the trend view.
		// The result is null when that view has not been created yet.
		default:
			m_vDetail = m_vTrend;
		}
		return m_vDetail;
	}

	@Override
	public int getPageType() {
		CanvasInterface v = getCanvasInterface();
		// Returns -1 when no content view exists.
		return v == null ? -1 : v.getPageType();
	}

	@Override
	public void onInit() {
		// Children are cleared and the rects computed first, because CreatePage sizes every view
		// from them.
		removeAllViews();
		this.setOrientation(VERTICAL);
		CaltRect();
		CreatePage(m_nCurrViewType);
	}

	/** 计算上下的大小 */
	public void CaltRect() {
		// Top quote strip: the top nTopQuoteHeight pixels of the body.
		m_pTopQuoteRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);
		// Tab bar height is 6.5% of the canvas height, for example 1280 * 13 / 200 = 83. On phones
		// it is raised to title height minus 5: a title of 90 gives 85.
		int nHqBarHeight = Rc.GetCanvasHeight() * 13 / 200;// 按钮行的高度
		if (nHqBarHeight < Rc.getTitleHeight()
				&& Rc.cfg.IsPhone)
			nHqBarHeight = Rc.getTitleHeight() - 5;

		// When the type is still unknown (0) but a code is set, the type is read from the user's
		// local stock list and written back to the static FormBase field.
		if (FormBase.m_byteStockType == 0
				&& !Pub.IsStringEmpty(FormBase.m_StockCode)
				&& record.m_pUserStockLocal != null) {
			LinkedList<ListViewItem> pRetData = record.m_pUserStockLocal
					.QueryUserStockLocal(FormBase.m_StockCode, 1);
			if (pRetData != null
					&& (pRetData.size() >= 1 && pRetData.get(0) != null)
					&& (pRetData != null && pRetData.get(0) != null)) {
				FormBase.m_byteStockType = Pub
						.parseInt(pRetData.get(0).text3);
			}
		}

		// The tab bar gets height only for Hushen, index, other-index or still-unknown types.
		// Other markets get a zero-height bar.
		if (record.IsHuShenStockType(FormBase.m_byteStockType)
				|| record.IsIndexStockType(FormBase.m_byteStockType)
				|| record.IsIndexStockTypeOther(FormBase.m_byteStockType)
				|| FormBase.m_byteStockType == 0)
			m_pHqBarRect = new CRect(m_pBodyRect.left, m_pTopQuoteRect.bottom,
					m_pBodyRect.right - m_nBorderPadding,
					m_pTopQuoteRect.bottom + nHqBarHeight);
		else
			m_pHqBarRect = new CRect(m_pBodyRect.left, m_pTopQuoteRect.bottom,
					m_pBodyRect.right - m_nBorderPadding, m_pTopQuoteRect.bottom);

		// The trade row height follows the button image's aspect ratio at a quarter of the bar
		// width, plus 2dp. For example, a 720 px bar and a 180x60 image give 180 * 60 / 180 = 60,
		// plus 2dp.
		if (IsShowBottomTradeView()) {
			int nImgWidth = getResources().getDrawable(
					Pub.getDrawabelID(Rc.m_pActivity,
							"tzt_kuaisutrade_2105")).getIntrinsicWidth();
			int nImgHeight = getResources().getDrawable(
					Pub.getDrawabelID(Rc.m_pActivity,
							"tzt_kuaisutrade_2105")).getIntrinsicHeight();
			m_nTrendTradeViewHeight = ((m_pHqBarRect.Width() / 4) * nImgHeight / nImgWidth)
					+ record.Dip2Pix(2);

			// The main view's bottom leaves room for the tab bar, the trade row and one border
			// padding.
			m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right
					- m_nBorderPadding * 2, (m_pBodyRect.bottom
					- m_pHqBarRect.bottom - m_nTrendTradeViewHeight - m_nBorderPadding));

		} else {
			m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right
					- m_nBorderPadding * 2, m_pBodyRect.bottom
					- m_pHqBarRect.bottom);
		}
	}

	int m_nHqBarTypeType;

	/**
	 * Checks run in priority order: the two composite index codes, then A-shares, then Hushen,
	 * market-index or -1 types, then other indexes, else other markets. Passing true queries
	 * without updating the cached category.
	 */
	public int getHqBarType(boolean bCurrent) {
		int nType = HQBARTYPE_HUSHEN;// 沪深市场
		String code = FormBase.m_StockCode.trim().toLowerCase();
		if (code.equals("1a0001") || code.equals("2a01")) {
			nType = HQBARTYPE_INDEX;// 综指
		} else if (record.IsHuShenAStockType(FormBase.m_byteStockType)) {
			nType = HQBARTYPE_HUSHEN_A;// 沪深A股
		} else if (IsHushenStockType() || IsShowDapanStockType()
				|| FormBase.m_byteStockType == -1) {
			nType = HQBARTYPE_HUSHEN;// 沪深市场
		} else if (IsShowDapanStockOtherType()) {
			nType = HQBARTYPE_INDEXOTHERS;// 指数市场
		} else {
			nType = HQBARTYPE_OTHERS;// 其他市场
		}
		if (!bCurrent)
			m_nHqBarTypeType = nType;
		return nType;
	}

	// 股票类型变化时重建顶部按钮，并返回要显示的页面
	public int changeHqBarType(int nAction) {
		// Only a change against the cached category triggers a bar rebuild and a page check.
		int nType = getHqBarType(true);
		int nDefAction = nAction;
		boolean bExist = true;
		if (nType != m_nHqBarTypeType) {
			// CreateHqBar also updates the cached category and recomputes the rects.
			CreateHqBar(nAction);
			// 这个股票类型下的页面切换
			if (IsHaveLongHu()) {
				// With IsHaveLongHu, each category allows three pages. For example, switching to
				// HQBARTYPE_INDEX while on 1020 falls back to 1003. Without it, the requested page
				// is kept.
				switch (nType) {
				case HQBARTYPE_INDEX:
					if (nAction != 1541 && nAction != 1252 && nAction != 1540) {
						bExist = false;
					}
					break;
				case HQBARTYPE_HUSHEN:
					if (nAction != 1020 && nAction != 1252 && nAction != 1250) {
						bExist = false;
					}
					break;
				case HQBARTYPE_OTHERS:
					if (nAction != 1020 && nAction != 1002 && nAction != 1024) {
						bExist = false;
					}
					break;
				case HQBARTYPE_INDEXOTHERS:
					if (nAction != 1541 && nAction != 1020 && nAction != 1252) {
						bExist = false;
					}
					break;
				case HQBARTYPE_HUSHEN_A:
					if (nAction != 1020 && nAction != 1252 && nAction != 1250) {
						bExist = false;
					}
					break;
				}
			}
			if (!bExist) {
				nDefAction = 1003;
			}
		}
		return nDefAction;
	}

	// ===========create top bar================================
	public void CreateHqBar(int nCurrViewType) {
		int nType = getHqBarType(true);
		// The first call creates the bar. Later calls return early unless the category changed or
		// IsHaveLongHu is set.
		if (m_LayoutHqBar == null) {
			m_LayoutHqBar = new LinearLayout(getContext());
		} else {
			if (!IsHaveLongHu() && nType == m_nHqBarTypeType)
				return;
			// Bar height depends on the category, so the rects must be recomputed before sizing
			// the bar.
			if (nType != m_nHqBarTypeType) {
				m_nHqBarTypeType = nType;
				CaltRect();
			}
		}

		m_LayoutHqBar.setLayoutParams(new LinearLayout.LayoutParams(
				m_pHqBarRect.Width(), m_pHqBarRect.Height()));
		if (m_LayoutHqBar.getHeight() == 0 && m_pHqBarRect.Height() > 0) {
			m_LayoutHqBar.setLayoutParams(new LinearLayout.LayoutParams(
					m_pHqBarRect.Width(), m_pHqBarRect.Height()));
		}
		String strTopBtnName = "";
		// The category picks the config key listing the tab buttons; unknown values use the Hushen
		// list.
		switch (nType) {
		case HQBARTYPE_INDEX:
			strTopBtnName = "tzthqtopbarbtn_trend_index";
			break;
		case HQBARTYPE_OTHERS:
			strTopBtnName = "tzthqtopbarbtn_trend_OtherMarket";
			break;
		case HQBARTYPE_HUSHEN:
			strTopBtnName = "tzthqtopbarbtn_trend_HuShenMarket";
			break;
		case HQBARTYPE_INDEXOTHERS:
			strTopBtnName = "tzthqtopbarbtn_trend_indexothers";
			break;
		case HQBARTYPE_HUSHEN_A:
			strTopBtnName = "tzthqtopbarbtn_trend_HuShen_A_Market";// 沪深A股
			break;
		default:
			strTopBtnName = "tzthqtopbarbtn_trend_HuShenMarket";
			break;
		}
		// Button definitions come from the config map, split into rows, and AddTopBar builds them
		// with the current view type.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(
				strTopBtnName, 8));
		AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);
	}

	public void CreateMainView(int nCurrViewType) {
		// Set before the switch, so getCanvasInterface and createReq already target the new view.
		m_nCurrViewType = nCurrViewType;
		switch (m_nCurrViewType) {
		case 1003:// 走势图
		case 1605:
		case 1627:// 中证指数走势图
			// First use creates the trend view through the page manager; later uses resize the
			// existing one to the freshly computed main rect.
			if (m_vTrend == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,
								m_nCurrViewType, m_pMainRect, false, false);
				m_vTrend = (TrendCanvas) m_vMainView;
			} else {
				CaltRect();
				m_vTrend.setLayoutParams(new LinearLayout.LayoutParams(
						m_pMainRect.Width(), m_pMainRect.Height()));
				m_vTrend.ResizePage(m_pMainRect, "");
				m_vMainView = m_vTrend;
			}
			break;
		case 1020:// 分笔走势
			if (m_vDetail == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,
								m_nCurrViewType, m_pMainRect, false, false);
				m_vDetail = (DetailsLauout) m_vMainView;
			} else {
				m_vMainView = m_vDetail;
				// For broker IDs 2100 and 1700 the detail view is asked directly. Others go
				// through createReq, which reaches the same view through getCanvasInterface but
				// also shows the update tip.
				if (Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 1700) {
					m_vDetail.createReq(false);
				} else {
					createReq(false);
				}
			}
			break;
		case 1024:// 分钟走势
			if (m_vMinute == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,
								m_nCurrViewType, m_pMainRect, false, false);
				m_vMinute = (DetailsLauout) m_vMainView;
			} else {
				m_vMainView = m_vMinute;
				if (Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 1700) {
					m_vMinute.createReq(false);
				} else {
					createReq(false);
				}
			}
			break;
		case 1252:// 多空监控 主力排名
			if (m_vDDJK == null) {
				m_vMainView = new MyScrollView(Rc.m_pActivity,
						record.getViewGroup(m_pView),
						record.getViewGroup(m_pView).manager, m_pMainRect,
						m_nCurrViewType, false, false);
				m_vDDJK = (MyScrollView) m_vMainView;
			} else {
				m_vMainView = m_vDDJK;
				createReq(false);
			}
			break;
		case 1258: // 主力资金流向
			if (m_vHtscZjlx == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,
								m_nCurrViewType, m_pMainRect, false, false);
				m_vHtscZjlx = (TableL2HQCanvas) m_vMainView;
			} else {
				m_vMainView = m_vHtscZjlx;
				createReq(false);
			}
			break;
		case 1540:// 大盘仓位
			if (m_vDpCw == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,
								m_nCurrViewType, m_pMainRect, false, false);
				m_vDpCw = (DaPanCangWei) m_vMainView;
			} else {
				m_vMainView = m_vDpCw;
				createReq(false);
			}
			break;
		case 1946:
			// webF10
			if (m_vWSTF10 == null) {
				m_vMainView = record.getViewGroup(m_pView).manager
						.createPage(Rc.m_pActivity, m_pView,
								m_nCurrViewType, m_pMainRect, false, false);
				m_vWSTF10 = (WebLayout) m_vMainView;
			} else {
				m_vMainView = m_vWSTF10;
				createReq(false);
			}
			break;
		// Sets no view, so m_vMainView keeps its previous value. CreatePage covers this with its
		// fallback to 1003.
		case 1541:// 股价异动
			break;
		}
	}

	public void CreatePage(int nCurrViewType) {
		// top quote,create from host
		m_vTopQuote = (HqTopCanvas) record.getViewGroup(m_pView).manager
				.createPage(Rc.m_pActivity, m_pView, 1257,
						m_pTopQuoteRect, false, false);
		LinearLayout.LayoutParams lptop = new LinearLayout.LayoutParams(
				m_pTopQuoteRect.Width(), m_pTopQuoteRect.Height());
		m_vTopQuote.setLayoutParams(lptop);
		m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_topquotebg"));
		// Order of addView calls is the vertical order: quote, tab bar, main view, trade row.
		addView(m_vTopQuote);

		CreateHqBar(nCurrViewType);
		addView(m_LayoutHqBar);

		CreateMainView(nCurrViewType);
		// Types that build nothing, such as 1541 on a first build, fall back to the trend view.
		if (m_vMainView == null) {
			CreateMainView(1003);
		}
		LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(
				m_pMainRect.Width(), m_pMainRect.Height());
		m_vMainView.setLayoutParams(lpmain);
		addView(m_vMainView);

		// 根据配置加底部交易按钮
		AddTrendTradeView();
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		CanvasInterface ci = getCanvasInterface();
		// While the current view still has a request in flight, the layout is only refreshed and
		// no switch happens.
		if (ci != null) {
			boolean isSending = false;
			if (ci instanceof FormBase) {
				isSending = ((FormBase) ci).m_bHaveSending;
			} else if (ci instanceof LayoutBase) {
				isSending = ((LayoutBase) ci).m_bHaveSending;
			}
			if (isSending) {
				RefreshLayout();
				return;
			}
		}
		if (m_vMainView != null && m_vMainView.getVisibility() == View.INVISIBLE) {
			m_vMainView.setVisibility(View.VISIBLE);
		}
		// The main view is detached here and each switch case below re-adds the new one.
		this.removeView(m_vMainView);
		int changeHqBarType = changeHqBarType(nAction);
		if (changeHqBarType != m_nCurrViewType) {
			// The previous tab's button loses its selected background before the current type
			// changes.
			Button curBtn = (Button) m_LayoutHqBar
					.findViewWithTag(m_nCurrViewType);
			if (curBtn != null) {
				curBtn.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tzt_tabdefult"));
			}
			m_nCurrViewType = changeHqBarType;
		}

		Button curBtn = (Button) m_LayoutHqBar.findViewWithTag(m_nCurrViewType);
		// Returns without re-adding a main view or refreshing when the bar has no button tagged
		// with the current type.
		if (curBtn == null || curBtn.getTag() == null)
			return;
		int tag = Pub.parseInt(curBtn.getTag().toString());
		// The trade row belongs only to the 1003 tab. Other tabs take back its height and the row
		// is removed.
		if (IsShowBottomTradeView()) {
			if (tag == 1003) {
				m_pMainRect = new CRect(m_pBodyRect.left, 0,
						m_pBodyRect.right, (m_pBodyRect.bottom
								- m_pHqBarRect.bottom
								- m_nTrendTradeViewHeight - m_nBorderPadding));
			} else {
				m_pMainRect = new CRect(m_pBodyRect.left, 0,
						m_pBodyRect.right, m_pBodyRect.bottom
								- m_pHqBarRect.bottom);

				if (m_vTrendTradeLayout != null) {
					removeView(m_vTrendTradeLayout);
				}
			}
		}

		switch (tag) {
		case 1250:
		case 1002:
			// A view is rebuilt only when the button's tag matches the page that changeHqBarType
			// resolved.
			if (tag == changeHqBarType) {
				CreateMainView(tag);
				addView(m_vMainView);
			}
			break;
		case 1024:// 分钟走势
			if (tag == changeHqBarType) {
				CreateMainView(tag);
				addView(m_vMainView);
			}
			break;
		case 1003:
		case 1605:// 走势图
		case 1627:// 中证指数走势图
			if (tag == changeHqBarType) {
				CreateMainView(tag);
				addView(m_vMainView);

				// Removing and re-adding keeps the trade row below the freshly added main view.
				if (m_vTrendTradeLayout != null) {
					removeView(m_vTrendTradeLayout);
					addView(m_vTrendTradeLayout);
				}
			}
			break;
		case 1252:// 多空监控 主力排名
			if (tag == changeHqBarType) {
				CreateMainView(tag);
				addView(m_vMainView);
			}
			break;
		case 1258:// 主力资金流向
			if (tag == changeHqBarType) {
				CreateMainView(tag);
				addView(m_vMainView);
			}
			break;
		case 1540:
			if (tag == changeHqBarType) {
				CreateMainView(tag);
				addView(m_vMainView);
			}
			break;
		case 1020:
			if (tag == changeHqBarType) {
				try {
					CreateMainView(tag);
				} catch (Exception e) {
				}
				try {
					addView(m_vMainView);
				} catch (Exception e) {
				}
			}
			break;
		// Price alerts show the trend view with its order book panel switched through
		// changePankouType.
		case 1541:
			if (tag == changeHqBarType) {
				CreateMainView(1003);
				addView(m_vMainView);
				m_vTrend.changePankouType();
			}
			break;
		case 1946: {
			if (tag == changeHqBarType) {

				// Web F10 is shown only for Hushen stocks when IsHaveLongHu is set. Otherwise a
				// dialog says that this stock has no F10 chart.
				if (IsHaveLongHu()
						&& record
								.IsHuShenStockType(FormBase.m_byteStockType)) {
					CreateMainView(tag);
					addView(m_vMainView);
				} else {
					m_vMainView = m_vWSTF10;
					startDialog(tag, "", "此股票暂无图 表F10", 3);
				}
			}
			break;
		}
		}
		RefreshLayout();
	}

	/** 根据配置加底部交易按钮等 */
	private void AddTrendTradeView() {
		// The row is created once and its buttons are rebuilt from config on each call.
		if (IsShowBottomTradeView()) {
			if (m_vTrendTradeLayout == null) {
				m_vTrendTradeLayout = new LinearLayout(getContext());
			}
			m_vTrendTradeLayout.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
					m_pHqBarRect.Width(), m_nTrendTradeViewHeight);
			m_vTrendTradeLayout.setLayoutParams(lp0);

			String strTopBtnName = "";
			strTopBtnName = getBottomTradeBtnKey();
			String[][] pAyButton = Pub.SplitStr2Array(Rc
					.getMapValue().get(strTopBtnName, 8));
			if (pAyButton != null && pAyButton.length > 0) {
				m_vTrendTradeLayout.removeAllViews();
				// Each config row needs at least text (field 0) and a page type (field 1); shorter
				// rows are skipped. Weight 1 makes the buttons share the row width equally.
				for (int i = 0; i < pAyButton.length; i++) {
					String pData[] = pAyButton[i];
					if (pData == null || pData.length < 2) {
						continue;
					}
					int nPageType = Pub.parseInt(pData[1]);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							m_nTrendTradeViewHeight - record.Dip2Pix(2));
					lp.weight = 1;
					lp.gravity = Gravity.CENTER_VERTICAL;

					// Text buttons use 2 px at the outer edges and border padding between them.
					// Image-only buttons (empty text) get 1dp top and bottom margins and 1dp
					// between them.
					if (!Pub.IsStringEmpty(pData[0])) {
						lp.leftMargin = m_nBorderPadding;
						if (i == 0) {
							lp.leftMargin = 2;
						} else if (i == (pAyButton.length - 1)) {
							lp.rightMargin = 2;
						} else {
							lp.leftMargin = m_nBorderPadding;
						}
						lp.topMargin = 0;
						lp.bottomMargin = 1;
					} else {
						lp.topMargin = record.Dip2Pix(1);
						lp.bottomMargin = record.Dip2Pix(1);
						if (i > 0) {
							lp.leftMargin = record.Dip2Pix(1);
						}
					}
					Button button = addButton(pData[0], lp, nPageType);
					m_vTrendTradeLayout.addView(button);
				}
				// The row is added only when the config yields at least one entry.
				this.addView(m_vTrendTradeLayout);
			}
		}
	}

	private Button addButton(String strText,
			android.widget.LinearLayout.LayoutParams lParams, int nPageType) {
		Button button = newButton(strText, ViewGroup.LayoutParams.WRAP_CONTENT,
				0);
		// The background name is built from the page type, for example 2105 gives
		// "tzt_kuaisutrade_2105", the image CaltRect measures.
		if (nPageType > 0) {
			button.setBackgroundResource(Pub.getDrawabelID(
					Rc.m_pActivity, "tzt_kuaisutrade_"
							+ nPageType));
		}
		button.setLayoutParams(lParams);
		// The tag carries the page type to the click handler.
		button.setTag(nPageType);
		button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		button.setTextColor(getResources().getColor(
				Pub.getDrawabelID(getContext(), "tzt_white")));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != null) {
					int nPageType = (Integer) v.getTag();
					if (nPageType > 0) {
						// The current code is passed to trade only outside index markets and for
						// types 4353, 4354 or types whose 0xF000 bits equal 0x1000. For example,
						// 0x1103 & 0xF000 = 0x1000 qualifies. Otherwise it is cleared.
						if (!record.IsIndexStockMarket(FormBase.m_byteStockType)
								&& (FormBase.m_byteStockType == 4353
										|| FormBase.m_byteStockType == 4354 || ((FormBase.m_byteStockType & 0x0000F000) == 0x00001000))) {
							Rc.SetTradeStock(FormBase.m_StockCode);
						} else {
							Rc.SetTradeStock("");
						}
						// When startDialogWithHtscTyyh does not handle the page, the title
						// parameter is cleared and the view group changes to that page.
						if (!Rc.startDialogWithHtscTyyh(nPageType,
								TrendLayout.this)) {
							Pub.SetParam("PARAM_TITLE", "");
							record.getViewGroup(m_pView)
									.getCanvasInterface(null)
									.ChangePage(nPageType, true);
						}
					}
				}
			}
		});
		Paint paintHead = new Paint();
		paintHead.setTextSize(record.m_nMainFont);
		float paintwid = paintHead.measureText(strText);
		// The font is reduced by 2 when the text is wider than a quarter of the bar width.
		if (paintwid > m_pHqBarRect.Width() / 4) {
			button.setTextSize(record.m_nMainFont - 2);
		}
		return button;
	}

	/** 是否显示底部的快捷交易，配置需在沪深板块增加对应按钮 */
	private boolean IsShowBottomTradeView() {
		// True only on phones with a non-empty config entry and a broker ID other than 1500, 1602,
		// 2400 or 3100.
		boolean bIsShow = false;
		String str = getBottomTradeBtnKey();
		if (!Pub.IsStringEmpty(str)
				&& !Pub.IsStringEmpty(Rc.getMapValue().get(str,
						8)) && Rc.cfg.IsPhone) {
			switch (Rc.cfg.QuanShangID) {
			case 1500:
			case 1602:
			case 2400:
			case 3100:
				bIsShow = false;
				break;
			default:
				bIsShow = true;
				break;
			}
		}
		return bIsShow;
	}

	/** 返回走势图的底部交易按钮配置名 */
	private String getBottomTradeBtnKey() {
		String strBtnName = "";
		// Starts at 0, so any type other than an out-of-market fund gets the stock key; the
		// returned key is never empty.
		int nShowType = 0;
		if (record.IsHuShenStockType(FormBase.m_byteStockType)
				|| record.IsIndexStockType(FormBase.m_byteStockType)
				|| record.IsIndexStockTypeOther(FormBase.m_byteStockType)) {
			nShowType = 0;
		} else if (record.IsOutFundStockType(FormBase.m_byteStockType)) {// 场外基金
			nShowType = 1;
		}
		switch (nShowType) {
		case 0:
			strBtnName = "tzthqbottombarbtn_trade_trend_stock";
			break;
		case 1:
			strBtnName = "tzthqbottombarbtn_trade_trend_fund";
			break;

		default:
			break;
		}
		return strBtnName;
	}

	@Override
	public void CancelRefreshTimer() {
		// The trend view keeps its own refresh timer, which the base class does not cancel.
		if (m_vTrend != null) {
			m_vTrend.CancelRefreshTimer();
		}
		super.CancelRefreshTimer();
	}
}
