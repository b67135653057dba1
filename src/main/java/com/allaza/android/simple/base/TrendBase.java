/*
 * Draws the price, volume and m_rZjlx panels of a trend chart on a form, with their frames, axis
 * labels, indicator buttons, info text and a selection cross-hair, laid out differently for phone
 * and pad and per page type. CalculatRect splits the body into the three rectangles, and the
 * Draw*Frame methods rebuild them on demand when they are null. Left-axis labels come from
 * m_sLeftDataLable slots 0-4 (price), 5-7 (volume) and 8-10 (m_rZjlx). Info text comes from a
 * two-row dealinfo array whose columns are split into consecutive segments by m_nRealTimeLen.
 * Every drawn coordinate is shifted by nDeltaX/nDeltaY.
 */
package com.allaza.android.simple.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;

/**
 * Holds the layout rectangles, label arrays and colour settings shared by all the drawing methods;
 * most fields are public and are set from outside before drawing.
 */
public class TrendBase extends FormBase  {
	/**
	 * Field initializers run after super returns, so m_nDownPriceColor first gets its declared
	 * value and is then replaced only for QuanShangID 1500. initLeftDataLable must run here
	 * because getLeftWidth and the label drawers index m_sLeftDataLable without a null check.
	 */
	public TrendBase(Activity	 pActivity,  View pView , int nType ,CRect pBodyRect){
		super(pActivity, pView ,pBodyRect,  nType, false );
		switch(Rc.cfg.QuanShangID){
			case 1500:
				m_nDownPriceColor=Pub.DownPriceColor;
				break;
			default:break;
		}
		initLeftDataLable();
	}
		
	/**
	 * Eleven slots: 0-4 are the price axis from top to bottom, 5-7 volume and 8-10 m_rZjlx.
	 * DrawPriceFrame parses slot 0 as the maximum and slot 2 as the opening value.
	 */
	public void initLeftDataLable(){	
		m_sLeftDataLable=new String[]{
		"0.00","0.00","0.00","0.00","0.00",
		"0.00","0.00","0.00","0.00","0.00","0.00"
		};
	}
	public boolean		m_bIsJczb=false;//是否有技术指标
	public boolean		m_bIsDpcw=false; //是否是大盘窗口
	public boolean		m_bIsShowJczb=false;//是否显示技术指标
	/**
	 * X of the selected point before nDeltaX is added; DrawShowLine draws the vertical cross line
	 * here.
	 */
	public int			m_nSelXPos;
	/**
	 * Y of the horizontal cross line; a negative value turns off that line and its price tag in
	 * DrawShowLine.
	 */
	public int			m_nTechYPos;
	public Image		m_imgIndicatebtn;
	public	boolean		m_bReqAllData=true;//是否重新请求数据            
	public  int  		m_nPanKouType; 					//是否是盘口
	public  int  		m_nStartPos=0;					//开始指标位置
	public  int  		m_nEndtPos=0;					//结束指标位置
	public  int  		m_nPanKouIndex=-1; //盘口指标位置	
	public 	int 		m_nPoints=2;
	public  long		m_lMaxVolume=0;//记录最大的成交量
	public  long		m_lMaxPrice=0;//记录最大的价格
	public  long		m_lMinPrice=0;//记录最小的价格	
	/**
	 * Together with m_lLableMinPrice, maps m_nTechYPos linearly onto a price across m_rPrice.
	 */
	public  long		m_lLableMaxPrice=0;//标注显示的最大价
	public  long		m_lLableMinPrice=0;//标注显示的最小价
	public int		 	m_nLocalStockType; //本地股票信息
	public	boolean		m_bShowPanKou;//盘口面板是否显示	
	public long			m_lYesterdayClosePrice;
	public long			m_lTodayOpenPrice;	
	/**
	 * nDeltaX and nDeltaY are added to nearly every x and y passed to pGraphics, so the whole
	 * chart can be shifted without recomputing the rectangles.
	 */
	public int			nDeltaX;
	public int			nDeltaY;
	public int			nPaintTimes=0;
	public int			fontColor=Pub.fontColor;

    public String [] 			m_sLeftDataLable; //坐标值	
    /**
     * Passed with m_nPoints to Pub.LongToString to format the price under the horizontal cross
     * line.
     */
    public int 					m_lMultiples;
    public String [][]			m_dealinfo;
    public CRect 				m_rPrice;		//价格矩型
    public CRect 				m_rVolume;		//成交量矩型
    public CRect 				m_rZjlx;		//资金流向矩型	    
    public int 					m_nAnsCount;	//应答数据包个数，按股票类型不同请求的应答分类
    public String []			m_sBottomDateLable; //坐标值
    public int    				m_nIndicate;	//技术指标索引
    /**
     * DrawRechCircle writes index 0 (the button above the price panel) and index 1 (the button
     * between price and volume), so the array needs at least two elements.
     */
    public CRect []				m_rIndicatebtn;
	public CRect []				m_rIndicateItem;	//记录每个显示项的矩形区域
	/**
	 * Segment lengths over the dealinfo columns: [0] fills the box in DrawShowLine, [1] the top
	 * info line, [2] the line between price and volume, and the remaining columns the m_rZjlx
	 * line. For example {4,3,2} gives columns 0-3, 4-6, 7-8 and 9 onward.
	 */
	public int[] 				m_nRealTimeLen;
	/**
	 * Relative width of each time zone; the column lines and time labels divide the panel width in
	 * proportion to these values over their sum.
	 */
	public int []				m_nQuJianLen;//记录每个时区的时间间隔
	/**
	 * Text colour per dealinfo column, indexed the same way as the columns.
	 */
	public int[] 				m_infocolor;
	public int 					m_nMaxCount; //记录显示数据的个数
	/**
	 * Read only by formatZjlxStr, which acts on the values 10000 and 100000000.
	 */
	public int 					m_lZjlxMultiples;
	public int					m_nSelIndex; 
	public final int  			LeftDataLen=8; //坐标轴数据位数  

	//颜色
	public int			   		m_nVolumeUpPriceColor=0xffffaa00;	
	public int					m_nUpPriceColor=Pub.UpPriceColor;;				  //(上涨)
    public int 					m_nDownPriceColor=0xffff;      	                      //(下跌)
    public int             		m_nYellowColor=0xffff00;                              //黄色
    public int 					m_nPurpleColor=0xff00ff;                              //紫色
    public int 					m_nBlueColor=0x8000;
    public int 					m_nGreenColor=0x8000;
    public int 					m_nWhiteColor=0xffffff;                               //白色
	/**
	 * Zero means no tap recorded yet; doubleTouchDown and doubleTouchUp use this and
	 * m_lSecondClickTime as a small state machine.
	 */
	public long m_lFirstClickTime=0;//记录首次按屏的时间
	public long m_lSecondClickTime=0;//记录再次按屏的时间	

	/**
	 * On pad only. The first down stores its time. The second down stores its time, and if it
	 * comes within 500 ms (say at 1000 and 1300 ms, 300 ms apart) it reports a double tap unless
	 * m_bMotion is set. If the gap is 700 ms instead, that tap becomes the new first tap. Once
	 * both times are set, further downs do nothing until doubleTouchUp clears them.
	 */
	public void doubleTouchDown()
    {
    	if(Rc.cfg.IsPhone){
    		return ;
    	}
    	
    	if(m_lFirstClickTime==0){
			m_lFirstClickTime=System.currentTimeMillis();
		}else 
		if(m_lSecondClickTime==0){
			m_lSecondClickTime=System.currentTimeMillis();
			if((m_lSecondClickTime-m_lFirstClickTime)<500){//双击手势
				if( !m_bMotion )
				{	((PadViewGroup)m_pView).setTrendDoubleClick();
				}	
			}else{//不是双击手势，清零，重新计时
				m_lFirstClickTime=System.currentTimeMillis();
				m_lSecondClickTime=0;
			}
		}
    }
	/**
	 * Clears only after a second tap was recorded, so a lone first tap keeps its time and can
	 * still pair with the next down.
	 */
	public void doubleTouchUp() {
		if(Rc.cfg.IsPhone) return ;
		
		if(m_lSecondClickTime!=0){
			m_lFirstClickTime=0;
			m_lSecondClickTime=0;
		}
	}
	/**
	 * Nulling the three rectangles makes the Draw*Frame methods call CalculatRect again, so the
	 * layout is rebuilt after initData for the new size.
	 */
	public void doubleTouchResize(){
		if(Rc.cfg.IsPhone) return ;
		
		this.m_rZjlx = null;	
		this.m_rPrice = null;
		this.m_rVolume = null;
		initData();
		this.setScrollRect();
		this.repaint();
	}
	
	/**
	 * On pad, a request whose IsBg is false switches the view group's load button. On phone, when
	 * record.m_bShowNewHq is set and the page is neither 1606 nor 1627, the top quote is repainted
	 * with 1600 for pages 1003 and 1605 and with 1601 for all others.
	 */
	@Override
	public void doDealAfterGetData(Req pReq) 
	{
		super.doDealAfterGetData(pReq);
		if(!Rc.cfg.IsPhone){
			 if(!m_pReq.IsBg){
				 ((PadViewGroup)m_pView).setTrendToLoadButton();
			 } 
		}else{
			 if(record.m_bShowNewHq && d.m_nPageType!=1606&&d.m_nPageType!=1627){
				if(d.m_nPageType==1003||d.m_nPageType==1605){
					record.repaintTopHq(1600);
				}else{
					record.repaintTopHq(1601);
				}
			}
		}
	}

	/**
	 * The whole and scrollable areas are both the body rectangle, so RefreshLayout sees no extra
	 * scroll range.
	 */
	@Override
    public void setScrollRect(){
    	m_pHoleScrollRect = m_pBodyRect;
    	m_pCanScrollRect = m_pBodyRect;
    	RefreshLayout();
    }

	/**
	 * Left edge x is the widest axis label from getLeftWidth and the right edge is body width
	 * minus one. Page 1255 uses one rectangle for all three panels. Pages 1606, 1604, 1605 and
	 * 1627 share one rectangle between price and volume. Every other page puts price over two
	 * units and volume (shared with m_rZjlx) under one unit, with a gap two font heights tall
	 * between them.
	 */
	public void CalculatRect(){		
		int nEveryHeight=0;//每个框的高度
		int x=0;		
		int y=0;	
		int nFontHeight=0;
		int nBoderHeight=0;//两个外边框的高度
		int nBoderWidth=0;//两个总体外边框的宽度
		x=getLeftWidth();										
		nBoderWidth=GetBodyWidth()-1;
		// With nFontHeight = 2 font heights, the single rectangle runs from nFontHeight down to
		// body height minus nFontHeight.
		if(d.m_nPageType==1255){
			setTrendStringStyle();
			nFontHeight=getFontHeight()*2;
			nBoderHeight=GetBodyHeight()-nFontHeight;						
			y=nFontHeight;	
			m_rZjlx=null;
			m_rZjlx=new CRect(x,y,nBoderWidth,y+nBoderHeight-nFontHeight);
			m_rPrice = m_rZjlx;
			m_rVolume = m_rZjlx;
		}else if(d.m_nPageType==1606){
			setTrendStringStyle();
			nFontHeight=getFontHeight()*2;										
			// Dividing by 3 and multiplying back rounds the height down to a multiple of 3, e.g.
			// (600-40-3)/3*3 = 555.
			nBoderHeight=(GetBodyHeight()-nFontHeight-3)/3;
			y=3;
			nBoderHeight=nBoderHeight*3;	
			m_rPrice=null;
			m_rPrice = new CRect(x,y,nBoderWidth,y+nBoderHeight);	
			m_rVolume = m_rPrice;
		}else if(d.m_nPageType==1604||d.m_nPageType==1605||d.m_nPageType==1627){
			setTrendStringStyle();												
			nFontHeight=getFontHeight()*2;										
			nBoderHeight=(GetBodyHeight()-nFontHeight*2-3)/3;
			y=nFontHeight+3;
			nBoderHeight=nBoderHeight*3;
			m_rPrice=null;	
			m_rPrice = new CRect(x,y,nBoderWidth,y+nBoderHeight);
			m_rVolume = m_rPrice;
		}else{																
			if(Rc.cfg.IsPhone){ //phone
				setTrendStringStyle();											
				nFontHeight=getFontHeight()*2;
				// Phone example, other pages: body 600 and font 20 give nFontHeight 40 and
				// nEveryHeight (600-120)/3 = 160, so price spans 40-360 and volume spans 400-560.
				if(d.m_nPageType==1003||d.m_nPageType==1605||d.m_nPageType==1627||d.m_nPageType==1587||d.m_nPageType==1603){
					nEveryHeight=(GetBodyHeight()-nFontHeight*2-3)/3;
					y=3;
				}else{
					nEveryHeight=(GetBodyHeight()-nFontHeight*3)/3;
					y=nFontHeight;
				}							
				// When the order-book panel is shown, the chart keeps two thirds of the width,
				// e.g. 900 becomes 599.
				if(m_nPanKouType>0 && m_bShowPanKou)	nBoderWidth=GetBodyWidth()*2/3-1;		
				nBoderHeight=nEveryHeight*2;
				m_rPrice=null;
				m_rPrice = new CRect(x,y,nBoderWidth,y+nBoderHeight);											
				// Skipping one nFontHeight leaves room for the indicator text line drawn between
				// the panels.
				y=y+nBoderHeight+nFontHeight;//副区域的顶部区域
				m_rVolume=null;
				m_rVolume = new CRect(x,y,nBoderWidth,y+nEveryHeight);
				m_rZjlx=m_rVolume;
			}else{ //pad
				setTrendStringStyle();			
				nFontHeight=getFontHeight()*2; 		
				// Page 1003 on pad reserves two font rows instead of three and starts at the top
				// edge.
				nEveryHeight=(GetBodyHeight()-
						(d.m_nPageType==1003?2:3)*nFontHeight)/3; 
				y=d.m_nPageType==1003?0:nFontHeight;	
				if(m_nPanKouType>0 && m_bShowPanKou)	nBoderWidth=GetBodyWidth()*2/3-1;//盘口显示 					
				nBoderHeight=nEveryHeight*2;
				m_rPrice=null;
				m_rPrice = new CRect(x,y,nBoderWidth,y+nBoderHeight);
	
				y=y+nBoderHeight+nFontHeight;
				m_rVolume=null;
				m_rVolume = new CRect(x,y,nBoderWidth,y+nEveryHeight);
				m_rZjlx=m_rVolume;
			}
		}
	}
	/**
	 * Picks a digit count from the value per panel step: nPanel 4 and ld 50000 give 12500, above
	 * 10000, so 5. nPanel must be nonzero, or the long division throws.
	 */
	public int 	CalculatVerPlus(int nPanel, long ld )
	{	
		int ds=(int) (ld/nPanel);								
		if (ds> 100000) return 6;
		if (ds> 10000) return 5;
		if (ds> 1000) return 4;
		if (ds> 100) return 3;
		return 2;
	}
    /**
     * Sizes the info box from the widest label and the widest value among the first
     * m_nRealTimeLen[0] columns: width is their sum plus 15, and height is rows times 1.5 font
     * heights plus 4. The box sits at the left edge when bFront is false and against the right of
     * rPrice otherwise. The cross lines are drawn before the box, so the box covers them.
     */
    public void DrawShowLine(Graphics pGraphics,CRect rPrice,CRect rVolume,String[][] dealinfo,boolean bFront){	
		if(dealinfo==null||dealinfo.length<=0) return ;
		int m,x,nFontHeight,nBoderWidth,nBoderHeight,nLineHeight,y;
		float nTempWid=0,nMaxWid1,nMaxWid2;	
		String [][]tmpdealinfo;
		tmpdealinfo=dealinfo;	
		nMaxWid1=0;
		nMaxWid2=0;
		nLineHeight=1*getFontHeight()*3/2;
		for(m=0;m<m_nRealTimeLen[0];m++){		
			nTempWid=getStringWidth(tmpdealinfo[0][m]);	
			if(nMaxWid1<nTempWid)
				nMaxWid1=nTempWid;
			nTempWid=getStringWidth(tmpdealinfo[1][m]);
			if(nMaxWid2<nTempWid)
				nMaxWid2=nTempWid;
		}		
		nBoderWidth=(int)(nMaxWid1+nMaxWid2+15);//m_nRealTimeLen[0]区域有两个项		
		nBoderHeight=m_nRealTimeLen[0]*nLineHeight+2+2;

		
		if(!bFront){
			x=0;
		}else{
			x=rPrice.right-nBoderWidth-1;
		}
		
		setTrendImageStyle();
		pGraphics.setColor(fontColor);
		// The vertical line and its tags appear only once the selection is inside the panel.
		if(m_nSelXPos+nDeltaX>=rPrice.left){
			nFontHeight=getFontHeight();
			pGraphics.drawLine(m_nSelXPos+nDeltaX,rPrice.top +nDeltaY,m_nSelXPos+nDeltaX,rPrice.bottom+nDeltaY);
			if(!record.IsOutFundStockType(m_byteStockType)){
				if(rVolume!=null) pGraphics.drawLine(m_nSelXPos+nDeltaX,rVolume.top +nDeltaY,m_nSelXPos+nDeltaX,rVolume.bottom+nDeltaY);
				if(Rc.cfg.IsPhone)if(m_rZjlx!=null) pGraphics.drawLine(m_nSelXPos+nDeltaX,m_rZjlx.top +nDeltaY,m_nSelXPos+nDeltaX,m_rZjlx.bottom+nDeltaY);
				if(m_nTechYPos>=0){
					// Linear map: with max 1200, min 1000, top 40, height 320 and y 120, the price
					// is 1200 - 200*0.25 = 1150.
					long iy=(long)(m_lLableMaxPrice-(m_lLableMaxPrice-m_lLableMinPrice)*((float)(m_nTechYPos-m_rPrice.top)/(float)m_rPrice.Height()));
					String lable=Pub.LongToString(iy,m_lMultiples,m_nPoints);
					// Clamps the tag so it stays inside the price panel near its top or bottom
					// edge.
					y=m_nTechYPos-nFontHeight/2+3;
					if(m_nTechYPos	<m_rPrice.top +nFontHeight/2){
						y=m_rPrice.top+3;
					}else if(m_nTechYPos	>m_rPrice.bottom-nFontHeight/2-3){
						y=m_rPrice.bottom-nFontHeight;
					}
					pGraphics.FillRect(0,y-3,m_rPrice.left,y+nFontHeight,Pub.BlackColor);
					pGraphics.setColor(fontColor);
					pGraphics.drawRect(0,y-3,m_rPrice.left,nFontHeight+3);
					pGraphics.drawLine(m_rPrice.left,m_nTechYPos,m_rPrice.right,m_nTechYPos);
					setTrendStringStyle();
					pGraphics.drawString(lable,m_rPrice.left-1,y+nFontHeight-3, Paint.Align.RIGHT);
				}
			}
			// Row 1 column 0 holds the time of the selected point, shown in a tag under the volume
			// panel.
			String timeLable=tmpdealinfo[1][0];
			if(!Pub.IsStringEmpty(timeLable)){
				int tlen=(int)getStringWidth(timeLable)+6;
				int timeX=m_nSelXPos+nDeltaX-tlen/2;
				// Clamps the time tag horizontally so it stays within the price panel's width.
				if(m_nSelXPos<m_rPrice.left+tlen/2){
					timeX=m_rPrice.left+3;
				}else if(m_nSelXPos	>m_rPrice.right-tlen/2-3){
					timeX=m_rPrice.right-tlen;
				}
				y=nFontHeight/2-3;
				pGraphics.FillRect(timeX,rVolume.bottom+y+3,timeX+tlen,rVolume.bottom+y+6+nFontHeight,Pub.BlackColor);
				pGraphics.setColor(fontColor);
				pGraphics.drawRect(timeX,rVolume.bottom+y+3,tlen,nFontHeight+6);
				setTrendStringStyle();
				pGraphics.drawString(timeLable,timeX+3,rVolume.bottom+y+nFontHeight+3, Paint.Align.LEFT);
			}
		}
		
	//顶部显示文字的矩形 begin****************************************************	
		if(!record.IsOutFundStockType(m_byteStockType)){
			y=rPrice.top;
			// The box and its rows are skipped for out-fund stock types, matching the cross-line
			// branch above.
			fillAlphaRoundRect(pGraphics,new CRect(x+1+nDeltaX,y+nDeltaY,x+nDeltaX+nBoderWidth,y+nDeltaY+nBoderHeight),Pub.BgColor,Pub.UpPriceColor);
			setTrendStringStyle();
			y += nLineHeight-2;
			for(m=0;m<m_nRealTimeLen[0];m++){//数据单目列
				// Label column colour depends on QuanShangID; values are right-aligned at the
				// box's right edge in their own m_infocolor.
				if(Rc.cfg.QuanShangID== 1600 || Rc.cfg.QuanShangID==1602){
					pGraphics.setColor(0x00C6C6C6);  
				}else{
				    pGraphics.setColor(0x0048FFFF);
				}
				if(tmpdealinfo[0][m]!=null){
					pGraphics.drawString(tmpdealinfo[0][m],x+1+nDeltaX,y+nDeltaY, Paint.Align.LEFT);
				}
				pGraphics.setColor(m_infocolor[m]); 
				if(tmpdealinfo[1][m]!=null){
					pGraphics.drawString(tmpdealinfo[1][m],x+nBoderWidth+nDeltaX,y+nDeltaY, Paint.Align.RIGHT);
				}
				y += nLineHeight;
			}
		}
	//顶部显示文字的矩形 end****************************************************		
	}
    /**
     * Only the vertical cross line through the given panel; no tags.
     */
    public void DrawZjlxShowLine(Graphics pGraphics,CRect rZjlx){		
		setTrendImageStyle();
		pGraphics.setColor(fontColor);
		pGraphics.drawLine(m_nSelXPos+nDeltaX,rZjlx.top +nDeltaY,m_nSelXPos+nDeltaX,rZjlx.bottom+nDeltaY);
	}
    /**
     * Draws the indicator button and TechCircle above the price panel, then a second button with
     * the current indicator name in the gap above the volume panel. The text baseline is centred
     * in each gap: with top 40 and line height 20 it is 40 - (40-20)/2 = 30. Text as wide as the
     * 45 dip button or wider is placed from two thirds of the image width; narrower text is
     * centred on the button.
     */
    public void DrawRechCircle(Graphics pGraphics,CRect rPrice,String TechCircle)
    {
    	int nTechStringLen=0;//保存技术指标名称字符串长度
    	String strTechCircle="";
    	int nLineHeight=1*getFontHeight();  
    	int y,x;
    	y=m_rPrice.top-(m_rPrice.top-nLineHeight)/2;
   		x=3;
    	int nBtnWidth=record.Dip2Pix(45); 
    	if(TechCircle.length()>0 && Rc.cfg.QuanShangID!=1602){
    		try{
				if(!record.m_bUIInterface){
					// The button image is created once and reused by both buttons and by
					// DrawRealTime.
					if(m_imgIndicatebtn==null){
						m_imgIndicatebtn=new Image(
							Rc.m_pActivity,
							Pub.getDrawabelID(getContext(),"tzt_indicatebtn"), 
							0,
							getFontHeight()*2-2);
					}	
					// The stored rectangle is the button's hit area; it is refreshed only when the
					// image is drawn, i.e. when record.m_bUIInterface is false.
					m_rIndicatebtn[0]=new CRect(x,0,x+m_imgIndicatebtn.getWidth(),m_imgIndicatebtn.getHeight());					
					pGraphics.drawImage(m_imgIndicatebtn,x,1,0);
				}
				pGraphics.setColor(fontColor); 
				nTechStringLen=(int)getStringWidth(TechCircle);
				if(nTechStringLen >= nBtnWidth){													
					pGraphics.drawString(TechCircle,
							nDeltaX+x+(m_rIndicatebtn[0].Width()*2/3-nTechStringLen)/2,
							nDeltaY+y-2, Paint.Align.LEFT);		
				}else{
					pGraphics.drawString(TechCircle,nDeltaX+x+nBtnWidth/2,nDeltaY+y-2, Paint.Align.CENTER);							
				}					
    		}catch(Exception ex){		
				pGraphics.setColor(Pub.UpPriceColor);
				pGraphics.drawString(TechCircle,nDeltaX+x,nDeltaY+y, Paint.Align.LEFT);
				x=(int)(x+(getStringWidth(TechCircle)+3));
			}   		
    	}	

    	if(!record.IsOutFundStockType(m_byteStockType)){
    		// The lower button's text is column 1 of the current indicator's row in
    		// record.m_nKIndicate, unless both m_bIsShowJczb and m_bIsDpcw are set, in which case
    		// a fixed literal replaces it.
    		strTechCircle=record.m_nKIndicate[m_nIndicate][1];
    		y=m_rVolume.top-(m_rVolume.top-m_rPrice.bottom-nLineHeight)/2;
    		try{
    			if(!record.m_bUIInterface){
    				if(m_imgIndicatebtn==null){
    					m_imgIndicatebtn=new Image(
								Rc.m_pActivity, 
								Pub.getDrawabelID(getContext(),"tzt_indicatebtn"), 
								0,
								getFontHeight()*2-2);
    				}	
    				m_rIndicatebtn[1]=new CRect(x,m_rPrice.bottom,x+m_imgIndicatebtn.getWidth(),m_rVolume.top);					
    				pGraphics.drawImage(m_imgIndicatebtn,x,m_rPrice.bottom+2,0);
    			}
    			pGraphics.setColor(fontColor); 
    			if(m_bIsShowJczb && m_bIsDpcw) strTechCircle="指标";
    			nTechStringLen=(int)getStringWidth(strTechCircle);	
    			if(nTechStringLen >= nBtnWidth){													
    				pGraphics.drawString(strTechCircle,
    						nDeltaX+x+(m_rIndicatebtn[1].Width()*2/3-nTechStringLen)/2,
    						nDeltaY+y+3-2, Paint.Align.LEFT);
    			}else{

    				pGraphics.drawString(strTechCircle,nDeltaX+x+nBtnWidth/2,nDeltaY+y+3-2, Paint.Align.CENTER);		
    			}	  				 
    		}catch(Exception ex2){ }  	
    	}
    }	
    /**
     * Lays out info items one after another on a line: each is "label:value", or just the label
     * when the value is null or empty, and x advances by its width plus 3. The top line starts
     * right of the button image (3 + width + 3), or at price left plus one font height when
     * record.m_bUIInterface is set. If the image is missing, the exception path draws TechCircle
     * and starts after it.
     */
    public void DrawRealTime(Graphics pGraphics,CRect rPrice,String [][]dealinfo,String TechCircle)
    {
    	if(dealinfo==null||dealinfo.length<=0) return ;
    	
    	int x,nLineHeight,y;
    	String [][]tmpdealinfo;
    	tmpdealinfo=dealinfo;
    	nLineHeight=getFontHeight();
    	y=m_rPrice.top-(m_rPrice.top-nLineHeight)/2;
    	x=3;
    	try{
    		if(!record.m_bUIInterface){
    			x+=m_imgIndicatebtn.getWidth()+3;
    		}
    		else
    		{
    			x=m_rPrice.left + getFontHeight();
    		}
    	}catch(Exception ex){		
			pGraphics.setColor(Pub.UpPriceColor);
			pGraphics.drawString(TechCircle,nDeltaX+x,nDeltaY+y, Paint.Align.LEFT);
			x=(int)(x+(getStringWidth(TechCircle)+3));
		}
		int tmpRealTimeLen[]=m_nRealTimeLen;		
		String showstr;		
		if(d.m_nPageType==1004||d.m_nPageType==1607||d.m_nPageType==1588||d.m_nPageType==1604||d.m_nPageType==1606||d.m_nPageType==1605||d.m_nPageType==1627 ||d.m_nPageType==1603 ||d.m_nPageType==1587
				||(d.m_nPageType==1003&&!Rc.cfg.IsPhone)
				){
			// Segment [1] of the columns goes on the top line for the listed page types; pad page
			// 1003 is included but phone 1003 is not.
			for(int i=tmpRealTimeLen[0];i<tmpRealTimeLen[0]+tmpRealTimeLen[1];i++){	
				if(tmpdealinfo[0][i]!=null){
					if(!record.IsOutFundStockType(m_byteStockType)){
						// Empty labels are skipped, except for out-fund types, which draw them.
						if(tmpdealinfo[0][i].equals("")){
							continue;
						}
					}
					showstr=tmpdealinfo[0][i];
					if(tmpdealinfo[1][i]==null ||tmpdealinfo[1][i].equals("")){
					}else{
						showstr=showstr+":"+tmpdealinfo[1][i];
					}
					pGraphics.setColor(m_infocolor[i]);	
					pGraphics.drawString(showstr,nDeltaX+x,nDeltaY+y, Paint.Align.LEFT);
					x=(int)(x+(getStringWidth(showstr)+3));
				}
			}
		}
		if(!record.IsOutFundStockType(m_byteStockType)){
	//技术指标一行显示
			if(d.m_nPageType==1604||d.m_nPageType==1605||d.m_nPageType==1606){
			}else if(((d.m_nPageType==1003||d.m_nPageType==1603||d.m_nPageType==1587)
					&&m_nIndicate ==0)
					||d.m_nPageType==1607||d.m_nPageType==1004||d.m_nPageType==1588){
				x=3;
				y=m_rVolume.top-(m_rVolume.top-m_rPrice.bottom-nLineHeight)/2;
				for(int i=tmpRealTimeLen[0]+tmpRealTimeLen[1];i<tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2];i++){
					if(tmpdealinfo[0][i].equals("")){
						continue;
					}
					showstr=tmpdealinfo[0][i];
					// Only the first item of the middle line is pushed right of the lower
					// indicator button.
					if(TechCircle.length()>0&&i==tmpRealTimeLen[0]+tmpRealTimeLen[1]){
						try{
							if(!record.m_bUIInterface){
								x+=m_imgIndicatebtn.getWidth()+3;
							}
							else
							{
								x=m_rPrice.left + getFontHeight();
							}
						}catch(Exception ex){}
					}										
					if(tmpdealinfo[1][i]==null ||tmpdealinfo[1][i].equals("")){
					}else{
						showstr=showstr+":"+tmpdealinfo[1][i];
					}
					pGraphics.setColor(m_infocolor[i]);	
					pGraphics.drawString(showstr,nDeltaX+x,nDeltaY+y, Paint.Align.LEFT);
					x=(int)(x+(getStringWidth(showstr)+3));
				}
			}else{
			
				x=3;
				y=m_rZjlx.top-(m_rZjlx.top-m_rPrice.bottom-nLineHeight)/2;
				// On page 1255 the panels overlap, so the line is centred above the panel's top
				// instead of in the gap below the price panel.
				if(d.m_nPageType==1255){
					y=m_rZjlx.top-(m_rZjlx.top-nLineHeight)/2;
				}
				for(int i=tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2];i<dealinfo[0].length;i++){
					if(dealinfo[0][i].equals("")){
						continue;
					}
					showstr=dealinfo[0][i];
					if(dealinfo[1][i]==null ||dealinfo[1][i].equals("")){
					}else{ 
						showstr=showstr+":"+dealinfo[1][i];
					}
					pGraphics.setColor(m_infocolor[i]);
					pGraphics.drawString(showstr,nDeltaX+x,nDeltaY+y, Paint.Align.LEFT);
					x=(int)(x+(getStringWidth(showstr)+3));
				}
			}
		}
    }
    /**
     * Draws the columns after the first three segments, starting at m_rZjlx.left and centred in
     * the gap between the volume panel's bottom and m_rZjlx.top.
     */
    public void DrawZjlxRealTime(Graphics pGraphics,CRect rVolume,String[][] dealinfo)
    {	if(dealinfo==null||dealinfo.length<=0) return ;
		int x,nLineHeight,y;
		int tmpRealTimeLen[]=m_nRealTimeLen;		
		nLineHeight=1*getFontHeight();
		x=m_rZjlx.left;
		y=m_rZjlx.top-(m_rZjlx.top-m_rVolume.bottom-nLineHeight)/2;
		if(d.m_nPageType==1255){
			y=m_rZjlx.top-(m_rZjlx.top-nLineHeight)/2;
		}
		String showstr;	
		for(int i=tmpRealTimeLen[0]+tmpRealTimeLen[1]+tmpRealTimeLen[2];i<dealinfo[0].length;i++){
			if(dealinfo[0][i].equals("")){
				continue;
			}
			showstr=dealinfo[0][i];
			if(dealinfo[1][i]==null ||dealinfo[1][i].equals("")){
			}else{ 
				showstr=showstr+":"+dealinfo[1][i];
			}
			pGraphics.setColor(m_infocolor[i]); 
			pGraphics.drawString(showstr,nDeltaX+x,nDeltaY+y, Paint.Align.LEFT);
			x=(int)(x+(getStringWidth(showstr)+3));
		}
    }
	/**
	 * More than two zones: one line at the end of each zone, accumulated in proportion to zone
	 * size. For example {120,120,60} over 600 gives lines at +240, +480 and +600; the zone sum
	 * must be nonzero. nTop is used as given, so callers pass it with nDeltaY already added.
	 */
	public void DrawFrameColLines(Graphics pGraphics,int nLeft,int nTop,int nLen,CRect pRect){
		if(m_nQuJianLen==null){
			return ;
		}
		if(m_nQuJianLen.length>2){
			int nBoderHeight;
			nBoderHeight=pRect.bottom+nDeltaY+1;
			int nUnitCount=0;
			for(int i=0;i<m_nQuJianLen.length;i++){
				nUnitCount+=m_nQuJianLen[i];
			}
			for(int i=0;i<m_nQuJianLen.length;i++){
				nLeft += m_nQuJianLen[i]*nLen/nUnitCount;
				pGraphics.drawLine(nLeft,nTop,nLeft,nBoderHeight);
			}	
		}else{
			int []nArea=null;
			if(m_nQuJianLen.length==2){
				// Each of the two zones is halved: {120,120} over 600 gives 120*600*2/240/4 = 150,
				// so nArea is {150,300,450,600}. Only the first three are drawn, because the frame
				// supplies the right edge.
				int nLeftWidth=m_nQuJianLen[0]*nLen*2/(m_nQuJianLen[0]+m_nQuJianLen[1])/4;
				int nRightWidth=m_nQuJianLen[1]*nLen*2/(m_nQuJianLen[0]+m_nQuJianLen[1])/4;
				nArea=new int []{nLeftWidth,nLeftWidth*2,nLeftWidth*2+nRightWidth,nLeftWidth*2+nRightWidth*2};				
			}else {
				// One zone or none: plain quarters.
				nArea=new int[]{nLen/4,nLen*2/4,nLen*3/4,nLen};
			}
			pGraphics.drawLine(nArea[0]+nLeft,nTop,nArea[0]+nLeft,pRect.bottom+nDeltaY+1);
			pGraphics.drawLine(nArea[1]+nLeft,nTop,nArea[1]+nLeft,pRect.bottom+nDeltaY+1);
			pGraphics.drawLine(nArea[2]+nLeft,nTop,nArea[2]+nLeft,pRect.bottom+nDeltaY+1);
		}
	}
    public void DrawPriceFrame(Graphics pGraphics,boolean bTrend){
    	int x,y,nLen,nEveryHeight;
    	// Lazily builds the layout on the first draw or after doubleTouchResize nulled the
    	// rectangles.
    	if(m_rPrice==null) this.CalculatRect();
    	nEveryHeight=m_rPrice.Height()/4;
		nLen=m_rPrice.Width();
		y=m_rPrice.top+nDeltaY;
		x=m_rPrice.left+nDeltaX;
		pGraphics.setColor(Pub.TrendFrameBoderColor);
		pGraphics.drawRect(x,y,nLen+1,m_rPrice.Height()+2); 
		// Three inner lines split the panel into quarters, matching the five price labels.
		pGraphics.drawLine(x,y+nEveryHeight*2+1,x+nLen,y+nEveryHeight*2+1);
		pGraphics.drawLine(x,y+nEveryHeight+1,x+nLen,y+nEveryHeight+1);
		pGraphics.drawLine(x,y+nEveryHeight*3+1,x+nLen,y+nEveryHeight*3+1);	
		if(bTrend){
			this.DrawFrameColLines(pGraphics,x,y,nLen,m_rPrice);
		}
		if(d.m_nPageType==1003||d.m_nPageType==1603||d.m_nPageType==1587){		
			setTrendStringStyle();		
			String strMax="-.-%";
			String strMin="-.-%";
			double dMax=0.0;
			try{
				dMax=Double.parseDouble(m_sLeftDataLable[0]);
			}catch(Exception e){}
			try{
				double dOpen=Double.parseDouble(m_sLeftDataLable[2]);
				if(dOpen>0){
					// Scaled percent gap of the axis maximum over the open: max 10.50 and open
					// 10.00 give 0.5*100000/10 = 5000, passed as a long to Pub.GetFormatString.
					// The lower label is the same text with a leading minus, so the axis is
					// treated as symmetric around the open. A parse failure or an open of zero or
					// less leaves the placeholders.
					dMax=(dMax-dOpen)*100000/dOpen;
					strMax=Pub.GetFormatString((long)dMax,3,2)+"%";
					strMin="-"+strMax;
				}
			}catch(Exception e){}
			x=m_rPrice.right-pGraphics.stringWidth(strMax);
			y = m_rPrice.top;
			pGraphics.setColor(Pub.UpPriceColor);
			pGraphics.drawString(strMax,x,y);			
			x=m_rPrice.right-pGraphics.stringWidth(strMin);
			y = m_rPrice.bottom-getTrendStringLineHeight();
			pGraphics.setColor(Pub.DownPriceColor);
			pGraphics.drawString(strMin,x,y);

		}
    }
    public void DrawVolumeFrame(Graphics pGraphics,boolean bTrend){
    	int x,y,nLen,nEveryHeight;
    	if(m_rVolume==null) this.CalculatRect();
    	// One midline splits the volume panel in two, matching the three volume labels.
    	nEveryHeight=m_rVolume.Height()/2;
		nLen=m_rVolume.Width();
		y=m_rVolume.top+nDeltaY;
		x=m_rVolume.left+nDeltaX;
		pGraphics.setColor(Pub.TrendFrameBoderColor);
		pGraphics.drawRect(x,y,nLen+1,m_rVolume.Height()+2); 
		setTrendImageStyle();
		pGraphics.drawLine(x,y+nEveryHeight+1,x+nLen,y+nEveryHeight+1);	
		if(bTrend){
			this.DrawFrameColLines(pGraphics,x,y,nLen,m_rVolume);
		}
		// On pad, also frames the strip from the volume bottom down to the body bottom, where the
		// time labels go.
		if(!Rc.cfg.IsPhone){
			x=m_rVolume.left+nDeltaX;
			y=m_rVolume.bottom+nDeltaY;
			pGraphics.drawRect(x,y,nLen+1,m_pBodyRect.bottom-m_rVolume.bottom);
		}

    }
    /**
     * Same as the volume frame, but the midline is in the rising colour and the strip below is
     * framed on every platform.
     */
    public void DrawZjlxFrame(Graphics pGraphics,boolean bTrend){
    	int x,y,nLen,nEveryHeight;
    	if(m_rZjlx==null) this.CalculatRect();
    	nEveryHeight=m_rZjlx.Height()/2;
		nLen=m_rZjlx.Width();	
		y=m_rZjlx.top+nDeltaY;
		x=m_rZjlx.left+nDeltaX;		
		pGraphics.setColor(Pub.TrendFrameBoderColor);
		pGraphics.drawRect(x,y,nLen+1,m_rZjlx.Height()+2); 	
		setTrendImageStyle();
		pGraphics.setColor(Pub.UpPriceColor);
		pGraphics.drawLine(x,y+nEveryHeight+1,x+nLen,y+nEveryHeight+1);	
		if(bTrend){
			this.DrawFrameColLines(pGraphics,x,y,nLen,m_rZjlx);
		}
		x=m_rZjlx.left+nDeltaX;
		y=m_rZjlx.bottom+nDeltaY;
		pGraphics.drawRect(x,y,nLen+1,m_pBodyRect.bottom-m_rZjlx.bottom);
    }
    
	/**
	 * Draws the five price labels as baselines at the top, quarter, middle, three-quarter and
	 * bottom lines. The quarter labels (1 and 3) appear only if the panel is taller than eight
	 * font heights, e.g. above 160 px with a 20 px font. Out-fund types use the rising colour
	 * throughout; others use flat for the middle and falling below it.
	 */
	public void DrawPriceLable(Graphics pGraphics,CRect rPrice,Paint.Align align)
	{
		CRect rRect=rPrice;
		int i,nEveryHeight,nFontHeight;
		boolean bShowMinor=false;
		nFontHeight=getFontHeight();
		nEveryHeight=rRect.Height()/4;
		int y=0; 
		if((nFontHeight+nFontHeight)*4<rRect.Height()) bShowMinor=true;
		for(i=0;i<5;i++) //画五个标号
		{  
			if(i==0){
				y=rRect.top+nFontHeight-1; // -1微调
				pGraphics.setColor(Pub.UpPriceColor);
			}else if(i==1){
				y=rRect.top+nEveryHeight-nFontHeight/2+nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
				if(!bShowMinor) continue;
			}else if(i==2){
				y=(rRect.top+rRect.top+rRect.Height())/2-nFontHeight/2+nFontHeight-2; 
				if(record.IsOutFundStockType(m_byteStockType))
					pGraphics.setColor(Pub.UpPriceColor);
				else
					pGraphics.setColor(Pub.PingPanColor);
			}else if(i==3){
				y=rRect.top+nEveryHeight*3-nFontHeight/2+nFontHeight;
				if(record.IsOutFundStockType(m_byteStockType))
					pGraphics.setColor(Pub.UpPriceColor);
				else
					pGraphics.setColor(Pub.DownPriceColor);
				if(!bShowMinor) continue;
			}else if(i==4){
				y=rRect.top+rRect.Height()-nFontHeight+nFontHeight-1; // -1微调
				if(record.IsOutFundStockType(m_byteStockType))
					pGraphics.setColor(Pub.UpPriceColor);
				else
					pGraphics.setColor(Pub.DownPriceColor);
			}
			
			if(m_sLeftDataLable[i]!=null){
				// The extra space for QuanShangID 2900 matches the width measured in getLeftWidth.
				pGraphics.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID==2900?" ":"" ),
					rRect.left+nDeltaX,
					y+nDeltaY,align);
			}
		}
	}
	public void DrawVolumeLable(Graphics pGraphics,CRect rVolume,Paint.Align align){
		CRect rRect=rVolume;
		int i,nEveryHeight,nFontHeight;
		boolean bShowMinor=false;
		nFontHeight=getFontHeight();
		nEveryHeight=rRect.Height()/2;
		int y=0; 
		// The middle volume label needs a panel taller than four font heights.
		if((nFontHeight+nFontHeight)*2<rRect.Height()) bShowMinor=true;
		for(i=5;i<8;i++){  
			if(i==5){
				y=rRect.top+nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
			}else if(i==6){
				y=rRect.top+nEveryHeight-nFontHeight/2+nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
				if(!bShowMinor) continue;
			}else{
				y=rRect.top+rRect.Height()-nFontHeight+nFontHeight;
				pGraphics.setColor(Pub.UpPriceColor);
			}
			if(m_sLeftDataLable[i]!=null){
				// A label wider than price label 0 would overflow the left margin, so it starts at
				// x 1 with the given alignment; otherwise it is right-aligned to the panel's left
				// edge.
				if(getStringWidth(m_sLeftDataLable[i])>getStringWidth(m_sLeftDataLable[0])){
					pGraphics.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID==2900?" ":""),
							1,
						y+nDeltaY,align);
				}else{
					pGraphics.drawString(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID==2900?" ":""),
							rRect.left+nDeltaX,
							y+nDeltaY,Paint.Align.RIGHT);
				}
			}
		}
	}
	/**
	 * Like the volume labels, but for slots 8-10; null slots are skipped, and the colour is
	 * falling when the text starts with "-" and rising otherwise.
	 */
	public void DrawZjlxLable(Graphics pGraphics,CRect rZjlx,Paint.Align align){
		CRect rRect=rZjlx;
		int i,nEveryHeight,nFontHeight,y;
		boolean bShowMinor=false;
		nFontHeight=getFontHeight();
		nEveryHeight=rRect.Height()/2;
		if((nFontHeight+nFontHeight)*2<rRect.Height()) bShowMinor=true;
		for(i=8;i<11;i++){ //画三个标号
			if(m_sLeftDataLable[i]==null) continue;
			if(i==8){
				y=rRect.top+nFontHeight;
			}else if(i==9){
				y=rRect.top+nEveryHeight-nFontHeight/2+nFontHeight;
				if(!bShowMinor) continue;
			}else{
				y=rRect.top+rRect.Height()-nFontHeight+nFontHeight;
			}
			pGraphics.setColor(m_sLeftDataLable[i].startsWith("-")?Pub.DownPriceColor:Pub.UpPriceColor);
			if(m_sLeftDataLable[i]!=null){
				if(getStringWidth(m_sLeftDataLable[i])>getStringWidth(m_sLeftDataLable[0])){
					pGraphics.drawString(m_sLeftDataLable[i],1,y+nDeltaY,align);
				}else{
					pGraphics.drawString(m_sLeftDataLable[i],rRect.left+nDeltaX,y+nDeltaY,Paint.Align.RIGHT);
				}
			}	
		}
		
	}	
	/**
	 * Each zone j has a start label at 2j and an end label at 2j+1. The first pass clears
	 * bDrawFirst if any later start label is wider than its zone, or if the last zone's start plus
	 * end does not fit. It clears bDrawSecond if a non-last zone's start plus end does not fit.
	 * The second pass always draws the very first start and the very last end, and the rest only
	 * when allowed.
	 */
	public void DrawTimeLable(Graphics pGraphics,CRect rRect,int xStart ){
		if(m_nQuJianLen==null){
			return ;
		}
		if(d.m_nPageType==1627){			
			pGraphics.setColor(Color.rgb(0xa2, 0xa2, 0xa2));
		}else{
			pGraphics.setColor(fontColor);
		}
		// Baseline one font height plus 2 below the given rectangle, in the strip framed by the
		// volume or m_rZjlx frame.
		int y=1*getFontHeight()+rRect.bottom+2;
		int x=xStart;
		int j=0;
		int nUnitCount=0;
		for( j=0;j<m_nQuJianLen.length;j++){
			nUnitCount+=m_nQuJianLen[j];
		}	
		boolean bDrawFirst=true,bDrawSecond=true;
		for(j=0;j<m_nQuJianLen.length;j++){
			if(m_sBottomDateLable[j*2]!=null)
			if((j>0 && getStringWidth(m_sBottomDateLable[j*2])>rRect.Width()*m_nQuJianLen[j]/nUnitCount)
				||(j==m_nQuJianLen.length-1 && 
				getStringWidth(m_sBottomDateLable[j*2]+m_sBottomDateLable[j*2+1])>rRect.Width()*m_nQuJianLen[j]/nUnitCount)){
				bDrawFirst=false;
			}
			x += rRect.Width()*m_nQuJianLen[j]/nUnitCount;
			if(m_sBottomDateLable[j*2+1]!=null && j<m_nQuJianLen.length-1)
				if(getStringWidth(m_sBottomDateLable[j*2]+m_sBottomDateLable[j*2+1])>rRect.Width()*m_nQuJianLen[j]/nUnitCount){
					bDrawSecond=false;
				}
		}
		// If start labels are too crowded, end labels are hidden too, so the first and last labels
		// stand alone.
		if(!bDrawFirst) bDrawSecond=false;
		x=xStart;
		for( j=0;j<m_nQuJianLen.length;j++){
			if(m_sBottomDateLable[j*2]!=null&&(bDrawFirst||j==0)){		
				pGraphics.drawString(m_sBottomDateLable[j*2],x+1+nDeltaX,nDeltaY+y, Paint.Align.LEFT);
			}
			x += rRect.Width()*m_nQuJianLen[j]/nUnitCount;
			if(m_sBottomDateLable[j*2+1]!=null&&(bDrawSecond||j==m_nQuJianLen.length-1)){		
				pGraphics.drawString(m_sBottomDateLable[j*2+1],x-1+nDeltaX,nDeltaY+y, Paint.Align.RIGHT);
			}
		}
	}
	/**
	 * With m_lZjlxMultiples 10000 the first '万' becomes '亿', so "12.3万" becomes "12.3亿". With
	 * 100000000, '亿' is inserted after it, giving "12.3万亿". Text without '万' but with '亿' gets '万'
	 * or '亿' inserted before that '亿'. Other multiples return the text unchanged, and a null t
	 * throws.
	 */
	public String formatZjlxStr(String t){
		StringBuffer t1=new StringBuffer();
		int index=t.indexOf('万');
		t1.append(t);
		if(index>-1){
			if(m_lZjlxMultiples==10000){
				t1.setCharAt(index,'亿');
			}else if(m_lZjlxMultiples==100000000){
				t1.insert(index+1,'亿');
			}
		}else{
			index=t.indexOf('亿');
			if(index>-1){
				if(m_lZjlxMultiples==10000){
					t1.insert(index,'万');
				}else if(m_lZjlxMultiples==100000000){
					t1.insert(index,'亿');
				}
			}				
		}
		return t1.toString();
	}
	/**
	 * Starts from a sample string's width (the longer sample when the body is at least 640 wide).
	 * It widens to the widest of the first five labels, or eight for out-fund types, capped by the
	 * array length, and adds 3 in record.m_bUIInterface mode.
	 */
	public int getLeftWidth(){
		setTrendStringStyle();
		int w;
		if(GetBodyWidth()>=640){
			w=(int)getStringWidth("88.88万");
		}else{
			w=(int)getStringWidth("88.88");
		}
		int nCount=Math.min(record.IsOutFundStockType(this.m_byteStockType)?8:5,m_sLeftDataLable.length);
		for(int i=0;i<nCount;i++){
			if(!Pub.IsStringEmpty(m_sLeftDataLable[i])){
				int tw=(int)getStringWidth(m_sLeftDataLable[i]+(Rc.cfg.QuanShangID==2900?" ":""));
				if(w<tw) w=tw;
			}
		}
		return w+(record.m_bUIInterface?3:0);
	}	
	/**
	 * Only phones set a title here; pad leaves it to the view group.
	 */
	@Override
    public void setTitle(){
    	if(Rc.cfg.IsPhone){
    		setSelfTitle();
    	}
    }
    /**
     * Landscape pages pass the call to the view group's common view, and any failure, such as a
     * cast to CanvasInterface, is swallowed. Other pages show the stock name and code, except page
     * 1603.
     */
    public void setSelfTitle(){
    	if(Rc.ActionWithLandScape(d.m_nPageType)){
    		ViewGroupBase vb=record.getViewGroup(m_pView);
    		try{
    			((CanvasInterface)vb.m_vCommView).setTitle();
    		}catch(Exception e){}
    	}else{
			if(d.m_nPageType!=1603){
				setTitle(record.getViewGroup(m_pView).StockNameCode(1),"","");
			}
    	}
    }	
	@Override
    public void	  SetReqErrorMsg(String sErrorMsg,int nNowPage, Req pReq)
    {
    	// A pending send is handled before the early return, so it runs even for background
    	// requests or empty messages.
    	if(m_bHaveSending){
    		sendData(false, true, 100);
    	}
    	if(nNowPage==-1 || Pub.IsStringEmpty(sErrorMsg) || pReq.IsBg)	return ;
    	// A negative errorNo opens a dialog of type 3; other errors use showErrorMessage.
    	if(pReq.errorNo<0){
    		this.startDialog(d.m_nPageType, "", sErrorMsg, 3);
    	}else{
    		showErrorMessage(sErrorMsg,nNowPage);
    	}
    }
	@Override
    public void clearBody(boolean bCommBg){
    	// On phone this only sets the paint colour; page 1627 gets a fixed dark grey unless its
    	// background is written by Rc.cfg.
    	if(Rc.cfg.IsPhone){
			if(Rc.cfg.IsWriteBackground(d.m_nPageType)){
				m_pGraphics.setColor(Pub.BgColor);
			}else{
				if(d.m_nPageType==1627){
					m_pGraphics.setColor(Color.rgb(0x16, 0x16, 0x16));
				}else{
					m_pGraphics.setColor(Pub.BgColor);
				}
			}
		}else{		
			int y=0;
			// Follows the scroll offset so the fill covers what is currently visible.
			if(m_pView instanceof MyScrollView){
				y=((MyScrollView)m_pView).getScrollY();
			}
			m_pGraphics.setColor(0x00ff000000);
			// Fills well beyond the body: from one body width left of it, to five body widths past
			// the scroll area's right edge, and five body heights down from the scroll position.
			m_pGraphics.fillRect(m_pBodyRect.left-m_pBodyRect.Width(),y,
					m_pHoleScrollRect.right+5*m_pBodyRect.Width(),y+5*m_pBodyRect.Height());
		}
	}	
}
