/*
 * Wires the entries of a popup menu view to page changes. Each of the six text items gets the
 * shared click listener, which dismisses the popup, resets Rc.m_nInfoPageNo and switches the
 * hosting canvas to a function number chosen by the clicked item's id. The canvas is reached
 * through the view group's m_vCommView, unwrapped from a MyScrollView when needed, and cast to
 * CanvasInterface.
 */
package com.allaza.android.simple.tool;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.ui.UserStockCanvas;

public class PopWndMenu {
	protected Rc record = Rc.GetIns();
	PopupWindow pKeyBoardPop;
	private View m_pBaseView;
	View menuView;
	PopupWindow menuPop;

	public PopWndMenu(View view,Context context, PopupWindow popWnd,
			ViewGroupBase m_pView) {
		menuView = view;
		m_pBaseView = m_pView.m_vCommView;
		menuPop = popWnd;
		// The field initializer for onClickListener has already run by now, so every item receives
		// a non-null listener; menuView must be set first because initMenuView looks the items up
		// in it.
		initMenuView();
	}
	public void initMenuView() {
		TextView kuaisubuy = (TextView) menuView
				.findViewById(Pub.getViewID(Rc.m_pActivity,
						"tzt_kuaisubuy"));
		kuaisubuy.setOnClickListener(onClickListener);

		TextView kuaisusell = (TextView) menuView
				.findViewById(Pub.getViewID(Rc.m_pActivity,
						"tzt_kuaisusell"));
		kuaisusell.setOnClickListener(onClickListener);

		TextView kscd = (TextView) menuView
				.findViewById(Pub.getViewID(Rc.m_pActivity,
						"tzt_kuaisuchedan"));
		kscd.setOnClickListener(onClickListener);

		TextView caijingzhongxin = (TextView) menuView.findViewById(Pub
				.getViewID(Rc.m_pActivity, "tzt_caijingzhongxin"));
		caijingzhongxin.setOnClickListener(onClickListener);
		
		TextView gzzl = (TextView) menuView
				.findViewById(Pub.getViewID(Rc.m_pActivity,
						"tzt_fuwuzhongxin"));
		gzzl.setOnClickListener(onClickListener);
		TextView imagef10 = (TextView) menuView
				.findViewById(Pub.getViewID(Rc.m_pActivity,
						"tzt_imagef10"));
		imagef10.setOnClickListener(onClickListener);

	}


	public void ChangePage(int funNum, boolean isSave) {
		CanvasInterface c = GetCanvasInterface();
		if (c == null)
			return;

		// A UserStockCanvas has GetStockFormGrid called on it before the page switch.
		if (m_pBaseView instanceof UserStockCanvas) {
			((UserStockCanvas) m_pBaseView).GetStockFormGrid();
		}
		c.ChangePage(funNum, isSave);

	}

	public CanvasInterface GetCanvasInterface() {
		if (m_pBaseView == null)
			return null;

		View baseview = m_pBaseView;
		// A MyScrollView is unwrapped to the view it holds; the final cast throws
		// ClassCastException if that view does not implement CanvasInterface.
		if (m_pBaseView instanceof MyScrollView) {
			baseview = ((MyScrollView) m_pBaseView).m_pView;
		}
		if (baseview == null)
			return null;

		return (CanvasInterface) baseview;
	}
	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null)
				return;
			if (menuPop != null && menuPop.isShowing()) {
				menuPop.dismiss(); // 关闭窗口
			}
			// The id is compared with ids resolved by name through Pub.getViewID on each click.
			int index = v.getId();
			Rc.m_nInfoPageNo = -1;

			if (index == Pub.getViewID(Rc.m_pActivity,
					"tzt_kuaisubuy")) {
				// Buy and sell first record the current stock code as the trade stock, so the
				// target page receives it.
				Rc.SetTradeStock(FormBase.m_StockCode);
				ChangePage(2103, true);

			} else if (index == Pub.getViewID(Rc.m_pActivity,
					"tzt_kuaisusell")) {
				Rc.SetTradeStock(FormBase.m_StockCode);
				ChangePage(2104, true);
			} else if (index == Pub.getViewID(Rc.m_pActivity,
					"tzt_kuaisuchedan")) {
				ChangePage(2105, true);
			}else if (index == Pub.getViewID(Rc.m_pActivity,
					"tzt_caijingzhongxin")) {
				ChangePage(1943, true);
			}else if (index == Pub.getViewID(Rc.m_pActivity,
					"tzt_fuwuzhongxin")) {
				ChangePage(1200, true);
			}else if (index == Pub.getViewID(Rc.m_pActivity,
					"tzt_imagef10")) {
				// Only stock types that IsHuShenStockType accepts open page 1946; any other type
				// shows a dialog instead.
				if(Rc.GetIns().IsHuShenStockType(FormBase.m_byteStockType))
					ChangePage(1946, true);
				else{
					CanvasInterface c = GetCanvasInterface();
					if(c != null)
						c.startDialog(941,"","此股票暂无图标F10",3);
				}
				
			}

		}
	};

}
