package com.allaza.android.simple.base;

/**
 * 矩形区域, 界面布局用. right/bottom 为开区间边界: Width() = right - left, Height() = bottom - top.
 */
public class CRect {
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int xPos; // 矩形所在坐标系在屏幕上的偏移(TechCanvas 弹出菜单定位用), 默认 0
	public int yPos;

	public CRect() {
	}

	public CRect(int nLeft, int nTop, int nRight, int nBottom) {
		left = nLeft;
		top = nTop;
		right = nRight;
		bottom = nBottom;
	}

	public CRect(CRect rect) {
		if (rect == null) // 无区域时为空矩形
			return;
		left = rect.left;
		top = rect.top;
		right = rect.right;
		bottom = rect.bottom;
	}

	public int Width() {
		return right - left;
	}

	public int Height() {
		return bottom - top;
	}

	/**
	 * 点是否在矩形内(含左上边, 不含右下边)
	 */
	public boolean PtInRect(int x, int y) {
		return x >= left && x < right && y >= top && y < bottom;
	}

	/**
	 * 空矩形: null, 或宽高不大于0
	 */
	public static boolean IsRectEmpty(CRect rect) {
		return rect == null || rect.Width() <= 0 || rect.Height() <= 0;
	}
}
