/*
 * Bundles three text views, one per column of a query period row.
 */
package com.allaza.android.simple.tool;

import android.widget.TextView;

class ViewQueryPeriodHolder {
	TextView col1;
	TextView col2;
	TextView col3;
}
