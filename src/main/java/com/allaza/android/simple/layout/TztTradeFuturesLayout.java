/*
 * Runs the futures settings page for page type 4706. The constructor sets the title and builds the
 * views. It then reads the saved settings string into m_sFuturesSave, and DoThingWithViewTag fills
 * five spinners from option lists, preselecting the saved choices. Button action 1104 reads every
 * field, shows a confirmation dialog and rebuilds m_sFuturesSave. Confirming that dialog with
 * DPAD_CENTER under action 4706 stores the string under config key "38". The views must exist
 * before the spinners are filled, because each one is found with findViewWithTag.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyDialog;
import com.allaza.android.simple.base.tztEditText;

import java.util.ArrayList;
import java.util.LinkedList;

public class TztTradeFuturesLayout extends LayoutBase
{
	private TextView m_TopLabelTextView;
	private String m_sReqTypeWithViewTag = "";
	private String m_sCurStockCode = "";
	
	/**
	 * Selected spinner positions. They stay -1 until DoThingWithViewTag initializes the matching
	 * spinner, then hold the preselected index, which is 0 when nothing was saved or matched.
	 */
	public int m_iBuyOrSellIndex = -1;
	public int m_iBuyChangWeiIndex = -1;
	public int m_iSellChangWeiIndex = -1;
	public int m_nWeiTuoTiShi = -1;
	public int m_nWeiTuoLianDong = -1;
	
	/**
	 * Cleared together with m_sCurStockCode by ClearCodeInfo when a partial code is typed.
	 */
	private LinkedList<String[]>m_lBuyOrSellList = new LinkedList<String[]>();
	private LinkedList<String[]>m_lBuyOrSellChangWeiList = new LinkedList<String[]>();
	private LinkedList<String[]>m_lWeiTuoThiShiList = new LinkedList<String[]>();
	/**
	 * Pipe-delimited settings in the form key=value|, read by getSettingValue, loaded from config
	 * in setDoSomeThingWithPageType and overwritten by onCheckConfirmInfo before it is saved.
	 */
	public String m_sFuturesSave="";
	
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
		{
			if (adapterView != null)
			{
				// Passes the view tagged "". DoThingWithViewTag does nothing for a view whose tag
				// is empty.
				DoThingWithViewTag(findViewWithTag(""), 1, "");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView)
		{
		}
	};
	
	protected View.OnClickListener pViewClkLis = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v != null)
			{
				// A click reruns initialization (nDoType 1) for the clicked view's tag.
				DoThingWithViewTag(v, 1, "");
			}
		}
	};
	
	public TztTradeFuturesLayout(Activity activity, View v, int nPageType,
			CRect pBodyRect)
	{
		super(activity, v, pBodyRect, nPageType, false);
		// Stored before setTitle and onInit because both switch on the page type.
		d.m_nPageType = nPageType;
		setTitle();
		onInit();
	}
	
	public void setToolBar()
	{
		String barname = "";
		// Any page type other than 4706 leaves the toolbar name empty.
		switch(d.m_nPageType)
		{
		case 4706:
			barname = "tradefuturescommonyes";
			break;
		}
		
		TztDealSysView.OnInitToolBar(this,barname,10);
	}
	
	public void createReq(boolean IsBg)
	{
		Req req = null;
		// Marked as sending even when no request is built or sent.
		m_bHaveSending =true;
		// A request is built only when no view-tag request type is pending, and it is sent only if
		// its action is positive.
		if(m_sReqTypeWithViewTag.equals(""))
		{
			req = new Req(0,1,this);
		}
		
		if(req!=null && req.action>0)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}


	@Override
	public byte[] setData(Req req) throws Exception
	{
		int action = req.action;

		return null;

	}
	
	public byte[] setTransfercollateralAction(Req req) throws Exception
	{
		try {
			req.addFunction();
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
			
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		int action = req.action;
		// Runs the common post-response handling first. A failure in initData is printed and
		// swallowed, so the response is still treated as handled.
		this.dealAfterGetData(req);
		try
		{
			initData();
		}
		catch(Exception e)
		{
			System.out.println("initData Error");
			e.printStackTrace();
		}
	}

	
	public void doDealAfterGetData(int nAction)
	{
	}
	
	public void onbtnClicked(Button button)
	{
		switch(button.m_nAcrion)
		{
		// Confirm: collect the current values and ask before saving. All other actions go to the
		// base class.
		case 1104://确定
			onCheckConfirmInfo();
			break;
		
		default:
			super.onbtnClicked(button);
			break;
		}
	}
	
	public void onCheckConfirmInfo()
	{
		// Each field stays empty for any page type other than 4706.
		String tempStockCode = "";
		String tempFangXiang = "";
		String tempBuyChangWei = "";
		String tempSellChangWei = "";
		String tempPirce = "";
		String tempCount = "";
		String tempTiShi = "";
		String tempLianDong = "";
		switch(d.m_nPageType)
		{
		case 4706:
			tempStockCode = TztDealSysView.getText(this, "tzttradefutures_setting_code");
			
			tempFangXiang = TztDealSysView.getText(this, "tzttradefutures_setting_fangxiang");
			tempBuyChangWei= TztDealSysView.getText(this, "tzttradefutures_setting_buychangwei");
			tempSellChangWei = TztDealSysView.getText(this, "tzttradefutures_setting_sellchangwei");
			tempPirce = TztDealSysView.getText(this, "tzttradefutures_setting_price");
			tempCount= TztDealSysView.getText(this, "tzttradefutures_setting_count");
			tempTiShi = TztDealSysView.getText(this, "tzttradefutures_setting_tishi");
			tempLianDong = TztDealSysView.getText(this, "tzttradefutures_setting_liandong");
			break;
		}
		
		String strMsg="";
		// The labels make strMsg non-empty whatever the field values are, so the dialog below
		// always opens.
		strMsg="默认交易代码:"+tempStockCode+"\r\n"+
			"默认买卖方向:"+tempFangXiang+ "\r\n"+
				"买入默认仓位:"+tempBuyChangWei+  "\r\n"+
			"卖出默认仓位:"+tempSellChangWei+  "\r\n"+
				"默认交易价格:"+tempPirce+  "\r\n"+
			"默认交易数量:"+tempCount+  "\r\n"+
				"委托是否提示:"+tempTiShi+  "\r\n"+
			"委托价格联动:"+tempLianDong+  "\r\n"+
				"是否保存该设置?";
		
		
		// Each value is stored as key=value| with a trailing pipe, which getSettingValue relies on
		// to find the end of the last value. The trade code is shown in the dialog but is not
		// written into this string, and the keys must match the ones DoThingWithViewTag looks up.
		m_sFuturesSave="fangxiang="+tempFangXiang+"|buychangwei="+tempBuyChangWei+"|sellchangwei="+tempSellChangWei+"|pirce="+tempPirce+"|count="+tempCount+"|tishi="+tempTiShi+"|liandong="+tempLianDong+"|";
		
		
		if(!Pub.IsStringEmpty(strMsg))
		{
			startDialog(d.m_nPageType,"温馨提示", strMsg,0);
		}
			
		
	}
	
	public void DealDialogAction(int nAction,int nKeyCode)
	{
		// Action 936 comes from the selection dialog opened by showDialogWithDoQiHuo and is
		// handled before the key check, so any key code reaches selectAccountAction.
		if(nAction == 936)
		{
			selectAccountAction(nKeyCode);
			return;
		}
		
		// Only a DPAD_CENTER confirmation of the settings dialog (action 4706) saves. Other keys
		// close without saving.
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			switch (nAction)
			{
			case 4706:
				//保存设定
				record.SaveFuturesConfig(String.valueOf(38), m_sFuturesSave);
				startDialog(941, "温馨提示", "保存成功", 2);
				break;
			
			
			}
			
			
		}
	}
	
	public void selectAccountAction(int nKeyCode)
	{
		
	}
	
	public void onInit()
	{
		removeAllViews();
		// The top label is created on every device but only added to the layout when not on a
		// phone.
		m_TopLabelTextView = newTopTextView(d.m_sTitle);

		if(!Rc.cfg.IsPhone)
		{
			addView(m_TopLabelTextView);
		}
		
		// Builds the page's tagged views. This must come before setDoSomeThingWithPageType, which
		// looks those views up by tag.
		TztDealSysView.OnInitView(this,"",d.m_nPageType,record);
		setToolBar();
		setDoSomeThingWithPageType();
		
	}
	
	public void setDoSomeThingWithPageType()
	{
		View v;
		switch (d.m_nPageType) {
		case 4706:
			// Loaded before the spinners are filled so getSettingValue can supply their
			// preselected entries.
			m_sFuturesSave= Rc.ReadFuturesConfig(String.valueOf(38));
			//买卖方向
			v = findViewWithTag("tzttradefutures_setting_fangxiang");
			DoThingWithViewTag(v,1,"");
			//买入默认仓位
			v = findViewWithTag("tzttradefutures_setting_buychangwei");
			DoThingWithViewTag(v,1,"");
			//卖出默认仓位
			v = findViewWithTag("tzttradefutures_setting_sellchangwei");
			DoThingWithViewTag(v,1,"");
			//委托提示
			v = findViewWithTag("tzttradefutures_setting_tishi");
			DoThingWithViewTag(v,1,"");
			//委托联动
			v = findViewWithTag("tzttradefutures_setting_liandong");
			DoThingWithViewTag(v,1,"");
			break;

		}
	}
	/**
	 * Finds the first occurrence of key, skips key plus the '=' and returns text up to the next
	 * '|'. For "fangxiang=A|buychangwei=B|" and key "buychangwei", index is 12, start 12+11+1=24,
	 * end indexOf("|",13)=25, giving "B". A missing key returns "". A value with no following '|'
	 * makes substring throw, which is caught, also giving "".
	 */
	public String  getSettingValue( String key)//获取设置值
	{
		String value = "";
		int index = m_sFuturesSave.indexOf(key);
		if(index<0)
		{
			value = "";
		}else
		{
			try
			{
			value = m_sFuturesSave.substring(key.length()+index+1,m_sFuturesSave.indexOf("|", index+1));
			}catch(Exception e)
			{
				
			}
		}
		return value;
	}
	
	@Override
	public void SetTextChanged(tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable editable)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Only a six-character code that differs from m_sCurStockCode triggers
				// initialization. Lengths 1 to 5 clear cached info, and an empty or longer text
				// changes nothing.
				if (edittext != null)
				{
					String strCode = edittext.getText().toString();
					if (strCode != null && strCode.length() == 6
							&& !strCode.equals(m_sCurStockCode))
					{
						DoThingWithViewTag(edittext, 1, "");
					}
					else if (strCode.length() > 0 && strCode.length() < 6)
					{
						ClearCodeInfo();
					}
				}
			}
		});
	}
	
	/**
	 * Empties the three cached lists and the current code, then resets the views without clearing
	 * the code field.
	 */
	public void ClearCodeInfo()
	{
		m_lBuyOrSellList.clear();
		m_lBuyOrSellChangWeiList.clear();
		m_lWeiTuoThiShiList.clear();
		m_sCurStockCode = "";
		ClearViewValue(false);
	}
	
	private void ClearViewValue(boolean IsClearCode)
	{
		
	}
	
	
	public void setTitle()
	{
		switch (d.m_nPageType) {
		case 4706:
			d.m_sTitle = "期货设置";
			break;

		}
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle,"","");
	}
	
	
	/**
	 * Builds the choice list from column index of each row and opens a selection dialog under
	 * action 936, which DealDialogAction routes to selectAccountAction. A null prompt becomes "",
	 * and a null or empty list opens nothing.
	 */
	protected void showDialogWithDoQiHuo(String promt, LinkedList<String[]> AccoutList, int index)
	{
		String[] pArray;
		if (promt == null)
			promt = "";
		if (AccoutList == null || AccoutList.size() <= 0)
			return;

		
		pArray = new String[AccoutList.size()];
		
		for (int i = 0; i < AccoutList.size(); i++) 
		{
			// Each row must have more than index entries, or this throws.
			pArray[i] = AccoutList.get(i)[index];
		}
		new MyDialog(Rc.m_pActivity, this,936,"选择" + promt, pArray);

		resetDialog();
	}

	
	/**
	 * 
	 * @param view   要处理的控件
	 * @param nDoType  操作的状态
	 * @param setValue  状态中间值
	 */
	public void DoThingWithViewTag(View view,int nDoType,String setValue)
	{
		if(view != null)
		{
			String viewTag = (String) view.getTag();
			if (!Pub.IsStringEmpty(viewTag))
			{
				String[] tempData =null;
				if (viewTag.equals("tzttradefutures_setting_fangxiang"))//买卖方向
				{
					if (nDoType == 1)//初始化
					{
						ArrayList<String> lsCurrency  = new ArrayList<String>();
						// Options are "|"-separated entries. The label shown is the part before
						// the first ',', but the saved value is compared against the whole entry.
						tempData = Pub.split(TztDealSysView.getMapValue("tzttradefutures_setting_fangxiang") ,"|");
						int i =0;
						if(tempData!= null && tempData.length>0)
						{
							for(int kk=0;kk<tempData.length;kk++)
							{
								lsCurrency.add(Pub.split(tempData[kk],",")[0]);
								if(tempData[kk].equals(getSettingValue("fangxiang")))
								{
									// With several matches the last one wins. With no match i
									// stays 0.
									i = kk;	
								}
							}
						}
						if (view instanceof Spinner)
						{
							ArrayAdapter<String> vFangxiangAdapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item, lsCurrency); 
							vFangxiangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							try
							{
								// An empty saved value selects the first entry even if some entry
								// equals "".
								m_iBuyOrSellIndex = Pub.IsStringEmpty(getSettingValue("fangxiang"))?0:i;

							} catch (Exception e)
							{
								m_iBuyOrSellIndex = 0;
							}

							((Spinner) view).setAdapter(vFangxiangAdapter);
							((Spinner) view).setSelection(m_iBuyOrSellIndex, true);
							
						}
					}else if (nDoType == 2)//设置值
					{
						TztDealSysView.setText(this,viewTag,setValue);
					}
				}else if (viewTag.equals("tzttradefutures_setting_buychangwei"))//买入默认仓位
				{
					if (nDoType == 1)//初始化
					{
						ArrayList<String> lsCurrency  = new ArrayList<String>();
						// Reads the same option list as the sell-position spinner.
						tempData = Pub.split(TztDealSysView.getMapValue("tzttradefutures_setting_sellchangwei_value"),"|");
						int i =0;
						if(tempData!= null && tempData.length>0)
						{
							for(int kk=0;kk<tempData.length;kk++)
							{
								lsCurrency.add(Pub.split(tempData[kk],",")[0]);
								if(tempData[kk].equals(getSettingValue("buychangwei")))
								{
									i = kk;	
								}
							}
						}
						if (view instanceof Spinner)
						{
							ArrayAdapter<String> vFangxiangAdapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item, lsCurrency); 
							vFangxiangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							try
							{
								m_iBuyChangWeiIndex = Pub.IsStringEmpty(getSettingValue("buychangwei"))?0:i;

							} catch (Exception e)
							{
								m_iBuyChangWeiIndex = 0;
							}

							((Spinner) view).setAdapter(vFangxiangAdapter);
							((Spinner) view).setSelection(m_iBuyChangWeiIndex, true);
							
						}
					}else if (nDoType == 2)//设置值
					{
						TztDealSysView.setText(this,viewTag,setValue);
					}
				}else if (viewTag.equals("tzttradefutures_setting_sellchangwei"))//卖出默认仓位
				{
					if (nDoType == 1)//初始化
					{
						ArrayList<String> lsCurrency  = new ArrayList<String>();
						// Matched against the saved "sellchangwei" value, so the buy and sell
						// positions can differ although they share one option list.
						tempData = Pub.split(TztDealSysView.getMapValue("tzttradefutures_setting_sellchangwei_value"),"|");
						int i =0;
						if(tempData!= null && tempData.length>0)
						{
							for(int kk=0;kk<tempData.length;kk++)
							{
								lsCurrency.add(Pub.split(tempData[kk],",")[0]);
								if(tempData[kk].equals(getSettingValue("sellchangwei")))
								{
									i = kk;	
								}
							}
						}
						if (view instanceof Spinner)
						{
							ArrayAdapter<String> vFangxiangAdapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item, lsCurrency); 
							vFangxiangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							try
							{
								m_iSellChangWeiIndex = Pub.IsStringEmpty(getSettingValue("sellchangwei"))?0:i;

							} catch (Exception e)
							{
								m_iSellChangWeiIndex = 0;
							}

							((Spinner) view).setAdapter(vFangxiangAdapter);
							((Spinner) view).setSelection(m_iSellChangWeiIndex, true);
							
						}
					}else if (nDoType == 2)//设置值
					{
						TztDealSysView.setText(this,viewTag,setValue);
					}
				} 
				else if (viewTag.equals("tzttradefutures_setting_tishi"))//委托是否提示
				{
					if (nDoType == 1)//初始化
					{
						ArrayList<String> lsCurrency  = new ArrayList<String>();
						// Reads the same option list as the price-link spinner below.
						tempData = Pub.split(TztDealSysView.getMapValue("tzttradefutures_setting_liandong_value"),"|");
						int i =0;
						if(tempData!= null && tempData.length>0)
						{
							for(int kk=0;kk<tempData.length;kk++)
							{
								lsCurrency.add(Pub.split(tempData[kk],",")[0]);
								if(tempData[kk].equals(getSettingValue("tishi")))
								{
									i = kk;	
								}
							}
						}
						if (view instanceof Spinner)
						{
							ArrayAdapter<String> vFangxiangAdapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item, lsCurrency); 
							vFangxiangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							try
							{
								m_nWeiTuoTiShi = Pub.IsStringEmpty(getSettingValue("tishi"))?0:i;

							} catch (Exception e)
							{
								m_nWeiTuoTiShi = 0;
							}

							((Spinner) view).setAdapter(vFangxiangAdapter);
							((Spinner) view).setSelection(m_nWeiTuoTiShi, true);
							
						}
					}else if (nDoType == 2)//设置值
					{
						TztDealSysView.setText(this,viewTag,setValue);
					}
				}
				else if (viewTag.equals("tzttradefutures_setting_liandong"))//委托联动
				{
					if (nDoType == 1)//初始化
					{
						ArrayList<String> lsCurrency  = new ArrayList<String>();
						// The chosen index is kept in m_nWeiTuoLianDong. Like the other spinners,
						// index 0 is used when the saved value is empty or unmatched.
						tempData = Pub.split(TztDealSysView.getMapValue("tzttradefutures_setting_liandong_value"),"|");
						int i =0;
						if(tempData!= null && tempData.length>0)
						{
							for(int kk=0;kk<tempData.length;kk++)
							{
								lsCurrency.add(Pub.split(tempData[kk],",")[0]);
								if(tempData[kk].equals(getSettingValue("liandong")))
								{
									i = kk;	
								}
							}
						}
						if (view instanceof Spinner)
						{
							ArrayAdapter<String> vFangxiangAdapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item, lsCurrency); 
							vFangxiangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							try
							{
								m_nWeiTuoLianDong = Pub.IsStringEmpty(getSettingValue("liandong"))?0:i;

							} catch (Exception e)
							{
								m_nWeiTuoLianDong = 0;
							}

							((Spinner) view).setAdapter(vFangxiangAdapter);
							((Spinner) view).setSelection(m_nWeiTuoLianDong, true);
							
						}
					}else if (nDoType == 2)//设置值
					{
						TztDealSysView.setText(this,viewTag,setValue);
					}
				}else if (viewTag.equals("tzttradefutures_setting_code"))//股票代码
				{
					// Text fields have no initialization step. This is why a six-digit code typed
					// in SetTextChanged changes nothing here.
					if (nDoType == 1)//初始化
					{
					}else if (nDoType == 2)//设置值
					{
						TztDealSysView.setText(this,viewTag,setValue);
					}
					
				}
				
				else if (viewTag.equals("tzttradefutures_setting_price"))//交易价格
				{
					if (nDoType == 1)//初始化
					{
					}else if (nDoType == 2)//设置值
					{
						// Sets the price field's text directly from setValue.
						TztDealSysView.setText(this,viewTag,setValue);
					}
					
				}
				
				else if (viewTag.equals("tzttradefutures_setting_count"))//交易数量
				{
					if (nDoType == 1)//初始化
					{
					}else if (nDoType == 2)//设置值
					{
						// Sets the quantity field's text directly from setValue.
						TztDealSysView.setText(this,viewTag,setValue);
					}
					
				}
				
				}
		}
	}
}
