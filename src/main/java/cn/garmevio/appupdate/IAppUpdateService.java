package cn.garmevio.appupdate;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAppUpdateService extends IInterface {
    void setAppUpdateClient(Bundle bundle) throws RemoteException;
}
