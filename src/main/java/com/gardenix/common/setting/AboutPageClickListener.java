/*
 * Routes taps on the about page by comparing the tapped view with the page's own widgets. Back
 * closes the hosting activity, the agreement row opens a fixed web page through Main, and the
 * hotline text starts a dial intent.
 */
package com.gardenix.common.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gardenix.Yue.Main;

class AboutPageClickListener implements View.OnClickListener {

    final AboutPage page;

    AboutPageClickListener(AboutPage page) {
        this.page = page;
    }


    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Activity a = (Activity) page.getContext();
            a.onBackPressed();
        } else if (v == page.agreementLayout) {
            Main.getInstance().openLink("http://www.service.example/mall/user/agreement/index.php");
        } else if (v == page.hotlineText) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL only fills in the dialer with the tel: number, so no call is placed
            // until the user confirms it there.
            intent.setData(Uri.parse("tel:" + page.servicePhone));
            page.getContext().startActivity(intent);
        }
    }

}
