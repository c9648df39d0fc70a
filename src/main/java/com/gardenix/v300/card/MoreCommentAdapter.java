package com.gardenix.v300.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Rows of the more-comments page, one CommentItemView2 per entry of page.comments.
 */
class MoreCommentAdapter extends BaseAdapter {
	final MoreCommentPage page;

	MoreCommentAdapter(MoreCommentPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return page.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemView2 view;
		if (convertView instanceof CommentItemView2) {
			view = (CommentItemView2) convertView;
		}
		else {
			view = new CommentItemView2(page.getContext());
		}
		view.setData((PageDataInfo.CommentInfo) page.comments.get(position));
		return view;
	}

}
