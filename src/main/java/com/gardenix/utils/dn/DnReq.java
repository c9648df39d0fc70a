/*
 * Downloads one URL into one file with a blocking HTTP GET. dnFile skips the body when the
 * existing file already has the reported length. Otherwise it writes to a sibling .tmp file and
 * renames it over the target only when the transfer completed. It reports through OnDnListener and
 * leaves the result in the ok flag that other requests read.
 */
package com.gardenix.utils.dn;

import com.gardenix.utils.NetworkIdleStatusManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DnReq{
	private String url;
	private String file;
	private HttpURLConnection con = null;
	private boolean ok = false;
	private OnDnListener dnListener;
	
	public static interface OnDnListener{
		void onFinish(String url, String file);
		void onProgress(String url, int cur, int all);
	}
	
	public DnReq(String url, String file) {
		this.url = url;
		this.file = file;
	}
	public void cancelReq() {
		if(con != null) {
			con.disconnect();
			con = null;
		}
	}
	public boolean dnFile() {
		// Missing input is reported to the listener and no connection is made.
		if(url == null || file == null) {
			if(dnListener != null)
				dnListener.onFinish(url, file);
			return false;
		}
		// Reset so that a reused request reflects only this attempt.
		ok = false;
		long size = 0;
		boolean exists = false;
		File of = new File(file);
		if(of.exists()) {
			size = of.length();
			exists = true;
		}
		try {
			cancelReq();
			URL u = new URL(url);
			NetworkIdleStatusManager.incNetworkUsingCount();
			con = (HttpURLConnection)u.openConnection();
			con.setInstanceFollowRedirects(true);
			con.setRequestMethod("GET");
			con.setConnectTimeout(20000);
			con.setReadTimeout(30000);
			con.setDoInput(true);
			// Asks for an unencoded body so that Content-Length matches the bytes written.
			con.setRequestProperty("Accept-Encoding", "identity");
			if(con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				int total = con.getContentLength();
				// Only the length is compared: a 5120-byte file with a Content-Length of 5120 is
				// kept without reading the body.
				if(exists && size == total) {
					ok = true;
				} else {
					InputStream is = con.getInputStream();
					int index;
					byte[] buf = new byte[2048];
					String tmpFile;
					int cur = 0;
					boolean stopped = false;

					if(total == 0)
						total = -1;
					// the temporary file replaces the ".img" extension of the target
					tmpFile = file.substring(0, file.lastIndexOf('.')) + ".tmp";
					FileOutputStream fo = new FileOutputStream(tmpFile);
					while((index = is.read(buf, 0, buf.length)) != -1) {
						cur += index;
						fo.write(buf, 0, index);
						if(dnListener != null) 
							dnListener.onProgress(null, cur, total);
						//检测interrupted
						if(Thread.interrupted()) {
							System.out.println("interrupted");
							stopped = true;
							break;
						}
					}
					fo.close();
					// Complete means every announced byte arrived, or, with no known length, at
					// least one did; otherwise the .tmp file stays and the target is left
					// untouched.
					if(!stopped && (cur == total || (total <= 0 && cur > 0))) {
						of = new File(tmpFile);
						of.renameTo(new File(file));
						ok = true;
					}
					is.close();
				}
			} else {
				System.out.println("" + con.getResponseMessage());
			}
		} catch (Exception e) {
			System.out.println("" + e.getMessage());
		}
		NetworkIdleStatusManager.decNetworkUsingCount();
		
		of = new File(file);
		if(ok == false) {
			// A file that existed before the call is kept when the download fails.
			if(of.exists() && !exists)
				of.delete();
		}
		cancelReq();
		if(ok) {
			if(dnListener != null)
				dnListener.onFinish(url, file);
		} else {
			if(dnListener != null)
				dnListener.onFinish(url, null);
		}
		return ok;
	}
	public String getFile() {
		return file;
	}
	public String getUrl() {
		return url;
	}
	public boolean isIng() {
		return con != null;
	}
	public boolean isOk() {
		return ok;
	}
	public void setDnListener(OnDnListener listener) {
		this.dnListener = listener;
	}
	public void setOk(boolean ok) {
		this.ok = ok;
	}
}
