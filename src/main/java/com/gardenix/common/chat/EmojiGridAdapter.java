package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.emoji.EmojiInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * The cells of one emoji grid page.
 */
class EmojiGridAdapter extends BaseAdapter {
	final EmojiPage page;
	private Context context;
	private ArrayList items;

	EmojiGridAdapter(EmojiPage page, Context context, ArrayList items) {
		this.page = page;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiCellView cell = convertView instanceof EmojiCellView ? (EmojiCellView) convertView : null;
		if (cell == null) {
			cell = new EmojiCellView(page, context);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70)));
		}
		cell.setInfo((EmojiInfo) items.get(position));
		return cell;
	}
}
