/*
 * Builds the vertical body of a "more" popup menu from comma-separated strings, one button per
 * usable entry, with the first field as the label and the optional second field as the tag. The
 * buttons are created once, in the constructor. The popup and the item listener are read only at
 * click time, so SetPopWnd and setOnItemClickListener can be called after construction. A tap on a
 * tagged button dismisses the popup and then reports that button to the listener; a tap on the
 * layout itself only dismisses.
 */
package com.allaza.android.simple.layout.htscStyleHq;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.ViewGroupBase;

import java.util.LinkedList;

public class TztHtsccftTradeToolBarMorePopWnd extends LinearLayout
{
	private LinkedList<String> _AyDataList = new LinkedList<String>();
	PopupWindow menuPop;
	public TztHtsccftTradeToolBarMorePopWnd(Context context,ViewGroupBase m_pView,LinkedList<String> ayDataList,int nViewHeight,int nChildBgColor)
	{
		super(context);
		_AyDataList = ayDataList;
		initMenuView(nViewHeight,nChildBgColor);
	}
	
	public void setOnItemClickListener(TztHtsccftTradeToolBarMorePopWndClick _pTztHtsccftTradeToolBarMorePopWndClick)
	{
		this._pTztHtsccftTradeToolBarMorePopWndClick = _pTztHtsccftTradeToolBarMorePopWndClick;
	}
	
	/**
	 * 更多子项点击回调
	 */
	interface TztHtsccftTradeToolBarMorePopWndClick 
	{
		void onItemClick(View v);
	}
	
	private TztHtsccftTradeToolBarMorePopWndClick _pTztHtsccftTradeToolBarMorePopWndClick;
	
	public void SetPopWnd(PopupWindow popupWindow)
	{
		if(popupWindow!=null)
			menuPop = popupWindow;
		else
			menuPop = null;
	}
	
	public void initMenuView(int nViewHeight,int nChildBgColor) 
	{
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setGravity(Gravity.BOTTOM);
		// Only exact white selects a white background; any other colour gives gray.
		if(nChildBgColor==Color.WHITE)
			setBackgroundColor(Color.WHITE);
		else
			setBackgroundColor(Color.GRAY);
        
		// Taps on any part of the layout not covered by a button close the popup.
		setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if (menuPop != null)
					menuPop.dismiss();
			}
		});

		// All buttons share these params: full width and a fixed height of nViewHeight.
		LinearLayout.LayoutParams vBtnlayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nViewHeight);
		vBtnlayoutParams.weight=1.0f;//权重
		vBtnlayoutParams.gravity = Gravity.CENTER;
		if(_AyDataList!=null&&_AyDataList.size()>0)
		{
			int nSize = _AyDataList.size();
			// Walks the list backwards, so for ["A,1","B,2"] button B is added above button A.
			for(int i=nSize-1;i>=0;i--)
			{
				String strData = _AyDataList.get(i);
				if(strData==null||strData.length()<=0)
					continue;
				String[] strItemData = Pub.split(strData,",");
				// An entry with an empty first field is skipped and produces no button.
				if(strItemData==null||strItemData.length<=0||strItemData[0]==null||strItemData[0].length()<=0)
					continue;
				Button vChildBtn =new Button(this.getContext());
				vChildBtn.setLayoutParams(vBtnlayoutParams);
				vChildBtn.setText(strItemData[0]);
				// A button with no second field gets no tag, so the shared listener ignores its
				// clicks and the popup stays open.
				if(strItemData.length>1&&strItemData[1]!=null&&strItemData[1].length()>0)
					vChildBtn.setTag(strItemData[1]);
				vChildBtn.setTextSize(18);
				if(nChildBgColor==Color.WHITE)
				{
					vChildBtn.setTextColor(Color.WHITE);
					vChildBtn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqbottombtnbg"));
				}
				else
				{
					vChildBtn.setTextColor(Color.BLACK);
					vChildBtn.setBackgroundColor(nChildBgColor);
				}
				vChildBtn.setGravity(Gravity.CENTER);
				vChildBtn.setOnClickListener(_pToolBarChildClickListener);

				ImageView imageView = new ImageView(this.getContext());
				LinearLayout.LayoutParams vImglayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
				imageView.setLayoutParams(vImglayoutParams);
				imageView.setBackgroundColor(Color.LTGRAY);

				addView(vChildBtn);
				// In the non-white scheme, each button is followed by a 1px light gray divider.
				if(nChildBgColor!=Color.WHITE)
					addView(imageView);
			}
		}
	}
	
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initMenuView attaches it.
	 */
	private OnClickListener _pToolBarChildClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			if (v == null||v.getTag()==null)
				return;

			// Dismisses first, so the listener runs with the menu already closed.
			if (menuPop != null)
				menuPop.dismiss();

			if (_pTztHtsccftTradeToolBarMorePopWndClick!=null)
				_pTztHtsccftTradeToolBarMorePopWndClick.onItemClick(v);
		}
	};

}
