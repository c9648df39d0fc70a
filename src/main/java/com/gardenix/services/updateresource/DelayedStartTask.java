package com.gardenix.services.updateresource;

/**
 * Posted by onStart with a delay: asks the server for the package info on a worker thread,
 * since the request and the download block.
 */
class DelayedStartTask implements Runnable {
	final UpdateService service;

	DelayedStartTask(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		new Thread() {
			@Override
			public void run() {
				service.requestUpdateInfo();
			}
		}.start();
	}
}
