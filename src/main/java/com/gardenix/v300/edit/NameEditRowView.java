/*
 * Builds a white single-line name input row, with an EditText filling the width to the left of a
 * clear button pinned to the right edge. The clear button empties the field, and a
 * NameEditTextWatcher is attached to the field's edits. setText fills the field and then requests
 * focus for it.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

class NameEditRowView extends RelativeLayout {

    /**
     * Read and cleared directly by NameEditClearListener, and read by getText.
     */
    EditText editText;
    ImageButton clearButton;
    final NameEditPage page;

    public NameEditRowView(NameEditPage page, Context context) {
        super(context);
        this.page = page;
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(0xffffffff);
        setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);

        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        lp2.addRule(CENTER_VERTICAL);
        clearButton = new ImageButton(context, 2130837614, 2130837613);
        // The id must be assigned before lp1 calls getId for its LEFT_OF rule.
        clearButton.setId(1);
        addView(clearButton, lp2);
        clearButton.setOnClickListener(new NameEditClearListener(this));

        // The MATCH_PARENT width is bounded by ALIGN_PARENT_LEFT and LEFT_OF, so the field spans
        // from the left padding up to the clear button.
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(ALIGN_PARENT_LEFT);
        lp1.addRule(CENTER_VERTICAL);
        lp1.addRule(LEFT_OF, clearButton.getId());

        editText = new EditText(context);
        // Resource 0 removes the default EditText background. The zero padding below lines the
        // text up with the row's own 30-unit padding.
        editText.setBackgroundResource(0);
        editText.setSingleLine();
        editText.setTextColor(0xff333333);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        editText.setPadding(0, 0, 0, 0);
        addView(editText, lp1);

        editText.addTextChangedListener(new NameEditTextWatcher(this));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        // setText fires the attached watcher before focus is requested.
        editText.setText(text);
        editText.requestFocus();
    }
}
