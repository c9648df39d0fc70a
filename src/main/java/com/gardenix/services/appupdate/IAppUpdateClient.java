/*
 * Binder contract through which the update service reports back to a client: the download
 * percentage, an error message, the path of a finished APK, and that the service has been unbound.
 * Stub is the receiving side. It registers itself under the descriptor string and turns each
 * numbered transaction into a call on the matching method. asInterface hands out either the local
 * object or an AppUpdateClientProxy for a remote binder. The transaction numbers and argument
 * order must match those on the sending proxy.
 */
package com.gardenix.services.appupdate;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IAppUpdateClient extends IInterface {
    void onDownloadProgress(int progress) throws RemoteException;

    void onError(String msg) throws RemoteException;

    void onUpdateFinish(String apkPath) throws RemoteException;

    void onUnbindService() throws RemoteException;

	public abstract static class Stub extends Binder implements IAppUpdateClient {
	    private static final String DESCRIPTOR = "cn.garmevio.appupdate.IAppUpdateClient";
	    static final int TRANSACTION_onDownloadProgress = 1;
	    static final int TRANSACTION_onError = 2;
	    static final int TRANSACTION_onUpdateFinish = 3;
	    static final int TRANSACTION_onUnbindService = 4;

	    public Stub() {
	        this.attachInterface(this, "cn.garmevio.appupdate.IAppUpdateClient");
	    }

	    public static IAppUpdateClient asInterface(IBinder binder) {
	        if (binder == null) {
	            return null;
	        }
	        IInterface iin = binder.queryLocalInterface("cn.garmevio.appupdate.IAppUpdateClient");
	        // Callers in the same process get the object itself; other processes get a proxy that
	        // parcels the calls.
	        return iin != null && iin instanceof IAppUpdateClient ? (IAppUpdateClient) iin : new AppUpdateClientProxy(binder);
	    }

	    public IBinder asBinder() {
	        return this;
	    }

	    /**
	     * Each case checks the interface token before reading arguments in the order they were
	     * written, then writes a reply that carries no exception.
	     */
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        switch (code) {
	            case TRANSACTION_onDownloadProgress:
	                data.enforceInterface("cn.garmevio.appupdate.IAppUpdateClient");
	                this.onDownloadProgress(data.readInt());
	                reply.writeNoException();
	                return true;
	            case TRANSACTION_onError:
	                data.enforceInterface("cn.garmevio.appupdate.IAppUpdateClient");
	                this.onError(data.readString());
	                reply.writeNoException();
	                return true;
	            case TRANSACTION_onUpdateFinish:
	                data.enforceInterface("cn.garmevio.appupdate.IAppUpdateClient");
	                this.onUpdateFinish(data.readString());
	                reply.writeNoException();
	                return true;
	            case TRANSACTION_onUnbindService:
	                data.enforceInterface("cn.garmevio.appupdate.IAppUpdateClient");
	                this.onUnbindService();
	                reply.writeNoException();
	                return true;
	            // Answers a descriptor query by writing only the interface name.
	            case 1598968902:
	                reply.writeString("cn.garmevio.appupdate.IAppUpdateClient");
	                return true;
	            default:
	                return super.onTransact(code, data, reply, flags);
	        }
	    }
	}
}
