/*
 * Opens the link carried by a clicked intro view's tag. The tag must be a
 * PageDataInfo.TextIntroCtro with a non-null link; any other tag, or none, means the click is
 * ignored.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class HomePageTextIntroClickListener implements View.OnClickListener{
    final HomePage page;
    HomePageTextIntroClickListener(HomePage page){
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if(tag!=null&&tag instanceof PageDataInfo.TextIntroCtro){
            PageDataInfo.TextIntroCtro textIntroCtro = (PageDataInfo.TextIntroCtro) tag;
            if(textIntroCtro!=null&&textIntroCtro.link!=null){
                Main.getInstance().openLink(textIntroCtro.link);
            }
        }
    }
}
