package cn.garmevio.MQTTChat;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IPushMsgService extends IInterface
{
    public abstract void bindClient(Bundle paramBundle)
        throws RemoteException;

    public abstract void notifyConfigChanged()
        throws RemoteException;

    public abstract void stopPushService()
        throws RemoteException;
}
