package com.gardenix.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download started in the page is handed to the system, which opens the file's URL; if no app
 * can take it the failure is ignored.
 */
class DownloadCallbackImpl implements DownloadListener {
	final WebViewPage page;

	DownloadCallbackImpl(WebViewPage page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			page.getContext().startActivity(intent);
		} catch (Exception e) {
		}
	}
}
