package com.gardenix.services.sos;

import android.content.Context;
import android.os.Bundle;

import com.gardenix.utils.Utils;

/**
 * The app's crash rescue ("SOS"), started by Main at launch: from then on an exception that no
 * code catches is written to a report under YueYue/appdata/sos (app version, device, time,
 * stack trace) before the system's handler ends the app.
 */
public class SOSClient {
	private static CrashRecorder recorder;

	private final Context context;

	public SOSClient(Context context) {
		this.context = context;
	}

	/**
	 * Starts recording crashes in this process, once; later calls only replace the extras.
	 *
	 * @param extras values written into every report, may be null
	 */
	public void startService(Bundle extras) {
		synchronized (SOSClient.class) {
			if (recorder == null) {
				recorder = new CrashRecorder(Thread.getDefaultUncaughtExceptionHandler());
				Thread.setDefaultUncaughtExceptionHandler(recorder);
			}
			recorder.appVersion = Utils.getAppVersion(context);
			recorder.reportDir = Utils.getSdcardPath() + "/YueYue/appdata/sos";
			recorder.extras = extras;
		}
	}
}
