/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no public registry
 * serves. Only the members this app calls. The client really uploads: it PUTs the object over
 * HTTP to <bucket>.<endpoint host>/<key>, signed with the STS token the app hands it, and
 * reports progress and completion; the stubs server stores what it receives.
 */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * A temporary access key pair with its security token.
 */
public class OSSFederationToken {
	private final String tempAk;
	private final String tempSk;
	private final String securityToken;
	private final String expiration;

	public OSSFederationToken(String tempAk, String tempSk, String securityToken, String expiration) {
		this.tempAk = tempAk;
		this.tempSk = tempSk;
		this.securityToken = securityToken;
		this.expiration = expiration;
	}

	public String getTempAK() {
		return tempAk;
	}

	public String getTempSK() {
		return tempSk;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public String getExpiration() {
		return expiration;
	}
}
