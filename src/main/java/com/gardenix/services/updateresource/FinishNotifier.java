package com.gardenix.services.updateresource;

import android.os.RemoteException;

/**
 * Posted on the main thread when an update run ends: tells the client to unbind, then stops the
 * service.
 */
class FinishNotifier implements Runnable {
	final UpdateService service;

	FinishNotifier(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.updateClient != null) {
			try {
				service.updateClient.onUnbindService();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			service.updateClient = null;
		}
		service.stopSelf();
	}
}
