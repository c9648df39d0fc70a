package com.gardenix.common.mqttchat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract interface IPushMsgService extends IInterface
{
    public abstract void bindClient(Bundle paramBundle)
        throws RemoteException;

    public abstract void notifyConfigChanged()
        throws RemoteException;

    public abstract void stopPushService()
        throws RemoteException;

	public abstract static class Stub extends Binder
	  implements IPushMsgService
	{
	  private static final String DESCRIPTOR = "com.gardenix.common.mqttchat.IPushMsgService";
	  static final int TRANSACTION_bindClient = 1;
	  static final int TRANSACTION_notifyConfigChanged = 2;
	  static final int TRANSACTION_stopPushService = 3;

	  public Stub()
	  {
	    attachInterface(this, "com.gardenix.common.mqttchat.IPushMsgService");
	  }

	  public static IPushMsgService asInterface(IBinder paramIBinder)
	  {
	    IPushMsgService localIPushMsgService = null;
	    if (paramIBinder != null)
	    {
	      IInterface localIInterface = paramIBinder.queryLocalInterface("com.gardenix.common.mqttchat.IPushMsgService");
	      if ((localIInterface != null) && ((localIInterface instanceof IPushMsgService)))
	        localIPushMsgService = (IPushMsgService)localIInterface;
	      else
	        localIPushMsgService = new IPushMsgServiceProxy(paramIBinder);
	    }
	    return localIPushMsgService;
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
	    case 1:
	      paramParcel1.enforceInterface("com.gardenix.common.mqttchat.IPushMsgService");
	      Bundle localBundle = paramParcel1.readInt() != 0 ? Bundle.CREATOR.createFromParcel(paramParcel1) : null;
	      bindClient(localBundle);
	      paramParcel2.writeNoException();
	      bool = true;
	      break;
	    case 2:
	      paramParcel1.enforceInterface("com.gardenix.common.mqttchat.IPushMsgService");
	      notifyConfigChanged();
	      paramParcel2.writeNoException();
	      bool = true;
	      break;
	    case 3:
	      paramParcel1.enforceInterface("com.gardenix.common.mqttchat.IPushMsgService");
	      stopPushService();
	      paramParcel2.writeNoException();
	      bool = true;
	      break;
	    case 1598968902:
	      paramParcel2.writeString("com.gardenix.common.mqttchat.IPushMsgService");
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
