/*
 * Builds the stock-list management screen from the Rc.m_vUserStock vector and handles syncing that
 * list with a server. onInit stacks a title bar (back and add icons), a scrolling list with one
 * row per stock, and a bottom toolbar (sort and sync buttons); onInitBodyLayout rebuilds only the
 * rows whenever the list changes. Each row's alert and delete icons carry an "index|action|" tag
 * that one shared listener parses. A sync runs in this order: a popup menu item, then OnUpLoad,
 * OnDownLoad or OnUnion (permission and login checks), then a confirmation dialog.
 * DealDialogAction then sets m_sReqTypeWithViewTag, and createReq, setData and getData each branch
 * on that field until doDealAfterGetData clears it.
 */
package com.allaza.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

import java.util.LinkedList;
import java.util.Vector;

public class TztHtsccftSetLocalUserStockLayout extends LayoutBase {

	private LinearLayout m_vBodyLayout;
	private PopupWindow pWindow;
	/**
	 * Snapshot of the stock list, refilled from Rc.m_vUserStock on every row rebuild; the index in
	 * each row icon's tag points into this list, so rows and list must be rebuilt together.
	 */
	private LinkedList<TempUserStockInfo> m_AyDataStockInfo = new LinkedList<TempUserStockInfo>();
	/**
	 * Holds "upload", "download", "uionload" or empty; set in DealDialogAction, read by createReq,
	 * setData and getData, and reset to empty in doDealAfterGetData.
	 */
	private String m_sReqTypeWithViewTag = "";

	public TztHtsccftSetLocalUserStockLayout(Activity activity, View view,
			int nPageType, CRect pBodyRect) {
		super(activity, view, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		// The body rect is adjusted for the missing toolbar and title bar before onInit builds any
		// views.
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		onInit();
	}

	@Override
	public void onInit() {
		// Clearing first lets onInit run again without stacking a second title bar, list and
		// toolbar.
		this.removeAllViews();
		this.setBackgroundColor(Color.rgb(240, 240, 240));
		onInitTitleBar();
		LayoutParams excepHeadlayoutParams = new LayoutParams(GetBodyWidth(),
				GetBodyHeight() - Rc.getTitleHeight() * 2);
		excepHeadlayoutParams.weight = 1;
		LayoutParams excepBodyLayoutParams = new LayoutParams(GetBodyWidth(),
				LayoutParams.FILL_PARENT);
		excepBodyLayoutParams.weight = 1;
		LayoutParams iExcepLayoutParams = new LayoutParams(GetBodyWidth(),
				LayoutParams.FILL_PARENT);
		iExcepLayoutParams.weight = 1;
		iExcepLayoutParams.leftMargin = record.Dip2Pix(10);

		// The rows must exist before the scroll view wraps m_vBodyLayout; children are then added
		// as title bar, scroll view, toolbar, which fixes their order on screen.
		onInitBodyLayout();
		ScrollView vScrollView = new ScrollView(getContext());
		vScrollView.setLayoutParams(excepHeadlayoutParams);
		vScrollView.setHorizontalScrollBarEnabled(false);
		vScrollView.setVerticalScrollBarEnabled(false);
		vScrollView.addView(m_vBodyLayout);
		this.addView(vScrollView);

		onInitToolBar();
	}

	private void onInitBodyLayout() {
		LayoutParams parentRowLayoutParams = new LayoutParams(GetBodyWidth(),
				record.Dip2Pix(50));
		int nNameColor = Color.rgb(48, 48, 48);
		int nCodeColor = Color.rgb(136, 136, 136);

		LayoutParams excepBodyLayoutParams = new LayoutParams(GetBodyWidth(),
				LayoutParams.FILL_PARENT);
		excepBodyLayoutParams.weight = 1;
		LayoutParams iExcepLayoutParams = new LayoutParams(GetBodyWidth(),
				LayoutParams.FILL_PARENT);
		iExcepLayoutParams.weight = 1;
		iExcepLayoutParams.leftMargin = record.Dip2Pix(10);

		// The body layout is created once and kept, so later rebuilds only drop its rows while the
		// scroll view keeps the same child.
		if (m_vBodyLayout == null) {
			m_vBodyLayout = new LinearLayout(getContext());
			m_vBodyLayout.setOrientation(LinearLayout.VERTICAL);
			m_vBodyLayout.setLayoutParams(excepBodyLayoutParams);
			m_vBodyLayout.setBackgroundColor(Color.rgb(240, 240, 240));
		} else {
			m_vBodyLayout.removeAllViews();
		}

		// With no stocks, the body stays cleared and no rows are added.
		if (!onInitUserStock()) {
			return;
		}

		// Each stock adds two children to m_vBodyLayout: a 50dp row and a 1dp grey separator.
		for (int i = 0; i < m_AyDataStockInfo.size(); i++) {
			TempUserStockInfo tempUserStockInfo = m_AyDataStockInfo.get(i);
			String strText = tempUserStockInfo._sStockName + "\r\n"
					+ tempUserStockInfo._sStockCode;
			SpannableString pText = new SpannableString(strText);
			pText.setSpan(new ForegroundColorSpan(nNameColor), 0,
					strText.indexOf("\r\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pText.setSpan(new ForegroundColorSpan(nCodeColor),
					strText.indexOf("\r\n"), strText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			pText.setSpan(new AbsoluteSizeSpan(40), 0, strText.indexOf("\r\n"),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pText.setSpan(new AbsoluteSizeSpan(30),
					strText.indexOf("\r\n"), strText.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			LinearLayout vChildLayout = new LinearLayout(getContext());
			vChildLayout.setLayoutParams(parentRowLayoutParams);
			vChildLayout.setOrientation(LinearLayout.HORIZONTAL);
			vChildLayout.setGravity(Gravity.CENTER_VERTICAL);

			LinearLayout vNameLayout = new LinearLayout(getContext());
			vNameLayout.setLayoutParams(iExcepLayoutParams);
			vNameLayout.setOrientation(LinearLayout.VERTICAL);

			// Name and code are stacked in a vertical column, each with at least two lines; bottom
			// and top gravity pull the two texts toward the middle of the row. For example, with
			// m_nMainFont 16 the name is drawn at 18 and the code at 14.
			TextView vNameTextView = new TextView(vNameLayout.getContext());
			vNameTextView.setMinLines(2);
			vNameTextView.setLayoutParams(iExcepLayoutParams);
			vNameTextView.setText(tempUserStockInfo._sStockName);
			vNameTextView.setTextColor(nNameColor);
			vNameTextView.setTextSize(record.m_nMainFont + 2);
			vNameTextView.setGravity(Gravity.BOTTOM);

			TextView vCodeTextView = new TextView(vNameLayout.getContext());
			vCodeTextView.setMinLines(2);
			vCodeTextView.setLayoutParams(iExcepLayoutParams);
			vCodeTextView.setText(tempUserStockInfo._sStockCode);
			vCodeTextView.setTextColor(nCodeColor);
			vCodeTextView.setTextSize(record.m_nMainFont - 2);
			vCodeTextView.setGravity(Gravity.TOP);

			vNameLayout.addView(vNameTextView);
			vNameLayout.addView(vCodeTextView);

			ImageView yuJingStockView = new ImageView(vChildLayout.getContext());
			yuJingStockView.setLayoutParams(new LayoutParams(record
					.Dip2Pix(30), record.Dip2Pix(30)));
			yuJingStockView
					.setImageResource(Pub.getDrawabelID(getContext(),
							"tztmanageruserstock_yujing"));
			// The tag packs the row index and action, e.g. row 3 gives "3|yujing|", which the
			// click listener splits on "|" into index 3 and action "yujing".
			yuJingStockView.setTag(i + "|" + "yujing" + "|");
			yuJingStockView.setOnClickListener(pViewClkListener);

			// Invisible rather than removed, so this image still takes its 35x30dp and spaces the
			// alert icon from the delete icon; tmpImageView2 does the same after the delete icon.
			ImageView tmpImageView = new ImageView(vChildLayout.getContext());
			tmpImageView.setLayoutParams(new LayoutParams(
					record.Dip2Pix(35), record.Dip2Pix(30)));
			tmpImageView.setImageResource(Pub.getDrawabelID(getContext(),
					"tztmanageruserstock_yujing"));
			tmpImageView.setVisibility(TextView.INVISIBLE);

			ImageView delStockView = new ImageView(vChildLayout.getContext());
			delStockView.setLayoutParams(new LayoutParams(
					record.Dip2Pix(30), record.Dip2Pix(30)));
			delStockView.setImageResource(Pub.getDrawabelID(getContext(),
					"tztmanageruserstock_delstock"));
			delStockView.setTag(i + "|" + "delete" + "|");
			delStockView.setOnClickListener(pViewClkListener);

			ImageView tmpImageView2 = new ImageView(vChildLayout.getContext());
			tmpImageView2.setLayoutParams(new LayoutParams(
					record.Dip2Pix(35), record.Dip2Pix(30)));
			tmpImageView2.setImageResource(Pub.getDrawabelID(getContext(),
					"tztmanageruserstock_yujing"));
			tmpImageView2.setVisibility(TextView.INVISIBLE);

			vChildLayout.addView(vNameLayout);
			vChildLayout.addView(yuJingStockView);
			vChildLayout.addView(tmpImageView);
			vChildLayout.addView(delStockView);
			vChildLayout.addView(tmpImageView2);

			ImageView imageView = new ImageView(this.getContext());
			imageView.setLayoutParams(new LayoutParams(GetBodyWidth(),
					record.Dip2Pix(1)));
			imageView.setBackgroundColor(Color.rgb(218, 218, 218));
			m_vBodyLayout.addView(vChildLayout);
			m_vBodyLayout.addView(imageView);
		}
	}

	/**
	 * Shared by every alert and delete icon. It reads the row index from the tag and ignores it
	 * unless it lies within m_AyDataStockInfo, then either opens page 1527 for that stock or
	 * deletes it.
	 */
	private OnClickListener pViewClkListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				String[] strData = Pub.split(v.getTag().toString(), "|");
				if (strData != null && strData.length > 0) {
					int nSelPos = Pub.parseInt(strData[0]);
					if (m_AyDataStockInfo != null
							&& m_AyDataStockInfo.size() > 0 && nSelPos >= 0
							&& nSelPos < m_AyDataStockInfo.size()) {
						String strTag = strData[1];
						TempUserStockInfo tempUserStockInfo = m_AyDataStockInfo
								.get(nSelPos);
						if (strTag.equals("yujing")) {
							// Code, name and type are stored as parameters before the page change,
							// so they are set by the time page 1527 is entered.
							Pub.SetParam("PARAM_STOCKCODE",
									tempUserStockInfo._sStockCode);
							Pub.SetParam("PARAM_STOCKNAME",
									tempUserStockInfo._sStockName);
							Pub.SetParam(
									"PARAM_STOCKTYPE",
									""
											+ tempUserStockInfo._sStockType);
							ChangePage(1527, true);
						} else if (strTag.equals("delete")) {
							OnRefreshUserStockData(nSelPos);
						}
					}
				}
			}
		}
	};

	/**
	 * Calls record.InitLocalSelfStock() when Rc.m_vUserStock is null or empty, then copies code,
	 * name and type from each entry into m_AyDataStockInfo. Returns true only if at least one row
	 * results.
	 */
	private boolean onInitUserStock() {
		if (Rc.m_vUserStock == null
				|| Rc.m_vUserStock.size() <= 0) {
			record.InitLocalSelfStock();
		}

		// This is the same Vector instance, not a copy; only the three string fields are copied
		// out per entry.
		Vector<StockStruct> tempUserStock = Rc.m_vUserStock;

		// m_AyDataStockInfo is cleared every time and refilled from the global list, so an empty
		// global list (the last stock deleted) leaves no rows.
		m_AyDataStockInfo.clear();
		if (tempUserStock != null && tempUserStock.size() > 0) {
			for (int i = 0; i < tempUserStock.size(); i++) {
				TempUserStockInfo tempUserStockInfo = new TempUserStockInfo();
				tempUserStockInfo._sStockCode = tempUserStock.elementAt(i).m_StockCode;
				tempUserStockInfo._sStockName = tempUserStock.elementAt(i).m_StockName;
				tempUserStockInfo._sStockType = tempUserStock.elementAt(i).m_StockType;
				m_AyDataStockInfo.add(tempUserStockInfo);
			}
		}
		return !(m_AyDataStockInfo == null || m_AyDataStockInfo.size() <= 0);
	}

	/**
	 * The title bar has the back icon, the title and the add icon. The title has weight 1 and
	 * fills the space between the two wrap-content icons, so they sit at the two ends.
	 */
	private void onInitTitleBar() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LayoutParams(GetBodyWidth(), record
				.getViewGroup(m_pView).m_pTitleBarRect.Height()));
		layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_titlebarbg"));

		LayoutParams vParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		vParams.gravity = Gravity.CENTER;
		ImageView vBtnBack = new ImageView(getContext());
		vBtnBack.setLayoutParams(vParams);
		vBtnBack.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_navbarbackbg"));
		vBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BackPage();
			}
		});

		ImageView vBtnRight = new ImageView(getContext());
		LayoutParams leftMenuParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The right margin keeps the add icon off the screen edge.
		leftMenuParams.rightMargin = record.Dip2Pix(10);
		vBtnRight.setLayoutParams(leftMenuParams);
		vBtnRight.setScaleType(ImageView.ScaleType.FIT_END);
		vBtnRight.setImageResource(Pub.getDrawabelID(getContext(),
				"tztmanageruserstock_addstock"));
		vBtnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePage(1107, true);
			}
		});

		LayoutParams vParentParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		vParentParams.weight = 1;
		vParentParams.gravity = Gravity.CENTER;

		TextView titleView = new TextView(getContext());
		titleView.setLayoutParams(vParentParams);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Pub.fontColor);
		titleView.setTextSize(record.m_nMainFont + 2);
		titleView.setText("自选股管理");
		titleView.getPaint().setFakeBoldText(true);
		titleView.setSingleLine();

		layout.addView(vBtnBack);
		layout.addView(titleView);
		layout.addView(vBtnRight);
		this.addView(layout);
	}

	/**
	 * The bottom toolbar is one title height tall. Both buttons share one LayoutParams with equal
	 * width and weight, so they split the bar evenly.
	 */
	private void onInitToolBar() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LayoutParams(GetBodyWidth(), Rc
				.getTitleHeight()));
		layout.setBackgroundColor(Color.WHITE);

		LayoutParams vParams = new LayoutParams(GetBodyWidth()
				, LayoutParams.WRAP_CONTENT);
		vParams.weight = 1;
		vParams.setMargins(record.Dip2Pix(5), record.Dip2Pix(3),
				record.Dip2Pix(5), record.Dip2Pix(5));

		Button vBtnBack = new Button(getContext());
		vBtnBack.setLayoutParams(vParams);
		vBtnBack.setText("自选股排序");
		vBtnBack.setTextColor(Color.WHITE);
		vBtnBack.setTextSize(record.m_nMainFont);
		vBtnBack.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tradebtnbg_confirm"));
		vBtnBack.setGravity(Gravity.CENTER);
		vBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePage(50524, true);
			}
		});

		Button vBtnRight = new Button(getContext());
		vBtnRight.setLayoutParams(vParams);
		vBtnRight.setText("与电脑同步");
		vBtnRight.setTextColor(Color.rgb(48, 48, 48));
		vBtnRight.setTextSize(record.m_nMainFont);
		vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tradebtnbg"));
		vBtnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != null) {
					// Each entry is "label,tag"; the part after the comma matches the tags
					// compared in onItemClick.
					LinkedList<String> ayDataList = new LinkedList<String>();
					ayDataList.add("上传" + "," + "upload");
					ayDataList.add("下载" + "," + "download");
					ayDataList.add("合并" + "," + "uionload");

					_pHtsccftTradeToolBarMorePopWnd = new TztHtsccftTradeToolBarMorePopWnd(
							getContext(), record.getViewGroup(m_pView),
							ayDataList, Rc.getTitleHeight(),
							Color.rgb(254, 254, 254));
					// The popup is half the body width and focusable, and is shown near the bottom
					// of this layout, offset by one title height.
					pWindow = new PopupWindow(_pHtsccftTradeToolBarMorePopWnd,
							GetBodyWidth() / 2, LayoutParams.WRAP_CONTENT,
							true);
					pWindow.setBackgroundDrawable(new BitmapDrawable());
					pWindow.showAtLocation(TztHtsccftSetLocalUserStockLayout.this,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, GetBodyWidth() / 2,
							Rc.getTitleHeight());
					// The popup view gets its window and item listener after it is shown; item
					// clicks go to _pTztHtsccftTradeToolBarMorePopWndClick.
					_pHtsccftTradeToolBarMorePopWnd.SetPopWnd(pWindow);
					_pHtsccftTradeToolBarMorePopWnd
							.setOnItemClickListener(_pTztHtsccftTradeToolBarMorePopWndClick);
				}
			}
		});

		layout.addView(vBtnBack);
		layout.addView(vBtnRight);
		this.addView(layout);
	}

	private TztHtsccftTradeToolBarMorePopWnd _pHtsccftTradeToolBarMorePopWnd;
	/**
	 * Maps the chosen menu tag to a sync action: upload uses page type 1519, download 1520 and
	 * union 1521. Unknown or empty tags do nothing.
	 */
	private TztHtsccftTradeToolBarMorePopWnd.TztHtsccftTradeToolBarMorePopWndClick _pTztHtsccftTradeToolBarMorePopWndClick = new TztHtsccftTradeToolBarMorePopWnd.TztHtsccftTradeToolBarMorePopWndClick() {
		@Override
		public void onItemClick(View view) {
			if (view != null) {
				String strTag = view.getTag().toString();
				if (strTag == null || strTag.length() <= 0)
					return;
				if (strTag.equals("upload")) {
					OnUpLoad(1519);
				} else if (strTag.equals("download")) {
					OnDownLoad(1520);
				} else if (strTag.equals("uionload")) {
					OnUnion(1521);
				}
			}
		}
	};

	/**
	 * A rebuild rereads Rc.m_vUserStock, so changes made to it since the last build appear in the
	 * list.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		onInitBodyLayout();
	}

	/**
	 * Ignores an out-of-range index. Otherwise it rebuilds a StockStruct from the row, passes
	 * record.ExistLocalSelfStock's answer to EditLocalSelfStock, and then rebuilds the rows so
	 * indexes in the tags match the new list.
	 */
	private void OnRefreshUserStockData(int nSelPos) {
		if (m_AyDataStockInfo == null || m_AyDataStockInfo.size() <= 0
				|| nSelPos < 0 || nSelPos >= m_AyDataStockInfo.size()) {
			return;
		}

		TempUserStockInfo tempUserStockInfo = m_AyDataStockInfo.get(nSelPos);
		StockStruct st = new StockStruct(tempUserStockInfo._sStockName,
				tempUserStockInfo._sStockCode, tempUserStockInfo._sStockType);
		boolean bExist = record.ExistLocalSelfStock(st);
		record.EditLocalSelfStock(bExist, st);
		onInitBodyLayout();
	}

	/********************************* 云端业务处理 **********************************/
	private void OnDownLoad(int nPageType) {
		// Stops if isPass fails or the login popup is shown. Otherwise it opens a confirmation
		// with action id 1, which DealDialogAction maps to download (2 to upload, 3 to union).
		if (isPass(nPageType)) {
			if (record.CheckLoginPopupWindow(d.m_nPageType, false, record.getViewGroup(m_pView))) {
				return;
			}

			startDialog(1, "自选股云同步",
					"确定要将服务器中自选股下载至手机,且覆盖手机本地自选股?", 0);
		}
	}

	private void OnUpLoad(int nPageType) {
		if (isPass(nPageType)) {
			if (record.CheckLoginPopupWindow(d.m_nPageType, false, record.getViewGroup(m_pView))) {
				return;
			}

			startDialog(2, "自选股云同步",
					"确定要将手机本地自选股上传至服务器,且覆盖服务器原有自选股?", 0);
		}
	}

	private void OnUnion(int nPageType) {
		if (isPass(nPageType)) {
			if (record.CheckLoginPopupWindow(d.m_nPageType, false, record.getViewGroup(m_pView))) {
				return;
			}

			startDialog(3, "自选股云同步",
					"确定要将手机本地自选股与服务器中自选股进行合并?", 0);
		}
	}

	/**
	 * Returns true only when Rc.startDialogWithHtscTyyh returns false and
	 * record.CanUpdateUserStock() is true. When the update check fails, it records the current
	 * page as the goto target and opens 2050 or 2001, depending on Rc.isPWChecked. On a phone this
	 * is a page change; otherwise it is a popup.
	 */
	private boolean isPass(int nPageType) {
		if (!Rc.startDialogWithHtscTyyh(nPageType
				, TztHtsccftSetLocalUserStockLayout.this)) {
			if (!record.CanUpdateUserStock()) {
				Rc.SetGotoFunction(d.m_nPageType);
				if (Rc.cfg.IsPhone) {
					if (Rc.isPWChecked) {
						ChangePage(2050, true);
					} else {
						ChangePage(2001, true);
					}
				}else{
					if (Rc.isPWChecked) {
						record.toPopupWindow(2050,  null,  null, record.getViewGroup(m_pView));
					} else {
						record.toPopupWindow(2001,  null,  null, record.getViewGroup(m_pView));
					}
				}
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// Only key code 23 starts a request; any other key leaves the tag and the list unchanged.
		if (nKeyCode == 23) {
			switch (nAction) {
			case 1:// 下载
				m_sReqTypeWithViewTag = "download";
				this.createReq(false);
				break;
			case 2:// 上传
				m_sReqTypeWithViewTag = "upload";
				this.createReq(false);
				break;
			case 3:// 合并
				m_sReqTypeWithViewTag = "uionload";
				this.createReq(false);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		// Starts from Req(0, 1, this) and replaces it per tag. Upload and union both use request
		// 55 and are told apart only by the Direction field that setData writes ("2" or "3").
		Req req = new Req(0, 1, this);
		if (m_sReqTypeWithViewTag.equals("upload")) {// 选择了上传
			req = new Req(55, 0, this);
		} else if (m_sReqTypeWithViewTag.equals("download")) {// 下载
			req = new Req(56, 0, this);
		} else if (m_sReqTypeWithViewTag.equals("uionload")) {// 合并
			req = new Req(55, 0, this);
		}
		if (req == null || req.action <= 0)
			return;

		req.IsBg = IsBg;
		req.sendData();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Fields are written into req itself, and the method returns null. Upload and union both
		// send the local list from Rc.m_vUserStock as Grid, while download asks for up to 200
		// entries starting at position 1.
		if (m_sReqTypeWithViewTag.equals("upload")) {// 选择了上传
			String stockList = record
					.GetRecentStockString(Rc.m_vUserStock);// 手机本地自选股
			req.addFunction();
			req.SetString("Direction", "2");
			req.SetString("Volume", "999");
			req.SetString("ErrorNo", "0");
			req.SetString("AccountType", "10");
			req.SetString("Grid", stockList);
			req.SetString("Account", record.m_lastTradeAccount);// 资金帐号
		} else if (m_sReqTypeWithViewTag.equals("download")) {// 下载
			req.addFunction();
			req.SetString("ErrorNo", "0");
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "200");
			req.SetString("AccountType", "10");
			req.SetString("Account", record.m_lastTradeAccount);// 资金帐号
		} else if (m_sReqTypeWithViewTag.equals("uionload")) {// 合并
			String stockList = record
					.GetRecentStockString(Rc.m_vUserStock);// 手机本地自选股
			req.addFunction();
			req.SetString("Direction", "3");
			req.SetString("Volume", "999");
			req.SetString("ErrorNo", "0");
			req.SetString("AccountType", "10");
			req.SetString("MaxCount", "1000");
			req.SetString("Account", record.m_lastTradeAccount);// 资金帐号
			req.SetString("Grid", stockList);
		}
		return null;
	}

	@Override
	synchronized public void getData(Req req) throws Exception {
		// An upload only reports req.errorMsg in dialog 941 and clears m_bHaveSending. A download
		// or union rewrites Rc.m_vUserStock from the reply before initData and dealAfterGetData
		// run.
		if (m_sReqTypeWithViewTag.equals("upload")) {
			m_bHaveSending = false;
			startDialog(941, "", req.errorMsg, 1);
		} else if (m_sReqTypeWithViewTag.equals("download")) {
			OnDealDownLoadUserStock(req);
		} else if (m_sReqTypeWithViewTag.equals("uionload")) {
			OnDealUionLoadUserStock(req);
		}
		initData();
		dealAfterGetData(req);
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		// With the tag cleared, createReq, setData and getData skip every branch until
		// DealDialogAction sets a new one; the rows are then rebuilt from the possibly replaced
		// list.
		m_sReqTypeWithViewTag = "";
		onInitBodyLayout();
	}

	/**
	 * Takes the ErrorNo field as the row count; zero or less leaves the local list untouched. For
	 * example, ErrorNo 3 parses Grid into three rows. Columns 0, 1 and 2 become name, code and
	 * type, in StockStruct's constructor order. The vector is cleared only after parsing yields
	 * rows, and st.remove runs on the vector before each add. The result is saved with
	 * WriteUserStock, and the method returns true on every path.
	 */
	protected boolean OnDealDownLoadUserStock(Req req) throws Exception {
		String tempString = "";
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		if (nAnsCount > 0) {
			tempString = req.Ans.GetString("Grid");
			if (tempString == null || tempString.equals(""))
				return true;
			String[][] pDwRect = Req.parseDealInfo(tempString, nAnsCount);
			if (pDwRect == null || pDwRect.length <= 0)
				return true;
			Rc.m_vUserStock.clear();
			int i;
			for (i = 0; i < pDwRect.length; i++) {
				StockStruct st = new StockStruct(pDwRect[i][0], pDwRect[i][1],
						pDwRect[i][2]);
				st.remove(Rc.m_vUserStock);
				Rc.m_vUserStock.add(st);
			}
			record.WriteUserStock();
		}
		return true;
	}

	/**
	 * Unlike the download path, the row count comes from Req.CharCount on the Grid string, and
	 * rows are added without a remove call. An empty Grid or zero parsed rows keeps the current
	 * list; otherwise the list is replaced and written with WriteUserStock.
	 */
	protected boolean OnDealUionLoadUserStock(Req req) throws Exception {
		String tempString = "";
		req.Ans.GetInt("ErrorNo");
		tempString = req.Ans.GetString("Grid");

		if (tempString == null || tempString.equals(""))
			return true;
		int nAnsCount = Req.CharCount(tempString, 13);
		String[][] pDwRect = Req.parseDealInfo(tempString, nAnsCount);
		int nCount = pDwRect.length;
		if (nCount <= 0)
			return true;
		Rc.m_vUserStock.clear();
		for (int i = 0; i < pDwRect.length; i++) {
			StockStruct st = new StockStruct(pDwRect[i][0], pDwRect[i][1],
					pDwRect[i][2]);
			Rc.m_vUserStock.add(st);
		}
		record.WriteUserStock();
		return true;
	}

}
