/*
 * Builds the head-page pager: a vertical layout with a ViewFlow over the positions in ids_trend,
 * filling the body rect, plus a CircleFlowIndicator overlaid on its bottom edge. The constructor
 * picks the position list by QuanShangID, unwraps the host view into vgb, and then calls onInit.
 * That call builds the pager at the stored start position and adds the indicator unless
 * QuanShangID is 2701 or 2301. getCurrPageType reads the page type of whatever page the pager
 * shows.
 */
package com.allaza.android.simple.compages;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.CircleFlowIndicator;
import com.allaza.android.simple.tool.ViewAdapter;
import com.allaza.android.simple.tool.ViewFlow;

public class TztHeadPageViewFlow extends LayoutBase
{
	protected int nLocalPageType = 0;
	/**
	 * Static and shared by all instances; each constructor replaces it.
	 */
	public static int[] ids_trend = null;
	public ViewFlow viewFlow;
	public ViewGroupBase vgb;

	public void createReq(boolean IsBg)
	{
		int currpageid = getCurrPageType();
		int curridinid = ids_trend[ids_trend.length-1];

	}
	public TztHeadPageViewFlow(Activity activty,View v,int nPageType,CRect pBodyRect)
	{
		super(activty,v,pBodyRect,nPageType,false);
		d.m_nPageType = nPageType;
		// QuanShangID 2701 gets four positions, every other value gets three.
		switch(Rc.cfg.QuanShangID)
		{
		case 2701:
			int[] ids=
			{
				0,
				1,
				2,
				3,
			};
			ids_trend=ids;
			break;
		default:
			int[] ids2=
			{
				0,
				1,
				2
			};
			ids_trend=ids2;
		}

		d.m_nPageType = nPageType;
		nLocalPageType = nPageType;
		d.m_bHaveNotToolBar = false;
		// A MyScrollView host is unwrapped to its inner view group; any other host must be a
		// ViewGroupBase or the cast fails.
		vgb = (ViewGroupBase)(v instanceof MyScrollView ? ((MyScrollView)v).m_pViewGroup: v);
		onInit();
	}


	/**
	 * Falls back to -1 when the pager is missing or shows no page.
	 */
	public int getCurrPageType()	{
		if(viewFlow!=null)  {
			CanvasInterface v = (CanvasInterface)viewFlow.getCurrentViewBase(-1);
			if(v!=null)
				return v.getPageType();
		}

		return -1;

	}


	public void onInit()
	{
		// For example, a font height of 20 gives 21, raised to the quote font's pixel height if
		// that is larger.
		int dotheight = FormBase.GetFontHeight()+1;			
		if(dotheight<record.Dip2Pix(record.m_nHqFont)) // 不小于行情字体高度
			dotheight = record.Dip2Pix(record.m_nHqFont);	
		removeAllViews();
		setOrientation(VERTICAL);


		int nPos = 0;
		// Negative stored positions are replaced by 0.
		int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED",true));

		if(tmpPos>=0)
			nPos = tmpPos;

		
		viewFlow = new ViewFlow(getContext());

		LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(
				m_pBodyRect.Width(), m_pBodyRect.Height());

		viewFlow.setLayoutParams(mainlp);  			
		// record.getViewGroup(m_pView) must be non-null here, because its toolbar height is read
		// for the adapter.
		viewFlow.setAdapter(new ViewAdapter(Rc.m_pActivity, vgb,ids_trend,m_pBodyRect,false,record.getViewGroup(m_pView).m_pToolBarRect.Height(),nPos), this,nPos);
		viewFlow.setBackgroundColor(Pub.fontColor);

		addView(viewFlow);
		// With no indicator for these two IDs, the pager alone takes the body height.
		if(Rc.cfg.QuanShangID!=2701&&Rc.cfg.QuanShangID!=2301){
		CircleFlowIndicator indic = new CircleFlowIndicator(getContext());		

		LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(
				m_pBodyRect.Width(), dotheight); 


		indic.setLayoutParams(dotlp);		
		// A margin of minus the strip height lays the dots over the pager's last dotheight pixels
		// instead of below it.
		dotlp.setMargins(0, -dotheight, 0, 0);		 
		viewFlow.setFlowIndicator(indic);
		addView(indic);
		}
	}



}
