package com.gardenix.v320.searchresult;

import static com.gardenix.Views.click;
import static com.gardenix.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Main;
import com.gardenix.v300.sellercard.HomePage;
import com.gardenix.v320.search.SearchJobTest;
import com.gardenix.v320.search.SearchPageV2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

public class ResultsJobTest extends AppTest {
	static final String LINK = "yueyue://goto?type=inner_app&pid=";

	Main main;

	/** Opens the result page as the search page's link does. */
	View open(String link) {
		if (main == null) {
			main = start(null);
			main.closeAllPopupPage();
		}
		main.openLink(LINK + link);
		idle();
		return (View) main.topPopup;
	}

	/**
	 * Scrolls the list to its end, where the next page is asked for, and searches the words from
	 * the page's box while the server still holds that page back.
	 */
	String searchDuringTheNextPage(View page, ListView list, View box, String words) {
		synchronized (StubServer.store()) {
			list.setSelection(list.getCount() - 1);
			idle();
			click(box);
			SearchJobTest.search((View) main.topPopup, words);
		}
		idle();
		// the page takes no other load until 100 ms after a page came
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		idle();
		return texts(page);
	}

	@Test
	public void serviceResultsFollowTheChosenFilters() {
		GoodsSearchListPage page = (GoodsSearchListPage) open("1220126&type_id=&keyword=" + "%E5%85%89%E5%BD%B1");
		String t = texts(page);
		assertTrue(t, t.contains("[个人写真拍摄]") && t.contains("[婚纱外景跟拍]") && t.contains("[周末公园约拍活动]"));
		click(page, "类型");
		click(page, "摄影服务");
		t = texts(page);
		assertTrue(t, t.contains("[个人写真拍摄]") && !t.contains("[周末公园约拍活动]"));
		click(page, "排序");
		click(page, "价格最高");
		t = texts(page);
		assertTrue(t, t.indexOf("[婚纱外景跟拍]") < t.indexOf("[个人写真拍摄]"));
		click(page, "筛选");
		click(page, "200元以下");
		t = texts(page);
		assertTrue(t, t.contains("[暂无内容]") && !t.contains("[个人写真拍摄]"));

		// new words from the page's own search box: nothing matches, the server recommends
		click(page.searchView);
		SearchJobTest.search((SearchPageV2) main.topPopup, "潜水");
		// the header heads the list
		page.goodsListView.setSelection(0);
		idle();
		t = texts(page);
		assertTrue(t, t.contains("[潜水]") && t.contains("[暂时没有找到相关信息][为您推荐以下结果]") && t.contains("[春季人像外拍]"));
	}

	@Test
	public void serviceResultsLoadTheNextPageAtTheEnd() {
		for (int i = 1; i <= 25; i++)
			StubServer.store().addService("200003", "12", "样片拍摄" + i, 100 + i);
		GoodsSearchListPage page = (GoodsSearchListPage) open("1220126&keyword=" + "%E6%A0%B7%E7%89%87");
		assertEquals(20, page.goodsListView.getAdapter().getCount() - page.goodsListView.getHeaderViewsCount() - page.goodsListView.getFooterViewsCount());
		// near the end the next page is asked for and put under the first
		page.goodsListView.setSelection(19);
		idle();
		assertEquals(25, page.goodsListView.getAdapter().getCount() - page.goodsListView.getFooterViewsCount());
		page.goodsListView.setSelection(24);
		idle();
		assertTrue(texts(page), texts(page).contains("[样片拍摄25]"));
		page.goodsListView.setSelection(0);
		idle();
		assertTrue(texts(page), texts(page).contains("[样片拍摄1]"));
	}

	@Test
	public void aServiceSearchDuringTheNextPageShowsTheNewWords() {
		for (int i = 1; i <= 25; i++)
			StubServer.store().addService("200003", "12", "航拍" + i, 100 + i);
		GoodsSearchListPage page = (GoodsSearchListPage) open("1220126&keyword=" + "%E8%88%AA%E6%8B%8D");
		String t = searchDuringTheNextPage(page, page.goodsListView, page.searchView, "婚纱");
		assertTrue(t, t.contains("[婚纱外景跟拍]") && !t.contains("航拍"));
	}

	@Test
	public void activityAndCouponResultsKeepToTheirServices() {
		ActSearchListPage acts = (ActSearchListPage) open("1220153&type_id=42&title=" + "%E6%B4%BB%E5%8A%A8");
		String t = texts(acts);
		assertTrue(t, t.indexOf("[周末公园约拍活动]") < t.indexOf("[春季人像外拍]") && !t.contains("[个人写真拍摄]"));
		click(acts, "默认排序");
		click(acts, "价格最低");
		t = texts(acts);
		assertTrue(t, t.indexOf("[春季人像外拍]") < t.indexOf("[周末公园约拍活动]"));
		click(acts, "筛选");
		click(acts, "1000元以上");
		assertTrue(texts(acts).contains("[暂无内容]"));

		// the services a coupon of the photo services can be used for, then those with the words
		CouponSearchListPage coupon = (CouponSearchListPage) open("1220190&batch_id=B02&keyword=&title=" + "%E5%8F%AF%E7%94%A8%E6%9C%8D%E5%8A%A1");
		t = texts(coupon);
		assertTrue(t, t.contains("[个人写真拍摄]") && t.contains("[婚纱外景跟拍]") && !t.contains("[周末公园约拍活动]") && !t.contains("[新娘跟妆]"));
		click(SearchJobTest.hinted(coupon, "请输入搜索关键字"));
		SearchJobTest.search((View) main.topPopup, "婚纱");
		t = texts(coupon);
		assertTrue(t, t.contains("[婚纱][全部][筛选][默认排序]") && t.contains("[婚纱外景跟拍]") && !t.contains("[个人写真拍摄]"));
	}

	@Test
	public void sellerResultsShowTheMatchingSellersOrNone() {
		SellerSearchListPage sellers = (SellerSearchListPage) open("1220125&type_id=all&keyword=" + "%E5%85%89%E5%BD%B1");
		String t = texts(sellers);
		assertTrue(t, t.contains("[光影][光影工作室]") && !t.contains("[Lily模特]"));
		click(sellers, "光影工作室");
		assertTrue(main.topPopup instanceof HomePage);
		main.closePopupPage(main.topPopup);
		click(sellers.searchView);
		SearchJobTest.search((View) main.topPopup, "潜水");
		assertTrue(texts(sellers).contains("[潜水][暂无内容]"));
	}

	@Test
	public void anActivitySearchDuringTheNextPageShowsTheNewWords() {
		for (int i = 1; i <= 20; i++)
			StubServer.store().addService("200003", "42", "徒步" + i, 100 + i);
		ActSearchListPage page = (ActSearchListPage) open("1220153&type_id=42&keyword=" + "%E5%BE%92%E6%AD%A5");
		String t = searchDuringTheNextPage(page, page.listView, page.searchInput, "周末");
		assertTrue(t, t.contains("[周末公园约拍活动]") && !t.contains("徒步"));
	}

	@Test
	public void aCouponSearchDuringTheNextPageShowsTheNewWords() {
		for (int i = 1; i <= 8; i++)
			StubServer.store().addService("200003", "31", "夜景" + i, 100 + i);
		CouponSearchListPage page = (CouponSearchListPage) open("1220190&batch_id=B02&keyword=");
		String t = searchDuringTheNextPage(page, page.goodsListView, page.searchInput, "婚纱");
		assertTrue(t, t.contains("[婚纱外景跟拍]") && !t.contains("夜景"));
	}

	@Test
	public void aSellerSearchDuringTheLastOneShowsTheNewWords() {
		SellerSearchListPage sellers = (SellerSearchListPage) open("1220125&type_id=all&keyword=" + "%E5%85%89%E5%BD%B1");
		// the server holds the first search back while the user makes the second
		synchronized (StubServer.store()) {
			click(sellers.searchView);
			SearchJobTest.search((View) main.topPopup, "潜水");
			click(sellers.searchView);
			SearchJobTest.search((View) main.topPopup, "模特");
		}
		idle();
		String t = texts(sellers);
		assertTrue(t, t.contains("[模特][Lily模特]"));
	}
}
