package cn.garmevio.updateResource;

import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateClient extends IInterface
{
	/**
	 * The Stub sends hasUpdate and success as ints, where anything other than zero counts as true.
	 */
	void onUpdateFinish(boolean hasUpdate, boolean success, String strReturn) throws RemoteException;
	void onConfigUpdate(String filePath, String strFile) throws RemoteException;
	void onUnbindService() throws RemoteException;
	void onLowMemory(int memory) throws RemoteException;
}
