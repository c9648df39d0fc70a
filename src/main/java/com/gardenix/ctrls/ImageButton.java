package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image-only button: one image for the normal state and one shown while it is pressed or
 * selected.
 */
public class ImageButton extends ImageView {

	public ImageButton(Context context) {
		super(context);
		setClickable(true);
	}

	public ImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public ImageButton(Context context, int normalResId, int pressedResId) {
		this(context);
		setButtonImage(normalResId, pressedResId);
	}

	/**
	 * A pressed id of 0 keeps the normal image in every state.
	 */
	public void setButtonImage(int normalResId, int pressedResId) {
		Drawable normal = getResources().getDrawable(normalResId);
		if (pressedResId == 0) {
			setImageDrawable(normal);
			return;
		}
		Drawable pressed = getResources().getDrawable(pressedResId);
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, pressed);
		states.addState(new int[]{android.R.attr.state_selected}, pressed);
		states.addState(new int[]{}, normal);
		setImageDrawable(states);
	}
}
