/*
 * Parses a whole XML document into a tree of nodes. The receiving node becomes the root element,
 * and each nested start tag becomes a new child appended in document order. A stack of open
 * elements links each new element to its parent and sends text to the innermost open element.
 * getName, getText and selectChildNodes then read the built tree.
 */
package com.allaza.android.simple.tool;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * XML元素节点: 元素名、元素直接包含的文字、子元素。
 * loadInputStream读入整个文档后, 本节点即文档的根元素(plist文件为 plist)。
 */
public class XmlNode {
	private String m_sName = "";
	private StringBuilder m_sText = new StringBuilder();
	private XmlNodeList m_pChildNodes = new XmlNodeList();

	public XmlNode() {
	}

	/**
	 * 按UTF-8读入文档, 解析错误抛给调用者
	 */
	public void loadInputStream(InputStream inputStream) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		m_sName = "";
		// Clearing first lets one node be loaded again without keeping anything from the previous
		// document.
		m_sText.setLength(0);
		m_pChildNodes.clear();

		// The stack holds the open elements from the root down to the innermost one; while it is
		// empty, the next start tag fills this node itself rather than a new node.
		ArrayList<XmlNode> stack = new ArrayList<XmlNode>();
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG: {
				XmlNode node = stack.isEmpty() ? this : new XmlNode();
				node.m_sName = parser.getName();
				if (!stack.isEmpty())
					stack.get(stack.size() - 1).m_pChildNodes.add(node);
				stack.add(node);
				break;
			}
			case XmlPullParser.TEXT:
				if (!stack.isEmpty())
					stack.get(stack.size() - 1).m_sText.append(parser.getText());
				break;
			case XmlPullParser.END_TAG:
				stack.remove(stack.size() - 1);
				break;
			}
			eventType = parser.next();
		}
	}

	public String getName() {
		return m_sName;
	}

	public String getText() {
		return m_sText.toString();
	}

	/**
	 * 子元素, 按文档顺序
	 */
	public XmlNodeList selectChildNodes() {
		return m_pChildNodes;
	}
}
