package com.gardenix.services.updateresource;

/**
 * Shows the low storage dialog with the free size the update service reported.
 */
class LowStorageNotifier implements Runnable {
	final CheckUpdate checkUpdate;
	private int freeStorage;

	LowStorageNotifier(CheckUpdate checkUpdate, int freeStorage) {
		this.checkUpdate = checkUpdate;
		this.freeStorage = freeStorage;
	}

	@Override
	public void run() {
		if (checkUpdate.context != null) {
			checkUpdate.showLowStorageDialog(freeStorage);
		}
	}
}
