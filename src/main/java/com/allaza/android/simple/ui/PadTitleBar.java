/*
 * Draws and handles taps for the pad's top title bar. onInit sizes every icon's hit rectangle from
 * the image sizes and the PadViewGroup column widths. onDraw and onTouchEvent both switch on the
 * view group's page type, so each type draws and hit-tests the same rectangles. setQueryTitle
 * keeps the right-hand code text and a PadKeyboard up to date. A tap on the search box opens a
 * popup and starts a repeating 500 ms Refresh task; CancelEditTimer stops that task and clears the
 * text and the '|' marker that m_bShowLine adds in onDraw.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Refresh;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.layout.PadKeyboard;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.Keyboard;

public class PadTitleBar extends FormBase{
	
    private String m_sTitleLeft,m_sTitleMid;
    public  boolean m_bShowLine;
    protected String m_sInfoTitleMid;
    /**
     * Starts as "" rather than null because setQueryTitle reads its length and onDraw concatenates
     * it; CancelEditTimer sets it back to "".
     */
    private String m_sTitleRight ="";
    private Image m_imgSearchStock;
    private CRect m_rSearchStock;
    private Image m_imgLeftArrow;
    private Image m_imgRightArrow;
    private CRect m_rLeftArrow;
    private CRect m_rRightArrow;
    private Image m_imgDetailback;
    private CRect m_rDetailback;
    private Image m_imgInfoback;
    private CRect m_rInfoback;
    private Image m_imgF9F10Close;
    private CRect m_rF9F10CloseImg;
    /**
     * Kept so StartEditTimer and CancelEditTimer can cancel the running task; null while no timer
     * runs.
     */
    private Refresh EditTimer;
	private Image m_imgUserStockEdit;
	private CRect m_rEditUserStock;
	private PadViewGroup m_pPadViewGroup;
	/**
	 * Created lazily by setQueryTitle and reused unless bInit is passed as true.
	 */
	private PadKeyboard padkey;
	/**
	 * Set by setTitle and reset to 0 by onInit; onDraw and onTouchEvent switch on the view group's
	 * page type, not on this field.
	 */
	protected int m_nType;
	
	public PadTitleBar(Activity pActivity, View vView, int nPageType, CRect  pBodyRect){
		super(pActivity, vView, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		// onInit runs after the superclass has stored the view and body rect, because the layout
		// reads m_pView and the body size.
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		// IsBg is not read; background and foreground requests both go out without a link.
		this.createReqWithoutLink();
	}

	@Override
	public void onInit(){
		// The view passed to the constructor must be a PadViewGroup, or this cast throws
		// ClassCastException.
		m_pPadViewGroup = (PadViewGroup)m_pView;
		m_imgLeftArrow = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(),"tzt_leftarrow"));
		m_imgRightArrow = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(),"tzt_rightarrow"));
		m_imgSearchStock = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(),"tzt_searchstock"));
		m_imgUserStockEdit = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(),"tzt_userstockeditbg"));
		m_imgDetailback = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(),"tzt_arrowright"));
		m_imgInfoback = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(),"tzt_navbarbackbg"));
		m_imgF9F10Close = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(),"tzt_infoclose"));
		// paddh centers an icon vertically: for a 60-pixel body and a 40-pixel icon it is 10, so
		// the rect spans 10 to 50. Each icon below uses the same pattern.
		int paddh = (GetBodyHeight() - m_imgSearchStock.getHeight()) / 2;
		m_rSearchStock = new CRect(GetBodyWidth() - m_imgSearchStock.getWidth(), paddh,
				GetBodyWidth(), GetBodyHeight() - paddh);
		// Despite its name, nArrowCenter holds the width of the middle column between the stock
		// list and the right quote panel.
		int nArrowCenter = GetBodyWidth() - m_pPadViewGroup.PAGESTOCKLISTWIDTH - m_pPadViewGroup.RIGHTQUOTEWIDTH;
		int i = (GetBodyHeight() - m_imgLeftArrow.getHeight()) / 2;
		int strwidth = (int)getStringWidth("上证指数   1A0001");
		// The arrows sit 50 pixels outside a fixed sample label centered in the middle column.
		// With a 1280 body, a 300 list, a 280 right panel and a 200-pixel label, the column is
		// 700, the left arrow starts at 500 and the right arrow at 800.
		int x = m_pPadViewGroup.PAGESTOCKLISTWIDTH + (nArrowCenter - strwidth)/2 - 50;
		// Each arrow's hit area is five icon widths wide and the full bar height, far larger than
		// the icon drawn in its middle.
		m_rLeftArrow = new CRect(x, 0,
				x + m_imgLeftArrow.getWidth() * 5, GetBodyHeight());
		x = m_pPadViewGroup.PAGESTOCKLISTWIDTH + (nArrowCenter + strwidth) / 2 + 50;
		m_rRightArrow = new CRect(x, 0,
				x + m_imgRightArrow.getWidth() * 5, GetBodyHeight());
		paddh = (GetBodyHeight() - m_imgDetailback.getHeight()) / 2;
		// On small screens the detail back button sits at the far left; otherwise it is
		// right-aligned against the stock list column.
		if(m_pPadViewGroup.IsSmallScreen())
			m_rDetailback = new CRect(0,paddh, m_imgDetailback.getWidth(), GetBodyHeight() - paddh);
		else
			m_rDetailback = new CRect(m_pPadViewGroup.PAGESTOCKLISTWIDTH - m_imgDetailback.getWidth(), paddh,
						  m_pPadViewGroup.PAGESTOCKLISTWIDTH, GetBodyHeight() - paddh);
		paddh = (GetBodyHeight() - m_imgInfoback.getHeight()) / 2;
		m_rInfoback = new CRect( 0 , paddh, m_imgInfoback.getWidth(), GetBodyHeight() - paddh);
		paddh = ( GetBodyHeight() - m_imgUserStockEdit.getHeight() ) / 2;
		m_rEditUserStock = new CRect( 0, paddh, m_imgUserStockEdit.getWidth(), GetBodyHeight() - paddh);
		paddh = (GetBodyHeight() - m_imgF9F10Close.getHeight()) / 2;
		// The close area is two icon widths wide, measured in from the right edge.
		m_rF9F10CloseImg = new CRect(GetBodyWidth() - m_imgF9F10Close.getWidth() * 2, paddh,
				GetBodyWidth(), GetBodyHeight() - paddh);
		m_nType = 0;
	}

    /*判断坐标是否在标题范围*/
    public boolean InTitleBar(int x, int y)
    {
    	return m_pBodyRect.PtInRect(x,y);
    }
    
    public void setLeftMidTitle(String sTitleLeft, String sTitleMid){
    	m_sTitleLeft = sTitleLeft;
    	m_sTitleMid = sTitleMid;
    	repaint();
    }
    
    public void setMidTitle(String sTitleMid)
    {
    	m_sTitleLeft = "";
    	m_sTitleMid = sTitleMid;
    	repaint();
    }
    
    public void setInfoMidTitle(String sTitleMid){
    	m_sInfoTitleMid = sTitleMid;
    	repaint();
    }
    
    //设置报价右上角的股票代码, 同时更新软键盘
	public void setQueryTitle(View kb, Keyboard keyboard, String sTitle, boolean bInit){
		// A null title is ignored and leaves both the keyboard and the right title unchanged.
		if(sTitle != null){    			
			if(padkey == null || bInit)
				padkey = new PadKeyboard(Rc.m_pActivity, m_pView, kb, keyboard, 1512, m_pBodyRect);
			// Titles starting with a dot are passed whole to the keyboard and stored without
			// truncation or repaint; two literal values also trigger extra actions.
			if(sTitle.startsWith(".")){
				padkey.setText(sTitle);
				m_sTitleRight = sTitle;
				if(sTitle.toLowerCase().equals(".zztzt")){
					record.toPopupWindow(1626, null, null,  record.getViewGroup(m_pView));
				}
				else if(sTitle.toLowerCase().equals(".logcat".toLowerCase())){
					Rc.setPackageWithProguard(false);	
					record.ClosePopupWindow();
				}
			}
			else
			{
				// Other titles are cut to six characters.
				if(sTitle.length() > 6) 
					sTitle = sTitle.substring(0, 6);
				// A full six-character title stays until a shorter one arrives: with "600000"
				// shown, "600001" is ignored but "60" replaces it. CancelEditTimer resets the
				// title to "", which lets a new code in.
				if(m_sTitleRight.length() < 6 || sTitle.length() < 6){
					m_sTitleRight = sTitle;
					repaint();
					// The keyboard only receives titles of three or more characters.
					if(padkey != null && sTitle.length() >= 3)
						padkey.setText(sTitle);
				}
			}
		}
	}
	
	public String getQueryTitle(){
		return m_sTitleRight;
	}
	
	public void setTitle(int nType, String sTitleLeft, String sTitleMid){
		m_nType = nType;
		m_sTitleLeft = sTitleLeft;
		m_sTitleMid = sTitleMid;
    	repaint();
	}
	
	/**
	 * Does not repaint, so the cleared titles show only on the next draw.
	 */
	public void resetTitle(){
		m_sTitleLeft = "";
    	m_sTitleMid = "";
	}
     
    @Override
	public boolean onTouchEvent(MotionEvent nowevent) {
        // Every event returns true, including ACTION_DOWN; Android delivers the later ACTION_UP
        // only to a view that consumed the down.
        switch (nowevent.getAction()){
        case MotionEvent.ACTION_UP:
        	int x = (int) nowevent.getX();
        	int y = (int) nowevent.getY();
        	switch (m_pPadViewGroup.m_nPageType) {
			case 1:
				// The detail back area is tested first, so it wins where it overlaps an arrow
				// area.
				if(m_rDetailback.PtInRect(x, y)){
					m_pPadViewGroup.onKeyUp(KeyEvent.KEYCODE_BACK, null);
					return true;
				}
				// Taps in the gap between the arrows split at its midpoint: with the left area
				// ending at 600 and the right starting at 800, x from 600 to 700 counts as the
				// left arrow and 700 to 800 as the right. The gap test has no y check.
				if(m_rLeftArrow.PtInRect(x, y) || (x >= m_rLeftArrow.right && x <= (m_rLeftArrow.right + m_rRightArrow.left)/2)) {
					m_pPadViewGroup.SetStockDetailUpDown(19);
					return true;
				}
				if(m_rRightArrow.PtInRect(x, y) ||(x <= m_rRightArrow.left && x >= (m_rLeftArrow.right + m_rRightArrow.left)/2)) {
					m_pPadViewGroup.SetStockDetailUpDown(20);
					return true;
				}
				// Here the edit button responds only on large screens; on small screens the
				// default branch handles it.
				if(!m_pPadViewGroup.IsSmallScreen() && m_pPadViewGroup.IsUserStock()){
					if(m_rEditUserStock.PtInRect(x, y)){
						record.toPopupWindow(1518, null, null,  record.getViewGroup(m_pView));
						return true;
					}
				}
				break;
			case 2:
			case 3:
				// This branch does not return, so the shared search box test after the switch
				// still runs.
				if(Rc.IsInterface() && m_rInfoback.PtInRect(x, y))
					record.DoExit( record.getViewGroup(m_pView));
				break;
			case 4:
				// Unlike the shared test after the switch, this search hit passes m_rSearchStock
				// to the popup.
				if(m_rSearchStock != null && m_rSearchStock.PtInRect(x, y)){
					record.toPopupWindow(1512, null, m_rSearchStock,  record.getViewGroup(m_pView));
					StartEditTimer(this);
					return true;
				}
				if(m_rInfoback != null && m_rInfoback.PtInRect(x, y)){
					// A web view with history goes back one page; otherwise the tap acts as a
					// hardware back key.
					if(m_pPadViewGroup.m_vWebView != null && m_pPadViewGroup.m_vWebView.m_vCurWebView != null
							&& m_pPadViewGroup.m_vWebView.m_vCurWebView.canGoBack()){
						m_pPadViewGroup.m_vWebView.BackPage();
					}
					else {
						m_pPadViewGroup.onKeyUp(KeyEvent.KEYCODE_BACK, null);
					}
					return true;
				}
				if(m_rF9F10CloseImg != null && m_rF9F10CloseImg.PtInRect(x, y)){
					m_pPadViewGroup.onKeyUp(KeyEvent.KEYCODE_BACK, null);
					return true;
				}
				break;
			case 5:
			case 7:
				if(m_rInfoback.PtInRect(x, y))
					m_pPadViewGroup.onKeyUp(KeyEvent.KEYCODE_BACK, null);
				break;
			case 6:
				if(m_rInfoback.PtInRect(x, y))
					m_pPadViewGroup.SetHQToStockDetail(m_byteStockType);
				break;
			default:
				
				if(m_pPadViewGroup.IsSmallScreen() && m_pPadViewGroup.IsUserStock()){
					if(m_rEditUserStock.PtInRect(x, y)){
						record.toPopupWindow(1518, null, null,  record.getViewGroup(m_pView));
						return true;
					}
				}
				
				if(Rc.IsInterface() && m_rInfoback.PtInRect(x, y))
					record.DoExit( record.getViewGroup(m_pView));
				break;
			}
            //点击右侧搜索框
        	if(m_rSearchStock.PtInRect(x, y))
        	{
    		    // Every page type that did not return above reaches this test, so the search box
    		    // opens the popup and starts the edit timer on all of them.
    		    record.toPopupWindow(1512, null, null,  record.getViewGroup(m_pView));
    		    StartEditTimer(this);
        	}
            break;
		}
		return true;
	}
	
    @Override
    synchronized public void onDraw(Canvas canvas) {
		// The shared Graphics wrapper is pointed at this frame's canvas before drawing;
		// synchronized keeps this from running alongside another synchronized call on the same
		// bar.
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(false);
		Graphics g = m_pGraphics;
		try {
			//画标题背景
			DrawTitleBg(g);
			
			g.setColor(Color.WHITE);
			// Baseline that centers one line of text: a 60-pixel body and a 20-pixel font give y =
			// 38.
			int y = (GetBodyHeight() + GetFontHeight()) / 2 - 2;
			switch (m_pPadViewGroup.m_nPageType)
			{
			case 0:
				// Page type 0 shows the edit button only on small screens, the reverse of page
				// type 1.
				if(m_pPadViewGroup.IsSmallScreen() && m_pPadViewGroup.IsUserStock()){
					if(!m_imgUserStockEdit.isBitmapEmpty()) 
						g.drawImage(m_imgUserStockEdit, m_rEditUserStock.left, m_rEditUserStock.top, 0);
					g.drawString("编辑", m_rEditUserStock.left + m_rEditUserStock.Width()/2, y, Paint.Align.CENTER);
				}
				else if( 1501 == Rc.cfg.QuanShangID || Rc.cfg.QuanShangID == 2600)
					g.drawImage(m_imgInfoback, m_rInfoback.left, m_rInfoback.top, 0);
				if (Pub.IsStringEmpty(m_sTitleMid) == false){
					g.drawString(m_sTitleMid, GetBodyWidth() / 2, y,
							Paint.Align.CENTER);
				}
				break;
			case 1:
				if(!m_imgDetailback.isBitmapEmpty()) 
					g.drawImage(m_imgDetailback, m_rDetailback.left, m_rDetailback.top, 0);
				if (Pub.IsStringEmpty(m_sTitleLeft) == false && m_pPadViewGroup.PAGESTOCKLISTWIDTH > 0){
					g.drawString(m_sTitleLeft, m_pPadViewGroup.PAGESTOCKLISTWIDTH / 2, y,
							Paint.Align.CENTER);
				}
				if(!m_pPadViewGroup.IsSmallScreen() && m_pPadViewGroup.IsUserStock()){
					if(!m_imgUserStockEdit.isBitmapEmpty()) 
						g.drawImage(m_imgUserStockEdit, m_rEditUserStock.left, m_rEditUserStock.top, 0);
					g.drawString("编辑", m_rEditUserStock.left + m_rEditUserStock.Width()/2, y, Paint.Align.CENTER);
				}
				if(!m_imgLeftArrow.isBitmapEmpty())
					g.drawImage(m_imgLeftArrow, (m_rLeftArrow.left + m_rLeftArrow.right)/2, 
						(m_rLeftArrow.Height() - m_imgLeftArrow.getHeight()) /2, 0);
				if (Pub.IsStringEmpty(m_sTitleMid) == false){
					int i = GetBodyWidth() - m_pPadViewGroup.PAGESTOCKLISTWIDTH - m_pPadViewGroup.RIGHTQUOTEWIDTH;
				    // The middle title is centered between the two arrow hit areas, not on the
				    // bar.
				    int nArrowCenter = (m_rLeftArrow.right + m_rRightArrow.left)/2;
					g.drawString(m_sTitleMid,nArrowCenter, y, Paint.Align.CENTER);}
				if(!m_imgRightArrow.isBitmapEmpty())
					g.drawImage(m_imgRightArrow, (m_rRightArrow.left + m_rRightArrow.right)/2,
						(m_rRightArrow.Height() - m_imgRightArrow.getHeight()) /2, 0);
				break;
			case 2:
			case 3:
				if( 1501 == Rc.cfg.QuanShangID || Rc.cfg.QuanShangID == 2600)
					g.drawImage(m_imgInfoback, m_rInfoback.left, m_rInfoback.top, 0);
				if (Pub.IsStringEmpty(m_sTitleMid) == false){
					g.drawString(m_sTitleMid, GetBodyWidth() / 2, y,
							Paint.Align.CENTER);
				}
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				g.drawImage(m_imgInfoback, m_rInfoback.left, m_rInfoback.top, 0);
				if (Pub.IsStringEmpty(m_sTitleMid) == false){
					int i = GetBodyWidth() - m_pPadViewGroup.PAGESTOCKLISTWIDTH - m_pPadViewGroup.RIGHTQUOTEWIDTH;
					int nArrowCenter = (m_rLeftArrow.right + m_rRightArrow.left)/2;
					// When Rc.cfg.QuanShangID is 2101 on page type 4 the title is centered on the
					// whole bar instead.
					if(Rc.cfg.QuanShangID == 2101 && m_pPadViewGroup.m_nPageType == 4)
						nArrowCenter = GetBodyWidth()/2;
					g.drawString(m_sTitleMid,nArrowCenter , y, Paint.Align.CENTER);
				}
				break;
			default:
				break;
			}
			// The search rectangle is rebuilt on every draw from the current body size, so touch
			// tests use the geometry of the last frame drawn.
			int paddh = (GetBodyHeight() - m_imgSearchStock.getHeight()) / 2;
			m_rSearchStock = new CRect(GetBodyWidth() - m_imgSearchStock.getWidth(), paddh,
					GetBodyWidth(), GetBodyHeight() - paddh);
			if(!m_imgSearchStock.isBitmapEmpty()) {
				g.drawImage(m_imgSearchStock, m_rSearchStock.left, m_rSearchStock.top, 0);
				g.setColor(Pub.BlackColor);
				// The query text starts 30 pixels inside the search box, with '|' appended while
				// m_bShowLine is set.
				g.drawString(m_sTitleRight + (m_bShowLine ? "|" : ""), m_rSearchStock.left + 30, y, Paint.Align.LEFT);
			}
		} catch (Exception e) {
	    }
    }

	public void DrawTitleBg(Graphics g) {
		if(Pub.TitleBgImg != null)
		{
			int x= 0, i;
			// One extra tile is counted to cover the right edge: a 1280 body with 100-pixel tiles
			// draws 13, the last clipped at 1300. The x check skips a tile that would start at or
			// past the edge.
			int nCount = GetBodyWidth() / Pub.TitleBgImg.getWidth() + 1;
			for(i = 0; i < nCount; i++){
				if(x < GetBodyWidth()) {
					g.drawImage(Pub.TitleBgImg, x, 0, 0);
					x += Pub.TitleBgImg.getWidth();
				}
			}
		}
		else
		{	 		
	    	// Without a tile image the body rect is filled with the configured title colour.
	    	g.setColor(Rc.cfg.TitlebgColor);
			g.fillRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.Width(), m_pBodyRect.Height());
		}
	}
	
	public void StartEditTimer(FormBase formbase){
		// Restarting goes through CancelEditTimer, which also clears the right title and the line
		// flag.
		if(EditTimer != null) CancelEditTimer();
		EditTimer = new Refresh(formbase, 3, 0);
		long t = 500;
		// The task runs on the view group's shared timer, first after 500 ms and then every 500 ms
		// until cancelled.
		record. getViewGroup(m_pView).m_tTimer.schedule(EditTimer, t, t);
	}

	public void CancelEditTimer(){
		if(EditTimer != null){
			EditTimer.cancel();
			EditTimer = null;
		}
		m_bShowLine = false;
		m_sTitleRight = "";
		repaint();
	}
}
