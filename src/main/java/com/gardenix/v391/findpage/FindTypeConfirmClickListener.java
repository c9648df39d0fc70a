/*
 * Handles the start, edit and back buttons of FindTypeSelectPage1. Start or edit finalizes
 * selectedTypes, reports it together with allList to typeSelectedListener, and closes the popup.
 * Back is handed to Main.findPeekLastPage.
 */
package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

import java.util.ArrayList;

class FindTypeConfirmClickListener implements View.OnClickListener {
    final FindTypeSelectPage1 page;

    FindTypeConfirmClickListener(FindTypeSelectPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(v == this.page.startButton || v == this.page.editButton) {
            // Drop a trailing placeholder entry that has neither id nor name
            PageDataInfo.FindTypeInfo lastType = (PageDataInfo.FindTypeInfo)this.page.selectedTypes.get(this.page.selectedTypes.size() - 1);
            if((lastType.typeId == null || lastType.typeId.length() <= 0) && (lastType.name == null || lastType.name.length() <= 0)) {
                this.page.selectedTypes.remove(this.page.selectedTypes.size() - 1);
            }

            int selectedCount = this.page.selectedTypes.size();
            // When more than one entry remains, the order comes from sortTabLayout.getSortResult()
            // and replaces the contents of selectedTypes in place. A null result keeps the current
            // order.
            if(selectedCount > 1) {
                ArrayList newSelectedTypes = this.page.sortTabLayout.getSortResult();
                if(newSelectedTypes != null) {
                    this.page.selectedTypes.clear();
                    this.page.selectedTypes.addAll(newSelectedTypes);
                }

                if(this.page.typeSelectedListener != null) {
                    this.page.typeSelectedListener.onSelect(this.page.selectedTypes, this.page.allList);
                }

                Main.getInstance().closePopupPage(this.page);
            } else {
                // With one entry or none, the unselected types are appended. For example, one
                // selected type and three unselected types report four entries to the listener.
                this.page.selectedTypes.addAll(this.page.unselectedTypes);
                if(this.page.typeSelectedListener != null) {
                    this.page.typeSelectedListener.onSelect(this.page.selectedTypes, this.page.allList);
                }

                Main.getInstance().closePopupPage(this.page);
            }
        } else if(v == this.page.backButton) {
            Main.getInstance().findPeekLastPage();
        }

    }
}
