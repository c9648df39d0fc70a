package com.gardenix.v391.findpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;

import stubs.server.StubServer;

public class FindJobTest extends AppTest {
	static <T extends View> T find(View v, Class<T> cls, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return null;
		if (cls.isInstance(v) && (text == null || text(v, text) != null))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls, text);
				if (t != null)
					return t;
			}
		return null;
	}

	static TextView text(View v, String text) {
		return find(v, TextView.class, null) == null ? null : textIn(v, text);
	}

	static TextView textIn(View v, String text) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().equals(text))
			return (TextView) v;
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = textIn(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Taps the text as a finger would: the nearest view around it that listens to clicks. */
	static void tap(View v) {
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** Scrolls the list of a tab until the row with the title shows, and returns the title. */
	static TextView row(FindPageItem item, String title) {
		android.widget.ListView list = find(item, android.widget.ListView.class, null);
		for (int i = 0; i < list.getCount() && textIn(list, title) == null; i++) {
			list.setSelection(i);
			idle();
		}
		return textIn(list, title);
	}

	/** A finger put down at x0 and lifted at x1 a moment later (a tap where both are the same). */
	static void stroke(View v, float x0, float x1, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y, 0));
		idle();
	}

	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 10 && !done.getAsBoolean(); i++)
			idle();
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void findTabShowsTheChosenTypesAndOpensArticles() throws Exception {
		Main main = start(null);
		Configure.setLoginUid("100001");
		Configure.setLoginToken(StubServer.store().login("100001"));
		Configure.clearHelpFlag("intropage_find_4.3.20");
		main.openFindPage();
		// the home tab's ad may still pop up over the new tab: the user closes it
		idle();
		main.closeAllPopupPage();
		FindPager pager = (FindPager) main.currentPage;
		waitFor(() -> pager.pageItems != null && pager.pageItems[0] != null && pager.pageItems[0].hasData);
		// the default types of the server: recommended, articles and videos
		assertEquals(3, pager.pageInfos.size());
		// the first request of the recommended tab carries no chosen types yet: every article
		FindPageItem recommended = pager.pageItems[0];
		assertNotNull(row(recommended, "夏日人像用光技巧"));
		assertNotNull(row(recommended, "三分钟学会日常妆"));
		assertNotNull(row(recommended, "Lily 的夏季作品"));

		// choose the album type too: the pager shows four tabs and the server keeps the choice
		pager.findViewById(6).performClick();
		idle();
		FindTypeSelectPage1 selector = (FindTypeSelectPage1) main.topPopup;
		find(selector, FindTypeTagView.class, "图集").performClick();
		idle();
		controller.get().onBackPressed();
		idle();
		assertEquals(4, pager.pageInfos.size());
		JSONObject q = new JSONObject().put("user_id", "100001");
		waitFor(() -> ServiceUtils.getFindTypeInfo(q).selectedTypes.size() == 3);

		// the album tab lists albums only; a tap opens the image browser on the album's pictures
		tap(textIn(pager.indicator, "图集"));
		waitFor(() -> pager.pageItems[3] != null && pager.pageItems[3].hasData);
		assertNull(row(pager.pageItems[3], "夏日人像用光技巧"));
		tap(row(pager.pageItems[3], "Lily 的夏季作品"));
		ImageBrowserPage browser = (ImageBrowserPage) main.topPopup;
		assertEquals(3, browser.getImagesSize());
		assertNotNull(textIn(browser, "1/3"));
		// a swipe to the left shows the second picture, and the counter follows
		stroke(browser.imageViewer, 600, 100, 400);
		assertNotNull(textIn(browser, "2/3"));
		controller.get().onBackPressed();
		tap(textIn(pager.indicator, "推荐"));

		// an article card opens its detail; a like counts on the server
		tap(row(pager.pageItems[0], "夏日人像用光技巧"));
		FindContentPage detail = (FindContentPage) main.topPopup;
		waitFor(() -> textIn(detail, "12赞") != null);
		assertNotNull(textIn(detail, "光影工作室"));
		tap(textIn(detail, "12赞"));
		assertNotNull(textIn(detail, "13赞"));
		JSONObject d = new JSONObject().put("user_id", "100001").put("access_token", Configure.getLoginToken()).put("article_id", "500001");
		waitFor(() -> ServiceUtils.getFindDetailPageInfo(d).totalLike == 13);
		assertTrue(ServiceUtils.getFindDetailPageInfo(d).hasLiked);
		// a second tap takes the like back
		tap(textIn(detail, "13赞"));
		assertNotNull(textIn(detail, "12赞"));
		waitFor(() -> !ServiceUtils.getFindDetailPageInfo(d).hasLiked);
		assertEquals(12, ServiceUtils.getFindDetailPageInfo(d).totalLike);
		controller.get().onBackPressed();
		idle();

		// a tap on a chosen type takes it out again: the pager is back to three tabs
		pager.findViewById(6).performClick();
		idle();
		selector = (FindTypeSelectPage1) main.topPopup;
		TextView album = textIn(selector.sortTabLayout, "图集");
		stroke(selector.sortTabLayout, album.getLeft() + 5, album.getLeft() + 5, album.getTop() + 5);
		controller.get().onBackPressed();
		idle();
		assertEquals(3, pager.pageInfos.size());
	}

	@Test
	public void editOffersEveryTypeAgainAndBackKeepsThem() throws Exception {
		Main main = start(null);
		Configure.clearHelpFlag("intropage_find_4.3.20");
		main.openFindPage();
		idle();
		main.closeAllPopupPage();
		FindPager pager = (FindPager) main.currentPage;
		waitFor(() -> pager.pageInfos != null && pager.pageInfos.size() == 3);
		pager.findViewById(6).performClick();
		idle();
		FindTypeSelectPage1 selector = (FindTypeSelectPage1) main.topPopup;
		// the edit clears the choice: each of the three types is offered once again
		selector.editButton.performClick();
		idle();
		assertEquals(3, selector.itemContainer.getChildCount());
		// a back with nothing chosen takes every type
		controller.get().onBackPressed();
		idle();
		assertEquals(3, pager.pageInfos.size());
	}
}
