package com.gardenix.v300.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while there is text, and keeps the nickname within the page's
 * limit: a character outside ASCII counts as two, so the limit is LIMITE such characters or
 * maxLength plain ones.
 */
class NameEditTextWatcher implements TextWatcher {

    final NameEditRowView row;

    NameEditTextWatcher(NameEditRowView row) {
        this.row = row;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        row.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) < 128 ? 1 : 2;
            if (length > row.page.maxLength) {
                // Deleting re-enters this watcher, which then finds the text within the limit.
                s.delete(i, s.length());
                break;
            }
        }
    }
}
