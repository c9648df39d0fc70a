/*
 * Lists a comment page's comments, binding each position to a reusable CommentItemView2 row.
 */
package com.gardenix.v300.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class CommentAdapter extends BaseAdapter {
	final CommentPage page;

	CommentAdapter(CommentPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so no row is requested in that case.
		if (page.comments != null && page.comments.size() > 0) {
			return page.comments.size();
		}
		return 0;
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
		// Only a recycled view of exactly this class is reused; anything else gets a new row.
		if (convertView!=null&&convertView.getClass()==CommentItemView2.class) {
			view = convertView;
		}
		else {
			view = new CommentItemView2(page, page.getContext());
		}
		((CommentItemView2)view).setData(page.comments.get(position));
		return view;
	}

}
