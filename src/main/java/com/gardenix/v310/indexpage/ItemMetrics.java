/*
 * Height and top of a list position's first visible child, as last recorded by
 * IndexPageScrollListener; both start at 0.
 */
package com.gardenix.v310.indexpage;

class ItemMetrics {
    final IndexPageScrollListener owner;
    int height;
    int top;

    ItemMetrics(IndexPageScrollListener owner) {
        super();
        this.owner = owner;
        this.height = 0;
        this.top = 0;
    }
}
