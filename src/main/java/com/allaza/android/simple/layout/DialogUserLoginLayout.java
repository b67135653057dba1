/*
 * A LinearLayout that fills in CanvasInterface, whose constructor calls onInit. onInit sets a
 * black background and uses two helpers to create a horizontal row layout and a single-line label
 * reading "用户名". The other interface methods have empty bodies or return a fixed false, 0 or null,
 * so a caller working through CanvasInterface gets no requests, pages, menus or key handling from
 * it.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.tztEditText;

public class DialogUserLoginLayout extends LinearLayout implements CanvasInterface{

	public DialogUserLoginLayout(Context context) {
		super(context);
		onInit();
	}
	
	
	/**
	 * Each row pairs a horizontal LinearLayout with a label, and the user and pwd rows also hold a
	 * tztEditText.
	 */
	LinearLayout layout_user;
	TextView tv_user;
	tztEditText txt_user;
	
	LinearLayout layout_pwd;
	TextView tv_pwd;
	tztEditText txt_pwd;
	
	LinearLayout layout_save;
	TextView tv_save;	
	LinearLayout layout_savestate;
	TextView tv_saveon;
	TextView tv_saveoff;
	
	LinearLayout layout_button;
	
	TextView tv_msg;
	

	@Override
	public void onInit() {
		// The background is set before any child view is created.
		setBackgroundColor(Pub.BlackColor);
		
		layout_user = getlayout(getContext());
		tv_user = getTextView(getContext(),"用户名");
		
		
	}
	
	/**
	 * Makes a label with no padding, centred horizontally and wrapping its content, sized by
	 * Rc.GetIns().m_nHqFont and coloured with Pub.fontColor.
	 */
	private TextView getTextView(Context context,String txt)
	{
		TextView tmp = new TextView(context);
		tmp.setText(txt);
		tmp.setTextSize(Rc.GetIns().m_nHqFont);
		tmp.setTextColor(Pub.fontColor);
		tmp.setPadding(0, 0, 0, 0);
		tmp.setSingleLine();
		tmp.setGravity(Gravity.CENTER_HORIZONTAL);
		tmp.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return tmp;
	}
	
	/**
	 * Makes a horizontal row that fills the parent's width, wraps its height and uses
	 * fill-horizontal gravity for its children.
	 */
	private LinearLayout getlayout(Context context)
	{
		LinearLayout tmp = new LinearLayout(context);
		tmp.setOrientation(LinearLayout.HORIZONTAL);
		tmp.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tmp.setGravity(Gravity.FILL_HORIZONTAL);
		
		return tmp;
	}


	@Override
	public void initData() {

	}

	@Override
	public void createReq(boolean IsBg) {

	}

	@Override
	public void createBackReq(boolean IsBg) {

	}

	@Override
	public byte[] setData(Req req) throws Exception {
		return null;
	}

	@Override
	public void getData(Req req) throws Exception {

	}

	@Override
	public void ChangePage(int nPageType, boolean bSavePage) {

	}

	@Override
	public void setToolBar() {

	}

	@Override
	public void setToolBar(String[][] arrButton) {

	}

	@Override
	public void setTitle() {

	}

	@Override
	public void setScrollMessage(String msg) {

	}

	@Override
	public void setScrollRect() {

	}

	@Override
	public void onbtnClicked(Button clickedButton) {

	}

	@Override
	public void setM_bHaveSending(boolean m_bHaveSending) {

	}

	@Override
	public boolean isM_bHaveSending() {
		// Always reports that nothing is being sent.
		return false;
	}

	@Override
	public void setM_pView(View m_pView) {

	}

	@Override
	public View getM_pView() {
		// Returns null, so a caller of getM_pView gets no view.
		return null;
	}

	@Override
	public void sendData(boolean flag, boolean NeedRP, int bar) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keycode) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keycode) {
		return false;
	}

	@Override
	public int getPageType() {
		return 0;
	}

	@Override
	public void BackPage() {

	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {

	}

	@Override
	public void showErrorMessage(String sMessage, int nCode) {

	}

	@Override
	public void CancelRefreshTimer() {

	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {

	}

	@Override
	public void startDialog(int nAction, String sTitle, String sContent,
			int nButtonCount) {

	}

	@Override
	public void ResizePage(CRect pBodyRect, String sModelIndex) {

	}

	@Override
	public void StartRefreshTimer(CanvasInterface tztCanvas, int nRefreshModel) {

	}

	@Override
	public void OpenMarket(int nKeyCode) {

	}

	@Override
	public void setType(int nType) {

	}

	@Override
	public View createPage(Activity pActivity, View parentView, int nPageType,
			CRect pBodyRect) {
		// Returns null instead of a page view, so callers must handle null.
		return null;
	}

	@Override
	public void repaint() {
		
	}


	@Override
	public void onResume() {
		
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}


	@Override
	public void setValueFormDialog(int nAction, String sValue, int nKeyCode) {
		
	}
}
