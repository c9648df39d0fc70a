/*
 * Handles taps on FindPage items by reading the view's tag and opening its link. Banner tags also
 * record their statistics ids, while goods tags only open the link.
 */
package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class FindPageClickListener implements View.OnClickListener {
    final FindPage page;

    FindPageClickListener(FindPage findpage) {
        page = findpage;
    }

    public void onClick(View view) {

        // A null tag or a tag of any other type matches neither branch, so the click does nothing.
        Object obj = view.getTag();
        if (obj instanceof BannerInfo) {
            BannerInfo info = ((BannerInfo) obj);
            if (info != null) {
                if (info.link != null) {
                    Main.getInstance().openLink(info.link);
                    // The statistics ids are set only after a banner link has been opened. Banners
                    // without tracking info skip this step.
                    if (info.mTongjiInfo != null) {
                        TongJi.setDMID(info.mTongjiInfo.did);
                        TongJi.setRMID(info.mTongjiInfo.mid);
                    }
                }
            }
        } else if (obj instanceof PageDataInfo.GoodsInfo) {

            PageDataInfo.GoodsInfo info = (PageDataInfo.GoodsInfo) obj;
            if (info != null) {
                if (info.link != null) {
                    Main.getInstance().openLink(info.link);
                }
            }
        }
    }
}
