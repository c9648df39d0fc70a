package com.gardenix.services.updateresource;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of the client callback Binder, used when the client lives in another process. The
 * write order of each call matches what IUpdateClient.Stub reads.
 */
class UpdateClientProxy implements IUpdateClient {
	private static final String DESCRIPTOR = "com.gardenix.services.updateresource.IUpdateClient";

	private IBinder remote;

	UpdateClientProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onUpdateFinish(boolean hasUpdate, boolean success, String strReturn) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(hasUpdate ? 1 : 0);
			data.writeInt(success ? 1 : 0);
			data.writeString(strReturn);
			remote.transact(IUpdateClient.Stub.TRANSACTION_onUpdateFinish, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onConfigUpdate(String filePath, String strFile) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(filePath);
			data.writeString(strFile);
			remote.transact(IUpdateClient.Stub.TRANSACTION_onConfigUpdate, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onUnbindService() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IUpdateClient.Stub.TRANSACTION_onUnbindService, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onLowMemory(int memory) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeInt(memory);
			remote.transact(IUpdateClient.Stub.TRANSACTION_onLowMemory, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
