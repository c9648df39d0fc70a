/*
 * Clear button handler that empties the row's edit text by setting it to an empty string.
 */
package com.gardenix.v300.edit;

import android.view.View;

class NameEditClearListener implements View.OnClickListener {

    final NameEditRowView row;

    NameEditClearListener(NameEditRowView row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        row.editText.setText("");
    }
}
