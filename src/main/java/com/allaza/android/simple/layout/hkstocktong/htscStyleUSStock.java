/*
 * Builds a three-group expandable quote page. The first group shows a fixed strip of three index
 * quotes, and the next two groups show ranked stock lists under the Chinese titles held in
 * INFOSTRING_ZhongGai and INFOSTRING_MingXing. createReq sends three requests, each tagged through
 * m_PrivateData. setData fills the request fields for each action, and getData routes each
 * response to a parser. initData swaps in the parsed list that matches the tag. doDealAfterGetData
 * then refreshes the strip, rebuilds StockCodeList and tells the adapter to redraw. Tapping the
 * right quarter of a ranking header opens the full ranking page; tapping elsewhere on the header
 * toggles the group.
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
public class htscStyleUSStock extends htscStyleHKStockBase {
	/**
	 * Height of the index strip in pixels, converted from 80 dp with record.Dip2Pix.
	 */
	private final int m_nIndexViewHeight = record.Dip2Pix(80);
	/**
	 * Tags stored in Req.m_PrivateData so that setPaiMing and initData can tell the three requests
	 * apart; they also form the second column of TitleString, which the header-click handler
	 * passes to DoOnTitleOnclick.
	 */
	private final String PrivateData_DP = "DP"; // 大盘
	private final String PrivateData_ZhongGai = "ZhongGai"; // 中概股
	private final String PrivateData_MingXing = "MingXing"; // 明星股
	/**
	 * Used as the group header text, sent as the StockCode field of a ranking request, and passed
	 * as PARAM_INFOSTRING and PARAM_TITLE when the full ranking page opens.
	 */
	private final String INFOSTRING_ZhongGai = "中概股";
	private final String INFOSTRING_MingXing = "明星股";
	/**
	 * Quotes for the three index cells. doDealSetDP reads entries 0, 1 and 2, so this list needs
	 * at least three entries. initData replaces it when a response tagged DP arrives.
	 */
	public List<StockCode> mList_DP = null;
	/**
	 * Backs group 0, whose child rows all return the shared index strip view. initData never
	 * replaces it, so its size fixes how many strip rows group 0 asks for.
	 */
	public List<StockCode> mList_DP2=null;
	/**
	 * Lists for the two ranking groups, replaced by reference in initData whenever a matching
	 * response is parsed.
	 */
	public List<StockCode> mList4;
	public List<StockCode> mList5;

	/**
	 * Inflated once in onInitDP and returned as the child view for group 0, so the same view
	 * instance is reused rather than recycled per row.
	 */
	LinearLayout pDaPanLayout;

	// x position of the last touch on the list, used to detect taps on the title's "more" area
	int nTitleOnTouchX = 0;

	/**
	 * TitleString and StockCodeList must be set before onInit, because onInit attaches the adapter
	 * and expands every group, and both steps read these arrays.
	 */
	public htscStyleUSStock(Context activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType);
		setBackgroundColor(Pub.BgColor);
		TitleString = new String[][] { { "", PrivateData_DP },
				{ INFOSTRING_ZhongGai, PrivateData_ZhongGai },
				{ INFOSTRING_MingXing, PrivateData_MingXing } };
		mList_DP2 = initList(1);
		mList4 = initList(6);
		mList5 = initList(10);
		StockCodeList = new List[] { mList_DP2, mList4, mList5 };
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		// 大盘
		Req DaPanRe = new Req(60, 0, this);
		DaPanRe.m_PrivateData = PrivateData_DP;
		if (DaPanRe != null) {
			DaPanRe.IsBg = IsBg;
			DaPanRe.sendData();
		}
		// 中概股
		Req zhangfuRe = new Req(20192, 0, this);
		zhangfuRe.m_PrivateData = PrivateData_ZhongGai;
		if (zhangfuRe != null) {
			zhangfuRe.IsBg = IsBg;
			zhangfuRe.sendData();
		}
		// 明星股
		Req diefuRe = new Req(20192, 0, this);
		diefuRe.m_PrivateData = PrivateData_MingXing;
		if (diefuRe != null) {
			diefuRe.IsBg = IsBg;
			diefuRe.sendData();
		}
		
	}

	@Override
	public void createBackReq(boolean IsBg){
		// Runs the base class's background refresh first, then resends all three page requests
		// with the same background flag.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void doDealAfterGetData(int dataType) {
		// The strip is filled first from mList_DP. StockCodeList is then rebuilt because initData
		// replaced the mList4 and mList5 references, and the old array would otherwise still point
		// at the previous lists.
		doDealSetDP();
		StockCodeList = new List[] { mList_DP2, mList4,mList5 };
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		RefreshLayout();
	}

	/**
	 * Fills the three strip cells from mList_DP entries 0 to 2, giving each cell a third of the
	 * body width (a body width of 1080 gives 360 per cell). Nothing happens when the list or the
	 * strip view is still null.
	 */
	public void doDealSetDP() {
		if (mList_DP != null && pDaPanLayout != null) {

			// One color, chosen from the change-percent string, is applied to the change, price
			// and percent text of the cell.
			int nColor = getColorByRange(mList_DP.get(0).getZhangdieFu());
			int width=GetBodyWidth()/3;
			LinearLayout dapan0 = (LinearLayout) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0"));
			dapan0.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.FILL_PARENT));
			TextView dapan0_name = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_name"));
			TextView dapan0_zhangdie = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_zhangdie"));
			TextView dapan0_newprice = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_newprice"));
			TextView dapan0_upranger = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan0_upranger"));

			dapan0_name.setText(mList_DP.get(0).getStockCodeName());
			dapan0_zhangdie.setText(mList_DP.get(0).getZhangDieZhi());
			dapan0_newprice.setText(mList_DP.get(0).getZuixinPrice());
			dapan0_upranger.setText(mList_DP.get(0).getZhangdieFu());

			dapan0_zhangdie.setTextColor(nColor);
			dapan0_newprice.setTextColor(nColor);
			dapan0_upranger.setTextColor(nColor);

			// Each click records the tapped view in vClickedView before calling onChildClick with
			// the index list and the cell's position. Setting the listener again on a later
			// refresh replaces the earlier one.
			dapan0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onChildClick(mList_DP, 0);
				}
			});

			LinearLayout dapan1 = (LinearLayout) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1"));
			dapan1.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.FILL_PARENT));
			TextView dapan1_name = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_name"));
			TextView dapan1_zhangdie = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_zhangdie"));
			TextView dapan1_newprice = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_newprice"));
			TextView dapan1_upranger = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan1_upranger"));

			nColor = getColorByRange(mList_DP.get(1).getZhangdieFu());

			dapan1_name.setText(mList_DP.get(1).getStockCodeName());
			dapan1_zhangdie.setText(mList_DP.get(1).getZhangDieZhi());
			dapan1_newprice.setText(mList_DP.get(1).getZuixinPrice());
			dapan1_upranger.setText(mList_DP.get(1).getZhangdieFu());

			dapan1_zhangdie.setTextColor(nColor);
			dapan1_newprice.setTextColor(nColor);
			dapan1_upranger.setTextColor(nColor);
			dapan1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onChildClick(mList_DP, 1);
				}
			});
			LinearLayout dapan2 = (LinearLayout) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2"));
			dapan2.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.FILL_PARENT));

			TextView dapan2_name = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_name"));
			TextView dapan2_zhangdie = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_zhangdie"));
			TextView dapan2_newprice = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_newprice"));
			TextView dapan2_upranger = (TextView) pDaPanLayout
					.findViewById(Pub.getViewID(getContext(),"tzt_htscstyle_dapan2_upranger"));

			nColor = getColorByRange(mList_DP.get(2).getZhangdieFu());

			dapan2_name.setText(mList_DP.get(2).getStockCodeName());
			dapan2_zhangdie.setText(mList_DP.get(2).getZhangDieZhi());
			dapan2_newprice.setText(mList_DP.get(2).getZuixinPrice());
			dapan2_upranger.setText(mList_DP.get(2).getZhangdieFu());

			dapan2_zhangdie.setTextColor(nColor);
			dapan2_newprice.setTextColor(nColor);
			dapan2_upranger.setTextColor(nColor);

			dapan2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					vClickedView = v;
					onChildClick(mList_DP, 2);
				}
			});
		}

	}

	/**
	 * Returns at once when the header view has no tag. Group 0's header is an untagged spacer, so
	 * taps on its right side do nothing. Both ranking tags store the same action and sort
	 * parameters, differ only in the info string and title, and then switch to page 1505.
	 */
	@Override
	public void DoOnTitleOnclick(View v, String tag) {
		if (v.getTag() == null || Pub.IsStringEmpty(tag))
			return;
		if (tag.equals(PrivateData_ZhongGai)) {
			Pub.SetParam("PARAM_HQMENUACTION", "20192");
			Pub.SetParam("PARAM_SORT", "1"); 			
			Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_ZhongGai);
			Pub.SetParam("PARAM_TITLE", INFOSTRING_ZhongGai);
			ChangePage(1505, true);
		} else if (tag.equals(PrivateData_MingXing)) {
			Pub.SetParam("PARAM_HQMENUACTION", "20192");
			Pub.SetParam("PARAM_SORT", "1"); 
			Pub.SetParam("PARAM_INFOSTRING",INFOSTRING_MingXing);
			Pub.SetParam("PARAM_TITLE", INFOSTRING_MingXing);
			ChangePage(1505, true);
		}
	};

	@Override
	public void onInit() {
		// Clears any earlier children so that calling onInit again rebuilds the list instead of
		// stacking a second one.
		removeAllViews();
		onInitDP();
		doDealSetDP();
		expandableListView = new ExpandableListView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight());
		// The negative top margin pulls the list up by exactly one line height, which is the
		// height of group 0's empty header. As a result, the index strip sits at the top of the
		// body.
		lp.setMargins(0, -record.Dip2Pix(record.m_nLineHeight), 0, 0);
		expandableListView.setLayoutParams(lp);
		expandableListView.setAdapter(adapter);
		expandableListView.setGroupIndicator(null);
		expandableListView.setVerticalFadingEdgeEnabled(false);
		expandableListView.setHorizontalFadingEdgeEnabled(false);
		expandableListView.setVerticalScrollBarEnabled(true);
		expandableListView.setHorizontalScrollBarEnabled(true);

		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						TztLog.e("OnChildClick", "childPosition="
								+ childPosition);
						vClickedView = v;
						htscStyleUSStock.this.onChildClick(StockCodeList[groupPosition],
								childPosition);
						// Returning false leaves the list's own child-click handling in place
						// after the stock click has been dispatched.
						return false;
					}
				});
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The header counts as a "more" tap only when the last touch x lies in the
				// rightmost quarter. With a body width of 1080, x must be over 810. This relies on
				// the touch listener below having stored x before the click callback runs.
				if (nTitleOnTouchX > GetBodyWidth() * 3 / 4) {
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
				} else {
					if (parent.isGroupExpanded(groupPosition))
						parent.collapseGroup(groupPosition);
					else
						parent.expandGroup(groupPosition, false);
				}
				// Returning true consumes the click, so the list's built-in toggle does not run on
				// top of the manual expand or collapse.
				return true;
			}

		});
		expandableListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent Event) {
				// Returning false records the position without consuming the event, so scrolling
				// and clicks still reach the list.
				nTitleOnTouchX = (int) Event.getX();
				return false;
			}
		});
		// Every group starts expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++)
			expandableListView.expandGroup(i);
		addView(expandableListView);

	}

	public void onInitDP() {
		// Loads the default index list under the key "defaulusstock". setDPRecent rebuilds the
		// same default list to name the stocks it asks for.
		mList_DP = initDPList("defaulusstock");
		pDaPanLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				 Pub.getLayoutID(getContext(),"tzt_htscstyle_dapan"), null);
		pDaPanLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nIndexViewHeight));

	}

	/**
	 * Action 60 gets the index-quote fields, and every other action gets the ranking fields. Both
	 * paths fill the request in place and return null.
	 */
	@Override
	public synchronized byte[] setData(Req req) throws Exception {
		switch (req.action) {
		case 60:
			return setDPRecent(req);
		default:
			return setPaiMing(req);
		}
	}

	private byte[] setDPRecent(Req req) throws Exception {
		String stockList = "";
		List<StockCode> list = initDPList("defaulusstock");
		// Builds "code|type," for each default index, keeping the trailing comma. With two entries
		// X (type 1) and Y (type 2), the result is "X|1,Y|2,".
		for (int i = 0; i < list.size(); i++) {
			stockList += list.get(i).getStockCode() + "|"
					+ list.get(i).getStockType() + ",";
		}
		// Any exception while setting fields is logged and swallowed, and the method still returns
		// null.
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			// MaxCount comes from the current mList_DP, which may be a server-supplied list rather
			// than the default list used for Grid.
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

	private byte[] setPaiMing(Req req) throws Exception {
		// Both tags set the same count and sort values and differ only in the info string. For any
		// other tag, d keeps its earlier info string and sort fields, and only the two start
		// positions are reset.
		int ShowSelfCount = 10;
		String sortdirection = "";
		d.m_nStartPos = 0;
		d.m_nSortStartPos = 0;
		// m_PrivateData must be non-null here, which holds for every request built in createReq.
		if (req.m_PrivateData
				.equals(PrivateData_ZhongGai)) {
			ShowSelfCount = 10;
			d.m_sInfoString = INFOSTRING_ZhongGai;
			d.m_nUpDown = 1;
			d.m_nSortType = 0;
		} else if (req.m_PrivateData
				.equals(PrivateData_MingXing)) {
			ShowSelfCount = 10;
			d.m_sInfoString = INFOSTRING_MingXing;
			d.m_nUpDown = 1;
			d.m_nSortType = 0;
		}
		req.addFunction();
		req.SetString("StartPos",
				String.valueOf(d.m_nSortStartPos));
		req.SetString("MaxCount", String.valueOf(ShowSelfCount));
		req.SetString("AccountIndex", String.valueOf(d.m_nSortType));
		req.SetString("Direction", String.valueOf(d.m_nUpDown));
		req.SetString("StockCode", d.m_sInfoString);
		req.SetString("DeviceType", sortdirection);
		// Requests from createReq use action 20192, so they always include Lead.
		if (req.action != 20197) {
			req.SetString("Lead", "1");
		}
		req.SetString("NewMarketNo", "1"); // 市场代码
		TztLog.e("m_nSortStartPos",
				String.valueOf(d.m_nSortStartPos));
		TztLog.e("TableSort", "d.m_nSortType=" + (int) d.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + d.m_nUpDown);
		return null;
	}

	@Override
	public void setTitle() {

	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Actions 20191 to 20199 and 20600 to 20699 are parsed by getInfo. Action 60 and every
		// other action are parsed by getSelf. dealAfterGetData runs after either parser.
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
			if (req.action >= 20600 && req.action <= 20699)
				getInfo(req);
			else
				getSelf(req);
			break;
		}
		dealAfterGetData(req);
	}

	/**
	 * Chooses the field to replace by the request's tag and ignores unknown tags. The new list
	 * reaches the screen only after doDealAfterGetData rebuilds StockCodeList.
	 */
	@Override
	public void initData(Req req, List<StockCode> pStockCode) {
		if (req.m_PrivateData.equals(PrivateData_DP))
			mList_DP = pStockCode;
		else if (req.m_PrivateData.equals(PrivateData_ZhongGai))
			mList4 = pStockCode;
		else if (req.m_PrivateData.equals(PrivateData_MingXing))
			mList5 = pStockCode;
	}

	/**
	 * Group 0 uses an empty spacer header and the shared strip as its child. The other groups use
	 * a title row with an open/close icon and one stock row per list entry.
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
			// A plain colored spacer of one line height with no tag. This is why the negative top
			// margin in onInit hides it and why DoOnTitleOnclick ignores it.
			if (groupPosition == 0) {// 大盘
				LinearLayout pLayout = new LinearLayout(getContext());
				pLayout.setLayoutParams(new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, record
								.Dip2Pix(record.m_nLineHeight)));
				pLayout.setBackgroundColor(Pub.BgColor);
				return pLayout;
			} else {
				ViewTitleHolder viewHolder = null;
				// A recycled view is reused only when it carries a title holder. An untagged view,
				// such as group 0's spacer, causes a fresh inflation.
				if (convertView == null || convertView.getTag() == null) {
					viewHolder = new ViewTitleHolder();
					convertView = LayoutInflater.from(getContext())
							.inflate(
									Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem_title"),	null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, record
									.Dip2Pix(record.m_nLineHeight)));
					viewHolder.tztCloseImage = (ImageView) convertView
							.findViewById(Pub.getViewID(getContext(),"tztCloseImage"));
					viewHolder.tztTitle = (TextView) convertView
							.findViewById(Pub.getViewID(getContext(),"tztTitle"));
					viewHolder.tztMoreImage = (ImageView) convertView
							.findViewById(Pub.getViewID(getContext(),"tztMoreImage"));
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewTitleHolder) convertView.getTag();
				}
				// Shows the "open" image while the group is collapsed and the "close" image while
				// it is expanded.
				viewHolder.tztCloseImage.setImageResource(Pub
						.getDrawabelID(getContext(), !isExpanded ? "tzt_gjsc_openstocklist"
								: "tzt_gjsc_closestocklist"));
				viewHolder.tztTitle.setText(TitleString[groupPosition][0]);
				return convertView;
			}
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Child counts follow the list sizes. For group 0 this is mList_DP2's size, and each
			// of those rows returns the same strip view.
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
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Returns the single shared strip view. Its contents come from doDealSetDP, not from
			// the row data.
			if (groupPosition == 0) // 大盘行情
				return pDaPanLayout;
			ViewItemHolder viewHolder = null;
			if (convertView != null)
				viewHolder = (ViewItemHolder) convertView.getTag();
			// A new row is inflated when there is no recycled view or the recycled view carries no
			// item holder.
			if (convertView == null || viewHolder == null) {
				viewHolder = new ViewItemHolder();
				convertView = LayoutInflater.from(getContext())
						.inflate(
								Pub.getLayoutID(getContext(),"tzt_htscstyle_listitem"),
								null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, record
								.Dip2Pix(record.m_nLineHeight + 5)));
				viewHolder.tztStockCodeNameImage = (ImageView) convertView
						.findViewById(Pub.getViewID(getContext(),"tztStockCodeNameImage"));
				viewHolder.tztStockCodeName = (TextView) convertView
						.findViewById(Pub.getViewID(getContext(),"tztStockCodeName"));
				viewHolder.tztStockCode = (TextView) convertView
						.findViewById(Pub.getViewID(getContext(),"tztSotckCode"));
				viewHolder.tztZuixinPrice = (TextView) convertView
						.findViewById(Pub.getViewID(getContext(),"tztCodePrice"));
				viewHolder.tztUpPrice = (TextView) convertView
						.findViewById(Pub.getViewID(getContext(),"tztCodeUpPrice"));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewItemHolder) convertView.getTag();
			}
			// Price and percent share a color chosen from the change-percent string.
			int nColor = getColorByRange(((StockCode)StockCodeList[groupPosition].get(
					childPosition)).getZhangdieFu());
			int redid = ((StockCode)StockCodeList[groupPosition].get(childPosition))
					.getStockTypeResid();
			// The market-type icon is set only when the stock reports a positive resource id and
			// the layout contains the image view.
			if (redid > 0 && viewHolder.tztStockCodeNameImage != null) {
				viewHolder.tztStockCodeNameImage.setBackgroundResource(redid);
			}
			// 股票名称
			viewHolder.tztStockCodeName.setText(((StockCode)StockCodeList[groupPosition]
					.get(childPosition)).getStockCodeName());
			viewHolder.tztStockCode.setText(((StockCode)StockCodeList[groupPosition].get(
					childPosition)).getStockCode());
			viewHolder.tztZuixinPrice.setText(((StockCode)StockCodeList[groupPosition].get(
					childPosition)).getZuixinPrice());// 最新股价
			viewHolder.tztUpPrice.setText(((StockCode)StockCodeList[groupPosition].get(
					childPosition)).getZhangdieFu()); // 涨跌幅度
			// When the configured QuanShangID is 1300, the price keeps its layout color and only
			// the percent is colored.
			if ( Rc.cfg.QuanShangID != 1300)
				viewHolder.tztZuixinPrice.setTextColor(nColor);
			viewHolder.tztUpPrice.setTextColor(nColor);
			// Rows alternate backgrounds: positions 0, 2 and 4 get TableRowBgColor0, and 1, 3 and
			// 5 get TableRowBgColor1.
			if (childPosition % 2 == 0) {
				convertView.setBackgroundColor(Pub.TableRowBgColor0);
			} else {
				convertView.setBackgroundColor(Pub.TableRowBgColor1);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are only positions (the group index or child index), yet they are declared
			// stable across data changes.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	};



	/**
	 * Does nothing on this page.
	 */
	@Override
	public void RefreshTradeStockInfo() {

	}
}
