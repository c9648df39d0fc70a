package com.gardenix.common.getposition;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.poisearch.PoiSearch;
import com.gardenix.AppTest;
import com.gardenix.Views;
import com.gardenix.Yue.Main;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class Job9ScratchTest extends AppTest {
	@Test
	public void probe() throws Exception {
		Main main = start(null);
		try {
			AMapLocationClient c = new AMapLocationClient(RuntimeEnvironment.getApplication());
			System.out.println("JOB9 client made " + c.getVersion());
			c.setLocationListener(new AMapLocationListener() {
				public void onLocationChanged(AMapLocation l) {
					System.out.println("JOB9 fix " + l.getErrorCode() + " " + l.getErrorInfo() + " " + l.getLatitude() + "," + l.getLongitude());
				}
			});
			c.startLocation();
			System.out.println("JOB9 started " + c.isStarted() + " last=" + c.getLastKnownLocation());
			for (int i = 0; i < 60; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); Thread.sleep(400); }
			System.out.println("JOB9 after 60s started " + c.isStarted() + " last=" + c.getLastKnownLocation());
		} catch (Throwable e) {
			System.out.println("JOB9 client threw " + e);
		}
		try {
			PoiSearch.Query q = new PoiSearch.Query("x", "", "");
			PoiSearch s = new PoiSearch(RuntimeEnvironment.getApplication(), q);
			System.out.println("JOB9 poisearch made");
		} catch (Throwable e) {
			System.out.println("JOB9 poisearch threw " + e);
		}
		PositionPage p = new PositionPage(main.getContext());
		main.popupPage(p);
		for (int i = 0; i < 10; i++) idle();
		System.out.println("JOB9 position page " + Views.texts(p) + " located=" + p.located + " inLoc=" + p.inLocationMode);
		SearchPositionPage sp = new SearchPositionPage(main.getContext());
		main.popupPage(sp);
		sp.locationTo(23.1, 113.2, "x");
		for (int i = 0; i < 10; i++) idle();
		System.out.println("JOB9 search position page " + Views.texts(sp) + " handled=" + sp.locationHandled);
	}
}
