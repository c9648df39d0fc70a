package cn.garmevio.updateResource;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUpdateService extends IInterface
{
	/**
	 * The Bundle may be null. The Stub decodes null from a leading 0 int.
	 */
	void setDownloadClient(Bundle bundle) throws RemoteException;
}
