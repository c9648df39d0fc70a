/*
 * Click handler that sets the given frame layout to GONE (8). It does not look at the clicked
 * view, so any view it is attached to hides that same layout.
 */
package com.gardenix.common.mine;

import android.view.View;
import android.widget.FrameLayout;

class HideOnClickListener
    implements android.view.View.OnClickListener
{

    private final FrameLayout layout;
    final MemberCenterPage page;

    HideOnClickListener(MemberCenterPage memberCenterPage, FrameLayout framelayout)
    {
        page = memberCenterPage;
        layout = framelayout;
    }

    public void onClick(View view)
    {
        layout.setVisibility(8);
    }
}
