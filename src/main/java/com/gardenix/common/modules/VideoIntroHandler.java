/*
 * Creates ModuleVideoIntroView controls from the context alone. setData then passes each one a
 * BaseItemInfo after instantiate, and groupId is ignored.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;

class VideoIntroHandler implements InstantiateHandler {
    private final Context context;

    VideoIntroHandler(Context context) {
        this.context = context;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleVideoIntroView(context);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // Any view not made by this handler makes this cast throw ClassCastException.
        ModuleVideoIntroView videoIntroView = (ModuleVideoIntroView)view;
        videoIntroView.setBaseItemInfo((BaseItemInfo)data);
    }
}
