package com.gardenix.v310.pages;

import static com.gardenix.Views.click;
import static com.gardenix.Views.clickable;
import static com.gardenix.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.AppTest;
import com.gardenix.Yue.Main;
import com.gardenix.common.adv.AdvConfigure;
import com.gardenix.common.adv.AdvInfo;
import com.gardenix.common.adv.AdvPopupPage;
import com.gardenix.common.adv.AdvRun;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnFile;
import com.gardenix.v300.hot.IndexSearchSelectPage;
import com.gardenix.v300.index.CategoryPage;
import com.gardenix.v310.indexpage.CategoryListPage;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryJobTest extends AppTest {
	static final String LINK = "yueyue://goto?type=inner_app&pid=";

	Main main;

	/** Opens the link as a page of the server does, over the home tab. */
	View open(String link) {
		if (main == null) {
			main = start(null);
			main.closeAllPopupPage();
		}
		main.openLink(LINK + link);
		idle();
		return (View) main.topPopup;
	}

	@Test
	public void classifyPageFiltersAndSortsItsTabs() {
		ClassifyPage page = (ClassifyPage) open("1220176&type_id=31");
		String t = texts(page);
		assertTrue(t, t.contains("[全部][人像写真][婚纱摄影][证件照]") && t.indexOf("[个人写真拍摄]") < t.indexOf("[婚纱外景跟拍]"));
		click(page, "默认排序");
		click((View) main.topPopup, "价格最高");
		t = texts(page);
		assertTrue(t, t.contains("[价格最高]") && t.indexOf("[婚纱外景跟拍]") < t.indexOf("[个人写真拍摄]"));
		click(page, "筛选");
		click((View) main.topPopup, "1000元以上");
		t = texts(page);
		assertTrue(t, t.contains("[婚纱外景跟拍]") && !t.contains("[个人写真拍摄]"));
		// the third tab's only service is off the shelf
		click(page, "证件照");
		t = texts(page);
		assertTrue(t, t.contains("[暂无内容]"));
	}

	@Test
	public void classifyPageLoadsAFailedPageAgainOnTheNextScroll() throws Exception {
		for (int i = 1; i <= 45; i++)
			StubServer.store().addService("200001", "31", "样片拍摄" + i, 100 + i);
		ClassifyPage page = (ClassifyPage) open("1220176&type_id=31");
		ClassifyPageItem all = page.items[0];
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		int shown = all.sortAdapter.getCount();
		// the server is away while the next page is asked for
		StubServer.stop();
		try {
			// the last service's row (the footer under it takes no selection)
			all.listView.setSelection(all.listView.getCount() - 2);
			idle();
		} finally {
			StubServer.start();
		}
		try {
			for (int i = 1; i <= 45; i++)
				StubServer.store().addService("200001", "31", "样片拍摄" + i, 100 + i);
			// at the end again, that page comes: after the two seeded services, 样片拍摄1 and on
			all.listView.setSelection(0);
			idle();
			all.listView.setSelection(all.listView.getCount() - 2);
			idle();
			assertEquals(shown + 10, all.sortAdapter.getCount());
			assertEquals("样片拍摄" + (shown + 8), ((PageDataInfo.GoodsInfo) all.sortAdapter.getItem(shown + 9)).goodsName);
		} finally {
			// the other cases find the server as it was seeded
			StubServer.stop();
			StubServer.start();
		}
	}

	@Test
	public void classifyPageShowsTheAdOfItsCategory() throws Exception {
		AdvRun.newRun();
		try {
			main = start(null);
			// the home ad's picture is in; the server's ads are now one for this category with it
			String image = "http://img.example/img/ad_home.png?w=600&h=800";
			DnFile ads = new DnFile(Utils.getSdcardPath() + "/YueYue/appdata/adv/advcfg", 20 * 1024 * 1024, 1);
			for (int i = 0; i < 10 && !ads.isCached(image); i++)
				idle();
			AdvInfo ad = new AdvInfo();
			ad.id = "31";
			ad.key = "pinlei_31";
			ad.srcUrl = image;
			ad.timeEnd = Long.MAX_VALUE;
			ArrayList<AdvInfo> list = new ArrayList<AdvInfo>();
			list.add(ad);
			AdvConfigure.setAdvInfos(list);
			main.closeAllPopupPage();
			assertTrue(open("1220176&type_id=31") instanceof AdvPopupPage);
		} finally {
			AdvRun.newRun();
		}
	}

	@Test
	public void pinLeiPageLeadsToTheCategorysSellers() {
		PinLeiPage page = (PinLeiPage) open("1220144&type_id=40");
		String t = texts(page);
		assertTrue(t, t.contains("[模特服务]") && t.contains("[广州热门模特服务]") && t.contains("[服装平面模特][￥800]"));
		click(page, "看看谁最受欢迎");
		SellerListPage2 sellers = (SellerListPage2) main.topPopup;
		t = texts(sellers);
		assertTrue(t, t.contains("[Lily模特]") && !t.contains("[光影工作室]"));
	}

	@Test
	@Config(qualifiers = "w360dp-h2000dp")
	public void categoryPageShowsItsSubcategoriesAndServices() {
		CategoryPage page = (CategoryPage) open("1220094&type_id=12&query=type_id%3D12");
		String t = texts(page);
		assertTrue(t, t.contains("[化妆造型][共2项服务][新娘妆][日常妆][热门推荐]") && t.contains("[新娘跟妆][￥1200]"));
		click(page, "新娘妆");
		assertTrue(main.topPopup instanceof ClassifyPage);
	}

	@Test
	@Config(qualifiers = "w360dp-h2000dp")
	public void categoryListShowsEveryCategory() {
		CategoryListPage page = (CategoryListPage) open("1220145&query=all");
		String t = texts(page);
		assertTrue(t, t.contains("[全部分类][摄影服务][2项服务][人像写真][1项服务]") && t.contains("[化妆造型][2项服务]"));
		click(page, "化妆造型");
		assertTrue(main.topPopup instanceof PinLeiPage);
	}

	@Test
	public void sellerListsSortByTradeOrScore() {
		String t = texts(open("1220146&return_query=order%3Dtrade&title=x"));
		assertTrue(t, t.indexOf("[光影工作室]") < t.indexOf("[Lily模特]") && !t.contains("[京城造型]"));
		t = texts(open("1220147&return_query=order%3Dscore&title=y"));
		assertTrue(t, t.contains("[广州好评商家]"));
	}

	@Test
	public void searchSelectOpensACategory() {
		IndexSearchSelectPage page = (IndexSearchSelectPage) open("1220151");
		assertTrue(texts(page).contains("[你想约什么？]"));
		// the first of the category buttons
		click(clickable(page.getChildAt(0)));
		assertTrue(main.topPopup instanceof ClassifyPage && texts((View) main.topPopup).contains("[摄影服务]"));
	}

	@Test
	public void anUnknownCategoryShowsTheFailureTips() {
		// the server answers an error code for a category it does not have
		PinLeiPage page = (PinLeiPage) open("1220144&type_id=99");
		StatusTips tips = (StatusTips) page.getChildAt(1);
		assertEquals(StatusTips.STATUS_ERROR, tips.status);
	}
}
