/*
 * Declares the contract a page object fulfils within its activity. It covers creating and
 * initialising the page, key, touch and menu input, a timed repaint, dialog callbacks, toolbar and
 * title setup, and activity results. A flag marks whether a request is being sent, alongside the
 * request methods inherited from SendReqInterface.
 */
package com.allaza.android.simple.base;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

public interface CanvasInterface extends SendReqInterface{

	public void onInit();
	
	public void setType(int nType);
	//事件处理
	public boolean onTouchEvent(MotionEvent event);
	/**
	 * Two overloads per key direction let callers pass either just the key code or the full
	 * KeyEvent.
	 */
	public boolean onKeyDown(int keyCode);
	public boolean onKeyDown(int keyCode, KeyEvent msg);
	public boolean onKeyUp(int keyCode);
	public boolean onKeyUp(int keyCode, KeyEvent msg);
	/**
	 * Receives the canvas to refresh and the delay, so a timer can repaint another page object.
	 */
	public void StartRefreshTimer(final CanvasInterface pCanvas, final int nTimeDelay);
	public void CancelRefreshTimer();
	public void repaint(); 
	//弹出对话框相应处理
	public void DealDialogAction(int nID, int nErrorMessageBoxID);
	public void onbtnClicked(Button pBtn);
	//菜单操作
	public boolean onCreateOptionsMenu(Menu menu);
	public boolean onPrepareOptionsMenu(Menu menu);
	public boolean onOptionsItemSelected(MenuItem item);
	public void setTitle();
	public void setToolBar();
	//界面视图操作
	public void setScrollRect();
	public View getM_pView();
	public void setM_pView(View pView);
	//打开市场
	public void OpenMarket(int nMarket);
	//其他
	public void BackPage();
	/**
	 * Takes the new page rectangle together with the title to show.
	 */
	public void ResizePage(CRect pRect, String sTitle);
	//对话管理
	public void createBackReq(boolean bImme);
	public int getPageType();
	/**
	 * startDialog is redeclared here from a super-interface, so its signature must match there.
	 */
	@Override
	public void startDialog(int nActiveID, String sMsg, String sLab, int nDialogID);
	//activity跳转
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	/**
	 * Returns the View built for the given page ID inside the main rectangle.
	 */
	public View createPage(Activity pActivity, View pView, int nPageID, CRect pMainRect);
	/**
	 * Unlike the no-argument setToolBar, this overload receives the toolbar contents as a
	 * two-dimensional string array.
	 */
	public void setToolBar(String[][] sValue);
	public void onResume();
	public void setValueFormDialog(int nCloseChatNum, String s3, int nCurrIndex);
	/**
	 * Reports whether a request is currently being sent; setM_bHaveSending updates it.
	 */
	public boolean isM_bHaveSending();
	public void setM_bHaveSending(boolean m_bHaveSending);
}
