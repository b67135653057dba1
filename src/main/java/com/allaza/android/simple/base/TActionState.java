/*
 * Connection action states: none, open, failed, cancelled and reconnecting.
 */
package com.allaza.android.simple.base;

public enum TActionState
{
	TConnectNone,
	TConnectOpen,
	TConnectFail,
	TConnectCancel,
	TConnectReconn
}
