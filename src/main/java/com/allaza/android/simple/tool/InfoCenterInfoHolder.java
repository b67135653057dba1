/*
 * Holds one row's two TextViews and an ImageView for reuse.
 */
package com.allaza.android.simple.tool;

import android.widget.ImageView;
import android.widget.TextView;

class InfoCenterInfoHolder {

	TextView col1;
	TextView col2;
	ImageView col3;
}
