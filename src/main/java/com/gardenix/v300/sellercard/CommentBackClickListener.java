/*
 * Click handler for a comment page that sends any click to the hosting Activity's onBackPressed,
 * so the page's context must be an Activity.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.view.View;

class CommentBackClickListener
    implements android.view.View.OnClickListener
{

    final CommentPage owner;

    CommentBackClickListener(CommentPage commentpage)
    {
        super();
        owner = commentpage;
    }

    @Override
    public void onClick(View view)
    {
        ((Activity)owner.getContext()).onBackPressed();
    }
}
