/*
 * Holds one Bitmap, which stays null when decoding fails. It can swap that bitmap for a scaled
 * copy. Size getters return 0 while the bitmap is null.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.allaza.android.simple.app.Pub;

/**
 * 图片类: 包着一个Bitmap。资源读不出时bitmap为null, 宽高为0。
 * 给定宽高时缩放到该大小; 宽或高为0时按另一边等比缩放。
 */
public class Image {
	public Bitmap bitmap;

	public Image(Bitmap bmp) {
		bitmap = bmp;
	}

	public Image(Context context, int nResID) {
		bitmap = BitmapFactory.decodeResource(context.getResources(), nResID);
	}

	// 按资源名(drawable)读
	public Image(Context context, String sName) {
		this(context, Pub.getDrawabelID(context, sName));
	}

	// 缩放到高nHeight, 宽等比
	public Image(Context context, int nResID, int nHeight) {
		this(context, nResID, 0, nHeight);
	}

	public Image(Context context, int nResID, int nWidth, int nHeight) {
		this(context, nResID);
		transImage(nWidth, nHeight);
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public boolean isBitmapEmpty() {
		return bitmap == null;
	}

	// 缩放到 nWidth x nHeight; 一边为0时按另一边等比
	public void transImage(int nWidth, int nHeight) {
		if (bitmap == null || (nWidth <= 0 && nHeight <= 0)) {
			return;
		}
		if (nWidth <= 0) {
			// Example: a 200x100 bitmap with nHeight 50 gets width 200*50/100 = 100. The max keeps
			// very small results at 1 pixel.
			nWidth = Math.max(1, bitmap.getWidth() * nHeight / bitmap.getHeight());
		} else if (nHeight <= 0) {
			nHeight = Math.max(1, bitmap.getHeight() * nWidth / bitmap.getWidth());
		}
		// When the size already matches, createScaledBitmap is skipped and the existing bitmap
		// stays.
		if (nWidth == bitmap.getWidth() && nHeight == bitmap.getHeight()) {
			return;
		}
		// The field now points to the scaled copy, so getWidth and getHeight report the new size.
		bitmap = Bitmap.createScaledBitmap(bitmap, nWidth, nHeight, true);
	}
}
