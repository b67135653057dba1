/*
 * Implementers receive the Request in BeginReqXml, and the Request plus its HS2013 response in
 * EndReqXml.
 */
package com.allaza.android.simple.httpServer;

import TelneTia.HS2013;
import TelneTia.Request;

public interface TztWebHttpReqXmlFunction {
	// 请求开始与结束时的回调
	public void BeginReqXml(Request vReq);
	public void EndReqXml(Request vReq, HS2013 vRsp);
}
