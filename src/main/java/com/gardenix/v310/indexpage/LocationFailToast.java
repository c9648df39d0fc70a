/*
 * Main-thread toast shown when LocationResultListener gets no usable location fix.
 */
package com.gardenix.v310.indexpage;

import android.widget.Toast;

final class LocationFailToast implements Runnable {
	final LocationResultListener owner;
	
	LocationFailToast(LocationResultListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Toast.makeText(owner.page.getContext(), "获取位置信息失败", Toast.LENGTH_SHORT).show();
	}
}
