package com.gardenix.v300.sellercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.CollectedPage;
import com.gardenix.common.login.LoginPage;
import com.gardenix.ctrls.SwipeMenuAdapter;

import org.junit.Test;

import stubs.server.StubServer;

/** Following sellers and services, remembered by the server, and the pages that list them. */
public class FavouritesJobTest extends JobPages {
	@Test
	public void followedSellersAndServicesAreListedAndUnfollowed() {
		Main main = startSignedIn();
		ServiceDetailPage detail = open(main, APP + "1220102&goods_id=300001", ServiceDetailPage.class, "光影工作室");
		click(detail.favoriteButton);
		waitFor(() -> detail.goodsPageInfo.followCode == 1);
		assertTrue(StubServer.store().isFavourite("100001", "300001"));
		HomePage home = open(main, APP + "1220103&seller_user_id=200002", HomePage.class, "服装平面模特");
		click(home.favoriteButton);
		waitFor(() -> home.pageInfo.followCode == 1);
		assertTrue(StubServer.store().isFavourite("100001", "200002"));

		FavoritePage favourites = open(main, APP + "1220148", FavoritePage.class, "Lily模特");
		assertFalse(texts(favourites).contains("光影工作室"));
		click(favourites.serviceTab);
		FavoriteServiceList services = favourites.serviceList;
		waitFor(() -> texts(services).contains("个人写真拍摄"));
		// a swipe opens the row's menu; its button unfollows
		SwipeMenuAdapter.SwipeMenuLayout row = find(services, SwipeMenuAdapter.SwipeMenuLayout.class);
		row.smoothOpenMenu();
		click(find(row, SwipeMenuAdapter.SwipeMenuView.class).getChildAt(0));
		waitFor(() -> !texts(services).contains("个人写真拍摄"));
		assertFalse(StubServer.store().isFavourite("100001", "300001"));

		// the collected page: followed sellers, and those the user has done business with
		CollectedPage collected = open(main, APP + "1220150", CollectedPage.class, "Lily模特");
		click(withText(collected, "已成交"));
		waitFor(() -> texts(collected).contains("京城造型"));
		assertTrue(texts(collected).contains("光影工作室"));
	}

	@Test
	public void aGuestIsAskedToLogInAndNothingIsFollowed() {
		Main main = start(null);
		ServiceDetailPage detail = open(main, APP + "1220102&goods_id=300003", ServiceDetailPage.class, "Lily模特");
		click(detail.favoriteButton);
		waitFor(() -> main.topPopup instanceof LoginPage);
		assertTrue(main.topPopup instanceof LoginPage);
		assertEquals(0, detail.goodsPageInfo.followCode);
		assertFalse(StubServer.store().isFavourite("100001", "300003"));
	}
}
