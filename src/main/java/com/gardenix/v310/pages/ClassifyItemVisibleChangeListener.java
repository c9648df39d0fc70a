package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * Hides the refreshable list while a status alert is shown.
 */
class ClassifyItemVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
	final ClassifyPageItem item;
	ClassifyItemVisibleChangeListener(ClassifyPageItem item) {
		this.item = item;
	}
	
	@Override
	public void onVisibleChanged(boolean isShowAlert) {
		item.refreshableView.setVisibility(isShowAlert ? View.GONE: View.VISIBLE);
	}
}
