/*
 * Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no public registry
 * serves. Only the members this app calls. The client really uploads: it PUTs the object over
 * HTTP to <bucket>.<endpoint host>/<key>, signed with the STS token the app hands it, and
 * reports progress and completion; the stubs server stores what it receives.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads objects to the endpoint given at construction.
 */
public class OSSClient {
	private static final int BLOCK = 8 * 1024;

	private final URI endpoint;
	private final OSSCredentialProvider credentialProvider;
	private final ClientConfiguration conf;
	private final ExecutorService executor;

	public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
		String url = endpoint.trim();
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;
		this.endpoint = URI.create(url);
		this.credentialProvider = credentialProvider;
		this.conf = conf != null ? conf : new ClientConfiguration();
		this.executor = Executors.newFixedThreadPool(Math.max(1, this.conf.maxConcurrentRequest), new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "oss-android-api-thread");
				t.setDaemon(true);
				return t;
			}
		});
	}

	/**
	 * Uploads on the calling thread (not the main thread) and returns OSS's answer.
	 */
	public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
		return upload(request, null);
	}

	/**
	 * Queues the upload; the callback runs on the client's worker thread.
	 */
	public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
			final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
		final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<PutObjectResult>();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					PutObjectResult result = upload(request, task);
					if (callback != null)
						callback.onSuccess(request, result);
				} catch (ClientException e) {
					if (callback != null)
						callback.onFailure(request, e, null);
				} catch (ServiceException e) {
					if (callback != null)
						callback.onFailure(request, null, e);
				}
			}
		});
		return task;
	}

	private PutObjectResult upload(PutObjectRequest request, OSSAsyncTask<?> task) throws ClientException, ServiceException {
		checkCancel(task);
		File file = new File(request.getUploadFilePath() == null ? "" : request.getUploadFilePath());
		if (!file.isFile())
			throw new ClientException("File not found: " + request.getUploadFilePath());
		OSSFederationToken token = credentialProvider instanceof OSSFederationCredentialProvider
				? ((OSSFederationCredentialProvider) credentialProvider).getFederationToken() : null;
		if (token == null || token.getTempAK() == null || token.getTempSK() == null)
			throw new ClientException("No valid credentials");

		String bucket = request.getBucketName();
		String key = request.getObjectKey();
		String contentType = URLConnection.guessContentTypeFromName(key);
		if (contentType == null)
			contentType = "application/octet-stream";
		SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
		String date = rfc822.format(new Date());
		String securityToken = token.getSecurityToken();
		StringBuilder toSign = new StringBuilder("PUT\n\n").append(contentType).append('\n').append(date).append('\n');
		if (securityToken != null)
			toSign.append("x-oss-security-token:").append(securityToken).append('\n');
		toSign.append('/').append(bucket).append('/').append(key);

		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			URL url = new URL(endpoint.getScheme(), bucket + "." + endpoint.getHost(), endpoint.getPort(), "/" + encodeKey(key));
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(conf.connectionTimeout);
			conn.setReadTimeout(conf.socketTimeout);
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			long total = file.length();
			conn.setFixedLengthStreamingMode(total);
			conn.setRequestProperty("Content-Type", contentType);
			conn.setRequestProperty("Date", date);
			if (securityToken != null)
				conn.setRequestProperty("x-oss-security-token", securityToken);
			conn.setRequestProperty("Authorization", "OSS " + token.getTempAK() + ":" + sign(token.getTempSK(), toSign.toString()));

			OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
			in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			byte[] buf = new byte[BLOCK];
			long sent = 0;
			int n;
			while ((n = in.read(buf)) > 0) {
				checkCancel(task);
				out.write(buf, 0, n);
				sent += n;
				if (progress != null)
					progress.onProgress(request, sent, total);
			}
			out.close();

			int status = conn.getResponseCode();
			String requestId = conn.getHeaderField("x-oss-request-id");
			if (status == 200)
				return new PutObjectResult(status, conn.getHeaderField("ETag"), requestId);
			String body = readAll(conn.getErrorStream());
			throw new ServiceException(status, xmlValue(body, "Message"), xmlValue(body, "Code"), requestId);
		} catch (IOException e) {
			throw new ClientException(e.getMessage(), e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void checkCancel(OSSAsyncTask<?> task) throws ClientException {
		if (task != null && task.isCanceled())
			throw new ClientException("Task is cancelled!");
	}

	private static String sign(String secret, String text) throws ClientException {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
			return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new ClientException("Cannot sign the request", e);
		}
	}

	private static String encodeKey(String key) throws IOException {
		return URLEncoder.encode(key, "UTF-8").replace("+", "%20").replace("%2F", "/");
	}

	private static String readAll(InputStream in) throws IOException {
		if (in == null)
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	private static String xmlValue(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : null;
	}
}
