package com.gardenix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** PluginBase keeps popups in a stack above the current page; the top one gets the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class PluginBaseTest {
	private final ArrayList<String> log = new ArrayList<String>();
	private final Context context = RuntimeEnvironment.getApplication();

	class Page extends BasePage {
		final String name;

		Page(String name) {
			super(context);
			this.name = name;
		}

		@Override
		public void onStart() {
			log.add(name + ".start");
		}

		@Override
		public void onResume() {
			log.add(name + ".resume");
		}

		@Override
		public void onPause() {
			log.add(name + ".pause");
		}

		@Override
		public void onStop() {
			log.add(name + ".stop");
		}

		@Override
		public void onClose() {
			log.add(name + ".close");
		}
	}

	class Host extends PluginBase {
		Host() {
			super(context);
		}

		@Override
		protected IPage createPage(int id) {
			return new Page("page" + id);
		}

		@Override
		protected IPage activatePage(int id, Object[] params) {
			return setActivePage(id, params, false);
		}

		@Override
		public void onNewIntent(android.content.Intent intent) {
		}

		@Override
		public void onCreateOptionsMenu(android.view.Menu menu) {
		}

		@Override
		public void onOptionsItemSelected(android.view.MenuItem item) {
		}

		@Override
		public void onRelease() {
		}

		@Override
		public Object callMethod(String method, Object... params) {
			return null;
		}

		@Override
		public boolean onBack() {
			return false;
		}

		@Override
		public void onRestore() {
		}
	}

	@Test
	public void poppingTheTopPopupClosesItAndStartsTheOneBeneath() {
		Host host = new Host();
		host.setActivePage(1, null);
		host.onStart();
		Page a = new Page("a");
		Page b = new Page("b");
		host.popupPage(a);
		host.popupPage(b, false);
		assertSame(b, host.activePage);
		log.clear();

		host.popPopupPage();

		assertSame(a, host.topPopup);
		assertSame(a, host.activePage);
		assertEquals(Arrays.asList("b.pause", "b.stop", "b.close", "a.start", "a.resume"), log);
	}

	@Test
	public void closingACoveredPopupOnlyClosesItAndLastCloseReturnsToThePage() {
		Host host = new Host();
		IPage page = host.setActivePage(1, null);
		host.onStart();
		Page a = new Page("a");
		Page b = new Page("b");
		host.popupPage(a, false);
		host.popupPage(b, false);
		log.clear();

		host.closePopupPage(a);
		assertSame(b, host.activePage);
		assertEquals(Arrays.asList("a.close"), log);

		host.closePopupPage(b);
		assertNull(host.topPopup);
		assertSame(page, host.activePage);
		assertEquals(Arrays.asList("a.close", "b.pause", "b.stop", "b.close", "page1.start", "page1.resume"), log);
	}
}
