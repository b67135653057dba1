/*
 * Handles the buttons of a dialog page. With the centre key, action 951 starts a phone call to the
 * stored mobile code through Rc.m_pActivity, and any other action confirms the pending JavaScript
 * dialog result. Any other key cancels that result. setJsResult and setMobileCode must run before
 * the button press to take effect.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

public class TztDialogLayout extends LayoutBase {

	JsResult result;
	
	String mMobileCode = "";
	
	public TztDialogLayout(Activity aActivity, View aView, int aPageType, CRect aRect) {
		super(aActivity, aView, aRect, aPageType, false);
	}
	
	public void setJsResult(JsResult Result) {
		result = Result;
	}
	
	public void setMobileCode(String sCode) {
		mMobileCode = sCode;
	}
	
	@Override
	public void DealDialogAction(int iAction, int iButton) {
		if (iButton == KeyEvent.KEYCODE_DPAD_CENTER) {
			switch(iAction) {
			case 951:
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mMobileCode));
				Rc.m_pActivity.startActivity(intent);
				break;
			default:
				// With no JsResult set, nothing is confirmed or cancelled.
				if(result != null)
					result.confirm();
				break;
			}
		}else{
			if(result != null)
				result.cancel();
		}
	}

	
}
