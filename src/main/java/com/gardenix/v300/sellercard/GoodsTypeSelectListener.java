/*
 * Applies a goods-type choice from the options view. The first selected entry's title labels
 * SeekBar button 0. A non-null value that differs from the current keyword resets offset to 0 and
 * reloads sellers with that value and the current sortBy; an empty selection does nothing.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo.OptionInfo;
import com.gardenix.ctrls.OptsView.OnSelectListener;

import java.util.ArrayList;

class GoodsTypeSelectListener
    implements OnSelectListener
{

    final FilterBtnClickListener owner;

    GoodsTypeSelectListener(FilterBtnClickListener filterbtnclicklistener)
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
            owner.owner.seekBar.setText(0, optioninfo.title);
            if(optioninfo.value != null && !owner.owner.keyword.equals(optioninfo.value))
            {
                owner.owner.offset = 0;
                owner.owner.loadSellers(optioninfo.value, owner.owner.sortBy);
            }
        }
    }
}
