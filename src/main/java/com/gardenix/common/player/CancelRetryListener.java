/*
 * Holds the RetryClickListener that built it. onClick does nothing, so declining the retry dialog
 * leaves the view as it was.
 */
package com.gardenix.common.player;

import android.view.View;

class CancelRetryListener implements View.OnClickListener{
    final RetryClickListener parent;

    CancelRetryListener(RetryClickListener parent){
        this.parent=parent;
    }


    public void onClick(View view) {
    }
}
