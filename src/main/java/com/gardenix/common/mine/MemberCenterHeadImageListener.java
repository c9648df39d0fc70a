/*
 * Download callback for the member center avatar. A finished non-null bitmap is shown in the
 * page's avatarView, and a null bitmap leaves the current image unchanged.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class MemberCenterHeadImageListener implements DnImg.OnDnImgListener
{

    private final MemberCenterPage page;

    MemberCenterHeadImageListener(MemberCenterPage memberCenterPage)
    {
        page = memberCenterPage;
    }

    public void onProgress(String url, int current, int total)
    {
    }

    public void onFinish(String url, String path, Bitmap bitmap)
    {
        if (bitmap != null)
            page.avatarView.setImageBitmap(bitmap);
    }
}
