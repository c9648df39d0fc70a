package com.gardenix.services.updateresource;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the update service Binder. Its parcel layout matches IUpdateService.Stub: an int
 * flag, then the Bundle when the flag is 1.
 */
class UpdateServiceProxy implements IUpdateService {
	private static final String DESCRIPTOR = "com.gardenix.services.updateresource.IUpdateService";

	private IBinder remote;

	UpdateServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void setDownloadClient(Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (bundle != null) {
				data.writeInt(1);
				bundle.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(IUpdateService.Stub.TRANSACTION_setDownloadClient, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
