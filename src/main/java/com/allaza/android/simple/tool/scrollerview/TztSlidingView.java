/*
 * Hosts one content view in a black FrameLayout and slides it horizontally to reveal a left or
 * right side view. A scroll x equal to minus the left view's width shows the left side, a scroll x
 * equal to the right view's width shows the right side, and zero shows only the content. A touch
 * starts a drag only from an edge band, and the drag is clamped to the side view's width while
 * moving. On release the view snaps open or shut by position through a 500 ms Scroller animation
 * driven by computeScroll. The show methods toggle the same positions in code, and only the
 * release path notifies the optional listener.
 */
package com.allaza.android.simple.tool.scrollerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 实现 左右滑动显示左侧或右侧view
 * 
 */

public class TztSlidingView extends ViewGroup {
	private Scroller m_vScroller;

	/**
	 * Holds the content view set by setView; it is the only view this group measures and lays out.
	 */
	private FrameLayout m_vContainer;
	/**
	 * Side views are only referenced here. Their widths set the scroll limits and their visibility
	 * is switched, but this group never adds them as children.
	 */
	private View mRightView;
	private View mLeftView;

	/**
	 * Finger position of the last handled event; x is updated on each drag step so that deltas
	 * stay incremental.
	 */
	protected float mLastMotionX, mLastMotionY;
	protected boolean mIsBeingDragged;
	protected VelocityTracker m_pVelocityTracker;
	/**
	 * Scaled touch slop from ViewConfiguration; horizontal movement must exceed it before a drag
	 * starts.
	 */
	protected int mTouchSlop;
	protected static final int SNAP_VELOCITY = 1000;

    /**
     * When true, a drag is accepted only to close a fully open right view by moving the finger
     * rightward; when false, any drag from the edge band starts.
     */
    private boolean  _bIsCanSingleTouch=true;   // 是否只支持单边的滑动
    /**
     * Edge band in pixels, measured from both the left and the right container edge, where a drag
     * may begin; a value of zero or less stops any drag from starting.
     */
    private int _nCanTouchScrollWidth =100;  // 可拖动的宽度
    private TztSlidingViewViewChangeListener _pTztSlidingViewViewChangeListener;
	public TztSlidingView(Context context) {
		super(context);

		onInit();
	}

	public TztSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		onInit();
	}

	public TztSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		onInit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		final int width = right - left;
		final int height = bottom - top;
		// The container always fills this group's bounds; sliding happens through scroll x, not by
		// moving the container.
		m_vContainer.layout(0, 0, width, height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The container gets the same specs as this group, so it matches the group's measured
		// size.
		m_vContainer.measure(widthMeasureSpec, heightMeasureSpec);
	}

	private void onInit() {
		m_vContainer = new FrameLayout(getContext());
		m_vContainer.setBackgroundColor(Color.BLACK);

		m_vScroller = new Scroller(getContext());

		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		super.addView(m_vContainer);
	}

	// 设置显示的中心内容view
    public void setView(View v) {
		// Replaces any earlier content, so the container holds at most one view.
		if (m_vContainer.getChildCount() > 0) {
			m_vContainer.removeAllViews();
		}
		m_vContainer.addView(v);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// postInvalidate makes every scroll step redraw, including steps made from computeScroll.
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (!m_vScroller.isFinished()) {
			// Applies the Scroller's position for this frame; once the animation has finished,
			// either else branch turns the drawing caches back off.
			if (m_vScroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = m_vScroller.getCurrX();
				int y = m_vScroller.getCurrY();

				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}
				invalidate();// 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
			} else {
				clearChildrenCache();
			}
		} else {
			clearChildrenCache();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		// Records the touch-down point; later moves are measured from it until a drag starts.
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			mIsBeingDragged = false;
			break;

		case MotionEvent.ACTION_MOVE:
			final float xDiff = Math.abs(x - mLastMotionX);
			final float yDiff = Math.abs(y - mLastMotionY);

			// A drag starts only for a mostly horizontal move beyond the slop that began inside
			// the edge band. For example, with container width 1080 and band 100, a start x of 50
			// or 1000 qualifies and 500 does not.
			if (xDiff > mTouchSlop && xDiff > yDiff) {
			    boolean bCanScroll = false;
			    if (getCanTouchScrollWidth()>0 && (mLastMotionX <= getCanTouchScrollWidth() || mLastMotionX >= m_vContainer.getWidth() - getCanTouchScrollWidth()  ))
			    {
			        bCanScroll = true;
			    }

			    // In single-scroll mode, only a rightward move while scroll x equals the right
			    // view's width is taken, which drags the open right view shut.
			    if (bCanScroll && IsSingleScroll() && x - mLastMotionX > 0 && mRightView != null && mRightView.getWidth() > 0&& getScrollX()  ==(mRightView.getWidth()))
                {
                    mIsBeingDragged = true;
                    mLastMotionX = x;
                    return true;
                }
			    else
			    {
			        if (bCanScroll && !IsSingleScroll())
	                {
	                    mIsBeingDragged = true;
	                    mLastMotionX = x;
	                    return true;
	                }
			    }
			    
			}
			break;

		}

		// Returning false leaves the events with the children until a drag is recognized.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With neither side view set there is nothing to reveal, so touches go unhandled.
		if (mLeftView == null && mRightView == null) {
			return false;
		}

		if (m_pVelocityTracker == null) {
			m_pVelocityTracker = VelocityTracker.obtain();
		}
		m_pVelocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A touch-down during a running animation is refused, so the snap completes.
			if (!m_vScroller.isFinished()) {
				return false;
			}
			mLastMotionX = x;
			mLastMotionY = y;

			// While the left view is fully open, a touch-down within its width returns false here.
			if (getScrollX() == -getLeftMenuWidth() && mLastMotionX < getLeftMenuWidth()) {
				return false;
			}
			if (getScrollX() == getRightMenuWidth() && mLastMotionX > getLeftMenuWidth()) {
				return false;
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				// A move that arrives without a drag re-runs the intercept test, so a drag can
				// also start from events this view receives directly.
				onInterceptTouchEvent(ev);
			}
			if (mIsBeingDragged) {
				enableChildrenCache();// 这里最好优化下，只在滚动的时候打开childCache，更好的方式是打开硬件加速
				// deltaX is positive when the finger moves left, which raises scroll x toward the
				// right view.
				final float deltaX = mLastMotionX - x;
				mLastMotionX = x;
				final float oldScrollX = getScrollX();
				float scrollX = oldScrollX + deltaX;

				// The clamp keeps the scroll within the side view's width. For example, with left
				// width 200, scroll x -150 and a finger move of 80 to the right give -230, which
				// is clamped to -200. A move that starts at scroll x 0 is not clamped by either
				// branch.
				if (deltaX < 0 && oldScrollX < 0) { // left view
				    if (mLeftView == null)
				    {
				        return false;
				    }
					final float rightBound = -getLeftMenuWidth();
					if (scrollX > 0) {
						scrollX = 0;
					} else if (scrollX < rightBound) {
						scrollX = rightBound;
					}
				} else if (deltaX > 0 && oldScrollX > 0) { // right view
                    if (mRightView == null)
                    {
                        return false;
                    }
					final float rightBound = getRightMenuWidth();
					if (scrollX < 0) {
						scrollX = 0;
					} else if (scrollX > rightBound) {
						scrollX = rightBound;
					}
				}
				
                // The sign of the new scroll picks which side view is shown and focused, and the
                // other is hidden; the scroll is applied only if the side being revealed exists.
                if (scrollX > 0) // right view
                {
                    if (mLeftView != null)
                    {
                        mLeftView.setVisibility(View.GONE);
                        mLeftView.clearFocus();
                    }
                    if (mRightView != null)
                    {
                        scrollTo((int) scrollX, getScrollY());
                        mRightView.setVisibility(View.VISIBLE);
                        mRightView.requestFocus();
                    }
                }
                else
                {
                    if (mLeftView != null)
                    {
                        scrollTo((int) scrollX, getScrollY());
                        mLeftView.setVisibility(View.VISIBLE);
                        mLeftView.requestFocus();
                    }
                    if (mRightView != null)
                    {
                        mRightView.setVisibility(View.GONE);
                        mRightView.clearFocus();
                    }
                }
                
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release during an animation jumps straight to the animation's end position.
			if (!m_vScroller.isFinished()) {
				m_vScroller.abortAnimation();
				scrollTo(m_vScroller.getFinalX(), getScrollY());
				return true;
			}
			
			if (mIsBeingDragged) {
				final VelocityTracker velocityTracker = m_pVelocityTracker;
				velocityTracker.computeCurrentVelocity(SNAP_VELOCITY);
				int velocityX = (int) velocityTracker.getXVelocity();
				velocityX = 0; // 不使用滑动速度，只按位置决定打开或关闭
				int dx = 0;

				// Snaps by position: past half the side view's width opens it, otherwise it
				// closes. For example, with left width 200, scroll x -120 gives dx -80 (opens,
				// ending at -200), while -60 gives dx 60 (closes).
				final int oldScrollX = getScrollX();
				if (oldScrollX < 0) {
					if (mLeftView == null)
					{
					    return false;
					}
					
					if (oldScrollX < -getLeftMenuWidth() / 2
							|| velocityX > SNAP_VELOCITY) {
						// open the left view
						dx = -getLeftMenuWidth() - oldScrollX;
						// The listener is told at release, before the snap animation starts.
						if (getTztSlidingViewViewChangeListener() != null)
	                    {
	                        getTztSlidingViewViewChangeListener().OnShowLeftView(mLeftView);
	                    }
					}
					else if (oldScrollX >= -getLeftMenuWidth() / 2
							|| velocityX < -SNAP_VELOCITY) {
						// close menu
						dx = -oldScrollX;
						if (getTztSlidingViewViewChangeListener() != null)
	                    {
	                        getTztSlidingViewViewChangeListener().OnCloseLeftView(mLeftView);
	                    }
					}
				} else {
                    if (mRightView == null)
                    {
                        return false;
                    }
                    
					if (oldScrollX > getRightMenuWidth() / 2
							|| velocityX < -SNAP_VELOCITY) {
						// open right view
						dx = getRightMenuWidth() - oldScrollX;
						if (getTztSlidingViewViewChangeListener() != null)
	                    {
	                        getTztSlidingViewViewChangeListener().OnShowRightView(mRightView);
	                    }
					} else if (oldScrollX <= getRightMenuWidth() / 2
							|| velocityX > SNAP_VELOCITY) {
						// close menu
						dx = -oldScrollX;
						if (getTztSlidingViewViewChangeListener() != null)
	                    {
	                        getTztSlidingViewViewChangeListener().OnCloseRightView(mRightView);
	                    }
					}
				}
                // dx is an offset from the current scroll x, so the animation ends at 0 or at plus
                // or minus the side view's width.
                smoothScrollTo(dx);
                clearChildrenCache();// 这里最好优化下，只在滚动的时候打开childCache
			}
			break;
		}

		// The tracker is released after every event that reaches this point.
		if (m_pVelocityTracker != null) {
			m_pVelocityTracker.recycle();
			m_pVelocityTracker = null;
		}

		return true;
	}

	public int getLeftMenuWidth() {
		// Widths come from the side views' current layout, so they are 0 when a view is unset or
		// not yet laid out.
		return mLeftView == null ? 0 : mLeftView.getWidth();
	}

	public int getRightMenuWidth() {
		return mRightView == null ? 0 : mRightView.getWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public View getRightView() {
		return mRightView;
	}

	public void setRightView(View mRightView) {
		this.mRightView = mRightView;
	}

	public View getMenuView() {
		return mLeftView;
	}
	public void setLeftView(View mLeftView) {
		this.mLeftView = mLeftView;
	}

	
	
	//将MenuContainer已经显示的东西进行转换
	void toggle() {
		// Flips the left view between closed (scroll x 0) and fully open (minus its width); any
		// other scroll position is left alone.
		if (mLeftView != null) {
			final int menuWidth = mLeftView.getWidth();
			final int oldScrollX = getScrollX();
			if (oldScrollX == 0) {
				smoothScrollTo(-menuWidth);
			} else if (oldScrollX == -menuWidth) {
				smoothScrollTo(menuWidth);
			}
		}
	}
	
  // 显示左侧view
	public void showLeftView() {
		if (mLeftView != null) {
		    mLeftView.setVisibility(View.VISIBLE);
	          if (mRightView != null)
	          {
	              mRightView.setVisibility(View.GONE);
	          }
			final int menuWidth = mLeftView.getWidth();
			final int oldScrollX = getScrollX();
			if (oldScrollX == 0) {
				smoothScrollTo(-menuWidth);
			} else if (oldScrollX == -menuWidth) {
			    // Hides the left view at once when closing, before the slide back to 0 finishes.
			    mLeftView.setVisibility(View.GONE);
				smoothScrollTo(menuWidth);
			}
		}
	}
	// 显示右侧view
    public void showRightView() {
        if (mRightView != null) {
        
            if (mLeftView != null)
            {
                mLeftView.setVisibility(View.GONE);
                mLeftView.clearFocus();
            }
            
            mRightView.setVisibility(View.VISIBLE);
            mRightView.requestFocus();
            
            
            // Toggles like showLeftView but on the positive side: from 0 it slides to the right
            // view's width, and from that width it slides back to 0.
            final int menuWidth = mRightView.getWidth();
            final int oldScrollX = getScrollX();
            if (oldScrollX == 0) {
                smoothScrollTo(menuWidth);
            } else if (oldScrollX == menuWidth) {
                mRightView.setVisibility(View.GONE);
                smoothScrollTo(-menuWidth);
            }
        }
    }

    public boolean IsShowingRightView() 
    {
        // True only when the right view is fully open and visible, not partway through a drag.
        return mRightView!=null && getScrollX() == mRightView.getWidth() && mRightView.getVisibility() == View.VISIBLE;
    }
    public boolean IsShowingLeftView() 
    {
        return mLeftView!=null && getScrollX() == -mLeftView.getWidth() && mLeftView.getVisibility() == View.VISIBLE;
    }
    
    public void showCenterView() 
    {
        final int oldScrollX = getScrollX();
        // Closes whichever side is fully open by calling that side's toggle.
        if (oldScrollX == getRightMenuWidth()) 
        {
            showRightView();
        } 
        else if (oldScrollX == -getLeftMenuWidth()) 
        {
            showLeftView();
        }
    }
    
	void smoothScrollTo(int dx) {
		// Starts a 500 ms Scroller animation that moves scroll x by dx from its current value;
		// invalidate leads to computeScroll, which applies each frame.
		final int duration = 500;
		final int oldScrollX = getScrollX();
		final int oldScrollY = getScrollY();
		m_vScroller.startScroll(oldScrollX, oldScrollY, dx, getScrollY(),
				duration);
		invalidate();
	}

	/**
	 * Toggles the drawing cache on every child, which here is the container added in onInit.
	 */
	void enableChildrenCache() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View layout = getChildAt(i);
			layout.setDrawingCacheEnabled(true);
		}
	}

	void clearChildrenCache() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View layout = getChildAt(i);
			layout.setDrawingCacheEnabled(false);
		}
	}
	
    public void setSingleScroll(boolean _bIsCanSingleTouch)
    {
        this._bIsCanSingleTouch = _bIsCanSingleTouch;
    }

    public boolean IsSingleScroll() {
        return _bIsCanSingleTouch;
    }
    
    public void setCanTouchScrollWidth(int _nCanTouchScrollWidth)
    {
        this._nCanTouchScrollWidth = _nCanTouchScrollWidth;
    }
    public int getCanTouchScrollWidth() {
        return _nCanTouchScrollWidth;
    }
    
    public void setTztSlidingViewViewChangeListener(TztSlidingViewViewChangeListener pTztSlidingViewViewChangeListener)
    {
        _pTztSlidingViewViewChangeListener = pTztSlidingViewViewChangeListener;
    }
    public TztSlidingViewViewChangeListener getTztSlidingViewViewChangeListener() {
        return _pTztSlidingViewViewChangeListener;
    }
    
}
