/*
 * Creates ModuleRelatedPostsListAdapter controls for a CtrlBuilder using only a context and a
 * click listener, with no DnImg loader, and binds each one to a PageDataInfo.BaseItemInfo. remove
 * has nothing to undo.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View.OnClickListener;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;

class RelatedPostsListHandler implements CtrlBuilder.InstantiateHandler{

    private final Context context;
    private final OnClickListener listener;
    
    RelatedPostsListHandler(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ICtrl instantiate(int pos){
        return new ModuleRelatedPostsListAdapter(context, listener);
    }

    /**
     * The casts rely on ctrl having come from instantiate here and on data being a BaseItemInfo; a
     * mismatch throws ClassCastException.
     */
    @Override
    public void setData(int pos, ICtrl ctrl, Object data){
        ((ModuleRelatedPostsListAdapter) ctrl).setBaseItemInfo((PageDataInfo.BaseItemInfo) data);
    }

    @Override
    public void remove(int pos, ICtrl ctrl){
    }

}
