package com.gardenix.v300.ticketlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.v340.deal.DealTest;

import java.util.Arrays;

import org.junit.Test;

import stubs.server.StubServer;

public class TicketJobTest extends DealTest {
	@Test
	public void aTicketShowsItsCodeAndSignsTheOrderIn() {
		startAs("100001");
		View tickets = open(PAGE + "1220092");
		// one order waiting for sign-in, bought for two: two tickets
		assertTrue(texts(tickets).containsAll(Arrays.asList("周末公园约拍活动", "1.报名", "2.报名")));
		tap(tickets, "立即签到");
		View dialog = top();
		assertTrue(dialog instanceof ShowQRCodeDialog);
		assertTrue(texts(dialog).containsAll(Arrays.asList("报名", "小明", "ID:100001")));
		tap(dialog, "立即签到");
		assertEquals(10L, StubServer.store().order("16050100003").get("status"));
		// the dialog closes, the service is done: it asks for an evaluation, and no ticket is left
		assertTrue(top() instanceof com.gardenix.v300.tradepage.OrderEvaluatePage);
		assertTrue(texts(tickets).contains("暂无内容"));
	}
}
