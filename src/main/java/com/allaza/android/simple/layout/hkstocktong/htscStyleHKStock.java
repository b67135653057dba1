/*
 * Builds a Hong Kong market screen: a strip of three index tiles above collapsible ranked lists
 * for main-board and 创业板 gainers and losers, red chips and blue chips. The constructor fills
 * TitleString and StockCodeList in one shared group order and then calls onInit, which builds the
 * index strip and an ExpandableListView driven by adapter. createReq sends one Req per list, each
 * tagged through m_PrivateData. setData fills each request's fields by action and tag, getData
 * parses replies by action, and initData stores a received list in the field matching the tag.
 * doDealAfterGetData then rebuilds StockCodeList from those fields, redraws the adapter and
 * refreshes the layout.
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
public class htscStyleHKStock extends htscStyleHKStockBase {
	
	/**
	 * Height of the index strip pDaPanLayout: 80 dip, converted to pixels once when the object is
	 * built.
	 */
	private final int m_nIndexViewHeight = record.Dip2Pix(80);
	
	/**
	 * These tags are stored in Req.m_PrivateData and in TitleString. setPaiMing, initData and
	 * DoOnTitleOnclick all branch on them, so the same values must be used in all three places.
	 */
	private final String PrivateData_DP = "DP";
	private final String PrivateData_ZF = "ZF";
	private final String PrivateData_DF = "DF";
	private final String PrivateData_ZB_ZF = "ZB_ZF";
	private final String PrivateData_ZB_DF = "ZB_DF";
	private final String PrivateData_HC = "HC";
	private final String PrivateData_LC = "LC";

	/**
	 * Filter strings passed as PARAM_INFOSTRING when a title opens the full list. Each gainer and
	 * loser pair shares one value, and the pair differs only in PARAM_SORT.
	 */
	private final String INFOSTRING_Index = "香港指数";
	private final String INFOSTRING_ZF = "2200";
	private final String INFOSTRING_DF = "2200";
	private final String INFOSTRING_ZB_ZF = "210E";
	private final String INFOSTRING_ZB_DF = "210E";

	private final String INFOSTRING_HC = "红筹股";
	private final String INFOSTRING_LC = "蓝筹股";

	/**
	 * Quotes for the three index tiles. doDealSetDP reads entries 0, 1 and 2, so this list needs
	 * at least three items whenever pDaPanLayout exists.
	 */
	public List<StockCode> mList_DP = null;
	/**
	 * Backing list for group 0. It is never reassigned in this class, so group 0's child count
	 * stays what the constructor set, and each of its children is drawn as pDaPanLayout.
	 */
	public List<StockCode> mList_DP2 = null;

	/**
	 * One list per ranked group, replaced wholesale by initData when a reply arrives.
	 * StockCodeList holds references to these objects, so it must be rebuilt after any
	 * replacement.
	 */
	public List<StockCode> mList_ZF = null;
	public List<StockCode> mList_DF = null;
	public List<StockCode> mList_ZB_ZF = null;
	public List<StockCode> mList_ZB_DF = null;
	public List<StockCode> mList_HC = null;
	public List<StockCode> mList_LC = null;

	/**
	 * The one inflated index strip, returned as the child view of group 0 instead of a recycled
	 * row.
	 */
	LinearLayout pDaPanLayout;
	/**
	 * Last x coordinate seen by the list's touch listener. The group click listener reads it to
	 * choose between opening the full list and toggling the group.
	 */
	int nTitleOnTouchX = 0;

	/**
	 * Groups map one-to-one to StockCodeList entries, and titles to the TitleString rows at the
	 * same index. Group and child ids are just positions.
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
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Group 0 gets a plain background row one line height tall, with no tag. onInit's
			// negative top margin of the same height pushes it above the visible area, so the
			// index strip shows at the top.
			if (groupPosition == 0) {
				LinearLayout ll = new LinearLayout(getContext());
				ll.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));
				ll.setBackgroundColor(Pub.BgColor);
				return ll;
			}

			ViewTitleHolder titleHolder = null;
			// A recycled view is reused only if it carries a holder. The untagged group-0 row
			// fails this test and is replaced by a fresh title inflation.
			if (convertView == null || convertView.getTag() == null)
			{
				titleHolder = new ViewTitleHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_title"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));
				titleHolder.tztCloseImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztCloseImage"));
				titleHolder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
				titleHolder.tztMoreImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztMoreImage"));
				convertView.setTag(titleHolder);
			}
			else
			{
				titleHolder = (ViewTitleHolder) convertView.getTag();
			}
			// The arrow image follows the expanded state. The More image carries the group's tag
			// string from TitleString.
			titleHolder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(), isExpanded?"tzt_gjsc_closestocklist":"tzt_gjsc_openstocklist"));
			titleHolder.tztTitle.setText(TitleString[groupPosition][0]);
			titleHolder.tztMoreImage.setTag(TitleString[groupPosition][1]);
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
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {

			// The index strip is a single shared view, so every child of group 0 returns the same
			// instance.
			if(groupPosition == 0){
				return pDaPanLayout;
			}

			ViewItemHolder itemHolder = null;
			ViewItemHolder holder = null;

			if (convertView != null) {
				holder = (ViewItemHolder) convertView.getTag();
			}

			// Same reuse rule as the title rows: a view without a holder tag is inflated again.
			// Item rows are five dip taller than title rows.
			if (convertView == null || holder == null) {
				itemHolder = new ViewItemHolder();

				convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight+5)));

				itemHolder.tztStockCodeNameImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
				itemHolder.tztStockCodeName = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
				itemHolder.tztStockCode = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
				itemHolder.tztZuixinPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
				itemHolder.tztUpPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodeUpPrice"));
				convertView.setTag(itemHolder);

			} else {
				itemHolder = (ViewItemHolder) convertView.getTag();
			}

			// The colour comes from the change-percent text via getColorByRange. It is applied to
			// the change column, and to the price column too unless Rc.cfg.QuanShangID is 1300.
			int nColor = getColorByRange(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());

			int redid = ((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockTypeResid();
			// The type icon is set only for a positive resource id; otherwise the image view is
			// left as it was.
			if(redid>0 && itemHolder.tztStockCodeNameImage!=null)
			{
				itemHolder.tztStockCodeNameImage.setBackgroundResource(redid);
			}
			itemHolder.tztStockCodeName.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
			itemHolder.tztStockCode.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getStockCode());
			itemHolder.tztZuixinPrice.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZuixinPrice());

			itemHolder.tztUpPrice.setText(((StockCode)StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
			if(Rc.cfg.QuanShangID != 1300)
			{
				itemHolder.tztZuixinPrice.setTextColor(nColor);
			}
			itemHolder.tztUpPrice.setTextColor(nColor);

			// Backgrounds alternate by child position: even rows use TableRowBgColor0 and odd rows
			// TableRowBgColor1, restarting at row 0 in each group.
			if(childPosition%2==0)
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
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	};
	
	
	
	/**
	 * Sends seven requests at once: action 60 for the index quotes, four 20191 requests and two
	 * 20192 requests for the ranked lists. Requests sharing an action are told apart only by
	 * m_PrivateData, which setPaiMing and initData match on. IsBg is forced to false on each
	 * request regardless of the parameter.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		m_bHaveSending = true;
		Req DpReq = new Req(60, 0, this);
		DpReq.m_PrivateData = PrivateData_DP;
		if(DpReq!=null)
		{
			DpReq.IsBg = false;
			DpReq.sendData();
		}

		Req zbZFRe = new Req(20191, 0, this);
		zbZFRe.m_PrivateData = PrivateData_ZB_ZF;
		if(zbZFRe != null)
		{
			zbZFRe.IsBg = false;
			zbZFRe.sendData();
		}

		Req ZBDFnRe = new Req(20191, 0, this);
		ZBDFnRe.m_PrivateData = PrivateData_ZB_DF;
		if(ZBDFnRe != null)
		{
			ZBDFnRe.IsBg = false;
			ZBDFnRe.sendData();
		}

		Req zhangfuRe = new Req(20191, 0, this);
		zhangfuRe.m_PrivateData = PrivateData_ZF;
		if(zhangfuRe != null)
		{
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData();
		}

		Req diefuRe = new Req(20191, 0, this);
		diefuRe.m_PrivateData = PrivateData_DF;
		if(diefuRe != null)
		{
			diefuRe.IsBg = false;
			diefuRe.sendData();
		}

		Req huanshoulvRe = new Req(20192, 0, this);
		huanshoulvRe.m_PrivateData = PrivateData_HC;
		if(huanshoulvRe != null)
		{
			huanshoulvRe.IsBg = false;
			huanshoulvRe.sendData();
		}

		Req LCStockfu = new Req(20192, 0, this);
		LCStockfu.m_PrivateData = PrivateData_LC;
		if(LCStockfu != null)
		{
			LCStockfu.IsBg = false;
			LCStockfu.sendData();
		}
	}

	@Override
	public void createBackReq(boolean IsBg)
	{
		// Runs the base class step first, then resends the full set of seven requests.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * The order matters. The index strip is updated first. StockCodeList is then rebuilt, because
	 * initData swaps in new list objects and the array would otherwise still point at the old
	 * ones. Only after that is the adapter told to redraw.
	 */
	@Override
	public void doDealAfterGetData(int nResult)
	{
		doDealSetDP();

		StockCodeList = new List[]{ mList_DP2, mList_ZB_ZF, mList_ZB_DF, mList_ZF, mList_DF, mList_HC, mList_LC };

		BaseExpandableListAdapter mAdapter = (BaseExpandableListAdapter) adapter;
		mAdapter.notifyDataSetChanged();

		RefreshLayout();
	}
	
	/**
	 * Fills the three index tiles from mList_DP entries 0 to 2, each one third of the body width;
	 * for example, 1080 px gives 360 px per tile. Does nothing until both mList_DP and
	 * pDaPanLayout exist. Each call sets new click listeners that replace the old ones and pass
	 * the tapped index, with mList_DP, to onChildClick.
	 */
	public void doDealSetDP()
	{
		if(mList_DP != null && pDaPanLayout!= null)
		{
			// One colour per tile, taken from that tile's change percent and shared by its change
			// value, price and percent texts.
			int nColor = getColorByRange(mList_DP.get(0).getZhangdieFu());

			int width = GetBodyWidth()/3;
			LinearLayout dapan0 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0"));
			dapan0.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
			TextView dapan0_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_name"));
			TextView dapan0_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_zhangdie"));
			TextView dapan0_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_newprice"));
			TextView dapan0_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan0_upranger"));

			dapan0_name.setText(mList_DP.get(0).getStockCodeName());
			dapan0_zhangdie.setText(mList_DP.get(0).getZhangDieZhi());
			dapan0_newprice.setText(mList_DP.get(0).getZuixinPrice());
			dapan0_upranger.setText(mList_DP.get(0).getZhangdieFu());

			dapan0_zhangdie.setTextColor(nColor);
			dapan0_newprice.setTextColor(nColor);
			dapan0_upranger.setTextColor(nColor);
			dapan0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					vClickedView = v;
					onChildClick(mList_DP, 0);
				}
			});

			LinearLayout dapan1 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1"));
			dapan1.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
			TextView dapan1_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_name"));
			TextView dapan1_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_zhangdie"));
			TextView dapan1_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_newprice"));
			TextView dapan1_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan1_upranger"));
			nColor = getColorByRange(mList_DP.get(1).getZhangdieFu());
			dapan1_name.setText(mList_DP.get(1).getStockCodeName());
			dapan1_zhangdie.setText(mList_DP.get(1).getZhangDieZhi());
			dapan1_newprice.setText(mList_DP.get(1).getZuixinPrice());
			dapan1_upranger.setText(mList_DP.get(1).getZhangdieFu());

			dapan1_zhangdie.setTextColor(nColor);
			dapan1_newprice.setTextColor(nColor);
			dapan1_upranger.setTextColor(nColor);
			dapan1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onChildClick(mList_DP, 1);
				}
			});

			LinearLayout dapan2 = (LinearLayout) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2"));
			dapan2.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
			TextView dapan2_name = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_name"));
			TextView dapan2_zhangdie = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_zhangdie"));
			TextView dapan2_newprice = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_newprice"));
			TextView dapan2_upranger = (TextView) pDaPanLayout.findViewById(Pub.getViewID(getContext(), "tzt_htscstyle_dapan2_upranger"));
			nColor = getColorByRange(mList_DP.get(2).getZhangdieFu());
			dapan2_name.setText(mList_DP.get(2).getStockCodeName());
			dapan2_zhangdie.setText(mList_DP.get(2).getZhangDieZhi());
			dapan2_newprice.setText(mList_DP.get(2).getZuixinPrice());
			dapan2_upranger.setText(mList_DP.get(2).getZhangdieFu());

			dapan2_zhangdie.setTextColor(nColor);
			dapan2_newprice.setTextColor(nColor);
			dapan2_upranger.setTextColor(nColor);
			dapan2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onChildClick(mList_DP, 2);
				}
			});
			
		}
	}

	/**
	 * Opens page 1505 with the full ranked list for a title tag. Before calling ChangePage it sets
	 * shared Pub parameters: the action, the sort direction, the filter string, the title, the
	 * menu from getChildMenuString("6") and the selected menu position. Nothing happens when v has
	 * no tag or the tag is empty, which is the case for the untagged group-0 row.
	 */
	@Override
	public void DoOnTitleOnclick(View v, String tag) {
		if (v.getTag() != null && !Pub.IsStringEmpty(tag)) {
			if (tag.equals(PrivateData_DP)) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1");
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_Index);
				Pub.SetParam("PARAM_TITLE", "香港指数");
				String strMenu = getChildMenuString("6");
				Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "香港指数", "601") + "");
				Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
				ChangePage(1505, true);
			} else if (tag.equals(PrivateData_ZB_DF)) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "0");
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_ZB_DF);
				Pub.SetParam("PARAM_TITLE", "香港主板");
				String strMenu = getChildMenuString("6");
				Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "香港主板", "606") + "");
				Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
				ChangePage(1505, true);
			} else if (tag.equals(PrivateData_ZB_ZF)) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "1");
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_ZB_ZF);
				Pub.SetParam("PARAM_TITLE", "香港主板");
				String strMenu = getChildMenuString("6");
				Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "香港主板", "606") + "");
				Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
				ChangePage(1505, true);
			} else if (tag.equals(PrivateData_ZF)) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "1");
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_ZF);
				Pub.SetParam("PARAM_TITLE", "创业板");
				String strMenu = getChildMenuString("6");
				Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "创业板", "607") + "");
				Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
				ChangePage(1505, true);
			} else if (tag.equals(PrivateData_DF)) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "0");
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_DF);
				Pub.SetParam("PARAM_TITLE", "创业板");
				String strMenu = getChildMenuString("6");
				Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "创业板", "607") + "");
				Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
				ChangePage(1505, true);
			} else if (tag.equals(PrivateData_HC)) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "130000");
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HC);
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HC);
				Pub.SetParam("PARAM_TITLE", "红筹股");
				String strMenu = getChildMenuString("6");
				Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "红筹股", "603") + "");
				Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
				ChangePage(1505, true);
			} else if (tag.equals(PrivateData_LC)) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1");
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_LC);
				Pub.SetParam("PARAM_TITLE", "蓝筹股");
				String strMenu = getChildMenuString("6");
				Pub.SetParam("PARAM_INFO_SELEETED", getMenuPosByName(strMenu, "蓝筹股", "604") + "");
				Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
				ChangePage(1505, true);
			}
		}
	}

	/**
	 * Rebuilds the whole view. It removes old children so repeated calls don't stack lists,
	 * prepares and fills the index strip, then creates the list with the adapter and expands every
	 * group. It reads TitleString and StockCodeList, so it must run after both are set.
	 */
	@Override
	public void onInit() {
		removeAllViews();

		onInitDP();
		doDealSetDP();
		expandableListView =  new ExpandableListView(getContext());

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
		// Negative top margin equal to the group-0 header height. For example, with a 40 dip line
		// height the list starts 40 dip above the view, which hides that blank header.
		lp.setMargins(0, -record.Dip2Pix(record.m_nLineHeight), 0, 0);
		expandableListView.setLayoutParams(lp);
		expandableListView.setAdapter(adapter);
		expandableListView.setGroupIndicator(null);
		expandableListView.setVerticalFadingEdgeEnabled(false);
		expandableListView.setHorizontalFadingEdgeEnabled(false);
		expandableListView.setVerticalScrollBarEnabled(true);
		expandableListView.setHorizontalScrollBarEnabled(true);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				TztLog.e("OnChildClick", "childPosition=" + childPosition);
				vClickedView = v;
				// Passes the tapped group's list and child index to the base onChildClick.
				// Returning false leaves the list's default handling in place.
				htscStyleHKStock.this.onChildClick(StockCodeList[groupPosition], childPosition);
				return false;
			}
		});

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// a touch on the right quarter of a title opens the full list, elsewhere it toggles the group
				if (nTitleOnTouchX > GetBodyWidth() * 3 / 4) {
					// The threshold is three quarters of the body width; with 1080 px, a touch at
					// x above 810 opens the list. The untagged group-0 header is ignored by
					// DoOnTitleOnclick, so its right quarter does nothing.
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
				} else {
					if (parent.isGroupExpanded(groupPosition)) {
						parent.collapseGroup(groupPosition);
					} else {
						// Expands without animation.
						parent.expandGroup(groupPosition, false);
					}
				}
				// Returning true stops the list's built-in toggle, so groups change only through
				// the explicit calls above.
				return true;
			}
		});

		expandableListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent Event) {
				// Records every touch position, including the one that becomes a group click.
				// Returning false lets the list process the event normally.
				nTitleOnTouchX = (int) Event.getX();
				return false;
			}
		});

		// Groups start expanded; the count comes from the length of StockCodeList.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}

		addView(expandableListView);

	}

	/**
	 * The order here is required: TitleString and StockCodeList must exist before onInit, because
	 * onInit attaches the adapter and expands groups from them.
	 */
	public htscStyleHKStock(Context activity, View v, int nPageType, CRect pBodyRect)
	{
		super(activity, v, pBodyRect, nPageType);

		this.setBackgroundColor(Pub.BgColor);

		// Rows follow StockCodeList order exactly. Column 0 is the title shown, and column 1 is
		// the tag used by DoOnTitleOnclick. Group 0 has an empty title.
		TitleString = new String[][]{
				{ "", PrivateData_DP },
				{ "主板涨幅榜", PrivateData_ZB_ZF },
				{ "主板跌幅榜", PrivateData_ZB_DF },
				{ "创业板涨幅榜", PrivateData_ZF },
				{ "创业板跌幅榜", PrivateData_DF },
				{ "红筹股", PrivateData_HC },
				{ "蓝筹股", PrivateData_LC } };
		mList_DP2 = initList(1);

		mList_ZF = initList(10);
		mList_DF = initList(10);
		mList_HC = initList(10);
		mList_LC = initList(10);
		mList_ZB_ZF = initList(10);
		mList_ZB_DF = initList(10);

		// Same order as in doDealAfterGetData; changing one requires changing the other and
		// TitleString.
		StockCodeList = new List[] {
				mList_DP2,
				mList_ZB_ZF, mList_ZB_DF,
				mList_ZF, mList_DF,
				mList_HC, mList_LC };
		onInit();
	}

	/**
	 * Loads the default index list before any reply arrives and inflates the strip at full body
	 * width and m_nIndexViewHeight tall. doDealSetDP depends on both.
	 */
	public void onInitDP()
	{
		mList_DP = initDPList("defaulganggustock");
		pDaPanLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_dapan"), null);
		pDaPanLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nIndexViewHeight));
	}

	/**
	 * 设置大盘请求
	 */
	private byte[] setDPRecent(Req req) throws Exception
	{
		// Builds Grid as code|type pairs, each followed by a comma, from the default index list.
		// For example, entries (A,1) and (B,2) give A|1,B|2, with a trailing comma.
		String stockList = "";
		List<StockCode> temp = initDPList("defaulganggustock");
		for(int i = 0; i < temp.size(); i++)
		{
			stockList = stockList + temp.get(i).getStockCode() + "|" + temp.get(i).getStockType() + ",";
		}

		// Failures while setting fields are logged and swallowed. The method returns null in every
		// case; the request content lives in req.
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			// MaxCount uses the current size of mList_DP. After a reply, that is the received
			// list, not the default list used for Grid.
			req.SetString("MaxCount", mList_DP.size() + "");
			req.SetString("Grid", stockList);
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "0");
			req.SetString("NewMarketNo", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 设置排名请求
	 */
	private byte[] setPaiMing(Req req) throws Exception
	{
		// Returns null; the request content goes into req.
		byte[] bData = null;
		int ShowSelfCount = 10;
		String sortdirection = "";

		// Both start positions are reset to 0, so every ranked request asks for the top entries.
		this.d.m_nStartPos = 0;
		this.d.m_nSortStartPos = 0;
		// Each tag picks the board filter and the direction: m_nUpDown is 1 for gainers, red chips
		// and blue chips, and 0 for losers. A tag matching no branch leaves the previous sort
		// type, direction and filter in d.
		if(req.m_PrivateData.equals(PrivateData_LC))
		{
			d.m_nSortType = 0;
			d.m_nUpDown = 1;
			ShowSelfCount = 10;
			sortdirection = "";
			d.m_sInfoString = "蓝筹股";
		}
		else if(req.m_PrivateData.equals(PrivateData_ZB_ZF))
		{
			d.m_nSortType = 0;
			d.m_nUpDown = 1;
			ShowSelfCount = 10;
			sortdirection = "";
			d.m_sInfoString = "210E";
		}
		else if(req.m_PrivateData.equals(PrivateData_ZB_DF))
		{
			d.m_nSortType = 0;
			d.m_nUpDown = 0;
			ShowSelfCount = 10;
			sortdirection = "";
			d.m_sInfoString = "210E";
		}
		else if(req.m_PrivateData.equals(PrivateData_ZF))
		{
			d.m_nSortType = 0;
			d.m_nUpDown = 1;
			ShowSelfCount = 10;
			sortdirection = "";
			d.m_sInfoString = "2200";
		}
		else if(req.m_PrivateData.equals(PrivateData_DF))
		{
			d.m_nSortType = 0;
			d.m_nUpDown = 0;
			ShowSelfCount = 10;
			sortdirection = "";
			d.m_sInfoString = "2200";
		}
		else if(req.m_PrivateData.equals(PrivateData_HC))
		{
			d.m_nSortType = 0;
			d.m_nUpDown = 1;
			ShowSelfCount = 10;
			sortdirection = "";
			d.m_sInfoString = "红筹股";
		}

		// Copies the prepared values into the request. DeviceType is sent as the empty
		// sortdirection.
		req.addFunction();
		req.SetString("StartPos", d.m_nSortStartPos+"");
		req.SetString("MaxCount", ShowSelfCount+"");
		req.SetString("AccountIndex", d.m_nSortType+"");
		req.SetString("Direction", d.m_nUpDown+"");
		req.SetString("StockCode", d.m_sInfoString);
		req.SetString("DeviceType", sortdirection);
		// Lead is added for every action except 20197. The requests createReq routes here use
		// 20191 and 20192, so they always carry it.
		if(req.action!=20197)
		{
			req.SetString("Lead", "1");
		}
		req.SetString("NewMarketNo", "1");

		TztLog.e("m_nSortStartPos", d.m_nSortStartPos + "");
		TztLog.e("TableSort", "d.m_nSortType=" + (int) d.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + d.m_nUpDown);
		return bData;
	}


	/**
	 * Builds each outgoing request's fields: action 60 gets the index grid, and every other action
	 * gets the ranked-list fields. It is synchronized on the same instance as getData, so building
	 * and parsing never overlap.
	 */
	@Override
	public synchronized byte[] setData(Req req) throws Exception
	{
		byte[] bData = null;
		switch(req.action)
		{
			case 60:
			{
				bData = setDPRecent(req);
				break;
			}

			default:
			{
				bData = setPaiMing(req);
				break;
			}
		}
		return bData;
	}

	/**
	 * Empty override: this view sets no title.
	 */
	@Override
	public void setTitle() {
	}

	/**
	 * Parses replies by action. Action 60, and any unlisted action outside 20600–20699, go to
	 * getSelf; 20191–20199 and 20600–20699 go to getInfo. dealAfterGetData runs after every
	 * branch.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch(req.action)
		{
			case 60:
			{
				getSelf(req);
				break;
			}

			case 20191:
			case 20192:
			case 20193:
			case 20194:
			case 20195:
			case 20196:
			case 20197:
			case 20198:
			case 20199:
			{
				getInfo(req);
				break;
			}

			default:
			{
				// The break sits inside the if, so only actions outside 20600–20699 fall through
				// to getSelf.
				if(req.action>=20600&&req.action<=20699)
				{
					getInfo(req);
					break;
				}
				getSelf(req);
			}
		}
		dealAfterGetData(req);
	}

	/**
	 * Stores a received list in the field matching req.m_PrivateData; an unknown tag stores
	 * nothing. The list object itself is kept, so StockCodeList must be rebuilt before the adapter
	 * can see it.
	 */
	@Override
	public void initData(Req req, List<StockCode> pStockCode)
	{
		if(req.m_PrivateData.equals(PrivateData_LC))
		{
			mList_LC = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZB_ZF))
		{
			mList_ZB_ZF = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZB_DF))
		{
			mList_ZB_DF = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_DP))
		{
			mList_DP = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_ZF))
		{
			mList_ZF = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_DF))
		{
			mList_DF = pStockCode;
		}
		else if(req.m_PrivateData.equals(PrivateData_HC))
		{
			mList_HC = pStockCode;
		}
	}

	/**
	 * Empty override: this view keeps no trade stock info to refresh.
	 */
	@Override
	public void RefreshTradeStockInfo() {
	}
	
}
