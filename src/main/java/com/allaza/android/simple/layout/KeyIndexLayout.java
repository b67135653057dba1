/*
 * Draws a horizontal strip of key-index tiles from the table shared in
 * record.m_InternationalCriticalIndex. Row 0 of that table is not shown, and each later row
 * becomes one KeyIndexView. createReq sends action 20401 only on certain home pages, or reuses the
 * shared data on the first call once it has loaded. setData fills in the request fields. getData
 * parses the answer in getZhishu, which saves the table, the market list and the column indices
 * back into the shared record before the page redraws. initData grows or shrinks the tiles to
 * match the table, and clicking a tile opens that stock on page 1600.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.TztLog;

public class KeyIndexLayout extends LayoutBase {

    /**
     * Holds one tile per table row from row 1 on, in the same order as the child views added to
     * this layout.
     */
    private KeyIndexView[] gridview;

    /**
     * Column positions inside each table row. They start at fixed defaults in onInit and can be
     * overridden by the server answer in getZhishu.
     */
    private int m_nNewPriceIndex;
    private int m_nStockNameIndex;
    private int m_nStockCodeIndex;
    private int m_nUpDownIndex;
    private int m_nUpDownPIndex;
    private int m_nTotalMIndex;
    /**
     * Set by each KeyIndexView constructor to two font heights plus three paddings. onInit reads
     * it for the strip height after the tiles exist; if no tile is built, it stays 0.
     */
    public int m_topheight = 0;

    /**
     * Cleared on the first createReq, so the cached-data shortcut there is tried at most once.
     */
    public boolean m_bFirstReq = true;

    public KeyIndexLayout(Activity context, View pView, CRect cRect, boolean bShowTopBar) {
        super(context, pView, cRect, Pub.m_nStartHomePage, bShowTopBar);
        setGravity(Gravity.CENTER);
        d.m_nPageType = Pub.m_nStartHomePage;

        // The refresh timer is not started when QuanShangID is 2700. createBackReq and getData can
        // still start it later.
        if (Rc.cfg.QuanShangID != 2700 && RefreshTimer == null
                && Rc.CanRefreshTimer(d.m_nPageType)) {
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
        onInit();
    }

    /**
     * Defaults: name 0, up/down percent 1, price 2, up/down 3, total 4, code 5.
     */
    @Override
    public void onInit() {
        
        m_nNewPriceIndex = 2;
        m_nStockNameIndex = 0;
        m_nStockCodeIndex = 5;
        m_nUpDownIndex = 3;
        m_nUpDownPIndex = 1;
        m_nTotalMIndex = 4;

        setPadding(0, 0, 0, 0);
        setOrientation(LinearLayout.HORIZONTAL);

        d.m_pDwRect = record.m_InternationalCriticalIndex.m_pDwRect;
        d.m_pMarket = record.m_InternationalCriticalIndex.m_pMarket;
        // Keeps the code column inside row 0. For example, if row 0 has 5 columns,
        // m_nStockCodeIndex drops from 5 to 4.
        if (d.m_pDwRect != null && d.m_pDwRect.length > 0
        		&& m_nStockCodeIndex >= d.m_pDwRect[0].length)
			m_nStockCodeIndex = d.m_pDwRect[0].length - 1;
        gridview = new KeyIndexView[d.m_pDwRect.length - 1];
        for (int i = 1; i < d.m_pDwRect.length; i++) {
            gridview[i - 1] = new KeyIndexView(getContext());
            // Rows without a matching entry in the market array get market type "0" instead of an
            // entry from the array.
            gridview[i - 1].setValue(d.m_pDwRect[i][m_nStockNameIndex], d.m_pDwRect[i][m_nNewPriceIndex],
                    d.m_pDwRect[i][m_nStockCodeIndex], i - 1 >= d.m_pMarket.length ? "0" : d.m_pMarket[i - 1],
                    d.m_pDwRect[i][m_nUpDownIndex],
                    d.m_pDwRect[i][m_nUpDownPIndex]);
            // The argument 1 is only a floor. KeyIndexView.setWidth widens each tile to fit its
            // text.
            gridview[i - 1].setWidth(1);
            this.addView(gridview[i-1]);
        }
        this.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_zhishubg"));
        // The strip's height is m_topheight, which the tile constructors set in the loop above.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, m_topheight);
        this.setLayoutParams(lp);

    }

    /**
     * Reads the shared table again and copies the market array, so later changes to the record's
     * array do not reach d.m_pMarket.
     */
    @Override
    public void initData() {
        d.m_pDwRect = record.m_InternationalCriticalIndex.m_pDwRect;
        d.m_pMarket = record.m_InternationalCriticalIndex.m_pMarket.clone();

        KeyIndexView[] tmp = null;
        // tmp holds one view per data row, reusing existing views. Surplus views
        // are removed below.
        if (d.m_pDwRect != null && gridview.length != (d.m_pDwRect.length - 1)) {
            // The new array is one slot per data row, and existing views are copied up to the
            // smaller count. Example: 3 tiles and a 6-row table give nLen=5 and nCopy=3, so slots
            // 3 and 4 are made in the loop below.
            int nLen = d.m_pDwRect.length - 1;
            int nCopy = nLen;
            if(gridview.length < d.m_pDwRect.length - 1)
            	nCopy = gridview.length;
        	tmp = new KeyIndexView[nLen];
            System.arraycopy(gridview, 0, tmp, 0, nCopy);
        } else {
            tmp = gridview.clone();
        }

        for (int i = 0; i < tmp.length; i++) {
        	// Slots at or past the old tile count are new and must be added as child views before
        	// they are filled.
        	if(i >= gridview.length){
        		tmp[i] = new KeyIndexView(getContext());
        		this.addView(tmp[i]);
        	}
            tmp[i].setValue(d.m_pDwRect[i + 1][m_nStockNameIndex],
            		d.m_pDwRect[i + 1][m_nNewPriceIndex],
            		d.m_pDwRect[i + 1][m_nStockCodeIndex],
                    i >= d.m_pMarket.length ? "0" : d.m_pMarket[i], d.m_pDwRect[i + 1][m_nUpDownIndex],
                    d.m_pDwRect[i + 1][m_nUpDownPIndex]);
            tmp[i].setWidth(1);
        }
        // When the table shrinks, for example from 5 tiles to 3 rows, tiles at index 4 and then 3
        // are removed from the layout, working from the end.
        if(tmp.length < gridview.length ){
        	for(int i = gridview.length-1;i > tmp.length - 1;i--){
        		this.removeView(gridview[i]);
        	}
        }
        gridview = tmp;
        
        repaint();
    }
    
    /**
     * The first call skips the network when the shared index data has already loaded. Otherwise
     * action 20401 is sent only if the hosting main page is type 1000 or 2004. With no host
     * canvas, it is sent only if the start home page is 1000 and m_bUIInterface is set.
     */
    @Override
    public void createReq(boolean IsBg) {
    	
    	if(  m_bFirstReq){
    		m_bFirstReq = false;
    		if( record.m_InternationalCriticalIndex.getReqDataSuccessed()  )
        	{
    			createReqWithoutLink();
        		return ;
        	}
    	}
    	if( m_pView != null && record. getViewGroup (m_pView) !=null &&  record. getViewGroup (m_pView) .getCanvasInterface( null ) != null){
    		int mainpagetype=record. getViewGroup (m_pView).getCanvasInterface( null ).getPageType();
    		if(mainpagetype == 1000||mainpagetype == 2004 ){
    			Req req = new Req( 20401 , 0,this);
                req.IsBg = IsBg;
                req.sendData();
    		}
    	}else  if (Pub.m_nStartHomePage == 1000 && Rc.cfg.m_bUIInterface){
    		Req req = new Req( 20401 , 0,this);
            req.IsBg = IsBg;
            req.sendData();
    	}
    	
    }
    

    /**
     * Makes sure the refresh timer runs, then sends the same request as createReq.
     */
    @Override
    public void createBackReq(boolean IsBg) {
        if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType)){
            StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
        createReq(IsBg);
    }

    /**
     * Requests up to 100 rows starting at 0 and asks for market numbers in the NewMarketNo form.
     * Any exception while filling fields is ignored, and null is returned in every case.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StartPos","0");
            req.SetString("MaxCount","100");
            req.SetString("DeviceType", "0");
            // Grid and, when the password check has passed, LogVolume are added only for
            // QuanShangID 1000 or 1001.
            if (req.action == 20401 && (Rc.cfg.QuanShangID == 1000 || Rc.cfg.QuanShangID == 1001) ) {
                req.SetString("Grid", "");
                if( Rc.isPWChecked )
                {
                    req.SetString("LogVolume", record.m_sLogVolume);
                }
            }
            req.SetString("NewMarketNo", "1");
           
        } catch (Exception e) {

        }
        return null;
    }
    
 
    /**
     * The parsed table goes into the record before dealAfterGetData, so redraws triggered from
     * there see the new data.
     */
    @Override
    public synchronized void getData(Req req) throws Exception {
        record.WriteInternationalCriticalIndex(getZhishu(req));

        //获取到数据之后的处理
        dealAfterGetData(req);

        // Error -202008 logs out every session and shows dialog 941 with the server message when
        // there is one.
        if (req.errorNo == -202008) {
            record.setAllLgoinExit(m_pView);
            if (!Pub.IsStringEmpty(req.errorMsg)){
                startDialog(941, "", req.errorMsg, 2);
            }
        }
        
        if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType))
            StartRefreshTimer(this, record.m_nHQRefreshTime);
    }

    /**
     * Returns the raw grid text, with "DeviceType=" and the market list appended when the answer
     * has one. It returns "" when there is no usable data.
     */
    public String getZhishu(Req req) throws Exception {
        int nmax = req.Ans.GetInt("MaxCount");
        d.m_nMaxCount = nmax;
        int nRecOut = req.Ans.GetInt("ErrorNo");
        d.m_nAnsCount = nRecOut;
        String tempString = ""; 
        // The answer's ErrorNo field serves as the row count here, so zero or a negative count
        // means no rows.
        if (nRecOut <= 0) {
            return tempString;
        }

        tempString = req.Ans.GetString("Grid");
        if (tempString == null || tempString.equals(""))
            return "";

        String[][] tmp = Req.parseDealInfo(tempString, nRecOut);
        // Tables with no rows, or whose first row has fewer than 5 columns, are rejected before
        // the shared record is touched.
        if (tmp.length < 1 || tmp[0].length < 5)
            return "";

        record.m_InternationalCriticalIndex.setReqDataSuccessed();
        record.m_InternationalCriticalIndex.m_pDwRect = tmp;

        String DeviceType = req.Ans.GetString("DeviceType");
        String DeviceType2 = req.Ans.GetString("NewMarketNo");
        // NewMarketNo takes precedence over DeviceType. Either value is split on '|' into one
        // market entry per tile.
        if (DeviceType2 != null && !DeviceType2.equals("")) {
        	d.m_pMarket = Pub.StringToArray(DeviceType2, '|');
        	record.m_InternationalCriticalIndex.m_pMarket = d.m_pMarket.clone();
            tempString += "DeviceType=" + DeviceType2;
        } else if (DeviceType != null && !DeviceType.equals("")) {
        	d.m_pMarket = Pub.StringToArray(DeviceType, '|');
        	record.m_InternationalCriticalIndex.m_pMarket = d.m_pMarket.clone();
            tempString += "DeviceType=" + DeviceType;
        }

        // Each index reads its answer field, with the current value passed as the second argument.
        m_nNewPriceIndex = req.Ans.GetInt("newpriceindex",m_nNewPriceIndex);
        m_nStockNameIndex=req.Ans.GetInt("stocknameindex",m_nStockNameIndex);
        m_nStockCodeIndex=req.Ans.GetInt("stockcodeindex",m_nStockCodeIndex);
        m_nUpDownIndex=req.Ans.GetInt("updownindex",m_nUpDownIndex);
        m_nUpDownPIndex=req.Ans.GetInt("updownpindex",m_nUpDownPIndex);
        m_nTotalMIndex=req.Ans.GetInt("totalmindex",m_nTotalMIndex);
        
        // Copied into the shared record so other users of that record see the same column layout.
        record.m_InternationalCriticalIndex.m_nNewPriceIndex=m_nNewPriceIndex;
        record.m_InternationalCriticalIndex.m_nStockNameIndex=m_nStockNameIndex;
        record.m_InternationalCriticalIndex.m_nStockCodeIndex=m_nStockCodeIndex;
        record.m_InternationalCriticalIndex.m_nUpDownIndex=m_nUpDownIndex;
        record.m_InternationalCriticalIndex.m_nUpDownPIndex=m_nUpDownPIndex;
        record.m_InternationalCriticalIndex.m_nTotalMIndex=m_nTotalMIndex;
        return tempString;
    }

    /**
     * Uses createReqWithoutLink for the follow-up after data is handled.
     */
    @Override
    public void doDealAfterGetData(int nAction) {
    	createReqWithoutLink();
    }

    /**
     * One two-line tile. The top line shows the name on the left and the price on the right. The
     * bottom line shows the code on the left, the up/down value in the center and the up/down
     * percent on the right. The price and both up/down values are tinted by the up/down sign.
     */
    private class KeyIndexView extends TextView {

        public Graphics m_pGraphics = new Graphics();

        /**
         * Flat color. onDraw overwrites it on every draw according to QuanShangID.
         */
        int PColor = 0xffffff;
        int UpColor;
        int DownColor;

        String m_sName;
        String m_sCode;
        String m_sStockType;
        String m_sNewPrice;
        String m_sUd;
        String m_sUdb;
        int m_nColor;

        int m_nInnerPadding;

        public KeyIndexView(Context context) {
            super(context);

            // Only QuanShangID 1501 takes the up and down colors from Pub; every other ID uses the
            // fixed values.
            if (1501 == Rc.cfg.QuanShangID) {
                UpColor = Pub.UpPriceColor;
                DownColor = Pub.DownPriceColor;
            } else {
                UpColor = 0xcd0d0d;
                DownColor = 0x009933;
            }

            m_sName = "";
            m_sCode = "";
            m_sStockType = "";
            m_sNewPrice = "";
            m_sUd = "";
            m_sUdb = "";
            m_nColor = PColor;
            m_nInnerPadding = m_nBorderPadding;
            // Writes the outer layout's m_topheight, so every tile sets the same height for the
            // strip.
            m_topheight = Graphics.GetHeightBySize(record.getMainFont()) + Graphics.GetHeightBySize(record.getHqFont()) + m_nInnerPadding*3;
            this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,m_topheight));
            this.setMinimumWidth(GetBodyWidth()/2);
            // Clicking a tile makes its stock current in FormBase, fills the stock list from the
            // shared table if none exists, records the stock as recent and opens page 1600.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FormBase.m_StockCode = m_sCode;
                    Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);//保存当前查看个股
                    FormBase.m_StockName = m_sName;
                    FormBase.m_byteStockType = Pub.parseInt(m_sStockType);
                    
                    try {
                    	if(record.m_pStockCodeList == null && record.m_InternationalCriticalIndex.m_pDwRect != null){
                    		record.setStockList(record.m_InternationalCriticalIndex.m_pDwRect, d.m_pMarket);
                    	}
					} catch (Exception e) {
					}
                    record.addRecentStock(new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType));
                    ChangePage(1600, true);
                }
            });


        }


        /**
         * Called from onInit and initData with one table row and its market entry.
         */
        public void setValue(String name, String newPrice, String code, String sStockType,
                             String ud, String udb) {

            TztLog.e("StockType","Stockname="+name+"Stockcode="+code+"StockType="+sStockType);
            m_sName = name.trim();
            // Keeps only the text after the first '.', unless the '.' is at position 0. For
            // example, "ab.cd" becomes "cd".
            if(m_sName.indexOf('.')>0)
                m_sName = m_sName.substring(m_sName.indexOf('.')+1);

            m_sCode = code;
            // A market value that does not parse to a positive number leaves the previous stock
            // type, which is initially "".
            if( Pub.parseInt(sStockType) >0 )
                m_sStockType = sStockType;
            m_sNewPrice = newPrice;
            m_sUd = ud;
            m_sUdb = udb;

            // A positive up/down value picks UpColor, a negative one DownColor, and zero or
            // unparsable text the flat color. An empty value keeps the previous color.
            if (m_sUd != null && m_sUd.length()>0) {
                try {
                    double value = Double.parseDouble(ud);
                    m_nColor = (value>0 ? UpColor : (value<0 ? DownColor : PColor));
                } catch (Exception e) {
                    m_nColor = PColor;
                }
            }

            setGravity(Gravity.CENTER);
            postInvalidate();
        }

        /**
         * The result is the widest of three needs plus three paddings. The bottom widths are
         * doubled because the up/down text is centered, so each half of the tile must hold half of
         * it plus the text beside it.
         */
        @Override
        public void setWidth(int pixels) {
            m_pGraphics.m_paint.setFakeBoldText(true);
            int topwidth = Graphics.stringWidth(m_sName+m_sCode+"   ", record.getMainFont())+m_nInnerPadding*2;
            m_pGraphics.m_paint.setFakeBoldText(false);

            int bottomwidth1 = Graphics.stringWidth(m_sUd, record.getHqFont());
            int bottomwidth2 = bottomwidth1/2 + Graphics.stringWidth(m_sNewPrice+"    ", record.getHqFont()) + m_nInnerPadding;
            int bottomwidth3 = bottomwidth1/2 + Graphics.stringWidth(m_sUdb+"    ", record.getHqFont()) + m_nInnerPadding;

            if (pixels < topwidth) pixels = topwidth;
            if (pixels < bottomwidth2 * 2) pixels = bottomwidth2 * 2;
            if (pixels < bottomwidth3 * 2) pixels = bottomwidth3 * 2;

            pixels = pixels + m_nInnerPadding*3;

            super.setWidth(pixels);
        }

        /**
         * The flat color is chosen here on every draw: QuanShangID 1005 gets white, and all other
         * IDs get 0x333333.
         */
        @Override
        protected void onDraw(Canvas canvas) {

            int x = m_nInnerPadding;
            int y;

            if (Rc.cfg.QuanShangID == 1005) {
                PColor = 0xffffff;
            } else {
                PColor = 0x333333;
            }


            m_pGraphics.SetCanvas(canvas);
            m_pGraphics.SetTextSize(record.getMainFont());
            m_pGraphics.m_paint.setFakeBoldText(true);
            m_pGraphics.setColor(PColor);
            // The first baseline is one main-font height plus padding down. The second baseline
            // adds the same height again, read before the switch to the quote font.
            y = Graphics.GetHeight() + m_nInnerPadding;
            m_pGraphics.drawString(m_sName, x, y, Paint.Align.LEFT);

            x = getWidth()-m_nInnerPadding*2;
            m_pGraphics.setColor(m_nColor);
            m_pGraphics.drawString(m_sNewPrice, x, y, Paint.Align.RIGHT);

            m_pGraphics.m_paint.setFakeBoldText(false);

            // Bottom-line positions use m_nBorderPadding rather than the inner padding. Both are
            // equal unless m_nBorderPadding changes after construction.
            x = m_nBorderPadding;
            y += (Graphics.GetHeight() + m_nInnerPadding);
            m_pGraphics.SetTextSize(record.getHqFont());
            m_pGraphics.setColor(PColor);
            m_pGraphics.drawString(m_sCode, x, y, Paint.Align.LEFT);

            x = getWidth()/2;
            m_pGraphics.setColor(m_nColor);
            m_pGraphics.drawString(m_sUd, x, y, Paint.Align.CENTER);

            x = getWidth() - m_nBorderPadding*2;
            m_pGraphics.setColor(m_nColor);
            m_pGraphics.drawString(m_sUdb, x, y, Paint.Align.RIGHT);
        }
    }
}
