/*
 * Builds and refreshes a one-line panel of labelled values inside a LinearLayout, in one of two
 * looks chosen on each setData call by a configuration id. The caller first passes the pixel size
 * through setViewWidthAndHeight and then calls setData. The first setData builds the child views
 * from that size, and every later call only rewrites the text and colors of the TextViews kept in
 * fields. Both looks assign _vTextViewPrice, and its being non-null is what marks the tree as
 * built. Values arrive as a string array together with an int array of packed colors, which rgb
 * expands to Android colors.
 */
package com.allaza.android.simple.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;

public class TztTableFixLineLayout extends LinearLayout {

	/**
	 * Holds whatever Rc.GetIns() returns. It is read for font sizes and Dip2Pix widths while the
	 * views are built.
	 */
	private Rc record;

	/**
	 * These are value cells of the horizontal look, as are _vTextViewGao, _vTextViewKai and
	 * _vTextViewDi. They are assigned only in setCommData and stay null if the other look built
	 * the tree.
	 */
	private TextView _vTextViewHuanShow;

	private TextView _vTextViewGao;
	private TextView _vTextViewKai;
	private TextView _vTextViewDi;

	/**
	 * Created by whichever look builds first. Its null check is the only build guard, so once
	 * either look has run, the other look's views are never created.
	 */
	private TextView _vTextViewPrice;

	/**
	 * The name, count and range cells are assigned only in setGuoJinData, so they are null when
	 * setCommData built the tree.
	 */
	TextView _vTextViewName;
	TextView _vTextViewUpCount;
	TextView _vTextViewDownCount;
	TextView _vTextViewPingCount;

	TextView _vTextViewUpRange;

	/**
	 * Pixel size used for the layout widths and heights. It stays zero until setViewWidthAndHeight
	 * runs and is read only while the tree is first built.
	 */
	private int _nViewWidth;
	private int _nViewHeight;

	/**
	 * Leaves the panel empty, with no size set. The children appear on the first setData.
	 */
	public TztTableFixLineLayout(Context context) {
		super(context);

		record = Rc.GetIns();
		_nViewWidth = 0;
		_nViewHeight = 0;
	}
	public TztTableFixLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		record = Rc.GetIns();
		_nViewWidth = 0;
		_nViewHeight = 0;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}
	/**
	 * Must run before the first setData, because with the default zeros every fixed-size child
	 * gets zero width and height. Calling it later does not resize views that already exist.
	 */
	public void setViewWidthAndHeight(int nLayoutWidth, int nLayoutHeight) {
		_nViewWidth = nLayoutWidth;
		_nViewHeight = nLayoutHeight;
	}

	/**
	 * Re-reads Rc.cfg.QuanShangID on every call and routes to setGuoJinData when it equals 1300,
	 * otherwise to setCommData. Whichever look runs first decides the built tree.
	 */
	public void setData(String[] pData, int[] pDataColor) {
		boolean bGuoJin = Rc.cfg.QuanShangID == 1300;
		if (bGuoJin) {
			setGuoJinData(pData, pDataColor);
		} else {
			setCommData(pData, pDataColor);
		}
	}
	// 券商ID为1300时的样式
	public void setGuoJinData(String[] pData, int[] pDataColor) {
		// Builds the tree only on the first call. Each later call skips to the data update below.
		if ( _vTextViewPrice == null ) {
			// Stacks two rows vertically, each half of _nViewHeight. Integer division drops a
			// pixel when the height is odd.
			this.setOrientation(LinearLayout.VERTICAL);
			this.setBackgroundColor(Pub.BgColor);

			// 第一行数据显示
			LinearLayout vNameLayout = new LinearLayout(getContext());
			LayoutParams vNameLayoutParams = new LayoutParams(_nViewWidth, _nViewHeight/2);
			vNameLayout.setLayoutParams(vNameLayoutParams);
			vNameLayout.setOrientation(LinearLayout.HORIZONTAL);
			vNameLayout.setGravity(Gravity.CENTER);
			{
				_vTextViewName = new TextView(getContext());
				// Each of the three first-row cells gets a third of the width, for example 300
				// each for a width of 900. Integer division drops the remainder, so a width of
				// 1000 gives 333 each.
				_vTextViewName.setLayoutParams(new LayoutParams(_nViewWidth/3, LayoutParams.WRAP_CONTENT));

				_vTextViewName.setGravity(Gravity.CENTER);
				_vTextViewName.setTextSize(record.m_nMainFont  );
				_vTextViewName.setTextColor(Pub.fontColor);
				// The placeholders "--", "--.--" and "--.--%" stay visible until a setData call
				// passes the guard below.
				_vTextViewName.setText("--");
				_vTextViewName.getPaint().setFakeBoldText(true);

				_vTextViewPrice = new TextView(getContext());
				_vTextViewPrice.setLayoutParams(new LayoutParams(_nViewWidth/3, LayoutParams.WRAP_CONTENT));
				_vTextViewPrice.setGravity(Gravity.CENTER);
				_vTextViewPrice.setTextSize(record.m_nMainFont  );
				_vTextViewPrice.setTextColor(Pub.fontColor);
				_vTextViewPrice.setText("--.--");
				_vTextViewPrice.getPaint().setFakeBoldText(true);

				_vTextViewUpRange = new TextView(getContext());
				_vTextViewUpRange.setLayoutParams(new LayoutParams(_nViewWidth/3, LayoutParams.WRAP_CONTENT));
				_vTextViewUpRange.setGravity(Gravity.CENTER);
				_vTextViewUpRange.setTextSize(record.m_nMainFont  );
				_vTextViewUpRange.setText("--.--%");
				_vTextViewUpRange.setTextColor(Pub.fontColor);
				_vTextViewUpRange.getPaint().setFakeBoldText(true);

				vNameLayout.addView(_vTextViewName);
				vNameLayout.addView(_vTextViewPrice);
				vNameLayout.addView(_vTextViewUpRange);
			}

			// 第二行数据显示
			LinearLayout vDetailLayout = new LinearLayout(getContext());
			LayoutParams vDetailLayoutParam = new LayoutParams(_nViewWidth, _nViewHeight/2);
			vDetailLayout.setLayoutParams(vDetailLayoutParam);
			vDetailLayout.setOrientation(LinearLayout.HORIZONTAL);
			vDetailLayout.setGravity(Gravity.CENTER);
			{
				TextView vSzjs = new TextView(getContext());
				// Each label takes 2/9 of the width and each count takes 1/9, so the six cells add
				// up to the full row; a width of 900 gives 200 and 100. The multiply runs before
				// the divide, so 2/9 is not truncated to zero.
				vSzjs.setLayoutParams(new LayoutParams(_nViewWidth*2/9, LayoutParams.WRAP_CONTENT));
				vSzjs.setGravity(Gravity.CENTER);
				vSzjs.setTextSize(record.m_nHqFont  );
				vSzjs.setTextColor(Pub.fontColor);
				vSzjs.setText("上涨家数");

				_vTextViewUpCount = new TextView(getContext());
				_vTextViewUpCount.setLayoutParams(new LayoutParams(_nViewWidth/9, LayoutParams.WRAP_CONTENT));
				_vTextViewUpCount.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
				_vTextViewUpCount.setTextSize(record.m_nHqFont  );
				_vTextViewUpCount.setTextColor(Pub.UpPriceColor);
				_vTextViewUpCount.setText("--");

				TextView vXdjs = new TextView(getContext());
				vXdjs.setLayoutParams(new LayoutParams(_nViewWidth*2/9, LayoutParams.WRAP_CONTENT));
				vXdjs.setGravity(Gravity.CENTER);
				vXdjs.setTextSize(record.m_nHqFont  );
				vXdjs.setTextColor(Pub.fontColor);
				vXdjs.setText("下跌家数");

				_vTextViewDownCount = new TextView(getContext());
				_vTextViewDownCount.setLayoutParams(new LayoutParams(_nViewWidth/9, LayoutParams.WRAP_CONTENT));
				_vTextViewDownCount.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
				_vTextViewDownCount.setTextSize(record.m_nHqFont  );
				_vTextViewDownCount.setTextColor(Pub.DownPriceColor);
				_vTextViewDownCount.setText("--");

				TextView vPpjs = new TextView(getContext());
				vPpjs.setLayoutParams(new LayoutParams(_nViewWidth*2/9, LayoutParams.WRAP_CONTENT));
				vPpjs.setGravity(Gravity.CENTER);
				vPpjs.setTextSize(record.m_nHqFont  );
				vPpjs.setTextColor(Pub.fontColor);
				vPpjs.setText("平盘家数");

				_vTextViewPingCount = new TextView(getContext());
				_vTextViewPingCount.setLayoutParams(new LayoutParams(_nViewWidth/9, LayoutParams.WRAP_CONTENT));
				_vTextViewPingCount.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
				_vTextViewPingCount.setTextSize(record.m_nHqFont  );
				_vTextViewPingCount.setTextColor(Pub.fontColor);
				_vTextViewPingCount.setText("--");

				vDetailLayout.addView(vSzjs);
				vDetailLayout.addView(_vTextViewUpCount);
				vDetailLayout.addView(vXdjs);
				vDetailLayout.addView(_vTextViewDownCount);
				vDetailLayout.addView(vPpjs);
				vDetailLayout.addView(_vTextViewPingCount);
			}

			this.addView(vNameLayout);
			this.addView(vDetailLayout);
		}

		// Updates only when both arrays are non-empty and the first string contains no ".";
		// pData[0] must not be null, or indexOf throws.
		if ( pData != null && pData.length > 0 && pDataColor != null && pDataColor.length > 0 && pData[0].indexOf(".") < 0) {
			int nNameIndex  = 0;
			int nNewPriceIndex = 1;
			int nFuDuIndex = 2;

			// Index 0 goes to the name cell, index 1 to the price cell and index 2 to
			// _vTextViewUpRange. The last two are written only when at least three strings arrive,
			// so a one-element array sets just the name.
			_vTextViewName.setText(pData[nNameIndex]);
			if ( nFuDuIndex < pData.length ) {
				_vTextViewPrice.setText(pData[nNewPriceIndex]);
				// The price color follows the string at index 2, not its own text. It takes the up
				// color unless that string begins with "-", so "0.00%" or an empty string counts
				// as up.
				_vTextViewPrice.setTextColor( !pData[nFuDuIndex].startsWith("-") ? Pub.UpPriceColor : Pub.DownPriceColor );
			}
			if ( nFuDuIndex < pData.length ) {
				_vTextViewUpRange.setText(pData[nFuDuIndex]);
				_vTextViewUpRange.setTextColor( !pData[nFuDuIndex].startsWith("-") ? Pub.UpPriceColor : Pub.DownPriceColor );
			}
		}
	}
	// 公共样式
	public void setCommData(String[] pData, int[] pDataColor) {
		if ( _vTextViewPrice == null ) {
			// Lays out a price block on the left taking 40% of the width and a detail block taking
			// the rest. A width of 1000 gives 400 and 600, and computing the rest by subtraction
			// keeps rounding loss out of the total.
			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setBackgroundColor(Pub.BgColor);

			int _nPriceViewWidth = _nViewWidth*40/100;
			int _nDetailLayoutWidth = _nViewWidth - _nPriceViewWidth;

			_vTextViewPrice = new TextView(getContext());
			_vTextViewPrice.setLayoutParams(new LayoutParams(_nPriceViewWidth, _nViewHeight));
			_vTextViewPrice.setBackgroundColor(0xff242424);
			_vTextViewPrice.setGravity(Gravity.CENTER);
			this.addView(_vTextViewPrice);

			LinearLayout vDetailLayout = new LinearLayout(getContext());
			LayoutParams vDetailLayoutParam = new LayoutParams(_nDetailLayoutWidth, _nViewHeight);
			vDetailLayout.setLayoutParams(vDetailLayoutParam);

			vDetailLayout.setOrientation(LinearLayout.VERTICAL);
			vDetailLayout.setBackgroundColor(0xff222222);
			vDetailLayout.setGravity(Gravity.CENTER);
			{
				LinearLayout vDetailUpLayout = new LinearLayout(getContext());
				LayoutParams vDetailUpLayoutParam = new LayoutParams(_nDetailLayoutWidth, _nViewHeight/2);
				vDetailUpLayout.setLayoutParams(vDetailUpLayoutParam);
				vDetailUpLayout.setOrientation(LinearLayout.HORIZONTAL);
				vDetailUpLayout.setGravity(Gravity.CENTER);
				{		
					LinearLayout vDetailUpLeftLayout = onInitChildLayout();
					vDetailUpLeftLayout.addView(onInitChildLableTextView("换"));
					_vTextViewHuanShow = onInitChildValueTextView();
					vDetailUpLeftLayout.addView(_vTextViewHuanShow);

					LinearLayout vDetailUpRightLayout = onInitChildLayout();
					vDetailUpRightLayout.addView(onInitChildLableTextView("高"));
					_vTextViewGao = onInitChildValueTextView();
					vDetailUpRightLayout.addView(_vTextViewGao);

					vDetailUpLayout.addView(vDetailUpLeftLayout);
					vDetailUpLayout.addView(vDetailUpRightLayout);		
				}

				LinearLayout vDetailDownLayout = new LinearLayout(getContext());
				LayoutParams vDetailDownLayoutParam = new LayoutParams(_nDetailLayoutWidth, _nViewHeight/2);
				vDetailDownLayout.setLayoutParams(vDetailDownLayoutParam);
				vDetailDownLayout.setOrientation(LinearLayout.HORIZONTAL);
				vDetailDownLayout.setGravity(Gravity.CENTER);
				{
					LinearLayout vDetailDownLeftLayout = onInitChildLayout();
					vDetailDownLeftLayout.addView(onInitChildLableTextView("开"));
					_vTextViewKai = onInitChildValueTextView();
					vDetailDownLeftLayout.addView(_vTextViewKai);

					LinearLayout vDetailDownRightLayout = onInitChildLayout();
					vDetailDownRightLayout.addView(onInitChildLableTextView("低"));
					_vTextViewDi = onInitChildValueTextView();
					vDetailDownRightLayout.addView(_vTextViewDi);

					vDetailDownLayout.addView(vDetailDownLeftLayout);
					vDetailDownLayout.addView(vDetailDownRightLayout);	
				}

				vDetailLayout.addView(vDetailUpLayout);
				vDetailLayout.addView(vDetailDownLayout);
			}

			this.addView(vDetailLayout);
		}

		// Indices 1 to 3 are read without a length check, so at least four strings are needed.
		if ( pData != null && pData.length > 0 && pDataColor != null && pDataColor.length > 0 && pData[0].indexOf(".") < 0) {
			int nNewPriceIndex = 1;
			int nFuDuIndex = 2;
			int nZhangDieIndex = 3;

			int nHuanIndex = 12;
			int nGaoIndex = 6;
			int nDiIndex = 7;
			int nKaiIndex = 5;	
			// Each value's color is read from rgbColors at pData.length plus that value's index,
			// so the color array must be longer than pData.length + 3. With 13 strings, the color
			// for index 12 sits at position 25.
			int[] rgbColors = rgb(pDataColor);

			// Joins two lines into one TextView; for example, {"n","10.50","1.94%","0.20"} becomes
			// "10.50\r\n0.20  1.94%".
			String strText = pData[nNewPriceIndex] + "\r\n" + pData[nZhangDieIndex] + "  " + pData[nFuDuIndex];
			int nNameColor = rgbColors[pData.length + nNewPriceIndex];
			int   nCodeColor  = rgbColors[pData.length + nZhangDieIndex];

			SpannableString pText = new SpannableString(strText);                                	
			// The spans split at the first "\r\n": the first line takes index 1's color, and
			// everything from the break to the end takes index 3's color. A "\r\n" inside the
			// price string would move that split.
			pText.setSpan(new ForegroundColorSpan(nNameColor), 0, strText.indexOf("\r\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			pText.setSpan(new ForegroundColorSpan(nCodeColor), strText.indexOf("\r\n"), strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// AbsoluteSizeSpan with a bare int is in pixels, so the first line is drawn at 40px
			// and the second at 30px, whatever record.m_nMainFont says.
			pText.setSpan(new AbsoluteSizeSpan(40), 0, strText.indexOf("\r\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			pText.setSpan(new AbsoluteSizeSpan(30), strText.indexOf("\r\n"), strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			_vTextViewPrice.setText(pText);
			// Each detail cell falls back to "0" in white when pData is too short for its index.
			// _vTextViewHuanShow needs 13 strings, _vTextViewDi 8, _vTextViewGao 7 and
			// _vTextViewKai 6.
			if ( nHuanIndex < pData.length ) {
				_vTextViewHuanShow.setText(pData[nHuanIndex]);
				_vTextViewHuanShow.setTextColor(rgbColors[pData.length + nHuanIndex]);
			} else {
				_vTextViewHuanShow.setText("0");
				_vTextViewHuanShow.setTextColor(Color.WHITE);
			}

			if ( nGaoIndex < pData.length ) {
				_vTextViewGao.setText(pData[nGaoIndex]);
				_vTextViewGao.setTextColor(rgbColors[pData.length + nGaoIndex]);
			} else {
				_vTextViewGao.setText("0");
				_vTextViewGao.setTextColor(Color.WHITE);
			}

			if ( nDiIndex < pData.length ) {
				_vTextViewDi.setText(pData[nDiIndex]);
				_vTextViewDi.setTextColor(rgbColors[pData.length + nDiIndex]);
			} else {
				_vTextViewDi.setText("0");
				_vTextViewDi.setTextColor(Color.WHITE);
			}

			if ( nKaiIndex < pData.length ) {
				_vTextViewKai.setText(pData[nKaiIndex]);
				_vTextViewKai.setTextColor(rgbColors[pData.length + nKaiIndex]);
			} else {
				_vTextViewKai.setText("0");
				_vTextViewKai.setTextColor(Color.WHITE);
			}
		}
	}

	// 将压缩的颜色值(RRRGGGBB)展开为ARGB颜色
	public int[] rgb(int[] colors) {
		int[] nRetColor = null;
		if (colors == null) {
			nRetColor = null;
		} else {
			// The output keeps the input's length and order, and a null input yields null.
			nRetColor = new int[colors.length];
			for (int idx=0; idx<colors.length; idx++) {
				int color = colors[idx];
				// Red takes bits 5 to 7 and green takes bits 2 to 4; each 3-bit value v becomes
				// (v*8+v)*4 = v*36, so 0 to 7 maps to 0 to 252. For example, 224 gives red 252,
				// green 0 and blue 0.
				int r = ((color >> 5) % 8 << 3) + ((color >> 5)%8);
				r *= 4;
				int g = ((color >> 2) % 8 << 3) + ((color >> 2)%8); 
				g *= 4;
				// Blue takes bits 0 and 1 as (v*16+v*4+v)*4 = v*84, so 3 also reaches 252. For
				// example, 255 gives 252, 252, 252.
				int b = ((color % 4 << 4) + (color % 4 << 2) + (color % 4));
				b *= 4;
				nRetColor[idx] = Color.rgb(r, g, b);
			}
		}

		return nRetColor;
	}

	/**
	 * Both cells of a row come from this helper with the same width and weight 1, so they end up
	 * the same size within the row.
	 */
	private LinearLayout onInitChildLayout(){	

		LinearLayout vDetailUpLayout = new LinearLayout(getContext());

		LinearLayout.LayoutParams vDetailUpLayoutParam = new LayoutParams(_nViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		vDetailUpLayoutParam.weight = 1;
		vDetailUpLayout.setLayoutParams(vDetailUpLayoutParam);
		vDetailUpLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		vDetailUpLayout.setOrientation(LinearLayout.HORIZONTAL);		

		return vDetailUpLayout;
	}

	/**
	 * Builds a fixed-width label chip with width record.Dip2Pix(20) and right margin Dip2Pix(10),
	 * showing gray text on a darker gray fill.
	 */
	private TextView onInitChildLableTextView(String strText){

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(20), LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.rightMargin = record.Dip2Pix(10);

		TextView textView = new TextView(getContext());
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(record.m_nHqFont  );
		textView.setTextColor(0xffbcbcbc);
		textView.setText(strText);
		textView.setBackgroundColor(0xff303030);

		return textView;
	}

	/**
	 * Builds a value cell with width record.Dip2Pix(60) that shows "0.00" until data arrives. It
	 * sets no text color, so its color comes only from setCommData.
	 */
	private TextView onInitChildValueTextView(){
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(60), LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.rightMargin = record.Dip2Pix(10);

		TextView textView = new TextView(getContext());
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setTextSize(record.m_nHqFont  );
		textView.setText("0.00");

		return textView;
	}

}
