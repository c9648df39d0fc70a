package com.gardenix.v300.find;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.v300.hot.ImgScrollerHolder;

/**
 * The ad carousel of the find page. A tap opens the link of the banner on screen.
 */
class AdBannerView extends FrameLayout {
    final FindPage page;
    private ImgScrollerHolder holder;
    private BannerInfo[] banners;
    private int index;

    AdBannerView(FindPage page, Context context) {
        super(context);
        this.page = page;
        holder = new ImgScrollerHolder(context);
        addView(holder, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder.setImageSwitchListener(new ImgScrollerHolder.ImageSwitchListener() {
            @Override
            public void onImageSwitch(int currentSelectedIndex) {
                index = currentSelectedIndex;
            }
        });
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banners != null && index >= 0 && index < banners.length && banners[index].link != null)
                    Main.getInstance().openLink(banners[index].link);
            }
        });
    }

    public void setBanners(BannerInfo[] banners) {
        this.banners = banners;
        index = 0;
        String[] urls = new String[banners.length];
        for (int i = 0; i < banners.length; i++) {
            urls[i] = banners[i].imageUrl;
        }
        holder.setImages(urls);
        if (banners.length > 1)
            holder.play();
    }
}
