/*
 * Runs a margin-trading screen that repays debt directly with cash. It shows the currency, the
 * available cash and the amount owed, and takes the repayment amount as input. createReq switches
 * between two server actions using m_bReqData and m_bDataPrepared: the first request is a balance
 * query (406), and later ones send the repayment (421) only after GoToTradeInfo has validated the
 * amount and raised a confirmation dialog. setData fills each outgoing request, getData parses the
 * answer, and doDealAfterGetData copies the parsed balance columns into the text views and the
 * currency spinner. DealDialogAction turns dialog results into sending the repayment, re-querying
 * the balance, or dropping the pending repayment.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;

/**
  * 文件描述: 两融    直接还款到资金    
 */
public class TztTradeRZRQZhijieToMoney extends LayoutBase
{
	private LinearLayout mLayoutCurrency;//选择币种布局
	private Spinner mSpinnerCurrency;//选择币种
	private TextView mTextTitle,mTextCurrency;//币种
	
	
	private LinearLayout mLayoutCanUseMoney;//可用余额布局
	private TextView mTextCanUseMoney;//可用余额
	private TextView mTextCanUseMoneyValue;//可用余额
	
	
	private LinearLayout mLayoutPayBackToMoney;//需还款额布局
	private TextView mTextPayBackToMoney;//需还款额
	private TextView mTextPayBackToMoneyValue,mTextPayBackToMoneyDecimal;//需还款额
	
	
	//直接还款，布局叫法
	private LinearLayout mLayoutSurePayBackMoney;//还款额布局
	private TextView mTextSurePayBackMoney;//还款额
	private EditText mEditSurePayBackMoneyValue;//输入金额
	private TextView mTextSurePayBackMoneyDecimal;//元
	
	/**
	 * Header text taken from the first grid answer; queryParse prepends it to later grid answers
	 * so they parse with the same columns.
	 */
	public  String strlable = "";					//返回的表头
    /**
     * The column indices start at -1 and are filled from the first balance answer; a value still
     * at -1 means the column was not reported, and its use is skipped or replaced by a default.
     */
    int DBBLIndex=-1;		//担保比例
    int FZZJEIndex=-1;		//负债总金额
    int FZJEIndex=-1;		//负债金额  （需要还款额）
    int FZLXIndex=-1;		//负债利息
    int ZJHKIndex=-1;		//资金划款 （可用资金）
    int RZRQIndex=-1;		//融资融券  体系标识
    int MoneyTypeIndex=-1;	//币种
    int MoneyNameIndex=-1;	//币种
    
    
    /**
     * Set true by GoToTradeInfo once the amount passes validation; createReq sends the repayment
     * only while it is true, and a back key or a confirmed send clears it.
     */
    public boolean m_bDataPrepared= false;
    
    /**
     * True means the next createReq sends the balance query; it is cleared when that query goes
     * out and set again when the repayment result dialog is confirmed.
     */
    private boolean m_bReqData=true;
    /******************************************************************************************/
    public TztTradeRZRQZhijieToMoney(Activity activity, View view, int nPageID, CRect rcReportBody)
    {
        super(activity, view, rcReportBody, nPageID, true);
        setGravity(Gravity.LEFT);
        // Must be set before setTitle, which chooses its default title from the page type.
        d.m_nPageType = nPageID;
        setTitle();
    }
    
    @Override
    public void onInit()
    {
    	// Clearing first lets onInit run again (createReq calls it when the rows are missing)
    	// without duplicating the rows.
    	removeAllViews();
    	if (!Rc.cfg.IsPhone){
    		mTextTitle = newTopTextView(d.m_sTitle);
    		addView(mTextTitle);
    	}
    	mLayoutCurrency = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);//币种布局
    	// Every view gets its own hashCode as id, so the ids are unique within this layout.
    	mLayoutCurrency.setId(mLayoutCurrency.hashCode());
    	mTextCurrency = newTextView("币种", -1, record.m_nMainFont, record.Dip2Pix(90), 0);//币种
    	mTextCurrency.setId(mTextCurrency.hashCode());
    	mSpinnerCurrency = newSpinner("选择币种");//选择币种
    	// The cast relies on newSpinner having given the spinner LinearLayout params; the width
    	// matches the 170dip value columns of the other rows.
    	LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mSpinnerCurrency.getLayoutParams();
    	lParams.width = record.Dip2Pix(170);
    	mSpinnerCurrency.setLayoutParams(lParams);
    	mSpinnerCurrency.setId(mSpinnerCurrency.hashCode());
    	mLayoutCurrency.addView(mTextCurrency);
    	mLayoutCurrency.addView(mSpinnerCurrency);
    	
    	mLayoutCanUseMoney = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);//可用余额布局
    	mLayoutCanUseMoney.setId(mLayoutCanUseMoney.hashCode());
    	mTextCanUseMoney = newTextView("可用余额", -1, record.m_nMainFont, record.Dip2Pix(90), 0);//可用余额
    	mTextCanUseMoney.setId(mTextCanUseMoney.hashCode());
    	mTextCanUseMoneyValue = newTextView("", -1, record.m_nMainFont, record.Dip2Pix(170), 0);//可用余额 的值
    	mTextCanUseMoneyValue.setId(mTextCanUseMoneyValue.hashCode());
    	mLayoutCanUseMoney.addView(mTextCanUseMoney);
    	mLayoutCanUseMoney.addView(mTextCanUseMoneyValue);
    	
    	
    	mLayoutPayBackToMoney = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);//需还款额布局
    	mLayoutPayBackToMoney.setId(mLayoutPayBackToMoney.hashCode());
    	
    	mTextPayBackToMoney = newTextView("需还款额", -1, record.m_nMainFont, record.Dip2Pix(90), 0);//需还款额
    	mTextPayBackToMoney.setId(mTextPayBackToMoney.hashCode());
    	mTextPayBackToMoneyValue = newTextView("",  -1, record.m_nMainFont, record.Dip2Pix(170), 0);//需还款额 的值
    	mTextPayBackToMoneyValue.setId(mTextPayBackToMoneyValue.hashCode());
    	
    	mTextPayBackToMoneyDecimal = newTextView("元", -1, record.m_nHqFont, m_nBorderPadding * 3, 0);//元
    	mTextPayBackToMoneyDecimal.setId(mTextPayBackToMoneyDecimal.hashCode());
    	
    	mLayoutPayBackToMoney.addView(mTextPayBackToMoney);
    	mLayoutPayBackToMoney.addView(mTextPayBackToMoneyValue);
    	mLayoutPayBackToMoney.addView(mTextPayBackToMoneyDecimal);
    	
    	//直接还款，还款金额
    	mLayoutSurePayBackMoney = newMultyLinearLayout(Rc.cfg.IsPhone ? Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter") : Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), Rc.cfg.IsPhone ? 2 : LinearLayout.HORIZONTAL);//还款额布局
    	mLayoutSurePayBackMoney.setId(mLayoutSurePayBackMoney.hashCode());
    	mTextSurePayBackMoney = newTextView("还款额", -1, record.m_nMainFont, record.Dip2Pix(90), 0);//还款额
    	mTextSurePayBackMoney.setId(mTextSurePayBackMoney.hashCode());
    	
    	mEditSurePayBackMoneyValue = newEditText("输入金额", record.Dip2Pix(170), LinearLayout.LayoutParams.WRAP_CONTENT);//还款金额
    	mEditSurePayBackMoneyValue.setId(mEditSurePayBackMoneyValue.hashCode());
    	// Opens a decimal numeric keyboard; GoToTradeInfo still checks the format before any
    	// repayment is confirmed.
    	mEditSurePayBackMoneyValue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
    	
    	mTextSurePayBackMoneyDecimal = newTextView("元", -1, record.m_nMainFont, m_nBorderPadding * 3, 0);//元
    	mTextSurePayBackMoneyDecimal.setId(mTextSurePayBackMoneyDecimal.hashCode());
    	
    	mLayoutSurePayBackMoney.addView(mTextSurePayBackMoney);
    	mLayoutSurePayBackMoney.addView(mEditSurePayBackMoneyValue);
    	mLayoutSurePayBackMoney.addView(mTextSurePayBackMoneyDecimal);
    	
    	// The order of these calls sets the top-to-bottom order of the rows, and the toolbar is
    	// attached after them.
    	addView(mLayoutCurrency);
    	addView(mLayoutCanUseMoney);
    	addView(mLayoutPayBackToMoney);
    	addView(mLayoutSurePayBackMoney);
    	setToolBar();//底部按钮
    }
    
    /** 发送指令 */
    @Override
    public void createReq(boolean IsBg)
    {
    	// Set on every call; SetReqErrorMsg reads this flag.
    	m_bHaveSending = true;
    	Req req = null;
        switch (d.m_nPageType)
        {
        case 4024://直接还款到资金界面
        	if(mLayoutCurrency == null)
        	{
        		onInit();
        	}
        	// Example: first call sends 406 and clears the flag; the next call sends 421 only if
        	// m_bDataPrepared is true, otherwise req stays null and nothing is sent.
        	if(m_bReqData)
        	{
        		m_bReqData = false;
        		req = new Req(406, 1, this, 1);//获取余额
        	}
        	else
        	{
        		if(m_bDataPrepared)
        		{
        			req = new Req(421, 1, this, 1);//直接还款
        		}
        	}
        	break;
        }
        if (req != null)
        {
            req.IsBg = IsBg;
            req.sendData();
        }
    }
    
    /** 设置标题 */
    @Override
    public void setTitle()
    { 
       // An empty title falls back to PARAM_TITLE, and only when that is also empty does the page
       // type pick a fixed default.
       if(d.m_sTitle==null || d.m_sTitle.equals("")){ 
            d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
            if( d.m_sTitle==null || d.m_sTitle.equals("")){ 
            	switch (d.m_nPageType)
            	{
            	case 4024:
            		// These four QuanShangID values get the 现金还款 label; every other value gets
            		// 直接还款.
            		if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201 || Rc.cfg.QuanShangID == 2000
            				|| Rc.cfg.QuanShangID == 2001)
            			d.m_sTitle = "现金还款";
            		else
            			d.m_sTitle = "直接还款";
            		break;
            	}
            	
            }
        }
        setSelfTitle();
    }

    /** 设置标题 */
    public void setSelfTitle()
    {
        setTitle(d.m_sTitle, "", "");
    }

    /** 设置工具条 */
    @Override
    public void setToolBar()
    {
        String barname = "";
        switch (d.m_nPageType)
        {
        case 4024:
            barname = "traderzrqzhijietomoneybar";
            break;
        }
        // The button list comes from a config entry keyed by the bar name; page types other than
        // 4024 look up an empty key.
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 6));
        
        setToolBar(m_arrButton);
    }
    
    /** 设置请求数据 */
    @Override
    public byte[] setData(Req req) throws Exception
    {
    	// Both builders fill fields on req and return null, so null is returned for every action
    	// here.
    	byte[] ret = null;
    	switch (req.action)
    	{
    	case 406:			//查询余额
    		ret = setRZRQ_InquireBalance(req);
    		break;
    	case 421:		//直接还款
    		ret = setRZRQ_DirectRepayMoney(req);
    		break;
        }
        return ret;
    }

    @Override
    public synchronized void getData(Req req) throws Exception
    {
    	boolean bSuccess = false;
    	switch (req.action)
    	{
    	case 406:  		// 获取余额 
    		bSuccess = getRZRQ_InquireBalance(req);
    		break;
    	case 421:				//直接还款       			
    		bSuccess = getRZRQ_DirectRepayMoney(req);
    		break;
    	}

    	// A failed parse leaves the screen untouched; an error in initData is only logged so that
    	// repaint still runs.
    	if (bSuccess)
    	{
    		dealAfterGetData(req);
    		try	{initData();} 
    		catch(Exception e){TztLog.e("error", Log.getStackTraceString(e));}
    		
    		repaint();
    	}
    }
    
    /***************************************************************************************************************************/
    /***直接还款***/
    private byte[] setRZRQ_DirectRepayMoney(Req req) throws Exception
    {
    	try
    	{
    		req.addFunction();
    		String temp = "";
    		// The currency code is read from data row 1 at the currency column; 0 is sent when
    		// that column was never reported.
    		temp = "\r\nMONEYTYPE=" + (MoneyTypeIndex == -1 ? 0 : d.m_pDwRect[1][MoneyTypeIndex] )+ "\r\n";
    		req.SetString("account", Rc.curRZRQAccount.account);//资金账号
    		// Sends the amount exactly as typed in the edit box.
    		req.SetString("Volume", mEditSurePayBackMoneyValue.getText().toString());//还款金额
    		
    		// The 2013 protocol takes the currency as its own field; otherwise it is packed as a
    		// MONEYTYPE line inside HsString.
    		if(Rc.m_bProtocol2013)//2013 版本
            {
    			req.SetString("MONEYTYPE", (MoneyTypeIndex == -1 ? 0 : d.m_pDwRect[1][MoneyTypeIndex]) + "");//币种
            }
            else
            {
            	req.SetString("HsString", temp);//其他
            }
    	}
    	catch(Exception e)
    	{TztLog.e("error", TztLog.getStackTraceString(e)); }
    	return null;
    }
    
    private boolean getRZRQ_DirectRepayMoney(Req req) throws Exception
    {
    	// Always reports success so getData continues; the result dialog carries action 421, and
    	// confirming it triggers a fresh balance query.
    	ClearTradeData(2,req.errorNo,req.action);
    	startDialog(req.action, "", req.errorMsg, 1);
    	return true;
    }
    /***直接还款***/
   
 //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /***查询余额***/
    private byte[] setRZRQ_InquireBalance(Req req) throws Exception
    {
    	try
    	{
    		req.addFunction();
    		req.SetString("account", Rc.curRZRQAccount.account);
    		// Asks for one record starting at position 0; the screen reads only data row 1.
    		req.SetString("StartPos", "0");
    		req.SetString("MaxCount",  "1");
    	}
    	catch(Exception e)
    	{TztLog.e("error", TztLog.getStackTraceString(e));}
    	return null;
    }
    
    private boolean getRZRQ_InquireBalance(Req req) throws Exception
	{
		// Each index is read only while still -1, so the first balance answer fixes the column
		// layout for later answers.
		if(DBBLIndex==-1)
			DBBLIndex=req.Ans.GetInt("dbblindex",-1);
		if(FZZJEIndex==-1)
			FZZJEIndex=req.Ans.GetInt("fzzjeindex",-1);
		if(FZJEIndex==-1)
			FZJEIndex=req.Ans.GetInt("fzjeindex",-1);
		if(FZLXIndex==-1)
			FZLXIndex=req.Ans.GetInt("fzlxindex",-1);
		if(ZJHKIndex==-1)
			ZJHKIndex=req.Ans.GetInt("zjhkindex",-1);
 		if(RZRQIndex==-1)
 			RZRQIndex=req.Ans.GetInt("rzrqindex",-1);
 		if(MoneyTypeIndex==-1)
 			MoneyTypeIndex=req.Ans.GetInt("moneytypeindex",-1);
 		if(MoneyNameIndex==-1)
 			MoneyNameIndex=req.Ans.GetInt("moneynameindex",-1);
		return queryParse(req);
	}
	
	public boolean queryParse(Req req) throws Exception
	{
		boolean bSucess=false;
		// A count of zero or less shows the server message, or 处理成功，查无记录! when there is none, and
		// returns false.
		int MaxCount=req.Ans.GetInt("MaxCount");
		if(MaxCount<=0)
		{
			if(req.errorMsg != null && !req.errorMsg.equals("")) 
				SetReqErrorMsg(req.errorMsg, 3, req);
			else
				SetReqErrorMsg("处理成功，查无记录!", 3, req);
		}
		else
		{
			d.m_nMaxCount = MaxCount;
			int tempSize=d.m_nSortStartPos;
			if(tempSize==0)
				tempSize=tempSize+1;	
			
			// Example with MaxCount 1 on the first answer: m_nSortStartPos 0 makes tempSize 1, 1
			// >= 1 gives m_nAnsCount 1, and the +1 for a missing header makes the row count passed
			// to parseDealInfo 2.
			if(tempSize>=MaxCount)
				d.m_nAnsCount=MaxCount-tempSize+1; 
			else
				d.m_nAnsCount = 1;
			tempSize=d.m_nAnsCount;	
			if(d.m_nSortStartPos==0)
				tempSize=tempSize+1;
			
			// A reply without a Grid still counts as success and leaves m_pDwRect as it was.
			String tempString = req.Ans.GetString("Grid");
			if (tempString == null)
			{
				bSucess=true;
			}
			else{
				if (d.m_nSortStartPos > 0)
				{
					// Later answers lack the header, so the saved one is prepended; with MaxCount
					// 1 and m_nSortStartPos 1 this passes tempSize + 1 = 2.
					d.m_pDwRect = Req.parseDealInfo(strlable+tempString, tempSize+1);
				}
				else
				{
					strlable = req.getLable(tempString);
					d.m_nSortStartPos=1;
					d.m_pDwRect = Req.parseDealInfo(tempString, tempSize);
				}
			    // A two-row, one-column table is shown as a header,value message instead of data.
			    if (d.m_pDwRect != null && d.m_pDwRect.length==2 && d.m_pDwRect[0].length==1)
	            {
	                SetReqErrorMsg(d.m_pDwRect[0][0]+","+d.m_pDwRect[1][0], 3, req);
	            }
	            else
	            {
	                // Keeps the selection on a data row, since row 0 is the header.
	                if (d.m_nSelIndex > d.m_pDwRect.length -2)
	                    d.m_nSelIndex = d.m_pDwRect.length -2;
	            }
				bSucess=true;
			}
		}
		return bSucess;
	}
    /***查询余额***/
    
 //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** 获取完数据处理函数 */
	@Override
	public void doDealAfterGetData(int nAction)
	{
        switch (nAction)
        {
        case 406:			//查询余额
        	// Each value is taken from data row 1 only when its column index lies within the
        	// header row's width.
        	if (ZJHKIndex>=0&&ZJHKIndex<d.m_pDwRect[0].length)//可用现金
        		mTextCanUseMoneyValue.setText(d.m_pDwRect[1][ZJHKIndex]);
        	
        	if (FZJEIndex>=0&&FZJEIndex<d.m_pDwRect[0].length)//需还款额
        		mTextPayBackToMoneyValue.setText(d.m_pDwRect[1][FZJEIndex]);
        	// Rebuilds the spinner from the rows just parsed.
        	SetCurrencySpinner();
            break;
        case 421:		//直接还款
        	// After a repayment answer the amount box is emptied for the next entry.
        	mEditSurePayBackMoneyValue.setText("");
        	break;
        }
        RefreshLayout();
	}
	
	 /** 设置币种 */
	private void 	SetCurrencySpinner()
	{
		// The spinner always resets to the first currency.
		m_nSelectIndex1 = 0;
		
		if(d.m_pDwRect != null && d.m_pDwRect.length >=2)
		{
			ArrayList<String> lsCurrency = new ArrayList<String>();
			// Only a non-negative column index is used. Otherwise the list holds the single entry 人民币.
			// One entry is added per data row, skipping the header row.
			if(MoneyNameIndex >= 0)
			{
				//先循环，把币种加进去
				for(int i = 1; i < d.m_pDwRect.length; i++)
				{
					lsCurrency.add(d.m_pDwRect[i][MoneyNameIndex]);
				}
			}
			else
			{
				lsCurrency.add("人民币");
			}
			
			//新建一个spinner_item
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, android.R.layout.simple_spinner_item, lsCurrency);
	        //为spinner样式提供适配器
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//应用到spinner上面去
			mSpinnerCurrency.setAdapter(adapter);
	        //设置默认选择币种
	       mSpinnerCurrency.setSelection(0);
		}
	}
	
	@Override
	public void onbtnClicked(Button but)
    {
        switch (but.m_nAcrion)
        {
        // 1104 validates the amount and asks for confirmation before anything is sent.
        case 1104:
        	GoToTradeInfo();
            break;
        	
        // 1108 calls createReq directly; it sends the repayment only if m_bDataPrepared is already
        // true.
        case 1108://确认委托
        	createReq(true);
        	break;
        default:
            super.onbtnClicked(but);
            break;
        }
    }
	
	 public void GoToTradeInfo()
	 {
		 String EditSurePayBackMoney = mEditSurePayBackMoneyValue.getText().toString();//	还款的金额
		 // An empty or non-decimal amount shows warning dialog 941 and returns before
		 // m_bDataPrepared is set.
		 if(EditSurePayBackMoney.equals(""))
		 {
			 startDialog(941, "温馨提示","还款金额错误，请重新输入" , 3);
         	 return;
		 }
		 else if (!Pub.IsFloatFormat(EditSurePayBackMoney, true))
		 {
			 startDialog(941, "温馨提示","还款金额错误，请重新输入" , 3);
         	 return; 
		 }
		 
		 record.CloseSysKeyBoard();
		 
		 String Message = null;
		 Message =  "操作类型:  现金还款\r\n"
				  + "还款金额:  " +  EditSurePayBackMoney + " 元"
				  + "\r\n是否同意发出该笔委托?";
		 
		 switch (d.m_nPageType)
         {
         case 4024://直接还款到资金界面
         	 // Arms the repayment so that confirming dialog 4024 lets createReq send action 421.
         	 m_bDataPrepared = true;
        	 startDialog(4024, "", Message, 0);
         	 break;
         }
	 }
	 
	 @Override
	public void DealDialogAction(int nAction, int nKeyCode) 
	{
		if(nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER)
        {
            switch (nAction)
            {
           // Confirming the repayment result re-queries the balance by setting m_bReqData before
           // createReq.
           case 421://直接还款
           {
        	   m_bReqData = true;
        	   createReq(false);
        	   break;
           }
           // Other confirmations, including dialog 4024, send the pending repayment, then clear
           // m_bDataPrepared so it is sent once.
           default :
           {
        	   createReq(false);
        	   m_bDataPrepared = false;
           }
            }
          
        	
        }
        else if(nKeyCode == KeyEvent.KEYCODE_BACK)
        {
            m_bDataPrepared = false;
            switch (nAction)
            {
           // Back on error dialog 938 (raised by SetReqErrorMsg) also empties the amount box.
           case 938:
               if (mEditSurePayBackMoneyValue != null)
            	   mEditSurePayBackMoneyValue.setText("");
               break;
            }
            
        }
	}
	
	 @Override
	 public boolean ClearTradeData(int type,int ErrorNo,int action)
     {
         boolean bHaveClience = super.ClearTradeData(type,ErrorNo,action);
         if (bHaveClience)
         {
             try
             {
                 // When the base class reports cleared data, a placeholder request runs the
                 // after-data handling; any exception is dropped.
                 dealAfterGetData(new Req(0,0,null)); 
             }
             catch (Exception e)
             {
             }
         }
         return bHaveClience;
     }
	 
	 @Override
	 public void SetReqErrorMsg(String sMsg, int nModel, Req req)
     {
    	 // Calls sendData(false, true, 100) whenever a request has been sent from this screen.
    	 if(m_bHaveSending)
         {
             sendData(false, true, 100);
         }
    	 
         if (Pub.IsStringEmpty(sMsg)) return;
         // A negative error number clears the trade data and shows dialog 938; other errors go to
         // showErrorMessage with the given model.
         if (req.errorNo < 0)
         {
        	 ClearTradeData(2, req.errorNo, req.action);
        	 startDialog(938, "", sMsg, 3);
         }
         else
        	 showErrorMessage(sMsg,nModel);
     }
	
}
