/*
 * One queued batch for AliYun's executor: run starts the uploads and keeps the returned tasks, and
 * cancel stops them. The cancelled flag covers a cancel that arrives before run has the tasks, so
 * run cancels them as soon as they exist.
 */
package com.gardenix.aliyun;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

class MultiUploadTask implements Runnable {
    private OSSAsyncTask[] tasks;
    final AliYun aliYun;
    private boolean cancelled;
    private String[] sourcePaths;
    private AliYun.OnMultiUploadListener listener;

    public MultiUploadTask(AliYun aliYun, String[] sourcePaths, AliYun.OnMultiUploadListener listener) {
        this.aliYun = aliYun;
        cancelled = false;
        this.sourcePaths = sourcePaths;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
        // tasks is null until run returns from startMultiUpload, and it stays null if that call
        // returned null.
        if (tasks != null) {
            for (OSSAsyncTask task : tasks) {
                task.cancel();
            }
        }
    }

    @Override
    public void run() {
        tasks = aliYun.startMultiUpload(sourcePaths, listener);
        if (tasks != null && cancelled) {
            for (OSSAsyncTask task : tasks) {
                task.cancel();
            }
        }
    }
}
