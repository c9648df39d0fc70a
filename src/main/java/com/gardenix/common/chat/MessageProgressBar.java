/*
 * Shows an animated image stacked above a centered text label, used as a progress indicator. The
 * animation starts whenever the image is set and stops when the view is detached. The label
 * setters do nothing while messageView is null.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageProgressBar extends LinearLayout {
    private ImageView progressImage;
    private TextView messageView;
    private AnimationDrawable animation;

    public MessageProgressBar(Context context) {
        super(context);
        this.initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(1);
        android.widget.LinearLayout.LayoutParams pmlp = new android.widget.LinearLayout.LayoutParams(-2, -2);
        pmlp.gravity = 1;
        this.progressImage = new ImageView(context);
        this.progressImage.setImageResource(2130837929);
        this.addView(this.progressImage, pmlp);
        android.widget.LinearLayout.LayoutParams mlp = new android.widget.LinearLayout.LayoutParams(-2, -2);
        mlp.gravity = 1;
        this.messageView = new TextView(context);
        this.messageView.setTextColor(-1);
        this.messageView.setTextSize(12.0F);
        this.addView(this.messageView, mlp);
        // The cast requires the drawable to be an AnimationDrawable; any other drawable type
        // throws ClassCastException here.
        this.animation = (AnimationDrawable) this.progressImage.getDrawable();
        if (this.animation != null) {
            this.animation.start();
        }

    }

    /**
     * Stops the animation so it does not keep running after the view is removed, then runs the
     * base view's detach handling.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animation != null) {
            this.animation.stop();
        }

    }

    /**
     * Takes the standard View visibility constants.
     */
    public void setMsgVisibility(int visibility) {
        if (this.messageView != null) {
            this.messageView.setVisibility(visibility);
        }

    }

    /**
     * resId must point to an animation drawable. The new animation starts as soon as it is set.
     */
    public void setProgerssAnimation(int resId) {
        this.progressImage.setImageResource(resId);
        this.animation = (AnimationDrawable) this.progressImage.getDrawable();
        if (this.animation != null) {
            this.animation.start();
        }

    }

    public void setProgressMsg(String str) {
        if (this.messageView != null) {
            this.messageView.setText(str);
        }

    }

    public void setProgressMsgColor(int color) {
        if (this.messageView != null) {
            this.messageView.setTextColor(color);
        }

    }

    public void setProgressTextSize(float size) {
        if (this.messageView != null) {
            this.messageView.setTextSize(size);
        }

    }
}
