package com.gardenix.Yue;

import static com.gardenix.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardenix.AppTest;
import com.gardenix.common.adv.AdvRun;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnFile;
import com.gardenix.v310.pages.ClassifyPage;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

public class StartTest extends AppTest {
	@Before
	public void newRun() throws Exception {
		AdvRun.newRun();
	}

	/** Swipes right to left over the page, as a finger turning it, and lets the fade run. */
	static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 20, 100, 0));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	@Test
	public void startOpensTheHomeTab() {
		Main main = start(null);
		assertEquals(1220143, main.getCurrentPage());
	}

	@Test
	public void firstRunShowsTheIntroPages() {
		Main main = start(null);
		assertTrue(Configure.isFirstRun());
		IntroPage intro = (IntroPage) main.topPopup;
		assertEquals(3, intro.dotsLayout.getChildCount());
		for (int i = 0; i < 3; i++)
			swipeLeft(intro.currentImage);
		// past the third page the intro ends; the home page's own help page was under it
		IntroPage help = (IntroPage) main.topPopup;
		assertTrue(help != intro);
		swipeLeft(help.currentImage);
		assertNull(main.getPage(IntroPage.class));
		assertFalse(Configure.queryHelpFlag("intropage_index_4.3.20"));
		assertEquals(1220143, main.getCurrentPage());
	}

	@Test
	public void laterRunShowsTheWelcomePageWithTheBootAd() throws Exception {
		start(null);
		// the first run fetched the ads, and their pictures come down
		DnFile ads = new DnFile(Utils.getSdcardPath() + "/YueYue/appdata/adv/advcfg", 20 * 1024 * 1024, 1);
		for (int i = 0; i < 10 && !ads.isCached("http://img.example/img/ad_boot.png?w=720&h=1280"); i++)
			idle();
		controller.pause().stop().destroy();
		AdvRun.newRun();

		Main main = start(null);
		assertFalse(Configure.isFirstRun());
		WelcomePage welcome = (WelcomePage) main.topPopup;
		// an ad can be skipped
		assertTrue(find(welcome, "跳过") != null);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(main.getPage(WelcomePage.class));
		assertEquals(1220143, main.getCurrentPage());
	}

	@Test
	public void aYueyueLinkOpensItsPage() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yueyue://goto?type=inner_app&pid=1220176&type_id=31"));
		Main main = start(intent);
		assertTrue(main.topPopup instanceof ClassifyPage);
		assertTrue(find((View) main.topPopup, "摄影服务") != null);
		assertNull(main.getPage(WelcomePage.class));
	}

	@Test
	public void theMessageListActionOpensTheMessagesTab() {
		Main main = start(new Intent(Main.ACTION_MSGLIST));
		assertEquals(1220003, main.getCurrentPage());
		assertNull(main.topPopup);
	}

	@Test
	public void workPostedWhileABatchRunsIsRunToo() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);
		WorkThread.postWork(() -> WorkThread.postWork(ran::countDown));
		assertTrue(ran.await(2, TimeUnit.SECONDS));
	}
}
