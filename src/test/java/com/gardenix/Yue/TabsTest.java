package com.gardenix.Yue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.gardenix.AppTest;
import com.gardenix.common.login.LoginPage;
import com.gardenix.ctrls.IconButton;

import org.junit.Test;

import stubs.server.StubServer;

public class TabsTest extends AppTest {
	/** Clicks the tab of that name in the bottom bar of the page shown under the popups. */
	static void tab(Main main, String name) {
		IconButton b = button((View) main.currentPage, name);
		// the message tab takes its clicks on the box around it (that also holds the badge)
		(b.hasOnClickListeners() ? b : (View) b.getParent()).performClick();
		idle();
	}

	static IconButton button(View v, String text) {
		if (v instanceof IconButton && text.equals(((IconButton) v).getText()))
			return (IconButton) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			IconButton b = button(((ViewGroup) v).getChildAt(i), text);
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	public void theBottomBarSwitchesTabs() {
		Main main = start(null);
		main.closeAllPopupPage();
		tab(main, "发现");
		assertEquals(1220164, main.getCurrentPage());
		// messages and mine need a login: without one the login page opens over the tab
		tab(main, "消息");
		assertTrue(main.topPopup instanceof LoginPage);
		assertEquals(1220164, main.getCurrentPage());
		main.closeAllPopupPage();

		Configure.setLoginUid("100001");
		Configure.setLoginToken(StubServer.store().login("100001"));
		Configure.setLoginTokenExpireIn(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		tab(main, "消息");
		assertEquals(1220003, main.getCurrentPage());
		tab(main, "我的");
		assertEquals(1220004, main.getCurrentPage());
		tab(main, "首页");
		assertEquals(1220143, main.getCurrentPage());
	}
}
