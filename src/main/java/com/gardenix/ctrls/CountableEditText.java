package com.gardenix.ctrls;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * Multi-line input with a tips line under it at the right. The tips show the text set by
 * setLimitTips, or else the count against the limit once a limit is set.
 */
public class CountableEditText extends LinearLayout {

	private EditText editText;
	private TextView tipsView;
	private int limit = 0;
	private CharSequence limitTips;
	private TextWatcherLiseter textWatcher;

	public CountableEditText(Context context) {
		super(context);
		initViews(context);
	}

	public CountableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1;
		editText = new EditText(context);
		editText.setGravity(Gravity.TOP | Gravity.LEFT);
		editText.setBackgroundDrawable(null);
		editText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
		addView(editText, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT;
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.bottomMargin = Utils.getRealPixel2(15);
		tipsView = new TextView(context);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		tipsView.setTextColor(0xffaaaaaa);
		tipsView.setVisibility(View.GONE);
		addView(tipsView, lp);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				refreshTips();
				if (textWatcher != null) {
					textWatcher.onTextChanged(s, start, before, count);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void refreshTips() {
		if (limitTips != null) {
			tipsView.setText(limitTips);
			tipsView.setVisibility(View.VISIBLE);
		} else if (limit > 0 && limit < Integer.MAX_VALUE) {
			tipsView.setText(editText.getText().length() + "/" + limit);
			tipsView.setVisibility(View.VISIBLE);
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setHintColor(int color) {
		editText.setHintTextColor(color);
	}

	public void setTextCorol(int color) {
		editText.setTextColor(color);
	}

	/**
	 * Size in sp.
	 */
	public void setTextSize(int size) {
		editText.setTextSize(size);
	}

	public void setMinHeight(int minHeight) {
		editText.setMinHeight(minHeight);
	}

	/**
	 * At most limit characters can be entered.
	 */
	public void setLimite(int limit) {
		this.limit = limit;
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
		refreshTips();
	}

	/**
	 * The tips replace the count until they are set again; callers update them from their text
	 * watcher.
	 */
	public void setLimitTips(CharSequence tips) {
		limitTips = tips;
		refreshTips();
	}

	public void setTextWatchLisenter(TextWatcherLiseter watcher) {
		textWatcher = watcher;
	}

	/**
	 * Hears every change of the text, with the arguments of TextWatcher.onTextChanged.
	 */
	public static interface TextWatcherLiseter {
		void onTextChanged(CharSequence s, int start, int before, int count);
	}
}
