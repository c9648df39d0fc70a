/*
 * On every layout pass, hides the submit bar while the page's visible height is under 70% of
 * screen height or the status view is showing; otherwise it shows the bar.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gardenix.utils.Utils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final OrderEvaluatePage page;

	KeyboardLayoutListener(OrderEvaluatePage p) {
		page = p;
	}

	@Override
	public void onGlobalLayout() {
		Rect visibleRect = new Rect();
		page.getLocalVisibleRect(visibleRect);
		// On a 2000-pixel screen, any visible height below 1400 hides the bar.
		if (visibleRect.height() < Utils.getScreenH() * 0.7 || page.statusTips.getVisibility() == View.VISIBLE) {
			page.submitBar.setVisibility(View.GONE);
		} else {
			page.submitBar.setVisibility(View.VISIBLE);
		}
	}
}
