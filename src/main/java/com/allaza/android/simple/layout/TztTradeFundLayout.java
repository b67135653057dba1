/*
 * Runs a fund trading form whose fields, title and actions depend on the page type passed in; by
 * the default titles, the pages cover subscription, purchase, redemption, on-exchange trades,
 * dividend setting, conversion and account opening. Views are found by string tag and handled in
 * DoThingWithViewTag: mode -1 wires listeners, 1 starts a lookup and 2 writes text. A lookup
 * stores its tag in m_sReqTypeWithViewTag, createReq turns that tag into an action code, setData
 * fills that action's request fields, and getData hands the answer to a parser chosen by the same
 * code. GoToFundTrade validates the input and asks for confirmation, and DealDialogAction then
 * calls FundTrade.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.TradeInterface;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.OnCompoundImageClickListener;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Every switch in this layout reads d.m_nPageType, so the constructor stores it before setTitle
 * and onInit run. Parsed lists, grids and the selected index are shared by the request builders,
 * the answer parsers and the view handlers.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
	
	/**
	 * Column indexes into the fund grid, read from the answer by getQueryFunds. A value of -1
	 * marks an index that the answer did not supply, and the readers in doDealAfterGetData test
	 * for it before indexing a row.
	 */
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	
	/**
	 * These indexes are set only by DealIndex, from the keys jjmcindex, jjstateindex, priceindex,
	 * jjgsdm and jjgsmc. doDealAfterGetData checks each one against row 1 of m_AyDealInfo before
	 * reading it.
	 */
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	public int m_nCompanyNameIndex = -1;
	
	/**
	 * Fund code currently entered or chosen. It is written by the code text watcher,
	 * SetReqStockCode, setDoSomeThingWithPageType, getStockAccount, the dividend tag and, on page
	 * 2517, by GoToFundTrade. It is sent as FUNDCODE or OFUNDCODE in most requests.
	 */
	public String m_sCurFundCode = "";
	public String m_sCurFundName = "";
	/**
	 * Target fund of a conversion. GoToFundTrade reads it from the incode view, and it is sent as
	 * IFUNDCODE in action 143.
	 */
	public String m_sCurFundCodeZhuanHuan = "";
	/**
	 * Amount or share count that goes into trade requests. GoToFundTrade copies the entered value
	 * here only when that value is non-empty. getStockAccount replaces it with the answer's Price,
	 * and the on-exchange branch of doDealAfterGetData empties it after showing it.
	 */
	private String m_sCurPrice = "";
	/**
	 * Company or fund name shown on the dividend and account-opening pages, and used in their
	 * confirmation text. Writes in mode 2 to the kaihu_jjgsname and fenhong_jjname tags update it,
	 * and action 142 sends it as JJDJGSDM.
	 */
	public String m_sCurCompany = "";
	public String m_sCurComnpanName = "";
	/**
	 * Available amount shown on the form. It comes from StockNum (action 666), Usable (145), the
	 * usableindex column (132) or BankVolume (150/151); the 666 and 145 paths default to 0.000
	 * when the key is missing.
	 */
	private String m_sUsablePrice = "";
	
	/**
	 * Company code sent as JJDJGSDM in actions 145, 153, 143 and 561. createReq empties it before
	 * the 145 and 666 lookups, and doDealAfterGetData then refills it from row 1 of the fund grid.
	 */
	public String m_sCurCompanyNum = "";
	/**
	 * Current dividend setting, shown in the jjcurrendset view on the dividend pages.
	 */
	public String m_sCurDangQianSet = "";
	/**
	 * Account typed on the account-opening pages; it is empty when the field is blank and is sent
	 * as JJTADM in action 153.
	 */
	public String m_sCurNewAddAccount = "";
	/**
	 * Tag of the view that started the latest lookup. createReq picks the action from it, and
	 * doDealAfterGetData picks which pick-list dialog to open from it. FundTrade empties it, so a
	 * trade answer opens no list.
	 */
	public String m_sReqTypeWithViewTag = "";
	
	/**
	 * Position of the chosen entry in m_AyCanDoFundCodeList, and on the on-exchange pages also the
	 * row of m_AyAccountList. Each parser resets it to 0 when it refills the list, and
	 * DealDialogAction sets it from the key code of pick dialog 936.
	 */
	public int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Entries offered in the pick dialog. These are "(code)name" strings for fund lists, company
	 * names for account opening, or the first-column values of the account grid on the on-exchange
	 * pages.
	 */
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<String>();
	/**
	 * Company codes kept beside m_AyCanDoFundCodeList on page 2517. Mode 1 on the incode spinner
	 * takes the entry at the selected index as m_sCurCompanyNum before the target-fund lookup.
	 */
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();
	/**
	 * Spinner position in m_AyFenHongType. It is sent as FHTYPE (action 142) or Continue (action
	 * 140), so the order of the labels defines the value sent; for example, the second label sends
	 * 1.
	 */
	public int m_nSelFenHongTypeIndex = 0;
	/**
	 * Dividend type labels, split on "|" from the map value tzttradefund_fenhong_type.
	 */
	public ArrayList<String> m_AyFenHongType = new ArrayList<String>();
	/**
	 * Current dividend setting for each listed fund, filled only on pages 2516 and 4160 and read
	 * at m_nSelCanDoFundCodeIndex. It lines up with m_AyCanDoFundCodeList only when every kept row
	 * carries the currentset column.
	 */
	private ArrayList<String> m_AyFenHongCurSet = new ArrayList<String>();
	/**
	 * Company codes paired with the company names in m_AyCanDoFundCodeList. getFundKaiHuSearch
	 * adds to both lists in the same step, and the jjgscode tag writes a code only while the two
	 * sizes match.
	 */
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();
	
	/**
	 * Risk level of the current fund, with -1 meaning unknown. GoToFundTrade compares it with the
	 * account's level before a subscription or purchase.
	 */
	protected int m_nCurFundCodeWithFxjb = -1;
	protected String m_sCurFundCodeWithFxjbName = "";
	/**
	 * Flag and FmFlag from the action 561 answer; each becomes an empty string when it is absent
	 * or empty.
	 */
	protected String m_sCurFundCodeWithFlag = "";
	protected String m_sCurFundCodeWithFmFlag = "";
	
	protected boolean m_bTanChuFongXian = false;
	
	/**
	 * On-exchange account grid from actions 150 and 151. Column 0 is sent as WTACCOUNT, column 1
	 * as WTACCOUNTTYPE, and column 2 is shown as the amount on the redemption page.
	 */
	private String[][] m_AyAccountList;
	/**
	 * Fund detail grid from actions 145 and 666. The display loops start at row 1, and row 1
	 * supplies the name, state, price and company code used by the form and by setFundTrade.
	 */
	public String[][] m_AyDealInfo;
	/**
	 * Agreement checkbox, created only when QuanShangID is 1300. While it exists and is unchecked,
	 * GoToFundTrade stops with a prompt.
	 */
	private CheckBox isFengXianCePingChecked;
	/**
	 * Title label, created only when Rc.cfg.IsPhone is false.
	 */
	private TextView m_TopLabelTextView;
	
	/**
	 * The super call receives the body rect and page type before this constructor runs any of its
	 * own steps.
	 */
	public TztTradeFundLayout(Activity act, View view, int nPageType, CRect pBodyRect) {
		super(act, view, pBodyRect, nPageType, true);
		setGravity(Gravity.LEFT);
		// When QuanShangID is 1602, the body rect is recomputed through setHaveNotToolBar.
		if (Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		// Stored before setTitle and onInit, which both switch on the page type.
		d.m_nPageType = nPageType;
		setTitle();
		onInit();
	}
	
	/**
	 * Turns the tag stored in m_sReqTypeWithViewTag into an action. Code lookups need a non-empty
	 * m_sCurFundCode; otherwise, like an unknown or empty tag, they leave req null and nothing is
	 * sent. m_bHaveSending is set even in that case, which SetReqErrorMsg later reads.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou")) { 
			// Page 4152 lists subscribable funds with action 353 and other pages use 664; getData
			// parses both with getQueryCanDoFund. Purchase lists follow the same pattern with 354
			// on page 4153 and 665 elsewhere.
			if (d.m_nPageType == 4152) {
				req = new Req(353, 1, this);
			} else {
				req = new Req(664, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_rengou_jjcode")) { 
			// Emptying the company code here means setQueryFunds sends an empty JJDJGSDM for this
			// lookup under the 2013 protocol, until doDealAfterGetData refills it from the answer.
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				m_sCurCompanyNum = "";
				req = new Req(145, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou")) { 
			if (d.m_nPageType == 4153) {
				req = new Req(354, 1, this);
			} else {
				req = new Req(665, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shengou_jjcode")) { 
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				m_sCurCompanyNum = "";
				req = new Req(145, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou")) { 
			// Redemption, dividend and conversion lists all use action 137; getQueryEntrust then
			// tells them apart by page type.
			req = new Req(137, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_shuhui_jjcode")) { 
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				m_sCurCompanyNum = "";
				req = new Req(666, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname")) { 
			req = new Req(154, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong")) { 
			req = new Req(137, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan")) { 
			req = new Req(137, 1, this);
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_rengou_jjcode")) { 
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				req = new Req(150, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_shengou_jjcode")) { 
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				req = new Req(150, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefundin_shuhui_jjcode")) { 
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				req = new Req(151, 1, this);
			}
		} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode")) { 
			req = new Req(145, 1, this);
		}
		// IsBg comes from the caller: view clicks pass false, and createBackReq passes its own
		// flag.
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Synchronized on this layout, so parsers that share the lists and grids run one at a time.
	 * Each action code goes to the parser for its answer, and trade actions (including 153) go to
	 * getFundTrade. Unknown codes return without the refresh steps at the end.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch(req.action){
		case 132:
			getQuery(req);
			break;
		case 137:
			getQueryEntrust(req);
			break;
		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
			getFundTrade(req);
			break;
		case 145:
			getQueryFunds(req);
			break;
		case 150:
		case 151:
			getStockAccount(req);
			break;
		case 153:
			getFundTrade(req);
			break;
		case 154:
			getFundKaiHuSearch(req);
			break;
		case 189:
			getCheckFengXian(req);
			// Returns before the refresh steps, because getCheckFengXian itself either opens a
			// dialog or goes back into GoToFundTrade.
			return;
		case 353:
		case 354:
		case 664:
		case 665:
			getQueryCanDoFund(req);
			break;
		case 561: // 查基金分级
			getJJFlagWithJJCode(req);
			break;
		case 666:
			getQueryFundShuHui(req);
			break;
		default:
			return;
		}
        
		// Runs after every handled action except 189. An initData failure is printed and
		// swallowed, so repaint still happens.
		dealAfterGetData(req);
        try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
        this.repaint();
	}

	/**
	 * Finds the row whose trimmed fund-code column equals m_sCurFundCode and copies its risk-level
	 * name and number. A row is skipped unless all three indexes from the answer are at least 0
	 * and within that row. When MaxCount is not positive, the count passed to parseDealInfo comes
	 * from Req.CharCount with code 10. Flag and FmFlag are stored only when the grid parsed to at
	 * least two rows. The method returns true on every path.
	 */
	protected boolean getJJFlagWithJJCode(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		if (!Pub.IsStringEmpty(tempString)) {
			if (nMaxCount <=0) {
				nMaxCount = Req.CharCount(tempString, 10);
			}
			String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount + 1);
			if (pDealData != null && pDealData.length > 1) {
				// The scan starts at row 1 and stops at the first match, so a later row with the
				// same code is never read.
				for (int i = 1; i < pDealData.length; i++) {
					String[] pDataList = pDealData[i];
					if (pDataList != null && pDataList.length > 0) {
						String strCode = "";
						int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);
						int nFXJBNameIndex = req.Ans.GetInt("fxjbnameindex", -1);
						int nFXJBIndex = req.Ans.GetInt("jjfxjbindex", -1);
						if (nJJDMIndex >= 0 && nFXJBNameIndex >= 0 && nFXJBIndex >= 0 
								&& nJJDMIndex < pDataList.length && nFXJBNameIndex < pDataList.length && nFXJBIndex < pDataList.length ) {
							strCode = pDataList[nJJDMIndex];
							if (m_sCurFundCode.equals(strCode.trim())) {
								m_sCurFundCodeWithFxjbName = pDataList[nFXJBNameIndex];
								m_nCurFundCodeWithFxjb = Pub.parseInt(pDataList[nFXJBIndex]);
								break;
							}
						}
					}
				}
				// Read only when the grid parsed to two or more rows; otherwise the previous Flag
				// and FmFlag values stay.
				m_sCurFundCodeWithFlag = req.Ans.GetString("Flag", "");
				if (Pub.IsStringEmpty(m_sCurFundCodeWithFlag)) {
					m_sCurFundCodeWithFlag = "";
				}
				m_sCurFundCodeWithFmFlag = req.Ans.GetString("FmFlag", "");
				if (Pub.IsStringEmpty(m_sCurFundCodeWithFmFlag)) {
					m_sCurFundCodeWithFmFlag = "";
				}
				return true;
			}
		}
		return true;
	}
	
	// 查询可开户基金公司
	private boolean getFundKaiHuSearch(Req req) throws Exception {
		// Only a positive MaxCount lets the grid be read. The row count is then recomputed from
		// Req.CharCount with code 13, so the MaxCount value itself is not used for parsing.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString)) {
				final int CHARFLAG = 13;
				// CharCount is asked for character code 13, while getJJFlagWithJJCode and getQuery
				// use code 10 for their grids.
				nMaxCount = Req.CharCount(tempString, CHARFLAG);
				String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
				if (pDealData != null && pDealData.length > 0) {
					// Both lists are cleared here and appended in the same steps below, which
					// keeps name i paired with code i for the jjgscode tag.
					m_AyCanDoFundCodeList.clear();
					m_AyKaiHuComPanyCode.clear();
					m_nSelCanDoFundCodeIndex = 0;
					String sJJGSDMStr = "";
					String sJJGSMCStr = "";
					int nJJGSDMIndex = req.Ans.GetInt("jjgsdm", 0);
					int nJJGSMCIndex = req.Ans.GetInt("jjgsmc",1);
					for (int i = 1; i < pDealData.length; i++) {//第0行是中文说明
						String[] pTempData = pDealData[i];
						if (pTempData != null && pTempData.length > 0) {
							if (nJJGSDMIndex >= 0 && nJJGSDMIndex < pTempData.length
									&& nJJGSMCIndex >= 0 && nJJGSMCIndex < pTempData.length) {
								sJJGSDMStr = pTempData[nJJGSDMIndex];
								sJJGSMCStr = pTempData[nJJGSMCIndex];
								// A row missing its code or its name gets an empty code. With
								// filtering on, IsFundCode then rejects it; otherwise the name is
								// still listed, paired with an empty code.
								if (Pub.IsStringEmpty(sJJGSDMStr) || Pub.IsStringEmpty(sJJGSMCStr)) {
									sJJGSDMStr = "";
								}
								if (!(Pub.IsNeedFilterQuest(d.m_nPageType) && !Pub.IsFundCode(sJJGSDMStr, false))) {
									// Rows whose code or name contains the success or no-record
									// status text are dropped, so a server status line never
									// becomes a choice.
									if (sJJGSDMStr.indexOf("处理成功") < 0 && sJJGSDMStr.indexOf("查无记录") < 0) {
										if (sJJGSMCStr.indexOf("处理成功") < 0 && sJJGSMCStr.indexOf("查无记录") < 0) {
											if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
												if (Pub.IsFundCode(sJJGSDMStr, false)) {
													m_AyCanDoFundCodeList.add(sJJGSMCStr);
													m_AyKaiHuComPanyCode.add(sJJGSDMStr);
												}
											} else {
												m_AyCanDoFundCodeList.add(sJJGSMCStr);
												m_AyKaiHuComPanyCode.add(sJJGSDMStr);
											}
										}
									}
								}
							}
						}
					}
					// An empty list shows a notice instead; showDialogWithCanDoFund also stays
					// closed because it needs a non-empty list.
					if (m_AyCanDoFundCodeList == null ||
							m_AyCanDoFundCodeList.size() <= 0) {
						String strMsg = "查无可开户基金记录!";
						startDialog(941, "温馨提示", strMsg, 3);
				        return true;
					}
				}
			}
		}

		return true;
    }

	/**
	 * Shows the server message after any trade or change action, or the default success text when
	 * the message is empty. Dialog id 941 is ignored by DealDialogAction, so closing it does
	 * nothing further.
	 */
	private void getFundTrade(Req req) throws Exception{
		if (Pub.IsStringEmpty(req.errorMsg)) req.errorMsg = "操作成功！";
		startDialog(941, "温馨提示", req.errorMsg, 1);
	}
	
	/**
	 * Parses the action 666 answer. StockNum becomes the available amount, m_AyDealInfo takes the
	 * grid even when parsing returns null, DealIndex reloads the column indexes, and the row whose
	 * code matches m_sCurFundCode supplies the risk level.
	 */
	protected boolean getQueryFundShuHui(Req req) throws Exception {
		String strStockNum = req.Ans.GetString("StockNum");
		// A missing StockNum shows as 0.000 instead of leaving the previous fund's amount on
		// screen.
		if (strStockNum == null) {
			strStockNum = "0.000";
		}
		this.m_sUsablePrice = strStockNum;
		
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString)) {
				
				// Unlike the other grid readers here, this one passes MaxCount + 1 to
				// parseDealInfo rather than a CharCount result.
				String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount + 1);
				m_AyDealInfo = pDealData;
				if (pDealData != null && pDealData.length > 0) {
					DealIndex(req);
					for (int i = 1; i < pDealData.length; i++) {
						String[] pDataList = pDealData[i];
						if (pDataList != null && pDataList.length > 0) {
							String strCode = "";
							int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);
							int nFXJBNameIndex = req.Ans.GetInt("fxjbnameindex", -1);
							int nFXJBIndex = req.Ans.GetInt("jjfxjbindex", -1);
							if (nJJDMIndex >= 0 && nFXJBNameIndex >= 0 && nFXJBIndex >= 0 
									&& nJJDMIndex < pDataList.length && nFXJBNameIndex < pDataList.length && nFXJBIndex < pDataList.length ) {
								strCode = pDataList[nJJDMIndex];
								if (m_sCurFundCode.equals(strCode.trim())) {
									m_sCurFundCodeWithFxjbName = pDataList[nFXJBNameIndex];
									m_nCurFundCodeWithFxjb = Pub.parseInt(pDataList[nFXJBIndex]);
									break;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Builds the subscribable or purchasable pick-list from actions 353, 354, 664 and 665. The
	 * list and selection are reset only when the grid parses to at least one row; otherwise the
	 * old list stays.
	 */
	private boolean getQueryCanDoFund(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString)) {
				String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
				if (pDealData != null && pDealData.length > 0) {
					m_AyCanDoFundCodeList.clear();
					m_nSelCanDoFundCodeIndex = 0;
					String sJJDMStr = "";
					int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);
					int nJJMCIndex = req.Ans.GetInt("jjmcindex", -1);
					// Starts at row 0, unlike the detail parsers; a row is kept only when both the
					// code and name indexes from the answer fit it.
					for (int i = 0; i < pDealData.length; i++) {
						String[] pTempData = pDealData[i];
						if (pTempData != null && pTempData.length > 0) {
							if (nJJDMIndex >= 0 && nJJDMIndex < pTempData.length
									&& nJJMCIndex >= 0 && nJJMCIndex < pTempData.length) {
								sJJDMStr = pTempData[nJJDMIndex];
								// With page filtering on, rows whose code fails IsFundCode(code,
								// true) are dropped before formatting.
								if (!(Pub.IsNeedFilterQuest(d.m_nPageType) && !Pub.IsFundCode(sJJDMStr, true))) {
									if (Pub.IsStringEmpty(sJJDMStr)) {
										sJJDMStr = "";
									} else {
										// Entries take the form "(code)name"; for example, code
										// 000001 with name Alpha gives "(000001)Alpha".
										// doDealAfterGetData and setCanDoFundData both rely on
										// this form.
										sJJDMStr = "("+sJJDMStr + ")" + 
										pTempData[nJJMCIndex];
									}
									if (sJJDMStr.indexOf("处理成功") < 0 && sJJDMStr.indexOf("查无记录") < 0) {
										m_AyCanDoFundCodeList.add(sJJDMStr);
									}
								}
							}
						}
					}
					// The notice names subscription on page 2501 and purchase on 2502; other pages
					// get the generic no-fund text.
					if (m_AyCanDoFundCodeList == null ||
							m_AyCanDoFundCodeList.size() <= 0) {
						String strMsg = "查无基金记录!";
						if (d.m_nPageType == 2501){
							strMsg = "查无可认购基金";
						} else if(d.m_nPageType == 2502){
							strMsg = "查无可申购基金";
						}
						startDialog(941, "温馨提示", strMsg, 3);
				        return true;
					}
				}
			}
		}
		return true;
	}

	// 查询可分红、可赎回、可转换的基金列表
	private boolean getQueryEntrust(Req req) throws Exception {
		// The row count used below comes from CharCount, not MaxCount. A null grid leaves all
		// three lists as they were.
		req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		if (null != tempString) {
			// Uses character code 13 to size the parse, the same as getFundKaiHuSearch.
			int num = Req.CharCount(tempString, 13);
			String[][] dealinfo = Req.parseDealInfo(tempString, num);
			String strCode = "";
			if (dealinfo != null && dealinfo.length > 0) {
				int jjdmindex = req.Ans.GetInt("jjdmindex", -1);// 基金代码的位置
				int currentsetIndex = req.Ans.GetInt("currentset", -1);
				int jjmcindex = req.Ans.GetInt("jjmcindex", -1);
				int jjgsdmindex = req.Ans.GetInt("JJGSDM", -1);
				// The three lists are cleared together. m_AyFenHongCurSet is appended only on
				// pages 2516 and 4160, and m_AyZhuanChuCodeGSDM only on 2517, each only when its
				// column exists in the row.
				m_AyCanDoFundCodeList.clear();
				m_AyFenHongCurSet.clear();
				m_AyZhuanChuCodeGSDM.clear();
				for (int i = 0; i < dealinfo.length; i++) {
					String[] strListData = dealinfo[i];
					if (null != strListData) {
						if (jjdmindex >= 0 && jjdmindex < dealinfo[i].length
						 && jjmcindex >= 0 && jjmcindex < dealinfo[i].length) {
							strCode = strListData[jjdmindex];
							// Filtering uses IsFundCode(code, true), the same strict form as
							// getQueryCanDoFund, while the account-opening and submit checks pass
							// false.
							if (!(Pub.IsNeedFilterQuest(d.m_nPageType) && !Pub.IsFundCode(strCode, true))) {
								if (Pub.IsStringEmpty(strCode)) {
									strCode = "";
								} else {
									// Builds the same "(code)name" entry as getQueryCanDoFund, so
									// setCanDoFundData can split it back into code and name.
									strCode = "(" + strCode + ")" + strListData[jjmcindex];
								}
								if (!Pub.IsStringEmpty(strCode) && strCode.indexOf("处理成功") < 0 && strCode.indexOf("查无记录") < 0) {
									m_AyCanDoFundCodeList.add(strCode);
									// Pages 2516 and 4160 record the current dividend setting at
									// the same position as the fund entry just added.
									if (d.m_nPageType == 2516 ||
										d.m_nPageType == 4160) {
										if (currentsetIndex >= 0 && currentsetIndex < dealinfo[i].length) {
											m_AyFenHongCurSet.add(dealinfo[i][currentsetIndex]);
										}
									}
									if (d.m_nPageType == 2517) {
										if (jjgsdmindex >= 0 && jjgsdmindex < dealinfo[i].length) {
											m_AyZhuanChuCodeGSDM.add(dealinfo[i][jjgsdmindex]);
										}
									}
								}
							}
						}
					}
				}
				// The notice names dividend, redemption or conversion funds for pages 2516, 2503
				// and 2517; other pages get the generic text.
				if (m_AyCanDoFundCodeList == null ||
						m_AyCanDoFundCodeList.size() <= 0) {
					String strMsg = "基金信息";
					if (d.m_nPageType == 2516) {
						strMsg = "可分红基金";
					} else if (d.m_nPageType == 2503) {
						strMsg = "可赎回基金";
					} else if (d.m_nPageType == 2517) {
						strMsg = "可转换基金";
					}
					startDialog(941, "温馨提示", "查无"+strMsg, 3);
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * Reads the available amount from the action 132 answer, taking the usable column of rows
	 * whose currency column equals the RMB text.
	 */
	private boolean getQuery(Req req) throws Exception {
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				num = Req.CharCount(tempString, 10);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);
				int usableindex = req.Ans.GetInt("usableindex", -1);
				int currencyindex = req.Ans.GetInt("currencyindex", -1);
				
				// Every row is checked without breaking, so when several rows match, the last one
				// wins.
				for (int i = 0; i < dealinfo.length; i++) {
					if (dealinfo[i][currencyindex].equals("人民币")
							&& usableindex >= 0 && usableindex < dealinfo[0].length) {
						m_sUsablePrice = dealinfo[i][usableindex];
					}
				}
			}
		}
		return true;
	}

	/**
	 * Handles the risk-assessment answer for action 189. An expired result resets the account
	 * level and asks whether to reassess, using dialog id 189, whose confirm opens page 2150.
	 * Otherwise the level is stored and the submit flow starts again.
	 */
	private boolean getCheckFengXian(Req req) throws Exception {
		
		req.Ans.GetInt("MaxCount");
		String valid_date = req.Ans.GetString("valid_date");
		String nowDate = record.GetNowDate();
		// Both dates go through Pub.parseInt, so the comparison holds only for digit strings whose
		// numeric order follows time.
		if (Pub.parseInt(valid_date)  < Pub.parseInt(nowDate)) {
			Rc.curAccount.m_nFundLevelID = -1;
			Rc.curAccount.m_sFundLevelName = "";
			startDialog(req.action, "温馨提示", "您的风险测评已过期，是否重新测评?", 0);
		} else {
			// With no grid, the answer's error number and message become the level and its name.
			// If the error number is below 0, GoToFundTrade on pages 2501 and 2502 sends action
			// 189 again.
			String tempString = req.Ans.GetString("Grid");
			if (Pub.IsStringEmpty(tempString)) {
				Rc.curAccount.m_nFundLevelID = req.errorNo;
				Rc.curAccount.m_sFundLevelName = req.errorMsg;
				// Passes a button carrying 1104, which onbtnClicked routes to GoToFundTrade. Now
				// that a level is stored, the risk comparison there can proceed.
				onbtnClicked(new Button("", "1104", new CRect(0, 0, 0, 0), 0));
			} else {
				int num = Req.CharCount(tempString, 10);
				if (num <= 0) {
					if (req.errorMsg !=  null && !req.errorMsg.equals("")) {
						startDialog(941, "", req.errorMsg, 1);
					} else {
						startDialog(941, "", req.errorMsg, 1);
					}
					
				} else {
					String[][] dealinfo = Req.parseDealInfo(tempString, num);
					int KHFXJBIndex = req.Ans.GetInt("KHFXJBIndex", -1);
					int KHFXJBNameIndex = req.Ans.GetInt("KHFXJBNameIndex", -1);
					
					// The level is taken from the last grid row; for example, with rows 0 to 2,
					// row 2 is read.
					Rc.curAccount.m_nFundLevelID = Pub.parseInt(dealinfo[dealinfo.length-1][KHFXJBIndex]);
					Rc.curAccount.m_sFundLevelName = dealinfo[dealinfo.length-1][KHFXJBNameIndex];
					onbtnClicked(new Button("", "1104", new CRect(0, 0, 0, 0), 0));
				}
			}
			
		}
		
		return true;
	}

	/**
	 * Parses the action 150 and 151 answers for on-exchange trades: fund name, code, price, the
	 * account grid and the bank volume shown as the available amount.
	 */
	private boolean getStockAccount(Req req) throws Exception {
		String tempString = req.Ans.GetString("Title");
		if (tempString != null) {
			m_sCurFundName = tempString;
		} else {
			m_sCurFundName = "";
		}
		// A returned StockCode replaces m_sCurFundCode, so later requests use the code as the
		// server reports it.
		tempString = req.Ans.GetString("StockCode");
		if (tempString != null) {
			m_sCurFundCode = tempString;
		}
		tempString = req.Ans.GetString("Price");
		if (tempString != null) {
			m_sCurPrice = tempString;
		}
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				// The grid is sized by CharCount with code 13, and each row's first column becomes
				// a pick-list entry. A null first column is listed as an empty string, so the
				// positions stay aligned with m_AyAccountList.
				m_AyAccountList = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
				if (m_AyAccountList != null && m_AyAccountList.length > 0) {
					m_AyCanDoFundCodeList.clear();
					m_nSelCanDoFundCodeIndex = 0;
					for (int i = 0; i < m_AyAccountList.length; i++) {
						String[] strData = m_AyAccountList[i];
						if (strData != null && strData.length > 0) {
							String strValue = strData[0];
							if (strValue == null) {
								strValue = "";
							}
							m_AyCanDoFundCodeList.add(strValue);
						}
					}
				}
				req.Ans.GetString("CommBatchEntrustInfo");
				req.Ans.GetString("BankMoney");
				req.Ans.GetString("StockKind");
				// Set only when MaxCount is positive and a grid is present; otherwise the previous
				// available amount stays.
				m_sUsablePrice = req.Ans.GetString("BankVolume");
				if (Pub.IsStringEmpty(m_sUsablePrice)) {
					m_sUsablePrice = "";
				}
			}
		}
		return true;
	}

	/**
	 * Parses the fund detail answer for action 145. On page 2517 the result becomes the conversion
	 * target list; elsewhere its row 1 feeds the form. A MaxCount of 0 or less shows the error
	 * message and leaves m_AyDealInfo unchanged.
	 */
	private boolean getQueryFunds(Req req) throws Exception{
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);
		
		
		int num = req.Ans.GetInt("MaxCount");
		// Shows the message only when the server sent one; an empty answer with no message shows
		// nothing.
		if (num <= 0) {
			if (!Pub.IsStringEmpty(req.errorMsg)) {
				showErrorMessage(req.errorMsg, 0);
			}
		} else {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				num = Req.CharCount(tempString, 13);
				m_AyDealInfo = Req.parseDealInfo(tempString, num);
				if (m_AyDealInfo != null && m_AyDealInfo.length >= 2) {
					int nRow = 0;
					int nCol = m_AyDealInfo[nRow].length;
				}
				
				// DealIndex replaces the StockIndex value read above with jjdmindex, or -1 when
				// that key is absent. The 2517 filter below therefore uses the jjdmindex column.
				DealIndex(req);
				// Rows are copied in order, and each row whose code equals m_sCurFundCode is
				// dropped, including row 0 if it matches.
				if (d.m_nPageType == 2517 && m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[0].length) {
					// 转入列表中去掉转出基金本身
					LinkedList<String[]> ayGridData = new LinkedList<String[]>();
					for (int i = 0; i < m_AyDealInfo.length; i++) {
						String[] strData1 = m_AyDealInfo[i];
						if (strData1 != null && strData1.length > 0
								&& !strData1[m_nStockIndex].equals(m_sCurFundCode)) {
							ayGridData.add(strData1);
						}
					}
					
					// The array is rebuilt with exactly the kept rows, so its length can shrink
					// below 2. doDealAfterGetData then skips the detail display.
					m_AyDealInfo = new String[ayGridData.size()][];
					for (int i = 0; i < ayGridData.size(); i++) {
						String[] strData1 = ayGridData.get(i);
						if (strData1 != null && strData1.length > 0) {
							m_AyDealInfo[i] = strData1;
						}
					}
				
				}
				
				// A missing Usable value is shown as 0.000.
				String strKeYongZiJin = req.Ans.GetString("Usable");
				if (strKeYongZiJin == null) {
					strKeYongZiJin = "0.000";
				}
				this.m_sUsablePrice = strKeYongZiJin;
				
				int nRiskLevelNameIndex = req.Ans.GetInt("RiskLevelNameIndex", -1);
				if (nRiskLevelNameIndex < 0) {
					this.m_sCurFundCodeWithFxjbName = "";
				} else {
					// The risk name and level come from the last grid row when their index keys
					// are present; without them, the name is reset to empty and the level to -1.
					this.m_sCurFundCodeWithFxjbName = m_AyDealInfo[m_AyDealInfo.length - 1][nRiskLevelNameIndex];
				}
				
				int nRiskLevelIndex = req.Ans.GetInt("RiskLevelIndex", -1);
				if (nRiskLevelIndex < 0) {
					this.m_nCurFundCodeWithFxjb = -1;
				} else {
					this.m_nCurFundCodeWithFxjb = Pub.parseInt(m_AyDealInfo[m_AyDealInfo.length - 1][nRiskLevelIndex]);
				}
			}
		}
		return true;
	}
	
	// 读取各字段的列索引
	private void DealIndex(Req req) throws Exception{
		// Every key defaults to -1, so a key missing from this answer clears an index that an
		// earlier answer had set.
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = req.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1);
		m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
		m_nCompanyNameIndex = req.Ans.GetInt("jjgsmc", -1);
	}
	
	/**
	 * Fills the request fields for each action, reusing builders where fields match; 154 shares
	 * setQuery with 132, and 666 shares setQueryFunds with 145. Every builder shown returns null,
	 * so this method returns null for every action.
	 */
	@Override
	public byte[] setData(Req req) throws Exception{
		byte[] content = null;
		switch (req.action) {
		case 132:
			content = setQuery(req);
			break;
		case 137:
			content = setDataQuery(req);
			break;
		case 139:
		case 144:
			content = setFundTrade(req);
			break;
		case 140:
			content = setFundTrade(req);
			break;
		case 142:
			content = setJJFHTypeChange(req);
			break;
		case 143:
			content = setJJFHTypeChange(req);
			break;
		case 145:
			content = setQueryFunds(req);
			break;
		case 146:
		case 147:
		case 148:
			content = setFundTrade(req);
			break;
		case 150:
		case 151:
			content = setStockAccount(req);
			break;
		case 153:
			content = setJJFHTypeChange(req);
			break;
		case 154:
			content = setQuery(req);
			break;
		case 189: // 风险测评查询
			content = setFengXianQuery(req);
			break;
		case 353:
		case 354:
		case 664:
		case 665:
			content = setQueryCanDoFund(req);
			break;
		case 561:// 查基金分级
			content = setDataJJFlagWithJJCode(req);
			break;
		case 666:
			content = setQueryFunds(req);
			break;
		default:
			content = null;
			break;
		}
		
		return content;
	}
	
	/**
	 * Only addFunction is called; no extra fields go with the risk query. Errors are logged, not
	 * thrown.
	 */
	public byte[] setFengXianQuery(Req req) throws Exception{
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	/**
	 * Asks for up to 100 rows from position 0, filtered by the current company code and fund code;
	 * getJJFlagWithJJCode reads the answer.
	 */
	public byte[] setDataJJFlagWithJJCode(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("JJDJGSDM", m_sCurCompanyNum);
			req.SetString("FUNDCODE", m_sCurFundCode);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	/**
	 * Used by action 137 for the dividend, redemption and conversion lists. It starts at position
	 * 1, unlike setQuery, which starts at 0.
	 */
	public byte[] setDataQuery(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	/**
	 * Shared by actions 132 and 154; it asks for up to 1000 rows from position 0 without filters.
	 */
	public byte[] setQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Under the 2013 protocol each value is a separate key. Otherwise the values are packed into a
	 * single Hsstring of key=value lines, each preceded by CRLF and closed by a final CRLF. For
	 * example, action 142 with company C, fund F and type 1 gives
	 * \r\nJJDJGSDM=C\r\nFUNDCODE=F\r\nFHTYPE=1\r\n.
	 */
	private byte[] setJJFHTypeChange(Req req) throws Exception{
		try {
			req.addFunction();
			switch (req.action) {
			case 153: // 新增基金账号
				if (Rc.m_bProtocol2013) {
					req.SetString("JJDJGSDM", m_sCurCompanyNum);
					req.SetString("JJTADM", m_sCurNewAddAccount);
				} else {
					// The older packed format for action 153 also carries the name, category, sex,
					// postcode, address and phone keys, all empty.
					String data = "\r\nJJGDXM=" + "" + "\r\n" +
							      "JJGDLB="+ ""+ "\r\n" +
							      "JJSEX="+ ""+ "\r\n" +
							      "JJYZBM="+ ""+ "\r\n" +
							      "JJADDRESS="+ ""+ "\r\n" +
							      "JJTELPHONE="+ ""+ "\r\n" +
							      "JJDJGSDM=" + m_sCurCompanyNum + "\r\n" +
							      "JJTADM=" + m_sCurNewAddAccount + "\r\n";
					req.SetString("Hsstring", data);
				}
				break;
			case 142: // 基金分红方式修改
				if (Rc.m_bProtocol2013) {
					req.SetString("JJDJGSDM", m_sCurCompany);
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("FHTYPE", m_nSelFenHongTypeIndex + "");
				} else {
					String data = "\r\nJJDJGSDM=" + m_sCurCompany + "\r\n" +
							      "FUNDCODE=" + m_sCurFundCode + "\r\n"+
							      "FHTYPE=" + m_nSelFenHongTypeIndex + "\r\n";
					req.SetString("Hsstring", data);
				}
				break;
			case 143: // 基金转换
				// Under the 2013 protocol a conversion also sends the company code and the share
				// count as Volume; the packed form carries only the two codes and the volume.
				if (Rc.m_bProtocol2013) {
					req.SetString("OFUNDCODE", m_sCurFundCode);
					req.SetString("IFUNDCODE", m_sCurFundCodeZhuanHuan);
					req.SetString("JJDJGSDM", m_sCurCompanyNum);
					req.SetString("Volume", String.valueOf(m_sCurPrice));
				} else {
					String data = "\r\nOFUNDCODE=" + m_sCurFundCode + "\r\n" +
							      "IFUNDCODE=" + m_sCurFundCodeZhuanHuan + "\r\n"+
							      "Volume=" + m_sCurPrice + "\r\n";
					req.SetString("Hsstring", data);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * An empty company and fund code ask for the whole list, from position 1 with up to 1000 rows.
	 */
	public byte[] setQueryCanDoFund(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("JJDJGSDM", "");
			req.SetString("FUNDCODE", "");
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Price and Direction B are set for every trade before the action-specific fields. Actions 144
	 * and 139 send identical fields, 140 adds the dividend index as Continue, and 146 to 148 send
	 * the account and type from the selected row of m_AyAccountList. An exception while building
	 * is caught and printed.
	 */
	private byte[] setFundTrade(Req req )  throws Exception{
		try {
			req.addFunction();
			req.SetString("Price", m_sCurPrice);
			req.SetString("Direction", "B");
			
			switch (req.action) {
			case 144:
				if (Rc.m_bProtocol2013) {
					req.SetString("FUNDCODE", m_sCurFundCode);
					// The company code is read from row 1 of the fund grid; GoToFundTrade checks
					// that row and index before these pages can submit.
					req.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					req.SetString("MONEY", m_sCurPrice);
				} else {
					String data = "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n" +
							      "JJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex] + "\r\n" +
							      "MONEY=" + m_sCurPrice + "\r\n";
					req.SetString("Hsstring", data);
				}
				break;
			case 139:
				if (Rc.m_bProtocol2013) {
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					req.SetString("MONEY", m_sCurPrice);
				} else {
					String data = "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n" +
							      "JJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex] + "\r\n" +
							      "MONEY=" + m_sCurPrice + "\r\n";
					req.SetString("Hsstring", data);
				}
				break;
			case 140:
				if (Rc.m_bProtocol2013) {
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					req.SetString("Price", m_sCurPrice);
					req.SetString("Continue", m_nSelFenHongTypeIndex + "");
				} else {
					String data = "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n" +
							      "JJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex] + "\r\n" +
							      "Price=" + m_sCurPrice + "\r\n" + 
								  "Continue="+m_nSelFenHongTypeIndex + "\r\n";
					req.SetString("Hsstring", data);
				}
				break;
			case 146:
			case 147:
			case 148:
				// Uses the row chosen in the account pick dialog. GoToFundTrade requires at least
				// columns 0 and 1 in that row.
				if (Rc.m_bProtocol2013) {
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("WTACCOUNTTYPE", m_AyAccountList[m_nSelCanDoFundCodeIndex][1]);
					req.SetString("WTACCOUNT", m_AyAccountList[m_nSelCanDoFundCodeIndex][0]);
					req.SetString("VOLUME", m_sCurPrice);
				} else {
					String strData = "\r\nWTACCOUNTTYPE=" + m_AyAccountList[m_nSelCanDoFundCodeIndex][1] + "\r\n" +
					                 "WTACCOUNT=" + m_AyAccountList[m_nSelCanDoFundCodeIndex][0] + "\r\n" +
					                 "FUNDCODE=" + m_sCurFundCode + "\r\n" +
					                 "VOLUME=" + m_sCurPrice + "\r\n";
					req.SetString("Hsstring", strData);
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * These keys are lower-case, unlike the StartPos and MaxCount keys used by the other builders.
	 * NeedCheck is sent as 0.
	 */
	private byte[] setStockAccount(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("startpos", "1");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Action 666 asks for a single row for the current fund with an empty company code. Action 145
	 * asks for up to 100 rows, sending the company code only under the 2013 protocol.
	 */
	protected byte[] setQueryFunds(Req req)  throws Exception{
		try {
			req.addFunction();
			// The 666 branch sends its fields as plain keys whether or not the 2013 protocol is
			// on.
			if (req.action == 666) {
				req.SetString("JJDJGSDM", "");
				req.SetString("FUNDCODE", m_sCurFundCode);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "1");
			} else {
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				if (Rc.m_bProtocol2013) {
					req.SetString("FUNDCODE", this.m_sCurFundCode);
					req.SetString("JJDJGSDM", this.m_sCurCompanyNum);
				} else {
					req.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Updates the form for a given action. For 145 and 666 it shows the fund details from row 1 of
	 * the grid and syncs the pick-list selection; for 150 and 151 it shows the first account row;
	 * otherwise it opens the pick dialog named by m_sReqTypeWithViewTag. Trade and change actions
	 * then clear the form.
	 */
	@Override
	public void doDealAfterGetData(int nAction) {
    	if (nAction == 145 || nAction == 666) {
    		if (m_AyDealInfo != null && m_AyDealInfo.length > 1) {
    			String strJJNameData = "";
    			String strFundStateData = "";
    			String strKeYongPriceData = this.m_sUsablePrice;
    			String strJJJZData = "";
    			// Only the redemption pages require a row whose code matches m_sCurFundCode.
    			// Without a match, the available amount stays empty, because it is cleared on each
    			// pass and restored only on a match.
    			if (d.m_nPageType == 2503 || d.m_nPageType == 4154) {
    				for (int i = 1; i < m_AyDealInfo.length; i++) {
    					// The displayed values are read from row 1 whichever row matched; the
    					// matching row only gates the display.
    					strKeYongPriceData = "";
						if (m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[i].length &&
								m_AyDealInfo[i][m_nStockIndex].equals(m_sCurFundCode)) {
							if (m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[1].length) {
								strJJNameData = m_AyDealInfo[1][m_nStockNameIndex];
							} else {
								strJJNameData = "";
							}
							if (m_nFundStateIndex >= 0 && m_nFundStateIndex < m_AyDealInfo[1].length) {
								strFundStateData = m_AyDealInfo[1][m_nFundStateIndex];
							} else {
								// Redemption pages show the normal-state text when the grid has no
								// state column, while the other pages show an empty state.
								strFundStateData = "正常";
							}
							if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[1].length) {
								strJJJZData = m_AyDealInfo[1][m_nPriceIndex];
							} else {
								strJJJZData = "";
							}
							if (m_nCompanyNameIndex >= 0 && m_nCompanyNameIndex < m_AyDealInfo[1].length) {
								this.m_sCurComnpanName = m_AyDealInfo[1][m_nCompanyNameIndex];
							} else {
								this.m_sCurComnpanName = "";
							}
							if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[1].length) {
								m_sCurCompanyNum = m_AyDealInfo[1][m_nCompanyIndex];
							} else {
								m_sCurCompanyNum = "";
							}
							if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
								// Rebuilds the "(code)name" entry to find the fund in the
								// pick-list. For example, code 000001 with name Alpha looks for
								// "(000001)Alpha"; a name that differs in any character finds
								// nothing, and the selection stays.
								int nPos = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + strJJNameData);
								if (nPos >= 0) {
									this.m_nSelCanDoFundCodeIndex = nPos;
									setCanDoFundData(0);
								}
							}
							strKeYongPriceData = this.m_sUsablePrice;
							break;
						}
    				}
				} else {
					if (m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[1].length) {
						strJJNameData = m_AyDealInfo[1][m_nStockNameIndex];
					} else {
						strJJNameData = "";
					}
					if (m_nFundStateIndex >= 0 && m_nFundStateIndex < m_AyDealInfo[1].length) {
						strFundStateData = m_AyDealInfo[1][m_nFundStateIndex];
					} else {
						strFundStateData = "";
					}
					if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[1].length) {
						strJJJZData = m_AyDealInfo[1][m_nPriceIndex];
					} else {
						strJJJZData = "";
					}
					
					if (m_nCompanyNameIndex >= 0 && m_nCompanyNameIndex < m_AyDealInfo[1].length) {
						this.m_sCurComnpanName = m_AyDealInfo[1][m_nCompanyNameIndex];
					} else {
						this.m_sCurComnpanName = "";
					}
					if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[1].length) {
						m_sCurCompanyNum = m_AyDealInfo[1][m_nCompanyIndex];
					} else {
						m_sCurCompanyNum = "";
					}
					if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
						int nPos = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + strJJNameData);
						if (nPos >= 0) {
							this.m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0);
						}
					}
				}
				// Page 2517 writes an empty value to the incode view. When that view is a
				// tztSpinner, DoThingWithViewTag fills its choices from the filtered grid.
				switch (d.m_nPageType) {
				case 2501:
					DoThingWithViewTag(this.findViewWithTag("tradefund_rengou_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_rengou_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_rengou_keyongjine"), 2, strKeYongPriceData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_rengou_jjjingzhi"), 2, strJJJZData);
					break;
				case 2502:
					DoThingWithViewTag(this.findViewWithTag("tradefund_shengou_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shengou_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shengou_keyongjine"), 2, strKeYongPriceData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shengou_jjjingzhi"), 2, strJJJZData);
					break;
				case 2503:
					DoThingWithViewTag(this.findViewWithTag("tradefund_shuhui_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shuhui_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shuhui_keyongfene"), 2, strKeYongPriceData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shuhui_jjjingzhi"), 2, strJJJZData);
					break;
				// No detail fields are shown on the conversion page; only the target list is
				// refreshed.
				case 2517:
					DoThingWithViewTag(this.findViewWithTag("tradefund_zhuanhuan_incode"), 2, "");
					break;
				case 4152:
					DoThingWithViewTag(this.findViewWithTag("tradefund_rengou_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_rengou_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_rengou_keyongjine"), 2, strKeYongPriceData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_rengou_jjjingzhi"), 2, strJJJZData);
					break;
				case 4153:
					DoThingWithViewTag(this.findViewWithTag("tradefund_shengou_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shengou_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shengou_keyongjine"), 2, strKeYongPriceData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shengou_jjjingzhi"), 2, strJJJZData);
					break;
				case 4154:
					DoThingWithViewTag(this.findViewWithTag("tradefund_shuhui_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shuhui_jjstate"), 2, strFundStateData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shuhui_keyongfene"), 2, strKeYongPriceData);
					DoThingWithViewTag(this.findViewWithTag("tradefund_shuhui_jjjingzhi"), 2, strJJJZData);
					break;
				default:
					break;
				}
			}			
		} else if (nAction == 150 || nAction == 151) {
			// The first account row is shown only when it has at least three columns; otherwise
			// the account and balance stay empty.
			String curAccount ="" ;
			String balance = "";
			if(m_AyAccountList != null && m_AyAccountList.length > 0){
				if(m_AyAccountList[0].length >= 3){
					curAccount = m_AyAccountList[0][0];
					balance = m_AyAccountList[0][2];
				}
			}
			switch (d.m_nPageType) {
			case 2504:
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), 2, curAccount);
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjname"), 2, this.m_sCurFundName);
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_keyongjine"), 2, this.m_sUsablePrice);
				DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjjingzhi"), 2, this.m_sCurPrice);
				break;
			case 2505:
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), 2, curAccount);
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjname"), 2, this.m_sCurFundName);
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_keyongjine"), 2, this.m_sUsablePrice);
				DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjjingzhi"), 2, this.m_sCurPrice);
				break;
			case 2506:
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), 2, curAccount);
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjname"), 2, this.m_sCurFundName);
				// On-exchange redemption shows column 2 of the first account row instead of
				// m_sUsablePrice.
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_keyongjine"), 2, balance);
				DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjjingzhi"), 2, this.m_sCurPrice);
				break;
			default:
				break;
			}
			// Clearing the fetched price here stops it from being sent as the amount.
			// GoToFundTrade sets it again from the entry field.
			this.m_sCurPrice = "";
		} else {
			// Each lookup tag opens its pick dialog with a matching title. The list must already
			// have been filled by the parser for the same answer.
			if (m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou")) {
				showDialogWithCanDoFund("可认购基金");
			} else if (m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou")) {
				showDialogWithCanDoFund("可申购基金");
			} else if (m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou")) {
				showDialogWithCanDoFund("可赎回基金");
			} else if (m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname")) {
				showDialogWithCanDoFund("可开户基金");
			} else if (m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong")) {
				showDialogWithCanDoFund("可分红基金");
			} else if (m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan")) {
				showDialogWithCanDoFund("可转换基金");
			} else if (nAction == 143) {
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), 2, "");
			} else if (!m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals("")
					&& !m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals("")
					&& !m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals("")
					&& !m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals("")
					&& !m_sReqTypeWithViewTag.equals("")) {
				m_sReqTypeWithViewTag.equals("");
			}
		}
		// After these trade and change actions the whole form is cleared with
		// TztDealSysView.ClearDataWithView.
		switch (nAction) {
		case 139:
		case 140:
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		case 153:
			// 成功后清空页面上的信息
			TztDealSysView.ClearDataWithView(this);
			break;

		default:
			break;
		}
    }

	/**
	 * Dialog 941 is an information dialog and does nothing. Dialog 936 is the pick dialog, whose
	 * key code is taken as the chosen index. Key code 23 on dialog 189 opens page 2150, and on a
	 * page-type dialog it sends the trade.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode){
		// Returning first means no key code on an information dialog can start a trade.
		if (nAction == 941) {
			return;
		}
		
		if (nAction == 936) {
			// The key code is used directly as the list position, so the dialog must pass an index
			// within the list it showed.
			this.m_nSelCanDoFundCodeIndex = nKeyCode;
			this.setCanDoFundData(1);
		} else if (nKeyCode == 23) {
			// The confirmation dialogs from GoToFundTrade use the page type as their id, so each
			// listed page confirms straight into FundTrade.
			switch(nAction) {
			case 189:
				ChangePage(2150, true);
				break;
			case 2501:
			case 2502:
			case 2503:
			case 2504:
			case 2505:
			case 2506:
			case 2516:
			case 2517:
			case 2527:
			case 4152:
			case 4153:
			case 4154:
			case 4160:
			case 4161:
				FundTrade();
				break;	
			default:
				break;
			}
		}
	}

	// 提交交易
	public void FundTrade() {
		// Emptying the tag makes doDealAfterGetData skip the pick dialogs when the trade answer
		// arrives, and makes createBackReq resend nothing.
		m_sReqTypeWithViewTag = "";
		m_bHaveSending = true;    //有可重发的请求
		Req req = null;
		// Each page maps to one trade action. For example, subscription pages 2501 and 4152 send
		// 144, redemption sends 140, conversion 143 and account opening 153; other pages send
		// nothing.
		switch (d.m_nPageType) {
		case 2501:
		case 4152:
			req = new Req(144, 1, this);
			break;
		case 2502:
		case 4153:
			req = new Req(139, 1, this);
			break;
		case 2503:
		case 4154:
			req = new Req(140, 1, this);
			break;
		case 2504:
			req = new Req(146, 1, this);
			break;
		case 2505:
			req = new Req(147, 1, this);
			break;
		case 2506:
			req = new Req(148, 1, this);
			break;
		case 2516:
		case 4160:
			req = new Req(142, 1, this);
			break;
		case 2517:
			req = new Req(143, 1, this);
			break;
		case 2527:
		case 4161:
			req = new Req(153, 1, this);
			break;
		default:
			break;
		}
		// Trades are always sent with IsBg false, whatever flag created the earlier lookups.
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	/**
	 * Copies the chosen pick-list entry into the page's selector and code views. When nAllChange
	 * is 1, the text after ")" also goes to the code view. The on-exchange pages override the
	 * flag, and the dividend pages 2516 and 4160 fill their own views and return early.
	 */
	public void setCanDoFundData(int nAllChange) {
		View canDoView = null;
		View codeView = null;
		switch(this.d.m_nPageType) {
		case 2501: 
			canDoView = findViewWithTag("tradefund_rengou_kerengou");
			codeView = findViewWithTag("tradefund_rengou_jjcode");
			break;
		case 2502: 
			canDoView = findViewWithTag("tradefund_shengou_kerengou");
			codeView = findViewWithTag("tradefund_shengou_jjcode");
			break;
		case 2503: 
			canDoView = findViewWithTag("tradefund_shuhui_kerengou");
			codeView = findViewWithTag("tradefund_shuhui_jjcode");
			break;
		// On-exchange purchase and subscription pages only refresh the account selector, because
		// no code view is assigned.
		case 2504: 
			nAllChange = -1;
			canDoView = findViewWithTag("tradefundin_rengou_account");
			break;
		case 2505: 
			nAllChange = -1;
			canDoView = findViewWithTag("tradefundin_shengou_account");
			break;
		// On-exchange redemption writes the chosen account to the selector and then to the amount
		// view. That view's tag handler shows column 2 of the selected account row when the row
		// has one.
		case 2506: 
			nAllChange = 1;
			canDoView = findViewWithTag("tradefundin_shuhui_account");
			codeView = findViewWithTag("tradefundin_shuhui_keyongjine");
			break;
		case 2516: 
			canDoView = findViewWithTag("tradefund_fenhong_kefenhong");
			codeView = findViewWithTag("tradefund_fenhong_jjname");
			// Reads the setting at the selected index, so m_AyFenHongCurSet must have an entry at
			// that position whenever it is non-empty.
			if (this.m_AyFenHongCurSet != null && m_AyFenHongCurSet.size() > 0) {
				String strData = m_AyFenHongCurSet.get(this.m_nSelCanDoFundCodeIndex);
				if (strData == null) strData = "";
				this.m_sCurDangQianSet = strData;
				DoThingWithViewTag(this.findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
			}
			if (canDoView != null && canDoView instanceof TextView) {
				if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
					String strData = m_AyCanDoFundCodeList.get(this.m_nSelCanDoFundCodeIndex);
					if (strData == null) strData = "";
					
					// "(000001)Alpha" puts 000001 in the selector and Alpha in the name view. An
					// entry with no leading "(" goes into the selector whole, and substring(0)
					// also writes it whole to the name view.
					if (strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
						DoThingWithViewTag(canDoView, 2, strData.substring(strData.indexOf("(") + 1, strData.indexOf(")")));
					} else {
						DoThingWithViewTag(canDoView, 2, strData);
					}
					DoThingWithViewTag(codeView, 2, strData.substring(strData.indexOf(")") + 1));
				} else {
					DoThingWithViewTag(canDoView, 2, "");
				}
			}
			return;
		// Mode 1 on the incode view takes the company code for the selected fund and starts the
		// target-fund lookup, but only when that view is a tztSpinner.
		case 2517:
			canDoView = findViewWithTag("tradefund_zhuanhuan_kezhuanhuan");
			codeView = findViewWithTag("tradefund_zhuanhuan_outcode");
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 1, "");
			break;
		case 2527:
			canDoView = findViewWithTag("tradefund_kaihu_jjgsname");
			codeView = findViewWithTag("tradefund_kaihu_jjgscode");
			break;
		case 4152: 
			canDoView = findViewWithTag("tradefund_rengou_kerengou");
			codeView = findViewWithTag("tradefund_rengou_jjcode");
			break;
		case 4153: 
			canDoView = findViewWithTag("tradefund_shengou_kerengou");
			codeView = findViewWithTag("tradefund_shengou_jjcode");
			break;
		case 4154: 
			canDoView = findViewWithTag("tradefund_shuhui_kerengou");
			codeView = findViewWithTag("tradefund_shuhui_jjcode");
			break;
		case 4160: 
			canDoView = findViewWithTag("tradefund_fenhong_kefenhong");
			codeView = findViewWithTag("tradefund_fenhong_jjname");
			if (this.m_AyFenHongCurSet != null && m_AyFenHongCurSet.size() > 0) {
				String strData = m_AyFenHongCurSet.get(this.m_nSelCanDoFundCodeIndex);
				if (strData == null) strData = "";
				this.m_sCurDangQianSet = strData;
				DoThingWithViewTag(this.findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
			}
			if (canDoView != null && canDoView instanceof TextView) {
				if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
					String strData = m_AyCanDoFundCodeList.get(this.m_nSelCanDoFundCodeIndex);
					if (strData == null) strData = "";
					
					if (strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
						DoThingWithViewTag(canDoView, 2, strData.substring(strData.indexOf("(") + 1, strData.indexOf(")")));
					} else {
						DoThingWithViewTag(canDoView, 2, strData);
					}
					DoThingWithViewTag(codeView, 2, strData.substring(strData.indexOf(")") + 1));
				} else {
					DoThingWithViewTag(canDoView, 2, "");
				}
			}
			return;
		case 4161: 
			canDoView = findViewWithTag("tradefund_kaihu_jjgsname");
			codeView = findViewWithTag("tradefund_kaihu_jjgscode");
			break;
		default:
			break;
		}
		
		// The selector always shows the full entry, unlike the dividend pages, which show only the
		// code.
		if (canDoView != null && canDoView instanceof TextView) {
			if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
				String strData = m_AyCanDoFundCodeList.get(this.m_nSelCanDoFundCodeIndex);
				if (strData == null) strData = "";
				DoThingWithViewTag(canDoView, 2, strData);
				// For "(000001)Alpha" the code view gets 000001, and strData now holds just that
				// code.
				if (strData.indexOf("(") == 0 && strData.indexOf(")") > 0) {
					strData = strData.substring(strData.indexOf("(") + 1, strData.indexOf(")"));
					DoThingWithViewTag(codeView, 2, strData);
				}
				// After the step above strData has no ")", so this writes the same code again.
				// Entries without parentheses, such as account values, are written here for the
				// first time.
				if(nAllChange == 1){
					if (strData.indexOf(")") >= 0) {
						DoThingWithViewTag(codeView, 2, strData.substring(strData.indexOf(")") + 1));
					}
					else{
						DoThingWithViewTag(codeView, 2, strData);
					}
				}
			} else {
				DoThingWithViewTag(canDoView, 2, "");
			}
		}
	}
	
	/**
	 * Opens pick dialog 936 only when the list is non-empty and has no entry exactly equal to the
	 * success status text. The order of entries is the index that DealDialogAction later receives.
	 */
	public void showDialogWithCanDoFund(String promt) {
		if (promt == null) promt = "";
		if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0 &&
				m_AyCanDoFundCodeList.indexOf("处理成功") < 0) {
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
				pArray[i] = m_AyCanDoFundCodeList.get(i);			
			}
			new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
			resetDialog();
		}
	}

	public void showDialogWithCanDoFundName(String promt) {
		if (promt == null) promt = "";
		if (m_AyZhuanRuCodeList != null && m_AyZhuanRuCodeList.size() > 0) {
			String[] pArray = new String[m_AyZhuanRuCodeList.size()];
			for (int i = 0; i < m_AyZhuanRuCodeList.size(); i++) {
				pArray[i] = m_AyZhuanRuCodeList.get(i);			
			}
			new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
			resetDialog();
		}
	}
	
	@Override
	public void createJyRefreshReq(boolean IsBg) {
		
	}

	/**
	 * After the base class handles the back request, the last lookup is repeated with the given
	 * background flag, using the tag still held in m_sReqTypeWithViewTag.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Negative error numbers clear the trade data through ClearTradeData, which re-runs
	 * doDealAfterGetData when it succeeds, and then show dialog 938. Other errors go to
	 * showErrorMessage.
	 */
	@Override
	public void SetReqErrorMsg(String msg, int model, Req req) {
		// Runs before the message is shown, whenever a request was marked through m_bHaveSending,
		// including lookups from createReq.
		if (m_bHaveSending) {
			this.sendData(false, true, 100);
		}
		if (!Pub.IsStringEmpty(msg)) {
			// An empty message skips both branches, so no data is cleared.
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(938, "", msg, 3);	
			} else {
				this.showErrorMessage(msg, model);
			}
		}
	}
	
	/**
	 * Action 1104 starts the submit flow. It arrives both from toolbar buttons and from the button
	 * that getCheckFengXian builds.
	 */
	@Override
	public void onbtnClicked(Button button) {

		switch (button.m_nAcrion) {
		case 1104:
			GoToFundTrade();
			break;

		default:
			super.onbtnClicked(button);
			break;
		}
	}

	// 校验输入后弹出委托确认框
	public void GoToFundTrade(){
		// Only the 1300 layout creates the checkbox, so other configurations pass this test.
		if ( isFengXianCePingChecked != null && !isFengXianCePingChecked.isChecked()) {
			startDialog(941, "温馨提示", "请签署基金开户协议", 3);
			return;
		}
		// Account opening and conversion skip this test; every other page needs a code of at least
		// 6 characters, so "12345" is rejected.
		if (d.m_nPageType != 2527 &&
				d.m_nPageType != 4161 &&
				d.m_nPageType != 2517 &&
			(Pub.IsStringEmpty(m_sCurFundCode) || m_sCurFundCode.length() < 6)) {
			startDialog(941, "温馨提示", "基金代码错误!", 3);
			return ;
		}
		String strJJPirce = "";
		String strJJCode = "";
		String strJJName = "";
		String strJJJinELable = "";
		// Each amount page reads its amount, code and name fields by tag and stops with a prompt
		// when the amount is empty.
		switch (d.m_nPageType) {
		case 2501: 
			strJJPirce = TztDealSysView.getText(this, "tradefund_rengou_jine");
			strJJCode = TztDealSysView.getText(this, "tradefund_rengou_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefund_rengou_jjname");
			strJJJinELable = "认购金额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 2502: 
			strJJPirce = TztDealSysView.getText(this, "tradefund_shengou_jine");
			strJJCode = TztDealSysView.getText(this, "tradefund_shengou_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefund_shengou_jjname");
			strJJJinELable = "申购金额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 2503: 
			strJJPirce = TztDealSysView.getText(this, "tradefund_shuhui_jine");
			strJJCode = TztDealSysView.getText(this, "tradefund_shuhui_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefund_shuhui_jjname");
			strJJJinELable = "赎回份额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 2504: 
			strJJPirce = TztDealSysView.getText(this, "tradefundin_rengou_jine");
			strJJCode = TztDealSysView.getText(this, "tradefundin_rengou_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefundin_rengou_jjname");
			strJJJinELable = "认购金额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 2505: 
			strJJPirce = TztDealSysView.getText(this, "tradefundin_shengou_jine");
			strJJCode = TztDealSysView.getText(this, "tradefundin_shengou_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefundin_shengou_jjname");
			strJJJinELable = "申购金额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 2506: 
			strJJPirce = TztDealSysView.getText(this, "tradefundin_shuhui_jine");
			strJJCode = TztDealSysView.getText(this, "tradefundin_shuhui_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefundin_shuhui_jjname");
			strJJJinELable = "赎回份额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		// Conversion takes both codes and the share count from its views. The outgoing code
		// replaces m_sCurFundCode here, so the request sends what is on screen.
		case 2517: {
			strJJCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_outcode");
			String strJJZhuanRuCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_incode");
			strJJPirce = TztDealSysView.getText(this, "tradefund_zhuanhuan_fene");
			
			m_sCurFundCode = strJJCode;
			if (Pub.IsStringEmpty(m_sCurFundCode)) {
				startDialog(941, "温馨提示", "请输入转出基金代码!", 3);
				return;
			} 
			m_sCurFundCodeZhuanHuan = strJJZhuanRuCode;
			if (Pub.IsStringEmpty(m_sCurFundCodeZhuanHuan)) {
				startDialog(941, "温馨提示", "请输入转入基金代码!", 3);
				return;
			} 
			
			if (Pub.IsStringEmpty(strJJPirce)) {
				startDialog(941, "温馨提示", "请输入转换份额!", 3);
				return;
			}
			
			break;
		}
		// Account opening needs a company name; an empty extra account is allowed and sent as an
		// empty string.
		case 2527:
			strJJCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgsname");
			if (Pub.IsStringEmpty(strJJCode)) {
				startDialog(941, "温馨提示", "基金公司信息错误!", 3);
				return;
			}
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			if (Pub.IsStringEmpty(m_sCurNewAddAccount)) {
				m_sCurNewAddAccount = "";
			}
			break;
		case 4152: 
			strJJPirce = TztDealSysView.getText(this, "tradefund_rengou_jine");
			strJJCode = TztDealSysView.getText(this, "tradefund_rengou_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefund_rengou_jjname");
			strJJJinELable = "认购金额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 4153: 
			strJJPirce = TztDealSysView.getText(this, "tradefund_shengou_jine");
			strJJCode = TztDealSysView.getText(this, "tradefund_shengou_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefund_shengou_jjname");
			strJJJinELable = "申购金额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 4154: 
			strJJPirce = TztDealSysView.getText(this, "tradefund_shuhui_jine");
			strJJCode = TztDealSysView.getText(this, "tradefund_shuhui_jjcode");
			strJJName = TztDealSysView.getText(this, "tradefund_shuhui_jjname");
			strJJJinELable = "赎回份额";
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 4161:
			strJJCode = TztDealSysView.getText(this, "tradefund_kaihu_jjgsname");
			if (Pub.IsStringEmpty(strJJCode)) {
				startDialog(941, "温馨提示", "基金公司信息错误!", 3);
				return;
			}
			m_sCurNewAddAccount = TztDealSysView.getText(this, "tradefund_kaihu_addkaihuaccount");
			if (Pub.IsStringEmpty(m_sCurNewAddAccount)) {
				m_sCurNewAddAccount = "";
			}
			break;
		default:
			break;
		}
		
		// Default confirmation text listing code, name and amount; the dividend, conversion and
		// opening pages replace it below.
		String msg = "基金代码:" + strJJCode + "\r\n" +
				     "基金名称:" + strJJName + "\r\n" +
				      strJJJinELable + ":" + strJJPirce + "\r\n" +
				     "是否同意发出该笔委托?";
		// The dividend pages show the label at m_nSelFenHongTypeIndex, so m_AyFenHongType must not
		// be empty when they confirm.
		switch(this.d.m_nPageType){
		case 2501: 
		case 2502: 
		case 2503:
		case 2504:
		case 2505:
		case 2506:
		case 4152:
		case 4153:
		case 4154:
			if (strJJPirce.equals("")) {
				startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
				return;
			}
			break;
		case 2516: 
			msg = "基金代码: " + m_sCurFundCode + "\r\n" +
			      "基金名称: " + m_sCurCompany + "\r\n" +
			      "分红方式: " + this.m_AyFenHongType.get(m_nSelFenHongTypeIndex) + "\r\n";
			break;
		case 2517:
			msg = "转出代码: " + strJJCode + "\r\n" +
		      "转入代码: " + m_sCurFundCodeZhuanHuan + "\r\n" +
			  "转换份额: " + strJJPirce + "\r\n"; 
			break;
		case 2527:
			msg = "基金公司代码: " + m_sCurCompanyNum + "\r\n" +
				      "基金公司名称: " + m_sCurCompany + "\r\n";
			if(!Pub.IsStringEmpty(this.m_sCurNewAddAccount)){
				msg += "新增基金账号:" + this.m_sCurNewAddAccount + "\r\n";
			}
			if(this.m_sCurCompany.equals("")){
				startDialog(941, "温馨提示", "基金公司不能为空", 3);
				return;
			}
			break;
		case 4160:
			strJJCode = m_sCurFundCode;
			msg = "基金代码: " + m_sCurFundCode + "\r\n" +
		      "基金名称: " + m_sCurCompany + "\r\n" +
		      "分红方式: " + this.m_AyFenHongType.get(m_nSelFenHongTypeIndex) + "\r\n";
			break;
		case 4161:
			msg = "基金公司代码: " + m_sCurCompanyNum + "\r\n" +
		      "基金公司名称: " + m_sCurCompany + "\r\n";	
			if(!Pub.IsStringEmpty(this.m_sCurNewAddAccount)){
				msg += "新增基金账号:" + this.m_sCurNewAddAccount + "\r\n";
			}
			if(this.m_sCurCompany.equals("")){
				startDialog(941, "温馨提示", "基金公司不能为空", 3);
				return;
			}
			break;
		default:
			break;
		}
		// Page 4161 is exempt from this check, so account opening there passes even with a company
		// name in strJJCode.
		if (Pub.IsNeedFilterQuest(this.d.m_nPageType) && d.m_nPageType != 4161
				&& !Pub.IsFundCode(strJJCode, false)) {
			startDialog(941, "温馨提示", "请输入正确的青禾理财产品代码!", 3);
			return;
		}
		
		// Pages that send the company from row 1 of the grid, or an account from m_AyAccountList,
		// are checked here before any request is built.
		switch(d.m_nPageType){
		case 2501:
		case 2502:
		case 2503:
		case 4152:
		case 4153:
		case 4154:
				// setFundTrade reads the company code from row 1 of the fund-detail grid.
				if (m_AyDealInfo == null || m_AyDealInfo.length < 2 || m_AyDealInfo[1] == null
						|| m_nCompanyIndex < 0 || m_nCompanyIndex >= m_AyDealInfo[1].length) {
					startDialog(941, "温馨提示", "基金信息错误!", 3);
					return;
				}
				break;
		// The selected account row needs at least two columns, because setFundTrade sends columns
		// 0 and 1.
		case 2504:
		case 2505:
		case 2506:
				if(this.m_nSelCanDoFundCodeIndex >= 0 && m_AyAccountList != null
						&& this.m_nSelCanDoFundCodeIndex < this.m_AyAccountList.length){
					if(this.m_AyAccountList[this.m_nSelCanDoFundCodeIndex].length < 2){
						startDialog(941, "温馨提示", "请选择股东代码!", 3);
						return;
					}
				} else {
					startDialog(941, "温馨提示", "请选择股东代码!", 3);
					return;
				}
				break;
		default:
			break;
		}
		// An empty amount keeps the previous m_sCurPrice.
		if (!Pub.IsStringEmpty(strJJPirce)) {
			m_sCurPrice = strJJPirce;
		}
		// Only pages 2501 and 2502 check risk levels, and only when Rc.cfg.getCheckFundLevel()
		// returns true.
		switch(d.m_nPageType){
		case 2501:
		case 2502:
			 if (Rc.cfg.getCheckFundLevel()) { // 确认交易前查询基金风险测评等级
		    	// With no stored level, action 189 is sent and this flow stops; getCheckFengXian
		    	// resumes it once the answer arrives.
		    	if (Rc.curAccount.m_nFundLevelID < 0) { // 尚无有效的风险测评等级
		    		Req req = new Req(189, 1, this);
					if (req != null) {
						req.IsBg = false;
						req.sendData(); 
						return;
					}
				} else if (Rc.curAccount.m_nFundLevelID < m_nCurFundCodeWithFxjb){//风险测评等级偏低
					// An account level below the fund's risk level shows a warning; for example,
					// level 2 against a fund at 3 warns. The dialog id is the page type, so
					// confirming it still sends the trade.
					startDialog(d.m_nPageType, "温馨提示", String.format(Rc.m_pActivity.getResources().getString(Pub.getStringID(Rc.m_pActivity, "tzt_fund_fengxitishi")), 
						this.m_sCurFundCodeWithFxjbName, Rc.curAccount.m_sFundLevelName ), 0);
					return;
				}
			}
			break;
		default:
			break;
		}
		// Confirmation dialog with the page type as its id; DealDialogAction calls FundTrade when
		// it is confirmed with key code 23.
		startDialog(d.m_nPageType, "", msg, 0);
	}

	
	/**
	 * Rebuilds the whole view: it clears the children, adds the title label if one exists, builds
	 * the form, wires it, and adds the toolbar last.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView= newTopTextView(this.d.m_sTitle);
		}
		if (m_TopLabelTextView != null) {
			addView(m_TopLabelTextView);
		}
		// OnInitView creates the tagged views, so setDoSomeThingWithPageType, which finds views by
		// tag, must run after it.
		TztDealSysView.OnInitView(this, "", this.d.m_nPageType, this.record);
		setDoSomeThingWithPageType();
		// Only the 1300 configuration adds the agreement block, which creates the checkbox that
		// GoToFundTrade tests.
		if (Rc.cfg.QuanShangID == 1300) {
			addTrade_JhjhAndTty_FengXianCePingView();
		}

		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}

	/**
	 * Adds a scroll view, four line heights tall, that holds the agreement checkbox with its label
	 * above a WebLayout page created for id 4380.
	 */
	private void addTrade_JhjhAndTty_FengXianCePingView() {
		LinearLayout tip = new LinearLayout(getContext());
		tip.setOrientation(LinearLayout.HORIZONTAL);
		tip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tip.setGravity(Gravity.CENTER_VERTICAL);
		tip.setPadding(record.Dip2Pix(10), record.Dip2Pix(4), 0, 0);
		
		isFengXianCePingChecked = new CheckBox(getContext());
		isFengXianCePingChecked.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(45), record.Dip2Pix(45)));
		
		isFengXianCePingChecked.setChecked(false);
		isFengXianCePingChecked.setBackgroundDrawable(null);
		isFengXianCePingChecked.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_hxsc_loginremaccbox"));

		
		TextView tipTx = newTextView("我已仔细阅读并同意签署", LinearLayout.LayoutParams.FILL_PARENT, Gravity.CENTER_VERTICAL, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		tipTx.setTextColor(Pub.fontColor);

		tip.addView(isFengXianCePingChecked);
		tip.addView(tipTx);

		// The web page comes from the view group's manager with a body width equal to this
		// layout's and a height of -2.
		WebLayout web = (WebLayout) record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView), 
				4380, 
				new CRect(0, 0, m_pBodyRect.right, -2),
				false, 
				false);
		web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		web.setBackgroundColor(Pub.BgColor);
		// The fixed height keeps the agreement text scrolling inside its box instead of stretching
		// the form.
		ScrollView mScrollView = new ScrollView(getContext());
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
		mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				record.Dip2Pix(record.m_nLineHeight) * 4));
		LinearLayout mScrollLayout = new LinearLayout(getContext());
		mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollLayout.addView(tip);
		mScrollLayout.addView(web);
		mScrollView.addView(mScrollLayout);
		addView(mScrollView);
	}

	/**
	 * Puts PARAM_STOCKCODE into the code field of the trading pages. The dividend, conversion and
	 * account-opening pages fill their views from the other PARAM values instead.
	 */
	@Override
	public void SetReqStockCode() {
		EditText tmp = null;
		switch(d.m_nPageType){
		case 2501:
			tmp = (EditText) findViewWithTag("tradefund_rengou_jjcode");
			break;
		case 2502:
			tmp = (EditText) findViewWithTag("tradefund_shengou_jjcode");
			break;
		case 2503:
			tmp = (EditText) findViewWithTag("tradefund_shuhui_jjcode");
			break;
		case 2504:	
			tmp = (EditText) findViewWithTag("tradefundin_rengou_jjcode");
			break;
		case 2505:	
			tmp = (EditText) findViewWithTag("tradefundin_shengou_jjcode");
			break;
		case 2506:	
			tmp = (EditText) findViewWithTag("tradefundin_shuhui_jjcode");
			break;
		// Updates m_sCurFundCode, m_sCurCompany and m_sCurDangQianSet along with the views, so the
		// confirmation text matches the screen.
		case 2516:
			m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
			m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
			
			((TextView) findViewWithTag("tradefund_fenhong_kefenhong")).setText(m_sCurFundCode);
			((TextView) findViewWithTag("tradefund_fenhong_jjname")).setText(m_sCurCompany);
			if (findViewWithTag("tradefund_fenhong_jjcurrendset") != null) {
				((TextView) findViewWithTag("tradefund_fenhong_jjcurrendset")).setText(m_sCurDangQianSet);
			}
			break;
		case 2517: {
			View tmpView = findViewWithTag("tradefund_zhuanhuan_outcode");
			if (tmpView instanceof TextView) {
				((TextView)tmpView).setText(Pub.GetParam("PARAM_STOCKCODE", true));
			} else if (tmpView instanceof EditText) {
				((EditText)tmpView).setText(Pub.GetParam("PARAM_STOCKCODE", true));
			}
			((EditText) findViewWithTag("tradefund_zhuanhuan_fene")).setText(Pub.GetParam("PARAM_JIJIN_COUNT", true));
			break;
		}
		case 2527:
			m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
			((TextView)findViewWithTag("tradefund_kaihu_jjgsname")).setText(m_sCurCompany);
			((TextView)findViewWithTag("tradefund_kaihu_jjgscode")).setText(m_sCurCompanyNum);
			break;
		default:
			break;
		}
		
		if (tmp != null) {
			tmp.setText(Pub.GetParam("PARAM_STOCKCODE", true));			
		}
		
	}
	
	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index){
		
	}

	/** Fills the dividend-type spinner (pages 2516 and 4160). */
	private void setFenHongTypeSpinner() {
		// The labels are loaded first, and index 0 is selected before the listener is attached;
		// the listener then keeps m_nSelFenHongTypeIndex within the label list.
		Pub.split(TztDealSysView.getMapValue("tzttradefund_fenhong_type"), "|", m_AyFenHongType);
		View tempView = findViewWithTag("tradefund_fenhong_jjfenhongtype");
		if (tempView instanceof Spinner) {
			ArrayAdapter<String> fenHongTypeAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item, m_AyFenHongType);
			fenHongTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.m_nSelFenHongTypeIndex = 0;
			((Spinner) tempView).setSelection(this.m_nSelFenHongTypeIndex);
			((Spinner) tempView).setOnItemSelectedListener(pSpinnerItemSelLis);
			((Spinner) tempView).setAdapter(fenHongTypeAdapter);
		}
	}

	/**
	 * Wires each page's tagged views with mode -1 and writes the starting code with mode 2.
	 * Dividend, conversion and opening pages also load their company and setting values from the
	 * PARAM values.
	 */
	public void setDoSomeThingWithPageType() {
		View tempView = null;
		// The 1300 configuration always starts with an empty code, ignoring PARAM_STOCKCODE.
		String strCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if (Rc.cfg.QuanShangID == 1300) {
			strCode = "";
		}
		switch(d.m_nPageType) {
		// For code fields, mode -1 attaches the text watcher and writes m_sCurFundCode, and the
		// mode 2 write that follows puts the parameter code on screen.
		case 2501:
			DoThingWithViewTag(findViewWithTag("tradefund_rengou_kerengou"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), -1, strCode);
			DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjcode"), 2, strCode);
			break;
		case 2502:
			DoThingWithViewTag(findViewWithTag("tradefund_shengou_kerengou"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjcode"), 2, strCode);
			break;
		case 2503:
			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_kerengou"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjcode"), 2, strCode);
			break;
		case 2504:
			DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjcode"), 2, strCode);
			DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), -1, "");
			break;
		case 2505:
			DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjcode"), 2, strCode);
			DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), -1, "");
			break;
		case 2506:
			DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjcode"), 2, strCode);
			DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), -1, "");
			break;
		case 2516: {
			this.m_sCurFundCode = strCode;
			m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
			m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
			setFenHongTypeSpinner();
			tempView = findViewWithTag("tradefund_fenhong_kefenhong");
			if (tempView instanceof TextView) {
				tempView.setOnClickListener(pViewClkLis);
				DoThingWithViewTag(findViewWithTag("tradefund_fenhong_kefenhong"), 2, m_sCurFundCode);
			}
			if (!Pub.IsStringEmpty(m_sCurCompany)) {
				DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjname"), 2, m_sCurCompany);
			}
			if (!Pub.IsStringEmpty(m_sCurDangQianSet)) {
				DoThingWithViewTag(findViewWithTag("tradefund_fenhong_jjcurrendset"), 2, m_sCurDangQianSet);
			}
			break;
		}
		case 2517: {
			this.m_sCurFundCode = strCode;
			String sMaxPrice = Pub.GetParam("PARAM_JIJIN_COUNT", true);
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_kezhuanhuan"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"), 2, this.m_sCurFundCode);
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), -1, "");
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_maxcount"), 2, sMaxPrice);
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), -1, "");
			break;
		}
		case 2527: {
			this.m_sCurFundCode = strCode;
			m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
			m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
			tempView = this.findViewWithTag("tradefund_kaihu_jjgsname");
			if (tempView instanceof TextView) {
				tempView.setOnClickListener(pViewClkLis);
			}
			// The hint about registering an existing account is added unless QuanShangID is 2800.
			if(Rc.cfg.QuanShangID != 2800){
				LinearLayout shuoMinLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);
				TextView shuoMinTextView = new TextView(getContext());
				shuoMinTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				shuoMinTextView.setTextSize(record.m_nMainFont);
				shuoMinTextView.setTextColor(Color.rgb(0xFF, 0xB4, 0x00));
				shuoMinTextView.setText("注：若您已经在该机构登记过账户，请输入该账户；若未在该机构登记，则请忽略此项。");
				shuoMinLayout.addView(shuoMinTextView);
				addView(shuoMinLayout);
			}
			((TextView) tempView).setText(this.m_sCurCompany);
			((TextView) findViewWithTag("tradefund_kaihu_jjgscode")).setText(this.m_sCurCompanyNum);
			break;
		}
		case 4160:	
			this.m_sCurFundCode = strCode;
			m_sCurCompany = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			m_sCurDangQianSet = Pub.GetParam("PARAM_INFOSTRING", true);
			m_sCurCompanyNum = Pub.GetParam("PARAM_ACCOUNT_DEPART", true);
			setFenHongTypeSpinner();
			break;
		default:
			break;
		}

	}
	
	/**
	 * A non-empty PARAM_TITLE wins; otherwise the page type picks a default title, and unlisted
	 * pages keep an empty title.
	 */
	@Override
	public void setTitle() {
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
        if (Pub.IsStringEmpty(d.m_sTitle)) {
        	switch(d.m_nPageType){
			case 2501:
				d.m_sTitle = "基金认购";
				break;
			case 2502:
				d.m_sTitle = "基金申购";
				break;
			case 2503:
				d.m_sTitle = "基金赎回";
				break;
			case 2504:
				d.m_sTitle = "场内认购";
				break;
			case 2505:
				d.m_sTitle = "场内申购";
				break;
			case 2506:
				d.m_sTitle = "场内赎回";
				break;
			case 2516:
				d.m_sTitle = "分红设置";
				break;
			case 2517:
				d.m_sTitle = "基金转换";
				break;
			case 2527:
				d.m_sTitle = "基金开户";
				break;
			case 4152:
				d.m_sTitle = "产品认购";
				break;
			case 4153:
				d.m_sTitle = "产品申购";
				break;
			case 4154:
				d.m_sTitle = "产品赎回";
				break;
			case 4160:
				d.m_sTitle = "分红设置";
				break;
			case 4161:
				d.m_sTitle = "青禾开户";
				break;
			default:
				break;
			}
		}
        setSelfTitle();
	}
	
	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}
	
	/**
	 * Stores the chosen dividend type. Mode 1 on the spinner's tag has no branch in
	 * DoThingWithViewTag, so nothing further runs.
	 */
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent != null) {
				// A position outside the label list falls back to 0, so the value sent is always a
				// valid index.
				if (position >= 0 && m_AyFenHongType != null && position < m_AyFenHongType.size()) {
					m_nSelFenHongTypeIndex = position;
				} else {
					m_nSelFenHongTypeIndex = 0;
				}
				// Passes the spinner itself, whose tag is tradefund_fenhong_jjfenhongtype.
				DoThingWithViewTag(parent, 1, "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	/**
	 * Routes clicks on selector views to mode 1, which opens the pick dialog or fetches the list
	 * first.
	 */
	public View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				DoThingWithViewTag(v, 1, "");
			}
		}
	};
	
	/**
	 * Watches a code field. Text of 6 or more characters that differs from m_sCurFundCode, or any
	 * such text when no code is set, becomes the current code and starts its lookup through mode
	 * 1. Shorter text, or the same code again, calls ClearCodeInfo instead.
	 */
	public void SetTextChange(EditText editText){
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String tag = (String)editText.getTag();
				String strCode = editText.getText().toString();
				// For example, typing the sixth digit of 123456 starts one lookup; a later change
				// that leaves 123456 unchanged clears the code info instead.
				if (strCode != null && strCode.length() >= 6
						&& (!strCode.equals(m_sCurFundCode) || Pub.IsStringEmpty(m_sCurFundCode))) {
					// 发送查询请求
					m_bTanChuFongXian = false;
					m_sCurFundCode = strCode;
					// A code that fails the filter shows a prompt and returns before
					// RefreshLayout, but m_sCurFundCode has already been changed.
					if (Pub.IsNeedFilterQuest(d.m_nPageType)) {
						String zjCodeStr = editText.getText().toString();
						if(!Pub.IsFundCode(zjCodeStr, false)){
							startDialog(941, "温馨提示", "请输入正确的青禾理财产品代码!", 1);
							return;
						}							
					}
					// Selects a pick-list entry only when one equals the typed code exactly.
					if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
						int nPos = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
						if (nPos >= 0) {
							m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0);
						}
					}
					// The keyboard closes before the lookup, and mode 1 on the same field then
					// sends the request for this field's tag.
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, m_sCurFundCode); 
				} else {
					// Runs on every change that does not start a lookup, including deleting
					// characters.
					ClearCodeInfo();
				}
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	/**
	 * Re-runs doDealAfterGetData only when the base class reports that it cleared something, so
	 * the views match the cleared state.
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction){
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol) {
			doDealAfterGetData(nAction);
		}
		return bol;
	}
	
	// nDoType: -1 初始化控件, 1 点击/查询, 2 设置显示内容
	public void DoThingWithViewTag(View view, int nDoType, String setValue) {
		// Dispatch is by exact tag; null views, views with an empty tag and tags without a branch
		// are ignored.
		if (view != null) {
			String viewTag = (String)view.getTag();
			if (!Pub.IsStringEmpty(viewTag)) {
				if (viewTag.equals("tradefund_rengou_kerengou")) {
					if (nDoType == -1) {
						if (view instanceof TextView) {
							view.setOnClickListener(pViewClkLis);
						}
						// The 1300 configuration adds a right-side image to the subscription
						// selector; tapping it behaves like a click on that selector.
						if (Rc.cfg.QuanShangID == 1300 && view instanceof tztEditText) {
							tztEditText edit = (tztEditText) view;
							edit.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg")), true);
							edit.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {
								@Override
								public void OnClickRightImage() {
									if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
										showDialogWithCanDoFund("可认购基金");
									} else {
										m_sReqTypeWithViewTag = viewTag;
										createReq(false);
									}
								}
								
								@Override
								public void OnClickLeftImage() {
								}
							});
						}
					} else if (nDoType == 1) {
						// An already loaded list opens at once; otherwise the list is fetched
						// first, and its answer opens the dialog through doDealAfterGetData.
						if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("可认购基金");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_rengou_jjcode")) {
					// Mode -1 on a code field attaches the watcher and shows the current code.
					if (nDoType == -1) {
						if (view instanceof EditText) {
							SetTextChange((EditText) view);
							DoThingWithViewTag((EditText) view, 2, m_sCurFundCode);
						}
					} else if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_rengou_jine")) {
				} else if (viewTag.equals("tradefund_rengou_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_rengou_jjstate")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_rengou_keyongjine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_rengou_jjjingzhi")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shengou_kerengou")) {
					if (nDoType == -1) {
						if (view instanceof TextView) {
							view.setOnClickListener(pViewClkLis);
						}
					} else if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("可申购基金");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shengou_jjcode")) {
					if (nDoType == -1) {
						if (view instanceof EditText) {
							SetTextChange((EditText) view);
							DoThingWithViewTag((EditText) view, 2, m_sCurFundCode);
						}
					} else if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shengou_jine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shengou_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shengou_jjstate")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shengou_keyongjine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shengou_jjjingzhi")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shuhui_kerengou")) {
					// Both tests run separately here, so mode -1 only wires the click and never
					// falls into the later branches.
					if (nDoType == -1 && view instanceof TextView) {
						view.setOnClickListener(pViewClkLis);
					}
					if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("可赎回基金");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shuhui_jjcode")) {
					if (nDoType == -1) {
						if (view instanceof EditText) {
							SetTextChange((EditText) view);
							DoThingWithViewTag((EditText) view, 2, m_sCurFundCode);
						}
					} else if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shuhui_jine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shuhui_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shuhui_jjstate")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shuhui_keyongfene")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_shuhui_jjjingzhi")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_kaihu_jjgsname")) {
					if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("可开户基金");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						// Writing the company name also updates m_sCurCompany, which is used in
						// the confirmation text and the empty-company check.
						this.m_sCurCompany = setValue;
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_kaihu_jjgscode")) {
					// Ignores setValue and shows the code at the selected index, only while the
					// name and code lists have the same size; it also sets m_sCurCompanyNum for
					// action 153.
					if (nDoType == 2 && this.m_AyCanDoFundCodeList.size() == m_AyKaiHuComPanyCode.size()) {
						String strJJGSDM = m_AyKaiHuComPanyCode.get(this.m_nSelCanDoFundCodeIndex);
						if (strJJGSDM == null) strJJGSDM = "";
						m_sCurCompanyNum = strJJGSDM;
						TztDealSysView.setText(this, viewTag, strJJGSDM);
					}
				} else if (viewTag.equals("tradefund_kaihu_addkaihuaccount")){
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_fenhong_kefenhong")) {
					if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("可分红基金");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					}
					if (nDoType == 2) {
						// Writing the fund code on the dividend page also sets m_sCurFundCode,
						// which action 142 sends.
						this.m_sCurFundCode = setValue;
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_fenhong_jjname")) {
					if (nDoType == 2) {
						this.m_sCurCompany = setValue;
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_fenhong_jjcurrendset")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_fenhong_jjfenhongtype")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_zhuanhuan_kezhuanhuan")) {
					if (nDoType == -1) {
						view.setOnClickListener(pViewClkLis);
					} else if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("可转换基金");
						} else {
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_zhuanhuan_outcode")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_zhuanhuan_incode")) {
					// On the conversion page the target code field gets the default key mode, a
					// 6-character limit and the code watcher.
					if (nDoType == -1) {
						if (view instanceof EditText) {
							SetDefalutKeyMode(true, (EditText) view);
							
							((EditText) view).setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
							SetTextChange((EditText) view);
						}
					} else if (nDoType == 1 && view instanceof tztSpinner) {
						if (m_nSelCanDoFundCodeIndex >= 0 && m_AyZhuanChuCodeGSDM != null &&
								m_AyZhuanChuCodeGSDM.size() > 0 &&
								m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeGSDM.size()) {
							m_sCurCompanyNum = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
							if (!Pub.IsStringEmpty(m_sCurCompanyNum)) {
								m_sReqTypeWithViewTag = viewTag;
								createReq(false);
							}
						}
					} else if (nDoType == 2) {
						if (view instanceof tztSpinner) {
							// With fewer than two grid rows nothing happens, and the spinner keeps
							// its old choices.
							if (m_AyDealInfo != null && m_AyDealInfo.length > 1) {
								// 转入基金列表控件赋值
								ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
								arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
								// Row 0 is skipped, and each later row that has the code column
								// adds its code in order; the first choice is then selected.
								for ( int i = 1; i < m_AyDealInfo.length; i++) {
									if (this.m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[i].length) {
										arrayAdapter.add(m_AyDealInfo[i][m_nStockIndex]);
									}
								}
								
								((tztSpinner) view).setAdapter(arrayAdapter);
								((tztSpinner) view).setSelection(0);
								return;
							}
						} else {
							TztDealSysView.setText(this, viewTag, setValue);
						}
					}
				} else if (viewTag.equals("tradefund_zhuanhuan_maxcount")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefund_zhuanhuan_fene")) {
					if (nDoType == -1) {	
						((EditText) view).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_rengou_jjcode")) {
					if (nDoType == -1) {					
						if (view instanceof EditText) {
							SetTextChange((EditText) view);
							DoThingWithViewTag(view, 2, m_sCurFundCode);
						}
					} else if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_rengou_account")) {
					if (nDoType == -1) {					
						view.setOnClickListener(pViewClkLis);
					} else if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("股东账号");
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_rengou_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_rengou_keyongjine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_rengou_jjjingzhi")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shengou_jjcode")) {
					if (nDoType == -1) {					
						if (view instanceof EditText) {
							SetTextChange((EditText) view);
							DoThingWithViewTag(view, 2, m_sCurFundCode);
						}
					} else if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shengou_account")) {
					if (nDoType == -1) {					
						view.setOnClickListener(pViewClkLis);
					} else if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("股东账号");
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shengou_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shengou_keyongjine")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shengou_jjjingzhi")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shuhui_jjcode")) {
					if (nDoType == -1) {					
						if (view instanceof EditText) {
							SetTextChange((EditText) view);
							DoThingWithViewTag(view, 2, m_sCurFundCode);
						}
					} else if (nDoType == 1) {
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shuhui_account")) {
					if (nDoType == -1) {					
						view.setOnClickListener(pViewClkLis);
					} else if (nDoType == 1) {
						if (m_AyCanDoFundCodeList != null || m_AyCanDoFundCodeList.size() > 0) {
							showDialogWithCanDoFund("股东账号");
						}
					} else if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shuhui_jjname")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} else if (viewTag.equals("tradefundin_shuhui_keyongjine")) {
					if (nDoType == 2) {
						// Shows column 2 of the selected account row when that row exists and has
						// at least three columns; otherwise it shows setValue.
						TztDealSysView.setText(this, viewTag, m_nSelCanDoFundCodeIndex >= 0 
								&& m_AyAccountList != null && m_nSelCanDoFundCodeIndex < m_AyAccountList.length 
								&& m_AyAccountList[m_nSelCanDoFundCodeIndex].length >= 3
								? m_AyAccountList[m_nSelCanDoFundCodeIndex][2] : setValue);
					}
				} else if (viewTag.equals("tradefundin_shuhui_jjjingzhi")) {
					if (nDoType == 2) {
						TztDealSysView.setText(this, viewTag, setValue);
					}
				} 
				
			}
		}
	}
}
