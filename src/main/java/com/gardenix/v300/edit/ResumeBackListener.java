/*
 * Back action for the resume editor: hides the soft keyboard, then calls onBackPressed. The page's
 * context must be an Activity, or the casts throw.
 */
package com.gardenix.v300.edit;

import android.app.Activity;
import android.view.View;

import com.gardenix.utils.Utils;

class ResumeBackListener implements View.OnClickListener {

    final ResumePage page;

    ResumeBackListener(ResumePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        Utils.hideInput((Activity) page.getContext());
        ((Activity) page.getContext()).onBackPressed();
    }
}
