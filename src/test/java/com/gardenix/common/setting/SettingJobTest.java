package com.gardenix.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mine.MineJobTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingJobTest extends AppTest {
	static SettingPage open(Main main) {
		main.openLink("yueyue://goto?type=inner_app&pid=1220043");
		for (int i = 0; i < 10 && ((SettingPage) main.topPopup).settingInfo == null; i++)
			idle();
		return (SettingPage) main.topPopup;
	}

	static void write(String dir, String name, int size) throws IOException {
		new File(dir).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			out.write(new byte[size]);
		}
	}

	static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void settingsSwitchesClearCacheAboutAndLogout() throws Exception {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		SettingPage page = open(main);
		assertEquals("138****0001", page.accountItem.valueView.getText().toString());

		// message vibration switch: flipped and kept in the saved config
		page.messageItem.performClick();
		MsgSettingPage msg = (MsgSettingPage) main.topPopup;
		msg.vibrateButton.performClick();
		Configure.readConfig(main.getContext());
		assertFalse(Configure.getConfigInfo().boolMsgVibrate);
		assertTrue(Configure.getConfigInfo().boolMsgSound);
		main.closePopupPage(msg);

		// clear cache: the page cache files go, the chat cache stays, and the sizes are shown again
		write(Configure.pageCacheDirs[1], "a.json", 1536);
		write(Configure.chatCacheDirs[0], "b.jpg", 2048);
		page.cacheItem.performClick();
		ClearMemarySettingPage cache = (ClearMemarySettingPage) main.topPopup;
		idle();
		// the page cache also holds what the home tab downloaded
		assertTrue(cache.pageCacheSize.getText().toString().matches("[0-9.]+[KM]"));
		assertEquals("2.00K", cache.chatCacheSize.getText().toString());
		cache.pageCacheItem.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		for (String dir : Configure.pageCacheDirs)
			assertEquals(0, new File(dir).list() == null ? 0 : new File(dir).list().length);
		assertTrue(new File(Configure.chatCacheDirs[0], "b.jpg").exists());
		assertEquals(" ", cache.pageCacheSize.getText().toString());
		assertEquals("2.00K", cache.chatCacheSize.getText().toString());
		main.closePopupPage(cache);

		// about: the hidden switch (five taps on the title) turns developer mode on and keeps it
		page.aboutItem.performClick();
		AboutPage about = (AboutPage) main.topPopup;
		for (int i = 0; i < 5; i++)
			MineJobTest.click(about, "关于我们");
		assertEquals("已启用开发者模式", ShadowToast.getTextOfLatestToast());
		Configure.readConfig(main.getContext());
		assertTrue(Configure.getConfigInfo().boolDebugMode);
		main.closePopupPage(about);

		// logout: confirmed, the server answers, the login is cleared and the home tab shows
		page.logoutButton.performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		for (int i = 0; i < 5 && Configure.isLogin(); i++)
			idle();
		assertFalse(Configure.isLogin());
		assertEquals(1220143, main.getCurrentPage());
	}
}
