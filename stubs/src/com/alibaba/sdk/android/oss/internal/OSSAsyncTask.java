/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no public registry
 * serves. Only the members this app calls. The client really uploads: it PUTs the object over
 * HTTP to <bucket>.<endpoint host>/<key>, signed with the STS token the app hands it, and
 * reports progress and completion; the stubs server stores what it receives.
 */
package com.alibaba.sdk.android.oss.internal;

/**
 * One request running on the client's pool.
 */
public class OSSAsyncTask<T> {
	private volatile boolean canceled;

	/**
	 * Stops the upload before it starts or at its next block; the completed callback then reports a
	 * ClientException.
	 */
	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}
}
