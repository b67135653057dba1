/*
 * Spinner that ignores touches while it has no adapter or an empty adapter, and whose one-argument
 * setSelection also applies the animated form and then redraws.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Spinner;

public class tztSpinner extends Spinner{

public tztSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
public tztSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
public tztSpinner(Context context) {
		super(context);
	}
/**
 * Sets the selection twice, first plainly and then through the two-argument form with animate
 * true, which here only delegates to Spinner; then it redraws.
 */
@Override
public void setSelection(int position) {
		super.setSelection(position);
		setSelection(position, true);
		invalidate();
	}
//没有数据时不响应触摸
@Override
public boolean onTouchEvent(MotionEvent event) {
	// Returning true without calling super consumes the touch, so Spinner's own touch handling
	// never runs while there is nothing to choose.
	if(getAdapter() != null ){
		if(getAdapter().getCount() != 0)
			return super.onTouchEvent(event);	
	}
	return true;
}
@Override
public void setSelection(int position, boolean animate) {
     super.setSelection(position, animate);
}
@Override
public Object getSelectedItem() {
 return super.getSelectedItem();
}
}
