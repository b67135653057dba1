/*
 * Callbacks a trading page implements to set its request code, its row range and its refresh
 * request.
 */
package com.allaza.android.simple.app;

public interface TradeInterface {
	abstract void SetReqStockCode();
	abstract void SetReqDwRect(String[][] dwRect,int startPos,int endPos);//设置请求范围
	void createJyRefreshReq(boolean bNeedUpdateCookie);
}
