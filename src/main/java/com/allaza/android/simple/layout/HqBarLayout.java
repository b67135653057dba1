/*
 * Builds the quote page's row of tab buttons and handles their clicks. AddTopBar fills a
 * LinearLayout with one button per label and page-type pair, tags each button with its page type,
 * and attaches the shared btnOnClickListener. A click goes to onHqBarClick. If login is required
 * and missing, it starts login instead. Otherwise it highlights the matching tab and passes a Req
 * for that page type to dealAfterGetData. The constructor picks the initial view type, which
 * getPageType and getCurrViewType report.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;

public class HqBarLayout extends LayoutBase 
{
	public CRect m_pTopQuoteRect;
	public CRect m_pHqBarRect;
	public ImageView m_vImageSelected;
	public LinearLayout m_LayoutHqBar;
	public int nTapCount = 8;
	public	 String mLocalStockCode;
	public  int 	mLocalStockType = 0;
	
	public int nButtonColor = Color.rgb(106,113,121);
	public int nButtonSelColor = Color.rgb(0,140,220);
	
	public int m_nCurrViewType;
	public int  nTopQuoteHeight;
	
	public CRect m_pMainRect;
	public View  m_vMainView;
	
	WebLayout web = null;
	
	public HqBarLayout(Activity activity,View pView, int PageType, CRect rect) 
	{
		super(activity, pView, rect, PageType,true);
		d.m_nPageType = PageType;// 页面类型
		// Each text row is the font height in pixels plus border padding above and below, and the
		// top quote area is three rows: a 20px font with 4px padding gives 28 per row and 84 in
		// total.
		int FontHeight = record.Dip2Pix(record.m_nHqFont)
				+ m_nBorderPadding * 2;
		nTopQuoteHeight = FontHeight * 3;
		// Only a positive configured value replaces m_nCurrViewType; zero or below keeps the
		// field's default of 0.
		int defPageType = Pub.parseInt(Pub.GetParam("PARAM_HQMENUACTION", true));	
		if (defPageType > 0)
			m_nCurrViewType = defPageType;
		
	}

	/**
	 * Reports the current tab's view type, not the page type passed to the constructor.
	 */
	@Override
	public int getPageType()
	{
		return m_nCurrViewType ;
	}
	
	public CanvasInterface getCanvasInterface()
	{
		return null;
	}
	
	public int getCurrViewType ()
	{
		return m_nCurrViewType;
	}
	
	@Override
	public void onbtnClicked(Button hs)
	{
		switch(hs.m_nAcrion) {
		case 1108:
				createReq(false);
				break;
		default:
			super.onbtnClicked(hs);
		}
	}
	
	/**
	 * One listener is shared by every tab button that AddTopBar creates.
	 */
	public View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				
			onHqBarClick(v);
		}
	};
	
	public void onHqBarClick(View v)
	{
		try {
			
			// The tag is the page type that AddTopBar stored. A view without a tag throws here,
			// and the catch below swallows it.
			int nAction = Pub.parseInt(v.getTag().toString());
			// Login is needed only when no login check has passed and Rc does not allow this
			// action without login.
			if (!Rc.isPWChecked && !Rc.getActionWithoutLogin(nAction)) {
				if(Pub.IsStringEmpty(Rc.MOBILECODE)){
					ChangePage(2001, false);
				}else{
					record.AutoLogin(this);
					record.setTitle(m_pView, record.getViewGroup(m_pView).StockNameCode(1), "","", this);
				}
				// Returning here means no request is sent until login finishes.
				return;
			}else
			{
				v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
				if (m_LayoutHqBar != null) 
					{
					for (int i = 0; i < m_LayoutHqBar.getChildCount(); i++) 
					{
						View btn = m_LayoutHqBar.getChildAt(i);
						if (btn == null) 
							continue;
						// Every child whose tag equals the action is highlighted, so two tabs with
						// the same page type would both appear selected.
						if (Pub.parseInt(btn.getTag().toString()) == nAction)
						{
							btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
						}
						else
						{			
							btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
						}
					}
				}
				else
				{
					// Without a bar, a repeat click on the current type is ignored. With a bar,
					// the request is always sent again.
					if (m_nCurrViewType == nAction)
						return; // 已切换
				}
					
				Req req = new Req(nAction, 0, null);

				dealAfterGetData(req);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public boolean IsHaveLongHu()
	{
		// True only for QuanShangID values from 1000 through 1099.
		if(Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100)
		{
			return true;
		}
		
		return false;
	}
	
	public boolean IsShowDapanStockType()
	{
		return record.IsIndexStockType(FormBase.m_byteStockType);
	}
	
	public boolean IsShowDapanStockOtherType()
	{
		return record.IsIndexStockTypeOther(FormBase.m_byteStockType);
	}
	
	public boolean IsHushenStockType()
	{
	
		return record.IsHuShenStockType(FormBase.m_byteStockType)||record.IsHKStockType(FormBase.m_byteStockType);
	}
	
	public boolean IsHushenAndIndexStockType(int nStockType)
	{
		return record.IsHuShenStockType(nStockType) || record.IsIndexStockType(nStockType)|| record.IsIndexStockTypeOther(nStockType);
	}
	
	void setBtnSelect(android.widget.Button btnSelect) {
        btnSelect.setFocusableInTouchMode(true);
        btnSelect.requestFocus();
	}
	
	void setBtnUnSelect(android.widget.Button btnUnSelect) {
        btnUnSelect.setFocusableInTouchMode(false);
	}

	public void AddTopBar(String[][] pAyButton, LinearLayout parentView,int nCurrViewType)// 切换界面的顶部TAB按钮
	{
		// On empty or null input the existing buttons are left in place.
		if (pAyButton == null || pAyButton.length <= 0 || parentView == null)
		{
			return;
		}
		parentView.removeAllViews();
		for (int i = 0; i < pAyButton.length; i++)
		{
			String[] pData = pAyButton[i];
			// An entry needs a label at index 0 and a page type at index 1; shorter entries are
			// skipped.
			if (pData == null || pData.length < 2)
			{
				continue;
			}
			int nPageType = Pub.parseInt(pData[1]);
			
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Equal weights split the row width evenly among the buttons.
			lp.weight = 1;
			lp.leftMargin = m_nBorderPadding;
			// The first button gets a left margin of 2. The last keeps the border padding on its
			// left and gets 2 on its right. A single entry only gets the left margin of 2.
			if(i==0)
			{
			lp.leftMargin = 2;
			}
			else if(i==pAyButton.length-1)
				lp.rightMargin = 2;
			else
				lp.leftMargin = m_nBorderPadding;
			lp.topMargin = 1;
			lp.bottomMargin = 1;
			lp.gravity = Gravity.CENTER;

			android.widget.Button button = newButton(pData[0], -2, 0);
			button.setLayoutParams(lp);
			button.setTextSize(record.m_nHqFont);
			button.setTag(nPageType);
			button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
			button.setTextColor(getResources().getColor(Pub.getDrawabelID(getContext(), "tzt_white")));
			button.setOnClickListener(btnOnClickListener);
			Paint paintHead = new Paint();
			paintHead.setTextSize(record.m_nMainFont);
			
			if(paintHead.measureText(pData[0]) > button.getWidth()) 
			{
				button.setTextSize(record.m_nHqFont-2);
			}
			
			// The button whose page type equals nCurrViewType starts with the selected background.
			if(nCurrViewType == nPageType)
			{
				button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
			}else 
				button.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
			
			parentView.addView(button);
		}
	}
}
