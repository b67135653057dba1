/*
 * Bundles the three image views and two text views of a local user-stock row.
 */
package com.allaza.android.simple.tool;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 本地自选股信息
 *
 */
class ViewLocalUserStockHolder {
	ImageView col0;
	TextView col1;
	TextView col2;
	ImageView col3;
	ImageView col4;
}
