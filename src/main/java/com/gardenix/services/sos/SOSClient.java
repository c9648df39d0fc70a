package com.gardenix.services.sos;

import android.content.Context;
import android.os.Bundle;

import com.gardenix.Yue.PLog;

/**
 * The SOS client that Main starts at launch ("启动SOS"). Nothing in the code tells what the SOS
 * service did: it has no service class, no manifest entry and no other caller, so this keeps the
 * call and only logs it.
 */
public class SOSClient {
	private static final String TAG = "SOSClient";

	private final Context context;

	public SOSClient(Context context) {
		this.context = context;
	}

	/**
	 * @param extras values for the service, may be null
	 */
	public void startService(Bundle extras) {
		PLog.out(TAG, "start " + context.getPackageName() + (extras != null ? " " + extras : ""));
	}
}
