/*
 * Shows a stock chart (TechCanvas) above a list of orders for one chosen day, with a toggle button
 * between them. The constructor builds the views, then reads an '&'-separated parameter string for
 * mobilecode_bz, date and stockcode. The first createReq loads the chart. Later calls either send
 * the order request or, once rows are loaded, re-filter the rows for a new day. getData parses the
 * order grid into d.m_pDwRect, attaches per-day order text to the chart and calls
 * dealAfterGetData. doDealAfterGetData turns the rows for m_sShowData into list items. The day is
 * kept in two forms: m_sShowData as yyyyMMdd for matching and m_sTitleData as yyyy-MM-dd for the
 * header.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.TechCanvas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class TztChaoGenFenXiangLayout extends LayoutBase
{
	TechCanvas m_Tech;
	private DragListAdapter mDragAdapter;
	private DragListView m_ListView;
	LinearLayout m_layoutTech, m_layoutTable;
	private LinearLayout m_layouttitle;
	private LinearLayout m_layoutbutton;
	private TextView m_txtData;
	private Button m_btnShowChenDan;
	/**
	 * Sent unchanged in setData, so it stays "" when the parameter is absent.
	 */
	private String MobileCode_BZ = "";
	/**
	 * True until the first createReq, which goes to the chart instead of the order request.
	 */
	private boolean m_bFirst = true;
	private String m_sShowData = "";
	private String m_sTitleData;

	public TztChaoGenFenXiangLayout(Activity activity, View pView, int nPageType, CRect pBodyRect)
	{
		super(activity, pView, pBodyRect, nPageType, false);
		onInit();
		String ParamStr = Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
		if (Pub.IsStringEmpty(ParamStr))
			return;
		String param[] = Pub.StringToArray(ParamStr, '&');
		// Pieces are matched by prefix, and the value is everything after the first '='. Pieces
		// without '=' are ignored, and a later piece with the same prefix overwrites an earlier
		// one.
		for (int i = 0; i < param.length; i++)
		{
			if (param[i].startsWith("mobilecode_bz"))
			{
				int nPos = param[i].indexOf("=");
				if (nPos > -1)
					MobileCode_BZ = param[i].substring(nPos + 1, param[i].length());
			}
			if (param[i].startsWith("date"))
			{
				int nPos = param[i].indexOf("=");
				if (nPos > -1)
				{
					m_sTitleData = param[i].substring(nPos + 1, param[i].length());
					setShowData();
				}
			}
			if (param[i].startsWith("stockcode"))
			{
				int nPos = param[i].indexOf("=");
				if (nPos > -1)
					FormBase.m_StockCode = param[i].substring(nPos + 1, param[i].length());
			}
		}
	}

	private void setShowData()
	{
		// The value is replaced only when it is empty or the conversion gives text, so a date that
		// cannot be parsed never erases an existing value.
		if (Pub.IsStringEmpty(m_sShowData) || !Pub.IsStringEmpty(dataformat(m_sTitleData, false)))
			m_sShowData = dataformat(m_sTitleData, false);
	}

	private void setTitleData()
	{
		if (Pub.IsStringEmpty(m_sTitleData) || !Pub.IsStringEmpty(dataformat(m_sShowData, true)))
			m_sTitleData = dataformat(m_sShowData, true);
	}

	/**
	 * With flag true it turns yyyyMMdd into yyyy-MM-dd, and with flag false the reverse. On a
	 * parse failure d stays null, format throws, and the caught exception makes the result "".
	 */
	private String dataformat(String data, boolean flag)
	{
		String pat1 = "yyyyMMdd";
		String pat2 = "yyyy-MM-dd";

		SimpleDateFormat sdf1 = new SimpleDateFormat(flag ? pat1 : pat2);
		SimpleDateFormat sdf2 = new SimpleDateFormat(flag ? pat2 : pat1);
		Date d = null;
		try
		{
			d = sdf1.parse(data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		String s = "";
		try
		{
			s = sdf2.format(d);
		}
		catch (Exception e)
		{

		}
		return s;
	}

	@Override
	public void onInit()
	{
		int lineheight = Rc.getTitleHeight();
		// The chart area takes two thirds of the body height less half a title bar, and the list
		// area takes the remaining third.
		m_layoutTech =newLinearLayout(GetBodyHeight() * 2 / 3 - lineheight / 2);
		m_layoutTech.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, 0);

		m_layoutTable = newLinearLayout(GetBodyHeight() / 3 - m_nBorderPadding * 2);
		m_layoutTable.setPadding(0, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		m_layoutTable.setOrientation(LinearLayout.VERTICAL);
		m_ListView = new DragListView(Rc.m_pActivity, this, true);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - m_nBorderPadding * 2, GetBodyHeight() / 3 - lineheight / 2));
		m_ListView.setHandler(handler);
		m_ListView.setVerticalFadingEdgeEnabled(false);
		m_layoutTable.addView(m_ListView);

		m_layoutbutton = new LinearLayout(getContext());
		m_layoutbutton.setBackgroundColor(0xff332323);
		m_layoutbutton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineheight));
		m_layoutbutton.setGravity(Gravity.CENTER);
		m_btnShowChenDan = new Button(getContext());
		m_btnShowChenDan.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setShowChenDanText();
		m_btnShowChenDan.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tabselected"));
		m_btnShowChenDan.setTextColor(Pub.fontColor);
		m_btnShowChenDan.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The flag lives on the shared record, so the chart reads it on repaint. The label
				// is refreshed first so it matches the new state.
				record.m_bShowCaoGenCheDanKLine = !record.m_bShowCaoGenCheDanKLine;
				setShowChenDanText();
				m_Tech.repaint();
			}
		});
		m_layoutbutton.addView(m_btnShowChenDan);

		m_layouttitle = new LinearLayout(getContext());
		m_layouttitle.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - m_nBorderPadding * 2, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_layouttitle.setOrientation(LinearLayout.HORIZONTAL);
		m_layouttitle.setGravity(Gravity.CENTER);
		m_layouttitle.setBackgroundColor(Color.GRAY);

		m_txtData = newTxt(getContext(), "");

		m_layouttitle.addView(m_txtData);
		m_layouttitle.addView(newTxt(getContext(), "委托类型"));
		m_layouttitle.addView(newTxt(getContext(), "价格"));

		m_ListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{}

			public void onNothingSelected(AdapterView<?> parent)
			{}

		});

		m_Tech = new TechCanvas(Rc.m_pActivity, this.m_pView, 0x0646, new CRect(0, 0, GetBodyWidth() - m_nBorderPadding * 2, GetBodyHeight() * 2 / 3));
		m_Tech.m_canvas = this;
		m_layoutTech.addView(m_Tech);
		addView(m_layoutTech);
		addView(m_layoutbutton);
		addView(m_layouttitle);
		addView(m_layoutTable);
	}

	/**
	 * Each header cell is one third of the padded width, the same width w that doDealAfterGetData
	 * gives each list column, so headers line up with the columns.
	 */
	private TextView newTxt(Context context, String text)
	{
		TextView tmp = new TextView(context);
		tmp.setWidth((GetBodyWidth() - m_nBorderPadding * 2) / 3);
		tmp.setTextColor(Pub.fontColor);
		tmp.setText(text);
		tmp.setGravity(Gravity.CENTER);
		return tmp;
	}

	private LinearLayout newLinearLayout(int h)
	{
		LinearLayout m_Layout = new LinearLayout(getContext());
		m_Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), h));
		m_Layout.setGravity(Gravity.CENTER);
		return m_Layout;
	}

	private void setShowChenDanText()
	{
		if (m_btnShowChenDan != null)
			m_btnShowChenDan.setText(record.m_bShowCaoGenCheDanKLine ? "隐藏撤单" : "显示撤单");
	}

	public void createReq(boolean IsBg)
	{
		if (m_bFirst)
		{
			m_Tech.createReq(IsBg);
			m_bFirst = false;
		}
		else
		{
			// Until order rows exist, a request is sent. After that, only a change of PARAM_DATE
			// triggers work, and it re-filters the stored rows with an empty Req instead of a
			// network call.
			if (d.m_pDwRect == null)
			{
				Req req = new Req(41104, 1, this);
				if (req != null)
				{
					req.IsBg = IsBg;
					req.sendData();
				}
			}
			else
			{
				String tmp = Pub.GetParam("PARAM_DATE", true);
				if (!tmp.equals(m_sShowData))
				{
					// PARAM_DATE is treated as yyyyMMdd here, and setTitleData derives the header
					// form from it.
					m_sShowData = tmp;
					setTitleData();
					try
					{
						dealAfterGetData(new Req());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	public byte[] setData(Req req) throws Exception
	{
		// Begin and end dates are read from parameters only when still null, so later requests
		// reuse the first values.
		if (d.m_sBeginDate == null)
			d.m_sBeginDate = Pub.GetParam("PARAM_DATE_BEGIN", true);
		if (d.m_sEndData == null)
			d.m_sEndData = Pub.GetParam("PARAM_DATE_END", true);
		try
		{
			req.addFunction();
			req.SetString("MobileCode_BZ", MobileCode_BZ);
			req.SetString("StockCode", FormBase.m_StockCode);
			req.SetString("direction", "1");
			req.SetString("begindate", d.m_sBeginDate);
			req.SetString("enddate", d.m_sEndData);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public synchronized void getData(Req req) throws Exception
	{
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		String tmp = req.Ans.GetString("Grid");
		if (tmp != null)
		{
			d.m_pDwRect = Req.parseDealInfo(tmp, d.m_nMaxCount);
			// For each chart date, it joins the rows whose time column starts with that number as
			// "type|price|" lines. For example, two matching rows give bs[i] two lines, and dates
			// with no rows get "".
			long date[] = m_Tech.getTechDate();
			String[] bs = new String[date.length];
			for (int i = 0; i < date.length; i++)
			{
				String bsstr = "";
				for (int j = 0; j < d.m_pDwRect.length; j++)
				{
					if (d.m_pDwRect[j][0].startsWith(date[i] + ""))
						bsstr += d.m_pDwRect[j][1] + "|" + d.m_pDwRect[j][2] + "|\r\n";
				}
				bs[i] = bsstr;
			}
			m_Tech.setTechDate(bs);
			m_Tech.repaint();
			dealAfterGetData(req);
		}
	}

	public void doDealAfterGetData(int nAction)
	{
		Vector<String[]> tmp = new Vector<String[]>();
		for (int i = 0; i < d.m_pDwRect.length; i++)
		{
			// Rows match by prefix, so m_sShowData must be in yyyyMMdd form to select one day's
			// rows. When nothing matches, the list keeps its previous contents, but the view is
			// still repainted.
			if (d.m_pDwRect[i][0].startsWith(m_sShowData))
			tmp.add(d.m_pDwRect[i]);
		}
		if (tmp.size() > 0)
		{
			mList = new ArrayList<ListViewItem>();
			int w = (GetBodyWidth() - m_nBorderPadding * 2) / 3;
			for (int i = 0; i < tmp.size(); i++)
			{
				ListViewItem item = new ListViewItem();
				String[] DwRect = tmp.elementAt(i);
				// The time column must be at least 10 characters long. A 12-digit stamp ending in
				// 0930 gives "09:30".
				item.text1 = DwRect[0].substring(8, 10) + ":" + DwRect[0].substring(10);
				item.text2 = (DwRect[1].equals("1") ? "委买" : (DwRect[1].equals("3") ? "撤单" : "委卖")) + "(" + (DwRect[3].equals("1") ? "实" : "模") + ")";
				item.text3 = DwRect[2];
				item.color1 = Pub.fontColor;
				// Type code "1" uses UpPriceColor, "3" uses the font colour, and any other code
				// uses DownPriceColor, matching the three labels chosen above.
				item.color2 = DwRect[1].equals("1") ? Pub.UpPriceColor : (DwRect[1].equals("3") ? Pub.fontColor : Pub.DownPriceColor);
				item.color3 = Pub.fontColor;
				item.nWidth1 = w;
				item.nWidth2 = w;
				item.nWidth3 = w;
				item.sFontSize = record.m_nHqFont;

				mList.add(item);
			}

			mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, d.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setSelection(0);
			m_txtData.setText(m_sTitleData);
		}
		repaint();
	}

}
