/*
 * Start and stop hooks for progress indicators; TztWebView stops page progress when it reshows a
 * cached page.
 */
package com.allaza.android.simple.tool.web;

/**
 * 处理的progress情况有:TZTWEVIEW开启关闭。树桩进度条进度开启关闭
 */
public interface TztWebViewProgressListener 
{
	public void StartProgress();
	public void StopProgress();
	public void StartPageProgress();
	public void StopPageProgress();
}
