package com.gardenix.v300.tradepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.v300.card.EvaluatePage;
import com.gardenix.v340.deal.DealTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class EvaluateJobTest extends DealTest {
	/** Touches the n-th star of the rating row titled title. */
	void star(View page, String title, int n) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) find(page, title).getParent()).getChildAt(1);
		Rect r = new Rect();
		bar.getChildAt(n - 1).getGlobalVisibleRect(r);
		bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
		settle();
	}

	@Test
	public void anEvaluationBecomesACommentOfTheServiceAndEarnsPoints() {
		startAs("100001");
		View records = open(PAGE + "1220155");
		tap(records, "未评价");
		View page = top();
		star(page, "总体评价：", 5);
		star(page, "描述相符：", 4);
		star(page, "服务质量：", 5);
		editText(page).setText("跟拍很用心，底片全送，修图也快，推荐给大家。");
		tap(page, "匿名评价");
		tap(page, "提交评论");
		assertEquals(8L, StubServer.store().order("16050100004").get("status"));
		assertTrue(top() instanceof EvaluateSuccessPage);
		assertTrue(texts(top()).containsAll(Arrays.asList("本次评价获得10积分", "130", "+10")));
		assertFalse(texts(records).contains("未评价"));
		View comments = open(PAGE + "1220075&goods_id=300002");
		assertTrue(texts(comments).contains("跟拍很用心，底片全送，修图也快，推荐给大家。"));
		assertFalse(texts(comments).contains("小明"));
	}

	@Test
	public void aReviewPageThatCannotLoadOffersARetry() {
		startAs("100001");
		EvaluatePage page = new EvaluatePage(main.getContext());
		main.popupPage(page);
		page.setQuoteID("1");
		settle();
		assertTrue(texts(page).toString(), texts(page).contains("网络不给力"));
	}

	@Test
	public void anOrderEvaluatedAlreadyIsRefused() {
		startAs("100001");
		View page = open(PAGE + "1220121&order_sn=16050100005&goods_id=300005");
		star(page, "总体评价：", 4);
		star(page, "描述相符：", 4);
		star(page, "服务质量：", 4);
		editText(page).setText("老师教得很细致，学会了日常妆。");
		tap(page, "提交评论");
		assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
		assertEquals(page, top());
	}
}
