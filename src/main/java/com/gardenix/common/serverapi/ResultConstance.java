package com.gardenix.common.serverapi;

/**
 * Result codes that ApiManager returns besides 0 (success).
 */
public class ResultConstance {
	/** No answer from the server. */
	public static final int ERR_CODE_NETWORK = -1;
	/** The server refused the request for another reason. */
	public static final int ERR_CODE_FAILED = -2;
	/** The phone number already belongs to an account (server answer code 2). */
	public static final int ERR_CODE_REGISTERED = 2;
}
