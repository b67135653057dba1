package com.allaza.android.simple.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.provider.Settings;

import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.CYlsIniFile;
import com.allaza.android.simple.base.PageMenu;
import com.allaza.android.simple.base.PageMenuItem;
import com.allaza.android.simple.base.tztHashMap;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.PadTitleBar;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * Stock lists and configuration shared by the whole app through static fields. Lists are kept in
 * numbered files: 24 recent, 25 user, 14 log, 37 international index, 11 quote menu.
 */
public class Rc {
	
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vHushenStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vGangguStock = new Vector<StockStruct> ();
    public static Vector<StockStruct> m_vUSStock = new Vector<StockStruct> ();

	public static boolean isPWChecked = false;

	public static Config cfg = new Config();

	private static tztHashMap m_pMapValue = null;
	/**
	 * The settings are loaded lazily. If the settings asset cannot be read, this stays null and
	 * every call tries again.
	 */
	public static tztHashMap getMapValue(){
		if (m_pMapValue == null)
			initSysData();
		return m_pMapValue;
	}

	/**
	 * Entries that are null or have the code "--" are removed from v in place. The result lists
	 * "code|type," for each kept stock.
	 */
	public String GetRecentStockString(Vector<StockStruct> v){
		String stockList = "";
		if (v != null){
			StockStruct StockCode;
			for (int i=0; i<v.size(); i++){
				StockCode = (StockStruct)v.elementAt(i);
				if (StockCode != null){
					if (StockCode.m_StockCode.equals("--")){
						v.remove(i);
						i--;
					}else//有时历史记录表中写入股票代码为"--"，去掉
						stockList += StockCode.m_StockCode + "|" + StockCode.m_StockType + ",";
				}else{
					v.remove(i);
					i--;
				}
			}
			if (stockList.startsWith(",")){
				stockList = stockList.substring(1,stockList.length());
			}
		}else{
			v = new Vector<StockStruct>();
		}
		return stockList;
	}
	public String GetRecentStockString(Vector<StockStruct> v,int nMaxCount){
		String stockList = "";
		if (v != null){
			StockStruct StockCode;
			int temp=Math.min(v.size(),nMaxCount);
			for (int i=0; i<temp; i++){
				StockCode = (StockStruct)v.elementAt(i);
				if (StockCode != null){
					if (StockCode.m_StockCode.equals("--")){
						v.remove(i);
						i--;
					}else//有时历史记录表中写入股票代码为"--"，去掉
						stockList += StockCode.m_StockCode + "|" + StockCode.m_StockType + ",";
				}else{
					v.remove(i);
					i--;
				}
			}
			if (stockList.startsWith(",")){
				stockList = stockList.substring(1,stockList.length());
			}
		}else{
			v = new Vector<StockStruct>();
		}
		return stockList;
	}
	
	public String GetSetStockString(Vector<StockStruct> v){
		String stockList = "";
		if (v != null){
			for (int i=0; i<v.size(); i++){
				StockStruct StockCode = (StockStruct)v.elementAt(i);
				stockList += StockCode.m_StockCode + "|" + StockCode.m_StockType + ",";
			}
		}else{
			v = new Vector<StockStruct>();
		}
		return stockList;
	}
	
	public void WriteRecentStock(){
		WriteStock(m_vRecentStock,24,false);
	}
	public void ReadRecentStock(){
		m_vRecentStock = ReadStock(24);//读取记录表
	}
	public void ClearRecentStock(){
		m_vRecentStock = new Vector<StockStruct>();
		WriteStock(m_vRecentStock,24,true);
	}
	public void WriteUserStock(){
		if (m_vUserStock != null){
			String code = getMapValue().get("defaultselfstock", 0);
			if (Pub.IsStringEmpty(code) == false){
				int row = Req.CharCount(code, 124);
	    		// Each "a,b,c|" entry becomes the row "a|b|c|\r\n", so "n,600000,1|m,000001,1|"
	    		// gives two rows of name, code and type. The row count is the number of '|' in the
	    		// original string.
	    		String[][] codes = Req.parseDealInfo(code.replace("|", "|\r\n").replace(",", "|"), row);
	    		
	    		// The user list is replaced only when it has as many entries as the configured
	    		// default and every configured code is found in it. The list then takes the
	    		// configured order and fields; otherwise it is written as it stands.
	    		if (codes.length == m_vUserStock.size()){
	    			int nEqualCount = 0;
	    			for (int i = 0;i<codes.length;i++){
	    				for (int j = 0;j<m_vUserStock.size();j++){
	    					if (codes[i][1].equals(m_vUserStock.elementAt(j).m_StockCode)){
	    						nEqualCount++;
	    						break;
	    					}
	    				}
	    			}
	    			if (codes.length == nEqualCount){
	    				{
		    				m_vUserStock = new Vector<StockStruct>();
		    				for (int i = 0 ;i<codes.length;i++){
		    					m_vUserStock.add(new StockStruct(codes[i][0], codes[i][1], codes[i][2]));
		    				}
	    				}
	    			}
	    		}
			}
		}
		
		WriteStock(m_vUserStock,25,false);
	}
	public void ReadUserStock(){
		m_vUserStock = ReadStock(25);//读取自选表
	}

	/**
	 * The list is loaded only once, while it is empty. Rows with fewer than three fields are
	 * skipped.
	 */
	public void ReadLocalHushenStock(){
		
		if (Pub.IsVectorEmpty(m_vHushenStock)) {
			m_vHushenStock = new Vector<StockStruct>();
			
			String code = getMapValue().get("defaulthushenstock", 0);	
			if (Pub.IsStringEmpty(code) == false){
				code = Pub.btnStr2MenuStr(code);
				code = code.replace(",", "|");
				
				int nIcoCount = Req.CharCount(code, 13);//计算行数
				String[][] codes = Req.parseDealInfo(code, nIcoCount);//分成行数组
				for (int i = 0;i<codes.length;i++){
					if (codes[i] == null || codes[i].length < 3)
						continue;
					StockStruct st = new StockStruct(codes[i][0], codes[i][1], codes[i][2]);
		            
		            if(cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602){
		            	st.remove(m_vHushenStock);
		            }
					m_vHushenStock.add(st);
				}
				
			}
		}
	}
    
    public void ReadLocalUSStock(){
        
        if (Pub.IsVectorEmpty(m_vUSStock)) {
            m_vUSStock = new Vector<StockStruct>();
            
            String code = getMapValue().get("defaulusstock", 0);
            if (Pub.IsStringEmpty(code) == false){
                code = Pub.btnStr2MenuStr(code);
                code = code.replace(",", "|");

                int nIcoCount = Req.CharCount(code, 13);//计算行数
                String[][] codes = Req.parseDealInfo(code, nIcoCount);//分成行数组
                for (int i = 0;i<codes.length;i++){
                    if (codes[i] == null || codes[i].length < 3)
                        continue;
                    StockStruct st = new StockStruct(codes[i][0], codes[i][1], codes[i][2]);
                    
                    if(cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602){
                        st.remove(m_vUSStock);
                    }
                    m_vUSStock.add(st);
                }
                
            }
        }
    }
	
	public void ReadLocalGangguStock(){
		
		if (Pub.IsVectorEmpty(m_vGangguStock)) {
			m_vGangguStock = new Vector<StockStruct>();
			
			String code = getMapValue().get("defaulganggustock", 0);	
			if (Pub.IsStringEmpty(code) == false){
				code = Pub.btnStr2MenuStr(code);
				code = code.replace(",", "|");
				
				int nIcoCount = Req.CharCount(code, 13);//计算行数
				String[][] codes = Req.parseDealInfo(code, nIcoCount);//分成行数组
				for (int i = 0;i<codes.length;i++){
					if (codes[i] == null || codes[i].length < 3)
						continue;
					StockStruct st = new StockStruct(codes[i][0], codes[i][1], codes[i][2]);
					if(cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602){
						st.remove(m_vGangguStock);
					}
					m_vGangguStock.add(st);
				}
			}
		}
	}
	
	public void ClearUserStock(){
		m_vUserStock = new Vector<StockStruct>();
		WriteStock(m_vUserStock,25,true);
	}
	
	public void WriteStock(Vector<StockStruct> v, int filname, boolean bClear){
		if(v != null)
		{
			try {
				String Stock = "";
				StockStruct st = null;
				for(int i = 0; i < v.size(); i++)
				{
					st = (StockStruct)v.elementAt(i);
					// Each stock is written as "name,code,type|". ReadStock recognises this format
					// by the '|' it contains.
					Stock += st.m_StockName + "," + st.m_StockCode + "," + st.m_StockType + "|";
				}
				// An empty list without bClear only overwrites a stored list of at most one entry.
				// For example, with three stocks already saved and an empty v, the saved file is
				// kept; ClearRecentStock and ClearUserStock pass bClear to force the empty write.
				if (Pub.IsStringEmpty(Stock) && !bClear){
					boolean bNeedWrite = false;
					if (v.size() <= 0)
						bNeedWrite = true;
					Vector<StockStruct> vector = ReadStock(filname);					
					if (bNeedWrite == false || vector.size() > 1)
						return;
				}
				CYlsFileBase InitInfoFile = new CYlsFileBase(filname, true);
				InitInfoFile.wrireBytes(Stock.getBytes());
				InitInfoFile.close();
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}
	
	/**
	 * 读取股票列表，返回结构体列表
	 */
	public Vector<StockStruct> ReadStock(int filname){
		
		Vector<StockStruct> v = new Vector<StockStruct>();
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(filname, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null && buffer.length > 0) {
				String text = new String(buffer);
				TztLog.e("stockList", text + "====ReadStock()");
				if (Pub.IsStringEmpty(text)) 
					return v;
				int p1 =0, p2 = 0;
				boolean bNew = false;
				// The presence of '|' marks the current "name,code,type|" format. Text without it
				// is read as comma-separated codes only, with an empty name and type 0.
				if (text.indexOf("|") >= 0)
					bNew = true;
				if (bNew){
					text = Pub.btnStr2MenuStr(text);
					text = text.replace(",", "|");
					int nIcoCount = Req.CharCount(text, 13);//计算行数
					String[][] codes = Req.parseDealInfo(text, nIcoCount);//分成行数组
					for (int i = 0;i<codes.length;i++){
						if (codes[i] == null)
							continue;
						v.add(new StockStruct(codes[i][0], codes[i][1], codes[i][2]));
						
					}
				}else{
					// Only text followed by a comma becomes an entry: "600000,000001," gives two
					// stocks, and anything after the last comma is dropped.
					for (p1 = 0, p2 = text.indexOf(",", p1); p2 >= 0; p2 = text.indexOf(",", p1))
					{
						String str = text.substring(p1, p2);
						v.addElement(new StockStruct("", str.trim(), 0));
						p1=p2+1;
					}
				}
			}
		}
		catch (Exception e) {
		}
		// When file 25 yields nothing, the user stock list from CUserStock is used instead, with
		// type 0. GetRecentStockString then drops null entries and "--" codes from v in place; its
		// returned string is not used.
		if (filname == 25){//读取自选没读到时特殊处理，读取个人中心的自选
			if (v.size() == 0){
				CUserStock.ReadUserStockList();
				StockUserInfo tmp;
				Iterator<StockUserInfo> it = CUserStock.m_ayUserStock.iterator(); 
				while(it.hasNext()){
					tmp = it.next();
					v.addElement(new StockStruct(tmp.m_cStockName, tmp.m_ciStockCode.m_cCode.trim(), 0));
				}
				if (v.size() > 0)
					GetRecentStockString(v);
			}
		}
		return v;
	}

	public void WriteTztLog(){
		// The stored log is placed ahead of the in-memory log and everything is rewritten. The
		// in-memory log is cleared only after the write succeeds.
		TztLog.m_strLog = ReadTztLog() + TztLog.m_strLog;
		try {
			
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(14, true);
			InitInfoFile2.wrireBytes(TztLog.m_strLog.getBytes());
			InitInfoFile2.close();
			TztLog.m_strLog = "";
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	public String ReadTztLog(){
		try { 
			
			CYlsFileBase InitInfoFile = new CYlsFileBase(14, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null && buffer.length > 0) {
				String quotepropmap = new String(buffer);
				return quotepropmap;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return "";
	}
	
	public void ClearTztLog(){
		CYlsFileBase.ClearLog();
		TztLog.m_strLog = "";
	}
	
	/**
	 * 国际版存储指数序列字符串
	 */
	public void WriteInternationalCriticalIndex(String menustr){
		try{
			if (Pub.IsStringEmpty(menustr))
				return ;
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(37, true);
			InitInfoFile2.wrireBytes(menustr.getBytes());
			InitInfoFile2.close();
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	public String ReadInternationalCriticalIndex(){
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(37, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer !=null && buffer.length > 0) {
				String menustr = new String(buffer);
				return menustr;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;

	}
	public void WriteHqMenu(String menustr){
		try{
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(11, true);
			InitInfoFile2.wrireBytes(menustr.getBytes());
			InitInfoFile2.close();
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	public String ReadHqMenu(){
		String menustr="";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(11, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer !=null && buffer.length > 0) {
				 menustr = new String(buffer);
				// Stored menu text of 32 characters or fewer counts as invalid. The file is
				// blanked and the default menu from assets is returned instead.
				if(menustr!=null && menustr.length()>32)
				return menustr;
				
				WriteHqMenu("");
				menustr="";
				
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		if(Pub.IsStringEmpty(menustr)) 
			menustr = getDefaultHqMenuStr();		
		return menustr;

	}
	
	/**
	 * 获取默认行情菜单配置内容
	 * @return
	 */
	public static String getDefaultHqMenuStr(){
		byte[] pInitData = getAssetsBytes(MainApplication.getIns(), "tzt_defaultHqMenu.ini");
		String str = new String(pInitData);
		return str;
	}
	
	/**
	 * 处理左侧列表中点击服务
	 */
	public void DealClickServerMenu(PadViewGroup pvg,int Action,String sTitle,boolean bFirstReq){
		// Known actions map to a web settings key. Actions 1154, 1140 and 1527 first require
		// isPWChecked and otherwise start AutoLogin. Any other action opens a native service view.
		String urlsetting = "";
		switch (Action){
			case 1030://系统服务 - 服务中心地址
				urlsetting = "tztservercenterurl";
				break;
			case 1534:
				urlsetting = "tztkefuonlineurl";
				break;
			case 1535:
				urlsetting = "tztkefumyurl";
				break;
			case 1963:
				urlsetting = "tztchaogensetting";
				break;
			// An empty key means nothing is loaded after GetParam.
			case 1622:
				urlsetting = "";
				break;
			case 1950:
				urlsetting = "tztfwtkurl";
				break;	
			case 1951:
				urlsetting = "tztyywdurl";
				break;
			case 1018:
				urlsetting = "tztmianzeinfo";
				break;
			case 1019:
				  urlsetting="banbeninfos";
				break;
			case 1154:
				{
					if (isPWChecked == false) {
						AutoLogin((PadTitleBar)pvg.m_vTitleBar);
						return;
					}					
					pvg.setInfoTitle(sTitle);
					pvg.SetServiceActivity(Action);
				}
				return;
			case 1527:
				if (isPWChecked == false) {
					AutoLogin((PadTitleBar)pvg.m_vTitleBar);
				}else {
					pvg.setInfoTitle("\u9884\u8b66\u8bbe\u7f6e");
					pvg.SetServiceActivity(1527);
				}
				return;
			case 1013:
				urlsetting = "rechargeway";
				break;	
			case 1544:
				urlsetting = "tztSdyj_Ylyc";
				break;
			case 1966:
				  urlsetting="tztgerenzhongxinurl";
				break;
				
			case 1140:
				{
					if (isPWChecked == false) {
						AutoLogin((PadTitleBar)pvg.m_vTitleBar);
						return;
					}
					pvg.setInfoTitle(sTitle);
					pvg.SetServiceActivity(Action);
				}
				return;
			default:
				pvg.setInfoTitle(sTitle);
				pvg.SetServiceActivity(Action);
				return;
		}
		Pub.GetParam("PARAM_HTTPServer", true);
		if (Pub.IsStringEmpty(urlsetting) == false) {
			pvg.setInfoTitle(sTitle);
			// The first request sets up the web service view; later ones reload inside it.
			if (bFirstReq)
				pvg.SetServiceWeb(urlsetting,Action);
			else
				pvg.LoadWeb(urlsetting,Action,false);
		}
	}
	
	/**
	 * 根据股票类型更新股票详情
	 * @param nStockType
	 */
	public void ListToStockDetail(int nStockType,ViewGroupBase m_pView){
	
		if(m_pView != null){
			((PadViewGroup)m_pView).SetHQToStockDetail(nStockType);
		}
	}
	
	/**
	 * 读取assets目录下文件内容，读取失败返回空字符串
	 */
	public static String getFileString(String fileName){
		byte[] pInitData = getAssetsBytes(MainApplication.getIns(), fileName);
		if (pInitData != null && pInitData.length > 0)
			return new String(pInitData);
		return "";
	}
	
	/**
	 * 解析单个菜单项：名称,页面类型,子项数,功能号|
	 */
	private PageMenuItem InitMenuItemString(String m_item_str){
		// The item must hold three commas and then a '|', as in "Quotes,3,2,1001|": name "Quotes",
		// page type 3, two sub items, action 1001. A missing separator makes substring throw.
		int m_begin = 0;
		PageMenuItem item = new PageMenuItem();
		int m_end = m_item_str.indexOf(',', m_begin);
		String m_item_name = m_item_str.substring(m_begin, m_end);
		item.m_strName = m_item_name;
		m_begin = m_end + 1;
		m_end = m_item_str.indexOf(',', m_begin);
		item.m_nPageType = (short)Pub.parseInt(m_item_str.substring(m_begin, m_end));
		m_begin = m_end + 1;
		m_end = m_item_str.indexOf(',', m_begin);
		item.m_type = Pub.parseInt(m_item_str.substring(m_begin, m_end));
		m_begin = m_end + 1;
		m_end = m_item_str.indexOf('|', m_begin);
		item.m_Actiontype = Pub.parseInt(m_item_str.substring(m_begin, m_end));
		return item;
	}
	
	/**
	 * 解析菜单字符串，每行一个菜单项，其后跟随子菜单项
	 */
	public void ParseMenuStr(String menuStr, PageMenu m_pDispItem){
		try {
			// Any parse failure is swallowed; the items added before it stay in m_pDispItem.
			int count = Req.CharCount(menuStr, 13);//计算行数
			int m_start = 0;
			for (int i = 0; i < count; i++){
				// Rows are counted by '\r' but cut at '\n', so every row must end in "\r\n". The
				// '\r' left at the end of a row lies past the last '|' and is not parsed.
				int m_end = menuStr.indexOf('\n', m_start);
				String m_item_str = menuStr.substring(m_start, m_end);
				m_start = m_end + 1;
				PageMenuItem item = InitMenuItemString(m_item_str);
				m_pDispItem.AddMenuItem(item);
				if (item.m_type > 0){
					// Sub items follow the main item on the same row, each ending in '|'. m_type
					// says how many to read.
					int m_begin = m_item_str.indexOf('|', 0) + 1;
					for (int j = 0; j < item.m_type; j++){
						int m_ends = m_item_str.indexOf('|', m_begin) + 1;
						String m_mainitem_str = m_item_str.substring(m_begin, m_ends);
						m_begin = m_ends;
						PageMenuItem mainitem = InitMenuItemString(m_mainitem_str);
						item.m_pSubMenu.AddMenuItem(mainitem);
					}
					PageMenu m_pSubMenu = item.m_pSubMenu;
					item.m_pSubMenu.m_nSelected = 0;
					m_pSubMenu.m_Select = 0;
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static boolean initSysData(){
		boolean bRet = false;
		MainApplication app = MainApplication.getIns();
		byte[] pInitData = getAssetsBytes(app, "tzt_SystermSetting.ini");//文件存放在assets目录下  
		if (pInitData != null && pInitData .length > 0) {
			CYlsIniFile inifile = new CYlsIniFile(pInitData, 0, pInitData.length, "GBK");
			if(m_pMapValue == null)
				m_pMapValue = new tztHashMap();
			m_pMapValue.m_MapSysSetting = inifile.GetValueMap("systemsetting");
			m_pMapValue.m_MapGridOrList = inifile.GetValueMap("sys_gridorlist");
			m_pMapValue.m_MapToolBarFundTrade = inifile.GetValueMap("sys_toolbar_menu_fundtrade");
			m_pMapValue.m_MapToolBarOther = inifile.GetValueMap("sys_toolbar_menu_other");
			m_pMapValue.m_MapToolBarMoreMenu = inifile.GetValueMap("sys_toolbar_menu_more");
			m_pMapValue.m_MapToolBarRzrqTrade = inifile.GetValueMap("sys_toolbar_menu_rzrqtrade");
			m_pMapValue.m_MapToolBarStockTrade = inifile.GetValueMap("sys_toolbar_menu_stocktrade");
			m_pMapValue.m_MapTrendOrTech = inifile.GetValueMap("sys_trendortech");
			m_pMapValue.m_MapUrl = inifile.GetValueMap("sys_hrefurl");
			m_pMapValue.m_MapToolBarFuturesTrade = inifile.GetValueMap("sys_toolbar_menu_futures");
			bRet = true;
		}
		return bRet;
	}
		
	 /**
	  * Returns the whole asset as bytes, or null when it cannot be opened or read.
	  */
	 public static byte[] getAssetsBytes(Context context,String strAssetFile)  
	    {  
	        try  
	        {   
	            InputStream is = context.getAssets().open(strAssetFile);  
	            if (is != null) {  
	                int size = is.available();  
	                byte[] buffer = new byte[size];  
	                is.read(buffer);  
	                is.close();  
	                return buffer;  
	            }  
	            TztLog.i("", "m_pActivity is null");  
	        } catch (Exception ex) {  
	        	TztLog.e("error", TztLog.getStackTraceString(ex));

	        }  
	        return null;  
	    } 
	

	 /**
	  * Returns 2 when WiFi is on and connected, in airplane mode, or when no system proxy is set.
	  * Returns 1 when a proxy host and port are configured. Every path sets a value, so -1 is
	  * never returned.
	  */
	 public static int getCurrNetState(){
		boolean bEnd = false;
		int nowConnectType = -1;

		Context context =  MainApplication.getIns();
		GetIns();

		// 判断是否连接了 wifi
		if(!bEnd){
			int isWifi = Settings.System.getInt(context.getContentResolver(), "wifi_on", 0);
			if (isWifi == 1) {
				if (isWifiConnected(context)) {
					bEnd = true;
					nowConnectType = 2;
				 }
			}
		}

		// 判断是否开启飞行模式
		if (!bEnd) {
			int isFly = Settings.System.getInt(
					context.getContentResolver(), "airplane_mode_on", 0);
			if (isFly == 1) {
				bEnd = true;
				nowConnectType = 2;
			}
		}


		// 判断是否连接了cmwap等
		if (!bEnd) {
			// A proxy counts only when both the host and the port are set.
			if (Proxy.getDefaultHost() != null
					&& Proxy.getDefaultPort() != -1) {
				nowConnectType = 1;
			}else {
				nowConnectType = 2;
			}

		}
		return nowConnectType;
	 }

	public static boolean isWifiConnected(Context context) {
		return getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
	}

	   private static NetworkInfo.State getNetworkState(Context context, int networkType) {
		   
		   ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		   NetworkInfo info = cm.getNetworkInfo(networkType);
		   // A device without this network type gives null, so isWifiConnected reports false.
		   return info == null ? null : info.getState();
	   }
}
