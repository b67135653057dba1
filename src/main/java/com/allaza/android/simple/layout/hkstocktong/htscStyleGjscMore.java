/*
 * Builds a scrollable page of six titled sections of market shortcuts, each a three-column grid of
 * labels taken from the item tables. The constructor runs onInit, which lays out the sections
 * first and then loads the quotation menu from local storage into m_pMenuRect. Tapping a cell
 * looks its label up across all six tables, stores its title, action code and info string with
 * Pub.SetParam, then switches page. Both normal and back requests end in createReqWithoutLink.
 */
package com.allaza.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.tool.Graphics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 国际市场
 */
@SuppressLint("NewApi")
public class htscStyleGjscMore extends htscStyleHKStockBase {
	/**
	 * Each row is {label, info string, action code}. The label is both the text shown in the grid
	 * and the key the click handler matches against.
	 */
	private String[][] item1 = { { "美股中概股", "中概股", "20192" },
			{ "美股明星股", "明星股", "20192" }, { "国际市场", "国际指数", "20192" } };
	private String[][] item2 = { { "上证A股", "1101", "20191" },
			{ "上证B股", "1102", "20191" }, { "深圳A股", "1201", "20191" },
			{ "深圳B股", "1202", "20191" }, { "中小板", "1206", "20191" },
			{ "创业板", "120B", "20191" }, { "沪深三板", "1105,1205", "20191" },
			{ "风险警示", "110C", "20191" }, { "退市整理", "120C", "20191" } };
	private String[][] item3 = { { "国债逆回购", "1103,1203", "20191" },
			{ "上证债券", "1103", "20191" }, { "深证债券", "1203", "20191" },
			{ "债券退市", "", "" } };
	private String[][] item4 = { { "沪深封闭基金", "1104,1204", "20191" },
			{ "上证封闭基金", "1104", "20191" }, { "深证封闭基金", "1204", "20191" } };
	/**
	 * Rows with empty info and action strings are still shown and matched on tap.
	 */
	private String[][] item5 = { { "香港主板", "210E", "20191" },
			{ "香港创业板", "2200", "20191" }, { "红筹股", "红筹股", "20192" },
			{ "蓝筹股", "蓝筹股", "20192" }, { "国企股", "国企股", "20192" },
			{ "港股通标的", "", "" } };
	private String[][] item6 = { { "股指期货", "4501", "20191" },
			{ "郑州期货", "70201", "20191" }, { "上海期货", "70301", "20191" },
			{ "大连期货", "70401", "20191" } };

	public htscStyleGjscMore(Context activity, View v, int nPageType,
			CRect pBodyRect) {
		// The background is set and the views are built right after the parent constructor, so the
		// page is fully laid out once construction returns.
		super(activity, v, pBodyRect, nPageType);
		setBackgroundColor(Pub.BgColor);
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		// IsBg is ignored; every request goes through createReqWithoutLink.
		createReqWithoutLink();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		// The parent's back-request handling runs before this page issues its own request.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void setTitle() {

	}

	@Override
	public void onInit() {
		// Views are built before the menu is loaded; getCommonHqMenu only fills m_pMenuRect and
		// does not touch these views.
		initGlobalView();

		getCommonHqMenu();
	}

	public void initGlobalView() {
		mScrollLayout = new LinearLayout(getContext());
		mScrollLayout
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
		mScrollLayout.setOrientation(LinearLayout.VERTICAL);
		// When the host view is a MyScrollView, the column is added directly without its own
		// ScrollView, and bHaveScoll is set to true.
		if (!(m_pView instanceof MyScrollView)) {
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			mScrollView.setVerticalScrollBarEnabled(false);
			mScrollView.setHorizontalScrollBarEnabled(false);
			int i = 0;
			// With d.m_bHaveNotScollBar set, the scroll height is the canvas height minus the
			// title bar, the tool bar and one section-title row. Otherwise it is the body height.
			if (d.m_bHaveNotScollBar) {
				i = 	Rc.GetCanvasHeight()
				- Rc.getTitleHeight()
				- Rc.getToolHeight()
				- record
						.Dip2Pix(record.m_nOperationListviewTitle);
			} else {
				i = GetBodyHeight();
			}
			
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, i));
			mScrollView.addView(mScrollLayout);
		} else {
			mScrollView = null;
			bHaveScoll = true;
		}

		// Sections are built and added in this order: 沪深 (item2), 港股 (item5), 全球市场 (item1), 债券
		// (item3), 基金 (item4), 期货 (item6).
		LinearLayout UserStock_titleLinear = getMoreTitleLayout("沪深",
				Pub.getDrawabelID(getContext(), "tzt_gjsc_more_stock"));
		GridView UserStock_grid = newGridview(3, item2);
		LinearLayout hkStock_titleLinear = getMoreTitleLayout("港股",
				Pub.getDrawabelID(getContext(), "tzt_gjsc_more_hkstock"));
		GridView hkStock_grid = newGridview(3, item5);
		LinearLayout Global_titleLinear = getMoreTitleLayout("全球市场",
				Pub.getDrawabelID(getContext(), "tzt_gjsc_more_global"));
		GridView Global_Grid = newGridview(3, item1);
		LinearLayout Bond_titleLinear = getMoreTitleLayout("债券",
				Pub.getDrawabelID(getContext(), "tzt_gjsc_more_zq"));
		GridView Bond_grid = newGridview(3, item3);
		LinearLayout Found_titleLinear = getMoreTitleLayout("基金",
				Pub.getDrawabelID(getContext(), "tzt_gjsc_more_fund"));
		GridView Found_grid = newGridview(3, item4);
		LinearLayout Future_titleLinear = getMoreTitleLayout("期货",
				Pub.getDrawabelID(getContext(), "tzt_gjsc_more_future"));
		GridView Future_grid = newGridview(3, item6);

		mScrollLayout.addView(UserStock_titleLinear);
		mScrollLayout.addView(UserStock_grid);
		mScrollLayout.addView(hkStock_titleLinear);
		mScrollLayout.addView(hkStock_grid);
		mScrollLayout.addView(Global_titleLinear);
		mScrollLayout.addView(Global_Grid);
		mScrollLayout.addView(Bond_titleLinear);
		mScrollLayout.addView(Bond_grid);
		mScrollLayout.addView(Found_titleLinear);
		mScrollLayout.addView(Found_grid);
		mScrollLayout.addView(Future_titleLinear);
		mScrollLayout.addView(Future_grid);
		// The scroll wrapper becomes the root when it exists; otherwise the bare column does.
		addView(mScrollView != null ? mScrollView : mScrollLayout);
	}

	/**
	 * Returns a title row with an icon, a padded label and a one-dip grey rule that fills the
	 * remaining width.
	 */
	private LinearLayout getMoreTitleLayout(String text, int src) {
		LinearLayout remenHangyeTitleLayout = new LinearLayout(getContext());
		remenHangyeTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, record
						.Dip2Pix(record.m_nOperationListviewTitle)));
		remenHangyeTitleLayout.setOrientation(LinearLayout.VERTICAL);
		remenHangyeTitleLayout.setBackgroundColor(Pub.BgColor);
		remenHangyeTitleLayout.setPadding(record.Dip2Pix(5), 0,
				record.Dip2Pix(5), 0);

		LinearLayout lin = new LinearLayout(getContext());
		lin.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		lin.setOrientation(LinearLayout.HORIZONTAL);
		lin
				.setPadding(record.Dip2Pix(8), record.Dip2Pix(5), record
						.Dip2Pix(8), record.Dip2Pix(5));
		lin.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT);
		titleParams.weight = 1;

		ImageView img = new ImageView(getContext());
		img.setBackgroundResource(src);
		LinearLayout.LayoutParams lpImag = new LinearLayout.LayoutParams(
				record.Dip2Pix(record.m_nMainFont), record
						.Dip2Pix(record.m_nMainFont));
		img.setLayoutParams(lpImag);

		TextView titleText = newTextView(" " + text + " ",
				-1, record.m_nMainFont,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0,
				Pub.fontColor);
		titleText.setLayoutParams(titleParams);

		Graphics g = new Graphics();
		// The text width is measured with the same padded string the TextView shows, so the rule's
		// width matches what is drawn.
		int strwidth = g.stringWidth(" " + text + " ", record
				.Dip2Pix(record.m_nMainFont));

		ImageView line = new ImageView(getContext());
		line.setBackgroundColor(Color.LTGRAY);
		// Rule width is the body width minus 2×13dip, the icon size, the text width and twice
		// m_nBorderPadding. For example, 720 − 52 − 32 − 100 − 20 = 516 px at density 2 with a
		// 16dip font and 100 px text.
		line.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()
				- record.Dip2Pix(13) * 2 - record.Dip2Pix(record.m_nMainFont)
				- strwidth - m_nBorderPadding * 2, record.Dip2Pix(1)));

		lin.addView(img);
		lin.addView(titleText);
		lin.addView(line);
		remenHangyeTitleLayout.addView(lin);
		return remenHangyeTitleLayout;
	}

	/**
	 * columnWidth is the number of columns, not a width.
	 */
	public GridView newGridview(final int columnWidth, String[][] item) {
		GridView grid = new GridView(getContext());
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setNumColumns(columnWidth);
		grid.setBackgroundColor(Pub.BgColor);
		grid.setGravity(Gravity.CENTER);
		// The height is fixed from the item count: 50dip per row plus 3dip gaps. With 9 items in 3
		// columns (divisible), it is 3×50 + 4×3 = 162dip. With 4 items, 4/3 = 1, so it is 2×50 +
		// 2×3 = 106dip.
		LinearLayout.LayoutParams gridP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				item.length % columnWidth == 0 ? record.Dip2Pix(50)
						* (item.length / columnWidth)
						+ record.Dip2Pix(3)
						* (item.length / columnWidth + 1) : record.Dip2Pix(50)
						* (item.length / columnWidth + 1) + record.Dip2Pix(3)
						* (item.length / columnWidth + 1));
		gridP.topMargin = record.Dip2Pix(2);
		gridP.bottomMargin = record.Dip2Pix(2);
		grid.setLayoutParams(gridP);
		// A transparent selector hides the default press highlight.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < item.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Only the label goes into the adapter; the codes are looked up again on click.
			map.put("item", item[i][0]);// 固定作法
			listItems.add(map);
		}
		String[] from = { "item" };
		int[] to = { Pub.getViewID(getContext(), "item") };

		SimpleAdapter gridAdapter = new SimpleAdapter(getContext(), listItems,
				Pub.getLayoutID(getContext(),
						"tzt_gridviewroot_textview"), from, to);
		grid.setAdapter(gridAdapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView clickView = (TextView) view
						.findViewById(Pub.getViewID(getContext(),
								"item"));
				// The title is set from the tapped text first and then overwritten when a table
				// row matches.
				Pub.SetParam("PARAM_TITLE", clickView.getText().toString());

				String tag = clickView.getText().toString();

				// Tables are searched in item1 to item6 order. Because break leaves only the inner
				// loop, later tables are still scanned, but every label is distinct, so a tap
				// matches at most one row.
				String[][][] item = { item1, item2, item3, item4, item5, item6 };
				for (int l = 0; l < item.length; l++) {
					for (int m = 0; m < item[l].length; m++) {
						if (tag.equals(item[l][m][0])) {
							Pub.SetParam("PARAM_TITLE", item[l][m][0]);
							Pub.SetParam("PARAM_HQMENUACTION",
									new StringBuilder().append(item[l][m][2])
											.toString());
							Pub.SetParam("PARAM_INFOSTRING",
									new StringBuilder().append(item[l][m][1])
											.toString());

						// Every action code in these tables is 20191, 20192 or empty, so page 1208
						// is chosen only when Rc.IsHtscZjlxBlockZhishu accepts the code; otherwise
						// page 1505 opens.
						int nAction = Pub.parseInt(item[l][m][2]);
						{
							ChangePage((nAction != 20196 && !Rc
										.IsHtscZjlxBlockZhishu(nAction)) ? 1505 : 1208, true);
						}
							break;
						}
					}
				}
			}

		});

		return grid;
	}

	/**
	 * Reads the stored menu string, lets checkMenuStr validate it, and parses it into m_pMenuRect.
	 */
	@Override
	public void getCommonHqMenu() {
		int nCount = 0;
		// 读取本地文件
		String menustr = record.ReadHqMenu();
		Req req 	= new Req();
		menustr 	= req.checkMenuStr(menustr);
		if(menustr == null)
		{
			// A rejected (null) menu is replaced on disk by an empty one and read back, so parsing
			// works on what is actually stored.
			record.WriteHqMenu("");
			menustr = record.ReadHqMenu();
		}
		
		// nCount starts at 0, so this branch always runs; the count is the number of char 13
		// (carriage return) separators.
		if (nCount <= 0) {
			nCount = req.CharCount(menustr, 13);
		}
		// With no separators, m_pMenuRect keeps its previous value.
		if (nCount > 0) {
			try {
				m_pMenuRect = req.parseDealInfo(menustr, nCount);
			} catch (Exception e) {
				// If parsing throws, it is retried once with one more entry, for example when the
				// last entry has no trailing separator; an exception from this retry is not
				// caught.
				m_pMenuRect = req.parseDealInfo(menustr, ++nCount);
			}
		}
	}

}
