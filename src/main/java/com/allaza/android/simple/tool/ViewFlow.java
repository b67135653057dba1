/*
 * Lays out each page at its index times the view width and switches pages by scrolling the whole
 * group sideways, with a Scroller animating the snap. m_ayViews has one slot per adapter position,
 * but only slots within the side buffer of the current page are filled, and filled slots stay
 * until the next setAdapter. During a drag, touch handling moves scrollX. On release it picks a
 * target page by fling velocity or by the nearest page and stores it in m_nNextScreen. Once the
 * animation ends, computeScroll commits the target through viewSwitched, which loads neighbour
 * pages, updates the indicator and asks for data.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

import com.allaza.R;
import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.base.CanvasInterface;

/**
 * 横向分页视图: 适配器的每个位置一页, 左右滑动翻页, 松手后对齐到整页。
 * 当前页前后各 sidebuffer 页由适配器建出并保留; 翻到新页后由所属页面(setAdapter的pOwner)重新请求数据。
 * 滚动和翻页通知给 FlowIndicator。
 */
public class ViewFlow extends ViewGroup {

	public interface ViewSwitchListener {
		/**
		 * 翻到第 position 页, view 为该页
		 */
		public void onSwitched(View view, int position);
	}

	/**
	 * Fling speed in pixels per second above which a release turns exactly one page.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;

	private Adapter m_pAdapter;
	private CanvasInterface m_pOwner;
	/**
	 * Null entries are pages the adapter has not built yet.
	 */
	private View[] m_ayViews = new View[0];
	private int m_nCurrentScreen = 0;
	/**
	 * Target page of a running snap, or INVALID_SCREEN when no switch is pending.
	 */
	private int m_nNextScreen = INVALID_SCREEN;
	/**
	 * Defaults to 2 and can be changed with the sidebuffer attribute. With 2, pages current-2 to
	 * current+2 are built.
	 */
	private int m_nSideBuffer = 2;
	private Scroller m_pScroller;
	private VelocityTracker m_pVelocityTracker;
	private int m_nTouchSlop;
	private int m_nMaximumVelocity;
	private float m_fLastMotionX;
	private float m_fLastMotionY;
	/**
	 * Set by both onInterceptTouchEvent and onTouchEvent, so a drag noticed in one is continued by
	 * the other.
	 */
	private boolean m_bDragging = false;
	private FlowIndicator m_pIndicator;
	/**
	 * Stored so an indicator attached later still receives the images.
	 */
	private int[] m_ayIndicatorImg;

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		m_nSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, 2);
		a.recycle();
		init();
	}

	private void init() {
		m_pScroller = new Scroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		m_nTouchSlop = configuration.getScaledTouchSlop();
		m_nMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * 设定适配器, 所属页面和起始页(超出范围时取第0页)。返回前起始页已建好。
	 */
	public void setAdapter(Adapter adapter, CanvasInterface pOwner, int nPos) {
		m_pAdapter = adapter;
		m_pOwner = pOwner;
		// The old children are removed before the new slot array replaces the old one.
		removeAllViewsInLayout();
		int nCount = adapter == null ? 0 : adapter.getCount();
		m_ayViews = new View[nCount];
		m_nNextScreen = INVALID_SCREEN;
		if (nCount == 0)
			return;
		if (nPos < 0 || nPos >= nCount)
			nPos = 0;
		m_nCurrentScreen = nPos;
		loadViews();
		// Before the first layout getWidth can be 0; onSizeChanged scrolls again to this page once
		// the real width is known.
		scrollTo(m_nCurrentScreen * getWidth(), 0);
		requestLayout();
		if (m_pIndicator != null)
			m_pIndicator.onSwitched(getCurrentViewBase(-1), m_nCurrentScreen);
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		m_pIndicator = flowIndicator;
		m_pIndicator.setViewFlow(this);
		if (m_ayIndicatorImg != null)
			m_pIndicator.setViewFlowIndicatorImg(m_ayIndicatorImg);
	}

	/**
	 * 指示器按各页的页面类型取图片
	 */
	public void setFlowIndicatorImg(int[] nPageTypes) {
		m_ayIndicatorImg = nPageTypes;
		if (m_pIndicator != null)
			m_pIndicator.setViewFlowIndicatorImg(nPageTypes);
	}

	public int getViewsCount() {
		return m_ayViews.length;
	}

	/**
	 * nIndex小于0取当前页; 未建出或超出范围为null
	 */
	public View getCurrentViewBase(int nIndex) {
		if (nIndex < 0)
			nIndex = m_nCurrentScreen;
		if (nIndex >= m_ayViews.length)
			return null;
		return m_ayViews[nIndex];
	}

	/**
	 * 当前页请求数据(MyScrollView取其内页)
	 */
	public void createReq(boolean IsBg) {
		View v = getCurrentViewBase(-1);
		// For a MyScrollView wrapper, the request goes to the page inside it.
		if (v instanceof MyScrollView)
			v = ((MyScrollView) v).m_pView;
		if (v instanceof CanvasInterface)
			((CanvasInterface) v).createReq(IsBg);
	}

	private void loadViews() {
		int nFrom = Math.max(0, m_nCurrentScreen - m_nSideBuffer);
		// Example: 10 pages, current page 1 and buffer 2 build pages 0 to 3; current page 8 builds
		// pages 6 to 9.
		int nTo = Math.min(m_ayViews.length - 1, m_nCurrentScreen + m_nSideBuffer);
		for (int i = nFrom; i <= nTo; i++) {
			if (m_ayViews[i] != null)
				continue;
			View v = m_pAdapter.getView(i, null, this);
			if (v == null)
				continue;
			if (v.getParent() instanceof ViewGroup)
				((ViewGroup) v.getParent()).removeView(v);
			LayoutParams lp = v.getLayoutParams();
			if (lp == null)
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// addViewInLayout skips its own layout request; the callers call requestLayout after
			// loading.
			addViewInLayout(v, -1, lp, true);
			m_ayViews[i] = v;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int nWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Every page is measured at exactly this view's width, and the height spec is passed
		// through unchanged.
		int nChildWidthSpec = MeasureSpec.makeMeasureSpec(nWidth, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(nChildWidthSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int nWidth = r - l;
		for (int i = 0; i < m_ayViews.length; i++) {
			View v = m_ayViews[i];
			if (v == null || v.getParent() != this)
				continue;
			// Page i starts at x = i * width. Example: with width 480, page 3 spans 1440 to 1920.
			v.layout(i * nWidth, 0, i * nWidth + v.getMeasuredWidth(), v.getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A running snap is stopped, its target becomes current without calling viewSwitched, and
		// the scroll is recomputed so the same page stays in view at the new width.
		if (!m_pScroller.isFinished())
			m_pScroller.abortAnimation();
		if (m_nNextScreen != INVALID_SCREEN) {
			m_nCurrentScreen = m_nNextScreen;
			m_nNextScreen = INVALID_SCREEN;
		}
		scrollTo(m_nCurrentScreen * w, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With one page or none, touches are never taken from the children.
		if (m_ayViews.length <= 1)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fLastMotionX = ev.getX();
			m_fLastMotionY = ev.getY();
			// A down event while a snap is still running is intercepted at once, so that touch
			// stops the animation.
			m_bDragging = !m_pScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float fDx = Math.abs(ev.getX() - m_fLastMotionX);
			float fDy = Math.abs(ev.getY() - m_fLastMotionY);
			// Interception starts only for mostly horizontal travel beyond the slop, so vertical
			// gestures still reach the children.
			if (!m_bDragging && fDx > m_nTouchSlop && fDx > fDy) {
				m_bDragging = true;
				// Resetting the anchor here keeps the page from jumping by the slop distance.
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
		if (m_ayViews.length == 0)
			return false;
		if (m_pVelocityTracker == null)
			m_pVelocityTracker = VelocityTracker.obtain();
		m_pVelocityTracker.addMovement(ev);

		final float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!m_pScroller.isFinished())
				m_pScroller.abortAnimation();
			m_fLastMotionX = x;
			m_fLastMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!m_bDragging && Math.abs(x - m_fLastMotionX) > m_nTouchSlop) {
				m_bDragging = true;
				m_fLastMotionX = x;
			}
			if (m_bDragging) {
				// Moving the finger left gives a positive delta and scrolls toward later pages.
				// The clamp keeps scrollX between 0 and the last page; with 3 pages of 480 px the
				// range is 0 to 960.
				int nDelta = (int) (m_fLastMotionX - x);
				m_fLastMotionX = x;
				int nMax = (m_ayViews.length - 1) * getWidth();
				int nScrollX = Math.max(0, Math.min(nMax, getScrollX() + nDelta));
				scrollTo(nScrollX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (m_bDragging) {
				// Units of 1000 give pixels per second, capped at the system's maximum fling
				// speed.
				m_pVelocityTracker.computeCurrentVelocity(1000, m_nMaximumVelocity);
				int nVelocityX = (int) m_pVelocityTracker.getXVelocity();
				// Positive velocity means the finger moved right, which goes to the previous page.
				if (nVelocityX > SNAP_VELOCITY && m_nCurrentScreen > 0)
					snapToScreen(m_nCurrentScreen - 1);
				else if (nVelocityX < -SNAP_VELOCITY && m_nCurrentScreen < m_ayViews.length - 1)
					snapToScreen(m_nCurrentScreen + 1);
				else
					snapToDestination();
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel snaps to the nearest page even when no drag had started.
			snapToDestination();
			endTouch();
			break;
		}
		return true;
	}

	private void endTouch() {
		m_bDragging = false;
		if (m_pVelocityTracker != null) {
			m_pVelocityTracker.recycle();
			m_pVelocityTracker = null;
		}
	}

	private void snapToDestination() {
		int nWidth = getWidth();
		if (nWidth <= 0)
			return;
		// Rounds to the nearest page. Example: width 480 and scrollX 700 give (700 + 240) / 480 =
		// 1; scrollX 730 gives 2.
		snapToScreen((getScrollX() + nWidth / 2) / nWidth);
	}

	private void snapToScreen(int nScreen) {
		nScreen = Math.max(0, Math.min(nScreen, m_ayViews.length - 1));
		m_nNextScreen = nScreen;
		int nDelta = nScreen * getWidth() - getScrollX();
		// The duration is 2 ms per pixel of distance, so a full 480 px page takes 960 ms.
		m_pScroller.startScroll(getScrollX(), 0, nDelta, 0, Math.abs(nDelta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (m_pScroller.computeScrollOffset()) {
			scrollTo(m_pScroller.getCurrX(), m_pScroller.getCurrY());
			postInvalidate();
		} else if (m_nNextScreen != INVALID_SCREEN) {
			int nScreen = m_nNextScreen;
			m_nNextScreen = INVALID_SCREEN;
			viewSwitched(nScreen);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (m_pIndicator != null)
			m_pIndicator.onScrolled(h, v, oldh, oldv);
	}

	// 翻到新页: 建出两侧页面, 通知指示器, 由所属页面重新请求
	private void viewSwitched(int nScreen) {
		// Snapping back to the same page still reloads pages and updates the indicator, but makes
		// no data request.
		boolean bChanged = nScreen != m_nCurrentScreen;
		m_nCurrentScreen = nScreen;
		loadViews();
		requestLayout();
		if (m_pIndicator != null)
			m_pIndicator.onSwitched(getCurrentViewBase(-1), nScreen);
		if (bChanged) {
			// The owner makes the request when one is set; otherwise the current page makes its
			// own request.
			if (m_pOwner != null)
				m_pOwner.createReq(true);
			else
				createReq(true);
		}
	}
}
