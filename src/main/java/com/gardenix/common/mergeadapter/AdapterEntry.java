package com.gardenix.common.mergeadapter;

import android.widget.ListAdapter;

/**
 * This class considers only the state of an ListAdapter. It keeps the reference of the corresponded ListAdapter and
 * its state (enabled or disabled).
 * 
 */
class AdapterEntry {

	ListAdapter adapter;
	/**
	 * Everything is enable by default
	 */
	boolean enabled = true;

	/**
	 * The entry holds the adapter by reference, so a lookup by the same instance finds it later.
	 */
	AdapterEntry(final ListAdapter adapter, final boolean enabled) {
		this.adapter = adapter;
		this.enabled = enabled;
	}

}
