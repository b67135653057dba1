package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.TradeUi.*;
import static org.junit.Assert.*;

import android.widget.Button;

import com.allaza.android.simple.app.Rc;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TradeProbe;

/** Jobs 28 and 29: 风险警示/退市整理 rights of the holder accounts, and changing the trade password. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradeSettingsTest {
	static Button button(String sText) {
		return (Button) find(Rc.m_pActivity.getWindow().getDecorView(), sText);
	}

	static android.view.View find(android.view.View v, String s) {
		if (v instanceof android.widget.TextView && s.equals(((android.widget.TextView) v).getText().toString()))
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View r = find(((android.view.ViewGroup) v).getChildAt(i), s);
				if (r != null)
					return r;
			}
		return null;
	}

	@Test
	public void a_openAndCancelTheRiskWarningRight() throws Exception {
		trade();
		// 委托交易's 退市整理 is a web page that the app's local web server serves
		tap("委托交易");
		tap("退市整理");
		waitPage(12396);
		ShellUi.served();
		trade();
		TradeProbe p = account("880001");
		tap("权限设置");
		tap("上海风险警示板块权限设置");
		waitPage(2157);
		// 122 lists the Shanghai holder account only
		waitFor(() -> texts().contains("上海A股(A100000001)"), 20000);
		assertFalse(texts().contains("深圳A股(0100000001)"));
		click("我已阅读并同意上述协议");
		assertEquals("请先选择股东代码", waitDialog("股东代码"));
		dismissAll();
		click("上海A股(A100000001)");
		click("我已阅读并同意上述协议");
		assertTrue(button("开通").isEnabled());
		assertFalse(button("取消").isEnabled());
		click("开通");
		waitDialog("您确认要开通风险警示协议吗?");
		press("确定");
		assertEquals("风险警示权限开通成功", waitDialog("成功"));
		assertEquals("w", p.rights("A100000001"));
		dismissAll();
		// the list comes again with the right: now only 取消 is offered
		settle();
		click("上海A股(A100000001)");
		// the agreement box is still ticked: untick and tick it for the account chosen again
		click("我已阅读并同意上述协议");
		click("我已阅读并同意上述协议");
		assertTrue(button("取消").isEnabled());
		assertFalse(button("开通").isEnabled());
		click("取消");
		waitDialog("您确认要取消风险警示协议吗?");
		press("确定");
		assertEquals("风险警示权限取消成功", waitDialog("成功"));
		assertEquals("", p.rights("A100000001"));
	}

	@Test
	public void b_changeTheTradePassword() throws Exception {
		trade();
		TradeProbe p = account("880001");
		tap("修改密码");
		waitPage(2117);
		type("原交易密码", "111111");
		type("新交易密码", "654321");
		type("确认交易密码", "654320");
		click("确定");
		assertEquals("新交易密码和确认交易密码不一致", waitDialog("不一致"));
		dismissAll();
		type("原交易密码", "111112");
		type("确认交易密码", "654321");
		click("确定");
		assertEquals("原密码错误", waitDialog("原密码"));
		assertEquals("111111", p.password());
		dismissAll();
		type("原交易密码", "111111");
		type("新交易密码", "654321");
		type("确认交易密码", "654321");
		click("确定");
		assertEquals("交易密码修改成功", waitDialog("修改成功"));
		assertEquals("654321", p.password());
		// the new password must be used at once: the app logs out to the login page
		press("确定");
		waitPage(2050);
		assertFalse(Rc.isTradeLogined);
		type("输入交易密码", "111111");
		click("登录");
		waitDialog("账号或交易密码错误");
		dismissAll();
		type("输入交易密码", "654321");
		click("登录");
		assertTrue(waitFor(() -> Rc.isTradeLogined, 20000));
	}
}
