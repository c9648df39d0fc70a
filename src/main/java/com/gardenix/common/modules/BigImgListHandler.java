/*
 * Creates and fills ModuleBigImgListAdapter controls. instantiate hands each new control the
 * context, image loader and click listener fixed at construction, so all controls share them.
 * setData then passes each control its BaseItemInfo, and groupId plays no part.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class BigImgListHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;
    private final View.OnClickListener clickListener;

    BigImgListHandler(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imgLoader = imgLoader;
        this.clickListener = clickListener;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleBigImgListAdapter(context, imgLoader, clickListener);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // Only views made by this handler's instantiate survive this cast; any other ICtrl throws
        // ClassCastException.
        ModuleBigImgListAdapter bigImgListAdapter = (ModuleBigImgListAdapter)view;
        bigImgListAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
