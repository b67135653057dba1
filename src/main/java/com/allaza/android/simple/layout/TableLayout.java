/*
 * Builds a vertical screen around one table page: an optional code-entry row and checkbox row on
 * top, then an optional fixed-line strip, the table page made by the view group's manager, a row
 * of bottom buttons and an old-style toolbar. The constructor runs onInit, which calls setToolBar
 * first so that m_arrButton is filled before the heights of the extra rows are taken from the body
 * rectangle to size the table. The bottom buttons, the checkbox and the code editor drive pTable,
 * either by writing shared Pub parameters and calling createReq, or by passing a button action to
 * onbtnClicked or setStrReq. A button's integer tag is its position in pLayoutVector; that index
 * drives selection, and createBackReq restores the selection.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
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
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.ui.ToolBar;
import com.allaza.android.simple.ui.TztTableFixLineLayout;
import com.allaza.android.simple.ui.TztTableFixLineListener;

import java.util.Vector;

public class TableLayout extends LayoutBase {

	/**
	 * The table page embedded by onInit; the lifecycle methods below forward to it only when it is
	 * non-null.
	 */
	TableBase pTable;
	TableBase pTableNext;

	/**
	 * Body rectangle minus the heights of the bottom buttons, old menu, edit row, checkbox row and
	 * fixed-line strip; it is rebuilt on each onInit.
	 */
	CRect pTableRect;
	/**
	 * Button preselected from PARAM_INFO_SELEETED on a non-trade table; it loses its selected look
	 * when a button other than the first is clicked.
	 */
	private Button m_vFirstHqBtn;
	/**
	 * Last clicked bottom button; createBackReq applies its selection again on return and then
	 * clears it, so this happens once.
	 */
	private Button m_vCurSelBtn;
	/**
	 * Stays 0 unless onInit shows the fixed-line strip, so otherwise it takes nothing off
	 * pTableRect.
	 */
	private int _nHqTableFixLineViewHeight = 0;
	private TztTableFixLineLayout _vFixLineView;
	/**
	 * Bottom buttons in creation order, so a button's index here equals its tag, which
	 * setBtnSelection relies on.
	 */
	private Vector<Button> pLayoutVector;
	ToolBar pOldToolBar;// 旧版菜单
	/**
	 * Last code that triggered a table request from the edit box; it stops the same full code from
	 * being requested twice.
	 */
	private String m_sStockCode = "";// 当前的代码

	/**
	 * Stores the page type before onInit because setToolBar and every layout branch switch on
	 * d.m_nPageType. For two QuanShangID values the body rectangle is first replaced by the result
	 * of setHaveNotToolBar.
	 */
	public TableLayout(Activity parent, View view, int nPageType, CRect pBodyRect) {
		super(parent, view, pBodyRect,nPageType,false);
		d.m_nPageType = nPageType;
		if( Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1300)
			m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		onInit();
	}

	public void createReq(boolean IsBg) {
		// IsBg is ignored; the request always goes through createReqWithoutLink.
		createReqWithoutLink();
	}

	public void createBackReq(boolean IsBg) {
		// Forwards the back request to the table. Then, on non-trade tables, it selects the button
		// the user last clicked again, so that the bottom bar matches the table being shown.
		if (pTable != null)
			pTable.createBackReq(IsBg);
		// 如果是菜单跳转到列表界面下，返回后需要选中从哪个菜单跳过来
		if (m_vCurSelBtn != null&&!record.getActionWithTradeTable(d.m_nPageType)) {
			 setBtnSelection(m_vCurSelBtn);
			m_vCurSelBtn=null;
		}
	}

	// 返回前，处理日期
	public void BackPage() {
		// Blanks the date-range parameters when this page type uses date selection, so that
		// whatever reads them after leaving sees empty values.
		if (Rc.getActionWithSelectDate(d.m_nPageType)) {
			Pub.SetParam("PARAM_DATE_BEGIN", "");
			Pub.SetParam("PARAM_DATE_END", "");
		}
		super.BackPage();
	}

	public void setTitle() {
		if (pTable != null)
			pTable.setTitle();
	}

	public void CancelRefreshTimer() {
		if (pTable != null)
			pTable.CancelRefreshTimer();
	}

	/**
	 * 初始化界面，或者重新定义界面
	 */
	public void onInit() {
		// Clears every child first, so that calling onInit again rebuilds the screen instead of
		// adding to it; pLayoutVector is also renewed below.
		removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		// Each optional row adds its height only if it is built, and the table gets whatever
		// height is left.
		int nButtonLayoutHeight = 0, nOldMenuHeight = 0, nEditHeight = 0, nCheckBoxHeight = 0;
		pLayoutVector = new Vector<Button>();
		ViewGroupBase vb = record.getViewGroup(m_pView);
		// Must run before the m_arrButton check below, because it fills m_arrButton for trade
		// tables and user-stock tables.
		setToolBar();
		// 实例化旧版的按钮
		if (Rc.cfg.QuanShangID == 2800 && Rc.cfg.IsPhone) {
			if (d.m_nPageType < 2000) {
				nOldMenuHeight = Rc.getTitleHeight();
				pOldToolBar = new ToolBar(
						Rc.m_pActivity, vb,
						d.m_nPageType, new CRect(m_pBodyRect.left, 0,
								m_pBodyRect.right, Rc.getTitleHeight()));
				String s1 = d.m_nPageType != 1516 && d.m_nPageType != 1001 ? "olduserstockbar"
						: "oldselfstockbar";
				pOldToolBar.setToolBar(Pub.SplitStr2Array(Rc
						.getMapValue().get(s1, 3)));
			}
		}

		// 如果需要显示底部菜单，需要留出底部菜单的高度
		if (m_arrButton != null && m_arrButton.length > 0) {
			nButtonLayoutHeight = Rc.getTitleHeight();
		}
		// The edit row is the first child when present, so it sits above everything else.
		if (record.getActionWithTableNeedEditText(d.m_nPageType)) {
			nEditHeight = Rc.getTitleHeight();
			LinearLayout m_EableLayout = TableEidtText();
			addView(m_EableLayout);
		}
		// 增加复选框，选中后只显示申请展期的合约
		if(d.m_nPageType ==4085)
		{
			// Only page type 4085 gets the checkbox row, which is 60dp high and placed under the
			// edit row.
			nCheckBoxHeight =record.Dip2Pix(60);
			LinearLayout m_CheckBoxLayout = TableCheckBox(nCheckBoxHeight);
			addView(m_CheckBoxLayout);
		}
		
		boolean bIsOutDealFixLineData = false;
		// For page type 1505 the menu action decides the strip. The outer test already excludes
		// 20650–20653, so the strip is created only when the action is 20199.
		if(d.m_nPageType==1505){//股票行情
			String strAction = Pub.GetParam("PARAM_HQMENUACTION", false);
			int nAction = Pub.parseInt(strAction);
			if(!(nAction>=20650&&nAction<=20653)){
				if (nAction == 20199 || (nAction>=20650&&nAction<=20653) ){
					_nHqTableFixLineViewHeight = record.Dip2Pix(60);
					bIsOutDealFixLineData = true;
					// Called with nulls so the empty strip is added now and sits above the table;
					// the table listener fills it in later.
					onInitFixLineView(null,null);
				}
			}
		}
		// Example: a body from top 0 to bottom 1000 with a title height of 80, bottom buttons and
		// an edit row gives 1000 − 80 − 80 = 840 px for the table.
		pTableRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.bottom - nButtonLayoutHeight
						- nOldMenuHeight - nEditHeight - nCheckBoxHeight - _nHqTableFixLineViewHeight);
        
		LinearLayout m_TableLayout = new LinearLayout(getContext());
		m_TableLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
				pTableRect.Height()));
		// The cast requires the manager to return a TableBase for this page type.
		pTable = (TableBase) vb.manager.createPage(Rc.m_pActivity,
				vb, d.m_nPageType, pTableRect, false, false);
		
		m_TableLayout.addView(pTable);
		addView(m_TableLayout);
		
		// The listener is attached only when the strip exists, so fixed-line data from the table
		// always has a view to go into.
		if(bIsOutDealFixLineData){
			pTable.setTztTableFixLineListener(pTztTableFixLineListener);
		}
		// 从本地参数读取底部按钮索引
		int defselectBtn = Math.max(Pub.parseInt((Pub.GetParam(
				"PARAM_INFO_SELEETED", true))), 0);
		if (m_arrButton != null && m_arrButton.length > 0) {
			// 底部的滚动条
			HorizontalScrollView pHorizontalScrollView = null;
			// With more than three buttons the row is wrapped in a horizontal scroll view of the
			// same height; with three or fewer the row is added directly and the buttons share its
			// width through weight 1.
			if (m_arrButton.length > 3) {
				pHorizontalScrollView = new HorizontalScrollView(getContext());
				LayoutParams lp2 = new LayoutParams(GetBodyWidth(),
						nButtonLayoutHeight);
				pHorizontalScrollView.setLayoutParams(lp2);
			}
			LinearLayout m_ButtonLayout = new LinearLayout(getContext());
			LayoutParams lp = new LayoutParams(GetBodyWidth(),
					nButtonLayoutHeight);
			m_ButtonLayout.setLayoutParams(lp);
			m_ButtonLayout.setMinimumWidth(GetBodyWidth());
			m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_ButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// 如果有需要显示底部按钮
			for (int i = 0; i < m_arrButton.length; i++) {
				final Button m_btn = new Button(getContext());
				LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				lpLayoutParams.gravity = Gravity.CENTER;
				lpLayoutParams.weight = 1;

				if (Rc.cfg.QuanShangID == 1602) {
					if (record.getActionWithTradeTable(d.m_nPageType)) {
						m_btn.setBackgroundResource(Pub.getDrawabelID(
								getContext(), "tzt_hqbottombtnbg"));
					} else {
						m_ButtonLayout.setPadding(m_nBorderPadding, 0,
								m_nBorderPadding, 0);
						// The first button gets no left margin and the rest get an
						// m_nBorderPadding gap; the row padding supplies the outer borders.
						lpLayoutParams.setMargins(i == 0 ? 0 : m_nBorderPadding,
								0, 0, 0);
						m_btn.setBackgroundResource(Pub.getDrawabelID(
								getContext(), "tzt_bottombtnbarbg"));
					}
				} else {
					m_ButtonLayout.setPadding(m_nBorderPadding, 0,
							m_nBorderPadding, 0);

					lpLayoutParams.setMargins(i == 0 ? 0 : m_nBorderPadding, 0,
							0, record.Dip2Pix(1));
					m_btn.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg"));
				}

				m_btn.setLayoutParams(lpLayoutParams);
				m_btn.setFocusable(true);
				m_btn.setTextColor(Pub.BgColor);
				// The tag holds the index; setBtnSelection matches on its string form and the
				// click handler uses it to pick the row of m_arrButton.
				m_btn.setTag(i);
				m_btn.setText(m_arrButton[i][0]);

				// 设置该按钮的选中,记录原选中状态
				if (!record.getActionWithTradeTable(d.m_nPageType) && i == defselectBtn) {
					m_btn.setFocusable(true);
					m_btn.setFocusableInTouchMode(true);
					m_btn.requestFocus();
					m_btn.requestFocusFromTouch();
					m_btn.setSelected(true);
					m_vFirstHqBtn = m_btn;
				}
				// Records the button for createBackReq, moves focus to it and gets its index, then
				// dispatches the action in column 1. An empty action does nothing. For QuanShangID
				// 2800 on page 1516, and on other non-user-stock tables, the action goes to
				// onbtnClicked wrapped in a Button with an empty rectangle. User-stock tables
				// instead store the title, the action and, when present, the sort column in
				// params, update the common menu and send the action as the table's request
				// string.
				m_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						m_vCurSelBtn = m_btn;
						int nIndex = setBtnSelection(m_btn);
						// 将本tableLayout保存的选中状态设置为第一个按钮失效
						if (!record.getActionWithTradeTable(d.m_nPageType) && nIndex!=0 && m_vFirstHqBtn != null) {
							m_vFirstHqBtn.setSelected(false);
						}
						String nAction = m_arrButton[nIndex][1];
						if (nAction.length() > 0) {
							if(Rc.cfg.QuanShangID ==2800&&d.m_nPageType==1516){
								pTable.onbtnClicked(new com.allaza.android.simple.base.Button(
										"", nAction, new CRect(0, 0, 0, 0), 0));
							}
							else if (record.getActionWithUserStockTable(d.m_nPageType)) {
								Pub.SetParam("PARAM_TITLE",
										m_arrButton[nIndex][0]);
								Pub.SetParam("PARAM_HQMENUACTION", nAction);
								// Column 3 is read only when the row has at least four entries.
								if (m_arrButton[nIndex].length >= 4)
									Pub.SetParam("PARAM_SORT",
											m_arrButton[nIndex][3]);
								record.setCommMenuToHq(
										Pub.parseInt(m_arrButton[nIndex][1]), nIndex,
										d.m_pDwRect);
								pTable.setStrReq((new StringBuilder(nAction)).toString());
							} else {
								pTable.onbtnClicked(new com.allaza.android.simple.base.Button(
										"", nAction, new CRect(0, 0, 0, 0), 0));
							}
						}
					}
				});
				m_ButtonLayout.addView(m_btn);
				pLayoutVector.addElement(m_btn);
			}
			// The scroll view exists exactly when there are more than three buttons, so this
			// choice matches the one made above.
			if (m_arrButton.length > 3&&pHorizontalScrollView!=null) {
				pHorizontalScrollView.setHorizontalScrollBarEnabled(false);
				pHorizontalScrollView.addView(m_ButtonLayout);
				this.addView(pHorizontalScrollView);
			} else {
				this.addView(m_ButtonLayout);
			}
		}
		// 老版的底部栏菜单
		if (pOldToolBar != null) {
			LinearLayout m_OldToolBarLayout = new LinearLayout(getContext());
			m_OldToolBarLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
					Rc.getTitleHeight()));
			m_OldToolBarLayout.addView(pOldToolBar);
			this.addView(m_OldToolBarLayout);
		}
	}

	// 切换Table
	public void changeToNextTable() {

	}

	public void setToolBar() {
		// Trade tables are checked first. A page type that is neither kind leaves m_arrButton as
		// it was.
		if (record.getActionWithTradeTable(d.m_nPageType)) {
			setTradeTableToolBar();
		} else if (record.getActionWithUserStockTable(d.m_nPageType)) {
			setHqTableToolBar();
		}
	}

	// 显示行情界面底部字符串
	public void setHqTableToolBar() {
		// Counts carriage-return characters (code 13) in PARAM_HQMENUBUTTONS to get the row count
		// for parseDealInfo. The parsed rows stay in d.m_pDwRect, because button clicks pass them
		// to setCommMenuToHq. An empty parameter leaves m_arrButton unchanged.
		String menubtnStr = Pub.GetParam("PARAM_HQMENUBUTTONS", true);
		if (!Pub.IsStringEmpty(menubtnStr)) {
			// 解析参数
			int row = Req.CharCount(menubtnStr, 13);
			d.m_pDwRect = Req.parseDealInfo(menubtnStr, row);
			m_arrButton = new String[d.m_pDwRect.length][4];
			for (int i = 0; i < d.m_pDwRect.length; i++) {
				// Columns 2 to 5 of each parsed row become button columns 0 to 3: caption, action,
				// an unnamed field and sort.
				m_arrButton[i][0] = d.m_pDwRect[i][2];
				m_arrButton[i][1] = d.m_pDwRect[i][3];
				m_arrButton[i][2] = d.m_pDwRect[i][4];
				m_arrButton[i][3] = d.m_pDwRect[i][5];
			}
		}
	}

	// 不同的菜单连接配置到不同的交易菜单界面
	public void setTradeTableToolBar() {
		// Maps the page type to a map key naming its button set; unlisted types fall to
		// "searchcommon". For some types the key depends on QuanShangID.
		String strActionBtn = "";
		switch (d.m_nPageType) {
		case 1063:
			strActionBtn = "fundduoguyibar";
			break;
		case 1064:
		case 1065:
		case 1066:
		case 1067:
			strActionBtn = "fundlicaibar";
			break;
		case 1071:
			strActionBtn = "searchstockinfo";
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
			strActionBtn = "searchcancel";
			break;
		case 2106:
			if (Rc.cfg.QuanShangID == 1100)
				strActionBtn = "queryzhijin";
			else
				strActionBtn = "searchcommon";
			break;
		case 2107:
			strActionBtn = "searchstock";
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
			strActionBtn = "searchcommon";
			break;
		case 2139:
			strActionBtn = "multmoneycollection";
			break;
		case 2146:
			strActionBtn = "searchmyinfo";
			break;
		case 2515:
		case 4160:
			strActionBtn = "fundfenhong";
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
			strActionBtn = "fundcancel";
			break;
		case 2524:
			strActionBtn = "fundzhuanhuan";
			break;
		case 2525:
			strActionBtn = "fundjingzhi";
			break;
		case 2526:
		case 2530:
		case 4161:
			strActionBtn = "fundkaihusearch";
			break;
		case 2533:
		case 2670:
		case 4159:
		case 4361:
			strActionBtn = "fundsearchfund";
			break;
		case 2602:
			strActionBtn = "funddingtou";
			break;
		case 2603:
			strActionBtn = "fundkedingtou";
			break;
		case 2607:
			strActionBtn = "fundyidingtou";
			break;
		case 2609:
		case 2610:
		case 2611:
		case 2613:
		case 2614:
			strActionBtn = "tradyijianbar";
			// For page 2613 with this parameter value the key stays empty, so the check at the end
			// leaves m_arrButton unchanged.
			if (d.m_nPageType == 2613 && Pub.GetParam("PARAM_YIJIAN_XIANSHI", false).equals("1120"))
				strActionBtn = "";
			break;
		case 2612:
			strActionBtn = "tradekaihubar";
			break;
		case 2616:
		case 3517:
		case 3518:
		case 3519:
			strActionBtn = "fundxianjinguanjia";
			break;
		case 2617:
			strActionBtn = "funddingshidinge";
			break;
		case 2654:
			if (Rc.cfg.QuanShangID != 2500)
				strActionBtn = "searchcancel";
			else
				strActionBtn = "searchcommon";
			break;
		case 2656:
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602
					|| Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
				strActionBtn = "searchcancel";
			else
				strActionBtn = "searchcommon";
			break;
		case 3502:
			strActionBtn = "tradebjhgtiqiangouhui";
			break;
		case 3503:
		case 3509:
			strActionBtn = "tradebjhgweituochaxun";
			break;
		case 3508:
			strActionBtn = "tradebjhgkexuanchanpin";
			break;
		case 3510:
			strActionBtn = "tradebjhgxuzhuozhongzhi";
			break;
		case 3511:
			strActionBtn = "tradebjhgdaeyuyuezhongzhi";
			break;
		case 3512:
			strActionBtn = "tradebjhgyuyuetiqiangouhui";
			break;
		case 3520:
			strActionBtn = "tianhuibaoxingkaihuigou";
			break;
		case 3521:
			strActionBtn = "tianhuibaobuzaixuzhuo";
			break;
		case 3522:
			strActionBtn = "tianhuibaotiqianhuigou";
			break;
		case 3523:
			strActionBtn = "tianhuibaotiqianhuigouyuyue";
			break;
		case 3524:
			strActionBtn = "tianhuibaodailiweituo";
			break;
		case 4007:
		case 4010:
			strActionBtn = "traderzrqcancel";
			break;
		case 4008:
			if (Rc.cfg.QuanShangID == 1100)
				strActionBtn = "traderzrqchaxunfund";
			else
				strActionBtn = "searchcommon";
			break;
		case 4009:
			if (Rc.cfg.QuanShangID == 1100)
				strActionBtn = "traderzrqchaxungupiao";
			else
				strActionBtn = "searchcommon";
			break;
		case 4028:
		case 4050:
		case 4056:
		case 4254:
			strActionBtn = "searchcancel";
			break;
		case 4084:
			strActionBtn = "traderzrqyybdxxcx";
			break;
		case 4085:
			strActionBtn = "traderzrqyyhycx";
			break;
		case 4117:
			strActionBtn = "searchinquirytellermoneybar";
			break;
		case 4351:
			strActionBtn = "funddianzihetong";
			break;
		case 20013:
		case 20050:
			strActionBtn = "searchcommon";
			break;
		case 20051:
		case 20052:
			strActionBtn = "fundotcchedan";
			break;
		case 20053:
			strActionBtn = "fundotcfenesearch";
			break;
		default:
			strActionBtn = "searchcommon";
			break;
		}
		// The map entry is split into rows whose columns give each button's caption and action.
		if (strActionBtn.length() > 0)
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
					.get(strActionBtn, 9));
	}

	/**
	 * function：设置按钮的选中,返回已选中的是哪个按钮
	 * */
	private int setBtnSelection(Button vCurSelBtn) {
		// Compares the clicked button's tag text with each index. Example: tag 2 matches at j = 2,
		// so 2 is returned, and on non-trade tables that button gets touch focus while every other
		// button is made unfocusable in touch mode. If no tag matches, the result is 0.
		int nIndex = 0;
		for (int j = 0; j < pLayoutVector.size(); j++) {
			if (vCurSelBtn.getTag().toString().equals((new StringBuilder())
					.append(j).toString())) {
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
	/**
	 * 产生权证的复选框
	 * */
	public LinearLayout TableCheckBox(int nHeight)		
	{
		// The layout and checkbox ids come from their hash codes. The initial checked state comes
		// from m_bSelected.
		LinearLayout m_CheckBoxLayout = newLinearLayout(0, 0);
		m_CheckBoxLayout.setLayoutParams(new LayoutParams(
				GetBodyWidth(), nHeight));
		m_CheckBoxLayout.setId(m_CheckBoxLayout.hashCode());	
		CheckBox tempCheckBox = new CheckBox(m_CheckBoxLayout.getContext());
		tempCheckBox.setId(tempCheckBox.hashCode());
		tempCheckBox.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		tempCheckBox.setChecked(m_bSelected);				
		tempCheckBox.setTextColor(Color.WHITE);
		tempCheckBox.setText("  仅显示申请展期合约");
		tempCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Stores "1" or "0" in PARAM_ZRT_ZANQIHEYUESETTING, then asks the table for a
				// fresh request.
				String tempStr;
				if(isChecked)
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
	 * 产生输入框
	 * */
    public LinearLayout TableEidtText()
    {
    	//加入输入代码编辑框。
    	Pub.GetParam("PARAM_ZRT_STOCKCODESETTING", true);
		// The row is a label plus an edit box; weight 1 makes the box fill the remaining width.
		LinearLayout m_EableLayout = newLinearLayout(0, 0);
		m_EableLayout.setLayoutParams(new LayoutParams(
				GetBodyWidth(), Rc.getTitleHeight()));
		m_EableLayout.setId(m_EableLayout.hashCode());	
		TextView m_TextName = newTextView("产品代码 ", Color.WHITE, record.m_nMainFont, LayoutParams.WRAP_CONTENT, 0);
		m_TextName.setId(m_TextName.hashCode());
		tztEditText m_EditStockCode = newEditText("", LayoutParams.WRAP_CONTENT,  Rc.getTitleHeight());
		 LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)m_EditStockCode.getLayoutParams();
		 lParams.topMargin = 5;
		 lParams.bottomMargin = 5;
		 lParams.leftMargin = 10;
		 lParams.weight = 1;
		 m_EditStockCode.setLayoutParams(lParams);
		m_EditStockCode.setId(m_EditStockCode.hashCode());	
		// Input is capped at 6 characters, so the "length >= 6" test in SetTextChanged fires only
		// on a full code.
		m_EditStockCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		SetTextChanged(m_EditStockCode);
		// Reset so that the first full code typed always triggers a request.
		m_sStockCode = "";
		m_EableLayout.addView(m_TextName);
		m_EableLayout.addView(m_EditStockCode);
		return m_EableLayout;
    }
    /**
	   * 设置监听事件,主要用于代码变化后重新刷新
	   * */
	  public void SetTextChanged(tztEditText editText)
	  {
	  	// On every change the text is written to PARAM_ZRT_STOCKCODESETTING, but the table reloads
	  	// only when the code reaches 6 characters and differs from the last one requested, or when
	  	// the box is emptied. Example: typing "60000" sends nothing, "600000" sends a request,
	  	// entering the same "600000" again sends none, and clearing the box sends one.
	  	// RefreshLayout runs after every change.
	  	editText.addTextChangedListener(new TextWatcher() {	
	  		public void onTextChanged(CharSequence s, int start, int before,
	  				int count) {
                      String strCode = editText.getText().toString();
                      Pub.SetParam("PARAM_ZRT_STOCKCODESETTING", strCode);
                  	  if(strCode != null && strCode.length() >= 6 && !strCode.equals(m_sStockCode))
                  	  {
                  		  m_sStockCode = strCode;
                  		  pTable.createReq(true);
                  	  }
                  	 else if(Pub.IsStringEmpty(strCode))
                  	 {
                  		 m_sStockCode = strCode;
		                  pTable.createReq(true);
	                 }
                  	  
                      RefreshLayout();
	  	       }

	  	         public void beforeTextChanged(CharSequence s, int start,
	  	                      int count, int after) {

	  	           }

	  	            public void afterTextChanged(Editable s) {}
	  	     });
	  }
	  /**
	   * Creates the strip only once, adding it at the current end of this layout's children; later
	   * calls only replace its data and colours.
	   */
	  private void onInitFixLineView(String[] pData,int[] pDataColor){
			if(_vFixLineView == null){
				_vFixLineView = new TztTableFixLineLayout(getContext());
				_vFixLineView.setLayoutParams(new LayoutParams(GetBodyWidth(), _nHqTableFixLineViewHeight));
				_vFixLineView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
				_vFixLineView.setBackgroundColor(Color.rgb(32, 32, 32));
				_vFixLineView.setViewWidthAndHeight(GetBodyWidth(), _nHqTableFixLineViewHeight);
				addView(_vFixLineView);
			}
			_vFixLineView.setData(pData,pDataColor);
		}
	  private TztTableFixLineListener pTztTableFixLineListener = new TztTableFixLineListener(){
		// Pushes the table's fixed-line data into the strip and reports it as handled; nCurFixLine
		// is ignored.
		public boolean OnFixLineData(String[] pData, int[] pDataColor,int nCurFixLine) {
			onInitFixLineView(pData,pDataColor);
			return true;
		}
	  };
}
