package com.allaza.android.simple.ui;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.TrendBase;

/**
 * Computes indicator values into m_pResultData and their screen positions into m_pXYPos. Output
 * slot 0 always corresponds to bar nStart.
 */
public class TechCanvas extends TrendBase {


	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;//结果数据
	
	private TechResultData m_pResultData;
	private TechXYPos m_pXYPos;
	
	/**
	 * Fills nLen x positions, one per bar, nPointDivCount pixels apart. Slot 0 maps to bar nStart.
	 */
	public void CalculatXPos(CRect rRect,int nStart,int nLen,int nPointDivCount)//计算X坐标	
	{
		int left = rRect.left;
		// Starting half a step in centres each point in its column. A step of 6 gives left+3+1,
		// and a step of 1 gives left+1.
		left += (nPointDivCount == 1? 0: (nPointDivCount/2)) + 1;
		for (int i = nStart,j=0;i < nStart+nLen;i++)
		{
			//Shorten deal with the first data problem
			if (i == nStart)
				m_pXYPos.m_x[j] = left;
			else
				m_pXYPos.m_x[j] = m_pXYPos.m_x[j-1] + nPointDivCount;
			j++;
		}
	}
	
	private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData lData,CRect rRect,int nStart,int nLen,long lMaxDelta)//计算上下趋势线坐标
	{
		int tmpMultiples,vDiv;
		int top,y,tmp;
		// Nothing is written when the range is zero (this would divide by zero) or the data is
		// missing.
		if (lMaxDelta == 0 || lData == null ||
			m_cZFXFResultData == null)
			return;
		
		tmpMultiples = CalculatVerPlus(rRect.Height(),lMaxDelta);
		tmpMultiples += m_lMultiples;
		// Pixels per value unit, pre-scaled by g_lMulti so integer division keeps precision when
		// lMaxDelta exceeds the height. Height 200, delta 1000, multiplier 100 gives vDiv 20, so a
		// value 500 above the minimum sits 20*500/100 = 100 px above the bottom.
		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		top = rRect.top;
		y = top + rRect.Height();
		for (int i = 0;i < lData.m_lShangQuShiXian.length;i++)
		{
			tmp = (int)(y - vDiv * (lData.m_lShangQuShiXian[i]-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
			lData.m_lShangQuShiXianPosY[i] = tmp;	
			tmp = (int)(y - vDiv * (lData.m_lXiaQuShiXian[i]-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
			lData.m_lXiaQuShiXianPosY[i] = tmp;	
		}
	}	
	
	//计算净流入和净流出坐标
	private void CalculatOutFundPrice(TechData lData,CRect rRect,int nStart,int nLen,long lMaxDelta,boolean bHuoBi)//计算两条均线坐标
	{
		int tmpMultiples,vDiv;
		int top,y,tmp;
		int tmp2 = 0;
		int i,j;
		long avg,avg2;
		if (lMaxDelta == 0 || lData == null)
			return;
					
		tmpMultiples = CalculatVerPlus(rRect.Height(),lMaxDelta);
		tmpMultiples += m_lMultiples;
		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		top = rRect.top;
		y = top + rRect.Height();
		for (i = nStart,j=0;i < nStart+nLen;i++)
		{
				avg = (long)lData.m_lClosePrice[i];
				avg2 = (long)lData.m_lTotal[i];
			
			if (avg > m_lMinPrice || avg < m_lMaxPrice)
			{
				tmp = (int)(y - vDiv * (avg-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				tmp2 = (int)(y - vDiv * (avg2-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
			}
			else
			{
				// tmp2 keeps the previous value here
				tmp = 0;
			}
			
			// Values are stored even when the position is 0.
			m_pResultData.m_pAvg5[j] = avg;
			m_pResultData.m_pAvg10[j] = avg2;
			
			m_pXYPos.m_ypAvg5[j] = tmp;
			m_pXYPos.m_ypAvg10[j] = tmp2;
			
			j++;
		}
	}
	
	private void CalculatPrice(TechData lData,CRect rRect,int nStart,int nLen,long lMaxDelta)//计算均线价格	(收盘价)
	{
		int tmpMultiples,vDiv;
		int top,y,tmp;
		int i,j,nDay,k;
		long sum,avg;
		int nType;
		
		int nBegin=nStart;
		int nCount=0;
		if (lMaxDelta == 0 || lData == null)
			return;
		
		tmpMultiples = CalculatVerPlus(rRect.Height(),lMaxDelta);
		tmpMultiples += m_lMultiples;
		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		top = rRect.top;
		
		nType = 0;
		y = top + rRect.Height();
		// Periods are read from index 2 onward. Entries equal to "-1" are disabled and do not use
		// up an output line.
		for (j = 2;j <= record.m_nKIndicate[2].length-1;j++)
		{
			if (!record.m_nKIndicate[2][j].equals("-1"))
			{
				nBegin=nStart;
				nDay = Pub.parseInt(record.m_nKIndicate[2][j]);
				// A period below 1 is skipped without advancing nType. This avoids dividing by
				// zero and lets the next period take the same output line.
				if (nDay < 1)
					continue;
				// Start nDay-1 bars early so the first visible bar already has a full window. With
				// nStart 10 and nDay 5, summing starts at bar 6 and the first average lands on bar
				// 10.
				if (nBegin-nDay >= 0)
					nBegin-=nDay-1;
				else
					nBegin=0;
				sum = 0;
				nCount=0;
				k = 0;
				for (i = nBegin;i < nStart+nLen;i++)
				{
					nCount++;
					sum += (long)lData.m_lClosePrice[i];
					if (nCount == nDay)//如果满nDay个索引值，计算。
					{
						avg=sum/nDay;
					}
					else if (nCount>nDay)
					{
						// Sliding window: drop the bar leaving the window instead of re-summing.
						sum -= (long)lData.m_lClosePrice[i-nDay];
						avg=sum/nDay;
					}
					else
					{
						// With nStart 0, the first nDay-1 slots are skipped without writing. This
						// keeps later averages aligned with their bars.
						if (i + nStart < nDay - 1)
							k++;
						continue;
					}
					
					if (avg > m_lMinPrice || avg < m_lMaxPrice)
						tmp = (int)(y - vDiv * (avg-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
					else
						tmp = 0;
					// Positions outside the rectangle are stored as 0 rather than clamped.
					if (tmp < rRect.top)
						tmp = 0;
					else if( tmp > rRect.bottom)
						tmp = 0;
					// The Nth enabled period goes to the Nth line whatever its day count. Enabled
					// periods past the fourth are computed but not stored.
					switch (nType)
					{
					case 0:
						m_pResultData.m_pAvg5[k] = avg;
						m_pXYPos.m_ypAvg5[k] = tmp;
						break;
					case 1:
						m_pResultData.m_pAvg10[k] = avg;
						m_pXYPos.m_ypAvg10[k] = tmp;
						break;
					case 2:
						m_pResultData.m_pAvg20[k] = avg;
						m_pXYPos.m_ypAvg20[k] = tmp;
						break;
					case 3:
						m_pResultData.m_pAvg30[k] = avg;
						m_pXYPos.m_ypAvg30[k] = tmp;
						break;
					default:
						break;
					}
					k++;
				}
				nType ++;
			}
		}
	}
	
	private void CalculatVolume(TechData lData,CRect rRect,int nStart,int nLen,long lMaxDelta)//计算成交量坐标
	{
		int tmpMultiples,vDiv;
		int top,y,tmp;
		int i,j;
		int nType;
		
		if (lMaxDelta == 0 || lData == null)
			return;
		
		tmpMultiples = CalculatVerPlus(rRect.Height(),lMaxDelta);
		tmpMultiples += m_lMultiples;
		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		top = rRect.top;
		
		y = top + rRect.Height();
		nType = 0;
		
		//Volume
		for (i = nStart,j=0;i < nStart+nLen;i++)
		{	
			m_pResultData.m_iLine1[j] = lData.m_lTotal[i];
			// Volume is measured from a zero baseline, not from m_lMinPrice.
			m_pXYPos.m_yiLine1[j] = (int)(y - vDiv * (lData.m_lTotal[i]) / Pub.g_lMulti[tmpMultiples]);
			j++;
		}
		nType ++;
		
		//Volume MA
		int nDay;
		long sum,avg;
		int nBegin,nCount,k;
		for (j = 2;j <= 4;j++)
		{
			if (!record.m_nKIndicate[3][j].equals("-1"))
			{
				nBegin=nStart;
				nDay = Pub.parseInt(record.m_nKIndicate[3][j]);
				if (nBegin-nDay >= 0)
					nBegin-=nDay-1;
				else
					nBegin=0;
				sum = 0;
				nCount=0;
				k = 0;
				for (i = nBegin;i < nStart+nLen;i++)
				{
					nCount++;
					sum += (long)lData.m_lTotal[i];
					// A period of 0 or less falls through to the skip branch and never divides.
					// nType still advances for it.
					if (nCount == nDay && nDay>0)//如果满nDay个索引值，计算。
					{
						avg=sum/nDay;
					}
					else if (nCount > nDay && nDay>0)
					{
						sum -= (long)lData.m_lTotal[i-nDay];
						avg=sum/nDay;
					}
					else
					{
						if (i + nStart < nDay - 1)
							k++;
						continue;
					}

						tmp = (int)(y - vDiv * (avg) / Pub.g_lMulti[tmpMultiples]);
					switch (nType)
					{
					case 1:
						m_pResultData.m_iLine2[k] = avg;
						m_pXYPos.m_yiLine2[k] = tmp;
						break;
					case 2:
						m_pResultData.m_iLine3[k] = avg;
						m_pXYPos.m_yiLine3[k] = tmp;
						break;
					default:
						break;
					}
					k++;
				}
				nType ++;
			}
		}
	}
	
	/**
	 * Integer EMA with weight 2/(n+1), truncated. x 110, n 12, y 100 gives (220+1100)/13 = 101.
	 */
	private final long EMA(long x,long n,long y)
	{
		return (2*x+(n-1)*y)/(n+1);
	}
	
	private void CalculatMACD(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		int i;
		if (lData == null)
			return;
		
		if (nCircles == null || nCircles.length != 3)
			return;
		
		long AX = 0,BX = 0,CX = 0;
		int nIndex = 0;
		
		// The run starts at bar 0 so the EMAs are warmed up by the full history. Only bars from
		// nStart on are stored.
		for (i = 0;i < m_nAnsCount;i++)
		{
			if (i > 0)
			{
				AX = EMA(lData.m_lClosePrice[i],nCircles[0],AX);
				BX = EMA(lData.m_lClosePrice[i],nCircles[1],BX);
				CX = EMA(AX - BX,nCircles[2],CX);
			}
			else	//Init
			{
				// Seeding with the first close makes the first EMA equal that close, and the first
				// signal value 0.
				AX = EMA(lData.m_lClosePrice[i],nCircles[0],lData.m_lClosePrice[i]);
				BX = EMA(lData.m_lClosePrice[i],nCircles[1],lData.m_lClosePrice[i]);
				CX = EMA(AX - BX,nCircles[2],(AX - BX));
			}
			
			if (i >= nStart)
			{
				m_pResultData.m_iLine3[nIndex] = (AX - BX);
				m_pResultData.m_iLine2[nIndex] = (CX);
				m_pResultData.m_iLine1[nIndex] = (2 * (m_pResultData.m_iLine3[nIndex] - m_pResultData.m_iLine2[nIndex]));
				
				nIndex++;
				if (nIndex >= nLen)
					break;
			}
		}
	}
	
	/**
	 * Integer weighted average giving x weight m/n. x 80, n 3, m 1, y 50 gives (80+100)/3 = 60.
	 */
	private final long SMA(long x,long n,long m,long y)
	{
		return (m*x+(n-m)*y)/n;
	}
	private void CalculatKDJ(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		int i;
		long lRSV = 0;
		long lLine1 = 0;
		long lLine2 = 0;
		long lLine3 = 0;
		if (lData == null)
			return;
		
		int nIndex = 0;
		int j = 0;
		long lMax=0,lMin=0;
		for (i = 0;i < m_nAnsCount;i++)
		{	
			
			if (i == 0)
			{
				if (lData.m_lMaxPrice[i] == lData.m_lMinPrice[i])
					lRSV = 0;
				else
					lRSV = (lData.m_lClosePrice[i]-lData.m_lMinPrice[i]) * Pub.g_lMulti[m_lMultiples]/(lData.m_lMaxPrice[i]-lData.m_lMinPrice[i]);
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = (3*lLine1-2*lLine2);
			}
			else if (i <= nCircles[0]-1)
			{
				for (j=0;j<=i;j++)
				{
					if (j == 0)
					{
						lMax = lData.m_lMaxPrice[j];
						lMin = lData.m_lMinPrice[j];
					}
					else
					{
						if (lMax < lData.m_lMaxPrice[j])
							lMax = lData.m_lMaxPrice[j];
						if (lMin > lData.m_lMinPrice[j])
							lMin = lData.m_lMinPrice[j];
					}
				}
				// A flat window gives an RSV of 0 instead of dividing by zero.
				if (lMax == lMin)
					lRSV = 0;
				else
					lRSV = ((long)lData.m_lClosePrice[i]-lMin) * Pub.g_lMulti[m_lMultiples] / (lMax-lMin);
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = (3*lLine1-2*lLine2);
			}
			else
			{
				for (j=i+1-nCircles[0];j<=i;j++)
				{
					if (j == i+1-nCircles[0])
					{
						lMax = lData.m_lMaxPrice[j];
						lMin = lData.m_lMinPrice[j];
					}
					else
					{
						if (lMax < lData.m_lMaxPrice[j])
							lMax = lData.m_lMaxPrice[j];
						if (lMin > lData.m_lMinPrice[j])
							lMin = lData.m_lMinPrice[j];
					}
				}
				if (lMax == lMin)
					lRSV = 0;
				else
					lRSV = ((long)lData.m_lClosePrice[i]-lMin) * Pub.g_lMulti[m_lMultiples] / (lMax-lMin);
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = (3*lLine1-2*lLine2);
			}
			if (i >= nStart)
			{				
				m_pResultData.m_iLine1[nIndex] = (lLine1);
				m_pResultData.m_iLine2[nIndex] = (lLine2);
				m_pResultData.m_iLine3[nIndex] = (lLine3);
				nIndex++;
				if (nIndex >= nLen)
					break;
			}
		}
	}
	
	private void CalculatRSI(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		if (lData == null)
			return ;
		int nMultiples = (int)Pub.g_lMulti[m_lMultiples+1];
		
		int i;
		int nIndex = 0;
		long upsum1,downsum1,upsum2,downsum2;
		long AX1,BX1,AX2,BX2;
		upsum1=downsum1=upsum2=downsum2=0;
		AX1=BX1=AX2=BX2=0;
		
		for (i = 0;i < m_nAnsCount;i++)
		{
			if (i == 0)
			{
				m_pResultData.m_iLine1[nIndex] = 0;
				m_pResultData.m_iLine2[nIndex] = 0;
			}
			else
			{
				if (i < nCircles[0])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						upsum1+=lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						downsum1+=lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine1[nIndex] = 0;
				}
				else if (i == nCircles[0])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						upsum1+=lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						downsum1+=lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					}
					// Averages are kept times 10. At the first full period they are seeded from
					// the plain sums of gains and losses.
					AX1=10*upsum1/nCircles[0];
					BX1=10*downsum1/nCircles[0];
					if (AX1+BX1==0)
					{
						m_pResultData.m_iLine1[nIndex]=0;
					}
					else
					{
						// Adding 5 before dividing by 10 rounds half up. nMultiples 1000, up 30,
						// down 10 gives (750+5)/10 = 75.
						m_pResultData.m_iLine1[nIndex]=(nMultiples*upsum1/(upsum1+downsum1)+5)/10;
					}
				}
				else
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						// Smoothed update: ((n-1)*previous + gain*10) / n.
						AX1=(nCircles[0]-1)*AX1+(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1])*10;
						BX1=(nCircles[0]-1)*BX1;
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						AX1=(nCircles[0]-1)*AX1;
						BX1=(nCircles[0]-1)*BX1+(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])*10;
					}
					else
					{
						AX1=(nCircles[0]-1)*AX1;
						BX1=(nCircles[0]-1)*BX1;
					}
					AX1/=nCircles[0];
					BX1/=nCircles[0];
					if (AX1+BX1==0)
					{
						m_pResultData.m_iLine1[nIndex]=0;
					}
					else
					{
						m_pResultData.m_iLine1[nIndex]=(nMultiples*AX1/(AX1+BX1)+5)/10;
					}
				}
				
				if (i < nCircles[1])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						upsum2+=lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						downsum2+=lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine2[nIndex] = 0;
				}
				else if (i == nCircles[1])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						upsum2+=lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						downsum2+=lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					}
					AX2=10*upsum2/nCircles[1];
					BX2=10*downsum2/nCircles[1];
					if (AX2+BX2==0)
					{
						m_pResultData.m_iLine2[nIndex]=0;
					}
					else
					{
						m_pResultData.m_iLine2[nIndex]=(nMultiples*upsum2/(upsum2+downsum2)+5)/10;
					}
				}
				else
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						AX2=(nCircles[1]-1)*AX2+(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1])*10;
						BX2=(nCircles[1]-1)*BX2;
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						AX2=(nCircles[1]-1)*AX2;
						BX2=(nCircles[1]-1)*BX2+(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])*10;
					}
					else
					{
						AX2=(nCircles[1]-1)*AX2;
						BX2=(nCircles[1]-1)*BX2;
					}
					AX2/=nCircles[1];
					BX2/=nCircles[1];
					if (AX2+BX2==0)
					{
						m_pResultData.m_iLine2[nIndex]=0;
					}
					else
					{
						m_pResultData.m_iLine2[nIndex]=(nMultiples*AX2/(AX2+BX2)+5)/10;
					}
				}
			}
			if (i >= nStart)
			{
				nIndex++;
				if (nIndex >= nLen)
					break;
			}
		}
	}
	
	private void CalculatWR(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		int j;
		int i;
		int nIndex = 0;
		long lMax=0,lMin=0;
		
		// m_lMultiples below 2 would make a negative index into g_lMulti.
		if (lData == null || m_lMultiples < 2 || lData == null)
			return;
		
		int nMultiples = (int)Pub.g_lMulti[m_lMultiples-2];

		for (j=0;j<1;j++)
		{
			//WR
			if (nCircles[j]<=0)
			{
				for(i = 0;i < m_nAnsCount;i++)
					m_pResultData.m_iLine1[nIndex] = 0;
			}
			else
			{
				for(i = 0;i < m_nAnsCount;i++)
				{
					if (i >= nCircles[j]-1)
					{
						for (int k=i+1-nCircles[j];k<=i;k++)
						{
							if (k == i+1-nCircles[j])
							{
								lMax = lData.m_lMaxPrice[k];
								lMin = lData.m_lMinPrice[k];
							}
							else
							{
								if (lMax < lData.m_lMaxPrice[k])
									lMax = lData.m_lMaxPrice[k];
								if (lMin > lData.m_lMinPrice[k])
									lMin = lData.m_lMinPrice[k];
							}
						}
						if (lMax == lMin)
							m_pResultData.m_iLine1[nIndex] = 0;
						else
							m_pResultData.m_iLine1[nIndex] = ((lMax-lData.m_lClosePrice[i])*100/(lMax-lMin));
					}
					else
						m_pResultData.m_iLine1[nIndex] = 0;
					if (i >= nStart)
					{
						// The percentage is scaled only for stored bars.
						m_pResultData.m_iLine1[nIndex] = (m_pResultData.m_iLine1[nIndex]*nMultiples);
						nIndex++;
						if (nIndex >= nLen)
							break;
					}
				}
			}
		}
	}
	
	private void CalculatPSY(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		if (lData == null)
			return ;
		int nMultiples = (int)Pub.g_lMulti[m_lMultiples];
		int nDays = nCircles[0]-1;
		int j,m;
		int nIndex = 0;
		// Starts nDays before nStart so the first stored value covers a full window of nCircles[0]
		// bars.
		int nBegin=nStart-nDays;
		m = 0;
		while (m < nDays+nLen && m < m_nAnsCount && nIndex < m_pResultData.m_iLine1.length)
		{
			int totalUP=0;
			if (m >= nDays)
			{
				for (j=m-nDays;j<=m;j++)
				{	
					// An index of at least 1 is required because each bar is compared with the one
					// before it.
					if (nBegin+j>0 && nBegin+j<lData.m_lClosePrice.length)
					{
						if (lData.m_lClosePrice[nBegin+j]>lData.m_lClosePrice[nBegin+j-1])
							totalUP++;
					}
				}
				// Share of up closes in the window, scaled. 8 up out of 12 with nMultiples 100
				// gives 66.
				m_pResultData.m_iLine1[nIndex] = (nMultiples*totalUP/nCircles[0]);
				nIndex++;
			}
			else
			{
				if (nBegin+m<0)//判断是不是小于0的
				{
					if (m==0)
					{
						totalUP++;
					}
					for (j=1;j<=m;j++)
					{
						if (j<lData.m_lClosePrice.length)
						{
							if (lData.m_lClosePrice[j]>lData.m_lClosePrice[j-1])
								totalUP++;
						}
					}	
					m_pResultData.m_iLine1[nIndex] = (int)(nMultiples*totalUP/(m+1));
					nIndex++;
					
				}
			}
			m++;
		}
	}
}
