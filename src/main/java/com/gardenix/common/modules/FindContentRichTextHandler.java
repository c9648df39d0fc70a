/*
 * Creates ModuleFindContentRichTextAdapter controls, which need only the context. setData forwards
 * a BaseItemInfo to the control through addItemInfo once instantiate has made it, and groupId is
 * unused.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.CtrlBuilder.InstantiateHandler;
import com.gardenix.framework.ICtrl;

class FindContentRichTextHandler implements InstantiateHandler {
    private final Context context;

    FindContentRichTextHandler(Context context) {
        this.context = context;
    }

    @Override
    public ICtrl instantiate(int groupId) {
        return new ModuleFindContentRichTextAdapter(context);
    }

    @Override
    public void remove(int groupId, ICtrl view) {

    }

    @Override
    public void setData(int groupId, ICtrl view, Object data) {
        // The view has to be the adapter built in instantiate, otherwise this cast throws
        // ClassCastException.
        ModuleFindContentRichTextAdapter findContentRichTextAdapter = (ModuleFindContentRichTextAdapter)view;
        findContentRichTextAdapter.addItemInfo((BaseItemInfo)data);
    }
}
