/*
 * Feeds the comment page's shared comments list into a list view. The row count follows that
 * list's size, and each row is a CommentItemView rebound to the comment at its position. getItem
 * and getItemId return null and 0, so callers must read data from the owner's list instead.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

class CommentAdapter extends BaseAdapter {

    final CurrentCommentPage owner;

    CommentAdapter(CurrentCommentPage owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return this.owner.comments.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        View view = null;
        // A recycled view is reused only if its class is exactly CommentItemView; any other view,
        // or none, gets a freshly built row.
        if(arg1 == null || arg1.getClass() != CommentItemView.class) {
            view = new CommentItemView(this.owner, this.owner.getContext());
        } else {
            view = arg1;
        }
        ((CommentItemView)view).bind((PageDataInfo.CommentInfo)this.owner.comments.get(arg0));
        return view;
    }
}
