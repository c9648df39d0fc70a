package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Opens the link of one points item; the index is fixed when the listener is built.
 */
class PointsItemClickListener
    implements android.view.View.OnClickListener
{

    private final int index;
    private final PageDataInfo.MemberCenterInfo info;
    final MemberCenterPage page;

    PointsItemClickListener(MemberCenterPage memberCenterpage, PageDataInfo.MemberCenterInfo memberCenterinfo, int j)
    {
        page = memberCenterpage;
        info = memberCenterinfo;
        index = j;
    }

    public void onClick(View view)
    {
        // Reads the list at click time, so the index must stay valid for the list this info holds.
        if (((PageDataInfo.IndexPageItem)info.mGetPonitsItems.get(index)).mLink != null)
            Main.getInstance().openLink(((PageDataInfo.IndexPageItem)info.mGetPonitsItems.get(index)).mLink);
    }
}
