/*
 * Builds a bottom-anchored, full-width dialog holding a tappable title row, a divider image and a
 * cancel row stacked vertically. Both rows share one touch listener and one click listener built
 * around this instance, and the caller's callback is kept in chooseListener2 beside them. A caller
 * sets the title with setMenuTitle, registers a callback, then calls show; dissmiss closes it.
 */
package com.gardenix.common.chat;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class BottomDialog {

	Dialog dialog;

	RelativeLayout rootLayout;

	LinearLayout buttonContainer;

	/**
	 * Title row. It has no text until setMenuTitle is called.
	 */
	TextView chooseListener;

	TextView cancelButton;

	ImageView divider;

	/**
	 * Caller's callback from setOnDialogChooseListener; it stays null until that method is called.
	 */
	OnDialogChooseListener chooseListener2;

	public BottomDialog(Context context) {
		initView(context);
	}

	private void initView(Context context) {
		rootLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(buttonContainer, lp);

		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		chooseListener = new TextView(context);
		chooseListener.setGravity(Gravity.CENTER);
		chooseListener.setTextSize(18f);
		chooseListener.setTextColor(android.graphics.Color.rgb(255, 73, 120));
		chooseListener.setBackgroundColor(android.graphics.Color.rgb(255, 255,
				255));
		buttonContainer.addView(chooseListener, cp);
		// The listener fields are already set at this point even though they are declared lower
		// down, because Java runs field initializers before the constructor body.
		chooseListener.setOnTouchListener(touchListener);
		chooseListener.setOnClickListener(clickListener);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		divider = new ImageView(context);
		divider.setBackgroundResource(2130837598);
		buttonContainer.addView(divider, lp2);

		LinearLayout.LayoutParams cp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		cancelButton = new TextView(context);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setText("取消");
		cancelButton.setTextSize(16f);
		cancelButton.setTextColor(android.graphics.Color.rgb(153, 153, 153));
		cancelButton.setBackgroundColor(android.graphics.Color.rgb(255, 255,
				255));
		buttonContainer.addView(cancelButton, cp1);

		cancelButton.setOnTouchListener(touchListener);
		cancelButton.setOnClickListener(clickListener);

		dialog = new Dialog(context, 2131427331);
		dialog.setContentView(rootLayout);

		Window win = dialog.getWindow();
		WindowManager.LayoutParams wl = win.getAttributes();
		// The width is forced to the full screen width and the gravity to BOTTOM, so the rows span
		// the screen at its foot. Alpha 0.97 leaves the panel nearly opaque, and dimAmount 0.7
		// darkens the window behind it.
		wl.width = Utils.getScreenW();
		wl.alpha = 0.97f;
		wl.dimAmount = 0.7f;
		win.setWindowAnimations(2130968576);
		win.setAttributes(wl);
		win.setGravity(Gravity.BOTTOM);

		// A tap outside the panel closes the dialog without going through either row's listeners.
		dialog.setCanceledOnTouchOutside(true);
	}

	public void dissmiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setMenuTitle(String title) {
		chooseListener.setText(title);
	}

	public void setOnDialogChooseListener(OnDialogChooseListener listener) {
		this.chooseListener2 = listener;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Both listeners are given this wrapper, so they see the same views and the same registered
	 * callback.
	 */
	private View.OnClickListener clickListener = new DialogClickListener(this);

	private View.OnTouchListener touchListener = new DialogTouchListener(this);

	public interface OnDialogChooseListener{
		public void onChooseOk();
		public void onChooseCancel();
	}
}
