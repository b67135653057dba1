/*
 * Builds a vertical page of three stacked parts: a hidden user-stock management bar, a horizontal
 * tab strip read from a configuration entry with a toggle button at its right, and a body view
 * that is replaced whenever a tab is selected. Each tab's tag holds a menu id, which
 * onInitChildView passes to onInitReportView. That method either builds a web view whose URL is
 * filled with the user's stock codes, or asks the view group's manager to create a page of that
 * type. The current body view is shared state: refresh cancelling and background requests are
 * forwarded to it, and scroll callbacks from a table body show or hide the bar while growing or
 * shrinking the body by the bar's height.
 */
package com.allaza.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.allaza.android.simple.tool.web.TztWebView;
import com.allaza.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.allaza.android.simple.ui.TztTableScrollPageListener;

import java.util.Map;

public class TztHtsccftHqReportUserStockTableLayout extends LayoutBase{
	// 默认主菜单前景颜色
	private int m_nTabTextColor = Color.rgb(143, 143, 143);	
	// 选中主菜单前景颜色
	private int	m_nTabSelTextColor = Color.rgb(232, 232, 232);
	// 默认主菜单背景颜色
	private int m_nTabBgColor = Color.rgb(48, 48, 48);	
	// 选中主菜单背景颜色
	private int	m_nTabSelBgColor = Color.rgb(60, 60, 60);
	// 显示/隐藏自选股管理条的View宽度，默认为40dp
	private int m_nTabParentMoreViewWidth = record.Dip2Pix(40);
	
	/**
	 * Replaced in onInitReportView each time a tab is chosen; it stays referenced after removal
	 * from the layout until the new view is assigned.
	 */
	private View	 m_vBodyView;									// 体顶级View，通常为报表View或是WebView
	private LinearLayout  m_vLayoutParentView;	
	/**
	 * Its height is two line heights, and every place that resizes the body adds or subtracts
	 * exactly that amount.
	 */
	private LinearLayout  m_vLayoutUserStockManager;		// 自选股编辑View
	private TextView m_vMoreTextView;
	
	/**
	 * Set when OnPageMoving has enlarged a table body by the hidden bar's height, so repeated
	 * moving callbacks grow it only once and OnPageToFirstPage shrinks it only if it was grown.
	 */
	private boolean		 _bIsChangeBodyViewHeight = false;  // 是否改变过体高度

	/**
	 * Height of the tab strip; onInitChildView also subtracts it from the body rect so the body
	 * fills the space below the strip.
	 */
	private int m_nParentViewHeight = Rc.getTitleHeight() - record.Dip2Pix(10);	// 顶级View默认高度
	
	public TztHtsccftHqReportUserStockTableLayout(Activity activity, View v, int nPageType, CRect pBodyRect)
	{
		// The page type is also stored in d, because the update tip in onInit reads it from
		// there.
		super(activity, v, pBodyRect, nPageType, false);
		this.d.m_nPageType = nPageType;
		// onInit creates the tab strip, the bar and the first body view, so every other member
		// relies on it having run.
		this.onInit();
	}
	
	@Override
	public void onInit()
	{
		// Clearing first lets onInit be called again without stacking a second bar and strip.
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		
		// Added before the tab strip, so when made visible the bar appears above the tabs; it
		// starts as GONE.
		onInitUserStockManager(this);
		
		LinearLayout vParentHorView = new LinearLayout(this.getContext());
		vParentHorView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nParentViewHeight));
		vParentHorView.setBackgroundColor(Color.rgb(48,48,48));
		vParentHorView.setOrientation(LinearLayout.HORIZONTAL);
		vParentHorView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		// 显示更多的按钮
		m_vMoreTextView = new TextView(vParentHorView.getContext());
		// Fixed width for the toggle; the tab container takes the remaining width and weight 1.
		LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams(m_nTabParentMoreViewWidth,  LayoutParams.FILL_PARENT);
		m_vMoreTextView.setLayoutParams(moreLayoutParams);
		m_vMoreTextView.setGravity(Gravity.CENTER);
		m_vMoreTextView.setText("∨");
		m_vMoreTextView.setTextSize(24);
		m_vMoreTextView.setTextColor(m_nTabTextColor);	
		m_vMoreTextView.setBackgroundColor(m_nTabBgColor);
		m_vMoreTextView.setOnClickListener(pMoreViewClkListener);
		
		vParentHorView.addView(onInitParentChildView(vParentHorView));		// 子View
		vParentHorView.addView(m_vMoreTextView);
		
		this.addView(vParentHorView);
		
		// Only child 0 gets the selected style and loads its body; if the configuration produced
		// no tabs, no body view is created here.
		for(int i = 0 ; i< m_vLayoutParentView.getChildCount() ; i++)
		{
			if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
			{
				TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
				if(view!= null && i!= 0)
				{
					view.setTextColor(m_nTabTextColor);	
					// setFlags replaces the whole flag set, so this also clears an underline left
					// by an earlier selection.
					view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
					view.setBackgroundColor(m_nTabBgColor);
				}
				else if(view!= null && i== 0)
				{
					view.setTextColor(m_nTabSelTextColor);	
					// The selected tab keeps only the underline flag, because setFlags drops the
					// anti-alias and kerning flags set on unselected tabs.
					view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置画笔
					view.setBackgroundColor(m_nTabSelBgColor);
					
					// The tag is the menu id stored by onInitParentViewWithSys, so the first tab's
					// body is built at start-up.
					onInitChildView(0, view.getTag().toString());	// 业务数据初始化
				}
			}
		}
		
		// 处理升级之后的消息弹出框， 当升级之后第一次进入某交易界面，是否弹出最新的升级提示信息框
		TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(getContext(), Rc.m_pActivity);
		tipView.setViewGroupBase(record.getViewGroup(m_pView));
		tipView.showView(d.m_nPageType);
	}
	
	/**
	 * 子类继承实现，通过索引选中某一个父视图
	 * @param nSelIndex 需要选中的tab索引
	 */
	protected void onSelParentView(int nSelIndex)
	{
		// nSelIndex is compared with child indices, which include the divider after each tab, so
		// the n-th tab (from 0) sits at child index 2n.
		for(int i = 0 ; i< m_vLayoutParentView.getChildCount() ; i++)
		{
			if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
			{
				TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
				if(view!= null && nSelIndex!= i)
				{
					view.setTextColor(m_nTabTextColor);	
					view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
					view.setBackgroundColor(m_nTabBgColor);
				}
				else if(view!= null)
				{
					view.setTextColor(m_nTabSelTextColor);	
					view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置画笔
					view.setBackgroundColor(m_nTabSelBgColor);
					// Loads the body for the matched tab; the index argument is always passed as
					// 0.
					onInitChildView(0, view.getTag().toString());
				}
			}
		}
	}
	
	/**
	 * 初始化父子View， 子View由系统配置加载
	 * @param vParentHorView 父View
	 * @return 返回子View
	 */
	protected View onInitParentChildView(View vParentHorView)
	{		
		m_vLayoutParentView = new LinearLayout(vParentHorView.getContext());
		// Width leaves room for the toggle button; weight 1 lets the container absorb any leftover
		// space in the strip.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth() - m_nTabParentMoreViewWidth , LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		m_vLayoutParentView.setLayoutParams(layoutParams);
		m_vLayoutParentView.setOrientation(LinearLayout.HORIZONTAL);
		m_vLayoutParentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		m_vLayoutParentView.setBackgroundColor(m_nTabBgColor);	
		// Fills m_vLayoutParentView, so the container must be assigned before this call.
		onInitParentViewWithSys("tzthqtableparentmenuuserstock");
		return m_vLayoutParentView;
	}
	
	/**
	 * 根据系统配置初始化子View，
	 * 通过Tag标识各项对应的菜单ID
	 * @param strSysKey 配置项关键字
	 */
	protected void onInitParentViewWithSys(String strSysKey)
	{		
		// The configuration value is split into rows; column 0 is the tab label and column 1, when
		// present, the menu id.
		String strData = Rc.getMapValue().get(strSysKey, 8);
		String[][] strTempData = Pub.SplitStr2Array(strData);
		if(strTempData!= null && strTempData.length> 0)
		{
			// Existing tabs are removed only when the configuration yields rows; an empty or
			// missing value leaves the strip unchanged.
			m_vLayoutParentView.removeAllViews();
			// 动态加载数据
			for(int i = 0 ; i< strTempData.length; i++)
			{
				TextView  textView = new TextView(m_vLayoutParentView.getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
				layoutParams.leftMargin = record.Dip2Pix(0);
				layoutParams.rightMargin = record.Dip2Pix(0);	
				layoutParams.weight = 1;
				textView.setLayoutParams(layoutParams);
				textView.setGravity(Gravity.CENTER);
				
				// 实现文本
				String strName = strTempData[i][0];
				// Rows with an empty label are skipped entirely, so they get no tab and no
				// divider.
				if(strName!= null && strName.length()> 0)
				{
					textView.setText(strName);
					textView.setTextColor(m_nTabTextColor);
					textView.setTextSize(record.m_nMainFont);
					
					// Rows with only a label get an empty tag, which onInitReportView ignores, so
					// tapping such a tab keeps the current body.
					if(strTempData[i].length>= 2)
						textView.setTag(strTempData[i][1]);
					else
						textView.setTag("");
					
					ImageView imageView = new ImageView(m_vLayoutParentView.getContext());
					// A 1dp divider follows every tab, which is why tab and child indices differ.
					imageView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(1), LayoutParams.FILL_PARENT));
					imageView.setBackgroundColor(m_nTabSelBgColor);
					
					m_vLayoutParentView.addView(textView);
					m_vLayoutParentView.addView(imageView);
				}
				
				// 添加点击事件
				textView.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {
						if(v== null)
							return;
						
						// Restyles every tab on each tap, so exactly one tab shows the selected
						// colours afterwards.
						for(int i= 0 ; i< m_vLayoutParentView.getChildCount(); i++)
						{
							if(m_vLayoutParentView.getChildAt(i) instanceof TextView)
							{
								TextView view = (TextView)m_vLayoutParentView.getChildAt(i);
								if(view!= null && view != (TextView)v)
								{
									view.setTextColor(m_nTabTextColor);	
									view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
									view.setBackgroundColor(m_nTabBgColor);
								}
								else if(view!= null && view == (TextView)v)
								{
									view.setTextColor(m_nTabSelTextColor);	
									view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置画笔
									view.setBackgroundColor(m_nTabSelBgColor);
								}
							}
						}
						
						onInitChildView(0, v.getTag().toString());	// 业务数据初始化 
					}
				});
			}
		}
	}
	
	/**
	 * 子View初始化，当前总是返回false
	 * @param nCurrSelIndex 父View选中项
	 * @param strParentMenuID 选中View其对应附加信息
	 */
	protected boolean onInitChildView(int nCurrSelIndex, String strParentMenuID)
	{
		// Top is reset to 0 and the bottom reduced by the strip height; for example, a body bottom
		// of 800 with a 40-pixel strip gives a rect ending at 760.
		CRect tableCRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom - m_nParentViewHeight);
		onInitReportView(strParentMenuID, tableCRect);	
		// The result is always false, whatever the body creation did.
		return false;
	}
	
	/**
	 * 初始化报表View，或行情View, 或WebView等
	 * @param strMenuID 菜单配置ID
	 * @param tableRect  默认所占的坐标
	 */
	protected void onInitReportView(String strMenuID, CRect tableRect)
	{
		// An empty menu id leaves the current body in place and untouched.
		if(strMenuID== null || strMenuID.length()<= 0)
			return;			

		// 移除View
		if(m_vBodyView!= null)
			this.removeView(m_vBodyView);
		
		// Positive values are treated as page types; zero or negative values mean the id is a
		// configuration key for a web URL.
		int nPageType = Pub.parseInt(strMenuID);
	
		// 创建新View
		if(nPageType<= 0)
		{
			// Runs the override below while m_vBodyView still points at the removed view, so the
			// old page's refresh is stopped before it is replaced.
			CancelRefreshTimer();
			if(m_vLayoutUserStockManager!= null)
			{
				// Web bodies are not table bodies, so no scroll callback would hide the bar; it is
				// hidden here and the arrow reset.
				m_vLayoutUserStockManager.setVisibility(View.GONE);
				m_vMoreTextView.setText("∨");
			}
			
			String strUrl = Rc.getMapValue().get(strMenuID, 1);
			TztWebView tztWebView = new TztWebView(getContext());
			tztWebView.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width(), tableRect.Height()));
			tztWebView.setTztWebViewClientUrlDealListener(pTztWebViewClientUrlDealListener);
			if(strUrl!= null && strUrl.length()> 0)
			{
				// The configured URL is used as a format pattern whose placeholder receives the
				// comma-separated codes from getUserStockList.
				strUrl = String.format(strUrl, getUserStockList());
				tztWebView.loadUrl(strUrl);
			}
			m_vBodyView = tztWebView;
		}
		else
		{
			// Stops the old body's refresh before a new page is created in its place.
			if(m_vBodyView instanceof CanvasInterface)
				((CanvasInterface)m_vBodyView).CancelRefreshTimer();
			m_vBodyView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView), nPageType, tableRect, true, false);
			
			// Only table bodies report scrolling, which drives the bar's show and hide behaviour.
			if(m_vBodyView instanceof TableBase)
			{			
				((TableBase)m_vBodyView).setTztTableScrollPageListener(_pTztTableScrollPageListener);
			}
			
			// Starts the new page's first data request.
			if(m_vBodyView instanceof CanvasInterface)
			{		
				((CanvasInterface)m_vBodyView).createReq(false);
			}
		}
		
		if(m_vBodyView!= null)
		{ 
			// Appended last, so the body sits below the bar and the tab strip.
			this.addView(m_vBodyView);
		}
	}
	
	private TztTableScrollPageListener _pTztTableScrollPageListener = new TztTableScrollPageListener() {
		
		/*
		 * 表格到最后一页回调接口
		 */
		@Override
		public void OnPageToLastPage() {
		}
		
		/*
		 * 表格到第一页回调接口，显示自选股管理条
		 */
		@Override
		public void OnPageToFirstPage() {
				// Reaching the first page reveals the bar and, if the body was grown, takes the
				// bar's height back so the total height stays the same.
				if(m_vLayoutUserStockManager!= null) 				
				{	
					m_vLayoutUserStockManager.setVisibility(View.VISIBLE);
					m_vMoreTextView.setText("∧");
					
					if(_bIsChangeBodyViewHeight) // 改变过， 则恢复大小
					{
						_bIsChangeBodyViewHeight = false;
						// With a line height of 40, the bar is 80 pixels: a body grown to 680
						// returns to 600.
						m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),  m_vBodyView.getHeight() - record.getLineHeight() * 2));
					}
				}
		}
		
		/*
		 * 表格移动中回调接口
		 */
		@Override
		public void OnPageMoving() {
				if(m_vLayoutUserStockManager!= null)
				{	
					m_vLayoutUserStockManager.setVisibility(View.GONE);
					m_vMoreTextView.setText("∨");
					// The flag limits growth to one step per hide, however many moving callbacks
					// arrive.
					if(!_bIsChangeBodyViewHeight)
					{
						_bIsChangeBodyViewHeight = true;
						m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),  m_vBodyView.getHeight() + record.getLineHeight() * 2));
					}
				}
		 }
	};
	
	private OnClickListener pMoreViewClkListener = new OnClickListener() {		
		@Override
		public void onClick(View v) {
			if(v== null || m_vLayoutUserStockManager== null)
				return;	
			
			// Toggles the bar and the arrow; ∧ means shown, ∨ means hidden.
			if(m_vLayoutUserStockManager.getVisibility()== View.VISIBLE)
			{
				m_vLayoutUserStockManager.setVisibility(View.GONE);
				m_vMoreTextView.setText("∨");
				// Only web bodies are resized here; table bodies are resized by the scroll
				// listener instead.
				if(m_vBodyView instanceof TztWebView)
					m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),  m_vBodyView.getHeight() + record.getLineHeight() * 2));
			}
			else
			{
				m_vLayoutUserStockManager.setVisibility(View.VISIBLE);
				m_vMoreTextView.setText("∧");
				if(m_vBodyView instanceof TztWebView)
					m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),  m_vBodyView.getHeight() - record.getLineHeight() * 2));
			}
		}
	};
	
	public void onInitUserStockManager(LinearLayout parentView)
	{
		m_vLayoutUserStockManager = new LinearLayout(parentView.getContext());
		// Two line heights, the same amount the body grows or shrinks when the bar is hidden or
		// shown.
		m_vLayoutUserStockManager.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.getLineHeight() * 2));
		m_vLayoutUserStockManager.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstockbg"));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		// This overwrites the weight of 1 set on the previous line.
		layoutParams.weight = record.Dip2Pix(5);
		layoutParams.gravity = Gravity.CENTER;
		
		ImageView imageView1 = new ImageView(m_vLayoutUserStockManager.getContext());
		// All three buttons share one LayoutParams object and differ only in image and tag.
		imageView1.setLayoutParams(layoutParams);
		imageView1.setImageResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstock_manager"));
		// Tags are what pUserStockManagerClk compares to pick the action.
		imageView1.setTag("left");
		imageView1.setOnClickListener(pUserStockManagerClk);
		
		ImageView imageView2 = new ImageView(m_vLayoutUserStockManager.getContext());
		imageView2.setLayoutParams(layoutParams);
		imageView2.setImageResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstock_sync"));
		imageView2.setTag("center");
		imageView2.setOnClickListener(pUserStockManagerClk);
		
		ImageView imageView3 = new ImageView(m_vLayoutUserStockManager.getContext());
		imageView3.setLayoutParams(layoutParams);
		imageView3.setImageResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstock_addstock"));
		imageView3.setTag("right");
		imageView3.setOnClickListener(pUserStockManagerClk);
		
		m_vLayoutUserStockManager.addView(imageView1);
		m_vLayoutUserStockManager.addView(imageView2);
		m_vLayoutUserStockManager.addView(imageView3);
		
		parentView.addView(m_vLayoutUserStockManager);
		
		m_vLayoutUserStockManager.setVisibility(m_vLayoutUserStockManager.GONE);
	}
	
	private View.OnClickListener  pUserStockManagerClk = new View.OnClickListener() {
		
		
		@Override
		public void onClick(View v) {
			if(v== null)
				return;
			
			// Dispatches on the tag set in onInitUserStockManager; the left and center buttons
			// open the same page, 1518.
			String strTag = v.getTag().toString();
			if(strTag.equals("left"))
			{
				// 自选股管理
				ChangePage(1518, true);
			}
			else if(strTag.equals("center"))
			{
				// 同步自选股
				ChangePage(1518, true);
			}
			else if(strTag.equals("right"))
			{
				// 添加自选股
				ChangePage(1107, true);
			}
		}
	};
	
	private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
		
		@Override
		public boolean OnReturenBack() {
			return false;
		}
		
		@Override
		public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
			return false;
		}
		
		@Override
		public boolean OnFinishCurrentView() {
			return false;
		}
		
		@Override
		public boolean OnActionStock(String strCode, String strName) {
			return false;
		}
		
		@Override
		public boolean OnActionPageType(int nAction, String urlParam,
				Map<String, String> urlParamMap) {
			// Page-type actions from the web body are forwarded to the view group when one exists;
			// returning true reports the action as handled, and every other callback returns
			// false.
			boolean bResult = false;
			if(record.getViewGroup(m_pView)!= null)
			{
				record.getViewGroup(m_pView).ActionPageType(TztHtsccftHqReportUserStockTableLayout.this, nAction, urlParam);
				bResult = true;
			}
			return bResult;
			
		}
		
		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
			return false;
		}
	};
	
	private String getUserStockList()
	{
		String strRet = "";
		// 如果m_vUserStock为空，检测本地存储
		if(Pub.IsVectorEmpty(Rc.m_vUserStock ))
			record.InitLocalSelfStock();
		
		if(!Pub.IsVectorEmpty(Rc.m_vUserStock ))
		{
			for(int i= 0 ; i< Rc.m_vUserStock.size(); i++)
			{
				StockStruct stockStruct = Rc.m_vUserStock.elementAt(i);
				// Null entries and the "--" code are skipped; codes 600000, "--" and 000001 give
				// "600000,000001,".
				if(stockStruct != null && !stockStruct.m_StockCode.equals("--"))
					strRet += stockStruct.m_StockCode + ",";
			}
		}
		
		// Drops the final comma, so that example becomes "600000,000001"; an empty list yields an
		// empty string.
		if(strRet.length() > 0 && strRet.lastIndexOf(",")== strRet.length() - 1)
			strRet = strRet.substring(0, strRet.lastIndexOf(",") );
		
		return strRet;
	}
	
	/**
	 * 取消刷新
	 */
	@Override
	public void CancelRefreshTimer()
	{
		// Stops the body page's refresh first, then the layout's own, so neither keeps polling
		// after this layout is paused.
		if(m_vBodyView!= null && m_vBodyView instanceof CanvasInterface)	// report界面直接取消
		{
			((CanvasInterface)m_vBodyView).CancelRefreshTimer();
		}
		
		super.CancelRefreshTimer();
	}
	
	/**
	 * 发送后台请求
	 * @param IsBg 是否为后台请求
	 */
	@Override
	public void createBackReq(boolean IsBg)
	{
		// Forwards the background request to a body page that supports it, then lets the base
		// class handle its own part.
		if(m_vBodyView!= null && m_vBodyView instanceof CanvasInterface)
		{
			((CanvasInterface)m_vBodyView).createBackReq(IsBg);
		}
		super.createBackReq(IsBg);
	}
	
}
