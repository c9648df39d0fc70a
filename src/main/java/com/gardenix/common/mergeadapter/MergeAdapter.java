package com.gardenix.common.mergeadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter made of several pieces, shown one after another: other adapters, and single
 * views wrapped in a SackOfViewsAdapter. Only the enabled pieces are shown.
 * <p>
 * Pages add and clear pieces while the adapter is already set on a ListView, but a ListView reads
 * the view type count only once, when the adapter is set. Rows are therefore never recycled
 * between positions: every row reports {@link AdapterView#ITEM_VIEW_TYPE_IGNORE} and each piece
 * gets a null convertView.
 */
public class MergeAdapter extends BaseAdapter {

	protected PieceRegistry pieces = new PieceRegistry();

	public MergeAdapter() {
		super();
	}

	/**
	 * Appends an adapter as a new piece; changes in it refresh this adapter.
	 */
	public void addAdapter(ListAdapter adapter) {
		pieces.addAdapter(adapter);
		adapter.registerDataSetObserver(new MergeAdapterObserver(this));
	}

	/**
	 * Appends a single view as a disabled row.
	 */
	public void addView(View view) {
		addView(view, false);
	}

	/**
	 * Appends a single view; an enabled row can be clicked and selected.
	 */
	public void addView(View view, boolean enabled) {
		ArrayList list = new ArrayList(1);
		list.add(view);
		addViews(list, enabled);
	}

	public void addViews(List views) {
		addViews(views, false);
	}

	public void addViews(List views, boolean enabled) {
		if (enabled)
			addAdapter(new AlwaysEnabledAdapter(views));
		else
			addAdapter(new SackOfViewsAdapter(views));
	}

	/**
	 * Removes every piece. The caller refreshes the list with notifyDataSetChanged.
	 */
	public void clear() {
		pieces.clear();
	}

	/**
	 * Removes the piece holding a view that was added before. The caller refreshes the list with
	 * notifyDataSetChanged.
	 */
	public void removeView(View view) {
		List all = pieces.getPieces();
		for (int i = 0; i < all.size(); i++) {
			AdapterEntry entry = (AdapterEntry) all.get(i);
			if (entry.adapter instanceof SackOfViewsAdapter && ((SackOfViewsAdapter) entry.adapter).hasView(view)) {
				all.remove(i);
				break;
			}
		}
		pieces.rebuildActiveAdapters();
	}

	/**
	 * Shows or hides a piece that was added before.
	 */
	public void setActive(ListAdapter adapter, boolean isActive) {
		pieces.setAdapterEnabled(adapter, isActive);
		notifyDataSetChanged();
	}

	/**
	 * Shows or hides the piece holding a view that was added before.
	 */
	public void setActive(View view, boolean isActive) {
		pieces.setViewEnabled(view, isActive);
		notifyDataSetChanged();
	}

	/**
	 * All pieces, shown or not.
	 */
	public List getPieces() {
		return pieces.getPieces();
	}

	@Override
	public int getCount() {
		int total = 0;
		List active = pieces.getActiveAdapters();
		for (int i = 0; i < active.size(); i++) {
			total += ((ListAdapter) active.get(i)).getCount();
		}
		return total;
	}

	@Override
	public Object getItem(int position) {
		List active = pieces.getActiveAdapters();
		for (int i = 0; i < active.size(); i++) {
			ListAdapter piece = (ListAdapter) active.get(i);
			int size = piece.getCount();
			if (position < size)
				return piece.getItem(position);
			position -= size;
		}
		return null;
	}

	/**
	 * The adapter that shows the given position, or null past the end.
	 */
	public ListAdapter getAdapter(int position) {
		List active = pieces.getActiveAdapters();
		for (int i = 0; i < active.size(); i++) {
			ListAdapter piece = (ListAdapter) active.get(i);
			int size = piece.getCount();
			if (position < size)
				return piece;
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		List active = pieces.getActiveAdapters();
		for (int i = 0; i < active.size(); i++) {
			ListAdapter piece = (ListAdapter) active.get(i);
			int size = piece.getCount();
			if (position < size)
				return piece.isEnabled(position);
			position -= size;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		List active = pieces.getActiveAdapters();
		for (int i = 0; i < active.size(); i++) {
			ListAdapter piece = (ListAdapter) active.get(i);
			int size = piece.getCount();
			if (position < size)
				return piece.getView(position, null, parent);
			position -= size;
		}
		return null;
	}
}
