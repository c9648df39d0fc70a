package com.gardenix.v340.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Shadows;

import stubs.server.StubServer;

public class PayJobTest extends DealTest {
	@Test
	public void anOrderPlacedFromAServiceStaysUnpaidUntilTheBankConfirmsIt() throws Exception {
		startAs("100001");
		// a seeded order was never marked paid: the bank says unpaid
		try (java.io.InputStream in = new java.net.URL("https://payment-gateway.example/bank/payment/verify.php?payment_no=16050100002").openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"status\":0"));
		}
		// order categories -> a category's services -> the service -> its standard -> the order form
		tap(open(PAGE + "1220120"), "摄影服务");
		tap(top(), "个人写真拍摄");
		tap(top(), "立即预约");
		tap(top(), "精修套餐");
		tap(top(), "立即下单");
		WebView web = webView(top());
		String placed = load(web, "standard_id=2&quantity=1&service_time=2099-08-01+10%3A00");
		Matcher m = Pattern.compile("data-order-sn=\"(\\d+)\"").matcher(placed);
		assertTrue(placed, m.find());
		String sn = m.group(1);
		bridge(web, placed, null); // ordercreated
		assertEquals(Boolean.FALSE, StubServer.store().order(sn).get("paid"));

		// the payment SDK's cashier offers the app payments only; Alipay's stand-in leaves the order unpaid
		bridge(web, placed, "去支付");
		WebView pay = windowWebView();
		String cashier = load(pay, null);
		assertTrue(cashier.contains("alipay_app") && cashier.contains("wxpay_app") && cashier.contains("unionpay_app"));
		assertFalse(cashier.contains("balance_app"));
		bridge(pay, cashier, "支付宝支付");
		assertTrue(Shadows.shadowOf(pay).getLastLoadedUrl().contains("已取消支付"));
		pay.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertNull(windowWebView());
		assertEquals(Boolean.FALSE, StubServer.store().order(sn).get("paid"));
		View unpaid = open(PAGE + "1220192&trade_type=unpaid");
		assertEquals("精修套餐", texts(unpaid).get(texts(unpaid).indexOf("个人写真拍摄") + 2));

		// the bank confirms it: the order's page tells the app (payfinish) and the lists reload
		controller.get().onBackPressed();
		assertTrue(follow(web, placed, "已完成支付").contains("去支付"));
		StubServer.store().markPaid(sn);
		bridge(web, follow(web, placed, "已完成支付"), null);
		assertEquals(1L, StubServer.store().order(sn).get("status"));
		View paid = open(PAGE + "1220192&trade_type=tbc");
		assertEquals("精修套餐", texts(paid).get(texts(paid).indexOf("个人写真拍摄") + 2));
		// its progress shows when it was paid
		java.util.List<String> steps = texts(open(PAGE + "1220191&order_sn=" + sn));
		assertEquals(steps.toString(), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1000 * (Long) StubServer.store().order(sn).get("paid_time"))),
				steps.get(steps.indexOf("你已付款，等待商家确认") + 1));
	}
}
