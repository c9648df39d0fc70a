package com.torsator.sdk;

/**
 * Base64 的编码和解码（支付参数与支付结果的传递）
 * 
 * @Package com.torsator.sdk
 * 
 */
public class Base64 {
	/**
	 * Encodes to one line, without line breaks.
	 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
