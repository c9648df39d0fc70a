/*
 * Orders rectangles by their left edge, smallest first; equal left edges return -1, never 0.
 */
package com.gardenix.ctrls;

import android.graphics.Rect;

import java.util.Comparator;

class RectLeftComparator implements Comparator {
	final MixtureTextView view;

	RectLeftComparator(MixtureTextView view) {
		this.view = view;
	}

	public int compareByLeft(Rect r1, Rect r2) {
		return r1.left > r2.left ? 1 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByLeft((Rect)o1, (Rect)o2);
	}
}
