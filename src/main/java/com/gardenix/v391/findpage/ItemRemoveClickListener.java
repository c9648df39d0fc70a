/*
 * Removes the tapped item's entry from selectedList and refreshes the grid. Position 0 is never
 * removed, but the adapter is notified either way.
 */
package com.gardenix.v391.findpage;

import android.view.View;

class ItemRemoveClickListener implements View.OnClickListener {
    final FindTypeItemView item;

    ItemRemoveClickListener(FindTypeItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(this.item.position != 0) {
            this.item.page.selectedList.remove(this.item.position);
        }

        this.item.page.gridAdapter.notifyDataSetChanged();
    }
}
