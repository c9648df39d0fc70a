/*
 * Turns per-file byte progress into one batch percentage. Every callback of a batch writes its own
 * slot in a shared array, each slot ranging from 0 to partRatio, and the listener gets the sum of
 * all slots.
 */
package com.gardenix.aliyun;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class MultiUploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    final AliYun aliYun;
    private final AliYun.OnMultiUploadListener listener;
    private final float[] progressArray;
    private final int index;
    private final float partRatio;

    MultiUploadProgressCallback(AliYun aliYun, AliYun.OnMultiUploadListener listener, float[] progressArray, int index, float partRatio) {
        this.aliYun = aliYun;
        this.listener = listener;
        this.progressArray = progressArray;
        this.index = index;
        this.partRatio = partRatio;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (listener!=null) {
            // With 4 files, partRatio is 25, so 512 of 1024 bytes gives 12.5. If the other three
            // files are done, the sum is 87.5, reported as 87.
            progressArray[index] = currentSize*partRatio/totalSize;
            float progress = 0;
            for (float f:progressArray) {
                progress += f;
            }
            listener.onProgress((int)progress);
        }
    }
}
