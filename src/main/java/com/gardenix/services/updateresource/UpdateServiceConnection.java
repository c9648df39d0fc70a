package com.gardenix.services.updateresource;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.gardenix.Yue.PLog;

/**
 * Keeps the update service interface once bound and hands the service the client callback
 * Binder under the key "client".
 */
class UpdateServiceConnection implements ServiceConnection {
	final CheckUpdate checkUpdate;

	UpdateServiceConnection(CheckUpdate checkUpdate) {
		this.checkUpdate = checkUpdate;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		PLog.out("CheckUpdate", "onServiceConnected");
		checkUpdate.updateService = IUpdateService.Stub.asInterface(service);
		Bundle bundle = new Bundle();
		bundle.putBinder("client", checkUpdate.clientStub);
		try {
			checkUpdate.updateService.setDownloadClient(bundle);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		PLog.out("CheckUpdate", "onServiceDisconnected");
		checkUpdate.updateService = null;
	}
}
