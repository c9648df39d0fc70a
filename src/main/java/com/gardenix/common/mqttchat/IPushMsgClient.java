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

	    public static IPushMsgClient asInterface(IBinder paramIBinder)
	    {
	        IPushMsgClient localIPushMsgClient;
	        if (paramIBinder == null)
	            localIPushMsgClient = null;
	        else
	        {
	            IInterface localIInterface = paramIBinder.queryLocalInterface("com.gardenix.common.mqttchat.IPushMsgClient");
	            if ((localIInterface != null) && ((localIInterface instanceof IPushMsgClient)))
	                localIPushMsgClient = (IPushMsgClient)localIInterface;
	            else
	                localIPushMsgClient = new IPushMsgClientProxy(paramIBinder);
	        }
	        return localIPushMsgClient;
	    }

	    @Override
	    public IBinder asBinder()
	    {
	        return this;
	    }

	    @Override
	    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
	        throws RemoteException
	    {
	        boolean bool;
	        switch (paramInt1)
	        {
	        case 1598968902:
	            paramParcel2.writeString("com.gardenix.common.mqttchat.IPushMsgClient");
	            bool = true;
	            break;
	        default:
	            bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
	            break;
	        }
	        return bool;
	    }
	}
}
