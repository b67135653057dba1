/*
 * Draws a row of equal-width buttons over a background image, or a black fill when there is no
 * image, and passes taps to onbtnClicked. setToolBar clears the old buttons, turns the bar on,
 * lays out the new ones with setBtton and repaints. A press records the index of the button under
 * the finger, and the release clicks that button wherever the finger lifts.
 */
package com.allaza.android.simple.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;

import java.util.Vector;

public class ToolBar extends FormBase {
	private Vector<Button> buttons = new Vector<Button>();
	private int m_nSelected;

	private Image FootBgImg;
	private boolean m_bShowFootBar;

	public ToolBar(Activity activity, View fromView, int nPageType, CRect rect) {
		super(activity, fromView, rect, false);
		d.m_nPageType = nPageType;
		FootBgImg = new Image(Rc.m_pActivity, "tzt_toolbarbg");
		// Sizes the background image to the body width and height.
		FootBgImg.transImage(GetBodyWidth(), GetBodyHeight());
	}

	@Override
	public void createReq(boolean IsBg) {
		this.createReqWithoutLink();
	}

	public void setBtton(String[][] button) {
		if (button != null && button.length > 0) {
			Button[] key = new Button[button.length];
			// Example: a body 300 wide with 3 buttons gives w = 100, so button 1 spans 100 to 200;
			// y centres the text baseline vertically.
			int w = m_pBodyRect.Width() / button.length;
			int y = (m_pBodyRect.Height() + GetFontHeight()) / 2;
			for (int ii = 0; ii < button.length; ii++) {
				CRect outRect = new CRect(ii * w, m_pBodyRect.top, (ii + 1)
						* w, m_pBodyRect.bottom);
				key[ii] = new Button(button[ii][0], button[ii][1], outRect, y);
			}
			this.addButton(key);
		}

	}

	@Override
	public void setToolBar(String[][] arrButton) {
		if (arrButton != null) {

			// removeAllButton clears the foot bar flag, so setShowFootBar must run after it.
			this.removeAllButton();
			this.m_arrButton = arrButton;
			this.setShowFootBar();
			setBtton(m_arrButton);
			this.repaint();
		}
	}

	@SuppressLint("WrongCall")
	@Override
	public void onDraw(Canvas canvas) {
		if (canvas == null)
			return;
		// With nCurrX and nCurrY at 0, the background starts at the body's left edge and y = 0.
		Graphics g = this.m_pGraphics;
		g.SetCanvas(canvas);
		int nCurrX = 0, nCurrY = 0;
		if (m_bShowFootBar) {
			if(FootBgImg==null)
			{
				g.setColor(Pub.BlackColor);
				g.fillRect(m_pBodyRect.left + nCurrX, nCurrY,
						m_pBodyRect.Width(), m_pBodyRect.Height());
			}else
			{
				g.drawImage(FootBgImg, m_pBodyRect.left + nCurrX, nCurrY, 0);
			}
			
		}
		if (!Pub.IsVectorEmpty(buttons)) {
			g.setColor(Pub.fontColor);
			for (int k = 0; k < buttons.size(); k++) {
				Button comp = buttons.elementAt(k);
				comp.onDraw(g, null);
			}
		}
	}

	public void resetToolState() {
		m_bShowFootBar = false;
	}

	public void setShowTopBar() {
		return;
	}

	public void setShowFootBar() {
		m_bShowFootBar = true;
	}

	// Returns 0 for the left, 1 for a middle and 2 for the right button
	public int setBtnType(int k, int nLen) {
		int bType = 1;

		// Example: with two buttons, k = 0 gives 0 and k = 1 gives 2; any other count gives 1 for
		// every k.
		if (nLen == 2) {
			if (k == 0) {
				bType = 0;
			} else if (k == (nLen - 1)) {
				bType = 2;
			} else {
				bType = 1;
			}
		} else {
			bType = 1;
		}
		return bType;
	}

	/**
	 * Tiles the image across the body width and needs an image of positive width. Example: width
	 * 320 and image width 100 give 4 draws at x = 0, 100, 200 and 300, the last running past the
	 * edge.
	 */
	public void paintbg(Graphics g, int y) {
		int imgW = FootBgImg.getWidth();
		int nCount = GetBodyWidth() / imgW + 1;
		int x = 0;
		for (int i = 0; i < nCount; i++) {
			if (x < GetBodyWidth()) {
				g.drawImage(FootBgImg, x, y, 0);
				x += imgW;
			}
		}
	}

	public void addButton(Button button) {
		this.buttons.addElement(button);
	}

	public void addButton(Button[] button) {
		for (int k = 0; k < button.length; k++)
			addButton(button[k]);
	}

	public void removeButton(Button button) {
		this.buttons.removeElement(button);
	}

	public void removeAllButton() {
		this.buttons.removeAllElements();
		resetToolState();

	}

	public Vector<Button> getVector() {
		return buttons;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			this.pointerPressed(event, x, y);

			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:

			this.pointerReleased(event, x, y);
			break;
		}
		// Every event is consumed, so the view still receives the ACTION_UP that follows its
		// ACTION_DOWN.
		return true;
	}

	/**
	 * All four edges count as inside.
	 */
	public boolean InToolBar(int x, int y) {
		return x >= m_pBodyRect.left
				&& x <= m_pBodyRect.left + m_pBodyRect.Width()
				&& y >= m_pBodyRect.top && y <= m_pBodyRect.bottom;
	}

	public void pointerPressed(MotionEvent e, int x, int y) {
		// -1 means no button was hit, and pointerReleased then does nothing.
		m_nSelected = -1;
		for (int i = 0; i < this.buttons.size(); i++) {
			Button comp = buttons.elementAt(i);
			if (comp.InButton(x, y)) {
				m_nSelected = i;
				break;
			}
		}
	}

	public void pointerReleased(MotionEvent e, int x, int y) {
		// The size check covers buttons removed between press and release.
		if (m_nSelected == -1 || m_nSelected >= buttons.size())
			return;
		Button comp = buttons.elementAt(m_nSelected);
		// Cleared before the click, so a second release without a new press does nothing.
		m_nSelected = -1;
		this.onbtnClicked(comp);
	}

}
