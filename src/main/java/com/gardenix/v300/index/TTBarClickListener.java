/*
 * Opens the bar's link through the Main singleton when it is clicked, if that link is non-null.
 */
package com.gardenix.v300.index;

import android.view.View;

import com.gardenix.Yue.Main;

class TTBarClickListener implements View.OnClickListener {
    final TTBar bar;

    TTBarClickListener(TTBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (this.bar.link != null) {
            Main.getInstance().openLink(this.bar.link);
        }
    }
}
