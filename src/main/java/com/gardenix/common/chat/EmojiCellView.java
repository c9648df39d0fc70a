/*
 * One cell of an emoji grid: an image centred in a relative layout, set through setInfo. The click
 * listener reads the public info field back to tell what was tapped.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.emoji.EmojiInfo;

class EmojiCellView extends RelativeLayout {
    public EmojiInfo info;
    final EmojiPage page;
    private ImageView imageView;

    public EmojiCellView(EmojiPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams params = null;
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        imageView = new ImageView(context);
        addView(imageView, params);
    }

    public void setInfo(EmojiInfo info) {
        this.info = info;
        // The entry whose resName is "delEmojiBtn" gets a fixed background instead of its own
        // image. A null info or a resId of 0 leaves the image as it was.
        if (info != null && info.resId != 0 && info.resName.equals("delEmojiBtn")) {
            imageView.setBackgroundResource(2130837676);
        }
        else if (info != null && info.resId != 0)
            imageView.setImageResource(info.resId);
    }
}
