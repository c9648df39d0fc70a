/*
 * Holds the settings for one update check. These are the two check URLs chosen by network type,
 * the APK file name and directory passed on to the download service, the notification icon id, and
 * a manual-operation flag. Setters return this for chaining, except setManualOperation, which
 * returns nothing and so must be called on its own.
 */
package com.gardenix.services.appupdate;

import java.io.File;

public class UpdateOptions {
	private String urlWifi;//Wifi时请求的URL
	private String urlNoWifi;//非Wifi时请求的URL
	private String apkName;
	private File apkDir;
	private int iconId;
	private boolean manualOperation;

	public String getUrlWifi() {
		return urlWifi;
	}

	public UpdateOptions setUrlWifi(String urlWifi) {
		this.urlWifi = urlWifi;
		return this;
	}

	public String getUrlNoWifi() {
		return urlNoWifi;
	}

	public UpdateOptions setUrlNoWifi(String urlNoWifi) {
		this.urlNoWifi = urlNoWifi;
		return this;
	}

	public String getApkName() {
		return apkName;
	}

	public UpdateOptions setApkName(String apkName) {
		this.apkName = apkName;
		return this;
	}

	public File getApkDir() {
		return apkDir;
	}

	public UpdateOptions setApkDir(File apkDir) {
		this.apkDir = apkDir;
		return this;
	}

	public int getIconID() {
		return iconId;
	}

	public UpdateOptions setIconID(int iconId) {
		this.iconId = iconId;
		return this;
	}

	public boolean isManualOperation() {
		return manualOperation;
	}

	public void setManualOperation(boolean manualOperation) {
		this.manualOperation = manualOperation;
	}
}
