/*
 * Builds and drives the title bar shown above each page: a horizontal row with a logo, back
 * button, previous and next arrows, a centre title, and several right-side buttons. onInit creates
 * every child view once and sizes them from drawable sizes and the body rectangle, and
 * OnInitAddViews fixes their left-to-right order. After each title change, doDealAfterGetData
 * refreshes the centre text and calls onDealViewData, which picks per page type and per
 * QuanShangID which children are visible, invisible or gone. Clicks go through the shared
 * mViewClickListener to navigation helpers that unwrap the page's content view from PhoneViewGroup
 * and MyScrollView and call CanvasInterface methods on it. Stock switching also rewrites the
 * static FormBase stock fields, so it changes state used outside this bar.
 */
package com.allaza.android.simple.layout;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.TechCanvas;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class TitleLayout extends LayoutBase {
	/**
	 * Widths in pixels derived in onInit from the back and search drawables. They are static, so
	 * every TitleLayout shares them and the latest onInit overwrites them for all instances.
	 */
	public static int nBackWidth1;
	public static int nSearchWidth2;
	/**
	 * Width of each stock arrow, scaled in onInit so the arrow drawable is 40dp tall while keeping
	 * its aspect ratio.
	 */
	public static int nArrowWidth;

	/**
	 * Title parts held between setTitle and doDealAfterGetData; m_sTitleRight is drawn as the
	 * smaller second line under m_sTitleMid.
	 */
	public String m_sTitleLeft;
	public String m_sTitleMid;
	public String m_sTitleRight;
	/**
	 * Starts at 61dp but is recomputed in onInit as the mean of the back and search widths.
	 * getCenterTitleTextViewWidth uses it twice to reserve room on both sides.
	 */
	public static int nBtnWidth = Rc.GetIns().Dip2Pix(61);

	/**
	 * Text colour applied to the title and to the back, search, setting and other text buttons
	 * when they are created.
	 */
	public static int m_nTitleTextColor = Pub.fontColor;

	public boolean m_bNextStock;// true ----->"下一股"  false----->"前一股 "
	// Layout
	public LinearLayout m_vParentLayout;
	/**
	 * Child views of m_vParentLayout, created in onInit. Whether each one shows is decided later
	 * by onDealViewData.
	 */
	public ImageView m_vImgLogo;

	public Button m_vBtnSearchStock;
	public Button m_vImgModifyTextSize;
	
	public ImageView m_vImgEditUserStock;
	// 中间标题
	public LinearLayout m_vLayoutCenterTitle;
	public TextView m_vTextCenterTitle;
	public TextView m_vTextBotomTitle;
	public ImageView m_vImgCenterTitle;

	public Button m_vBtnNextStock;
	public Button m_vBtnProStock;
	public Button m_vBtnSetting;

	// 右侧文字显示
	public TextView m_vTextrightText;
	/**
	 * Numeric value parsed from an optional third line of the title passed to setTitle, then
	 * passed to setTextBotomTitleColor.
	 */
	protected int m_nRightShowType = 0;
	public Button m_vBtnReturnBack;
	public Button m_vBtnDaiFaYiFa;

	public String BACK_BTN_STRING = " 返回";

	public int m_nBotomTitleColorType = 0;

	/**
	 * Main page type cached by doDealAfterGetData; methods that need a current value call
	 * getMainPageType again.
	 */
	public int nPageType;

	public Animation operatingAnim;

	/**
	 * Stores the page type in the base class's d record so later base-class logic can read it.
	 */
	public TitleLayout(Activity context, View pView, int nPageType,
			CRect pBodyRect) {
		super(context, pView, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;
	}

	/**
	 * Views must exist before the title is set, because setTitle ends up writing into
	 * m_vTextCenterTitle. So onInit runs first and the application name becomes the starting
	 * title.
	 */
	@Override
	public void  createReq(boolean IsBg) {
		onInit();
		createReqWithoutLink();

		setTitle("", record.m_sAppName, "");
	}

	/**
	 * A title string is split on line breaks: "Name\nCode" gives a main title "Name" and a second
	 * line "Code". "Name\nCode\n2" also sets the bottom colour type to 2. A break at index 0 is
	 * not treated as a split because the check is nPos > 0. An empty middle title leaves
	 * everything unchanged.
	 */
	@Override
	public void setTitle(String sTitleLeft, String sTitleMid, String sTitleRight) {
		if (!Pub.IsStringEmpty(sTitleMid)) {
			// The fields are cleared first and then overwritten, so the sTitleRight argument
			// survives only when the middle text has no line break.
			resetTitle();
			int nPos;
			m_sTitleLeft = sTitleLeft;
			m_sTitleMid = sTitleMid;
			m_sTitleRight = sTitleRight;
			nPos = m_sTitleMid.indexOf("\n");
			if (nPos > 0) {
				m_sTitleRight = m_sTitleMid.substring(nPos + 1,m_sTitleMid.length());
				m_sTitleMid = m_sTitleMid.substring(0, nPos);
				nPos = m_sTitleRight.indexOf("\n");
				if (nPos > 0) {
					m_nBotomTitleColorType = Pub.parseInt(m_sTitleRight
							.substring(nPos + 1, m_sTitleRight.length()));
					m_sTitleRight = m_sTitleRight.substring(0, nPos);
				} else {
					// A two-part title with no third part resets the colour type. A one-part title
					// leaves the previous colour type in place.
					m_nBotomTitleColorType = 0;
				}
			}
			// Triggers the base-class data handling with an empty request so the new strings reach
			// the views. Any exception is logged, and the bar keeps its old content.
			try {
				dealAfterGetData(new Req());
			}catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}

	/**
	 * Applies the stored title strings, then sets which buttons are visible for the current page,
	 * then decides on the stock arrows. RefreshLayout runs last so every visibility change is
	 * included in one layout pass.
	 */
	@Override
	public void doDealAfterGetData(int nAction) {
		nPageType = getMainPageType();
		// ///////处理title//
		if(nPageType==10422){
			m_sTitleMid="全部预警";
	     }
	 
		// With a single line, the main title gets the main font plus 2 and bold, and the second
		// line is removed. With two lines, the main title uses the plain main font and the second
		// line uses the quote font.
		if (Pub.IsStringEmpty(m_sTitleRight)) {
			m_vTextCenterTitle.setTextSize(record.m_nMainFont + 2);
			m_vTextCenterTitle.setText(m_sTitleMid);
			m_vTextCenterTitle.getPaint().setFakeBoldText(true);
			m_vTextBotomTitle.setVisibility(View.GONE);
		} else {
			m_vTextCenterTitle.setText(m_sTitleMid);
			m_vTextCenterTitle.setTextSize(record.m_nMainFont);
			m_vTextBotomTitle.setVisibility(View.VISIBLE);
			m_vTextBotomTitle.setTextSize(record.m_nHqFont);
			m_vTextBotomTitle.setText(m_sTitleRight);
		}
		Log.i("liling", "title dodeal :"+m_vTextCenterTitle.getText().toString());
		onDealViewData(nPageType);

		// The page content may sit inside a MyScrollView wrapper. The inner m_pView is the view
		// whose type decides whether stock arrows apply.
		View v = ((PhoneViewGroup) m_pView).m_vCommView;
		if (v instanceof MyScrollView) {
			v = ((MyScrollView) v).m_pView;

		}
		// The arrows appear for quote flows, landscape and info pages (page 1018 excluded). They
		// also appear for chart pages when the current stock type counts as an out fund, and for
		// the listed page types when QuanShangID is 1602.
		if (v instanceof HqViewFlow
				|| (record.IsOutFundStockType(FormBase.m_byteStockType) && (v instanceof TechCanvas || v instanceof TechLayout))
				|| v instanceof com.allaza.android.simple.compages.LandScapeLayout
				|| (v instanceof InfoContent && nPageType != 1018)
				|| (nPageType == 1600&& Rc.cfg.QuanShangID == 1602) || (nPageType == 1601 && Rc.cfg.QuanShangID== 1602)
				|| (nPageType == 2115 && Rc.cfg.QuanShangID == 1602)
				|| (nPageType == 4042 && Rc.cfg.QuanShangID == 1602)) {
			setViewToVisible(m_vBtnNextStock);
			setViewToVisible(m_vBtnProStock);
		} else {
			// When arrows do not apply: if the edit-stock icon is showing (and QuanShangID is not
			// 1300), the arrows are removed so they give up their width. Otherwise they are hidden
			// but still take up space, which keeps the centre title centred.
			if (m_vImgEditUserStock != null
					&& m_vImgEditUserStock.getVisibility() == View.VISIBLE && Rc.cfg.QuanShangID != 1300) {
				setViewToGone(m_vBtnNextStock);
				setViewToGone(m_vBtnProStock);
			} else {
				setViewToInVisible(m_vBtnNextStock);
				setViewToInVisible(m_vBtnProStock);
			}

		}
		RefreshLayout();
	}

	public void resetTitle() {
		m_sTitleLeft = "";
		m_sTitleMid = "";
		m_sTitleRight = "";
	}

	/**
	 * Measures the horizontal room left of the right-side buttons. It starts from the body width
	 * minus the search width and both border paddings, then subtracts the edit icon and next arrow
	 * only while they are visible. Their getWidth is 0 until the first layout pass.
	 */
	public int getScrollBarPos() {
		int pos = GetBodyWidth() - nSearchWidth2 - m_nBorderPadding * 2;
		if (m_vImgEditUserStock != null
				&& m_vImgEditUserStock.getVisibility() == View.VISIBLE) {
			pos = pos - m_vImgEditUserStock.getWidth();
		}
		if (m_vBtnNextStock != null
				&& m_vBtnNextStock.getVisibility() == View.VISIBLE) {
			pos = pos - m_vBtnNextStock.getWidth();
		}
		return pos;
	}

	/**
	 * Centre width is the body width minus two button slots and two arrow slots. Subtracting
	 * Dip2Pix(-2) adds about 2dp back. For example, body 720, button 100 and arrow 50 give 720 -
	 * 200 - 100 = 420 plus that small addition.
	 */
	public int getCenterTitleTextViewWidth(int nBtnWidth) {
		return GetBodyWidth() - nBtnWidth * 2 - nArrowWidth * 2
				- record.Dip2Pix(-2);
	}

	/**
	 * Rebuilds the whole bar from scratch. It is safe to call again because removeAllViews drops
	 * the previous children and every m_v field is replaced.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		// The bar is 40 pixels high unless the owning view group gives a title-bar rectangle.
		int height = 40;
		if (m_pView != null) {
			height = ((ViewGroupBase) m_pView).m_pTitleBarRect.Height();
		}

		Image Arrow = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_rightarrow"));
		if (Arrow != null) {
			// Scales the arrow to a 40dp-high slot with the same aspect ratio. If Dip2Pix(40) is
			// 80 and the image is 30 by 60, the arrow width is 80 * 30 / 60 = 40.
			nArrowWidth = record.Dip2Pix(40) * Arrow.getWidth() / Arrow.getHeight();
		} else {
			nArrowWidth = record.Dip2Pix(25);
		}

		Image back = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
		Image search = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_titlesearch"));

		// A back image taller than the body is scaled down to the body height with the same aspect
		// ratio. For example, body height 80 and an image of 60 by 100 gives 80 * 60 / 100 = 48. A
		// shorter image keeps its own width.
		if (back != null) {
			if(back.getHeight()>GetBodyHeight()){
				nBackWidth1 = GetBodyHeight() * back.getWidth() / back.getHeight();
			}else{
				nBackWidth1=back.getWidth();
			}
		}
		if (search != null) {
			// The search image uses >=, so an image exactly as tall as the body still goes through
			// the same scaling formula, which then gives its own width.
			if(search.getHeight()>=GetBodyHeight()){
				nSearchWidth2 = GetBodyHeight() * search.getWidth() / search.getHeight();
			}else{
				nSearchWidth2=search.getWidth();
			}
		}

		// nBtnWidth averages the two widths before the search width is overwritten. For example,
		// back 48 and search 60 give nBtnWidth 54, and then every button that uses nSearchWidth2
		// gets 48.
		nBtnWidth=(nBackWidth1+nSearchWidth2)/2;
		nSearchWidth2 = nBackWidth1;

		// This one LayoutParams object is shared by the setting, back and sent/unsent buttons, so
		// changing it for one changes it for all three.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				nBackWidth1, LinearLayout.LayoutParams.WRAP_CONTENT
		);

		m_vParentLayout = new LinearLayout(getContext());
		m_vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(),
						height));
		m_vParentLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
		m_vParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_vParentLayout.setGravity(Gravity.CENTER);

		m_vBtnSearchStock = new Button(getContext());
		LinearLayout.LayoutParams lSearParams = new LinearLayout.LayoutParams(
				nSearchWidth2, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_vBtnSearchStock.setLayoutParams(lSearParams);
		m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(
				getContext(), "tzt_titlesearch"));
		m_vBtnSearchStock.setGravity(Gravity.CENTER);
		m_vBtnSearchStock.setOnClickListener(mViewClickListener);
		m_vBtnSearchStock.setTextColor(m_nTitleTextColor);

		m_vImgModifyTextSize = new Button(getContext());
		m_vImgModifyTextSize.setLayoutParams(new LinearLayout.LayoutParams(
				nSearchWidth2+(nSearchWidth2/4), LinearLayout.LayoutParams.WRAP_CONTENT));
		m_vImgModifyTextSize.setOnClickListener(mViewClickListener);
		m_vImgModifyTextSize.setTextColor(m_nTitleTextColor);
		m_vImgModifyTextSize.setTextSize(record.m_nMainFont);

		m_vBtnNextStock = new Button(getContext());
		// Both arrows share lp2: arrow width by 40dp height.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				nArrowWidth, record.Dip2Pix(40));
		m_vBtnNextStock.setLayoutParams(lp2);
		m_vBtnNextStock.setGravity(Gravity.CENTER);
		m_vBtnNextStock.setBackgroundResource(Pub.getDrawabelID(
				getContext(), "tzt_rightarrow"));
		m_vBtnNextStock.setOnClickListener(mViewClickListener);

		m_vBtnProStock = new Button(getContext());
		m_vBtnProStock.setLayoutParams(lp2);
		m_vBtnProStock.setGravity(Gravity.CENTER);
		m_vBtnProStock.setBackgroundResource(Pub.getDrawabelID(
				getContext(), "tzt_leftarrow"));
		m_vBtnProStock.setOnClickListener(mViewClickListener);
		// The same width is reused below to fit the optional title image and the right-hand text
		// view.
		int width=getCenterTitleTextViewWidth(nBtnWidth);
		m_vLayoutCenterTitle = new LinearLayout(getContext());
		m_vLayoutCenterTitle.setLayoutParams(new LinearLayout.LayoutParams(
				width,height));
		m_vLayoutCenterTitle.setOrientation(LinearLayout.HORIZONTAL);
		m_vLayoutCenterTitle.setGravity(Gravity.CENTER);
		// The inner vertical layout stacks the main title above the smaller second line. The outer
		// horizontal layout centres that stack in the reserved width.
		LinearLayout vLayoutCenterChildLayout = new LinearLayout(
				m_vLayoutCenterTitle.getContext());
		vLayoutCenterChildLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		vLayoutCenterChildLayout.setOrientation(LinearLayout.VERTICAL);
		vLayoutCenterChildLayout.setGravity(Gravity.CENTER);

		m_vTextCenterTitle = newTextView("", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, -1, 3);
		m_vTextCenterTitle.setPadding(0, 0, 0, 0);
		m_vTextCenterTitle.setTextColor(m_nTitleTextColor);
		m_vTextCenterTitle.setSingleLine();
		m_vTextCenterTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		m_vTextCenterTitle.setEllipsize(TextUtils.TruncateAt.END);
		TextPaint tpaint = m_vTextCenterTitle.getPaint();
		tpaint.setFakeBoldText(true);

		m_vTextBotomTitle = newTextView("", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, -1, 3);
		m_vTextBotomTitle.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The negative top margin pulls the second line up by one border padding so the two lines
		// sit close together.
		dotlp.setMargins(0, -m_nBorderPadding, 0, 0);
		m_vTextBotomTitle.setLayoutParams(dotlp);
		m_vTextBotomTitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		setTextBotomTitleColor(0);
		m_vTextBotomTitle.setSingleLine();

		vLayoutCenterChildLayout.addView(m_vTextCenterTitle);
		vLayoutCenterChildLayout.addView(m_vTextBotomTitle);
		m_vLayoutCenterTitle.addView(vLayoutCenterChildLayout);
		m_vLayoutCenterTitle.setOnClickListener(mViewClickListener);
		// Records which half of the title was touched, before the click fires: the right half
		// means next stock, the left half means previous. It returns false so the click listener
		// still runs and reads m_bNextStock. Nothing is recorded while the arrows are not visible.
		m_vLayoutCenterTitle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_vBtnNextStock != null
						&& m_vBtnNextStock.getVisibility() == View.VISIBLE) {
					int x = (int) event.getX();
					m_bNextStock = x >= (m_vLayoutCenterTitle.getWidth() / 2) ? true
							: false;
				}
				return false;
			}
		});

		m_vBtnSetting = new Button(getContext());
		m_vBtnSetting.setLayoutParams(lp);
		m_vBtnSetting.setTextColor(m_nTitleTextColor);
		m_vBtnSetting.setGravity(Gravity.CENTER);
		m_vBtnSetting.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_userstockeditbg"));
		m_vBtnSetting.setOnClickListener(mViewClickListener);

		m_vImgLogo = new ImageView(getContext());
		m_vImgLogo.setLayoutParams(new LinearLayout.LayoutParams(nBackWidth1,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// For QuanShangID 1600 or 1602 the logo uses a background drawable; for every other value
		// it uses an image resource.
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			m_vImgLogo.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tztnavbarlogbg"));
		} else {
			m_vImgLogo.setImageResource(Pub.getDrawabelID(getContext(), "tzt_logo"));
		}

		m_vImgLogo.setOnClickListener(mViewClickListener);

		m_vImgCenterTitle = new ImageView(getContext());
		// The optional title image is fitted inside the centre width and bar height. If no bitmap
		// loads, the view gets no image and no size here.
		Image imagetitle = new Image(Rc.m_pActivity,"tzt_imagetitle");
		if (imagetitle.bitmap != null) {
			// wbh is width over height times 100, computed in integer arithmetic before the float
			// assignment. A 300 by 60 image gives 500.
			float wbh=100*imagetitle.getWidth()/(imagetitle.getHeight());
			int nImgTitleWidth,nImgTitleHeight;
			// An image wider than the slot is first fitted to the width, then to the height if
			// still too tall. For example, slot 200 by 40 and ratio 500 give a height of 200 * 100
			// / 500 = 40, which fits. A narrower image that is too tall is fitted to the height
			// first instead.
			if(imagetitle.getWidth()>width){
				nImgTitleWidth=width;
				nImgTitleHeight=(int)(100*nImgTitleWidth/wbh);
				if(nImgTitleHeight>height){
					nImgTitleHeight=height;
					nImgTitleWidth=(int)(nImgTitleHeight*wbh/100);
				}
			}else{
				if(imagetitle.getHeight()>height){
					nImgTitleHeight=height;
					nImgTitleWidth=(int)((nImgTitleHeight*wbh/100));
					if(nImgTitleWidth>width){
						nImgTitleWidth=width;
						nImgTitleHeight=(int)(100*nImgTitleWidth/wbh);
					}
				}else{
					nImgTitleWidth=imagetitle.getWidth();
					nImgTitleHeight=imagetitle.getHeight();
				}
			}

			// The view takes the full centre width and the computed height. CENTER_INSIDE keeps
			// the bitmap's aspect ratio inside it.
			m_vImgCenterTitle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			m_vImgCenterTitle.setLayoutParams(new LinearLayout.LayoutParams(
					width, nImgTitleHeight));
			m_vImgCenterTitle.setImageBitmap(imagetitle.bitmap);
		}

		m_vImgEditUserStock = new ImageView(getContext());
		LinearLayout.LayoutParams lEditParams = new LinearLayout.LayoutParams(
				nSearchWidth2, LinearLayout.LayoutParams.WRAP_CONTENT);

			// The 2dp top and bottom margins keep the edit icon from touching the bar's edges.
			lEditParams.setMargins(0, record.Dip2Pix(2), 0, record.Dip2Pix(2));

		m_vImgEditUserStock.setLayoutParams(lEditParams);
		m_vImgEditUserStock.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_titleedituserstock"));
		m_vImgEditUserStock.setOnClickListener(mViewClickListener);

		// 右边按钮右侧文字
		m_vTextrightText = new TextView(getContext());

		int width1=getCenterTitleTextViewWidth(nBtnWidth);
		m_vTextrightText.setLayoutParams(new LinearLayout.LayoutParams(
				width1,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_vTextrightText.setOnClickListener(mViewClickListener);
		// Skin type 0 gives white text; any other skin gives black.
		m_vTextrightText
				.setTextColor(AjaxEngine.getSkinType() == 0 ? 0xffffffff
						: 0xff000000);
		m_vTextrightText.setTextSize(record.m_nHqFont + 1);
		m_vTextrightText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		

		// 返回按钮
		m_vBtnReturnBack = new Button(getContext());
		m_vBtnReturnBack.setLayoutParams(lp);
		m_vBtnReturnBack.setGravity(Gravity.CENTER);
		m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
		// Shows the pressed background on down and move and restores it on up. A focus loss also
		// restores it, in case no up event arrives. Returning false lets the click listener handle
		// the navigation.
		m_vBtnReturnBack.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:		
				case MotionEvent.ACTION_MOVE:
					v.setBackgroundResource(Pub.getDrawabelID(getContext(),
							"tzt_navbarbackdownbg"));
					break;
				case MotionEvent.ACTION_UP:
					v.setBackgroundResource(Pub.getDrawabelID(getContext(),
							"tzt_navbarbackbg"));
					break;
				}
				return false;
			}
		});
		m_vBtnReturnBack
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							v.setBackgroundResource(Pub.getDrawabelID(
									getContext(), "tzt_navbarbackbg"));
						}
					}
				});
		m_vBtnReturnBack.setTextSize(record.m_nMainFont);
		m_vBtnReturnBack.setText(BACK_BTN_STRING);
		m_vBtnReturnBack.setTextColor(m_nTitleTextColor);
		m_vBtnReturnBack.setOnClickListener(mViewClickListener);
		
		// 代发已发-----------------
		m_vBtnDaiFaYiFa = new Button(getContext());
		m_vBtnDaiFaYiFa.setLayoutParams(lp);
		m_vBtnDaiFaYiFa.setGravity(Gravity.CENTER);
		m_vBtnDaiFaYiFa.setBackgroundResource(Pub.getDrawabelID(
				getContext(), "tzt_daifayifabg"));
		// On release, flips the current page between its sent and unsent forms. 12333 and 15031
		// step up by one and label the button " 待发"; 12334 and 15032 step down by one and label it
		// " 已发". Any other page type is reopened unchanged through ChangePage.
		m_vBtnDaiFaYiFa.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_UP:
					((Button) v).getText().toString();
					// This local value shadows the nPageType field, so the step up or down never
					// changes the field.
					int nPageType = getMainPageType();
					View view = ((PhoneViewGroup)m_pView).m_vCommView;
					if(view instanceof MyScrollView){
						view = ((MyScrollView)view).m_pView;
					}
					
					if(view != null){
						switch(nPageType){
						case 12333:
						case 15031:
							nPageType += 1;
							((Button)v).setText(" 待发");
							break;
						case 12334:
							nPageType -= 1;
							((Button)v).setText(" 已发");
							break;
						case 15032:
							nPageType -= 1;
							((Button)v).setText(" 已发");
							break;
						}
						m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
						Log.i("1","--------pressed txtSize = " + record.m_nMainFont);
						((CanvasInterface)view).ChangePage(nPageType, false);
					}
					
					break;
				}
				return false;
			}
		});
		
		m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
		Log.i("1","---------out txtSize = " + record.m_nMainFont);
		m_vBtnDaiFaYiFa.setText(" 已发");
		m_vBtnDaiFaYiFa.setTextColor(m_nTitleTextColor);
		m_vBtnDaiFaYiFa.setOnClickListener(mViewClickListener);
		
		// Adding the children is kept separate from creating them, so a subclass can override the
		// order without rebuilding the views.
		OnInitAddViews();

	}

	/**
	 * The order of addView calls sets the left-to-right order in the horizontal bar. The title
	 * image is added only for QuanShangID 1500 and 2800, and the sent/unsent button only for 1500.
	 * onDealViewData may still change visibility on views that were never added.
	 */
	public void OnInitAddViews() {
		m_vParentLayout.addView(m_vImgLogo);
		m_vParentLayout.addView(m_vBtnReturnBack);
		m_vParentLayout.addView(m_vBtnProStock);
		if(Rc.cfg.QuanShangID==1500||Rc.cfg.QuanShangID==2800){
		m_vParentLayout.addView(m_vImgCenterTitle);}
		m_vParentLayout.addView(m_vLayoutCenterTitle);
		m_vParentLayout.addView(m_vBtnNextStock);
		m_vParentLayout.addView(m_vImgEditUserStock);
		m_vParentLayout.addView(m_vBtnSearchStock);
		if(Rc.cfg.QuanShangID==1500) {
			m_vParentLayout.addView(m_vBtnDaiFaYiFa);
		}
		m_vParentLayout.addView(m_vBtnSetting);
		m_vParentLayout.addView(m_vImgModifyTextSize);
		addView(m_vParentLayout);

	}

	/**
	 * The bottom title gets the fixed grey 0xff9f9f9f; the colour type passed in does not change
	 * it.
	 */
	public void setTextBotomTitleColor(int nDefColorType) {
		m_vTextBotomTitle.setTextColor(0xff9f9f9f);
	}

	/**
	 * Back navigation. On page 1000 the page is normally reopened through ChangePage(1000, true),
	 * except with QuanShangID 1600 and m_bUIInterface set, where it goes back. Every other page
	 * goes back through BackPage.
	 */
	public void OnLeftBtn() {
		int nPageType = getMainPageType();
		View v = ((PhoneViewGroup)m_pView).m_vCommView;
		if(v instanceof MyScrollView){
			v = ((MyScrollView)v).m_pView;
		}
		if(v != null){
			switch(nPageType){
				case 1000:
					if(Rc.cfg.QuanShangID==1600 && Rc.cfg.m_bUIInterface){
						((CanvasInterface) v).BackPage();
					}
					else {
						((CanvasInterface) v).ChangePage(nPageType, true);
					}
					break;
				default:
					((CanvasInterface)v).BackPage();
					break;
			}
		}
	}
	
	/**
	 * The right-hand button's action depends on the page type. Page 1107 does nothing. Pages 4614
	 * and 50501 open 4611 and 50502. Page 1946 first stores a marker parameter and then falls
	 * through to the common ChangePage(1107). The collect pages save the current item instead of
	 * navigating.
	 */
	public void OnRightBtn() {
		int nPageType = getMainPageType();
		View v = ((PhoneViewGroup)m_pView).m_vCommView;
		if(v instanceof MyScrollView){
			v = ((MyScrollView)v).m_pView;
		}
		if(v != null){
			Pub.GetParam("PARAM_PAGETYPE_WST", true);
			switch(nPageType ){
				case 1107:
					return;
				case 1152:
				case 1153:
				case 1634:
				case 1635:
							// On the collect pages the save runs only when the main canvas is a
							// web or info page. With QuanShangID 3000 these pages open page 1107
							// instead.
							CanvasInterface c=getCanvasInterface();
							if(c instanceof WebLayout ||c instanceof InfoContent)
							{
								if(Rc.cfg.QuanShangID == 3000){
									((CanvasInterface)v).ChangePage(1107, true);
									return;
								}
								SetInfoCenterMyNews();
							}
							return;
				case 1636:
						// With QuanShangID 1602, page 1636 opens 1107 before the collect check.
						if(Rc.cfg.QuanShangID == 1602){
							((CanvasInterface)v).ChangePage(1107, true);
							return;
						}
					CanvasInterface c1=getCanvasInterface();
						if(c1 instanceof WebLayout ||c1 instanceof InfoContent)
						{
							if(Rc.cfg.QuanShangID == 3000){
								((CanvasInterface)v).ChangePage(1107, true);
								return;
							}
							SetInfoCenterMyNews();
						}
						return;
				case 1946:
					// 设置标记，用于再次登录判断需要跳转的页面
					Pub.SetParam("PARAM_PAGETYPE_WST", "1946");
					break;
				case 4614:
					((CanvasInterface)v).ChangePage(4611, true);
					return;
				case 50501:
					((CanvasInterface)v).ChangePage(50502, true);
					return;
			}
			((CanvasInterface)v).ChangePage(1107, true);
		}
	}
	/**
	 * 图标功能列表弹窗
	 */
	public void OnHuaxiIconMenu(){
		// Opens the icon menu as popup page 1610. It skips this when the content is already a
		// LayoutBase on page 1610, so the menu is never stacked on itself.
		View v = ((PhoneViewGroup) m_pView).m_vCommView;
		if (v instanceof MyScrollView) {
			v = ((MyScrollView) v).m_pView;
		}
		if (v != null) {
			if(!(v instanceof LayoutBase && ((LayoutBase)v).d.m_nPageType==1610)) {
				// The popup sits just below the title bar and status bar and is three title
				// heights wide. Its height is 11 rows of 41dp, cut off at the body height. For
				// example, top 100 and 82-pixel rows give a bottom of 1002; with a body height of
				// 800 it is cut to 900.
				int top = GetBodyHeight() + record.getTopStatusHeight();
				int right = Rc.getTitleHeight() * 3;
				int bottom = top + record.Dip2Pix(41) * 11;
				if (bottom > record.getViewGroup(m_pView).m_pBodyRect
						.Height() + top) {
					bottom = record.getViewGroup(m_pView).m_pBodyRect
							.Height() + top;
				}
				record.toPopupWindow(1610, null, new CRect(0, top, right,
						bottom), record.getViewGroup(m_pView));
			}
		}
	}
	
	/**
	 * Adds the item stored under PARAM_STOCKDETAIL_CONTENT to the saved news list. Records are
	 * counted by carriage returns (char 13). Nothing happens when the parameter is empty.
	 */
	public void SetInfoCenterMyNews() {
		
		String Str = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT", false);
		String savedStr;
		if (!Pub.IsStringEmpty(Str)) {
			savedStr = record.GetInfoCenterMyNews();
			// Any substring match counts as a duplicate, so the list is left unchanged and only
			// the duplicate notice is shown.
			if (savedStr.indexOf(Str) >= 0) {
				startDialog(941, "", "收藏重复", 3);
			}
			else {
				// 收藏记录少于50条时直接追加，否则只保留前面的记录
				int nAnsCount = Req.CharCount(savedStr, (char) 13);
				if (nAnsCount < 50) {
					// The new record goes first and the saved records follow.
					Str += savedStr;
				}
				else {
					// At 50 or more records, the saved text is parsed into rows and the first
					// nAnsCount - 1 rows are written back after the new record. The last saved
					// record is dropped, so 50 saved records become the new one plus 49. Rows with
					// 6 fields get two extra empty fields so every rebuilt row has the same shape.
					d.m_pDwRect = Req.parseDealInfo(savedStr, nAnsCount);
					for (int k = 0; k < nAnsCount - 1; k++) {
						for (int i = 0; i < d.m_pDwRect[k].length; i++) {
							Str += d.m_pDwRect[k][i] + "|";
						}
						if (d.m_pDwRect[k].length == 6) {
							Str += "||";
						}
						Str += "\r\n";
					} 
				}
				record.SetInfoCenterMyNews(Str);
				startDialog(941, "", "收藏成功", 1);
			}			
		}

	}
	
	/**
	 * Moves to the next or previous stock in record.m_pStockCodeList, wrapping at both ends. It
	 * applies only when the content is a chart, quote-flow or landscape view, or on pages 1600 and
	 * 1601 with QuanShangID 1602.
	 */
	public void OnNextStock(boolean bNextStock) {
		View v = ((PhoneViewGroup) m_pView).m_vCommView;
		if (v instanceof MyScrollView) {
			v = ((MyScrollView) v).m_pView;
		}
		if (v != null && record.m_pStockCodeList != null) {
			if (v instanceof HqViewFlow || v instanceof TechCanvas
					|| v instanceof TechLayout
					|| v instanceof com.allaza.android.simple.compages.LandScapeLayout
					|| ((getMainPageType() == 1600 || getMainPageType()==1601) && Rc.cfg.QuanShangID == 1602)) {
				int nPos=0;
				try {
					// The current code is matched after trimming. In a 5-entry list, next from
					// index 4 wraps to 0 and previous from index 0 wraps to 4. If the code is not
					// found, nPos stays 0 and the first stock is chosen.
					if (!Pub.IsStringEmpty(FormBase.m_StockCode)) {
						String formcode = FormBase.m_StockCode.trim();
						for (int i = 0; i < record.m_pStockCodeList.length; i++) {
							String recordcode = record.m_pStockCodeList[i][0]
									.trim();
							if (formcode.equals(recordcode)) {
								if (bNextStock) {
									if (i < (record.m_pStockCodeList.length - 1)) {
										nPos = i + 1;
									}
									else {
										nPos = 0;
									}
								}
								else {
									if (i > 0) {
										nPos = i - 1;
									}
									else {
										nPos = record.m_pStockCodeList.length - 1;
									}
								}
								break;
							}
							else
								nPos = 0;
						}
					}
					if(nPos>=record.m_pStockCodeList.length||nPos<0){
						nPos=0;
					}
					if (nPos >= 0) {
						int byteStockType = FormBase.m_byteStockType;
						// The chosen row holds the code at index 0, the name at index 1 and the
						// stock type at index 2. They become the shared FormBase current stock,
						// and the code is also stored as PARAM_STOCKCODE.
						FormBase.m_StockCode = record.m_pStockCodeList[nPos][0];
						Log.i("liling", "FormBase.m_StockCode1=" + FormBase.m_StockCode);
						FormBase.m_StockName = record.m_pStockCodeList[nPos][1];
						Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
						// Everything up to and including the first '.' is removed from the name,
						// so "SH.ABC" becomes "ABC".
						if (FormBase.m_StockName.indexOf(".") >=0) {
							FormBase.m_StockName = FormBase.m_StockName.substring(FormBase.m_StockName.indexOf(".")+1, FormBase.m_StockName.length());
						}
						FormBase.m_byteStockType = Pub
								.parseInt(record.m_pStockCodeList[nPos][2]);
						// 记录切换的股票
						record.addRecentStock(new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType));
						// The title is passed as "name\ncode", so setTitle shows the code as the
						// second line.
						setTitle(
								"",
								FormBase.m_StockName + "\n"
										+ FormBase.m_StockCode, "");
						Log.i("liling", "FormBase.m_StockCode2=" + FormBase.m_StockCode);
						// If the previous stock was an out fund and the new one is not, the
						// current page cannot show it. The info parameter is set and page 1600 is
						// opened instead of reloading the current page.
						if (Rc.GetIns().IsOutFundStockType(byteStockType)) {
							if (Rc.GetIns().IsOutFundStockType(FormBase.m_byteStockType)) {
								((CanvasInterface) v).createReq(false);
							}else{
								Pub.SetParam("PARAM_INFO_SELEETED", "1");
								ChangePage(1600, false);
							}
						} else {
							((CanvasInterface) v).createReq(false);
						}
						repaint();
					}
				} catch (Exception e) {
					record.m_pStockCodeList = null;
				}

			}
		}
	}

	/**
	 * Returns 0 when the view group has no main canvas.
	 */
	public int getMainPageType() {
		int nPageType = 0;
		CanvasInterface mainfb = record.getViewGroup(m_pView).getCanvasInterface(null);
		if (mainfb != null) {
			nPageType = mainfb.getPageType();
		}
		return nPageType;
	}

	public CanvasInterface getCanvasInterface() {
		return record.getViewGroup(m_pView).getCanvasInterface(null);
	}

	/**
	 * Resets the title to the one-line font size (main font plus 2) even when two lines are
	 * showing. The next doDealAfterGetData sets the two-line size again.
	 */
	@Override
	public void resetFont() {
		m_vTextCenterTitle.setTextSize(record.m_nMainFont + 2);
		if (m_vBtnReturnBack != null) {
			m_vBtnReturnBack.setTextSize(record.m_nMainFont);
		}
		if (m_vBtnDaiFaYiFa != null) {
			m_vBtnDaiFaYiFa.setTextSize(record.m_nMainFont);
		}
	}

	// /////////////////////////////////////////////////
	// 响应事件
	// ////////////////////////////////////////////////
	public View.OnClickListener mViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (v != null) {
				if (v == m_vBtnSearchStock) {
					if (!record.IsRequestData(m_pView)) {
						OnRightBtn();
					}
				}
				else if (v == m_vLayoutCenterTitle) {
					if (!record.IsRequestData(m_pView)) {
						OnNextBack(m_vBtnNextStock, m_bNextStock);
					}
				} else if (v == m_vBtnNextStock) {
					// Both arrows pass m_vBtnProStock as the visibility check. The two arrows are
					// shown and hidden together in doDealAfterGetData.
					OnNextBack(m_vBtnProStock, true);
				} else if (v == m_vBtnProStock) {
					OnNextBack(m_vBtnProStock, false);
				} else if (v == m_vBtnSetting) {
					OnRightBtn();
				} else if (v == m_vImgLogo) {
					// The logo opens the icon menu with QuanShangID 2700, opens page 1017 with
					// 1600 or 1602, and does nothing otherwise.
					if (Rc.cfg.QuanShangID == 2700){
						OnHuaxiIconMenu();
					}
					else if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
						record.getViewGroup(m_pView).getCanvasInterface(null).ChangePage(1017, true);
					}
				} else if (v == m_vImgEditUserStock) {
					record.getViewGroup(m_pView).getCanvasInterface(null).ChangePage(1518, true);
				} else if (v == m_vBtnReturnBack) {
					if (!record.IsRequestData(m_pView)) {
						OnLeftBtn();
					}
				}else if (v == m_vImgModifyTextSize) {
					// The tag is an "&&"-separated list of key=value pairs, such as the one set in
					// the 10090 case of onDealViewData. Its ANDROIDPAGETYPE entry selects the
					// action.
					Object objTag = v.getTag();
					String strParam = (String)objTag;
					if (!Pub.IsStringEmpty(strParam)) {
						Map<String,String> ayParam = new HashMap<String,String>();
						ayParam.clear();
						Pub.GetMapValue(strParam, null, ayParam, "&&", true);
						int nAction = Pub.parseInt(ayParam.get("ANDROIDPAGETYPE"));
						switch(nAction){
						case 1522:
							record.toPopupWindow(1522, m_pView, null, record.getViewGroup(m_pView));
							break;
						case 10061://开户
							// Only the length of the prefix is used, so the uppercase tag built in
							// onDealViewData is cut the same way. What is left, from TYPE onward,
							// is passed to the next page through PARAM_HTTPSERVER_PARAM.
							strParam = strParam.substring("androidpagetype=10061&&".length());
							Pub.SetParam("PARAM_HTTPSERVER_PARAM", strParam);
							View view = ((PhoneViewGroup)m_pView).m_vCommView;
							if(view instanceof MyScrollView){
								view = ((MyScrollView)view).m_pView;
							}
							if(view != null){
								((CanvasInterface)view).ChangePage(nAction, true);
							}
							break;
						}
					}
				}
			}
		}
	};

	/**
	 * @param btn
	 *            触发切换的箭头按钮，不可见时不处理
	 * 
	 * @param isNext
	 *            是否切换到下一条（下一只股票）
	 */
	public void OnNextBack(Button btn, boolean isNext) {
		// Nothing happens when the arrow that triggered the move is hidden, or while a request is
		// running. Info and trade-detail pages step through their own records; every other page
		// steps through stocks.
		if (btn == null || btn.getVisibility() != View.VISIBLE) {
			return;
		}
		if (record.IsRequestData(m_pView)) {
			return;
		}
		View v = ((PhoneViewGroup) m_pView).m_vCommView;
		if (v instanceof MyScrollView) {
			v = ((MyScrollView) v).m_pView;
		}
		if (v instanceof InfoContent) {
			if (isNext) {
				((InfoContent) v).NextRecord();
			} else {
				((InfoContent) v).PreRecord();
			}
		} else if (v instanceof TradeDetailLayout) {
			if (isNext) {
				((TradeDetailLayout) v).NextRecord();
			} else {
				((TradeDetailLayout) v).PreRecord();
			}
		} else { // 针对个股
			OnNextStock(isNext);
		}
	}

	// 不同页面，分类处理
	protected void onDealViewData(int nPageType) {
		// Visibility is collected in three lists and applied at the end in the order gone,
		// invisible, visible. A view placed in more than one list therefore ends in the last state
		// applied: visible beats invisible, and invisible beats gone.
		LinkedList<View> ayInVisibleList = new LinkedList<View>();
		LinkedList<View> ayVisibleList = new LinkedList<View>();
		LinkedList<View> ayGoneList = new LinkedList<View>();
		ayInVisibleList.clear();
		ayVisibleList.clear();
		ayGoneList.clear();
		// For pages 1588 and 1587 the bar's width is set to Rc.GetCanvasHeight() instead of the
		// body width.
		if(nPageType==1588 ||nPageType==1587 ){
			m_vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					Rc.GetCanvasHeight(),
					GetBodyHeight()));
		}else{
			m_vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth(),
					GetBodyHeight()));
		}
		m_vParentLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlebarbg"));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (m_vLayoutCenterTitle
				.getLayoutParams());
		// The centre width is recalculated on every pass, because the static widths may have
		// changed since onInit.
		lp.width = getCenterTitleTextViewWidth(nBtnWidth);
		m_vLayoutCenterTitle.setLayoutParams(lp);
		setTextBotomTitleColor(m_nBotomTitleColorType);
		// The default state: the setting, text-size, edit and sent/unsent buttons are removed, the
		// title area is visible, and search is hidden but keeps its space. Each case below adds to
		// or overrides this.
		ayGoneList.add(m_vBtnSetting);
		if(Rc.cfg.QuanShangID == 1500){
			 ayGoneList.add(m_vBtnDaiFaYiFa);
		}
		ayGoneList.add(m_vImgModifyTextSize);
		ayGoneList.add(m_vImgEditUserStock);
		ayVisibleList.add(m_vLayoutCenterTitle);
		ayInVisibleList.add(m_vBtnSearchStock);

		if(Rc.cfg.QuanShangID == 1602){
			m_vBtnReturnBack.setText("");
		}
		m_vBtnSearchStock.setText("");
		switch (nPageType) {
		case 1000:
			// QuanShangID 1500 and 2800 show the title image in place of the text title, so the
			// title area is moved from the visible list to the gone list.
			if(Rc.cfg.QuanShangID==1500 ||Rc.cfg.QuanShangID==2800) {
				ayVisibleList.add(m_vImgCenterTitle);
				ayInVisibleList.add(m_vBtnReturnBack);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vLayoutCenterTitle);
				ayVisibleList.remove(m_vLayoutCenterTitle);

			}
			else if(Rc.cfg.QuanShangID==2200){
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vBtnReturnBack);
				ayInVisibleList.add(m_vImgLogo);
				ayInVisibleList.add(m_vBtnSearchStock);
			}
			else if(Rc.cfg.QuanShangID==3000) {
				ayVisibleList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vBtnReturnBack);
				ayInVisibleList.add(m_vImgLogo);
				ayVisibleList.add(m_vBtnSearchStock);
			}
			else if (Rc.cfg.QuanShangID==1600 && Rc.cfg.m_bUIInterface) {
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgLogo);
				ayVisibleList.add(m_vBtnReturnBack);
			}
			else{
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vBtnReturnBack);
				ayVisibleList.add(m_vImgLogo);
				ayVisibleList.add(m_vBtnSearchStock);
			}
			ayGoneList.add(m_vImgEditUserStock);
			break;
		case 1001:
		case 1516:
			// The centre width makes room for the edit icon next to search and adds back twice the
			// current next-arrow width. That width is 0 until the arrow has been laid out once.
			lp.width = getCenterTitleTextViewWidth(nBtnWidth) - nSearchWidth2 + m_vBtnNextStock.getWidth() * 2;
			m_vLayoutCenterTitle.setLayoutParams(lp);
			ayGoneList.add(m_vImgCenterTitle);
			ayGoneList.add(m_vImgLogo);
			// The edit icon is removed from the default gone list as well as added to the visible
			// list.
			ayGoneList.remove(m_vImgEditUserStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vImgEditUserStock);
			ayVisibleList.add(m_vBtnReturnBack);
			if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602){
				m_vBtnReturnBack.setText(BACK_BTN_STRING);
			}
			ayVisibleList.add(m_vBtnSearchStock);
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			m_vBtnSearchStock.setText("");
			break;
		case 1003:
		case 1599:
		case 1600:
		case 1601:
		case 1039:
		case 1004:
		case 1602:
			if(Rc.cfg.QuanShangID == 1602){
				// QuanShangID 1602 uses a solid dark grey bar, rgb(45,45,45), in place of the
				// drawable background.
				m_vParentLayout.setBackgroundColor(Color.rgb(45,45,45));
			}
			ayGoneList.add(m_vImgCenterTitle);
			ayGoneList.add(m_vImgLogo);
			ayGoneList.add(m_vImgEditUserStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vBtnReturnBack);
			ayVisibleList.add(m_vBtnSearchStock);
			m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_navbarbackbg"));
			if(Rc.cfg.QuanShangID == 1602){
				m_vBtnReturnBack.setText("");
			}else{
				m_vBtnReturnBack.setText(BACK_BTN_STRING);
			}
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			m_vBtnSearchStock.setText("");
			// Each call replaces the search button's earlier touch and focus listeners, so the
			// pressed look always matches the background set for this page. With QuanShangID 1600
			// or 1602 the background does not change on press.
			m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602){
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_MOVE:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_UP:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearch"));
								break;
						}
					}
					return false;
				}
			});
			m_vBtnSearchStock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
					}
				}
			});
			break;
		case 1018:
		case 1026:
		case 1968:
		case 10066:
			ayGoneList.add(m_vImgCenterTitle);
			ayGoneList.add(m_vImgLogo);
			ayGoneList.add(m_vImgEditUserStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vBtnReturnBack);
			ayInVisibleList.add(m_vBtnSearchStock);
			m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_navbarbackbg"));
			if(Rc.cfg.QuanShangID == 1602){
				m_vBtnReturnBack.setText("");
			}else{
				m_vBtnReturnBack.setText(BACK_BTN_STRING);
			}
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			m_vBtnSearchStock.setText("");
			m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602){
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_MOVE:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_UP:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearch"));
								break;
						}
					}
					return false;
				}
			});
			m_vBtnSearchStock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
					}
				}
			});
			break;
		case 1107:
			// //////隐藏按住图标//
			if (m_vImgEditUserStock != null) {
				m_vImgEditUserStock.setVisibility(View.GONE);
			}
			ayInVisibleList.add(m_vBtnSearchStock);

			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tzt_titlesearch"));
			ayVisibleList.add(m_vBtnReturnBack);
			ayGoneList.add(m_vImgLogo);
			break;
		// No break follows, so page 1200 also runs the shared branch below after hiding the title
		// image and edit icon.
		case 1200:
			if (m_vImgEditUserStock != null) {
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgEditUserStock);
			}

		case 1152:
		case 1153:
		case 1192:
		case 1634:
		case 1635:
		case 1636:
			ayVisibleList.add(m_vBtnReturnBack);
			if(Rc.cfg.QuanShangID==3000) {
				ayGoneList.add(m_vImgLogo);
				ayVisibleList.add(m_vBtnSearchStock);
				m_vBtnSearchStock.setText("");
			} else if (Rc.cfg.QuanShangID == 2700&& nPageType  == 1200)
			{
				ayInVisibleList.add(m_vBtnSearchStock);
			} else {
				ayGoneList.add(m_vImgLogo);
				ayVisibleList.add(m_vBtnReturnBack);
				ayVisibleList.add(m_vBtnSearchStock);
				m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(
						getContext(), "tzt_navbarleftbg"));
				m_vBtnSearchStock.setTextColor(m_nTitleTextColor);

				if (nPageType == 1200 || nPageType == 1192) {
					if(Rc.cfg.QuanShangID==2700)
					{
						ayInVisibleList.add(m_vBtnSearchStock);
					}
					else {
						ayGoneList.add(m_vImgLogo);
						ayVisibleList.add(m_vBtnReturnBack);
						m_vBtnReturnBack.setText(BACK_BTN_STRING);

						m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
						m_vBtnSearchStock.setText("");
					}
				} else if (nPageType == 1152 || nPageType == 1153
						|| nPageType == 1634 || nPageType == 1635) {
					// This label pairs with OnRightBtn, which saves the current item for these
					// page types.
					m_vBtnSearchStock.setText("收藏");
				} else if (nPageType == 1636) {
					if(Rc.cfg.QuanShangID == 1602){
						m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(
								getContext(), "tzt_titlesearch"));
						m_vBtnSearchStock.setText("");
					}else{
					m_vBtnSearchStock.setText("收藏");
					}
				}
				m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602){
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_navbardownleftbg"));
									break;
								case MotionEvent.ACTION_MOVE:
									v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_navbardownleftbg"));
									break;
								case MotionEvent.ACTION_UP:
									v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_navbarleftbg"));
									break;
							}
						}
						return false;
					}
				});
				m_vBtnSearchStock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarleftbg"));
						}
					}
				});
			}
			break;
		case 1588:
		case 1587:
			ayVisibleList.add(m_vImgCenterTitle);
			ayVisibleList.add(m_vImgLogo);
			ayVisibleList.add(m_vImgEditUserStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vBtnSearchStock);
			ayVisibleList.add(m_vBtnReturnBack);
			m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tzt_navbarbackbg"));
			if(Rc.cfg.QuanShangID != 1602)
				m_vBtnReturnBack.setText(BACK_BTN_STRING);
			else
				m_vParentLayout.setBackgroundColor(Color.rgb(45,45,45));
			
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tzt_titlesearch"));
			break;
		case 1603:
			if (m_vImgEditUserStock != null) {
				m_vImgEditUserStock.setVisibility(View.GONE);
			}
			ayInVisibleList.add(m_vBtnSearchStock);

			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tzt_titlesearch"));
			ayVisibleList.add(m_vBtnReturnBack);
			ayGoneList.add(m_vImgLogo);
			if(Rc.cfg.QuanShangID == 1602){
				m_vParentLayout.setBackgroundColor(Color.rgb(45,45,45));
			}
			break;
		case 4614:
			ayVisibleList.add(m_vBtnSearchStock);
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(
					getContext(), "tzt_titlerightbtnbg"));
			// The label pairs with OnRightBtn, which opens page 4611 from page 4614.
			m_vBtnSearchStock.setText("功能");
			break;
		case 10061:
			ayGoneList.add(m_vImgCenterTitle);
			ayGoneList.add(m_vImgLogo);
			ayGoneList.add(m_vImgEditUserStock);
			// Search is put in the gone list and taken out of the default invisible list, so its
			// space is freed. The text-size button is shown in its place.
			ayGoneList.add(m_vBtnSearchStock);
			ayInVisibleList.remove(m_vBtnSearchStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vBtnReturnBack);
			ayVisibleList.add(m_vImgModifyTextSize);
			m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
			m_vBtnReturnBack.setText("");
			break;
		case 10090:
			// With QuanShangID 1602, the text-size button becomes a text button whose tag holds
			// the target page and a URL. The click listener later reads this tag.
			if (Rc.cfg.QuanShangID == 1602) {
				m_vImgModifyTextSize.setText("开户");
				m_vImgModifyTextSize.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
				m_vImgModifyTextSize.setTag("ANDROIDPAGETYPE=10061&&TYPE=0&&FULLSCREEN=1&&URL="+Rc.getMapValue().get("tzttradekaihuurl", 1));
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vImgEditUserStock);
				ayGoneList.add(m_vBtnSearchStock);
				ayVisibleList.add(m_vImgModifyTextSize);
				m_vBtnReturnBack.setText("");
			} else {
				ayGoneList.add(m_vImgCenterTitle);
				ayGoneList.add(m_vImgLogo);
				ayGoneList.add(m_vImgEditUserStock);
				ayGoneList.add(m_vImgModifyTextSize);
				m_vBtnReturnBack.setText(BACK_BTN_STRING);
			}
			ayInVisibleList.remove(m_vBtnSearchStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vBtnReturnBack);
			m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));

			break;
		case 12333:
		case 12334:
		case 15031:
		case 15032:
			// When entering the first form of these pages, the button label is reset to " 已发". The
			// sent/unsent button is only in the bar when QuanShangID is 1500.
			if(nPageType == 15031 || nPageType ==12333){
				m_vBtnDaiFaYiFa.setText(" 已发");
			}
			ayGoneList.add(m_vImgCenterTitle);
			ayGoneList.add(m_vImgLogo);
			ayGoneList.add(m_vImgEditUserStock);
			ayInVisibleList.remove(m_vBtnSearchStock);
			ayGoneList.add(m_vBtnSearchStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vBtnReturnBack);
			ayVisibleList.add(m_vBtnDaiFaYiFa);
			break;
		case 50501:
		case 50521:
			ayGoneList.add(m_vImgCenterTitle);
			ayGoneList.add(m_vImgLogo);
			ayGoneList.add(m_vImgEditUserStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vBtnReturnBack);
			ayVisibleList.add(m_vBtnSearchStock);
			m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_navbarbackbg"));
			// Same layout as the default case, but the back button always has no text.
			m_vBtnReturnBack.setText("");
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			m_vBtnSearchStock.setText("");
			m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602){
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_MOVE:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_UP:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearch"));
								break;
						}
					}
					return false;
				}
			});
			m_vBtnSearchStock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
					}

				}
			});

			break;
		default:
			// Any page not listed gets search restored to the plain slot width with 2dp vertical
			// margins, in case an earlier page gave it other layout params.
			LinearLayout.LayoutParams lSearParams = new LinearLayout.LayoutParams(
					nSearchWidth2, LinearLayout.LayoutParams.WRAP_CONTENT);
			int nSearchBtnLeftMargin = 0;
			lSearParams.setMargins(nSearchBtnLeftMargin, record.Dip2Pix(2), nSearchBtnLeftMargin, record.Dip2Pix(2));
			m_vBtnSearchStock.setLayoutParams(lSearParams);
			
			ayGoneList.add(m_vImgCenterTitle);
			ayGoneList.add(m_vImgLogo);
			ayGoneList.add(m_vImgEditUserStock);
			ayVisibleList.add(m_vTextCenterTitle);
			ayVisibleList.add(m_vBtnReturnBack);
			ayVisibleList.add(m_vBtnSearchStock);
			m_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_navbarbackbg"));
			if(Rc.cfg.QuanShangID == 1602){
				m_vBtnReturnBack.setText("");
			}else{
				m_vBtnReturnBack.setText(BACK_BTN_STRING);
			}
			m_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
			m_vBtnSearchStock.setText("");
			m_vBtnSearchStock.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// QuanShangID 1300 is also left out of the pressed-background change on this
					// default path.
					if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602 && Rc.cfg.QuanShangID != 1300){
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_MOVE:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearchdown"));
								break;
							case MotionEvent.ACTION_UP:
								v.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlesearch"));
								break;
						}
					}
					return false;
				}
			});
			
			m_vBtnSearchStock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlesearch"));
					}
						
				}
			});

		break;
		}
		// The order of these three calls is what makes a visible entry override an earlier gone or
		// invisible entry for the same view.
		setViewToGone(ayGoneList);
		setViewToInVisible(ayInVisibleList);
		setViewToVisible(ayVisibleList);

	}
}
