/*
 * Builds a seller card: a grey clickable block with a 180x180 image on the left. To its right, a
 * title sits at the top, and a star rating, description and subtitle stack upward from the image's
 * bottom edge. setInfo copies a BannerInfo's title, descr, descr1 and rating into these views. It
 * requests the image through adapter.imageLoader only when the URL changed, passing the result to
 * BannerImageListener2. Taps on the block go to a BannerLinkClickListener built with this card.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

class SellerCardView extends RelativeLayout {

    RelativeLayout contentView;
    ImageView image;
    BannerInfo info;
    private TextView titleView;
    private TextView descView;
    private TextView subView;
    private StarBar ratingBar;
    final ModuleFindContentSellerCardAdapter adapter;

    /**
     * Scratch params that each block of initViews replaces; after construction nothing reads them.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Initialised before the constructor body runs initViews, so contentView gets a non-null
     * listener.
     */
    private View.OnClickListener clickListener = new BannerLinkClickListener(this);

    public SellerCardView(ModuleFindContentSellerCardAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;

        initViews(context);
    }

    private void initViews(Context context) {
        this.setBackgroundColor(0xffffffff);
        this.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(30);
        contentView = new RelativeLayout(context);
        contentView.setBackgroundColor(0xfff7f7f7);
        contentView.setOnClickListener(clickListener);
        this.addView(contentView, params);

        // image
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        image = new ImageView(context);
        image.setScaleType(ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xffd2d2d2);
        // These ids are only compared within contentView, where they anchor the text rows to the
        // image and to each other.
        image.setId(1);
        contentView.addView(image, params);

        // title
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, image.getId());
        params.leftMargin = Utils.getRealPixel2(30);
        params.topMargin = Utils.getRealPixel2(15);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xff333333);
        contentView.addView(titleView, params);

        // subtitle
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The subtitle is the bottom anchor, aligned to the image's bottom edge. The description
        // sits above it and the rating above the description, so the stack grows upward.
        params.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
        params.addRule(RelativeLayout.RIGHT_OF, image.getId());
        params.bottomMargin = Utils.getRealPixel2(16);
        params.leftMargin = Utils.getRealPixel2(30);
        subView = new TextView(context);
        subView.setId(2);
        subView.setTextSize(11);
        subView.setTextColor(0xff666666);
        contentView.addView(subView, params);

        // desc
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT, subView.getId());
        params.addRule(RelativeLayout.ABOVE, subView.getId());
        params.bottomMargin = Utils.getRealPixel2(2);
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        descView.setTextColor(0xff666666);
        descView.setId(3);
        contentView.addView(descView, params);

        // rating bar
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, image.getId());
        params.addRule(RelativeLayout.ABOVE, descView.getId());
        params.leftMargin = Utils.getRealPixel2(30);
        params.bottomMargin = Utils.getRealPixel2(14);
        ratingBar = new StarBar(context, 1);
        contentView.addView(ratingBar, params);


    }

    public void setInfo(BannerInfo info) {
        // This is an identity check: the same object passed again is ignored, even if its fields
        // changed.
        if (info == null || info == this.info)
            return;

        // Computed before any text is set. The image reloads unless the old and new URLs are both
        // non-null and equal, so the first call (this.info null) always requests it.
        boolean bCompare = this.info != null && this.info.imageUrl != null && info.imageUrl != null
                && info.imageUrl.equals(this.info.imageUrl);

        titleView.setText(info.title);
        descView.setText(info.descr);
        subView.setText(info.descr1);

        ratingBar.setStarNum(info.rating);

        if (!bCompare) {
            // Clears the previous bitmap; the grey background set in initViews shows until a new
            // one arrives, and stays if the new URL is empty.
            image.setImageBitmap(null);

            if (info.imageUrl != null && info.imageUrl.length() > 0) {
                // The image is requested at the image view's own 180 scaled-pixel size.
                adapter.imageLoader.dnImg(info.imageUrl, Utils.getRealPixel2(180), new BannerImageListener2(this, info));
            }
        }

        // Stored last so the comparison above sees the previous info.
        this.info = info;
    }
}
