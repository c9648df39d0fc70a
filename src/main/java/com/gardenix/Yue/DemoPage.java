package com.gardenix.Yue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.aliyun.AliYun;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.HttpExecutor.HttpProgressListener;
import com.gardenix.utils.Utils;

import java.io.File;

/**
 * Developer page (options menu MENU_DEMO): upload speed tests on chosen photos and a login test
 * web page, with a log of the results.
 */
public class DemoPage extends BasePage {
	private TextView statusView;
	private TextView logView;

	public DemoPage(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xffffffff);
		ScrollView scrollView = new ScrollView(context);
		addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		int padding = Utils.getRealPixel2(20);
		content.setPadding(padding, padding, padding, padding);
		scrollView.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button uploadButton = new Button(context);
		uploadButton.setText("上传测试");
		uploadButton.setOnClickListener(new PhotoPickClickListener(this));
		content.addView(uploadButton);

		Button compareButton = new Button(context);
		compareButton.setText("上传对比测试");
		compareButton.setOnClickListener(new PhotoPickClickListenerAlt(this));
		content.addView(compareButton);

		Button loginButton = new Button(context);
		loginButton.setText("登录测试页面");
		loginButton.setOnClickListener(new LoginTestPageClickListener(this));
		content.addView(loginButton);

		statusView = new TextView(context);
		statusView.setTextColor(Color.RED);
		statusView.setVisibility(View.GONE);
		content.addView(statusView);

		logView = new TextView(context);
		logView.setTextColor(0xff333333);
		content.addView(logView);
	}

	/**
	 * Empties the log before a new test round.
	 */
	final void resetResults() {
		statusView.setVisibility(View.GONE);
		logView.setText("");
	}

	final void showUploadStatus() {
		statusView.setText("正在上传，请稍候...");
		statusView.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds a line to the page's log; may be called from any thread.
	 */
	static void appendLog(final DemoPage page, final String text) {
		page.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				page.logView.append(text + "\n");
			}
		});
	}

	/**
	 * Uploads the files one by one through the app's upload service (AliYun), blocking. connType
	 * names the connection the round is measured on and is only logged. Returns the bytes
	 * uploaded, or 0 when an upload failed.
	 */
	final int uploadPaths(String connType, String[] paths, HttpProgressListener listener) {
		if (paths == null || paths.length == 0) {
			return 0;
		}
		PLog.out("DemoPage", "upload test " + connType + ": " + paths.length + " files");
		AliYun aliYun = AliYun.getInstance(getContext());
		int size = 0;
		for (int i = 0; i < paths.length; i++) {
			String url = aliYun.uploadFile(paths[i], null);
			if (url == null) {
				return 0;
			}
			size += (int) new File(paths[i]).length();
			if (listener != null) {
				listener.onWriteProgress(paths.length, i + 1);
			}
		}
		return size;
	}
}
