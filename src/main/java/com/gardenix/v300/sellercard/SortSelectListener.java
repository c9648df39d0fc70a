/*
 * Applies a sort choice. The first selected entry's title labels SeekBar button 1. A non-null
 * value that differs from the current sortBy resets offset to 0 and reloads sellers with the
 * current keyword and that sort; an empty selection does nothing.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.ctrls.OptsView.OnSelectListener;

import java.util.ArrayList;

class SortSelectListener
    implements OnSelectListener
{

    final FilterBtnClickListener owner;

    SortSelectListener(FilterBtnClickListener filterbtnclicklistener)
    {
        super();
        owner = filterbtnclicklistener;
    }

    @Override
    public void onSelected(ArrayList arraylist)
    {
        if(arraylist.size() > 0)
        {
            OptionInfo optioninfo = (OptionInfo)arraylist.get(0);
            owner.owner.seekBar.setText(1, optioninfo.title);
            if(optioninfo.value != null && !owner.owner.sortBy.equals(optioninfo.value))
            {
                owner.owner.offset = 0;
                owner.owner.loadSellers(owner.owner.keyword, optioninfo.value);
            }
        }
    }
}
