/*
 * Callbacks a host implements for photo, share and video actions from a page, each given a tag,
 * the URL and its parsed parameters, plus a source of extra upload parameters.
 */
package com.allaza.android.simple.tool.web;

import java.util.Map;

public interface TztWebViewAudioListener
{
	public boolean onPhotograph(int nTag, final String strUrl, Map<String, String> ayValueMap);
	public boolean onShare(int nTag, final String strUrl, Map<String, String> ayValueMap);
	public boolean onOpenVideo(int nTag, final String strUrl, Map<String, String> ayValueMap);
	
	/**
	 * getUpLoadImageAddParam:添加签名参数
	 *
	 * @param source 消息源
	 */
	public Map<String, String> getUpLoadImageAddParam(byte[] source);
}
