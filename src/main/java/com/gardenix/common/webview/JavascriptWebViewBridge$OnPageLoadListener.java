package com.gardenix.common.webview;

public interface JavascriptWebViewBridge$OnPageLoadListener {
	public abstract void onPageFinish(String url);
	public abstract void onPageStarted(String url);
}
