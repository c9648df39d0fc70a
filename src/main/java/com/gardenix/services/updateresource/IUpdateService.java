/*
 * Defines the Binder interface that the update service exposes, with a single call,
 * setDownloadClient, that takes an optional Bundle. asInterface gives callers an IUpdateService:
 * the Stub itself when in the same process, or an UpdateServiceProxy around a remote binder.
 * onTransact unpacks incoming parcels and dispatches them to the implementation.
 */
package com.gardenix.services.updateresource;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IUpdateService extends IInterface
{
	/**
	 * The Bundle may be null. The Stub decodes null from a leading 0 int.
	 */
	void setDownloadClient(Bundle bundle) throws RemoteException;

	/**
	 * Service-side dispatcher. Its parcel layout must match UpdateServiceProxy.
	 */
	public abstract static class Stub extends Binder implements IUpdateService
	{
	    /**
	     * Callers write this descriptor and enforceInterface checks it on each call, so both sides
	     * must use the same string.
	     */
	    private static final String DESCRIPTOR = "com.gardenix.services.updateresource.IUpdateService";

	    /**
	     * This is the only transaction code. A second method would take FIRST_CALL_TRANSACTION +
	     * 1.
	     */
	    static final int TRANSACTION_setDownloadClient = IBinder.FIRST_CALL_TRANSACTION;

	    public Stub()
	    {
	        // Registering the descriptor lets queryLocalInterface find this Stub within the same
	        // process.
	        this.attachInterface(this, DESCRIPTOR);
	    }

	    public static IUpdateService asInterface(IBinder obj)
	    {
	        if (obj == null){
	            return null;
	        }
	        // In the same process this yields the Stub itself, so calls skip parceling.
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	        if ((iin != null) && (iin instanceof IUpdateService)){
	            return (IUpdateService) iin;
	        }
	        return new UpdateServiceProxy(obj);
	    }

	    @Override
	    public IBinder asBinder()
	    {
	        return this;
	    }

	    @Override
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	            throws RemoteException
	    {
	        switch (code)
	        {
	            case INTERFACE_TRANSACTION:
	            {
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }
	            case TRANSACTION_setDownloadClient:
	            {
	                data.enforceInterface(DESCRIPTOR);
	                // A leading int flag marks whether a Bundle follows. 0 means null, and no Bundle
	                // data is read.
	                Bundle b = (0 != data.readInt() ? (Bundle.CREATOR.createFromParcel(data)) : (null));
	                setDownloadClient(b);
	                reply.writeNoException();
	                return true;
	            }
	        }
	        // Unknown codes fall through to Binder, which returns false for them.
	        return super.onTransact(code, data, reply, flags);
	    }
	}
}
