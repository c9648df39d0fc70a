/*
 * Handles a click on an entry cell: it reads the BannerInfo stored as the view's tag, opens its
 * link and records its statistics ids when present; a missing tag or link does nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.serverapi.BannerInfo;

class EntryClickListener implements View.OnClickListener{

    final TopEntryImageView owner;

    EntryClickListener(TopEntryImageView topEntryImageView) {
        owner = topEntryImageView;
    }

    @Override
    public void onClick(View v) {
        BannerInfo b = (BannerInfo)v.getTag();
        if(b != null && b.link != null){
            Main.getInstance().openLink(b.link);
            if (b.mTongjiInfo != null) {
                TongJi.setDMID(b.mTongjiInfo.did);
                TongJi.setRMID(b.mTongjiInfo.mid);
            }
        }
    }
}
