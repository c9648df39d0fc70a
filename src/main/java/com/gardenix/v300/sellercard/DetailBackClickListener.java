/*
 * Back handler for the detail page: only a click on the page's backButton reaches the hosting
 * Activity's onBackPressed, and clicks from other views are ignored.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;

class DetailBackClickListener
    implements android.view.View.OnClickListener
{

    final DetailPage owner;

    DetailBackClickListener(DetailPage detailpage)
    {
        super();
        owner = detailpage;
    }

    @Override
    public void onClick(View view)
    {
        if(view == owner.backButton)
            ((Activity)owner.getContext()).onBackPressed();
    }
}
