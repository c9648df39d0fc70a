/*
 * Produces ModuleFindContentSellerCardAdapter controls that share one context and image loader.
 * After instantiate, setData gives each control a BaseItemInfo through addItemInfo. groupId has no
 * effect.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class FindContentSellerCardHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;

    FindContentSellerCardHandler(Context context, DnImg imgLoader) {
        this.context = context;
        this.imgLoader = imgLoader;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleFindContentSellerCardAdapter(context, imgLoader);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // This cast throws for any ICtrl not made by this handler; null data passes on to
        // addItemInfo as null.
        ModuleFindContentSellerCardAdapter findContentSellerCardAdapter = (ModuleFindContentSellerCardAdapter)view;
        findContentSellerCardAdapter.addItemInfo((BaseItemInfo)data);
    }
}
