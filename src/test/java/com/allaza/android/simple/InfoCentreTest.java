package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.StockListUi.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.layout.InformationLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ListProbe;

/** Jobs 17 and 18: the info centre's news and articles, and 投资快递 (subscribe, read, alerts, favourites). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InfoCentreTest {
	private static List<String> bullets(List<String> v) {
		List<String> out = new ArrayList<String>();
		for (String s : v)
			out.add("■" + s);
		return out;
	}

	private static List<String> firstTexts() {
		List<String> out = new ArrayList<String>();
		for (String r : rows())
			out.add(r.substring(0, r.indexOf('|')));
		return out;
	}

	/** Job 17: 资讯 on the toolbar lists the columns, a column its news, a tap the article; the home strip reaches the same and the research notes. */
	@Test
	public void a_newsFromTheToolbarAndTheHomeStrip() throws Exception {
		start();
		tap("资讯");
		waitPage(1012);
		waitRow("■财经要闻");
		tap("■财经要闻");
		List<String> titles = ListProbe.infoTitles("yw");
		assertTrue(waitFor(() -> firstTexts().equals(bullets(titles)), 20000));
		tap("■" + titles.get(0));
		waitPage(1513);
		assertTrue(texts().toString(), waitFor(() -> texts().contains(ListProbe.infoText("yw", 0).trim()), 20000));
		assertTrue(texts().contains(titles.get(0)));

		// the home page's info strip: 财经要闻 lists that column, 研究报告 the research notes, whose item opens the note
		tap("首页");
		waitPage(1000);
		tap("财经要闻");
		assertTrue(waitFor(() -> texts().contains("■" + titles.get(1)), 20000));
		tap("研究报告");
		String note = ListProbe.infoTitles("2015").get(0);
		assertTrue(waitFor(() -> texts().contains("■" + note), 20000));
		tap("■" + note);
		waitPage(1513);
		assertTrue(waitFor(() -> texts().contains(ListProbe.infoText("2015", 0).trim()), 20000));
	}

	/** Job 18: a column is read after subscribing to it; an item opens as text and is kept in the local favourites. */
	@Test
	public void b_subscribeReadAndKeepAFavourite() throws Exception {
		start();
		openKuaidi();
		waitRow("");
		assertTrue(rows().toString(), rows().contains("|财经要闻"));
		tap("财经要闻");
		waitDialog("您尚未订阅“财经要闻”");
		dismissAll();
		back();
		waitPage(1150);

		tapIcon("财经要闻");
		waitDialog("确认要订阅“财经要闻”");
		confirm();
		waitDialog("已订阅“财经要闻”");
		assertTrue(ListProbe.subscribed("", "yw"));
		dismissAll();

		tap("财经要闻");
		waitPage(1151);
		String title = ListProbe.columnTitles("yw").get(0);
		waitRow("■" + title);
		tap("■" + title);
		waitPage(1153);
		assertTrue(waitFor(() -> texts().contains(ListProbe.articleText("yw", 0).trim()), 20000));

		tap("收藏");
		waitDialog("收藏成功");
		dismissAll();
		tap("收藏");
		waitDialog("收藏重复");
		dismissAll();
		assertTrue(Rc.GetIns().GetInfoCenterMyNews().contains(title));

		tap("更多");
		tap("我的收藏");
		waitPage(1155);
		waitRow("■" + title);
		assertEquals(1, rows().size());
		tap("■" + title);
		waitPage(1153);
		assertTrue(waitFor(() -> texts().contains(ListProbe.articleText("yw", 0).trim()), 20000));
		back();
		waitPage(1155);
		tapIcon("■" + title);
		waitDialog("确认要删除对");
		confirm();
		assertTrue(rows().isEmpty());
		assertFalse(Rc.GetIns().GetInfoCenterMyNews().contains(title));
	}

	/** Job 18: a stock-mover alert of 个股动态 opens as a message by 41048, and 进入个股 goes to that stock. */
	@Test
	public void c_alertDetailOpensTheStock() throws Exception {
		start();
		openKuaidi();
		waitRow("");
		tapIcon("个股动态");
		waitDialog("确认要订阅“个股动态”");
		confirm();
		waitDialog("已订阅“个股动态”");
		dismissAll();
		tap("个股动态");
		waitPage(1151);
		String title = ListProbe.columnTitles("gs").get(0);
		waitRow("■" + title);
		tap("■" + title);
		assertTrue(waitFor(() -> dialogTexts().contains(ListProbe.articleText("gs", 0)), 20000));
		assertTrue(dialogTexts().contains(title));
		press("进入个股");
		String code = ListProbe.articleCode("gs", 0);
		assertTrue(waitFor(() -> code.equals(FormBase.m_StockCode) && texts().contains(code), 20000));
	}

	/** Paging: a long column comes a page at a time as the list is scrolled to its end, then says 最后一页. */
	@Test
	public void d_longColumnPagesInOnScroll() throws Exception {
		start();
		openKuaidi();
		waitRow("");
		if (!ListProbe.subscribed("", "yw")) {
			tapIcon("财经要闻");
			confirm();
			dismissAll();
		}
		tap("财经要闻");
		waitPage(1151);
		List<String> all = bullets(ListProbe.columnTitles("yw"));
		waitRow(all.get(0));
		int page = rows().size();
		assertTrue(page + " of " + all.size(), page >= 10 && page < all.size());
		assertEquals(all.subList(0, page), firstTexts());
		scrollToEnd();
		assertTrue(waitFor(() -> rows().size() == Math.min(all.size(), 2 * page), 20000));
		assertEquals(all.subList(0, rows().size()), firstTexts());
		while (rows().size() < all.size()) {
			int n = rows().size();
			scrollToEnd();
			waitFor(() -> rows().size() > n, 20000);
		}
		assertEquals(all, firstTexts());
		scrollToEnd();
		assertTrue(waitFor(() -> "最后一页".equals(toast()), 5000));
	}

	/** A subscribed column offers 退订; after it the column is refused again, also when the list is opened anew. */
	@Test
	public void e_unsubscribeClosesTheColumn() throws Exception {
		start();
		openKuaidi();
		waitRow("");
		assertTrue(ListProbe.subscribed("", "yw"));
		tapIcon("财经要闻");
		waitDialog("确认要退订“财经要闻”");
		confirm();
		waitDialog("已退订“财经要闻”");
		dismissAll();
		assertFalse(ListProbe.subscribed("", "yw"));
		// the icon turned with the state: tapped again it offers 订阅
		tapIcon("财经要闻");
		waitDialog("确认要订阅“财经要闻”");
		dismissAll();
		openKuaidi();
		waitRow("");
		tap("财经要闻");
		waitDialog("您尚未订阅“财经要闻”");
		dismissAll();
	}

	/** Job 17: the home strip's 资讯栏目 lists the columns; a column's article opens with its text. */
	@Test
	public void f_articleFromTheStripColumns() throws Exception {
		start();
		tap("首页");
		waitPage(1000);
		tap("资讯栏目");
		waitRow("■财经要闻");
		tap("■财经要闻");
		String title = ListProbe.infoTitles("yw").get(0);
		waitRow("■" + title);
		tap("■" + title);
		waitPage(1513);
		assertTrue(texts().toString(), waitFor(() -> texts().contains(ListProbe.infoText("yw", 0).trim()), 20000));
	}

	/** No menu of this build names 1150; it opens as a grid item does, which first resets the info paging. */
	private static void openKuaidi() throws InterruptedException {
		Rc.GetIns().InitInfo(1150);
		open(1150);
		waitPage(1150);
	}

	/** Scrolls the page's list to its last row, as a fling that comes to rest there. */
	private static void scrollToEnd() throws InterruptedException {
		ListView lv = listView(Rc.m_pActivity.getWindow().getDecorView());
		lv.setSelection(lv.getCount() - 1);
		waitFor(() -> false, 300);
		((InformationLayout) viewGroup().getCanvasInterface(null)).dealListViewScrollStateChanged(lv, 0);
		waitFor(() -> false, 300);
	}
}
