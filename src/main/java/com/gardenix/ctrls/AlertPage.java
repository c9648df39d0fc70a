package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

/**
 * Popup page with a title, a message and up to two buttons, centred on a dimmed background. The
 * button listeners get this page as their view and close it themselves, through
 * Main.closePopupPage.
 */
public class AlertPage extends BasePage {

	private TextView titleView;
	private TextView messageView;
	private RelativeLayout buttonBar;
	TextView negativeButton;
	TextView positiveButton;
	private View buttonDivider;
	OnClickListener negativeListener;
	OnClickListener positiveListener;
	private OnCloseListener closeListener;

	/**
	 * Passes a button click on with this page as the clicked view.
	 */
	private OnClickListener buttonClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == negativeButton) {
				if (negativeListener != null) {
					negativeListener.onClick(AlertPage.this);
				}
			} else if (v == positiveButton) {
				if (positiveListener != null) {
					positiveListener.onClick(AlertPage.this);
				}
			}
		}
	};

	public AlertPage(Context context) {
		super(context);
		initViews(context);
	}

	public AlertPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AlertPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		final int dialogw = Utils.getScreenW() - Utils.getRealPixel2(120);

		setBackgroundColor(0x60000000);
		// Touches on the dimmed area stop here and do not reach the page below.
		setClickable(true);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dialogw, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout dialogContent = new LinearLayout(context);
		dialogContent.setOrientation(LinearLayout.VERTICAL);
		dialogContent.setClickable(true);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius(Utils.getRealPixel2(12));
		dialogContent.setBackgroundDrawable(drawable);
		addView(dialogContent, rlp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(50);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(Color.BLACK);
		titleView.setVisibility(View.GONE);
		dialogContent.addView(titleView, llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		messageView.setTextColor(0xff666666);
		messageView.setLineSpacing(Utils.getRealPixel2(8), 1.0f);
		messageView.setVisibility(View.GONE);
		dialogContent.addView(messageView, llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(50);
		buttonBar = new RelativeLayout(context);
		buttonBar.setVisibility(View.GONE);
		dialogContent.addView(buttonBar, llp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout buttonContainer = new LinearLayout(context);
		buttonBar.addView(buttonContainer, rlp);

		negativeButton = newButton(context);
		buttonContainer.addView(negativeButton, newButtonParams());
		positiveButton = newButton(context);
		positiveButton.setTextColor(0xffff6a6e);
		buttonContainer.addView(positiveButton, newButtonParams());

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		buttonBar.addView(line, rlp);

		rlp = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonDivider = new View(context);
		buttonDivider.setBackgroundColor(0xffe6e6e6);
		buttonDivider.setVisibility(View.GONE);
		buttonBar.addView(buttonDivider, rlp);
	}

	private TextView newButton(Context context) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xfff5f5f5));
		selector.addState(new int[]{}, new ColorDrawable(0x00000000));
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		button.setTextColor(Color.BLACK);
		button.setBackgroundDrawable(selector);
		button.setOnClickListener(buttonClickListener);
		button.setVisibility(View.GONE);
		return button;
	}

	private LinearLayout.LayoutParams newButtonParams() {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		return llp;
	}

	/**
	 * An empty title or message is not shown, so setText("", message) gives a message-only alert.
	 */
	public void setText(String title, String message) {
		setTextOrHide(titleView, title);
		setTextOrHide(messageView, message);
	}

	/**
	 * Sizes are in dip.
	 */
	public void setText(String title, int titleSize, String message, int messageSize) {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);
		setText(title, message);
	}

	private void setTextOrHide(TextView view, String text) {
		if (text != null && text.length() > 0) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		negativeListener = listener;
		setButton(negativeButton, text);
	}

	public void setPositiveButton(String text, OnClickListener listener) {
		positiveListener = listener;
		setButton(positiveButton, text);
	}

	/**
	 * A button with empty text stays hidden; the bar shows while either button does, and the
	 * divider only when both do.
	 */
	private void setButton(TextView button, String text) {
		if (text != null && text.length() > 0) {
			button.setText(text);
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
		boolean negativeShown = negativeButton.getVisibility() == View.VISIBLE;
		boolean positiveShown = positiveButton.getVisibility() == View.VISIBLE;
		buttonBar.setVisibility(negativeShown || positiveShown ? View.VISIBLE : View.GONE);
		buttonDivider.setVisibility(negativeShown && positiveShown ? View.VISIBLE : View.GONE);
	}

	/**
	 * The listener hears when this page is closed, whichever way it was closed.
	 */
	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	@Override
	public void onClose() {
		if (closeListener != null) {
			closeListener.onClose();
		}
		super.onClose();
	}

	public static interface OnCloseListener {
		void onClose();
	}
}
