/*
 * Frame callback for the pass page's animation that adds one to page.signinDays on each frame and
 * stops the animation when the count reaches 12.
 */
package com.gardenix.v340.signin;

import com.gardenix.ctrls.FrameAnimation;

class SigninPassFrameListener implements FrameAnimation.OnEnterFrameListener {
    final SigninPassPage page;

    SigninPassFrameListener(SigninPassPage page) {
        this.page = page;
    }

    @Override
    public void onEnterFrame(int index) {
        page.signinDays++;

        // The check is an exact match, so the stop fires only on the frame that brings the count
        // to 12.
        if (page.signinDays == 12) {
            page.frameAnimation.stop();
        }

    }
}
