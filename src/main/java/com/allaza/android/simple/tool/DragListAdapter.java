/*
 * Turns a list of ListViewItem rows into Android list rows, picking one of many row builders by
 * the page type fixed at construction. getView switches on that page type, and in a few cases on
 * config flags, to reach a builder. Most builders inflate a named layout once, keep its child
 * views in a holder stored as the view's tag, and on reuse rebind that holder from the item at the
 * given position. Clicks go back to the owning DragListView or its lauoutbase. insert and remove
 * keep Rc.m_vUserStock in step with the shown list and save it through WriteStock after each
 * change, while pDrawable caches images loaded asynchronously for each position.
 */
package com.allaza.android.simple.tool;

import PrineVo.AjaxEngine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.layout.AsyncImageLoader;
import com.allaza.android.simple.layout.AsyncImageLoader.ImageCallback;
import com.allaza.android.simple.layout.SearchStock;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds one data list and one page type. Every row builder checks position < mList.size() before
 * binding, so a view asked for at a position past the end comes back inflated or recycled but not
 * rebound.
 */
public class DragListAdapter extends BaseAdapter
{
	/**
	 * Rows shown by the adapter. When null, getCount reports 0. setList replaces the whole list,
	 * and insert and remove edit it in place.
	 */
	private List<ListViewItem> mList  = null;
	/**
	 * Owning list view. It is used to reach lauoutbase for click dispatch, to call deleteItem,
	 * zhidingItem and dealInfoCenterItem, and to get the adapter for a refresh after a child row
	 * toggles.
	 */
	private DragListView listview;
	private LayoutInflater mLockInflater;
	/**
	 * Result of Rc.GetIns(), kept for the Dip2Pix conversions, m_nLineHeight and m_nMainFont read
	 * by the builders.
	 */
	private Rc record = Rc.GetIns();
	/**
	 * Set only in the constructor, since setList leaves it alone. getView switches on it, and
	 * getGj_HqZhangFuPaiHangView and getPhoneSearchStockListView test it again to choose what a
	 * column shows.
	 */
	private int m_nPageType;
	/**
	 * Replaced by a new loader each time an uncached image is requested, so only the most recent
	 * instance is kept here.
	 */
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Image cache for getGreenSoftwareView and getInfoCenterMenuListView, where slot i holds the
	 * drawable delivered for row i. Its length is the list size at construction or at the last
	 * setList, so a bound position has to stay below that length.
	 */
	private Drawable[] pDrawable;
	
	/**
	 * View references for menu-style rows. getCommonHqMenu fills col1, col2 and, when the layout
	 * has an arrow view, col5. getGreenSoftwareView fills col1 to col3, and neither builder fills
	 * col4.
	 */
	public class ViewHqMenuHolder
    {
        public ImageView col1;
        public TextView col2;
        public TextView col3;
        public LinearLayout col4;
        public ImageView col5;
    }
	
	/**
	 * View references for getInfoCenterMenuListView rows: an icon, a name, an intro and a select
	 * button that may be clickable.
	 */
	public class InfoCenterMenuHolder
    {
        public ImageView col1;
        public TextView col2;
        public TextView col3;
        public ImageView col4;
    }
	
	/**
	 * list must be non-null, because its size sets the length of the image cache. lsv is kept for
	 * click dispatch and for refreshing through its adapter.
	 */
	public DragListAdapter(Context context, DragListView lsv, List<ListViewItem> list, int nPageType)
	{
		listview = lsv;
		mLockInflater = LayoutInflater.from(context);	
		mList = list;
		m_nPageType = nPageType;
		pDrawable = new Drawable[mList.size()];
	}
	/**
	 * Swaps in a new list and a fresh, empty image cache of matching length, which drops any
	 * images loaded for the old rows. It does not call notifyDataSetChanged itself, and
	 * m_nPageType stays as it was.
	 */
	public void setList(List<ListViewItem> list)
	{
		mList = list;
		pDrawable = new Drawable[mList.size()];		
	}
	@Override
	public int getCount()
	{
		int ncount = 0;
		if(mList!=null)
			ncount = mList.size();
		return ncount;
	}
	/**
	 * With no list this returns the Integer 0 rather than null. Otherwise it returns the item at
	 * position, which must be in range.
	 */
	public Object getItem(int position)
	{
		return mList!=null?mList.get(position):0;
	}
	/**
	 * The position is used as the id, so an item's id changes when insert or remove shifts the
	 * rows before it.
	 */
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Removes an item from both the shown list and the saved user stock vector, then saves the
	 * vector. The StockStruct is built from text1, text2 and nActionType, and it is taken out of
	 * Rc.m_vUserStock only when ExistLocalSelfStock reports it. mList.remove(Object) drops the
	 * first element equal to item.
	 */
	public synchronized void remove(ListViewItem item, int index)
	{
		if(mList!=null)
		{
			StockStruct st = new StockStruct(item.text1, item.text2, item.nActionType);
			boolean bExist = record.ExistLocalSelfStock(st);
			if(bExist)
			{
				st.remove(Rc.m_vUserStock);
			}
			mList.remove(item);
			// The list redraws before saving. WriteStock gets the same arguments, 25 and false,
			// that insert passes.
			notifyDataSetChanged();
			Rc.GetIns().WriteStock(Rc.m_vUserStock, 25, false);
		}		
	}
	
	/**
	 * Puts item at index in the shown list and a matching StockStruct at the same index in
	 * Rc.m_vUserStock, so both keep one order, then redraws and saves. Any exception thrown inside
	 * the block is caught and ignored, so callers get no failure signal.
	 */
	public synchronized void insert(ListViewItem item, int index)
	{
		if(mList!=null)
		{
			try
			{
				// The saved name is text1 cut at its first CRLF when that CRLF is not at the very
				// start. "Alpha\r\nBeta" becomes "Alpha", while "\r\nAlpha" is kept whole because
				// indexOf returns 0, which fails the > 0 test.
				String strName = item.text1;
				if(item.text1.indexOf("\r\n")>0)
				{
					strName = item.text1.substring(0, item.text1.indexOf("\r\n"));
				}
				StockStruct st = new StockStruct(strName, item.text2, item.nActionType);								
				
				// An index at or past the vector's end appends instead, because insertElementAt
				// throws for an index greater than the size. With three saved stocks, an index of
				// 5 adds the new stock as the fourth.
				if(index>=Rc.m_vUserStock.size())
				{
					Rc.m_vUserStock.add(st);
				}else
				{
					Rc.m_vUserStock.insertElementAt(st, index);
				}			
				// mList.add uses the same index with no clamp. An index beyond mList.size() throws
				// here and ends up in the catch below.
				mList.add(index, item);
				notifyDataSetChanged();
				Rc.GetIns().WriteStock(Rc.m_vUserStock, 25, false);
			}catch(Exception e)
			{
				
			}
		}
	}
	
	/**
	 * Returns the title as a SpannableString with its leading marker handled. When "■" appears
	 * anywhere in the text, it is always the first character that is affected. For QuanShangID
	 * 1602 that character is dropped, so "■News" becomes "News". Otherwise it is covered by an
	 * ImageSpan of tzt_infolist_point when Pub.getDrawabelID returns a positive ID. Text without
	 * the marker, or with no such drawable, comes back unchanged.
	 */
	public SpannableString TiHuanTuPian(String titleContext){  
		   SpannableString spanStr;
		   if(Rc.cfg.QuanShangID == 1602){
			   if(titleContext.indexOf("■") >= 0)
			   {
				   spanStr=new SpannableString(titleContext.substring(1, titleContext.length()));  
			   }else {
				   spanStr=new SpannableString(titleContext);  
			   }
		   }else {
			   if(titleContext.indexOf("■")>=0)      
			   {  
				int nDrawID = Pub.getDrawabelID(Rc.m_pActivity, "tzt_infolist_point");
				 if(nDrawID <= 0)
				 {
					 spanStr=new SpannableString(titleContext); 
				 }else
				 {
					 //向SpannabelString中插入图片       
					ImageSpan span = new ImageSpan(Rc.m_pActivity, nDrawID);  
					spanStr=new SpannableString(titleContext);    
					// The span covers [0,1), the first character. SPAN_INCLUSIVE_EXCLUSIVE means
					// text inserted at index 0 would join the span.
					spanStr.setSpan(span,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);      	   
				 }
			}else {
				spanStr=new SpannableString(titleContext); 
			} 
		
		   }
		return spanStr;   
	}
	/**
	 * Maps each page type to one builder. Most groups go straight to a builder. A few also check
	 * config: 1002 and 1251 use Rc.cfg.IsPhone, 1012 and 1218 use lauoutbase.d.m_nShowType, the
	 * 1022 group uses Rc.cfg.m_bInfoType, 1200 tests QuanShangID 2800, and 1518 tests QuanShangID
	 * 1300. Types not listed fall to getCommonHqMenu.
	 */
	public View getView(int position, View convertView,
			ViewGroup parent)
	{
		switch(m_nPageType)
		{
			case 1000:
			case 1006:
			case 1061:
			case 1062:
			case 1115:
			case 1287:
			case 1288:
			case 1289:
			case 1290:
			case 1291:
			case 1292:
			case 1293:
			case 1900:
			case 1905:
			case 1906:
			case 1907:
			case 2101:
			case 2102:
			case 2129:
			case 2134:
			case 2500:
			case 2536:
			case 2600:
			case 2601:
			case 2620:
			case 2650:
			case 2672:
			case 3011:
			case 3515:
			case 4000:
			case 4019:
			case 4045:
			case 4046:
			case 4047:
			case 4048:
			case 4072:
			case 4073:
			case 4089:
			case 4101:
			case 4120:
			case 4140:
			case 4151:
			case 4251:
			case 4263:
			case 4354:
			case 4379:
			case 4451:
			case 4611:
			case 4631:
			case 4651:
			case 4671:
			case 4692:
			case 4700:
			case 4791:
			case 4811:
			case 4812:
			case 20001:
				convertView = getGridListInfoListView(position, convertView, parent);
				break;
			case 1002:
			case 1251:
				convertView = Rc.cfg.IsPhone?getPhoneQuoteView(position, convertView, parent):getPadQuoteView(position, convertView, parent);
				break;
			case 1012:
			case 1218:
				// A recycled convertView carries the holder of the builder that made it. Each
				// builder casts that tag to its own holder type, so a view made by one branch can
				// only be reused by the same branch.
				if(listview.lauoutbase.d.m_nShowType == 0)
				{
					convertView = getInfoCenterInfoListView(position, convertView, parent);
				}else {
					convertView = getInformationView(position, convertView, parent);
				}
				break;
			case 1013:
			case 1021:
			case 1210:
			case 1214:
			case 1215:
			case 1216:
			case 1217:
			case 1219:
			case 1528:
			case 1903:
				convertView = getInformationView(position, convertView, parent);
				break;
			case 1014:
				convertView = getKeyIndexLayoutView(position, convertView,parent);
				break;
			case 1016:
				convertView = getWuDangView(position, convertView, parent);
				break;
			case 1020:
			case 1249:
				convertView = getDetailView(position, convertView, parent);
				break;
			case 1022:
			case 1511:
			case 1529:
			case 1530:
			case 1537:
			case 1542:
			case 1550:
			case 1551:
			case 1552:
			case 1553:
			case 1554:
			case 1555:
			case 1556:
			case 1557:
			case 1558:
			case 1559:
			case 1560:
			case 1561:
			case 1562:
			case 1563:
			case 1944:
				if(Rc.cfg.m_bInfoType == true)
				{
					convertView = getInfoCenterInfoListView(position, convertView, parent);
				}else {
					convertView = getInformationView(position, convertView, parent);
				}
				break;
			case 1024:
				convertView = getMinPriceView(position, convertView,parent);
				break;	
			case 1025:
				convertView = getFinanceView(position, convertView,parent);
				break;
			case 1068:
				convertView = getDgscYYBListView(position, convertView, parent);
				break;
			case 1107:
			case 10063:
				convertView = getPhoneSearchStockListView(position, convertView, parent); 
				break;
			case 1150:
				convertView = getInfoCenterMenuListView(position, convertView, parent);
				break;
			case 1151:
			case 1154:
			case 1155:
				convertView = getInfoCenterInfoListView(position, convertView, parent);
				break;
			case 1200:
				if(Rc.cfg.QuanShangID == 2800)
				{
					convertView = getGridListInfoListView(position, convertView, parent);	
				}else
				{
					convertView = getCommonHqMenu(position, convertView, parent);
				}					
				break;				
			case 1284:
				convertView = getQueryPeriodOfValidityView(position, convertView, parent);
				break;
			case 1285:
			case 1286:
				convertView = getGreenSoftwareView(position, convertView, parent);
				break;
			case 1505:
			case 1953:
			case 1954:
			case 1956:
			case 1957:
			case 1959:
				convertView = getGj_HqZhangFuPaiHangView(position, convertView, parent);
				break;
			case 1518:
				if(Rc.cfg.QuanShangID == 1300)
				{
					convertView = getLocalUserStockViewContainsZhidingOper(position, convertView, parent);
				}else {
					convertView = getLocalUserStockView(position, convertView, parent);
				}				
				break;
			case 1538:
			case 1539:
				convertView = getSingleTextView(position, convertView, parent);
				break;
			case 1965:
				convertView = getCGListInfoListView(position, convertView, parent);
				break;
			case 2008:
				convertView = getCheckLinkView(position, convertView, parent);
				break;
			case 2115:
			case 4042:
				convertView = getStockDetailView(position, convertView, parent);
				break;
			case 50524:
				convertView = getLocalUserStockViewHtscCft(position, convertView, parent);
				break;
			// Every page type not named above, including 0, gets the common menu row.
			default:
				convertView = getCommonHqMenu(position, convertView, parent);
				break;
		}
		return convertView;	
	}
	
	/**
	 * Builds a ranking row of fixed height Dip2Pix(m_nLineHeight) with name, code, price and a
	 * change column. Rows are striped by position and clickable.
	 */
	private View getGj_HqZhangFuPaiHangView(int position, View convertView, ViewGroup parent){
		final GjHqPaiMingInfoHolder holder;
		if (convertView == null)
		{
			holder = new GjHqPaiMingInfoHolder(); 
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_gjsc_listitem"), null);
			// A list row needs AbsListView.LayoutParams as its parent params type, and the height
			// comes from the line height set in record.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));
			holder.tztStockCodeName = (TextView)convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztStockCodeName"));
			holder.tztStockCode = (TextView)convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztSotckCode"));
			holder.tztZuixinPrice = (TextView)convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztCodePrice"));
			holder.tztTextWillchange = (TextView)convertView.findViewById(Pub.getViewID(mLockInflater.getContext(), "tztTextWillchange"));	
			convertView.setTag(holder);
		}else
		{
			holder = (GjHqPaiMingInfoHolder)convertView.getTag();
		}
		if(position<mList.size()) {
		    final ListViewItem lv = mList.get(position);
		    holder.tztStockCodeName.setText(lv.text1);
		    holder.tztStockCode.setText(lv.text2);
		    holder.tztZuixinPrice.setText(lv.text3);
		    // The page type decides the change column. 1957 puts text4 in the price column and
		    // shows "--" as the change. 1953, 1956, 1505 and 1959 show text4, and 1954 shows
		    // text6. These six are exactly the types getView sends here.
		    if(m_nPageType == 1957)
		    {
		    	holder.tztZuixinPrice.setText(lv.text4);
		    	holder.tztTextWillchange.setText("--");
		    }else if(m_nPageType == 1953 || m_nPageType == 1956
		    		|| m_nPageType == 1505 || m_nPageType == 1959)
		    {
		    	holder.tztTextWillchange.setText(lv.text4);
		    }else if(m_nPageType == 1954) {
		    	holder.tztTextWillchange.setText(lv.text6);
		    }
		   
		    // The color follows the sign of text5. "-1.25" gives DownPriceColor. "0.00" or "2.1"
		    // gives UpPriceColor, since zero is not below zero. Text that does not parse, such as
		    // "--", gives the grey #ffb4b4b4.
		    try {
		        holder.tztTextWillchange.setTextColor(Double.parseDouble(lv.text5) < 0 ? Pub.DownPriceColor : Pub.UpPriceColor);
		    }catch(NumberFormatException eNumber)
		    {
		        holder.tztTextWillchange.setTextColor(AjaxEngine.getSkinType() == 1 ? Color.parseColor("#ffb4b4b4") : Color.parseColor("#ffb4b4b4"));
		    }
		    
		    // Even positions are white and odd positions 0xfff4f4f4. The color is set on every
		    // bind, so a recycled row takes the color of its new position.
		    if(position % 2 == 0)
		    {
		        convertView.setBackgroundColor(Color.WHITE);
		    }else
		    {
		        convertView.setBackgroundColor(0xfff4f4f4);
		    }
		    convertView.setPadding(record.Dip2Pix(10), 0, 0, 0);
		    
		    // A new listener is made on each bind and captures this row's item, so a recycled view
		    // dispatches the item it now shows.
		    convertView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v)
                {
                    if(v != null)
                    {
                        listview.lauoutbase.dealListViewClick(lv);
                    }
                }
            });
		}
		return convertView;		
	}	

	/**
	 * Three centered columns from text1 to text3, each with the item's font size, its own color
	 * and its own width. These rows have no click handler.
	 */
	private View getCGListInfoListView(int position, View convertView, ViewGroup parent)
	{
		final ViewQueryPeriodHolder holder;
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_queryperiodvalidity_items"), null);
			holder = new ViewQueryPeriodHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext2"));
			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext3"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewQueryPeriodHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);
			holder.col1.setGravity(Gravity.CENTER);
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			holder.col2.setGravity(Gravity.CENTER);
			
			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize);
			holder.col3.setTextColor(lv.color3);
			holder.col3.setWidth(lv.nWidth3);
			holder.col3.setGravity(Gravity.CENTER);
			
		}  	
		return convertView;	
	}
		
	/**
	 * Three columns from text3, text4 and text5, each trimmed, so those three fields must be
	 * non-null. A click passes the item to lauoutbase.dealListViewClick.
	 */
	public View getDgscYYBListView(int position, View convertView,ViewGroup parent)
	{
		final ViewQueryPeriodHolder holder;
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_dgscyyb_listview_items"), null);
			holder = new ViewQueryPeriodHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext2"));
			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext3"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewQueryPeriodHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);

			holder.col1.setText(lv.text3.trim());
			holder.col1.setTextSize(lv.sFontSize);
			holder.col2.setText(lv.text4.trim());
			holder.col2.setTextSize(lv.sFontSize);
			holder.col3.setText(lv.text5.trim());
			holder.col3.setTextSize(lv.sFontSize);
			
			
			convertView.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					if(v != null)
					{
						listview.lauoutbase.dealListViewClick(lv);
						
					}
				}
			});
		}  	
		return convertView;	
	}
	
	
	/**
	 * User stock row with delete, zhiding and move icons. The two icon listeners are set once, at
	 * inflation, because they call listview methods and do not use this row's item.
	 */
	public View getLocalUserStockViewContainsZhidingOper(int position, View convertView,ViewGroup parent)
	{
		final ViewLocalUserStockHolder holder;		
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_containszhiding"), null);
			
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight)));
			// The row gets a fixed height from m_nLineHeight and the mylistview_selector
			// background only when it is first inflated.
			convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "mylistview_selector"));
			holder = new ViewLocalUserStockHolder();				
			holder.col0 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_del_userstock_icon"));
			holder.col0.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
				{
					if(v != null)
					{
						listview.deleteItem();
					}
				}
			});
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
			holder.col1.setTextColor(Pub.fontColor);
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
			holder.col2.setTextColor(Pub.fontColor);

			holder.col3 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_zhiding_userstock_icon"));
			holder.col3.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
				{
					if(v != null)
					{
						listview.zhidingItem();
					}
				}
			});
			holder.col4 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));
             
			convertView.setTag(holder);
		}else
		{
			holder = (ViewLocalUserStockHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			// The name is written only when nHeight is positive. The code in text2 is always
			// written and must be non-null for trim.
			if(lv.nHeight>0)
			{
				holder.col1.setText(lv.text1.trim());
			}
			
			holder.col2.setText(lv.text2.trim());
	
		}  	
		return convertView;	
	}
	
	/**
	 * Editable user stock row with delete and move icons. The delete icon calls
	 * listview.deleteItem, and the move icon gets no handler here.
	 */
	public View getLocalUserStockView(int position, View convertView,ViewGroup parent)
	{
		final ViewLocalUserStockHolder holder;		
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items"), null);			
			holder = new ViewLocalUserStockHolder();				
			holder.col0 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_del_userstock_icon"));
			holder.col0.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
				{
					if(v != null)
					{
						listview.deleteItem();
					}
				}
			});
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));

			holder.col4 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));
             
			convertView.setTag(holder);
		}else
		{
			holder = (ViewLocalUserStockHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			// The minimum height is applied only when nHeight > 0. Zero or a negative value keeps
			// the layout's own height.
			if(lv.nHeight> 0)
			{
				convertView.setMinimumHeight(lv.nHeight);  
			}
			
			// Both icons are held at nWidth5 by equal minimum and maximum widths. Both texts use
			// nWidth3 and color1.
			holder.col0.setMinimumWidth(lv.nWidth5);
			holder.col0.setMaxWidth(lv.nWidth5);
			
			holder.col1.setText(lv.text1.trim());
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setWidth(lv.nWidth3);
			holder.col1.setTextColor(lv.color1);
			
			holder.col2.setText(lv.text2.trim());
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setWidth(lv.nWidth3);
			holder.col2.setTextColor(lv.color1);
			
			holder.col4.setMinimumWidth(lv.nWidth5);
			holder.col4.setMaxWidth(lv.nWidth5);
			
			// The selector background is set again on every bind, not only at inflation.
			convertView.setBackgroundResource(Pub.getDrawabelID(mLockInflater.getContext(), "mylistview_selector"));
		}  	
		return convertView;		
	}
	/**
	 * Read-only styled row. The delete icon is hidden, and colors and text sizes come from fixed
	 * values and record.m_nMainFont rather than from the item.
	 */
	public View getLocalUserStockViewHtscCft(int position, View convertView,ViewGroup parent)
	{
		final ViewLocalUserStockHolder holder;		
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_userstock_listview_items_htsccft"), null);			
			holder = new ViewLocalUserStockHolder();	
			holder.col0 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_del_userstock_icon"));
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_userstock_text2"));
			holder.col4 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_move_userstock_icon"));
             
			convertView.setTag(holder);
		}else
		{
			holder = (ViewLocalUserStockHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			if(lv.nHeight> 0)
			{
				convertView.setMinimumHeight(lv.nHeight);  
			}
			
			holder.col0.setVisibility(View.GONE);
			// The name is grey 0x303030 and the code grey 0x888888. Sizes are two above and two
			// below the main font, so a main font of 16 gives 18 and 14.
			int nNameColor = Color.rgb(0x30, 0x30, 0x30);
			int nCodeColor = Color.rgb(0x88, 0x88, 0x88);
			
			String strText = lv.text1;
			holder.col1.setText(strText);
			holder.col1.setTextColor(nNameColor);
			holder.col1.setTextSize(record.m_nMainFont + 2);
			
			holder.col2.setText(lv.text2);
			holder.col2.setTextColor(nCodeColor);
			holder.col2.setTextSize(record.m_nMainFont - 2);
			
			// The cast requires the move icon's parent in this layout to be a LinearLayout. The
			// icon gets a right margin of Dip2Pix(10) and centered gravity.
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)holder.col4.getLayoutParams();
			layoutParams1.rightMargin = record.Dip2Pix(10);
			layoutParams1.gravity = Gravity.CENTER;
			holder.col4.setLayoutParams(layoutParams1);
			convertView.setBackgroundColor(Color.rgb(0xf0, 0xf0, 0xf0));
		}  	
		return convertView;		
	}
	
	/**
	 * Uses the same layout and fields as getCGListInfoListView, but only the middle column is
	 * centered. col1 and col3 keep the gravity from the layout.
	 */
	public View getQueryPeriodOfValidityView(int position, View convertView,ViewGroup parent)
	{
		final ViewQueryPeriodHolder holder;
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_queryperiodvalidity_items"), null);
			holder = new ViewQueryPeriodHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext2"));
			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querytext3"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewQueryPeriodHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);
			
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			holder.col2.setGravity(Gravity.CENTER);
			
			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize);
			holder.col3.setTextColor(lv.color3);
			holder.col3.setWidth(lv.nWidth3);
			
		}  	
		return convertView;
	}
	
	/**
	 * Inflates a new row on every call and ignores convertView, so each row has its own icon view
	 * for the image callback to target. The icon comes from pDrawable[position] when cached, or
	 * else from loadDrawable with the text5 value.
	 */
	public View getGreenSoftwareView(int position, View convertView,ViewGroup parent)
	{		
		convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_greensoftware_listitem"), null);

		final ViewHqMenuHolder holder = new ViewHqMenuHolder();
		holder.col1 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_greensoft_icon"));
		holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_greensoft_name"));
		holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_greensoft_intro"));
		convertView.setTag(holder);
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			Drawable cachedImage = null;
			// Only an empty slot starts a load. The callback fills the slot, so later binds of the
			// same position reuse the drawable without loading again. The callback sets the image
			// as the background, while the bind path below sets it as the image drawable.
			if(pDrawable[position] == null)
			{
				asyncImageLoader = new AsyncImageLoader();
			     cachedImage = asyncImageLoader.loadDrawable(lv.text5, holder.col1, new ImageCallback() {
                        
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl)
                        {
                            pDrawable[position] = imageDrawable;
                            imageView.setBackgroundDrawable(imageDrawable);
                        }
                    });
			}
            // The cached slot comes first, then whatever loadDrawable returned at once. With
            // neither, the icon stays as inflated until the callback fires.
            if(pDrawable[position]!=null)
            	holder.col1.setImageDrawable(pDrawable[position]);
            else if(cachedImage!=null)
            	holder.col1.setImageDrawable(cachedImage);
			
			
			holder.col2.setText(lv.text1);
			holder.col3.setText(lv.text3);
			
		}
		
		return convertView;		
	}
	
	/**
	 * Row of up to three columns where col1 always shows text3. When text4 and text5 are both
	 * empty, the other two columns are hidden. Otherwise text4 is left-aligned, text5 is
	 * right-aligned, and the arrow is hidden.
	 */
	public View getWuDangView(int position, View convertView,ViewGroup parent)
	{
		final ViewDetailHolder holder;
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_detail_listview_items"), null);
			holder = new ViewDetailHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));

			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));

			holder.col4 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_updowmarrow_image"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewDetailHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			holder.col1.setText(lv.text3);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color3);
			holder.col1.setWidth(lv.nWidth3);
			
			// Both branches set visibility, so a recycled row switches between the one-column and
			// three-column forms.
			if( Pub.IsStringEmpty(lv.text4) && Pub.IsStringEmpty(lv.text5) )
			{
				holder.col2.setVisibility(View.GONE);
				holder.col3.setVisibility(View.GONE);
			}else
			{
				holder.col2.setText(lv.text4);
				holder.col2.setTextSize(lv.sFontSize);
				holder.col2.setTextColor(lv.color4);
				holder.col2.setGravity(Gravity.LEFT);
				holder.col2.setVisibility(View.VISIBLE);
				holder.col2.setWidth(lv.nWidth4);
				
				holder.col3.setVisibility(View.VISIBLE);
				holder.col3.setText(lv.text5);
				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setTextColor(lv.color5);
				holder.col3.setGravity(Gravity.RIGHT);
				holder.col3.setWidth(lv.nWidth5);
				
				holder.col4.setVisibility(View.GONE);
			}
		}  	
		return convertView;		
	}
	
	/**
	 * Same layout and emptiness rule as getWuDangView, except that col2 is centered and the arrow
	 * image comes from imagersid instead of being hidden.
	 */
	public View getDetailView(int position, View convertView,ViewGroup parent)
	{
		final ViewDetailHolder holder;
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_detail_listview_items"), null);
			holder = new ViewDetailHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));

			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));

			holder.col4 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_updowmarrow_image"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewDetailHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			holder.col1.setText(lv.text3);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color3);
			holder.col1.setWidth(lv.nWidth3);
			
			if( Pub.IsStringEmpty(lv.text4) && Pub.IsStringEmpty(lv.text5) )
			{
				holder.col2.setVisibility(View.GONE);
				holder.col3.setVisibility(View.GONE);
			}else
			{
				holder.col2.setText(lv.text4);
				holder.col2.setTextSize(lv.sFontSize);
				holder.col2.setTextColor(lv.color4);
				holder.col2.setGravity(Gravity.CENTER);
				holder.col2.setVisibility(View.VISIBLE);
				holder.col2.setWidth(lv.nWidth4);
				
				holder.col3.setVisibility(View.VISIBLE);
				holder.col3.setText(lv.text5);
				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setTextColor(lv.color5);
				holder.col3.setWidth(lv.nWidth5);
				
				// The arrow takes whatever resource imagersid names. Its visibility is not changed
				// here.
				holder.col4.setImageResource(lv.imagersid);
			}
		}  	
		return convertView;		
	}
	
	/**
	 * Two-column form of the detail layout. col1 shows text3 with weight 1 and 10dp left padding,
	 * col3 shows text5 right-aligned with 10dp right padding, and the arrow is always hidden.
	 */
	public View getMinPriceView(int position, View convertView,ViewGroup parent)
	{
		// A new params object is made on each call. MATCH_PARENT width with weight 1 lets col1
		// take the space col3 leaves.
		LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight=1;
		
		final ViewDetailHolder holder;
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_detail_listview_items"), null);
			holder = new ViewDetailHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));

			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));

			holder.col4 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_updowmarrow_image"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewDetailHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text3);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color3);
			holder.col1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			holder.col1.setLayoutParams(layoutParams);
			holder.col1.setPadding(record.Dip2Pix(10),  0 , 0, 0);
			
			// Only text5 decides whether the value columns show. When it is empty, the row has a
			// single column.
			if( Pub.IsStringEmpty(lv.text5) )
			{
				holder.col2.setVisibility(View.GONE);
				holder.col3.setVisibility(View.GONE);
			}else
			{
				holder.col2.setVisibility(View.VISIBLE);
				
				holder.col3.setText(lv.text5);
				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setTextColor(lv.color5);
				holder.col3.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				
				holder.col1.setLayoutParams(layoutParams);
				holder.col3.setPadding(0,  0 , record.Dip2Pix(10), 0);
				
				holder.col3.setVisibility(View.VISIBLE);
			}
			
			holder.col4.setVisibility(View.GONE);
			
		}  	
		return convertView;		
	}
	
	/**
	 * Five columns from text1 to text5. Each column takes its own color and width from the item,
	 * and all share sFontSize.
	 */
	public View getPhoneQuoteView(int position, View convertView,ViewGroup parent)
	{
		final ViewQuoteHolder holder;
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_phonequote_listview_items"), null);
			holder = new ViewQuoteHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));

			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));
			
			holder.col4 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text4"));	
			
			holder.col5 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text5"));

			convertView.setTag(holder);
		}else
		{
			holder = (ViewQuoteHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);
			
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			
			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize);
			holder.col3.setTextColor(lv.color3);
			holder.col3.setWidth(lv.nWidth3);
			
			holder.col4.setText(lv.text4);
			holder.col4.setTextSize(lv.sFontSize);
			holder.col4.setTextColor(lv.color4);
			holder.col4.setWidth(lv.nWidth4);
			
			holder.col5.setText(lv.text5);
			holder.col5.setTextSize(lv.sFontSize);
			holder.col5.setTextColor(lv.color5);
			holder.col5.setWidth(lv.nWidth5);
			
			// Only the first row is realigned, and only when the list has at least as many rows as
			// Pub.lonNowName[0] has entries.
			if( position == 0 && mList.size()>=Pub.lonNowName[0].length )
			{
				holder.col2.setGravity(Gravity.LEFT);
				holder.col4.setGravity(Gravity.RIGHT);
			}
		}  	
		return convertView;		
	}
	
	/**
	 * The pad layout uses only col1, col3 and col5, so col2 and col4 stay null in this holder.
	 * nDispType "0" fills all three from the item, "1" blanks the middle column, and any other
	 * value leaves the row's views as they were.
	 */
	public View getPadQuoteView(int position, View convertView,ViewGroup parent)
	{
		final ViewQuoteHolder holder;
		if( convertView == null )
		{
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_padquote_listview_items"), null);
			holder = new ViewQuoteHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));

			holder.col5 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text5"));

			convertView.setTag(holder);
		}else
		{
			holder = (ViewQuoteHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			// Padding is cleared once the list is at least as long as Pub.lonNowName[0].
			if( mList.size()>=Pub.lonNowName[0].length )
			{
				convertView.setPadding(0, 0, 0, 0);
			}
			
			// Calling equals on the constant keeps a null nDispType from throwing.
			if( "0".equals(lv.nDispType) )
			{
				holder.col1.setText(lv.text1);
				holder.col1.setTextSize(lv.sFontSize);
				holder.col1.setTextColor(lv.color1);
				holder.col1.setWidth(lv.nWidth1);
				
				holder.col3.setText(lv.text3);
				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setTextColor(lv.color3);
				holder.col3.setWidth(lv.nWidth3);
				holder.col3.setGravity(Gravity.LEFT);
				
				holder.col5.setText(lv.text5);
				holder.col5.setTextSize(lv.sFontSize);
				holder.col5.setTextColor(lv.color5);
				holder.col5.setWidth(lv.nWidth5);
				
				// When the list length equals Pub.lonNowName[0].length, rows whose text1 is "卖一"
				// or "买五" get the tzt_quotesplit background. When it equals
				// Pub.lonNowName[4].length, rows with "卖一" or "买十" get it. The null test guards
				// the equals calls on text1.
				if( mList.size()==Pub.lonNowName[0].length && (null!=lv.text1) )
				{
					if( lv.text1.equals("卖一") || lv.text1.equals("买五") )
					{
						convertView.setBackgroundResource(Pub.getDrawabelID(convertView.getContext(), "tzt_quotesplit"));
					}
				}else if( mList.size()==Pub.lonNowName[4].length && (null!=lv.text1) )
				{					
					if( lv.text1.equals("卖一") || lv.text1.equals("买十") )
					{
						convertView.setBackgroundResource(Pub.getDrawabelID(convertView.getContext(), "tzt_quotesplit"));
					}
				}
				
			}else if( "1".equals(lv.nDispType) )
			{
				holder.col1.setText(lv.text1);
				holder.col1.setTextSize(lv.sFontSize);
				holder.col1.setTextColor(lv.color1);
				holder.col1.setWidth(lv.nWidth1);
				
				holder.col3.setText("");
				holder.col3.setTextSize(lv.sFontSize);
				holder.col3.setWidth(lv.nWidth3);
				
				holder.col5.setText(lv.text5);
				holder.col5.setTextSize(lv.sFontSize);
				holder.col5.setTextColor(lv.color5);
				holder.col5.setWidth(lv.nWidth5);
			}			
		}
		return convertView;		
	}

	/**
	 * Two-column row. A positive nHeight sets col1's height, and each column takes its own text,
	 * color and width.
	 */
	public View getFinanceView(int position, View convertView, ViewGroup parent)
	{
		final ViewFinanceHolder holder;
		if (convertView == null) 
		{ 			
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_finance_listview_items"), null);
			holder = new ViewFinanceHolder();					
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text2"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewFinanceHolder)convertView.getTag();
		}
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			if(lv.nHeight > 0)
			{
				holder.col1.setHeight(lv.nHeight);
			}
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);
			
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);

		}  	
		return convertView;	
	}
	
	/**
	 * Name, code and three value columns. All three values share color1, and text sizes come from
	 * the layout.
	 */
	public View getKeyIndexLayoutView(int position, View convertView,ViewGroup parent)
	{
		final ViewQuoteHolder holder;
		if (convertView == null) 
		{ 			
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_keyindex_listview_items"), null);
			holder = new ViewQuoteHolder();					
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_stockname_text"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_stockcode_text"));
			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_nowprice_text"));
			holder.col4 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_upprice_text"));
			holder.col5 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_upranger_text"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewQuoteHolder)convertView.getTag();
		}
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			if(lv.nHeight > 0)
			{
				holder.col1.setHeight(lv.nHeight);
			}
			holder.col1.setText(lv.text1);
			holder.col2.setText(lv.text2);
			holder.col3.setText(lv.text3);
			holder.col3.setTextColor(lv.color1);
			holder.col4.setText(lv.text4);
			holder.col4.setTextColor(lv.color1);
			holder.col5.setText(lv.text5);
			holder.col5.setTextColor(lv.color1);

		}  	
		return convertView;	
	}
	
		
	/**
	 * Reuses the phone quote layout with four centered columns and col5 hidden. The row background
	 * is set from text1bgcolor only when that value is zero or more.
	 */
	public View getCheckLinkView(int position, View convertView,ViewGroup parent)
	{
		final ViewQuoteHolder holder;
		if (convertView == null) 
		{ 	
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_phonequote_listview_items"), null);
			holder = new ViewQuoteHolder();									
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_time_text"));

			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_price_text2"));

			holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text3"));
			
			holder.col4 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text4"));	
			
			holder.col5 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_volume_text5"));

			convertView.setTag(holder);
		}else
		{
			holder = (ViewQuoteHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			if(lv.nHeight > 0)
			{
				holder.col1.setHeight(lv.nHeight);
			}
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);
			holder.col1.setGravity(Gravity.CENTER);
			
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			holder.col2.setGravity(Gravity.CENTER);
			
			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize);
			holder.col3.setTextColor(lv.color3);
			holder.col3.setWidth(lv.nWidth3);
			holder.col3.setGravity(Gravity.CENTER);
			
			holder.col4.setText(lv.text4);
			holder.col4.setTextSize(lv.sFontSize);
			holder.col4.setTextColor(lv.color4);
			holder.col4.setWidth(lv.nWidth4);
			holder.col4.setGravity(Gravity.CENTER);
			
			holder.col5.setVisibility(View.GONE);
			
			if(lv.text1bgcolor >=0)
			convertView.setBackgroundColor(lv.text1bgcolor);
		}  	
		return convertView;	
	}
	
	/**
	 * Two-column row whose columns are each 40dp tall with weight 1. For QuanShangID 1602 the
	 * columns get fixed dark backgrounds and grey and white text in place of color1 and color2.
	 */
	public View getStockDetailView(int position, View convertView,ViewGroup parent)
	{
		final ViewFinanceHolder holder;
		if (convertView == null) 
		{ 			
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_finance_listview_items"), null);
			holder = new ViewFinanceHolder();					
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text2"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewFinanceHolder)convertView.getTag();
		}
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			if(lv.nHeight > 0)
			{
				holder.col1.setHeight(lv.nHeight);
			}
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setWidth(lv.nWidth1);
			
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(lv.color2);
			holder.col2.setWidth(lv.nWidth2);
			holder.col2.setGravity(Gravity.LEFT);
			
			int nLeftTextColor = lv.color1;
			int nRightTextColor = lv.color2;
			if(Rc.cfg.QuanShangID == 1602)
			{
				holder.col1.setBackgroundColor(Color.rgb(42, 42, 42));
				holder.col2.setBackgroundColor(Color.rgb(48, 48, 48));
				nLeftTextColor = Color.rgb(123, 123, 123);
				nRightTextColor = Color.WHITE;
			}
			// Both columns share one params object. With MATCH_PARENT width and weight 1 each,
			// they split the row evenly.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
			(LinearLayout.LayoutParams.MATCH_PARENT,record.Dip2Pix(40));
			layoutParams.weight = 1;
			layoutParams.gravity = Gravity.CENTER;

			holder.col1.setLayoutParams(layoutParams);
			holder.col2.setLayoutParams(layoutParams);
			// This gravity replaces the LEFT set on col2 above. The order matters, so the final
			// gravity for both columns is CENTER_VERTICAL.
			holder.col1.setGravity(Gravity.CENTER_VERTICAL);
			holder.col2.setGravity(Gravity.CENTER_VERTICAL);
			convertView.setPadding(0, 0, 0, 0);
			holder.col1.setTextColor(nLeftTextColor);
			holder.col2.setTextColor(nRightTextColor);
			// Both columns get 10dp left padding after the row's own padding is cleared.
			holder.col1.setPadding(record.Dip2Pix(10),  0 , 0, 0);
			holder.col2.setPadding(record.Dip2Pix(10),  0 , 0, 0);
			convertView.setBackgroundColor(lv.text1bgcolor);
		}  	
		return convertView;	
	}
	
	/**
	 * Menu row with an optional icon, title text in Pub.fontColor and an optional arrow. The
	 * background is the drawable text1image when positive, or else the color text1bgcolor. The
	 * root is cast to LinearLayout and set to block descendant focus so child views cannot take
	 * focus from the row, which means the layout root must be a LinearLayout.
	 */
	public View getCommonHqMenu(int position, View convertView,ViewGroup parent)
	{
		final ViewHqMenuHolder holder;
		if (convertView == null) 
		{ 			
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_commonhqmenu_listview_items"), null);
			holder = new ViewHqMenuHolder();					
			holder.col1 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_icon"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));
			// The arrow is optional in the layout. When it is absent, col5 stays null and is
			// checked before use.
			View tmp5 = convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_arrow"));
			if(tmp5 != null)
			{
				holder.col5 = (ImageView)tmp5;
			}
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHqMenuHolder)convertView.getTag();
		}

		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			{
				// Minimum height and left padding are applied for every item, even when they are
				// zero.
				convertView.setMinimumHeight(lv.nHeight);
				
				convertView.setPadding(lv.nPaddingLeft, 0, 0, 0);
			}
			
			if( lv.text1image > 0 )
			{
				convertView.setBackgroundResource(lv.text1image);
			}else
			{
                convertView.setBackgroundColor(lv.text1bgcolor);
			}
			
			// The icon shows only for a positive imagersid and is hidden otherwise.
			if( lv.imagersid > 0 )
			{
				holder.col1.setVisibility(View.VISIBLE);
				holder.col1.setImageResource(lv.imagersid);
			}else
				holder.col1.setVisibility(View.GONE);
			
			holder.col2.setText(lv.text1);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setTextColor(Pub.fontColor);
			holder.col2.setWidth(lv.nWidth1);
			
			if( null!=holder.col5 )
			{
				// The arrow image changes only for a positive arrowrsid. Otherwise it keeps its
				// current image.
				if( lv.arrowrsid > 0 )
				{
					holder.col5.setImageResource(lv.arrowrsid);
				}
			}
		}
		
		((LinearLayout)convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		((LinearLayout)convertView).setFocusable(false);
		((LinearLayout)convertView).setFocusableInTouchMode(false);
		
		return convertView;		
	}
	
	/**
	 * Single text row whose title passes through TiHuanTuPian. The height is nHeight when
	 * positive, or else a minimum of getLineHeight(). Either is applied only when the text view
	 * already has layout params.
	 */
	public View getInformationView(int position, View convertView,ViewGroup parent)
	{		
		final ViewTechSettingHolder holder;
		if (convertView == null) 
		{ 			
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_techsetting_listview_items"), null);
			holder = new ViewTechSettingHolder();					
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewTechSettingHolder)convertView.getTag();
		}
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			ViewGroup.LayoutParams lp = holder.col1.getLayoutParams();
			if(lp != null)
			{
				if(lv.nHeight >0)
				{
					lp.height = lv.nHeight;
					holder.col1.setLayoutParams(lp);
				}else {
					holder.col1.setMinHeight(Rc.GetIns().getLineHeight());
				}
			}
			
			holder.col1.setText(TiHuanTuPian(lv.text1));
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			// Turning single-line off lets long titles wrap within the row.
			holder.col1.setSingleLine(false);
			convertView.setBackgroundColor(lv.text1bgcolor);
			holder.col1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}  	
		return convertView;		
	}

	/**
	 * Always inflates a fresh row, like getGreenSoftwareView, and loads its icon from text1 into
	 * pDrawable[position]. When imagersid is positive, the select button shows that image and,
	 * when clicked, calls listview.dealInfoCenterItem(position, 41033), unless the image is
	 * tzt_infomenulist_more. Otherwise the button gets the tzt_blank background.
	 */
	public View getInfoCenterMenuListView(int position, View convertView,ViewGroup parent)
	{		
		convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_infocentermenu_listitem_items"), null);

		final InfoCenterMenuHolder holder = new InfoCenterMenuHolder();
		holder.col1 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_icon"));
		holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_name"));
		holder.col3 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_intro"));
		holder.col4 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_select"));
		convertView.setTag(holder);
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			Drawable cachedImage = null;
            // A load starts only for an empty slot. The callback stores the drawable so later
            // binds of this position use it directly.
            if(pDrawable[position] == null)
               {
               asyncImageLoader = new AsyncImageLoader();
                    cachedImage = asyncImageLoader.loadDrawable(lv.text1, holder.col1, new ImageCallback() {
                        
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl)
                        {
                            pDrawable[position] = imageDrawable;
                            imageView.setBackgroundDrawable(imageDrawable);
                        }
                    });
               }
            if(pDrawable[position] != null){
                holder.col1.setImageDrawable(pDrawable[position]);
            }else if(cachedImage != null){
                holder.col1.setImageDrawable(cachedImage);
            }
            holder.col1.setVisibility(View.VISIBLE);
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(lv.sFontSize);
			holder.col2.setWidth(lv.nWidth2);
			
			holder.col3.setText(lv.text3);
			holder.col3.setTextSize(lv.sFontSize2);
			holder.col3.setWidth(lv.nWidth2);
			
			
			if( lv.imagersid > 0 )
			{
				holder.col4.setBackgroundResource(lv.imagersid);				
				holder.col4.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v)
                    {
                        if( v != null )
                        {
                            // This compares resource IDs, so the call is skipped only when
                            // imagersid is exactly the drawable named tzt_infomenulist_more.
                            if(lv.imagersid != Pub.getDrawabelID(v.getContext(), "tzt_infomenulist_more"))
                            {
                                listview.dealInfoCenterItem(position, 41033);
                            }
                        }
                    }
                });
			}else
			{
				holder.col4.setBackgroundResource(Pub.getDrawabelID(convertView.getContext(), "tzt_blank"));
			}	
			 
			convertView.setBackgroundColor(lv.text1bgcolor);
			
		}
		
		return convertView;	
	}
	
	/**
	 * Title row with an optional time and an optional action icon. The title is cut to fit a width
	 * derived from nWidth1.
	 */
	public View getInfoCenterInfoListView(int position, View convertView,ViewGroup parent)
	{
		final InfoCenterInfoHolder holder;
		if (convertView == null) 
		{ 			
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_infocenterinfo_listview_items"), null);
			holder = new InfoCenterInfoHolder();					
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocenterinfo_title"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocenterinfo_time"));
			holder.col3 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_infocentermenu_download"));
			convertView.setTag(holder);
		}else
		{
			holder = (InfoCenterInfoHolder)convertView.getTag();
		}
		
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			
			if( lv.imagersid > 0 )
			{
				holder.col3.setVisibility(View.VISIBLE);
				holder.col3.setImageResource(lv.imagersid);
				
				// Only the tzt_delbox_up icon is clickable. Action type 1155 sends 1156 and 1154
				// sends 1157 to dealInfoCenterItem. Other action types do nothing.
				if( lv.imagersid == Pub.getDrawabelID(convertView.getContext(), "tzt_delbox_up") )
				{
					holder.col3.setOnClickListener(new OnClickListener() 
					{
						public void onClick(View v)
						{
							if(v != null)
							{
							    if(Pub.parseInt(lv.nActionType) == 1155)
							    {
							        listview.dealInfoCenterItem(position, 1156);
							    }else if(Pub.parseInt(lv.nActionType) == 1154)
							    {
							        listview.dealInfoCenterItem(position, 1157);
							    } 
								
							}
						}
					});
				}else
				{
					// Clearing the listener stops a recycled view from firing the handler of the
					// row it showed before.
					holder.col3.setOnClickListener(null);
				}
			}else
			{
				holder.col3.setVisibility(View.GONE);
			}
			
			// Trim the title until it fits the available width, then append an ellipsis
			String Str=lv.text1; 
			Graphics m_pGraphics = new Graphics(); 
			m_pGraphics.SetTextSize(Rc.GetIns().Dip2Pix(lv.sFontSize));
			// The limit is twice nWidth1 minus Dip2Pix(170). With nWidth1 of 300 and Dip2Pix(170)
			// returning 340, the title may be 260 pixels wide. A limit of zero or less trims the
			// title to empty and leaves only "...".
			int nMaxWidth = lv.nWidth1*2-Rc.GetIns().Dip2Pix(170);
			boolean bCut = false;
			// Each pass removes one character from the end, measured at text size
			// Dip2Pix(sFontSize). A title that already fits gets no ellipsis. The "..." is added
			// after the loop and is not part of the measured width.
			while( Str.length()>0 && m_pGraphics.stringWidth(Str)>nMaxWidth)
			{
				Str = Str.substring(0, Str.length()-1);
				bCut = true;
			}
			if( bCut )
			{
				Str += "...";
			}
			// Trimming happens before TiHuanTuPian, so a leading marker is still the first
			// character unless the whole title was cut away.
			holder.col1.setText(TiHuanTuPian(Str));
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setWidth(lv.nWidth1);
			holder.col1.setTextColor(lv.color1);
			
			// An empty time hides its view. Non-empty text is written and its view shown.
			if( Pub.IsStringEmpty(lv.text2) )
			{
				holder.col2.setVisibility(View.GONE);
			}else
			{
				holder.col2.setText(lv.text2);
				holder.col2.setVisibility(View.VISIBLE);
			}
		
			convertView.setBackgroundColor(lv.text1bgcolor);
		}
		return convertView;	
	}
	
	/**
	 * Centered single text row. nHeight is applied both through setHeight and through the layout
	 * params, and a positive imagersid becomes the text view's background.
	 */
	public View getSingleTextView(int position, View convertView,ViewGroup parent)
	{	
		final ViewTechSettingHolder holder;
		if (convertView == null) 
		{ 			
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_techsetting_listview_items"), null);
			holder = new ViewTechSettingHolder();					
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_text"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewTechSettingHolder)convertView.getTag();
		}
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			convertView.setBackgroundColor(lv.text1bgcolor);
			holder.col1.setHeight(lv.nHeight);
			ViewGroup.LayoutParams lp = holder.col1.getLayoutParams();
			if(lp != null)
			{
				lp.height = lv.nHeight;
				holder.col1.setLayoutParams(lp);
			}
			
			if(lv.imagersid > 0){
				holder.col1.setBackgroundResource(lv.imagersid);
			}
			
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(lv.sFontSize);
			holder.col1.setTextColor(lv.color1);
			holder.col1.setGravity(Gravity.CENTER);			
		}  	
		return convertView;			
	}

	
	/**
	 * Expandable group row with an icon, a title, an arrow and a child container built from
	 * pChildListItem. The arrow and container follow bIsShowChild. Child rows toggle that flag and
	 * call notifyDataSetChanged, which runs this builder again.
	 */
	public View getGridListInfoListView(int position, View convertView,ViewGroup parent)
	{
		final ViewTradeHolder holder;
		if (convertView == null) 
		{  
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_gridlistitem"), null);
			holder = new ViewTradeHolder();					
			holder.col1 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_gridlistitem_img"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_gridlistitem_name"));
			holder.col3 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_gridlistitem_jiantou"));
			holder.col4 = (LinearLayout)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_gridlistitem_childlayout"));
			convertView.setTag(holder);
		}else
		{
			holder = (ViewTradeHolder)convertView.getTag();
		}
		if( position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
			if(lv.imagersid> 0)
			{
				holder.col1.setImageResource(lv.imagersid);
				holder.col1.setVisibility(View.VISIBLE);
			}else
			{
				// With no icon, the image is hidden for QuanShangID 1500 and 1501 and set to the
				// default tzt_icon otherwise.
				if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501)
				{
					holder.col1.setVisibility(View.GONE);
				}else {
					holder.col1.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_icon"));
					holder.col1.setVisibility(View.VISIBLE);
				}				
			}		
		
						
			holder.col2.setText(lv.text1);
			holder.col2.setTextSize(record.m_nMainFont);			
			// getTradeListChildLayout rebuilds the children from scratch on every bind.
			if(lv.pChildListItem != null){
				getTradeListChildLayout(holder.col4 , lv.pChildListItem);
				if(lv.bIsShowChild){
					holder.col3.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_gridlistitem_arrow_down"));
					holder.col4.setVisibility(View.VISIBLE);
				}else {
					holder.col3.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_gridlistitem_arrow"));
					holder.col4.setVisibility(View.GONE);
				}
			}else {				
				// An item with no children is forced to the collapsed state and its container is
				// emptied, so a recycled row shows none of another group's children.
				lv.bIsShowChild = false;
				holder.col3.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_gridlistitem_arrow"));
				holder.col4.removeAllViews();
				holder.col4.setVisibility(View.GONE);
			}
			if(Rc.cfg.QuanShangID == 2800){
			}
		}  	
		return convertView;					
	}
	
	/**
	 * Fills parentView with one block per child item: a 1-pixel divider, then a vertical layout
	 * holding a 50dp row and a hidden nested container. For n children, parentView ends up with 2n
	 * views. Nesting recurses, and each level adds 32dp of left padding, so a grandchild row sits
	 * 64dp in from the group.
	 */
	private void getTradeListChildLayout(LinearLayout parentView , LinkedList<ListViewItem> pChildListItem){
		if(parentView != null && pChildListItem != null && pChildListItem.size() > 0){
			// Clearing first makes repeated binds replace the children rather than add more. A
			// null or empty list leaves parentView as it was.
			parentView.removeAllViews();
			for (int i = 0; i < pChildListItem.size(); i++) {
				final ListViewItem tempViewItem = pChildListItem.get(i);
				LinearLayout layout = new LinearLayout(parentView.getContext());
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(lParams);
				
				layout.setPadding(record.Dip2Pix(32), 0, 0 , 0);
				layout.setOrientation(LinearLayout.VERTICAL);
				if(Rc.cfg.QuanShangID != 2800){
					layout.setBackgroundColor(Pub.BgColor);
				}
				
				LinearLayout rowLayout = new LinearLayout(layout.getContext());
				LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(50));
				rowLayout.setLayoutParams(lParams1);				
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				if(Rc.cfg.QuanShangID != 2800){
					rowLayout.setBackgroundColor(Pub.BgColor);
				}
				// The row's tag holds its item, so the listener reads the item from the clicked
				// view.
				rowLayout.setTag(tempViewItem);
				rowLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {						
						if(v != null){
							ListViewItem listViewItem = (ListViewItem)v.getTag();
							// A row toggles when its item has a sChildKey, a view with that tag
							// exists under the row's parent, and bIsHaveChild is set. The new
							// state is shown by rebuilding the list. Otherwise an item with a
							// non-empty nActionType goes to dealListViewClick, provided m_pView is
							// non-null.
							if(v.getParent() instanceof LinearLayout && !Pub.IsStringEmpty(listViewItem.sChildKey))
							{								
								// findViewWithTag returns the first view in the parent's subtree
								// whose tag equals the key, here this row's own childLayout.
								View childView = ((LinearLayout)v.getParent()).findViewWithTag(listViewItem.sChildKey);
								if(childView != null && listViewItem.bIsHaveChild)//子节点显示，判断子节点是否有子节点
								{
									if(listViewItem.bIsShowChild)
									{
										listViewItem.bIsShowChild = false;
									}
									else
										listViewItem.bIsShowChild = true;
									((DragListAdapter)listview.getAdapter()).notifyDataSetChanged();
									return;
								}								
							}
							if(listViewItem != null && listview != null && !Pub.IsStringEmpty(listViewItem.nActionType)
									&& listview.lauoutbase.m_pView != null) {
								listview.lauoutbase.dealListViewClick(listViewItem);
							}
						}						
					}
				});
				
				ImageView logoImg = new ImageView(layout.getContext());
				LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(record.Dip2Pix(32), record.Dip2Pix(32));
				lParams2.leftMargin = record.Dip2Pix(10);
				lParams2.topMargin = record.Dip2Pix(10);
				lParams2.bottomMargin = record.Dip2Pix(10);
				lParams2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				logoImg.setLayoutParams(lParams2);
				if(tempViewItem.imagersid> 0)
				{
					logoImg.setImageResource(tempViewItem.imagersid);
					logoImg.setVisibility(View.VISIBLE);
				}else
				{
					if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501)
					{
						logoImg.setVisibility(View.GONE);
					}else {
						logoImg.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_logo"));
						logoImg.setVisibility(View.VISIBLE);
					}	
				}
				
				
				TextView textView = new TextView(parentView.getContext());
				LinearLayout.LayoutParams lParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				lParams3.leftMargin = record.Dip2Pix(15);
				lParams3.weight = 1;
				textView.setLayoutParams(lParams3);
				textView.setTextColor(0xff9f9f9f);				
				textView.setTextSize(record.m_nMainFont);;
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setText(tempViewItem.text1);
				
				ImageView jiantouImg = new ImageView(layout.getContext());
				LinearLayout.LayoutParams lParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
				lParams4.rightMargin = record.Dip2Pix(20);
				lParams4.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL ;
				jiantouImg.setLayoutParams(lParams4);
				jiantouImg.setImageResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_gridlistitem_arrow"));
				
				LinearLayout childLayout = new LinearLayout(parentView.getContext());
				LinearLayout.LayoutParams lParams5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				childLayout.setLayoutParams(lParams5);
				childLayout.setOrientation(LinearLayout.VERTICAL);
				if(Rc.cfg.QuanShangID != 2800){
					childLayout.setBackgroundColor(Pub.BgColor);
				}
				// Tagging the container with sChildKey is what lets the click handler above find
				// it.
				childLayout.setTag(tempViewItem.sChildKey);
				childLayout.removeAllViews();
				childLayout.setVisibility(View.GONE);
                                         
				// Only items with bIsHaveChild and a child list get a nested subtree. Its
				// visibility follows bIsShowChild as it stands when the rows are built.
				if( tempViewItem.bIsHaveChild && tempViewItem.pChildListItem != null){//存在字节点数据
                      //递归调用
					getTradeListChildLayout(childLayout, tempViewItem.pChildListItem);
                     if( tempViewItem.bIsShowChild )							 {
						childLayout.setVisibility(View.VISIBLE);
					}else {
						childLayout.setVisibility(View.GONE);
					}
				}
				
				rowLayout.addView(logoImg);
				rowLayout.addView(textView);
				rowLayout.addView(jiantouImg);
				
				layout.addView(rowLayout);
				layout.addView(childLayout);
				
				ImageView lineImg = new ImageView(layout.getContext());
				LinearLayout.LayoutParams lParams6 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				lineImg.setLayoutParams(lParams6);
				// The divider is #474747 for QuanShangID 2800. Otherwise it is #cccccc or #333333,
				// depending on Rc.cfg.IsWriteBackground(0).
				if(Rc.cfg.QuanShangID != 2800){
					if(Rc.cfg.IsWriteBackground(0)){
						lineImg.setBackgroundColor(Color.parseColor("#cccccc"));
					}else {
						lineImg.setBackgroundColor(Color.parseColor("#333333"));
					}
					
				}else {
					lineImg.setBackgroundColor(Color.parseColor("#474747"));
				}
				parentView.addView(lineImg);
				parentView.addView(layout);
				
			}
		}
	}
	
	/**
	 * Search result row with two texts and an icon. The icon and the row both forward to
	 * SearchStock handlers when lauoutbase is a SearchStock. Otherwise their clicks do nothing.
	 */
	public View getPhoneSearchStockListView(int position, View convertView,ViewGroup parent)
	{		
		final InfoCenterInfoHolder holder;
		if (convertView == null) 
		{ 			
			convertView = mLockInflater.inflate(Pub.getLayoutID(mLockInflater.getContext(), "tzt_phone_querystock_list_items"), null);
			holder = new InfoCenterInfoHolder();					
			holder.col1 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col1"));
			holder.col2 = (TextView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col2"));
			holder.col3 = (ImageView)convertView.findViewById(Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col3"));
			convertView.setTag(holder);
		}else
		{
			holder = (InfoCenterInfoHolder)convertView.getTag();
		}
		
		// This builder also rejects negative positions before reading the list.
		if( position>=0 && position < mList.size() )
		{
			final ListViewItem lv = mList.get(position);
						
			holder.col1.setText(lv.text1);
			holder.col1.setTextSize(record.m_nMainFont);
			holder.col1.setTextColor(Pub.fontColor);
			
			holder.col2.setText(lv.text2);
			holder.col2.setTextSize(record.m_nMainFont);
			holder.col2.setTextColor(Pub.fontColor);
			
			// The icon's tag carries the row position, and the listener below also receives the
			// position directly.
			holder.col3.setTag(position); 
			
			if(lv.imagersid > 0)
			{
				holder.col3.setVisibility(View.VISIBLE);
				holder.col3.setImageResource(lv.imagersid);
			}else {
				holder.col3.setVisibility(View.GONE); 
			}
			
			// The listener is set whether or not the icon is visible, and it captures this bind's
			// item and position.
			holder.col3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listview.lauoutbase instanceof SearchStock){
						((SearchStock)listview.lauoutbase).OnAddOrDelUserStock(v,lv, position);
					}
				}
			});		
			
			//背景
			if( Rc.cfg.QuanShangID == 1602 )
			{
				// For QuanShangID 1602, col1 is hidden and its text is added to col2 in
				// parentheses, so text1 "X" with text2 "Y" shows "Y(X)". col2 was just reset to
				// text2, so the suffix does not build up on reused rows. Page type 10063 also
				// makes the icon invisible while keeping its space.
				convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_searchstocktablegroupcellheader"));
				holder.col1.setVisibility(View.GONE);
				holder.col2.setText(holder.col2.getText() + "(" + holder.col1.getText() + ")");
				holder.col2.setTextColor(Pub.fontColor);
				
				if( m_nPageType == 10063 )
				{
					holder.col3.setVisibility(View.INVISIBLE);
				}
			}else if( Rc.cfg.QuanShangID == 1300 )
			{
				// QuanShangID 1300 alternates two cell backgrounds by whether the position is even
				// or odd.
				if( position%2 == 0 )
				{
					convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_querystockcellcenter0"));
				}else
				{
					convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_querystockcellcenter1"));
				}
			}else
			if(mList.size()==1)
			{
				// Default grouped-table backgrounds. A one-row list gets the single-line cell.
				// Otherwise the first row gets the header, the last the footer and the rest the
				// center, so three rows get header, center and footer.
				convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcelloneline"));
			} else if (position == 0)
			{
				convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellheader"));
			} else if (position == mList.size() - 1)
			{
				convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellfooter"));
			}else
			{
				convertView.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellcenter"));
			}
			
			// A row click passes the view, item and position to OnDealUserStockItem.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listview.lauoutbase instanceof SearchStock){
						((SearchStock)listview.lauoutbase).OnDealUserStockItem(v,lv, position);
					}
				}
			});
		}
		return convertView;
	}
	
}
