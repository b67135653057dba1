/*
 * Forwards its constructor arguments to LayoutBase, with rcRect placed before pageType and false
 * added.
 */
package com.allaza.android.simple.base;

import android.app.Activity;
import android.view.View;

public class WebLayoutBase extends LayoutBase {
	
	public WebLayoutBase(Activity activity, View parent, int pageType,
			CRect rcRect) {
		super(activity, parent, rcRect, pageType,false);
		
	}
	
	/**
	 * 根据URL切换工具栏选中按钮，默认不处理
	 * @param sUrl
	 */
	public void ChangeToolBarSelBtn(String sUrl)
	{
	}

	
}
