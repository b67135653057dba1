/*
 * Shows a page of four fixed groups of menu entries in an ExpandableListView that starts fully
 * expanded. Each group's entries come from menu text read locally through record, parsed into rows
 * and filtered by parent id. initData must run before onInit, because onInit asks the adapter for
 * its group count, and that reads StockCodeList. Tapping an entry writes the entry's action, sort
 * and info string into Pub parameters, then switches to another page.
 */
package com.allaza.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class htscStyleHtscMore extends htscStyleHKStockBase{
	
	/**
	 * Second column of each TitleString row. No other code here reads these keys.
	 */
	private final String PrivateData_OutFund = "OutFund";// 场外基金 
	private final String PrivateData_ChinaFuture = "ChinaFuture";// 国内期货 
	private final String PrivateData_OutFuture = "OutFuture";// 国际期货 
	private final String PrivateData_Gold = "Gold";// 黄金白银  
	
	public htscStyleHtscMore(Context activity, View stockview, int nPageID, CRect pBodyRect) {
		super(activity, stockview, pBodyRect, nPageID);
		setBackgroundColor(Pub.BgColor);
		initData();
		onInit();
	}

	/**
	 * 发送请求，因本页面要显示的数据为本地菜单数据，不需要与服务器进行连接请求，所以不建立连接直接处理
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		// Called from createBackReq after the parent's handling, so a background refresh also
		// takes this no-link path.
		createReqWithoutLink();
	}

	/**
	 * 发送请求，先调用父类方法，再按不建立连接的方式处理
	 */
	@Override
	public void createBackReq(boolean IsBg)
	{
		super.createBackReq(IsBg);
		createReq(IsBg);
	}	
	
	/**
	 * 处理解析后的数据
	 */
	@Override
	public void doDealAfterGetData(int nResult) {
		((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
		// The adapter is notified first so the list re-queries groups and children before the
		// layout is redrawn.
		RefreshLayout();//通知数据更新，绘制视图	
	}
	
	/**
	 * 初始化界面，为ExpandableListView初始化Adapter和设置监听器<br>
	 * 实例化一个ExpandableListView
	 * 	expandableListView.setAdapter(adapter) 设置自定义的Adapter
	 */
	@Override
	public void onInit() {
		expandableListView = new ExpandableListView(getContext());
		// Sized to the page body rectangle passed to the constructor.
		expandableListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));

		expandableListView.setAdapter(adapter);
		// A null indicator removes the expand/collapse arrow, since groups cannot be collapsed
		// here.
		expandableListView.setGroupIndicator(null);
		
		expandableListView.setVerticalFadingEdgeEnabled(false);
		expandableListView.setVerticalScrollBarEnabled(true);
		expandableListView.setHorizontalScrollBarEnabled(true);
		
		/**
		 * 自定义的监听器，单击子菜单项，传入所在分组的菜单列表和点击的位置
		 */
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				// Saved before switching pages, for code outside this method.
				vClickedView = v;
				// Passes the whole group list, not the single entry, so onMoreChildClick can index
				// it by childPosition.
				onMoreChildClick(StockCodeList[groupPosition], childPosition);
				// Returning false lets the list go on with its default child-click handling.
				return false;
			}
			
		});
		
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
				// Returning true consumes the tap, so a tap on a group header never collapses the
				// group that the loop below expands.
				return true;
			}
		});
		
		/**
		 * 默认展开全部父菜单
		 */
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		
		addView(expandableListView);
	}
	
	/**
	 * expandableListView的Adapter，自定义Adapter设置各种视图事件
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
			ViewTitleHolder holder;
			if(convertView == null) {
				holder = new ViewTitleHolder();
				convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_infolistitem_title"), null);
				// Inflated with a null parent, so row layout params must be set explicitly, and
				// list rows need AbsListView.LayoutParams.
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));//设定每一行的高度
				holder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(),"tztTitle"));
				convertView.setTag(holder);
			}else{
				holder = (ViewTitleHolder) convertView.getTag();
			}
			// Index 0 of each TitleString row is the label shown on screen.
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
			// Child and group ids are plain positions. hasStableIds returns true, so the list
			// treats the same position as the same item.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewInfoHolder holder = null;
			// A recycled view whose tag is missing is inflated again rather than cast.
			if(convertView!=null) holder = (ViewInfoHolder)convertView.getTag();
				
			if(convertView == null || holder == null){
				holder = new ViewInfoHolder();
				convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_infolistitem"),null);
				// Child rows are 5 dip taller than group header rows.
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight+5)));//设定每一行的高度
				holder.tztInfoItem = (TextView)convertView.findViewById(Pub.getViewID(getContext(),"tztInfoItem"));
				convertView.setTag(holder);
			}else{
				holder = (ViewInfoHolder) convertView.getTag();
			}
			
			holder.tztInfoItem.setText(((MenuList)StockCodeList[groupPosition].get(childPosition)).getMenuName());//设定每一列的文本信息
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	};

	@Override
	public void setTitle() {  }
	
	@Override
	public void RefreshTradeStockInfo() {  }

	public void onMoreChildClick(List<MenuList> child, int childpostion) {
		// Every path sets title, selection flag, action, sort, info string and menu buttons, so
		// the target page always gets a full set of parameters.
		Pub.SetParam("PARAM_TITLE", child.get(childpostion).getMenuName());
		Pub.SetParam("PARAM_INFO_SELEETED", "0");
		String sCmd = getChildMenuString(child.get(childpostion).getId());
		// If the clicked entry has a non-empty child menu string, the first row of its own child
		// menu supplies action, sort and info string. Otherwise the clicked entry's own values are
		// used.
		if(!Pub.IsStringEmpty(sCmd))
		{
			List<MenuList> _child = getChildMenuList(child.get(childpostion).getId());
			Pub.SetParam("PARAM_HQMENUACTION", _child.get(0).getAction()+"");
			Pub.SetParam("PARAM_SORT", _child.get(0).getSort()+"");
			Pub.SetParam("PARAM_INFOSTRING", _child.get(0).getInfoSting());
		}
		else
		{
			Pub.SetParam("PARAM_HQMENUACTION", child.get(childpostion).getAction()+"");
			Pub.SetParam("PARAM_SORT", child.get(childpostion).getSort()+"");
			Pub.SetParam("PARAM_INFOSTRING", child.get(childpostion).getInfoSting());
		}
		// Set in both branches, so it is the possibly empty child menu string.
		Pub.SetParam("PARAM_HQMENUBUTTONS", sCmd);
		ChangePage(1505, true);
	}
	
	/**
	 * expandableListView的子菜单列表
	 */
	public List<MenuList> mList_OutFund = null;
	/**
	 * expandableListView的子菜单列表
	 */
	public List<MenuList> mList_ChinaFuture = null;
	/**
	 * expandableListView的子菜单列表
	 */
	public List<MenuList> mList_OutFuture = null;
	/**
	 * expandableListView的子菜单列表
	 */
	public List<MenuList> mList_Gold = null;
	
	/**
	 * 数据填充：设置各分组的标题，并按父菜单编号读取各分组的子菜单列表
	 */
	@Override
	public void initData() {
		// Row order here must match the list order in StockCodeList, because getGroupView looks up
		// titles by group position.
		TitleString = new String[][]{
				{"场外基金",PrivateData_OutFund},
				{"国内期货",PrivateData_ChinaFuture},
				{"国际期货",PrivateData_OutFuture},
				{"黄金白银",PrivateData_Gold}
		};
		
		// Each group is selected by the parent-id value in column 1 of the menu rows.
		mList_OutFund = getChildMenuList("10");
		mList_ChinaFuture = getChildMenuList("7") ;
		mList_OutFuture = getChildMenuList("9") ;
		mList_Gold = getChildMenuList("11");

		// The array order fixes the group order on screen.
		StockCodeList = new List[]{mList_OutFund,mList_ChinaFuture,mList_OutFuture,mList_Gold};
	}
	
	public List<MenuList> getChildMenuList(String pid){
		// Each call re-reads and re-parses the whole menu and replaces d.m_pDwRect, so
		// initData parses it four times.
		String menustr =  record.ReadHqMenu();
		// Counts carriage returns (char 13) to estimate the number of rows for parseDealInfo.
		int nCount = Req.CharCount(menustr,(char)13);
		// This returns an empty list when the menu has no CR characters or when no row
		// matches. Every group list must be non-null, since the adapter calls size() on it.
		if(nCount<=0)
			return new ArrayList<MenuList>();
		// If parsing with that count throws, it is tried once more with one extra row. An
		// exception from the retry is not caught here.
		try {
			d.m_pDwRect = Req.parseDealInfo(menustr, nCount);
		}
		catch (Exception   ex)
		{				
			d.m_pDwRect = Req.parseDealInfo(menustr, nCount+1);
		}
		List<MenuList> result = new ArrayList<MenuList>();
		// Compared with equals, so an id must match the cell text exactly. For example, "10" does
		// not match "010".
		String defPid = pid;
		try{
			for(int i=0;i<d.m_pDwRect.length;i++)
			{
				// Column 1 holds the parent id, and rows whose column 8 is "F" are skipped. A row
				// with fewer than nine columns is skipped and the scan goes on.
				if(d.m_pDwRect[i].length>8&&d.m_pDwRect[i][1].equals(defPid)&&!d.m_pDwRect[i][8].equals("F")){
					// Columns 0 to 5 map in order to id, parent id, name, action, info string and
					// sort. For example, a row ["12","10","Name","3","s","1",…,"T"] with pid "10"
					// becomes an entry in the first group.
					MenuList info = new MenuList(d.m_pDwRect[i][0],d.m_pDwRect[i][1],d.m_pDwRect[i][2],d.m_pDwRect[i][3],d.m_pDwRect[i][4],d.m_pDwRect[i][5]);
					result.add(info);
				}
			}
		}
		catch(Exception   ex)
		{}
		return result;
	}
	
	/**
	 * Holds one parsed menu row. Its fields are set only by the constructor and never changed.
	 */
	public class MenuList
	{
		/**
		 * 子菜单的ID
		 */
		private String sId = "";
		/**
		 * 父菜单的ID
		 */
		private String sParentId = "";
		/**
		 * 标签名称
		 */
		private String sMenuName = "";
		/**
		 * 子菜单的Action
		 */
		private String sAction = "";
		
		private String sInfoSting = "";
		
		private String sSort = "";
		
		/**
		 * Arguments follow the column order used in getChildMenuList.
		 */
		public MenuList(String Id,String ParentId,String MenuName,String Action,String InfoString,String Sort)
		{
			sId = Id;
			sParentId = ParentId;
			sMenuName = MenuName;
			sAction = Action;
			sInfoSting = InfoString;
			sSort = Sort;
		}
		
		
		public String getId()
		{
			return sId;
		}
		
		public String getParentId()
		{
			return sParentId;
		}
		
		public String getMenuName()
		{
			return sMenuName;
		}
		
		public String getAction()
		{
			return sAction;
		}
		public String getInfoSting()
		{
			return sInfoSting;
		}
		public String getSort()
		{
			return sSort;
		}

	}
}
