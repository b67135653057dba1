/*
 * Hooks a host supplies for certificate serial and DN lookup, signing, extra signature parameters
 * and reading named local data.
 */
package com.allaza.android.simple.tool.web;

import java.util.Map;

public interface TztWebViewRequestListener 
{
	public String getCertSN(String strUserID);
	
	public String getCertDN(String strCertSN);
	
	public String getSignature(String strSource, String strCertSN);
	
	/**
	 * getSignatureAddParam:添加签名参数
	 *
	 * @param source 消息源
	 */
	public Map<String, String> getSignatureAddParam(String source);
	
	public String getLocalData(String strName);
}
