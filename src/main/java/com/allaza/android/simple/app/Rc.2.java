package com.allaza.android.simple.app;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.layout.TztDealBankSAndScMoney;
import com.allaza.android.simple.qsInterface.tztSend;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;
import java.util.Calendar;
import java.util.Vector;

/**
 * 应用控制类
 */
public class Rc
{
	
	public StockData m_pStockData = null;//行情基础数据
	public static Config cfg = new Config();
	
	private static boolean m_bPackageWithProguard = true ;
	
	private static String m_sMobilePwdChgRecord = "" ;//密码修改记录
	
	
	public static boolean bPackageWithProguard()
	{
		return m_bPackageWithProguard ;
	}
	
	public static void setPackageWithProguard( boolean b )
	{
		m_bPackageWithProguard = b ;
	}

	public static void setMobilePwdChgRecord( String str )
	{
		java.util.Date data = new java.util.Date() ;
		// Date.getDay gives the day of the week (0 is Sunday), not the day of the month. Minutes
		// are not padded, so 9:05 is written as "9:5".
		int d = data.getDay();
		int h = data.getHours();
		int mi = data.getMinutes();
		
		// The record is static and only grows for the life of the process.
		m_sMobilePwdChgRecord = m_sMobilePwdChgRecord + "[" + d + " " + h + ":" + mi + "]" + str + "\r\n" ;
	}
	
	public String getMobilePwdChgRecord()
	{
		return m_sMobilePwdChgRecord ;
	}
	
	
	public Bitmap m_bmpFeaturesTipsImage = null;//功能提示图片
	
	public int m_nCanvasWidth;	//画布宽度
	public int m_nCanvasHeight;	//画布高度
	public int m_nMainFont; //主框架字体大小
	public boolean m_bMainActivityStop = false;		//主框架是否已停止
	public boolean m_bCanShowToast = false;	//是否可以显示请求提示Toast
	public static Activity m_pActivity ;
	public Toast m_pToast;
	
	public boolean m_bShowGongGao = false;//是否显示公告
	public boolean m_bSelectShowGongGao = false;//是否选择不再显示公告
	public String m_sGongGaoUrl;	//公告Url
	
	public static boolean isTradeRZRQLogined = false; //融资融券是否登陆成功
	public static boolean isTradeLogined = false;	//是否已经登陆、 false为没有登录
	public TztDealBankSAndScMoney m_pBankScInfo = null;
	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct> ();	//自选股
	public static Account curAccount; //当前登录交易账号，用于登出时发送推送消息
	public boolean[] m_pFeaturesTips;//功能提示
	public String[][] m_pStockCodeList = null;//股票列表
	public boolean m_bHaveKeyBoard = false;
	public Menu mMenu;//程序菜单
	
	/**
	 * 退出交易
	 * @param nQuitTradeType 退出交易类型
	 * @param isDlg 是否显示对话框
	 */
	public void QuitTrade(int nQuitTradeType,LayoutBase layout, int nDlgAction, boolean isDlg)
	{
		if(layout == null && !cfg.m_bUIInterface)return;
		
		// The exit push message goes out before the switch, for every quit type, even one no case
		// handles.
		if(Rc.curAccount != null)
		{
			OnSendExitPushMsg(Rc.curAccount.account);
		}
		
		switch(nQuitTradeType)
		{  
			case 4707://期货交易退出
				//退出当前期货交易
			    ExitFuturesTrade();
			    //显示退出提示信息
				if(isDlg)layout.startDialog(nDlgAction, "", "期货账号已登出" , 3);
			break;
	
			case 4043:
				ExitRZRQTrade();
				if(isDlg)layout.startDialog(nDlgAction, "", "融资融券账号已登出" , 3);
			break;
				
			case 2128:
				// The token is cleared before the login state is checked, so it is emptied even
				// when no account is logged in.
				Req.token = "";
				//退出当前证券交易
				if(cfg.QuanShangID == 1600||cfg.QuanShangID==1602){
					//当前存在证券登录信息时,退出证券
					if(isTradeLogined){
						isTradeLogined = false;
						isTradeRZRQLogined = false;
						Log.i("liling","Rc.isTradeRZRQLogined3= "+ isTradeRZRQLogined);
						ExitRZRQTrade();
						m_pBankScInfo = null;//清空银证转帐信息，用户重新登录时重新获取数据
						if(isDlg&&cfg.QuanShangID!=1300)
							layout.startDialog(941, "", "账号已成功退出!",3);
					}
					else{//当前没有证券登录信息时,不用退出证券交易
						if(isDlg)layout.startDialog(941, "", "当前没有账号登录!", 1);
					}
					if(cfg.m_bUIInterface&&tztSend.m_tztqs!=null){
						tztSend.m_tztqs.tztGetData(3802, 1, "交易账号已经登出\r\n");
					}
				}
				else
				{
					isTradeLogined = false;
					ExitTrade();
					if(isDlg)layout.startDialog(nDlgAction, "", "交易账号已登出" , 3);
				}
			break;
		}
	}
	
	public boolean IsOrientationPortrait()
	{
		return ((Activity)m_pActivity).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	public boolean IsOrientationLandScape()
	{
		return ((Activity)m_pActivity).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public void setOrientationLandScape()
	{
	}	
	/**
	 * 设置界面为纵向显示
	 *
	 * @param vgb 当前页
	 */
	public static void set_SCREEN_ORIENTATION_PORTRAIT(View vgb)
	{
		boolean IsSetPortrait = true;

		if(vgb != null && vgb instanceof ViewGroupBase)
		{
			try
			{
				// When QuanShangID is 1300 and the page type passes ActionWithViewFlow, the
				// orientation request is skipped. If the page lookup throws, the flag stays true
				// and the request is still made.
				if(Rc.cfg.QuanShangID == 1300 && ActionWithViewFlow(((ViewGroupBase)vgb).getDd(((ViewGroupBase)vgb).m_vCommView).m_nPageType))
				{
					IsSetPortrait = false;
				}
			}
			catch(Exception e)
			{

			}
		}

		if(IsSetPortrait)
		{
			TztLog.e("SCREEN","ActivityInfo.SCREEN_ORIENTATION_PORTRAIT");
			m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}


	/**
	 * 设置界面方向由用户决定
	 *
	 * @param vgb 当前页
	 */
	public static void set_SCREEN_ORIENTATION_USER(View vgb)
	{
		boolean IsSetUser = true;

		if(vgb != null && vgb instanceof ViewGroupBase)
		{
			try
			{
				if(Rc.cfg.QuanShangID == 1300 && ActionWithViewFlow(((ViewGroupBase)vgb).getDd(((ViewGroupBase)vgb).m_vCommView).m_nPageType))
				{
					IsSetUser = false;
				}
			}
			catch(Exception e)
			{

			}
		}

		if(IsSetUser)
		{
			TztLog.e("SCREEN","ActivityInfo.SCREEN_ORIENTATION_USER");
			m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}

	/**
	 * 设置界面为横向显示
	 *
	 * @param vgb 当前页
	 */
	public static void  set_SCREEN_ORIENTATION_LANDSCAPE(View vgb)
	{
		// Unlike the portrait and user variants, this never checks the page.
		TztLog.e("SCREEN","ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE");
		m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	
	public static boolean IsSetRequestedOrientation()
    {
    	return cfg.IsPhone && !IsInterface() ;
    }
	
	public void OpenOptions()
	{
		m_pActivity.openOptionsMenu();
		if(mMenu != null)
		{
			m_pActivity.onCreateOptionsMenu(mMenu);
		}
	}
	
	public void OpenPopWndMenu(View v,int nDefPageType)
	{
		if( ! cfg.IsPhone || Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602  || Rc.cfg.QuanShangID == 1005
				|| Rc.cfg.QuanShangID == 3000 || Rc.cfg.QuanShangID == 2102 || Rc.cfg.QuanShangID == 2700)return;
		// A non-positive page type falls back to 1514.
		if(nDefPageType <= 0)nDefPageType = 1514;
		toPopupWindow(nDefPageType, (View)getViewGroup(v).getCanvasInterface(null), null, getViewGroup(v));
	}
	
	public boolean IsKeyBoardEmpty(View v)
    {
		// With no keyboard configured or no view group found, this reports the keyboard as empty.
		if(!m_bHaveKeyBoard)return true;
		ViewGroupBase vgp = getViewGroup(v);
		if(vgp == null )return true;
		return vgp.m_vKeyBoardView == null;
    }
	
	//获取功能提示图片
	public void createFeaturesTipsImage(int type,CRect[] crect,View m_pView)
	{
		// type must be a valid index into m_pFeaturesTips.
		if(!m_pFeaturesTips[type]||cfg.QuanShangID == 1602)return;
		try
		{
			m_bmpFeaturesTipsImage = Bitmap.createBitmap(m_nCanvasWidth, m_nCanvasHeight, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(m_bmpFeaturesTipsImage);
			Bitmap quan = new Image(m_pActivity,"tzt_dh_gl").bitmap;
			Paint p = new Paint();	//如果要虚化图片，则可以调用Paint的setAlpha方法设置透明度，
			
			p.setTextAlign(Paint.Align.CENTER);
			// This shifts the caller's rects in place by the title-bar height, so calling it twice
			// shifts them twice. Type 0 also adds the header image height and needs at least 3
			// rects; type 1 needs 4. A shortfall throws and is silently dropped.
			for(int i =0;i<crect.length;i++){
				CRect rect = crect[i];
				int top = rect.top;
				rect.top = top + ((ViewGroupBase)m_pView).m_vTitleBar.getBottom();
			}
			switch(type){
				case 0:
					Bitmap tmp = new Image(m_pActivity,"tzt_dh_sy_hd").bitmap;
					for(int i =0;i<crect.length;i++){
						crect[i].top += tmp.getHeight();
					}
					canvas.drawBitmap(tmp, crect[0].left, crect[0].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_sy_tohd").bitmap, crect[0].left,crect[0].top+tmp.getHeight(), p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_sy_wz").bitmap, crect[1].left, crect[1].top, p);
					canvas.drawBitmap(quan, crect[2].left, crect[2].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_sy_top").bitmap, crect[2].left+quan.getWidth()/2, crect[2].top-quan.getHeight(), p);
					break;
				case 1:
					canvas.drawBitmap(quan, crect[0].left, crect[0].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_fs_topl").bitmap, crect[0].left+quan.getWidth()/2,crect[0].top+quan.getHeight(), p);
					
					canvas.drawBitmap(quan, crect[1].left, crect[1].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_fs_topr").bitmap, crect[1].left,crect[1].top+quan.getHeight(), p);
					
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_fs_wz").bitmap, crect[2].left,crect[2].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_fs_hd").bitmap, crect[3].left, crect[3].top, p);
					break;
				default:
					break;
			}
			canvas.save(Canvas.ALL_SAVE_FLAG);
	        canvas.restore();
		}catch(Exception e){
			
		}
	}
	
	
	private void InitFeaturesTips()				//初始化功能提示
	{		
		// Config entries "0" and "1" switch on tip 0 and tip 1; other values are ignored. An empty
		// value returns before the saved file is read, so saved choices are not applied.
		String t = getMapValue().get("FeaturesTips", 0);
		if(t.length() == 0)return;
		if(t.endsWith("\r\n"))
			t = t.substring(0,t.length()-2);
		String[] tmp = t.split("\\|");
		for(int i=0;i<tmp.length;i++){
			if(tmp[i].equals("0")){
				m_pFeaturesTips[0] = true;
			}else if(tmp[i].equals("1")){
				m_pFeaturesTips[1] = true;
			}
			
		}
		try{
			CYlsFileBase InitInfoFile = new CYlsFileBase(31, false);	//读取存储信息
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(buffer == null || buffer.length < 1)return;
			String text = new String(buffer);
			if(!Pub.IsStringEmpty(text)){
				// The saved file uses "index,flag|index,flag" as written by saveFeaturesTips, and
				// it overrides the config. A malformed entry throws and silently ends the loop,
				// leaving the later entries unread.
				tmp = text.split("\\|");
				for(int i=0;i<tmp.length;i++){
					String[] tmp1 = tmp[i].split("\\,");
					m_pFeaturesTips[Pub.parseInt(tmp1[0])] = tmp1[1].equals("1")?true:false;
				}
			}	
		}catch(Exception e){
			
		}
	}
	
	public void GetGongGao()									//读取公告配置信息
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(34, false);	//读取存储信息
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(buffer == null || buffer.length <= 0)
			{
				return;
			}
			String Config = new String(buffer);
			if(Pub.IsStringEmpty(Config))
			{
				return;
			}
			TztLog.i("getGongGao",Config);
			// The file holds "flag,url,date". The date joins year, Calendar's zero-based month and
			// day with no padding, so month index 0 and day 5 give the year followed by "05".
			String[] tmp = Config.split(",");
			m_bSelectShowGongGao = tmp[0].equals("1");
			m_sGongGaoUrl = tmp[1];
			
			// If the user did not choose to show the notice, a stored date other than today turns
			// it back on and rewrites the file with today's date.
			if(m_bSelectShowGongGao){
				m_bShowGongGao = true;
			}else{
				Calendar m_Curdate = Calendar.getInstance();
				int m_eYear       = m_Curdate.get(Calendar.YEAR);
				int m_eMonth      = m_Curdate.get(Calendar.MONTH);
				int m_eDay        = m_Curdate.get(Calendar.DAY_OF_MONTH);
				String tmp1 = ""+m_eYear+m_eMonth+m_eDay;
				if(!tmp1.equals(tmp[2])){
					m_bSelectShowGongGao = true;
					m_bShowGongGao = true;
					saveGongGao();
				}
			}

		}catch(Exception e)
		{
			// Any read or parse error, such as a missing field, rewrites the file from the current
			// fields.
			saveGongGao();
		}
	}
	public void saveGongGao()									//保存公告配置信息
	{
		CYlsFileBase InitInfoFile = null;
		try {
			// If opening fails, InitInfoFile stays null and the write below throws; that exception
			// is only logged.
			InitInfoFile = new CYlsFileBase(34, true);
		} catch (Exception e) {
			
		}
		try
		{
			Calendar m_Curdate = Calendar.getInstance();
			int m_eYear       = m_Curdate.get(Calendar.YEAR);
			int m_eMonth      = m_Curdate.get(Calendar.MONTH);
			int m_eDay        = m_Curdate.get(Calendar.DAY_OF_MONTH);
			String str = new StringBuilder().append(m_bSelectShowGongGao?"1":"0").append(",").append(m_sGongGaoUrl).append(",").append(m_eYear).append(m_eMonth).append(m_eDay).toString();
			TztLog.i("saveGongGao",str);
			InitInfoFile.wrireBytes(str.getBytes());		//保存存储信息
			InitInfoFile.close();

		}catch(Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
	}
	
	public void saveFeaturesTips()									
	{
		CYlsFileBase InitInfoFile = null;
		try {
			InitInfoFile = new CYlsFileBase(31, true);
		} catch (Exception e) {
		
		}
		try
		{
			String str ="";
			for(int i =0;i<m_pFeaturesTips.length;i++){
				// For tips {true,false} this writes "0,1|1,0", the format InitFeaturesTips reads
				// back.
				str+=i+","+(m_pFeaturesTips[i]?"1":"0")+(i<(m_pFeaturesTips.length-1)?"|":"");
			}
			TztLog.i("saveFeaturesTips",str);
			InitInfoFile.wrireBytes(str.getBytes());		//保存存储信息
			InitInfoFile.close();

		}catch(Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * 判断是否是自选股
	 */
    public boolean ExistLocalSelfStock() 
    {
		return ExistLocalSelfStock(new StockStruct(FormBase.m_StockCode, FormBase.m_byteStockType));
	}
    
    public boolean ExistLocalSelfStock(StockStruct Stock) {
		boolean bExist = false;
		if (Stock != null && !Pub.IsVectorEmpty(m_vUserStock)) {
			if (Stock.exist(m_vUserStock))
				bExist = true;
		}
		return bExist;
	}
    
    public void InitLocalSelfStock()
    {
		ReadUserStock();
		if (Pub.IsVectorEmpty(m_vUserStock)) {
			m_vUserStock = new Vector<StockStruct>();
			String code = getMapValue().get("defaultselfstock", 0);
			if(!Pub.IsStringEmpty(code)){
				code = Pub.btnStr2MenuStr(code).replace(",", "|");
				int nIcoCount = Req.CharCount(code, 0x0d);
				String codes[][] = Req.parseDealInfo(code, nIcoCount);
				for(int i =0;i<codes.length;i++){
					// Entries with fewer than three fields (code, name, type) are skipped.
					if(codes[i] == null||codes[i].length<3)continue;
					StockStruct st = new StockStruct(codes[i][0], codes[i][1], codes[i][2]);
					// For QuanShangID 1600 and 1602, a repeated default code replaces its earlier
					// entry, which moves it to the end.
					if(Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602)
					{
						st.remove(m_vUserStock);
					}
					m_vUserStock.add(st);
				}
			}
		} 
    }
    //初始化本地导入的沪深股票
    public void InitLocalHushenStock()
    {
    	ReadLocalHushenStock();
    }
    //美股初始化(读取美股)
    public void InitLocalUSStock()
    {
    	ReadLocalUSStock();
    }
    //港股初始化(读取港股)
    public void InitLocalGangGuStock()
    {
    	ReadLocalGangguStock();
    }
    
    /**
	 * 编辑自选股
	 * @param bExist true已是自选股（删除），false不是自选股（添加）
	 */
    public void EditLocalSelfStock(boolean bExist, StockStruct code)
    {
    	EditLocalSelfStock(bExist, code,m_pActivity);
    }
	public void EditLocalSelfStock(boolean bExist, StockStruct code,Activity activity) 
	{
		// Removing first keeps the list free of duplicates; re-adding an existing stock moves it
		// to the end. The list is written out on every edit.
		code.remove(m_vUserStock);
		if (!bExist) {
			m_vUserStock.addElement(code);
		}
		Rc.GetIns().WriteUserStock();
	}
	/**
	 * 显示自定义样式的Toast提示信息
	 *
	 * @param Str 显示的字符串
	 */
	public void showToast( String Str )
	{
		// Nothing is shown for empty text, while toasts are disabled, or after the main activity
		// has stopped.
		if( Pub.IsStringEmpty(Str) || !m_bCanShowToast || m_bMainActivityStop ){ return; }
		LinearLayout m_Layout = new LinearLayout(m_pActivity);
		m_Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_Layout.setGravity(Gravity.CENTER);
		TextView m_TextView = new TextView(m_pActivity);
		m_TextView.setTextSize(m_nMainFont);
		m_TextView.setText(Str);
		m_TextView.setTextColor(Color.WHITE);
		Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		m_TextView.setTypeface(typeface);
		m_TextView.setGravity(Gravity.CENTER);
		m_TextView.setBackgroundResource(Pub.getDrawabelID(m_pActivity, "tzt_textviewcyclebg"));
		m_TextView.setPadding(5, 5, 5, 5);
		m_Layout.addView(m_TextView);
		// A single Toast is reused, so each call replaces the view of the last one.
		if(m_pToast==null)
		{
			m_pToast = new Toast(m_pActivity);
		}
		m_pToast.setView(m_Layout);
		m_pToast.setDuration(Toast.LENGTH_SHORT);
		m_pToast.show();
	}
	
	/**
	 * 股票代码与当前行情数据不同时，清空行情数据并记录新的股票代码
	 * @param stockcode 要请求的股票代码
	 */
	public void checkStock(String stockcode){
		// Nothing is recorded when the current data has no code; a new StockData is built only
		// when a non-empty code differs. m_pStockData must be non-null.
		if(Pub.IsStringEmpty(m_pStockData.getStock_Code())){
			return;
		}else if(m_pStockData.getStock_Code().equals(stockcode)){
			return;
		}else{
			m_pStockData = new StockData();
			m_pStockData.setStock_Code(stockcode);
		}
	}
	
	
	
	/**
	 * 保存从后台查询到的股票列表
	 *
	 * @param StockCodelist	股票列表，第0行是标题，每行最后一列是股票代码
	 * @param pMarket 市场类型列表
	 */
	public void setStockList(String[][] StockCodelist,String[] pMarket, boolean bUserStock, boolean bAddStocklist, boolean bClear)
	{
		if(StockCodelist == null){
			return;
		}
		String[][] pStockCode;
		int m_pStockCodeListLen = 0;
		if (m_pStockCodeList == null)
		{
			// Row 0 of the input is a header, so 5 input rows give 4 slots, each holding code,
			// name, market and the user-stock flag.
			pStockCode = new String[StockCodelist.length - 1][4];
		}
		else
		{
			if(!bClear)
				m_pStockCodeListLen = m_pStockCodeList.length;
			else
				m_pStockCodeListLen = 0;

			pStockCode = new String[StockCodelist.length - 1 + m_pStockCodeListLen][4];

			try
			{
				for (int i = 0; i < m_pStockCodeList.length; i++)
				{
					pStockCode[i][0]=m_pStockCodeList[i][0];
					pStockCode[i][1]=m_pStockCodeList[i][1];
					pStockCode[i][2]=m_pStockCodeList[i][2];
					pStockCode[i][3]=m_pStockCodeList[i][3];
				}
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
		String tmpCode;//股票代码
		int nPos = -1;
		for (int i = 1; i < StockCodelist.length; i++)
		{
			// Each data row i (1-based, past the header) goes to slot oldLength + i - 1; with 3
			// kept rows, row 1 lands in slot 3. A skipped row leaves its slot all null, and the
			// compaction below drops it.
			int Index = m_pStockCodeListLen + i - 1;
			try
			{
				//从每行最后一列取股票代码
				     tmpCode = StockCodelist[i][StockCodelist[0].length-1].trim();
				    
					if(Pub.IsStringEmpty(tmpCode))
						continue;
					
					//已在列表中的股票代码不再重复添加
					if(m_pStockCodeList != null)
					{
						boolean bequals = false;
						for(int k=0;k<m_pStockCodeList.length;k++)
						{
							if(tmpCode.equals(m_pStockCodeList[k][0]))
							{
								bequals = true;
								break;
							}
						}
						if(bequals){
							continue;
						}
					}
					
					pStockCode[Index][0] = tmpCode;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			//第1列去掉"."及其之前的部分
			nPos = StockCodelist[i][0].indexOf(".");
			if (nPos >= 0)
				StockCodelist[i][0] = StockCodelist[i][0].substring(nPos + 1, StockCodelist[i][0].length());
			pStockCode[Index][1] = StockCodelist[i][0];
			String stocktype = "0";
			try
			{
				// pMarket has no header row, so row i uses entry i-1; a missing entry leaves
				// market type "0".
				int i1 = i-1;
				stocktype = pMarket[i1];
			}
			catch(Exception e){

			}
			pStockCode[Index][2] = stocktype;
			pStockCode[Index][3] = bUserStock ? "1" : "0";
		}
		// Only rows with a non-empty code survive; the kept row arrays are reused, not copied.
		int count = 0;
		for(int i =0;i<pStockCode.length;i++){
			if(Pub.IsStringEmpty(pStockCode[i][0]))continue;
			count += 1;

		}
		m_pStockCodeList = new String[count][4];
		int index = 0;
		for(int i =0;i<pStockCode.length;i++){
			if(Pub.IsStringEmpty(pStockCode[i][0]))continue;
			m_pStockCodeList[index++]=pStockCode[i];

		}

	}

}
