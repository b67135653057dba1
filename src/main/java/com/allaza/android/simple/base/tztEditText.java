package com.allaza.android.simple.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.allaza.android.simple.tool.OnCompoundImageClickListener;

/**
 * 输入框: 记录所属页面(用于弹出自定义键盘 TztKeyBoardView), 最近两次按键时间, 左右图标的点击.
 */
public class tztEditText extends EditText {
	public long mKeyReleaseOneTime = 0; // 上一次按键时间
	public long mKeyReleaseTwoTime = 0; // 最近一次按键时间
	private LayoutBase m_pLayoutBase;
	private boolean m_bKeyBoardBound = false;
	private OnCompoundImageClickListener m_pCompoundImageClickListener;

	public tztEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public tztEditText(Context context, LayoutBase layoutBase) {
		super(context);
		m_pLayoutBase = layoutBase;
	}

	public void setLayoutBase(LayoutBase layoutBase, tztEditText editText) {
		editText.m_pLayoutBase = layoutBase;
	}

	public void setOnCompoundImageClickListener(OnCompoundImageClickListener listener) {
		m_pCompoundImageClickListener = listener;
	}

	/**
	 * 设置右侧图标, bShow 为 false 时去掉
	 */
	public void SetAddRightImg(Drawable pImage, boolean bShow) {
		Drawable[] ayImage = getCompoundDrawables();
		if (bShow && pImage != null)
			pImage.setBounds(0, 0, pImage.getIntrinsicWidth(), pImage.getIntrinsicHeight());
		setCompoundDrawables(ayImage[0], ayImage[1], bShow ? pImage : null, ayImage[3]);
	}

	public boolean isPasswordInputType(int inputType) {
		int variation = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
		return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
				|| variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
	}

	/**
	 * 记下一次按键(本框的按键与 TztKeyBoardView.onKey): TwoTime 为最近一次, OneTime 为前一次
	 */
	public void recordKeyTime() {
		if (mKeyReleaseTwoTime != 0 && mKeyReleaseTwoTime != mKeyReleaseOneTime)
			mKeyReleaseOneTime = mKeyReleaseTwoTime;
		mKeyReleaseTwoTime = System.currentTimeMillis();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		recordKeyTime();
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && m_pCompoundImageClickListener != null) {
			Drawable[] ayImage = getCompoundDrawables();
			int x = (int) event.getX();
			if (ayImage[2] != null && x >= getWidth() - getPaddingRight() - ayImage[2].getBounds().width()) {
				m_pCompoundImageClickListener.OnClickRightImage();
				return true;
			}
			if (ayImage[0] != null && x <= getPaddingLeft() + ayImage[0].getBounds().width()) {
				m_pCompoundImageClickListener.OnClickLeftImage();
				return true;
			}
		}
		boolean bRet = super.onTouchEvent(event);
		// 首次点击时弹出自定义键盘, 之后的点击由 TztKeyBoardView.setEditView 设置的点击响应处理
		if (event.getAction() == MotionEvent.ACTION_UP && !m_bKeyBoardBound && m_pLayoutBase != null && isEnabled()
				&& !m_pLayoutBase.record.IsKeyBoardEmpty(m_pLayoutBase.m_pView)) {
			m_bKeyBoardBound = true;
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			m_pLayoutBase.record.getViewGroup(m_pLayoutBase.m_pView).m_vKeyBoardView.showKeyboard(this, m_pLayoutBase);
		}
		return bRet;
	}
}
