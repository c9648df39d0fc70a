package com.gardenix.v340.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.v340.deal.DealTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
}
