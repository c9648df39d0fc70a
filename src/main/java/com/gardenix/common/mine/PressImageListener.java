/*
 * Download callback that sets a finished, non-null bitmap as the pressed image of the given
 * IconButton. Progress reports and null results leave the button unchanged.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.dn.DnImg;

class PressImageListener
    implements DnImg.OnDnImgListener
{

    private final IconButton button;
    private final MemberCenterPage page;

    PressImageListener(MemberCenterPage memberCenterPage, IconButton iconButton)
    {
        page = memberCenterPage;
        button = iconButton;
    }

    public void onProgress(String url, int current, int total)
    {
    }

    public void onFinish(String url, String path, Bitmap bitmap)
    {
        if (bitmap != null)
            button.setPressImage(bitmap);
    }
}
