package com.gardenix.v310.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Main;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.v300.hot.IndexSearchSelectPage;
import com.gardenix.v300.index.CategoryPage;
import com.gardenix.v310.indexpage.CategoryListPage;

import org.junit.Test;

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

	/** The texts the page shows, laid out tall enough for all its rows. */
	static String texts(View page) {
		page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 720, 5000);
		StringBuilder sb = new StringBuilder();
		texts(page, sb);
		return sb.toString();
	}

	static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append('[').append(((TextView) v).getText()).append(']');
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			texts(((ViewGroup) v).getChildAt(i), sb);
	}

	static View find(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		return null;
	}

	static View clickable(View v) {
		for (int i = 0; !v.hasOnClickListeners() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = clickable(((ViewGroup) v).getChildAt(i));
			if (c != null)
				return c;
		}
		return v.hasOnClickListeners() ? v : null;
	}

	/** Clicks the text (or the box around it that takes the click), as a finger would. */
	static void click(View page, String text) {
		texts(page);
		View v = find(page, text);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView))
			v = (View) v.getParent();
		if (!v.hasOnClickListeners()) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		} else {
			v.performClick();
		}
		idle();
	}

	@Test
	public void classifyPageFiltersAndSortsItsTabs() {
		ClassifyPage page = (ClassifyPage) open("1220176&type_id=31");
		String t = texts(page);
		assertTrue(t, t.contains("[全部][人像写真][婚纱摄影][证件照]") && t.contains("[个人写真拍摄]") && t.contains("[婚纱外景跟拍]"));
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
	public void categoryPageShowsItsSubcategoriesAndServices() {
		CategoryPage page = (CategoryPage) open("1220094&type_id=12&query=type_id%3D12");
		String t = texts(page);
		assertTrue(t, t.contains("[化妆造型][共2项服务][新娘妆][日常妆][热门推荐]") && t.contains("[新娘跟妆][￥1200]"));
		click(page, "新娘妆");
		assertTrue(main.topPopup instanceof ClassifyPage);
	}

	@Test
	public void categoryListShowsEveryCategory() {
		CategoryListPage page = (CategoryListPage) open("1220145&query=all");
		String t = texts(page);
		assertTrue(t, t.contains("[全部分类][摄影服务][2项服务][人像写真][1项服务]") && t.contains("[约拍活动][2项服务]"));
		click(page, "约拍活动");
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
		clickable(page.getChildAt(0)).performClick();
		idle();
		assertTrue(main.topPopup instanceof ClassifyPage);
	}

	@Test
	public void anUnknownCategoryOffersRetry() {
		PinLeiPage page = (PinLeiPage) open("1220144&type_id=99");
		StatusTips tips = (StatusTips) page.getChildAt(1);
		assertEquals(StatusTips.STATUS_ERROR, tips.status);
	}
}
