/*
 * Serves locally stored web files in place of network loads and reports which version of the local
 * web package is in use. A single shared instance caches the package version read from
 * cacheConfig.json, first from the app's files folder and then from the assets, until updateCache
 * clears and rereads it. getWebResourceResponse maps a URL's last path segment to a file in the
 * web cache folder and returns its bytes with a MIME type chosen by extension and a charset
 * guessed from the byte order mark.
 */
package com.gardenix.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceResponse;

import com.gardenix.Yue.PLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebResourceCache {
	/**
	 * Created by the first getInstance call and shared by every later caller.
	 */
	private static WebResourceCache instance;
	private WebResourceCache() {
		
	}
	public static WebResourceCache getInstance() {
		if (instance == null) {
			instance = new WebResourceCache();
		}
		return instance;
	}
	/**
	 * Null means not read yet or no version found, so getPackageVersion repeats the lookup on each
	 * call until one is found.
	 */
	private String packageVersion;

	/**
	 * The version ("currentVer" of cacheConfig.json) of the web resource package in use: the
	 * one in the web cache folder, else the one shipped in the assets; null when there is none.
	 */
	public String getPackageVersion(Context context) {
		if (packageVersion == null) {
			// The files-folder config takes precedence; the assets copy is read only when this
			// returns null.
			packageVersion = readPackageVersion(new File(context.getFilesDir().getPath() + "/appdata/webcache/cacheConfig.json"));
			if (packageVersion == null) {
				try {
					InputStream is = context.getAssets().open("webcache/cacheConfig.json");
					byte[] data = readBytes(is);
					is.close();
					packageVersion = parsePackageVersion(data);
				} catch (IOException e) {
				}
			}
		}
		return packageVersion;
	}

	/**
	 * Forgets what was read, after UpdateService installed a new package.
	 */
	public void updateCache(Context context) {
		packageVersion = null;
		getPackageVersion(context);
	}

	private String readPackageVersion(File file) {
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream is = new FileInputStream(file);
			byte[] data = readBytes(is);
			is.close();
			return parsePackageVersion(data);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Returns null for null data, text that is not a JSON object, or a missing "currentVer" key.
	 */
	private String parsePackageVersion(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			org.json.JSONObject jo = new org.json.JSONObject(new String(data, "UTF-8"));
			if (jo.has("currentVer")) {
				return jo.getString("currentVer");
			}
		} catch (Exception e) {
		}
		return null;
	}

	private String detectCharset(String path) throws IOException {
		FileInputStream is = new FileInputStream(path);
		// Only the first two bytes are read; an empty file gives -1 for both, so bom is (-1 << 8)
		// + -1 = -257 and falls to UTF-8.
		int first = is.read(); 
		int second = is.read(); 
		int bom = (first << 8) + (second); 
		is.close();
		switch (bom){
		case (0xfffe): return ("Unicode");//UTF-16LE
		case (0xfeff): return ("UTF-16BE");
		// 0xEF 0xBB is the start of the UTF-8 byte order mark.
		case (0xefbb): return ("UTF-8");
		default : return ("UTF-8");
		}
	}
	@SuppressLint("NewApi")
	public WebResourceResponse getWebResourceResponse(Context context, String url) {
		// Query and fragment are cut off first, so "a/b/app.js?v=2#top" becomes "a/b/app.js" and
		// then maps to webcache/app.js; only the last segment is kept, so same-named files in
		// different folders map to one cache file.
		int sep1 = url.indexOf('?');
		if (sep1 != -1) {
			url = url.substring(0, sep1);
		}
		sep1 = url.indexOf('#');
		if (sep1 != -1) {
			url = url.substring(0, sep1);
		}
		String path = null;
		int sep = url.lastIndexOf('/');
		if (sep != -1) {
			path = url.substring(sep);
			path = context.getFilesDir().getPath() + "/appdata/webcache" + path;
		}
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				PLog.out("hwq", "hit url:" + url);
				try {
					FileInputStream input = new FileInputStream(path);
					byte[] data = readBytes(input);
					input.close();
					String charset = detectCharset(path);
					if (data != null) {
						ByteArrayInputStream stream = new ByteArrayInputStream(data);
						// Only these six extensions produce a response; any other existing file
						// yields null, as does any read failure.
						if (path.endsWith(".css")) {
							return new WebResourceResponse("text/css", charset, stream);
						} else if (path.endsWith(".js")) {
							return new WebResourceResponse("application/x-javascript", charset, stream);
						} else if (path.endsWith(".html")) {
							return new WebResourceResponse("text/html", charset, stream);
						} else if (path.endsWith(".png")) {
							return new WebResourceResponse("image/png", charset, stream);
						} else if (path.endsWith(".gif")) {
							return new WebResourceResponse("image/gif", charset, stream);
						} else if (path.endsWith(".jpg")) {
							return new WebResourceResponse("image/jpeg", charset, stream);
						}
					}
				} catch (Exception e) {
					
				}
			}
			return null;
		}
		return null;
	}
	/**
	 * Copies the whole stream into memory in 10240-byte chunks, stopping when read returns 0 or
	 * -1, and returns null if reading throws; closing the input stream is left to the caller.
	 */
	private byte[] readBytes(InputStream inputStream){
		byte[] buffer = new byte[10240]; 
		int len = 0; 
		ByteArrayOutputStream bos = null; 
		try { 
			bos = new ByteArrayOutputStream(); 
			while ((len = inputStream.read(buffer)) > 0) { 
				bos.write(buffer, 0, len); 
			} 
			return bos.toByteArray();
		} catch (Exception e) { 
		} finally{ 
			try{ 
				if(bos!=null) bos.close(); 
			}catch(Exception e){ 
			} 
		} 
		return null;
	}
}
