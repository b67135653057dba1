/*
 * Models a clickable, labelled strip of a toolbar. The constructor turns the action string into an
 * integer code, onDraw paints the label centred in the strip and adds a highlight while bSelected
 * is set, and InButton hit-tests a point against the strip's horizontal span only.
 */
package com.allaza.android.simple.base;

import android.graphics.Color;
import android.graphics.Paint;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;

/**
 * 按钮类, 可点击
 *
 */
public class Button {
	public String m_sText; //按钮文字
	public int m_nAcrion; //按钮动作
	public CRect m_rRect;
	public int m_nYBaseline; //按钮文字基线Y
	public boolean bSelected; //按钮是否被选中
	
	public Button(String sText, String sAction, CRect rRect, int nYBaseline) {
		m_sText = sText;
		try {
			// If parsing throws, the exception is swallowed and m_nAcrion keeps its int default of
			// 0.
			m_nAcrion = Pub.parseInt(sAction);
		} catch (Exception e) {
		}
		m_rRect = rRect;
		m_nYBaseline = nYBaseline;
	}
	
	/**
	 * 绘制按钮
	 * @param context
	 * @param img_select
	 */
	public void onDraw(Graphics context, Image img_select) {
		if(m_rRect == null || Pub.IsStringEmpty(m_sText))
			return;

		int nTextYBaseline = m_nYBaseline;
		context.SetTextSize(Rc.GetIns().Dip2Pix(Rc.GetIns().m_nMainFont)); 
		
		if(bSelected){
			if(img_select == null) {
				context.SetLineWidth(0);
				context.setAntiAlias(false);
				context.setColor(0x3366ff);
				// The highlight spans the rect's width but is filled from y 0 down to the rect's
				// height, not from m_rRect.top.
				context.fillRect(m_rRect.left, 0, m_rRect.Width(), m_rRect.Height());
				
				// Restores the default line width and anti-aliasing turned off for the fill, so
				// the label is drawn smoothly.
				context.SetLineWidth(Graphics.nDefaultLineWidth);
				context.setAntiAlias(true);
				// Broker IDs 1500 to 1599 get white text; every other ID uses Pub.fontColor.
				if(Rc.cfg.QuanShangID<1500 || Rc.cfg.QuanShangID>=1600){
					context.setColor(Pub.fontColor);
				} else {
					context.setColor(Color.WHITE);
				}
			} else {
				// Centres the image in the rect, e.g. left 10, width 100, image 60 wide gives x =
				// 10 + 20 = 30.
				context.drawImage(img_select, m_rRect.left + (m_rRect.Width() - img_select.getWidth()) / 2, 
						(m_rRect.Height() - img_select.getHeight()) / 2, 0);
			}
		}
		else {
			if(Rc.cfg.QuanShangID<1500 || Rc.cfg.QuanShangID>=1600){
				context.setColor(Pub.fontColor);
			} else {
				context.setColor(Color.WHITE);
			}
		}
		
		// With CENTER alignment the label's midpoint lands on the rect's horizontal centre at the
		// stored baseline.
		context.drawString(m_sText, m_rRect.left + m_rRect.Width() / 2, nTextYBaseline, Paint.Align.CENTER);
	}

	/**
	 * 判断横坐标是否落在按钮内
	 */
	public boolean InButton(int nX, int nY){
		// Both edges are inclusive, and nY is not checked.
		return(nX >= m_rRect.left && nX <= m_rRect.left + m_rRect.Width());
	}
}
