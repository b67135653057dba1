/*
 * Builds a guide page that fills the canvas with a bundled image chosen by page type. On the last
 * page it also adds a start button. The button's first tap opens dialog 937 with the tzt_duty.html
 * text when record.m_nRunCount is zero or less, and otherwise goes to the start home page. Any
 * dialog action also goes there through DealDialogAction.
 */
package com.allaza.android.simple.tool.viewpager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.Image;

public class TztAdvBitmap extends LayoutBase{
	int dotheight;
	int nPageType;
	
	private ImageView initImage;
	private ImageView imgStartToGo;
	private boolean bIsLast = false;
	Activity activity;
	public TztAdvBitmap(Activity activity, View v, int nPageType,CRect pBodyRect,int dotheight,boolean bIsLast) {
		super(activity, v, pBodyRect, nPageType, false);
		this.activity = activity;
		this.nPageType = nPageType;
		this.dotheight = dotheight;
		this.bIsLast = bIsLast;
		onInit();
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		ChangePage(Pub.m_nStartHomePage, false);
	}
	
	boolean bShowMZTK = false;
	@Override
	public void onInit() {
		initImage = new ImageView(getContext());
		initImage.setLayoutParams(new LinearLayout.LayoutParams(record.m_nCanvasWidth, 
				record.m_nCanvasHeight - dotheight));

		int nLoadFlag = 0;
		Image img = null; 
		Bitmap m_bitmap = null; 
		String rsid = null;
		// Types 0 to 4 pick tzt_adv0 to tzt_adv4, and any other value falls back to
		// tzt_welcomeimg. nLoadFlag is 0 on every path, so the image is always loaded.
		switch(nPageType){
		case 0:{
			rsid = "tzt_adv0";
		}break;
		case 1:{
			rsid = "tzt_adv1";
		}break;
		case 2:{
			rsid = "tzt_adv2";
		}break;
		case 3:{
			rsid = "tzt_adv3";
		}break;
		case 4:{
			rsid = "tzt_adv4";
		}break;
		default:{
			nLoadFlag = 0;
			rsid = "tzt_welcomeimg";
		}break;
		}
		
		if(nLoadFlag == 0)
			m_bitmap = new Image(activity, rsid).bitmap;
		
		if(m_bitmap != null) {
			img = new Image(m_bitmap);
			// The bitmap is scaled to the full canvas height, while the ImageView is dotheight
			// shorter.
			img.transImage(record.m_nCanvasWidth, record.m_nCanvasHeight);
			initImage.setImageBitmap(img.bitmap);
		}

		addView(initImage);
		
		if (bIsLast) {
			imgStartToGo = new ImageView(getContext());
			imgStartToGo.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_starttogo"));
			addView(imgStartToGo);
			LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			imgStartToGo.setLayoutParams(dotlp);
			// The negative top margin of Dip2Pix(47 + m_nMainFont) pulls the button up over the
			// image. It still applies because dotlp is the same object already set on the view.
			dotlp.setMargins(0, -record.Dip2Pix(47+record.m_nMainFont), 0, 0);
			imgStartToGo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//进入主页
					if (!bShowMZTK) {
						bShowMZTK = true;
						// The run count rises before the dialog opens, so only a run starting at
						// zero or less shows it. Any tap after the first goes home directly
						// through the bShowMZTK branch.
						if (record.m_nRunCount <= 0) {
							record.m_nRunCount++;
							String m_Content = Rc.getFileString("tzt_duty.html");
							startDialog(937,"免责条款",m_Content,1);
						} else {
							ChangePage(Pub.m_nStartHomePage, false);
						}
					}else {
						ChangePage(Pub.m_nStartHomePage, false);
					}
					
				}
			});
		}
	}
}
