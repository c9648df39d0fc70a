package com.gardenix.services.appupdate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the update service Binder; its parcel layout matches IAppUpdateService.Stub.
 */
class AppUpdateServiceProxy implements IAppUpdateService {
	private IBinder remote;

	AppUpdateServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void setAppUpdateClient(Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("cn.garmevio.appupdate.IAppUpdateService");
			if (bundle != null) {
				data.writeInt(1);
				bundle.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(IAppUpdateService.Stub.TRANSACTION_setAppUpdateClient, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
