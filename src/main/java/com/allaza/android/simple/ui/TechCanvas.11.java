package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.TrendBase;

public class TechCanvas extends TrendBase {
	private TechResultData m_pResultData;

	// 布林指标
	private void CalculatBOLL(TechData lData, int nStart, int nLen, int[] nCircles) {
		if (lData == null) {
			return;
		}
		int nCurrentIndex = 0;
		// Window is nCircles[0] closes ending at nStart+k. For example, period 20 and nStart 30
		// give nDays 19 and nBegin 11, so the first output averages closes 11..30.
		int nDays = nCircles[0] - 1;
		// 第一个参与计算的收盘价下标
		int nBegin = nStart - nDays;
		for (int nDayCount = 0; (nDayCount < nDays + nLen) && (nDayCount < m_nAnsCount); nDayCount++) {
			if (nDayCount >= nCircles[0] - 1) {
				long lTotalPrice = 0;
				for (int j = nDayCount - nDays; j <= nDayCount; j++) {
					// Closes outside the array are skipped, but the sum is still divided by the
					// full period.
					if ((nBegin + j >= 0) && ((nBegin + j) < lData.m_lClosePrice.length))
						lTotalPrice += lData.m_lClosePrice[nBegin + j];
				}
				m_pResultData.m_iLine1[nCurrentIndex] = lTotalPrice / nCircles[0];

				long lTotalValue = 0;
				for (int j = nDayCount - nDays; j <= nDayCount; j++) {
					if ((nBegin + j >= 0) && ((nBegin + j) < lData.m_lClosePrice.length))
						lTotalValue += (lData.m_lClosePrice[nBegin + j] - m_pResultData.m_iLine1[nCurrentIndex])
								* (lData.m_lClosePrice[nBegin + j] - m_pResultData.m_iLine1[nCurrentIndex]);
				}
				// Population deviation (divide by n), with the root truncated to a whole number.
				lTotalValue = (long) Math.sqrt(lTotalValue / nCircles[0]);

				m_pResultData.m_iLine2[nCurrentIndex] = m_pResultData.m_iLine1[nCurrentIndex] + nCircles[1] * lTotalValue;
				m_pResultData.m_iLine3[nCurrentIndex] = m_pResultData.m_iLine1[nCurrentIndex] - nCircles[1] * lTotalValue;
				nCurrentIndex++;
			} else {
				// nCurrentIndex stays at 0 here, so the first full window overwrites these zeros.
				m_pResultData.m_iLine1[nCurrentIndex] = 0;
				m_pResultData.m_iLine2[nCurrentIndex] = 0;
				m_pResultData.m_iLine3[nCurrentIndex] = 0;
			}
		}
	}

	// 顺势指标
	public void CalculatCCI(TechData lData, int nStart, int nLen, int[] nCircles) {
		if (lData == null) {
			return;
		}
		int nCurrentIndex = 0;
		int i = nStart;
		try {
			// Unlike BOLL, i is an absolute bar index, so output starts only once i reaches
			// period-1.
			for (; (i < nStart + nLen) && (i < m_nAnsCount); i++) {
				if (i >= nCircles[0] - 1) {
					long lPriceTotal = 0;
					for (int j = i + 1 - nCircles[0]; j <= i; j++) {
						lPriceTotal += (lData.m_lClosePrice[j] + lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4;
					}
					long lAveragePrice = lPriceTotal / nCircles[0];
					// b.总平均离差
					long D = 0;
					for (int j = i + 1 - nCircles[0]; j <= i; j++) {
						// The compound assignment truncates each double deviation to long before
						// adding.
						D += Math.abs(((double) lData.m_lClosePrice[j] + lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4
								- lAveragePrice);
					}
					D = D / nCircles[0];
					if (D > 0) {
						// Multiplying by 1000/15 is dividing by the CCI constant 0.015. D > 0
						// prevents division by zero on flat prices.
						m_pResultData.m_iLine1[nCurrentIndex] = (int) ((((double) lData.m_lClosePrice[i] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[i] + lData.m_lMinPrice[i])
								/ 4 - lAveragePrice)
								* 1000 * Pub.g_lMulti[m_lMultiples] / (15 * D));
					} else {
						m_pResultData.m_iLine1[nCurrentIndex] = 0;
					}
					nCurrentIndex++;
				} else {
					m_pResultData.m_iLine1[nCurrentIndex] = 0;
				}
			}
		} catch (NullPointerException e) {

		}
	}

	// 资金指标
	private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData lData, int nStart, int nLen, int[] nCircles) {
		if (lData == null) {
			return;
		}

		int nCurrentIndex = 0;
		for (int i = 0; i < m_nAnsCount; i++) {
			try {
				// Output begins at bar nStart+1, not nStart.
				if (i <= nStart || i >= lData.m_lZhuLiZhiJinXian.length) {
					continue;
				}
				m_pResultData.m_iLine1[nCurrentIndex] = lData.m_lZhuLiZhiJinXian[i];
				m_pResultData.m_iLine2[nCurrentIndex] = lData.m_lShanHuZhiJinXian[i];
				nCurrentIndex++;

				if (nCurrentIndex >= nLen) {
					break;
				}
			} catch (Exception e) {

			}
		}
	}

	private class DateRect {
		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = String.valueOf(date);
		}
	}

}
