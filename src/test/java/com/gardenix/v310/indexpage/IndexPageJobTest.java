package com.gardenix.v310.indexpage;

import static com.gardenix.Views.click;
import static com.gardenix.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.AppTest;
import com.gardenix.Views;
import com.gardenix.Yue.Main;
import com.gardenix.common.adv.AdvPopupPage;
import com.gardenix.common.adv.AdvRun;
import com.gardenix.common.mine.MineJobTest;
import com.gardenix.common.modules.BigPictureSiderHaveLikeModule;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnFile;
import com.gardenix.v300.hot.LocationPage;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class IndexPageJobTest extends AppTest {
	@Before
	public void newRun() throws Exception {
		AdvRun.newRun();
	}

	IndexPage310 home() {
		Main main = start(null);
		main.closeAllPopupPage();
		idle();
		return (IndexPage310) main.currentPage;
	}

	/** The texts of every row of the home list, in order (the list laid out tall enough for all). */
	static String texts(IndexPage310 page) {
		View list = page.refreshableView.getChildAt(1);
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 20000);
		return Views.texts(list);
	}

	/** The text in the home list. */
	static View row(IndexPage310 page, String text) {
		texts(page);
		return find(page.refreshableView.getChildAt(1), text);
	}

	@Test
	public void homeShowsTheServerModules() {
		IndexPage310 page = home();
		String texts = texts(page);
		// banners, categories, entries, the city's hot services and the "guess you like" feed
		assertTrue(texts, texts.contains("[夏季写真季]") && texts.contains("[分类][摄影服务][模特服务]"));
		assertTrue(texts, texts.contains("[全部分类][人气商家][好评商家][找服务]"));
		String hot = texts.substring(texts.indexOf("[热门服务]"), texts.indexOf("[猜你喜欢]"));
		assertTrue(hot, hot.contains("[个人写真拍摄][￥299]") && !hot.contains("[新娘跟妆]"));
		assertTrue(texts, texts.substring(texts.indexOf("[猜你喜欢]")).contains("[新娘跟妆][￥1200]"));
		// an entry opens its page
		Main main = Main.getInstance();
		click(row(page, "全部分类"));
		assertTrue(main.topPopup instanceof CategoryListPage);
	}

	@Test
	public void pullingDownReloadsTheHomePage() {
		IndexPage310 page = home();
		String before = page.indexPageInfo.randNum;
		long t = SystemClock.uptimeMillis();
		page.refreshableView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int y = 320; y <= 700; y += 20)
			page.refreshableView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		page.refreshableView.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
		idle();
		idle();
		assertNotEquals(before, page.indexPageInfo.randNum);
		assertFalse(page.refreshableView.getIsRefreshing());
	}

	@Test
	public void guessYouLikeSwitchesOrderAndPages() {
		IndexPage310 page = home();
		// the feed's end comes into view: the next page is asked for, the server has no more
		View change = row(page, "换一换");
		idle();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(10, page.goodsOffset);
		assertFalse(page.hasMoreGoods);
		assertEquals(4, page.guessYouLikeModule.getCount());
		click(change);
		// the server sorted the next query by price: the cheapest service comes first
		String texts = texts(page);
		assertTrue(texts, texts.contains("[猜你喜欢 · 实惠][换一换][春季人像外拍][￥59]"));
	}

	@Test
	public void switchingTheFeedWhileItsNextPageLoadsSwitchesIt() {
		IndexPage310 page = home();
		// the feed's end comes into view, its next page is asked for, and the feed is switched
		click(row(page, "换一换"));
		idle();
		assertFalse(page.progressDialog.isShowing());
		assertTrue(texts(page).contains("[猜你喜欢 · 实惠]"));
	}

	@Test
	public void aFailedSwitchOfTheFeedClosesItsDialog() throws Exception {
		IndexPage310 page = home();
		View change = row(page, "换一换");
		idle();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		StubServer.stop();
		try {
			click(change);
		} finally {
			StubServer.start();
		}
		assertFalse(page.progressDialog.isShowing());
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutTheServerTheHomePageOffersRetry() throws Exception {
		StubServer.stop();
		IndexPage310 page;
		try {
			page = home();
			assertEquals(StatusTips.STATUS_ERROR, page.statusTips.status);
		} finally {
			StubServer.start();
		}
		page.statusTips.performClick();
		idle();
		assertEquals(View.GONE, page.statusTips.getVisibility());
		assertTrue(texts(page).contains("[热门服务]"));
	}

	@Test
	public void theHomeAdShowsOnce() throws Exception {
		Main main = start(null);
		DnFile ads = new DnFile(Utils.getSdcardPath() + "/YueYue/appdata/adv/advcfg", 20 * 1024 * 1024, 1);
		for (int i = 0; i < 10 && !ads.isCached("http://img.example/img/ad_home.png?w=600&h=800"); i++)
			idle();
		// the home page shows the ad when it comes up again (here from under the intro pages)
		main.closeAllPopupPage();
		AdvPopupPage ad = (AdvPopupPage) main.getPage(AdvPopupPage.class);
		// its close button; a closed ad is not shown again
		click(((ViewGroup) ad.getChildAt(1)).getChildAt(0));
		assertNull(main.getPage(AdvPopupPage.class));
		main.openFindPage();
		main.openYuePage();
		assertNull(main.getPage(AdvPopupPage.class));
	}

	@Test
	public void theChosenCityIsSavedAndSent() {
		IndexPage310 page = home();
		Main main = Main.getInstance();
		page.locationLayout.performClick();
		idle();
		LocationPage cities = (LocationPage) main.topPopup;
		click(find(cities, "北京"));
		idle();
		assertEquals("北京", page.locationNameView.getText().toString());
		assertEquals("101001001", main.getContext().getSharedPreferences("yueconfig", Context.MODE_PRIVATE).getString("location_id", ""));
		// the home page asked again for that city: its hot services are Beijing's
		String texts = texts(page);
		String hot = texts.substring(texts.indexOf("[热门服务]"), texts.indexOf("[猜你喜欢]"));
		assertTrue(hot, hot.contains("[日常妆教学][￥199]") && !hot.contains("[个人写真拍摄]"));
	}

	@Test
	public void followingAServiceFromItsBigPictureReportsAFollow() {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		BannerInfo banner = new BannerInfo();
		banner.id = "300001";
		PageDataInfo.BaseItemInfo item = new PageDataInfo.BaseItemInfo();
		item.mItems = new ArrayList();
		item.mItems.add(banner);
		BigPictureSiderHaveLikeModule module = new BigPictureSiderHaveLikeModule(main.getContext(), null, null);
		module.setBaseItemInfo(item);
		ArrayList<Object> finished = new ArrayList<Object>();
		Event.OnEventListener listener = (id, params) -> {
			if (id == EventId.POST_FAVORITE_SERVICE_FINISH)
				finished.add(((Map) params[0]).get("type"));
		};
		Event.addListener(listener);
		try {
			module.getView(0, null, null).findViewById(123).performClick();
			for (int i = 0; i < 10 && finished.isEmpty(); i++)
				idle();
		} finally {
			Event.removeListener(listener);
		}
		assertEquals("[follow]", finished.toString());
	}
}
