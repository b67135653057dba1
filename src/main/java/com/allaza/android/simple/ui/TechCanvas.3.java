package com.allaza.android.simple.ui;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.tool.Graphics;
import java.util.Vector;

public class TechCanvas extends TrendBase {

	public TechData m_TechData;

	public ZFXFResultYunChouWeiWouData m_cZFXFResultData; // 智分险风韵筹维握

	// 自选股K线图上画出的买卖点
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();

	// K线图买卖点矩形框及其日期
	private class DateRect {
		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = date + "";
		}
	}

	// 画K线图
	// * @param nWidth
	// * K线宽度
	// * @param nUpColor
	// * K线阳线边框颜色
	// * @param nDownColor
	// * K线阴线颜色
	private void DrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int[] lXPos, long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {

		// A zero lMaxDelta would be the divisor of vDiv below, so drawing stops here and no bars
		// are produced.
		if (lData == null || lMaxDelta == 0)
			return;

		int[] tmpXPos = lXPos; // 用于计算各个点X坐标的数组
		TechResultData tmpData = lData; // K线数据，其中所有的数组都是以传入的nStart为起始点的
										// 因此，对这些数组的访问都要把下标减去nStart
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);

		tmpMultiples += m_lMultiples;
		// Prices are integers, and vDiv is scaled up by g_lMulti[tmpMultiples] so the integer
		// division keeps precision. Every price is later divided by the same factor. For example,
		// with height 200, lMaxDelta 5000 and a factor of 100, vDiv is 4, and a price 2500 above
		// m_lMinPrice lands 4*2500/100 = 100 px above the bottom.
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples]
				/ lMaxDelta); // Y轴价格到像素的换算系数

		// y is the bottom edge of the chart, so a higher price gives a smaller y.
		int y = (int) (rRect.top + rRect.Height());

		int nOpen, nHeigh, nLow, nClose; // 开盘价、最高价、最低价、收盘价的坐标
		int nPos; // 当前点X坐标的变量
		boolean bIsUp; // 是否是阳线

		int half; // K线实体的半宽
		// A width of 1 has no body to centre, so half is kept at 0 instead of 1/2.
		if (nWidth == 1)
			half = 0;
		else
			half = nWidth / 2;
		int kh;

		setTrendImageStyle();
		
		// Only the buy/sell list page collects rects. They are cleared before each redraw so the
		// list only holds what is drawn now.
		if (d.m_nPageType == 1606) { // 买卖点清单
    		// 先清除
    		m_rectMap.clear();
    	}

		// i counts from nStart. tmpData and lXPos are read at i - nStart, while m_TechData arrays
		// (colors, m_pBS, dates) are read at the absolute index i.
		for (int i = nStart; i < tmpXPos.length + nStart; i++) {
			// 以下的代码是把各个价格转换成实际的象素点坐标
			nOpen = (int) (y - (vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nHeigh = (int) (y - (vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nLow = (int) (y - (vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nClose = (int) (y - (vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nPos = lXPos[i - nStart];
			// R.G.B 设置颜色
			if (m_bIsShowJczb) {
				// In this mode the colour comes from m_lColors and the up/down colour settings
				// below are skipped.
				g.setColor(m_TechData.m_lColors[i]);
			}

			bIsUp = false;

			// 如果收盘价高于开盘价则是阳线
			if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart]) {
				bIsUp = true;

				// 如果收盘价到开盘价高度小于2则取值为2个像素
				if ((nOpen - nClose) < 2) {
					kh = 2;
					// The body is forced to at least 2 px, so its top moves up one pixel and the
					// open side still shows.
					nClose--; // 因振幅较小,kh为2px的高度，为保证nOpen处显示高度为1px，
								// 向下减1
				} else
					kh = nOpen - nClose;

			} else { // 阴线
				// 如果开盘价到收盘价高度小于2则取值为2个像素
				if ((nClose - nOpen) < 2) {
					kh = 2;
					nOpen--;
				} else
					kh = nClose - nOpen;

				if (!m_bIsShowJczb) {
					// 收盘价与开盘价相等时，按与前一根K线收盘价的比较定色
					if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i
							- nStart]) {
						// When open equals close, the bar's colour depends on the previous bar's
						// close. This comparison is only made once i - nStart is greater than 1;
						// earlier bars use fontColor.
						if (((i - nStart) > 1)) {
							if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
									- nStart - 1]) {
								g.setColor(nUpColor);
							} else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
									- nStart - 1]) {
								g.setColor(nDownColor);
							} else {
								g.setColor(fontColor);
							} // 平线
						} else {
							g.setColor(fontColor);
						}
					} else
						g.setColor(nDownColor);
				}
			}

			// 画K线实体,阳线是空心的,阴线是实心的
			if (bIsUp) {
				if (!m_bIsShowJczb) {
					g.setColor(nUpColor);
				}
				// 画最高/最低点
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose);
				// The up body is hollow, so the upper wick ends at the close (top edge) and the
				// lower wick starts just above the open.
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow);
				g.drawRect(tmpXPos[i - nStart] - half + nDeltaX, nDeltaY
						+ nClose, nWidth + 1, kh);
			} else { // 阴线
				// 画最高/最低点
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow);
				// The filled body is drawn one pixel further left than the hollow up body, with
				// the same nWidth + 1 width.
				g.fillRect(tmpXPos[i - nStart] - half + nDeltaX - 1, nDeltaY
						+ nOpen, nWidth + 1, kh);
			}
			
			if (d.m_nPageType == 1606 && m_TechData.m_pBS != null) { // 买卖点清单
				String bsstr = m_TechData.m_pBS[i];
				// Each buy/sell record ends in character 13, and a string with no such terminator
				// is skipped. Column 0 is passed as the buy/sell type and column 1 as the price.
				int nCount = Req.CharCount(bsstr, 13);
				if (!Pub.IsStringEmpty(bsstr) && nCount > 0) {
					String[][] tmp = Req.parseDealInfo(bsstr, nCount);
					if (tmp != null) {
						for (int m = 0; m < tmp.length; m++) {
							// The text price is multiplied by g_lMulti[m_lMultiples] to bring it
							// onto the same integer scale as the bar prices. It is then mapped to
							// y exactly like them.
							int	nyPos = (int) (y - (vDiv
								* (Pub.parseFloat(tmp[m][1])*Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));				
							// The rect returned by DrawBuySell is stored with the bar date as
							// text. The marker size is (nWidth+6)/2, so a width of 8 gives 7.
							m_rectMap.add(new DateRect(m_TechData.m_lDate[i],
									DrawBuySell(g,Pub.parseInt(tmp[m][0]), nPos, nyPos + nDeltaY, (nWidth+6)/2)));
						}
					}
				}
			}
		}
	}

	// 画带智分险风韵筹维握标记的K线图
	private void ZFXFDrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int[] lXPos, long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {

		if (lData == null || lMaxDelta == 0)
			return;

		int[] tmpXPos = lXPos; // 用于计算各个点X坐标的数组
		// The arrays in m_cZFXFResultData are also read at i - nStart, in step with tmpData.
		TechResultData tmpData = lData; // K线数据，其中所有的数组都是以传入的nStart为起始点的
										// 因此，对这些数组的访问都要把下标减去nStart
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);

		tmpMultiples += m_lMultiples;
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples]
				/ lMaxDelta); // Y轴价格到像素的换算系数

		int y = (int) (rRect.top + rRect.Height());

		int nOpen, nHeigh, nLow, nClose; // 开盘价、最高价、最低价、收盘价的坐标
		int nPos; // 当前点X坐标的变量
		boolean bIsUp; // 是否是阳线

		int half; // K线实体的半宽
		if (nWidth == 1)
			half = 0;
		else
			half = nWidth / 2;
		int kh;

		setTrendImageStyle();

		if (d.m_nPageType == 1606) { // 买卖点清单
			m_rectMap.clear();
		}
		
		for (int i = nStart; i < tmpXPos.length + nStart; i++) {
			// 以下的代码是把各个价格转换成实际的象素点坐标
			nOpen = (int) (y - (vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nHeigh = (int) (y - (vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nLow = (int) (y - (vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nClose = (int) (y - (vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nPos = lXPos[i - nStart];
			// R.G.B 设置颜色
			if (m_bIsShowJczb) {
				g.setColor(m_TechData.m_lColors[i]);
			}

			bIsUp = false;

			// 如果收盘价高于开盘价则是阳线
			if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart]) {
				bIsUp = true;

				// 如果收盘价到开盘价高度小于2则取值为2个像素
				if ((nOpen - nClose) < 2) {
					kh = 2;
					nClose--; // 因振幅较小,kh为2px的高度，为保证nOpen处显示高度为1px，
								// 向下减1
				} else
					kh = nOpen - nClose;

			} else { // 阴线
				// 如果开盘价到收盘价高度小于2则取值为2个像素
				if ((nClose - nOpen) < 2) {
					kh = 2;
					nOpen--;
				} else
					kh = nClose - nOpen;

				if (!m_bIsShowJczb) {
					// 收盘价与开盘价相等时，按与前一根K线收盘价的比较定色
					if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i
							- nStart]) {
						if (((i - nStart) > 1)) {
							if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
									- nStart - 1]) {
								g.setColor(nUpColor);
							} else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
									- nStart - 1]) {
								g.setColor(nDownColor);
							} else {
								g.setColor(fontColor);
							} // 平线
						} else {
							g.setColor(fontColor);
						}
					} else
						g.setColor(nDownColor);
				}
			}

			// 画K线实体,阳线是空心的,阴线是实心的
			if (bIsUp) {
				if (!m_bIsShowJczb) {
					g.setColor(nUpColor);
				}
				// 画最高/最低点
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose);
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow);
				g.drawRect(tmpXPos[i - nStart] - half + nDeltaX, nDeltaY
						+ nClose, nWidth + 1, kh);

				// 有值的时候才画
				int tempX = tmpXPos[i - nStart] - half + nDeltaX;// 横坐标
				int tempWidth = nWidth + 1;// 宽度

				// Each marker is six stacked fills, each one narrower than the last. With
				// tempWidth 20, the widths are 18, 16, 14, 12, 10, 8 at offsets 0, 2, 3, 4, 5, 6.
				// From the second fill on, they are centred on the same point.
				if (record.m_bZFXFYunChouWeiWou == 1) {

					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 51, 0));// 255,51,0
						// nOpen - 1 - kh/2 places the band in the lower half of the up body, which
						// ends at the open.
						g.fillRect(tempX, nDeltaY + nOpen - 1 - kh / 2,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(255, 102, 0));// 255,102,0
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 2 / 10,
								kh / 2);

						g.setColor(getRGBColor(255, 153, 0));// 255,153,0
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 3 / 10,
								kh / 2);

						g.setColor(getRGBColor(255, 187, 0));// 255,187,0
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 4 / 10,
								kh / 2);

						g.setColor(getRGBColor(255, 221, 0));// 255,221,0
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 5 / 10,
								kh / 2);

						g.setColor(getRGBColor(255, 255, 0));// 255,255,0
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null
							&& m_cZFXFResultData.m_A7[i - nStart] > 0) {

						g.setColor(getRGBColor(0, 68, 255));// 0,68,255
						// The m_A7 band fills the upper half of the up body, starting at the
						// close.
						g.fillRect(tempX, nDeltaY + nClose,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(0, 119, 255));// 0,119,255
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 2 / 10,
								kh / 2);

						g.setColor(getRGBColor(17, 153, 255));// 17,153,255
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 3 / 10,
								kh / 2);

						g.setColor(getRGBColor(34, 187, 255));// 34,187,255
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 4 / 10,
								kh / 2);

						g.setColor(getRGBColor(51, 221, 255));// 51,221,255
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 5 / 10,
								kh / 2);

						g.setColor(getRGBColor(51, 255, 255));// 51,255,255
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}
					// This band covers the same area as the m_A1 band. Since it is drawn later, it
					// hides that band when both are set.
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null
							&& m_cZFXFResultData.m_A13[i - nStart] > 0) {

						g.setColor(getRGBColor(0, 0, 85));// 0,0,85
						g.fillRect(tempX, nDeltaY + nOpen - 1 - kh / 2,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 119));// 0,0,119
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 2 / 10,
								kh / 2);

						g.setColor(getRGBColor(0, 0, 153));// 0,0,153
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 3 / 10,
								kh / 2);

						g.setColor(getRGBColor(0, 0, 187));// 0,0,187
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 4 / 10,
								kh / 2);

						g.setColor(getRGBColor(0, 0, 221));// 0,0,221
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 5 / 10,
								kh / 2);

						g.setColor(getRGBColor(0, 0, 255));// 0,0,255
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}

					if (m_cZFXFResultData != null && m_cZFXFResultData.m_lShangJiaTou != null // 上涨箭头
							&& m_cZFXFResultData.m_lShangJiaTou[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 25, 0));
						// The arrow's x position is shifted left by half the text width so it is
						// centred on the bar.
						g.drawString("↑", nDeltaX
								+ tmpXPos[i - nStart] - ((float)getStringWidth("↑"))/2,
								nDeltaY + nOpen - 1 + 5);
					}

					if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr1 != null
							&& m_cZFXFResultData.m_NewPr1[i - nStart] > 0
							&& m_cZFXFResultData != null
							&& m_cZFXFResultData.m_lNum1 != null) {
						g.setColor(getRGBColor(255, 25, 0));
						g.drawString(
								Pub.GetFormatString(
										m_cZFXFResultData.m_lNum1[i - nStart],
										m_lMultiples, 2),
								nDeltaX + tmpXPos[i - nStart] - ((float)getStringWidth(Pub.GetFormatString(
										m_cZFXFResultData.m_lNum1[i - nStart],
										m_lMultiples, 2)))/2, nDeltaY + nOpen - 1
										+ 5 + kh / 2);
					}
				}
			} else { // 阴线
				// 画最高/最低点
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow);
				g.fillRect(tmpXPos[i - nStart] - half + nDeltaX - 1, nDeltaY
						+ nOpen, nWidth + 1, kh);

				// 有值的时候才画
				int tempX = tmpXPos[i - nStart] - half + nDeltaX;// 横坐标
				int tempWidth = nWidth + 1;// 宽度
				if (record.m_bZFXFYunChouWeiWou == 1) {
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 51, 0));// 255,51,0
						// On a down bar the open is the top edge, so this band takes the upper
						// half of the body.
						g.fillRect(tempX, nDeltaY + nOpen - 1,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(255, 102, 0));// 255,102,0
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 2 / 10, kh / 2);

						g.setColor(getRGBColor(255, 153, 0));// 255,153,0
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 3 / 10, kh / 2);

						g.setColor(getRGBColor(255, 187, 0));// 255,187,0
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 4 / 10, kh / 2);

						g.setColor(getRGBColor(255, 221, 0));// 255,221,0
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 5 / 10, kh / 2);

						g.setColor(getRGBColor(255, 255, 0));// 255,255,0
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 6 / 10, kh / 2);
					}

					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null
							&& m_cZFXFResultData.m_A7[i - nStart] > 0) {
						g.setColor(getRGBColor(0, 68, 255));// 0,68,255
						// The band is raised by kh/2 so it ends at the close, the bottom of the
						// down body.
						g.fillRect(tempX, nDeltaY + nClose - kh / 2,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(0, 119, 255));// 0,119,255
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 2 / 10, kh / 2);

						g.setColor(getRGBColor(17, 153, 255));// 17,153,255
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 3 / 10, kh / 2);

						g.setColor(getRGBColor(34, 187, 255));// 34,187,255
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 4 / 10, kh / 2);

						g.setColor(getRGBColor(51, 221, 255));// 51,221,255
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 5 / 10, kh / 2);

						g.setColor(getRGBColor(51, 255, 255));// 51,255,255
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 6 / 10, kh / 2);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null
							&& m_cZFXFResultData.m_A13[i - nStart] > 0) {
						g.setColor(getRGBColor(0, 0, 85));// 0,0,85
						g.fillRect(tempX, nDeltaY + nOpen - 1,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 119));// 0,0,119
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 2 / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 153));// 0,0,153
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 3 / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 187));// 0,0,187
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 4 / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 221));// 0,0,221
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 5 / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 255));// 0,0,255
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 6 / 10, kh / 2);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaJiaTou != null // 下跌箭头
							&& m_cZFXFResultData.m_lXiaJiaTou[i - nStart] > 0) {
						g.setColor(getRGBColor(0, 255, 0));
						g.drawString("↓", nDeltaX
								+ tmpXPos[i - nStart] - ((float)getStringWidth("↑"))/2,
								nHeigh - kh / 2 + 5);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr4 != null
							&& m_cZFXFResultData.m_NewPr4[i - nStart] > 0
							&& m_cZFXFResultData != null
							&& m_cZFXFResultData.m_lNum4 != null) {
						g.setColor(getRGBColor(0, 255, 0));
						g.drawString(
								Pub.GetFormatString(
										m_cZFXFResultData.m_lNum4[i - nStart],
										m_lMultiples, 2),
										nDeltaX + tmpXPos[i - nStart] - ((float)getStringWidth(Pub.GetFormatString(
										m_cZFXFResultData.m_lNum4[i - nStart],
										m_lMultiples, 2)))/2,nDeltaY + nHeigh  - 1- kh + 10);
					}
				}
			}

			// 在最后一根K线的下方显示趋势符号
			if (record.m_bZFXFYunChouWeiWou == 1
					&& i == tmpXPos.length + nStart - 1) {
				g.setColor(nUpColor);
				String tempStr = "";
				if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr6 != null
						&& m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length - 1] > 0) {
						// m_NewPr6 takes precedence over m_NewPr7. If neither is positive, an
						// empty string is drawn.
						tempStr = "☆";
				}else if(m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr7 != null
						&& m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length - 1] > 0){		
							tempStr = "★";
				}
				// y is the bar's low, so the mark sits below the last bar.
				g.drawString(tempStr,
						nDeltaX + tmpXPos[i - nStart] - ((float)getStringWidth(tempStr))/2,
						nDeltaY + nLow );
			}
			
			if (d.m_nPageType == 1606 && m_TechData.m_pBS != null) { // 买卖点清单
				// The buy/sell markers are drawn after the ZFXF bands so they stay on top.
				String bsstr = m_TechData.m_pBS[i];
				int nCount = Req.CharCount(bsstr, 13);
				if (!Pub.IsStringEmpty(bsstr) && nCount > 0) {
					String[][] tmp = Req.parseDealInfo(bsstr, nCount);
					if (tmp != null) {
						for (int m = 0; m < tmp.length; m++) {
							int	nyPos = (int) (y - (vDiv
								* (Pub.parseFloat(tmp[m][1])*Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));				
							m_rectMap.add(new DateRect(m_TechData.m_lDate[i],
									DrawBuySell(g,Pub.parseInt(tmp[m][0]), nPos, nyPos + nDeltaY, (nWidth+6)/2)));
						}
					}
				}
			}
		}
	}


}
