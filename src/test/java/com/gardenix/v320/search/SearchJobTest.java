package com.gardenix.v320.search;

import static com.gardenix.Views.click;
import static com.gardenix.Views.texts;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Main;
import com.gardenix.v320.searchresult.GoodsSearchListPage;
import com.gardenix.v320.searchresult.SellerSearchListPage;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

public class SearchJobTest extends AppTest {
	/** The shown text view with that hint. */
	public static View hinted(View v, String hint) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getHint() != null && hint.contentEquals(((TextView) v).getHint()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = hinted(((ViewGroup) v).getChildAt(i), hint);
			if (t != null)
				return t;
		}
		return null;
	}

	/** Opens the search from the home tab's search box. */
	static SearchPageV2 homeSearch(Main main) {
		main.closeAllPopupPage();
		idle();
		click(hinted((View) main.currentPage, "请输入关键词"));
		return (SearchPageV2) main.topPopup;
	}

	/** Types the words into the search page's box and taps "搜索". */
	public static void search(View page, String words) {
		edit(page).setText(words);
		click(page, "搜索");
		idle();
	}

	static EditText edit(View v) {
		for (int i = 0; !(v instanceof EditText) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = edit(((ViewGroup) v).getChildAt(i));
			if (e != null)
				return e;
		}
		return v instanceof EditText ? (EditText) v : null;
	}

	@Test
	public void homeSearchOpensTheServiceAndSellerResults() {
		Main main = start(null);
		SearchPageV2 page = homeSearch(main);
		String t = texts(page);
		// the server's hot words: best-selling services first
		assertTrue(t, t.contains("[热门][春季人像外拍][周末公园约拍活动][日常妆教学]"));
		search(page, "婚纱");
		GoodsSearchListPage goods = (GoodsSearchListPage) main.topPopup;
		t = texts(goods);
		assertTrue(t, t.contains("[婚纱][类型][筛选][排序][婚纱外景跟拍]") && !t.contains("[个人写真拍摄]"));

		// the word is kept and offered next time; the seller tab has its own words
		page = homeSearch(main);
		assertTrue(texts(page), texts(page).contains("[历史搜索][婚纱][清空搜索历史]"));
		click(page, "搜商家");
		t = texts(page);
		assertTrue(t, t.contains("[光影工作室][Lily模特][京城造型]") && !t.contains("[历史搜索]"));
		search(page, "模特");
		SellerSearchListPage sellers = (SellerSearchListPage) main.topPopup;
		t = texts(sellers);
		assertTrue(t, t.contains("[模特]") && t.contains("[Lily模特]") && !t.contains("[光影工作室]"));
	}

	@Test
	public void aWordThatEndsAKeptWordIsKeptBesideIt() {
		Main main = start(null);
		search(homeSearch(main), "婚纱外景");
		search(homeSearch(main), "外景");
		SearchPageV2 page = homeSearch(main);
		assertTrue(texts(page), texts(page).contains("[历史搜索][外景][婚纱外景][清空搜索历史]"));
	}

	@Test
	public void aCategorysSearchKeepsToItsServices() throws Exception {
		Main main = start(null);
		main.closeAllPopupPage();
		main.openLink("yueyue://goto?type=inner_app&pid=1220144&type_id=40");
		idle();
		View category = (View) main.topPopup;
		java.lang.reflect.Field button = category.getClass().getDeclaredField("searchButton");
		button.setAccessible(true);
		click((View) button.get(category));
		SearchPageV2 page = (SearchPageV2) main.topPopup;
		String t = texts(page);
		assertTrue(t, t.contains("[热门][服装平面模特]") && !t.contains("[日常妆教学]"));
		// Lily模特 also runs an activity, which is of another category
		search(page, "模特");
		t = texts((View) main.topPopup);
		assertTrue(t, t.contains("[服装平面模特]") && !t.contains("[春季人像外拍]"));
	}

	@Test
	@Config(qualifiers = "w360dp-h2000dp")
	public void styleSearchShowsTheServersTagsAndKeepsTheWords() {
		Main main = start(null);
		main.closeAllPopupPage();
		idle();
		// the home page's hot services lead to the search of photo styles
		click((View) main.currentPage, "更多");
		SearchPageV1 page = (SearchPageV1) main.topPopup;
		String t = texts(page);
		assertTrue(t, t.contains("[人像写真][婚纱摄影][证件照][平面模特][礼仪模特][新娘妆][换一换]"));
		click(page, "换一换");
		t = texts(page);
		assertTrue(t, t.contains("[日常妆][摄影师][模特][化妆师][换一换]") && !t.contains("[人像写真]"));
		// the words go to the web search of the page's link
		search(page, "婚纱");
		String url = Shadows.shadowOf(webView((View) main.topPopup)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://www.service.example/mall/search.php?search_type=yuepai&key=婚纱&"));
		main.closePopupPage(main.topPopup);
		idle();
		// a touch on the box shows the kept words; a tap on one searches it again
		long now = SystemClock.uptimeMillis();
		edit(page).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idle();
		assertTrue(texts(page), texts(page).contains("[婚纱][清空搜索历史]"));
		click(page, "婚纱");
		assertTrue(Shadows.shadowOf(webView((View) main.topPopup)).getLastLoadedUrl().contains("key=婚纱&"));
	}

	static WebView webView(View v) {
		for (int i = 0; !(v instanceof WebView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null)
				return w;
		}
		return v instanceof WebView ? (WebView) v : null;
	}
}
