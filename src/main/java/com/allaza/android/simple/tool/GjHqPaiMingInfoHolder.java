/*
 * Holds one row's four TextViews so they are looked up once.
 */
package com.allaza.android.simple.tool;

import android.widget.TextView;

class GjHqPaiMingInfoHolder {
	TextView tztStockCodeName; //名称
	TextView tztStockCode;

	TextView tztZuixinPrice;

	TextView tztTextWillchange;
}
