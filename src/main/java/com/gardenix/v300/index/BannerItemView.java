/*
 * Builds one list row for a category banner: a full-width image, an overlay layer and a centered
 * title, stacked in a FrameLayout. CategoryAdapter creates or reuses the row and calls bind. bind
 * starts the image download through the page's shared imgLoader, with a BannerImageListener that
 * checks imageUrl, and installs the click listener for the banner link.
 */
package com.gardenix.v300.index;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class BannerItemView extends FrameLayout {
    private TextView titleView;
    /**
     * Starts empty, so BannerImageListener's isEmpty check rejects any result that arrives before
     * the first bind.
     */
    String imageUrl = "";
    ImageView imageView;
    final CategoryPage page;

    public BannerItemView(final CategoryPage page, Context context) {
        super(context);

        this.page = page;

        initViews(context);
    }

    private void initViews(Context context) {
        setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10), 0);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(320));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, lp);

        // FrameLayout draws children in the order they are added, so this overlay covers the image
        // and the title added next sits on top.
        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View v = new View(context);
        v.setBackgroundColor(0x66000000);
        addView(v, lp);

        lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(0xffffffff);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, lp);
    }

    public void bind(BannerInfo banner) {
        imageUrl = banner.imageUrl;
        // Clears the previous banner's bitmap so a reused row shows no old image while the new one
        // loads.
        imageView.setImageBitmap(null);
        page.imgLoader.dnImg(imageUrl, Utils.getScreenW(), new BannerImageListener(this));

        titleView.setText(banner.title);

        this.setOnClickListener(new BannerClickListener2(this, banner));
    }
}
