package com.gardenix.questionnaire;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo;

import com.gardenix.utils.Utils;

/**
 * A free-text answer of QuestionPage: the item's title over an input whose text is the item's
 * content. The item's input type tells one line from several.
 */
class TextInputItemView extends LinearLayout implements BaseItemView {
	final QuestionPage page;
	PageDataInfo.QuestionItem item;
	private TextView titleView;
	EditText input;

	TextInputItemView(QuestionPage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(VERTICAL);
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));

		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		addView(titleView);

		input = new EditText(context);
		input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (item != null) {
					item.content = s.toString();
					TextInputItemView.this.page.updateNextButton();
				}
			}
		});
		addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setItem(PageDataInfo.QuestionItem item) {
		this.item = null;
		titleView.setText(item.title);
		input.setHint(item.defaultTxt);
		if (item.inputType == PageDataInfo.QuestionItem.INPUTTYPE_MULTI) {
			input.setSingleLine(false);
			input.setMinLines(3);
		} else {
			input.setSingleLine(true);
		}
		input.setText(item.content);
		this.item = item;
	}

	@Override
	public PageDataInfo.QuestionItem getItem() {
		return item;
	}

	@Override
	public void refresh() {
		if (!input.getText().toString().equals(item.content)) {
			input.setText(item.content);
		}
	}
}
