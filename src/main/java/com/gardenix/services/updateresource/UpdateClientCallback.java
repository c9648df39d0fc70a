package com.gardenix.services.updateresource;

import android.os.Handler;
import android.os.Looper;

/**
 * Callback Binder handed to the update service. Passes the service's reports on to the
 * resource update listener and shows the low storage dialog on the main thread.
 */
class UpdateClientCallback extends IUpdateClient.Stub {
	final CheckUpdate checkUpdate;

	UpdateClientCallback(CheckUpdate checkUpdate) {
		this.checkUpdate = checkUpdate;
	}

	@Override
	public void onUpdateFinish(boolean hasUpdate, boolean success, String strReturn) {
		if (checkUpdate.resourceUpdateListener != null) {
			checkUpdate.resourceUpdateListener.onUpdateFinish(strReturn);
		}
	}

	@Override
	public void onConfigUpdate(String filePath, String strFile) {
		if (checkUpdate.resourceUpdateListener != null) {
			checkUpdate.resourceUpdateListener.onConfigUpdate(filePath, strFile);
		}
	}

	@Override
	public void onUnbindService() {
		if (checkUpdate.context != null) {
			try {
				checkUpdate.context.unbindService(checkUpdate.connection);
			} catch (IllegalArgumentException e) {
				// not bound any more
			}
		}
		checkUpdate.updateService = null;
	}

	@Override
	public void onLowMemory(int memory) {
		new Handler(Looper.getMainLooper()).post(new LowStorageNotifier(checkUpdate, memory));
	}
}
