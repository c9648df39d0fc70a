/*
 * Shows PayWebView as a full-screen window added through the activity's WindowManager, loads the
 * start URL, and passes the result on to the caller before removing the window. A non-null
 * mWindowManager marks the window as shown: startPay reuses an open window, and close() clears the
 * field so the next startPay builds a new view.
 */
package com.torsator.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import com.gardenix.utils.Utils;

public class PayWindow {
	private PayWebView		mPayWebView;
	private WindowManager 	mWindowManager;
	OnPayFinishListener		mOnPayFinishListener;
	
	/**
	 * Runs right after the caller has been told the result; a repeated call skips the view
	 * teardown because mWindowManager is already null.
	 */
	final void close() {
		if (mWindowManager != null) {
			mPayWebView.close();
			mWindowManager.removeView(mPayWebView);
			mWindowManager = null;
		}
		mOnPayFinishListener = null;
	}

	/**
	 * 启动支付，显示支付页面
	 * @param context 发起者上下文
	 * @param action_url  启动页面的URL
	 * @param listener	回调事件
	 */
	public void startPay(Activity context, String action_url,OnPayFinishListener listener) {
		mOnPayFinishListener = listener;
		// 初始化
		if (mWindowManager == null) {
			Utils.init(context);
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			LayoutParams lp = new LayoutParams();
			lp.width = LayoutParams.FILL_PARENT;
			lp.height = LayoutParams.FILL_PARENT;
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			mPayWebView = new PayWebView(context);
			mWindowManager.addView(mPayWebView, lp);
		}
		
		mPayWebView.setOnPayListener(new OnPayFinishListener() {
			@Override
			public void onPayFinish(int result, String error_msg,String callback_data) {
				if(mOnPayFinishListener != null){
					mOnPayFinishListener.onPayFinish(result, error_msg, callback_data);
				}
				close();
			}
		});
		
		mPayWebView.loadUrl(action_url);
	}
}
