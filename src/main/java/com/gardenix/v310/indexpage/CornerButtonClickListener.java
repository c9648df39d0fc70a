package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * Opens the link of the cell's item. A cell without an item or link ignores taps.
 */
class CornerButtonClickListener implements View.OnClickListener {
    final CategoryCommon.CategoryLayout.CornerAndTextBotton button;

    CornerButtonClickListener(CategoryCommon.CategoryLayout.CornerAndTextBotton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.mItem != null && button.mItem.mLink != null)
            Main.getInstance().openLink(button.mItem.mLink);
    }
}
