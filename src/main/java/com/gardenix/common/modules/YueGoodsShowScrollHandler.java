/*
 * Produces ModuleYueGoodsShowScrollAdapter controls for a CtrlBuilder. The stored context, DnImg
 * loader and OnClickListener go into every adapter, setData casts and forwards a
 * PageDataInfo.BaseItemInfo, and remove is left empty.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View.OnClickListener;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class YueGoodsShowScrollHandler implements CtrlBuilder.InstantiateHandler{

    private final Context context;
    private final DnImg img;
    private final OnClickListener listener;
    
    YueGoodsShowScrollHandler(Context context, DnImg img, OnClickListener listener) {
        this.context = context;
        this.img = img;
        this.listener = listener;
    }

    @Override
    public ICtrl instantiate(int pos){
        return new ModuleYueGoodsShowScrollAdapter(context, img, listener);
    }

    /**
     * Only controls made by instantiate above fit the cast, and data that is not a BaseItemInfo
     * makes it throw.
     */
    @Override
    public void setData(int pos, ICtrl ctrl, Object data){
        ((ModuleYueGoodsShowScrollAdapter) ctrl).setBaseItemInfo((PageDataInfo.BaseItemInfo) data);
    }

    @Override
    public void remove(int pos, ICtrl ctrl){
    }

}
