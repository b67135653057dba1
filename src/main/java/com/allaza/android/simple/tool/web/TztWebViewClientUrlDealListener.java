/*
 * Callbacks through which the web view hands URL loads, stock actions, page types, function calls,
 * back navigation and finishing to its host; TztWebView.goBack calls OnFinishCurrentView once its
 * URL stack empties.
 */
package com.allaza.android.simple.tool.web;

import java.util.Map;

 /**
 * ClassName:TztWebViewClientUrlDealListener
 * Function:	TZTWEBview向外层提供的请求操作
 *
 */
public interface TztWebViewClientUrlDealListener {
	
	boolean OnLoadingUrl(final String strUrl, Map<String, String> ayValueMap);
	boolean OnActionStock(final String strCode, final String strType);
	boolean OnActionPageType(int nPageType, final String strUrl, Map<String, String> ayValueMap);
	boolean OnActionCall(final String strFun, Map<String, String> ayValueMap);
	boolean OnReturenBack();
	boolean OnFinishCurrentView();
}
