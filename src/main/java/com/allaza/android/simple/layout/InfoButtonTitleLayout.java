/*
 * Sets up a horizontal, centred, wrap-content row with a drawable background, used as the info
 * home page's title bar.
 */
package com.allaza.android.simple.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.base.LayoutBase;

/**
 * 资讯首页顶部标题
 */
public class InfoButtonTitleLayout  extends LayoutBase
{
	public InfoButtonTitleLayout(Context c)
	{
		super(c);
		// 定义总的布局
		LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(mainlp);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_infotitile"));
	}
	
	/**
	 * setButton and refreshClick have empty bodies here.
	 */
	public void setButton(){}
	
	public void refreshClick(){}
	
}
