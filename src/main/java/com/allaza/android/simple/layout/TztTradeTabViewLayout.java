/*
 * Builds a screen with a row of tab buttons and a scrolling body that holds one child page, based
 * on a '|'-separated settings string fetched for this page type. The constructor calls onInit.
 * onInit parses the settings through onInitTabSys before it sizes the body, because the body
 * height depends on the parsed tab height. Clicking a tab marks it selected, which also updates
 * the current page type. It then shows that type's page from a cache, or creates the page, and
 * refreshes the title from it. With no tabs configured, the page for this layout's own type is
 * shown alone.
 */
package com.allaza.android.simple.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TztTradeTabViewLayout extends LayoutBase
{
	/**
	 * Tab row height in pixels. It stays 0 when the settings give no height, so the body then gets
	 * the full body height.
	 */
	private int _nTabViewHeight = 0;
	/**
	 * 0 puts the tab row above the body and 1 puts it below.
	 */
	private int _nTabViewDirc = 0;
	/**
	 * Red, green and blue values, each from 0 to 255, parsed from a six-digit hex colour.
	 */
	private int[] _nTabBtnTextColor;
	private int[] _nTabBtnTextColorSel;
	private Drawable _pTabBtnBg;
	private Drawable _pTabBtnBgSel;
	private Drawable _pTabLine;
	
	private boolean _nTabClkChangeTitle = true;//点击页签后是否改变标题
	private LinearLayout m_vTabLayout;
	private LinearLayout m_vTabBodyLayout;
	private View m_vTabBodyView;
	private CRect _pTabBodyCRect;
	
	/**
	 * Page types as strings, matched by index with m_AyTabNameList; each one is also the tag of
	 * its button.
	 */
	private LinkedList<String> m_AyTabPageType = new LinkedList<String>();
	private LinkedList<String> m_AyTabNameList = new LinkedList<String>();
	/**
	 * Page type of the selected tab; 0 means no tab has been chosen yet.
	 */
	private int m_nCurrSelTabPageType = 0;
	/**
	 * Pages keyed by page type, so each tab's page is created once and reused on later clicks.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, View> _AyCacheTabBodyView = new HashMap<Integer, View>();

	public TztTradeTabViewLayout(Activity pActivity, View pView,
			int nPageType, CRect rcBounds)
	{
		super(pActivity, pView, rcBounds, nPageType, false);
		d.m_nPageType = nPageType;
		// When QuanShangID is 1602, the body rectangle is recomputed through setHaveNotToolBar
		// before the tabs are laid out.
		if (Rc.cfg.QuanShangID == 1602)
		{
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		// This runs before onInit, so no body page exists yet and setTitle falls back to the
		// parent's title handling.
		setTitle();
		onInit(); 
	}

	@Override
	public void onInit()
	{
		super.onInit();
		// Clears earlier children so that calling onInit again does not stack a second set of
		// tabs.
		removeAllViews();
		onInitTabSys(getTabViewSysData());
		// Example: a body height of 800 px with a 120 px tab row leaves 680 px for the body page.
		_pTabBodyCRect = new CRect(0, 0, GetBodyWidth(), GetBodyHeight()- _nTabViewHeight);
		if (m_AyTabPageType != null && m_AyTabPageType.size() > 0)
		{
			m_vTabLayout = new LinearLayout(getContext());
			m_vTabLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_vTabLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), _nTabViewHeight));
			// Selects the tab whose type equals this layout's page type, or else the first tab.
			// Example: with types "100" and "200" and page type 200, i=0 sets 100 because nothing
			// is chosen yet, then i=1 matches and sets 200. With page type 300 the result stays
			// 100.
			for (int i =0; i < m_AyTabPageType.size();i++ )
			{
				//生成初始化的页面ID
				if (m_AyTabPageType.get(i).equals(String.valueOf(d.m_nPageType))) 
				{
					m_nCurrSelTabPageType = d.m_nPageType;
				} 
				else if (m_nCurrSelTabPageType == 0) 
				{
					m_nCurrSelTabPageType = Pub.parseInt(m_AyTabPageType.get(i));
				}
	
				//创建Tab页签
				LinearLayout.LayoutParams tabBtnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				tabBtnLayoutParams.weight = 1;
				Button vTabBtn = new Button(m_vTabLayout.getContext());
				vTabBtn.setLayoutParams(tabBtnLayoutParams);
				vTabBtn.setGravity(Gravity.CENTER);
				vTabBtn.setTextSize(record.m_nMainFont);
				// The tag holds the page type, which the click listener and onSelTabLayout read
				// back.
				vTabBtn.setTag(m_AyTabPageType.get(i));
				vTabBtn.setOnClickListener(_vTabBtnClickListener);
				if (m_AyTabNameList.get(i) != null && m_AyTabNameList.get(i).length() > 0)
				{
					vTabBtn.setText(m_AyTabNameList.get(i));
				}
				m_vTabLayout.addView(vTabBtn);
			}	
			// Runs after all buttons exist, because onSelTabLayout walks the row's children.
			onSelTabLayout(String.valueOf(m_nCurrSelTabPageType));
			//生成横线
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(1)));
			if (_pTabLine != null)
			{
				imageView.setBackgroundDrawable(_pTabLine);
			}
			//创建页签内容
			ScrollView m_vTabBodyScrollView = new ScrollView(getContext());
			m_vTabBodyScrollView.setHorizontalScrollBarEnabled(false);
			m_vTabBodyScrollView.setVerticalScrollBarEnabled(false);
			m_vTabBodyScrollView.setLayoutParams(new LinearLayout.LayoutParams(_pTabBodyCRect.Width(), _pTabBodyCRect.Height()));
			m_vTabBodyLayout = new LinearLayout(m_vTabBodyScrollView.getContext());
			m_vTabBodyLayout.setOrientation(LinearLayout.VERTICAL);
			m_vTabBodyScrollView.addView(m_vTabBodyLayout);
			// Only the selected tab's page is created here; each other tab's page is created on
			// its first click.
			m_vTabBodyView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, 
					record.getViewGroup(m_pView), 
					m_nCurrSelTabPageType, _pTabBodyCRect, true, false);
			_AyCacheTabBodyView.put(m_nCurrSelTabPageType, m_vTabBodyView);
			m_vTabBodyLayout.addView(m_vTabBodyView);
			if (_nTabViewDirc == 0)
			{
				addView(m_vTabLayout);
				if (_pTabLine != null)
				{
					addView(imageView);
				}
				addView(m_vTabBodyScrollView);
			}
			else if (_nTabViewDirc == 1)
			{
				addView(m_vTabBodyScrollView);
				if (_pTabLine != null)
				{
					addView(imageView);
				}
				addView(m_vTabLayout);
			}
		} 
		else 
		{
			m_vTabBodyView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, 
					record.getViewGroup(m_pView),
					d.m_nPageType, _pTabBodyCRect, true, false);
			addView(m_vTabBodyView);
		}
	}
	@Override
	public void createReq(boolean IsBg)
	{
		super.createReq(IsBg);
		// Forwards the request only to the page currently shown, and only if it implements
		// CanvasInterface.
		if (m_vTabBodyView != null && m_vTabBodyView instanceof CanvasInterface)
		{
			((CanvasInterface)m_vTabBodyView).createReq(IsBg);
		}
	}
	private android.view.View.OnClickListener _vTabBtnClickListener =  new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v != null)
			{
				// Must run first, because it sets m_nCurrSelTabPageType to the clicked tab, and
				// the cache lookup below uses that value.
				onSelTabLayout(v.getTag().toString());
				View preView = m_vTabBodyView;
				if (_AyCacheTabBodyView.get(m_nCurrSelTabPageType) != null)
				{
					m_vTabBodyView = _AyCacheTabBodyView.get(m_nCurrSelTabPageType);
				}
				else 
				{
					// The button text is stored as PARAM_TITLE before the page is created. A new
					// page gets its first request at once, while a cached page is shown as it was
					// left.
					Pub.SetParam("PARAM_TITLE", ((Button)v).getText().toString());
					m_vTabBodyView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, 
							record.getViewGroup(m_pView),
							m_nCurrSelTabPageType, _pTabBodyCRect, true, false);
					((CanvasInterface)m_vTabBodyView).createReq(false);
					_AyCacheTabBodyView.put(m_nCurrSelTabPageType, m_vTabBodyView);
				}
				// Clicking the tab already shown finds the same view, so nothing is swapped and
				// the title is not reset.
				if (preView != m_vTabBodyView)
				{
					setTitle();
					// The new page is added before the previous one is removed, which leaves the
					// new page in place of the old one.
					m_vTabBodyLayout.addView(m_vTabBodyView, m_vTabBodyLayout.getChildCount() - 1); 
					m_vTabBodyLayout.removeView(preView);
				}
			}
		}
	};
	
	@Override
	public void setTitle()
	{
		// Copies the shown page's title when that page is a LayoutBase or FormBase. If there is no
		// page or title change is off, the parent's handling is used instead.
		if (m_vTabBodyView != null && _nTabClkChangeTitle)
		{
			if (m_vTabBodyView instanceof LayoutBase)
			{
				d.m_sTitle = ((LayoutBase)m_vTabBodyView).d.m_sTitle;
			}
			else if (m_vTabBodyView instanceof FormBase)
			{
				d.m_sTitle = ((FormBase)m_vTabBodyView).d.m_sTitle;
			}
			setSelfTitle();
		}
		else
		{
			super.setTitle();
		}
	}
	
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}

	/**
	 * The button whose tag equals strTag gets the selected background and colour, and its page
	 * type is recorded. Every other button gets the normal look. A null or empty tag changes
	 * nothing.
	 */
	private void onSelTabLayout(String strTag) {
		if (strTag != null && strTag.length() > 0) {
			for (int i = 0; i < m_vTabLayout.getChildCount(); i++) {
				View view = m_vTabLayout.getChildAt(i);
				if (view.getTag().toString().equals(strTag)) {
					setBackGroundToTabBtn(view, _pTabBtnBgSel);
					if (_nTabBtnTextColorSel != null && _nTabBtnTextColorSel.length >= 0) {
						((Button) view).setTextColor(Color.rgb(_nTabBtnTextColorSel[0], _nTabBtnTextColorSel[1],
								_nTabBtnTextColorSel[2]));
					}
					m_nCurrSelTabPageType = Pub.parseInt(strTag);

				} else {
					setBackGroundToTabBtn(view, _pTabBtnBg);
					if (_nTabBtnTextColor != null && _nTabBtnTextColor.length >= 0) {
						((Button) view).setTextColor(Color.rgb(_nTabBtnTextColor[0], _nTabBtnTextColor[1],
								_nTabBtnTextColor[2]));
					}
				}
			}
		}
	}
	
	public void onInitTabSys(String strSysKey) 
	{
		if (strSysKey!= null && strSysKey.length() > 0) 
		{
			// Fields by index: 0 tab placement, 1 tab height in dp, 2 title flag, 3 drawable
			// names, 4 text colours, and from 5 onward one "name,pageType" entry per tab. Fields
			// that are missing at the end leave the earlier values in place.
			String[] strGridData = Pub.split(Rc.getMapValue().get(strSysKey, 2), "|");
			if (strGridData != null && strGridData.length > 0) 
			{
				//Tab页签管理
				if (strGridData.length >= 1) 
				{
					_nTabViewDirc = Pub.parseInt(strGridData[0]);
					if (_nTabViewDirc < 0) 
					{
						_nTabViewDirc = 0;
					}
				}
				if (strGridData.length >= 2) 
				{
					_nTabViewHeight = Pub.parseInt(strGridData[1]);
					// Example: "40" becomes Dip2Pix(40), and a negative value also falls back to
					// 40 dp.
					if (_nTabViewHeight < 0) 
					{
						_nTabViewHeight = record.Dip2Pix(40);
					} 
					else 
					{
						_nTabViewHeight = record.Dip2Pix(_nTabViewHeight);
					}
				}
				if (strGridData.length >= 3) 
				{
					// Only "1" turns title change on; "0" or any other text turns it off.
					if (strGridData[2].equals("0")) 
					{
						_nTabClkChangeTitle = false;
					} 
					else if (strGridData[2].equals("1")) 
					{
						_nTabClkChangeTitle = true;
					} 
					else 
					{
						_nTabClkChangeTitle = false;
					}
				}
				if (strGridData.length >= 4) 
				{
					String strData = strGridData[3];
					if (strData!= null && strData.length() > 0) 
					{
						// Drawable names in the order normal, selected, divider, each resolved to
						// a resource id by name.
						String[] strTmpData = Pub.split(strData, ",");
						if (strTmpData != null) 
						{
							if (strTmpData.length >= 1) 
							{
								_pTabBtnBg = getResources().getDrawable(Pub.getDrawabelID(getContext(), strTmpData[0]));
							}
							if (strTmpData.length >= 2) 
							{
								_pTabBtnBgSel = getResources().getDrawable(Pub.getDrawabelID(getContext(), strTmpData[1]));
							}
							if (strTmpData.length >= 3) 
							{
								_pTabLine = getResources().getDrawable(Pub.getDrawabelID(getContext(), strTmpData[2]));
							}
						}
					}
				}
				if (strGridData.length >= 5) {
					String strData = strGridData[4];
					if (strData != null && strData.length() > 0) {
						// Every '#' is removed, then each entry's three hex pairs become red,
						// green and blue. Example: "#FF8800" gives 255, 136, 0.
						String[] strTmpData = Pub.split(strData.replace("#", ""), ",");
						if (strTmpData != null) 
						{
							if (strTmpData.length >= 1) {
								_nTabBtnTextColor = new int[3];
								_nTabBtnTextColor[0] = Integer.valueOf(strTmpData[0].substring(0, 2), 16);
								_nTabBtnTextColor[1] = Integer.valueOf(strTmpData[0].substring(2, 4), 16);
								_nTabBtnTextColor[2] = Integer.valueOf(strTmpData[0].substring(4, 6), 16);
							}
							if (strTmpData.length >= 2) {
								_nTabBtnTextColorSel = new int[3];
								_nTabBtnTextColorSel[0] = Integer.valueOf(strTmpData[1].substring(0, 2), 16);
								_nTabBtnTextColorSel[1] = Integer.valueOf(strTmpData[1].substring(2, 4), 16);
								_nTabBtnTextColorSel[2] = Integer.valueOf(strTmpData[1].substring(4, 6), 16);
							}
						}
					}
				}
				if (strGridData.length >= 6) {
					// The tab lists are replaced only when at least one tab field is present.
					m_AyTabPageType.clear();
					m_AyTabNameList.clear();
					for (int i = 5; i < strGridData.length; i++) {
						String strData = strGridData[i];
						if (strData != null && strData.length() > 0) 
						{
							String[] strItemData = Pub.split(strData, ",");
							// Example: "Buy,100" adds the name "Buy" with page type "100". Entries
							// with fewer than two parts are skipped.
							if (strItemData != null && strItemData.length >= 2) 
							{
								m_AyTabNameList.add(strItemData[0]);
								m_AyTabPageType.add(strItemData[1]);
							}
						}
					}
				}
			}
		}
	}
	
	private String getTabViewSysData()
	{
		// Stays empty when no intent interface is set, so onInitTabSys parses nothing and onInit
		// shows the single page.
		String strRetValue = "";
		if (Rc.cfg.getTztUIIntentInterface() != null)
		{
			strRetValue = Rc.cfg.getTztUIIntentInterface().getTabChildSystem(d.m_nPageType);
		}
		return strRetValue;
	}
	
	private void setBackGroundToTabBtn(View view, Drawable drawable)
	{
		// A null drawable keeps the view's current background.
		if (view != null && drawable != null)
		{
			view.setBackgroundDrawable(drawable);
		}
	}
}
