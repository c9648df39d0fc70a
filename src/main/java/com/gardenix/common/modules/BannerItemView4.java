/*
 * Builds one tile of the horizontal hot-service strip: a rounded banner image above a one-line
 * title and a one-line description, plus a hidden grey overlay with a two-line "more" label.
 * HotServiceView creates these tiles. It either binds a BannerInfo through bindBanner, which loads
 * the picture through the owner module's image loader with a BannerItemImageListener2 callback, or
 * it hides the content and shows the overlay to make the trailing more tile. The bannerImage field
 * is package-visible so that the callback can set the downloaded bitmap.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;

class BannerItemView4 extends RelativeLayout {

    /**
     * Owning strip; bindBanner reaches the shared image loader through its siderModule.
     */
    final HotServiceView owner;
    private RelativeLayout textContainer;
    /**
     * Scratch layout params, reassigned for each child in initViews; each child keeps the instance
     * it was added with.
     */
    private RelativeLayout.LayoutParams itemParams;
    private TextView titleView;
    private TextView descView;
    /**
     * Last banner bound, used to skip rebinding the same object and to detect an unchanged image
     * URL.
     */
    private BannerInfo banner;
    private RelativeLayout contentContainer;
    private DefaultIconRes iconRes;
    private RelativeLayout moreOverlay;
    private TextView moreText;


    RoundedImageView bannerImage;

    public BannerItemView4(HotServiceView holder, Context context) {
        super(context);
        owner = holder;
        initViews(context);
    }

    private void initViews(Context context) {
        // These two sizes apply only to the more overlay; the content area uses its own 570-by-428
        // size below.
        int cellWidth = Utils.getRealPixel2(160);
        int cellHeight = Utils.getRealPixel2(428);

        iconRes = DefaultIconRes.getInstance(context);
        setBackgroundColor(Color.WHITE);
        itemParams = new LayoutParams(cellWidth, cellHeight);

        // Added first and kept GONE unless setOverlayVisibility shows it for the trailing more
        // tile.
        moreOverlay = new RelativeLayout(context);
        moreOverlay.setId(0x0102);
        moreOverlay.setVisibility(GONE);
        moreOverlay.setBackgroundColor(0xfff2f2f2);
        addView(moreOverlay, itemParams);

        itemParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the "more" label inside the overlay.
        itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        moreText = new TextView(context);
        moreText.setId(789);
        moreText.setTextSize(14);
        moreText.setGravity(Gravity.CENTER);
        moreText.setText("查看\n更多");
        moreText.setLineSpacing(15, 1);
        moreText.setTextColor(0xff666666);
        moreOverlay.addView(moreText, itemParams);

        itemParams = new LayoutParams(Utils.getRealPixel2(570), ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer = new RelativeLayout(context);
        addView(contentContainer, itemParams);

        itemParams = new LayoutParams(Utils.getRealPixel2(570), Utils.getRealPixel2(428));
        bannerImage = new RoundedImageView(context);
        bannerImage.setId(0x16);
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bannerImage.setBorderColor(0xffebebeb);
        bannerImage.setBorderWidth(1);
        // Placeholder bitmap shown until a banner is bound.
        bannerImage.setImageBitmap(iconRes.getIcon600x191());
        contentContainer.addView(bannerImage, itemParams);

        itemParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.topMargin = Utils.getRealPixel2(23);
        // The text block is placed below the image through bannerImage's id, so that id must be
        // set before this rule is built.
        itemParams.addRule(RelativeLayout.BELOW, bannerImage.getId());
        textContainer = new RelativeLayout(context);
        textContainer.setId(0xea);
        contentContainer.addView(textContainer, itemParams);

        itemParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setId(0x38);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(16);
        titleView.setText("");
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(titleView, itemParams);

        itemParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The description is placed below the title through titleView's id, set above.
        itemParams.addRule(RelativeLayout.BELOW, titleView.getId());
        itemParams.topMargin = Utils.getRealPixel2(7);
        descView = new TextView(context);
        descView.setId(0x17);
        descView.setText("");
        descView.setTextColor(0xff999999);
        descView.setTextSize(13);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(descView, itemParams);
    }

    /**
     * Takes a View visibility constant; HotServiceView pairs it with setContentVisibility(GONE) to
     * turn a tile into the more tile.
     */
    public void setOverlayVisibility(int visibility) {
        moreOverlay.setVisibility(visibility);
    }

    /**
     * Skips null and the object already bound. The image is reloaded unless both old and new URLs
     * are non-null and equal, so rebinding a new object with the same imageUrl updates only the
     * texts and keeps the downloaded picture. A null or empty title or description leaves the
     * previous text in place. When the image changes, a placeholder is shown first, and a download
     * starts only for a non-empty URL.
     */
    public void bindBanner(BannerInfo banner) {
        if (banner != null && banner != this.banner) {
            boolean isChanged = true;
            if (this.banner != null && this.banner.imageUrl != null && banner.imageUrl != null
                    && banner.imageUrl.equals(this.banner.imageUrl)) {
                isChanged = false;
            }

            if (banner.title != null && banner.title.length() > 0) {
                titleView.setText(banner.title);
            }

            if (banner.descr != null && banner.descr.length() > 0) {
                descView.setText(banner.descr);
            }

            if (isChanged) {
                bannerImage.setImageBitmap(iconRes.getIcon400x400());

                if (banner.imageUrl != null && banner.imageUrl.length() > 0) {
                    owner.siderModule.imageLoader.dnImg(banner.imageUrl, Utils.getRealPixel2(570),
                            new BannerItemImageListener2(this));
                }
            }
            // Recorded after texts and image are set, so the next call compares against this
            // banner.
            this.banner = banner;
        }
    }

    public void setContentVisibility(int visibility) {
        contentContainer.setVisibility(visibility);
    }
}
