/*
 * Ties a DownloadThread to a fixed temporary file in the given directory and to a byte count kept
 * in shared preferences, so a download can resume where the last one stopped. download() starts a
 * thread at the stored offset. The thread calls back saveProgress, updateProgressInNotification
 * and exit, and these reach the DownloadListener, with progress posted through a main-thread
 * Handler.
 */
package com.gardenix.services.appupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URL;

public class FileDownloader {
    private URL url;
    File tempFile;
    private Context context;
    FileDownloader.DownloadListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**文件下载进度key*/
    public static final String PROGRESS_KEY = "download_progress";
    private DownloadThread downloadThread;

    public FileDownloader(Context context, URL url, File apkDownloaderDir) {
        this.context = context;
        this.url = url;
        try {
            if (!apkDownloaderDir.exists()) {
                apkDownloaderDir.mkdir();
            }
            // Same name on every run, so a later run finds the partial file that the saved offset
            // refers to.
            tempFile = new File(apkDownloaderDir, "downloadFile.tmp");//下载临时文件
        } catch (Exception e) {
            if (e.getMessage().equals("No space left on device")) {
                Intent intent = new Intent();
                intent.putExtra("error", "储存卡空间不足");
                context.sendBroadcast(intent);
            }
        }
    }

    public void download() {
        // The offset is read from preferences at start; call cleanProgress first to begin again
        // from byte 0.
        downloadThread = new DownloadThread(this, context, tempFile, url, getProgress());
        downloadThread.start();
    }

    public void exit() {
        // Called directly on the download thread, not posted, and needs a listener set beforehand.
        listener.exit();
    }

    public void cleanProgress() {
        saveProgress(0);
    }

    public int getProgress() {
        return SharedPreferencesUtils.getPrefInt(context, PROGRESS_KEY, 0);
    }

    public void saveProgress(int progress) {
        SharedPreferencesUtils.setPrefInt(context, PROGRESS_KEY, progress);
    }

    public void setDownloadListener(FileDownloader.DownloadListener listener) {
        this.listener = listener;
    }

    public void updateProgressInNotification(final int progress) {
        // Posted to the main looper so that the listener runs on the main thread rather than on
        // the download thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloading(progress);
                }
            }
        });
    }

	public static interface DownloadListener {
	    void onDownloading(int progress);
	    void exit();
	}
}
