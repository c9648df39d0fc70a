/*
 * Download callback for the level row's left icon. A finished non-null bitmap is set on
 * MemberLevelView.leftIcon, while null results and progress reports change nothing.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class LeftIconListener
    implements DnImg.OnDnImgListener
{

    final MemberLevelView levelView;

    LeftIconListener(MemberLevelView memberlevelview)
    {
        levelView = memberlevelview;
    }

    public void onProgress(String url, int current, int total)
    {
    }

    public void onFinish(String url, String path, Bitmap bitmap)
    {
        if (bitmap != null)
            levelView.leftIcon.setImageBitmap(bitmap);
    }
}
