/*
 * Builds the white resume editor: a full-width multi-line EditText capped at maxLength characters,
 * with a grey countView pinned to the bottom-right corner. A ResumeEditTextWatcher observes edits,
 * and taps on the container go to ResumeEditClickListener. setText fills the field and then
 * requests focus.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class ResumeEditView extends RelativeLayout {

    final ResumePage page;
    EditText editText;
    TextView countView;
    /**
     * Enforced by the LengthFilter below, so typed, pasted or set text beyond 140 characters is
     * cut off.
     */
    final int maxLength = 140;

    public ResumeEditView(ResumePage page, Context context) {
        super(context);
        this.page = page;
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(0xffffffff);

        // Full width at the top-left, with 10 scaled units of bottom margin.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.bottomMargin = Utils.getRealPixel2(10);

        editText = new EditText(context);
        // Inner padding of 30 units left and right and 25 on top matches the count view's 30-unit
        // right margin and 25-unit bottom margin.
        editText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), 0);
        editText.setBackgroundResource(0);
        editText.setTextColor(0xff333333);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
        editText.setFocusable(true);
        editText.setCursorVisible(true);
        addView(editText, lp);

        editText.addTextChangedListener(new ResumeEditTextWatcher(this));

        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        lp2.addRule(ALIGN_PARENT_BOTTOM);
        lp2.setMargins(0, 0, Utils.getRealPixel2(30), Utils.getRealPixel2(25));

        countView = new TextView(context);
        countView.setTextColor(0xffaaaaaa);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(countView, lp2);

        // The listener sits on the container, so taps outside the text area still focus the field.
        setOnClickListener(new ResumeEditClickListener(this));
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * The watcher fires on this setText before focus is requested.
     */
    public void setText(String text) {
        editText.setText(text);
        editText.requestFocus();
    }
}
