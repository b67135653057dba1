/*
 * Contract for screens that react to orientation changes: an implementer decides whether a view
 * group may switch to landscape, supplies the views to hide or show when rotating, and handles a
 * tip view inside a layout.
 */
package com.allaza.android.simple.tool.screenchange;

import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.PhoneViewGroup;

/*************************************************************************
 * <p>
 * 功能描述：
 *          界面屏幕方向改变接口,需要屏幕方向改变的类需要实现此接口
 ************************************************************************/
public interface TztScreenChangeInterface{
	boolean IsCanLandScapeView(PhoneViewGroup pWnd);						//是否可以改为横屏显示
	void setSoftUpdateTipView(LinearLayout contentView, int nHideOrShow);
	View getBodyPortraitView(View pWnd); 									//获取屏幕由横向改变竖向时,需要隐藏的对象
	View getBodyLandScapeView(View pWnd);            						//获取屏幕由竖向改为横向时,需要显示的对象
}
