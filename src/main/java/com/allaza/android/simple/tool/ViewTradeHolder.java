/*
 * Bundles two image views, a text view and a linear layout for one row.
 */
package com.allaza.android.simple.tool;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewTradeHolder {
		ImageView col1;
		TextView col2;
		ImageView col3;
		LinearLayout col4;
	}
