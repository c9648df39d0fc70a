package com.gardenix.v340.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;

import com.gardenix.common.serverapi.PageDataInfo;

import org.junit.Test;

import stubs.server.StubServer;

public class OrderJobTest extends DealTest {
	@Test
	public void cancelAndDeleteChangeTheOrderOnTheServerAndInTheList() {
		startAs("100001");
		View list = open(PAGE + "1220192&trade_type=unpaid");
		assertTrue(texts(list).contains("个人写真拍摄"));
		tap(list, "取消订单");
		tap(top(), "时间安排有变");
		tap(top(), "确定");
		assertEquals(7L, StubServer.store().order("16050100001").get("status"));
		assertEquals("时间安排有变", StubServer.store().order("16050100001").get("close_reason"));
		assertTrue(texts(list).toString(), texts(list).contains("暂无内容"));

		list = open(PAGE + "1220192&trade_type=closed");
		assertTrue(texts(list).contains("个人写真拍摄"));
		tap(list, "删除订单");
		tap(top(), "确认");
		assertNull(StubServer.store().order("16050100001"));
		assertFalse(texts(list).contains("个人写真拍摄"));
		assertTrue(texts(list).contains("证件照"));
	}

	@Test
	public void confirmingReceiptMovesTheOrderOn() {
		startAs("100003");
		View list = open(PAGE + "1220192&trade_type=checkin");
		tap(list, "确认收货");
		tap(top(), "确认");
		assertEquals(10L, StubServer.store().order("16050100008").get("status"));
		assertTrue(texts(list).contains("暂无内容"));
	}

	@Test
	public void detailShowsTheOrderAndItsProgress() {
		startAs("100001");
		View detail = open(PAGE + "1220142&order_sn=16050100003");
		assertTrue(texts(detail).containsAll(Arrays.asList("待签到", "周末公园约拍活动", "×2", "￥198.00", "签到")));
		tap(detail, "订单状态");
		assertTrue(texts(top()).contains("商家已确认订单，请按时到场签到"));

		// the lists of service orders and of activity orders, by state
		main.closeAllPopupPage();
		OrderListPage lists = (OrderListPage) open(PAGE + "1220131");
		View goods = (View) lists.pages.get(0), acts = (View) lists.pages.get(1);
		tap(goods, "待确认");
		assertTrue(texts(goods).containsAll(Arrays.asList("Lily模特", "需付款：", "￥800.00", "修改服务时间")));
		lists.rightButton.performClick();
		tap(acts, "待签到");
		assertTrue(texts(acts).containsAll(Arrays.asList("服务时间：2099-06-06 09:00", "报名", "签到", "申请退款")));
	}

	@Test
	public void aButtonOfTypeFourIsLeftOutOfTheOrderRow() {
		startAs("100002");
		View list = open(PAGE + "1220192&trade_type=unpaid"), v = find(list, "支付");
		while (!(v instanceof OrderItemView))
			v = (View) v.getParent();
		PageDataInfo.TradeOrderInfo order = ((OrderItemView) v).order;
		PageDataInfo.TradeBottonInfo none = new PageDataInfo.TradeBottonInfo();
		none.type = 4;
		none.title = "无";
		order.mBtns.add(1, none);
		order.mBtns.add(0, none);
		OrderItemView row = new OrderItemView((AllOrderListPage) list, main.getContext());
		row.bindOrder(order);
		assertEquals(Arrays.asList("取消订单", "支付"), texts(row).subList(texts(row).size() - 2, texts(row).size()));
		assertFalse(texts(row).contains("无"));
	}

	@Test
	public void aProgressOfOneStepShowsThatStep() {
		startAs("100001");
		PageDataInfo.TradeProcess step = new PageDataInfo.TradeProcess();
		step.name = "提交订单";
		step.status = 2;
		ProgresStateView progress = new ProgresStateView(main.getContext());
		progress.setInitInfo(new java.util.ArrayList<Object>(Arrays.asList(step)));
		assertEquals(Arrays.asList("提交订单"), texts(progress));
	}
}
