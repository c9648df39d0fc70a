package com.gardenix.common.mergeadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a fixed list of views; each position shows its own view. Its items are disabled,
 * so they cannot be clicked or selected, unless a subclass says otherwise.
 */
class SackOfViewsAdapter extends BaseAdapter {

	private List views;

	/**
	 * The list is kept by reference, so the adapter sees the views the caller put in it.
	 */
	public SackOfViewsAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every view is its own type, so a view is never handed to another position.
	 */
	@Override
	public int getViewTypeCount() {
		return Math.max(getCount(), 1);
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) views.get(position);
	}

	/**
	 * Tells whether this sack holds the given view, compared by identity.
	 */
	public boolean hasView(View view) {
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i) == view)
				return true;
		}
		return false;
	}
}
