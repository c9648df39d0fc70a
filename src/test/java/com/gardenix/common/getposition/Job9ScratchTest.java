package com.gardenix.common.getposition;

import static com.gardenix.Views.click;
import static com.gardenix.Views.texts;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.gardenix.AppTest;
import com.gardenix.Yue.Main;
import com.gardenix.common.mine.MineJobTest;

import java.util.ArrayList;

import org.junit.Test;

public class Job9ScratchTest extends AppTest {
	@Test
	public void probe() throws Exception {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		main.openChatPage("200001", "光影工作室");
		for (int i = 0; i < 5; i++) idle();
		View chat = (View) main.topPopup;
		System.out.println("JOB9 chat " + chat);
		java.lang.reflect.Field f = chat.getClass().getDeclaredField("mMoreToggle");
		f.setAccessible(true);
		((View) f.get(chat)).performClick();
		idle();
		for (int i = 0; i < 5; i++) idle();
		java.lang.reflect.Field ml = chat.getClass().getDeclaredField("mMoreList");
		ml.setAccessible(true);
		Object more = ml.get(chat);
		java.lang.reflect.Field lb = more.getClass().getDeclaredField("locationButton");
		lb.setAccessible(true);
		((View) lb.get(more)).performClick();
		idle();
		PositionPage page = (PositionPage) main.topPopup;
		java.lang.reflect.Field lf = PositionPage.class.getDeclaredField("locationChangedListener");
		lf.setAccessible(true);
		System.out.println("JOB9 listener " + lf.get(page) + " texts " + texts(page));
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(23.135);
		fix.setLongitude(113.327);
		fix.setCity("广州市");
		page.onLocationChanged(fix);
		idle();
		System.out.println("JOB9 after fix located=" + page.located + " inLoc=" + page.inLocationMode + " query=" + page.nearbyQuery + " " + texts(page));
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		pois.add(new PoiItem("B1", new LatLonPoint(23.135, 113.327), "天河公园", "天河路1号"));
		pois.add(new PoiItem("B2", new LatLonPoint(23.136, 113.328), "正佳广场", "天河路228号"));
		new NearbySearchListener(page).onPoiSearched(PoiResult.createPagedResult(page.nearbyQuery, null, null, null, 50, 1, pois), 1000);
		idle();
		System.out.println("JOB9 after pois " + texts(page) + " chosen=" + page.chosenItem);
		click(page, "正佳广场");
		System.out.println("JOB9 chosen=" + page.chosenItem);
		click(page, "发送");
		for (int i = 0; i < 20; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); Thread.sleep(200); }
		System.out.println("JOB9 after send top=" + main.topPopup + " chat=" + texts(chat));
	}
}
