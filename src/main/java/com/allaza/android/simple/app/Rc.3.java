package com.allaza.android.simple.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.layout.AddJYAcount;
import com.allaza.android.simple.layout.DetailsLauout;
import com.allaza.android.simple.layout.HQLoginLayout;
import com.allaza.android.simple.layout.JYLoginLayout;
import com.allaza.android.simple.layout.SearchDate;
import com.allaza.android.simple.layout.SetLocalUserStock;
import com.allaza.android.simple.layout.TradeRZRQJYLogin;
import com.allaza.android.simple.layout.TztNewWebLayoutPopWnd;
import com.allaza.android.simple.layout.TztPopWndMoreMenu;
import com.allaza.android.simple.layout.TztServerUpdate;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.Keyboard;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.TztPopWndModifyWebTextSize;
import com.allaza.android.simple.ui.PadTitleBar;

//总控制器
public class Rc {
	public static Activity m_pActivity;// 主界面
	public static String MOBILECODE = "";// 手机号码
	public static String CHECKKEY = "";// 校验码
	

    public static String PASSWORD = "";// 密码
	//
	public static boolean isPWChecked = false;// 行情登录及密码校验状态(false:未登录, true：已登录)
	public static boolean isTradeLogined = false;// 交易账号登陆情况
	public static boolean isTradeRZRQLogined = false;// 信用交账号登陆情况
	public static boolean isTradeFuturesLogined = false;// 期货交易账号登陆情况
	public static Config cfg = new Config();
	public int m_nPopupWindowPageType;//弹出窗口显示页面类型
	public PopupWindow m_pPopupWindow;//弹出窗口句柄(PopupWindow)
	
	//功能提示开关
	public boolean[] m_pFeaturesTips;	
	public Bitmap m_bmpFeaturesTipsImage;//功能提示图片
	
	/**
	 * Sentinel meaning no pending function. Only values above it count as pending, so -10000
	 * itself or anything lower can never be queued.
	 */
	private static final int delay_gotofunction = -10000;// 延迟执行的方法
	private static int m_sGotoFunction = delay_gotofunction;

	public int m_nCanvasWidth;//屏幕宽度
	public int m_nCanvasHeight;//屏幕高度
	public int m_nTitleHeight;//屏幕titlebar的高度
	
	public TztWebHttpServer m_pHttpServer;//网站通讯类
	
	public int m_nLoginType;//登录错误时的处理
	
	//获取当前选中的vg。
	public ViewGroupBase getViewGroup(View m_pView){
		ViewGroupBase pViewGroup = null;		
		// Phones wrap the group in a MyScrollView. Any other view must itself be a ViewGroupBase,
		// or the cast throws.
		if(m_pView instanceof MyScrollView) {// 安卓机
			pViewGroup = ((MyScrollView) m_pView).m_pViewGroup;// 使用中的view
		} else {
			pViewGroup = (ViewGroupBase) m_pView;// ipad
		}
		return pViewGroup;
	}
	//判断是否显示背景图片
	public boolean IsDrawImageBg(ViewGroupBase pViewGroup, int nPageType, View v){
		
		boolean bDraw = false;
		//增加背景图片
		if(Rc.cfg.QuanShangID==2800&&Rc.cfg.IsPhone) {
			// The nine-grid background is used only on 2800 phones, and only for pages outside the
			// view flow, trade tables and user-stock tables.
			if(!Rc.cfg.ActionWithViewFlow(nPageType)&&!getActionWithTradeTable(nPageType)&&!getActionWithUserStockTable(nPageType)) {			
				v.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_ninegridbgimg"));
				bDraw = true;
			}
			
		}
		return bDraw;
	}
	
	//判断是否需要登录
	public boolean CheckLoginPopupWindow(int nPageType, boolean IsBg, ViewGroupBase m_pView){		
		//判断密码校验是否通过
		boolean bLogin = false;
		// Only pads without password check require login, and only for pages that need it. The
		// result is true even in background mode, but the prompt appears only in foreground.
		if(!Rc.cfg.IsPhone && !Rc.getActionWithoutLogin(nPageType) && !Rc.padIsPwd()){
			if(!IsBg){
				if ((m_pPopupWindow!=null)) {
					ClosePopupWindow();
				}
				PadTitleBar vTitleBar = (PadTitleBar)m_pView.m_vTitleBar;
				AutoLogin(vTitleBar);//提示输入密码，自动登录
			}
			bLogin = true;	
		}
		return bLogin;
	}
	
	//打开弹窗
	public synchronized void toPopupWindow(int nPageType, View defActionView, CRect defRect, ViewGroupBase m_pView) { // nPageType
		if(nPageType <= 0){
			return;
		}
		// 1961页面显示中时不允许被其他页面关闭
		if ((m_nPopupWindowPageType==1961)&&(nPageType!=1961)&&(m_pPopupWindow!=null)&&(m_pPopupWindow!=null&&(m_pPopupWindow.isShowing()))) {
			return;
		}
		ClosePopupWindow();
		View v = null;
		// On pads m_pView must be a PadViewGroup, or this cast throws.
		int popupWidth = cfg.IsPhone?Dip2Pix(337):(((PadViewGroup) m_pView).PAGELAYOUTWIDTH);
		// Height is 497dp, capped at the canvas height so the popup never exceeds the screen.
		int popupHeight = Math.min(Dip2Pix(497), m_nCanvasHeight);
		int nMenuPageType = 0;
		switch (nPageType) {
		case 1018:
		case 1071:
		case 1074:
		case 1152:
		case 1610:
		case 1961:
		case 1962:
		case 1963:
		case 1964:
		case 1966:
		case 2149:
		case 2150:
		case 2517:
		case 2527:
		case 2537:
		case 2604:
			v = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight), false, true);
			break;
		case 1153:
		case 1513:
			v = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight), false, true);
			break;
		case 1287:
			// Page 1287 is only shown for QuanShangID 2800; for others the request is dropped. Its
			// view is built later as a menu.
			if(Rc.cfg.QuanShangID==2800){
				nMenuPageType = nPageType;
			} else {
				return;
			}
			break;
		case 1512:
			popupWidth = Rc.m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_padquerysearchbg")).getIntrinsicWidth();
			popupHeight = Rc.m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_padquerysearchbg")).getIntrinsicHeight();
			v = getViewFormXML("tzt_padquerykeyboard");
			break;
		// Leaves v null; the menu view is built after the switch.
		case 1514:
			break;
		case 1518:// 批量编辑自选股
			v = new SetLocalUserStock(m_pActivity, m_pView, nPageType,new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase)v).createReq(false);
			break;
		case 1522:// 修改文字大小
			v = new TztPopWndModifyWebTextSize(m_pActivity, m_pView,getTitleHeight());
			break;
		case 1538:
		case 1539:
			v = new DetailsLauout(m_pActivity, m_pView, nPageType, new CRect(0,0,defRect.Width(),defRect.Height()));
			((DetailsLauout)v).setDefActionView(defActionView);
			((LayoutBase) v).createReq(false);
			break;
		case 1626:// 手机升级
			v = new TztServerUpdate(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase) v).createReq(false);
			break;
		case 2001:// 首页登录
		case 2005:
			// The config can supply its own login page; a null result falls back to the default
			// layout.
			v = Rc.cfg.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight),false, false);
			if(v == null)
			{			
			v = new HQLoginLayout(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight));
			}
			//输入手机号即可请求校验码
			if (!Pub.IsStringEmpty(Rc.MOBILECODE)) {
				((LayoutBase) v).createReq(false);
			}
			break;
		case 2050: 
		case 4020:// 交易登录
			v = Rc.cfg.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight),false, false);
			if(v == null)
			{			
				v = new JYLoginLayout(m_pActivity, m_pView, nPageType,
						new CRect(0, 0, popupWidth, popupHeight));
			}
			((LayoutBase) v).createReq(false);
			break;
		case 2051:// 添加投资帐户
			v = new AddJYAcount(m_pActivity, m_pView, nPageType,new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase) v).createReq(false);
			break;
		case 2116:// 查询日期选择
			v = new SearchDate(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase) v).createReq(false);
			break;
		case 4058:// 信用交易登录
			v = new TradeRZRQJYLogin(m_pActivity, m_pView, nPageType,
					new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase) v).createReq(false);			
			break;
		case 10021:
			// On pads the caller's rect is replaced by the standard popup size. On phones the
			// caller's rect is kept and also sizes the window below.
			if(!cfg.IsPhone)
			defRect = new CRect(0, 0,popupWidth, popupHeight);
			v = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, defRect, false, true);
			((WebLayout)v).setDefActionView(defActionView);
			break;
		case 10068:
			v = new TztNewWebLayoutPopWnd(m_pActivity, m_pView, GetCanvasHeight());
			break;
		default:
			return;
		}
		// 菜单弹窗
		if (nPageType == 1287 || nPageType == 1514) {
			// Without a preset type, the menu takes the page type of the view that opened it. If
			// that view is neither a LayoutBase nor a FormBase, it stays 0.
			if (nMenuPageType<=0){
				//如果传入的为VIEW
				if(defActionView instanceof LayoutBase) {// 安卓机
					LayoutBase pView = (LayoutBase) defActionView;
					nMenuPageType = pView.d.m_nPageType;
				} else if (defActionView instanceof FormBase) {// ipad
					FormBase pView = (FormBase) defActionView;
					nMenuPageType = pView.d.m_nPageType;
				}
			}
			v = new TztPopWndMoreMenu(m_pActivity, m_pView, nMenuPageType);
			// Menus always span the full canvas width, whatever size was computed above.
			popupWidth = Rc.GetIns().m_nCanvasWidth;//100%宽度
		} 
		if (v != null) {
			if (nPageType == 1512) 
			{
					m_pPopupWindow = new PopupWindow(v, popupWidth, popupHeight,true);
					// 浮动键盘初始化
					new Keyboard(v, m_pActivity, m_pView.m_vTitleBar);
					m_pPopupWindow.setBackgroundDrawable( 
							     m_pActivity.getResources().getDrawable( 
							     Pub.getDrawabelID(m_pActivity, "tzt_padquerysearchbg"))); 
					 
					// With no anchor rect, the keyboard is pinned to the right edge under the
					// title and status bars. For example, a 1280px canvas and a 400px popup give x
					// = 880. Otherwise it drops down aligned with the rect's right edge.
					if (CRect.IsRectEmpty(defRect)) {
						m_pPopupWindow.showAtLocation( 
							    v, Gravity.NO_GRAVITY, 	 
							    (GetCanvasWidth()-popupWidth), (m_nTitleHeight+getTopStatusHeight())); 
					}else {
						m_pPopupWindow.showAsDropDown(v, defRect.right-popupWidth, defRect.Height()+getTopStatusHeight());
					}				
			}else if(nPageType!=1514 && !(cfg.QuanShangID == 2800 && nPageType ==1287)){
				if(nPageType==1522){//字号设置
					m_pPopupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
					m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景框(这两个属性匹配ontouch事件有变化)
					// Sits just below the title and status bars, or at the very top when the page
					// has no title bar.
					int yPos=getTitleHeight()+ Rc.getStatusBarHeight(m_pActivity);
					if(defActionView != null){
						Dd mpage=null;
						//如果传入的为VIEW
						if(defActionView instanceof LayoutBase) {// 安卓机
							LayoutBase pView = (LayoutBase) defActionView;
							mpage = pView.d;
						} else if (defActionView instanceof FormBase) {// ipad
							FormBase pView = (FormBase) defActionView;
							mpage = pView.d;
						}
						if(mpage!=null&&mpage.m_bHaveNotTtitleBar){
							yPos = 0;
						}
					}
					m_pPopupWindow.showAtLocation(v, Gravity.TOP, 0, yPos);
					((TztPopWndModifyWebTextSize)v).SetPopWnd(m_pPopupWindow);
				} else if(nPageType==10068){
					m_pPopupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, GetCanvasHeight(),true);
					m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景框(这两个属性匹配ontouch事件有变化)
					m_pPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					((TztNewWebLayoutPopWnd)v).SetPopWnd(m_pPopupWindow);
				}else if(nPageType == 1513
						||nPageType == 1153
						||nPageType == 1152
						||nPageType == 1518
						||nPageType == 1961
						||nPageType == 1074
						||nPageType == 1071
						||(!cfg.IsPhone&&nPageType == 10021)){
					m_pPopupWindow = new PopupWindow(v, popupWidth, popupHeight,true);
					m_pPopupWindow.setBackgroundDrawable(Rc.m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_popupwindowbg")));
					m_pPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}else if(nPageType==1538
						||nPageType==1539
						||nPageType==1610
						||(cfg.IsPhone&&10021==nPageType)){
					// defRect must be non-null for these types; it gives both size and position.
					m_pPopupWindow = new PopupWindow(v, defRect.Width(), defRect.Height(),true);
					m_pPopupWindow.setBackgroundDrawable(Rc.m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_techmenubg")));
					m_pPopupWindow.showAtLocation(v, Gravity.TOP|Gravity.LEFT, defRect.left, defRect.top);
				}else if(nPageType == 2050||nPageType == 4020||nPageType == 2001||nPageType == 2005){
					m_pPopupWindow = new PopupWindow(v, popupWidth, popupHeight,true);
					int bgID=Pub.getDrawabelID(Rc.m_pActivity, "tzt_tradeloginbgimg");
					// Falls back to the generic background when no trade-login image resource
					// exists (id ≤ 0).
					if(bgID<=0){bgID=Pub.getDrawabelID(Rc.m_pActivity, "tzt_popupwindowbg");}
					m_pPopupWindow.setBackgroundDrawable(Rc.m_pActivity.getResources().getDrawable(bgID));
					m_pPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}else if(nPageType == 2149||nPageType == 2150||nPageType == 1962){
					m_pPopupWindow = new PopupWindow(v, popupWidth, popupHeight,true);
					m_pPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}else{
					// Remaining types are wrapped in a ScrollView so content taller than the popup
					// can scroll.
					ScrollView m_ScrollView = new ScrollView(m_pActivity); 
			        m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(popupWidth,popupHeight)); 
					m_ScrollView.addView(v);
					m_pPopupWindow = new PopupWindow(m_ScrollView, popupWidth, popupHeight,true);
					m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_popupwindowbg")));
					m_pPopupWindow.showAtLocation(m_ScrollView, Gravity.CENTER, 0, 0);
				}				
			} else {
				// An empty menu shows nothing. The previous popup is already closed and the page
				// type is left unchanged.
				if(Pub.IsStringEmpty(((TztPopWndMoreMenu)v).getPopMenu())){
					return ;
				}
				m_pPopupWindow = new PopupWindow(v, popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT,true);
				m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景框(这两个属性匹配ontouch事件有变化)
				// The menu sits above the toolbar, or at the bottom edge when the page has no
				// toolbar.
				int yPos=getToolHeight();
				if(defActionView != null){
					Dd mpage=null;
					//如果传入的为VIEW
					if(defActionView instanceof LayoutBase) {// 安卓机
						LayoutBase pView = (LayoutBase) defActionView;
						mpage = pView.d;
					} else if (defActionView instanceof FormBase) {// ipad
						FormBase pView = (FormBase) defActionView;
						mpage = pView.d;
					}
					if(mpage!=null&&mpage.m_bHaveNotToolBar){
						yPos = 0;
					}
				}
				m_pPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, yPos);
				((TztPopWndMoreMenu)v).SetPopWnd(m_pPopupWindow);
			}
			// Recorded only when a popup was built. The 1961 guards above rely on this value.
			m_nPopupWindowPageType = nPageType;
			if (m_pPopupWindow != null) {
				m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Per-type cleanup on dismiss: 1512 stops the title-bar edit timer and
						// 1518 leaves stock-edit mode.
						if (nPageType == 1512) {
							PadTitleBar vTitleBar = (PadTitleBar)m_pView.m_vTitleBar;
							vTitleBar.CancelEditTimer();
						} else if(nPageType == 1518) {
							((PadViewGroup)m_pView).setCloseEditUserStock();
						}
						if(m_pPopupWindow!=null&&m_pPopupWindow.isOutsideTouchable()){
							m_pPopupWindow.dismiss();
						}						
					}
				});
			}
		}
	}
	
	/**
	 * Consumes the pending function: returns it and resets to the sentinel. Returns the argument
	 * unchanged when nothing is pending.
	 */
	public static int GetGotoFunction(int function) {
		if (CheckGotoFunction())// 判断：是否需要延迟操作
		{
			function = m_sGotoFunction;
			InitGotoFunction();
		}
		return function;
	}

	public static void InitGotoFunction() {
		m_sGotoFunction = delay_gotofunction;
	}

	public static boolean CheckGotoFunction() {
		boolean bCheck = false;
		if (m_sGotoFunction > delay_gotofunction) {
			bCheck = true;
		}
		return bCheck;
	}

	public static void SetGotoFunction(int function) {
		m_sGotoFunction = function;
	}

	/**
	 * Peeks without clearing. Returns 0 when nothing is pending, so a pending value of 0 looks the
	 * same as none.
	 */
	public static int GetGotoFunction() {
		int function = 0;
		if (CheckGotoFunction())// 判断：是否需要延迟操作
		{
			function = m_sGotoFunction;
		}
		return function;
	}
	
	protected void initSysImage() {

		Image img;
		String strImg;
		// The larger screen side is used so the stretched bars cover both orientations.
		int nTitleWidth = Math.max(Rc.GetCanvasWidth(), Rc.GetCanvasHeight());

		if (cfg.IsPhone) {
			Bitmap m_bitmap = null;
			strImg = "tzt_logo";
			if (m_bitmap == null) {
				m_bitmap = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, strImg)).bitmap;
			}
			img = new Image(m_bitmap);
			img.transImage(nTitleWidth, Rc.getTitleHeight());
			Pub.Ico = img;

			m_bitmap = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_logo")).bitmap;
			img = new Image(m_bitmap);
			img.transImage(nTitleWidth, Rc.getTitleHeight());
			Pub.TitleBgImg = img;
			
			m_bitmap = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_toolbarbg")).bitmap;
			img = new Image(m_bitmap);
			img.transImage(nTitleWidth, Rc.getTitleHeight());
			Pub.ToolBgImg = img;
		} else {
			Pub.Ico = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_logo"));// 底图
			Pub.TitleBgImg = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_titlebarbg"), 2,
					Rc.getTitleHeight());// 顶部
			Pub.ToolBgImg = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_toolbarbg"), 100,
					Rc.getToolHeight());// 底部
		}
		// 高度
		int h = Graphics.GetHeight();
		// Icons are drawn 20dp high.
		h = Dip2Pix(20);
		Pub.QuestionMarkImg = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_questionmark"),h);
		
		// The login, logout and system-info icons are loaded only when the logout resource exists.
		if(Pub.getDrawabelID(m_pActivity, "tzt_hliqlogout")>0){
			Pub.HLIQLogoutImg = new Image(m_pActivity,
					Pub.getDrawabelID(m_pActivity, "tzt_hliqlogout"),h);//注销
			
			Pub.HLIQLoginImg = new Image(m_pActivity,
					Pub.getDrawabelID(m_pActivity, "tzt_hliqlogin"),h);//登录
			Pub.HLIQSysInfoImg = new Image(m_pActivity,
					Pub.getDrawabelID(m_pActivity, "tzt_hliqsysinfo"),h);//系统消息
		}
	}
	//功能提示
    public synchronized void toShowFeaturesTips(int nPageType, int type) {
		// Each tip shows once. The flag is cleared and saved before display. type must be a valid
		// index into m_pFeaturesTips.
		if (m_pFeaturesTips[type]) {
			ImageView v = new ImageView(m_pActivity);
			v.setOnKeyListener(new  View.OnKeyListener(){
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Any key closes the overlay; returning false lets the key through.
					if(m_pPopupWindow!=null){m_pPopupWindow.dismiss();m_pPopupWindow = null;}
					return false;
				}	
			});
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch closes the overlay and still passes the touch on.
					if(m_pPopupWindow!=null){m_pPopupWindow.dismiss();m_pPopupWindow = null;}
					return false;
				}		
			});
			m_pFeaturesTips[type] = false;
			saveFeaturesTips();
			v.setImageBitmap(m_bmpFeaturesTipsImage);
			v.setLayoutParams(new LinearLayout.LayoutParams(m_nCanvasWidth, m_nCanvasHeight));
			// Alpha on a 0–255 scale; 160 is about 63% opaque.
			v.setAlpha(160);
			// The overlay covers the whole canvas.
			m_pPopupWindow = new PopupWindow(v, m_nCanvasWidth, m_nCanvasHeight,	true);
			m_pPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			m_nPopupWindowPageType = nPageType;
		}
	}
	// 从布局文件创建视图
	public View getViewFormXML(int rsid)
	{
		return m_pActivity.getLayoutInflater().inflate(rsid, null);
	}
	public View getViewFormXML(String rsid)
	{
		return getViewFormXML(Pub.getLayoutID(m_pActivity, rsid));
	}

	public void ClosePopupWindow() {
		// 1961页面显示中时不允许关闭
		if ((m_nPopupWindowPageType==1961)&&(m_pPopupWindow!=null)&&(m_pPopupWindow!=null&&(m_pPopupWindow.isShowing()))) {
			return;
		}
		if(m_pPopupWindow!=null){
			try {
				m_pPopupWindow.dismiss();
				// If dismiss throws, the error is logged and the field keeps the old window.
				m_pPopupWindow = null;
			} catch (Exception e) {
				TztLog.e("error", "ClosePopupWindow\r\n" + TztLog.getStackTraceString(e));
			}
		}
	}
	
	/** 重置全局登录状态 */
	public void ResetLogin(Context context) {
		// Brokers 2301 and 2700 keep the quote-login state across a reset.
		if (cfg.QuanShangID != 2301 && cfg.QuanShangID != 2700) {
			isPWChecked = false;
		}
		isTradeLogined = false;
		isTradeRZRQLogined = false;
		isTradeFuturesLogined = false;
		PASSWORD = "";
		MOBILECODE = "";
		CHECKKEY = "";
		m_nLoginType = 0;
		// The reset flag is set before the credentials are saved. Session entries in the HTTP
		// server are then cleared, so m_pHttpServer must be non-null.
		Pub.SetParam("PARAM_RESET_LOGIN", "1");// 所有登录都重置
		SaveMobilePass(context, true);		
		m_pHttpServer.setAjaxMap("ECIF_ID", "");
		m_pHttpServer.setAjaxMap("SESSION", "");
		m_pHttpServer.setAjaxMap("TIMELOGIN", "");
		m_pHttpServer.setAjaxMap("TOKENLOGIN", "");	
	}
}
