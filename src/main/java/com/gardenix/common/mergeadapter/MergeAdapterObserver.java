/*
 * Forwards change and invalidation callbacks from a piece adapter to the owning MergeAdapter, so
 * that adapter's own observers are notified too.
 */
package com.gardenix.common.mergeadapter;

import android.database.DataSetObserver;

class MergeAdapterObserver extends DataSetObserver {
	final MergeAdapter mergeAdapter;

	MergeAdapterObserver(MergeAdapter mergeadapter) {
		mergeAdapter = mergeadapter;
	}

	public void onChanged() {
		mergeAdapter.notifyDataSetChanged();
	}

	public void onInvalidated() {
		mergeAdapter.notifyDataSetInvalidated();
	}
}
