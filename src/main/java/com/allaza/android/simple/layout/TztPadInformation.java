/*
 * Pad information page whose layout depends on nInfoType, read from the resource map entry for
 * this page type. onInit clears the view, sizes the sub-rectangles with getRect, and adds either a
 * full-body WebLayout or a left InformationLayout. setPadInfoLianDong later adds or resizes an
 * InfoContent panel, using the content rectangle from getRect.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.allaza.android.simple.app.PageManager;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

public class TztPadInformation extends LayoutBase {
	public WebLayout m_vWebLayout;
	public InformationLayout m_vPadLeftInfo;
	public InformationLayout m_vPadRightInfo;
	public InformationLayout m_vPadThreeRightInfo;
	public InfoContent m_vInfoContent;
	/**
	 * Negative gives a web layout over the whole body and 1 gives a left information column; 2 and
	 * any other value add no child in onInit.
	 */
	public int nInfoType = -1;
	public CRect m_pPadLeftInfoRect;
	public CRect m_pPadRightInfoRect;
	public CRect m_pPadThreeRightInfoRect;
	public CRect m_pInfoContentRect;

	/**
	 * Field initializers run after LayoutBase's constructor returns and before this constructor's
	 * body, so record and m_pView must already be set by then.
	 */
	PageManager manager = record.getViewGroup(m_pView).manager;

	public TztPadInformation(Activity pWndDlg, View view, int nPageType, CRect pRect) {
		super(pWndDlg, view, pRect, nPageType, false);
		nInfoType = Pub.parseInt(Rc.getMapValue().get("tztinfohsstring" + d.m_nPageType,
				0));
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.LEFT);
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		createReqWithoutLink();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
	}

	@Override
	public void onInit() {
		this.removeAllViews();
		getRect();
		if (nInfoType < 0) {
			m_vWebLayout = new WebLayout(Rc.m_pActivity, m_pView, d.m_nPageType, m_pBodyRect);
			m_vWebLayout.createReq(false);
			m_vWebLayout.setBackgroundColor(Pub.fontColor);
			addView(m_vWebLayout);
		} else if (nInfoType == 1) {
			m_vPadLeftInfo = new InformationLayout(Rc.m_pActivity, m_pView, d.m_nPageType, m_pPadLeftInfoRect);
			m_vPadLeftInfo.createReq(false);
			addView(m_vPadLeftInfo);
		} else if (nInfoType == 2) {

		}
	}

	public void getRect() {
		if (nInfoType == 1) {
			// Widths are integer fractions of the body: a 900-pixel body gives 300 and 600 for
			// type 1, and 225, 225 and 450 for type 2.
			m_pPadLeftInfoRect = new CRect(0, 0, m_pBodyRect.Width() / 3, m_pBodyRect.Height());
			m_pInfoContentRect = new CRect(0, 0, m_pBodyRect.Width() * 2 / 3, m_pBodyRect.Height());
		} else if (nInfoType == 2) {
			m_pPadLeftInfoRect = new CRect(0, 0, m_pBodyRect.Width() / 4, m_pBodyRect.Height());
			m_pPadRightInfoRect = new CRect(0, 0, m_pBodyRect.Width() / 4, m_pBodyRect.Height());
			m_pInfoContentRect = new CRect(0, 0, m_pBodyRect.Width() / 2, m_pBodyRect.Height());
		} else if (nInfoType == 3) {
			m_pPadLeftInfoRect = new CRect(0, 0, m_pBodyRect.Width() / 4, m_pBodyRect.Height());
			m_pPadRightInfoRect = new CRect(0, 0, m_pBodyRect.Width() / 4, m_pBodyRect.Height());
			m_pPadThreeRightInfoRect = new CRect(0, 0, m_pBodyRect.Width() / 2, m_pBodyRect.Height());
		}
	}

	public void setPadInfoLianDong(int nPageType, int nReqType) {
		switch (nPageType) {
		// Reuses the panel if it exists, otherwise creates it through the page manager.
		// m_pInfoContentRect is only set for types 1 and 2.
		case 1513: {
			if (m_vInfoContent != null) {
				m_vInfoContent.ResizePage(m_pInfoContentRect, "");
			} else {
				m_vInfoContent = (InfoContent) manager.createPage(Rc.m_pActivity, m_pView, nPageType, m_pInfoContentRect, false, true);
				addView(m_vInfoContent);
			}
		}
			break;
		default:
			break;
		}
	}
}
