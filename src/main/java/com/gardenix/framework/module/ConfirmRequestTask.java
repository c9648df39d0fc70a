package com.gardenix.framework.module;

/**
 * Posted to the main thread once a module download (or the wait for one) is over: tells the
 * listener whether the jar is now in use.
 */
class ConfirmRequestTask implements Runnable {
	private final ModuleLoadTask task;
	private final ModuleLoader.OnDownloadListener listener;
	private final ModuleLoader.JarInfo info;

	ConfirmRequestTask(ModuleLoadTask task, ModuleLoader.OnDownloadListener listener, ModuleLoader.JarInfo info) {
		this.task = task;
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onFinish(task.loader.isInstalled(info));
		}
	}
}
