/*
 * Routes link navigation in each WebView of a TztWebView through its TztWebViewDealUrlData. It
 * reports page start and finish to the TztWebView's progress listener when one is set. Returning
 * true from shouldOverrideUrlLoading stops the WebView loading the URL itself, so the handler
 * decides what happens to it.
 */
package com.allaza.android.simple.tool.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * TztWebView 中各 WebView 的 WebViewClient: 页面内的链接交给 TztWebViewDealUrlData.onWebClientUrlLis
 * (javascript: 除外), 页面开始/结束时通知 TztWebViewProgressListener。
 */
public class TztWebViewClientListener extends WebViewClient {
	private TztWebView m_vTztWebView;

	public TztWebViewClientListener(TztWebView vTztWebView) {
		m_vTztWebView = vTztWebView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Null and javascript: URLs return false and keep the WebView's default handling.
		if (url == null || url.startsWith("javascript:"))
			return false;
		// Ordinary URLs can still load, because onWebClientUrlLis calls loadUrl itself when no
		// listener takes them.
		m_vTztWebView.getTztWebViewDealUrlData().onWebClientUrlLis(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The listener is looked up on every event, so a listener set later still receives the
		// calls.
		TztWebViewProgressListener pListener = m_vTztWebView.getTztWebViewProgressListener();
		if (pListener != null)
			pListener.StartPageProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		TztWebViewProgressListener pListener = m_vTztWebView.getTztWebViewProgressListener();
		if (pListener != null)
			pListener.StopPageProgress();
	}
}
