/*
 * Keeps the detail content and its status tips mutually exclusive: when the tips become visible
 * the content view is set to GONE (8), otherwise to VISIBLE (0).
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class DetailVisibleListener
    implements OnVisibleChangeListener
{

    final DetailPage owner;

    DetailVisibleListener(DetailPage detailpage)
    {
        super();
        owner = detailpage;
    }

    @Override
    public void onVisibleChanged(boolean flag)
    {
        int i;
        if(flag)
            i = 8;
        else
            i = 0;
        owner.contentView.setVisibility(i);
    }
}
