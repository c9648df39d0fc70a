/*
 * Builds ModuleFindWordAdapter controls that need only the context. setData gives each control a
 * BaseItemInfo after instantiate, and groupId plays no part.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;

class FindWordHandler implements InstantiateHandler {
    private final Context context;

    FindWordHandler(Context context) {
        this.context = context;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleFindWordAdapter(context);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // A view made by any other handler makes this cast throw.
        ModuleFindWordAdapter findWordAdapter = (ModuleFindWordAdapter)view;
        findWordAdapter.setBaseItemInfo((BaseItemInfo) data);
    }
}
