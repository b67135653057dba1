package com.allaza.android.simple.ui;

import android.util.Base64;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.tool.TztLog;

public class TechCanvas extends TrendBase {

	/** K线类型 */
	public int m_nKLineType;
	/** K线宽度 */
	public int[] m_nKLineWidthArray = { record.Dip2Pix(3), record.Dip2Pix(5),
			record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13),
			record.Dip2Pix(19) };

	/** K线当前宽度索引 */
	public int m_nKLineWidthIndex = 3;
	/** 周期 */
	public int m_nCycle;

	/** 当前股票代码 */
	private String m_CurrStockCode;

	/* 指标数据 */
	/** 云筹唯我数据结构 */
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	/** 指标数据结构 */
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;

	/** 请求个数 */
	public int m_nEndPos;

	/**
	 * @description 根据类型获取请求数据量
	 * @param bType
	 *            请求类型
	 * @return 请求的数据量
	 */
	public final int getReqCount(int bType) {
		int nReqCount = 1;

		// Type 2 keeps the default of 1. Types other than 0, 1 and 2 use half the body width.
		if (bType == 0) {
			int nWidth = (GetBodyWidth() - getLeftWidth());
			// This is the count of bars at the narrowest width plus one pixel of gap, plus the
			// indicator look-back days. For example, 300 px with 3 px bars gives 300 / 4 = 75,
			// plus the look-back.
			nReqCount = nWidth / (m_nKLineWidthArray[0] + 1)
					+ record.m_nKIndicateMaxDay;
		} else if (bType == 1) {
			int nWidth = (GetBodyWidth() - getLeftWidth());
			int nKWidth = m_nKLineWidthArray[m_nKLineWidthIndex]
					+ record.Dip2Pix(1);
			// The slot width is the current bar, plus one dip, plus the width index. One more bar
			// is added for a partially visible slot.
			nReqCount = nWidth / (nKWidth + m_nKLineWidthIndex) + 1;
		} else if (bType != 2)
			nReqCount = (GetBodyWidth() - getLeftWidth()) / 2;

		return nReqCount;
	}

	/**
	 * @description 获取页大小
	 * @return 页大小
	 */
	public int getPageSize(String nPrice) {
		int m_nLeftWidth;
		m_nLeftWidth = getLeftWidth();

		int nPSize;
		// Half a slot is removed before dividing, so a bar cut off at the right edge is not
		// counted. For example, 360 px of body after the left margin with a 13 px slot gives (360
		// - 6) / 13 = 27.
		nPSize = (GetBodyWidth() - m_nLeftWidth - (m_nKLineWidthArray[m_nKLineWidthIndex]
				+ record.Dip2Pix(1) + m_nKLineWidthIndex) / 2)
				/ (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);
		return nPSize;
	}

	/**
	 * @description 云筹唯我请求
	 * @param req
	 *            请求头
	 * @return null
	 */
	private byte[] setYunChouWeiWo(Req req) throws Exception {
		// With no stock code, nothing is added to the request. The fields are written into req,
		// and the return value is always null.
		if (!Pub.IsStringEmpty(m_CurrStockCode)) {
			try {
				req.addFunction();
				req.SetString("StockCode", m_CurrStockCode);
				// A background refresh of an already loaded chart asks from position 0 for
				// getReqCount(2) items, which is 1. Otherwise it uses the current window
				// m_nStartPos and m_nEndPos.
				if (req.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
					req.SetString("StartPos", "0");
					req.SetString("MaxCount",
							new StringBuilder(String.valueOf(getReqCount(2)))
									.toString());
				} else {
					req.SetString("StartPos",
							new StringBuilder(String.valueOf(m_nStartPos))
									.toString());
					req.SetString("MaxCount",
							new StringBuilder(String.valueOf(m_nEndPos))
									.toString());
				}
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * @description 请求技术指标数据
	 * @param req
	 *            请求头
	 * @return null
	 */
	private byte[] setTechReq(Req req) throws Exception {
		if (!Pub.IsStringEmpty(m_CurrStockCode)) {
			try {
				req.addFunction();
				req.SetString("StockCode", m_CurrStockCode);
				// This uses the same background-refresh rule as the cloud-chip request.
				if (req.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
					req.SetString("StartPos", "0");
					req.SetString("MaxCount",
							new StringBuilder(String.valueOf(getReqCount(2)))
									.toString());
				} else {
					req.SetString("StartPos",
							new StringBuilder(String.valueOf(m_nStartPos))
									.toString());
					req.SetString("MaxCount",
							new StringBuilder(String.valueOf(m_nEndPos))
									.toString());
				}
				req.SetString("StockIndex",
						new StringBuilder(String.valueOf(m_nCycle)).toString());
				// Cycle 8 sends the custom minute cycle, cycle 7 the custom day cycle, and every
				// other cycle sends 0.
				String volume = new StringBuilder(String
						.valueOf((m_nCycle == 8) ? record.m_nSelfMinCycle
								: (m_nCycle == 7) ? record.m_nSelfDayCycle : 0))
						.toString();
				req.SetString("Volume", volume);
				req.SetString("Direction",
						new StringBuilder(String.valueOf(m_nKLineType))
								.toString());
				req.SetString("BankDirection",
						new StringBuilder(
								String.valueOf(record.m_nKlineFuquan))
								.toString());
				req.SetString("level", "");
				req.SetString("title",
						Rc.cfg.m_bShowTouZiTong ? "1" : "0");
				req.SetString("yybcode",
						Rc.cfg.m_bShowTouZiTong ? "1" : "0");
				req.SetString("AccountIndex", record.getNewHqValue());
				req.SetString("NewMarketNo", new StringBuilder(String.valueOf(FormBase.m_byteStockType)).toString());
				TztLog.e("TechCanvas", "StockCode=" + m_CurrStockCode);
				TztLog.e("TechCanvas", "StartPos=" + m_nStartPos);
				TztLog.e("TechCanvas", "MaxCount=" + m_nEndPos);
				TztLog.e("TechCanvas", "StockIndex=" + m_nCycle);
				TztLog.e("TechCanvas", "volume=" + volume);
				TztLog.e("TechCanvas", "Direction=" + m_nKLineType);
				TztLog.e("TechCanvas", "BankDirection="
						+ record.m_nKlineFuquan);
				TztLog.e("TechCanvas", "Level=2");
				TztLog.e("TechCanvas", "title="
						+ (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
				TztLog.e("TechCanvas", "yybcode="
						+ (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 
	 * @Description：主力资金显示颜色
	 * @param value
	 *            资金数值
	 * @return 颜色值
	 */
	private long setZlgzColors(long value) {
		// Positive values use the up color, negative the down color, and zero the flat color.
		return (value > 0) ? Pub.UpPriceColor : ((value < 0) ? Pub.DownPriceColor
				: Pub.PingPanColor);
	}

	/** 最大值 */
	private long m_nZlgzMax = 0;

	/**
	 * 
	 * @Description：更新主力资金柱状图最大绝对值
	 * @param value
	 *            资金数值
	 */
	private void setZlgzMax(long value) {
		long tmp = Math.abs(value);
		// This keeps the largest absolute value seen so far. Nothing here resets it between
		// stocks.
		if (m_nZlgzMax < tmp) {
			m_nZlgzMax = tmp;
		}
	}

	/**
	 * 
	 * @Description：获取唯我线
	 * @param req
	 *            请求体
	 * @return 始终返回true
	 */
	private boolean getYunChouWeiWoZhiBiao(Req req) {
		int nStart;
		int nMaxCount = req.Ans.GetInt("MaxCount");
		// 仅在首次创建数据结构时解析数据
		int nEnd = 0;
		byte[] grid = req.Ans.GetBytes("Grid");
		if (grid != null) {
			grid = Base64.decode(grid, 0, grid.length, Base64.DEFAULT);
		}
		// A missing Grid gives -1 and skips parsing. An empty decoded Grid gives 0 and still
		// enters the block.
		int nLen = (grid == null) ? (-1) : grid.length;
		int nCur = 0;
		try {
			if (nLen >= 0) {
				if (m_cZFXFTechYunChouWeiWouData == null) {
					// nEnd is set only when the structure is first created. On later answers nEnd
					// stays 0, so the loop reads nothing and the existing data is kept.
					nEnd = nMaxCount;
					// The arrays are sized from m_nAnsCount, but the loop runs to the answer's
					// MaxCount. If MaxCount is larger, the exception is caught below and the
					// records already read are kept.
					m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(
							m_nAnsCount);
				}
				// Each record is 34 consecutive 4-byte ints, so 136 bytes, read in field order.
				// Record n starts at n * 136, e.g. the third record (n = 2) starts at byte 272.
				// Adding, removing or reordering a read shifts every later field.
				for (nStart = 0; nStart < nEnd; nStart++) {
					m_cZFXFTechYunChouWeiWouData.m_lDate[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr1[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr2[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr3[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr4[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr6[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr7[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum1[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum2[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum3[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum4[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A1[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A2[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A3[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A4[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A5[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A6[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A7[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A8[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A9[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A10[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A11[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A12[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A13[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A14[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A15[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A16[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A17[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A18[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
				}
			}
		} catch (Exception e) {
			// Any parse failure still reports success. The structure keeps whatever was filled
			// before the failure.
			return true;
		}
		return true;
	}

	/**
	 * 
	 * @Description：获取指标
	 * @param req
	 *            请求体
	 * @return 始终返回true
	 */
	private boolean getZhiJinZhiShuZhiBiao(Req req) {
		int nStart;
		int nMaxCount = req.Ans.GetInt("MaxCount");
		// 仅在首次创建数据结构时解析数据
		int nEnd = 0;
		byte[] grid = req.Ans.GetBytes("Grid");
		if (grid != null) {
			grid = Base64.decode(grid, 0, grid.length, Base64.DEFAULT);
		}
		int nLen = (grid == null) ? (-1) : grid.length;
		int nCur = 0;
		try {
			if (nLen >= 0) {
				// This is parsed only on first creation, as in the cloud-chip parser. Later
				// answers leave nEnd at 0 and change nothing.
				if (m_cZFXFTechZhiBiaoData == null) {
					nEnd = nMaxCount;
					m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(
							m_nAnsCount);
				}
				// Each record is three 4-byte ints (date, then two series), so 12 bytes. Record n
				// starts at n * 12.
				for (nStart = 0; nStart < nEnd; nStart++) {
					m_cZFXFTechZhiBiaoData.m_lDate[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
				}
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}
}
