package com.gardenix.services.updateresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.common.webview.WebResourceCache;
import com.gardenix.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class ResourceUpdateJobTest extends AppTest {
	private UpdateService service;

	/** The update service the app binds, kept so the test can start it as the system would. */
	@Before
	public void keepService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(UpdateService.class.getName()).setPackage(app.getPackageName());
		service = Robolectric.setupService(UpdateService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, UpdateService.class),
				service.onBind(intent));
	}

	@Test
	public void theOfferedPackageIsDownloadedAndTheMainHearsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		start(null);
		Intent started = Shadows.shadowOf(app).getNextStartedService();
		while (!UpdateService.class.getName().equals(started.getAction()))
			started = Shadows.shadowOf(app).getNextStartedService();

		// ten seconds after its start the service asks for the package info, then fetches the package
		service.onStartCommand(started, 0, 1);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		File config = new File(app.getFilesDir(), "appdata/webcache/cacheConfig.json");
		for (int i = 0; i < 20 && !config.exists(); i++)
			idle();

		// onConfigUpdate gave Main the entry pages, onUpdateFinish moved the package into use
		assertEquals("http://www.service.example/mobile/index.html", Configure.getConfigInfo().strHomeUrl);
		assertEquals("1", WebResourceCache.getInstance().getPackageVersion(app));
		assertTrue(new File(config.getParentFile(), "index.html").exists());

		// its page is UTF-8 without a byte-order mark, and the web view is told so
		WebResourceResponse page = WebResourceCache.getInstance().getWebResourceResponse(app, Configure.getConfigInfo().strHomeUrl);
		assertTrue(new String(page.getData().readAllBytes(), page.getEncoding()).contains("<title>约约</title>"));
	}

	@Test
	public void pagesDroppedInTheSharedStorageAreNotServed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (String dir : new String[] {"/YueYue/local/webcache", "/YueYue/appdata/webcache"}) {
			new File(Utils.getSdcardPath() + dir).mkdirs();
			Files.write(new File(Utils.getSdcardPath() + dir, "drop.html").toPath(), "<p>x</p>".getBytes());
		}
		CheckUpdate.getInstance().update(app);
		assertNull(WebResourceCache.getInstance().getWebResourceResponse(app, "http://www.service.example/mobile/drop.html"));
	}
}
