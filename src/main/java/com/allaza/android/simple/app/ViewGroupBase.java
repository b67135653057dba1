package com.allaza.android.simple.app;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.layout.CommonHqMenu;
import com.allaza.android.simple.layout.NewToolBar;
import com.allaza.android.simple.layout.TitleLayout;
import com.allaza.android.simple.layout.TztDialogLayout;
import com.allaza.android.simple.layout.TztLoadFile10054;
import com.allaza.android.simple.layout.TztNewWebLayout;
import com.allaza.android.simple.layout.TztTradeFundDingTouLayout;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztKeyBoardView;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.web.TztWebViewDealUrlData;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The empty methods (onResume, onActivityResult, onButtonClick, ChangePage, addPage, BackPage,
 * BackFromActivity, resetFont, onLayout) do nothing here and only act when a subclass overrides
 * them.
 */
public class ViewGroupBase extends ViewGroup{
	/**
	 * Each constructor sets this to the container itself, so anonymous runnables and helpers can
	 * reach it by a plain field.
	 */
	public ViewGroupBase m_pView;
	public Context m_pContext;
	/**
	 * Starts at 100 pixels. setRect overwrites it before building the progress bar: half the title
	 * height when Rc.cfg.IsPhone is true, otherwise 100 dip.
	 */
	public int ProgressBarSize = 100;
	public ProgressBar m_vProgressBar;
	/**
	 * The current content view. Key events go to it, getCanvasInterface unwraps it, and
	 * ActionNotification refreshes it.
	 */
	public View m_vCommView;
	public View m_vTitleBar;
	public View m_vToolBar;
	public View m_vScollBar;
	public TztKeyBoardView m_vKeyBoardView;
	public PageManager manager;
	public CRect m_pBack;
	public CRect m_pToolBarRect;
	/**
	 * Built by setRect from the portrait canvas with the axes swapped. With the UI-interface flag
	 * set, it is the same object as m_pBodyRect.
	 */
	public CRect m_pLandScapeRect;
	public CRect m_pTitleBarRect;
	public CRect m_pBodyRect;
	public CRect m_pScollBarRect;
	/**
	 * StockNameCode recomputes this as the measured text width plus 20.
	 */
	public int nStockTextViewWidth;//股票名称显示区域的宽度
	public int PAGESTOCKLISTWIDTH;
	public int RIGHTQUOTEWIDTH;
	/**
	 * Created as a daemon Timer, so its thread does not keep the process alive. cancelTimer sets
	 * it to null, and initTimer rebuilds it only while it is null.
	 */
	public Timer m_tTimer;
	/**
	 * Read by getPageTypeBeforeTrend. It starts at 0 and is never assigned in this class.
	 */
	public int nPageTypeBeforeTrend=0;
	
	protected void onResume() {
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * 构造方法，传入上下文
	 */
	public ViewGroupBase(Context context) {
		super(context);
		m_pContext = context;
		m_pView = this;
		// All three constructors repeat these steps, so the page manager and timer exist whichever
		// constructor created the view.
		manager = new PageManager(this);
		initTimer();
	}

	public ViewGroupBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_pContext = context;
		m_pView = this;
		manager = new PageManager(this);
		initTimer();
	}
	public ViewGroupBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_pContext = context;
		m_pView = this;
		manager = new PageManager(this);
		initTimer();
	}
	/**
	 * Idempotent. A second call keeps the current timer, and a call after cancelTimer builds a new
	 * one.
	 */
	public void initTimer(){
		if(m_tTimer==null)
			m_tTimer=new Timer(true);
	}
	/**
	 * purge drops cancelled tasks from the queue and cancel ends the timer thread. A cancelled
	 * Timer rejects new tasks, so the field is nulled and initTimer can replace it.
	 */
	public void cancelTimer(){
		if(m_tTimer!=null){
			m_tTimer.purge();
			m_tTimer.cancel();
		}
		m_tTimer=null;
	}
	/**
	 * 暂停定时刷新
	 */
	public synchronized void SuspendRefresh() {
		// Any exception from the wait is printed and not rethrown, so the caller gets no sign that
		// the suspend failed.
		try
		{
			m_tTimer.wait();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 启动定时刷新
	 */
	public synchronized void StartRefresh() {
		try
		{
			// notify must be called while holding the timer's own monitor, which this inner block
			// takes. It wakes one thread waiting on the timer object.
			synchronized (m_tTimer) {
				m_tTimer.notify();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * 设置画布Rect,供添加画布后调用
	 * 
	 * @param rect
	 *            矩形
	 * @param nPageType
	 *            页面类型
	 */
	public void setRect(CRect rect,int nPageType) {
		// The size is fixed first because the ProgressBar created at the end of this method uses
		// it for both width and height.
		if(Rc.cfg.IsPhone) {
			ProgressBarSize=Rc.getTitleHeight()/2;
		} else {
			ProgressBarSize= Rc.GetIns().Dip2Pix(100);
		}
		
		// With m_bUIInterface set, the bars get 1x1 placeholder rects, and body and landscape
		// share one full-canvas rect object, so a change to one shows in the other.
		if (Rc.GetIns().m_bUIInterface){
			m_pTitleBarRect = new CRect(0, 0,1,1);
			m_pToolBarRect = new CRect(0, 0,1,1);
			m_pScollBarRect = new CRect(0, 0,1,1);
			m_pLandScapeRect = m_pBodyRect = new CRect(0, 0,Rc.GetCanvasWidth(),Rc.GetCanvasHeight());
		} else {
			m_pTitleBarRect = new CRect(0, 0,Rc.GetCanvasWidth(),Rc.getTitleHeight());
			// The tool bar spans the canvas width at the bottom, one tool height tall. Example:
			// canvas height 1200 and tool height 100 give top 1100 and bottom 1200.
			m_pToolBarRect = new CRect(0, Rc.GetCanvasHeight()-Rc.getToolHeight(), Rc.GetCanvasWidth(),Rc.GetCanvasHeight());//底部按钮区域
			if(Rc.cfg.IsPhone){
				// The scroll strip is one hq-font line plus 12 pixels, directly above the tool
				// bar. With font 24 in the example above, it spans 1064 to 1100. On phones the
				// body still ends at the tool bar top, so the strip overlaps the body's bottom.
				m_pScollBarRect = new CRect(0, m_pToolBarRect.top-(Rc.GetIns().getHqFont()+12),Rc.GetCanvasWidth(), m_pToolBarRect.top);
				m_pBodyRect = new CRect(0, m_pTitleBarRect.bottom, Rc.GetCanvasWidth(), m_pToolBarRect.top);
			}else{
				Graphics Member = new Graphics();
				Member.stringWidth_pjl("深88888.888888.88888.88%8888.88亿", Rc.GetIns().getHqFont());
				m_pScollBarRect = new CRect(0, m_pToolBarRect.top-(Rc.GetIns().getHqFont()+12),Rc.GetCanvasWidth()  , m_pToolBarRect.top);
				// The background image lives in a static field on Pub and is built only while that
				// field is null. It is sized to the strip, plus two pixels of height.
				if(Pub.TztPadScoolImg==null){
					Pub.TztPadScoolImg = new Image(Rc.m_pActivity, Pub.getDrawabelID(m_pView.getContext(), "tzt_padpmdbg"), m_pScollBarRect.Width(), m_pScollBarRect.Height()+2);
				}
				// On tablets the body stops at the strip's top, so the strip and body do not
				// overlap.
				m_pBodyRect = new CRect(0, m_pTitleBarRect.bottom, Rc.GetCanvasWidth(), m_pScollBarRect.top);
			}
			if(Rc.haveNoToolBar()){//无工具条时还原底部位置
				// The tool bar rect is left as it is. Only the strip and body bottom move down by
				// one tool height, e.g. from 1064..1100 to 1164..1200.
				m_pScollBarRect.top+=Rc.getToolHeight();
				m_pScollBarRect.bottom+=Rc.getToolHeight();
				m_pBodyRect.bottom+=Rc.getToolHeight();
			}
			
			// Landscape width is the portrait height plus the top and bottom status heights, and
			// landscape height is the portrait width minus the top status height. Example:
			// 720x1200 with top 50 and bottom 0 gives 1250x670.
			int nWidth = Rc.GetCanvasHeight()+(Rc.GetIns().getTopStatusHeight()+Rc.GetIns().getBottomStatusHeight());
			int nHeight = Rc.GetCanvasWidth()-Rc.GetIns().getTopStatusHeight();
			m_pLandScapeRect = new CRect(0, 0, nWidth, nHeight);
		}

		// Each call makes a new hidden ProgressBar. Its tag "999" lets getViewByTag(999) find it
		// once startProgressBar has added it.
		m_vProgressBar = new ProgressBar(this.m_pContext);
		m_vProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ProgressBarSize,ProgressBarSize));
		m_vProgressBar.setTag("999");
		m_vProgressBar.setVisibility(View.GONE);
		
		// The mobile pass is fetched only while Rc.MOBILECODE is empty, so later calls skip the
		// lookup.
		if(Pub.IsStringEmpty(Rc.MOBILECODE))
			Rc.GetMobilePass(m_pContext);
	}

	/**
	 * 切换按钮点击事件;若相应子类需要重写，则直接在子类重写即可
	 * 
	 * @param tag
	 *            切换按钮标识
	 */
	public void onButtonClick(String tag) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Every intercepted event (down, move, up or other) increments m_iDianJiChiShu. The switch
		// takes no action, and interception is left to the ViewGroup default.
		Rc.GetIns().m_iDianJiChiShu++;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Key handling is delegated to the content view. With no content view, or when the
			// delegate throws, false is returned so other handlers still see the event.
			if (m_vCommView != null) {
				return m_vCommView.onKeyDown(keyCode, event);
			}
		} catch (Exception ex) {
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			if (m_vCommView != null) {
				return m_vCommView.onKeyUp(keyCode, event);
			}
		} catch (Exception ex) {
		}
		return false;
	}
	
	/**
	 * Returns the stored value only for a trend page type (1003, 1600 or 1599). Any other type
	 * gives -1.
	 */
	public int getPageTypeBeforeTrend(int nPageType){
		if(IsTrendPageType(nPageType))
			return nPageTypeBeforeTrend;
		else
			return -1;
	}
	
	public boolean IsTrendPageType(int nPageType){
		if(nPageType==1003||
				nPageType==1600||
				nPageType==1599){
			return true;
		}
		return false;
	}
	
	/**
	 *电话拨号处理 
	 * 
	 * @param url 解析得到URL
	 * @return boolean
	 */
	public boolean ActionCall(String url){
		String tempString = "确定拨打电话:";
		String urlstartsWith = "http://tel:";
		String urlstartsWith2 = "tel:";
		if(url.startsWith(urlstartsWith2)){
			url = "http://"+url;
		}
		boolean bPhoneNum = false;
		boolean bPhone = false;
		// The default pattern is 2 to 4 digits, a dash, then 7 or 8 digits, e.g. "010-1234567".
		// QuanShangID 2500 allows a middle group of 2 to 8 digits and an optional dash with up to
		// 8 more.
		String mobileString = "\\d{2,4}-\\d{7,8}";
		switch (Rc.cfg.QuanShangID) {	// 各券商处理函数
		case 2500:
			mobileString = "\\d{2,4}-\\d{2,8}-?\\d{0,8}";
			break;
		}
		Pattern p = Pattern.compile(mobileString);
	    Matcher m = p.matcher(url);
	    if(m.matches()||Pub.IsNumber(url))
	    	bPhoneNum = true;
		if(bPhoneNum || url.startsWith(urlstartsWith)){
			String tmpmb = url;
			if(!bPhoneNum){
				boolean endsWith = false;
				if (url.endsWith("/"))
					endsWith = true;
				tmpmb = url.substring(urlstartsWith.length(),
						endsWith ? url.length() - 1 : url.length());
			}
			final String mobile = tmpmb;
			m = p.matcher(mobile);
			switch (Rc.cfg.QuanShangID) {	// 各券商处理函数
			case 2000:
				tempString = "      想知道您的理财需求吗？想获得实用的理财方法吗？想定制专属于您的理财服务吗？请登录www.broker.example进行“理财定位测试”，精准把握您的理财需求，免费体验“金牌服务”为您提供的贵宾级证券经纪服务，祝您实现财富增长。\r\n\r\n确定拨打电话:";
				break;
			}
			// Set as soon as a number is accepted and before any dialog, so the method reports the
			// URL as handled whether the user confirms or cancels.
			bPhone = true;
			// The custom dialog interface, when present and when it draws dialog 951 itself,
			// replaces the plain alert.
			boolean bShown = false;
			if(Rc.cfg.getTztUIIntentInterface()!=null){
				TztDialogLayout dlg = new TztDialogLayout(Rc.m_pActivity,null,0,new CRect());
				dlg.setMobileCode(mobile);
				bShown = Rc.cfg.getTztUIIntentInterface().newWidgetDialog(getContext(), dlg, 951, "", tempString+mobile, 0);
			}
			if(!bShown){
				// Fallback alert. Only the positive button places the call, using ACTION_CALL with
				// a tel: URI, which dials directly and needs the CALL_PHONE permission. The
				// negative button just closes the dialog.
				new AlertDialog.Builder(Rc.m_pActivity)
			    .setTitle("温馨提示")
			    .setMessage(tempString+mobile+"?")
			    .setPositiveButton("确定", 
			    new DialogInterface.OnClickListener() {   
			        public void onClick(DialogInterface dialog, int which) {   
			        	Intent intent =new Intent("android.intent.action.CALL",Uri.parse("tel:"+mobile));
			        	Rc.m_pActivity.startActivity(intent);
			        }
			    })
			    .setNegativeButton("取消",
			    new DialogInterface.OnClickListener() {   
			        public void onClick(DialogInterface dialog, int which) {   
			        }
			    }).show();
			}
		}
		return bPhone; 
	}
	
	/**
	 * Treats the URL as a stock code, optionally followed by "?params". Example: "123456?a=1"
	 * gives code "123456" and params "a=1". A URL with no "=" is taken whole as the code. It
	 * returns true when a code was set, and also returns true early for the case noted below.
	 */
	public boolean ActionStock(LayoutBase layoutBase,String url){
		boolean Exist = false;
		if (Pub.IsStringEmpty(url))
			return Exist;
		if (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		
		String code = "";
		int nPos = url.indexOf("=");
		// A URL that contains "=" but no "?" is reported as handled without touching any stock
		// field or page.
		if (nPos >= 0) {
			int nPos1 = url.indexOf("?");
			if (nPos1 < 0) {
				Exist=true;
				return Exist;
			}
			code = url.substring(0, nPos1);
			if (code.endsWith("/")) {
				code = url.substring(0, code.length() - 1);
			}
			url = url.substring(nPos1 + 1, url.length());
		} else {
			code = url;
			if (code.endsWith("/"))
				code = url.substring(0, code.length() - 1);
			url = "";
		}
		if (!Pub.IsStringEmpty(code)) {
			// The selection is stored in static FormBase fields, so every form sees it. Name and
			// type are cleared first, so a failed lookup does not leave values from the previous
			// stock.
			FormBase.m_StockCode = code;
			Log.i("stockdebug", "FormBase.m_StockCode3=" + FormBase.m_StockCode);			
			FormBase.m_StockName = "";
			Log.i("stockdebug", "FormBase.m_StockName+FormBase.m_StockCode2= "+FormBase.m_StockName+",code"+FormBase.m_StockCode);
			FormBase.m_byteStockType = 0;
			try {
				// The first local user-stock match supplies the name (text2) and the type (text3).
				// A lookup error is swallowed, and the code is still selected with an empty name
				// and type 0.
				LinkedList<ListViewItem> lvStock = Rc.GetIns().m_pUserStockLocal.QueryUserStockLocal(code,1);
				if (lvStock != null && lvStock.size() > 0) {
					ListViewItem pItem = lvStock.get(0);
					FormBase.m_StockName  = pItem.text2;
					FormBase.m_byteStockType  = Pub.parseInt(pItem.text3);
				}
			} catch (Exception ex) {
			}
			if(layoutBase!=null){
				if(Rc.cfg.IsPhone){
					if(!Pub.IsStringEmpty(url)){
						nPos = url.indexOf("=");
						// When the params hold a key before "=", one page is popped before page
						// 1600 opens. With "a=1" the pop happens; with "=1" (position 0) it does
						// not.
						if(nPos>0){
							layoutBase.BackPage();
						}
					}
					layoutBase.ChangePage(1600,true);
				}else{
					
					// On tablets the record's view group is cast to PadViewGroup, which shows the
					// stock detail itself instead of changing page.
					PadViewGroup pvg = (PadViewGroup)layoutBase.record.getViewGroup(m_pView);
					pvg.HandleStockDetail();
				}
			}
			Exist = true;
		}
		return Exist;
	}
	
	public void ActionNotification(){
		// Runs on the UI thread because it updates views, and it may be called off that thread,
		// e.g. from action 10071. The content view, title bar and tool bar are refreshed only when
		// they are the expected types, then each page the manager holds.
		Rc.m_pActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(m_vCommView instanceof LayoutBase)
					((LayoutBase)m_vCommView).setHotNotification();
				if(m_vTitleBar instanceof TitleLayout)
					((LayoutBase)m_vTitleBar).setHotNotification();
				if(m_vToolBar instanceof NewToolBar)
					((LayoutBase)m_vToolBar).setHotNotification();
				
				Hashtable<String, View> plist = manager.getPageList();
				Set<String> keys = plist.keySet();
				for (String key : keys) {
					Object obj = plist.get(key);
					if (obj instanceof LayoutBase) {
						((LayoutBase) obj).setHotNotification();
					} else if (obj instanceof FormBase) {
						((FormBase) obj).setHotNotification();
					} 
				}
			}
		});
	}
	/**
	 *  处理自定义类型，例如(action:1523)
	 * 
	 * @param url
	 *            解析得到URL
	 * @param nAction
	 *            自定义类型
	 * @return boolean
	 */
	public boolean ActionPageType(LayoutBase layoutBase,int nAction, String url) {
		if(nAction<=0){
			if(url.startsWith("http://action:")){
				if(url.endsWith("/"))
					url=url.substring(0,url.length()-1);
				url = url.substring("http://action:".length(),url.length());
				int nWenHaoPos = url.indexOf("?");
				String strAction = "";
				if(nWenHaoPos>0){
					strAction = url.substring(0,nWenHaoPos);
					url = url.substring(nWenHaoPos+1,url.length());
				}else
					strAction = url;
				if(strAction.indexOf("/")>0)
					strAction = strAction.substring(0,strAction.indexOf("/"));
				nAction = Pub.parseInt(strAction);
			}else
				nAction = 0;
		}
		// The switch uses the result of Pub.getAjaxPage, not the parsed number. A result of zero
		// or less means the URL is not handled, and false is returned.
		nAction = Pub.getAjaxPage(nAction);
		boolean Exist = false;
		if (nAction <= 0)
			return Exist;
		
		// Actions 10061, 1901 and 1902 keep the parameters encoded. All others are decoded with
		// the one-argument URLDecoder.decode, which uses the platform default charset.
		if (nAction != 10061
				&& nAction != 1901
				&& nAction != 1902)
			url = URLDecoder.decode(url);
		
		// The parameter string is stored for every dispatched action before the switch. Some cases
		// overwrite it below.
		Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);
		
		// 特定业务功能界面下参数跳转处理
		switch (nAction) {
		case 1035: {
			Map<String, String> reqMap = new HashMap<String, String>();
			// Parameters are parsed with the "&&" separator. Only the URL entry is kept, under
			// PARAM_HTTPServer, and the page change follows below.
			Pub.GetMapValue(url, null, reqMap, "&&", true);
			Pub.SetParam("PARAM_HTTPServer", reqMap.get("URL"));
		}break;
		case 1522:
			Rc.GetIns().toPopupWindow(1522, layoutBase.m_pView, null,layoutBase.record.getViewGroup(layoutBase.m_pView));
			return true;
		case 1533:
			// Handled here only for QuanShangID 1602 with an intent interface, and true is
			// returned even when no intent comes back. Otherwise it breaks and the phone or tablet
			// branch below deals with 1533.
			if (Rc.cfg.QuanShangID == 1602 && Rc.cfg.getTztUIIntentInterface() != null) {
				Intent intent = Rc.cfg.getTztUIIntentInterface().getIntentTo(10320, url);
				if (intent != null) {
					String kfparam = getValueByUrl(url,"kfparam");
					intent.putExtra("kfparam", kfparam);
					Rc.m_pActivity.startActivity(intent);
				}
				return true;
			}
			break;
		case 1901:
		case 1902: {
			// Final copies let the runnable read these values on the UI thread.
			final int inAction = nAction;
			final String tmpUrl = url;
			Map<String, String> reqMap = TztWebViewDealUrlData.onDealParamsWithAction(nAction, url);
			String gotourl = reqMap.get("url");
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				public void run() {
					// Hot buttons on the tool bar and on the managed pages are updated only when
					// the tool bar is a NewToolBar.
					if(m_vToolBar instanceof NewToolBar){
						((NewToolBar)m_vToolBar).setHotButtonBy1901(inAction, tmpUrl);
						Hashtable<String, View> plist = manager.getPageList();
						Set<String> keys = plist.keySet();
						for (String key : keys) {
							Object obj = plist.get(key);
							if (obj instanceof LayoutBase) {
								((LayoutBase) obj).setHotButtonBy1901(inAction, tmpUrl);
							} else if (obj instanceof FormBase) {
								((FormBase) obj).setHotButtonBy1901(inAction, tmpUrl);
							}
						}
					}
				}
			});
			// A "url" entry among the parsed params is sent back through this method with nAction
			// 0, so its own action number is read from that URL.
			if(!Pub.IsStringEmpty(gotourl))
				ActionPageType(layoutBase, 0, gotourl);
			return true;
		}
		case 2103:
		case 2104:
		case 2151:
		case 2152:
		case 4091:
		// Each of these actions stores the STOCKCODE parameter, or "" when it is absent, and then
		// changes page below.
		case 12318: {
			Map<String, String> urlParams = new HashMap<String, String>();
			Pub.GetMapValue(url, null, urlParams, "&&", true);
			String strCode = urlParams.get("STOCKCODE");
			strCode = strCode == null ? "" : strCode;
			Pub.SetParam("PARAM_STOCKCODE", strCode);
		}break;
		case 2128: { // 注销
			String content = getValueByUrl(url,"content");
			String title = getValueByUrl(url,"title");
			// Title and content come from the URL, and empty content gets a default message. When
			// logged in, QuanShangID 1602 uses dialog 945 and the others use dialog 2128, both
			// with type 5. When not logged in, every QuanShangID uses dialog 941 with type 1.
			if (Rc.cfg.QuanShangID == 1602) {
				if(Rc.isTradeLogined) {
					if(Pub.IsStringEmpty(content))
						content = "确定要退出当前帐号?";
					layoutBase.startDialog(945, title, content, 5);
				}else{
					if(Pub.IsStringEmpty(content))
						content="当前没有账号登录!";
					layoutBase.startDialog(941, title, content, 1);
				}
			} else {
				if(Rc.isTradeLogined) {
					if(Pub.IsStringEmpty(content))
						content = "确定要注销当前登录账号?";
					layoutBase.startDialog(2128, title, content, 5);
				}else{
					if(Pub.IsStringEmpty(content))
						content="当前没有账号登录!";
					layoutBase.startDialog(941, title, content, 1);
				}
			}
			return true;
		}
		case 2501:
		case 2502:
		case 2503:
		case 2604: {
			Map<String, String> urlParams = new HashMap<String, String>();
			Pub.GetMapValue(url, null, urlParams, "&&", true);
			// Fund actions store FUNDCODE under the stock-code key, so target pages read it the
			// same way as a stock code.
			String strCode = urlParams.get("FUNDCODE");
			strCode = strCode == null ? "" : strCode;
			Pub.SetParam("PARAM_STOCKCODE", strCode);
		}break;
		case 3413: {
	    	String content = getValueByUrl(url,"content");
	    	String title = getValueByUrl(url,"title");
	    	// Without content the page just goes back. With content, dialog 3413 shows it with the
	    	// given title.
	    	if(Pub.IsStringEmpty(content)){
	    		layoutBase.DoingBackPage();
	    	}else{
	    		layoutBase.startDialog(3413, title, content, 0);
	    	}
	    	return true;
		}
		case 10020: { // 发送短信
			// Parameter keys are looked up in a lower-cased copy of the URL, so they match in any
			// case; the message body keeps its original case.
			String lowerUrl = url.toLowerCase();
			String smscode = getValueByUrl(lowerUrl,"mobilecode");
			String content = getValueByUrl(lowerUrl,"content");
			int nContentPos = lowerUrl.indexOf("content=");
			// The original-case body is copied from the same offset only when lower-casing kept
			// the length. 8 is the length of "content=". Example: "mobilecode=1&content=Hi" yields
			// "hi" from the lower copy, and the slice of url at offset 21 restores "Hi".
			if(nContentPos>=0&&lowerUrl.length()==url.length())
				content = url.substring(nContentPos+8, nContentPos+8+content.length());
			Intent intent = new Intent();
			intent.setAction("android.intent.action.SENDTO");
			// SENDTO with an smsto: URI opens a messaging app with the recipient and body filled
			// in. The user still sends the message.
			intent.setData(Uri.parse("smsto:"+smscode));
			intent.putExtra("sms_body", content);
			Rc.m_pActivity.startActivity(intent);
			return true;
		}
		case 10049:
			// show=1 passes 0 as the last sendData argument. Any other value, including none,
			// passes 100.
			if("1".equals(getValueByUrl(url,"show")))
				layoutBase.sendData(false, false, 0);
			else
				layoutBase.sendData(false, false, 100);
			return true;
		case 10054: {
			Map<String, String> reqMap = new HashMap<String, String>();
			Pub.GetMapValue(url, null, reqMap, "&&", true);
			// File type, URL and data come from the "&&" parameters. The loader is bound to the
			// current web view of either web layout type before createReq(false) sends it.
			TztLoadFile10054 loadFile = new TztLoadFile10054(getContext(), "", reqMap.get("TZTFILETYPE"), reqMap.get("URL"), reqMap.get("TZTFILEDATA"));
			if(layoutBase instanceof WebLayout)
				loadFile.setTztWebView(((WebLayout)layoutBase).m_vCurWebView);
			else if(layoutBase instanceof TztNewWebLayout)
				loadFile.setTztWebView(((TztNewWebLayout)layoutBase).m_vCenterWebView);
			loadFile.createReq(false);
			return true;
		}
		case 10062:
			// The ($tztgpsx) and ($tztgpsy) placeholders are filled with Rc.m_sGPSX and
			// Rc.m_sGPSY, the URL is saved under both keys, and the page change follows below.
			url = url.replace("($tztgpsx)",""+Rc.m_sGPSX);
			url = url.replace("($tztgpsy)",""+Rc.m_sGPSY);
			Pub.SetParam("PARAM_HTTPServer", url);//提交URL地址
			Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);//提交URL地址
			break;
		case 10064:
			// The manager first goes back to its common page with "1035" as the argument, then the
			// layout changes to 10064.
			manager.BackPageTo(manager.m_CommPageID, "1035", true);
			layoutBase.ChangePage(10064, false);
			return true;
		case 10065:
			manager.BackPageTo(manager.m_CommPageID, "50501", true);
			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", ""+nAction);
			layoutBase.ChangePage(50501, false);
			return true;
		case 10068: {
			Map<String, String> reqMap = new HashMap<String, String>();
			Pub.GetMapValue(url, null, reqMap, "&&", true);
			Pub.SetParam("PARAM_HTTPSERVER_PARAM", reqMap.get("URL"));
			layoutBase.record.toPopupWindow(nAction, layoutBase.m_pView, null,layoutBase.record.getViewGroup(layoutBase.m_pView));
			return true;
		}
		case 10070:
			layoutBase.ChangePage(10070, true);
			return true;
		case 10071: { // 清除通知
			// Cancels every notification this app has shown, resets the unread count to 0 and
			// saves it, then refreshes the hot-notification markers so they match the empty count.
			NotificationManager nm = (NotificationManager)Rc.m_pActivity.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
			Rc.GetIns().m_nNoReadMsgCount = 0;
			Rc.GetIns().SaveConfig();
			ActionNotification();
			return true;
		}
		case 10405:
			// Calls ExitTrade and ExitRZRQTrade and returns, so no page change follows.
			Rc.GetIns().ExitTrade();
			Rc.GetIns().ExitRZRQTrade();
			return true;
		default: {
			// Unlisted actions still store STOCKCODE, or "" when it is absent, before the page
			// change below.
			Map<String, String> urlParams = new HashMap<String, String>();
			Pub.GetMapValue(url, null, urlParams, "&&", true);
			String strCode = urlParams.get("STOCKCODE");
			strCode = strCode == null ? "" : strCode;
			Pub.SetParam("PARAM_STOCKCODE", strCode);
		}break;
		}
		// A null layoutBase skips everything below, but true is still returned after the parameter
		// updates above.
		if (layoutBase != null) {
			//设置日期范围
			Pub.SetParam("PARAM_DATE_BEGIN", ""); 
			Pub.SetParam("PARAM_DATE_END", "");
			// The phone and tablet branches map the same action numbers to different behaviour.
			if (Rc.cfg.IsPhone) {
				switch (nAction) {
				case 10002: // 返回上页
				case 1105:
					// Both back actions close the popup instead when the web layout has a
					// defActionView.
					if (layoutBase instanceof WebLayout
							&& ((WebLayout) layoutBase).defActionView != null) {
						Rc.GetIns().ClosePopupWindow();
						return true;
					}
					layoutBase.BackPage();
					break;
				case 1515:// 重登陆
					// The login state is reset before page 2001 opens.
					layoutBase.record.ResetLogin(this.getContext());
					layoutBase.ChangePage(2001, false);
					break;
				case 2128: // 注销
					Rc.GetIns().ExitTrade();
					Rc.GetIns().ExitRZRQTrade();
					break;
				case 10021: {
					int status = Pub.parseInt(getValueByUrl(url, "status"));
					// Only status=1 acts. It closes the popup and, when defActionView exists,
					// confirms on it. The casts require layoutBase to be a WebLayout and that view
					// a TztTradeFundDingTouLayout.
					if(status==1){
						Rc.GetIns().ClosePopupWindow();	
						if(((WebLayout)layoutBase).defActionView!=null)
							((TztTradeFundDingTouLayout)((WebLayout)layoutBase).defActionView).OnCheckConfirm(status);
					}
				}break;
				case 10048: {
					if(Rc.cfg.getTztUIIntentInterface()!=null){
						Intent intent = Rc.cfg.getTztUIIntentInterface().getIntentTo(nAction, null);
						if (intent != null) {
							Rc.m_pActivity.startActivity(intent);
						}
					}
				}break;					
				case 10055:
					if(Rc.cfg.getTztUIIntentInterface()!=null){
						Intent intent = Rc.cfg.getTztUIIntentInterface().getIntentTo(nAction, url);
						if (intent != null)
							Rc.m_pActivity.startActivity(intent);
					}
					break;
				case 10061:
					Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);
					layoutBase.ChangePage(nAction, true);
					break;
				case 10090:
					// When logged in: no params opens 2101, a URL parameter is stored and opens
					// 1608, and anything else opens 2101. When logged out, page 10090 itself
					// opens.
					if(Rc.isTradeLogined){
						if(Pub.IsStringEmpty(url)){
							layoutBase.ChangePage(2101, false);
							break;
						}
						Map<String, String> reqMap = new HashMap<String, String>();// 解析url参数到reqMap
						Pub.GetMapValue(url,null,reqMap,"&&",true);
						if(reqMap!=null&&!Pub.IsStringEmpty(reqMap.get("URL"))){
							Pub.SetParam("PARAM_HTTPServer", reqMap.get("URL"));
							layoutBase.ChangePage(1608, false);
							break;
						}
						layoutBase.ChangePage(2101, false);
						break;
					}
					layoutBase.ChangePage(10090, true);
					break;
				case 10302://重登陆后，清空缓存
					layoutBase.record.ResetLogin(getContext());
					// The web cache cleared belongs to whichever web layout type is current. The
					// page manager is emptied after that and before 10090 opens.
					if(layoutBase instanceof WebLayout && ((WebLayout) layoutBase).m_vCurWebView!=null){
						((WebLayout) layoutBase).m_vCurWebView.ClearWebViewCache();
					}else if(layoutBase instanceof TztNewWebLayout && ((TztNewWebLayout) layoutBase).m_vCenterWebView!=null){
						((TztNewWebLayout) layoutBase).m_vCenterWebView.ClearWebViewCache();
					}
					manager.ClearPageManager();
					layoutBase.ChangePage(10090, false);
					break;
				case 10320:
					if (Rc.cfg.getTztUIIntentInterface() != null) {
						Intent intent = Rc.cfg.getTztUIIntentInterface().getIntentTo(nAction, url);
						if (intent != null) {
							String kfparam = getValueByUrl(url,"kfparam");
							// Unlike the 1533 path above, kfparam is added here only when it is
							// non-empty.
							if(!Pub.IsStringEmpty(kfparam))
								intent.putExtra("kfparam", kfparam);
							Rc.m_pActivity.startActivity(intent);
						}
					}
					break;
				case 10330: { 
					Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
					// Only the value of the url parameter goes to startWeb. For "url=a&b=1" that
					// is "a".
					url = getValueByUrl(url,"url");
					Rc.GetIns().startWeb(Rc.m_pActivity,url,false, this);
					break;
				}
				default:
					// QuanShangID 2700 closes the popup and turns 1609 into 1000 when neither
					// login flag is set. QuanShangID 1600 or 1602 with a NewToolBar reselects the
					// tool bar button. The last argument is true when
					// Rc.getActionWithoutLogin(nAction) or Rc.isPWChecked holds.
					if(Rc.cfg.QuanShangID==2700){
						Rc.GetIns().ClosePopupWindow();
						if(!Rc.isTradeLogined
								&&!Rc.isTradeRZRQLogined
								&&nAction == 1609){
							nAction = 1000;
						}
					}
					// 若有下方底部切换栏，刷新其状态
					if(m_vToolBar instanceof NewToolBar
							&& (Rc.cfg.QuanShangID==1600
							|| Rc.cfg.QuanShangID==1602)){
						((LayoutBase)m_vToolBar).reselHxscToolbar(nAction);
					}
					layoutBase.ChangePage(nAction, Rc.getActionWithoutLogin(nAction)
									|| Rc.isPWChecked);
					break;
				}
			} else {
				// The tablet branch casts the record's view group to PadViewGroup. Actions not
				// listed go to the left service menu through onButtonSelLeftMenu.
				PadViewGroup pvg = (PadViewGroup) layoutBase.record.getViewGroup(layoutBase.m_pView);
				switch (nAction) {
				case 1068:
					pvg.SetYYBDaoHang();
					break;
				case 1071:
					// A relative URL is prefixed with the local HTTP server's address and port.
					// When logged in, the web view is dropped and the page loads. When logged out,
					// the URL and a pending type are stored and popup 2050 opens.
					if(!url.startsWith("http"))
						url = ""+TztWebHttpServer.getServerAddrPort()+"/"+url;
					if(Rc.isTradeLogined){
						Pub.SetParam("PARAM_HTTPServer", url);
						pvg.m_vWebView = null;
						pvg.LoadWeb("tztdgzqcftrooturl", 1061, true);
						pvg.setTitle("财富通");
					}else{
						Pub.SetParam("PARAM_HTTPServer", url);//存放url
						pvg.SetJyLoginType(nAction);//标识要进交易
						Rc.GetIns().toPopupWindow(2050, null, null,Rc.GetIns().getViewGroup(m_pView));
					}
					break;
				case 1074:
					if(!url.startsWith("http"))
						url = ""+TztWebHttpServer.getServerAddrPort()+"/"+url;
					Pub.SetParam("PARAM_HTTPServer", url);//存放url
					Rc.GetIns().toPopupWindow(nAction, null, null,Rc.GetIns().getViewGroup(layoutBase.m_pView));
					break;
				case 1105:
				case 10002: // 返回上页
					if (layoutBase instanceof WebLayout&&((WebLayout) layoutBase).defActionView != null) {
						Rc.GetIns().ClosePopupWindow();
						return true;
					}
					// Back first steps back in the web view when it can. Otherwise the view group
					// gets a back key-up with a null event.
					if(layoutBase instanceof WebLayout&&((WebLayout)layoutBase).m_vCurWebView.canGoBack()){
						layoutBase.BackPage();
						break;
					}
					pvg.onKeyUp(KeyEvent.KEYCODE_BACK,null);
					break;
				case 1515:
					layoutBase.record.ResetLogin(getContext());
					onButtonSelLeftMenu(pvg,pvg.m_vServiecLeftMenu,2001, "", false);
					break;
				case 1516://行情排名
					pvg.SetHQToPaiMing(nAction, false);
					break;
				// 1527 and 1533 reload the web layout from a named server URL key, and the casts
				// require a WebLayout.
				case 1527:
					((WebLayout)layoutBase).initUrl();
					((WebLayout)layoutBase).m_vCurWebView.loadUrl(((WebLayout)layoutBase).HttpServerUrl("tztyujingurl"));
					break;
				case 1533:
					((WebLayout)layoutBase).initUrl();
					((WebLayout)layoutBase).m_vCurWebView.loadUrl(((WebLayout)layoutBase).HttpServerUrl("tztkefuonlineurl"));
					break;
				// The address is the tztchaogengoto map entry followed by the url parameter,
				// loaded into the current web view after initUrl.
				case 1964:
					((WebLayout)layoutBase).initUrl();
					// Takes the text after "url=" up to the next "&" or the end. For example,
					// "url=abc&x=1" gives "abc".
					url = String.valueOf(Rc.getMapValue().get("tztchaogengoto", 1))+getValueByUrl(url,"url");
					((WebLayout)layoutBase).m_vCurWebView.loadUrl(url);
					break;
				case 1965:
					((WebLayout)layoutBase).ShowChaoGenTech();
					break;
				case 2050:
					Rc.GetIns().toPopupWindow(nAction, null, null,Rc.GetIns().getViewGroup(layoutBase.m_pView));
					break;
				case 10021: {
					int status = Pub.parseInt(getValueByUrl(url, "status"));
					if(status==1){
						Rc.GetIns().ClosePopupWindow();	
						if(((WebLayout)layoutBase).defActionView!=null)
							((TztTradeFundDingTouLayout)((WebLayout)layoutBase).defActionView).OnCheckConfirm(status);
					}
				}break;
				case 10330: {
					Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
					url = getValueByUrl(url,"url");
					Rc.GetIns().startWeb(Rc.m_pActivity,url,false, this);
					break;
				}
				default:
					onButtonSelLeftMenu(pvg,pvg.m_vServiecLeftMenu,nAction, "", false);
					break;
				}
			}
		}
		// Reaching this point means the action was dispatched, even when layoutBase was null.
		Exist = true;
		return Exist;
	}
	
	/**
	 * 从url获取param字段的value
	 * @param url
	 * @param param
	 * @return
	 */
	public String getValueByUrl(String url,String param){
		// A plain substring search finds the first "param=", so a key that ends a longer key also
		// matches. Asking for "code" in "mobilecode=1" returns "1". An absent key gives "". The
		// value runs to the next "&" or the end and is not decoded.
		String value = "";
		if(url.indexOf(param+"=")>=0){
			url = url.substring(url.indexOf(param+"=")+(param+"=").length(),url.length());
	        int splitpos = url.indexOf("&");
	        if(splitpos<0)
	        	splitpos = url.length();
	        value = url.substring(0,splitpos);
		}
		return value;
    }
	
	/**
	 * 处理对话框按键动作
	 */
	public void DealDialogAction(int nAction,int nKeyCode){
		// Only the center key on dialog 939 does anything, and it calls DoExit.
		// StartSystemQiutDialog uses that same pair to exit without asking.
		switch(nKeyCode){
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if(nAction==939)
				Rc.GetIns().DoExit(this);
			break;
		}
	}
	
	/**
	 * 给平板增加左侧菜单点击事件
	 */
	public void onButtonSelLeftMenu(PadViewGroup pvg,View vLeftMenu, int nAction,
			String pageTitle,boolean bFirstReq) {
		CommonHqMenu cml = (CommonHqMenu)vLeftMenu;

		if (vLeftMenu==null)
			return;
		
		if(vLeftMenu.getTag()!=null)
		switch(Pub.parseInt(vLeftMenu.getTag().toString())){
		case 1204:
			if(!cml.isExist(nAction))
				Rc.GetIns().DealClickServerMenu(pvg, nAction, pageTitle, true);
			break;
		}
	}

	public void StartSystemQiutDialog() {
		// When Rc.IsInterface() is true, the exit runs at once as if confirmed. Otherwise a
		// MyDialog with id 939 is shown, with this view passed in.
		if (Rc.IsInterface())
			DealDialogAction(939,
					KeyEvent.KEYCODE_DPAD_CENTER);
		else
			new MyDialog(Rc.m_pActivity, this,
					939, "", "您确定退出程序么？", 0);
	}

	public boolean isProgressBar(){
		// True only when the bar exists and a child tagged 999 is present, which is the state
		// startProgressBar leaves.
		return m_vProgressBar!=null&&getViewByTag(999)!=null?true:false;
	}
	
	public void startProgressBar(){
		// QuanShangID 2900 never shows or hides the bar. Otherwise the bar is made visible and
		// added only when no child tagged 999 exists, so repeated calls add it once.
		if(Rc.cfg.QuanShangID==2900)
			return;
		if(m_vProgressBar!=null){
			m_vProgressBar.setVisibility(View.VISIBLE);
			if(getViewByTag(999)==null){
				addView(m_vProgressBar,"");
			}
		}
	}
	
	public void stopProgressBar(){
		// Mirrors startProgressBar. The bar is hidden and detached only when a child tagged 999 is
		// present.
		if(Rc.cfg.QuanShangID==2900)
			return;
		if(m_vProgressBar!=null){
			m_vProgressBar.setVisibility(View.GONE);
			if(getViewByTag(999)!=null){
				removeView(m_vProgressBar);
			}
		}
	}
	
	public void ChangePage(Dd pageState, View v, int nToPageType, String infostring,boolean bSavePage,boolean bViewFlow) {
	}

	public void addView(View v, String stag) {
		// A view already present under the same tag is detached first, then made visible, tagged
		// when stag is non-empty, unfocused and added. With an empty stag the view keeps its own
		// tag, which the tag lookups rely on.
		if (v != null) {
			removeView(v);
			if (v.getVisibility() != VISIBLE)
				v.setVisibility(VISIBLE);
			if (!Pub.IsStringEmpty(stag))
				v.setTag(stag);
			v.clearFocus();
			this.addView(v);
		}
	}
	
	public void addPage(){
	}

	@Override
	public void removeView(View v) {
		// Views without a tag are ignored. v is removed only when some child has the same tag and
		// that tag is positive; the loop stops at the first match. It is v itself that is hidden
		// and removed, not the matching child.
		if(v==null||v.getTag()==null)
			return;
		int vtag = Pub.parseInt(v.getTag().toString());
		View tv;
		int tag;
		int nCount = this.getChildCount();
		for (int i = 0; i < nCount; i++) {
			tv = getChildAt(i);
			tag = Pub.parseInt(tv.getTag().toString());
			if (vtag >0&&tag == vtag) {
				v.setVisibility(GONE);
				super.removeView(v);
				break;
			}
		}
	}
	
	public View getViewByTag(int vtag){
		// Returns the first child whose tag parses to vtag. A negative vtag returns null without
		// searching.
		if (vtag>= 0) {
			View tv;
			int tag;
			int nCount = this.getChildCount();
			for (int i = 0; i < nCount; i++) {
				tv = getChildAt(i);
				tag = Pub.parseInt(tv.getTag().toString());
				if (tag == vtag) {
					return tv;
				}
			}
		}
		return null;
	}
	
	public void RemoveAllViews(int []pExceptId){
		int tag;
		int nCount = this.getChildCount();
		View v = null;
		try{
			// Children are visited from last to first, so each removal does not shift the indices
			// still to be visited. Tags 1501 to 1504, 1098 and 1099 are always kept.
			while(nCount>0){
				v = getChildAt(--nCount);
				tag = Pub.parseInt(v.getTag().toString());
				if (tag!=1501
						&&tag!=1502
						&&tag!=1503
						&&tag!=1504
						&&tag!=1099
						&&tag!=1098){
					// pExceptId is searched with Arrays.binarySearch, so it must be sorted
					// ascending or listed tags may still be removed. Any exception ends the sweep
					// and is logged.
					if(pExceptId==null||Arrays.binarySearch(pExceptId,tag)<0){
						super.removeView(v);
					}
				}
			}
		}catch(Exception ex){
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
	}
	
	public CanvasInterface getCanvasInterface(View v){
		try{
			// The result comes from m_vCommView. A MyScrollView is unwrapped to its inner view.
			// Null is returned when neither is a CanvasInterface or an error occurs.
			if(m_vCommView instanceof MyScrollView){
				View msv = ((MyScrollView)m_vCommView).m_pView;
				if(msv!=null&&msv instanceof CanvasInterface){
					return (CanvasInterface)msv;
				}
			}else if(m_vCommView instanceof CanvasInterface){
				return (CanvasInterface)m_vCommView;
			}
		}catch(Exception ex){
		}
		return null;
	}
	
	public Dd getDd(View v){
		Dd dd = null;
		try{
			if(v !=null){
				// Returns the d field of a FormBase or LayoutBase, looking inside a MyScrollView
				// first. Null input, other view types and errors give null.
				if(v instanceof MyScrollView){
					View msv = ((MyScrollView)v).m_pView;
					if(msv!=null){
						if(msv instanceof FormBase)
							dd = ((FormBase)msv).d;
						else if(msv instanceof LayoutBase)
							dd = ((LayoutBase)msv).d;
					}
				}else if(v instanceof FormBase)
					dd = ((FormBase)v).d;
				else if(v instanceof LayoutBase)
					dd = ((LayoutBase)v).d;
			}
		}catch(Exception ex){
		}
		return dd;
	}
	
	public void CancelRefreshTimer(View v){
		try{
			// Only CanvasInterface views have their refresh timer cancelled. Other views and any
			// errors are ignored.
			if(v !=null&&v instanceof CanvasInterface)
				((CanvasInterface)v).CancelRefreshTimer();
		}catch(Exception ex){
		}
	}
	
	public void BackPage(View v,String popPageType){
	}
	
	public void BackFromActivity(int nPageType){
		
	}
	
	public boolean HaveNotToolBar(){
		return false;
	}
	
	/**
	 * The outer list returns true. Any other type goes to the inner switch, whose list returns
	 * false. 1006 sits in both lists, but the outer case matches first, so it is true. Examples:
	 * 1604 gives true and 2101 gives false.
	 */
	public boolean IsBaseView(int nPageType){
		boolean bBaseView = true;
		switch(nPageType){
		case 1004:
		case 1006:
		case 1010:
		case 1011:
		case 1012:
		case 1013:
		case 1017:
		case 1018:
		case 1020:
		case 1021:
		case 1022:
		case 1025:
		case 1030:
		case 1035:
		case 1037:
		case 1107:
		case 1134:
		case 1150:
		case 1151:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1188:
		case 1189:
		case 1190:
		case 1192:
		case 1193:
		case 1194:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1200:
		case 1205:
		case 1206:
		case 1207:
		case 1209:
		case 1210:
		case 1211:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1218:
		case 1236:
		case 1237:
		case 1238:
		case 1239:
		case 1240:
		case 1241:
		case 1242:
		case 1250:
		case 1251:
		case 1252:
		case 1253:
		case 1284:
		case 1285:
		case 1286:
		case 1288:
		case 1289:
		case 1501:
		case 1502:
		case 1511:
		case 1513:
		case 1518:
		case 1524:
		case 1525:
		case 1527:
		case 1528:
		case 1529:
		case 1530:
		case 1533:
		case 1534:
		case 1535:
		case 1536:
		case 1537:
		case 1542:
		case 1543:
		case 1544:
		case 1549:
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
		case 1601:
		case 1602:
		case 1603:
		case 1604:
		case 1605:
		case 1606:
		case 1607:
		case 1608:
		case 1609:
		case 1610:
		case 1612:
		case 1614:
		case 1615:
		case 1616:
		case 1617:
		case 1618:
		case 1619:
		case 1620:
		case 1621:
		case 1622:
		case 1623:
		case 1624:
		case 1625:
		case 1627:
		case 1630:
		case 1631:
		case 1632:
		case 1634:
		case 1635:
		case 1636:
		case 1901:
		case 1902:
		case 1903:
		case 1904:
		case 1908:
		case 1909:
		case 1943:
		case 1944:
		case 1946:
		case 1950:
		case 1951:
		case 1959:
		case 1960:
		case 1961:
		case 1962:
		case 1963:
		case 1964:
		case 1965:
		case 1966:
		case 1969:
		case 1970:
		case 1971:
		case 1979:
		case 1980:
		case 1981:
		case 2004:
		case 2005:
		case 2008:
		case 2115:
		case 2149:
		case 2150:
		case 2157:
		case 2158:
		case 2159:
		case 2608:
		case 2609:
		case 2610:
		case 2611:
		case 2671:
		case 4042:
		case 4075:
		case 4076:
		case 4077:
		case 4118:
		case 4119:
		case 4351:
		case 4380:
		case 4381:
		case 4382:
		case 4501:
		case 4614:
		case 4626:
		case 4639:
		case 4680:
		case 4681:
		case 4682:
		case 4683:
		case 10021:
		case 10061:
		case 10062:
		case 10064:
		case 10090:
		case 10422:
		case 10600:
		case 10601:
		case 10602:
		case 10603:
		case 10604:
		case 12333:
		case 12334:
		case 12396:
		case 12847:
		case 15031:
		case 15032:
		case 50501:
		case 50502:
		case 50521:
		case 50523:
		case 50524:
			break;
		default:
			switch(nPageType){
			case 1006:
			case 1061:
			case 1062:
			case 1115:
			case 1220:
			case 1221:
			case 1287:
			case 1290:
			case 1291:
			case 1292:
			case 1293:
			case 1547:
			case 1900:
			case 1905:
			case 1906:
			case 1907:
			case 1953:
			case 1956:
			case 1957:
			case 2101:
			case 2102:
			case 2129:
			case 2134:
			case 2500:
			case 2536:
			case 2600:
			case 2601:
			case 2672:
			case 3011:
			case 3515:
			case 4000:
			case 4019:
			case 4045:
			case 4046:
			case 4047:
			case 4048:
			case 4072:
			case 4073:
			case 4089:
			case 4101:
			case 4120:
			case 4151:
			case 4251:
			case 4263:
			case 4354:
			case 4379:
			case 4451:
			case 4611:
			case 4631:
			case 4671:
			case 4692:
			case 4700:
			case 4791:
			case 4811:
			case 4812:
				bBaseView = false;
				break;
			// Remaining types are true only as listed: 1600 and 1003 always; 1000 when
			// m_nIndexType is non-zero or QuanShangID is 2200 or 2800; 2001 for 1000, 1001 or
			// 2100; 2107 and 4009 for 3000; 2050 for 1300. Any other type is false.
			default:
				//手机，平板通用
				if((nPageType==1000&&(Rc.GetIns().m_nIndexType!=0
						||Rc.cfg.QuanShangID==2200||Rc.cfg.QuanShangID==2800))
						||(nPageType==2001
							&&(Rc.cfg.QuanShangID==1000
								||Rc.cfg.QuanShangID==1001
								||Rc.cfg.QuanShangID==2100))
						||((nPageType==2107
								||nPageType==4009)
								&&Rc.cfg.QuanShangID==3000)
						||nPageType==1600
						||nPageType==1003
						||(nPageType==2050&&Rc.cfg.QuanShangID==1300))
					bBaseView = true;
				else
					bBaseView = false;
				break;
			}
		}
		return bBaseView;
	}
	
	public boolean IsHalfHqView(int nPageType){
		// True only for 1246, 1247, 1248 and 1254.
		boolean bHalfHqView = false;
		switch(nPageType){
		case 1248:
		case 1246:
		case 1247:
		case 1254:
			bHalfHqView = true;
			break;
		}
		return bHalfHqView;
	}
	
	/**
	 * 某些页面显示最新股票名称与代码
	 * 
	 * @param nGetValueType 0:不换行，1:名称与代码间换行
	 * @return 股票名称与代码
	 */
	public String StockNameCode(int nGetValueType){
		// Starts as two spaces. Type 0 gives "name  code", e.g. "ABC  123456". Type 1 gives
		// "name\ncode", or "  \ncode" when the name is empty. Any other type returns just the two
		// spaces.
		String info = "  ";
		Log.i("stockdebug","FormBase.m_StockName+FormBase.m_StockCode1= "+FormBase.m_StockName+",code"+FormBase.m_StockCode);
		switch (nGetValueType) {
		case 0://无换行
			if(!Pub.IsStringEmpty(FormBase.m_StockName))
				info = FormBase.m_StockName.trim() + info;
			if(!Pub.IsStringEmpty(FormBase.m_StockCode))
				info += FormBase.m_StockCode.trim();
			break;
		case 1://换行
			if(!Pub.IsStringEmpty(FormBase.m_StockName))
				info = FormBase.m_StockName.trim();
			if(!Pub.IsStringEmpty(FormBase.m_StockCode))
				info +="\n"+FormBase.m_StockCode.trim();
			break;
		default:
			break;
		}
		Graphics m_pGraphics = new Graphics();
		m_pGraphics.SetTextSize(Rc.GetIns().getMainFont());
		// The text is measured in the main font and 20 is added. The result is stored in
		// nStockTextViewWidth as a side effect of building the string.
		nStockTextViewWidth = (int)m_pGraphics.stringWidth_pjl(info, Rc.GetIns().getMainFont())+20;
		return info;
	}
	
	public void resetFont(){
		
	}
	/**
	 * Empty, so children are positioned only when a subclass overrides this.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(oldh>0&&oldw>0){
			if(w<=oldw&&h<oldh){// 宽高变小了
				if(Rc.m_nWebViewTouchX>0&&Rc.m_nWebViewTouchY>0&&Rc.m_nWebViewTouchY>=h){// 触屏位置有效，且位于可见区域之外
					// Y is at least h here, so nOff is zero or negative. A touch exactly at h
					// gives 0, which becomes -200. Example: h 800 and touch Y 900 give -100, then
					// -120 after the gap. Resetting the touch afterwards means one touch causes
					// one shift.
					int nOff = h-Rc.m_nWebViewTouchY;
					if (nOff >= 0) {
						nOff = -200;
					}
					nOff = nOff - 20;// 多留一点空隙
					int nCount = this.getChildCount();
					if (nCount > 0) {
						for (int i = 0; i < nCount; i++) {
							View view = this.getChildAt(i);
							// 子视图整体上移
							view.offsetTopAndBottom(nOff);
						}
					}
					Rc.m_nWebViewTouchX = 0;
					Rc.m_nWebViewTouchY = 0;
				}
			}
		}
		
	}
}
