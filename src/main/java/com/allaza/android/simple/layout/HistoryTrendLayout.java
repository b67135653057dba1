/*
 * Shows a history trend chart in a TrendCanvas, with a bottom bar of buttons that step the chart
 * to the previous or next day. The constructor builds the views at once through onInit, and
 * createReq then only calls createReqWithoutLink without rebuilding them. setToolBar fills
 * m_arrButton, which onInit reads to decide how much height the chart gets and which buttons to
 * add. createBackReq passes the back request on to the chart and then re-applies the stored title.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.TrendCanvas;

import java.util.Vector;

public class HistoryTrendLayout extends LayoutBase {
	TrendCanvas pTrend;
	private Vector<Button> pLayoutVector;

	public HistoryTrendLayout(Activity act,  View pView, int nPageType, CRect bodyRect) {
		super(act, pView, bodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		if (Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = this.setHaveNotToolBar(true, m_pBodyRect);
		} 
		this.setBackgroundColor(Color.TRANSPARENT);
		this.onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		createReqWithoutLink();
	}

	public void createBackReq(boolean IsBg) {

		super.createBackReq(IsBg);
		if (pTrend != null)
			pTrend.createBackReq(IsBg);

		setHistoryTrendTitle(d.m_sTitle);
	}
	
	public void setHistoryTrendTitle(String midtitle)
	{
		String log = "in";
		// An empty title leaves the current title as it is; a non-empty one is stored in
		// d.m_sTitle and shown with the stock name and code on the right.
		if (!Pub.IsStringEmpty(midtitle)) {
			log = " and not enpty";
			d.m_sTitle = midtitle;
			this.setTitle(midtitle, "",record.getViewGroup(m_pView).StockNameCode(0));

		}
		TztLog.e("setHistoryTrendTitle", log);
	}
	
	public void setTitle(String sTitleMid, String sTitleLeft, String sTitleRight) {
		super.setTitle(sTitleMid, sTitleLeft, sTitleRight);
	}
	
	public void CancelRefreshTimer(){
		if(pTrend!=null) pTrend.CancelRefreshTimer();
	}

	@Override
	public void onInit() {
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);

		pLayoutVector = new Vector<Button>();
		CRect rect;
		int height = 0;
		setToolBar();
		// When buttons exist, the chart gives up one title height at the bottom for the bar: a
		// body running from top 100 to bottom 800 with a title height of 60 gives a chart rect
		// ending at 740.
		if (m_arrButton != null && m_arrButton.length > 0) {
			height = Rc.getTitleHeight();
			rect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
					m_pBodyRect.right, m_pBodyRect.bottom - height);
		} else {
			rect = new CRect(m_pBodyRect);
		}
		
		LinearLayout m_TableLayout;
		m_TableLayout = new LinearLayout(getContext());
		m_TableLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), rect.Height()));
		ViewGroupBase vb = record.getViewGroup(m_pView);
		
		// The chart gets the view group, the shortened rect and this layout, and it starts its own
		// request before it is added.
		pTrend = new TrendCanvas(Rc.m_pActivity, vb, 1603, rect, this);
		pTrend.createReq(false);

		m_TableLayout.addView(pTrend);
		this.addView(m_TableLayout);

		if (m_arrButton != null && m_arrButton.length > 0) {

			HorizontalScrollView pHorizontalScrollView = null;
			// A scroll view is used only for more than three buttons; setToolBar's string names
			// two, so those sit in a plain row.
			if (m_arrButton.length > 3) {
				pHorizontalScrollView = new HorizontalScrollView(getContext());
				pHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), height));
			}

			LinearLayout m_ButtonLayout = new LinearLayout(getContext());
			m_ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth(), height));
			m_ButtonLayout.setMinimumWidth(GetBodyWidth());
			m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_ButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			m_ButtonLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);

			// Each button has weight 1, so the row is split evenly, with a border gap before every
			// button except the first.
			for (int i = 0; i < m_arrButton.length; i++) {
				Button m_btn = new Button(getContext());
				LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				lpLayoutParams.gravity = Gravity.CENTER;
				lpLayoutParams.weight = 1;
				lpLayoutParams.setMargins(i == 0 ? 0 : m_nBorderPadding, 0, 0,
						0);

				m_btn.setLayoutParams(lpLayoutParams);
				m_btn.setFocusable(true);

				m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tzt_bottombtnbarbg"));
				m_btn.setTextColor(Pub.fontColor);

				m_btn.setTag(i);
				m_btn.setText(m_arrButton[i][0]);
				m_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Finds the clicked button's position by matching its tag to an index in
						// pLayoutVector, then parses that entry's second column as the action
						// code; codes of 0 or less do nothing.
						int nIndex = 0;
						for (int j = 0; j < pLayoutVector.size(); j++) {
							if (m_btn.getTag().toString()
									.equals(j + ""))
								nIndex = j;
						}
						int nAction = Pub
								.parseInt(m_arrButton[nIndex][1]);
						if (nAction > 0) {
							// 1113: previous day, 1114: next day
							if (nAction == 1113) {

								pTrend.toForwordTrend();
							} else if (nAction == 1114) {
								pTrend.toNextTrend();
							}

						}
					}
				});
				m_ButtonLayout.addView(m_btn);
				pLayoutVector.addElement(m_btn);
			}
			
			if( m_arrButton.length > 3 && pHorizontalScrollView!=null){
				pHorizontalScrollView.setHorizontalScrollBarEnabled(false);
				pHorizontalScrollView.addView(m_ButtonLayout);
				this.addView(pHorizontalScrollView);
			}
			else{
				this.addView(m_ButtonLayout);
			}
		}
	}

	@Override
	public void setToolBar() {
		// Each '|'-separated entry pairs a label with an action code, which onInit reads as
		// columns 0 and 1.
		String btnName = "前一日,1113|"
				+ "后一日,1114|" ;		

		if (btnName.length() > 0) {
			m_arrButton = Pub.SplitStr2Array(btnName);
		}
	}
}
