/*
 * Opens the link of the banner item bound to a category button when the button is tapped. The item
 * is read at click time, so the listener follows later rebinds, and nothing happens when there is
 * no item or no link.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class CategoryButtonClickListener implements View.OnClickListener {
    final ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton button;

    CategoryButtonClickListener(ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout.CornerAndTextBotton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.mItem != null && button.mItem.link != null)
            Main.getInstance().openLink(button.mItem.link);
    }
}
