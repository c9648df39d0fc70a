/*
 * Toggles the like state of a video intro view when its praise icon, text or layout is clicked. It
 * switches the icon and text color, changes the count, rewrites the label, and then refreshes like
 * info on a background thread.
 */
package com.gardenix.common.player;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final PlayerPage.VideoIntroView introView;

    LikeClickListener(PlayerPage.VideoIntroView view) {
        introView = view;
    }

    @Override
    public void onClick(View v) {
        if (v == introView.praiseIcon || v == introView.praiseText || v == introView.praiseLayout) {
            if(!introView.liked) {
                introView.praiseIcon.setBackgroundResource(2130837609);
                introView.praiseText.setTextColor(0xffff6a6e);
                introView.praiseCount++;
                introView.plusOneText.setVisibility(View.VISIBLE);
                // The text is shown and animated, and the HideLikeRunnable posted on the view's
                // handler hides it after 1000 ms.
                introView.plusOneText.startAnimation(introView.plusOneAnimation);
                introView.handler.postDelayed(new HideLikeRunnable(this), 1000);
                introView.liked = true;
            } else {
                introView.praiseIcon.setBackgroundResource(2130837608);
                introView.praiseText.setTextColor(0xff555555);
                // When unliking, the count never drops below zero.
                if(introView.praiseCount > 0)
                    introView.praiseCount--;
                introView.liked = false;
            }
            // With a count of zero, the label falls back to likeUnit, and 赞 is rewritten to 赞一下.
            // Otherwise the count is shown with the unit, so a count of 3 reads "3赞".
            if(introView.praiseCount <= 0) {
                if(introView.likeUnit.equals("赞")) {
                    introView.likeUnit = "赞一下";
                }
                introView.praiseText.setText(introView.likeUnit);
            } else
                introView.praiseText.setText("" + introView.praiseCount + "赞");

            // postFindLikeInfo runs on a new thread, off the UI thread, after every toggle.
            new Thread(new RefreshLikeRunnable(this)).start();
        }
    }
}
