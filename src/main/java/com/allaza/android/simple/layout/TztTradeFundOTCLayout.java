/*
 * Drives an OTC product trading page in one of three modes chosen by the page type: 20010
 * subscription (申购), 20011 initial subscription (认购) and 20012 redemption (赎回). Taps on the code
 * field and typed six-character codes go through DoThingWithViewTag, which either opens a chooser
 * over the cached rows or stores a view tag and calls createReq to send a query. setData fills
 * each outgoing request, getData parses each answer into shared fields, and doDealAfterGetData,
 * keyed by action, fills fields or opens the chooser. An order is sent only after
 * onCheckConfirmInfo has validated and copied the code and amount and the user has pressed confirm
 * in the dialog.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.allaza.android.simple.tool.TztLog;

import java.util.LinkedList;

// OTC产品申购、认购、赎回
public class TztTradeFundOTCLayout extends LayoutBase implements TradeInterface
{
    /**
     * Tag of the view that asked for a query; createReq maps it to an action. It is set just
     * before createReq and reset to "" right after, so any other call of createReq matches no tag
     * and sends nothing.
     */
    private String m_sReqTypeWithViewTag = "";
    /**
     * Product code used by the product query and by orders; set by onCheckConfirmInfo, by the
     * redemption chooser and by SetReqStockCode, and compared with typed text so an unchanged
     * six-character code does not trigger again.
     */
    private String m_sCurStockCode = "";
    /**
     * Amount from the form, copied by onCheckConfirmInfo and sent as MONEY for subscription orders
     * or VOLUME for redemption.
     */
    private String m_sVolume = "";
    /**
     * Row of m_lOTC_CodeList picked in the chooser; reset to 0 whenever the chooser opens and set
     * from the dialog key code.
     */
    private int m_iSelectOTC_Code = 0;//查询出来的otc二级列表记录，选择了哪一项
    /**
     * Rows from the latest product query (5216) or share query (5214); either answer replaces the
     * list when it reports rows, so it holds whichever arrived last, and a non-empty list makes
     * the code field open the chooser instead of querying again.
     */
    private LinkedList<String[]> m_lOTC_CodeList = new LinkedList<String[]>();
    /**
     * Available funds taken from the 116 answer and shown in the available-amount field.
     */
    private String m_sKeYong = "";//可用金额
    /**
     * Column indexes into each row of m_lOTC_CodeList, read from the answer that filled the list,
     * with -1 when the answer lacks the key.
     */
    private int m_iJJDMIndex = 0;//基金代码索引
    private int m_iJJMCIndex = 0;//基金名称索引
    private int m_iEndDateIndex = 0;//截止日期索引
    private int m_iYieldIndex = 0;//收益率索引
    private int m_iPriceIndex = 0;//申购/认购金额索引
    private int m_iJJKYIndex = 0;//基金可用金额索引

	private TextView m_TopLabelTextView;
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,int position, long id)
		{
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
		
	};

	
	//构造函数
	public TztTradeFundOTCLayout(Activity activity, View view, int nPageType, CRect pBodyRect) 
	{
		// The page type is stored before setTitle and onInit because both switch on it to pick the
		// title, the view layout and the field tags.
		super(activity, view, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		setTitle();
		onInit();
	}


	/**
	 * 发送信息
	 */
	private void onSendDataHuaZhuan()
	{
		// Sends the order after confirmation: the page type picks action 5211, 5210 or 5212, whose
		// fields setData fills from m_sCurStockCode and m_sVolume; any other page type sends
		// nothing.
		Req req = null;
		// Read by SetReqErrorMsg when a request fails.
		m_bHaveSending = true;
		switch(d.m_nPageType)
		{
			case 20010://申购
				req = new Req(5211,1,this);
				break;
			case 20011://认购
				req = new Req(5210,1,this);
				break;
			case 20012://赎回
				req = new Req(5212,1,this);
				break;
			default:
				break;
		}
		if(req != null)
		{
			req.IsBg = false;
			req.sendData();
		}
	}
	
	//需要请求别的数据的NEW 一下Req,最后调用
	@Override
	public void createReq(boolean IsBg)
	{
		// Both subscription code fields and the redemption price field ask for product rows
		// (5216), the redemption code field asks for held shares (5214), and both available-amount
		// fields ask for funds (116). Example: tapping the redemption code field with an empty
		// list sets that tag, so 5214 is sent.
		Req req = null;
		m_bHaveSending = true;
     
		if(m_sReqTypeWithViewTag.equals("tzttradefund_otc_rengou_currencytype"))
				req = new Req(5216,1,this);
			else if(m_sReqTypeWithViewTag.equals("tzttradefund_otc_shengou_currencytype"))
			        req = new Req(5216,1,this);
			else if(m_sReqTypeWithViewTag.equals("tzttradefund_otc_shuhui_currencytype"))
				    req = new Req(5214,1,this);
	        else if(m_sReqTypeWithViewTag.equals("tzttradefund_otc_rengou_kequjine"))
				req = new Req(116,1,this);
			else if(m_sReqTypeWithViewTag.equals("tzttradefund_otc_shengou_kequjine"))
			        req = new Req(116,1,this);
		    else if(m_sReqTypeWithViewTag.equals("tzttradefund_otc_shuhui_price"))
				    req = new Req(5216,1,this);

		if(req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	//需要发送挂单刷新的时候调用
	@Override
	public void createJyRefreshReq(boolean IsBg)
	{
	}
	
	//重写Req请求数据
	@Override
	public byte[] setData(Req req)throws Exception
	{

		// Each request is filled here by action number; an action not listed gets no fields and
		// null.
		switch(req.action)
		{
		case 5216:
            return setOTC_ChanPinChaXun(req);
		case 5211:
	    case 5210:
			return setOTC_ShenGouOrRenGou(req);
		case 5212:
			return setOTC_ShuHui(req);
		case 5214:
				return setOTC_FenE(req);	
		case 116:
			return setQueryFund(req);
		}
		return null;
	}

	/**
	 * Share query for up to 100 rows from position 1; the fields are set on req itself and null is
	 * returned, and a failure while setting them is logged rather than thrown.
	 */
	private byte[] setOTC_FenE(Req req)throws Exception
	{
		try
		{
			req.addFunction();  
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
		}
		catch(Exception e){TztLog.e("error", TztLog.getStackTraceString(e));}
		return null;
	}
	
	private byte[] setOTC_ShuHui(Req req)throws Exception
	{
		try
		{
			// Code and amount here were copied by onCheckConfirmInfo just before the confirm
			// dialog.
			req.addFunction();  req.SetString("FUNDCODE", m_sCurStockCode);
			req.SetString("VOLUME", m_sVolume);            
		}
		catch(Exception e){TztLog.e("error", TztLog.getStackTraceString(e));}
		return null;
	}
	private byte[] setOTC_ShenGouOrRenGou(Req req)throws Exception
	{
		try
		{
			// Subscription and initial subscription share this body; the entered amount goes under
			// MONEY.
			req.addFunction();  req.SetString("FUNDCODE", m_sCurStockCode);
			req.SetString("MONEY", m_sVolume);            
		}
		catch(Exception e){TztLog.e("error", TztLog.getStackTraceString(e));}
		
		return null;
	}

    //请求可用金额
	private byte[] setQueryFund(Req req) throws Exception
	{
		try
		{
			// Funds query for up to 100 rows; its answer is read by getQueryfunds.
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
		}
		catch(Exception e){TztLog.e("error", TztLog.getStackTraceString(e));}	
		return null;
	}
	
	//OTC产品查询
    protected byte[] setOTC_ChanPinChaXun(Req req)throws Exception
	{
		try
		{
			// Product query for up to 100 rows, filtered by the current code in StockCode.
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurStockCode);   
			
		}
		catch(Exception e){Log.e("error", Log.getStackTraceString(e));}
		return null;
	}

    //获取信息
	@Override
	public synchronized void getData(Req req) throws Exception 
	{
		// Synchronized, so answers are parsed one at a time against the shared list and index
		// fields.
		switch(req.action)
		{
		case 5211:
		case 5210:
		case 5212:
			getEntrust(req);
			break;
		case 5216:
			getOTC_ChanPinChaXun(req);
			break;
		case 116:
			getQueryfunds(req);
			break;
		case 5214 :
			getOTC_FenE(req);
			break;
		}		
		// Runs after parsing so the follow-up step sees the fields just filled.
		dealAfterGetData(req);
		try
           {
			// Errors from initData are printed and swallowed, so a failure there does not reach
			// the caller after the answer has been handled.
			initData();
		   } catch (Exception e)
		    {
			System.out.println("initData Error");
			e.printStackTrace();
		   }
	}
	
	
  //OTC份额查询
	public boolean getOTC_FenE(Req req) throws Exception
	{
		// Column indexes come first; each row is read with them later in the chooser and
		// selectOTC_Code.
		m_iJJDMIndex = req.Ans.GetInt("JJDMIndex",-1);
		m_iJJMCIndex = req.Ans.GetInt("JJMCIndex",-1);
		m_iJJKYIndex = req.Ans.GetInt("JJKYIndex",-1);
		
		// With MaxCount zero or less the list is left as it was and no dialog appears.
		int num = req.Ans.GetInt("MaxCount");

		if(num > 0)
		{
			m_lOTC_CodeList.clear();
			String tempString = req.Ans.GetString("Grid");
			
			if(tempString != null)
			{
				// Row count is the number of CR characters in Grid; a grid of three CR-terminated
				// rows gives 3.
				num = Req.CharCount(tempString, (char)13);
				String[][] tempArray = Req.parseDealInfo(tempString, num);
				
				// An empty parse, or a first row with fewer than two columns, counts as no record;
				// the list stays empty because it was cleared above.
				if((null == tempArray) || (tempArray.length < 1) || (tempArray[0].length < 2))
				{
					String strMsg = "查无产品记录!";
				    startDialog(941, "温馨提示", strMsg, 3);
				}
				else
				{
					// Every parsed row, row 0 included, goes into the list.
					for(int i=0; i<tempArray.length; i++)
					{
						m_lOTC_CodeList.add(tempArray[i]);
					}
				}
			}
		}
		return true;
	}

	
	//委托信息
	protected boolean getEntrust(Req req) throws Exception
	{		
		// Order answers share this path: trade data is cleared, then the server message is shown
		// in dialog 937.
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(937, "", req.errorMsg, 1);
		return true;
	}
	
	//获取可用余额
	public boolean getQueryfunds(Req req) throws Exception
	{
		int num = req.Ans.GetInt("MaxCount");
		if(num > 0)
		{
			String tempString = req.Ans.GetString("Grid");
			
			if(tempString != null)
			{
				num = Req.CharCount(tempString, (char)13);
				String[][] dealinfo = Req.parseDealInfo(tempString, num);		
				// With two or more rows, row 0 is dropped: for num 3, rows 1 and 2 are copied into
				// a two-row array. A single row is kept as it is.
				if (dealinfo != null && dealinfo.length >= 2)
				{
					String[][] tmp = dealinfo;
					dealinfo = new String[num-1][dealinfo[0].length];
					System.arraycopy(tmp,1,dealinfo,0,num-1);
				}
				int m_AvailableIndex = req.Ans.GetInt("availableindex",-1);

				// The available value comes from the first remaining row, and only when the index
				// is within that row; otherwise m_sKeYong keeps its earlier value.
				if ( dealinfo!=null && dealinfo.length > 0 && m_AvailableIndex >= 0 && dealinfo[0].length>m_AvailableIndex )
				{
					m_sKeYong = dealinfo[0][m_AvailableIndex];
				}
			}
		}
		return true;
	}

	//OTC产品查询
	private boolean getOTC_ChanPinChaXun(Req req) throws Exception
	{
		// Overwrites the same index fields and list as the share query, so on the redemption page
		// a price query replaces the share rows.
		m_iJJDMIndex = req.Ans.GetInt("JJDMIndex",-1);
		m_iJJMCIndex = req.Ans.GetInt("JJMCIndex",-1);
		m_iEndDateIndex = req.Ans.GetInt("EndDateIndex",-1);
		m_iYieldIndex = req.Ans.GetInt("YieldIndex",-1);
		m_iPriceIndex = req.Ans.GetInt("PriceIndex",-1);
		
		int num = req.Ans.GetInt("MaxCount");

		if(num > 0)
		{
			m_lOTC_CodeList.clear();
			String tempString = req.Ans.GetString("Grid");
			
			if(tempString != null)
			{
				num = Req.CharCount(tempString, (char)13);
				String[][] tempArray = Req.parseDealInfo(tempString, num);
				
				if((null == tempArray) || (tempArray.length < 1) || (tempArray[0].length < 2))
				{
					String strMsg = "查无产品记录!";
					// The empty-result text names the page's operation; redemption keeps the
					// generic text.
					if(d.m_nPageType == 20011)
						strMsg = "查无可认购产品";
					else if(d.m_nPageType == 20010)
						strMsg = "查无可申购产品";
					
				    startDialog(941, "温馨提示", strMsg, 3);
				}
				else
				{
					for(int i=0; i<tempArray.length; i++)
					{
						m_lOTC_CodeList.add(tempArray[i]);
					}
				}
			}
		}
	
		return true;
	}
	
	
    //信息回调
	@Override
	public void doDealAfterGetData(int nAction) 
	{
		 // Follow-up after each answer, by action and page type.
		 if(nAction == 5216)
		{
			switch(d.m_nPageType)
			{
			case 20010:
				// On both subscription pages a product answer opens the chooser, and when rows
				// exist it also asks for available funds through the available-amount tag.
				showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
				if (m_lOTC_CodeList!=null && m_lOTC_CodeList.size()>0 )
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_kequjine"), 1,"");
				break;
			case 20011:
				showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
				 if (m_lOTC_CodeList!=null&&m_lOTC_CodeList.size()>0 )
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_kequjine"), 1,"");
				break;
			case 20012:
               // On the redemption page, a product query fills the price field from the returned
               // product row.
               if (m_lOTC_CodeList!=null&&m_lOTC_CodeList.size()>0 )
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_price"), 2,m_lOTC_CodeList.get(0)[m_iPriceIndex].toString());
				break;
			}
		}
		 else if(nAction == 116)
		{
			switch(d.m_nPageType)
			{
			case 20010:
				// The funds value parsed by getQueryfunds is written into the current page's
				// available-amount field.
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_kequjine"), 2,m_sKeYong);
				break;
			case 20011:
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_kequjine"), 2,m_sKeYong);
				break;
			}
		 }else if(nAction == 5214)
		{
			switch(d.m_nPageType)
			{
			case 20012://赎回
				// On the redemption page the share answer opens the chooser over held shares.
				showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
				break;
			}
		}
		 
	}
		
	
	//按钮回调
	@Override
	public void onbtnClicked(Button button)
	{
		// Action 1104 runs the confirm checks; every other button goes to the base class.
		switch(button.m_nAcrion)
			{
			case 1104:
				onCheckConfirmInfo();
				break;
			default:
				super.onbtnClicked(button);
				break;
			}
	}
	
	
    //委托确认信息
	public void onCheckConfirmInfo()
	{
		String tempStockCode = "";
		String tempStockName = "";
		String tempLable = "";
		String tempPirce = "";
		
		// Reads the code, name and amount fields of the current page; other page types leave all
		// three empty, which fails the code check.
		switch(d.m_nPageType)
		{
		case 20010:
			tempStockCode = TztDealSysView.getText(this, "tzttradefund_otc_shengou_currencytype");
			tempStockName = TztDealSysView.getText(this, "tzttradefund_otc_shengou_name");
			tempPirce = TztDealSysView.getText(this, "tzttradefund_otc_shengou_count");
			tempLable = "申购数量";
			break;
		case 20012:
			tempStockCode = TztDealSysView.getText(this, "tzttradefund_otc_shuhui_currencytype");
			tempStockName = TztDealSysView.getText(this, "tzttradefund_otc_shuhui_name");
			tempPirce = TztDealSysView.getText(this, "tzttradefund_otc_shuhui_count");
			tempLable = "赎回数量";
			break;
		case 20011:
			tempStockCode = TztDealSysView.getText(this, "tzttradefund_otc_rengou_currencytype");
			tempStockName = TztDealSysView.getText(this, "tzttradefund_otc_rengou_name");
			tempPirce = TztDealSysView.getText(this, "tzttradefund_otc_rengou_count");
			tempLable = "认购份额";
			break;
		}
		String strMsg = "";
		// Code is checked before the amount, so only the first failing field is reported.
		if(!Pub.IsNumLetter(tempStockCode))
		{
			startDialog(941, "温馨提示", "请输入产品代码", 3);
		}
		else if(!Pub.IsNumber(tempPirce))
		{
			startDialog(941, "温馨提示", "请输入产品数量", 3);
		}
		else
		{
			
			strMsg = "产品代码:"+tempStockCode+"\r\n"
					+"产品名称:"+tempStockName+"\r\n"
					+tempLable+":"+tempPirce+"\r\n"
					+"是否同意发出该笔委托?";
			// Code and amount are stored only after both checks pass; setData reads them when the
			// order is sent.
			m_sCurStockCode = tempStockCode;
			m_sVolume = tempPirce;
			if(!Pub.IsStringEmpty(strMsg))
			{
				// The page type is the dialog action, so the confirm key returns to
				// DealDialogAction with 20010 to 20012 and triggers the send.
				startDialog(d.m_nPageType, "温馨提示", strMsg, 0);
			}
		}
		
	}

	//对话框回调
	@Override
	public void DealDialogAction(int nAction, int nKeyCode)
	{
		// Action 936 is the chooser opened by showDialogWithDo_OTC_Code, whose key code is the
		// picked row index; for other actions key 23 is confirm.
		if(nAction == 936)
		{
			m_iSelectOTC_Code = nKeyCode;
			selectOTC_Code();
		}
		else if(nKeyCode == 23) //确认
		{
			switch(nAction)
			{
			case 20010:
			case 20011:
			case 20012:
				onSendDataHuaZhuan();
				break;
			}
		}
	}

	/*
	 * 选择查找到的OTC的代码，key=JJDMIndex, JJMCIndex， 到时候还传到对话框的函数里的是这个记录的哪一项
	 */
	
	public void selectOTC_Code()
	{
		// Copies columns of the picked row into the current page: code, name, end date, yield and
		// price for initial subscription; code, name and price for subscription; code, name and
		// available shares for redemption.
		if(null != m_lOTC_CodeList || m_lOTC_CodeList.size() >= 1)
		{
			switch(d.m_nPageType)
			{
			case 20011:
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_currencytype"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJDMIndex].toString());
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_name"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJMCIndex].toString());
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_riqi"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iEndDateIndex].toString());
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_shouyilv"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iYieldIndex].toString());
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_price"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iPriceIndex].toString());
				break;
			case 20010:
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_currencytype"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJDMIndex].toString());
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_name"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJMCIndex].toString());
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_price"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iPriceIndex].toString());
				break;
			case 20012:
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_currencytype"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJDMIndex].toString());
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_name"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJMCIndex].toString());
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_kequjine"), 2,m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJKYIndex].toString());
				// The code is read back from the field so the price query that follows (5216) is
				// filtered by the chosen product.
				m_sCurStockCode = TztDealSysView.getText(this, "tzttradefund_otc_shuhui_currencytype");
				DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_price"), 1, "");
				break;
			}
		}
	}

	
	//初始化页面
	@Override
	public void onInit() 
	{
		// Removes old views first so a repeat call rebuilds the page rather than adding a second
		// copy; the top label is added only on non-phone configurations.
		removeAllViews();
		m_TopLabelTextView = newTopTextView(d.m_sTitle);
		if(!Rc.cfg.IsPhone)
		{
			addView(m_TopLabelTextView);
		}
		TztDealSysView.OnInitView(this, "", d.m_nPageType, record);	
	    setToolBar();
		// Must follow OnInitView, since findViewWithTag can only find views already added.
		setDoSomeThingWithPageType();
	}

	public void setDoSomeThingWithPageType()
	{
		// nDoType 3 attaches click listeners: the code field of each page, plus the redemption
		// tzttradefund_otc_shuhui_quanbu view.
		switch(d.m_nPageType)
		{
		case 20010:
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_currencytype"), 3,"");
			break;
		case 20011:
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_currencytype"), 3,"");
			break;
		case 20012:
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_currencytype"), 3,"");
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_quanbu"), 3,"");
			break;
		}
	}
	
	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher()
		    {
			  @Override
			  public void afterTextChanged(Editable s)
			  {
			  }
			  @Override
			  public void beforeTextChanged(CharSequence s, int start,int count, int after)
			   {
			   }
			  @Override
			  public void onTextChanged(CharSequence s, int start,int before, int count) 
			  {
				if(null != edittext)
				{
					String strCode = edittext.getText().toString();
					// Six characters differing from the current code run the field's tap action
					// (query or chooser); one to five characters clear the linked data; empty text
					// or more than six does nothing. Typing "12345" clears, and a sixth character
					// triggers.
					if(null != strCode && strCode.length() == 6 && !strCode.equals(m_sCurStockCode))
					{
						DoThingWithViewTag(edittext, 1,"");
					}
					else if((strCode.length() > 0 && strCode.length() < 6))
					{
						ClearCodeInfo();
					}
				}
			 }
		   });	
	}
	
	//清除金额及联动的产品信息
	@Override
	public void ClearCodeInfo()
	{
		// Resets the code and amount read by order requests, then blanks the page fields.
		m_sCurStockCode = "";
		m_sVolume = "";
		ClearViewValue(false);
	}

	/**
	 * Blanks the fields of all three pages; tags absent from the current page give null views,
	 * which DoThingWithViewTag ignores.
	 */
	private void ClearViewValue(boolean IsClearCode)
	{
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_currencytype"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_name"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_riqi"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_shouyilv"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_price"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_currencytype"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_name"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_price"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_currencytype"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_name"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_price"), 2,"");
		DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_kequjine"), 2,"");
	}
	
	
	@Override
	public void setTitle() {
	  // Other page types keep whatever title d already holds.
	  switch(d.m_nPageType)
	  {
	  case 20010:
		 d.m_sTitle = "otc产品申购";
		break;
	 case 20011:
		 d.m_sTitle = "otc产品认购";
		break;
	 case 20012:
		 d.m_sTitle = "otc产品赎回";
		break;
	  }
		setSelfTitle();
	}
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}
	
	/**
	 * Dispatches by the view's tag: nDoType 1 acts (opens the chooser or sends a query), 2 sets
	 * the field text to setValue, 3 attaches a click listener; a null view, an empty tag or a type
	 * the tag does not handle does nothing.
	 */
	public void DoThingWithViewTag(View view, int nDoType, String setValue)
	{
		if(view != null)
		{
			String viewTag = (String)view.getTag();
			if(Pub.IsStringEmpty(viewTag))
				return;
			
			if(viewTag.equals("tzttradefund_otc_rengou_currencytype"))
			{
				// Code field tap: reuse cached rows when any exist, otherwise query through
				// createReq.
				if(nDoType == 1)
				{		
					if ( null != m_lOTC_CodeList && m_lOTC_CodeList.size() >= 1)
					{
						showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
					}
					else
					{	
							// The tag lives only for this synchronous createReq call.
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
							m_sReqTypeWithViewTag = "";						
					}
				}
				else if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag,setValue);
				}
				else if(nDoType == 3)
				{
					view.setOnClickListener(pViewClkLis);
				}
			}else if(viewTag.equals("tzttradefund_otc_rengou_name"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }else if(viewTag.equals("tzttradefund_otc_rengou_riqi"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }else if(viewTag.equals("tzttradefund_otc_rengou_shouyilv"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }else if(viewTag.equals("tzttradefund_otc_rengou_price"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }else if(viewTag.equals("tzttradefund_otc_rengou_kequjine"))
			{
				// Available-amount action sends the funds query (116).
				if(nDoType == 1)
				{
					m_sReqTypeWithViewTag = viewTag;			
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
				else if(nDoType ==2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }
			else if(viewTag.equals("tzttradefund_otc_rengou_count"))
					{
						if(nDoType == 2)
						{
							TztDealSysView.setText(this, viewTag, setValue);
						}
			        }
			else if(viewTag.equals("tzttradefund_otc_shengou_currencytype"))
			{
				if(nDoType == 1)
				{
					if ( null != m_lOTC_CodeList && m_lOTC_CodeList.size() >= 1)
					{
						showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
					}
					else
					{	
							m_sReqTypeWithViewTag = viewTag;
							createReq(false);
							m_sReqTypeWithViewTag = "";						
					}
				}
				else if(nDoType ==2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
				else if(nDoType == 3)
				{
					view.setOnClickListener(pViewClkLis);
				}
			}else if(viewTag.equals("tzttradefund_otc_shengou_name"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }else if(viewTag.equals("tzttradefund_otc_shengou_price"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }else if(viewTag.equals("tzttradefund_otc_shengou_kequjine"))
			{
				if(nDoType == 1)
				{
					m_sReqTypeWithViewTag = viewTag;			
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}else if(nDoType ==2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }else if(viewTag.equals("tzttradefund_otc_shengou_count"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }
			else if(viewTag.equals("tzttradefund_otc_shuhui_currencytype"))
			{
				if(nDoType == 1)
				{
					if ( null != m_lOTC_CodeList && m_lOTC_CodeList.size() >= 1)
					{
						showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
					}
					else
					{	
						m_sReqTypeWithViewTag = viewTag;
						createReq(false);
						m_sReqTypeWithViewTag = "";						
					}
				}
				else if(nDoType ==2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
				else if(nDoType == 3)
				{
					view.setOnClickListener(pViewClkLis);
				}
			}
			else if(viewTag.equals("tzttradefund_otc_shuhui_name"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
	        }
			else if(viewTag.equals("tzttradefund_otc_shuhui_price"))
			{
				// Price action sends the product query (5216) filtered by m_sCurStockCode, which
				// selectOTC_Code or SetReqStockCode set beforehand.
				if(nDoType == 1)
				{
					m_sReqTypeWithViewTag = viewTag;			
					createReq(false);
					m_sReqTypeWithViewTag = "";
			
				}
				else if(nDoType ==2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
		    }
			else if(viewTag.equals("tzttradefund_otc_shuhui_kequjine"))
			{
				if(nDoType == 2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
			}
			else if(viewTag.equals("tzttradefund_otc_shuhui_count"))
			{
				if(nDoType ==2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}
				
			}
			else if(viewTag.equals("tzttradefund_otc_shuhui_quanbu"))
			{
				if(nDoType ==2)
				{
					TztDealSysView.setText(this, viewTag, setValue);
				}else if(nDoType == 3)
				{
					// This view gets onButtonClkLis, not pViewClkLis, so a tap fills the amount
					// instead of querying.
					view.setOnClickListener(onButtonClkLis);
				}
			}
		}
	}

	/**
	 * Click handler for code fields: routes the tapped view through DoThingWithViewTag with
	 * nDoType 1.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if ( null != v )
			{
				DoThingWithViewTag(v, 1, "");
			}
		}
	};
	
	/**
	 * Copies the shown available-shares text into the redemption amount field.
	 */
	private View.OnClickListener onButtonClkLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if ( null != v )
			{
				DoThingWithViewTag(TztTradeFundOTCLayout.this.findViewWithTag("tzttradefund_otc_shuhui_count"),2,TztDealSysView.getText(TztTradeFundOTCLayout.this, "tzttradefund_otc_shuhui_kequjine"));
			}
		}
	};

	private void showDialogWithDo_OTC_Code(String promt, LinkedList<String[]> AccoutList)
	{
		// A null prompt becomes "" so the dialog title is just "选择".
		if(promt == null)
			promt = "";
		
		if (null == AccoutList || AccoutList.size() <= 0)
			return;
		else 
		{	
			// The selection restarts at row 0 each time the chooser opens.
			m_iSelectOTC_Code = 0;
			String[] pArray = new String[AccoutList.size()];
			for(int i=0; i<AccoutList.size(); i++)
			{
				// Each label joins the code and name columns with two spaces: code "X1" and name
				// "Fund A" give "X1  Fund A".
				pArray[i] = new StringBuilder().append(AccoutList.get(i)[m_iJJDMIndex]).append("  ").append(AccoutList.get(i)[m_iJJMCIndex]).toString();
			}
			// Action 936 routes the pick back to DealDialogAction and selectOTC_Code.
			new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
			resetDialog();
		}
	}

	
	@Override
	public void setToolBar()
	{
		// All three page types share one toolbar; any other type passes an empty name.
		String barname = "";
		switch(d.m_nPageType)
		{
		case 20010:
		case 20011:
		case 20012:
			barname = "fundotcrengoubar";
			break;
		}
		TztDealSysView.OnInitToolBar(this, barname, 5);
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		
		// When a send was flagged, sendData runs before the message is checked, so it happens even
		// for an empty message.
		if(m_bHaveSending)
			sendData(false, true, 100);
		
		if(Pub.IsStringEmpty(msg))
		{
			return;
		}
		// Negative error numbers clear trade data and use dialog 938; others go to
		// showErrorMessage with the given model.
		if(req.errorNo < 0)
	    {
			ClearTradeData(2, req.errorNo, req.action);
			startDialog(938, "", msg, 3);
		}
		else
		{
			showErrorMessage(msg, nModel);
		}
	}

	@Override
	public void SetReqDwRect(String[][] DwRect, int select, int index) {
		
	}

	@Override
	public void SetReqStockCode() {
		
		// Prefills the page from parameters set elsewhere, starting with the product code.
		m_sCurStockCode = Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", true);
		switch(d.m_nPageType)
		{
		case 20010:
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_currencytype"), 2,m_sCurStockCode);
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_name"), 2,Pub.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_price"), 2,Pub.GetParam("PARAM_JIJIN_JINZHI", true));
			// After the prefill, the funds query runs for the available amount.
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shengou_kequjine"), 1, "");
			break;
		case 20011:
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_currencytype"), 2,m_sCurStockCode);
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_name"), 2,Pub.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_riqi"), 2,Pub.GetParam("PARAM_DATE", true));
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_shouyilv"), 2,Pub.GetParam("PARAM_JIJIN_SOUYILU", true));
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_price"), 2,Pub.GetParam("PARAM_JIJIN_JINZHI", true));
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_rengou_kequjine"), 1, "");
			break;
		case 20012:
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_currencytype"), 2,m_sCurStockCode);
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_name"), 2,Pub.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_kequjine"), 2,Pub.GetParam("PARAM_JIJIN_COUNT", true));
			// On redemption the prefill ends with a price query for the prefilled code.
			DoThingWithViewTag(this.findViewWithTag("tzttradefund_otc_shuhui_price"), 1, "");
			break;
		
		}
	    
		
	}
}
