/*
 * Drives four page types, 4082, 4083, 4086 and 12350, on one layout whose fields are found by
 * string tag. User actions reach DoThingWithViewTag, which for nDoType 1 puts a tag into
 * m_sReqTypeWithViewTag and calls createReq. createReq maps that tag to a Req action, setData
 * fills the request fields from shared state, and getData parses the answer grid into fields
 * before the page follow-up in doDealAfterGetData runs. Several pages chain requests this way: a
 * code lookup fills rates and then fires the query for the amount field. In this class, order
 * requests are created from DealDialogAction, after GoToTrade has validated the inputs and shown
 * its confirmation.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.allaza.android.simple.tool.tztSpinner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 融资融券相关功能实现
 */
public class TztTradeZRTLayout extends LayoutBase implements TradeInterface{
	/**
	 * Built only when not on a phone build; on phones it stays null and onInit adds no top label.
	 */
	private TextView m_TopLabelTextView;

	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public String m_sCurStockCode = "";
	public String m_sCurPrice = "";

	/**
	 * Available funds text, taken from the last grid row of a 406 answer and shown in the amount
	 * or margin field, depending on the page.
	 */
	private String m_sUsablePrice = "";			//可用余额

	// 列表填充后定位指定项的列数
	private int m_iStdRateIndex 	    = -1;		//标准折算率
	/**
	 * Column positions reported by the latest answer. -1 means none has been received yet;
	 * doDealAfterGetData and the spinner listener read a column only when its index is above -1
	 * and below the width of row 0.
	 */
	private int m_iRateIndex 			= -1;		//实际折算率
	private int m_iStockCodeIndex		= -1;		//证券代码
	private int m_iStockNameIndex		= -1;		//证券名称

	/**
	 * Set from the Title field of a 150 answer and written to the name field on page 12350.
	 */
	private String m_sStockName 	    = "";		//证券名称
	/**
	 * Set from the Answerno field of a 7007 or 7011 answer; doDealAfterGetData shows it in the
	 * page's available-quantity field.
	 */
	private String m_sUsableCount		= "";		//可用数量或份额
	/**
	 * Taken from the count field in GoToTrade and sent as Volume by the 7003, 7005 and 7010
	 * requests; an empty count leaves the older value in place.
	 */
	private String m_sVolumeCount		= "";		//预约数量
	/**
	 * Read from row 1 of a 7001 answer and sent as WtAccountType by the 7003, 7010 and 7011
	 * requests; ClearTradeData does not reset it.
	 */
	private String m_sMarket			= "";      //市场

	/**
	 * Holds a view tag only while createReq runs: each trigger sets it, calls createReq(false) and
	 * blanks it again, so it is normally empty between triggers.
	 */
	public String m_sReqTypeWithViewTag = ""; 		//对应item的TAG

	/**
	 * Position last chosen in any spinner wired to pSpinnerItemSelLis, so all spinners on a page
	 * share it. The clear button resets it to 0, and the order setters use it to index the term
	 * arrays.
	 */
	public int m_iSpinnerSelect = 0;		//Spinner控件当前选择项
	public String m_sRefMode = "";			//参考方式

	/**
	 * Codes behind each entry of the term spinner, in the same order as the adapter labels, so
	 * m_iSpinnerSelect indexes both.
	 */
	public String[] 		m_sArrayQiXianType  = null;					//期限
	/**
	 * Term entries whose checkboxes are ticked on page 12350, in checkbox order and still in
	 * label,code form; they feed the term spinner and the EnTermCode field.
	 */
	public List<String> 	m_sListQiXianVaule 	= null;
	/**
	 * One slot per configured term, holding the entry when its checkbox is ticked and an empty
	 * string otherwise; it is created on the first checkbox change.
	 */
	public List<String> 	m_sListQiXianVauleGuoLv = null;				//期限

	/**
	 * Codes behind the business-type spinner entries on page 4083, parallel to its labels.
	 */
	public String[] 		m_sArrayYeWuLeiBie  = null;					//业务类别

	// 数据集
	public String[][] m_sShuJv = null;			//数据集
	/**
	 * Filled from a 150 answer. The 7005 and 7007 requests read only its row 0, so both need that
	 * answer first.
	 */
	public String[][] m_sArrayGuDongAccount = null;	//股东账户

	/**
	 * Codes from column m_iStockCodeIndex of 7000 and 7008 answers, skipping row 0, and backing
	 * the selection dialog with id 936. Nothing in this class empties it, so a later answer
	 * appends its codes after the earlier ones.
	 */
	private LinkedList<String> m_AyCanDoStockCodeList = new LinkedList<String>();			//可用证券代码集合

	/**
	 * Bound only to the tzttraderzrq_zxtcsb_keyongcode view. A click runs its nDoType 1 branch,
	 * which shows the code list if it is filled and otherwise requests it with 7008.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener(){
			public void onClick(View v) {
				if (null != v) {
					DoThingWithViewTag(v, 1, "");
				}
			}
	  	};

	/**
	 * Records the page type before anything else, because setTitle, onInit and the later page
	 * branches switch on it.
	 */
	public TztTradeZRTLayout(Activity parent, View previousView, int nPageType, CRect rect){
		super(parent, previousView, rect, nPageType, true);
		setGravity(Gravity.LEFT);
		d.m_nPageType = nPageType;
		if(Rc.cfg.QuanShangID == 1602)
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		// The title must be set before onInit, because onInit builds the top label from
		// d.m_sTitle on non-phone builds.
		setTitle();
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		// The flag is set even when the tag matches no case and nothing is sent; SetReqErrorMsg
		// checks it. With an empty tag, as from createBackReq between triggers, the chain builds
		// no request.
		m_bHaveSending = true;
		Req req = null;

		if(m_sReqTypeWithViewTag.equals("tzttradezrt_zrq_yysq_code")){
			req = new Req(7001, 1, this, 1);	//期限费率查询
			// The two code-lookup tags share action 7001 and differ only in RefMode: 1 here and 0
			// for the 4086 tag. setTrade_ZRT_QiXianFeiLuChaXun sends that value.
			m_sRefMode = "1";
		}else if (m_sReqTypeWithViewTag.equals("tzttradezrt_zrq_yysq_keyong")){
			req = new Req(406, 1, this, 1);	//信用账户资金查询
		}else if(m_sReqTypeWithViewTag.equals("tzttraderzrq_zxtcsb_code")){
			req = new Req(7001, 1, this, 1);	//期限费率查询
			m_sRefMode = "0";
		}else if(m_sReqTypeWithViewTag.equals("tzttraderzrq_zxtcsb_keyong")){
			req = new Req(7011, 1, this, 1);	//投资证券可预约数量查询
		}else if(m_sReqTypeWithViewTag.equals("tzttradezrt_zrq_yysq_baozhengjin")){
			req = new Req(406, 1, this, 1);	//信用账户资金查询
		}else if(m_sReqTypeWithViewTag.equals("tzttradezrt_zrq_yysq_count")){
			req = new Req(7003, 1, this, 1);	//约定融券
		}else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_zxtcsb_count")){
			req = new Req(7010, 1, this, 1);	//投资证券申报
		}else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_zxtcsb_keyongcode")) {
			req = new Req(7008, 1, this, 1);	//投资证券标的证券查询
		}else if(m_sReqTypeWithViewTag.equals("tzttraderzrq_zqcj_code")) {
			req = new Req(150, 1, this);		//查询用户有效证券类型  查询股东账户
		}else if(m_sReqTypeWithViewTag.equals("tzttraderzrq_zqcj_count")) {
			req = new Req(7005, 1, this);      //证券出借
		}else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_zqcj_keyong")){
			req = new Req(7007, 1, this);	//可出借数量查询
		}
		// IsBg is copied onto the request before sendData; with no matching tag the method ends
		// without a request.
		if (req != null){
			req.IsBg = IsBg;
			req.sendData();
		}

	}
	@Override
	public synchronized void  getData(Req req) throws Exception {
		switch (req.action) {
			case 7001:
				getTrade_ZRT_QiXianFeiLuChaXun(req);
				break;
			case 7009:
				getTrade_ZRT_ZhengQuanShenBaoChaXun(req);
				break;
			case 406:
				getRZRQ_InquireBalance(req);
				break;
			case 7000:
			case 7008:
				getTrade_ZRT_BiaoDiZhengQuanChaXun(req);
				break;
			case 150:
				getStockAccount(req);		//股东账户
				break;
			case 7007:
				getTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(req);    //可出借数量查询
				break;
			case 7011:
				getTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(req);
				break;
			default:
				// An error dialog with id 938 appears only when errorMsg is non-null and
				// non-empty; any other unparsed answer passes on silently.
				if (req.errorMsg != null && !req.errorMsg.equals("")) {
					startDialog(938, "", req.errorMsg, 1);
				}
				break;
		}
		// initData failures are printed and swallowed, so repaint still runs.
		dealAfterGetData(req);
		try {
			initData();
		}
		catch (Exception e) {
			System.out.println("initData Error");
			e.printStackTrace();
		}
		repaint();
	}
	/** 股东账户 */
	private boolean getStockAccount(Req req ) throws Exception {

		// Stores the title as the security name; the StockCode and Price reads change no field.
		m_sStockName = req.Ans.GetString("Title");
		String tempString = req.Ans.GetString("StockCode");
		if(Pub.IsStringEmpty(tempString)){

		}

		req.Ans.GetString("Price");


		// The account grid is replaced only when MaxCount is positive and a Grid string is
		// present; otherwise the previous grid stays. The method returns false only when parsing
		// yields no rows.
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				// The row count for parseDealInfo comes from Req.CharCount with 13 here, while the
				// other parsers pass 10.
				num = Req.CharCount(tempString, 13);
				m_sArrayGuDongAccount = Req.parseDealInfo(tempString, num);
				if(m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > 0){
					String commBatchEntrustInfo = req.Ans.GetString("CommBatchEntrustInfo");	//共用批量委托信息
					String bankMoney = req.Ans.GetString("BankMoney");						//银行资金
					String stockKind = req.Ans.GetString("StockKind");						//业务类型
					String bankVolume = req.Ans.GetString("BankVolume");						//银行股份
				}
				else
					return false;
			}
		}
		return true;
	}

	/** 创新投融资标的证券查询  */
	private boolean getTrade_ZRT_BiaoDiZhengQuanChaXun(Req req) throws Exception {

		// Parses the target-security grid into d.m_pDwRect and collects its code column into
		// m_AyCanDoStockCodeList; both 7000 and 7008 answers come here.
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				num = Req.CharCount(tempString, 10);
				d.m_pDwRect = Req.parseDealInfo(tempString, num);
				m_iStockNameIndex	= req.Ans.GetInt("StockNameIndex");		//证券名称
				m_iStockCodeIndex	= req.Ans.GetInt("StockCodeIndex");
				// Needs at least one data row after header row 0; the code column is checked only
				// against the width of row 0.
				if(d.m_pDwRect != null && d.m_pDwRect.length > 1
						&& m_iStockCodeIndex < d.m_pDwRect[0].length){
					// Example: a grid of a header plus three rows adds rows 1, 2 and 3, so three
					// codes join the end of the list.
					for(int i = 1; i < d.m_pDwRect.length; i ++){
						m_AyCanDoStockCodeList.add(d.m_pDwRect[i][m_iStockCodeIndex]);
					}
				}
			}
		}
		return true;
	}


	/** 投融资证券可预约数量查询 */
	private boolean getTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(Req req) throws Exception {

		// Unlike the other parsers, this one parses the grid whatever MaxCount holds, as long as a
		// Grid string exists. The quantity comes from the Answerno field, not from the grid.
		req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			int num = Req.CharCount(tempString, 10);
			d.m_pDwRect = Req.parseDealInfo(tempString, num);
			m_sUsableCount    = req.Ans.GetString("Answerno");			//可用数量
		}
		return true;
	}

	/** 创新投融资证券申报交易数查询  */
	private boolean getTrade_ZRT_ZhengQuanShenBaoChaXun(Req req) throws Exception {

		// Stores the grid and its rate and name column positions; the market column is not read
		// here.
		int num = req.Ans.GetInt("MaxCount");
		if (num > 0) {
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null) {
				num = Req.CharCount(tempString, 10);
				d.m_pDwRect = Req.parseDealInfo(tempString, num);
				m_iStdRateIndex	= req.Ans.GetInt("StdRateIndex");		//标准折算率
				m_iRateIndex		= req.Ans.GetInt("RateIndex");			//实际折算率
				m_iStockNameIndex 	= req.Ans.GetInt("StockNameIndex");
			}
		}
		return true;
	}


	/** 投融资信用账户资金查询 */
	private boolean getRZRQ_InquireBalance(Req req)
			throws Exception {
		// Parses the credit-balance grid and keeps only column CreditBalanceIndex of the last row,
		// as m_sUsablePrice.
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			int nDwRectLen = Req.CharCount(tempString, 10);
			d.m_pDwRect = Req.parseDealInfo(tempString, nDwRectLen);

			int ZJKYIndex 			= req.Ans.GetInt("CreditBalanceIndex",-1);					//资金可用数量
			// The index is checked against row 1 but read from the last row. Example: with 3 rows
			// and index 4, row 1 must have at least 5 columns, and the value comes from row 2,
			// column 4.
			if (ZJKYIndex > -1 && d.m_pDwRect != null && d.m_pDwRect.length > 1
					&& ZJKYIndex < d.m_pDwRect[1].length){
				m_sUsablePrice 	= d.m_pDwRect[d.m_pDwRect.length -1][ZJKYIndex];			//可用资金
			}
		}
		return true;
	}

	/** 创新投融资期限费率查询  */
	private boolean getTrade_ZRT_QiXianFeiLuChaXun(Req req) throws Exception {

		req.Ans.GetInt("MaxCount");
		// Stores the term-rate grid in m_sShuJv with header row 0. Row 1 is the first term, and
		// the spinner listener shows row p + 1 for spinner position p.
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			int num = Req.CharCount(tempString, 10);
			m_sShuJv = Req.parseDealInfo(tempString, num);
			m_iStdRateIndex    	= req.Ans.GetInt("StdRateIndex");				//标准年利率
			m_iRateIndex 		= req.Ans.GetInt("RateIndex");				//年利率
			m_iStockNameIndex 	= req.Ans.GetInt("StockNameIndex");			//股票名字
			int tempMarketIndex  = req.Ans.GetInt("MarketIndex",-1);				//市场代码Market
			// The market is taken from row 1 only, so it stays the same whatever term is chosen
			// later; a missing or out-of-range MarketIndex leaves the older value.
			if (m_sShuJv != null && m_sShuJv.length > 1 && tempMarketIndex > -1 && tempMarketIndex < m_sShuJv[0].length){
				m_sMarket		= m_sShuJv[1][tempMarketIndex];
			}
		}
		return true;
	}


	/** 重载函数 */
	@Override
	public byte[] setData(Req req) throws Exception {

		// Each setter writes the request fields into req through addFunction and SetString and
		// returns null, so the returned array is null for every action, including unlisted ones.
		byte[] reqData = null;
		switch (req.action) {
			case 7001:
				reqData = setTrade_ZRT_QiXianFeiLuChaXun(req);
				break;
			case 7009:
				reqData = setTrade_ZRT_ZhengQuanShenBaoChaXun(req);
				break;
			case 406:
				reqData = setRZRQ_InquireBalance(req);
				break;
			case 7000:
			case 7008:
				reqData = setTrade_ZRT_BiaoDiZhengQuanChaXun(req);
				break;
			case 150:
				reqData = setStockAccount(req); 			   //查询用户有效证券类型（股东账户）
				break;
			case 7003:
				reqData = setTrade_ZRT_YueDinRongQuan(req);
				break;
			case 7005:
				reqData = setTrade_ZRT_ZhengQuanChuJie(req);
				break;
			case 7007:
				reqData = setTrade_ZRT_KeChuJieShuLiangChaXun(req);
				break;
			case 7010:
				reqData = setTrade_ZRT_TouCunZhengQuanShenBao(req);
				break;
			case 7011:
				reqData = setTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(req);
				break;
		}

		return reqData;
	}

	/** 查询用户有效证券类型（股东账户） */
	private byte[] setStockAccount(Req req) throws Exception {

		// Queries shareholder accounts for the current code, first 100 entries. On an error it
		// prints the trace, and the request keeps the fields set before the failure.
		try {
			req.addFunction();
			req.SetString("startpos", "0");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sCurStockCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	//转融券出借
	private byte[] setTrade_ZRT_ZhengQuanChuJie(Req req) throws Exception{
		// EnTermCode joins the code part of every ticked term, each followed by a comma. Example:
		// entries A,x and B,y give x,y, . If no checkbox was ever changed the list is null, the
		// exception is caught and EnTermCode stays empty.
		String enTermCode = "";
		try {
			for(int i = 0; i < m_sListQiXianVaule.size(); i++)
			{
				String[] arrValue = Pub.split(m_sListQiXianVaule.get(i), ",");
				enTermCode += arrValue[1] + ",";
			}

		} catch (Exception e) {
			enTermCode = "";
		}

		String termCode = "";
		try {
			// TermCode is the code of the spinner's chosen entry; an out-of-range selection or a
			// null list leaves it empty.
			String[] arrValue = Pub.split(m_sListQiXianVaule.get(m_iSpinnerSelect), ",");
			termCode = arrValue[1];
		}catch(Exception e){
			
		}

		try {
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);											//账号
			req.SetString("StockCode", m_sCurStockCode);																//证券代码
			// Uses the first row of the shareholder-account grid (150 answers carry no header),
			// with column 1 sent as the account type and column 0 as the account. This needs a
			// 150 response first. If the grid is missing, the exception is only printed and the
			// request still goes out with the fields set so far.
			req.SetString("WtAccountType", m_sArrayGuDongAccount[0][1]);
			req.SetString("WtAccount", m_sArrayGuDongAccount[0][0]);												//股东账号
			req.SetString("TermCode",termCode);                       												//期限 -当前
			req.SetString("EnTermCode",enTermCode);
			req.SetString("Volume",m_sVolumeCount);																	//委托数量

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/** 可出借数量查询 */
	private byte[] setTrade_ZRT_KeChuJieShuLiangChaXun(Req req) throws Exception{
		// Queries the lendable quantity for the current code under row 0 of the account grid.
		// Without a 150 answer the grid is null, and only the account and code fields get set.
		try {
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);						//账号
			req.SetString("StockCode", m_sCurStockCode);												//证券代码
			req.SetString("WtAccountType", m_sArrayGuDongAccount[0][1]);
			req.SetString("WtAccount", m_sArrayGuDongAccount[0][0]);									//股东账号
			req.SetString("StartPos","0");
			req.SetString("MaxCount", "100");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/** 创新投融资标的证券查询 */
	private byte[] setTrade_ZRT_BiaoDiZhengQuanChaXun(Req req) throws Exception {

		// Asks for up to 1000 target securities filtered by the current code, more than the 100
		// used by the other queries.
		try {
			req.addFunction();
			req.SetString("StockCode", m_sCurStockCode);
			req.SetString("StartPos","0");
			req.SetString("MaxCount", "1000");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 投融资证券申报 */
	private byte[] setTrade_ZRT_TouCunZhengQuanShenBao(Req req) throws Exception {

		// Declares position using the market from the 7001 answer and the term code at
		// m_iSpinnerSelect. If the term array is null or the index is too large, the exception is
		// printed and Volume is never set.
		try {
			req.addFunction();
			req.SetString("StockCode",m_sCurStockCode);						//证券代码
			req.SetString("WtAccountType",m_sMarket);
			req.SetString("TermCode",m_sArrayQiXianType[m_iSpinnerSelect]);	//期限
			req.SetString("Volume", m_sVolumeCount);										//委托数量

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/** 约定融券 */
	private byte[] setTrade_ZRT_YueDinRongQuan(Req req) throws Exception {

		// Sets the same fields as the 4086 declaration, but is sent under action 7003 from page
		// 4082.
		try {
			req.addFunction();
			req.SetString("StockCode", m_sCurStockCode);													//证券代码
			req.SetString("WtAccountType",m_sMarket);														//市场
			req.SetString("TermCode", m_sArrayQiXianType[m_iSpinnerSelect]);
			req.SetString("Volume", m_sVolumeCount);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 投融资可预约证券数量查询 */
	private byte[] setTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(Req req) throws Exception {

		// Needs the term array and m_sMarket from the code lookup; the quantity answer comes back
		// as action 7011.
		try {
			req.addFunction();
			req.SetString("StockCode", m_sCurStockCode);
			req.SetString("TermCode", m_sArrayQiXianType[m_iSpinnerSelect]);
			req.SetString("WtAccountType",m_sMarket);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/** 创新投融资证券申报查询 */
	private byte[] setTrade_ZRT_ZhengQuanShenBaoChaXun(Req req) throws Exception {

		// Lists declarations with no filter beyond the paging fields.
		try {
			req.addFunction();
			req.SetString("StartPos","0");
			req.SetString("MaxCount", "100");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 投融资资金查询 */
	private byte[] setRZRQ_InquireBalance(Req req)
			throws Exception {
		// Uses the credit account rather than the account the lending requests send, and logs
		// failures through TztLog.
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos","0");
			req.SetString("MaxCount", "100");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 期限费率查询 */
	private byte[] setTrade_ZRT_QiXianFeiLuChaXun(Req req) throws Exception {

		// Sends the current code and m_sRefMode, which createReq sets just before building the
		// 7001 request, so the lookup tag decides the mode.
		try {
			req.addFunction();
			req.SetString("StockCode", m_sCurStockCode);
			req.SetString("direction","1");
			req.SetString("StartPos","0");
			req.SetString("MaxCount", "100");
			req.SetString("RefMode",m_sRefMode);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//当数据获取成功后调用此方法
	public void doDealAfterGetData(int nAction){
		// Runs the page follow-up for a finished answer and chains requests. On 4082 the 7001
		// lookup fills the name and rates, then asks 406 for funds. On 4086 it fills them, then
		// asks 7011 for the quantity, and 7011 in turn asks 406 for the margin.
		if(nAction == 7001){
			switch (d.m_nPageType) {
				// Name and both rates come from row 1, the first term, before any spinner choice;
				// the keyong trigger follows even when those columns are missing.
				case 4082:
					// 证券名称
					if(m_sShuJv != null && m_sShuJv.length > 1 && m_iStockNameIndex > -1 && m_iStockNameIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_name"), 2, m_sShuJv[1][m_iStockNameIndex]);

					// 标准折算率
					if(m_sShuJv != null && m_sShuJv.length > 1 && m_iStdRateIndex > -1 && m_iStdRateIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_zhanyong"), 2, m_sShuJv[1][m_iStdRateIndex]);
						// 实际折算率
					if(m_sShuJv != null && m_sShuJv.length > 1 && m_iRateIndex > -1 && m_iRateIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_shiyong"), 2, m_sShuJv[1][m_iRateIndex]);
						//可预约数量
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_keyong"), 1, "");
					break;
				case 4086:
					// 证券名称
					if(m_sShuJv != null && m_sShuJv.length > 1 && m_iStockNameIndex > -1 && m_iStockNameIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_name"), 2, m_sShuJv[1][m_iStockNameIndex]);

					// 标准折算率
					if(m_sShuJv != null && m_sShuJv.length > 1 && m_iStdRateIndex > -1 && m_iStdRateIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_zhanyong"), 2, m_sShuJv[1][m_iStdRateIndex]);
						// 实际折算率
					if(m_sShuJv != null && m_sShuJv.length > 1 && m_iRateIndex > -1 && m_iRateIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_shiyong"), 2, m_sShuJv[1][m_iRateIndex]);
						//可预约数量
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyong"), 1, "");
					break;
				default:
					break;
			}
		}else if(nAction == 406){
			// The same balance goes to the amount field on 4082 and to the margin field on 4086.
			switch (d.m_nPageType) {
				case 4082:
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_keyong"), 2, m_sUsablePrice);
					break;
				case 4086:
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_baozhengjin"), 2, m_sUsablePrice);
					break;
				default:
					break;
			}
		}else if(nAction == 7011){
			switch (d.m_nPageType) {
				case 4086:
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyong"), 2, m_sUsableCount);
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_baozhengjin"), 1, "");
					break;
				default:
					break;
			}
		}else if(nAction == 7000) {
			// On 12350 the name comes from row 1 of the target grid before the lendable quantity
			// is requested; other pages open the code list dialog.
			switch (d.m_nPageType) {
				case 12350:
					if(d.m_pDwRect != null && d.m_pDwRect.length > 1 && m_iStockNameIndex > -1 && m_iStockNameIndex < d.m_pDwRect[0].length)
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_name"), 2, d.m_pDwRect[1][m_iStockNameIndex]);
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"), 1, "");
					break;
				default:
					showDialogWithCanDoFund("可用证券");
					break;
			}
		}else if(nAction == 7007){
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"), 2, m_sUsableCount);
		}else if(nAction == 7008){
			showDialogWithCanDoFund("可用证券");
		}else if(nAction == 150){
			// On 12350 the account answer fills the name and then requests the lendable quantity,
			// so 7007 runs with the account grid just stored.
			switch (d.m_nPageType) {
				case 12350:
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_name"), 2, m_sStockName);
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"), 1, "");
					break;
				default:
					break;
			}
		}else if (m_sReqTypeWithViewTag.equals("")){
			// Reached when the action matches none of the cases above and the tag is empty. It
			// blanks every tagged field of all four pages; findViewWithTag gives null for tags the
			// page lacks, and DoThingWithViewTag ignores a null view.
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_code"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_name"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_zhanyong"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_shiyong"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_count"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_keyong"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_code"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_name"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_count"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_code"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_name"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_zhanyong"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_shiyong"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyong"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_count"), 2, "");
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_baozhengjin"), 2, "");
		}else if (!m_sReqTypeWithViewTag.equals("")){
			if (m_sReqTypeWithViewTag.equals("")){
			}else if (m_sReqTypeWithViewTag.equals("")){
			}else if (m_sReqTypeWithViewTag.equals("")){

			}else if (m_sReqTypeWithViewTag.equals("")){
			}
		}
	}

	//调出证券加载数据
	public void selectdialog(int nKeyCode) {
		// Writes the code at position nKeyCode of m_AyCanDoStockCodeList into the target-code
		// field. selectDealDialog writes to the security-code field instead and checks the range
		// first.
		DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyongcode"), 2, m_AyCanDoStockCodeList.get(nKeyCode));
	}

	/** 重载函数  */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// 选择股票代码
		if(nAction == 936)
		{
			// 936 is the id of the code list dialog from showDialogWithCanDoFund, so nKeyCode is
			// the chosen row.
			selectDealDialog(nKeyCode);
			return;
		}
		else if (nAction == 941)
		{
			// 941 is the id this class uses for its warning prompts, which need no action.
			return;
		}
		// 确认后发送对应页面的请求
		if(nKeyCode == 23) {
			// GoToTrade opens its confirmation with the page type as the dialog id, so nAction
			// names the page whose order request is fired here.
			switch (nAction) {
			case 4082:
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_count"), 1, "");
				break;
			case 4086:
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_count"), 1, "");
				break;
			case 12350:
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_count"), 1, "");
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Positions at or past the end of the list are ignored.
	 */
	public void selectDealDialog(int nKeyCode)
	{
		if(null != m_AyCanDoStockCodeList && m_AyCanDoStockCodeList.size() > nKeyCode)
		{
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_code"), 2, m_AyCanDoStockCodeList.get(nKeyCode));
		}
	}

	/**
	 * Copies the list into an array in order and opens the selection dialog with id 936; an empty
	 * list shows nothing. A null prompt becomes empty, so the title is just the prefix.
	 */
	private void showDialogWithCanDoFund(String promt)
	{

		if(promt == null)promt = "";
		if(null != m_AyCanDoStockCodeList && m_AyCanDoStockCodeList.size() > 0)
		{
			String[] pArray = new String[m_AyCanDoStockCodeList.size()];
			for(int i = 0; i < m_AyCanDoStockCodeList.size(); i++)
			{
				pArray[i] = m_AyCanDoStockCodeList.get(i);
			}
			new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
			resetDialog();
		}
		else {
			return;
		}
	}

	/**
	 * Runs the base step, then createReq with the current tag. That tag is normally empty between
	 * triggers, and then no request is built.
	 */
	public void createBackReq(boolean IsBg){
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void onbtnClicked(Button button){
		switch(button.m_nAcrion){
			case 1104:
				// 期限费率查询
				if(d.m_nPageType == 4083){
					// On 4083 the button stores the code, business type and term as parameters and
					// switches to page 4090 instead of placing an order; every other page goes to
					// GoToTrade.
					String tempYeWuLeiBie = m_sArrayYeWuLeiBie[((tztSpinner) findViewWithTag("tzttradezrt_zrq_flcx_ywlb")).getSelectedItemPosition()];
					String tempQiXianType = m_sArrayQiXianType[((tztSpinner) findViewWithTag("tzttradezrt_zrq_flcx_qx")).getSelectedItemPosition()];
					// Each array is indexed with the selected position of its own spinner.
					if(tempYeWuLeiBie.equals("&"))
						tempYeWuLeiBie = "";
					// An entry code of & is stored as an empty parameter, for both lists.
					if(tempQiXianType.equals("&"))
						tempQiXianType = "";
					Pub.SetParam("PARAM_ZRT_STOCKCODESETTING", TztDealSysView.getText(this,"tzttradezrt_zrq_flcx_code"));	// 股票代码
					Pub.SetParam("PARAM_ZRT_YEWUSETTING", tempYeWuLeiBie);	// 业务类别
					Pub.SetParam("PARAM_ZRT_QIXIANSETTING",tempQiXianType);	// 期限
					ChangePage(4090, true);
				}else
					GoToTrade();
				break;
			case 1112:
				switch(d.m_nPageType){
					case 4082:	// 转融券交易申请
						// Clear resets the shared spinner position and blanks the page's fields;
						// it does not touch m_sCurStockCode or the other stored answers.
						m_iSpinnerSelect = 0;
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_code"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_name"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_zhanyong"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_shiyong"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_count"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_keyong"), 2, "");
						break;
					case 4083:	// 期限费率查询
						m_iSpinnerSelect = 0;
						// On 4083 the two spinners are rebuilt from configuration, which also
						// reselects their first entries.
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_ywlb"), 1, "");
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_qx"), 1, "");
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_code"), 2, "");
						break;
					case 4086:
						m_iSpinnerSelect = 0;
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_code"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_name"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_zhanyong"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_shiyong"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyong"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_count"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_baozhengjin"), 2, "");
						break;
					case 12350:
						m_iSpinnerSelect = 0;
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_code"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_name"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"), 2, "");
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_count"), 2, "");
						break;
					default:
						break;
				}
				break;
			default:
				super.onbtnClicked(button);
				break;
		}
	}

	public void GoToTrade()
	{
		// m_sCurStockCode is shared by every code field and set by the text watcher, so this check
		// covers whichever page is shown.
		if(Pub.IsStringEmpty(m_sCurStockCode))
		{
			startDialog(941, "温馨提示", "请输入产品代码!", 3);
		}
		else
		{
			// View中的值
			String strCode 			= "";
			String strName 			= "";
			String strJJJinELable 		= "";					//编辑框的提示
			String strCount         = "";                  //数量

			// Each page reads its own code, name and count fields. The code must pass IsNumLetter
			// and the count IsFloatFormat, or a 941 prompt names the missing input and nothing is
			// confirmed. Other page types skip all checks and confirm with empty labels.
			switch(d.m_nPageType){
				case 4082:	// 转融券交易申请
					strCode			= TztDealSysView.getText(this,"tzttradezrt_zrq_yysq_code");				//证券代码
					strName			= TztDealSysView.getText(this,"tzttradezrt_zrq_yysq_name");				//证券名称
					strCount        = TztDealSysView.getText(this,"tzttradezrt_zrq_yysq_count");                    //交易数量
					strJJJinELable = "证券代码";		//编辑框的提示
					if(!Pub.IsNumLetter(strCode)) {

						startDialog(941, "温馨提示", "请输入" +strJJJinELable, 3);
						return;
					}
					strJJJinELable = "预约数量";
					if(!Pub.IsFloatFormat(strCount, true)) {
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					break;
				case 4086:
					strCode			= TztDealSysView.getText(this,"tzttraderzrq_zxtcsb_code");				//证券代码
					strName			= TztDealSysView.getText(this,"tzttraderzrq_zxtcsb_name");				//证券名称
					strCount        = TztDealSysView.getText(this,"tzttraderzrq_zxtcsb_count");                    //交易数量
					strJJJinELable = "证券代码";		//编辑框的提示
					if(!Pub.IsNumLetter(strCode)) {

						startDialog(941, "温馨提示", "请输入" +strJJJinELable, 3);
						return;
					}
					strJJJinELable = "预约数量";
					if(!Pub.IsFloatFormat(strCount, true)) {
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					break;
				case 12350:			//证券出借
					strCode			= TztDealSysView.getText(this,"tzttraderzrq_zqcj_code");				//证券代码
					strName			= TztDealSysView.getText(this,"tzttraderzrq_zqcj_name");				//证券名称
					strCount        = TztDealSysView.getText(this,"tzttraderzrq_zqcj_count");                    //交易数量
					strJJJinELable = "证券代码";		//编辑框的提示
					if(!Pub.IsNumLetter(strCode)) {

						startDialog(941, "温馨提示", "请输入" +strJJJinELable, 3);
						return;
					}
					strJJJinELable = "融出数量";
					if(!Pub.IsFloatFormat(strCount, true)) {
						startDialog(941, "温馨提示", "请输入" + strJJJinELable, 3);
						return;
					}
					break;
				default:
					break;
			}

			String valueString = "";
			//构造确认字符串
			valueString = "证券代码:"+strCode+"\r\n证券名称:"+ strName+"\r\n"+ strJJJinELable +":"+strCount+"\r\n"+"是否同意发出该笔委托?";
			// The count is saved for the order setters only here, before the confirmation opens,
			// so the value sent is the one shown in this dialog.
			if(!Pub.IsStringEmpty(strCount)){
				m_sVolumeCount = strCount;
			}
			// The dialog id is the page type, which DealDialogAction uses to pick the order tag.
			startDialog(d.m_nPageType, "", valueString, 0);
		}
	}

	/**
	 * Rebuilds the whole view. It removes the children, adds the top label if one exists and lets
	 * TztDealSysView create the page's tagged views; only then does it bind them, since binding
	 * looks views up by tag.
	 */
	public void onInit()
	{
		removeAllViews();

		if(!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		if(m_TopLabelTextView != null)
		{
			addView(m_TopLabelTextView);
		}
		TztDealSysView.OnInitView(this,"",d.m_nPageType,record);

		setDoSomeThingWithPageType();

		setToolBar();
	}

	/**
	 * For each page, nDoType 1 fills spinners from configuration and nDoType 3 binds listeners and
	 * length limits.
	 */
	private void setDoSomeThingWithPageType()
	{
		switch(d.m_nPageType){
			case 4082:	// 转融券交易申请
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_code"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_qixian"), 1, "");
				// On 4082 a code stored by the 4083 search button is put into the code field.
				String tempStr = Pub.GetParam("PARAM_ZRT_STOCKCODESETTING", true);
				if(!Pub.IsStringEmpty(tempStr))
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_code"), 2, tempStr);
				break;
			case 4083:	// 期限费率查询
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_ywlb"), 1, "");
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_qx"), 1, "");
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_code"), 3, "");
				break;
			case 4086:
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_code"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_qixian"), 1, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyongcode"), 3, "");
				break;
			case 12350:
				// The term spinner gets an empty adapter first. The checkbox listener later
				// refills that same adapter, which it reads back with getAdapter.
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_mrqixian"), 1, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_code"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian3"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian7"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian14"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian28"), 3, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian182"), 3, "");
				break;
			default:
				break;
		}
	}

	/**
	 * A PARAM_TITLE parameter wins; otherwise each of the four page types gets a fixed title, and
	 * other types keep whatever was read.
	 */
	public void setTitle(){
		d.m_sTitle=Pub.GetParam("PARAM_TITLE",true);
		if(Pub.IsStringEmpty(d.m_sTitle)){
			switch(d.m_nPageType){
				case 4082:	// 转融券交易申请
					d.m_sTitle="转融券预约申请";
					break;
				case 4083:	// 期限费率查询
					d.m_sTitle="转融券预约期限费率查询";
					break;
				case 4086:		//投融资证券申报
					d.m_sTitle="专项头寸证券申报";
					break;
				case 12350:
					d.m_sTitle="证券出借";
					break;
				default:
					break;
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle(){
		setTitle(d.m_sTitle,"","");
	}

	/**
	 * Every edit copies the full text into m_sCurStockCode. At 6 characters, the most the length
	 * filter allows, the code is checked on pages that need it, the keyboard closes and the
	 * field's nDoType 1 branch starts the lookup. A rejected code returns before RefreshLayout.
	 */
	private void SetTextChange( final EditText editText ){
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				m_sCurStockCode = editText.getText().toString();
				if(m_sCurStockCode.length() >= 6){
					if(Pub.IsNeedFilterQuest(d.m_nPageType) && !Pub.IsFundCode(editText.getText().toString(), false))
					{
						startDialog(941, "温馨提示", "请输入正确的青岚产品代码!", 1);
						return;
					}
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editText, 1, "");
				}
				RefreshLayout();
			}
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * nDoType 处理类型 1 发请求或初始化控件 2 设置显示内容 3 绑定事件
	 * setValue 默认填充内容
	 */
	public void DoThingWithViewTag(View view, int nDoType, String setValue){
		// Dispatches on the view's tag: nDoType 1 starts a request or fills a spinner, 2 sets the
		// field text to setValue, and 3 binds listeners. A null view or an empty tag returns at
		// once, and a type that a tag does not handle does nothing.
		if(view == null) return;
		String viewTag = (String)view.getTag();
		if(Pub.IsStringEmpty(viewTag)) return;

		if(viewTag.equals("tzttradezrt_zrq_yysq_code")) {  //证券代码
			if (nDoType == 1) {
				// Lookups fire only once the shared code has 6 characters.
				if (Pub.IsStringEmpty(m_sCurStockCode) || m_sCurStockCode.length() < 6)
					return;
				else {
					// The tag must be set before createReq reads it and blanked afterwards, so a
					// later createBackReq does not repeat this request.
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if (nDoType == 2) {
				TztDealSysView.setText(this, viewTag, setValue);
			}
			else if (nDoType == 3) {	// 做事件绑定
				// Code fields are capped at 6 characters and get the text watcher and the key mode
				// from SetDefalutKeyMode; binding twice would add a second watcher.
				if (view instanceof EditText) {
					EditText tempEditText = (EditText) view;
					//限制长度
					tempEditText.setFilters(new InputFilter[]{
							new InputFilter.LengthFilter(6)
					});
					SetTextChange(tempEditText);
					SetDefalutKeyMode(true, tempEditText);
				}
			}
		}
		else if(viewTag.equals("tzttradezrt_zrq_yysq_name")){//证券名称
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttradezrt_zrq_yysq_qixian")) {  //期限
			// The configuration value is split on | into entries of the form label,code. Labels go
			// to the adapter and codes to m_sArrayQiXianType at the same index. Example:
			// L1,c1|L2,c2 gives labels [L1, L2] and codes [c1, c2]. An entry without a comma makes
			// the [1] access throw.
			if (nDoType == 1) {
				//期限
				String[] strdata = Pub.split(TztDealSysView.getMapValue("tzttradezrt_zrq_yysqhyqx"), "|");
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_sArrayQiXianType = new String[strdata.length];
				for (int i = 0; i < strdata.length; i++) {
					arrayAdapter.add(Pub.split(strdata[i], ",")[0]);
					m_sArrayQiXianType[i] = Pub.split(strdata[i], ",")[1];
				}
				((tztSpinner) view).setAdapter(arrayAdapter);
				((tztSpinner) view).setSelection(0);
				((tztSpinner) view).setOnItemSelectedListener(pSpinnerItemSelLis);
			}
		}
		else if(viewTag.equals("tzttradezrt_zrq_yysq_zhanyong")){ 	//标准折算率
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttradezrt_zrq_yysq_shiyong")){ //实际折算率
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttradezrt_zrq_yysq_count")){
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";

			}
			else if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttradezrt_zrq_yysq_keyong")){ //资金可用余额
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttraderzrq_zxtcsb_keyongcode")){
			if(nDoType == 1){
				// Clicking the target-code field reuses the list when it already holds codes. Only
				// an empty list triggers the 7008 query, and doDealAfterGetData opens the dialog
				// for its answer.
				if(m_AyCanDoStockCodeList != null && m_AyCanDoStockCodeList.size() > 0){
					showDialogWithCanDoFund("可用证券");
				}
				else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}else if(nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);	// 标的证券代码
			else if(nDoType == 3)
				view.setOnClickListener(pViewClkLis);		// 点击时选择可用证券
		}
		else if(viewTag.equals("tzttraderzrq_zxtcsb_code")){	//证券代码
			if (nDoType == 1){
				if (Pub.IsStringEmpty(m_sCurStockCode) || m_sCurStockCode.length()< 6 )
					return;
				else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
			else if (nDoType == 3) {	// 做事件绑定
				if (view instanceof EditText) {
					EditText tempEditText = (EditText) view;
					//限制长度
					tempEditText.setFilters(new InputFilter[]{
							new InputFilter.LengthFilter(6)
					});
					SetTextChange(tempEditText);
					SetDefalutKeyMode(true, tempEditText);
				}
			}
		}
		else if(viewTag.equals("tzttraderzrq_zxtcsb_name")){//证券名称
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttraderzrq_zxtcsb_qixian")){//期限
			if (nDoType == 1){
				//期限
				String[] strdata = Pub.split(TztDealSysView.getMapValue("tzttraderzrq_zxtcsb_yysqhyqx"), "|");
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_sArrayQiXianType = new String[strdata.length];
				for (int i = 0; i < strdata.length; i++) {
					arrayAdapter.add(Pub.split(strdata[i], ",")[0]);
					m_sArrayQiXianType[i] = Pub.split(strdata[i], ",")[1];
				}
				((tztSpinner) view).setAdapter(arrayAdapter);
				((tztSpinner) view).setSelection(0);
				((tztSpinner) view).setOnItemSelectedListener(pSpinnerItemSelLis);
			}
		}
		else if(viewTag.equals("tzttraderzrq_zxtcsb_zhanyong")){ //标准折算率
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttraderzrq_zxtcsb_shiyong")){//实际折算率
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttraderzrq_zxtcsb_keyong")){ //可用数量
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if (nDoType == 2){
				TztDealSysView.setText(this, viewTag, setValue);
			}
		}
		else if (viewTag.equals("tzttraderzrq_zxtcsb_count")){
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttradezrt_zrq_yysq_baozhengjin")){ //可用保证金
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttradezrt_zrq_flcx_ywlb")) {  //业务类别
			// Business types use the same label,code format and fill m_sArrayYeWuLeiBie.
			if (nDoType == 1){
				String[] strdata = Pub.split(TztDealSysView.getMapValue("tzttradezrt_zrq_flcx_ywlbtype"), "|");
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_sArrayYeWuLeiBie = new String[strdata.length];
				for (int i = 0; i < strdata.length; i++) {
					arrayAdapter.add(Pub.split(strdata[i], ",")[0]);
					m_sArrayYeWuLeiBie[i] = Pub.split(strdata[i], ",")[1];
				}
				((tztSpinner) view).setAdapter(arrayAdapter);
				((tztSpinner) view).setSelection(0);
				((tztSpinner) view).setOnItemSelectedListener(pSpinnerItemSelLis);
			}
		}
		else if(viewTag.equals("tzttradezrt_zrq_flcx_qx")) {  //期限
			if (nDoType == 1){
				//期限
				String[] strdata = Pub.split(TztDealSysView.getMapValue("tzttradezrt_zrq_flcx_yysqhyqx"), "|");
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_sArrayQiXianType = new String[strdata.length];
				for (int i = 0; i < strdata.length; i++) {
					arrayAdapter.add(Pub.split(strdata[i], ",")[0]);
					m_sArrayQiXianType[i] = Pub.split(strdata[i], ",")[1];
				}
				((tztSpinner) view).setAdapter(arrayAdapter);
				((tztSpinner) view).setSelection(0);
				((tztSpinner) view).setOnItemSelectedListener(pSpinnerItemSelLis);
			}
		}
		else if(viewTag.equals("tzttradezrt_zrq_flcx_code")) {	//证券代码
			// This tag has no nDoType 1 branch, so reaching 6 characters on page 4083 sends no
			// lookup; only the search button reads the code.
			if(nDoType == 2)  TztDealSysView.setText(this,viewTag,setValue);
			else if (nDoType == 3){									// 做事件绑定
				if (view instanceof EditText){
					EditText tempEditText 	= (EditText) view;
					//限制长度
					tempEditText.setFilters(new InputFilter[] {
							new InputFilter.LengthFilter(6)
					});
					SetTextChange(tempEditText);
					SetDefalutKeyMode(true, tempEditText);
			}
			}
		}
		else if(viewTag.equals("tzttraderzrq_zqcj_code")){
			if (nDoType == 1){
				if (Pub.IsStringEmpty(m_sCurStockCode) || m_sCurStockCode.length() < 6)
					return;
				else {
					m_sReqTypeWithViewTag = viewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
			else if (nDoType == 3) {	// 做事件绑定
				if (view instanceof EditText) {
					EditText tempEditText = (EditText) view;
					//限制长度
					tempEditText.setFilters(new InputFilter[]{
							new InputFilter.LengthFilter(6)
					});
					SetTextChange(tempEditText);
					SetDefalutKeyMode(true, tempEditText);
				}
			}
		}
		else if(viewTag.equals("tzttraderzrq_zqcj_name")){//证券名称
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if(viewTag.equals("tzttraderzrq_zqcj_qixian3")){   //3天
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
			else if(nDoType == 3){
				// The checkbox id is set to the term's position, 0 to 4, in the term list, and the
				// checkbox listener uses it as an index; setId replaces any id the view had.
				if (view instanceof CheckBox) {
					((CheckBox) view).setId(0);
					((CheckBox) view).setOnCheckedChangeListener(m_lCheckBoxListener);
				}
			}
		}
		else if(viewTag.equals("tzttraderzrq_zqcj_qixian7")){   //7天
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
			else if(nDoType == 3){
				if (view instanceof CheckBox) {
					((CheckBox) view).setId(1);
					((CheckBox) view).setOnCheckedChangeListener(m_lCheckBoxListener);
				}
			}
		}
		else if(viewTag.equals("tzttraderzrq_zqcj_qixian14")){   //14天
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
			else if(nDoType == 3){
				if (view instanceof CheckBox) {
					((CheckBox) view).setId(2);
					((CheckBox) view).setOnCheckedChangeListener(m_lCheckBoxListener);
				}
			}
		}
		else if(viewTag.equals("tzttraderzrq_zqcj_qixian28")){ //28天
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
			else if(nDoType == 3){
				if (view instanceof CheckBox) {
					((CheckBox) view).setId(3);
					((CheckBox) view).setOnCheckedChangeListener(m_lCheckBoxListener);
				}
			}
		}
		else if (viewTag.equals("tzttraderzrq_zqcj_qixian182")){//182天
			if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
			else if(nDoType == 3){
				if (view instanceof CheckBox) {
					((CheckBox) view).setId(4);
					((CheckBox) view).setOnCheckedChangeListener(m_lCheckBoxListener);

				}
			}
		}
		else if(viewTag.equals("tzttraderzrq_zqcj_mrqixian")){	//期限
			if (nDoType == 1){						//期限
				// Starts empty; the list is filled only when a term checkbox changes.
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Rc.m_pActivity,
						android.R.layout.simple_spinner_item);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				((tztSpinner) view).setAdapter(arrayAdapter);
				((tztSpinner) view).setSelection(0);
				((tztSpinner) view).setOnItemSelectedListener(pSpinnerItemSelLis);
			}
			else if (nDoType == 3){
				// Refills the adapter created by nDoType 1 with the labels of the ticked terms.
				// m_sListQiXianVaule must be non-null, which the checkbox listener ensures before
				// calling this.
				ArrayAdapter<String> arrayAdapter = (ArrayAdapter<String>) ((tztSpinner) view).getAdapter();
				arrayAdapter.clear();

				for (int i = 0; i < m_sListQiXianVaule.size(); i++)    //根据复选框的选择，填充数据。
				{
					arrayAdapter.add(Pub.split(m_sListQiXianVaule.get(i), ",")[0]);
				}

				((tztSpinner) view).setAdapter(arrayAdapter);
			}
		}
		else if(viewTag.equals("tzttraderzrq_zqcj_keyong")){ //可用数量
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
		else if (viewTag.equals("tzttraderzrq_zqcj_count")){//交易数量
			if (nDoType == 1){
				m_sReqTypeWithViewTag = viewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";

			}
			else if (nDoType == 2)
				TztDealSysView.setText(this, viewTag, setValue);
		}
	}

	/**
	 * Every page type uses the same toolbar key and count.
	 */
	public void setToolBar(){
		int m_nPageType = d.m_nPageType;
		String temp="";
		temp="traderzrqqxflcx";
		TztDealSysView.OnInitToolBar(this, temp, 9);
	}

	/**
	 * If a request was in flight, sendData is called first; an empty message then ends the method.
	 * A negative error number clears all stored trade data and shows dialog 938; other numbers go
	 * to showErrorMessage with the reconnect mode.
	 */
	public void SetReqErrorMsg(final String ErrorMsg, final int ReconnectMode, Req req)
	{
		if(m_bHaveSending)sendData(false, true, 100);
		if(Pub.IsStringEmpty(ErrorMsg)) return;

		if(req.errorNo < 0){
			ClearTradeData(2, req.errorNo, req.action);
			startDialog(938, "", ErrorMsg, 3);
		}else{
			showErrorMessage(ErrorMsg, ReconnectMode);
		}
	}

	// 重载函数
	@Override
	public boolean ClearTradeData(int j, int errorNo, int errorFun)
	{
		// Resets the quantities, the shared code, the funds, the name and both grids; m_sMarket,
		// the code list, the term arrays and the spinner position are kept. It then runs
		// dealAfterGetData with a blank request and always returns true.
		m_sVolumeCount = "";
		m_sUsableCount = "";

		m_sCurStockCode = "";
		m_sUsablePrice = "";
		m_sStockName = "";
		m_sArrayGuDongAccount = null;
		m_sShuJv = null;
		try{
			// Exceptions from the blank request are dropped, so the reset still reports success.
			Req req = new Req(0,0,null);
			dealAfterGetData(req); //清理界面
		}catch(Exception e){}

		return true;
	}

	/** 重载函数  备份方法  */
	@Override
	public void SetReqStockCode() {}
	@Override
	public void SetReqDwRect(String[][] DwRect, int tempSelect, int selectItemType)
	{}
	@Override
	public void createJyRefreshReq(boolean IsBg) {}

	/** 事件处理 */
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		// Shared by every spinner the class sets up, so pos comes from whichever one changed.
		public void onItemSelected(AdapterView<?> parent,
								   View view, int pos,
								   long id) {

			if(null != parent)
			{
				m_iSpinnerSelect = pos;
				switch(d.m_nPageType){
					// Rates come from grid row pos + 1 because row 0 is the header. Example: pos 2
					// reads row 3, and only when the grid has at least 4 rows.
					case 4082:
						// 标准折算率
						if(m_sShuJv != null && m_sShuJv.length > 0 && m_iSpinnerSelect + 1 < m_sShuJv.length){
							if (m_iStdRateIndex > -1 && m_iStdRateIndex < m_sShuJv[0].length)
								DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_zhanyong"), 2, m_sShuJv[m_iSpinnerSelect + 1][m_iStdRateIndex]);
							// 实际折算率
							if (m_iRateIndex > -1 && m_iRateIndex < m_sShuJv[0].length)
								DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_shiyong"), 2, m_sShuJv[m_iSpinnerSelect + 1][m_iRateIndex]);
						}
						break;
					case 4083:	// 期限费率查询
						// The same position is stored for both the term and the business type,
						// each only within its own array's range.
						if(m_sArrayQiXianType != null && m_iSpinnerSelect < m_sArrayQiXianType.length){
							Pub.SetParam("PARAM_ZRT_QIXIANSETTING", m_sArrayQiXianType[m_iSpinnerSelect]);
						}
						if(m_sArrayYeWuLeiBie != null && m_iSpinnerSelect < m_sArrayYeWuLeiBie.length){
							Pub.SetParam("PARAM_ZRT_YEWUSETTING", m_sArrayYeWuLeiBie[m_iSpinnerSelect]);
						}
						break;
					case 4086:
						// 标准折算率
						if(m_sShuJv != null && m_sShuJv.length > 0 && m_iSpinnerSelect + 1 < m_sShuJv.length){
							if (m_iStdRateIndex > -1 && m_iStdRateIndex < m_sShuJv[0].length)
								DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_zhanyong"), 2, m_sShuJv[m_iSpinnerSelect + 1][m_iStdRateIndex]);
							// 实际折算率
							if (m_iRateIndex > -1 && m_iRateIndex < m_sShuJv[0].length)
								DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_shiyong"), 2, m_sShuJv[m_iSpinnerSelect + 1][m_iRateIndex]);
						}
						break;
					default:
						break;
				}
			}
		}
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Keeps the ticked terms for page 12350 in configuration order, then refills the term spinner.
	 */
	public CompoundButton.OnCheckedChangeListener m_lCheckBoxListener     = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(null == buttonView) return;
			String dateString = TztDealSysView.getMapValue("tzttraderzrq_zqcj_yysqhyqx");		//期限列表
			String[] strdata = Pub.split(dateString, "|");									//分割期限列表
			int index = buttonView.getId();
			// A checkbox id beyond the configured terms is ignored.
			if(null == strdata || index >= strdata.length) return;
			// The slot list is built once, sized to the term list at that moment.
			if(m_sListQiXianVauleGuoLv == null)
			{
				m_sListQiXianVauleGuoLv = new ArrayList<String>();
				for(int i = 0; i < strdata.length; i++)
				{
					m_sListQiXianVauleGuoLv.add("");
				}
			}

			if(isChecked){
				m_sListQiXianVauleGuoLv.set(index, strdata[index]);
			}else {
				m_sListQiXianVauleGuoLv.set(index, "");
			}

			if(m_sListQiXianVaule == null)
			{
				m_sListQiXianVaule = new ArrayList<String>();
			}
			// Rebuilt from the slots in slot order, not click order. Example: ticking id 2 and
			// then id 0 gives the entry for 0 followed by the entry for 2.
			m_sListQiXianVaule.clear();
			for(int i = 0; i < m_sListQiXianVauleGuoLv.size(); i++)
			{
				if(!m_sListQiXianVauleGuoLv.get(i).equals(""))
				{
					m_sListQiXianVaule.add(m_sListQiXianVauleGuoLv.get(i));				//只保留已选中的期限
				}
			}

			// nDoType 3 on the term spinner copies the new labels into its adapter.
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_mrqixian"), 3, "");
		}
	};

}
