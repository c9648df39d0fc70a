/*
 * Completion callback for one file of a multi-upload batch. All callbacks of a batch share the
 * completedCount counter and the resultUrls array built in AliYun.startMultiUpload. Each one
 * reports its own file and records a failure by clearing its URL slot. The callback that brings
 * the count to totalCount also reports the whole batch.
 */
package com.gardenix.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

class MultiUploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final AliYun aliYun;
    private final AliYun.OnMultiUploadListener listener;
    /**
     * Single-element array shared across the batch. Both success and failure add one, so the last
     * file to finish, whichever way it ends, triggers onAllComplete.
     */
    private final int[] completedCount;
    private final int totalCount;
    private final String[] sourcePaths;
    private final String[] resultUrls;
    private final int index;

    MultiUploadCompletedCallback(AliYun aliYun, AliYun.OnMultiUploadListener listener, int[] completedCount,
                                 int totalCount, String[] sourcePaths, String[] resultUrls, int index) {
        this.aliYun = aliYun;
        this.listener = listener;
        this.completedCount = completedCount;
        this.totalCount = totalCount;
        this.sourcePaths = sourcePaths;
        this.resultUrls = resultUrls;
        this.index = index;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        if (listener!=null) {
            // resultUrls[index] was set before the upload began, so the success path needs no
            // write.
            listener.onComplete(request.getUploadFilePath(), resultUrls[index], true);
        }
        completedCount[0]++;
        if (completedCount[0]>=totalCount && listener!=null)
            listener.onAllComplete(sourcePaths, resultUrls, allSucceeded());
    }

    /**
     * With three files where the second fails, resultUrls is [u0, null, u2], so this returns
     * false.
     */
    private boolean allSucceeded() {
        for (String url : resultUrls) {
            if (url == null) return false;
        }
        return true;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (listener!=null) {
            listener.onComplete(request.getUploadFilePath(), null, false);
        }

        // Must happen before the count check so that the final onAllComplete, possibly made by
        // this very call, sees the failure.
        resultUrls[index] = null;
        completedCount[0]++;
        // The overall flag is true only when no file in the batch failed.
        if (completedCount[0]>=totalCount && listener!=null)
            listener.onAllComplete(sourcePaths, resultUrls, allSucceeded());
    }
}
