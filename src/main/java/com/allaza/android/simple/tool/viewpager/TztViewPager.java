/*
 * Wraps a looping ViewPager with a strip of page-indicator images over its bottom edge, and during
 * a move gesture decides whether the current page keeps the touch or the pager may swipe. The body
 * rect, view group base and activity are handed to a TztViewPagerRecord. setViewList has that
 * record build the page views for the TztViewPagerAdapter, showView attaches the adapter and the
 * indicators, and createReq highlights the current indicator and calls createReq on the current
 * page. Selection and scroll-state events are forwarded to an optional TztViewPagerChangeListener.
 */
package com.allaza.android.simple.tool.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.layout.TechLayout;
import com.allaza.android.simple.layout.TrendLayout;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

public class TztViewPager extends LinearLayout implements ViewPager.OnPageChangeListener
{
	private RelativeLayout _vParentFrameLayout;
	private RelativeLayout _vPointRelativeLayout;
	private LinearLayout _vPointLinearLayout;
	private ViewPager _vViewPager;
	private TztViewPagerAdapter _vTztViewPagerAdapter;
	protected TztViewPagerPointView _vTztViewPagerPointView;
	private TztViewPagerRecord _pTztViewPagerRecord;
	/**
	 * Strip height in pixels; field initializers run before onInitView, so the strip is built 15
	 * px tall.
	 */
	private int _nPointViewHeight = 15;
	private boolean _bIsShowPointView = true;
	private TztViewPagerChangeListener _pTztViewPagerChangeListener;
	/**
	 * Point of the last ACTION_DOWN; move distances are measured from here, not from the previous
	 * move event.
	 */
	private float _nLastTouchX = 0;
	private float _nLastTouchY = 0;
	/**
	 * 0 until a move passes 5 px on either axis, then 2 if horizontal motion dominated and 1
	 * otherwise; it stays set until the next ACTION_DOWN.
	 */
	private int _nTouchDirection = 0;

	public TztViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		onInitView(context);
	}

	public TztViewPager(Context context)
	{
		super(context);
		onInitView(context);
	}

	/**
	 * Set by the three-argument constructor before onInitView runs, so onInitView can copy it into
	 * the record; the other constructors leave it null.
	 */
	private LinearLayout mWeituomairuLeft;

	public TztViewPager(Context context, LinearLayout mWeituomairuLeft)
	{
		super(context);
		this.mWeituomairuLeft = mWeituomairuLeft;
		onInitView(context);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		if (getTztViewPagerChangeListener() != null)
		{
			getTztViewPagerChangeListener().onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	/**
	 * Forwards the raw pager item, e.g. 301, not the list index; getSelectionPosition shows how to
	 * map it.
	 */
	@Override
	public void onPageSelected(int position)
	{
		if (getTztViewPagerChangeListener() != null)
		{
			getTztViewPagerChangeListener().onPageSelected(position);
		}
	}

	/**
	 * Returns false without calling super while both move distances stay within 5 px, so jitter
	 * never starts a swipe. Example: a down at (100,200) then a move to (103,204) gives 3 and 4
	 * and returns false; a move to (130,210) gives 30 and 10 and sets direction 2.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		boolean retValue = false;
		float nCurrentTouchX = event.getX();
		float nCurrentTouchY = event.getY();
		int nAction = event.getAction();
		if (nAction == MotionEvent.ACTION_DOWN)
		{
			if (nCurrentTouchX > 0)
			{
				_nLastTouchX = nCurrentTouchX;
			}
			if (nCurrentTouchY > 0)
			{
				_nLastTouchY = nCurrentTouchY;
			}
			_nTouchDirection = 0;

		}
		else if (nAction == MotionEvent.ACTION_MOVE)
		{
			// A zero means no positive coordinate was recorded at the down, so this move becomes
			// the reference instead.
			if (_nLastTouchX != 0 && _nLastTouchY != 0)
			{
				int xDiff = (int) Math.abs(nCurrentTouchX - _nLastTouchX);
				int yDiff = (int) Math.abs(nCurrentTouchY - _nLastTouchY);
				if (_nTouchDirection == 0)
				{
					if (Math.abs(xDiff) <= 5 && Math.abs(yDiff) <= 5)
					{
						return false;
					}
					if (Math.abs(xDiff) > Math.abs(yDiff))
					{
						_nTouchDirection = 2;
					}
					else
					{
						_nTouchDirection = 1;
					}
				}

				// Its effect comes through requestDisallowInterceptTouchEvent on the page's
				// parent.
				IsOnSuperTouchEvent((int) event.getX(), (int) event.getY(), xDiff, yDiff);

			}
			else
			{
				if (nCurrentTouchX > 0)
				{
					_nLastTouchX = nCurrentTouchX;
				}
				if (nCurrentTouchY > 0)
				{
					_nLastTouchY = nCurrentTouchY;
				}
				return retValue;
			}

		}
		retValue = super.onInterceptTouchEvent(event);
		return retValue;

	}

	/**
	 * True when the current page should keep the gesture: a TrendLayout of another type whose main
	 * view is a MyScrollView, on a mostly vertical move; one of the listed trend or tech view
	 * types or page types with m_bShowLine set; or a touch inside a TechLayout's m_pTechCycleRect.
	 */
	protected boolean IsOnSuperTouchEvent(int nCurrX, int nCurrY, int xDiff, int yDiff)
	{
		boolean bSuper = false;
		View view = _vTztViewPagerAdapter.getViewList().get(getSelectionPosition());

		if (view instanceof TrendLayout)
		{
			TrendLayout tmpTrend = (TrendLayout) view;
			if (tmpTrend.getCurrViewType() != 1003 && tmpTrend.getCurrViewType() != 1605 && tmpTrend.getCurrViewType() != 1627)
			{
				if (null != tmpTrend.m_vMainView && tmpTrend.m_vMainView instanceof MyScrollView)
				{
					if (yDiff > xDiff)
					{
						bSuper = true;
					}
				}
			}
			else
			{
				if (tmpTrend.m_vTrend.m_bShowLine)
				{
					bSuper = true;
				}
			}
		}
		else if (view instanceof TrendCanvas)
		{
			TrendCanvas tmpTrend = (TrendCanvas) view;
			if (tmpTrend.d.m_nPageType == 1587 && tmpTrend.m_bShowLine)
			{
				bSuper = true;
			}
		}
		if (view instanceof TechLayout)
		{
			TechLayout tmpTech = (TechLayout) view;
			if (tmpTech.getCurrViewType() == 1004 || tmpTech.getCurrViewType() == 1604)
			{
				if (tmpTech.m_vTech.m_bShowLine)
				{
					bSuper = true;
				}
				if (tmpTech.m_pTechCycleRect != null && tmpTech.m_pTechCycleRect.PtInRect(nCurrX, nCurrY))
				{
					bSuper = true;
				}
			}
		}
		else if (view instanceof TechCanvas)
		{
			TechCanvas tmpTech = (TechCanvas) view;
			if (tmpTech.d.m_nPageType == 1588 && tmpTech.m_bShowLine)
			{
				bSuper = true;
			}
		}
		// The page's parent is the ViewPager, and the request also travels up to each ancestor. So
		// true stops the pager and this view from intercepting until the next down, and false lets
		// swiping resume.
		if (bSuper)
		{
			view.getParent().requestDisallowInterceptTouchEvent(true);
		}
		else
		{
			view.getParent().requestDisallowInterceptTouchEvent(false);
		}

		return bSuper;
	}

	/**
	 * Puts the ViewPager and then the bottom-aligned strip in one RelativeLayout, so the strip
	 * draws over the pages; the adapter and record are created here, so the list, rect and
	 * activity setters depend on this having run.
	 */
	private void onInitView(Context context)
	{
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		_vParentFrameLayout = new RelativeLayout(context);
		_vParentFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		_vParentFrameLayout.setGravity(Gravity.CENTER);

		_vViewPager = new ViewPager(context);
		_vViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		_vViewPager.setOnPageChangeListener(this);
		RelativeLayout.LayoutParams pointRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, _nPointViewHeight);
		pointRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		_vPointRelativeLayout = new RelativeLayout(context);
		_vPointRelativeLayout.setLayoutParams(pointRelativeParams);
		_vPointRelativeLayout.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams pointLinearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		pointLinearParams.alignWithParent = true;
		pointLinearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		_vPointLinearLayout = new LinearLayout(context);
		_vPointLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		_vPointLinearLayout.setLayoutParams(pointLinearParams);
		_vPointLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		_vPointRelativeLayout.addView(_vPointLinearLayout);

		_vParentFrameLayout.addView(_vViewPager);
		_vParentFrameLayout.addView(_vPointRelativeLayout);
		addView(_vParentFrameLayout);
		_vTztViewPagerPointView = new TztViewPagerPointView(getContext());
		_vTztViewPagerAdapter = new TztViewPagerAdapter(this);

		_pTztViewPagerRecord = new TztViewPagerRecord(this);
		_pTztViewPagerRecord.mWeituomaichuLeft = this.mWeituomairuLeft;
	}

	/**
	 * setLayoutParams is called again so the new height triggers a layout.
	 */
	public void setPointLayoutHeight(int nPointLayoutHeight)
	{
		this._nPointViewHeight = nPointLayoutHeight;
		if (_vPointRelativeLayout != null)
		{
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) _vPointRelativeLayout.getLayoutParams();
			layoutParams.height = nPointLayoutHeight;
			_vPointRelativeLayout.setLayoutParams(layoutParams);
		}
	}

	public int getPointLayoutHeight()
	{
		return _nPointViewHeight;
	}

	/**
	 * Read when setViewList, showView and createReq run, so set it before them.
	 */
	public void setShowPointView(boolean bIsShow)
	{
		_bIsShowPointView = bIsShow;
	}

	public boolean IsShowPointView()
	{
		return _bIsShowPointView;
	}

	public void setTztViewPagerChangeListener(TztViewPagerChangeListener pTztViewPagerChangeListener)
	{
		this._pTztViewPagerChangeListener = pTztViewPagerChangeListener;
	}

	public TztViewPagerChangeListener getTztViewPagerChangeListener()
	{
		return _pTztViewPagerChangeListener;
	}

	/**
	 * The point view gets the list only if indicators are enabled now; showView then attaches the
	 * adapter and builds the indicators.
	 */
	public void setViewList(LinkedList<Integer> ayViewList)
	{
		LinkedList<View> ayViews = _pTztViewPagerRecord.getTztViewList(ayViewList);
		_vTztViewPagerAdapter.setViewList(ayViews);
		if (IsShowPointView())
		{
			_vTztViewPagerPointView.setViewTypeList(ayViewList);
		}
	}

	public void setBodyCRect(CRect cRect)
	{
		_pTztViewPagerRecord.setBodyCRect(cRect);
	}

	public void setViewGroupBase(ViewGroupBase _vViewGroupBase)
	{
		_pTztViewPagerRecord.setViewGroupBase(_vViewGroupBase);
	}

	public void setActivity(Activity activity)
	{
		_pTztViewPagerRecord.setActivity(activity);
	}

	public void setSelection(int nCurrentSelection)
	{
		_vViewPager.setCurrentItem(nCurrentSelection);
	}

	/**
	 * Maps the endless item back to a list index, e.g. item 301 with 3 views gives 2.
	 */
	public int getSelectionPosition()
	{
		int nPosition = _vViewPager.getCurrentItem();
		return nPosition % getViewsCount();
	}

	public int getViewsCount()
	{
		return _vTztViewPagerAdapter == null ? 0 : _vTztViewPagerAdapter.getViewList().size();
	}

	/**
	 * Starts at count*100 so the user can swipe left for about 100 rounds. The start is a multiple
	 * of the count, so it maps to index 0, e.g. 3 views gives 300. One view has one item, so 100
	 * falls back to item 0.
	 */
	public void showView()
	{
		_vViewPager.setAdapter(_vTztViewPagerAdapter);
		_vViewPager.setCurrentItem(getViewsCount() * 100);
		if (IsShowPointView())
		{
			// The point view is removed first because a View that already has a parent cannot be
			// added again.
			_vPointLinearLayout.removeAllViews();
			_vPointLinearLayout.setVisibility(View.VISIBLE);
			_vTztViewPagerPointView.showView();
			_vPointLinearLayout.addView(_vTztViewPagerPointView);
		}
		else
		{
			_vPointLinearLayout.removeAllViews();
			_vPointLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A MyScrollView page is unwrapped to its m_pView; pages that are not a CanvasInterface get no
	 * call.
	 */
	public void createReq(boolean IsBg)
	{
		if (IsShowPointView())
		{
			_vTztViewPagerPointView.setSelection(getSelectionPosition());
		}
		View v = getSelectionView(getSelectionPosition());
		if (v != null)
		{
			if (v instanceof MyScrollView)
			{
				v = ((MyScrollView) v).m_pView;
			}
			if (v instanceof CanvasInterface)
			{
				CanvasInterface canvas = (CanvasInterface) v;
				canvas.createReq(IsBg);
			}
		}
	}

	/**
	 * A negative index means the current page; an index outside the list gives null.
	 */
	public View getSelectionView(int nIndex)
	{
		if (nIndex < 0)
			nIndex = getSelectionPosition();
		View view = null;
		if (_vTztViewPagerAdapter.getViewList() != null && getViewsCount() > 0 && nIndex >= 0 && nIndex < getViewsCount())
		{
			view = _vTztViewPagerAdapter.getViewList().get(nIndex);
		}
		return view;
	}
}
