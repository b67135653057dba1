/*
 * Keeps the two text views of one finance information row together.
 */
package com.allaza.android.simple.tool;

import android.widget.TextView;

// 财务信息
class ViewFinanceHolder {
	TextView col1;
	TextView col2;
}
