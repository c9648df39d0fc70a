/*
 * Handles browser-side events for WebViewPage: file chooser requests, JavaScript alert and confirm
 * dialogs, and page titles. File chooser calls store the WebView's ValueCallback in
 * page.mUploadMessage and start a system chooser with result code FILECHOOSER_RESULTCODE. Alerts
 * and confirms appear as native dialogs whose listeners settle the JsResult. Prompts,
 * before-unload checks and timeouts are logged and left to the default WebChromeClient behavior.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gardenix.Yue.PLog;

class WebViewChromeClient extends WebChromeClient {

	final WebViewPage page;

	WebViewChromeClient(WebViewPage webViewPage) {
		super();
		this.page = webViewPage;
	}

	/**
	 * Keeps uploadMsg in the page so the chosen content can be returned when the activity result
	 * arrives. This form limits the chooser to images. The page context must be an Activity,
	 * because the cast is unchecked.
	 */
	public void chooseFile(ValueCallback uploadMsg) {
		PLog.out("openFileChooser");
		page.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		((Activity) page.getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), WebViewPage.FILECHOOSER_RESULTCODE);
		
	}

	/**
	 * Same as the one-argument form, except that the MIME filter comes from acceptType.
	 */
	public void chooseFile(ValueCallback uploadMsg, String acceptType) {
		PLog.out("openFileChooser:"+acceptType);
		page.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(acceptType);
		((Activity) page.getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), WebViewPage.FILECHOOSER_RESULTCODE);
	}
	
	/**
	 * capture is accepted to match the callback signature, but it does not change the intent.
	 */
	public void chooseFile(ValueCallback uploadMsg, String acceptType, String capture) {
		PLog.out("openFileChooser:"+acceptType);
		page.mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType(acceptType);
		((Activity) page.getContext()).startActivityForResult(Intent.createChooser(i, "File Chooser"), WebViewPage.FILECHOOSER_RESULTCODE);
	}

	public void openFileChooser(ValueCallback uploadMsg) {
		chooseFile(uploadMsg);
	}

	public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
		chooseFile(uploadMsg, acceptType);
	}

	public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
		chooseFile(uploadMsg, acceptType, capture);
	}
	/**
	 * Returning true takes over the dialog, so the JsResult must always be settled. OK confirms
	 * it, and cancelling the dialog cancels it. Until then the page's alert() call does not
	 * return.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
		AlertDialog dialog = builder.create();
		dialog.setTitle("提示");
		dialog.setMessage(message);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",  new JsAlertOkListener(this, result));
		dialog.setOnCancelListener(new JsAlertCancelListener(this, result));
		dialog.show();
		return true;
	}
	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		PLog.out("onJsBeforeUnload:" + message);
		return super.onJsBeforeUnload(view, url, message, result);
	}
	/**
	 * OK confirms and the negative button cancels, so confirm() returns true or false. Cancelling
	 * the dialog itself goes to JsCancelListener.
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		PLog.out("onJsConfirm:" + message);
		AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
		AlertDialog dialog = builder.create();
		dialog.setTitle("提示");
		dialog.setMessage(message);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new JsConfirmOkListener(this, result));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new JsConfirmCancelListener(this, result));
		dialog.setOnCancelListener(new JsCancelListener(this, result));
		dialog.show();
		return true;
	}
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		PLog.out("onJsPrompt:" + message);
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
	@Override
	public boolean onJsTimeout() {
		PLog.out("onJsTimeout");
		return super.onJsTimeout();
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
	/**
	 * Keeps the title view in step with titles reported while the page loads, in addition to the
	 * update in PageLoadListener.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (page.titleView != null) {
			page.titleView.setText(title);
		}
		super.onReceivedTitle(view, title);
	}
}
