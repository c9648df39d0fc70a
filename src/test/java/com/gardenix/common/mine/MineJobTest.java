package com.gardenix.common.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.setting.SettingPage;
import com.gardenix.v340.deal.AllOrderListPage;

import org.junit.Test;
import org.robolectric.Shadows;

import stubs.server.StubServer;

public class MineJobTest extends AppTest {
	public static TextView text(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = text(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	public static WebView webView(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}

	/** Clicks the view that takes the click for the text (the text or a clickable parent). */
	public static void click(View root, String label) {
		View v = text(root, label);
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
	}

	/** Logs the started app in as uid and closes the first run's intro and the home ad it lets through. */
	public static Main loggedIn(Main main, String uid) {
		Configure.setLoginUid(uid);
		Configure.setLoginToken(StubServer.store().login(uid));
		Configure.saveConfig(main.getContext());
		main.closeAllPopupPage();
		main.closeAllPopupPage();
		return main;
	}

	@Test
	public void mineTabShowsTheUserAndItsRowsOpenTheirPages() {
		Main main = loggedIn(start(null), "100001");
		click(main, "我的");
		MinePage page = (MinePage) main.getPage(MinePage.class);
		for (int i = 0; i < 10 && (page.myCenterInfo == null || page.walletBalance == null); i++)
			idle();
		assertNotNull(text(page, "小明"));
		assertNotNull(text(page, "120积分"));
		assertEquals("V2会员", page.memberCenterItem.countView.getText().toString());
		assertEquals("1", page.couponItem.countView.getText().toString());
		assertEquals("50.00元", page.walletItem.countView.getText().toString());
		// one unpaid order of the user's: its button carries the count and opens that list
		View unpaid = (View) text(page, "待付款").getParent();
		assertNotNull(text(unpaid, "1"));
		click(page, "待付款");
		idle();
		assertEquals("unpaid", ((AllOrderListPage) main.topPopup).tradeType);
		main.closeAllPopupPage();

		page.settingItem.performClick();
		idle();
		assertTrue(main.topPopup instanceof SettingPage);
		main.closeAllPopupPage();

		page.walletItem.performClick();
		idle();
		String url = Shadows.shadowOf(webView((View) main.topPopup)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://www.service.example/mall/wallet/index.php?login_info="));
	}

	@Test
	public void leadToPcCopiesTheAddressAndGoesBack() {
		Main main = loggedIn(start(null), "100001");
		main.openLink("yueyue://goto?type=inner_app&pid=27");
		LeadToPC page = (LeadToPC) main.topPopup;
		text(page, "www.webapp.example").performLongClick();
		ClipboardManager clip = (ClipboardManager) main.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(main.getResources().getString(com.gardenix.Yue.R.string.leadto_pc_htmladress), clip.getText().toString());
		controller.get().onBackPressed();
		assertEquals(null, main.topPopup);
		assertTrue(!controller.get().isFinishing());
	}

	@Test
	public void aReusedOrderRowKeepsItsImageWhenTheEarlierDownloadEnds() {
		Main main = start(null);
		TradeRecordsPage page = new TradeRecordsPage(main.getContext());
		TradeRecordItemView row = new TradeRecordItemView(page, main.getContext());
		PageDataInfo.TradeOrderInfo a = new PageDataInfo.TradeOrderInfo(), b = new PageDataInfo.TradeOrderInfo();
		a.mUserInfo = b.mUserInfo = new PageDataInfo.UserInfo();
		a.icon = "http://img.example/img/order-a.png";
		b.icon = "http://img.example/img/order-b.png";
		Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		page.bitmapCache.put(b.icon, shown);
		row.bind(a);
		// the row is reused for b, whose image is at hand, while a's image still downloads
		row.bind(b);
		idle();
		assertSame(shown, ((BitmapDrawable) row.goodsImage.getDrawable()).getBitmap());
	}
}
