/*
 * Builds ModuleYuePartListAdapter controls. Each is given the context, image loader and click
 * listener held by this handler, so all of them share the same three objects. The framework calls
 * instantiate and then setData, which supplies the BaseItemInfo, and groupId has no effect.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class YuePartListHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;
    private final View.OnClickListener clickListener;

    YuePartListHandler(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imgLoader = imgLoader;
        this.clickListener = clickListener;
    }
    
    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleYuePartListAdapter(context, imgLoader, clickListener);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // Only views of the adapter type created in instantiate pass this cast; any other ICtrl
        // throws ClassCastException.
        ModuleYuePartListAdapter yuePartListAdapter = (ModuleYuePartListAdapter)view;
        yuePartListAdapter.setBaseItemInfo((BaseItemInfo) data);
    }
}
