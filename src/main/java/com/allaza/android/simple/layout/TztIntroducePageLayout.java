/*
 * A full-screen intro slideshow with no title bar or toolbar, shown before the home page. The
 * "tztintroducepages" config value holds drawable names separated by "|". Every name but the last
 * becomes a plain image page, and the last becomes a page with a button. An empty image page is
 * then appended as the final slide. Tapping the button or swiping onto that empty slide records
 * the system version through Rc.setShowIntroPage and switches to Pub.m_nStartHomePage. The back
 * key opens the view group's quit dialog instead.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.scrollerview.TztScollerViewChangeListener;
import com.allaza.android.simple.tool.scrollerview.TztScrollerLayout;

public class TztIntroducePageLayout extends LayoutBase {
	private TztScrollerLayout m_vTztScrollerLayout = null;
	int nTouchCount =0;
	public TztIntroducePageLayout(Activity activity,View pView, int nPageType,
			CRect pBodyRect) {
		super(activity,pView, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		// The body rect is enlarged before onInit, because every page is sized from GetBodyWidth
		// and GetBodyHeight.
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		onInit();
	}
	@Override
    public boolean onKeyUp(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			ViewGroupBase vg = record.getViewGroup(m_pView);
			if(vg != null)
				vg.StartSystemQiutDialog();
		}
		return false;
	}
	public void onInit()
	{
		this.removeAllViews();
		m_vTztScrollerLayout = new TztScrollerLayout(this.getContext());
		m_vTztScrollerLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
		m_vTztScrollerLayout.showPoint(true);
		String[] m_vImagePages = Pub.split(Rc.getMapValue().get("tztintroducepages",0),"|");
		if(m_vImagePages != null)
		{
			if(m_vImagePages.length > 1)
			{
				// The last name is kept for the button page. For "a|b|c", a and b become plain
				// pages and c gets the button. With a single name the loop is skipped and only the
				// button page is built.
				for(int i=0;i<m_vImagePages.length -1 ;i++)
				{
					ImageView pageImage = new ImageView(m_vTztScrollerLayout.getScrollerViewContext());
					pageImage.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
					int nResID = Pub.getDrawabelID(this.getContext(),m_vImagePages[i]);
					pageImage.setBackgroundResource(nResID);
					m_vTztScrollerLayout.addScollerChildView(pageImage,true);
				}
			}
			RelativeLayout rLayout = new RelativeLayout(m_vTztScrollerLayout.getScrollerViewContext());
			rLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
			rLayout.setBackgroundResource(Pub.getDrawabelID(this.getContext(),m_vImagePages[m_vImagePages.length-1]));
			Button pagebtn = new Button(this.getContext());
			pagebtn.setBackgroundResource(Pub.getDrawabelID(this.getContext(),"tzt_intropages_changepagebtn"));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.alignWithParent = true;
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			if(Rc.cfg.QuanShangID == 1300)
			{
				int nWidth = getResources().getDrawable(Pub.getDrawabelID(this.getContext(),"tzt_intropages_changepagebtn")).getIntrinsicHeight();
				params.bottomMargin = GetBodyHeight()/3/2+((GetBodyHeight()/3/2 - nWidth))/2;
			}
			else
			{
				params.bottomMargin = 10;
				params.topMargin = 10;
			}
			params.bottomMargin = 10;
			params.topMargin = 10;
			pagebtn.setLayoutParams(params);
			rLayout.addView(pagebtn);
			pagebtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Rc.setShowIntroPage(record.m_sSysVersion);
					ChangePage(Pub.m_nStartHomePage,false);				
				}
			});
			m_vTztScrollerLayout.addScollerChildView(rLayout,true);
		}
		// This empty slide exists so that swiping past the last real page triggers the exit in
		// OnViewChange.
		ImageView pageImage = new ImageView(m_vTztScrollerLayout.getScrollerViewContext());
		pageImage.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));
		m_vTztScrollerLayout.addScollerChildView(pageImage,false);
		m_vTztScrollerLayout.setTztScrollerViewChangeListener(new TztScollerViewChangeListener() {
			
			@Override
			public void OnViewChange(int viewIndex) {
				// The count includes the empty slide. With three names there are four views: index
				// 3 leaves the intro, index 2 (the button page) hides the page dots, and indexes 0
				// and 1 show them.
				if(viewIndex == m_vTztScrollerLayout.getScollerCount() -1)
				{
					Rc.setShowIntroPage(record.m_sSysVersion);
					ChangePage(Pub.m_nStartHomePage,false);
				}
				else if(viewIndex == m_vTztScrollerLayout.getScollerCount() -2)
					m_vTztScrollerLayout.showPoint(false);
				else
					m_vTztScrollerLayout.showPoint(true);
			}
		});
		this.addView(m_vTztScrollerLayout);
	}
}
