package com.gardenix.utils.dn;

import java.util.Comparator;

/**
 * Oldest file first, so trimming removes the least recently written files.
 */
class CacheEntryComparator implements Comparator<CacheEntry> {
	final DnFile owner;

	CacheEntryComparator(DnFile owner) {
		this.owner = owner;
	}

	@Override
	public int compare(CacheEntry lhs, CacheEntry rhs) {
		if (lhs.lastModified < rhs.lastModified)
			return -1;
		if (lhs.lastModified > rhs.lastModified)
			return 1;
		return 0;
	}
}
