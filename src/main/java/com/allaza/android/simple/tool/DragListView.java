/*
 * A ListView that, on page types 1518 and 50524, lets the user drag a row by its move icon.
 * onInterceptTouchEvent snapshots the touched row into a bitmap shown in a floating window,
 * onTouchEvent passes moves to onDrag and the release to onDrop, and onDrop reorders the
 * DragListAdapter. On other pages, onTouchEvent measures vertical travel to decide whether the
 * next scroll-state change goes to the LayoutBase and whether the touch counts as moved. During a
 * drag, the Handler receives message 1 while the finger is below the cached bottom and message 2
 * otherwise. Item clicks either expand or collapse child rows or pass the item to the LayoutBase.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.layout.CommonHqMenu;

public class DragListView extends ListView implements AdapterView.OnItemClickListener {

	/**
	 * Obtained at drag start; together with windowParams it places and moves the floating image,
	 * and onDrag reuses the same params object.
	 */
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;

	private int scaledTouchSlop;

	/**
	 * Non-null exactly while a drag image is on screen; onTouchEvent handles drag events only in
	 * that state.
	 */
	private ImageView mDragImageView;
	public int dragPosition;
	/**
	 * Row where the drag began; onDrop moves this item, and selectMultAdds, deleteItem and
	 * zhidingItem act on it.
	 */
	private int dragSrcPosition;

	/**
	 * Offset from the touch point to the grabbed row's top, so the image keeps the same grip under
	 * the finger.
	 */
	private int dragPoint;

	/**
	 * Raw screen y minus view-local y, which converts list coordinates to window coordinates for
	 * the floating image.
	 */
	private int dragOffset;

	public LayoutBase lauoutbase;

	private int upScrollBounce;

	private int downScrollBounce;

	/**
	 * Two line heights; vertical travel beyond this lets the next scroll-state change be
	 * forwarded.
	 */
	public final int MOTIONLEN = Rc.GetIns().getLineHeight() * 2;

	/**
	 * Leaves lauoutbase null; onItemClick then returns early.
	 */
	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);
	}

	public DragListView(Context context, LayoutBase lb) {
		super(context);
		lauoutbase = lb;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lauoutbase.GetBodyWidth() ,
				lauoutbase.GetBodyHeight());
		this.setLayoutParams(lp);
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);
	}

	/**
	 * bBlackBg picks between the two divider drawables; the height is 1 px either way.
	 */
	public DragListView(Context context, LayoutBase lb,boolean bBlackBg) {
		super(context);
		lauoutbase = lb;
		if(bBlackBg)
		{
			this.setDivider(getContext().getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_listview_divider")));
			this.setDividerHeight(1);
		}else {
			this.setDivider(getContext().getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_listview_divider_white")));
			this.setDividerHeight(1);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lauoutbase.GetBodyWidth() ,
				lauoutbase.GetBodyHeight());
		this.setLayoutParams(lp);
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		toTurnPage();
		setOnItemClickListener(this);
	}


	/**
	 * Set on each move that travels past MOTIONLEN and cleared once onScrollStateChanged forwards
	 * one change.
	 */
	public boolean m_bCanDealListViewScrollStateChanged;

	/**
	 * True once the finger has moved more than 10 px from where it went down.
	 */
	public boolean m_bMoved;

	/**
	 * Set in onDrop when the release is past the last child and below the cached bottom; cleared
	 * after a reorder.
	 */
	protected boolean bIsDelete = false;

	private Handler handler = null;

	/**
	 * Cached bottom edge, where 0 means not yet measured. getThisBottom fills it from getHeight
	 * and onInterceptTouchEvent from getBottom, and whichever runs first wins.
	 */
	private int bottom = 0;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * onScroll is skipped for CommonHqMenu layouts. Otherwise m_bHadMoveBottom is set when the
	 * last item is visible, for example when first 10 plus visible 5 equals total 15.
	 */
	public void toTurnPage() {
		setOnScrollListener(new OnScrollListener() {
			/**
			 * state =0//滚动停止状态 state =1//触摸滚动状态 state =2//惯性滑动状态
			 */
			@Override
			public void onScrollStateChanged(android.widget.AbsListView view,
					int scrollState) {
				if (m_bCanDealListViewScrollStateChanged) {
					lauoutbase.dealListViewScrollStateChanged(view, scrollState);
					m_bCanDealListViewScrollStateChanged = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (!(lauoutbase instanceof CommonHqMenu)) {
					lauoutbase.dealListViewScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount); // 必须实现滚动的请求
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						m_bHadMoveBottom = true;
					} else
						m_bHadMoveBottom = false;
				}
			}
		});

		this.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	public int getThisBottom() {
		if (bottom == 0)
			bottom = this.getHeight();
		return bottom;
	}

	public int m_nDownPointY = 0;
	/**
	 * m_nDownPointY follows the finger while the list can still scroll that way; this copy stays
	 * at the down point for the 10 px check.
	 */
	public int m_nTmpDownPointY = 0;

	public boolean m_bHadMoveBottom;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Dragging is enabled only for these two page types.
		if (lauoutbase.d.m_nPageType == 1518||lauoutbase.d.m_nPageType == 50524) {
			if (bottom == 0)
				bottom = this.getBottom();
			int action = ev.getAction();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				dragSrcPosition = dragPosition = pointToPosition(x, y);
				if (dragPosition == AdapterView.INVALID_POSITION) {
					return super.onInterceptTouchEvent(ev);
				}

				// Children are indexed from the first visible row, not from the adapter start.
				ViewGroup itemView = (ViewGroup) getChildAt(dragPosition
						- getFirstVisiblePosition());
				if (itemView == null) {
					return super.onInterceptTouchEvent(ev);
				}
				dragPoint = y - itemView.getTop();
				dragOffset = (int) (ev.getRawY() - y);
				View dragger = itemView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));
				// The drag starts only when the touch lies right of a point 20 px left of the move
				// icon.
				int tmpX = dragger != null ? dragger.getLeft() - 20 : 0;

				if (dragger != null && x > tmpX) {
					// Auto-scroll zones are the top and bottom thirds, kept clear of the touch point ±
					// slop. With height 600, y 100 and slop 16, up is 84 and down is 400.
					upScrollBounce = Math.min(y - scaledTouchSlop,
							getHeight() / 3);
					downScrollBounce = Math.max(y + scaledTouchSlop,
							getHeight() * 2 / 3);
					// Grey background only for the snapshot, then restored, so the live row keeps
					// its normal colour.
					itemView.setDrawingCacheEnabled(true);
					itemView.setBackgroundColor(0xFF888888);
					if(Rc.cfg.QuanShangID == 1602)
					{
						itemView.setBackgroundColor(Color.rgb(240,240,240));
					}
					Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());
					itemView.setBackgroundColor(Rc.cfg.IsPhone?Pub.BgColor:0xFF040E32);
					if(Rc.cfg.QuanShangID == 1602)
					{
						itemView.setBackgroundColor(Color.rgb(240,240,240));
					}
					startDrag(bm, y);
				}
				// The down event is never intercepted here, even when a drag starts.
				return false;
			default:
				return super.onInterceptTouchEvent(ev);
			}
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	public void startDrag(Bitmap bm, int y) {
		// Removes any leftover image, so at most one floating window exists.
		stopDrag();
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP;
		windowParams.x = 0;
		// With touch y 250, row top 200 and raw y 400, dragPoint is 50 and dragOffset 150, so y =
		// 250-50+150 = 350, the row's screen top.
		windowParams.y = y - dragPoint + dragOffset;

		windowParams.width = lauoutbase.GetBodyWidth();
		windowParams.height = LayoutParams.WRAP_CONTENT;

		// Not focusable or touchable, so touches keep reaching the list under the image.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		try {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageBitmap(bm);
			imageView.setBackgroundColor(0xFF888888);
			if(Rc.cfg.QuanShangID == 1602)
			{
				imageView.setBackgroundColor(Color.rgb(240,240,240));
			}
			windowManager = (WindowManager) getContext().getSystemService(
					Context.WINDOW_SERVICE);
			windowManager.addView(imageView, windowParams);
			mDragImageView = imageView;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public void stopDrag() {
		if (mDragImageView != null) {
			windowManager.removeView(mDragImageView);
			mDragImageView = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lauoutbase.d.m_nPageType == 1518 || lauoutbase.d.m_nPageType == 50524) {
			if (mDragImageView != null && dragPosition != AdapterView.INVALID_POSITION) {
				int action = ev.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					int upY = (int) ev.getY();
					// The image is removed before the drop reorders the adapter.
					stopDrag();
					onDrop(upY);
					break;
				case MotionEvent.ACTION_MOVE:
					int moveY = (int) ev.getY();
					onDrag(moveY);
					break;
				case MotionEvent.ACTION_CANCEL:
					stopDrag();
					break;
				}
			}
		} else {
			// A down event resets both reference points
			// and both flags.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				m_nDownPointY = (int) ev.getY();
				m_nTmpDownPointY = m_nDownPointY;
				m_bCanDealListViewScrollStateChanged = false;
				m_bMoved = false;
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				int upY = (int) ev.getY();
				// The reference follows the finger only while the list can still scroll that way,
				// so at an end nDeltaY accumulates pull distance. With line height 40, pulling 90
				// px down at the top exceeds MOTIONLEN 80.
				int nDeltaY = upY - m_nDownPointY;
				if (nDeltaY > 0) {
					if (getFirstVisiblePosition() > 0)
						m_nDownPointY = upY;
				} else if (nDeltaY < 0) {
					if (getLastVisiblePosition() < getCount() - 1)
						m_nDownPointY = upY;
				}

				m_bCanDealListViewScrollStateChanged = Math.abs(nDeltaY) > MOTIONLEN;

				m_bMoved = Math.abs(upY - m_nTmpDownPointY) > 10;
			}
		}
		setFocusable(true);
		setPressed(true);
		setItemsCanFocus(true);
		return super.onTouchEvent(ev);
	}

	/**
	 * Moves the image at alpha 0.8 and keeps the last valid target row, since probing at x 0
	 * misses gaps.
	 */
	private void onDrag(int y) {
		if (mDragImageView != null) {
			windowParams.alpha = 0.8f;
			windowParams.y = y - dragPoint + dragOffset;
			windowManager.updateViewLayout(mDragImageView, windowParams);
		}
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != AdapterView.INVALID_POSITION) {
			dragPosition = tempPosition;
		}
		// Inside the top zone the target row shifts down 8 px per move, and inside the bottom zone
		// it shifts up 8 px, which scrolls the list.
		int scrollHeight = 0;
		if (y < upScrollBounce) {
			scrollHeight = 8;
		} else if (y > downScrollBounce) {
			scrollHeight = -8;
		}

		// Uses handler without a check, so setHandler must have been called before a drag.
		if (y > bottom) {
			this.handler.sendMessage(this.handler.obtainMessage(1));
		} else {
			this.handler.sendMessage(this.handler.obtainMessage(2));
		}

		if (scrollHeight != 0) {
			setSelectionFromTop(dragPosition,
					getChildAt(dragPosition - getFirstVisiblePosition())
							.getTop() + scrollHeight);
		}
	}

	/**
	 * Clamps the target row: above the first child it becomes 0, and below the last child it
	 * becomes the last index.
	 */
	public void onDrop(int y) {
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != AdapterView.INVALID_POSITION) {
			dragPosition = tempPosition;
		}
		if (y < getChildAt(0).getTop()) {
			// 超出上边界
			dragPosition = 0;
		} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
			dragPosition = getAdapter().getCount() - 1;
			if (y > this.bottom) {
				bIsDelete = true;
			}
		}
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {
			DragListAdapter adapter = (DragListAdapter) getAdapter();
			ListViewItem dragItem = (ListViewItem) adapter
					.getItem(dragSrcPosition);
			// Removal and insertion use the adapter's two-argument forms, with the source index
			// taken before the move.
			adapter.remove(dragItem, dragSrcPosition);
			adapter.insert(dragItem, dragPosition);
			bIsDelete = false;
			String str = "begin";
			for (int i = 0; i < adapter.getCount(); i++) {
				str += "\r\n" + adapter.getItem(i).toString();
			}
			Pub.IsStringEmpty(str);
		}
		// Message 2 is sent after every drop, reordered or not.
		this.handler.sendMessage(this.handler.obtainMessage(2));
	}

	/**
	 * Passes the drag source item to dealListViewClick, as deleteItem does.
	 */
	public void selectMultAdds() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(dragSrcPosition);
		lauoutbase.dealListViewClick(dragItem);
	}

	public void deleteItem() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(dragSrcPosition);
		lauoutbase.dealListViewClick(dragItem);
	}

	public void zhidingItem() {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(dragSrcPosition);
		// Also passes the source index along with the item.
		lauoutbase.zhidingListViewClick(dragItem, dragSrcPosition);
	}

	public void dealInfoCenterItem(int nPos, int nAction) {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		ListViewItem dragItem = (ListViewItem) adapter.getItem(nPos);
		// The action number is stored as a string in nDispType before forwarding.
		dragItem.nDispType = String.valueOf(nAction);
		lauoutbase.dealListViewClick(dragItem);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// Clicks are ignored without a layout and on the drag and 1965 pages.
		if (lauoutbase == null
				|| lauoutbase.d.m_nPageType == 1518
				|| lauoutbase.d.m_nPageType == 1965
				|| lauoutbase.d.m_nPageType == 50524) {
			return;
		}

		DragListAdapter adapter = (DragListAdapter) getAdapter();
		dragPosition = position;
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {
			ListViewItem dragItem = (ListViewItem) adapter
					.getItem(dragPosition);
			if (dragItem != null) {
				// Toggles the children and refreshes. When expanding, with list height 600 and 10
				// items the limit is 60, so a row whose window top is 560 (gap 40) triggers a
				// scroll of three row heights.
				if (dragItem.bIsHaveChild) {
					dragItem.bIsShowChild = !dragItem.bIsShowChild;
					adapter.notifyDataSetChanged();

					if (dragItem.bIsShowChild) {
						int[] nLoaction = new int[2];
						view.getLocationInWindow(nLoaction);
						if (getHeight() - nLoaction[1] <= getHeight()
								/ this.getCount()) {
							smoothScrollBy(view.getHeight() * 3, 0);
							if (m_bHadMoveBottom) {
								// If the last row was already visible, jumps to the end so the new
								// children show.
								setSelection(getCount());
							}
						}
					}
					return;
				}
			}
		}

		// Forwards only when nActionType is non-empty and the layout has a view.
		adapter.notifyDataSetChanged();
		if (dragPosition >= 0 && dragPosition < getAdapter().getCount()) {
			ListViewItem dragItem = (ListViewItem) adapter
					.getItem(dragPosition);
			if (!Pub.IsStringEmpty(dragItem.nActionType) && lauoutbase.m_pView != null)
				lauoutbase.dealListViewClick(dragItem);
		}
	}
}
