package com.allaza.android.simple.ui;

import android.graphics.Paint;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;

public class TechCanvas extends TrendBase {
    public String[] m_nKLineNameArray = {"日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线", "月线", "", "", "MIN"};
	
	/**
	 * This is an index into m_nKLineWidthArray, from 0 to 5. The default of 3 selects 9dp bars.
	 */
	public int m_nKLineWidthIndex = 3;
	public int[] m_nKLineWidthArray = {
		record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19)};
	
	//历史K线起始位置
	public int m_nDispStartPos = 0;
	
	private TechXYPos m_pXYPos = null;
	private TechResultData m_pResultData = null;
	
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData = null;

	protected Image m_imgTech2Bigbtn = null;
	protected Image m_imgTech2Smallbtn = null;
	
	public int m_nPageSize = 0;
	public boolean m_bShowLine = false;
	public int m_nCycle = 0;
	
	/**
	 * Draws the axis labels, the frames, the candles or lines, the indicator pane and the
	 * crosshair. It is synchronized so the fields it reads and rewrites stay consistent during one
	 * pass.
	 */
	public synchronized void CreateDataImage(Graphics g) {
		int nMaxValue = 0;
		int nMinValue = 0;
		int nMidCalue = 0;
		
		//左设标题
		try{
			// With both flags set, the scale is a fixed 100% to 0%, and the line at 183 is drawn
			// against 100 and 0.
			if(m_bIsShowJczb && m_bIsDpcw){
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			}else{
				switch (m_nIndicate) {
				case 3: // 成交量
					long tmpMaxVolume = m_lMaxVolume;
					m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
					// The middle label is half the maximum volume. For example, 12345 gives 6172.
					tmpMaxVolume = m_lMaxVolume/2;
					m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
					m_sLeftDataLable[7] = "0";
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					// Indicators 5 to 8 use a fixed range from 0 up to the multiplier value rather
					// than the data range.
					nMaxValue = (int) Pub.g_lMulti[m_lMultiples];
					nMinValue = 0;
					m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue * 100,m_lMultiples,2);
					nMidCalue = (nMaxValue + nMinValue)/2;
					m_sLeftDataLable[6] = Pub.GetFormatString(nMidCalue * 100,m_lMultiples,2);
					m_sLeftDataLable[7] = Pub.GetFormatString(0,m_lMultiples,2);
					break;
				default:
					if(m_bIsShowJczb && m_bIsDpcw){
						long[] nMaxMin = GetMaxDelta(m_pResultData);
						nMaxValue = (int)nMaxMin[0];
						nMinValue = (int)nMaxMin[1];
				
						m_sLeftDataLable[5] = nMaxValue + "%";
						// The midpoint uses integer division. For example, max 7 and min -2 give
						// 2.
						m_sLeftDataLable[6] = (nMaxValue + nMinValue)/2 + "%";
						m_sLeftDataLable[7] = nMinValue + "%";
					}else{
						long[] nMaxMin = GetMaxDelta(m_pResultData);
						nMaxValue = (int)nMaxMin[0];
						nMinValue = (int)nMaxMin[1];
						m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue,m_lMultiples,2);
						nMidCalue = (nMaxValue + nMinValue)/2;
						m_sLeftDataLable[6] = Pub.GetFormatString(nMidCalue,m_lMultiples,2);
						m_sLeftDataLable[7] = Pub.GetFormatString(nMinValue,m_lMultiples,2);
					}
				}
			}
		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		if (record.IsOutFundStockType(FormBase.m_byteStockType)) // 境外分时
		{
			setTrendImageStyle();
			DrawOutFundFrame(g);
			setTrendStringStyle();			
			DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
			DrawTimeLable(g, m_rVolume, m_rVolume.left);
			if (m_nAnsCount > 0) {
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
				if (record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, 0xFFFFAA00);
				}
				
				DrawRealTime(g, m_rPrice, m_dealinfo,"");
				if (m_bShowLine) {
					// The flag is true when the selection sits in the left half of the visible
					// page. For example, with a page size of 40 and an offset of 20, 20 <= 20
					// gives true.
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, 
							(m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2));
				}
			}
		} else // 国内主线
		{		
			setTrendImageStyle();
			DrawPriceFrame(g, false);
			setTrendStringStyle();
			// Page types 1604 and 1606 have no volume pane. There the time labels go under the
			// price rect instead.
			if (PageContext.m_nPageType != 1606 && PageContext.m_nPageType != 1604) {
				// Cycles 7 and 8 have empty names in the array. Each is rebuilt from the
				// configured count plus the day or minute name before it is drawn.
				if(m_nCycle==7){
					m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle+m_nKLineNameArray[0];
				}else if(m_nCycle==8){
					m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle+m_nKLineNameArray[9];					
				}
				DrawRechCircle(g, m_rPrice, m_nKLineNameArray[m_nCycle]);
			}
			if (PageContext.m_nPageType != 1604 && PageContext.m_nPageType != 1606)
			{
				DrawVolumeFrame(g, false);	
			}
			if (m_nAnsCount <= 0) {
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if (PageContext.m_nPageType != 1604 && PageContext.m_nPageType != 1606) {
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
				}
				DrawTimeLable(g, m_rVolume, m_rVolume.left);
			} else {
				// With bars present but no result data, the drawing stops after the frames, with
				// no labels.
				if (m_pResultData == null) {
					return;
				}
				long nPriceDelta = (m_lMaxPrice - m_lMinPrice);
				
				switch(PageContext.m_nPageType){
				// Page 1607 draws only the 5-period average and no candles.
				case 1607:
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,m_nBlueColor);
					break;
				default:
					// With this flag set, a different candle renderer is used. Two trend lines
					// replace the moving averages, and each is drawn only if its data exists.
					if( record.m_bZFXFYunChouWeiWou ==1 ){
						ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, nPriceDelta,
								m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex],
								m_nUpPriceColor, m_nDownPriceColor);
					}else{
						DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, nPriceDelta,
								m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex],
								m_nUpPriceColor, m_nDownPriceColor);						
					}
					if(record.m_bZFXFYunChouWeiWou ==1 ){
						if(   m_cZFXFResultData !=null){
							if( null != m_cZFXFResultData.m_lXiaQuShiXianPosY )
								DrawPrice(g, m_rPrice, m_pXYPos.m_x,  m_cZFXFResultData.m_lXiaQuShiXianPosY, 
										getRGBColor(0, 255, 100));
						}

						if(   m_cZFXFResultData !=null){
							if( null != m_cZFXFResultData.m_lShangQuShiXianPosY )
								DrawPrice(g, m_rPrice, m_pXYPos.m_x,  m_cZFXFResultData.m_lShangQuShiXianPosY, 
										getRGBColor(255, 25, 0));
						}
					}else{
						if(record.m_nKlineShowJunXian == 1){
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20, m_nYellowColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, m_nPurpleColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30, m_nDownPriceColor);
						}				
					}
					break;
				}

				if (PageContext.m_nPageType != 1604 && PageContext.m_nPageType != 1606)
				{
					try {
						if( m_bIsShowJczb && m_bIsDpcw){
							DrawIndicateLine(g, m_rVolume, 
									m_pXYPos.m_x, m_pResultData.m_iLine1,100, 0,
									fontColor);							
						}else{
							switch (m_nIndicate) {
							case 3: // 成交量
								DrawVolume(g, m_rVolume, 
										m_pXYPos.m_x, m_pXYPos.m_yiLine1,
										m_pResultData.m_lOpenPrice, m_pResultData.m_lClosePrice,
										m_nDispStartPos,
										m_nKLineWidthArray[m_nKLineWidthIndex],
										m_nUpPriceColor, m_nDownPriceColor);
								// 均线
								DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine2, m_nPurpleColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine3, m_nYellowColor);
								break;

							case 4: // MACD
								DrawMACD(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1,
										nMaxValue, nMinValue, Pub.UpPriceColor, m_nDownPriceColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine2,
										nMaxValue, nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine3,
										nMaxValue, nMinValue, m_nPurpleColor);
								break;
							case 5:
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
										nMinValue,  m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nBlueColor);
								break;
							case 6:
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 7:
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 8:
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 9: // BOLL
								if (nMaxValue < m_lMaxPrice)
									nMaxValue = (int) m_lMaxPrice;
								// A minimum of 0 counts as unset. The BOLL range is widened to
								// cover the price range, so the bands and bars share one scale.
								if (nMinValue > m_lMinPrice || nMinValue == 0)
									nMinValue = (int) m_lMinPrice;
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nGreenColor);
								DrawBOLL(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData, m_pResultData.m_lOpenPrice,
										m_pResultData.m_lClosePrice, m_nKLineWidthArray[m_nKLineWidthIndex], m_nDispStartPos, nMaxValue,
										nMinValue, m_nUpPriceColor, m_nDownPriceColor);
								break;
							case 10:
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 11:
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nUpPriceColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nGreenColor);
								break;
							// An unknown indicator falls back to volume and recalculates. Nothing
							// is drawn for it in this pass.
							default:
								m_nIndicate = 3;
								CalculatIndicate();
								break;
							}							
						}
					}
					catch (java.lang.Exception e) {
				    }					
				}
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if (PageContext.m_nPageType != 1604 && PageContext.m_nPageType != 1606) {
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}
				else
					DrawTimeLable(g,m_rPrice,m_rPrice.left);
				
				DrawTechBigSmall(g,m_rPrice);
				
				if(PageContext.m_nPageType == 1606){
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, 
							(m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2));
				}
				else{
					if(m_nCycle==7){
						m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle+m_nKLineNameArray[0];
					}else if(m_nCycle==8){
						m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle+m_nKLineNameArray[9];					
					}
					DrawRealTime(g,m_rPrice,m_dealinfo, record.IsOutFundStockType(FormBase.m_byteStockType)? //境外不显示
							"" : m_nKLineNameArray[m_nCycle]);
					if(m_bShowLine){
						DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, 
								(m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2));

						// On a phone, page 1004 with cycle 0, a "分时" button is drawn at the
						// crosshair on top of the volume pane. Its rectangle is kept in
						// m_rIndicatebtn[4].
						if(Rc.cfg.IsPhone && PageContext.m_nPageType == 1004
							&& m_nCycle==0 && m_nSelXPos+nDeltaX >= m_rPrice.left)
						{
							int w = (int)getStringWidth("分时", record.getHqFont())+6;
							m_rIndicatebtn[4] = new CRect(m_nSelXPos-w/2, m_rVolume.top,
									m_nSelXPos+w/2, m_rVolume.top+getFontHeight()+6);
							fillAlphaRoundRect(g, m_rIndicatebtn[4], Pub.UpPriceColor, Pub.UpPriceColor);
							g.setColor(fontColor);
							g.drawString("分时", m_nSelXPos, m_rVolume.top+getFontHeight(), Paint.Align.CENTER);
						}
					}
				}
			}
		}
	}
	
	public void DrawOutFundFrame(Graphics g) {
		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY,
				m_rPrice.Width() + 1, m_rPrice.Height() + 2);
		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY,
				m_rVolume.Width() + 1, m_rVolume.Height() + 2);
		// The divider sits halfway between the price and volume bottoms, plus 1.
		int y = (m_rPrice.bottom + m_rVolume.bottom) / 2 + 1;
		g.drawLine(m_rVolume.left + nDeltaX, (y) + nDeltaY, m_rVolume.left
				+ nDeltaX + m_rVolume.Width(), (y) + nDeltaY);
	}  
	
	/**
	 * 绘制垂直放大缩小的图标
	 * @param g
	 */
	public void DrawTechBigSmall(Graphics g, CRect rect){
        int nSize = getFontHeight()*4;
		if(m_imgTech2Bigbtn == null){
			m_imgTech2Bigbtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(), "tzt_tech2big"),nSize,nSize);
		}
		
		if(m_imgTech2Smallbtn == null){
			m_imgTech2Smallbtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(), "tzt_tech2small"),nSize,nSize);
		}
			
		// For example, with a font height of 12, nSize is 48. With rect.left 0 and width 300, the
		// small icon starts at 102 and the big icon at 150, meeting at the centre.
		int left_smallbtn = rect.left + rect.Width()/2 - nSize;
		int left_bigbtn = rect.left + rect.Width()/2;
		
		int top = rect.bottom - m_imgTech2Bigbtn.getHeight()*3/4;
		
		// The button rectangles are set only on the first draw, so a later change in font height
		// or rect does not move them.
		if(m_rIndicatebtn[2] == null)
			m_rIndicatebtn[2] = new CRect(left_bigbtn, top, left_bigbtn+nSize, rect.bottom);
		
		if(m_rIndicatebtn[3] == null)
			m_rIndicatebtn[3] = new CRect(left_smallbtn, top, left_smallbtn+nSize, rect.bottom);  
		
		// An icon is dimmed to 85 when the width index sits at that end of the range: the last
		// index for the big icon and 0 for the small one.
		int alpha = 255;
		if(m_nKLineWidthIndex == m_nKLineWidthArray.length -1)
			alpha = 255/3;
		
		g.drawImage(m_imgTech2Bigbtn, left_bigbtn, top, alpha, 255);
		
		alpha = 255;
		if( m_nKLineWidthIndex == 0)
			alpha  = 255/3;
		g.drawImage(m_imgTech2Smallbtn, left_smallbtn, top, alpha, 255);
	}
	
	
	//绘制均线
	public void DrawPrice(Graphics g, CRect rRect, int[] lXPos, int[] lYPos,
			int nColor) {
		// The Y array is not copied, so any point clamped below to the top of the rectangle is
		// written back into the caller's array.
		int[] tmpXPos = lXPos;
		int[] tmpYPos = lYPos;

		g.setClip(rRect.left, rRect.top, rRect.Width(), rRect.Height());
		g.setColor(nColor);

		// A Y of 0 means no value, and any segment touching it is skipped. The Y array must be at
		// least as long as the X array.
		for (int i = 1; i < tmpXPos.length; i++) {
			if (tmpYPos[i - 1] == 0 || tmpYPos[i] == 0)
				continue;

			if (tmpYPos[i - 1] < rRect.top)
				tmpYPos[i - 1] = rRect.top;
			if (tmpYPos[i] < rRect.top)
				tmpYPos[i] = rRect.top;

			g.drawLine(tmpXPos[i - 1] + nDeltaX, tmpYPos[i - 1] + nDeltaY, tmpXPos[i]
					+ nDeltaX, tmpYPos[i] + nDeltaY);

		}
	}

}
