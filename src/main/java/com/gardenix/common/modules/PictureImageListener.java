/*
 * Applies a finished article-picture download and resizes the view to the picture's shape.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PictureImageListener implements OnDnImgListener {

    private final PageDataInfo.CtrImageInfo info;
    final ArticalPictureView adapter;

    PictureImageListener(ArticalPictureView adapter, PageDataInfo.CtrImageInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onProgress(String requestUrl, int current, int total) {
    }

    @Override
    public void onFinish(String requestUrl, String path, Bitmap bitmap) {
        ArticalPictureView itemView = adapter;
        // Compares against the view's current info rather than the captured one, so a result for
        // an item the view no longer shows is dropped.
        if (requestUrl != null && requestUrl.equals(adapter.info.thumb) && bitmap != null) {
            itemView.image.setScaleType(ScaleType.FIT_XY);

            // scale the height to keep the bitmap's aspect ratio at full width
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemView.image.getLayoutParams();
            // Uses integer math on the scaled width. For example, a 400x300 bitmap at imageWidth
            // 690 gives 690*300/400 = 517, so FIT_XY keeps the proportions.
            lp.height = adapter.adapter.imageWidth * bitmap.getHeight() / bitmap.getWidth();
            itemView.image.setLayoutParams(lp);
            itemView.image.setImageBitmap(bitmap);
            // PictureClickListener reads this tag, so taps do anything only after this point.
            itemView.image.setTag(info);
        }
    }
}
