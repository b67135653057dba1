/*
 * Builds a full-screen page with a custom title bar above a swipeable ViewFlow. The ViewFlow's
 * pages come from a ViewAdapter over the static ids_trend list, and a dot indicator is added when
 * that list has more than one entry. The constructor sets ids_trend from the configured
 * QuanShangID, starts a refresh timer if none exists, then runs onInit and setTitle. The request,
 * repaint, sending-flag and timer overrides forward to the page the ViewFlow currently shows, so
 * viewFlow must be built before they are called. Title taps and the arrow buttons step an
 * InfoContent view through its records, or step the shared FormBase stock fields through
 * record.m_pStockCodeList and re-request data.
 */
package com.allaza.android.simple.compages;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.layout.InfoContent;
import com.allaza.android.simple.layout.TitleLayout;
import com.allaza.android.simple.tool.CircleFlowIndicator;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.ViewAdapter;
import com.allaza.android.simple.tool.ViewFlow;
import com.allaza.android.simple.ui.TechCanvas;

import java.util.LinkedList;

public class LandScapeLayout extends LayoutBase {
	public ViewFlow viewFlow;

	public ViewGroupBase vgb;

	/**
	 * Static, so it is shared by every instance; each constructor call overwrites it, and onInit
	 * reads its length to decide whether to add the indicator.
	 */
	public static int[] ids_trend = null;

	public LandScapeLayout(Activity activity, View v, int nPageType,
						   CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);

		d.m_nPageType = nPageType;

		// These two QuanShangID values get a single page and so no indicator; any other value gets
		// two pages.
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			ids_trend = new int[] { 1588 };
		} else {
			ids_trend = new int[] { 1587, 1588 };
		}

		d.m_nPageType = nPageType;
		nLocalPageType = nPageType;

		d.m_bHaveNotToolBar = true;
		
		// For a MyScrollView host the adapter gets its inner view group instead of the scroll
		// view; any other v is cast directly and must be a ViewGroupBase.
		vgb = (ViewGroupBase) ((v instanceof MyScrollView) ? ((MyScrollView) v).m_pViewGroup
				: v);
		
		// Starting a timer only when none exists keeps a rebuild from stacking timers;
		// createBackReq makes the same check.
		if (RefreshTimer == null)
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		// onInit must come first because setTitle writes into _vTextTitleView, which onInit
		// creates through onInitTitleView.
		onInit();
		setTitle();
	}
	
	@Override
	public void BackPage() {
		super.BackPage();		
	}

	@Override
	public void createReq(boolean IsBg) {
		// A non-positive stock type counts as unknown, so the local user-stock list is queried
		// with the current code and the first match supplies code, name and type; with no match
		// the fields keep their values.
		if (FormBase.m_byteStockType <= 0) {

			LinkedList<ListViewItem> m_StockInfo = record.m_pUserStockLocal
					.QueryUserStockLocal(FormBase.m_StockCode, 1);
			if (m_StockInfo != null && m_StockInfo.size() > 0) {
				FormBase.m_StockCode = m_StockInfo.get(0).text1;
				FormBase.m_StockName = m_StockInfo.get(0).text2;
				FormBase.m_byteStockType = Pub.parseInt(m_StockInfo
						.get(0).text3);
			}
		}
		setTitle();
		
		viewFlow.createReq(IsBg);
	}

	@Override
	public void createBackReq(boolean IsBg) {
		if (RefreshTimer == null)
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		super.createBackReq(IsBg);
		// The view returned for -1 is cast to CanvasInterface, so every page the adapter creates
		// must implement it.
		CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
		if (v != null) {
			v.createBackReq(IsBg);
		}
	}

	/**
	 * Returns -1 while viewFlow is not built or has no current page, otherwise that page's own
	 * page type.
	 */
	public int getCurrPageType() {
		int i = -1;
		if (viewFlow != null) {
			CanvasInterface v = (CanvasInterface) viewFlow
					.getCurrentViewBase(-1);
			if (v != null) {
				i = v.getPageType();
			}
		}
		return i;
	}

	@Override
	public void repaint() {
		super.repaint();		
		CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
		if (v != null) {
			v.repaint();
		}
	}

	@Override
	public void setM_bHaveSending(boolean bHaveSending) {
		super.setM_bHaveSending(bHaveSending);
		// Only FormBase or LayoutBase pages receive the flag; a current page of any other view
		// type is skipped.
		View v = viewFlow.getCurrentViewBase(-1);
		if (v != null) {
			if (v instanceof FormBase) {
				((FormBase) v).setM_bHaveSending(bHaveSending);
			} else if (v instanceof LayoutBase) {
				((LayoutBase) v).setM_bHaveSending(bHaveSending);
			}
		}
	}

	@Override
	public void setTitle() {
		// Only phone builds put the stock name and code into the title; otherwise the title text
		// is left as it is.
		if (Rc.cfg.IsPhone) {
			d.m_sTitle = record.getViewGroup(m_pView).StockNameCode(0);
			_vTextTitleView.setText(d.m_sTitle);
		}
	}

	@Override
	public void CancelRefreshTimer() {
		// The base implementation is not called; only the current page's timer is cancelled here.
		CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
		if (v != null) {
			v.CancelRefreshTimer();
		}
	}

	@Override
	public void onInit() {
		// The indicator height is the larger of the font height plus one and the quote font size
		// converted from dip to pixels.
		int dotheight = FormBase.GetFontHeight() + 1;
		if (dotheight < record.Dip2Pix(record.m_nHqFont)) {
			dotheight = record.Dip2Pix(record.m_nHqFont);
		}

		// Clearing first lets onInit be called again to rebuild the whole layout.
		removeAllViews();
		setOrientation(VERTICAL);

		// The pager is the body rect shortened by one title height and the title strip is the top
		// title height; a body from 0 to 800 with a 60 pixel title gives a pager 740 high and a
		// title 60 high.
		CRect TrendCRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.bottom
						- Rc.getTitleHeight());
		CRect TitleCRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.top
						+ Rc.getTitleHeight());

		// Page type 1587 selects index 0; 1588 and any other type keep index 1.
		int nPos = 1;
		switch (nLocalPageType) {
		case 1587:
			nPos = 0;
			break;

		case 1588:
			nPos = 1;
			break;
		}

		// A non-negative PARAM_INFO_SELEETED value overrides the page-type choice; a negative
		// parse result leaves it.
		int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED",
				true));
		if (tmpPos >= 0) {
			nPos = tmpPos;
		}

		viewFlow = new ViewFlow(getContext());
		LayoutParams mainlp = new LayoutParams(TrendCRect.Width(),
				TrendCRect.Height());
		viewFlow.setLayoutParams(mainlp);
		viewFlow
				.setAdapter(
						new ViewAdapter(Rc.m_pActivity, vgb,
								ids_trend, TrendCRect, false, 0, nPos),
						LandScapeLayout.this, nPos);

		
		// The orientation is switched to user-controlled only if the page shown first has one of
		// these two types and Rc.IsSetRequestedOrientation allows it.
		int nCurrPageType = getCurrPageType();
		if((nCurrPageType == 1587) 
				|| (nCurrPageType == 1588))
		{
			if(Rc.IsSetRequestedOrientation())
				Rc.set_SCREEN_ORIENTATION_USER(m_pView);
		}

		// The title container is added before the pager, so it sits above it in this vertical
		// layout.
		LinearLayout m_TitleLayout = new LinearLayout(getContext());
		m_TitleLayout.setLayoutParams(new LayoutParams(TitleCRect.Width(),
				TitleCRect.Height()));
		m_TitleLayout.addView(onInitTitleView());
		addView(m_TitleLayout);

		LinearLayout m_TrendLayout = new LinearLayout(getContext());
		m_TrendLayout.setLayoutParams(new LayoutParams(TrendCRect.Width(),
				TrendCRect.Height()));
		m_TrendLayout.addView(viewFlow);

		addView(m_TrendLayout);

		// The negative top margin equal to the indicator's height pulls it up over the bottom edge
		// of the pager instead of taking space below it.
		if (ids_trend.length > 1) {
			CircleFlowIndicator indic = new CircleFlowIndicator(getContext());
			LayoutParams dotlp = new LayoutParams(m_pBodyRect.Width(),
					dotheight);
			dotlp.setMargins(0, -dotheight, 0, 0);
			indic.setLayoutParams(dotlp);

			viewFlow.setFlowIndicator(indic);
			addView(indic);
		}

	}

	/**
	 * Return and title taps are ignored while record reports a request in progress for this view.
	 */
	private OnClickListener mViewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (v == null)
				return;
			if (v == _vBtnReturnBack) {
				if (record.IsRequestData(m_pView))
					return;
				BackPage();
				return;
			}
			
			if (v == _vBackStockBtn) {
				OnNextBack(_vBackStockBtn, false);
				return;
			}
			
			if (v == _vNextStockBtn) {
				// The back button is passed here, so OnNextBack's visibility check for moving
				// forward uses the back arrow's visibility.
				OnNextBack(_vBackStockBtn, true);
				return;
			}
			
			if (v == _vTextTitleView) {
				if (record.IsRequestData(m_pView))
					return;
				// m_bNextStock was set by the touch listener just before this click: the right
				// half of the title means next, the left half previous.
				OnNextBack(_vNextStockBtn, m_bNextStock);
				return;
			}
		}
	};
	
	private Button _vBackStockBtn, _vNextStockBtn, _vBtnReturnBack,
			_vBtnSearchStock;
	private TextView _vTextTitleView;

	/**
	 * The bar is a horizontal row: return button, previous arrow, title text, next arrow, then a
	 * search button that is never shown but keeps its space.
	 */
	private View onInitTitleView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(HORIZONTAL);
		layout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
		
		if(Rc.cfg.QuanShangID == 1602){
			layout.setBackgroundColor(Color.rgb(45, 45, 45));
		}

		Image back = new Image(getContext(), Pub.getDrawabelID(getContext(),"tzt_navbarbackbg"));
		Image search = new Image(getContext(), Pub.getDrawabelID(getContext(),"tzt_titlesearch"));

		int nBackWidth1 = 0;
		int nSearchWidth2 = 0;
		if (back != null) {
			// A back image taller than the title is scaled to the title height, keeping its aspect
			// ratio; a 100 by 80 image in a 60 pixel title gives a width of 60 * 100 / 80 = 75.
			if (back.getHeight() > Rc.getTitleHeight()) {
				nBackWidth1 = (Rc.getTitleHeight() * back.getWidth() / back
						.getHeight());
			} else {
				nBackWidth1 = back.getWidth();
			}
		}
		if (search != null) {
			if (search.getHeight() < Rc.getTitleHeight()) {
				nSearchWidth2 = search.getWidth(); // 不需要缩放
			} else {
				nSearchWidth2 = search.getWidth();
			}
		}

		// Computed before nSearchWidth2 is overwritten, so the title width below uses the average
		// of the back width and the original search image width.
		int nBtnWidth = (nBackWidth1 + nSearchWidth2) / 2;

		// From here the search button takes the back button's width, so the buttons on each side
		// of the title are the same width.
		nSearchWidth2 = nBackWidth1;
		
		// 返回
		LayoutParams lp = new LayoutParams(nBackWidth1,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		lp.setMargins(record.Dip2Pix(1), record.Dip2Pix(2), 0, record
				.Dip2Pix(2));
		_vBtnReturnBack = new Button(getContext());
		_vBtnReturnBack.setLayoutParams(lp);
		_vBtnReturnBack.setGravity(Gravity.CENTER);
		_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_navbarbackbg"));
		_vBtnReturnBack.setOnClickListener(mViewClickListener);
		_vBtnReturnBack
				.setText("\u8fd4\u56de"); // 返回
		_vBtnReturnBack.setTextColor(Pub.fontColor);
		 
		
		// 左箭头按钮
		_vBackStockBtn = new Button(getContext());
		LayoutParams lm = new LayoutParams(TitleLayout.nArrowWidth, record
				.Dip2Pix(40));
		_vBackStockBtn.setLayoutParams(lm);
		_vBackStockBtn.setGravity(Gravity.CENTER);
		_vBackStockBtn.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_leftarrow"));
		_vBackStockBtn.setOnClickListener(mViewClickListener);

		// 右箭头按钮
		_vNextStockBtn = new Button(getContext());
		LayoutParams lm1 = new LayoutParams(TitleLayout.nArrowWidth, record
				.Dip2Pix(40));
		_vNextStockBtn.setLayoutParams(lm1);
		_vNextStockBtn.setGravity(Gravity.CENTER);
		_vNextStockBtn.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_rightarrow"));
		_vNextStockBtn.setOnClickListener(mViewClickListener);

		// 搜索
		_vBtnSearchStock = new Button(getContext());
		int nSearchBtnLeftMargin = 0;
		LayoutParams lSearParams = new LayoutParams(nSearchWidth2,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lSearParams.setMargins(nSearchBtnLeftMargin, record.Dip2Pix(2),
				nSearchBtnLeftMargin, record.Dip2Pix(2));
		_vBtnSearchStock.setLayoutParams(lSearParams);
		_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearch"));
		_vBtnSearchStock.setGravity(Gravity.CENTER);
		_vBtnSearchStock.setTextColor(Color.WHITE);
		// INVISIBLE rather than GONE keeps the button's width in the row.
		_vBtnSearchStock.setVisibility(View.INVISIBLE);
		 
		// With a body width of 480, nBtnWidth 75, arrows 40 wide and Dip2Pix(-2) returning -3, the
		// title width is 480 - 150 - 80 + 3 = 253.
		int width = GetBodyWidth() - nBtnWidth * 2 - 2 * TitleLayout.nArrowWidth - record.Dip2Pix(-2);

		_vTextTitleView = newTextView("", Color.WHITE, -1, -1,
				3);
		_vTextTitleView.setPadding(0, 0, 0, 0);
		_vTextTitleView.setTextColor(Pub.fontColor);
		_vTextTitleView.setSingleLine();
		_vTextTitleView.setGravity(Gravity.CENTER);
		_vTextTitleView.setEllipsize(TextUtils.TruncateAt.END);
		_vTextTitleView.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
		_vTextTitleView.setOnClickListener(mViewClickListener);

		// 粗体显示
		TextPaint tpaint = _vTextTitleView.getPaint();
		tpaint.setFakeBoldText(true);

		// Returning false lets the click listener still fire after the touched half is recorded;
		// the half is recorded only while the previous arrow is visible.
		_vTextTitleView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (_vBackStockBtn == null)
			    	return false;
				if(_vBackStockBtn.getVisibility() == VISIBLE){
					int x = (int)event.getX();
					m_bNextStock = (x >= _vTextTitleView.getWidth() / 2);
				}
				 
				return false;
			}
		});
			
		layout.addView(_vBtnReturnBack);
		layout.addView(_vBackStockBtn);
		layout.addView(_vTextTitleView);
		layout.addView(_vNextStockBtn);
		layout.addView(_vBtnSearchStock);

		return layout;
	}
	
	private boolean m_bNextStock;
	private int nLocalPageType;
	
	/**
	 * Nothing happens if the button is null or not visible, or while data is being requested; an
	 * InfoContent view steps through its records, and any other view goes to OnNextStock.
	 */
	public void OnNextBack(Button btn, boolean isNext) {
		if (btn == null || btn.getVisibility() != View.VISIBLE)
			return;
		
		if(record.IsRequestData(m_pView))
			return;
		
		// m_pView must be a PhoneViewGroup for this cast, and a MyScrollView wrapper is unwrapped
		// to reach the view inside it.
		View v = ((PhoneViewGroup) m_pView).m_vCommView;
		if (v instanceof MyScrollView) {
			v = ((MyScrollView) v).m_pView;
		}
		if (v instanceof InfoContent) {
			if(isNext){
				((InfoContent) v).NextRecord();//切换下一条
			}else{
				((InfoContent) v).PreRecord();// 切换上一条
			}
			
		} else {
			OnNextStock(isNext);
		}
	}

	public void OnNextStock(boolean bNextStock)
	{
		View v = ((PhoneViewGroup)m_pView).m_vCommView;
		if (v instanceof MyScrollView) {
			v = ((MyScrollView)v).m_pView;
		}
		if(v==null)return;

		// Stepping through stock codes only happens when a code list exists and the view is an
		// HqViewFlow, TechCanvas or LandScapeLayout.
		if (record.m_pStockCodeList == null
				|| !(v instanceof HqViewFlow || v instanceof TechCanvas|| v instanceof LandScapeLayout))
			return;
		// The index wraps around: in a 5-entry list with the current code at index 4, next gives 0
		// and previous gives 3; from index 0, previous gives 4. An empty or unlisted current code
		// leaves nPos at 0.
		int nPos = 0;
		if (!Pub.IsStringEmpty(FormBase.m_StockCode))
		{
			String formcode = FormBase.m_StockCode.trim();// 当前缓存代码
			String recordcode;
			for (int i = 0; i < record.m_pStockCodeList.length; i++) {
				// Both codes are trimmed, so padding on either side does not stop a match.
				recordcode = record.m_pStockCodeList[i][0].trim();
				if (formcode.equals(recordcode)) {
					if (bNextStock) {
						if (i < record.m_pStockCodeList.length - 1) {
							nPos = i + 1;
						} else {
							nPos = 0;
						}
					} else {
						if (i > 0) {
							nPos = i - 1;
						} else {
							nPos = record.m_pStockCodeList.length - 1;
						}
					}
					break;
				}
			}
		}

		if (nPos >= record.m_pStockCodeList.length || nPos < 0)
			nPos = 0;
		if (nPos >= 0) {
			// Each list row holds the code, the name and the type, in that order.
			FormBase.m_StockCode = record.m_pStockCodeList[nPos][0];
			FormBase.m_StockName = record.m_pStockCodeList[nPos][1];
			// A name containing a dot keeps only the text after the first dot, so "X.ABC" becomes
			// "ABC".
			if (FormBase.m_StockName.indexOf(".") >= 0) {
				FormBase.m_StockName = FormBase.m_StockName
						.substring(
								FormBase.m_StockName.indexOf(".") + 1,
								FormBase.m_StockName.length());
			}
			FormBase.m_byteStockType = Pub
					.parseInt(record.m_pStockCodeList[nPos][2]);

			// 添加到最近访问
			record.addRecentStock(new StockStruct(FormBase.m_StockName,
					FormBase.m_StockCode, FormBase.m_byteStockType));

			// The title shows the name and the code on two lines.
			setTitle("", FormBase.m_StockName + "\n" + FormBase.m_StockCode, "");

			((CanvasInterface) v).createReq(false);
			// The title change is repainted after the view has been asked for new data.
			repaint();
		}
	}
}
