/*
 * UI hooks for mapping page numbers, showing widget dialogs with an optional outside-touch
 * setting, naming tab children, and building an Intent to another page from a flag and data.
 */
package com.allaza.android.simple.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface TztUIIntentInterface {
	
    public int CastAjaxPage(int nPage);
    boolean newWidgetDialog(Context pContext, View layoutinfLayout, int nId,
            String title, String strError, int nAjaxPage);
    
    boolean newWidgetDialog(Context pContext, View layoutinfLayout, int nId,
            String title, String strError, int nAjaxPage,
            String strOutsideTouch);
    
    String getTabChildSystem(int nCurChild);
    
    //获取到另一个页面
    public Intent getIntentTo(int sysFlag,Object data);
}
