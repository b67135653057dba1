/*
 * Callbacks for toolbar presses; returning true consumes the press.
 */
package com.allaza.android.simple.layout;

import android.view.View;

public interface TztHtsccftNewToolBarClk {
	public boolean onTouchToolBarItem(View v,int nIndex);
	public boolean onClickToolBarItem(View v,int nIndex);
}
