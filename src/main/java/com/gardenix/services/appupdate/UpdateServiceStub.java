package com.gardenix.services.appupdate;

import android.os.Bundle;

/**
 * Binder of the update service: the client hands over its callback Binder under the key "client".
 */
class UpdateServiceStub extends IAppUpdateService.Stub {
	final UpdateService service;

	UpdateServiceStub(UpdateService service) {
		this.service = service;
	}

	@Override
	public void setAppUpdateClient(Bundle bundle) {
		if (bundle != null) {
			service.client = IAppUpdateClient.Stub.asInterface(bundle.getBinder("client"));
		}
	}
}
