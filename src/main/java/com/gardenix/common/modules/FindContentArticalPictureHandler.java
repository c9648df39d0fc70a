/*
 * Supplies ModuleFindContentArticalPictureAdapter controls that share the context and image loader
 * given at construction. setData passes each control a BaseItemInfo through addItemInfo, after
 * instantiate has created it. groupId is never read.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class FindContentArticalPictureHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;

    FindContentArticalPictureHandler(Context context, DnImg imgLoader) {
        this.context = context;
        this.imgLoader = imgLoader;
    }
    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleFindContentArticalPictureAdapter(context, imgLoader);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // A view from any other handler throws ClassCastException here, and null data reaches
        // addItemInfo unchanged.
        ModuleFindContentArticalPictureAdapter findContentArticalPictureAdapter = (ModuleFindContentArticalPictureAdapter)view;
        findContentArticalPictureAdapter.addItemInfo((BaseItemInfo)data);
    }
}
