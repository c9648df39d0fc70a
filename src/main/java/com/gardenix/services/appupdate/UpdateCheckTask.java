package com.gardenix.services.appupdate;

import android.os.Build;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Worker thread of AppUpdateClient.checkUpdate: asks the server for the current version and
 * posts the result to the main thread.
 */
class UpdateCheckTask implements Runnable {
	final AppUpdateClient client;
	private final String url;

	UpdateCheckTask(AppUpdateClient client, String url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public void run() {
		boolean success = false;
		boolean hasUpdate = false;
		String localVersion = Utils.getAppVersionNoSuffix(client.context);
		try {
			String uid = Configure.getLoginUid();
			String params = "?osver=" + URLEncoder.encode(Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE, "UTF-8")
					+ "&appver=" + URLEncoder.encode(localVersion == null ? "" : localVersion, "UTF-8")
					+ "&modelver=1"
					+ "&uid=" + URLEncoder.encode(uid == null ? "" : uid, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(url + params).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				while ((len = is.read(buf)) > 0) {
					bos.write(buf, 0, len);
				}
				is.close();
				JSONObject jo = new JSONObject(new String(bos.toByteArray(), "UTF-8"));
				client.version = jo.optString("version", "");
				client.apkUrl = jo.optString("url", "");
				client.message = jo.optString("message", "");
				client.isForce = "1".equals(jo.optString("force", "0"));
				success = true;
				hasUpdate = client.version.length() > 0 && client.apkUrl.length() > 0
						&& compareVersion(client.version, localVersion) > 0;
			} else {
				PLog.out("AppUpdateClient", "check failed: " + conn.getResponseCode());
			}
			conn.disconnect();
		} catch (Exception e) {
			PLog.out("AppUpdateClient", "check failed: " + e);
		}
		client.handler.post(new CheckResultTask(client, success, hasUpdate));
	}

	/**
	 * Compares dotted versions part by part as numbers, e.g. "4.3.21" > "4.3.20" and
	 * "4.10" > "4.9"; a missing or non-numeric part counts as 0.
	 */
	static int compareVersion(String a, String b) {
		String[] pa = a == null ? new String[0] : a.split("\\.");
		String[] pb = b == null ? new String[0] : b.split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			int va = i < pa.length ? toInt(pa[i]) : 0;
			int vb = i < pb.length ? toInt(pb[i]) : 0;
			if (va != vb) {
				return va < vb ? -1 : 1;
			}
		}
		return 0;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Hands the check result to the client on the main thread.
	 */
	static class CheckResultTask implements Runnable {
		final AppUpdateClient client;
		private final boolean success;
		private final boolean hasUpdate;

		CheckResultTask(AppUpdateClient client, boolean success, boolean hasUpdate) {
			this.client = client;
			this.success = success;
			this.hasUpdate = hasUpdate;
		}

		@Override
		public void run() {
			client.onCheckResult(success, hasUpdate);
		}
	}
}
