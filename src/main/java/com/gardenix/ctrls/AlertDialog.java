package com.gardenix.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * Message dialog in the app's own look: an optional title, a message and up to two buttons. A
 * button click calls its listener, with the button as the view, and then dismisses the dialog.
 */
public class AlertDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private RelativeLayout buttonBar;
	private TextView negativeButton;
	private TextView positiveButton;
	private View buttonDivider;
	private View.OnClickListener negativeListener;
	private View.OnClickListener positiveListener;

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == negativeButton) {
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
			} else if (v == positiveButton) {
				if (positiveListener != null) {
					positiveListener.onClick(v);
				}
			}
			dismiss();
		}
	};

	public AlertDialog(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(Utils.getRealPixel2(12));
		content.setBackgroundDrawable(background);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(50);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(Color.BLACK);
		titleView.setVisibility(View.GONE);
		content.addView(titleView, llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.leftMargin = Utils.getRealPixel2(40);
		llp.rightMargin = Utils.getRealPixel2(40);
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		messageView.setTextColor(0xff666666);
		messageView.setVisibility(View.GONE);
		content.addView(messageView, llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(50);
		buttonBar = new RelativeLayout(context);
		buttonBar.setVisibility(View.GONE);
		content.addView(buttonBar, llp);

		LinearLayout buttonContainer = new LinearLayout(context);
		buttonBar.addView(buttonContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		negativeButton = newButton(context);
		buttonContainer.addView(negativeButton, newWeightParams());
		positiveButton = newButton(context);
		positiveButton.setTextColor(0xffff6a6e);
		buttonContainer.addView(positiveButton, newWeightParams());

		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		buttonBar.addView(line, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonDivider = new View(context);
		buttonDivider.setBackgroundColor(0xffe6e6e6);
		buttonDivider.setVisibility(View.GONE);
		buttonBar.addView(buttonDivider, rlp);

		setContentView(content, new ViewGroup.LayoutParams(Utils.getScreenW() - Utils.getRealPixel2(120), ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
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

	private LinearLayout.LayoutParams newWeightParams() {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		return llp;
	}

	public void setMessage(String message) {
		setText(null, message);
	}

	/**
	 * A null or empty title or message is not shown.
	 */
	public void setText(String title, String message) {
		titleView.setTypeface(Typeface.DEFAULT);
		titleView.setTextColor(Color.BLACK);
		setTextOrHide(titleView, title);
		setTextOrHide(messageView, message);
	}

	/**
	 * Like setText, with the title standing out in bold orange, as for an amount or a result.
	 */
	public void setPriceText(String title, String message) {
		setText(title, message);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(0xfffe9920);
	}

	/**
	 * Sizes are in dip.
	 */
	public void setPriceText(String title, int titleSize, String message, int messageSize) {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);
		setPriceText(title, message);
	}

	private void setTextOrHide(TextView view, String text) {
		if (text != null && text.length() > 0) {
			view.setText(text);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * The listener may be null; the button then only dismisses the dialog.
	 */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeListener = listener;
		setButton(negativeButton, text);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveListener = listener;
		setButton(positiveButton, text);
	}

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
}
