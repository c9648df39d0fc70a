/*
 * Click handler for the add cell that asks the owning BuyerShow to open its works uploader with
 * this button's context.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
    final BuyerShowAddButton button;

    AddButtonClickListener(BuyerShowAddButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.buyerShow.showWorksUploader(button.getContext());
    }
}
