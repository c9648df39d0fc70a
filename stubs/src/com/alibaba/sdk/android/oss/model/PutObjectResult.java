/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no public registry
 * serves. Only the members this app calls. The client really uploads: it PUTs the object over
 * HTTP to <bucket>.<endpoint host>/<key>, signed with the STS token the app hands it, and
 * reports progress and completion; the stubs server stores what it receives.
 */
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
	private final int statusCode;
	private final String eTag;
	private final String requestId;

	public PutObjectResult(int statusCode, String eTag, String requestId) {
		this.statusCode = statusCode;
		this.eTag = eTag;
		this.requestId = requestId;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getETag() {
		return eTag;
	}

	public String getRequestId() {
		return requestId;
	}
}
