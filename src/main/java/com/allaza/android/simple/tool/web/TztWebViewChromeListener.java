/*
 * Mirrors WebView load progress on an optional progress bar. Each progress report sets the bar's
 * value, and the visibility follows the value.
 */
package com.allaza.android.simple.tool.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * TztWebView 中各 WebView 的 WebChromeClient: 有进度条时显示加载进度, 加载完隐藏。
 */
public class TztWebViewChromeListener extends WebChromeClient {
	private ProgressBar m_vProgressBar;

	public TztWebViewChromeListener(ProgressBar vProgressBar, WebView vWebView) {
		m_vProgressBar = vProgressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (m_vProgressBar != null) {
			m_vProgressBar.setProgress(newProgress);
			// Reaching 100 hides the bar; a later load reporting lower progress shows it again.
			m_vProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}
	}
}
