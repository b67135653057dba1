/*
 * Wraps one XML element of a property-list document and navigates it by element name. A "dict"
 * element's children are read as key/value pairs into a map, an "array" element's children become
 * an ordered list, and any other element yields its text. Each accessor re-reads the wrapped
 * element's children and builds new wrappers on every call, so nothing is cached beyond the
 * element and its name.
 */
package com.allaza.android.simple.tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PListNode {

	XmlNode rootNode;

	String type;

	public PListNode() {
	}

	/**
	 * The element name becomes the type that every accessor checks, such as "dict", "array" or
	 * "string".
	 */
	public PListNode(XmlNode _rootNode) {
		type = _rootNode.getName();
		rootNode = _rootNode;
	}

	/**
	 * Returns the first child wrapped, or null when the element has no children; for a plist root
	 * this is its top container.
	 */
	public PListNode getRootNode() {
		XmlNodeList nodelist = rootNode.selectChildNodes();
		PListNode _rootNode = null;

		if (nodelist.count() > 0) {
			_rootNode = new PListNode(nodelist.get(0));
		}
		return _rootNode;
	}

	public HashMap<String, PListNode> getNodesMap() {
		HashMap<String, PListNode> tmpMap = null;

		if (!type.equals("dict")) {
			return null;
		}

		XmlNodeList nodeList = rootNode.selectChildNodes();

		// A dict with no children returns null rather than an empty map.
		if (nodeList.count() > 0) {
			tmpMap = new HashMap<String, PListNode>();
			// children alternate key node, value node
			for (int i = 0; i < nodeList.count(); i += 2) {
				XmlNode node0 = nodeList.get(i);
				XmlNode node1 = nodeList.get(i + 1);

				PListNode rNode = new PListNode(node1);

				// Each key node's text is paired with the child that follows it; a repeated key
				// overwrites the earlier value in the map.
				tmpMap.put(node0.getText(), rNode);
			}
		}

		return tmpMap;
	}

	public PListNode getNodeByKey(String key) {
		PListNode node = null;

		if (!type.equals("dict")) {
			return null;
		}

		// The map is rebuilt on every lookup, so repeated calls re-scan all children.
		HashMap<String, PListNode> tmpMap = getNodesMap();

		if (tmpMap != null) {
			node = tmpMap.get(key);
		}

		return node;
	}

	/**
	 * 返回一个数组
	 */
	public List<PListNode> getNodesList() {
		List<PListNode> tmpList = null;

		if (!type.equals("array")) {
			return null;
		}

		XmlNodeList nodeList = rootNode.selectChildNodes();

		if (nodeList.count() > 0) {
			tmpList = new ArrayList<PListNode>();
			for (int i = 0; i < nodeList.count(); i++) {
				PListNode node0 = new PListNode(nodeList.get(i));

				tmpList.add(node0);
			}
		}

		return tmpList;
	}

	/**
	 * 根据下标返回数值
	 */
	public PListNode getNodeByIndex(int index) {
		List<PListNode> tmpList;
		PListNode node = null;

		if (type.equals("array")) {
			tmpList = getNodesList();

			// An index at or past the end, or an array with no children, gives null.
			if (tmpList != null && tmpList.size() > index) {
				node = tmpList.get(index);
			}
		}
		return node;
	}

	/**
	 * Container types return null, so only leaf elements yield text.
	 */
	public String getNodeValue() {
		if (type.equals("plist") || type.equals("dict")
				|| type.equals("array")) {
			return null;
		}

		return rootNode.getText();
	}

}
