/*
 * Sets up a page host inside an Activity. The constructors bind a layout container and a
 * ViewGroupBase and remap the requested page id. start() runs one-time setup and launches
 * initRectThread, which waits until the container has a nonzero size and then posts a message to
 * handler. The handler runs on the Looper of the thread that built this object, sizes the view
 * group to that rectangle and passes it the page id. SetArg, the refresh calls and the lifecycle
 * calls then act on the view group until ExitUI releases it.
 */
package com.allaza.android.simple.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.TztKeyBoardView;

public class MainInit {	
	
	CRect initRect;	
	Rc record = Rc.GetIns();		
	
	public boolean m_rootonce = true;

	private int m_nType = 0;

	LinearLayout ViewGroupLayout; 
	public ViewGroupBase m_pViewGroup;	
	
	/**
	 * Shared by both public constructors; it also stores the Activity in Rc.m_pActivity, which the
	 * handler later passes to GetDisplayParam.
	 */
	private MainInit(Activity pActivity,int initpageid)
	{	
		m_nHeadPage = initpageid;
		Rc.m_pActivity = pActivity;
		record.m_bUIInterface = true;
		// Map external page ids to internal page types
		if(m_nHeadPage >= 30000)
		{
			// Only the six listed ids change, e.g. 30004 becomes 1604; 30006 or any other id at or
			// above 30000 is kept as given.
			switch(m_nHeadPage)
			{
			case 30001:
				m_nHeadPage = 1002;
				break;
			case 30002:
				m_nHeadPage = 1003;
				break;
			case 30003:
				m_nHeadPage = 1004;
				break;
			case 30004:
				m_nHeadPage = 1604;
				break;
			case 30005:
				m_nHeadPage = 1605;
				break;
			case 30007:
				m_nHeadPage = 1607;
				break;
			}
		}
	}
	/**
	 * Only pages 1004 and 1604 react. str is parsed as a decimal int, so non-numeric text throws
	 * NumberFormatException, and the value goes to the CanvasInterface of m_vCommView, which must
	 * already exist.
	 */
	public void SetArg(String str)
	{
		switch(m_nHeadPage)
		{
			case 1004:
			case 1604:
				m_nType = Integer.parseInt(str);
				CanvasInterface pCanvaTech = m_pViewGroup.getCanvasInterface(m_pViewGroup.m_vCommView);
				pCanvaTech.setType(m_nType);
		}
	}
	/**
	 * Stores str under PARAM_TECH_TYPE for the same two pages. Unlike SetArg it doesn't touch the
	 * view, so it can run before start().
	 */
	public void SetDefault(String str)
	{
		switch(m_nHeadPage)
		{
			case 1004:
			case 1604:
				Pub.SetParam("PARAM_TECH_TYPE",str);
				break;
		}
	}
	/**
	 * Finds the views by resource id, so the Activity's content view must already be set; a
	 * missing keyboard view clears m_bHaveKeyBoard.
	 */
	public MainInit(Activity pActivity,int nid_pageparent, int viewgroup, int keyboardview, int initpageid)
	{
		this(pActivity,initpageid);
		ViewGroupLayout = (LinearLayout)pActivity.findViewById(nid_pageparent);
		m_pViewGroup = (ViewGroupBase)pActivity.findViewById(viewgroup);  
		m_pViewGroup.m_vKeyBoardView = (TztKeyBoardView) pActivity.findViewById(keyboardview);
		if(m_pViewGroup.m_vKeyBoardView == null)
			Rc.GetIns().m_bHaveKeyBoard = false;
	}
	
	/**
	 * Takes the views directly and always reports that no keyboard view exists.
	 */
	public MainInit(Activity pActivity,LinearLayout nid_pageparent, ViewGroupBase pZhjnViewGroup, int initpageid)
	{					
		this(pActivity,initpageid);
		ViewGroupLayout = nid_pageparent;
		m_pViewGroup = pZhjnViewGroup;  
		Rc.GetIns().m_bHaveKeyBoard = false;		
	}
	/**
	 * Stops the progress bar and timer before clearing children, then drops both references. A
	 * second call does nothing, but SuspendRefresh, onResume and onActivityResult dereference
	 * m_pViewGroup and would throw after this.
	 */
	public void ExitUI()
	{					
		if(m_pViewGroup != null)
		{
			m_pViewGroup.stopProgressBar();
			m_pViewGroup.cancelTimer();
			m_pViewGroup.removeAllViews();
			m_pViewGroup = null;
		}
		if(ViewGroupLayout!= null)
		{
			ViewGroupLayout.removeAllViews();
			ViewGroupLayout = null;			
		}
	}	
	
	

	public void SuspendRefresh()
	{
		if(getCanvas() != null)	
			getCanvas().CancelRefreshTimer();
		m_pViewGroup.stopProgressBar();
	}

	/**
	 * Returns the common view when it implements CanvasInterface, or the page held by a
	 * MyScrollView wrapper; otherwise it returns null.
	 */
	private CanvasInterface getCanvas()
	{
		View pView = null;
		if(m_pViewGroup.m_vCommView instanceof CanvasInterface)
			pView = m_pViewGroup.m_vCommView;
		else if(m_pViewGroup.m_vCommView instanceof MyScrollView)
		{
			MyScrollView vPane = (MyScrollView)m_pViewGroup.m_vCommView;
			pView = vPane.m_pView;
		}
		if(pView == null) return null;
		return (CanvasInterface)pView;
	}
	/**
	 * Sends a fresh request through createReq(false), then restarts the refresh timer with the
	 * interval in m_nHQRefreshTime. It does nothing when no canvas is found.
	 */
	public void StartRefresh()
	{
		if(getCanvas() != null)	
		{
			getCanvas().createReq(false);				
			getCanvas().StartRefreshTimer(getCanvas(),record.m_nHQRefreshTime);
		}
	}	
	
	public int m_nHeadPage;
	private String m_sStockCode;
	
	/**
	 * Acts once, because initRect is set by initRectThread and later calls then return early. Call
	 * SetStockCode first, since the code is copied into FormBase here before OnInit.
	 */
	public void start()
	{		
		if(ViewGroupLayout != null && m_pViewGroup != null && initRect == null)
		{
			if(m_sStockCode != null)
				FormBase.m_StockCode = m_sStockCode;
				
			OnInit();  
			pInitRectThread  = new initRectThread();
			pInitRectThread.start();				

		}		
	}
	
	/**
	 * The home page comes from configuration only when Rc.IsInterface() is false and the page is
	 * not 2049.
	 */
	private void OnInit()
	{	
		if(Rc.IsInterface() ||  m_nHeadPage ==2049)
		{
			
		}
		else
			Pub.m_nStartHomePage = Rc.cfg.m_nHomePage;		
		if(record.m_bUIInterface){
			
		}
	}	

	

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		m_pViewGroup.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onResume() {		
		m_pViewGroup.onResume();
	}
	
	public void SetStockCode(String s) {
		m_sStockCode = s;
	}	
	
	public Handler handler = new Handler(){
		public void handleMessage(Message msg)
		{
			if(m_pViewGroup != null)
			{

				if(record.m_nCanvasHeight == 0)
					record.GetDisplayParam(Rc.m_pActivity,initRect);
				record.init();


				// A page id of zero or below falls back to 2004.
				if (m_nHeadPage <= 0)
					m_nHeadPage = 2004;		
				

				// The rectangle has the container's measured size and is anchored at the origin.
				m_pViewGroup.setRect(new CRect(0,0,initRect.Width(),initRect.Height()), m_nHeadPage);
				pInitRectThread = null;	
				Rc.initSysData();
				if(Rc.cfg.QuanShangID != 2900)
					if(Pub.Ico == null) record.initSysImage();

				// For the listed QuanShangID values nothing happens and m_rootonce stays true. For
				// any other value the welcome image is saved once on a background thread, and
				// m_rootonce is cleared so later messages skip it.
				if(m_rootonce)
				{
					switch(Rc.cfg.QuanShangID)
					{						
					case 2700:
					case 2702:
					case 1004:
					case 2300:
					case 1100:
					case 1900:
					case 1600:
					case 1602:
					case 2502:
					case 2500:
					case 2900:
					case 2800:
					case 2000:
					case 2001:
					case 2100:
					case 2101:
						break;
					default:
						if(m_rootonce)
							new Thread(new Runnable() {
								@Override
								public void run() {							
									Rc.GetIns().saveWelcomeImg();
								}							
							}).start();											
						m_rootonce = false;
					}
				}

			}
		}
	};		

	initRectThread pInitRectThread;

	/**
	 * Polls the container's size from a background thread and exits at once if either view is
	 * missing. Otherwise it retries until width and height are positive, a status bar height is
	 * set (or Rc.IsInterface() is true) and the view group has no body rect. It then stores
	 * initRect and posts message 0.
	 */
	class initRectThread extends Thread{
	    public void run(){
	        int w = 0;
	        int h=  0;
	        while(true) {
	            try{
	                synchronized(this){
	                    if((ViewGroupLayout != null && m_pViewGroup != null)  )
	                    {
	                        w = ViewGroupLayout.getWidth();
	                        h = ViewGroupLayout.getHeight();
	                        boolean bamStatusHeight=false;


	                        if(record.m_nTopStatusHeight != 0 || record.m_nBottomStatusHeight != 0 || Rc.IsInterface())
	                            bamStatusHeight = true;


	                        if(m_pViewGroup.m_pBodyRect == null && w > 0 && h >0 && bamStatusHeight )
	                        {
	                            initRect = new CRect(0,0,w,h);
	                            handler.sendMessage(Message.obtain(handler,0));
	                            if(!record.m_bUIInterface)
	                                record.setViewGroupBase(m_pViewGroup);
	                        }
	                        else continue;
	                    }
	                    return;
	                }
	            }catch(Exception e){
	                e.printStackTrace();
	            }
	        }
	    }
	};
}
