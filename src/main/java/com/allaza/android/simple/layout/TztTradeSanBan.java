/*
 * Runs a buy or sell order page on top of JYBuyOrSell, where the page type code picks the
 * direction (buy or sell) and a one-letter price type. The constructor fixes m_sPriceType.
 * initView builds two extra numeric rows, for the agreed serial number and the counterparty seat,
 * and addSanBanView adds them to the page. GoToTradeInfo checks the inputs and opens a
 * confirmation dialog. createReq and setData first send a query request (action 150 for buy, 151
 * for sell) and, once m_bDataPrepared is set, an entrust request (action 178). The entrust step
 * clears m_bDataPrepared, so the next round starts again with a query.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.TztLog;

/**
 * 三板交易页面，基类为买入卖出界面
 */
public class TztTradeSanBan extends JYBuyOrSell {

	// 价格类型
	public String m_sPriceType = "";

	/**
	 * The price type is chosen from the page type once super has built the page, e.g. page 3007
	 * gives "b". Pages outside 3005 to 3010, such as 4636, keep the initial value.
	 */
	public TztTradeSanBan(Activity rootActivity,View pView, int nPageType,
                          CRect pBodyRect) {
		super(rootActivity, pView, nPageType, pBodyRect);
		switch (d.m_nPageType) {
		case 3005:	// 意向买入
		case 3006:	// 意向卖出
			// 价格类型
			m_sPriceType = "a";
			break;
		case 3007:	// 定价买入
		case 3008:	// 定价卖出
			// 价格类型
			m_sPriceType = "b";
			break;
		case 3009:	// 确认买入
		case 3010:	// 确认卖出
			// 价格类型
			m_sPriceType = "c";
			break;

		default:
			break;
		}
	}

	// 约定序号布局
	public LinearLayout m_YdxhLayout;
	// 对手席位布局
	public LinearLayout m_DsxwLayout;
	// 约定序号编辑框
	public tztEditText m_YdxhEdit;
	// 对手席位编辑框
	public tztEditText m_DsxwEdit;
	
	/**
	 * The serial number and seat rows are built only for price type "c" or pages 4636 and 4637. On
	 * every other page the four fields stay null, and addSanBanView and doDealAfterGetData touch
	 * them only for those same pages.
	 */
	@Override
	public void initView() {
		super.initView();
		if (m_sPriceType.equals("c")
			|| d.m_nPageType == 4636 
			|| d.m_nPageType == 4637) {
			// Both edit boxes are given this one params object. With weight 1, each box fills the
			// width its label leaves in the row.
			LinearLayout.LayoutParams llEditLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llEditLp.weight = 1.0f;
			/**************************************YDXH begin**************************************/
			// 布局
			m_YdxhLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 1);
			// Only the vertical padding is cleared; the horizontal padding that comes with the row
			// drawable is kept.
			m_YdxhLayout.setPadding(m_YdxhLayout.getPaddingLeft(), 0, m_YdxhLayout.getPaddingRight(), 0);
			m_YdxhLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
			
			TextView lableYdxhTextView = newTextView("约定序号", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			LinearLayout.LayoutParams lableYdxhLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lableYdxhLp.rightMargin = record.Dip2Pix(3);
			lableYdxhTextView.setLayoutParams(lableYdxhLp);

			// 约定序号编辑框
			m_YdxhEdit = newEditText("约定序号", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_YdxhEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_YdxhEdit.setLayoutParams(llEditLp);
			
			m_YdxhLayout.addView(lableYdxhTextView);
			m_YdxhLayout.addView(m_YdxhEdit);
			/**************************************YDXH end**************************************/
			
			/**************************************DSXW begin**************************************/
			// 布局
			m_DsxwLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 1);
			m_DsxwLayout.setPadding(m_DsxwLayout.getPaddingLeft(), 0, m_DsxwLayout.getPaddingRight(), 0);
			m_DsxwLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
			
			TextView lableDsxwTextView = newTextView("对手席位", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			LinearLayout.LayoutParams lableDsxwLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lableDsxwLp.rightMargin = record.Dip2Pix(3);
			lableDsxwTextView.setLayoutParams(lableDsxwLp);
			
			// For this QuanShangID both labels are drawn two units above the main font size.
			if ( Rc.cfg.QuanShangID == 1602  ) {
				lableYdxhTextView.setTextSize(record.m_nMainFont+2);
				lableDsxwTextView.setTextSize(record.m_nMainFont+2);
			}
			
			// 对手席位编辑框
			m_DsxwEdit = newEditText("对手席位", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_DsxwEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_DsxwEdit.setLayoutParams(llEditLp);
			
			m_DsxwLayout.addView(lableDsxwTextView);
			m_DsxwLayout.addView(m_DsxwEdit);
			/**************************************DSXW end**************************************/
			}
	}

	/**
	 * Appends the serial number row, a divider, the seat row and a divider, in that order. These
	 * rows exist only if initView built them for the same page types.
	 */
	@Override
	protected void addSanBanView() {
		switch (d.m_nPageType) {
		case 3009:	// 确认买入
		case 3010:	// 确认卖出
		case 4636:
		case 4637:
			addView(m_YdxhLayout);
			addView(AddSplitLayout(Color.rgb(62, 62, 62)));
			addView(m_DsxwLayout);
			addView(AddSplitLayout(Color.rgb(62, 62, 62)));
			// This branch replaces the background and padding set in initView with a 62,62,62 grey
			// and 10 dip of padding on each side.
			if (Rc.cfg.QuanShangID == 1602 ) {
				m_YdxhLayout.setBackgroundColor(Color.rgb(62, 62, 62));
				m_DsxwLayout.setBackgroundColor(Color.rgb(62, 62, 62));
				int nEditPaddingLeft = record.Dip2Pix(10);
				int nEditPaddingRight = record.Dip2Pix(10);
				m_YdxhLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				m_DsxwLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				// Both edit boxes hold the same llEditLp object, so this left margin also moves
				// the seat edit box.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_YdxhEdit
		                .getLayoutParams();
				lp.leftMargin = record.Dip2Pix(7);
				m_YdxhEdit.setLayoutParams(lp);
			}
			break;
		default:
			break;
		}
	}
	
	/** 判断数值有效性，发送交易确认信息 */
	@Override
	public void GoToTradeInfo() {
		// The code, price and volume are read fresh from the edit boxes. The checks below run in
		// order, and the first one that fails shows dialog 941 and returns.
		m_StockCode = m_stockcodeEditText.getText().toString();
		m_Price = m_priceEditText.getText().toString();
		m_Volume = m_countEditText.getText().toString();
		// 代码未修改且之前查询成功时才可继续
		if (!Pub.IsStringEmpty(m_SuccStockCode)
				&& m_SuccStockCode.equals(m_StockCode) ) {

			// 没有股东账号
			if (m_aAccountList == null || m_aAccountList.length < 1) {
				startDialog(941,
						"温馨提示", "尚未添加股东账号", 3);
				return;
			}

			// 证券代码错误
			if (!Pub.IsNumber(m_StockCode)) {
				startDialog(941,
						"温馨提示", "请输入股票代码", 3);
				return;
			}

			// 价格错误
			if (!Pub.IsFloatFormat(m_Price, true)) {
				startDialog(941,
						"温馨提示", "价格错误，请重新输入",
						3);
				return;
			}

			// 数量错误
			if (!Pub.IsIntFormat(m_Volume, true)) {
				startDialog(941,
						"温馨提示", "数量错误，请重新输入",
						3);
				return;
			}
			// The two extra fields are required only on pages 3009 and 3010, and the only check is
			// that each is non-empty.
			switch (d.m_nPageType) {
			case 3009:	// 确认买入
			case 3010:	// 确认卖出
				m_sYDXH = m_YdxhEdit.getText().toString();
				m_sDSXW = m_DsxwEdit.getText().toString();
				// 约定序号错误
				if (m_sYDXH.equals("")) {
					startDialog(941,
							"温馨提示", "约定序号错误，请重新输入",
							3);
					return;
				}

				// 对手席位错误
				if (m_sDSXW.equals("")) {
					startDialog(941,
							"温馨提示", "对手席位错误，请重新输入",
							3);
					return;
				}
				break;
			default:
				break;
			}
			
			/** 收起软键盘 */
			record.CloseSysKeyBoard();

			// 请求
			String msg = "账号:" + m_aAccountList[m_nSelectIndex1][0]
					+ "\r\n股票代码:" + m_StockCode + "\r\n股票名称:" + m_sStockName
					+ "\r\n价格:" + m_Price + "\r\n数量:" + m_Volume;
			switch (d.m_nPageType) {
			case 3009:	// 确认买入
			case 3010:	// 确认卖出
				msg += "\r\n约定序号:" + m_sYDXH
				+ "\r\n对手席位:" + m_sDSXW;
				break;
			default:
				break;
			}
			msg += "\r\n是否同意发出该笔委托?";

			// Direction 0 opens dialog 2103 and direction 1 opens dialog 2104. Any other value
			// shows nothing.
			if (m_nDirection == 0) {
				startDialog(2103, "",
						msg, 0);
			} else if (m_nDirection == 1) {
				startDialog(2104, "",
						msg, 0);
			}
			return;
		} else {
			startDialog(941,
					"温馨提示", "股票代码信息查询错误!",
					3);
			return;
		}
	}

	/**
	 * Both flags are set before any early return, so they change even when no request is sent, for
	 * example on pages 4636 and 4637.
	 */
	@Override
	public void createReq(boolean IsBg) {

		m_isCreateReqJyRefresh = false;
		m_bHaveSending = true;
		// 是后台
		if (IsBg) {
			// 后台刷新时数据已准备好则不再请求
			if (m_bDataPrepared) {
				return;
			}
		}
		Req req = null;
		switch (d.m_nPageType) {
		case 3005:	// 意向买入
		case 3007:	// 定价买入
		case 3009:	// 确认买入
			if (!m_bDataPrepared) {
				/** 先走布局，在发送请求 */
				if (m_AccountLayout == null) {
					// onInit builds the layout first when m_AccountLayout is null.
					onInit();
				}
				// With no stock code there is nothing to query, so createReqWithoutLink handles
				// the request instead.
				if (!Pub.IsStringEmpty(m_StockCode)) {
					req = new Req(150,
							1, this);
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				// Once data is prepared, the same call sends the entrust request instead, and it
				// is not retried.
				req = new Req(178,
						1, this);
				req.IsRetry = false;
			}
			break;
		case 3006:	// 意向卖出
		case 3008:	// 定价卖出
		case 3010:	// 确认卖出
			if (!m_bDataPrepared) {
				/** 先走布局，在发送请求 */
				if (m_AccountLayout == null) {
					onInit();
				}
				if (!Pub.IsStringEmpty(m_StockCode)) {
					req = new Req(151,
							1, this);
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				req = new Req(178,
						1, this);
				req.IsRetry = false;
			}
			break;
		default:
			return;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	/**
	 * Builds the body for each action. The query actions add PriceType only for QuanShangID 2500.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] pData = null;
		switch (req.action) {
		case 150:
		case 151:
			// 价格类型
			if (Rc.cfg.QuanShangID == 2500) {
				req.SetString("PriceType", m_sPriceType);
			}
			pData = setQueryBuyNum(req);
			break;
		case 178:
			/** 委托之前设置为false */
			m_bDataPrepared = false;
			pData = setEntrust(req);
			break;
		default:
			pData = super.setData(req);
			break;
		}
		return pData;
	}

	
	// 收到网络处理中心的消息
	@Override
	synchronized public void getData(Req req) throws Exception {
		// Query replies go to refreshHq when sent in the background and to getQueryBuyNum
		// otherwise.
		switch (req.action) {
		case 150:
		case 151:
			if (req.IsBg) {
				refreshHq(req);
			} else {
				getQueryBuyNum(req);
			}
			break;
		case 178:
			getEntrust(req);
			break;
		default:
			// Other actions are handed to super and return at once, skipping dealAfterGetData,
			// initData and repaint here.
			super.getData(req);
			return;
		}
		dealAfterGetData(req);

		// An initData failure is logged so that repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));

		}
		// 刷新界面
		repaint();
	}
	
	/**
	 * Fills the entrust fields from the selected account row, with column 1 as the account type
	 * and column 0 as the account. Any exception is logged and swallowed, and the method returns
	 * null.
	 */
	@Override
	protected byte[] setEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);// 账号类型
			req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);// 账号
			req.SetString("StockCode", m_StockCode);// 股票代码
			req.SetString("Price", m_Price);// 价格
			req.SetString("Volume", m_Volume);// 数量
			// Direction 0 sends "B"; any other value sends "S".
			req.SetString("Direction", (m_nDirection == 0 ? "B"	// 买入
					: "S"));	// 卖出
			// 新协议用键值发请求，否则用HsString
			if (Rc.m_bProtocol2013) {
				req.SetString("StockAccount", m_aAccountList[m_nSelectIndex1][0]);
				req.SetString("PRICETYPE", m_sPriceType);
				if (m_sPriceType.equals("c")) {
					req.SetString("OPPOSEATNO", m_sDSXW);
					req.SetString("CONFERNO", m_sYDXH);
					
				}
			} else {
				// In the older format the extra fields travel as one CRLF-separated string. For
				// account A1 and price type "c" it reads
				// "\r\nStockAccount=A1\r\nPRICETYPE=c\r\nOPPOSEATNO=<seat>\r\nCONFERNO=<serial>\r\n".
				String temp = "\r\nStockAccount=" + m_aAccountList[m_nSelectIndex1][0]
						+ "\r\nPRICETYPE=" + m_sPriceType + "\r\n";
				if (m_sPriceType.equals("c")) {
					temp += "OPPOSEATNO=" + m_sDSXW + "\r\nCONFERNO=" + m_sYDXH + "\r\n";
				}
				
				req.SetString("HsString", temp);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/*
	 * 切换买卖交易类别
	 */
	@Override
	public void ChangeTradeType() {
		// Switches to the opposite direction with the same price type, e.g. 3007 becomes 3008.
		// Other page types return after super, without switching.
		super.ChangeTradeType();
		
		int nPageType = -1;
		switch (d.m_nPageType) {
		case 3005:	// 意向买入
			nPageType = 3006;
			break;
		case 3006:	// 意向卖出
			nPageType = 3005;
			break;
		case 3007:	// 定价买入
			nPageType = 3008;
			break;
		case 3008:	// 定价卖出
			nPageType = 3007;
			break;
		case 3009:	// 确认买入
			nPageType = 3010;
			break;
		case 3010:	// 确认卖出
			nPageType = 3009;
			break;

		default:
			return;
		}
		
		// On phones the page itself changes. On pads the PadViewGroup holding m_pView swaps the
		// trade view.
		if (Rc.cfg.IsPhone) {
			ChangePage(nPageType, false);
		} else {
			// 切换页面
			((PadViewGroup) record.getViewGroup(m_pView))
					.SetTradeActivity(nPageType);
		}
	}
	
	@Override
	public void setTitle() {
		// Page types not listed keep their existing title before setSelfTitle runs.
		switch (d.m_nPageType) {
		case 3005:
			d.m_sTitle = "意向买入";
			break;
		case 3006:
			d.m_sTitle = "意向卖出";
			break;
		case 3007:
			d.m_sTitle = "定价买入";
			break;
		case 3008:
			d.m_sTitle = "定价卖出";
			break;
		case 3009:
			d.m_sTitle = "确认买入";
			break;
		case 3010:
			d.m_sTitle = "确认卖出";
			break;
		default:
			break;
		}
		// 设置标题
		setSelfTitle();
	}
	
	// 约定序号
	public String m_sYDXH;
	// 对手席位
	public String m_sDSXW;
	
	@Override
	protected void InitStockCanvas() {
		// The stored serial number and seat are reset, so the next doDealAfterGetData writes empty
		// text into both boxes.
		super.InitStockCanvas();
		switch (d.m_nPageType) {
		case 3009:	// 确认买入
		case 3010:	// 确认卖出
		case 4636:
		case 4637:
			m_sYDXH = "";
			m_sDSXW = "";
			break;
		}
	}
	
	@Override
	public void doDealAfterGetData(int nAction) {
		// Copies m_sYDXH and m_sDSXW into the edit boxes before the base handling. This needs the
		// boxes built by initView for the same page types.
		switch (d.m_nPageType) {
		case 3009:	// 确认买入
		case 3010:	// 确认卖出
		case 4636:
		case 4637:
			m_YdxhEdit.setText(m_sYDXH);
			m_DsxwEdit.setText(m_sDSXW);
			break;
		}
		super.doDealAfterGetData(nAction);
	}
	
	@Override
	/*
	 * 设置toolbar数据
	 */
	public void setToolBar() {
		// Buy pages use the "tradebuybar" entry and sell pages use "tradesellbar".
		// Pub.SplitStr2Array splits the mapped value into the button array that is passed on.
		String barname = "";
		switch (d.m_nPageType) {
		case 3005:	// 意向买入
		case 3007:	// 定价买入
		case 3009:	// 确认买入
			barname = "tradebuybar";
			break;
		case 3006:	// 意向卖出
		case 3008:	// 定价卖出
		case 3010:	// 确认卖出
			barname = "tradesellbar";
			break;
		default:
			break;
		}
		// toolbar数据赋值
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 4));
		setToolBar(m_arrButton);
	}
}
