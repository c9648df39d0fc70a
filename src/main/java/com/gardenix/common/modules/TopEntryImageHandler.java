/*
 * Supplies ModuleTopEntryImageAdapter controls built from a shared context and image loader.
 * setData hands each control a BaseItemInfo once it exists, and groupId is ignored.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class TopEntryImageHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;

    TopEntryImageHandler(Context context, DnImg imgLoader) {
        this.context = context;
        this.imgLoader = imgLoader;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleTopEntryImageAdapter(context, imgLoader);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // A view from any other handler throws ClassCastException here, before any data is bound.
        ModuleTopEntryImageAdapter topEntryImageAdapter = (ModuleTopEntryImageAdapter)view;
        topEntryImageAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
