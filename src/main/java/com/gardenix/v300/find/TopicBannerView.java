package com.gardenix.v300.find;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * The topic section of the find page: the topic name, then one full-width image per topic banner.
 * A tap on a banner opens its link, a tap on the name opens the topics' "more" page.
 */
class TopicBannerView extends LinearLayout {
    final FindPage page;
    private TextView titleView;
    private LinearLayout bannerLayout;
    private int imageWidth = Utils.getScreenW() - Utils.getRealPixel2(40);

    TopicBannerView(FindPage page, Context context) {
        super(context);
        this.page = page;
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);

        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20), 0);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopicBannerView.this.page.pageInfo != null && TopicBannerView.this.page.pageInfo.mTopicMoreUrl != null)
                    Main.getInstance().openLink(TopicBannerView.this.page.pageInfo.mTopicMoreUrl);
            }
        });
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bannerLayout = new LinearLayout(context);
        bannerLayout.setOrientation(VERTICAL);
        bannerLayout.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), Utils.getRealPixel2(20));
        addView(bannerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBanners(BannerInfo[] banners) {
        titleView.setText(page.pageInfo != null ? page.pageInfo.mTopicName : null);
        bannerLayout.removeAllViews();
        for (int i = 0; i < banners.length; i++) {
            final BannerInfo banner = banners[i];
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xffd2d2d2);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (banner.link != null)
                        Main.getInstance().openLink(banner.link);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth / 2);
            lp.topMargin = Utils.getRealPixel2(20);
            bannerLayout.addView(image, lp);
            if (banner.imageUrl != null && banner.imageUrl.length() > 0) {
                page.imageLoader.dnImg(banner.imageUrl, imageWidth, new DnImg.OnDnImgListener() {
                    @Override
                    public void onProgress(String url, int current, int total) {
                    }

                    @Override
                    public void onFinish(String url, String path, Bitmap bitmap) {
                        if (bitmap != null)
                            image.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }
}
