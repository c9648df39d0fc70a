package com.gardenix.services.appupdate;

/**
 * Callback Binder handed to the update service; its reports are passed to the manager on the main
 * thread: the progress to the progress dialog, an error to the retry dialog, a finished download to
 * the install dialog.
 */
class UpdateClientStub extends IAppUpdateClient.Stub {
	final UpdateManager manager;

	UpdateClientStub(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDownloadProgress(final int progress) {
		manager.handler.post(new Runnable() {
			@Override
			public void run() {
				if (manager.progressDialog != null) {
					manager.progressDialog.setProgress(progress);
				}
			}
		});
	}

	@Override
	public void onError(final String msg) {
		manager.handler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				manager.showRetryDialog(msg);
			}
		});
	}

	@Override
	public void onUpdateFinish(final String apkPath) {
		manager.handler.post(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				SharedPreferencesUtils.setPrefString(manager.context, "downloadVersion", manager.downloadVersion);
				manager.showInstallDialog(apkPath);
			}
		});
	}

	@Override
	public void onUnbindService() {
		manager.serviceBound = false;
	}

	final void dismissProgress() {
		if (manager.progressDialog != null) {
			manager.progressDialog.dismiss();
			manager.progressDialog = null;
		}
	}
}
