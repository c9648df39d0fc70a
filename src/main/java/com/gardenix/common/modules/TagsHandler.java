/*
 * Builds ModuleTagsAdapter controls from the context alone. setData binds a BaseItemInfo to each
 * control that instantiate created, and groupId is unused.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;

class TagsHandler implements InstantiateHandler {
    private final Context context;

    TagsHandler(Context context) {
        this.context = context;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleTagsAdapter(context);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // Any other ICtrl makes this cast throw ClassCastException.
        ModuleTagsAdapter tagsAdapter = (ModuleTagsAdapter)view;
        tagsAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
