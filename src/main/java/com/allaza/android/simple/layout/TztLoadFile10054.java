/*
 * Downloads a file through a request, decodes its Base64 payload and saves it under
 * download/tempfiles on external storage, then opens it. The constructor splits the request string
 * on "&" into m_AyReqMap. createReq uses the "action" entry as the request number, and setData
 * sends every other entry as a request field. getData shows the server's error message when
 * ErrorNo is negative, and otherwise saves the bytes found under the return key. Success, server
 * error and request failure all call dealAfterGetData. The closing step in doDealAfterGetData
 * stops the web progress, dismisses the dialog and opens the file only when it was saved.
 */
package com.allaza.android.simple.layout;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.web.TztWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class TztLoadFile10054 extends TztLoadFileBase {
	private TztWebView m_vTztWebView = null;
	private Map<String ,String > m_AyReqMap = new HashMap<String, String>();
	private String m_sDealKeyString = "";
	private ProgressDialog progressDialog;
	private boolean m_bFileSaved = false;//文件保存成功才打开
	public TztLoadFile10054(Context context, String sFileName, String sFileType,String strReqUrl,String strRetKey) {
		super(context, Environment.getExternalStorageDirectory()+"/download/tempfiles", sFileName, sFileType);
		m_AyReqMap.clear();
		m_sDealKeyString = strRetKey;
		GetMapValue(strReqUrl,null,m_AyReqMap,"&",false);
	}
	public void setTztWebView(TztWebView tztWebView)
	{
		m_vTztWebView = tztWebView;
	}
	@Override
	public void createReq(boolean IsBg) {
		// Integer.parseInt throws if the request string had no "action" entry or a non-numeric
		// one, so it must contain a numeric action.
		Req req = new Req(Integer.parseInt(m_AyReqMap.get("action")),1,this);
		req.IsBg = IsBg;
		req.sendData();
		if(this.m_vTztWebView != null && this.m_vTztWebView.getTztWebViewProgressListener() != null)
		{
			this.m_vTztWebView.getTztWebViewProgressListener().StartPageProgress();
		}
		progressDialog = new ProgressDialog(this.m_pContext);
		progressDialog.setMessage("正在下载文件");
		progressDialog.show();
	}
	@Override
	public byte[] setData(Req req) throws Exception{
		req.addFunction();
		Iterator<Entry<String, String>> iter = m_AyReqMap.entrySet().iterator();
		while(iter.hasNext())
		{
			Entry<String, String> entry = iter.next();
			// "action" is skipped here because it already became the request number.
			if(!entry.getKey().equals("action"))
				req.SetString(entry.getKey(), entry.getValue());
		}
		return super.setData(req);
	}
	@Override
	public void getData(Req req) throws Exception {
		int nErrorNo = req.Ans.GetInt("ErrorNo");
		if (nErrorNo < 0)
        {
			if(req.Ans.GetString("ErrorMessage") != null && req.Ans.GetString("ErrorMessage").length() > 0)
			{
				startDialog(941, "", req.Ans.GetString("ErrorMessage"), 3);
			}
        }
		else
		{
			byte[] bFiles = req.Ans.GetBytes(m_sDealKeyString);
			// The Base64 decode runs over the whole answer field with flags 0. m_bFileSaved turns
			// true only when onSaveFile reports success.
			m_bFileSaved = onSaveFile(Base64.decode(bFiles, 0, bFiles.length, 0));
		}
		//出错或保存失败时也要关闭进度框
		dealAfterGetData(req);
	}
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		//服务器返回错误或连接出错, 同样关闭进度框
		try {
			dealAfterGetData(req);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	@Override
	public void doDealAfterGetData(int nAction) {
		if(this.m_vTztWebView != null && this.m_vTztWebView.getTztWebViewProgressListener() != null)
		{
			this.m_vTztWebView.getTztWebViewProgressListener().StopPageProgress();
		}
		// The dialog is dismissed only while it is still showing, so a second close call does
		// nothing.
		if(progressDialog.isShowing()) progressDialog.dismiss();
		// The file is opened in the attached web view only after a successful save; after a server
		// error or a failed save, the method only closes the progress.
		if(m_bFileSaved)
			onOpenFile(m_vTztWebView);
	}
	
}
