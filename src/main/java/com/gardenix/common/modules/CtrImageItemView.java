/*
 * Draws one album tile. The image is sized by ModuleFindAlbumAdapter's item width and height. An
 * optional dark caption is pinned to its top-left corner, and an optional badge (a background
 * image with right-aligned text) is pinned to its bottom-right. setInfo loads the thumbnail
 * through the parent FindAlbumView's imageLoader with a ThumbLoadListener, which reads info back
 * to ignore results for an older thumb. setTitle and setOverlay fill and show the two labels
 * separately.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class CtrImageItemView extends RelativeLayout {
    PageDataInfo.CtrImageInfo info;
    ImageView image;

    /**
     * This is the parent album view; its own adapter field supplies the 440x225 placeholder icon.
     */
    final FindAlbumView adapter;

    private RelativeLayout container;
    private RelativeLayout overlay;
    private TextView overlayText;

    private TextView titleView;

    public CtrImageItemView(FindAlbumView adapter, Context context) {
        super(context);
        this.adapter = adapter;

        initViews(context);
    }

    private void initViews(Context context) {


        LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container = new RelativeLayout(context);
        this.addView(container, lp);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ModuleFindAlbumAdapter.itemWidth, ModuleFindAlbumAdapter.itemHeight);
        image = new ImageView(context);
        image.setScaleType(ScaleType.CENTER_CROP);
        image.setImageBitmap(adapter.adapter.iconRes.getIcon440x225());
        // Id 1 lets both labels align to the image's edges inside container.
        image.setId(1);
        container.addView(image, params);


        // top-left label
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(36));
        params.addRule(RelativeLayout.ALIGN_TOP, image.getId());
        params.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        titleView.setTextColor(0xffffffff);
        titleView.setVisibility(View.GONE);
        // A half-transparent black background keeps the caption readable over the picture.
        titleView.setBackgroundColor(0x7f000000);
        container.addView(titleView, params);


        // bottom-right tag
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
        lp.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
        overlay = new RelativeLayout(context);
        overlay.setVisibility(View.GONE);
        container.addView(overlay, lp);

        // The badge background is a fixed 120x36 and right-aligned; the text added after it sits
        // on top with a 10-pixel right inset.
        lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(36));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView bgImage = new ImageView(context);
        bgImage.setScaleType(ScaleType.CENTER_CROP);
        bgImage.setImageResource(2130837694);
        overlay.addView(bgImage, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = Utils.getRealPixel2(10);
        overlayText = new TextView(context);
        overlayText.setGravity(Gravity.CENTER);
        overlayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        overlayText.setTextColor(0xffffffff);
        overlay.addView(overlayText, lp);
    }

    public void setInfo(PageDataInfo.CtrImageInfo info) {
        // This is an identity check: only the very same object is skipped.
        if (info == null || info == this.info)
            return;

        // only reload the thumbnail when it differs from the one already shown
        boolean bCompare = this.info != null && this.info.thumb != null && info.thumb != null
                && info.thumb.equals(this.info.thumb);
        // With a null or empty thumb nothing is requested and the tile keeps whatever bitmap it
        // showed before, while info still moves to the new item.
        if (!bCompare && info.thumb != null && info.thumb.length() > 0) {
            image.setImageBitmap(null);
            image.setImageBitmap(adapter.adapter.iconRes.getIcon440x225());
            // ThumbLoadListener compares the returned URL with this view's info.thumb when the
            // result arrives, so downloads for a replaced item are not drawn.
            adapter.imageLoader.dnImg(info.thumb, Utils.getRealPixel2(ModuleFindAlbumAdapter.itemWidth), new ThumbLoadListener(this));
        }

        this.info = info;
    }

    public void setTitle(boolean isVisible, String title) {
        // Empty or null text leaves both the text and the visibility as they were, so this call
        // cannot hide a caption that is already shown.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOverlay(boolean isVisible, String string) {
        // The same rule as setTitle applies: empty text changes neither the badge text nor its
        // visibility.
        if (!TextUtils.isEmpty(string)) {
            overlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            overlayText.setText(string);
        }
    }
}
