package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Rows of the comment page, one CommentItemView3 per comment in page.comments.
 */
class CommentAdapter2 extends BaseAdapter {

    final CommentPage page;

    CommentAdapter2(CommentPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return this.page.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Only an exact CommentItemView3 is reused.
        if(convertView == null || convertView.getClass() != CommentItemView3.class) {
            view = new CommentItemView3(this.page, this.page.getContext());
        } else {
            view = convertView;
        }
        ((CommentItemView3)view).setCommentInfo((PageDataInfo.CommentInfo)this.page.comments.get(position));
        return view;
    }
}
