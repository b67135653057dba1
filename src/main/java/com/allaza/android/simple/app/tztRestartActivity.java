/*
 * On start, posts a Handler message. Handling it sets both MainActivity's head page and Pub's
 * start home page to 2004, launches MainActivity with the extra "restart" set to "1", and finishes
 * this activity. onDestroy writes the log.
 */
package com.allaza.android.simple.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.allaza.android.simple.tool.TztLog;

public class tztRestartActivity extends Activity{

	public static String[][]  m_pZhishu;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
    }
    @Override
	protected void onStart() {
		TztLog.i("tztRestartActivity", "onStart()");
		// Posting defers the restart until after onStart has returned, since the Handler runs on
		// the main looper.
		handler.sendMessage(Message.obtain(handler, 0));
		super.onStart();
	}
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			TztLog.i("tztRestartActivity", "handleMessage()");
			dealRefresh();
		} 
	};
	
	public void dealRefresh(){
		TztLog.i("tztRestartActivity", "dealRefresh()");
		if (Rc.cfg.IsPhone) {
			MainActivity.m_nHeadPage = 2004;
			Pub.m_nStartHomePage = 2004;
		} else {
			MainActivity.m_nHeadPage = 2004;
			Pub.m_nStartHomePage = 2004;
		}
		Intent intent = new Intent(tztRestartActivity.this,
				MainActivity.class);
		intent.putExtra("restart", "1");
		startActivity(intent);

		tztRestartActivity.this.finish();
	}
	@Override
	protected void onDestroy() {
		Rc.GetIns().WriteTztLog();
		super.onDestroy();
	}
}
