/*
 * Produces ModuleFindADImageAdapter controls from a shared context and image loader, and binds a
 * BaseItemInfo to each one in setData. Calls are expected to run instantiate first and then
 * setData on the same control, and groupId is unused.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class FindADImageHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;

    FindADImageHandler(Context context, DnImg imgLoader) {
        this.context = context;
        this.imgLoader = imgLoader;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleFindADImageAdapter(context, imgLoader);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // The view must be the adapter type that instantiate creates; any other ICtrl makes this
        // cast throw.
        ModuleFindADImageAdapter findADImageAdapter = (ModuleFindADImageAdapter)view;
        findADImageAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
