/*
 * Download callback for an EntryItemView that sets whatever bitmap it receives on the owner's
 * rounded image; progress reports are ignored.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class EntryImageListener implements OnDnImgListener{

    final EntryItemView owner;

    EntryImageListener(EntryItemView entryItemView) {
        owner = entryItemView;
    }

    @Override
    public void onFinish(String key, String path, Bitmap b) {
        owner.image.setImageBitmap(b);
    }

    @Override
    public void onProgress(String key, int totalSize, int finishedSize) {
    }
}
