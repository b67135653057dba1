/*
 * Builds the contents of a "more" pop-up menu as a grid of icon-and-label cells and turns a tap on
 * a cell into a page change. The constructor keeps the owning view group's m_vCommView, then
 * setPopMenu picks a configuration key from the page type and Rc.cfg.QuanShangID, looks up its
 * menu string and hands the parsed rows to initMenuView. Each cell carries its function number as
 * view id and its title as tag; the shared onClickListener reads both, dismisses the PopupWindow
 * registered through SetPopWnd, and routes through ChangePage to the canvas found by
 * GetCanvasInterface.
 */
package com.allaza.android.simple.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.ui.UserStockCanvas;

/**
 * 更多菜单
 */
public class TztPopWndMoreMenu extends LinearLayout {
	
    PopupWindow menuPop;
    PopupWindow pKeyBoardPop;
    /**
     * Holds either the canvas itself or a MyScrollView wrapping it; GetCanvasInterface unwraps the
     * latter.
     */
    private View m_pBaseView =  null;  //用于连接找到viewgroup，然后获取Canvans
    public TztPopWndMoreMenu(Context context, ViewGroupBase m_pView, int nPageType) {
		super(context);
		// The view must be stored before setPopMenu runs, because the grid it builds wires clicks
		// that reach the canvas through this field.
		m_pBaseView = m_pView.m_vCommView;		
		setPopMenu(nPageType);
	}
    
    public void initMenuView(String[][] toolbarBtnName) {
		setOrientation(LinearLayout.VERTICAL);
		// With no rows, only the orientation is set and no grid is added.
		if(toolbarBtnName == null || toolbarBtnName.length <= 0)
			return;
		// nRowCount starts as the number of cells per line, four when there are exactly four
		// items, and is later reused as the end index of the current line.
		int nRowCount = 3;//默认一行3个
		if(toolbarBtnName.length == 4)
			nRowCount++;
		// Lines are the item count divided by cells per line, rounded up: 7 items at 3 per line
		// give 2 full lines plus a remainder of 1, so 3 lines.
		int nColumeCount = toolbarBtnName.length / nRowCount;
		int nYuCount = toolbarBtnName.length % nRowCount;
		if(nYuCount != 0)
			nColumeCount++;
		int nRowStart = 0;
		// nRowSize keeps the original cells-per-line count, since nRowCount is advanced after each
		// line.
		int nRowSize = nRowCount;

		int nPadding = Rc.GetIns().Dip2Pix(5);
		setPadding(nPadding, 0, nPadding, 1);
		
		LinearLayout layoutMenu = new LinearLayout(getContext());
		layoutMenu.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layoutMenu.setPadding(0, nPadding * 4,
				0, nPadding * 4);
		layoutMenu.setGravity(Gravity.CENTER);
		layoutMenu.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < nColumeCount; i++) {
			LinearLayout layoutLine = new LinearLayout(getContext());
			layoutLine.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			layoutLine.setGravity(Gravity.CENTER);
			layoutLine.setOrientation(LinearLayout.HORIZONTAL);

			//加入普通按钮
			if(nRowStart < toolbarBtnName.length){
				// j and nRowStart start equal and advance together, so toolbarBtnName[nRowStart]
				// is row j; the loop stops at the end of the current line or of the items.
				for(int j = nRowStart; j < toolbarBtnName.length && j < nRowCount; j++){
					String[] toolbarStrings = toolbarBtnName[nRowStart];
					// Rows need a title, an icon name and a function number. Shorter rows are
					// skipped.
					if(toolbarStrings.length < 3){
						nRowStart++;
						continue;
					}
					
					LinearLayout layout = new LinearLayout(getContext());
					// Each cell starts at an equal share of the canvas width and weight 1 lets the
					// line spread them evenly.
					LayoutParams lParams = new LayoutParams(Rc.GetCanvasWidth()/nRowSize, LayoutParams.WRAP_CONTENT);
					lParams.weight = 1;
					layout.setLayoutParams(lParams);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setGravity(Gravity.CENTER);
					// The third field becomes the view id (function number) and the first the tag
					// (title); onClickListener reads both.
					layout.setId(Pub.parseInt(toolbarStrings[2]));
					layout.setTag(toolbarStrings[0]);
					layout.setOnClickListener(onClickListener);

					ImageView img = new ImageView(layout.getContext());
					img.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					img.setBackgroundResource(Pub.getDrawabelID(getContext(),
							toolbarStrings[1]));
					layout.addView(img);

					TextView textView = new TextView(getContext());
					textView.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					textView.setSingleLine();
					textView.setTextSize(Rc.GetIns().m_nHqFont);
					textView.setText(toolbarStrings[0]);
					textView.setTextColor(Pub.getColor(getContext(), "tzt_black"));
					layout.addView(textView);

					layoutLine.addView(layout);
					nRowStart++;
				}
			}
			
			//加入空白按钮凑位置
			if(i == nColumeCount-1){
				// The last line is padded with blank weighted cells so its cells keep the same
				// width: 7 items leave 1 real cell and 2 blanks.
				for (int j = 0; j < (nYuCount == 0 ? 0 : nRowSize - nYuCount); j++) {
					LinearLayout layout = new LinearLayout(getContext());
					LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lParams.weight = 1;
					layout.setLayoutParams(lParams);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setGravity(Gravity.CENTER);
					layoutLine.addView(layout);
				}				
			}
			
			// Line ends advance by one line's size. With 9 items the lines hold items 0-2, 3-5 and 6-8.
			nRowCount += nRowSize;//新加长度按一行的个数增长

			layoutMenu.addView(layoutLine);
		}
		
		this.addView(layoutMenu);
		
		// The background is set after the grid is attached to this view.
		layoutMenu.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_menu_bottom"));//设置背景
	}
    
	public void ChangePage(int funNum, boolean isSave){
		CanvasInterface c = GetCanvasInterface();
		if(c != null){
			// A UserStockCanvas runs GetStockFormGrid before the page is changed.
			if(m_pBaseView instanceof UserStockCanvas){
				((UserStockCanvas)m_pBaseView).GetStockFormGrid();
			}
			c.ChangePage(funNum, isSave);
		}
	}
	
	public CanvasInterface GetCanvasInterface() {
		if(m_pBaseView != null){
			View baseview = m_pBaseView;
			// A scroll wrapper is unwrapped to its inner view, which is then used as the canvas.
			if(m_pBaseView instanceof MyScrollView){
				MyScrollView myScrollView = (MyScrollView)m_pBaseView;
				baseview = myScrollView.m_pView;
			}
			if(baseview != null){
				return (CanvasInterface)baseview;
			}			
		}
		return null;
    }
	
	
	//设置PopupWindow
	public void SetPopWnd(PopupWindow popupWindow) {
		// The stored window is what onClickListener dismisses before opening the chosen page.
		if (popupWindow != null) {
			menuPop = popupWindow;
		}
		else {
			menuPop = null;
		}
	}
	
	/**
	 * Keeps the raw menu configuration string; it stays empty when the lookup returns nothing.
	 */
	String m_sPopMenu = "";
	private void setPopMenu(int nPageType) {
		String toolbarBtnName = "";
		// Maps the page type, and for some pages QuanShangID 2800, to the key of the menu
		// configuration.
		switch (nPageType) {
		case 1000:
			toolbarBtnName = "tzttoobarmenu2ninecell";
			break;
		case 1001:
		case 1516:
			toolbarBtnName = "tzttoolbarmenu2userstock";
			break;
		case 1009:
			if(Rc.cfg.QuanShangID == 2800){
				toolbarBtnName = "tzttoolbarmenu2recentvisit";
			}else{
				toolbarBtnName = "tzttoolbarmenu2userstock";
			}
			break;
		case 1012:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1193:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1209:
		case 1513:
			toolbarBtnName = "tzttoolbarmenu2paiming";
			break;
		case 1150:
		case 1151:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1634:
		case 1635:
		case 1636:
			toolbarBtnName = "tzttoolbarmenu2kuaidi";
			break;
		case 1194:
			if(Rc.cfg.QuanShangID == 2800){
				toolbarBtnName = "tzttoolbarmenu2dapan";
			}else{
				toolbarBtnName = "tzttoolbarmenu2paiming";
			}
			break;
		case 1205:
		case 1206:
			if(Rc.cfg.QuanShangID == 2800){
				toolbarBtnName = "tzttoolbarmenu2hotfocus";
			}else{
				toolbarBtnName = "tzttoolbarmenu2paiming";
			}
			break;
		case 1207:
			if(Rc.cfg.QuanShangID == 2800){
				toolbarBtnName = "tzttoolbarmenu2global";
			}else{
				toolbarBtnName = "tzttoolbarmenu2paiming";
			}
			break;
		case 1208:
		case 1505:
		{
			// Under QuanShangID 2800, the submenu follows PARAM_HQMENU_PAGETYPE; when that picks
			// nothing, the hot-focus or ranking menu is used.
			int nHQMENU_PAGETYPE = Pub.parseInt(Pub.GetParam("PARAM_HQMENU_PAGETYPE", false));
			if(Rc.cfg.QuanShangID == 2800){
				switch (nHQMENU_PAGETYPE) {
				case 1205:
				case 1206:
					toolbarBtnName = "tzttoolbarmenu2hotfocus";
					break;
				case 1207:
					toolbarBtnName = "tzttoolbarmenu2global";
					break;
				case 1194:
					toolbarBtnName = "tzttoolbarmenu2dapan";
					break;
				default:
					break;
				}
			}
			if(Pub.IsStringEmpty(toolbarBtnName)){
				if(Rc.cfg.QuanShangID == 2800){
					toolbarBtnName = "tzttoolbarmenu2hotfocus";
				}else{
					toolbarBtnName = "tzttoolbarmenu2paiming";
				}
			}
			break;
		}
		case 1287:
			if(Rc.cfg.QuanShangID == 2800){
				// Under QuanShangID 2800, a key is chosen here only after a trade login.
				if(Rc.isTradeLogined)
					toolbarBtnName = "tzttoolbarmenu2klinetradelogined";
			}else{
				toolbarBtnName = "tzttoolbarmenu2paiming";
			}
			break;
		case 1599:
			toolbarBtnName = "tzttoolbarmenu2kline";
			break;
		case 1979:
			toolbarBtnName = "tzttoolbarmenu2infomation";
			break;
		default:
			// Unlisted pages get the K-line menu only for QuanShangID 2800 pages with view flow;
			// all others get the ranking menu.
			if(Rc.cfg.QuanShangID == 2800 && Rc.cfg.ActionWithViewFlow(nPageType)){
				toolbarBtnName = "tzttoolbarmenu2kline";
			}else{
				toolbarBtnName = "tzttoolbarmenu2paiming";
			}
			break;
		}
		
		// The key is replaced by its configured menu string.
		toolbarBtnName = Rc.getMapValue().get(toolbarBtnName, 7);
		// Only a non-empty configuration builds the grid and is remembered for getPopMenu.
		if(!Pub.IsStringEmpty(toolbarBtnName)){
			String[][] moreMenuArray = Pub.SplitStr2Array(toolbarBtnName);
			initMenuView(moreMenuArray);
			m_sPopMenu = toolbarBtnName;
		}
	}
	
	public String getPopMenu(){
		return m_sPopMenu;
	}
	
	
	public OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The pop-up is closed before the page changes, so the menu does not stay over the new
			// page.
			if (v == null)
				return;
			//全部按钮项页面点击，取消弹出菜单显示，打开点击的页面，打开页面标题
			if (menuPop != null && menuPop.isShowing())
				menuPop.dismiss();
			
 			int index = v.getId();
 			String TabTitle = Pub.GetParam("PARAM_TITLE", true);
 			if(v.getTag() == null){
 				TabTitle = "";
 			}else{
 				TabTitle = v.getTag().toString();
 			}
			// Only titles longer than two characters are stored, e.g. a three-character title
			// becomes PARAM_TITLE while a two-character one does not.
			if (!Pub.IsStringEmpty(TabTitle)) {
				if (TabTitle.length() > 2) {
					Pub.SetParam("PARAM_TITLE", TabTitle);
				}
			}
			
 			switch (index) {
			case 1946://非沪深股票提示无F10
			{
				// F10 opens only for Hu/Shen stock types; others get a dialog and no page change.
				if(Rc.GetIns().IsHuShenStockType(FormBase.m_byteStockType)){
					ChangePage(index, true);
					break;
				}
				CanvasInterface c = GetCanvasInterface();
				if(c != null){
					c.startDialog(941, "", "此股票暂无图 表F10", 3);
				}
				break;
			}
			case 2103:
			case 2151:
				// Trade functions first record the current stock code as the trade stock so the
				// opened page starts with it.
				Rc.SetTradeStock(FormBase.m_StockCode);
				ChangePage(index, true);
				break;
			case 2104:
			case 2152:
			case 12319:
				Rc.SetTradeStock(FormBase.m_StockCode);
				ChangePage(index, true);
				break;
			default:
				ChangePage(index, true);
				break;
			}
			
		}
	};
}
