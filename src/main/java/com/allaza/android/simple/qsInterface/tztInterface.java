/*
 * Contract: initialise, set data for a request ID with a tztToqsInterface callback, and cancel by
 * request ID or by listener.
 */
package com.allaza.android.simple.qsInterface;

public interface tztInterface
{
	public void tztInitialization();  //初始化	
	public int tztSetData(int  requestID, Object tztObj, tztToqsInterface pListenter);		//界面参数设置方法
	
	public void tztCancellation(int requestID);				//结束对应的功能
	
	public void tztCancellation(tztToqsInterface pListenter);			//清理回调的监听
}
