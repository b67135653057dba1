/*
 * Bundles the one text view and one image view of a tech setting row.
 */
package com.allaza.android.simple.tool;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 技术设置
 * 
 */
class ViewTechSettingHolder {
	TextView col1;
	ImageView img1;
}
