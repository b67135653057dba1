/*
 * A horizontal pager that lays its children side by side, each as wide as itself, and moves
 * between them by scrolling its own content. onInterceptTouchEvent decides whether a gesture is a
 * horizontal drag, and onTouchEvent drags the content. On release, onTouchEvent picks a target
 * page from the fling velocity or the scroll position. snapToScreen starts a Scroller animation
 * that computeScroll plays frame by frame. Only when the animation ends does computeScroll commit
 * the target held in m_nNextScreen to m_nCurScreen and notify the listener.
 */
package com.allaza.android.simple.tool.scrollerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向翻页容器: 子View各占一整屏, 左右滑动, 松手后对齐到整页;
 * 停在新的一页时以页号(从0起)通知 TztScollerViewChangeListener。
 */
public class TztScrollerView extends ViewGroup {
	/**
	 * Fling speed in pixels per second (velocity is computed over 1000 ms); above it, a release
	 * moves exactly one page whatever the scroll position.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller m_vScroller;
	private VelocityTracker m_pVelocityTracker;
	private int m_nTouchSlop;
	private float m_fLastMotionX;
	private float m_fLastMotionY;
	private boolean m_bDragging = false;
	private int m_nCurScreen = 0;
	/**
	 * -1 means no snap is pending; snapToScreen sets it and computeScroll consumes it.
	 */
	private int m_nNextScreen = -1;
	private TztScollerViewChangeListener m_pChangeListener;

	public TztScrollerView(Context context) {
		super(context);
		m_vScroller = new Scroller(context);
		m_nTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void SetTztScollerViewChangeListener(TztScollerViewChangeListener pChangeListener) {
		m_pChangeListener = pChangeListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured exactly at this view's width so that it fills one page; the
		// height spec is passed through unchanged.
		int nWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(nWidthSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int nWidth = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i starts at i times the width, e.g. width 480 puts child 2 at 960, so scrollX
			// 960 shows it.
			child.layout(i * nWidth, 0, i * nWidth + child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the current page in view after a resize, e.g. page 1 at a new width of 600 scrolls
		// to 600.
		scrollTo(m_nCurScreen * w, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fLastMotionX = ev.getX();
			m_fLastMotionY = ev.getY();
			// A touch that lands while an animation is still running is taken as a drag at once,
			// so the settling page can be caught.
			m_bDragging = !m_vScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float fDx = Math.abs(ev.getX() - m_fLastMotionX);
			// A drag starts only when horizontal travel passes the touch slop and exceeds vertical
			// travel, which leaves vertical gestures to the children; resetting the last X stops
			// the content jumping by the slop distance.
			if (!m_bDragging && fDx > m_nTouchSlop && fDx > Math.abs(ev.getY() - m_fLastMotionY)) {
				m_bDragging = true;
				m_fLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			m_bDragging = false;
			break;
		}
		return m_bDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0)
			return false;
		if (m_pVelocityTracker == null)
			m_pVelocityTracker = VelocityTracker.obtain();
		m_pVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!m_vScroller.isFinished())
				m_vScroller.abortAnimation();
			m_fLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll is clamped to 0..(count-1)*width; a finger moving left lowers x and so
			// raises scrollX.
			int nMax = (getChildCount() - 1) * getWidth();
			int nScrollX = getScrollX() + (int) (m_fLastMotionX - x);
			m_fLastMotionX = x;
			scrollTo(Math.max(0, Math.min(nMax, nScrollX)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			m_pVelocityTracker.computeCurrentVelocity(1000);
			int nVelocityX = (int) m_pVelocityTracker.getXVelocity();
			// Positive velocity (finger moving right) goes to the previous page. Otherwise the
			// nearest page is picked by rounding: at width 480, scrollX 250 gives (250+240)/480 =
			// 1. The width check avoids a division by zero.
			if (nVelocityX > SNAP_VELOCITY && m_nCurScreen > 0)
				snapToScreen(m_nCurScreen - 1);
			else if (nVelocityX < -SNAP_VELOCITY && m_nCurScreen < getChildCount() - 1)
				snapToScreen(m_nCurScreen + 1);
			else if (getWidth() > 0)
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			// The tracker is recycled after every gesture, and a new one is obtained on the next
			// event.
			m_pVelocityTracker.recycle();
			m_pVelocityTracker = null;
			m_bDragging = false;
			break;
		}
		return true;
	}

	private void snapToScreen(int nScreen) {
		nScreen = Math.max(0, Math.min(nScreen, getChildCount() - 1));
		m_nNextScreen = nScreen;
		int nDelta = nScreen * getWidth() - getScrollX();
		// Duration in ms equals the distance in pixels, so a 300 px move takes 300 ms; invalidate
		// is needed so that computeScroll runs.
		m_vScroller.startScroll(getScrollX(), 0, nDelta, 0, Math.abs(nDelta));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (m_vScroller.computeScrollOffset()) {
			scrollTo(m_vScroller.getCurrX(), m_vScroller.getCurrY());
			postInvalidate();
		} else if (m_nNextScreen >= 0) {
			boolean bChanged = m_nNextScreen != m_nCurScreen;
			m_nCurScreen = m_nNextScreen;
			m_nNextScreen = -1;
			if (bChanged && m_pChangeListener != null)
				m_pChangeListener.OnViewChange(m_nCurScreen);
		}
	}
}
