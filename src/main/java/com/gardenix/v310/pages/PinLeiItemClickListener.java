/*
 * Opens the link held in a tapped view's tag, which may be a BannerInfo or a GoodsInfo. Other
 * tags, and tags without a link, are ignored. Only banner taps also record tracking ids through
 * TongJi, after the link is opened and only when the banner carries tracking info.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class PinLeiItemClickListener implements View.OnClickListener {
    
    final PinLeiPage page;

    PinLeiItemClickListener(PinLeiPage pinleipage) {
        page = pinleipage;
    }

    public void onClick(View view) {
        Object obj = view.getTag();
        if(obj instanceof BannerInfo) {
            BannerInfo bannerinfo = (BannerInfo)obj;
            if(bannerinfo != null && bannerinfo.link != null) {
                Main.getInstance().openLink(bannerinfo.link);
                // DMID is taken from the tracking info's did and RMID from its mid.
                if(bannerinfo.mTongjiInfo != null) {
                    TongJi.setDMID(bannerinfo.mTongjiInfo.did);
                    TongJi.setRMID(bannerinfo.mTongjiInfo.mid);
                }
            }
        } else 
        if(obj instanceof PageDataInfo.GoodsInfo) {
            PageDataInfo.GoodsInfo goodsinfo = (PageDataInfo.GoodsInfo)obj;
            if(goodsinfo != null && goodsinfo.link != null)
                Main.getInstance().openLink(goodsinfo.link);
        }
    }
}
