/*
 * Runnable that makes sure a module jar is ready, either by downloading it or, when info.isLoading
 * shows another load under way, by checking that flag every 10 ms, and then posts a
 * ConfirmRequestTask to the main looper to notify the listener.
 */
package com.gardenix.framework.module;

import android.os.Handler;
import android.os.Looper;

class ModuleLoadTask implements Runnable {
	final ModuleLoader loader;
	private final ModuleLoader.OnDownloadListener listener;
	private final ModuleLoader.JarInfo info;

	ModuleLoadTask(ModuleLoader loader, ModuleLoader.JarInfo info, ModuleLoader.OnDownloadListener listener) {
		this.loader = loader;
		this.info = info;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (info.isLoading) {
			// another load is in progress: wait for it for up to one minute
			int time = 0;
			do {
				try {
					if (!info.isLoading) {
						break;
					}
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				time += 10;
			} while (time <= 60 * 1000);
		} else {
			loader.downloadJar(info);
		}
		
		// Posted after either branch, including a wait that ran out.
		new Handler(Looper.getMainLooper()).post(new ConfirmRequestTask(this, listener, info));
	}
	
}
