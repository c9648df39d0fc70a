/*
 * Fits a downloaded image to the content width of an ImageListView and shows it in the matching
 * child. It finds the first image whose thumb equals the finished URL and treats the child at that
 * index as its view. It therefore depends on ImageListView adding one child per image, in list
 * order.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

class ImageListLoadListener implements DnImg.OnDnImgListener{
    final ImageListView owner;

    ImageListLoadListener(ImageListView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(String url, int percent, int totalSize) {
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {

        // A null bitmap or URL leaves the placeholder as it is.
        if (bitmap == null || url == null) {
            return;
        }
        // The target width is the screen width less getRealPixel2(60), the two side paddings of
        // ImageListView. The height keeps the bitmap's aspect ratio: a 1080 by 720 bitmap with a
        // 540 target width gives scale 2 and height 360.
        float scale = (float) bitmap.getWidth()
                / (Utils.getScreenW() - Utils.getRealPixel2(60));
        int height = (int) (bitmap.getHeight() / scale);
        int i = 0;
        for (i = 0; i < owner.images.size(); i++) {
            if (url.equals(owner.images.get(i).thumb)) {
                break;
            }
        }
        // -1 marks a URL that matches no image, so no child is touched.
        if (i >= owner.images.size()) {
            i = -1;
        }
        if (i != -1 && owner.getChildCount() > i && owner.getChildAt(i) instanceof ImageView) {
            // New params replace the old ones, so the bottom gap has to be set again here.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            p.bottomMargin = Utils.getRealPixel2(30);
            owner.getChildAt(i).setLayoutParams(p);
            ((ImageView) owner.getChildAt(i)).setImageBitmap(bitmap);
        }
    }
}
