package com.gardenix.common.mergeadapter;

import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Regsitry de um Object composto de um MergeAdapter.
 * 
 */
class PieceRegistry {

	/**
	 * Lista de Adapters registrados pelo usuário. O usuário primeiro registra seus adapters e então o mergeadapter
	 * computa os adapters ativos, baseado na configuração de <code>enabled</code> de cada um
	 */
	protected ArrayList pieces = new ArrayList();

	/**
	 * This list holds only the adapters that are actually being used. The criteria is the adapter must be enabled
	 */
	protected ArrayList activeAdapters = new ArrayList();

	/**
	 * Removes all registered adapters and clears this list. No adapter will be active after this call.
	 */
	void clear() {
		pieces.clear();
		activeAdapters.clear();
	}

	/**
	 * Sets the state of an View to enabled or disabled. This will recalculate the active list.
	 * 
	 * @param view
	 *            - The View that belong to a SackOfViewsAdapter.
	 * @param enabled
	 *            - enabled or disabled.
	 */
	void setViewEnabled(final View view, final boolean enabled) {
		// Only the first SackOfViewsAdapter that holds the view is changed; if none holds it,
		// nothing changes but the active list is still rebuilt.
		for (final Iterator iter = pieces.iterator(); iter.hasNext();) {
			final AdapterEntry adapterEntry = (AdapterEntry) iter.next();
			if (adapterEntry.adapter instanceof SackOfViewsAdapter && ((SackOfViewsAdapter) adapterEntry.adapter).hasView(view)) {
				adapterEntry.enabled = enabled;
				break;
			}
		}
		rebuildActiveAdapters();
	}

	/**
	 * Add a <code>ListAdapter</code> to the list of pieces registered. It is enabled and active right away.
	 */
	void addAdapter(final ListAdapter adapter) {
		// Appending to both lists keeps the active list in registration order without a full
		// rebuild, because a new entry is always enabled.
		pieces.add(new AdapterEntry(adapter, true));
		activeAdapters.add(adapter);
	}

	/**
	 * Sets the state of an adapter to enabled or disabled. This will recalculate the active list.
	 * 
	 * @param adapter
	 *            - The registered ListAdapter.
	 * @param enabled
	 *            enabled or disabled.
	 */
	void setAdapterEnabled(ListAdapter adapter, boolean enabled) {
		for (Iterator iterator = pieces.iterator(); iterator.hasNext();) {
			AdapterEntry adapterentry = (AdapterEntry) iterator.next();
			// Matching is by identity, not equals; if the same adapter was added twice, only its
			// first entry changes.
			if (adapterentry.adapter == adapter) {
				adapterentry.enabled = enabled;
				break;
			}
		}
		rebuildActiveAdapters();
	}

	/**
	 * Returns all of <code>Adapter</code> pieces added to this MergeAdapter, whenter enabled or not.
	 * 
	 * @return a list with the adapters added by the user.
	 */
	List getPieces() {
		// Returns the live list, so changes made by the caller bypass the active list until the
		// next rebuild.
		return pieces;
	}

	/**
	 * Returns a list containing only adapters that are enabled.
	 * 
	 * @return a list with enable adapters
	 */
	List getActiveAdapters() {
		return activeAdapters;
	}

	/**
	 * Recalculate the activeAdapters list looking for all pieces enabled.
	 */
	void rebuildActiveAdapters() {
		// Rebuilt from scratch so the active list keeps the same relative order as the pieces; an
		// empty registry gives an empty list.
		activeAdapters.clear();
		for (Iterator iterator = pieces.iterator(); iterator.hasNext();) {
			AdapterEntry adapterentry = (AdapterEntry) iterator.next();
			if (adapterentry.enabled)
				activeAdapters.add(adapterentry.adapter);
		}
	}
}
