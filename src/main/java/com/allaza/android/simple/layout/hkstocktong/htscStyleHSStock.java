/*
 * Shows a market overview as an expandable list of six groups: a panel of three index cells, a
 * panel of six hot-sector cells, and four ranked stock lists. createReq sends six requests, each
 * marked with a tag string in m_PrivateData. setData fills each request's parameters by action and
 * tag, getData routes the reply, and initData puts the list it is given into the mList field for
 * that tag. doDealAfterGetData then refills both panels, rebuilds StockCodeList from the current
 * list fields and makes the adapter redraw. Tapping the right quarter of a group title stores Pub
 * parameters and calls ChangePage to open a full ranking page.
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

/**********************************************
 ** 功 能：沪深股市行情页面
 **********************************************/
@SuppressLint("NewApi") public class htscStyleHSStock extends htscStyleHKStockBase{
	private final int m_nIndexViewHeight=record.Dip2Pix(80);	//指数界面高度
	private final int m_nReMenHangYeViewHeight=record.Dip2Pix(100);	//行业界面高度
	LinearLayout pDaPanLayout;
	LinearLayout pRemenLayout;
	/**
	 * The six tag strings mark each request in m_PrivateData so setPaiMing and initData can tell
	 * replies apart. The same values sit in column 1 of TitleString, which lets DoOnTitleOnclick
	 * match a tapped group title to its target page.
	 */
	private final String PrivateData_HangYe="RM";	//分析数据:行业
	private final String PrivateData_ZF="ZF";	//分析数据:涨幅
	private final String PrivateData_DF="DF";	//分析数据:跌幅
	private final String PrivateData_HSL="HSL";	//分析数据:换手率
	private final String PrivateData_DP="DP";//分析数据:大盘指数
	private final String PrivateData_ZhenFu="ZhenFu";//分析数据：振幅
	/**
	 * Sent as the StockCode parameter for the four ranked lists, and stored as PARAM_INFOSTRING
	 * when one of their titles is tapped. INFOSTRING_HangYe has the same role for the hot-sector
	 * request and its title.
	 */
	private final String INFOSTRING_HuShen="1101,1201,1206,120B";//股票
	private final String INFOSTRING_HangYe="4661";//行业

	/**
	 * mList2 holds the index quotes shown in pDaPanLayout. mListReqed2 and mListReqed3 only give
	 * groups 0 and 1 their row count: each of their child rows is the shared pDaPanLayout or
	 * pRemenLayout, not an entry of these lists.
	 */
	public List<StockCode> mList2 = null;
	public List<StockCode> mListReqed2 = null;
	public List<StockCode> mList3 = null;	//热门板块数据列表
	public List<StockCode> mListReqed3 = null;
	public List<StockCode> mList4 = null;	//涨幅榜数据列表
	public List<StockCode> mList5 = null;	//跌幅榜数据列表
	public List<StockCode> mList6 = null;	//换手率数据列表
	public List<StockCode> mList7 = null;	//振幅数据列表
	/**
	 * X position of the latest touch on the list. The touch listener writes it before the group
	 * click fires, and the group click reads it to decide whether the tap hit the right-hand
	 * quarter of a title.
	 */
	int nTitleOnTouchX=0;
	/**
	 * Group positions follow the rows of TitleString and the entries of StockCodeList in the same
	 * order, so position 0 is the index group and position 1 the hot-sector group. Group and child
	 * ids are simply their positions.
	 */
	public ExpandableListAdapter adapter = new BaseExpandableListAdapter() {//列表适配器
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			View view;
			// Group 0 gets a blank row with no tag. The negative top margin set in onInit pulls
			// the list up by one line height, and DoOnTitleOnclick ignores this row because its
			// view carries no tag.
			if(groupPosition==0){
				LinearLayout pLinearLayout = new LinearLayout(getContext());
				AbsListView.LayoutParams param = new  AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, record.Dip2Pix(record.m_nLineHeight));
				pLinearLayout.setLayoutParams(param);
				pLinearLayout.setBackgroundColor(Pub.BgColor);
				view=pLinearLayout;
			}else{
				ViewTitleHolder vHolder;
				// A recycled view is reused only if it carries a tag; otherwise the title layout
				// is inflated and its three views are cached in a new ViewTitleHolder.
				if (convertView == null || convertView.getTag() == null) {
					vHolder = new ViewTitleHolder();
					LayoutInflater inflater = LayoutInflater.from(getContext());
					convertView = inflater.inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_title"), null);
					AbsListView.LayoutParams param = new  AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, record.Dip2Pix(record.m_nLineHeight));
					convertView.setLayoutParams(param);
					//获取内部控件
					vHolder.tztCloseImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztCloseImage"));
					vHolder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
					vHolder.tztMoreImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztMoreImage"));
					convertView.setTag(vHolder);
				} else {
					vHolder = (ViewTitleHolder) convertView.getTag();
				}
				// The arrow image follows isExpanded. The more-icon is tagged with the group's tag
				// string from TitleString column 1.
				vHolder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(),isExpanded?"tzt_gjsc_closestocklist":"tzt_gjsc_openstocklist"));
				vHolder.tztTitle.setText(TitleString[groupPosition][0]);
				vHolder.tztMoreImage.setTag(TitleString[groupPosition][1]);
				view =convertView;
			}
			return view;
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			return StockCodeList == null ? null : StockCodeList[groupPosition];
		}
		
		@Override
		public int getGroupCount() {
			// StockCodeList is set to six lists in both the constructor and doDealAfterGetData, so
			// the list shows six groups once it exists.
			return StockCodeList == null ? 0 : StockCodeList.length;
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		
		@Override
		 public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			 // Groups 0 and 1 do not bind rows from data. They return the single pre-inflated
			 // index or hot-sector panel, whose cells are filled by doDealSetDP and
			 // doDealSetRemen.
			 if(groupPosition==0)
				 return pDaPanLayout;
			if(groupPosition==1)
				 return pRemenLayout;
		     ViewItemHolder vHolder = null;
		     if (convertView != null) {
		         vHolder = (ViewItemHolder) convertView.getTag();
		     }
		     // Stock rows are inflated once and their five views cached in a ViewItemHolder. A
		     // convertView without a holder tag is replaced by a fresh inflation.
		     if (convertView == null || vHolder == null) {
		         vHolder = new ViewItemHolder();
		         LayoutInflater inflater = LayoutInflater.from(getContext());
		         convertView = inflater.inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem"), null);
		             AbsListView.LayoutParams param = new  AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, record.Dip2Pix(record.m_nLineHeight+5));
		             convertView.setLayoutParams(param);
		             vHolder.tztStockCodeNameImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
		             vHolder.tztStockCodeName = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
		             vHolder.tztStockCode = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
		             vHolder.tztZuixinPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
		             vHolder.tztUpPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodeUpPrice"));
		             convertView.setTag(vHolder);
		     } else {
		         vHolder = (ViewItemHolder) convertView.getTag();
		     }
		     // The colour comes from getColorByRange on the change percentage. It is applied to
		     // the percentage text, and also to the latest price unless Rc.cfg.QuanShangID is
		     // 1300. The type icon is set only when the resource id is positive.
		     int color = getColorByRange(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
		     int redid=((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockTypeResid();
		     if(redid>0 && vHolder.tztStockCodeNameImage != null)
		    	 vHolder.tztStockCodeNameImage.setBackgroundResource(redid);
		     vHolder.tztStockCodeName.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
		     vHolder.tztStockCode.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockCode());
		     vHolder.tztZuixinPrice.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZuixinPrice());
		     vHolder.tztUpPrice.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
		     if(Rc.cfg.QuanShangID!=1300)//券商1300不改变最新价颜色
		    	 vHolder.tztZuixinPrice.setTextColor(color);
		     vHolder.tztUpPrice.setTextColor(color);
		     // Row backgrounds alternate by child position: rows 0, 2 and 4 use TableRowBgColor0,
		     // and rows 1, 3 and 5 use TableRowBgColor1.
		     if(childPosition%2==0)
		    	 convertView.setBackgroundColor(Pub.TableRowBgColor0);
		     else
		    	 convertView.setBackgroundColor(Pub.TableRowBgColor1);
		     return convertView;
		 }
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// A null StockCodeList or an out-of-range group gives null here and zero in
			// getChildrenCount instead of throwing. childPosition itself is not range-checked.
			return StockCodeList == null || StockCodeList.length <= groupPosition ? null
					: StockCodeList[groupPosition].get(childPosition);
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			return StockCodeList == null || StockCodeList.length <= groupPosition ? 0
					: StockCodeList[groupPosition].size();
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		@Override
		public boolean hasStableIds() {
			return true;
		}
	};
	
	/**
	 * The lists are built first, then StockCodeList in the same order as TitleString, and only
	 * then onInit. That order matters because onInit expands every group the adapter counts and
	 * fills the sector panel from mList3.
	 */
	public htscStyleHSStock(Context pParentView, View pView, int nFormerPageID,CRect pBodyRect) 
	{
		super(pParentView, pView,pBodyRect,nFormerPageID);
		setBackgroundColor(Pub.BgColor);//背景色
		TitleString = new String[][] 
			{
				{"大盘指数","DP"},
				{"热门板块",PrivateData_HangYe},
				{"涨幅榜",PrivateData_ZF},
				{"跌幅榜",PrivateData_DF},
				{"换手榜",PrivateData_HSL},
				{"振幅榜",PrivateData_ZhenFu}
			};	
		// The counts passed to initList match what the page shows: three index cells, six sector
		// cells and ten rows per ranking. mList2 is replaced again by onInitDP's default list when
		// onInit runs.
		mList2 = initList(3);
		mListReqed2 = initList(1);
		mList3 = initList(6);
		mListReqed3 = initList(1);
		mList4 = initList(10);
		mList5 = initList(10);
		mList6 = initList(10);
		mList7 = initList(10);
		StockCodeList = new List[]{mListReqed2,mListReqed3,mList4,mList5,mList6,mList7};
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) 
	{
		// Sends six requests back to back: action 60 tagged DP for the indexes, 20196 tagged RM
		// for the sectors, and four 20191 requests. Those four differ only by tag, which
		// setPaiMing turns into different sort settings. Every request is sent with IsBg false,
		// whatever the argument.
		m_bHaveSending = true;
		Req DaPanRe = new Req(60, 0, this);
		DaPanRe.m_PrivateData=PrivateData_DP;
		if(DaPanRe!=null)
		{
			DaPanRe.IsBg=false;
			DaPanRe.sendData();
		}
		Req DpReq = new Req(20196, 0, this);
		DpReq.m_PrivateData=PrivateData_HangYe;
		if(DpReq!=null)
		{
			DpReq.IsBg=false;
			DpReq.sendData();
		}
		Req zhangfuRe = new Req(20191, 0, this);
		zhangfuRe.m_PrivateData=PrivateData_ZF;
		if(zhangfuRe!=null)
		{
			zhangfuRe.IsBg=false;
			zhangfuRe.sendData();
		}
		Req diefuRe = new Req(20191, 0, this);
		diefuRe.m_PrivateData=PrivateData_DF;
		if(diefuRe!=null)
		{
			diefuRe.IsBg=false;
			diefuRe.sendData();
		}
		Req huanshoulvRe = new Req(20191, 0, this);
		huanshoulvRe.m_PrivateData=PrivateData_HSL;
		if(huanshoulvRe!=null)
		{
			huanshoulvRe.IsBg=false;
			huanshoulvRe.sendData();
		}
		Req zhenfulvRe = new Req(20191, 0, this);
		zhenfulvRe.m_PrivateData=PrivateData_ZhenFu;
		if(zhenfulvRe!=null)
		{
			zhenfulvRe.IsBg=false;
			zhenfulvRe.sendData();
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg) 
	{
		// Runs the base class's background refresh, then sends all six requests again through
		// createReq.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	@Override
	public void doDealAfterGetData(int n) 
	{
		// Both panels are refilled first. StockCodeList is then rebuilt because initData stores
		// new list objects in the mList fields, and the old array would still point at the
		// previous lists.
		doDealSetDP();
		doDealSetRemen();
		StockCodeList = new List[]{mListReqed2,mListReqed3,mList4,mList5,mList6,mList7};
		((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
		RefreshLayout();
	}
	
	public void doDealSetRemen()
	{
		// Returns early when mList3 is null, or when onInitRemen has not yet inflated
		// pRemenLayout. Otherwise it reads entries 0 to 5 by index, so mList3 needs at least six
		// entries; the sector request asks for six through MaxCount.
		if(mList3 == null)
			return;
		
		if(pRemenLayout != null)
			{
				int color = getColorByRange(mList3.get(0).getZhangdieFu());
				
				LinearLayout remenhangye0 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0"));
				// Each cell is one third of the body width. For example, a 1080 px body gives 360
				// px cells, and the same width is set on all six cells.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth()/3,LinearLayout.LayoutParams.FILL_PARENT);
				remenhangye0.setLayoutParams(lp);
				TextView remenhangye0_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0_name"));
				TextView remenhangye0_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye0_upranger"));
				
				remenhangye0_name.setText(mList3.get(0).getStockCodeName());
				remenhangye0_upranger.setText(mList3.get(0).getZhangdieFu());
				remenhangye0_upranger.setTextColor(color);
				// The listener reads the mList3 field at tap time, not when it is bound, so a tap
				// after a later refresh uses the newest list. The tapped view is saved in
				// vClickedView before the page changes.
				remenhangye0.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						vClickedView=v;
						onBanKuaiChildClick(mList3, 0);
					}
				});
				LinearLayout remenhangye1 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1"));
				lp = new LinearLayout.LayoutParams(GetBodyWidth()/3,LinearLayout.LayoutParams.FILL_PARENT);
				remenhangye1.setLayoutParams(lp);
				TextView remenhangye1_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1_name"));
				TextView remenhangye1_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye1_upranger"));
				
				color = getColorByRange(mList3.get(1).getZhangdieFu());
				remenhangye1_name.setText(mList3.get(1).getStockCodeName());
				remenhangye1_upranger.setText(mList3.get(1).getZhangdieFu());
				remenhangye1_upranger.setTextColor(color);
				remenhangye1.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						vClickedView=v;
						onBanKuaiChildClick(mList3, 1);
					}
				});
				LinearLayout remenhangye2 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2"));
				lp = new LinearLayout.LayoutParams(GetBodyWidth()/3,LinearLayout.LayoutParams.FILL_PARENT);
				remenhangye2.setLayoutParams(lp);
				TextView remenhangye2_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2_name"));
				TextView remenhangye2_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye2_upranger"));
				color = getColorByRange(mList3.get(2).getZhangdieFu());
				remenhangye2_name.setText(mList3.get(2).getStockCodeName());
				remenhangye2_upranger.setText(mList3.get(2).getZhangdieFu());
				remenhangye2_upranger.setTextColor(color);
				remenhangye2.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v)
					{
						vClickedView=v;
						onBanKuaiChildClick(mList3, 2);
					}
				});
				LinearLayout remenhangye3 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3"));
				lp = new LinearLayout.LayoutParams(GetBodyWidth()/3,LinearLayout.LayoutParams.FILL_PARENT);
				remenhangye3.setLayoutParams(lp);
				TextView remenhangye3_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3_name"));
				TextView remenhangye3_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye3_upranger"));
				color = getColorByRange(mList3.get(3).getZhangdieFu());
				remenhangye3_name.setText(mList3.get(3).getStockCodeName());
				remenhangye3_upranger.setText(mList3.get(3).getZhangdieFu());
				remenhangye3_upranger.setTextColor(color);
				remenhangye3.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						vClickedView=v;
						onBanKuaiChildClick(mList3, 3);
					}
				});
				LinearLayout remenhangye4 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4"));
				lp = new LinearLayout.LayoutParams(GetBodyWidth()/3,LinearLayout.LayoutParams.FILL_PARENT);
				remenhangye4.setLayoutParams(lp);
				TextView remenhangye4_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4_name"));
				TextView remenhangye4_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye4_upranger"));
				color = getColorByRange(mList3.get(4).getZhangdieFu());
				remenhangye4_name.setText(mList3.get(4).getStockCodeName());
				remenhangye4_upranger.setText(mList3.get(4).getZhangdieFu());
				remenhangye4_upranger.setTextColor(color);
				remenhangye4.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						vClickedView=v;
						onBanKuaiChildClick(mList3, 4);
					}
				});
				LinearLayout remenhangye5 = (LinearLayout) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5"));
				lp = new LinearLayout.LayoutParams(GetBodyWidth()/3,LinearLayout.LayoutParams.FILL_PARENT);
				remenhangye5.setLayoutParams(lp);
				TextView remenhangye5_name = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5_name"));
				TextView remenhangye5_upranger = (TextView) pRemenLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_remenhangye5_upranger"));
				color = getColorByRange(mList3.get(5).getZhangdieFu());
				remenhangye5_name.setText(mList3.get(5).getStockCodeName());
				remenhangye5_upranger.setText(mList3.get(5).getZhangdieFu());
				remenhangye5_upranger.setTextColor(color);
				remenhangye5.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						vClickedView=v;
						onBanKuaiChildClick(mList3, 5);
					}
				});
		}
	}
	
	public void doDealSetDP() 
	{
		// Follows the same pattern as doDealSetRemen for the three index cells, reading mList2
		// entries 0 to 2. The colour from each change percentage is applied to the change value,
		// the price and the percentage.
		if(mList2 == null)
			return;
		if(pDaPanLayout != null)
		{
			int color = getColorByRange(mList2.get(0).getZhangdieFu());
			
			LinearLayout dapan0 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0"));
			// w is computed once and shared by all three index cells.
			int w = GetBodyWidth()/3;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.FILL_PARENT);
			dapan0.setLayoutParams(lp);
			TextView dapan0_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_name"));
			TextView dapan0_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_zhangdie"));
			TextView dapan0_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_newprice"));
			TextView dapan0_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_upranger"));
			
			dapan0_name.setText(mList2.get(0).getStockCodeName());
			dapan0_zhangdie.setText(mList2.get(0).getZhangDieZhi());
			dapan0_newprice.setText(mList2.get(0).getZuixinPrice());
			dapan0_upranger.setText(mList2.get(0).getZhangdieFu());
			dapan0_zhangdie.setTextColor(color);
			dapan0_newprice.setTextColor(color);
			dapan0_upranger.setTextColor(color);
			// Index taps go through the base onChildClick with mList2, while sector taps use
			// onBanKuaiChildClick.
			dapan0.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					vClickedView=v;
					onChildClick(mList2, 0);
				}
			});
			LinearLayout dapan1 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1"));
			lp = new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.FILL_PARENT);
			dapan1.setLayoutParams(lp);
			TextView dapan1_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_name"));
			TextView dapan1_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_zhangdie"));
			TextView dapan1_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_newprice"));
			TextView dapan1_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_upranger"));
			
			color=getColorByRange(mList2.get(1).getZhangdieFu());
			dapan1_name.setText(mList2.get(1).getStockCodeName());
			dapan1_zhangdie.setText(mList2.get(1).getZhangDieZhi());
			dapan1_newprice.setText(mList2.get(1).getZuixinPrice());
			dapan1_upranger.setText(mList2.get(1).getZhangdieFu());
			dapan1_zhangdie.setTextColor(color);
			dapan1_newprice.setTextColor(color);
			dapan1_upranger.setTextColor(color);
			dapan1.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					vClickedView=v;
					onChildClick(mList2, 1);
				}
			});
			LinearLayout dapan2 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2"));
			lp = new LinearLayout.LayoutParams(w,LinearLayout.LayoutParams.FILL_PARENT);
			dapan2.setLayoutParams(lp);
			TextView dapan2_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_name"));
			TextView dapan2_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_zhangdie"));
			TextView dapan2_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_newprice"));
			TextView dapan2_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_upranger"));
			color=getColorByRange(mList2.get(2).getZhangdieFu());
			dapan2_name.setText(mList2.get(2).getStockCodeName());
			dapan2_zhangdie.setText(mList2.get(2).getZhangDieZhi());
			dapan2_newprice.setText(mList2.get(2).getZuixinPrice());
			dapan2_upranger.setText(mList2.get(2).getZhangdieFu());
			dapan2_zhangdie.setTextColor(color);
			dapan2_newprice.setTextColor(color);
			dapan2_upranger.setTextColor(color);
			dapan2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					vClickedView=v;
					onChildClick(mList2, 2);
				}
			});
			
	}
}
	
	@Override
	public void DoOnTitleOnclick(View v,String tag) 
	{
		// Returns when the tapped view has no tag, which is the case for the blank group 0 header,
		// or when the tag string is empty. The DP tag matches no branch, so it also does nothing.
		if(v.getTag() == null || Pub.IsStringEmpty(tag)) 
			return;
		
		// Each branch stores the target page's settings in Pub parameters and then calls
		// ChangePage. The rise, fall and turnover branches share action 20191 and differ only in
		// PARAM_SORT (1, 0 and 130000). The amplitude branch uses action 20620, sort 3 and child
		// menu 13.
		if(tag.equals(PrivateData_HangYe)) //行业
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20196");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HangYe);
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_TITLE", "行业");		
			// PARAM_INFO_SELEETED holds, as text, the position that getMenuPosByName finds in this
			// child menu string.
			String strMenu = getChildMenuString("4");
			Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "行业", "413")+"");
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
			ChangePage(1208, true);
		}else if(tag.equals(PrivateData_ZF))//涨幅
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191");
			Pub.SetParam("PARAM_SORT", "1");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
			Pub.SetParam("PARAM_TITLE", "沪深A股");
			
			String strMenu = getChildMenuString("3");
			Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "沪深A股", "302")+"");
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
			ChangePage(1505, true);
		}else if(tag.equals(PrivateData_DF))//跌幅
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191");
			Pub.SetParam("PARAM_SORT", "0");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
			Pub.SetParam("PARAM_TITLE", "沪深A股");
			
			String strMenu = getChildMenuString("3");
			Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "沪深A股", "302")+"");
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
			ChangePage(1505, true);
		}else if(tag.equals(PrivateData_HSL))//换手率
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20191");
			Pub.SetParam("PARAM_SORT", "130000");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
			Pub.SetParam("PARAM_TITLE", "沪深A股");
			
			String strMenu = getChildMenuString("3");
			Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "沪深A股", "302")+"");
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
			ChangePage(1505, true);
		}else if(tag.equals(PrivateData_ZhenFu))//振幅
		{
			Pub.SetParam("PARAM_HQMENUACTION", "20620");
			Pub.SetParam("PARAM_SORT", "3");
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HuShen);
			Pub.SetParam("PARAM_TITLE", "沪深A股");
			
			String strMenu = getChildMenuString("13");
			Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "沪深A股", "1352")+"");
			Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
			ChangePage(1505, true);
		}
		
	}

	@Override
	public void onInit() 
	{
		// The panels are inflated and filled with defaults before the list is created, so groups 0
		// and 1 have views to return on the first layout.
		onInitDP();
		doDealSetDP();
		onInitRemen();
		doDealSetRemen();
	
		expandableListView = new ExpandableListView(getContext());
		LinearLayout.LayoutParams param = new  LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
		
		// The negative top margin of one line height moves the list up by the height of group 0's
		// blank header row.
		param.setMargins(0, -record.Dip2Pix(record.m_nLineHeight), 0, 0);
		expandableListView.setLayoutParams(param);
		expandableListView.setAdapter(adapter);
		expandableListView.setGroupIndicator(null);//去掉列表左边的指示图片
		expandableListView.setVerticalFadingEdgeEnabled(false);
		expandableListView.setHorizontalFadingEdgeEnabled(false);
		expandableListView.setVerticalScrollBarEnabled(true);
		expandableListView.setHorizontalScrollBarEnabled(true);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
		{
			// A tap on a ranked-list row passes that group's list and the row index to the base
			// onChildClick. Returning false leaves the event to the list's default handling.
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) 
			{
				TztLog.e("OnChildClick", "childPosition=" + childPosition);
				vClickedView=v;
				htscStyleHSStock.this.onChildClick(StockCodeList[groupPosition], childPosition);
				return false;
			}
		});
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
		{
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) 
			{
				// Taps to the right of three quarters of the body width open the full page for
				// that group. With a 1080 px body the limit is 810, so a tap at x 900 opens the
				// page and a tap at x 400 toggles the group. Returning true stops the list's own
				// toggle, so only this code changes expansion.
				if(nTitleOnTouchX>GetBodyWidth()*3/4)
				{
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
					return true;
				}
				if(parent.isGroupExpanded(groupPosition))
				{
					parent.collapseGroup(groupPosition);
				}
				else
				{
					parent.expandGroup(groupPosition, false);
				}
				return true;
			}
		});
		expandableListView.setOnTouchListener(new View.OnTouchListener() 
		{
			public boolean onTouch(View view,MotionEvent Event) 
			{
				// Only records the X position and returns false, so the list still receives the
				// touch and can fire its group and child clicks.
				nTitleOnTouchX=(int)Event.getX();
				return false;
			}
		});
		for(int i = 0;i < adapter.getGroupCount(); i++)//默认展开全部分组
			expandableListView.expandGroup(i);

		this.addView(expandableListView);
	}
	
	public void onBanKuaiChildClick(List<StockCode> list,int childPosition) 
	{
		// Opens the sector's stock list on page 1505, with the sector code stored as
		// PARAM_INFOSTRING. The action is nHqMenuAction plus 10 when Rc.IsHtscZjlxBlockZhishu
		// accepts nHqMenuAction, and 20199 otherwise.
		Pub.SetParam("PARAM_TITLE", list.get(childPosition).getStockCodeName());
		if (Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
			Pub.SetParam("PARAM_HQMENUACTION", (nHqMenuAction + 10) + "");
		else
			Pub.SetParam("PARAM_HQMENUACTION", "20199");
		Pub.SetParam("PARAM_INFOSTRING", list.get(childPosition).getStockCode());
		ChangePage(1505, true);
	}
	
	public void onInitDP() 
	{
		// mList2 starts from the default index list, so the index panel shows names before any
		// reply arrives. setDPRecent reads the same default list to build its request.
		mList2 = initDPList("defaulthushenstock");
		pDaPanLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_dapan"), null);
	}
	
	public void onInitRemen()
	{
		pRemenLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_remenhangye"), null);
	}

	/**
	 * Does nothing; the titles on this page come from TitleString through the adapter.
	 */
	@Override
	public void setTitle() 
	{
	}

	@Override
	public void RefreshTradeStockInfo() 
	{
	}

	@Override
	public synchronized byte[] setData(Req req) throws Exception
	{
		// Action 60 is built by setDPRecent; every other action, including 20196 and 20191, goes
		// to setPaiMing. Both write parameters into req and return null.
		switch (req.action) 
		{
			case 60://大盘指数
				return setDPRecent(req);
				default:
				return setPaiMing(req);
		}
	}
	
	private byte[] setDPRecent(Req req) throws Exception 
	{
		String stockList = "";
		// Grid lists each default index as code|type followed by a comma. Two entries, for
		// example, give code1|type1,code2|type2, with a trailing comma. MaxCount is the current
		// size of mList2.
		List<StockCode> list = initDPList("defaulthushenstock"); 
		for (int i = 0; i < list.size(); i++)
			stockList += list.get(i).getStockCode() + "|" + list.get(i).getStockType() + ",";
		// Any exception while adding parameters is logged and swallowed, and setDPRecent still
		// returns null normally.
		try {
				req.addFunction();
				req.SetString("StartPos","0");
				req.SetString("MaxCount",mList2.size() + "");
				req.SetString("Grid",stockList);
				req.SetString("StockIndex","1");
				req.SetString("DeviceType","0");
				req.SetString("AccountIndex","9");
				req.SetString("Direction","0");
				req.SetString("NewMarketNo", "1");
		} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	private byte[] setPaiMing(Req req) throws Exception
	{
		// Defaults to ten rows from position zero. Each tag branch then sets the row count, sort
		// column and direction in the shared d object. A tag that matches no branch keeps whatever
		// d held from the previous call, apart from the reset start positions.
		int ShowSelfCount = 10;
		String sortdirection="";
		d.m_nStartPos=0;
		d.m_nSortStartPos=0;
		
		if(req.m_PrivateData.equals(PrivateData_ZhenFu))//振幅
		{
			ShowSelfCount=10;
			d.m_sInfoString=INFOSTRING_HuShen;
			d.m_nUpDown=1;
			d.m_nSortType=1;
		}else if(req.m_PrivateData.equals(PrivateData_DP))//大盘指数
		{
			ShowSelfCount=10;
			d.m_sInfoString="";
			d.m_nUpDown=1;
			d.m_nSortType=7;
		}else if(req.m_PrivateData.equals(PrivateData_HangYe))//热门行业
		{
			ShowSelfCount=6;
			d.m_sInfoString=INFOSTRING_HangYe;
			d.m_nUpDown=1;
			d.m_nSortType=0;
		}else if(req.m_PrivateData.equals(PrivateData_ZF))//涨幅榜
		{
			// The rise and fall lists use the same sort column 0 and differ only in Direction: 1
			// for rise and 0 for fall.
			ShowSelfCount=10;
			d.m_sInfoString=INFOSTRING_HuShen;
			d.m_nUpDown=1;
			d.m_nSortType=0;
		}else if(req.m_PrivateData.equals(PrivateData_DF))//跌幅榜
		{
			ShowSelfCount=10;
			d.m_sInfoString=INFOSTRING_HuShen;
			d.m_nUpDown=0;
			d.m_nSortType=0;
		}else if(req.m_PrivateData.equals(PrivateData_HSL))//换手率
		{
			ShowSelfCount=10;
			d.m_sInfoString=INFOSTRING_HuShen;
			d.m_nUpDown=1;
			d.m_nSortType=6;
		}
					
		// DeviceType is always sent empty here. Lead is added for every action except 20197, which
		// includes both the 20196 and 20191 requests sent by createReq.
		req.addFunction();
		req.SetString("StartPos",d.m_nSortStartPos+"");
		req.SetString("MaxCount",ShowSelfCount+"");
		req.SetString("AccountIndex",d.m_nSortType+"");
		req.SetString("Direction",d.m_nUpDown+"");
		req.SetString("StockCode",d.m_sInfoString);
		req.SetString("DeviceType",sortdirection);
		if(req.action!=20197)
			req.SetString("Lead","1");
		req.SetString("NewMarketNo", "1");
		TztLog.e("m_nSortStartPos", d.m_nSortStartPos+"");
		TztLog.e("TableSort", "d.m_nSortType="+(int)d.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown="+d.m_nUpDown);
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception 
	{
		// Actions 20191 to 20199 and 20600 to 20699 are parsed by getInfo. Action 60 and every
		// other action go to getSelf. dealAfterGetData runs after either path.
		switch(req.action)
		{
			//self dispose
			case 60:
			getSelf(req);
			break;
			//info page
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
				if(req.action>=20600&&req.action<=20699)//排名类功能号
				{
					getInfo(req);
					break;
				}
				getSelf(req);
			break;
		}
		dealAfterGetData(req);
	}

	@Override
	public void initData(Req req,List<StockCode> pStockCode) {
		if(req.m_PrivateData.equals(PrivateData_ZhenFu))//振幅
			mList7 = pStockCode;
		else if(req.m_PrivateData.equals(PrivateData_DP))//大盘指数
			 mList2 = pStockCode;
		else if(req.m_PrivateData.equals(PrivateData_HangYe))//热门行业
			mList3 = pStockCode;
		else if(req.m_PrivateData.equals(PrivateData_ZF))//涨幅榜
			 mList4 = pStockCode;
		 else if(req.m_PrivateData.equals(PrivateData_DF))//跌幅榜
			mList5 = pStockCode;
		else if(req.m_PrivateData.equals(PrivateData_HSL))//换手率
			mList6 = pStockCode;
	}
}
