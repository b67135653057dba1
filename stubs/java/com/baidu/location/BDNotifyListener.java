/*
 * Stand-in for com.baidu.location.BDNotifyListener of the Baidu location SDK, which can't be had.
 * Only the callback the app overrides; the stand-in has no distance notification.
 */
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
