package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect;

/**
 * Shares the text with the downloaded picture to Weibo; the result goes back to the script
 * through ShareSendListener.
 */
class ShareResultRunnable implements Runnable {
	final ShareFileListener owner;
	private final String content;
	private final String filePath;

	ShareResultRunnable(ShareFileListener owner, String content, String filePath) {
		this.owner = owner;
		this.content = content;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		ShareReflect share = ShareReflect.getInstance(owner.owner.page.getContext());
		share.setOnSendListener(new ShareSendListener(this));
		share.shareToSina(content, filePath);
	}
}
