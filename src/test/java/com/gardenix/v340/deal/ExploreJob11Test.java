package com.gardenix.v340.deal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;

import org.junit.Test;

import stubs.server.StubServer;

public class ExploreJob11Test extends AppTest {
	static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) { CharSequence t = ((TextView) v).getText(); if (t != null && t.length() > 0) sb.append('[').append(t).append(']'); }
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
	}

	void open(Main main, String link) {
		try {
			main.openLink(link);
			for (int i = 0; i < 4; i++) idle();
			View d = controller.get().getWindow().getDecorView();
			d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			d.layout(0, 0, 720, 1280);
			StringBuilder sb = new StringBuilder();
			texts((View) main.topPopup, sb);
			System.out.println("PAGE " + link + " -> " + (main.topPopup == null ? null : main.topPopup.getClass().getSimpleName()) + " " + sb);
		} catch (Throwable t) {
			System.out.println("PAGE " + link + " FAILED");
			t.printStackTrace(System.out);
		}
	}

	@Test
	public void explore() {
		Main main = start(null);
		String token = StubServer.store().login("100001");
		Configure.setLoginUid("100001");
		Configure.setLoginToken(token);
		Configure.setLoginTokenExpireIn(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		String g = "yueyue://goto?type=inner_app&pid=";
		open(main, g + "1220120");
		open(main, g + "1220155");
		open(main, g + "1220131");
		open(main, g + "1220192&trade_type=all");
		open(main, g + "1220142&order_sn=16050100001");
		open(main, g + "1220191&order_sn=16050100002");
		open(main, g + "1220121&order_sn=16050100004&goods_id=300002");
		open(main, g + "1220179&order_sn=16050100005");
		open(main, g + "1220160&order_sn=16050100002&goodsID=300003");
		open(main, g + "1220161&order_sn=16050100002");
		open(main, g + "1220163&order_sn=16050100002");
		open(main, g + "1220092");
		open(main, g + "1220157");
		open(main, g + "1220158");
		open(main, g + "1220159");
	}
}
