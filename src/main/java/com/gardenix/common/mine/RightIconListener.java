/*
 * Download callback for the level row's right icon. A finished non-null bitmap is set on
 * MemberLevelView.rightIcon, while null results and progress reports change nothing.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class RightIconListener
    implements DnImg.OnDnImgListener
{

    final MemberLevelView levelView;

    RightIconListener(MemberLevelView memberlevelview)
    {
        levelView = memberlevelview;
    }

    public void onProgress(String url, int current, int total)
    {
    }

    public void onFinish(String url, String path, Bitmap bitmap)
    {
        if (bitmap != null)
            levelView.rightIcon.setImageBitmap(bitmap);
    }
}
