/*
 * Creates ModuleRecommendListAdapter controls. Each control receives the context, image loader and
 * click listener given to the constructor, so they all share one listener. setData then binds each
 * control's BaseItemInfo, and groupId has no effect.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class RecommendListHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;
    private final View.OnClickListener clickListener;

    RecommendListHandler(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imgLoader = imgLoader;
        this.clickListener = clickListener;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleRecommendListAdapter(context, imgLoader, clickListener);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // This cast throws ClassCastException for any view not produced by this handler; null data
        // is forwarded as null.
        ModuleRecommendListAdapter recommendListAdapter = (ModuleRecommendListAdapter)view;
        recommendListAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
