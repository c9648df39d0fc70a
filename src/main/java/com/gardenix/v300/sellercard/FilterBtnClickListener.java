/*
 * Reacts to the two SeekBar buttons of the favorite seller list by closing the shared options
 * view, or by filling and showing it.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.SeekBar.OnBtnClickListener;

class FilterBtnClickListener
    implements OnBtnClickListener
{

    final FavoriteSellerList owner;

    FilterBtnClickListener(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public void onClick(int i, int j)
    {
        if(j == SeekBar.STATUS_INACTIVE)
            owner.optsView.hide();
        else
        if(owner.followPage != null)
            if(i == 0)
            {
                // Reached only when the button is active and a follow page has loaded. Button 0
                // shows sortOption, which holds the goods types, paired with
                // GoodsTypeSelectListener.
                if(owner.sortOption != null)
                {
                    owner.optsView.setOnSelectListener(new GoodsTypeSelectListener(this));
                    owner.optsView.setOptions(owner.sortOption);
                    owner.optsView.show();
                }
            } else
            if(owner.filterOption != null)
            {
                // Button 1 shows filterOption, which holds the sort list, paired with
                // SortSelectListener. A null option set is skipped, so nothing opens.
                owner.optsView.setOnSelectListener(new SortSelectListener(this));
                owner.optsView.setOptions(owner.filterOption);
                owner.optsView.show();
            }
    }
}
