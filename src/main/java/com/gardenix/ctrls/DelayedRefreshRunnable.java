package com.gardenix.ctrls;

/**
 * Runs after rebuilt tabs have been laid out, and puts the underline back under the current tab.
 */
class DelayedRefreshRunnable implements Runnable {
	final ViewPagerIndicator indicator;

	DelayedRefreshRunnable(ViewPagerIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		indicator.updatePosition(indicator.currentPosition, indicator.positionOffset);
	}
}
