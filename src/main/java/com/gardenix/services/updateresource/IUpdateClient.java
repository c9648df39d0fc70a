/*
 * Defines four callbacks an update service can deliver to a client across processes, and a Binder
 * stub that receives them. asInterface hands back the local object when the binder lives in the
 * same process and otherwise wraps it in UpdateClientProxy. onTransact matches the transaction
 * code, checks the interface token, reads arguments in the order the sender wrote them, calls the
 * implementation and writes an empty success reply.
 */
package com.gardenix.services.updateresource;

import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IUpdateClient extends IInterface
{
	void onUpdateFinish(boolean hasUpdate, boolean success, String strReturn) throws RemoteException;
	void onConfigUpdate(String filePath, String strFile) throws RemoteException;
	void onUnbindService() throws RemoteException;
	void onLowMemory(int memory) throws RemoteException;

	public abstract static class Stub extends Binder implements IUpdateClient
	{
	    /**
	     * Interface token that enforceInterface checks on each call; a mismatch throws before the
	     * method runs.
	     */
	    private static final String DESCRIPTOR = "com.gardenix.services.updateresource.IUpdateClient";

	    /**
	     * Codes count up from FIRST_CALL_TRANSACTION and must match the sender's numbering.
	     */
	    static final int TRANSACTION_onUpdateFinish = IBinder.FIRST_CALL_TRANSACTION;
	    static final int TRANSACTION_onConfigUpdate = IBinder.FIRST_CALL_TRANSACTION + 1;
	    static final int TRANSACTION_onUnbindService = IBinder.FIRST_CALL_TRANSACTION + 2;
	    static final int TRANSACTION_onLowMemory = IBinder.FIRST_CALL_TRANSACTION + 3;

	    public Stub()
	    {
	        // Registering lets queryLocalInterface on this binder return this object for
	        // same-process callers.
	        this.attachInterface(this, DESCRIPTOR);
	    }

	    public static IUpdateClient asInterface(IBinder obj)
	    {
	        if(obj == null)
	        {
	            return null;
	        }

	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

	        if((iin != null) && (iin instanceof IUpdateClient))
	        {
	            return (IUpdateClient)iin;
	        }

	        return new UpdateClientProxy(obj);
	    }

	    @Override
	    public IBinder asBinder()
	    {
	        return this;
	    }

	    @Override
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	    {
	        boolean flag = true;

	        switch(code)
	        {
	            // Answers the system's descriptor query.
	            case INTERFACE_TRANSACTION:
	            {
	                reply.writeString(DESCRIPTOR);
	                break;
	            }
	            case TRANSACTION_onUpdateFinish:
	            {
	                data.enforceInterface(DESCRIPTOR);
	                // Both booleans arrive as ints, any nonzero value meaning true; hasUpdate is
	                // read first, then success, then the string.
	                onUpdateFinish(data.readInt() != 0, (data.readInt() != 0), data.readString());
	                reply.writeNoException();
	                break;
	            }
	            case TRANSACTION_onConfigUpdate:
	            {
	                data.enforceInterface(DESCRIPTOR);
	                onConfigUpdate(data.readString(), data.readString());
	                reply.writeNoException();
	                break;
	            }
	            case TRANSACTION_onUnbindService:
	            {
	                data.enforceInterface(DESCRIPTOR);
	                onUnbindService();
	                reply.writeNoException();
	                break;
	            }
	            case TRANSACTION_onLowMemory:
	            {
	                data.enforceInterface(DESCRIPTOR);
	                onLowMemory(data.readInt());
	                reply.writeNoException();
	                break;
	            }
	            default:
	            {
	                // Unknown codes fall to Binder's own handling, whose result is returned.
	                flag = super.onTransact(code, data, reply, flags);
	                break;
	            }
	        }
	        return flag;
	    }
	}
}
