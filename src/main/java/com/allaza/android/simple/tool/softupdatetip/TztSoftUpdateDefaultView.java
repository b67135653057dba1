/*
 * Builds a full-size, centered LinearLayout whose background drawable is picked by a page-type
 * code and looked up by name through Pub.getDrawabelID. Only the constructor that takes a page
 * type sets layout params and a background.
 */
package com.allaza.android.simple.tool.softupdatetip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;

public class TztSoftUpdateDefaultView extends LinearLayout {
	
	public TztSoftUpdateDefaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TztSoftUpdateDefaultView(Context context, int nPageType) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		
		setGravity(Gravity.CENTER);
		
		onInitBg(nPageType);
	}
	
	// 初始化背景
	private void onInitBg(int nPageType) {
		// Codes other than the three listed skip every case and leave the background unset.
		switch (nPageType) {
			case 1516:{
				setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tztsoftupdatetipuserstocktable"));
			}
				break;
			case 1601:{
		        setBackgroundResource(Pub.getDrawabelID(getContext(), 
		        		"tztsoftupdatetiptechlayout"));
			}
				break;
			case 10064:{
				setBackgroundResource(Pub.getDrawabelID(getContext(), 
						"tztsoftupdatetipusercenter"));
			}
				break;
		}
	}
}
