/*
 * Builds a vertical screen that stacks a top quote canvas, an optional horizontal strip of cycle
 * buttons and a TechCanvas that fills the rest, and passes requests, button actions and timer
 * cancellation on to that canvas. The constructor normalises the view type and calls onInit, which
 * computes the rects in CaltRect before CreatePage sizes views from them. The strip's buttons come
 * from the "techcycle" setting: every row but the last two selects a cycle, and the last two are
 * toggles whose state lives in _bIsFuQuan and _bIsShowJunXian.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.allaza.android.simple.ui.HqTopCanvas;
import com.allaza.android.simple.ui.TechCanvas;

/**
 * 技术分析类
 */
public class TechLayout extends HqBarLayout {
	/** 顶部行情rect */
	public CRect m_pTopQuoteRect;
	/** 主界面rect */
	public CRect m_pMainRect;
	/**
	 * Band for the cycle button strip, 40 dp tall; only set in the 1602 branch of CaltRect, so it
	 * stays null otherwise.
	 */
	public CRect m_pTechCycleRect;

	/**
	 * Static, so it holds the top quote canvas of whichever TechLayout most recently ran
	 * CreatePage.
	 */
	public static HqTopCanvas m_vTopQuote; // 顶部行情信息页面
	/** 技术分析Canvas */
	public TechCanvas m_vTech;
	/**
	 * Decides whether CaltRect reserves a top quote band and whether CreatePage adds the top
	 * canvas.
	 */
	boolean bShowHqTopCanvas;

	/**
	 * Holds the cycle buttons; null until OnTechCycleLayout runs, which is why
	 * onChangeSelTechCycle checks it first.
	 */
	private LinearLayout m_vTechCycleLayout;
	/**
	 * Toggle states of the second-to-last and last strip buttons, flipped by their click handlers.
	 */
	private boolean _bIsFuQuan, _bIsShowJunXian;

	public TechLayout(Activity activity, View view, int nPageType,
			CRect pBodyRect) {
		super(activity, view, nPageType, pBodyRect);
		d.m_nPageType = nPageType;

		if (Rc.cfg.m_bUIInterface) {
			if (Rc.cfg.IsPhone) {
				// On phones with the UI interface flag, the body rect comes from the view group of
				// m_pView instead of the constructor argument.
				m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
			}
		}
		// 只支持1004和1604两种视图类型
		if (m_nCurrViewType != 1004
				&& m_nCurrViewType != 1604)
			m_nCurrViewType = 1004;
		// Must be set before onInit, since CaltRect and CreatePage both read it.
		bShowHqTopCanvas = true;
		onInit();
	}

	@Override
	public void onbtnClicked(Button button) {
		// Action 1119 goes straight to the tech canvas; every other action falls back to the
		// parent's handling.
		switch (button.m_nAcrion) {
		case 1119:
			m_vTech.onbtnClicked(button);
			break;
		default:
			super.onbtnClicked(button);
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		switch (m_nCurrViewType) {
		case 1004:
		case 1604:
			m_vTech.createReq(IsBg);
			break;
		default:
			break;
		}

		// The update-tip view is built and shown on every request, after the canvas request,
		// whatever the view type.
		TztSoftUpdateTipView m_SoftUpdateTipView = new TztSoftUpdateTipView(
				getContext(), Rc.m_pActivity);
		m_SoftUpdateTipView.setViewGroupBase(record.getViewGroup(m_pView));
		m_SoftUpdateTipView.showView(d.m_nPageType);
	}

	@Override
	public void createBackReq(boolean IsBg) {
		m_vTech.createBackReq(IsBg);
	}

	@Override
	public CanvasInterface getCanvasInterface() {
		int nCurrViewType = m_nCurrViewType;
		return m_vTech;
	}

	/**
	 * 取得当前页面的类型
	 */
	@Override
	public int getPageType() {
		final CanvasInterface canvas = getCanvasInterface();
		// Returns -1 while there is no canvas.
		return canvas == null ? -1 : canvas.getPageType();
	}

	@Override
	public void onInit() {
		// Clearing old children makes repeated calls rebuild the screen rather than append to it;
		// CaltRect must run before CreatePage because the views are sized from its rects.
		removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);

		CaltRect();
		CreatePage(m_nCurrViewType);
	}

	/**
	 * 计算每个显示单元区域的rect。
	 */
	public void CaltRect() {
		if (bShowHqTopCanvas) {
			// With QuanShangID 1602 and a stock type that IsOutFundStockType rejects, the body is
			// cut into three bands: the quote, a 40 dp strip and the chart, narrowed by two border
			// paddings. E.g. body 0–800, nTopQuoteHeight 100, 40 dp = 80 px: quote 0–100, strip
			// 100–180, main 180–800.
			if (Rc.cfg.QuanShangID == 1602
					&& !Rc.GetIns().IsOutFundStockType(
							FormBase.m_byteStockType)) {
				m_pTopQuoteRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
						m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);
				m_pTechCycleRect = new CRect(m_pBodyRect.left,
						m_pTopQuoteRect.bottom, 
						m_pBodyRect.right - m_nBorderPadding * 2,
						m_pTopQuoteRect.bottom + record.Dip2Pix(40));
				m_pMainRect = new CRect(m_pBodyRect.left,
						m_pTechCycleRect.bottom, m_pBodyRect.right
								 - m_nBorderPadding * 2,
						m_pBodyRect.bottom);
			} else {
				// 行情顶部信息
				m_pTopQuoteRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
						m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);
				// 行情主页面
				m_pMainRect = new CRect(m_pBodyRect.left,
						m_pTopQuoteRect.bottom, m_pBodyRect.right
								 - m_nBorderPadding * 2,
						m_pBodyRect.bottom);
			}
		} else {
			// Without the top canvas the main area uses the body rect object itself.
			m_pMainRect = m_pBodyRect;
		}
	}

	/**
	 * 创建当前界面的各显示组件
	 */
	public void CreatePage(int nCurrViewType) {
		// The top canvas is created as page 1257 through the view group's manager and sized
		// exactly to m_pTopQuoteRect.
		if (bShowHqTopCanvas) {
			// 行情顶部信息
			m_vTopQuote = (HqTopCanvas) record.getViewGroup(m_pView).manager
					.createPage(Rc.m_pActivity, m_pView,
							1257, m_pTopQuoteRect, false,
							false);
			LinearLayout.LayoutParams lptop = new LinearLayout.LayoutParams(m_pTopQuoteRect.Width(),
					m_pTopQuoteRect.Height());
			m_vTopQuote.setLayoutParams(lptop);
			m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(
					this.getContext(), "tzt_topquotebg"));
			this.addView(m_vTopQuote);
		}

		// This condition must match the one in CaltRect, because the strip fills the 40 dp band
		// reserved there.
		if (Rc.cfg.QuanShangID == 1602
				&& !Rc.GetIns().IsOutFundStockType(FormBase.m_byteStockType)) {
			this.addView(OnTechCycleLayout());    //周期
		} 
	
		CreateMainView(nCurrViewType);
		
		LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(),
				m_pMainRect.Height());
		m_vMainView .setLayoutParams(lpmain);
		this.addView(m_vMainView );
		// Runs after the strip and canvas exist, so the current cycle button can be highlighted
		// and the last toggle starts selected.
		onChangeSelTechCycle(true);
	}

	/** 创建技术分析页面 */
	public void CreateMainView(int nCurrViewType) {
		m_nCurrViewType = nCurrViewType;

		int nCurrViewType2 = m_nCurrViewType;

		// The canvas is built once; later rebuilds reuse it and issue a fresh foreground request,
		// so its state survives onInit.
		if (m_vTech == null) {
			m_vMainView = new TechCanvas(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect);
			m_vTech = (TechCanvas) m_vMainView;
		} else {
			m_vMainView = m_vTech;
			createReq(false);
		}
	}

	private View OnTechCycleLayout() {
		HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
		LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				record.Dip2Pix(40));
		scrollView.setLayoutParams(scrollViewLp);
		scrollView.setHorizontalScrollBarEnabled(false);

		m_vTechCycleLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		m_vTechCycleLayout.setLayoutParams(lp);

		String strTechCycle = Rc.getMapValue().get("techcycle", 8);
		if (strTechCycle != null && strTechCycle.length() > 0) {
			// Each row supplies the label in column 0 and the tag in column 1; rows with fewer
			// than two columns are skipped.
			String[][] ayTechCycleList = Pub.SplitStr2Array(strTechCycle);
			if (ayTechCycleList != null && ayTechCycleList.length > 0) {
				// 最后两项为复权和均线按钮
				for (int i = 0; i < ayTechCycleList.length - 2; i++) {
					if (ayTechCycleList[i].length >= 2) {
						android.widget.Button button = onInitTechCycleButton(
								ayTechCycleList[i][0], ayTechCycleList[i][1]);
						button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (m_vTech != null) {
									// The clicked button's tag, parsed as an integer, goes to the
									// canvas, then highlighting is recomputed from the canvas's
									// m_nCycle.
									m_vTech.setIndicateCircleFormPopWindow(Pub
											.parseInt(v.getTag().toString()));
								}
								onChangeSelTechCycle(false);
							}
						});
						m_vTechCycleLayout.addView(button);
					}
				}
				// Needs at least two rows, the last two being the toggle pairs, each with two
				// columns.
				onInitTechCycleOtherView(
						ayTechCycleList[ayTechCycleList.length - 2],
						ayTechCycleList[ayTechCycleList.length - 1]);
			}
		}
		scrollView.addView(m_vTechCycleLayout);
		return scrollView;
	}

	public void onInitTechCycleOtherView(final String[] strChuQuan,
			final String[] strJunXian) {
		android.widget.Button button = onInitTechCycleButton(strChuQuan[0],
				strChuQuan[1]);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_vTech != null) {
					m_vTech.setIndicateCircleFormPopWindow(Pub.parseInt(v.getTag().toString()));
				}
				Drawable bg = getResources().getDrawable(
						Pub.getDrawabelID(TechLayout.this.getContext(),
								"tzttechcyclebg"));
				Drawable Selbg = getResources().getDrawable(
						Pub.getDrawabelID(TechLayout.this.getContext(),
								"tzttechcyclebg_sel"));
				// Each click flips the flag and swaps between the normal and selected backgrounds;
				// the tag is passed to the canvas as for cycle buttons.
				if (_bIsFuQuan) {
					_bIsFuQuan = false;
					v.setBackgroundDrawable(bg);
				} else {
					_bIsFuQuan = true;
					v.setBackgroundDrawable(Selbg);
				}
			}
		});
		m_vTechCycleLayout.addView(button);

		android.widget.Button button1 = onInitTechCycleButton(strJunXian[0],
				strJunXian[1]);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_vTech != null) {
					m_vTech.setIndicateCircleFormPopWindow(Pub.parseInt(v
							.getTag().toString()));
				}
				Drawable bg = getResources().getDrawable(
						Pub.getDrawabelID(TechLayout.this.getContext(),
								"tzttechcyclebg"));
				Drawable Selbg = getResources().getDrawable(
						Pub.getDrawabelID(TechLayout.this.getContext(),
								"tzttechcyclebg_sel"));
				// Same flip-and-swap as the previous toggle, tracked by _bIsShowJunXian.
				if (_bIsShowJunXian) {
					_bIsShowJunXian = false;
					v.setBackgroundDrawable(bg);
				} else {
					_bIsShowJunXian = true;
					v.setBackgroundDrawable(Selbg);
				}
			}
		});
		m_vTechCycleLayout.addView(button1);
	}

	public android.widget.Button onInitTechCycleButton(String strValue,
			String strTag) {
		// Uses m_vTechCycleLayout's context, so it must be called after that layout exists; every
		// button starts unselected and its tag is later parsed with Pub.parseInt.
		android.widget.Button button = new android.widget.Button(
				m_vTechCycleLayout.getContext());
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.CENTER;
		layout.leftMargin = record.Dip2Pix(3);
		layout.rightMargin = record.Dip2Pix(3);
		button.setLayoutParams(layout);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzttechcyclebg"));
		button.setText(strValue);
		button.setTag(strTag);
		return button;
	}

	public void onChangeSelTechCycle(boolean bIsInit) {
		if (m_vTechCycleLayout != null) {
			// Stops two short of the child count so the toggles keep their own backgrounds; e.g. 7
			// children means indices 0–4 are compared with m_nCycle.
			for (int i = 0; i < m_vTechCycleLayout.getChildCount() - 2; i++) {
				android.widget.Button btn = (android.widget.Button) m_vTechCycleLayout
						.getChildAt(i);
				if (btn != null) {
					int nTag = Pub.parseInt(btn.getTag().toString());
					if (m_vTech != null && nTag == m_vTech.m_nCycle) {
						btn.setBackgroundResource(Pub
								.getDrawabelID(getContext(),
										"tzttechcyclebg_sel"));
					} else {
						btn.setBackgroundResource(Pub
								.getDrawabelID(getContext(),
										"tzttechcyclebg"));
					}
				}
			}
			// On first build only the last toggle is switched on, in both state and background.
			if (bIsInit) {
				_bIsShowJunXian = true;
				m_vTechCycleLayout.getChildAt(
						m_vTechCycleLayout.getChildCount() - 1)
						.setBackgroundResource(
								Pub.getDrawabelID(getContext(),
										"tzttechcyclebg_sel"));
			}
		}
	}

	@Override
	public void CancelRefreshTimer() {
		// Cancels the canvas timer before the parent's.
		if (m_vTech != null)
			m_vTech.CancelRefreshTimer();
		super.CancelRefreshTimer();
	}
}
