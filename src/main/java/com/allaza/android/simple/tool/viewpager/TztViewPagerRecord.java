/*
 * Builds the list of page views for a view pager, turning each integer page-type code into a View
 * sized to fit the pager body. Callers must set the body rectangle and view group before calling
 * getTztViewList. The activity, title bar height and mWeituomaichuLeft should also be set before
 * that call when the requested codes use them. Each page gets a copy of the body rectangle. Its
 * bottom edge is raised by the pager's point-strip height, and for most codes also by the title
 * bar height. Some codes build a known layout class directly, and the rest are handed to a page
 * factory.
 */
package com.allaza.android.simple.tool.viewpager;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.layout.F10Layout;
import com.allaza.android.simple.layout.TechLayout;
import com.allaza.android.simple.layout.TrendLayout;
import com.allaza.android.simple.layout.TztGridListLayout;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.layout.tzt_Gtja_TrendLayout;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

public class TztViewPagerRecord {
	/**
	 * Stays 0 until setTitleBarHeight is called, so rectangles that subtract it keep their full
	 * height until then.
	 */
	private int _nTitlebarHeight = 0;
	/**
	 * Returned as-is for page code 1 and assigned from outside this class; if it was never
	 * assigned, a null entry goes into the list.
	 */
	public LinearLayout mWeituomaichuLeft;
	private CRect _vBodyRect;
	private TztViewPager _vTztViewPager;
	private ViewGroupBase _vViewGroupBase;
	private Activity _pActivity;

	/**
	 * The pager is only read for its point-strip height when the list is built.
	 */
	public TztViewPagerRecord(TztViewPager __vTztViewPager) {
		_vTztViewPager = __vTztViewPager;
	}

	public void setBodyCRect(CRect Rect) {
		_vBodyRect = Rect;
	}

	public void setViewGroupBase(ViewGroupBase __vViewGroupBase) {
		_vViewGroupBase = __vViewGroupBase;
	}

	public void setActivity(Activity _Activity) {
		_pActivity = _Activity;
	}

	public void setTitleBarHeight(int nHeight) {
		_nTitlebarHeight = nHeight;
	}

	public LinkedList<View> getTztViewList(LinkedList<Integer> ayViewList) {
		int nPageType = -1;
		LinkedList<View> ayRetList = new LinkedList<View>();
		ayRetList.clear();
		// When the pager reports 0 or less, the font height is used instead, so each rectangle
		// still leaves room below for the strip.
		int nPointHeight = _vTztViewPager.getPointLayoutHeight();
		if (nPointHeight <= 0) {
			nPointHeight = FormBase.GetFontHeight();
		}
		// One view is added per code in input order, so list positions match the code positions.
		// Duplicate codes create separate views, except code 1, which repeats the same instance.
		// For example, with body bottom 800, strip height 30 and title bar 60, code 1600 gets
		// bottom 710 and code 1587 gets bottom 770.
		for (int i = 0; i < ayViewList.size(); i++) {
			nPageType = ayViewList.get(i);
			if (i == ayViewList.size() - 1) {
			}
			View view = null;
			switch (nPageType) {
			case 1:
				view = mWeituomaichuLeft;
				break;
			case 1587:
				CRect tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight);
				view = new TrendCanvas(Rc.m_pActivity, _vViewGroupBase,
						nPageType, tmprect);
				break;
			case 2108:
			// Both codes share one branch, and the right edge is also pulled in by the main font
			// size.
			case 3004: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right
								- Rc.GetIns().m_nMainFont,
						_vBodyRect.bottom - nPointHeight - _nTitlebarHeight);
				view = new WebLayout(Rc.m_pActivity, _vViewGroupBase,
						nPageType, tmprect);
			}
				break;
			case 1588: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight
								- _nTitlebarHeight);
				view = new TechCanvas(Rc.m_pActivity, _vViewGroupBase,
						nPageType, tmprect);

			}
				break;
			case 1600: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight
								- _nTitlebarHeight);
				view = new TrendLayout(_pActivity, _vViewGroupBase,
						nPageType, tmprect);
			}
				break;
			// Only the strip height is taken off here; the title bar height is not.
			case 1601: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight
						);

				if (Rc.GetIns().IsOutFundStockType(
						FormBase.m_byteStockType)) {
					view = new TechLayout(_pActivity, _vViewGroupBase,
							nPageType, tmprect);
				} else {
					view = new TechLayout(_pActivity, _vViewGroupBase,
							nPageType, tmprect);
				}

			}
				break;
			case 1602: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight
								- _nTitlebarHeight);
				view = new F10Layout(_pActivity, _vViewGroupBase,
						nPageType, tmprect);
			}
				break;
			case 1627:{
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight-_nTitlebarHeight);
				// This case goes through the configuration's page factory rather than the view
				// group's manager.
				view = Rc.cfg.createPage(
						Rc.m_pActivity, _vViewGroupBase,
						nPageType, tmprect,false,false);
			}
				break;
			case 1995:{
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight-_nTitlebarHeight);
				view= new tzt_Gtja_TrendLayout(_pActivity,_vViewGroupBase,nPageType,tmprect);
			}
				break;
			case 1039: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight
								- _nTitlebarHeight);

				// This is the only factory call that passes true as the fifth argument.
				view = _vViewGroupBase.manager.createPage(_pActivity,
						_vViewGroupBase, nPageType, tmprect, true, false);

			}
				break;
			case 1000:
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight);
				// A grid list layout is built only when the configured QuanShangID equals 2800;
				// any other ID uses the manager's factory.
				if (Rc.cfg.QuanShangID == 2800) {
					view = new TztGridListLayout(
							Rc.m_pActivity, _vViewGroupBase, nPageType,
							tmprect);
				} else {
					view = _vViewGroupBase.manager.createPage(
							Rc.m_pActivity, _vViewGroupBase,
							nPageType, tmprect, false, false);
				}
				break;
			case 1220:
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight);
				view = _vViewGroupBase.manager.createPage(
						Rc.m_pActivity, _vViewGroupBase,
						nPageType, tmprect, false, false);
				break;
			// The title bar height is subtracted twice, so body bottom 800, strip 30 and title bar
			// 60 give bottom 650.
			case 1287: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight
								- _nTitlebarHeight - _nTitlebarHeight);
				view = new TztGridListLayout(_pActivity,
						_vViewGroupBase, nPageType, tmprect);
			}
				break;
			case 1289: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight
								- _nTitlebarHeight);
				view = _vViewGroupBase.manager.createPage(_pActivity,
						_vViewGroupBase, nPageType, tmprect, false, false);

			}
				break;
			case 1288: {
				tmprect = new CRect(_vBodyRect.left, _vBodyRect.top,
						_vBodyRect.right, _vBodyRect.bottom - nPointHeight
								- _nTitlebarHeight);
				view = _vViewGroupBase.manager.createPage(_pActivity,
						_vViewGroupBase, nPageType, tmprect, false, false);

			}
				break;
			default:
				// The body rectangle object itself is passed here, not a copy, so this page shares
				// it with the record.
				tmprect = _vBodyRect;
				view = _vViewGroupBase.manager.createPage(_pActivity,
						_vViewGroupBase, nPageType, tmprect, false, false);
				break;
			}
			ayRetList.add(view);
		}

		return ayRetList;
	}
}
