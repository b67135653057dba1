/*
 * Provides the common base for page views: a drawing surface with body and scroll rectangles,
 * touch-driven scrolling, a menu, a refresh timer and a message handler, while most page hooks
 * (initData, createReq, onKeyUp and others) are left empty for subclasses to override. Work that
 * can begin on another thread, such as request results, errors, dialogs and page changes, first
 * stores its arguments in fields (m_pReq, m_pDialog, m_nHandlerPageType, m_sToastErrMsg) and then
 * posts a numbered message, so the handler does the UI work later on its own thread. Touch
 * handling runs in a fixed order: onTouchEvent records the press point, time and deltas, scrollTo
 * limits drag scrolling, goToScroll starts a Scroller run from those deltas, and computeScroll
 * steps the run and repaints. The current stock code, name and type are static, so every form
 * reads and writes one shared value through ResetStock.
 */
package com.allaza.android.simple.base;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.allaza.android.simple.app.Dd;
import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.PageManager;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Refresh;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.layout.CommonHqMenu;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.MarqueeView;
import com.allaza.android.simple.ui.TztTableFixLineListener;
import com.allaza.android.simple.ui.TztTableScrollPageListener;

import java.util.Random;
import java.util.Vector;

/**
 * Most CanvasInterface methods here are empty or return fixed values, so a page gets behaviour
 * only from what its subclass overrides; the handler below is the single place where posted codes
 * turn into UI actions.
 */
public class FormBase extends View implements CanvasInterface {

	public final static int m_nBorderPadding = 3;
	/**
	 * Static stock state shared by all forms: ResetStock writes it, and menu actions 2103/2151,
	 * addSelfStock and ChangeToTrendPage read it.
	 */
	public static String m_StockCode = "1A0001";
	public static String m_StockName = "上证指数";
	public static int m_byteStockType;
	/**
	 * Button definitions that setToolBar(String[][]) passes to the toolbar view it finds through
	 * the host view.
	 */
	public String[][] m_arrButton;

	/**
	 * Holds a pending dialog's parameters from startDialog until handler code 8 builds the real
	 * dialog and resetDialog clears it.
	 */
	public MyDialog m_pDialog;
	public Canvas mCanvas = null;
	public LinearLayout m_mainLayout;
	/**
	 * Its current X and Y are the base positions that goToScroll and scrollTo add touch deltas to,
	 * and computeScroll follows its animation.
	 */
	public android.widget.Scroller m_pScroller;
	/**
	 * Last request passed in by dealAfterGetData or setSaveReqToDB, read later by handler code 10
	 * or 16; a second call before the message runs replaces it.
	 */
	public Req m_pReq;
	public boolean m_bAddUserStock;
	/**
	 * Set to this by the two constructors that take a body rect, and passed to new dialogs and to
	 * AutoLogin from inside the handler.
	 */
	public FormBase m_pFormBase;

	/**
	 * True while a request is marked as in progress; onKeyUp and SetReqErrorMsg hide the progress
	 * bar when it is set.
	 */
	public boolean m_bHaveSending;
	protected int m_n0neLevelMaxWidth;
	protected int m_nTwoLevelMaxWidth;
	protected int m_nMenuRectHeight;

	/**
	 * Target page and save flag stored by ChangePage and read by handler code 9 when the page
	 * switch actually runs.
	 */
	public int m_nHandlerPageType;
	public boolean m_bHandlerSavePage;
	public boolean n_bInputModel;
	public boolean n_bErrorBack;
	/**
	 * Visible area; m_pHoleScrollRect is the whole content, and their difference is the scroll
	 * range (vertical: hole.bottom minus can.bottom).
	 */
	public CRect m_pCanScrollRect;
	public CRect m_pHoleScrollRect;

	/**
	 * Host view; record.getViewGroup(m_pView) finds the view group that owns the progress bar,
	 * keyboard, timer and page manager.
	 */
	public View m_pView;
	public boolean m_bMotion = false;

	public Bitmap pBitmapCache;
	
	public Rc record = Rc.GetIns();
	/**
	 * A touch delta must be larger than this many pixels for isVerticalMotion or isHorizeMotion to
	 * report a motion.
	 */
	public final int MOTIONLEN = 5;
	public Dd d = new Dd();
	public Graphics m_pGraphics = new Graphics();
	/**
	 * 1 means vertical scrolling and 2 horizontal; any other value makes goToScroll return at once
	 * and scrollTo pass its arguments through unchanged.
	 */
	public int m_nScrollType;
	public boolean m_bIsLayout;
	private int m_nScrollWidth;

	protected TztTableScrollPageListener _pTztTableScrollPageListener;
	protected TztTableFixLineListener _pTztTableFixLineListener;

	/**
	 * On phones this is a private copy of the caller's rect, so changes such as setHaveScollBar
	 * moving the bottom edge do not reach the caller; on pads it is the caller's own object.
	 */
	public CRect m_pBodyRect;
	/**
	 * Static, so each InitFont call replaces the value seen by every form.
	 */
	private static int m_nFontHeight;
	/**
	 * Two density-independent pixels converted to pixels, subtracted by GetDrawFontY to lift text
	 * a little.
	 */
	public final int m_nFontHeightPaddY = record.Dip2Pix(2);
	/**
	 * Computed by InitFont; both stay 0 if no view group is found there.
	 */
	private int m_nALineHeight;
	private int m_nBodyLineCount;
	public int m_nWillHorScroll = 0;
	protected boolean _bIsOutDealFixLine = false;
	protected int _nCurrentHaveFixLineDataLen = 0;


	/**
	 * Press time and point from ACTION_DOWN; goToScroll uses the time to measure fling speed.
	 */
	public long m_lPressDownTime;
	public int m_nPressDownX;
	public int m_nPressDownY;
	/**
	 * Press point minus current point, so a finger moving up or left gives a positive delta.
	 */
	public int m_nTouchDeltaX;
	public int m_nTouchDeltaY;
	/**
	 * Text shown once as a toast by handler codes 0 to 3 and then cleared.
	 */
	public String m_sToastErrMsg;
	public boolean m_bCommandModel;
	public boolean m_bTouchDownNotUp;

	// Runs the UI work requested from other threads; msg.what selects the action
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// showErrorMessage posts its nType as this code, so the toast appears only for types 0
			// to 3, while other values run the matching action below.
			int what = msg.what;
			switch (what) {
			case 0:
			case 1:
			case 2:
			case 3:
				// Clearing the text after showing it keeps later repaints, which also post code 0,
				// from showing it again.
				if (!Pub.IsStringEmpty(m_sToastErrMsg)) {
					record.showToast(m_sToastErrMsg);
					m_sToastErrMsg = "";
				}

				invalidate();
				break;
			case 4:
				// Back navigation: stop the progress bar, close the system keyboard for
				// QuanShangID 1600 or 1602, run the removeData hook, then go back by a key made of
				// the page type plus any info string; page 1600 with info "ab" gives "1600ab",
				// with empty info just "1600".
				record.getViewGroup(m_pView).stopProgressBar();
				if (Rc.cfg.QuanShangID == 1600  || Rc.cfg.QuanShangID==1602) {
					record.CloseSysKeyBoard();
				}
				removeData();
				record.getViewGroup(m_pView).manager.BackPage(-1, d.m_nPageType + (Pub.IsStringEmpty(d.m_sInfoString) ? "" : d.m_sInfoString));
				break;
			case 5:

				// Asks a scrolling host to redraw the body's width, from y 0 down to the bottom of
				// the whole scroll content.
				if (m_pView != null) {
					if (m_pView instanceof MyScrollView) {
						((MyScrollView) m_pView).refresh(true, m_pBodyRect.left, 0, m_pBodyRect.right, m_pHoleScrollRect.bottom);
					}

				}

				break;
			case 6:
				// Codes 6 and 7 come only from showProgressBar, which picks them from its flag.
				record.getViewGroup(m_pView).startProgressBar();
				RefreshLayout();
				break;
			case 7:
				record.getViewGroup(m_pView).stopProgressBar();
				RefreshLayout();
				break;
			case 8:

				// While the main activity is stopped the pending dialog is kept, not shown and not
				// reset.
				if (m_pDialog != null && !record.m_bMainActivityStop) {
					// Error type 929 uses the constructor with a boolean flag, 932 and 944 pass
					// the stored stock code, and every other type passes the button type.
					switch (m_pDialog.m_nErrorType) {

					case 929:
						new MyDialog(Rc.m_pActivity, m_pFormBase, true, m_pDialog.m_nErrorType, m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent);
						break;
					case 932:
					case 944:
						new MyDialog(Rc.m_pActivity, m_pFormBase, m_pDialog.m_nErrorType, m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_sErrorStockCode);
						break;
					default:
						new MyDialog(Rc.m_pActivity, m_pFormBase, m_pDialog.m_nErrorType, m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					}
					// Clearing the pending dialog keeps it from being shown a second time.
					resetDialog();
				}

				break;
			case 9:
				// Runs the page switch with the values ChangePage stored, plus the info string on
				// d.
				ChangeInfoPage(m_nHandlerPageType, d.m_sInfoString, m_bHandlerSavePage);
				break;
			case 10:
				doDealAfterGetData(m_pReq);
				break;
			case 11:
				ChangePage(1600, false);
				break;
			case 15:
				record.AutoLogin(m_pFormBase);
				break;
			case 16:
				doSaveReqToDB(m_pReq);
				break;
			}
		}
	};

	/**
	 * Unlike the Context constructor, this one also records the page type.
	 */
	public FormBase(Activity activity, View v, final CRect pBodyRect, int nPageType, boolean bShowTopBar) {
		super(activity);
		this.d.m_nPageType = nPageType;
		this.m_pView = v;
		this.m_pScroller = new android.widget.Scroller(this.getContext());
		this.m_pFormBase = this;
		// The body rect must be set before setScrollRect and InitFont, since both read it.
		if (Rc.cfg.IsPhone) {
			this.m_pBodyRect = new CRect(pBodyRect);
		} else {
			this.m_pBodyRect = pBodyRect;
		}
		this.n_bErrorModel = false;
		this.m_bReqErrorBack = true;
		setScrollRect();
		InitFont();
	}

	/**
	 * Calls setWillNotDraw(false) so that onDraw is run for this view; it leaves the page type
	 * unset.
	 */
	public FormBase(Context _context, View v, final CRect pBodyRect, boolean bShowTopBar) {
		super(_context);
		setWillNotDraw(false);
		this.m_pView = v;
		this.m_pScroller = new android.widget.Scroller(this.getContext());
		this.m_pFormBase = this;
		if (Rc.cfg.IsPhone) {
			this.m_pBodyRect = new CRect(pBodyRect);
		} else {
			this.m_pBodyRect = pBodyRect;
		}
		this.n_bErrorModel = false;
		this.m_bReqErrorBack = true;
		setScrollRect();
		InitFont();
	}

	/**
	 * These two constructors leave m_pScroller, m_pBodyRect and m_pView null, so anything that
	 * reads them needs a subclass to set them first.
	 */
	public FormBase(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public FormBase(Context context) {
		super(context);

	}

	@Override
	public View getM_pView() {
		return m_pView;
	}

	@Override
	public void setM_pView(View mView) {
		m_pView = mView;
	}

	@Override
	public boolean isM_bHaveSending() {
		return m_bHaveSending;
	}

	@Override
	public void setM_bHaveSending(boolean mHaveSending) {
		m_bHaveSending = mHaveSending;

	}

	public View getView() {
		return m_mainLayout;
	}

	@Override
	public void repaint() {
		// Posts code 0, so the invalidate runs on the handler's thread; with no pending toast text
		// it only redraws.
		handler.sendMessage(Message.obtain(handler, 0));
	}

	public boolean n_bErrorModel;
	public boolean m_bReqErrorBack;

	@Override
	public void BackPage() {
		// A visible custom keyboard is hidden first, and only when none is showing does the press
		// cancel the refresh timer and post the back navigation.
		if (!record.IsKeyBoardEmpty(m_pView) && record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
			record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
		} else {
			CancelRefreshTimer();
			handler.sendMessage(Message.obtain(handler, 4));
		}
	}

	@Override
	public void showErrorMessage(String str, int nType) {

		m_sToastErrMsg = str;
		handler.sendMessage(Message.obtain(handler, nType));
	}

	@Override
	public void OpenMarket(int nMarketID) {

	}

	@Override
	public void ResizePage(CRect rectBody, String hsstring) {

	}

	public void RefreshLayout() {
		handler.sendMessage(Message.obtain(handler, 5));
	}

	public void showProgressBar(boolean bShow) {
		// Sets m_bHaveSending to the same flag before posting, so it reflects the requested state
		// at once.
		int what = bShow ? 6 : 7;
		m_bHaveSending = bShow;
		handler.sendMessage(Message.obtain(handler, what));
	}

	@Override
	public void startDialog(int nAction, String title, String message, int nBtnType) {
		// A dialog is prepared for action 929 even with no message; for other actions only when
		// the message has text left after trimming, so "  " prepares nothing.
		if (nAction == 929 || (!Pub.IsStringEmpty(message) && !Pub.IsStringEmpty(message.trim()))) {
			m_pDialog = new MyDialog();
			m_pDialog.m_nErrorType = nAction;
			m_pDialog.m_sErrorTitle = title;
			m_pDialog.m_sErrorContent = message;
			m_pDialog.m_nBtnType = nBtnType;

			// Only positive error types are posted; a zero or negative type leaves the parameters
			// stored but never shown.
			if (m_pDialog.m_nErrorType > 0) {
				handler.sendMessage(Message.obtain(handler, 8));
			}
		}
	}

	/**
	 * Same as the four-argument form, then attaches a stock code that dialog types 932 and 944
	 * pass to their dialog.
	 */
	public void startDialog(int pageId, String title, String errorContent, String errorStockCode, int nBtnType) {
		startDialog(pageId, title, errorContent, nBtnType);
		if (m_pDialog != null) {
			m_pDialog.m_sErrorStockCode = errorStockCode;
		}
	}

	public void resetDialog() {
		m_pDialog = null;
	}

	@Override
	public void createBackReq(boolean bUpdate) {
		// Ignores bUpdate and only rebuilds the title and toolbar through their hooks.
		setTitle();
		setToolBar();

	}

	@Override
	public void onInit() {
	}

	@Override
	public void computeScroll() {

		// While the scroller is running, each pass moves to its current point through
		// super.scrollTo, bypassing the limits in this class's scrollTo, and repaint triggers the
		// next pass.
		if (m_pScroller.computeScrollOffset()) {
			resetTableData();
			super.scrollTo(m_pScroller.getCurrX(), m_pScroller.getCurrY());
			repaint();

		}

	}

	public void resetTableData() {
	}

	/**
	 * Truncates the host scroll view's float delta to an int; 0 when the host is not a
	 * MyScrollView.
	 */
	public int goScrollViewDeltaY() {

		int nDeltaY = 0;
		if (m_pView instanceof MyScrollView) {

			nDeltaY = (int) ((MyScrollView) m_pView).m_fDeltaY;
		}
		return nDeltaY;

	}

	// Starts the fling after a touch: scroll type 1 is vertical, 2 is horizontal
	public synchronized int goToScroll() {

		if (m_nScrollType != 1 && m_nScrollType != 2) {
			return 0;
		}

		if (m_pHoleScrollRect == null || m_pCanScrollRect == null) {
			return 0;
		}

		float fSpeed;
		float fSpeedY = 0;
		float nWidth = 0;

		int duration = 200;

		// A press held 200 ms or longer counts as a slow drag and gets no fling distance, only the
		// edge handling.
		boolean bTimeOut = System.currentTimeMillis() - m_lPressDownTime >= 200;
		if (m_nScrollType == 1) {

			int nCurScrollY = getScrollY();
			// Maximum vertical scroll; hole bottom 1200 and visible bottom 800 give 400.
			int nCanScrollY = m_pHoleScrollRect.bottom - m_pCanScrollRect.bottom;
			// Dragging down while at the top, or up while at the bottom, is handed to onKeyUp as
			// 1100 or 1101 instead of scrolling.
			if (nCurScrollY == 0) {
				if (m_nTouchDeltaY < 0) {
					onKeyUp(1100);
					return 0;
				}
			} else {
				if (nCurScrollY == nCanScrollY) {
					if (m_nTouchDeltaY > 0) {
						onKeyUp(1101);
						return 0;
					}
				}
			}
			// Outside the range the position settles with a 1 ms scroller run instead of a fling.
			if (nCurScrollY <= 0) {
				if (m_nTouchDeltaY < 0) {
					onKeyUp(1100);
				}
				ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, -nCurScrollY, 1);
			} else if (nCurScrollY >= nCanScrollY) {
				if (m_nTouchDeltaY > 0) {
					onKeyUp(1101);
				}
				ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, nCanScrollY, 1);

			} else {

				if (bTimeOut) {
					nWidth = 0;
				} else {
					// Speed is |delta| / elapsed ms / 0.2 and the fling distance is delta times
					// speed; a 60 px drag in 100 ms gives speed 3 and a 180 px fling.
					fSpeedY = Math.abs((float) m_nTouchDeltaY / (System.currentTimeMillis() - m_lPressDownTime) / 0.2f);
					nWidth = m_nTouchDeltaY * fSpeedY;
				}
				int nNewX = m_pScroller.getCurrX();
				// The run starts at the drag offset added to the scroller's Y, never above 0.
				int nNewY = m_nTouchDeltaY + m_pScroller.getCurrY();
				if (nNewY < 0) {
					nNewY = 0;
				}
				if (m_nTouchDeltaY < 0) {
					// A fling that would pass the top is cut to end at 0 and reported as 1100; one
					// that would pass the bottom is cut so nNewY plus nWidth equals the maximum,
					// and reported as 1101.
					if (nCurScrollY + nWidth <= 0) {
						onKeyUp(1100);
						nWidth = -nCurScrollY;
					}
				} else if (m_nTouchDeltaY > 0) {
					if (nCurScrollY > nCanScrollY - nWidth) {
						onKeyUp(1101);
						nWidth = nCanScrollY - nNewY;
					}
				}

				TztLog.e("goToScroll", "nScrollStartY=" + nNewY + ";getScrollY=" + nCurScrollY + ";nHoleCanDelta=" + nCanScrollY + ";nScrollToY=" + nWidth);

				// A tap with no vertical delta starts no run.
				if (m_nTouchDeltaY != 0) {

					ScrollerStartScroll(nNewX, nNewY, 0, (int) nWidth, duration);
				}
			}
		} else if (m_nScrollType == 2) {

			int nCurScrollX = getScrollX();
			// Horizontal range is the whole width minus the visible width; content 900 wide in a
			// 600 view gives 300.
			int nCanScrollX = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();

			if (nCurScrollX <= 0) {
				ScrollerStartScroll(0, m_pScroller.getCurrY(), -nCurScrollX, 0, 1);
			} else if (nCurScrollX >= nCanScrollX) {
				ScrollerStartScroll(0, m_pScroller.getCurrY(), nCanScrollX, 0, 1);

			} else {
				if (bTimeOut) {
					nWidth = 0;
				} else {
					fSpeed = Math.abs((float) m_nTouchDeltaX / (System.currentTimeMillis() - m_lPressDownTime) / 0.2f);
					nWidth = m_nTouchDeltaX * fSpeed;
				}
				int nNewY = m_pScroller.getCurrY();
				int nNewX = m_nTouchDeltaX + m_pScroller.getCurrX();
				if (nNewX < 0) {
					// A negative start X is replaced by the left edge of the visible rect.
					nNewX = m_pCanScrollRect.left;
				}
				// Each branch sets nWidth so the run ends at an edge: nNewX + (-nNewX) = 0 on the
				// left, nNewX + (nCanScrollX - nNewX) = nCanScrollX on the right.
				if (m_nTouchDeltaX < 0) {
					if (nCurScrollX <= 0) {
						nWidth = -nNewX;
					} else if (nCurScrollX + nWidth <= m_pHoleScrollRect.left) {
						nWidth = -nCurScrollX;
					}
				} else if (m_nTouchDeltaX >= 0) {
					if (nCurScrollX >= nCanScrollX) {
						nWidth = nCanScrollX - nNewX;
					} else if (nCurScrollX > nCanScrollX - nWidth) {
						nWidth = nCanScrollX - nNewX;
					}
				}
				if (m_nTouchDeltaX != 0) {

					ScrollerStartScroll(nNewX, nNewY, (int) nWidth, 0, duration);
				}

			}
		}

		// Repaints even when no run was started; the result is always 0.
		repaint();
		return 0;
	}

	/**
	 * Limits drag scrolling: a negative target is replaced by the scroller position plus the touch
	 * delta, the other axis is held at the scroller's value, and drags pushing past the current
	 * edge are ignored.
	 */
	@Override
	public void scrollTo(int x, int y) {

		if (m_nScrollType == 1) {

			if (y < 0) {
				y = m_nTouchDeltaY + m_pScroller.getCurrY();
				if (y < 0) {
					y = 0;
				}
			}
			x = m_pScroller.getCurrX();

			int nCurScrollY = getScrollY();
			int nCanScrollY = m_pHoleScrollRect.bottom - m_pCanScrollRect.bottom;
			// If the view is already past an edge, the target is pinned to that edge.
			if (nCurScrollY < 0) {
				y = 0;
			} else if (nCurScrollY > nCanScrollY) {
				y = nCanScrollY;
			}
			// At the top only a downward drag is dropped, and any other target is capped at the
			// maximum; at the bottom an upward drag is dropped.
			if (nCurScrollY == 0) {
				if (m_nTouchDeltaY < 0) {

					return;
				} else {
					if (y > nCanScrollY) {

						y = nCanScrollY;
					}
				}

			} else if (nCurScrollY == nCanScrollY) {
				{
					if (m_nTouchDeltaY > 0) {

						return;
					}
				}
			}

		} else if (m_nScrollType == 2) {
			if (x < 0) {
				x = m_nTouchDeltaX + m_pScroller.getCurrX();
				if (x < 0) {
					x = 0;
				}
			}
			y = m_pScroller.getCurrY();
			int nCurScrollX = getScrollX();
			int nCanScrollX = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();

			if (nCurScrollX < 0) {
				x = 0;
			} else if (nCurScrollX > nCanScrollX) {
				x = nCanScrollX;
			}

			if (nCurScrollX == 0) {
				if (m_nTouchDeltaX < 0) {
					return;
				}

			} else if (nCurScrollX == nCanScrollX) {
				if (m_nTouchDeltaX > 0) {
					return;
				}

			}

		}
		super.scrollTo(x, y);
	}

	/**
	 * The last three arguments of startScroll are the distance on each axis and the duration, not
	 * the end point.
	 */
	public void ScrollerStartScroll(int fromX, int fromY, int x, int y, int duration) {

		m_pScroller.startScroll(fromX, fromY, x, y, duration);
	}

	public final void InitFont() {
		m_nFontHeight = getFontHeight();

		ViewGroupBase vg = record.getViewGroup(m_pView);
		if (vg != null) {
			m_nALineHeight = record.getLineHeight();
			m_nBodyLineCount = m_pBodyRect.Height() / m_nALineHeight;
			if (m_nBodyLineCount == 0) {
				m_nBodyLineCount = 1;
			}
			m_nALineHeight = Math.max(m_nALineHeight, m_pBodyRect.Height() / m_nBodyLineCount);

			if (d.m_nPageType == 1505) {
				if (m_nBodyLineCount == 5) {

				}
			}

		}
	}

	/**
	 * Restores the normal text size, line width and anti-aliasing after a drawing helper changes
	 * them.
	 */
	public void setGraphicsDefault() {
		m_pGraphics.SetTextSize(record.getMainFont());
		m_pGraphics.SetLineWidth(Graphics.nDefaultLineWidth);
		m_pGraphics.setAntiAlias(true);
	}
	/**
	 * Thin lines without anti-aliasing, used for chart lines and flat fills.
	 */
	public void setTrendImageStyle() {
		m_pGraphics.SetLineWidth(0.0f);
		m_pGraphics.setAntiAlias(false);
	}

	public void setTrendStringStyle() {
		// Skin 0 keeps the current colour; any other skin sets a light blue.
		if(AjaxEngine.getSkinType() != 0){
			m_pGraphics.setColor(0xff87ceeb);
		}
		m_pGraphics.SetTextSize(record.getHqFont());
		m_pGraphics.SetLineWidth(0.0f);
		m_pGraphics.setAntiAlias(true);
	}

	public static int getFontHeight() {

		return Graphics.GetHeight();
	}

	/**
	 * Changes the graphics style as a side effect before measuring; the result is font height plus
	 * 3.
	 */
	public int getTrendStringLineHeight() {

		setTrendStringStyle();
		return getFontHeight() + 3;
	}

	/**
	 * A null text measures 0; text is measured at the quote font size, or at the given size in the
	 * overload below.
	 */
	public float getStringWidth(String szText) {
		if (szText == null) {
			return 0f;
		}
		return m_pGraphics.stringWidth_pjl(szText, record.getHqFont());
	}
	
	public float getStringWidth(String szText, int fontSize) {
		if (szText == null) {
			return 0f;
		}
		return m_pGraphics.stringWidth_pjl(szText, fontSize);
	}

	public int getRGBColor(int nRed, int nGreed, int nBlue) {
		return Color.rgb(nRed, nGreed, nBlue);
	}

	// Splits text into lines at '\n' and wherever a line would exceed Width
	public final Vector<String> StringToVector(String szText, int Width) {
		Vector<String> vector = new Vector<String>();

		if (szText != null) {
			int nBegin = 0;
			float fLineWidth = 0;
			float fCharWidth = 0;
			int nCharCount = 0;
			char[] chars = new char[1];
			// Each character is measured on its own, and a '\r' is skipped without being counted,
			// so with "\r\n" endings a line ends before the '\r'.
			for (int nIndex = 0; nIndex < szText.length(); nIndex++) {
				chars[0] = szText.charAt(nIndex);
				if (chars[0] != '\r') {

					if (chars[0] == '\n') {
						// A '\n' closes the current line, which may be empty, and is not kept in
						// it.
						vector.addElement(szText.substring(nBegin, nBegin + nCharCount));
						nBegin = nIndex + 1;
						nCharCount = 0;
						fLineWidth = 0;
					} else {
						String sChar = new StringBuilder(String.valueOf(chars[0])).toString();
						fCharWidth = getStringWidth(sChar);
						fLineWidth += fCharWidth;
						// The character that overflows starts the next line: with Width 30 and
						// 12-pixel characters, the third brings the width to 36, so two characters
						// form a line and the third begins the next at width 12.
						if (fLineWidth > Width) {
							vector.addElement(szText.substring(nBegin, nBegin + nCharCount));
							nBegin = nIndex;
							nCharCount = 0;
							fLineWidth = fCharWidth;
						}
						nCharCount++;

					}
				}

			}
			// Adds the final line when the text does not end in '\n'; null text gives an empty
			// vector.
			if (nCharCount > 0) {

				vector.addElement(szText.substring(nBegin, nBegin + nCharCount));
			}
		}
		return vector;
	}

	/**
	 * Fills a highlight only when QuanShangID is 1602, while DrawItem also allows 1300; the fill
	 * starts one pixel above y and the style is restored afterwards.
	 */
	public void DrawSelItem(Graphics canvas, int x, int y, int nWidth, int item_height, int nColor) {

		if (Rc.cfg.QuanShangID == 1602) {

			setTrendImageStyle();

			canvas.setColor(nColor);
			canvas.fillRect(x, y - 1, nWidth, item_height);

			setGraphicsDefault();

		}

	}

	public void DrawItem(Graphics canvas, int x, int y, int nWidth, int item_height, int nColor) {

		if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1300) {

			setTrendImageStyle();

			canvas.setColor(nColor);
			canvas.fillRect(x, y - 1, nWidth, item_height);

			setGraphicsDefault();

		}
	}

	/**
	 * Draws a dark grey horizontal line from nStartX to nEndX at height y in the thin chart style.
	 */
	public void drawLineBase(Graphics pDoubleBufferGraphics, int y, int nStartX, int nEndX) {
		pDoubleBufferGraphics.setColor(0xff2b2b2b);
		setTrendImageStyle();
		pDoubleBufferGraphics.drawLine(nStartX, y, nEndX, y);
		setGraphicsDefault();
	}

	/**
	 * Frames from xStart to the body's right edge, and from just below yStart to just above the
	 * bottom of the whole scroll content.
	 */
	public void drawPadQuotePriceBoder(Graphics pDoubleBufferGraphics, int xStart, int yStart) {
		if (Rc.cfg.IsPhone) {

		}
		pDoubleBufferGraphics.setColor(0xff2b2b2b);
		pDoubleBufferGraphics.drawRect(xStart, yStart + 1, m_pBodyRect.Width() - xStart, m_pHoleScrollRect.bottom - 1 - yStart);

	}

	/**
	 * Clears and rebuilds four entries each time; item IDs are page IDs, which
	 * onOptionsItemSelected switches on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.clear();
		addMenuItem(menu, 1, 1516);
		addMenuItem(menu, 2, 1027);
		addMenuItem(menu, 3, 1009);
		addMenuItem(menu, 4, 1000);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Unknown IDs return false; 1517 is accepted with no action, and 1027/1028 edit the user's
	 * stock list instead of changing page.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int nPageID = 0;
		nPageID = item.getItemId();
		switch (nPageID) {

		case 1000:
		case 1001:
		case 1008:
		case 1009:
		case 1012:
		case 1516:
		case 2101:
		case 3011:
			ChangePage(nPageID, true);
			break;
		case 1002:
		case 1004:
		case 1020:
		case 1021:
		case 1024:
		case 1025:
		case 1604:
		case 1606:
		case 1607:
			ChangePage(nPageID, true);
			break;
		case 1027:
			addSelfStock(true);
			break;
		case 1028:
			addSelfStock(false);
			break;
		case 1029:
			ChangePage(nPageID, true);
			break;
		case 1246:
		case 1247:
		case 1249:
		case 1250:
		case 1251:
		case 1252:
		case 1253:
		case 1254:
		case 1255:
		case 1256:
			ChangePage(nPageID, true);
			break;
		case 1517:
			break;
		case 1600:
			ChangeToTrendPage();
			break;
		case 2103:
		case 2151:
			Rc.SetTradeStock(m_StockCode);
			ChangePage(nPageID, true);
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * nItemID becomes the menu order and nPageID the item ID; an unlisted page ID adds nothing and
	 * returns null.
	 */
	public MenuItem addMenuItem(Menu menu, int nItemID, int nPageID) {
		MenuItem mi = null;
		String stockcode = null;

		switch (nPageID) {
		case 1000:
			mi = menu.add(0, nPageID, nItemID, "返回首页");
			break;
		case 1001:
		case 1516:
			mi = menu.add(0, nPageID, nItemID, "自选股票");
			break;
		case 1008:
			mi = menu.add(0, nPageID, nItemID, "大盘指数");
			break;
		case 1009:
			mi = menu.add(0, nPageID, nItemID, "最近浏览");
			break;
		case 1012:
			mi = menu.add(0, nPageID, nItemID, "资讯平台");
			break;
		case 1027:
			mi = menu.add(0, nPageID, nItemID, "加入自选");
			break;
		case 1028:
			mi = menu.add(0, nPageID, nItemID, "删除自选");
			break;
		case 1029:
			mi = menu.add(0, nPageID, nItemID, "清空近览");
			break;
		case 1118:
			mi = menu.add(0, nPageID, nItemID, "排名选项");
			break;
		case 1517:
			mi = menu.add(0, nPageID, nItemID, "清空自选");
			break;
		case 2101:
			mi = menu.add(0, nPageID, nItemID, "委托交易");
			break;
		case 2103:
		case 2151:
			mi = menu.add(0, nPageID, nItemID, "快速下单");
			break;
		case 3011:
			mi = menu.add(0, nPageID, nItemID, "三板交易");
			break;
		default:
			break;
		}
		if (mi != null) {
			if (!Pub.IsStringEmpty(stockcode)) {
				int icon = getResources().getIdentifier(stockcode, "drawable", MainApplication.getIns().getPackageName());
				mi.setIcon(icon);
			}
		}

		return mi;

	}

	/**
	 * The menu key is consumed without reaching the onKeyDown hook; every other key is passed on,
	 * and true is always returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			return true;

		}
		onKeyDown(keyCode);
		return true;
	}

	/**
	 * The menu key opens the popup menu; for any other key an open popup is closed and the key
	 * ends there, otherwise the progress bar is hidden and the key goes to the onKeyUp hook.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			record.OpenPopWndMenu(m_pView, -1);
			break;
		default:
			if (record.isPopWndShow()) {
				record.ClosePopupWindow();
				break;
			}

			if (m_bHaveSending) {
				showProgressBar(false);
			}
			onKeyUp(keyCode);
			break;
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		return true;
	}


	/**
	 * All touch events are consumed; the press point and time recorded here feed the delta fields
	 * used by scrolling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_nPressDownX = (int) event.getX();
			m_nPressDownY = (int) event.getY();
			m_lPressDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			// If both press coordinates are 0, as when no down event was seen, the first move only
			// sets the press point and leaves the deltas as they were.
			boolean xy_all0 = (m_nPressDownX == 0) && (m_nPressDownY == 0);
			if (m_nPressDownX == 0) {
				m_nPressDownX = (int) event.getX();
			}
			if (m_nPressDownY == 0) {
				m_nPressDownY = (int) event.getY();
			}
			if (!xy_all0) {

				m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
				m_nTouchDeltaY = m_nPressDownY - (int) event.getY();
			}

			break;
		case MotionEvent.ACTION_UP:
			m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
			m_nTouchDeltaY = m_nPressDownY - (int) event.getY();
			break;
		default:
			break;
		}
		return true;
	}


	/**
	 * Turns the last touch into a key: vertical delta below 0 gives 1100 and any other value 1101;
	 * horizontal gives DPAD_LEFT or DPAD_RIGHT the same way.
	 */
	public void dealTouchMotion() {
		if (m_nScrollType == 1) {
			onKeyUp(m_nTouchDeltaY < 0 ? 1100 : 1101);
		} else if (m_nScrollType == 2) {
			onKeyUp(m_nTouchDeltaX < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
		}

	}

	public boolean isVerticalMotion() {

		return Math.abs(m_nTouchDeltaY) > MOTIONLEN;

	}

	public boolean isHorizeMotion() {

		return Math.abs(m_nTouchDeltaX) > MOTIONLEN;

	}

	public void TurnPage(boolean bUp) {

	}

	/**
	 * Paints the background, starting from the host's current scroll offset so the visible part is
	 * covered.
	 */
	public void clearBody(boolean bCommBg) {
		int nTop = 0;
		if (m_pView instanceof MyScrollView) {
			nTop = ((MyScrollView) m_pView).getScrollY();
		}
		if (bCommBg == false)
		{
			if (Rc.cfg.IsPhone) {
				if (d.m_nPageType == 1627) {
					m_pGraphics.setColor(Color.rgb(0x16, 0x16, 0x16));
				}else{
					m_pGraphics.setColor((AjaxEngine.getSkinType() == 0) ? Pub.BgColor : Pub.BgColorLittleWhite);
				}
			} else {
				if (m_pBodyRect.Width() == record.getViewGroup(m_pView).PAGESTOCKLISTWIDTH) {
					m_pGraphics.setColor(0xff1c1c1c);
				} else {
					m_pGraphics.setColor(0xff000000);
				}
			}
		} else {
			if (Rc.cfg.IsWriteBackground(d.m_nPageType)) {
				m_pGraphics.setColor(Pub.BgColor);
			} else {
				if (d.m_nPageType == 1627) {
					m_pGraphics.setColor(Color.rgb(0x16, 0x16, 0x16));
				} else {
					m_pGraphics.setColor(Pub.BgColor);
				}
			}
		}

		// The fill starts one body width to the left and spans the whole width plus five body
		// widths and five body heights, covering well past the visible area.
		m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), nTop, m_pHoleScrollRect.right + m_pBodyRect.Width() * 5, m_pBodyRect.Height() * 5 + nTop);
		
	}

	/**
	 * Runs initData on the calling thread, logs any exception instead of throwing it, then clears
	 * the sending flag and repaints.
	 */
	public void createReqWithoutLink() {

		try {
			this.initData();
		} catch (Exception e) {

			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bHaveSending = false;
		repaint();
	}

	@Override
	public void onResume() {

	}

	/**
	 * Only binds m_pGraphics to this pass's canvas, so the drawing helpers draw onto it.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
	}

	public void setStrReq(String hsstring) {
	}

	@Override
	public void createReq(boolean bAddID) {
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {

	}

	public void RefreshTradeStockInfo() {

	}

	/**
	 * barNum 0 shows the progress bar and 100 hides it; other values change nothing.
	 */
	@Override
	public void sendData(boolean isReq1, boolean NeedRP, int barNum) {

		if (barNum == 0) {
			showProgressBar(true);
		} else if (barNum == 100) {
			m_bHaveSending = false;
			showProgressBar(false);
		}
	}

	@Override
	public void setType(int type) {

	}

	@Override
	public View createPage(Activity activity, View view, int nPageType, CRect bodyRect) {
		return null;
	}

	/**
	 * Progress is stopped first; nModler -1 or a background request shows nothing, a negative
	 * errorNo opens a dialog with button type 3, and other errors go to showErrorMessage with
	 * nModler as the handler code.
	 */
	@Override
	public void SetReqErrorMsg(String sMsg, int nModler, Req req) {
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (nModler != -1 && !Pub.IsStringEmpty(sMsg) && req.IsBg == false) {
			if (req.errorNo < 0) {
				startDialog(d.m_nPageType, "", sMsg, 3);
			} else {
				showErrorMessage(sMsg, nModler);
			}

		}

	}

	/**
	 * Hands the request to the handler's thread, where code 10 runs doDealAfterGetData.
	 */
	public void dealAfterGetData(Req req) throws Exception {
		m_pReq = req;
		handler.sendMessage(Message.obtain(handler, 10));
	}

	public void removeData() {
	}

	/**
	 * Unlike createReqWithoutLink, this leaves m_bHaveSending as it is.
	 */
	public void doDealAfterGetData(Req req) {

		try {
			this.initData();
		} catch (Exception e) {

			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	public void doSaveReqToDB(Req req) {

	}

	public void onOptionsMenu() {
		record.OpenOptions();
	}

	/**
	 * record.InitInfo runs for every action before the switch.
	 */
	@Override
	public void onbtnClicked(Button hs) {
		record.InitInfo(hs.m_nAcrion);
		switch (hs.m_nAcrion) {
		case 1000:
			CancelRefreshTimer();
			// Action 1000 returns to the manager's common page, passing the action as its info
			// string.
			PageManager manager = record.getViewGroup(m_pView).manager;
			manager.BackPageTo(manager.getCommPageID(), String.valueOf(hs.m_nAcrion), true);
			break;
		case 1012:
			Pub.SetParam("PARAM_TITLE", "");
			ChangePage(hs.m_nAcrion, true);
			break;
		case 1100:
			onKeyUp(1100);
			break;
		case 1101:
			onKeyUp(1101);
			break;
		case 1104:
			onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER);
			break;
		case 1105:
			onKeyUp(KeyEvent.KEYCODE_BACK);
			break;
		case 1106:
			onOptionsMenu();
			break;
		case 1108:
			createReq(false);
			break;
		case 1514:
			record.OpenPopWndMenu(m_pView, -1);
			break;
		case 2103:
		case 2151:
			Rc.SetTradeStock(m_StockCode);
			ChangePage(hs.m_nAcrion, true);
			break;
		// For QuanShangID 2800 with a trade login, 1287 opens a popup menu instead of a page.
		case 1287:
			if (Rc.cfg.QuanShangID == 2800 && Rc.isTradeLogined) {
				record.OpenPopWndMenu(m_pView, 1287);
				break;
			}
			// otherwise handled like any other page change
		default:
			ChangePage(hs.m_nAcrion, true);
			break;
		}
	}

	/**
	 * True when the page type is in the listed set, checked by direct comparison.
	 */
	public boolean IsHasDetail(int nPageType) {
		return nPageType == 2109 || nPageType == 4254 || nPageType == 4255 || nPageType == 4264 || nPageType == 4262
				|| nPageType == 4260 || nPageType == 2121 || nPageType == 2123 || nPageType == 2124 || nPageType == 2125
				|| nPageType == 2126 || nPageType == 2106 || nPageType == 2120 || nPageType == 2132 || nPageType == 2137
				|| nPageType == 2141 || nPageType == 2520 || nPageType == 12385 || nPageType == 2521
				|| nPageType == 4363 || nPageType == 2525 || nPageType == 2528 || nPageType == 4059 || nPageType == 4012
				|| nPageType == 4013 || nPageType == 4014 || nPageType == 4011 || nPageType == 4009 || nPageType == 4029
				|| nPageType == 4030 || nPageType == 4031 || nPageType == 4032 || nPageType == 4034 || nPageType == 4033
				|| nPageType == 4035 || nPageType == 4037 || nPageType == 4038 || nPageType == 4039 || nPageType == 4040
				|| nPageType == 2623 || nPageType == 2622 || nPageType == 4127 || nPageType == 2626 || nPageType == 2670
				|| nPageType == 4061 || nPageType == 4062 || nPageType == 4063 || nPageType == 4351 || nPageType == 2616
				|| nPageType == 2617 || nPageType == 3517 || nPageType == 3518 || nPageType == 3519 || nPageType == 3521
				|| nPageType == 3522 || nPageType == 3523 || nPageType == 3524 || nPageType == 2153 || nPageType == 2154
				|| nPageType == 2155 || nPageType == 4621 || nPageType == 4620 || nPageType == 4656 || nPageType == 4070
				|| nPageType == 4071 || nPageType == 4695 || nPageType == 4696 || nPageType == 4697 || nPageType == 4698
				|| nPageType == 4699 || nPageType == 4267 || nPageType == 4268 || nPageType == 4269 || nPageType == 4081
				|| nPageType == 3504 || nPageType == 2655 || nPageType == 4081 || nPageType == 4078 || nPageType == 4079
				|| nPageType == 4080 || nPageType == 4093 || nPageType == 12366 || nPageType == 4092
				|| nPageType == 12384 || nPageType == 4094 || nPageType == 4096 || nPageType == 12335;
	}

	public static int GetFontHeight() {
		return m_nFontHeight;
	}

	public int GetDrawFontY() {
		return (GetALineHeight() + GetFontHeight()) / 2 - m_nFontHeightPaddY;
	}

	public int GetBodyHeight() {
		return m_pBodyRect.Height();
	}

	public int GetBodyLineCount() {
		return m_nBodyLineCount;
	}

	public int GetALineHeight() {
		return m_nALineHeight;
	}

	public int GetBodyWidth() {
		return m_pBodyRect.Width() - m_nScrollWidth;
	}

	public int GetBodyTop() {
		return m_pBodyRect.top;
	}

	/**
	 * The toolbar starts where the body ends, at top plus height.
	 */
	public int GetToolBarTop() {
		return m_pBodyRect.top + m_pBodyRect.Height();
	}

	@Override
	public void initData() {

	}

	@Override
	public void setTitle() {
	}

	/**
	 * Exits when there is no host view or record does not allow a title for this page type; for
	 * QuanShangID 2800, pages from 2101 except 4020 get the account added when one is set.
	 */
	public void setTitle(String Title, String str, String color) {

		if (m_pView == null)
			return;

		if (!record.IsCanSetTitle(d.m_nPageType, null)) {
			return;
		}

		if (Rc.cfg.QuanShangID == 2800) {
			if (d.m_nPageType >= 2101 && d.m_nPageType != 4020 && Rc.curAccount != null) {
				Title = record.getGtjaTitleWithAccount(Title);
			}
		}
		record.setTitle(m_pView, Title, str, color, this);
	}

	/**
	 * d.m_sTitle is replaced only when a non-empty title is found, so an earlier title stays
	 * otherwise.
	 */
	public void setIniTitle() {
		Pub.GetParam("PARAM_TITLE", true);
		String sPageTitle = getIniTitle(d.m_nPageType, "");
		if (!Pub.IsStringEmpty(sPageTitle)) {
			d.m_sTitle = sPageTitle;
		}
	}

	/**
	 * On phones the first four characters of the map value are skipped, the rest is split into
	 * rows, and the first row whose column 1 equals the page ID gives its column 0 as the title;
	 * on pads the left menu rows are searched with column 3 as the ID and column 2 as the title.
	 */
	public String getIniTitle(int nToPageType, String sPageTitle) {

		if (Rc.cfg.IsPhone) {
			String childMap = Rc.getMapValue().get(Rc.getMapValue().getSysGridKeyName(nToPageType), 2);
			if (!Pub.IsStringEmpty(childMap)) {
				String[][] tempListData = Pub.SplitStr2Array(childMap.substring(4));
				int nGridCount = tempListData.length;
				if (nGridCount > 0) {
					for (int nCtIndex = 0; nCtIndex < nGridCount; nCtIndex++) {
						if (tempListData[nCtIndex][1].equals((nToPageType + ""))) {
							sPageTitle = tempListData[nCtIndex][0];
							break;
						}
					}
				}
			}

		} else {
			PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
			if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
				int nCount = ((CommonHqMenu) pvg.m_vTradeLeftMenu).d.m_pDwRect.length;
				for (int k = 0; k < nCount; k++) {
					if (((CommonHqMenu) pvg.m_vTradeLeftMenu).d.m_pDwRect[k][3].equals((d.m_nPageType + ""))) {
						sPageTitle = ((CommonHqMenu) pvg.m_vTradeLeftMenu).d.m_pDwRect[k][2];
						break;
					}
				}
			}
		}
		return sPageTitle;
	}

	@Override
	public void setToolBar() {

	}

	@Override
	public void setToolBar(String[][] rect) {

		// Needs a phone layout with no new toolbar and no UI interface mode; the toolbar is taken
		// from the host's view group, from a PhoneViewGroup host, or is the host itself, and must
		// be a FormBase for the casts.
		if (record.IsCanSetTitle(d.m_nPageType, null) && !record.m_bUIInterface && !Rc.cfg.IstNewToolBar()
				&& Rc.cfg.IsPhone && m_pView != null && record.IsCanSetTitle(d.m_nPageType, null)) {
			FormBase fb;
			if (m_pView instanceof MyScrollView) {
				fb = (FormBase) ((MyScrollView) m_pView).m_pViewGroup.m_vToolBar;
			} else if (m_pView instanceof PhoneViewGroup) {
				fb = (FormBase) ((PhoneViewGroup) m_pView).m_vToolBar;
			} else {
				fb = (FormBase) m_pView;
			}
			if (fb != null) {
				fb.setToolBar(m_arrButton);
			}
		}

	}

	public void setHotButtonBy1901(int nAction, String data) {

	}

	public void setHotNotification() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		return;
	}

	// Decodes packed 3-3-2 bit colours into full RGB values
	public void rgb(int[] colors) {
		if (colors != null) {
			d.m_pRGB = new int[colors.length];
			for (int n = 0; n < colors.length; n++) {
				int nColor = colors[n];
				int r = (((nColor >> 5) % 8 << 3) + (nColor >> 5) % 8) * 4;
				int g = (((nColor >> 2) % 8 << 3) + (nColor >> 2) % 8) * 4;
				int b = ((nColor % 4 << 4) + (nColor % 4 << 2) + nColor % 4) * 4;
				d.m_pRGB[n] = getRGBColor(r, g, b);
			}
		}
	}

	/**
	 * Fills at alpha 191 with the background colour, then draws the border in the thin style.
	 */
	public void fillAlphaRoundRect(Graphics g, CRect rect, int bgColor, int borderColor) {
		setTrendImageStyle();
		g.setColor(bgColor);
		g.FillRoundAlphaRect(rect, 191);
		g.setColor(borderColor);
		g.DrawRoundRect(rect);
	}

	/**
	 * Passes the shared static stock, together with the ExistLocalSelfStock result, to record's
	 * local list edit.
	 */
	public void addSelfStock(boolean isAdd) {
		boolean bLocal = record.ExistLocalSelfStock();
		record.EditLocalSelfStock(bLocal, new StockStruct(m_StockName, m_StockCode, m_byteStockType));
	}

	@Override
	public void setScrollMessage(String sScrollText) {

		// Only pads pass the text on, to the marquee in the view group.
		if (!Rc.cfg.IsPhone) {
			((MarqueeView) record.getViewGroup(m_pView).m_vScollBar).setValue(sScrollText);
		}
	}

	@Override
	public int getPageType() {

		return d.m_nPageType;
	}

	/**
	 * UI interface mode only marks that there is a scroll bar; on phones the body's bottom is also
	 * moved to the top of the scroll bar, changing this form's own copy of the body rect.
	 */
	public void setHaveScollBar() {

		if (record.m_bUIInterface) {
			d.m_bHaveNotScollBar = false;
			return;
		}

		if (Rc.cfg.IsPhone) {

			d.m_bHaveNotScollBar = false;
			if (record.getViewGroup(m_pView) != null) {
				m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pScollBarRect.top;
			}
		}
	}

	/**
	 * Does nothing without an activity or view; otherwise hides the soft keyboard for the view's
	 * window.
	 */
	public void SetHideViewKeyBoard(View view) {

		if (Rc.m_pActivity == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) Rc.m_pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void StartRefreshTimer(CanvasInterface refresh, int interval) {
		// Cancels any earlier task so each form has at most one refresh task.
		if (RefreshTimer != null) {
			CancelRefreshTimer();
		}
		// The shared timer is created on first use, otherwise its queue of cancelled tasks is
		// purged.
		if (record.getViewGroup(m_pView) != null) {
			if (record.getViewGroup(m_pView).m_tTimer == null) {
				record.getViewGroup(m_pView).initTimer();
			} else {
				record.getViewGroup(m_pView).m_tTimer.purge();
			}
			RefreshTimer = new Refresh(refresh, 0, 0);

			long t = interval * 1000;
			// spread the first refresh by up to four seconds either way
			int extenddelay = new Random().nextInt(8 * 1000) - 4 * 1000;
			// The first run comes at t plus -4000 to 3999 ms, then every t. With interval 5, the
			// first run comes after 1000 to 8999 ms. A delay below 0, which java.util.Timer
			// rejects, is raised to 0.
			record.getViewGroup(m_pView).m_tTimer.schedule(RefreshTimer, Math.max(0, extenddelay + t), t);
		}

	}

	@Override
	public void CancelRefreshTimer() {
		// purge removes the cancelled task from the shared timer's queue at once.
		if (RefreshTimer != null) {
			RefreshTimer.cancel();
			RefreshTimer = null;
			record.getViewGroup(m_pView).m_tTimer.purge();
		}

	}

	public Refresh RefreshTimer;

	@Override
	public void setValueFormDialog(int nAction, String sResult, int nType) {
	}

	@Override
	public void DealDialogAction(int nAction, int nType) {
	}

	/**
	 * Only stores the target and posts code 9, so the switch runs later in ChangeInfoPage on the
	 * handler's thread; for QuanShangID 1602 the refresh timer is cancelled right away.
	 */
	@Override
	public void ChangePage(int nPageType, boolean bSavePage) {
		if (Rc.cfg.QuanShangID == 1602) {
			CancelRefreshTimer();
		}
		m_nHandlerPageType = nPageType;
		m_bHandlerSavePage = bSavePage;
		handler.sendMessage(Message.obtain(handler, 9));
	}

	public void AutoLogin() {
		handler.sendMessage(Message.obtain(handler, 15));
	}

	public void setSaveReqToDB(Req req) {
		m_pReq = req;
		handler.sendMessage(Message.obtain(handler, 16));
	}

	/**
	 * The last argument is false only for page 1004 when record reports the stock type as an
	 * out-fund type, and true otherwise.
	 */
	public void ChangeInfoPage(int nPageType, String sInfoString, boolean bSavePage) {
		m_bHaveSending = true;
		CancelRefreshTimer();
		removeData();
		record.ChangeInfoPage(this, m_pView, d, m_pBodyRect, nPageType, sInfoString, bSavePage, nPageType == 1004
				&& record.IsOutFundStockType(m_byteStockType) ? false : true);

	}

	/**
	 * The trimmed code replaces the old one only if it is non-blank, and a new code with no name
	 * clears the old name; a given name is stored trimmed, and the type is always stored, so (" X1
	 * ", "", 3) leaves code "X1", name "" and type 3.
	 */
	public static void ResetStock(String szStockCode, String szStockName, int nStockType) {

		if (!Pub.IsStringEmpty(szStockCode.trim())) {
			m_StockCode = szStockCode.trim();
			Log.i("devuser", "FormBase.m_StockCode5=" + m_StockCode);
			if (Pub.IsStringEmpty(szStockName)) {
				m_StockName = "";
			}
		}
		if (!Pub.IsStringEmpty(szStockName)) {
			m_StockName = szStockName.trim();
		}
		m_byteStockType = nStockType;
	}

	/**
	 * Phones pass the code as a parameter and open page 1601 or 1600 by stock type; pads open the
	 * stock detail in the view group.
	 */
	public void ChangeToTrendPage() {

		if (Rc.cfg.IsPhone) {
			Pub.SetParam("PARAM_STOCKCODE", m_StockCode);
			if (record.IsOutFundStockType(m_byteStockType)) {
				ChangePage(1601, true);
			} else {
				ChangePage(1600, true);
			}
		} else {
			record.ListToStockDetail(m_byteStockType, record.getViewGroup(m_pView));

		}
	}

	/**
	 * Adds the function and a ContactID field to the request; the result is always null.
	 */
	public byte[] setHelp(Req req, String id) throws Exception {
		req.addFunction();

		req.SetString("ContactID", id);

		return null;
	}

	/**
	 * The Grid string needs at least three '|' separators: the first field is skipped, the second
	 * is the title and the third the content, so "a|T|C|" gives title "T" and content "C".
	 */
	public boolean getHelp(Req req) throws Exception {
		boolean b = false;
		String data = req.Ans.GetString("Grid");
		if (data != null && data.length() != 0) {

			data = data.substring(data.indexOf('|') + 1);
			String title = data.substring(0, data.indexOf('|'));

			data = data.substring(data.indexOf('|') + 1);
			String content = data.substring(0, data.indexOf('|'));

			startDialog(d.m_nPageType, title, content, 3);
			b = true;
		}
		return b;

	}

	/**
	 * Both rects become the body rect object itself, so the scroll range is 0 until a subclass
	 * sets larger rects; a layout refresh is posted.
	 */
	@Override
	public void setScrollRect() {

		m_pHoleScrollRect = this.m_pBodyRect;
		m_pCanScrollRect = this.m_pBodyRect;
		RefreshLayout();

	}

}
