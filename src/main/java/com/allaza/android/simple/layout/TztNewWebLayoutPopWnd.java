/*
 * Builds the content of a bottom popup: a translucent black layer whose lower four fifths hold a
 * web view, loaded from the shared PARAM_HTTPSERVER_PARAM value, with a close icon in the
 * top-right corner. Tapping the layer or the icon dismisses the PopupWindow given through
 * SetPopWnd, and so do link loads and page actions from the web view. Until SetPopWnd is called,
 * these dismissals do nothing. Link loads and page actions are then passed on to the page the
 * popup was opened from.
 */
package com.allaza.android.simple.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.web.TztWebView;
import com.allaza.android.simple.tool.web.TztWebViewClientUrlDealListener;

import java.util.Map;

public class TztNewWebLayoutPopWnd extends LinearLayout {
	private TztWebView m_vTztWebView;
	PopupWindow menuPop;
	PopupWindow pKeyBoardPop;
	private View m_pBaseView;
	/**
	 * Ignores which view was clicked; the background layer and the close icon both use this
	 * listener.
	 */
	public OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			if (menuPop != null && menuPop.isShowing()) {
				menuPop.dismiss();
			}
		}
	};

	private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
		@Override
		public boolean OnReturenBack() {
			return false;
		}

		@Override
		public boolean OnLoadingUrl(String strUrl, Map<String, String> mapParam) {
			if (menuPop != null && menuPop.isShowing()) {
				menuPop.dismiss();
			}
			boolean bsucc = false;
			// Stores the clicked URL under the same parameter this popup reads its start URL from,
			// then asks the base page to change to page 10061. Returns false when the base view is
			// not a LayoutBase.
			if (m_pBaseView instanceof LayoutBase) {
				Pub.SetParam("PARAM_HTTPSERVER_PARAM", strUrl);
				((LayoutBase) m_pBaseView).ChangePage(10061, true);
				bsucc = true;
			}
			return bsucc;
		}

		@Override
		public boolean OnFinishCurrentView() {
			return false;
		}

		@Override
		public boolean OnActionStock(String sStockCode, String sStockName) {
			return false;
		}

		@Override
		public boolean OnActionPageType(int nAction, String sParam, Map<String, String> mapParam) {
			if (menuPop != null && menuPop.isShowing()) {
				menuPop.dismiss();
			}
			if (m_pBaseView instanceof LayoutBase) {
				// The view group that owns the base page decides whether the action was handled.
				return ((LayoutBase) m_pBaseView).record.getViewGroup(((LayoutBase) m_pBaseView).m_pView).ActionPageType((LayoutBase) m_pBaseView, nAction, sParam);
			} else {
				return false;
			}
		}

		@Override
		public boolean OnActionCall(String strUrl, Map<String, String> mapParam) {
			return false;
		}
	};

	public TztNewWebLayoutPopWnd(Context context, ViewGroupBase m_pView, int nHeight) {
		super(context);
		// The listener above uses this base view to pass on navigation.
		m_pBaseView = m_pView.m_vCommView;
		setPopMenu(nHeight);
	}

	private void setPopMenu(int nHeight) {
		initMenuView(nHeight);
	}

	public void initMenuView(int nHeight) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nHeight);
		this.setLayoutParams(params);
		this.setGravity(Gravity.BOTTOM);
		this.setBackgroundColor(Color.argb(170, 0, 0, 0));
		this.setOnClickListener(onClickListener);

		String strUrl = Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);

		RelativeLayout m_vMainLayout = new RelativeLayout(getContext());
		m_vMainLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Divides before multiplying: nHeight 1000 gives 800 and 999 gives 796. The top fifth
		// stays as the dimmed layer, which closes the popup when tapped.
		LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, (nHeight / 5) * 4);
		m_vMainLayout.setLayoutParams(mainParams);

		ImageView imageview = new ImageView(getContext());
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				Rc.GetIns().Dip2Pix(40), Rc.GetIns().Dip2Pix(40));
		relativeLayoutParams.alignWithParent = true;
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageview.setLayoutParams(relativeLayoutParams);
		imageview.setImageResource(Pub.getDrawabelID(getContext(), "tztnewwebviewpopwndclose"));
		imageview.setOnClickListener(onClickListener);

		m_vTztWebView = new TztWebView(getContext());
		m_vTztWebView.setWebServer(Rc.GetIns().m_pHttpServer);
		m_vTztWebView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		m_vTztWebView.setBackgroundColor(Color.TRANSPARENT);
		m_vTztWebView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (nHeight / 5) * 4));
		// Nothing is loaded when the parameter is missing or empty.
		if (strUrl != null && strUrl.length() > 0) {
			m_vTztWebView.loadUrl(strUrl);
		}
		m_vTztWebView.setTztWebViewClientUrlDealListener(pTztWebViewClientUrlDealListener);

		m_vMainLayout.addView(m_vTztWebView);
		m_vMainLayout.addView(imageview);
		this.addView(m_vMainLayout);
	}

	public void SetPopWnd(PopupWindow pView) {
		if (pView != null) {
			menuPop = pView;
		} else {
			menuPop = null;
		}
	}
}
