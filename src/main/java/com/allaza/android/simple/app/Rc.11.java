package com.allaza.android.simple.app;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.layout.TztDealBankSAndScMoney;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.TztLog;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

public class Rc {

	public static Map<String, String> m_pHtscInterfaceValue = null;		//接口公共量
	//保存账号信息
	public static Account curAccount; 		//当前交易账号信息
	public static Account curRZRQAccount; 		//当前交易账号信息/融资融券
	public static boolean isTradeLogined = false; // 是否已经登录资金账号
	public static boolean isTradeRZRQLogined = false; // 是否已经登录资金账号-融资融券

	public static Vector<Account> m_vMoreAccountList = new Vector<Account>();

	//手机唯一标识码
	public static String MOBILECODE = "";
	
	//推送消息使用的唯一标记
	public static String _sPushMsgUniqueFlag = "";
	
	public TztDealBankSAndScMoney m_pBankScInfo;		//银证转账
	public TztDealBankSAndScMoney m_pBankScRzrqInfo;		//银证转账 --融资融券
	public static Activity m_pActivity = null;	//当前Activity
	
	private LocationClient mLocClient;

	/**
	 * Clears the trade login state after logout or token expiry. The branch taken depends on
	 * cfg.QuanShangID.
	 */
	public void setTradeLogin(Req req){
		//应对不同券商的不同登录处理方式。
		if (cfg.QuanShangID == 2700 || cfg.QuanShangID == 2702
				|| cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602 || cfg.QuanShangID ==1601) {
			isTradeLogined = false;
			isTradeRZRQLogined =false;
			m_pBankScInfo = null;
			m_pBankScRzrqInfo = null;
		} else if (cfg.QuanShangID == 2800) {
			String sAccount = "";
			
			// Case 1 and the default case read the current account before clearing it, so
			// curRZRQAccount or curAccount must be non-null here. Case 2 leaves sAccount empty.
			switch (req.m_nTokenType) {
			case 1://融资融券账号
				isTradeRZRQLogined = false;
				sAccount = curRZRQAccount.account;
				curRZRQAccount = null;
				break;

			case 2:
				break;
			default:
				isTradeLogined = false;
				sAccount = curAccount.account;
				curAccount = null;
				break;
			}

			if (m_vMoreAccountList != null && m_vMoreAccountList.size() > 0 ) {
			for (int i = 0; i < m_vMoreAccountList.size(); i++) {
				if (sAccount.equals(m_vMoreAccountList.get(i).account)) {
					m_vMoreAccountList.remove(i);
					break;
				}
			}
			}

		}
		//退出资金账户 用于退出登陆
		if (req.action != 223) {
			// The default return page is 2050. Margin actions use 4020, except for IDs 1500 to
			// 1599, which keep 2050 and record the login type instead.
			int nPageType = 2050;
			if ( Pub.IsRzrqAction(req.action) ){
				GetIns().ExitRZRQTrade();	//退出融资融券账户
				nPageType = 4020;
				if (cfg.QuanShangID>=1500&&cfg.QuanShangID<1600) {
					nPageType = 2050;
					Pub.SetParam("PARAM_TRADE_LOGINTYPE", "1");
				}
			}else{
				isTradeLogined = false;
				if (cfg.QuanShangID>=1500&&cfg.QuanShangID<1600)
					Pub.SetParam("PARAM_TRADE_LOGINTYPE", "0");
			}
			
			if (cfg.IsPhone) {
				if ((cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602)&&req.cif != null) {
					if (req.cif instanceof LayoutBase) {
						nPageType = ((LayoutBase) req.cif).d.m_nPageType;
					} else if (req.cif instanceof TableBase) {
						nPageType = ((TableBase) req.cif).d.m_nPageType;
					}
				}
				if (req.cif != null) {
					int nBackToPage = 0;
					if(PageManager.getJYDefPage() == 1287){
						nBackToPage = 1287;
					} else {
						nBackToPage = cfg.m_nHomePage;
					}
					// Order matters: the back page is shown first and the requested page last, so
					// the second call decides what ends up displayed.
					req.cif.ChangePage(nBackToPage, false);
					//切换到原请求的页面
					req.cif.ChangePage(nPageType, false);
				}
				
			} else if (req.cif instanceof CanvasInterface) {
				// 回原位
				req.cif.ChangePage(req.cif.getPageType(),false);
			}
		}
	}

	
	//功能： 用于读取登录的配置信息
	public  String GtjaReadConfig(){
		
		String sJson = "";
		try {
			//将配置信息读取出来 
			CYlsFileBase InitInfoFile =new  CYlsFileBase(35, false);	
			byte[] bCode = InitInfoFile.readBytes();				
			InitInfoFile.close();
			
			if (bCode != null && bCode.length > 0){
				sJson = new String(bCode);
				// A key missing from the file takes the default given here, not the field
				// initializer. A file without "baohutime" sets m_iBaoHuTime to 0 rather than 20.
				// On any exception the fields keep their old values.
				m_iJiaoYiShuoDing = GetIntValueByName(sJson,"jiaoyishuoding",-1);
				m_iZhangHaoBaoHu = GetIntValueByName(sJson,"zhanghaobaohu",1);
				m_iBaoHuTime = GetIntValueByName(sJson,"baohutime",0);
				m_iFileDownloadCRC = GetIntValueByName(sJson,"filedownloadcrc",0);
			}
			
		} catch (Exception e) {		
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return sJson;
	}

	
	//用于捕捉crash
	public void setViewGroupBase(ViewGroupBase viewGroup){
		tztMsgService.setViewGroup(viewGroup);
		if(!CrashHandler.isNull()){
			CrashHandler.getInstance().setViewGroup(viewGroup);
		}
	}
	
	/**
	 * Splits a reply into plain "key=value" lines and <GRIDn>...</GRIDn> blocks. Both maps are
	 * cleared first and keys are lower-cased. Example: "a=1\r\n<GRID0>x|y\r\n</GRID0>" gives
	 * VlaueMap {a=1} and GridMap {grid0=["x|y"]}.
	 */
	public static void DealDataMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap) {
		int iBegin = strSrc.indexOf("<GRID");
		int iGridb = -1;
		int iSubBegin = 0;
		String strValue;
		LinkedList<String> ValueList = new LinkedList<String>();
		if (GridMap != null)
			GridMap.clear();
		if (VlaueMap != null)
			VlaueMap.clear();

		int lCountSize = strSrc.length();
		while (iSubBegin < lCountSize) {
			if (iBegin >= 0) {
				iGridb = strSrc.indexOf(">", iBegin);
			}
			// 将grid之前数据保存下来
			if (iGridb < iSubBegin) {
				strValue= strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			} else if (iGridb>iSubBegin) {
				strValue = strSrc.substring(iSubBegin, iBegin);
                ValueList.add(strValue);				
			}

			String strGrid = strSrc.substring(iBegin + 1, iGridb);
			int iEnd = strSrc.indexOf("</" + strGrid + ">", iGridb);

			// A grid without its closing tag ends parsing, and everything from iSubBegin on is
			// treated as plain text.
			if (iEnd < iSubBegin) {
				strValue= strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}
			if (GridMap != null) {
				// 数据组
				String _string = strSrc.substring(iBegin + strGrid.length()+ 2, iEnd);
				String[] ayGridValue = _string.split("\r\n");
				GridMap.put(strGrid.toLowerCase(), ayGridValue);
			}

			// Moves past "</" + name + ">", which is three characters longer than the name.
			iSubBegin = iEnd + strGrid.length() + 3;
			iBegin = strSrc.indexOf("<GRID", iSubBegin);
		}
		if (VlaueMap != null) {	
			for(int valueIndex=0;valueIndex < ValueList.size();valueIndex++){
				String[] ayValue = Pub.split(ValueList.get(valueIndex), "\r\n");				
				for(int lineIndex =0; lineIndex < ayValue.length;lineIndex++){
					String strKeyValue = ayValue[lineIndex];
					int iKey = strKeyValue.indexOf("=");
					// Lines with no "=" or an empty key are dropped. A later duplicate key
					// overwrites the earlier one.
					if(iKey > 0 && iKey < strKeyValue.length()){
						VlaueMap.put(strKeyValue.substring(0, iKey)
								.toLowerCase(), strKeyValue.substring(iKey+1));
					}					
				}				
			}
		}

	}

	//判断登录界面
	public static boolean startDialogWithHtscTyyh(int nPageType, Object object) {
		// Returns true when a dialog was shown. For an Activity the dialog appears whenever the ID
		// and UI flag match, without checking the page type or account kind.
		if ( object == null )	return false;
		if ( cfg.QuanShangID == 1600 && cfg.m_bUIInterface ){
			if ( object instanceof LayoutBase){
				if ( (getActionWithJYLogin(nPageType,1)
						||nPageType == 1519	|| nPageType ==1520	|| nPageType ==1521
						)&&null != m_pHtscInterfaceValue 			//参数不为空
						&&!Pub.IsStringEmpty(m_pHtscInterfaceValue.get("jyaccountkind".toUpperCase())) //不为空	
						&&!m_pHtscInterfaceValue.get("jyaccountkind".toUpperCase()).equals("2")
						){
					((LayoutBase) object).startDialog(941, "", "很抱歉！该功能仅对示例用户提供,请退出程序重新登录。",
							3);
					return true;
				}
			}else if (object instanceof Activity){
				AlertDialog.Builder tmpDlg = new 
						AlertDialog.Builder( (Activity)object);
				tmpDlg.setTitle("温馨提示");
				tmpDlg.setMessage("很抱歉！该功能仅对示例用户提供,请退出程序重新登录。");
				tmpDlg.setPositiveButton("确定", new DialogInterface.OnClickListener(){
		            public void onClick(DialogInterface dialog, int which) {}
		        });
				// The dialog can be closed only through its button.
				tmpDlg.setCancelable(false);
				tmpDlg.create();
				tmpDlg.show();
				return true;
			}
		}
		return false;
	}

	//获取当前日期
	public String GetNowDate(){
		Date dt=new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
		return sdf.format(dt);
	}
	
	
	public static String XinHaoXianShi(String str){
		
		//账号保护时隐藏中间部分
		String strRet = str;
		// Masking applies only for ID 2800 with account protection on. It keeps the first two and
		// last two characters, so "12345678" becomes "12**78".
		if (cfg.QuanShangID == 2800){
			if ( m_iZhangHaoBaoHu == 1 && str.length() > 3 )
			strRet = str.substring(0,2) + "**" + 
					 str.substring(str.length()-2,str.length());
		}
		
		return strRet;
	}
	//获取状态栏高度
	public static int getStatusBarHeight(Context context){
		int statusbarheight = 0;
		statusbarheight =Resources.getSystem().
                getDimensionPixelSize(Resources.getSystem().
                        getIdentifier("status_bar_height", "dimen", "android")
                );
		return statusbarheight;
	}
	
	//获取网络状态（net,wap,wifi）
	public static String getInternetType(Activity activity){
		
		Activity curActivity = activity;
		// Falls back to the stored current Activity when none is passed.
		if ( curActivity == null )
			curActivity = m_pActivity;
		
		// Stays empty when there is no active network or the mobile type is not recognized.
		String strRetNetType = "";
		ConnectivityManager connectionManager = (ConnectivityManager) 
				curActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		if(networkInfo != null){
			String strType = networkInfo.getTypeName();
			String strInfo = networkInfo.getExtraInfo();
			int nType = networkInfo.getType();
			if (strType.equals("WIFI") || nType == ConnectivityManager.TYPE_WIFI) {
				strRetNetType = "wifi";
			}else if (strType.equals("MOBILE")) {
				// Any TYPE_MOBILE connection counts as "net". "wap" is returned only when the type
				// differs and the extra info is "cmwap".
				if (nType == ConnectivityManager.TYPE_MOBILE || strInfo.equals("cmnet")) {
					strRetNetType = "net";
				} else if (strInfo.equals("cmwap")) {
					strRetNetType = "wap";
				} 
			}
		}
		return strRetNetType;
	}

	public static Config cfg = new Config();
	public static int m_iJiaoYiShuoDing = 0;
	public static int m_iZhangHaoBaoHu = 1;
	public static int m_iBaoHuTime = 20;
	public static int m_iFileDownloadCRC = 0;
	
	public static boolean IsOpeningGPS(Context context){
		LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);  
		 boolean bGPS = alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		 boolean bNet = alm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
		 return bGPS || bNet;
	}

	
	public static void OpenGPS(Context context){
		Intent GPSIntent = new Intent();  
        GPSIntent.setClassName("com.android.settings",   
                "com.android.settings.widget.SettingsAppWidgetProvider");  
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");  
        GPSIntent.setData(Uri.parse("custom:3"));  
        try {  
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();  
        } catch (PendingIntent.CanceledException e) {  
            e.printStackTrace();  
        } 
	}
	
	public void onStartGPS(Activity activity){
		Activity curActivity = activity;
		if ( curActivity == null )
			curActivity = m_pActivity;
		// Avoids restarting a client that is already running.
		if (mLocClient != null&&mLocClient.isStarted()){//已启动则不重复启动
			return;
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 设置是否开启gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		// Requests a location fix every 3000 ms.
		option.setScanSpan(3000);
		option.setPriority(1);
		option.setPoiNumber(10);
		option.disableCache(true);// 禁止启用缓存定位
		((MainApplication)curActivity.getApplication()).mVibrator01 = 
				(Vibrator)curActivity.getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		mLocClient = ((MainApplication)curActivity.getApplication()).mLocationClient;
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	public void onStopGPS(){
		if (mLocClient != null&&mLocClient.isStarted())
			{
			mLocClient.stop();
			// Cleared so the next start fetches the client from the application again.
			mLocClient = null;
			}
	}
	
	
	   /**
	    * Returns true when the stored version is missing, empty or different from strVer, and only
	    * for the listed IDs. Any read error returns false.
	    */
	   public static boolean IsShowIntroPage(String strVer){
	    String strRet = "";
	    boolean bRet = false;
	    if (cfg.QuanShangID == 1602 || cfg.QuanShangID == 2301 || cfg.QuanShangID ==1300){
	     try {

	      CYlsFileBase InitInfoFile =null;
			
			InitInfoFile =new  CYlsFileBase(42, false);	
			
	      
	      byte[] bCode = InitInfoFile.readBytes();    
	      InitInfoFile.close();
	      if (bCode != null && bCode.length > 0){
	       strRet = new String(bCode);
	       if ( strRet != null && strRet.length() > 0 ){
	        if ( !strRet.equals(strVer)){
	         bRet = true;
	        }
	       }else
	        bRet = true;
	      }else
	       bRet = true;
	      
	     } catch (Exception e1) {
	      System.out.println(Log.getStackTraceString(e1));
	     }
	    }
	    return bRet;
	   }
	   
	   /**
	    * Storing the version makes IsShowIntroPage return false for the same strVer afterwards.
	    */
	   public static void setShowIntroPage(String strVer){
	    try{
	     CYlsFileBase InitInfoFile =null;
	     InitInfoFile =new  CYlsFileBase(42, true);	
	     InitInfoFile.wrireString(strVer);
	     InitInfoFile.close();
	    }catch(Exception e){
	     System.out.println(Log.getStackTraceString(e));
	    }
	   }
	   
	  //获取推送内容--使用之前调用
	   public static void GetPushMsgUniqueFlag(){
		   try {
			      CYlsFileBase InitInfoFile =null;
					
					InitInfoFile =new  CYlsFileBase(45, false);	
					
			      
			      byte[] bCode = InitInfoFile.readBytes();    
			      InitInfoFile.close();
			      if (bCode == null || bCode.length <= 0){
			    	  return;
			      }
			      String strRet = new String(bCode);
			      if ( strRet == null || strRet.length() <= 0 ){
			    	  return;
			      }
			      _sPushMsgUniqueFlag = strRet;
			      
			     } catch (Exception e1) {
			     }	
			   
			   // An empty stored flag, or pushing by mobile code, replaces the flag with
			   // MOBILECODE.
			   if ( Pub.IsStringEmpty(_sPushMsgUniqueFlag) || 
					   IsPusMsgToMobileCode() == true	){ //如果为空,取手机唯一标识
				   _sPushMsgUniqueFlag = MOBILECODE;
				   if ( Pub.IsStringEmpty(MOBILECODE) )
					   GetMobilePass(m_pActivity);
				   // MOBILECODE is read again because GetMobilePass is called to fill it when
				   // empty.
				   _sPushMsgUniqueFlag =  MOBILECODE;
			   }
	   }
	   
	   public static void SetPushMsgUniqueFlag(String strUniqueFlag){
		   try {
			      CYlsFileBase InitInfoFile =null;
					
					InitInfoFile =new  CYlsFileBase(45, true);
					InitInfoFile.wrireString(strUniqueFlag);
					InitInfoFile.close();
			      }catch (Exception e1) {
			     }	
		   
	   }
	   
	   //判断推送__true表示推送至mobileCode false表示推送至account
	   public static boolean IsPusMsgToMobileCode(){
		   // Returns false only for IDs 1602 and 2102, which push by account.
		   boolean bRet = true;
		   switch( cfg.QuanShangID ){
		   	case 1602:
		   	case 2102:
		   		bRet = false;
		   	break;
		   }
		   
		   return bRet;
	   }
	   
	   //退出时调用
	   public static void OnSendExitPushMsg(String strAccount){
		   // The exit notice is sent only when pushing by account. Both callbacks ignore the
		   // result.
		   if ( IsPusMsgToMobileCode() == true ) //推送至mobileCode时不发送
			   return;
		   Request req = new Request(
				   Pub.linkhqthread, 
				   44801,
				   new CallBackInterface() {
						public void OnError(Object requst,HS2013 hs, String sError){
						}
						public void OnAns(Object requst,HS2013 hs, HS2013 res) {

						}

					});

			req.SetString("account", strAccount);
			// Holds an empty string until GetPushMsgUniqueFlag has run.
			req.SetString("uniqueid", _sPushMsgUniqueFlag);
			req.SetString("tfrom", cfg.m_sTfrom);
			req.SetString("version", GetIns().m_sUpVersion);
			// curAccount must be non-null when this is called.
			req.SetString("khbranch", curAccount.m_khbranch);
			req.SendReq();
		   
	   }
}
