/*
 * Opens the link held in a clicked view's tag, which may be a BannerInfo or a GoodsInfo. For a
 * banner that has statistics info, it also passes its did and mid to TongJi. A tag of any other
 * type, or one without a link, does nothing.
 */
package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class ItemClickListener implements View.OnClickListener {

    final IndexPage310 page;

    ItemClickListener(IndexPage310 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // instanceof is false for null, so a view with no tag falls through both branches.
        if (object instanceof BannerInfo) {
            BannerInfo bannerInfo = (BannerInfo) object;
            if (bannerInfo != null && bannerInfo.link != null) {
                Main.getInstance().openLink(bannerInfo.link);
                // The statistics ids are set only after openLink has been called, and only for
                // banners.
                if(bannerInfo.mTongjiInfo != null)
                {
                    TongJi.setDMID(bannerInfo.mTongjiInfo.did);
                    TongJi.setRMID(bannerInfo.mTongjiInfo.mid);
                }
            }
        } else if (object instanceof PageDataInfo.GoodsInfo) {
            PageDataInfo.GoodsInfo goodsInfo = (PageDataInfo.GoodsInfo) object;
            if (goodsInfo != null && goodsInfo.link != null) {
                Main.getInstance().openLink(goodsInfo.link);
            }
        }
    }
}
