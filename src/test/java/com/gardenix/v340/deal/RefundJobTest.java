package com.gardenix.v340.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.ctrls.DateTimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class RefundJobTest extends DealTest {
	@Test
	public void aRefundIsAppliedForWithItsReasonAndShown() {
		startAs("100001");
		StubServer.store().markPaid("16050100002");
		View detail = open(PAGE + "1220142&order_sn=16050100002");
		tap(detail, "申请退款");
		tap(top(), "确认");
		View apply = top();
		assertTrue(apply instanceof ApplyRefundPage);
		editText(apply).setText("模特档期冲突，无法拍摄");
		tap(apply, "提交");
		assertEquals("退款申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
		assertEquals(1L, StubServer.store().order("16050100002").get("refund_status"));
		// the detail reloads: the refund is under way, and its detail shows the reason
		assertTrue(texts(top()).contains("待确认（退款中）"));
		tap(top(), "退款详情");
		assertTrue(texts(top()).containsAll(java.util.Arrays.asList("退款申请已提交，等待商家处理", "退款原因：模特档期冲突，无法拍摄")));
	}

	/** Picks the new service time on the reset page of the order's detail and confirms it. */
	void resetTime(String when) throws Exception {
		tap(open(PAGE + "1220142&order_sn=16050100003"), "修改服务时间");
		View reset = top();
		tap(reset, "新服务时间");
		((DateTimePicker) top()).setFormatDate(when);
		tap(top(), "确定");
		tap(reset, "确认");
	}

	@Test
	public void theServiceTimeIsChangedToALaterOneOnly() throws Exception {
		startAs("100001");
		resetTime("2016-06-07 10:00");
		assertEquals("请选择今后的服务时间", ShadowToast.getTextOfLatestToast());
		assertEquals("2099-06-06 09:00", StubServer.store().order("16050100003").get("service_time"));
		main.closeAllPopupPage();
		resetTime("2099-06-07 10:00");
		assertEquals("2099-06-07 10:00", StubServer.store().order("16050100003").get("service_time"));
		assertTrue(texts(top()).contains("服务时间：2099-06-07 10:00"));
	}
}
