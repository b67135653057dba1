/*
 * Runs a bank transfer screen in nine variants: money in, money out and bank balance, each for
 * ordinary, margin and futures accounts, chosen by d.m_nPageType. The constructor copies currency
 * and bank data from record into pBankScInfo and sets the title. onInit then builds the views, and
 * setDoSomeThingWithPageType sends per-tag actions through DoThingWithViewTag, which fills the
 * currency and bank spinners, shows or hides the password and amount rows, and may start a query
 * through createReq. setData dispatches outgoing requests by action to builders that write fields
 * into the Req. Answers come back through getData, whose parsers store amounts, fund accounts and
 * password flags keyed by currency name plus bank name, and doDealAfterGetData then refreshes the
 * affected views. The confirm button validates the inputs and shows a summary dialog tagged with
 * the page type, and DealDialogAction sends the matching transfer or balance request when that
 * dialog is accepted with the center key.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.LinkedList;

/**
 * One layout class serves all nine page types. Every branch below keys off d.m_nPageType or off a
 * view tag made of a prefix (trade_, traderzrq_, tradefutures_) and a page part (bank2sc, sc2bank,
 * bankbalance). Pages 2130, 2131 and 2133 use trade_; 4016, 4017 and 4021 use traderzrq_; 4701,
 * 4702 and 4703 use tradefutures_, in that same inbound, outbound, balance order.
 */
public class TztTradeBankScTransfer extends LayoutBase 
{
	/**
	 * Currency and bank data the page reads: spinner lists, name-to-code lookups, and per-pair
	 * amounts, fund accounts and password flags, all looked up by the currency name followed by
	 * the bank name. It stays null until the constructor copies it from record or a query answer
	 * assigns it. While it is null, the request builders send empty bank and currency codes.
	 */
	private TztDealBankSAndScMoney pBankScInfo;
	/**
	 * Title label, created only when Rc.cfg.IsPhone is false. On phones it stays null and onInit
	 * adds no label.
	 */
	private TextView m_TopLabelTextView;
	/**
	 * Tag of the view that asked for a query. createReq maps it to an action. doDealAfterGetData
	 * clears it after the 194 and 406 answers, but not after the 176 answer.
	 */
	private String m_sReqTypeWithViewTag = "";
	/**
	 * Set once in the constructor: 1 when Rc.getActionWithRZRQLogin accepts the page type,
	 * otherwise 0. It makes the 126 and 128 builders send curRZRQAccount instead of curAccount.
	 * With configured ID 1600 or 1602 it also hides the available-amount row on the margin and
	 * futures transfer-out pages.
	 */
	private int m_nTradeType = 0;	//0是普通交易，1是融资融券
	
	/**
	 * Order matters here. pBankScInfo is taken from record before onInit, because the default
	 * steps in onInit fill spinners from it. setTitle runs before onInit because onInit reads
	 * d.m_sTitle for the top label. Futures pages start with pBankScInfo null and only get
	 * data from the answer to action 176.
	 */
	public TztTradeBankScTransfer(Activity activity, View v,
			 int nPageType,CRect pBodyRect) 
	{
		super(activity, v, pBodyRect, nPageType, false);
		this.setGravity(Gravity.LEFT);
		
		// Stored first because the switch below, setTitle, onInit and every request builder read
		// the page type from d rather than from the parameter.
		d.m_nPageType = nPageType;
		
		// With configured ID 1602 the body rectangle is recomputed by setHaveNotToolBar, and the
		// result replaces m_pBodyRect before any view is built.
		if (Rc.cfg.QuanShangID == 1602) 
		{
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		
		// Ordinary pages take record.m_pBankScInfo and margin pages take record.m_pBankScRzrqInfo.
		// Futures pages and any other page type take nothing here.
		switch(d.m_nPageType)
		{
		//普通交易
		case 2130:
		case 2131:
		case 2133:
			// Copied only when present. When record has no data yet, pBankScInfo stays null and
			// the password rows use their defaults: bank password shown, fund password hidden.
			if( record.m_pBankScInfo != null )
			{
				pBankScInfo = record.m_pBankScInfo;
			}
			break;
		//融资融券
		case 4016:
		case 4017:
		case 4021:
			if( record.m_pBankScRzrqInfo != null )
			{
				pBankScInfo = record.m_pBankScRzrqInfo;
			}
			break;
		//期货
		case 4701:
		case 4702:
		case 4703:
			break;
		}
		if( Rc.getActionWithRZRQLogin(d.m_nPageType) )
		{
			m_nTradeType = 1;
		}
		else
		{
			m_nTradeType = 0;
		}
		setTitle();
		onInit();
	}
	@Override
	public void createReq(boolean IsBg)
	{
		// Only one query at a time goes out from this path. The flag is set before the request is
		// built, and this method never clears it.
		if( m_bHaveSending == false
		  )
		{
			m_bHaveSending = true;
			Req req = null;
			// Maps the tag to a query. The ordinary transfer-out amount tag asks for 194. The
			// margin and futures transfer-out amount tags ask for 406, with extra argument 1 for
			// margin and 2 for futures, the same values the margin and futures send methods use.
			// The three futures currency tags ask for 176. Any other tag leaves req null, and
			// nothing is sent.
			if( m_sReqTypeWithViewTag.equals("trade_sc2bank_kequjine") )
			{
				//可取金额
				req = new Req(194, 1, this);
			}
			else if( m_sReqTypeWithViewTag.equals("traderzrq_sc2bank_kequjine") )
			{
				//可取金额
				req = new Req(406, 1, this, 1);
			}
			else if( m_sReqTypeWithViewTag.equals("tradefutures_sc2bank_kequjine") )
			{
				//可取金额
				req = new Req(406, 1, this, 2);
			}
			else if( m_sReqTypeWithViewTag.equals("tradefutures_bank2sc_currencytype") )
			{
				//银期转账查询银行
				req = new Req(176, 1, this, 2);
			}
			else if( m_sReqTypeWithViewTag.equals("tradefutures_sc2bank_currencytype") )
			{
				//银期转账查询银行
				req = new Req(176, 1, this, 2);
			}
			else if( m_sReqTypeWithViewTag.equals("tradefutures_bankbalance_currencytype") )
			{
				//银期转账查询银行
				req = new Req(176, 1, this, 2);
			}
			
			if( req != null )
			{
				// IsBg comes from the caller, and every caller in this class passes false.
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}
	@Override
	public byte[] setData(Req req) throws Exception
	{
		byte[] szSendBuf = null;

		// Dispatches on the action set when the Req was built. Each builder writes its fields into
		// req through addFunction and SetString and returns null. The buffer is therefore null for
		// every listed action, and also for actions not listed.
		switch(req.action)
		{
		case 194:
			//可取金额查询
			szSendBuf = setSearchAvailableMoney(req);
			break;
		case 128:
			//普通交易银行余额
			szSendBuf = setTransferDetail(req);
			break;
		case 126:
			//资金转入转出
			szSendBuf = setBackTransferSecurit(req);
		break;
		case 406:
			//融资融券查询余额
			szSendBuf = setRZRQ_InquireBalance(req);
			break;
		case 427:
			//融资融券银行余额
			szSendBuf = setRZRQTransferDetail(req);
			break;
		case 425:
			//融资融券资金转入转出
			szSendBuf = setRZRQBackTransferSecurit(req);
			break;
		case 176:
			//期货银期转账查询银行
			szSendBuf = setFuturesInquireBank(req);
			break;
		case 369:
			//期货银期转账查询余额
			szSendBuf = setFuturesBankYeNew(req);
			break;
		case 367:
			//期货银期转账
			szSendBuf = setFuturesBankExchangeNew(req);
			break;
		}
		
		return szSendBuf;
	}
	/**
	 * Builds the 369 futures bank-balance query. The codes and both passwords are read only when
	 * pBankScInfo is set, so before the 176 answer arrives all four fields go out empty.
	 */
	private byte[] setFuturesBankYeNew(Req req) throws Exception
	{
		String strBankCode = "";
		String strBankPwd = "";
		String strFundPwd = "";
		String strMoneyType = "";
		if( pBankScInfo != null )
		{
			// getBankCode and getCurrencyCode turn the names shown in the spinners into the codes
			// that the request carries.
			strBankCode = pBankScInfo.getBankCode(this.getBankName());//银行代码
			strMoneyType = pBankScInfo.getCurrencyCode(this.getCurrencyName());//币种
			strBankPwd = TztDealSysView.getText(this, "tradefutures_bankbalance_bankpwd");//银行密码
			strFundPwd = TztDealSysView.getText(this, "tradefutures_bankbalance_zjpwd");//资金密码
		}
		
		// Failures while adding fields are logged and not rethrown, so the caller gets null
		// exactly as on success.
		try
		{
			req.addFunction();
			req.SetString("BankIndent", strBankCode);//银行代码
			req.SetString("BankPassword", strBankPwd);//银行密码
			req.SetString("FetchPassword", strFundPwd);//资金密码
			req.SetString("MONEYTYPE", strMoneyType);//币种
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the 367 futures transfer. Page 4701 sends direction "0" and reads the bank2sc fields.
	 * Page 4702 sends "1" and reads the sc2bank fields. Any other page type sends an empty
	 * direction, amount and passwords.
	 */
	private byte[] setFuturesBankExchangeNew(Req req) throws Exception
	{
		String strBankCode = "";
		String strBankPwd = "";
		String strFundPwd = "";
		String strBankDire = "";
		String strMoneyType = "";
		String strBankVolume = "";
		// Bank and currency codes need pBankScInfo. The passwords and amount below are read from
		// the views whether or not it is set.
		if( pBankScInfo != null )
		{
			strBankCode = pBankScInfo.getBankCode(this.getBankName());//银行代码
			strMoneyType = pBankScInfo.getCurrencyCode(this.getCurrencyName());//币种
		}
		switch(d.m_nPageType)
		{
		case 4701:
			strBankPwd = TztDealSysView.getText(this, "tradefutures_bank2sc_bankpwd");//银行密码
			strFundPwd = TztDealSysView.getText(this, "tradefutures_bank2sc_zjpwd");//资金密码
			strBankDire = "0";//转帐方向
			strBankVolume = TztDealSysView.getText(this, "tradefutures_bank2sc_transfermoney");//转帐金额
			break;
		case 4702:
			strBankPwd = TztDealSysView.getText(this, "tradefutures_sc2bank_bankpwd");//银行密码
			strFundPwd = TztDealSysView.getText(this, "tradefutures_sc2bank_zjpwd");//资金密码
			strBankDire = "1";//转帐方向
			strBankVolume = TztDealSysView.getText(this, "tradefutures_sc2bank_transfermoney");//转帐金额
			break;
		}
		try
		{
			req.addFunction();
			req.SetString("BankIndent", strBankCode);//银行代码
			req.SetString("BankDirection", strBankDire);//转帐方向
			req.SetString("BankVolume", strBankVolume);//转帐金额
			req.SetString("FETCHPASSWORD", strFundPwd);//资金密码
			req.SetString("BANKPASSWORD", strBankPwd);//银行密码
			req.SetString("money_type", strMoneyType);//币种
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the 176 futures bank-list query: a fixed window from position 0 with MaxCount 100,
	 * and no account or filter fields.
	 */
	private byte[] setFuturesInquireBank(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the 406 query used by both the margin and futures transfer-out pages. Both send the
	 * current margin account from Rc.curRZRQAccount, whatever the page type.
	 */
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the 425 margin transfer. Page 4016 sends direction "0" with the traderzrq_bank2sc
	 * fields, and 4017 sends "1" with the traderzrq_sc2bank fields. Only the bank and currency
	 * codes depend on pBankScInfo.
	 */
	private byte[] setRZRQBackTransferSecurit(Req req) throws Exception
	{
		String strFundPwd = "";
		String strBankPwd = "";
		String strBankCode = "";
		String strBankDirc = "";
		String strBankVolume = "";
		String strMoneyCode = "";
		if( pBankScInfo != null )
		{
			strBankCode = pBankScInfo.getBankCode(this.getBankName());//银行代码
			strMoneyCode = pBankScInfo.getCurrencyCode(this.getCurrencyName());//币种
		}
		switch(d.m_nPageType)
		{
		case 4016:
			strBankDirc = "0";
			strFundPwd = TztDealSysView.getText(this, "traderzrq_bank2sc_zjpwd");//资金密码
			strBankPwd = TztDealSysView.getText(this, "traderzrq_bank2sc_bankpwd");//银行密码
			strBankVolume = TztDealSysView.getText(this, "traderzrq_bank2sc_transfermoney");//转帐金额
			break;
		case 4017:
			strBankDirc = "1";
			strFundPwd = TztDealSysView.getText(this, "traderzrq_sc2bank_zjpwd");//资金密码
			strBankPwd = TztDealSysView.getText(this, "traderzrq_sc2bank_bankpwd");//银行密码
			strBankVolume = TztDealSysView.getText(this, "traderzrq_sc2bank_transfermoney");//转帐金额
			break;
		}
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("FetchPassword", strFundPwd);//资金密码
			req.SetString("BankPassword", strBankPwd);//银行密码
			req.SetString("BankIndent", strBankCode);//银行代码
			req.SetString("BankDirection", strBankDirc);//转帐方向
			req.SetString("BankVolume", strBankVolume);//转帐金额
			req.SetString("MONEYTYPE", strMoneyCode);//币种
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the 427 margin bank-balance query. Unlike the transfer builders, it also reads the
	 * passwords only when pBankScInfo is set, so with no data every field except the account goes
	 * out empty.
	 */
	private byte[] setRZRQTransferDetail(Req req) throws Exception
	{
		String strFundPwd = "";
		String strBankPwd = "";
		String strBankCode = "";
		String strCurrencyCode = "";
		if( pBankScInfo != null )
		{
			strFundPwd = TztDealSysView.getText(this, "traderzrq_bankbalance_zjpwd");//资金密码
			strBankPwd = TztDealSysView.getText(this, "traderzrq_bankbalance_bankpwd");//银行密码
			strBankCode = pBankScInfo.getBankCode(this.getBankName());//银行代码
			strCurrencyCode = pBankScInfo.getCurrencyCode(this.getCurrencyName());//币种
		}
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("FetchPassword", strFundPwd);//资金密码
			req.SetString("BankPassword", strBankPwd);//银行密码
			req.SetString("BankIndent", strBankCode);//银行代码
			req.SetString("MoneyType", strCurrencyCode);//币种
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the 128 bank-balance query. m_nTradeType chooses whose branch, account, account type
	 * and password are sent. It is always 0 or 1, so one of the two cases always runs.
	 */
	private byte[] setTransferDetail(Req req) throws Exception
	{
		String strYYBCode = "";
        String strAccount = "";	
        String strAccountType = "";
        String strPwd = "";
        String strBankCode = "";
        String strBankPwd = "";
        String strFundPwd = "";
		String strMoneyType = "";
		switch (m_nTradeType)
		{
		case 0:
			strYYBCode = Rc.curAccount.departIndex;
	        strAccount = Rc.curAccount.account;	
	        strAccountType = Rc.curAccount.Type;
	        strPwd = Rc.curAccount.password;
			break;
		case 1:
			strYYBCode = Rc.curRZRQAccount.departIndex;
	        strAccount = Rc.curRZRQAccount.account;	
	        strAccountType = Rc.curRZRQAccount.Type;
	        strPwd = Rc.curRZRQAccount.password;
			break;
		}
		// The passwords come from the trade_bankbalance tags. 128 is sent only when the confirm
		// dialog for page 2133 is accepted.
		if( pBankScInfo != null )
		{
			strBankCode = pBankScInfo.getBankCode(this.getBankName());//银行代码
			strMoneyType = pBankScInfo.getCurrencyCode(this.getCurrencyName());//币种
			strBankPwd = TztDealSysView.getText(this, "trade_bankbalance_bankpwd");//银行密码
			strFundPwd = TztDealSysView.getText(this, "trade_bankbalance_zjpwd");//资金密码
		}
		try
		{
			req.addFunction();
			req.SetString("YybCode", strYYBCode);//营业部代码
			req.SetString("account", strAccount);//交易账号
			req.SetString("accounttype", strAccountType);//账号类型
			req.SetString("password", strPwd);//交易密码
			req.SetString("BankIndent", strBankCode);//银行代码
			req.SetString("BankPassword", strBankPwd);//银行密码
			req.SetString("FetchPassword", strFundPwd);//资金密码
			req.SetString("MONEYTYPE", strMoneyType);//币种
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the 126 transfer for page 2130 (direction "0", trade_bank2sc fields) and page 2131
	 * (direction "1", trade_sc2bank fields). Other page types leave the direction, passwords and
	 * amount empty but still send the account fields.
	 */
	private byte[] setBackTransferSecurit(Req req) throws Exception
	{
		String strYYBCode = "";
        String strAccount = "";	
        String strAccountType = "";
        String strPwd = "";
		String strBankCode = "";
		String strBankPwd = "";
		String strFundPwd = "";
		String strBankDire = "";
		String strMoneyType = "";
		String strBankVolume = "";
		switch (m_nTradeType)
		{
		case 0:
			strYYBCode = Rc.curAccount.departIndex;
	        strAccount = Rc.curAccount.account;	
	        strAccountType = Rc.curAccount.Type;
	        strPwd = Rc.curAccount.password;
			break;
		case 1:
			strYYBCode = Rc.curRZRQAccount.departIndex;
	        strAccount = Rc.curRZRQAccount.account;	
	        strAccountType = Rc.curRZRQAccount.Type;
	        strPwd = Rc.curRZRQAccount.password;
			break;
		}
		if( pBankScInfo != null )
		{
			strBankCode = pBankScInfo.getBankCode(this.getBankName());//银行代码
			strMoneyType = pBankScInfo.getCurrencyCode(this.getCurrencyName());//币种
		}
		switch(d.m_nPageType)
		{
		case 2130:
			//从银行转入
			strBankPwd = TztDealSysView.getText(this, "trade_bank2sc_bankpwd");//银行密码
			strFundPwd = TztDealSysView.getText(this, "trade_bank2sc_zjpwd");//资金密码
			strBankDire = "0";//转帐方向
			strBankVolume = TztDealSysView.getText(this, "trade_bank2sc_transfermoney");//转帐金额
			break;
		case 2131:
			//转出到银行
			strBankPwd = TztDealSysView.getText(this, "trade_sc2bank_bankpwd");//银行密码
			strFundPwd = TztDealSysView.getText(this, "trade_sc2bank_zjpwd");//资金密码
			strBankDire = "1";//转帐方向
			strBankVolume = TztDealSysView.getText(this, "trade_sc2bank_transfermoney");//转帐金额
			break;
		}
		try
		{
			req.addFunction();
			req.SetString("YybCode", strYYBCode);//营业部代码
			req.SetString("account", strAccount);//交易账号
			req.SetString("accounttype", strAccountType);//账号类型
			req.SetString("password", strPwd);//交易密码
			req.SetString("BankIndent", strBankCode);//银行代码
			req.SetString("BankPassword", strBankPwd);//银行密码
			req.SetString("FetchPassword", strFundPwd);//资金密码
			req.SetString("BankDirection", strBankDire);//转帐方向
			req.SetString("MONEYTYPE", strMoneyType);//币种
			req.SetString("BankVolume", strBankVolume);//转帐金额
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Builds the 194 available-amount query. Under Rc.m_bProtocol2013 the fund account (empty) and
	 * the currency ("0") go as separate fields. Otherwise the same keys, plus an empty Direction,
	 * are packed into one Hsstring of CRLF-separated key= lines.
	 */
	public byte[] setSearchAvailableMoney(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			if( Rc.m_bProtocol2013 )
			{
				//账户
				req.SetString("FUNDACCOUNT", "");
				//币种
				req.SetString("MONEYTYPE", "0");
			}
			else
			{
				req.SetString("Hsstring", "\r\nFUNDACCOUNT=\r\nMONEYTYPE=\r\nDirection=\r\n");
			}
		}
		catch (Exception e)
		{
			// Logs through android.util.Log, not through TztLog like the other builders.
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// Only the three query answers (194, 406, 176) are parsed, and their boolean results are
		// discarded. Every other action, such as the transfers and balance queries sent after
		// confirmation, falls to default. There a non-empty errorMsg is shown in dialog 938;
		// otherwise the page goes back with BackPage.
		switch(req.action)
		{
		case 194:
			//加载资金内容
			getSearchAvailableMoney(req);
			break;
		case 406:
			//融资融券可取金额内容
			getRZRQ_InquireBalance(req);
			break;
		case 176:
			//期货银行内容
			getFuturesInquireBank(req);
			break;
		default:
			//如果发生错误
			if (req.errorMsg!=null && !req.errorMsg.equals(""))
			{
				this.startDialog(938, "", req.errorMsg, 1);
			}
			else
			{
				//返回上一页
				BackPage();
			}
			break;
		}
		// Runs for every action, after any dialog or BackPage, and is followed by a repaint.
		dealAfterGetData(req);
		this.repaint();
	}
	/**
	 * Parses the 176 answer into record.m_pBankScFuturesInfo in two passes. The first pass
	 * registers currencies, banks, their pairing and the bank-password flag per pair. The second
	 * adds the amount and fund account per pair, using column indexes named in the answer. It
	 * returns false only when a required index is missing.
	 */
	public boolean getFuturesInquireBank(Req req) throws Exception
	{
		req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		
		// A null or empty grid skips all parsing and leaves pBankScInfo as it was.
		if( tempString!=null && tempString.length()>0 )
		{
			// The -1 and +1 cancel, so the row count passed to parseDealInfo is the number of
			// code-10 (line feed) characters in the grid.
			int nCount = Req.CharCount(tempString, 10) - 1 + 1;
			String[][] pDwRect = Req.parseDealInfo(tempString, nCount);
			
			//获取位置
			int nUsableIndex = req.Ans.GetInt("availableindex", -1);//对方帐号余额
			int nFundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);//对方账户
			int nBankNameIndex = req.Ans.GetInt("banknameindex", -1);//银行名称
			int nCurrencyIndex = req.Ans.GetInt("currencyindex", -1);//币种名称
			int nCurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);//币种代码
			
			//判断是否有数据
			if( pDwRect!=null && pDwRect.length==2 && pDwRect[0].length==1 )
			{
				//没有数据
				return true;
			}
			else if( nUsableIndex<0 || nBankNameIndex<0 || nCurrencyIndex<0 || nFundAccountIndex<0 || nCurrencyCodeIndex<0 )
			{
				return false;
			}
			
			//判断为空
			if(record.m_pBankScFuturesInfo==null)
			{
				record.m_pBankScFuturesInfo = new TztDealBankSAndScMoney();
			}
			
			// Column of the bank-password flag. It is 5 when the answer does not name one.
			int PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", 5);
			String[] strData = null;
			//放入币种到银行信息
			for( int i=1; i<pDwRect.length; i++ )
			{
				strData = pDwRect[i];
				if( strData!=null && strData.length>0 )
				{
					// This pass uses fixed columns rather than the answered indexes: columns 3 and
					// 2 go to AddCurrency, columns 1 and 0 to AddBankInfo, and column 3 paired
					// with column 1 to AddCurrencyToBank.
					record.m_pBankScFuturesInfo.AddCurrency(strData[3], strData[2]);
					record.m_pBankScFuturesInfo.AddBankInfo(strData[1], strData[0]);
					record.m_pBankScFuturesInfo.AddCurrencyToBank(strData[3], strData[1]);
					//是否输入银行密码
					if( PasswordIdentifyIndex>=0 && PasswordIdentifyIndex<strData.length )
					{
						// For configured IDs 2300 and 2301, a flag of "1" is rewritten to "235" in
						// the row itself before it is stored.
						if ((Rc.cfg.QuanShangID == 2300 || 
							 Rc.cfg.QuanShangID == 2301 ||
						     Rc.cfg.QuanShangID == 2301) &&
						     strData[PasswordIdentifyIndex].equals("1")) 
						{
								//特殊处理
								strData[PasswordIdentifyIndex] = "235";
						}
						record.m_pBankScFuturesInfo.AddCurrencyBankToPwdFlag(strData[3]+strData[1], strData[PasswordIdentifyIndex]);
					}
					else
					{
						record.m_pBankScFuturesInfo.AddCurrencyBankToPwdFlag(strData[3]+strData[1], "235");
					}
				}
			}
			
			// The amounts and fund accounts go into the futures object, which exists by this
			// point, and pBankScInfo then points at it.
			if( record.m_pBankScFuturesInfo!=null )
			{
				//放入币种到银行可用金额和可取资金
				for( int i=1; i<pDwRect.length; i++ )
				{
					strData = pDwRect[i];
					if( strData!=null && strData.length>0 )
					{
						int nCount1 = strData.length;
						// A row is used only when all five answered indexes fall inside it;
						// shorter rows are skipped without error. Example: with availableindex 6,
						// a row of 6 cells (indexes 0 to 5) is skipped.
						if( nUsableIndex<nCount1 && nFundAccountIndex<nCount1 && nBankNameIndex<nCount1 && nCurrencyIndex<nCount1 && nCurrencyCodeIndex<nCount1 )
						{
							// The key is the currency-name column followed by the bank-name
							// column. This is the same shape as getCurrencyName()+getBankName(),
							// which the amount and password lookups use later.
							record.m_pBankScFuturesInfo.AddCurrencyBankToBankVolume(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nUsableIndex]);
							record.m_pBankScFuturesInfo.AddCurrencyBankToFundAccount(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nFundAccountIndex]);
						}
					}
				}
				pBankScInfo = record.m_pBankScFuturesInfo;
				return true;
			}
		}
		// Reached for a null or empty grid. The caller gets true either way.
		return true;
	}
	/**
	 * Parses the 406 answer into one available-amount string for the currently selected currency
	 * and bank. Only the last parsed row is read.
	 */
	private boolean getRZRQ_InquireBalance(Req req) throws Exception
	{
		String tempString = req.Ans.GetString("Grid");
		
		if( tempString != null)
		{
			// Unlike the other parsers, this one also processes an empty grid string. The parsed
			// rows are kept in d.m_pDwRect.
			int nDwRectLen = Req.CharCount(tempString, 10);
			d.m_pDwRect = Req.parseDealInfo(tempString, nDwRectLen);
			
			float fZjkyMount = 0.0f;
			int ZJKYIndex = -1;
    		int KZCDBIndex = -1;
    		if (ZJKYIndex == -1)
    		{
				ZJKYIndex = req.Ans.GetInt("ZJKYIndex",-1);		//资金可用
			}
    		
    		if (KZCDBIndex == -1)
    		{
    			KZCDBIndex = req.Ans.GetInt("KZCDBIndex",-1);		//可转出担保
			}
    		
    		String sKeQuMoney = "";
    		// When both the available-funds and the transferable-collateral columns are named, the
    		// amount is the smaller of the two values in the last row, and zero or below becomes
    		// an empty string. Example: 5000.5 and 3000 give the minimum 3000.0, stored as
    		// "3000.0" by float-to-string concatenation; 0 and 3000 give "".
    		if (ZJKYIndex > -1 && KZCDBIndex > -1)
    		{
    			if (ZJKYIndex > -1)
    			{
					fZjkyMount = Pub.parseFloat(d.m_pDwRect[d.m_pDwRect.length-1][ZJKYIndex]);
				}
    			float fKZCDB = Pub.parseFloat(d.m_pDwRect[d.m_pDwRect.length-1][KZCDBIndex]);
    			float fKyzj = Math.min(fZjkyMount, fKZCDB);
    			
    			if (fKyzj <0 || fKyzj == 0)
    			{
    				sKeQuMoney = "";
				}
    			else
    			{
    				sKeQuMoney = fKyzj+"";
				}
			}
    		else
    		{
    			// Fallback column kyindex. The last row's cell is used as text, without the check
    			// for zero or below. If this index is also missing, the amount stays empty.
    			ZJKYIndex = req.Ans.GetInt("kyindex",-1);		//可用资金
    			
    			if (ZJKYIndex > -1)
    			{
					sKeQuMoney = d.m_pDwRect[d.m_pDwRect.length-1][ZJKYIndex];
				}
			}
			// The amount is stored under the currency+bank that is currently selected, not under a
			// key taken from the grid. On the futures transfer-out page it goes into the futures
			// object, otherwise into the margin object; it is dropped when that object is null.
			TztDealBankSAndScMoney pInfo = (d.m_nPageType == 4702) ? record.m_pBankScFuturesInfo : record.m_pBankScRzrqInfo;
			if( pInfo != null )
			{
				//放入币种到银行可取金额
				pInfo.AddCurrencyBankToBankVolume(getCurrencyName()+getBankName(), sKeQuMoney);
				pBankScInfo = pInfo;
			}
		}
		// Always true, and getData ignores it.
		return true;
	}
	/**
	 * Parses the 194 answer with the same index checks as getFuturesInquireBank. It only adds
	 * amounts and fund accounts to an existing record.m_pBankScInfo. It never creates that object
	 * or registers currencies and banks, so when record holds no ordinary data the answer is
	 * dropped.
	 */
	public boolean getSearchAvailableMoney(Req req) throws Exception
	{
		req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		
		if( tempString!=null && tempString.length()>0 )
		{
			int nCount = Req.CharCount(tempString, 10) - 1 + 1;
			String[][] pDwRect = Req.parseDealInfo(tempString, nCount);
			
			//获取位置
			int nUsableIndex = req.Ans.GetInt("availableindex", -1);//对方帐号余额
			int nFundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);//对方账户
			int nBankNameIndex = req.Ans.GetInt("banknameindex", -1);//银行名称
			int nCurrencyIndex = req.Ans.GetInt("currencyindex", -1);//币种名称
			int nCurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);//币种代码
			
			//判断是否有数据
			if( pDwRect!=null && pDwRect.length==2 && pDwRect[0].length==1 )
			{
				//没有数据
				return true;
			}
			else if( nUsableIndex<0 || nBankNameIndex<0 || nCurrencyIndex<0 || nFundAccountIndex<0 || nCurrencyCodeIndex<0 )
			{
				return false;
			}
			String[] strData = null;
			if( record.m_pBankScInfo != null )
			{
				//放入币种到银行可用金额和可取资金
				for( int i=1; i<pDwRect.length; i++ )
				{
					strData = pDwRect[i];
					if( strData!=null && strData.length>0 )
					{
						int nCount1 = strData.length;
						if( nUsableIndex<nCount1 && nFundAccountIndex<nCount1 && nBankNameIndex<nCount1 && nCurrencyIndex<nCount1 && nCurrencyCodeIndex<nCount1 )
						{
							record.m_pBankScInfo.AddCurrencyBankToBankVolume(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nUsableIndex]);
							record.m_pBankScInfo.AddCurrencyBankToFundAccount(strData[nCurrencyIndex]+strData[nBankNameIndex], strData[nFundAccountIndex]);
						}
					}
				}
				pBankScInfo = record.m_pBankScInfo;
			}
			return true;
		}
		return true;
	}
	@Override
	public void doDealAfterGetData(int nAction)
	{
		// After 194 the three ordinary available-amount tags get type 2. Only the sc2bank branch
		// acts on that type and writes the stored amount. The bank2sc and bankbalance branches
		// hide row 2000 whatever the type. Tags not on the page give null views, which
		// DoThingWithViewTag ignores.
		if( nAction == 194 )
		{
			m_sReqTypeWithViewTag = "";
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");
		}
		else if( nAction == 126 ||nAction == 128 ||
				nAction == 427 || nAction == 425 )
		{
			//清除值
			TztDealSysView.setText(this, "trade_bank2sc_transfermoney", "");
			TztDealSysView.setText(this, "trade_bank2sc_bankpwd", "");
			TztDealSysView.setText(this, "trade_bank2sc_zjpwd", "");
			TztDealSysView.setText(this, "trade_sc2bank_transfermoney", "");
			TztDealSysView.setText(this, "trade_sc2bank_bankpwd", "");
			TztDealSysView.setText(this, "trade_sc2bank_zjpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "trade_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_zjpwd", "");
			TztDealSysView.setText(this, "traderzrq_bank2sc_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_bank2sc_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_bank2sc_zjpwd", "");
			TztDealSysView.setText(this, "traderzrq_sc2bank_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_sc2bank_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_sc2bank_zjpwd", "");
			TztDealSysView.setText(this, "traderzrq_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_bankbalance_zjpwd", "");
		}
		else if( nAction == 406 )
		{
			m_sReqTypeWithViewTag = "";
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_kequjine"), 2, "");
		}
		else if( nAction == 176 )
		{
			// After 176 the futures page reruns its setup now that pBankScInfo holds data. The
			// amount row gets type 1, which on 4702 can call createReq. The currency and then bank
			// spinners are filled with type 2. Last, the password rows are evaluated with type 1
			// for the newly selected pair.
			switch(d.m_nPageType)
			{
			case 4701:
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_kequjine"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_zjpwd"), 1, "");
				break;
			case 4702:
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_kequjine"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_zjpwd"), 1, "");
				break;
			case 4703:
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_kequjine"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_zjpwd"), 1, "");
				break;
			}
		}
	}
	@Override
	public void onInit()
	{
		 // Rebuilds the whole page. Existing child views are removed first, so calling it again
		 // does not stack views.
		 this.removeAllViews();
		 // On phones no label is created here, so nothing is added above the views.
		 if( Rc.cfg.IsPhone == false )
		 {
			//标题
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		 }
		//标题
		if( m_TopLabelTextView != null )
		{
			this.addView(m_TopLabelTextView);
		}
		//选择界面
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);
		//按钮
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		//设置那个要默认做下
		setDoSomeThingWithPageType();
	}
	/**
	 * Runs the first setup actions for the page type. Ordinary and margin pages fill the currency
	 * spinner before the bank spinner, because the bank list is looked up through
	 * getCurrencyName(), which reads the currency spinner. The password rows come last so that
	 * IsShowPwd sees the selected pair. Futures pages only start the 176 query, and the rest runs
	 * in doDealAfterGetData.
	 */
	private void setDoSomeThingWithPageType()
	{
		//设置那个要默认做下
		switch(d.m_nPageType)
		{
		case 2130:
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_zjpwd"), 1, "");
			break;
		case 2131:
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_zjpwd"), 1, "");
			break;
		case 2133:
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), 1, "");
			// Type -1 has an effect only because the transfermoney branches ignore nDoType: any
			// value hides row 3000 on the balance pages.
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_transfermoney"), -1, "");
			break;
		case 4016:
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_zjpwd"), 1, "");
			break;
		case 4017:
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_zjpwd"), 1, "");
			break;
		case 4021:
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_zjpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_transfermoney"), -1, "");
			break;
		// Type 1 on a futures currency tag sends the 176 bank-list query instead of filling the
		// spinner, because no futures data exists yet.
		case 4701:
			//请求查询币种列表
			DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_currencytype"), 1, "");
			break;
		case 4702:
			//请求查询币种列表
			DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_currencytype"), 1, "");
			break;
		case 4703:
			//请求查询币种列表
			DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_currencytype"), 1, "");
			DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_transfermoney"), -1, "");
			break;
		}
	}
	@Override
	public void setTitle() 
	{
		// A PARAM_TITLE parameter wins. The fixed titles per page type are used only when it is
		// empty, and any other page type keeps what GetParam returned.
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(d.m_sTitle)) 
		{
		switch (d.m_nPageType) 
			{
			case 2131:
					d.m_sTitle = "资金转出";
			break;
			
			case 2130:
					d.m_sTitle = "资金转入";
			break;
			
			case 2133:
					d.m_sTitle = "银行余额";
			break;
			
			case 4016:
				d.m_sTitle = "资金转入";
				break;
				
			case 4017:
				d.m_sTitle = "资金转出";
				break;
				
			case 4021:
				d.m_sTitle = "银行余额";
				break;
			
			case 4701:
				d.m_sTitle = "银转期";
				break;
				
			case 4702:
				d.m_sTitle = "期转银";
				break;
				
			case 4703:
				d.m_sTitle = "银行余额";
				break;
			}
		}
		// Always pushes d.m_sTitle to the base title through setSelfTitle, whether it came from
		// the parameter or from the switch.
		setSelfTitle();
	}
	public void setSelfTitle() 
	{
		setTitle(d.m_sTitle, "", "");
	}
	public String getCurrencyName()
	{
		// Returns the first non-empty currency among the ordinary, margin and futures spinners,
		// checked in this fixed order. The result is joined with getBankName() to make the
		// currency+bank key used by pBankScInfo.
		String strRet = "";
		strRet = TztDealSysView.getText(this, "trade_bank2sc_currencytype");
		if( Pub.IsStringEmpty(strRet) )
		{
			strRet = TztDealSysView.getText(this, "trade_sc2bank_currencytype");
			if( Pub.IsStringEmpty(strRet) )
			{
				strRet = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
				if( Pub.IsStringEmpty(strRet) )
				{
					strRet = TztDealSysView.getText(this, "traderzrq_bank2sc_currencytype");
					if( Pub.IsStringEmpty(strRet) )
					{
						strRet = TztDealSysView.getText(this, "traderzrq_sc2bank_currencytype");
						if( Pub.IsStringEmpty(strRet) )
						{
							strRet = TztDealSysView.getText(this, "traderzrq_bankbalance_currencytype");
							if( !Pub.IsStringEmpty(strRet) )
							{
							}
						}
					}
				}
			}
		}
		//期货
		for( String s : new String[]{"bank2sc", "sc2bank", "bankbalance"} )
		{
			if( Pub.IsStringEmpty(strRet) )
				strRet = TztDealSysView.getText(this, "tradefutures_" + s + "_currencytype");
		}
		return strRet;
	}
	public String getBankName()
	{
		// Same fallback order as getCurrencyName, over the bank spinners.
		String strRet = "";
		strRet = TztDealSysView.getText(this, "trade_bank2sc_banktype");
		if( Pub.IsStringEmpty(strRet) )
		{
			strRet = TztDealSysView.getText(this, "trade_sc2bank_banktype");
			if( Pub.IsStringEmpty(strRet) )
			{
				strRet = TztDealSysView.getText(this, "trade_bankbalance_banktype");
				if( Pub.IsStringEmpty(strRet) )
				{
					strRet = TztDealSysView.getText(this, "traderzrq_bank2sc_banktype");
					if( Pub.IsStringEmpty(strRet) )
					{
						strRet = TztDealSysView.getText(this, "traderzrq_sc2bank_banktype");
						if( Pub.IsStringEmpty(strRet) )
						{
							strRet = TztDealSysView.getText(this, "traderzrq_bankbalance_banktype");
							if( !Pub.IsStringEmpty(strRet) )
							{
							}
						}
					}
				}
			}
		}
		//期货
		for( String s : new String[]{"bank2sc", "sc2bank", "bankbalance"} )
		{
			if( Pub.IsStringEmpty(strRet) )
				strRet = TztDealSysView.getText(this, "tradefutures_" + s + "_banktype");
		}
		return strRet;
	}
	/**
	 *  是否显示可取金额 
	 */
	public boolean IsShowKeQuMoney()
	{
		// True only for configured IDs 2700 and 2702. The transfer-out amount branches use it to
		// choose between showing row 2000 with a query and hiding the row.
		boolean bol = false;
		switch (Rc.cfg.QuanShangID) 
		{
		case 2700:
		case 2702:
			bol = true;
			break;
		}
		return bol;
	}
	@Override
	public void onbtnClicked(Button hs)
	{
		// Action 1104 runs the confirm flow and 1105 goes back; any other button goes to the base
		// class.
		switch(hs.m_nAcrion)
		{
		case 1104:
			//确认
			OnConfirm();
			break;
		case 1105:
			//返回
			BackPage();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}
	public void OnConfirm() 
	{
		// Each checker returns an empty string after showing its own 941 warning for the first
		// missing or bad input, or a summary text when every check passes.
		String strMsg = "";
		switch (d.m_nPageType) 
		{
		case 2131:
			strMsg = OnCheckScToBankInfo();
			break;
			
		case 2130:
			strMsg = OnCheckBankToScInfo();
			break;
			
		case 2133:
			strMsg = OnCheckBalanceInfo();
			break;
		case 4016:
			strMsg = OnCheckBankToScRzrqInfo();
			break;
			
		case 4017:
			strMsg = OnCheckScToBankRzrqInfo();
			break;
			
		case 4021:
			strMsg = OnCheckBalanceRzrqInfo();
			break;
		case 4701:
			strMsg = OnCheckBankToScFuturesInfo();
			break;
		case 4702:
			strMsg = OnCheckScToBankFuturesInfo();
			break;
		case 4703:
			strMsg = OnCheckBalanceFuturesInfo();
			break;
		}
		if (!Pub.IsStringEmpty(strMsg)) 
		{
			// The dialog action is the page type itself, which DealDialogAction later uses to pick
			// the request to send. Warnings use action 941 instead, so they never trigger a send.
			startDialog(d.m_nPageType, "温馨提示", strMsg, 0);
		} 
	}
	/**
	 * Checks currency, then bank, then amount, and stops at the first failure. Passwords are not
	 * checked here; they are read when the 367 request is built.
	 */
	public String OnCheckBankToScFuturesInfo()
	{
		String strRetMsg = "银行转证券:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "tradefutures_bank2sc_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "tradefutures_bank2sc_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
				strData = TztDealSysView.getText(this, "tradefutures_bank2sc_transfermoney");
				// The amount is parsed before the empty check, with 0.0 as the default. Empty text
				// fails as missing, and a parsed value of 0 or less fails as wrong, e.g. "-5" or
				// "0". "100" is appended to the summary as typed.
				double dData = Pub.GetDouble(strData, 0.0);
				if( Pub.IsStringEmpty(strData) )
				{
					startDialog(941, "温馨提示", "请输入转账金额", 3);
					strRetMsg = "";
				}
				else if( dData<=0 )
				{
					startDialog(941, "温馨提示", "您输入的金额有误", 3);
					strRetMsg = "";
				}
				else
				{
					strRetMsg += "转账金额:" + strData + "\r\n";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Same checks as the futures inbound page, on the tradefutures_sc2bank tags, with its own
	 * heading in the summary.
	 */
	public String OnCheckScToBankFuturesInfo()
	{
		String strRetMsg = "证券转银行:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "tradefutures_sc2bank_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "tradefutures_sc2bank_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
				strData = TztDealSysView.getText(this, "tradefutures_sc2bank_transfermoney");
				double dData = Pub.GetDouble(strData, 0.0);
				if( Pub.IsStringEmpty(strData) )
				{
					startDialog(941, "温馨提示", "请输入转账金额", 3);
					strRetMsg = "";
				}
				else if( dData<=0 )
				{
					startDialog(941, "温馨提示", "您输入的金额有误", 3);
					strRetMsg = "";
				}
				else
				{
					strRetMsg += "转账金额:" + strData + "\r\n";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Balance pages check only currency and bank. The amount row is hidden on these pages, so no
	 * amount is validated.
	 */
	public String OnCheckBalanceFuturesInfo()
	{
		String strRetMsg = "银行余额:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "tradefutures_bankbalance_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "tradefutures_bankbalance_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
			}
		}
		return strRetMsg;
	}
	/**
	 * Margin inbound check on the traderzrq_bank2sc tags, with the same order and amount rules as
	 * the futures checks.
	 */
	public String OnCheckBankToScRzrqInfo()
	{
		String strRetMsg = "银行转证券:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "traderzrq_bank2sc_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "traderzrq_bank2sc_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
				strData = TztDealSysView.getText(this, "traderzrq_bank2sc_transfermoney");
				double dData = Pub.GetDouble(strData, 0.0);
				if( Pub.IsStringEmpty(strData) )
				{
					startDialog(941, "温馨提示", "请输入转账金额", 3);
					strRetMsg = "";
				}
				else if( dData<=0 )
				{
					startDialog(941, "温馨提示", "您输入的金额有误", 3);
					strRetMsg = "";
				}
				else
				{
					strRetMsg += "转账金额:" + strData + "\r\n";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Margin outbound check on the traderzrq_sc2bank tags. An empty amount fails first, then a
	 * parsed value of 0 or less.
	 */
	public String OnCheckScToBankRzrqInfo()
	{
		String strRetMsg = "证券转银行:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "traderzrq_sc2bank_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "traderzrq_sc2bank_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
				strData = TztDealSysView.getText(this, "traderzrq_sc2bank_transfermoney");
				double dData = Pub.GetDouble(strData, 0.0);
				if( Pub.IsStringEmpty(strData) )
				{
					startDialog(941, "温馨提示", "请输入转账金额", 3);
					strRetMsg = "";
				}
				else if( dData<=0 )
				{
					startDialog(941, "温馨提示", "您输入的金额有误", 3);
					strRetMsg = "";
				}
				else
				{
					strRetMsg += "转账金额:" + strData + "\r\n";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Margin balance check: currency and bank only.
	 */
	public String OnCheckBalanceRzrqInfo()
	{
		String strRetMsg = "银行余额:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "traderzrq_bankbalance_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "traderzrq_bankbalance_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
			}
		}
		return strRetMsg;
	}
	/**
	 * Ordinary inbound check on the trade_bank2sc tags. On success the summary lists the currency,
	 * bank and amount.
	 */
	public String OnCheckBankToScInfo()
	{
		String strRetMsg = "银行转证券:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "trade_bank2sc_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "trade_bank2sc_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
				strData = TztDealSysView.getText(this, "trade_bank2sc_transfermoney");
				double dData = Pub.GetDouble(strData, 0.0);
				if( Pub.IsStringEmpty(strData) )
				{
					startDialog(941, "温馨提示", "请输入转账金额", 3);
					strRetMsg = "";
				}
				else if( dData<=0 )
				{
					startDialog(941, "温馨提示", "您输入的金额有误", 3);
					strRetMsg = "";
				}
				else
				{
					strRetMsg += "转账金额:" + strData + "\r\n";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Ordinary outbound check on the trade_sc2bank tags, with the same rules as the inbound check.
	 */
	public String OnCheckScToBankInfo()
	{
		String strRetMsg = "证券转银行:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "trade_sc2bank_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "trade_sc2bank_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
				strData = TztDealSysView.getText(this, "trade_sc2bank_transfermoney");
				double dData = Pub.GetDouble(strData, 0.0);
				if( Pub.IsStringEmpty(strData) )
				{
					startDialog(941, "温馨提示", "请输入转账金额", 3);
					strRetMsg = "";
				}
				else if( dData<=0 )
				{
					startDialog(941, "温馨提示", "您输入的金额有误", 3);
					strRetMsg = "";
				}
				else
				{
					strRetMsg += "转账金额:" + strData + "\r\n";
				}
			}
		}
		return strRetMsg;
	}
	/**
	 * Ordinary balance check: currency and bank only.
	 */
	public String OnCheckBalanceInfo()
	{
		String strRetMsg = "银行余额:\r\n";
		String strData = "";
		strData = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
		if( Pub.IsStringEmpty(strData) )
		{
			startDialog(941, "温馨提示", "请选择币种", 3);
			strRetMsg = "";
		}
		else
		{
			strRetMsg += "转账币种:" + strData + "\r\n";
			strData = TztDealSysView.getText(this, "trade_bankbalance_banktype");
			if( Pub.IsStringEmpty(strData) )
			{
				startDialog(941, "温馨提示", "请选择银行", 3);
				strRetMsg = "";
			}
			else
			{
				strRetMsg += "转账银行:" + strData + "\r\n";
			}
		}
		return strRetMsg;
	}
	@Override
	public void DealDialogAction(int nAction, int nKeyCode)
	{
		// Only the center key confirms. nAction is the page type that OnConfirm gave the dialog,
		// so the 941 warnings and the 938 error dialog match no case and send nothing.
		if( nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER ) 
		{
			switch (nAction) 
			{
			//普通交易
			case 2130:
				onSendDataBank2Sc();
				break;
			case 2131:
				onSendDataSc2Bank();
				break;
			case 2133:
				onSendDataBankBalance();
				break;
			//融资融券
			case 4016:
				onSendDataBank2ScRzrq();
				break;
			case 4017:
				onSendDataSc2BankRzrq();
				break;
			case 4021:
				onSendDataBankBalanceRzrq();
				break;
			//期货
			case 4701:
				onSendDataBank2ScFutures();
				break;
			case 4702:
				onSendDataSc2BankFutures();
				break;
			case 4703:
				onSendDataBankBalanceFutures();
				break;
			}
		}
	}
	/**
	 * Both futures directions send 367, and the builder picks the direction and fields from
	 * d.m_nPageType. These send methods set m_bHaveSending without checking it, and always send in
	 * the foreground.
	 */
	public void onSendDataBank2ScFutures()
	{
		Req req = new Req(367, 1, this, 2);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	public void onSendDataSc2BankFutures()
	{
		Req req = new Req(367, 1, this, 2);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Futures balance uses 369 with extra argument 2, like the other futures actions.
	 */
	public void onSendDataBankBalanceFutures()
	{
		Req req = new Req(369, 1, this, 2);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Both margin directions send 425 with extra argument 1, and setRZRQBackTransferSecurit picks
	 * the direction.
	 */
	public void onSendDataBank2ScRzrq()
	{
		Req req = new Req(425, 1, this, 1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	public void onSendDataSc2BankRzrq()
	{
		Req req = new Req(425, 1, this, 1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Margin balance uses 427, built by setRZRQTransferDetail.
	 */
	public void onSendDataBankBalanceRzrq()
	{
		Req req = new Req(427, 1, this, 1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Both ordinary directions send 126 without an extra argument, and setBackTransferSecurit
	 * picks the direction from the page type.
	 */
	public void onSendDataBank2Sc()
	{
		Req req = new Req(126, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	public void onSendDataSc2Bank()
	{
		Req req = new Req(126, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Ordinary balance uses 128, built by setTransferDetail with the account chosen by
	 * m_nTradeType.
	 */
	public void onSendDataBankBalance()
	{
		Req req = new Req(128, 1, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	/**
	 * Currency listener. Any new currency rebuilds every bank spinner on the page with the banks
	 * of that currency. Tags the page lacks give null views and are skipped.
	 */
	private AdapterView.OnItemSelectedListener mItemCurrencySelLis = new AdapterView.OnItemSelectedListener() 
	{
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
		{
			if( adapterView != null )
			{
				DoThingWithViewTag(findViewWithTag("trade_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_banktype"), 2, "");
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> adapterView) 
		{
		}
	};
	/**
	 * A new bank selection re-evaluates the bank and fund password rows for the new currency+bank
	 * key.
	 */
	private AdapterView.OnItemSelectedListener mItemBankSelLis = new AdapterView.OnItemSelectedListener() 
	{
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) 
		{
			if( adapterView != null )
			{
				DoThingWithViewTag(findViewWithTag("trade_bank2sc_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("trade_bank2sc_zjpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bank_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("trade_sc2bank_zjpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_zjpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_zjpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_zjpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_zjpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_zjpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_zjpwd"), 1, "");
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> adapterView) 
		{
		}
	};
	/**
	 * Single dispatcher for all tagged views. nDoType 1 toggles a row or starts a query, and 2
	 * fills a spinner or writes a stored amount. The kequjine branches without a type check and
	 * the transfermoney branches act on any type. setValue is used only when an outbound amount is
	 * written while pBankScInfo is null.
	 */
	private void DoThingWithViewTag(View view, int nDoType, String setValue) 
	{
		if( view != null )
		{
			String viewTag = (String)view.getTag();

			// An empty tag does nothing. Otherwise exactly one branch of the chain below runs,
			// since each tag appears once.
			if( Pub.IsStringEmpty(viewTag) == false )
			{
				if( viewTag.equals("trade_bank2sc_currencytype") )
				{
					// A fresh adapter is built on each call from pBankScInfo.getCurrencyList().
					// The first entry is selected before the currency listener is attached.
					if( nDoType == 2 )
					{
						//资金转入
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("trade_bank2sc_banktype") )
				{
					// The bank list depends on the currency that getCurrencyName() reads at this
					// moment, so the currency spinner must be filled first.
					if( nDoType == 2 )
					{
						//资金转入
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("trade_bank2sc_kequjine") )
				{
					// The ordinary inbound page never shows row 2000.
					findViewById(2000).setVisibility(View.GONE);
				}
				else if( viewTag.equals("trade_bank2sc_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						// With no data the bank-password row shows and the fund-password row
						// hides. With data, IsShowPwd decides for the current currency+bank key,
						// with the same value passed as its default. The second argument differs
						// per page part: "3"/"4" inbound, "1"/"2" outbound, "5"/"6" balance.
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "3", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						// The input is masked as a password every time the row is evaluated, not
						// only on first setup.
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("trade_bank2sc_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						// The fund password defaults to hidden, the opposite of the bank password.
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "4", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				
				
				else if( viewTag.equals("trade_sc2bank_currencytype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("trade_sc2bank_banktype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("trade_sc2bank_kequjine") )
				{
					// Type 1 either shows row 2000 and sends the 194 query, only for IDs 2700 and
					// 2702, or hides the row. Type 2, sent after the answer, writes the amount
					// stored for the current currency+bank key. For example, currency "A" and bank
					// "B" read the key "AB".
					if( nDoType == 1 )
					{
						if( IsShowKeQuMoney() )
						{
							findViewById(2000).setVisibility(View.VISIBLE);
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
						else
						{
							findViewById(2000).setVisibility(View.GONE);
						}
					}
					else if( nDoType == 2 )
					{
						// Falls back to setValue, which every caller passes as empty, when no data
						// is loaded.
						TztDealSysView.setText(this, viewTag, (pBankScInfo==null)?setValue:pBankScInfo.getCurrencyBankToBankVolume(this.getCurrencyName()+this.getBankName()));
					}
				}
				else if( viewTag.equals("trade_sc2bank_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "1", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("trade_sc2bank_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "2", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				
				
				else if( viewTag.equals("trade_bankbalance_currencytype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("trade_bankbalance_banktype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("trade_bankbalance_kequjine") )
				{
					findViewById(2000).setVisibility(View.GONE);
				}
				else if( viewTag.equals("trade_bankbalance_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "5", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("trade_bankbalance_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "6", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				
				
				
				
				else if( viewTag.equals("traderzrq_bank2sc_currencytype") )
				{
					if( nDoType == 2 )
					{
						//资金转入
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("traderzrq_bank2sc_banktype") )
				{
					if( nDoType == 2 )
					{
						//资金转入
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("traderzrq_bank2sc_kequjine") )
				{
					findViewById(2000).setVisibility(View.GONE);
				}
				else if( viewTag.equals("traderzrq_bank2sc_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "3", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("traderzrq_bank2sc_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "4", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				
				
				else if( viewTag.equals("traderzrq_sc2bank_currencytype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("traderzrq_sc2bank_banktype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("traderzrq_sc2bank_kequjine") )
				{
					if( nDoType == 1 )
					{
						//融资登录时特定券商不显示可取金额
						if( m_nTradeType == 1 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602))
						{
							findViewById(2000).setVisibility(View.GONE);
						}
						else if( IsShowKeQuMoney() )
						{
							findViewById(2000).setVisibility(View.VISIBLE);
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
						else 
						{
							findViewById(2000).setVisibility(View.GONE);
						}
					}
					else if( nDoType == 2 )
					{
						TztDealSysView.setText(this, viewTag, (pBankScInfo==null)?setValue:pBankScInfo.getCurrencyBankToBankVolume(this.getCurrencyName()+this.getBankName()));
					}
				}
				else if( viewTag.equals("traderzrq_sc2bank_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "1", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("traderzrq_sc2bank_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "2", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				
				
				else if( viewTag.equals("traderzrq_bankbalance_currencytype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("traderzrq_bankbalance_banktype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("traderzrq_bankbalance_kequjine") )
				{
					findViewById(2000).setVisibility(View.GONE);
				}
				else if( viewTag.equals("traderzrq_bankbalance_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "5", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				
				
				
				else if( viewTag.equals("tradefutures_bank2sc_currencytype") )
				{
					// Type 1 here sends the 176 query. Type 2, run after the answer, fills the
					// currency spinner from the futures data.
					if( nDoType == 1 )
					{
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
					else if( nDoType == 2 )
					{
						//币种
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("tradefutures_bank2sc_banktype") )
				{
					if( nDoType == 2 )
					{
						//资金转入
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("tradefutures_bank2sc_kequjine") )
				{
					// The futures inbound page never shows row 2000.
					findViewById(2000).setVisibility(View.GONE);
				}
				else if( viewTag.equals("tradefutures_bank2sc_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "3", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("tradefutures_bank2sc_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "4", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				
				
				else if( viewTag.equals("tradefutures_sc2bank_currencytype") )
				{
					if( nDoType == 1 )
					{
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
					else if( nDoType == 2 )
					{
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("tradefutures_sc2bank_banktype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("tradefutures_sc2bank_kequjine") )
				{
					// Same rules as the margin outbound amount. Here createReq sends 406 with
					// extra argument 2, and after the answer the row shows the amount that
					// getRZRQ_InquireBalance stored in the futures object.
					if( nDoType == 1 )
					{
						//融资登录时特定券商不显示可取金额
						if( m_nTradeType == 1 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602))
						{
							findViewById(2000).setVisibility(View.GONE);
						}
						else if( IsShowKeQuMoney() )
						{
							findViewById(2000).setVisibility(View.VISIBLE);
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
						}
						else 
						{
							findViewById(2000).setVisibility(View.GONE);
						}
					}
					else if( nDoType == 2 )
					{
						TztDealSysView.setText(this, viewTag, (pBankScInfo==null)?setValue:pBankScInfo.getCurrencyBankToBankVolume(this.getCurrencyName()+this.getBankName()));
					}
				}
				else if( viewTag.equals("tradefutures_sc2bank_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "1", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("tradefutures_sc2bank_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "2", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				
				
				else if( viewTag.equals("tradefutures_bankbalance_currencytype") )
				{
					if( nDoType == 1 )
					{
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
					}
					else if( nDoType == 2 )
					{
						ArrayAdapter<String> pCurrencyAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pCurrencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listCurrency = pBankScInfo.getCurrencyList();
						if( listCurrency != null && listCurrency.size()>=0 )
						{
							for( int i=0; i<listCurrency.size(); i++ )
							{
								pCurrencyAdapter.add(listCurrency.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pCurrencyAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemCurrencySelLis);
					}
				}
				else if( viewTag.equals("tradefutures_bankbalance_banktype") )
				{
					if( nDoType == 2 )
					{
						ArrayAdapter<String> pBankAdapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item);
						pBankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  //设置下拉列表的风格
						LinkedList<String> listBank = pBankScInfo.getCurrencyToBankList(this.getCurrencyName());
						if( listBank != null && listBank.size()>=0 )
						{
							for( int i=0; i<listBank.size(); i++ )
							{
								pBankAdapter.add(listBank.get(i));
							}
						}
						((tztSpinner)view).setAdapter(pBankAdapter);
						((tztSpinner)view).setSelection(0);
						((tztSpinner)view).setOnItemSelectedListener(mItemBankSelLis);
					}
				}
				else if( viewTag.equals("tradefutures_bankbalance_kequjine") )
				{
					findViewById(2000).setVisibility(View.GONE);
				}
				else if( viewTag.equals("tradefutures_bankbalance_bankpwd") )
				{
					if( nDoType == 1 )
					{
						//银行密码
						boolean bolRet = true;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "5", true);
						}
						if( bolRet == true )
						{
							findViewById(4000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(4000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("traderzrq_bankbalance_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "6", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("tradefutures_bankbalance_zjpwd") )
				{
					if( nDoType == 1 )
					{
						//资金密码
						boolean bolRet = false;;
						if( pBankScInfo != null )
						{
							bolRet = pBankScInfo.IsShowPwd(this.getCurrencyName()+this.getBankName(), "6", false);
						}
						if( bolRet == true )
						{
							findViewById(5000).setVisibility(View.VISIBLE);
						}
						else
						{
							findViewById(5000).setVisibility(View.GONE);
						}
						
						if( view instanceof tztEditText )
						{
							((tztEditText)view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				}
				else if( viewTag.equals("trade_bankbalance_transfermoney") )
				{
					findViewById(3000).setVisibility(View.GONE);
				}
				else if( viewTag.equals("traderzrq_bankbalance_transfermoney") )
				{
					findViewById(3000).setVisibility(View.GONE);
				}
				else if( viewTag.equals("tradefutures_bankbalance_transfermoney") )
				{
					findViewById(3000).setVisibility(View.GONE);
				}
			}
		}
	}
}
