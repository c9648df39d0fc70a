/*
 * Produces ModuleTwoImgsInOneRowAdapter controls that share one context and image loader. The
 * framework calls instantiate, then setData, which gives the control its BaseItemInfo. groupId is
 * unused.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class TwoImgsInOneRowHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;

    TwoImgsInOneRowHandler(Context context, DnImg imgLoader) {
        this.context = context;
        this.imgLoader = imgLoader;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleTwoImgsInOneRowAdapter(context, imgLoader);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // This cast requires the adapter type made above, and null data is forwarded to
        // setBaseItemInfo as null.
        ModuleTwoImgsInOneRowAdapter twoImgsInOneRowAdapter = (ModuleTwoImgsInOneRowAdapter)view;
        twoImgsInOneRowAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
