/*
 * Keeps the three text views and one image view of a detail row together.
 */
package com.allaza.android.simple.tool;

import android.widget.ImageView;
import android.widget.TextView;

// 明细
class ViewDetailHolder {
	TextView col1;
	TextView col2;
	TextView col3;
	ImageView col4;
}
