/*
 * Creates ModuleThreeImgScrollAdapter controls. Each is given the context, image loader and click
 * listener held by this handler, so every control shares them. setData passes each control its
 * BaseItemInfo after instantiate, and groupId is not read.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class ThreeImgScrollHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;
    private final View.OnClickListener clickListener;

    ThreeImgScrollHandler(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imgLoader = imgLoader;
        this.clickListener = clickListener;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleThreeImgScrollAdapter(context, imgLoader, clickListener);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // The view must be one that instantiate returned, or this cast throws; null data is passed
        // on unchanged.
        ModuleThreeImgScrollAdapter threeImgScrollAdapter = (ModuleThreeImgScrollAdapter)view;
        threeImgScrollAdapter.setBaseItemInfo((BaseItemInfo) data);
    }
}
