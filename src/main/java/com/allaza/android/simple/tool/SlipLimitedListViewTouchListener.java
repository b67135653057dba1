/*
 * Tracks one touched row and at most one open row. Callers install this as the list's touch
 * listener and also install the listeners from makeScrollListener and ItemOnclick; all three read
 * and clear the same open-row fields. A horizontal drag past the touch slop cancels the list's own
 * touch handling and moves the row view directly. On release the row animates either to the open
 * offset, with buttons in a separate PopupWindow over the freed space, or back to zero. While the
 * list is being scrolled by touch, new drags are ignored.
 */
package com.allaza.android.simple.tool;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 列表行左滑: 行最多左移 nWidth/2 (滑动受限), 松手时过半则停在左移处, 在空出的位置显示 买入/卖出/分享 按钮,
 * 否则回位; 行打开或收回时通知 onSlipLimited。点按钮调 onBuy/onSell/onShare 后收回。
 * 有行打开时, 点任意行或滚动列表只收回该行; 没有时点行调 onItemClick。
 */
public class SlipLimitedListViewTouchListener implements View.OnTouchListener {

	public interface OnSlipLimitedListener {
		/**
		 * 行 position 打开(show为true)或收回
		 */
		public void onSlipLimited(AdapterView<?> parent, View view, int position, long id, boolean show);

		public void onItemClick(View dissmessView, int downPosition);

		public void onBuy(View dissmessView, int downPosition);

		public void onSell(View dissmessView, int downPosition);

		public void onShare(View dissmessView, int downPosition);

		public void onDel(View dissmessView, int downPosition);

		public void onDrag(View dissmessView, int downPosition);

		public void onZhiDing(View dissmessView, int downPosition);
	}

	public interface OnDismissCallback {
		public void onDismiss(ListView listView, int[] reverseSortedPositions);
	}

	private ListView m_vListView;
	private ListAdapter m_pAdapter;
	private OnSlipLimitedListener m_pSlipListener;
	/**
	 * The farthest a row can move left, and also the width of the button popup.
	 */
	private int m_nSlipWidth;
	/**
	 * Fallback popup height, used when the row has not been laid out yet.
	 */
	private int m_nItemHeight;
	private int m_nTouchSlop;

	private float m_fDownX, m_fDownY;
	private int m_nDownPosition = AdapterView.INVALID_POSITION;
	/**
	 * Row view under the finger at the down event. It is null when the down hit no row or only
	 * closed another row, and a null value blocks swiping for the rest of that gesture.
	 */
	private View m_vDownView;
	private boolean m_bSwiping = false;
	/**
	 * True only while the list is in touch-scroll state; set from the scroll listener.
	 */
	private boolean m_bPaused = false;

	/**
	 * Position of the row left open, or INVALID_POSITION when none is open; m_vOpenView holds its
	 * view.
	 */
	private int m_nOpenPosition = AdapterView.INVALID_POSITION;
	private View m_vOpenView;
	private PopupWindow m_pBtnWindow;

	public SlipLimitedListViewTouchListener(ListView listView, ListAdapter adapter,
			OnSlipLimitedListener pSlipListener, OnDismissCallback pDismissCallback, int nWidth, int nItemHeight) {
		m_vListView = listView;
		m_pAdapter = adapter;
		m_pSlipListener = pSlipListener;
		// Example: nWidth 720 lets a row slide at most 360 px.
		m_nSlipWidth = nWidth / 2;
		m_nItemHeight = nItemHeight;
		m_nTouchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
	}

	public AbsListView.OnScrollListener makeScrollListener() {
		return new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				m_bPaused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
				// Both touch scrolls and flings close the open row. The button popup sits at fixed
				// window coordinates and does not move with the row.
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					closeOpenItem();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		};
	}

	public AdapterView.OnItemClickListener ItemOnclick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// While a row is open, a tap only closes it and does not report an item click.
				if (m_nOpenPosition != AdapterView.INVALID_POSITION) {
					closeOpenItem();
					return;
				}
				if (m_pSlipListener != null)
					m_pSlipListener.onItemClick(view, position);
			}
		};
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			if (m_bPaused)
				return false;
			m_fDownX = event.getX();
			m_fDownY = event.getY();
			m_bSwiping = false;
			m_nDownPosition = m_vListView.pointToPosition((int) m_fDownX, (int) m_fDownY);
			m_vDownView = null;
			if (m_nDownPosition != AdapterView.INVALID_POSITION)
				m_vDownView = m_vListView.getChildAt(m_nDownPosition - m_vListView.getFirstVisiblePosition());
			// 有打开的行时, 按在别的行上先收回
			if (m_nOpenPosition != AdapterView.INVALID_POSITION && m_nDownPosition != m_nOpenPosition) {
				closeOpenItem();
				m_vDownView = null;
				// Returning true consumes the down event, so the list starts no press or click for
				// this tap.
				return true;
			}
			// Returning false lets the list handle the down event as usual for clicks and
			// scrolling.
			return false;
		}
		case MotionEvent.ACTION_MOVE: {
			if (m_vDownView == null || m_bPaused)
				return false;
			float fDeltaX = event.getX() - m_fDownX;
			// A swipe starts only when horizontal travel exceeds both the slop and the vertical
			// travel, so vertical scrolls still reach the list.
			if (!m_bSwiping && Math.abs(fDeltaX) > m_nTouchSlop
					&& Math.abs(fDeltaX) > Math.abs(event.getY() - m_fDownY)) {
				m_bSwiping = true;
				m_vListView.requestDisallowInterceptTouchEvent(true);
				// A copied ACTION_CANCEL is fed to the list so it drops its pending press and its
				// scroll tracking for this gesture.
				MotionEvent cancelEvent = MotionEvent.obtain(event);
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
				m_vListView.onTouchEvent(cancelEvent);
				cancelEvent.recycle();
				// The buttons are hidden while the row moves, because the popup would no longer
				// line up with it.
				hideButtons();
			}
			if (m_bSwiping) {
				// An open row is dragged starting from its open offset. Example with slip width
				// 360: an open row dragged right by 100 sits at -260; a closed row dragged left by
				// 500 is clamped at -360; a closed row dragged right stays at 0.
				float fStart = m_nDownPosition == m_nOpenPosition ? -m_nSlipWidth : 0;
				float fTranslate = Math.max(-m_nSlipWidth, Math.min(0, fStart + fDeltaX));
				m_vDownView.setTranslationX(fTranslate);
				return true;
			}
			return false;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (!m_bSwiping || m_vDownView == null)
				return false;
			m_bSwiping = false;
			// Opens when the row moved left by more than half the slip width. With 360, a
			// translation of -200 opens and -150 springs back.
			if (-m_vDownView.getTranslationX() > m_nSlipWidth / 2)
				openItem(m_vDownView, m_nDownPosition);
			else {
				m_vDownView.animate().translationX(0);
				// The open state is cleared only when the row that springs back is the one that
				// was open.
				if (m_nOpenPosition == m_nDownPosition) {
					m_nOpenPosition = AdapterView.INVALID_POSITION;
					m_vOpenView = null;
				}
				notifySlip(m_vDownView, m_nDownPosition, false);
			}
			return true;
		}
		}
		return false;
	}

	private void openItem(View view, int nPosition) {
		// Animates to the full open offset from wherever the drag left the row.
		view.animate().translationX(-m_nSlipWidth);
		m_nOpenPosition = nPosition;
		m_vOpenView = view;
		showButtons(view, nPosition);
		notifySlip(view, nPosition, true);
	}

	private void closeOpenItem() {
		hideButtons();
		if (m_vOpenView != null) {
			View view = m_vOpenView;
			int nPosition = m_nOpenPosition;
			// The fields are cleared before the animation and the callback, so a listener that
			// calls back into this class finds no open row.
			m_vOpenView = null;
			m_nOpenPosition = AdapterView.INVALID_POSITION;
			view.animate().translationX(0);
			notifySlip(view, nPosition, false);
		}
	}

	private void notifySlip(View view, int nPosition, boolean bShow) {
		if (m_pSlipListener != null)
			m_pSlipListener.onSlipLimited(m_vListView, view, nPosition, m_pAdapter.getItemId(nPosition), bShow);
	}

	// 在行空出的右侧显示按钮
	private void showButtons(final View view, final int nPosition) {
		// Any earlier popup is dismissed first, so at most one button window exists.
		hideButtons();
		LinearLayout vBtnLayout = new LinearLayout(m_vListView.getContext());
		vBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		String[] ayText = { "买入", "卖出", "分享" };
		int[] ayColor = { 0xFFE04040, 0xFF3CA03C, 0xFF3A7BD5 };
		for (int i = 0; i < ayText.length; i++) {
			final int nIndex = i;
			TextView btn = new TextView(m_vListView.getContext());
			// Zero width with weight 1 splits the popup width evenly among the three buttons.
			btn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			btn.setGravity(Gravity.CENTER);
			btn.setText(ayText[i]);
			btn.setTextColor(Color.WHITE);
			btn.setBackgroundColor(ayColor[i]);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row is closed before the callback, which receives the view and position
					// captured when the buttons were shown.
					closeOpenItem();
					if (m_pSlipListener == null)
						return;
					if (nIndex == 0)
						m_pSlipListener.onBuy(view, nPosition);
					else if (nIndex == 1)
						m_pSlipListener.onSell(view, nPosition);
					else
						m_pSlipListener.onShare(view, nPosition);
				}
			});
			vBtnLayout.addView(btn);
		}
		int nHeight = view.getHeight() > 0 ? view.getHeight() : m_nItemHeight;
		int[] ayLoc = new int[2];
		m_vListView.getLocationInWindow(ayLoc);
		// Created with focusable false, so it does not take key focus away from the list.
		m_pBtnWindow = new PopupWindow(vBtnLayout, m_nSlipWidth, nHeight, false);
		// Aligned to the list's right edge and to the row's top. Example: list at window (0, 200),
		// width 720, slip 360 and row top 150 place the popup at (360, 350).
		m_pBtnWindow.showAtLocation(m_vListView, Gravity.NO_GRAVITY, ayLoc[0] + m_vListView.getWidth() - m_nSlipWidth,
				ayLoc[1] + view.getTop());
	}

	private void hideButtons() {
		if (m_pBtnWindow != null) {
			m_pBtnWindow.dismiss();
			m_pBtnWindow = null;
		}
	}
}
