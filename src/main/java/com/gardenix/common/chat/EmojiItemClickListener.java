/*
 * Turns a tap on an emoji cell into a call on the page's choose listener. The delete entry calls
 * onClickDel, and any other emoji calls onItemChoose with its info. Taps are ignored when no
 * listener is set or the cell has no info.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.emoji.EmojiInfo;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    EmojiItemClickListener(EmojiPage page) {
        this.page = page;
    }

    final EmojiPage page;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.page.onItemChooseListener != null) {
            EmojiInfo info = ((EmojiCellView) view).info;
            if (info != null) {
                if (info.resName.equals("delEmojiBtn")) {
                    this.page.onItemChooseListener.onClickDel();
                } else {
                    this.page.onItemChooseListener.onItemChoose(info);
                }
            }
        }
    }
}
