/*
 * Keeps a process-wide binding to PushService in static fields. startPushService must run first:
 * it creates the ServiceConnection, starts the service and binds. onServiceConnected then stores
 * the service interface and registers clientStub with it through bindClient. stopPushService stops
 * the service through the binder when bound, or by an intent otherwise, then unbinds and clears
 * the state so a later start binds again.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import com.gardenix.Yue.PLog;

public class PushMsgClient
{
  static IPushMsgService service = null;
  private static PushMsgClient.mServiceConnection serviceConnection = null;
  static IPushMsgClient.Stub clientStub = new PushMsgClientStub();

  /**
   * Relies on serviceConnection having already been created by startPushService.
   */
  public static void bindService(Context context)
  {
    if (service == null)
      context.bindService(new Intent(context, PushService.class), serviceConnection, 1);
  }

  /**
   * Does nothing while unbound, and a RemoteException is swallowed.
   */
  public static void notifyConfigChanged()
  {
    if (service != null)
    {
      try
      {
        service.notifyConfigChanged();
      }
      catch (RemoteException e)
      {
      }
    }
  }

  public static void startPushService(Context context)
  {
    if (serviceConnection == null)
      serviceConnection = new PushMsgClient.mServiceConnection();
    if (service == null)
    {
      PushService.actionStart(context);
      bindService(context);
    }
  }

  public static void stopPushService(Context context)
  {
    if (service == null)
    {
      PushService.actionStop(context);
    }
    else
    {
      try
      {
        service.stopPushService();
      }
      catch (RemoteException e)
      {
      }
    }
    if (serviceConnection != null)
    {
      context.unbindService(serviceConnection);
      service = null;
      serviceConnection = null;
    }
  }

	public static class mServiceConnection
	  implements ServiceConnection
	{
	  @Override
	  public void onServiceConnected(ComponentName name, IBinder binder)
	  {
	    PLog.out("onServiceConnected");
	    PushMsgClient.service = IPushMsgService.Stub.asInterface(binder);
	    Bundle bundle = new Bundle();
	    // The Messenger wraps the client stub so the service can reach this process; a bindClient
	    // that fails is ignored.
	    bundle.putParcelable("msgr", new Messenger(PushMsgClient.clientStub));
	    try
	    {
	      PushMsgClient.service.bindClient(bundle);
	    }
	    catch (RemoteException e)
	    {
	    }
	  }

	  @Override
	  public void onServiceDisconnected(ComponentName name)
	  {
	    PLog.out("onServiceDisconnected");
	    // Clearing service lets the next startPushService or bindService bind again.
	    PushMsgClient.service = null;
	  }
	}
}
