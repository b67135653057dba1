/*
 * Builds a two-row grid of icon-and-label tiles whose entries come from a '|'-separated config
 * string chosen by page type. createReq looks the string up, converts it and parses it into rows,
 * and setValue then rebuilds the view from those rows. The first half of the entries go in the top
 * row and the rest in the bottom row. Each tile's click handler uses the tile's stored action code
 * to either change page or dial a configured phone number.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

public class GridImageLayout extends LayoutBase {
	public GridImagesView[] m_imgViews;
	public int m_nIcoCount = 0;
	public int dotheight=0;
	public GridImageLayout(Activity activity, View v, int nPageType,CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType,false);
		m_nBorderPadding = record.Dip2Pix(6);
		setPadding(0, m_nBorderPadding  /2, 0, 0);
	}
	 public GridImageLayout(Activity activity, View v, int nPageType,CRect pBodyRect,int dotheight) {
		this(activity, v, nPageType,pBodyRect);
		this.dotheight=dotheight;
      }
	 public int getTheBodyHeight()
	 {
		 // dotheight defaults to 0, so the four-argument constructor keeps the full body height.
		 return this.GetBodyHeight()-dotheight;
	 }
	 @Override
		public void createReq(boolean IsBg) {
		 String str = "";
			switch(d.m_nPageType) {
				case 1288:
					str = "eightgridindex";
					break;
				case 1289:
					str = "eightgridindex2";
					break;
				default:
					break;
			}
			// Grid entries come from the config map as a '|'-separated list
			String Str = Rc.getMapValue().get(str, 2);
			// At this point the count is the number of '|' characters, which is passed to
			// parseDealInfo as the row count; setValue later replaces it with the parsed array
			// length.
			m_nIcoCount = Req.CharCount(Str, '|');
			if (m_nIcoCount > 0) {
				Str = Pub.btnStr2MenuStr(Str);
				Str = Str.replace(",", "|");

				
				String[][]  dealinfo= Req.parseDealInfo(Str, m_nIcoCount);
				setValue(dealinfo);
			}
			// This runs whether or not any entry was found, so with entries it is reached again
			// after setValue's own call.
			createReqWithoutLink();
	 }
	 public void setValue(final String[][] value) {
			removeAllViews();
			m_nIcoCount = value.length;
			m_imgViews = new GridImagesView[m_nIcoCount];
			d.m_pDwRect = null;
			// In each row, column 0 is the label and column 1 is both the drawable suffix and the
			// action code.
			d.m_pDwRect = value;
			
			LinearLayout m_Layout[] = new LinearLayout[2];
			int i =0;
			for(i = 0; i < 2; i ++) {
				m_Layout[i] = new LinearLayout(getContext());
				m_Layout[i].setOrientation(LinearLayout.HORIZONTAL);
			}
			
			// Width splits the body over half the entries, e.g. 720 / (8/2) = 180; with 5 entries
			// the top row gets 2 tiles and the bottom row 3.
			int w = this.GetBodyWidth() / (m_nIcoCount/2);
			
			for(i = 0; i < m_nIcoCount; i ++) {
				m_imgViews[i] = new GridImagesView(getContext(), this, m_pView);
				m_imgViews[i].setValue(Pub.getDrawabelID(getContext(),"tzt_" + d.m_pDwRect[i][1]
						), d.m_pDwRect[i][0], d.m_pDwRect[i][1]);
				LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(w, this.getTheBodyHeight()/2);
				m_imgViews[i].setLayoutParams(mainlp);
				if(i < m_nIcoCount/2)
				{
					m_Layout[0].addView(m_imgViews[i]);
				}
				else
				{
					m_Layout[1].addView(m_imgViews[i]);
				}
				
			}
			addView(m_Layout[0]);
			addView(m_Layout[1]);
			createReqWithoutLink();
		}
		
		@Override
		public void setTitle() {
			if(Rc.cfg.IsPhone) {
				d.m_sTitle = record.m_sAppName;
				setTitle(d.m_sTitle,"","");
			}
		}
		
		private class GridImagesView extends LinearLayout {
			private ImageView img;
			private TextView txt;
			private String action = "";
			
			
			public GridImagesView(Context context, LayoutBase pLayoutBase, View v) {
				super(context);
				m_pView = v;
				// d and m_pView belong to the enclosing layout, so each new tile resets the grid's
				// page type to the start home page.
				d.m_nPageType = Pub.m_nStartHomePage;
				setOrientation(LinearLayout.VERTICAL);
				setGravity(Gravity.CENTER_HORIZONTAL);
				
				// Label height is an eighth of the padded body plus 4, e.g. (800-24)/8+4 = 101,
				// raised to the main font size if smaller.
				int th = (getTheBodyHeight() - m_nBorderPadding * 2) / 8 + 4;
				if(th < Rc.GetIns().m_nMainFont)
				{
					th = Rc.GetIns().m_nMainFont;
				}
				
				// The image takes what is left of half the padded body, e.g. 776/2 - 101 = 287.
				int imgh =(( getTheBodyHeight() - m_nBorderPadding * 2)/2 - th) ;
				
				
				
				LinearLayout.LayoutParams lpimage = new LinearLayout.LayoutParams(
		                 LayoutParams.WRAP_CONTENT, imgh);

				
				img = new ImageView(getContext());
				img.setLayoutParams(lpimage);
				addView(img);
				
				txt = new TextView(getContext());
				// White text is used for QuanShangID values from 1500 to 1599, otherwise the
				// shared font color.
				txt.setTextColor(Rc.cfg.QuanShangID >= 1500 &&
						Rc.cfg.QuanShangID < 1600 ? 0xffffffff : Pub.fontColor);
				txt.setTextSize(Rc.GetIns().m_nMainFont);
				LinearLayout.LayoutParams lptxt = new LinearLayout.LayoutParams(
	                     LayoutParams.WRAP_CONTENT, th);
				
				
				txt.setLayoutParams(lptxt);
				addView(txt);
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							record.InitInfo(Pub.parseInt(action));
							Pub.SetParam("PARAM_INFOSTRING", "");
							Pub.SetParam("PARAM_TITLE", txt.getText().toString());
							
							// Code 1527 opens page 1012, 1549 dials the company phone unless that
							// string is empty, and any other code is used directly as the target
							// page.
							switch(Pub.parseInt(action)) {
								case 1527:
									ChangePage(1012, true);
									break;
								case 1549:
		            			  	String telString = Rc.m_pActivity.getResources().getString(
									Pub.getStringID(Rc.m_pActivity,"tzt_CompanyInfo_Phone"));
		            			  	if(telString.equals(""))break;
		            			  	record.getViewGroup(m_pView).ActionCall(telString);
		            			  	break;
								default:
									ChangePage(Pub.parseInt(action), true);
									break;
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				});
			}
			
			/**
			 * The action is kept in a field so the click listener reads the latest value.
			 */
			public void setValue(int imageId, String text, String action) {
				img.setImageResource(imageId);
				txt.setText(text);
				this.action = action;
			}
		}
	
}
