package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.gardenix.Yue.R;

/**
 * Input field with a clear button at its right end, shown while the field has focus and holds
 * text; a tap on it empties the field. A drawable the caller puts at the left is kept.
 */
public class SearchEditText extends EditText {

	private Drawable clearDrawable;

	public SearchEditText(Context context) {
		super(context);
		init();
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		clearDrawable = getResources().getDrawable(R.drawable.register_cleartext_default);
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClearButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearButton();
	}

	private void updateClearButton() {
		// Called from the text watcher, which EditText's own constructor may already trigger.
		if (clearDrawable == null) {
			return;
		}
		boolean show = isFocused() && length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = show ? clearDrawable : null;
		if (drawables[2] != right) {
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable) {
			int left = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
			if (event.getX() >= left) {
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
