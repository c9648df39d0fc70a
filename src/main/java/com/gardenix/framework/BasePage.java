package com.gardenix.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.gardenix.Yue.TongJi;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.Utils;

import java.util.HashMap;

/**
 * Base of the app's pages: a RelativeLayout whose IPage callbacks do nothing, so a page overrides
 * only what it needs. callMethod reaches the page's public methods by name.
 */
public class BasePage extends RelativeLayout implements IPage {
	public BasePage(Context context) {
		super(context);
	}

	public BasePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Invokes this page's public method of that name whose parameters accept the arguments.
	 */
	@Override
	public Object callMethod(String method, Object... params) {
		return Utils.callMethod(this, method, params);
	}

	/**
	 * Page parameters, e.g. from a link's values; pages that take any override this.
	 */
	public void setParams(HashMap<String, Object> params) {
	}

	/**
	 * Reports the page's statistics record.
	 */
	public void setTongJiInfo(TongjiModeInfo info) {
		TongJi.addTongjiMode(info);
	}

	/**
	 * Closes this page where the host shows it as a popup.
	 */
	public void closePage() {
		PluginBase host = PluginBase.getInstance();
		if (host != null) {
			host.closePopupPage(this);
		}
	}

	public void back() {
		closePage();
	}

	public void __Close() {
		closePage();
	}

	/**
	 * Runs r on the main thread: at once when called there, otherwise posted.
	 */
	public void runOnUIThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onRestore() {
	}
}
