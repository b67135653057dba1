/*
 * Draws on an Android Canvas through one Paint per instance, with J2ME-style calls. SetCanvas must
 * be called before any draw method, because every draw goes to the stored canvas. Most methods
 * change the paint's style, dash or alpha only for one draw and then restore it. setColor,
 * SetTextSize and drawCircle's alpha stay on the paint for later calls. The text size is also
 * copied to a static field, so new instances and the static GetHeight start from the last size
 * set. Static measuring uses its own paint under a lock.
 */
package com.allaza.android.simple.tool;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.allaza.android.simple.base.CRect;

/**
 * 画图类: J2ME式的画笔, 包着android的Canvas和Paint。
 * 颜色为RGB, 不带透明度(高8位为0)的按不透明画; 文字的y: 不带align的为文字上沿, 带align的为基线;
 * 小写的fillRect/drawRect取(x,y,宽,高), 大写的FillRect/DrawRect取(左,上,右,下,颜色)。
 * 字号在各实例间共享最后一次SetTextSize的值, 静态的GetHeight()按它量字高。
 */
public class Graphics {
	public static int nDefaultLineWidth = 1;

	/**
	 * Starts at a default Paint's size. SetTextSize on any instance overwrites it, and the
	 * constructor and GetHeight read it.
	 */
	private static int m_nLastTextSize = (int) new Paint().getTextSize();
	/**
	 * Used only by the static measure methods. Each one sets the size and measures while holding
	 * this object's lock, so two threads cannot mix each other's sizes.
	 */
	private static final Paint m_pMeasurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Paint m_paint;
	private Canvas m_pCanvas;
	/**
	 * Save count from the last setClip, or -1 when none is pending. SetCanvas resets it because a
	 * save count belongs to one canvas.
	 */
	private int m_nClipSave = -1;
	private Font m_pFont;

	public Graphics() {
		m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setTextSize(m_nLastTextSize);
	}

	public void SetCanvas(Canvas canvas) {
		m_pCanvas = canvas;
		m_nClipSave = -1;
	}

	public Canvas getCanvas() {
		return m_pCanvas;
	}

	public void setColor(int nColor) {
		// Example: 0x00FF0000 has a zero top byte and becomes opaque red 0xFFFF0000. A value with
		// any nonzero top byte, such as 0x80FF0000, is kept unchanged.
		if ((nColor >>> 24) == 0) {
			nColor |= 0xff000000;
		}
		m_paint.setColor(nColor);
	}

	public void setAntiAlias(boolean bAntiAlias) {
		m_paint.setAntiAlias(bAntiAlias);
	}

	public void SetLineWidth(float fWidth) {
		m_paint.setStrokeWidth(fWidth);
	}

	public void SetTextSize(int nSize) {
		m_paint.setTextSize(nSize);
		m_nLastTextSize = nSize;
	}

	public int GetTextSize() {
		return (int) m_paint.getTextSize();
	}

	// 最后一次设定字号的字高
	public static int GetHeight() {
		return GetHeightBySize(m_nLastTextSize);
	}

	public static int GetHeightBySize(int nSize) {
		synchronized (m_pMeasurePaint) {
			m_pMeasurePaint.setTextSize(nSize);
			Paint.FontMetrics fm = m_pMeasurePaint.getFontMetrics();
			// Ascent is negative, so descent minus ascent is the full glyph height. Example:
			// ascent -11.2 and descent 2.9 give ceil(14.1) = 15.
			return (int) Math.ceil(fm.descent - fm.ascent);
		}
	}

	public static int stringWidth(String str, int nSize) {
		synchronized (m_pMeasurePaint) {
			m_pMeasurePaint.setTextSize(nSize);
			return (int) Math.ceil(m_pMeasurePaint.measureText(str));
		}
	}

	public int stringWidth(String str) {
		// Measures with this instance's current paint size, unlike the static overload, which
		// takes the size as an argument.
		return (int) Math.ceil(m_paint.measureText(str));
	}

	// 按给定字号量宽, 画笔的字号不变
	public float stringWidth_pjl(String str, int nSize) {
		float fOldSize = m_paint.getTextSize();
		m_paint.setTextSize(nSize);
		float fWidth = m_paint.measureText(str);
		// The old size is put back so later drawString calls keep their size; m_nLastTextSize is
		// not touched.
		m_paint.setTextSize(fOldSize);
		return fWidth;
	}

	public Font getFont() {
		if (m_pFont == null) {
			m_pFont = new Font();
		}
		return m_pFont;
	}

	public class Font {
		public int stringWidth(String str) {
			return Graphics.this.stringWidth(str);
		}
	}

	// y为文字上沿, 基线在其下画笔的ascent处
	public void drawString(String str, float x, float y) {
		// Subtracting the negative ascent moves y from the top edge down to the baseline. Example:
		// ascent -12 and a top edge at 40 draw on baseline 52.
		drawString(str, x, y - m_paint.ascent(), Paint.Align.LEFT);
	}

	// y为文字基线, align定x是文字的左端、中间还是右端
	public void drawString(String str, float x, float y, Paint.Align align) {
		// The alignment stays on the paint after this call.
		m_paint.setTextAlign(align);
		m_pCanvas.drawText(str, x, y, m_paint);
	}

	public void drawLine(float x1, float y1, float x2, float y2) {
		m_pCanvas.drawLine(x1, y1, x2, y2, m_paint);
	}

	// 虚线
	public void drawdotLine(float x1, float y1, float x2, float y2) {
		PathEffect old = m_paint.getPathEffect();
		Paint.Style oldStyle = m_paint.getStyle();
		// Dashes are 3 px on and 3 px off, starting at phase 0. Both the effect and the style are
		// restored afterwards, so later lines and fills are not dashed.
		m_paint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
		m_paint.setStyle(Paint.Style.STROKE);
		m_pCanvas.drawLine(x1, y1, x2, y2, m_paint);
		m_paint.setStyle(oldStyle);
		m_paint.setPathEffect(old);
	}

	public void fillRect(int x, int y, int nWidth, int nHeight) {
		// Turns width and height into right and bottom. Example: (10, 20, 30, 40) covers x 10..40
		// and y 20..60.
		drawRectStyle(x, y, x + nWidth, y + nHeight, Paint.Style.FILL);
	}

	public void drawRect(int x, int y, int nWidth, int nHeight) {
		drawRectStyle(x, y, x + nWidth, y + nHeight, Paint.Style.STROKE);
	}

	public void FillRect(int nLeft, int nTop, int nRight, int nBottom, int nColor) {
		setColor(nColor);
		// Unlike fillRect, this leaves nColor as the paint's current color for later draws.
		drawRectStyle(nLeft, nTop, nRight, nBottom, Paint.Style.FILL);
	}

	public void DrawRect(int nLeft, int nTop, int nRight, int nBottom, int nColor) {
		setColor(nColor);
		drawRectStyle(nLeft, nTop, nRight, nBottom, Paint.Style.STROKE);
	}

	private void drawRectStyle(int nLeft, int nTop, int nRight, int nBottom, Paint.Style style) {
		Paint.Style old = m_paint.getStyle();
		m_paint.setStyle(style);
		m_pCanvas.drawRect(nLeft, nTop, nRight, nBottom, m_paint);
		m_paint.setStyle(old);
	}

	// 以当前颜色、给定透明度填圆角矩形
	public void FillRoundAlphaRect(CRect rect, int nAlpha) {
		Paint.Style old = m_paint.getStyle();
		// The alpha is saved separately because setAlpha changes only the alpha byte of the
		// current color.
		int nOldAlpha = m_paint.getAlpha();
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setAlpha(nAlpha);
		// Corners use a fixed 5 px radius on both axes.
		m_pCanvas.drawRoundRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), 5, 5, m_paint);
		m_paint.setAlpha(nOldAlpha);
		m_paint.setStyle(old);
	}

	public void DrawRoundRect(CRect rect) {
		Paint.Style old = m_paint.getStyle();
		m_paint.setStyle(Paint.Style.STROKE);
		m_pCanvas.drawRoundRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), 5, 5, m_paint);
		m_paint.setStyle(old);
	}

	// 以当前颜色和画笔样式、给定透明度画圆
	public void drawCircle(int x, int y, int r, int nAlpha) {
		// This alpha is not restored, so later draws keep it until setColor or another setAlpha
		// changes it.
		m_paint.setAlpha(nAlpha);
		m_pCanvas.drawCircle(x, y, r, m_paint);
	}

	// 扇形/弧: 起始角度和扫过角度(度), 0度在右, 顺时针
	public void drawArc(CRect rect, int nStartAngle, int nSweepAngle, boolean bUseCenter) {
		m_pCanvas.drawArc(new RectF(rect.left, rect.top, rect.right, rect.bottom), nStartAngle, nSweepAngle,
				bUseCenter, m_paint);
	}

	// nAnchor: J2ME的锚点, 调用者只用0(左上)
	public void drawImage(Image img, int x, int y, int nAnchor) {
		if (img == null || img.bitmap == null) {
			return;
		}
		m_pCanvas.drawBitmap(img.bitmap, x, y, null);
	}

	// 图片左上角在(x,y); align是文字对齐, 对图片的位置不起作用
	public void drawImage(Image img, int x, int y, Paint.Align align) {
		// Delegates with anchor 0, so the image's top-left corner is placed at (x, y).
		drawImage(img, x, y, 0);
	}

	// 半透明画图: 透明度为 nAlpha * nMaxAlpha / 255
	public void drawImage(Image img, int x, int y, int nAlpha, int nMaxAlpha) {
		if (img == null || img.bitmap == null) {
			return;
		}
		// A fresh Paint is used so m_paint's color and alpha have no effect on the bitmap.
		Paint p = new Paint();
		// Integer math. Example: nAlpha 128 and nMaxAlpha 200 give 25600 / 255 = 100.
		p.setAlpha(nAlpha * nMaxAlpha / 255);
		m_pCanvas.drawBitmap(img.bitmap, x, y, p);
	}

	// J2ME的setClip: 取代上一次setClip的裁剪区, 直到下一次setClip或SetCanvas
	public void setClip(int x, int y, int nWidth, int nHeight) {
		// Restoring to the earlier save count removes the previous clip first, so a new clip
		// replaces the old one instead of intersecting it.
		if (m_nClipSave >= 0) {
			m_pCanvas.restoreToCount(m_nClipSave);
		}
		// The save happens before clipRect so the next setClip can undo exactly this clip.
		m_nClipSave = m_pCanvas.save();
		m_pCanvas.clipRect(x, y, x + nWidth, y + nHeight);
	}
}
