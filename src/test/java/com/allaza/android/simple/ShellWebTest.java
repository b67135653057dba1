package com.allaza.android.simple;

import static com.allaza.android.simple.ShellUi.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.maps.TztBaiduMapActivity;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ShellActions;

/** Jobs 54 to 57: about/help pages, customer service, the software licence and the branch map (the broker web page: ShellBrokerWebTest). */
@RunWith(RobolectricTestRunner.class)
public class ShellWebTest {
	@BeforeClass
	public static void noCrashExit() {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
	}

	private static ShellActions shell() {
		return ShellUi.shell();
	}

	private static AlertDialog tapForDialog(String text) throws Exception {
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		ShellUi.tap(text);
		AlertDialog d = ShellUi.dialogAfter(old, 5000);
		assertNotNull("no dialog after " + text, d);
		return d;
	}

	private static EditText edit(int nIndex) {
		return AppHarness.edits().get(nIndex);
	}

	/** Job 54: the about page shows the software and version; the disclaimer and the usage notes show their text. */
	@Test
	public void aboutDisclaimerAndUsage() throws Exception {
		open(1019);
		assertTrue(AppHarness.texts().containsAll(java.util.Arrays.asList("证券通", "1.0.0")));
		open(1018);
		assertTrue(AppHarness.texts().stream().anyMatch(s -> s.contains("股市有风险")));
		open(1622);
		assertTrue(AppHarness.texts().stream().anyMatch(s -> s.startsWith("使用说明：")));
	}

	/** Job 55: the customer-service grid opens its pages, its web pages served, an online-service question its answer; recommending the app checks the number, sends the SMS and tells the server (41049). */
	@Test
	public void customerServiceAndRecommend() throws Exception {
		open(1192);
		// the grid's web pages load a page that the app's local web server serves
		for (String s : new String[] { "常见问题", "全部提问", "我的提问", "客服热线" }) {
			ShellUi.tap(s);
			ShellUi.served();
			ShellUi.key(android.view.KeyEvent.KEYCODE_BACK);
		}
		ShellUi.tap("推荐好友");
		assertEquals(1034, AppHarness.pageType());
		Rc.MOBILECODE = "13800000001";
		assertEquals("好友手机号码不正确。", ShellUi.message(tapForDialog("确定")));
		edit(0).setText("13800000001");
		assertEquals("您不能推荐自己。", ShellUi.message(tapForDialog("确定")));
		int before = shell().m_vRecommend.size();
		edit(0).setText("13900000009");
		tapForDialog("确定");
		// the app's own dialog; the server's answer to 41049 may show its own text after it
		assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
				.anyMatch(x -> x instanceof AlertDialog && "发送成功。".equals(ShellUi.message((AlertDialog) x))));
		assertEquals("13900000009", Shadows.shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(AppHarness.waitFor(() -> shell().m_vRecommend.size() > before, 5000));
		assertEquals("13900000009", shell().m_vRecommend.get(before)[1]);
		ShellUi.key(android.view.KeyEvent.KEYCODE_BACK);
		ShellUi.tap("在线客服");
		assertEquals(1545, AppHarness.pageType());
		assertTrue(AppHarness.texts().toString(), AppHarness.waitFor(() -> AppHarness.texts().containsAll(java.util.Arrays.asList("如何开通手机委托？", "忘记交易密码怎么办？", "行情不刷新怎么办？")), 5000));
		java.util.List<String> shown = AppHarness.texts();
		ShellUi.page().createReq(true); // the page's refresh tick
		AppHarness.waitFor(() -> false, 1500);
		assertEquals(shown, AppHarness.texts());
		// a question opens its answer
		ShellUi.tap("如何开通手机委托？");
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("请携带身份证到开户营业部申请开通手机委托方式。"), 5000));
	}

	/** Job 55: the app's own web page gets the page bridge MyWebView; a page from elsewhere that its link opens does not. */
	@Test
	public void bridgeOnlyForOwnPages() throws Exception {
		open(1533);
		ShellUi.served();
		assertNotNull(Shadows.shadowOf(ShellUi.webView()).getJavascriptInterface("MyWebView"));
		ShellUi.link("http://www.example.com/news.htm");
		assertEquals("http://www.example.com/news.htm", ShellUi.loaded());
		assertNull(Shadows.shadowOf(ShellUi.webView()).getJavascriptInterface("MyWebView"));
	}

	/** Job 56: the licence stays in force: a recharge card is refused, no validity is found; the recommended software lists come from the server. */
	@Test
	public void licenceRechargeIsRefusedAndSoftwareIsListed() throws Exception {
		open(1013);
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("■软件充值"), 5000));
		ShellUi.tap("■软件充值");
		assertEquals(1210, AppHarness.pageType());
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("■充值卡"), 5000));
		ShellUi.tap("■充值卡");
		assertEquals(1213, AppHarness.pageType());
		edit(0).setText("88886666");
		edit(1).setText("123456");
		edit(2).setText("13800000001");
		edit(3).setText("13800000002");
		assertEquals("两次输入的手机号码不一致，请重新输入。", ShellUi.message(tapForDialog("确定")));
		edit(3).setText("13800000001");
		assertEquals("充值失败：卡号88886666无效或密码错误", ShellUi.message(tapForDialog("确定")));

		open(1284);
		AlertDialog none = ShellUi.dialogAfter(null, 5000);
		assertNotNull(none);
		assertEquals("未查询到本机的软件使用期限，请先充值注册", ShellUi.message(none));

		open(1285);
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().containsAll(java.util.Arrays.asList("证券通", "基金通")), 5000));
		// a row opens its details (not its summary again)
		AlertDialog soft = tapForDialog("证券通");
		assertNotNull(AppHarness.find(soft.getWindow().getDecorView(), "手机炒股客户端"));
	}

	/** Job 57: the branch map shows the branch and, once a position comes, the user. */
	@Test
	public void branchMapShowsBranchAndMyPosition() throws Exception {
		ShellUi.app();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TztBaiduMapActivity.class).putExtra("yinYuBuLat", 31.2304).putExtra("yinYuBuLng", 121.4737);
		TztBaiduMapActivity map = Robolectric.buildActivity(TztBaiduMapActivity.class, i).setup().get();
		MapView mv = (MapView) map.findViewById(com.allaza.android.simple.app.Pub.getViewID(map, "mapsView"));
		ItemizedOverlay<?> branch = overlay(mv, "营业部");
		assertEquals(31230400, branch.getItem(0).getPoint().getLatitudeE6());
		assertEquals(121473700, branch.getItem(0).getPoint().getLongitudeE6());
		ItemizedOverlay<?> me = overlay(mv, "");
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.0);
		l.setLongitude(121.0);
		l.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		Shadows.shadowOf(lm).simulateLocation(l);
		assertTrue(AppHarness.waitFor(() -> "我的位置".equals(me.getItem(0).getSnippet()), 3000));
		// the fix moves the one green marker: no second one, none left at 0,0
		assertEquals(1, me.size());
		assertEquals(31000000, me.getItem(0).getPoint().getLatitudeE6());
		// the map stays on the branch
		assertEquals(31230400, mv.getMapCenter().getLatitudeE6());
	}

	private static ItemizedOverlay<?> overlay(MapView mv, String first) {
		for (Object o : mv.getOverlays())
			if (((ItemizedOverlay<?>) o).size() > 0 && first.equals(((ItemizedOverlay<?>) o).getItem(0).getSnippet()))
				return (ItemizedOverlay<?>) o;
		throw new AssertionError("no overlay starting with \"" + first + "\"");
	}
}
