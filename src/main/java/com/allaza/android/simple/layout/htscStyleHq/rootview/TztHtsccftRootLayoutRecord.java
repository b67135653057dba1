/*
 * Keeps three int-keyed maps for the root layout: cached center views, their title bar types, and
 * a page-type to title-type mapping. Each map has a setter that replaces any earlier value and a
 * getter that falls back to null or 0. ClearCache empties only the first two maps, so the
 * page-type mapping survives it. getDefaultShowRootType turns a stored number into the start page
 * parameter. OnRefreshCache reloads the cached web views other than the one currently shown.
 */
package com.allaza.android.simple.layout.htscStyleHq.rootview;

import android.annotation.SuppressLint;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.tool.web.TztWebView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class TztHtsccftRootLayoutRecord 
{
	public TztHtsccftRootLayoutRecord()
	{
		_AyCenterViewMap.clear();
		_AyCenterViewTitleMap.clear();
		_AyTitlePageTypeToTitleType.clear();
	}

	private Map<Integer,Integer> _AyCenterViewTitleMap	= new HashMap<Integer,Integer>();
	private Map<Integer,Integer> _AyTitlePageTypeToTitleType = new HashMap<Integer,Integer>();
	//设置页面类型对应的标题栏样式
	public void SetTitlePageTypeToTitleType(int nPageType,int nTitleType)
	{	
		if(_AyTitlePageTypeToTitleType==null)
			_AyTitlePageTypeToTitleType = new HashMap<Integer,Integer>();
		if (_AyTitlePageTypeToTitleType.get(nPageType) != null)
			_AyTitlePageTypeToTitleType.remove(nPageType);
		_AyTitlePageTypeToTitleType.put(nPageType, nTitleType);
	}
	
	public int getTitlePageTypeToTitleType(int nPageType)
	{
		// A page type with no entry maps to title type 0.
		return (_AyTitlePageTypeToTitleType.get(nPageType) != null)?_AyTitlePageTypeToTitleType.get(nPageType):0;
	}
	
	private Map<Integer,View> _AyCenterViewMap 			= new HashMap<Integer,View>();
	//临时保存中心视图
	public void SetTmpCenterView(int nKey,View vValue)
	{
		if(_AyCenterViewMap==null)
			_AyCenterViewMap = new HashMap<Integer,View>();
		if (_AyCenterViewMap.get(nKey) != null)
			_AyCenterViewMap.remove(nKey);
		_AyCenterViewMap.put(nKey, vValue);
	}
	
	public View getTmpCenterView(int nCurrAction)
	{
		// Returns null when no view is cached for the action.
		return (_AyCenterViewMap != null && _AyCenterViewMap.get(nCurrAction) != null)?_AyCenterViewMap.get(nCurrAction):null;
	}
	
	public void ClearCache()
	{
		_AyCenterViewMap.clear();
		_AyCenterViewTitleMap.clear();
	}
	
	//临时保存标题栏样式
	public void SetTmpTitleViewType(int nPageType,int nTitleViewType)
	{
		if(_AyCenterViewTitleMap==null)
			_AyCenterViewTitleMap = new HashMap<Integer,Integer>();
		if (_AyCenterViewTitleMap.get(nPageType) != null)
			_AyCenterViewTitleMap.remove(nPageType);
		_AyCenterViewTitleMap.put(nPageType, nTitleViewType);
	}
	
	public int getTmpTitleViewType(int nPageType)
	{
		return (_AyCenterViewTitleMap != null && _AyCenterViewTitleMap.get(nPageType) != null)?_AyCenterViewTitleMap.get(nPageType):0;
	}
	
	//获得默认启动的首页类型
	public void getDefaultShowRootType()
	{
		// If any step before the assignment throws, the value stays 0, and case 0 is used.
		int nShowType = 0;
		try
		{
			CYlsFileBase pTztFile = new CYlsFileBase(44,false);
			byte[] byData = pTztFile.readBytes();
			if(byData!=null&&byData.length<=0) {}
			String strShowType = new String(byData);
			if(strShowType!=null&&strShowType.length()<=0) {}
			nShowType = Pub.parseInt(strShowType);
			// Negative stored values are clamped to 0.
			if(nShowType<0)
				nShowType = 0;
		}catch(Exception e){}//参数读取异常

		// Values above 3 match no case and leave the parameter unchanged.
		switch(nShowType)
		{
			case 0: //证券首页
			{	
				if(Rc.cfg.QuanShangID==1602)
				{
					Calendar calendar = Calendar.getInstance();
			 		int nHour = calendar.get(Calendar.HOUR_OF_DAY);
			 		int nMin = calendar.get(Calendar.MINUTE);
			 		// Compares minutes since midnight with 540..960 inclusive, that is 09:00 to
			 		// 16:00. At 10:30 the value is 630, so page 1131 is set; outside the window
			 		// nothing is set.
			 		if(nHour*60+nMin>=540&&nHour*60+nMin<=960)
			 			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM","1131");
			 	}
			 	else
			 		Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM",String.valueOf(Pub.m_nStartHomePage));
			}
			break;
			case 1:
			{
				// Case 1 stores an empty start page value.
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM","");
			}
			break;
			case 2:
			{
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM","1516");
			}
			break;
			case 3:
			{				
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM","1131");
			}
			break;
		}
	}

    public void OnRefreshCache(View vCurView)
    {
        // Views are compared by identity, so only the exact current instance is skipped, and
        // cached views of other types are left as they are.
        for (Map.Entry<Integer, View> entry : _AyCenterViewMap.entrySet())
        {
            View vCache = entry.getValue();
            if (vCache != vCurView)
            {
                if (vCache instanceof WebLayout)
                    ((WebLayout)vCache).m_vCurWebView.reload();
                else if (vCache instanceof TztWebView)
                    ((TztWebView)vCache).reload();
            }
        }
    }
}
