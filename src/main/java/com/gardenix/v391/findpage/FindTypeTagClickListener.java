/*
 * Adds a tapped recommend tag to the selection in FindTypeSelectPage1. It marks the type selected,
 * moves it from unselectedTypes to the end of selectedTypes, and removes its tag view. It also
 * copies isSelect onto allList by typeId, mirroring FindTypeSortListener.onSelect in the other
 * direction.
 */
package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

import java.util.Iterator;

class FindTypeTagClickListener implements View.OnClickListener {
    final FindTypeSelectPage1 page;

    FindTypeTagClickListener(FindTypeSelectPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        FindTypeTagView tagView = (FindTypeTagView)v;
        PageDataInfo.FindTypeInfo info = tagView.getInfo();
        info.isSelect = true;
        this.page.unselectedTypes.remove(info);
        // The tab layout is redrawn only when the type was newly added.
        if(!this.page.selectedTypes.contains(info)) {
            this.page.selectedTypes.add(info);
            this.page.sortTabLayout.setShowData(this.page.selectedTypes, 0);
        }

        this.page.itemContainer.removeView(tagView);
        // The recommend container goes GONE once no unselected types remain. The confirm buttons
        // are enabled once at least two types are selected.
        if(this.page.unselectedTypes.size() == 0) {
            this.page.itemContainer.setVisibility(8);
        }

        if(this.page.selectedTypes.size() > 1) {
            this.page.setBtnClickable(true);
        }

        Iterator iterator = this.page.allList.iterator();

        while(iterator.hasNext()) {
            PageDataInfo.FindTypeInfo tag = (PageDataInfo.FindTypeInfo)iterator.next();
            if(tag.typeId.equals(info.typeId)) {
                tag.isSelect = info.isSelect;
                break;
            }
        }

    }
}
