/*
 * Uploads local files to Alibaba Cloud OSS using temporary credentials. Each upload first posts to
 * uploadTokenUrl for upload info: endpoint, bucket, object base names, result URLs and a
 * federation token. The token is stored in federationToken, which TokenCredentialProvider hands to
 * the shared OSSClient. uploadFile sends one file and blocks until it is done. asyncUploadFile
 * instead queues a MultiUploadTask on a single-thread executor, which starts one async put per
 * file; the progress and completion callbacks share per-batch arrays. cancelAll stops the queue
 * and cancels the batches still waiting.
 */
package com.gardenix.aliyun;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gardenix.common.serverapi.ServiceUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AliYun {
    /**
     * Set by getInstance(Context). getInstance() returns null until that has run.
     */
    private static AliYun instance = null;
    private static long partSize = 128 * 1024;
    private OSSClient ossClient;
    /**
     * Single-thread pool, so queued batches never overlap. It is created lazily by
     * asyncUploadFile.
     */
    private ExecutorService executor = null;
    private Context context;

    private String uploadTokenUrl = "https://upload.example/mobile_app/user/get_upload_token.php";

    /**
     * Replaced on every upload before the client is used. TokenCredentialProvider reads it when
     * asked, so the client picks up the newest token.
     */
    OSSFederationToken federationToken;

    public AliYun(Context context) {
        this.context = context;
    }

    /**
     * The client is built once, with the first endpoint seen, and later endpoints are ignored. It
     * gets 120 s connection and socket timeouts and a limit of one concurrent request.
     */
    private OSSClient getOssClient(String endpoint) {
        if (ossClient==null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(120 * 1000); // 连接超时
            conf.setSocketTimeout(120 * 1000); // socket超时
            conf.setMaxConcurrentRequest(1); // 最大并发请求数
            ossClient =  new OSSClient(context.getApplicationContext(), endpoint, new TokenCredentialProvider(this), conf);
        }
        return ossClient;
    }

    private UploadInfo getUploadInfo(int num) {
        return requestUploadInfo(num, null);
    }

    /**
     * With a null suffix, JSONObject.put removes the key, so getUploadInfo sends only the count.
     * num is the number of object names and URLs the caller will index into.
     */
    private UploadInfo requestUploadInfo(int num, String suffix) {
        JSONObject params = new JSONObject();
        try {
            params.put("file_base_name_count", num);
            params.put("suffix", suffix);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        UploadInfo uploadInfo = ServiceUtils.getUploadToken(uploadTokenUrl, params);
        return uploadInfo;
    }

    /**
     * Runs on the executor thread. It blocks while fetching upload info, then returns right away
     * with one async task per file, in the same order as filePathList. A null list returns null
     * without calling the listener. Missing upload info reports onAllComplete with no URLs and a
     * false flag.
     */
    OSSAsyncTask[] startMultiUpload(String[] filePathList, OnMultiUploadListener listener) {
        if (filePathList==null)
            return null;
        UploadInfo uploadInfo = getUploadInfo(filePathList.length);
        if (uploadInfo==null || uploadInfo.access==null || uploadInfo.access.file_base_name_url_arr==null
                || uploadInfo.access.endpoint==null) {
            if (listener!=null)
                listener.onAllComplete(filePathList, null, false);
            return null;
        }
        federationToken = new OSSFederationToken(uploadInfo.access.access_key_id,
                uploadInfo.access.access_key_secret, uploadInfo.access.security_token,
                uploadInfo.access.expire_in);

        final OSSClient ossClient = getOssClient(uploadInfo.access.endpoint);
        final OSSAsyncTask[] tasks = new OSSAsyncTask[filePathList.length];

        // A one-element array, so that the callbacks, which can only capture effectively final
        // variables, can share and bump a single counter.
        final int[] completedCount = new int[1];
        final float[] progressArray = new float[filePathList.length];
        // Each file is worth an equal share of 100; with 4 files, partRatio is 25.
        final float partRatio = 100f/filePathList.length;
        final String[] resultUrls = new String[filePathList.length];
        final int totalCount = filePathList.length;
        for (int i=0;i<filePathList.length;i++) {
            final String filePath = filePathList[i];
            final String extension = getFileExtension(filePath);
            // The URL is filled in before upload; a file that fails to upload has it set back to
            // null.
            resultUrls[i] =  uploadInfo.access.file_base_name_url_arr[i]+extension;
            // The object key is the server's base name at index i plus the local extension. Both
            // name arrays must have at least as many entries as filePathList.
            PutObjectRequest put = new PutObjectRequest(uploadInfo.access.bucket_name,
                    uploadInfo.access.file_base_name_arr[i]+extension, filePath);

            // 文件上传进度回调用法
            put.setProgressCallback(new MultiUploadProgressCallback(this, listener, progressArray, i, partRatio));
            // 文件上传结果回调用法
            OSSAsyncTask task = ossClient.asyncPutObject(put,
                new MultiUploadCompletedCallback(this, listener, completedCount, totalCount, filePathList, resultUrls, i));

            // 可以等待任务完成或者中途取消任务
            tasks[i] = task;
        }
        return tasks;
    }

    /**
     * Takes everything from the last dot: "/sdcard/a.jpg" gives ".jpg", a path with no dot gives
     * "", and a null path gives null.
     */
    private String getFileExtension(String filePath) {
        String extension = null;
        if(filePath != null) {
            int dotPosition = filePath.lastIndexOf('.');
            if (-1 != dotPosition) {
                extension = filePath.substring(dotPosition);
            } else {
                extension = "";
            }
        }
        return extension;
    }

    public static AliYun getInstance() {
        return instance;
    }

    public static AliYun getInstance(Context context) {
        if (instance==null)
            instance = new AliYun(context);
        return instance;
    }

    /**
     * Returns at once. Batches queued this way run one at a time, in the order they were
     * submitted.
     */
    public void asyncUploadFile(final String[] filePathList, OnMultiUploadListener listener) {
        if (executor==null)
            executor = Executors.newFixedThreadPool(1);

        // execute keeps the task itself in the queue, so cancelAll can cast it back
        executor.execute(new MultiUploadTask(this, filePathList, listener));
    }

    /**
     * Does nothing if no batch was ever queued, or if called twice, since executor is then null.
     */
    public void cancelAll() {
        if (executor==null)
            return;
        executor.shutdown();
        // shutdownNow returns the batches still waiting in the queue, which will no longer run;
        // each one is also marked cancelled.
        List<Runnable> tasks = executor.shutdownNow();
        if (tasks!=null) {
            for(Runnable task:tasks) {
                ((MultiUploadTask)task).cancel();
            }
        }
        // Cleared so the next asyncUploadFile builds a fresh executor.
        executor = null;
    }

    public String uploadFile(String filePath, OnUploadListener listener) {
        String extension = getFileExtension(filePath);
        return uploadFile(filePath, extension, listener);
    }

    /**
     * Blocks the calling thread through both the token request and the put. A null extension is
     * treated as none. Except when the path is null, the listener hears onComplete once, and the
     * return value is the result URL or null.
     */
    public String uploadFile(String filePath, String extension, OnUploadListener listener) {

        if (filePath==null) {
            return null;
        }
        if (extension==null)
            extension = "";
        UploadInfo uploadInfo = getUploadInfo(1);
        if (uploadInfo==null || uploadInfo.access==null || uploadInfo.access.file_base_name_url_arr==null
                || uploadInfo.access.endpoint==null) {
            if (listener!=null)
                listener.onComplete(filePath, null, false);
            return null;
        }
        federationToken = new OSSFederationToken(uploadInfo.access.access_key_id,
                uploadInfo.access.access_key_secret, uploadInfo.access.security_token,
                uploadInfo.access.expire_in);
        final OSSClient ossClient = getOssClient(uploadInfo.access.endpoint);
        String resultUrl =  uploadInfo.access.file_base_name_url_arr[0]+extension;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(uploadInfo.access.bucket_name,
                uploadInfo.access.file_base_name_arr[0]+extension, filePath);

        // 上传进度回调
        put.setProgressCallback(new UploadProgressCallback(this, listener));
        try {
            PutObjectResult result = ossClient.putObject(put);
            // Only status 200 counts. Any other status, or an exception, falls through to the
            // failure report below.
            if (result!=null && result.getStatusCode()==200) {
                if (listener!=null)
                    listener.onComplete(filePath, resultUrl, true);
                return resultUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener!=null)
            listener.onComplete(filePath, null, false);
        return null;
    }

    /**
     * Part of the server's upload info. file_base_name_arr and file_base_name_url_arr are read at
     * the same index, one entry per file.
     */
    public static class Access {
        public String endpoint;
        public String access_key_id;
        public String access_key_secret;
        public String security_token;
        public String bucket_name;
        public String expire_in;
        public String[] file_base_name_arr;
        public String[] file_base_name_url_arr;
        public String img_endpoint;
    }

    /**
     * onComplete fires per file. onAllComplete fires once, when every file has finished either
     * way. onProgress carries the batch total from 0 to 100.
     */
    public interface OnMultiUploadListener {
        public void onComplete(String filePath, String resultUrl, boolean success);
        public void onAllComplete(String[] filePathList, String[] resultUrlList, boolean success);
        public void onProgress(int progress);
    }

    /**
     * onProgress reports the bytes sent and the total for the one file being uploaded.
     */
    public interface OnUploadListener {
        public void onComplete(String filePath, String resultUrl, boolean success);
        public void onProgress(String filePath, long progress, long total);
    }

    public static class PartUploadInfo {
        public String md5;
        public String uploadId;
        public String url;
        public String fileBaseName;
        public String bucketName;
        public String keyId;
        public String keySecret;
        public String securityToken;
        public String expireIn;
        public String endpoint;
        public String imgEndpoint;
        public boolean uploadFinish;
    }

    public static class UploadInfo {
        public Access access;
    }
}
