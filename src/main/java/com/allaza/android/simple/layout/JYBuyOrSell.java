/*
 * Runs a stock order-entry page whose page type, set in the constructor, fixes the trade
 * direction, the request codes sent, and the title, toolbar and labels shown. A six-digit code,
 * typed or picked from holdings, starts a foreground query. Its reply fills the account list,
 * funds, tradable count and a five-level quote kept in the PriceVol and Color grids, which
 * doDealAfterGetData copies into the views; background refreshes send the same query but redraw
 * only the quote. An order passes through onbtnClicked, GoToTradeInfo validation and a confirm
 * dialog, then DealDialogAction sets m_bDataPrepared so createReq sends the order instead of a
 * query. setEntrust clears that flag again, and the reply handler shows the result and resets the
 * page through ClearTradeData.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.PadViewGroup;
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

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class JYBuyOrSell extends LayoutBase implements TradeInterface
{

	ArrayAdapter<String> adapter;
	ArrayList<String> lsAccountType = new ArrayList<String>();
	public String m_NowStockCode = ""; // 当前代码
	/**
	 * Available funds from the first non-empty of the BankLsh, Usable and BankVolume answer
	 * fields, cut (not rounded) to two decimals by getFormatString, e.g. "1234.5678" becomes
	 * "1234.56"; shown through formatDanWei only when not empty.
	 */
	public String m_sSumMoney = ""; // 可用资金
	public String m_sStockName = ""; // 当前股票名称
	public String m_sStockCurPrice = ""; // 当前股票价位
	public String m_sStockCurCount = ""; // 当前股票量
	public String m_sStockPrice = "";
	public String m_sYesStockPrice = ""; // 昨收
	/**
	 * Tradable quantity as raw text from column 2 of the selected account row. formatDanWei
	 * formats it for display, while a tap on a count display copies it into the count box
	 * unformatted.
	 */
	public String n_sMaxCount = ""; // 能买能卖数

	/**
	 * Raw '|'-separated quote string from the buysell answer field. doDealAfterGetData redraws
	 * quote data only when it is non-null; InitStockCanvas sets it to empty text rather than null,
	 * so a cleared page still redraws.
	 */
	public String m_sVol = ""; // 当前扩充字段
	/**
	 * Seven rows by six columns of quote text: row 0 latest price, change and current volume, row
	 * 1 limit up, limit down and total volume, rows 2 to 6 the buy and sell levels one to five as
	 * label, price, volume. The positions are fixed because doDealAfterGetData and ClearCodeInfo
	 * read cells by index.
	 */
	private String[][] PriceVol;
	/**
	 * Text colors parallel to PriceVol, built in the same shape and read at the same indices.
	 */
	private int[][] Color;
	/**
	 * Sent as NeedCheck on every quantity query built by setQueryBuyNum; nothing here changes it.
	 */
	private String needCheck = "1";

	/**
	 * setEntrust maps this value to the Direction and PriceType fields, and GoToTradeInfo maps it
	 * to the confirm dialog action; on page 2111 DealDialogAction switches it between 3 and 4.
	 */
	protected int m_nDirection = 0; // 0:Buy 1:Sell 2:XQ 3：转股 4：回售
									// 5:融资买入 6：融券卖出
	protected String m_StockCode = "";
	/**
	 * Order price: seeded from the answer's ContactID field when a new code is loaded, then
	 * overwritten from the price box by GoToTradeInfo.
	 */
	protected String m_Price = "";
	/**
	 * Order quantity, copied from the count box by refreshHq and GoToTradeInfo, or from the
	 * PARAM_STOCKCOUNT parameter when the count row is built.
	 */
	protected String m_Volume = "";
	/**
	 * Set to "B" or "S" by setEntrust for the order being sent; it stays empty for conversion and
	 * put-back orders.
	 */
	protected String m_Direction = "";
	protected String m_Remark = "";
	/**
	 * Code of the last answer that carried quote data. GoToTradeInfo refuses to submit unless the
	 * typed code equals it.
	 */
	protected String m_SuccStockCode;

	/**
	 * Key=value lines joined by CRLF. getEntrust builds them and setTradeInfo reads them back key
	 * by key, emptying the string after use.
	 */
	public String m_ChaoGenShareStr = "";
	/**
	 * Account rows parsed from the answer grid: column 0 is the account shown and sent as
	 * WTAccount, column 1 its type (its SH or SZ prefix picks the price-type list), column 2 its
	 * tradable count.
	 */
	public String[][] m_aAccountList;
	/**
	 * False makes createReq send the quote query and true the order. Only DealDialogAction sets it
	 * after a confirmation, and setEntrust clears it, so the next createReq after an order goes
	 * back to querying.
	 */
	protected boolean m_bDataPrepared = false;
	/**
	 * Sent as CommBatchEntrustInfo; both writers set it to "1" before sending.
	 */
	private String m_sContactID = "0";
	/**
	 * Read from CommBatchEntrustInfo in quantity answers to action 150 and reset to -2 otherwise.
	 * GoToTradeInfo uses it on pages 2103 and 2151 to decide whether and how to show the confirm
	 * dialog.
	 */
	private int m_nLead = -2;
	/**
	 * Message from the BankMoney field of the same 150 answer; GoToTradeInfo shows it alone or
	 * appends it to the confirm text, depending on m_nLead.
	 */
	private String m_sChiCangL = "";

	int moveStep = 100; // 报价单位，表示委托价格每个最小单位的变动值
	/**
	 * Recomputed on each arrow click as the digit count of moveStep minus one, e.g. 100 gives 2
	 * and 1000 gives 3.
	 */
	int dotValid = 2; // 价格小数位数

	/**
	 * Column indexes into the holdings grid d.m_pDwRect, taken from a 117 answer. -1 means the
	 * answer did not name the column, which doDealAfterGetData treats as a parameter error for
	 * code and name.
	 */
	private int m_nStockIndex = -1;
	private int m_nStockNameIndex = -1;
	private int m_nStockCanUseIndex = -1;
	/**
	 * Column 1 of the selected price-type row. "0" keeps the price box editable, and setEntrust
	 * sends this value as PriceType for directions 5 and 6.
	 */
	public String m_sPriceType = "";// 委托价格类型
	/**
	 * getData routes replies by req.IsBg, not by this flag; doDealAfterGetData reads the flag only
	 * to skip refilling the entry rows.
	 */
	public boolean m_isCreateReqJyRefresh = false;// 是否创建交易刷新的请求,false:创建交易信息请求，true:创建交易刷新请求
	public String[][] m_aShangHaiArray;// 上海市价委托方式
	public String[][] m_aShenZhengArray;// 深圳市价委托方式
	/**
	 * Chosen by account type prefix in setShiJiaWeiTuo. The Shanghai and Shenzhen lists are loaded
	 * only on pages 2151 and 2152, so elsewhere this stays null, which GoToTradeInfo relies on
	 * when deciding how to treat a bad price.
	 */
	public String[][] m_aUseShiJiaArray;// 当前使用的委托方式

	/**
	 * DealDialogAction receives both the account list and the price-type list as dialog 936; this
	 * flag is true only while the price-type list is open and tells the two apart.
	 */
	public boolean m_bWeiTuoFangShiBool = false;
	
	/**
	 * Set by onFocusChange when the price box loses focus. It makes the next query carry the typed
	 * price and makes its reply update only the tradable count.
	 */
	public boolean m_bIsPriceToChangeCount = false;
	public String m_sCurEditPrice = "";
	
	/**
	 * Evaluated during field initialization, which runs before the constructor body assigns
	 * d.m_nPageType.
	 */
	public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();//是否显示价格数量后面的上下箭头图片
	/**
	 * Width of the code box. When IsShowUpOrDownImg is true, the price and count boxes take this
	 * width less one arrow and the border padding, so the arrow fits in the same space.
	 */
	public int nStockCodeEditViewWith = record.Dip2Pix(130);

	protected LinearLayout m_AccountLayout;
	protected TextView m_AccountTextView;
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	protected TextView m_JyTypeTextView;
	protected LinearLayout m_jytypeLayout;
	protected LinearLayout m_lWeiTuoFangShiLayout;
	public TextView m_sWeiTuoFangShiTextView;

	protected ImageView m_btnAccountAdd;
	protected LinearLayout m_priceLayout;
	protected TextView m_priceTextView;
	protected tztEditText m_priceEditText;
	protected ImageView m_btnPriceAdd;
	protected ImageView m_btnPriceSub;
	protected LinearLayout m_countLayout;
	protected TextView m_countTextView;
	protected tztEditText m_countEditText;
	protected ImageView m_btnCountAdd;
	protected ImageView m_btnCountSub;
	protected TextView m_canCountTextView;
	protected LinearLayout m_stockcodeLayout;
	protected ImageView m_btnQueryChiCang;
	protected tztEditText m_stockcodeEditText;
	protected TextView m_stockNameTextView;

	/**
	 * Fixed labels of the quote rows; their text is set once when the rows are built.
	 */
	protected TextView m_textNewPriceTextView;
	protected TextView m_textZhangFuTextView;
	protected TextView m_textMaxPriceTextView;
	protected TextView m_textMinPriceTextView;
	protected TextView m_textNewCountTextView;
	protected TextView m_textNowCountTextView;
	protected TextView m_CanUseMoneyTextView;
	protected TextView m_BuyOrSellCountTextView;

	/**
	 * Quote values copied from PriceVol and colored from Color by doDealAfterGetData and
	 * ClearCodeInfo; volume cells pass through formatDanWei first.
	 */
	protected TextView m_newPriceTextView;
	protected TextView m_zhangFuTextView;
	protected TextView m_maxPriceTextView;
	protected TextView m_minPriceTextView;
	protected TextView m_newCountTextView;
	protected TextView m_nowCountTextView;
	protected TextView m_CanUseMoneyValueView;
	protected TextView m_BuyOrSellCountValueView;

	/**
	 * Level labels; afterwards only their font size changes, for QuanShangID 1602.
	 */
	protected TextView m_textSell5TextView;
	protected TextView m_textSell4TextView;
	protected TextView m_textSell3TextView;
	protected TextView m_textSell2TextView;
	protected TextView m_textSell1TextView;
	protected TextView m_textBuy1TextView;
	protected TextView m_textBuy2TextView;
	protected TextView m_textBuy3TextView;
	protected TextView m_textBuy4TextView;
	protected TextView m_textBuy5TextView;

	/**
	 * Level prices; a tap copies the price into the price box through SetPriceByTextViewClick.
	 */
	protected TextView m_sell5TextView;
	protected TextView m_sell4TextView;
	protected TextView m_sell3TextView;
	protected TextView m_sell2TextView;
	protected TextView m_sell1TextView;
	protected TextView m_buy1TextView;
	protected TextView m_buy2TextView;
	protected TextView m_buy3TextView;
	protected TextView m_buy4TextView;
	protected TextView m_buy5TextView;

	protected TextView m_sell5CountTextView;
	protected TextView m_sell4CountTextView;
	protected TextView m_sell3CountTextView;
	protected TextView m_sell2CountTextView;
	protected TextView m_sell1CountTextView;
	protected TextView m_buy1CountTextView;
	protected TextView m_buy2CountTextView;
	protected TextView m_buy3CountTextView;
	protected TextView m_buy4CountTextView;
	protected TextView m_buy5CountTextView;

	/**
	 * Rows of the lower quote panel in display order; child13 exists only when the trade show type
	 * is 0.
	 */
	protected LinearLayout m_child5Layout;
	protected LinearLayout m_child6Layout;
	protected LinearLayout m_child7Layout;
	protected LinearLayout m_child8Layout;
	protected LinearLayout m_child9Layout;
	protected LinearLayout m_child10Layout;
	protected LinearLayout m_child11Layout;
	protected LinearLayout m_child12Layout;
	protected LinearLayout m_child13Layout;

	/**
	 * Created only when Rc.cfg.IsPhone is false, and added first by onInit.
	 */
	protected TextView m_TopLabelTextView;
	
	
	/**
	 * The page type fixes the direction, and only 2103, 2104, 4456, 4457, 2151, 2152 and 12319 start
	 * the quote auto refresh. Other page types keep direction 0.
	 */
	public JYBuyOrSell(Activity activity, View v, int nPageType, CRect pBodyRect)
	{
		super(activity, v, pBodyRect, nPageType, true);
		this.setGravity(Gravity.LEFT);

		// For QuanShangID 1602 the body rectangle is replaced by what setHaveNotToolBar returns,
		// before any view is built.
		if (Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		
		this.d.m_nPageType = nPageType;
		// ChangeTradeType writes the same parameter before switching pages, so the paired page
		// starts on the same code.
		m_StockCode = Pub.GetParam("PARAM_STOCKCODE", false);

		// A trailing '&' on the code parameter is dropped, e.g. "123456&" becomes "123456".
		if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.endsWith("&"))
		{
			m_StockCode = m_StockCode.substring(0,
					m_StockCode.length() - 1);
		}

		switch (d.m_nPageType)
		{
		case 2103: // buy
		case 3005: // buy
		case 3007: // buy
		case 3009: // buy
			m_nDirection = 0;
			break;
		case 2104: // sell
		case 4457:
		case 3006:
		case 3008:
		case 3010:
		case 12319:
			m_nDirection = 1;
			break;
		case 2110: // xingquan
			m_nDirection = 2;
			break;
		case 2111:
			m_nDirection = 3;
			break;
		case 2151: // buy for rz
			m_nDirection = 5;
			break;
		case 2152: // sell for rq
			m_nDirection = 6;
			break;
		default:
			break;
		}

		switch (d.m_nPageType)
		{
		case 2103: // buy
		case 2104: // sell
		case 4456:
		case 4457:
		case 2151: // buy for rz
		case 2152: // sell for rq
		case 12319:
			StartRefreshStock();
			break;
		default:
			break;
		}

		// Runs last because it reads d.m_nPageType and, on pads, looks up the menu through
		// m_pView.
		setTitle();
	}

	/**
	 * Negative error numbers end the trade flow. For exit-trade errors and failed quantity queries
	 * (150/151) the price-triggered recount is abandoned and auto refresh stops; then the page is
	 * cleared and dialog 938 shows the message. Non-negative errors only show the message.
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req)
	{
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		if (!Pub.IsStringEmpty(msg))
		{
			if (req.errorNo < 0)
			{
				if (req.IsExitTradeErrorNo()
						|| req.action == 150 || req.action == 151)
				{
					if (m_bIsPriceToChangeCount) {
						m_bIsPriceToChangeCount = false;
					}
					CancelRefreshStock();
				}
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(938, "", msg, 3);
			}
			else
			showErrorMessage(msg, nModel);
		}
	}

	/**
	 * Re-reads the code parameter and forces a quote query, which also drops any prepared order.
	 */
	@Override
	public void SetReqStockCode()
	{
		m_StockCode = Pub.GetParam("PARAM_STOCKCODE", false);
		m_bDataPrepared = false;
		createReq(false);
	}

	/**
	 * Dialog results arrive as an action code and a key code; for the list pickers the key code is
	 * the chosen row index.
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode)
	{
		if (nAction == 941) // 提示信息统一处理
			return;
		// Holdings picker: writing the chosen row's code into the code box fires the text watcher,
		// which queries the new code.
		if (nAction == 117) // 查询持仓信息
		{
			m_stockcodeEditText
					.setText(d.m_pDwRect[nKeyCode][m_nStockIndex]);
		} else if (nKeyCode == 23) // 点击确定按钮
		{
			switch (nAction)
			{
			case 2103: // 证券交易买入
			case 2104: // 证券交易卖出
			case 2110: // 证券交易行权
			case 2111: // 证券交易转股回售
			case 2151: // 证券交易融资买入
			case 2152: // 证券交易融券卖出
			case 12319: // 交易
				// Marking the data prepared makes createReq send the order (110, or 350/351 on
				// page 2111) instead of the quote query.
				m_bDataPrepared = true;
				createReq(false);
				break;
			default:
				break;
			}
		} else if (nKeyCode == 4) // 点击取消按钮
		{
			// Cancel lowers the price-type flag, so the next 936 result is read as an account
			// choice again.
			m_bWeiTuoFangShiBool = false;
			switch (nAction)
			{
			default:
				break;
			}
		} else if(nAction == 936)
		{	
			// The same action 936 serves both pickers; the flag raised when the price-type list
			// opened decides which one answered.
			if (m_bWeiTuoFangShiBool) {
				m_nSelectIndex2 = nKeyCode;
				// Re-applies the current account's type list so that the newly chosen row takes
				// effect on the label and the price box.
				if(m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
					setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
				m_bWeiTuoFangShiBool = false;
			}else{
				m_nSelectIndex1 = nKeyCode;
				setCurAccount(m_nSelectIndex1);
			}
				
		}
		else if(nAction == 928)
		{	
			// Page 2111 type picker: row 0 selects conversion (direction 3), row 1 put-back
			// (direction 4); createReq later sends 350 or 351 accordingly.
			m_nSelectIndex6 = nKeyCode;
			switch (m_nSelectIndex6)
			{
			case 0: //转股
				m_nDirection = 3;
				zhuanguView();
				break;
			case 1://回售
				m_nDirection = 4;
				huishouView();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the account at index nSel and its tradable count; with no accounts it shows the prompt
	 * text and clears the count. When accounts exist, nSel must be a valid row. On pages 2151/2152
	 * the price type is reset to the first row of the account's market list.
	 */
	public void setCurAccount(int nSel)
	{
		if(m_aAccountList != null && m_aAccountList.length > 0)
		{
			m_AccountTextView.setText(m_aAccountList[nSel][0]);
			n_sMaxCount = m_aAccountList[nSel][2];
		}else
		{
			m_AccountTextView.setText("点击选择账号");
			n_sMaxCount = "";
		}

		switch (d.m_nPageType)
		{
		case 2151: // 证券交易融资买入
		case 2152: // 证券交易融券卖出
			m_nSelectIndex2 = 0;
			if(m_aAccountList != null && m_aAccountList.length > 0)
				setShiJiaWeiTuo(m_aAccountList[nSel][1]);
			break;
		default:
			break;
		}

		setCanCount();
		RefreshLayout();
	}

	/**
	 * Chooses the price-type list by the account type prefix: "SH" takes the Shanghai list, "SZ"
	 * the Shenzhen list, and anything else a single limit-order row whose type is "0". accountType
	 * must not be null.
	 */
	public void setShiJiaWeiTuo(String accountType)
	{
		if(accountType.startsWith("SH"))
			m_aUseShiJiaArray = m_aShangHaiArray;
		else if(accountType.startsWith("SZ"))
			m_aUseShiJiaArray = m_aShenZhengArray;
		else
			m_aUseShiJiaArray = new String[][]{
					{"限价委托","0"}
			};
		
		// The selected row m_nSelectIndex2 must lie inside the list; otherwise label and price
		// type stay as they were, e.g. index 3 on a two-row list changes nothing.
		if(m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex2 < m_aUseShiJiaArray.length)
		{
			m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
			// Any type other than "0" is a market-style order: the box shows fixed text and cannot
			// be edited, and GoToTradeInfo later replaces the price that fails IsFloatFormat with
			// empty text.
			if (!m_sPriceType.equals("0")) 
			{
				m_priceEditText.setText("市价委托");
				m_priceEditText.setClickable(false);
				m_priceEditText.setEnabled(false);
				m_priceEditText.setFocusable(false);
				
			}else
			{
				// The stored price is put back only when the user picked from the type list, so an
				// account switch alone leaves the box text as it is.
				if (m_bWeiTuoFangShiBool) {
					m_priceEditText.setText(m_Price);					
				}
				m_priceEditText.setClickable(true);
				m_priceEditText.setEnabled(true);
				m_priceEditText.setFocusable(true);
			}
		}
	}

	/**
	 * Page 2111 only: offers conversion or put-back, and the choice comes back as dialog 928.
	 */
	View.OnClickListener pJyTypeClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			String[] pArray = { "债券转股", "债券回售" };
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 928, "选择操作", pArray);
			resetDialog();
		}
	};

	/**
	 * Lists column 0 of each account row; the choice comes back as dialog 936 with
	 * m_bWeiTuoFangShiBool false.
	 */
	View.OnClickListener pAccountClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_aAccountList != null)
			{
				String[] pArray = new String[m_aAccountList.length];
				for (int i = 0;i<m_aAccountList.length;i++)
					pArray[i] = m_aAccountList[i][0];
				new MyDialog(Rc.m_pActivity, m_pLayoutBase,936, "选择账号", pArray);
				resetDialog();
			}else
			{
				startDialog(941, "", "无股东账户!", 3);
			}
			
		}
	};

	/**
	 * Ignored while a request is in flight. It raises m_bWeiTuoFangShiBool before opening the list
	 * so that DealDialogAction reads the 936 result as a price type rather than an account.
	 */
	View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (!m_bHaveSending) {

				m_bWeiTuoFangShiBool = true;
				if(m_aUseShiJiaArray != null)
				{
					String[] pArray = new String[m_aUseShiJiaArray.length];
					for (int i = 0;i<m_aUseShiJiaArray.length;i++)
						pArray[i] = m_aUseShiJiaArray[i][0];
					new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936,
							"选择委托方式", pArray);
					resetDialog();
				}else
				{
					startDialog(941, "", "", 3);
				}
			}
		}
	};

	/**
	 * With m_bDataPrepared false it sends the quote and quantity query: 150 on pages 2103, 4456,
	 * 2151 and 12345, 151 on the other listed pages. With it true it sends the order, 110, or
	 * 350/351 by direction on page 2111, with retry off. Page types not listed send nothing.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		// Marks the request as a foreground query for doDealAfterGetData, and blocks
		// createJyRefreshReq and the order buttons until the reply is handled.
		m_isCreateReqJyRefresh = false;
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType)
		{
		case 2103: // 证券交易买
		case 4456:
		case 2151:
		case 12345: // 指定交易
			if (!m_bDataPrepared)
			{
				// The first query builds the views through onInit, keyed on m_AccountLayout still
				// being null.
				if (m_AccountLayout == null)
				{
					onInit();
				}
				if (!Pub.IsStringEmpty(m_StockCode))
				{
					req = new Req(150, 1, this);
				}
				else
				{
					// No code yet: the work is handed to createReqWithoutLink and nothing more is
					// sent here.
					createReqWithoutLink();
					return;
				}

			}
			else
			{
				req = new Req(110, 1, this);
				req.IsRetry = false; // 不重发
			}
			break;
		case 2104: // 证券交易卖
		case 4457:
		case 2152:
			if (!m_bDataPrepared)
			{
				if (m_AccountLayout == null)
				{
					onInit();
				}
				if (!Pub.IsStringEmpty(m_StockCode))
				{
					req = new Req(151, 1, this);
				}
				else
				{
					createReqWithoutLink();
					return;
				}

			}
			else
			{
				req = new Req(110, 1, this);
				req.IsRetry = false; // 不重发
			}
			break;
		case 2110: // xing quan
			if (!m_bDataPrepared)
			{
				if (m_AccountLayout == null)
				{
					onInit();
				}
				if (!Pub.IsStringEmpty(m_StockCode))
				{
					req = new Req(151, 1, this);
				}
				else
				{
					createReqWithoutLink();
					return;
				}

			}
			else
			{
				req = new Req(110, 1, this);
				req.IsRetry = false; // 不重发
			}
			break;
		case 2111: // 转股回售
			{
				if (!m_bDataPrepared)
				{
					if (m_AccountLayout == null)
					{
						onInit();
					}
					if (!Pub.IsStringEmpty(m_StockCode))
					{
						req = new Req(151, 1, this);
					}
					else
					{
						createReqWithoutLink();
						return;
					}
				}
				else
				{
					// Direction 3 (conversion) sends 350 and direction 4 (put-back) sends 351;
					// DealDialogAction 928 picks between them.
					req = new Req(
							m_nDirection == 3 ? 350
									: 351, 1, this);
					req.IsRetry = false; // 不重发
				}
			}
			break;
		case 12319: // 12319
			if (!m_bDataPrepared)
			{
				if (m_AccountLayout == null)
				{
					onInit();
				}
				if (!Pub.IsStringEmpty(m_StockCode))
				{
					req = new Req(151, 1, this);
				}
				else
				{
					createReqWithoutLink();
					return;
				}

			}
			else
			{
				req = new Req(110, 1, this);
				req.IsRetry = false; // 不重发
			}
			break;
		default:
			break;
		}// end switch

		// IsBg travels with the request and later routes the reply in getData: background replies
		// only refresh the quote.
		if (req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}

	}

	/**
	 * Periodic quote refresh. It is skipped while any request is in flight and while an order is
	 * prepared; conversion and exercise pages never refresh. Page 12319 (a sell) refreshes with 151
	 * here, as its foreground query does.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg)
	{
		if (!m_bHaveSending)
		{
			// Raised so that doDealAfterGetData leaves the entry rows alone when this reply
			// arrives; createReq lowers it again.
			m_isCreateReqJyRefresh = true;
			Req req = null;
			switch (d.m_nPageType)
			{
			case 2103: // 证券交易买
			case 4456:
			case 2151: // Rz
				if (!m_bDataPrepared
						&& !Pub.IsStringEmpty(m_StockCode))
				{
					req = new Req(150, 1, this);
					req.IsRetry = false; // 不重发
				}
				break;
			case 2104: // 证券交易卖
			case 4457:
			case 2152: // Rq
			case 12319:
				if (!m_bDataPrepared
						&& !Pub.IsStringEmpty(m_StockCode))
				{
					req = new Req(151, 1, this);
					req.IsRetry = false; // 不重发
				}
				break;
			case 2110: // xing quan
			case 2111: // zhuan gu
				return;
			default:
				break;
			}// end switch
			if (req != null)
			{
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}


	/**
	 * Runs the base behavior, then repeats the page's normal request with the same background
	 * flag.
	 */
	@Override
	public void createBackReq(boolean IsBg)
	{
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Fills the outgoing request by action. Every builder writes its fields onto req and returns
	 * null, as does an unknown action.
	 */
	@Override
	public byte[] setData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 117:
			return setQuery(req);
		case 150:
		case 151:
		case 159:
			return setQueryBuyNum(req);
		case 110:
		case 350:
		case 351:
			return setEntrust(req);
		case 41139:
			return setTradeInfo(req);
		}
		return null;
	}

	/**
	 * Holdings query 117 asks for up to 999 rows from position 1; getQueryStock parses the reply.
	 */
	private byte[] setQuery(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "999");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Records which grid columns hold code, name and usable amount, falling back from
	 * StockNameIndex to StockName and then to the code column, so the picker can show the code
	 * alone. A negative MaxCount shows the error text in dialog 941.
	 */
	private boolean getQueryStock(Req req) throws Exception
	{
		m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
		req.Ans.GetInt("AccountIndex", -1);
		m_nStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
		if (m_nStockNameIndex == -1)
		{
			m_nStockNameIndex = req.Ans.GetInt("StockName", -1);
			if (m_nStockNameIndex == -1)
				m_nStockNameIndex = m_nStockIndex;
		}
		m_nStockCanUseIndex = req.Ans.GetInt("KYIndex", -1);

		int num = req.Ans.GetInt("MaxCount");
		if (num < 0)
		{
			if (req.errorMsg != null && !req.errorMsg.equals(""))
				startDialog(941, "", req.errorMsg, 1);
			else
				startDialog(941, "", req.errorMsg, 1);
		} else
		{
			d.m_nMaxCount = num;
			// The grid is split into as many rows as it has carriage returns (character 13).
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null)
				d.m_pDwRect = Req.parseDealInfo(tempString,
						Req.CharCount(tempString, (char) 13));
		}
		return true;

	}

	/**
	 * Synchronized on this page, so two replies are not processed at once. Quantity answers go to
	 * refreshHq when sent in the background and to getQueryBuyNum otherwise, which also resets the
	 * account selection to row 0. Holdings go to getQueryStock.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 150:
		case 151:
		case 159:
		{
			if (req.IsBg)
			{
				refreshHq(req);
			}
			else
			{
				m_nSelectIndex1 = 0;
				getQueryBuyNum(req);
			}
			break;
		}
		case 117:
		{
			getQueryStock(req);
			break;
		}
		case 110:
		case 350:
		case 351:
		{
			getEntrust(req);
			return;
		}
		case 41139:
		{
			getShareTradeInfo(req);
			return;
		}
		default:
			return;
		}

		// Only query replies reach this point and get redrawn; order and share replies returned
		// above. A failure in initData is logged and repaint still runs.
		this.dealAfterGetData(req);
		try
		{
			this.initData();
		}
		catch (Exception e)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		repaint();
	}

	/**
	 * Builds share request 41139 by reading fields out of m_ChaoGenShareStr by key; the branch and
	 * holder account come from Rc.curAccount. The string is emptied once read.
	 */
	protected byte[] setTradeInfo(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StockCode",
					record.GetStringByName(m_ChaoGenShareStr, "stockcode"));
			req.SetString("stockname",
					record.GetStringByName(m_ChaoGenShareStr, "stockname"));
			req.SetString("direction",
					record.GetStringByName(m_ChaoGenShareStr, "direction"));
			req.SetString("Price",
					record.GetStringByName(m_ChaoGenShareStr, "price"));
			req.SetString("yybcode", Rc.curAccount.departIndex);
			req.SetString("remark",
					record.GetStringByName(m_ChaoGenShareStr, "remark"));
			req.SetString("gdaccount", Rc.curAccount.account);
			req.SetString("zjaccount",
					record.GetStringByName(m_ChaoGenShareStr, "zjaccount"));
			req.SetString("consign",
					record.GetStringByName(m_ChaoGenShareStr, "volume"));
			req.SetString("contract_no",
					record.GetStringByName(m_ChaoGenShareStr,"contract_no"));
			m_ChaoGenShareStr = "";
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;

	}

	/**
	 * Builds quantity query 150/151/159 for m_StockCode. Right after the price box loses focus,
	 * the typed price is sent so the server recounts the tradable amount at that price; page 12319
	 * always sends PriceType 4.
	 */
	protected byte[] setQueryBuyNum(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_StockCode);
			req.SetString("NeedCheck", needCheck); // 查询买入数量，需要进行校验
			if (m_bIsPriceToChangeCount && m_priceEditText != null) {//判断是否当前价改变查询
				req.SetString("Price", m_priceEditText.getText().toString());				
			}
			if (d.m_nPageType == 12319) {
				req.SetString("PriceType", "4");
			}
			// Action 150 resets the lead flag and message before sending, so a failed query leaves
			// -2 and empty text rather than values from the previous code.
			if (req.action == 150)
			{
				m_sContactID = "1";
				m_nLead = -2;
				m_sChiCangL = "";
				req.SetString("CommBatchEntrustInfo", m_sContactID);
			}
			// Background refreshes add StockIndex 1.
			if (req.IsBg)
			{
				req.SetString("StockIndex", "1");
			}
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds the order from the selected account row (type in column 1, account in column 0),
	 * m_StockCode, m_Price and m_Volume; m_nSelectIndex1 must index m_aAccountList. Directions map
	 * to Direction/PriceType as 0 B/"0", 1 S/"0", 2 B/"P", 5 B and 6 S with m_sPriceType.
	 * Directions 3 and 4 return before either field is added.
	 */
	protected byte[] setEntrust(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("WTAccountType",
					m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("WTAccount",
					m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_StockCode);
			req.SetString("Price", m_Price);
			req.SetString("Volume", m_Volume);
			m_Direction = "";
			String tmp1 = "";
			switch (m_nDirection)
			{
			case 0:
				tmp1 = "0";
				m_Direction = "B";
				break;
			case 1:
				tmp1 = "0";
				m_Direction = "S";
				break;
			case 2:
				tmp1 = "P";
				m_Direction = "B";
				break;
			case 3:
			case 4:
				// 转股回售不发送方向和价格类型
				m_bDataPrepared = false;
				return null;
			case 5: // 融资买入
				m_Direction = "B";
				tmp1 = m_sPriceType;
				break;
			case 6: // 融券卖出
				m_Direction = "S";
				tmp1 = m_sPriceType;
				break;
			default:
				break;
			}
			req.SetString("Direction", m_Direction);
			// 批量委托字段，写死
			m_sContactID = "1";
			req.SetString("CommBatchEntrustInfo", m_sContactID);
			req.SetString("PriceType", tmp1);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Clearing here as well as in the early return means every path leaves the page in query
		// mode.
		m_bDataPrepared = false;
		return null;
	}

	/**
	 * Cuts Str to nPointSize digits after the first '.', without rounding: ("1234.5678", 2) gives
	 * "1234.56", and ("12.3", 2) stays "12.3". Text with no '.' or starting with '.' comes back
	 * unchanged.
	 */
	public String getFormatString(String Str, int nPointSize)
	{
		if (!Pub.IsStringEmpty(Str))
		{
			int nPos = Str.indexOf(".");
			if (nPos > 0)
			{
				if (Str.length() > (nPos + 1 + nPointSize))
				{
					Str = Str.substring(0, nPos + 1 + nPointSize);
				}
			}
		}

		return Str;
	}

	/**
	 * Parses a foreground quantity answer into the page fields: funds, name, code, default price,
	 * the quote grids, the account list via queryParse and, for action 150, the lead flag and its
	 * message. It returns whatever queryParse returns.
	 */
	protected boolean getQueryBuyNum(Req req) throws Exception
	{
		// 可用资金
		String tempString = req.Ans.GetString("BankLsh");
		if (Pub.IsStringEmpty(tempString))
		{
			tempString = req.Ans.GetString("Usable");
			if (Pub.IsStringEmpty(tempString))
			{
				tempString = req.Ans.GetString("BankVolume");
			}
		}
		if (!Pub.IsStringEmpty(tempString))
		{
			m_sSumMoney = getFormatString(tempString, 2);
		}
		else
			m_sSumMoney = "";
		if (Pub.IsStringEmpty(m_sSumMoney))
		{
			tempString = req.Ans.GetString("BankVolume");
			if (tempString != null)
			{
				m_sSumMoney = tempString;
			}
			else
				m_sSumMoney = "";
		}

		// No Title means no known code, so the name and the default price are both cleared.
		tempString = req.Ans.GetString("Title");
		if (tempString != null)
		{
			m_sStockName = tempString;
		}
		else
		{
			m_sStockName = "";
			m_Price = "";
		}

		tempString = req.Ans.GetString("StockCode");
		if (!Pub.IsStringEmpty(tempString))
		{
			m_StockCode = tempString;
		}

		// ContactID carries the default price. It replaces m_Price only when the answer's code
		// differs from the last loaded code, so a repeat query keeps the user's price: switching
		// from code A to B takes B's ContactID, while querying B again does not.
		tempString = req.Ans.GetString("ContactID");
		if (tempString != null)
		{
			if ((m_NowStockCode == null) || !m_StockCode.equals(m_NowStockCode))
			{
				m_Price = tempString;
			}
			m_NowStockCode = m_StockCode;
		}
		else
		{
			m_NowStockCode = m_StockCode;
		}

		//Price :最新价
		if (IsDealNewPriceWithContactID(d.m_nPageType)) {
			tempString = req.Ans.GetString("Price");  
			if(!Pub.IsStringEmpty(tempString))
			{
				m_sStockCurPrice = tempString;
				m_NowStockCode = m_StockCode;
			} else
			{
				m_sStockCurPrice = m_Price;
				m_NowStockCode = m_StockCode;
			}
			if (Pub.IsStringEmpty(m_Price))
			{
				m_Price = m_sStockCurPrice;
			}
		} else {
			m_sStockCurPrice = m_Price;
		}

		// buysell holds the '|'-separated quote, and its presence confirms the code for
		// GoToTradeInfo through m_SuccStockCode. Positions, per the labels below: 0 total volume,
		// 1-4 first buy price/volume and sell price/volume, 5 previous close, 6 and 7 the limits,
		// 8-15 buy levels two to five, 16-23 sell levels two to five, 24 current volume, 25
		// change.
		tempString = req.Ans.GetString("buysell");
		if (tempString != null)// buysell :买入,卖出信息
		{
			m_SuccStockCode = m_StockCode;
			m_sVol = tempString;

			// 解析当前行情信息
			String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
			// 总量
			m_sStockCurCount = getVol(SelOrVol, 0);
			// 昨收
			m_sYesStockPrice = getVol(SelOrVol, 5);
			// Row 0 shows the latest price worked out above, not a quote field, so
			// IsDealNewPriceWithContactID also decides what that cell displays.
			PriceVol = new String[][]{{"最新",m_sStockCurPrice,"涨幅",getVol(SelOrVol, 25),"现量",getVol(SelOrVol,24)},
					{"涨停",getVol(SelOrVol, 6),"跌停",getVol(SelOrVol, 7),"总量",getVol(SelOrVol, 0)},
					{"买一",getVol(SelOrVol, 1),getVol(SelOrVol, 2),"卖一",getVol(SelOrVol, 3),getVol(SelOrVol, 4)},
					{"买二",getVol(SelOrVol, 8),getVol(SelOrVol, 9),"卖二",getVol(SelOrVol, 16),getVol(SelOrVol, 17)},
					{"买三",getVol(SelOrVol, 10),getVol(SelOrVol, 11),"卖三",getVol(SelOrVol, 18),getVol(SelOrVol, 19)},
					{"买四",getVol(SelOrVol, 12),getVol(SelOrVol, 13),"卖四",getVol(SelOrVol, 20),getVol(SelOrVol, 21)},
					{"买五",getVol(SelOrVol, 14),getVol(SelOrVol, 15),"卖五",getVol(SelOrVol, 22),getVol(SelOrVol, 23)}};

			try
			{
				// Prices are compared as integers with the decimal point removed against the
				// previous close, giving up-color, down-color or plain. Any exception falls back
				// to the plain font color for every cell of the existing Color grid.
				int ys = Pub.parseInt(getValue(m_sYesStockPrice));
				Color = new int[][] {{Pub.fontColor,getColor(m_sStockCurPrice, ys),Pub.fontColor,getColor(m_sStockCurPrice, ys),Pub.fontColor,android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 6),ys),Pub.fontColor,getColor(getVol(SelOrVol, 7),ys),Pub.fontColor,android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 1),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 3),ys),android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 8),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 16),ys),android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 10),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 18),ys),android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 12),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 20),ys),android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 14),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 22),ys),android.graphics.Color.YELLOW}};
			} catch (Exception e)
			{
				for (int m = 0; m < PriceVol.length; m++) {
					for (int n = 0; n < PriceVol[m].length; n++) {
						Color[m][n] = Pub.fontColor;
					}
				}
			}

			// For QuanShangID 1600 and 1602 the current-volume label and value are blanked when
			// field 24 is empty or "--".
			if ((Rc.cfg.QuanShangID == 1600 ||  Rc.cfg.QuanShangID == 1602) && (getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--"))) {
				PriceVol[0][4] = "";
				PriceVol[0][5] = "";
			}
		}
		else
		{
			// Without a quote the grids are reset to blank cells and the previous close to "0.00".
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();

		}

		boolean bol = queryParse(req);
		// Only action 150 answers carry the lead flag, and an empty value counts as -2. A
		// non-numeric value makes Integer.parseInt throw out of this method.
		if (req.action == 150)
		{
			String strLead = req.Ans.GetString("CommBatchEntrustInfo"); // 判断是否禁止浮亏方向交易
			if (Pub.IsStringEmpty(strLead))
				strLead = "-2";
			m_nLead = Integer.parseInt(strLead);
			m_sChiCangL = req.Ans.GetString("BankMoney");
			if (Pub.IsStringEmpty(m_sChiCangL))
			{
				m_sChiCangL = "";
			}
		}
		else
		{
			m_nLead = -2;
			m_sChiCangL = "";
		}
		return bol;
	}

	/**
	 * Background counterpart of getQueryBuyNum. It updates the code, the default price on a code
	 * change, the latest price and the quote grids, but leaves funds, name, accounts, tradable
	 * count and the lead flag untouched, and never back-fills an empty m_Price from the latest
	 * price.
	 */
	public boolean refreshHq(Req req) throws Exception
	{
		String tempString = req.Ans.GetString("StockCode");
		if (!Pub.IsStringEmpty(tempString))
		{
			m_StockCode = tempString;
		}

		tempString = req.Ans.GetString("ContactID");
		if (tempString != null)
		{
			if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
			{
				m_Price = tempString;
			}
			m_NowStockCode = m_StockCode;
		}
		else
		{
			m_NowStockCode = m_StockCode;
		}

		//Price :最新价
		if (IsDealNewPriceWithContactID(d.m_nPageType)) {
			tempString = req.Ans.GetString("Price");
			if(!Pub.IsStringEmpty(tempString))
			{
				m_sStockCurPrice = tempString;
				m_NowStockCode = m_StockCode;
			} else
			{
				m_sStockCurPrice = m_Price;
				m_NowStockCode = m_StockCode;
			}
		} else {
			m_sStockCurPrice = m_Price;
		}
		
		tempString = req.Ans.GetString("buysell");
		if (tempString != null)// buysell :买入,卖出信息
		{
			m_SuccStockCode = m_StockCode;
			m_sVol = tempString;

			// 解析当前行情信息
			String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
			// 总量
			m_sStockCurCount = getVol(SelOrVol, 0);
			// 昨收
			m_sYesStockPrice = getVol(SelOrVol, 5);
			PriceVol = new String[][]{{"最新",m_sStockCurPrice,"涨幅",getVol(SelOrVol, 25),"现量",getVol(SelOrVol,24)},
					{"涨停",getVol(SelOrVol, 6),"跌停",getVol(SelOrVol, 7),"总量",getVol(SelOrVol, 0)},
					{"买一",getVol(SelOrVol, 1),getVol(SelOrVol, 2),"卖一",getVol(SelOrVol, 3),getVol(SelOrVol, 4)},
					{"买二",getVol(SelOrVol, 8),getVol(SelOrVol, 9),"卖二",getVol(SelOrVol, 16),getVol(SelOrVol, 17)},
					{"买三",getVol(SelOrVol, 10),getVol(SelOrVol, 11),"卖三",getVol(SelOrVol, 18),getVol(SelOrVol, 19)},
					{"买四",getVol(SelOrVol, 12),getVol(SelOrVol, 13),"卖四",getVol(SelOrVol, 20),getVol(SelOrVol, 21)},
					{"买五",getVol(SelOrVol, 14),getVol(SelOrVol, 15),"卖五",getVol(SelOrVol, 22),getVol(SelOrVol, 23)}};

			try
			{
				int ys = Pub.parseInt(getValue(m_sYesStockPrice));
				Color = new int[][] {{Pub.fontColor,getColor(m_sStockCurPrice, ys),Pub.fontColor,getColor(m_sStockCurPrice, ys),Pub.fontColor,android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 6),ys),Pub.fontColor,getColor(getVol(SelOrVol, 7),ys),Pub.fontColor,android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 1),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 3),ys),android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 8),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 16),ys),android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 10),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 18),ys),android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 12),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 20),ys),android.graphics.Color.YELLOW},
						{Pub.fontColor,getColor(getVol(SelOrVol, 14),ys),android.graphics.Color.YELLOW,Pub.fontColor,getColor(getVol(SelOrVol, 22),ys),android.graphics.Color.YELLOW}};
			} catch (Exception e)
			{
				for (int m = 0; m < PriceVol.length; m++) {
					for (int n = 0; n < PriceVol[m].length; n++) {
						Color[m][n] = Pub.fontColor;
					}
				}
			}

			if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) && (getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--"))) {
				PriceVol[0][4] = "";
				PriceVol[0][5] = "";
			}
		}
		else
		{
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();
		}
		
		// Copies the count box into m_Volume so the next foreground fill sees what the user typed;
		// the box must already exist.
		m_Volume = m_countEditText.getText().toString();
		return true;
	}

	/**
	 * Positional read that yields "" for a null array or an index past the end, e.g. index 25 on a
	 * 20-field quote.
	 */
	private String getVol(String[] aSelOrVol, int nIndex)
	{
		return (aSelOrVol != null && nIndex < aSelOrVol.length) ? 
				aSelOrVol[nIndex]:"";
	}

	/**
	 * MaxCount of zero or less clears the tradable count and leaves m_aAccountList as it was.
	 * Otherwise the grid is parsed into MaxCount rows. If the current selection is inside it and
	 * the first row has more than one column, the count comes from column 2 of the selected row;
	 * if not, the list is dropped to null.
	 */
	private boolean queryParse(Req req) throws Exception
	{
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0)
		{
			n_sMaxCount = "";
		}
		else
		{
			String tempString = req.Ans.GetString("Grid");
			if (tempString != null)
			{
				m_aAccountList = Req.parseDealInfo(tempString, num);
				if(m_nSelectIndex1<m_aAccountList.length)
				{
					if(m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null && m_aAccountList[0].length>1)
						n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
					else
						m_aAccountList = null;
				}
			}
		}
		return true;
	}

	/**
	 * Reply to share request 41139: shows the server message in dialog 937 and clears the page
	 * through ClearTradeData.
	 */
	protected boolean getShareTradeInfo(Req req) throws Exception
	{
		startDialog(937, "", req.errorMsg, 1);
		ClearTradeData(2, req.errorNo, req.action);
		return true;
	}

	/**
	 * Order reply. On pages 2103/2104 with QuanShangID 1000 or 1001 it builds the share text from
	 * the order just sent and shows it in dialog 943; elsewhere dialog 937 shows the server
	 * message. Either way the page is cleared afterwards.
	 */
	protected boolean getEntrust(Req req) throws Exception
	{
		if ((d.m_nPageType == 2103 || d.m_nPageType == 2104)
				&& (Rc.cfg.QuanShangID == 1000 
				|| Rc.cfg.QuanShangID == 1001))
		{
			String sharestr = "";
			if (d.m_nPageType == 2103)
				sharestr = "买入：";
			else if (d.m_nPageType == 2104)
				sharestr = "卖出：";
			sharestr += m_StockCode;
			String sharestr2 = "价格：" + m_Price + "元";
			// Key=value lines separated by CRLF, read back by setTradeInfo; direction is 1 for the
			// buy page and 2 for the sell page.
			m_ChaoGenShareStr = "errorMsg=" + req.errorMsg + "\r\n"
					+ "sharelable=" + sharestr + "\r\n" + "sharelable2="
					+ sharestr2 + "\r\n" + "stockcode=" + m_StockCode + "\r\n"
					+ "stockname=" + m_sStockName + "\r\n" + "price="
					+ m_Price + "\r\n" + "volume=" + m_Volume + "\r\n"
					+ "zjaccount=" + m_aAccountList[m_nSelectIndex1][0] + "\r\n"
					+ "direction=" + (d.m_nPageType == 2103 ? 1 : 2)
					+ "\r\n" + "contract_no=";
			// The contract number is whatever follows the marker text in the message; a message
			// ending in the marker followed by 12345 yields contract_no=12345.
			if (req.errorMsg.indexOf("合同号为:") >= 0)
				m_ChaoGenShareStr += req.errorMsg.substring(req.errorMsg
						.indexOf("合同号为:") + "合同号为:".length(),
						req.errorMsg.length());
			startDialog(943, "炒跟分享", m_ChaoGenShareStr, 1);

		} else
		{
			startDialog(937, "", req.errorMsg, 1);
		}
		ClearTradeData(2, req.errorNo, req.action);
		return true;
	}

	private void InitHq()
	{
		// Resets the quote to labels with empty values and every color to the plain font color.
		PriceVol = new String[][]{{"最新","","涨幅","","现量",""},
				{"涨停","","跌停","","总量",""},
				{"买一","","","卖一","",""},
				{"买二","","","卖二","",""},
				{"买三","","","卖三","",""},
				{"买四","","","卖四","",""},
				{"买五","","","卖五","",""}};

			// Color is allocated in the shape of PriceVol, 7 by 6, so later reads at PriceVol
			// indexes stay in range.
			int[] dims = {PriceVol.length,PriceVol[0].length};
			Color = (int[][]) Array.newInstance(int.class,dims);
			for (int m = 0; m < PriceVol.length; m++) {
				for (int n = 0; n < PriceVol[m].length; n++) {
					Color[m][n] = Pub.fontColor;
				}
			}

		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}

	// 去掉小数点后的整数值字符串
	private String getValue(String t)
	{
		// Joins the parts before and after the first decimal point, e.g. "10.50" gives "1050".
		// Null input, or text without a point, ends in a caught exception and returns null.
		String s = null;
		try
		{
			s = t.substring(0, t.indexOf(46)) + t.substring(t.indexOf(46) + 1);
		}
		catch (Exception e)
		{

		}
		return s;
	}

	/**
	 * Colors a price against the previous close in the same integer form: "10.50" against a close
	 * of "10.20" compares 1050 with 1020 and gives the up color, and equal values give the plain
	 * color. Both prices need the same number of decimals for this to hold. An exception while
	 * parsing gives the plain color.
	 */
	private int getColor(String strvalue, int yesprice)
	{
		int value;
		try
		{
			value = Pub.parseInt(getValue(strvalue));
		}
		catch (Exception e) {
			return Pub.fontColor;
		}
		return value > yesprice ? (Pub.UpPriceColor)
				: (value < yesprice ? Pub.DownPriceColor : Pub.fontColor);
	}

	/**
	 * Pushes parsed data into the views. For holdings (117) it checks the column indexes and opens
	 * the picker. For any other action it needs m_sVol non-null; it either refreshes only the
	 * tradable count after a price-triggered recount or, for foreground answers, refills the entry
	 * rows before redrawing the quote from PriceVol and Color.
	 */
	@Override
	public void doDealAfterGetData(int nAction)
	{
		if (nAction == 117)
		{
			// An index past the row width ends the handler silently; an index equal to the width
			// is caught below with a message.
			if (d.m_pDwRect != null
					&& m_nStockIndex > d.m_pDwRect[0].length)
				return;
			String[] pArray = new String[d.m_pDwRect == null ? 0 : d.m_pDwRect.length];
			if (m_nStockIndex < 0 || m_nStockNameIndex < 0)
			{
				startDialog(941, "", "参数错误!", 1);
				return;
			}
			// No rows, or two rows whose first has a single column, count as no holdings.
			if (d.m_pDwRect == null || d.m_pDwRect.length <= 0
					|| (d.m_pDwRect.length == 2 && // 只有一行(没有持仓)
					d.m_pDwRect[0].length == 1))
			{
				startDialog(941, "", "查无持仓信息!", 1);
				return;
			}
			if (m_nStockIndex >= d.m_pDwRect[0].length
					|| m_nStockNameIndex >= d.m_pDwRect[0].length
					|| (m_nStockCanUseIndex >= 0 && m_nStockCanUseIndex >= d.m_pDwRect[0].length))
			{
				startDialog(941, "", "参数错误!", 1);
				return;
			}
			// Each entry is the name, then the code in parentheses when name and code are
			// different columns, then the usable amount unless QuanShangID is 1500 or 1501, e.g.
			// "NAME(123456) 500".
			for (int i = 0; i < pArray.length; i++)
			{
				String info = d.m_pDwRect[i][m_nStockNameIndex];
				if (m_nStockNameIndex != m_nStockIndex)
					info += "("
							+ d.m_pDwRect[i][m_nStockIndex]
							+ ")";
				if (Rc.cfg.QuanShangID != 1500
						&& Rc.cfg.QuanShangID != 1501
						&& m_nStockCanUseIndex >= 0)
					info += " "
							+ d.m_pDwRect[i][m_nStockCanUseIndex];
				pArray[i] = info;
			}
			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 117,
					"选择持仓股票", pArray);
			resetDialog();
		}
		else if (m_sVol != null)
		{
			// A price-triggered recount only updates the two count displays and clears the flag,
			// leaving the typed values and the quote as they are.
			if (m_bIsPriceToChangeCount) {//判断是否当前价改变查询			
				m_bIsPriceToChangeCount = false;
				
				if (m_BuyOrSellCountValueView != null)
				{
					m_BuyOrSellCountValueView
							.setText(formatDanWei(this.n_sMaxCount, 2));
				}
				if (m_canCountTextView != null) {
					setCanCount();
				}
			}else {	
	
				// Skipped for refresh answers, so auto refresh never overwrites what the user
				// typed.
				if (!m_isCreateReqJyRefresh)
				{
					// 账号
					setCurAccount(m_nSelectIndex1);
					// 股票代码
					if (!m_StockCode.equals(m_stockcodeEditText.getText()
							.toString()))
						m_stockcodeEditText.setText(m_StockCode);
					// 股票名称
					if (!m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price) )
						m_priceEditText.setText(m_Price);
					// The check just above compares against the old name, so it must run before
					// this line updates it; a changed name means a new code, whose default price
					// then goes into the price box.
					m_stockNameTextView.setText(m_sStockName);
					// 委托价格
					if (m_priceEditText.getText().toString().equals("")
							|| (m_Price != null && m_Price.equals("")))
					{
						m_priceEditText.setText(m_Price);
					}
					// 委托数量
					if (m_countEditText.getText().toString().equals("")
							|| (m_Volume != null && m_Volume.equals("")))
					{
						m_countEditText.setText(m_Volume);
					}
	
					setCanCount();
					// 可买可卖份
					if (m_BuyOrSellCountValueView != null)
					{
						m_BuyOrSellCountValueView
								.setText(formatDanWei(this.n_sMaxCount, 2));
					}
					if (m_CanUseMoneyValueView != null)
					{ // 可用资金
						if (Pub.IsStringEmpty(m_sSumMoney))
							m_CanUseMoneyValueView.setText("");
						else
							m_CanUseMoneyValueView.setText(formatDanWei(
									this.m_sSumMoney, 2));
					}
				}
				// 最新
				m_newPriceTextView.setText(PriceVol[0][1]);
				// Quote cells are redrawn for every non-holdings answer, refresh or not; the total
				// volume beside the latest price comes from PriceVol[1][5].
				m_newPriceTextView.setTextColor(Color[0][1]);
				m_newCountTextView.setText(formatDanWei(PriceVol[1][5], 2));
				m_newCountTextView.setTextColor(Color[1][5]);
				// 涨幅
				m_zhangFuTextView.setText(PriceVol[0][3]);
				m_zhangFuTextView.setTextColor(Color[0][3]);
				// 现量
				m_nowCountTextView.setText(PriceVol[0][5]);
				m_nowCountTextView.setTextColor(Color[0][5]);
				// 涨停
				m_maxPriceTextView.setText(PriceVol[1][1]);
				m_maxPriceTextView.setTextColor(Color[1][1]);
				// 跌停
				m_minPriceTextView.setText(PriceVol[1][3]);
				m_minPriceTextView.setTextColor(Color[1][3]);
	
				// 买一
				m_buy1TextView.setText(PriceVol[2][1]);
				m_buy1CountTextView
						.setText(formatDanWei(PriceVol[2][2], 2));
				// 卖一
				m_sell1TextView.setText(PriceVol[2][4]);
				m_sell1CountTextView
						.setText(formatDanWei(PriceVol[2][5], 2));
	
				m_buy1TextView.setTextColor(Color[2][1]);
				m_buy1CountTextView.setTextColor(Color[2][2]);
				m_sell1TextView.setTextColor(Color[2][4]);
				m_sell1CountTextView.setTextColor(Color[2][5]);
	
				// 买二
				m_buy2TextView.setText(PriceVol[3][1]);
				m_buy2CountTextView
						.setText(formatDanWei(PriceVol[3][2], 2));
				// 卖二
				m_sell2TextView.setText(PriceVol[3][4]);
				m_sell2CountTextView
						.setText(formatDanWei(PriceVol[3][5], 2));
	
				m_buy2TextView.setTextColor(Color[3][1]);
				m_buy2CountTextView.setTextColor(Color[3][2]);
				m_sell2TextView.setTextColor(Color[3][4]);
				m_sell2CountTextView.setTextColor(Color[3][5]);
	
				// 买三
				m_buy3TextView.setText(PriceVol[4][1]);
				m_buy3CountTextView
						.setText(formatDanWei(PriceVol[4][2], 2));
				// 卖三
				m_sell3TextView.setText(PriceVol[4][4]);
				m_sell3CountTextView
						.setText(formatDanWei(PriceVol[4][5], 2));
	
				m_buy3TextView.setTextColor(Color[4][1]);
				m_buy3CountTextView.setTextColor(Color[4][2]);
				m_sell3TextView.setTextColor(Color[4][4]);
				m_sell3CountTextView.setTextColor(Color[4][5]);
	
				// 买四
				m_buy4TextView.setText(PriceVol[5][1]);
				m_buy4CountTextView
						.setText(formatDanWei(PriceVol[5][2], 2));
				// 卖四
				m_sell4TextView.setText(PriceVol[5][4]);
				m_sell4CountTextView
						.setText(formatDanWei(PriceVol[5][5], 2));
	
				m_buy4TextView.setTextColor(Color[5][1]);
				m_buy4CountTextView.setTextColor(Color[5][2]);
				m_sell4TextView.setTextColor(Color[5][4]);
				m_sell4CountTextView.setTextColor(Color[5][5]);
	
				// 买五
				m_buy5TextView.setText(PriceVol[6][1]);
				m_buy5CountTextView
						.setText(formatDanWei(PriceVol[6][2], 2));
				// 卖五
				m_sell5TextView.setText(PriceVol[6][4]);
				m_sell5CountTextView
						.setText(formatDanWei(PriceVol[6][5], 2));
	
				m_buy5TextView.setTextColor(Color[6][1]);
				m_buy5CountTextView.setTextColor(Color[6][2]);
				m_sell5TextView.setTextColor(Color[6][4]);
				m_sell5CountTextView.setTextColor(Color[6][5]);
	
				// RefreshLayout runs only after quote data was drawn; the holdings branch and a
				// null m_sVol skip it.
				RefreshLayout();
			}
		}
	}

	/**
	 * When the enabled price box loses focus on a page where IsCanReqForCanUseCount allows it, a
	 * foreground query goes out with the typed price so the tradable count is recomputed. The flag
	 * makes that reply update only the count.
	 */
	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus) {
		super.onFocusChange(editText, hasFocus);
		if (editText == m_priceEditText && m_priceEditText.isEnabled() && m_priceEditText.isClickable() && !hasFocus 
				&& IsCanReqForCanUseCount(d.m_nPageType)) {
			m_bIsPriceToChangeCount = true;
			createReq(false);
		}
	}
	
	/**
	 * Adds a watcher to each edit box passed in. For the code box, reaching six characters that
	 * differ from m_StockCode starts a fresh query, hides the keyboard and starts auto refresh.
	 * Dropping below six clears all code-related state. Any change to any watched box calls
	 * RefreshLayout.
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s,int start,int before,int count)
			{
				if(edittext == m_stockcodeEditText)
				{
					String str = edittext.getText().toString();
					TztLog.e("SetTextChanged", "STOCK.str="+str+";m_sStockCode="+m_StockCode);
					// Writing m_StockCode back into the box fires this watcher too, but the
					// inequality test stops a second query.
					if (str.length() >= 6 && !str.equals(m_StockCode)
							&& edittext.hashCode() == m_stockcodeEditText
									.hashCode())
					{
						m_StockCode = str;
						m_bDataPrepared = false;
						createReq(false);
						record.CloseSysKeyBoard();
						StartRefreshStock();
					} else if (str.length() < 6)
					{
						ClearCodeInfo();
					}
				}
				RefreshLayout();
			}
			@Override
			public void afterTextChanged(Editable v) {}
			@Override
			public void beforeTextChanged(CharSequence s,int start,int count,int after){}
		});
		super.SetTextChanged(edittext);
	}
	
	/**
	 * initView creates every row, then they are added top to bottom: title, type row (2111), code,
	 * account, price type (2151/2152), price (not on 2111), count, any subclass rows, toolbar and
	 * the quote panel. Split layouts between rows have zero height unless QuanShangID is 1602.
	 */
	@Override
	public void onInit()
	{
		 int nEditLayoutColor = android.graphics.Color.rgb(62, 62, 62);
		 int nPriceLayoutColor = android.graphics.Color.rgb(34, 34, 34);
		 initView();
		 
		 if (m_TopLabelTextView != null) {
			 addView(m_TopLabelTextView);
		 }

		if (d.m_nPageType == 2111) {
			addView(m_jytypeLayout);
		}
		addView(m_stockcodeLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		addView(m_AccountLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		if (m_ShiJiaWeiTuoLayout != null) {
			addView(m_ShiJiaWeiTuoLayout);
			addView(AddSplitLayout(nEditLayoutColor));
		}

		if (d.m_nPageType != 2111) {
			addView(m_priceLayout);
			addView(AddSplitLayout(nEditLayoutColor));
		}
		addView(m_countLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		
		addSanBanView();
		addDzjyView();

		setToolBar();
		addView(AddSplitLayout(nEditLayoutColor));
		
		// The toolbar row is found by its tag after setToolBar has run; when it is absent, only
		// its styling is skipped.
		LinearLayout toolBarView = (LinearLayout)findViewWithTag("tzttradetoolbarlayout");
		if (toolBarView != null) {
			toolBarView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellcenternoline"));
			toolBarView.setPadding(toolBarView.getPaddingLeft(), 0, toolBarView.getPaddingRight(), 0);
		}
		LinearLayout layout = newLinearLayout(
				Pub.getDrawabelID(Rc.m_pActivity,"tzt_tablegroupcellfooternoline"),2);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, layout.getPaddingBottom());
		
		// Show type 0 puts the funds and approximate-count row at the top of the quote panel; the
		// same setting hides the change row and the inline count text.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
			addMoneyOrBuySellCountView(layout);
			layout.addView(AddSplitLineHorView(false));
		}
		layout.addView(m_child5Layout);
		layout.addView(m_child6Layout);
		layout.addView(AddSplitLineHorView(false));
		layout.addView(m_child7Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(m_child8Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(m_child9Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(m_child10Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(m_child11Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(m_child12Layout);
		addView(layout);
		
		// On the pages listed in IsNeedDealUpOrDownImg the arrows appear only when
		// IsShowUpOrDownImg allows them, and the account add button, when present, is always
		// hidden.
		if (IsNeedDealUpOrDownImg()) {//价格数量旁边图片
			if (!IsShowUpOrDownImg()) {
				m_btnCountAdd.setVisibility(View.GONE);
				m_btnCountSub.setVisibility(View.GONE);
				m_btnPriceAdd.setVisibility(View.GONE);
				m_btnPriceSub.setVisibility(View.GONE);
			}
			if (m_btnAccountAdd != null) {
				m_btnAccountAdd.setVisibility(View.GONE);
			}
		}

		onInitChildLayoutBg();
		// QuanShangID 1602 restyles the page: gray backgrounds, tighter padding on the entry rows,
		// and main font + 2 on row labels and panel values, while level prices keep the main font.
		if (Rc.cfg.QuanShangID == 1602) {
			 int nEditPaddingLeft = record.Dip2Pix(5);
			 int nEditPaddingRight = record.Dip2Pix(5);
			 
			 int nEditTextSize = record.m_nMainFont + 2;
			 int nPriceTextSize = record.m_nMainFont;
			 
			 layout.setBackgroundColor(nPriceLayoutColor);
			 layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), getPaddingRight(), 0);
			 
			 if (toolBarView != null) {
				 toolBarView.setBackgroundColor(nEditLayoutColor);
				 toolBarView.setPadding(nEditPaddingLeft, toolBarView.getPaddingTop(), nEditPaddingRight, toolBarView.getPaddingBottom());
			 }
			 
			 m_stockcodeLayout.setPadding(nEditPaddingLeft, record.Dip2Pix(5), 
					 nEditPaddingRight, m_stockcodeLayout.getPaddingBottom());
			 m_AccountLayout.setPadding(nEditPaddingLeft, m_AccountLayout.getPaddingTop(), 
					 nEditPaddingRight, m_AccountLayout.getPaddingBottom());
			 m_priceLayout.setPadding(nEditPaddingLeft, m_priceLayout.getPaddingTop(), 
					 nEditPaddingRight, m_priceLayout.getPaddingBottom());
			 m_countLayout.setPadding(nEditPaddingLeft, m_countLayout.getPaddingTop(), 
					 nEditPaddingRight, m_countLayout.getPaddingBottom());
			 
			 m_child8Layout.setPadding(m_child8Layout.getPaddingLeft(), 0, 
					 m_child8Layout.getPaddingRight(), 0);
			 m_child9Layout.setPadding(m_child9Layout.getPaddingLeft(), 0, 
					 m_child9Layout.getPaddingRight(), 0);
			 m_child10Layout.setPadding(m_child10Layout.getPaddingLeft(), 0, 
					 m_child10Layout.getPaddingRight(), 0);
			 m_child11Layout.setPadding(m_child11Layout.getPaddingLeft(), 0, 
					 m_child11Layout.getPaddingRight(), 0);
			 m_child12Layout.setPadding(m_child12Layout.getPaddingLeft(), 0, 
					 m_child12Layout.getPaddingRight(), 0);
			 
			 if (m_ShiJiaWeiTuoLayout != null) {
				 m_ShiJiaWeiTuoLayout.setPadding(nEditPaddingLeft, m_ShiJiaWeiTuoLayout.getPaddingTop(), 
						 nEditPaddingRight, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			 }
			 
			 m_priceTextView.setTextSize(nEditTextSize);
			 m_countTextView.setTextSize(nEditTextSize);
			 
			 m_textBuy1TextView.setTextSize(nPriceTextSize);
			 m_textBuy2TextView.setTextSize(nPriceTextSize);
			 m_textBuy3TextView.setTextSize(nPriceTextSize);
			 m_textBuy4TextView.setTextSize(nPriceTextSize);
			 m_textBuy5TextView.setTextSize(nPriceTextSize);
			 m_textSell1TextView.setTextSize(nPriceTextSize);
			 m_textSell2TextView.setTextSize(nPriceTextSize);
			 m_textSell3TextView.setTextSize(nPriceTextSize);
			 m_textSell4TextView.setTextSize(nPriceTextSize);
			 m_textSell5TextView.setTextSize(nPriceTextSize);
			 
			 m_textMaxPriceTextView.setTextSize(nEditTextSize);
			 m_textMinPriceTextView.setTextSize(nEditTextSize);
			 m_textNewCountTextView.setTextSize(nEditTextSize);
			 m_textNewPriceTextView.setTextSize(nEditTextSize);
			 m_textNowCountTextView.setTextSize(nEditTextSize);
			 m_textZhangFuTextView.setTextSize(nEditTextSize);
			 
			 m_CanUseMoneyTextView.setTextSize(nEditTextSize);
			 m_BuyOrSellCountTextView.setTextSize(nEditTextSize);
			 
			 m_buy1TextView.setTextSize(nPriceTextSize);
			 m_buy2TextView.setTextSize(nPriceTextSize);
			 m_buy3TextView.setTextSize(nPriceTextSize);
			 m_buy4TextView.setTextSize(nPriceTextSize);
			 m_buy5TextView.setTextSize(nPriceTextSize);
			 m_buy1CountTextView.setTextSize(nPriceTextSize);
			 m_buy2CountTextView.setTextSize(nPriceTextSize);
			 m_buy3CountTextView.setTextSize(nPriceTextSize);
			 m_buy4CountTextView.setTextSize(nPriceTextSize);
			 m_buy5CountTextView.setTextSize(nPriceTextSize);
			 
			 m_sell1TextView.setTextSize(nPriceTextSize);
			 m_sell2TextView.setTextSize(nPriceTextSize);
			 m_sell3TextView.setTextSize(nPriceTextSize);
			 m_sell4TextView.setTextSize(nPriceTextSize);
			 m_sell5TextView.setTextSize(nPriceTextSize);
			 m_sell1CountTextView.setTextSize(nPriceTextSize);
			 m_sell2CountTextView.setTextSize(nPriceTextSize);
			 m_sell3CountTextView.setTextSize(nPriceTextSize);
			 m_sell4CountTextView.setTextSize(nPriceTextSize);
			 m_sell5CountTextView.setTextSize(nPriceTextSize);
			 
			 m_maxPriceTextView.setTextSize(nEditTextSize);
			 m_minPriceTextView.setTextSize(nEditTextSize);
			 m_newCountTextView.setTextSize(nEditTextSize);
			 m_newPriceTextView.setTextSize(nEditTextSize);
			 m_nowCountTextView.setTextSize(nEditTextSize);
			 
			 m_CanUseMoneyValueView.setTextSize(nEditTextSize);
			 m_BuyOrSellCountValueView.setTextSize(nEditTextSize);
		}
	}

	/**
	 * Page types whose arrow buttons depend on IsShowUpOrDownImg; on all other pages the arrows
	 * stay visible.
	 */
	protected boolean IsNeedDealUpOrDownImg()
	{
		switch (d.m_nPageType) {
		case 2151://融资买入
		case 2152://融券卖出
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 4632:
		case 4633:
		case 4634:
		case 4635:
		case 4636:
		case 4637:
		case 12345://指定交易
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Empty hook. onInit calls it, and addDzjyView, right after the count row, so an override adds
	 * its rows at that point.
	 */
	protected void addSanBanView()
	{

	}
	
	public void addView() {
		
	}

	public void addDzjyView()
	{
	
	}
	
	/**
	 * Clears the container and creates, but does not attach, all rows; onInit decides which ones
	 * are added. It must run before any view field is read.
	 */
	public void initView()
	{
		removeAllViews();
		if (Rc.cfg.QuanShangID == 1602) {
			this.setBackgroundColor(android.graphics.Color.rgb(34, 34, 34));
		}
		
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}

		if (d.m_nPageType == 2111) {// 转股回售类型
			m_jytypeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheadernoline"), 1);
			m_jytypeLayout.setPadding(m_jytypeLayout.getPaddingLeft(), m_jytypeLayout.getPaddingTop(), m_jytypeLayout.getPaddingRight(), 0);
			m_jytypeLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView vStockCodeLable = this.newTextView("选择操作", -1, record.m_nMainFont, -2, 0);
			LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lableRightParams.rightMargin = record.Dip2Pix(3);
			vStockCodeLable.setLayoutParams(lableRightParams);// 右外边距

			m_JyTypeTextView = newTextView("点击选择操作", -1, record.m_nMainFont, -1, 8);
			m_JyTypeTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
			m_JyTypeTextView.setOnClickListener(pJyTypeClickListener);
			m_JyTypeTextView.setPadding(0, 0, 0, 0);

			m_jytypeLayout.addView(vStockCodeLable);
			m_jytypeLayout.addView(m_JyTypeTextView);

		}
		//股票代码
		AddStockCodeLayout();
		//股东账号
		AddStockAccountLayout();
		//市价委托
		AddShiJiaWeiTuoView();
		//委托价格
		AddPriceView();
		//委托数量
		AddCountView();

		// Rows 5 to 7 wrap their content. The variable is reset to 40dp further down so rows 8 to
		// 12 get a fixed height, while the level parameter objects created before the reset keep
		// wrap-content heights.
		int nBuySellLayoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT, nBuySellLayoutHeight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, nBuySellLayoutHeight);
		upDownValueParams.weight = 2.0f;
		AddChild5View(upDown5Params, upDownValueParams);
		AddChild6View(upDown5Params, upDownValueParams);
		AddChild7View(upDown5Params, upDownValueParams);
		//股东账号
		m_AccountTextView.setPadding(0,0,0,0);
		m_AccountTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// 买卖价格
		LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, nBuySellLayoutHeight);
		buySell5Params.weight = 1.0f;
		LinearLayout.LayoutParams layoutPriceParam = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, nBuySellLayoutHeight);
		layoutPriceParam.weight = 1.0f;

		nBuySellLayoutHeight = record.Dip2Pix(40);
		AddChild8View(upDown5Params, layoutPriceParam, buySell5Params,nBuySellLayoutHeight);
		AddChild9View(upDown5Params, layoutPriceParam, buySell5Params,nBuySellLayoutHeight);
		AddChild10View(upDown5Params, layoutPriceParam, buySell5Params,nBuySellLayoutHeight);
		AddChild11View(upDown5Params, layoutPriceParam, buySell5Params,nBuySellLayoutHeight);
		AddChild12View(upDown5Params, layoutPriceParam, buySell5Params,nBuySellLayoutHeight);
		// Makes the type row match the current direction on page 2111; other directions leave it
		// untouched.
		switch (m_nDirection)
		{
		case 3://债券转股
			zhuanguView();
			break;
		case 4://债券回售
			huishouView();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Page 2111 only, since m_JyTypeTextView is created only there; shows conversion and changes
	 * the code hint.
	 */
	private void zhuanguView(){

		m_JyTypeTextView.setText("债券转股");
		m_stockcodeEditText.setHint("转股代码");
	}
	private void huishouView(){
		
		m_JyTypeTextView.setText("债券回售");
		m_stockcodeEditText.setHint("回售代码");
	}

	/**
	 * A tap on a quote price copies it into the price box when the box is enabled and the text is
	 * non-empty and has no '-'. It then simulates losing focus, so the tradable count is
	 * recomputed at that price.
	 */
	protected void SetPriceByTextViewClick(final TextView pTextView) {
		pTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String strCode = pTextView.getText().toString();
				if (m_priceEditText != null && !Pub.IsStringEmpty(strCode) && strCode.indexOf("-") < 0 && m_priceEditText.isEnabled()) {
					m_priceEditText.setText(strCode);
					onFocusChange(m_priceEditText, false);
				}
			}
		});
	}
	
	/**
	 * A tap on a count display puts the raw tradable count into the count box, e.g. "12345" rather
	 * than the shown "1.23万".
	 */
	protected void SetVolumeByTextViewClick(final TextView pTextView) {
		pTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (m_countEditText != null) {
					m_countEditText.setText(n_sMaxCount);
					RefreshLayout();
				}
			}
		});
	}

	/**
	 * Raises the price by one tick, taken from Pub.getMoveStepValue for the current text. With
	 * moveStep 100, "10.05" becomes 1005 ticks (the 1e-05 guards against 10.05 * 100 landing just
	 * under 1005), then 1006, printed with two decimals as "10.06". Nothing happens without a
	 * code.
	 */
	public void doUpPrice()
	{
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			double fValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0.0);
			moveStep = Pub.getMoveStepValue(m_priceEditText.getText().toString(), moveStep);
			dotValid = String.valueOf(moveStep).length() - 1;
			int nowPrice = (int) (moveStep * (1e-05 + fValue));
			nowPrice++;
			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = String.format(szFormat, (float) nowPrice / moveStep);
			m_priceEditText.setText(strPrice);
			onFocusChange(m_priceEditText, false);
			RefreshLayout();
		}
	}

	/**
	 * Same tick arithmetic one step down, floored at zero, so "0.00" stays "0.00".
	 */
	public void doDownPrice()
	{
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			double fValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0.0);
			moveStep = Pub.getMoveStepValue(m_priceEditText.getText().toString(), moveStep);
			dotValid = String.valueOf(moveStep).length() - 1;
			int nowPrice = (int) (moveStep * (1e-05 + fValue));
			nowPrice--;
			if (nowPrice < 0)
			{
				nowPrice = 0;
			}
			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = String.format(szFormat, (float) nowPrice / moveStep);
			m_priceEditText.setText(strPrice);
			onFocusChange(m_priceEditText, false);
			RefreshLayout();
		}
	}

	/**
	 * Adds one lot of 100, treating a negative count as 0; "250" becomes "350".
	 */
	public void doUpCount()
	{
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			int counts = Pub.parseInt(m_countEditText.getText().toString());
			if (counts < 0)
			{
				counts = 0;
			}
			counts += 100;
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);
			RefreshLayout();
		}
	}

	/**
	 * Subtracts 100 and drops any result under 100 to 0: "250" gives "150", and "150" gives "0".
	 */
	public void doDownCount()
	{
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			int counts = Pub.parseInt(m_countEditText.getText().toString());
			counts -= 100;
			if (counts < 100)
			{
				counts = 0;
			}
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);
			RefreshLayout();
		}
	}

	/**
	 * Stops auto refresh before the base leaves the page.
	 */
	@Override
	public void BackPage()
	{
		CancelRefreshStock();
		super.BackPage();
	}

	/**
	 * Builds the code row: label, a numeric box limited to six characters (the length the watcher
	 * waits for), and the name text. Page 2111 uses a middle-cell background because the type row
	 * sits above.
	 */
	protected void AddStockCodeLayout()
	{
		int nHeaderBgResId = 0;
		if (d.m_nPageType == 2111) {
			nHeaderBgResId = Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline");
			m_stockcodeLayout = newMultyLinearLayout(nHeaderBgResId, 0);
		}else
		{
			nHeaderBgResId = Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheadernoline");
			m_stockcodeLayout = newMultyLinearLayout(nHeaderBgResId, 1);
		}
		
		m_stockcodeLayout.setPadding(m_stockcodeLayout.getPaddingLeft(), 
				(d.m_nPageType == 2111) ? 0:m_stockcodeLayout.getPaddingTop(), m_stockcodeLayout.getPaddingRight(), 0);
		String sCodeLable = "股票代码";
		if(       Rc.cfg.QuanShangID == 1500
			   || Rc.cfg.QuanShangID == 1501   
		  	)
			sCodeLable = "证券代码";
		TextView vStockCodeLable = this.newTextView(sCodeLable, -1, record.m_nMainFont, -2, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = record.Dip2Pix(3);
		vStockCodeLable.setLayoutParams(lableRightParams);// 右外边距
		
		m_stockcodeEditText = this.newEditText(sCodeLable, nStockCodeEditViewWith,-2);
		m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_stockcodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
		if (!Pub.IsStringEmpty(m_StockCode)) {
			m_stockcodeEditText.setText(m_StockCode);
		}
		// The box is pre-filled before the watcher is attached, so a code from the page parameter
		// does not trigger a query through the watcher.
		SetTextChanged(m_stockcodeEditText);
		
		// Sell-side pages get a holdings lookup: a tap on the right image sends 117 in the
		// foreground, whose reply opens the picker. For QuanShangID 2800 the image itself is not
		// added.
		switch (d.m_nPageType)
		{
			case 2104:
			case 4457:
			case 2152://融券卖出
			case 3006:
			case 3008:
			case 3010:
			case 4633:
			case 4635:
			case 4637:
			case 12319:
			{
				// 右侧图标用于查询持仓
				if (Rc.cfg.QuanShangID != 2800) {
					m_stockcodeEditText.SetAddRightImg(
						getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_edittext_dlgbg")), true); 
				}
				
				m_stockcodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {
					
					@Override
					public void OnClickRightImage() {
					
						Req req = new Req(117, 1, m_pLayoutBase);
						req.IsBg = false;
						req.sendData();
					}
					
					@Override
					public void OnClickLeftImage() {
						
					}
				});
				
				break;
			}
			// Page 12345 locks the code box; the price and count builders lock their boxes the
			// same way.
			case 12345://指定交易
			{
				m_stockcodeEditText.setEnabled(false);
				m_stockcodeEditText.setClickable(false);
				break;
			}
		}
		
		m_stockNameTextView = new TextView(getContext());
		m_stockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(
				record.Dip2Pix(90), LinearLayout.LayoutParams.WRAP_CONTENT));
		m_stockNameTextView.setTextSize(record.m_nHqFont);

		m_stockcodeLayout.addView(vStockCodeLable);
		m_stockcodeLayout.addView(m_stockcodeEditText);
		m_stockcodeLayout.addView(m_stockNameTextView);
		
		if (Rc.cfg.QuanShangID == 1602) {
			vStockCodeLable.setTextSize(record.m_nMainFont + 2);//+2
			m_stockNameTextView.setPadding(record.Dip2Pix(5), 
					m_stockNameTextView.getPaddingTop(), 
					m_stockNameTextView.getPaddingRight(), m_stockNameTextView.getPaddingBottom());
		}
	}
	
	/**
	 * Builds the account row; a tap on the value opens the account picker. The value sits in a
	 * 40dp-high cell that takes the remaining row width.
	 */
	protected void AddStockAccountLayout()
	{
		m_AccountLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		m_AccountLayout.setPadding(m_AccountLayout.getPaddingLeft(), 
				0, m_AccountLayout.getPaddingRight(), 0);
		TextView vAccountLable = this.newTextView("股东账号", -1, record.m_nMainFont , -2, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = record.Dip2Pix(3);
		vAccountLable.setLayoutParams(lableRightParams);// 右外边距
		
		m_AccountTextView = newTextView("点击选择账号", Pub.getDrawabelID(getContext(), "tzt_edittextbg"), record.m_nMainFont,record.Dip2Pix(GetBodyWidth()/2), 8);
		
		m_AccountTextView.setHint("点击选择账号");

		LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		record.Dip2Pix(40));
		la.weight = 1.0f;
		m_AccountTextView.setGravity(Gravity.CENTER);
		m_AccountTextView.setLayoutParams(la);

		m_AccountTextView.setOnClickListener(pAccountClickListener);

		m_AccountTextView.setPadding(0, 0, 0, 0);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(m_nBorderPadding, 0, 0, 0);
		
		m_AccountLayout.addView(vAccountLable);
		m_AccountLayout.addView(m_AccountTextView);
		 
		if (Rc.cfg.QuanShangID == 1602) {
			vAccountLable.setTextSize(record.m_nMainFont + 2);
		}
	}
	
	/**
	 * Pages 2151/2152 only: builds the price-type row and loads the Shanghai and Shenzhen type
	 * lists from config keys tztstockpricetypehz and tztstockpricetypesz, each row being display
	 * text then type code.
	 */
	protected void AddShiJiaWeiTuoView()
	{
		switch (d.m_nPageType)
		{
		case 2151: // 证券交易融资买入
		case 2152: // 证券交易融券卖出
		{
			m_ShiJiaWeiTuoLayout = newMultyLinearLayout(
					Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
			m_ShiJiaWeiTuoLayout.setPadding(m_ShiJiaWeiTuoLayout.getPaddingLeft(), 0, m_ShiJiaWeiTuoLayout.getPaddingRight(), 0);
			
			TextView vWTTypeLable = this.newTextView("委托方式", -1, record.m_nMainFont , -2, 0);
			LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lableRightParams.rightMargin = record.Dip2Pix(3);
			vWTTypeLable.setLayoutParams(lableRightParams);// 右外边距
			
			m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get(
					"tztstockpricetypehz",4));
			m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get(
					"tztstockpricetypesz",4));
			m_lWeiTuoFangShiLayout = newMultyLinearLayout(
					Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
			
			m_sWeiTuoFangShiTextView = newTextView("委托方式", -1, record.m_nMainFont,record.Dip2Pix(GetBodyWidth()/2), 8);
			m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
			m_sWeiTuoFangShiTextView.setHint("委托方式");

			LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			record.Dip2Pix(40));
			la.weight = 1.0f;
			m_sWeiTuoFangShiTextView.setLayoutParams(la);

			m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);

			m_sWeiTuoFangShiTextView.setPadding(m_nBorderPadding, 0, 0, 0);
			m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER_VERTICAL);
			
			
			m_ShiJiaWeiTuoLayout.addView(vWTTypeLable);
			m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
			if (Rc.cfg.QuanShangID == 1602) {
				vWTTypeLable.setTextSize(record.m_nMainFont + 2);
			}
			
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Builds the price row: down arrow, box, up arrow. The arrows act only while the box is
	 * enabled, so they do nothing during a market-style order. A PARAM_STOCKPRICE value pre-fills
	 * the box.
	 */
	protected void AddPriceView()
	{
		m_priceLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		m_priceLayout.setPadding(m_priceLayout.getPaddingLeft(), 0, m_priceLayout.getPaddingRight(), 0);
		
		m_priceTextView = newTextView("委托价格", -1, record.m_nMainFont , -2, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = record.Dip2Pix(3);
		m_priceTextView.setLayoutParams(lableRightParams);// 右外边距
		
		m_btnPriceSub = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
		if (Rc.cfg.QuanShangID == 1602) {
			lp1.setMargins(0, 0, 0, 0);
		}else {
			lp1.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		}
		
		m_btnPriceSub.setLayoutParams(lp1);
		if (Rc.cfg.QuanShangID == 1600) {
			m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown"));
		}else if (Rc.cfg.QuanShangID == 1602) {
			m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown_cft"));
		}else {
			m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
		}
		m_btnPriceSub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (m_priceEditText.isEnabled())
					doDownPrice();
			}
		});
		
		m_priceEditText = newEditText("委托价格", nStockCodeEditViewWith - (IsShowUpOrDownImg?(getAddAndSubSize() + m_nBorderPadding):0), -2);
		m_priceEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		SetFocusChanged(m_priceEditText);
		
		String strPrice = Pub.GetParam("PARAM_STOCKPRICE", true);
		if (strPrice != null && strPrice.length() > 0) {
			m_priceEditText.setText(strPrice);
		}
		
		m_btnPriceAdd = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize(),getAddAndSubSize());
		if (Rc.cfg.QuanShangID == 1602) {
			lp.setMargins(0, 0, 0, 0);
			
			LinearLayout.LayoutParams priceEditLayoutParams = (LinearLayout.LayoutParams)m_priceEditText.getLayoutParams();
			priceEditLayoutParams.weight = 1.0f;
			m_priceEditText.setLayoutParams(priceEditLayoutParams);
		}else {
			lp.setMargins(m_nBorderPadding, 0, 0, 0);
		}
		
		m_btnPriceAdd.setLayoutParams(lp);
		if (Rc.cfg.QuanShangID == 1600) {
			m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
		}else if (Rc.cfg.QuanShangID == 1602) {
			m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup_cft"));
		}else {
			m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
		}
		
		m_btnPriceAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (m_priceEditText.isEnabled()) {
					doUpPrice();
				}
			}
		});

		
		m_priceLayout.addView(m_priceTextView);
		m_priceLayout.addView(m_btnPriceSub);
		m_priceLayout.addView(m_priceEditText);
		m_priceLayout.addView(m_btnPriceAdd);		
		
		switch (d.m_nPageType)
		{
		    case 12345://指定交易
		    {
		    	m_priceEditText.setEnabled(false);
		    	m_priceEditText.setClickable(false);
		    	break;
		    }
		}


	}
	
	/**
	 * Builds the count row inside a vertical wrapper: arrows, box and the tradable count text.
	 * PARAM_STOCKCOUNT pre-fills both the box and m_Volume.
	 */
	protected void AddCountView()
	{
		m_countLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		m_countLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout countLayout = newMultyLinearLayout(-1, 0) ;
		countLayout.setPadding(countLayout.getPaddingLeft(), 0, m_countLayout.getPaddingRight(), 0);
		

		m_countLayout.setPadding(0, 0, 0, 0);
		m_countTextView = newTextView("委托数量", -1, record.m_nMainFont , -2, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = record.Dip2Pix(3);
		m_countTextView.setLayoutParams(lableRightParams);// 右外边距

		m_btnCountSub = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
		if (Rc.cfg.QuanShangID == 1602) {
			lp1.setMargins(0, 0, 0, 0);
		}else {
			lp1.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		}
		
		m_btnCountSub.setLayoutParams(lp1);
		if (Rc.cfg.QuanShangID == 1602) {
			m_btnCountSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown_cft"));
		}else {
			m_btnCountSub.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
		}
		
		m_btnCountSub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				doDownCount();
			}
		});
		
		m_countEditText = newEditText("委托数量", nStockCodeEditViewWith  - (IsShowUpOrDownImg?(getAddAndSubSize() + m_nBorderPadding):0), -2);
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		SetTextChanged(m_countEditText);
		
		String strCount = Pub.GetParam("PARAM_STOCKCOUNT", true);
		if (strCount != null && strCount.length() > 0) {
			m_Volume = strCount;
			m_countEditText.setText(strCount);
		}
		
		m_btnCountAdd = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize(),getAddAndSubSize());
		if (Rc.cfg.QuanShangID == 1602) {
			lp.setMargins(0, 0, 0, 0);
			
			LinearLayout.LayoutParams countEditLayoutParams = (LinearLayout.LayoutParams)m_countEditText.getLayoutParams();
			countEditLayoutParams.weight = 1.0f;
			m_countEditText.setLayoutParams(countEditLayoutParams);
			
			countLayout.setPadding(record.Dip2Pix(5), countLayout.getPaddingTop(), 
					record.Dip2Pix(5), countLayout.getPaddingBottom());
		}else {
			lp.setMargins(m_nBorderPadding, 0, 0, 0);
		}
		m_btnCountAdd.setLayoutParams(lp);
		if (Rc.cfg.QuanShangID == 1602) {
			m_btnCountAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup_cft"));
		}else {
			m_btnCountAdd.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
		}
		
		m_btnCountAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				doUpCount();
			}
		});
		
		
		m_canCountTextView = new TextView(getContext());
		m_canCountTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_canCountTextView.setTextSize(record.m_nHqFont);
		m_canCountTextView.setMaxLines(2);
		m_canCountTextView.setEllipsize(TextUtils.TruncateAt.END);
		m_canCountTextView.setMarqueeRepeatLimit(-1);
		
		SetVolumeByTextViewClick(m_canCountTextView);
		
		countLayout.addView(m_countTextView);
		countLayout.addView(m_btnCountSub);
		countLayout.addView(m_countEditText);
		countLayout.addView(m_btnCountAdd);
		countLayout.addView(m_canCountTextView);
		
		m_countLayout.addView(countLayout);

		switch (d.m_nPageType)
		{
		    case 12345://指定交易
		    {
		    	m_countEditText.setEnabled(false);
		    	m_countEditText.setClickable(false);
		    	break;
		    }
		}
	
	}
	
	/**
	 * Latest price and total volume row; a tap on the latest price copies it into the price box.
	 */
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams )
	{		
		m_child5Layout = new LinearLayout(getContext());
		m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child5Layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		m_child5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		m_textNewPriceTextView = new TextView(getContext());
		m_textNewPriceTextView.setLayoutParams(upDown5Params);
		m_textNewPriceTextView.setTextSize(record.m_nHqFont);
		m_textNewPriceTextView.setText("最新");
		m_textNewPriceTextView.setGravity(Gravity.CENTER);

		m_newPriceTextView = new TextView(getContext());
		m_newPriceTextView.setLayoutParams(upDownValueParams);
		m_newPriceTextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_newPriceTextView);

		m_newPriceTextView.setGravity(Gravity.CENTER);

		m_textNewCountTextView = new TextView(getContext());
		m_textNewCountTextView.setLayoutParams(upDown5Params);
		m_textNewCountTextView.setTextSize(record.m_nHqFont);
		m_textNewCountTextView.setText("总量");
		m_textNewCountTextView.setGravity(Gravity.CENTER);
		

		m_newCountTextView = new TextView(getContext());
		m_newCountTextView.setLayoutParams(upDownValueParams);
		m_newCountTextView.setTextSize(record.m_nHqFont);
		m_newCountTextView.setGravity(Gravity.CENTER);
		
		m_child5Layout.addView(m_textNewPriceTextView);
		m_child5Layout.addView(m_newPriceTextView);
		m_child5Layout.addView(AddSplitLineVerView(false, 0));
		m_child5Layout.addView(m_textNewCountTextView);
		m_child5Layout.addView(m_newCountTextView);
			
	}
	
	/**
	 * Change and current volume row, hidden when the trade show type is 0.
	 */
	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams )
	{
		m_child6Layout = new LinearLayout(getContext());
		m_child6Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child6Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child6Layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		m_child6Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		m_textZhangFuTextView = new TextView(getContext());
		m_textZhangFuTextView.setLayoutParams(upDown5Params);
		m_textZhangFuTextView.setTextSize(record.m_nHqFont);
		m_textZhangFuTextView.setText("涨幅");
		m_textZhangFuTextView.setGravity(Gravity.CENTER);
		

		m_zhangFuTextView = new TextView(getContext());
		m_zhangFuTextView.setLayoutParams(upDownValueParams);
		m_zhangFuTextView.setTextSize(record.m_nHqFont);
		m_zhangFuTextView.setGravity(Gravity.CENTER);

		m_textNowCountTextView = new TextView(getContext());
		m_textNowCountTextView.setLayoutParams(upDown5Params);
		m_textNowCountTextView.setTextSize(record.m_nHqFont);
		m_textNowCountTextView.setText("现量");
		m_textNowCountTextView.setGravity(Gravity.CENTER);
		

		m_nowCountTextView = new TextView(getContext());
		m_nowCountTextView.setLayoutParams(upDownValueParams);
		m_nowCountTextView.setTextSize(record.m_nHqFont);
		m_nowCountTextView.setGravity(Gravity.CENTER);
		
		m_child6Layout.addView(m_textZhangFuTextView);
		m_child6Layout.addView(m_zhangFuTextView);
		m_child6Layout.addView(AddSplitLineVerView(false, 0));
		m_child6Layout.addView(m_textNowCountTextView);
		m_child6Layout.addView(m_nowCountTextView);
		
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
			m_child6Layout.setVisibility(View.GONE);
		}

		
	}
	
	/**
	 * Limit-up and limit-down row; either value can be tapped into the price box.
	 */
	protected void AddChild7View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams )
	{
		m_child7Layout = new LinearLayout(getContext());
		m_child7Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child7Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child7Layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		m_child7Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		m_textMaxPriceTextView = new TextView(getContext());
		m_textMaxPriceTextView.setLayoutParams(upDown5Params);
		m_textMaxPriceTextView.setTextSize(record.m_nHqFont);
		m_textMaxPriceTextView.setText("涨停");
		m_textMaxPriceTextView.setGravity(Gravity.CENTER);
		

		m_maxPriceTextView = new TextView(getContext());
		m_maxPriceTextView.setLayoutParams(upDownValueParams);
		m_maxPriceTextView.setTextSize(record.m_nHqFont);
		m_maxPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_maxPriceTextView);

		m_textMinPriceTextView = new TextView(getContext());
		m_textMinPriceTextView.setLayoutParams(upDown5Params);
		m_textMinPriceTextView.setTextSize(record.m_nHqFont);
		m_textMinPriceTextView.setText("跌停");
		m_textMinPriceTextView.setGravity(Gravity.CENTER);
		

		m_minPriceTextView = new TextView(getContext());
		m_minPriceTextView.setLayoutParams(upDownValueParams);
		m_minPriceTextView.setTextSize(record.m_nHqFont);
		m_minPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_minPriceTextView);
		
		m_child7Layout.addView(m_textMaxPriceTextView);
		m_child7Layout.addView(m_maxPriceTextView);
		m_child7Layout.addView(AddSplitLineVerView(false, 0));
		m_child7Layout.addView(m_textMinPriceTextView);
		m_child7Layout.addView(m_minPriceTextView);
		
	}
	
	/**
	 * Level-one row: sell side on the left, buy side on the right, with a vertical divider between
	 * them; prices copy into the price box on tap. Rows 9 to 12 repeat this layout for levels two
	 * to five.
	 */
	protected void AddChild8View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,
			LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		m_child8Layout = new LinearLayout(getContext());
		m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nLayoutHeight));
		m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child8Layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		m_child8Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		m_textSell1TextView = new TextView(getContext());
		m_textSell1TextView.setLayoutParams(lableParams);
		m_textSell1TextView.setTextSize(record.m_nHqFont);
		m_textSell1TextView.setText("卖一");
		m_sell1TextView = new TextView(getContext());
		m_sell1TextView.setLayoutParams(layoutPriceParam);
		m_sell1TextView.setSingleLine();
		m_sell1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell1TextView);
		m_sell1CountTextView = new TextView(getContext());
		m_sell1CountTextView.setLayoutParams(buySell5Params);
		m_sell1CountTextView.setTextSize(record.m_nHqFont);
		m_sell1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_textBuy1TextView = new TextView(getContext());
		m_textBuy1TextView.setLayoutParams(lableParams);
		m_textBuy1TextView.setTextSize(record.m_nHqFont);
		m_textBuy1TextView.setText("买一");
		/**
		 * 买一价格
		 */
		m_buy1TextView = new TextView(getContext());
		m_buy1TextView.setLayoutParams(layoutPriceParam);
		m_buy1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy1TextView);
		
		m_buy1CountTextView = new TextView(getContext());
		m_buy1CountTextView.setLayoutParams(buySell5Params);
		m_buy1CountTextView.setTextSize(record.m_nHqFont);
		m_buy1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child8Layout.addView(m_textSell1TextView);
		m_child8Layout.addView(m_sell1TextView);
		m_child8Layout.addView(m_sell1CountTextView);
		m_child8Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		m_child8Layout.addView(m_textBuy1TextView);
		m_child8Layout.addView(m_buy1TextView);
		m_child8Layout.addView(m_buy1CountTextView);
	}
	
	/**
	 * Level two, laid out as in AddChild8View.
	 */
	protected void AddChild9View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		m_child9Layout = new LinearLayout(getContext());
		m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nLayoutHeight));
		m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
		
		m_child9Layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		m_child9Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		m_textSell2TextView = new TextView(getContext());
		m_textSell2TextView.setLayoutParams(lableParams);
		m_textSell2TextView.setTextSize(record.m_nHqFont);
		m_textSell2TextView.setText("卖二");

		m_sell2TextView = new TextView(getContext());
		m_sell2TextView.setLayoutParams(layoutPriceParams);
		m_sell2TextView.setSingleLine();
		m_sell2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell2TextView);
		
		m_sell2CountTextView = new TextView(getContext());
		m_sell2CountTextView.setLayoutParams(buySell5Params);
		m_sell2CountTextView.setTextSize(record.m_nHqFont);
		m_sell2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_textBuy2TextView = new TextView(getContext());
		m_textBuy2TextView.setLayoutParams(lableParams);
		m_textBuy2TextView.setTextSize(record.m_nHqFont);
		m_textBuy2TextView.setText("买二");
		m_buy2TextView = new TextView(getContext());
		m_buy2TextView.setLayoutParams(layoutPriceParams);
		m_buy2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy2TextView);
		m_buy2CountTextView = new TextView(getContext());
		m_buy2CountTextView.setLayoutParams(buySell5Params);
		m_buy2CountTextView.setTextSize(record.m_nHqFont);
		m_buy2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child9Layout.addView(m_textSell2TextView);
		m_child9Layout.addView(m_sell2TextView);
		m_child9Layout.addView(m_sell2CountTextView);
		m_child9Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		m_child9Layout.addView(m_textBuy2TextView);
		m_child9Layout.addView(m_buy2TextView);
		m_child9Layout.addView(m_buy2CountTextView);
	}
	
	/**
	 * Level three, laid out as in AddChild8View.
	 */
	protected void AddChild10View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		m_child10Layout = new LinearLayout(getContext());
		m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nLayoutHeight));
		m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child10Layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		m_child10Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		m_textSell3TextView = new TextView(getContext());
		m_textSell3TextView.setLayoutParams(lableParams);
		m_textSell3TextView.setTextSize(record.m_nHqFont);
		m_textSell3TextView.setText("卖三");

		m_sell3TextView = new TextView(getContext());
		m_sell3TextView.setLayoutParams(layoutPriceParams);
		m_sell3TextView.setSingleLine();
		m_sell3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell3TextView);
		
		m_sell3CountTextView = new TextView(getContext());
		m_sell3CountTextView.setLayoutParams(buySell5Params);
		m_sell3CountTextView.setTextSize(record.m_nHqFont);
		m_sell3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_textBuy3TextView = new TextView(getContext());
		m_textBuy3TextView.setLayoutParams(lableParams);
		m_textBuy3TextView.setTextSize(record.m_nHqFont);
		m_textBuy3TextView.setText("买三");
		m_buy3TextView = new TextView(getContext());
		m_buy3TextView.setLayoutParams(layoutPriceParams);
		m_buy3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy3TextView);
		m_buy3CountTextView = new TextView(getContext());
		m_buy3CountTextView.setLayoutParams(buySell5Params);
		m_buy3CountTextView.setTextSize(record.m_nHqFont);
		m_buy3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child10Layout.addView(m_textSell3TextView);
		m_child10Layout.addView(m_sell3TextView);
		m_child10Layout.addView(m_sell3CountTextView);
		m_child10Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		m_child10Layout.addView(m_textBuy3TextView);
		m_child10Layout.addView(m_buy3TextView);
		m_child10Layout.addView(m_buy3CountTextView);
	}
	
	/**
	 * Level four, laid out as in AddChild8View.
	 */
	protected void AddChild11View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		m_child11Layout = new LinearLayout(getContext());
		m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nLayoutHeight));
		m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child11Layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		m_child11Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		
		m_textSell4TextView = new TextView(getContext());
		m_textSell4TextView.setLayoutParams(lableParams);
		m_textSell4TextView.setTextSize(record.m_nHqFont);
		m_textSell4TextView.setText("卖四");
		m_sell4TextView = new TextView(getContext());
		m_sell4TextView.setLayoutParams(layoutPriceParams);
		m_sell4TextView.setSingleLine();
		m_sell4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell4TextView);
		
		m_sell4CountTextView = new TextView(getContext());
		m_sell4CountTextView.setLayoutParams(buySell5Params);
		m_sell4CountTextView.setTextSize(record.m_nHqFont);
		m_sell4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_textBuy4TextView = new TextView(getContext());
		m_textBuy4TextView.setLayoutParams(lableParams);
		m_textBuy4TextView.setTextSize(record.m_nHqFont);
		m_textBuy4TextView.setText("买四");
		m_buy4TextView = new TextView(getContext());
		m_buy4TextView.setLayoutParams(layoutPriceParams);
		m_buy4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy4TextView);
		m_buy4CountTextView = new TextView(getContext());
		m_buy4CountTextView.setLayoutParams(buySell5Params);
		m_buy4CountTextView.setTextSize(record.m_nHqFont);
		m_buy4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child11Layout.addView(m_textSell4TextView);
		m_child11Layout.addView(m_sell4TextView);
		m_child11Layout.addView(m_sell4CountTextView);
		m_child11Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		m_child11Layout.addView(m_textBuy4TextView);
		m_child11Layout.addView(m_buy4TextView);
		m_child11Layout.addView(m_buy4CountTextView);
	}
	
	/**
	 * Level five, laid out as in AddChild8View.
	 */
	protected void AddChild12View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		m_child12Layout = new LinearLayout(getContext());
		m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nLayoutHeight));
		m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child12Layout.setGravity(Gravity.LEFT | Gravity.CENTER);
		m_child12Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		
		m_textSell5TextView = new TextView(getContext());
		m_textSell5TextView.setLayoutParams(lableParams);
		m_textSell5TextView.setTextSize(record.m_nHqFont);
		m_textSell5TextView.setText("卖五");

		m_sell5TextView = new TextView(getContext());
		m_sell5TextView.setLayoutParams(layoutPriceParams);
		m_sell5TextView.setSingleLine();
		m_sell5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell5TextView);
		
		m_sell5CountTextView = new TextView(getContext());
		m_sell5CountTextView.setLayoutParams(buySell5Params);
		m_sell5CountTextView.setTextSize(record.m_nHqFont);
		m_sell5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_textBuy5TextView = new TextView(getContext());
		m_textBuy5TextView.setLayoutParams(lableParams);
		m_textBuy5TextView.setTextSize(record.m_nHqFont);
		m_textBuy5TextView.setText("买五");
		m_buy5TextView = new TextView(getContext());
		m_buy5TextView.setLayoutParams(layoutPriceParams);
		m_buy5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy5TextView);
		m_buy5CountTextView = new TextView(getContext());
		m_buy5CountTextView.setLayoutParams(buySell5Params);
		m_buy5CountTextView.setTextSize(record.m_nHqFont);
		m_buy5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child12Layout.addView(m_textSell5TextView);
		m_child12Layout.addView(m_sell5TextView);
		m_child12Layout.addView(m_sell5CountTextView);
		m_child12Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		m_child12Layout.addView(m_textBuy5TextView);
		m_child12Layout.addView(m_buy5TextView);
		m_child12Layout.addView(m_buy5CountTextView);
	}
	
	/**
	 * Spacer between entry rows: full body width, with zero height except 5dp for QuanShangID
	 * 1602.
	 */
	protected View AddSplitLayout(int nBgColor) {
		int nViewHeight = 0;
		if (Rc.cfg.QuanShangID == 1602) {
			nViewHeight = record.Dip2Pix(5);
		}
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
		layout.setBackgroundColor(nBgColor);
		return layout;
	}
	
	/**
	 * Horizontal separator for the quote panel. For QuanShangID 1602 it is a 1dp line when
	 * bShowHorLine is true or a 7dp gap otherwise; elsewhere it has zero height.
	 */
	protected View AddSplitLineHorView(boolean bShowHorLine) {
		int nViewHeight = 0;
		if (Rc.cfg.QuanShangID == 1602) {
			if (bShowHorLine) {
				nViewHeight = record.Dip2Pix(1);
			}else {
				nViewHeight = record.Dip2Pix(7);
			}
		}
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
		layout.setBackgroundColor(android.graphics.Color.rgb(34, 34, 34));
		layout.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding * 3, 0);
		
		if (bShowHorLine) {
			TextView textView = new TextView(layout.getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(1));
			layoutParams.gravity = Gravity.CENTER;
			textView.setLayoutParams(layoutParams);
			textView.setBackgroundColor(android.graphics.Color.rgb(43, 43, 43));
			
			layout.addView(textView);
		}
		
		return layout;
	}
	
	/**
	 * Vertical divider between the sell and buy halves. A height of 0 becomes -1, MATCH_PARENT;
	 * the holder is 5dp wide for QuanShangID 1602 and zero wide elsewhere.
	 */
	protected View AddSplitLineVerView(boolean bShowVerLine, int nLayoutHeight) {
		int nViewWidth = 0;
		if (Rc.cfg.QuanShangID == 1602) {
			nViewWidth = record.Dip2Pix(5);
		}
		if (nLayoutHeight == 0) {
			nLayoutHeight = -1;
		}
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(nViewWidth, nLayoutHeight));
		
		if (bShowVerLine) {
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(1), nLayoutHeight);
			layoutParams.gravity = Gravity.CENTER;
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundColor(android.graphics.Color.rgb(43, 43, 43));
			
			layout.addView(imageView);
		}
		
		return layout;
	}

	/**
	 * Builds the funds and approximate buy/sell count row (child13), labelled by page type; a tap
	 * on the count fills the count box. The row goes into parentView, or into this container when
	 * parentView is null.
	 */
	private void addMoneyOrBuySellCountView(LinearLayout parentView)
	{
		int nBuySellLayoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT, nBuySellLayoutHeight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, nBuySellLayoutHeight);
		upDownValueParams.weight = 2.0f;
		
		m_child13Layout = new LinearLayout(getContext());
		m_child13Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child13Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child13Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		m_child13Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);//左内边距
		
		m_CanUseMoneyTextView = new TextView(getContext());
		m_CanUseMoneyTextView.setLayoutParams(upDown5Params);
		m_CanUseMoneyTextView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyTextView.setText("资金");
		m_CanUseMoneyTextView.setGravity(Gravity.CENTER);
		

		m_CanUseMoneyValueView = new TextView(getContext());
		m_CanUseMoneyValueView.setLayoutParams(upDownValueParams);
		m_CanUseMoneyValueView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyValueView.setGravity(Gravity.CENTER);

		m_BuyOrSellCountTextView = new TextView(getContext());
		m_BuyOrSellCountTextView.setLayoutParams(upDown5Params);
		m_BuyOrSellCountTextView.setTextSize(record.m_nHqFont);
		
		String lableStr = "";
		switch (d.m_nPageType) {
		case 2103://证券交易买
		case 4456:
		case 2151: //证券交易融资买入
		case 3005:
		case 3007:
		case 3009:
		case 4632:
		case 4634:
		case 4636:
		lableStr = "约买";
			break;
		case 2104://证券交易卖
		case 4457:
		case 2152: //证券交易融券卖出
		case 3006:
		case 3008:
		case 3010:
		case 4633:
		case 4635:
		case 4637:
		case 12319://交易
			lableStr = "约卖";
			break;
		}
		
		m_BuyOrSellCountTextView.setText(lableStr);
		m_BuyOrSellCountTextView.setGravity(Gravity.CENTER);

		m_BuyOrSellCountValueView = new TextView(getContext());
		m_BuyOrSellCountValueView.setLayoutParams(upDownValueParams);
		m_BuyOrSellCountValueView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountValueView.setGravity(Gravity.CENTER);
		
		SetVolumeByTextViewClick(m_BuyOrSellCountValueView);
		
		m_child13Layout.addView(m_CanUseMoneyTextView);
		m_child13Layout.addView(m_CanUseMoneyValueView);
		m_child13Layout.addView(AddSplitLineVerView(false, 0));
		m_child13Layout.addView(m_BuyOrSellCountTextView);
		m_child13Layout.addView(m_BuyOrSellCountValueView);
		
		if (parentView == null) {
			addView(m_child13Layout);
		}else {
			parentView.addView(m_child13Layout);
		}
	}
	
	/**
	 * QuanShangID 1602 only: paints entry rows one gray and quote rows a darker gray. child13 and
	 * the price-type row are null-checked because only some pages and show types build them.
	 */
	protected void onInitChildLayoutBg() {
		if (Rc.cfg.QuanShangID == 1602) {
			 int nEditLayoutColor = android.graphics.Color.rgb(62, 62, 62);
			 int nPriceLayoutColor = android.graphics.Color.rgb(34, 34, 34);
			 
			 m_stockcodeLayout.setBackgroundColor(nEditLayoutColor);
			 m_AccountLayout.setBackgroundColor(nEditLayoutColor);
			 if (m_ShiJiaWeiTuoLayout != null) {
				 m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
			 }
			 m_priceLayout.setBackgroundColor(nEditLayoutColor);
			 m_countLayout.setBackgroundColor(nEditLayoutColor);
			 
			 m_child5Layout.setBackgroundColor(nPriceLayoutColor);
			 m_child6Layout.setBackgroundColor(nPriceLayoutColor);
			 m_child7Layout.setBackgroundColor(nPriceLayoutColor);
			 m_child8Layout.setBackgroundColor(nPriceLayoutColor);
			 m_child9Layout.setBackgroundColor(nPriceLayoutColor);
			 m_child10Layout.setBackgroundColor(nPriceLayoutColor);
			 m_child11Layout.setBackgroundColor(nPriceLayoutColor);
			 m_child12Layout.setBackgroundColor(nPriceLayoutColor);
			 
			 if (m_child13Layout != null) {
				 m_child13Layout.setBackgroundColor(nPriceLayoutColor);
			 }
		}
	}
	
	/**
	 * Validates the entry and opens the confirm dialog. Checks run in order: the code must equal
	 * the last code whose quote arrived, an account must exist, the code must be numeric and the
	 * count an integer. A bad price is an error on pages 2103/2104 and whenever limit type "0" is
	 * selected; otherwise it becomes empty text, as on pages without a price box.
	 */
	public void GoToTradeInfo() {
		m_StockCode = m_stockcodeEditText.getText().toString();
		m_Price = m_priceEditText.getText().toString();
		m_Volume = m_countEditText.getText().toString();

		if (Pub.IsStringEmpty(m_SuccStockCode)
				|| !m_SuccStockCode.equals(m_StockCode)) {
			startDialog(941, "温馨提示", "股票代码信息查询错误!",
					3);
			return;
		}
		
		if (m_aAccountList == null || m_aAccountList.length < 1) {
			startDialog(941, "温馨提示", "尚未添加股东账号",
					3);
			return;
		}

		if (!Pub.IsNumber(m_StockCode)) {
			startDialog(941, "温馨提示", "请输入股票代码",
					3);
			return;
		}

		if (!Pub.IsIntFormat(m_Volume, true)) {
			startDialog(941, "温馨提示", "数量错误，请重新输入",
					3);
			return;
		}
		
		if (!Pub.IsFloatFormat(m_Price, true)) {
			if (d.m_nPageType != 2103
					&& d.m_nPageType != 2104
					&& !(m_aUseShiJiaArray != null
							&& m_nSelectIndex2 < m_aUseShiJiaArray.length 
							&& m_aUseShiJiaArray[m_nSelectIndex2][1].equals("0"))) {
				m_Price = "";
			}else {
				startDialog(941, "温馨提示", "价格错误，请重新输入",
						3);
				return;
			}
		}

		record.CloseSysKeyBoard();
		// The dialog text lists account, code, name, price and count. The page type adds a leading
		// title line, and pages 2151/2152 show the price type instead of the price for non-limit
		// types.
		String msg = "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n" 
				+ "股票代码：" + m_StockCode + "\r\n" 
				+ "股票名称：" + m_sStockName + "\r\n"
				+ "委托价格：" + m_Price + "\r\n" 
				+ "委托数量：" + m_Volume + "\r\n"
				+ "是否同意发出该笔委托?";
		switch (d.m_nPageType) {
			case 2103: // 证券交易买入
			case 4456:
				msg = "委托买入\r\n" + msg;
				break;
			case 2104: // 证券交易卖出
			case 4457:
				msg = "委托卖出\r\n" + msg;
				break;
			case 2110: // 权证行权
				msg = "行权\r\n" + msg;
				break;
			case 2111: // 转股回售
				msg = (m_nDirection == 3 ? "债券转股\r\n" : "债券回售\r\n") +msg;
				break;
			case 2151: // 证券交易融资买入
			case 2152: // 证券交易融券卖出
				if (m_aUseShiJiaArray != null
						&& m_nSelectIndex2 < m_aUseShiJiaArray.length) {
					if (!m_aUseShiJiaArray[m_nSelectIndex2][1].equals("0")) {
						msg = "股东账号："+ m_aAccountList[m_nSelectIndex1][0] + "\r\n"
								+ "证券代码："+ m_StockCode + "\r\n"
								+ "证券名称："+ m_sStockName + "\r\n"
								+ "委托方式："+ m_aUseShiJiaArray[m_nSelectIndex2][0]	+ "\r\n"
								+ "委托数量："+ m_Volume + "\r\n"
								+ "是否同意发出该笔委托?";
					} else {
						msg = "股东账号："+ m_aAccountList[m_nSelectIndex1][0] + "\r\n"
								+ "证券代码："+ m_StockCode + "\r\n"
								+ "证券名称："+ m_sStockName + "\r\n"
								+ "委托价格："+ m_Price + "\r\n"
								+ "委托数量："+ m_Volume + "\r\n"
								+ "是否同意发出该笔委托?";
					}
				}
				break;
			case 12319: // 12319
				msg = "逆向回购\r\n" + msg;
				break;
			}

			// Other pages confirm with a dialog action chosen by direction, matching the cases
			// DealDialogAction accepts; page 12319 has direction 1 and so confirms as 2104. On
			// pages 2103 and 2151 the lead flag rules: -1 shows only the message and sends
			// nothing, 0 confirms only when a message exists and appends it, 1 and -2 confirm for
			// direction 0 or 5, and any other value shows nothing.
			if (d.m_nPageType != 2103
					&& d.m_nPageType != 2151) {
				switch (m_nDirection) {
				case 0:
					startDialog(2103, "", msg, 0);
					break;
				case 1:
					startDialog(2104, "", msg, 0);
					break;
				case 2:
					startDialog(2110, "", msg, 0);
					break;
				case 3:
				case 4:
					startDialog(2111, "", msg, 0);
					break;
				case 5:
					startDialog(2151, "", msg, 0);
					break;
				case 6:
					startDialog(2152, "", msg, 0);
					break;
				}
			} else {
				// 判断是否校验是否亏损交易
				if (m_nLead == -1) { // 禁止交易
					if (!Pub.IsStringEmpty(m_sChiCangL)) // 浮亏
						startDialog(941, "", m_sChiCangL, 3);
				} else if (m_nLead == 0) {
					if (!Pub.IsStringEmpty(m_sChiCangL)) // 浮盈
					{
						msg = msg + "\r\n" + m_sChiCangL;
						startDialog(d.m_nPageType, "", msg, 0);
					}
				} else if (m_nLead == 1 || m_nLead == -2) {
					if (m_nDirection == 0 || m_nDirection == 5)
						startDialog(d.m_nPageType, "", msg, 0);
				}
			}
	}

	/**
	 * 1108 re-queries the current code as a background request, so only the quote refreshes. 1111
	 * switches to the paired buy or sell page, and 1112 clears the page. Order buttons start
	 * GoToTradeInfo unless a request is in flight; other actions go to the base.
	 */
	@Override
	public void onbtnClicked(Button hs)
	{
		switch (hs.m_nAcrion)
		{
		case 1108:
		{
			m_bDataPrepared = false;
			if(!Pub.IsStringEmpty(m_StockCode))
			{
				createReq(true);
			}
			break;
		}
		case 1111:
		{
			ChangeTradeType();
			break;
		}
		case 1112:
		{
			ClearTradeData(2, 0, hs.m_nAcrion);
			break;
		}
		case 2103:
		case 2104:
		case 2110:
		case 2111:
		case 2151:
		case 2152:
		case 12319:
		{
			if (!m_bHaveSending) {
				GoToTradeInfo();
			}
			break;
		}
		default:
		{
			super.onbtnClicked(hs);
			break;
		}
		}
	}

	/**
	 * Switches 2103↔2104 and 2151↔2152, by page change on phones and through the PadViewGroup on
	 * pads. A six-character code is passed on through PARAM_STOCKCODE for the new page's
	 * constructor. On other page types it only resets the account selection.
	 */
	public void ChangeTradeType() {
		if(m_StockCode.length()==6)
			Pub.SetParam("PARAM_STOCKCODE", m_StockCode);
		m_nSelectIndex1=0;
		if (d.m_nPageType == 2103)// 切换到委托卖出
		{
			if (Rc.cfg.IsPhone) {
				ChangePage(2104, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2104);
			}
		} else if (d.m_nPageType == 2104) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2103, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2103);
			}
		} else if (d.m_nPageType == 2151) {// 切换到融券卖出
			if (Rc.cfg.IsPhone) {
				ChangePage(2152, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2152);
			}
		} else if (d.m_nPageType == 2152) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2151, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2151);
			}
		}

	}

	/**
	 * When the base reports that it cleared, this drops all code and order state, stops auto
	 * refresh and runs dealAfterGetData with an empty action-0 request so the views redraw from
	 * the blank grids. Any exception from that redraw is ignored.
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
	{
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if (bol)
		{
			m_bDataPrepared = false;
			InitStockCanvas();
			m_StockCode = "";
			m_Price = "";
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";
			CancelRefreshStock();
			try
			{
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e)
			{
			}
			
		}

		return bol;
	}

	// 清空股票代码相关数据
	@Override
	public void ClearCodeInfo()
	{
		super.ClearCodeInfo();
		m_bDataPrepared = false;
		InitStockCanvas();
		m_StockCode = "";
		m_Price = "";
		m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		CancelRefreshStock();
		//股东账号
		setCurAccount(m_nSelectIndex1);
		
		//股票名称
		if (!m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price) )
			m_priceEditText.setText(m_Price);
		m_stockNameTextView.setText(m_sStockName);
		//委托价格
		if(m_priceEditText.getText().toString().equals("")
				|| (m_Price!=null && m_Price.equals("")))
		{
			m_priceEditText.setText(m_Price);
		}
		//委托数量
		if(	m_countEditText.getText().toString().equals("")
				|| (m_Volume!=null && m_Volume.equals("")))
		{
			m_countEditText.setText(m_Volume);
		}
		
		setCanCount();
		// 可买卖份
		if (m_BuyOrSellCountValueView != null)
		{
			m_BuyOrSellCountValueView.setText("");
		}
		// 可用资金
		if (m_CanUseMoneyValueView != null)
		{
			m_CanUseMoneyValueView.setText("");
		}
		// 最新
		m_newPriceTextView.setText(PriceVol[0][1]);
		m_newPriceTextView.setTextColor(Color[0][1]);
		m_newCountTextView.setText(formatDanWei(PriceVol[1][5],2));
		m_newCountTextView.setTextColor(Color[1][5]);
		// 涨幅
		m_zhangFuTextView.setText(PriceVol[0][3]);
		m_zhangFuTextView.setTextColor(Color[0][3]);
		// 现量
		m_nowCountTextView.setText(PriceVol[0][5]);
		m_nowCountTextView.setTextColor(Color[0][5]);
		// 涨停
		m_maxPriceTextView.setText(PriceVol[1][1]);
		m_maxPriceTextView.setTextColor(Color[1][1]);
		// 跌停
		m_minPriceTextView.setText(PriceVol[1][3]);
		m_minPriceTextView.setTextColor(Color[1][3]);
		// 买一
		m_buy1TextView.setText(PriceVol[2][1]);
		m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2],2));
		// 卖一
		m_sell1TextView.setText(PriceVol[2][4]);
		m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5],2));
		m_buy1TextView.setTextColor(Color[2][1]);
		m_buy1CountTextView.setTextColor(Color[2][2]);
		m_sell1TextView.setTextColor(Color[2][4]);
		m_sell1CountTextView.setTextColor(Color[2][5]);

		// 买二
		m_buy2TextView.setText(PriceVol[3][1]);
		m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2],2));
		// 卖二
		m_sell2TextView.setText(PriceVol[3][4]);
		m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5],2));
		m_buy2TextView.setTextColor(Color[3][1]);
		m_buy2CountTextView.setTextColor(Color[3][2]);
		m_sell2TextView.setTextColor(Color[3][4]);
		m_sell2CountTextView.setTextColor(Color[3][5]);

		// 买三
		m_buy3TextView.setText(PriceVol[4][1]);
		m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2],2));
		// 卖三
		m_sell3TextView.setText(PriceVol[4][4]);
		m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5],2));
		m_buy3TextView.setTextColor(Color[4][1]);
		m_buy3CountTextView.setTextColor(Color[4][2]);
		m_sell3TextView.setTextColor(Color[4][4]);
		m_sell3CountTextView.setTextColor(Color[4][5]);

		// 买四
		m_buy4TextView.setText(PriceVol[5][1]);
		m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2],2));
		// 卖四
		m_sell4TextView.setText(PriceVol[5][4]);
		m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5],2));
		m_buy4TextView.setTextColor(Color[5][1]);
		m_buy4CountTextView.setTextColor(Color[5][2]);
		m_sell4TextView.setTextColor(Color[5][4]);
		m_sell4CountTextView.setTextColor(Color[5][5]);

		// 买五
		m_buy5TextView.setText(PriceVol[6][1]);
		m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2],2));
		// 卖五
		m_sell5TextView.setText(PriceVol[6][4]);
		m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5],2));
		m_buy5TextView.setTextColor(Color[6][1]);
		m_buy5CountTextView.setTextColor(Color[6][2]);
		m_sell5TextView.setTextColor(Color[6][4]);
		m_sell5CountTextView.setTextColor(Color[6][5]);
	}

	/**
	 * Blanks every quote and account field and rebuilds the grids. m_sVol becomes empty, not null,
	 * so doDealAfterGetData still redraws.
	 */
	protected void InitStockCanvas()
	{
		m_isCreateReqJyRefresh = false;
		m_aAccountList = null;
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		m_sStockCurCount = "";
		m_sStockPrice = "";
		m_sYesStockPrice = "";
		n_sMaxCount = "";
		m_sVol = "";
		m_NowStockCode = "";
		InitHq();
	}

	/**
	 * The PARAM_TITLE parameter wins; otherwise the title comes from the page type. On pads, buy
	 * and sell pages take column 2 of the left menu row whose column 3 equals the page type as
	 * text, and any exception falls back to the fixed name. Unlisted page types keep an empty
	 * title.
	 */
	@Override
	public void setTitle()
	{
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(d.m_sTitle))
		{
			switch (d.m_nPageType)
			{
			case 2103: // 证券交易买入
			case 2151: // 证券交易融资买入
				if (Rc.cfg.IsPhone) {
					d.m_sTitle = "委托买入";
				} else {
					try {
						PadViewGroup pvg = (PadViewGroup)record.getViewGroup(m_pView);
						if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
							int nCount = ((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect.length;
							for (int i = 0; i < nCount; i++) {
								if (((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect[i][3].equals(new StringBuilder().append(d.m_nPageType).toString())) {
									d.m_sTitle = ((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect[i][2];
									break;
								}
							}
						}
					} catch (Exception e) {
						d.m_sTitle = "委托买入";
					}
				}
				break;
			case 2104: // 证券交易卖出
			case 2152: // 证券交易融券卖出
				if (Rc.cfg.IsPhone) {
					d.m_sTitle = "委托卖出";
				} else {
					try {
						PadViewGroup pvg = (PadViewGroup)record.getViewGroup(m_pView);
						if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
							int nCount = ((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect.length;
							for (int i = 0; i < nCount; i++) {
								if (((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect[i][3].equals(new StringBuilder().append(d.m_nPageType).toString())) {
									d.m_sTitle = ((CommonHqMenu)pvg.m_vTradeLeftMenu).d.m_pDwRect[i][2];
									break;
								}
							}
						}
					} catch (Exception e) {
						d.m_sTitle = "委托卖出";
					}
				}
				break;
			case 2110: // 行权
				d.m_sTitle = "行权交易";
				break;
			case 2111: // 转股回售
				d.m_sTitle = "转股回售";
				break;
			case 12319: // 12319
				d.m_sTitle = "逆向回购";
				break;
			case 12345: // 指定交易
				d.m_sTitle = "指定交易";
				break;
			}
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}

	/**
	 * Picks a toolbar config key by page type and builds the buttons from its value; unlisted page
	 * types look up an empty key.
	 */
	@Override
	public void setToolBar()
	{
		String barname = "";
		switch (d.m_nPageType)
		{
		case 2103: // 证券交易买入
		case 4456:
		case 2151: // 证券交易融资买入
			barname = "tradebuybar";
			break;
		case 2104: // 证券交易卖出
		case 4457:
		case 2152: // 证券交易融券卖出
		case 12319: // 12319
			barname = "tradesellbar";
			break;
		case 2110: // 行权
			barname = "tradexqbar";
			break;
		case 2111: // 转股回售
			barname = "tradezghsbar";
			break;
		case 12345: // 指定交易
			barname = "tradezdtradebar";
			break;
		default:
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(
				barname,4));
		setToolBar(m_arrButton);
	}

	/**
	 * Does nothing on this page.
	 */
	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index)
	{

	}

	// 发送炒跟分享信息
	public void setValueFormDialog(int m_nAction, boolean bShare, String Str)
	{
		// Stores the share text and sends it as request 41139; setTradeInfo reads the text and
		// getShareTradeInfo handles the reply.
		m_ChaoGenShareStr = Str;
		Req req = new Req(41139, 0, this);
		if (req != null)
		{
			req.IsBg = false;
			req.sendData();
		}
	}
	
	/**
	 * Writes "可买" or "可卖" plus the formatted tradable count by page type; other page types show
	 * the number alone. With trade show type 0 the text is hidden, since the funds row shows the
	 * count instead.
	 */
	public void setCanCount() {
		String strCount = formatDanWei(n_sMaxCount, 2);
		switch (d.m_nPageType) {
		case 2103:
		case 4456:
		case 2151:
		case 3005:
		case 3007:
		case 3009:
			strCount = "可买 " + strCount;
			break;
			
		case 2104:
		case 4457:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 12319:
			strCount = "可卖 " + strCount;
			break;
		}
		
		m_canCountTextView.setText(strCount);
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
			m_canCountTextView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Decides by QuanShangID whether the price and count arrows show on the pages listed in
	 * IsNeedDealUpOrDownImg.
	 */
	public boolean IsShowUpOrDownImg()
	{
		switch (Rc.cfg.QuanShangID) {
		case 1600:
		case 1602:
		case 2100:
			return true;
		default:
			return false;
		}	
	}
	
	/**
	 * Formats a count into 万 or 亿 units. The fraction is dropped first; values over 100000000 are
	 * split 8 digits from the right and marked 亿, values over 10000 split 4 digits and marked 万,
	 * then cut to nDecimal places. E.g. "123456" gives "12.34万", "123456789" gives "1.23亿", "500"
	 * stays "500", "12.7" gives "12".
	 */
	public String formatDanWei(String danWeiYi2, int nDecimal)
	{
		String danWeiYi = danWeiYi2;
		if (Pub.IsStringEmpty(danWeiYi)) {
			danWeiYi2 = "";
		}else {
			if (danWeiYi.indexOf(".") > 0) {
				danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf("."));
			}
			// Text with a minus sign is returned without its fraction unless Pub.parseInt reads it
			// as non-negative; zero comes back as "0" with no unit.
			if (danWeiYi.indexOf("-") < 0 || Pub.parseInt(danWeiYi) >= 0) {
				long vDemaical = Long.parseLong(danWeiYi);
				String strUnit = "";
				if (vDemaical > 0) {
					boolean bIsPoint = false;
					float Data = vDemaical;
					if (Math.abs(Data) >  100000000) {
						strUnit = "亿";
						danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 8) 
								+ "." + danWeiYi.substring(danWeiYi.length() - 8, danWeiYi.length());
						bIsPoint = true;
					}else {
						if (Math.abs(Data) > 10000) {
							strUnit = "万";
							danWeiYi = danWeiYi.substring(0, danWeiYi.length() - 4) 
									+ "." + danWeiYi.substring(danWeiYi.length() - 4, danWeiYi.length());
							bIsPoint = true;
						}
					}
					// This is truncation, not rounding: "12.3456" becomes "12.34".
					if (danWeiYi.indexOf(".") > 0 && nDecimal < danWeiYi.substring(danWeiYi.indexOf(".") + 1).length()) {
						danWeiYi = danWeiYi.substring(0, danWeiYi.indexOf(".") + 1 + nDecimal);
					}
					Data = Pub.parseFloat(danWeiYi);
					nDecimal = bIsPoint?nDecimal:0;
					String fstr = nDecimal > 0 ? "0." : "0";
					for (int i = 0; i < nDecimal; i++) {
						fstr += "0";
					}
				    DecimalFormat df = new DecimalFormat(fstr);   
				    danWeiYi = df.format(Data);
				    if (danWeiYi.startsWith(".")) {
						danWeiYi = "0" + danWeiYi;
					}
				}
					
				danWeiYi2 = danWeiYi + strUnit;
			} else {
				danWeiYi2 = danWeiYi;
			}
		}
		
		return danWeiYi2;
	}
	
}
