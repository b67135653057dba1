/*
 * Builds a row of three equal-width text buttons from parallel arrays and highlights the one that
 * matches the stored percentage. A click saves the percentage, applies the matching
 * WebSettings.TextSize to the current web page when there is one, and dismisses the popup.
 * SetPopWnd must be called once the popup exists; without it, clicks save and apply the size but
 * leave the popup open.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.layout.TztNewWebLayout;

import java.io.OutputStream;

/**
 * 修改网页文字大小(1522)的弹出条: 小/中/大 三档, 对应百分比 75/100/125。
 * 选中后存入 DetailWebTextSize (TztNewWebLayout.setSelfTitle 用 CYlsFileBase.ReadFileToSys 读它), 当前页为 TztNewWebLayout 时立即生效, 然后关闭弹出窗。
 */
public class TztPopWndModifyWebTextSize extends LinearLayout {
	/**
	 * The three arrays are indexed together. Example: index 1 is label 中, 100 percent and NORMAL.
	 */
	private static final String[] m_ayLabel = { "小", "中", "大" };
	private static final int[] m_aySize = { 75, 100, 125 };
	private static final WebSettings.TextSize[] m_ayTextSize = { WebSettings.TextSize.SMALLER,
			WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER };

	private ViewGroupBase m_pViewGroup;
	private PopupWindow m_pPopWnd;

	public TztPopWndModifyWebTextSize(Context context, ViewGroupBase pViewGroup, int nHeight) {
		super(context);
		m_pViewGroup = pViewGroup;
		setOrientation(HORIZONTAL);
		setBackgroundColor(Pub.BgColor);

		int nCurrSize = Pub.parseInt(CYlsFileBase.ReadFileToSys("DetailWebTextSize"));
		// A result below zero falls back to 100, which highlights 中. A stored number that is not
		// in m_aySize highlights no button.
		if (nCurrSize < 0)
			nCurrSize = 100;
		for (int i = 0; i < m_ayLabel.length; i++) {
			TextView tv = new TextView(context);
			tv.setLayoutParams(new LinearLayout.LayoutParams(0, nHeight, 1));
			tv.setGravity(Gravity.CENTER);
			tv.setText(m_ayLabel[i]);
			tv.setTextColor(Pub.fontColor);
			if (m_aySize[i] == nCurrSize)
				tv.setBackgroundColor(Pub.SelItemBgColor);
			// The tag carries the array index that the click handler reads back.
			tv.setTag(i);
			tv.setOnClickListener(m_pClickListener);
			addView(tv);
		}
	}

	public void SetPopWnd(PopupWindow pPopWnd) {
		m_pPopWnd = pPopWnd;
	}

	// 存入应用files目录下的 DetailWebTextSize, 即 CYlsFileBase.ReadFileToSys 读的位置
	private void saveTextSize(int nSize) {
		try {
			// MODE_PRIVATE replaces the file's contents, so only the latest choice is kept.
			OutputStream out = getContext().openFileOutput("DetailWebTextSize", Context.MODE_PRIVATE);
			out.write(String.valueOf(nSize).getBytes());
			out.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	private View.OnClickListener m_pClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int nIndex = (Integer) v.getTag();
			saveTextSize(m_aySize[nIndex]);
			// The size is applied at once only when the current page is a TztNewWebLayout; other
			// pages rely on the saved value.
			if (m_pViewGroup != null && m_pViewGroup.m_vCommView instanceof TztNewWebLayout) {
				TztNewWebLayout pWeb = (TztNewWebLayout) m_pViewGroup.m_vCommView;
				if (pWeb.m_vCenterWebView != null)
					pWeb.m_vCenterWebView.setWebTextSize(m_ayTextSize[nIndex]);
			}
			if (m_pPopWnd != null && m_pPopWnd.isShowing())
				m_pPopWnd.dismiss();
		}
	};
}
