package com.gardenix.services.appupdate;

import android.os.AsyncTask;

import com.gardenix.Yue.AppInfo;
import com.gardenix.utils.HttpExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the current version, answered with {"version","url","force","message"}. A
 * version other than the app's own is new: the listener hears it, and the update is offered unless
 * the user skipped that version (a forced update or a manual check offers it anyway).
 */
class CheckUpdateTask extends AsyncTask<String, Void, JSONObject> {
	final UpdateManager manager;
	UpdateManager.OnCheckUpdateListener listener;

	CheckUpdateTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		String result = new HttpExecutor().openUrl(params[0], "GET", null, null, null);
		try {
			return result == null ? null : new JSONObject(result);
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject info) {
		boolean hasNewVersion = false;
		boolean isForce = false;
		if (info != null) {
			manager.versionInfo = info;
			manager.downloadVersion = info.optString("version");
			manager.url = info.optString("url");
			manager.updateMessage = info.optString("message");
			isForce = "1".equals(info.optString("force"));
			hasNewVersion = manager.url.length() > 0 && !manager.downloadVersion.equals(manager.getVersionName(manager.context));
			AppInfo.hasAppUpdate = hasNewVersion;
		}
		if (listener != null) {
			listener.onCheckFinish(info != null, hasNewVersion);
		}
		String skipVersion = SharedPreferencesUtils.getPrefString(manager.context, "skipVersion", "");
		if (hasNewVersion && (isForce || manager.options.isManualOperation() || !skipVersion.equals(manager.downloadVersion))) {
			manager.showUpdateDialog(isForce);
		}
	}
}
