/*
 * Shows two stacked full-width buttons, a report action and a cancel action, separated by a
 * divider image, in a vertical LinearLayout. Both buttons use the same touch and click listener
 * objects, each built with this view, so the handling of a press lives in those listener classes.
 * The caller supplies a BottomDialog.OnDialogChooseListener, which is kept in a package-visible
 * field alongside the buttons so that same-package classes can read them.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.R;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

public class ReportDialog extends RelativeLayout{
	LinearLayout buttonContainer;
	TextView reportButton, cancelButton;
	ImageView divider;
	BottomDialog.OnDialogChooseListener dialogChooseListener;
	/**
	 * Field initializers run before the constructor, so both shared listeners exist before
	 * initViews attaches them.
	 */
	private OnClickListener clickListener = new ReportDialogClickListener(this);
	private OnTouchListener touchListener = new ReportDialogTouchListener(this);
	
	public ReportDialog(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		// The container spans the full width and wraps its height, which comes to 100 + divider +
		// 100 scaled units.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);
		addView(buttonContainer, rlp);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		reportButton = new TextView(context);
		reportButton.setGravity(Gravity.CENTER);
		reportButton.setText("举报");
		reportButton.setTextSize(18);
		reportButton.setTextColor(Color.rgb(255, 73, 120));
		reportButton.setBackgroundColor(Color.rgb(255, 255, 255));
		buttonContainer.addView(reportButton, llp);
		// Each button has both a touch and a click listener; the touch listener sees the raw
		// events before any click is produced.
		reportButton.setOnTouchListener(touchListener);
		reportButton.setOnClickListener(clickListener);
		
		LinearLayout.LayoutParams dividerLLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		divider = new ImageView(context);
		divider.setBackgroundResource(R.drawable.text_divider);
		buttonContainer.addView(divider, dividerLLP);
		
		// A new params object so the cancel button does not share one instance with the report
		// button.
		llp = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  Utils.getRealPixel2(100));
		cancelButton = new TextView(context);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setText("取消");
		cancelButton.setTextSize(16);
		cancelButton.setTextColor(Color.rgb(153, 153, 153));
		cancelButton.setBackgroundColor(Color.rgb(255, 255, 255));
		buttonContainer.addView(cancelButton, llp);
		cancelButton.setOnTouchListener(touchListener);
		cancelButton.setOnClickListener(clickListener);
	}
	

	/**
	 * Only stores the callback; nothing in this class invokes it directly.
	 */
	public void setOnDialogChooseListener(
			BottomDialog.OnDialogChooseListener dialogChooseListener) {
		this.dialogChooseListener = dialogChooseListener;
	}


}
