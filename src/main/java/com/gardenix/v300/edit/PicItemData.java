/*
 * Holds one grid entry of the work list: its bitmap, its URL and whether the cell is hidden.
 */
package com.gardenix.v300.edit;

import android.graphics.Bitmap;

class PicItemData {
	
	final CoverAndWorkItem item;
	
	PicItemData(CoverAndWorkItem item) {
		this.item = item;
		hidden = false;
	}
	
	boolean hidden;
	Bitmap bitmap;
	String url;
}
