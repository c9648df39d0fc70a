/*
 * Produces ModuleReviewListAdapter controls that share the context, image loader and click
 * listener fixed at construction. The framework calls instantiate first, and setData then hands
 * the control its BaseItemInfo. groupId is ignored.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

class ReviewListHandler implements InstantiateHandler {
    private final Context context;
    private final DnImg imgLoader;
    private final View.OnClickListener clickListener;

    ReviewListHandler(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imgLoader = imgLoader;
        this.clickListener = clickListener;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleReviewListAdapter(context, imgLoader, clickListener);
    }

    @Override
    public void remove(int groupId, ICtrl view) {
    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // Only the adapter type built in instantiate can pass this cast; null data reaches
        // setBaseItemInfo as null.
        ModuleReviewListAdapter reviewListAdapter = (ModuleReviewListAdapter)view;
        reviewListAdapter.setBaseItemInfo((BaseItemInfo)data);
    }
}
