/*
 * Produces ModuleFindWordAndImageAdapter controls that share the context and image loader supplied
 * at construction. The framework calls instantiate and then setData, which passes the control its
 * BaseItemInfo. groupId is ignored.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class FindWordAndImageHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;
    
    FindWordAndImageHandler(Context context, DnImg imgLoader) {
        this.context = context;
        this.imgLoader = imgLoader;
    }
    
    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleFindWordAndImageAdapter(context, imgLoader);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // This cast throws ClassCastException unless the view is the adapter type that this
        // handler creates.
        ModuleFindWordAndImageAdapter findWordAndImageAdapter = (ModuleFindWordAndImageAdapter)view;
        findWordAndImageAdapter.setBaseItemInfo((BaseItemInfo) data);
    }
}
