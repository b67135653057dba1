package com.allaza.android.simple.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给系统(浏览器)打开下载
 */
public class MyWebViewDownLoadListener implements DownloadListener {
	private Context m_pContext;

	public MyWebViewDownLoadListener(Context context) {
		m_pContext = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			m_pContext.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
