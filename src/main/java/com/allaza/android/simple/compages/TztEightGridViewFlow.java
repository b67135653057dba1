/*
 * Builds a page whose swipeable ViewFlow fills the body rect, with a dot indicator overlaid on its
 * bottom edge. The two pages come from a ViewAdapter over the fixed ids_trend list, and the
 * toolbar height is passed to that adapter. The constructor runs onInit before setTitle, and the
 * request, repaint, sending-flag and timer overrides forward to the page the ViewFlow currently
 * shows. Releasing the back key asks the view group to open its quit dialog.
 */
package com.allaza.android.simple.compages;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.CircleFlowIndicator;
import com.allaza.android.simple.tool.ViewAdapter;
import com.allaza.android.simple.tool.ViewFlow;

public class TztEightGridViewFlow extends LayoutBase {
	public ViewFlow viewFlow;

	public ViewGroupBase vgb;

	public static int[] ids_trend = null;

	public TztEightGridViewFlow(Activity activity, View v, int nPageType,
								CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;

		// Set to two entries on each construction, which matches the indicator that onInit adds
		// without checking the length.
		ids_trend = new int[] { 1288, 1289 };

		d.m_nPageType = nPageType;
		nLocalPageType = nPageType;
		
		// Cleared here, unlike the landscape page, and onInit passes the view group's toolbar
		// height to the adapter.
		d.m_bHaveNotToolBar = false;
		
		vgb = (ViewGroupBase) ((v instanceof MyScrollView) ? ((MyScrollView) v).m_pViewGroup
				: v);

		onInit();
		setTitle();
	}
	
	@Override
	public void createReq(boolean IsBg) {
		// Only forwards to the ViewFlow; no stock lookup or title update happens here.
		viewFlow.createReq(IsBg);
	}
	
	@Override
	public boolean onKeyUp(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ViewGroupBase vg = record.getViewGroup(m_pView);
			if (vg != null) {
				vg.StartSystemQiutDialog();//系统退出对话框
			}
			break;
		default:
			break;
		}
		// The method returns false for every key, including after the dialog is opened.
		return false;
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
		if (v != null) {
			v.createBackReq(IsBg);
		}
	}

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
		if (Rc.cfg.IsPhone) {
			d.m_sTitle = record.m_sAppName;
			setTitle(d.m_sTitle, "", "");
		}
	}

	@Override
	public void CancelRefreshTimer() {
		CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
		if (v != null) {
			v.CancelRefreshTimer();
		}
	}

	@Override
	public void onInit() {
		int dotheight = FormBase.GetFontHeight() + 1;
		if (dotheight < record.Dip2Pix(record.m_nHqFont)) {
			dotheight = record.Dip2Pix(record.m_nHqFont);
		}

		removeAllViews();
		setOrientation(VERTICAL);

		// The first page is shown unless a non-negative PARAM_INFO_SELEETED value selects another.
		int nPos = 0;
		int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED",
				true));
		if (tmpPos >= 0) {
			nPos = tmpPos;
		}
		viewFlow = new ViewFlow(getContext());

		LayoutParams mainlp = new LayoutParams(m_pBodyRect.Width(),
				m_pBodyRect.Height());
		viewFlow.setLayoutParams(mainlp);

		// record.getViewGroup(m_pView) must return a view group here, because its m_pToolBarRect
		// height is read without a null check.
		viewFlow
				.setAdapter(
						new ViewAdapter(Rc.m_pActivity, vgb,
								ids_trend, m_pBodyRect, false, record.getViewGroup(m_pView).m_pToolBarRect.Height(), nPos),
						TztEightGridViewFlow.this, nPos);

		addView(viewFlow);

		{
			CircleFlowIndicator indic = new CircleFlowIndicator(getContext());
			LayoutParams dotlp = new LayoutParams(m_pBodyRect.Width(),
					dotheight);
			// The negative top margin equal to the indicator's height overlays it on the bottom of
			// the pager instead of adding height below it.
			dotlp.setMargins(0, -dotheight, 0, 0);
			indic.setLayoutParams(dotlp);

			viewFlow.setFlowIndicator(indic);
			addView(indic);
		}

	}
	
	protected int nLocalPageType;

}
