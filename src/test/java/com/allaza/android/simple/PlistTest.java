/*
 * Checks that a plist read by XmlNode and wrapped in PListNode can be walked by dict key and array
 * index. It runs first on the bundled nav-title asset, then on an inline document that mixes
 * string, integer, nested dict and true values. The second test also feeds the same bytes to
 * TztDealPlist with System.out redirected, since that class prints what it reads instead of
 * returning it.
 */
package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.tool.PListNode;
import com.allaza.android.simple.tool.TztDealPlist;
import com.allaza.android.simple.tool.XmlNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** tool/: a plist read through XmlNode into PListNode, as TztNewWebLayout.onInitTitlePlist does. */
@RunWith(RobolectricTestRunner.class)
public class PlistTest {
	@Test
	public void navTitleSettingAsset() throws Exception {
		XmlNode xml = new XmlNode();
		xml.loadInputStream(MainApplication.getIns().getAssets().open("tztUINavTitleSetting.plist"));
		// getRootNode is the top dict under plist, and "00" is one page entry whose children are
		// keyed strings.
		PListNode page = new PListNode(xml).getRootNode().getNodeByKey("00");
		assertEquals("证券通", page.getNodeByKey("title").getNodeValue());
		assertEquals("返回", page.getNodeByKey("firsttext").getNodeValue());
		// An empty string element reads back as "". A dict node has no value of its own, so it
		// gives null, and an unknown key also gives null.
		assertEquals("", page.getNodeByKey("secondtext").getNodeValue());
		assertNull(page.getNodeValue());
		assertNull(page.getNodeByKey("nokey"));
	}

	@Test
	public void arraysNestedDictsAndTheDumper() throws Exception {
		String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>\n"
				+ "<key>menu</key><array><string>行情</string>\n<dict><key>id</key><integer>1206</integer></dict><true/></array>\n"
				+ "<key>n</key><integer>2</integer></dict></plist>";
		XmlNode xml = new XmlNode();
		xml.loadInputStream(new ByteArrayInputStream(plist.getBytes("UTF-8")));
		assertEquals("plist", xml.getName());
		PListNode root = new PListNode(xml).getRootNode();
		assertEquals(2, root.getNodesMap().size());
		PListNode menu = root.getNodeByKey("menu");
		// The array keeps its three children in document order: a string, a dict and a true.
		assertEquals(3, menu.getNodesList().size());
		assertEquals("行情", menu.getNodeByIndex(0).getNodeValue());
		assertEquals("1206", menu.getNodeByIndex(1).getNodeByKey("id").getNodeValue());
		// <true/> has no text, so its value is "" and not "true".
		assertEquals("", menu.getNodeByIndex(2).getNodeValue());
		// Reading past the array's end, or by key on an array, gives null and does not throw.
		assertNull(menu.getNodeByIndex(3));
		assertNull(menu.getNodeByKey("id"));
		assertEquals("2", root.getNodeByKey("n").getNodeValue());

		// TztDealPlist only walks the document, printing tag names and texts
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The capture uses autoflush and UTF-8 so the Chinese text is written out and can be
		// decoded below. The finally block puts the old stream back even if loadXml throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			TztDealPlist.getDealPlist().loadXml(new ByteArrayInputStream(plist.getBytes("UTF-8")));
		} finally {
			System.setOut(old);
		}
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("integer") && printed.contains("行情") && printed.contains("1206"));
	}
}
