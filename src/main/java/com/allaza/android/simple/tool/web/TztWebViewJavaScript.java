/*
 * Bridge object exposed as MyWebView to pages from the local server or app assets.
 * onJsOverrideUrlLoading posts a URL to the view's URL handler on the thread that created this
 * object. getContent passes a page value straight to the callback stored by TztWebView.getContent,
 * and drops it if none is pending.
 */
package com.allaza.android.simple.tool.web;

import android.os.Handler;

public class TztWebViewJavaScript// 一个接口类
{
	private TztWebView m_vCurWebView;
	private Handler handler = new Handler();//这需要使用这个，回置UIThread

	public TztWebViewJavaScript(TztWebView tztview)
	{
		m_vCurWebView = tztview;
	}

	public void onJsOverrideUrlLoading(final String url)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_vCurWebView != null)
					m_vCurWebView.getTztWebViewDealUrlData().onWebClientUrlLis(url);
			}
		});
	}

	public void getContent(String object)
	{
		if(m_vCurWebView != null && m_vCurWebView.getTztWebViewJavaScriptCallBack() != null)
			m_vCurWebView.getTztWebViewJavaScriptCallBack().OnCallBack(object);
	}
	
}
