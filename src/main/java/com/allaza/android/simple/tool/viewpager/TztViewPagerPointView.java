/*
 * Shows one image per entry of a page-type list, each looked up by a resource name built from the
 * type, and swaps in selected images for the current page. showView must run before setSelection,
 * which walks the children it created by index against the same list.
 */
package com.allaza.android.simple.tool.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;

import java.util.LinkedList;

public class TztViewPagerPointView extends LinearLayout
{
	private LinkedList<Integer> _AyViewTypeList=new LinkedList<Integer>();
	public TztViewPagerPointView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
	public TztViewPagerPointView(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
	}
	public void setViewTypeList(LinkedList<Integer> ayViewTypeList)
	{
		 _AyViewTypeList=ayViewTypeList;
	}
	public LinkedList<Integer> getViewTypeList()
	{
		return _AyViewTypeList;
	}
	
	public void showView()
	{
		if(_AyViewTypeList!=null&&_AyViewTypeList.size()>0)
		{
			for(int i=0;i<_AyViewTypeList.size();i++)
			{
				
				int nPageType=_AyViewTypeList.get(i).intValue();
				// A result above 0 counts as found; otherwise the generic normal point image is
				// used.
				int nDrawableID=Pub.getDrawabelID(getContext(), "tzt_hqviewflow_"+nPageType);
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// no spacing after the last point
				if(i!=_AyViewTypeList.size()-1)
				{
					layoutParams.rightMargin = Rc.GetIns().Dip2Pix(3);
				}
				imageView.setLayoutParams(layoutParams);
				if (nDrawableID > 0)
				{
					imageView.setImageResource(nDrawableID);

				}
				else
				{
					imageView.setImageResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_normal"));
				}
				addView(imageView);
			}
		}
		
		
	}

	/**
	 * For the selected index, a type-specific "_sel" image wins. Without it, a type with its own
	 * image shows that image unselected, and only types with no image of their own fall back to
	 * the generic focused or normal point. E.g. type 5 with tzt_hqviewflow_5 but no
	 * tzt_hqviewflow_5_sel looks the same when selected.
	 */
	public void setSelection(int nPosition)
	{
		int nCount = getChildCount();
		for (int i = 0; i < nCount; i++)
		{
			
			int nPageType=_AyViewTypeList.get(i).intValue();
			int nDrawableID=Pub.getDrawabelID(getContext(), "tzt_hqviewflow_"+nPageType);
			int nDrawableSelID=Pub.getDrawabelID(getContext(), "tzt_hqviewflow_"+nPageType+"_sel");
			ImageView imageView = (ImageView) getChildAt(i);
			if (i == nPosition&&nDrawableSelID>0)
			{
				imageView.setImageResource(nDrawableSelID);

			}
			else if (nDrawableID > 0)
			{
				imageView.setImageResource(nDrawableID);

			}
			else
			{
				if (i == nPosition)
				{
					imageView.setImageResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_focused"));
					
				}
				else
				{
					imageView.setImageResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_normal"));
				}
			}

		}

	}
}
