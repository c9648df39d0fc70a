/*
 * Reapplies the layout's current shown and hidden data by calling setShowData again, with null as
 * the third argument.
 */
package com.gardenix.v391.findpage;

class SortTabRefreshRunnable implements Runnable {

	final SortTabLayout layout;
	
	SortTabRefreshRunnable(SortTabLayout layout){
		this.layout = layout;
	}
	
	@Override
	public void run() {
		layout.setShowData(layout.showData, layout.hideData, null);
	}
}
