/*
 * Applies a sort choice from the options view: the second seek bar button takes the chosen title,
 * and a different non-null value restarts loading from offset zero with the current type.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.OptsView.OnSelectListener;

import java.util.ArrayList;

class SortOptionSelectListener implements OnSelectListener {
    final FilterButtonClickListener parent;

    SortOptionSelectListener(FilterButtonClickListener listener) {
        parent = listener;
    }

    @Override
    public void onSelected(ArrayList selects_pos) {
        if (selects_pos.size() > 0) {
            PageDataInfo.OptionInfo info = (PageDataInfo.OptionInfo) selects_pos.get(0);
            parent.serviceList.seekBar.setText(1, info.title);
            // Choosing the sort already in use changes only the label and leaves the list as it
            // is.
            if (info.value != null && !parent.serviceList.sortBy.equals(info.value)) {
                parent.serviceList.offset = 0;
                parent.serviceList.loadGoods(parent.serviceList.typeId, info.value);
            }
        }
    }
}
