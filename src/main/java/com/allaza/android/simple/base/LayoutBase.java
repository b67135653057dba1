/*
 * Base page layout for a vertical LinearLayout screen. It holds the page's drawing rectangles,
 * builds common child widgets (buttons, text views, edit boxes, spinners, toolbars) and routes
 * page actions through one Handler. Most public calls, such as repaint, progress bar, dialogs,
 * page changes, back navigation and data-ready callbacks, store their arguments in fields and post
 * a numbered message; the handler's switch then does the UI work on its looper thread. Subclasses
 * fill the many empty hooks, such as initData, removeData, doDealAfterGetData and onTextChanged,
 * which the handler and listeners call at fixed points. Refresh work runs on the view group's
 * shared Timer: one task per instance plus one static quick-refresh task shared by all layouts.
 */
package com.allaza.android.simple.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.Dd;
import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Refresh;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.layout.CommonHqMenu;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;
import com.allaza.android.simple.ui.MarqueeView;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class LayoutBase extends LinearLayout implements CanvasInterface {
	
	public int m_nToolBarClkPageType = 0;//记录deToolBar点击的页面类型
	public MyDialog m_pDialog;// 提示信息
	public String m_sToastErrMsg;
	public Req m_pReq;
	public boolean m_bSelected, m_bSelected2;
	public LinearLayout m_btnConfimBackLayout;
	public android.widget.Button m_btnBack;
	public android.widget.Button m_btnConfim;
	public int noldPageType;

	/**
	 * Per-page data holder; m_nPageType, m_sInfoString and m_sTitle, all read in this class, live
	 * in it.
	 */
	public Dd d = new Dd();
	/**
	 * Must stay declared before m_nBorderPadding, because Java runs field initializers in order
	 * and that field calls record.Dip2Pix.
	 */
	public Rc record = Rc.GetIns();
	public String[][] m_arrButton;
	/**
	 * Self reference that the anonymous handler passes to MyDialog and AutoLogin, where this would
	 * name the handler instead.
	 */
	public LayoutBase m_pLayoutBase = this;
	/**
	 * Five dip in pixels; used as padding and margin by the widget builders, and added once to the
	 * summed child height in setScrollRect.
	 */
	public int m_nBorderPadding = record.Dip2Pix(5);
	public LinearLayout mVectorLayout;
	/**
	 * Buttons of the bottom bar in index order; rebuilt by each addBotomBtnBar call and read by
	 * its click listeners to find the clicked index.
	 */
	public Vector<android.widget.Button> pLayoutVector;
	public boolean m_bAddUserStock, m_bHandlerSavePage;
	/**
	 * Target page and save flag stored by ChangePage and read by message 9; a later ChangePage
	 * before the message is handled overwrites them, so the last call wins.
	 */
	public int m_nHandlerPageType, m_nSelectIndex1, m_nSelectIndex2,
			m_nSelectIndex3, m_nSelectIndex4, m_nSelectIndex5, m_nSelectIndex6;
	public List<ListViewItem> mList = null;
	public DragListAdapter mDragAdapter = null;
	public DragListView m_ListView = null;
	/**
	 * Per-instance periodic task from StartRefreshTimer; null when none is scheduled.
	 */
	public Refresh RefreshTimer;
	/**
	 * Static, so one quick-refresh task exists across all layouts; StartRefreshStock on any
	 * instance cancels the task another instance started.
	 */
	public static Refresh RefreshJyStock = null;
	public View m_pView;// 标识这个Layout基于什么样的View,横屏还是竖屏,
	public boolean bHaveScoll = true;// 该Layout有滚动条
	public LinearLayout mScrollLayout = null;
	public ScrollView mScrollView = null;
	/**
	 * Static list of input views whose soft keyboard CloseSysKeyBoard hides; null until assigned.
	 */
	public static Vector<View> mHideVKVector = null;
	public LinearLayout ProgressLayout, PopTitleSplitLayout;
	public TextView m_PopWindowTitleTextView;
	/**
	 * Set by showProgressBar and ChangeInfoPage, cleared by initData, createReqWithoutLink and
	 * sendData with 100; SetReqErrorMsg and the back key use it to stop a running progress bar.
	 */
	public boolean m_bHaveSending;// 判断该Layout是否已经发送包出去

	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that
	 * constructs this layout; each posted code below runs there, one at a time, undelayed messages
	 * in posting order.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int action = msg.what;
			// When QuanShangID is 1600 or 1602, the soft keyboard is closed first for every code
			// above 3 except 5, 6, 7 and 10, which covers back, dialog, page change and codes 11
			// to 16.
			if (action > 3
					&& action != 5
					&& action != 6
					&& action != 7
					&& action != 10
					&& (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
				record.CloseSysKeyBoard();
			}
			switch (msg.what) {
			// Codes 0 to 3 come from repaint and showErrorMessage: a pending toast text is shown
			// once and cleared, then the layout is invalidated.
			case 0:
			case 1:
			case 2:
			case 3:
				if (!Pub.IsStringEmpty(m_sToastErrMsg)) {
					record.showToast(m_sToastErrMsg);
					m_sToastErrMsg = "";
				}
				LayoutBase.this.invalidate();
				break;

			// Posted by DoingBackPage after both timers were cancelled; removeData runs before the
			// view group's BackPage. The string is the page type followed by any info string, e.g.
			// 1201 and "abc" give "1201abc".
			case 4:
				record.getViewGroup(m_pView).stopProgressBar();
				if (Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602) {
					record.CloseSysKeyBoard();
				}
				removeData();
				record.getViewGroup(m_pView).manager.BackPage(-1, d.m_nPageType
						+ (Pub.IsStringEmpty(d.m_sInfoString) ? ""
								: d.m_sInfoString));
				break;

			// Pushes this layout's current bounds to the enclosing MyScrollView; nothing happens
			// when the root view is null or of another type.
			case 5:
				if (m_pView != null && m_pView instanceof MyScrollView) {
					((MyScrollView) m_pView).refresh(true, m_pLayoutBase
							.getLeft(), m_pLayoutBase.getTop(), m_pLayoutBase
							.getWidth(), m_pLayoutBase.getHeight());
				}
				break;

			// Progress start: the listed page types use the pop-up progress layout on pad and the
			// view group's bar on phone; every other page type uses the view group's bar.
			case 6:
				switch (d.m_nPageType) {
				case 1513:
				case 2001:
				case 2050:
				case 2051:
				case 4020:
					if (Rc.cfg.IsPhone) {
						record.getViewGroup(m_pView).startProgressBar();
					} else {
						startPopProgressBar();
					}
					break;

				default:
					record.getViewGroup(m_pView).startProgressBar();
					break;
				}
				RefreshLayout();
				break;

			// Mirror of code 6 for stopping the bar, followed by the same layout refresh.
			case 7:
				switch (d.m_nPageType) {
				case 1513:
				case 2001:
				case 2050:
				case 2051:
				case 4020:
					if (Rc.cfg.IsPhone) {
						record.getViewGroup(m_pView).stopProgressBar();
					} else {
						stopPopProgressBar();
					}
					break;

				default:
					record.getViewGroup(m_pView).stopProgressBar();
					break;
				}
				RefreshLayout();
				break;
			case 8: // 提示信息
				// Skipped while the main activity is stopped; m_pDialog is then kept, so a later
				// message 8 can still show it. The error type picks which MyDialog constructor
				// receives the stock code or button type.
				if (m_pDialog != null) {
					if (!record.m_bMainActivityStop) {

						switch (m_pDialog.m_nErrorType) {
						case 929:
						case 931:
						case 942:
							new MyDialog(Rc.m_pActivity,
									m_pLayoutBase, true,
									m_pDialog.m_nErrorType,
									m_pDialog.m_sErrorTitle,
									m_pDialog.m_sErrorContent);
							break;
						case 932:
						case 944:
							new MyDialog(Rc.m_pActivity, m_pLayoutBase,
									m_pDialog.m_nErrorType,
									m_pDialog.m_sErrorTitle,
									m_pDialog.m_sErrorContent,
									m_pDialog.m_sErrorStockCode);
							break;
						case 943:
							new MyDialog(Rc.m_pActivity,
									m_pLayoutBase, m_pDialog.m_nErrorType,
									m_pDialog.m_sErrorTitle,
									m_pDialog.m_sErrorContent,
									m_pDialog.m_nBtnType, "");
							break;

						default:
							new MyDialog(Rc.m_pActivity, m_pLayoutBase,
									m_pDialog.m_nErrorType,
									m_pDialog.m_sErrorTitle,
									m_pDialog.m_sErrorContent,
									m_pDialog.m_nBtnType);
							break;
						}
						// Clears the holder so a repeated message 8 does not show the same dialog
						// again.
						resetDialog();

					}
				}
				break;
			// Uses the fields set by ChangePage; the info string comes from the page data, not
			// from the caller.
			case 9:
				ChangeInfoPage(m_nHandlerPageType, d.m_sInfoString,
						m_bHandlerSavePage);
				break;
			// arg1 carries the action of the answer that was passed to dealAfterGetData.
			case 10:
				if (m_pReq != null) {
					doDealAfterGetData(msg.arg1);
				}
				break;

			// Goes through ChangePage, so the dialog check there can still intercept it.
			case 11:
				LayoutBase.this.ChangePage(1600, false);
				break;
			case 12:
				record.CloseSysKeyBoard();
				break;
			case 13:
				startMsgService();
				break;
			case 14:
				doHttpServerScrollToTop();
				break;
			case 15:
				record.AutoLogin(m_pLayoutBase);
				break;
			// Hands the stored Req itself to the subclass hook, rather than only its action as
			// code 10 does.
			case 16:
				if (m_pReq != null) {
					doDealAfterGetData(m_pReq);
				}
				break;
			default:

				break;
			}

		}
	};

	public CRect m_pBodyRect;
	public CRect m_pHoleScrollRect;
	public CRect m_pCanScrollRect;
	public boolean m_bOnDrawRefreshLayout;

	@Override
	public boolean isM_bHaveSending() {
		return m_bHaveSending;
	}

	@Override
	public void setM_bHaveSending(boolean m_bHaveSending) {
		this.m_bHaveSending = m_bHaveSending;
	}

	/** 重绘canvas布局 */
	@Override
	public void repaint() {
		// The scroll rect is recomputed before the invalidate message is posted, so the redraw
		// sees current child heights.
		setScrollRect();
		handler.sendMessage(Message.obtain(handler, 0));
	}

	public void repaint(long time) {
		setScrollRect();
		// Same as repaint, but the invalidate is posted after time milliseconds; the scroll rect
		// itself is updated at once.
		handler.sendMessageDelayed(Message.obtain(handler, 0), time);
	}

	@Override
	public void BackPage() {
		// Routes to DoingBackPage, so an override of BackPage can still reach the default steps.
		DoingBackPage();
	}

	public void DoingBackPage() {
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			record.CloseSysKeyBoard();
		}
		if (Rc.cfg.QuanShangID == 1300
				&& (d.m_nPageType == 1956
						|| d.m_nPageType == 1953
						|| d.m_nPageType == 1957
						|| d.m_nPageType == 1505)) {
			Pub.GetParam("PARAM_TEMPPAGETYPEACTION", true);
		}
		// While the built-in keyboard is showing, the first back only hides it and returns; for
		// QuanShangID 1600 or 1602 on page types 1107 and 10063, the same back also leaves the
		// page.
		if (!record.IsKeyBoardEmpty(m_pView)
				&& record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
			record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
			if ((Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
					&& (d.m_nPageType == 1107 || d.m_nPageType == 10063)) {
			} else {
				return;
			}

		}

		// Both timers are cancelled before the back message is posted, so no further scheduled
		// refresh runs for a page that is being removed.
		CancelRefreshTimer();
		CancelRefreshStock();
		handler.sendMessage(Message.obtain(handler, 4));
	}

	@Override
	public void showErrorMessage(String errMsg, int nErrType) {
		m_sToastErrMsg = errMsg;
		// The error type doubles as the handler code: 0 to 3 show the toast, and any other value
		// runs that code's action instead, e.g. 4 would go back.
		handler.sendMessage(Message.obtain(handler, nErrType));// 0,1,2,3显示消息
	}

	/**
	 * Reuses an existing DragListAdapter by handing it mList and notifying it; otherwise it
	 * creates one for this page type and installs it. With no list view it logs and returns.
	 */
	public void notifyListViewDataSetChanged() {
		if (m_ListView == null) {
			TztLog.e("notifyListViewDataSetChanged", "m_ListView is null");
			return;
		}
		if (m_ListView.getAdapter() != null
				&& m_ListView.getAdapter() instanceof DragListAdapter) {
			mDragAdapter = (DragListAdapter) m_ListView.getAdapter();
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();

		} else {
			mDragAdapter = new DragListAdapter(Rc.m_pActivity,
					m_ListView, mList, d.m_nPageType);
			mDragAdapter.setList(mList);
			m_ListView.setAdapter(mDragAdapter);
		}
	}

	/** 刷新当前布局 */
	public void RefreshLayout() {
		repaint();
		// Message 5 is posted after repaint's message 0, so the scroll view is refreshed after the
		// invalidate.
		handler.sendMessage(Message.obtain(handler, 5));
	}

	/** 启动进度条 */
	public void showProgressBar(boolean bShow) {
		// Code 6 starts and 7 stops the bar; the sending flag follows bShow, so back handling
		// knows whether a bar is up.
		int ntype = 6;
		if (bShow) {
			ntype = 6;
		} else {
			ntype = 7;
		}
		m_bHaveSending = bShow;
		handler.sendMessage(Message.obtain(handler, ntype));
	}

	@Override
	public void startDialog(int nAction, String sTitle, String sContent,
			int nBtnType) {
		// sContent is trimmed, so it must be non-null; blank content opens a dialog only for
		// action 929.
		if (nAction == 929
				|| !Pub.IsStringEmpty(sContent.trim())) {
			m_pDialog = new MyDialog();
			m_pDialog.m_nErrorType = nAction;
			m_pDialog.m_sErrorTitle = sTitle;
			m_pDialog.m_sErrorContent = sContent;
			m_pDialog.m_nBtnType = nBtnType;
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				record.CloseSysKeyBoard();
			}
			// Only positive types post message 8; for zero or negative types the holder is filled
			// but nothing is shown until another message 8.
			if (m_pDialog.m_nErrorType > 0) {
				handler.sendMessage(Message.obtain(handler, 8));
			}
		}
	}

	/**
	 * The stock code is set after the message is posted; when called on the handler's thread,
	 * message 8 runs after this method returns and can read the code for types 932 and 944.
	 */
	public void startDialog(int nAction, String sTitle, String sContent,
			String sStock, int nBtnType) {
		startDialog(nAction, sTitle, sContent, nBtnType);
		if (m_pDialog != null) {
			m_pDialog.m_sErrorStockCode = sStock;
		}

	}
	
	public void resetDialog() {
		m_pDialog = null;
	}

	/** 页面切换 */
	@Override
	public void ChangePage(int nPageType, boolean bSavePage) {
		// Returns without changing page when that static check handles the target itself.
		if (Rc.startDialogWithHtscTyyh(nPageType, this)) {
			return;
		}
		// For QuanShangID 1602 the timer is cancelled at once; ChangeInfoPage cancels it again
		// when message 9 runs.
		if (Rc.cfg.QuanShangID == 1602) {
			CancelRefreshTimer();
		}
		m_nHandlerPageType = nPageType;
		m_bHandlerSavePage = bSavePage;
		handler.sendMessage(Message.obtain(handler, 9));
	}

	/** 页面跳转 */
	public void ChangeInfoPage(int nToPageType, String infostring,
			boolean bSavePage) {
		// Marks the page as sending, stops refresh and lets the subclass drop data before record
		// switches pages.
		m_bHaveSending = true;
		CancelRefreshTimer();
		removeData();
		// The last argument is false for page 1621, and for page 1004 when IsOutFundStockType
		// holds for FormBase.m_byteStockType; every other target passes true.
		record.ChangeInfoPage(this, m_pView, d, m_pBodyRect, nToPageType,
				infostring, bSavePage,
				(nToPageType != 1004
						|| !record.IsOutFundStockType(FormBase.m_byteStockType))
						&& nToPageType != 1621);
	}

	/** 子类可继承实现 */
	@Override
	public byte[] setData(Req req) throws Exception {
		return null;
	}

	/**
	 * 处理接收到的请求包数据
	 * 
	 * @param req
	 * @throws Exception
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
	}

	public void dealAfterGetData(Req req) throws Exception {
		m_pReq = null;
		// Only the action and IsBg are carried over, into a new Req with link type 0. Message 10
		// passes on the action of the answer that posted it.
		m_pReq = new Req(req.action, 0, this);
		m_pReq.IsBg = req.IsBg;
		handler.sendMessage(Message.obtain(handler, 10, req.action, 0));
	}

	public void dealPadInterfaceData() {
		handler.sendMessage(Message.obtain(handler, 13));
	}

	/**
	 * Any exception from posting is swallowed, so callers never see a failure here.
	 */
	public void HttpServerScrollToTop() {
		try {
			handler.sendMessage(Message
					.obtain(handler, 14));
		} catch (Exception e) {

		}

	}

	public void doHttpServerScrollToTop() {

	}

	public void AutoLogin() {
		handler.sendMessage(Message.obtain(handler, 15));
	}

	public void removeData() {

	}

	public void doDealAfterGetData(int Action) {
	}

	public void doDealAfterGetData(Req req) {
	}

	public void startMsgService() {
	};

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// A failed answer ends the sending state first: sendData with 100 clears the flag and
		// posts the progress stop.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		// Nothing is shown for model -1, an empty message or a background request. A negative
		// error number opens a dialog whose type is the page type, with button type 3; otherwise
		// the model is used as the handler code, e.g. model 2 shows a toast.
		if (nModel != -1 && !Pub.IsStringEmpty(msg) && !req.IsBg) {
			if (req.errorNo < 0) {
				startDialog(d.m_nPageType, "", msg,
						3);
			} else {
				showErrorMessage(msg, nModel);
			}
		}
	}

	/** 初始化页面而不发送包 */
	public void createReqWithoutLink() {
		// initData failures are logged and do not stop the flag reset and refresh below.
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bHaveSending = false;
		RefreshLayout();
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {

	}

	public void onOptionsMenu() {
		record.OpenOptions();
	}

	@Override
	public void onbtnClicked(Button hs) {
		// InitInfo runs before the switch for every action, including those that only go back.
		record.InitInfo(hs.m_nAcrion);
		switch (hs.m_nAcrion) {
		case 1000:
			CancelRefreshTimer();
			// Returns to the manager's common page, passing the action as text.
			record.getViewGroup(m_pView).manager.BackPageTo(
					record.getViewGroup(m_pView).manager.getCommPageID(),
					hs.m_nAcrion + "", true);
			break;
		case 1012:
		{
			// The title parameter is cleared before this page opens.
			Pub.SetParam("PARAM_TITLE", "");
			ChangePage(hs.m_nAcrion, true);
		}
			break;
		case 1106:
			onOptionsMenu();
			break;
		case 1514:
			record.OpenPopWndMenu(m_pView, -1);
			break;
		case 2103:
		case 2151:
			// The current form stock code becomes the trade stock before the page opens.
			Rc.SetTradeStock(FormBase.m_StockCode);
			ChangePage(hs.m_nAcrion, true);
			break;
		// These actions behave like the back key.
		case 4:
		case 1104:
		case 1105:
			BackPage();
			break;
		default:
			// Any other action opens the page of that number and saves the current one.
			ChangePage(hs.m_nAcrion, true);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// Declines every key; the two-argument onKeyDown still returns true, so keys are consumed
		// either way.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		// Returns true for every key, whether it was handled or not.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed here and acted on at key-up; other keys go to the one-argument
		// hook.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;

		default:
			onKeyDown(keyCode);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A shown pop-up window takes the back key first; only when none is shown does back
			// stop a running progress bar and leave the page.
			if (record.isPopWndShow()) {
				record.ClosePopupWindow();
			} else {
				if (m_bHaveSending) {
					showProgressBar(false);
				}
				onKeyUp(keyCode);
			}

			break;
		case KeyEvent.KEYCODE_MENU:
			record.OpenPopWndMenu(m_pView, -1);
			break;
		default:
			break;
		}
		return true;
	}

	// 需要重现新请求数据/更新标题的由此启动
	@Override
	public void createBackReq(boolean IsBg) {
		// Default only refreshes the title; pages that need a new request override this.
		setTitle();
	}

	@Override
	public void onResume() {

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The first draw after construction refreshes once; the flag then stays set, so later
		// draws do not loop through RefreshLayout, whose invalidate would draw again.
		if (!m_bOnDrawRefreshLayout) {
			m_bOnDrawRefreshLayout = true;
			RefreshLayout();
		}
	}

	public LayoutBase(Context context) {
		super(context);
	}

	public LayoutBase(Context activity, View v, CRect pBodyRect,
			int nPageType, boolean bShowTopBar) {
		super(activity);

		// Page type, root view and body rect are set before any layout work, because GetBodyWidth
		// and the scroll rects depend on them.
		d.m_nPageType = nPageType;
		m_pView = v;
		// On phone the body rect is a new CRect built from the argument; on pad the caller's
		// instance is kept, so later changes to its fields are shared with the caller.
		if (Rc.cfg.IsPhone) {
			m_pBodyRect = new CRect(pBodyRect);
			// For QuanShangID 1600 with m_bUIInterface, pages that need trade login, and the
			// listed types, extend the body down to the toolbar's bottom, covering the toolbar
			// area.
			if (Rc.cfg.QuanShangID == 1600
					&& Rc.cfg.m_bUIInterface) {
				boolean bHideTool = false;
				if (Rc.getActionWithJYLogin(d.m_nPageType, 1)) {
					bHideTool = true;
				} else {
					switch (d.m_nPageType) {
					case 1017:
					case 1018:
					case 1026:
					case 1030:
					case 1968:
					case 2061:
					case 2062:
					case 2063:
					case 2064:
					case 2065:
						bHideTool = true;
						break;
					default:
						break;
					}
				}
				if (bHideTool) {
					m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pToolBarRect.bottom;
				}
			}
		} else {
			m_pBodyRect = pBodyRect;
		}

		// Both scroll rects start as the body rect itself; setScrollRect replaces the whole-scroll
		// one once heights are known.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;
		m_bOnDrawRefreshLayout = false;
		LayoutParams mainlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(mainlp);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		// Phone pages get a solid background chosen by QuanShangID, except the listed types and
		// pages that draw an image background.
		if (Rc.cfg.IsPhone
				&& d.m_nPageType != 1538
				&& d.m_nPageType != 1539
				&& d.m_nPageType != 1514
				&& d.m_nPageType != 1610
				&& d.m_nPageType != 1501
				&& d.m_nPageType != 1502
				&& d.m_nPageType != 1288
				&& d.m_nPageType != 1289
				&& !record.IsDrawImageBg(record.getViewGroup(m_pView),
						d.m_nPageType, this)) {
			if (Rc.cfg.QuanShangID == 1602) {
				setBackgroundColor(Color.rgb(34, 34, 34));
			} else if (Rc.cfg.QuanShangID == 2701
					|| Rc.cfg.QuanShangID == 2301 ||
					Rc.cfg.QuanShangID == 2102) {
				setBackgroundColor(Pub.fontColor);
			} else if (Rc.cfg.QuanShangID == 1300) {
				setBackgroundColor(Pub.BgColor);
			} else if (Rc.cfg.QuanShangID == 3000) {
				// For 3000 the color depends on whether the page type is shown in a view flow.
				if (!Rc.cfg
						.ActionWithViewFlow(d.m_nPageType)) {
					setBackgroundColor(0xffe4e4e4);
				} else {
					setBackgroundColor(Pub.fontColor);
				}
			} else {
				setBackgroundColor(Pub.BgColor);
			}

		}

		// LinearLayout skips onDraw by default; clearing the flag makes onDraw run, which the
		// first-draw refresh relies on.
		setWillNotDraw(false);
	}

	/**
	 * 根据子View的高度计算可滚动区域
	 */
	@Override
	public void setScrollRect() {
		int nTotalHeight;
		int h = getHeight();
		// Before layout (height 0) the total is twice the body height. After layout it is the sum
		// of child heights plus one border padding, e.g. 300 and 200 with padding 10 give 510;
		// with no measured children it falls back to 2 times the body on phone or 1.5 times on
		// pad, e.g. 800 gives 1600 or 1200.
		if (h > 0) {
			nTotalHeight = 0;
			int nCount = getChildCount();
			for (int i = 0; i < nCount; i++) {
				nTotalHeight += getChildAt(i).getHeight();
			}
			if (nTotalHeight <= 0) {
				nTotalHeight = m_pBodyRect.Height()
						+ (Rc.cfg.IsPhone ? m_pBodyRect.Height()
								: (m_pBodyRect.Height() / 2));

			} else {
				nTotalHeight += m_nBorderPadding;
			}
		} else {
			nTotalHeight = m_pBodyRect.Height() * 2;

		}
		// The total never drops below the body height, e.g. 510 with a body of 800 becomes 800.
		if (nTotalHeight < GetBodyHeight()) {
			nTotalHeight = GetBodyHeight();
		}

		// The whole-scroll rect keeps the body's left, top and right and spans the total height
		// downward from the top.
		this.m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.top + nTotalHeight);
		m_pCanScrollRect = m_pBodyRect;
	}

	public void setTextViewSelectStyle(int nPos) {

	}

	/** 需要在刷新的地方调用刷新行情信息的操作 */
	public void RefreshTradeStockInfo() {

	}

	@Override
	public void ResizePage(CRect rect, String StockCode) {

	}

	/**
	 * 当发送组包动作时有新动作要添加到进度条的更新中
	 */
	@Override
	public void sendData(boolean flag, boolean NeedRP, int barNum) {
			// Only 0 and 100 act: 0 starts the bar, 100 ends sending and stops it; other progress
			// values change nothing.
			if (barNum == 0) {
				showProgressBar(true);
			} else if (barNum == 100) {
				m_bHaveSending = false;
				showProgressBar(false);
			}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return false;
	}

	@Override
	public void createReq(boolean IsBg) {

	}

	@Override
	public void onInit() {

	}

	@Override
	public void initData() {
		m_bHaveSending = false;
	}

	@Override
	public void setTitle() {

	}

	public static void SetTextSpinnerBg(View v, Drawable SpinnerDefBg,
			int nColorType) {
		// Color type 2 uses the font color, and every other type gives black text. The left
		// padding is twice Dip2Pix(5), e.g. 20 px when that is 10.
		v.setBackgroundDrawable(SpinnerDefBg);
		if (v instanceof TextView) {
			switch (nColorType) {
			case 2:
				((TextView) v).setTextColor(Pub.fontColor);
				break;

			default:
				((TextView) v).setTextColor(Color.BLACK);
				break;
			}
		}
		v.setPadding(
				Rc.GetIns().Dip2Pix(5) * 2, 0,
				0, 0);
	}

	public void setTitle(String sTitleMid, String sTitleLeft, String sTitleRight) {
		Pub.GetParam("PARAM_TITLE", true);
		// Nothing is set without a root view or for page 1946.
		if (m_pView == null || d.m_nPageType == 1946)
			return;
		if (record.IsCanSetTitle(d.m_nPageType, null)
				|| d.m_nPageType == 1621 &&
				d.m_nPageType == 1621
				&& !(record.getViewGroup(m_pView).m_vCommView instanceof HqViewFlow))
		{

			// For QuanShangID 2800, page types from 2101 up, except 4020, get their middle title
			// rewritten by record while an account is current.
			if (Rc.cfg.QuanShangID == 2800
					&& d.m_nPageType >= 2101
					&& d.m_nPageType != 4020
					&& Rc.curAccount != null) {
				sTitleMid = record.getGtjaTitleWithAccount(sTitleMid);
			}
			Log.i("pagetitle", "midtitle:" + sTitleMid);
			record.setTitle(m_pView, sTitleMid, sTitleLeft, sTitleRight, this);

		}
	}

	/**
	 * 初始化本页title(非更新）
	 */
	public void setIniTitle() {
		Pub.GetParam("PARAM_TITLE", true);
		// The title is stored only when one was found, so with the empty default an unmatched page
		// keeps its current title.
		String sTitle = getIniTitle(d.m_nPageType, "");
		if (!Pub.IsStringEmpty(sTitle)) {
			d.m_sTitle = sTitle;
		}
	}

	public static int getFontHeight() {
		return Graphics.GetHeight();
	}

	/**
	 * 根据ini对应的value， 添加title(pad ,phone)
	 * 
	 * @param toPageType
	 * @param defTitle
	 * @return
	 */
	public String getIniTitle(int toPageType, String defTitle) {
		String sTitle = defTitle;
		// Phone: the grid entry for the page type is read at index 2, its first four characters
		// are dropped, and the rest is split into rows; the first row whose second column equals
		// the page number gives the title from its first column, e.g. row {"T","1201"} for page
		// 1201 gives "T".
		if (Rc.cfg.IsPhone) {
			String sValue = Rc.getMapValue().get(
					Rc.getMapValue().getSysGridKeyName(toPageType),
					2);
			if (!Pub.IsStringEmpty(sValue)) {
				String tempListData[][] = Pub.SplitStr2Array(sValue
						.substring(4));
				int nGridCount = tempListData.length;
				if (nGridCount > 0) {
					for (int i = 0; i < nGridCount; i++) {

						if (tempListData[i][1].equals("" + toPageType)) {
							sTitle = tempListData[i][0];
							break;
						}
					}
				}
			}
		} else {
			// Pad: the left trade menu is searched instead, with column 3 compared with this
			// layout's own page type and column 2 used as the title; the view group is cast to
			// PadViewGroup.
			PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
			if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
				CommonHqMenu menu = (CommonHqMenu) pvg.m_vTradeLeftMenu;
				int nCount = menu.d.m_pDwRect.length;
				for (int i = 0; i < nCount; i++) {
					if (menu.d.m_pDwRect[i][3].equals("" + d.m_nPageType)) {
						sTitle = menu.d.m_pDwRect[i][2];
						break;
					}
				}
			}
		}
		// defTitle comes back when nothing matches.
		return sTitle;

	}

	@Override
	public void setToolBar() {

		// The default toolbar comes from the map entry commonyes at index 3, kept in m_arrButton
		// for later bars.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(
				"commonyes", 3));
		setToolBar(m_arrButton);
	}

	public SpannableString SpannableButtonString(String titleContext, String imagename) {
		SpannableString spanStr;
		ImageSpan imgSpan;
		int nDrawID;

		// Without a drawable the plain text is returned. Otherwise the image replaces the first
		// character, so callers prefix a space, as setToolBar does; the text must be non-empty for
		// the span range 0 to 1.
		nDrawID = Pub.getDrawabelID(Rc.m_pActivity, imagename);
		if (nDrawID <= 0)
			return new SpannableString(titleContext);
		else
			imgSpan = new ImageSpan(Rc.m_pActivity, nDrawID);

		// 图片替换标题的第一个字符
		spanStr = new SpannableString(titleContext);
		spanStr.setSpan(imgSpan, 0, 1,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return spanStr;
	}

	@Override
	public void setToolBar(String[][] arrButton) {
		// A null or empty array adds nothing.
		if (arrButton == null || arrButton.length <= 0) {
			return;
		}
		// The local variable hides the field of the same name, which this method leaves as it was;
		// the tag lets other code find this bar.
		LinearLayout m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellfooter"), 2);
		m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");
		for (int i = 0; i < arrButton.length; i++) {
			String[] btnGenStr = arrButton[i];
			// Each row needs a label and an action; shorter rows are skipped but still count in
			// arrButton.length for widths and margins.
			if (btnGenStr == null || btnGenStr.length < 2)
				continue;
			String strData = btnGenStr[0];
			if (Pub.IsStringEmpty(strData)) {
				strData = "";
			}
			int nButtonWidth = LayoutParams.FILL_PARENT;
			// A single button gets 80 percent of the body width, e.g. 1000 px gives 800; several
			// buttons share the row by weight.
			if (arrButton.length == 1) {
				nButtonWidth = GetBodyWidth() * 8 / 10;
			} else {
				nButtonWidth = LayoutParams.FILL_PARENT;
			}

			android.widget.Button btnButton = newButton(strData, nButtonWidth,
					0);
			LinearLayout.LayoutParams layoutParams = getButtonlayoutParams(
					btnButton, arrButton.length, i);
			layoutParams.height = record.Dip2Pix(45);
			layoutParams.topMargin = m_nBorderPadding;
			layoutParams.bottomMargin = m_nBorderPadding;
			// With more than one button, the first gets the border padding on its left and the
			// last on its right.
			if (arrButton.length > 1) {
				if (i == 0) {
					layoutParams.leftMargin = m_nBorderPadding;
				} else if (i == arrButton.length - 1) {
					layoutParams.rightMargin = m_nBorderPadding;
				}
			}
			btnButton.setTextColor(Pub.BgColor);

			// Buttons labelled 买入 or 卖出 get their own backgrounds. A lone such button under
			// QuanShangID 2800 gets a dot image and the up or down price color; under 1602 its
			// text is white.
			if (strData.equals("买入")) {
				if (Rc.cfg.QuanShangID == 2800
						&& arrButton.length == 1) {
					btnButton.setText(SpannableButtonString(" " + strData,
							"tzt_buybutton_dot"));
					btnButton.setTextColor(Pub.UpPriceColor);
				} else if (Rc.cfg.QuanShangID == 1602) {
					btnButton.setTextColor(Color.WHITE);
				}
				btnButton.setBackgroundResource(Pub.getDrawabelID(
						getContext(), "tzt_tradebtnbg_buy"));
			} else if (strData.equals("卖出")) {
				if (Rc.cfg.QuanShangID == 2800
						&& arrButton.length == 1) {
					btnButton.setText(SpannableButtonString(" " + strData,
							"tzt_sellbutton_dot"));
					btnButton.setTextColor(Pub.DownPriceColor);
				} else if (Rc.cfg.QuanShangID == 1602) {
					btnButton.setTextColor(Color.WHITE);
				}
				btnButton.setBackgroundResource(Pub.getDrawabelID(
						getContext(), "tzt_tradebtnbg_sell"));
			} else {
				btnButton.setBackgroundResource(Pub.getDrawabelID(
						getContext(), "tzt_tradebtnbg"));
				btnButton.setTextColor(Rc.cfg.getButtonTextColor(0));
			}
			// An empty label hides the button with INVISIBLE, which keeps its space in the row.
			if (Pub.IsStringEmpty(strData)) {
				btnButton.setVisibility(View.INVISIBLE);
			}
			btnButton.setLayoutParams(layoutParams);
			// The second column is the action: empty becomes "0"; it is kept as the string tag and
			// also parsed into the view id.
			strData = btnGenStr[1];
			if (Pub.IsStringEmpty(strData)) {
				strData = "0";
			}
			btnButton.setTag(strData);
			btnButton.setId(Pub.parseInt(strData));
			// The click rebuilds a Button from the tag string and sends it through onbtnClicked,
			// so toolbar and code-built buttons share one dispatch.
			btnButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v != null) {
						String nsAction = (String) v.getTag();
						Button hs = new Button("", nsAction, new CRect(), 0);
						onbtnClicked(hs);
					}
				}
			});

			m_btnConfimBackLayout.addView(btnButton);
		}
		// The bar goes inside the scroll content only when a scroll view and its layout exist and
		// bHaveScoll is false; otherwise it is appended to this layout.
		if (mScrollView != null && mScrollLayout != null && !bHaveScoll) {
			mScrollLayout.addView(m_btnConfimBackLayout);
		} else
			addView(m_btnConfimBackLayout);
	}

	public LinearLayout.LayoutParams getButtonlayoutParams(
			android.widget.Button btnButton, int nMaxCount, int index) {
		LinearLayout.LayoutParams layoutParams;
		// Expects the button to already carry LinearLayout.LayoutParams, as newButton sets; that
		// same object is changed and returned.
		layoutParams = (LinearLayout.LayoutParams) btnButton.getLayoutParams();
		if (nMaxCount > 1) {
			layoutParams.weight = 1;
		}
		// Buttons after the first get a left margin in raw pixels: 18 with two buttons, 8 with
		// three or more.
		if (index != 0) {
			if (nMaxCount < 3) {
				layoutParams.leftMargin = 18;
			} else
				layoutParams.leftMargin = 8;
		}
		return layoutParams;
	}

	@Override
	public void StartRefreshTimer(CanvasInterface layoutbase, int frequency) {
		// A running task is cancelled first, so each layout keeps at most one RefreshTimer.
		if (RefreshTimer != null) {
			CancelRefreshTimer();
		}
		if (record.getViewGroup(m_pView) == null)
			return;
		// The shared timer is created on first use, otherwise purged of cancelled tasks.
		if (record.getViewGroup(m_pView).m_tTimer == null)
			record.getViewGroup(m_pView).initTimer();
		else
			record.getViewGroup(m_pView).m_tTimer.purge();
		RefreshTimer = new Refresh(layoutbase, 0, 0);
		// The period is frequency seconds in milliseconds and must be positive, since
		// Timer.schedule rejects a period of zero or less. On pad the first delay shifts by a
		// random -4000 to 3999 ms, clamped at 0, e.g. frequency 5 gives a first run after 1000 to
		// 8999 ms, then one every 5000 ms.
		long t = frequency * 1000;
		Random random1 = new Random();
		int extenddelay = 0;
		if (!Rc.cfg.IsPhone) {
			extenddelay = random1.nextInt(8000) - 4000;
		}
		record.getViewGroup(m_pView).m_tTimer.schedule(RefreshTimer, Math.max(0, t
				+ extenddelay), t);
	}

	@Override
	public void CancelRefreshTimer() {
		// Cancelling stops further runs of the task; purge then drops it from the timer queue.
		if (RefreshTimer != null) {
			RefreshTimer.cancel();
			RefreshTimer = null;
		}
		if (m_pView != null && record.getViewGroup(m_pView) != null)
			record.getViewGroup(m_pView).m_tTimer.purge();

	}

	public void dealListViewClick(ListViewItem dragItem) {

	}

	public void zhidingListViewClick(ListViewItem dragItem, int dragSrcPosition) {

	}

	public void dealListViewScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void dealListViewScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void setType(int type) {

	}

	@Override
	public View createPage(Activity activity, View v, int nPageType,
			CRect pBodyRect) {
		return null;
	}

	public int GetBodyWidth() {
		return m_pBodyRect.Width();
	}

	public int GetBodyHeight() {
		return m_pBodyRect.Height();
	}

	public void ScrollWhenFocus(tztEditText edittext) {
		if (Rc.cfg.IsPhone) {
			// Picks the row to bring up: the edit box's parent when the grandparent is a
			// LayoutBase, else the grandparent when the great-grandparent is one, else the
			// great-grandparent.
			View editParent = (View) edittext.getParent();
			View grandParent = (View) editParent.getParent();
			View v = editParent;
			if (!(grandParent instanceof LayoutBase)) {
				View greatGrandParent = (View) grandParent.getParent();
				if (!(greatGrandParent instanceof LayoutBase)) {
					v = greatGrandParent;
				} else
					v = grandParent;
			}
			// That view's bottom edge minus the scroll offset is its place on screen, and the
			// scroll moves it to 28 percent of the body height, e.g. bottom 900, scroll 200 and
			// body 1000 give 700 - 280 = 420 px. m_pView must be a MyScrollView.
			int y = v.getTop() + v.getHeight();
			int nScrollY = ((MyScrollView) m_pView).getScrollY();
			int nRealPos = y - nScrollY;
			int nKeyBoardTop = GetBodyHeight() * 28 / 100;
			int nTo = nRealPos - nKeyBoardTop;
			((MyScrollView) m_pView).scrollBy(0, nTo);
		}
	}

	/**
	 * 设置输入框输入内容发生变化的响应
	 * 
	 * @param edittext
	 */
	public void SetTextChanged(final tztEditText edittext) {

		edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable v) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change first reaches the subclass hook with the edit box, then repaints,
				// which also recomputes the scroll rect.
				LayoutBase.this.onTextChanged(edittext);
				repaint();
			}
		});
	}

	public void onTextChanged(tztEditText editText) {

	}

	public void SetFocusChanged(final tztEditText editText) {
		// Forwards focus changes with the typed edit box instead of the plain View.
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				LayoutBase.this.onFocusChange(editText, hasFocus);
			}
		});
	}

	public void onFocusChange(tztEditText editText, boolean hasFocus) {
	}

	/**
	 * 重新设置字体大小
	 */
	public void resetFont() {

	}

	public void addSelfStock(boolean bAdd) {
		// The flag is kept for the answer handling; action 55 goes out as a foreground request
		// with link type 0.
		m_bAddUserStock = bAdd;
		CommonReq(55, 0, false);
	}

	/**
	 * Builds a request for this layout and sends it at once; bg marks it as background, which
	 * makes SetReqErrorMsg show no error for it.
	 */
	public void CommonReq(int nAction, int nLinkTyoe, boolean bg) {
		Req req = new Req(nAction, nLinkTyoe, this);
		if (req != null) {
			req.IsBg = bg;
			req.sendData();
		}
	}

	public boolean getInfoCenterDetail(Req req, String op_SocID,
			String op_InfoType) throws Exception {
		String title = req.Ans.GetString("title");
		req.Ans.GetString("dates");
		String code = req.Ans.GetString("stockcode");
		int oper = req.Ans.GetInt("oper");
		int modify = req.Ans.GetInt("modify");
		String grid = req
				.Ans.GetString("Grid");
		// A negative modify makes oper be read again, with -1 as its default.
		if (modify < 0) {
			oper = req.Ans.GetInt("oper", -1);
		}

		// oper 1 or 2 opens a web page: the URL is the configured base plus socid and type, e.g.
		// base u, id 7 and type 2 give u?socid=7&type=2. Phone switches to page 1636 with the
		// answer's title; pad hands the answer to dealAfterGetData instead.
		if (oper == 1 || oper == 2) {
			String url = Rc.getMapValue().get(
					"tzttouzikuaiditextpushurl", 1)
					+ "?socid=" + op_SocID + "&type=" + op_InfoType;
			Pub.SetParam("PARAM_HTTPServer", url);
			if (Rc.cfg.IsPhone) {
				Pub.SetParam("PARAM_TITLE", title);
				ChangePage(1636, true);
			} else {
				dealAfterGetData(req);
			}
		} else if (oper == 3) {
			// oper 3 shows the grid text as a dialog with the stock code: type 932 for modify 1
			// and 944 for modify 2; other values show nothing.
			if (modify == 1) {
				startDialog(
						932,
						title, grid, code, 3);
			} else if (modify == 2) {
				startDialog(944,
						title, grid, code, 3);
			}
		}
		// Returns true once the fields are read; read failures surface as exceptions.
		return true;
	}

	public LinearLayout newPopTitleSplit() {
		LinearLayout m_Layout = new LinearLayout(getContext());
		// A full-width strip 2 px high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		m_Layout.setLayoutParams(layoutParams);
		m_Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_poptitlesplit"));

		return m_Layout;
	}

	public LinearLayout newLinearLayout(int bgrsid, int nType) {
		LinearLayout m_Layout = new LinearLayout(getContext());
		// The width is the body width, so m_pBodyRect must be set before this is called.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				GetBodyWidth(), LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		m_Layout.setLayoutParams(layoutParams);
		m_Layout.setGravity(Gravity.CENTER);
		if (bgrsid > 0)
			m_Layout.setBackgroundResource(bgrsid);
		int padLeft = 0;
		int padTop = 0;
		int padRight = 0;
		int padBottom = 0;
		// Type 3 gets 2 dip top padding, 10 dip bottom and a 3 dip top margin. Other types get 15
		// dip top and a bottom of 15 dip for type 2 or 10 dip otherwise; left and right are 20 dip
		// in both cases.
		if (nType == 3) {
			padLeft = record.Dip2Pix(20);
			padTop = record.Dip2Pix(2);
			padRight = record.Dip2Pix(20);
			padBottom = record.Dip2Pix((nType == 2 ? 10 : 5) + 5);
			m_Layout.setPadding(padLeft, padTop, padRight, padBottom);
			layoutParams.setMargins(0, record.Dip2Pix(3), 0, 0);
		} else {
			padLeft = record.Dip2Pix(20);
			padTop = record.Dip2Pix(15);
			padRight = record.Dip2Pix(20);
			padBottom = record.Dip2Pix((nType == 2 ? 10 : 5) + 5);
			m_Layout.setPadding(padLeft, padTop, padRight, padBottom);
		}

		return m_Layout;
	}

	public LinearLayout newMultyLinearLayout(int bgrsid, int nType) {
		LinearLayout m_Layout = newLinearLayout(bgrsid, nType);
		// Same sizing as newLinearLayout, but laid out as a row aligned left and centred
		// vertically.
		m_Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return m_Layout;
	}

	/**
	 * 新建一个TextView用于显示标题
	 * 
	 * @param text
	 * @return
	 */
	public TextView newTopTextView(String text) {
		TextView m_TextView = new TextView(getContext());
		m_TextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		m_TextView.setPadding(m_nBorderPadding * 2, m_nBorderPadding,
				m_nBorderPadding * 2, m_nBorderPadding);
		m_TextView.setTextColor(Pub.BgColor);
		m_TextView.setSingleLine();
		m_TextView.setEllipsize(TextUtils.TruncateAt.END);
		// Phone uses the shared main font; pad uses a fixed 22, which setTextSize takes as sp.
		if (Rc.cfg.IsPhone) {
			m_TextView.setTextSize(record.m_nMainFont);
		} else {
			m_TextView.setTextSize(22);
		}
		m_TextView.setText(text);

		return m_TextView;
	}

	public TextView newLableTextView(String text) {
		TextView m_TextView = new TextView(getContext());
		m_TextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		m_TextView.setSingleLine();
		m_TextView.setTextSize(record.m_nMainFont);
		m_TextView.setText(text);
		if (Rc.cfg.IsWriteBackground(0))
			m_TextView.setTextColor(Pub.fontColor);
		return m_TextView;
	}

	/**
	 * 新建一个TextView，带背景图片
	 * 
	 * @param text
	 *            显示内容
	 * @param bgrsid
	 *            背景图片
	 * @param font
	 *            字号大小
	 * @param nWidth
	 *            宽度
	 * @param nPadHor
	 *            垂直padding
	 * @param textcolor
	 *            文字颜色
	 * @return
	 */
	public TextView newTextView(String text, int bgrsid, int font, int nWidth,
			int nPadHor, int textcolor) {
		TextView m_TextView = new TextView(getContext());
		LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(
				nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_TextView.setLayoutParams(layoutp);
		// Horizontal padding is added only with a background; nPadHor sets top and bottom padding
		// in dip.
		if (bgrsid > 0) {
			m_TextView.setBackgroundResource(bgrsid);
			m_TextView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadHor),
					m_nBorderPadding, record.Dip2Pix(nPadHor));
		} else
			m_TextView.setPadding(0, record.Dip2Pix(nPadHor), 0,
					record.Dip2Pix(nPadHor));
		m_TextView.setSingleLine();
		if (font > 0)
			m_TextView.setTextSize(font);
		m_TextView.setGravity(Gravity.CENTER);
		m_TextView.setText(text);
		m_TextView.setTextColor(textcolor);
		return m_TextView;

	}

	public TextView newTextView(String text, int bgrsid, int font, int nWidth,
			int nPadHor) {
		TextView m_TextView = new TextView(getContext());
		LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(
				nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// For QuanShangID 1300 a 4 dip top margin is added. Unlike the six-argument form, text is
		// centred only vertically, and its color changes only when IsWriteBackground(0) holds.
		if (Rc.cfg.QuanShangID == 1300) {
			layoutp.setMargins(0, record.Dip2Pix(4), 0, 0);
		}
		m_TextView.setLayoutParams(layoutp);
		if (bgrsid > 0) {
			m_TextView.setBackgroundResource(bgrsid);
			m_TextView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadHor),
					m_nBorderPadding, record.Dip2Pix(nPadHor));
		} else
			m_TextView.setPadding(0, record.Dip2Pix(nPadHor), 0,
					record.Dip2Pix(nPadHor));
		m_TextView.setSingleLine();
		if (font > 0)
			m_TextView.setTextSize(font);
		m_TextView.setGravity(Gravity.CENTER_VERTICAL);
		m_TextView.setText(text);
		if (Rc.cfg.IsWriteBackground(0))
			m_TextView.setTextColor(Pub.fontColor);
		return m_TextView;

	}

	/**
	 * 新建一个TextView
	 * 
	 * @param context
	 * @return
	 */
	public TextView newTextView(Context context) {
		TextView m_TextView = new TextView(getContext());
		if (Rc.cfg.IsWriteBackground(0))
			m_TextView.setTextColor(Pub.fontColor);
		return m_TextView;
	}

	/**
	 * 新建一个TextView用于显示详细内容
	 * 
	 * @param text
	 * @return
	 */
	public TextView newDetailTextView(String text) {
		TextView m_TextView = new TextView(getContext());
		m_TextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		m_TextView.setPadding(m_nBorderPadding, m_nBorderPadding,
				m_nBorderPadding, m_nBorderPadding);
		m_TextView.setTextSize(record.m_nHqFont);
		m_TextView.setText(text);
		if (Rc.cfg.IsWriteBackground(0))
			m_TextView.setTextColor(Pub.fontColor);
		return m_TextView;
	}

	/**
	 * 新建imageButton
	 * 
	 * @param src
	 * @return
	 */
	public ImageButton newImageButton(int src, int w, int h) {
		ImageButton ima = new ImageButton(getContext());
		if (src > 0)
			ima.setImageResource(src);
		// An empty BitmapDrawable background draws nothing, which removes the default button frame
		// around the image.
		ima.setBackgroundDrawable(new BitmapDrawable());
		ima.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		ima.setScaleType(ImageView.ScaleType.CENTER);
		return ima;

	}

	/**
	 * 新建一个imageview，用于在程序中以一定大小显示图片
	 * 
	 * @param src
	 * @param nWidth
	 * @param nHeight
	 * @return
	 */
	public ImageView newImage(int src, int nWidth, int nHeight) {
		ImageView Ima = new ImageView(getContext());
		Ima.setLayoutParams(new LinearLayout.LayoutParams(nWidth, nHeight));
		if (src > 0) {
			Ima.setBackgroundResource(src);
		}
		return Ima;

	}

	/**
	 * 新建一个输入框
	 * 
	 * @param hint
	 * @param nParamsWidth
	 * @param nParamsHeight
	 * @return
	 */
	public tztEditText newEditText(String hint, int nParamsWidth,
			int nParamsHeight) {
		tztEditText m_EditText = new tztEditText(Rc.m_pActivity,
				this);
		m_EditText.setLayoutParams(new LinearLayout.LayoutParams(
				nParamsWidth, nParamsHeight));
		m_EditText.setTextSize(record.m_nMainFont);
		m_EditText.setTextColor(Pub.BgColor);
		m_EditText.setHint(hint);
		m_EditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// For QuanShangID 1600 and 1602 the box gets the numeric key mode when that is configured,
		// plus its own background.
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			SetDefalutKeyMode(true, m_EditText);
			m_EditText.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tztedittextbg"));
		}
		// Each box created here is added to the static Rc.mHideVKVector, which is created on first
		// use; nothing here removes entries.
		if (Rc.mHideVKVector == null)
			Rc.mHideVKVector = new Vector<>();
		Rc.mHideVKVector.add(m_EditText);
		// This color replaces the BgColor set above when IsWriteBackground(0) holds.
		if (Rc.cfg.IsWriteBackground(0))
			m_EditText.setTextColor(Pub.fontColor);
		return m_EditText;
	}

	/**
	 * 新建下拉列表
	 * 
	 * @param Prompt
	 * @return
	 */
	public tztSpinner newSpinner(String Prompt) {
		tztSpinner m_Spinner = new tztSpinner(getContext());
		m_Spinner.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		m_Spinner.setPrompt(Prompt);
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			m_Spinner.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tztspinnerbg"));
		}
		return m_Spinner;
	}

	/**
	 * 新建一个按钮
	 * 
	 * @param text
	 * @param nWidth
	 * @param nXStart
	 * @return
	 */
	public android.widget.Button newButton(String text, int nWidth, int nXStart) {
		android.widget.Button m_btnConfim = new android.widget.Button(
				getContext());
		LinearLayout.LayoutParams lp;
		// The height is the shared line height in dip, and nXStart is a left margin in dip.
		lp = new LinearLayout.LayoutParams(nWidth,
				record.Dip2Pix(record.m_nLineHeight));
		lp.setMargins(record.Dip2Pix(nXStart), 0, 0, 0);
		m_btnConfim.setLayoutParams(lp);

		m_btnConfim.setTextColor(Rc.cfg
				.getButtonTextColor(d.m_nPageType));
		m_btnConfim.setGravity(Gravity.CENTER);
		m_btnConfim.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tradebtnbg"));
		m_btnConfim.setTextSize(record.m_nMainFont);
		// When IsWriteBackground(0) holds, BgColor overrides the page's button text color.
		if (Rc.cfg.IsWriteBackground(0))
			m_btnConfim.setTextColor(Pub.BgColor);
		m_btnConfim.setText(text);
		return m_btnConfim;
	}

	public void addBotomBtnBar(int ButtonLayoutBackgroundColor,
			final int nSelDefAction) {
		// The previous bar is removed first, so repeated calls replace it instead of stacking
		// bars; the button list is reset even when no bar is rebuilt.
		if (mVectorLayout != null)
			this.removeView(mVectorLayout);

		pLayoutVector = new Vector<android.widget.Button>();
		if (m_arrButton != null && m_arrButton.length > 0) {
			int height = Rc.getTitleHeight();
			int color = ButtonLayoutBackgroundColor;
			mVectorLayout = new LinearLayout(this.getContext());
			mVectorLayout.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth(), height));

			mVectorLayout.setOrientation(LinearLayout.HORIZONTAL);
			mVectorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			if (Rc.cfg.QuanShangID == 1602) {
				mVectorLayout.setBackgroundColor(color);
			} else
				mVectorLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding,
						0);

			for (int i = 0; i < m_arrButton.length; i++) {
				final android.widget.Button m_btn = new android.widget.Button(
						this.getContext());
				LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lpLayoutParams.gravity = Gravity.CENTER;
				lpLayoutParams.weight = 1;
				if (Rc.cfg.QuanShangID == 1602) {
					m_btn.setBackgroundResource(Pub.getDrawabelID(
							this.getContext(), "tzt_hqbottombtnbg"));
				} else {
					m_btn.setBackgroundResource(Pub.getDrawabelID(
							this.getContext(), "tzt_bottombtnbarbg"));
					// For QuanShangIDs other than 1602, each button after the first is spaced by
					// the border padding, and every button gets a 1 dip bottom margin.
					lpLayoutParams
							.setMargins(i == 0 ? 0 : m_nBorderPadding, 0, 0,
									record.Dip2Pix(1));
				}
				m_btn.setLayoutParams(lpLayoutParams);
				m_btn.setFocusable(true);
				// With a default action, the button whose action matches it takes focus at the
				// start, e.g. 1201 focuses the row whose second column is "1201".
				if (nSelDefAction > 0) {
					if (nSelDefAction == Pub
							.parseInt(m_arrButton[i][1])) {
						m_btn.setFocusableInTouchMode(true);
						m_btn.requestFocus();
					}
				}
				m_btn.setTextColor(Rc.cfg
						.getButtonTextColor(d.m_nPageType));
				// The tag is the button's index, which the click listener compares with each
				// position.
				m_btn.setTag(i);
				m_btn.setText(m_arrButton[i][0]);
				m_btn.setSingleLine();
				m_btn.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String nAction = "";
						// The listener finds its own index and takes that row's action. With a
						// default action set, focus moves to the clicked button and the others
						// stop taking touch focus; an empty action does nothing.
						for (int j = 0; j < pLayoutVector.size(); j++) {
							if (m_btn.getTag().toString()
									.equals(j + "")) {
								nAction = m_arrButton[j][1];
								if (nSelDefAction > 0) {
									pLayoutVector.elementAt(j)
											.setFocusableInTouchMode(true);
									pLayoutVector.elementAt(j).requestFocus();
								}
							}
							else {
								if (nSelDefAction > 0)
									pLayoutVector.elementAt(j)
											.setFocusableInTouchMode(false);
							}
						}
						if (nAction.length() > 0)
							onbtnClicked(new Button("",
									nAction, new CRect(0, 0, 0, 0), 0));

					}

				});

				mVectorLayout.addView(m_btn);
				pLayoutVector.addElement(m_btn);
			}

			this.addView(mVectorLayout);
		}

	}

	public String getUpversionTitle() {
		String result = "升级信息";
		// IDs from 1600 to 1699 get the other title text.
		if (Rc.cfg.QuanShangID >= 1600
				&& Rc.cfg.QuanShangID < 1700) {
			result = "版本升级啦";
		}
		return result;
	}

	// 启动弹出窗口的进度条
	public void startPopProgressBar() {
		// Pop-up pages use their own ProgressLayout when one exists; otherwise the view group's
		// bar is used.
		if (ProgressLayout != null) {
			ProgressLayout.setVisibility(VISIBLE);
			RefreshLayout();
		} else
			record.getViewGroup(m_pView).startProgressBar();
	}

	// 停止弹出窗口的进度条
	public void stopPopProgressBar() {
		if (ProgressLayout != null) {
			ProgressLayout.setVisibility(GONE);
			RefreshLayout();
		} else
			record.getViewGroup(m_pView).stopProgressBar();
	}

	@Override
	public void setScrollMessage(String msg) {
		// Only pad shows scroll messages, and the view group's scroll bar must be a MarqueeView.
		if (!Rc.cfg.IsPhone) {

			View tmp = record.getViewGroup(m_pView).m_vScollBar;
			if (tmp != null) {
				((MarqueeView) tmp).setValue(msg);
			}

		}
	}

	@Override
	public int getPageType() {
		return d.m_nPageType;
	}

	/**
	 * 根据位置是否不存在来重置当前页面的显示区域
	 */
	public void setHaveScollBar() {
		// Phone only: the scroll bar takes a strip hq font plus 12 px high above the toolbar, or
		// above the body bottom when there is no toolbar, and the body runs from the title bar
		// bottom to that strip. E.g. toolbar top 1100 and font 30 give a strip from 1058 to 1100
		// and a body bottom of 1058.
		if (Rc.cfg.IsPhone) {
			d.m_bHaveNotScollBar = false;
			if (record.getViewGroup(m_pView) != null) {
				ViewGroupBase viewGroupBase = record.getViewGroup(m_pView);
				if (d.m_bHaveNotToolBar) {
					viewGroupBase.m_pScollBarRect = new CRect(
							0,
							m_pBodyRect.bottom
									- (Rc.GetIns().getHqFont() + 12),
							Rc.GetCanvasWidth(), m_pBodyRect.bottom);
					m_pBodyRect = new CRect(0, viewGroupBase.m_pTitleBarRect.bottom,
							Rc.GetCanvasWidth(), m_pBodyRect.bottom);
				} else {
					viewGroupBase.m_pScollBarRect = new CRect(
							0,
							viewGroupBase.m_pToolBarRect.top
									- (Rc.GetIns().getHqFont() + 12),
							Rc.GetCanvasWidth(),
							viewGroupBase.m_pToolBarRect.top);
					m_pBodyRect = new CRect(0, viewGroupBase.m_pTitleBarRect.bottom,
							Rc.GetCanvasWidth(),
							viewGroupBase.m_pToolBarRect.top);
				}

				// The body bottom is set to the strip top, and both scroll rects are reset to the
				// new body.
				m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pScollBarRect.top;
				m_pHoleScrollRect = m_pBodyRect;
				m_pCanScrollRect = m_pBodyRect;
			}
		}
	}

	public CRect setHaveNotTitleBar(CRect rect) {
		if (Rc.cfg.IsPhone) {
			d.m_bHaveNotTtitleBar = true;
			// Grows the given rect by the title bar height and returns the same object.
			rect.bottom += record.getViewGroup(m_pView).m_pTitleBarRect
					.Height();
		}
		return rect;
	}

	public CRect setHaveNotToolBar(boolean haveNot, CRect rect) {
		if (Rc.cfg.IsPhone) {
			d.m_bHaveNotToolBar = haveNot;
			// The rect changes only when the page differs from the global setting: a page that
			// wants a toolbar when none is global loses the toolbar height, and a page without one
			// when one is global gains it.
			if (Rc.haveNoToolBar()) {
				if (!haveNot) {
					rect.bottom -= record.getViewGroup(m_pView).m_pToolBarRect
							.Height();
				}
			} else {
				if (haveNot) {
					rect.bottom += record.getViewGroup(m_pView).m_pToolBarRect
							.Height();
				}
			}
		}
		return rect;
	}

	/**
	 * 设置当前rootview
	 * 
	 * @param m_pView
	 */
	@Override
	public void setM_pView(View m_pView) {

		this.m_pView = m_pView;

	}

	@Override
	public View getM_pView() {

		return m_pView;

	}

	public int getAddAndSubSize() {
		// QuanShangID 1602 lets the size wrap; otherwise it is 1.5 times the main font in pixels,
		// e.g. a font giving 32 px gives 48.
		return Rc.cfg.QuanShangID == 1602 ? LayoutParams.WRAP_CONTENT
				: record.Dip2Pix(record.m_nMainFont) * 3 / 2;
	}

	@Override
	public void OpenMarket(int nMarket) {

	}

	public void onPageFinished(int nPageType) {

	}

	public void CloseSysKeyBoard() {
		// Returns at once for a null or empty list.
		if (mHideVKVector == null || mHideVKVector.size() <= 0)
			return;

		InputMethodManager imm = (InputMethodManager) Rc.m_pActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hide the soft keyboard

		if (imm != null) {
			for (int i = 0; i < mHideVKVector.size(); i++) {
				EditText view = (EditText) mHideVKVector.get(i);
				// Only views attached to a window have a token; the others are skipped.
				if (view != null && view.getWindowToken() != null) {

					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}

			}
		}
	}

	public boolean isCanDealItem(String[][] m_AyDealInfo) {
		// True for two or more rows, or for a single row with more than two columns; the array
		// needs at least one row.
		return (m_AyDealInfo != null && (m_AyDealInfo.length > 1 || m_AyDealInfo[0].length > 2));
	}

	public void SetDefalutKeyMode(boolean isNum, View view) {
		// Applies only when record's default is the numeric keyboard, isNum is true and the view
		// is an EditText.
		if (record.IsDefaultNumKeyboard() && view != null
				&& view instanceof EditText && isNum) {
			((EditText) view)
					.setKeyListener(new TextKeyListener(
							TextKeyListener.Capitalize.NONE, true) {
						@Override
						public int getInputType() {
							// Reporting a number input type makes the soft keyboard open in its
							// numeric layout, while TextKeyListener still handles the typed keys.
							return InputType.TYPE_CLASS_NUMBER;
						}
					});
		}
	}

	/**
	 * 启动快速刷新
	 */
	public void StartRefreshStock() {
		// Cancels the shared task first, whichever layout started it.
		CancelRefreshStock();
		RefreshJyStock = new Refresh(this, 4, 0);
		// Both the first delay and the period are m_nHQRefreshTime seconds, which must be positive
		// for Timer.schedule.
		long t = record.m_nHQRefreshTime * 1000;
		record.getViewGroup(m_pView).m_tTimer
				.schedule(RefreshJyStock, t, t);
	}

	/**
	 * 取消快速刷新
	 */
	public void CancelRefreshStock() {
		if (RefreshJyStock != null) {
			RefreshJyStock.cancel();
			RefreshJyStock = null;
		}
	}

	/**
	 * 是否执行更新内存操作
	 * 
	 * @param nClearType
	 *            为1时总是清理
	 * @param nErrorNo
	 *            报文返回错误号，小于0时按券商判断是否清理
	 * @param nAction
	 *            报文返回的ACTION
	 * @return
	 */
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bIsClearZS = false;
		// Type 1 always clears. Otherwise a negative error number clears only for QuanShangID 2700
		// or 2702, and a non-negative one clears when IsCanClearData accepts the action, e.g. type
		// 0, error 0 and action 110 give true, but action 111 gives false.
		switch (nClearType) {
		case 1:
			bIsClearZS = true;
			break;
		default:
			if (nErrorNo < 0) {
				bIsClearZS = IsClearDataWithQSID();
			} else if (IsCanClearData(nAction)) {
				bIsClearZS = true;
			}
			break;
		}
		return bIsClearZS;
	}

	/**
	 * 处理一些需要清理的数据内存需求
	 * 
	 * @return
	 */
	private boolean IsClearDataWithQSID() {
		boolean bIsClearZS = false;
		switch (Rc.cfg.QuanShangID) {
		case 2700:
		case 2702:
			bIsClearZS = true;
			break;
		default:
			break;
		}
		return bIsClearZS;
	}

	/**
	 * 是否是需要被清理数据的动作
	 * 
	 * @param nClearDataFlag
	 * @return
	 */
	private boolean IsCanClearData(int nClearDataFlag) {
		boolean bIsCanClearData = true;
		// Negative actions count as clearable; non-negative ones only when listed.
		if (nClearDataFlag >= 0) {
			switch (nClearDataFlag) {
			case 110:
			case 126:
			case 128:
			case 139:
			case 140:
			case 142:
			case 143:
			case 144:
			case 146:
			case 147:
			case 148:
			case 153:
			case 208:
			case 344:
			case 345:
			case 346:
			case 382:
			case 400:
			case 421:
			case 422:
			case 425:
			case 427:
			case 430:
			case 460:
			case 466:
			case 467:
			case 468:
			case 521:
			case 551:
			case 615:
			case 641:
			case 642:
			case 1112:
			case 41139:
				break;
			default:
				bIsCanClearData = false;
				break;
			}
		}
		return bIsCanClearData;
	}

	public void ClearCodeInfo() {

	}

	/**
	 * 判断当前页面的类型变化时是否需要去请求可用股数
	 * 
	 * @param nPageType
	 * @return
	 */
	public boolean IsCanReqForCanUseCount(int nPageType) {
		boolean bIsSendCanUseReq = false;
		// A layout that is not shown never asks, whatever the page type.
		if (isShown()) {
			switch (nPageType) {
			case 2103:
			case 2151:
			case 3005:
			case 3007:
			case 3009:
			case 4001:
			case 4003:
			case 4004:
			case 4005:
			case 4022:
			case 4064:
			case 4067:
			case 4632:
			case 4634:
			case 4636:
				bIsSendCanUseReq = true;
				break;
			default:
				break;
			}
		}
		return bIsSendCanUseReq;
	}

	/**
	 * 判断请求数据是否要根据联系人中的Fund_Account值来处理行情合约信息
	 * 
	 * @param nPageType
	 * @return
	 */
	public boolean IsDealNewPriceWithContactID(int nPageType) {
		boolean bIsDealNewPrice = false;
		switch (nPageType) {
		case 2103:
		case 2104:
		case 2151:
		case 2152:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4022:
		case 4023:
		case 4632:
		case 4633:
		case 4634:
		case 4635:
		case 4636:
		case 4637:
		case 12319:
			bIsDealNewPrice = true;
			break;
		default:
			break;
		}
		return bIsDealNewPrice;
	}

	/**
	 * 每次切换标签的时候要更新或清理下工具栏
	 * 
	 * @param nPageType
	 */
	public void reselHxscToolbar(int nPageType) {

	}

	public void setViewToVisible(Object view) {
		setViewVisibility(view, View.VISIBLE);
	}

	public void setViewToInVisible(Object view) {
		setViewVisibility(view, View.INVISIBLE);
	}

	public void setViewToGone(Object view) {
		setViewVisibility(view, View.GONE);
	}

	@SuppressWarnings("unchecked")
	private void setViewVisibility(Object view, int nVisibility) {
		if (view == null)
			return;
		// Accepts a single View or a LinkedList of views; null entries are skipped and any other
		// object is ignored.
		if (view instanceof View) {
			((View) view).setVisibility(nVisibility);
		} else if (view instanceof LinkedList) {
			LinkedList<View> tempViewList = (LinkedList<View>) view;
			if (tempViewList.size() > 0) {
				for (int i = 0; i < tempViewList.size(); i++) {
					View tempView = tempViewList.get(i);
					if (tempView != null) {
						tempView.setVisibility(nVisibility);
					}
				}
			}
		}
	}

	@Override
	public void setValueFormDialog(int nAction,String sContent,int nKeyCode) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
	public void setHotButtonBy1901(int nAction,String tabs) {
		
	}
	
	public void setHotNotification() {}
}
