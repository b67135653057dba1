/*
 * Runs a wealth-product trading page whose behaviour is chosen by d.m_nPageType: 4121
 * subscription, 4122 purchase, 4123 exit or redemption, and 4128 dividend setting, as setTitle
 * shows. Taps and typing on tagged views go through DoThingWithViewTag. It either opens a list
 * dialog or stores the view tag in m_sReqTypeWithViewTag and calls createReq, which turns that tag
 * into a request action. setData fills each outgoing Req by action number, and getData sends each
 * reply to a parser that stores rows and column indexes in fields; doDealAfterGetData then writes
 * those values back into the views. An order passes through GoToFundTrade, an optional risk-level
 * query, a confirm dialog, DealDialogAction and createReqFundTrade, and ClearTradeData then resets
 * the shared selection state.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 基金交易界面(认购申购赎回，分红设置)
 *
 */
public class TztTradeFundLiCaiLayout extends LayoutBase implements TradeInterface{

	/**
	 * Holder grid parsed from the action 150 reply; ClearTradeData sets it back to null.
	 */
	private String[][] m_AyAccountList;//股东账户列表
	/**
	 * Product rows from action 145 or 666. Row 1 is read as the current product by
	 * doDealAfterGetData and setFundTrade, so createReqFundTrade refuses orders on pages 4121 to
	 * 4123 until it has at least two rows and m_nCompanyIndex fits row 1.
	 */
	private String[][] m_AyDealInfo;
	/**
	 * Row count as text from the action 150 reply; set to empty when an action 145 reply has no
	 * rows.
	 */
	protected String m_nsMaxCount;
	
	/**
	 * Column indexes copied from reply header keys. The value -1 means the reply did not name that
	 * column, and readers compare against -1 or the row length before indexing.
	 */
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	
	/**
	 * m_nFengXianIndex selects the risk-name column shown on the product pages; m_nKeYongIndex is
	 * the available-amount column of the action 355 grid.
	 */
	public int m_nFengXianIndex = -1;
	public int m_nFundFengHongStateIndex = -1;
	public int m_nKeYongIndex = -1;
	
	
	/**
	 * Created only when Rc.cfg.IsPhone is false, so it stays null on phones and onInit skips
	 * adding it.
	 */
	private TextView m_TopLabelTextView;
	/**
	 * Current product code. It is set by typing, by picking from the list, by page parameters or
	 * by the action 150 reply, and it is sent as FUNDCODE. createReq skips the action 145 query
	 * while it is empty.
	 */
	private String m_sCurFundCode = "";//基金代码
	/**
	 * Amount typed by the user. GoToFundTrade copies it only when the field is non-empty, and
	 * setFundTrade sends it as MONEY for buying and as Price for exit.
	 */
	private String m_sCurPrice = "";//基金价格
	/**
	 * Product name. The action 150 Title fills it, and on page 4128 DoThingWithViewTag fills it
	 * from the name view. setJJFHTypeChange sends it as JJDJGSDM.
	 */
	private String m_sCurCompany = "";//产品名称
	/**
	 * Available funds. It comes from StockNum (action 666), Usable (action 145) or the 人民币 row
	 * (action 132), and it becomes "0.000" when the reply omits the key.
	 */
	private String m_sUsablePrice = "";//可用资金
	private String m_sCurCompanyNum = "";//产品代码
	/**
	 * Tag of the view that started the last query. createReq maps it to an action, and
	 * doDealAfterGetData uses it to choose which list dialog to open. An empty value makes
	 * doDealAfterGetData reset the page's fields.
	 */
	private String m_sReqTypeWithViewTag = "";//在获取焦点时关联的查询类型(再从viewtag中获取)
	
	/**
	 * Position in m_AyCanDoFundCodeList chosen in the list dialog or matched while typing. On page
	 * 4128 setCanDoFundData also reads row position+1 of d.m_pDwRect, whose row 0 is the header.
	 */
	private int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Product codes from actions 353, 354, 137 and 355, or company names from action 154. Rows
	 * whose cell holds the status text 处理成功 or 查无记录 are left out.
	 */
	private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();//可认购可申购基金代码列表
	/**
	 * Per-row available amounts from the action 355 grid. doDealAfterGetData shows the one at
	 * m_nSelCanDoFundCodeIndex on the exit page under one QuanShangID value.
	 */
	private LinkedList<String> m_AyFundKeYongList = new LinkedList<String>();//可用赎回金额列表
	
	/**
	 * Spinner position on the exit page. setFundTrade sends it as the Continue value, so option 0
	 * is sent as "0".
	 */
	private int m_nSelJvETypeIndex = -1;//当前选择的结束类型
	private ArrayList<String> m_AyJvEType = new ArrayList<String>();//结束类型
	
	/**
	 * Spinner position on page 4128. It is sent as FHTYPE and used to pick the option name in the
	 * confirm text.
	 */
	private int m_nSelFenHongTypeIndex = -1;//当前选择的分红选择
	private ArrayList<String> m_AyFenHongType = new ArrayList<String>();//分红交易类型
	
	public String m_sCurDangQianSet = "";
	
	/**
	 * Company codes added in step with the names in m_AyCanDoFundCodeList by getFundKaiHuSearch,
	 * so the same position pairs a code with its name.
	 */
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();//开户公司代码
	
	//风险测评变量
	protected int m_nCurFundCodeWithFxjb = -1;
	/**
	 * m_nCurFundCodeWithFxjb and this name hold the product risk level read from the last row of
	 * the action 145 reply. GoToFundTrade compares that level with the account level; it stays -1
	 * until read.
	 */
	protected String m_sCurFundCodeWithFxjbName = "";
	
	/**
	 * 构造
	 */
	public TztTradeFundLiCaiLayout(Activity activity, View root, int nPageType, CRect pBodyRect) {
		// d.m_nPageType is set before setTitle and onInit because both switch on it to choose the
		// title and the views.
		super(activity, root, pBodyRect, nPageType, true);
		this.setGravity(Gravity.LEFT);
		this.d.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		// Set even when no request is built; SetReqErrorMsg checks it to refresh the loading bar.
		m_bHaveSending = true;
		Req req = null;
		
		if(m_sReqTypeWithViewTag.equals("gl_rengou_kerengou")){//可认购产品
			req = new Req(353, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("gl_rengou_jjcode")){//查询基金产品(认购)
			if(!Pub.IsStringEmpty(m_sCurFundCode)) 
				req = new Req(145, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("gl_sengou_kerengou")){//可申购产品
			req = new Req(354, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("gl_sengou_jjcode")){//查询基金产品(申购)
			if(!Pub.IsStringEmpty(m_sCurFundCode))
				req = new Req(145, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("gl_tuichu_kerengou")){//可退出产品
			req = new Req(355, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("gl_tuichu_jjcode")){//查询基金产品(退出)
			if(!Pub.IsStringEmpty(m_sCurFundCode))
				req = new Req(145, 1, this);
		}else if(m_sReqTypeWithViewTag.equals("tzttradefundlichaichanping_fenhong_kefenhong")){//分红查询
			if(Pub.IsStringEmpty(m_sCurFundCode))
				req = new Req(355, 1, this);
			else
				req = new Req(145, 1, this);
		}
		
		// An unmatched tag, or a code-field tag with an empty code, leaves req null, so nothing is
		// sent.
		if(req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	/**
	 * 收到数据,刷新界面
	 */
	@Override
	public synchronized void getData(Req req) throws Exception{
		switch (req.action) {
		case 132:
			getQuery(req);
			break;
		case 353://可认购产品信息
		case 354://可申购产品信息
			getQueryCanDoFund(req);
			break;
		case 145://基金产品查询
			getQueryFunds(req);
			break;
		case 137://基金查询委托
			getQueryEntrust(req);
			break;
		case 355://集合查询
			getJiHeQueryEntrust(req);
			break;
		case 666://基金信息
			getQueryFundShuHui(req);
			break;	
		case 150://股东信息
			getStockAccount(req);
			break;
		case 139://申购
		case 140://退出
		case 142://分红设置
		// All trade replies, including 153, share getFundTrade, which clears the page and shows
		// the result message.
		case 143:
		case 144://认购
		case 146:
		case 147:
		case 148:
			getFundTrade(req);
			break;
		case 153:
			getFundTrade(req);
			break;	
		case 154://基金开户公司
			getFundKaiHuSearch(req);
			break;
		case 189://风险等级查询
			getCheckFengXian(req);
			return;
		default:
			return;
		}
		dealAfterGetData(req);
		// A failure in initData is printed and not rethrown, so repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}
	/*
	 * 查询风险等级
	 */
	private boolean getCheckFengXian(Req req) throws Exception {
		req.Ans.GetInt("MaxCount");
		String nDate = req.Ans.GetString("valid_date");
		String record2 = record.GetNowDate();//当前的时间
		// Both dates go through Pub.parseInt, so the comparison is numeric rather than textual.
		if(Pub.parseInt(nDate) < Pub.parseInt(record2)){//失效的情况下提示重新测评
			Rc.curAccount.m_nFundLevelID = -1;
			Rc.curAccount.m_sFundLevelName = "";
			startDialog(req.action, "温馨提示", "您的风险测评已过期，是否重新测评?", 0);
		}else{
			String tempString = req.Ans.GetString("Grid");
			if(Pub.IsStringEmpty(tempString)){//如果为空去标记测评完成
				Rc.curAccount.m_nFundLevelID = req.errorNo;
				Rc.curAccount.m_sFundLevelName = req.errorMsg;
				//继续委托
				onbtnClicked(new Button("", "1104", new CRect(0,0,0,0), 0));
			}else{
				// Row count is the number of line-feed characters (code 10) in the grid text; zero
				// rows shows errorMsg instead.
				int num = Req.CharCount(tempString, 10);
				if (num <= 0) {
					if (req.errorMsg != null && !req.errorMsg.equals("")) {
						startDialog(941, "", req.errorMsg, 1);
					}else{
						startDialog(941, "", req.errorMsg, 1);
					}
				} else {
					String[][] dealinfo = Req.parseDealInfo(tempString, num);
					int KHFXJBIndex = req.Ans.GetInt("KHFXJBIndex", -1);
					int KHFXJBNameIndex = req.Ans.GetInt("KHFXJBNameIndex", -1);
					// Only the last row counts; with several rows the earlier ones are ignored.
					Rc.curAccount.m_nFundLevelID =  Pub.parseInt(dealinfo[dealinfo.length - 1][KHFXJBIndex]);
					Rc.curAccount.m_sFundLevelName = dealinfo[dealinfo.length - 1][KHFXJBNameIndex];
					//继续委托
					onbtnClicked(new Button("", "1104", new CRect(0,0,0,0), 0));
				}
			}
		}
		return true;
	}
	
	/*
	 * 获取开户基金公司信息
	 */
	private boolean getFundKaiHuSearch(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString)) {
				String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
				if ((pDealData != null) && (pDealData.length > 0)) {//获取到了有用的返回结果
					if(m_AyCanDoFundCodeList != null) m_AyCanDoFundCodeList.clear();
					if(m_AyKaiHuComPanyCode != null) m_AyKaiHuComPanyCode.clear();
					m_nSelCanDoFundCodeIndex = 0;
					int nJJGSDMIndex = req.Ans.GetInt("jjgsdm", -1);
					int nJJGSMCIndex = req.Ans.GetInt("jjgsmc", -1);
					for (int i = 0; i < pDealData.length; i++) {
						String []pTempData = pDealData[i];
						if ((pTempData != null) && (pTempData.length > 0) && (nJJGSDMIndex >=0) && (nJJGSDMIndex < pTempData.length) && (nJJGSMCIndex >=0) && (nJJGSMCIndex < pTempData.length)) {
							String sJJGSDMStr = pTempData[nJJGSDMIndex];
							String sJJGSMCStr = pTempData[nJJGSMCIndex];
							// When either cell is empty the code is blanked before the status-text
							// check.
							if (Pub.IsStringEmpty(sJJGSDMStr) || Pub.IsStringEmpty(sJJGSMCStr)) {
								sJJGSDMStr = "";
							}
							if ((sJJGSDMStr.indexOf("处理成功") < 0) 
									&& (sJJGSDMStr.indexOf("查无记录") < 0) 
									&& (sJJGSMCStr.indexOf("处理成功") < 0) 
									&& (sJJGSMCStr.indexOf("查无记录") < 0))
							{
								m_AyCanDoFundCodeList.add(sJJGSMCStr);
								m_AyKaiHuComPanyCode.add(sJJGSDMStr);
							} 
						}
					}  
					if ((m_AyCanDoFundCodeList == null) || (m_AyCanDoFundCodeList.size() <= 0 )) {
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
	 * 获得基金交易成功返回的数据
	 */
	private void getFundTrade(Req req) throws Exception {
		if(Pub.IsStringEmpty(req.errorMsg)) req.errorMsg = "操作成功！";
		ClearTradeData(2, req.errorNo, req.action);//清空交易数据 清空账户数据
		startDialog(941, "温馨提示", req.errorMsg, 1);
	}
	
	/*
	 * 获取基金信息
	 */
	private boolean getQueryFundShuHui(Req req) throws Exception{
		 
		//可用资金获取
		String strKeYongZiJin = req.Ans.GetString("StockNum");
		if(strKeYongZiJin == null)
		{
			strKeYongZiJin =  "0.000";
		}
		
		m_sUsablePrice = strKeYongZiJin;
		//数据部分获取
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if(nMaxCount > 0){
			String tempString = req.Ans.GetString("Grid");
			if(!Pub.IsStringEmpty(tempString)){
				m_AyDealInfo = Req.parseDealInfo(tempString, nMaxCount + 1);
				if(m_AyDealInfo != null && m_AyDealInfo.length > 0){
					DealIndex(req);
				}	
			}
		}	
		return true;
	}

	/**
	 * Handles actions 353 and 354. With no rows it shows a not-found dialog. Otherwise it parses
	 * exactly nMaxCount rows, rebuilds the code list from the jjdmindex column and resets the
	 * selection to 0. Rows with a missing index are skipped, and a dialog worded by page type
	 * reports an empty result.
	 */
	private boolean getQueryCanDoFund(Req req) throws Exception{
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			String strMsg = "理财产品信息";
			if (d.m_nPageType == 4123) {
				strMsg = "可退出理财产品";
			} 
			startDialog(941, "温馨提示", "查无"+strMsg, 3);
		}else{
			String tempString = req.Ans.GetString("Grid");
			if (!Pub.IsStringEmpty(tempString)) {
				String[][] pDealData = Req.parseDealInfo(tempString, nMaxCount);
				if ((pDealData != null) && pDealData.length > 0) {
					if (m_AyCanDoFundCodeList != null) m_AyCanDoFundCodeList.clear();
					m_nSelCanDoFundCodeIndex = 0;
					int nJJDMIndex = req.Ans.GetInt("jjdmindex", -1);
					for (int i = 0; i < pDealData.length; i++) {
						String []pTempData = pDealData[i];
						if ((pTempData != null) && (pTempData.length > 0) && (nJJDMIndex >=0) && (nJJDMIndex < pTempData.length)) {
							String sJJDMStr = pTempData[nJJDMIndex];
							if (Pub.IsStringEmpty(sJJDMStr)) sJJDMStr = "";
							if ((sJJDMStr.indexOf("处理成功") < 0) && (sJJDMStr.indexOf("查无记录") < 0)){
								if (m_AyCanDoFundCodeList != null) {
									m_AyCanDoFundCodeList.add(sJJDMStr);
								}
							}
						}
					}
					
					if ((m_AyCanDoFundCodeList == null) || (m_AyCanDoFundCodeList.size() <= 0 )) {
			        	String strMsg = "查无理财产品记录!";
			        	if (d.m_nPageType == 4121) {
			        		strMsg = "查无可认购理财产品";
						} else if (d.m_nPageType == 2502) {
							strMsg = "查无可申购理财产品";
						}
			        	startDialog(941, "温馨提示", strMsg, 3);
						return true;
					} 
				}
			}
		}
		return true;
	}
	
	/*
	 * 集合查询(可退出的理财产品）
	 */
	private boolean getJiHeQueryEntrust(Req req) throws Exception {
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) {
			
			String strMsg = "理财产品信息";
			if (d.m_nPageType == 4123) {
				strMsg = "可退出理财产品";
			} 
			
			startDialog(941, "温馨提示", "查无"+strMsg, 3);
		} else {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				d.m_pDwRect = Req.parseDealInfo(tempString, num + 1);
				// A grid holding only the header row (length 1) or nothing leaves the earlier
				// lists and indexes untouched.
				if (d.m_pDwRect == null || d.m_pDwRect.length <= 1)
					return true;
				int jjdmindex = req.Ans.GetInt("jjdmindex", -1);
				m_nKeYongIndex = req.Ans.GetInt("JJKYIndex", -1);
				if (m_AyCanDoFundCodeList != null) m_AyCanDoFundCodeList.clear();
				if (m_AyFundKeYongList != null) m_AyFundKeYongList.clear();
				for (int i = 1; i < d.m_pDwRect.length; i++) {
					String[] strListData = d.m_pDwRect[i];
					if (strListData != null) {
						if (jjdmindex >= 0 && jjdmindex < d.m_pDwRect[1].length) {
							String strCode = strListData[jjdmindex];
							if (!Pub.IsStringEmpty(strCode)
									&& (strCode.indexOf("处理成功") < 0)
									&&  (strCode.indexOf("查无记录") < 0)) {
								m_AyCanDoFundCodeList.add(strCode);
							}
						}
						if (m_nKeYongIndex >= 0 && m_nKeYongIndex < d.m_pDwRect[1].length) {
							m_AyFundKeYongList.add(strListData[m_nKeYongIndex]);
						}
					}
				}
				
				if ((m_AyCanDoFundCodeList == null) || (m_AyCanDoFundCodeList.size() <= 0 )) {
		        	String strMsg = "理财产品信息";
		        	if (d.m_nPageType == 4123) {
		        		strMsg = "可退出理财产品";
					} 
		        	startDialog(941, "温馨提示", "查无"+strMsg, 3);
				} 
				
				DealIndex(req);
			}
		}
		return true;
	}
	
	/**
	 * Handles action 137 the same way as the collective query, but keeps the parsed rows local.
	 * Only the code list is rebuilt, and the not-found wording depends on page type 2516 or 2503.
	 */
	private boolean getQueryEntrust(Req req) throws Exception {
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				String[][] dealinfo = Req.parseDealInfo(tempString, num + 1);
				if (dealinfo == null || dealinfo.length <= 1)
					return true;
				int jjdmindex = req.Ans.GetInt("jjdmindex", -1);
				if (m_AyCanDoFundCodeList != null) m_AyCanDoFundCodeList.clear();
				for (int i = 1; i < dealinfo.length; i++) {
					String[] strListData = dealinfo[i];
					if (strListData != null && jjdmindex >= 0 && jjdmindex < dealinfo[1].length){
						String strCode = strListData[jjdmindex];
						if (!Pub.IsStringEmpty(strCode)
								&& (strCode.indexOf("处理成功") < 0)
								&&  (strCode.indexOf("查无记录") < 0)) {
							m_AyCanDoFundCodeList.add(strCode);
						}
					}
				}
				
				if ((m_AyCanDoFundCodeList == null) || (m_AyCanDoFundCodeList.size() <= 0 )) {
		        	String strMsg = "理财产品信息";
		        	if (d.m_nPageType == 2516) {
		        		strMsg = "可分红理财产品";
					} else if (d.m_nPageType == 2503) {
						strMsg = "可赎回理财产品";
					}
		        	startDialog(941, "温馨提示", "查无"+strMsg, 3);
				} 
			}
		}
		return true;
	}
	
	/**
	 * 获得可用资金返回数据
	 */
	private boolean getQuery(Req req) throws Exception 
	{
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				num = Req.CharCount(tempString, 10);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);				
				int usableindex = req.Ans.GetInt("usableindex", -1);
				int currencyindex = req.Ans.GetInt("currencyindex", -1);
				for(int i = 0; i < dealinfo.length; i++){
					if(dealinfo[i][currencyindex].equals("人民币")){
						if(usableindex >= 0 && usableindex < dealinfo[0].length){
							m_sUsablePrice = dealinfo[i][usableindex];					
						}
					}
				}
			}
		}	
		return true;
	}
	
	/**
	 * 获得股东返回信息
	 * 
	 * @param req
	 */
	private boolean getStockAccount(Req req) throws Exception {
		String tempString = req.Ans.GetString("Title");
		if (tempString != null) {
			m_sCurCompany = tempString;
		} else {
			m_sCurCompany = "";
		}

		tempString = req.Ans.GetString("StockCode");
		if (tempString != null)
			m_sCurFundCode = tempString;

		tempString = req.Ans.GetString("Price");
		if (tempString != null)
			m_sCurPrice = tempString;

		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			m_nsMaxCount = new StringBuilder().append(num).toString();
			tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				m_AyAccountList = Req.parseDealInfo(tempString, num);
				if (m_AyAccountList != null) {
					@SuppressWarnings("unused")
					int colnum = m_AyAccountList.length;
				}
			}
		}
		return true;
	}

	
	/*
	 * 获得基金产品代码
	 */
	private boolean getQueryFunds(Req req) throws Exception{
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex", -1);
		m_nFengXianIndex = req.Ans.GetInt("risklevelnameindex",-1);
	
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) 
		{
			m_nsMaxCount = "";
		} 
		else {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) 
			{
				num = Req.CharCount(tempString, 13);
				m_AyDealInfo = Req.parseDealInfo(tempString, num);
				if (m_AyDealInfo != null && m_AyDealInfo.length >= 2) 
				{
					@SuppressWarnings("unused")
					int colnum = m_AyDealInfo[0].length;
				}
				
				DealIndex(req);
				
				//可用资金获取
				String strKeYongZiJin = req.Ans.GetString("Usable");
				if(strKeYongZiJin == null)
				{
					strKeYongZiJin =  "0.000";
				}
				m_sUsablePrice = strKeYongZiJin;
				int nRiskNameIndex = req.Ans.GetInt("RiskLevelNameIndex", -1);
				int nRiskIndex = req.Ans.GetInt("RiskLevelIndex",-1);
				String[] pLastRow = (m_AyDealInfo != null && m_AyDealInfo.length > 0) ? m_AyDealInfo[m_AyDealInfo.length-1] : null;
				if (pLastRow != null && nRiskNameIndex >= 0 && nRiskNameIndex < pLastRow.length)
					m_sCurFundCodeWithFxjbName = pLastRow[nRiskNameIndex];
				
				if (pLastRow != null && nRiskIndex >= 0 && nRiskIndex < pLastRow.length)
					m_nCurFundCodeWithFxjb = Pub.parseInt(pLastRow[nRiskIndex]);
			}	
		}
		return true;
	}

	/*
	 * 获取索引信息
	 */
	private void DealIndex(Req req) throws Exception{
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = req.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = req.Ans.GetInt("jjgsdm", -1);
		m_nStockIndex = req.Ans.GetInt("jjdmindex",-1);
		m_nFundFengHongStateIndex = req.Ans.GetInt("currentset",-1);
		
	}
	
	
	/**
	 * 设置网络请求包
	 */
	@Override
	public byte[] setData(Req req)
			throws Exception {
		byte[] bs = null;
		switch (req.action) {
		case 132: //获得可用资金
		case 137: //基金查询委托
			bs = setQuery(req);
			break;
		case 353: //可认购产品
		case 354: //可申购产品
			bs = setQueryCanDoFund(req);
			break;
		case 145: //基金产品查询
		case 355: //集合查询
		case 666: //基金信息
			bs = setQueryFunds(req);
			break;
		case 150: //
			bs = setStockAccount(req);
			break;
		case 139: //申购
		case 144: //认购
			bs = setFundTrade(req);
			break;
		case 140: //退出
			bs = setFundTrade(req);
			break;
		case 142:
			bs = setJJFHTypeChange(req);
			break;
		case 189:
			bs = setFengXianQuery(req);
			break;
		default:
			bs = null;
			break;
		}
		return bs;
	}
	
	/*
	 * 查询风险等级初始化
	 */
	public byte[] setFengXianQuery(Req req) throws Exception{
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/*
	 * 修改基金分红方式
	 */
	private byte[] setJJFHTypeChange(Req req) throws Exception{
		try 
		{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sCurCompany);
			req.SetString("FUNDCODE", m_sCurFundCode);
			req.SetString("FHTYPE", new StringBuilder().append(m_nSelFenHongTypeIndex).toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 组包(目前查询可用资金等)
	 * 
	 * @param req
	 */
	public byte[] setQuery(Req req) throws Exception{
		try 
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/*
	 * 可认购可申购查询
	 */
	public byte[] setQueryCanDoFund(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("JJDJGSDM", "");//基金公司代码
			req.SetString("FUNDCODE", "");//基金代码
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
		
	/*
	 * 基金交易（认购申购退出）
	 */
	private byte[] setFundTrade(Req req) throws Exception {
		try {
			req.addFunction();
			switch(req.action)
			{
			case 139://申购
			case 144://认购
				req.SetString("Direction", "B");
				if(Rc.m_bProtocol2013)
				{
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("JJDJGSDM",m_AyDealInfo[1][m_nCompanyIndex]);
					req.SetString("MONEY", m_sCurPrice);
				}
				else
				{
					String data = new StringBuilder().append("\r\nFUNDCODE=")
					.append(m_sCurFundCode).append("\r\nJJDJGSDM=")
					.append(m_AyDealInfo[1][m_nCompanyIndex])
					.append("\r\nMONEY=").append(m_sCurPrice).append("\r\n").toString();
					req.SetString("Hsstring", data);	
				}
				break;
			case 140://退出
				if(Rc.m_bProtocol2013)
				{
					req.SetString("FUNDCODE", m_sCurFundCode);
					req.SetString("JJDJGSDM",m_AyDealInfo[1][m_nCompanyIndex]);
					req.SetString("Price", m_sCurPrice);
					// Continue is left out in the field form for two QuanShangID values, while the
					// Hsstring form always carries it.
					if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201) {
						req.SetString("Continue", new StringBuilder().append(m_nSelJvETypeIndex).toString());
					}					
				}
				else
				{
					String data = new StringBuilder().append("\r\nFUNDCODE=")
					.append(m_sCurFundCode).append("\r\nJJDJGSDM=")
					.append(m_AyDealInfo[1][m_nCompanyIndex])
					.append("\r\nPrice=").append(m_sCurPrice).append("\r\nContinue=")
					.append(m_nSelJvETypeIndex).append("\r\n").toString();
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
	 * 组包
	 * 
	 * @param req
	 */
	private byte[] setStockAccount(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/*
	 * 查询基金代码信息
	 */
	private byte[] setQueryFunds(Req req) throws Exception{
		try {
			req.addFunction();
			if(req.action == 666 || req.action == 355)
			{
				req.SetString("JJDJGSDM", "");
				req.SetString("FUNDCODE", m_sCurFundCode);
				req.SetString("startpos", "0");
				req.SetString("maxcount", "100");
			}else{
				req.SetString("startpos", "0");
				req.SetString("maxcount", "100");			
				if(Rc.m_bProtocol2013)
				{					
					req.SetString("FUNDCODE", m_sCurFundCode);	
				}
				else
				{
					req.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/*
	 * 收到数据后要做的事
	 */
	@Override
	public void doDealAfterGetData(int nAction) 
	{
		if (nAction == 145 || nAction == 666) {
			if ((m_AyDealInfo != null) && (m_AyDealInfo.length > 1)) {
				String strKeYongPriceData = m_sUsablePrice;
				String strJJNameData = "";
				if ((m_nStockNameIndex >= 0) && (m_nStockNameIndex < m_AyDealInfo[1].length)) 
					strJJNameData = m_AyDealInfo[1][m_nStockNameIndex];
				String strFundStateData = "";
				if ((m_nFundStateIndex >= 0) && (m_nFundStateIndex < m_AyDealInfo[1].length)) 
					strFundStateData = m_AyDealInfo[1][m_nFundStateIndex];
				Pub.IsStringEmpty(strFundStateData);
				String strJJJZData = "";
				if ((m_nPriceIndex >= 0) && (m_nPriceIndex < m_AyDealInfo[1].length)) 
					strJJJZData = m_AyDealInfo[1][m_nPriceIndex];
				String strJJFengXian = "";
				if ((m_nFengXianIndex >= 0) && (m_nFengXianIndex < m_AyDealInfo[1].length)) 
					strJJFengXian = m_AyDealInfo[1][m_nFengXianIndex];
				switch (d.m_nPageType) {
				case 4121:
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_keyongjine"), 2, strKeYongPriceData);
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_jjjingzhi"), 2, strJJJZData);
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_fengxian"), 2, strJJFengXian);
					break;
				case 4122:
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_keyongjine"), 2, strKeYongPriceData);
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_jjjingzhi"), 2, strJJJZData);
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_fengxian"), 2, strJJFengXian);
					break;
				case 4123://退出
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_jjname"), 2, strJJNameData);
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_jjjingzhi"), 2, strJJJZData);
					// Under QuanShangID 2000 the exit page shows the selected product's own
					// available amount from the action 355 list; otherwise it shows
					// m_sUsablePrice.
					if (Rc.cfg.QuanShangID == 2000) {
						if ((m_nSelCanDoFundCodeIndex > -1) && (m_AyFundKeYongList.size() > 0)) {
							DoThingWithViewTag(this.findViewWithTag("gl_tuichu_ketuijine"), 2, m_AyFundKeYongList.get(m_nSelCanDoFundCodeIndex));
						}							
					} else {
						DoThingWithViewTag(this.findViewWithTag("gl_tuichu_ketuijine"), 2, strKeYongPriceData);
					}
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_fengxian"), 2, strJJFengXian);
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_fengxian"), 2, strJJFengXian);
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_fengxian"), 2, strJJFengXian);
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_fengxian"), 2, strJJFengXian);
					break;
				case 4128:
					DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_jjname"), 2, strJJNameData);
					break;
				default:
					break;
				}
			}
		}else{
			if (m_sReqTypeWithViewTag.equals("gl_rengou_kerengou")) {
				showDialogWithCanDoFund("可认购理财产品");
			} else if (m_sReqTypeWithViewTag.equals("gl_sengou_kerengou")) {
				showDialogWithCanDoFund("可申购理财产品");
			} else if (m_sReqTypeWithViewTag.equals("gl_tuichu_kerengou")) {
				showDialogWithCanDoFund("可退出理财产品");
			} else if (m_sReqTypeWithViewTag.equals("tzttradefundlichaichanping_fenhong_kefenhong")) {
				showDialogWithCanDoFund("可分红基金");
			} else if (m_sReqTypeWithViewTag.equals("")) {
				switch (d.m_nPageType) {
				case 4121:
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_kerengou"), 2, "查询可认购基金");
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_jjname"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_keyongjine"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_jjjingzhi"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_jjcode"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_jine"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_rengou_fengxian"), 2, "");
					break;
				case 4122:
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_kerengou"), 2, "查询可申购基金");
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_jjname"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_keyongjine"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_jjjingzhi"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_jjcode"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_jine"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_sengou_fengxian"), 2, "");
					break;
				case 4123:
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_kerengou"), 2, "查询可赎回基金");
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_jjname"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_jjjingzhi"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_ketuijine"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_jjcode"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_jine"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("gl_tuichu_fengxian"), 2, "");
					break;
				case 4128:
					DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_jjname"), 2, "");
					DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"), 2, "");
					break;
				default:
					break;
				}
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}else if(!m_sReqTypeWithViewTag.equals("")){
				
			}
		}
	}

	/*
	 * 处理dialog对话框点击事件
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode)
	{
		// Dialog 941 is the plain information dialog, so its buttons are ignored. Action 936 is
		// the list dialog, and nKeyCode is the chosen position, which setCanDoFundData(1) turns
		// into the current code. Key 23 confirms: action 189 opens the risk test page, and a
		// page-type action sends the order. Page type is used because GoToFundTrade raises its
		// confirm and risk-warning dialogs with d.m_nPageType as the action.
		if(nAction != 941){
			if (nAction == 936) {
				m_nSelCanDoFundCodeIndex = nKeyCode;
				setCanDoFundData(1);
			}else if(nKeyCode == 23){
				switch(nAction)
				{
				case 189://风险测评过期,重新测评
					ChangePage(2150, true);
					break;
				case 4121://认购
				case 4122://申购
				case 4123://退出
				case 4128://分红设置
					createReqFundTrade();
					break;
				default:
					break;
				}
			}
		}

	}

	/*
	 * 发送理财交易委托请求
	 */
	public void createReqFundTrade()
	{
		// Pages 4121 to 4123 need product row 1 with a valid company column, because setFundTrade
		// reads it. Page 4128 skips this check, since its request uses only the code, the name and
		// the spinner.
		if ((d.m_nPageType == 4121 || d.m_nPageType == 4122 || d.m_nPageType == 4123)
				&& (m_AyDealInfo == null || m_AyDealInfo.length < 2 || m_AyDealInfo[1] == null
				|| m_nCompanyIndex < 0 || m_nCompanyIndex >= m_AyDealInfo[1].length)) {
			startDialog(941, "温馨提示", "请先查询理财产品信息!", 3);
			return;
		}
		m_bHaveSending = true;
		Req req = null;
		// Maps page to order action: 4121 to 144, 4122 to 139, 4123 to 140 and 4128 to 142.
		switch (d.m_nPageType){
		case 4121:
			req = new Req(144, 1, this);
			break;
		case 4122:
			req = new Req(139, 1, this);
			break;
		case 4123:
			req = new Req(140, 1, this);
			break;
		case 4128:
			req = new Req(142, 1, this);
			break;
		default:
			break;
		}
		if(req != null){
			req.IsBg = false;
			req.sendData();
		}
	}
	
	/*
	 * 获取用户选择的基金代码
	 * nAllChange 1是获取之后查询 0是切换选择
	 */
	public void setCanDoFundData(int nAllChange)
	{
		View canDoView = null;
		View codeView = null;
		switch (d.m_nPageType)
		{
			case 4121:
				canDoView = this.findViewWithTag("gl_rengou_kerengou");
				codeView = this.findViewWithTag("gl_rengou_jjcode");
				break;
			case 4122:
				canDoView = this.findViewWithTag("gl_sengou_kerengou");
				codeView = this.findViewWithTag("gl_sengou_jjcode");
				break;
			case 4123:
				canDoView = this.findViewWithTag("gl_tuichu_kerengou");
				codeView = this.findViewWithTag("gl_tuichu_jjcode");
				break;
			case 4128:
				if ((m_AyCanDoFundCodeList != null) && (m_AyCanDoFundCodeList.size() > 0))
				{
					String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
					if (strData == null) strData = "";				
					DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 2, strData);
				}
				// A grid with only a header row or none stops here, after the label is set.
				if(d.m_pDwRect == null || d.m_pDwRect.length <= 1) return;
				if(m_nPriceIndex > -1){
					DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_jjcurrendset"), 
							2, d.m_pDwRect[m_nSelCanDoFundCodeIndex + 1][m_nPriceIndex]);
				}					
				if(m_nStockNameIndex > -1){
					DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_jjname"), 
							2, d.m_pDwRect[m_nSelCanDoFundCodeIndex + 1][m_nStockNameIndex]);
				}					
				if(m_nFundFengHongStateIndex > -1){
					DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"), 
							2, d.m_pDwRect[m_nSelCanDoFundCodeIndex + 1][m_nFundFengHongStateIndex]);

				}	
				if(m_nStockIndex > -1){
					m_sCurFundCode = d.m_pDwRect[m_nSelCanDoFundCodeIndex + 1][m_nStockIndex];
				}
			return; 
			default:
				break;
		}
		if ((canDoView != null) && (canDoView instanceof TextView))
		{
			if ((m_AyCanDoFundCodeList != null) && (m_AyCanDoFundCodeList.size() > 0))
			{
				String strData = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				if (strData == null) strData = "";
				DoThingWithViewTag(canDoView, 2, strData);
				if (nAllChange == 1) {
					m_sCurFundCode = strData;
					DoThingWithViewTag(codeView, 2, strData);
				}
			}
			else
			{
				DoThingWithViewTag(canDoView, 2, "");
			}
		}
	}
	
	/*
	 * 选择可认购可申购的基金代码
	 * promt 提示 如"可认购理财产品" "可申购理财产品"
	 */
	private void showDialogWithCanDoFund(String promt)
	{
		// Copies the list into an array for MyDialog, whose action 936 comes back to
		// DealDialogAction with the chosen position. An empty list opens no dialog.
		if (promt == null) promt = "";
		if ((m_AyCanDoFundCodeList != null) && (m_AyCanDoFundCodeList.size() > 0))
		{
			String[] pArray = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++)
			{
				pArray[i] = m_AyCanDoFundCodeList.get(i);
			}
			new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
			resetDialog();
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		// Re-runs createReq, so the last stored tag repeats the same query.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	@Override
	public void onbtnClicked(Button button) {
		switch (button.m_nAcrion) {
		case 1104://委托
			GoToFundTrade();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}
	
	/*
	 * 基金交易（认购申购退出） 校验内容
	 */
	public void GoToFundTrade(){
		// Checks input before any order. The code must be present and made of letters and digits,
		// and the amount must pass Pub.IsFloatFormat; each failure shows a message and returns. It
		// then builds the confirm text and applies page-specific rules. For 4121 and 4122 with
		// level checking on, an unknown account level sends query 189 and stops, and a level below
		// the product's shows a warning instead of the confirm dialog.
		if (Pub.IsStringEmpty(m_sCurFundCode))
		{
			startDialog(941, "温馨提示", "请输入理财产品代码!", 3);
		}
		else 
		{	
			String strJJPirce = "";
			String strJJCode = "";
			String strJJName= "";
			String strJJJinELable = ""; 
			switch (d.m_nPageType) 
			{
				case 4121:
					strJJPirce = TztDealSysView.getText(this, "gl_rengou_jine");
					strJJCode = TztDealSysView.getText(this, "gl_rengou_jjcode");
					strJJName = TztDealSysView.getText(this, "gl_rengou_jjname");
					strJJJinELable = "产品代码";
					if (!Pub.IsNumLetter(strJJCode)){
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					strJJJinELable = "认购金额";
					if (!Pub.IsFloatFormat(strJJPirce, true)){
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					break;
				case 4122:
					strJJPirce = TztDealSysView.getText(this, "gl_sengou_jine");
					strJJCode = TztDealSysView.getText(this, "gl_sengou_jjcode");
					strJJName = TztDealSysView.getText(this, "gl_sengou_jjname");
					strJJJinELable = "产品代码";
					if (!Pub.IsNumLetter(strJJCode)){
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					strJJJinELable = "参与金额";
					if (!Pub.IsFloatFormat(strJJPirce, true)){
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					break;
				case 4123:
					strJJPirce = TztDealSysView.getText(this, "gl_tuichu_jine");
					strJJCode = TztDealSysView.getText(this, "gl_tuichu_jjcode");
					strJJName = TztDealSysView.getText(this, "gl_tuichu_jjname");
					strJJJinELable = "产品代码";
					if (!Pub.IsNumLetter(strJJCode)){
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					strJJJinELable = "退出金额";
					if (!Pub.IsFloatFormat(strJJPirce, true)){
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					break;
				default:
					break;
			}
			
			// Default confirm text; the next switch replaces it for pages 2527, 4128 and 4160.
			String msg = "理财产品代码:" + strJJCode + "\r\n理财产品名称:" + strJJName + "\r\n" + strJJJinELable + ":" + strJJPirce + "\r\n是否同意发出该笔委托?";
			switch (d.m_nPageType){
				case 2502:
				case 2503:
				case 4121:
				case 4152:
				case 4153:
				case 4154:
					if (strJJPirce.equals("")){
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					break;
				case 2527:
					msg = "理财产品代码: " + m_sCurCompanyNum + "\r\n理财产品名称: " + m_sCurCompany + "\r\n";
					if (m_sCurCompanyNum.equals("")){
						startDialog(941, "温馨提示", "理财产品代码不能为空", 3);
						return;
					}
					break;
				case 4128:
					msg = "产品代码: " + m_sCurFundCode + "\r\n产品名称: " + m_sCurCompany + "\r\n分红方式: " + m_AyFenHongType.get(m_nSelFenHongTypeIndex) + "\r\n";
					break;
				case 4160:
					msg = "理财产品代码: " + m_sCurFundCode + "\r\n理财产品名称: " + m_sCurCompany + "\r\n分红方式: " + m_AyJvEType.get(m_nSelJvETypeIndex) + "\r\n";
					break;
				default:
					break;
			}
			if (Pub.IsNeedFilterQuest(d.m_nPageType) && !Pub.IsFundCode(strJJCode, false))
			{
				startDialog(941, "温馨提示", "请输入正确的示例理财产品代码!", 3);
				return;
			}
			
			// The typed amount becomes m_sCurPrice before the risk check, so an order resumed
			// through button 1104 re-reads the same fields.
			if (!Pub.IsStringEmpty(strJJPirce)) m_sCurPrice = strJJPirce;
			//基金风险测评处理 
			switch (d.m_nPageType) 
			{
			case 4121:
			case 4122:
				if (Rc.cfg.getCheckFundLevel())
				{
					// Query 189 replies through getCheckFengXian, which stores the level and
					// presses 1104 again, re-running this method.
					if(Rc.curAccount.m_nFundLevelID < 0){//未获取风险等级则先查询
						Req req = new Req(189, 1, this);
						if (req != null) {
							req.IsBg = false;
							req.sendData();
						}
						return ;
					}else if(Rc.curAccount.m_nFundLevelID < m_nCurFundCodeWithFxjb){//等级不够提示风险等级 
						//弹出对话框提示风险等级
						startDialog(d.m_nPageType, "温馨提示", String.format(Rc.m_pActivity.getResources().
								getString(Pub.getStringID(Rc.m_pActivity, "tzt_fund_fengxitishi")), m_sCurFundCodeWithFxjbName,Rc.curAccount.m_sFundLevelName), 0);
						return ;
					}	
				}
			break;
			default:
			break;
		}
			// Confirming this dialog with key 23 reaches createReqFundTrade through
			// DealDialogAction.
			startDialog(d.m_nPageType, "", msg, 0);
		}
	}
	
	/*
	 * 页面初始化
	 */
	@Override
	public void onInit() 
	{
		// Rebuilds the page from scratch. The top label is added only on non-phone layouts,
		// TztDealSysView builds the views for the page type, setDoSomeThingWithPageType then hooks
		// listeners onto them, and the toolbar is added last.
		removeAllViews();	
		if (!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = this.newTopTextView(this.d.m_sTitle); 
		}
		if (m_TopLabelTextView != null) this.addView(m_TopLabelTextView);
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}
	
	/*
	 * 股票代码关联处理
	 */
	@Override
	public void SetReqStockCode(){
		// Fills the page from passed parameters. On page 4123 it also shows PARAM_JIJIN_COUNT as
		// the exit amount. On page 4128 it sets the code and runs the list label's action, which
		// opens the list dialog if one is loaded and otherwise queries action 145 for that code.
		// Setting the code field text at the end fires the TextWatcher added by SetTextChange.
		EditText tmp = null;
		switch (d.m_nPageType) 
		{
			case 4121:
				tmp = (EditText)this.findViewWithTag("gl_rengou_jjcode");
				break;
			case 4122:
				tmp = (EditText)this.findViewWithTag("gl_sengou_jjcode");
				break;
			case 4123:
				tmp = (EditText)this.findViewWithTag("gl_tuichu_jjcode");
				DoThingWithViewTag(this.findViewWithTag("gl_tuichu_ketuijine"), 2, Pub.GetParam("PARAM_JIJIN_COUNT", true));
				break;
			case 4128:
				m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
				DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 2, m_sCurFundCode);
				DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 1, "");
				String sFundState = Pub.GetParam("PARAM_TRADE_FUND_STATE", true);
				DoThingWithViewTag(this.findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"), 2, sFundState);
				break;
			default:
				break;
		}
		
		if (tmp != null) tmp.setText(Pub.GetParam("PARAM_STOCKCODE", true));
	}
	
	/*
	 * 根据页面类型做一些事情
	 */
	private void setDoSomeThingWithPageType()
	{
		// Hooks up the views for the current page. The list label gets the click listener, and the
		// code field gets a six-character limit, the TextWatcher, the key mode and an empty text.
		// Pages 4123 and 4128 fill their spinner from a "|"-separated map value and select option
		// 0. Only page 4121 takes PARAM_STOCKCODE here.
		switch(d.m_nPageType){
		case 4121://理财认购
			//先获取传入的基金代码
			m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
			//可认购产品
			View vKeRenGouFund = this.findViewWithTag("gl_rengou_kerengou");
			if ((vKeRenGouFund != null) && (vKeRenGouFund instanceof TextView)){
				vKeRenGouFund.setOnClickListener(pViewClkLis);
			}
			//产品代码
			View vFundCodeView = this.findViewWithTag("gl_rengou_jjcode");
			if ((vFundCodeView != null) && (vFundCodeView instanceof EditText)){
				((EditText)vFundCodeView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});// 设置长度限制
				SetTextChange((EditText)vFundCodeView);
				SetDefalutKeyMode(true, vFundCodeView);
				DoThingWithViewTag((EditText)vFundCodeView, 2, "");
			}
			//认购金额
			View vFundJinEView = this.findViewWithTag("gl_rengou_jine");
			if ((vFundJinEView != null) && ( vFundJinEView instanceof EditText)){
				SetDefalutKeyMode(true, vFundJinEView);
				DoThingWithViewTag((EditText)vFundJinEView, 2, "");
			}
			break;
		case 4122:
			//可申购产品
			View vKeSenGouFund = this.findViewWithTag("gl_sengou_kerengou");
			if ((vKeSenGouFund != null) && (vKeSenGouFund instanceof TextView)){
				vKeSenGouFund.setOnClickListener(pViewClkLis);
			}
			//产品代码
			View vFundCodeSenGouView = this.findViewWithTag("gl_sengou_jjcode");
			if ((vFundCodeSenGouView != null) && (vFundCodeSenGouView instanceof EditText)){
				((EditText)vFundCodeSenGouView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});// 设置长度限制
				SetTextChange((EditText)vFundCodeSenGouView);
				SetDefalutKeyMode(true, vFundCodeSenGouView);
				DoThingWithViewTag((EditText)vFundCodeSenGouView, 2, "");
			}
			//申购金额
			View vFundSenGouJinEView = this.findViewWithTag("gl_sengou_jine");
			if ((vFundSenGouJinEView != null) && ( vFundSenGouJinEView instanceof EditText)){
				SetDefalutKeyMode(true, vFundSenGouJinEView);
				DoThingWithViewTag((EditText)vFundSenGouJinEView, 2, "");
			}	
			break;
		case 4123:
			//集合结束类型选择 
			Pub.split(TztDealSysView.getMapValue("tzttrade_gl_licai_tuichu_juetype"), "|", m_AyJvEType);
			View vTuiChuType = this.findViewWithTag("gl_tuichu_jue_juetype");
			if ((vTuiChuType != null) && (vTuiChuType instanceof Spinner)) {
				ArrayAdapter<String> vTuiChuTypeAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item, m_AyJvEType);
				vTuiChuTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelJvETypeIndex = 0;
				((Spinner)vTuiChuType).setSelection(m_nSelJvETypeIndex);
				((Spinner)vTuiChuType).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner)vTuiChuType).setAdapter(vTuiChuTypeAdapter);
			}	
			//可退出产品
			View vTuiChuFund = this.findViewWithTag("gl_tuichu_kerengou");
			if ((vTuiChuFund != null) && (vTuiChuFund instanceof TextView)){
				vTuiChuFund.setOnClickListener(pViewClkLis);
			}
			//退出产品代码
			View vFundCodeTuiChuView = this.findViewWithTag("gl_tuichu_jjcode");
			if ((vFundCodeTuiChuView != null) && (vFundCodeTuiChuView instanceof EditText)){
				((EditText)vFundCodeTuiChuView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});// 设置长度限制
				SetTextChange((EditText)vFundCodeTuiChuView);
				SetDefalutKeyMode(true, vFundCodeTuiChuView);
				DoThingWithViewTag((EditText)vFundCodeTuiChuView, 2, "");
			}
			//退出产品金额
			View vFundTuiChuJinEView = this.findViewWithTag("gl_tuichu_jine");
			if ((vFundTuiChuJinEView != null) && ( vFundTuiChuJinEView instanceof EditText)){
				SetDefalutKeyMode(true, vFundTuiChuJinEView);
				DoThingWithViewTag((EditText)vFundTuiChuJinEView, 2, "");
			}	
			break;	
		case 4128://分红设置界面
			//可分红基金
			View vFenhong_kefenhong = this.findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong");
			if ((vFenhong_kefenhong != null) && ( vFenhong_kefenhong instanceof TextView)){
				vFenhong_kefenhong.setOnClickListener(pViewClkLis);
			}	
			//分红类型选择
			Pub.split(TztDealSysView.getMapValue("tzttradefundlichaichanping_fenhong_type"), "|", m_AyFenHongType);
			View vFenHongType = this.findViewWithTag("tzttradefundlichaichanping_fenhong_jjfenhongtype");
			if ((vFenHongType != null) && (vFenHongType instanceof Spinner)) {
				ArrayAdapter<String> fenHongTypeAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item, m_AyFenHongType);
				fenHongTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelFenHongTypeIndex = 0;
				((Spinner)vFenHongType).setSelection(m_nSelFenHongTypeIndex);
				((Spinner)vFenHongType).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner)vFenHongType).setAdapter(fenHongTypeAdapter);
			}	
			break;
		default:
			break;
		}
	}
	
	/*
	 * 对EditText添加TextChangeListener 输入基金代码后查询产品信息
	 */
	private void SetTextChange(final EditText editText)
	{
		// The field's LengthFilter of 6 caps input, so the full-length branch below runs once the
		// sixth character is typed.
		editText.addTextChangedListener(new TextWatcher() {//添加文本变化listener
			@Override
			public void onTextChanged(
					CharSequence s,
					int start,
					int before,
					int count) {
				// m_sCurFundCode follows every keystroke, including shorter partial codes.
				m_sCurFundCode = editText.getText().toString();//判断输入的位数是否正确
				// At full length it checks the code when filtering is required for the page,
				// selects the code in the loaded list if present, closes the keyboard, and runs
				// the field's action, which queries action 145. For example, finishing typing
				// 000001 sends that query.
				if (m_sCurFundCode.length() >= 6)
				{
					if (Pub.IsNeedFilterQuest(d.m_nPageType)){
						String zjCodeStr = editText.getText().toString();	
						if (!Pub.IsFundCode(zjCodeStr, false)) {
							startDialog(941, "温馨提示", "请输入正确的示例理财产品代码!", 1);
							return;
						}
					}
					
					if ((m_AyCanDoFundCodeList != null) && (m_AyCanDoFundCodeList.size() > 0)) {
						int nPos = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
						if (nPos >= 0) {
							m_nSelCanDoFundCodeIndex = nPos;
							setCanDoFundData(0);
						}			
					}
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, "");
				}
				RefreshLayout();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
		});
	}
	
	/*
	 * 处理在viewtag关联事件
	 */
	private void DoThingWithViewTag(View view, int nDoType, String setValue)
	{
		// Dispatches on the view's tag. nDoType 1 acts: a list label opens the loaded list or
		// queries it, and a code field always queries action 145. nDoType 2 writes setValue into
		// the view. Untagged views and tags not listed are ignored, including the spinner tag on
		// page 4123. The dividend name view also copies setValue into m_sCurCompany.
		if (view == null) return;
		String viewTag = (String)view.getTag();
		if (Pub.IsStringEmpty(viewTag))
			return;
		if (viewTag.equals("gl_rengou_kerengou")) {//可认购产品查询
			// Tapping a list label costs a network request only while the list is empty; after
			// that, the dialog reuses the stored list.
			if (nDoType == 1) {
				if ((m_AyCanDoFundCodeList != null) && (m_AyCanDoFundCodeList.size() > 0))
					showDialogWithCanDoFund("可认购产品");
				else
				{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}			
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_rengou_jjcode")) {//查询基金产品
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_rengou_jine")) {//认购金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_rengou_jjname")) {//基金名称
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_rengou_keyongjine")) {//可用金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_rengou_jjjingzhi")) {//基金净值
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_rengou_fengxian")) {//风险等级
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
		}else if (viewTag.equals("gl_sengou_kerengou")) {//可申购基金
			if (nDoType == 1) {
				if ((m_AyCanDoFundCodeList != null) && (m_AyCanDoFundCodeList.size() > 0))
					showDialogWithCanDoFund("可申购产品");
				else
				{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_sengou_jjcode")) {//查询基金产品
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_sengou_jine")) {//申购金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_sengou_jjname")) {//基金名称
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_sengou_keyongjine")) {//可用金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_sengou_jjjingzhi")) {//基金净值
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_sengou_fengxian")) {//风险等级
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
		}else if (viewTag.equals("gl_tuichu_kerengou")) {//可赎回（退出)基金
			if (nDoType == 1) {
				if ((m_AyCanDoFundCodeList != null) && (m_AyCanDoFundCodeList.size() > 0))
					showDialogWithCanDoFund("可退出产品");
				else
				{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_tuichu_jjcode")) {//退出产品代码
			if (nDoType == 1) {
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
			} else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_tuichu_jine")) {//退出产品金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_tuichu_jjname")) {//基金名称
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_tuichu_keyongjine")) {//可用金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_tuichu_ketuijine")) {//可退出金额
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_tuichu_jjjingzhi")) {//基金净值
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("gl_tuichu_fengxian")) {//风险等级
				if (nDoType == 2) {
					TztDealSysView.setText(this, viewTag, setValue);
				}
		}else if (viewTag.equals("tzttradefundlichaichanping_fenhong_kefenhong")) {//可分红理财产品
			if (nDoType == 1) {
				if ((m_AyCanDoFundCodeList != null) && (m_AyCanDoFundCodeList.size() > 0))
					showDialogWithCanDoFund("可退出产品");
				else
				{
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
				}
			} else if (nDoType == 2) 
			{
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("tzttradefundlichaichanping_fenhong_jjname")) {//可分红理财产品名称
			if (nDoType == 2) {
				m_sCurCompany = setValue;
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("tzttradefundlichaichanping_fenhong_jjcurrendset")) {//可分红理财 当前设置
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("tzttradefundlichaichanping_fenhong_jjfenhongtype")) {//可分红理财 分红方式
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}else if (viewTag.equals("tzttradefundlichaichanping_fenhong_jjzhangtai")) {//可分红理财产品状态
			if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}
	}
	
	/*
	 * 点击事件
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null)	{			
				DoThingWithViewTag(v, 1, "");					
			}
		}
	};
	
	/*
	 * 下拉项选择事件
	 */
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView == null) return;
			switch (d.m_nPageType)
			{
				case 4123://理财退出
					if ((position >= 0) && (m_AyJvEType != null) && (position < m_AyJvEType.size())) {
						m_nSelJvETypeIndex = position;
					}
					break;
				case 4128://分红设置
					if ((position >= 0) && (m_AyFenHongType != null) && (position < m_AyFenHongType.size())) {
						m_nSelFenHongTypeIndex = position;
					}
					break;
				default:
					break;
			}
			DoThingWithViewTag(adapterView, 1, "");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}	
	};
	
	/*
	 * 页面标题
	 */
	@Override
	public void setTitle() {
		// Sets the title by page type, with other wording for some QuanShangID values, then passes
		// it to the base view.
		switch (d.m_nPageType) {
		case 4121:
			d.m_sTitle = "理财认购";
			if ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
				d.m_sTitle = "集合认购";
			}
			break;
		case 4122:
			d.m_sTitle =  "理财申购";
			if ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
				d.m_sTitle = "集合申购";
			}
			break;
		case 4123:
			if (Rc.cfg.QuanShangID == 1500) {
				d.m_sTitle = "理财退出";
				break;
			}else if ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
				d.m_sTitle = "集合赎回";
			} else {
				d.m_sTitle = "理财赎回";
			} 
			break;
		case 4128:
			d.m_sTitle = "理财产品分红设置";
			break;
		default:
			break;
		}	
		setSelfTitle();
	}
	
	public void setSelfTitle() {
		this.setTitle(d.m_sTitle, "", "");
	}
	
	/*
	 * 错误信息及提示信息
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel,Req req) {
		
		if(m_bHaveSending){
			super.sendData(false, true, 100);//刷新正在加载条	
		}
		
		if(Pub.IsStringEmpty(msg)) return;
		if(req.errorNo < 0){//errorNo为负数时清空交易数据
			ClearTradeData(2, req.errorNo, req.action);//清空交易数据 清空账户数据
			startDialog(938, "", msg, 3);
		}
		else{
				showErrorMessage(msg, nModel);//上方提示
		}
		return;
	}

	/*
	 * 清空交易数据	清空账户数据nClearType == 2
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if(bol)
		{
			m_AyCanDoFundCodeList.clear();
			m_AyFundKeYongList.clear();
			m_sReqTypeWithViewTag = "";
			m_nSelCanDoFundCodeIndex = 0;
			m_nSelectIndex1 = 0;
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_AyAccountList = null;
			
			try {
				this.dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
				
			}
		}
		return bol;
	}
	
	/**
	 * Does nothing on this page.
	 */
	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
		
	}
	/**
	 * Does nothing on this page.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg) {
		
	}
	
}
