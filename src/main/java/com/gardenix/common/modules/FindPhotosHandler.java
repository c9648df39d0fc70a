/*
 * Creates ModuleFindPhotosAdapter controls that share one context and image loader. setData hands
 * each control its BaseItemInfo after instantiate has built it, and groupId is not read.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class FindPhotosHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;

    FindPhotosHandler(Context context, DnImg imgLoader) {
        this.context = context;
        this.imgLoader = imgLoader;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleFindPhotosAdapter(context, imgLoader);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // Any ICtrl other than the adapter built above throws ClassCastException here.
        ModuleFindPhotosAdapter findPhotosAdapter = (ModuleFindPhotosAdapter)view;
        findPhotosAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
