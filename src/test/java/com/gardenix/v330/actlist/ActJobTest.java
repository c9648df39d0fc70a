package com.gardenix.v330.actlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.webview.WebViewPage;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;

import stubs.server.StubServer;

public class ActJobTest extends AppTest {
	/** The last visible text view with the text (the roster comes after the sessions). */
	static TextView text(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return (TextView) v;
		TextView found = null;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = text(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					found = t;
			}
		return found;
	}

	/** Taps the text as a finger would: the nearest view around it that listens to clicks. */
	static void tap(View v) {
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 10 && !done.getAsBoolean(); i++)
			idle();
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void activityListOpensAnActivityThatCanBeFollowedWithCouponsAndRoster() throws Exception {
		Main main = start(null);
		// 小明's seeded order of a session, paid: he is on its roster
		StubServer.store().markPaid("16050100003");
		main.openLink("yueyue://goto?type=inner_app&pid=1220156&type_id=42&title=约拍活动");
		ActListPage list = (ActListPage) main.topPopup;
		waitFor(() -> text(list, "周末公园约拍活动") != null);
		assertNotNull(text(list, "春季人像外拍"));

		tap(text(list, "周末公园约拍活动"));
		ActivityDetailPage detail = (ActivityDetailPage) main.topPopup;
		waitFor(() -> detail.goodsPageInfo != null);

		// a guest who follows is asked to log in first
		tap(text(detail, "收藏"));
		assertTrue(main.topPopup instanceof LoginPage);
		assertFalse(StubServer.store().isFavourite("100001", "300006"));
		controller.get().onBackPressed();
		idle();
		Configure.setLoginUid("100001");
		Configure.setLoginToken(StubServer.store().login("100001"));

		// follow: the server keeps it and the button says so
		tap(text(detail, "收藏"));
		waitFor(() -> StubServer.store().isFavourite("100001", "300006"));
		waitFor(() -> text(detail, "已收藏") != null);

		// coupons (listed while a guest): the activity's own batch, the last, is received on the
		// server, and the refreshed list shows both batches as the user's
		tap(text(detail, "领券"));
		View coupons = (View) main.topPopup;
		tap(text(coupons, "立即领取"));
		JSONObject q = new JSONObject().put("user_id", "100001").put("goods_id", "300006");
		waitFor(() -> {
			for (Object c : ServiceUtils.getCouponListInfo(q).couponLists)
				if (((PageDataInfo.CouponInfo) c).couponId.equals("B03"))
					return ((PageDataInfo.CouponInfo) c).isGet;
			return false;
		});
		waitFor(() -> text(coupons, "立即领取") == null);
		controller.get().onBackPressed();
		idle();

		// signing up: the chosen session offers its standard, and 立即预约 opens its order form
		tap(text(detail, "报名 2099-06-06 09:00"));
		controller.get().onBackPressed();
		idle();
		tap(text(detail, "立即预约"));
		assertTrue(main.topPopup instanceof WebViewPage);
		controller.get().onBackPressed();
		idle();

		// the roster of a session lists who signed up
		tap(text(detail, "报名名单"));
		tap(text(detail, "报名 2099-06-06 09:00"));
		ACTAttendUserListPage roster = (ACTAttendUserListPage) main.topPopup;
		waitFor(() -> text(roster, "小明") != null);
		assertNotNull(text(roster, "/32"));
	}

	@Test
	public void aRefreshWhileTheNextPageLoadsShowsTheFirstPage() throws Exception {
		for (int i = 1; i <= 25; i++)
			StubServer.store().addService("200001", "42", "外拍活动" + i, 100 + i);
		try {
			Main main = start(null);
			main.openLink("yueyue://goto?type=inner_app&pid=1220156&type_id=42&title=约拍活动");
			ActListPage list = (ActListPage) main.topPopup;
			waitFor(() -> list.listView.items.size() == 20);
			// the list is asked for again while its second page is on the way
			list.loadMore();
			list.refreshData();
			waitFor(() -> list.statusTips.getVisibility() != View.VISIBLE);
			assertEquals(20, list.listView.items.size());
		} finally {
			// the other case finds the server as it was seeded
			StubServer.stop();
			StubServer.start();
		}
	}
}
