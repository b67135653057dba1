/*
 * Declares an empty class with no fields or methods.
 */
package com.allaza.android.simple.tool;

public class TztDealTitleSys {
}
