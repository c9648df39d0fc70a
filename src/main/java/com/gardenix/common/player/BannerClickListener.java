/*
 * Opens the link carried by the clicked view's tag, which is either a BannerInfo or a
 * PageDataInfo.GoodsInfo. Any other tag, or a null link, is ignored. For banners that carry
 * tracking info, the did and mid values are handed to TongJi after the link is opened.
 */
package com.gardenix.common.player;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class BannerClickListener implements View.OnClickListener
{
    final PlayerPage page;

    BannerClickListener(final PlayerPage nativeParent)
    {
        page = nativeParent;
    }

    @Override
    public void onClick(View view)
    {
        Object obj = view.getTag();
        if(obj instanceof BannerInfo)
        {
            BannerInfo info = (BannerInfo) obj;
            if (info != null && info.link != null)
            {
                Main.getInstance().openLink(info.link);
                // Tracking ids are set only for banners; goods clicks open their link without
                // them.
                if (info.mTongjiInfo != null)
                {
                    TongJi.setDMID(info.mTongjiInfo.did);
                    TongJi.setRMID(info.mTongjiInfo.mid);
                }
            }
        }
        else if(obj instanceof PageDataInfo.GoodsInfo)
        {
            PageDataInfo.GoodsInfo info = (PageDataInfo.GoodsInfo) obj;
            if(info != null && info.link != null)
            {
                Main.getInstance().openLink(info.link);
            }
        }
    }

}
