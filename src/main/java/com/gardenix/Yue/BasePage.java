package com.gardenix.Yue;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.Utils;

import java.util.HashMap;

/**
 * Base of the older pages: a RelativeLayout whose IPage callbacks do nothing, so a page overrides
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

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onRestore() {
	}

	@Override
	public boolean onBack() {
		return false;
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
}
