package com.gardenix.services.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.gardenix.AppTest;
import com.gardenix.Views;
import com.gardenix.Yue.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

public class AppUpdateJobTest extends AppTest {
	/** Settings' "check for a new version", and the dialog it ends with. */
	static AlertDialog check(View settings) {
		ShadowAlertDialog.reset();
		Views.click(settings, "检查新版本");
		for (int i = 0; i < 10 && ShadowAlertDialog.getLatestDialog() == null; i++)
			idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void noNewerVersionThenANewOneIsOfferedAndDownloaded() throws Exception {
		Main main = start(null);
		main.openLink("yueyue://goto?type=inner_app&pid=1220043");
		View settings = (View) main.topPopup;

		// the server's version is the app's own: nothing to update
		assertEquals("\n没有检测到更新!\n", Shadows.shadowOf(check(settings)).getMessage().toString());

		// a newer version is offered with the server's message; "update now" starts the download
		StubServer.store().publishApp("4.3.21", false, "4.3.21：更快更稳");
		AlertDialog offer = check(settings);
		assertEquals("4.3.21：更快更稳", Shadows.shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Application app = RuntimeEnvironment.getApplication();
		Intent download = Shadows.shadowOf(app).getNextStartedService();
		while (download.getComponent() == null || !UpdateService.class.getName().equals(download.getComponent().getClassName()))
			download = Shadows.shadowOf(app).getNextStartedService();

		// the system runs the service: the apk arrives with its progress, then its install is asked for
		final List<Integer> progress = new ArrayList<Integer>();
		final String[] apkPath = new String[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				progress.add(intent.getIntExtra("progress", -1));
				apkPath[0] = intent.getStringExtra("apkPath");
			}
		}, new IntentFilter(UpdateService.ACTION_PROGRESS), Context.RECEIVER_NOT_EXPORTED);
		Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
		for (int i = 0; i < 20 && apkPath[0] == null; i++)
			idle();
		assertTrue(progress.toString(), progress.size() > 10 && progress.get(progress.size() - 1) == 100);
		for (int i = 1; i < progress.size(); i++)
			assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1));
		try (ZipFile apk = new ZipFile(apkPath[0]); Scanner version = new Scanner(apk.getInputStream(apk.getEntry("version.txt")))) {
			assertEquals("4.3.21", version.nextLine());
		}
		Intent install = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(apkPath[0]).getName(), install.getData().getLastPathSegment());
	}
}
