/*
 * Turns the share parameters that page JavaScript returned as a JSON string into a SharePage.
 * Missing values are filled from the WebView, and the page is then popped up with a refresh and
 * result listener.
 */
package com.gardenix.common.webview;

import android.text.TextUtils;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.common.share.SharePage;

import org.json.JSONObject;

class ShareParamsListener implements JavascriptWebViewBridge.GetJsValueListener {
	final WebViewPage page;

	ShareParamsListener(WebViewPage webViewPage) {
		this.page = webViewPage;
	}

	@Override
	public void onGetJsValue(String resultJson) {
		PLog.out("resultJson == " + resultJson);
		String title = "";
		String content = "";
		String sinaContent = "";
		String url = "";
		String iconUrl = "";
		String qrcodeUrl = "";
		// A parse error stops reading at that point but keeps the values already read. For
		// example, a bad "invite" value leaves the title and url intact. An empty or non-JSON
		// result leaves every field empty.
		try {
			if (!TextUtils.isEmpty(resultJson)) {
				JSONObject jo = new JSONObject(resultJson);
				if (jo.has("title")) {
					title = jo.getString("title");
				}
				if (jo.has("content")) {
					content = jo.getString("content");
				}
				if (jo.has("sina_content")) {
					sinaContent = jo.getString("sina_content");
				}
				jo.has("remark");
				if (jo.has("url")) {
					url = jo.getString("url");
				}
				if (jo.has("img")) {
					iconUrl = jo.getString("img");
				}
				jo.has("user_id");
				if (jo.has("qrcodeurl")) {
					qrcodeUrl = jo.getString("qrcodeurl");
				}
				String invite = null;
				if (jo.has("invite")) {
					invite = jo.getString("invite");
				}
				if (!TextUtils.isEmpty(invite)) {
					JSONObject oinvite = new JSONObject(invite);
					oinvite.has("title");
					oinvite.has("description");
					oinvite.has("value");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty title falls back to the WebView title, or to "" when that is null. An empty url
		// falls back to the current WebView URL.
		if (TextUtils.isEmpty(title)) {
			title = this.page.webView.getTitle();
			if (title == null) {
				title = "";
			}
		}
		if (TextUtils.isEmpty(url)) {
			url = this.page.webView.getUrl();
		}
		String url2 = "";
		// The sixth share parameter prefers qrcodeurl and otherwise uses the page URL.
		if (!TextUtils.isEmpty(qrcodeUrl)) {
			url2 = qrcodeUrl;
		} else {
			url2 = url;
		}
		if (TextUtils.isEmpty(sinaContent)) {
			sinaContent = content + url;
		}
		SharePage sharePage = new SharePage(this.page.getContext());
		sharePage.setShareParams(title, content, sinaContent, iconUrl, url, url2);
		Main.getInstance().popupPage(sharePage);
		sharePage.setOnRefreshListener(new ShareRefreshCallback(this));
	}
}
