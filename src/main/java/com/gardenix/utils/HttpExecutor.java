package com.gardenix.utils;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request with form parameters and optional file uploads; the answer comes back as text.
 * GET puts the parameters in the query string; POST sends them url-encoded, or as multipart form
 * data when there are files.
 */
public class HttpExecutor {
	private static final String BOUNDARY = "----HttpExecutorFormBoundary7MA4YWxkTrZu0gW";
	private static final String CRLF = "\r\n";

	private HttpURLConnection con = null;

	/**
	 * Told how many bytes of the request were sent and of the answer were read.
	 */
	public static interface HttpProgressListener {
		void onWriteProgress(int totalSize, int writeSize);
		void onReadProgress(int totalSize, int readSize);
	}

	/**
	 * A file sent as the form field name, under fileName.
	 */
	public static class PostFile {
		public String name;
		public String filePath;
		public String fileName;

		public PostFile(String name, String filePath, String fileName) {
			this.name = name;
			this.filePath = filePath;
			this.fileName = fileName;
		}
	}

	public String openUrl(String url, String method, ArrayList<Pair<String, String>> params,
			ArrayList<PostFile> files, HashMap<String, String> headers) {
		return openUrl2(url, method, params, files, headers, null);
	}

	/**
	 * Returns the answer's text, or null when the server did not answer 200 or the request failed.
	 */
	public String openUrl2(String url, String method, ArrayList<Pair<String, String>> params,
			ArrayList<PostFile> files, HashMap<String, String> headers, HttpProgressListener listener) {
		String result = null;
		boolean post = "POST".equalsIgnoreCase(method);
		NetworkIdleStatusManager.incNetworkUsingCount();
		try {
			String query = buildQuery(params);
			if (!post && query.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(20000);
			con.setReadTimeout(30000);
			con.setInstanceFollowRedirects(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestMethod(post ? "POST" : "GET");
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					con.setRequestProperty(header.getKey(), header.getValue());
				}
			}

			if (post) {
				con.setDoOutput(true);
				if (files != null && files.size() > 0) {
					writeMultipart(params, files, listener);
				} else {
					byte[] body = query.getBytes("UTF-8");
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					con.setFixedLengthStreamingMode(body.length);
					OutputStream out = con.getOutputStream();
					out.write(body);
					out.flush();
					out.close();
					if (listener != null) {
						listener.onWriteProgress(body.length, body.length);
					}
				}
			}

			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				int total = con.getContentLength();
				InputStream in = con.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				int read = 0;
				while ((len = in.read(buf)) != -1) {
					buffer.write(buf, 0, len);
					read += len;
					if (listener != null) {
						listener.onReadProgress(total, read);
					}
				}
				in.close();
				result = buffer.toString("UTF-8");
			} else {
				System.out.println("" + con.getResponseMessage());
			}
		} catch (Exception e) {
			System.out.println("" + e.getMessage());
		}
		NetworkIdleStatusManager.decNetworkUsingCount();
		cancel();
		return result;
	}

	/**
	 * Breaks off a running request from another thread.
	 */
	public void cancel() {
		if (con != null) {
			con.disconnect();
			con = null;
		}
	}

	private static String buildQuery(ArrayList<Pair<String, String>> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Pair<String, String> pair : params) {
				if (pair == null || pair.first == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(pair.first, "UTF-8"));
				sb.append('=');
				sb.append(URLEncoder.encode(pair.second != null ? pair.second : "", "UTF-8"));
			}
		}
		return sb.toString();
	}

	/**
	 * Sends the fields, then each file, with a known length so progress can be told.
	 */
	private void writeMultipart(ArrayList<Pair<String, String>> params, ArrayList<PostFile> files,
			HttpProgressListener listener) throws Exception {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		if (params != null) {
			for (Pair<String, String> pair : params) {
				if (pair == null || pair.first == null) {
					continue;
				}
				head.write(("--" + BOUNDARY + CRLF).getBytes("UTF-8"));
				head.write(("Content-Disposition: form-data; name=\"" + pair.first + "\"" + CRLF + CRLF).getBytes("UTF-8"));
				head.write((pair.second != null ? pair.second : "").getBytes("UTF-8"));
				head.write(CRLF.getBytes("UTF-8"));
			}
		}
		byte[][] fileHeads = new byte[files.size()][];
		long total = head.size();
		for (int i = 0; i < files.size(); i++) {
			PostFile file = files.get(i);
			String fileName = file.fileName != null ? file.fileName : new File(file.filePath).getName();
			String type = URLConnection.guessContentTypeFromName(fileName);
			if (type == null) {
				type = "application/octet-stream";
			}
			fileHeads[i] = ("--" + BOUNDARY + CRLF
					+ "Content-Disposition: form-data; name=\"" + file.name + "\"; filename=\"" + fileName + "\"" + CRLF
					+ "Content-Type: " + type + CRLF + CRLF).getBytes("UTF-8");
			total += fileHeads[i].length + new File(file.filePath).length() + CRLF.length();
		}
		byte[] tail = ("--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8");
		total += tail.length;

		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		con.setFixedLengthStreamingMode(total);
		OutputStream out = con.getOutputStream();
		int written = 0;
		out.write(head.toByteArray());
		written += head.size();
		byte[] buf = new byte[4096];
		for (int i = 0; i < files.size(); i++) {
			out.write(fileHeads[i]);
			written += fileHeads[i].length;
			InputStream in = new FileInputStream(files.get(i).filePath);
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				written += len;
				if (listener != null) {
					listener.onWriteProgress((int) total, written);
				}
			}
			in.close();
			out.write(CRLF.getBytes("UTF-8"));
			written += CRLF.length();
		}
		out.write(tail);
		written += tail.length;
		out.flush();
		out.close();
		if (listener != null) {
			listener.onWriteProgress((int) total, written);
		}
	}
}
