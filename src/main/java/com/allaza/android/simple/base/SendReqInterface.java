package com.allaza.android.simple.base;

import com.allaza.android.simple.app.Req;

/**
 * Callbacks an owner implements to build, send and report requests and their errors.
 */
public interface SendReqInterface {
	//获取数据
	void getData(Req pReq) throws Exception;
	//创建请求
	void createReq(boolean bReConn);
	//将数据放到请求指针里
	byte[] setData(Req pReq) throws Exception;
	//string 消息， code 错误信息代码， pReq 请求指针
	void SetReqErrorMsg(String sErrorMsg, int nErrorCode, Req pReq);
	//显示错误信息
	void showErrorMessage(String sErrorMsg, int nErrorCode);
	//初始化
	void initData();
	//请求数据
	void sendData(boolean bError, boolean bNoCheckCode, int nErrorDialogFlag);//不能再发送socket异步线程中设置t_curstate, 否则向个股委托这样的次级页面仍会建立一次连接
	//建立进度提示
	void startDialog(int count, String sText, String sCancelText, int nType);
	//切换画面
	void ChangePage(int withWhat, boolean IsAdd);
	//设置滚动消息
	void setScrollMessage(String s);
}
