/*
 * Callback interface with three no-argument methods for page movement and reaching the first or
 * last page.
 */
package com.allaza.android.simple.ui;

public interface TztTableScrollPageListener {
	void OnPageMoving();
	void OnPageToFirstPage();
	void OnPageToLastPage();
}
