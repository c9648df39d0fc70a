package com.gardenix.services.updateresource;

import android.os.Bundle;
import android.os.IBinder;

import com.gardenix.Yue.PLog;

/**
 * Binder of the update service. A client hands over its callback Binder under the key "client"
 * (see CheckUpdate's UpdateServiceConnection); the service reports to it from then on.
 */
class UpdateServiceBinder extends IUpdateService.Stub {
	final UpdateService service;

	UpdateServiceBinder(UpdateService service) {
		this.service = service;
	}

	@Override
	public void setDownloadClient(Bundle bundle) {
		PLog.out("UpdateService setDownloadClient");
		if (bundle != null) {
			IBinder client = bundle.getBinder("client");
			service.updateClient = IUpdateClient.Stub.asInterface(client);
		}
	}
}
