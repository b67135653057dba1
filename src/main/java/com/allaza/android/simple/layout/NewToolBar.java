package com.allaza.android.simple.layout;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.PageManager;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;

import java.util.Vector;

/**
 * Bottom toolbar with one vertical cell per configured button. Each cell holds the image at child
 * 0 and the label at child 1, and pLayoutVector index j matches m_arrButton row j; other methods
 * rely on both.
 */
public class NewToolBar extends LayoutBase {
	public String[][] m_resetButton;
	public int m_nCurSelAction = 0;
	public int nLastSelectInd = 0;
	public String mButtonNames = "newcomtoolbar"; // 配置的按钮名称。
	public Vector<LinearLayout> pLayoutVector; // bottom layout
	public String[] m_buttonhot;
	public boolean m_bAutoSelectFirstButton = true; // 设置默认选中标志。
	int nAction = -1;
	public int nUnselectColor;
	public int nSelectColor;

	public NewToolBar(Activity activity, View pView, int nPageType,
			CRect pBodyRect, int nLastSelectInd) {
		this(activity, pView, nPageType, pBodyRect);
		this.nLastSelectInd = nLastSelectInd;
	}

	public NewToolBar(Activity activity, View pView, int nPageType,
			CRect pBodyRect, String sButtonNames) {
		this(activity, pView, nPageType, pBodyRect);
		this.mButtonNames = sButtonNames;
		d.m_nPageType = nPageType;

		// With named buttons under 1300, no button is selected at startup.
		if (Rc.cfg.QuanShangID == 1300) {
			m_bAutoSelectFirstButton = false;// 默认不选中。
		}

	}

	public NewToolBar(Activity activity, View pView, int nPageType,
			CRect pBodyRect) {
		super(activity, pView, pBodyRect, nPageType, false);

		d.m_nPageType = nPageType;
		if (Rc.cfg.QuanShangID == 1300) {
			nUnselectColor = Color.rgb(144, 144, 144);
		} else if (Rc.cfg.QuanShangID == 2701) {
			nUnselectColor = Color.rgb(255, 255, 255);
		} else if (Rc.cfg.QuanShangID == 2400) {
			nUnselectColor = Color.rgb(206, 114, 117);
		} else {
			nUnselectColor = Color.rgb(179, 179, 179);
		}

		if (Rc.cfg.QuanShangID == 1602
				|| Rc.cfg.QuanShangID == 2301) {
			nSelectColor = Color.rgb(221, 60, 66);// 选中色
		} else if (Rc.cfg.QuanShangID == 1300) {
			// Skin type 0 and all other skins use different blues.
			if (AjaxEngine.getSkinType() == 0) {
				nSelectColor = Color.rgb(61, 158, 235);
			} else {
				nSelectColor = Color.rgb(42, 142, 227);
			}

		} else if (Rc.cfg.QuanShangID == 2701) {
			nSelectColor = Color.rgb(107, 197, 252);
		} else {
			nSelectColor = Color.rgb(255, 255, 255);// 默认样式 选中色
		}
		extracted();

	}

	public void extracted() {
		Drawable bgDrawable = getResources().getDrawable(
				Pub.getDrawabelID(getContext(), "tzt_toolbarbg"));
		setBackgroundDrawable(bgDrawable);
	}

	@Override
	public void createReq(boolean bOperate) {
		// onInit rebuilds the bar after every request.
		createReqWithoutLink();
		onInit();
	}

	/**
	 * 获取有消息变化的消息条数。
	 */
	public String getShowNotificationTabs() {
		String sTabs = "";
		switch (Rc.cfg.QuanShangID) {
		case 2102:
			// Only 2102 reports a count, e.g. "tab2=3|". Every other build returns "".
			sTabs += "tab2" + "=" + record.m_nNoReadMsgCount + "|";
			break;

		default:
			break;
		}
		return sTabs;
	};

	/**
	 * 获取 某项的消息条数。
	 */
	public String getNotificationCountByTabs(String sTabs, int nIndex) {
		String sValue = record.GetStringByName(sTabs, "tab" + (nIndex + 1));

		// 去除中间的|; 123|456 ---> 123
		if (sValue.indexOf("|") >= 0) {
			sValue = sValue.substring(0, sValue.indexOf("|"));
		}
		return sValue;
	}

	/**
	 * 设置需要消息推送的小红点。
	 */
	@Override
	public void setHotNotification() {
		// Always takes the count path (1902), never the hot-flag path.
		String sTabs = getShowNotificationTabs();
		setHotButtonBy1901(1902, sTabs);
	}

	@Override
	public void setHotButtonBy1901(int nPageAction, String sData) {
		if (nPageAction == 1901) {
			if (Pub.IsStringEmpty(sData) == false) {
				// "&"-separated pairs become line-separated before lookup. Under 1901 a value of
				// "1" for tabN marks button N-1 hot.
				sData = sData.toLowerCase().replace("&", "\r\n");
				m_buttonhot = new String[pLayoutVector.size()];
				for (int j = 0; j < m_buttonhot.length; j++) {
					boolean bSet = "1".equals(record.GetStringByName(sData,
							"tab" + (j + 1)));
					m_buttonhot[j] = bSet ? "_hot" : "";
					setToolSel1902(pLayoutVector.elementAt(j),
							(ImageView) pLayoutVector.elementAt(j).getChildAt(0),
							record.m_nNoReadMsgCount, (TextView) pLayoutVector
									.elementAt(j).getChildAt(1), j, m_arrButton[j][1]
									.equals(nPageAction + ""));
				}
			}
		} else if (nPageAction == 1902) {
			if (Pub.IsStringEmpty(sData) == false) {
				sData = sData.toLowerCase().replace("&", "\r\n");
				m_buttonhot = new String[pLayoutVector.size()];
				for (int j = 0; j < m_buttonhot.length; j++) {
					String sValue = getNotificationCountByTabs(sData, j);
					setToolSel1902(pLayoutVector.elementAt(j),
							(ImageView) pLayoutVector.elementAt(j).getChildAt(0),
							Pub.parseInt(sValue), (TextView) pLayoutVector
									.elementAt(j).getChildAt(1), j, m_arrButton[j][1]
									.equals(nAction + ""));
				}
			}
		}
	}

	/**
	 * 设置二级工具条的选中状态。
	 */
	public void setToolSel1902(LinearLayout pLayout, ImageView pIamge,
			int numLable, TextView lable, int nSelIndex, boolean bSel) {
		String sTabs = getShowNotificationTabs();
		String sNum = getNotificationCountByTabs(sTabs, nSelIndex);
		// No entry for this tab means the count passed on becomes -1.
		if (Pub.IsStringEmpty(sNum))
			numLable = -1;

		String sHotbmp = "";
		// Before any 1901 data arrives m_buttonhot is null, so the plain image name is used.
		if (m_buttonhot != null && m_buttonhot[nSelIndex] != null) {
			sHotbmp = m_buttonhot[nSelIndex];
		}

		if (bSel) {
			// Remember the selection so onInit can restore it after a rebuild.
			nLastSelectInd = nSelIndex;
			// 背景选中
			if (Rc.cfg.QuanShangID != 1300
					&& Rc.cfg.QuanShangID != 2701) {
				pLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tzt_footbarselectbg"));

			}
			// 图片、字体 ---选中
			if (Rc.cfg.QuanShangID != 2800) {
				pIamge.setImageBitmap(Pub.generatorContactCountIcon(
						pIamge,
						"tzt_toolbar_on" + sHotbmp + "_"
								+ m_arrButton[nSelIndex][1], numLable));
				lable.setTextColor(nSelectColor);
			} else {

				// 图片亮显
				if (Rc.cfg.QuanShangID == 2800) {
					GtjaXianShi(Pub.parseInt(m_arrButton[nSelIndex][0]),
							pIamge, lable);
				}

			}
		} else {
			// 背景无色
			pLayout.setBackgroundDrawable(null);
			// 图片、字体 --- 非选中
			if (Rc.cfg.QuanShangID != 2800) {
				pIamge.setImageBitmap(Pub.generatorContactCountIcon(
						pIamge,
						"tzt_toolbar" + sHotbmp + "_"
								+ m_arrButton[nSelIndex][1], numLable));
				lable.setTextColor(nUnselectColor);
			} else {
				// 图片隐藏
				if (Rc.cfg.QuanShangID == 2800) {
					GtjaYinChang(Pub.parseInt(m_arrButton[nSelIndex][0]),
							pIamge, lable);
				}
			}
		}
	}

	@Override
	public void onInit() {

		// Rebuilds everything: old views and pLayoutVector are discarded, so the indices held by
		// listeners are always fresh.
		this.removeAllViews();

		int j;
		int nPageType;
		pLayoutVector = new Vector<LinearLayout>();

		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(mButtonNames, 3));

		if (m_arrButton != null && m_arrButton.length > 0) {

			// Row length comes from the first row, but each row is then replaced by a clone, so
			// the remapped codes in column 1 never alter m_arrButton.
			m_resetButton = new String[m_arrButton.length][m_arrButton[0].length];

			for (j = 0; j < m_arrButton.length; j++) {
				m_resetButton[j] = m_arrButton[j].clone();
				// Column 1 is the button's action code and column 0 its label. The reset copy
				// turns a page into its group code: 1130, 1131, 1132 or 1129. Rows matching no
				// group keep their own code.
				nPageType = Pub.parseInt(m_arrButton[j][1]);
				if (Rc.getActionWithJYLogin(nPageType, 1)) {
					m_resetButton[j][1] = "1130";
				} else if (Rc.getActionWithStockHq(nPageType)) {
					m_resetButton[j][1] = "1131";
				} else if (Rc.getActionWithInfomation(nPageType)) {
					m_resetButton[j][1] = "1132";
				} else if (Rc.getActionWithSetting(nPageType)) {
					m_resetButton[j][1] = "1129";
				}
			}

			// Example: body width 720, padding 10, 4 buttons gives (720 - 20) / 4 = 175. Integer
			// division drops the remainder, and weight 1 spreads it back.
			int nAveWidth = (this.GetBodyWidth() - 2 * m_nBorderPadding)
					/ m_arrButton.length;
			// Example: height 100, main font 30 px after Dip2Pix, padding 10 gives a 60 px square
			// icon.
			int nIconLength = GetBodyHeight()
					- Math.max(record.Dip2Pix(record.m_nMainFont),
							record.m_nMainFont) - m_nBorderPadding;

			LinearLayout m_ButtonLayout = new LinearLayout(getContext());
			m_ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_ButtonLayout.setGravity(Gravity.CENTER);
			m_ButtonLayout.setPadding(0, 0, 0, 0);

			// 1300 on page 2050 gets its own background and a fixed 100dip height instead of
			// MATCH_PARENT.
			if (Rc.cfg.QuanShangID == 1300 && d.m_nPageType == 2050) {
				m_ButtonLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"toolbarbg"));
				m_ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
						GetBodyWidth(), record.Dip2Pix(100)));// 高度100dip
			}

			for (j = 0; j < m_arrButton.length; j++) {
				// 垂直布局器
				LinearLayout m_Layout = new LinearLayout(getContext());
				LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
						nAveWidth, GetBodyHeight());
				lpLayoutParams.gravity = Gravity.CENTER; // 居中
				lpLayoutParams.weight = 1;
				m_Layout.setLayoutParams(lpLayoutParams);
				m_Layout.setOrientation(LinearLayout.VERTICAL);
				m_Layout.setGravity(Gravity.CENTER); // 居中
				// The click handler finds the tapped cell by comparing this tag's text with j +
				// "".
				m_Layout.setTag(j);
				String sHotbmp = "";
				if (m_buttonhot != null && m_buttonhot[j] != null) {
					sHotbmp = m_buttonhot[j];
				}

				// 图标
				ImageView pIamge = new ImageView(getContext());
				pIamge.setLayoutParams(new LinearLayout.LayoutParams(
						nIconLength, nIconLength));
				pIamge.setPadding(3, 3, 3, 0);
				// A cell whose drawable id is not positive shows no icon. Label text size 12 is
				// applied only when the icon is shown.
				if (Pub.getDrawabelID(getContext(), "tzt_toolbar" + sHotbmp
						+ "_" + m_arrButton[j][1]) > 0) {
					pIamge.setImageResource(Pub.getDrawabelID(
							getContext(),
							"tzt_toolbar" + sHotbmp + "_" + m_arrButton[j][1]));

				} else {
					pIamge.setVisibility(View.GONE);
				}

				pIamge.setId(j);
				// lable
				TextView lable;
				lable = newTextView(m_arrButton[j][0],
						ViewGroup.LayoutParams.MATCH_PARENT, record.m_nMainFont,
						ViewGroup.LayoutParams.WRAP_CONTENT, 0);

				if (Pub.IsStringEmpty(m_arrButton[j][0])) {
					lable.setVisibility(View.GONE);
				}
				lable.setGravity(Gravity.TOP);
				if (pIamge.getVisibility() != View.GONE) {
					lable.setTextSize(12);
				}
				lable.setTextColor(nUnselectColor);
				setToolSel1902(m_Layout,
						pIamge,
						record.m_nNoReadMsgCount,
						lable,
						j,
						j == nLastSelectInd
								&& m_bAutoSelectFirstButton);

				// Add the image before the label, so the getChildAt(0) and getChildAt(1) casts
				// hold.
				m_Layout.addView(pIamge);
				m_Layout.addView(lable);
				m_Layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LinearLayout m_Layout = (LinearLayout) v;
						// Stays -1 unless the tapped cell is found, and onButtonClick runs only
						// for a positive action.
						nAction = -1;
						for (int j = 0; j < pLayoutVector.size(); j++) {
							String sTabs = getShowNotificationTabs();
							String sValue = getNotificationCountByTabs(sTabs, j);
							if (!m_Layout.getTag().toString()
									.equals(j + "")) {
								setToolSel1902(pLayoutVector.elementAt(j),
										(ImageView) pLayoutVector.elementAt(j)
												.getChildAt(0), Pub
												.parseInt(sValue),
										(TextView) pLayoutVector.elementAt(j)
												.getChildAt(1), j, false);

							} else {
								nAction = Pub.parseInt(m_arrButton[j][1]);
								// GPS is stopped for every action except 50521.
								if (nAction != 50521)
									record.onStopGPS();

								// 消除没有阅读的消息条数
								if (Pub.parseInt(sValue) > 0) {
									record.m_nNoReadMsgCount = 0;
								}

								setToolSel1902(pLayoutVector.elementAt(j),
										(ImageView) pLayoutVector.elementAt(j)
												.getChildAt(0), Pub
												.parseInt(sValue),
										(TextView) pLayoutVector.elementAt(j)
												.getChildAt(1), j, true);

							}
						}
						if (nAction > 0) {
							onButtonClick(v, m_Layout, nAction);
						}
					}

				});
				m_ButtonLayout.addView(m_Layout);
				pLayoutVector.addElement(m_Layout);
			}
			this.addView(m_ButtonLayout);

		}
	}

	/**
	 * 按钮点击
	 */
	public void onButtonClick(View v, LinearLayout m_Layout, int nAction) {

		if (Rc.getActionWithCheckWebUpVersion(nAction)) {
			Pub.GetParam("PARAM_HTTPServer", true);
		}

		CanvasInterface pCanvas = record.getViewGroup(m_pView)
				.getCanvasInterface(null);
		PageManager manager = record.getViewGroup(m_pView).manager;
		if (Rc.cfg.QuanShangID == 1602) {
			// Under 1602, tapping the action that is already current does nothing. Any other tap
			// stores the action and rebuilds on page 1035 from the common page.
			if (m_nCurSelAction != nAction ) {
				reSetToolBar(nAction);
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", nAction +"");
				manager.BackPageTo(manager.getCommPageID(), "1035", false);
				ChangePage(1035, false);
			}
		} else {
			// If the current page already belongs to the tapped group, only switch group and stop.
			// Otherwise the second switch also chooses the page to show.
			switch (nAction) {
			case 1130:// 进入交易重定向。
				if (Rc.getActionWithJYLogin(pCanvas.getPageType(), 1))
				{
					record.getViewGroup(m_pView).addPage();
					manager.dealNewToolbarGroup(nAction);
					return;
				}
				break;
			case 1131:// 进入行情重定向。
				if (Rc.getActionWithStockHq(pCanvas.getPageType())) {
					record.getViewGroup(m_pView).addPage();
					manager.dealNewToolbarGroup(nAction);
					return;
				}
				break;
			case 1132:// 进入资讯重定向。
				if (Rc.getActionWithInfomation(pCanvas.getPageType())) {
					record.getViewGroup(m_pView).addPage();
					manager.dealNewToolbarGroup(nAction);
					return;
				}
				break;
			}

			switch (nAction) {
			case 1130:
			case 1131:
			case 1132:
				record.getViewGroup(m_pView).addPage();
				manager.dealNewToolbarGroup(nAction);
				if (pCanvas != null)
				{
					// 第一次点击时进入模块的默认页面。
					if (manager.isEmpty(nAction)
							|| Rc.cfg.QuanShangID == 1500) {
						int nPageID = 0;
						switch (nAction) {
						case 1130: {
							nPageID = PageManager.getJYDefPage();
						}
							break;
						case 1131: {
							nPageID = 1206;
						}
							break;
						case 1132: {
							record.InitInfo(nAction);
							nPageID = 1012;
						}
							break;
						}

						pCanvas.ChangePage(nPageID, true);
					} else if (nAction == 1130
							&& Rc.isTradeLogined == false) {
						int nTargetPageType = manager
								.getLastTradeGroupPageType();
						Rc.SetGotoFunction(nTargetPageType);
						pCanvas.ChangePage(2050, false);
					} else {
						manager.BackPage(-1, "");
					}
				}
				break;
			case 1514:
				record.OpenPopWndMenu(m_pView, -1);
				break;
			default:
				record.InitInfo(nAction);
				pCanvas.ChangePage(nAction, true);
				break;
			}
		}

	}

	/**
	 * 设置 工具条按钮 选中状态。
	 */
	@Override
	public void reselHxscToolbar(int nPageType) {
		int nLastSelIndex = nLastSelectInd;
		int nSelAction = 0;
		// Maps a page type to the action of the button that should light up. 1608 maps to 1609 and
		// 1612 to 1614. Under 2800 only 1000 and 1287 map; any other page gives 0 and leaves the
		// bar unchanged.
		switch (nPageType) {
		case 1000:
		case 1200:
		case 1221:
		case 1609:
		case 1614:
		case 1615:
		case 1616:
		case 1617:
		case 1619: {
			nSelAction = nPageType;
		}
			break;
		case 1608:
			nSelAction = 1609;
			break;
		case 1612:
			nSelAction = 1614;
			break;
		default: {
			if (Rc.cfg.QuanShangID == 2800) {
				switch (nPageType) {
				case 1000:
					nSelAction = 1000;
					break;
				case 1287:
					nSelAction = 1287;
					break;
				default:
					break;
				}

			} else {
				nSelAction = nPageType;
			}

		}
		}

		if (Rc.cfg.QuanShangID == 1602) {
			// 选中状态根据当前的实际页面来设置。
			reSetToolBar(nSelAction);
		} else if (nSelAction > 0) {
			// Page 1518 selects the 1516 button.
			if (nPageType == 1518) {
				nSelAction = 1516;
			}

			// 按钮选中
			int nowSelectIndex = nLastSelIndex;
			boolean bIsInButton = false;

			for (int j = 0; j < pLayoutVector.size(); j++) {
				int nAction = Pub.parseInt(m_arrButton[j][1]);

				if (nSelAction == nAction) {
					bIsInButton = true;
					nowSelectIndex = j;
					break;
				}
			}
			// 切换的页面不是本工具栏页面，则工具栏定位到大功能上。
			if (!bIsInButton
					&& !Rc.cfg.ActionWithViewFlow(nPageType)
					&& (nPageType < 2000 || nPageType >= 2050))
			{
				nSelAction = 0;
				if (Rc.getActionWithJYLogin(nPageType, 1)) {
					nSelAction = 1130;
				} else if (Rc.getActionWithStockHq(nPageType)) {
					nSelAction = 1131;
				} else if (Rc.getActionWithInfomation(nPageType)) {
					nSelAction = 1132;
				} else if (Rc.getActionWithSetting(nPageType)) {
					nSelAction = 1129;
				}

				for (int j = 0; j < pLayoutVector.size(); j++) {
					int nAction = Pub.parseInt(m_resetButton[j][1]);
					if (nSelAction == nAction) {
						nowSelectIndex = j;
						break;
					}
				}
			}

			for (int j = 0; j < pLayoutVector.size(); j++) {
				setToolSel1902(pLayoutVector.elementAt(j),
						(ImageView) pLayoutVector.elementAt(j).getChildAt(0),
						record.m_nNoReadMsgCount, (TextView) pLayoutVector
								.elementAt(j).getChildAt(1), j, j == nowSelectIndex);
			}
		}
	}

	/**
	 * 图片隐藏
	 */
	public void GtjaYinChang(int nAction, ImageView pIamge, TextView lable) {
		if (nAction == 1000) {
			pIamge.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_toolbar_1000"));
		} else if (nAction == 1287) {
			pIamge.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_toolbar_1280"));
		}
	}

	/**
	 * 图片亮显
	 */
	public void GtjaXianShi(int nAction, ImageView pIamge, TextView lable) {
		if (nAction == 1000) {
			pIamge.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_toolbar_1000_light"));
		} else if (nAction == 1287) {
			pIamge.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_toolbar_1280_light"));
		}
	}

	/**
	 * 设置按钮状态
	 */
	public void reSetToolBar(int nPageType) {

		if (nPageType > 0) {
			int nActionPageType;
			for (int j = 0; j < pLayoutVector.size(); j++) {
				nActionPageType = Pub.parseInt(m_arrButton[j][1]);

				// A button is selected if the page equals its action, or if the page is a
				// stock-quote page, or if it is a trade-login page other than 50501 and 50521 and
				// the button's action is 1287. m_nCurSelAction takes the page type, not the
				// button's action.
				if ((Rc.getActionWithJYLogin(nPageType, 1)
						&& nActionPageType == 1287 && nPageType != 50501 && nPageType != 50521) || nPageType == nActionPageType
						|| Rc.getActionWithStockHq(nPageType)) {
					m_nCurSelAction = nPageType;

					setToolSel1902(pLayoutVector.elementAt(j),
							(ImageView) pLayoutVector.elementAt(j).getChildAt(0),
							record.m_nNoReadMsgCount, (TextView) pLayoutVector
									.elementAt(j).getChildAt(1), j, true);

				} else {

					setToolSel1902(pLayoutVector.elementAt(j),
							(ImageView) pLayoutVector.elementAt(j).getChildAt(0),
							record.m_nNoReadMsgCount, (TextView) pLayoutVector
									.elementAt(j).getChildAt(1), j, false);
				}
			}
		}
	}

}
