/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no public registry
 * serves. Only the members this app calls. The client really uploads: it PUTs the object over
 * HTTP to <bucket>.<endpoint host>/<key>, signed with the STS token the app hands it, and
 * reports progress and completion; the stubs server stores what it receives.
 */
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
	void onProgress(T request, long currentSize, long totalSize);
}
