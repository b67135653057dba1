/*
 * Base for a stock-list layout: it turns server answers into StockCode rows, builds small views,
 * and passes the chosen stock on to another page. getInfo maps the answer's Direction to
 * d.m_nShowType, and for direction 2 it calls getSelf. getSelf parses the Grid text into a string
 * table, finds column positions through Index, builds the list with parseToList and hands it to
 * the initData hook. The menu helpers parse the stored quote menu text, split on carriage returns,
 * into m_pMenuRect or a filtered string. setStockList and onChildClick push code tables into
 * record; onChildClick also sets the static FormBase stock fields before calling ChangePage(1600,
 * true).
 */
package com.allaza.android.simple.layout.hkstocktong;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;

import java.util.ArrayList;
import java.util.List;

public class htscStyleHKStockBase extends LayoutBase{
	public List[] StockCodeList;
	/**
	 * Rows of the quote menu, filled by getCommonHqMenu; haveChild compares column 1 of each row
	 * against a menu id.
	 */
	public String[][] m_pMenuRect;
	
	public String[][] TitleString;
	
	/**
	 * When set, getSelf copies each parsed data row into Rc.m_vUserStock unless it is already
	 * there, then clears the flag so the copy happens once per setting.
	 */
	public boolean m_bUserStockEmpty = false;
	/**
	 * Set at the end of each getSelf call that reaches initData; it is never cleared here.
	 */
	public boolean m_bCreateReqed = false;
	
	/**
	 * Holds the last view clicked through OnTitleMoreClick, or the view given to setCleckedView.
	 */
	View vClickedView = null;
	public int nPaiHangHeight = 0;
	public int nHqMenuAction = -1;
	public int HY_stockCodeZhangdiefu = 1;
	public int HY_sotckCodeZhangdiezhi = 4;
	public int HY_stockCodeZuixinPrice = 3;
	public int HY_stockCodeLzgIndex = 1;
	public int nPaiHangTitleColor = 0xff2c2c2c;
	public ExpandableListView expandableListView = null;
	
	public htscStyleHKStockBase(Context context, View superview, CRect pBodyRect,int nPageType) {
		super(context, superview, pBodyRect,nPageType,false);
		// Height for ten rows, each the line height plus 5 dip, converted to pixels; a line height
		// of 20 gives 10 * 25 = 250 dip.
		nPaiHangHeight = record.Dip2Pix(10 * (record.m_nLineHeight +1 + 4));
	}

	public boolean getInfo(Req req) throws Exception {
		// Direction 1 maps to show type 1, 2 maps to 3, and anything else maps to 2; only show
		// type 3 goes on to parse the list.
		int type = req.Ans.GetInt("Direction");
		if (type == 1) {
			d.m_nShowType = 1;
		} else if (type == 2) {
			d.m_nShowType = 3;
		} else {
			d.m_nShowType = 2;
		}
		if (d.m_nShowType == 3) {
			getSelf(req);
		}
		return true;
	}

	public boolean getSelf(Req req) throws Exception {
		req.Ans.GetInt("MaxCount");
		// The ErrorNo field is used as the row count for parsing; zero or a negative value returns
		// before any list is built, leaving m_bCreateReqed unchanged.
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		if (nAnsCount <= 0) {
			return true;
		}

		List<StockCode> pStockCode = null;
		String tempString = req.Ans.GetString("Grid");
		if (tempString == null || tempString.equals("")) {
			return true;
		}
		// Each first cell loses the text up to and including its first dot, so "A.B" becomes "B";
		// cells without a dot are left as they are.
		String[][] pDwRect = Req.parseDealInfo(tempString, nAnsCount);
		for (int i = 0; i < pDwRect.length; i++) {
			if (pDwRect[i][0].indexOf(".") < 0)
				continue;
			pDwRect[i][0] = pDwRect[i][0].substring(
					(pDwRect[i][0].indexOf(".") + 1), pDwRect[i][0].length());
		}
		String[] pMarket = null;
		// Optional market numbers split on '|'; in parseToList, pMarket[i-1] pairs with table row
		// i, because row 0 is the header.
		tempString = req.Ans.GetString("NewMarketNo");
		if (tempString != null && !tempString.equals("")) {
			pMarket = Pub.StringToArray(tempString, '|');
		}
		// pStockCode stays null when the table is empty, and initData still receives that null.
		if (pDwRect != null && pDwRect.length > 0) {
			 Index index = new Index(pDwRect,req); 
			 pStockCode = parseToList(pDwRect, pMarket, index);
		}
		if (m_bUserStockEmpty) {
			m_bUserStockEmpty = false;
			StockStruct st;
			if (pDwRect != null) {
				// Starts at 1 so the header row is skipped; the last cell of each row is passed as
				// the second StockStruct argument.
				for (int i = 1; i < pDwRect.length; i++) {
					st = new StockStruct(pDwRect[i][0], pDwRect[i][pDwRect[i].length - 1],0);
					if (!st.exist(Rc.m_vUserStock))
						Rc.m_vUserStock.addElement(st);
				}
			}

		}
		
		initData(req, pStockCode);
		m_bCreateReqed = true;
		return true;
	}

	/**
	 * Hook for subclasses to show the parsed list; the base does nothing with it.
	 */
	public void initData(Req req,List<StockCode> pStockCode) {
		
	}

	@Override
	public void SetReqErrorMsg(String szMsg, int nChoose, Req req) {
		// The message and choice are not used here; the only effect is the sendData call, made
		// only while m_bHaveSending is set.
		if (m_bHaveSending)
			sendData(false, true, 100);
	}
	
	/**
	 * Returns the flat colour for empty text or the placeholders "--", "-.-" and "-", the down
	 * colour for other text starting with '-', and the up colour otherwise; "-1.2%" gives
	 * DownPriceColor and "0.00%" gives UpPriceColor.
	 */
	public int getColorByRange(String Zhangdiefu){
		int color = 0;
		// The flat colour depends on the configured QuanShangID, with a fixed value used for 1300.
		if (Rc.cfg.QuanShangID == 1300) {
			color = 0xffe5e5e5;
		}else{
			color = Pub.PingPanColor;
		}
		if (!Pub.IsStringEmpty(Zhangdiefu)) {
			// The trailing percent sign is dropped before the checks, so "--%" still counts as a
			// placeholder.
			if (Zhangdiefu.endsWith("%")){
				Zhangdiefu = Zhangdiefu.substring(0, Zhangdiefu.length() - 1);
			}
			if (!Zhangdiefu.startsWith("--") && !Zhangdiefu.startsWith("-.-")
					&& !Zhangdiefu.equals("-")) {
				if (Zhangdiefu.startsWith("-"))
					color = Pub.DownPriceColor;
				else
					color = Pub.UpPriceColor;
			}
		}
		return color;
	}
	
	public List<StockCode> parseToList(String[][] pDwRect, String[] pMarket,
			Index index) {
		List<StockCode> list = new ArrayList<htscStyleHKStockBase.StockCode>();
		// Row 0 is skipped as the header; a column is copied only when its index is non-negative,
		// otherwise the field keeps its empty-string default.
		for (int i = 1; i < pDwRect.length; i++) {
			StockCode stoc = new StockCode();
			if (index.stockCodeNameIndex >= 0){
				stoc.StockCodeName = pDwRect[i][index.stockCodeNameIndex];
			}
			if (index.stockCodeIndex >= 0){
				stoc.StockCode = pDwRect[i][index.stockCodeIndex];
			}
			if (index.stockCodeZuixinPriceIndex >= 0){
				stoc.ZuixinPrice = pDwRect[i][index.stockCodeZuixinPriceIndex];
			}
			if (index.stockCodeZhangdiefuIndex >= 0){
				stoc.zhangdieFu = pDwRect[i][index.stockCodeZhangdiefuIndex];
			}
			if (index.stockCodeZhangdieZhiIndex >= 0){
				stoc.zhangDieZhi = pDwRect[i][index.stockCodeZhangdieZhiIndex];
			}
			if (index.stockCodeHuanshouLvIndex >= 0){
				stoc.huanshoulv = pDwRect[i][index.stockCodeHuanshouLvIndex];
			}
			if (index.stockCodeZhiJinLiuRuIndex >= 0){
				stoc.zhiJinLiuRu = pDwRect[i][index.stockCodeZhiJinLiuRuIndex];
			}
			stoc.zhenfu = "";
			// The turnover cell is copied when the row is longer than its index, rather than when
			// the index is non-negative.
			if (pDwRect[i].length > index.stockCodeChenJiaoE){
				stoc.ChenJiaoE = pDwRect[i][index.stockCodeChenJiaoE];
			}
			if (pMarket != null){
				// If reading or parsing the market entry throws, stockType keeps its default of 0.
				try{
					stoc.stockType = Pub.parseInt(pMarket[i - 1]);
				}catch(Exception e){
					
				}
			}
			list.add(stoc);
		}
		return list;
	}
	/**
	 * Unlike parseToList, every row here is data, and the columns are fixed as name, code and
	 * market type.
	 */
	public List<StockCode> parseInitList(String[][] pDwRect) {
		List<StockCode> list = new ArrayList<htscStyleHKStockBase.StockCode>();
		for (int i = 0; i < pDwRect.length; i++) {
			StockCode stoc = new StockCode();
			stoc.StockCodeName = pDwRect[i][0];
			stoc.StockCode = pDwRect[i][1];
			try{
				stoc.stockType = Pub.parseInt(pDwRect[i][2]);
			}catch(Exception e){
				
			}
			list.add(stoc);
		}
		return list;
	}
	/**
	 * Returns an empty vertical container, centred horizontally, that fills the parent's width and
	 * wraps its content's height.
	 */
	public LinearLayout getPaiHangBangLayout(int height) {
		LinearLayout.LayoutParams linearAllParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout LinerAll = new LinearLayout(htscStyleHKStockBase.this.getContext());
		LinerAll.setLayoutParams(linearAllParams);
		LinerAll.setOrientation(LinearLayout.VERTICAL);
		LinerAll.setGravity(Gravity.CENTER_HORIZONTAL);
		
		return LinerAll;

	}
	
	
	/**
	 * Joins every menu row whose column 1 equals parentID and whose column 8 is not "F"; each cell
	 * is followed by '|' and each row ends with "\r\n", so cells a and b give "a|b|\r\n". Returns
	 * an empty string when QuanShangID is 1300 or the menu has no carriage return.
	 */
	public String getChildMenuString(String parentID) {
		String SbuMenuStr = "";
		if (Rc.cfg.QuanShangID == 1300) {
			SbuMenuStr += "";
		} else {
			String menustr = record.ReadHqMenu();
			int nCount = Req.CharCount(menustr, (char) 13);
			if (nCount <= 0) {
				SbuMenuStr += "";
			} else {
				String[][] pDwRect;
				// The row count is first taken as the number of carriage returns; if parsing
				// throws, it retries with one more row.
				try {
					pDwRect = Req.parseDealInfo(menustr, nCount);
				} catch (Exception e) {
					pDwRect = Req.parseDealInfo(menustr, nCount + 1);
				}

				// A row too short for column 8 throws and ends the scan, but the rows already
				// appended are kept.
				try {
					for (int i = 0; i < pDwRect.length; i++) {
						String defPid = parentID;
						if (pDwRect[i][1].equals(defPid)&& !pDwRect[i][8].equals("F")) {
							for(int j = 0; j < pDwRect[i].length; j++){
								SbuMenuStr += (pDwRect[i][j] + "|");
							}
							SbuMenuStr += "\r\n";
						}
					}

				} catch (Exception e) {
				}
			}
		}
		return SbuMenuStr;
	}
	
	/**
	 * A name match on column 2 in any row wins over an id match on column 0. No match, an empty
	 * menu or a parse failure all return 0, which is also the first row's position.
	 */
	public int getMenuPosByName(String menustr, String MenuName, String MenuID) {
		int nCount = Req.CharCount(menustr, (char) 13);

		int index = 0;
		if (nCount <= 0) {
			index = 0;
		} else {
			String[][] pDwRect;
			try {
				pDwRect = Req.parseDealInfo(menustr, nCount);
			} catch (Exception e) {
				pDwRect = Req.parseDealInfo(menustr, nCount + 1);
			}

			try {
				for (int i = 0; i < pDwRect.length; i++) {
					if (pDwRect[i][2].equals(MenuName)) {
						return i;
					}
				}
				for (int i = 0; i < pDwRect.length; i++) {
					if (pDwRect[i][0].equals(MenuID)) {
						return i;
					}
				}

			} catch (Exception e) {
			}
		}
		return index;
	}
	
public void getCommonHqMenu() {

		// The stored menu text is checked through Req.checkMenuStr; a null result resets storage
		// to an empty string and reads it again.
		String menustr = record.ReadHqMenu();
		menustr = new  Req().checkMenuStr(menustr);
		if (menustr == null) {
			record.WriteHqMenu("");
			menustr = record.ReadHqMenu();	
		}
		
		int nCount = 0;
		if (nCount <= 0) {
			nCount = Req.CharCount(menustr, (char) 13);
		}

		// m_pMenuRect keeps its previous value when the menu text has no carriage return.
		if (nCount > 0) {
			try {
				m_pMenuRect = Req.parseDealInfo(menustr, nCount);
			} catch (Exception e) {
				m_pMenuRect = Req.parseDealInfo(menustr, nCount + 1);
			}
		}
	}
	
	/**
	 * True when some row other than nTag has selfmenuid in column 1.
	 */
	private boolean haveChild(String selfmenuid,int nTag) {
		boolean bHaveChild = false;
		if (m_pMenuRect != null) {
			for (int i = 0; i < m_pMenuRect.length; i++) {
				if ( (i != nTag)
						&& (m_pMenuRect[i][1] != null)
						&& (m_pMenuRect[i][1].equals("" + selfmenuid))) {
					bHaveChild = true;
					break;
				}
			}
		}
		return bHaveChild;
	}
	
	/**
	 * Records the clicked view, then passes its tag text to DoOnTitleOnclick; views given this
	 * listener need a tag, because its toString is taken.
	 */
	View.OnClickListener OnTitleMoreClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			vClickedView = v;
			DoOnTitleOnclick(v,v.getTag().toString());
		}
	};
	public void DoOnTitleOnclick(View v,String tagString){
		
	}
	/**
	 * Display values for one list row; the strings default to empty, and the market type chooses
	 * the row's icon.
	 */
	public class StockCode {
		private String StockCodeName = "";
		private String StockCode = "";
		private String ZuixinPrice = "";
		private String textWillchange = "";
		private String zhangDieZhi = "";
		private String zhangdieFu = "";
		private String hangyeStockCodeName = "";
		private String hangyeZhangdieFu = "";
		private String ChenJiaoE = "";
		private String huanshoulv = "";
		private String zhenfu = "";
		private String zhiJinLiuRu = "";
		private int stockType;
		public String getzhiJinLiuRu(){
			return zhiJinLiuRu;
		}
		public void setzhiJinLiuRu(String zhiJin){
			this.zhiJinLiuRu = zhiJin;
		}
		public String getZhenfu() {
			return zhenfu;
		}

		public void setZhenfu(String zhenfu) {
			this.zhenfu = zhenfu;
		}

		public int getStockType() {
			return stockType;
		}

		public void setStockType(int stockType) {
			this.stockType = stockType;
		}
		
		/**
		 * Picks a drawable by market type as Rc judges it: one for Hong Kong stocks and indexes,
		 * one for US stocks, and a default for the rest.
		 */
		public int getStockTypeResid(){
			int type = 0;
			if (Rc.GetIns().IsHKStockType(stockType)||Rc.GetIns().IsHKIndexStockType(stockType)){
				type = Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_hk");
			}else if (Rc.GetIns().IsUSStockType(stockType)){
				type = Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_us");
			}else{
				type = Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
			}
			return type;
		}
		public String getHuanshoulv() {
			return huanshoulv;
		}

		public void setHuanshoulv(String huanshoulv) {
			this.huanshoulv = huanshoulv;
		}

		public String getChenJiaoE() {
			return ChenJiaoE;
		}

		public void setChenJiaoE(String ChenJiaoE) {
			this.ChenJiaoE = ChenJiaoE;
		}

		public String getHangyeStockCodeName() {
			return hangyeStockCodeName;
		}

		public void setHangyeStockCodeName(String hangyeStockCodeName) {
			this.hangyeStockCodeName = hangyeStockCodeName;
		}

		public String getHangyeZhangdieFu() {
			return hangyeZhangdieFu;
		}

		public void setHangyeZhangdieFu(String hangyeZhangdieFu) {
			this.hangyeZhangdieFu = hangyeZhangdieFu;
		}

		public String getZhangDieZhi() {
			return zhangDieZhi;
		}

		public void setZhangDieZhi(String zhangDieZhi) {
			this.zhangDieZhi = zhangDieZhi;
		}

		public String getZhangdieFu() {
			return zhangdieFu;
		}

		public void setZhangdieFu(String zhangdieFu) {
			this.zhangdieFu = zhangdieFu;
		}

		public String getStockCodeName() {
			return StockCodeName;
		}

		public void setStockCodeName(String stockCodeName) {
			StockCodeName = stockCodeName;
		}

		public String getStockCode() {
			return StockCode;
		}

		public void setStockCode(String stockCode) {
			StockCode = stockCode;
		}

		public String getZuixinPrice() {
			return ZuixinPrice;
		}

		public void setZuixinPrice(String zuixinPrice) {
			ZuixinPrice = zuixinPrice;
		}

		public String getTextWillchange() {
			return textWillchange;
		}

		public void setTextWillchange(String textWillchange) {
			this.textWillchange = textWillchange;
		}
	}

	public class ViewTitleHolder {
		ImageView tztMoreImage;
		ImageView tztCloseImage;
		TextView tztTitle;
	}
	public class ViewInfoHolder {
		TextView tztInfoItem;
		ImageView tztInfoItem_more;
	}

	public class ViewItemHolder {
		public LinearLayout tztStockCodeNameLayout;
		public ImageView tztStockCodeNameImage;
		public TextView tztStockCodeName;
		public TextView tztStockCode;

		public TextView tztZuixinPrice;
		public TextView tztUpPrice;
		public TextView tztTextWillchange;
	}

	/**
	 * Column positions for the Grid table, read from the answer with defaults: price 1, name 0,
	 * change percent 2, change value 3, code the last column. Money inflow falls back to the
	 * second-to-last column.
	 */
	public class Index {
		public  int stockCodeNameIndex = -1;
		public  int stockCodeIndex = -1;
		public  int stockCodeZuixinPriceIndex = -1;
		public  int stockCodeZhangdiefuIndex = -1;
		public  int stockCodeZhangdieZhiIndex = -1;/*涨跌值*/
		public  int stockCodeChenJiaoE = -1;
		public  int stockCodeHuanshouLvIndex = -1;
		public  int stockCodeZhiJinLiuRuIndex = -1;
		
		public Index(String[][] dwRect,Req req) {
			
			stockCodeZuixinPriceIndex = req.Ans.GetInt("newpriceindex", 1); // 最新
			stockCodeNameIndex = req.Ans.GetInt("stocknameindex", 0); // 名称
			stockCodeIndex = req.Ans.GetInt("stockcodeindex", dwRect[0].length - 1);
			stockCodeZhangdiefuIndex = req.Ans.GetInt("UpDownPIndex", 2); // 涨跌幅
			stockCodeZhangdieZhiIndex = req.Ans.GetInt("UpDownIndex", 3);
			stockCodeChenJiaoE = req.Ans.GetInt("totalmindex"); // 成交额
			stockCodeZhiJinLiuRuIndex = req.Ans.GetInt("zijinindex",-1);//资金流入		
			// A header of 6 columns gives an inflow index of 4.
			if (stockCodeZhiJinLiuRuIndex < 0){
				stockCodeZhiJinLiuRuIndex = dwRect[0].length - 2;
			}
		}
	}
	
	public void setCleckedView(View v){
		vClickedView = v;
	}
	
	/**
	 * Builds single-line, vertically centred text of fixed width. A background id above 0 adds
	 * m_nBorderPadding on both sides, nPadHor dip is added above and below in either case, and a
	 * font of 0 or less keeps the default size.
	 */
	@Override
	public TextView newTextView(String text,  int bgrsid, int font,
			int nWidth, int nPadHor, int textcolor) {
		TextView m_TextView = new TextView(getContext());
		LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(nWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_TextView.setLayoutParams(layoutp);
		if (bgrsid > 0){
			m_TextView.setBackgroundResource(bgrsid);
			m_TextView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadHor),
					m_nBorderPadding, record.Dip2Pix(nPadHor));
		}else{
			m_TextView.setPadding(0, record.Dip2Pix(nPadHor),
					0, record.Dip2Pix(nPadHor));
		}
		m_TextView.setSingleLine();
		if (font > 0)
			m_TextView.setTextSize(font);
		m_TextView.setGravity(Gravity.CENTER_VERTICAL);
		m_TextView.setText(text);
		m_TextView.setTextColor(textcolor);
		return m_TextView;
	}
	
	@Override
	public ImageButton newImageButton(int src, int width, int height) {
		ImageButton ima = new ImageButton(getContext());
		if (src > 0)
			ima.setImageResource(src);
		// An empty BitmapDrawable replaces the default button background, so only the image is
		// drawn.
		ima.setBackgroundDrawable(new BitmapDrawable());
		ima.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		ima.setScaleType(ImageView.ScaleType.CENTER);
		return ima;
	}
	
	@Override
	public ImageView newImage(int src, int width, int height) {
		ImageView Ima = new ImageView(getContext());
		Ima.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		if (src > 0){
			Ima.setBackgroundResource(src);
		}
		return Ima;
	}
	
	/**
	 * Does nothing for a null or empty list; otherwise the columns are code, name and type, which
	 * is the reverse of onChildClick's name-then-code order.
	 */
	public void setStockList(List<StockCode> stockCodes) {
		if (stockCodes == null || stockCodes.size() <= 0)
			return;
		String[][] pStockCode = new String[stockCodes.size()][3];
		for (int i = 0; i < stockCodes.size(); i++) {
			pStockCode[i][0] = stockCodes.get(i).getStockCode();
			pStockCode[i][1] = stockCodes.get(i).getStockCodeName();
			pStockCode[i][2] = stockCodes.get(i).getStockType()+"";
		}
		if (pStockCode != null && pStockCode.length > 0)
			record.setStockList(pStockCode);
		return;
	}
	
	public void onChildClick(List<StockCode> list, int childPosition) {
		// Row 0 of stock is left null, so list item i lands in row i+1 while pMarket stays
		// 0-based; childPosition must be a valid list index.
		String[][] stock = new String[list.size() + 1][2];
		String[] pMarket = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			stock[i+1][1] = list.get(i).getStockCode();
			stock[i+1][0] = list.get(i).getStockCodeName();
			pMarket[i] = list.get(i).getStockType()+"";
		}
		record.setStockList(stock, pMarket);
		// The static FormBase fields carry the chosen stock to page 1600.
		FormBase.m_StockCode = list.get(childPosition).getStockCode();
		FormBase.m_StockName = list.get(childPosition).getStockCodeName();
		FormBase.m_byteStockType = list.get(childPosition).getStockType();
		ChangePage(1600, true);
	}
	
	/**
	 * Placeholder rows showing "--" in every text field, with stockType left at 0.
	 */
	public List<StockCode> initList(int nCount) {
		List<StockCode> list = new ArrayList<htscStyleHKStockBase.StockCode>();
		for (int i = 0; i < nCount; i++) {
			StockCode stoc = new StockCode();
			stoc.setChenJiaoE("--");
			stoc.setHangyeStockCodeName("--");
			stoc.setHangyeZhangdieFu("--");
			stoc.setHuanshoulv("--");
			stoc.setStockCode("--");
			stoc.setStockCodeName("--");
			stoc.setTextWillchange("--");
			stoc.setZhangdieFu("--");
			stoc.setZhangDieZhi("--");
			stoc.setZhenfu("--");
			stoc.setzhiJinLiuRu("--");
			stoc.setZuixinPrice("--");
			list.add(stoc);
		}
		return list;
	}
	
	/**
	 * Reads a configured string with rows ending in '|' and fields split by ','. For example
	 * "N1,C1,5|N2,C2,6|" becomes "N1|C1|5|\r\nN2|C2|6|\r\n", giving two rows for parseInitList. An
	 * empty value returns null.
	 */
	public List<StockCode> initDPList(String paramName){
		String codes = Rc.getMapValue().get(paramName, 0);
		List<StockCode> list = null;
		if (!Pub.IsStringEmpty(codes)) {
			codes = codes.replace("|", "|\r\n");
			codes = codes.replace(",", "|");
			int row = Req.CharCount(codes, (char) 13);
			String[][] dp = Req.parseDealInfo(codes, row);
            list = parseInitList(dp);
		}	
		return list;
	} 
}
