package com.gardenix.ctrls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * Choice sheet at the bottom of the screen: one row per item and a cancel row below them. A
 * chosen item is reported by its index and dismisses the sheet; cancel, back and a touch outside
 * report a cancel.
 */
public class AlertBtmChooseDialog extends Dialog {

	private LinearLayout itemContainer;
	private OnItemChooseListener itemChooseListener;
	private OnChooseListener chooseListener;

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = v.getId();
			if (itemChooseListener != null) {
				itemChooseListener.OnItemChoose(index);
			}
			if (chooseListener != null) {
				chooseListener.OnChoosen(index);
			}
			dismiss();
		}
	};

	public AlertBtmChooseDialog(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xffeeeeee);

		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		content.addView(itemContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(16);
		TextView cancelButton = newRow(context, "取消");
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		content.addView(cancelButton, llp);

		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (itemChooseListener != null) {
					itemChooseListener.OnCancel();
				}
			}
		});

		setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(0x00000000));
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	private TextView newRow(Context context, String text) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xfff5f5f5));
		selector.addState(new int[]{}, new ColorDrawable(Color.WHITE));
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		row.setTextColor(0xff333333);
		row.setBackgroundDrawable(selector);
		row.setText(text);
		return row;
	}

	/**
	 * Replaces the rows; each row's id is its index.
	 */
	public void setChoooseItems(String[] items) {
		itemContainer.removeAllViews();
		Context context = getContext();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				View line = new View(context);
				line.setBackgroundColor(0xffe6e6e6);
				itemContainer.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
			TextView row = newRow(context, items[i]);
			row.setId(i);
			row.setOnClickListener(itemClickListener);
			itemContainer.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100)));
		}
	}

	public void setOnChooseListener(OnItemChooseListener listener) {
		itemChooseListener = listener;
	}

	public void setOnChooseListener(OnChooseListener listener) {
		chooseListener = listener;
	}

	public static interface OnItemChooseListener {
		void OnItemChoose(int position);

		void OnCancel();
	}

	/**
	 * Hears only the chosen index, not a cancel.
	 */
	public static interface OnChooseListener {
		void OnChoosen(int index);
	}
}
