package com.gardenix.common.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.gardenix.AppTest;
import com.gardenix.Yue.ConfigIni;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mine.MineJobTest;
import com.gardenix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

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
		ConfigIni.miniVer = "4.3.20dev";
		SettingPage page = open(main);
		ConfigIni.miniVer = null;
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
		for (int i = 0; i < 10 && !cache.chatCacheSize.getText().toString().equals("2.00K"); i++)
			idle();
		// the page cache also holds what the home tab downloaded
		assertTrue(cache.pageCacheSize.getText().toString().matches("[0-9.]+[KM]"));
		assertEquals("2.00K", cache.chatCacheSize.getText().toString());
		cache.pageCacheItem.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		for (int i = 0; i < 10 && !cache.pageCacheSize.getText().toString().equals(" "); i++)
			idle();
		for (String dir : Configure.pageCacheDirs)
			assertEquals(0, new File(dir).list() == null ? 0 : new File(dir).list().length);
		assertTrue(new File(Configure.chatCacheDirs[0], "b.jpg").exists());
		assertEquals(" ", cache.pageCacheSize.getText().toString());
		assertEquals("2.00K", cache.chatCacheSize.getText().toString());
		main.closePopupPage(cache);

		// about shows the app's version
		page.aboutItem.performClick();
		assertTrue(MineJobTest.text((View) main.topPopup, Utils.getAppVersion(main.getContext())).isShown());
		main.closePopupPage(main.topPopup);

		// debug-mode switch (a dev build's row): confirmed, developer mode is kept and the app restarts
		assertEquals("启用开发者模式", page.developerItem.titleView.getText().toString());
		page.developerItem.performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		Configure.readConfig(main.getContext());
		assertTrue(Configure.getConfigInfo().boolDebugMode);
		AlarmManager alarms = (AlarmManager) main.getContext().getSystemService(Context.ALARM_SERVICE);
		assertNotNull(Shadows.shadowOf(alarms).getNextScheduledAlarm());

		// logout: confirmed, the server ends the session, the login is cleared and the home tab shows
		String token = Configure.getLoginToken();
		page.logoutButton.performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		for (int i = 0; i < 5 && Configure.isLogin(); i++)
			idle();
		assertFalse(Configure.isLogin());
		assertFalse(StubServer.store().hasSession(token));
		assertEquals(1220143, main.getCurrentPage());
	}
}
