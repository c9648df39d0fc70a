/*
 * Confirm button of the delete dialog. It removes the cell's entry from workItems and its URL from
 * picUrl, then refreshes the grid, count label and change listener, and closes the dialog.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class DeleteConfirmListener implements View.OnClickListener {
    final BuyerShowPhotoView photoItem;
    private final AlertPage dialog;

    DeleteConfirmListener(BuyerShowPhotoView photoItem, AlertPage dialog) {
        this.photoItem = photoItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        photoItem.buyerShow.workItems.remove(photoItem.position);
        // picUrl has no slot for the null add cell, so with that cell present the URL index is one
        // less. With [null, A, B], deleting B at 2 removes picUrl index 1.
        if (photoItem.buyerShow.workItems.get(0) == null) {
            photoItem.buyerShow.uploadInfo.picUrl.remove(photoItem.position - 1);
        } else {
            photoItem.buyerShow.uploadInfo.picUrl.remove(photoItem.position);
        }
        if (photoItem.buyerShow.workItems.get(0) != null) {
            // A null slot is put back at the front when the first entry is not null.
            photoItem.buyerShow.workItems.add(0, null);
        }
        photoItem.buyerShow.adapter.notifyDataSetChanged();
        // The count leaves out the add slot: [null, A] shows 1, and it never drops below 0.
        int useCount = photoItem.buyerShow.workItems.size() - 1 > 0 ? photoItem.buyerShow.workItems.size() - 1 : 0;
        photoItem.buyerShow.countText.setText(photoItem.buyerShow.worksTitle + "(" + useCount + "/" + photoItem.buyerShow.maxImageNum + ")");
        if (photoItem.buyerShow.changeListener != null) {
            photoItem.buyerShow.changeListener.onChange();
        }
        Main.getInstance().closePopupPage(dialog);
    }
}
