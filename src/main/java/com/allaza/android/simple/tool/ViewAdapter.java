/*
 * Supplies the pages of a paged container. getView maps each entry of the page-type array to a
 * view: a page built by the container's manager, a concrete chart, list or F10 layout, or an inner
 * AdvBitmap that shows one full-size image. Many built pages are stored in a small view array, and
 * several cases hand back the stored view instead of building it again. Page rects are derived
 * from one shared rect, and several of them lose the top bar height when the bar is shown. On the
 * last image page, a button leads either to a disclaimer dialog or straight to the start home
 * page.
 */
package com.allaza.android.simple.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.layout.F10Layout;
import com.allaza.android.simple.layout.TechLayout;
import com.allaza.android.simple.layout.TrendLayout;
import com.allaza.android.simple.layout.TztGridListLayout;
import com.allaza.android.simple.layout.tzt_Gtja_TrendLayout;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;

/**
 * 描述：按页面类型创建并缓存各分页视图的适配器
 */
public class ViewAdapter extends BaseAdapter {

	 private Activity pActivity;
	 	private ViewGroupBase pVgb;
	 	/**
	 	 * Page type of each adapter position; its length is the page count and also sizes the view
	 	 * cache.
	 	 */
	 	private int ids[];
	 	/**
	 	 * Cache of built pages, indexed by a fixed slot per page type (0 to 3) or, for types 1587
	 	 * and 1588, by position; same length as ids.
	 	 */
	 	private View views[];
	 	private boolean bShowTopBar;
	 	/**
	 	 * Default page type chosen at construction: ids[0] when there is at most one page,
	 	 * otherwise ids[nPos].
	 	 */
	 	protected int nDefPageType;
	 	private int nBarHeight;
	 	protected LayoutInflater mInflater;
	 	
	 	CRect rect;
	 	
	/**
	 * View returned for page type -100 under one configuration; only the second constructor sets
	 * it.
	 */
	private LinearLayout nlittleview;
	 /**
	  * Stores the shared rect, the container and the page types, and allocates an empty cache; v
	  * must be a ViewGroupBase or the cast throws ClassCastException.
	  */
	 public ViewAdapter(Activity activity, View v, int action[],CRect rect0,boolean btopbar,int barheight,int nPos	 )
	 {	
		 rect = rect0;
		 pActivity = activity;	
		 pVgb = (ViewGroupBase)v;
		 ids = action;
		 views = new View[ids.length];
		 bShowTopBar = btopbar;
		
		 nBarHeight = barheight;
		 // A negative start position falls back to 1. Example: ids {1600, 1601, 1602} with nPos -1
		 // gives nDefPageType 1601; with a single id, nPos is ignored.
		 if( nPos < 0 )
			 nPos = 1;
		 nDefPageType = ids[ids.length <= 1 ? 0 : nPos];	

			
		 mInflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
					
	          
	 }
	 /**
	  * Same as the first constructor, but also keeps litlevivew for page type -100.
	  */
	 public ViewAdapter(Activity activity, View v, int action[],CRect rect0,boolean btopbar,int barheight,int nPos,LinearLayout litlevivew	 )
	 {	
		 rect = rect0;
		 nlittleview = litlevivew;
		 pActivity = activity;	
		 pVgb = (ViewGroupBase)v;
		 ids = action;
		 views = new View[ids.length];
		 bShowTopBar = btopbar;
		
		 nBarHeight = barheight;
		 if( nPos < 0 )
			 nPos = 1;
		 nDefPageType = ids[ids.length <= 1 ? 0 : nPos];	

	
		 mInflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
					
	          
	 }
	 @Override
		public int getCount() {
			return ids.length;
		}
	 /**
	  * Items and ids are just the position; getView reads the page type from ids itself.
	  */
	 @Override
		public Object getItem(int position) {
			return position;
		}
	 @Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Builds or reuses the page for ids[position]. Every branch replaces the incoming
		 * convertView, except type -100 when the configuration check fails, where it is returned
		 * as given.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int nPageType =  ids[position];
			FormBase.GetFontHeight();
			
			// dotheight starts at 0, so the rect subtractions below remove only the bar height;
			// only the default branch replaces it with the font height.
			int dotheight = 0;
				
			//显示顶部栏时扣除其高度
			int barheight = 0;
			if( bShowTopBar )
				barheight = nBarHeight ;
			
			if( views == null )
				views = new View[ids.length];
			
			CRect tmprect = null;
			// Type -100 is never cached; under any other configuration the incoming convertView is
			// returned unchanged.
			if(nPageType == -100)
			{
				if (Rc.cfg.QuanShangID == 1300) {
					convertView = nlittleview;
					
				}
			}else{
			switch( nPageType )
			{
				// Slot 0: reused if present, otherwise built as a grid list layout under
				// configuration 2800 or as a manager page; the rect keeps its full height.
				case 1000:
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight );
					if( views != null && views[0] != null )
						convertView = views[0];
					else if (Rc.cfg.QuanShangID == 2800) {
						convertView = new TztGridListLayout(pActivity, pVgb, nPageType, tmprect);
					}
					else {
						convertView = pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, false,false);
					}
					if( views.length >= 1 ) //缓存创建的视图
						views[0] = convertView;
					break;
				// Under configuration 1300, a new trend canvas with mIsNeedSuofangFlag set to 1 is
				// built on every call; otherwise control falls through into default and an image
				// page is made.
				case 1003://分时
					if (Rc.cfg.QuanShangID == 1300) {
					tmprect = new CRect( rect.left, rect.top, rect.right,  rect.bottom - dotheight - barheight);
					{
						TrendCanvas trend = new TrendCanvas(
								Rc.m_pActivity, pVgb, nPageType,tmprect);
						trend.mIsNeedSuofangFlag = 1;
						convertView = trend;
					}
					break;
				}
					// 其余情况按默认页处理
				default:
					// Any unlisted type, including the image page types 0 to 4, gets a new,
					// uncached AdvBitmap over the full rect with the font height as its dot
					// height.
					tmprect = rect;
					if (dotheight <= 0) {
						dotheight = FormBase.GetFontHeight();
					}
					convertView = new AdvBitmap(pActivity, pVgb, nPageType,tmprect,dotheight);
					break;
				// Slot 3, shared with type 1995; this is the only manager page built with true as
				// the fifth argument.
				case 1039:{
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight - barheight );
					if( views != null && views.length >= 4 && views[3] != null )
						convertView = views[3];
					else {
						convertView = pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, true,false);								
					}
					
					if( views.length >= 4 ) //缓存创建的视图
						views[3] = convertView;
					
				}
				break;						
				// Always builds a new page and overwrites slot 1, so whatever page was in that
				// slot is replaced rather than reused.
				case 1220:
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight );
					convertView = pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, false,false);								
					
					if( views.length >= 2 ) //缓存创建的视图
						views[1] = convertView;
					
				break;
				case 1287:
					// Subtracts nBarHeight on top of barheight. Example: bottom 800 and bar height
					// 60 give 680 with the bar shown and 740 without it.
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight - barheight - nBarHeight );
					if( views != null && views.length >= 2 && views[1] != null  )
						convertView = views[1];
					else {
						convertView = new TztGridListLayout(pActivity, pVgb, nPageType, tmprect);
					}
					if( views.length >= 2)
						views[1] = convertView;
					break;
				case 1288:
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight - barheight );
					if( views != null && views[0] != null  )
						convertView = views[0];
					else {
						convertView = pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, false, false);
					}
					if( views.length >= 1)
						views[0] = convertView;
					break;
				case 1289:
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight - barheight );
					if( views != null && views.length >= 2 && views[1] != null  )
						convertView = views[1];
					else {
						convertView = pVgb.manager.createPage(pActivity, pVgb, nPageType, tmprect, false, false);
					}
					if( views.length >= 2)
						views[1] = convertView;
					break;
				case 1587://分时
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight );					
					// Cached by position rather than by a fixed slot, so two positions of this
					// type keep separate canvases.
					if( views != null && views[position] != null  )
						convertView = views[position];
					else {
						convertView = new TrendCanvas(pActivity, pVgb, nPageType, tmprect);
					}
					if( views.length >= position + 1 ) //缓存创建的视图
						views[position] = convertView;
					break;
				case 1588://日k
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight - barheight );
					if( views != null && views[position] != null  )
						convertView = views[position];
					else {
						convertView = new TechCanvas(pActivity, pVgb, nPageType, tmprect);
					}
					if( views.length >= position + 1 ) //缓存创建的视图
						views[position] = convertView;
					break;
				case 1600://分时
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight - barheight );
					if( views != null && views[0] != null  )
						convertView = views[0];
					else {
						convertView = new TrendLayout(pActivity, pVgb, nPageType, tmprect);
					}
					if( views.length >= 1)
						views[0] = convertView;
					break;
				case 1601://日k
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight );
					// For stock types matched by IsOutFundStockType, the tech layout uses slot 0;
					// otherwise it uses slot 1.
					if( Rc.GetIns().IsOutFundStockType(FormBase.m_byteStockType) )
					{
						if( views != null && views[0] != null  )
							convertView = views[0];
						else {
							convertView = new TechLayout(pActivity, pVgb, nPageType, tmprect);
						}
						if( views.length >= 1)
							views[0] = convertView;
						break;
					}
					if( views != null && views.length >= 2 && views[1] != null  )
						convertView = views[1];
					else {
						convertView = new TechLayout(pActivity, pVgb, nPageType, tmprect);
					}
					if( views.length >= 2)
						views[1] = convertView;
					break;
				case 1602://F10
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight - barheight );
					if( views != null && views.length >= 3 && views[2] != null  )
						convertView = views[2];
					else {
						convertView = new F10Layout(pActivity, pVgb, nPageType, tmprect);
					}
					if( views.length >= 3)
						views[2] = convertView;
					break;	
				case 1995:
					tmprect = new CRect( rect.left, rect.top, rect.right, rect.bottom - dotheight - barheight );
					if( views != null && views.length >= 4 && views[3] != null  )
						convertView = views[3];
					else {
						convertView = new tzt_Gtja_TrendLayout(pActivity, pVgb, nPageType, tmprect);
					}
					if( views.length >= 4)
						views[3] = convertView;
					break;
			}

			}
			return convertView;
		}

	/**
	 * Full-size image page: it loads a bitmap named after its page type, and on the last page of
	 * ids it adds a button that ends the image sequence.
	 */
	class AdvBitmap extends LayoutBase
	{
		private Activity activity;
		private ImageView initImage; //启动屏
		private ImageView imgStartToGo;

		int nPageType;
		int dotheight;
		boolean bShowMZTK = false;
		
		/**
		 * onInit runs only after nPageType and dotheight are set, because it reads both to pick
		 * the image and to size the view.
		 */
		public AdvBitmap(Activity activity, View v, int nPageType,CRect pBodyRect,int dotheight)
		{
			super(activity, v, pBodyRect, nPageType,false);

			this.activity = activity;
			this.nPageType = nPageType;
			this.dotheight = dotheight;

			onInit();
		}
		
		/**
		 * Any dialog result, including the disclaimer's, goes to the start home page.
		 */
		@Override
		public void DealDialogAction( int nAction,int nKeyCode )
		{
			ChangePage(Pub.m_nStartHomePage, false);
		}
		
		
		@Override
		public void onInit()
		{
			initImage = new ImageView(getContext());
			// The image view is the canvas height minus dotheight tall, while the bitmap below is
			// scaled to the full canvas width and height.
			initImage.setLayoutParams(new LinearLayout.LayoutParams(record.m_nCanvasWidth,record.m_nCanvasHeight-dotheight));
			
			String rsid = "tzt_welcomeimg";
			int loadFlag = 0;
			Bitmap m_bitmap = null;
			
			// Page types 0 to 4 map to the tzt_introducepageN names under configuration 2301 and
			// to the tzt_advN names otherwise; any other type keeps the welcome image name.
			if(Rc.cfg.QuanShangID == 2301){
				switch(nPageType){
					case 0:
						rsid = "tzt_introducepage0";
						break;
					case 1:
						rsid = "tzt_introducepage1";
						break;
					case 2:
						rsid = "tzt_introducepage2";
						break;
					case 3:
						rsid = "tzt_introducepage3";
						break;
					case 4:
						rsid = "tzt_introducepage4";
						break;
				}
			}
			else
			{				
				switch(nPageType){
					case 0:
						rsid = "tzt_adv0";
						break;
					case 1:
						rsid = "tzt_adv1";
						break;
					case 2:
						rsid = "tzt_adv2";
						break;
					case 3:
						rsid = "tzt_adv3";
						break;
					case 4:
						rsid = "tzt_adv4";
						break;
				}
			}
			
			// loadFlag stays 0, so the bitmap is always loaded by resource name; if it comes back
			// null, the image view stays empty but is still added.
			if (loadFlag == 0) {
				m_bitmap = new Image(activity,rsid).bitmap;
			}
			if (m_bitmap != null )
			{
				Image img = new Image(m_bitmap);
				img.transImage(record.m_nCanvasWidth,record.m_nCanvasHeight);
				initImage.setImageBitmap(img.bitmap);
			}
			
			this.addView(initImage);

			// Only the page whose type equals the last entry of ids gets the start button.
			if (nPageType == ids[ids.length-1] ) {
				imgStartToGo = new ImageView(getContext());
				
				imgStartToGo.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_starttogo"));
				
				addView(imgStartToGo);	
				
				LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imgStartToGo.setLayoutParams(dotlp);
				// Margins are set on the params object already given to the button; the negative
				// top margin, the main font plus 47 passed through Dip2Pix, shifts the button
				// upward.
				dotlp.setMargins(0,-record.Dip2Pix(record.m_nMainFont + 47),0, 0);
				
				// On the first click, a run count above 0 goes straight home; on a first run it
				// counts the run and shows the disclaimer, or goes home if the text is missing.
				// Every later click goes home.
				imgStartToGo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//显示免责条款
						if(!bShowMZTK)
						{
							bShowMZTK = true;
							
							//判断是否是第一次运行
			    			if(record.m_nRunCount > 0 )
			    			{
			    				ChangePage(Pub.m_nStartHomePage,false);
			    				return;
			    			}
			    			
							record.m_nRunCount++;
							String m_Content = Rc.getFileString("tzt_duty.html");
							// Text that is empty or shorter than 4 characters counts as missing;
							// for example, a 3-character file skips the dialog.
							if( Pub.IsStringEmpty(m_Content) || m_Content.length() < 4 )
							{
								ChangePage(Pub.m_nStartHomePage,false);
								return;
							}
							startDialog(937, "免责条款", m_Content,1);
						}
						else{
							ChangePage(Pub.m_nStartHomePage,false);
						}
					}
				});									
			}
		}
	}

	}
