/*
 * Sorts URLs opened from a TztWebView page into special actions and ordinary pages.
 * onWebClientUrlLis splits the query after the first "?" into a raw parameter string and a "&&"
 * map. It passes a lowercased copy of the URL to IsActionPageType, which matches the tel, stock
 * and action prefixes and hands the parts to the TztWebView's url-deal listener. Any other URL
 * goes to the listener's OnLoadingUrl; when that returns false or no listener is set, TztWebView
 * loads it. Special URLs count as handled even without a listener, so they are never loaded.
 */
package com.allaza.android.simple.tool.web;

import android.content.Context;

import com.allaza.android.simple.app.Pub;

import java.util.HashMap;
import java.util.Map;

/**
 * TztWebView 中特殊URL的处理, 交给 TztWebViewClientUrlDealListener:
 * "http://tel:号码" 或 "tel:号码" -> OnActionCall(整个url);
 * "http://stock:代码" -> OnActionStock(代码, "");
 * "http://action:NNNN?k=v&&k=v" -> OnActionPageType(NNNN, "k=v&&k=v", 解码后的参数表)。
 * 这些URL本身不加载。
 */
public class TztWebViewDealUrlData {
	public static final String ActionCall = "http://tel:";
	public static final String ActionStock = "http://stock:";
	public static final String ActionPageType = "http://action:";

	private TztWebView m_vTztWebView;

	public TztWebViewDealUrlData(Context context, TztWebView vTztWebView) {
		m_vTztWebView = vTztWebView;
	}

	/**
	 * 参数串转为参数表, 值做URL解码。2608/2615/10050/10051 以"&"分隔, 其余以"&&"分隔; 键保持原样。
	 */
	public static Map<String, String> onDealParamsWithAction(int nAction, String strUrl) {
		return TztWebView.onDealParamsWithAction(nAction, strUrl);
	}

	/**
	 * strUrl 为小写的url, valueMap 为 url 中"?"后按"&&"解析出的参数(原样), strUrlParam 为"?"后的原样参数串。
	 * 是电话、个股或功能号url时交给监听者并返回true(不再加载), 否则返回false。
	 */
	public boolean IsActionPageType(String strUrl, Map<String, String> valueMap, String strUrlParam) {
		if (strUrl == null)
			return false;
		TztWebViewClientUrlDealListener pListener = m_vTztWebView.getTztWebViewClientUrlDealListener();
		// Both prefixes are matched against the lowercased URL, and the whole URL, prefix
		// included, goes to OnActionCall.
		if (strUrl.startsWith(ActionCall) || strUrl.startsWith("tel:")) {
			if (pListener != null)
				pListener.OnActionCall(strUrl, valueMap);
			return true;
		}
		if (strUrl.startsWith(ActionStock)) {
			String strCode = strUrl.substring(ActionStock.length());
			int nPos = strCode.indexOf("?");
			if (nPos >= 0)
				strCode = strCode.substring(0, nPos);
			if (strCode.endsWith("/"))
				strCode = strCode.substring(0, strCode.length() - 1);
			if (pListener != null)
				pListener.OnActionStock(strCode.toUpperCase(), "");
			return true;
		}
		if (strUrl.startsWith(ActionPageType)) {
			String strAction = strUrl.substring(ActionPageType.length());
			int nPos = strAction.indexOf("?");
			if (nPos >= 0)
				strAction = strAction.substring(0, nPos);
			nPos = strAction.indexOf("/");
			if (nPos >= 0)
				strAction = strAction.substring(0, nPos);
			int nAction = Pub.parseInt(strAction);
			// 参数串取原url中的原样参数(未转小写)
			if (pListener != null)
				pListener.OnActionPageType(nAction, strUrlParam, onDealParamsWithAction(nAction, strUrlParam));
			return true;
		}
		return false;
	}

	/**
	 * 网页中要打开的url(链接或页面js调用): 特殊url按 IsActionPageType 处理;
	 * 否则先问监听者 OnLoadingUrl, 未处理时由 TztWebView 加载。
	 */
	public void onWebClientUrlLis(String strUrl) {
		if (strUrl == null || strUrl.length() <= 0)
			return;
		Map<String, String> valueMap = new HashMap<String, String>();
		String urlParam = "";
		int nWenHaoPos = strUrl.indexOf("?");
		// Testing for a position above 0 treats a "?" at index 0 as no query. A trailing "/" is
		// trimmed, so "...?a=1&&b=2/" gives "a=1&&b=2".
		if (nWenHaoPos > 0) {
			urlParam = strUrl.substring(nWenHaoPos + 1);
			if (urlParam.endsWith("/"))
				urlParam = urlParam.substring(0, urlParam.length() - 1);
			Pub.GetMapValue(urlParam, null, valueMap, "&&", false);
		}
		// Only the match uses the lowercased copy; the parameter map, the raw string and loadUrl
		// all keep the original case.
		if (IsActionPageType(strUrl.toLowerCase(), valueMap, urlParam))
			return;
		TztWebViewClientUrlDealListener pListener = m_vTztWebView.getTztWebViewClientUrlDealListener();
		if (pListener != null && pListener.OnLoadingUrl(strUrl, valueMap))
			return;
		m_vTztWebView.loadUrl(strUrl);
	}
}
