/*
 * Shows a full-screen tip over the app and removes it when it is tapped, at most once per stored
 * tip version and page type. showView reads two records through CYlsFileBase: record 46 holds the
 * last tip version shown, and record 47 holds a list of page types already shown, each ending in
 * '|'. When the tip is due, showView writes both records and sizes the view to the screen size
 * captured in onInit. It then adds the view to a FrameLayout found five parents above the view
 * given to setViewGroupBase. The tip therefore needs the Activity constructor and an earlier
 * setViewGroupBase call to appear.
 */
package com.allaza.android.simple.tool.softupdatetip;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;

public class TztSoftUpdateTipView extends LinearLayout {
	
	private FrameLayout _vFrameLayout;
	private ViewGroupBase _vViewGroupBase;
	
	/**
	 * These stay 0 unless onInit got a non-null Activity, so a tip built from XML is shown with
	 * zero size.
	 */
	private int _nScreenWidth = 0;
	private int _nScreenHeight = 0;
	
	public TztSoftUpdateTipView(Context context, Activity activity) {
		super(context);
		onInit(context, activity);
	}
	
	public TztSoftUpdateTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setViewGroupBase(ViewGroupBase vViewGroupBase) {
		_vViewGroupBase = vViewGroupBase;
	}
	
	private void onInit(Context context, Activity activity) {
		setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT));
		
		if (activity != null) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			_nScreenWidth = dm.widthPixels;
			_nScreenHeight = dm.heightPixels;
		}
	}
	
	public void showView(int nPageType) {
		// The tip shows when the stored version differs from the current one, or when this page
		// type is not yet listed. For example, with a matching version and the list '1516|', it
		// shows for page 1601 but not for 1516. Both records are written before display, so a
		// failed add below still counts as shown.
		if (IsNeedTipWarning() || !IsShowTipToPageType(nPageType)) {
			setCurrentTipVersion();
			setCurrentTipShowPageType(nPageType);
			
			setLayoutParams(new LinearLayout.LayoutParams(
					_nScreenWidth, _nScreenHeight));
			
			setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap anywhere on the tip detaches it from the cached frame.
					if (_vFrameLayout != null) {
						_vFrameLayout.removeView(TztSoftUpdateTipView.this);
					}
				}
			});
			
			try {
				// The frame is found once and cached. A null base or a parent that is missing or
				// not a FrameLayout throws here, and the error is only logged, so the tip is not
				// added.
				if (_vFrameLayout == null) {
					_vFrameLayout = (FrameLayout)
							_vViewGroupBase.getParent()
									.getParent()
									.getParent()
									.getParent()
									.getParent();
				}
				
				// The configured screen-change handler gets the tip and its page type before the
				// tip is attached.
				if (Rc.cfg.getTztScreenChangeInterface() != null) {
					Rc.cfg.getTztScreenChangeInterface().setSoftUpdateTipView(this, nPageType);
				}
				
				_vFrameLayout.addView(this);
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}
	
	/**
	 * Returns false only when record 46 reads back exactly the current version string. A missing,
	 * empty or different record, or any exception, gives true.
	 */
	private boolean IsNeedTipWarning() {
		try {
			boolean bResult = false;
			
			String strCurrVersion = "[20150206]002";
			
			CYlsFileBase cYlsFileBase = new CYlsFileBase(46, false);
			
			byte[] bData = cYlsFileBase.readBytes();
			
			cYlsFileBase.close();
			
			if (bData != null && bData.length > 0) {
				String strData = new String(bData);
				if (strData != null && strData.length() > 0) {
					if (strCurrVersion.equals(strData)) {
						
					} else {
						bResult = true;
					}
				} else {
					bResult = true;
				}
			} else {
				bResult = true;
			}
			
			return bResult;
		} catch (Exception e) {
			
		}
		
		return true;
	}
	
	private boolean IsShowTipToPageType(int nPageType) {
		boolean bResult = false;
		
		String strCurrentPageType = new StringBuilder(String.valueOf(nPageType)).toString();
		
		try {
			CYlsFileBase cYlsFileBase = new CYlsFileBase(47, false);
			
			byte[] bData = cYlsFileBase.readBytes();
			
			cYlsFileBase.close();
			
			if (bData != null && bData.length > 0) {
				String strData = new String(bData);
				if (strData != null && strData.length() > 0) {
					ArrayList<String> dataList = new ArrayList<String>();
					Pub.split(strData, "|", dataList);
					
					// The match is exact on the pieces Pub.split returns, so page 16 does not
					// match a stored 1516. A missing or empty record, or an exception, gives
					// false.
					if (dataList.indexOf(strCurrentPageType) >= 0) {
						bResult = true;
					}
				}
			}
		} catch (Exception e) {
			
		}
		
		return bResult;
	}
	
	private void setCurrentTipVersion() {
		String strCurrVersion = "[20150206]002";
		
		try {
			// Overwrites the version record with the current constant. Writers open the record
			// with true, while readers pass false.
			CYlsFileBase cYlsFileBase = new CYlsFileBase(46, true);
			
			cYlsFileBase.wrireString(strCurrVersion);
			
			cYlsFileBase.close();
			
		} catch (Exception e) {
			
		}
	}
	
	private void setCurrentTipShowPageType(int nPageType) {
		String strPageType = new StringBuilder(String.valueOf(nPageType)).toString();
		
		try {
			// Reads the current list, appends the page type and a '|', then rewrites the whole
			// record, so '1516|' becomes '1516|1601|'. No duplicate check is made, so a page
			// already listed is appended again when a version change brings the tip back.
			CYlsFileBase cYlsFileBase = new CYlsFileBase(47, false);
			
			byte[] bData = cYlsFileBase.readBytes();
			
			cYlsFileBase.close();
			
			String strData = "";
			
			if (bData != null && bData.length > 0) {
				strData = new String(bData);
			}
			
			strData += strPageType;
			strData += "|";
			
			cYlsFileBase = new CYlsFileBase(47, true);
			
			cYlsFileBase.wrireString(strData);
			
			cYlsFileBase.close();
			
		} catch (Exception e) {
			
		}
	}
}
