/*
 * Hides the ViewPager while StatusTips shows an alert and shows it again afterwards. INVISIBLE
 * keeps the pager's layout space.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class ClassifyPageVisibleListener implements StatusTips.OnVisibleChangeListener {
	final ClassifyPage page;
	ClassifyPageVisibleListener(ClassifyPage page) {
		this.page = page;
	}
	
	@Override
	public void onVisibleChanged(boolean isShowAlert) {
		page.viewPager.setVisibility(isShowAlert ? View.INVISIBLE : View.VISIBLE);
	}
}
