/*
 * Creates ModuleHorizontalTwoItemAdapter controls. Each one receives the same context, image
 * loader and click listener fixed at construction, so one listener serves every control this
 * handler makes. setData later binds a BaseItemInfo to the control, and groupId is ignored.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class HorizontalTwoItemHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;
    private final View.OnClickListener clickListener;

    HorizontalTwoItemHandler(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imgLoader = imgLoader;
        this.clickListener = clickListener;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleHorizontalTwoItemAdapter(context, imgLoader, clickListener);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // The view must be one that instantiate returned, or ClassCastException is thrown; null
        // data is passed on as null.
        ModuleHorizontalTwoItemAdapter horizontalTwoItemAdapter = (ModuleHorizontalTwoItemAdapter)view;
        horizontalTwoItemAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
