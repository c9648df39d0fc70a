package com.gardenix.v340.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.IPage;
import com.gardenix.v340.deal.DealTest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.server.StubServer;

public class SignInJobTest extends DealTest {
	@Test
	public void signingInOnceADayAddsPointsAndASecondTimeIsRefused() {
		startAs("100001");
		View member = open(PAGE + "1220157");
		assertTrue(texts(member).containsAll(Arrays.asList("小明", "V2会员", "120", "380")));
		tap(member, "每日签到");
		SignInPage stale = (SignInPage) top();
		tap(member, "更多 >");
		SignInPage page = (SignInPage) top();
		assertTrue(texts(page).contains("今日签到可得"));
		page.signinButton.performClick();
		settle();
		assertTrue(texts(page).contains("今日已签到，获得"));
		assertFalse(page.signinButton.isEnabled());

		// the page opened before still offers it: the server refuses, and the page says so
		main.closePopupPage((IPage) page);
		settle();
		stale.signinButton.performClick();
		settle();
		assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
		tap(member, "我的积分");
		List<String> detail = texts(top());
		assertEquals("125", detail.get(detail.indexOf("当前积分") + 1));
		assertEquals("+5", detail.get(detail.indexOf("每日签到") + 1));
	}

	@Test
	public void aPointsPageThatFailedComesWithTheNextScroll() throws Exception {
		addPoints();
		startAs("100001");
		View page = open(PAGE + "1220158");
		ListView list = ReflectionHelpers.getField(page, "listView");
		// the server is away while the next page is asked for
		StubServer.stop();
		try {
			list.setSelection(list.getCount() - 1);
			settle();
		} finally {
			StubServer.start();
		}
		try {
			// the new server holds no session: log in again
			Configure.setLoginToken(StubServer.store().login("100001"));
			addPoints();
			for (int i = 0; i < 3; i++) {
				list.setSelection(list.getCount() - 1);
				settle();
			}
			// 45 added and the 2 of the seed, down to the oldest
			List<?> details = ReflectionHelpers.getField(page, "details");
			assertEquals(47, details.size());
			assertEquals("注册奖励", ((PageDataInfo.TextIntroCtro) details.get(46)).key);
			assertEquals(View.GONE, ReflectionHelpers.<View>getField(page, "loadingLayout").getVisibility());
		} finally {
			// the other cases find the server as it was seeded
			StubServer.stop();
			StubServer.start();
		}
	}

	/** Adds 45 entries to 小明's points log on the server. */
	private static void addPoints() {
		List<Map<String, Object>> log = ReflectionHelpers.callInstanceMethod(StubServer.store(), "list", ClassParameter.from(String.class, "points_log"));
		for (int i = 1; i <= 45; i++) {
			Map<String, Object> p = new HashMap<String, Object>();
			p.put("user_id", "100001");
			p.put("points", 1L);
			p.put("title", "积分" + i);
			p.put("time", "2016-06-01 10:00");
			log.add(p);
		}
	}
}
