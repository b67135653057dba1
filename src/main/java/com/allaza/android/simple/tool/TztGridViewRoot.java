/*
 * Shows a grid of icon-and-label cells built from a configuration string. OnShow looks up the
 * string for the layout's page type, may filter cells by account permissions, splits the string on
 * "|" into m_NineCell and takes the column and row counts from its first two entries, then calls
 * onSize. onSize measures the first cell's drawable to derive column width and spacing, then binds
 * the cells from index 2 onward to a SimpleAdapter. The touch listener dims the icon under a
 * pressed finger and restores it on release, and item clicks are forwarded to a TztGridListLayout
 * owner.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.layout.TztGridListLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class TztGridViewRoot extends GridView {
	protected static final boolean m_bAutoHDPI = true;
	private LayoutBase m_pLayoutBase;
	private Context m_CurContext = null;
	public TztGridViewRoot(Context context) {
		super(context);
		this.setOnTouchListener(mTouchListener);
		this.setOnItemClickListener(mItemClickListener);
	}

	public TztGridViewRoot(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(mTouchListener);
		this.setOnItemClickListener(mItemClickListener);
	}

	/**
	 * Width and height from the last onSize call, used for the spacing arithmetic.
	 */
	int m_nCurw = 0;
	int m_nCurh = 0;
	int m_nRow = 3;
	int m_nCell = 3;
	int m_curClick = -1;
	/**
	 * Entries 0 and 1 hold the column and row counts; each later entry is a comma-separated cell
	 * whose first field is the label, whose second field is the icon name suffix, and whose
	 * optional fifth field names a drawable outright.
	 */
	String[] m_NineCell = new String[] {};
	OnTouchListener mTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v != null && v instanceof TztGridViewRoot) {
				TztGridViewRoot pRoot = (TztGridViewRoot) v;
				Rect outRect;
				// Raw screen coordinates are compared with each child's global visible rect, so
				// both are in screen space; the hit icon is set to alpha 127 and its child index
				// is remembered.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// dim the item under the finger, restore the others
					for (int i = 0; i < pRoot.getChildCount(); i++) {
						View pObject = pRoot.getChildAt(i);
						if (pObject == null)
							continue;
						outRect = new Rect();
						pObject.getGlobalVisibleRect(outRect);
						float x = event.getRawX();
						float y = event.getRawY();

						ImageView pImage = (ImageView) pObject.findViewById(Pub
								.getViewID(Rc.m_pActivity,
										"tztGridViewRootItemImage"));
						if (pImage != null) {
							if (outRect != null && outRect.left <= x
									&& outRect.right >= x && outRect.top <= y
									&& outRect.bottom >= y) {
								pImage.setAlpha(127);
								m_curClick = i;
							} else {
								pImage.setAlpha(255);
							}
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// The index is a child-view index, not an adapter position; an index out of
					// range is ignored. m_curClick is not cleared after release.
					if (m_curClick < 0 || m_curClick >= pRoot.getChildCount()) {
					} else {
						View pObject = pRoot.getChildAt(m_curClick);
						if (pObject == null) {
						} else {
							ImageView pImage = (ImageView) pObject
									.findViewById(Pub.getViewID(
											Rc.m_pActivity,
											"tztGridViewRootItemImage"));
							if (pImage == null) {
							} else {
								pImage.setAlpha(255);
							}
						}
					}
				}
			}
			// Delegating to the view's own onTouchEvent keeps the GridView's normal scrolling and
			// item-click handling working.
			return v.onTouchEvent(event);
		}

	};
	OnItemClickListener mItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position counts from the first cell, so it matches m_NineCell[position + 2].
			if (m_pLayoutBase != null && m_pLayoutBase instanceof TztGridListLayout) {
				((TztGridListLayout)m_pLayoutBase).onKeyChangePage(position, null);
			}
		}

	};

	public void onSize(int nWidth, int nHeight) {
		setFocusable(false);
		m_nCurw = nWidth;
		m_nCurh = nHeight;
		// With fewer than three entries, no cells exist, and the adapter is left unchanged.
		if (m_NineCell == null || m_NineCell.length <= 2) {
			return;
		}
		// The icon of the first cell, "tzt_" plus its second field, sets the reference size for
		// every column.
		int iObject = Pub.getDrawabelID(Rc.m_pActivity, "tzt_"
				+ Pub.split(m_NineCell[2], ",")[1]);
		if (iObject > 0) {
			Drawable draw = getResources().getDrawable(iObject);
			if (draw != null) {
				int nDrawwidth = draw.getMinimumWidth();
				int nDrawheight = draw.getMinimumHeight();
				int Drawwidth = nDrawwidth;
				// 通过资源图片的大小来比较,来显示
				int ihori = (m_nCurw - m_nCell * nDrawwidth) / (m_nCell + 2);
				int iVert = (m_nCurh - m_nRow * nDrawheight) / (m_nRow + 2);

				if (ihori < 0)
					ihori = 0;

				if (iVert < 0)
					iVert = 0;
				int nMinTextViewWidth = 0;
				Graphics m_pGraphics = new Graphics();
				m_pGraphics.SetTextSize(Rc.GetIns().Dip2Pix(
						Rc.GetIns().m_nMainFont));
				nMinTextViewWidth = m_pGraphics.stringWidth("示例名称");
				// When the gap is under a tenth of the sample label's width, that width is cut to
				// four fifths. For example, a label 80 wide with a gap of 6 drops to 64, and the
				// column width then becomes the larger of the icon width and 64.
				if (ihori < nMinTextViewWidth / 10) {
					nMinTextViewWidth = (nMinTextViewWidth * 4) / 5;
				}
				Drawwidth = Math.max(Drawwidth, nMinTextViewWidth);
				setColumnWidth(Drawwidth);
				setHorizontalSpacing(ihori);
				setVerticalSpacing(iVert);
				// Half a gap pads the left, right and top sides; the bottom gets no padding.
				setPadding(ihori / 2, iVert / 2, ihori / 2, 0);
			}
		} else {
			if (m_nRow == 4) {
			}
			setVerticalSpacing(0);
		}
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 2; i < m_NineCell.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			try {
				// A fifth field is used as the drawable name without the "tzt_" prefix; if parsing
				// throws, the generic "tzt_icon" drawable is used instead.
				String strDraw = "tzt_" + Pub.split(m_NineCell[i], ",")[1];
				if (Pub.split(m_NineCell[i], ",").length >= 5) {
					strDraw = Pub.split(m_NineCell[i], ",")[4];
				}
				iObject = Pub.getDrawabelID(Rc.m_pActivity,
						strDraw);
			} catch (Exception e) {
				System.out.println("Could not parse " + m_NineCell[i]);
				iObject = Pub.getDrawabelID(Rc.m_pActivity,
						"tzt_icon");
			}
			// The three keys bind, in order, to the item, image and text view ids given to the
			// adapter below.
			map.put("Item", m_NineCell[i]);
			map.put("ItemImage", iObject);
			String[] CellText = Pub.split(m_NineCell[i], ",");
			if (CellText != null && CellText.length > 0) {
				map.put("ItemText", CellText[0]);
			} else {
				map.put("ItemText", "");
			}
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(m_CurContext,
				lstImageItem, Pub.getLayoutID(Rc.m_pActivity,
						"tzt_gridviewroot_item"), new String[] { "Item",
						"ItemImage", "ItemText" }, new int[] {
						Pub.getViewID(Rc.m_pActivity,
								"tztGridViewRootItem"),
						Pub.getViewID(Rc.m_pActivity,
								"tztGridViewRootItemImage"),
						Pub.getViewID(Rc.m_pActivity,
								"tztGridViewRootItemText"), });
		this.setAdapter(saImageItems);
		setFocusable(true);
	}

	public void OnShow(Context curContext, int nWidth, int nHeight, LayoutBase layoutbase) {
		m_CurContext = curContext;
		m_pLayoutBase = layoutbase;
		// initData is run on the layout before its page type is read.
		layoutbase.initData();
		String strNineCell = TztGridListLayout.getGridString(layoutbase.d.m_nPageType,false);
		if (Pub.IsStringEmpty(strNineCell)){
			return;
		}
		String strNine = Rc.getMapValue().get(strNineCell, 2);
		if (strNine.length()>0) {
			// drop cells whose function the logged-in account has no permission for
			if(Rc.cfg.QuanShangID == 1600 && Rc.isTradeLogined){
				String tempNine = "";
				String[] tempNineCell = Pub.split(strNine, "|");
				for (int i = 0; i < tempNineCell.length; i++) {
					if(Pub.split(tempNineCell[i], ",").length > 1 && 
							((Pub.split(tempNineCell[i], ",")[1].equals("4000") && (layoutbase != null && layoutbase.record.m_nHTSCRZRQPower != 1))
									||(Pub.split(tempNineCell[i], ",")[1].equals("") && (layoutbase != null && !layoutbase.record.m_sHTSCTTFKuaiShuMaiRuPower.equals("1")))
									||((Pub.split(tempNineCell[i], ",")[1].equals("4072")||Pub.split(tempNineCell[i], ",")[1].equals("4089")) && (layoutbase != null && !layoutbase.record.m_sHTSCZhuanRongTongPower.equals("1"))))){
						continue;
					}
					tempNine += tempNineCell[i] + "|";
				}
				strNine = tempNine;
			}
			m_NineCell = Pub.split(strNine,"|");
		} else {
			return;
		}
		// The grid is reset to 3x3 first; counts are read from entries 0 and 1 only when more than
		// two entries exist, and a bad count falls back to 3.
		m_nRow = 3;
		m_nCell=3;
		if (m_NineCell == null || m_NineCell.length <= 0) {
			return;
		}
		if(m_NineCell.length > 2){
			m_nCell = Getint(m_NineCell[0], 3);
			m_nRow = Getint(m_NineCell[1], 3);
		}
		onSize(nWidth, nHeight);
	}

	public int Getint(String str, int idefault) {
		return Getint(str, 10, idefault);
	}

	// accepts a "0x" prefix for hexadecimal values
	public int Getint(String str, int radix, int idefault) {
		// Null, blank or unparsable text returns the default. For example, " 4 " gives 4 and
		// "0x1A" gives 26. Any text before the "0X" marker is discarded, so "A0X10" gives 16.
		int iResult = idefault;
		if (str == null)
			return iResult;
		try {
			str = str.trim().toUpperCase();
			if (str.length() <= 0) {
				return iResult;
			}
			int index = str.indexOf("0X");
			if (index >= 0) {
				str = str.substring(index + 2);
				radix = 16;
			}
			iResult = Integer.parseInt(str, radix);
		} catch (NumberFormatException e) {
			System.out.println("Could not parse " + str);
			iResult = idefault;
		}
		return iResult;
	}

	public int getRows() {
		return m_nRow;
	}

}
