/*
 * Provides a lazily created shared instance whose loadXml walks a UTF-8 XML stream with a pull
 * parser. It prints each start-tag name and each text chunk to standard output and builds no
 * structure from them.
 */
package com.allaza.android.simple.tool;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class TztDealPlist {
	static private TztDealPlist pTztDealPlist;

	static public TztDealPlist getDealPlist() {
		if (pTztDealPlist == null)
			pTztDealPlist = new TztDealPlist();
		return pTztDealPlist;
	}

	public void loadXml(InputStream inputStream) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");

		int eventType = parser.getEventType();

		// Events are consumed until END_DOCUMENT; parser and stream errors propagate out through
		// the throws clause.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				if (parser.getName() != null) {
					System.out.println(parser.getName());
				}
				break;

			case XmlPullParser.TEXT:
				if (parser.getText() != null) {
					System.out.println(parser.getText());
				}
				break;
			}
			eventType = parser.next();
		}
	}
}
