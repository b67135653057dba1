/*
 * Adds no behaviour of its own: the constructor hands every argument unchanged to LayoutBase, so
 * all features come from that base class.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.View;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

public class TrendCaoGenLayout extends LayoutBase
{

	public TrendCaoGenLayout(Activity activity, View pView, CRect pBodyRect, int nPageType, boolean bEnableNavigation)
	{
		super(activity, pView, pBodyRect, nPageType, bEnableNavigation);
	}

}
