/*
 * Builds one vertical list row for a banner: an image above a title, an optional description and a
 * grey spacer strip. bind() fills the row from a BannerInfo and picks margins by whether a
 * description exists. It takes the image from the owning CategoryListPage's cache or asks the
 * page's image loader; the loader's BannerImageListener later writes back into that cache and into
 * imageView. Because CategoryListAdapter reuses rows, bind() resets each part it changes, so no
 * state from a previous banner remains.
 */
package com.gardenix.v310.indexpage;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

import org.apache.http.util.TextUtils;

class BannerItemView extends LinearLayout {
    /**
     * Package-visible so BannerImageListener can put the downloaded bitmap in it.
     */
    ImageView imageView;
    private TextView titleView;
    private TextView descView;
    private View divider;

    final CategoryListPage page;
    /**
     * Banner last bound. BannerImageListener compares its imageUrl with a finished download's URL.
     * It stays null until bind() is first called with a non-null argument.
     */
    BannerInfo banner;

    public BannerItemView(CategoryListPage page, Context context) {
        super(context);

        this.page = page;

        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xffffffff);

        // The image fills the row width at a fixed height scaled by Utils.getRealPixel2, and shows
        // the loading placeholder until a bitmap arrives.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getRealPixel2(230));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.image_loading_small);
        addView(imageView, params);

        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(30);
        params.topMargin = Utils.getRealPixel2(19);
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setLineSpacing(Utils.getRealPixel2(9), 1);
        addView(titleView, params);

        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(30);
        params.bottomMargin = Utils.getRealPixel2(19);
        descView = new TextView(context);
        descView.setTextColor(0xff999999);
        descView.setLineSpacing(Utils.getRealPixel2(5), 1);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        addView(descView, params);

        // Spacer between rows; bind() hides it for the last row through hasDivider.
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(20));
        divider = new View(context);
        divider.setBackgroundColor(0xfff5f5f5);
        addView(divider, params);
    }

    /**
     * hasDivider is applied even when bannerInfo is null. A null bannerInfo leaves the rest of the
     * row showing whatever it held before.
     */
    public void bind(BannerInfo bannerInfo, boolean hasDivider) {
        divider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);

        if (bannerInfo != null) {
            banner = bannerInfo;
            titleView.setText(bannerInfo.title != null ? bannerInfo.title : "");

            // Without a description, the title gets a bottom margin of 17 scaled units so the row
            // does not end flush. With one, the title's margin is put back to 0, because a
            // recycled row may still carry the 17 from an earlier bind.
            if(TextUtils.isEmpty(bannerInfo.descr))
            {
                LinearLayout.LayoutParams params = (LayoutParams) titleView.getLayoutParams();
                params.bottomMargin = Utils.getRealPixel2(17);
                titleView.setLayoutParams(params);
                descView.setVisibility(View.GONE);
            }
            else
            {
                LinearLayout.LayoutParams params = (LayoutParams) titleView.getLayoutParams();
                params.bottomMargin = 0;
                titleView.setLayoutParams(params);
                descView.setVisibility(View.VISIBLE);
                descView.setText(bannerInfo.descr != null ? bannerInfo.descr : "");
            }

            // On a cache hit the bitmap is shown at once. On a miss the placeholder is shown and a
            // download sized to the screen width starts, so a recycled row never keeps the
            // previous banner's picture.
            if (bannerInfo.imageUrl != null && bannerInfo.imageUrl.length() > 0) {
                if (page.cache.get(bannerInfo.imageUrl) != null) {
                    imageView.setBackgroundResource(0);
                    imageView.setImageBitmap(page.cache.get(bannerInfo.imageUrl));
                } else {
                    imageView.setImageResource(R.drawable.image_loading_small);
                    page.imageLoader.dnImg(bannerInfo.imageUrl, Utils.getScreenW(), new BannerImageListener(this));
                }
            } else {
                // Without an image URL, only the placeholder is shown and no download starts.
                imageView.setImageResource(R.drawable.image_loading_small);
            }
        }
    }
}
