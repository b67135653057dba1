/*
 * Connects every key button of a floating query keyboard to one click handler and keeps the typed
 * code in m_sText. Each click is decided by the button's label text. Editing keys change the code
 * and then push it to the title bar. Layout keys only switch which panel is visible. Closing keys
 * close the popup through Rc without pushing anything. The constructor starts on the number panel
 * and makes a first push with bInit true.
 */
package com.allaza.android.simple.tool;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.ui.PadTitleBar;

/**
 * Pad的浮动查股键盘(布局 tzt_padquerykeyboard)。
 * 按键为 tzt_querynumbtn1..20 (数字键盘) 和 tzt_queryvkbtn1..30 (字母键盘), 按键上的文字即其作用:
 * 单个字符追加到代码; "删除" 退一格; "清空" 清空; "ABC"/"123" 在字母键盘 tzt_padqueryvklayout
 * 和数字键盘 tzt_padquerynumvklayout 间切换; "确定"/"隐藏"/"关闭" 关闭键盘。
 * 代码每变一次交给标题栏 PadTitleBar.setQueryTitle, 由它显示并查询。
 */
public class Keyboard {
	private View m_vKeyboard;
	private Activity m_pActivity;
	private View m_vTitleBar;
	private String m_sText = "";

	public Keyboard(View v, Activity activity, View vTitleBar) {
		m_vKeyboard = v;
		m_pActivity = activity;
		m_vTitleBar = vTitleBar;
		for (int i = 1; i <= 20; i++)
			setKeyListener("tzt_querynumbtn" + i);
		for (int i = 1; i <= 30; i++)
			setKeyListener("tzt_queryvkbtn" + i);
		showLetters(false);
		setQueryTitle(true);
	}

	private void setKeyListener(String sName) {
		View key = m_vKeyboard.findViewById(Pub.getViewID(m_pActivity, sName));
		// IDs that are not found are skipped, so a layout with fewer buttons still works.
		if (key != null)
			key.setOnClickListener(m_pKeyClick);
	}

	private View.OnClickListener m_pKeyClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only text views carry a label, and the label is the command, so other views are
			// ignored.
			if (!(v instanceof TextView))
				return;
			onKey(((TextView) v).getText().toString());
		}
	};

	private void onKey(String sKey) {
		if (sKey.equals("删除")) {
			if (m_sText.length() > 0)
				m_sText = m_sText.substring(0, m_sText.length() - 1);
		} else if (sKey.equals("清空")) {
			m_sText = "";
		} else if (sKey.equals("ABC")) {
			showLetters(true);
			return;
		} else if (sKey.equals("123")) {
			showLetters(false);
			return;
		} else if (sKey.equals("确定") || sKey.equals("隐藏") || sKey.equals("关闭")) {
			Rc.GetIns().ClosePopupWindow();
			return;
		} else if (sKey.length() == 1) {
			m_sText += sKey;
		} else {
			// Longer labels that match no command change nothing and do not push to the title bar.
			return;
		}
		setQueryTitle(false);
	}

	private void showLetters(boolean bLetters) {
		View vLetters = m_vKeyboard.findViewById(Pub.getViewID(m_pActivity, "tzt_padqueryvklayout"));
		View vNumbers = m_vKeyboard.findViewById(Pub.getViewID(m_pActivity, "tzt_padquerynumvklayout"));
		if (vLetters != null)
			vLetters.setVisibility(bLetters ? View.VISIBLE : View.GONE);
		if (vNumbers != null)
			vNumbers.setVisibility(bLetters ? View.GONE : View.VISIBLE);
	}

	private void setQueryTitle(boolean bInit) {
		if (m_vTitleBar instanceof PadTitleBar)
			((PadTitleBar) m_vTitleBar).setQueryTitle(m_vKeyboard, this, m_sText, bInit);
	}

	/**
	 * 只改键盘记下的代码, 不再查询
	 */
	public void setTitleText(String sText) {
		// Only the stored code changes; the next key press edits starting from this text.
		m_sText = sText;
	}
}
