/*
 * Holds the three text views of a recycled points row, so the adapter can skip looking them up
 * again.
 */
package com.gardenix.v340.deal;

import android.widget.TextView;

class RowHolder {
    final TextIntroAdapter adapter;
    TextView keyView;
    TextView valueView;
    TextView unitView;

    RowHolder(TextIntroAdapter adapter) {
        this.adapter = adapter;
    }
}
