/*
 * Extends ViewPager so that touch paging can be switched off by configuration: when
 * Rc.cfg.QuanShangID equals 1300, both touch hooks return false, so swipes neither reach nor get
 * taken by the pager. Pages can still be changed in code through setCurrentItem. For any other
 * value, touches follow the normal ViewPager behaviour.
 */
package com.allaza.android.simple.layout.hkstocktong;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CanvasInterface;

public class htscStyleHqViewPage extends ViewPager
{
	private boolean isCanScroll = false;
	CanvasInterface pCanvasInteface;
	public htscStyleHqViewPage(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	public htscStyleHqViewPage(Context context,CanvasInterface canvas)
	{
		super(context);
	}
	
	public void setScanScroll(boolean isCanScroll)
	{
		this.isCanScroll = isCanScroll;
	}
	
	private GestureDetector mGestureDetector;

    private float firstDownX;
    private float firstDownY;
	
	@SuppressWarnings("deprecation")
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        	Log.d("liling","distanceX="+distX +",distanceY="+distY);
            // True only for a mostly vertical move of at least 10 pixels: distX 4 and distY 12
            // gives true, distX 15 and distY 12 gives false, and distX 0 and distY 9 gives false.
            return (Math.abs(distY) >= Math.abs(distX)) ? ((Math.abs(distY) >= 10) ? true : false) : false;
        }
        
        public void onLongPress(MotionEvent e){
        	super.onLongPress(e);
        	Log.d("liling","onlongPress");
        }
        
        @Override
        public boolean onDown (MotionEvent ev) {
        	Log.d("liling","ondown");
        	return super.onDown(ev);
        }
        
        @Override
        public void onShowPress (MotionEvent ev) {
        	Log.d("liling","onShowPress");
        	super.onShowPress(ev);
        }
        
        @Override
        public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        	Log.d("liling","onfling");
        	return super.onFling(e1, e2, velocityX, velocityY);
        }
        
    }
	
	private ViewPager mPager;

	public ViewPager getmPager() {
		return mPager;
	}

	public void setmPager(ViewPager mPager) {
		this.mPager = mPager;
	}
	

	private float mLastMotionX;
    private float mDownX, mDownY, mMoveX, mMoveY;
    private float deltaX, deltaY;
    private float mY_Down,mX_Down;
    private float mY_Move,mX_Move;
    private float dX, dY;
    private int abc = 1;
	
	private boolean flag = false;
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Runs on every touch event, so the pager is made non-focusable again whenever it is
		// touched.
		setFocusable(false);
		if(Rc.cfg.QuanShangID == 1300) {
			return false;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		setFocusable(false);
		// Returning false here means the pager never takes a gesture from its children.
		if(Rc.cfg.QuanShangID == 1300) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
