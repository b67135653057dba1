/*
 * Builds a quote-detail screen from three stacked children: a main view made by the view group's
 * page manager, a scroll bar, and a bottom toolbar whose buttons come from a configuration string.
 * Each toolbar button and popup item carries a tag. A tag that parses to a non-negative number
 * switches to that page after publishing the current stock as parameters. A negative one is
 * handled as a menu action that opens a popup list or rebuilds the toolbar from another
 * configuration key. Refresh and request calls are forwarded to the main view, and the reply to
 * request 44810 says whether a warning exists, which sets the warning button's icon.
 */
package com.allaza.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.compages.HqViewFlow;

import java.util.LinkedList;

public class TztHtsccftHqReportDetailLayout extends LayoutBase{
	public View m_vViewFlow;
	public CRect m_pViewFlowRect;
	public PopupWindow pWindow;
	public ImageView _vImgWarning;//预警图标
	/**
	 * Field initializers run after the LayoutBase constructor returns, so the onInit call at the
	 * end of this class's constructor already sees both heights set.
	 */
	public int m_nViewToolBarHeight = record.getViewGroup(m_pView).m_pToolBarRect.Height();
	/**
	 * The scroll bar's height is the quote font size plus 12; a font of 20 gives 32.
	 */
	public int m_nMarqueeViewHeight = record.getHqFont() + 12;//滚动控件高度
	/**
	 * Raw 'label,tag' entries that did not fit on the toolbar, filled by onInitToolBarView and
	 * shown in the more popup.
	 */
	public LinkedList<String> _AyToolBarMoreMenuList = new LinkedList<String>();
	/**
	 * Set from the 'exist' field of reply 44810: 0 clears it, 1 sets it, and any other value
	 * leaves it as it was.
	 */
	public boolean _bIsExistWarning = false;//是否存在有预警，用来判断
	public TztHtsccftTradeToolBarMorePopWnd _pHtsccftTradeToolBarMorePopWnd;
	public TztHtsccftHqReportDetailLayout(Activity pActivity , View pView, int nPageType,CRect pBodyRect) {
		super(pActivity, pView, pBodyRect,nPageType,false);
		d.m_nPageType = nPageType;		
		m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);//设置公共头
		onInit();
	}

	@Override
	public void onInit()
	{
		// Clears the children first, so a repeated call rebuilds the screen instead of appending
		// to it.
		removeAllViews();
		
		this.setBackgroundColor(Color.rgb(42, 42, 42));
		boolean IsShowMarqueeView=false;
		            
		// Only QuanShangID 1602 turns the flag on. The flag only reserves height for the scroll
		// bar; onInitMarqueeView is called for every value.
		switch(Rc.cfg.QuanShangID)
        {
	        case 1602:
	        	IsShowMarqueeView = true;
        		break;
	        default:
	        	break;
        }
		
		// Children are added in this order, which leaves the toolbar as the last child;
		// onDealToolBarClkMenu depends on that when it replaces the toolbar.
		onInitViewFlow(this,IsShowMarqueeView);//初始化主视图
		onInitMarqueeView(this);
		onInitToolBarView(this, "tztreportdetailtoolbarbtn");
		
	}	
	
	public void onInitViewFlow(LinearLayout pViewGroup,boolean IsShowMarqueeView)
	{		
		// Example: a body of 800, a toolbar of 60 and a scroll bar of 32 give 740 without the flag
		// and 708 with it.
		int nHeight = GetBodyHeight()-m_nViewToolBarHeight;
		
		if(IsShowMarqueeView){
			//扣除滚动控件的高度
			nHeight = nHeight - m_nMarqueeViewHeight;
		}
		m_pViewFlowRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,nHeight);
		m_vViewFlow = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,record.getViewGroup(m_pView),d.m_nPageType, m_pViewFlowRect,true,true);
		pViewGroup.addView(m_vViewFlow);
	}
	
	public void onInitMarqueeView(LinearLayout pViewGroup){
		CRect pMarqueeViewRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,m_nMarqueeViewHeight);
		// The scroll bar is stored on the shared view group, not in this class, and that is where
		// CancelRefreshTimer looks for it.
		record.getViewGroup(m_pView).m_vScollBar= record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,record.getViewGroup(m_pView),1099,pMarqueeViewRect,true,true);
		((CanvasInterface)record.getViewGroup(m_pView).m_vScollBar).createReq(true);
		pViewGroup.addView(record.getViewGroup(m_pView).m_vScollBar);
	}
	
	
	/**
	 * Reads a '|'-separated list of 'label,tag' entries from config key strSys and shows at most
	 * nMaxCountBtn of them as equal-weight buttons; the rest go to _AyToolBarMoreMenuList behind a
	 * '. . .' button. Example: 'A,100|B,-1|C,200|D,300' with a maximum of 3 gives buttons A, B and
	 * C plus one overflow entry 'D,300'. When the key has no data it returns without adding any
	 * view.
	 */
	public void onInitToolBarView(LinearLayout pViewGroup,String strSys)
	{
		//获取ToolBar中的按钮个数
		String sSqlTxt;
		sSqlTxt="tztreportdetailtoolbarbtnmaxcount";
		String strData = Rc.getMapValue().get(sSqlTxt, 8);
		int nMaxCountBtn = Pub.parseInt(strData);
		// A negative parsed count falls back to 3. Zero is kept, which sends every entry to the
		// overflow list.
		if(nMaxCountBtn < 0){
			nMaxCountBtn = 3;
		}
		
		strData = Rc.getMapValue().get(strSys, 8);
		if(strData == null || strData.length() <= 0)
		{
			return;
		}
		String[] strGridData = Pub.split(strData,"|");
		if(strGridData == null || strGridData.length <= 0){
			return;
		}
		
		
		LinearLayout vToolBarLayout = new LinearLayout(this.getContext());
		vToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),m_nViewToolBarHeight));
		vToolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		Button vChildBtn;
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,m_nViewToolBarHeight);
        textViewParams.weight = 1;
        textViewParams.gravity = Gravity.CENTER;
       
        
        int nMoreCount = 0;
        if(strGridData.length > nMaxCountBtn)
        {
        	nMoreCount = strGridData.length - nMaxCountBtn ;
        }
        
        int nTextColor = Color.WHITE;
        int nBgResID = Pub.getDrawabelID(this.getContext(),"tzt_hqbottombtnbg");
        int nTextSize = 18;
        int nTextGravity = Gravity.CENTER;
        
        // Empty or malformed entries that are skipped still use up a slot, because the bound
        // counts entries, not buttons added.
        for(int i = 0 ; i < (strGridData.length > nMaxCountBtn ? nMaxCountBtn : strGridData.length ) ; i++)
		{
			if(strGridData[i] == null || strGridData[i].length() <= 0){
				continue;
			}
			String[] strTmpData = Pub.split(strGridData[i], ",");
			if(strTmpData == null || strTmpData.length <= 0 || strTmpData[0] == null || strTmpData[0].length() <= 0)
			{
				continue;
			}
			// An entry whose label contains 预警 becomes an icon inside a layout instead of a text
			// button. The icon is kept in _vImgWarning so doDealAfterGetData can swap its image.
			if(strTmpData[0].indexOf("预警") >= 0){
				//预警按钮特殊处理
				LinearLayout pTitleLayout = new LinearLayout(this.getContext());
				pTitleLayout.setLayoutParams(textViewParams);
				pTitleLayout.setGravity(Gravity.CENTER);
				_vImgWarning = new ImageView(vToolBarLayout.getContext()); 
				_vImgWarning.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				//设置预警的图片
				_vImgWarning.setImageResource(Pub.getDrawabelID(this.getContext(),"tztreportdetaillayoutwarning")); 
				if( (strTmpData.length > 1) && strTmpData[1] != null && strTmpData[1].length() > 0){
					pTitleLayout.setTag(strTmpData[1]);
				}
				pTitleLayout.addView(_vImgWarning);
				pTitleLayout.setBackgroundResource(nBgResID);
				pTitleLayout.setOnClickListener(_pToolBarChildClickListener);
				vToolBarLayout.addView(pTitleLayout);
				
			}else{
				vChildBtn = new Button(vToolBarLayout.getContext());
				vChildBtn.setLayoutParams(textViewParams);
				
				// Text from the last ∧ to the end is drawn in dark grey. A ∧ at position 0 is not
				// styled, because the check needs an index above 0.
				if(strTmpData[0].lastIndexOf("∧") > 0)
				{
					String strMsg = strTmpData[0];
					SpannableStringBuilder style = new SpannableStringBuilder(strMsg);  
					style.setSpan(new ForegroundColorSpan(Color.rgb(48,48,48)),strMsg.lastIndexOf("∧"),strMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);                             
					vChildBtn.setText(style);
				}else
				{
					vChildBtn.setText(strTmpData[0]);
				}
				// An entry with no tag gives a button without a tag, and the click listener
				// ignores such a button.
				if( (strTmpData.length > 1) && strTmpData[1] != null && strTmpData[1].length() > 0){
					vChildBtn.setTag(strTmpData[1]);
				}
				vChildBtn.setTextColor(nTextColor);
				vChildBtn.setTextSize(nTextSize);
				vChildBtn.setBackgroundResource(nBgResID);
				vChildBtn.setGravity(nTextGravity);
				vChildBtn.setOnClickListener(_pToolBarChildClickListener);
		        vToolBarLayout.addView(vChildBtn);	
			}
	        // A divider follows each button that was actually added, including the last one before
	        // the more button.
	        vToolBarLayout.addView(onInitSplitLine());//分隔线
		}
        
        if(nMoreCount > 0)
        {
        	vChildBtn = new Button(vToolBarLayout.getContext());
			vChildBtn.setLayoutParams(textViewParams);
			vChildBtn.setText(". . .");
			vChildBtn.setTextColor(nTextColor);
			vChildBtn.setTextSize(nTextSize);
	        vChildBtn.getPaint().setFakeBoldText(true);
			// This tag is matched by name in onDealToolBarClkMenu.
			vChildBtn.setTag("toolbarmoremenu");
			vChildBtn.setBackgroundResource(nBgResID);
	
			vChildBtn.setOnClickListener(_pToolBarChildClickListener);
	        vToolBarLayout.addView(vChildBtn);
	        // Cleared before refilling, so rebuilding the toolbar does not keep entries from the
	        // previous config key.
	        _AyToolBarMoreMenuList.clear();
	        for(int i = nMaxCountBtn ; i < strGridData.length ; i++)
	        {
	        	_AyToolBarMoreMenuList.add(strGridData[i]);
	        }
        	
        }
		
		pViewGroup.addView(vToolBarLayout);
	}

	/**
	 * Shared by every toolbar button; a view with no tag or an empty tag does nothing.
	 */
	private View.OnClickListener _pToolBarChildClickListener = new View.OnClickListener(){

		public void onClick(View view) {
			if(view == null || view.getTag() == null ){
				return;
			}
			String strTag = view.getTag().toString();
			if(strTag == null || strTag.length() <= 0){
				return;
			}
			int nPageType = Pub.parseInt(strTag);
			if(nPageType < 0){//当为负数时，表示为点菜单
				onDealToolBarClkMenu(strTag,view);
			}else{//其他情况都转换为页面
				// The current stock is published as parameters before ChangePage, so the target
				// page can read it.
				Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
				Pub.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
				Pub.SetParam("PARAM_STOCKTYPE", FormBase.m_byteStockType + "");
				ChangePage(nPageType, true);
			}
		}
		
	};
	/**
	 * Handles menu tags. The more tag opens the overflow list at the bottom right, and the two
	 * toolbar config keys rebuild the toolbar from that key. Any other tag is read as a config key
	 * whose '|'-separated entries are shown in a popup aligned with the clicked view.
	 */
	private void onDealToolBarClkMenu(String strTag, View parentView){
		if(strTag.equals("toolbarmoremenu"))
		{//显示更多的按钮
			
			_pHtsccftTradeToolBarMorePopWnd = new TztHtsccftTradeToolBarMorePopWnd(getContext(),record.getViewGroup(m_pView),_AyToolBarMoreMenuList,m_nViewToolBarHeight,-1);
			pWindow = new PopupWindow(_pHtsccftTradeToolBarMorePopWnd, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);
			pWindow.setBackgroundDrawable(new BitmapDrawable());
			pWindow.showAtLocation(this, Gravity.RIGHT | Gravity.BOTTOM, 0, m_nViewToolBarHeight);
			_pHtsccftTradeToolBarMorePopWnd.SetPopWnd(pWindow);
			_pHtsccftTradeToolBarMorePopWnd.setOnItemClickListener(_pTztHtsccftTradeToolBarMorePopWndClick);
		}
		else if (strTag.equals("tztreportdetailtoolbarbtnrzrq")) 
		{	//重建工具栏
			// Removes the last child before adding the rebuilt toolbar; this is the toolbar as
			// long as it is still the last view added.
			removeViewAt(this.getChildCount()-1);
			onInitToolBarView(this, strTag);
		}
		else if (!strTag.equals("tztreportdetailtoolbarbtn")) 
		{//其他菜单
			
			LinkedList<String> _AyDataList = new LinkedList<String>();
			_AyDataList.clear();
			String strData = Rc.getMapValue().get(strTag, 8);
			if(strData == null || strData.length() <= 0)
			{
				return;
			}
			String[] strTmpData = Pub.split(strData,"|");
			if(strTmpData == null || strTmpData.length <= 0)
			{
				return;
			}
			for(int i = 0 ; i < strTmpData.length ; i++)
			{
				_AyDataList.add(strTmpData[i]);
			}
			_pHtsccftTradeToolBarMorePopWnd = new TztHtsccftTradeToolBarMorePopWnd(getContext(),record.getViewGroup(m_pView),_AyDataList,m_nViewToolBarHeight,-1);
			pWindow = new PopupWindow(_pHtsccftTradeToolBarMorePopWnd, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,true);

			pWindow.setBackgroundDrawable(new BitmapDrawable());
			// The x offset is the clicked view's left edge within its parent, and the y offset
			// lifts the popup by the toolbar height.
			pWindow.showAtLocation(this, Gravity.LEFT | Gravity.BOTTOM, parentView.getLeft(),m_nViewToolBarHeight);
			_pHtsccftTradeToolBarMorePopWnd.SetPopWnd(pWindow);
			_pHtsccftTradeToolBarMorePopWnd.setOnItemClickListener(_pTztHtsccftTradeToolBarMorePopWndClick);
			
		}
		else if (strTag.equals("tztreportdetailtoolbarbtn"))
		{//恢复原有的按钮
			removeViewAt(this.getChildCount()-1);
			onInitToolBarView(this, strTag);
		}
		// pWindow holds the most recent popup, so this setup also runs after a toolbar rebuild if
		// an earlier popup was created.
		if( pWindow != null ){
			pWindow.setFocusable(true);
			pWindow.setOutsideTouchable(true);
			pWindow.setOnDismissListener(_pPopupWindowOnDismssListener);
			pWindow.setTouchInterceptor(new OnTouchListener() {
				
				public boolean onTouch(View view, MotionEvent event) {
					// A touch outside the popup dismisses it and consumes the event.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pWindow.dismiss();
						return true;
					}
					return false;
				}
			});
		}
	}
	/**
	 * Popup items follow the same numeric-tag rule as toolbar buttons, so a negative tag can open
	 * a further popup or rebuild the toolbar. This path sets the stock code and name but not
	 * PARAM_STOCKTYPE.
	 */
	private TztHtsccftTradeToolBarMorePopWnd.TztHtsccftTradeToolBarMorePopWndClick _pTztHtsccftTradeToolBarMorePopWndClick = new TztHtsccftTradeToolBarMorePopWnd.TztHtsccftTradeToolBarMorePopWndClick()	{
		public void onItemClick(View view) {
			String strTag = view.getTag().toString();
			if(strTag == null || strTag.length() <= 0){
				return;
			}
			int nPageType = Pub.parseInt(strTag);
			if(nPageType < 0){//当为负数时，表示为点菜单
				onDealToolBarClkMenu(strTag,view);
			}else{//其他情况都转换为页面
				Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
				Pub.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
				ChangePage(nPageType, true);
			}
		}
		
	};
	private PopupWindow.OnDismissListener _pPopupWindowOnDismssListener = new PopupWindow.OnDismissListener()	{
		public void onDismiss() {
			if( pWindow != null){
				pWindow.dismiss();
			}
		}
		
	};
	public void BackPage() {
		
		((HqViewFlow)m_vViewFlow).BackPage();
	}
	
	/**
	 * Stops the main view's timer and the scroll bar's timer before the base class's own; views
	 * that do not implement CanvasInterface are skipped.
	 */
	public void CancelRefreshTimer(){
		if (m_vViewFlow instanceof CanvasInterface)
			((CanvasInterface)m_vViewFlow).CancelRefreshTimer();
		if(record.getViewGroup(m_pView).m_vScollBar instanceof CanvasInterface)
			((CanvasInterface)record.getViewGroup(m_pView).m_vScollBar).CancelRefreshTimer();
		super.CancelRefreshTimer();
	}
	/**
	 * Only a foreground request (IsBg false) also asks for warning status with 44810; a timed
	 * background refresh reaches only the main view.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		if (m_vViewFlow instanceof CanvasInterface)
			((CanvasInterface)m_vViewFlow).createReq(IsBg);
		if(!IsBg)
		{//不是定时刷新，需要请求预警
			Req req = new Req(44810,0,this);
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Unlike createReq, this sends the warning request whatever IsBg is, and it calls the base
	 * class's createBackReq last.
	 */
	@Override
	public void createBackReq(boolean IsBg)
	{
		if (m_vViewFlow instanceof CanvasInterface)
			((CanvasInterface)m_vViewFlow).createBackReq(IsBg);
		Req req = new Req(44810,0,this);
		req.IsBg = IsBg;
		req.sendData();
		super.createBackReq(IsBg);
	}
	
	public HqViewFlow getHqViewFlow()
	{
		return ((HqViewFlow)m_vViewFlow);
	}
	
	
	/**
	 * A vertical divider 1 dip wide and as tall as the toolbar.
	 */
	private View onInitSplitLine()
	{
		ImageView pImageView = new ImageView(getContext());
		pImageView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(1),m_nViewToolBarHeight));
		pImageView.setBackgroundColor(Color.rgb(92,92,92));
		return pImageView;
	}

	/**
	 * Adds the push-message unique flag and the current stock code to the outgoing request before
	 * the base class completes it.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		req.addFunction();
		req.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
		req.SetString("stockcode", FormBase.m_StockCode);
		return super.setData(req);
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		
		//以下是返回数据
		int nExist = req.Ans.GetInt("exist",0);		
		
		if (nExist == 0) {
			this._bIsExistWarning = false;
		}else if(nExist == 1){
			this._bIsExistWarning = true;
		}
		dealAfterGetData(req);
	}
	
	/**
	 * Only action 44810 is handled, and only when the toolbar has a warning icon. The icon shows
	 * the selected image while a warning exists and the plain one otherwise.
	 */
	@Override
	public void doDealAfterGetData(int nAction ){
		if(nAction == 44810){
			//工具栏中没有预警按钮时不处理
			if(_vImgWarning == null){
				return;
			}
			if(_bIsExistWarning){
				_vImgWarning.setImageResource(Pub.getDrawabelID(this.getContext(),"tztreportdetaillayoutwarning_sel")); 
			}else{
				_vImgWarning.setImageResource(Pub.getDrawabelID(this.getContext(),"tztreportdetaillayoutwarning")); 
			}
		}
	}
}
