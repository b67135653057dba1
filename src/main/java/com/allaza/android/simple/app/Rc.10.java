package com.allaza.android.simple.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.layout.TechLayout;
import com.allaza.android.simple.layout.TrendLayout;
import com.allaza.android.simple.layout.tzt_Gtja_TrendLayout;
import com.allaza.android.simple.tool.TztLog;
import java.util.Vector;

public class Rc {

	/**
	 * 系统配置参数类
	 */
	public static Config cfg = new Config();

	/**
	 * Shared by CloseSysKeyBoard and setAllLgoinExit; it must be assigned before either runs.
	 */
	public static Activity m_pActivity;

	/**
	 * 当前股票行情数据
	 */
	public StockData m_pStockData;
	/**
	 * 是否是UI接口
	 */
	public boolean m_bUIInterface;

	/**
	 * 用户已经登录过交易账号的账号登录态
	 * */
	public static boolean isPWChecked = false;
	public static boolean isTradeLogined = false; // 股票是否已登录
	public static boolean isTradeRZRQLogined = false; // 信用是否已登录
	public static boolean isTradeFuturesLogined = false; // 期货是否已登录
	/**
	 * 记录当前交易可能使用的交易账号
	 * */
	public String m_sLogVolume;

	/**
	 * 存放需要隐藏软键盘的控件
	 */
	public static Vector<View> mHideVKVector = null;

	/**
	 * Index 0 is the reference price for every price colour, and the switch on m_bLocalStockType
	 * decides what the other indices mean. The same index carries different fields per branch: 7
	 * and 8 are up/down stock counts in the first group but buy1 price and volume in the others.
	 * The default branch reads up to index 42. A null array leaves m_pStockData unchanged.
	 */
	public void initLonNowData(final long[] NewHqData,final int m_nPointSize,final int m_bLocalStockType) {

		if (null != NewHqData) {
				String tmpStr = "";
				final long Close_p = NewHqData[0];
				m_pStockData.setStock_NewPrice(Pub.ToFloatString(
						NewHqData[4], false, true, m_nPointSize,
						m_bLocalStockType));
				m_pStockData.setColor_NewPrice(Pub.GetColor(NewHqData[4],
						Close_p));
				
				if(NewHqData[4]==0){
					TztLog.e("m_pStockData", "    m_pStockData="+m_pStockData.getStock_NewPrice()+";"+NewHqData[4]);
				}

				// When the new price (index 4) is zero, change and percent are formatted from 0
				// rather than from indices 29 and 30.
				m_pStockData.setStock_UpDown(Pub.ToFloatString(
						(NewHqData[4] != 0 ? NewHqData[29] : 0), false, NewHqData[4]==0,
						m_nPointSize, m_bLocalStockType));
				m_pStockData.setColor_UpDown(Pub.GetColor(NewHqData[29], 0l));

				m_pStockData.setStock_PriceRange(Pub.GetPercent(
						(NewHqData[4] != 0 ? NewHqData[30] : 0), 10000, false));
				// The percent colour copies the up/down colour, so this must follow
				// setColor_UpDown.
				m_pStockData.setColor_PriceRange(m_pStockData
						.getColor_UpDown());

				m_pStockData.setStock_YesTodayPrice(Pub.ToFloatString(
						NewHqData[0], false, true, m_nPointSize,
						m_bLocalStockType));
				m_pStockData.setColor_YesTodayPrice(Pub.GetColor(
						Close_p, Close_p));

				m_pStockData.setStock_StartPrice(Pub.ToFloatString(
						NewHqData[1], false, true, m_nPointSize,
						m_bLocalStockType));
				m_pStockData.setColor_StartPrice(Pub.GetColor(
						NewHqData[1], Close_p));
				
				m_pStockData.setStock_MaxPrice(Pub.ToFloatString(
						NewHqData[2], false, true, m_nPointSize,
						m_bLocalStockType));
				m_pStockData.setColor_MaxPrice(Pub.GetColor(
						NewHqData[2], Close_p));
				m_pStockData.setStock_MinPrice(Pub.ToFloatString(
						NewHqData[3], false, true, m_nPointSize,
						m_bLocalStockType));
				m_pStockData.setColor_MinPrice(Pub.GetColor(
						NewHqData[3], Close_p));

				switch(m_bLocalStockType)
				{
				case 16 :
				case 32 :
				case 4352 :
				case 4608 : {
					// Integer division truncates: 123456 gives "12万", not "12.3万". Only values
					// above 100000000 take the 亿 path with two decimals.
					if (NewHqData[5] > 100000000) {
						tmpStr = Pub.ToFloatString(
								NewHqData[5] / 100000, false, true, 2, m_bLocalStockType )
								+ "亿";
					} else {
						if (NewHqData[5] > 10000) {
							tmpStr = NewHqData[5] / 10000 + "万";
						} else {
							tmpStr = NewHqData[5] + "";
						}
					}
					m_pStockData.setStock_TradingVolume(tmpStr);
					// Amount thresholds are ten times lower than for volume, and small values are
					// multiplied by 10: 5000 gives "5万", 800 gives "8000".
					if (NewHqData[6] > 10000000) {
						tmpStr = Pub.ToFloatString(
								NewHqData[6] / 10000, false, true, 2, m_bLocalStockType)
								+ "亿";
					} else {
						if (NewHqData[6] > 1000) {
							tmpStr = NewHqData[6] / 1000 + "万";
						} else {
							tmpStr = NewHqData[6] * 10 + "";
						}
					}
					m_pStockData.setStock_TransactionAmount(tmpStr);
					// 委买 and 委卖 drop the fraction at each unit: 250000000 gives "2亿".
					if (NewHqData[9] > 100000000) {
						tmpStr = NewHqData[9] / 100000000 + "亿";
					} else {
						if (NewHqData[9] > 10000) {
							tmpStr = NewHqData[9] / 10000 + "万";
						} else {
							tmpStr = NewHqData[9] + "";
						}
					}
					m_pStockData.setStock_WBuy(tmpStr);
					if (NewHqData[10] > 100000000) {
						tmpStr = NewHqData[10] / 100000000 + "亿";
					} else {
						if (NewHqData[10] > 10000) {
							tmpStr = NewHqData[10] / 10000 + "万";
						} else {
							tmpStr = NewHqData[10] + "";
						}
					}
					m_pStockData.setStock_WSell(tmpStr);
					
					m_pStockData.setStock_WRange(Pub.GetPercent(
							NewHqData[13], 10000, false));
					m_pStockData.setColor_WRange(Pub.GetColor(
							NewHqData[13], 0l));
					m_pStockData.setStock_WCha(NewHqData[14] + "");
					m_pStockData.setColor_WCha(Pub.GetColor(
							NewHqData[14], 0l));

					Pub.GetFormatStringByUnit(NewHqData[7], 0, 0);
					m_pStockData.setStock_UpStocks(NewHqData[7] + "");
					Pub.GetFormatStringByUnit(NewHqData[15], 0, 0);
					// A negative flat-stock count is shown as "--".
					m_pStockData
							.setStock_FlatStocks(NewHqData[15] < 0L ? "--"
									: NewHqData[15] + "");
					Pub.GetFormatStringByUnit(NewHqData[8], 0, 0);
					m_pStockData.setStock_DownStocks(NewHqData[8] + "");
					m_pStockData.setStock_VibrationAmplitude(Pub
							.GetPercent(NewHqData[31], 10000, false));
				}
					break;
				case 81 :
				case 82 : 
				case 83 :
				case 33024 :
				case 33280 :
				case 33536 : {
					m_pStockData.setStock_VibrationAmplitude(Pub
							.GetPercent(NewHqData[33], 10000, false));
					m_pStockData.setStock_Sell1(Pub.ToFloatString(
							NewHqData[13], false, true, m_nPointSize,
							m_bLocalStockType));
					m_pStockData.setColor_Sell1(Pub.GetColor(
							NewHqData[13], Close_p));
					m_pStockData.setStock_Sell1Vol(Pub
							.GetFormatString(NewHqData[14], 2, 0)
							+ "");
					m_pStockData.setStock_Buy1(Pub.ToFloatString(
							NewHqData[7], false, true, m_nPointSize,
							m_bLocalStockType));
					m_pStockData.setColor_Buy1(Pub.GetColor(NewHqData[7],
							Close_p));
					m_pStockData.setStock_Buy1Vol(Pub.GetFormatString(
							NewHqData[8], 2, 0)
							+ "");
					m_pStockData.setStock_NowVolume((Pub.GetFormatString(
							NewHqData[27], 2, 0)
							+ ""));
				}
					break;
				default : {
					m_pStockData.setStock_Sell1(Pub.ToFloatString(
							NewHqData[13], false, true, m_nPointSize,
							m_bLocalStockType));
					m_pStockData.setColor_Sell1(Pub.GetColor(
							NewHqData[13], Close_p));
					m_pStockData.setStock_Sell1Vol(Pub
							.GetFormatString(NewHqData[14], 2, 0)
							+ "");
					m_pStockData.setStock_Buy1(Pub.ToFloatString(NewHqData[7],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy1(Pub.GetColor(NewHqData[7],
							Close_p));
					m_pStockData.setStock_Buy1Vol(Pub.GetFormatString(
							NewHqData[8], 2, 0)
							+ "");
					// When this branch runs, the method returns early, so average price, amount,
					// turnover and the five-level depth below are not set.
					if ((m_bLocalStockType > 70)
							&& (m_bLocalStockType > 8192)) // 港股，期权
					{
						m_pStockData.setStock_WRange(Pub.GetPercent(
								NewHqData[31], 10000, false));
						m_pStockData.setColor_WRange(Pub.GetColor(
								NewHqData[31], 0l));
						// Volumes here are whole hundreds with the remainder dropped: 12345 gives
						// "123".
						m_pStockData.setStock_WCha((NewHqData[32] / 100) + "");
						m_pStockData.setColor_WCha(m_pStockData.getColor_AveragePrice());
						m_pStockData.setStock_TradingVolume((NewHqData[5] / 100) + "");
						m_pStockData.setStock_ZCVolume((NewHqData[9] / 100) + "");
						m_pStockData.setStock_NowVolume((NewHqData[27] / 100) + "");
						m_pStockData.setStock_DayADD((NewHqData[19] / 100) + "");
						m_pStockData.setStock_NeiPan((NewHqData[15] / 100) + "");
						m_pStockData.setStock_WaiPan((NewHqData[17] / 100) + "");
						m_pStockData.setStock_QhYesTodayPrice(Pub.GetFormatString(
								NewHqData[21], 2, 0)
								+ "");
						m_pStockData.setStock_TradingPrice((NewHqData[22] / 100) + "");
						m_pStockData.setColor_TradingPrice(Pub.GetColor(NewHqData[22],
								Close_p));
						m_pStockData.setStock_DTK((NewHqData[23] / 100) + "");
						m_pStockData.setColor_DTK(Pub.GetColor(NewHqData[23],
								Close_p));
						m_pStockData.setStock_KTK((NewHqData[25] / 100) + "");
						m_pStockData.setColor_KTK(Pub.GetColor(NewHqData[25],
								Close_p));
						m_pStockData.setStock_NowVolume((NewHqData[27] / 100) + "");
						return;
					}
					m_pStockData.setStock_AveragePrice(Pub.ToFloatString(
							NewHqData[28], false, true, m_nPointSize,
							m_bLocalStockType));
					m_pStockData.setColor_AveragePrice(Pub.GetColor(
							NewHqData[28], Close_p));

					m_pStockData.setStock_TradingVolume((NewHqData[5] / 100) + "");
					// Unlike the index branch, this uses the stock's own decimal count and no ×10
					// for small values.
					if (NewHqData[6] > 100000000) {
						tmpStr = Pub.ToFloatString(
								NewHqData[6] / 100000, false, true, m_nPointSize,
								m_bLocalStockType)
								+ "亿";
					} else {
						if (NewHqData[6] > 10000) {
							tmpStr = NewHqData[6] / 10000 + "万";
						} else {
							tmpStr = NewHqData[6] + "";
						}
					}
					m_pStockData.setStock_TransactionAmount(tmpStr);

					m_pStockData.setStock_NowVolume((NewHqData[27] / 100) + "");
					m_pStockData.setStock_HuanShou(Pub.GetPercent(
							NewHqData[34], 10000, false));
					m_pStockData.setStock_WRange(Pub.GetPercent(
							NewHqData[31], 10000, false));
					m_pStockData.setColor_WRange(Pub.GetColor(
							NewHqData[31], 0l));
					m_pStockData.setStock_WCha(Pub.GetFormatString(NewHqData[32],
							2, 0)
							+ "");
					m_pStockData.setColor_WCha(Pub.GetColor(NewHqData[32],
							0l));
					m_pStockData.setStock_NeiPan(Pub.GetFormatString(
							NewHqData[35], 2, 0)
							+ "");
					m_pStockData.setStock_WaiPan(Pub.GetFormatString(
							NewHqData[36], 2, 0)
							+ "");
					// Depth levels are not stored in sequence: sell1 13/14, sell2 15/16, sell3
					// 17/18, sell4 23/24, sell5 25/26, buy1 7/8, buy2 9/10, buy3 11/12, buy4
					// 19/20, buy5 21/22 (price/volume).
					m_pStockData.setStock_Sell5(Pub.ToFloatString(NewHqData[25],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell5(Pub.GetColor(NewHqData[25],
							Close_p));
					m_pStockData.setStock_Sell5Vol(Pub.GetFormatString(
							NewHqData[26], 2, 0)
							+ "");
					m_pStockData.setStock_Sell4(Pub.ToFloatString(NewHqData[23],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell4(Pub.GetColor(NewHqData[23],
							Close_p));
					m_pStockData.setStock_Sell4Vol(Pub.GetFormatString(
							NewHqData[24], 2, 0)
							+ "");
					m_pStockData.setStock_Sell3(Pub.ToFloatString(NewHqData[17],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell3(Pub.GetColor(NewHqData[17],
							Close_p));
					m_pStockData.setStock_Sell3Vol(Pub.GetFormatString(
							NewHqData[18], 2, 0)
							+ "");
					m_pStockData.setStock_Sell2(Pub.ToFloatString(NewHqData[15],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell2(Pub.GetColor(NewHqData[15],
							Close_p));
					m_pStockData.setStock_Sell2Vol(Pub.GetFormatString(
							NewHqData[16], 2, 0)
							+ "");
					m_pStockData.setStock_Buy2(Pub.ToFloatString(NewHqData[9],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy2(Pub.GetColor(NewHqData[9],
							Close_p));
					m_pStockData.setStock_Buy2Vol(Pub.GetFormatString(NewHqData[10],
							2, 0)
							+ "");
					m_pStockData.setStock_Buy3(Pub.ToFloatString(NewHqData[11],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy3(Pub.GetColor(NewHqData[11],
							Close_p));
					m_pStockData.setStock_Buy3Vol(Pub.GetFormatString(
							NewHqData[12], 2, 0)
							+ "");
					m_pStockData.setStock_Buy4(Pub.ToFloatString(NewHqData[19],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy4(Pub.GetColor(NewHqData[19],
							Close_p));
					m_pStockData.setStock_Buy4Vol(Pub.GetFormatString(
							NewHqData[20], 2, 0)
							+ "");
					m_pStockData.setStock_Buy5(Pub.ToFloatString(NewHqData[21],
							false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy5(Pub.GetColor(NewHqData[21],
							Close_p));
					m_pStockData.setStock_Buy5Vol(Pub.GetFormatString(
							NewHqData[22], 2, 0)
							+ "");
					m_pStockData.setStock_VibrationAmplitude(Pub
							.GetPercent(NewHqData[33], 10000, false));// 振幅
					m_pStockData.setStock_IndustryPriceRange(Pub
							.GetPercent(NewHqData[38], 10000, false));// 行业涨幅
					m_pStockData
							.setColor_IndustryPriceRange(Pub
									.GetColor(NewHqData[38], 0l));
					m_pStockData.setStock_VolumeRatio(Pub.GetFormatString(
							NewHqData[37], 2, 2));// 量比
					m_pStockData.setStock_PE(Pub.GetFormatString(NewHqData[39],
							3, m_nPointSize));
					// This uses the price string set above and a net-asset string stored earlier.
					// The quotient is cut to a whole number, e.g. 12.5 / 4.0 = 3.125 gives "3". A
					// string that will not parse leaves the old value in place.
					try{
					m_pStockData.setStock_ShiJingLv((int)(Float.parseFloat(m_pStockData.getStock_NewPrice())
							/ Float.parseFloat(m_pStockData.getStock_MeiGuJingZiChan()))+"");
					}catch(NumberFormatException nfe){
						nfe.printStackTrace();
					}
					// Counts up to 10000 keep the 万 suffix; larger ones use unit argument 4 and
					// the 亿 suffix.
					m_pStockData.setStock_ZongGuBen(Pub.GetFormatStringByUnit(
							NewHqData[41], NewHqData[41] > 10000?4:0, m_nPointSize)
							+ (NewHqData[41] > 10000?"亿":"万"));// 总股本

					try{
					// Market value is the displayed price string times the share count from index
					// 41, cut to a long. It depends on setStock_NewPrice having run first.
					long zsz = (long) (Float.parseFloat(m_pStockData.getStock_NewPrice())
							* NewHqData[41]);
					m_pStockData.setStock_ZongShiZhi(Pub.GetFormatStringByUnit(zsz,
							zsz > 10000?4:0, m_nPointSize)
							+ (zsz > 10000?"亿":"万"));// 总市值
					}catch(NumberFormatException nfe){
						nfe.printStackTrace();
					}
					m_pStockData.setStock_LiuTongPan(Pub.GetFormatStringByUnit(
							NewHqData[42], NewHqData[42] > 10000?4:0, m_nPointSize)
							+ (NewHqData[42] > 10000?"亿":"万"));// 流通盘
					
					try{
					long ltsz = (long) (Float.parseFloat(m_pStockData.getStock_NewPrice())
							* NewHqData[42]);
					m_pStockData.setStock_LiuTongShiZhi(Pub.GetFormatStringByUnit(ltsz,
							ltsz > 10000?4:0, m_nPointSize)
							+ (ltsz > 10000?"亿":"万"));// 流通市值
					}catch(NumberFormatException nfe){
						nfe.printStackTrace();
					}
				}
					break;
				}
		}
	}

	/**
	 * This does nothing for the UI interface. Each page type redraws its own layout's top quote
	 * with an empty Req. Errors, including a view that is not yet created, are logged and not
	 * rethrown.
	 */
	public void repaintTopHq(final int nPageType) {
		if (m_bUIInterface) {
			return;
		}

		switch (nPageType) {
		case 1600:
			try {
				TrendLayout.m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
				TztLog.e("RC.repaintTopHq",Log.getStackTraceString(e));
			}
			break;
		case 1601:
			try {
				TechLayout.m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
				TztLog.e("RC.repaintTopHq",Log.getStackTraceString(e));
			}
			break;
		case 1995:
			try {
				tzt_Gtja_TrendLayout.m_vTopQuote
						.dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
				TztLog.e("RC.repaintTopHq",Log.getStackTraceString(e));
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Only the first occurrence is replaced. If there is none, Str comes back unchanged.
	 * FormatUrl("a######b", "######", "X1") gives "aX1b". Str and replacestr must not be null.
	 */
	public static String FormatUrl(String Str, String replacestr, String represetstr) {
		String sHisResult = Str;
		int nPos = Str.indexOf(replacestr);
		if (nPos >= 0) {
			sHisResult = Str.substring(0, nPos);
			sHisResult += represetstr;
			sHisResult += Str.substring(replacestr.length() + nPos, Str
					.length());

		}
		return sHisResult;

	}

	/**
	 * An empty or missing stock code falls back to the fixed code "1A0001".
	 */
	public static String VsatUrl(String UrlStr, String StockCode) {
		String sHisResult = UrlStr;
		String s = "";
		if (!Pub.IsStringEmpty(StockCode))
			s = StockCode;
		else
			s = "1A0001";
		String replacestr = "######";
		sHisResult = FormatUrl(UrlStr, replacestr, s);
		return sHisResult;

	}

	/**
	 * QuanShangID 1501 always counts as password-checked; any other ID reports isPWChecked.
	 */
	public static boolean padIsPwd() {
		boolean pad = isPWChecked;
		if (cfg.QuanShangID == 1501) {
			pad = true;
		}
		return pad;
	}
	
	/**
	 * Every entry must be an EditText, because it is cast without a check. Views not attached to a
	 * window have no token and are skipped. m_pActivity must be set before this is called.
	 */
	public void CloseSysKeyBoard() {
		
		if (mHideVKVector != null && mHideVKVector.size() > 0) {
			InputMethodManager imm = (InputMethodManager)m_pActivity
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				EditText view = null;
				for (int i = 0; i < mHideVKVector.size(); i++) {
					view = (EditText) mHideVKVector.get(i);
					if (view != null && view.getWindowToken() != null)
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				
			}
		}
	}
	
	/*** 
	 * 交易相关重置
	 * @param m_pView
	 */
	public void setAllLgoinExit(View m_pView) {
		// Login flags are cleared before both QuitTrade calls. The page is then changed to the
		// start home page.
		isPWChecked = false;
		isTradeLogined = false;
		isTradeRZRQLogined = false;
		isTradeFuturesLogined = false;
		m_sLogVolume = "";

		QuitTrade(2128, null, 2128, false);
		QuitTrade(4043, null, 4043, false);
		SaveMobilePass(m_pActivity, true);			
		getViewGroup(m_pView).getCanvasInterface(
				getViewGroup(m_pView).m_vCommView)
				.ChangePage(Pub.m_nStartHomePage, false);
		return;
	}

}
