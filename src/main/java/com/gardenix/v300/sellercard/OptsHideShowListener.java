/*
 * When the options view hides, both SeekBar buttons, 0 and 1, return to STATUS_INACTIVE, so
 * neither looks pressed after the options close. Showing needs no action.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.OptsView.OnHideShowListener;
import com.gardenix.ctrls.SeekBar;

class OptsHideShowListener
    implements OnHideShowListener
{

    final FavoriteSellerList owner;

    OptsHideShowListener(FavoriteSellerList favoritesellerlist)
    {
        super();
        owner = favoritesellerlist;
    }

    @Override
    public void onHide()
    {
        owner.seekBar.setStatus(0, SeekBar.STATUS_INACTIVE);
        owner.seekBar.setStatus(1, SeekBar.STATUS_INACTIVE);
    }

    @Override
    public void onShow()
    {
    }
}
