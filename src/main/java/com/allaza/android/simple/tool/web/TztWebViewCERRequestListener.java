/*
 * Callbacks a host implements for certificate creation and requests, each given a tag, URL and
 * parsed parameters.
 */
package com.allaza.android.simple.tool.web;

import java.util.Map;

public interface TztWebViewCERRequestListener 
{
	//生成请求证书
	public void onCreateP10(int nTag, String strUrl, Map<String, String> ayValueMap);
	
	//请求证书
	public void onRequestCER(int nTag, String strUrl, Map<String, String> ayValueMap);
}
