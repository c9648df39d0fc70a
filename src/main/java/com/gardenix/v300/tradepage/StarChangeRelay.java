/*
 * Forwards a star bar change to the row's own callback, if one is set, and passes the whole row
 * rather than the bar.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

class StarChangeRelay implements OrderEvaluatePage.StarChangeCallBack {
    final StarRatingRow row;

    StarChangeRelay(StarRatingRow row) {
        this.row = row;
    }

    @Override
    public void OnChangelistener(View view) {
        if (row.changeCallBack != null) {
            row.changeCallBack.OnChangelistener(row);
        }
    }
}
