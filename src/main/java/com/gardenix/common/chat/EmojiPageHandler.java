/*
 * Main-thread handler for the emoji page that acts on two message types. Message 1 rebuilds the
 * row of page dots and marks the dot whose index equals arg1. Message 2 adds the grid page at
 * index arg1 and refreshes the pager adapter, but ignores any index at or past totalPages.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class EmojiPageHandler extends Handler {
    final EmojiPage page;

    EmojiPageHandler(EmojiPage page, Looper looper) {
        super(looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                if (page.dotContainer != null) {
                    page.dotContainer.removeAllViews();
                    for (int i = 0; i < page.totalPages; i++) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(30), -2);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        ImageView imageView = new ImageView(page.getContext());
                        // Ids start at 1 so each dot can be placed RIGHT_OF the one before it: dot
                        // i sits right of id i, which belongs to dot i-1.
                        imageView.setId(i + 1);
                        if (i != 0)
                            params.addRule(RelativeLayout.RIGHT_OF, i);
                        if (i == msg.arg1)
                            imageView.setImageResource(2130837807);
                        else
                            imageView.setImageResource(2130837808);
                        page.dotContainer.addView(imageView, params);
                    }
                }
                break;
            case 2:
                // With totalPages 4, an arg1 of 4 is dropped, while an arg1 of 3 adds the fourth
                // page.
                if (msg.arg1 < page.totalPages) {
                    page.addGridPage(msg.arg1);
                    page.pagerAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
