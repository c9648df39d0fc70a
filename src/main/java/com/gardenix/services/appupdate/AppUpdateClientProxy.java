package com.gardenix.services.appupdate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of the client callback Binder; each call writes what IAppUpdateClient.Stub reads.
 */
class AppUpdateClientProxy implements IAppUpdateClient {
	private IBinder remote;

	AppUpdateClientProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onDownloadProgress(int progress) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(progress);
		transact(IAppUpdateClient.Stub.TRANSACTION_onDownloadProgress, data);
	}

	@Override
	public void onError(String msg) throws RemoteException {
		Parcel data = obtain();
		data.writeString(msg);
		transact(IAppUpdateClient.Stub.TRANSACTION_onError, data);
	}

	@Override
	public void onUpdateFinish(String apkPath) throws RemoteException {
		Parcel data = obtain();
		data.writeString(apkPath);
		transact(IAppUpdateClient.Stub.TRANSACTION_onUpdateFinish, data);
	}

	@Override
	public void onUnbindService() throws RemoteException {
		transact(IAppUpdateClient.Stub.TRANSACTION_onUnbindService, obtain());
	}

	private static Parcel obtain() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("cn.garmevio.appupdate.IAppUpdateClient");
		return data;
	}

	private void transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
