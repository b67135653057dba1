/*
 * Builds a settings page that lists server addresses and server ports, each list followed by an
 * input field and an add button, all inside a scroll view the page creates itself. onInit turns
 * off the parent's scrolling and reads pAyAllAddress and pAyAllPort only after initData() has run.
 * It then stacks a title, a list and a button for addresses above the same three parts for ports.
 * Both add buttons share one click listener and one LayoutParams object.
 */
package com.allaza.android.simple.config.dbscui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.layout.TztServerUpdate;

public class TztMsscServerUpdate extends TztServerUpdate 
{
	public TztMsscServerUpdate(Activity context, View vParent, int nPage, CRect rect)
	{
		super(context, vParent , nPage, rect);
	}
	
	@Override
	public void onInit() 
	{
		// 本页自行创建滚屏，不使用基类滚屏
		bHaveScoll = false;
		mScrollView = new ScrollView(getContext());

		// Without the toolbar the scroll area takes the canvas height minus the title height;
		// otherwise it uses GetBodyHeight().
		int nheight = 0;
		if (d.m_bHaveNotToolBar)
			nheight = Rc.GetCanvasHeight()
					- Rc.getTitleHeight();
		else
			nheight = GetBodyHeight();

		mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, nheight));

		mScrollLayout = new LinearLayout(getContext());
		mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mScrollLayout);

		m_vTitleAdd = newTopTextView("服务器地址:  ");
		m_vTitlePort = newTopTextView("服务器端口:");

		m_vBtnAdd = newButton("添加服务器地址", LinearLayout.LayoutParams.MATCH_PARENT, 0);
		// Line height comes from record.m_nLineHeight through Dip2Pix, with 20-unit side margins
		// and a 10-unit top margin. This same instance is reused for the port button below, so
		// editing it changes both buttons.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				record.Dip2Pix(record.m_nLineHeight));
		lParams.setMargins(record.Dip2Pix(20), record.Dip2Pix(10),
				record.Dip2Pix(20), 0);
		m_vBtnAdd.setLayoutParams(lParams);

		m_vBtnPort = newButton("添加服务器端口", LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_vBtnPort.setLayoutParams(lParams);
		m_vBtnPort.setOnClickListener(mAddClickListener);

		m_vBtnAdd.setOnClickListener(mAddClickListener);

		// 初始化数据
		initData();

		m_vLayoutAdd = newLinearLayout(0, 0);
		m_vLayoutAdd.setOrientation(LinearLayout.VERTICAL);

		// The address and port lists are read only after initData() has been called above, so that
		// call must stay before these loops.
		int i;
		if (pAyAllAddress.size() > 0) {
			for (i = 0; i < pAyAllAddress.size(); i++) {
				// Each stored address becomes a row passed the tag "H"; the port loop below passes
				// "P" instead.
				AddLayoutItem("H", pAyAllAddress.get(i).toString(),
						LinearLayout.LayoutParams.MATCH_PARENT);
			}
		}

		m_vLayoutPort = newLinearLayout(0, 0);
		m_vLayoutPort.setOrientation(LinearLayout.VERTICAL);
		if (pAyAllPort.size() > 0) {
			for (i = 0; i < pAyAllPort.size(); i++) {
				AddLayoutItem("P", pAyAllPort.get(i).toString(),
						LinearLayout.LayoutParams.MATCH_PARENT);
			}
		}

		// The input row is appended after the existing entries, so the field for a new address
		// sits at the bottom of the address list; the port field below follows the same order.
		LinearLayout lAdd = new LinearLayout(getContext());
		lAdd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		lAdd.setOrientation(LinearLayout.HORIZONTAL);

		m_vEditAdd = newEditText("增加服务器地址", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lAdd.addView(m_vEditAdd);

		m_vLayoutAdd.addView(lAdd);

		LinearLayout lDel = new LinearLayout(getContext());
		lDel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		lDel.setOrientation(LinearLayout.HORIZONTAL);

		m_vEditPort = newEditText("增加服务器端口", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lDel.addView(m_vEditPort);

		m_vLayoutPort.addView(lDel);

		// The order of these addView calls is the on-screen order from top to bottom.
		mScrollLayout.addView(m_vTitleAdd);
		mScrollLayout.addView(m_vLayoutAdd);
		mScrollLayout.addView(m_vBtnAdd);
		mScrollLayout.addView(m_vTitlePort);
		mScrollLayout.addView(m_vLayoutPort);
		mScrollLayout.addView(m_vBtnPort);

		// Only the ScrollView is added to the page itself; every other view lives inside
		// mScrollLayout.
		this.addView(mScrollView);
	}
}
