/*
 * Makes ModuleCategoryCommonAdapter controls that share one context and image loader, with no
 * click listener. The framework calls instantiate first and then setData, which binds a
 * BaseItemInfo to the control. groupId is not read.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class CategoryCommonHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;

    CategoryCommonHandler(Context context, DnImg imgLoader) {
        this.context = context;
        this.imgLoader = imgLoader;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleCategoryCommonAdapter(context, imgLoader);
    }

    @Override
    public void remove(int groupId, ICtrl view) {
    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // This throws ClassCastException unless the view came from instantiate above; null data
        // reaches the adapter as null.
        ModuleCategoryCommonAdapter categoryCommonAdapter = (ModuleCategoryCommonAdapter) view;
        categoryCommonAdapter.setBaseItemInfo((BaseItemInfo) data);
    }
}
