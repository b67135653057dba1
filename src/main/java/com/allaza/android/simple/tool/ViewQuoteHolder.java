/*
 * Bundles five text views, one per column of a quote row.
 */
package com.allaza.android.simple.tool;

import android.widget.TextView;

class ViewQuoteHolder {
	TextView col1;
	TextView col2;
	TextView col3;
	TextView col4;
	TextView col5;
}
