package com.gardenix.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.gardenix.AppTest;
import com.gardenix.Yue.Main;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.server.StubServer;

public class StatisticsJobTest extends AppTest {
	static String event(String prefix) {
		for (String e : StubServer.store().events())
			if (e.startsWith(prefix))
				return e;
		return null;
	}

	static long storedEvents(Application app) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("tongji.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, "dyn_count");
		} finally {
			db.close();
		}
	}

	@Test
	public void aliveSignalAtStartPageEventsUploadedWhenTheAppCloses() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File cached = new File(app.getFilesDir(), "page.cache");
		assertTrue(cached.createNewFile());
		Main main = start(null);

		// a second after the start: the alive signal goes out and the local cache files are cleaned
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		for (int i = 0; i < 10 && event("stat.example/phone_tj.php") == null; i++)
			idle();
		String alive = event("stat.example/phone_tj.php");
		assertTrue(alive, alive.contains("run_num=1") && alive.contains("client_id=122_3") && alive.contains("os=android"));
		assertFalse(cached.exists());

		// the mine tab records its opening; it is kept until the app closes
		main.openMinePage();
		for (int i = 0; i < 10 && storedEvents(app) == 0; i++)
			idle();
		assertEquals(1, storedEvents(app));

		// closing starts SendTongji, which uploads the stored events; the server's "OK" clears them
		controller.pause().stop().destroy();
		controller = null;
		Intent send = Shadows.shadowOf(app).getNextStartedService();
		while (send.getComponent() == null || !SendTongji.class.getName().equals(send.getComponent().getClassName()))
			send = Shadows.shadowOf(app).getNextStartedService();
		Robolectric.buildService(SendTongji.class, send).create().startCommand(0, 1);
		for (int i = 0; i < 10 && storedEvents(app) > 0; i++)
			idle();
		assertTrue(event("statpost.example/phone_tj_post.php login_id=") != null);
		assertTrue(event("statpost.example/phone_tj_post.php pid=1220004&mid=122LB08002&") != null);
		assertEquals(0, storedEvents(app));
	}
}
