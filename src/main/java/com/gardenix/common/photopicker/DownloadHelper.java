package com.gardenix.common.photopicker;

import com.gardenix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads pictures into a cache folder; a picture already there is not fetched again.
 */
public class DownloadHelper {
	private String savePath;

	/**
	 * Told the bytes received so far and the total (-1 when the server gives none).
	 */
	public interface ProgressListener {
		void onProgress(int current, int total);
	}

	public DownloadHelper(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * The cache file the url is kept in.
	 */
	public String getCacheFile(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int q = name.indexOf('?');
		if (q >= 0)
			name = name.substring(0, q);
		return savePath + File.separator + Utils.md5sum(url) + "_" + name;
	}

	/**
	 * Downloads url into the cache folder; returns the local path, or null when it fails.
	 */
	public String downloadImageToCache(String url) {
		return downloadImageToCache(url, null);
	}

	public String downloadImageToCache(String url, ProgressListener listener) {
		if (url == null || url.length() == 0)
			return null;
		String path = getCacheFile(url);
		File file = new File(path);
		if (file.exists() && file.length() > 0)
			return path;
		new File(savePath).mkdirs();
		File tmp = new File(path + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			int current = 0;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				current += n;
				if (listener != null)
					listener.onProgress(current, total);
			}
			out.close();
			in.close();
			return tmp.renameTo(file) ? path : null;
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}
}
