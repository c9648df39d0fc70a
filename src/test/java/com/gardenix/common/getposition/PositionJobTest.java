package com.gardenix.common.getposition;

import static com.gardenix.Views.click;
import static com.gardenix.Views.find;
import static com.gardenix.Views.texts;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gardenix.AppTest;
import com.gardenix.Yue.Main;
import com.gardenix.common.mine.MineJobTest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * Location jobs. AMap's location and search servers can't be had: under Robolectric the location
 * client never reports, and the POI search refuses to start (no privacy consent), so the test plays
 * both, as a device and AMap's servers would answer.
 */
public class PositionJobTest extends AppTest {
	static AMapLocation fix(double lat, double lng) {
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setCity("广州市");
		return fix;
	}

	static PoiItem poi(String id, double lat, double lng, String title, String address) {
		PoiItem p = new PoiItem(id, new LatLonPoint(lat, lng), title, address);
		p.setCityName("广州市");
		p.setAdName("天河区");
		return p;
	}

	static PoiResult answer(PoiSearch.Query query, PoiItem... pois) {
		ArrayList<PoiItem> l = new ArrayList<PoiItem>();
		for (PoiItem p : pois)
			l.add(p);
		return PoiResult.createPagedResult(query, null, null, null, 50, 1, l);
	}

	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static View tappableImage(View v) {
		if (v instanceof ImageView && v.hasOnClickListeners())
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = tappableImage(((ViewGroup) v).getChildAt(i));
			if (t != null)
				return t;
		}
		return null;
	}

	@Test
	public void theChosenPlaceGoesBackToTheChat() throws Exception {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		main.openChatPage("200001", "光影工作室");
		idle();
		View chat = (View) main.topPopup;
		((View) field(chat, "mMoreToggle")).performClick();
		// the panel comes up once the keyboard is away
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		click(chat, "位置");
		PositionPage page = (PositionPage) main.topPopup;
		// no fix yet: the spinner turns and nothing can be sent
		assertTrue(texts(page).equals("[发送位置][发送][搜索地点]") && !page.sendButton.isClickable());

		// the first fix searches around it; AMap's search answers with the places there
		page.onLocationChanged(fix(23.135, 113.327));
		idle();
		new NearbySearchListener(page).onPoiSearched(answer(page.nearbyQuery, poi("B1", 23.135, 113.327, "天河公园", "天河路1号"),
				poi("B2", 23.136, 113.328, "正佳广场", "天河路228号")), 1000);
		idle();
		assertTrue(texts(page), texts(page).endsWith("[天河公园][天河路1号][正佳广场][天河路228号]"));
		click(page, "正佳广场");
		click(page, "发送");
		// the map hands over its picture when it next draws
		page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
		idle();
		assertTrue(main.topPopup == chat);
		assertTrue(texts(chat), texts(chat).contains("[位置分享][广州市 天河区 天河路228号]"));
	}

	@Test
	public void anActivitysPlaceShowsOnTheMap() throws Exception {
		SearchPositionPage page = openActivitysPlace();
		// the activity's place is marked, its window shows the address and offers to navigate
		assertTrue(texts(page), texts(page).contains("[广州越秀公园][导航]"));
		// AMap's search can't be had: a keyword search ends in the page's "nothing found" tip
		page.searchEditText.setText("公园");
		click(page.searchButton);
		assertTrue(texts(page), texts(page).contains("[抱歉，未找到相关位置信息，建议使用其他关键字重试]"));
	}

	/** Opens the map from the map button of an activity's place row, with a fix near it. */
	private SearchPositionPage openActivitysPlace() throws Exception {
		Main main = start(null);
		main.closeAllPopupPage();
		main.openLink("yueyue://goto?type=inner_app&pid=1220152&goods_id=300006");
		idle();
		View row = find((View) main.topPopup, "服务地点"), button = null;
		while (button == null) {
			row = (View) row.getParent();
			button = tappableImage(row);
		}
		click(button);
		SearchPositionPage page = (SearchPositionPage) main.topPopup;
		page.onLocationChanged(fix(23.135, 113.327));
		idle();
		return page;
	}

	@Test
	public void aKeywordSearchTakesTheMapToTheFirstPlace() throws Exception {
		SearchPositionPage page = openActivitysPlace();
		page.searchEditText.setText("公园");
		click(page.searchButton);
		// AMap's search answers with the parks it knows; the map goes to the first one, close up
		new PoiMoveSearchListener(page).onPoiSearched(answer(page.keywordQuery, poi("P1", 23.1375, 113.2805, "流花湖公园", "东风西路100号"),
				poi("P2", 23.1398, 113.2679, "越秀公园", "解放北路988号")), 1000);
		for (int i = 0; i < 20; i++)
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		CameraPosition camera = page.aMap.getCameraPosition();
		assertTrue(camera.toString(), Math.abs(camera.target.latitude - 23.1375) < 0.001 && Math.abs(camera.target.longitude - 113.2805) < 0.001 && camera.zoom == 18);
	}
}
