package com.gardenix.framework.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.AppTest;
import com.gardenix.Views;
import com.gardenix.Yue.Main;
import com.gardenix.common.setting.SettingPage;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.StubServer;

public class ModuleJobTest extends AppTest {
	static final String SETTINGS = "yueyue://goto?type=inner_app&pid=1220043";

	/**
	 * A new run for the page loader: it is one per process and reads update.xml when it is made,
	 * and Robolectric keeps it from test to test.
	 */
	@Before
	@After
	public void newLoader() throws Exception {
		Field instance = PageLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void builtInPagesThenAForcedModuleIsDownloadedWhileItsPageWaits() throws Exception {
		// update.xml names no module: the page is the app's own
		Main main = start(null);
		main.openLink(SETTINGS);
		assertTrue(main.topPopup instanceof SettingPage);
		main.closePopupPage(main.topPopup);
		controller.pause().stop().destroy();

		// the next run reads a module for the settings page whose jar the server cannot give yet
		StubServer.store().offerModule(1220043, SettingPage.class.getName(), "setting.jar", true);
		newLoader();
		main = start(null);
		main.openLink(SETTINGS);
		// a placeholder loads the module meanwhile; the download fails
		PendingPage pending = (PendingPage) main.topPopup;
		assertEquals(StatusTips.STATUS_LOADING, ((StatusTips) pending.getChildAt(0)).status);
		idle();
		assertNotNull(Views.find(pending, "网络不给力"));

		// once the jar is there, a retry downloads it and the module's page takes the placeholder's place
		StubServer.store().publishModuleJar("setting.jar");
		Views.click(pending, "网络不给力");
		for (int i = 0; i < 10 && pending.getChildCount() > 0 && !(pending.getChildAt(0) instanceof SettingPage); i++)
			idle();
		assertTrue(pending.getChildAt(0) instanceof SettingPage);
		String plugins = new String(Files.readAllBytes(new File(Utils.getSdcardPath() + "/YueYue/appdata/plugin/plugins.xml").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(plugins, plugins.contains("<pid>1220043</pid><path><![CDATA[" + Utils.getSdcardPath() + "/YueYue/appdata/plugin/setting.jar]]>"));
		assertTrue(new File(Utils.getSdcardPath() + "/YueYue/appdata/plugin/setting.jar").exists());
	}
}
