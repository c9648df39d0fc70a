package com.gardenix.v340.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import stubs.server.StubServer;

public class PayJobTest extends DealTest {
	@Test
	public void anOrderPlacedFromAServiceStaysUnpaidUntilTheBankConfirmsIt() throws Exception {
		startAs("100001");
		View unpaid = open(PAGE + "1220192&trade_type=unpaid");
		assertEquals(1, Collections.frequency(texts(unpaid), "待付款") - 1);
		// order categories -> services of one -> the service -> its standard -> the order form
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
		assertEquals(Boolean.FALSE, StubServer.store().order(sn).get("paid"));
		com.gardenix.framework.Event.addListener(new com.gardenix.framework.Event.OnEventListener() { public void onEvent(com.gardenix.framework.EventId id, Object[] a) { System.out.println("EVENT " + id); } });
		System.out.println("PLACED " + placed);
		bridge(web, placed, null); // ordercreated: the list shows the new order
		System.out.println("COUNT " + ((AllOrderListPage) main.getPage(AllOrderListPage.class)).orderList.listView.getAdapter().getCount() + " " + StubServer.store().order(sn));
		System.out.println("LIST1 " + texts(unpaid));
		assertEquals(2, Collections.frequency(texts(unpaid), "待付款") - 1);

		// pay: the payment SDK's cashier offers the app payments only; Alipay's stand-in leaves it unpaid
		bridge(web, placed, "去支付");
		WebView pay = windowWebView();
		String cashier = load(pay, null);
		System.out.println("CASHIER " + cashier);
		assertFalse(cashier.contains("balance_app"));
		bridge(pay, cashier, "支付宝支付");
		assertEquals(Boolean.FALSE, StubServer.store().order(sn).get("paid"));
		pay.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertNull(windowWebView());
		System.out.println("LIST2 " + texts(unpaid));
		assertEquals(2, Collections.frequency(texts(unpaid), "待付款") - 1);

		// the bank confirms the payment: the order's pay page tells the app, and the list drops the order
		assertTrue(follow(web, placed, "已完成支付").contains("去支付"));
		StubServer.store().markPaid(sn);
		bridge(web, follow(web, placed, "已完成支付"), null);
		assertEquals(1L, StubServer.store().order(sn).get("status"));
		System.out.println("LIST3 " + texts(unpaid));
		assertEquals(1, Collections.frequency(texts(unpaid), "待付款") - 1);
	}
}
