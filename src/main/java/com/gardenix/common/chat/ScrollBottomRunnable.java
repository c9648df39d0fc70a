/*
 * Posted by AddMsgRunnable. It calls setSelectionFromTop with the list view's bottom coordinate
 * and a 100-pixel top offset.
 */
package com.gardenix.common.chat;

class ScrollBottomRunnable implements Runnable {
	final AddMsgRunnable outer;

	ScrollBottomRunnable(AddMsgRunnable addMsgRunnable) {
		outer = addMsgRunnable;
	}

	public void run() {
		outer.page.mListView.setSelectionFromTop(outer.page.mListView.getBottom(), 100);
	}
}
