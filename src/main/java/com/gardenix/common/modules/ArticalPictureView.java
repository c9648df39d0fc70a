/*
 * Shows one full-width article picture in a white, horizontally padded row. setInfo puts in a
 * placeholder at a fixed 660 scaled-pixel height and asks adapter.imageLoader for the thumbnail at
 * adapter.imageWidth. PictureImageListener then resizes the height to the bitmap's aspect ratio
 * and tags the image with the info, which PictureClickListener reads on click.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ArticalPictureView extends RelativeLayout {
    ImageView image;
    final ModuleFindContentArticalPictureAdapter adapter;
    PageDataInfo.CtrImageInfo info;
    private View.OnClickListener clickListener = new PictureClickListener(this);

    public ArticalPictureView(ModuleFindContentArticalPictureAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;

        initViews(context);
    }

    private void initViews(Context context) {
        this.setBackgroundColor(0xffffffff);
        this.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);

        // wrap
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = Utils.getRealPixel2(30);
        RelativeLayout wrapper = new RelativeLayout(context);
        this.addView(wrapper, params);

        // image
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(660));
        image = new ImageView(context);
        image.setScaleType(ScaleType.CENTER_CROP);
        image.setOnClickListener(clickListener);
        image.setMinimumHeight(Utils.getRealPixel2(1));
        // This is the initial bitmap before any setInfo call, taken from the adapter's shared
        // default icons.
        image.setImageBitmap(adapter.defaultIconRes.getIcon400x400());
        wrapper.addView(image, params);
    }

    public void setInfo(PageDataInfo.CtrImageInfo info) {
        // Only the identical object is skipped; a different object with the same thumb still
        // replaces info, but without a reload.
        if (info == null || info == this.info)
            return;

        boolean bCompare = this.info != null && this.info.thumb != null && info.thumb != null
                && info.thumb.equals(this.info.thumb);
        if (!bCompare) {
            image.setImageBitmap(null);

            // reset to the placeholder height until the real image size is known
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
            lp.height = Utils.getRealPixel2(660);
            image.setLayoutParams(lp);
            // Shows a bundled drawable while the download runs.
            image.setImageResource(2130837799);

            if (info.thumb != null && info.thumb.length() > 0) {
                // Requested at the same adapter.imageWidth that PictureImageListener uses to
                // compute the final height.
                adapter.imageLoader.dnImg(info.thumb, adapter.imageWidth, new PictureImageListener(this, info));
            }
        }

        this.info = info;
    }

    public void bind(ArrayList itemInfo, int index) {
        // The raw list element must be a CtrImageInfo and index must be in range, or the get or
        // the cast throws.
        PageDataInfo.CtrImageInfo imageInfo = (PageDataInfo.CtrImageInfo) itemInfo.get(index);
        setInfo(imageInfo);
    }
}
