/*
 * Draws a page indicator whose position is held in page units in m_fPosition, which the pixel
 * onScrolled, the page onScrolled and onSwitched each set before invalidating. onDraw then draws
 * the page count from the attached ViewFlow (or 2 without one) either as bitmaps, when every page
 * has one, or as circles.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.allaza.R;
import com.allaza.android.simple.app.Pub;

/**
 * ViewFlow的圆点指示器: 每页一个空心圆, 当前位置画实心圆, 随滚动移动。
 * 设了各页的页面类型(setViewFlowIndicatorImg)且有图片 tzt_hqviewflow_类型(选中为 _sel)时, 画图片代替圆点。
 * 不接ViewFlow时按两页画: onScrolled(float页数, ...) 直接给位置, onScrolled(int像素, ...) 按 SetFlowWidth 的宽折算。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private float m_fRadius = 4;
	private final Paint m_pPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_pPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow m_pViewFlow;
	private int m_nFlowWidth = 0;
	private float m_fPosition = 0; // 当前位置, 以页为单位
	private Bitmap[] m_ayImg;
	private Bitmap[] m_ayImgSel;

	public CircleFlowIndicator(Context context) {
		super(context);
		// 4 * density gives a 4dp radius in pixels, e.g. 8px at density 2.
		initColors(0xFFFFFFFF, 0xFFFFFFFF, 4 * context.getResources().getDisplayMetrics().density);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		int nFillColor = a.getColor(R.styleable.CircleFlowIndicator_fillColor, 0xFFFFFFFF);
		int nStrokeColor = a.getColor(R.styleable.CircleFlowIndicator_strokeColor, 0xFFFFFFFF);
		float fRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius,
				4 * context.getResources().getDisplayMetrics().density);
		// Every attribute is read into locals first, because the TypedArray must not be used after
		// recycle.
		a.recycle();
		initColors(nFillColor, nStrokeColor, fRadius);
	}

	private void initColors(int nFillColor, int nStrokeColor, float fRadius) {
		m_pPaintStroke.setStyle(Paint.Style.STROKE);
		m_pPaintStroke.setColor(nStrokeColor);
		m_pPaintFill.setStyle(Paint.Style.FILL);
		m_pPaintFill.setColor(nFillColor);
		m_fRadius = fRadius;
	}

	/**
	 * 不接ViewFlow时, onScrolled的像素按此宽折算成页
	 */
	public void SetFlowWidth(int nWidth) {
		m_nFlowWidth = nWidth;
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		m_pViewFlow = view;
		invalidate();
	}

	@Override
	public void setViewFlowIndicatorImg(int[] nResID) {
		m_ayImg = new Bitmap[nResID.length];
		m_ayImgSel = new Bitmap[nResID.length];
		for (int i = 0; i < nResID.length; i++) {
			m_ayImg[i] = loadImage("tzt_hqviewflow_" + nResID[i]);
			m_ayImgSel[i] = loadImage("tzt_hqviewflow_" + nResID[i] + "_sel");
		}
		invalidate();
	}

	// 滚动像素 x, 按页宽折算
	@Override
	public void onScrolled(int x, int y, int oldx, int oldy) {
		// An attached ViewFlow's width wins over SetFlowWidth; e.g. x=540 over width 1080 gives
		// position 0.5, the dot halfway between the first two pages.
		int nWidth = m_pViewFlow != null ? m_pViewFlow.getWidth() : m_nFlowWidth;
		// A width of 0 (not laid out, or SetFlowWidth never called) keeps the old position instead
		// of dividing by zero.
		if (nWidth > 0) {
			m_fPosition = (float) x / nWidth;
			invalidate();
		}
	}

	// 位置直接以页为单位(0为第一页, 1为第二页)
	public void onScrolled(float fPosition, int y, int oldx, int oldy) {
		m_fPosition = fPosition;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		m_fPosition = position;
		invalidate();
	}

	private int getCount() {
		if (m_pViewFlow != null)
			return m_pViewFlow.getViewsCount();
		return 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int nCount = getCount();
		if (nCount <= 0)
			return;
		if (drawImages(canvas, nCount))
			return;
		// Centres sit four radii apart, leaving two radii between circles; with radius 8, three
		// pages and width 300, the centres are 118, 150 and 182, and position 1.5 puts the filled
		// dot at 166.
		float fSpace = m_fRadius * 4;
		float fLeft = (getWidth() - (nCount - 1) * fSpace) / 2;
		float fY = getHeight() / 2f;
		for (int i = 0; i < nCount; i++)
			canvas.drawCircle(fLeft + i * fSpace, fY, m_fRadius, m_pPaintStroke);
		canvas.drawCircle(fLeft + m_fPosition * fSpace, fY, m_fRadius, m_pPaintFill);
	}

	// 各页都有图片时画图片, 当前页用 _sel 图(没有则用普通图)
	private boolean drawImages(Canvas canvas, int nCount) {
		// Falls back to circles when there are fewer images than pages, or when any normal image
		// is missing.
		if (m_ayImg == null || m_ayImg.length < nCount)
			return false;
		// Rounding moves the selected image at the halfway point, e.g. 0.5 rounds to 1.
		int nCurrent = Math.round(m_fPosition);
		int nGap = (int) m_fRadius;
		int nTotalWidth = 0;
		for (int i = 0; i < nCount; i++) {
			if (m_ayImg[i] == null)
				return false;
			nTotalWidth += m_ayImg[i].getWidth() + (i > 0 ? nGap : 0);
		}
		float x = (getWidth() - nTotalWidth) / 2f;
		for (int i = 0; i < nCount; i++) {
			Bitmap bmp = (i == nCurrent && m_ayImgSel[i] != null) ? m_ayImgSel[i] : m_ayImg[i];
			canvas.drawBitmap(bmp, x, (getHeight() - bmp.getHeight()) / 2f, null);
			// Steps by the normal image's width even when the _sel image was drawn, so the row's
			// layout stays as measured above.
			x += m_ayImg[i].getWidth() + nGap;
		}
		return true;
	}

	private Bitmap loadImage(String sName) {
		int nID = Pub.getDrawabelID(getContext(), sName);
		// An id not above zero yields null, which drawImages treats as a missing image.
		return nID > 0 ? BitmapFactory.decodeResource(getResources(), nID) : null;
	}
}
