package com.gardenix;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.YuePai;
import com.gardenix.framework.NetworkMonitor;
import com.gardenix.common.mqttchat.PushService;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.services.updateresource.UpdateService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/**
 * Base of the job tests: the stubs server is up, Robolectric plays the host that binds the app's
 * services, and {@link #start()} starts YuePai as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<YuePai> controller;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	@Before
	public void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent update = new Intent(UpdateService.class.getName()).setPackage(app.getPackageName());
		bind(app, update, UpdateService.class);
		bind(app, new Intent(app, PushService.class), PushService.class);
	}

	private static void bind(Application app, Intent intent, Class<? extends Service> cls) {
		Service service = Robolectric.setupService(cls);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
	}

	/**
	 * Closes the app as the system would, so its pages remove their listeners, and releases the
	 * connectivity receiver, the push service binding and the share core, which are static (the
	 * share core keeps the application it was made with, and each test has its own).
	 */
	@After
	public void closeApp() {
		NetworkMonitor.getInstance().stopMonitor();
		if (Main.getInstance() != null)
			Main.getInstance().stopPushService();
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
		}
		ReflectionHelpers.setStaticField(ShareReflect.class, "instance", null);
	}

	/** Starts YuePai with the given intent (null: as the launcher) and returns the Main it hosts. */
	protected Main start(Intent intent) {
		controller = intent == null ? Robolectric.buildActivity(YuePai.class) : Robolectric.buildActivity(YuePai.class, intent);
		controller.setup();
		idle();
		return Main.getInstance();
	}

	/** Runs what the main looper has queued, waiting a little for background work. */
	protected static void idle() {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
		ShadowLooper.idleMainLooper();
	}
}
