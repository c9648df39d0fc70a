/*
 * Builds ModuleFindContentTagsAdapter controls from the context alone, with no image loader.
 * setData binds a BaseItemInfo to a control that instantiate created, and groupId is ignored.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;

class FindContentTagsHandler implements InstantiateHandler {
    private final Context context;

    FindContentTagsHandler(Context context) {
        this.context = context;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleFindContentTagsAdapter(context);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // A view of any other type makes this cast throw ClassCastException.
        ModuleFindContentTagsAdapter findContentTagsAdapter = (ModuleFindContentTagsAdapter) view;
        findContentTagsAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
