package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * Rows of a contact list sorted by first letter; a row that starts a letter group shows the
 * letter. While the list is busy (scrolling) no icons are downloaded; when it stops, the icons of
 * the visible rows are fetched.
 */
class SortAdapter extends BaseAdapter {
	ListView listView;
	ArrayList<SortItemInfo> items;
	volatile boolean isBusy;
	MemoryCache iconCache = new MemoryCache();
	DnImg imageLoader = new DnImg();
	Handler handler = new Handler(Looper.getMainLooper());
	ArrayList<SortItemView> itemViews = new ArrayList<SortItemView>();
	private IconPreloader preloader;

	SortAdapter(ListView listView, ArrayList<SortItemInfo> items) {
		this.listView = listView;
		this.items = items;
	}

	void setBusy(boolean busy) {
		isBusy = busy;
		if (preloader != null)
			preloader.stop();
		preloader = null;
		if (!busy) {
			preloader = new IconPreloader(this);
			new Thread(preloader).start();
		}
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
		SortItemView view = convertView instanceof SortItemView ? (SortItemView) convertView
				: new SortItemView(this, parent.getContext());
		SortItemInfo item = items.get(position);
		view.setItem(item);
		String prev = position > 0 ? items.get(position - 1).letters : null;
		view.setLettersVisible(item.letters != null && !item.letters.equals(prev));
		return view;
	}
}
