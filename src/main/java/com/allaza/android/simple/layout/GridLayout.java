/*
 * Builds a page stacked from top to bottom: a horizontally scrolling key index strip, an icon grid
 * area, a row of information tabs, and an information body that hosts one page chosen by the
 * selected tab. onInit assembles everything. Tab clicks and onImgUpDownClick swap the hosted view
 * through newView, which records the shown page type in m_nInfoPageType so a later rebuild can
 * recreate the same page. onImgUpDownClick toggles m_bVisible to hide or show the strip and grid
 * and resizes the body to match. The back key and BackPage share that toggle. createReq and
 * createBackReq send the requests, and createReq also raises dialog 937, which DealDialogAction
 * answers.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.compages.TztEightGridViewFlow;
import com.allaza.android.simple.tool.CircleFlowIndicator;
import com.allaza.android.simple.tool.Image;

public class GridLayout extends LayoutBase {
	private HorizontalScrollView pHScrollView = null;
	private KeyIndexLayout m_pKeyIndexbody;
	private HorizontalScrollView m_KeyIndexScrollView1;

	private CircleFlowIndicator indic = null;

	private LinearLayout m_InfoTitle;
	private LinearLayout m_InfoBody;

	View viewFlow;
	View m_InfoView;
	/**
	 * True while the key index strip and icon grid are shown; false once onImgUpDownClick has
	 * collapsed them so the information body fills the page.
	 */
	private boolean m_bVisible = true;
	private ImageView m_imgUpDown;

	/**
	 * Number of '|' separators in the "eightgridindex" map value; it decides which grid variant
	 * onInit builds.
	 */
	private int m_nIcoCount = 0;

	private TextView[] m_txtInfoTitle;

	/**
	 * One row per information tab, split on commas: element 0 is the tab label and element 1 is
	 * parsed as the page type to open.
	 */
	String[][] m_pInfoTitle;

	private int m_ninfotitlefont;

	WebLayout web = null;

	/**
	 * Section heights are kept so the information body can be sized as whatever the other sections
	 * leave over.
	 */
	private int m_nTopKeyIndexHeight = 0;
	private int m_nEightGridHeight = 0;
	private int m_nInfoTitleHeight = 0;
	private int m_nInfoBodyHeight = 0;

	/**
	 * Page type of the view now in the information body, set by newView and reused when
	 * onImgUpDownClick rebuilds it.
	 */
	private int m_nInfoPageType = 0;

	public GridLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		onInit();
	}

	@Override
	public void setTitle() {
		d.m_sTitle = record.m_sAppName;
		setTitle(d.m_sTitle, "", "");
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// Every key press is reported as consumed; the back key is handled on release in onKeyUp.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When the page is collapsed, back first restores the hidden sections instead of
			// leaving the page. Otherwise it changes page for config ID 2400 or opens the system
			// quit dialog. Either way false is returned.
			if (m_bVisible == false) {
				onImgUpDownClick();
			} else {
				switch (Rc.cfg.QuanShangID) {
				case 2400:
					ChangePage(1916, false);
					break;
				default:
					ViewGroupBase vg = record.getViewGroup(m_pView);
					if (vg != null) {
						vg.StartSystemQiutDialog();
					}
					break;

				}

			}
			return false;
		default:
			break;
		}
		return false;
	}

	@Override
	public void BackPage() {
		switch (d.m_nPageType) {
		case 1000:
			// For page type 1000, back navigation goes through the same back key logic, including
			// expanding a collapsed layout.
			onKeyUp(KeyEvent.KEYCODE_BACK);
			break;

		default:
			super.BackPage();
			break;
		}

	}

	@Override
	public void onInit() {
		removeAllViews();
		m_ninfotitlefont = record.m_nMainFont;
		// The key index strip is created only on the first call; later calls re-add the existing
		// strip after removeAllViews.
		if (m_KeyIndexScrollView1 == null) {
			int nHeight = 0;
			m_KeyIndexScrollView1 = newScrollView();
			m_pKeyIndexbody = new KeyIndexLayout((Activity) getContext(), m_pView, m_pBodyRect, false);
			m_pKeyIndexbody.createReq(false);
			// 上证指数

			if (Rc.cfg.QuanShangID != 1005) {
				m_KeyIndexScrollView1.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_zhishubg"));
			}
			// The strip height is the key index layout's top height plus the border padding, and
			// it is stored so the body height can be computed later.
			m_nTopKeyIndexHeight = m_pKeyIndexbody.m_topheight + m_nBorderPadding;
			nHeight = m_nTopKeyIndexHeight;
			m_KeyIndexScrollView1.setLayoutParams(new LayoutParams(GetBodyWidth(), nHeight));

			m_KeyIndexScrollView1.addView(m_pKeyIndexbody);
		}
		addView(m_KeyIndexScrollView1);
		// 八格改图片
		m_nEightGridHeight = record.Dip2Pix(130);
		// The manager is asked for page 1567 first. Only when it returns null does the code build
		// a grid from the map configuration.
		viewFlow = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
				record.getViewGroup(m_pView), 1567,
				new CRect(0, 0, GetBodyWidth(), m_nEightGridHeight), false, false);
		if (viewFlow != null) {
			addView(viewFlow);
		} else {
			// 请求八格
			String Str = Rc.getMapValue().get("eightgridindex", 2);
			m_nIcoCount = Req.CharCount(Str, '|');
			if (m_nIcoCount > 0) {
				Str = com.allaza.android.simple.app.Pub.btnStr2MenuStr(Str);// 填充menustr
				Str = Str.replace(",", "|");// 将逗号替换为竖线
				// Commas are turned into '|' so parseDealInfo can split the menu string into
				// m_nIcoCount rows. The image named by the first row's second field supplies the
				// icon height used for sizing.
				String Tmp[][] = Req.parseDealInfo(Str, m_nIcoCount);
				Image img = new Image(Rc.m_pActivity, "tzt_" + Tmp[0][1]);
				if (Rc.cfg.QuanShangID == 1000) {
					// Grid height is two icon rows plus two main-font lines, double border padding
					// and one font height.
					m_nEightGridHeight = 2 * img.getHeight() + record.Dip2Pix(2 * record.getMainFont()) + m_nBorderPadding * 2
							+ FormBase.GetFontHeight();
					viewFlow = new TztEightGridViewFlow(Rc.m_pActivity, m_pView, 1288, new CRect(0, 0,
							GetBodyWidth(), m_nEightGridHeight));
					viewFlow.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
					addView(viewFlow);
				} else {
					{
						m_nEightGridHeight = 2 * img.getHeight() + record.Dip2Pix(2 * record.getMainFont()) + m_nBorderPadding * 2
								+ FormBase.GetFontHeight();
						if (viewFlow == null) {
							// With more than 8 icons, the grid is laid out wider than the screen
							// inside a horizontal scroller, with a dot indicator under it.
							if (m_nIcoCount > 8) {
								// The dot row is at least one pixel taller than the font height
								// and at least as tall as the quote font in pixels.
								int dotheight = FormBase.GetFontHeight() + 1;
								if (dotheight < record.Dip2Pix(record.m_nHqFont)) {
									dotheight = record.Dip2Pix(record.m_nHqFont);
								}
								// Columns are half the icon count rounded up, each a quarter of
								// the body width. Example: 10 icons at width 480 give 5 columns,
								// so w = 600 and wd = (5 − 4) * 480 / 4 = 120. wd is therefore the
								// scroll distance beyond one screen.
								final int wd = (m_nIcoCount / 2 + m_nIcoCount % 2 - 4) * GetBodyWidth() / 4;
								m_nEightGridHeight += dotheight;
								int w = (m_nIcoCount / 2 + m_nIcoCount % 2) * GetBodyWidth() / 4;
								viewFlow = new LinearLayout(getContext());
								LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(GetBodyWidth(), m_nEightGridHeight);
								viewFlow.setLayoutParams(mainlp);
								((LinearLayout) viewFlow).setOrientation(VERTICAL);
								((LinearLayout) viewFlow).setGravity(Gravity.CENTER_VERTICAL);
								View inv = new GridImageLayout(Rc.m_pActivity, m_pView, 1288, new CRect(0, 0, w, m_nEightGridHeight),dotheight);
								((GridImageLayout) inv).createReq(true);
								((GridImageLayout) inv).setValue(Tmp);
								pHScrollView = new HorizontalScrollView(Rc.m_pActivity) {
									@Override
									public boolean onTouchEvent(MotionEvent ev) {
										if (m_pView == null)
											return super.onTouchEvent(ev);

										int action = ev.getAction();
										switch (action) {
										case MotionEvent.ACTION_DOWN:
											break;
										case MotionEvent.ACTION_MOVE:
											// Indicator progress is scrollX / wd, so it runs from
											// 0 at the left edge to 1 at the far right.
											indic.onScrolled((float) getScrollX() / wd, 0, 0, 0);
											break;
										case MotionEvent.ACTION_UP:
											// After a short delay, the scroll snaps to one end by
											// page scrolling. With wd = 120, any scrollX up to 60
											// snaps left and sets the indicator to 0; anything
											// larger snaps right and sets it to 1.
											new Handler().postDelayed(new Runnable() {
												public void run() {
													if (getScrollX() <= wd / 2) {
														pHScrollView.pageScroll(FOCUS_LEFT);// 翻到左边
														indic.onScrolled(0, 0, 0, 0);
													} else if (getScrollX() >= wd / 2) {
														pHScrollView.pageScroll(FOCUS_RIGHT);// 翻到右边
														indic.onScrolled(1f, 0, 0, 0);
													}
												}
											}, 10);
											break;
										}
										return super.onTouchEvent(ev);
									}
								};
								pHScrollView.addView(inv);
								pHScrollView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nEightGridHeight));
								pHScrollView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_eightrootbg"));
								pHScrollView.setHorizontalFadingEdgeEnabled(false);
								pHScrollView.setVerticalScrollBarEnabled(false);
								pHScrollView.setHorizontalScrollBarEnabled(false);
								pHScrollView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_eightrootbg"));
								((LinearLayout) viewFlow).addView(pHScrollView);
								indic = new CircleFlowIndicator(Rc.m_pActivity);
								LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(GetBodyWidth(), dotheight);
								// The negative top margin pulls the dot row up by its own height,
								// so it overlays the bottom of the scroller instead of adding
								// height below it.
								dotlp.setMargins(0, -dotheight, 0, 0);
								indic.setLayoutParams(dotlp);
								indic.SetFlowWidth(GetBodyWidth());
								((LinearLayout) viewFlow).addView(indic);
								addView(viewFlow);
							} else {
								viewFlow = new GridImageLayout(Rc.m_pActivity, m_pView, 1288, new CRect(0, 0,
										GetBodyWidth(), m_nEightGridHeight));
								((GridImageLayout) viewFlow).setValue(Tmp);
								viewFlow.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
										LinearLayout.LayoutParams.WRAP_CONTENT));
								viewFlow.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,
										"tzt_eightrootbg"));
								addView(viewFlow);
							}

						}
					}
				}
			}
		}
		// 资讯标题的高度
		final String[] tmp;

		m_InfoTitle = new LinearLayout(getContext());
		// The tab row takes the body rect's top offset as its height when that is positive,
		// otherwise the app title height.
		if (m_pBodyRect.top > 0) {
			m_nInfoTitleHeight = m_pBodyRect.top;
		} else {
			m_nInfoTitleHeight = Rc.getTitleHeight();
		}

		LinearLayout.LayoutParams mainlp = new LayoutParams(GetBodyWidth(), m_nInfoTitleHeight);
		m_InfoTitle.setLayoutParams(mainlp);
		m_InfoTitle.setOrientation(HORIZONTAL);
		m_InfoTitle.setGravity(Gravity.CENTER_VERTICAL);
		m_InfoTitle.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_infotitile"));
		LinearLayout.LayoutParams mainlp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		m_imgUpDown = newImageView();// 箭头
		m_imgUpDown.setLayoutParams(mainlp2);
		m_imgUpDown.setImageResource(Pub.getDrawabelID(getContext(), "tzt_infotitleup"));
		m_imgUpDown.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onImgUpDownClick();
			}
		});
		String m_sMenuStr = Rc.getMapValue().get("comminfotitle", 3);
		tmp = Req.Row2Str(m_sMenuStr, Req.CharCount(m_sMenuStr, '|'));
		int nCount = tmp.length;
		if (nCount < 2) {
			nCount = 2;
		}
		// Width is shared among at least two tabs plus the "more" label. Example: 3 tabs at width
		// 480 give 1440 / 13 = 110 pixels each, and a single tab is sized as if there were two
		// (1440 / 10 = 144).
		int nTextViewWidth = ((GetBodyWidth() * 3) / ((nCount + 1) * 3 + 1));
		m_pInfoTitle = new String[tmp.length][]; // 建立二维字符串数组
		m_txtInfoTitle = new TextView[tmp.length];

		m_InfoTitle.addView(m_imgUpDown);
		for (int i = 0; i < tmp.length; i++) {
			m_pInfoTitle[i] = com.allaza.android.simple.app.Pub.StringToArray(tmp[i], ',');
			m_txtInfoTitle[i] = newTextView(m_pInfoTitle[i][0], Pub.getDrawabelID(getContext(), "tzt_infotitile"),
					m_ninfotitlefont, nTextViewWidth, 1);
			m_txtInfoTitle[i].setTextColor(0xff9f9f9f);
			if (Rc.cfg.QuanShangID == 2100) {
				m_txtInfoTitle[i].setTextColor(0xffffffff);
			}
			// The first tab starts selected, matching the body view created from m_pInfoTitle[0]
			// below.
			if (i == 0) {
				m_txtInfoTitle[i].setTextColor(0xffffffff);
				m_txtInfoTitle[i]
						.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_infotitleselected"));
			}
			final int mpagetype = Pub.parseInt(m_pInfoTitle[i][1]);
			m_txtInfoTitle[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The old view's refresh timer is cancelled before it is dropped, so it stops
					// refreshing once detached.
					m_InfoBody.removeView(m_InfoView);
					((CanvasInterface) m_InfoView).CancelRefreshTimer();
					m_InfoView = null;
					m_InfoView = newView(mpagetype, m_nInfoBodyHeight, false);
					// Every tab is reset to the unselected look, then only the clicked one is
					// highlighted.
					for (int i = 0; i < m_txtInfoTitle.length; i++) {
						m_txtInfoTitle[i].setBackgroundResource(Pub.getDrawabelID(getContext(),
								"tzt_infotitile"));
						m_txtInfoTitle[i].setTextColor(0xff9f9f9f);
						if (Rc.cfg.QuanShangID == 2100) {
							m_txtInfoTitle[i].setTextColor(0xffffffff);
						}
					}
					v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_infotitleselected"));
					((TextView) v).setTextColor(0xffffffff);
					m_InfoBody.addView(m_InfoView);
					createReqWithoutLink();
				}
			});
			m_txtInfoTitle[i].setGravity(Gravity.CENTER);
			m_txtInfoTitle[i].setLayoutParams(new LinearLayout.LayoutParams(nTextViewWidth, 
					LayoutParams.WRAP_CONTENT));
			m_InfoTitle.addView(m_txtInfoTitle[i]);
		}
		// 更多

		TextView m_txtMore = newTextView("更多 ", -1, m_ninfotitlefont, LayoutParams.MATCH_PARENT,
				1);
		m_txtMore.setTextColor(0xff9f9f9f);
		if (Rc.cfg.QuanShangID == 2100) {
			m_txtMore.setTextColor(0xffffffff);
		}
		m_txtMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ChangePage(1012, true);
			}
		});
		m_txtMore.setGravity(Gravity.RIGHT);
		m_InfoTitle.addView(m_txtMore);
		this.addView(m_InfoTitle);

		// 资讯内容
		if (m_InfoBody == null) {
			m_InfoBody = new LinearLayout(getContext());
			m_InfoBody.setOrientation(LinearLayout.VERTICAL);
			// The body gets the height left after the tab row, grid and key index strip.
			m_nInfoBodyHeight = GetBodyHeight() - m_nInfoTitleHeight - m_nEightGridHeight - m_nTopKeyIndexHeight;
			m_InfoBody.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nInfoBodyHeight));
			m_InfoView = newView(Pub.parseInt(m_pInfoTitle[0][1]), m_nInfoBodyHeight, false);
			if (m_InfoView != null) {
				m_InfoBody.addView(m_InfoView);
			}
		}
		this.addView(m_InfoBody);

		setTitle();
	}

	public void onImgUpDownClick() {
		m_bVisible = !m_bVisible;
		// All children are removed and re-added in order, so the tab row and body always end up
		// below any restored sections.
		this.removeAllViews();

		if (m_bVisible) {
			this.addView(m_KeyIndexScrollView1);
			if (viewFlow != null) {
				this.addView(viewFlow);
			}
			m_nInfoBodyHeight = GetBodyHeight() - m_nInfoTitleHeight - m_nEightGridHeight - m_nTopKeyIndexHeight;
			m_InfoBody.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nInfoBodyHeight));
			m_imgUpDown.setImageResource(Pub.getDrawabelID(getContext(), "tzt_infotitleup"));

		} else {
			// When collapsed, the container takes the full body height, but the hosted view is
			// created shorter by the tool height.
			m_nInfoBodyHeight = GetBodyHeight();
			m_InfoBody.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nInfoBodyHeight));
			m_imgUpDown.setImageResource(Pub.getDrawabelID(getContext(), "tzt_infotitledown"));
			m_nInfoBodyHeight = m_nInfoBodyHeight - Rc.getToolHeight();
		}
		((CanvasInterface) m_InfoView).CancelRefreshTimer();
		m_InfoBody.removeAllViews();
		// The body view is rebuilt at the new height using the last page type recorded by newView.
		m_InfoView = newView(m_nInfoPageType, m_nInfoBodyHeight, false);
		m_InfoBody.addView(m_InfoView);
		this.addView(m_InfoTitle);
		this.addView(m_InfoBody);
		createReqWithoutLink();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		setTitle();
		try {
			m_pKeyIndexbody.createBackReq(IsBg);
			if (m_InfoView != null) {
				// The information view is only re-requested when its list is null or empty. Any
				// exception here, including a failed cast, is swallowed so createReq below still
				// runs.
				if (((InformationLayout) m_InfoView).mList == null || ((InformationLayout) m_InfoView).mList.isEmpty()) {
					((InformationLayout) m_InfoView).createReq(IsBg);
				}
			}
		} catch (Exception e) {

		}
		createReq(IsBg);
		setTitle();
	}

	private View newView(int pagetype, int height, boolean IsBg) {
		// The info page number is reset to -1 before each new information view is created.
		Rc.m_nInfoPageNo = -1;
		m_nInfoPageType = pagetype;
		View v = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
				record.getViewGroup(m_pView), pagetype, new CRect(0, 0, GetBodyWidth(), height), true,
				false);
		// If the manager has no page for this type, a generic InformationLayout is built with the
		// same type and size.
		if (v == null) {
			v = new InformationLayout(Rc.m_pActivity, record.getViewGroup(m_pView), pagetype,
					new CRect(0, 0, GetBodyWidth(), height));
		}
		((CanvasInterface) v).createReq(false);

		return v;
	}

	private ImageView newImageView() {
		ImageView tmp = new ImageView(getContext());
		tmp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return tmp;
	}

	private HorizontalScrollView newScrollView() {
		HorizontalScrollView m_scrollView = new HorizontalScrollView(getContext());
		m_scrollView.setPadding(0, 0, 0, 0);
		m_scrollView.setHorizontalScrollBarEnabled(false);
		m_scrollView.setLayoutParams(new ViewGroup.LayoutParams(GetBodyWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		return m_scrollView;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		switch (nAction) {
		case 937:
			// Action 937 is the one createReq passes to startDialog. The three tip points are
			// derived from the grid's current position, so they depend on the grid having been
			// laid out.
			if (record.m_pFeaturesTips[0] && viewFlow != null) {
				CRect[] rect = {
						new CRect(record.m_nCanvasWidth / 2, 0, 0, 0),
						new CRect(record.m_nCanvasWidth / 2, viewFlow.getBottom() - viewFlow.getHeight() / 2, 0, 0),
						new CRect(0, viewFlow.getBottom(), 0, 0)};
				record.createFeaturesTipsImage(0, rect, m_pView);
				record.toShowFeaturesTips(d.m_nPageType, 0);
			}
			if (record.m_bShowGongGao) {
				ChangePage(1961, false);
			}
		default:
			break;
		}

	}

	@Override
	public void createReq(boolean IsBg) {
		createReqWithoutLink();
		record.showPushMessage(this);
		// 首次运行时弹出免责条款
		if (record.m_nRunCount <= 0) {
			record.m_nRunCount++;
			String m_Content = Rc.getFileString("tzt_duty.html");
			startDialog(937, "免责条款", m_Content, 1);
		}

	}

}
