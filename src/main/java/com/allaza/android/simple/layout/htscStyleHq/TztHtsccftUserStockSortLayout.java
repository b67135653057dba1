/*
 * Shows a page for sorting the self-selected stocks: a title bar with a back button, then a drag
 * list with one row per entry of Rc.m_vUserStock. The constructor adjusts the body rectangle and,
 * only when that vector is empty, loads the stocks from the local file before calling onInit.
 * onInit removes and rebuilds every child view, so calling it again redraws the page from the
 * current vector instead of adding duplicates.
 */
package com.allaza.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;

import java.util.LinkedList;

public class TztHtsccftUserStockSortLayout extends LayoutBase
{
	
	//-----------------------------------------------------------------------------------//
	//	功  能 ：类构造函数
	//	参  数 ：activity--父级句柄; pView-- View句柄
	//-----------------------------------------------------------------------------------//
	public TztHtsccftUserStockSortLayout(Activity activity,View pView,int nPageType,CRect pBodyRect)
	{
		super(activity,pView,pBodyRect,nPageType,false);
		// The page type is stored before onInit because the adapter there is built with it.
		d.m_nPageType=nPageType;
		m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);//是否有底部工具栏
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);//是否有标题栏
		
		// Loading happens only for an empty vector, so stocks already in memory are not replaced.
		if(Pub.IsVectorEmpty(Rc.m_vUserStock))
			record.InitLocalSelfStock();//从本地文件读取自选股
		
		onInit();
	}

	//-----------------------------------------------------------------------------------//
	//	功  能 ：View 初始化
	//	参  数 ：
	//-----------------------------------------------------------------------------------//
	@Override
	public void onInit()
	{
		// Clears earlier children so that repeated calls do not stack a second title bar and list.
		removeAllViews();
		setBackgroundColor(Color.rgb(240, 240, 240));

		onInitTitleBar();
		
		DragListView m_ListView = new DragListView(this.getContext(), this, true);
		// The height is the body height minus two title heights; with a 1000px body and 80px
		// titles, the list gets 840px.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(this.GetBodyWidth(), this.GetBodyHeight()-Rc.getTitleHeight()*2);
		m_ListView.setLayoutParams(layoutParam);
		m_ListView.setHandler(handler);
		m_ListView.setDivider(new ColorDrawable(Color.rgb(218, 218, 218)));
		m_ListView.setDividerHeight(record.Dip2Pix(1));
		
		LinkedList<ListViewItem> mList=new LinkedList<ListViewItem>();
		mList.clear();
	
		// mList is always empty at this point, so rows are built exactly when the stock vector has
		// entries.
		if (mList.size() <= 0 && !Pub.IsVectorEmpty(Rc.m_vUserStock)) 
		{
			for(int i = 0; i < Rc.m_vUserStock.size(); i++)
			{
				// Each row carries the name, the code, a row height equal to one title height, and
				// the stock type as a string, e.g. type 1 becomes "1".
				ListViewItem item = new ListViewItem();
				String name = Rc.m_vUserStock.get(i).m_StockName;
				
				item.text1 = name;
				item.text2 = Rc.m_vUserStock.get(i).m_StockCode;
				item.nHeight = Rc.getTitleHeight();
				item.nActionType = Rc.m_vUserStock.get(i).m_StockType+"";
			
				mList.add(item);
			}
		}
		
		
		//实例化自定义适配器DragListAdapter，将列表数据mList和m_ListView传入
		DragListAdapter mDragAdapter = new DragListAdapter(this.getContext(), m_ListView, mList, d.m_nPageType);
		// With no stocks, the adapter receives an empty list, and the page shows the title bar
		// above an empty list.
		m_ListView.setAdapter(mDragAdapter);		
		m_ListView.setVerticalFadingEdgeEnabled(false);
		addView(m_ListView);
	}
	
	private void onInitTitleBar()
	{
		// The title bar is a horizontal row: the back image, then the centered title taking the
		// remaining width through weight 1, then the right image.
		LinearLayout vTitleLayout = new LinearLayout(this.getContext());
		vTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		ViewGroupBase vBase = record.getViewGroup(m_pView);
		LinearLayout.LayoutParams vTitleLayoutParams = new LinearLayout.LayoutParams(this.GetBodyWidth(),vBase.m_pTitleBarRect.Height());
		vTitleLayout.setLayoutParams(vTitleLayoutParams);
		vTitleLayout.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_titlebarbg"));
		
		LinearLayout.LayoutParams vTLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		vTLayoutParams.gravity = Gravity.CENTER;
		ImageView vBtnBack = new ImageView(this.getContext());
		vBtnBack.setLayoutParams(vTLayoutParams);
		vBtnBack.setImageResource(Pub.getDrawabelID(this.getContext(), "tzt_navbarbackbg"));
		vBtnBack.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				// A tap on the back image leaves the page through BackPage.
				BackPage();
			}
		});
		
		ImageView vBtnRight = new ImageView(this.getContext());
		LinearLayout.LayoutParams vTtRLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		vTtRLayoutParams.rightMargin = record.Dip2Pix(10);
		vBtnRight.setLayoutParams(vTtRLayoutParams);
		vBtnRight.setScaleType(ScaleType.FIT_END);
		vBtnRight.setImageResource(Pub.getDrawabelID(this.getContext(), "tztmanageruserstock_addstock"));
		// Invisible rather than gone, so the right image still takes its layout space beside the
		// title.
		vBtnRight.setVisibility(View.INVISIBLE);
		
		LinearLayout.LayoutParams vTTlayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		vTTlayoutParams.weight=1.0f;
		vTTlayoutParams.gravity = Gravity.CENTER;
		TextView vTitleText = new TextView(this.getContext());
		vTitleText.setLayoutParams(vTTlayoutParams);
		vTitleText.setGravity(Gravity.CENTER);
		vTitleText.setTextColor(Pub.fontColor);
		vTitleText.setTextSize(record.m_nMainFont+2);
		vTitleText.setText("自选股排序");
		vTitleText.getPaint().setFakeBoldText(true);
		vTitleText.setSingleLine();
		
		vTitleLayout.addView(vBtnBack);
		vTitleLayout.addView(vTitleText);
		vTitleLayout.addView(vBtnRight);
		
		addView(vTitleLayout);
	}
	
}
