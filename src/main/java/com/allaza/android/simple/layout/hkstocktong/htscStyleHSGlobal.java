/*
 * Shows two groups of index quotes in an expandable list, on a page built on htscStyleHKStockBase.
 * The constructor pairs the TitleString rows with mList4 and mList5 in StockCodeList, then onInit
 * builds the list around the anonymous adapter and expands every group. createReq sends one
 * request per group, each tagged with a private-data string. setData uses that tag to fill the
 * request fields, getData routes the replies, initData swaps in the matching list, and
 * doDealAfterGetData rebuilds StockCodeList and redraws. Tapping a group title's right quarter, or
 * a child row, sets shared Pub parameters and changes page.
 */
package com.allaza.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.tool.TztLog;

import java.util.List;

@SuppressLint("NewApi")
public class htscStyleHSGlobal extends htscStyleHKStockBase {

	/**
	 * Private-data tags carried by each request, and also the second column of TitleString, so one
	 * string links a request, its list and its title-click action.
	 */
	final private String PrivateData_VIPIndex = "VIPIndex";		//vip指数
	final private String PrivateData_Index = "Index";
	final private String INFOSTRING_VIPIndex = "全球重要指数";		
	final private String INFOSTRING_Index = "5110,5181";		
	/**
	 * Reads StockCodeList and TitleString at draw time, so the group and child counts follow
	 * whatever arrays the latest refresh installed; group and child ids are their positions.
	 */
	public ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
		   @Override
		   public int getGroupCount() {
		       return StockCodeList.length;
		   }

		   @Override
		   public Object getGroup(int groupPosition) {
		       return StockCodeList[groupPosition];
		   }

		   @Override
		   public long getGroupId(int groupPosition) {
		       return groupPosition;
		   }

		   @Override
		   public View getGroupView(int groupPosition, boolean isExpanded,
		           View convertView, ViewGroup parent) {
			   
			   // Group 0 gets a bare, untagged, one-line-high strip instead of a title, and
			   // onInit's negative top margin of the same height shifts it out of view. So the
			   // first group shows its rows with no header.
			   if (groupPosition == 0)
			   {	//占位
				   LinearLayout layoutView = new LinearLayout(getContext());
				   AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight));
				   layoutView.setLayoutParams(layoutParam);
				   layoutView.setBackgroundColor(Pub.BgColor);
				   return layoutView;
			   }
			   
			   ViewTitleHolder holder = null;
			   // The tag check matters because a recycled view may be the untagged placeholder
			   // strip; such a view is replaced by a freshly inflated title row.
			   if (convertView != null && convertView.getTag() != null)
			   {
				   holder = (ViewTitleHolder)convertView.getTag();
			   }
			   else
			   {
				   holder = new ViewTitleHolder(); 
				   convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_title"), null);
				   AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight));
	           	   convertView.setLayoutParams(layoutParam);
	           	   holder.tztCloseImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztCloseImage"));
	           	   holder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
	           	   holder.tztMoreImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztMoreImage"));
	           	   convertView.setTag(holder);
			   }
			   
			   // The arrow image reflects the current expanded state on every bind, not just at
			   // inflation, because views are reused across groups.
			   holder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(), isExpanded ? "tzt_gjsc_closestocklist" : "tzt_gjsc_openstocklist"));
			   holder.tztTitle.setText(TitleString[groupPosition][0]);
			   
			   return convertView;
		   }

		   @Override
		   public int getChildrenCount(int groupPosition) {
		       return StockCodeList[groupPosition].size();
		   }

		   @Override
		   public Object getChild(int groupPosition, int childPosition) {
		       return StockCodeList[groupPosition].get(childPosition);
		   }

		   @Override
		   public long getChildId(int groupPosition, int childPosition) {
		       return childPosition;
		   }

		   @Override
		   public boolean hasStableIds() {
		       return true;
		   }

		   @Override
		   public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			   
				ViewItemHolder holder2 = null;
			   	// A recycled child view without a ViewItemHolder tag is discarded and a new row is
			   	// inflated, so holder2 is never null past this point.
			   	if (convertView != null)
			   	{
			   		holder2 = (ViewItemHolder)convertView.getTag();
			   	}
			   
			   	if (convertView == null || holder2 == null)
				{
					holder2 = new ViewItemHolder(); 
					convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem"), null);
					// Child rows are five dip taller than group headers before conversion to
					// pixels.
					AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight + 5));
	            	convertView.setLayoutParams(layoutParam);
	            	holder2.tztStockCodeNameImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
	            	holder2.tztStockCodeName = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
	            	holder2.tztStockCode = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
	            	holder2.tztZuixinPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
	            	holder2.tztUpPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodeUpPrice"));
	            	convertView.setTag(holder2);
				}
				
				// One color from the change value drives both the change text and, in most
				// configurations, the price text.
				int nColor = getColorByRange(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
				int redid = ((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockTypeResid();
				// A stock type resource id of 0 or less means no icon, and the background is
				// cleared.
				if (holder2.tztStockCodeNameImage!=null)
				{
					holder2.tztStockCodeNameImage.setBackgroundResource(redid>0 ? redid : 0);
				}
				holder2.tztStockCodeName.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
				holder2.tztStockCode.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockCode());
				holder2.tztZuixinPrice.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZuixinPrice());
				holder2.tztUpPrice .setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
				// Under QuanShangID 1300 the price keeps its layout color, and only the change
				// column is tinted.
				if (Rc.cfg.QuanShangID != 1300) {
				holder2.tztZuixinPrice.setTextColor(nColor);
				}
				holder2.tztUpPrice.setTextColor(nColor);
				
				// Stripes alternate by position within the group: child 0 uses row color 0, child
				// 1 color 1, child 2 color 0 again.
				if (childPosition%2 == 0)
				{
					convertView.setBackgroundColor(Pub.TableRowBgColor0);
				}
				else
				{
					convertView.setBackgroundColor(Pub.TableRowBgColor1);
				}
				
		       return convertView;
		   }

		   @Override
		   public boolean isChildSelectable(int groupPosition, int childPosition) {
		       return true;
		   }
	   };
	
	public List<StockCode> mList4 = null;
	public List<StockCode> mList5 = null;
	
	public htscStyleHSGlobal(Context activity,View v,int nPageType,CRect pBodyRect) {
		super(activity,v,pBodyRect,nPageType);
		setBackgroundColor(Pub.BgColor);
		
		TitleString = new String[][]{	{"全球重要指数",PrivateData_VIPIndex},
										{"全球指数",PrivateData_Index} 	};
		mList4 = initList(6);
		mList5 = initList(10);
		
		// The array order fixes the mapping: group 0 is mList4 with TitleString[0], group 1 is
		// mList5 with TitleString[1].
		StockCodeList = new List[] {mList4, mList5};
		
		// onInit must run after StockCodeList exists, because it expands groups through the
		// adapter, which reads the array.
		onInit();
	}

	   @Override
	    public void createReq(boolean IsBg)
	    {
	        // Sends both group requests back to back. The private-data tag on each is what setData
	        // and initData later match to pick parameters and the target list.
	        m_bHaveSending = true;
	        Req zhangfuRe = new Req(20192, 0, this);
	        zhangfuRe.m_PrivateData = PrivateData_VIPIndex;
	        if (zhangfuRe != null)
	        {
	            zhangfuRe.IsBg = false;
	            zhangfuRe.sendData();
	        }
	        
	        Req diefuRe = new Req(20191, 0, this);
	        diefuRe.m_PrivateData = PrivateData_Index;
	        if (diefuRe != null)
	        {
	            diefuRe.IsBg = false;
	            diefuRe.sendData();
	        }
	    }
	   
	   @Override
	   public void createBackReq(boolean IsBg) {
	   	super.createBackReq(IsBg);
	   	
	   	// A background refresh first runs the base handling, then re-sends the same two group
	   	// requests.
	   	createReq(IsBg);
	   }
	   
	   @Override
	   public void doDealAfterGetData(int n)
	   {
		   // initData replaces mList4 and mList5 with new list objects, so the array must be
		   // rebuilt here. Otherwise it would keep pointing at the old lists and the adapter would
		   // redraw stale rows.
		   StockCodeList = new List[]{mList4, mList5};
		   ((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
		   RefreshLayout();
	   }
	   
	   @Override
	   public void DoOnTitleOnclick(View v, String tag)
	   {
		   // Views without a tag, such as the group-0 placeholder strip, are ignored; title rows
		   // carry their ViewTitleHolder tag.
		   if (v.getTag()==null) return;
		   if (Pub.IsStringEmpty(tag)) return;
		   if (tag.equals(PrivateData_VIPIndex))
		   {
			   Pub.SetParam("PARAM_HQMENUACTION", "20192");
			   Pub.SetParam("PARAM_SORT", "1");
			   // The first group passes its title text as the info string, while the second passes
			   // the fixed code string; both open page 1505 sorted with PARAM_SORT 1.
			   Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_VIPIndex);
			   Pub.SetParam("PARAM_TITLE", INFOSTRING_VIPIndex);
			   
			   ChangePage(1505, true);
		   }
		   else
		   if (tag.equals(PrivateData_Index))
		   {
			   Pub.SetParam("PARAM_HQMENUACTION", "20191");
			   Pub.SetParam("PARAM_SORT", "1");
			   Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_Index);
			   Pub.SetParam("PARAM_TITLE", "全球指数");
			   
			   ChangePage(1505, true);
		   }
		   
	   }
	   
	   /**
	    * Last x position of any touch on the list, written by the touch listener before the group
	    * click fires, and read to decide between opening the detail page and toggling the group.
	    */
	   int nTitleOnTouchX = 0;
	   
	   @Override
	   public void onInit()
	   {
		   expandableListView = new ExpandableListView(getContext());
		   LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
		   // The negative top margin of one line height hides group 0's placeholder header.
		   lp.setMargins(0, -record.Dip2Pix(record.m_nLineHeight), 0, 0);
		   expandableListView.setAdapter(adapter);
		   expandableListView.setGroupIndicator(null); // 去掉默认带的箭头
		   expandableListView.setVerticalFadingEdgeEnabled(false);
		   expandableListView.setHorizontalFadingEdgeEnabled(false);
		   expandableListView.setVerticalScrollBarEnabled(true);
		   expandableListView.setHorizontalScrollBarEnabled(true);
		   
		   expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		       @Override
		       public boolean onChildClick(ExpandableListView parent, View v,
		               int groupPosition, int childPosition, long id) {
		           
		    	   TztLog.e("OnChildClick", "childPosition=" + childPosition);
		    	   vClickedView = v;
		    	   
		    	   htscStyleHSGlobal.this.onChildClick(StockCodeList[groupPosition], childPosition);
		    	   
		           // Returning false leaves the click unconsumed after the page change is started.
		           return false;
		       }
		   });
		   expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		       @Override
		       public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,long id) {
		    	   // 点击标题右侧四分之一区域时打开更多页面，否则展开或收起分组
		    	   if (nTitleOnTouchX > GetBodyWidth()*3/4 )
		    	   {
		    		   DoOnTitleOnclick(v, TitleString[groupPosition][1]);
		    	   }
		    	   else
		    	   {
		    		   if (parent.isGroupExpanded(groupPosition))
			               parent.collapseGroup(groupPosition);
			           else
			               parent.expandGroup(groupPosition, false);
		    	   }
		    	   // Returning true stops the list's own toggle, since the expand and collapse are
		    	   // done by hand above.
		    	   return true;
		       }
		   });
		   
		   expandableListView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent Event) {
				nTitleOnTouchX = (int) Event.getX();
				// Returning false only records the position and lets the list go on handling the
				// touch and the click.
				return false;
			}
		});
		   
		   for(int i = 0; i < adapter.getGroupCount(); i++) {  
	            expandableListView.expandGroup(i);    
	        } 
		   this.addView(expandableListView, lp);
		   
	   }
	   
	   public void onBanKuaiChildClick(List<StockCode> list,int childPosition)
	   {
		   Pub.SetParam("PARAM_TITLE", list.get(childPosition).getStockCodeName());
		   if (Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
		   {
			   // The int sum is taken before string conversion, so an action of 20600 would be
			   // sent as "20610".
			   Pub.SetParam("PARAM_HQMENUACTION", nHqMenuAction+10+"");
		   }else
		   {
			   Pub.SetParam("PARAM_HQMENUACTION", "20199");
		   }
		   Pub.SetParam("PARAM_INFOSTRING", list.get(childPosition).getStockCode());
		   ChangePage(1505, true);
	   }

	@Override
	public synchronized byte[] setData(Req req)
			throws Exception {
		
    	// Both tags request 10 rows from position 0, ascending direction 1, sort type 0. Any other
    	// tag keeps d's previous info string, direction and sort type, though the start positions
    	// are still reset.
    	int ShowSelfCount = 10;
    	String sortdirection = "";
    	d.m_nStartPos = 0;
    	d.m_nSortStartPos = 0;
    	if (req.m_PrivateData.equals(PrivateData_VIPIndex))
    	{
    		ShowSelfCount = 10;
    		d.m_sInfoString = INFOSTRING_VIPIndex;
    		
    		d.m_nUpDown = 1;
    		d.m_nSortType = 0;
    	}
    	else if (req.m_PrivateData.equals(PrivateData_Index))
    	{
    		ShowSelfCount = 10;
    		d.m_sInfoString = INFOSTRING_Index;
    		d.m_nUpDown = 1;
    		d.m_nSortType = 0;
    	}
    	
    	req.addFunction(); 	
    	req.SetString("StartPos", d.m_nSortStartPos + "");					//定位数据位置，从0开始计数
    	req.SetString("MaxCount", ShowSelfCount + "");					//本次请求数据数量
    	req.SetString("AccountIndex", d.m_nSortType + "");
    	req.SetString("Direction", d.m_nUpDown + "");
    	req.SetString("StockCode", d.m_sInfoString);
    	req.SetString("DeviceType", sortdirection);
		
    	// Lead is added for every action but 20197, so both requests sent by createReq carry it.
    	if (req.action!=20197)
    	{
    		req.SetString("Lead", "1");
    	}
    	req.SetString("NewMarketNo", "1");
    	
    	TztLog.e("m_nSortStartPos", d.m_nSortStartPos+"");
    	TztLog.e("TableSort", "d.m_nSortType=" + (int) d.m_nSortType);
    	TztLog.e("TableSort", "d.m_nUpDown=" + d.m_nUpDown);
    	
        // The request is filled in place through req's setters; nothing is returned.
        return null;
	}

	@Override
	public synchronized void getData(Req req)
			throws Exception {
		// Action 60 and every action outside 20191–20199 and 20600–20699 go to getSelf; those
		// ranges go to getInfo. Every path then ends in dealAfterGetData.
		switch (req.action) {
		case 60:
			getSelf(req);
			break;
			
		case 20191:
		case 20192:
		case 20193:
		case 20194:
		case 20195:
		case 20196:
		case 20197:
		case 20198:
		case 20199:
			getInfo(req);
			break;
							
		default:
			if (req.action>=20600 && req.action<=20699)
			{
				getInfo(req);
			}
			else
			{
				getSelf(req);
			}
			break;
		}
		
		dealAfterGetData(req);
	}

	@Override
	public void initData(Req req, List<StockCode> pStockCode) {
    	// The tag picks which group's list is replaced; a list with any other tag is dropped.
    	if (req.m_PrivateData.equals(PrivateData_VIPIndex))
    	{
    		mList4 = pStockCode;
    	}
    	else
    	if (req.m_PrivateData.equals(PrivateData_Index))
    	{
    		mList5 = pStockCode;
    	}
	}
	
    /**
     * Left empty, so the base title setup does nothing on this page.
     */
    @Override
    public void setTitle()
    {
    }
    
	@Override
	public void RefreshTradeStockInfo() {
	}
}
