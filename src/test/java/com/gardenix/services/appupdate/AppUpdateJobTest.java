package com.gardenix.services.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.gardenix.AppTest;
import com.gardenix.Views;
import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

public class AppUpdateJobTest extends AppTest {
	/** Waits until Main shows an alert page other than the given one. */
	static View alertPage(Main main, View shown) {
		for (int i = 0; i < 20 && (main.topPopup == shown || !(main.topPopup instanceof AlertPage)); i++)
			idle();
		return (View) main.topPopup;
	}

	@Test
	public void noNewerVersionThenANewOneIsOfferedAndDownloaded() throws Exception {
		Main main = start(null);
		main.openLink("yueyue://goto?type=inner_app&pid=1220043");
		View settings = (View) main.topPopup;

		// the server's version is the app's own: settings' "check for a new version" says so
		Views.click(settings, "检查新版本");
		for (int i = 0; i < 10 && ShadowAlertDialog.getLatestDialog() == null; i++)
			idle();
		assertEquals("\n没有检测到更新!\n", Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

		// a newer version is offered with the server's message; "update now" starts the download
		// in the update service the app binds
		StubServer.store().publishApp("4.3.21", false, "4.3.21：更快更稳");
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.get().onBind(null));
		Views.click(settings, "检查新版本");
		View offer = alertPage(main, null);
		assertTrue(Views.texts(offer), Views.find(offer, "4.3.21：更快更稳") != null);
		Views.click(offer, "立刻更新");
		Intent download = Shadows.shadowOf(app).getNextStartedService();
		while (download.getComponent() == null || !UpdateService.class.getName().equals(download.getComponent().getClassName()))
			download = Shadows.shadowOf(app).getNextStartedService();

		// the system runs the service: the apk arrives, the app offers its install and asks for it
		service.withIntent(download).startCommand(0, 1);
		Views.click(alertPage(main, offer), "安装");
		Intent install = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		try (ZipFile zip = new ZipFile(apk); Scanner version = new Scanner(zip.getInputStream(zip.getEntry("version.txt")))) {
			assertEquals("4.3.21", version.nextLine());
		}

		// later the server still serves the same file, so a resumed download fits it
		Thread.sleep(2000);
		assertArrayEquals(new URL("http://api.package-host.example/mobile/package/yue_4.3.21.apk").openStream().readAllBytes(),
				Files.readAllBytes(apk.toPath()));
	}
}
