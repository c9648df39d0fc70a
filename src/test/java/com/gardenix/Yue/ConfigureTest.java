package com.gardenix.Yue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in account lives in the "yueconfig" preferences across readConfig/saveConfig. */
@RunWith(RobolectricTestRunner.class)
public class ConfigureTest {
	@Test
	public void savedLoginIsReadBackAndLogoutIsSavedToo() {
		Context context = RuntimeEnvironment.getApplication();
		Configure.readConfig(context);
		Configure.setLoginUid("1001");
		Configure.setLoginToken("tok");
		Configure.saveConfig(context);
		Configure.clearLoginInfo();
		assertFalse(Configure.isLogin());

		Configure.readConfig(context);
		assertTrue(Configure.isLogin());
		assertEquals("1001", Configure.getLoginUid());
		assertEquals("tok", Configure.getLoginToken());

		Configure.setLogin(false, context);
		Configure.readConfig(context);
		assertFalse(Configure.isLogin());
		assertNull(Configure.getLoginToken());
	}
}
