package com.gardenix.common.chat;

/**
 * One contact of a list sorted by the first letter of the name.
 */
class SortItemInfo {
	/** The first letter, shown as the group header. */
	String letters;
	String name;
	String msg;
	String role;
	String iconUrl;
}
