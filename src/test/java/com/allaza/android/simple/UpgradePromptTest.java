/*
 * Walks the trade login through the stub server twice to check the app's version gate. When both
 * the least and the latest version are above the app's, the SMS login is refused: the dialog names
 * 2.0.0, the password flag stays false, and 确定 opens the probe's update URL. When only the latest
 * version is newer, pressing 取消 on the advice lets the login finish.
 */
package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.TradeUi.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.allaza.android.simple.app.Rc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.server.TradeProbe;

/** Job 19: the phone check answers an outdated app with a forced (-203009) or an advised (203007) upgrade. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePromptTest {
	@Test
	public void forcedUpgradeStopsTheLoginAndAdvisedOneLetsItOn() throws Exception {
		boot();
		TradeProbe p = account("880001");
		p.versions("2.0.0", "2.0.0"); // the app is 1.0.0 (fromver of tzt_Tztfrom.ini)
		open(2101);
		type("输入资金帐号", "880001");
		type("输入交易密码", "111111");
		click("登录");
		waitPage(2001);
		click("获取验证码");
		waitFor(() -> stub().smsCode("13800000001") != null, 20000);
		type("请输入验证码", stub().smsCode("13800000001"));
		click("登陆");
		assertTrue(waitDialog("已停止使用").contains("请升级到2.0.0"));
		assertFalse(Rc.isPWChecked);
		// 确定 opens the download
		press("确定");
		Intent i = Shadows.shadowOf(Rc.m_pActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(p.updateUrl(), i.getDataString());
		assertFalse(Rc.isTradeLogined);

		// Only the latest version stays above the app's now, so the second 登陆 on the same page
		// should get advice instead of refusal.
		p.versions("", "1.1.0");
		dismissAll();
		click("登陆");
		assertEquals("发现新版本1.1.0，建议升级", waitDialog("建议升级"));
		assertTrue(Rc.isPWChecked);
		press("取消");
		assertTrue(waitFor(() -> Rc.isTradeLogined, 20000));
	}
}
