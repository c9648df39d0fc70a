/*
 * Overlays a centered text label on a centered image button inside a frame, so the text shows on
 * top of the button image. Clicks, sizing and images go to the inner button, while text styling
 * goes to the label.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TextButton extends FrameLayout {
	private TextView label;
	private ImageButton button;

	public TextButton(Context context) {
		super(context);
		initViews(context);
	}

	public TextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public TextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		button = new ImageButton(context);
		this.addView(button, lp);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		label = new TextView(context);
		// The label is added after the button so it is drawn above it, and marking it
		// non-clickable lets touches fall through to the button underneath.
		this.addView(label, lp);
		label.setClickable(false);
	}

	public void setButtonImage(int imageResId, int imageSelectedResId) {
		button.setButtonImage(imageResId, imageSelectedResId);
	}

	@Override
	public void setOnClickListener(
			android.view.View.OnClickListener l) {
		// A null listener is ignored rather than clearing the old one, and the listener is set
		// only on the inner button, not on the frame.
		if (l != null) {
			button.setOnClickListener(new TextButtonClickListener(this, l));
		}
	}

	public void setSize(int width, int height) {
		// The button always has params here because initViews added it with some. This frame's own
		// params may be null before it sits in a parent, and then only the button is resized, with
		// FIT_XY stretching its image to the new box.
		LayoutParams lp = (LayoutParams)button.getLayoutParams();
		if (lp != null) {
			lp.width = width;
			lp.height = height;
			button.setLayoutParams(lp);
			button.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		ViewGroup.LayoutParams parentLp = getLayoutParams();
		if (parentLp != null) {
			parentLp.width = width;
			parentLp.height = height;
			setLayoutParams(parentLp);
		}
	}

	public void setText(String s) {
		label.setText(s);
	}

	public void setTextColor(int color) {
		label.setTextColor(color);
	}

	public void setTextSize(int size) {
		label.setTextSize(size);
	}
}
