/*
 * Builds a quote-table page: a row of menu buttons parsed from the PARAM_HQMENUBUTTONS parameter,
 * an optional second row of child buttons for page type 1189, an optional fixed-line strip, and a
 * UserStockCanvas table below them. Pressing a button writes the title, menu action and sort into
 * shared Pub parameters, passes the chosen row to record.setCommMenuToHq and calls
 * pTable.setStrReq so the table asks for new fields. A button with children either rebuilds the
 * child row (page 1189) or puts a CommonHqMenu where the table was. Child rows come from
 * record.ReadHqMenu, matched by parent id, and onInit must run first because later calls use the
 * views, vectors and rectangle it sets up.
 */
package com.allaza.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.layout.CommonHqMenu;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.ui.ToolBar;
import com.allaza.android.simple.ui.TztTableFixLineLayout;
import com.allaza.android.simple.ui.TztTableFixLineListener;
import com.allaza.android.simple.ui.UserStockCanvas;

import java.util.Vector;

public class HtscStyleTableLayout extends LayoutBase {

	/**
	 * Child buttons for page 1189, four columns each: title, action, a third value and sort.
	 * changeXjlsButton fills it, and it stays null if parsing fails.
	 */
	public String[][] m_arrZjlsButton;
	public Button m_vFirstHqBtn;
	public Button m_vCurSelBtn;
	/**
	 * Last child button pressed in the second row. It is set on click and not read in this class.
	 */
	public Button m_vCurZjlsSelBtn;
	/**
	 * Area given to the table: the body rectangle minus the button rows and the fixed-line strip.
	 * It is also reused for a CommonHqMenu that replaces the table.
	 */
	public CRect pTableRect;
	public ToolBar pOldToolBar;
	/**
	 * Buttons in the same order as their integer tags, so a tag's string form equals its index
	 * here. setBtnSelection and setZjlsBtnSelection rely on that.
	 */
	public Vector<Button> pLayoutVector, pLayoutZjlsVector;
	/**
	 * m_TableLayout holds whichever view is showing, pTable or a CommonHqMenu. Click handlers swap
	 * its single child.
	 */
	LinearLayout m_TableLayout, m_ButtonZjlsLayout;
	public CommonHqMenu pCommonHqMenu;
	public TableBase pTable, pTableNext;// 列表

	int nChildViewHeight, nChildViewWidth;
	/**
	 * Parsed child menu rows. After changeXjlsButton it is rebuilt to match m_arrZjlsButton row
	 * for row, so a child index can be handed to setCommMenuToHq with it.
	 */
	String[][] zjlsDwRect;
	private TztTableFixLineLayout _vFixLineView;
	/**
	 * Height of the fixed-line strip. It stays 0 unless onInit turns the strip on, so by default
	 * it takes nothing from pTableRect.
	 */
	private int _nHqTableFixLineViewHeight = 0;

	public String m_sStockCode = "";

	/**
	 * Creates the page and builds all of its views at once through onInit.
	 */
	public HtscStyleTableLayout(Activity pContext, View viewGroup,
			int nLayoutID, CRect rect) {
		super(pContext, viewGroup, rect, nLayoutID, false);

		// onInit and the click handlers read the page type, so it is stored before onInit runs.
		d.m_nPageType = nLayoutID;// 保存action,在setBtnSelection中使用到
		// For QuanShangID 1602 the body rectangle is resized before onInit uses it to size the
		// table.
		if (Rc.cfg.QuanShangID == 1602)
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		onInit();
	}

	public void createReq(boolean IsBg) {
		createReqWithoutLink();
	}

	/**
	 * Sends the table's return request. Then, unless this is a trade-table page, it restores the
	 * focus state of the last pressed button once; clearing m_vCurSelBtn means the next return
	 * does not repeat it.
	 */
	public void createBackReq(boolean IsBg) {
		if (pTable != null)
			pTable.createBackReq(IsBg);
		if (m_vCurSelBtn != null) {
			if (!record.getActionWithTradeTable(d.m_nPageType)) {
				setBtnSelection(m_vCurSelBtn);
				m_vCurSelBtn = null;
			}
		}
	}

	/**
	 * On pages that select a date, the begin and end date parameters are cleared before leaving,
	 * so the next page does not inherit a range.
	 */
	public void BackPage() {
		if (Rc.getActionWithSelectDate(d.m_nPageType)) {
			Pub.SetParam("PARAM_DATE_BEGIN", "");
			Pub.SetParam("PARAM_DATE_END", "");
		}
		super.BackPage();
	}

	public void setTitle() {
		if (pTable != null) {
			pTable.setTitle();
		}
	}

	public void CancelRefreshTimer() {
		if (pTable != null)
			pTable.CancelRefreshTimer();
	}

	/**
	 * Rebuilds the whole page from scratch: the fixed-line strip, the button row, the child row
	 * and the table, in that order from top to bottom, then any old toolbar.
	 */
	@Override
	public void onInit() {
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		pLayoutVector = new Vector<Button>();

		nChildViewHeight = 0;
		int height = 0;
		// The view group is taken now and later passed to the table.
		ViewGroupBase vb = record.getViewGroup(this.m_pView);
		// Fills m_arrButton from the menu-button parameter. Everything below about buttons depends
		// on it.
		setToolBar();
		
		if (this.m_arrButton != null && this.m_arrButton.length > 0)
		{
			// The button row gets one line of height only when there are buttons. Otherwise height
			// stays 0 and the table takes its space.
			height = record.getLineHeight();
		}

		if (d.m_nPageType == 1189)// 沪深自选股处理特殊
			nChildViewHeight = record.getLineHeight() - m_nBorderPadding * 2;

		boolean bIsOutDealFixLineData = false;// 是否外部处理固定列数据
		if (d.m_nPageType == 1505) {
			String strAction = Pub.GetParam("PARAM_HQMENUACTION", false);
			int nAction = Pub.parseInt(strAction);
			// Actions 20650–20653 land in the empty first branch. For action 20199 a 60dip strip
			// is created here, above the buttons, and the table is later told to send its
			// fixed-line data to it.
			if (nAction >= 20650
					&& nAction <= 20653) {

			} else if (nAction == 20199
					|| (nAction >= 20650 && nAction <= 20653)) {
				_nHqTableFixLineViewHeight = record.Dip2Pix(60);
				bIsOutDealFixLineData = true;
				onInitFixLineView(null, null);
			}
		}

		// Example: body bottom 800, button row 48, child row 40 and strip 60 give a table bottom
		// of 800−48−40−60 = 652.
		pTableRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.bottom - height - nChildViewHeight
						- _nHqTableFixLineViewHeight);// 下面有两层button

		// Index of the button that starts selected. It comes from a shared parameter, and if it
		// matches no button, none is marked.
		int defSelected = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));

		// Each button gets the width of the widest title, measured at the main font plus 4.
		if (m_arrButton != null && m_arrButton.length > 0) {
			int nMaxChildViewWidth = 0;
			// 确定button宽度
			for (int i = 0; i < m_arrButton.length; i++) {
				int nWidth = Graphics.stringWidth(m_arrButton[i][0],
						record.Dip2Pix(record.m_nMainFont) + 4);
				nMaxChildViewWidth = Math.max(nMaxChildViewWidth, nWidth);
			}

			// If the buttons fit, they share the body width instead. Example: 4 buttons at most
			// 80px wide in a 480px body fit (320 < 480), so each becomes 480/4 − padding.
			if (m_arrButton.length * nMaxChildViewWidth < GetBodyWidth())
				nMaxChildViewWidth = GetBodyWidth() / m_arrButton.length
						- m_nBorderPadding;

			HorizontalScrollView pHorizontalScrollView = null;
			// More than three buttons go inside a horizontal scroll view so they can scroll past
			// the body width.
			if (m_arrButton.length > 3) {
				pHorizontalScrollView = new HorizontalScrollView(getContext());
				pHorizontalScrollView.setLayoutParams(new LayoutParams(
						GetBodyWidth(), height));
			}

			LinearLayout m_ButtonLayout = new LinearLayout(getContext());
			m_ButtonLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
					height));
			m_ButtonLayout.setMinimumWidth(GetBodyWidth());
			m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_ButtonLayout.setGravity(Gravity.CENTER);
			for (int i = 0; i < m_arrButton.length; i++) {
				final Button m_btn = new Button(getContext());
				LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
						nMaxChildViewWidth, height - m_nBorderPadding * 2);
				lpLayoutParams.gravity = Gravity.CENTER;
				lpLayoutParams.weight = 1;

				// For QuanShangID 1602, every button gets the same background. On non-trade pages
				// the row is also padded and each button after the first gets a left margin.
				if (Rc.cfg.QuanShangID == 1602) {
					if (record.getActionWithTradeTable(d.m_nPageType))
						m_btn.setBackgroundResource(Pub.getDrawabelID(
								getContext(), "tzt_hkstockbottombtnbg"));
					else {
						m_ButtonLayout.setPadding(m_nBorderPadding, 0,
								m_nBorderPadding, 0);
						lpLayoutParams.setMargins(
								i == 0 ? 0 : m_nBorderPadding, 0, 0, 0);
						m_btn.setBackgroundResource(Pub.getDrawabelID(
								getContext(), "tzt_hkstockbottombtnbg"));
					}
				}

				m_btn.setLayoutParams(lpLayoutParams);
				m_btn.setFocusable(true);
				m_btn.setTextColor(Pub.fontColor);
				// The tag is the index that setBtnSelection and the click handler use to find this
				// button.
				m_btn.setTag(i);
				m_btn.setText(m_arrButton[i][0]);

				// On non-trade pages the default button takes focus, looks selected and gets an
				// underline. It is kept as m_vFirstHqBtn so it can be unselected later.
				if (!record.getActionWithTradeTable(d.m_nPageType)) {
					if (i == defSelected) {
						m_btn.setFocusable(true);
						m_btn.setFocusableInTouchMode(true);
						m_btn.requestFocus();
						m_btn.requestFocusFromTouch();
						m_btn.setSelected(true);
						m_vFirstHqBtn = m_btn;
						m_btn.getPaint().setFlags(
								Paint.UNDERLINE_TEXT_FLAG);
					}
				}

				// A click marks this button, underlines it alone, and then shows one of three
				// things: a child row, a submenu, or the table with a new request.
				m_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						m_vCurSelBtn = m_btn;
						int nIndex = setBtnSelection(m_btn);
						// setFlags replaces a button's whole paint flag set, so every other button
						// is reset to kerning plus anti-aliasing and loses its underline.
						for (int k = 0; k < pLayoutVector.size(); k++) {
							if (m_vCurSelBtn.getTag().toString()
									.equals(pLayoutVector.get(k).getTag().toString())) {
								pLayoutVector.get(k)
										.getPaint()
										.setFlags(
												Paint.UNDERLINE_TEXT_FLAG);
							} else {
								pLayoutVector
										.get(k)
										.getPaint()
										.setFlags(
												Paint.DEV_KERN_TEXT_FLAG
														| Paint.ANTI_ALIAS_FLAG);
							}
						}

						// The default button keeps its selected look until a different button is
						// pressed.
						if (!record.getActionWithTradeTable(d.m_nPageType)) {
							if (nIndex != defSelected) {
								m_vFirstHqBtn.setSelected(false);
							}
						}
						if (IsHasChilds(nIndex)) {
							// On page 1189 the child row is rebuilt for this parent, and its first
							// child is applied at once as if it had been pressed.
							if (d.m_nPageType == 1189) {// 沪深自选股处理特殊
								changeXjlsButton(nIndex);
								doChangeXjlsButton();
								nIndex = 0;
								String nAction = m_arrZjlsButton[nIndex][1];
								if (nAction.length() > 0) {
									Pub.SetParam("PARAM_TITLE",
											m_arrZjlsButton[nIndex][0]);
									Pub.SetParam("PARAM_HQMENUACTION",nAction);
									if (m_arrZjlsButton[nIndex].length >= 4) {
										Pub.SetParam("PARAM_SORT",
												m_arrZjlsButton[nIndex][3]);
									}
									record.setCommMenuToHq(Pub
											.parseInt(m_arrZjlsButton[nIndex][1]),
											nIndex, zjlsDwRect);
									// 改变pTable请求的字段
									pTable.setStrReq(nAction + "");
								}
							} else {
								// 还存在子菜单时，显示子菜单
								Pub.SetParam("PARAM_TITLE", m_arrButton[nIndex][0]);
								// On other pages a CommonHqMenu for page type 1209 is built for
								// this parent's id and takes the table's place.
								pCommonHqMenu = new CommonHqMenu(
										Rc.m_pActivity, m_pView,
										1209, pTableRect);
								pCommonHqMenu.m_aHqMenuId = new String[] { m_arrButton[nIndex][4] };
								pCommonHqMenu.createReq(true);
								m_TableLayout.removeAllViews();
								m_TableLayout.addView(pCommonHqMenu);
							}
						} else {
							// 显示选中的列表.
							String nAction = m_arrButton[nIndex][1];
							if (nAction.length() > 0) {
								Pub.SetParam("PARAM_TITLE",
										m_arrButton[nIndex][0]);
								Pub.SetParam("PARAM_HQMENUACTION", nAction);
								if (m_arrButton[nIndex].length >= 4) {
									Pub.SetParam("PARAM_SORT",m_arrButton[nIndex][3]);
								}
								// d.m_pDwRect is passed so the selected index can be
								// matched to its field row.
								record.setCommMenuToHq(Pub
										.parseInt(m_arrButton[nIndex][1]),
										nIndex,d.m_pDwRect);// 用于具体查找相应的字段项
								// 改变pTable请求的字段
								pTable.setStrReq(nAction + "");
								// The table is put back into the container because an earlier
								// submenu may have replaced it.
								m_TableLayout.removeAllViews();
								m_TableLayout.addView(pTable);
							}
						}
					}
				});
				m_ButtonLayout.addView(m_btn);
				pLayoutVector.addElement(m_btn);
			}

			// The scroll view exists only when there are more than three buttons, so this check
			// decides which container is added.
			if (m_arrButton.length > 3 && pHorizontalScrollView != null) {
				pHorizontalScrollView.setHorizontalScrollBarEnabled(false);
				pHorizontalScrollView.addView(m_ButtonLayout);
				this.addView(pHorizontalScrollView);
			} else
				this.addView(m_ButtonLayout);
		}

		// 沪深自选股
		if (d.m_nPageType == 1189 && m_arrZjlsButton == null) {
			// The first child row is built for the default parent only when none exists yet, so a
			// second onInit keeps the current children.
			changeXjlsButton(defSelected);
			if (m_arrZjlsButton != null && m_arrZjlsButton.length > 0) {

			// Each child button gets an equal share of the body width, minus the padding.
			nChildViewWidth = GetBodyWidth() / m_arrZjlsButton.length
					- m_nBorderPadding;
			HorizontalScrollView pHorizontalZjlsScrollView = null;
			if (m_arrZjlsButton.length > 3) {
				pHorizontalZjlsScrollView = new HorizontalScrollView(
						getContext());
				pHorizontalZjlsScrollView.setLayoutParams(new LayoutParams(
						GetBodyWidth(), nChildViewHeight));
			}
			m_ButtonZjlsLayout = new LinearLayout(getContext());
			m_ButtonZjlsLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
					nChildViewHeight));
			m_ButtonZjlsLayout.setMinimumWidth(GetBodyWidth());
			m_ButtonZjlsLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_ButtonZjlsLayout.setGravity(Gravity.CENTER);

			// Needs m_ButtonZjlsLayout and pLayoutZjlsVector to exist already, which the lines
			// above and changeXjlsButton make sure of.
			doChangeXjlsButton();

			if (m_arrZjlsButton.length > 3 && pHorizontalZjlsScrollView != null) {
				pHorizontalZjlsScrollView.setHorizontalScrollBarEnabled(false);
				pHorizontalZjlsScrollView.addView(m_ButtonZjlsLayout);
				this.addView(pHorizontalZjlsScrollView);
			} else
				this.addView(m_ButtonZjlsLayout);

			// The first child is applied at once so the table opens on its fields. This happens
			// before the table below is created.
			String nAction = m_arrZjlsButton[0][1];
			if (nAction.length() > 0) {
				Pub.SetParam("PARAM_TITLE", m_arrZjlsButton[0][0]);
				Pub.SetParam("PARAM_HQMENUACTION", nAction);
				if (m_arrZjlsButton[0].length >= 4) {
					Pub.SetParam("PARAM_SORT", m_arrZjlsButton[0][3]);
				}
				record.setCommMenuToHq(Pub.parseInt(m_arrZjlsButton[0][1]),
						0, zjlsDwRect);// 用于具体查找相应的字段项
			}
			}
		}

		// Table
		m_TableLayout = new LinearLayout(getContext());
		m_TableLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
				pTableRect.Height()));

		// Page type 1208 gives the table 1208; every other page gives it 1505.
		pTable = new UserStockCanvas(Rc.m_pActivity, vb,
				d.m_nPageType == 1208 ? 1208
						: 1505, pTableRect);
		// Sends the table's first request before it is shown.
		pTable.createReq(false);
		m_TableLayout.addView(pTable);

		this.addView(m_TableLayout);

		// Only when the strip was created above does the table send its fixed-line rows to this
		// layout.
		if (bIsOutDealFixLineData)
			pTable.setTztTableFixLineListener(pTztTableFixLineListener);

		// An old toolbar, if one is set, goes below the table at title height.
		if (pOldToolBar != null) {
			LinearLayout m_OldToolBarLayout = new LinearLayout(getContext());
			m_OldToolBarLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
					Rc.getTitleHeight()));
			m_OldToolBarLayout.addView(pOldToolBar);
			this.addView(m_OldToolBarLayout);
		}
	}

	/**
	 * Builds the child buttons of parent nPid. It reads the local menu text, splits it into rows
	 * (one per '\r'; if parsing throws, it retries with one more row), and keeps each row whose
	 * column 1 equals the parent's id and whose column 8 is not "F". The list is counted first and
	 * filled second, because the array must be sized before it is filled. Example: rows with
	 * parent ids A, B, A with column 8 "F", and A keep just the first and the last for parent A.
	 * Any exception is swallowed, which can leave m_arrZjlsButton null or partly filled.
	 */
	public void changeXjlsButton(int nPid) {
		if (m_arrButton != null) {
			pLayoutZjlsVector = null;
			m_arrZjlsButton = null;
			String strAction = m_arrButton[nPid][4];
			String menustr = record.ReadHqMenu();// 读取本地action
			int nCount = Req.CharCount(menustr, '\r');
			if (nCount > 0) {

				zjlsDwRect = null;

				try {
					zjlsDwRect = Req.parseDealInfo(menustr, nCount);
				} catch (Exception e) {
					zjlsDwRect = Req.parseDealInfo(menustr, nCount + 1);
				}

				pLayoutZjlsVector = new Vector<Button>();

				String defPid = strAction;
				nCount = 0;
				try {
					// 先计算有效的nCount
					for (int i = 0; i < zjlsDwRect.length; i++) {
						if (zjlsDwRect[i][1].equals(defPid)
								&& !zjlsDwRect[i][8].equals("F"))
							nCount++;
					}
					m_arrZjlsButton = new String[nCount][4];
					nCount = 0;
					for (int i = 0; i < zjlsDwRect.length; i++) {
						if (zjlsDwRect[i][1].equals(defPid)
								&& !zjlsDwRect[i][8].equals("F")) {
							m_arrZjlsButton[nCount][0] = zjlsDwRect[i][2];
							m_arrZjlsButton[nCount][1] = zjlsDwRect[i][3];
							m_arrZjlsButton[nCount][2] = zjlsDwRect[i][4];
							m_arrZjlsButton[nCount][3] = zjlsDwRect[i][5];
							nCount++;
						}
					}

					// Rebuilds the row table so row i matches child button i. Columns 2–5 keep the
					// original layout, and columns 0 and 1 are blank.
					zjlsDwRect = new String[m_arrZjlsButton.length][6];
					for (int i = 0; i < m_arrZjlsButton.length; i++) {
						zjlsDwRect[i][0] = "";
						zjlsDwRect[i][1] = "";
						zjlsDwRect[i][2] = m_arrZjlsButton[i][0];
						zjlsDwRect[i][3] = m_arrZjlsButton[i][1];
						zjlsDwRect[i][4] = m_arrZjlsButton[i][2];
						zjlsDwRect[i][5] = m_arrZjlsButton[i][3];
					}

				} catch (Exception e) {
				}
			}
		}
	}

	// 判断点击的按钮是否还存在子菜单（一个父节点）
	public boolean IsHasChilds(int nPid) {
		// Parses the same local menu as changeXjlsButton and returns true at the first row that is
		// a visible child of button nPid. A negative index, an empty menu or a parse error gives
		// false.
		boolean flag = false;
		if (nPid >= 0) {
			String strAction = m_arrButton[nPid][4];
			String menustr = record.ReadHqMenu();// 读取本地action
			int nCount = Req.CharCount(menustr, '\r');
			if (nCount > 0) {
				String[][] zjlsDwRect;

				try {
					zjlsDwRect = Req.parseDealInfo(menustr, nCount);
				} catch (Exception e) {
					zjlsDwRect = Req.parseDealInfo(menustr, nCount + 1);
				}
				String defPid = strAction;
				try {
					for (int i = 0; i < zjlsDwRect.length; i++) {
						if (zjlsDwRect[i][1].equals(defPid)
								&& !zjlsDwRect[i][8].equals("F")) {
							flag = true;
							break;
						}
					}
				} catch (Exception e) {
				}
			}
		}
		return flag;
	}

	/**
	 * Replaces every child button with new ones from m_arrZjlsButton. The first uses the selected
	 * background, and the others a plain one with a left margin. A click swaps the backgrounds and
	 * applies that child's title, action and sort, with zjlsDwRect as the row table.
	 */
	public void doChangeXjlsButton() {
		m_ButtonZjlsLayout.removeAllViews();
		pLayoutZjlsVector.removeAllElements();

		for (int i = 0; i < m_arrZjlsButton.length; i++) {
			final Button m_btn = new Button(getContext());

			LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
					nChildViewWidth, nChildViewHeight);
			lpLayoutParams.gravity = Gravity.CENTER;
			lpLayoutParams.weight = 1;
			m_btn.setLayoutParams(lpLayoutParams);
			m_btn.setFocusable(true);
			m_btn.setTextColor(Pub.fontColor);
			m_btn.setTag(i);
			m_btn.setText(m_arrZjlsButton[i][0]);
			if (i == 0)
				m_btn.setBackgroundResource(Pub
						.getDrawabelID(getContext(),
								"tztreporttablezjlschildselbg"));
			else {
				lpLayoutParams.leftMargin = m_nBorderPadding;
				m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tztreporttablezjlschildbg"));
			}

			m_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					m_vCurZjlsSelBtn = m_btn;
					int nIndex = setZjlsBtnSelection(m_btn);
					String nAction = m_arrZjlsButton[nIndex][1];
					if (nAction.length() > 0) {
						Pub.SetParam("PARAM_TITLE",
								m_arrZjlsButton[nIndex][0]);
						Pub.SetParam("PARAM_HQMENUACTION", nAction);

						if (m_arrZjlsButton[nIndex].length >= 4) {
							Pub.SetParam("PARAM_SORT",
									m_arrZjlsButton[nIndex][3]);
						}
						record.setCommMenuToHq(
								Pub.parseInt(m_arrZjlsButton[nIndex][1]),
								nIndex, zjlsDwRect);// 用于具体查找相应的字段项
						// 改变pTable请求的字段
						pTable.setStrReq(nAction + "");
					}
				}
			});
			m_ButtonZjlsLayout.addView(m_btn);
			pLayoutZjlsVector.addElement(m_btn);
		}

	}

	public void changeToNextTable() {

	}

	@Override
	public void setToolBar() {
		setHqTableToolBar();
	}

	/**
	 * Each row of the parameter becomes one button: title from column 2, action from 3, a value
	 * from 4, sort from 5, and the row's own id from column 0. IsHasChilds and changeXjlsButton
	 * match that id against children. An empty parameter leaves m_arrButton as it was.
	 */
	public void setHqTableToolBar() {
		String menubtnStr = Pub.GetParam("PARAM_HQMENUBUTTONS", true);
		if (!Pub.IsStringEmpty(menubtnStr)) {
			int row = Req.CharCount(menubtnStr, '\r');
			d.m_pDwRect = Req.parseDealInfo(menubtnStr, row);
			m_arrButton = new String[d.m_pDwRect.length][5];
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				m_arrButton[i][0] = d.m_pDwRect[i][2];
				m_arrButton[i][1] = d.m_pDwRect[i][3];
				m_arrButton[i][2] = d.m_pDwRect[i][4];
				m_arrButton[i][3] = d.m_pDwRect[i][5];
				m_arrButton[i][4] = d.m_pDwRect[i][0];// 用于找父菜单得到子菜单
			}
		} else {
			return;
		}
	}

	/**
	 * Picks a toolbar key for the current page type, looks it up in the map from Rc.getMapValue
	 * and splits the result into m_arrButton. An unlisted page type uses "searchcommon". Some
	 * cases depend on QuanShangID or on a parameter.
	 */
	public void setTradeTableToolBar() {
		String btnName = "";
		switch (d.m_nPageType) {
		case 1063:
			btnName = "fundduoguyibar";
			break;
		case 1064:
		case 1065:
		case 1066:
		case 1067:
			btnName = "fundlicaibar";
			break;
		case 1071:
			btnName = "searchstockinfo";
			break;
		case 2105:
		case 2108:
		case 2624:
		case 2625:
		case 3001:
		case 3002:
		case 4375:
		case 4654:
		case 4655:
			btnName = "searchcancel";
			break;
		case 2106:
			if (Rc.cfg.QuanShangID == 1100) {
				btnName = "queryzhijin";
			} else {
				btnName = "searchcommon";
			}
			break;
		case 2107:
			btnName = "searchstock";
			break;
		case 2109:
		case 2120:
		case 2121:
		case 2123:
		case 2124:
		case 2125:
		case 2126:
		case 2132:
		case 2137:
		case 2141:
		case 2153:
		case 2154:
		case 2155:
		case 2520:
		case 2521:
		case 2523:
		case 2528:
		case 2529:
		case 2534:
		case 2535:
		case 2622:
		case 2623:
		case 2626:
		case 2655:
		case 3004:
		case 3013:
		case 3504:
		case 4011:
		case 4012:
		case 4013:
		case 4014:
		case 4018:
		case 4029:
		case 4030:
		case 4031:
		case 4032:
		case 4033:
		case 4034:
		case 4035:
		case 4037:
		case 4038:
		case 4039:
		case 4040:
		case 4051:
		case 4052:
		case 4059:
		case 4061:
		case 4062:
		case 4063:
		case 4078:
		case 4079:
		case 4080:
		case 4081:
		case 4087:
		case 4088:
		case 4090:
		case 4093:
		case 4094:
		case 4102:
		case 4113:
		case 4125:
		case 4127:
		case 4131:
		case 4132:
		case 4157:
		case 4158:
		case 4162:
		case 4255:
		case 4260:
		case 4262:
		case 4264:
		case 4352:
		case 4353:
		case 4363:
		case 4383:
		case 4384:
		case 4618:
		case 4620:
		case 4621:
		case 4638:
		case 4656:
		case 4674:
		case 4677:
		case 4678:
		case 4679:
		case 4695:
		case 4696:
		case 4697:
		case 4698:
		case 4699:
		case 4704:
		case 12365:
		case 12384:
		case 13450:
		case 13451:
		case 13453:
			btnName = "searchcommon";
			break;
		case 2139:
			btnName = "multmoneycollection";
			break;
		case 2146:
			btnName = "searchmyinfo";
			break;
		case 2515:
		case 4160:
			btnName = "fundfenhong";
			break;
		case 2519:
		case 2522:
		case 4124:
		case 4126:
		case 4155:
		case 4156:
		case 4358:
		case 4362:
		case 4616:
		case 4619:
		case 4694:
		case 13452:
			btnName = "fundcancel";
			break;
		case 2524:
			btnName = "fundzhuanhuan";
			break;
		case 2525:
			btnName = "fundjingzhi";
			break;
		case 2526:
		case 2530:
		case 4161:
			btnName = "fundkaihusearch";
			break;
		case 2533:
		case 2670:
		case 4159:
		case 4361:
			btnName = "fundsearchfund";
			break;
		case 2602:
			btnName = "funddingtou";
			break;
		case 2603:
			btnName = "fundkedingtou";
			break;
		case 2607:
			btnName = "fundyidingtou";
			break;
		case 2609:
		case 2610:
		case 2611:
		case 2613:
		case 2614:
			btnName = "tradyijianbar";
			// Page 2613 gets no toolbar key when PARAM_YIJIAN_XIANSHI is "1120", so the check
			// below leaves m_arrButton unchanged.
			if (d.m_nPageType == 2613
					&& Pub.GetParam("PARAM_YIJIAN_XIANSHI", false).equals("1120")) {
				btnName = "";
			}
			break;
		case 2612:
			btnName = "tradekaihubar";
			break;
		case 2616:
		case 3517:
		case 3518:
		case 3519:
			btnName = "fundxianjinguanjia";
			break;
		case 2617:
			btnName = "funddingshidinge";
			break;
		case 2654:
			if (Rc.cfg.QuanShangID == 2500) {
				btnName = "searchcommon";
			} else {
				btnName = "searchcancel";
			}
			break;
		case 2656:
			if ((Rc.cfg.QuanShangID == 1600)
					|| (Rc.cfg.QuanShangID == 1602)
					|| (Rc.cfg.QuanShangID == 2100)
					|| (Rc.cfg.QuanShangID == 2101))
				btnName = "searchcancel";
			else
				btnName = "searchcommon";
			break;
		case 3502:
			btnName = "tradebjhgtiqiangouhui";
			break;
		case 3503:
		case 3509:
			btnName = "tradebjhgweituochaxun";
			break;
		case 3508:
			btnName = "tradebjhgkexuanchanpin";
			break;
		case 3510:
			btnName = "tradebjhgxuzhuozhongzhi";
			break;
		case 3511:
			btnName = "tradebjhgdaeyuyuezhongzhi";
			break;
		case 3512:
			btnName = "tradebjhgyuyuetiqiangouhui";
			break;
		case 3520:
			btnName = "tianhuibaoxingkaihuigou";
			break;
		case 3521:
			btnName = "tianhuibaobuzaixuzhuo";
			break;
		case 3522:
			btnName = "tianhuibaotiqianhuigou";
			break;
		case 3523:
			btnName = "tianhuibaotiqianhuigouyuyue";
			break;
		case 3524:
			btnName = "tianhuibaodailiweituo";
			break;
		case 4007:
		case 4010:
			btnName = "traderzrqcancel";
			break;
		case 4008:
			if (Rc.cfg.QuanShangID == 1100) {
				btnName = "traderzrqchaxunfund";
			} else {
				btnName = "searchcommon";
			}
			break;
		case 4009:
			if (Rc.cfg.QuanShangID == 1100) {
				btnName = "traderzrqchaxungupiao";
			} else {
				btnName = "searchcommon";
			}
			break;
		case 4028:
		case 4050:
		case 4056:
		case 4254:
			btnName = "searchcancel";
			break;
		case 4084:
			btnName = "traderzrqyybdxxcx";
			break;
		case 4085:
			btnName = "traderzrqyyhycx";
			break;
		case 4117:
			btnName = "searchinquirytellermoneybar";
			break;
		case 4351:
			btnName = "funddianzihetong";
			break;
		case 20013:
		case 20050:
			btnName = "searchcommon";
			break;
		case 20051:
		case 20052:
			btnName = "fundotcchedan";
			break;
		case 20053:
			btnName = "fundotcfenesearch";
			break;

		default:
			btnName = "searchcommon";
		}
		if (btnName.length() > 0) {
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
					.get(new StringBuilder(String.valueOf(btnName)).toString(),
							9));
		}
	}

	/**
	 * Returns true for page type 4084 and false for all others.
	 */
	public boolean getActionWithTableNeedEditText(int nPageType) {
		boolean m_bFlagEdit = false;
		switch (nPageType) {
		case 4084:
			return true;
		}
		return m_bFlagEdit;
	}

	/**
	 * Gives the note resource key for page types 13450–13452 and an empty string for all others.
	 */
	public String getActionWithShowText(int nPageType) {
		String strToolBar = "";
		switch (nPageType) {
		case 13450:
			strToolBar = "tzt_dkry_dayquerynote";
			break;
		case 13451:
			strToolBar = "tzt_dkry_weekquerynote";
			break;
		case 13452:
			strToolBar = "tzt_dkry_weekwithdrawnote";
			break;
		}
		return strToolBar;
	}

	/**
	 * Finds the button whose tag equals its index, gives it touch focus unless this is a trade
	 * page, and removes touch focusability from the rest. It returns 0 if no tag matches.
	 */
	public int setBtnSelection(Button vCurSelBtn) {
		int nIndex = 0;

		for (int j = 0; j < pLayoutVector.size(); j++) {
			if (vCurSelBtn.getTag().toString().equals(j + ""))
			{
				nIndex = j;
				if (!record.getActionWithTradeTable(d.m_nPageType)) {
					pLayoutVector.elementAt(j).setFocusableInTouchMode(true);
					pLayoutVector.elementAt(j).requestFocus();
				}
			} else {
				pLayoutVector.elementAt(j).setFocusableInTouchMode(false);
			}
		}

		return nIndex;
	}

	// 沪深自选股二级菜单样式
	public int setZjlsBtnSelection(Button vCurSelBtn) {
		int nIndex = 0;

		for (int j = 0; j < pLayoutZjlsVector.size(); j++) {
			if (vCurSelBtn.getTag().toString().equals(j + ""))
			{
				nIndex = j;
				pLayoutZjlsVector.elementAt(j).setBackgroundResource(
						Pub.getDrawabelID(getContext(),
								"tztreporttablezjlschildselbg"));
			} else {
				pLayoutZjlsVector.elementAt(j).setBackgroundResource(
						Pub.getDrawabelID(getContext(),
								"tztreporttablezjlschildbg"));
			}
		}

		return nIndex;
	}

	/**
	 * The check box starts from m_bSelected. Each change writes "1" or "0" to a shared parameter
	 * and makes the table send a fresh request with it.
	 */
	public LinearLayout TableCheckBox(int nHeight) {
		LinearLayout m_CheckBoxLayout = newLinearLayout(0, 0);
		m_CheckBoxLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
				nHeight));
		m_CheckBoxLayout.setId(m_CheckBoxLayout.hashCode());

		CheckBox tempCheckBox = new CheckBox(m_CheckBoxLayout.getContext());
		tempCheckBox.setId(tempCheckBox.hashCode());
		tempCheckBox.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		tempCheckBox.setChecked(m_bSelected);
		tempCheckBox.setTextColor(Color.WHITE);
		tempCheckBox.setText("  仅显示申请展期合约");
		tempCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						String tempStr;
						if (isChecked)
							tempStr = "1";
						else
							tempStr = "0";
						Pub.SetParam("PARAM_ZRT_ZANQIHEYUESETTING", tempStr);
						pTable.createReq(true);
					}
				});

		m_CheckBoxLayout.addView(tempCheckBox);
		return m_CheckBoxLayout;
	}

	/**
	 * Builds a label and a code field limited to 6 characters. m_sStockCode is reset so the first
	 * full code typed starts a request.
	 */
	public LinearLayout TableEidtText() {
		Pub.GetParam("PARAM_ZRT_STOCKCODESETTING", true);
		LinearLayout m_EableLayout = newLinearLayout(0, 0);
		m_EableLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
				Rc.getTitleHeight()));
		m_EableLayout.setId(m_EableLayout.hashCode());
		TextView m_TextName = newTextView("产品代码 ", Color.WHITE,
				record.m_nMainFont, LayoutParams.WRAP_CONTENT, 0);
		m_TextName.setId(m_TextName.hashCode());

		tztEditText m_EditStockCode = newEditText("", LayoutParams.WRAP_CONTENT,
				Rc.getTitleHeight());
		LinearLayout.LayoutParams lParams = (LayoutParams) m_EditStockCode
				.getLayoutParams();
		lParams.topMargin = 5;
		lParams.bottomMargin = 5;
		lParams.leftMargin = 10;
		lParams.weight = 1;

		m_EditStockCode.setLayoutParams(lParams);
		m_EditStockCode.setId(m_EditStockCode.hashCode());
		m_EditStockCode
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		SetTextChanged(m_EditStockCode);
		m_sStockCode = "";
		m_EableLayout.addView(m_TextName);
		m_EableLayout.addView(m_EditStockCode);
		return m_EableLayout;
	}

	/**
	 * A scroll view of the given height around a padded text view that keeps at least maxlines
	 * lines, so long text scrolls inside.
	 */
	public View ShowTextLayout(int maxlines, int height, String str) {
		ScrollView pScrollView = new ScrollView(getContext());
		pScrollView.setLayoutParams(new LayoutParams(GetBodyWidth(), height));
		pScrollView.setVerticalFadingEdgeEnabled(false);
		TextView m_TextView = new TextView(getContext());
		m_TextView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT));
		m_TextView.setPadding(m_nBorderPadding, m_nBorderPadding,
				m_nBorderPadding, m_nBorderPadding);
		m_TextView.setMinLines(maxlines);
		m_TextView.setTextSize(record.m_nMainFont);
		m_TextView.setGravity(Gravity.CENTER_VERTICAL);
		m_TextView.setText(str);
		pScrollView.addView(m_TextView);
		return pScrollView;
	}

	@Override
	public void SetTextChanged(final tztEditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			/**
			 * 编辑框内容改变变化后的响应
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is always saved to the shared parameter. A request goes out only when a
				// code of 6 or more characters differs from the last one requested, or when the
				// field is emptied. Example: "12345" sends nothing, "123456" sends, typing
				// "123456" again sends nothing, and clearing the field sends.
				String strCode = editText.getText().toString();
				Pub.SetParam("PARAM_ZRT_STOCKCODESETTING", strCode);
				if (strCode != null && strCode.length() >= 6
						&& !strCode.equals(m_sStockCode)) {
					m_sStockCode = strCode;
					pTable.createReq(true);
				} else if (Pub.IsStringEmpty(strCode)) {
					m_sStockCode = strCode;
					pTable.createReq(true);
				}
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}

	/**
	 * The strip is made and added once, at the end of this layout's current children. Later calls
	 * only pass new data and colours to it.
	 */
	private void onInitFixLineView(String[] pData, int[] pDataColor) {
		if (_vFixLineView == null) {
			_vFixLineView = new TztTableFixLineLayout(getContext());
			_vFixLineView.setLayoutParams(new LayoutParams(GetBodyWidth(),
					_nHqTableFixLineViewHeight));
			_vFixLineView.setGravity(Gravity.CENTER);
			_vFixLineView.setBackgroundColor(Color.rgb(32, 32, 32));
			_vFixLineView.setViewWidthAndHeight(GetBodyWidth(),
					_nHqTableFixLineViewHeight);
			addView(_vFixLineView);
		}

		_vFixLineView.setData(pData, pDataColor);
	}

	/**
	 * The table calls this with each fixed-line row. The row is drawn in the strip, and true is
	 * returned to the table.
	 */
	private TztTableFixLineListener pTztTableFixLineListener = new TztTableFixLineListener() {
		@Override
		public boolean OnFixLineData(String[] pData, int[] pDataColor,
				int nCurFixLine) {
			onInitFixLineView(pData, pDataColor);
			return true;
		}
	};
}
