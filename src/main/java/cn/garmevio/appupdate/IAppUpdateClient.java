package cn.garmevio.appupdate;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAppUpdateClient extends IInterface {
    void onDownloadProgress(int progress) throws RemoteException;

    void onError(String msg) throws RemoteException;

    void onUpdateFinish(String apkPath) throws RemoteException;

    void onUnbindService() throws RemoteException;
}
