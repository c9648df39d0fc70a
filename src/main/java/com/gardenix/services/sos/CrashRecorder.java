package com.gardenix.services.sos;

import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the report of an uncaught exception, then passes the exception on to the handler that
 * was there before.
 */
class CrashRecorder implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler next;
	String appVersion;
	String reportDir;
	Bundle extras;

	CrashRecorder(Thread.UncaughtExceptionHandler next) {
		this.next = next;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			writeReport(thread, ex);
		} catch (Throwable t) {
			// the report must never hide the crash
		}
		if (next != null) {
			next.uncaughtException(thread, ex);
		}
	}

	private void writeReport(Thread thread, Throwable ex) throws Exception {
		if (reportDir == null) {
			return;
		}
		File dir = new File(reportDir);
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		Date now = new Date();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
		pw.println("app_ver=" + appVersion);
		pw.println("os_ver=" + Build.VERSION.RELEASE);
		pw.println("model=" + Build.MODEL);
		pw.println("thread=" + thread.getName());
		if (extras != null) {
			for (String key : extras.keySet()) {
				pw.println(key + "=" + extras.get(key));
			}
		}
		pw.println();
		ex.printStackTrace(pw);
		pw.flush();
		String name = "crash-" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now) + ".txt";
		FileOutputStream fos = new FileOutputStream(new File(dir, name));
		fos.write(sw.toString().getBytes("UTF-8"));
		fos.close();
	}
}
