/*
 * Handles taps on the confirm page: back calls the hosting Activity's back handling, and confirm
 * shows the progress bar and submits on a background thread once professionInfo is set.
 */
package com.gardenix.common.profession;

import android.app.Activity;
import android.view.View;

class ConfirmPageClickListener implements View.OnClickListener {
    final ConfirmProfessionPage page;

    ConfirmPageClickListener(ConfirmProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        }
        if (v == this.page.confirmButton) {
            if (this.page.professionInfo != null) {
                this.page.progressBar.setVisibility(View.VISIBLE);
                new Thread(new ConfirmProfessionSubmitTask(this)).start();
            }
        }
    }
}
