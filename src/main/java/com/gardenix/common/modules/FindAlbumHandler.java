/*
 * Produces ModuleFindAlbumAdapter controls for a CtrlBuilder from a context and a DnImg loader
 * alone, with no click listener. setData then binds each control to a PageDataInfo.BaseItemInfo,
 * and remove is empty.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class FindAlbumHandler implements CtrlBuilder.InstantiateHandler{

    private final Context context;
    private final DnImg img;
    
    FindAlbumHandler(Context context, DnImg img) {
        this.context = context;
        this.img = img;
    }

    @Override
    public ICtrl instantiate(int pos){
        return new ModuleFindAlbumAdapter(context, img);
    }

    /**
     * The cast pairs with instantiate; a control of any other type throws ClassCastException.
     */
    @Override
    public void setData(int pos, ICtrl ctrl, Object data){
        ((ModuleFindAlbumAdapter) ctrl).setBaseItemInfo((PageDataInfo.BaseItemInfo) data);
    }

    @Override
    public void remove(int pos, ICtrl ctrl){
    }

}
