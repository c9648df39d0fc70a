/*
 * Makes ModuleFindRecommendServiceAdapter controls for a CtrlBuilder and binds page data to them.
 * The shared context and DnImg loader go into every adapter, binding is a cast plus
 * setBaseItemInfo, and removal does nothing.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class FindRecommendServiceHandler implements CtrlBuilder.InstantiateHandler{

    private final Context context;
    private final DnImg img;
    
    FindRecommendServiceHandler(Context context, DnImg img) {
        this.context = context;
        this.img = img;
    }

    /**
     * Position is not consulted, so the adapters differ only in the item that setData later gives
     * them.
     */
    @Override
    public ICtrl instantiate(int pos){
        return new ModuleFindRecommendServiceAdapter(context, img);
    }

    @Override
    public void setData(int pos, ICtrl ctrl, Object data){
        ((ModuleFindRecommendServiceAdapter) ctrl).setBaseItemInfo((PageDataInfo.BaseItemInfo) data);
    }

    @Override
    public void remove(int pos, ICtrl ctrl){
    }

}
