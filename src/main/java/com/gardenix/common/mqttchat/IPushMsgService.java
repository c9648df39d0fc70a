/*
 * Binder contract the push service exposes to PushMsgClient: bindClient hands over a Bundle
 * carrying the client's Messenger, while notifyConfigChanged and stopPushService carry no data.
 * The Stub turns transaction codes 1 to 3 back into these calls on the service side. asInterface
 * gives callers either the local object or an IPushMsgServiceProxy.
 */
package com.gardenix.common.mqttchat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract interface IPushMsgService extends IInterface
{
    public abstract void bindClient(Bundle bundle)
        throws RemoteException;

    public abstract void notifyConfigChanged()
        throws RemoteException;

    public abstract void stopPushService()
        throws RemoteException;

	public abstract static class Stub extends Binder
	  implements IPushMsgService
	{
	  private static final String DESCRIPTOR = "com.gardenix.common.mqttchat.IPushMsgService";
	  /**
	   * These codes must match the ones the proxy sends, and onTransact dispatches on the same
	   * literals 1 to 3.
	   */
	  static final int TRANSACTION_bindClient = 1;
	  static final int TRANSACTION_notifyConfigChanged = 2;
	  static final int TRANSACTION_stopPushService = 3;

	  public Stub()
	  {
	    attachInterface(this, "com.gardenix.common.mqttchat.IPushMsgService");
	  }

	  public static IPushMsgService asInterface(IBinder binder)
	  {
	    IPushMsgService service = null;
	    if (binder != null)
	    {
	      IInterface iin = binder.queryLocalInterface("com.gardenix.common.mqttchat.IPushMsgService");
	      if ((iin != null) && ((iin instanceof IPushMsgService)))
	        service = (IPushMsgService)iin;
	      else
	        service = new IPushMsgServiceProxy(binder);
	    }
	    return service;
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
	    case 1:
	      // Rejects a parcel whose interface token is not this descriptor before anything is read
	      // from it.
	      data.enforceInterface("com.gardenix.common.mqttchat.IPushMsgService");
	      // A leading int says whether a Bundle follows; 0 means bindClient receives null.
	      Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
	      bindClient(bundle);
	      // Written after the call returns, so the remote caller reads a success status.
	      reply.writeNoException();
	      handled = true;
	      break;
	    case 2:
	      data.enforceInterface("com.gardenix.common.mqttchat.IPushMsgService");
	      notifyConfigChanged();
	      reply.writeNoException();
	      handled = true;
	      break;
	    case 3:
	      data.enforceInterface("com.gardenix.common.mqttchat.IPushMsgService");
	      stopPushService();
	      reply.writeNoException();
	      handled = true;
	      break;
	    case 1598968902:
	      reply.writeString("com.gardenix.common.mqttchat.IPushMsgService");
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
