/*
 * Builds a screen with a tab strip of menu entries read from configuration, and below it a body
 * that shows the selected entry as either a native page or a web view. onInit stacks a hidden
 * stock-manager button bar, then the tab strip, and then loads the first tab's content. Each tab
 * click (and onSelParentView) restyles the tabs and calls onInitChildView, which replaces
 * m_vBodyView through onInitReportView. The scroll listener on table bodies shows or hides the
 * manager bar and resizes the body to match. Refresh-timer and background-request calls are
 * forwarded to the current body before the base class handles them.
 */
package com.allaza.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TableBase;
import com.allaza.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.allaza.android.simple.tool.web.TztWebView;
import com.allaza.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.allaza.android.simple.ui.TztTableScrollPageListener;

import java.util.Map;

public class htscStyleUserStockVipNewsLayout extends LayoutBase
{
	/**
	 * Tab strip, rebuilt by onInitParentViewWithSys. Its children alternate between a tab TextView
	 * and a 1dp ImageView divider, so tab i sits at child index 2*i.
	 */
	private LinearLayout m_vLayoutParentView;
	/**
	 * The content below the tabs. It is removed and replaced on every tab change and is always the
	 * last child added to this layout.
	 */
	private View m_vBodyView;
	private LinearLayout m_vLayoutUserStockManager;

	private int m_nTabManageStockTextColor = 0xFFDCA309;
	private int m_nTabTextColor = 0xFF8f8f8f;
	private int m_nTabSelTextColor = 0xFFe8e8e8;
	private int m_nTabBgColor = 0xFF303030;
	private int m_nTabSelBgColor = 0xFF3c3c3c;
	/**
	 * Width subtracted from the body width when sizing the tab strip, although weight 1 also lets
	 * the strip stretch.
	 */
	private int m_nTabParentMoreViewWidth = record.Dip2Pix(40);
	/**
	 * True while the body has been enlarged by two line heights to cover the hidden manager bar.
	 * It keeps each grow or shrink to one step per transition.
	 */
	private boolean _bIsChangeBodyViewHeight = false;
	/**
	 * Height of the tab strip row. onInitChildView also subtracts it from the body height to size
	 * the content.
	 */
	private int m_nParentViewHeight = Rc.getTitleHeight() - record.Dip2Pix(10);
	
	public htscStyleUserStockVipNewsLayout(Activity context, View view,
			int type, CRect rect)
	{
		super(context, view, rect, type, false);
		// The page type is stored before onInit because onInit reads d.m_nPageType when it shows
		// the update tip.
		d.m_nPageType = type;
		onInit();
	}

	@Override
	public void onInit()
	{
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		// The manager bar is added first, so it sits above the tab strip, and it starts hidden.
		onInitUserStockManager(this);
		LinearLayout vParentHorView = new LinearLayout(getContext());
		vParentHorView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nParentViewHeight));
		vParentHorView.setBackgroundColor(Color.rgb(48, 48, 48));
		vParentHorView.setOrientation(HORIZONTAL);
		vParentHorView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		vParentHorView.addView(onInitParentChildView(vParentHorView));
		addView(vParentHorView);
		// Styles every tab as unselected except child 0, which is styled as selected and loads its
		// content. Tabs tagged 1518 keep their own text color in both states.
		for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++)
		{
			if (m_vLayoutParentView.getChildAt(i) instanceof TextView)
			{
				TextView view = (TextView) m_vLayoutParentView.getChildAt(i);
				if ((view != null) && (i != 0))
				{
					view.setTextColor(m_nTabTextColor);
					view.getPaint().setFlags(
							Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					view.setBackgroundColor(m_nTabBgColor);
					if (Pub.parseInt(view.getTag().toString()) == 1518)
						view.setTextColor(m_nTabManageStockTextColor);
				} else if ((view != null) && (i == 0))
				{
					view.setTextColor(m_nTabSelTextColor);
					view.setBackgroundColor(m_nTabSelBgColor);
					if (Pub.parseInt(view.getTag().toString()) == 1518)
						view.setTextColor(m_nTabManageStockTextColor);
					onInitChildView(0, view.getTag().toString());
				}
			}
		}
		
    	// After the tabs and the first body are built, an update tip is shown for this page type
    	// in the view group that hosts this layout.
    	TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(getContext(),Rc.m_pActivity);
		tipView.setViewGroupBase(record.getViewGroup(m_pView));
		tipView.showView(d.m_nPageType);
	}
	/**
	 * Highlights the tab at nSelIndex and shows its content.
	 */
	protected void onSelParentView(int nSelIndex)
	{
		for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++)
		{
			if (m_vLayoutParentView.getChildAt(i) instanceof TextView)
			{
				TextView view = (TextView) m_vLayoutParentView.getChildAt(i);
				if ((view != null) && (nSelIndex != i))
				{
					view.setTextColor(m_nTabTextColor);
					view.getPaint().setFlags(
							Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					view.setBackgroundColor(m_nTabBgColor);
				} else if (view != null)
				{
					view.setTextColor(m_nTabSelTextColor);
					view.setBackgroundColor(m_nTabSelBgColor);
					onInitChildView(0, view.getTag().toString());
				}
			}
		}
	}

	protected View onInitParentChildView(View vParentHorView)
	{
		m_vLayoutParentView = new LinearLayout(vParentHorView.getContext());
		LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(
				GetBodyWidth() - m_nTabParentMoreViewWidth,
				LayoutParams.MATCH_PARENT);
		// Weight 1 lets the strip take the space left in the horizontal row.
		Param.weight = 1;
		m_vLayoutParentView.setLayoutParams(Param);
		m_vLayoutParentView.setOrientation(HORIZONTAL);
		m_vLayoutParentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_vLayoutParentView.setBackgroundColor(m_nTabBgColor);
		// The tab definitions are filled in from the configuration key before the strip is
		// returned to onInit.
		onInitParentViewWithSys("tzthqtableparentmenuuserstock");
		return m_vLayoutParentView;
	}

	protected void onInitParentViewWithSys(String strSysKey)
	{
		// The config value is split into rows. Each row gives a tab's label at [0] and an optional
		// tag at [1], and the tag is the menu id later passed to onInitReportView.
		String strData = Rc.getMapValue().get(strSysKey, 8);
		String strTempData[][] = Pub.SplitStr2Array(strData);
		// If the value is missing or yields no rows, the strip keeps its current children and no
		// tabs are created.
		if ((strTempData != null) && (strTempData.length > 0))
		{
			m_vLayoutParentView.removeAllViews();
			for (int i = 0; i < strTempData.length; i++)
			{
				TextView textView = new TextView(m_vLayoutParentView
						.getContext());
				LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				Param.leftMargin = record.Dip2Pix(0);
				Param.rightMargin = record.Dip2Pix(0);
				Param.weight = 1;
				textView.setLayoutParams(Param);
				textView.setGravity(Gravity.CENTER);
				String strName = strTempData[i][0];
				// Rows with an empty label create a TextView that is never added, so no tab or
				// divider appears for them.
				if ((strName != null) && (strName.length() > 0))
				{
					textView.setText(strName);
					textView.setTextColor(m_nTabTextColor);
					textView.setTextSize(record.m_nMainFont);
					// A row without a second column gets an empty tag, which onInitReportView
					// ignores because it needs a non-empty id.
					if (strTempData[i].length >= 2)
						textView.setTag(strTempData[i][1]);
					else
						textView.setTag("");

					ImageView imageView = new ImageView(m_vLayoutParentView
							.getContext());
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							record.Dip2Pix(1), LinearLayout.LayoutParams.MATCH_PARENT));
					imageView.setBackgroundColor(m_nTabSelBgColor);
					m_vLayoutParentView.addView(textView);
					m_vLayoutParentView.addView(imageView);
					if (Pub.parseInt(textView.getTag().toString()) == 1518)
					{
						textView.setTextColor(m_nTabManageStockTextColor);
					}
				}
				textView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (v != null)
						{
							// Compares each child with the clicked view by identity, then restyles
							// every tab so that exactly the clicked one looks selected.
							for (int i = 0; i < m_vLayoutParentView
									.getChildCount(); i++)
							{
								if (m_vLayoutParentView.getChildAt(i) instanceof TextView)
								{
									TextView view = (TextView) m_vLayoutParentView
											.getChildAt(i);
									if ((view != null)
											&& (view != (TextView) v))
									{
										view.setTextColor(m_nTabTextColor);
										view.getPaint()
												.setFlags(
														Paint.DEV_KERN_TEXT_FLAG
																| Paint.ANTI_ALIAS_FLAG);
										view.setBackgroundColor(m_nTabBgColor);
									} else if ((view != null)
											&& (view == (TextView) v))
									{
										view.setTextColor(m_nTabSelTextColor);
										view.setBackgroundColor(m_nTabSelBgColor);
										if (Pub.parseInt(v.getTag()
												.toString()) == 1518)
										{
											view.setTextColor(m_nTabManageStockTextColor);
										}
									}
								}
							}
							// The content is loaded from the clicked tab's tag, not from its
							// position.
							onInitChildView(0, v.getTag().toString());
						}
					}
				});
			}
		}
	}

	protected boolean onInitChildView(int nCurrSelIndex, String strParentMenuID)
	{
		// The content area spans the body width, and its height is the body height minus the tab
		// strip row. For example, an 800px body with a 60px strip gives 740px.
		CRect tableCRect = new CRect(m_pBodyRect.left, 0,
				m_pBodyRect.right, m_pBodyRect.bottom - m_nParentViewHeight);
		onInitReportView(strParentMenuID, tableCRect);
		return false;
	}
	
	protected void onInitReportView(String strMenuID, CRect tableRect)
	{
		// A null or empty menu id leaves the current body in place.
		if ((strMenuID != null) && (strMenuID.length() > 0))
		{
			if (m_vBodyView != null)
			{
				removeView(m_vBodyView);
			}
			// Ids that parse to zero or less pick a web page looked up by the id. Positive ids,
			// such as "1518", are created as native pages of that type.
			int nPageType = Pub.parseInt(strMenuID);
			if(nPageType <= 0)
			{
				// Web content has no timer-driven refresh. The timer is stopped and the manager
				// bar is hidden, since no table listener will ever show it again.
				CancelRefreshTimer();
				if(m_vLayoutUserStockManager!= null)
				{
					m_vLayoutUserStockManager.setVisibility(View.GONE);
				}
				String strUrl = Rc.getMapValue().get(strMenuID, 1);
				TztWebView tztWebView = new TztWebView(getContext());
				tztWebView.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width(),
						tableRect.Height()));
				tztWebView.setTztWebViewClientUrlDealListener(pTztWebViewClientUrlDealListener);
				//强耸用户自选股；
				if(strUrl  != null && strUrl.length() >0)
				{
					// The configured URL acts as a format template, and its format specifier
					// receives the comma-separated user stock list.
					strUrl = String.format(strUrl,getUserStockList());
					tztWebView.loadUrl(strUrl);
				}
				m_vBodyView = tztWebView;
			}else
			{
				m_vBodyView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
						record.getViewGroup(m_pView), nPageType, tableRect,
						true, false);
				// Only table pages report scrolling, and that reporting is what drives the manager
				// bar.
				if (m_vBodyView instanceof TableBase)
				{
					((TableBase) m_vBodyView)
							.setTztTableScrollPageListener(_pTztTableScrollPageListener);
				}
				if (m_vBodyView instanceof CanvasInterface)
				{
					((CanvasInterface) m_vBodyView).createReq(false);
				}		
			}
			// The new body is appended after the manager bar and the tab strip, so it fills the
			// bottom slot.
			if (m_vBodyView != null)
				addView(m_vBodyView);
		}
	}
	
	/**
	 * Reacts to scrolling in table bodies by toggling the manager bar, and offsets the body height
	 * by the bar's height (two line heights).
	 */
	private TztTableScrollPageListener _pTztTableScrollPageListener = new TztTableScrollPageListener()
	{
		@Override
		public void OnPageToLastPage()
		{
		}

		@Override
		public void OnPageToFirstPage()
		{
			if (m_vLayoutUserStockManager != null)
			{
				m_vLayoutUserStockManager.setVisibility(View.VISIBLE);
				// Shrinks the body only if OnPageMoving enlarged it earlier. The body's current
				// measured height is used, so both adjustments cancel out.
				if (_bIsChangeBodyViewHeight)
				{
					_bIsChangeBodyViewHeight = false;
					m_vBodyView
							.setLayoutParams(new LinearLayout.LayoutParams(
									GetBodyWidth(), m_vBodyView.getHeight()
											- record.getLineHeight() * 2));
				}
			}
		}

		@Override
		public void OnPageMoving()
		{
			if (m_vLayoutUserStockManager != null)
			{		
				m_vLayoutUserStockManager.setVisibility(View.GONE);
				// Grows the body by the bar's height once per hide, so that repeated moving events
				// do not keep enlarging it.
				if (!_bIsChangeBodyViewHeight)
				{
					_bIsChangeBodyViewHeight = true;
					m_vBodyView
							.setLayoutParams(new LinearLayout.LayoutParams(
									GetBodyWidth(), m_vBodyView.getHeight()
											+ record.getLineHeight() * 2));
				}
			}
		}
	};
	
	public void onInitUserStockManager(LinearLayout parentView)
	{
		m_vLayoutUserStockManager = new LinearLayout(parentView.getContext());
		m_vLayoutUserStockManager.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), record.getLineHeight() * 2));
		m_vLayoutUserStockManager.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_manageruserstockbg"));
		LinearLayout.LayoutParams nParm = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		nParm.weight = 1;
		nParm.weight = record.Dip2Pix(5);
		nParm.gravity = Gravity.CENTER;
		ImageView imageViewManager = new ImageView(m_vLayoutUserStockManager.getContext());
		imageViewManager.setLayoutParams(nParm);
		imageViewManager.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_manageruserstock_manager"));
		// The three buttons share one click listener, which tells them apart by these string tags.
		imageViewManager.setTag("left");
		imageViewManager.setOnClickListener(pUserStockManagerClk);
		ImageView imageViewSync = new ImageView(m_vLayoutUserStockManager.getContext());
		imageViewSync.setLayoutParams(nParm);
		imageViewSync.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_manageruserstock_sync"));
		imageViewSync.setTag("center");
		imageViewSync.setOnClickListener(pUserStockManagerClk);
		ImageView imageViewAddStock = new ImageView(m_vLayoutUserStockManager.getContext());
		imageViewAddStock.setLayoutParams(nParm);
		imageViewAddStock.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_manageruserstock_addstock"));
		imageViewAddStock.setTag("right");
		imageViewAddStock.setOnClickListener(pUserStockManagerClk);
		m_vLayoutUserStockManager.addView(imageViewManager);
		m_vLayoutUserStockManager.addView(imageViewSync);
		m_vLayoutUserStockManager.addView(imageViewAddStock);
		parentView.addView(m_vLayoutUserStockManager);
		// The bar starts hidden and is shown only when a table body scrolls back to its first
		// page.
		m_vLayoutUserStockManager.setVisibility(View.GONE);
	}
	
	private OnClickListener pUserStockManagerClk = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (v != null)
			{
				// Maps each button tag to a page change: left and center go to page 1518, and
				// right goes to page 1107.
				String strTag = v.getTag().toString();
				if (strTag.equals("left"))
				{
					ChangePage(1518, true);
				} else if (strTag.equals("center"))
				{
					ChangePage(1518, true);
				} else if (strTag.equals("right"))
				{
					ChangePage(1107, true);
				}
			}
		}
	};
	
	private String getUserStockList()
	{
		String strRet = "";
		// If the in-memory list is empty, the locally saved stock list is loaded first.
		if(Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			record.InitLocalSelfStock();
		}
		if (!Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			for (int i = 0; i < Rc.m_vUserStock.size(); i++)
			{
				StockStruct stockStruct = Rc.m_vUserStock.elementAt(i);
				// Skips null entries and placeholder codes "--". For example, stocks 600000 of
				// type 1 and 000001 of type 2 build "600000|1,000001|2,", and the trailing comma
				// is cut afterwards.
				if (stockStruct != null
						&& !stockStruct.m_StockCode.equals("--"))
				{
					strRet = strRet + stockStruct.m_StockCode + "|"
							+ stockStruct.m_StockType + ",";
				}
			}
		}
		// Removes the final separator only when one is present, so an empty list is returned as an
		// empty string.
		if (!Pub.IsStringEmpty(strRet)
				&& strRet.lastIndexOf(",") == strRet.length() - 1)
		{
			strRet = strRet.substring(0, strRet.lastIndexOf(","));
		}
		return strRet;
	}

	/**
	 * Lets pages opened from web content be handled by the hosting view group. The other callbacks
	 * return false and leave handling to the web view.
	 */
	private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener = new  TztWebViewClientUrlDealListener()
	{
		@Override
		public boolean OnReturenBack()
		{
			return false;
		}
		
		@Override
		public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap)
		{
			return false;
		}
		
		@Override
		public boolean OnFinishCurrentView()
		{
			return false;
		}
		
		@Override
		public boolean OnActionStock(String strCode, String strName)
		{
			return false;
		}
		
		@Override
		public boolean OnActionPageType(int nAction, String urlParam,
				Map<String, String> urlParamMap)
		{
			boolean bRet = false;
			// Returns true only when a view group exists to receive the action, and passes this
			// layout as the source.
			if(record.getViewGroup(m_pView) != null)
			{
				record.getViewGroup(m_pView).ActionPageType(htscStyleUserStockVipNewsLayout.this, nAction, urlParam);
				bRet = true;
			}
			return bRet;
		}
		
		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap)
		{
			return false;
		}
	};
	
	@Override
	public void CancelRefreshTimer()
	{
		// The body's timer is stopped before the base class stops its own.
		if (m_vBodyView != null && m_vBodyView instanceof CanvasInterface)
		{
			((CanvasInterface) m_vBodyView).CancelRefreshTimer();
		}
		super.CancelRefreshTimer();
	}
	
	@Override
	public void createBackReq(boolean IsBg)
	{
		// The background request is passed to the body first and then to the base class.
		if (m_vBodyView != null && m_vBodyView instanceof CanvasInterface)
		{
			((CanvasInterface) m_vBodyView).createBackReq(IsBg);
		}
		super.createBackReq(IsBg);
	}
}
