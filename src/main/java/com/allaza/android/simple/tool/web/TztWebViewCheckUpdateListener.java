/*
 * Single callback for a finished update check; TztWebView's default implementation reloads all its
 * pages.
 */
package com.allaza.android.simple.tool.web;

import TelneTia.HS2013;
import TelneTia.Request;

import org.json.JSONObject;

public interface TztWebViewCheckUpdateListener 
{
	public void OnCheckUpdateFinish(final Request request, HS2013 Ans, final JSONObject jsonRet);
}
