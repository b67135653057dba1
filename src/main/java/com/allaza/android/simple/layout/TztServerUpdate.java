/*
 * Lets the user view, add and delete the server addresses and ports kept in the Hq, Trade and Info
 * address records, each consulted only when Rc.cfg reports that link enabled. initData merges the
 * '&'-separated strings of those records into two deduplicated lists, and onInit turns each entry
 * into a row tagged "H" or "P" plus its value, followed by a row holding an input box and then an
 * add button. Adding checks the text with onCheckInsertValue, inserts a row above the input row
 * and appends the value plus '&' to every enabled record. Deleting goes through OnCanDelConfig,
 * which refuses the address or port currently in use, then OndelConfig cuts the value out of the
 * records and drops the row; both paths end with record.SaveAddressConfig().
 */
package com.allaza.android.simple.layout;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;

import java.util.ArrayList;

public class TztServerUpdate extends LayoutBase {
	// 标题行布局
	protected TextView		   m_vTitleAdd;
	protected TextView		   m_vTitlePort;
	
	// 地址 增加编辑框
	protected LinearLayout	   m_vLayoutAdd;
	/**
	 * Like m_vLayoutAdd above, this holds one row per value with the input row as its last child;
	 * new rows are inserted at getChildCount() - 1 so they land just above that input row.
	 */
	protected LinearLayout	   m_vLayoutPort;
	
	// 增加按钮 
	protected Button		   m_vBtnAdd;
	protected Button		   m_vBtnPort;
	
	// 编辑框
	protected tztEditText	   m_vEditAdd;
	protected tztEditText	   m_vEditPort;
	
	/**
	 * Shared by every row's delete ImageButton; the button's tag is its row, and the row's tag is
	 * the kind letter followed by the value.
	 */
	private   View.OnClickListener      mButtonClickListener;
	
	/**
	 * Filled by initData and only read while onInit builds the rows; later additions and deletions
	 * change the views and records but never these lists.
	 */
	protected ArrayList<String> pAyAllAddress = new ArrayList<String>();
	protected ArrayList<String> pAyAllPort    = new ArrayList<String>();
	
	public TztServerUpdate(Activity context, View parent,int nPageType, CRect bodyrect)
	{
		super(context, parent, bodyrect, nPageType, false);

		d.m_nPageType     	= nPageType;
		d.m_sTitle 			= "增删地址端口";
		setTitle(d.m_sTitle, "", "");
		// Assigned before onInit runs at the end of the constructor, because AddLayoutItem
		// attaches this listener to each row it builds.
		mButtonClickListener        = new View.OnClickListener()
		{
			// Fields of the listener, set from the row tag on each click: a tag "P8002" gives
			// nKind 1 and delStr "8002".
			String delStr = "";
			int    nKind  = 0;
			@Override
			public void onClick(View v)
			{									
				// The clicked view's tag is the row LinearLayout set by AddLayoutItem; a click
				// whose tag is anything else is ignored.
				View pLine = (View)v.getTag();
				if(pLine == null || !(pLine instanceof LinearLayout))
					return;
				Object obj = pLine.getTag();
				if(obj != null && obj instanceof String)
				{
					String tag = (String)obj;
					// A tag of one character or less carries no value after the kind letter, so
					// the click is dropped.
					if(tag.length() <= 1)
						return;
					if(tag.startsWith("H"))
						nKind = 0;
					else if(tag.startsWith("P"))
						nKind = 1;
					else
						return;
					delStr = pLine.getTag().toString().substring(1);
				}
				// Deletion goes ahead only when OnCanDelConfig returns true; when it refuses, it
				// has already shown its own dialog.
				if(OnCanDelConfig(delStr,nKind))
				{
					OndelConfig(delStr,nKind,pLine);
				}
			}
		};
		onInit();
	}
	
	@Override
	public void onInit()
	{
		// This page supplies its own ScrollView, sized at the body height.
		bHaveScoll        = false;
		mScrollView       = new ScrollView(getContext());
		int nheight;
		// Without a scroll bar the view takes the whole canvas height minus the title; otherwise
		// it uses the body height from the base class.
		if(d.m_bHaveNotScollBar)
		{
			nheight = Rc.GetCanvasHeight() - Rc.getTitleHeight();
		}
		else
		{
			nheight = GetBodyHeight();
		}
		android.widget.LinearLayout.LayoutParams scrollparam = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nheight);
		mScrollView.setLayoutParams(scrollparam); 
		mScrollLayout	  = new LinearLayout(getContext());
		scrollparam = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mScrollLayout.setLayoutParams(scrollparam);  
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes a single child, so every title, list and button goes into the
		// vertical mScrollLayout.
		mScrollView.addView(mScrollLayout);
		
		// top
		m_vTitleAdd     = newTopTextView("服务器地址");
		m_vTitlePort    = newTopTextView("服务器端口");
		m_vBtnAdd       = newButton("添加服务器地址", -1, 0);
		// One LayoutParams object, a line-height tall with 20, 10 and 20 dip margins on left, top
		// and right, is shared by both add buttons.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,record.Dip2Pix(record.m_nLineHeight));
		lParams.setMargins(record.Dip2Pix(20), record.Dip2Pix(10), record.Dip2Pix(20), 0);
		m_vBtnAdd.setLayoutParams(lParams);
		
		m_vBtnPort      = newButton("添加服务器端口", -1, 0);
		m_vBtnPort.setLayoutParams(lParams);
		// Both add buttons use mAddClickListener, which tells them apart by identity.
		m_vBtnPort.setOnClickListener(mAddClickListener);
		m_vBtnAdd.setOnClickListener(mAddClickListener);
		
		//获取数据
		initData();
		
		// 添加按钮 列表
		if(pAyAllAddress.size()>0)
		{
			// Must exist before the loop, since AddLayoutItem adds straight into m_vLayoutAdd; the
			// first row gets the header background because the container is still empty, and
			// nIndex -1 appends the rows in list order.
			m_vLayoutAdd = newLinearLayout(0, 0);
			m_vLayoutAdd.setOrientation(LinearLayout.VERTICAL);
			for(int i=0;i<pAyAllAddress.size();++i)
			{
				AddLayoutItem("H", pAyAllAddress.get(i).toString(), -1);
			}
			LinearLayout lay = new LinearLayout(getContext());
			lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			lay.setOrientation(LinearLayout.HORIZONTAL);
			// The input row is added last; insertAddOrPort counts on it being the final child.
			m_vEditAdd = newEditText("增加服务器地址", -1, -2);
			lay.addView(m_vEditAdd);
			m_vLayoutAdd.addView(lay);
		}
		
		// 端口布局
		if(pAyAllPort.size()>0)
		{
			m_vLayoutPort = newLinearLayout(0, 0);
			m_vLayoutPort.setOrientation(LinearLayout.VERTICAL);
			for(int i=0;i<pAyAllPort.size();++i)
			{
				AddLayoutItem("P", pAyAllPort.get(i).toString(), -1);
			}
			LinearLayout lay = new LinearLayout(getContext());
			lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			lay.setOrientation(LinearLayout.HORIZONTAL);
			m_vEditPort = newEditText("增加服务器端口", -1, -2);
			lay.addView(m_vEditPort);
			m_vLayoutPort.addView(lay);
		}
		
		// Display order is address title, address list, add-address button, then the same three
		// for ports.
		mScrollLayout.addView(m_vTitleAdd);
		mScrollLayout.addView(m_vLayoutAdd);
		mScrollLayout.addView(m_vBtnAdd);
		mScrollLayout.addView(m_vTitlePort);
		mScrollLayout.addView(m_vLayoutPort);
		mScrollLayout.addView(m_vBtnPort);
		addView(mScrollView);
	}
	
	/**
	 * 获取地址信息配置
	 */
	@Override
	public void initData()
	{      
		// Without the Hq record nothing is loaded and both lists keep whatever they held before,
		// since the clear below is skipped.
		if(record.m_pHqAddress == null)
			return;
		String strAllAdd  = "";
		String strAllPort = "";
		pAyAllPort.clear();
		pAyAllAddress.clear();
		if(Rc.cfg.hasHqLink())
		{
			// Makes the record's own port string end in '&', so values appended or cut later keep
			// their separator.
			if(!record.m_pHqAddress.m_sHolePort.endsWith("&"))
				record.m_pHqAddress.m_sHolePort += "&";
			// The port currently set on the record goes into the list before any from the port
			// strings, so it leads the list.
			if(!pAyAllPort.contains(record.m_pHqAddress.m_nPort + ""))
				pAyAllPort.add(record.m_pHqAddress.m_nPort + "");
			// Builds hole addresses, an '&', then input addresses: hole "a&b" with input "c&"
			// gives "a&b&c&".
			strAllAdd  += record.m_pHqAddress.m_sHoleAddress;
			if(!strAllAdd.endsWith("&"))
				strAllAdd += "&";
			strAllAdd  += record.m_pHqAddress.m_sInputAddress;
			strAllPort += record.m_pHqAddress.m_sHolePort;
		}
		if(Rc.cfg.hasTradeLink())
		{
			if(!record.m_pTradeAddress.m_sHolePort.endsWith("&"))
				record.m_pTradeAddress.m_sHolePort += "&";
			if(!pAyAllPort.contains(record.m_pTradeAddress.m_nPort + ""))
				pAyAllPort.add(record.m_pTradeAddress.m_nPort + "");
			strAllAdd  += record.m_pTradeAddress.m_sHoleAddress;
			if(!strAllAdd.endsWith("&"))
				strAllAdd += "&";
			strAllAdd  += record.m_pTradeAddress.m_sInputAddress;
			strAllPort += record.m_pTradeAddress.m_sHolePort;
		}
		if(Rc.cfg.hasInfoLink())
		{
			if(!record.m_pInfoAddress.m_sHolePort.endsWith("&"))
				record.m_pInfoAddress.m_sHolePort += "&";
			if(!pAyAllPort.contains(record.m_pInfoAddress.m_nPort + ""))
				pAyAllPort.add(record.m_pInfoAddress.m_nPort + "");
			strAllAdd  += record.m_pInfoAddress.m_sHoleAddress;
			if(!strAllAdd.endsWith("&"))
				strAllAdd += "&";
			strAllAdd += record.m_pInfoAddress.m_sInputAddress;
			strAllPort += record.m_pInfoAddress.m_sHolePort;
		}
		// Empty pieces are skipped and a value that appears under several links is listed once, in
		// first-seen order.
		String[] strAllAddress = Pub.split(strAllAdd, "&");
		if(strAllAddress!=null && strAllAddress.length>0)
		{
			for(int i=0;i<strAllAddress.length;++i)
			{
				String strData = strAllAddress[i];
				if(Pub.IsStringEmpty(strData))
					continue;
			
				if(!pAyAllAddress.contains(strData))
					pAyAllAddress.add(strData);
			}
		}
		
		// Ports get the same filtering; a port already added from a record's m_nPort is not listed
		// twice.
		String[] strAllPorts = Pub.split(strAllPort, "&");
		if(strAllPorts!=null && strAllPorts.length>0)
		{
			for(int i=0;i<strAllPorts.length;++i)
			{
				String strData = strAllPorts[i];
				if(Pub.IsStringEmpty(strData))
					continue;
			
				if(!pAyAllPort.contains(strData))
					pAyAllPort.add(strData);
			}
		}
	}
	
	/**
	 * Initialised with the field declarations, so it is ready before the constructor body calls
	 * onInit.
	 */
	protected View.OnClickListener mAddClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == null)
				return;
			// Each button submits the current text of its own edit box.
			if(v == m_vBtnAdd)
			{
				insertAddOrPort(m_vEditAdd, m_vEditAdd.getText().toString());
			}
			if(v == m_vBtnPort)
			{
				insertAddOrPort(m_vEditPort, m_vEditPort.getText().toString());
			}
		}
	};
	
	/**
	 * 增加地址或者端口方法
	 * @param pEdit 编辑框
	 * @param strValue 值
	 */
	public void insertAddOrPort(tztEditText pEdit, String strValue)
	{
		// Trimmed so surrounding spaces neither count as content nor get stored.
		if(strValue != null)
		    strValue = strValue.trim();
		if(pEdit == m_vEditAdd)
		{
			// 添加地址配置
			if(onCheckInsertValue(strValue, 0))
			{
				m_vEditAdd.setText("");
				// With two address rows plus the input row the count is 3, so the new row goes in
				// at index 2, right above the input row.
				AddLayoutItem("H", strValue, m_vLayoutAdd.getChildCount() - 1);
				// The value plus a trailing '&' is appended to the input-address string of every
				// enabled record, so each link gets the new address.
				if(Rc.cfg.hasHqLink() && record.m_pHqAddress != null)
					record.m_pHqAddress.m_sInputAddress += strValue + "&";
				if(Rc.cfg.hasTradeLink() && record.m_pTradeAddress != null)
					record.m_pTradeAddress.m_sInputAddress += strValue + "&";
				if(Rc.cfg.hasInfoLink() && record.m_pInfoAddress != null)
					record.m_pInfoAddress.m_sInputAddress += strValue + "&";
				// Saved only after the view and all enabled records are updated.
				record.SaveAddressConfig();
			}
		}
		else if(pEdit == m_vEditPort)
		{
			// 添加端口配置
			if(onCheckInsertValue(strValue, 1))
			{
				m_vEditPort.setText("");
				// Ports have no separate input string; they are appended straight to each enabled
				// record's m_sHolePort.
				AddLayoutItem("P", strValue, m_vLayoutPort.getChildCount() - 1);
				if(Rc.cfg.hasHqLink() && record.m_pHqAddress != null)
					record.m_pHqAddress.m_sHolePort += strValue + "&";
				if(Rc.cfg.hasTradeLink() && record.m_pTradeAddress != null)
					record.m_pTradeAddress.m_sHolePort += strValue + "&";
				if(Rc.cfg.hasInfoLink() && record.m_pInfoAddress != null)
					record.m_pInfoAddress.m_sHolePort += strValue + "&";
				record.SaveAddressConfig();
			}
		}
	}
	
	/**
	 * 增加地址或者端口的检查函数
	 * @param strValue 值
	 * @param nKind 0 地址, 1 端口
	 * @return 不为空且不存在时返回true
	 */
	private boolean onCheckInsertValue(String strValue, int nKind)
	{
		boolean bCheck = false;
		// Empty text shows a dialog and returns false.
		if(strValue.length() <= 0)
		{
			startDialog(941, "温馨提示", "不能为空!", 3);
		}
		else 
		{
			if(nKind == 0)
			{
				// The existence test is indexOf against the hole and input strings of each enabled
				// record, stopping at the first match, so any stored string containing the text
				// counts, e.g. "80" inside "8080".
				if(Rc.cfg.hasHqLink() && record.m_pHqAddress != null && 
						   (record.m_pHqAddress.m_sHoleAddress.indexOf(strValue) >= 0 || record.m_pHqAddress.m_sInputAddress.indexOf(strValue) >= 0))
				{
					startDialog(941, "温馨提示", "服务器" + strValue + "已经存在!", 3);
				}
				else
				if(Rc.cfg.hasTradeLink() && record.m_pTradeAddress != null && 
						  (record.m_pTradeAddress.m_sHoleAddress.indexOf(strValue) >= 0 || record.m_pTradeAddress.m_sInputAddress.indexOf(strValue) >= 0))
				{
					startDialog(941, "温馨提示", "服务器" + strValue + "已经存在!", 3);
				}
				else
				if(Rc.cfg.hasInfoLink() && record.m_pInfoAddress != null && 
						    (record.m_pInfoAddress.m_sHoleAddress.indexOf(strValue) >= 0 || record.m_pInfoAddress.m_sInputAddress.indexOf(strValue) >= 0))
				{
					startDialog(941, "温馨提示", "服务器" + strValue + "已经存在!", 3);
				}
				else
					bCheck = true;
			}
			else if(nKind == 1)
			{
				// Ports are checked only against each enabled record's m_sHolePort.
				if(Rc.cfg.hasHqLink() && record.m_pHqAddress != null && (record.m_pHqAddress.m_sHolePort + "").indexOf(strValue) >= 0)
				{
					startDialog(941, "温馨提示", "端口" + strValue + "已经存在!", 3);
				}
				else
				if(Rc.cfg.hasTradeLink() && record.m_pTradeAddress != null && (record.m_pTradeAddress.m_sHolePort + "").indexOf(strValue) >= 0)
				{
					startDialog(941, "温馨提示", "端口" + strValue + "已经存在!", 3);
				}
				else
				if(Rc.cfg.hasInfoLink() && record.m_pInfoAddress != null && (record.m_pInfoAddress.m_sHolePort + "").indexOf(strValue) >= 0)
				{
					startDialog(941, "温馨提示", "端口" + strValue + "已经存在!", 3);
				}
				else
					bCheck = true;
			}
			else
				bCheck = true;
		}
		
		// True only when no dialog was shown, or for a kind other than 0 or 1.
		return bCheck;
	}
	
	/**
	 * 删除地址配置方法
	 * @param strValue 地址
	 * @param nKind 地址类型
	 * @param removeView 要移除的行
	 */
	void OndelConfig(String strValue, int nKind, View removeView)
	{
		// An address is cut from the common, hole and input strings of every enabled record, not
		// only from the string it was read from.
		if(nKind == 0)
		{
			if(Rc.cfg.hasHqLink())
			{
				int nIndexComm = record.m_pHqAddress.m_sCommAddress.indexOf(strValue);
				int nIndexHole = record.m_pHqAddress.m_sHoleAddress.indexOf(strValue);
				int nIndexInpt = record.m_pHqAddress.m_sInputAddress.indexOf(strValue);
				if(nIndexComm >= 0)
				{
					// The cut covers the value plus the one character after it, normally its '&':
					// in "a&b&c&" with "b", index 2 gives "b&" and the result is "a&c&"; replace
					// then removes every occurrence of that piece.
					String strRep = record.m_pHqAddress.m_sCommAddress.substring(nIndexComm, nIndexComm + strValue.length() + 1);
					record.m_pHqAddress.m_sCommAddress = record.m_pHqAddress.m_sCommAddress.replace(strRep, "");
				}
				if(nIndexHole >= 0)
				{
					String strRep = record.m_pHqAddress.m_sHoleAddress.substring(nIndexHole, nIndexHole + strValue.length() + 1);
					record.m_pHqAddress.m_sHoleAddress = record.m_pHqAddress.m_sHoleAddress.replace(strRep, "");
				}
				if(nIndexInpt >= 0)
				{
					String strRep = record.m_pHqAddress.m_sInputAddress.substring(nIndexInpt, nIndexInpt + strValue.length() + 1);
					record.m_pHqAddress.m_sInputAddress = record.m_pHqAddress.m_sInputAddress.replace(strRep, "");
				}
			}
			
			if(Rc.cfg.hasInfoLink())
			{
				int nIndexComm = record.m_pInfoAddress.m_sCommAddress.indexOf(strValue);
				int nIndexHole = record.m_pInfoAddress.m_sHoleAddress.indexOf(strValue);
				int nIndexInpt = record.m_pInfoAddress.m_sInputAddress.indexOf(strValue);
				if(nIndexComm >= 0)
				{
					String strRep = record.m_pInfoAddress.m_sCommAddress.substring(nIndexComm, nIndexComm + strValue.length() + 1);
					record.m_pInfoAddress.m_sCommAddress = record.m_pInfoAddress.m_sCommAddress.replace(strRep, "");
				}
				if(nIndexHole >= 0)
				{
					String strRep = record.m_pInfoAddress.m_sHoleAddress.substring(nIndexHole, nIndexHole + strValue.length() + 1);
					record.m_pInfoAddress.m_sHoleAddress = record.m_pInfoAddress.m_sHoleAddress.replace(strRep, "");
				}
				if(nIndexInpt >= 0)
				{
					String strRep = record.m_pInfoAddress.m_sInputAddress.substring(nIndexInpt, nIndexInpt + strValue.length() + 1);
					record.m_pInfoAddress.m_sInputAddress = record.m_pInfoAddress.m_sInputAddress.replace(strRep, "");
				}
			}
			
			if(Rc.cfg.hasTradeLink())
			{
				int nIndexComm = record.m_pTradeAddress.m_sCommAddress.indexOf(strValue);
				int nIndexHole = record.m_pTradeAddress.m_sHoleAddress.indexOf(strValue);
				int nIndexInpt = record.m_pTradeAddress.m_sInputAddress.indexOf(strValue);
				if(nIndexComm >= 0)
				{
					String strRep = record.m_pTradeAddress.m_sCommAddress.substring(nIndexComm, nIndexComm + strValue.length() + 1);
					record.m_pTradeAddress.m_sCommAddress = record.m_pTradeAddress.m_sCommAddress.replace(strRep, "");
				}
				if(nIndexHole >= 0)
				{
					String strRep = record.m_pTradeAddress.m_sHoleAddress.substring(nIndexHole, nIndexHole + strValue.length() + 1);
					record.m_pTradeAddress.m_sHoleAddress = record.m_pTradeAddress.m_sHoleAddress.replace(strRep, "");
				}
				if(nIndexInpt >= 0)
				{
					String strRep = record.m_pTradeAddress.m_sInputAddress.substring(nIndexInpt, nIndexInpt + strValue.length() + 1);
					record.m_pTradeAddress.m_sInputAddress = record.m_pTradeAddress.m_sInputAddress.replace(strRep, "");
				}
			}

			// The row leaves the view only after the record strings have been edited.
			m_vLayoutAdd.removeView(removeView);
		}
		else if(nKind == 1)
		{
			if(Rc.cfg.hasHqLink())
			{
				// For "7708&8002&" and "8002", index 5 gives the piece "8002&" and the string
				// becomes "7708&".
				int nIndexComm = record.m_pHqAddress.m_sHolePort.indexOf(strValue);
				if(nIndexComm >= 0)
				{
					String strRep = record.m_pHqAddress.m_sHolePort.substring(nIndexComm, nIndexComm + strValue.length() + 1);
					record.m_pHqAddress.m_sHolePort = record.m_pHqAddress.m_sHolePort.replace(strRep, "");
				}
			}
			
			if(Rc.cfg.hasInfoLink())
			{
				int nIndexComm = record.m_pInfoAddress.m_sHolePort.indexOf(strValue);
				if(nIndexComm >= 0)
				{
					String strRep = record.m_pInfoAddress.m_sHolePort.substring(nIndexComm, nIndexComm + strValue.length() + 1);
					record.m_pInfoAddress.m_sHolePort = record.m_pInfoAddress.m_sHolePort.replace(strRep, "");
				}
			}
			if(Rc.cfg.hasTradeLink())
			{
				int nIndexComm = record.m_pTradeAddress.m_sHolePort.indexOf(strValue);
				if(nIndexComm >= 0)
				{
					String strRep = record.m_pTradeAddress.m_sHolePort.substring(nIndexComm, nIndexComm + strValue.length() + 1);
					record.m_pTradeAddress.m_sHolePort = record.m_pTradeAddress.m_sHolePort.replace(strRep, "");
				}
			}

			// Removing from m_vLayoutPort leaves the input row as the last child.
			m_vLayoutPort.removeView(removeView);
		}
		
		//更新记录
		record.SaveAddressConfig();
	}
	
	/**
	 * 增加地址配置列
	 * @param design 类型标记 H 地址, P 端口
	 * @param vStr 显示的值
	 * @param nIndex 插入位置
	 */
	protected void AddLayoutItem(String design, String vStr, int nIndex)
	{
		LinearLayout lay = new LinearLayout(getContext());
		lay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		// This tag, kind letter plus value, is what the delete listener reads back.
		lay.setTag(design + vStr);
		
		ImageButton image = new ImageButton(getContext());
		image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The delete button carries its row as tag, which is how the listener finds both the row
		// to remove and the value to delete.
		image.setTag(lay);
		image.setOnClickListener(mButtonClickListener);
		image.setPadding(0, 0, record.Dip2Pix(18), 0);
		int dRes = -1;
		// Skin type 1 uses a different delete icon from every other skin.
		if(AjaxEngine.getSkinType() == 1)
			dRes = Pub.getDrawabelID(getContext(), "tzt_padquerydelstock_1");
		else
			dRes = Pub.getDrawabelID(getContext(), "tzt_infoclose");
		image.setBackgroundResource(dRes);
		
		TextView text = new TextView(getContext());
		// Zero width with weight 1 lets the text fill the row beside the icon.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, record.Dip2Pix(40));
		lParams.weight = 1;
		text.setLayoutParams(lParams);
		text.setPadding(record.Dip2Pix(10), 0, 0, 0);
		text.setText(vStr);
		text.setTextColor(Pub.fontColor);
		
		lay.addView(text);
		// Added after the text, so the icon sits at the right end of the row.
		lay.addView(image);
		if(design.equals("H"))
		{
			// An empty container means this is the first row, which gets the header background;
			// later rows get the center one. A design other than "H" or "P" builds a row that is
			// never attached.
			if(m_vLayoutAdd.getChildCount() == 0)
				lay.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzttablegroupcellheader"));
			else
				lay.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzttablegroupcellcenter"));
			// A negative index appends; a non-negative one inserts at that child position.
			if(nIndex >= 0)
			    m_vLayoutAdd.addView(lay, nIndex);
			else
				m_vLayoutAdd.addView(lay);
		}
		else if(design.equals("P"))
		{
			if(m_vLayoutPort.getChildCount() == 0)
				lay.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzttablegroupcellheader"));
			else
				lay.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzttablegroupcellcenter"));
			if(nIndex >= 0)
			    m_vLayoutPort.addView(lay, nIndex);
			else
				m_vLayoutPort.addView(lay);
		}
	}
	
	/*********************************************************
	*删除地址配置检查
	**********************************************************/
	boolean OnCanDelConfig(String strValue,int nKind)
	{
		// An empty value returns false without any dialog.
		if(strValue.length() > 0)
		{
			if(nKind == 0)
			{
				// An address is refused when it equals the address the matching link thread
				// currently reports; only the first matching link shows a dialog.
				if(Rc.cfg.hasHqLink() && (record.m_pHqAddress != null) && (Pub.linkhqthread.getCurrAddress().compareTo(strValue)==0))
				{
					startDialog(941, "温馨提示", "服务器"+strValue+"正在使用,不允许删除!", 3);
				}
				else
				if(Rc.cfg.hasTradeLink() && (record.m_pTradeAddress != null) && (Pub.linktradethread.getCurrAddress().compareTo(strValue)==0))
				{
					startDialog(941, "温馨提示", "服务器"+strValue+"正在使用,不允许删除!", 3);
				}
				else
				if(Rc.cfg.hasInfoLink() && (record.m_pInfoAddress != null) && (Pub.linkinfothread.getCurrAddress().compareTo(strValue)==0))
				{
					startDialog(941, "温馨提示", "服务器"+strValue+"正在使用,不允许删除!", 3);
				}
				else
					return true;
			}
			else if(nKind == 1)
			{
				// A port is refused when it equals a record's m_nPort rendered as text, e.g. port
				// 8002 against "8002".
				if(Rc.cfg.hasHqLink() && (record.m_pHqAddress!= null) && (record.m_pHqAddress.m_nPort+"").compareTo(strValue)==0)
				{
					startDialog(941, "温馨提示", "端口"+strValue+"正在使用,不允许删除!", 3);
				}
				else
				if(Rc.cfg.hasTradeLink() && (record.m_pTradeAddress!= null) && (record.m_pTradeAddress.m_nPort+"").compareTo(strValue)==0)
				{
					startDialog(941, "温馨提示", "端口"+strValue+"正在使用,不允许删除!", 3);
				}
				else
				if(Rc.cfg.hasInfoLink() && (record.m_pInfoAddress!= null) && (record.m_pInfoAddress.m_nPort+"").compareTo(strValue)==0)
				{
					startDialog(941, "温馨提示", "端口"+strValue+"正在使用,不允许删除!", 3);
				}
				else
					return true;
			}
			else
				return true;
		}
		// Reached after any refusal dialog, or for an empty value.
		return false;
	}
}
