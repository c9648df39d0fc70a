package com.gardenix.v320.search;

import static com.gardenix.Views.click;
import static com.gardenix.Views.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Main;
import com.gardenix.v320.searchresult.GoodsSearchListPage;
import com.gardenix.v320.searchresult.SellerSearchListPage;

import org.junit.Test;

public class SearchJobTest extends AppTest {
	/** The shown text view with that hint. */
	static View hinted(View v, String hint) {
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

		// the word is kept: next time it is offered, and a tap on it searches again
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
}
