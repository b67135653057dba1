/*
 * Checks that the app's Config picks the broker configuration named by the uiname entry of
 * tzt_Tztfrom.ini and exposes its values. It also checks that the running application built its
 * links from that configuration. The first test reads Config's private config field by reflection
 * to check its class. The second test reads the state the application left in Rc and Pub, without
 * starting MainActivity.
 */
package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.allaza.android.simple.app.Config;
import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.httpServer.TztWebHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** app/Config: loads config/dbscui/Config by the uiname of assets/tzt_Tztfrom.ini. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	@Test
	public void loadsTheBrokerConfigByUiname() throws Exception {
		// The ini must name dbscui, or every check below would be testing another broker's values.
		String ini = new String(Rc.getAssetsBytes(MainApplication.getIns(), "tzt_Tztfrom.ini"));
		assertEquals("dbscui", Rc.GetValueByName(ini, "uiname", true));
		Config cfg = new Config();
		// The field is private, so reflection is the only way to see which class backs it.
		java.lang.reflect.Field f = Config.class.getDeclaredField("config");
		f.setAccessible(true);
		// one class, cast to its three interfaces
		assertTrue(f.get(cfg) instanceof com.allaza.android.simple.config.dbscui.Config);
		assertTrue(cfg.getTztUIIntentInterface() instanceof com.allaza.android.simple.config.dbscui.Config);
		assertTrue(cfg.getTztScreenChangeInterface() instanceof com.allaza.android.simple.config.dbscui.Config);
		assertEquals(1100, cfg.QuanShangID);
		assertEquals(1000, cfg.m_nHomePage);
		assertTrue(cfg.IsPhone);
		assertEquals("newandroid", cfg.m_sTfrom);
		assertEquals(2, cfg.JY_Login_Type);
		assertTrue(cfg.m_bNeedJunHeng);
		// With no trade or info link configured, the second test expects no trade thread.
		assertFalse(cfg.hasTradeLink());
		assertFalse(cfg.hasInfoLink());
	}

	/** What the started app made of it: an HQ and a balance link, trade and info going over the HQ link. */
	@Test
	public void theAppRunsOnIt() {
		assertEquals(1100, Rc.cfg.QuanShangID);
		assertNotNull(Pub.linkhqthread);
		assertNotNull(Pub.linkjhthread);
		assertNull(Pub.linktradethread);
		// assertSame requires the very same HQ link thread object, not an equal one, for both
		// address paths.
		assertSame(Pub.linkhqthread, TztWebHttpServer.getAddressPath(1));
		assertSame(Pub.linkhqthread, TztWebHttpServer.getAddressPath(2));
	}
}
