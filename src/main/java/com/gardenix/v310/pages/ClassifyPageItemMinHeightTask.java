/*
 * Runnable that sets the item's spacer minimum height to 60 scaled pixels, the same height the
 * Peilei result task uses when fewer than ten goods return.
 */
package com.gardenix.v310.pages;

import com.gardenix.utils.Utils;

class ClassifyPageItemMinHeightTask implements Runnable {
	final ClassifyPageItem item;
	ClassifyPageItemMinHeightTask(ClassifyPageItem item) {
		this.item = item;
	}
	
	public void run() {
		item.spacerView.setMinimumHeight(Utils.getRealPixel2(60));
	}
}
