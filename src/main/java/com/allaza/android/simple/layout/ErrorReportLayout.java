/*
 * Sends a report with the stored error text, the version and a timestamp, then switches to the
 * head page. createReq loads the message and caps it at 1000 characters before building request
 * 41040, and setData fills that request through setErrorReport.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.allaza.android.simple.app.MainActivity;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorReportLayout extends LayoutBase
{
	/**
	 * Starts as the mobile password-change record, and createReq replaces it before the request is
	 * built.
	 */
	String mErrorMessage = record.getMobilePwdChgRecord();
	Bitmap pBitmap;
	
	public ErrorReportLayout(Activity activity, View parentView, int nPageType, CRect pBodyRect) 
	{
		super(activity, parentView, pBodyRect, nPageType, false);
		setTitle();
	}	
	
	public void createReq(boolean IsBg) 
	{
		mErrorMessage = record.getErrorMessage();
		// Caps the message at 1000 characters, so a 2500-character message keeps only its first
		// 1000.
		if(mErrorMessage.length() > 1000)
		{
			mErrorMessage = mErrorMessage.substring(0, 1000);
		}
		// IsBg is passed straight through, and ChangePage runs right after sendData returns.
		Req req = new Req(41040, 0, this);
		if (req != null) 
		{
			req.IsBg = IsBg;
			req.sendData();
		}
		
		ChangePage(MainActivity.m_nHeadPage, false);
	}
 
	public byte[] setData(Req req) throws Exception 
	{
		return setErrorReport(req);
	}
	
	public synchronized void getData(Req req) throws Exception 
	{
	}
	
	public byte[] setErrorReport(Req req) throws Exception
	{
		try {
			req.addFunction();
			req.SetString("Version", record.m_sUpVersion);
			req.SetString("Grid", mErrorMessage);
			req.SetString("ImageUrl", "");
			
			Date now = new Date();
			// The timestamp uses the yyyy-MM-dd HH:mm:ss pattern in the device's default time
			// zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowTime = dateFormat.format(now);
			req.SetString("date", nowTime);
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}


	public void setTitle() { }
	
	public void setSelfTitle() 
	{
		setTitle(d.m_sTitle, "", "");
	}
}
