/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no public registry
 * serves. Only the members this app calls. The client really uploads: it PUTs the object over
 * HTTP to <bucket>.<endpoint host>/<key>, signed with the STS token the app hands it, and
 * reports progress and completion; the stubs server stores what it receives.
 */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
	int connectionTimeout = 15 * 1000;
	int socketTimeout = 15 * 1000;
	int maxConcurrentRequest = 5;

	public void setConnectionTimeout(int ms) {
		connectionTimeout = ms;
	}

	public void setSocketTimeout(int ms) {
		socketTimeout = ms;
	}

	public void setMaxConcurrentRequest(int count) {
		maxConcurrentRequest = count;
	}
}
