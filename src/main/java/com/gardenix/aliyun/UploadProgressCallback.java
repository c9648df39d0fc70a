/*
 * Forwards byte progress of a single-file upload to the caller's OnUploadListener, passing the
 * local file path with the bytes sent and the total; without a listener, the updates are dropped.
 */
package com.gardenix.aliyun;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    final AliYun aliYun;
    private final AliYun.OnUploadListener listener;

    UploadProgressCallback(AliYun aliYun, AliYun.OnUploadListener listener) {
        this.aliYun = aliYun;
        this.listener = listener;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (listener!=null)
            listener.onProgress(request.getUploadFilePath(), currentSize, totalSize);
    }
}
