package com.gardenix.v300.sellercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.webview.WebViewPage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.v300.card.CardPage;
import com.gardenix.v300.card.InformationCard;
import com.gardenix.v300.card.MoreCommentPage;
import com.gardenix.v300.card.QuoteChatList;
import com.gardenix.v300.card.SwitchButton;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

import stubs.server.StubServer;

/** Seller home and detail, service detail and its standard choice, service lists, comments. */
public class SellerCardJobTest extends JobPages {
	@Test
	public void sellerHomeFollowsTheSellerAndOpensItsDetail() {
		Main main = startSignedIn();
		HomePage home = open(main, APP + "1220103&seller_user_id=200001", HomePage.class, "个人写真拍摄");
		List<String> shown = texts(home);
		assertTrue(shown.toString(), shown.contains("光影工作室") && shown.contains("个人写真拍摄") && shown.contains("333单") && shown.contains("3项"));
		assertFalse(shown.contains("证件照")); // not on show

		click(home.favoriteButton);
		waitFor(() -> home.pageInfo.followCode == 1);
		assertTrue(StubServer.store().isFavourite("100001", "200001"));
		assertTrue(texts(home).contains("已收藏"));
		click(home.favoriteButton);
		waitFor(() -> home.pageInfo.followCode == 0);
		assertFalse(StubServer.store().isFavourite("100001", "200001"));

		click(home.introRow);
		DetailPage detail = (DetailPage) main.topPopup;
		waitFor(() -> texts(detail).toString().contains("十年人像摄影经验"));
		assertTrue(texts(detail).toString(), texts(detail).toString().contains("在售服务 3 项"));
	}

	@Test
	public void serviceDetailChoosesAStandardAndBuyLeadsToTheOrderPage() {
		Main main = startSignedIn();
		ServiceDetailPage detail = open(main, APP + "1220102&goods_id=300001", ServiceDetailPage.class, "光影工作室");
		List<String> shown = texts(detail);
		assertTrue(shown.toString(), shown.contains("个人写真拍摄") && shown.contains("广州天河区") && shown.contains("光影工作室") && shown.contains("每次"));
		ImageGalleryView gallery = find(detail, ImageGalleryView.class);
		assertEquals(2, gallery.images.size());
		assertEquals(2, gallery.viewPager.getAdapter().getCount());

		click(detail.standardLayout);
		StandardChoosePage choose = (StandardChoosePage) main.topPopup;
		click(withText(choose, "精修套餐"));
		assertTrue(texts(detail.standardTextView).toString(), detail.standardTextView.getText().toString().contains("精修套餐"));
		click(withText(choose, "立即下单"));
		waitFor(() -> main.topPopup instanceof WebViewPage);
		WebView web = find((View) main.topPopup, WebView.class);
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://www.service.example/mall/order/confirm.php?goods_id=300001&standard_id=2&buy_num=1"));
	}

	@Test
	public void serviceListsShowTheServerSortsAndFilters() {
		Main main = startSignedIn();
		String[] all = {"个人写真拍摄", "婚纱外景跟拍", "服装平面模特", "新娘跟妆", "日常妆教学", "周末公园约拍活动", "春季人像外拍", "证件照"};
		GoodsListPage3 list3 = open(main, APP + "1220101&type_id=31&sorting=price_desc&title=摄影", GoodsListPage3.class, "个人写真拍摄");
		assertEquals(List.of("婚纱外景跟拍", "个人写真拍摄"), shownOf(list3, all));
		click(withText(list3, "婚纱外景跟拍"));
		waitFor(() -> main.topPopup instanceof ServiceDetailPage && texts((View) main.topPopup).contains("全天跟拍，底片全送。"));
		assertEquals("300002", ((ServiceDetailPage) main.topPopup).goodsId);
		GoodsListPage4 list4 = open(main, APP + "1220122&return_query=keyword%3D%E5%A6%86&sorting=sales&title=妆", GoodsListPage4.class, "新娘跟妆");
		assertEquals(List.of("日常妆教学", "新娘跟妆"), shownOf(list4, all));
		GoodsListPage5 list5 = open(main, APP + "1220128&type_id=42&sorting=price_asc&title=活动", GoodsListPage5.class, "春季人像外拍");
		assertEquals(List.of("春季人像外拍", "周末公园约拍活动"), shownOf(list5, all));

		// a seller's section "more" lists that seller's services of the section's type
		HomePage home = open(main, APP + "1220103&seller_user_id=200001", HomePage.class, "个人写真拍摄");
		click(withText(home, "查看更多"));
		waitFor(() -> main.topPopup instanceof GoodsListPage2 && texts((View) main.topPopup).contains("个人写真拍摄"));
		assertEquals(List.of("个人写真拍摄", "婚纱外景跟拍"), shownOf((View) main.topPopup, all));
	}

	@Test
	public void commentsOfAServiceAndOfASeller() {
		Main main = startSignedIn();
		ServiceDetailPage detail = open(main, APP + "1220102&goods_id=300001", ServiceDetailPage.class, "光影工作室");
		click(detail.commentContainer);
		waitFor(() -> main.topPopup instanceof CommentPage && texts((View) main.topPopup).contains("服装选择少了点。"));
		List<String> shown = texts((View) main.topPopup);
		assertTrue(shown.toString(), shown.contains("共2条评价，平均4.5分"));
		assertEquals(List.of("服装选择少了点。", "拍得很自然，修图也快。"), shownOf((View) main.topPopup, "拍得很自然，修图也快。", "服装选择少了点。"));

		HomePage home = open(main, APP + "1220103&seller_user_id=200001", HomePage.class, "个人写真拍摄");
		click(home.ratingRow);
		waitFor(() -> main.topPopup instanceof CommentPage && texts((View) main.topPopup).contains("活动组织得好。"));
		assertTrue(texts((View) main.topPopup).contains("共3条评价，平均4.7分"));

		// the page that shows the comment just written puts it first
		CurrentCommentPage current = open(main, APP + "1220193&goods_id=300001&comment_id=1", CurrentCommentPage.class, "服装选择少了点。");
		assertEquals(List.of("拍得很自然，修图也快。", "服装选择少了点。"), shownOf(current, "拍得很自然，修图也快。", "服装选择少了点。"));
	}

	@Test
	public void aRecycledCommentRowShowsOnlyItsOwnComment() throws Exception {
		Main main = startSignedIn();
		MoreCommentPage page = new MoreCommentPage(main.getContext());
		PageDataInfo.CommentInfo first = new PageDataInfo.CommentInfo(), second = new PageDataInfo.CommentInfo();
		first.name = "小明";
		first.comment = "拍得很好。";
		first.time = "2016-05-01";
		second.name = "小红";
		Method setData = MoreCommentPage.class.getDeclaredMethod("setData", ArrayList.class);
		setData.setAccessible(true);
		setData.invoke(page, new ArrayList<>(List.of(first, second)));
		ListView list = find(page, ListView.class);
		List<String> shown = texts(list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list));
		assertTrue(shown.toString(), shown.contains("小红") && !shown.contains("拍得很好。") && !shown.contains("2016-05-01"));
	}

	@Test
	public void aTapOnTheQuoteCardSwitchMovesToTheProfileOnTheRight() {
		Main main = startSignedIn();
		InformationCard card = new InformationCard(main.getContext());
		SwitchButton switchButton = find(card, SwitchButton.class);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			switchButton.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
		idle();
		assertEquals(Color.BLACK, ((TextView) withText(card, "个人资料")).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) withText(card, "报价")).getCurrentTextColor());
	}

	@Test
	public void aQuantityTooLongForAnIntIsCutToTheStock() {
		Main main = startSignedIn();
		ServiceDetailPage detail = open(main, APP + "1220102&goods_id=300001", ServiceDetailPage.class, "光影工作室");
		click(detail.standardLayout);
		StandardChoosePage choose = (StandardChoosePage) main.topPopup;
		click(withText(choose, "精修套餐"));
		EditText quantity = find(choose, EditText.class);
		quantity.setText("12345678901");
		idle();
		assertEquals("10", quantity.getText().toString());
	}

	@Test
	public void aReloadAfterPayingShowsTheServicePicturesOnce() {
		Main main = startSignedIn();
		ServiceDetailPage detail = open(main, APP + "1220102&goods_id=300001", ServiceDetailPage.class, "光影工作室");
		ImageGalleryView gallery = find(detail, ImageGalleryView.class);
		Event.sendEvent(EventId.PAY_FINISH);
		waitFor(() -> !detail.isRequesting);
		idle();
		assertEquals(2, gallery.viewPager.getAdapter().getCount());
		// the pages the pager shows are the gallery's current views
		assertTrue(gallery.viewPager.getChildCount() > 0);
		for (int i = 0; i < gallery.viewPager.getChildCount(); i++)
			assertTrue(gallery.imageViews.contains(gallery.viewPager.getChildAt(i)));
	}

	@Test
	public void aQuoteMessageWithoutIconShowsTheSendersName() {
		Main main = startSignedIn();
		InformationCard card = new InformationCard(main.getContext());
		main.popupPage(card);
		PageDataInfo.QuoteMessage message = new PageDataInfo.QuoteMessage();
		message.nickname = "200001";
		message.side = "left";
		QuoteChatList chat = find(card, QuoteChatList.class);
		chat.setData(new ArrayList<>(List.of(message)));
		waitFor(() -> texts(chat).contains("光影工作室"));
		assertTrue(texts(chat).toString(), texts(chat).contains("光影工作室"));
	}

	@Test
	public void aRecycledServiceRowShowsNoBrandIconOfTheItemBefore() {
		Main main = startSignedIn();
		GoodsListView list = new GoodsListView(main.getContext());
		PageDataInfo.GoodsInfo first = new PageDataInfo.GoodsInfo(), second = new PageDataInfo.GoodsInfo();
		first.promotionIcon = "http://img.example/img/brand_a.png";
		list.setItems(new ArrayList<>(List.of(first, second)));
		GoodsListItemView row = (GoodsListItemView) list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, row, list);
		waitFor(() -> list.dnImgLoader.isCached(first.promotionIcon));
		idle();
		assertNull(((BitmapDrawable) find(row.brandButton, ImageView.class).getDrawable()).getBitmap());
	}

	@Test
	public void aCardPageThatCannotLoadOffersARetry() {
		Main main = startSignedIn();
		CardPage page = new CardPage(main.getContext());
		main.popupPage(page);
		page.setUserID("200001");
		waitFor(() -> texts(page).contains("网络不给力"));
		assertTrue(texts(page).toString(), texts(page).contains("网络不给力"));
	}
}
