package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Sets the downloaded description icon; a null bitmap leaves the icon unchanged.
 */
class FetchTask
    implements DnImg.OnDnImgListener
{
    final MemberDescView descView;

    FetchTask(MemberDescView memberdescview)
    {
        descView = memberdescview;
    }

    public void onProgress(String url, int current, int total)
    {
    }

    public void onFinish(String url, String path, Bitmap bitmap)
    {
        if (bitmap != null)
            descView.icon.setImageBitmap(bitmap);
    }
}
