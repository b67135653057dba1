/*
 * Bundles one image view and one text view for a single row.
 */
package com.allaza.android.simple.tool;

import android.widget.ImageView;
import android.widget.TextView;

class ViewInfoHolder {
	ImageView col1;
	TextView col2;
}
