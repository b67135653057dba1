/*
 * Hosts a stack of WebViews inside a vertical layout and shows one at a time as child 0, keeping
 * earlier pages alive for back navigation. loadUrl normalises a URL and lets TztWebViewDealUrlData
 * intercept action URLs. Otherwise addRecentUrl decides whether newWebView builds a new view or
 * popWebViewWithUrl reshows a cached one. Two structures share the state: an ordered list of
 * query-stripped URLs whose last entry is the page on screen, and a map from those same keys to
 * their views. goBack and closeCurrWebView pop that list, and listener getters let the host and
 * the page bridge reach outside handlers.
 */
package com.allaza.android.simple.tool.web;

import TelneTia.HS2013;
import TelneTia.Request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.MyWebViewDownLoadListener;
import com.allaza.android.simple.base.WebLayoutBase;
import com.allaza.android.simple.httpServer.TztNewProxySetting;
import com.allaza.android.simple.httpServer.TztWebHttpServer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class TztWebView extends LinearLayout {
	// layout
	private LinkedList<String> m_AyWebViewWithUrl = new LinkedList<String>(); 
	private Context pContext;
	
	/**
	 * Views cached per query-stripped URL, using the same keys as m_AyWebViewWithUrl, so a page
	 * can be shown again without reloading it.
	 */
	private Map<String, View> m_AyWebViewList = new HashMap<String, View>();
	private WebLayoutBase pWeblayoutbase;
	private TztWebHttpServer pAjaxEngine;

	// TZTWebView Work
	private TztWebViewJavaScriptCallBack pTztWebViewJavaScriptCallBack;
	/**
	 * JavaScript statement that GoBackOnLoad() runs; a page can replace it through getTitle, and
	 * it falls back to GoBackOnLoad(); after every run.
	 */
	private String _DefGoBackOnLoadMethod = "GoBackOnLoad();";
	
	/**
	 * Trade login state last reported to the page; when Rc.isTradeLogined differs from it,
	 * GoBackOnLoad also runs LoginOnLoad() and stores the new state.
	 */
	private boolean m_bIsLoginChanged = false;
	private boolean m_bIsScrollToTop = true;
	private boolean _bIsDeleteView = true; //打开已缓存的URL时是否替换View
	private boolean _bIsReload = false; //判断是否重新加载页面
	
	// 接口任务
	private TztWebViewProgressListener pTztWebViewProgressListener;
	private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener;
	private TztWebViewRequestListener pTztWebViewRequestListener;
	private TztWebViewAudioListener pTztWebViewAudioListener;
	private TztWebViewCERRequestListener pTztWebViewCERRequestListener;
	private TztWebViewCheckUpdateListener pTztWebViewCheckUpdateListener;
	private TztWebViewDealUrlData pTztWebViewDealUrlData;
	
	public TztWebView(Context context)
	{
		super(context);
		pContext = context;
		m_AyWebViewList.clear();
		m_AyWebViewWithUrl.clear();
		this.setOrientation(LinearLayout.VERTICAL);
		// Action URLs reach this helper from loadUrl and from the JavaScript bridge.
		pTztWebViewDealUrlData = new TztWebViewDealUrlData(getContext(), this);
	}
	
	public TztWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		pContext = context;
		m_AyWebViewList.clear();
		m_AyWebViewWithUrl.clear();
		pTztWebViewDealUrlData = new TztWebViewDealUrlData(getContext(), this);
	}
	
	public TztWebView(WebLayoutBase weblayoutbase, Context context)
	{
		this(context);
		pWeblayoutbase = weblayoutbase;
	}
	
	/**
	 * Builds and configures a WebView for strUrl, registers it in the view cache under the URL
	 * without its query, and starts loading it; the caller must attach it. Example: for a.htm?x=1
	 * the key is a.htm, and an earlier detached view under that key is destroyed first.
	 */
	@SuppressLint("NewApi")
	public WebView newWebView(final String strUrl)
	{
		final WebView vCurWebView = new WebView(this.getContext());

		{
			vCurWebView.setDownloadListener(new MyWebViewDownLoadListener(this.getContext()));
			LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lParams.weight = 1;
			vCurWebView.setScrollbarFadingEnabled(false);	
			vCurWebView.setLayoutParams(lParams);
			vCurWebView.setVerticalScrollBarEnabled(false);
			vCurWebView.setHorizontalScrollBarEnabled(false);
		    
			vCurWebView.getSettings().setJavaScriptEnabled(true);
			if(strUrl.startsWith(TztWebHttpServer.getServerAddrPort() + "/") || strUrl.startsWith("file:///android_asset/"))//只给本地服务器和本地资源的页面
				vCurWebView.addJavascriptInterface(new TztWebViewJavaScript(this), "MyWebView");//添加一个对象, 让JS可以访问该对象的方法
			vCurWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			vCurWebView.requestFocusFromTouch();
			vCurWebView.requestFocus();
			vCurWebView.setWebChromeClient(new TztWebViewChromeListener(null, vCurWebView));
			vCurWebView.setWebViewClient(new TztWebViewClientListener(this));
			vCurWebView.setBackgroundColor(Color.TRANSPARENT);
			vCurWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// Returns false for every action, so the WebView still handles the touch itself; the
			// listener only regains focus and records where the finger was released.
			vCurWebView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					switch (event.getAction()) 
					{
					case MotionEvent.ACTION_DOWN:
						{  
							//如果onToucnEvent事件没有被点中的view消费掉(没有消费的话就没有焦点).很多控件和画面如果没焦点,就无法进行操作
							//到这里是点击操作,如果当前没焦点就给个焦点.注意请求焦点不能影响事件的传递(照顾到可能改变了地址的其他的view来实现点击事件)
							if(!v.hasFocus())
							{
								v.requestFocus();
							}
							// Rc.m_nWebViewTouchX/Y hold the raw screen point of the last release
							// and are zeroed on each press, so a reader sees 0,0 while a finger is
							// down.
							Rc.m_nWebViewTouchX = 0;
							Rc.m_nWebViewTouchY = 0;
							break; 
						}
					case MotionEvent.ACTION_MOVE:
						{
							break;
						}
					case MotionEvent.ACTION_UP: 
						{
							//到这里是点击操作,如果当前没焦点就给个焦点.注意请求焦点不能影响事件的传递(照顾到可能改变了地址的其他的view来实现点击事件)
							if(!v.hasFocus())
							{
								v.requestFocus();
							}
							Rc.m_nWebViewTouchX = (int)event.getRawX();
							Rc.m_nWebViewTouchY = (int)event.getRawY();
							break;
						}
					}
					return false;
				}
			});
		}
		if(m_AyWebViewList == null)
		{
			m_AyWebViewList = new HashMap<String, View>();
			m_AyWebViewList.clear();
		}
		
		int nWenHaoPos = strUrl.indexOf("?");
		String tempUrl = strUrl; 
		if(nWenHaoPos > 0) {
			tempUrl = strUrl.substring(0, nWenHaoPos);
		}
		if (tempUrl != null && tempUrl.length() > 0) {
			if(m_AyWebViewList.get(tempUrl) != null) 
			{
				View oldView = m_AyWebViewList.remove(tempUrl);
				// A previous view that is still attached is only dropped from the map and is not
				// destroyed.
				if(oldView instanceof WebView && oldView.getParent() == null)
					((WebView) oldView).destroy();
			}
			m_AyWebViewList.put(tempUrl, vCurWebView);
		}

		// State 1 means getCurrNetState found a default proxy while wifi was not connected and
		// airplane mode was off. In that case loopback pages go through the local server's port as
		// a proxy, other pages get an empty proxy, and the load is deferred with post.
		if(getCurrNetState() == 1){
			if(strUrl.startsWith("http://127.0.0.1"))
			{
				TztNewProxySetting.setProxy(vCurWebView, "127.0.0.1", TztWebHttpServer.port);
			}else
			{
				TztNewProxySetting.setProxy(vCurWebView, "", 0);
			}
			vCurWebView.post(new Runnable() {
				@Override
				public void run() {
					vCurWebView.loadUrl(strUrl);
				}
			});
		}else{
			vCurWebView.loadUrl(strUrl);
		}
			
		return vCurWebView;
	}	
	
	public void setWebServer(TztWebHttpServer ajaxEngine)
	{
		pAjaxEngine = ajaxEngine;
	}
	
	public WebLayoutBase getWebLayoutBase()
	{
		return pWeblayoutbase;
	}
	
	public void loadUrl(final String URL)
	{
		if(URL != null && URL.length() > 0)
		{
			// The local HTTP server is started on demand the first time a loopback URL is
			// requested.
			if(Rc.GetIns().m_pHttpServer == null && URL.startsWith("http://127.0.0.1"))
			{
				Rc.GetIns().startHttpServer();
			}
			//相对地址:加入本地服务器地址
			String strUrl = URL;
			{
				// Example: /index.htm becomes the server address and port followed by /index.htm;
				// absolute URLs are left alone.
				if(!URL.startsWith("http://") && URL.startsWith("/"))
					strUrl = TztWebHttpServer.getServerAddrPort() + URL;
			}
			
			//解析URL包括参数
			String tempUrl = strUrl.toLowerCase();
			// Parameters follow the first ? and have one trailing / dropped; for
			// page.htm?a=1&&b=2/ the text a=1&&b=2 goes to Pub.GetMapValue with the && separator.
			// The action check receives the lowercased URL.
			int nWenHaoPos = strUrl.indexOf("?");
			Map<String, String> valueMap = new HashMap<String, String>();
			String urlParam = "";
			if(nWenHaoPos > 0)
			{
				urlParam = strUrl;
				if(urlParam.endsWith("/"))
					urlParam = urlParam.substring(nWenHaoPos+1, urlParam.length()-1);
				else
					urlParam = urlParam.substring(nWenHaoPos+1, urlParam.length());

				Pub.GetMapValue(urlParam,null,valueMap,"&&",false);
			}
			//处理特殊类型的URL
			if(getTztWebViewDealUrlData().IsActionPageType(tempUrl, valueMap, urlParam))
			{
				//此情况下,不再加载URL页面.相当于屏蔽了url
			}else{
				// Only http, https and asset URLs change the page stack; any other URL is loaded
				// into the current WebView, if one exists.
				if(strUrl.startsWith("http://") || strUrl.startsWith("https://") || strUrl.startsWith("file:///android_asset/"))
				{
					// The old view is detached first, so the view added next becomes child 0,
					// which getCurWebView treats as current.
					this.removeAllViews();
					if(strUrl.startsWith("http://127.0.0.1:8888"))
						strUrl = TztWebHttpServer.getServerAddrPort() + strUrl.substring("http://127.0.0.1:8888".length(), strUrl.length());
					// addRecentUrl returns false only when the URL is already stacked and replace
					// mode is off; the cached view is then shown again instead of a new one being
					// built. Example: with stack [A, B], loading A with replace on gives [B, A]
					// and a fresh view for A; with replace off the stack also ends as [B, A], but
					// A's old view is reused.
					if(addRecentUrl(strUrl))
					{
						this.addView(newWebView(strUrl));
					}else
					{
						popWebViewWithUrl(strUrl);
					}
				}
				else
				{
					if(this.getCurWebView() != null)
						this.getCurWebView().loadUrl(strUrl);
				}
				// The local server is pointed at this view whenever a loopback page is loaded.
				if(strUrl.startsWith("http://127.0.0.1") && this.pAjaxEngine != null)
					this.pAjaxEngine.setWebLayout(this);
				if(pWeblayoutbase != null)
					pWeblayoutbase.ChangeToolBarSelBtn(strUrl);
			}
		}
	}
	
	/**
	 * Only the URL list is cleared; cached views stay in m_AyWebViewList and the current view
	 * stays attached, so canGoBack then depends on the page's own history.
	 */
	public void ClearWebViewCache()//清除WEBVIEW缓存
	{
		m_AyWebViewWithUrl.clear();
	}
	
	public void setWebTextSize(WebSettings.TextSize nTextSize)
	{
		if(this.getCurWebView() != null)
		{
			WebSettings settings = this.getCurWebView().getSettings();
			settings.setTextSize(nTextSize);
		}
	}

	// 显示已缓存的URL对应的窗口
	public void popWebViewWithUrl(String strUrl) 
	{
		//如果有url的缓存和缓存的view,就把该view重新显示;不替换View时调用javascript:OnRefreshWebView()
		int nWenHaoPos = strUrl.indexOf("?");
		if(nWenHaoPos > 0)
			strUrl = strUrl.substring(0, nWenHaoPos);
		// Does nothing unless the query-stripped URL is in the list and the map is non-empty.
		// Otherwise it moves the URL to the end and attaches its cached view, so callers must
		// clear the layout first.
		if (m_AyWebViewList.size() > 0 && m_AyWebViewWithUrl.size() > 0 && 
				m_AyWebViewWithUrl.indexOf(strUrl) >= 0) {
			m_AyWebViewWithUrl.remove(strUrl);
			m_AyWebViewWithUrl.addLast(strUrl);
			WebView web = (WebView)m_AyWebViewList.get(m_AyWebViewWithUrl.getLast());
			if(web != null)
			{
				this.addView(web);
				
				// With replace mode off the page is not reloaded; page progress is stopped and the
				// page's OnRefreshWebView() script runs instead.
				if(!IsReplaceView())
				{
					if(this.getTztWebViewProgressListener() != null)
					{
						this.getTztWebViewProgressListener().StopPageProgress();
					}
					web.loadUrl("javascript:OnRefreshWebView();");
				}
			}
		}
	}
	
	/**
	 * Pops the shown URL and its cache entry without destroying that view, then attaches the view
	 * of the new last URL if any views remain; failures during the swap are caught and printed.
	 */
	public void closeCurrWebView()
	{
		if(this.m_AyWebViewWithUrl.size() > 0)
		{
			String strLastUrl = this.m_AyWebViewWithUrl.getLast();
			this.m_AyWebViewWithUrl.remove(strLastUrl);
			this.m_AyWebViewList.remove(strLastUrl);
			try {
				if (this.m_AyWebViewList.size() > 0) {
					this.removeAllViews();
					this.addView(this.m_AyWebViewList.get(this.m_AyWebViewWithUrl.getLast()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//增加最近网址
	public boolean addRecentUrl(String strUrl) {
		if(m_AyWebViewWithUrl == null)
		{
			m_AyWebViewWithUrl = new LinkedList<String>();
			m_AyWebViewWithUrl.clear();
		}
		int nWenHaoPos = strUrl.indexOf("?");
		if(nWenHaoPos > 0) 
		{
			strUrl = strUrl.substring(0, nWenHaoPos);
		}
		if (m_AyWebViewWithUrl.size() <= 0) {
			m_AyWebViewWithUrl.addLast(strUrl);
		} else {
			if(m_AyWebViewWithUrl.indexOf(strUrl) < 0)
			{
				m_AyWebViewWithUrl.addLast(strUrl);
			}else{
				if(!IsReplaceView())//处理界面不替换的情况
					return false;
				m_AyWebViewWithUrl.remove(strUrl);
				m_AyWebViewWithUrl.addLast(strUrl);
			}
		}
		return true;
	}
	
	public boolean canGoBack()
	{
		// True if the shown page has in-page history or another cached page lies beneath it.
		return (this.getCurWebView() != null && this.getCurWebView().canGoBack() ||
				  m_AyWebViewWithUrl.size() > 1);
	}
	
	public void reload()
	{
		if(this.getCurWebView() != null)
		{
			// Setting this flag makes the next getTztWebViewProgressListener call return null
			// once, so the reload runs without progress callbacks.
			_bIsReload = true;
			this.getCurWebView().reload();
		}
		else
			return;
		
		// Every cached view is reloaded too, not only the visible one.
		for(Map.Entry<String,View> entry:m_AyWebViewList.entrySet())
		{
			View tempView = entry.getValue();
			if(tempView instanceof WebView)
			{
				((WebView) tempView).reload();
			}
		}
	}
	
	public void goBack()
	{
		//当前页面有历史纪录时先在页面内后退,否则弹出上一个缓存的URL页面
		if(this.getCurWebView() != null && this.getCurWebView().canGoBack())
			this.getCurWebView().goBack();
		else
		{
			// When in-page history is used up, the top URL and its cache entry are popped. An
			// empty stack makes the host finish through OnFinishCurrentView; otherwise the
			// previous cached view is attached.
			this.removeAllViews();
			if(this.m_AyWebViewWithUrl.size() > 0)
			{
				String strLastUrl = this.m_AyWebViewWithUrl.getLast();
				this.m_AyWebViewWithUrl.remove(strLastUrl);
				this.m_AyWebViewList.remove(strLastUrl);
				if(this.m_AyWebViewWithUrl.size() <= 0)
				{
					if(this.getTztWebViewClientUrlDealListener() != null)
						this.getTztWebViewClientUrlDealListener().OnFinishCurrentView();
				}else{
					strLastUrl = this.m_AyWebViewWithUrl.getLast();
					WebView web = (WebView)this.m_AyWebViewList.get(strLastUrl);
					if(web != null)
					{			
						getCurrNetState();
						this.addView(web);
					}
				}
			}
		}
		
		if((this.getCurWebView() != null) && (this.getCurWebView().getUrl().startsWith("http://127.0.0.1")))//本地服务器页面返回时调用GoBackOnLoad
			GoBackOnLoad();
		
		if(m_bIsScrollToTop && this.getCurWebView() != null)	//判断是否要滚到最上面
			this.getCurWebView().scrollTo(0, 0);
	}
	
	public void getContent(String strJSFunction, TztWebViewJavaScriptCallBack callback)
	{
		if(this.getCurWebView() != null)
		{
			// Only one callback is held, and a newer call replaces a pending one. The page
			// evaluates strJSFunction and passes the result to MyWebView.getContent, which
			// TztWebViewJavaScript forwards to this callback.
			pTztWebViewJavaScriptCallBack = callback;
			this.getCurWebView().loadUrl("javascript:window.MyWebView.getContent("+strJSFunction+");");
		}
	}
	
	public TztWebViewJavaScriptCallBack getTztWebViewJavaScriptCallBack()
	{
		return pTztWebViewJavaScriptCallBack;
	}
	
	public void setGoBackOnLoadMethod(String sGoBackOnLoadMethod)
	{
		if(sGoBackOnLoadMethod != null && sGoBackOnLoadMethod.length() > 0)
			this._DefGoBackOnLoadMethod = sGoBackOnLoadMethod;
	}
	
	public String getGoBackOnLoadMethod()
	{
		return this._DefGoBackOnLoadMethod;
	}
	
	public void GoBackOnLoad()
	{
		GoBackOnLoad(this._DefGoBackOnLoadMethod);
	}
	
	public void GoBackOnLoad(String sGoBackOnLoadMethod)
	{
		//登录状态变化时,通知页面重新加载登录信息
		if(sGoBackOnLoadMethod == null || sGoBackOnLoadMethod.length() <= 0)
			sGoBackOnLoadMethod = "GoBackOnLoad();";
		if(this.getCurWebView() != null)
		{
			this.getCurWebView().loadUrl("javascript:"+sGoBackOnLoadMethod);
			if(this.m_bIsLoginChanged != Rc.isTradeLogined)
			{
				m_bIsLoginChanged = Rc.isTradeLogined;
				this.getCurWebView().loadUrl("javascript:LoginOnLoad();");
			}
			// Resetting here means a script set through setGoBackOnLoadMethod is used for one
			// GoBackOnLoad only.
			this.setGoBackOnLoadMethod("GoBackOnLoad();");
		}	
	}

	public String getUrl()
	{
		if(this.getCurWebView() != null)
			return this.getCurWebView().getUrl();
		return "";
	}
	
	public WebView getCurWebView()
	{
		WebView vTztWebView = null;
		// The first child is taken as the current page and cast to WebView; the result is null
		// when the layout is empty.
		if(this.getChildCount() > 0)
			vTztWebView = (WebView)this.getChildAt(0);
		return vTztWebView;
	}

	public String getTitle()
	{
		// The request is asynchronous: the value of the page's GoBackOnLoad element becomes the
		// next GoBackOnLoad script when the page answers, not before this method returns.
		this.getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack()
		{
			@Override
			public void OnCallBack(Object object)
			{
				TztWebView.this.setGoBackOnLoadMethod((String)object);
			}
		});
		String sTitle = "";
		if(this.getCurWebView() != null)
		{
			sTitle = this.getCurWebView().getTitle();
			// Null titles, and titles beginning with the loopback address, are returned as an
			// empty string.
			if((sTitle != null) && sTitle.startsWith("http://127.0.0.1"))
			{
				sTitle = "";
			}else if(sTitle == null)
			{
				sTitle = "";
			}
		}
		return sTitle;
	}
	
	public void setTztWebViewProgressListener(TztWebViewProgressListener object)
	{
		pTztWebViewProgressListener = object;
	}
	
	public TztWebViewProgressListener getTztWebViewProgressListener()
	{
		//处理也要不要加载progress
		TztWebViewProgressListener pProgressListener = pTztWebViewProgressListener;

		// Consumes the one-shot reload flag: the first call after reload() returns null, and later
		// calls return the stored listener.
		if(_bIsReload)
		{
			_bIsReload = false;
			pProgressListener = null;
		}else
		{
			pProgressListener = pTztWebViewProgressListener;
		}
		
		return pProgressListener;
	}

	public void setTztWebViewClientUrlDealListener(TztWebViewClientUrlDealListener object)
	{
		pTztWebViewClientUrlDealListener = object;
	}
	
	public TztWebViewClientUrlDealListener getTztWebViewClientUrlDealListener()
	{
		return pTztWebViewClientUrlDealListener;
	}
	
	public void setTztWebViewRequestListener(TztWebViewRequestListener object)
	{
		pTztWebViewRequestListener = object;
	}
	
	public TztWebViewRequestListener getTztWebViewRequestListener()
	{
		return pTztWebViewRequestListener;
	}
	
	public void setTztWebViewAudioListener(TztWebViewAudioListener object)
	{
		pTztWebViewAudioListener = object;
	}
	
	public TztWebViewAudioListener getTztWebViewAudioListener()
	{
		return pTztWebViewAudioListener;
	}
	
	public TztWebViewDealUrlData getTztWebViewDealUrlData()
	{
		return pTztWebViewDealUrlData;
	}
	
	public void setTztWebViewCERRequestListener(TztWebViewCERRequestListener object)
	{
		pTztWebViewCERRequestListener = object;
	}
	
	public TztWebViewCERRequestListener getTztWebViewCERRequestListener()
	{
		return pTztWebViewCERRequestListener;
	}
	
	public void setTztWebViewCheckUpdateListener(TztWebViewCheckUpdateListener object)
	{
		pTztWebViewCheckUpdateListener = object;
	}
	
	public TztWebViewCheckUpdateListener getTztWebViewCheckUpdateListener()
	{
		// A default listener is created on first use, and it reloads all pages when an update
		// check finishes.
		if(pTztWebViewCheckUpdateListener == null)
		{
			pTztWebViewCheckUpdateListener = new TztWebViewCheckUpdateListener() 
			{

				@Override
				public void OnCheckUpdateFinish(Request request, HS2013 Ans, JSONObject jsonObject) 
				{
					TztWebView.this.reload();
				}
			};
		}
		return pTztWebViewCheckUpdateListener;
	}
	
	public void doHttpServerScrollToTop()
	{
		if(this.getCurWebView() != null) 
		{
		   if(m_bIsScrollToTop) 
		   {
			   this.getCurWebView().scrollTo(0, 0);
		   }
       }
		
	}
	@Override
	public void setBackgroundColor(int color)
	{
		super.setBackgroundColor(color); 
		// The colour is also passed to the shown WebView, which newWebView otherwise makes
		// transparent.
		if(this.getCurWebView() != null)
			this.getCurWebView().setBackgroundColor(color);
	}

	
	 /**
	  * Returns 2 when wifi is on and connected, when airplane mode is on, or when no default proxy
	  * host and port are set. It returns 1 only when a default proxy exists and neither earlier
	  * check matched; the -1 start value is never returned.
	  */
	 public int getCurrNetState()
	 {
		boolean bEnd = false;
		int nowConnectType = -1;
		//检查wifi
	    if(!bEnd){
	    	int isWifi = Settings.System.getInt(pContext.getContentResolver(), Settings.System.WIFI_ON, 0);
			if(isWifi == 1){
				ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if(info != null && info.getState() == NetworkInfo.State.CONNECTED){
					bEnd = true;
					nowConnectType = 2;
				}
			}
		}
		//检查飞行模式
		if(!bEnd){
			int isFly = Settings.System.getInt(pContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
			if(isFly == 1){
				bEnd = true;
				nowConnectType = 2;
			}
		}
		//检查ap代理
		if(!bEnd){
			if((Proxy.getDefaultHost() != null)&&(Proxy.getDefaultPort() != -1)){
				nowConnectType = 1;		
			}else{
				nowConnectType = 2;
			}
		}
		return nowConnectType;
	 }

	/**
	 * Parses strUrl through Pub.GetMapValue with the & separator for actions 2608, 2615, 10050 and
	 * 10051 and with && for every other action. Each value is then URI-decoded into a new map, so
	 * %20 becomes a space; null or empty input gives an empty map.
	 */
	public static Map<String, String> onDealParamsWithAction(int nAction, String strUrl) {
		Map<String, String> ayRetMap = new HashMap<String, String>();
		ayRetMap.clear();
		if (strUrl != null && strUrl.length() > 0) {
			switch (nAction) {
			case 2608:
			case 2615:
			case 10050:
			case 10051:
				Pub.GetMapValue(strUrl, null, ayRetMap, "&", false);
				break;
			default:
				Pub.GetMapValue(strUrl, null, ayRetMap, "&&", false);
				break;
			}
		}
		
		if (ayRetMap.size() > 0) {
			Map<String, String> tempMap = new HashMap<String, String>();
			tempMap.clear();
			for (Map.Entry<String, String> entry : ayRetMap.entrySet()) {
				tempMap.put(entry.getKey(), Uri.decode(entry.getValue()));// 同时解析各参数的Value内容
			}
			ayRetMap.clear();
			ayRetMap = tempMap;
		}
		return ayRetMap;
	}
	
	public void setScrollToTop(boolean isScrollToTop)
	{
		m_bIsScrollToTop = isScrollToTop;
	}
	
	/**
	 * 是否有设置推送向滚屏命令
	 */
	public boolean isNeedScrollToTop()
	{
		return m_bIsScrollToTop;
	}
	
	/**
	 * 设置控件是否替换
	 */
	public void setReplaceView(boolean bDelete)
	{
		// When false, reopening a stacked URL reuses its cached view and runs OnRefreshWebView()
		// instead of building a new WebView.
		this._bIsDeleteView = bDelete;
	}
	public boolean IsReplaceView()
	{
		return this._bIsDeleteView;
	}
}
