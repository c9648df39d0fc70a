/*
 * Creates and fills one kind of page-module control. instantiate returns a new
 * ModuleBigImgListAdapter1 built from the context, image loader and click listener given to the
 * constructor, so every control this handler makes shares those three objects. setData later
 * passes each control its BaseItemInfo, and groupId is ignored throughout.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class BigImgList1Handler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;
    private final View.OnClickListener clickListener;

    BigImgList1Handler(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imgLoader = imgLoader;
        this.clickListener = clickListener;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleBigImgListAdapter1(context, imgLoader, clickListener);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // The view must be one that this handler's instantiate returned, or the cast throws
        // ClassCastException; null data passes through the cast as null.
        ModuleBigImgListAdapter1 bigImgListAdapter = (ModuleBigImgListAdapter1)view;
        bigImgListAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
