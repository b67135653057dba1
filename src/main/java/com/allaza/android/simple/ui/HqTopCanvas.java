/*
 * Draws the quote header strip for one security and handles taps on it. For ordinary stocks it
 * shows the large latest price with an add/remove-watchlist icon, the change and percentage
 * change, and two three-row columns of quote values; a sector column appears on the right when a
 * sector code exists. Fund types get a separate two-column layout. initData must run before onDraw
 * because drawing dereferences m_StockData and m_imgSelf. onDraw records the hit rectangles that
 * onTouchEvent tests; tapping the icon toggles the local watchlist and sends request 55, while
 * tapping the sector opens page 1505.
 */
package com.allaza.android.simple.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;

public class HqTopCanvas extends FormBase {
	
	/**
	 * Snapshot taken from record in initData; every draw routine reads its strings and colours
	 * from here.
	 */
	private StockData m_StockData;
	
	/**
	 * Left and right bounds of the quote-value area; onDraw resets them to 3 and body width minus
	 * 3 on each pass, then narrows m_nW by the sector image and moves m_nX past the price block.
	 */
	private int m_nX = 0, m_nW = 0;
	/**
	 * Tap targets rebuilt in each onDraw and null until the first draw; the sector rectangle is
	 * set back to null when no sector column is drawn.
	 */
	private CRect m_rSelfStockRect = null, m_rIndeustryRect = null;
	private Image m_imgIndustry;
	private Image m_imgSelf;
	public int fontColor = Pub.fontColor;
	/**
	 * Press flags set on ACTION_DOWN inside the matching rectangle and consumed on ACTION_UP, so
	 * an action fires only when both down and up land in the same rectangle.
	 */
	private boolean m_bSelf = false, m_bIndeustry = false;
	
	/**
	 * 1 when the stock was already in the local list (removal), 0 when it was not (addition);
	 * setData reads it while the request is built, so it must be set before sendData.
	 */
	private int m_nAddDelUserStock;
	
	/**
	 * Stores the page type and builds the sector image at once; stock data is not read until
	 * initData.
	 */
	public HqTopCanvas(Activity a, View view, int nPageType, CRect bodyRect) {
		super(a, view, bodyRect, nPageType, false);
		
		d.m_nPageType = nPageType;
		
		onInit();
	}

	@Override
	public void onInit() {
		// Square image sized to the body height minus 6, e.g. a 60px body gives 54x54.
		int h = GetBodyHeight()-6;
		m_imgIndustry = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(),
				"tzt_industry"), h, h);
	}

	@Override
	public void initData() {
		m_StockData = record.m_pStockData;
		
		// Label width plus 6px padding, rounded; a label wider than the image widens it (54x54
		// with a 70px label becomes 70x54), while a wide image with a narrow label is squared back
		// to its height.
		int w = (int)(m_pGraphics.stringWidth_pjl("板块指数", record.getHqFont())+6+0.5);
		int w1 = (int)(m_pGraphics.stringWidth_pjl("板块指数", record.getHqFont())+6+0.5);
		if(w < w1) {
			w = w1;
		}
		if(w > m_imgIndustry.getWidth()) {
			m_imgIndustry.transImage(w, m_imgIndustry.getHeight());
		}else if(m_imgIndustry.getHeight() < m_imgIndustry.getWidth() && w < m_imgIndustry.getHeight()) {
			m_imgIndustry.transImage(m_imgIndustry.getHeight(), m_imgIndustry.getHeight());
		}
		
		int nDrawableID = -1;
		// With an empty code, type -1 and an existing icon, the current icon is kept; otherwise
		// the delete icon is chosen when the stock is already in the local list and the add icon
		// when it is not.
		if(Pub.IsStringEmpty(m_StockData.getStock_Code()) && m_StockData.getStock_Type() == -1 && m_imgSelf != null) {
			nDrawableID = -1;
		} else {
			StockStruct st = new StockStruct(m_StockData.getStock_Code(), m_StockData.getStock_Type());
			if(record.ExistLocalSelfStock(st)) {
				nDrawableID = Pub.getDrawabelID(getContext(),
						"tzt_padquerydelstock");
			} else {
				nDrawableID = Pub.getDrawabelID(getContext(),
						"tzt_padqueryaddstock");
			}
		}
		
		if(nDrawableID != -1) {
			// Icon side is half the body height minus 6, e.g. 24 for a 60px body.
			m_imgSelf = new Image(Rc.m_pActivity, nDrawableID, GetBodyHeight()/2-6, GetBodyHeight()/2-6);
		}
	}
	
	@Override
	public void repaint() {
		super.repaint();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		int x = (int)event.getX();
		int y = (int)event.getY();
	
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			// Records which target the press began on; a press outside both clears both flags.
			if(m_rSelfStockRect != null && m_rSelfStockRect.PtInRect(x, y)) {
				
				m_bIndeustry = false;
				m_bSelf = true;
				
			}else if(m_rIndeustryRect != null && m_rIndeustryRect.PtInRect(x, y)) {
				
				m_bSelf = false;
				m_bIndeustry = true;
				
			}else {
				
				m_bSelf = false;
				m_bIndeustry = false;
				
			}
			
			break;
			
		case MotionEvent.ACTION_UP:
			
			// On release, only a target that was also pressed fires; releasing over the other
			// target clears that target's flag instead.
			if(m_rSelfStockRect != null && m_rSelfStockRect.PtInRect(x, y)) {
				
				m_bIndeustry = false;
				
				if(m_bSelf) {
					
					m_bSelf = false;
					// When Pub.IsNumLetter rejects the trimmed code, nothing is edited or sent.
					if(!Pub.IsNumLetter(m_StockData.getStock_Code().trim())) {
						break;
					}
					
					StockStruct st = new StockStruct(m_StockData.getStock_Name(), m_StockData.getStock_Code(), m_StockData.getStock_Type());
					// Loads the stored list first when the in-memory one is empty, so the
					// membership test below sees saved entries.
					if(Pub.IsVectorEmpty(Rc.m_vUserStock)) {
						record.InitLocalSelfStock();
					}
					// bExist is read before the edit, so the same value drives both the local
					// toggle and the add/remove choice sent to the server.
					boolean bExist = record.ExistLocalSelfStock(st);
					record.EditLocalSelfStock(bExist, st);
					
					// initData re-checks membership and swaps the icon between add and delete;
					// repaint shows the change.
					initData();
					repaint();
					
					//通知服务器增删自选股
					setAddDelUserStockReq(bExist);
					
					this.createReq(true);
				}
				
			}else if(m_rIndeustryRect != null && m_rIndeustryRect.PtInRect(x, y)) {
				
				m_bSelf = false;
				
				if(m_bIndeustry) {
					
					m_bIndeustry = false;
					String Code = m_StockData.getStock_IndustryCode();
					String Name = m_StockData.getStock_IndustryName();
					if(Pub.IsStringEmpty(Code)) {
						break;
					}
					
					// The sector becomes the form's current security with type 0, and the
					// parameters pass its title, menu action and code to page 1505.
					m_StockCode = Code;
					Log.i("liling", "FormBase.m_StockCode8="+m_StockCode);
					m_StockName = Name;
					m_byteStockType = 0;
					
					Pub.SetParam("PARAM_TITLE", m_StockName);
					Pub.SetParam("PARAM_HQMENUACTION", "20199");
					Pub.SetParam("PARAM_INFOSTRING", m_StockCode);
					Pub.SetParam("PARAM_MENU_PAGETYPE", "");
					record.getViewGroup(m_pView).getCanvasInterface(null).ChangePage(1505, false);
					
				}
				
			}else {
				
				m_bSelf = false;
				m_bIndeustry = false;
				
			}
			
			break;
			
		case MotionEvent.ACTION_MOVE:
			
			break;
			
		default:
			break;
		}
		
		// Every event is also handed to the base class, whose result is returned.
		return super.onTouchEvent(event);
	}
	
	@Override
	public void createReq(boolean IsBg) {
		createReqWithoutLink();
	}
	
	/**
	 * Sends action 55 as a background request; its body is built later in setData from
	 * m_nAddDelUserStock.
	 */
	public void setAddDelUserStockReq(boolean bExist) {
		m_nAddDelUserStock = bExist ? 1 : 0;
		
		Req req = new Req(55, 0, this);
		if (req != null) {
			req.IsBg = true;
			req.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception{
		int action = req.action;
		
		// Falls back to the form's own code and type when no stock data is loaded; the body key is
		// "code|type", e.g. "123|2" for code " 123 " and type 2.
		String stockcode = m_StockData == null ? m_StockCode : m_StockData.getStock_Code();
		int stockType = m_StockData == null ? m_byteStockType : m_StockData.getStock_Type();
		
		return record.setAddDellUserStock(req, stockcode.trim()+"|"+stockType, m_nAddDelUserStock, 0);
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Response handling is delegated to record, with this form passed as its target.
		int action = req.action;
		
		record.getAddDellUserStock(req, this);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	public synchronized void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);

		// Layout restarts on every draw, so repeated draws do not keep shrinking m_nW.
		m_nX = 3;
		m_nW = GetBodyWidth() - 3;
		
		setTrendStringStyle();
		
		m_pGraphics.setColor(m_StockData.getColor_NewPrice());
		
		// The fund branch is chosen by the form's m_byteStockType, not by the type stored in
		// m_StockData.
		if (record.IsOutFundStockType(m_byteStockType)) { //基金
			setGraphicsDefault();
			DrawOutFund(m_pGraphics, 0, 0);
		}else { //常见个股
			
			int w = 0;
			
			// The sector column is drawn only when the sector code is longer than 3 characters;
			// its width is taken from the right edge, and w then becomes half that width, the
			// column's centre offset.
			if(m_StockData.getStock_IndustryCode().length() > 3) {
				w = m_imgIndustry.getWidth();
				m_nW -= w;
				w /= 2;
				
				m_pGraphics.drawImage(m_imgIndustry, m_nW, (GetBodyHeight()-m_imgIndustry.getHeight())/2, Paint.Align.CENTER);
				// The sector tap target spans from the image's left edge to the body's right edge
				// over the full height.
				m_rIndeustryRect = new CRect(m_nW,0, GetBodyWidth(), GetBodyHeight());
				
				//板块指数
				m_pGraphics.SetTextSize(record.getHqFont());
				m_pGraphics.setColor(fontColor);
				
				// A name wider than the label is right-aligned at the image's right edge (m_nW +
				// 2w); a shorter one is centred over the image.
				if(m_pGraphics.stringWidth_pjl(m_StockData.getStock_IndustryName(), record.getHqFont()) > m_pGraphics.stringWidth_pjl(("板块指数"), record.getHqFont())) {
					m_pGraphics.drawString(m_StockData.getStock_IndustryName(), m_nW + w + w, 
							GetBodyHeight() / 2 - 3 - Graphics.GetHeight() / 2, Paint.Align.RIGHT);
				}else {
					m_pGraphics.drawString(m_StockData.getStock_IndustryName(), m_nW + w, 
							GetBodyHeight() / 2 - 3 - Graphics.GetHeight() / 2, Paint.Align.CENTER);
				}
				
				m_pGraphics.setColor(m_StockData.getColor_IndustryPriceRange());
				m_pGraphics.drawString(m_StockData.getStock_IndustryPriceRange(), m_nW + w, 
						GetBodyHeight() / 2 + 3 + Graphics.GetHeight(), Paint.Align.CENTER);
			}else {
				m_rIndeustryRect = null;
			}
			
			//最新价
			m_pGraphics.SetLineWidth(2);
			// The price is drawn at double font size with a 2px line width.
			m_pGraphics.SetTextSize(record.getHqFont() * 2);
			
			int x = 3;
			int y = Graphics.GetHeight() + 3;
			m_pGraphics.setColor(m_StockData.getColor_NewPrice());
			m_pGraphics.drawString(m_StockData.getStock_NewPrice(),
					x, y, Paint.Align.LEFT);
			
			// The icon sits one double-size space after the price; its tap rectangle adds 3px of
			// padding on each side.
			int newPriceWidth = (int)m_pGraphics.stringWidth_pjl(m_StockData.getStock_NewPrice()+" ", record.getHqFont()*2);
			m_pGraphics.drawImage(m_imgSelf, 
					newPriceWidth, y/2-m_imgSelf.getHeight()/2+9, Paint.Align.LEFT);
			m_rSelfStockRect = new CRect(newPriceWidth-3, 3, m_imgSelf.getWidth()+newPriceWidth+3, m_imgSelf.getHeight()+3+3 );
			// From here newPriceWidth is the right edge of price plus icon, and later the left
			// edge of the quote-value area.
			newPriceWidth += m_imgSelf.getWidth();
			
			//涨跌、涨跌幅
			setTrendStringStyle();
			y = GetBodyHeight()-(3+Graphics.GetHeight());
			m_pGraphics.setColor(m_StockData.getColor_UpDown());
			m_pGraphics.drawString(m_StockData.getStock_UpDown(), x, y, Paint.Align.LEFT);
			
			// The first column takes the larger of the price-plus-icon width and the
			// change-plus-percentage text with two spaces; the percentage is right-aligned to that
			// edge. E.g. 120 versus 140 puts the percentage's end and the value area's start at
			// 140.
			int w1 = Graphics.stringWidth(m_StockData.getStock_UpDown() + m_StockData.getStock_PriceRange() + "  ", record.getHqFont());
			
			if(newPriceWidth < w1) {
				newPriceWidth = w1;
			}

			m_pGraphics.setColor(m_StockData.getColor_PriceRange());
			m_pGraphics.drawString(m_StockData.getStock_PriceRange(), 
					newPriceWidth-m_pGraphics.stringWidth(m_StockData.getStock_PriceRange()), y, Paint.Align.LEFT);
			
			
			//==表盘信息==
			m_nX = newPriceWidth;
			DrawStock(m_pGraphics, m_nX, m_nW);
			
			// Feature tips need both tap targets, so drawing ends here when either is missing.
			if(m_rIndeustryRect == null || m_rSelfStockRect == null) {
				return;
			}
			if(record.m_pFeaturesTips[1])
				{
					CRect[] rect = new CRect[4];
					// rect[0] and rect[1] are the live tap rectangles, so widening the icon target
					// and lowering the sector target's top also changes what taps hit until the
					// next onDraw rebuilds them.
					rect[0] = m_rSelfStockRect;
					rect[0].left -= m_imgSelf.getWidth();
					rect[1] = m_rIndeustryRect;
					rect[1].top += m_imgIndustry.getHeight()/2;

					// The two anchors lie below the header: rect[2] at mid-canvas width, and
					// rect[3] 30px past the price width, a third of the way from the body bottom
					// to the tool bar, then lifted 10px.
					rect[2] = new CRect(record.m_nCanvasWidth / 2, m_pBodyRect.bottom + 10, 0, 0);
					setTrendStringStyle();
					rect[3] = new CRect((int) getStringWidth(m_StockData.getStock_NewPrice()) + 30,
							m_pBodyRect.bottom + (record.m_nCanvasHeight - m_pBodyRect.bottom
									- record.getViewGroup(m_pView).m_pToolBarRect.Height())/3, 0, 0);	
					rect[3].top -= 10;

					record.createFeaturesTipsImage(1, rect, m_pView);
					record.toShowFeaturesTips(d.m_nPageType, 1);
				}
			
			
		}
	}

	
	private void DrawStock(Graphics g, int startX, int endX)
	{
		// Two columns of three rows, h apart: w is the widest left-column string and w1 the widest
		// right one, and w2 splits the leftover span into three equal gaps. E.g. span 150..450
		// with w=w1=90 gives w2=40, left column at 190 and right column at 320.
		int x = startX;
		int y = 3;
		int h = GetBodyHeight() / 3;
		
		int lablewidth = g.stringWidth("额：");
		//取最宽string
		int w = g.stringWidth("额:" + m_StockData.getStock_TransactionAmount());
		int w1 = g.stringWidth("高:" + m_StockData.getStock_MaxPrice());
		if( w < w1 ) { w = w1; }
		w1 = g.stringWidth("低:" + m_StockData.getStock_MinPrice());
		if( w < w1 ) { w = w1; }
		w1 = g.stringWidth("开:" + m_StockData.getStock_StartPrice());
		int w2 = g.stringWidth("收:" + m_StockData.getStock_YesTodayPrice());
		if( w1 < w2 ) { w1 = w2; }
		w2 = g.stringWidth("时:" + m_StockData.getStock_Time());
		if( w1 < w2 ) { w1 = w2; }
		// When both columns together are wider than the span, w2 goes negative and the columns
		// shift left of startX.
		w2 = (endX - startX - w - w1) / 3;
		
		// Each value is drawn lablewidth to the right of its label's x.
		x += w2;
		
		//额
		g.setColor(Pub.GrayColor);
		g.drawString("额:", x, y);
		g.setColor(m_StockData.getColor_TransactionAmount());
		g.drawString(m_StockData.getStock_TransactionAmount(), x+lablewidth, y);

		//高
		y = h + 3;
		g.setColor(Pub.GrayColor);
		g.drawString("高:", x, y);
		g.setColor(m_StockData.getColor_MaxPrice());
		g.drawString(m_StockData.getStock_MaxPrice(), x+lablewidth, y);
		
		//低
		y = h * 2 + 3;
		g.setColor(Pub.GrayColor);
		g.drawString("低:", x, y);
		g.setColor(m_StockData.getColor_MinPrice());
		g.drawString(m_StockData.getStock_MinPrice(), x+lablewidth, y);
		
				
		int y2 = 3;
		x+=w+w2;
		//开
		g.setColor(Pub.GrayColor);
		g.drawString("开:", x, y2);
		g.setColor(m_StockData.getColor_StartPrice());
		g.drawString(m_StockData.getStock_StartPrice(), x+lablewidth, y2);

		//收
		y2 = h+3;
	
		g.setColor(Pub.GrayColor);
		
		g.drawString("收:", x, y2);
		g.setColor(m_StockData.getColor_YesTodayPrice());
	
		g.drawString(m_StockData.getStock_YesTodayPrice(), x+lablewidth, y2);

		//时
		y2 = h * 2 + 3;
		g.setColor(Pub.GrayColor);
		g.drawString("时:", x, y2);
		g.setColor(m_StockData.getColor_Time());
		g.drawString(m_StockData.getStock_Time(), x+lablewidth, y2);
	}
	
	
	/**
	 * Draws one column of amount, high and low, centred in the span when it is wider than the
	 * widest string, otherwise starting at startX.
	 */
	protected void DrawZhiShu(Graphics g, int startX, int endX)
	{
		int x = startX;
		int y = 3;
		int w = 0, w1 = 0;
		int lablewidth = g.stringWidth("额：");
		int h = GetBodyHeight() / 3;
		
		w = g.stringWidth("额:" + m_StockData.getStock_TransactionAmount());
		w1 = g.stringWidth("高:" + m_StockData.getStock_MaxPrice());
		if( w < w1 ) { w = w1; }
		w1 = g.stringWidth("低:" + m_StockData.getStock_MinPrice());
		if( w < w1 ) { w = w1; }
		
		if(endX - startX > w) {
			x += (endX - startX - w) / 2;
		}
		
		//额
		g.setColor(Pub.GrayColor);
		g.drawString("额:", x, y);
		g.setColor(m_StockData.getColor_TransactionAmount());
		g.drawString(m_StockData.getStock_TransactionAmount(), x+lablewidth, y);

		//高
		y = h + 3;
		g.setColor(Pub.GrayColor);
		g.drawString("高:", x, y);
		g.setColor(m_StockData.getColor_MaxPrice());
		g.drawString(m_StockData.getStock_MaxPrice(), x+lablewidth, y);

		//低
		y = h * 2 + 3;
		g.setColor(Pub.GrayColor);
		g.drawString("低:", x, y);
		g.setColor(m_StockData.getColor_MinPrice());
		g.drawString(m_StockData.getStock_MinPrice(), x+lablewidth, y);
	}

	/**
	 * Draws sell-one, buy-one and current volume in one column; when both width measures fit in
	 * half the span, the column is right-aligned to the span's midpoint.
	 */
	protected void DrawQHWP(Graphics g, int startX, int endX)
	{
		int lablewidth = g.stringWidth("现手：");
		int x = startX;
		int y = 3;
		int h = GetBodyHeight() / 3;
		
		//取最宽string
		int w = g.stringWidth("卖一:" + m_StockData.getStock_Sell1());
		int w1 = g.stringWidth("买一:" + m_StockData.getStock_Buy1());
		if( w < w1 ) { w = w1; }
		w1 = g.stringWidth("现手:" + m_StockData.getStock_NowVolume());
		if( w < w1 ) { w = w1; }
		w1 = g.stringWidth( m_StockData.getStock_Buy1Vol());
		int w2 = g.stringWidth(m_StockData.getStock_Sell1Vol());
		if( w1 < w2 ) { w1 = w2; }
		if(w < (endX - startX)/2 && w1 < (endX - startX)/2) {
			x = (endX - startX)/2 + startX - w;
			int x2 = startX + (endX - startX)/2;
		}else {
			int x2 = x + w + g.stringWidth("  ");
		}
		
		
		//卖一
		g.setColor(Pub.GrayColor);
		g.drawString("卖一:", x, y);
		g.setColor(m_StockData.getColor_Sell1());
		g.drawString(m_StockData.getStock_Sell1(), x+lablewidth, y);

		//买一
		y = h + 3;
		g.setColor(Pub.GrayColor);
		g.drawString("买一:", x, y);
		g.setColor(m_StockData.getColor_Buy1());
		g.drawString(m_StockData.getStock_Buy1(), x+lablewidth, y);

		//现手
		y = h * 2 + 3;
		g.setColor(Pub.GrayColor);
		g.drawString("现手:", x, y);
		g.setColor(-22016);
		g.drawString(m_StockData.getStock_NowVolume(), x+lablewidth, y);
				
		// The volume column starts after the label plus the wider of the two prices, plus 9px.
		x+=lablewidth+Math.max(g.stringWidth(m_StockData.getStock_Sell1()), g.stringWidth(m_StockData.getStock_Buy1()))+9;
		//卖一手数
		y = 3;		
		g.drawString(m_StockData.getStock_Sell1Vol(), x, y);

		//买一手数
		y = h + 3;		
		g.drawString(m_StockData.getStock_Buy1Vol(), x, y);
	}

	/**
	 * startX and endX are unused; the layout comes from the body size. Money funds show the name
	 * in the left half and two yield rows on the right; other funds show name and net value on the
	 * left and weekly and monthly change on the right.
	 */
	private void DrawOutFund(Graphics g, int startX, int endX)
	{
		boolean bHuoBi = record.IsHuoBiOutFundStockType(m_byteStockType);
		int lablewidth = g.stringWidth("基金名称") + 6;
		int x = 3;
		int y = getFontHeight();
		if(bHuoBi) {
			y = GetBodyHeight() / 2 - y / 2;
			g.setColor(Pub.GrayColor);
			g.drawString("基金名称", x, y);
			g.setColor(-22016);
			int w = (int)getStringWidth(m_StockData.getStock_Name(), record.getMainFont());
			// A name wider than the room left in its half-width column is split at half its
			// character count into two lines, half a font height above and below y. E.g. 10
			// characters split into 0..5 and 5..10.
			if(w > GetBodyWidth()/2 - (x + lablewidth)) {
				int nPos = m_StockData.getStock_Name().length()/2;
				String[] name = {m_StockData.getStock_Name().substring(0, nPos), 
						m_StockData.getStock_Name().substring(nPos, m_StockData.getStock_Name().length())};
				g.drawString(name[0], x+lablewidth, y-getFontHeight()/2);
				g.drawString(name[1], x+lablewidth, y+getFontHeight()/2);
			}else {
				g.drawString(m_StockData.getStock_Name(), x+lablewidth, y);
			}
			
			//第二列
			x += GetBodyWidth() / 2;
			y = (GetBodyHeight() / 2 - getFontHeight()) / 2;
			g.setColor(Pub.GrayColor);
			g.drawString("万份收益", x, y);
			g.setColor(Pub.GrayColor);
			g.drawString(m_StockData.getStock_wfsy(), x+lablewidth, y);
				
			//第二行
			y += (GetBodyHeight() - getFontHeight()) / 2;
			g.setColor(Pub.GrayColor);
			g.drawString("七日年化", x, y);
			g.setColor(-22016);
			g.drawString(m_StockData.getStock_7rnhsy(), x+lablewidth, y);
		}else {
			y = (GetBodyHeight() / 2 - getFontHeight()) / 2;
			//第一行
			g.setColor(Pub.GrayColor);
			g.drawString("基金名称", x, y);
			g.setColor(-22016);
			int w = (int)getStringWidth(m_StockData.getStock_Name(), record.getMainFont());
			if(w > GetBodyWidth()/2 - (x + lablewidth)) {
				int nPos = m_StockData.getStock_Name().length()/2;
				String[] name = {m_StockData.getStock_Name().substring(0, nPos), 
						m_StockData.getStock_Name().substring(nPos, m_StockData.getStock_Name().length())};
				g.drawString(name[0], x+lablewidth, y-getFontHeight()/2);
				g.drawString(name[1], x+lablewidth, y+getFontHeight()/2);
			}else {
				g.drawString(m_StockData.getStock_Name(), x+lablewidth, y);
			}
			
			//第二行
			y += (GetBodyHeight() - getFontHeight()) / 2;
			g.setColor(Pub.GrayColor);
			g.drawString("基金净值", x, y);
			g.setColor(m_StockData.getColor_NewPrice());
			g.drawString(m_StockData.getStock_NewPrice(), x+lablewidth, y);
			x += GetBodyWidth() / 2;
			y = (GetBodyHeight() / 2 - getFontHeight()) / 2;
			//第二列
			g.setColor(Pub.GrayColor);
			g.drawString("周涨幅", x, y);
			g.setColor(m_StockData.getColor_Stock_weekupflow());
			// Values in this column sit only three quarters of the label width to the right, since
			// these labels are one character shorter.
			g.drawString(m_StockData.getStock_weekupflow(), lablewidth*3/4+x, y);
			//第二行
			y += (GetBodyHeight() - getFontHeight()) / 2;
			g.setColor(Pub.GrayColor);
			g.drawString("月涨幅", x, y);
			g.setColor(m_StockData.getColor_Stock_monthupflow());
			g.drawString(m_StockData.getStock_monthupflow(), lablewidth*3/4+x, y);
		}

		// The watchlist icon is right-aligned with 6px margin; its tap target runs from the icon's
		// left edge to the body's right edge over the full height.
		m_pGraphics.drawImage(m_imgSelf, 
				GetBodyWidth()-6-m_imgSelf.getWidth(), GetBodyHeight()/2-m_imgSelf.getHeight()/2, Paint.Align.LEFT);
		m_rSelfStockRect = new CRect(
				GetBodyWidth()-6-m_imgSelf.getWidth(), 0, GetBodyWidth(), GetBodyHeight());
	}
	
}
