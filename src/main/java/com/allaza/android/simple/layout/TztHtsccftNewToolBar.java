/*
 * A bottom toolbar that lets an attached listener intercept each button press before the base
 * toolbar handles it, and that marks the selected action by restyling every button. A click goes
 * first to onTouchToolBarItem. Next, GPS is stopped through record for any action other than
 * 50521. Then onClickToolBarItem runs, and a true result from either listener call ends the
 * handling. setSelAction reads pLayoutVector and m_arrButton by the same index j, so both must
 * hold the buttons in the same order.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.base.CRect;

import java.util.Vector;

public class TztHtsccftNewToolBar extends NewToolBar{
	private TztHtsccftNewToolBarClk pToolBarClk;

	boolean m_nbInLayout = false;
	public TztHtsccftNewToolBar(Activity activity,View pView, int nPageType,
			CRect pBodyRect,int selectIndex) {
		super(activity,pView, nPageType, pBodyRect,selectIndex);
		d.m_nPageType = nPageType;
	}
	public TztHtsccftNewToolBar(Activity activity,View pView, int nPageType,
			CRect pBodyRect,boolean nbInLayout,int selectIndex) {
		this(activity,pView, nPageType, pBodyRect,selectIndex);
		m_nbInLayout = nbInLayout;
	}
	/**
	 * onInit builds the toolbar's buttons before createReqWithoutLink runs.
	 */
	public void createReq(boolean IsBg)
	{
		onInit();
		createReqWithoutLink();
	}
	@Override
	public void onButtonClick(View view, LinearLayout m_Layout, int nAction) {		
		if(getToolBarClk() != null)
		{
			if(getToolBarClk().onTouchToolBarItem(m_Layout, nAction))
				return ;
            if(nAction != 50521)
            {
                record.onStopGPS();
            }
			if(getToolBarClk().onClickToolBarItem(m_Layout, nAction))
				return ;
		}
		// A toolbar whose mButtonNames is "newcomtoolbar" never reaches the base handling, so for
		// it the listener alone decides what a press does.
		if(!mButtonNames.equals("newcomtoolbar"))
			super.onButtonClick(view,m_Layout,nAction);
	}
	public TztHtsccftNewToolBarClk getToolBarClk() {
		return pToolBarClk;
	}
	public void setToolBarClk(TztHtsccftNewToolBarClk pBarClk) {
		this.pToolBarClk = pBarClk;
	}
	 BitmapDrawable bd;
	 public Vector<LinearLayout> pLayoutVector;
	 public void setSelAction(int nSelAction)
	 {
		 for(int j =0 ; j < pLayoutVector.size() ;j++)
		 {
			 String imagename;
			 int textcolor;
			 // Column 1 of each button row is the action id as a string. It is compared with
			 // nSelAction and also used to build the drawable name. For example, id "1000" selects
			 // "tzt_toolbar_on_1000" and the red text color when selected, and "tzt_toolbar_1000"
			 // and grey otherwise.
			 if(nSelAction == Pub.parseInt(m_arrButton[j][1])){
				pLayoutVector.elementAt(j).setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_footbarselectbg"));
				imagename = "tzt_toolbar_on_"+m_arrButton[j][1];
				textcolor = Color.rgb(221, 60, 66);
			 }
			 else {
			 	pLayoutVector.elementAt(j).setBackgroundDrawable(null);
				imagename = "tzt_toolbar_"+m_arrButton[j][1];
				textcolor = Color.rgb(179, 179, 179);
			 }
			 // A button layout holds one image and one text child in either order. The instanceof
			 // test decides which child gets the icon and which gets the color.
			 View v1 = pLayoutVector.elementAt(j).getChildAt(0);
			 View v2 = pLayoutVector.elementAt(j).getChildAt(1);
			 if(v1 instanceof ImageView)
			 {
				((ImageView)v1).setImageResource(Pub.getDrawabelID(this.getContext(), imagename));
				((TextView)v2).setTextColor(textcolor);
			 }
			 else
			 {
				 ((ImageView)v2).setImageResource(Pub.getDrawabelID(this.getContext(), imagename));
				 ((TextView)v1).setTextColor(textcolor);
			 }
		 }
	}
}
