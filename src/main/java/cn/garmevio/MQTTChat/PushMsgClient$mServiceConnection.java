package cn.garmevio.MQTTChat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.gardenix.Yue.PLog;

public class PushMsgClient$mServiceConnection
  implements ServiceConnection
{
  @Override
  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    PLog.out("onServiceConnected");
    PushMsgClient.service = IPushMsgService$Stub.asInterface(paramIBinder);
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
