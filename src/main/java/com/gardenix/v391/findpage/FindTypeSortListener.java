/*
 * Reacts to taps and drags in the sort tab layout of FindTypeSelectPage1. A tap on a selected tab
 * moves that type to the front of unselectedTypes. It then redraws the tabs and the recommend list
 * and copies the new isSelect onto the matching allList entry. A drag reorders selectedTypes, and
 * long presses are ignored.
 */
package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

import java.util.Iterator;

class FindTypeSortListener implements SortTabLayout.onSelectListener {
    final FindTypeSelectPage1 page;

    FindTypeSortListener(FindTypeSelectPage1 page) {
        this.page = page;
    }

    @Override
    public void onLongSelect(View v) {
    }

    @Override
    public boolean onSelect(View v, int pos) {
        // Taps on position 0 are refused, and at least two entries are kept. With three selected,
        // a tap removes one. With two selected, the method returns false and nothing changes.
        if(pos != 0 && pos < this.page.selectedTypes.size() && this.page.selectedTypes.size() > 2) {
            PageDataInfo.FindTypeInfo info = (PageDataInfo.FindTypeInfo)this.page.selectedTypes.get(pos);
            info.isSelect = false;
            this.page.selectedTypes.remove(info);
            // The contains check keeps the same type from being listed twice as unselected.
            if(!this.page.unselectedTypes.contains(info)) {
                this.page.unselectedTypes.add(0, info);
            }

            this.page.sortTabLayout.setShowData(this.page.selectedTypes, 0);
            this.page.refreshRecommendList();
            // The recommend container is shown again because it now holds at least the removed
            // type.
            if(this.page.unselectedTypes.size() != 0) {
                this.page.itemContainer.setVisibility(0);
            }

            if(this.page.selectedTypes.size() < 2) {
                this.page.setBtnClickable(false);
            }

            // allList is matched by typeId rather than by reference, and only the first match is
            // updated.
            Iterator iterator = this.page.allList.iterator();

            while(iterator.hasNext()) {
                PageDataInfo.FindTypeInfo tag = (PageDataInfo.FindTypeInfo)iterator.next();
                if(tag.typeId.equals(info.typeId)) {
                    tag.isSelect = info.isSelect;
                    break;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSortChange(int start, int end) {
        // A start outside the list is ignored. Removing and then adding moves one entry; for
        // example, [A,B,C,D] with start 1 and end 3 becomes [A,C,D,B].
        if(start > -1 && start < this.page.selectedTypes.size()) {
            PageDataInfo.FindTypeInfo info = (PageDataInfo.FindTypeInfo)this.page.selectedTypes.get(start);
            this.page.selectedTypes.remove(info);
            this.page.selectedTypes.add(end, info);
        }

    }
}
