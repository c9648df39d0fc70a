/*
 * Binder contract for the push client side, with no methods of its own. The Stub answers only the
 * descriptor query and leaves every other code to Binder. PushMsgClient hands a Stub instance to
 * the service inside a Messenger.
 */
package com.gardenix.common.mqttchat;

import android.os.IInterface;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushMsgClient extends IInterface
{

	public abstract static class Stub extends Binder implements IPushMsgClient
	{
	    private static final String DESCRIPTOR = "com.gardenix.common.mqttchat.IPushMsgClient";

	    public Stub()
	    {
	        attachInterface(this, "com.gardenix.common.mqttchat.IPushMsgClient");
	    }

	    /**
	     * A binder from the same process gives back the local object. A remote binder, or one
	     * whose local interface has another type, is wrapped in an IPushMsgClientProxy. A null
	     * binder gives null.
	     */
	    public static IPushMsgClient asInterface(IBinder binder)
	    {
	        IPushMsgClient client;
	        if (binder == null)
	            client = null;
	        else
	        {
	            IInterface iin = binder.queryLocalInterface("com.gardenix.common.mqttchat.IPushMsgClient");
	            if ((iin != null) && ((iin instanceof IPushMsgClient)))
	                client = (IPushMsgClient)iin;
	            else
	                client = new IPushMsgClientProxy(binder);
	        }
	        return client;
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
	        boolean handled;
	        switch (code)
	        {
	        // Answered by writing the descriptor, so a caller can check which interface this
	        // binder implements.
	        case 1598968902:
	            reply.writeString("com.gardenix.common.mqttchat.IPushMsgClient");
	            handled = true;
	            break;
	        default:
	            handled = super.onTransact(code, data, reply, flags);
	            break;
	        }
	        return handled;
	    }
	}
}
