/*
 * Thin wrapper over an ArrayList of XmlNode. Because nodes is public and could be set to null,
 * every method checks it first: add and clear then do nothing and count returns 0.
 */
package com.allaza.android.simple.tool;

import java.util.ArrayList;

public class XmlNodeList {
	public ArrayList<XmlNode> nodes = null;

	public XmlNodeList() {
		nodes = new ArrayList<XmlNode>();
	}

	public void add(XmlNode value) {
		if (nodes != null) {
			nodes.add(value);
		}
	}

	public void clear() {
		if (nodes != null) {
			nodes.clear();
		}
	}

	/**
	 * Returns null for a null list or an index outside 0 to count()-1, instead of throwing.
	 */
	public XmlNode get(int i) {
		XmlNode result = null;
		if (nodes != null) {
			if (i >= 0 && i < count()) {
				result = nodes.get(i);
			}
		}
		return result;
	}

	public int count() {
		int result = 0;
		if (nodes != null) {
			result = nodes.size();
		}
		return result;
	}
}
