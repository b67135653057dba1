package com.allaza.android.simple.httpServer;

import android.webkit.WebView;

/**
 * 设置网页的http代理: 有代理(如wap)的网络下, 本地页面(127.0.0.1)经本地服务端口取, 其它地址取消代理.
 * The platform has no per-WebView proxy call, so this sets the process's http proxy properties
 * (http.proxyHost/http.proxyPort); an empty host clears them.
 */
public class TztNewProxySetting {
	public static void setProxy(WebView webView, String host, int port) {
		if (host == null || host.length() <= 0) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		} else {
			System.setProperty("http.proxyHost", host);
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
	}
}
