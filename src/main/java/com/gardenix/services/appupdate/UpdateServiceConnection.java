package com.gardenix.services.appupdate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Keeps the bound update service and hands it the client callback Binder under the key "client".
 */
class UpdateServiceConnection implements ServiceConnection {
	final UpdateManager manager;

	UpdateServiceConnection(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		manager.service = IAppUpdateService.Stub.asInterface(binder);
		manager.serviceBound = true;
		Bundle bundle = new Bundle();
		bundle.putBinder("client", manager.clientStub);
		try {
			manager.service.setAppUpdateClient(bundle);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		manager.service = null;
		manager.serviceBound = false;
	}
}
