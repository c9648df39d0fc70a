/*
 * Stacks images vertically at full content width in a padded white column. For each image it adds
 * a grey, center-crop placeholder and starts a download of the thumb at screen width. Each
 * placeholder gets an ImageListLoadListener, which resizes the child once the bitmap arrives, and
 * an ImageListClickListener.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ImageListView extends LinearLayout {
    final ServiceDetailPage page;
    /**
     * The same list object passed to setImages; the load listener searches it to find a child's
     * index.
     */
    ArrayList<ImageInfo> images;
    public ImageListView(ServiceDetailPage page, Context context) {
        super(context);
        this.page = page;
        setOrientation(LinearLayout.VERTICAL);
        setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A null list changes nothing. New children are appended after any children already present.
     */
    private void addImageViews(ArrayList<ImageInfo> images) {
        if (images != null) {
            this.images = images;
            for (final ImageInfo image : images) {
                // WRAP_CONTENT while no bitmap is set; ImageListLoadListener later gives the child
                // an exact height.
                LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                p.bottomMargin = Utils.getRealPixel2(30);
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundColor(0xffeeeeee);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView, p);

                page.imageLoader.dnImg(image.thumb, Utils.getScreenW(), new ImageListLoadListener(this));

                imageView.setOnClickListener(new ImageListClickListener(this));
            }
        }
    }


    public void setImages(ArrayList<ImageInfo> images){
        addImageViews(images);
    }
}
