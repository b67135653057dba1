/*
 * Shows one input box for an Ajax address, prefilled with the local server address plus the last
 * saved path, and on confirm saves the entry and opens page 1608 with it. createReq rebuilds the
 * views through onInit each time before calling createReqWithoutLink. Only the part after the
 * server prefix is kept in record.m_sInputAjaxUrl, so the next visit rebuilds the same full
 * address.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.httpServer.TztWebHttpServer;

/**
 * 测试Ajax网址输入页面
 */
public class TestInputUrlAjax extends LayoutBase {
	/** 文本框输入 */
	EditText m_txtLine3;
	/**
	 * Server address and port plus a trailing slash, computed once; used to prefill the box and to
	 * strip the prefix on confirm.
	 */
	String m_defUrl;

	public TestInputUrlAjax(Activity activity, View v, int nPageType,
			CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		m_defUrl = TztWebHttpServer.getServerAddrPort() + "/";

		d.m_nPageType = nPageType;
		setTitle();
	}

	/**
	 * 发送Request
	 */
	@Override
	public void createReq(boolean IsBg) {
		onInit();

		// 无需由父对象去发送请求
		createReqWithoutLink();
	}

	@Override
	public void onbtnClicked(Button button) {
		// 1104 confirms and 1105 goes back; other actions go to the parent.
		switch (button.m_nAcrion) {
		case 1104:
			OnConfirm();
			break;
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	public void OnConfirm() {
		d.m_sInfoString = m_txtLine3.getText().toString();

		// 保存参数
		Pub.SetParam("PARAM_HTTPServer", d.m_sInfoString);

		// E.g. prefix "P/" and input "P/a/b.htm" store "a/b.htm"; input without the prefix clears
		// the stored path, yet the full text is still saved as PARAM_HTTPServer and passed on.
		if (d.m_sInfoString.startsWith(m_defUrl)) {
			record.m_sInputAjaxUrl = d.m_sInfoString.substring(
					m_defUrl.length(), d.m_sInfoString.length());
		} else {
			record.m_sInputAjaxUrl = "";
		}
		ChangeInfoPage(1608, d.m_sInfoString, true);
	}

	@Override
	public void onInit() {
		removeAllViews();

		TextView m_TopLabelTextView = newTopTextView("测试Ajax");

		// Ajax网址输入
		LinearLayout m_klinejx3 = newLinearLayout(Pub.getDrawabelID(
				this.getContext(), "tzt_tablegroupcellheader"), 1);
		m_klinejx3.setOrientation(LinearLayout.VERTICAL);

		TextView m_tLabelLine3 = newTextView("Ajax网址", Color.WHITE,
				record.m_nMainFont, -1, 0);
		m_txtLine3 = newEditText("请输入网址", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_txtLine3.setText(m_defUrl + record.m_sInputAjaxUrl);
		m_klinejx3.addView(m_tLabelLine3);
		m_klinejx3.addView(m_txtLine3);

		// On phones the top label is created but never added.
		if (!Rc.cfg.IsPhone)
			this.addView(m_TopLabelTextView);

		this.addView(m_klinejx3);
		setToolBar();
	}

	@Override
	public void setTitle() {
		d.m_sTitle = "测试Ajax";
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}
}
