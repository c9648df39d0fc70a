/*
 * Inserts a chosen emoji's resource name into the chat page's input field and passes delete
 * presses to that field. Both callbacks read and write the page's mInputEdit directly.
 */
package com.gardenix.common.chat;

import android.text.Editable;

import com.gardenix.common.chat.EmojiPage.OnItemChooseListener;
import com.gardenix.emoji.EmojiInfo;
import com.gardenix.emoji.SmileyParser;

class ChatEmojiListener implements OnItemChooseListener {
    final ChatPage page;

    ChatEmojiListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onItemChoose(EmojiInfo info) {
        // If the caret is inside the text, the name is spliced in at the caret, the whole string
        // goes through replace4List, and the caret lands just past the name. For example, caret 2
        // and a 4-character name give caret 6. Otherwise the name is appended and the caret goes
        // to the end.
        int index = this.page.mInputEdit.getSelectionEnd();
        Editable srcStr = this.page.mInputEdit.getText();
        if (index < srcStr.length()) {
            this.page.mInputEdit.setText(new SmileyParser(this.page.getContext()).replace4List(new StringBuilder(String.valueOf(srcStr.subSequence(0, index))).append(info.resName).append(srcStr.subSequence(index, srcStr.length())).toString()));
            this.page.mInputEdit.setSelection(info.resName.length() + index);
        } else {
            this.page.mInputEdit.setText(new SmileyParser(this.page.getContext()).replace4List(new StringBuilder(String.valueOf(this.page.mInputEdit.getText())).append(info.resName).toString()));
            this.page.mInputEdit.setSelection(this.page.mInputEdit.getText().length());
        }
    }

    @Override
    public void onClickDel() {
        String str = this.page.mInputEdit.getText().toString();
        // Key code 67 is forwarded with the page's stored mDelKeyEvent only when the field holds
        // text.
        if (str != null && str.length() > 0) {
            this.page.mInputEdit.onKeyDown(67, this.page.mDelKeyEvent);
        }
    }
}
