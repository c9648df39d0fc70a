package com.gardenix.utils.dn;

/**
 * One file in the cache folder, as DnFile counts it for trimming.
 */
class CacheEntry {
	final DnFile owner;
	String path;
	long lastModified;
	long size;

	CacheEntry(DnFile owner) {
		this.owner = owner;
	}
}
