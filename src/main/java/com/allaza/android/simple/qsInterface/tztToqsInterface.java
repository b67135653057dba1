/*
 * Callback receiving data by subtype and request ID, and supplying an Activity.
 */
package com.allaza.android.simple.qsInterface;

import android.app.Activity;

public interface tztToqsInterface
{
	public void tztGetData(int subType, int requestID, Object pObj);
	
	public Activity tztGetActivity();
}
