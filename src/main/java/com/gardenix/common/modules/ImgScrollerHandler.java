/*
 * Creates, fills and tears down a banner scroller control. instantiate builds a full-width
 * ModuleImgScrollerHolderView with a fixed height, setData configures it and loads the banner list
 * from a BaseItemInfo, and remove closes it when the framework drops the control. Only the context
 * is kept, and groupId is never read.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.widget.AbsListView;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ImgScrollerHandler implements InstantiateHandler {
    private final Context context;

    ImgScrollerHandler(Context context) {
        this.context = context;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        ModuleImgScrollerHolderView view = new ModuleImgScrollerHolderView(context);
        // The height comes from Utils.getRealPixel2(365), and AbsListView.LayoutParams suits a
        // control placed in a list-style parent.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(365)));
        return view;
    }

    @Override
    public void remove(int groupId, ICtrl view) {
        // The view has to be a ModuleImgScrollerHolderView from instantiate, or this cast throws
        // before close can run.
        ModuleImgScrollerHolderView imgScrollerHolderView = (ModuleImgScrollerHolderView)view;
        imgScrollerHolderView.close();
    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        ModuleImgScrollerHolderView imgScrollerHolderView = (ModuleImgScrollerHolderView)view;
        // Both settings are applied again on every bind, so a reused view always ends up
        // configured the same way.
        imgScrollerHolderView.setRoundCover(false);
        imgScrollerHolderView.disallowInterceptTouchEvent(true);
        
        BaseItemInfo info = (BaseItemInfo) data;
        // When info is null, its mItems is null or the list is empty, no banners are set and the
        // view keeps whatever it showed before.
        if (info != null && info.mItems != null) {
            ArrayList list = info.mItems;
            if (list != null && list.size() > 0) {
                imgScrollerHolderView.setBanners(list);
                // play starts only with at least two banners: a list of size 1 is set but left
                // unplayed, while size 3 starts playback.
                if (list.size() > 1 ) {
                    imgScrollerHolderView.play();
                }
            }
        }
    }
}
