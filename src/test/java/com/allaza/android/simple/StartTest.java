/*
 * Starts the app through the test harness and checks that launch ends on the page type the
 * configuration names as home.
 */
package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;

import com.allaza.android.simple.app.Rc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchGoesFromHeadPageToHome() throws Exception {
		AppHarness.boot();
		// Compares with the configured home page rather than a fixed page number.
		assertEquals(Rc.cfg.m_nHomePage, AppHarness.pageType());
	}
}
