/*
 * Builds a pad-screen information panel for the current stock: a top bar of tab buttons over a
 * body area that shows either a configured web page or a page built by the page manager. The
 * constructor runs onInit, which first calls setToolBar to choose the button rows and the
 * m_bOnlyWeb mode, then builds the views; LoadVipNews then fills the body for the selected tab.
 * Button clicks, ResizePage and the optional enlarge button all act on the body view held in
 * ViewLayout, and the selected button is kept in m_vCurSelBtn.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.PageManager;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;

import java.util.Vector;

public class TztPadStockWebInfo  extends LayoutBase {
	LinearLayout ButtonLayout;
	LinearLayout ViewLayout;
	CRect m_rMainRect;
	private Button m_vCurSelBtn;		// 控件
	
	WebLayout pOnlyWebLayout;
	Button pButtonUpDown;
	/**
	 * Set only by setToolBar; it decides whether button tags hold row indexes (web mode) or page
	 * types.
	 */
	boolean m_bOnlyWeb = false;//是否单独是webview
	boolean m_bBigPage = false;//资讯页大页面显示
	/**
	 * Field initializers run after the superclass constructor returns and before onInit, so record
	 * and m_pView are read once the base class has finished constructing.
	 */
	PageManager manager = record.getViewGroup(m_pView).manager;
	
	public TztPadStockWebInfo(Activity activity, View v, int nPageType,CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType,false);
		// onInit must run before LoadVipNews because it fills m_arrButton and selects the first
		// button, which LoadVipNews reads.
		onInit();
		
		LoadVipNews();
	}
	
	@Override
	public void createReq(boolean IsBg) {
		createReqWithoutLink();
	}
	
	@Override
	public void createBackReq(boolean IsInit) {
		super.createBackReq(IsInit);
	}
	
	@Override
	public void onInit() {
		// setToolBar must run before any view is built, because m_bOnlyWeb and m_arrButton decide
		// the whole layout below.
		removeAllViews();

		setToolBar();
		
		LinearLayout topLayout=new LinearLayout(getContext());
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_toolbarbg"));//设置背景
		ButtonLayout=new LinearLayout(getContext());
		// The button strip leaves one line height of width free for the enlarge button at the
		// right.
		ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-record.getLineHeight(),record.getLineHeight()));
		topLayout.addView(ButtonLayout);
		if(m_bOnlyWeb){
			//如果是单独的资讯web页面，需要添加上下放大缩小按钮
			pButtonUpDown=new Button(getContext());
			LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lpLayoutParams.gravity = Gravity.RIGHT;
			lpLayoutParams.setMargins(0, 0, 0, 0);
			pButtonUpDown.setLayoutParams(lpLayoutParams);
			pButtonUpDown.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_infotitleup"));
			pButtonUpDown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles between normal and enlarged info page, swaps the arrow icon to
					// match, and asks the PadViewGroup to lay out page 1511 for the new size.
					m_bBigPage = !m_bBigPage;
					pButtonUpDown.setBackgroundResource(Pub.getDrawabelID(TztPadStockWebInfo.this.getContext(), m_bBigPage?"tzt_infotitledown":"tzt_infotitleup"));
					// 如果放大按钮：现在是大页面，PadView切换资讯页面布局
					((PadViewGroup)record.getViewGroup(m_pView)).getLevel2Rect(1511,m_bBigPage);
				}
			});
			topLayout.addView(pButtonUpDown);
		}
		addView(topLayout);
		
		ViewLayout=new LinearLayout(getContext());
		ViewLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()-record.getLineHeight()));
		ViewLayout.setBackgroundColor(m_bOnlyWeb?Color.WHITE:Pub.BgColor);
		addView(ViewLayout);
		
		pLayoutVector = new Vector<Button>(); // 定义控制集

		// The body rectangle is the panel minus the top bar, e.g. an 800x600 body with a 40-pixel
		// line height gives 800x560.
		m_rMainRect = new CRect(0,0,GetBodyWidth(),GetBodyHeight()-record.getLineHeight());

		for(int i = 0; i < m_arrButton.length; i++) {
			final Button m_btn = new Button(getContext());

			LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			lpLayoutParams.gravity = Gravity.CENTER;
			lpLayoutParams.setMargins(i==0?0:m_nBorderPadding, 0, 0, 0);
			m_btn.setLayoutParams(lpLayoutParams);
			m_btn.setFocusable(true);
			m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_bottombtnbarbg"));
			m_btn.setTextColor(Pub.fontColor);
			// In web mode the tag is the row index, used later to pick the URL column; otherwise
			// it is the row's page type, used as the switch value in LoadVipNews.
			m_btn.setTag(m_bOnlyWeb?i:m_arrButton[i][1]);//如果是单独放入
			m_btn.setText(m_arrButton[i][0]);

			// 第一个按钮选中
			if (i == 0) {
				m_vCurSelBtn = m_btn;
				m_btn.setSelected(true);
			}

			m_btn.setOnClickListener(new Button.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Clears selection and focus on every tab so only the clicked one ends up
					// selected before the body is reloaded.
					for (int k = 0; k < pLayoutVector.size(); k++) {
						pLayoutVector.elementAt(k).setFocusable(true);
						pLayoutVector.elementAt(k).clearFocus();
						pLayoutVector.elementAt(k).setSelected(false);
					}
					m_vCurSelBtn = m_btn;
					m_btn.requestFocus();
					m_btn.setSelected(true);
					LoadVipNews();
				}
			});
			ButtonLayout.addView(m_btn);
			pLayoutVector.addElement(m_btn);
		}
	}
	
	public void LoadVipNews() {
		int index;
		int nPageType = 1511;//资讯大页面
		if (m_vCurSelBtn == null) {
			index = 0;
		} else {
			// The tag is a row index in web mode and a page type otherwise.
			index = Pub.parseInt(m_vCurSelBtn.getTag().toString());			
		}
		View v = null;
		if(m_bOnlyWeb){
			String url = FormatUrl(m_arrButton[index][2]);
			// The first load publishes the URL through PARAM_HTTPServer, then builds and requests
			// a WebLayout; later tab changes reuse that layout and only load the new URL.
			if(pOnlyWebLayout == null){
				Pub.SetParam("PARAM_HTTPServer", url);
				pOnlyWebLayout = new WebLayout(Rc.m_pActivity,
						record.getViewGroup(m_pView),
								nPageType, m_rMainRect);
				pOnlyWebLayout.createReq(false);
				ViewLayout.removeAllViews();
				ViewLayout.addView(pOnlyWebLayout);
			}else{
				pOnlyWebLayout.loadUrl(url);
			}
		}else{
			switch (index) {
			case 1511:
				// When QuanShangID is 1701, page 1560 is opened in place of 1511.
				if(Rc.cfg.QuanShangID == 1701){
					v = manager.createPage(Rc.m_pActivity, record
							.getViewGroup(m_pView),1560, m_rMainRect,
							false, true);
				}else{
					v = manager.createPage(Rc.m_pActivity, record
							.getViewGroup(m_pView), nPageType, m_rMainRect,
							false, true);
				}
				break;
			case 1252:
				LoadL2DDJK();
				break;
			case 1255:
				LoadL2ZJLXPad();
				break;
			}
			// The body is replaced only when a page was created.
			if (v != null) {
				ViewLayout.removeAllViews();
				ViewLayout.addView(v);
			}
		}
	}
	
	public void LoadL2DDJK(){
		
	}
	
	public void LoadL2ZJLXPad(){
		
	}

	// 自己定义一套工具栏
	@Override
	public void setToolBar() {
		String strKey;
		if (((PadViewGroup) record.getViewGroup(m_pView)).isGeGuStock()){
			strKey = "tztpadstockwebinfo";
		}else{
			strKey = "tztpadindexwebinfo";
		}
		String strButton =  Rc.getMapValue().get(strKey, 1);
		// Any configured button string for this key switches the panel into web mode.
		if(!Pub.IsStringEmpty(strButton)){
			m_bOnlyWeb = true;
		}else{
			strButton = "最新要闻,1511,|";
			// The extra rows are added only when isEqualTouZiTangRight holds and the stock type is
			// a quoted-5 or index type.
			if(isEqualTouZiTangRight()
					&& (Rc.GetIns().IsQuoted5StockType(FormBase.m_byteStockType) 
							|| Rc.GetIns().IsIndexStockType(FormBase.m_byteStockType))){
				strButton += "大单监控,1252||";
				strButton += "资金流向,1255||";
			}
		}
		m_arrButton = Pub.SplitStr2Array(strButton);
	}
	
	//增加权限判断，如果增加权限配置：所有按钮都显示
	public boolean isEqualTouZiTangRight(){
		// True for QuanShangID 1000 through 1099 inclusive.
		if(Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100)
			return true;
		else
			return false;
	}
	
	// 工具栏按钮选择
	protected int setBtnSelection(Button vCurSelBtn) {
		int nBtnCount = 0;
		for (int i = 0; i < pLayoutVector.size(); i++) {
			// Tags are compared with the loop index as text, so a match needs index tags; with no
			// match the method returns 0.
			if (vCurSelBtn.getTag().toString().equals(i + "")) {
				nBtnCount = i;
				// 如果是交易条码不获得焦点
				if(!record.getActionWithTradeTable(d.m_nPageType)){
					pLayoutVector.elementAt(i).setFocusableInTouchMode(true);
					pLayoutVector.elementAt(i).requestFocus();	
				}
			} else {
				pLayoutVector.elementAt(i).setFocusableInTouchMode(false);
			}
		}
		return nBtnCount;
	}
	
	@Override
	public void ResizePage(CRect rect, String StockCode) {
		// The code "1021" is replaced by the F10info URL with the stock code filled in, so a
		// non-empty value is forwarded below.
		if(StockCode.equals("1021")){
			StockCode = FormatUrl(Rc.getMapValue().get("F10info", 1));
		}
		
		// Resizes only when the height changed or a non-empty code or URL was given, then forwards
		// the new rectangle to the canvas of the body's first child.
		if(rect.Height() != GetBodyHeight() || !Pub.IsStringEmpty(StockCode)){
			m_pBodyRect = rect;
			ViewLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()-record.getLineHeight()));
			((PadViewGroup) record.getViewGroup(m_pView)).getCanvasInterface(ViewLayout.getChildAt(0)).ResizePage(rect, StockCode);
		}
	}
	
	public String FormatUrl(String url){
		// Replaces every "######" with the current stock code, e.g. "a?c=######" with code 600000
		// gives "a?c=600000"; URLs without it are returned unchanged.
		if(url.indexOf("######") >= 0){
			return url.replace("######", FormBase.m_StockCode);
		}
		return url;
	}
	
	/**
	 * Needs web mode, since pButtonUpDown is created only when m_bOnlyWeb is true.
	 */
	public void setButtonUpDown(boolean bUp){
		m_bBigPage = bUp;
		pButtonUpDown.setBackgroundResource(Pub.getDrawabelID(this.getContext(), m_bBigPage?"tzt_infotitledown":"tzt_infotitleup"));
	}
}
