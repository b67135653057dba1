/*
 * Takes requests from a host through tztSetData, keyed by a numeric session, and handles each in
 * one of three ways. Some are answered on the spot, such as adding, removing or batch-adding user
 * stocks. Some launch MainActivity with a chosen start page. The rest become a list of name/value
 * pairs handed to a new SendReq. Each SendReq sends a Req as soon as it is built, and may also
 * schedule a Refresh task on one shared daemon Timer. Its getData turns the answer into a
 * '#'/'|'-delimited string, or a StockData for session 20014, and passes it back through
 * tztGetData with code 1. Requests stay in m_hSend, paired with the caller's hashCode, so they can
 * be cancelled one at a time, per caller, or all together.
 */
package com.allaza.android.simple.qsInterface;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.allaza.android.simple.app.Dd;
import com.allaza.android.simple.app.MainActivity;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Refresh;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.tool.TztLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class tztSend implements tztInterface {
	/**
	 * Sole instance, created on the first getIns call.
	 */
	private static tztSend m_tztSend = null;
	/**
	 * Shared by every SendReq's refresh task. cancelTimer sets it to null so that the next
	 * getTimer call builds a fresh Timer.
	 */
	private static Timer m_tTimer;
	/**
	 * Active requests in the order they were queued. It stays null until tztInitialization runs.
	 */
	private Vector<sendVector> m_hSend;
	/**
	 * The caller from the most recent tztSetData call; each call overwrites it.
	 */
	public static tztToqsInterface m_tztqs;
	/**
	 * Built the first time MainActivity is launched and reused for every later launch from
	 * sessions 20007, 20010 and 20015.
	 */
	private static Intent intent;

	/**
	 * Pairs a request with the hashCode of the caller that made it. tztSetData returns this
	 * object's own hashCode, which is Object's identity hash because it is not overridden here,
	 * and tztCancellation(int) matches on that value.
	 */
	private class sendVector {
		/**
		 * The caller's hashCode, matched by tztCancellation(tztToqsInterface) to drop every
		 * request from one caller.
		 */
		private int hascode;
		private SendReq request;

		public sendVector(int hascode, SendReq send) {
			this.hascode = hascode;
			this.request = send;
		}
	}

	/**
	 * Of the CanvasInterface methods, only createReq, setData, getData and SetReqErrorMsg do any
	 * work here. The rest are empty or return false, null or 0.
	 */
	private class SendReq implements CanvasInterface {
		/**
		 * m_nPageType holds the session number that getData switches on. getInfo and getSelf also
		 * store the show type and the answer counts here.
		 */
		Dd pageData = new Dd();
		tztToqsInterface m_tztToqsInterface;
		int m_nAction;
		/**
		 * The pairs that setData writes into the outgoing request, in list order.
		 */
		Vector<String[]> m_vList;
		/**
		 * Holds the parsed answer. Each parser either replaces it or appends to it, and getData
		 * passes it to the host.
		 */
		String value;
		TimerTask task;
		/**
		 * True until cancel runs, or until the first answer arrives for an untimed request.
		 * setData writes pairs only while it is true, and getData drops answers once it is false.
		 */
		boolean isSend;
		boolean isTimed;

		/**
		 * Sends at once. When b_time is true it also schedules a Refresh task whose first delay
		 * and period are both m_nHQRefreshTime seconds. For example, a value of 5 gives a 5000 ms
		 * delay and a 5000 ms period.
		 */
		public SendReq(int session, int action, Vector<String[]> value,
				tztToqsInterface qsInterface, boolean b_time) {
			m_tztToqsInterface = qsInterface;
			pageData.m_nPageType = session;
			m_nAction = action;
			m_vList = value;
			isSend = true;
			isTimed = b_time;
			// Called before the task is scheduled, so the first answer does not wait one refresh
			// period.
			createReq(false);// 发送数据
			if (b_time) {
				task = new Refresh(this, 0, 0);
				getTimer().schedule(task,
						Rc.GetIns().m_nHQRefreshTime * 1000,
						Rc.GetIns().m_nHQRefreshTime * 1000);
			}
		}

		@Override
		public void setM_bHaveSending(boolean sending) {
		}

		@Override
		public boolean isM_bHaveSending() {
			return false;
		}

		@Override
		public void ChangePage(int nPageType, boolean b_launch) {
		}

		@Override
		public void ResizePage(CRect rect, String MaxHeadText) {
		}

		@Override
		public void setScrollRect() {
		}

		@Override
		public void setToolBar() {
		}

		@Override
		public void setScrollMessage(String info) {
		}

		@Override
		public void StartRefreshTimer(CanvasInterface layoutbase, int DelayTime) {
		}

		@Override
		public void CancelRefreshTimer() {
		}

		@Override
		public void OpenMarket(int market) {
		}

		@Override
		public void repaint() {
		}

		@Override
		public void setType(int dealinfoAction) {
		}

		@Override
		public void initData() {
		}

		/**
		 * Builds a new Req for m_nAction on every call and passes this SendReq into it. bClean is
		 * ignored.
		 */
		@Override
		public void createReq(boolean bClean) {
			Req req = new Req(m_nAction, 0, this);
			req.sendData();
		}

		@Override
		public View createPage(Activity act, View contentView, int pageType,
				CRect p_Rect) {
			return null;
		}

		@Override
		public View getM_pView() {
			return null;
		}

		@Override
		public void setM_pView(View m_pView) {
		}

		@Override
		public void createBackReq(boolean bClean) {
		}

		@Override
		public void showErrorMessage(String strMsg, int nType) {
		}

		@Override
		public void startDialog(int nAction, String sTitle, String sContent,
				int nBtnType) {
		}

		@Override
		public void setTitle() {
		}

		@Override
		public void setToolBar(String[][] btnNames) {
		}

		@Override
		public void onInit() {
		}

		@Override
		public void onbtnClicked(Button btn) {
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent msg) {
			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode) {
			return false;
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return false;
		}

		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			return false;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem menuitem) {
			return false;
		}

		@Override
		public boolean onKeyDown(int keyCode) {
			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent msg) {
			return false;
		}

		@Override
		public int getPageType() {
			return 0;
		}

		@Override
		public void BackPage() {
		}

		@Override
		public void DealDialogAction(int nAction, int nExt) {

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return false;
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
		}

		@Override
		public void setValueFormDialog(int nAction, String sContent,
				int nKeyCode) {
		}

		/**
		 * Stops any further sends and refreshes, then reports strMsg to the host with code 1000
		 * under this session. getInfo also calls it when a query returns no records.
		 */
		@Override
		public void SetReqErrorMsg(String strMsg, int nType, Req req) {
			cancel();
			m_tztToqsInterface.tztGetData(pageData.m_nPageType, 1000, strMsg);
		}

		/**
		 * Adds the function header, then each pair through SetString. Any exception is logged and
		 * swallowed, and the method returns null in every case.
		 */
		@Override
		public byte[] setData(Req req) throws Exception {
			if (isSend) {
				try {
					req.addFunction();
					TztLog.e("action", req.action + "");
					for (String[] pair : m_vList) {
						req.SetString(pair[0], pair[1]);
						TztLog.e("setDataInterface", pair[0] + "=" + pair[1]);
					}
				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
			}
			return null;
		}

		/**
		 * Turns the answer into the host's format, chosen by session number. Once the request is
		 * cancelled, a late answer only repeats cancel, which drops the refresh task, and is then
		 * ignored.
		 */
		@Override
		public void getData(Req req) throws Exception {
			if (!isSend) {
				cancel();
				return;
			}
			// An untimed request clears isSend here, so any later answer takes the early return
			// above. A timed request keeps accepting answers.
			isSend = isTimed;
			Object obj;
			switch (pageData.m_nPageType) {
			// The Grid text becomes '#'-separated fields with rows joined by '|'. For example,
			// "a|b\r\nc|d" becomes "a#b|c#d".
			case 20000:
				if (getInfo(req)) {
					value = value.replace('|', '#');
					value = value.replace("\r\n", "|");
				} else {
					// Nothing is reported when getInfo fails. For an empty result, SetReqErrorMsg
					// has already sent code 1000.
					return;
				}
				obj = value;
				break;
			case 20001:
				getSearch2013(req);
				obj = value;
				break;
			case 20008:
				// A header row comes first; getTechData2013 then appends the data rows.
				value = "日期#收盘价#成交量|";
				getTechData2013(req);
				obj = value;
				break;
			case 20003:
				getSelf(req);
				value = value.replace('|', '#');
				value = value.replace("\r\n", "|");
				obj = value;
				break;
			case 20005:
				getLonNow(req);
				obj = value;
				break;
			case 20012:
			case 20013:
				if (!getInfo(req)) {
					return;
				}
				obj = value;
				break;
			case 20014:
				// A new StockData replaces Rc's shared one. Rc fills it, and the object itself is
				// sent to the host instead of a string.
				Rc.GetIns().m_pStockData = new StockData();
				Rc.GetIns().getLonNow(req);
				obj = Rc.GetIns().m_pStockData;
				break;
			default:
				obj = value;
			}
			// Exceptions thrown by the host's tztGetData are caught and dropped here.
			try {
				m_tztToqsInterface.tztGetData(pageData.m_nPageType, 1, obj);
			} catch (Exception e) {
			}
		}

		@Override
		public void sendData(boolean isShowOK, boolean autoLogin,
				int typeOkExit) {
		}

		/**
		 * Returns false with no rows when req.errorNo is 0 or less. Under the 2013 protocol,
		 * BinData holds a name, a separator and a Base64 block. The block's first byte is read as
		 * mSize, and when mSize is below 4 the next byte becomes multiples, the scaling used to
		 * format the close price.
		 */
		private boolean getTechData2013(Req req) {
			try {
				int multiples = 0;
				if (req.errorNo <= 0) {
					return false;
				}
				req.Ans.GetString("BeginDate");
				Pub.IsStringEmpty(req.Ans.GetString("EndDate"));

				int mSize = 0;

				byte[] blockData = null;
				byte[] arrayData = req.Ans.GetBytes("BinData");
				int nTechDataLength = Pub.parseInt(arrayData.length + "");
				int byPos = 0;

				if (nTechDataLength > 0 && Rc.m_bProtocol2013) {
					String name = "";
					int endPos = Req.byteSplit(arrayData, byPos);
					name = new String(arrayData, byPos, endPos - byPos).trim();
					name = Pub.IsStringEmpty(name) ? "" : name;
					byPos = endPos + 1;
					blockData = Base64.decode(arrayData, byPos,
							arrayData.length - byPos, 0);
					byPos = 0;
					mSize = blockData.length > 0 ? req.getInt(blockData, byPos, 1) : req.getInt(blockData, byPos, 1);
					byPos++;
					if (mSize < 4) {
						multiples = req.getInt(blockData, byPos, 1);
						byPos++;
					}
				}

				int i = 0;
				int j = 0;

				blockData = req.Ans.GetBytes("Grid");
				nTechDataLength = Pub.parseInt(blockData.length + "");
				if (nTechDataLength < 0) {
					return true;
				}
				// errorNo gives the number of records in Grid.
				j = req.errorNo;// 数据个数
				byPos = 0;
				// Each record takes 24 bytes: a 4-byte date number, 12 skipped bytes, a 4-byte
				// close and a 4-byte volume. The date splits into three parts by division; for
				// example, 123456 becomes "12-34-56".
				while (i < j) {
					int nData = req.getInt(blockData, byPos, 4);// 时间
					value += (nData / 10000) + "-" + (nData % 10000 / 100) + "-"
							+ (nData % 100) + "#";
					byPos += 4;
					// 跳过三个字段
					byPos += 4 * 3;
					value += Pub.GetFormatString(
							req.getInt(blockData, byPos, 4)/* 收盘价 */,
							multiples, 2) + "#";
					byPos += 4;
					// Records are joined by '|', with none after the last one, because ++i >= j
					// holds only on the final record.
					value += req.getInt(blockData, byPos, 4) + (++i >= j ? "" : "|");// 成交量
					byPos += 4;
				}
			} catch (Exception e) {
				// The method still returns true after an exception, and value keeps the records
				// appended before the failure.
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return true;
		}

		/**
		 * Reads one stock's real-time quote from BinData and builds 40 '#'-joined fields. The
		 * header is 1 skipped byte, a 16-byte name, a 1-byte type and a 6-byte code. The layout
		 * that follows depends on whether FormBase.m_byteStockType counts as an index type, not on
		 * the type byte read here.
		 */
		private boolean getLonNow(Req req) throws Exception {
			try {
				int byPos = 0;
				long NewHqData[] = null;
				String[] HqData = new String[40];
				// Any slot that no branch fills appears as "-.-" in the output.
				Arrays.fill(HqData, "-.-");
				int nPrice = 0;
				int nDayProfit = 0;
				int nSortNum;

				byte[] arrayData = req.Ans.GetBytes("BinData");

				nDayProfit = Pub.parseInt(arrayData.length + "");

				if (nDayProfit < 0) {
					return true;
				}

				byPos++;
				HqData[1] = req.getString(arrayData, byPos, 16, true);// 股票名称
				byPos += 16;

				int stockType = arrayData[byPos];// 代码类型
				byPos++;

				HqData[0] = req.getString(arrayData, byPos, 6, false);
				byPos += 6;

				if (!Rc.GetIns().IsIndexStockType(
						FormBase.m_byteStockType)) {
					nSortNum = 37;
					NewHqData = new long[nSortNum];
					// Reads slots 0 to 26 as 4-byte values. Slot 6 is read with getFloat and every
					// other slot with getInt.
					for (int i = 0; i < nSortNum - 10; i++) {
						if (i == 6)
							NewHqData[i] = req.getFloat(arrayData, byPos);// 成交金额;
						else
							NewHqData[i] = req.getInt(arrayData, byPos, 4);// 价格;

						byPos += 4;
					}

					NewHqData[27] = req.getInt(arrayData, byPos += 4, 4);// 总手

					byPos += 4;

					nPrice = arrayData[byPos];// 小数位数
					byPos++;

					HqData[5] = req.getTime(arrayData, byPos);// 时间
					byPos += 2;
					NewHqData[34] = req.getInt(arrayData, byPos, 4);// 涨速
					byPos += 4;

					NewHqData[35] = req.getInt(arrayData, byPos, 4);
					byPos += 4;

					NewHqData[36] = req.getInt(arrayData, byPos, 4);
					byPos += 4;

					int mul = 1000;
					// Slot 28 is slot 6 divided by (slot 5 / 100), times 10, and is skipped when
					// slot 5 is below 100 to avoid dividing by zero. For example, 50000 and 1000
					// give 50000 / 10 * 10 = 50000.
					if (NewHqData[5] / 100 != 0) {
						NewHqData[28] = NewHqData[6] / (NewHqData[5] / 100) * 10;
					}
					if (NewHqData[4] != 0 && NewHqData[0] != 0) {
						NewHqData[29] = NewHqData[4] - NewHqData[0];
					} else {
						NewHqData[29] = 0;
					}
					// The change is first scaled to five decimal places, then rounded on the last
					// digit, so slot 30 ends up scaled by 10000. For example, prev 600 and now 601
					// give 100000 / 600 = 166, so the value is 16 and the last digit 6 rounds it
					// up to 17.
					if (NewHqData[0] != 0) {
						// 涨幅四舍五入
						String strRange = "" + ((NewHqData[4] - NewHqData[0])
								* mul * 100 / NewHqData[0]);
						long nRange = Pub.parseInt(strRange);
						long nRound = nRange / 10;
						int nLast = (int) (nRange % 10);
						if (nLast >= 5) {
							nRound += 1;
						}
						NewHqData[30] = nRound;
					}
					// The buy total adds slots 8, 10, 12, 20 and 22; the sell total adds slots 14,
					// 16, 18, 24 and 26. Slot 31 is (buy − sell) × 10000 / (buy + sell). For
					// example, 300 and 100 give 5000.
					long buy = NewHqData[8] + NewHqData[10] + NewHqData[12]
							+ NewHqData[20] + NewHqData[22];
					long sell = NewHqData[14] + NewHqData[16] + NewHqData[18]
							+ NewHqData[24] + NewHqData[26];
					if (buy + sell != 0) {
						// When the difference exceeds 10000, the sum is also above 10000. The sum
						// is then divided by 100 before use, which keeps the product smaller while
						// the divisor stays at least 100.
						if (Math.abs(buy - sell) > 10000) {
							NewHqData[31] = (buy - sell) * 100 / ((buy + sell) / 100);
						} else {
							NewHqData[31] = (buy - sell) * mul * 10 / (buy + sell);
						}
					}
					NewHqData[32] = buy - sell;
					// Slot 33 is (slot 2 − slot 3) × 10000 / slot 0, and is left at 0 when slot 0
					// is 0.
					if (NewHqData[0] != 0) {
						NewHqData[33] = (NewHqData[2] - NewHqData[3]) * mul * 10
								/ NewHqData[0];
					}

				} else {
					// The index layout has fixed offsets. The byPos jumps of 2, 16 and 56 skip
					// fields that are never used.
					nSortNum = 31;
					NewHqData = new long[nSortNum];
					NewHqData[0] = req.getInt(arrayData, byPos, 4);// 昨收
					byPos += 4;

					NewHqData[1] = req.getInt(arrayData, byPos, 4);// 开盘
					byPos += 4;

					NewHqData[2] = req.getInt(arrayData, byPos, 4);// 最高
					byPos += 4;

					NewHqData[3] = req.getInt(arrayData, byPos, 4);// 最低
					byPos += 4;

					NewHqData[4] = req.getInt(arrayData, byPos, 4);// 现价
					byPos += 4;

					NewHqData[5] = req.getInt(arrayData, byPos, 4);// 现手

					byPos += 4;
					NewHqData[6] = req.getFloat(arrayData, byPos) * 10L;// 成交金额
					byPos += 4;

					NewHqData[7] = req.getInt(arrayData, byPos, 2);// 现量
					byPos += 2;
					NewHqData[8] = req.getInt(arrayData, byPos, 2);// 总量
					byPos += 2;
					byPos += 2;

					NewHqData[9] = req.getInt(arrayData, byPos, 4);// 内盘
					byPos += 4;

					NewHqData[10] = req.getInt(arrayData, byPos, 4);// 外盘
					byPos += 4;
					byPos += 16;

					int m_lCurOpen = req.getInt(arrayData, byPos, 2);// 持仓量
					byPos += 2;
					byPos += 56;

					nPrice = arrayData[byPos];// 小数位数
					byPos++;

					HqData[5] = req.getTime(arrayData, byPos);// 时间

					int mul = 1000;
					// Slot 13 uses the same × 10000 ratio as slot 31 above, built from slots 9 and
					// 10. For example, 300 and 100 give 5000.
					if ((NewHqData[9] + NewHqData[10]) != 0) {
						NewHqData[13] = ((NewHqData[9] - NewHqData[10])
								* mul * 10 / (NewHqData[9] + NewHqData[10]));// 内外盘比（委比）
					}

					NewHqData[14] = NewHqData[9] - NewHqData[10];// 内外盘差值（委差）
					NewHqData[15] = m_lCurOpen - NewHqData[7] - NewHqData[8];// 属于期货的持仓量比现手与总手之差
					NewHqData[29] = NewHqData[4] - NewHqData[0];

					if (NewHqData[0] != 0) {
						NewHqData[30] = (NewHqData[4] - NewHqData[0])
								* mul * 10 / NewHqData[0];
					}
				}
				// Both branches leave slot 30 scaled by 10000, so GetPercent below uses the same
				// divisor for either layout. Prices are formatted with nPrice decimals.
				HqData[2] = Pub.ToFloatString(NewHqData[4], false, true,
						nPrice, stockType);// 最新价

				HqData[3] = Pub.ToFloatString(NewHqData[29], false, false,
						nPrice, stockType);// 涨跌

				HqData[4] = Pub.GetPercent(NewHqData[30], 10000,
						false);// 涨幅

				HqData[7] = Pub.ToFloatString(NewHqData[0], false, true,
						nPrice, stockType);// 昨收
				HqData[6] = Pub.ToFloatString(NewHqData[1], false, true,
						nPrice, stockType);// 今开
				HqData[8] = Pub.ToFloatString(NewHqData[2], false, true,
						nPrice, stockType);// 最高
				HqData[9] = Pub.ToFloatString(NewHqData[3], false, true,
						nPrice, stockType);// 最低

				// Two case groups fill a small set of fields. In the default case, when the
				// condition holds, a reduced set is filled and the switch ends early. Otherwise
				// the default case fills the full quote, including five bid levels and five ask
				// levels.
				switch (stockType) {
				case 16:
				case 32:
				case 4352:
				case 4608:
					HqData[13] = Long.toString(NewHqData[5]);// 现手
					HqData[15] = Pub.ToFloatString(NewHqData[6], false,
							true, nPrice, stockType);// 成交额
					HqData[16] = Pub.GetPercent(NewHqData[13],
							10000, false);
					HqData[17] = Long.toString(NewHqData[14]);
					break;
				case 81:
				case 82:
				case 83:
				case 33024:
				case 33280:
				case 33536:
					HqData[24] = Pub.ToFloatString(NewHqData[13], false,
							true, nPrice, stockType);
					HqData[25] = Pub.ToFloatString(NewHqData[7], false,
							true, nPrice, stockType);
					break;
				default:
					if (stockType > 70
							&& stockType > 8192) {
						HqData[16] = Pub.GetPercent(NewHqData[31],
								10000, false);// 委比

						HqData[11] = Long.toString(NewHqData[32] / 100);// 委差
						HqData[25] = Pub.ToFloatString(NewHqData[13],
								false, true, nPrice, stockType);// 叫买价1
						HqData[35] = Long.toString(NewHqData[14] / 100);// 叫买量1
						HqData[26] = Pub.ToFloatString(NewHqData[7], false,
								true, nPrice, stockType);// 叫卖价1
						HqData[36] = Long.toString(NewHqData[8] / 100);// 叫卖量1

						HqData[13] = Long.toString(NewHqData[5] / 100);// 现手
						HqData[12] = Long.toString(NewHqData[27] / 100);// 总手
						HqData[19] = Long.toString(NewHqData[15] / 100);
						HqData[18] = Long.toString(NewHqData[17] / 100);
						break;
					}

					HqData[10] = Pub.ToFloatString(NewHqData[28], false,
							true, nPrice, stockType);// 换手率

					HqData[13] = Long.toString(NewHqData[5] / 100);// 现手
					HqData[15] = Pub.ToFloatString(NewHqData[6] / 10, false,
							true, nPrice, stockType);// 成交额
					HqData[12] = Long.toString(NewHqData[27] / 100);// 总手
					HqData[14] = Pub.GetPercent(NewHqData[34],
							10000, false);// 涨速
					HqData[16] = Pub.GetPercent(NewHqData[31],
							10000, false);// 委比

					HqData[17] = Long.toString(NewHqData[32] / 100);// 委差
					HqData[19] = Long.toString(NewHqData[35] / 100);// 外盘
					HqData[18] = Long.toString(NewHqData[36] / 100);// 内盘
					HqData[20] = Pub.ToFloatString(NewHqData[25], false,
							true, nPrice, stockType);// 叫买价5
					HqData[30] = Long.toString(NewHqData[26] / 100);// 叫买量5
					HqData[21] = Pub.ToFloatString(NewHqData[23], false,
							true, nPrice, stockType);// 叫买价4
					HqData[31] = Long.toString(NewHqData[24] / 100);// 叫买量4
					HqData[22] = Pub.ToFloatString(NewHqData[17], false,
							true, nPrice, stockType);// 叫买价3
					HqData[32] = Long.toString(NewHqData[18] / 100);// 叫买量3
					HqData[23] = Pub.ToFloatString(NewHqData[15], false,
							true, nPrice, stockType);// 叫买价2
					HqData[33] = Long.toString(NewHqData[16] / 100);// 叫买量2

					HqData[24] = Pub.ToFloatString(NewHqData[13], false,
							true, nPrice, stockType);// 叫买价1
					HqData[34] = Long.toString(NewHqData[14] / 100);// 叫买量1
					HqData[25] = Pub.ToFloatString(NewHqData[7], false,
							true, nPrice, stockType);// 叫卖价1
					HqData[35] = Long.toString(NewHqData[8] / 100);// 叫卖量1
					HqData[26] = Pub.ToFloatString(NewHqData[9], false,
							true, nPrice, stockType);// 叫卖价2
					HqData[36] = Long.toString(NewHqData[10] / 100);// 叫卖量2
					HqData[27] = Pub.ToFloatString(NewHqData[11], false,
							true, nPrice, stockType);// 叫卖价3
					HqData[37] = Long.toString(NewHqData[12] / 100);// 叫卖量3
					HqData[28] = Pub.ToFloatString(NewHqData[19], false,
							true, nPrice, stockType);// 叫卖价4
					HqData[38] = Long.toString(NewHqData[20] / 100);// 叫卖量4
					HqData[29] = Pub.ToFloatString(NewHqData[21], false,
							true, nPrice, stockType);// 叫卖价5
					HqData[39] = Long.toString(NewHqData[22] / 100);// 叫卖量5
					break;
				}

				// The 40 slots are joined from index 0, giving code#name#price and so on, with 39
				// separators.
				value = HqData[0];
				for (int i = 1; i < HqData.length; i++) {
					value += ("#" + HqData[i]);
				}
			} catch (Exception e) {
			}
			return true;
		}

		/**
		 * NewMarketNo, or DeviceType when set, is split on '|' to give the number of rows, which
		 * is 1 when neither is set. Each row reads a code and a name from BinData, each ended by a
		 * separator that byteSplit finds. The method returns "" only when BinData is null.
		 */
		protected String getSearch2013(Req req) throws Exception {
			String newMakerNoTemp = req.Ans.GetString("DeviceType");
			if (Pub.IsStringEmpty(newMakerNoTemp))
				newMakerNoTemp = req.Ans.GetString("NewMarketNo");
			String newMarketNos[] = null;
			if (!Pub.IsStringEmpty(newMakerNoTemp))
				newMarketNos = Pub.split(newMakerNoTemp, "|");
			int byPos = 0;
			byte[] arrayData = req.Ans.GetBytes("BinData");
			int nDataRevert = arrayData == null ? -1 : arrayData.length;
			if (nDataRevert >= 0) {
				int loop = newMarketNos == null ? 1 : newMarketNos.length;
				value = "交易代码#股票名称#是否自选股|";
				for (int i = 0; i < loop; i++) {
					String stockcode = "";
					int i1 = byPos;
					byPos = Req.byteSplit(arrayData, byPos);// 股票代码
					stockcode = new String(arrayData, i1, byPos - i1);
					value += (stockcode + "#");
					// Steps past the separator after the code.
					byPos++;

					String stockname = "";
					i1 = byPos;
					byPos = Req.byteSplit(arrayData, byPos);// 股票名字
					stockname = new String(arrayData, i1, byPos - i1).trim();
					value += (stockname + "#");
					byPos++;

					// The third column is 1 when the code is in Rc.m_vUserStock and 0
					// otherwise.
					value += (new StockStruct(stockcode, 0).exist(Rc.m_vUserStock) ? 1 : 0)
							+ (i + 1 < loop ? "|" : "");
				}
				return value;
			}
			return "";
		}

		/**
		 * Direction 1 maps to show type 1, 2 to show type 3, and anything else to 2. Only show
		 * type 3 parses Grid. When show type 3 returns zero records, the error is sent to the host
		 * and the method returns false, so getData reports nothing more.
		 */
		private boolean getInfo(Req req) throws Exception {
			int nExchange = req.Ans.GetInt("Direction");

			if (nExchange == 1) {
				pageData.m_nShowType = 1;
			} else if (nExchange == 2) {
				pageData.m_nShowType = 3;
			} else {
				pageData.m_nShowType = 2;
			}
			if (pageData.m_nShowType == 3) {
				if (!getSelf(req)) {
					return false;
				}
				if (pageData.m_nAnsCount == 0) {
					SetReqErrorMsg("处理成功，查无记录!", 3, req);
					return false;
				}
			}

			return true;
		}

		/**
		 * ErrorNo is stored as the answer count. value is replaced only when the count is positive
		 * and Grid is not empty. The method always returns true.
		 */
		protected boolean getSelf(Req req) throws Exception {
			pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
			pageData.m_nAnsCount = req.Ans.GetInt("ErrorNo");
			if (pageData.m_nAnsCount > 0) {
				String value = req.Ans.GetString("Grid");
				if ((value == null) || (value.equals(""))) {
					return true;
				}
				this.value = value;
			}
			return true;
		}

		/**
		 * Safe to call more than once. A cancelled task stays in the Timer's queue until purge
		 * runs, which is why the cancellation methods call purge.
		 */
		public void cancel() {
			isSend = false;
			if (task != null) {
				task.cancel();
				task = null;
			}
		}
	}

	/**
	 * Timer(true) runs its tasks on a daemon thread.
	 */
	private void initTimer() {
		if (m_tTimer == null) {
			m_tTimer = new Timer(true);
		}
	}

	/**
	 * A cancelled Timer cannot schedule new tasks, so the field is set to null and the next
	 * getTimer call creates a new one.
	 */
	protected void cancelTimer() {
		if (m_tTimer != null) {
			m_tTimer.purge();
			m_tTimer.cancel();
		}
		m_tTimer = null;
	}

	private Timer getTimer() {
		if (m_tTimer == null) {
			initTimer();
		}
		return m_tTimer;
	}

	public static tztInterface getIns() {
		if (m_tztSend == null) {
			m_tztSend = new tztSend();
		}
		return m_tztSend;
	}

	private tztSend() {

	}

	@Override
	public void tztInitialization() {
		// Runs on every call, including a repeat through session 20006.
		Rc.getMapValue();
		Rc.GetIns().ReadUserStock();
		// m_hSend exists only after this call, so it must run before tztSetData queues anything.
		// Running it again (session 20006) keeps the existing list, so queued requests can still
		// be found by the cancellation methods.
		if (m_hSend == null)
			m_hSend = new Vector<tztSend.sendVector>();
	}

	/**
	 * Returns 0 when nothing is queued. When a request is queued, it returns the hashCode of its
	 * sendVector. Sessions 20014, 20001, 20002, 20005 and 20012/20013 read data entries without
	 * checking the length, so obj must be a '#'-separated String with enough fields for that
	 * session.
	 */
	@Override
	public int tztSetData(int session, Object obj, tztToqsInterface qsInterface) {
		m_tztqs = qsInterface;
		Vector<String[]> vList = new Vector<String[]>();
		int action = 0;
		int hashCode = 0;
		String[] data = null;
		try {
			if (obj != null
					&& (obj instanceof String)) {
				data = ((String) obj).split("#");
			}
		} catch (Exception e) {
		}

		// Only session 20015 acts on this path. The ISPAGE value becomes the start page when it
		// parses above 0; otherwise the start page is 0. The whole map is kept in Rc, MainActivity
		// is launched, and nothing is queued.
		if (obj != null && obj instanceof String && ((String) obj).indexOf("IsPage=")>=0) {
			Map<String ,String> mValueMap = new HashMap<String, String>();
			Pub.GetMapValue((String)obj, null, mValueMap);
			switch (session) {
			case 20015:
			{
			    Rc.m_bReqHqMenu = true;
			    String strData = mValueMap.get( "IsPage".toUpperCase( ) );
	            Rc.m_pHtscInterfaceValue = mValueMap;
	            if(Pub.parseInt( strData ) > 0)
	                action = Pub.parseInt( strData );
	            Pub.m_nStartHomePage = action;
	            MainActivity.m_nHeadPage = 2049;
	            if(intent == null)
	            {
	                intent = new Intent( );
	                intent.setClassName( Pub.getPackageName( ), MainActivity.class.getName( ) );
	            }
	            qsInterface.tztGetActivity( ).startActivity( intent );
	                break;
			}
			default:
			    break;
			}
		} else {
			// Passed to SendReq as b_time, so the sessions that set it get periodic refreshes.
			// Session 20001 and unknown sessions send only once.
			boolean bSend = false;
			switch (session) {
			case 20014:
				action = 43;
				vList.addElement(new String[] { "StockCode", data[0] });
				vList.addElement(new String[] { "Level", "1" });
				vList.addElement(new String[] { "AccountIndex", "1" });
				bSend = true;
				break;
			case 20000:
				// Uses fixed pairs only; obj is ignored.
				action = 80;
				vList.addElement(new String[] { "StartPos", "0" });
				vList.addElement(new String[] { "MaxCount", "1" });
				vList.addElement(new String[] { "Volume", "100" });
				vList.addElement(new String[] { "StockCode", "33920" });
				vList.addElement(new String[] { "DeviceType", "0" });
				vList.addElement(new String[] { "HsString", "PRICE.5.26.14." });
				bSend = true;
				break;
			case 20001:
				action = 32;
				vList.addElement(new String[] { "StockCode", data[0] });
				break;
			// A single field is used whole as the grid. Several fields are read as grid, start,
			// max, account, direction and lead; for example, "A#0#20#1#0#2" gives Grid A, StartPos
			// 0 and MaxCount 20. A null or blank obj uses the user stock list, which is first
			// loaded locally if it is empty.
			case 20003:// 自选
				action = 60;
				if (data != null && data.length == 1 && ((String) obj).trim().length() != 0) {
					String Grid = (String) obj;
					vList.addElement(new String[] { "StartPos", "0" });
					vList.addElement(new String[] { "MaxCount", "100" });
					vList.addElement(new String[] { "Grid", Grid });
					vList.addElement(new String[] { "StockIndex", "1" });
					vList.addElement(new String[] { "DeviceType", "0" });
				} else if (obj != null && ((String) obj).trim().length() != 0) {
					vList.addElement(new String[] { "StartPos", data[1] });
					vList.addElement(new String[] { "MaxCount", data[2] });
					vList.addElement(new String[] { "Grid", data[0] });
					vList.addElement(new String[] { "StockIndex", "1" });
					vList.addElement(new String[] { "DeviceType", "0" });
					vList.addElement(new String[] {
							"AccountIndex",
							data[3] });
					vList.addElement(new String[] {
							"Direction",
							data[4] });
					vList.addElement(new String[] {
							"Lead",
							data[5] });
				} else {
					vList.addElement(new String[] { "StartPos", "0" });
					vList.addElement(new String[] { "MaxCount", "100" });
					if (Pub.IsVectorEmpty(Rc.m_vUserStock))
						Rc.GetIns().InitLocalSelfStock();
					vList.addElement(new String[] { "Grid", Rc
							.GetIns().GetRecentStockString(
									Rc.m_vUserStock) });
					vList.addElement(new String[] { "StockIndex", "1" });
					vList.addElement(new String[] { "DeviceType", "0" });
				}
				bSend = true;
				break;
			// data[1] is the code, and data[3] "0" means add; any other value means remove. Adding
			// returns "2" if the stock is already present, "1" once added and saved, "-1" on an
			// exception, and "0" for a code shorter than 4 characters. Removing returns "1" once
			// removed, "-1" if absent, and "0" for a short code. The result is reported at once
			// and nothing is queued.
			case 20002:// 自选股的收藏，删除
				StockStruct t = new StockStruct(data[1], 0);
				String ret = "";
				if (data[3].equals("0")) {
					if (t.exist(Rc.m_vUserStock)) {
						ret = "2";
					} else {
						if (data[1].length() >= 4) {
							try {
								Rc.m_vUserStock.addElement(new StockStruct(data[1], 0));
								ret = "1";
								Rc.GetIns().WriteUserStock();
							} catch (Exception e) {
								ret="-1";
							} 
						} else {
							ret = "0";
						}
					}
				} else {
					if (t.exist(Rc.m_vUserStock)) {
						ret="1";
						t.remove(Rc.m_vUserStock);
						Rc.GetIns().WriteUserStock();
					} else {
						if (data[1].length() >= 4) {
							ret="-1";
						} else {
							ret = "0";
						}
					}
				}
				qsInterface.tztGetData(session, 1, ret);
				return hashCode;
			// Segments are separated by '|', and the first segment is skipped. Each later segment
			// is "name#code#market" or just "code". For example, "x|N#C#1|C2" gives (N, C, "1")
			// and ("", C2, "0"). Existing matches are removed before all new entries are appended
			// and saved. Input with fewer than two segments returns with no report.
			case 20004:// 批量添加自选股
			{
				String string = (String) obj;
				data = Pub.split(string,"|");
				if (data == null || data.length <= 1) {
					return hashCode;
				}
				Vector<StockStruct> tv=new Vector<StockStruct>();
				StockStruct t1;
				for (int i = 1; i < data.length; i++) {
					String[] Srock = Pub.split(data[i],"#");
					if (Srock.length < 1) {
						continue;
					} else {
						String Name = Srock.length > 1 ? Srock[0] : "";
						String Code = Srock.length > 1 ? Srock[1] : Srock[0];
						String markType = Srock.length > 2 ? Srock[2] : "0";
						t1 = new StockStruct(Name, Code, markType);
						tv.add(t1);
						if(t1.exist(Rc.m_vUserStock)){
							t1.remove(Rc.m_vUserStock);
						}
					}
				}
				Rc.m_vUserStock.addAll(tv);
				Rc.GetIns().WriteUserStock();
				qsInterface.tztGetData(session, 1, "1");
				return hashCode;
			}
			case 20006:
				tztInitialization();
				return hashCode;
			// data[1] is the code, and an optional data[2] is sent as NewMarketNo.
			case 20005:// 单股分时
				action = 43;
				vList.addElement(new String[] { "StockCode", data[1] });
				if (data.length > 2)
					vList.addElement(new String[] { "NewMarketNo", data[2] });
				bSend = true;
				break;
			// data[0] is the code and data[2] the record count. The cycle and adjustment settings
			// come from Rc.
			case 20008:// 单股K线
			{
				action = 64;
				String string = (String) obj;
				data = string.split("#");
				vList.addElement(new String[] { "StockCode", data[0] });
				vList.addElement(new String[] { "StartPos", "0" });
				vList.addElement(new String[] { "MaxCount", data[2] });
				vList.addElement(new String[] { "StockIndex", "0" });
				vList.addElement(new String[] { "Volume",
						Rc.GetIns().m_nSelfDayCycle + "" });
				vList.addElement(new String[] { "Direction", "0" });
				vList.addElement(new String[] { "BankDirection",
						Rc.GetIns().m_nKlineFuquan + "" });
				bSend = true;
				break;
			}
			// Maps the market name to an action and a menu type. "userstock" and unknown names
			// leave the type at -1, so no menu row matches. The parse is retried with one more row
			// if the first attempt throws.
			case 20010: // 跳转行情菜单页
			{
				Rc.m_bReqHqMenu = true;
				int nBigMenuType = -1;
				String string = (String) obj;
				data = string.split("#");
				if(data[0].equals("hushen")){
					action = 1195;
					nBigMenuType = 3;
				}else if(data[0].equals("hongkong")){
					action = 1196;
					nBigMenuType = 6;
				}else if(data[0].equals("future")){
					action = 1197;
					nBigMenuType = 7;
				}else if(data[0].equals("foreign")){
					action = 1198;
					nBigMenuType = 8;
				}else if(data[0].equals("fund")){
					action = 1199;
					nBigMenuType = 10;
				}else if(data[0].equals("allworld")){
					action = 1207;
					nBigMenuType = 9;
				}else if(data[0].equals("userstock")){
					action = 1516;
				}
				Rc cp = Rc.GetIns();
				String strHQMenu = cp.ReadHqMenu();
				Req req = new Req(0,0,null);
				strHQMenu = req.checkMenuStr(strHQMenu);
				int nCount = Req.CharCount(strHQMenu, '\r');
				String[][] m_pDwRect = null;
				try {
					m_pDwRect = req.parseDealInfo(strHQMenu, nCount);
				} catch (Exception e) {
					m_pDwRect = req.parseDealInfo(strHQMenu, nCount+1);
				}
				// Finds the first row with column 0 equal to the menu type and column 1 equal to
				// "0". If the next row's column 1 is that type, the next row is used instead. When
				// the match is the last row, no parameters are set.
				for (int k = 0,len = m_pDwRect.length; k < len; k++) {
					if(m_pDwRect[k][0].equals(nBigMenuType+"") && m_pDwRect[k][1].equals("0")){
						if(k < m_pDwRect.length-1) {
							if(m_pDwRect[k+1][1].equals(nBigMenuType+""))
								k++;
							Pub.SetParam("PARAM_TITLE",m_pDwRect[k][2]);
							Pub.SetParam("PARAM_HQMENUACTION",m_pDwRect[k][3]);
							if(m_pDwRect[k].length > 5)
								Pub.SetParam("PARAM_SORT",m_pDwRect[k][5]);
							int market = Pub.parseInt(m_pDwRect[k][3]);
							cp.setCommMenuToHq(market, k, m_pDwRect);
						}
						break;
					}
				}
				Pub.m_nStartHomePage = action;
				MainActivity.m_nHeadPage = 2049;
				if(intent == null){
					intent = new Intent();
					intent.setClassName(Pub.getPackageName(), MainActivity.class.getName());
				}
				qsInterface.tztGetActivity().startActivity(intent);
				return hashCode;
			}
			// Fields are read as index type, start, max, account, direction and lead. Known names,
			// in half-width or full-width form, become number codes. For example, "上证指数" becomes
			// "12", which gives action 20191 and "1101,1102".
			case 20012:
			case 20013:
				bSend = true;
				String indextyeObj = data[0];
				String start = data[1];
				String maxcount = data[2];
				String asc = data[3];
				String UpDown = data[4];
				String lead = data[5];
				vList.add(new String[] {"StartPos", start});
				vList.add(new String[] {"MaxCount", maxcount});
				vList.add(new String[] {"AccountIndex", asc});
				vList.add(new String[] {"Direction", UpDown});
				indextyeObj = indextyeObj.toUpperCase();
				if (indextyeObj.equals("上证A股") || indextyeObj.equals("上证Ａ股"))
					indextyeObj = "3";
				else if (indextyeObj.equals("上证B指") || indextyeObj.equals("上证Ｂ指"))
					indextyeObj = "5";
				else if (indextyeObj.equals("深圳基金"))
					indextyeObj = "14";
				else if (indextyeObj.equals("上证基金"))
					indextyeObj = "15";
				else if (indextyeObj.equals("上证指数"))
					indextyeObj = "12";
				else if (indextyeObj.equals("深证成指"))
					indextyeObj = "13";
				else if (indextyeObj.equals("A股指数") || indextyeObj.equals("Ａ股指数"))
					indextyeObj = "1";
				else if (indextyeObj.equals("B股指数") || indextyeObj.equals("Ｂ股指数"))
					indextyeObj = "2";
				else if (indextyeObj.equals("成份A指"))
					indextyeObj = "成份Ａ指";
				else if (indextyeObj.equals("成份B指"))
					indextyeObj = "成份Ｂ指";
				else if (indextyeObj.equals("深证A指") || indextyeObj.equals("深证Ａ指"))
					indextyeObj = "4";
				else if (indextyeObj.equals("深证B指") || indextyeObj.equals("深证Ｂ指"))
					indextyeObj = "6";
				// Codes 0 to 16 set an action and a market list. Higher numbers leave action 0
				// with the digits as the code. Text that does not parse as a number gives action
				// 20192 and keeps the name as the code.
				try {
					switch (Integer.parseInt(indextyeObj)) {
					case 0:
						action = 20198;
						indextyeObj = "大盘指数";
						break;
					// A股指数
					case 1:
						action = 20191;
						indextyeObj = "1101,1201,1206,120B";
						break;
					// B股指数
					case 2:
						action = 20191;
						indextyeObj = "1102,1202";
						break;
					// 上证A股
					case 3:
						action = 20191;
						indextyeObj = "1101";
						break;
					// 深证A指
					case 4:
						action = 20191;
						indextyeObj = "1201";
						break;
					// 上证B指
					case 5:
						action = 20191;
						indextyeObj = "1102";
						break;
					// 深证B指
					case 6:
						action = 20191;
						indextyeObj = "1202";
						break;
					case 7:
						action = 20191;
						indextyeObj = "120B";
						break;
					case 8:
						action = 20191;
						indextyeObj = "1206";
						break;
					case 9:
						action = 20191;
						indextyeObj = "1104,1204";
						break;
					case 10:
						action = 20191;
						indextyeObj = "1109,1209";
						break;
					case 11:
						action = 20191;
						indextyeObj = "1109";
						break;
					// 上证指数 上证A+B
					case 12:
						action = 20191;
						indextyeObj = "1101,1102";
						break;
					// 深证成指 深证A+B
					case 13:
						action = 20191;
						indextyeObj = "1201,1202";
						break;
					// 深圳基金
					case 14:
						action = 20191;
						indextyeObj = "1204";
						break;
					// 上证基金
					case 15:
						action = 20191;
						indextyeObj = "1104";
						break;
					case 16:
						action = 20191;
						indextyeObj = "1104,1204";
						break;
					default:
						break;
					}
				} catch (Exception ex) {
					action = 20192;
				}
				vList.add(new String[] { "StockCode", indextyeObj });
				vList.add(new String[] { "DeviceType", "0" });
				vList.add(new String[] { "Lead", lead });
				break;
			// Cancels every queued request before launching MainActivity. "stockdetile" copies the
			// optional code, name and type fields into FormBase when they are present and not
			// empty.
			case 20007:// 跳转首页模块
			{

				String string = (String) obj;
				String[] sCode = string.split("#");

				if (sCode[0].equals("userstock")) {
					action = 1516;// 自选股
				} else if (sCode[0].equals("hushen")) {
					action = 1172;
				} else if (sCode[0].equals("allworld")) {
					action = 1171;
				} else if (sCode[0].equals("trade")) {
					action = 2103;
				} else if (sCode[0].equals("rzrq")) {
					if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501) {
						Pub.SetParam("PARAM_TRADE_LOGINTYPE", "1");
					}
					action = 4001;
				} else if (sCode[0].equals("future")) {
					action = 1173;
				} else if (sCode[0].equals("foreign")) {
					action = 1174;
				} else if (sCode[0].equals("hongkong")) {
					action = 1178;
				} else if (sCode[0].equals("stockdetile")) {
					action = 1600;
					if (sCode.length > 1 && sCode[1].length() > 0)
						FormBase.m_StockCode = sCode[1];
					if (sCode.length > 2 && sCode[2].length() > 0)
						FormBase.m_StockName = sCode[2];
					if (sCode.length > 3 && sCode[3].length() > 0)
						FormBase.m_byteStockType = Pub.parseInt(sCode[3]);
				}
				Pub.m_nStartHomePage = action;
				MainActivity.m_nHeadPage = 2049;
				tztCancelall();
				if (intent == null) {
					intent = new Intent();
					intent.setClassName(Pub.getPackageName(),
							MainActivity.class.getName());
				}
				qsInterface.tztGetActivity().startActivity(intent);
				return hashCode;
			}
			default:
				break;
			}

			// Building the SendReq sends the request before it is added to m_hSend. The value
			// returned belongs to this sendVector, not to the caller.
			sendVector send = new sendVector(qsInterface.hashCode(),
					new SendReq(session, action, vList, qsInterface, bSend));
			hashCode = send.hashCode();
			m_hSend.addElement(send);
		}
		return hashCode;
	}

	/**
	 * Removes and cancels only the first entry that matches. An unknown value does nothing.
	 */
	@Override
	public void tztCancellation(int hashCode) {
		SendReq req = null;
		for (int i = 0; i < m_hSend.size(); i++) {
			if (m_hSend.elementAt(i).hashCode() == hashCode) {
				req = m_hSend.elementAt(i).request;
				m_hSend.removeElementAt(i);
				break;
			}
		}
		if (req != null) {
			req.cancel();
		}
	}

	public void tztCancelall() {
		// Walks backward, so each removal does not shift entries that have not been visited yet.
		for (int i = m_hSend.size() - 1; i >= 0; i--) {
			SendReq req = m_hSend.elementAt(i).request;
			m_hSend.removeElementAt(i);
			req.cancel();
		}
		getTimer().purge();
	}

	public ViewGroup getView(Activity activity, int module_id, int id) {
		return null;
	}

	/**
	 * Removes every request made by this caller. The i-- after each removal keeps the entry that
	 * shifts into slot i from being skipped.
	 */
	@Override
	public void tztCancellation(tztToqsInterface qsInterface) {
		for (int i = 0; i < m_hSend.size(); i++) {
			if (m_hSend.elementAt(i).hascode == qsInterface
					.hashCode()) {
				SendReq req = m_hSend.elementAt(i).request;
				m_hSend.removeElementAt(i);
				i--;
				req.cancel();
				getTimer().purge();
			}
		}
	}
}
