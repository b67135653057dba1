/*
 * Builds a quote-list screen with two rows of tabs over a content area. Menu entries are read from
 * a text file into a flat list, linked by parent id. The top row comes from a config string, and
 * picking a tab fills a scrollable second row with its children. Picking a leaf shows a table
 * page, or a scrollable list when the entry has children of its own. Parent id "12" also shows a
 * key-index panel above the table with a ▲/▼ toggle, and all these paths share the current body
 * view, the click flag and the last chosen menu entry.
 */
package com.allaza.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.softupdatetip.TztSoftUpdateTipView;

import java.util.LinkedList;

public class TztHtsccftHqReportTableLayout extends LayoutBase {

	private LinearLayout m_vLayoutParentView;
	private HorizontalScrollView m_vLayoutChildHorView;
	private LinearLayout m_vLayoutChildView;
	/**
	 * Height of the top tab row: title height less 10dip; the body rects below subtract it from
	 * the body bottom.
	 */
	private int m_nParentViewHeight = Rc.getTitleHeight()-record.Dip2Pix(10);
	/**
	 * Height of the second tab row, subtracted again when a child row is showing.
	 */
	private int m_nChildViewHeight = Rc.getTitleHeight()-record.Dip2Pix(10);
	/**
	 * Height of the key-index panel, taken off or added back to the table rect when that panel is
	 * shown or hidden.
	 */
	private int m_nSplitScreenViewHeight = record.Dip2Pix(200);
	/**
	 * Room kept for the 40dip arrow button at the right end of the top row, so the tab strip plus
	 * arrow fill the body width.
	 */
	private int m_nTabParentMoreViewWidth = record.Dip2Pix(40);
	
	private int m_nTabTextColor =  Color.rgb(0X8F, 0X8F, 0X8F);
	private int m_nTabSelTextColor =  Color.rgb(0XE8, 0XE8, 0XE8);
	private int m_nTabBgColor =  Color.rgb(0X30, 0X30, 0X30);
	private int m_nTabSelBgColor =  Color.rgb(0X3C, 0X3C, 0X3C);
	
	/**
	 * Flat list of every menu entry read by onInitReportMenu; the tree is rebuilt each time by
	 * matching _sParentMenuID to a menu id.
	 */
	private LinkedList<TempReportMenu> m_AyReportMenuList = new LinkedList<TempReportMenu>();
	
	/**
	 * Content currently shown under the tab rows: a page from the page manager or the ScrollView
	 * from onInitOtherMenuList.
	 */
	private View m_vBodyView;
	private RelativeLayout m_vBodyRelativeLayout;
	private TztHtsccftKeyIndexLayout m_vKeyIndexSplitScreenLayout;
	/**
	 * Set by a child-tab click so the next onInitReportView keeps the existing table and only
	 * swaps its request instead of building a new page.
	 */
	private boolean m_bIsChildMenuListClk = false;
	private TextView m_vHideOrShowSplitScreenView;
	
	/**
	 * Last entry shown as a table, reused by the ▲/▼ toggle to rebuild the same page at a new
	 * height.
	 */
	private TempReportMenu _pCurrentClkTempReportMenu;
	/**
	 * The menu list is loaded before onInit so the tab rows built there can look up entries by id.
	 */
	public TztHtsccftHqReportTableLayout(Activity context, View view,int nPageType, CRect pBodyRect) {
		super(context, view, pBodyRect,nPageType,false);
		d.m_nPageType = nPageType;
		onInitReportMenu();
		onInit();
		
	}

	/**
	 * Rebuilds the whole view: top bar of tabs plus arrow, then picks the starting tab, which in
	 * turn creates the child row, panel and body.
	 */
	public void onInit() {
		
		removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
	
		LinearLayout vParentHorView = new LinearLayout(this.getContext());
		vParentHorView.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), m_nParentViewHeight));
	  	vParentHorView.setBackgroundColor(Color.rgb(0X30, 0X30, 0X30));
	  	vParentHorView.setOrientation(LinearLayout.HORIZONTAL);
	  	vParentHorView.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageView moreTextView = new ImageView(vParentHorView.getContext());
		LinearLayout.LayoutParams moreLayoutParams=new LinearLayout.LayoutParams(record.Dip2Pix(40), record.Dip2Pix(40));
		moreTextView.setLayoutParams(moreLayoutParams);
		moreTextView.setImageResource(Pub.getDrawabelID(vParentHorView.getContext(), "tzt_rightarrow2"));
		moreTextView.setOnClickListener(pMoreViewClkListener);
		
		vParentHorView.addView(onInitParentChildView(vParentHorView));
		vParentHorView.addView(moreTextView);
		
		this.addView(vParentHorView);
		
		// A saved page-type value of one or two characters is compared with each tab's menu id;
		// any other value (null, empty, longer) falls back to selecting index 0.
		String strSelData =  Pub.GetParam("PARAM_MENU_PAGETYPE",true);
		for(int i=0;i<m_vLayoutParentView.getChildCount();i++)
		{
			// Children alternate tab TextView and divider ImageView, so only TextViews are tabs
			// and index 0 is always the first tab.
			if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
			{
				TextView view = (TextView) m_vLayoutParentView.getChildAt(i);
				String strData = view.getTag().toString();
				if(strSelData!=null&&strSelData.length()>0&&strSelData.length()<=2)
				{
					if(strSelData.equals(strData)){
							
						view.setTextColor(m_nTabSelTextColor);
						view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						view.setBackgroundColor(m_nTabSelBgColor);
						// Only the matching tab builds the child row; if no tab matches, nothing
						// below the top bar is built here.
						onInitChildView(0,view.getTag().toString());
					}else {
						view.setTextColor(m_nTabTextColor);
						view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
						view.setBackgroundColor(m_nTabBgColor);
					}
				}else
				{
					if(view!=null&&i!=0)
					{
						view.setTextColor(m_nTabTextColor);
						view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
						view.setBackgroundColor(m_nTabBgColor);
					}else if(view!=null&&i==0) {
						view.setTextColor(m_nTabSelTextColor);
						view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						view.setBackgroundColor(m_nTabSelBgColor);
						onInitChildView(0,view.getTag().toString());
					}
				}
				
			}
		}
		
		TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(getContext(), Rc.m_pActivity);
		tipView.setViewGroupBase(record.getViewGroup(m_pView));
		tipView.showView(d.m_nPageType);
		
	}
	/**
	 * The arrow button clears the child-click flag, asks for full-screen mode and switches to page
	 * 50523.
	 */
	private OnClickListener pMoreViewClkListener=new OnClickListener() {
		
		public void onClick(View v) {
			if(v!=null){
				
				m_bIsChildMenuListClk =false;
				Pub.SetParam("PARAM_NEEDFULLSCREEN_PARAM","1");
				ChangePage(50523,true);
			}
		}
	};
	/**
	 * nSelIndex counts raw children of the tab strip, dividers included, so the k-th tab sits at
	 * index 2k.
	 */
	protected void onSelParentView(int nSelIndex) {

		for(int i=0;i<m_vLayoutParentView.getChildCount();i++)
		{
			if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
			{
				TextView view = (TextView) m_vLayoutParentView.getChildAt(i);
				if(view!=null&&nSelIndex!=i)
				{
					view.setTextColor(m_nTabTextColor);
					view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
					view.setBackgroundColor(m_nTabBgColor);
				}else if(view!=null)
				{
					view.setTextColor(m_nTabSelTextColor);
					view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					view.setBackgroundColor(m_nTabSelBgColor);
					onInitChildView(0,view.getTag().toString());
				}
				
			}
		}
	}
	protected View onInitParentChildView(View vParentHorView) {
		
		m_vLayoutParentView = new LinearLayout(vParentHorView.getContext());
		
		// Width is body width minus the arrow's reserved width; height fills the top bar.
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(this.GetBodyWidth()-m_nTabParentMoreViewWidth, LayoutParams.MATCH_PARENT);
		m_vLayoutParentView.setLayoutParams(layoutParams);
		m_vLayoutParentView.setOrientation(LinearLayout.HORIZONTAL);
		m_vLayoutParentView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_vLayoutParentView.setBackgroundColor(m_nTabBgColor);
	
		onInitParentViewWithSys("tzthqtableparentmenumarket");
		
		return m_vLayoutParentView;
	}
	
	/**
	 * Config rows are name in column 0 and menu id in column 1, so each row needs at least two
	 * entries. An id found in the menu list reuses that entry, overwriting its name and forcing it
	 * shown; the change is seen by later child lookups that share the object.
	 */
	protected void onInitParentViewWithSys(String strSysKey)
	{
		String strData = Rc.getMapValue().get(strSysKey,8);
		String strTempData[][] = Pub.SplitStr2Array(strData);
		if(strTempData!=null&&strTempData.length>0)
		{
			// Old tabs are dropped only when the config parsed to at least one row; an empty
			// config leaves existing tabs in place.
			m_vLayoutParentView.removeAllViews();
			
			TempReportMenu tempReportMenu;
			for(int i = 0;i<strTempData.length;i++)
			{
				tempReportMenu =  new TempReportMenu();  
				
				for(int j=0;j<m_AyReportMenuList.size();j++)
				{
					if(m_AyReportMenuList.get(j)._sCurrMenuID.equals(strTempData[i][1]))
					{ 
						tempReportMenu = m_AyReportMenuList.get(j);
						break;
					}
				}
				tempReportMenu._sCurrMenuName = strTempData[i][0];
				tempReportMenu._sCurrShow=true;
				
				TextView textView = new TextView(m_vLayoutParentView.getContext());
				LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				layoutParams.leftMargin = record.Dip2Pix(0);
				layoutParams.rightMargin = record.Dip2Pix(0);
				layoutParams.weight = 1;
				textView.setLayoutParams(layoutParams);
				textView.setGravity(Gravity.CENTER);
				

				String strName = tempReportMenu._sCurrMenuName;
				
				if(strName!=null&&strName.length()>0)
				{
					textView.setText(strName);
					textView.setTextColor(m_nTabTextColor);
					textView.setTextSize(record.m_nMainFont);
					// The tag carries the menu id that click handlers and onInit pass on to
					// onInitChildView.
					textView.setTag(tempReportMenu._sCurrMenuID);
					
					if(tempReportMenu._sCurrShow){
						ImageView imageView=new ImageView(m_vLayoutParentView.getContext());
						imageView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(1), LayoutParams.MATCH_PARENT));
						imageView.setBackgroundColor(m_nTabSelBgColor);
						
						 
						// Each tab is followed by a 1dip divider in the selected background color.
						m_vLayoutParentView.addView(textView);
						m_vLayoutParentView.addView(imageView);
					}
				}
					
				textView.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						if(v!=null)
						{
							m_bIsChildMenuListClk =false;
							// Restyles every tab so only the clicked one looks selected.
							for(int i=0;i<m_vLayoutParentView.getChildCount();i++)
							{
								if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
								{
									TextView view = (TextView) m_vLayoutParentView.getChildAt(i);
									if(view!=null&&view!=(TextView) v)
									{
										view.setTextColor(m_nTabTextColor);
										view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
										view.setBackgroundColor(m_nTabBgColor);
									}else if(view!=null&&view==(TextView) v)
									{
										view.setTextColor(m_nTabSelTextColor);
										view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
										view.setBackgroundColor(m_nTabSelBgColor);
										
									}
									
								}
							}
							
							// Scrolls the child row back to its start before it is refilled for
							// the new parent.
							if(m_vLayoutChildHorView!=null)
								m_vLayoutChildHorView.scrollTo(0, 0);
							onInitChildView(0,v.getTag().toString());
						}
					}
				});
			}
			
		}
	}
	
	/**
	 * Fills the child row for strParentMenuID and shows its first or given tab, or shows the
	 * parent itself when it has no visible children. Returns true when a child row is shown.
	 */
	protected boolean onInitChildView(int nCurrSelIndex,String strParentMenuID) {
		
		// tableCRect leaves out the top row; tableChildCRect leaves out both rows, for use when
		// children are showing.
		CRect tableCRect = new CRect(m_pBodyRect.left,0, m_pBodyRect.right, m_pBodyRect.bottom-m_nParentViewHeight);
		CRect tableChildCRect = new CRect(m_pBodyRect.left,0, m_pBodyRect.right, m_pBodyRect.bottom-m_nParentViewHeight-m_nChildViewHeight);
		boolean bShowSplitScreen;
		// Only parent id "12" shows the key-index panel.
		if(strParentMenuID.equals("12"))
		{
			bShowSplitScreen = true;
		}else
		{
			bShowSplitScreen = false;
		}
		// The child strip, its scroller and the key-index panel are created once, on the first
		// call, and added in that order below the top bar; later calls just empty the strip.
		if(m_vLayoutChildView!=null)
		{
			m_vLayoutChildView.removeAllViews();
		}else
		{
			m_vLayoutChildHorView = new HorizontalScrollView(this.getContext());
			m_vLayoutChildHorView.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), m_nChildViewHeight));
			m_vLayoutChildHorView.setBackgroundColor(Color.rgb(0X22, 0X22, 0X22));
			m_vLayoutChildHorView.setHorizontalScrollBarEnabled(false);
			m_vLayoutChildHorView.setVerticalScrollBarEnabled(false);
			this.addView(m_vLayoutChildHorView);
			
			m_vLayoutChildView = new LinearLayout(m_vLayoutChildHorView.getContext());
			m_vLayoutChildView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			m_vLayoutChildView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			m_vLayoutChildView.setBackgroundColor(Color.rgb(0X22, 0X22, 0X22));
			m_vLayoutChildHorView.addView(m_vLayoutChildView);
		
			m_vKeyIndexSplitScreenLayout = new TztHtsccftKeyIndexLayout(getContext(),record.getViewGroup(m_pView),new CRect(0,0,GetBodyWidth(),m_nSplitScreenViewHeight));
			m_vKeyIndexSplitScreenLayout.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), m_nSplitScreenViewHeight));
			this.addView(m_vKeyIndexSplitScreenLayout);
	
		}
		
		if(bShowSplitScreen)
		{
			m_vKeyIndexSplitScreenLayout.setVisibility(View.VISIBLE);
			if(m_vHideOrShowSplitScreenView!=null)
				m_vHideOrShowSplitScreenView.setText("▲");
			// Sends the panel's request each time parent "12" is chosen.
			m_vKeyIndexSplitScreenLayout.createReq(false);
		}else {
			m_vKeyIndexSplitScreenLayout.setVisibility(View.GONE);
		}
		
        // All child tabs get the same width: the widest measured name. For example, names
        // measuring 60 and 84 give every tab Dip2Pix(84).
        int nMaxChildViewWidth = 0;           
        for(int i=0;i<m_AyReportMenuList.size();i++)
        {
        	TempReportMenu tempReportMenu =  m_AyReportMenuList.get(i);
        	if(tempReportMenu!=null)
        	{
	        	String sParentMenuID =  tempReportMenu._sParentMenuID;
	        	if(sParentMenuID!=null&&sParentMenuID.equals(strParentMenuID))
	        	{
					String strName = tempReportMenu._sCurrMenuName;
					
					if(strName!=null&&strName.length()>0)
					{
						int nWidth = Graphics.stringWidth(strName, record.m_nMainFont+4);
						Graphics.stringWidth(strName, 32);
						nMaxChildViewWidth = Math.max(nMaxChildViewWidth, nWidth);
					}
	        	}
        	}
        }
        
		for(int i = 0;i<m_AyReportMenuList.size();i++)
		{
			TempReportMenu tempReportMenu =  m_AyReportMenuList.get(i);
        	if(tempReportMenu!=null)
        	{
	        	String sParentMenuID =  tempReportMenu._sParentMenuID;
	        	if(sParentMenuID!=null&&sParentMenuID.equals(strParentMenuID))
	        	{
					TextView textView = new TextView(m_vLayoutParentView.getContext());
					int nWidth = LayoutParams.WRAP_CONTENT;
					String strName = tempReportMenu._sCurrMenuName;
					// Tabs without a name keep WRAP_CONTENT and are never added below.
					if(strName!=null&&strName.length()>0)
					{
						nWidth = record.Dip2Pix(nMaxChildViewWidth); 
					}
					LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(nWidth, LayoutParams.MATCH_PARENT);
					layoutParams.leftMargin = record.Dip2Pix(3);
					layoutParams.rightMargin = record.Dip2Pix(3);
					layoutParams.topMargin = record.Dip2Pix(3);
					layoutParams.gravity  = Gravity.CENTER;
					textView.setLayoutParams(layoutParams);
					textView.setGravity(Gravity.CENTER);
					
					
					
					if(strName!=null&&strName.length()>0)
					{
						textView.setText(strName);
						textView.setTextColor(Color.rgb(0X67, 0X66, 0X66));
						textView.setTextSize(record.m_nMainFont);
						textView.setTag(tempReportMenu._sCurrMenuID);
						
						// Hidden entries get a view and listener but are not added to the strip,
						// so they are not counted by the selection loop.
						if(tempReportMenu._sCurrShow)
							m_vLayoutChildView.addView(textView);
					}
					
					textView.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							if(v!=null)
							{
								
								for(int i=0;i<m_vLayoutChildView.getChildCount();i++)
								{
									if(m_vLayoutChildView.getChildAt(i) instanceof TextView)
									{
										TextView view = (TextView) m_vLayoutChildView.getChildAt(i);
										if(view!=null&&view!=v)
										{
											view.setTextColor(m_nTabTextColor);
											view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
											view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablechildbg"));
											
										}else if(view!=null&&view==v)
										{
											view.setTextColor(m_nTabSelTextColor);
											view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
									        view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablechildbgsel"));
											
									        // The flag is set before onInitReportView so that call
									        // reuses the existing table view.
									        m_bIsChildMenuListClk =true;
									        
											onInitReportView(view.getTag().toString(),tableChildCRect);
			
										}
									}
								}
								
							}
						}
					});
	        	}
        	}
		}
		
		// With visible children, the tab at nCurrSelIndex is styled selected and its report opened
		// in the shorter rect; an index past the end leaves all tabs unselected and no report
		// opened.
		if(m_vLayoutChildView.getChildCount()>0)
		{
			m_vLayoutChildView.setVisibility(View.VISIBLE);
			m_vLayoutChildHorView.setVisibility(View.VISIBLE);
			for(int i=0;i<m_vLayoutChildView.getChildCount();i++)
			{
				if(m_vLayoutChildView.getChildAt(i) instanceof TextView)
				{
					TextView view = (TextView) m_vLayoutChildView.getChildAt(i);
					if(view!=null&&nCurrSelIndex!=i)
					{
						view.setTextColor(m_nTabTextColor);
						view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
						view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablechildbg"));
					}else if(view!=null)
					{
						view.setTextColor(m_nTabSelTextColor);
						view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztreporttablechildbgsel"));
						onInitReportView(view.getTag().toString(),tableChildCRect);
					}
					
				}
			}
			return true;
		}else
		{
			// No visible children: the strip is hidden and the parent itself is shown in the
			// taller rect.
			m_vLayoutChildView.setVisibility(View.GONE);
			m_vLayoutChildHorView.setVisibility(View.GONE);
			onInitReportView(strParentMenuID,tableCRect);
			return false;
		}
	}
	
	/**
	 * Shows the content for strMenuID in tableRect. A null rect means a tap in the list view and
	 * switches the whole page instead.
	 */
	protected void onInitReportView(String strMenuID,CRect tableRect) {
		
		// Nothing can be shown until onInitReportMenu has loaded entries.
		if(m_AyReportMenuList==null || m_AyReportMenuList.size()<=0 )
			return;
	
		// Stops refreshing the current body and panel before their content changes.
		CancelRefreshTimer();
		
		// Entries with children are shown as a list and end here.
		if(onInitOtherMenuList(strMenuID,tableRect))
			return;
		
		TempReportMenu tempReportMenu = null;
		for(int i=0;i<m_AyReportMenuList.size();i++){
			if(m_AyReportMenuList.get(i)._sCurrMenuID==strMenuID){
				tempReportMenu = m_AyReportMenuList.get(i);
				break;
			}
		}
		
		if(tempReportMenu==null)
			return;
		
		// Id "12" also shows the key-index panel, so the table loses its height: a rect with
		// bottom 900 becomes 900 minus the panel height.
		if(strMenuID.equals("12"))
		{
			tableRect = new CRect(tableRect.left,tableRect.top, tableRect.right, tableRect.bottom-m_nSplitScreenViewHeight);
		}else
		{
			new CRect(m_pBodyRect.left,0, m_pBodyRect.right, m_pBodyRect.bottom-m_nParentViewHeight);
		}
		_pCurrentClkTempReportMenu = tempReportMenu;
		// Sort, title and action go to global params before the page is created.
		Pub.SetParam("PARAM_SORT", tempReportMenu._sCurrSort);
		Pub.SetParam("PARAM_TITLE",  tempReportMenu._sCurrMenuName);
		Pub.SetParam("PARAM_HQMENUACTION", tempReportMenu._sCurrAction);
		setCommMenuToHq(tempReportMenu._sCurrAction,tempReportMenu._sCurrMarketType);
		int nPageType;
		int nMarket =  Pub.parseInt(tempReportMenu._sCurrAction);
		// Action 20196, or any action accepted by Rc.IsHtscZjlxBlockZhishu, uses page 1208; every
		// other action uses 1505.
		if(nMarket== 20196||Rc.IsHtscZjlxBlockZhishu(nMarket))
		{
			nPageType = 1208;
		}else {
			nPageType = 1505;
		}
		if(tableRect==null){
    		ChangePage(nPageType,true);
    	}else{
    		// The old body and toggle are removed unless this is a child-tab click over a table. A
    		// ScrollView body is always replaced, so the flag is cleared for it and a full page is
    		// built.
    		if(m_vBodyView!=null&&(!m_bIsChildMenuListClk||m_vBodyView instanceof ScrollView)){
    			if(m_vBodyView instanceof ScrollView)
    			{
    				m_bIsChildMenuListClk = false;
    			}
    			m_vBodyRelativeLayout.removeView(m_vBodyView);
    			m_vBodyRelativeLayout.removeView(m_vHideOrShowSplitScreenView);
    		}
    		// The toggle is made once, along with the RelativeLayout holding body and toggle, and
    		// is pinned to the top-left corner.
    		if(m_vHideOrShowSplitScreenView==null){
    		    if(m_vBodyRelativeLayout==null)
    		        m_vBodyRelativeLayout=new RelativeLayout(getContext());
    		    m_vHideOrShowSplitScreenView = new TextView(getContext());
    		 	
    		 	RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(record.Dip2Pix(30), record.Dip2Pix(45));
    		 	layoutParams.alignWithParent=true;
    		 	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    		 	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		 	layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
    		 	layoutParams.addRule(RelativeLayout.ALIGN_TOP);
    		 	m_vHideOrShowSplitScreenView.setLayoutParams(layoutParams);
    		 	
    		 	m_vHideOrShowSplitScreenView.setText("▲");
    		 	m_vHideOrShowSplitScreenView.setTextSize(record.m_nMainFont+2);
    		 	m_vHideOrShowSplitScreenView.setGravity(Gravity.CENTER);
    		 	
    		 	m_vHideOrShowSplitScreenView.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						// Works only while the body is a FormBase page, whose rect is read to work
						// out the new height.
						if(m_vBodyView instanceof FormBase&&_pCurrentClkTempReportMenu!=null)
						{
							CancelRefreshTimer();
							Pub.SetParam("PARAM_SORT", _pCurrentClkTempReportMenu._sCurrSort);
							Pub.SetParam("PARAM_TITLE",  _pCurrentClkTempReportMenu._sCurrMenuName);
							Pub.SetParam("PARAM_HQMENUACTION", _pCurrentClkTempReportMenu._sCurrAction);
							setCommMenuToHq(_pCurrentClkTempReportMenu._sCurrAction,_pCurrentClkTempReportMenu._sCurrMarketType);
							int nMarket =  Pub.parseInt(_pCurrentClkTempReportMenu._sCurrAction);
							 int nTmpPageType;
							 if(nMarket== 20196||Rc.IsHtscZjlxBlockZhishu(nMarket))
							{
								 nTmpPageType = 1208;
							}else {
								 nTmpPageType = 1505;
							}
							FormBase  view = (FormBase) m_vBodyView;
							CRect pNowRect = view.m_pBodyRect;
							CRect pTableRect;
							// "▲" means the panel is showing: hide it, stop its timer and give the
							// table back the panel's height; otherwise show and restart it and
							// take that height away.
							if(m_vHideOrShowSplitScreenView.getText().equals("▲"))
							{
								m_vHideOrShowSplitScreenView.setText("▼");
								m_vKeyIndexSplitScreenLayout.setVisibility(View.GONE);
								m_vKeyIndexSplitScreenLayout.CancelRefreshTimer();
								pTableRect = new CRect(pNowRect.left,pNowRect.top, pNowRect.right, pNowRect.bottom+m_nSplitScreenViewHeight);
							}else {
								m_vHideOrShowSplitScreenView.setText("▲");
								m_vKeyIndexSplitScreenLayout.setVisibility(View.VISIBLE);
								m_vKeyIndexSplitScreenLayout.StartRefreshTime();
								pTableRect = new CRect(pNowRect.left,pNowRect.top, pNowRect.right, pNowRect.bottom-m_nSplitScreenViewHeight);
							}
							
							// The body page is rebuilt at the new size, then the toggle is added
							// after it so it draws on top.
							m_vBodyRelativeLayout.removeView(m_vBodyView);
							m_vBodyRelativeLayout.removeView(m_vHideOrShowSplitScreenView);
							m_vBodyView=record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,record.
	    		    				getViewGroup(m_pView), nTmpPageType, pTableRect, false,false);
							m_vBodyRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(pTableRect.Width(), pTableRect.Height()));
	    				    m_vBodyRelativeLayout.addView(m_vBodyView);
	    					m_vBodyRelativeLayout.addView(m_vHideOrShowSplitScreenView);
							
						}
					}
				});
    		    
    			
    			// Added only if the RelativeLayout is not yet in this view, as it may have been
    			// added by onInitOtherMenuList.
    			if(m_vBodyRelativeLayout.getParent()==null)
    				this.addView(m_vBodyRelativeLayout);
    		}
    		
    		// Child-tab path: the existing TableBase gets the new action as its request and no
    		// page is built; a body of another type is left as is.
    		if(m_bIsChildMenuListClk)
    		{
    			m_bIsChildMenuListClk =false;
    			if(m_vBodyView instanceof TableBase){
					TableBase tableView = (TableBase)m_vBodyView;
					tableView.setStrReq(tempReportMenu._sCurrAction);
				}
    			return ;
    		}
    		
    		// The panel refresh restarts only when the panel is visible, that is for parent "12".
    		if(m_vKeyIndexSplitScreenLayout.getVisibility()==View.VISIBLE)
			{
    			m_vKeyIndexSplitScreenLayout.StartRefreshTime();
			}
			
			
    		// Body is added before the toggle so the toggle is drawn over the page.
    		m_vBodyView=record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,record.
    				getViewGroup(m_pView), nPageType, tableRect, false,false);
    		m_vBodyRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width(), tableRect.Height()));
    		m_vBodyRelativeLayout.addView(m_vBodyView);
    		m_vBodyRelativeLayout.addView(m_vHideOrShowSplitScreenView);
    		
    		// The toggle only makes sense when the panel exists, so it is shown only for id "12".
    		if(strMenuID.equals("12"))
    		{
    			m_vHideOrShowSplitScreenView.setVisibility(View.VISIBLE);
    		}else {
    			
    			m_vHideOrShowSplitScreenView.setVisibility(View.GONE);
			}
    		
    		
    	}
			
	}
	
	/**
	 * Shows every entry whose parent id equals strMenuID as a vertical list of rows and returns
	 * whether any such entry exists. Returns false and builds nothing when pCRect is null.
	 */
	protected boolean onInitOtherMenuList(String strMenuID,CRect pCRect)
	{
		boolean bRet = false;
		if(pCRect!=null)
		{
			ScrollView scrollView =  new ScrollView(getContext());
			scrollView.setHorizontalScrollBarEnabled(false);
			scrollView.setVerticalScrollBarEnabled(false);
			LinearLayout.LayoutParams scrollLayoutParams=new LinearLayout.LayoutParams(pCRect.Width(), pCRect.Height());
			scrollLayoutParams.gravity = Gravity.CENTER;
			scrollView.setLayoutParams(scrollLayoutParams);
			
			LinearLayout layoutView = new LinearLayout(scrollView.getContext());
			layoutView.setGravity(Gravity.CENTER_HORIZONTAL);
			layoutView.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			layoutParams.gravity  = Gravity.CENTER_VERTICAL;
			layoutView.setLayoutParams(layoutParams);
			scrollView.addView(layoutView);
			
			for(int i=0;i<m_AyReportMenuList.size();i++)
			{
	        	if(m_AyReportMenuList.get(i)._sParentMenuID.equals(strMenuID))
	        	{
	        		// True as soon as one child matches, even if none of them ends up visible.
	        		bRet = true;
	        		TempReportMenu tempReportMenu = m_AyReportMenuList.get(i);
	        		LinearLayout childLayoutView = new LinearLayout(scrollView.getContext());
	    			childLayoutView.setGravity(Gravity.CENTER);
	    			childLayoutView.setOrientation(LinearLayout.HORIZONTAL);
	    			childLayoutView.setLayoutParams(new LinearLayout.LayoutParams(pCRect.Width()-record.Dip2Pix(10), LayoutParams.WRAP_CONTENT));
	        		
	    			TextView textView = new TextView(layoutView.getContext());
					LinearLayout.LayoutParams textViewParams =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
					textViewParams.leftMargin = record.Dip2Pix(15);
					textViewParams.rightMargin = record.Dip2Pix(15);
					textView.setLayoutParams(textViewParams);
					textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
					
					String strName = tempReportMenu._sCurrMenuName;
					
					if(strName!=null&&strName.length()>0)
					{
						textView.setText(strName);
						textView.setTextColor(Color.rgb(0XF3, 0XF3, 0XF3));
						textView.setTag(tempReportMenu._sCurrMenuID);
						
						if(tempReportMenu._sCurrShow)
						{
							childLayoutView.addView(textView);
							layoutView.addView(childLayoutView);
						}
					}
					
					textView.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							if(v!=null)
							{
								m_bIsChildMenuListClk =false;
								// Passing a null rect makes onInitReportView switch to the full
								// page for that entry.
								onInitReportView(v.getTag().toString(),null);
							}
						}
					});
	        	}
			}
			
			if(bRet)
			{
				if(m_vBodyRelativeLayout==null)
				{
					m_vBodyRelativeLayout=new RelativeLayout(getContext());
					this.addView(m_vBodyRelativeLayout);
				}
				m_vBodyRelativeLayout.removeView(m_vBodyView);
				// Rows get header, center and footer backgrounds by position; a single row gets
				// only the header, two rows get header and footer.
				for(int i=0;i<layoutView.getChildCount();i++)
				{
					if(i==0)
					{
						layoutView.getChildAt(i).setBackgroundResource(Pub.getDrawabelID(this.getContext(),"tzt_hqtablecellheader"));
					}else if(i==layoutView.getChildCount()-1)
					{
						layoutView.getChildAt(i).setBackgroundResource(Pub.getDrawabelID(this.getContext(),"tzt_hqtablecellfooter"));
					}else {
						layoutView.getChildAt(i).setBackgroundResource(Pub.getDrawabelID(this.getContext(),"tzt_hqtablecellcenter"));
					}
				}
				
				m_bIsChildMenuListClk = false;
				// The list replaces the body and the child-click flag is cleared, so the next
				// report builds a new page.
				m_vBodyView = scrollView;
				m_vBodyRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(pCRect.Width(), pCRect.Height()));
				m_vBodyRelativeLayout.addView(m_vBodyView);
			}
		}
		
		return bRet;
	}

	/**
	 * Menu text is split into lines on CRLF and columns on "|", one entry per line; empty text
	 * leaves the list empty.
	 */
	protected void onInitReportMenu() {
		String strData =record.ReadHqMenu();
		if(Pub.IsStringEmpty(strData)){
			return;
		}
		
		String[] strRowData =Pub.split(strData, "\r\n");
		for(int i=0;i< strRowData.length;i++)
		{
			String[] strColData = Pub.split(strRowData[i], "|");
			if(strColData!=null&&strColData.length>0)
			{
				onAddMenuToList(strColData);
			}
		}
	}
	/**
	 * Columns: 0 id, 1 parent id, 2 name, 3 action, 4 market type, 5 sort, 6 default child id, 8
	 * show flag; column 7 is not read. Fields for missing trailing columns keep their defaults, so
	 * a four-column row sets only id, parent, name and action.
	 */
	protected void onAddMenuToList(String[] strColData) {
		int nCurrIndex = 0;             
		int nParentIndex = 1;           
		int nCurrNameIndex = 2;         
		int nCurrActionIndex = 3;       
		int nCurrMarketTypeIndex = 4;   
		int nCurrSortIndex =5;          
		int nCurrParentDefChildMenuIDIndex =6;
		int nCurrShowIndex = 8;
		if(m_AyReportMenuList==null)
		{
			m_AyReportMenuList = new LinkedList<TempReportMenu>();
			m_AyReportMenuList.clear();
		}
		
		int nCurRowCount = strColData.length;
		TempReportMenu tempReportMenu = new TempReportMenu(); 
		
		if(nCurrIndex<strColData.length)
			tempReportMenu._sCurrMenuID = strColData[nCurrIndex];
		if(nParentIndex<nCurRowCount)
			tempReportMenu._sParentMenuID = strColData[nParentIndex];
		if(nCurrNameIndex<nCurRowCount)
			tempReportMenu._sCurrMenuName = strColData[nCurrNameIndex];
		if(nCurrActionIndex<nCurRowCount)
			tempReportMenu._sCurrAction = strColData[nCurrActionIndex];
		if(nCurrMarketTypeIndex<nCurRowCount)
			tempReportMenu._sCurrMarketType = strColData[nCurrMarketTypeIndex];
		if(nCurrShowIndex<nCurRowCount)
			tempReportMenu._sCurrShow = strColData[nCurrShowIndex].equals("F")?false:true;
		if(nCurrParentDefChildMenuIDIndex<nCurRowCount)
			tempReportMenu._sCurrParentDefChildMenuID = strColData[nCurrParentDefChildMenuIDIndex];
		if(nCurrSortIndex<nCurRowCount)
			tempReportMenu._sCurrSort = strColData[nCurrSortIndex];
		m_AyReportMenuList.add(tempReportMenu);
	}

	/**
	 * Sets PARAM_INFOSTRING from the action id: the market data for most ids, a fixed value for
	 * 20193, empty for 20194 and 20198, and unchanged for 20195.
	 */
	public void setCommMenuToHq(String strAction,String strData)
	{
		int nActionID = Pub.parseInt(strAction);
		switch(nActionID){
			case 20191:
				Pub.SetParam("PARAM_INFOSTRING", strData);
				break;
			case 20192:
				Pub.SetParam("PARAM_INFOSTRING", strData);
				break;
			case 20193:
				Pub.SetParam("PARAM_INFOSTRING", "56");
				break;
			case 20194:
				Pub.SetParam("PARAM_INFOSTRING", "");
				break;
			case 20195:
				break;
			case 20196:
				Pub.SetParam("PARAM_INFOSTRING", strData);
				break;
			case 20197:
				Pub.SetParam("PARAM_INFOSTRING", strData);
				break;
			case 20198:
				Pub.SetParam("PARAM_INFOSTRING", "");
				break;
			default:
				// Actions 20610 to 20619 use the user's stock list, loading the local list first
				// when it is empty.
				if(nActionID>=20610&&nActionID<20620)
				{
					if(Pub.IsVectorEmpty(Rc.m_vUserStock))
					{
						record.InitLocalSelfStock();
					}
					String strList = record.GetRecentStockString(Rc.m_vUserStock);
					Pub.SetParam("PARAM_INFOSTRING", strList);
				}else
				{
					Pub.SetParam("PARAM_INFOSTRING", strData);
				}
				break;
		}
	}
	/**
	 * Stops the body's timer when it supports one, then the panel's, then the base class timer.
	 */
	public void CancelRefreshTimer()
	{
		if(m_vBodyView!=null&&m_vBodyView instanceof CanvasInterface)
		{
			((CanvasInterface)m_vBodyView).CancelRefreshTimer();
		}
		if(m_vKeyIndexSplitScreenLayout!=null)
		{
			m_vKeyIndexSplitScreenLayout.CancelRefreshTimer();
		}
		
		super.CancelRefreshTimer();
	}
	/**
	 * The panel gets the request only while it is visible; the body gets it when it is a
	 * CanvasInterface.
	 */
	public void createBackReq(boolean IsBg)
	{
		if(m_vBodyView!=null&&m_vBodyView instanceof CanvasInterface)
		{
			((CanvasInterface)m_vBodyView).createBackReq(IsBg);
		}
		
		if(m_vKeyIndexSplitScreenLayout!=null&&m_vKeyIndexSplitScreenLayout.getVisibility() == View.VISIBLE)
		{
			m_vKeyIndexSplitScreenLayout.createBackReq(IsBg);;
		}
		
		super.createBackReq(IsBg);
	}

}
