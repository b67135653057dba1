package com.allaza.android.simple.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.SendReqInterface;
import com.allaza.android.simple.layout.GridLayout;
import com.allaza.android.simple.layout.TztGridListLayout;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.TztLog;
import java.util.ArrayList;
import java.util.Vector;

public class AppController {
	public static Activity m_pActivity;
	public boolean m_bAutoRefreshAddress;		//是否自动刷新地址
	
	public static int m_nInfoPageNo = -1;
	public static Vector<Account> m_vMoreAccountList = new Vector<Account>();  //多账户列表
	
	public String[][] m_pStockCodeList;
	public String m_sInfoTitle;
	public int m_bIndexType;

	public boolean m_bShowNewHq;
	public static Account curAccount = null;	//多账户,当前登录的账户
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>();
	public static boolean isPWChecked = false;

	public int m_nCanvasWidth;
	public int m_nCanvasHeight;

	public ArrayList<String> m_arrInfoId;

	public float m_nDensity;    //密度系数
	public int m_nDensityDpi;	//每英寸像素数
	public static Config cfg = new Config();
	
	public int m_nMainFont;
	public int m_nHqFont;
	public int m_nLineHeight;

	public int m_nTitleHeight; //标题栏高度
	public int m_nToolHeight; //工具栏高度
	public int m_nBottomStatusHeight;

	public int m_nHeightPixels; //所属设备可用显示大小的绝对高度
	public boolean m_bUIInterface = false; //是否主界面接入
	

	public static boolean isTradeLogined = false;
	public static boolean isTradeRZRQLogined = false;
	public static boolean isTradeFuturesLogined = false; //期货交易是否登录

	public void setStockList(String[][] StockCodelist) {
		if(StockCodelist!=null){
			String[][] pStockCode = new String[StockCodelist.length][3];
			for (int i = 0; i < StockCodelist.length; i++) {
				// Each row needs at least three entries. The type is kept only if it parses above
				// 0, otherwise "0"; if parsing throws, the type stays null.
				pStockCode[i][0] = StockCodelist[i][0].trim();
				pStockCode[i][1] = StockCodelist[i][1];
	
				try {
					pStockCode[i][2] = Pub.parseInt(StockCodelist[i][2])>0?StockCodelist[i][2]:"0";
				} catch (Exception e) {
				}
			}
			m_pStockCodeList = pStockCode;
		}
	}
	
	
	//去掉代码中"."之前的前缀
	public void setStockList(String[][] StockCodelist,String[] pMarket) {
		if(StockCodelist!=null){
			String[][] pStockCode = new String[StockCodelist.length-1][3];
			for (int i = 1; i < StockCodelist.length; i++) {
				pStockCode[i - 1][0] = StockCodelist[i][StockCodelist[0].length - 1].trim();
				int nPos = StockCodelist[i][0].indexOf(".");
				if(nPos>=0){
					StockCodelist[i][0] = StockCodelist[i][0].substring(nPos+1,StockCodelist[i][0].length());
				}
				pStockCode[i - 1][1] = StockCodelist[i][0];
	
				String stocktype = "0"; 
				// A missing or short pMarket leaves the market type at "0".
				try {
					stocktype = pMarket[i - 1];
				} catch (Exception e) {
				}
	
				pStockCode[i - 1][2] = stocktype;
			}
			m_pStockCodeList = pStockCode;
		}
	}

	/**
	 * The newest stock goes to the front, and the list is capped at 50 by dropping the oldest.
	 * Entries with an empty code are not added.
	 */
	public void addRecentStock(StockStruct Code) {
		if (m_vRecentStock != null) {
			Code.remove(m_vRecentStock);
		} else {
			m_vRecentStock = new Vector<StockStruct>();
			// A list lost to null is rebuilt from storage before the new entry is added.
			ReadRecentStock();
		}
		if (!Pub.IsStringEmpty(Code.m_StockCode)) {
			m_vRecentStock.insertElementAt(Code, 0);
			if (m_vRecentStock.size() > 50) // 最近50次
				m_vRecentStock.removeElementAt(m_vRecentStock.size() - 1);
		}
	}

	/**
	 * Falls back from device id to ANDROID_ID to the Wi-Fi MAC. Never returns null, and returns ""
	 * when no activity is set.
	 */
	public static String getImei() {
		String imei = null;
		if(m_pActivity!=null){
			TelephonyManager tm = (TelephonyManager) m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			if (imei==null) imei = "";
			if (imei.length()<=0) //没有设备号
				imei = Settings.Secure.getString(m_pActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (imei==null) imei = "";
			if (imei.length()<=0)
				imei = getLocalMacAddress(m_pActivity);
		}
		if(imei==null) imei = "";
		return imei;
	}

	public String getNewHqValue() {
		return (m_bShowNewHq) ? "2" : "0";
	}
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();

		return info.getMacAddress()==null?"":info.getMacAddress();
	}
	public void GetDisplayParam(Activity activity, CRect rect) {
		DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
		
		// The density must be stored before the Dip2Pix calls below use it.
		m_nDensityDpi = dm.densityDpi;
		m_nDensity = dm.density;
		TztLog.e("densityDpi", "densityDpi = "+m_nDensityDpi);
		TztLog.e("densityDpi", "density = "+m_nDensity);
		m_nHeightPixels = dm.heightPixels;

        m_nCanvasHeight = rect.Height();
        m_nCanvasWidth = rect.Width();
        // A negative value is an offset from the canvas bottom, e.g. -50 on an 800 px canvas gives
        // 750.
        if (m_nBottomStatusHeight<0) m_nBottomStatusHeight+=m_nCanvasHeight;
		
		if (m_bUIInterface) {//UI界面接入
			m_nToolHeight = 0;
			m_nTitleHeight = 0;
		}else{
			m_nTitleHeight = cfg.m_nTitleHeight;
			m_nToolHeight = cfg.m_nToolHeight;
			
			
			m_nTitleHeight = Dip2Pix(m_nTitleHeight);
			m_nToolHeight = Dip2Pix(m_nToolHeight);
		}
	}

	public int getMainFont() {
		return Dip2Pix(m_nMainFont);
	}
	public int getHqFont() {
		return Dip2Pix(m_nHqFont);
	}
	public int getLineHeight() {
		return Dip2Pix(m_nLineHeight);
	}
	public int get1Pix(){
		// Keeps thin lines visible on low-density screens where 1 dip truncates to 0.
		return Math.max(1, Dip2Pix(1));
	}
	/**
	 * 把dip单位 的值转换成pix
	 * @param dip
	 * @return
	 */
	public int Dip2Pix(int dip){
		return m_nDensityDpi *dip/160; //160:dpi
	}

	public static int getTitleHeight() {		
		return GetIns().m_nTitleHeight;
	}
	
	public static int getToolHeight() {		
		return GetIns().m_nToolHeight;
	}
	
	public int getTopStatusHeight() {
		return GetIns().m_nTopStatusHeight;
	}
	
	public int getBottomStatusHeight() {
		return GetIns().m_nBottomStatusHeight;
	}
	
	public static int GetCanvasWidth() {
		return GetIns().m_nCanvasWidth;
	}
	
	public static int GetCanvasHeight() {
		return GetIns().m_nCanvasHeight;
	}
	
	public void init() {
		// Recent stocks are loaded before the display flags are read.
		ReadRecentStock();
		
		m_bIndexType = cfg.pPageAttrSet.getRootShowType();
		m_bShowNewHq = getMapValue().get("shownewhq","0",0x08).equals("1");
		m_bAutoRefreshAddress = getMapValue().get("autorefreshaddress","1",0).equals("1");
	}
	
	public void startWeb(Activity pActivity, String url, boolean bFinish,ViewGroupBase v) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			pActivity.startActivity(intent);
		} catch (Exception e) {
		}
		// The exit happens even when the browser could not be started.
		if (bFinish)
			DoExit(v);
	}
	
	
	
	/**
	 * These actions reset the info paging state so the next list starts fresh.
	 */
	public void InitInfo(int nAction) {
		switch (nAction) {
		case 1012:
		case 1013:
		case 1021:
		case 1064:
		case 1065:
		case 1066:
		case 1067:
		case 1150:
		case 1154:
		case 1155:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1218:
		case 1511:
		case 1528:
		case 1529:
		case 1530:
		case 1537:
		case 1542:
		case 1550:
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
		case 1557:
		case 1558:
		case 1559:
		case 1560:
		case 1561:
		case 1562:
		case 1563:
		case 1944:
			m_nInfoPageNo = -1;
			m_arrInfoId = null;
			m_sInfoTitle = "";
			break;
		default:
			break;
		}
	}
	/**
	 * 根据前缀编号，获取它匹配的值
	 * @param str  所有字串
	 * @param name 前缀编号
	 * @return 获取的值，""代表获取失败
	 */
	public static String GetCodeValueByName(String str,String name){
		if(str==null || str.equals("")){
			return "";
		}
		while(str.length() >= name.length()){
			int pos_name = str.indexOf(name);
			if(pos_name < 0){
				return "";
			}
			if(pos_name>0){
				if(str.substring(pos_name-1, pos_name).equals(";")){ //排除；MENU4=XXX的情况
					str = str.substring(pos_name+name.length(), str.length());
					continue;
				}else{
					pos_name += name.length();
				}
			}else{
				pos_name += name.length();
			}
			
			str = str.substring(pos_name, str.length());
			pos_name = str.indexOf("=")+1;
			
			if(!str.endsWith("\n")){ //最后的一行
				if(!str.endsWith("\r")){
					str += "\r\n";
				}else{
					str += "\n";
				}
			}
			int pos_end = str.indexOf("\r\n");
			return pos_end<0?"":str.substring(pos_name, pos_end);
		}
		return "";
	}
	 
	
	public int GetIntValueByName(String hsString, String sName, int value) {
		String rtn;
		rtn = GetValueByName(hsString, sName, true);
		// A stored value of "-1" cannot be told apart from a missing key, so the default is
		// returned.
		if (!rtn.equals("-1"))
			return Pub.parseInt(rtn);
		else
			return value;
	}
	
	public String GetStringValueByName(String hsString, String sName, String strDef) {
		String rtn = GetValueByName(hsString, sName, true);
		if (!rtn.equals("-1"))
			return rtn;
		else
			return strDef;
	}
	
	public boolean GetBooleanValueByName(String hsString, String sName) {
		// A missing key gives "-1", which also ends in "1" and so reads as true.
		return GetValueByName(hsString, sName, true).endsWith("1");
	}
	
	public boolean GetBooleanValueByName(String hsString, String sName, boolean bDefValue) {
		String str = GetValueByName(hsString, sName, true);
		// bDefValue is used only for an empty value; a missing key gives "-1", not empty.
		if (!Pub.IsStringEmpty(str))
			return GetValueByName(hsString, sName, true).endsWith("1");
		else
			return bDefValue;
	}
	
	
	/**
	 * 根据索引编号，获取它匹配的值
	 * @param hsString  所有字串
	 * @param sName 前缀编号
	 * @param nouse 不用
	 * @return 获取的值，"-1"代表获取失败
	 */
	public static String GetValueByName(String hsString, String sName, boolean nouse) {
		 
		String rtn = "-1";
		if (hsString != null) {
			//查找时不区分大小写，取值时用原串
			String orgHsString = hsString;
			String s = hsString.toLowerCase();
			int nCountStart = 0;
			int nCount;
			while (sName.length() + nCountStart < s.length()) {
				nCount = s.indexOf(sName, nCountStart);

				nCountStart += sName.length() + nCount;

				if (nCount == 0 || (nCount >= 2 && s.substring(nCount - 2, nCount).equals("\r\n")))
					if (s.substring(sName.length() + nCount, sName.length() + nCount + 1).equals("=")) {
						if (nCount >= 0) {
							int nEnd = s.indexOf("\r\n", nCount);
							if (nEnd < 0)
								nEnd = s.length();
							if (nEnd > 0) {
								try {
									rtn = orgHsString.substring(sName.length() + nCount + 1, nEnd);
								} catch (Exception e) {

								}
							}
						}
						return rtn;
					}
			}
		}
		return rtn;
	}    

	/**
	 * 根据名称,获取串的值 类似于GetValueByname
	 * @param hs 所有的串
	 * @param name 匹配名称
	 * @return 获取的值,""代表失败
	 */
	public String GetStringByName(String hs, String name) {
		String str = "";
		int pos = hs.indexOf(name + "=");
		if (pos >= 0) {
			int end = hs.indexOf("\r\n", pos);
			if (end>=0)
				str = hs.substring(name.length() + pos + 1, end);
			else
				str = hs.substring(name.length() + pos + 1);
		}
		return str;
	}

	public int GetIntValue(String str, int nMoren) {
		int rtn = nMoren;
		try {
			rtn = Pub.parseInt(str);
		} catch (Exception e) {
			rtn = nMoren;
		}
		return rtn;
	}
	
	public void setTitle(View m_pView, String sTitleMid, String sTitleLeft, String sTitleRight,CanvasInterface canvas) {
		if (!m_bUIInterface){
			if (cfg.IsPhone){
				
				LayoutBase fb = null;
				// On phone the title bar belongs to the wrapped ViewGroupBase; any other view is
				// cast to LayoutBase directly. On pad only a PadViewGroup gets a title.
				if (m_pView instanceof MyScrollView){
					ViewGroupBase v = ((MyScrollView)m_pView).m_pViewGroup;
					fb = (LayoutBase)v.m_vTitleBar;
				}else if (m_pView instanceof ViewGroupBase){
					ViewGroupBase v = (ViewGroupBase)m_pView;
					fb = (LayoutBase)v.m_vTitleBar;
				} else
					fb = (LayoutBase)m_pView;
				if (fb!=null)
					fb.setTitle(sTitleLeft, sTitleMid, sTitleRight);
			}else{
				PadViewGroup pvg = null;
				if (m_pView instanceof MyScrollView){
					pvg = (PadViewGroup)((MyScrollView)m_pView).m_pViewGroup;
				}else if (m_pView instanceof PadViewGroup){
					pvg = (PadViewGroup)m_pView;
				}
				if (pvg!=null)
					pvg.setTitle(sTitleMid);
			}
		}
	}
	
	public String getGtjaTitleWithAccount(String title) {
		if(curAccount!=null) {
			// A missing user name is copied from the account list entry with the same account, and
			// cached on curAccount.
			if(Pub.IsStringEmpty(curAccount.m_UserName)&&m_vMoreAccountList!=null) {
				for(int i=0;i<m_vMoreAccountList.size();i++) {
					if(curAccount.account.equals(m_vMoreAccountList.get(i).account)) {
						curAccount.m_UserName=m_vMoreAccountList.get(i).m_UserName;
						break;
					}
				}
			}
			if(!Pub.IsStringEmpty(curAccount.m_UserName))
				title += "("+curAccount.m_UserName+")";
		}
			
		return title;
	}
	
	public boolean IsCanSetTitle(int nPageType,Req j) {
		// Also requires that no background is set on the request.
		return (!cfg.IsPhone ||
				!ActionWithViewFlow(nPageType) || 
				IsOutFundStockType(FormBase.m_byteStockType) ||
				nPageType == 1599
				) 
				&&
			   (j == null ||   //为空
				(j!=null && !j.IsBg)); //不为空，没有设置背景
	}
	
	
	public boolean IsPadNewPageTypeJYLogin(int nPageType) {
		if (!cfg.IsPhone){
			switch (nPageType) {
			case 12384:
				return false;
			default:
			}
		}
		return true;
	}
	
	//检查交易状态
	public void CheckWebJyLogined(){
		if (GetIns().m_pHttpServer!=null){
			boolean bValue = false;
			
			if (cfg.QuanShangID == 2301){
				
				if ((!Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("ECIF_ID")) && !Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("SESSION")))){
					bValue = true;
				} 
				isTradeLogined = bValue;
				if (isTradeLogined)
					isPWChecked = true;
					
			}else if (cfg.QuanShangID == 2701){
				
				if ((!Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TOKENLOGIN")) && !Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TIMELOGIN")))){
					bValue = true;
				}
				isTradeLogined = bValue;
				if (isTradeLogined)
					isPWChecked = true;
					
			}
			
			
		}
	}
	
	public boolean getCheckPwdWidhQuanshangID() {
		return cfg.QuanShangID != 2700 && cfg.QuanShangID != 2701 && cfg.QuanShangID != 2301
				&& cfg.QuanShangID != 1300 && cfg.QuanShangID != 1100;
	}
	
	//转page会跳转
	public void ChangeInfoPage(CanvasInterface c, View m_pView, PageViewState pageViewState, CRect m_pBodyRect, 
			int nToPageType, String infostring, boolean bSavePage,boolean bViewFlow) {
		
		
		ViewGroupBase v = getViewGroup(m_pView);
		if (cfg.IsPhone) {
			if (v!=null){
				// Jumping to the home page while it is already shown does nothing.
				if (nToPageType==cfg.m_nHomePage){
					View tv = v.getViewByTag(nToPageType);
					
					int nCurrPageType=0;
					if (tv instanceof GridLayout){
						GridLayout gl = (GridLayout)tv;
						nCurrPageType = gl.pageInfo.m_nPageType;
					}else if (tv instanceof TztGridListLayout){
						TztGridListLayout gl = (TztGridListLayout)tv;
						nCurrPageType = gl.pageInfo.m_nPageType;
					}
					if (nCurrPageType == nToPageType) return;
					
				}
				
				// Brokers excluded by getCheckPwdWidhQuanshangID skip this password gate;
				// otherwise the target is saved and login runs first.
				if(getCheckPwdWidhQuanshangID() && !isPWChecked && !getActionWithoutLogin(nToPageType)){
					SetGotoFunction(nToPageType);
					AutoLogin(c);
					return;
				}
				
				v.ChangePage(pageViewState, m_pView, nToPageType, infostring, bSavePage,bViewFlow);
			}
		} else { // PAD
			if (v!=null){
				boolean bPadNeedLogin = false;
				int nYuanToPageType = nToPageType;
				// On pad, types above 10000 other than 12384 mark a page that needs trade login;
				// dividing by 10 gives the real page, e.g. 21031 becomes 2103. The undivided type
				// is kept so it can be resumed after login.
				if (nToPageType>10000 && IsPadNewPageTypeJYLogin(nToPageType)){
					nToPageType = nToPageType/10;
					bPadNeedLogin = true;
				}
				if (!getActionWithoutLogin(nToPageType) && !isPWChecked && !IsInterface()) {
					SetGotoFunction(nYuanToPageType);
					AutoLogin(c);
				} else if (getActionWithJYLogin(nToPageType, 0) && !isTradeLogined) {
					SetGotoFunction(nYuanToPageType);
					toPopupWindow(2050,null, null,v);
					
				} else if (getActionWithRZRQLogin(nToPageType) && !isTradeRZRQLogined) {
					SetGotoFunction(nYuanToPageType);
					toPopupWindow(4020,null, null,v);
					
				} else if (getActionWithFuturesLogin(nToPageType) && !isTradeFuturesLogined) {
					SetGotoFunction(nToPageType);
					toPopupWindow(4691,null, null,v);
					
				} else {
					// After the division above this rarely holds, so divided types normally fall
					// to the bPadNeedLogin branch.
					if (nToPageType>10000 && IsPadNewPageTypeJYLogin(nToPageType)){
						nToPageType = nToPageType/10;
					}else if (bPadNeedLogin) {
						//跳转到新窗口,或者新显示位置
						switch (nToPageType) {
						case 1061:
							((PadViewGroup)v).SetWebInfo("tztdgzqcftrooturl",1061);
							((PadViewGroup)v).setTitle("财富通");
							break;
						case 1072:
							((PadViewGroup)v).SetWebInfo("tztdgzqcfthudongurl",1072);
							((PadViewGroup)v).setTitle("TQ互动");
							break;
						case 1071://Web窗口
							String url = Pub.GetParam("PARAM_HTTPServer", false);
								if (!Pub.IsStringEmpty(url)){
									((PadViewGroup)v).m_vWebView = null;
									((PadViewGroup)v).LoadWeb("tztdgzqcftrooturl", 1061, true);
									((PadViewGroup)v).setTitle("财富通");
								}
							break;
						case 1630:
						case 1962:
							((PadViewGroup)v).SetServiceActivity(nToPageType);
							if (nToPageType == 1630){
								((PadViewGroup)v).setTitle("投资快速");
							}else if (nToPageType == 1962){
								((PadViewGroup)v).setTitle("我的炒跟");
							}
							break;
						case 2005:
							toPopupWindow(nToPageType, null, null,getViewGroup(m_pView));
							break;
						case 2103:
						case 2104:
						case 2151:
						case 2152:
						case 12319:
								((PadViewGroup)v).setTitle("");
								((PadViewGroup)v).SetTrade(nToPageType);
								((PadViewGroup)v).getCanvasInterface(((PadViewGroup)v).m_vTradeLeftMenu).ResizePage(((PadViewGroup)v).m_pLeftMenuRect,"2103");
							break;
						case 2117:
							((PadViewGroup)v).setTitle("");
							((PadViewGroup)v).SetTradeActivity(nToPageType);
							break;
						case 4001:
						case 4002:
							((PadViewGroup)v).setTitle("");
							((PadViewGroup)v).SetRZRQTrade(nToPageType);
							((PadViewGroup)v).getCanvasInterface(((PadViewGroup)v).m_vTradeLeftMenu).ResizePage(((PadViewGroup)v).m_pLeftMenuRect,"4001");
							break;
							
						case 4015:
							((PadViewGroup)v).setTitle("");
							((PadViewGroup)v).SetRzrqTradeActivity(nToPageType);
							break;
						case 4026: //担保品划转
							((PadViewGroup)v).SetRzrqTradeActivity(nToPageType);
							((PadViewGroup)v).setTitle("担保品划转");
							break;
						default:
						}
					}else{
						// Without a login jump, the already built view for the page is refreshed;
						// a scroll wrapper is unwrapped to reach it.
						View tv = v.getViewByTag(nToPageType);
						if (tv instanceof MyScrollView)
							tv = ((MyScrollView)tv).m_pView;
						if (tv==null){
							// No view for the target: from 2116 fall back to the 2100 view, and
							// from 2001 return to the ranking page instead.
							if (pageViewState.m_nPageType == 2116){
								tv = v.getViewByTag(2100);
								if (tv instanceof MyScrollView)
									tv = ((MyScrollView)tv).m_pView;
							}else if (pageViewState.m_nPageType == 2001){ //返回到排名页面
								if (v!=null)
									((PadViewGroup)v).SetHQToPaiMing(Pub.m_nStartHomePage,false);
								return;
							}
						}
						if (tv instanceof SendReqInterface)
							((SendReqInterface)tv).createReq(false);
					}
				}
			}
		}

		
	}
	
	public void showPushMessage(CanvasInterface c) {
		
	}
	

}
