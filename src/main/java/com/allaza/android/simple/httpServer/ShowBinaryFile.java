/*
 * Handles a binary file returned by the server according to a one-letter type code, with all the
 * work done in the constructor. Types P, T, V and O are saved on external storage unless already
 * present, then opened with a system VIEW intent. Types H and 0 are decoded into upper-case lines
 * and passed to onOpenHxscFiles, which does nothing here. Any other type, a failed save, a name
 * ending in .EXE, or any exception leads to the error dialog.
 */
package com.allaza.android.simple.httpServer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.BytesClass;
import com.allaza.android.simple.tool.TztLog;

import java.io.File;
import java.util.Properties;

/**
 * 处理服务端返回的二进制文件数据：保存到sdcard后用系统程序打开，
 * 或将数据交给上层处理。
 */
public class ShowBinaryFile 
{
	Properties pParms = null;
	TztWebHttpServer pTztWebHttpServer = null;
	
	public ShowBinaryFile(TztWebHttpServer tztWebHttpServer, byte[] BinData, String FileNamePath, String FileName, String fFileType) 
	{		
		pTztWebHttpServer = tztWebHttpServer;
				
		boolean isSaveSuc = false;
		try
		{
			// For FileNamePath "/doc/a.pdf" the data is written by OperatSdcard to ALBUM_PATH +
			// "doc/a.pdf". It is then opened as "/tztsoft" + QuanShangID + "/doc/a.pdf" under
			// /sdcard.
			if(fFileType.equals("P") || fFileType.equals("T") ||
					fFileType.equals("V") || fFileType.equals("O"))
			{
				File tempFile = new File("/sdcard/tztsoft" + Rc.cfg.QuanShangID + FileNamePath);
				if(tempFile.exists())
				{
					isSaveSuc = true;//文件已存在则不再保存
				}
				else
				{
					isSaveSuc = saveTempleFiles(BinData,FileNamePath);
				}
				
				// This check runs after saving, so an .EXE file is still written but never opened,
				// and the error dialog appears instead.
				if(FileName.toUpperCase().endsWith(".EXE"))
				{
					isSaveSuc = false;//禁止运行.exe程序
				}
						
				if(isSaveSuc)
				{
					onOpenOthersFiles(tztWebHttpServer, "/tztsoft" +  Rc.cfg.QuanShangID + FileNamePath ,fFileType, null);
				}
			}
			else if(fFileType.equals("H") || fFileType.equals("0"))
			{
				String[] tmpStr = onDealBinaryData(BinData);
				if(tmpStr != null)
				{
					isSaveSuc = true;
					onOpenHxscFiles(tztWebHttpServer, "/tztsoft" +  Rc.cfg.QuanShangID + FileNamePath, 
										fFileType, tmpStr);
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		if(!isSaveSuc)
		{
			ShowError(tztWebHttpServer);
		}
	}
	
	public void ShowError(TztWebHttpServer tztWebHttpServer)
	{
		// Posted with runOnUiThread, so the dialog is built on the UI thread whichever thread
		// calls ShowError. The dialog cannot be cancelled, and its only button just closes it.
		Rc.m_pActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(Rc.m_pActivity);
				builder.setTitle("温馨提示");
				builder.setMessage("文件下载失败或不支持的文件格式。");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{						
					}
				});
				
				builder.setCancelable(false);
				// 对话框创建并显示
				builder.create();
				builder.show();
			}
		});	
	}
	
	/**
	 * 将二进制数据以文件的方式保存到sdcard
	 * @param BinData
	 * @return 成功返回true，失败返回false
	 */
	public boolean saveTempleFiles(byte[] BinData, String FileNamePath)
	{
		// Returns false for null data, when external storage is not mounted, or when the write
		// throws.
		boolean isSaveOK = false;

		if(BinData != null)
		{
			OperatSdcard mOperaSdcard = new OperatSdcard(FileNamePath);   
			try
			{
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
				{ 
					mOperaSdcard.saveStringFile(BinData,0,BinData.length);
					isSaveOK = true;
				}
			}
			catch(Exception e)
			{
				TztLog.e("Connector", TztLog.getStackTraceString(e));
			}
		}

		return isSaveOK;
	}
	
	// 处理上层返回的数据
	public String[] onDealBinaryData(byte[] BinData)
	{
		String[] queryStringMap = null;
		if(BinData == null)
		{
			return queryStringMap;
		}
		
		String strSrc = BytesClass.BytesToString(BinData, 0, BinData.length);
		queryStringMap = getValueMap(strSrc);
		
		return queryStringMap;
	}
	
	//解析请求串
	public String[] getValueMap(String queryString) {
		if(Pub.IsStringEmpty(queryString))
			return null;
		else
		{
			// Example: "a=1\r\nb=2" becomes ["A=1", "B=2"]; empty input gives null.
			return queryString.substring(0, queryString.length()).toUpperCase().split("\r\n");
		}
	}
	
	// 预留接口，默认不处理
	public void onOpenHxscFiles(TztWebHttpServer tztWebHttpServer, String FileNamePath, String fFileType,
								String[] contentStr)
	{
		
	}
	
	//给定类型打开sdcard文件夹中的文件
	public void onOpenOthersFiles(TztWebHttpServer tztWebHttpServer, String FileNamePath, String FileType, String[] contentStr)
	{
		Uri uri = Uri.parse("file:///sdcard"+ FileNamePath);
		Intent intent = new Intent();

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		intent.setAction("android.intent.action.VIEW");
		String type = getMIMEType(FileNamePath);
		intent.setDataAndType(uri, type);
		
		try 
		{   
			// If no installed app handles the intent, startActivity throws and the error dialog is
			// shown.
			Rc.m_pActivity.startActivity(intent);
		}
		catch(Exception e){   
			
			ShowError(tztWebHttpServer);
		}   
	}
	
	private String getMIMEType(String str) 
	{    
		String var="*/*";  
		String end = str;
		//获取后缀名前的分隔符"."在str中的位置。    
		int dotIndex = end.lastIndexOf(".");  
		if(dotIndex < 0)
		{ 
			return var;  
		}
		//获取文件后缀名并转成小写，用来判断文件类型。    
		end =end.substring(dotIndex,end.length()).toLowerCase(); 

		if(end=="") 
			return var; 
		//在MIME和文件类型的匹配表中找到对应的MIME类型。  
		
		for(int i=0;i<Pub.MIME_MapTable.length;i++)
		{
			if(end.equals(Pub.MIME_MapTable[i][0]))
			{
				var = Pub.MIME_MapTable[i][1];
			}
		} 
		return var;  
	}    
}
