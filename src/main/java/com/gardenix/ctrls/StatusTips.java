package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

/**
 * Overlay that a page puts over its content while it loads, when loading failed and when there is
 * nothing to show. Only the failure states enable retry; then a click anywhere on the tips calls
 * the retry listener. Every visibility change is reported to the visible-change listener, so a page
 * can hide its content while the tips show.
 */
public class StatusTips extends LinearLayout {

	public static final int STATUS_NONE = 0;
	public static final int STATUS_LOADING = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_NO_CONTENT = 3;
	public static final int STATUS_WAIT_PROCESS = 4;
	public static final int STATUS_NO_ACCOUNT = 5;

	/** The state last shown, one of the STATUS_ values. */
	public int status = STATUS_NONE;
	/** True only in the failure states; RetryClickListener checks it. */
	boolean retryEnabled = false;
	OnRetryListener retryListener;
	private OnVisibleChangeListener visibleListener;

	private ImageView iconView;
	private TextView mainText;
	private TextView subText;
	private TextView retryButton;
	private LoadingSpinnerView loadingView;
	private TextView loadingText;

	public StatusTips(Context context) {
		super(context);
		initViews(context);
	}

	public StatusTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		iconView = new ImageView(context);
		iconView.setVisibility(GONE);
		addView(iconView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = Utils.getRealPixel2(20);
		mainText = new TextView(context);
		mainText.setTextColor(0xff666666);
		mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mainText.setGravity(Gravity.CENTER);
		mainText.setVisibility(GONE);
		addView(mainText, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = Utils.getRealPixel2(10);
		subText = new TextView(context);
		subText.setTextColor(0xffaaaaaa);
		subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		subText.setGravity(Gravity.CENTER);
		subText.setVisibility(GONE);
		addView(subText, lp);

		// The button is only a label: it takes no clicks itself, so a tap on it reaches this view's
		// own click listener like a tap anywhere else on the tips.
		GradientDrawable buttonBg = new GradientDrawable();
		buttonBg.setColor(0xffffffff);
		buttonBg.setStroke(Utils.getRealPixel2(2), 0xffff6a6e);
		buttonBg.setCornerRadius(Utils.getRealPixel2(8));
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = Utils.getRealPixel2(30);
		retryButton = new TextView(context);
		retryButton.setTextColor(0xffff6a6e);
		retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setPadding(Utils.getRealPixel2(40), Utils.getRealPixel2(12), Utils.getRealPixel2(40), Utils.getRealPixel2(12));
		retryButton.setBackgroundDrawable(buttonBg);
		retryButton.setVisibility(GONE);
		addView(retryButton, lp);

		lp = new LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		loadingView = new LoadingSpinnerView(this, context);
		loadingView.setVisibility(GONE);
		addView(loadingView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = Utils.getRealPixel2(15);
		loadingText = new TextView(context);
		loadingText.setTextColor(0xff999999);
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		loadingText.setVisibility(GONE);
		addView(loadingText, lp);

		setOnClickListener(new RetryClickListener(this));
	}

	public void hide() {
		setVisibility(GONE);
	}

	/**
	 * Every change is reported, also one to the visibility the view already has. Only VISIBLE
	 * counts as visible; INVISIBLE and GONE both report false.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibleListener != null) {
			visibleListener.onVisibleChanged(visibility == VISIBLE);
		}
	}

	public void setOnRetryListener(OnRetryListener listener) {
		retryListener = listener;
	}

	public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
		visibleListener = listener;
	}

	public void showLoading() {
		show(STATUS_LOADING, 0, null, null, null);
		loadingView.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
	}

	/**
	 * Like showLoading, with the message below the spinner.
	 */
	public void showLoading(CharSequence message) {
		showLoading();
		loadingText.setText(message);
		loadingText.setVisibility(VISIBLE);
	}

	/**
	 * The request could not reach the server or got no usable answer.
	 */
	public void showAccessFail() {
		show(STATUS_ERROR, 2130837760, "网络不给力", "请检查网络后点击屏幕重试", null);
	}

	public void showError() {
		show(STATUS_ERROR, 2130837760, "加载失败", "点击屏幕重试", null);
	}

	/**
	 * Shows the message with a button labelled buttonText; a tap retries.
	 */
	public void showError(String message, String buttonText) {
		show(STATUS_ERROR, 2130837760, message, null, buttonText);
	}

	public void showError(int messageId, String buttonText) {
		showError(getResources().getString(messageId), buttonText);
	}

	public void showFailedAndTryAgain(String message) {
		show(STATUS_ERROR, 2130837760, message, null, "重试");
	}

	public void showRetry() {
		show(STATUS_ERROR, 2130837760, "加载失败", null, "重试");
	}

	public void loadError() {
		showAccessFail();
	}

	/**
	 * Loading is over and nothing needs to be shown.
	 */
	public void loadComplete() {
		show(STATUS_NONE, 0, null, null, null);
		hide();
	}

	public void showNoContent(String message) {
		show(STATUS_NO_CONTENT, R.drawable.no_data_label, message, null, null);
	}

	public void showNoResult() {
		show(STATUS_NO_CONTENT, R.drawable.no_data_label, "没有找到相关结果", null, null);
	}

	/**
	 * The content exists but waits for processing (for example a review); the message says why.
	 */
	public void showWaitProcess(String message) {
		show(STATUS_WAIT_PROCESS, 0, message, null, null);
	}

	/**
	 * Only the text, with no icon or button; it is no error state, so a tap does not retry.
	 */
	public void showText(String text) {
		show(STATUS_NONE, 0, text, null, null);
		setVisibility(VISIBLE);
	}

	/**
	 * Puts the tips into one state and makes them visible; an icon id of 0 and null texts leave
	 * those parts hidden. Retry is enabled in the error state only.
	 */
	private void show(int status, int iconId, String message, String subMessage, String buttonText) {
		this.status = status;
		retryEnabled = status == STATUS_ERROR;

		loadingView.setVisibility(GONE);
		loadingText.setVisibility(GONE);
		if (iconId != 0) {
			iconView.setImageResource(iconId);
			iconView.setVisibility(VISIBLE);
		} else {
			iconView.setVisibility(GONE);
		}
		setTextOrHide(mainText, message);
		setTextOrHide(subText, subMessage);
		setTextOrHide(retryButton, buttonText);
		if (status != STATUS_LOADING && status != STATUS_NONE) {
			setVisibility(VISIBLE);
		}
	}

	private void setTextOrHide(TextView view, String text) {
		if (text != null && text.length() > 0) {
			view.setText(text);
			view.setVisibility(VISIBLE);
		} else {
			view.setVisibility(GONE);
		}
	}

	public static interface OnVisibleChangeListener {

		/**
		 * visible tells whether the view has become shown or hidden.
		 */
		void onVisibleChanged(boolean visible);
	}

	public static interface OnRetryListener {
		/**
		 * Callback for retry requests.
		 */
		void onRetry();
	}
}
