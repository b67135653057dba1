/*
 * Single callback receiving a value that a page returned through the MyWebView bridge.
 */
package com.allaza.android.simple.tool.web;

public interface TztWebViewJavaScriptCallBack {

	public void OnCallBack(Object object);
}
