/*
 * Shows three pages in a vertical layout through a swipeable pager: a market menu, a user-stock
 * board and a news layout, each a LayoutBase built over the same body rect. currIndex is the
 * shared state: the page-change listener updates it, and the request, back-request and timer calls
 * go to listPager.get(currIndex). Page type 1516 opens on the user-stock page and every other type
 * opens on the menu page; only the page shown first sends a request while it is built. On each
 * page switch the other pages' refresh timers are cancelled and the current page's timer is
 * started, so at most one page refreshes at a time.
 */
package com.allaza.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.layout.CommonHqMenu;
import com.allaza.android.simple.tool.viewpager.ViewPageAdapter;
import com.allaza.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;

import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * When set, the outer container's centre tab follows the page that is showing.
 */
public class htscStyleHqUserStockViewPageLayout extends LayoutBase {
	TableBase pTable;
	TableBase pTableNext;
	CRect pTableRect;
	
	htscStyleHqViewPage viewPager ;
	FixedSpeedScroller mScroller = null;
	LinkedList<View> listPager = null;
	private int currIndex = 0;
	boolean bHaveSanJiao = true;
	boolean bFirstLoad = true;
	TztHtsccftRootLayout pTztHtsccftRootLayout;	//	外面容器
	
	public htscStyleHqUserStockViewPageLayout(Activity activity, View v,int nPageType,CRect pBodyRect) {
		super(activity, v,pBodyRect,nPageType,false);
		setTitle();
		// onInit must run before the timer start below, because StartRefreshTimer reads listPager.
		onInit();
		if (RefreshTimer == null&&Rc.CanRefreshTimer(d.m_nPageType))
		{
			StartRefreshTimer();	
		}
	}
	public htscStyleHqUserStockViewPageLayout(Activity activity, View v,int nPageType,CRect pBodyRect,TztHtsccftRootLayout outLayout) {
		this(activity,v,nPageType,pBodyRect);
		// Assigned only after the delegated constructor returns, so changeViewPageTitle does
		// nothing during construction.
		pTztHtsccftRootLayout = outLayout;
	}
	
	//改变外面容器上面的标题
	public void changeViewPageTitle(){
		if(pTztHtsccftRootLayout!=null){
			// Index 1 selects tab 1516; any other index selects 1209.
			pTztHtsccftRootLayout.SetTitleCenterTab(currIndex == 1 ? 1516 : 1209,false);
		}
	}
	//改变本身的ViewPage 的位置
	public void changeViewPagePostion(int pos){
		viewPager.setCurrentItem(pos);
	}
	
	public void createReq( boolean IsBg )// 创建请求
	{
		super.createReq( IsBg );
		// The first call is skipped because initViewPager has already sent a request for the page
		// shown first; later calls resend it for the current page.
		if(!bFirstLoad){
			LayoutBase view = (LayoutBase) listPager.get(currIndex);
        	view.createReq(IsBg);
		}
		bFirstLoad = false;
	}

	public void onInit() {
		// Clears existing children, so calling this again rebuilds all three pages and resets
		// currIndex.
		this.removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		initViewPager();
	}
	
	/**
	 * 改变ViewPager的滑动时间
	 */
	private void controlViewPagerSpeed(){
		Field mField;
		try {
			mField = htscStyleHqViewPage.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
			mScroller.setmDuration(0);//这个值控制速度；
			// Any reflection failure is caught and printed, and the pager keeps its default
			// scroller.
			mField.set(viewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViewPager() {
		record.getViewGroup(m_pView);
		viewPager = new htscStyleHqViewPage(this.getContext(),this);
		viewPager.setmPager(viewPager);
		controlViewPagerSpeed();
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
        viewPager.setBackgroundColor(Pub.BgColor);
        listPager = new LinkedList<View>();
        View vHq = new CommonHqMenu(Rc.m_pActivity, m_pView,1209,m_pBodyRect);
        if (d.m_nPageType != 1516)
		{
			((CanvasInterface)vHq).createReq(false);
		}
        listPager.add(vHq);
        View vUserStock = new htscStyleUserStocBang(Rc.m_pActivity, m_pView,1516,m_pBodyRect);
        if (d.m_nPageType == 1516)
		{
			((CanvasInterface)vUserStock).createReq(false);
		}
        listPager.add(vUserStock);
        View vNews = new htscStyleUserStockVipNewsLayout(Rc.m_pActivity, m_pView,1528,m_pBodyRect);
        listPager.add(vNews);
        viewPager.setAdapter(new ViewPageAdapter(listPager));
        // Must match the page that got the immediate createReq above: 1516 gives index 1 (user
        // stock), anything else gives index 0 (menu).
        if (d.m_nPageType == 1516)
		{
			currIndex = 1;
		}
        else
        {
        	currIndex = 0;	
        }
        viewPager.setCurrentItem(currIndex);
        // The listener is attached after setCurrentItem, so it is not called for the initial
        // selection.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        
        addView(viewPager);
	}
	
	public class MyOnClickListener implements View.OnClickListener{
        private int index=0;
        public MyOnClickListener(int i){
             index=i;
        }
        public void onClick(View v) {
        	v.getId();
        	 viewPager.setCurrentItem(index);
        	 // currIndex is read after setCurrentItem, so it names the new page only if the
        	 // page-change listener has already run.
        	 LayoutBase view = (LayoutBase) listPager.get(currIndex);
        	 view.createBackReq(true);
             setTitle();
        }
    };
    
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		public void onPageSelected(int position) {
			// Example with three pages and position 2: page 2 gets a back request, pages 0 and 1
			// have their timers cancelled, and page 2's timer is then started.
			currIndex = position;
			LayoutBase view = (LayoutBase) listPager.get(currIndex);
			view.createBackReq(true	);
			//当切换ViewPage的时候取消其他不是同一个页面的刷新timer
			for(int i = 0;i < listPager.size();i++){
				if(i != currIndex){
					view = (LayoutBase) listPager.get(i);
					view.CancelRefreshTimer();
				}
			}
			StartRefreshTimer();
			setTitle();
			changeViewPageTitle();
		}
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			Log.i("lingzi", "onPageScrolled"+position);
		}
		public void onPageScrollStateChanged(int state) {
			Log.i("lingzi", "onPageScrollStateChanged"+state);
		}
    }

	public void createBackReq(boolean IsBg )// 创建请求
	{
 		// IsBg is ignored; the current page always gets a background request of true.
 		LayoutBase view = (LayoutBase) listPager.get(currIndex);
		view.createBackReq(true);
		d.m_sTitle = "市场行情";
		setSelfTitle();
		if (RefreshTimer == null&&Rc.CanRefreshTimer(d.m_nPageType))
		{
			StartRefreshTimer();
		}
	}
	
    //创建定时器，如果子类有自己的自定义定时器，请自己从新实现这个方法
   	public void StartRefreshTimer()
   	{
   		LayoutBase view = (LayoutBase) listPager.get(currIndex);
   		// This layout is passed as the timer's owner, together with the shared refresh interval.
   		view.StartRefreshTimer(this, record.m_nHQRefreshTime);
   	}
   	
   	//清除定时器
   	public void CancelRefreshTimer()
   	{
   		// Cancels the timers of all three pages, not only the one showing.
   		for (int i = 0; i < listPager.size(); i++)
   		{
   			LayoutBase view = (LayoutBase) listPager.get(i);
   			view.CancelRefreshTimer();
   		}
   	}
     
    public void setTitle(String sTitleMid,String sTitleLeft,String sTitleRight)
    {
    	super.setTitle(sTitleMid, sTitleLeft, sTitleRight);
    }
    
    public void setTitle()
    {
    	setSelfTitle();
    }
    
    public void setSelfTitle()
    {
    	setTitle(d.m_sTitle,"","");
    }

	/**
	 * Both startScroll overloads replace the caller's duration with mDuration, so every pager
	 * scroll takes the set time; with 0 the page jumps at once.
	 */
	public class FixedSpeedScroller extends Scroller{  
	    public FixedSpeedScroller(Context context) {  
	        super(context);  
	    }  
	    public FixedSpeedScroller(Context context, Interpolator interpolator) {  
	        super(context, interpolator);  
	    }  

	    private int mDuration = 0;
	    @Override  
	    public void startScroll(int startX, int startY, int dx, int dy, int duration) {  
	        super.startScroll(startX, startY, dx, dy, mDuration);  
	    }  
	  
	    @Override  
	    public void startScroll(int startX, int startY, int dx, int dy) {  
	        super.startScroll(startX, startY, dx, dy, mDuration);  
	    }  
	    
	    public void setmDuration(int time){
	    	mDuration = time;
	    }
	    
	    public int getmDuration(){
	    	return mDuration;
	    }
	}  
	
	@Override
	public void BackPage()
	{
		switch ( d.m_nPageType )
		{
		// For page type 1000, back goes through onKeyUp, which asks the view group to show its
		// quit dialog instead of leaving the page.
		case 1000:
			onKeyUp( KeyEvent.KEYCODE_BACK );
			break;
		default:
			super.BackPage();
			break;
		}
	}
	
	@Override
	public boolean onKeyUp( int keyCode )
	{
		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			ViewGroupBase vg = record.getViewGroup( m_pView );
			if ( vg != null )
			{
				vg.StartSystemQiutDialog();
			}
			return true;
		}
		
		// Any key is reported as handled, whether or not it is back.
		return true;
	}
	
}
