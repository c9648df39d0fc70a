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

  public static void bindService(Context paramContext)
  {
    if (service == null)
      paramContext.bindService(new Intent(paramContext, PushService.class), serviceConnection, 1);
  }

  public static void notifyConfigChanged()
  {
    if (service != null)
    {
      try
      {
        service.notifyConfigChanged();
      }
      catch (RemoteException localRemoteException)
      {
      }
    }
  }

  public static void startPushService(Context paramContext)
  {
    if (serviceConnection == null)
      serviceConnection = new PushMsgClient.mServiceConnection();
    if (service == null)
    {
      PushService.actionStart(paramContext);
      bindService(paramContext);
    }
  }

  public static void stopPushService(Context paramContext)
  {
    if (service == null)
    {
      PushService.actionStop(paramContext);
    }
    else
    {
      try
      {
        service.stopPushService();
      }
      catch (RemoteException localRemoteException)
      {
      }
    }
    if (serviceConnection != null)
    {
      paramContext.unbindService(serviceConnection);
      service = null;
      serviceConnection = null;
    }
  }

	public static class mServiceConnection
	  implements ServiceConnection
	{
	  @Override
	  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
	  {
	    PLog.out("onServiceConnected");
	    PushMsgClient.service = IPushMsgService.Stub.asInterface(paramIBinder);
	    Bundle localBundle = new Bundle();
	    localBundle.putParcelable("msgr", new Messenger(PushMsgClient.clientStub));
	    try
	    {
	      PushMsgClient.service.bindClient(localBundle);
	    }
	    catch (RemoteException localRemoteException)
	    {
	    }
	  }

	  @Override
	  public void onServiceDisconnected(ComponentName paramComponentName)
	  {
	    PLog.out("onServiceDisconnected");
	    PushMsgClient.service = null;
	  }
	}
}
