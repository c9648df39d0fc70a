/*
 * Per-item tag for SortTabLayout views: the item's index, a pending pixel offset applied when its
 * move animation ends, and a moved flag that is cleared at that point.
 */
package com.gardenix.v391.findpage;

import android.graphics.Point;

class SortTabTag
{
	final SortTabLayout owner;
    public boolean moved;
    public int index;
    public Point offset;
    
    public SortTabTag(SortTabLayout owner, int index, Point offset)
    {
    	this.owner = owner;
        this.moved = false;
        this.index = index;
        this.offset = offset;
    }
}
