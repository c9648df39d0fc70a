package com.gardenix.v340.signin;

import android.app.Activity;
import android.view.View;

class SignInClickListener implements View.OnClickListener {

    final SignInPage page;

    SignInClickListener(SignInPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Back is passed to the hosting Activity, so the page's context must be an Activity or the
        // cast throws.
        if(view == this.page.backButton) {
            ((Activity)this.page.getContext()).onBackPressed();
        }
        else if(view == this.page.signinButton) {
            this.page.signin();
        }
    }
}
