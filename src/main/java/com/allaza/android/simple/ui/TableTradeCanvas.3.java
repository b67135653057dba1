package com.allaza.android.simple.ui;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.TableBase;

public class TableTradeCanvas extends TableBase {
	public String m_sStockCode = "";
	public int m_iJJDMIndex = -1;
	/**
	 * 账号索引，用于多交易帐号归集
	 */
	public int accountIndex = -1;
	/**
	 * 委托编号
	 */
	public int contractIndex = -1;
	/**
	 * 帐号所属银行名称，用于多交易帐号归集
	 */
	public int banknameIndex = -1;
	/**
	 * 日期
	 */
	public int DateIndex = -1;
	/**
	 * 委托数量
	 */
	public int AmountIndex = -1;
	/**
	 * 基金代码
	 */
	public int fundCodeIndex = -1;
	/**
	 * 基金名称
	 */
	public int fundNameIndex = -1;
	/**
	 * 价格
	 */
	public int priceIndex = -1;
	public int SendSnIndex = -1;
	public int SnoIndex = -1;
	
	public void onButtonTRADEETF_WTWITHDRAW () {
		if (!isCanDealItem()){
			// A cancel-status cell of "不可撤", "否" or "0" marks an order as not cancellable.
			startDialog(941, "", "没有可撤委托!", 3);
		} else if (cancelIndex >= 0&& ( (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null&&d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null&&d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex] != null&&d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))))
				{
			startDialog(941, "", "该委托不可撤!", 1);
		} else {
		String temp = "";		
		// An index left at -1 and not checked here, such as accountIndex, throws when read. The
		// catch then shows the parameter-error dialog and returns without asking for confirmation.
		try {
			temp += "撤单确认信息\r\n";
			temp += "账号:"
					+ d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]
					+ "\r\n";
			if (fundCodeIndex >= 0) {
				temp += "基金代码:"
						+ d.m_pDwRect[d.m_nSelIndex + 1][fundCodeIndex]
						+ "\r\n";
			}
			if (fundNameIndex >= 0) {
				temp += "基金名称:"
						+ d.m_pDwRect[d.m_nSelIndex + 1][fundNameIndex]
						+ "\r\n";
			}
			if (priceIndex >= 0) {
				temp += "价格:"
						+ d.m_pDwRect[d.m_nSelIndex + 1][priceIndex]
						+ "\r\n";
			}
			if (AmountIndex >= 0) {
				temp += "数量:"
						+ d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]
						+ "\r\n";
			}
			temp += "是否同意发出该笔委托?\r\n";
		} catch (Exception e) {
			startDialog(941, "", "撤单参数错误!", 1);
			return;
		}
		startDialog(2105, "撤单确认信息", temp, 0);
		}
	}
	public void	onYiJianButton() {
		final EditText YiJianEditText = new EditText(getContext());
		// Only digits and a decimal point can be typed here, so the amount can be fractional.
		YiJianEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		AlertDialog.Builder YiJianAlertDialog = new AlertDialog.Builder(getContext());
		YiJianAlertDialog.setTitle("请输入基金金额");
		YiJianAlertDialog.setIcon(android.R.drawable.ic_dialog_info);
		YiJianAlertDialog.setView(YiJianEditText); 
		YiJianAlertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){     
		@Override
		public void onClick(DialogInterface dialog, int which) {   
			 String tempString = "";
			 // This needs the header row plus at least one data row. Otherwise the dialog's OK
			 // button changes nothing.
			 if (d.m_pDwRect != null && d.m_pDwRect.length > 1)
			 {
				switch (d.m_nPageType)
				{
				case 2613:
					// Row 0 of m_pDwRect holds the column titles, so the selected data row is
					// m_nSelIndex + 1. On page 2613 the entered amount is written into that row's
					// last column.
					d.m_pDwRect[d.m_nSelIndex + 1][d.m_pDwRect[0].length-1] = ""+YiJianEditText.getText();
					break;
				case 2614:
					d.m_pDwRect[d.m_nSelIndex + 1][m_iShuHuiIndex] = ""+YiJianEditText.getText();
					break;
				}
				 // 拼接各行的基金代码和金额
				 for (int i = 1; i < d.m_pDwRect.length; i++)
				 {
					 switch (d.m_nPageType){
					 case 2613:
						 // Every data row adds "code,amount;" to the string. For example, two rows
						 // 000001/100 and 000002/200 give "000001,100;000002,200;". Rows on other
						 // page types add nothing.
						 tempString += d.m_pDwRect[i][m_iJJDMIndex] + ","+ d.m_pDwRect[i][d.m_pDwRect[0].length-1]+";" ;
						 break;
					 case 2614:
						 tempString += d.m_pDwRect[i][m_iJJDMIndex] + ","+ d.m_pDwRect[i][m_iShuHuiIndex]+";" ;
						 break;
					 }
				 }
				 Pub.SetParam("PARAM_YIJIAN_ZHUHESHUJU", tempString);
				 repaint();
			 }
		}}); 
		// With a null listener, Cancel only closes the dialog and leaves the table unchanged.
		YiJianAlertDialog.setNegativeButton("取消", null);  
		YiJianAlertDialog.show(); 
	}

	public void onBJHGButtonStop() {
		if (contractIndex >= 0 && DateIndex >= 0) {
			if (!isCanDealItem()){
				startDialog(941, "", "没有可撤委托!", 1);
			} else {
				String temp = "您确定对所选证券进行终止处理吗？";
			     // The current page type is used as the dialog id, so the confirmation goes back
			     // to this page.
			     startDialog(d.m_nPageType, "终止确认信息", temp,0);
			}
		}
	}
	public void onBJHGButtonGouHui() {
		if (contractIndex >= 0 && DateIndex >= 0) {
			String temp = "您确定对所选证券进行提前回购处理吗？";
		     startDialog(d.m_nPageType, "购回确认信息", temp,0);
		}
	}
	/**
	 * 撤单确认
	 */
	public void onBJHGButtonOrderCancel() {
		if (!isCanDealItem()){
			startDialog(941, "", "没有可撤委托!", 3);
		} else if (cancelIndex >= 0&& ( (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))))
				{
			startDialog(941, "", "该委托不可撤!", 1);
		} else {
			String temp = "您确定对所选证券进行撤单处理吗？";
			startDialog(d.m_nPageType, "撤单确认信息", temp,0);
		}
	}
	/**
	 * 撤单的网络请求
	 */
	public void GoToOrderCancel() {
		m_bDataPrepared = true;
		// The data flag is set before the request is created.
		createReq(false);
	}

	/**
	 * 定投销户的网络请求
	 */
	public void GoToDingTouXiaoHu() {
		m_bDataPrepared = true;
		createReq(false);
	}

	public void onButtonFundOrderCancel() {
		if (!isCanDealItem()){
			startDialog(941, "", "没有可撤委托!", 1);
		} else if (cancelIndex >= 0&& ( (d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("不可撤")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("否")) ||
				(d.m_pDwRect[d.m_nSelIndex + 1][cancelIndex].equals("0"))))
				{
			startDialog(941, "", "该委托不可撤!", 1);
		} else {
			String temp = "";
			try {
				temp += "撤单确认信息\r\n";
				if (stocknameIndex >= 0) {
					temp += d.m_pDwRect[0][stocknameIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][stocknameIndex]
							+ "\r\n";
				}
				if (stockIndex >= 0) {
					temp += d.m_pDwRect[0][stockIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]
							+ "\r\n";
				}
				if (AmountIndex >= 0) {
					temp += d.m_pDwRect[0][AmountIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][AmountIndex]
							+ "\r\n";
				}
				temp += "是否同意发出该笔委托?\r\n";
			} catch (Exception e) {
				startDialog(941, "", "撤单参数错误!", 1);
				return;
			}
			// The dialog id is chosen from the page type group, not the current page. The broker
			// check comes before the 20051/20052 check, so for brokers 1600 and 1602 only page
			// 3509 gets a dialog. Any page not listed gets no confirmation.
			if (d.m_nPageType == 2519 || d.m_nPageType == 2522 || d.m_nPageType == 4126 || d.m_nPageType == 4124
					|| d.m_nPageType == 4619 || d.m_nPageType == 4616 || d.m_nPageType == 13452) {
				startDialog(2519, "撤单确认信息", temp, 0);
			} else if (d.m_nPageType == 4156 || d.m_nPageType == 4155) {
				startDialog(4156, "撤单确认信息", temp, 0);
			} else if (d.m_nPageType == 4358 || d.m_nPageType == 4362) {
				startDialog(4358, "撤单确认信息", temp, 0);
			} else if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
				if (d.m_nPageType == 3509) {
					startDialog(d.m_nPageType, "撤单确认信息", temp, 0);
				}
			} else if (d.m_nPageType == 20051 || d.m_nPageType == 20052) {
				startDialog(d.m_nPageType, "撤单确认信息", temp, 0);
			}
		}
	}
	/**
	 * 多交易帐号资产归集的网络请求
	 */
	public void GoToDoCollection() {
		m_bDataPrepared = true;
		createReq(false);
	}
	/**
	 * 撤单的网络请求
	 */
	public void GoToFundOrderCancel() {
		m_bDataPrepared = true;
		createReq(false);
	}
	
	public void onButtonFundShenGou() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		// Pages that need the filter question go to 4153 first. Other pages go straight to the
		// subscription page, 2502.
		if (Pub.IsNeedFilterQuest(d.m_nPageType))
		{
			ChangePage(4153, true);
		}
		else
		{
			ChangePage(2502, true);
		}
	}

	public void onButtonFundRenGou() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		// Same routing as subscription above, with 4152 and 2501.
		if (Pub.IsNeedFilterQuest(d.m_nPageType))
		{	
			ChangePage(4152, true);
		}
		else
		{
			ChangePage(2501, true);
		}
	}

	public void onButtonFund_KaiHuAffirm() {
		if (JJGSDMIndex >= 0 && JJGSDMIndex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			Pub.SetParam("PARAM_ACCOUNT_DEPART", d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
		}
		if (JJGSMCIndex >= 0 && JJGSMCIndex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			Pub.SetParam("PARAM_ACCOUNT_COMPANY", d.m_pDwRect[d.m_nSelIndex + 1][JJGSMCIndex]);
		}
		// On a phone this opens a new page. On a pad, the pad view group is updated in place
		// instead.
		if (Rc.cfg.IsPhone) {
			ChangePage(2527, true);		
		}
		else{
			((PadViewGroup)record.getViewGroup(m_pView)).SetTradeFundStock(m_sStockCode, d.m_nPageType);
		}
	}

	public void onButtonFundDingTouKaiHuConfirm() {
		// These reads happen before a negative selection is set to 0 below. With no selection,
		// these parameters are left unset.
		if (stockIndex >= 0 && d.m_nSelIndex >= 0 && d.m_nSelIndex < d.m_pDwRect.length && stockIndex < d.m_pDwRect[d.m_nSelIndex].length)
		{
			Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
		}
		if (JJGSDMIndex >= 0 && d.m_nSelIndex >= 0 && d.m_nSelIndex < d.m_pDwRect.length && JJGSDMIndex < d.m_pDwRect[d.m_nSelIndex].length)
		{
			Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex]);
		}
		String temp = "";
		// If nothing is selected, the first data row is used.
		if (d.m_nSelIndex < 0)
		{
			d.m_nSelIndex = 0;
		}
		if (d.m_pDwRect != null &&d.m_pDwRect.length >= 2)
		{
			for (int i = 0; i < d.m_pDwRect[0].length; i++) {
				// Each column of the selected row is followed by '|', then CRLF. For example, a
				// row {"A","B"} gives "A|B|\r\n".
				temp += d.m_pDwRect[d.m_nSelIndex + 1][i] + "|";
			}
			temp += "\r\n";
			// Fields in order are answer count, page type, selection, title, stock column and
			// contract column, ending in "||".
			String action = d.m_nAnsCount + "|" + d.m_nPageType +"|" + d.m_nSelIndex + "|" + d.m_sTitle + "|" +stockIndex +"|" + contractIndex +"||";
			Pub.SetParam("PARAM_STOCKDETAIL_ACTION", action);
			Pub.SetParam("PARAM_STOCKDETAIL_CONTENT",temp);
			if (Rc.cfg.IsPhone) {
				ChangePage(2604, true);
			}
			else{
				((PadViewGroup)record.getViewGroup(m_pView)).SetFundDingTouKaiHu();
			}
		}
	}

	private void onButtonFundDingTouXiaoHu() {
		if (!isCanDealItem()){
			startDialog(941, "", "没有可销户委托!", 1);
		} else {
			String temp = "";		
			try {
				temp += "销户确认信息\r\n";
				if (stocknameIndex >= 0) {
					temp += d.m_pDwRect[0][stocknameIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][stocknameIndex]
							+ "\r\n";
				}
				if (stockIndex >= 0) {
					temp += d.m_pDwRect[0][stockIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]
							+ "\r\n";
				}
				if (SendSnIndex >= 0) {
					temp += d.m_pDwRect[0][SendSnIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][SendSnIndex]
							+ "\r\n";
				}
				if(SnoIndex >= 0){
					temp += d.m_pDwRect[0][SnoIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][SnoIndex]
							+ "\r\n";
				}
				if (DateIndex >= 0) {
					temp += d.m_pDwRect[0][DateIndex]
							+ ":"
							+ d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]
							+ "\r\n";
				}
				temp += "是否同意发出请求?\r\n";
			} catch (Exception e) {
				startDialog(941, "", "销户参数错误!", 1);
				return;
			}
				startDialog(2606, "销户确认信息",temp, 0);
		}
	}
	/**
	 * 多交易帐号资产归集确认信息。
	 */
	public void onButtonMultCollection() {
		// A bank-name column is required except for broker 1900.
		if (!isCanDealItem() || accountIndex < 0 ||  (banknameIndex < 0  && Rc.cfg.QuanShangID != 1900) ) {
			startDialog(941, "", "资金归集参数错误!", 1);
		} else {
			String temp = "资金归集确认信息\r\n";
			if (accountIndex >= 0) {
				// The summary is always taken from the first data row, whatever row is selected.
				temp += d.m_pDwRect[0][accountIndex]
						+ ":"
						+ d.m_pDwRect[1][accountIndex]
						+ "\r\n";
			}
			if (banknameIndex >= 0) {
				temp += d.m_pDwRect[0][banknameIndex]
						+ ":"
						+ d.m_pDwRect[1][banknameIndex]
						+ "\r\n";
			}
			temp += "是否同意发出该笔资金归集委托?";
			startDialog(2139, "确认信息", temp,
					0);
		}
	}

	public void onButtonFundZhuanHuan() {
		GetStockFormGrid();
		Pub.SetParam("PARAM_STOCKCODE", m_sStockCode);
		
		// Collects "name=value" lines, each ending in CRLF, for the columns found below.
		String tempStr = "";
		
		int jjkyindex = record.GetIntValueByName(d.m_sIndexString, "jjkyindex", 0);
		int jjgsdm = record.GetIntValueByName(d.m_sIndexString, "jjgsdm", 0);
		int jjmcindex = record.GetIntValueByName(d.m_sIndexString, "jjmcindex", 0);
		int priceindex = record.GetIntValueByName(d.m_sIndexString, "priceindex", 0);
		
		
		if (jjkyindex >= 0 && jjkyindex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			Pub.SetParam("PARAM_JIJIN_COUNT", d.m_pDwRect[d.m_nSelIndex + 1][jjkyindex]);
		}
		if (jjgsdm >= 0 && jjgsdm < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			tempStr = "jjgsdmindex=" + d.m_pDwRect[d.m_nSelIndex + 1][jjgsdm] + "\r\n";
			Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", d.m_pDwRect[d.m_nSelIndex + 1][jjgsdm]);
		}
		if (jjmcindex >= 0 && jjmcindex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			Pub.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", d.m_pDwRect[d.m_nSelIndex + 1][jjmcindex]);
			tempStr += "jjmcindex=" + d.m_pDwRect[d.m_nSelIndex + 1][jjmcindex] + "\r\n";
		}
		if (priceindex >= 0 && priceindex < d.m_pDwRect[0].length && d.m_nSelIndex < d.m_pDwRect.length)
		{
			tempStr += "priceindex=" + d.m_pDwRect[d.m_nSelIndex + 1][priceindex] + "\r\n";
		}
		
		Pub.SetParam("PARAM_JIJIN_GONGSIDAIMA", tempStr);
		if (Rc.cfg.IsPhone) {
			ChangePage(2517, true);
		}
	}
	
	public void createReqShenGouInquire(){
		m_bHaveSending = true;
		Req req = new Req(611, 1, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	
	public void onButtonFundShenChenQinDan() {
		m_bHaveSending = true;
		Req req = null;
		// Page 2614 sends request 623, and every other page sends 622.
		switch (d.m_nPageType) {		
		case 2614:
			req = new Req(623, 1, this);
			break;
		default:
			req = new Req(622, 1, this); 
			break;
		}
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
}
