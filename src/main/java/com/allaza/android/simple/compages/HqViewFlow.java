/*
 * Hosts a swipeable pager of quote views for the current global stock and passes requests,
 * repaint, back, button and timer calls on to the view the pager has selected. The constructor
 * first builds the list of page types from the config ID and the stock type. onInit then hands
 * that list to a TztViewPager. createReq is gated on the pager being idle and may switch to
 * another page when the stock type no longer fits the list. The static FormBase stock fields are
 * shared state that both read and overwrite.
 */
package com.allaza.android.simple.compages;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.tool.viewpager.TztViewPager;
import com.allaza.android.simple.tool.viewpager.TztViewPagerChangeListener;
import com.allaza.android.simple.ui.ToolBar;

import java.util.LinkedList;

public class HqViewFlow extends LayoutBase
{
	private TztViewPager _vTztViewPager;

	/**
	 * Page types of the pager's views, in pager order; filled once before onInit hands it to the
	 * pager.
	 */
	private LinkedList<Integer> _AyViewTypeList = new LinkedList<Integer>();

	private int _nLocalPageType = 0; // 本地使用的类型

	/**
	 * Stock type seen at the last request; zero or less means it is not yet known.
	 */
	private int _nCurrentStockType = 0;

	private String m_sToobar = "coml2";

	/**
	 * Pager position at the last idle state, compared on each settle to detect a real page change.
	 */
	private int _nCurrentSelection = 0;

	/**
	 * Last scroll state reported by the pager; createReq issues nothing unless it is 0.
	 */
	private int _nCurrentViewPagerStatus = 0;

	public HqViewFlow(Activity activity, View handler, int nPageType,
					  CRect pBodyRect)
	{
		// The list must be built before onInit passes it to the pager, and _nLocalPageType must be
		// set before that build reads it.
		super(activity, handler, pBodyRect, nPageType, false);
		_AyViewTypeList.clear();
		_nLocalPageType = nPageType;
		onInitIDSTrendList();
		// The caller's page type is kept in _nLocalPageType for the default selection, while the
		// layout itself always reports 1599.
		d.m_nPageType = 1599;
		if (FormBase.m_byteStockType > 0)
		{
			_nCurrentStockType = FormBase.m_byteStockType;
		}

		Pub.SetParam("PARAM_HQMENUACTION", ""
				+ d.m_nPageType);

		// This must be set before onInit, which passes the view group to the pager.
		if (handler instanceof MyScrollView)
			_vViewGroupBase = ((MyScrollView) handler).m_pViewGroup;
		else
			_vViewGroupBase = (ViewGroupBase) handler;

		if (RefreshTimer == null)
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}

		// A fresh StockData is created before onInit builds the child views.
		record.m_pStockData = new StockData();
		onInit();

		setTitle();
		setToolBar();
		record.addRecentStock(new StockStruct(FormBase.m_StockName,
				FormBase.m_StockCode, FormBase.m_byteStockType));
	}

	public void createReq(boolean IsBg)
	{
		// 翻页滑动未停止时不请求
		if (_nCurrentViewPagerStatus != 0)
			return;
		// With no known type, the first local user-stock match for the code supplies code, name
		// and type, overwriting the shared FormBase fields.
		if (_nCurrentStockType <= 0 && record.m_pUserStockLocal != null)
		{
			LinkedList<ListViewItem> m_StockInfo = record.m_pUserStockLocal
					.QueryUserStockLocal(FormBase.m_StockCode, 1);
			if (m_StockInfo != null && m_StockInfo.size() > 0)
			{
				FormBase.m_StockCode = m_StockInfo.get(0).text1;
				Log.i("hqtrace", "FormBase.m_StockCode7="
						+ FormBase.m_StockCode);
				FormBase.m_StockName = m_StockInfo.get(0).text2;
				FormBase.m_byteStockType = Pub
						.parseInt(m_StockInfo.get(0).text3);
				_nCurrentStockType = FormBase.m_byteStockType;
				setTitle();
			}
		}
		// The list built in the constructor fits one kind of stock. A one-view list that now shows
		// a type that is not out-fund, or a longer list that now shows an out-fund type, is
		// replaced by ChangePage (1600 or 1601) without any request.
		if (_nCurrentStockType > 0
				&& _nCurrentStockType != FormBase.m_byteStockType)
		{
			_nCurrentStockType = FormBase.m_byteStockType;
			if (_AyViewTypeList.size() == 1)
			{
				if (!record.IsOutFundStockType(FormBase.m_byteStockType))
				{
					ChangePage(1600, false);
					return;
				}
			}
			else
			{
				if (record.IsOutFundStockType(FormBase.m_byteStockType))
				{
					ChangePage(1601, false);
					return;
				}
			}
		}
		_vTztViewPager.createReq(IsBg);
	}

	public void createBackReq(boolean IsBg)
	{

		if (RefreshTimer == null)
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		super.createBackReq(IsBg);
		// Requests from getSelectionView(-1), the same call the other pass-through methods use.
		CanvasInterface pCanvasInterface = (CanvasInterface) _vTztViewPager
				.getSelectionView(-1);
		if (pCanvasInterface != null)
			pCanvasInterface.createBackReq(IsBg);
	}

	public int getPageType()
	{
		if (_vTztViewPager != null)
		{
			CanvasInterface pCanvasInterface = (CanvasInterface) _vTztViewPager
					.getSelectionView(-1);
			// Reports the child's page type, not this layout's 1599; -1 when there is no pager or
			// no child.
			return pCanvasInterface != null ? pCanvasInterface.getPageType()
					: -1;
		}
		return -1;
	}

	public void repaint()
	{
		super.repaint();
		CanvasInterface pCanvasInterface = (CanvasInterface) _vTztViewPager
				.getSelectionView(-1);
		if (pCanvasInterface != null)
			pCanvasInterface.repaint();
	};

	/**
	 * @Title: setM_bHaveSending
	 * @Description:设置是否可以发送
	 * @param m_bHaveSending
	 *            参数
	 * @return void 返回类型
	 */
	public void setM_bHaveSending(boolean m_bHaveSending)
	{
		super.setM_bHaveSending(m_bHaveSending);
		// Forwarded only to a FormBase or LayoutBase child; other view kinds are left alone.
		View pView = _vTztViewPager.getSelectionView(-1);
		if (pView != null)
		{
			if (pView instanceof FormBase)
			{
				((FormBase) pView).setM_bHaveSending(m_bHaveSending);
			}
			else if (pView instanceof LayoutBase)
			{
				((LayoutBase) pView).setM_bHaveSending(m_bHaveSending);
			}
		}

	}

	@Override
	public boolean onKeyUp(int nKeyCode)
	{
		switch (nKeyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				BackPage();
				break;
			default:
				break;
		}

		// Returns true for every key code, so keys other than back are consumed without action.
		return true;
	}

	public void BackPage()
	{
		CanvasInterface pCanvasInterface = (CanvasInterface) _vTztViewPager
				.getSelectionView(-1);
		if (pCanvasInterface != null)
			pCanvasInterface.BackPage();
	}

	@Override
	public void onbtnClicked(Button hs)
	{
		switch (hs.m_nAcrion)
		{
			case 1000:
			{
				super.onbtnClicked(hs);
				break;
			}
			case 1108:
			{
				// Action 1108 refreshes in foreground mode (false), still subject to the
				// idle-pager check.
				createReq(false);
				break;
			}
			case 1119:
			{
				try
				{
					CanvasInterface pCanvasInterface = (CanvasInterface) _vTztViewPager
							.getSelectionView(-1);
					// Forwarded only when the child's page type is 1004, 1604 or 1601; any
					// exception while forwarding is swallowed.
					if (pCanvasInterface != null
							&& (pCanvasInterface.getPageType() == 1004
							|| pCanvasInterface.getPageType() == 1604 || pCanvasInterface
							.getPageType() == 1601))
						pCanvasInterface.onbtnClicked(hs);
				}
				catch (Exception ex)
				{

				}
				break;
			}
			default:
			{
				// Every action except 1514 stops this layout's own timer (super, not the children)
				// before dispatch.
				if (hs.m_nAcrion != 1514)
				{
					super.CancelRefreshTimer();
				}

				boolean IsTZTViewFlowStock = false;
				// An action equal to one of the hosted page types goes to the selected child,
				// unwrapped from MyScrollView; otherwise the base class handles it.
				for (int i = 0; i < _AyViewTypeList.size(); i++)
				{
					if (hs.m_nAcrion == _AyViewTypeList.get(i))
					{
						IsTZTViewFlowStock = true;
						break;
					}
				}

				if (IsTZTViewFlowStock)
				{
					View pView = null;
					if (_vTztViewPager instanceof TztViewPager)
					{
						pView = _vTztViewPager.getSelectionView(-1);
					}
					else
						pView = _vTztViewPager;
					if (pView != null)
					{
						if (pView instanceof MyScrollView)
							pView = ((MyScrollView) pView).m_pView;
						if (pView != null && pView instanceof CanvasInterface)
							((CanvasInterface) (pView)).onbtnClicked(hs);

					}
				}
				else
				{
					super.onbtnClicked(hs);
				}
			}
		}
	}

	/**
	 * @Title: CancelRefreshTimer @Description:
	 *         取消刷新定时器
	 */

	public void CancelRefreshTimer()
	{
        CancelAllRefreshTimer();
	}

	public void CancelAllRefreshTimer()
	{
		// Stops this layout's timer and then each pager view's timer, reaching through any
		// MyScrollView wrapper to the inner view.
		super.CancelRefreshTimer();
		if (_vTztViewPager instanceof TztViewPager)
		{
			int nCount = _vTztViewPager.getViewsCount();
			for (int i = 0; i < nCount; i++)
			{
				View pView = _vTztViewPager.getSelectionView(i);
				if (pView == null)
					continue;
				if (pView instanceof MyScrollView)
					pView = ((MyScrollView) pView).m_pView;
				((CanvasInterface) pView).CancelRefreshTimer();
			}
		}
		else if (_vTztViewPager instanceof CanvasInterface)
		{
			((CanvasInterface) _vTztViewPager).CancelRefreshTimer();
		}
	}

	private TztViewPagerChangeListener pTztViewPagerChangeListener = new TztViewPagerChangeListener()
	{

		@Override
		public void onPageSelected(int nCurrentSelectIndex)
		{

		}

		@Override
		public void onPageScrollStateChanged(int nStatus)
		{
			// Stored first so that createReq can refuse requests while a swipe is in progress.
			_nCurrentViewPagerStatus = nStatus;
			switch (nStatus)
			{
				case 0:
				{
					// On settling, a background request is sent only if the position moved, so a
					// swipe back to the same page sends nothing.
					if (_nCurrentSelection!=_vTztViewPager.getSelectionPosition())
					{
						_nCurrentSelection=_vTztViewPager.getSelectionPosition();
						_vTztViewPager.createReq(true);
					}
				}
				break;
				default:
					break;
			}
		}
	};

	private ViewGroupBase _vViewGroupBase;

	@Override
	public void onInit()
	{
		// Dot row height is the larger of font height + 1 and the quote font in pixels; font 20
		// with a 24-pixel quote font gives 24.
		int nPointHeight = FormBase.getFontHeight() + 1;
		if (nPointHeight < record.Dip2Pix(record.m_nHqFont))
		{
			nPointHeight = record.Dip2Pix(record.m_nHqFont);
		}
		boolean bShowOldToolbar = false;
		if (Rc.cfg.QuanShangID == 2800 && Rc.cfg.IsPhone)
			bShowOldToolbar = true;
		if (bShowOldToolbar)
		{
			// Shrinks the body by one title height so that the old toolbar added below the pager
			// fits.
			m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
					m_pBodyRect.right,
					m_pBodyRect.bottom - Rc.getTitleHeight());
		}
		int nDefaultSelectIndex = onInitDefaultSelectIndex();
		_vTztViewPager = new TztViewPager(getContext());
		_vTztViewPager.setLayoutParams(new LinearLayout.LayoutParams(
				m_pBodyRect.Width(), m_pBodyRect.Height()));
		_vTztViewPager.setActivity(Rc.m_pActivity);
		_vTztViewPager.setViewGroupBase(_vViewGroupBase);
		_vTztViewPager.setBodyCRect(m_pBodyRect);
		_vTztViewPager.setViewList(_AyViewTypeList);
		_vTztViewPager.setSelection(nDefaultSelectIndex);
		_vTztViewPager.setPointLayoutHeight(nPointHeight);
		_vTztViewPager.setTztViewPagerChangeListener(pTztViewPagerChangeListener);
		_vTztViewPager.showView();
		addView(_vTztViewPager);
		if (bShowOldToolbar)
		{
			// update toolbar
			ToolBar pOldToolBar = new ToolBar(Rc.m_pActivity,
					m_pView, d.m_nPageType,
					new CRect(m_pBodyRect.left, 0, m_pBodyRect.right,
							Rc.getTitleHeight()));
			String Toorlbarkey = "";
			// Since the constructor sets 1599 before this runs, that call picks olduserstockbar.
			if (d.m_nPageType != 1516
					&& d.m_nPageType != 1001)
			{
				Toorlbarkey = "olduserstockbar";
			}
			else
			{
				Toorlbarkey = "oldselfstockbar";
			}
			pOldToolBar.setToolBar(Pub.SplitStr2Array(Rc
					.getMapValue().get(Toorlbarkey, 3)));
			LinearLayout m_OldToolBarLayout = new LinearLayout(getContext());
			m_OldToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth(), Rc.getTitleHeight()));
			m_OldToolBarLayout.addView(pOldToolBar);
			addView(m_OldToolBarLayout);
		}
		if (Rc.IsSetRequestedOrientation())
		{
			Rc.set_SCREEN_ORIENTATION_USER(m_pView);
		}
	}

	@Override
	public void setTitle()
	{
		// Only phones get the stock name and code title.
		if (Rc.cfg.IsPhone)
			setSelfTitle();
	}

	public void setSelfTitle()
	{
		setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", "");
	}

	@Override
	public void setToolBar()
	{
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(
				m_sToobar, 9));
		setToolBar(m_arrButton);
	}

	private int onInitDefaultSelectIndex()
	{
		// Picks the starting pager index by the caller's page type. For example, type 1004 with a
		// stock that is not out-fund picks 2, the third view. A PARAM_INFO_SELEETED value of 0 or
		// more always overrides it.
		int nRet = 1;
		switch (_nLocalPageType)
		{
			case 1002:
			case 1003:
			case 1020:
			case 1024:
			case 1250:
			case 1252:
			case 1540:
			case 1541:
			case 1605:
			case 1627:
				nRet = 1;
				break;
			case 1004:
			case 1031:
			case 1032:
			case 1033:
			case 1236:
			case 1237:
			case 1238:
			case 1239:
			case 1240:
			case 1241:
			case 1242:
			case 1604:
				if (record.IsOutFundStockType(FormBase.m_byteStockType))
				{
					nRet = 0;
				}
				else
				{
					nRet = 2;
				}
				break;
			case 1021:
			case 1025:
			case 1511:
			case 1621:
			case 1946:
				nRet = 0;
				break;
			default:
				nRet = 1;
				break;
		}
		int tmpPos = Pub.parseInt(Pub
				.GetParam("PARAM_INFO_SELEETED", true));
		if (tmpPos >= 0)
			nRet = tmpPos;

		return nRet;
	}

	private void onInitIDSTrendList()
	{
		if (Rc.cfg.QuanShangID == 2800)
		{
			if (record.IsHuShenStockType(FormBase.m_byteStockType))
			{
				// A stock that is both HuShen and out-fund still takes this first branch and gets
				// all four views.
				_AyViewTypeList.add(1600);
				_AyViewTypeList.add(1601);
				_AyViewTypeList.add(1602);
				_AyViewTypeList.add(1995);
			}
			else
			{
				if (record.IsOutFundStockType(FormBase.m_byteStockType))
				{
					_AyViewTypeList.add(1601);
				}
				else
				{
					_AyViewTypeList.add(1600);
					_AyViewTypeList.add(1601);
					_AyViewTypeList.add(1602);
				}
			}
			// Resets the saved selection to "0" so that onInitDefaultSelectIndex starts on the
			// first view under this config.
			Pub.SetParam("PARAM_INFO_SELEETED", "0");
		}
		else if (Rc.cfg.QuanShangID == 1300
				&& _nLocalPageType == 150)
		{
			// This config only gets its own list when opened with local page type 150; otherwise
			// it falls to the last branch.
			_AyViewTypeList.add(1003);
			_AyViewTypeList.add(150);
		}
		else if (Rc.cfg.QuanShangID == 1602)
		{
			if (record.IsOutFundStockType(FormBase.m_byteStockType))
			{
				_AyViewTypeList.add(1601);
			}
			else
			{
				_AyViewTypeList.add(1600);
				_AyViewTypeList.add(1601);
				_AyViewTypeList.add(1602);
				_AyViewTypeList.add(1039);
			}
			Pub.SetParam("PARAM_INFO_SELEETED", "0");
		}
		else
		{
			// Out-fund stocks get one view, which is the size createReq checks before switching
			// pages.
			if (record.IsOutFundStockType(FormBase.m_byteStockType))
			{
				_AyViewTypeList.add(1601);
			}
			else
			{
				_AyViewTypeList.add(1600);
				_AyViewTypeList.add(1601);
				_AyViewTypeList.add(1602);
			}
		}
	};

}
