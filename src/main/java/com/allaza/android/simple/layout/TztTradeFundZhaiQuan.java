/*
 * Sets up a trade page titled as bond deposit (page type 4452) or bond withdrawal (4453), then
 * lays out its views and toolbar through TztDealSysView; it adds no handlers or requests of its
 * own.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

public class TztTradeFundZhaiQuan extends LayoutBase {

	private TextView m_TopLabelTextView;

	public TztTradeFundZhaiQuan(Activity activity, View oView, int nPageType,CRect pBodyRect) {
		super(activity, oView, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		d.m_nPageType = nPageType;
		// The title is set before onInit because the top label text comes from d.m_sTitle.
		setTitle();
		onInit();

	}

	public void onInit() {
		removeAllViews();

		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}

		// On phones the label is never created, so the field stays null and nothing is added.
		if (m_TopLabelTextView != null)
			addView(m_TopLabelTextView);

		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);

		setDoSomeThingWithPageType();

		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}

	private void setDoSomeThingWithPageType() {

	}

	public void setTitle() {

		// Any other page type leaves d.m_sTitle as it was.
		switch (d.m_nPageType) {
		case 4452:
			d.m_sTitle = "债券入库";
			break;
		case 4453:
			d.m_sTitle = "债券出库";
			break;

		}

		setSelfTitle();
	}

	public void setSelfTitle() {
		super.setTitle(d.m_sTitle, "", "");
	}

}
