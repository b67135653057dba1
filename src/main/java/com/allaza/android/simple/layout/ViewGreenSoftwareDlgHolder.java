/*
 * Holder for one dialog row's image view and three text views.
 */
package com.allaza.android.simple.layout;

import android.widget.ImageView;
import android.widget.TextView;

class ViewGreenSoftwareDlgHolder {
	ImageView col1;
	TextView col2;
	TextView col3;
	TextView col4;
}
