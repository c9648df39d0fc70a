/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no public registry
 * serves. Only the members this app calls. The client really uploads: it PUTs the object over
 * HTTP to <bucket>.<endpoint host>/<key>, signed with the STS token the app hands it, and
 * reports progress and completion; the stubs server stores what it receives.
 */
package com.alibaba.sdk.android.oss;

/**
 * OSS answered with an error status.
 */
public class ServiceException extends Exception {
	private final int statusCode;
	private final String errorCode;
	private final String requestId;

	public ServiceException(int statusCode, String message, String errorCode, String requestId) {
		super(message);
		this.statusCode = statusCode;
		this.errorCode = errorCode;
		this.requestId = requestId;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getRequestId() {
		return requestId;
	}
}
