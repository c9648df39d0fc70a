/*
 * Binder contract with a single call that hands the update service a Bundle from its client. Stub
 * receives it by checking the interface token, reading a presence flag and then the Bundle.
 * asInterface returns the local object or wraps a remote binder in an AppUpdateServiceProxy.
 */
package com.gardenix.services.appupdate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IAppUpdateService extends IInterface {
    void setAppUpdateClient(Bundle bundle) throws RemoteException;

	/******版本更新服务AIDL接口*******/
	public abstract static class Stub extends Binder implements IAppUpdateService {
	    private static final String DESCRIPTOR = "cn.garmevio.appupdate.IAppUpdateService";
	    static final int TRANSACTION_setAppUpdateClient = 1;

	    public Stub() {
	        this.attachInterface(this, "cn.garmevio.appupdate.IAppUpdateService");
	    }

	    public static IAppUpdateService asInterface(IBinder binder) {
	        if (binder == null) {
	            return null;
	        }
	        IInterface iin = binder.queryLocalInterface("cn.garmevio.appupdate.IAppUpdateService");
	        // Local binders are used directly; remote ones are wrapped in a proxy.
	        return iin != null && iin instanceof IAppUpdateService ? (IAppUpdateService) iin : new AppUpdateServiceProxy(binder);
	    }

	    public IBinder asBinder() {
	        return this;
	    }

	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	        switch (code) {
	            case TRANSACTION_setAppUpdateClient:
	                data.enforceInterface("cn.garmevio.appupdate.IAppUpdateService");
	                // A zero flag means the sender wrote no Bundle and the method receives null; a
	                // nonzero flag means a parcelled Bundle follows.
	                this.setAppUpdateClient(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
	                reply.writeNoException();
	                return true;
	            case 1598968902:
	                reply.writeString("cn.garmevio.appupdate.IAppUpdateService");
	                return true;
	            default:
	                return super.onTransact(code, data, reply, flags);
	        }
	    }
	}
}
