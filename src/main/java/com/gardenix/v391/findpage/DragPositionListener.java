/*
 * Handles drag callbacks from the type grid in FindTypeSelectPage. onChange moves the dragged
 * entry to the target index in selectedList and marks it hidden while it is dragged. onStopDrag
 * clears the flag so that FindTypeItemView.bind shows the entry again. Both methods refresh the
 * adapter afterwards.
 */
package com.gardenix.v391.findpage;

import com.gardenix.common.serverapi.PageDataInfo;

class DragPositionListener implements DragableGridView.OnPositionChangeListener {
    final FindTypeSelectPage page;

    DragPositionListener(FindTypeSelectPage page) {
        this.page = page;
    }

    @Override
    public boolean onChange(int dragPosition, int targetPosition) {
        boolean changed = false;
        if(this.page.selectedList.get(dragPosition) != null && this.page.selectedList.get(targetPosition) != null) {
            // The first item and the trailing footer cannot be moved
            if(dragPosition != 0 && targetPosition != 0) {
                // The last index is the footer cell (see FindTypeAdapter.getItemViewType). With a
                // list of size 5, a move from 2 to 3 is applied, but a move from 2 to 4 returns
                // false and changes nothing.
                if(dragPosition != this.page.selectedList.size() - 1 && targetPosition != this.page.selectedList.size() - 1) {
                    PageDataInfo.FindTypeInfo temp = (PageDataInfo.FindTypeInfo)this.page.selectedList.get(dragPosition);
                    temp.hide = true;
                    // Removing and then inserting shifts the entries in between by one place. For
                    // example, [A,B,C,D,F] dragged from 1 to 3 becomes [A,C,D,B,F].
                    this.page.selectedList.remove(dragPosition);
                    this.page.selectedList.add(targetPosition, temp);
                    this.page.gridAdapter.notifyDataSetChanged();
                    // The child at the old index held the hidden entry until the grid rebinds, so
                    // it is made visible straight away.
                    this.page.gridView.getChildAt(dragPosition).setVisibility(0);
                    changed = true;
                    return changed;
                } else {
                    return changed;
                }
            } else {
                return changed;
            }
        } else {
            return changed;
        }
    }

    @Override
    public void onStopDrag(int stopPosition) {
        if(this.page.selectedList.get(stopPosition) != null) {
            ((PageDataInfo.FindTypeInfo)this.page.selectedList.get(stopPosition)).hide = false;
        }

        this.page.gridAdapter.notifyDataSetChanged();
    }
}
