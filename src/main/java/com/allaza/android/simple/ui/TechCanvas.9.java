package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.tool.TztLog;

/**
 * 画技术图的类
 */
public class TechCanvas extends TrendBase {
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData; 
	public TechData m_TechData;                       	// 原始数据
	/**
	 * Result and position arrays are indexed relative to this position.
	 */
	public int m_nDispStartPos;                       	// 当前显示的第一条数据的位置
	private TechResultData m_pResultData;             	// 计算结果
	private TechXYPos m_pXYPos;                       	// m_pResultData数据x,y的位置


	/**
	 * 计算最新走势信息，选种时更新
	 */
	private void CalculatRealTimeHQ()
	{
		// Without data, every display field is left unchanged.
		if(m_TechData == null)
			return;
		try
		{
			if (m_nSelIndex < m_nDispStartPos)
				m_nSelIndex = m_nDispStartPos;
			// m_pXYPos and every m_pResultData array are indexed from the first displayed bar, so
			// the offset m_nSelIndex - m_nDispStartPos is used. The raw m_TechData arrays use the
			// absolute m_nSelIndex. The clamp above keeps this offset from going negative.
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];
			// 显示场外基金实时走势信息
			if(record.IsOutFundStockType(FormBase.m_byteStockType))
			{
				if(m_dealinfo==null)
				{
					if(record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)){
						m_dealinfo = new String[2][3];
						m_dealinfo[0][0] = "时间";
						m_dealinfo[0][1] = "万份";
						m_dealinfo[0][2] = "七日";
						m_dealinfo[1][0] = "";
						m_dealinfo[1][1] = "";
						m_dealinfo[1][2] = "";
					}else{
						m_dealinfo = new String[2][2];
						m_dealinfo[0][0] = "时间";
						m_dealinfo[0][1] = "净值";
						m_dealinfo[1][0] = "";
						m_dealinfo[1][1] = "";
					}
					// Three colors are set even when only two columns are created.
					m_infocolor = new int[]{-22016, fontColor, -22016};
				}
				// In the fund layout, the date overwrites the header label cell, and the value row
				// holds the figures.
				m_dealinfo[0][0] = m_TechData.m_lDate[m_nSelIndex] + "";
				m_dealinfo[1][0] = "";
				m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
				if(record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)){
					m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2) + "%";
				}
			}
			// 显示股票期货实时走势信息
			else
			{
				long lUpPrice, lUpRange;
				// Settlement prices are used only when present for the selected bar and the
				// previous one is nonzero. Otherwise previous closes are used. The nonzero check
				// prevents division by zero in the range formula.
				if(m_TechData.m_lSettlementPrice.length>1 && m_nSelIndex>0 && m_TechData.m_lSettlementPrice.length>m_nSelIndex && m_TechData.m_lSettlementPrice[m_nSelIndex-1] != 0)
				{
					if (m_nSelIndex >= 1)
						lUpPrice = m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex-1];
					else
						lUpPrice = (-1000 * Pub.g_lMulti[m_lMultiples]);
					if (m_nSelIndex >= 1)
						lUpRange = (m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex-1])*100*Pub.g_lMulti[m_lMultiples] / m_TechData.m_lSettlementPrice[m_nSelIndex-1];
					else
						lUpRange = (-1000 * Pub.g_lMulti[m_lMultiples]);
				}
				else if (m_TechData.m_lClosePrice.length>1 && m_nSelIndex>0 && m_TechData.m_lClosePrice[m_nSelIndex-1] != 0)
				{
					if (m_nSelIndex >= 1)
						lUpPrice = m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex-1];
					else
						lUpPrice = (-1000 * Pub.g_lMulti[m_lMultiples]);
					if (m_nSelIndex >= 1)
						lUpRange = (m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex-1])*100*Pub.g_lMulti[m_lMultiples] / m_TechData.m_lClosePrice[m_nSelIndex-1];
					else
						lUpRange = (-1000 * Pub.g_lMulti[m_lMultiples]);
				}
				else
				{
					// -1000 * g_lMulti[m_lMultiples] marks "no value". Any result at or below it
					// is shown as "-.-".
					lUpPrice = (-1000 * Pub.g_lMulti[m_lMultiples]);
					lUpRange = (-1000 * Pub.g_lMulti[m_lMultiples]);
				}
				
				long tmpYesClosePrice;
				// For the first bar, or when there is only one bar, the bar's own close is the
				// reference. Its close then compares equal and gets the up color.
				if(m_TechData.m_lClosePrice.length == 1 || m_nSelIndex==0) 
					tmpYesClosePrice=m_TechData.m_lClosePrice[m_nSelIndex];
				else
					tmpYesClosePrice=m_TechData.m_lClosePrice[m_nSelIndex-1];
	
				if(m_dealinfo==null)
				{
					// There are 14 columns. Moving averages start at m_nRealTimeLen[0] and the
					// indicator starts at m_nRealTimeLen[0] + m_nRealTimeLen[1]. Index+2 must stay
					// below 14.
					m_dealinfo = new String[2][14];
					m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收", "涨", "幅", "", "", "", "", "", "", ""};
					m_dealinfo[1] = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
					m_infocolor = new int[14];
				}
				
				m_dealinfo[1][0] = m_TechData.m_lDate[m_nSelIndex] + "";

				// Only one zero is prepended, so a value of fewer than 7 digits still stays
				// shorter than 8.
				if(m_dealinfo[1][0].length()<8){ //日期不足8位时前面补0
					m_dealinfo[1][0]="0"+m_dealinfo[1][0];
				}else if(m_dealinfo[1][0].length()>8){ //日期超过8位时取后8位
					// For example, a 12-digit value keeps only its last 8 digits.
					m_dealinfo[1][0]=m_dealinfo[1][0].substring(m_dealinfo[1][0].length()-8, m_dealinfo[1][0].length());
				}
				
				m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples, m_nPoints);
				m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples, m_nPoints);
				m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples, m_nPoints);
				m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
				
				m_dealinfo[1][5] = lUpPrice>-1000*Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(lUpPrice, m_lMultiples, m_nPoints) : "-.-";
				m_dealinfo[1][6] = lUpRange>-1000*Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(lUpRange, m_lMultiples, m_nPoints) + "%" : "-.-%";
				
				m_infocolor[0] = fontColor;
				m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[5] = lUpRange>0 ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[6] = lUpRange>0 ? Pub.UpPriceColor : Pub.DownPriceColor;
				// 均线参数
				m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2])-1 ? record.m_nKIndicate[2][2] : "";
				m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3])-1 ? record.m_nKIndicate[2][3] : "";
				m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4])-1 ? record.m_nKIndicate[2][4] : "";
				// A fourth average exists only when the configuration row has more than 5 entries.
				// Otherwise that header cell keeps its previous content.
				if(record.m_nKIndicate[2].length > 5)
					m_dealinfo[0][m_nRealTimeLen[0]+3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][5])-1 ? record.m_nKIndicate[2][5] : "";
				m_dealinfo[1][m_nRealTimeLen[0]] = m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? "" : Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
				m_dealinfo[1][m_nRealTimeLen[0]+1] = m_dealinfo[0][m_nRealTimeLen[0]+1].equals("") ? "" : Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
				m_dealinfo[1][m_nRealTimeLen[0]+2] = m_dealinfo[0][m_nRealTimeLen[0]+2].equals("") ? "" : Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
				m_dealinfo[1][m_nRealTimeLen[0]+3] = m_dealinfo[0][m_nRealTimeLen[0]+3].equals("") ? "" : Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
				m_infocolor[m_nRealTimeLen[0]] = m_nBlueColor;
				m_infocolor[m_nRealTimeLen[0]+1] = m_nPurpleColor;
				m_infocolor[m_nRealTimeLen[0]+2] = m_nYellowColor;
				m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;
				
				// 指标
				if(record.m_bZFXFYunChouWeiWou==1){
					m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][2])-1 ? "下趋" : "";
					m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][3])-1 ? "上趋" : "";
					m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][4])-1 ? "参考介入" : "";
					m_dealinfo[0][m_nRealTimeLen[0]+3] = "";
					
					m_dealinfo[1][m_nRealTimeLen[0]] = m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? "" : Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
					m_dealinfo[1][m_nRealTimeLen[0]+1] = m_dealinfo[0][m_nRealTimeLen[0]+1].equals("") ? "" : Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
					m_dealinfo[1][m_nRealTimeLen[0]+2] = m_dealinfo[0][m_nRealTimeLen[0]+2].equals("") ? "" : Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
					m_dealinfo[1][m_nRealTimeLen[0]+3] = m_dealinfo[0][m_nRealTimeLen[0]+3].equals("") ? "" : "";
					
					m_infocolor[m_nRealTimeLen[0]] = m_nGreenColor;
					m_infocolor[m_nRealTimeLen[0]+1] = m_nUpPriceColor;
					m_infocolor[m_nRealTimeLen[0]+2] = m_nWhiteColor;
					m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;
				}
				String str;
				int Index = m_nRealTimeLen[0] + m_nRealTimeLen[1];
				// Labels are cleared first so that a column whose condition fails shows no label
				// left over from the previous selection or indicator.
				m_dealinfo[0][Index]="";
				m_dealinfo[0][Index+1]="";
				m_dealinfo[0][Index+2]="";
				m_dealinfo[1][Index]="";
				// When enabled, this value replaces the selected indicator. It reads the raw data
				// at the absolute index.
				if(m_bIsShowJczb&&m_bIsDpcw)
				{
					m_dealinfo[0][Index] = " ";
					m_dealinfo[1][Index] = m_TechData.m_lDpcw[m_nSelIndex]+"%";
					m_infocolor[Index+1]=m_infocolor[Index]=fontColor;
				}
				else
					switch( m_nIndicate )   
	    			{
					case 3:
					{
						str = m_nSelIndex >= 0 ? record.m_nKIndicate[m_nIndicate][1] : "";
						m_dealinfo[0][Index] = str;
						if(!m_dealinfo[0][Index].equals(""))
						{
							// Volume-type lines are formatted by unit, without the price
							// multiplier. Their color follows whether the close rose against the
							// reference close.
							m_dealinfo[1][Index] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], 0, 2);
							m_infocolor[Index] = (m_TechData.m_lClosePrice[m_nSelIndex]>=tmpYesClosePrice ? m_nUpPriceColor : m_nDownPriceColor);
						}
						
							
						str = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? record.m_nKIndicate[m_nIndicate][2] : "";
						m_dealinfo[0][Index+1] = str;
						if(!m_dealinfo[0][Index+1].equals(""))
						{
							m_dealinfo[1][Index+1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], 0, 2);
							m_infocolor[Index+1] = m_nPurpleColor;
						}	
						str = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ? record.m_nKIndicate[m_nIndicate][3] : "";
						m_dealinfo[0][Index+2] = str;
						if(!m_dealinfo[0][Index+2].equals(""))
						{
							m_dealinfo[1][Index+2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], 0, 2);
							m_infocolor[Index+2] = m_nYellowColor;
						}
						
						
					}
						break;
					case 4:
						{
							str = "MACD" + GetCircles( m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= 1)
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index] = ((m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos])>=0 ? Pub.UpPriceColor : m_nDownPriceColor);
							}
								
							str = m_nSelIndex >= 1 ? "DIF" : "";
							m_dealinfo[0][Index+1] = str;
							if(!m_dealinfo[0][Index+1].equals(""))
							{
								// DIF is taken from m_iLine3 and DEA from m_iLine2, not in line
								// order.
								m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index+1] = m_nPurpleColor;
							}	
							str = m_nSelIndex >= 1 ? "DEA" : "";
							m_dealinfo[0][Index+2] = str;
							if(!m_dealinfo[0][Index+2].equals(""))
							{
								m_dealinfo[1][Index+2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index+2] = m_nYellowColor;
							}	
							
							
						}
						break;
					case 5:
						{
							
							str = "KDJ" + GetCircles( m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= 1)
							{
								m_dealinfo[0][Index]+=" K";
								// KDJ, RSI, WR and PSY lines are multiplied by 100 before
								// formatting with 2 decimals.
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
							str = m_nSelIndex >= 1 ? "D" : "";
							m_dealinfo[0][Index+1] = str;
							if(!m_dealinfo[0][Index+1].equals(""))
							{
								m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index+1] = m_nPurpleColor;
							}	
							str = m_nSelIndex >= 1 ? "J" : "";
							m_dealinfo[0][Index+2] = str;
							if(!m_dealinfo[0][Index+2].equals(""))
							{
								m_dealinfo[1][Index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index+2] = m_nBlueColor;
							}	
					
						}
						break;
					case 6:
						{	
							
							str = "RSI" + GetCircles(m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
							{
								m_dealinfo[0][Index]+=" RSI"+record.m_nKIndicate[m_nIndicate][2];
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
							str = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ? "RSI" + record.m_nKIndicate[m_nIndicate][3] : "";
							m_dealinfo[0][Index+1] = str;
							if(!m_dealinfo[0][Index+1].equals(""))
							{
								m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index+1] = m_nPurpleColor;
							}	
				
					
						}
						break;
					case 7:
						{
							str = "WR" + GetCircles( m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
						}
						break;
					case 8:
						{
							str = "PSY" + GetCircles( m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= 1 )
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
						}
						break;
					case 9:
						{
							str = "BOLL" + GetCircles( m_nIndicate);
							// The " MID" label appears from index period-1. Values appear only
							// from index period, so for one bar the label shows over a cleared
							// value.
							m_dealinfo[0][Index] = str + (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? " MID" : "" );
							if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) )
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
								m_dealinfo[0][Index+1] = "UP";
								m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index+1] = m_nPurpleColor;
								m_dealinfo[0][Index+2] = "LOW";
								m_dealinfo[1][Index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index+2] = m_nGreenColor;
							}
								
						}
						break;
					case 10:
						{
							str = "CCI" +  GetCircles(m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
						}
						break;
					case 11:
					{
						str = "资金指数";
						m_dealinfo[0][Index] = str;
						
						m_infocolor[Index] = m_nWhiteColor;
						
						str = m_nSelIndex >= 1 ? "主力" : "";
						m_dealinfo[0][Index+1] = str;
						if(!m_dealinfo[0][Index+1].equals(""))
						{
							m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
							m_infocolor[Index+1] = m_nUpPriceColor;
						}	
						String tmp = m_nSelIndex >= 1 ? "散户" : "";
						m_dealinfo[0][Index+2] = tmp;
						if(!m_dealinfo[0][Index+2].equals(""))
						{
							m_dealinfo[1][Index+2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
							m_infocolor[Index+2] = m_nGreenColor;
						}	
					}
						break;
	    			}	
			
			}
		}
		catch (Exception e) {        	
			// Any exception, such as an index past the end of the data, is only logged. Cells
			// written before the failure keep their new values and the rest keep their old ones.
			TztLog.e("error",TztLog.getStackTraceString(e));

		}
	
	}

}
