/*
 * Draws and drives a scrollable data grid built from server replies. Row 0 holds column titles and
 * later rows hold cells. The first column stays put while the others scroll sideways, and a flat
 * color array gives each cell its text color. getSelf or queryParse parse a reply into pTableData;
 * resetTableData then moves it into the shared page data d, and initData measures columns
 * (MaxRows) and rebuilds the scroll rectangles that drawSelf relies on. Touch and key handlers
 * move the selection, switch the sort column and page through results by shifting
 * d.m_nSortStartPos and calling createReq, which subclasses fill in.
 */
package com.allaza.android.simple.base;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.TztTableFixLineListener;
import com.allaza.android.simple.ui.TztTableScrollPageListener;

import java.util.Arrays;

/*列表基类
 * */
public class TableBase extends FormBase {

	/**
	 * Icon drawn just after a sortable header title; skipped when null.
	 */
	public Image CanSortImage;
	/**
	 * Pixel width of each drawn column, index 0 being the fixed column; null means the widths must
	 * be measured again, which drawSelf does lazily.
	 */
	public int[] ColMaxRow;
	/**
	 * Pairs of start and end column indices per horizontal page, stepped through by dealLeft and
	 * dealRight; null turns both into plain repaints.
	 */
	public int[][] PinMaxCols;
	public CRect[] m_arrRect;
	public boolean m_bNeedDealed;
	/**
	 * Direction of the last page request; getScrollTo uses it to choose where to scroll once the
	 * new rows arrive.
	 */
	public boolean m_bUpPage;

	public int m_nExtColPadding;
	/**
	 * Cell colors staged by resetTableData; initData hands them to rgb once and then clears them.
	 */
	public int[] m_pColors;

	/**
	 * Action code that switches on the pinned first data row, see IsGuDingFirstLine.
	 */
	public int nHqMenuAction = -1;
	public int stockIndex = -1;
	public int stocknameIndex = -1;
	public int JJGSDMIndex = -1;
	public int JJGSMCIndex = -1;
	/**
	 * Column whose "0"/"1" values queryParse turns into withdraw labels; only used when greater
	 * than 0.
	 */
	public int cancelIndex = -1;
	public int m_nColPadding=20;// 列宽留的空间
	/**
	 * Column last tapped in the header for sorting, or -1 when none; a second tap on the same
	 * column flips d.m_nUpDown.
	 */
	public int SortColSelIndex = -1;
	/**
	 * Column whose sign picks the up or down price color in drawSelf; 0 leaves coloring off
	 * because the check needs a value above 0.
	 */
	public int yingkuiIndex;
	/**
	 * Title row cached as the titles joined with "|" and ending in "\r\n"; queryParse puts it in
	 * front of later pages that arrive without a title line.
	 */
	public String strlable = "";
	public boolean m_bDataPrepared = false;
	/**
	 * Cleared after the first resetTableData; on non-phone devices the page-range message is held
	 * back until then.
	 */
	public boolean bFirstReq = true;
	public boolean bIsInLayout = false;
	/**
	 * Colors parsed from the last binary reply, handed to the fixed-line listener with the pinned
	 * row.
	 */
	private int[] _nFixLineColors;

	public int m_iKeYongIndex = 0;
	public int m_iExKeyIndex = 0;
	public int m_iShuHuiIndex = 0;
	/**
	 * Both edges are set in MaxRows for config 2700 and bound the tap area on pages 2613 and 2614.
	 */
	public int m_iQuYuLeftX = 0;// 可点击修改区域左边界
	public int m_iQuYuRightX = 0;// 可点击修改区域右边界
	public boolean m_bDrawBeiJin = false;

	public Image m_mModifyImage = null;

	public int DBBLIndex = -1; // 担保比例
	public int DBZCIndex = -1; // 担保资产
	public int GSIndex = -1; // 公式
	public int FZZJEIndex = -1; // 融资融券负债总金额
	public int FZJEIndex = -1; // 融资融券负债金额
	public int FZLXIndex = -1; // 融资融券负债利息
	public int ZJHKIndex = -1; // 融资融券资金回款
	public int RZRQIndex = -1; // 融资融券

	/**
	 * ShowSelfCount is the body line count times this factor, and each page step moves by
	 * ShowSelfCount / BEISHU rows, so with 10 lines a request asks for 30 rows and paging moves by
	 * 10.
	 */
	public final int BEISHU = 3;
	public boolean bNeedScrollToZero = false;
	/**
	 * Row remembered by the tap-twice mode; reset to -1 once the second tap fires.
	 */
	private int _nTmpCurrenSelIndex = -1;
	/**
	 * When false, the first/last page and range messages are not shown.
	 */
	public boolean bShowGetDataPageInfo = true;
	public String sHqPaimingChangeColumn = "1";

	/**
	 * Field initializers run after the FormBase constructor returns, so GetBodyLineCount already
	 * sees the body set up there.
	 */
	public int ShowSelfCount = GetBodyLineCount() * BEISHU;

	/**
	 * Sortable columns: entry [0] is matched against a header title and entry [2] is parsed to an
	 * int for IsCanTitleSort; null disables header sorting.
	 */
	public String[][] SortColInfo;
	public boolean m_bShowSelectItem;
	public Image TableHeadBgImg;

	/**
	 * Time of the last accepted key-up, used to drop repeats within 100 ms.
	 */
	public long lCurrKeyUpTime;
	/**
	 * Clears both listeners and sets up the staging buffer and header image. Pages that filter
	 * rows locally ask for up to 1000 rows, so resetTableData has a full set to filter and window.
	 */
	public TableBase(Activity context, View view, int nPageType,
			CRect pBodyRect) {
		super(context, view, pBodyRect, nPageType,false);

		_pTztTableScrollPageListener = null;
		_pTztTableFixLineListener = null;

		if (Pub.IsNeedFilterQuest(nPageType)) {
			ShowSelfCount = 1000;
		}

		d.m_nPageType = nPageType;

		SortColInfo = null;

		m_bShowSelectItem = true;

		pTableData = new TmpTableData();

		// Header background is scaled to 100 px wide and one line high; onDrawHeaderBg tiles it
		// across the width.
		TableHeadBgImg = new Image(Rc.m_pActivity, Pub
				.getDrawabelID(getContext(), "tzt_tableheadbg"), 100,
				GetALineHeight());

		if (Rc.cfg.QuanShangID == 2700) {
			if (m_mModifyImage == null) {
				m_mModifyImage = new Image(Rc.m_pActivity, Pub
						.getDrawabelID(getContext(), "tzt_modifyimage"));
			}
		}

		if (Rc.cfg.QuanShangID == 1602) {
			bShowGetDataPageInfo = false;
		}
	}

	/**
	 * Empty here; subclasses send the request. Paging calls it with false, and the drawing and
	 * parsing failure paths call it with true.
	 */
	@Override
	public void createReq(boolean IsBg) {

	}

	/**
	 * Binds the canvas to the shared Graphics, resets paint state and clears the body before
	 * drawing. Any exception during drawing is logged and triggers a background re-request instead
	 * of crashing the view.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(false);
		try {
			drawSelf(m_pGraphics);

		} catch (Exception e) {
			createReq(true);

			TztLog.e("", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * True for action 20199 or 20650..20653, where the first data row is pinned under the header.
	 */
	public boolean IsGuDingFirstLine() {
		return nHqMenuAction == 20199
				|| (nHqMenuAction >= 20650 && nHqMenuAction <= 20653);
	}

	/**
	 * Same actions, but false once the fixed-line listener has taken the pinned row out of the
	 * grid, so drawSelf then draws no pinned row.
	 */
	public boolean IsGuDingDrawFirstLine() {
		return !_bIsOutDealFixLine
				&& (nHqMenuAction == 20199
						|| (nHqMenuAction >= 20650 && nHqMenuAction <= 20653));
	}

	/**
	 * Paints one frame: the backgrounds, then each row from a snapshot of grid, widths and colors.
	 * Rows 0 and the pinned row follow scrollY so they stay on screen, later rows are culled to
	 * the visible band, and the clip regions keep the scrolling columns from painting over the
	 * fixed column and header.
	 */
	public synchronized void drawSelf(Graphics g) {
		if (d == null || d.m_pDwRect == null
				|| d.m_pDwRect[0] == null) {
			return;
		}
		// 计算最大列宽
		if (ColMaxRow == null) {
			// Widths are measured on first draw when initData has not done so yet.
			final String[][] m_Deal = d.m_pDwRect;
			MaxRows(m_Deal);
		}

		if (ColMaxRow == null) {
			return;
		}
		for (int i = 0; i > ColMaxRow.length; i++) {
			if (ColMaxRow[i] <= 0)
				return;
		}
		// 若外部处理了固定行数据,则从表格数据中去掉该行
		if (IsGuDingFirstLine()
				&& (nHqMenuAction < 20650 || nHqMenuAction > 20653)) {
			if (getTztTableFixLineListener() != null) {
				// The stored length stops a second removal on the next frame: once the row is
				// gone, length - 1 no longer equals the stored value. A fresh grid that again
				// carries the fixed row is one row longer, so the removal runs again.
				if (_nCurrentHaveFixLineDataLen == 0
						|| d.m_pDwRect.length - 1 == _nCurrentHaveFixLineDataLen) {
					_bIsOutDealFixLine = getTztTableFixLineListener()
							.OnFixLineData(d.m_pDwRect[1],
									_nFixLineColors, 1);// 需要处理
					if (_bIsOutDealFixLine) {

						// New grid = header row followed by rows 2..end, skipping row 1.
						final String[][] strGridData = new String[d.m_pDwRect.length - 1][];
						System.arraycopy(d.m_pDwRect, 0, strGridData, 0,
								1);
						System.arraycopy(d.m_pDwRect, 2, strGridData, 1,
								d.m_pDwRect.length - 2);

						// With 5 columns, colors 0..4 (header) are kept, 5..9 (removed row) are
						// dropped and copying resumes at index 10.
						final int[] strGridDataColor = new int[d.m_pRGB.length
								- d.m_pDwRect[0].length];
						System.arraycopy(d.m_pRGB, 0, strGridDataColor,
								0, d.m_pDwRect[0].length);
						System.arraycopy(
								d.m_pRGB,
								d.m_pDwRect[0].length * 2,
								strGridDataColor,
								d.m_pDwRect[0].length,
								d.m_pRGB.length
										- d.m_pDwRect[0].length * 2);

						d.m_pDwRect = null;
						d.m_pDwRect = strGridData;
						_nCurrentHaveFixLineDataLen = d.m_pDwRect.length;

						d.m_pRGB = null;
						d.m_pRGB = strGridDataColor;
					}
				}
			}
		}

		// Local snapshots keep the whole pass on one grid, widths and color array.
		final String[][] tmpDwRect = d.m_pDwRect;
		final int[] tmpColMaxRow = ColMaxRow;
		final int[] tmpRGB = d.m_pRGB;

		// Clamps the selection to the row count before rows are matched against it.
		if (d.m_nSelIndex >= tmpDwRect.length)
			d.m_nSelIndex = tmpDwRect.length;

		int nScrollY = getScrollY();
		int nScrollX = getScrollX();

		int nBodyBgColor = Pub.BgColor; // 列表主体背景色
		int nHeadBgColor;
		// Skin type 0 uses the standard header color; other skins use a light gray.
		if (AjaxEngine.getSkinType() == 0) {
			nHeadBgColor = Pub.TableHeadBgColor;
		} else {
			nHeadBgColor = Pub.tableHeadColorLittleGray;
		}
		int nTextColor = Pub.fontColor; // 列表文字默认颜色
		int _nTableRowSelBgColor = Pub.SelItemBgColor; // 列表选中颜色
		int _nTableRowBgColor = Pub.TableRowBgColor0;// 列表行背景色
		int nTextCanDoThingColor = Pub.fontColor; // 列表可操作列项文字颜色
		// Page types above 2000 are trade tables: the fixed column shows plain text and every
		// remaining column scrolls. Other pages show a name over a code in the fixed column and
		// drop the last column from the scrolling part.
		boolean bIsDrawTradeTable = d.m_nPageType > 2000 ? true : false;

		if (Rc.cfg.QuanShangID == 1602) {
			nBodyBgColor = Pub.TableHeadBgColor;
		}
		// Page 10422 uses its own fixed gray palette.
		if (d.m_nPageType == 10422)
		{
			nBodyBgColor = Color.rgb(228, 228, 228);
			nHeadBgColor = Color.rgb(228, 228, 228);
			nTextColor = Color.rgb(85, 85, 85);
			_nTableRowSelBgColor = Color.rgb(215, 215, 215);
			_nTableRowBgColor = Color.rgb(240, 240, 240);
		}

		int y = nScrollY;
		// Body background is filled from the current scroll top.
		onDrawViewBg(g, y, nBodyBgColor); // 画body区域背景

		y = onDrawHeaderBg(g, nScrollX, y, nScrollY, nHeadBgColor); // 画标题栏背景

		// y is now a text baseline; each branch below positions it per row.
		y = 0;
		Canvas canvas = g.getCanvas();
		// Saved so the clips opened by the row branches below are all undone by the single
		// restoreToCount at the end.
		final int nCanvasSaveCount = canvas.save();
		for (int i = 0; i < tmpDwRect.length && i < tmpDwRect.length; i++) {
			g.m_paint.setFakeBoldText(false);
			// Header baseline follows scrollY, so the title row never scrolls out of view.
			if (i == 0) {
				y = nScrollY + GetDrawFontY();
			} else if (i == 1 && IsGuDingDrawFirstLine()) {
				y = GetALineHeight() + nScrollY + GetDrawFontY();

				if (nHqMenuAction == 20199) {
					g.m_paint.setFakeBoldText(true);
					g.SetTextSize(record.getMainFont() + 2);
				}
			} else if (i == 2 && IsGuDingDrawFirstLine()) {
				int nTmpLineHeight = GetALineHeight() * 2;
				if (_bIsOutDealFixLine) {
					nTmpLineHeight = GetALineHeight();
				}
				y = GetDrawFontY() + nTmpLineHeight - goScrollViewDeltaY();
				if (m_pCanScrollRect != null) {
					canvas.save();
					canvas.clipRect(m_pBodyRect.left + nScrollX, nTmpLineHeight
							+ nScrollY, m_pCanScrollRect.right + nScrollX,
							m_pCanScrollRect.bottom + nScrollY);
				}
			} else if (i == 1 && !IsGuDingDrawFirstLine()) {
				y = GetALineHeight() + GetDrawFontY() - goScrollViewDeltaY();
				if (m_pCanScrollRect != null) {
					canvas.save();
					canvas.clipRect(m_pBodyRect.left + nScrollX,
							GetALineHeight() + nScrollY,
							m_pCanScrollRect.right + nScrollX,
							m_pCanScrollRect.bottom + nScrollY);
				}
			} else {
				// Culls rows outside the view: with 40 px lines and scrollY 400, n = 10, and with
				// 8 body lines only rows 11..20 are drawn. Skipped rows still advance y so later
				// rows keep their positions.
				final float n = (float) nScrollY / GetALineHeight();
				if (i > n && i <= GetBodyLineCount() + n + 2) {
				} else {
					y += GetALineHeight();
					continue;
				}
			}

			// Cells are drawn only after setScrollRect has built the scroll area.
			if (m_pCanScrollRect != null) {
				onDrawSelRow(g, y, nScrollX, i, _nTableRowBgColor,
						_nTableRowSelBgColor); // 画选中行背景

				int x = m_pBodyRect.left + 3 + nScrollX;

				// 每行第一列字体颜色取每行前面的颜色数据
				int nFixColTextColorIndex = i * tmpDwRect[0].length;
				int nFixColTextColor = nTextColor;
				if (tmpRGB != null && i != 0 && nFixColTextColorIndex >= 0
						&& nFixColTextColorIndex < tmpRGB.length) {
					nFixColTextColor = tmpRGB[nFixColTextColorIndex];
				}

				// The fixed column adds nScrollX to x, so it stays in place while the view scrolls
				// horizontally.
				if (!bIsDrawTradeTable) {
					onDrawFixColumnHQ(g, tmpDwRect[i][0],
							tmpDwRect[i][tmpDwRect[i].length - 1],
							nFixColTextColor, x, y, i, nTextCanDoThingColor); // 画固定列
				} else {
					if (i == 0
							&& (Rc.cfg.QuanShangID == 1602)) {
						nFixColTextColor = Color.rgb(123, 123, 123);
					}
					onDrawFixColumnTrade(g, tmpDwRect[i][0], nFixColTextColor,
							x, y); // 画固定列
				}

				// 下面设定其它列滚动的固定宽
				Canvas canvas2 = g.getCanvas();
				// Clip to the scrolling area so shifted columns never cover the fixed column.
				canvas2.save();
				canvas2.clipRect(m_pCanScrollRect.left + nScrollX, nScrollY,
						m_pCanScrollRect.right + nScrollX, m_pCanScrollRect.bottom
								+ nScrollY);

				// No nScrollX here, so these columns move with the horizontal scroll.
				x = m_pBodyRect.left + 3;
				x += tmpColMaxRow[0];
				int nOnFixColCount = tmpDwRect[0].length;
				if (!bIsDrawTradeTable) {
					nOnFixColCount = tmpDwRect[0].length - 1;
				}
				// The loop starts at column 1 because column 0 was already drawn as the fixed
				// column.
				for (int j = 1; j < nOnFixColCount; j++) {
					// Columns from the global hide index onward are skipped before x advances, so
					// they take no width.
					if ((Rc.m_iHideSegemntIndex > -1)
							&& (j >= Rc.m_iHideSegemntIndex))
						continue;

					// 每行其它列字体颜色取每行前面的颜色数据，下标为从0开始
					int nOnFixTextColorIndex = tmpDwRect[0].length * i + j;
					int nOnFixTextColor = nTextColor;

					// x advances before drawing because cells are right-aligned: with widths [120,
					// 80], column 1's right edge is left + 3 + 120 + 80.
					x += tmpColMaxRow[j];
					if (i > 0 && tmpRGB != null && nOnFixTextColorIndex >= 0
							&& nOnFixTextColorIndex < tmpRGB.length) {
						nOnFixTextColor = tmpRGB[nOnFixTextColorIndex];
					}

					// The profit column, or every column under configs 1600 and 1602, is colored
					// by the sign of the yingkuiIndex cell: a leading '-' gives the down color and
					// anything else gives the up color.
					if (i > 0
							&& yingkuiIndex > 0
							&& (yingkuiIndex == j
									|| (Rc.cfg.QuanShangID == 1600)||(Rc.cfg.QuanShangID == 1602))) {
						if (tmpDwRect[i][yingkuiIndex].length() > 0
								&& tmpDwRect[i][yingkuiIndex].charAt(0) == '-') {
							nOnFixTextColor = Pub.DownPriceColor;
						} else {
							nOnFixTextColor = Pub.UpPriceColor;
						}
					}

					onDrawOnFixColumn(g, tmpDwRect[i][j], nOnFixTextColor, x,
							y, i, nTextCanDoThingColor); // 画滑动列

				}
				canvas2.restore();
			}

			// Separator line y, offset from the baseline by half the spare line height.
			int tmpY = y + (GetALineHeight() - GetFontHeight()) / 2;

			// Separators go under data rows, except next to the selected row of a trade table that
			// shows its selection.
			if (i > 0
					&& ((d.m_nSelIndex != i - 1 && d.m_nSelIndex != i
							|| !m_bShowSelectItem || !bIsDrawTradeTable))) {
				// The pinned row gets a 2 px line in the selection color to set it apart from the
				// scrolling rows.
				if (i == 1 && IsGuDingDrawFirstLine()) {
					g.setColor(0xff2b2b2b);
					setTrendImageStyle();
					m_pGraphics.SetLineWidth(2.0F);
					m_pGraphics.setColor(Pub.SelItemBgColor);
					g.drawLine(nScrollX, tmpY, m_pBodyRect.right + nScrollX, tmpY);
					setGraphicsDefault();
				} else {
					drawLineBase(g, tmpY, nScrollX, m_pBodyRect.right + nScrollX);
				}
			}
			y += GetALineHeight();
		}
		canvas.restoreToCount(nCanvasSaveCount);
	}

	/**
	 * Page types 1001/1516, 1005/1008/1177/1179 and 1009 get fixed menu entries; the rest defer to
	 * FormBase. Returns true so the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.clear();
		switch (d.m_nPageType) {
		case 1001:
		case 1516: {
			addMenuItem(menu, 0, 1028);
			addMenuItem(menu, 1, 1009);
			addMenuItem(menu, 5, 1000);

		}
			break;
		case 1005:
		case 1008:
		case 1177:
		case 1179: {
			addMenuItem(menu, 0, 1516);
			addMenuItem(menu, 1, 1027);
			addMenuItem(menu, 1, 1009);
			addMenuItem(menu, 5, 1000);

		}
			break;
		case 1009: {
			addMenuItem(menu, 0, 1516);
			addMenuItem(menu, 1, 1027);
			addMenuItem(menu, 0, 1029);
			addMenuItem(menu, 5, 1000);
		}
			break;
		default: {
			super.onCreateOptionsMenu(menu);
		}
			break;
		}

		return true;
	}

	/**
	 * Returns false.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Delegates to FormBase but always reports the item as not handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		return false;

	}

	/**
	 * Fills the date range only when no begin date is set: it reads both bounds from the shared
	 * parameters and writes them straight back.
	 */
	public void InitSeachDate() {
		if (d.m_sBeginDate == null
				|| d.m_sBeginDate.length() <= 0) {

			d.m_sBeginDate = Pub.GetParam("PARAM_DATE_BEGIN", false);
			d.m_sEndData = Pub.GetParam("PARAM_DATE_END", false);

			Pub.SetParam("PARAM_DATE_BEGIN", d.m_sBeginDate);
			Pub.SetParam("PARAM_DATE_END", d.m_sEndData);
		}
	}

	// 得到选中股票
	public boolean GetStockFormGrid() {
		// The selection is 0-based over data rows, so its grid row is d.m_nSelIndex + 1; returns
		// false when there are no data rows or the selection is past the last one.
		if (d == null || d.m_pDwRect == null
				|| d.m_pDwRect.length <= 1
				|| d.m_nSelIndex >= d.m_pDwRect.length - 1) {
			return false;
		}
		try {

			// The stock code comes from the last column and the name from column 0 after its first
			// '.'; "X.Y" gives "Y", and with no '.' indexOf gives -1, so the whole text is kept.
			m_StockCode = d.m_pDwRect[d.m_nSelIndex + 1][d.m_pDwRect[0].length - 1];

			Log.i("TableBase", "FormBase.m_StockCode6=" + m_StockCode);

			int nIndex = d.m_pDwRect[d.m_nSelIndex + 1][0]
					.indexOf(".") + 1;
			m_StockName = d.m_pDwRect[d.m_nSelIndex + 1][0]
					.substring(nIndex,
							d.m_pDwRect[d.m_nSelIndex + 1][0]
									.length());
		} catch (Exception e) {
		}
		try {

			// Market entries are offset by one when the first row is pinned; a missing or
			// unparsable entry gives 0.
			if (d.m_pMarket != null) {
				m_byteStockType = Pub
						.parseInt(d.m_pMarket[d.m_nSelIndex
								+ (IsGuDingFirstLine() ? 1 : 0)]);
			} else {
				m_byteStockType = 0;
			}
		} catch (Exception e) {
			m_byteStockType = 0;
		}
		return true;
	}

	/**
	 * Consumes every key-down; all work happens on key-up.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode) {

		// With no grid loaded, every key except back is swallowed. Presses within 100 ms of the
		// last accepted one return false and do nothing.
		if (isLock(keyCode)) {
			return true;
		} else if (System.currentTimeMillis() - lCurrKeyUpTime < 100) // 两次按键间隔小于0.1秒则不执行指令
		{
			return false;
		} else {
			lCurrKeyUpTime = System.currentTimeMillis();
			DoKeyPressed(keyCode, 3);
		}
		return true;

	}

	/**
	 * Unlocked once a grid exists. Without one, every code but KEYCODE_BACK locks, and the touch
	 * code passes 0 to get that locked answer.
	 */
	public boolean isLock(int keyCode) {
		if (d.m_pDwRect != null) {
			return false;
		} else {
			if (keyCode == 0 || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Refreshes the selected stock before handling the key so handlers act on the current row;
	 * repaints unless a request is still in flight.
	 */
	public void DoKeyPressed(int keyCode, int except) {

		GetStockFormGrid();
		keyPressedStock(keyCode);

		if (!m_bHaveSending) {
			repaint();
		}

	}

	/**
	 * Arrow keys move the selection within 0..m_nAnsCount-1 and then fire the select hook with 23,
	 * which is KEYCODE_DPAD_CENTER; left/right step horizontal column pages; 1100 and 1101 page
	 * the data.
	 */
	public void keyPressedStock(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			if (d.m_nSelIndex < d.m_nAnsCount - 1) {
				d.m_nSelIndex++;
				repaint();
				keyPressedStockSoft1(23);
				return;
			} else {
				this.showErrorMessage("最后一条", 0);
				return;
			}

		}
		case KeyEvent.KEYCODE_DPAD_UP: {
			if (d.m_nSelIndex > 0) {
				d.m_nSelIndex--;
				repaint();
				keyPressedStockSoft1(23);
				return;
			}
			showErrorMessage("第一条", 0);

		}
			return;
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			dealLeft();
			return;
		}

		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			dealRight();
			return;
		}

		// Previous page, only for show types 0, 1 and 3: with ShowSelfCount 30, a start of 31
		// becomes 21, one screen back. At the start, the listener is told about the first page and
		// no request is sent.
		case 1100: {
			if (d.m_nShowType == 0
					|| d.m_nShowType == 1
					|| d.m_nShowType == 3) {
				if (d.m_nMaxCount <= ShowSelfCount
						|| d.m_nSortStartPos <= 1) {

					if (bShowGetDataPageInfo) {
						showErrorMessage("第一页", 0);
					}
					if (getTztTableScrollPageListener() != null) {
						getTztTableScrollPageListener().OnPageToFirstPage();
					}

				} else if (d.m_nMaxCount > ShowSelfCount
						&& d.m_nSortStartPos > 1) {

					if (d.m_nSortStartPos > 1) {
						d.m_nSortStartPos = d.m_nSortStartPos
								- ShowSelfCount / BEISHU;
					} else {
						d.m_nSelIndex = 0;
						d.m_nSortStartPos = 1;
					}

					m_bUpPage = true;
					createReq(false);
				}
			}
		}
			break;
		// Next page: with 100 rows in total and ShowSelfCount 30, a start of 1 becomes 11; a start
		// of 71 is the last page because 71 + 30 > 100.
		case 1101: {
			if (d.m_nShowType == 0
					|| d.m_nShowType == 1
					|| d.m_nShowType == 3) {
				if (d.m_nMaxCount <= ShowSelfCount
						|| (d.m_nSortStartPos + ShowSelfCount) > d.m_nMaxCount) {

					if (bShowGetDataPageInfo) {
						showErrorMessage("最后一页", 0);
					}
					if (getTztTableScrollPageListener() != null) {
						getTztTableScrollPageListener().OnPageToLastPage();
					}

				} else if (d.m_nMaxCount > ShowSelfCount
						&& (d.m_nSortStartPos + ShowSelfCount) <= d.m_nMaxCount) {

					d.m_nSortStartPos += ShowSelfCount / BEISHU;

					// A start past the total wraps back to row 1.
					if ((d.m_nSortStartPos - 1) >= d.m_nMaxCount) {
						d.m_nSortStartPos = 1;
					}

					m_bUpPage = false;
					createReq(false);
				}
			}
		}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			keyPressedStockSoft1(keyCode);
		}
			break;
		case KeyEvent.KEYCODE_BACK: {
			keyPressedStockSoft2(keyCode);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Hook fired when a row is activated; empty here.
	 */
	public void keyPressedStockSoft1(int keyCode) {
	}

	/**
	 * Hook for the back key; empty here.
	 */
	public void keyPressedStockSoft2(int keyCode) {
	}

	/**
	 * Paging buttons go through keyPressedStock, the listed action codes go to the onSubbtnclicked
	 * hook and the rest go to FormBase.
	 */
	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1100: {
			keyPressedStock(hs.m_nAcrion);
		}
			break;
		case 1101: {
			keyPressedStock(hs.m_nAcrion);
		}
			break;
		case 2104:
		case 2105:
		case 2115:
		case 2139:
		case 2142:
		case 2502:
		case 2503:
		case 2516:
		case 2519:
		case 4042:
		case 4156:
		case 4358:
		case 4375:
		case 4616:
		case 4694:
		case 12319:
		case 20013:
		case 20050:
		case 20051:
		case 20052:
		case 20053: {
			onSubbtnclicked(hs);
		}
			break;
		default: {
			super.onbtnClicked(hs);
		}
			break;
		}
	}

	// 翻页
	public void onUpPage() {
		// Selects the first row and sends 19 (KEYCODE_DPAD_UP) through onKeyUp, so the lock,
		// debounce and top-of-list message all apply.
		d.m_nSelIndex = 0;
		onKeyUp(19);
	}

	public void onDownPage() {
		// Selects the last row of the loaded window, capped by the total, then sends 20
		// (KEYCODE_DPAD_DOWN).
		final int min = Math.min(d.m_nMaxCount, ShowSelfCount);
		d.m_nSelIndex = min - 1;
		onKeyUp(20);
	}

	public void onSubbtnclicked(final Button hs) {
	}

	/**
	 * m_nScrollType 0 means the drag direction is not known yet, 1 vertical and 2 horizontal;
	 * negative values are left untouched. A new touch stops any running fling first.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final boolean isGoOn = true;

		if (m_pScroller.computeScrollOffset()) {
			m_pScroller.abortAnimation();
		}

		// Events the base class rejects are not handled here.
		if (!super.onTouchEvent(event)) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (m_nScrollType >= 0) {
				m_nScrollType = 0;
			}

			if (isLock(0)) {
				return true;
			} else {
				dealTouchDown((int) event.getX(), (int) event.getY());
			}
		}
			break;

		case MotionEvent.ACTION_UP: {

			// If a vertical drag ends while every row fits on screen, nothing scrolls: the
			// listener hears "first page" when the finger moved down, otherwise "moving". Other
			// drags settle through goToScroll.
			if (m_nScrollType > 0) {
				if (m_nScrollType == 1
						&& d.m_nMaxCount <= GetBodyLineCount() - 1) {
					if (getTztTableScrollPageListener() != null
							&& (d.m_nMaxCount <= ShowSelfCount
									|| d.m_nSortStartPos <= 1)
							&& m_nScrollType == 1) {
						if (m_nPressDownY < event.getY()) {
							getTztTableScrollPageListener()
									.OnPageToFirstPage();
						} else {
							getTztTableScrollPageListener().OnPageMoving();
						}
					}
				} else {
					goToScroll();
				}

				m_nScrollType = 0;
			}

			if (!isLock(0)) {
				// A tap is an up event with no drag in either direction.
				if (!m_bMotion && !isVerticalMotion() && !isHorizeMotion()) {
					final int y = (int) event.getY();
					// Tap on the header line: finds the column by adding widths plus the scroll
					// offset. With widths [100, 80, 80] and no scroll, x = 150 hits column 1.
					if (y >= 0 && y <= 0 + GetALineHeight()) {
						final int x = (int) event.getX();
						if (SortColInfo != null && ColMaxRow != null
								&& ColMaxRow.length > 2) {
							// 查找点击位置所在的列

							int nSumX = 0;
							nSumX = 0;

							int k = 0;
							for (k = 0; k < ColMaxRow.length; k++) {
								if (x + getScrollX() >= nSumX
										&& x + getScrollX() <= nSumX
												+ ColMaxRow[k]) {
									for (int j = 0; j < SortColInfo.length; j++) {
										if (SortColInfo[j][0]
												.equals(d.m_pDwRect[0][k])) {

											// Sort order flips between 0 and 1 on the same column;
											// a new column resets it to 1 if another column was
											// sorted before, otherwise it flips.
											if (SortColSelIndex == k)// 两次选择同一列，切换排序状态
											{
												d.m_nUpDown = (d.m_nUpDown + 1)
														% 2;
											} else// 新选择排序列，恢复默认排序状态
											{
												d.m_nUpDown = SortColSelIndex >= 0 ? 1
														: (d.m_nUpDown + 1)
																% 2;
												SortColSelIndex = k;
												sHqPaimingChangeColumn = "1";
											}

											// Entry [2] is passed as an int to the sort hook,
											// which is empty here.
											IsCanTitleSort(Pub
													.parseInt(SortColInfo[j][2]));
											repaint();
											break;
										}
									}
									break;
								}
								nSumX += ColMaxRow[k];
							}
						}
						// 点击标题行时不清除滑动偏移
						break;
					} else {
						// Tap on a body row: activates the selected row. Under config 2700, pages
						// 2613 and 2614 react only to taps inside the area set up in MaxRows.
						if (d.m_nSelIndex >= 0) {
							// IsTradeTableSelTwice is false in every config here, so only
							// subclasses reach the tap-twice branch.
							if (IsTradeTableSelTwice()) {
								if (_nTmpCurrenSelIndex >= 0
										&& _nTmpCurrenSelIndex == d.m_nSelIndex) {
									_nTmpCurrenSelIndex = -1;
									keyPressedStockSoft1(23);
								} else {
									_nTmpCurrenSelIndex = d.m_nSelIndex;
								}
							} else {
								if (Rc.cfg.QuanShangID == 2700) {
									int getX = (int) event.getX()
											+ getScrollX();
									switch (d.m_nPageType) {
									case 2613:
									case 2614:
									{
										if (getX > m_iQuYuLeftX
												&& getX < m_iQuYuRightX) {
											keyPressedStockSoft1(23);
										}
									}
										break;
									default: {
										keyPressedStockSoft1(23);
									}
										break;
									}
								} else {
									keyPressedStockSoft1(23);
								}
							}

						}

					}
				} else {
					// The drag has ended, so the motion flag is cleared for the next gesture.
					m_bMotion = false;
				}
			}

			// Drag deltas are cleared so the next gesture starts from zero.
			m_nTouchDeltaX = 0;
			m_nTouchDeltaY = 0;
		}
			break;

		case MotionEvent.ACTION_MOVE: {

			boolean bNull = false;

			// Press coordinates of 0 mean none were recorded: the first move stores them and
			// reports unhandled.
			if (m_nPressDownX == 0 && m_nPressDownY == 0) {

				bNull = true;

				if (m_nScrollType >= 0) {
					m_nScrollType = 0;
				}

			}

			if (m_nPressDownX == 0) {
				m_nPressDownX = (int) event.getX();
			}
			if (m_nPressDownY == 0) {
				m_nPressDownY = (int) event.getY();
			}

			if (bNull) {
				return false;
			}

			m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
			m_nTouchDeltaY = m_nPressDownY - (int) event.getY();

			// The axis is fixed on the first real drag: dx 30 and dy 10 gives 2 (horizontal).
			// Moves too small to count are reported unhandled.
			if (m_nScrollType == 0) // 赋初值
			{
				if (isVerticalMotion() || isHorizeMotion()) {
					m_bMotion = true;

					if (Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY)) {
						m_nScrollType = 2;
					} else {
						m_nScrollType = 1;
					}
				} else {
					return false;
				}
			}

			// Vertical drags do nothing when every row fits; otherwise the view scrolls and the
			// listener hears about non-horizontal moves.
			if (m_nScrollType > 0) {
				if (m_nScrollType == 1
						&& d.m_nMaxCount <= GetBodyLineCount() - 1) {

				} else {
					scrollTo(-1, -1);

					if (getTztTableScrollPageListener() != null
							&& event.getX() > 0 && m_nScrollType != 2) {
						getTztTableScrollPageListener().OnPageMoving();
					}
				}
			}
		}
			break;
		default:
			break;
		}
		return isGoOn;
	}

	/**
	 * Walks the rows in one-line bands starting at -scrollY to find the row under y. Header taps
	 * select nothing, the pinned row selects index 0, and on phones a re-tap of the selected row
	 * is ignored. Rows passed over clear the selection unless tap-twice mode is on.
	 */
	public void dealTouchDown(int x, int y) {
		if (d == null || d.m_pDwRect == null) {
			return;
		}
		final int deltayy = y;
		int tmpy = -getScrollY();
		for (int i = 0; i < d.m_pDwRect.length; i++) {
			if (i == 0) { // 标题
				if (deltayy >= 0 && deltayy <= 0 + GetALineHeight()) { // 标题行不能选中某行
					break;
				}
			} else if (i == 1 && IsGuDingDrawFirstLine()) {
				if (IsGuDingDrawFirstLine() && y >= GetALineHeight()
						&& y <= GetALineHeight() * 2) {
					d.m_nSelIndex = i - 1;
					GetStockFormGrid();
					setTitle();
					repaint();
					return;
				}
			} else if (y >= tmpy && y <= tmpy + GetALineHeight()) {
				if (d.m_nSelIndex == i - 1 && IsTradeTableSelTwice()) {
					m_nTouchDeltaX = m_nTouchDeltaY = 0;

					if (isLock(0)) {
						return;
					} else if (y < 0 || y > 0 + GetALineHeight()) {
						if (!m_bMotion && !IsTradeTableSelTwice()) {
							keyPressedStockSoft1(23);
						} else {
							m_bMotion = false;
						}
					}
					return;
				} else if (d.m_nSelIndex == i - 1 && Rc.cfg.IsPhone) {
					return;
				}

				d.m_nSelIndex = i - 1;
				GetStockFormGrid();
				setTitle();
				repaint();
				return;
			} else {
				if (!IsTradeTableSelTwice()) {
					d.m_nSelIndex = -1;
				}
			}
			tmpy += GetALineHeight();
		}

	}

	public void IsCanTitleSort(final int id) {
		return;
	}

	/**
	 * Routed through onKeyUp so the lock and debounce also apply to page turns; skipped while a
	 * request is pending.
	 */
	@Override
	public void TurnPage(boolean bUp) {
		if (!m_bHaveSending) {
			if (bUp) {
				onKeyUp(1100);
			} else {
				onKeyUp(1101);
			}
		}
	}

	/**
	 * With except 3, y counts the header, so one row is taken off: with 40 px lines, y = 130 gives
	 * 3 - 1 = 2. The result is clamped to 0..m_nAnsCount-1 and activated via key 23.
	 */
	public void DoPointerPressed(final int x, final int y, final int except) { // 处理选中行
		int i = 0;
		if (except == 3 && IsInTableTitle(y)) {
			switch (d.m_nPageType) {
			default:
				break;
			}
			return;
		}

		if (except == 0 && IsInTableTitle(y)) {

			return;

		}
		d.m_nSelIndex = (y / GetALineHeight())
				- (except == 3 ? 1 : 0);
		d.m_nSelIndex = d.m_nSelIndex >= 0 ? d.m_nSelIndex
				: i;
		d.m_nSelIndex = d.m_nSelIndex > d.m_nAnsCount - 1 ? d.m_nAnsCount - 1
				: d.m_nSelIndex;

		onKeyUp(23);

	}

	/**
	 * Clears the in-flight flag, runs the subclass hook, caches the title line once (titles
	 * "A","B" give "A|B|\r\n"), measures columns, applies staged colors and may set the title.
	 */
	@Override
	public synchronized void initData() {
		m_bHaveSending = false;
		if (!m_bHaveSending) {
			initSubData();
			if (d.m_pDwRect != null) {
				if (this.strlable.equals("")) {
					for (int i = 0; i < d.m_pDwRect[0].length; i++) {
						this.strlable = strlable + d.m_pDwRect[0][i]
								+ "|";
					}
					this.strlable = this.strlable + "\r\n";
				}
				PadMaxRows();
				rgb(m_pColors);
				m_pColors = null;
			}
			if (record.IsCanSetTitle(d.m_nPageType, m_pReq)) {
				setTitle();
			}
		}
		m_bReqErrorBack = false;

	}

	// 计算最大列宽
	public void PadMaxRows() {
		MaxRows(d.m_pDwRect);
		setScrollRect();

	}

	/**
	 * Picks the toolbar key ("selfstockbar" for pages 1001/1516 except configs 1600/1602) and
	 * splits entry 9 of that map value into buttons.
	 */
	@Override
	public void setToolBar() {
		String nType = "coml2";
		switch (d.m_nPageType) {
		case 1001:
		case 1516: {
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				nType = "coml2";
			} else {
				nType = "selfstockbar";
			}
		}
			break;
		default: {
			break;
		}
		}
		m_arrButton = Pub.SplitStr2Array(Rc
				.getMapValue().get(nType, 9));
		setToolBar(m_arrButton);
	}

	public void initSubData() {
	}

	// 建立可以滑动的区域,高度和数据行数成比例
	@Override
	public void setScrollRect() {

		if (d.m_pDwRect == null) {
			super.setScrollRect();
			return;
		}
		if (ColMaxRow == null) {
			return;
		}
		int nRight = m_pBodyRect.left + ColMaxRow[0];
		for (int i = 1; i < ColMaxRow.length; i++) {
			nRight += ColMaxRow[i];
		}
		int nHeight = d.m_pDwRect.length * GetALineHeight();
		if (nHeight < m_pBodyRect.Height()) {
			nHeight = m_pBodyRect.Height();
		}
		int spaceH = m_pBodyRect.Height() - GetALineHeight() * GetBodyLineCount();

		m_pHoleScrollRect = new CRect(m_pBodyRect.left + ColMaxRow[0],
				m_pBodyRect.top + GetALineHeight(),
				nRight + 5, m_pBodyRect.top
						+ nHeight + spaceH);


		m_pCanScrollRect = new CRect(
				m_pBodyRect.left + ColMaxRow[0],
				m_pBodyRect.top + GetALineHeight(),
				m_pBodyRect.right,
				m_pBodyRect.bottom);

		RefreshLayout();

		repaint();
	}

	// 向左
	public void dealLeft() {
		// Steps one column page left and loads its start and end columns; stops at page 0.
		if (PinMaxCols == null)
			return;
		if (d.m_nPingIndex > 0) {
			d.m_nPingIndex--;
			d.m_nStartColIndex = PinMaxCols[d.m_nPingIndex][0];
			d.m_nEndColIndex = PinMaxCols[d.m_nPingIndex][1];
		}

		repaint();

	}

	// 向右
	public void dealRight() {
		// Steps one column page right; stops at the last page in PinMaxCols.
		if (PinMaxCols == null)
			return;
		if (d.m_nPingIndex < PinMaxCols.length - 1) {
			d.m_nPingIndex++;
			d.m_nStartColIndex = PinMaxCols[d.m_nPingIndex][0];
			d.m_nEndColIndex = PinMaxCols[d.m_nPingIndex][1];
		}
		repaint();
	}

	/**
	 * On phones, widths already measured for the same column count are kept, except for actions
	 * that use the trade table. Non-trade pages measure one column fewer because the last column
	 * is drawn under the name.
	 */
	public void MaxRows(final String[][] dealinfo) {

		if (dealinfo == null) {
			return;
		}
		if (Rc.cfg.IsPhone && ColMaxRow != null
				&& ColMaxRow.length > 0) {
			if (d.m_pDwRect == null || d.m_pDwRect.length <= 0
					|| (ColMaxRow.length == d.m_pDwRect[0].length
					&& !record
							.getActionWithTradeTable(d.m_nPageType))) {
				return;
			}
		}
		int count;
		if (d.m_nPageType < 2000)// 不是交易列表
		{
			count = dealinfo[0].length - 1;
		} else {
			count = dealinfo[0].length;
		}
		ColMaxRow = null;
		ColMaxRow = new int[count];
		// Every column but the fixed one is at least two line heights wide.
		int nMinWidth = GetALineHeight() * 2;

		setGraphicsDefault();

		for (int j = 0; j < ColMaxRow.length; j++) {
			ColMaxRow[j] = MaxRow(dealinfo, j);
			if (j > 0 && nMinWidth > 0 && ColMaxRow[j] < nMinWidth) {
				ColMaxRow[j] = nMinWidth;
			}
		}

		int sumlen = 0;
		for (int j = 0; j < ColMaxRow.length; j++) {
			sumlen += ColMaxRow[j];
		}
		// 扩展列宽度,交易表格和手机还有单页面一分为二才需要扩展列宽
		if (sumlen < GetBodyWidth()) {

			if (d.m_nPageType >= 2000
					|| (d.m_nPageType < 2000 && (Rc.cfg.IsPhone || (!Rc.cfg.IsPhone && (((PadViewGroup) record
							.getViewGroup(m_pView)).m_nPageType == 0))))) {
				int nPadd = (GetBodyWidth() - sumlen) / ColMaxRow.length - 2;
				for (int j = 0; j < ColMaxRow.length; j++) {
					ColMaxRow[j] += nPadd;
				}
			}
		}
		// PAD上前三列补足到股票列表宽度
		if (!Rc.cfg.IsPhone && d.m_nPageType < 2000 && count >= 3
				&& (((PadViewGroup) record.getViewGroup(m_pView)).m_nPageType == 1)) {
			int width = ((PadViewGroup) record.getViewGroup(m_pView)).PAGESTOCKLISTWIDTH;
			if (ColMaxRow[0] + ColMaxRow[1] + ColMaxRow[2] < width) {
				int nAddWidth = (width - (ColMaxRow[0] + ColMaxRow[1] + ColMaxRow[2])) / 3 - 3;
				ColMaxRow[0] += nAddWidth;
				ColMaxRow[1] += nAddWidth;
				ColMaxRow[2] += nAddWidth;
			}
		}

		// Config 2700 marks a tappable edit area: the last column on page 2613, column
		// m_iShuHuiIndex on 2614. The modify image is scaled to that area less 4 px.
		if (Rc.cfg.QuanShangID == 2700) {
			switch (d.m_nPageType) {
			case 2613:
			{
				m_iQuYuLeftX = 0;
				for (int i = 0; i < ColMaxRow.length - 1; i++) {
					m_iQuYuLeftX += ColMaxRow[i];
				}
				m_iQuYuRightX = m_iQuYuLeftX
						+ ColMaxRow[ColMaxRow.length - 1];
				if (m_mModifyImage != null) {
					m_mModifyImage.transImage(m_iQuYuRightX - m_iQuYuLeftX
							- 4, GetALineHeight() - 4);
				}
			}
				break;
			case 2614:
			{
				m_iQuYuLeftX = 0;
				for (int i = 0; i < m_iShuHuiIndex; i++) {
					m_iQuYuLeftX += ColMaxRow[i];
				}
				m_iQuYuRightX = m_iQuYuLeftX
						+ ColMaxRow[m_iShuHuiIndex];
				if (m_mModifyImage != null) {
					m_mModifyImage.transImage(m_iQuYuRightX - m_iQuYuLeftX
							- 4, GetALineHeight() - 4);
				}
			}
				break;
			default: {
			}
				break;
			}
		}
	}

	/**
	 * Measures column j over all rows, title included, and adds 20 px padding; an empty grid gives
	 * 20.
	 */
	public int MaxRow(final String[][] dealinfo, int j) {
		int maxr = 0;

		if ((dealinfo != null) && (dealinfo.length > 0)) {
			if ((dealinfo[0] != null) && (dealinfo[0].length > 0)) {
				if (dealinfo[0][0] != null) {
					final String[] tempdata = new String[dealinfo.length];
					for (int i = 0; i < dealinfo.length; i++) {
						tempdata[i] = dealinfo[i][j];
					}

					maxr = maopao(tempdata, true);
				}
			}
		}
		maxr = maxr + 20;
		return maxr;

	}

	// 取最大文字宽度
	public int maopao(final String[] data, boolean ind) {
		int maxLen = 0;
		for (int i = 0; i < data.length; i++) {
			if (Pub.IsStringEmpty(data[i])) {
				continue;
			}
			int nLen = (int) m_pGraphics.stringWidth_pjl(data[i], record.getMainFont());

			if (maxLen < nLen) {
				maxLen = nLen;
			}
		}

		return maxLen;
	}
 

	/**
	 * Starting at column j, counts the columns that fit beside the fixed column and the pixels
	 * left over. Body 480, fixed 100, widths 150 each: 250, 400, then 550 overflows, giving [2,
	 * 80]. If every column fits with more than twice the padding to spare, earlier columns back to
	 * index 1 are added too; never less than [1, 0].
	 */
	public int[] CalMaxCols(final int j, final int[] MaxWidth) {
		final int[] a = new int[2];
		final int len = MaxWidth.length;
		int i1 = ColMaxRow[0];
		int k = j;
		int k1 = 0;
		int n = 0;
		int offset = 0;
		while (k < len) {
			k1 = MaxWidth[k];
			i1 += k1;
			if (i1 >= GetBodyWidth()) {
				offset = GetBodyWidth() - (i1 - k1);
				break;
			} else {
				n++;
			}
			k++;
		}
		if (k == len && i1 < GetBodyWidth()) {
			offset = GetBodyWidth() - i1;
			if (offset > m_nColPadding * 2)// 列宽不够还有地方才再向前推进
			{
				for (int i = j - 1; i > 0; i--) {
					i1 += MaxWidth[i];
					if (i1 >= GetBodyWidth()) {
						offset = GetBodyWidth() - (i1 - MaxWidth[i]);
						break;
					} else {
						n++;
					}
				}
			}

		}
		if (n == 0) {
			n = 1;
			offset = 0;
		}
		a[0] = n;
		a[1] = offset;
		return a;
	}

	// 取得名称对应的索引值
	public int GetTableIndex(String[][] dealinfo, String name) {
		if (name == null || name.equals("") || dealinfo == null
				|| dealinfo[0] == null) {
			return -1;
		}
		for (int i = 0; i < dealinfo[0].length; i++) {
			if (name.equals(dealinfo[0][i])) {
				return i;
			}
		}

		return -1;
	}

	public TztTableScrollPageListener getTztTableScrollPageListener() {
		return _pTztTableScrollPageListener;
	}

	// 设置列表滚屏监听器
	public void setTztTableScrollPageListener(
			TztTableScrollPageListener pTztTableScrollPageListener) {
		_pTztTableScrollPageListener = pTztTableScrollPageListener;
	}

	public void setIsInLayout(boolean bIn) {
		bIsInLayout = bIn;
	}

	public TztTableFixLineListener getTztTableFixLineListener() {
		return _pTztTableFixLineListener;
	}

	// 设置列表固定行监听器
	public void setTztTableFixLineListener(
			TztTableFixLineListener pTztTableFixLineListener) {
		_pTztTableFixLineListener = pTztTableFixLineListener;
	}

	/**
	 * Makes the next parsed reply apply at once; getSelf also clears the widths so they are
	 * measured again.
	 */
	public boolean bForceResetTableData;
	/**
	 * Staging buffer between parsing a reply and showing it.
	 */
	public TmpTableData pTableData;

	/**
	 * Each query builder adds the function and the paging fields to req and returns null.
	 * Exceptions are logged, not thrown.
	 */
	public byte[] setFuturesDangRiQuery(Req req) throws Exception {
		try {

			req.addFunction();

			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setFuturesQuery(Req req) throws Exception {
		try {

			req.addFunction();

			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("direction", "1");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Some page types also send empty filter fields; page 4124 adds a direction flag.
	 */
	public byte[] setQuery(Req req) throws Exception {
		try {

			req.addFunction();
			if (d.m_nPageType == 4262) {
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("CompCode", "");
			}
			if (d.m_nPageType == 4125
					|| d.m_nPageType == 4121
					|| d.m_nPageType == 4122) {
				req.SetString("JJDJGSDM", "");
				req.SetString("FUNDCODE", "");
			}
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");

			if (d.m_nPageType == 4124)  {
				req.SetString("direction", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setQueryTotalAssets(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("StartPos", d.m_nSortStartPos + "");
			// Asks for up to 1000 rows regardless of ShowSelfCount.
			req.SetString("MaxCount", 1000 + "");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;

	}

	public byte[] setFuturesDateQuery(final Req req) throws Exception {
		// The futures code is read from the shared parameters before building the request.
		final String futuresCode = Pub.GetParam("PARAM_QH_FUTURESCODE", true);

		try {
			req.addFunction();

			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");

			req.SetString("StockCode", futuresCode);

			req.SetString("BeginDate", d.m_sBeginDate);
			req.SetString("EndDate", d.m_sEndData);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	public byte[] setDateQuery(final Req req) throws Exception {
			try {
				req.addFunction();

				req.SetString("StartPos", d.m_nSortStartPos + "");
				req.SetString("MaxCount", ShowSelfCount + "");
				req.SetString("BeginDate", d.m_sBeginDate);
				req.SetString("EndDate", d.m_sEndData);
				
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setLiShiDuiZhangDan(final Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("MONEYTYPE", "0");
			req.SetString("BeginDate", d.m_sBeginDate);
			req.SetString("EndDate", d.m_sEndData);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;

	}

	@Override
	public void resetTableData() {
		if (pTableData == null || pTableData.isNull()) {
			return;
		}

		d.m_nMaxCount = pTableData.getMaxCount();
		d.m_nAnsCount = pTableData.getAnsCount();
		m_pColors = pTableData.getColor();
		d.m_pMarket = pTableData.getpMarket();
		final Req req = pTableData.getReq();
		d.m_pDwRect = pTableData.getDwRect();
		if (m_pReq != null && !m_pReq.IsBg
				&& !Rc.GetIns().m_bMainActivityStop
				&& m_pReq.action != 20400
				&& m_pReq.action != 20401
				&& d.m_nMaxCount > 0 && d.m_pDwRect[0].length > 1
				&& ((!Rc.cfg.IsPhone && !bFirstReq) || Rc.cfg.IsPhone)) {
			int nEndPos = d.m_nSortStartPos + ShowSelfCount - 1;
			if (d.m_nSortStartPos + ShowSelfCount > d.m_nMaxCount) {
				nEndPos = d.m_nMaxCount;
			}

			if (bShowGetDataPageInfo) {
				showErrorMessage("当前:" + d.m_nSortStartPos + "~" + nEndPos
						+ ",总共:" + d.m_nMaxCount, 0);
			}
		}

		if (bFirstReq) {
			bFirstReq = false;
		}

		// 处理基金过滤时，先给成行后过滤再设置数据
		if (req != null && pTableData.bTrade()
				&& (Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602)
				&& Pub.IsNeedFilterQuest(d.m_nPageType)
				&& (stockIndex >= 0 || (JJGSDMIndex >= 0 && req.action == 154))) 
		{
			int nFilterOk = 1;
			final int nFilterIndex = (req.action == 154) ? JJGSDMIndex
					: stockIndex;

			final boolean bFilterType = req.action == 154 ? false
					: true;
			for (int i = 1; i < d.m_pDwRect.length; i++) {
				if (Pub.IsFundCode(d.m_pDwRect[i][nFilterIndex], bFilterType)) {
					nFilterOk++;
				} else {
					d.m_pDwRect[i] = null;
				}
			}

			if (nFilterOk <= 1) {
				String[] tmp = d.m_pDwRect[0].clone();
				d.m_pDwRect = new String[1][tmp.length];
				d.m_pDwRect[0] = tmp;
			}

			// Windowing the kept rows: a start past them resets to 1. nLen counts the header too,
			// so 25 kept rows from start 1 give 26.
			if (d.m_nSortStartPos > nFilterOk
					|| d.m_nSortStartPos == 0) {
				d.m_nSortStartPos = 1;
			}
			int nLen;
			if (nFilterOk - d.m_nSortStartPos < ShowSelfCount) {
				nLen = nFilterOk - d.m_nSortStartPos + 1;
			} else {
				nLen = ShowSelfCount + 1;
			}

			final String[][] m_pDwRect = d.m_pDwRect;
			d.m_pDwRect = new String[nLen][d.m_pDwRect[0].length];
			d.m_pDwRect[0] = m_pDwRect[0];
			int nGetCount = 1;
			int m_nFilterCount = 1;

			// Kept rows before the start are skipped: start 11 skips ten rows, then copying runs
			// until the window is full.
			for (int i = 1; i < m_pDwRect.length; i++) {

				if (m_pDwRect[i] == null) {
					continue;
				}

				if (m_nFilterCount < d.m_nSortStartPos) {
					m_nFilterCount++;
					continue;
				}

				if (d.m_pDwRect.length <= nGetCount) {
					break;
				}
				d.m_pDwRect[nGetCount] = m_pDwRect[i];
				nGetCount++;
			}

			d.m_nAnsCount = nLen - 1;
			d.m_nMaxCount = nFilterOk - 1;
		}

		// The staging buffer is cleared after use; initData measures and titles the new grid.
		pTableData.ClearData();
		initData();
		repaint();
	}

	/**
	 * Parses a binary-colored reply in which ErrorNo carries the row count including the title.
	 * Column 0 keeps only the text after its first '.'. Returns true when nothing usable came
	 * back; returns false only when reading the colors fails.
	 */
	protected boolean getSelf(Req req) throws Exception {
		final int nMaxCount = req.Ans.GetInt("MaxCount");
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		if (nAnsCount <= 0) {
			return true;
		}
		String tempString = req.Ans.GetString("Grid"); // 得到应答的表格对象
		if (tempString == null || tempString.equals("")) {
			return true;
		}

		String[][] pDwRect = Req.parseDealInfo(tempString, nAnsCount);

		int i;
		for (i = 0; i < pDwRect.length; i++) {
			if (pDwRect[i][0].indexOf(".") >= 0) {
				pDwRect[i][0] = pDwRect[i][0].substring(
						pDwRect[i][0].indexOf(".") + 1,
						pDwRect[i][0].length());
			}
		}

		if (Rc.cfg.IsPhone && !req.IsBg) {
			GetStockFormGrid();// 得到当前股票
		}

		nAnsCount--;// 去掉标题行
		int index = 0;

		byte[] tempData = req.Ans.GetBytes("BinData");

		if (tempData != null) {
			tempData = Base64.decode(tempData, 0, tempData.length,
					Base64.DEFAULT);
		}

		// Missing or oversized color data (over 20000 bytes) triggers a background re-request and
		// nothing is staged.
		int len = tempData == null ? -1 : tempData.length;
		if (len < 0 || len > 20000) {
			final int[] pColors = new int[pDwRect.length * pDwRect[0].length];
			Arrays.fill(pColors, 0);
			createReq(true);
			return true;
		}

		// The first two bytes are read as a header; colors start at index 2, one byte each.
		int i1 = req.getInt(tempData, index, 1) * 100
				+ req.getInt(tempData, index + 1, 1);

		index += 2;

		len -= 2;

		int[] pColors;

		try {
			pColors = new int[len];
		} catch (Exception e) {
			pColors = new int[pDwRect.length * pDwRect[0].length];
		}

		try {
			for (i = 0; i < pColors.length; i++) {
				pColors[i] = (req.getInt(tempData, index, 1));
				index++;
			}

			_nFixLineColors = pColors;

		} catch (Exception e) {
			Arrays.fill(pColors, 0xffffff);
			createReq(true);
			return false;
		}

		String[] pMarket;

		// Markets default to "0" per row; a NewMarketNo value replaces any DeviceType list.
		tempString = req.Ans.GetString("DeviceType");
		if (tempString == null || tempString.equals("")) {
			pMarket = new String[nAnsCount];
			Arrays.fill(pMarket, "0");
		} else {
			pMarket = Pub.StringToArray(tempString, '|');
		}

		tempString = req.Ans.GetString("NewMarketNo");

		if (tempString == null || tempString.equals("")) {

		} else {
			pMarket = Pub.StringToArray(tempString, '|');
		}

		pTableData.setData(nMaxCount, nAnsCount, pDwRect, pColors, pMarket,
				false);

		// 如果是站在当前页上刷新并且没有下边数据的话直接显示数据
		if (m_pScroller.isFinished() && d.m_pDwRect == null
				|| req.IsBg || bForceResetTableData) {
			resetTableData();

			if (bForceResetTableData) {
				ColMaxRow = null;
				req.IsBg = true;
				bForceResetTableData = false;
			}
		}
		return true;
	}

	/**
	 * Parses a text grid. MaxCount gives the total; without it the parsed row count is used, and
	 * an empty result opens dialog 941 with the error text. Rows are counted by newline (char 10).
	 */
	public boolean queryParse(final Req req) throws Exception {
		String tempString;
		tempString = req.Ans.GetString("Grid"); // 得到应答的表格对象
		if (tempString == null) {
			return true;
		}

		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) {
			num = Req.parseDealInfo(tempString, 0).length;
			if (num <= 0) {
				if (req.errorMsg == null || req.errorMsg.equals("")) {
					startDialog(941, "", req.errorMsg , 1);
					return true;
				} else {
					startDialog(941, "", req.errorMsg, 1);
					return true;
				}
			}
		}

		int nMaxCount = num;
		num = Req.CharCount(tempString, 10);

		if (d.m_nSortStartPos == 0) {
			num -= 1;
		}

		// Start 0 means the reply carries its own title line. Rows shown = min(ShowSelfCount, rows
		// from the start): 45 rows from start 31 with 30 per page give 15.
		final int tempSize = (d.m_nSortStartPos == 0) ? (d.m_nSortStartPos + 1)
				: d.m_nSortStartPos;
		int nAnsCount = ((tempSize + ShowSelfCount - 1) >= num) ? (num
				- tempSize + 1) : ShowSelfCount;

		int nDwRectLen = nAnsCount;
		if (d.m_nSortStartPos == 0) {
			nDwRectLen++;
		}

		String[][] m_Deal;

		// Later pages have no title line, so the cached one is put in front and counted.
		if (d.m_nSortStartPos > 0
				&& !Pub.IsNeedFilterQuest(d.m_nPageType)) {
			nDwRectLen++; // 把标题行也加上了

			// Page 4059 keeps just four columns picked by index fields, falling back to full rows
			// if an index is out of range.
			if (d.m_nPageType == 4059) {
				String[][] tmp = Req.parseDealInfo(strlable + tempString,
						nDwRectLen);
				m_Deal = new String[tmp.length][4];

				try {
					for (int i = 0; i < m_Deal.length; i++) {
						m_Deal[i][0] = tmp[i][DBBLIndex];
						m_Deal[i][1] = tmp[i][DBZCIndex];
						m_Deal[i][2] = tmp[i][FZZJEIndex];
						m_Deal[i][3] = tmp[i][GSIndex];
					}
				} catch (Exception e) {
					m_Deal = tmp;
				}
			} else {
				m_Deal = Req.parseDealInfo(strlable + tempString, nDwRectLen);
			}
		} else {
			if (d.m_nPageType == 4059) {
				String[][] tmp = Req.parseDealInfo(tempString, nDwRectLen);
				strlable = req.getLable(tmp[0]);
				m_Deal = new String[tmp.length][4];
				for (int i = 0; i < tmp.length; i++) {
					m_Deal[i][0] = tmp[i][DBBLIndex];
					m_Deal[i][1] = tmp[i][DBZCIndex];
					m_Deal[i][2] = tmp[i][FZZJEIndex];
					m_Deal[i][3] = tmp[i][GSIndex];
				}
				d.m_nSortStartPos = 1;
			} else {
				strlable = req.getLable(tempString);
				// Filtered pages parse every line, leaving the windowing to resetTableData; other
				// pages restart at row 1.
				if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
					nDwRectLen = Req.CharCount(tempString, 10);
				} else {
					d.m_nSortStartPos = 1;
				}
				m_Deal = Req.parseDealInfo(tempString, nDwRectLen);
			}
		}

		// 调整当前选中行
		if (m_Deal == null || m_Deal.length != 2 || m_Deal[0].length != 1) {

			if (d.m_nSelIndex > m_Deal.length - 2) {
				d.m_nSelIndex = m_Deal.length - 2;
			}

			if (!req.IsBg) {
				GetStockFormGrid();// 得到当前股票
			}
		}

		// 可撤代码转换
		if (m_Deal != null && m_Deal[0] != null && IsShowCanWithDraw()
				&& cancelIndex > 0 && cancelIndex < m_Deal[0].length) {
			for (int i = 0; i < m_Deal.length; i++) {
				if (Pub.IsStringEmpty(m_Deal[i][cancelIndex])) {
					continue;
				}
				if (m_Deal[i][cancelIndex].equals("0")) {
					m_Deal[i][cancelIndex] = "不可撤";
				} else if (m_Deal[i][cancelIndex].equals("1")) {
					m_Deal[i][cancelIndex] = "可撤";
				}
			}

		}

		// Staged with the trade flag and the request, so resetTableData can filter on req.action.
		pTableData.setData(nMaxCount, nAnsCount, m_Deal, null, null, true);
		pTableData.setReq(req);
		if (m_pScroller.isFinished() && d.m_pDwRect == null
				|| req.IsBg || bForceResetTableData) {
			resetTableData();
			if (bForceResetTableData) {
				req.IsBg = true;
				bForceResetTableData = false;
			}
		}
		return true;
	}

	/**
	 * Strictly inside the first line; y = 0 and the line boundary are not counted.
	 */
	public boolean IsInTableTitle(int y) {
		return (y > 0 && y < GetALineHeight());
	}

	@Override
	public void doDealAfterGetData(Req req) {

		try {
			if (req.action > 0) {
				initData();
			}

			repaint();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		if (req.action >= 0) {
			if (bNeedScrollToZero) {
				bNeedScrollToZero = false;
				super.scrollTo(m_pScroller.getCurrX(), 0);

				ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, 1, 1);
				return;
			}

			if (!req.IsBg
					&& (d.m_nSortStartPos > 1 || (d.m_nSortStartPos <= 1 && m_bUpPage))) {
				try {
					TztLog.e("doDealAfterGetData", "doDealAfterGetData");
					if (req.action > 0) {
						m_bNeedDealed = true;
					}

					super.scrollTo(0, getScrollTo());
					ScrollerStartScroll(m_pScroller.getCurrX(), getScrollY(), 0,
							0, 1);
				} catch (Exception e) {
				}
			}

		}

	}

	/**
	 * With 10 body lines of 40 px, paging up scrolls to 400 and paging down to 440.
	 */
	public int getScrollTo() {
		return m_bUpPage ? GetBodyLineCount() * GetALineHeight()
				: (GetBodyLineCount() + 1) * GetALineHeight();
	}

	/**
	 * Returns false for every config, so base tables activate a row on the first tap.
	 */
	public boolean IsTradeTableSelTwice() {
		if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID == 1602) {
		}
		return false;
	}

	/**
	 * Page types whose withdraw column is turned into labels in queryParse.
	 */
	public boolean IsShowCanWithDraw() {
		switch (d.m_nPageType) {
		case 2105:
		case 2108:
		case 2519:
		case 2522:
		case 2624:
		case 2625:
		case 2654:
		case 2656:
		case 3001:
		case 3002:
		case 4050:
		case 4124:
		case 4126:
		case 4155:
		case 4156:
		case 4358:
		case 4362:
		case 4694:
		case 20051:
		case 20052: {
			return true;
		}
		default: {
			return false;
		}
		}

	}

	// 画标题栏背景
	private int onDrawHeaderBg(Graphics pGC, int nDrawX, int nDrawY,
			int nScrollX, int nHeaderBgColor) {
		int x = nDrawX;
		if (TableHeadBgImg != null) {
			int nCount = ((x >= 0 ? x : 0) + GetBodyWidth())
					/ TableHeadBgImg.getWidth() + 1;
			for (int i = 0; i < nCount; i++) {
				pGC.drawImage(TableHeadBgImg, x, nDrawY, 0);
				x += TableHeadBgImg.getWidth();
			}
			return x;
		}
		pGC.setColor(nHeaderBgColor);
		pGC.fillRect(m_pBodyRect.left + nScrollX, nDrawY, GetBodyWidth(),
				GetALineHeight());
		return x;
	}

	// 画body区域背景
	private void onDrawViewBg(Graphics pGC, int nDrawY, int nBodyBgColor) {
		m_pGraphics.setColor(nBodyBgColor);
		m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), nDrawY,
				m_pHoleScrollRect.right + m_pBodyRect.Width() * 5,
				m_pBodyRect.Height() * 5 + nDrawY);
	}

	// 画行背景,选中行用选中色
	private void onDrawSelRow(Graphics pGC, int nDrawY, int nScrollX,
			int nCurrRowIndex, int _nTableRowBgColor, int _nTableRowSelBgColor) {
		if (d.m_nSelIndex >= 0 && d.m_nSelIndex == nCurrRowIndex - 1
				&& m_bShowSelectItem) {
			int tmpY = nDrawY - GetDrawFontY() - 2;
			DrawSelItem(pGC, m_pBodyRect.left + nScrollX, tmpY,
					GetBodyWidth(), GetALineHeight(), _nTableRowSelBgColor);
		} else if (nCurrRowIndex != 0) {
			// 非默认皮肤时隔行换色
			int nRowBgColor = AjaxEngine.getSkinType() == 0 ? _nTableRowBgColor
					: (nCurrRowIndex % 2 == 0 ? Pub.TableRowBgColor0
							: Pub.TableRowBgColor1);
			int tmpY = nDrawY - GetDrawFontY() - 2;
			DrawItem(pGC, m_pBodyRect.left + nScrollX, tmpY, GetBodyWidth(),
					GetALineHeight(), nRowBgColor);
		}
	}

	// 画行情列表固定列:名称和代码
	private void onDrawFixColumnHQ(Graphics pGC, String strData,
			String strCode, int nTextColor, int nDrawX, int nDrawY,
			int nCurrDrawColIndex, int nTextCanDoThingColor) {
		if (strData == null) {
			return;
		}
		if (nCurrDrawColIndex == 0) {
			pGC.setColor(nTextCanDoThingColor);
			if (Rc.cfg.QuanShangID == 1602) {
				nTextCanDoThingColor = Color.rgb(123, 123, 123);
			}
			if (SortColInfo != null && SortColInfo.length > 0) {
				for (int m = 0; m < SortColInfo.length; m++) {
					if (strData.equals(SortColInfo[m][0])) {
						pGC.setColor(nTextCanDoThingColor);
						break;
					}
				}
			}
			if (Rc.cfg.QuanShangID == 1602) {
				strData = "        " + strData;
			}
			if (SortColInfo != null && SortColSelIndex >= 0
					&& SortColSelIndex < SortColInfo.length
					&& d.m_pDwRect[0][SortColSelIndex].equals(strData)) {
				pGC.drawString(strData + (d.m_nUpDown == 0 ? "\u2191" : "\u2193"),
						record.Dip2Pix(2) + nDrawX, nDrawY, Paint.Align.LEFT);
			} else {
				pGC.drawString(strData, nDrawX, nDrawY, Paint.Align.LEFT);
				if (CanSortImage != null) {
					pGC.drawImage(CanSortImage, record.Dip2Pix(3) + nDrawX
							+ (int) m_pGraphics.stringWidth_pjl(strData, record.getMainFont()),
							getScrollY() + (GetALineHeight() - CanSortImage.getHeight()) / 2,
							255);
				}
			}
		} else {
			int nDataY = nDrawY - GetFontHeight() / 2 - m_nFontHeightPaddY;
			pGC.SetTextSize(record.getMainFont());
			pGC.setColor(nTextColor);
			pGC.drawString(strData, record.Dip2Pix(2) + nDrawX, nDataY,
					Paint.Align.LEFT);
			int nCodeY = GetFontHeight() / 2 + nDrawY + m_nFontHeightPaddY;
			// If the space between name and code leaves at least 15 px of half a line, the code
			// moves down 15; if it overshoots by 12 or more, it moves up 15.
			if (GetALineHeight() / 2 - Math.abs(nDataY - nCodeY) >= 15) {
				nCodeY += 15;
			} else if (GetALineHeight() / 2 - Math.abs(nDataY - nCodeY) <= -12) {
				nCodeY -= 15;
			}
			pGC.SetTextSize(record.getHqFont());
			pGC.setColor(0x666666);
			pGC.drawString(strCode, record.Dip2Pix(2) + nDrawX, nCodeY,
					Paint.Align.LEFT);
		}
	}

	// 画交易列表固定列
	private void onDrawFixColumnTrade(Graphics pGC, String strData,
			int nTextColor, int nDrawX, int nDrawY) {
		if (strData == null) {
			return;
		}
		pGC.setColor(nTextColor);
		pGC.drawString(strData, nDrawX, nDrawY, Paint.Align.LEFT);
	}

	// 画滑动列,右对齐
	private void onDrawOnFixColumn(Graphics pGC, String strData,
			int nTextColor, int nDrawX, int nDrawY, int nCurrentDrawColIndex,
			int nTextCanDoThingColor) {
		if (nCurrentDrawColIndex == 0) {
			if (Rc.cfg.QuanShangID == 1602) {
				nTextColor = Color.rgb(123, 123, 123);
				nTextCanDoThingColor = Color.rgb(123, 123, 123);
			}
			if (SortColInfo != null && SortColInfo.length > 0) {
				for (int m = 0; m < SortColInfo.length; m++) {
					if (strData.equals(SortColInfo[m][0])) {
						nTextColor = nTextCanDoThingColor;
						break;
					}
				}
			}
		}
		pGC.setColor(nTextColor);
		if (nCurrentDrawColIndex == 0) {
			if (SortColInfo != null && SortColSelIndex >= 0
					&& SortColSelIndex < SortColInfo.length
					&& d.m_pDwRect[0][SortColSelIndex].equals(strData)) {
				pGC.drawString(strData + (d.m_nUpDown == 0 ? "\u2191" : "\u2193"),
						nDrawX, nDrawY, Paint.Align.RIGHT);
				return;
			}
			if (SortColInfo != null) {
				for (int i = 0; i < SortColInfo.length; i++) {
					if (SortColInfo[i][0].equals(strData)) {
						pGC.drawString(strData, nDrawX, nDrawY, Paint.Align.RIGHT);
						if (CanSortImage != null) {
							pGC.drawImage(CanSortImage, record.Dip2Pix(3) + nDrawX,
									getScrollY() + (GetALineHeight() - CanSortImage.getHeight()) / 2,
									255);
						}
						return;
					}
				}
			}
		}
		pGC.drawString(strData, nDrawX, nDrawY, Paint.Align.RIGHT);
	}
}
