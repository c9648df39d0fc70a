/*
 * Passes the position chosen on the ViewPagerIndicator to ClassifyPage.setCurrentPage, so choosing
 * a tab switches the shown page.
 */
package com.gardenix.v310.pages;

import com.gardenix.ctrls.ViewPagerIndicator;

class ClassifyPageChangeListener implements ViewPagerIndicator.OnChangePageListener {
	final ClassifyPage page;
	ClassifyPageChangeListener(ClassifyPage page) {
		this.page = page;
	}

	@Override
	public void onChange(int position) {
		page.setCurrentPage(position);
	}

}
